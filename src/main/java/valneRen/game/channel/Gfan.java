/*
 * Runs an account login screen and holds recharge-order data for one channel.
 * initLogin/initMainMenu loads the saved account from Player and builds the command group named by
 * listName: two input fields, a save-password checkbox, two large buttons and a row of three small
 * buttons. After that, drawLogin renders the screen each frame and runLogin handles input. Both
 * act only while status is 0, so the init must run first to create the group and set the layout
 * sizes. runMainMenu copies text from the native input dialogs into account and passWord, passes
 * them to Login, and acts on the selected command. The recharge setters fill static fields that
 * OrderInfo reads and sends to the passport server.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.GfanAPI;

import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MainMenu;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.CountryPanel;

public class Gfan
{
    /**
     * Screen sub-state; drawLogin and runLogin act only when it is 0 (STATUS_MAINMENU), otherwise
     * nothing is drawn and runLogin returns -1.
     */
    static int status;
    
    /**
     * Selected command index, refreshed from CommandList on every runMainMenu call: 0 and 1 are
     * the inputs, 2 the checkbox, 3 to 7 the buttons; drawMainMenu highlights it.
     */
    public static int mainMenuIdx = 0;
    
    static int inputW;

    static int inputH;

    /**
     * Vertical gap between rows, computed in initMainMenuInfo from whatever box height the rows
     * leave free.
     */
    static int lineSpace;

    static int savePassWordW;

    static int savePassWordH;

    static int lastLoginW;

    static int lastLoginH;

    static int buttonW1;

    static int buttonW2;

    /**
     * Button heights are read once at class load and used to reserve row height in the layout.
     */
    private final static int buttonH1 = UtilAPI.getButtonHeight(1);

    private final static int buttonH2 = UtilAPI.getButtonHeight(2);
    
    static final short MAINMENU_TILE_RESID = 1629;
    
    static final short RESID_ACCOUNT = 7726;
    
    static final short RESID_BIGBUTTON_CHANGESERVER = 1760;

    static final short RESID_BIGBUTTON_LOGIN = 1755;
    
    static final short RESID_BIGBUTTON_RETURN = 1762;
    
    static final short RESID_BUTTON_ACCOUNTMANAGER = 1689;

    static final short RESID_BUTTON_FORGETPASSWORD = 1691;

    static final short RESID_BUTTON_GAMECOMMUNITY = 1692;
    
    static final short RESID_BUTTON_HELP = 1690;
    
    static final short RESID_BUTTON_REGIST = 1687;

    static final short RESID_BUTTON_SETTING = 1688;
    
    static final short RESID_LASTLOGIN = 1745;

    static final short RESID_PASSWORD = 1743;
    
    static final short RESID_SAVEPASSWORD = 1740;

    /**
     * initMainMenuInfo builds the two large buttons from the first two entries of this array, in
     * this order.
     */
    static final short[] resId_bigButton = new short[]
    {
            RESID_BIGBUTTON_LOGIN, RESID_BIGBUTTON_RETURN, RESID_BIGBUTTON_CHANGESERVER
    };
    static final short[] resId_smallButton = new short[]
    {
            RESID_BUTTON_REGIST, RESID_BUTTON_SETTING,RESID_BUTTON_HELP,
    };

    /**
     * Captions that pair by index with resId_smallButton: register account, game settings, game
     * help.
     */
    static final String[] dec_smallButton = new String[]{"注册账号","游戏设置","游戏帮助"};

    public static final int GFAN_LOGIN = 2;

    public static final int GFANREGISTRATION = 3;

    public static final int GFAN_MAINMENU = 4;

    public static String account = "";

    public static String passWord = "";

    public static boolean isSavePassWord = true;
    
    /**
     * The recharge fields below are filled through the setters and read by OrderInfo when it
     * builds its request.
     */
    public static  String usepass ="";
    
    public static  String usemail = "";
    
    public static  int balance = 0;
    public static  String username ="";
    public static  String p_Order ="";
    public static  String p_serial ="";
    public static  String rechargemoney ="";
    public static  String myp_Order ="";
    
    /**
     * Key of the CommandList group; initMainMenuInfo destroys and rebuilds the group under this
     * name.
     */
    public static String listName = "mainMenu";
    
    /**
     * Command names, added to the group in array order; runMainMenu's branches map selection
     * indexes 0 to 7 to this order.
     */
    static String[] mainMenuCmdNames = new String[]
    {"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5"};
    
    static final int STATUS_MAINMENU = 0;//进入主菜单

    public static byte status_gfan;
    
    static int gfanStatus;
    
    public static final int RECHARGESTATUS_RECHARGEORDER = 0;//充值订单
    public static final int RECHARGESTATUS_GOTOPAY = 1;//充值响应
    /**
     * Keys that tie a native input dialog opened by showText to the text later read with getText
     * and cleared.
     */
    public static final String ACCOUNT = "account";

    public static final String PASSWORD = "passWord";
    
    /**
     * Reads the recharge fields at call time, so the setters must run first; the query is queued
     * with request type 12 and not sent synchronously.
     */
    public static void OrderInfo(){
        // 向通行证服务器提交充值订单信息
        PassportConn.addSendInfo(12,"asset/charge/jifeng.action?username=" + username + "&myp_Order="+myp_Order+"&p_Order="+p_Order+"&p_serial="+p_serial+"&balance="+balance+"&rechargemoney="+rechargemoney);
        
        
    }
    public static  void drawLogin()
    {
        if (status == 0){
            drawMainMenu();
        }
    }
    
    public static void drawMainMenu()
    {
        Login.drawLoginGeneralBak(MAINMENU_TILE_RESID);
        CommandList.draw(listName, true, false);
        // Only the first three commands need custom drawing; CommandList.draw already painted the
        // image buttons.
        for (int index = 0; index < 3; index++)
        {
            int cmdX = CommandList.getGroupCmdPosX(listName, mainMenuCmdNames[index]);
            int cmdY = CommandList.getGroupCmdPosY(listName, mainMenuCmdNames[index]);
            int cmdW = Command.getCmdWidth(mainMenuCmdNames[index]);
            int cmdH = Command.getCmdHeight(mainMenuCmdNames[index]);
            if (index == 0 || index == 1)
            {
                // 账号/密码输入框
                int resId = index == 0 ? RESID_ACCOUNT : RESID_PASSWORD;
                // Centres the label vertically in the command, e.g. command 30 high and label 20
                // gives an offset of 5.
                BaseRes.drawPng(resId, cmdX, cmdY + (cmdH - BaseRes.getResHeight(resId, 0)) / 2, 0);
                // The field starts after the label width plus a 4-pixel gap, matching the inputW
                // calculation; any non-empty password shows as six asterisks whatever its length.
                UtilAPI.drawInput(cmdX + BaseRes.getResWidth(RESID_ACCOUNT, 0) + 4, cmdY, cmdW, cmdH,
                        index == 0 ? account : (passWord.length() == 0 ? "" : "******"), mainMenuIdx == index);
            }
            else if (index == 2)
            {
                // 保存密码复选框
                UtilAPI.drawCheckBox(cmdX, cmdY + cmdH - BaseRes.getResHeight(1656, 0), isSavePassWord);
                BaseRes.drawPng(RESID_SAVEPASSWORD, cmdX + cmdW - savePassWordW, cmdY, 0);
                if (mainMenuIdx == index)
                {
                    // The selection frame sits 6 pixels outside the command on every side.
                    UtilAPI.drawBox(3, cmdX - 6, cmdY - 6, cmdW + 12, cmdH + 12);
                }
            }
        }
    }
    
    public static String getOrder(){
        return p_Order;
    }
    public static String getP_serial(){
        return p_serial;
    }
    public static String getRechargemoney(){
        return rechargemoney;
    }
    public static String getUsename(){
        return username;
    }
    public static int getbalance(){
        return balance;
    }
    public static int getgfanStatus(){
        return gfanStatus;
    }
    
    public static String getmyp_Order(){
        return myp_Order;
    }
    
    static void initAccontInfo()
    {
        Player.loadAccount();
        account = Player.getAccount() ;
        passWord = Player.getPassword();
    }

    public static void initLogin(){
        initMainMenu();
    }
    public static void initMainMenu()
    {
        // Order matters: set the state, then load credentials, then build the layout that the draw
        // and run methods read.
        status = STATUS_MAINMENU;

        initAccontInfo();

        initMainMenuInfo();
    }
    static void initMainMenuInfo(){
        mainMenuIdx = 0;
        // Input height is the font height plus 6 pixels of padding.
        inputH = BasePaint.getFontHeight() + 6;
        savePassWordW = BaseRes.getResWidth(RESID_SAVEPASSWORD, 0);
        savePassWordH = BaseRes.getResHeight(RESID_SAVEPASSWORD, 0);
        lastLoginW = BaseRes.getResWidth(RESID_LASTLOGIN, 0);
        lastLoginH = BaseRes.getResHeight(RESID_LASTLOGIN, 0);
        // Total height of all rows: two inputs, the checkbox row, two large-button rows and one
        // small-button row.
        int cmdH = inputH * 2 + savePassWordH + buttonH1 * 2 + buttonH2;
        // Splits the free height, after 30 pixels of padding, into 9 gaps with integer division,
        // e.g. boxH 400 and cmdH 250 give 120/9 = 13; a box too small for the rows makes this
        // negative.
        lineSpace = (Login.boxH - cmdH - 30) / 9;
        int temp = BaseRes.getResWidth(RESID_ACCOUNT, 0);
        // Box width minus 15-pixel margins on both sides, the label width and the 4-pixel gap,
        // e.g. boxW 300 and a 60-wide label give 206.
        inputW = Login.boxW - 30 - (temp + 4);
        int lineX = Login.boxX + 15;
        int lineY = Login.boxY + lineSpace + 15;
        // Destroying first means a repeated init replaces the commands instead of adding them
        // twice.
        CommandList.destroy(listName, true);
        CommandList.newCmdGroup(listName);
        Command.newCmd(mainMenuCmdNames[0], inputW, inputH);
        CommandList.addGroupCmd(listName, mainMenuCmdNames[0], lineX, lineY);
        lineY = lineY + inputH + lineSpace;
        Command.newCmd(mainMenuCmdNames[1], inputW, inputH);
        CommandList.addGroupCmd(listName, mainMenuCmdNames[1], lineX, lineY);
        lineY = lineY + inputH + lineSpace;
        Command.newCmd(mainMenuCmdNames[2], savePassWordW + 30, lastLoginH);
        // Offsets lineX by half the space left after two checkbox-image widths.
        CommandList.addGroupCmd(listName, mainMenuCmdNames[2], (Login.boxW - 30 - savePassWordW * 2) / 2 + lineX, lineY);
        lineY = lineY + savePassWordH + lineSpace;
        int i = 3;
        // Both large buttons get the same width, the change-server image plus 10, and are centred
        // in the box.
        temp = BaseRes.getResWidth(RESID_BIGBUTTON_CHANGESERVER, 0) + 10;
        for (int index = 0; index < 2; index++)
        {
            Command.newCmd(mainMenuCmdNames[i],  1, resId_bigButton[index], resId_bigButton[index], null, temp);
            CommandList.addGroupCmd(listName, mainMenuCmdNames[i], lineX + (Login.boxW - 30 - temp) / 2, lineY);
            lineY = lineY + buttonH1 + lineSpace;
            i++;
        }
        // Adds one extra gap plus 7 pixels above the small-button row.
        lineY = lineY + lineSpace + 7;
        // Three equal columns, e.g. boxW 300 gives 91, so the buttons start at lineX, lineX+91 and
        // lineX+182.
        temp = (Login.boxW - 27) / 3;
        for (int index = 0; index < 3; index++)
        {
            Command.newCmd(mainMenuCmdNames[i],  2, resId_smallButton[index], resId_smallButton[index], dec_smallButton[index], temp);
            CommandList.addGroupCmd(listName, mainMenuCmdNames[i], lineX + temp * index, lineY);
            i++;
        }
        
    }
    public static void logout(){
        GfanAPI.logout();
    }
    /**
     * Returns the activated command index, or -1 when nothing was activated or the state is not
     * the main menu.
     */
    public static int  runLogin()
    {
        if (status == 0){
            return runMainMenu( );
        }
        return -1;
    }
    public static  int runMainMenu()
    {
        String sInput = BaseInput.getText(ACCOUNT);
        // Non-empty dialog text is taken once and then cleared; empty text keeps the current
        // value, so this path cannot clear a field.
        if (!sInput.equals(""))
        {
            account = sInput;
            BaseInput.clearText(ACCOUNT);
        }
        sInput = BaseInput.getText(PASSWORD);
        if (!sInput.equals(""))
        {
            passWord = sInput;
            BaseInput.clearText(PASSWORD);
        }
        // Login gets the current credentials every frame, so its login path sees the latest edits.
        Login.setAccount(account);
        Login.setPassword(passWord);
        Login.setIsSavePassWord(isSavePassWord);
        
        String key = CommandList.run(listName, 3);
        mainMenuIdx = CommandList.getSelectIdx(listName);
        // Acts only when the key returned by CommandList.run ends in "2"; every other frame
        // returns -1.
        if (key != null && key.endsWith("2"))
        {
            if (mainMenuIdx == 0)
            {
                 BaseInput.showText(ACCOUNT, ( "机锋号"), account, 0, 3, 16, 3, false);
            }
            else if (mainMenuIdx == 1)
            {
                BaseInput.showText(PASSWORD, ( "密码"), passWord, 0, 6, 12, 3, true);
            }
            else if (mainMenuIdx == 2)
            {
                // Flips the save-password flag, which the next frame sends to Login.
                isSavePassWord = (isSavePassWord) ? false : true;
            }
            else if (mainMenuIdx == 3)
            {
                // With a stored account, logs in through Login.passportLogin; with none, hands
                // control to GfanAPI.denglu.
                if(!"".equals(account)){
                    Login.passportLogin();
                }else{
                    GfanAPI.denglu();
                }
            }
            else if (mainMenuIdx == 4)
            {
                // Leaves this screen for the main menu page.
                PageMain.setStatus(2);
                MainMenu.init();
            }
            else if (mainMenuIdx == 5)
            {
                 GfanAPI.zhuce();
            }
            else if (mainMenuIdx == 6){
                // 游戏设置
                Login.setTempStatus(0);
                Login.initGameSet();
            }
            else if (mainMenuIdx == 7){
                // 游戏帮助
                Login.setTempStatus(0);
                // Sets Login to state 20 before opening the help illustration.
                Login.status = 20;
                CountryPanel.showIllustration(Login.helpinfo);
                
            }
            return mainMenuIdx;
        }
        return -1;
    }

    /**
     * 设置余额
     * 
     * @param infoBalance
     */
    public static void setBalance(int infoBalance){
        balance = infoBalance;
    }
    /**
     * 设置状态
     * 
     * @param astatus
     */

    public static void setGfanStatus(int astatus){
        gfanStatus = astatus;
    }

    /**
     * Replaces the account and clears the password, both here and in Login and LoginNew, so every
     * login path sees the same values.
     */
    public static void setacountandP(String account1){
        account =account1;
        passWord = "";
        Login.setAccount(account);
        LoginNew.setAccount(account);
        Login.setPassword(passWord);
        LoginNew.setPassword(passWord);
    }
    /**
     * 设置订单
     * 
     * @param order
     */
    public static void setOrder(String order){
        p_Order = order;
    }
    /**
     * 设置一次性订单标识码
     * @param p_serialID
     */
    public static void setP_serial(String p_serialID){
        p_serial = p_serialID;
    }
    /**
     * 设置充值金额
     * @param rechargeMoney
     */
    public static void setRechargemoney(String rechargeMoney){
        rechargemoney = rechargeMoney;
    }
    public static void setUsename(String name){
        username = name;
    }
    public static void setmyp_Order(String myp_Orderapi){
        myp_Order = myp_Orderapi;
    }
}
