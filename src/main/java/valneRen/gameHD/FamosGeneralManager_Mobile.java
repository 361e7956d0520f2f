/*
 * Runs and draws a paged famous-general screen whose data (page number, page count, entries and
 * per-entry stats) is read from FamosGeneralManager by index on every frame. init lays out a left
 * list of entry rows and a right detail panel, builds the "NEWFGBTNCMD" and "NEWFGLEFTCHECK"
 * command groups and requests page 1 through CpGeneral. After that, run and draw are called each
 * frame: run refreshes the page counters, handles tips, the return control, visit and paging
 * buttons and row picks, while draw paints the list, details and tips. GeneralSelIdx is the
 * selection shared by both. A second set of private routines, grouped by prefix (CM_ list, RP_
 * tabbed right panel dispatching to ATB_, EQU_ and SLI_), keeps its own layout in static fields
 * filled by its init methods; destroy also releases their command groups.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefNewScene;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.game.CountryPanel;

/**
 * All state is static, so only one instance of this screen exists at a time. Command groups are
 * found by string name through CommandList, and most names carry the THIS_CLASS_NAME prefix.
 */
public class FamosGeneralManager_Mobile {
    /** 当前类名 */
    private static final String THIS_CLASS_NAME = "FAMOS_GENERAL_MANAGER_MOBILE_";
    
    static final boolean IS_MOBILE_MODE = true;
    
    private static final short GM_BG_RES_ID = 8877;
    
    /**
     * Index of the selected entry on the current page. drawNewL frames it, drawNewR shows its
     * details and runNewFG sends it in visit requests. runNewFG resets it to 0 whenever it reaches
     * the page's entry count.
     */
    static int GeneralSelIdx = 0 ;
    
	/**
	 * Number of list rows that fit on one page. It is computed in initNewFG and passed as the page
	 * size in every list and visit request.
	 */
	static int pagecountmax;
	/**
	 * 1-based page number. initNewFG sets it to 1 and runNewFG overwrites it from
	 * FamosGeneralManager each frame.
	 */
	static int curpage;
	/**
	 * Number of entries on the current page, or -1 after initNewFG until runNewFG reads real data.
	 */
	static int curpagecount;
	/**
	 * Set to -1 by initNewFG and to 0 by destroyNewFG. Any value of 0 or less makes drawNewL and
	 * drawNewR show the empty-list box and hides the page indicator.
	 */
	static int totalpage;
	
	/**
	 * GBW is the left panel width and GBH its row area height. G_width and G_height size one list
	 * row; G_hspace and G_wspace are the vertical and horizontal gaps. All are set by initNewFG.
	 */
	static int GBW;
	static int GBH;
	static int G_width;
	static int G_height;
	static int G_hspace;
	static int G_wspace;
	/**
	 * Each array holds x, y, width and height. pagepos starts at the right edge of the previous
	 * button and postbtnpos starts at the right edge of pagepos, so the three form one row.
	 */
	static short[] postbtnpos;
	static short[] prebtnpos;
	static short[] pagepos;
    
    /** 右侧的UI间隔 */
    private static final int RP_UI_DX = 4;
    /** 右侧的UI间隔 */
    private static final int RP_UI_DY = 6;
    
    /** 右侧的两个信息框的间隔*/
    private static final int RP_INFO_DX = 12;
    
    /** 右侧的框类型 */
    private static final int RP_INFO_TYPE = 2;
    /** 右侧信息框与框之间的间隔 */
    private static final int RP_INFO_BOX_DX = 5;
    /** 右侧信息框上下间隔 */
    private static final int RP_INFO_BOX_DY = 3;
    
    /** tab类型 */
    private static final int RP_TAB_TYPE = 1;
    /** tab资源id */
    private static final short[][] RP_TAB_TYPE_RESS = {{ 7970, 7971 }, { 7980, 7981 }};
    /** 按钮高度*/
    private static final int RP_BUTTON_HEIGHT = BaseRes.getResHeight(RP_TAB_TYPE_RESS[1][0], 0);
    
    /** 右侧UI显示起始位置x坐标 */
    private static int RP_UiPosX;
    /** 右侧的UI显示起始位置y坐标 */
    private static int RP_UiPosY;
    /** 右侧UI宽度 */
    private static int RP_UiWidth;
    /** 右侧的UI高度 */
    private static int RP_UiHeight;
    
    /** 头像位置x坐标 */
    private static int RP_IconPosX;
    /** 头像位置y坐标 */
    private static int RP_IconPosY;
    /** 头像宽度 */
    private static int RP_IconWidth;
    /** 头像高度 */
    private static int RP_IconHeight;
    
    /** 信息位置x坐标 */
    private static int RP_InfoPosX;
    /** 信息位置y坐标 */
    private static int RP_InfoPosY;
    /** 信息宽度 */
    private static int RP_InfoWidth;
    /** 信息高度 */
    private static int RP_InfoHeight;
    
    /** 内容位置x坐标 */
    private static int RP_ContentPosX;
    /** 内容位置y坐标 */
    private static int RP_ContentPosY;
    /** 内容宽度 */
    private static int RP_ContentWidth;
    /** 内容高度 */
    private static int RP_ContentHeight;

    /** 当前选择的标签索引 */
    private static int RP_LabelIndex;
    /** RP命令列表名字 */
    private static final String RP_CMD_LIST_NAME = THIS_CLASS_NAME + "RP_CMD_LIST_NAME";
    
    /** 
     * 初始化右侧显示区域
     * @param uiPosX 起始x坐标
     * @param uiPosY 起始y坐标 
     * @param uiWidth 宽度
     * @param uiHeight 高度
     */
    private static void RP_init(int uiPosX, int uiPosY, int uiWidth, int uiHeight){
        
        // Stores the panel rectangle and resets to the first tab, then derives the icon, tab,
        // info-row and content rectangles from it. The content rectangle must be set before
        // ATB_init, EQU_init and SLI_init run at the end, because they read it.
        RP_UiPosX = uiPosX;
        RP_UiPosY = uiPosY;
        RP_UiWidth = uiWidth;
        RP_UiHeight = uiHeight;        
        RP_LabelIndex = 0;        
        
        /********************************************************************************************/
        //初始化头像
        final int width = BaseRes.getResWidth(9009, 0);
        //获取头像资源宽高
        final int iconW = BaseRes.getResWidth(9005, 0);
        final int iconH = BaseRes.getResHeight(9005, 0);
        //位置
        RP_IconPosX = uiPosX + (width - iconW)/2;
        RP_IconPosY = uiPosY + RP_UI_DY/2;
        RP_IconWidth = iconW;
        RP_IconHeight = iconH;
        
        /********************************************************************************************/
        //初始化标签
        final int labelButtonWidth = BaseRes.getResWidth(RP_TAB_TYPE_RESS[1][0], 0);
        final int labelButtonHeight = BaseRes.getResHeight(RP_TAB_TYPE_RESS[1][0], 0);
        final int buttonPosX = uiPosX + width + 3;
        final int buttonPosY = uiPosY;
        // The four tab commands are added only when newCmdGroup returns 0. They are laid side by
        // side from buttonPosX, one tab width apart. Any other status keeps whatever the group
        // already holds.
        if(CommandList.newCmdGroup(RP_CMD_LIST_NAME) == 0){
            for(int i = 0; i < 4; i++){
                final String commandName = RP_CMD_LIST_NAME + "_INDEX_" + i;
                Command.newCmd(commandName, labelButtonWidth, labelButtonHeight);
                
                final int x = buttonPosX + i * labelButtonWidth;
                final int y = buttonPosY;
                CommandList.addGroupCmd(RP_CMD_LIST_NAME, commandName, x, y);
            }
        }
        
        /********************************************************************************************/
        //初始化信息
        //获取
        final int giResId = 9002;
        final int giWidth = BaseRes.getResWidth(giResId, 0);

        final int headBottom = iconH + RP_IconPosY;
        
        //信息字资源
        final int[] resIds = new int[]{8974, 8981, 8973};
        final int totalIWidth = BaseRes.getResWidth(resIds[0], 0) + BaseRes.getResWidth(resIds[1], 0) + BaseRes.getResWidth(resIds[2], 0);
        final int resHeight = BaseRes.getResHeight(resIds[0], 0);
        RP_InfoPosX = width + uiPosX;
        // Centers the info labels vertically between the bottom of the tab strip and the bottom of
        // the portrait. For example, a tab bottom of 30, a portrait bottom of 100 and a label
        // height of 20 give (100 + 30 - 20) / 2 = 55, so the label's center is at 65.
        RP_InfoPosY = (headBottom + buttonPosY + labelButtonHeight - resHeight)/2;
        // Takes the space from RP_InfoPosX to the right edge, less 3 + giWidth + 3, the three
        // label widths and four RP_INFO_DX gaps, and splits it into three equal boxes. For
        // example, a right edge of 400, giWidth 40, RP_InfoPosX 100 and labels totalling 90 give
        // (400 - 46 - 100 - 138) / 3 = 38.
        RP_InfoWidth = (uiPosX + uiWidth - 3 - giWidth - 3 - RP_InfoPosX - (totalIWidth + RP_INFO_DX*4))/3;
        RP_InfoHeight = resHeight + 2 * RP_INFO_BOX_DY;
        
        /********************************************************************************************/
        //初始化内容
        RP_ContentPosX = uiPosX + RP_UI_DX;
        RP_ContentPosY = headBottom + RP_UI_DY/3;
        RP_ContentWidth = uiWidth - RP_UI_DX * 2;
        // The content area runs from the portrait bottom down to RP_UI_DY above the panel bottom.
        RP_ContentHeight = uiPosY + uiHeight - RP_UI_DY - RP_ContentPosY;
        //初始化其他ui
        ATB_init();
        EQU_init();
        SLI_init();
    }
    
    /**
     * 绘制右侧UI
     * */
    private static void RP_paint(){
        /****************************************************************************************/
        //绘制标签
        GeneralManager_M.drawLabelPanelBox(RP_UiPosX, RP_UiPosY + RP_BUTTON_HEIGHT, RP_UiWidth, RP_UiHeight - RP_BUTTON_HEIGHT);
        
        final int labelIndex = RP_LabelIndex;
        final int[] iconNames = {2251, 2128, 2175, 2157};
        for(int i = 0; i < 4; i++){
            final String cmdName = CommandList.getCmdName(RP_CMD_LIST_NAME, i);
            RP_drawTab(RP_TAB_TYPE, CommandList.getGroupCmdPosX(RP_CMD_LIST_NAME, cmdName), 
                    CommandList.getGroupCmdPosY(RP_CMD_LIST_NAME, cmdName), iconNames[i], labelIndex == i);
        }
        
        /****************************************************************************************/
        //绘制头像
        BaseRes.drawPng(9009, RP_UiPosX, RP_UiPosY, 0);
        BaseRes.drawPng(9005, RP_IconPosX, RP_IconPosY, 0);

        
        // The entry chosen in the CM list drives the portrait and stats. FamosGeneralManager is
        // queried only while it reports that data exists.
        final int index = CM_CMD_SELECTED_INDEX;
        if(FamosGeneralManager.isGeneralDataExist()){
            final short headId = FamosGeneralManager.getGeneralHeadResIds(index);
            final int iconWidth = BaseRes.getResWidth(headId, 0);
            final int iconHeight = BaseRes.getResHeight(headId, 0);
            BaseRes.drawPng(headId, RP_IconPosX + (RP_IconWidth - iconWidth)/2, RP_IconPosY + (RP_IconHeight - iconHeight)/2, 0);
        }
        
        /****************************************************************************************/
        //绘制基本信息
        final int[] iconNamesss = {8974, 8981, 8973};
        int[] colors = {0x3DDBFE, 0xE7CD6E, 0x3DDBFE};
        // values stays null when there is no data. The drawString in the loop uses the same check,
        // so the array is read only once it is filled.
        int[] values = null;
        if(FamosGeneralManager.isGeneralDataExist()){
            values = new int[]{FamosGeneralManager.getGeneralGrowings(index),
                    FamosGeneralManager.getGeneralEscapeAbilitys(index),
                    FamosGeneralManager.getGeneralFealtys(index)};
        }

        int baseInfoLx = RP_InfoPosX;
        final int bBy = RP_InfoPosY - 3;
        final int bwidth = RP_InfoWidth;
        // Vertical offset that centers the font inside a box of RP_InfoHeight, raised by 3 to
        // match the box drawn at bBy = RP_InfoPosY - 3.
        final int rowdy = (RP_InfoHeight - BasePaint.getFontHeight()) / 2 - 3;
        final String str = "";
        for(int i = 0; i < 3; i++){
            //绘制信息字
            BaseRes.drawPng(iconNamesss[i], baseInfoLx, RP_InfoPosY, 0);
            final int boxX = baseInfoLx + BaseRes.getResWidth(iconNamesss[i], 0);
            //绘制信息框
            UtilAPI.drawBox(RP_INFO_TYPE, boxX, bBy, bwidth, RP_InfoHeight);
            //绘制数字
            BasePaint.setColor(colors[i]);
            if(FamosGeneralManager.isGeneralDataExist()){
                BasePaint.drawString(str + values[i], boxX + RP_INFO_BOX_DX, RP_InfoPosY + rowdy, 0);
            }
            // The next label starts after this box plus RP_INFO_DX, so the three label-and-box
            // pairs march rightward.
            baseInfoLx = boxX + (bwidth + RP_INFO_DX);
        }
        
        
        /****************************************************************************************/
        if(RP_LabelIndex == 0){
            ATB_paint();
        }
        else if(RP_LabelIndex == 1){
            EQU_paint();
        }
        else if(RP_LabelIndex == 2){
            SLI_paint();
        }
        else{
            BasePaint.setColor(0xffffff);
            //提示:未开放
            final String string  = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);
            final int lx = RP_ContentPosX + (RP_ContentWidth - BasePaint.getStringWidth(string))/2;
            final int ly = RP_ContentPosY + (RP_ContentHeight - BasePaint.getFontHeight()) / 2;
            BasePaint.drawString(string, lx, ly, 0);
        }

    }
    
    /**
     * 运行
     * */
    private static void RP_run(){
        // CommandList.run returns the clicked command's index, or a negative value. Only a
        // non-negative value switches tabs. The active tab's logic then runs, and the fourth tab
        // has none.
        final int indexTemp = CommandList.run(RP_CMD_LIST_NAME);
        if(indexTemp >= 0){
            RP_LabelIndex = indexTemp;
        }
        
        if(RP_LabelIndex == 0){
            ATB_run();
        }
        else if(RP_LabelIndex == 1){
            EQU_run();
        }
        else if(RP_LabelIndex == 2){
            SLI_run();
        }
    }
    
    /** 标签控件,显示状态 */
    private static void RP_drawTab(int type, int x, int y, int iconName, boolean flag){
        // The tab size always comes from the normal image. A selected tab uses the column 1 image,
        // drawn one pixel higher with a region tabHeight + 5 tall. The icon is centered in the
        // normal tab size either way.
        final int tabWidth = BaseRes.getResWidth(RP_TAB_TYPE_RESS[type][0], 0);
        final int tabHeight = BaseRes.getResHeight(RP_TAB_TYPE_RESS[type][0], 0);
        if(flag){
            BaseRes.drawPng(RP_TAB_TYPE_RESS[type][1], x, y - 1, 0, 0, tabWidth, tabHeight + 5, 0, 
                    false);
        }else{
            BaseRes.drawPng(RP_TAB_TYPE_RESS[type][0], x, y, 0);
        }
        final int iconWidth = BaseRes.getResWidth(iconName, 0);
        final int iconHeight = BaseRes.getResHeight(iconName, 0);
        BaseRes.drawPng(iconName, x + (tabWidth - iconWidth)/2, y + (tabHeight - iconHeight)/2, 0);
    }
    
    /**
     * 销毁右侧UI
     * */
    private static void RP_destroy(){
        // Releases the tab group and then the three content sections, mirroring the init calls
        // made at the end of RP_init.
        CommandList.destroy(RP_CMD_LIST_NAME, true);
        ATB_destroy();
        EQU_destroy();
        SLI_destroy();
    }
    
    private static final int CM_CMD_NAME_DX = 2;
    private static int CM_CMD_NAME_DY = 0;
    
    /** 显示起始X坐标 */
    private static int CM_UI_POS_X;
    /** 显示起始Y坐标 */
    private static int CM_UI_POS_Y;
    /** 显示宽度*/
    private static int CM_UI_WIDTH;
    /** 显示高度*/
    private static int CM_UI_HEIGHT;
    
    /** 显示起始X坐标 */
    private static int CM_CMD_POS_X;
    /** 显示起始Y坐标 */
    private static int CM_CMD_POS_Y;
    /** 显示宽度*/
    private static int CM_CMD_WIDTH;
    /** 显示高度*/
    private static int CM_CMD_HEIGHT;
    
    /** 名将列表命令页最大数量 */
    private static int CM_CMD_PAGE_MAX_NUM;
    /** 名将列表命令行之间的间隔 */
    private static int CM_CMD_LINE_SPACE;
    /** 状态图标宽度 */
    private static int CM_ICON_WIDTH;
    /** 名将列表命令组内命令数量 */
    private static int CM_EACH_PAGE_CMD_COUNT;
    
    /** 鼠标选中的命令序号和状态 */
    private static int CM_CMD_MOUSE_INDEX;
    private static int CM_CMD_MOUSE_STATE;
    
    /** 当前选择的名将列表命令的序号 */
    private static int CM_CMD_SELECTED_INDEX;
    /** 名将列表控件x方向的间隔 */
    private static final int CM_UI_DX = 4;
    /** 名将列表控件y方向的间隔 */
    private static final int CM_UI_DY = 6;
    /** 字体类型 */
    private static final int CM_FONT_TYPE = 0;
    /** 字体大小 */
    private static int CM_FONT_SIZE = UIHandler.comFontSize;
    /** 名将列表命令名字 */
    private static final String CM_CMD_LIST_NAME = THIS_CLASS_NAME + "_CM_CMD_LIST";
    /** 翻页控件名字 */
    private static final String CM_PAGE_CONTROL_NAME = THIS_CLASS_NAME + "_CM_CMD_LIST_PAGE_CONTROL";
    /** 滚动文本控件名字 */
    private static final String CM_PAINT_ROLL_FIELD_NAME = THIS_CLASS_NAME + "_CM_MANAGER_NAME";
    /** 翻页控件号码框的宽度 */
    private static final int CM_PAGE_CONTROL_NUM_GROUND_WIDTH = 55;

    /**
     * 初始化名将列表
     * @param x 起始x坐标
     * @param y 起始y坐标
     * @param width 宽度
     * @param height 高度
     * */
    private static void CM_init(int x, int y, int width, int height){
        
        // Stores the outer rectangle. The page control is anchored at the bottom of the inner
        // area, and list rows fill the space above it.
        CM_UI_POS_X = x;
        CM_UI_POS_Y = y;
        CM_UI_WIDTH = width;
        CM_UI_HEIGHT = height;
        
        //实际有效显示区域
        int uix = x + CM_UI_DX;
        int uiy = y + CM_UI_DY;
        int uiw = width - CM_UI_DX * 2;
        // width now means the inner width, so the centering below uses the area inside the
        // CM_UI_DX margins.
        width = uiw;
        
        /************************************初始化翻页控件*******************************************/
        final int pageControlWidth = GeneralManager_M.getPageControlWidth(CM_PAGE_CONTROL_NUM_GROUND_WIDTH);
        final int pageControlHeight = GeneralManager_M.getPageControlHeight();
        final int pageControlx = uix + (width - pageControlWidth) / 2;
        final int pageControly = y + height - CM_UI_DY - pageControlHeight;
        GeneralManager_M.newPageControl(CM_PAGE_CONTROL_NAME, 0xff000000, pageControlx, pageControly, CM_PAGE_CONTROL_NUM_GROUND_WIDTH);
        /********************************************************************************************/
        
        
        /************************************初始化名将命令列表********************************************/
        //初始化字体
        final int maxY = pageControly - CM_UI_DY;
        CM_initFontSize();
        BasePaint.setFont(CM_FONT_TYPE, CM_FONT_SIZE);
        CM_CMD_WIDTH = uiw;
        // A row is as tall as the larger of two text lines and highlight image 8997.
        // CM_CMD_NAME_DY then centers the two lines inside that height.
        CM_CMD_HEIGHT = BaseMath.max(BasePaint.getFontHeight() * 2, BaseRes.getResHeight(8997, 0));
        CM_CMD_NAME_DY = (CM_CMD_HEIGHT - BasePaint.getFontHeight() * 2 )/ 2;
        BasePaint.resetDefaultFont();
        
        //初始化名将命令
        CM_CMD_LINE_SPACE = 2;
        // Computes how many rows fit between the list top and the page control. With a space of
        // 300, a line space of 2 and a row height of 36, (300 - 2) / 38 = 7 rows fit.
        CM_CMD_PAGE_MAX_NUM = (maxY - uiy - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
               
        // Spreads the leftover pixels across the gaps. In the example above, 298 % 38 = 32 and 32
        // / 7 = 4, so the line space grows from 2 to 6.
        CM_CMD_LINE_SPACE += (maxY - uiy - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM;
        
        CM_CMD_POS_X = uix;
        // The first row sits one line space below the inner top.
        CM_CMD_POS_Y = uiy + CM_CMD_LINE_SPACE;
        
        CM_CMD_SELECTED_INDEX = 0;
        
        // Starts the page control at index 0 of 1 page. CM_run later sets the real values.
        GeneralManager_M.setPageControlInfo(CM_PAGE_CONTROL_NAME, 0, 1);
    }
    
    /**
     * 销毁名将列表控件
     * */
    private static void CM_destroy(){
        
        // Per-row roll fields and sprites are named by row index up to CM_CMD_PAGE_MAX_NUM, so
        // this must run while that count still matches what was created.
        GeneralManager_M.destroyPageControl(CM_PAGE_CONTROL_NAME);
        CommandList.destroy(CM_CMD_LIST_NAME, true);
        for(int start = 0; start < CM_CMD_PAGE_MAX_NUM; start++){
            RollField.destroy(CM_PAINT_ROLL_FIELD_NAME + start);
            BaseRes.clearSprite(THIS_CLASS_NAME + "CM_LEVEL_UP_EFFECT_" + start, true);
        }
    }
    
    /**
     * 获取默认宽度
     * @return 宽度
     * */
    private static int CM_getDefaultWidth(){
        // Sets CM_ICON_WIDTH first, because the width formula below adds it.
        CM_initFontSize();
        BasePaint.setFont(CM_FONT_TYPE, CM_FONT_SIZE);
        // Text width is five times the width of sentence 1589 in the list font, plus the name
        // margin, the status icon and two 2-pixel gaps.
        final int nameWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null)) * 5 + CM_CMD_NAME_DX + 2 + CM_ICON_WIDTH + 2;
        BasePaint.resetDefaultFont();
        // The result is the wider of the text row and the page control, plus both CM_UI_DX
        // margins.
        return BaseMath.max(nameWidth, (GeneralManager_M.getPageControlWidth(CM_PAGE_CONTROL_NUM_GROUND_WIDTH))) + CM_UI_DX * 2;
    }
    
    /**
     * 设置名将列表位置命令的个数
     * */
    private static void CM_initCmdNum(int count){
        
        // Status 2 is treated as an existing group. It is kept when its command count already
        // equals count; otherwise it is destroyed and rebuilt.
        final int status = CommandList.newCmdGroup(CM_CMD_LIST_NAME);
        if(status == 2){
            //判断个数不一致才销毁
            if(count == CommandList.getCmdNum(CM_CMD_LIST_NAME)){
                return;
            }
            
            CommandList.destroy(CM_CMD_LIST_NAME, true);
            CommandList.newCmdGroup(CM_CMD_LIST_NAME);
        }
        
        
        // 命令y坐标
        final int uiy = CM_CMD_POS_Y;
        final int cmdy = uiy;
        final int height = CM_CMD_HEIGHT;
        final int width = CM_CMD_WIDTH;
        final int cmdw = width;
        final int cmdh = height;
        final int dy = cmdh + CM_CMD_LINE_SPACE;
        final int x = CM_CMD_POS_X;
        int y = cmdy;
        // Rows are stacked downward from CM_CMD_POS_Y, each CM_CMD_HEIGHT + CM_CMD_LINE_SPACE
        // below the previous one.
        for(int i = 0; i < count; i++){
            final String commandName = CM_CMD_LIST_NAME + "_INDEX_" + i;
            Command.newCmd(commandName, cmdw, cmdh);
            CommandList.addGroupCmd(CM_CMD_LIST_NAME, commandName, x, y);
            y += dy;
        }
        CM_EACH_PAGE_CMD_COUNT = count;
        
        // Clamps the selection into the new row count. For example, selection 5 with 3 rows
        // becomes 2, and with 0 rows it becomes -1.
        if(CM_CMD_SELECTED_INDEX >= count){
            CM_CMD_SELECTED_INDEX = count - 1;
        }
    }
    
    /**
     * 绘制名将列表位置内容
     * */
    private static void CM_paint(){
        //绘制背景
        GeneralManager_M.drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);
        
        //绘制翻页控件
        GeneralManager_M.paintPageControl(CM_PAGE_CONTROL_NAME);

        final int maxCmdNum = CM_EACH_PAGE_CMD_COUNT;
        // With no data, a centered sentence fills the list area instead of rows.
        if(!FamosGeneralManager.isGeneralDataExist()){
            String tip = SentenceExtraction.getSentenceByTitle(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", null);
            BasePaint.drawString(tip,
                    CM_UI_POS_X + (CM_UI_WIDTH - BasePaint.getStringWidth(tip)) / 2,
                    CM_UI_POS_Y + (CM_UI_HEIGHT - BasePaint.getFontHeight()) / 2, 0);
        }
        else{
            //绘制武将命令组信息
            BasePaint.setColor(0xE7CE72);
            final int fontHeight = BasePaint.getFontHeight();
            final int nameDx = CM_CMD_NAME_DX;
            final int nameDy = CM_CMD_NAME_DY;
            
            final int nameLx = CM_CMD_POS_X;
            final int levProfLx = CM_CMD_POS_X;
            final int iconLx = CM_CMD_POS_X;
            
            final int nameLy = CM_CMD_POS_Y;
            final int levProfLabelWidth = CM_CMD_WIDTH - nameDx * 2 - CM_ICON_WIDTH;
            final int dy = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
            String name = null;
            String levProf = null;
            
            int ly = nameLy;
            int levProfLy = ly + fontHeight;
            int iconLy = ly;
            
            // Iterates CM_EACH_PAGE_CMD_COUNT rows, the count CM_run last passed to CM_initCmdNum.
            for(int i = 0; i < maxCmdNum; i++){
                final int[] statusIcons = {8219, 8220, 8217, 8218, 8328};
                
                final byte status = FamosGeneralManager.getGeneralStatus(i);
                
                name = FamosGeneralManager.getGeneralName(i);
                levProf = FamosGeneralManager.getGeneralLevel(i) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) +
                        General.getProf(FamosGeneralManager.getGeneralProfs(i));
                
                
                // Maps the status to an icon slot. Values 0 to 4 are used directly, 5 maps to slot
                // 4, 6 and 8 map to slot 1, and any other value above 4 maps to slot 0.
                short index = 0;
                if(status > statusIcons.length - 1){
                    if(status == 6 || status == 8){
                        index = 1;
                    }
                    else if(status == 5){
                        index = 4;
                    }
                }
                else{
                    index = status;
                }
                
                // The highlight image is drawn for the selected row, and also for the hovered row
                // while CM_run recorded a positive mouse state for it.
                if(i == CM_CMD_SELECTED_INDEX){
                    BaseRes.drawPng(8997, CM_CMD_POS_X + 2, CM_CMD_POS_Y + dy * i, 0);
                }
                else if(CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == i){
                    BaseRes.drawPng(8997, CM_CMD_POS_X + 2, CM_CMD_POS_Y + dy * i, 0);
                }
                
                // Names longer than four characters are cut to their first three plus "..", so a
                // six-character name shows as three characters and two dots.
                if(name.length() > 4){
                    name = name.substring(0, 3) + "..";
                }
                
                /** 绘制名称 */
                int textX = (levProfLabelWidth - BasePaint.getStringWidth(name)) / 2 + nameLx + nameDx;
                BasePaint.drawString(name, textX, nameDy + ly, 0);
                
                /** 绘制职业 */
                textX = (levProfLabelWidth - BasePaint.getStringWidth(levProf)) / 2 + levProfLx + nameDx; 
                BasePaint.drawString(levProf, textX, nameDy + levProfLy, 0);
                
                
                //绘制状态
                BaseRes.drawPng(statusIcons[index], iconLx + levProfLabelWidth, iconLy + CM_CMD_NAME_DY, 0);
                
                iconLy += dy;
                ly += dy;
                levProfLy += dy;
            }  
        }
                
        
    }
    
    /**
     * 初始化CM_ICON_WIDTH
     * */
    private static void CM_initFontSize(){
        // Despite its name, this only records the width of status icon 8217, which row widths and
        // the text column depend on.
        CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
    }
    
    /**
     * 名将列表位置逻辑处理
     * */
    private static void CM_run(){
        // Hover data is cleared each frame, so the highlight lasts only while CommandList keeps
        // reporting the row.
        CM_CMD_MOUSE_STATE = 0;
        CM_CMD_MOUSE_INDEX = -1;
        
        //初始化名将列表组命令
        final int curList = FamosGeneralManager.getGeneralNum();
        // Rebuilds the row commands only when the entry count reported by FamosGeneralManager
        // changes.
        CM_initCmdNum(curList);
        
        //翻页控件逻辑
        final int curPage = FamosGeneralManager.getGeneralPageIdx();
        int maxPage = FamosGeneralManager.getGeneralPageMax();
        
	    // A page maximum of 0 or less is shown as a single page.
	    if(maxPage <= 0){
	    	maxPage = 1;
      	}
        
        // The page control holds a 0-based page while FamosGeneralManager reports a 1-based one.
        // When the two differ, the page has changed, so the selection moves back to the first row.
        if(GeneralManager_M.getPageControlInfo(CM_PAGE_CONTROL_NAME, 0) != (curPage - 1)){
            CM_CMD_SELECTED_INDEX = 0;
        }
        
        GeneralManager_M.setPageControlInfo(CM_PAGE_CONTROL_NAME, curPage - 1, maxPage);
        
        //其它逻辑
        if(!FamosGeneralManager.isGeneralDataExist()){
            return;
        }
        
        // An open tip from either UtilAPI class blocks paging and row input.
        if(UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()){
            return;
        }
        
        // A non-zero result from runPageControl means a page button fired. Its value is added to
        // curPage to form the requested page number, with CM_CMD_PAGE_MAX_NUM as the page size.
        final int pageControlType = GeneralManager_M.runPageControl(CM_PAGE_CONTROL_NAME);
        if(pageControlType != 0){
            if(curPage > 0 || curPage < --maxPage){
                CpGeneral.reqFamousList_Country(curPage + pageControlType, CM_CMD_PAGE_MAX_NUM); 
            }                  
        }
        else{
            // Without paging, a row click becomes the selection. Otherwise, if this list is
            // CommandList's current selection, its index and state become the hover data.
            final int type = CommandList.run(CM_CMD_LIST_NAME);
            if(type >= 0){
                if(CM_CMD_SELECTED_INDEX != type){
                    CM_CMD_SELECTED_INDEX = type;
                }
            }
            else{
                if(GeneralManager_M.stringCmp(CM_CMD_LIST_NAME, CommandList.getSelectCmdListName())){
                    CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
                    CM_CMD_MOUSE_STATE = CommandList.getSelectState();
                }
            }   
        }
    }    

    /**
     * Number of portrait slots in the lower SLI row, computed by SLI_init from the available
     * width.
     */
    private static int CL_SOLDIER_X_CAPACITY;
    static final String CL_SOLDIER_CMD_LIST_NAME = THIS_CLASS_NAME + "_CL_SOLDIER_CMD_LIST_NAME";
    private static final String CL_SOLDIER_PRC_NAME = THIS_CLASS_NAME + "_CL_SOLDIER_PRC_NAME";
    private static int CL_Soldier_changeSoliderType; //兵种转换
    
    /**
     * 获取转换兵种类型
     * @return 转换后兵种类型
     * */
    public static int CL_Soldier_getChangeSoliderType(){
        return CL_Soldier_changeSoliderType;
    }
    
    /** 绘制士兵元素 */
    @SuppressWarnings("unused")
    private static void CL_Soldier_paintEle(int x, int y, int i){
        // The index argument does not change what is drawn; each slot shows frame 9005.
        BaseRes.drawPng(9005, x, y, 0);

    }
    
    private static final int SLI_DX = 5;
    
    private static int SLI_Top_FlagPosX;
    private static int SLI_Top_FlagPosY;
    private static int SLI_Top_IconPosX;
    private static int SLI_Top_IconPosY;
    private static int SLI_Top_GroundPosX;
    private static int SLI_Top_GroundPosY;
    
    private static int SLI_Bottom_FlagPosY;
    
        
    /**
     * Lays out the SLI content as two ground-image bands and a page control. The leftover height
     * is split into four equal gaps: for example, 300 high with 100-pixel grounds and a 20-pixel
     * control gives (300 - 220) / 4 = 20.
     */
    private static void SLI_init(){
        final int uix = RP_ContentPosX;
        final int uiy = RP_ContentPosY;
        final int uiw = RP_ContentWidth;
        final int uih = RP_ContentHeight;
            
        final int groundw = BaseRes.getResWidth(9008, 0);
        final int groundh = BaseRes.getResHeight(9008, 0);
        final int headw = BaseRes.getResWidth(9005, 0);
        final int headh = BaseRes.getResHeight(9005, 0);
        final int pageControlw = GeneralManager_M.getPageControlWidth();
        final int pageControlh = GeneralManager_M.getPageControlHeight();
        
        final int deltay = (uih - (groundh * 2 + pageControlh)) / 4;
        SLI_Top_GroundPosX = uix + (uiw - groundw) / 2;
        SLI_Top_GroundPosY = uiy + deltay;
        
        final int yy = SLI_Top_GroundPosY + groundh + deltay;
        
        final int flagw = BaseRes.getResWidth(8998, 0);
        final int flagh = BaseRes.getResHeight(8998, 0);
        
        final int buttonWidth = UtilAPI.getButtonWidth(3);
        final int buttonHeight = UtilAPI.getButtonHeight(3);
        
        SLI_Top_FlagPosX = SLI_Top_GroundPosX + 5;
        SLI_Top_FlagPosY = SLI_Top_GroundPosY + (groundh - flagh) / 2;
        SLI_Top_IconPosX = SLI_Top_FlagPosX + flagw + 5;
        SLI_Top_IconPosY = SLI_Top_GroundPosY + (groundh - headh) / 2;
        
        // Horizontal gap between the top buttons, taken from the ground width left after the flag,
        // the portrait, 25 pixels and four button widths, divided by 4.
        final int buttonDx = (groundw - (25 + flagw + headw) - buttonWidth * 4) / 4;
        if(CommandList.newCmdGroup(SLI_TOP_CMD_LIST_NAME) == 0){
            // The three type-3 buttons are placed from the ground's right edge leftward, each one
            // button width plus buttonDx before the last.
            int bx = SLI_Top_GroundPosX + groundw - 10 - buttonWidth;
            int by = SLI_Top_GroundPosY + groundh - buttonHeight - 8;
            final int[] names = {2551, 2564, 2558};
            
            for(int i = 0; i < 3; i++){
                final String name = SLI_TOP_CMD_LIST_NAME + "_INDEX_" + i;
                Command.newCmd(name, 3, names[i], names[i]);
                CommandList.addGroupCmd(SLI_TOP_CMD_LIST_NAME, name, bx, by);
                bx -= buttonWidth + buttonDx;
            }
        }
        
        final int deltax = SLI_Top_GroundPosX + groundw - 5 - SLI_Top_IconPosX;
        // Counts how many portrait widths fit between the top icon x and 5 pixels before the
        // ground's right edge. For example, 250 pixels at 60 each gives 4 slots with 10 left over,
        // so dx = 10 / 3 = 3.
        CL_SOLDIER_X_CAPACITY = deltax / headw;
        
        final int dx = (deltax % headw) / (CL_SOLDIER_X_CAPACITY - 1);
        
        SLI_Bottom_FlagPosY = yy;
        
        // Reuses ATB_Top_GroundPosX, so ATB_init must run before SLI_init, which RP_init's call
        // order ensures.
        SLI_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
        SLI_Bottom_GroundBoxPosY = yy - deltay / 2;
        SLI_Bottom_GroundBoxWidth = groundw;
        SLI_Bottom_GroundBoxHeight = uiy + uih - pageControlh - deltay - SLI_Bottom_GroundBoxPosY ;
        
        // Shifts the slot row right by half of what the leftover width does not use. In the
        // example, (10 - 3 × 3) / 2 = 0, so the row starts at the icon x.
        final int startX = SLI_Top_IconPosX + ((deltax % headw) - (CL_SOLDIER_X_CAPACITY - 1) * dx) / 2;
        final int startY = SLI_Bottom_FlagPosY;
        
        if(CommandList.newCmdGroup(CL_SOLDIER_CMD_LIST_NAME) == 0){
            int ax = startX;
            final int ay = startY;
            for(int i = 0; i < CL_SOLDIER_X_CAPACITY; i++){
                final String name = CL_SOLDIER_CMD_LIST_NAME + "_INDEX_" + i;
                Command.newCmd(name, headw, headh);
                CommandList.addGroupCmd(CL_SOLDIER_CMD_LIST_NAME, name, ax, ay);
                ax += dx + headw;
            }
        }
        
        // The page control is centered horizontally, half a gap above the content bottom.
        GeneralManager_M.newPageControl(CL_SOLDIER_PRC_NAME, 0xff000000, uix + (uiw - pageControlw) / 2, uiy + uih - pageControlh - deltay / 2 );
    }

    private static final String SLI_TOP_CMD_LIST_NAME = THIS_CLASS_NAME + "SLI_TOP_CMD_LIST_NAME"; 
    
    private static final int ATB_Top_BoxDx = 5;
    private static int ATB_Top_BoxDy;
    private static int ATB_Top_WordPosX;
    private static int ATB_Top_WordAddY;
    private static int ATB_Top_BoxPosX;
    private static int ATB_Top_BoxPosY;
    private static int ATB_Top_BoxWidth;
    private static int ATB_Top_BoxHeight;
    private static int ATB_Top_GroundDx;
    private static int ATB_Top_GroundDy;

    private static int ATB_Top_GroundPosX;
    private static int ATB_Top_GroundPosY;
    
    
    private static int ATB_Bottom_GroundBoxPosX;
    private static int ATB_Bottom_GroundBoxPosY;
    private static int ATB_Bottom_GroundBoxWidth;
    private static int ATB_Bottom_GroundBoxHeight;
    private static int ATB_Bottom_WordPosX1;
    private static int ATB_Bottom_WordPosX2;
    private static int ATB_Bottom_Dy;
    
    private static int ATB_Bottom_BoxHeight;
    private static int ATB_Bottom_BoxWidth;
    private static int ATB_Bottom_BoxAddy;
    private static int ATB_Bottom_WordWidth;
    private static int ATB_Bottom_WordAddY;
    
    
    private static int ATB_Bottom_PosY;
    
    private static int SLI_Bottom_GroundBoxPosX;
    private static int SLI_Bottom_GroundBoxPosY;
    private static int SLI_Bottom_GroundBoxWidth;
    private static int SLI_Bottom_GroundBoxHeight;
    
    private static final int ATB_TOP_BOX_TYPE = 2;
    private static int ATB_TOP_CONTENT_DX = 5;
    private static final String ATB_VISITED_CMD_LIST_NAME = THIS_CLASS_NAME + "ATB_VISITED_CMD_LIST_NAME";
    
    private static boolean isExistVisit=false;
    
    
    private static final int ATB_BOTTOM_DX = 20;
    private static final int ATB_BOTTOM_BOX_TYPE = 2;
    private static final int ATB_BOTTOM_BOX_DX = 5;
    
    /**
     * True while the visit confirmation tip opened by ATB_run is waiting for an answer. During
     * that time ATB_run only reads the tip result.
     */
    private static boolean ATB_isInConfirmVisit;
    
    /** 装备框类型 */
    private static final int EQU_BOX_TYPE = 2;
    /** 装备信息内容左边距 */
    private static final int EQU_INFO_CONTENT_DX = 5;
    /** 装备UI左右间隔 */
    private static final int EQU_UI_DX = 10;
    
    private static int EQU_IconGroundPosX;
    private static int EQU_IconGroundPosY;
    private static int[] EQU_IconPosXs;
    private static int[] EQU_IconPosYs;
    private static int EQU_InfoPosX;
    private static int EQU_InfoPosY;
    private static int EQU_InfoContentPosX;
    private static int EQU_InfoContentPosY;
    private static int EQU_InfoContentDy;
    private static int EQU_InfoContentWordAddY;
    private static int EQU_InfoContentNumAddY;
    private static int EQU_InfoContentBoxWidth1;
    private static int EQU_InfoContentBoxWidth2;
    private static int EQU_InfoContentBoxHeight;
    
    /**
     * Lays out the attribute tab. A ground image sits at the content top with three label-and-box
     * rows on it; below it are three rows of two label-and-box pairs and a visit button.
     */
    private static void ATB_init(){
        final int uix = RP_ContentPosX;
        final int uiy = RP_ContentPosY;
        final int uiw = RP_ContentWidth;
        final int uih = RP_ContentHeight;      
        ATB_isInConfirmVisit = false;
        
        final int imgH,imgW;
        imgW = BaseRes.getResWidth(9008, 0);
        imgH = (BaseRes.getResHeight(9008, 0));

        
      //*********初始化顶部信息
        //初始化武将图片区域
        ATB_Top_GroundPosX = uix + (uiw - imgW)/2 ;
        ATB_Top_GroundPosY = uiy ;
        final int addY = ATB_Top_GroundPosY + imgH ;
        
        //顶部区域的字
        final int nameW2,nameH2;
        nameW2 =  BaseRes.getResWidth(8975, 0);
        nameH2 = BaseRes.getResHeight(8975, 0);
        //顶部区域的框
        ATB_Top_BoxWidth = BaseRes.getResWidth(8989, 0);
        ATB_Top_BoxHeight = BaseRes.getResHeight(8989, 0) + 2;
        
        //去掉字和框的图片的宽度,将剩余宽度平分
        final int deltaWidthOfLabel = BaseRes.getResWidth(9001, 0);
        // Takes the ground width left after the label, the box, image 9001 and two content gaps,
        // and halves it to get the left margin of the top rows.
        final int deltaWidth = (imgW - nameW2 - ATB_Top_BoxWidth - deltaWidthOfLabel - (ATB_TOP_CONTENT_DX * 2)  )  / 2;
        // Splits the ground height into four gaps around three boxes. For example, a 120-pixel
        // image with 30-pixel boxes gives (120 - 90) / 4 = 7.
        final int deltaHeight = (imgH - (ATB_Top_BoxHeight * 3)) / 4;
        
        
        ATB_Top_GroundDx =  deltaWidth;
        ATB_Top_GroundDy = deltaHeight;
        
        ATB_Top_WordPosX = ATB_Top_GroundPosX + deltaWidth;
        ATB_Top_WordAddY =(ATB_Top_BoxHeight - nameH2 )/ 2 ;//字垂直放在框的中间
        
        ATB_Top_BoxPosX = ATB_Top_WordPosX + nameW2 + ATB_TOP_CONTENT_DX ;
        ATB_Top_BoxPosY = ATB_Top_GroundPosY + deltaHeight; 
        // Vertical offset that centers font-height text inside a top box.
        ATB_Top_BoxDy = (ATB_Top_BoxHeight - BasePaint.getFontHeight()) / 2;//框的数字垂直放在框的中间
        
        
        
        //*********底部初始化
        final int imgW3,imgH3,nameW3,nameH3;
        final int boxW3,boxH3;
        imgW3 = BaseRes.getResWidth(8979, 0);
        imgH3 = (BaseRes.getResHeight(8979, 0));
        nameW3 = BaseRes.getResWidth(9001, 0);
        nameH3 = BaseRes.getResHeight(9001, 0);
        boxW3 = imgW3;
        boxH3 = nameH3;
        
        // Splits the content width, after four label widths, two boxW3 widths and 60 pixels, into
        // the two bottom box widths.
        ATB_Bottom_BoxWidth = (uiw - (nameW3*4 + boxW3*2 + 60) )/2;
        ATB_Bottom_BoxHeight = boxH3;
        ATB_Bottom_BoxAddy = (ATB_Bottom_BoxHeight - BasePaint.getFontHeight()) / 2;
        // The height below the top image is divided into five gaps around four box heights: three
        // rows plus the button line.
        ATB_Bottom_Dy = (uiy + uih - addY - ATB_Bottom_BoxHeight * 4) / 5;
        ATB_Bottom_PosY = ATB_Bottom_Dy + addY + 2;
        ATB_Bottom_WordPosX1 = uix + ATB_BOTTOM_DX;
        // The second column is right-aligned, ending ATB_BOTTOM_DX from the content's right edge.
        ATB_Bottom_WordPosX2 = uix + uiw - (nameW3 + ATB_BOTTOM_DX + ATB_Bottom_BoxWidth + boxW3);
        ATB_Bottom_WordWidth = boxW3;
        ATB_Bottom_WordAddY = (ATB_Bottom_BoxHeight - imgH3) / 2;
        
        
        ATB_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
        ATB_Bottom_GroundBoxPosY = ATB_Bottom_PosY - 6;
        ATB_Bottom_GroundBoxWidth = imgW;
        // The framing box covers the three bottom rows and stops half a gap past the third.
        ATB_Bottom_GroundBoxHeight = ATB_Bottom_PosY + (ATB_Bottom_Dy + ATB_Bottom_BoxHeight) * 3 - ATB_Bottom_Dy/2 - ATB_Bottom_GroundBoxPosY ;
        
        if(CommandList.newCmdGroup(ATB_VISITED_CMD_LIST_NAME) == 0){
            // The type-15 button is placed just below the third bottom row.
            final int x = (uiw - UtilAPI.getButtonWidth(15)) / 2 + ATB_Bottom_WordPosX1;
            final int y = ATB_Bottom_PosY + (ATB_Bottom_Dy + ATB_Bottom_BoxHeight) * 3 + 2;
            final String cmdName = ATB_VISITED_CMD_LIST_NAME+"_INDEX_0";
            Command.newCmd(cmdName, 15, 8687, 8687);
            CommandList.addGroupCmd(ATB_VISITED_CMD_LIST_NAME, cmdName, x, y);
        }

        
    }
    
    private static void ATB_destroy(){
        CommandList.destroy(ATB_VISITED_CMD_LIST_NAME, true);
    }
    
    private static void ATB_paint(){
        final int selectIndex = CM_CMD_SELECTED_INDEX;
        
        
      //***绘制顶部
        //绘制大背景
        BaseRes.drawPng(9008, ATB_Top_GroundPosX, ATB_Top_GroundPosY, 0);
        //绘制文字图片
        int dx=ATB_Top_BoxPosY;
        final int[] idTemp = {8975,8982,2326};
        for(int i = 0; i < 3;++i){
            BaseRes.drawPng(idTemp[i], ATB_Top_WordPosX, ATB_Top_WordAddY + dx, 0);//字的位置+间距
            
            if (i==0)
            {
                // The first row shows the fief name followed by the city name in parentheses.
                UtilAPI.drawBox(ATB_TOP_BOX_TYPE, ATB_Top_BoxPosX, dx, ATB_Top_BoxWidth, ATB_Top_BoxHeight);
                if(FamosGeneralManager.isGeneralDataExist()){
                    final String f = FamosGeneralManager.getGeneralOwnCityNames(selectIndex);
                    final String c = FamosGeneralManager.getGeneralOwnFiefNames(selectIndex);
                    BasePaint.setColor(0xffff00);
                    BasePaint.drawString(c+ "(" + f + ")", ATB_Top_BoxPosX + 5, ATB_Top_BoxDy + dx, 0);
                }  
            }else{
                if (i==1)
                {
                    UtilAPI.drawBox(ATB_TOP_BOX_TYPE, ATB_Top_BoxPosX, dx, ATB_Top_BoxWidth, ATB_Top_BoxHeight);
                    if(FamosGeneralManager.isGeneralDataExist()){
                    	long t=FamosGeneralManager.getGeneralExps(selectIndex);
                    	long tm=FamosGeneralManager.getGeneralExpMaxs(selectIndex);
                        // The experience bar width is proportional to exp over the maximum,
                        // computed in long because both values are long. For example, a 120-pixel
                        // box with 30 of 120 gives a 30-pixel bar.
                        final int d = (int)(ATB_Top_BoxWidth *(t)/tm);
                        
                    	int h=BaseRes.getResHeight(8989, 0);
                        // Draws only the leftmost d pixels of image 8989 as the fill, one pixel
                        // below the box top.
                        BaseRes.drawPng(8989, ATB_Top_BoxPosX, dx+1, 0, 0,d, h, 0,false);
                        BasePaint.setColor(0xffff00);
                        UtilAPI.drawNumStr(t + "/" +tm,-1, ATB_Top_BoxPosX + 5, ATB_Top_BoxDy + dx, true);                      
                    } 
                    
                }else{
                    if (i==2)
                    {
                        UtilAPI.drawBox(ATB_TOP_BOX_TYPE, ATB_Top_BoxPosX, dx, ATB_Top_BoxWidth, ATB_Top_BoxHeight);
                        if(FamosGeneralManager.isGeneralDataExist()){
                            BasePaint.setColor(0xffff00);
                            final short c = FamosGeneralManager.getGeneralStarLevels(selectIndex);
                            UtilAPI.drawNumStr((int)c + SentenceExtraction.getSentenceByTitle(2297, "di_\u661f", null), -1, ATB_Top_BoxPosX + 5, ATB_Top_BoxDy + dx, true);
                        }
                    }
                }
                
            }       
            dx+=(ATB_Top_BoxHeight+ATB_Top_GroundDy);
            
        }
        
       //***绘制底部
        UtilAPI.drawBox(4, ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxPosY, ATB_Bottom_GroundBoxWidth, ATB_Bottom_GroundBoxHeight);
        if(FamosGeneralManager.isGeneralDataExist()){
        	 CommandList.draw(ATB_VISITED_CMD_LIST_NAME);
        }
        
        final int[] iconNames1 = {8979, 8978, 8985, 8980};
        final int[] iconNames3 = {8977, 8988, 8984};
        
        int[] values1=null;
        int[] values3=null;
        if(FamosGeneralManager.isGeneralDataExist()){
            values1 = new int[]{FamosGeneralManager.getGeneralForces(selectIndex), FamosGeneralManager.getGeneralMinds(selectIndex),
            		FamosGeneralManager.getGeneralLeaderships(selectIndex)};
        	values3 = new int[]{FamosGeneralManager.getGeneralAtts(selectIndex), FamosGeneralManager.getGeneralDefs(selectIndex),
        			FamosGeneralManager.getGeneralArmyMaxs(selectIndex)};
        }
        
        
        
        dx = ATB_Bottom_PosY;
        // Each bottom row draws a left pair (force, mind, leadership) and a right pair (attack,
        // defence, army max). The left numbers use drawNumStr and the right ones use drawString.
        for(int i = 0; i < 3; ++i){
            BasePaint.setColor(0xffff00);
            BaseRes.drawPng(iconNames1[i], ATB_Bottom_WordPosX1, ATB_Bottom_WordAddY + dx, 0);
            UtilAPI.drawBox(ATB_BOTTOM_BOX_TYPE,ATB_Bottom_WordPosX1+ATB_Bottom_WordWidth,dx,ATB_Bottom_BoxWidth,ATB_Bottom_BoxHeight);
            if(FamosGeneralManager.isGeneralDataExist()){
            	UtilAPI.drawNumStr( values1[i]+"",-1,ATB_Bottom_WordPosX1 + ATB_Bottom_WordWidth+5,ATB_Bottom_BoxAddy+dx, true);
            }
            BaseRes.drawPng(iconNames3[i], ATB_Bottom_WordPosX2, ATB_Bottom_WordAddY + dx, 0);
            UtilAPI.drawBox(ATB_BOTTOM_BOX_TYPE,ATB_Bottom_WordPosX2+ATB_Bottom_WordWidth,dx,ATB_Bottom_BoxWidth,ATB_Bottom_BoxHeight);
            if(FamosGeneralManager.isGeneralDataExist()){
            	BasePaint.drawString(values3[i]+"",ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth+5,ATB_Bottom_BoxAddy+dx, 0);
            }
            dx+=(ATB_Bottom_Dy+ATB_Bottom_BoxHeight);
            
        }
      
        
    }
    

    private static void ATB_run(){
        // While confirming, only the tip is run. Any non-negative answer closes it, and answer 0
        // also sends a visit request for the selected entry with the current page and page size.
        if(ATB_isInConfirmVisit){
            final int type = UtilAPI.runComTip();
            if(type >= 0){
            	UtilAPI.setHaveTip(false);
            	ATB_isInConfirmVisit = false;
            	/*拜访*/
            	if(type == 0){
            		final int currentPage = FamosGeneralManager.getGeneralPageIdx();
            		CpGeneral.reqFamousVisit(FamosGeneralManager.getGeneralId(CM_CMD_SELECTED_INDEX),currentPage,CM_CMD_PAGE_MAX_NUM); 
            	}
            }
        }else{        	
        	// The visit button is checked only when neither UtilAPI class shows a tip and data
        	// exists.
        	if(!UtilAPI.isHaveTip()&& !valneRen.game.UtilAPI.isHaveTip() && FamosGeneralManager.isGeneralDataExist()){
        		final int actionId = CommandList.run(ATB_VISITED_CMD_LIST_NAME);
                if(actionId >= 0){
                	ATB_isInConfirmVisit = true;
                	final short starLevel = FamosGeneralManager.getGeneralStarLevels(CM_CMD_SELECTED_INDEX);
                	// The value passed to the tip for star level n is values[n - 1], so star 1
                	// gives 100, star 2 gives 500 and star 3 gives 5000.
                	final int[] values = new int[]{100,500,5000};
                	final String[][] vars ={{"武将星级",starLevel +""},{"贡献值",values[starLevel-1] +""}};
                	UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2298, "re_\u540d\u5c06\u62dc\u8bbf", vars), 0);
                }
        	}
			
        }
        
        
    }    
    
    /**
     * Lays out the equipment tab: an icon ground image, vertically centered at the left, and an
     * info image centered in the remaining width to its right.
     */
    private static void EQU_init(){
        final int uix = RP_ContentPosX;
        final int uiy = RP_ContentPosY;
        final int uiw = RP_ContentWidth;
        final int uih = RP_ContentHeight;
        
        //装备图标背景
        final int groundw = BaseRes.getResWidth(8993, 0);
        final int groundh = BaseRes.getResHeight(8993, 0);
        EQU_IconGroundPosX = uix + EQU_UI_DX;
        EQU_IconGroundPosY = uiy + (uih - groundh) / 2;
        
        //装备图标位置
        final int iconw = BaseRes.getResWidth(8995, 0);
        final int iconh = BaseRes.getResHeight(8995, 0);
        // The gaps split the ground image into a 3 × 3 grid of icon cells with four margins on
        // each axis.
        final int iconDx = (groundw - iconw * 3) / 4;
        final int iconDy = (groundh - iconh * 3) / 4;
        EQU_IconPosXs = new int[4];
        EQU_IconPosYs = new int[4];
        // The four slots form a cross. Slot 1 is top middle, slots 0 and 2 are the left and right
        // of the middle row, and slot 3 is bottom middle.
        EQU_IconPosXs[0] = EQU_IconGroundPosX + iconDx;
        EQU_IconPosXs[1] = EQU_IconPosXs[0] + iconDx + iconw;
        EQU_IconPosXs[2] = EQU_IconPosXs[1] + iconDx + iconw;
        EQU_IconPosXs[3] = EQU_IconPosXs[1];
        EQU_IconPosYs[0] = EQU_IconGroundPosY + iconDy + iconh + iconDy;
        EQU_IconPosYs[1] = EQU_IconGroundPosY + iconDy;
        EQU_IconPosYs[2] = EQU_IconPosYs[0];
        EQU_IconPosYs[3] = EQU_IconPosYs[2] + iconDy + iconh;
        // Slots 0 and 2 are pulled 4 pixels toward the center column.
        EQU_IconPosXs[0] += 4;
        EQU_IconPosXs[2] -= 4;
        
        //装备信息
        final int infow = BaseRes.getResWidth(8990, 0);
        final int infoh = BaseRes.getResHeight(8990, 0);
        // Centers the info image between the icon ground's right edge plus EQU_UI_DX and the
        // content's right margin, by averaging the two edges and subtracting half the image width.
        EQU_InfoPosX = (uix + uiw - EQU_UI_DX + (uix + EQU_UI_DX + groundw + EQU_UI_DX) - infow) / 2;
        EQU_InfoPosY = EQU_IconGroundPosY;
        
        final int wordw = BaseRes.getResWidth(8976, 0);
        final int wordh = BaseRes.getResHeight(8976, 0);
        final int word2w = BaseRes.getResWidth(8983, 0);
        EQU_InfoContentBoxHeight = 18;
        // Two 18-pixel box rows with three equal gaps fill the info image height.
        EQU_InfoContentDy = (infoh - EQU_InfoContentBoxHeight * 2) / 3;
        EQU_InfoContentPosX = EQU_InfoPosX + EQU_INFO_CONTENT_DX;
        EQU_InfoContentPosY = EQU_InfoPosY + EQU_InfoContentDy;
        EQU_InfoContentWordAddY = (EQU_InfoContentBoxHeight - wordh) / 2;
        EQU_InfoContentNumAddY = (EQU_InfoContentBoxHeight - BasePaint.getFontHeight()) / 2;
        // The first row holds two label-and-box pairs sharing the width after 15 pixels and two
        // label widths. The second row has one box spanning infow - 10 - word2w.
        EQU_InfoContentBoxWidth1 = (infow - 15 - wordw * 2) / 2;
        EQU_InfoContentBoxWidth2 = infow - 10 - word2w;
    }
    
    private static void EQU_paint(){
        //绘制装备图标
        BaseRes.drawPng(8993, EQU_IconGroundPosX, EQU_IconGroundPosY, 0);
        // Icon images are drawn in slot order 0 to 3, at the cross positions set by EQU_init.
        final int[] iconNames = {8994, 8992, 8995, 8996};
        for(int i = 0; i < 4; i++){
            BaseRes.drawPng(iconNames[i], EQU_IconPosXs[i], EQU_IconPosYs[i], 0);
        }
        
        //绘制装备信息
        final int selectIndex = CM_CMD_SELECTED_INDEX;
        BaseRes.drawPng(8990, EQU_InfoPosX, EQU_InfoPosY, 0);
        BasePaint.setColor(0x00ff00);
        final int wordw = BaseRes.getResWidth(8976, 0);
        final int word2w = BaseRes.getResWidth(8983, 0);
        final int boxw = EQU_InfoContentBoxWidth1;
        final int boxh = EQU_InfoContentBoxHeight;
        
        BaseRes.drawPng(8976, EQU_InfoContentPosX, EQU_InfoContentPosY + EQU_InfoContentWordAddY, 0);
        UtilAPI.drawBox(EQU_BOX_TYPE, EQU_InfoContentPosX + wordw, EQU_InfoContentPosY, boxw, boxh);
        if(FamosGeneralManager.isGeneralDataExist()){
            BasePaint.drawString("" + FamosGeneralManager.getGeneralAtts(selectIndex),
                    EQU_InfoContentPosX + wordw + EQU_INFO_CONTENT_DX, EQU_InfoContentPosY + EQU_InfoContentNumAddY, 0);
        }
        
        // The second pair's label and box positions are measured with the width of image 8976, the
        // same width used for the first pair.
        BaseRes.drawPng(8987, EQU_InfoContentPosX + wordw + boxw + EQU_INFO_CONTENT_DX, EQU_InfoContentPosY + EQU_InfoContentWordAddY, 0);
        UtilAPI.drawBox(EQU_BOX_TYPE, EQU_InfoContentPosX + wordw * 2 + boxw + EQU_INFO_CONTENT_DX, EQU_InfoContentPosY, boxw, boxh);
        if(FamosGeneralManager.isGeneralDataExist()){
            BasePaint.drawString("" + FamosGeneralManager.getGeneralDefs(selectIndex),
                    EQU_InfoContentPosX + wordw * 2 + boxw + EQU_INFO_CONTENT_DX * 2, EQU_InfoContentPosY + EQU_InfoContentNumAddY, 0);
        }
        
        // The second row starts one box height plus EQU_InfoContentDy below the first.
        final int secondRowY = EQU_InfoContentPosY + boxh + EQU_InfoContentDy;
        BaseRes.drawPng(8983, EQU_InfoContentPosX, secondRowY + EQU_InfoContentWordAddY, 0);
        UtilAPI.drawBox(EQU_BOX_TYPE, EQU_InfoContentPosX + word2w, secondRowY, EQU_InfoContentBoxWidth2, boxh);
        if(FamosGeneralManager.isGeneralDataExist()){
            BasePaint.drawString("" + FamosGeneralManager.getGeneralArmyMaxs(selectIndex),
                    EQU_InfoContentPosX + word2w + EQU_INFO_CONTENT_DX, secondRowY + EQU_InfoContentNumAddY, 0);
        }
    }
    
    private static void EQU_run(){
        
    }
    
    private static void EQU_destroy(){
        // The arrays are released, so EQU_init must run again before EQU_paint.
        EQU_IconPosXs = null;
        EQU_IconPosYs = null;
    }
    
    private static void SLI_destroy(){
    }
    
    private static void SLI_run(){
        
    }
    
    /**
     * Draws the soldier tab. The upper band has a flag, label 8972 and one slot at the top icon
     * position. The lower band has a flag, label 8986 and one slot at each position stored in the
     * soldier command group.
     */
    private static void SLI_paint(){    
        int startX;
        int startY;
        
        int dx = 4;
        
        //上半部分
        BaseRes.drawPng(9008, SLI_Top_GroundPosX, SLI_Top_GroundPosY, 0);
        BaseRes.drawPng(8998, SLI_Top_FlagPosX, SLI_Top_FlagPosY, 0);
        BaseRes.drawPng(8972, SLI_Top_FlagPosX + dx, SLI_Top_FlagPosY + 5, 0);
        
        startX = SLI_Top_IconPosX;
        startY = SLI_Top_IconPosY;
        
        int startIndex = 0;
        
        CL_Soldier_paintEle(startX, startY, startIndex);
        
        //绘制翻页控件
        GeneralManager_M.paintPageControl(CL_SOLDIER_PRC_NAME);
        //绘制下半部分
      //绘制大背景
        UtilAPI.drawBox(4, SLI_Bottom_GroundBoxPosX, SLI_Bottom_GroundBoxPosY, SLI_Bottom_GroundBoxWidth, SLI_Bottom_GroundBoxHeight);
        BaseRes.drawPng(8998, SLI_Top_FlagPosX, SLI_Bottom_FlagPosY, 0);
        BaseRes.drawPng(8986, SLI_Top_FlagPosX + dx, SLI_Bottom_FlagPosY + 5, 0);
        
        // startIndex continues from 0, and each lower slot receives its index plus 1.
        for(;startIndex < CL_SOLDIER_X_CAPACITY; startIndex++){
            final String name = CommandList.getCmdName(CL_SOLDIER_CMD_LIST_NAME, startIndex);
            startX = CommandList.getGroupCmdPosX(CL_SOLDIER_CMD_LIST_NAME, name);
            startY = CommandList.getGroupCmdPosY(CL_SOLDIER_CMD_LIST_NAME, name);
            CL_Soldier_paintEle(startX, startY, startIndex + 1);
        }
        
    }

    public static int getCmdMaxNum(){
        // Page size of the CM list. It is 0 until CM_init has run.
        return CM_CMD_PAGE_MAX_NUM;
    }
    
    /**
     * The tip flag is cleared first, then the help list, the list widgets, the right panel and the
     * NewFG groups are released.
     */
    public static void destroy() {
		UtilAPI.setHaveTip(false);
		CommandList.destroy(HELP_COMMAND_LIST_NAME, true);
		CM_destroy();
		RP_destroy();
		// destroyNewFG also sets totalpage to 0, so the list draws as empty until runNewFG reads
		// fresh counts.
		destroyNewFG();
	}
	
	public static void destroyNewFG(){
		// Clears the page counters and releases the button and row groups. GeneralSelIdx keeps its
		// value, and runNewFG resets it if it exceeds the new count.
		pagecountmax=0;
		curpage=0;
		curpagecount=0;
		totalpage=0;
		CommandList.destroy("NEWFGBTNCMD", true);	
		CommandList.destroy("NEWFGLEFTCHECK", true);
	}
	
	private static int helpIconPosX;
    
    private static int helpIconPosY;
    
    private static int helpIconState;
    private static final String HELP_COMMAND_LIST_NAME = THIS_CLASS_NAME + "_HELP";
    private static boolean isInHelp;
    
    /**
     * 帮助按钮逻辑
     * */
    private static void HELP_Run(){
        // Help input is ignored while either UtilAPI class shows a tip. A click sets isInHelp and
        // opens the fixed illustration text; otherwise the button's hover state is copied when
        // this group is CommandList's current selection.
        if(!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip()){
            helpIconState = 0;
            if(CommandList.run(HELP_COMMAND_LIST_NAME) >= 0){
                isInHelp = true;
                CountryPanel.showIllustration("1.\u51e1\u672c\u56fd\u5b98\u5458\uff0c\u53ef\u62dc\u8bbf\u5e76\u6709\u673a\u4f1a\u62db\u52df\u672c\u56fd\u56fd\u738b\u540d\u5c06\u3002\n2.\u5b98\u804c\u9ad8\u4f4e\u53ef\u62dc\u8bbf\u7684\u540d\u5c06\u661f\u7ea7\u4e0d\u540c\u3002\n3.\u5b98\u804c\u4e0e\u58f0\u671b\u7b49\u7ea7\u8d8a\u9ad8\uff0c\u8d8a\u5bb9\u6613\u6210\u529f\u62db\u52df\u3002\n4.\u6bcf\u6b21\u62dc\u8bbf\u9700\u8981\u6d88\u8017\u8d21\u732e\uff1a\u4e09\u661f\u6d88\u80175000\uff0c\u4e8c\u661f\u6d88\u8017500\uff0c\u4e00\u661f\u6d88\u8017100\u3002\n5.\u6bcf\u65e5\u4e00\u6b21\u62dc\u8bbf\u673a\u4f1a\uff0c\u4e8e\u96f6\u65f6\u5237\u65b0\u3002\n6.\u6bcf\u6210\u529f\u62dc\u8bbf\u62db\u52df\u4e00\u540d\u5c06\u540e\uff0c\u540e\u7eed\u62dc\u8bbf\u83b7\u5f97\u540d\u5c06\u673a\u7387\u5c06\u964d\u4f4e\u3002\n7.\u5982\u56fd\u738b\u540d\u5c06\u88ab\u4ed6\u56fd\u4fd8\u864f\uff0c\u672c\u56fd\u6210\u5458\u524d\u5f80\u63a0\u593a\u5c01\u5730\u8425\u6551\u6709\u673a\u4f1a\u62db\u52df\u5230\u8be5\u540d\u5c06\u3002");
            }
            else if(GeneralManager_M.stringCmp(HELP_COMMAND_LIST_NAME, CommandList.getSelectCmdListName())){
                helpIconState = CommandList.getSelectState();
            }
        }
    }
    
    public static void draw() {
		// The list font is set for the whole frame and reset at the end, so every text width
		// measured in between uses it.
		BasePaint.setFont(0, CM_FONT_SIZE);
    	// While isInHelp is set, the illustration replaces the whole list screen.
    	if(isInHelp){
    		CountryPanel.drawIllustration(null, (short)8313);  
    	}else{
    		drawNewFG();  
    	}
    	// Tips are drawn last so they cover the screen: this package's tip first, then the one
    	// from valneRen.game.
    	if(UtilAPI.isHaveTip()){
		    UtilAPI.drawComTip();
		} 
	    if(valneRen.game.UtilAPI.isHaveTip()){
		    valneRen.game.UtilAPI.drawComTip();
		} 
	    BasePaint.resetDefaultFont();
	}
	
	public static int run() {
		// Returns runNewFG's result: 0 after the return control or button 0, otherwise -1.
		return runNewFG();
	}

	public static void init() {
		// Re-reads the font size, because the field was initialized at class load and
		// UIHandler.comFontSize may have changed since then.
		CM_FONT_SIZE = UIHandler.comFontSize;
		initNewFG();
	}
	
	public static void drawNewFG(){
		// A page button uses image 10251 while it is the current selection of "NEWFGBTNCMD" (index
		// 2 for previous, 3 for next), and 10250 otherwise.
		int sor=10250;
        valneRen.game.UtilAPI.drawBox(24,UIHandler.NewSUIMainBakPos[0]-20,UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,UIHandler.NewSUIMainBakPos[2]+40,UIHandler.NewSUIMainBakPos[3]- UIHandler.SUITHeight+5);
        valneRen.game.UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20,UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,UIHandler.NewSUIMainBakPos[2]+40,10529, false);
        UIHandler.drawNewSUIReturn();
          drawNewL();
          int cid=-1;
          String cname=CommandList.getSelectCmdListName();
          // cname can be null when nothing is selected, and in that case cid stays -1.
          if(cname!=null&&cname.equals("NEWFGBTNCMD"))
          cid=CommandList.getSelectIdx();
          if(cid==2){
              sor=10251;
          }
          BaseRes.drawPng(sor, prebtnpos[0], prebtnpos[1], 2);
          sor=10250;
          if(cid==3){
              sor=10251;
          }
        BaseRes.drawPng(sor, postbtnpos[0], postbtnpos[1], 0);
        // The page indicator is centered on pagepos and shown only once a positive page count is
        // known.
        if(totalpage>0){
            UIHandler.drawPageDan(pagepos[0]+pagepos[2]/2, pagepos[1], curpage, totalpage);
        }
        drawNewR();
          // The command group is drawn after both panels, so its buttons appear above them.
          CommandList.draw("NEWFGBTNCMD");
	}
	
	public static void drawNewL(){
		
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], GBW, UIHandler.NewSUIMainBakPos[5]);
		// A count of 0 or less, including the -1 set by initNewFG, shows the empty-list box
		// instead of rows.
		if (totalpage<=0) {
			UtilAPI.drawBox(4, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4]+ 5, GBW-10, UIHandler.NewSUIMainBakPos[5]-10);
			valneRen.game.UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4]+ 10, 0, 0xcccccc);
		} 
		else {
			final int[] iconNames = {8219, 8220, 8217, 8218, 8328};
			int giw = BaseRes.getResWidth(iconNames[0], 0) ;
			int gih = BaseRes.getResHeight(iconNames[0], 0) ;
	        int posx = UIHandler.NewSUIMainBakPos[0] + 5;
	        // Rows start one G_hspace below the panel top and step by G_height + G_hspace, the
	        // same positions initNewFG gives the "NEWFGLEFTCHECK" hit areas.
	        int posy = UIHandler.NewSUIMainBakPos[4] + G_hspace;
	        for(int i=0;i<curpagecount;i++)
	        {
	        	short generalStarLevels=FamosGeneralManager.getGeneralStarLevels(i);
		        String name  = FamosGeneralManager.getGeneralName(i);
		        String lev =FamosGeneralManager.getGeneralLevel(i) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
				String profname = General.getProf(FamosGeneralManager.getGeneralProfs(i));
				lev=lev+profname;
		        short index = 0;
		        // Same icon mapping as CM_paint, keyed here by star level. Values 0 to 4 are used
		        // directly, 5 maps to slot 4, 6 and 8 map to slot 1, and other values above 4 map
		        // to slot 0.
		        if(generalStarLevels > iconNames.length - 1){
		            if(generalStarLevels == 6 || generalStarLevels == 8){
		                index = 1;
		            }
		            else if(generalStarLevels == 5){
		                index = 4;
		            }
		        }
		        else{
		            index = generalStarLevels;
		        }
	        	UtilAPI.drawBox(4, posx, posy, G_width ,G_height );
	        	BasePaint.setColor(0xE7CE72);
	        	
	        	//名字
	        	BasePaint.drawString(name, posx + ((G_width - 10 - giw - BasePaint.getStringWidth(name)) / 2), posy+3, 0);
	        	//等级和职业
	        	BasePaint.drawString(lev, posx + ((G_width - 10 - giw - BasePaint.getStringWidth(lev)) / 2), posy + 6 + BasePaint.getFontHeight() ,0);
	        	// The icon sits 5 pixels inside the row's right edge, vertically centered. The
	        	// text above is centered in the row width minus 10 and the icon width.
	        	BaseRes.drawPng(iconNames[index], posx + G_width - 5 - giw, posy + ((G_height - gih )/2), 0);
	        	//选中画框
	    		if (GeneralSelIdx == i) {
	    			// The selected row gets a type-3 frame 3 pixels larger on every side.
	    			UtilAPI.drawBox(3, posx-3 , posy-3, G_width+6, G_height +6);
	    		}
	    		
	    		posy+=(G_height+G_hspace);
	    		
	    	}
		}
	}
	
	public static void drawNewR(){
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0]+GBW+5, UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2]-GBW-5, UIHandler.NewSUIMainBakPos[5]);
		if (totalpage<=0) {
			UtilAPI.drawBox(4, UIHandler.NewSUIMainBakPos[0]+GBW+5+5, UIHandler.NewSUIMainBakPos[4]+ 5, UIHandler.NewSUIMainBakPos[2]-GBW-5-10, UIHandler.NewSUIMainBakPos[5]-10);
			valneRen.game.UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),UIHandler.NewSUIMainBakPos[0]+GBW+5 + 10, UIHandler.NewSUIMainBakPos[4]+ 10, 0, 0xcccccc);
		} 
		else{
			// The right panel starts 5 pixels right of the list panel, with a further 5-pixel
			// inset for content.
			int posx = UIHandler.NewSUIMainBakPos[0] + GBW + 5 + 5;
	        int posy = UIHandler.NewSUIMainBakPos[4] + 10;
	        int pageWidth=UIHandler.NewSUIMainBakPos[2]-GBW-5-5-5;
	        int roomw = BaseRes.getResWidth(10528, 0);
	        int roomh = BaseRes.getResHeight(10528, 0);
	        int roomInfoWidth = BaseRes.getResWidth(8975, 0);
			int roomInfoHeight = BaseRes.getResHeight(8975, 0);
	        /*	画头像，名字，等级职业*/
	        int dh =UIHandler.NewSUIMainBakPos[5]-5-5-BaseRes.getResHeight(9005, 0)-roomh-5-10;
	        BaseRes.drawPng(9005, posx+5,posy, 0 );
	        BaseRes.drawPng(FamosGeneralManager.getGeneralHeadResIds(GeneralSelIdx), posx+10,posy+5, 0 );
	        BasePaint.drawString(FamosGeneralManager.getGeneralName(GeneralSelIdx),posx + 10+5+BaseRes.getResWidth(9005, 0),posy + 5, 0);
	        
	        BasePaint.drawString(FamosGeneralManager.getGeneralLevel(GeneralSelIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) +
	        		General.getProf(FamosGeneralManager.getGeneralProfs(GeneralSelIdx)),posx + 10+5+BaseRes.getResWidth(9005, 0),posy+5+BasePaint.getFontHeight(), 0);
	        //画详细信息
	        final short[] iconids0 = {8975, 8982, 8971};
	        int ys=5+BaseRes.getResHeight(9005, 0)+posy;
	        final String[] informations = {FamosGeneralManager.getGeneralOwnFiefNames(GeneralSelIdx),
	        		FamosGeneralManager.getGeneralExps(GeneralSelIdx)+"",
	        		FamosGeneralManager.getGeneralStarLevels(GeneralSelIdx) + SentenceExtraction.getSentenceByTitle(2297, "di_\u661f", null)};
	        final int biaogeh=BasePaint.getFontHeight()+6;
	        int biaogew=roomw -5-roomInfoWidth-10;
	        final int biaoge_dy=5;
	    	// Centers the info image within the right panel's content width.
	    	final int x = posx + (pageWidth - (roomw)) / 2;
	        BaseRes.drawPng(10528, x, ys, 0 );
	        for(int i = 0; i < 3; i++){
	        	//每行中心位于背景高度的(2i+1)/6处
	        	final int rowh = roomh * (2 * i + 1) / 3;
	        	BaseRes.drawPng(iconids0[i], x + biaoge_dy, ys + (rowh - roomInfoHeight) / 2, 0);
	        	UtilAPI.drawBox(2, biaoge_dy+biaoge_dy +x + roomInfoWidth, ys + (rowh - biaogeh) / 2, biaogew, biaogeh);
	        	BasePaint.drawString(informations[i], biaoge_dy*3 + x + roomInfoWidth, ys + (rowh - BasePaint.getFontHeight()) / 2, 0);
	        	
		    }
	        ys += roomh;
	        // 画属性
	        final short[] iconids1 = {8979,8974,8978,8981,8985,8973};
			final String[] informationstr = {FamosGeneralManager.getGeneralForces(GeneralSelIdx)+"",
					FamosGeneralManager.getGeneralGrowings(GeneralSelIdx)+"",
					FamosGeneralManager.getGeneralMinds(GeneralSelIdx)+"",
					FamosGeneralManager.getGeneralEscapeAbilitys(GeneralSelIdx)+"",
					FamosGeneralManager.getGeneralLeaderships(GeneralSelIdx)+"",
					FamosGeneralManager.getGeneralFealtys(GeneralSelIdx)+"",
					};
			BasePaint.setColor(0xcccccc);
			int kuanx_dx = 5 + roomInfoWidth;
			// kuan_dx is half of the content width less three margins, one column per half. boxw
			// removes the label width plus 5 and a 10-pixel end gap.
			int kuan_dx=(pageWidth - biaoge_dy*3)/2;
			final int boxw = kuan_dx - kuanx_dx - 10;
			// Each row shows attribute 2i in the left column and 2i + 1 in the right column, then
			// moves down one third of dh.
			for(int i = 0; i < 3; i++){
				UtilAPI.drawBox(2, posx + biaoge_dy+kuanx_dx, ys + (dh/3 - biaogeh)/2, boxw, biaogeh);
	        	UtilAPI.drawBox(2, posx + pageWidth/2 + biaoge_dy + kuanx_dx, ys + (dh/3 - biaogeh)/2, boxw, biaogeh);
	        	//画属性icon
	        	BaseRes.drawPng(iconids1[2*i], posx + biaoge_dy, ys + (dh/3 - roomInfoHeight)/2, 0);
	        	//画属性数值
	        	BasePaint.drawString(informationstr[2*i], posx + biaoge_dy + kuanx_dx + (boxw - BasePaint.getStringWidth(informationstr[2*i]))/2, ys + (dh/3 - BasePaint.getFontHeight())/2, 0);
	        	BaseRes.drawPng(iconids1[2*i+1], posx + pageWidth/2 + biaoge_dy, ys + (dh/3 - roomInfoHeight)/2, 0);
	        	BasePaint.drawString(informationstr[2*i+1], posx + pageWidth/2 + biaoge_dy + kuanx_dx + (boxw - BasePaint.getStringWidth(informationstr[2*i+1]))/2, ys + (dh/3 - BasePaint.getFontHeight())/2, 0);
	        	ys += dh/3;
		        }
	       }
	}
	
	public static void initNewFG(){
		// Measures the page indicator as image 10289 plus two 10288 widths. Row widths must fit it
		// between the two page buttons.
		final int imgw = BaseRes.getResWidth(10289, 0);
		final int nw = BaseRes.getResWidth(10288, 0);
		
		G_wspace=5;
		G_height=BasePaint.getFontHeight()*2+9;
		// Row width is the width of a fixed sample string plus the gap and a status icon, widened
		// if needed to hold two page buttons and the indicator.
		G_width=BasePaint.getStringWidth("88级勇士勇士")+G_wspace+BaseRes.getResWidth(8219, 0);
		G_width=BaseMath.max(G_width, BaseRes.getResWidth(10250, 0)*2 + imgw + (nw*2));
		GBW=G_width+G_wspace*2;
		// If the right panel would end up narrower than info image 10528, the list panel shrinks
		// so the right panel fits exactly.
		if(UIHandler.NewSUIMainBakPos[2]-GBW-5-10<BaseRes.getResWidth(10528, 0)){
			GBW=UIHandler.NewSUIMainBakPos[2]-5-10-BaseRes.getResWidth(10528, 0);
			G_width=GBW-G_wspace*2;
		}
		
        // The previous button's x centers the button, indicator and button group in the row width.
        // Its y puts the buttons 5 pixels above the panel bottom.
        prebtnpos=new short[] {(short)(UIHandler.NewSUIMainBakPos[0]+G_wspace+(G_width-(imgw + (nw*2)))/2-BaseRes.getResWidth(10250, 0)),
    			(short)(UIHandler.NewSUIMainBakPos[4]+UIHandler.NewSUIMainBakPos[5]-5-BaseRes.getResHeight(10250, 0)),
    			(short)(BaseRes.getResWidth(10250, 0)),(short)BaseRes.getResHeight(10250, 0)};
        pagepos=new short[] {(short)(prebtnpos[0]+prebtnpos[2]),prebtnpos[1],(short)(imgw + (nw*2)),prebtnpos[3]};
        postbtnpos=new short[] {(short)(pagepos[0]+pagepos[2]),prebtnpos[1],prebtnpos[2],prebtnpos[3]};
        
        G_hspace=5;
        // Rows fit above the button line at a provisional gap of 5. With a height of 400, 30-pixel
        // buttons and 45-pixel rows, (400 - 5 - 30) / 50 = 7 rows fit.
        pagecountmax=(UIHandler.NewSUIMainBakPos[5]-5-prebtnpos[3])/(G_hspace+G_height);
        // The gap is then widened to spread the slack evenly. In the example, (365 - 315) / 8 = 6.
        G_hspace=(UIHandler.NewSUIMainBakPos[5]-5-prebtnpos[3]-pagecountmax*G_height)/(pagecountmax+1);
        GBH=G_height*pagecountmax+(pagecountmax+1)*G_hspace;
        curpage=1;
        // -1 marks "no data yet" until runNewFG reads real counts.
        totalpage=-1;
        curpagecount=-1;
        int cmw=UtilAPI.getButtonWidth(17);
		
		// The group is destroyed first, so newCmdGroup returns 0 and the buttons are always
		// rebuilt at the current positions.
		CommandList.destroy("NEWFGBTNCMD", true);	
		if(CommandList.newCmdGroup("NEWFGBTNCMD")==0){
				// Index 0 is placed at the right end of the button line and index 1 at its left.
				// Indexes 2 and 3 are the previous and next buttons, sized to their images.
				// runNewFG dispatches on these indexes.
				Command.newCmd("NEWFGBTNCMD" + 0, 17, 2547, 2547);
				Command.newCmd("NEWFGBTNCMD" + 1, 17, 8687, 8687);
				Command.newCmd("NEWFGBTNCMD" + 2, prebtnpos[2], prebtnpos[3]);
				Command.newCmd("NEWFGBTNCMD" + 3, postbtnpos[2], postbtnpos[3]);
			
			
			int py=UIHandler.NewBtnY,px=UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-cmw;
			CommandList.addGroupCmd("NEWFGBTNCMD",  "NEWFGBTNCMD"+0, px,py);
			
			px=UIHandler.NewSUIMainBakPos[0];
			CommandList.addGroupCmd("NEWFGBTNCMD",  "NEWFGBTNCMD"+1, px,py);
			
			px=prebtnpos[0];py=prebtnpos[1];
			CommandList.addGroupCmd("NEWFGBTNCMD",  "NEWFGBTNCMD"+2, px,py);
			
			px=postbtnpos[0];py=postbtnpos[1];
			CommandList.addGroupCmd("NEWFGBTNCMD",  "NEWFGBTNCMD"+3, px,py);
		}
		
		
		CommandList.destroy("NEWFGLEFTCHECK", true);	
		if(CommandList.newCmdGroup("NEWFGLEFTCHECK")==0){
			// One hit area per row, with the same start and step as the rows drawn by drawNewL, so
			// a click index equals a row index.
			int py=UIHandler.NewSUIMainBakPos[4]+G_hspace;
			for(int i=0;i<pagecountmax;i++){
				Command.newCmd("NEWFGLEFTCHECK" + i, G_width,G_height);
				CommandList.addGroupCmd("NEWFGLEFTCHECK",  "NEWFGLEFTCHECK" + i, UIHandler.NewSUIMainBakPos[0]+5,py);
				py+=G_height+G_hspace;
			}
		}
		
        // Requests page 1 with the computed page size and shows a connecting tip while it waits.
        CpGeneral.reqFamousList_Country(curpage,pagecountmax);
        valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2287, "di_请求名将列表", null));
        
        GeneralSelIdx=0;
	}
	
	public static int runNewFG(){
    	int r=0;
    	if(totalpage<=0){
        	totalpage=FamosGeneralManager.getGeneralPageMax();
        	curpagecount = FamosGeneralManager.getGeneralNum();
        }
    	// Page max, page number and entry count are re-read every frame, so the screen follows
    	// whatever FamosGeneralManager currently holds.
    	totalpage = FamosGeneralManager.getGeneralPageMax();
    	curpage=FamosGeneralManager.getGeneralPageIdx();
    	curpagecount = FamosGeneralManager.getGeneralNum();
    	if(GeneralSelIdx>=curpagecount){
    		GeneralSelIdx=0;
    	}
    	
        // While this package's tip is open, answer 0 sends a visit request for the selected entry
        // and answer 1 clears the tip flag. The frame returns -1 either way.
        if(UtilAPI.isTip){
            final int  type = UtilAPI.runComTip();
            if(type == 0 ){
                //发送拜访请求
            	CpGeneral.reqFamousVisit(FamosGeneralManager.getGeneralId(GeneralSelIdx),curpage,pagecountmax);
            	
            } else if(type == 1){
            	UtilAPI.setIsTip(false);
            }	
            r = -1;
        } else {
        	
        	// The return control re-initializes the fief scene for the current fief, sets page
        	// status 9, releases the groups and returns 0.
        	if (UIHandler.runNewSUIReturn() == 0) {
				FiefNewScene.init(FiefNewScene.getCurFiefId());
				PageMain.setTempStatus(9);
				destroyNewFG();
				return r;
			}
            
            if(valneRen.game.UtilAPI.isTip()){
    			
    			// The game tip closes on any non-negative answer, and input stays blocked for this
    			// frame.
    			if(valneRen.game.UtilAPI.runComTip() >= 0){
    				valneRen.game.UtilAPI.setIsTip(false);
    			}
    			
    			r = -1;
    		} else {
    			
    			//主逻辑
                final int index = CommandList.run("NEWFGBTNCMD");
                if(index == 0 ){//返回
                	destroyNewFG();
        		}else{
        			// The visit button does nothing with an empty page, and it opens a tip only
        			// for star levels 1 to 3, the range the values table covers.
        			if(index == 1 && curpagecount > 0){
							final short starLevel = FamosGeneralManager.getGeneralStarLevels(GeneralSelIdx);
                        	final int[] values = new int[]{100,500,5000};
                        	if(starLevel >= 1 && starLevel <= 3){
                        	final String[][] vars ={{"武将星级",starLevel +""},{"贡献值",values[starLevel-1] +""}};
                        	UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2298, "re_\u540d\u5c06\u62dc\u8bbf", vars), 0);
                        	}
        			} else if(index == 2){
		            	//上一页
						if(curpage <= 1){
							curpage = 1;
						}else{
							CpGeneral.reqFamousList_Country(curpage -1,pagecountmax);
							valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2287, "di_请求名将列表", null));
						}
        			} else if(index == 3 && totalpage>0){
		            	//下一页
        				if(curpage >= totalpage){
							curpage = totalpage;
							
						} else {
							CpGeneral.reqFamousList_Country(curpage +1,pagecountmax);
							valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2287, "di_请求名将列表", null));
						}
					
        			}
        			// Row clicks beyond the current entry count are ignored. For example, with 3
        			// entries a click on row 5 leaves the selection unchanged.
        			int catindex = CommandList.run("NEWFGLEFTCHECK");
    				if(catindex>=0&&catindex<curpagecount){
    					GeneralSelIdx=catindex;
    				}
    				r=-1;
        		}
    		}                           

        }
		return r;
	}
	
	public static void visitResult(int resultType,String info){
		
		// Shows the result text in a tip. totalpage is set to the entry count here, and runNewFG
		// replaces it with the page max on its next call.
		valneRen.game.UtilAPI.initComTip(info);
		totalpage = FamosGeneralManager.getGeneralNum();
		
	}
    
}
