package valneRen.game;

import app.recharge.UcChannel;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import ui.MenuManager;
import ui.ScrollList;

import valneRen.PageMain;

/**
 * Static state and handlers for account login, server partition choice, character transfer and
 * role creation.
 */
public class AccountBindPage {
/**
 * Only the values 0, 1 and 2 are handled by handlePartitionSelect. Mode 1 is the menu, 0 and 2 the
 * server list.
 */
public static byte partitionMode;
/**
 * The activity* tables are parallel, indexed [partitionTab][row]. One row describes one server
 * entry across all of them.
 */
public static String[][] activityTitles;
public static String accountPwd;
public static String accountPwdConfirm;
public static final int ROW_COUNT = 20;
public static byte partitionTab;
public static int activityStepIndex;
public static final int LIST_GAP = 10;
public static String accountName2;
public static int rowGap;
public static final int ITEM_GAP = 8;
public static String accountName;
public static boolean enabled;
public static int focusIndex;
public static final int PAD_SMALL = 4;
public static long lastCheckTime;
public static final byte BTN_START = 0;
public static byte codeAccountOk;

    /**
     * Each block opens one script resource under a handle name, passes that same name to its
     * loader, and closes it before the next. A loader must receive exactly the name its stream was
     * opened with.
     */
    public static void loadScripts(){
        BaseIO.openDis("/script/scriptBuilding.sc", "build");
        valneRen.data.ArmyData.loadBuildings("build");
        BaseIO.closeDis("build");

        BaseIO.openDis("/script/scriptTech.sc", "tech");
        valneRen.data.ArmyData.loadTechs("tech");
        BaseIO.closeDis("tech");
        BaseIO.openDis("/script/scriptTechEffect.sc", "techEffect");
        valneRen.data.ArmyData.loadTechEffects("techEffect");
        BaseIO.closeDis("techEffect");

        BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
        valneRen.data.TroopNames.loadSoldiers("soldier");
        BaseIO.closeDis("soldier");
        BaseIO.openDis("/script/scriptItem.sc", "scriptItem");
        valneRen.data.ItemTable.loadItems("scriptItem");
        BaseIO.closeDis("scriptItem");
        BaseIO.openDis("/script/scriptItemEffect.sc", "scriptItemEffect");
        valneRen.data.ItemTable.loadTexts("scriptItemEffect");
        BaseIO.closeDis("scriptItemEffect");
        BaseIO.openDis("/script/scriptRoleProf.sc", "scriptRoleProf");
        valneRen.data.ArmyTable.loadRoleProf("scriptRoleProf");
        BaseIO.closeDis("scriptRoleProf");

        BaseIO.openDis("/script/scriptEquip.sc", "scriptEquip");
        valneRen.data.ItemData.loadEquip("scriptEquip");
        BaseIO.closeDis("scriptEquip");

        BaseIO.openDis("/script/scriptEquipType.sc", "scriptEquipType");
        valneRen.data.ItemData.loadEquipType("scriptEquipType");
        BaseIO.closeDis("scriptEquipType");

        BaseIO.openDis("/script/scriptEquipEffect.sc", "scriptEquipEffect");
        valneRen.data.ItemData.loadEquipEffect("scriptEquipEffect");
        BaseIO.closeDis("scriptEquipEffect");

        BaseIO.openDis("/script/scriptMine.sc", "scriptMine");
        valneRen.data.SpriteData.loadLabels("scriptMine");
        BaseIO.closeDis("scriptMine");

        BaseIO.openDis("/script/scriptSkill.sc", "scriptSkill");
        valneRen.data.RecordTable.load("scriptSkill");
        BaseIO.closeDis("scriptSkill");

        BaseIO.openDis("/script/scriptSkillEffect.sc", "scriptSkillEffect");
        valneRen.data.RecordTable.loadLocale("scriptSkillEffect");
        BaseIO.closeDis("scriptSkillEffect");

        BaseIO.openDis("/script/scriptGuide.sc", "scriptGuide");
        valneRen.game.GuideTutorial.loadData("scriptGuide");
        BaseIO.closeDis("scriptGuide");

    }
public static int selectedCell;
public static String loginText;
public static final int RES_ID_1743 = 1743;
public static final int STATE_START = 0;
public static long[] charactorSlots;
public static boolean autoLogin;
public static String[] pageTextList;

    public static void moveCharacter(String name, long idx, String gameKey){
        valneRen.conn.NetClient.send(102, "/moveData?session=" + valneRen.conn.NetClient.getSessionId() + "&channel=" + valneRen.SessionInfo.getChannel() + "&serverKey=" + name + "&characterID=" + idx + "&destServerKey=" + gameKey);
    }

    public static void markActivityMessage(String res){
        // indexOf(...)>0 needs the marker after position 0, so a reply that begins with "10000"
        // does not set the flag. Record 1 is then overwritten with a single zero byte.
        if(res.indexOf("10000")>0){
            BaseIO.openRms("activite_msg");
            BaseIO.setRecord("activite_msg", 1, new byte[]{0});
            BaseIO.closeRms("activite_msg");
        }
    }

public static short[] valueList;
public static String characterServerKey;
public static String[] updateUrls;
public static String roleName;
public static String accountPassword;
public static byte loginStep;
public static String accountText;
public static String challengeText;
public static int pageState;
public static final int BUTTON_COUNT = 9;
public static String cachedRes;
public static final short RES_ID_1666 = 1666;
public static String hintText;
public static int checkHeight;
public static final int RES_ID_1744 = 1744;
public static int[] charatorIcons;
public static String pendingServerAddress;
public static String passwordText;
public static int currentPage;
public static final short RES_ID_1665 = 1665;
public static String[] charatorTitles;
public static final short RES_ID_1667 = 1667;
public static byte[] charatorLevels;
public static int[] challengeIndexes;
public static String[][] activityDescs;
public static String[][] activityExtras;
public static long[][] countryItems;
public static int[][] activityDataTable;
public static final short MAX_SCRIPT_ID = 1687;
public static byte accountStatus;
public static int[][] activityLevels;
public static String[] charatorNames;
public static String messageText;
public static final short RES_ID_1668 = 1668;
public static byte viewMode;
public static String[][] activityNotes;
public static String[][] activityImages;
public static String[][][] activityResPaths;
public static byte[][] activityFlags;
public static short countryId;
public static final short RES_ID_FRAME = 1767;
public static short cursorIndex;
public static final int fifteenIndexValue = 15;
public static short selectedGroup;
public static String[] charatorPowers;
public static String[][] activityDetails;
public static short[][][] cellGrid;
public static final short accountPacketCodeBytes = 1629;
public static final short RES_ID_1669 = 1669;
public static final int RES_TITLE = 1746;

    public static void checkRegisterInput(){
        // Either field empty gives panel 3, a password under 6 characters gives 5, otherwise 12.
        // Example: "abc" with "12345" gives 5.
        showServerListPanel(!accountText.equals("") && !passwordText.equals("") ? passwordText.length() < 6 ? 5 : 12 : 3);
    }

    public static String buildAreaListUrl(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8){
        String str = "common/area/list.action?";
        // The session parameter is added only for a non-null, non-empty p1. The other values are
        // appended as given, and a null becomes the text "null".
        if(!(p1!=null && !p1.equals(""))){
        } else{
            str += "session="+p1+"&";
        }
        str += "username="+p2;
        str += "&password="+p3;
        str += "&channelId="+p4;
        str += "&source="+p5;
        // Extra parameters are optional. A missing leading '&' is added, so "a=1" becomes "&a=1".
        if(p6!=null){
            if(!p6.startsWith("&")){
                p6 = "&"+p6;
            }
            str += p6;
        }
        str += "&gameKey="+p7;
        str += "&target="+p8;
        return str;
    }

    public static void requestInstruction(){
        valneRen.conn.NetClient.send(103, "/instruction");
    }

    public static void setAccountName(String name){
        accountName = name;
    }

    public static void sendEnterGame(){
        // Sends packet 4107 with lastCheckTime encoded as a long, then shows panel 24.
        valneRen.conn.NetSender.send((short)4107, encodeLong(lastCheckTime));
        showServerListPanel(24);
    }

    public static String buildRegisterUrl(String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, int p9){
        String str = "system/user/register.action?";
        str += "username="+p1;
        str += "&password="+p2;
        str += "&repeatPassword="+p3;
        str += "&channelId="+p5;
        str += "&source="+p6;
        str += "&quick="+p9;
        if(p7!=null){
            if(!p7.startsWith("&")){
                p7 = "&"+p7;
            }
            str += p7;
        }
        str += "&target="+p8;
        return str;
    }

    public static void startLogin(){
        // Login type 0 fills the account from the session id before the empty-field check runs.
        if (UcChannel.getLoginType() == 0) {
            UcChannel.fillAccount(valneRen.conn.NetClient.getSessionId());
        }
        if(accountName.equals("") || accountPwd.equals("")){
            showServerListPanel(3);
        } else{
            // 登录账号
            showServerListPanel(1);
            // The login request is issued before connect() is called.
            sendRequest();
            valneRen.conn.NetClient.connect();
        }
    }

    public static void handleServerAddress(String msg){
        if(ConfigStore.getMode()==1){
            // A null address stores nothing, but the waiting indicator is still cleared below.
            if(msg!=null){
                pendingServerAddress = msg;
                AnnounceInfo.applyAnnounce(msg);
                AnnounceInfo.announceState = 4;
            }
        } else{
            if(msg!=null){
                pendingServerAddress = msg;
                viewMode = 2;
                valneRen.game.CountryPanel.showIllustration(msg);
            }
        }
        TipPanel.setWaiting(false);
    }

    public static void connectToServer(String gate, int type, int version, String serverKey, String serverName, String[] urls, int CODE, String serverId){
        valneRen.SessionInfo.setServerName(serverName);
        valneRen.SessionInfo.setServerInfo(serverKey, serverId);
        valneRen.SessionInfo.setVersion(version);
        // The script directory is taken from the third url only when it exists.
        if(urls.length>=3){
            ConfigStore.comScriptDir = urls[2] + "COMScript/";
        }
        // CODE 0, 1 and 2 each end at their own panel (32, 33, 34) without connecting.
        if(CODE==0){
            showServerListPanel(32);
        } else{
            if(CODE==1){
                showServerListPanel(33);
            } else{
                if(CODE==2){
                    showServerListPanel(34);
                } else{
                    // 604800000 ms is 7 days (7×24×3600×1000). The timestamp is stored before the
                    // dialog opens, so the prompt appears at most once per 7 days even if the
                    // player dismisses it.
                    if(version>valneRen.SessionInfo.getVersion() && PageMain.getCurTime()- ConfigStore.lastUpdateTime>= 604800000L) {
                        ConfigStore.setLastUpdateTime(PageMain.getCurTime());
                        // Channels with either listed prefix keep the current page state. All
                        // others switch to state 53 behind the dialog.
                        if (!(GameConfig.getChannelMotherId().startsWith("tiantian")
                                || GameConfig.getChannelMotherId().startsWith("GBL"))) {
                            pageState = 53;
                        }
// 版本更新
                        String[] eventIndices = new String[2];
                        short[] accountCodeBytes=new short[eventIndices.length];;
                        String[] msgAccounts=new String[eventIndices.length];;
                        eventIndices[0] = "update";
                        accountCodeBytes[0] = 3295;
                        msgAccounts[0] = "版本更新";
                        eventIndices[1] = TipPanel.returnKey;
                        accountCodeBytes[1] = 2547;
                        msgAccounts[1] = "返回";
                        String s = valneRen.data.TextRes.getText(1515, "re_提示更最新版",
                                new String[][]{{"当前版本", valneRen.SessionInfo.getServerName()},
                                        {"最新版本", "" + version}});
                        TipPanel.showDialogFull(s, eventIndices,
                                accountCodeBytes, msgAccounts, 0);
                        TipPanel.setModal(true);
                        // Kept so the "update" choice can use the server's url list later.
                        updateUrls = urls;
                    } else{
// 进入游戏
                        BaseRes.addHttpResChannel(valneRen.SessionInfo.getServerUrl(), urls[0], 5120);
                        BaseRes.setResBufSize(ConfigStore.bufferSizes[ConfigStore.getSizeIndex(12)]);
                        startResLoad(0, urls[1]);
                        pageState = 40;
                    }
                }
            }
        }
    }

    public static int handlePartitionSelect(){
        if(partitionMode==1){
// 登录分区
            byte eventIndex = MenuManager.getSelectedIndex("LoginPartition");
            if(eventIndex==0){
// 注册
                pageState = 50;
                currentPage = 1;
                resetRoles();
                layoutRegistForm();
            } else{
                if(eventIndex==1){
// 重置
                    logoutAndReset();
                    clearPageData();
                }
            }
        } else{
            if(partitionMode==0 || partitionMode==2){
                int activityStep = ScrollList.getSelectedByName("LoginPartition");
                int imgId;
                String desc;
                int level;
                String url;
                String ip;
                String[] platform;
                byte playerInfoServerId;
                String image;
                // Mode 2 always takes the first entry of tab 0 and ignores the list selection.
                // Mode 0 reads row activityStep of tab partitionTab.
                if(partitionMode==2){
                    if(activityDescs==null || activityDescs[0]==null || activityDescs[0].length==0){
                        return -1;
                    }
                    desc = activityTitles[0][0];
                    accountName2 = activityExtras[0][0];
                    imgId = activityDataTable[0][0];
                    level = activityLevels[0][0];
                    url = activityDetails[0][0];
                    ip = activityImages[0][0];
                    platform = activityResPaths[0][0];
                    playerInfoServerId = activityFlags[0][0];
                    image = activityNotes[0][0];
                } else{
                    desc = activityTitles[partitionTab][activityStep];
                    accountName2 = activityExtras[partitionTab][activityStep];
                    imgId = activityDataTable[partitionTab][activityStep];
                    level = activityLevels[partitionTab][activityStep];
                    url = activityDetails[partitionTab][activityStep];
                    ip = activityImages[partitionTab][activityStep];
                    platform = activityResPaths[partitionTab][activityStep];
                    playerInfoServerId = activityFlags[partitionTab][activityStep];
                    image = activityNotes[partitionTab][activityStep];
                }
                valneRen.SessionInfo.setServerName(ip);
                valneRen.SessionInfo.setNote(image);
                // An entry whose imgId is above the local version stops at panel 29 and does not
                // connect.
                if(imgId>valneRen.SessionInfo.getVersion()){
                    showServerListPanel(29);
                } else{
                    // Flag 0 fetches the character list for this server first instead of
                    // connecting.
                    if(playerInfoServerId == 0){
                        valneRen.SessionInfo.setDetail(url);
                        TipPanel.showMessage(valneRen.data.TextRes.getText(1465, "di_联网转服角色", null));
                        sendCharacterInfoRequest(accountName2);
                    } else{
                        // Positional mapping: desc→gate, imgId→type, level→version, url→serverKey,
                        // ip→serverName, platform→urls, flag→CODE, accountName2→serverId. Flag 0
                        // never gets here; flags 1 and 2 end at panels 33/34, and only other
                        // values reach the update-or-enter branch.
                        connectToServer(desc, imgId, level, url, ip, platform, playerInfoServerId, accountName2);
                    }
                }
            }
        }
        // Every path returns -1, so callers get no selection result from the return value.
        return -1;
    }

    /**
     * Platform 0 gets ".jad", 1 gets ".apk", any other an empty suffix. The suffix follows a
     * slash, e.g. base "host" ends in
     * "host/resource/get.action?name=/client/<channel>/<res>/<type>/.apk".
     */
    public static String buildDownloadUrl(String url){
        String type = "";
        int ostype = BaseExt.getCurPatForm();
        if(ostype == 0){
// JAVA
            type=".jad";
        } else{
            if(ostype == 1){
// Android
                type=".apk";
            }
        }

        String str = url;
        // Adds the separator only when the base lacks a trailing slash.
        if(!url.endsWith("/")){
            str += "/";
        }
        str += "resource/get.action?name=/client/";
        str += valneRen.SessionInfo.getChannel()+"/";
        str += GameConfig.getResNum()+"/"+ GameConfig.getTypeNum()+"/"+type;
        return str;
    }

    public static void enterArea(String session, String areaKey){
        valneRen.conn.NetClient.send(4, "common/area/enter.action?session="
                +session+"&areaKey="+areaKey);
    }

    /**
     * Replies are split on backticks: field 0 "1" means success, and an optional field 1 carries a
     * server message. Mode 1 updates the announcement flow (state 6 on success). Other modes show
     * a message box.
     */
    public static void handleMoveDataResult(String msg){
        if(ConfigStore.getMode()==1){
            String[] arr = ExtAPI.split(msg, "`");
            if(arr!=null && arr.length>0){
                if(arr.length==1){
                    if(arr[0].equals("1")){
                        TipPanel.showDialog(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null), 0);
                        TipPanel.setWaiting(false);
                        AnnounceInfo.announceState = 6;
                    } else{
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
                    }
                } else{
                    String tips = arr[1].trim();
                    if(arr[0].equals("1")){
                        // While an announcement is shown, fixed texts replace the server's
                        // message. The direct-login hint is always appended on success.
                        tips = (AnnounceInfo.isAnnounceShown() ? valneRen.data.TextRes.getText(2802, "di_转服成功", null) : tips)+"\n"+valneRen.data.TextRes.getText(1452, "di_直接登录", null);
                        TipPanel.showDialog(tips, 0);
                        TipPanel.setWaiting(false);
                        AnnounceInfo.announceState = 6;
                    } else{
                        TipPanel.showConfirm(AnnounceInfo.isAnnounceShown() ? valneRen.data.TextRes.getText(1530, "di_提示转服失败", null) : tips);
                    }
                }
            } else{
                TipPanel.showConfirm(valneRen.data.TextRes.getText(2197, "di_转服请求失败", null));
            }
        }
        else {
            String[] arr = ExtAPI.split(msg, "`");
            if(arr!=null && arr.length>0){
                if(arr.length==1){
                    if(arr[0].equals("1")){
                        showMessage(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null));
                    } else{
                        TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
                    }
                } else{
                    String tips = arr[1].trim();
                    if(arr[0].equals("1")){
                        if(AnnounceInfo.isAnnounceShown()){
                            showMessage(valneRen.data.TextRes.getText(1531, "di_提示转服成功", null));
                        } else{
                            showMessage(tips+"\n"+valneRen.data.TextRes.getText(1452, "di_直接登录", null));
                        }
                    } else{
                        TipPanel.showConfirm(tips);
                    }
                }
            } else{
                TipPanel.showConfirm(valneRen.data.TextRes.getText(2197, "di_转服请求失败", null));
            }
        }
    }

    public static void setEnabled(boolean flag){
        enabled = flag;
    }

    public static void createRole(){
        // Checks run in this order: empty or contains a space (15), shorter than 2 (40), no cell
        // chosen (16). The name errors move focus to the index just past all cells of both grids,
        // the cell error to 0.
        if(roleName.equals("") || (roleName.indexOf(" ")>=0)){
            showServerListPanel(15);
            focusIndex = cellGrid[0].length+cellGrid[1].length;
        } else{
            if(roleName.length()<2){
// 角色名非法
                showServerListPanel(40);
                focusIndex = cellGrid[0].length+cellGrid[1].length;
            } else{
                if(selectedCell==-1){
                    showServerListPanel(16);
                    focusIndex = 0;
                } else{
                    cursorIndex = 0;
                    // Cells are numbered across both grids: below cellGrid[0].length means group
                    // 1, the next cellGrid[1].length cells mean group 0. A larger index leaves
                    // selectedGroup at its previous value.
                    if(selectedCell<cellGrid[0].length){
                        selectedGroup = 1;
                    } else{
                        if(selectedCell<(cellGrid[0].length+cellGrid[1].length)){
                            selectedGroup = 0;
                        }
                    }
                    valneRen.conn.NetSender.send((short)4102, valneRen.conn.PacketBuilder.buildCreateRole(roleName, (byte)selectedGroup, selectedCell));
                    showServerListPanel(14);
                }
            }
        }
    }

    /**
     * Serializes the value through a temporary output stream named "data", which is closed before
     * the bytes are returned.
     */
    public static byte[] encodeLong(long number){
        String temp_ = "data";
        BaseIO.openDos(temp_);
        BaseIO.writeLong(temp_, number);
        byte[] b = BaseIO.dos2DataArray(temp_);
        BaseIO.closeDos(temp_);
        return b;
    }

    public static void handleClearResult(String str){
        str.equals("1");
    }

    /**
     * The server key is kept in characterServerKey before the request goes out.
     */
    public static void sendCharacterInfoRequest(String gate){
        characterServerKey = gate;
        valneRen.conn.NetClient.send(101, "/getCharacterInfo?session=" + valneRen.conn.NetClient.getSessionId() + "&channel=" + valneRen.SessionInfo.getChannel() + "&serverKey="+gate+"&version="+valneRen.SessionInfo.getVersion());
    }

    public static void setAutoLogin(boolean flag){
        autoLogin = flag;
    }

    public static void clearImages(){
        BaseRes.clearAllImg();
        BasePaint.clearImage("loginBakImage");
        BasePaint.clearImage(StartMenuPage.backgroundImage);
    }

    /**
     * Indexed by the current country and the "chooseCountry" list selection. Either being out of
     * range throws.
     */
    public static long getSelectedCountryItem(){
        return countryItems[countryId][ScrollList.getSelectedByName("chooseCountry")];
    }

    public static void handleLoginResult(int msg){
        if(msg==0){
            showLoginPartition();
            updateLoginPartition();
            // Saved only after a successful login (result 0). The third field is saved empty.
            valneRen.data.GameSessionData.saveAccount(accountName, accountPwd, "", autoLogin);
        } else{
            TipPanel.showConfirm(valneRen.data.TextRes.getText(1506, "di_提示账密错误", null));
        }
    }

    /**
     * Parses status`count`{id`name`level`icon}×count`n`key×n`text. Statuses "1" and "2" are
     * handled identically. Any other status shows data[1] as the error when present, else the
     * generic transfer-failed text. A reply with fewer fields than the counts promise throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void handleCharacterInfo(String parseString){
        String[] data = ExtAPI.split(parseString, "`");
        if (data != null && data.length > 0) {
            if (data[0].equals("1")) {
                int size = BaseUtil.intValue(data[1]);
                charactorSlots = new long[size];
                charatorNames = new String[size];
                charatorIcons = new int[size];
                charatorLevels = new byte[size];
                charatorTitles = new String[size];
                charatorPowers = new String[size];
                int jj = 2;
                // 每个角色占四项：编号、名称、等级、头像
                for (int i = 0; i < size; i++) {
                    charactorSlots[i] = BaseUtil.longValue(data[jj++]);
                    charatorNames[i] = data[jj++];
                    // The cast keeps only the low 8 bits, so a level above 127 wraps, e.g. 200
                    // becomes -56.
                    charatorLevels[i] = (byte) BaseUtil.intValue(data[jj++]);
                    charatorIcons[i] = BaseUtil.intValue(data[jj++]);
                    charatorTitles[i] = null;
                    charatorPowers[i] = null;
                }
                int step = BaseUtil.intValue(data[jj++]);
                String[] eventIndex = new String[step];
                int total = 0;
                for(int j=0;j<step;j++){
                    eventIndex[j] = data[jj++];
                    // First pass only counts keys found in activityExtras[2], so challengeIndexes
                    // is sized exactly to the matches and unknown keys are dropped.
                    for(int k=0;k<activityExtras[2].length;k++){
                        if(eventIndex[j].equals(activityExtras[2][k])){
                            total++;
                            break;
                        }
                    }
                }
                challengeIndexes = new int[total];
                int filled = 0;
                // Second pass stores the table position of each matched key in reply order.
                // Example: keys "a","x","b" with table {"b","a"} give {1,0}. A key listed twice in
                // the table maps to its first position.
                for(int k=0;k<step;k++){
                    for(int j=0;j<activityExtras[2].length;j++){
                        if(eventIndex[k].equals(activityExtras[2][j])){
                            challengeIndexes[filled++]=j;
                            break;
                        }
                    }
                }
                challengeText = data[jj++];
                resetLogin();
                TipPanel.setWaiting(false);
            } else if (data[0].equals("2")){
                int size = BaseUtil.intValue(data[1]);
                charactorSlots = new long[size];
                charatorNames = new String[size];
                charatorIcons = new int[size];
                charatorLevels = new byte[size];
                charatorTitles = new String[size];
                charatorPowers = new String[size];
                int jj = 2;
                for (int i = 0; i < size; i++) {
                    charactorSlots[i] = BaseUtil.longValue(data[jj++]);
                    charatorNames[i] = data[jj++];
                    charatorLevels[i] = (byte) BaseUtil.intValue(data[jj++]);
                    charatorIcons[i] = BaseUtil.intValue(data[jj++]);
                    charatorTitles[i] = null;
                    charatorPowers[i] = null;
                }
                int step = BaseUtil.intValue(data[jj++]);
                String[] eventIndex = new String[step];
                int total = 0;
                for(int j=0;j<step;j++){
                    eventIndex[j] = data[jj++];
                    for(int k=0;k<activityExtras[2].length;k++){
                        if(eventIndex[j].equals(activityExtras[2][k])){
                            total++;
                            break;
                        }
                    }
                }
                challengeIndexes = new int[total];
                int filled = 0;
                for(int k=0;k<step;k++){
                    for(int j=0;j<activityExtras[2].length;j++){
                        if(eventIndex[k].equals(activityExtras[2][j])){
                            challengeIndexes[filled++]=j;
                            break;
                        }
                    }
                }
                challengeText = data[jj++];
                resetLogin();
                TipPanel.setWaiting(false);
            } else{
                if(data.length==1){
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败",null));
                } else{
                    TipPanel.showConfirm(data[1]);
                }
            }
        } else {
            TipPanel.showConfirm(valneRen.data.TextRes.getText(1530, "di_提示转服失败", null));
        }
    }

    public static void setPageState(int state){
        pageState = state;
    }

    /**
     * The game-login payload is the single long -1.
     */
    public static byte[] encodeGameLogin(){
        String temp_ = "gameLogin";
        BaseIO.openDos(temp_);
        BaseIO.writeLong(temp_, -1L);
        byte[] b = BaseIO.dos2DataArray(temp_);
        BaseIO.closeDos(temp_);
        return b;
    }

    public static void doLogin(){
        // While the page is disabled, flag starts true and the name/password checks are skipped
        // entirely.
        boolean flag = !enabled;
        if(!flag){
            if(accountName.equals("") || accountPwd.equals((""))){
// 账密不空
                TipPanel.showConfirm(valneRen.data.TextRes.getText(1470, "di_提示账密不空", null));
            } else{
                // Both fields must be digits or letters only. Non-empty is checked first.
                if(BaseUtil.isDigitalOrEn(accountName) && BaseUtil.isDigitalOrEn(accountPwd)){
                    flag = true;
                } else{
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1471, "di_提示账密不符", null));
                }
            }
        }
        if(flag){
// 登录账号
            TipPanel.showMessage(valneRen.data.TextRes.getText(1505, "di_提示通行证登", null));
            // Allows 30 s per server url plus one, e.g. 2 urls give 90000 ms.
            TipPanel.setWaitTimeout((valneRen.SessionInfo.serverUrls.length+1)*30000);
            sendLoginRequest(accountName, accountPwd, accountPwdConfirm);
            // Only the account name is written to the log.
            BaseUtil.println("发起通行证登录："+"name="+accountName);
        }
    }

}
