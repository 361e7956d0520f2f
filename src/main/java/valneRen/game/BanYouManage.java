/*
 * Runs a three-tab helper screen whose tabs list suggested things to do, hot activities and
 * growth-guide entries. init() clears the cached task ids, shows a connecting tip, sends an empty
 * request and parks in STATUS_ONLYTIP. respBanyou then parses the reply into static arrays, lays
 * out the tab buttons and the first list, and switches to STATUS_MAIN. Each frame run() and draw()
 * dispatch on STATUS. runMainBanyou moves focus between the list and the bottom buttons and hands
 * activations to chooseMainbanyou, which rebuilds a tab's list or opens a detail screen. gotoUI
 * then jumps to another game page; every piece of state is a shared static field.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.BanYou;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.TaskMainModule;

public class BanYouManage
{
    /**
     * Each tab button array holds {x, y, width, height}, built in initMainBanyou; the same
     * rectangle places the tab icon in drawMainBanyou and serves as the pointer hit area in
     * runMainBanyou.
     */
    static short[] button_Cando;
    static short[] button_HotActive;
    static short[] button_Growup;
    //---comlistbanyou---//
    static int BanyouTab_Idx;//0（可以做的事）1（热门活动）2（成长指引）
    static int BanyouMain_Idx;//1：列表 2：底部按钮
    /**
     * Focus on the growth-guide detail screen: 0 lets the info panel scroll, 1 gives focus to its
     * command buttons; runMainGrowupGuide passes mode 3 to whichever of the two is focused and 2
     * to the other.
     */
    static int Growup_mainIdx;
    static int candoMain_idx;//0:背景  1： 按钮
    /**
     * Index of the selected command in comcandodetail, re-read every frame in runMainCandoDetail;
     * commands are added in the order checkbox (0), "现在就取" (1), "指引动画" (2), "返回" (3).
     */
    static int comcandosel;
    /**
     * Selected command in comGrowup, added in the order MM help (0), return (1).
     */
    static int comGrowupSel;
    /**
     * Set whenever the tab changes; while true, the next chooseMainbanyou call rebuilds the list
     * for BanyouTab_Idx instead of acting on a selected row, then clears it.
     */
    static boolean isBanyouTabChoos;
    /**
     * Copied from ListBanyou every frame in runMainBanyou; it indexes doSomethingIDS, activityIDS
     * or the growUP arrays depending on the tab, and the detail screens keep reading it after the
     * list stops running.
     */
    static int ItemList_sel;
    /**
     * Height available to a tab list, computed once in initMainBanyou; each init*List uses it
     * minus 5.
     */
    static int differentList_h;
    /**
     * {x, y, width, height} of the current list, rebuilt by every init*List; drawCandoList also
     * uses it to keep wrapped titles inside the list area.
     */
    static short[] Different_pos;
    /**
     * Height of the detail background box, set by initMainCandoDetail or initGrowupDetail;
     * comparing it with candorectH decides whether the detail text must scroll.
     */
    static int detailBox_h;
    /**
     * Button widths; init and the end of initComInt both leave them equal to UIHandler.OBW and
     * OBW2, and BW2 sizes the two middle buttons of the to-do detail.
     */
    static int BW;
    static int BW2;
    static int chooseBox_h;
    static int upBox_h;
    /**
     * String keys under which this screen registers its widgets with CommandList, ItemList,
     * InfoPanel and BasePaint; the same key must be used to create, run, draw and destroy a
     * widget.
     */
    static String comlistbanyou = "comlistbanyou";
    static String ListBanyou = "listbanyou";
    static String BanYouBakImage = "banyoubakimage";
    static String comcandodetail = "comcandodetail";
    static String infocandodetail = "infocandodetail";
    static String comGrowup = "comgrowup";
    static String infoGrowup = "infogrowup";
    /**
     * Ids of the to-do entries from respBanyou; BanYou is queried with them for the icon, title,
     * content, animation name and gotoUI target.
     */
    static short[] doSomethingIDS;
    /**
     * Hot-activity ids from respBanyou, looked up by drawHotActiveList in TaskManage.taskIds row 1
     * first and row 0 second.
     */
    static long[] activityIDS;
    /**
     * Parallel to activityIDS; reallocated in initHotActiveList and filled during drawing with the
     * taskIds row (1 or 0) where each id was found.
     */
    static byte[] AcitvityType;
    /**
     * Header text from respBanyou, wrapped into the speech box at the top of the main screen.
     */
    static String talk;
    /**
     * growUPTitles and growUPConts are parallel arrays of equal length, read as title/content
     * pairs by respBanyou.
     */
    static String[] growUPTitles;
    static String[] growUPConts;
    /**
     * Dialog rectangle computed by initComInt; initComTip copies its width into UtilAPI before a
     * tip is built.
     */
    static int ComSecondUI_X;
    static int ComSecondUI_Y;
    static int ComSecondUI_W;
    static int ComSecondUI_H;
    static int ComSecondUI_CONTENT_Y;
    /**
     * Reference screen height, 240 or 320 depending on GameCopyer.getIsSmallest; it feeds
     * ComSecondUI_H in the small-screen scaled layout.
     */
    static int SH;
    /**
     * Raised after the reply is parsed and after a tip is dismissed in run().
     */
    public static boolean isDrawAlph = false;
    static int deleteHead_h = 0;
    /**
     * Measured height of the current detail text; when it exceeds detailBox_h - 4 the info panel
     * can take focus and scroll.
     */
    static int candorectH;
    /**
     * State of the "不再显示" checkbox on the to-do detail; cleared every time the detail opens and
     * toggled, then written to the GameManager records, when the checkbox command is activated.
     */
    static boolean isCandosetNoTip;
    static boolean isTaskAchieveRun;		// 正在等待任务数据
    
    /**
     * Sub-states of STATUS_CHOOSECANDO: the detail page, or playing the guide animation through
     * Carton.
     */
    static final byte CandoStatus_Main = 1;
    static final byte CandoStatus_Carton = 2;
    
    
    /**
     * Values of STATUS; run() and draw() dispatch on them, and STATUS_ONLYTIP does nothing beyond
     * the shared tip until respBanyou switches to STATUS_MAIN.
     */
    static final byte STATUS_MAIN = 1;
    static final byte STATUS_CHOOSECANDO = 2;
    static final byte STATUS_CHOOSEHOTACHTIVE = 3;
    static final byte STATUS_CHOOSEHOTGROWGUIDE = 4;
    static final byte STATUS_AWORD = 5;
    static final byte STATUS_ONLYTIP = 6;
    
    static byte CandoStatus;
    
    static byte STATUS;
    

    
    /**
     * Acts on an activation in the main screen and returns 0 to leave the page (run() then returns
     * 0) or -1 to stay. When isBanyouTabChoos is set it only rebuilds the list for the current
     * tab; otherwise it opens the selected row when the list has focus (BanyouMain_Idx 1) or
     * handles the bottom buttons (BanyouMain_Idx 2).
     */
    static int chooseMainbanyou() 
    {
        if (isBanyouTabChoos)
        {
            if (BanyouTab_Idx == 0) 
            {
                initCandoList();
            } 
            else if (BanyouTab_Idx == 1) 
            {
                // 先判断taskIDs 是否已经初始化
                if(TaskManage.taskIds == null)
                {
                    // Task data is fetched first; the list is built later, in runMainBanyou, once
                    // TaskManage.taskIds is no longer null and this flag is still set. Because
                    // init() nulls taskIds, the first visit to this tab always takes this path.
                    isTaskAchieveRun = true;
                    TaskManage.setTaskEntrance((byte) 3);
                    TaskManage.reqFlushTaskList();
                }
                else
                {
                    initHotActiveList();
                }
            } 
            else if (BanyouTab_Idx == 2) 
            {
                initGrowupList();
            }
            // Cleared here so that the next activation acts on the selected row instead of
            // rebuilding again.
            isBanyouTabChoos = false;
        } 
        else 
        {
            if (BanyouMain_Idx == 1) 
            {
                if (BanyouTab_Idx == 0) 
                {
                    // The server is told about every activated to-do row, whether the detail page
                    // or gotoUI follows.
                    reqActivityBanyou(doSomethingIDS[ItemList_sel]);
                    GameManager.loadBanyouRms();
                    // Looks up the id in the saved records. If it is stored with the checkbox set,
                    // the detail page is skipped: with BanYouid {5, 9}, BanYouCheckSet {false,
                    // true} and a selected id of 9, idx becomes 1 and gotoUI(9) runs at once.
                    boolean isRightID = false;
                    int idx = 0;
                    for (int i = 0; i < GameManager.BanyouRmsLength; i++) 
                    {
                        if (GameManager.BanYouid[i] == doSomethingIDS[ItemList_sel]) 
                        {
                            isRightID = true;
                            idx = i;
                            break;
                        }
                    }
                    if (isRightID && GameManager.BanYouCheckSet[idx]) 
                    {
                        gotoUI(doSomethingIDS[ItemList_sel]);
                        return -1;
                    }
                    // STATUS and the sub-state are set here, while initMainCandoDetail builds the
                    // page from the still-selected ItemList_sel.
                    setStatus(STATUS_CHOOSECANDO);
                    initMainCandoDetail();
                    CandoStatus = CandoStatus_Main;
                    return -1;
                } 
                else if (BanyouTab_Idx == 1) 
                {
                    // A hot activity leaves this screen entirely; the activity module is opened on
                    // the selected id.
                    PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
                    ActivityModule.gotoActivity(activityIDS[ItemList_sel]);
                } 
                else if (BanyouTab_Idx == 2) 
                {
                    setStatus(STATUS_CHOOSEHOTGROWGUIDE);
                    initGrowupDetail();
                }
                
            } 
            else if (BanyouMain_Idx == 2) 
            {
                // Tabs 0 and 1 have only the return button, so any activation there leaves the
                // page. Tab 2 has MM help at index 0 and return at index 1.
                if (BanyouTab_Idx != 2) 
                {
                    return 0;
                }
                if (CommandList.getSelectIdx(comlistbanyou) == 0)
                {
                    PageMain.setStatus(PageMain.STATUS_MMHelp);
                    
                    MMhelp.init();
                }
                else if (CommandList.getSelectIdx(comlistbanyou) == 1) 
                {
                    return 0;
                }
                
            }
        }
        return -1;
    }
    
    /**
     * Paints the view for STATUS, then any pending shared tip on top of it; in STATUS_AWORD the
     * tip is the whole view.
     */
    public static void draw() 
    {
        if (STATUS == STATUS_MAIN) 
        {
            drawMainBanyou();
        }
        else if (STATUS == STATUS_CHOOSECANDO)
        {
            drawMainCando();
        }
        else if (STATUS == STATUS_CHOOSEHOTACHTIVE)
        {
            drawMainHotActive();
        }
        else if (STATUS == STATUS_CHOOSEHOTGROWGUIDE)
        {
            drawMainGrowupGuide();
        } 
        else if (STATUS == STATUS_AWORD)
        {
            UtilAPI.drawComTip();
        }
        else if (STATUS == STATUS_ONLYTIP)
        {
            
        }
        if (UtilAPI.isTip) 
        {
            UtilAPI.drawComTip();
        }
        
        
    }
    
    
    /**
     * 可做的事列表绘制
     * @param index
     * @param offX
     * @param offY
     * @param w
     * @param h
     * @param isSel
     */
    static void drawCandoList(int index, int offX, int offY, int w, int h, boolean isSel) 
    {
        short imgIdx_icon = 3788;
        int icon_w = BaseRes.getResWidth(imgIdx_icon, 0);
        int icon_h = BaseRes.getResHeight(imgIdx_icon, 0);
        short sub_Res = 0;
        if (BanYou.getRes(doSomethingIDS[index]) != -1) 
        {
            sub_Res = BanYou.getRes(doSomethingIDS[index]);
        } 
        else 
        {
            sub_Res = 3814;
        }
        
        int sub_picW = BaseRes.getResWidth(sub_Res, 0);
        int sub_picH = BaseRes.getResHeight(sub_Res, 0);
        
        BaseRes.drawPng(imgIdx_icon, offX + 5, offY + (h - icon_h) / 2, 0);
        BaseRes.drawPng(sub_Res, offX + 5 + (icon_w - sub_picW) / 2, offY + (h - sub_picH) / 2, 0);
        if (w - icon_w - 5 > BasePaint.getStringWidth(BanYou.getTitle(doSomethingIDS[index]))) 
        {
            UtilAPI.drawString(BanYou.getTitle(doSomethingIDS[index]), offX + 5 + icon_w + 5, offY + (h - UIHandler.FontH) / 2, 0, isSel ? 0x21ffe7 : 0xab27d);
        } 
        else 
        {
            BasePaint.setColor(isSel ? 0x21ffe7 : 0xab27d);
            
            // Keeps the wrap box inside the list bounds. With the list at y 100, height 200 and a
            // row at offY 280, height 54: 285 + 54 = 339 exceeds 300, so wrapH = 300 - 285 = 15.
            // The top is clamped to y 100 when the row starts above the list.
            int wrapY = (offY + 5 < Different_pos[1]) ? Different_pos[1] : offY + 5;
            int wrapW = w - icon_w - 10;
            int wrapH = (offY + 5 + h) > (Different_pos[1] + Different_pos[3]) ? Different_pos[3] + Different_pos[1] - (offY + 5) : h;
            BasePaint.drawStringRect(BanYou.getTitle(doSomethingIDS[index]), offX + 5 + icon_w + 5,
                    offY + 5, offX + 5 + icon_w + 5, wrapY, wrapW, wrapH);
            
        }
    }
    
    /**
     * Draws a style-4 box over the rectangle computed by initComInt.
     */
    static void drawComSecondUI(String str) 
    {
        UtilAPI.drawBox(4, ComSecondUI_X, ComSecondUI_Y, ComSecondUI_W, ComSecondUI_H);
    }
    
    /**
     * 成长指引列表绘制
     * @param index //条目索引
     * @param offX
     * @param offY
     * @param w
     * @param h
     * @param isSel
     */
    static void drawGrowupList(int index, int offX, int offY, int w, int h, boolean isSel) 
    {
        UtilAPI.drawString(growUPTitles[index], offX + (w - BasePaint.getStringWidth(growUPTitles[index])) / 2, offY + (h - UIHandler.FontH) / 2, 0, isSel ? 0x21ffe7 : 0xab27d);
        UtilAPI.drawButton(offX + 3, offY + h, 10, w - 6, "", false);
    }
    
    /**
     * Draws a hot-activity row only once task data exists. The title comes from
     * TaskManage.taskTitles, row 1 checked before row 0; an id found in neither row is drawn with
     * an empty title and leaves its AcitvityType entry unchanged.
     */
    static void drawHotActiveList(int index, int offX, int offY, int w, int h, boolean isSel) 
    {
        if(TaskManage.taskIds != null)
        {
            boolean isrightID = false;
            String titleStr = "";
            for(int i = 0; i < TaskManage.taskIds[1].length; i++)
            {
                if(activityIDS[index] == TaskManage.taskIds[1][i])
                {
                    isrightID = true;
                    titleStr = TaskManage.taskTitles[1][i];
                    AcitvityType[index] = 1;
                    break;
                }
            }
            if(!isrightID)
            {
                for(int i = 0; i < TaskManage.taskIds[0].length; i++)
                {
                    if(activityIDS[index] == TaskManage.taskIds[0][i])
                    {
                        isrightID = true;
                        titleStr = TaskManage.taskTitles[0][i];
                        AcitvityType[index] = 0;
                        break;
                    }
                }
            }
            
            UtilAPI.drawString(titleStr, offX + (w - BasePaint.getStringWidth(titleStr)) / 2, offY + (h - UIHandler.FontH) / 2, 0, isSel ? 0x21ffe7 : 0xab27d);
            UtilAPI.drawButton(offX + 3, offY + h, 10, w - 8, "", false);
        }
    }
    
    /**
     * Lays out the main screen: the tab commands, a speech box two font lines plus 6 tall holding
     * talk, the portrait icon overlapping the box's lower edge, then the list and, drawn last, the
     * three tab icons.
     */
    static void drawMainBanyou() 
    {
        UIHandler.drawNewSecondUI((short) 10542);
        CommandList.draw(comlistbanyou, BanyouMain_Idx == 2, false);
        short offX = Different_pos[0];
        short offY = Different_pos[1];
        short offW = Different_pos[2];
        short offH = Different_pos[3];
        int icon_h = BaseRes.getResHeight(3820, 0);
        int icon_w = BaseRes.getResWidth(3820, 0);
        int iconOffY = UIHandler.NewSUIMainBakPos[4] + 5;
        int comOffY = iconOffY;
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + icon_w + 5, iconOffY, UIHandler.NewSUIMainBakPos[2] - icon_w - 10, comBowH);
        //  写主文本
        BasePaint.setColor(0xf8a77c);
        int textOffx = UIHandler.NewSUIMainBakPos[0] + icon_w + 10;
        int textOffY = comOffY + 3;
        int textOffW = UIHandler.NewSUIMainBakPos[2] - icon_w - 20;
        int textOffH = comBowH;
        BasePaint.drawStringRect(talk, textOffx, textOffY, textOffx
                , textOffY, textOffW, textOffH);
        BaseRes.drawPng(3820, offX + icon_w / 2 - 5, iconOffY + comBowH - icon_h / 2, 0);
        // 列表为空时显示提示
        if (ItemList.getItemNum(ListBanyou) <= 0) 
        {
            UtilAPI.drawBox(5, offX, offY, offW + 20, offH);
            UtilAPI.drawStokeText(BanyouTab_Idx == 1 ? (isTaskAchieveRun ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null)) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), offX + 5, offY + 10, UIHandler.SysFontColor[0], 0, 0);
        } 
        else 
        {
            int resX = offX;
            int resY = offY;
            int resH = offH;
            // 没有滚动条时列表加宽
            int resW = offW + (ItemList.drawScroll(ListBanyou, resX + offW, resY, resH) ? 0 : 20);
            int tabNum = ItemList.getItemNum(ListBanyou);
            // Row height is index 5 of the list's position info divided evenly among the rows,
            // minus a 3-pixel gap; for example 171 with 3 rows gives 57 - 3 = 54.
            int itemHeight = ItemList.getPosInfo(ListBanyou)[5] / tabNum - 3;
            short offSet = ItemList.getPosInfo(ListBanyou)[4];
            // The caller's clip is saved so that rows scrolled past the list edges are cut off,
            // and it is restored once the loop ends.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(resX, resY, resW, resH);
            for (int i = 0; i < ItemList.getItemNum(ListBanyou); i++) 
            {
                // Skips rows wholly above or below the visible area. With row position 0, height
                // 54 and scroll offset 60, 0 + 54 - 60 = -6 ≤ 0, so that row is not drawn.
                if (ItemList.getItemPos(ListBanyou, i) + itemHeight - offSet <= 0 || ItemList.getItemPos(ListBanyou, i) - offSet > resH) 
                {
                    
                }
                else 
                {
                    // A row counts as selected only while the list, not the bottom buttons, has
                    // focus.
                    boolean isSel = ItemList.getSelectIdx(ListBanyou) == i && BanyouMain_Idx == 1;
                    if (BanyouTab_Idx == 0) 
                    {
                        UtilAPI.drawBox(5, resX, resY + ItemList.getItemPos(ListBanyou, i) - offSet, resW, itemHeight);
                    }
                    // 绘制列表
                    if (BanyouTab_Idx == 0) 
                    {
                        drawCandoList(i, resX, (resY + ItemList.getItemPos(ListBanyou, i) - offSet), resW, itemHeight, isSel);
                    } 
                    else if (BanyouTab_Idx == 1) 
                    {
                        drawHotActiveList(i, resX, (resY + ItemList.getItemPos(ListBanyou, i) - offSet), resW, itemHeight, isSel);
                    } 
                    else if (BanyouTab_Idx == 2) 
                    {
                        drawGrowupList(i, resX, (resY + ItemList.getItemPos(ListBanyou, i) - offSet), resW, itemHeight, isSel);
                    }
                    if (isSel) 
                    {
                        // The selection frame is drawn 2 pixels wider on each side and 3 pixels
                        // taller at top and bottom than the row.
                        UtilAPI.drawBox(3, resX - 2, resY + ItemList.getItemPos(ListBanyou, i) - 3 - offSet, resW + 4, itemHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

        BaseRes.drawPng(3792, button_Cando[0], button_Cando[1], 0);
        BaseRes.drawPng(3794, button_HotActive[0], button_HotActive[1], 0);
        BaseRes.drawPng(3790, button_Growup[0], button_Growup[1], 0);
        
    }
    
    /**
     * Shows either the to-do detail page or the running guide animation, following CandoStatus.
     */
    static void drawMainCando() 
    {
        if (CandoStatus == CandoStatus_Main) 
        {
            drawMainCandoDetail();
        } 
        else if (CandoStatus == CandoStatus_Carton)
        {
            Carton.draw();
        }
    }
    
    /**
     * Draws the to-do detail page: the title in the speech box, a detail box with the scrollable
     * content, and below it the "不再显示" checkbox. The tick image appears when isCandosetNoTip is
     * set, and a focus frame surrounds the checkbox when the buttons have focus at index 0.
     */
    static void drawMainCandoDetail() 
    {
        UIHandler.drawNewSecondUI((short) 10542);
        int icon_h = BaseRes.getResHeight(3820, 0);
        int icon_w = BaseRes.getResWidth(3820, 0);
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        int iconOffY = UIHandler.NewSUIMainBakPos[4] + 5;
        int comOffY = iconOffY;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + icon_w + 5, iconOffY, UIHandler.NewSUIMainBakPos[2] - icon_w - 10, comBowH);
        
        BasePaint.drawStringRect(BanYou.getTitle(doSomethingIDS[ItemList_sel]), UIHandler.NewSUIMainBakPos[0] + icon_w + 10, iconOffY + 3, UIHandler.NewSUIMainBakPos[0] + icon_w + 10, comOffY, UIHandler.NewSUIMainBakPos[2] - icon_w - 20, comBowH);
        
        BaseRes.drawPng(3820, UIHandler.NewSUIMainBakPos[0] + icon_w / 2, comOffY + comBowH - icon_h / 2, 0);
        int check_w = BaseRes.getResWidth(1656, 0);
        int check_h = BaseRes.getResHeight(1656, 0);
        int detailBakOffY = comOffY + comBowH + 5;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,  detailBakOffY, UIHandler.NewSUIMainBakPos[2] - 10, detailBox_h);
        CommandList.draw(comcandodetail, candoMain_idx == 1);
        short infoOffX = InfoPanel.getPosInfo(infocandodetail)[0];
        short infoOffY = InfoPanel.getPosInfo(infocandodetail)[1];
        short infoOffH = InfoPanel.getPosInfo(infocandodetail)[3];
        short infoOffW = InfoPanel.getPosInfo(infocandodetail)[2];
        // The text area is widened by 20 pixels when drawScroll reports no scroll bar; the text is
        // shifted up by the panel's scroll offset at index 5.
        int actRet = InfoPanel.drawScroll(infocandodetail, infoOffX + infoOffW, infoOffY + 5, infoOffH - 10) ? 0 : 20;
        short offset = InfoPanel.getPosInfo(infocandodetail)[5];
        BasePaint.setColor(0x12cba2);
        //  绘制文本
        String contSub = BanYou.getContent(doSomethingIDS[ItemList_sel]);
        BasePaint.drawStrRect(contSub, infoOffX + 5, infoOffY + 5 - offset, infoOffX + 5
                , infoOffY + 5, infoOffW + actRet - 10, (infoOffH - 10), 2);
        //---------绘制不再显示-----------------------------------------------------------------------
        detailBakOffY += (detailBox_h + 5);
        //  绘制checkBox
        BaseRes.drawPng(1656, UIHandler.NewSUIMainBakPos[0] + 10, detailBakOffY, 0);
        // 绘制不再显示
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(59, "di_不再显示", null), UIHandler.NewSUIMainBakPos[0] + check_w + 15, detailBakOffY + (BaseRes.getResHeight(1656, 0) - BasePaint.getFontHeight()) / 2, 0, 0xb3e547);
        // 绘制check
        if (isCandosetNoTip) 
        {
            BaseRes.drawPng(1657, UIHandler.NewSUIMainBakPos[0] + 10, detailBakOffY, 0);
        }
        //---焦点绘制-----------------------------
        if (candoMain_idx == 1 && comcandosel == 0) 
        {
            UtilAPI.drawBox(3, UIHandler.NewSUIMainBakPos[0] + 10 - 3, detailBakOffY - 3, BaseRes.getResWidth(1656, 0) + 6, BaseRes.getResHeight(1656, 0) + 6);
        }
        
    }
    
    /**
     * Draws the growth-guide detail for ItemList_sel in the same layout as the to-do detail,
     * without the checkbox row; the content comes from growUPConts and scrolls the same way.
     */
    static void drawMainGrowupGuide() 
    {
        UIHandler.drawNewSecondUI((short) 10542);
        int icon_h = BaseRes.getResHeight(3820, 0);
        int icon_w = BaseRes.getResWidth(3820, 0);
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        int iconOffY = UIHandler.NewSUIMainBakPos[4] + 5;
        int comOffY = iconOffY;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5 + icon_w, iconOffY, UIHandler.NewSUIMainBakPos[2] - icon_w - 10, comBowH);
        BasePaint.setColor(0xf8a77c);
        BasePaint.drawStringRect(growUPTitles[ItemList_sel], UIHandler.NewSUIMainBakPos[0] + 5 + icon_w + 5, iconOffY + 3, UIHandler.NewSUIMainBakPos[0] + 5 + icon_w + 5, comOffY + 3, UIHandler.NewSUIMainBakPos[2] - 20 - icon_w, comBowH);
        BaseRes.drawPng(3820, UIHandler.NewSUIMainBakPos[0] + icon_w / 2, comOffY + comBowH - icon_h / 2, 0);
        
        int detailbakOffY = comOffY + comBowH + 5;
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, detailbakOffY, UIHandler.NewSUIMainBakPos[2] - 10, detailBox_h);
        CommandList.draw(comGrowup, Growup_mainIdx == 1);
        
        short infoOffX = InfoPanel.getPosInfo(infoGrowup)[0];
        short infoOffY = InfoPanel.getPosInfo(infoGrowup)[1];
        short infoOffH = InfoPanel.getPosInfo(infoGrowup)[3];
        short infoOffW = InfoPanel.getPosInfo(infoGrowup)[2];
        
        int actRet = InfoPanel.drawScroll(infoGrowup, infoOffX + infoOffW, infoOffY + 5, infoOffH - 10) ? 0 : 20;
        
        short offset = InfoPanel.getPosInfo(infoGrowup)[5];
        BasePaint.setColor(0x12cba2);

        BasePaint.drawStrRect(growUPConts[ItemList_sel], infoOffX + 5, infoOffY + 5 - offset, infoOffX + 5
                , infoOffY + 5, infoOffW + actRet - 10, (infoOffH - 10),
                1);
    }
    
    /**
     * The hot-activity detail is drawn entirely by TaskManage.
     */
    static void drawMainHotActive() 
    {
        TaskManage.drawTaskDetail();
    }
    
    /**
     * Opens the game page chosen by BanYou.getGotoWhere for the id, with codes 1 to 16 each
     * setting up a different page; any other code does nothing. Most branches act on the first
     * fief, Fief index 0, or on its city's coordinates.
     */
    public static void gotoUI(short activityID) 
    {
        if (BanYou.getGotoWhere(activityID) == 1) 
        {
            GameCopyer.initial(4);
        }
        else if (BanYou.getGotoWhere(activityID) == 2) 
        {
            PageMain.setStatus(PageMain.STATUS_EXPEDITION);
            Expedition.initMainMenu();
            Expedition.status = 0;
            Expedition.initPoint(1, valneRen.data.City.getCoordinateXs(Fief.getCityId(0)), valneRen.data.City.getCoordinateYs(Fief.getCityId(0)));
        }
        else if (BanYou.getGotoWhere(activityID) == 3) 
        {
            SceneLoading.setFiefId(Fief.getId(0));
            SceneLoading.init(0);
        }
        else if (BanYou.getGotoWhere(activityID) == 4) 
        {
            PageMain.setStatus(PageMain.STATUS_EXPEDITION);
            Expedition.init(Fief.getId(0));
        }
        else if (BanYou.getGotoWhere(activityID) == 5) 
        {
            PageMain.setStatus(PageMain.STATUS_COUNTRY);
            CountryPanel.init();
        }
        else if (BanYou.getGotoWhere(activityID) == 6) 
        {
            SceneLoading.setFiefId(Fief.getId(0));
            SceneLoading.init(0);
            GeneralManage.generalFlushList(0);
            GeneralManage.generalFlushReturn(1);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51, "di_提示招募将领", null));
        }
        else if (BanYou.getGotoWhere(activityID) == 7) 
        {
            valneRen.gameHD.DepotManage.init();
        }
        else if (BanYou.getGotoWhere(activityID) == 8) 
        {
            // Code 8 on platform 3 with no cached map data: the view is centred on the first city,
            // with tile coordinates times 64 (x 3 becomes 192), and a connecting tip is shown.
            // Otherwise SceneLoading runs in mode 2.
            if (World.cacheMapData == null && BaseExt.getCurPatForm() == 3) 
            {
                World.exchangeCoor((valneRen.data.City.getCoordinateXs(valneRen.data.City.getIds()[0])) * 64, (valneRen.data.City.getCoordinateYs(valneRen.data.City.getIds()[0])) * 64);
                initComTip((byte) 1, SentenceExtraction.getSentenceByTitle(1463, "di_联网地图加载", null));
            } 
            else 
            {
                SceneLoading.init(2);
            }
            
        }
        else if (BanYou.getGotoWhere(activityID) == 9) 
        {
            PageMain.setStatus(PageMain.STATUS_FIEF);
            FiefManager.setCurFiefId(Fief.getId(0));
            FiefManager.init();
            LablePanel.setSelectIdx("fTab", 4);
        }
        else if (BanYou.getGotoWhere(activityID) == 10) 
        {
            // The current page is stored as the temp status before the task page opens.
            PageMain.setTempStatus(PageMain.getStatus());
            TaskMainModule.init();
            PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
        }
        else if (BanYou.getGotoWhere(activityID) == 11) 
        {
            // Code 11 takes the first current fief that has a college (getCollege not -1) whose
            // build status is neither 2 nor 3. fief_id is an index into dates, converted to an id
            // below; when no fief qualifies a tip is shown instead.
            int fief_id = 0;
            boolean isRight = false;
            long[] dates = Fief.getCurFiefs();
            for (int i = 0; i < dates.length; i++) 
            {
                if (Fief.getCollege(Fief.getIdx(dates[i])) != -1 && Fief.getBuildStatus(Fief.getIdx(dates[i]), Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(dates[i])))) != 2 && Fief.getBuildStatus(Fief.getIdx(dates[i]), Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(dates[i])))) != 3) 
                {
                    fief_id = i;
                    isRight = true;
                    break;
                }
            }
            if (isRight) 
            {
                FiefNewScene.setIsResetState(false);
                SceneLoading.setFiefId(Fief.getId(Fief.getIdx(dates[fief_id])));
                SceneLoading.init(0);
                FiefManager.initBuild();
                FiefManager.buildIdx = Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(dates[fief_id])));
                FiefManager.buildstatus = 3;
                FiefManager.HouseType = 3;
                FiefManager.initSchool();
                PageMain.setTempStatus(PageMain.getStatus());
                FiefNewScene.UI_status = 8;
                FiefNewScene.status = 1;
            }
            else 
            {
                initComTip((byte) 0, SentenceExtraction.getSentenceByTitle(52, "di_提示书院升级", null));
            }
        } 
        else if (BanYou.getGotoWhere(activityID) == 12) 
        {
            BattleField.init(1, 0);
            BattleField.setBattling(0);
            // Before the battlefield opens, a single zero byte is written to record 2 of a store
            // whose name joins "LightIcon", the chosen partition id and key, and the role name.
            String fileName = "LightIcon" + LoginNew.partition_choosed_id + LoginNew.partition_choosed_key + Role.getName();
            byte[] zero = {(byte) 0};
            BaseIO.openRms(fileName);
            BaseIO.setRecord(fileName, 2, zero);
            BaseIO.closeRms(fileName);
            BattleField.initContinuPointBattling();
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
        }
        else if (BanYou.getGotoWhere(activityID) == 13) 
        {
            PageMain.setStatus(PageMain.STATUS_EXPEDITION);
            Expedition.status = 1;
            Expedition.initMainMenu();
            Expedition.initPoint(0, valneRen.data.City.getCoordinateXs(Fief.getCityId(0)), valneRen.data.City.getCoordinateYs(Fief.getCityId(0)));
            //初始前方战局主点
        }
        else if (BanYou.getGotoWhere(activityID) == 14) 
        {
            PageMain.setStatus(PageMain.STATUS_COUNTRY);
            CountryPanel.init();
            LablePanel.setSelectIdx("country", 3);
        }
        else if (BanYou.getGotoWhere(activityID) == 15) 
        {
            PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
            ActivityModule.init();
        }
        else if (BanYou.getGotoWhere(activityID) == 16) 
        {
            PageMain.setStatus(PageMain.STATUS_ACHIEVE);
            MineAchieve.init(1);
            MineAchieve.setCallStatus(3);
        }
    }
    
    /**
     * Entry point: clearing TaskManage.taskIds forces the hot tab to request fresh task data. The
     * connecting tip stays up and STATUS_ONLYTIP idles until respBanyou has parsed the reply.
     */
    public static void init() 
    {
        TaskManage.taskIds = null;
        // 初始化请求数据中
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
        reqBanyou();
        setStatus(STATUS_ONLYTIP);
        BW = UIHandler.OBW;
        BW2 = UIHandler.OBW2;
    }
    
    /**
     * Rebuilds the command group with only a return button and sizes a list for doSomethingIDS
     * with 54-pixel rows. The list sits below the speech box and the tab buttons: with font 16
     * (box 38), NewSUIMainBakPos[4] 40 and button height 30, ListOffY = 38 + 40 + 10 + 30 + 10 =
     * 128.
     */
    static void initCandoList() 
    {
        CommandList.destroy(comlistbanyou, true);
        String[] btnCmds = { "banyouReturn" };
        short[] longCmdIds = { 2547 };
        Command.newCmd(btnCmds[0], 40, longCmdIds[0], longCmdIds[0], "", UtilAPI.getButtonWidth(40));
        // Commands are placed only when newCmdGroup returns 0.
        int rerun_ret = CommandList.newCmdGroup(comlistbanyou);
        if (rerun_ret == 0) 
        {
            CommandList.addGroupCmd(comlistbanyou, btnCmds[0],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
                            - UtilAPI.getButtonWidth(40),
                    UIHandler.NewBtnY);
        }
        //---------------------------------------------------------------------------------
        int ListOffY = (BasePaint.getFontHeight() * 2 + 6) + UIHandler.NewSUIMainBakPos[4] + 5 + 5
                + BaseRes.getResHeight(3789, 0) + 5 + 5;
        int ListOffH = differentList_h - 5;
        int ListOffX = UIHandler.NewSUIMainBakPos[0] + 5;
        int ListOffW = UIHandler.NewSUIMainBakPos[2] - 30;
        ItemList.destroy(ListBanyou);
        int itemNum = doSomethingIDS.length;
        // Stored in the shared field, because drawMainBanyou and drawCandoList read the list
        // bounds from it.
        Different_pos = new short[] { (short) ListOffX, (short) (ListOffY), (short) ListOffW,
                (short) ListOffH };
        if (ItemList.newItemList(ListBanyou, Different_pos) == 0) 
        {
            for (int i = 0; i < itemNum; i++) 
            {
                ItemList.addItem(ListBanyou, 54);
            }
        }
        // Focus starts on the list when it has rows, otherwise on the bottom buttons.
        if (itemNum > 0) 
        {
            BanyouMain_Idx = 1;
        } 
        else 
        {
            BanyouMain_Idx = 2;
        }
    }
    /**
     * Computes the dialog rectangle used by tips. The first branch runs whenever either screen
     * side is at most 320, so a 240x320 screen takes it. With UI limit 0 the size is fixed and
     * centred; otherwise the width scales with the screen, for example (240 + 176) * 100 / 320 =
     * 130.
     */
    static void initComInt() 
    {
        if (GameCopyer.getIsSmallest()) 
        {
            SH = 240;
        } 
        else 
        {
            SH = 320;
        }
        if (UIHandler.SCREEN_W <= 240 || UIHandler.SCREEN_H <= 240  ||
                UIHandler.SCREEN_W <= 320 || UIHandler.SCREEN_H <= 320)
        {
            if (UIHandler.getClientUiLimite() == 0)
            {
                ComSecondUI_W = 221;
                ComSecondUI_H = 260;
                ComSecondUI_X = (UIHandler.SCREEN_W - ComSecondUI_W) / 2;
                ComSecondUI_Y = (UIHandler.SCREEN_H - ComSecondUI_H) / 2;
            }
            else
            {
                ComSecondUI_W = ((BaseUtil.getScreenW() + 176)* 100 / 320 );
                ComSecondUI_H = SH - 2;
                // X becomes 0 when (240 - W) / 2 + screen width is at most 240; otherwise the
                // dialog is centred.
                ComSecondUI_X = ((240 - ComSecondUI_W) / 2 + BaseUtil.getScreenW()) <= 240 ? 0 : (BaseUtil.getScreenW() - ComSecondUI_W) / 2;
                ComSecondUI_Y = (BaseUtil.getScreenH() - ComSecondUI_H) / 2;
                ComSecondUI_CONTENT_Y = ComSecondUI_Y + UtilAPI.getButtonHeight(9);
            }
            BW = 50;
            BW2 = 70;
        }
        else
        {
            if (UIHandler.getClientUiLimite() == 0)
            {
                ComSecondUI_W = 320;
                ComSecondUI_H = 300;
                ComSecondUI_X = (UIHandler.SCREEN_W - ComSecondUI_W) / 2;
                ComSecondUI_Y = (UIHandler.SCREEN_H - ComSecondUI_H) / 2;
            }
            else
            {
                ComSecondUI_W = ((BaseUtil.getScreenW() + 176)* 100 / 320 );
                // Height scales with the screen and is capped at 350: a 480-pixel screen gives
                // (480 + 208) * 185 / 340 = 374, clamped to 350.
                ComSecondUI_H = ((BaseUtil.getScreenH() + 208)* 185 / 340 );
                ComSecondUI_X = (240 - ComSecondUI_W) / 2 + BaseUtil.getScreenW() > 240 ? ( BaseUtil.getScreenW()- ComSecondUI_W) / 2 : 0;
                if(ComSecondUI_H > 350)
                {
                    ComSecondUI_H = 350;
                }
                ComSecondUI_Y = (BaseUtil.getScreenH() - ComSecondUI_H) / 2;
                ComSecondUI_CONTENT_Y = ComSecondUI_Y + UtilAPI.getButtonHeight(9);
            }
            BW = 50;
            BW2 = 70;
        }
        // Whichever branch ran, BW and BW2 end up as the UIHandler values.
        BW = UIHandler.OBW;
        BW2 = UIHandler.OBW2;
    }
    
    /**
     * Shows a tip: ComT 0 is a plain tip, 1 a connecting tip, 2 a big tip, and any other value
     * builds none. The width is copied before the tip is built, and UtilAPI state is reset
     * afterwards.
     */
    static void initComTip(byte ComT, String tip) 
    {
        UtilAPI.ComSecondUI_W = ComSecondUI_W;
        if (ComT == 0) 
        {
            
            UtilAPI.initComTip(tip);
        } 
        else if (ComT == 1) 
        {
            UtilAPI.initComConnectTip(tip);
        } 
        else if (ComT == 2) 
        {
            UtilAPI.initComBigTip(tip, 0);
        }
        UtilAPI.isDrawAlph = false;
        UtilAPI.reSetUtilAPI();
    }
    
    /**
     * Builds the growth-guide detail: the MM help and return buttons, and an info panel sized to
     * the measured content plus 20. For example, NewSUIMainBakPos[5] 250 and font 16 give
     * detailBox_h = 250 - 53 = 197; text measuring 150 gives 170 < 197, so focus starts on the
     * buttons (1) rather than on the scrolling panel (0).
     */
    static void initGrowupDetail() 
    {
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        detailBox_h = UIHandler.NewSUIMainBakPos[5] - (comBowH + 10 + 5);
        CommandList.destroy(comGrowup, true);
        String[] btnCmds = { 
                "MMhelp",
                "growupReturn" };
        String[] btn_Strs = { "MM帮助","返回" };
        short[] longCmdIds = { 3795, 2547 };
        Command.newCmd(btnCmds[0], 41, longCmdIds[0], longCmdIds[0], btn_Strs[0],
                UtilAPI.getButtonWidth(41));
        Command.newCmd(btnCmds[1], 40, longCmdIds[1], longCmdIds[1], btn_Strs[1],
                UtilAPI.getButtonWidth(40));
        int rerun_val = CommandList.newCmdGroup(comGrowup);
        if (rerun_val == 0) 
        {
            CommandList.addGroupCmd(comGrowup, btnCmds[0], UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY);
            CommandList.addGroupCmd(comGrowup, btnCmds[1],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
                            - UtilAPI.getButtonWidth(40),
                    UIHandler.NewBtnY);
        }
        //-----------------------------------------------------------------
        InfoPanel.destroy(infoGrowup);
        short infoOffX = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
        short infoOffY = (short) (UIHandler.NewSUIMainBakPos[4] + 10 + comBowH + 5);
        short infoOffW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        short infoOffH = (short) (detailBox_h - 5);
        short[] info_Pos = new short[] { infoOffX, infoOffY, infoOffW, infoOffH };
        
        InfoPanel.newInfoPanel(infoGrowup, info_Pos);
        candorectH = UtilAPI.getStringInRectHeight(growUPConts[ItemList_sel], info_Pos[2] - 10) + 20;
        InfoPanel.setSize(infoGrowup, info_Pos[2], candorectH);
        if (candorectH < detailBox_h) 
        {
            Growup_mainIdx = 1;
        } 
        else 
        {
            Growup_mainIdx = 0;
        }
    }
    
    /**
     * Rebuilds the command group with MM help on the left and return on the right, and a list of
     * 30-pixel rows for the growth-guide titles, with focus set as in initCandoList.
     */
    static void initGrowupList() 
    {
        CommandList.destroy(comlistbanyou, true);
        String[] btnCmds = { "mainMMhelp", "banyouReturn" };
        String[] btnStrs = { "", "" };
        short[] longCmdIds = { 3795, 2547 };
        Command.newCmd(btnCmds[0], 41, longCmdIds[0], longCmdIds[0], btnStrs[0],
                UtilAPI.getButtonWidth(41));
        Command.newCmd(btnCmds[1], 40, longCmdIds[1], longCmdIds[1], btnStrs[1],
                UtilAPI.getButtonWidth(40));
        int rerun_ret = CommandList.newCmdGroup(comlistbanyou);
        if (rerun_ret == 0) 
        {
            CommandList.addGroupCmd(comlistbanyou, btnCmds[0], UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY);
            CommandList.addGroupCmd(comlistbanyou, btnCmds[1],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
                            - UtilAPI.getButtonWidth(40),
                    UIHandler.NewBtnY);
        }
        //----------------------------------
        ItemList.destroy(ListBanyou);
        int itemNum = growUPTitles.length;
        //---------------------------------
        int ListOffY = BasePaint.getFontHeight() * 2 + 6 + UIHandler.NewSUIMainBakPos[4] + 5 + 5
                + BaseRes.getResHeight(3789, 0) + 5 + 5;
        int ListOffH = differentList_h - 5;
        int ListOffX = UIHandler.NewSUIMainBakPos[0] + 5;
        int ListOffW = UIHandler.NewSUIMainBakPos[2] - 30;
        Different_pos = new short[] { (short) ListOffX, (short) (ListOffY), (short) ListOffW,
                (short) ListOffH };
        //---------------------------------------------------
        if (ItemList.newItemList(ListBanyou, Different_pos) == 0) 
        {
            for (int i = 0; i < itemNum; i++) 
            {
                ItemList.addItem(ListBanyou, 30);
            }
        }
        //--------------------------------------------------------------------------
        if (itemNum > 0) 
        {
            BanyouMain_Idx = 1;
        } 
        else 
        {
            BanyouMain_Idx = 2;
        }
    }
    
    /**
     * Rebuilds the hot-activity tab with a single return button and 30-pixel rows. AcitvityType is
     * reallocated to match activityIDS before drawing starts filling it in.
     */
    static void initHotActiveList() 
    {
        
        CommandList.destroy(comlistbanyou, true);
        String[] btnCmds = { "banyouReturn" };
        String[] btnStrs = { "", };
        short[] longCmdIds = { 2547, };
        Command.newCmd(btnCmds[0], 40, longCmdIds[0], longCmdIds[0], btnStrs[0],
                UtilAPI.getButtonWidth(40));
        int rerun_ret = CommandList.newCmdGroup(comlistbanyou);
        if (rerun_ret == 0) 
        {
            CommandList.addGroupCmd(comlistbanyou, btnCmds[0],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
                            - UtilAPI.getButtonWidth(40),
                    UIHandler.NewBtnY);
        }
        //----------------------------------
        ItemList.destroy(ListBanyou);
        int itemNum = activityIDS.length;
        AcitvityType = new byte[itemNum];
        //---------------------------------
        int ListOffY = BasePaint.getFontHeight() * 2 + 6 + UIHandler.NewSUIMainBakPos[4] + 5 + 5
                + BaseRes.getResHeight(3789, 0) + 5 + 5;
        int ListOffH = differentList_h - 5;
        int ListOffX = UIHandler.NewSUIMainBakPos[0] + 5;
        int ListOffW = UIHandler.NewSUIMainBakPos[2] - 30;
        Different_pos = new short[] { (short) ListOffX, (short) (ListOffY), (short) ListOffW,
                (short) ListOffH };
        //---------------------------------------------------
        if (ItemList.newItemList(ListBanyou, Different_pos) == 0) 
        {
            for (int i = 0; i < itemNum; i++) 
            {
                ItemList.addItem(ListBanyou, 30);
            }
        }
        //--------------------------------------------------------------------------
        if (itemNum > 0) 
        {
            BanyouMain_Idx = 1;
        } 
        else 
        {
            BanyouMain_Idx = 2;
        }
        
    }
    
    /**
     * Called once the reply is parsed. The three tab buttons share the width in four equal gaps: a
     * width of 300 and buttons 80 wide give a gap of (300 - 240) / 4 = 15, so x offsets 15, 110
     * and 205. All three sit just below the speech box, and the list gets what height remains.
     */
    static void initMainBanyou() 
    {
        initComInt();
        upBox_h = BaseRes.getResHeight(3820, 0) + 4;
        int button_w = BaseRes.getResWidth(3789, 0);
        int button_h = BaseRes.getResHeight(3789, 0);
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        chooseBox_h = button_h;
        differentList_h = UIHandler.NewSUIMainBakPos[5] - chooseBox_h - comBowH - 20;
        int button_offX = (UIHandler.NewSUIMainBakPos[2] - (button_w) * 3) / 4;
        button_Cando = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + button_offX),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5 + comBowH + 5), (short) button_w,
                (short) button_h };
        button_HotActive = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + button_offX * 2 + button_w),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5 + comBowH + 5), (short) button_w,
                (short) button_h };
        button_Growup = new short[] {
                (short) (button_offX * 3 + UIHandler.NewSUIMainBakPos[0] + button_w * 2),
                (short) (comBowH + (UIHandler.NewSUIMainBakPos[4] + 5) + 5), (short) button_w,
                (short) button_h };
        // The to-do list is built first and tab 0 is selected, which makes it the tab shown on
        // entry.
        initCandoList();
        BanyouTab_Idx = 0;
    }
    
    /**
     * Builds the to-do detail: a custom-sized checkbox command sized to the tick box and the text
     * "不再显示此页面", then "现在就取", "指引动画" and "返回". Unlike the growth detail, the measured text height
     * gets no +20 margin. Focus starts on the buttons with "现在就取" selected, and the checkbox
     * starts unticked whatever the saved record holds.
     */
    static void initMainCandoDetail() 
    {
        int comBowH = BasePaint.getFontHeight() * 2 + 6;
        detailBox_h = UIHandler.NewSUIMainBakPos[5] - (comBowH + 20 + BaseRes.getResHeight(1656, 0));
        CommandList.destroy(comcandodetail, true);
        int btnNum = 4;
        String[] btnCmds = { "CHOOSEBOXCANDO", "goneNow", "guideCarton", "candoReturn" };
        String[] btn_Strs = { "CHOOSEBOXCANDO", "现在就取", "指引动画", "返回" };
        short[] longCmdIds = { -1, 3797, 3787, 2547 };
        UtilAPI.getButtonWidth(41);
        int check_w = BaseRes.getResWidth(1656, 0);
        int check_h = BaseRes.getResHeight(1656, 0);
        for (int i = 0; i < btnNum; i++) 
        {
            int buttonW = UtilAPI.getButtonWidth(41);
            if (i == 3) 
            {
                buttonW = UtilAPI.getButtonWidth(40);
            }
            if (i == 0) 
            {
                Command.newCmd(btnCmds[i], check_w + 5 + (BasePaint.getStringWidth("不再显示此页面")), check_h + 2);
                
            } 
            else if (i == 1 || i == 2) 
            {
                Command.newCmd(btnCmds[i], 41, longCmdIds[i], longCmdIds[i], btn_Strs[i],
                        BW2);
            } 
            else 
            {
                Command.newCmd(btnCmds[i], 40, longCmdIds[i], longCmdIds[i], btn_Strs[i], buttonW);
            }
        }
        int rerun_ret = CommandList.newCmdGroup(comcandodetail);
        if (rerun_ret == 0) 
        {
            // checkbox
            CommandList.addGroupCmd(comcandodetail, btnCmds[0], UIHandler.NewSUIMainBakPos[0] + 10,
                    UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5
                            - BaseRes.getResHeight(1656, 0));
            CommandList.addGroupCmd(comcandodetail, btnCmds[1], UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY);
            CommandList.addGroupCmd(comcandodetail, btnCmds[2],
                    UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(41)) / 2,
                    UIHandler.NewBtnY);
            CommandList.addGroupCmd(comcandodetail, btnCmds[3],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
                            - UtilAPI.getButtonWidth(40),
                    UIHandler.NewBtnY);
        }
        //-----------------------------------------------------------------
        InfoPanel.destroy(infocandodetail);
        short infoOffX = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
        short infoOffY = (short) (UIHandler.NewSUIMainBakPos[4] + comBowH + 10);
        short infoOffW = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
        short infoOffH = (short) (detailBox_h - 5);
        short[] info_Pos = new short[] { infoOffX, infoOffY, infoOffW, infoOffH };
        
        InfoPanel.newInfoPanel(infocandodetail, info_Pos);
        candorectH = UtilAPI.getStringInRectHeight(BanYou.getContent(doSomethingIDS[ItemList_sel]), info_Pos[2] - 10);
        InfoPanel.setSize(infocandodetail, info_Pos[2], candorectH);
        candoMain_idx = 1;
        CommandList.setSelectIdx(comcandodetail, 1);
        isCandosetNoTip = false;
    }
    /**
     * Serialises the id as one short and queues it as packet 4131.
     */
    public static void reqActivityBanyou(short banyouid) 
    {
        String nm = "acitvitybanyou";
        BaseIO.openDos(nm);
        BaseIO.writeShort(nm, banyouid);
        byte[] sendbyte = BaseIO.dos2DataArray(nm);
        BaseIO.closeDos(nm);
        PacketBuffer.addSendPacket((short) 4131, sendbyte);
    }
    //-----------------
    public static void reqBanyou() 
    {
        PacketBuffer.addSendPacket((short) 4130, new byte[0]);
    }
    
    public static void respActivityBanyou()
    {
    }
    
    /**
     * Parses, in order: a UTF talk string; a count byte and that many short to-do ids; a count
     * byte and that many long activity ids; a count byte and that many UTF title/content pairs.
     * For example, count 2 followed by two shorts gives doSomethingIDS a length of 2. The
     * connecting tip is turned off before parsing.
     */
    public static void respBanyou(String str) 
    {
        UtilAPI.isTip = false;
        talk = BaseIO.readUTF(str);
        // 做的事需要的信息
        int num = BaseIO.readByte(str);
        doSomethingIDS = new short[num];
        for (int i = 0; i < num; i++) 
        {
            doSomethingIDS[i] = BaseIO.readShort(str);
        }
        // 热门活动需要的
        num = BaseIO.readByte(str);
        activityIDS = new long[num];
        for (int i = 0; i < num; i++) 
        {
            activityIDS[i] = BaseIO.readLong(str);
        }
        // 成长指引
        num = BaseIO.readByte(str);
        growUPTitles = new String[num];
        growUPConts = new String[num];
        for (int i = 0; i < num; i++) 
        {
            growUPTitles[i] = BaseIO.readUTF(str);
            growUPConts[i] = BaseIO.readUTF(str);
        }
        
        if ((BaseExt.getCurPatForm() == 3) || (BaseExt.getCurPatForm() == 3)) 
        {
            PageMain.setStatus(PageMain.STATUS_BANYOU);
        }
        initMainBanyou();
        setStatus(STATUS_MAIN);
        isDrawAlph = true;
    }
    
    /**
     * Runs one frame and returns 0 only when the main page asks to leave. While a tip is showing,
     * only the tip runs, and a result of 0 closes it. A sub-screen that returns 0 drops back to
     * STATUS_MAIN. In STATUS_AWORD any tip result of 0 or more opens the world page and restarts
     * this screen through init().
     */
    public static int run() 
    {
        if (UtilAPI.isTip()) 
        {
            int comtip_ret = UtilAPI.runComTip();
            if (comtip_ret == 0) 
            {
                UtilAPI.setIsTip(false);
                isDrawAlph = true;
            }
        }
        else 
        {
            if (STATUS == STATUS_MAIN) 
            {
                int banyou_mian = runMainBanyou();
                if (banyou_mian == 0)
                {
                    return 0;
                }
            }
            else if (STATUS == STATUS_CHOOSECANDO)
            {
                int cando_ret = runMainCando();
                if (cando_ret == 0)
                {
                    setStatus(STATUS_MAIN);
                }
            }
            else if (STATUS == STATUS_CHOOSEHOTACHTIVE)
            {
                int hotActive_ret = runMainHotActive();
                if (hotActive_ret == 0)
                {
                    setStatus(STATUS_MAIN);
                }
            } 
            else if (STATUS == STATUS_CHOOSEHOTGROWGUIDE)
            {
                int growup_ret = runMainGrowupGuide();
                if (growup_ret == 0)
                {
                    setStatus(STATUS_MAIN);
                }
            }
            else if (STATUS == STATUS_AWORD)
            {
                int tip_ret = UtilAPI.runComTip();
                if (tip_ret >= 0)
                {
                    PageMain.setStatus(PageMain.STATUS_WORLD);
                    World.init();
                    init();
                }
            }
            else if (STATUS == STATUS_ONLYTIP)
            {
                
            }
        }
        return -1;
    }
    
    /**
     * Handles one frame of the main screen. When runNewSUIReturn gives 0, result stays 0 and the
     * page is left. Otherwise, with no button selection running, tab taps and keys are processed,
     * then the commands, then the list; any activation is passed to chooseMainbanyou.
     */
    static int runMainBanyou() 
    {
        int result = 0;
        if (UIHandler.runNewSUIReturn() != 0) 
        {
            // The hot list deferred in chooseMainbanyou is built here, on the first frame after
            // task data has arrived.
            if (BanyouTab_Idx == 1 && TaskManage.taskIds != null)
            {
                if(isTaskAchieveRun)
                {
                    isTaskAchieveRun = false;
                    initHotActiveList();
                }
            }
            int button_ret = UtilAPI.runButtonSelect();
            if (button_ret == 0) 
            {
                // Tapping a tab other than the current one clears the list, starts a button
                // selection on that tab's rectangle and flags the change. The method returns -1 at
                // once, so the rebuild happens in a later call to chooseMainbanyou.
                if (BanyouTab_Idx != 0 && BaseInput.isPointerAction(1,
                        button_Cando[0], button_Cando[1], button_Cando[2], button_Cando[3])) 
                {
                    ItemList.delAllItem(ListBanyou);
                    UtilAPI.initButtonSelect(button_Cando[0], button_Cando[1], button_Cando[2],
                            button_Cando[3]);
                    BanyouTab_Idx = 0;
                    isBanyouTabChoos = true;
                    return -1;
                }
                if (BanyouTab_Idx != 1 && BaseInput.isPointerAction(1,
                        button_HotActive[0], button_HotActive[1], button_HotActive[2],
                        button_HotActive[3])) 
                {
                    ItemList.delAllItem(ListBanyou);
                    UtilAPI.initButtonSelect(button_HotActive[0], button_HotActive[1],
                            button_HotActive[2], button_HotActive[3]);
                    BanyouTab_Idx = 1;
                    isBanyouTabChoos = true;
                    return -1;
                }
                if (BanyouTab_Idx != 2 && BaseInput.isPointerAction(1,
                        button_Growup[0], button_Growup[1], button_Growup[2], button_Growup[3])) 
                {
                    ItemList.delAllItem(ListBanyou);
                    UtilAPI.initButtonSelect(button_Growup[0], button_Growup[1], button_Growup[2],
                            button_Growup[3]);
                    BanyouTab_Idx = 2;
                    isBanyouTabChoos = true;
                    return -1;
                }
                //-----------------------------------------------------------------------------------------------------
                if (BaseInput.isSingleKeyPressed(4)) 
                {
                    ItemList.delAllItem(ListBanyou);
                    if (BanyouTab_Idx > 0 && BanyouTab_Idx < 3) 
                    {
                        BanyouTab_Idx--;
                    }
                    isBanyouTabChoos = true;
                    BaseInput.clearState();
                    result = 1;
                } 
                else if (BaseInput.isSingleKeyPressed(8)) 
                {
                    ItemList.delAllItem(ListBanyou);
                    if (BanyouTab_Idx >= 0 && BanyouTab_Idx < 2) 
                    {
                        BanyouTab_Idx++;
                    }
                    isBanyouTabChoos = true;
                    BaseInput.clearState();
                    result = 1;
                } 
                else if (BaseInput.isSingleKeyPressed(262144)) 
                {
                    UtilAPI.initButtonSelect();
                    BanyouMain_Idx = 2; // 底部 按钮
                    if (BanyouTab_Idx == 2) 
                    {
                        CommandList.setSelectIdx(comlistbanyou, 1);
                    }
                    BaseInput.clearState();
                } 
                else if (BanyouTab_Idx == 2 && BaseInput.isSingleKeyPressed(131072)) 
                {
                    UtilAPI.initButtonSelect();
                    BanyouMain_Idx = 2;
                    CommandList.setSelectIdx(comlistbanyou, 0);
                    BaseInput.clearState();
                } 
                else if (BanyouMain_Idx == 2 && CommandList.getSelectIdx(comlistbanyou) == 0
                        && BaseInput.isSingleKeyPressed(1)) 
                {
                    BanyouMain_Idx = 1;
                    BaseInput.clearState();
                }
                // ----------------------------------------------------------------------------------------------------------
                String com_ret = CommandList.run(comlistbanyou, BanyouMain_Idx == 2 ? 3 : 2);
                if (com_ret.endsWith("1") == true) 
                {
                    BanyouMain_Idx = 2;
                } 
                else if (com_ret.endsWith("2") == true) 
                {
                    BanyouMain_Idx = 2;
                    result = 1;
                }
                // 判断如果还是没有条目传动按钮选中---------------------------------------
                if (ItemList.getItemNum(ListBanyou) <= 0 && BanyouMain_Idx == 1) 
                {
                    BanyouMain_Idx = 2;
                } 
                else 
                {
                    // 列表-------------------------------------------------------
                    int list_ret = ItemList.runItemList(ListBanyou, BanyouMain_Idx != 1 ? 2 : 3);
                    ItemList_sel = ItemList.getSelectIdx(ListBanyou);
                    if (list_ret == ItemList.getItemNum(ListBanyou) && BanyouMain_Idx == 1) 
                    {
                        BanyouMain_Idx = 2; // 底部 按钮
                        BaseInput.clearState();
                    } 
                    else if (list_ret <= -100) 
                    {
                        BanyouMain_Idx = 1;
                    } 
                    else if (list_ret >= 10000) 
                    {
                        BanyouMain_Idx = 1;
                        result = 1;
                        BaseInput.clearState();
                    } 
                    else if (list_ret == -1) 
                    {
                        BaseInput.clearState();
                    }
                }
            }
            // chooseMainbanyou runs only when something was activated (result != 0) or the button
            // selection reported 2.
            if (button_ret != 2 && result == 0) 
            {
                result = -1;
            } 
            else 
            {
                result = chooseMainbanyou();
            }
        }
        return result;
    }
    
    /**
     * Runs the detail page or the animation. When Carton reports the animation is over, gotoUI
     * opens the entry's target; CandoStatus is not reset here.
     */
    static int runMainCando() 
    {
        if (CandoStatus == CandoStatus_Main) 
        {
            int run_ret = runMainCandoDetail();
            if (run_ret == 0) 
            {
                return 0;
            }
        } 
        else if (CandoStatus == CandoStatus_Carton)
        {
            Carton.run();
            if (Carton.getIsOver()) 
            {
                gotoUI(doSomethingIDS[ItemList_sel]);
                return -1;
            }
        }
        return -1;
    }
    
    /**
     * Handles one frame of the to-do detail, returning 0 only when return is activated. Key 1 on
     * the checkbox hands focus to the info panel when the text is taller than detailBox_h - 4. The
     * panel gives focus back when it returns 2 or when its info index 3 is at least index 7.
     */
    static int runMainCandoDetail() 
    {
        int result = 0;
        if (UIHandler.runNewSUIReturn() != 0) 
        {
            int close_ret = UtilAPI.runButtonSelect();
            if (close_ret == 0) 
            {
                //-------------------------------------------------------------------------------------
                if (candoMain_idx == 1 && comcandosel == 0
                        && BaseInput.isSingleKeyPressed(1)
                        && candorectH > detailBox_h - 4) 
                {
                    candoMain_idx = 0;
                    BaseInput.clearState();
                }
                // 列表
                int con_ret = InfoPanel.run(infocandodetail, candoMain_idx == 0 ? 3 : 2);
                if (candorectH >= detailBox_h - 4 && candoMain_idx == 0
                        && (con_ret == 2 || (InfoPanel.getPosInfo(infocandodetail)[3] >= InfoPanel.getPosInfo(infocandodetail)[7]))) 
                {
                    candoMain_idx = 1;
                    if (con_ret == 2) 
                    {
                        BaseInput.clearState();
                    }
                }
                
                String cand_ret = CommandList.run(comcandodetail, candoMain_idx == 1 ? 3 : 2);
                comcandosel = CommandList.getSelectIdx(comcandodetail);
                if (cand_ret.endsWith("1") == true) 
                {
                    candoMain_idx = 1;
                    return -1;
                } 
                else if (cand_ret.endsWith("2") == true) 
                {
                    // A command activation is converted into the same close_ret == 2 path that a
                    // completed button selection takes.
                    close_ret = 2;
                    BaseInput.clearState();
                }
                //---------------------------------------------------------------------------------
            }
            if (close_ret == 2) 
            {
                if (comcandosel == 0) 
                {
                    boolean isExit = false;
                    GameManager.loadBanyouRms();
                    // The tick is toggled first, then saved. An id already in the records is
                    // updated in place; otherwise the arrays are copied one longer with the new id
                    // appended. For example, ids {5, 9} plus 12 become {5, 9, 12}, with the new
                    // check value last.
                    isCandosetNoTip = !isCandosetNoTip;
                    int i = 0;
                    // 判断是否存在id，存在直接当前数值
                    for (i = 0; i < GameManager.BanyouRmsLength; i++) 
                    {
                        if (GameManager.BanYouid[i] == doSomethingIDS[ItemList_sel]) 
                        {
                            isExit = true;
                            break;
                        }
                    }
                    if (isExit == true) 
                    {
                        GameManager.BanYouCheckSet[i] = isCandosetNoTip;
                        GameManager.closeBanyouRms(GameManager.BanYouCheckSet,
                                GameManager.BanyouRmsLength, GameManager.BanYouid);
                    } 
                    else 
                    {
                        short[] ids = new short[GameManager.BanyouRmsLength + 1];
                        boolean[] checks = new boolean[GameManager.BanyouRmsLength + 1];
                        // 新建记录&&增加新条目
                        for (int j = 0; j < GameManager.BanyouRmsLength + 1; j++) 
                        {
                            // 赋值
                            if (j < GameManager.BanyouRmsLength) 
                            {
                                ids[j] = GameManager.BanYouid[j];
                                checks[j] = GameManager.BanYouCheckSet[j];
                                continue;
                            }
                            // 添加
                            ids[j] = doSomethingIDS[ItemList_sel];
                            checks[j] = isCandosetNoTip;
                        }
                        GameManager.closeBanyouRms(checks, GameManager.BanyouRmsLength + 1, ids);
                    }
                } 
                else if (comcandosel == 1) 
                {
                    gotoUI(doSomethingIDS[ItemList_sel]);
                   
                }
                else if (comcandosel == 2)
                {
                    // An entry with an empty animation name gets a tip; otherwise the page
                    // switches to the Carton sub-state and starts the animation.
                    if (BanYou.getCarton(doSomethingIDS[ItemList_sel]).equals("") == true) 
                    {
                        initComTip((byte) 0,
                                SentenceExtraction.getSentenceByTitle(
                                        57,
                                        "di_提示动画数据", null));
                    } else
                    {
                        CandoStatus = CandoStatus_Carton;
                        MainMenu.setStartCartonPress(true);
                        Carton.init(BanYou.getCarton(doSomethingIDS[ItemList_sel]));
                        Carton.setCartonReturn(-1);
                    }
                }
                else if(comcandosel == 3)
                {
                    // result is still 0 here, so run() returns this page to STATUS_MAIN.
                    return result;
                }
            }
            // -1 keeps the detail page open after any handled action.
            result = -1;
        }
        return result;
    }
    
    /**
     * Handles one frame of the growth-guide detail, returning 0 only when return is activated.
     * Keys 131072 and 262144 jump straight to MM help or return. Actions run only when a selection
     * completes while the buttons have focus; MM help clears the BanYouBakImage image before
     * switching page.
     */
    static int runMainGrowupGuide() 
    {
        int result = 0;
        if (UIHandler.runNewSUIReturn() != 0) 
        {
            int close_ret = UtilAPI.runButtonSelect();
            //------------------------------------------------------
            if (close_ret == 0) 
            {
                if (Growup_mainIdx == 1 && comGrowupSel == 0
                        && candorectH > detailBox_h - 4
                        && BaseInput.isSingleKeyPressed(1)) 
                {
                    Growup_mainIdx = 0;
                    BaseInput.clearState();
                } 
                else
                {
                    if (BaseInput.isSingleKeyPressed(131072)) 
                    {
                        UtilAPI.initButtonSelect();
                        Growup_mainIdx = 1;
                        CommandList.setSelectIdx(comGrowup, 0);
                        BaseInput.clearState();
                        return -1;
                    } 
                    else if (BaseInput.isSingleKeyPressed(262144))
                    {
                        UtilAPI.initButtonSelect();
                        Growup_mainIdx = 1;
                        CommandList.setSelectIdx(comGrowup, 1);
                        BaseInput.clearState();
                        return -1;
                    }
                }
                // 列表
                int con_ret = InfoPanel.run(infoGrowup, Growup_mainIdx == 0 ? 3 : 2);
                if (candorectH >= detailBox_h - 4 && Growup_mainIdx == 0
                        && (con_ret == 2 || (InfoPanel.getPosInfo(infoGrowup)[3] >= InfoPanel.getPosInfo(infoGrowup)[7])))
                {
                    Growup_mainIdx = 1;
                    if (con_ret == 2)
                    {
                        BaseInput.clearState();
                    }
                }
                // 按钮
                String cand_ret = CommandList.run(comGrowup, Growup_mainIdx == 1 ? 3 : 2);
                comGrowupSel = CommandList.getSelectIdx(comGrowup);
                if (cand_ret.endsWith("1") == true) 
                {
                    Growup_mainIdx = 1;
                    return -1;
                } 
                else if (cand_ret.endsWith("2") == true) 
                {
                    close_ret = 2;
                }
                //---------------------------------------------------------------------------------
            }
            if (close_ret == 2 && Growup_mainIdx == 1) 
            {
                comGrowupSel = CommandList.getSelectIdx(comGrowup);
                if(comGrowupSel == 0)
                {
                    BasePaint.clearImage(BanYouBakImage);
                    PageMain.setStatus(PageMain.STATUS_MMHelp);
                    MMhelp.init();
                }
                else if(comGrowupSel == 1)
                {
                    return 0;
                }
            }
            result = -1;
        }
        return result;
    }
    
    /**
     * The hot-activity detail is run entirely by TaskManage and never asks to leave, since it
     * always returns -1.
     */
    static int runMainHotActive() 
    {
        int result = 0;
        TaskManage.runTaskDetail();
        result = -1;
        return result;
    }
    
    /**
     * Only records the state; callers build the matching sub-screen themselves, as
     * chooseMainbanyou does with initMainCandoDetail.
     */
    public static void setStatus(byte s)
    {
        STATUS = s;
    }
}
