/*
 * Runs an account-cancellation flow as a step machine over static state: update() is polled each
 * frame and dispatches on currentStep, and draw() renders the panel for the same step.
 * startProtocolLoad either shows locally stored agreement text or first fetches its address and
 * body through STEP_ACCESS (handleProtocolLoad, then loadProtocolData), then calls itself again.
 * Agreement screens lead from the cancel conditions to the cancel agreement, then to real-name
 * entry or straight to the cooling-off notice, a typed confirmation phrase and Account's unbinding
 * dialog. Network replies reach the on...Response methods from outside this class and move the
 * flow on. Each init method must run before the draw and input methods that read the rectangles it
 * builds.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import app.recharge.HarmonyAccount;
import valneRen.PageMain;
import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.ActiveDegree;

public class AccountCancelPage {
    /**
     * Current step code; update() and draw() branch on it, and only startProtocolLoad and update
     * assign it.
     */
    public static int currentStep; //阶段
    /**
     * Step codes are plain ints compared with ==, so each must stay distinct; STEP_PROTOCOL shows
     * the agreement for TYPE_CANCEL or TYPE_LOGIN, while TYPE_VERIFY text is shown under
     * STEP_VERIFY.
     */
    public static int STEP_PROTOCOL = 1; // 协议
    public static int STEP_REALNAME = 2; // 实名
    public static int STEP_CONFIRM = 3; // 确认
    /**
     * Cooling-off notice step: drawn with the agreement panel and confirmed without the checkbox,
     * it leads to STEP_INPUT or, on some channels, to STEP_WAIT.
     */
    public static int STEP_VERIFY = 4; // 协议
    /**
     * Typed-confirmation step whose layout comes from initRealNameLayout and whose input is read
     * by handleTitleButtons.
     */
    public static int STEP_INPUT = 5; // 确认
    public static int STEP_RESULT = 6; // 结果
    /**
     * Held while the protocol address and then its body are fetched; handleProtocolLoad drives it
     * and startProtocolLoad is called again on success.
     */
    public static int STEP_ACCESS = 7; // 获取协议URL
    /**
     * Handled like STEP_PROTOCOL, except that a confirmed agreement goes straight to real-name
     * entry.
     */
    public static int STEP_LOAD    = 8;    // 协议后实名
    /**
     * Reached when TYPE_CANCEL is requested without a bound phone; update returns 0 once the tip
     * shown for it is dismissed.
     */
    public static int STEP_DONE = 9; // 退出
    /**
     * Waiting on the yes/no tip opened by initComBigTip; either answer returns to STEP_VERIFY, and
     * answer 0 also sends the direct logoff request.
     */
    public static int STEP_WAIT = 10; // 确认对话框

    /**
     * Index into protocolTexts, deleteProtocolIds and the four protocol arrays, so TYPE_CANCEL,
     * TYPE_VERIFY and TYPE_LOGIN must stay 0, 1 and 2.
     */
    public static int currentType = 0; // 协议类型
    public static int TYPE_CANCEL = 0;
    public static int TYPE_VERIFY = 1;
    public static int TYPE_LOGIN = 2;

    /**
     * Prefixed to the confirmation prompt; startProtocolLoad clears it and, for TYPE_VERIFY, fills
     * it with the third line of the stored notice, indented by two spaces and ending in a newline.
     */
    public static String extraTip = ""; // 注销输入验证信息

    /**
     * Confirmation screen layout from initRealNameLayout: mainRect is {x, y, w, h} of the centered
     * panel, and both button rects add the button style argument at index 4.
     */
    public static int[] mainRect;
    public static int[] button1Rect;
    public static int[] button2Rect;
    public static int confirmSelectedButton; // 注销输入页当前选中的按钮(0=确定,1=输入框,3=返回)
    /**
     * Text area and typed-phrase box of the confirmation screen, as {x, y, w, h} shorts.
     */
    public static short[] contentRect;
    public static short[] inputRect;

    /**
     * Layout {x, y, w, h, normal image, highlighted image}; the highlighted image is drawn while
     * selectedButton is 1.
     */
    public static int[] closeButtonRect;// 关闭按钮区域
    /**
     * Checkbox row {x, y, w, h, box image, tick image}; its width covers the box image plus the
     * label text.
     */
    public static int[] protocolLinkRect;
    /**
     * Right-hand button of the agreement panel, drawn with the back image and mapped to
     * selectedButton 3, which makes handleAgreementInput return 0.
     */
    public static int[] agreeButtonRect;// 返回按钮区域
    public static boolean hasProtocolLink;// 是否显示同意勾选框
    public static boolean agreedChecked;// 是否已同意协议
    public static boolean hasCloseButton;// 是否有关闭按钮
    /**
     * -1 when the last press hit none of the controls.
     */
    public static int selectedButton;           // 当前选中的按钮(0=确定,1=关闭按钮,2=勾选框,3=返回)

    public static String[] contentLines;
    /**
     * Pixel height of each wrapped entry in contentLines, filled by initAgreementLayout and used
     * by drawAgreementStep to skip lines outside the visible window.
     */
    public static int[] lineHeights;// 内容各行高度
    public static int[] titleBox;// 面板区域
    /**
     * Confirm button rect {x, y, w, h, style}; for TYPE_VERIFY it sits near the left edge,
     * otherwise centered and shifted right.
     */
    public static int[] checkBox;// 确定按钮区域
    /**
     * Real-name panel geometry; drawRealNameStep recomputes these every frame and getButtonHitAt
     * reads them.
     */
    public static int panelWidth = 0; // 面板宽度
    public static int panelHeight = 0; // 面板高度
    public static int panelY = 0; // 面板Y坐标
    public static int panelX = 0; // 面板X坐标
    public static int buttonWidth = 0; // 按钮宽度
    public static int nameFieldWidth = 0; // 姓名输入框宽度
    /**
     * {x, y, w, h} of the real-name content column, centered so that the label image plus the
     * field image fit exactly inside it.
     */
    public static short[] headerRect; // 标题区域
    public static final String AGREEMENT_INFO_KEY = "agreementInfo";

    // 协议显示文本
    public static String[] protocolTexts = {
            "我已满足上述所有条件",
            "",
            "我已仔细阅读所有条款"
    };
    
    // 删除协议的标识
    public static final String[] deleteUrlKeys = {
            "com.game.user.deleteCondition",
            "com.game.user.deleteFlowNotice",
            "com.game.user.deleteProtocol"
    };
    /**
     * Server ids of the three protocols, indexed by type (TYPE_CANCEL 41, TYPE_VERIFY 43,
     * TYPE_LOGIN 42) and parallel to deleteUrlKeys, so both arrays must keep the same order.
     */
    public static final int[] deleteProtocolIds = {41,43,42}; //注销条件、注销须知、帐号注销协议

    /**
     * Time requestProtocolAccess sent the address request; handleProtocolLoad gives up 20000 ms
     * later if no address has arrived.
     */
    public static long startTime; // 开始时间
    public static int contentOffsetY; // 内容区域Y偏移
    /**
     * Whether failure tips are shown; requestProtocolAccess sets it and handleProtocolLoad passes
     * it on to the body download.
     */
    public static boolean showToast; // 是否显示提示

    public static int inputHeight = 0;
    public static int buttonHeight = 0;
    public static int cursorTick = 0; // 光标闪烁计时
    /**
     * Image whose size defines the close-button hit area in getButtonHitAt.
     */
    public static int closeButtonResId = 10266;
    public static int closeButtonAltResId = 10266;

    /**
     * Per-type results of onAccessUrlResponse, each array of length 3 indexed like
     * deleteProtocolIds; null until the first reply and again after clearProtocolLists, which
     * forces a fresh request.
     */
    public static String[] protocolKeys; // 协议标识
    public static String[] protocolNames; // 协议名称
    public static String[] protocolUrls; // 协议版本URL
    /**
     * Remote version per type; it stays 0 unless a cid segment matched the channel, and a local
     * version at or above it means the stored text is shown without a download.
     */
    public static int[] protocolCodes;

    /**
     * Sub-state of STEP_ACCESS: STATE_LOADING waits for the address reply, STATE_WAIT_INPUT polls
     * the body download.
     */
    public static int state = 0; // 当前状态
    public static int STATE_LOADING = 1; // 加载中
    public static int STATE_WAIT_INPUT = 2;
    public static String realNameKey = "comlistpasswordrealname";
    public static String[] inputNames = {"passwordrealnameinput", "passwordrealnameidnum"};
    public static String[] inputValues = {"", ""};// 输入框内容
    /**
     * -1 while an address reply is pending, 1 once one was parsed, 0 when one was too short;
     * handleProtocolLoad treats 0 as failure and resets it.
     */
    public static int responseStatus = -1;// 协议请求状态

    /**
     * Builds the real-name layout: centered panel, a content column sized to label plus field, the
     * tip height measured to center the block vertically, both fields cleared and a four-entry
     * command group rebuilt. Must run before drawRealNameStep and handleRealNameInput.
     */
    public static void initRealNameScreen() {
        buttonWidth = UtilAPI.getButtonWidth(28);
        buttonHeight = UtilAPI.getButtonHeight(28);
        //面板宽高 取设计图 资源10455
        panelWidth = BaseRes.getResWidth(10455, 0);
        panelHeight = BaseRes.getResHeight(10455, 0);
        //面板坐标 居中
        panelX = (BaseUtil.getScreenW() - panelWidth) / 2;
        panelY = (BaseUtil.getScreenH() - panelHeight) / 2;

        // headerRect x is panelX plus half of the space left beside label and field; its width
        // term reduces to label plus field, since the (...)*2/2 cancels. With panel 500, field 300
        // and label 100, x is panelX+50 and width 400.
        nameFieldWidth = BaseRes.getResWidth(10654, 0); // 姓名输入框图片宽度
        inputHeight = BaseRes.getResHeight(8550, 0); // 输入框图片高度
        //标题区域
        headerRect = new short[]{
                (short) (panelX+(panelWidth - (nameFieldWidth + BaseRes.getResWidth(10632,0))) / 2),
                (short) (panelY),
                (short) (panelWidth - (panelWidth - (nameFieldWidth + BaseRes.getResWidth(10632,0))) * 2 / 2),
                (short) (panelHeight)
        };

        // Reset first because topY below adds contentOffsetY, which a previous call may have left
        // nonzero.
        contentOffsetY = 0;
        String topTips = SentenceExtraction.getSentenceByTitle(3138, "di_注销身份提示", null);
        int topX = headerRect[0];
        int topY = panelY+contentOffsetY;
        int topW = panelWidth - (headerRect[0] - panelX)*2;
        int topH = BasePaint.getFontHeight() * 4+2;
        // The return value minus topY is used as the tip's height in the centering below.
        int topTipsY = BasePaint.drawStringRect(topTips, topX, topY, topX, topY, topW, topH) - topY;
               
        // 计算输入框位置
        int inputBoxSpacing = 75; // 提示文字和输入框之间的间距
        // Splits the leftover height evenly above and below the block: panel 400, button 50, tip
        // 80 and two 40-high fields give (400-50-80-80-75)/2 = 57.
        contentOffsetY = (panelHeight - buttonHeight - topTipsY - inputHeight * 2 - inputBoxSpacing) / 2;

        // 清空输入框
        for (int i = 0; i < 2; i++) {
            // Clears both platform text buffers before the screen opens.
            BaseInput.clearText(inputNames[i]);
        }
        //树形菜单
        String[] buttonKeys = {"passwordRealnameInput1", "passwordRealnameInput2", "passwordRealnameSure", "passwordRealnameRetrun"};
        String[] defaultTexts = {"真实姓名", "身份证号", "确定", "返回"}; // 默认文本
        // -1 marks the two input entries, which are created without a button image.
        short[] buttonIds = {-1, -1, 10461, 12552};  //可以设置对应资源

        //菜单
        CommandList.destroy(realNameKey, true);
        // The old group is destroyed so each visit rebuilds it with current positions.
        CommandList.newCmdGroup(realNameKey);
        int labelW = BaseRes.getResWidth(10632,0);
        int labelInputPadding = 5; // 标签和输入框之间的间距
        // Fields start right of the 10 px inset, the label image and a 5 px gap.
        int inputX = headerRect[0]+10 + labelW + labelInputPadding;
        int inputY = headerRect[1] + contentOffsetY + topTipsY + 25;

        // Creation order fixes the selection indexes handleRealNameInput relies on: 0 and 1 are
        // the fields, 2 is confirm and 3 is back.
        for (int i = 0; i < 4; i++) {
            if (i < 2) { // 输入框
                Command.newCmd(buttonKeys[i], nameFieldWidth, inputHeight);
                CommandList.addGroupCmd(realNameKey, buttonKeys[i], inputX, inputY);
                // The second field sits one field height plus 25 px below the first.
                inputY += inputHeight + 25;
            } else if (i==3) {//返回 在右下角
                Command.newCmd(buttonKeys[i], 28, buttonIds[i], buttonIds[i], defaultTexts[i], buttonWidth);
                // Back is right-aligned 10 px inside the column; both buttons share a y of the
                // column bottom minus contentOffsetY minus the button height.
                CommandList.addGroupCmd(realNameKey, buttonKeys[i], headerRect[0] + headerRect[2] - buttonWidth-10, headerRect[1] + headerRect[3] - contentOffsetY-buttonHeight);
            }else{
                Command.newCmd(buttonKeys[i], 28, buttonIds[i], buttonIds[i], defaultTexts[i], buttonWidth);
                CommandList.addGroupCmd(realNameKey, buttonKeys[i], headerRect[0] + 10, headerRect[1] + headerRect[3] - contentOffsetY-buttonHeight);
            }
        }

        cursorTick = 0; // 重置光标计时

    }

    /**
     * Draws the real-name screen from the command group built by initRealNameScreen: panel,
     * commands, tip, field frames and labels, a blinking cursor, and each field's text or
     * placeholder. Reads headerRect and contentOffsetY, so initRealNameScreen must have run.
     */
    public static void drawRealNameStep() {
        // 绘制背景
        panelWidth = BaseRes.getResWidth(10455, 0);
        panelHeight = BaseRes.getResHeight(10455, 0);
        panelX = (BaseUtil.getScreenW() - panelWidth) / 2;
        panelY = (BaseUtil.getScreenH() - panelHeight) / 2;
        BaseRes.drawPng(10455, panelX, panelY, 0);
        // 菜单
        CommandList.draw(realNameKey, true, false);

        // 顶部文字提示
        String topTips = SentenceExtraction.getSentenceByTitle(3138, "di_注销身份提示", null);

        //提示文字区域
        int x = headerRect[0];
        // Same tip rectangle as in initRealNameScreen, so the text lands where its height was
        // measured.
        int y = panelY + contentOffsetY;
        int w = panelWidth - (headerRect[0] - panelX)*2;
        int h = BasePaint.getFontHeight() * 4+2;
        UtilAPI.drawStokeTextRect(topTips, x, y, x, y, w, h,
        8708054,
        0x4D18);
        //输入框
        String[] buttonKeys = {"passwordRealnameInput1", "passwordRealnameInput2", "passwordRealnameSure", "passwordRealnameRetrun"};
        short[] buttonIds = {10632, 10633};


        // 绘制菜单项
        BaseRes.drawPng(10654, CommandList.getGroupCmdPosX(realNameKey, buttonKeys[0])-10, CommandList.getGroupCmdPosY(realNameKey, buttonKeys[0]),0);
        BaseRes.drawPng(10654, CommandList.getGroupCmdPosX(realNameKey, buttonKeys[1])-10, CommandList.getGroupCmdPosY(realNameKey, buttonKeys[1]),0);
        //标题
        for (int i = 0; i < 2; i++) {
            // Labels are centered vertically against the field height: a 40-high field and a
            // 24-high label give an offset of 8.
            BaseRes.drawPng(buttonIds[i], headerRect[0] ,CommandList.getGroupCmdPosY(realNameKey, buttonKeys[i]) + (inputHeight - BaseRes.getResHeight(buttonIds[i], 0)) / 2,0);
        }

        // 光标闪烁
        cursorTick++;
        // Selection 0 or 1 means a field has focus and gets the cursor.
        byte selectedIndex = CommandList.getSelectIdx(realNameKey);
        // The cursor shows for 20 frames out of every 40; the counter is reset past 300 only while
        // the cursor is visible.
        if (selectedIndex == 0 && cursorTick % 40 < 20) {
            // 真实姓名输入框
            if (cursorTick > 300) {
                cursorTick = 0;
            }
            // Cursor x follows the typed width but is capped at the field width minus 15, the same
            // clip width used for the text below.
            BasePaint.drawString("|", CommandList.getGroupCmdPosX(realNameKey, buttonKeys[selectedIndex])-5 + (BasePaint.getStringWidth(inputValues[0]) > BaseRes.getResWidth(10654,0)-15 ? BaseRes.getResWidth(10654,0)-15 : BasePaint.getStringWidth(inputValues[0])), CommandList.getGroupCmdPosY(realNameKey, buttonKeys[selectedIndex])+(BaseRes.getResHeight(4434,0) - BasePaint.getFontHeight()) / 2+3, 0);
        } else if (selectedIndex == 1 && cursorTick % 40 < 20) {
            // 身份证号输入框
            if (cursorTick > 300) {
                cursorTick = 0;
            }
            BasePaint.drawString("|", CommandList.getGroupCmdPosX(realNameKey, buttonKeys[selectedIndex])-5 + (BasePaint.getStringWidth(inputValues[1])> BaseRes.getResWidth(10654,0)-15 ? BaseRes.getResWidth(10654,0)-15 : BasePaint.getStringWidth(inputValues[1])), CommandList.getGroupCmdPosY(realNameKey, buttonKeys[selectedIndex]) + (BaseRes.getResHeight(4434,0)- BasePaint.getFontHeight()) / 2+3, 0);
        }
        //添加姓名文本
        int width = BaseRes.getResWidth(10654,0);
        for (int i = 0; i < 2; i++) {
            int textX = CommandList.getGroupCmdPosX(realNameKey, buttonKeys[i]) -5;
            int textY = CommandList.getGroupCmdPosY(realNameKey, buttonKeys[i])+ (BaseRes.getResHeight(4434,0) - BasePaint.getFontHeight()) / 2 + 5;

            String text = inputValues[i];
            // Empty fields show a gray placeholder centered in the field width; filled ones draw
            // the value clipped to the width minus 15.
            if (text.equals("")) {
                BasePaint.setColor(0x303030); // 灰色
                String placeholder = i == 0 ? SentenceExtraction.getSentenceByTitle(3077, "di_请填写真实姓名", null) : SentenceExtraction.getSentenceByTitle(3078, "di_请填写真实有效的身份证号", null);
                int placeholderW = BasePaint.getStringWidth(placeholder);
                int textW = (width - placeholderW) / 2;
                BasePaint.drawString(placeholder, textX + textW, textY, 0);
            }else{
                UtilAPI.drawStringInLine(text, textX, textY , width - 15, UIHandler.SysFontColor[0]);
            }
        }


    }

    /**
     * Prepares an agreement panel for content: splits it into lines, places the title box, confirm
     * and back buttons, close button and checkbox row, recreates the scroll panel and sizes it to
     * the measured text. hasProtocolLink shows the checkbox and isProtocol the close button; the
     * tick and selection are cleared, so each call starts unchecked.
     */
    public static void initAgreementLayout(String content, boolean hasProtocolLink,boolean isProtocol) {
        contentLines = ExtAPI.split(content,"\n");
        AccountCancelPage.hasProtocolLink = hasProtocolLink;
        AccountCancelPage.hasCloseButton = isProtocol;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int titleW = BaseRes.getResWidth(10406,0);
        int titleH = BaseRes.getResHeight(10406,0);


        int x = (screenW - titleW) / 2;
        int y = (screenH - titleH) / 2;

        titleBox = new int[]{x, y, titleW, titleH};

        // 按钮区域

        int btnW = UtilAPI.getButtonWidth(28);
        int btnH = UtilAPI.getButtonHeight(28);
        // The confirm button is centered then shifted 50 px right; the back button goes 130 px
        // further right.
        int btnX = (titleW - btnW) / 2 + x+50;// 居中偏右
        int btnY = y + titleH - btnH-20;

        // For TYPE_VERIFY the confirm button is placed 20 px from the panel's left edge instead.
        checkBox = new int[]{currentType == TYPE_VERIFY ? x + 20 : btnX, btnY , btnW, btnH, 28};
        agreeButtonRect = new int[]{btnX+130, btnY, btnW, btnH, 28};

        // 关闭按钮区域
        int closeButtonW = BaseRes.getResWidth(10266,0);
        int closeButtonH = BaseRes.getResHeight(10266,0);
        // The close button sits flush in the top-right corner of the title box.
        closeButtonRect = new int[]{x+ titleW-closeButtonW,y, closeButtonW, closeButtonH, 10266, 10352};

        // 同意勾选框
        String protocolLinkText = protocolTexts[currentType];
        // Row width is the box image, the label and 2 px, so drawAgreementStep can right-align the
        // label and leave it 2 px clear of the box.
        int protocolLinkW = BaseRes.getResWidth(8551,0) + BasePaint.getStringWidth(protocolLinkText) + 2;
        int protocolLinkH = BaseRes.getResHeight(8551,0);

        // The row starts 30 px in from the left, with its bottom 25 px above the panel bottom.
        protocolLinkRect = new int[]{x + 30, y+titleH-protocolLinkH-25, protocolLinkW, protocolLinkH, 8551, 8552};

        InfoPanel.destroy(AGREEMENT_INFO_KEY);

        int recWidth = titleW-60;
        int h = titleH-130;

        int recX = x + (titleW - recWidth) / 2;
        int recY = y + 50;

        // The text area is inset 30 px per side, starts 50 px below the top and is 130 px shorter
        // than the panel; 20 px of its width is kept for the scroll bar.
        short[] selfRec = new short[]{(short) recX, (short) (recY), (short) (recWidth-20), (short) h};
        InfoPanel.newInfoPanel(AGREEMENT_INFO_KEY, selfRec);
        //协议内容像素
        int drawHieght = 50;
        if(contentLines != null){
            lineHeights = new int[contentLines.length];
            for (int i = 0; i < contentLines.length; ++i) {
                int beforeY = drawHieght;
                drawHieght += UtilAPI.getStringInRectHeight(contentLines[i],recWidth-20);
                lineHeights[i] = drawHieght - beforeY;
            }
        }
        // Platform form 2 gets 90 px of extra scroll room.
        if (BaseExt.getCurPatForm() == 2) {
            drawHieght +=90;
        }
        InfoPanel.setSize(AGREEMENT_INFO_KEY,selfRec[2],drawHieght);

        agreedChecked = false;
        selectedButton = -1;
    }


    /**
     * Draws the agreement panel for currentType: dimmed screen, title, bordered scroll area
     * showing only lines that intersect it, confirm and back buttons, and the optional close
     * button and checkbox row. Needs initAgreementLayout to have run for the same content.
     */
    public static void drawAgreementStep() {

        BasePaint.fillAlphaRect(0, 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        
        // 标题
        String title = SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null);
        // The default title is replaced for TYPE_CANCEL and TYPE_VERIFY, so only TYPE_LOGIN keeps
        // it.
        if(currentType==TYPE_CANCEL){
            title = SentenceExtraction.getSentenceByTitle(3143, "di_游戏账号注销条件", null);
        }else if(currentType==TYPE_VERIFY){
            title = SentenceExtraction.getSentenceByTitle(3144, "di_注销确认犹豫期", null);
        }
        int FontH = BasePaint.getFontHeight();

        //协议内容
        short[] panelEntry = InfoPanel.getPosInfo(AGREEMENT_INFO_KEY);
        int panelX = panelEntry[0];
        int panelY = panelEntry[1];
        int panelWidth = panelEntry[2];
        int panelHeight = panelEntry[3];
        // Index 5 of the panel info is read as the current scroll offset in pixels.
        int maxOffset = panelEntry[5];

        BaseRes.drawPng(10406, titleBox[0], titleBox[1], 0);
        int titleW = (titleBox[2] - BasePaint.getStringWidth(title)) / 2;
        // The title is centered horizontally, and vertically in the gap between the box top and
        // the text area top.
        int titleH = (panelY - titleBox[1] - FontH) / 2;
        BasePaint.setColor(0xffff00);
        UtilAPI.drawStokeText(title, titleBox[0] + titleW, titleBox[1] + titleH, 0xffff00, 0, 0);

        // ---------------- 列表绘制 ----------------

        UtilAPI.drawBox(5,panelX-5,panelY-5,panelWidth+20+10,panelHeight+10);
        
        int scrollBarWidth = 20;
        // drawScroll's result decides the text width: when it returns false, the 20 px scroll-bar
        // strip is given to the text.
        boolean canNotShowRight = InfoPanel.drawScroll(AGREEMENT_INFO_KEY, panelX+panelWidth, panelY+5, panelHeight-10);
        if (!canNotShowRight) {
            panelWidth += scrollBarWidth;
        }
        if(contentLines != null){
            BasePaint.setColor(0xDBC7A0);
            // The first line starts above the area by the scroll offset.
            int lineY = panelY - maxOffset;

            for(int i = 0; i < contentLines.length; ++i){
                int lineHeight = lineHeights[i];
                // Only lines overlapping panelY up to panelY+panelHeight are drawn: with panelY
                // 100, offset 120 and a 40 px first line, that line spans -20 to 20 and is
                // skipped.
                if(lineY + lineHeight >= panelY && lineY < panelY + panelHeight){
                    BasePaint.drawStringRect(contentLines[i], panelX, lineY, panelX, panelY, panelWidth, panelHeight);
                }
                lineY = lineY + lineHeight;
            }
        }
        //确定按钮
        UtilAPI.drawButton(checkBox[0], checkBox[1], checkBox[4], checkBox[2], 10461, selectedButton == 0);

        //返回按钮
        UtilAPI.drawButton(agreeButtonRect[0], agreeButtonRect[1], agreeButtonRect[4], agreeButtonRect[2], 12552, selectedButton == 3);

        // 关闭按钮（如果有）
        if (hasCloseButton) {
            // Index 5 (highlighted) while selectedButton is 1, otherwise index 4.
            BaseRes.drawPng(selectedButton == 1 ? closeButtonRect[5] : closeButtonRect[4], closeButtonRect[0], closeButtonRect[1], 0);
        }

        // 同意勾选框
        if (hasProtocolLink) {
            BaseRes.drawPng(protocolLinkRect[4], protocolLinkRect[0], protocolLinkRect[1], 0);

            if(agreedChecked){
                // The tick image is drawn 5 px above the box image.
                BaseRes.drawPng(protocolLinkRect[5], protocolLinkRect[0], protocolLinkRect[1]-5, 0);
            }

            String text = protocolTexts[currentType];
            BasePaint.setColor(0xFF7F50); // 勾选框文字颜色
            // Right-aligned in the row, so the label starts just past the box image, and centered
            // vertically on the box height.
            BasePaint.drawString(text, protocolLinkRect[0]+protocolLinkRect[2] - BasePaint.getStringWidth(text), protocolLinkRect[1] + (protocolLinkRect[3] - BasePaint.getFontHeight()) / 2, 0);
        }
    }



    /**
     * Builds the typed-confirmation screen used by STEP_INPUT: a centered panel, two buttons
     * placed like the TYPE_VERIFY agreement panel, a text area and an input box below the measured
     * prompt. Must run before drawCancelConfirm and handleTitleButtons.
     */
    public static void initRealNameLayout() {
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int titleW = BaseRes.getResWidth(10406,0);
        int titleH = BaseRes.getResHeight(10406,0);


        int x = (screenW - titleW) / 2;
        int y = (screenH - titleH) / 2;

        mainRect = new int[]{x, y, titleW, titleH};

        // 按钮区域

        int btnW = UtilAPI.getButtonWidth(28);
        int btnH = UtilAPI.getButtonHeight(28);
        int btnX = (titleW - btnW) / 2 + x+50;// 居中偏右
        int btnY = y + titleH - btnH-20;

        button1Rect = new int[]{x+20, btnY ,btnW,btnH,28};
        button2Rect = new int[]{btnX+130, btnY, btnW, btnH, 28};

        //协议内容
        int recWidth = titleW-60;
        int h = titleH-130;

        int recX = x + (titleW - recWidth) / 2;
        int recY = y + 50;

        contentRect = new short[]{(short) recX, (short) (recY), (short) (recWidth-20), (short) h};
        nameFieldWidth = BaseRes.getResWidth(10654,0);
        // The prompt is measured with extraTip prefixed, matching what drawCancelConfirm draws;
        // the return value becomes the input box's y.
        int topY = BasePaint.drawStringRect(extraTip+SentenceExtraction.getSentenceByTitle(3140, "di_注销输入提示", null), recX, recY, recX, recY, recWidth - 20, h);
        
        // 输入框在提示文字下方，居中显示
        int inputX = recX+(recWidth - 20 - nameFieldWidth) / 2;
        int inputY = topY;
        // The input box is centered in the text area's width, which is the area width minus the 20
        // px strip.
        inputHeight = BaseRes.getResHeight(8550,0);

        inputRect = new short[]{(short) inputX, (short) (inputY), (short) nameFieldWidth, (short) inputHeight};

    }

    /**
     * Draws the typed-confirmation screen from the rects of initRealNameLayout;
     * confirmSelectedButton highlights confirm (0) or back (3), and the typed text is read
     * straight from the platform input buffer.
     */
    public static void drawCancelConfirm() {

        BasePaint.fillAlphaRect(0, 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        
        // 标题
        String title = SentenceExtraction.getSentenceByTitle(3141, "di_账号注销标题", null);
        int FontH = BasePaint.getFontHeight();
        BaseRes.drawPng(10406, mainRect[0], mainRect[1], 0);

        int contentX = contentRect[0];
        int contentY = contentRect[1];
        int contentW = contentRect[2];
        int contentH = contentRect[3];

        int titleW = (mainRect[2] - BasePaint.getStringWidth(title)) / 2;
        // Centers the title between the panel top and the text area: an area 50 px down and a 20
        // px font give an offset of 15.
        int titleH = (contentY - FontH-mainRect[1]) / 2 ;
        BasePaint.setColor(0xffff00);
        UtilAPI.drawStokeText(title, mainRect[0] + titleW, mainRect[1] + titleH, 0xffff00, 0, 0);

        //提示内容
        UtilAPI.drawBox(5,contentX-5,contentY-5,contentW+20+10,contentH+10);

        BasePaint.setColor(0xDBC7A0);
        BasePaint.drawStringRect(extraTip + SentenceExtraction.getSentenceByTitle(3140, "di_注销输入提示", null), contentX, contentY, contentX, contentY, contentW, contentH);

        //确定按钮
        UtilAPI.drawButton(button1Rect[0], button1Rect[1], button1Rect[4], button1Rect[2], 10461, confirmSelectedButton == 0);

        //返回按钮
        UtilAPI.drawButton(button2Rect[0], button2Rect[1], button2Rect[4], button2Rect[2], 12552, confirmSelectedButton == 3);

        //输入框
        BaseRes.drawPng(10654, inputRect[0], inputRect[1], 0);

        BasePaint.drawString(BaseInput.getText("inputAccountloginout"), inputRect[0] + 5, inputRect[1] + (inputHeight - BasePaint.getFontHeight()) / 2, 0);

    }

    public static void drawPlaceholder() {
        UtilAPI.drawComTip();
    }

    /**
     * Entry point for each protocol type: checks preconditions, remembers the flags, and either
     * shows the stored text for type or requests its address and switches to STEP_ACCESS. After a
     * fetch, update calls it again, so the whole check reruns with the saved flags.
     */
    public static void startProtocolLoad(int type, boolean showHint, boolean showClose) {
        // An empty cached email triggers a fetch; the flow does not wait for it.
        if (PassportConn.getCurEmail().equals("")) {
            Login.reqEmail(PassportConn.getCurPassportSessionId());
        }
        // TYPE_CANCEL needs a bound phone; without one, a tip is shown and the flow ends at
        // STEP_DONE before any state below changes.
        if (type == TYPE_CANCEL) {
            String phone = Player.getBindingPhoneNum();
            if (phone == null || phone.equals("")) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(3147, "di_注销绑定手机号", null));
                currentStep = STEP_DONE;
                return;
            }
        }
        // Rebuilt on every call from SentenceExtraction. Index 1 (TYPE_VERIFY) stays empty because that type
        // confirms without the checkbox.
        protocolTexts = new String[]{SentenceExtraction.getSentenceByTitle(3145, "di_我已满足上述所有条件", null), "",
                SentenceExtraction.getSentenceByTitle(3146, "di_我已仔细阅读所有条款", null)};
        currentType = type;
        // Saved so that STEP_ACCESS can replay this call with the same flags.
        loadWithFlag = showHint;
        keepProtocol = showClose;
        // Locally stored version for the type; any other type gets 0.
        int localVer = type == TYPE_LOGIN ? ConfigStore.getDeleteProtocolVersion()
                : type == TYPE_CANCEL ? ConfigStore.getDeleteConditionVersion()
                : type == TYPE_VERIFY ? ConfigStore.getFlowNoticeVersion() : 0;
        int protocolId = deleteProtocolIds[type];
        String key;
        int code;
        // Before any address reply has arrived, key is null and the request path below is taken.
        if (protocolKeys != null) {
            key = protocolKeys[type];
            code = protocolCodes[type];
        } else {
            key = null;
            code = 0;
        }
        extraTip = "";
        // 本地协议已是最新则直接显示，否则先请求协议地址
        if (key != null && code <= localVer) {
            // Stored text is shown only when an address reply exists and its version is not newer:
            // remote 5 with local 5 shows; remote 6 fetches first. Each type then replaces the
            // generic text with its own.
            String content = ConfigStore.getProtocolText(null);
            if (type == TYPE_LOGIN) {
                content = ConfigStore.getDeleteProtocolText(null);
            } else if (type == TYPE_CANCEL) {
                content = ConfigStore.getDeleteConditionText();
            } else if (type == TYPE_VERIFY) {
                content = ConfigStore.getFlowNoticeText();
                // Notice text with at least three lines contributes its third line to the
                // confirmation prompt.
                String[] lines = ExtAPI.split(content, "\n");
                if (lines != null && lines.length >= 3) {
                    extraTip = "  " + lines[2] + "\n";
                }
            }
            initAgreementLayout(content, showHint, showClose);
            if (type == TYPE_VERIFY) {
                currentStep = STEP_VERIFY;
            } else {
                currentStep = STEP_PROTOCOL;
            }
        } else {
            requestProtocolAccess(protocolId);
            currentStep = STEP_ACCESS;
        }
    }

    /**
     * Maps protocolId to its identity key through the parallel arrays, sends the address request,
     * shows a connecting tip and starts the 20 s clock. An id not in deleteProtocolIds sends
     * nothing and leaves state unchanged.
     */
    public static void requestProtocolAccess(int protocolId) {
        String key = "";
        for (int i = 0; i < deleteProtocolIds.length; i++) {
            if (protocolId == deleteProtocolIds[i]) {
                key = deleteUrlKeys[i];
            }
        }
        if (!key.equals("")) {
            requestAccessUrl(protocolId, key);
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
            UtilAPI.setIsTip(false);
            state = STATE_LOADING;
            startTime = BaseUtil.getCurTime();
            showToast = true;
        }
    }

    // true unless checkIdCard returns one of 0 to 4
    public static boolean isInvalidIdCard(String idCard) {
        // update sends the validation request only when this returns true; any other result shows
        // the id-card error.
        int idCardResult = PageMain.checkIdCard(idCard);
        if (idCardResult != 0 && 
                idCardResult != 1 && 
                idCardResult != 2 && 
                idCardResult != 3 && 
                idCardResult != 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns false at the first character that BaseUtil.isDigitalOrEn accepts or that appears in
     * the punctuation string; an empty string returns true. update treats false as a name that is
     * not Chinese.
     */
    public static boolean hasNoSpecialChars(String str){
        for (int i = 0; i < str.length(); i++) {
            String c = str.substring(i, i + 1);
            if(BaseUtil.isDigitalOrEn(c)){
                return false;
            }
            if ("[!@#$%&*()_+=|<>?{}\\\\[\\\\]~-]".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }
    /**
     * Polls the real-name screen: copies field text into inputValues, handles the two keys that
     * jump to confirm or back, runs the command group, and on activation opens the editor for a
     * field or reports the choice. Returns 4 for confirm, 3 for back and -1 otherwise.
     */
    public static int handleRealNameInput() {

        for (int i = 0; i < 2; i++) {
            String input = BaseInput.getText(inputNames[i] );
            // Only non-empty buffer text overwrites the stored value.
            if (!input.equals("")){
                inputValues[i] = input;
            }
            // Platform form 3 reads the buffer with the stored value as fallback and keeps the
            // editor open for the focused field on every frame.
            if(BaseExt.getCurPatForm() == 3){
                inputValues[i] = BaseInput.getText(inputNames[i],inputValues[i]);
                if (CommandList.getSelectIdx(realNameKey) == i) {
                    String[] tips = {SentenceExtraction.getSentenceByTitle(2562, "di_真实的姓名", null), SentenceExtraction.getSentenceByTitle(2563, "di_身份证号", null)};
                    BaseInput.showText(1,inputNames[i], tips[i], inputValues[i], 0, 6, 12,3, false);
                }
            }
        }

        boolean execute = false;
        // Keys and the command group are processed only when runButtonSelect returns 0; a return
        // of 2 is handled as activation below.
        int autoSelect = UtilAPI.runButtonSelect();

  
        // 处理键盘输入
        if (autoSelect == 0) {
            // Each of these two key codes selects confirm (2) or back (3) and acts at once.
            if (BaseInput.isSingleKeyPressed(131072)) {
                CommandList.setSelectIdx(realNameKey, 2);
                execute = true;
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                CommandList.setSelectIdx(realNameKey, 3);
                execute = true;
                BaseInput.clearState();
            }
        
            String str = CommandList.run(realNameKey, 3);
            // A run result ending in "2" counts as activation of the selected entry.
            if (str.endsWith("2")) {
                autoSelect = 2;
            } else if (str.endsWith("1")) {
                //切换输入框
            }
        }

        if (autoSelect == 2 || execute){
            byte selectedIndex = CommandList.getSelectIdx(realNameKey);
            if (selectedIndex >= 0 && selectedIndex < 2) {
                String[] tips = {SentenceExtraction.getSentenceByTitle(2562, "di_真实的姓名", null), SentenceExtraction.getSentenceByTitle(2563, "di_身份证号", null)};
                // Opens the editor for the focused field; the name field passes 80 and 0 and the
                // id field 25 and 3 as the two numeric arguments.
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0,inputNames[selectedIndex], tips[selectedIndex], inputValues[selectedIndex], 0, 6, selectedIndex==0?80:25,selectedIndex==0?0:3, false);
            } else if (selectedIndex == 2) {
                // Records that the form was submitted before update validates it.
                realNameSubmitted = true;
                return 4;
            }else if (selectedIndex == 3) {
                return 3;
            }

        }
        return -1;
    }

    /**
     * Polls the confirmation screen's buttons: a press records which rect was hit, and on
     * completion confirm returns 1, back returns 0, and the input box opens the editor and returns
     * -1. The local state shadows the class field of the same name.
     */
    public static int handleTitleButtons() {

        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            if (BaseInput.isPointerAction(1, button1Rect[0], button1Rect[1], button1Rect[2], button1Rect[3])) {
                UtilAPI.initButtonSelect(button1Rect[0], button1Rect[1], button1Rect[2], button1Rect[3]);
                confirmSelectedButton = 0;
            } else if (BaseInput.isPointerAction(1, button2Rect[0], button2Rect[1], button2Rect[2], button2Rect[3])) {
                UtilAPI.initButtonSelect(button2Rect[0], button2Rect[1], button2Rect[2], button2Rect[3]);
                confirmSelectedButton = 3;
            } else if (BaseInput.isPointerAction(1, inputRect[0], inputRect[1], inputRect[2], inputRect[3])) {
                UtilAPI.initButtonSelect(inputRect[0], inputRect[1], inputRect[2], inputRect[3]);
                confirmSelectedButton = 1;
            }else{
                confirmSelectedButton = -1;
            } 
        } else if (state==2){

            if (confirmSelectedButton == 0) {
                BaseInput.clearState();
                return 1;
            } else if (confirmSelectedButton == 3) {
                BaseInput.clearState();
                return 0;
            } else if (confirmSelectedButton == 1) {
                BaseInput.getText("inputAccountloginout");
                BaseInput.showText("inputAccountloginout", "", "", 0, 0, 100,0, false);
                BaseInput.clearState();
                return -1;
            }

        } 
        return -1;
    }
    /**
     * Polls the agreement panel in two phases: while runButtonSelect returns 0, a press picks
     * confirm, close, checkbox or back in that priority (close and checkbox only when shown) or
     * scrolls the text; when it returns 2, the picked control acts. Returns 1 to proceed, 0 to
     * leave and -1 otherwise.
     */
    public static int handleAgreementInput() {
        int stateForAuTo = UtilAPI.runButtonSelect();
        if (stateForAuTo == 0) {
            if(BaseInput.isPointerAction(1, checkBox[0], checkBox[1], checkBox[2], checkBox[3])){
                // 记录当前按下的按钮
                UtilAPI.initButtonSelect(checkBox[0], checkBox[1], checkBox[2], checkBox[3]);
                selectedButton = 0;
            }else if (hasCloseButton&&BaseInput.isPointerAction(1, closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3])) {
                UtilAPI.initButtonSelect(closeButtonRect[0], closeButtonRect[1], closeButtonRect[2], closeButtonRect[3]);
                selectedButton = 1;
            }else if(hasProtocolLink&&BaseInput.isPointerAction(1, protocolLinkRect[0], protocolLinkRect[1], protocolLinkRect[2], protocolLinkRect[3])){
                UtilAPI.initButtonSelect(protocolLinkRect[0], protocolLinkRect[1], protocolLinkRect[2], protocolLinkRect[3]);
                selectedButton = 2;
            }else if(BaseInput.isPointerAction(1, agreeButtonRect[0], agreeButtonRect[1], agreeButtonRect[2], agreeButtonRect[3])){
                UtilAPI.initButtonSelect(agreeButtonRect[0], agreeButtonRect[1], agreeButtonRect[2], agreeButtonRect[3]);
                selectedButton = 3;
            } else {
                selectedButton = -1;
                // A press outside every control goes to the scroll panel.
                InfoPanel.run(AGREEMENT_INFO_KEY, 3);
            }

        } else if (stateForAuTo==2){

            if (selectedButton == 0) {      
                // 确定
                if (currentType==1) { 
                    BaseInput.clearState();
                    return 1;
                }else if (agreedChecked){
                    BaseInput.clearState();
                    return 1;
                }else{
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null)+ protocolTexts[currentType], 1);
                }
                BaseInput.clearState();
            } else if (selectedButton == 1) {        
                // 关闭按钮
                BaseInput.clearState();
                return 0;
            } else if (selectedButton == 2) {        
                // A tap flips the tick and stays on the page.
                agreedChecked = !agreedChecked;
            }  else if (selectedButton == 3) {
                // 返回
                BaseInput.clearState();
                return 0;
            }
        } 
        return -1;
    }

    /**
     * Drives STEP_ACCESS. In STATE_LOADING it waits for the address reply, then reports the stored
     * text current (1), starts the body download and moves to STATE_WAIT_INPUT, or fails after
     * 20000 ms or on a short reply (0). In STATE_WAIT_INPUT it defers to loadProtocolData. Returns
     * -1 while waiting.
     */
    public static int handleProtocolLoad() {
        if (state == STATE_LOADING) {
            // Dismissing the loading tip cancels the fetch.
            if (UtilAPI.runComTip() >= 0) {
                return 0; // 用户取消请求
            }
            String key = null;
            String name = null;
            String url = null;
            int code = 0;
            if (protocolKeys != null) {
                key = protocolKeys[currentType];
                name = protocolNames[currentType];
                url = protocolUrls[currentType];
                code = protocolCodes[currentType];
            }
            // key is set only once onAccessUrlResponse has stored an entry for this type.
            if (key != null) {
    
                int localVer = 0;
                if (currentType == TYPE_LOGIN) {
                    localVer = ConfigStore.getDeleteProtocolVersion();
                } else  if (currentType == TYPE_CANCEL) {
                    localVer = ConfigStore.getDeleteConditionVersion();
                } else  if (currentType == TYPE_VERIFY) {
                    localVer = ConfigStore.getFlowNoticeVersion();
                } 
                // If the remote version is no newer than the stored one, nothing is downloaded and
                // update reruns startProtocolLoad, which then shows the stored text.
                if (localVer >= code) {
                    return 1; // 本地版本已是最新
                }
                // Arguments map key to host, name to path and url to file name, with code as the
                // fallback version.
                loadProtocolResource(key, name, url, code, showToast);
                state = STATE_WAIT_INPUT;
            } else {
                String hint = SentenceExtraction.getSentenceByTitle(3053, "di_获取协议失败提示", null);
                // Same 20 s cutoff as the body download; a short reply (responseStatus 0) fails at
                // once and is reset to -1.
                if (BaseUtil.getCurTime() - startTime >= 20000) {
                    if (showToast) {
                        UtilAPI.initColorArrayFontTip(hint, 1);
                    }
                    return 0;
                } else if (responseStatus == 0) {
                    responseStatus = -1;
                    if (showToast) {
                        UtilAPI.initColorArrayFontTip(hint, 1);
                    }
                    return 0;
                }
            }
        } else if (state == STATE_WAIT_INPUT) {
            int ok = loadProtocolData();
            if (ok == 0) {
                return 0;
            }
            if (ok == 1) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Polls the body download each frame and saves the text for currentType, returning 1 when
     * saved, 0 on cancel or a 20000 ms timeout, and -1 while waiting. Without "&&", the whole
     * reply is saved with dataVersion, the remote code; otherwise only the second "&&" segment is
     * kept.
     */
    public static int loadProtocolData() {
        if (UtilAPI.runComTip() >= 0) {
            return 0;
        }

        byte[] raw = BaseRes.getData(dataHost, dataPath, dataName, false);
        if (raw != null) {
            String content = BaseUtil.toString(raw);
            int version = dataVersion;
            
            // 分割内容，找到&&分隔位置
            String[] parts = ExtAPI.split(content,"&&");
            if (parts.length > 1) {
                // 第一部分是版本号
                content = parts[1];
                String protocolHeader = parts[0];
                // 提取版本号
                String[] headerParts = ExtAPI.split(protocolHeader,"=");
                if (headerParts.length > 1 && headerParts[0].equals("version")) {
                    String versionStr = headerParts[1];
                    // A non-numeric version keeps dataVersion: "version=7&&body" saves body as
                    // version 7, while "version=x&&body" saves it with dataVersion.
                    if (BaseUtil.isDigital(versionStr)) {
                        version = BaseUtil.intValue(versionStr);
                    }
                }
            }

            if (currentType == TYPE_CANCEL) {
                ConfigStore.saveDeleteCondition(content, version, false);
            } else if (currentType == TYPE_VERIFY){
                ConfigStore.saveFlowNotice(content, version);
            } else if(currentType == TYPE_LOGIN){
                ConfigStore.saveDeleteProtocol(content, version, false);
            }
            return 1;
        }

        String hint = SentenceExtraction.getSentenceByTitle(3053, "di_获取协议失败提示", null);
        if (BaseUtil.getCurTime() - dataStartTime >= 20000) {
            if (dataShowError) {
                UtilAPI.initColorArrayFontTip(hint, 1);
            }
            return 0;
        }
        return -1;
    }
    /**
     * Parameters of the pending body download, set by loadProtocolResource and read on every poll.
     */
    public static int dataVersion;
    public static long dataStartTime;
    public static boolean dataShowError;
    public static String dataHost;
    public static String dataPath;
    public static String dataName;
    /**
     * Starts a body download: stores the parameters for loadProtocolData, registers an HTTP
     * channel with a size argument of 100*1024 = 102400, issues the first fetch and shows a
     * loading tip. The tip's show time is 30000 ms, while loadProtocolData gives up after 20000
     * ms.
     */
    public static void loadProtocolResource(String host, String path, String name, int version, boolean showError) {
        dataHost = host;
        dataPath = path;
        dataName = name;
        dataVersion = version;
        BaseRes.addHttpResChannel(host, path, 100 * 1024);
        BaseRes.getData(dataHost, dataPath, dataName, false);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
        UtilAPI.setIsTip(false);
        UtilAPI.setTipShowTime(30000);
        UtilAPI.setIsTip(false);
        dataStartTime = BaseUtil.getCurTime();
        dataShowError = showError;

    }

    /**
     * Flags of the last startProtocolLoad call, replayed by update after a fetch.
     */
    public static boolean loadWithFlag;
    public static boolean keepProtocol;
  
    /**
     * Forgets every address reply, so the next startProtocolLoad for any type requests its address
     * again.
     */
    public static void clearProtocolLists() {
        protocolKeys = null;
        protocolNames = null;
        protocolUrls = null;
        protocolCodes = null;
    }
    public static boolean unusedFlagD;
    /**
     * Set when real-name entry is confirmed.
     */
    public static boolean realNameSubmitted = false;
    public static boolean unusedFlagO = false;
    /**
     * Set by onLogoffResponse on success and cleared when requestLogoff sends.
     */
    public static boolean logoffPending = false;

    public static boolean isLogoffPending() {
        return logoffPending;
    }

    // 发送注销手机账号网络请求
    public static void requestLogoff() {
        // Queued with send id 40 and the passport session; clearing logoffPending here means a new
        // success reply is needed to set it again.
        PassportConn.addSendInfo(40, "/system/user/cancellogoff.action?session=" + PassportConn.getCurPassportSessionId());
        logoffPending = false;
    }

    // 处理注销手机账号响应
    public static void onLogoffResponse(String result) {
        // The reply is "code`message": code 1 sets logoffPending and any other numeric code shows
        // the message; malformed replies only clear the tip flag.
        String[] results = ExtAPI.split(result,"`");
        if (results != null && results.length > 1 && BaseUtil.isDigital(results[0])) {
            int ret = BaseUtil.intValue(results[0]);
            String mail = results[1];
            if (ret == 1) {
                logoffPending = true;
            } else {
                UtilAPI.initComTip(mail);
            }
        }
        UtilAPI.setIsTip(false);
    }
    
    //发送直接注销原手机帐号网络请求
    public static void requestDirectLogoff() {
        // Queued with send id 44 and the passport session.
        PassportConn.addSendInfo(44, "/system/user/directlogoff.action?&session=" + PassportConn.getCurPassportSessionId());
    }

    //处理直接注销手机账号响应
    public static void onDirectLogoffResponse(String result) {
        // The reply is "message`code", the reverse of onLogoffResponse; code 1 runs the same
        // sign-out sequence as a completed STEP_CONFIRM, and the message is shown either way.
        String[] results = ExtAPI.split(result,"`");
        if (results != null && results.length > 1) {
            int ret = BaseUtil.intValue(results[1]);
            if (ret == 1) {
                valneRen.gameHD.UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2291, "di_重录游戏", null));
                Login.destroyPassportInfo();
                LoginNew.destory();
                LoginNew.setAccount("");
                PageMain.exitGame();
                ActiveDegree.isFirstComein = true;
                FiefNewScene.destroy();
                UtilAPI.setIsTip(false);
            }
            String info = results[0];
            UtilAPI.initComTip(info);
        }
        UtilAPI.setIsTip(false);
    }
    
    public static void requestAccessUrl(int identity, String key) {
        // The key selects which protocol's address the gateway returns, and the protocol id is
        // used as the send id.
        String url = "system/gateway/access-url.action?identity=" + key;
        PassportConn.addSendInfo(identity, url);
        // Resets the status so a failure left by an earlier request does not end this one.
        responseStatus = -1;

    }

    public static void requestIdentityValidation(String name, String idCard) {
        // The name is URL-encoded while the id number is appended as typed; target is fixed at 1
        // and Phone is left empty.
        String url = "/system/user/validateInfo.action?RealName=" + BaseUtil.urlEncode(name);
        url = url + "&idcard=" + idCard;
        url = url + "&session=" + PassportConn.getCurPassportSessionId();
        url = url + "&target=1";
        PassportConn.addSendInfo(39, url + "&Phone=");
    }

    /**
     * The reply is "status`message`match": status 1 with match 1 loads the TYPE_VERIFY notice,
     * status 1 otherwise shows the identity error, and any other numeric status shows the message.
     */
    public static void onIdentityValidationResponse(String result) {
        String[] results = ExtAPI.split(result, "`");
        if (results != null && BaseUtil.isDigital(results[0])) {
            if (BaseUtil.intValue(results[0]) == 1) {
                String message = results[1];
                if (BaseUtil.intValue(results[2]) == 1) {
                    // The assignment sets currentType before the call, which sets it again.
                    startProtocolLoad(currentType = TYPE_VERIFY, false, false);
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(3142, "di_身份信息验证错误提示", null));
                }
            } else {
                UtilAPI.initComTip(results[1]);
            }
        }
        UtilAPI.setIsTip(false);
    }

    /**
     * Parses a backtick-separated reply. Field 1 is the key (passed through GameDef.convertUrl),
     * field 2 is the name and field 3 is "url=version". A reply with fewer than four fields sets
     * responseStatus to 0, which handleProtocolLoad treats as a failure.
     */
    public static void onAccessUrlResponse(int protocolId, String result) {
        // Arrays are allocated once with one slot per protocol type; later replies fill their own
        // slot and keep the others.
        if (protocolKeys == null) {
            protocolKeys = new String[3];
            protocolNames = new String[3];
            protocolUrls = new String[3];
            protocolCodes = new int[3];
        }
        String[] parts = ExtAPI.split(result, "`");
        int length = parts.length;
        int code = 0;
        if (length >= 4) {
            responseStatus = 1;
            String key = GameDef.convertUrl(parts[1]);
            String name = parts[2];
            String[] urlParts = ExtAPI.split(parts[3], "=");
            String url;
            int version;
            if (urlParts.length > 0) {
                url = urlParts[0];
                String versionStr = urlParts.length > 1 ? urlParts[1] : null;
                if (versionStr != null && BaseUtil.isDigital(versionStr)) {
                    version = BaseUtil.intValue(versionStr);
                } else {
                    version = 0;
                }
            } else {
                url = "";
                version = 0;
            }
            // 按渠道号匹配 cid 段，取其前一段的地址与版本
            boolean found = false;
            // A part starting with "cid" lists channel prefixes after its first four characters,
            // joined by "&"; the first one that the channel number starts with selects the
            // "url=version" part just before it. Example: parts "a=3" then "cid=12&34" with
            // channel 3456 pick url a and version 3.
            for (int i = 0; i < length; i++) {
                String part = parts[i];
                if (part.startsWith("cid")) {
                    String channelId = Properties.getChannelNum();
                    String[] ids = ExtAPI.split(part.substring(4), "&");
                    if (ids != null) {
                        for (int j = 0; j < ids.length; j++) {
                            String id = ids[j];
                            if (id != null && channelId.startsWith(id)) {
                                String[] prevParts = ExtAPI.split(parts[i - 1], "=");
                                if (prevParts.length > 0) {
                                    url = prevParts[0];
                                    String prevVersion = prevParts[1];
                                    version = BaseUtil.isDigital(prevVersion) ? BaseUtil.intValue(prevVersion) : 0;
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
            // Only a matched cid entry sets code; otherwise code stays 0 while url still comes
            // from field 3.
            if (found) {
                code = version;
            }
            // The result is used as the slot index for protocolId; an id outside deleteProtocolIds
            // stores nothing.
            int index = BaseMath.isContains(protocolId, deleteProtocolIds);
            if (index >= 0) {
                protocolKeys[index] = key;
                protocolNames[index] = name;
                protocolUrls[index] = url;
                protocolCodes[index] = code;
            }
            return;
        }
        responseStatus = 0;
    }

    /**
     * Per-frame logic: runs the open common tip or the handler of currentStep and moves between
     * steps. Returns 0 when a step hands back a finish code, otherwise -1.
     */
    public static int update() {
        // While a common tip is open, step handlers are skipped; closing it ends the page only at
        // STEP_DONE.
        if(UtilAPI.isTip){
            int inputResult = UtilAPI.runComTip();
            if (inputResult >= 0) {
                UtilAPI.setIsTip(false);
                if (currentStep == STEP_DONE) {
                    return 0;
                }
            }
        }else{
            if (currentStep == STEP_PROTOCOL) {
                int inputAction = handleAgreementInput();
                
                // 判断用户是否完成协议确认
                if (inputAction == 0) {
                    return 0;
                }
                if (inputAction == 1) {
                    // After the cancel agreement, some channels skip real-name entry and go
                    // straight to the notice; the rest enter STEP_REALNAME.
                    if (currentType == TYPE_LOGIN) {
                        if(Properties.getChannelId().equals("FanTi")|| 
                            (Properties.getChannelId().equals("appstore")
                            &&Properties.getChannelSecondId().equals("foreign"))){
                            startProtocolLoad(currentType = TYPE_VERIFY, false, false);
                        }else if (Properties.getChannelId().equals("zhihuiyun")||
                        (Properties.getChannelId().equals("harmony") && !HarmonyAccount.isKingAccount())) {
                            startProtocolLoad(currentType = TYPE_VERIFY, false, false);
                        }else {
                            currentStep = STEP_REALNAME;
                            initRealNameScreen();
                        }
                    }else{
                        // With the conditions confirmed (TYPE_CANCEL), the cancel agreement is
                        // loaded with the checkbox shown.
                        startProtocolLoad(TYPE_LOGIN, true, false);
                        
                    }
                    
                }
            }else if(currentStep == STEP_WAIT){
                // The local responseStatus shadows the class field; answer 0 sends the direct
                // logoff request and shows a loading tip.
                int responseStatus = UtilAPI.runComTip();
                if (responseStatus == 0) {
                    requestDirectLogoff();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                    currentStep = STEP_VERIFY;
                } else if (responseStatus == 1) {
                    currentStep = STEP_VERIFY;

                }

            } else if (currentStep == STEP_REALNAME) {
                int inputAction = handleRealNameInput();
                
                // 判断用户是否完成输入
                if (inputAction == 3) {
                    return 0;

                }
                if (inputAction == 4) {

                    // Checks run in order and stop at the first failure: empty name, empty id,
                    // characters rejected by hasNoSpecialChars, name length outside 2 to 15, then
                    // the id check; only input passing all of them is sent.
                    String name = inputValues[0];
                    String idCard = inputValues[1];
                    // 验证输入是否有效
                    if (name.equals("")) {
                        UtilAPI.initComConnectTip("真实姓名不能为空");
                    } else if (idCard.equals("")) {
                        UtilAPI.initComConnectTip("身份证号不能为空");
                    } else if (!hasNoSpecialChars(name)) {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2592, "di_真实姓名为中文", null));
                    } else if (name.length()<2 || name.length()>15) {
                        UtilAPI.initComConnectTip("姓名输入错误");
                    } else if (!isInvalidIdCard(idCard)) {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2567, "di_身份证错误", null));
                        
                    } else {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2571, "di_联网实名认证", null));
                        // The flow stays in STEP_REALNAME until the validation reply moves it on.
                        requestIdentityValidation(inputValues[0], inputValues[1]);
                        
                    }
                }
            } else if (currentStep == STEP_CONFIRM) {
                // Account's unbinding dialog; a result of 1 signs out: passport and login data are
                // dropped, the game exits and the fief scene is destroyed.
                int inputAction = Account.runUnbinding();
                if (inputAction == 0) {
                    return 0;
                }
                if (inputAction == 1) {
                    valneRen.gameHD.UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2291, "di_重录游戏", null));
                    Login.destroyPassportInfo();
                    LoginNew.destory();
                    LoginNew.setAccount("");
                    
                    PageMain.exitGame();
                    ActiveDegree.isFirstComein = true;
                    FiefNewScene.destroy();
                    UtilAPI.setIsTip(false);
                }
            } else if(currentStep == STEP_VERIFY){
                int inputAction = handleAgreementInput();
                
                // 判断用户是否完成协议确认
                if (inputAction == 0) {
                    return 0;
                }
                if (inputAction == 1) {
                    // Some channels ask a yes/no question and use the direct logoff request
                    // instead of the typed phrase.
                    if (Properties.getChannelId().equals("zhihuiyun")|| 
                        (Properties.getChannelId().equals("harmony") && !HarmonyAccount.isKingAccount())) {
                        currentStep = STEP_WAIT;
                        UtilAPI.initComBigTip("确定注销账号？", 0);
                    }else {                    
                        currentStep = STEP_INPUT;
                        initRealNameLayout();
                    }
                }
            }
            
            
            else if (currentStep == STEP_INPUT) {
                // 处理输入阶段
                int inputAction = handleTitleButtons();
                
                // 判断用户是否完成输入
                if (inputAction == 0) {
                    return 0;
                }
                if (inputAction == 1) {
                    String inputValue = BaseInput.getText("inputAccountloginout");
                    // The text must equal one of the two accepted phrases exactly, with no
                    // trimming.
                    if (!inputValue.equals("我确定注销账号及其下所有角色") && !inputValue.equals("我確定註銷賬號及其下所有角色")) {
                        UtilAPI.initComTip("输入有误，请重新输入");
                    }else {                
                        currentStep = STEP_CONFIRM;
                        Account.initLogoff();
                    }
                }
            } else if (currentStep == STEP_RESULT) {
                // 结果阶段无需处理
            } else if (currentStep == STEP_ACCESS) {
                // 请求协议版本数据阶段
                int inputAction = handleProtocolLoad();
                if (inputAction == 0) {
                    return 0; // 用户取消加载
                }
                if (inputAction == 1) {
                    
                    // Rerun with the saved flags; it now finds the address reply and either shows
                    // the text or fetches it again.
                    startProtocolLoad(currentType, loadWithFlag, keepProtocol);
                }
            } else if (currentStep == STEP_LOAD) {
                int inputAction = handleAgreementInput();
                if (inputAction == 0) {
                    return 0;
                }
                if (inputAction == 1) {
                    // Same transition as the TYPE_LOGIN default path of STEP_PROTOCOL.
                    currentStep = STEP_REALNAME;
                    initRealNameScreen();
                }
    
            } else if (currentStep == STEP_DONE) {
                int inputAction = UtilAPI.runComTip();
                if (inputAction >= 0) {
                    UtilAPI.setIsTip(false);
                    return 0;
                }
            }
        }

        return -1;
    }
    
    /**
     * Renders the step update() handles; STEP_ACCESS shows the common loading tip in either
     * sub-state.
     */
    public static void draw() {
        if (currentStep == STEP_PROTOCOL) {
            drawAgreementStep();
        } else if (currentStep == STEP_REALNAME) {
            drawRealNameStep();
        } else if (currentStep == STEP_WAIT) {
            UtilAPI.drawComTip();
        } else if (currentStep == STEP_CONFIRM) {
            Account.drawUnbinding();
        } else if (currentStep == STEP_VERIFY) {
            drawAgreementStep();
        } else if (currentStep == STEP_INPUT) {
            drawCancelConfirm();
        } else if (currentStep == STEP_RESULT) {
            UtilAPI.drawComTip();
        } else if (currentStep == STEP_ACCESS) {
            drawConfirmStep();
        }else  if (currentStep == STEP_LOAD) {
            drawAgreementStep();
        } else if (currentStep == STEP_DONE) {
            UtilAPI.drawComTip();
        }
    }

    public static void drawConfirmStep() {
        if (state == STATE_LOADING) {
            UtilAPI.drawComTip();
        } else if (state == STATE_WAIT_INPUT) {
            drawPlaceholder();
        }
    }

    /**
     * Tests the close button at the top-right of the real-name panel geometry, returning 0, 1 or 2
     * from the first of three pointer checks that hits, or -1. Except on platform form 3, the area
     * grows 40 px left, up and right and 8 px down: a 30x30 image yields a 110x78 area.
     */
    public static int getButtonHitAt() {
        boolean allowExtend = BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3;
        int pad = allowExtend ? 0 : 40;
        int pad1 = allowExtend ? 0 : 8;

        int pad2 = allowExtend ? 0 : 40;
        int pad3 = allowExtend ? 0 : 40;

        if (valneRen.gameHD.UtilAPI.isPressingInfield(panelX + panelWidth - BaseRes.getResWidth(closeButtonResId,0) - pad2,  panelY- pad3,  BaseRes.getResWidth(closeButtonResId,0) + pad2 + pad,  BaseRes.getResHeight(closeButtonResId,0) + pad3 + pad1)) {
            return 0;
        }
        if (valneRen.gameHD.UtilAPI.isActionInfield(panelX + panelWidth - BaseRes.getResWidth(closeButtonResId,0) - pad2, panelY- pad3, BaseRes.getResWidth(closeButtonResId,0) + pad2 + pad,  BaseRes.getResHeight(closeButtonResId,0) + pad3 + pad1)) {
            return 1;
        }           
        if (valneRen.gameHD.UtilAPI.isMouseInfield(panelX + panelWidth - BaseRes.getResWidth(closeButtonResId,0) - pad2, panelY- pad3, BaseRes.getResWidth(closeButtonResId,0) + pad2 + pad, BaseRes.getResHeight(closeButtonResId,0) + pad3 + pad1)) {
            return 2;
        }
        return -1;
    }

}
