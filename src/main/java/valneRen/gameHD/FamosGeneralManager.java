/*
 * Lays out and drives a screen for browsing a country's famous generals and visiting them. The
 * screen has a paged name list, an attribute board, a property field, an equipment tab panel and a
 * help button, and all their geometry lives in static fields. Each area's init computes positions
 * and creates named CommandList, LablePanel or RollField widgets; paint draws the area, run
 * handles input each frame and destroy releases the widgets by name. CM_CMD_SELECTED_INDEX is the
 * shared row index into the CpGeneral country-famous arrays that every other area displays. The
 * public entry points hand off to FamosGeneralManager_Mobile, and page or visit actions send
 * requests through CpGeneral.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;
import valneRen.gameHD.comUI.RollField;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.game.CountryPanel;

public class FamosGeneralManager {

    // ==================== 常量 ====================

    private static final String THIS_CLASS_NAME = "FAMOS_GENERAL_MANAGER";

    static final boolean IS_MOBILE_MODE = true;
    private static final int GM_BG_RES_ID = 8877;

    // ==================== 拜访结果状态 ====================

    public static final short VISIT_SUCCESS_NOT_GET = 0;
    public static final short VISIT_SUCCESS_GET = 1;
    public static final short VISIT_FAIL = -99;
    public static final short VISIT_ROLE_NUM_MAX = -1;
    public static final short VISIT_DAY_ALREADY_VISIT = -2;
    public static final short VISIT_NO_COUNTRY_DUTY = -3;
    public static final short VISIT_NO_FAMOUS_ROLE = -4;
    public static final short VISIT_NO_NPC_COUNTRY = -5;
    public static final short VISIT_FAMOUS_HASBEEN_CAPTURE = -6;
    public static final short VISIT_FAMOUS_HASBEEN_GET = -7;
    public static final short VISIT_FAMOUS_FIGHTING = -8;
    public static final short VISIT_COUNTRY_DUTY_NO_ENOUGH = -9;
    public static final short VISIT_NOT_FOUND_FAMOUS = -10;
    public static final short VISIT_NEED_MORE_OFFER = -11;
    public static final short VISIT_FUNC_NOT_OPEN = -12;

    // ==================== 列表回调状态 ====================

    public static final short LIST_SUCCESS = 0;
    public static final short LIST_FAIL = -99;
    public static final short LIST_ROLE_NUM_MAX = -1;
    public static final short LIST_DAY_ALREADY_VISIT = -2;
    public static final short LIST_NO_COUNTRY_DUTY = -3;
    public static final short LIST_NO_FAMOUS_ROLE = -4;
    public static final short LIST_NO_NPC_COUNTRY = -5;
    public static final short LIST_FUNC_NOT_OPEN = -12;

    // ==================== Help 区域 ====================

    private static boolean isInHelp = false;
    private static final String HELP_COMMAND_LIST_NAME = THIS_CLASS_NAME + "_HELP";
    /**
     * Hover or press state of the help command; HELP_Run sets it back to 0 at the start of each
     * call.
     */
    private static int helpIconState = 0;
    private static int helpIconPosX;
    private static int helpIconPosY;

    // ==================== CL (LabelPanel) 区域 ====================

    private static int CL_UI_X;
    private static int CL_UI_Y;
    private static int CL_UI_W;
    private static int CL_UI_H;
    private static final int CL_UI_DX = 8;
    private static int CL_UI_DY = 8;
    // CL 标签面板名称
    static final String CL_LABEL_PANEL_NAME = THIS_CLASS_NAME + "_CL_LABEL_PANEL_NAME";
    private static final int CL_LABEL_PANEL_TYPE = 1;
    private static int CL_labelIndex;
    /**
     * Height kept free at the top of the label panel for its tab strip; CL_init subtracts it
     * before working out the content rectangle.
     */
    private static int CL_UI_TITLE_HEIGHT = 30;
    /**
     * Four {x, y} pairs, one per equipment slot, with the same indexes 0..3 used for the array
     * returned by General.getEquip.
     */
    private static int[][] CL_Equip_BtnPos;
    private static int CL_Equip_Btnw;
    private static int CL_Equip_Btnh;
    private static final String CL_EQUIP_CMD_LIST_NAME = THIS_CLASS_NAME + "_CL_EQUIP_CMD_LIST_NAME";
    /**
     * Time of the last equipment info request, used by CL_Equip_run to throttle repeated requests.
     */
    private static long CL_Equip_lastGetManagerEquipInfoTime;
    private static int CL_Equip_selIndex;
    /**
     * Above 0 while an equipment button is hovered or clicked; CL_Equip_paint only draws the tip
     * then.
     */
    private static int CL_Equip_selState;

    // ==================== CM (CommandList) 区域 ====================

    private static int CM_UI_POS_X;
    private static int CM_UI_POS_Y;
    private static int CM_UI_WIDTH;
    private static int CM_UI_HEIGHT;
    private static final int CM_UI_DX = 5;
    private static final int CM_UI_DY = 10;
    private static int CM_CMD_POS_X;
    private static int CM_CMD_POS_Y;
    private static int CM_CMD_WIDTH;
    private static int CM_CMD_HEIGHT;
    private static int CM_CMD_LINE_SPACE;
    private static int CM_ICON_WIDTH;
    private static int CM_ICON_HEIGHT;
    /**
     * Number of rows on the current page, which is the length of the CpGeneral arrays as rebuilt
     * by CM_initCmdNum.
     */
    private static int CM_EACH_PAGE_CMD_COUNT;
    /**
     * Rows that fit in the list area, computed in CM_init; also sent as the page size with every
     * list and visit request.
     */
    private static int CM_CMD_PAGE_MAX_NUM;
    /**
     * Row of the current page that is selected; the attribute board, property field and equipment
     * tab all index the CpGeneral arrays with it.
     */
    private static int CM_CMD_SELECTED_INDEX;
    private static final String CM_CMD_LIST_NAME = THIS_CLASS_NAME + "_CM_CMD_LIST";
    private static final String CM_PAGE_CONTROL_NAME = CM_CMD_LIST_NAME + "_PAGE_CONTROL";
    private static final String CM_PAINT_ROLL_FIELD_NAME = THIS_CLASS_NAME + "_CM_MANAGER_NAME";
    private static int CM_CMD_NAME_DY;
    /**
     * Hover state and row of the list, reset at the start of CM_run and read by CM_paint to
     * highlight the row under the pointer.
     */
    private static int CM_CMD_MOUSE_STATE;
    private static int CM_CMD_MOUSE_INDEX;
    private static final int CM_FONT_TYPE = 0;
    private static final int CM_FONT_SIZE = 12;
    private static final int CM_CMD_NAME_DX = 5;

    // ==================== ATB (AttributeBoard) 区域 ====================

    private static int ATB_UI_POS_X;
    private static int ATB_UI_POS_Y;
    private static int ATB_UI_WIDTH;
    private static int ATB_UI_HEIGHT;
    private static final int ATB_UI_DX = 8;
    private static final int ATB_UI_DY = 8;
    private static int ATB_BOX_X;
    private static int ATB_BOX_Y;
    private static int ATB_BOX_WIDTH;
    private static int ATB_BOX_HEIGHT;
    private static final int ATB_BOX_DX = 2;
    private static final int ATB_BOX_DY = 3;
    private static int ATB_CONTENT_X;
    private static int ATB_CONTENT_Y;
    private static int ATB_LINE_SPACE;
    private static final int ATB_DX = 4;
    private static final int ATB_NUM_TYPE_BASE = 5;
    private static final String ATB_VISITED_CMD_LIST_NAME = THIS_CLASS_NAME + "_ATB_CAPTIVED_CMD_LIST";
    private static int ATB_CMD_STATE;
    private static final int ATB_BOX_TYPE = 2;
    /**
     * While true, ATB_run only drives the visit confirmation tip and ignores the visit button.
     */
    private static boolean ATB_isInConfirmVisit;

    // ==================== PF (Property Field) 区域 ====================

    private static int PF_FONT_SIZE = UIHandler.comFontSize;
    private static final int PF_FONT_TYPE = 0;
    private static int pfUiPosX;
    private static int pfUiPosY;
    private static int pfUiWidth;
    private static int pfUiHeight;
    private static final int PF_UI_DX = 8;
    private static final int PF_UI_DY = 5;
    // PF 上方信息框命令列表名称
    private static final String PF_INFO_CMD_LIST_NAME = THIS_CLASS_NAME + "_PF_INFO_CMD_LIST";
    /**
     * Hovered property command: -1 for none, 0 for the name box, 1..3 for the three info boxes; 3
     * makes PF_paint show the profession tip.
     */
    private static int pfInfoSelected;

    private static final String PF_INFO_ROLL_NAME = THIS_CLASS_NAME + "_PF_INFO_ROLL";
    // PF 头像边框（左侧）
    private static final int PF_HEAD_ICON_X = 12, PF_HEAD_ICON_Y = 12, PF_HEAD_ICON_W = 66, PF_HEAD_ICON_H = 88;
    // PF 上方边框
    private static final int PF_TOP_DX = 4;
    /**
     * Padding inside the top boxes and the box style used for every framed value in the property
     * field.
     */
    private static final int PF_TOP_BOX_DX = 5, PF_TOP_BOX_DY = 3, PF_TOP_NAME_BOX_TYPE = 2;
    private static final int PF_TOP_NAME_COLOR = 0xF8DE49;
    private static final int PF_TOP_TITLE_COLOR = 0xF9BF51;
    private static final int PF_TOP_CONTENT_COLOR = 0xFF9A14;
    private static int pfFontHeight;
    private static int pfTopNameBoxX;
    private static int pfTopNameBoxY;
    private static int pfTopNameBoxWidth;
    private static int pfTopNameBoxHeight;
    private static int pfTopSuozaiBoxPosX;
    private static int pfTopSuozaiBoxPosY;
    private static int pfTopSuozaiBoxWidth;
    private static int pfTopSuozaiBoxHeight;
    private static int pfTopSuozaiLinespace;
    private static int pfTopSuozaiTitlePosX;
    private static int pfTopSuozaiTitlePosY;
    // PF 下方边框
    private static final int PF_BOTTOM_DX = 3, PF_BOTTOM_NUM_TYPE = 5;
    private static int pfBottomBoxPosX;
    private static int pfBottomBoxPosY;
    private static int pfBottomBoxWidth;
    private static int pfBottomBoxHeight;
    private static int pfBottomLinespace;
    private static int pfBottomLineHeight;
    private static int pfBottomTitlePosX;
    private static int pfBottomTitlePosY;


    /**
     * Equipment widgets are released together with the tab panel, since they only exist while the
     * panel is in use.
     */
    private static void CL_destroy() {
        LablePanel.destory(CL_LABEL_PANEL_NAME);
        CL_Equip_destroy();
    }

    /**
     * newLablePanel returning true means the panel was just created, so its two tabs are added
     * once; an existing panel keeps its tabs and is set back to the first one. The content
     * rectangle is then inset; for example posX 100, posY 50, width 300, height 200 gives x 108, y
     * 50+30+8=88, width 284 and height 200-30-16=154. CL_Equip_init must come after these fields
     * are set because it reads them.
     */
    private static void CL_init(int posX, int posY, int width, int height) {
        if (LablePanel.newLablePanel(CL_LABEL_PANEL_NAME, new short[]{(short) posX, (short) posY, (short) width, (short) height}, (byte) CL_LABEL_PANEL_TYPE)) {
            LablePanel.addTab(CL_LABEL_PANEL_NAME, new short[]{2128, 2128}, null);
            LablePanel.addTab(CL_LABEL_PANEL_NAME, new short[]{2157, 2157}, null);
        } else {
            LablePanel.setSelectIdx(CL_LABEL_PANEL_NAME, 0);
        }
        CL_labelIndex = 0;
        CL_UI_X = posX + CL_UI_DX;
        CL_UI_Y = CL_UI_TITLE_HEIGHT + posY + CL_UI_DY;
        CL_UI_W = width - 2 * CL_UI_DX;
        CL_UI_H = height - CL_UI_TITLE_HEIGHT - 2 * CL_UI_DY;
        CL_Equip_init();
    }

    private static void CL_paint() {
        LablePanel.draw(CL_LABEL_PANEL_NAME);
        // Tab 0 is the equipment view; any other tab only shows a centered placeholder sentence.
        if (CL_labelIndex == 0) {
            CL_Equip_paint();
        } else {
            BasePaint.setColor(0xFFFFFF);
            String string = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);
            BasePaint.drawString(string, (CL_UI_W - BasePaint.getStringWidth(string)) / 2 + CL_UI_X, CL_UI_Y + (CL_UI_H - BasePaint.getFontHeight()) / 2, 0);
        }
    }

    private static void CL_run() {
        // UtilAPI here is the class in this package and the second check is the one in
        // valneRen.game; input is skipped while either has a tip open.
        if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip()) {
            int idx = LablePanel.run(CL_LABEL_PANEL_NAME);
            // A negative result means no tab was clicked this frame, so the previous tab stays
            // active.
            if (idx >= 0) {
                CL_labelIndex = idx;
            }
            if (CL_labelIndex == 0) {
                CL_Equip_run();
            }
        }
    }

    /**
     * Roll fields are named with a row suffix, so each suffix from 0 up to the page capacity is
     * destroyed by name.
     */
    private static void CM_destroy() {
        GeneralManager_M.destroyPageControl(CM_PAGE_CONTROL_NAME);
        CommandList.destroy(CM_CMD_LIST_NAME, true);
        for (int j = 0; j < CM_CMD_PAGE_MAX_NUM; j++) {
            RollField.destroy(CM_PAINT_ROLL_FIELD_NAME + j);
        }
    }

    /**
     * Must run before CM_initCmdNum, CM_paint and CM_run, which read the row geometry set here.
     */
    private static void CM_init(int posX, int posY, int width, int height) {
        CM_UI_POS_X = posX;
        CM_UI_POS_Y = posY;
        CM_UI_WIDTH = width;
        CM_UI_HEIGHT = height;
        int cmdX = CM_UI_POS_X + CM_UI_DX;
        int cmdY = CM_UI_POS_Y + CM_UI_DY;
        int w = CM_UI_WIDTH - 2 * CM_UI_DX;
        int pw, ph;
        pw = GeneralManager_M.getPageControlWidth();
        ph = GeneralManager_M.getPageControlHeight();
        // Places the page control at the bottom of the area, centered horizontally; for example
        // posY 0, height 400 and page control height 20 give cmdY 10 and tempH 10+(400-20-20)=370.
        int tempH = cmdY + (CM_UI_HEIGHT - 2 * CM_UI_DY - ph);
        GeneralManager_M.newPageControl(CM_PAGE_CONTROL_NAME, 0xFF000000, (w - pw) / 2 + cmdX, tempH);
        // Turns tempH into the height free for rows above the page control; continuing the
        // example, 370-10-10 leaves 350.
        tempH -= CM_UI_DY;
        tempH = tempH - cmdY;
        CM_initFontSize();
        CM_CMD_WIDTH = w;
        // A row is as tall as the larger of the font size and the row icon, so icon and text both
        // fit.
        CM_CMD_HEIGHT = BaseMath.max(CM_FONT_SIZE, CM_ICON_HEIGHT);
        BasePaint.setFont(CM_FONT_TYPE, CM_FONT_SIZE);
        // The font is switched only to measure its height, so the name can be centered vertically
        // against the icon, and is then reset.
        CM_CMD_NAME_DY = (CM_ICON_HEIGHT - BasePaint.getFontHeight()) / 2;
        BasePaint.resetDefaultFont();
        CM_CMD_LINE_SPACE = 2;
        // With 350 free pixels, row height 30 and spacing 2 this gives (350-2)/32=10 rows. The
        // area must fit at least one row, since the next line divides by this count.
        CM_CMD_PAGE_MAX_NUM = (tempH - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
        // 将剩余高度平均分配到行间距
        CM_CMD_LINE_SPACE = (tempH - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM + CM_CMD_LINE_SPACE;

        CM_CMD_POS_X = cmdX;
        CM_CMD_POS_Y = CM_CMD_LINE_SPACE + cmdY;
        CM_CMD_SELECTED_INDEX = 0;
        // Starts the page control at page index 0 of 1 until CM_run copies in the real page data.
        GeneralManager_M.setPageControlInfo(CM_PAGE_CONTROL_NAME, 0, 1);
    }

    /**
     * Called every frame from CM_run with the current data count. A newCmdGroup result of 2 is
     * treated as an existing group: if it already holds allCmdNum commands nothing is rebuilt,
     * otherwise it is destroyed and created again. The rows are stacked one row height plus
     * spacing apart. The selection is clamped to the last row, so 3 rows with selection 5 gives 2,
     * and an empty page gives -1.
     */
    private static void CM_initCmdNum(int allCmdNum) {
        if (CommandList.newCmdGroup(CM_CMD_LIST_NAME) == 2) {
            if (allCmdNum == CommandList.getCmdNum(CM_CMD_LIST_NAME)) {
                return;
            }
            CommandList.destroy(CM_CMD_LIST_NAME, true);
            CommandList.newCmdGroup(CM_CMD_LIST_NAME);
        }
        int posX = CM_CMD_POS_X;
        int posY = CM_CMD_POS_Y;
        int w = CM_CMD_WIDTH;
        int h = CM_CMD_HEIGHT;
        int space = h + CM_CMD_LINE_SPACE;
        for (int i = 0; i < allCmdNum; i++) {
            String cmdName = CM_CMD_LIST_NAME + "_INDEX_" + i;
            Command.newCmd(cmdName, w, h);
            CommandList.addGroupCmd(CM_CMD_LIST_NAME, cmdName, posX, posY);
            posY += space;
        }
        CM_EACH_PAGE_CMD_COUNT = allCmdNum;
        if (CM_CMD_SELECTED_INDEX >= CM_EACH_PAGE_CMD_COUNT) {
            CM_CMD_SELECTED_INDEX = CM_EACH_PAGE_CMD_COUNT - 1;
        }
    }

    /**
     * Reads the width and height of the row icon image rather than any font metric; CM_init and
     * CM_getDefaultWidth need these before they size rows.
     */
    private static void CM_initFontSize() {
        CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
        CM_ICON_HEIGHT = BaseRes.getResHeight(8217, 0);
    }

    private static void CM_paint() {
        GeneralManager_M.drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);
        GeneralManager_M.paintPageControl(CM_PAGE_CONTROL_NAME);

        // Without general data only a centered waiting message is drawn, since every getter below
        // would index arrays that are missing or empty.
        if (!isGeneralDataExist()) {
            String waitstr = SentenceExtraction.getSentenceByTitle(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", null);
            BasePaint.drawString(waitstr, CM_UI_POS_X + (CM_UI_WIDTH - BasePaint.getStringWidth(waitstr)) / 2, CM_UI_POS_Y + (CM_UI_HEIGHT - BasePaint.getFontHeight()) / 2, 0);
            return;
        }
        BasePaint.setFont(CM_FONT_TYPE, CM_FONT_SIZE);
        BasePaint.setColor(0xE7CE72);
        String countryStr = SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null);
        int charW = BasePaint.getStringWidth(countryStr);
        int fontH = BasePaint.getFontHeight();
        int posX = CM_CMD_POS_X;
        int posY = CM_CMD_POS_Y;
        int w = CM_CMD_WIDTH;
        int h = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
        int[] imgIndex = new int[]{8219, 8220, 8217, 8218, 8328};
        for (int i = 0; i < CM_EACH_PAGE_CMD_COUNT; i++) {
            byte status = getGeneralStatus(i);
            String name = getGeneralName(i);
            String lvStr = getGeneralLevel(i) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
            // The highlight image is drawn behind the name for the selected row and also for a row
            // the pointer is over, as recorded by CM_run.
            if (i == CM_CMD_SELECTED_INDEX || (CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == i)) {
                int highlightH = BaseRes.getResHeight(8799, 0);
                BaseRes.drawPng(8799, posX + CM_ICON_WIDTH + CM_CMD_NAME_DX - 16, posY + CM_CMD_NAME_DY + (fontH - highlightH) / 2, 0);
            }

            // Statuses 0..4 pick the icon at that index directly; larger statuses fall back: 6 and
            // 8 use index 1, 5 uses index 4 and any other uses index 0, so status 7 draws the
            // first icon.
            BaseRes.drawPng(imgIndex[(status > imgIndex.length - 1 ? ((status == 6 || status == 8) ? 1 : status == 5 ? 4 : 0) : status)], posX, posY, 0);
            // Names wider than three widths of the measured country character scroll in a per-row
            // RollField, which animates while that row is hovered or selected.
            if (BasePaint.getStringWidth(name) > charW * 3) {
                boolean isFocus = CM_CMD_MOUSE_INDEX == i || CM_CMD_SELECTED_INDEX == i;
                RollField.draw(CM_PAINT_ROLL_FIELD_NAME + i, name, posX + CM_ICON_WIDTH + CM_CMD_NAME_DX, posY + CM_CMD_NAME_DY, 36, isFocus, 0xE7CE72);
            } else {
                BasePaint.drawString(name, posX + CM_ICON_WIDTH + CM_CMD_NAME_DX, posY + CM_CMD_NAME_DY, 0);
            }
            // The level text is right-aligned to the row's right edge.
            BasePaint.drawString(lvStr, posX + w - BasePaint.getStringWidth(lvStr), posY + CM_CMD_NAME_DY, 0);
            posY += h;
        }
        BasePaint.resetDefaultFont();
    }

    private static void CM_run() {
        // Hover state is cleared every frame and only set again at the end if the pointer is over
        // this list.
        CM_CMD_MOUSE_STATE = 0;
        CM_CMD_MOUSE_INDEX = -1;
        CM_initCmdNum(getGeneralNum());

        // The page index from CpGeneral is 1-based while the page control is 0-based, hence the
        // limit - 1 conversions.
        short limit = getGeneralPageIdx();
        int page_max = getGeneralPageMax();
        // A page count of zero or below is shown as a single page so the control always has a
        // valid range.
        if (page_max <= 0) {
            page_max = 1;
        }
        // When the server's page differs from the control's current page, a new page has arrived
        // and the selection goes back to its first row.
        if (GeneralManager_M.getPageControlInfo(CM_PAGE_CONTROL_NAME, 0) != limit - 1) {
            CM_CMD_SELECTED_INDEX = 0;
        }
        GeneralManager_M.setPageControlInfo(CM_PAGE_CONTROL_NAME, limit - 1, page_max);
        // The page control and rows are kept in sync even when input is blocked, so the display
        // stays correct while a tip is open.
        if (!isGeneralDataExist() || UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            return;
        }
        int pageDir = GeneralManager_M.runPageControl(CM_PAGE_CONTROL_NAME);
        if (pageDir != 0) {
            // Only pages 1..page_max are requested; for example page 2 of 3 with pageDir +1 asks
            // for page 3, while +1 on page 3 sends nothing. The local page is not changed here,
            // only when the response updates CpGeneral.
            if (limit + pageDir >= 1 && limit + pageDir <= page_max) {
                CpGeneral.reqFamousList_Country(limit + pageDir, CM_CMD_PAGE_MAX_NUM);
            }
            // Returning after a page action keeps the same frame from also treating the input as a
            // row click.
            return;
        }
        int idx = CommandList.run(CM_CMD_LIST_NAME);
        if (idx >= 0) {
            if (CM_CMD_SELECTED_INDEX != idx) {
                CM_CMD_SELECTED_INDEX = idx;
            }
            return;
        }
        if (GeneralManager_M.stringCmp(CM_CMD_LIST_NAME, CommandList.getSelectCmdListName())) {
            CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
            CM_CMD_MOUSE_STATE = CommandList.getSelectState();
        }
    }

    /**
     * Width needed for a row: icon, gap, two blocks of three character widths and two 5-pixel
     * gaps. With icon 30 and character width 12 this is 30+5+36+5+36+5=117; it is raised to the
     * page control width if that is wider, say 150, then the side insets bring it to 160.
     */
    private static int CM_getDefaultWidth() {
        CM_initFontSize();
        BasePaint.setFont(CM_FONT_TYPE, CM_FONT_SIZE);
        int charW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null));
        int w = CM_ICON_WIDTH + CM_CMD_NAME_DX + charW * 3 + 5 + charW * 3 + 5;
        BasePaint.resetDefaultFont();
        w = BaseMath.max(w, GeneralManager_M.getPageControlWidth());
        w += 2 * CM_UI_DX;
        return w;
    }

    private static void ATB_init(int posX, int posY, int width, int height) {
        ATB_UI_POS_X = posX;
        ATB_UI_POS_Y = posY;
        ATB_UI_WIDTH = width;
        ATB_UI_HEIGHT = height;
        ATB_CONTENT_X = posX + ATB_UI_DX;
        ATB_CONTENT_Y = posY + ATB_UI_DY + ATB_BOX_DY;
        int w = BaseRes.getResWidth(9192, 0);
        // Label images form a column at the left; each value box starts one label width plus a gap
        // to the right of it.
        ATB_BOX_X = ATB_CONTENT_X + w + ATB_DX;
        ATB_BOX_Y = ATB_CONTENT_Y - ATB_BOX_DY;
        ATB_BOX_WIDTH = width - 2 * ATB_UI_DX - ATB_DX - w;
        ATB_BOX_HEIGHT = UtilAPI.getNumH(ATB_NUM_TYPE_BASE) + 2 * ATB_BOX_DY;
        // Ten slots of height: eight attribute rows and the visit button at slot 8; height 300
        // gives 30-pixel rows and the button at content y + 240.
        ATB_LINE_SPACE = height / 10;
        ATB_isInConfirmVisit = false;
        // A result of 0 means the group was just created, so the single visit button is added only
        // once and is kept across later init calls.
        if (CommandList.newCmdGroup(ATB_VISITED_CMD_LIST_NAME) == 0) {
            posX = ATB_CONTENT_X + (width - UtilAPI.getButtonWidth(3)) / 2;
            posY = ATB_CONTENT_Y + 8 * ATB_LINE_SPACE;
            String cmdName = ATB_VISITED_CMD_LIST_NAME + "_INDEX_0";
            Command.newCmd(cmdName, 3, 8687, 8687);
            CommandList.addGroupCmd(ATB_VISITED_CMD_LIST_NAME, cmdName, posX, posY);
        }
    }

    private static void ATB_paint() {
        GeneralManager_M.drawLabelPanelBox(ATB_UI_POS_X, ATB_UI_POS_Y, ATB_UI_WIDTH, ATB_UI_HEIGHT);
        int posX = ATB_CONTENT_X;
        int posY = ATB_CONTENT_Y;
        int[] imgIndex = new int[]{9192, 9205, 9196, 9207, 9195, 9203, 9193, 9204};
        // Eight label images and eight boxes are drawn even without data, so the board keeps its
        // shape while the list loads.
        for (int i = 0; i < imgIndex.length; i++) {
            BaseRes.drawPng(imgIndex[i], posX, posY, 0);
            posY += ATB_LINE_SPACE;
        }

        posX = ATB_BOX_X;
        posY = ATB_BOX_Y;
        for (int i = 0; i < 8; i++) {
            UtilAPI.drawBox(ATB_BOX_TYPE, posX, posY, ATB_BOX_WIDTH, ATB_BOX_HEIGHT);
            posY += ATB_LINE_SPACE;
        }
        if (isGeneralDataExist()) {
            BasePaint.setFont(CM_FONT_TYPE, UIHandler.comFontSize);

            // Values always come from the row selected in the list, in the same order as the label
            // images.
            int id = CM_CMD_SELECTED_INDEX;
            short growing = getGeneralGrowings(id);
            short shili = getGeneralForces(id);
            short wuli = getGeneralAtts(id);
            short mouli = getGeneralMinds(id);
            short fangyu = getGeneralDefs(id);
            short tongshuai = getGeneralLeaderships(id);
            short bingli = getGeneralArmyMaxs(id);
            short noken = getGeneralEscapeAbilitys(id);
            int contentH = UtilAPI.getNumH(ATB_NUM_TYPE_BASE);
            short[] valus = new short[]{growing, shili, wuli, mouli, fangyu, tongshuai, bingli, noken};
            posX = ATB_BOX_X + ATB_BOX_DX;
            posY = ATB_BOX_Y;
            posY += (ATB_BOX_HEIGHT - contentH) / 2;
            int fontDy = (UtilAPI.getNumH(ATB_NUM_TYPE_BASE) - BasePaint.getFontHeight()) / 2;
            for (int i = 0; i < valus.length; i++) {
                // The first value uses a different color from the other seven.
                int color = i == 0 ? 0xFFFF : 0xFFFF00;
                BasePaint.setColor(color);
                UtilAPI.drawNumStr("" + valus[i], -1, posX, posY + fontDy, true);
                posY += ATB_LINE_SPACE;
            }

            CommandList.draw(ATB_VISITED_CMD_LIST_NAME);
            // While the visit button is hovered, a tip is drawn from the button's center and kept
            // inside the board, inset by 10 pixels on each side.
            if (ATB_CMD_STATE > 0) {
                String cmdString = CommandList.getCmdName(ATB_VISITED_CMD_LIST_NAME, 0);
                String tip = SentenceExtraction.getSentenceByTitle(2299, "di_\u62dc\u8bbf", null);
                int w = Command.getCmdWidth(cmdString) / 2;
                int h = Command.getCmdHeight(cmdString) / 2;
                posX = CommandList.getGroupCmdPosX(ATB_VISITED_CMD_LIST_NAME, cmdString);
                posX += w;
                posY = CommandList.getGroupCmdPosY(ATB_VISITED_CMD_LIST_NAME, cmdString);
                posY += h;
                UtilAPI.paintTipStr(tip, 0, posX, posY, ATB_UI_WIDTH / 2, -1, w, h, 10 + ATB_UI_POS_X, 10 + ATB_UI_POS_Y,
                        ATB_UI_WIDTH - 2 * 10, ATB_UI_HEIGHT - 2 * 10, 0, 0xD8CFBE);
            }
            BasePaint.resetDefaultFont();
        }
    }

    private static void ATB_run() {
        // In confirmation mode runComTip returns a non-negative choice once the player answers;
        // choice 0 confirms and sends the visit for the selected general with the current page and
        // page size.
        if (ATB_isInConfirmVisit) {
            int idx = UtilAPI.runComTip();
            if (idx >= 0) {
                UtilAPI.setHaveTip(false);
                ATB_isInConfirmVisit = false;
                if (idx == 0) {
                    short page = getGeneralPageIdx();
                    CpGeneral.reqFamousVisit(getGeneralId(CM_CMD_SELECTED_INDEX), page, CM_CMD_PAGE_MAX_NUM);
                }
            }
            return;
        }
        if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            return;
        }
        // Reset every frame so the hover tip vanishes as soon as the pointer leaves the button.
        ATB_CMD_STATE = -1;
        int idx = CommandList.run(ATB_VISITED_CMD_LIST_NAME);
        if (idx >= 0) {
            ATB_isInConfirmVisit = true;
            // The star level picks the cost shown in the confirmation from {100, 500, 5000}, so
            // star must be 1..3; star 2 shows 500.
            short star = getGeneralStarLevels(CM_CMD_SELECTED_INDEX);
            String tip = SentenceExtraction.getSentenceByTitle(2298, "re_\u540d\u5c06\u62dc\u8bbf",
                    new String[][]{
                            {"\u6b66\u5c06\u661f\u7ea7", "" + (int) star},
                            {"\u8d21\u732e\u503c", "" + (new int[]{100, 500, 5000})[star - 1]}
                    });
            // The tip opens here and ATB_isInConfirmVisit routes the next frames to the
            // confirmation branch above.
            UtilAPI.initNormalTip(tip, 0);
            return;
        }
        if (GeneralManager_M.stringCmp(ATB_VISITED_CMD_LIST_NAME, CommandList.getSelectCmdListName())) {
            ATB_CMD_STATE = CommandList.getSelectState();
        }
    }

    private static void ATB_destroy() {
        CommandList.destroy(ATB_VISITED_CMD_LIST_NAME, true);
    }

    private static void CL_Equip_init() {
        // Buttons are 5 pixels smaller than the slot frame image in each direction.
        int btnW = BaseRes.getResWidth(8248, 0) - 5;
        int btnH = BaseRes.getResHeight(8248, 0) - 5;
        CL_Equip_Btnw = btnW;
        CL_Equip_Btnh = btnH;
        CL_Equip_BtnPos = new int[4][];
        for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
            CL_Equip_BtnPos[i] = new int[2];
        }
        // Slots form a diamond: left-middle, top-center, right-middle and bottom-center. dx1 is a
        // sixth of the spare width and dy1 a fifth of the spare height; with width 284 and button
        // width 50, dx1 is (284-100)/6=30, so slot 0 sits at X+30 and slot 2 at X+284-30-50=X+204.
        int dx1 = (CL_UI_W - CL_Equip_Btnw * 2) / 6;
        int dy1 = (CL_UI_H - CL_Equip_Btnh * 2) / 5;

        CL_Equip_BtnPos[0][0] = CL_UI_X + dx1;
        CL_Equip_BtnPos[0][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;
        CL_Equip_BtnPos[1][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
        CL_Equip_BtnPos[1][1] = CL_UI_Y + dy1;
        CL_Equip_BtnPos[2][0] = CL_UI_X + CL_UI_W - dx1 - CL_Equip_Btnw;
        CL_Equip_BtnPos[2][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;
        CL_Equip_BtnPos[3][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
        CL_Equip_BtnPos[3][1] = CL_UI_Y + CL_UI_H - dy1 - CL_Equip_Btnh;
        // The button group is created only when newCmdGroup reports a new group; after that the
        // existing buttons and their positions are reused.
        if (CommandList.newCmdGroup(CL_EQUIP_CMD_LIST_NAME) == 0) {
            for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
                String cmdName = CL_EQUIP_CMD_LIST_NAME + "_INDEX_" + i;
                Command.newCmd(cmdName, CL_Equip_Btnw, CL_Equip_Btnh);
                CommandList.addGroupCmd(CL_EQUIP_CMD_LIST_NAME, cmdName, CL_Equip_BtnPos[i][0], CL_Equip_BtnPos[i][1]);
            }
        }
    }

    private static void CL_Equip_paint() {
        int posX = CL_UI_X;
        int posY = CL_UI_Y;
        int w = CL_UI_W;
        int h = CL_UI_H;
        int bgW = BaseRes.getResWidth(8179, 0);
        int bgH = BaseRes.getResHeight(8179, 0);
        BaseRes.drawPng(8179, posX + (w - bgW) / 2, posY + (h - bgH) / 2, 0);
        // 画按钮，装备图标
        CommandList.draw(CL_EQUIP_CMD_LIST_NAME);
        int[][] posInfo = CL_Equip_BtnPos;
        int[] indexImgIndex = new int[]{8249, 8248, 8250, 8251};
        // Equipment data may be null when it has not been loaded yet; every slot then shows its
        // default frame image.
        long[] equip_datas = isGeneralDataExist() ? General.getEquip(getGeneralId(CM_CMD_SELECTED_INDEX)) : null;

        for (int i = 0; i < posInfo.length; i++) {
            int imgIndex = indexImgIndex[i];
            // A slot value of -1 means the slot is empty, so the default image stays in place of
            // an item icon.
            if (equip_datas != null && equip_datas[i] != -1) {
                imgIndex = UtilAPI.getAsynchronousIcon(Equip.getIcon(equip_datas[i]), 0);
            }
            BaseRes.drawPng(imgIndex, posInfo[i][0], posInfo[i][1], 0);
        }
        // 画tip
        if (CL_Equip_selState > 0 && CL_Equip_selIndex >= 0) {
            CL_Equip_paintTip();
        }
    }

    private static void CL_Equip_paintTip() {
        // The command name is rebuilt from the same pattern CL_Equip_init used, so the tip can
        // anchor at the center of the hovered button.
        String cmdString = CL_EQUIP_CMD_LIST_NAME + "_INDEX_" + CL_Equip_selIndex;
        int w = Command.getCmdWidth(cmdString) / 2;
        int h = Command.getCmdHeight(cmdString) / 2;
        int posX = CommandList.getGroupCmdPosX(CL_EQUIP_CMD_LIST_NAME, cmdString);
        posX = posX + w;
        int posY = CommandList.getGroupCmdPosY(CL_EQUIP_CMD_LIST_NAME, cmdString);
        posY = posY + h;

        int imgx = CL_UI_X;
        int imgy = CL_UI_Y;
        int imgw = CL_UI_W;
        int imgh = CL_UI_H;
        String tip = null;
        int color = 0x7EF8C3;
        long[] equip_datas = isGeneralDataExist() ? General.getEquip(getGeneralId(CM_CMD_SELECTED_INDEX)) : null;
        // For slots 0..3 the tip shows the item's description in its own color, or a fixed
        // sentence in the default color when the slot is empty or data is missing.
        if (CL_Equip_selIndex < 4) {
            int id = CL_Equip_selIndex;
            if (equip_datas != null && equip_datas[id] != -1) {
                tip = GeneralManager_M.getEquiThatStr(equip_datas[id]);
                color = GeneralManager_M.getEquiStrColor(equip_datas[id]);
            } else {
                tip = SentenceExtraction.getSentenceByTitle(1303, "di_\u6ca1\u6709\u88c5\u5907", null);
            }
        }

        UtilAPI.paintTipStr(tip, 0, posX, posY, -1, -1, w, h, imgx, imgy, imgw, imgh, 0, color);
    }

    private static void CL_Equip_run() {
        if (isGeneralDataExist()) {
            long genId = getGeneralId(CM_CMD_SELECTED_INDEX);
            // Selection is cleared every frame: a click sets state 1, and otherwise the hover
            // state of this list is copied in.
            CL_Equip_selIndex = -1;
            CL_Equip_selState = 0;
            int idx = CommandList.run(CL_EQUIP_CMD_LIST_NAME);
            if (idx >= 0) {
                CL_Equip_selIndex = idx;
                CL_Equip_selState = 1;
            } else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), CL_EQUIP_CMD_LIST_NAME)) {
                CL_Equip_selIndex = CommandList.getSelectIdx();
                CL_Equip_selState = CommandList.getSelectState();
            }
            // While the selected general's equipment is not cached, a request is sent at most once
            // per 10 * 1000 of BaseUtil.getCurTime; with a last request at 0, a check at 9500
            // sends nothing and one at 10001 sends.
            if (General.getEquip(genId) == null) {
                long cur_time = BaseUtil.getCurTime();
                if (cur_time - CL_Equip_lastGetManagerEquipInfoTime > 10 * 1000L) {
                    CL_Equip_lastGetManagerEquipInfoTime = cur_time;
                    GeneralManage.reqGeneralEquipInfo(genId);
                }
            }
        }
    }

    private static void CL_Equip_destroy() {
        CL_Equip_BtnPos = null;
        CommandList.destroy(CL_EQUIP_CMD_LIST_NAME, true);
    }

    private static void HELP_Run() {
        // Help input waits while either UtilAPI has a tip open.
        if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            return;
        }
        helpIconState = 0;
        int idx = CommandList.run(HELP_COMMAND_LIST_NAME);
        // A click opens the illustration text and returns, so the hover state is not updated in
        // that frame.
        if (idx >= 0) {
            isInHelp = true;
            CountryPanel.showIllustration("1.\u51e1\u672c\u56fd\u5b98\u5458\uff0c\u53ef\u62dc\u8bbf\u5e76\u6709\u673a\u4f1a\u62db\u52df\u672c\u56fd\u56fd\u738b\u540d\u5c06\u3002\n2.\u5b98\u804c\u9ad8\u4f4e\u53ef\u62dc\u8bbf\u7684\u540d\u5c06\u661f\u7ea7\u4e0d\u540c\u3002\n3.\u5b98\u804c\u4e0e\u58f0\u671b\u7b49\u7ea7\u8d8a\u9ad8\uff0c\u8d8a\u5bb9\u6613\u6210\u529f\u62db\u52df\u3002\n4.\u6bcf\u6b21\u62dc\u8bbf\u9700\u8981\u6d88\u8017\u8d21\u732e\uff1a\u4e09\u661f\u6d88\u80175000\uff0c\u4e8c\u661f\u6d88\u8017500\uff0c\u4e00\u661f\u6d88\u8017100\u3002\n5.\u6bcf\u65e5\u4e00\u6b21\u62dc\u8bbf\u673a\u4f1a\uff0c\u4e8e\u96f6\u65f6\u5237\u65b0\u3002\n6.\u6bcf\u6210\u529f\u62dc\u8bbf\u62db\u52df\u4e00\u540d\u5c06\u540e\uff0c\u540e\u7eed\u62dc\u8bbf\u83b7\u5f97\u540d\u5c06\u673a\u7387\u5c06\u964d\u4f4e\u3002\n7.\u5982\u56fd\u738b\u540d\u5c06\u88ab\u4ed6\u56fd\u4fd8\u864f\uff0c\u672c\u56fd\u6210\u5458\u524d\u5f80\u63a0\u593a\u5c01\u5730\u8425\u6551\u6709\u673a\u4f1a\u62db\u52df\u5230\u8be5\u540d\u5c06\u3002");
            return;
        }
        if (GeneralManager_M.stringCmp(HELP_COMMAND_LIST_NAME, CommandList.getSelectCmdListName())) {
            helpIconState = CommandList.getSelectState();
        }
    }

    public static void init() {
        // The font size is read again on every init, because the static field was captured only
        // when the class loaded.
        PF_FONT_SIZE = UIHandler.comFontSize;

        FamosGeneralManager_Mobile.init();
    }

    private static void PF_init(int posX, int posY, int width, int height) {
        pfUiPosX = posX;
        pfUiPosY = posY;
        pfUiWidth = width;
        pfUiHeight = height;
        BasePaint.setFont(PF_FONT_TYPE, PF_FONT_SIZE);
        pfFontHeight = BasePaint.getFontHeight();
        // 上
        int tempX, tempY, tempW, tempH;
        // The top boxes start to the right of the head frame.
        tempX = pfUiPosX + PF_UI_DX + PF_HEAD_ICON_X + PF_HEAD_ICON_W + PF_TOP_DX;
        tempY = pfUiPosY + PF_UI_DY;
        pfTopNameBoxX = tempX;
        pfTopNameBoxY = tempY;
        pfTopNameBoxWidth = pfUiPosX + pfUiWidth - PF_UI_DX - tempX;
        pfTopNameBoxHeight = pfFontHeight + 2 * PF_TOP_BOX_DY;
        pfTopSuozaiBoxHeight = pfFontHeight + 2 * PF_TOP_BOX_DY;
        // Spreads the head frame height left after the name box and three font lines over three
        // gaps; font height 16 with padding 3 gives a name box of 22 and (88-22-48)/3=6.
        pfTopSuozaiLinespace = (PF_HEAD_ICON_H - pfTopNameBoxHeight - pfFontHeight * 3) / 3;
        tempY = pfUiPosY + PF_UI_DY + (pfTopNameBoxHeight + pfTopSuozaiLinespace);
        pfTopSuozaiTitlePosX = tempX;
        pfTopSuozaiTitlePosY = tempY + (pfFontHeight - BaseRes.getResHeight(9197, 0)) / 2;
        pfTopSuozaiBoxPosX = pfTopSuozaiTitlePosX + BaseRes.getResWidth(9200, 0);
        pfTopSuozaiBoxPosY = tempY - PF_TOP_BOX_DY;
        pfTopSuozaiBoxWidth = pfUiPosX + pfUiWidth - PF_UI_DX - pfTopSuozaiBoxPosX;
        pfTopSuozaiBoxHeight = pfFontHeight + 2 * PF_TOP_BOX_DY;

        // 下
        tempW = BaseRes.getResWidth(9206, 0);
        tempH = BaseRes.getResHeight(9206, 0);
        pfBottomBoxHeight = UtilAPI.getNumH(PF_BOTTOM_NUM_TYPE) + PF_BOTTOM_DX * 2;
        pfBottomLineHeight = BaseMath.max(tempH, pfBottomBoxHeight);
        pfBottomLinespace = 2;
        // The bottom rows start just below the head frame.
        tempY = pfUiPosY + PF_UI_DY + PF_HEAD_ICON_H + pfBottomLinespace + 2;
        pfBottomTitlePosX = pfUiPosX + PF_UI_DX;
        pfBottomTitlePosY = tempY + (pfBottomLineHeight - tempH) / 2;
        pfBottomBoxPosX = pfBottomTitlePosX + tempW + PF_BOTTOM_DX;
        pfBottomBoxPosY = tempY + (pfBottomLineHeight - pfBottomBoxHeight) / 2;
        pfBottomBoxWidth = BaseRes.getResWidth(8227, 0);
        // Created once: the name command gets index 0 and the three info rows 1..3, matching
        // pfInfoSelected and the RollField suffixes used in PF_paint.
        if (CommandList.newCmdGroup(PF_INFO_CMD_LIST_NAME) == 0) {
            Command.newCmd(PF_INFO_CMD_LIST_NAME + "_NAME", pfTopNameBoxWidth, pfTopNameBoxHeight);
            CommandList.addGroupCmd(PF_INFO_CMD_LIST_NAME, PF_INFO_CMD_LIST_NAME + "_NAME", pfTopNameBoxX, pfTopNameBoxY);
            posX = pfTopSuozaiBoxPosX;
            posY = pfTopSuozaiBoxPosY;
            int w = pfTopSuozaiBoxWidth;
            int h = pfTopSuozaiBoxHeight;
            for (int i = 0; i < 3; i++) {
                String cmdName = PF_INFO_CMD_LIST_NAME + "_INFO_" + i;
                Command.newCmd(cmdName, w, h);
                CommandList.addGroupCmd(PF_INFO_CMD_LIST_NAME, cmdName, posX, posY);
                posY += pfTopSuozaiLinespace + pfFontHeight;
            }
        }

        BasePaint.resetDefaultFont();
    }

    private static void PF_paint() {
        // The background is drawn even without data; the rest needs the selected general.
        BaseRes.drawPng(8256, pfUiPosX, pfUiPosY, 0);
        if (!isGeneralDataExist()) {
            return;
        }

        BasePaint.setFont(PF_FONT_TYPE, PF_FONT_SIZE);
        // 头像边框
        int posX, posY, w, h, tempX, tempY, tempW, tempH;
        int idx = CM_CMD_SELECTED_INDEX;
        posX = pfUiPosX + PF_HEAD_ICON_X;
        posY = pfUiPosY + PF_HEAD_ICON_Y;
        short imgIndex = getGeneralHeadResIds(idx);
        tempW = BaseRes.getResWidth(imgIndex, 0);
        tempH = BaseRes.getResHeight(imgIndex, 0);
        // The head image is centered in its frame and then raised 13 pixels, leaving room for the
        // level text drawn at offset 54 in a 20-pixel band.
        BaseRes.drawPng(imgIndex, posX + (PF_HEAD_ICON_W - tempW) / 2, posY + (PF_HEAD_ICON_H - tempH) / 2 - 13, 0);
        // 等级
        String tempStr = getGeneralLevel(idx) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
        int rectCenterX = posX + (PF_HEAD_ICON_W - BasePaint.getStringWidth(tempStr)) / 2;
        int rectCenterY = posY + 54 + (20 - BasePaint.getFontHeight()) / 2;
        BasePaint.setColor(0xFFFB5D);
        BasePaint.drawString(tempStr, rectCenterX, rectCenterY, 0);
        // 名称
        int color = PF_TOP_NAME_COLOR;
        UtilAPI.drawBox(PF_TOP_NAME_BOX_TYPE, pfTopNameBoxX, pfTopNameBoxY, pfTopNameBoxWidth, pfTopNameBoxHeight);
        tempStr = getGeneralName(idx);
        tempW = BasePaint.getStringWidth(tempStr);
        w = pfTopNameBoxWidth - 2 * PF_TOP_BOX_DX;
        posX = pfTopNameBoxX + PF_TOP_BOX_DX;
        posY = pfTopNameBoxY + PF_TOP_BOX_DY;
        // Names that fit are centered; longer ones scroll in RollField 0, which animates while the
        // name box is hovered.
        if (tempW < w) {
            posX += (w - tempW) / 2;
            BasePaint.drawString(tempStr, posX, posY, 0);
        } else {
            RollField.draw(PF_INFO_ROLL_NAME + 0, tempStr, posX, posY, w, pfInfoSelected == 0, color);
        }
        // 所在地，封地，官职
        String[] _strs = new String[]{getGeneralOwnCityNames(idx), getGeneralOwnFiefNames(idx), General.getProf(getGeneralProfs(idx))};
        int[] titleImgIndex = new int[]{9200, 9201, 9197};
        int nstrY = 0;
        int posx = 0;
        int posy = 0;
        // Draws the city, fief and profession rows with RollField suffixes 1..3; the profession
        // row's box center is kept for the tip drawn at the end.
        for (int i = 0; i < _strs.length; i++) {
            tempX = pfTopSuozaiTitlePosX;
            tempY = pfTopSuozaiTitlePosY + nstrY;
            BaseRes.drawPng(titleImgIndex[i], tempX, tempY, 0);
            posX = pfTopSuozaiBoxPosX;
            posY = pfTopSuozaiBoxPosY + nstrY;
            w = pfTopSuozaiBoxWidth;
            h = pfTopSuozaiBoxHeight;
            UtilAPI.drawBox(PF_TOP_NAME_BOX_TYPE, posX, posY, w, h);
            tempStr = _strs[i];
            tempW = BasePaint.getStringWidth(tempStr);
            w = pfTopSuozaiBoxWidth - 2 * PF_TOP_BOX_DX;
            posX = pfTopSuozaiBoxPosX + PF_TOP_BOX_DX;
            posY += PF_TOP_BOX_DY;
            if (tempW < w) {
                color = PF_TOP_CONTENT_COLOR;
                BasePaint.setColor(color);
                BasePaint.drawString(tempStr, posX + (w - tempW) / 2, posY, 0);
            } else {
                RollField.draw(PF_INFO_ROLL_NAME + (1 + i), tempStr, posX, posY, w, pfInfoSelected == 1 + i, PF_TOP_CONTENT_COLOR);
            }
            if (i == 2) {
                posx = posX + pfTopSuozaiBoxWidth / 2;
                posy = posY + pfTopSuozaiBoxHeight / 2;
            }
            nstrY += (pfTopSuozaiLinespace + pfFontHeight);
        }
        // 属性
        BasePaint.setColor(PF_TOP_TITLE_COLOR);
        byte fealty = getGeneralFealtys(idx);
        long exp = getGeneralExps(idx);
        long maxExp = getGeneralExpMaxs(idx);
        short strength = getGeneralHealths(idx);
        short maxStrength = getGeneralHealthMaxs(idx);
        // Four title icons sit in a column; the fifth is placed in the second row at the middle,
        // labelling that row's right half.
        int[] titleIcons = new int[]{8661, 8662, 9198, 9202, 9206};
        posX = pfBottomTitlePosX;
        posY = pfBottomTitlePosY;
        tempW = BaseRes.getResWidth(titleIcons[0], 0);
        for (int i = 0; i < 4; i++) {
            BaseRes.drawPng(titleIcons[i], posX, posY, 0);
            posY += (pfBottomLinespace + pfBottomLineHeight);
        }
        posX = pfBottomTitlePosX + (pfBottomBoxWidth + tempW) / 2 + 4;
        posY = pfBottomTitlePosY + (pfBottomLinespace + pfBottomLineHeight);
        BaseRes.drawPng(titleIcons[4], posX, posY, 0);

        posX = pfBottomBoxPosX;
        posY = pfBottomBoxPosY;
        for (int i = 0; i < 4; i++) {
            // Row 1 is split into two half boxes around the fifth icon's width: star level on the
            // left and fealty on the right.
            if (i == 1) {
                UtilAPI.drawBox(PF_TOP_NAME_BOX_TYPE, posX, posY, (pfBottomBoxWidth - tempW) / 2, pfBottomBoxHeight);
                UtilAPI.drawBox(PF_TOP_NAME_BOX_TYPE, posX + (pfBottomBoxWidth + tempW) / 2, posY, (pfBottomBoxWidth - tempW) / 2, pfBottomBoxHeight);
            } else {
                UtilAPI.drawBox(PF_TOP_NAME_BOX_TYPE, posX, posY, pfBottomBoxWidth, pfBottomBoxHeight);
            }
            posY += (pfBottomLinespace + pfBottomLineHeight);
        }
        posX = pfBottomBoxPosX + PF_TOP_BOX_DX;
        posY = pfBottomBoxPosY + PF_BOTTOM_DX;
        int fontDy = (UtilAPI.getNumH(PF_BOTTOM_NUM_TYPE) - BasePaint.getFontHeight()) / 2;
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                BasePaint.setColor(PF_TOP_TITLE_COLOR);
                String rankName = getGeneralOwnCharacters(idx);
                BasePaint.drawString(rankName, posX, posY + (pfBottomBoxHeight - PF_BOTTOM_DX * 2 - BasePaint.getFontHeight()) / 2, 0);
            } else if (i == 1) {
                BasePaint.setColor(PF_TOP_TITLE_COLOR);
                int star = getGeneralStarLevels(idx);
                String starNames = star + SentenceExtraction.getSentenceByTitle(2297, "di_\u661f", null);
                BasePaint.drawString(starNames, posX, posY + (pfBottomBoxHeight - PF_BOTTOM_DX * 2 - BasePaint.getFontHeight()) / 2, 0);
                BasePaint.setColor(0xFFFF);
                UtilAPI.drawNumStr("" + (int) fealty, -1, posX + (pfBottomBoxWidth + tempW) / 2, posY + fontDy, true);
            } else if (i == 2) {
                // The experience bar is the bar image clipped to width * exp / maxExp, so a
                // 100-pixel bar with 30 of 120 draws 25 pixels; maxExp must be non-zero for the
                // division.
                BaseRes.drawPng(8227, posX - PF_TOP_BOX_DX, posY - PF_BOTTOM_DX + 1, 0, 0, (int) (BaseRes.getResWidth(8227, 0) * exp / maxExp), BaseRes.getResHeight(8227, 0), 0, false);
                BasePaint.setColor(0xFFFF00);
                UtilAPI.drawNumStr(exp + "/" + maxExp, -1, posX, posY + fontDy, true);
            } else if (i == 3) {
                BasePaint.setColor(0xFFFF00);
                UtilAPI.drawNumStr((int) strength + "/" + (int) maxStrength, -1, posX, posY + fontDy, true);
            }
            posY += (pfBottomLinespace + pfBottomLineHeight);
        }

        BasePaint.resetDefaultFont();
        // Info index 3 is the profession row, so hovering it shows the profession's description
        // tip.
        if (pfInfoSelected == 3) {
            UtilAPI.paintTipStr(General.getProfTipStr(getGeneralProfs(idx)), 0, posx, posy, pfUiWidth * 4 / 10, -1,
                    pfUiPosX, pfUiPosY, pfUiWidth, pfUiHeight, 0, 0xB3B3B3);
        }
    }

    private static void PF_destroy() {
        CommandList.destroy(PF_INFO_CMD_LIST_NAME, true);
        // Four roll fields, one for the name and one for each info row, matching the suffixes used
        // in PF_paint.
        for (int i = 0; i < 4; i++) {
            RollField.destroy(PF_INFO_ROLL_NAME + i);
        }
    }

    private static void PF_run() {
        // Reset each frame; the commands are only used for hover, so a click result is ignored.
        pfInfoSelected = -1;
        if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            return;
        }
        CommandList.run(PF_INFO_CMD_LIST_NAME);
        if (GeneralManager_M.stringCmp(PF_INFO_CMD_LIST_NAME, CommandList.getSelectCmdListName())) {
            pfInfoSelected = CommandList.getSelectIdx();
        }
    }

    public static void destroy() {
        FamosGeneralManager_Mobile.destroy();
    }

    public static void draw() {
        FamosGeneralManager_Mobile.draw();
    }

    public static int getCmdMaxNum() {
        return FamosGeneralManager_Mobile.getCmdMaxNum();
    }

    public static int run() {
        return FamosGeneralManager_Mobile.run();
    }

    public static void visitResult(int state, String str) {
        FamosGeneralManager_Mobile.visitResult(state, str);
    }

    /**
     * Each getter below indexes the CpGeneral arrays directly, so index must be below
     * getGeneralNum and the arrays must be loaded.
     */
    static short getGeneralArmyMaxs(int index) {
        return CpGeneral.countryFamousArmyMaxs[index];
    }

    static short getGeneralAtts(int index) {
        return CpGeneral.countryFamousAtts[index];
    }

    static short getGeneralDefs(int index) {
        return CpGeneral.countryFamousDefs[index];
    }

    static short getGeneralEscapeAbilitys(int index) {
        return CpGeneral.countryFamousEscapeAbilitys[index];
    }

    static long getGeneralExpMaxs(int index) {
        return CpGeneral.countryFamousExpMaxs[index];
    }

    static long getGeneralExps(int index) {
        return CpGeneral.countryFamousExps[index];
    }

    static byte getGeneralFealtys(int index) {
        return CpGeneral.countryFamousFealtys[index];
    }

    static short getGeneralForces(int index) {
        return CpGeneral.countryFamousForces[index];
    }

    static short getGeneralGrowings(int index) {
        return CpGeneral.countryFamousGrowings[index];
    }

    static short getGeneralHeadResIds(int index) {
        return CpGeneral.countryFamousHeadResIds[index];
    }

    static short getGeneralHealthMaxs(int index) {
        return CpGeneral.countryFamousHealthMaxs[index];
    }

    static short getGeneralHealths(int index) {
        return CpGeneral.countryFamousHealths[index];
    }

    static long getGeneralId(int index) {
        return CpGeneral.countryFamousIds[index];
    }

    static short getGeneralLeaderships(int index) {
        return CpGeneral.countryFamousLeaderships[index];
    }

    static byte getGeneralLevel(int index) {
        return CpGeneral.countryFamousLevels[index];
    }

    static short getGeneralMinds(int index) {
        return CpGeneral.countryFamousMinds[index];
    }

    static String getGeneralName(int index) {
        return CpGeneral.countryFamousNames[index];
    }

    /**
     * The row count comes from the levels array and is 0 when that array is null.
     */
    static int getGeneralNum() {
        return CpGeneral.countryFamousLevels == null ? 0 : CpGeneral.countryFamousLevels.length;
    }

    static String getGeneralOwnCharacters(int index) {
        return CpGeneral.countryFamousOwnCharacters[index];
    }

    static String getGeneralOwnCityNames(int index) {
        return CpGeneral.countryFamousOwnCityNames[index];
    }

    static String getGeneralOwnFiefNames(int index) {
        return CpGeneral.countryFamousOwnFiefNames[index];
    }

    static short getGeneralPageIdx() {
        return CpGeneral.countryFamous_page;
    }

    static short getGeneralPageMax() {
        return CpGeneral.countryFamous_pageMax;
    }

    static byte getGeneralProfs(int index) {
        return CpGeneral.countryFamousProfs[index];
    }

    static short getGeneralStarLevels(int index) {
        return CpGeneral.countryFamousStarLevels[index];
    }

    static byte getGeneralStatus(int index) {
        return CpGeneral.countryFamousStates[index];
    }

    /**
     * Checks a different array from getGeneralNum: the data counts as present only when the
     * army-max array is non-null and non-empty.
     */
    static boolean isGeneralDataExist() {
        return CpGeneral.countryFamousArmyMaxs != null && CpGeneral.countryFamousArmyMaxs.length > 0;
    }

    /**
     * On the visit screen a failed list request only shows its tip and a successful one lets the
     * new data show. Elsewhere a failure shows the tip, while success clears any tip, stores the
     * current status as the temporary one and switches to the visit status before initialising the
     * screen.
     */
    public static void reqListResult(int flag, String tip) {
        if (PageMain.getStatus() == PageMain.STATUS_GENERAL_VISIT) {
            if (flag != 0) {
                valneRen.game.UtilAPI.initComTip(tip);
            }
        } else {
            if (flag != 0) {
                valneRen.game.UtilAPI.initComTip(tip);
            } else {
                valneRen.game.UtilAPI.setHaveTip(false);
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(PageMain.STATUS_GENERAL_VISIT);
                FamosGeneralManager_Mobile.init();
            }
        }
    }

}
