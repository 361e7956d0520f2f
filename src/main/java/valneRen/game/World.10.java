package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class World {
    static short[] OnLineBagIconBtn;
    static int OnLineIcon_h;
    static int OnLineIcon_w;
    static int OnLineIcon_x;
    static int OnLineIcon_y;
    private static long buttonSelectTime;
    static long[] cityIds;
    static String[] cityOwnerNames;
    static short[][] cityPoss;
    public static int mapOffX;
    public static int mapOffY;
    public static int status;
    static boolean isDrawScene;
    static byte[][] isHaveChilds;
    static int listPanelIdx;
    static int CITY_SELECT = 155;
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();
    static short[][] menuPoss;
    static byte[][] menus;
    static byte[] menuFoucIdxs;
    static int menuFocus;
    static String[][] menuNames;
    static String[] menuListNames;
    static short menuItemW;
    static short menuItemH;

    static int menuTipType;

    static String pointSetLable;
    static String ownCityListName;
    static int listItemH;
    static int coorPanelPos[];
    static String coorSetListName;
    static int collectCityListInitStatus;
    static String collectCityNames[];
    static short collectCityCoorXs[];
    static short collectCityCoorYs[];
    static int[][] fiefNums;
    static short[][] garrisons;
    static int menuX;
    static int menuY;
    static int menuW;
    static int menuH;
    static int popMenuType;
    static final byte tipTypes[];
    static final short tipButtons[][];
    static final short tipSelectButtons[][];
    static int tipType;

    static long[] citys;

    static int topY;

    public static void loading() {}

    static void initMapScene() {
        World.status = 0;
        initLeftRightSoftKey();
        // The selection sprites are created only when the UI level is not 1.
        if (GameManager.getClientUiLevel() != 1) {
            BaseRes.newSprite("citySelect1", World.CITY_SELECT, 0, 0);
            BaseRes.newSprite("citySelect2", World.CITY_SELECT, 1, 0);
            BaseRes.playSprite("citySelect1", 0, -1);
            BaseRes.playSprite("citySelect2", 1, -1);
        }
        World.isDrawScene = true;
    }

    public static void initPointSetMenu() {
        World.status = 3;
        // The list area is inset 5 from the main panel and starts below the tab strip.
        World.menuW = UIHandler.NewSUIMainBakPos[2] - 10;
        World.menuH = UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10;
        World.menuX = UIHandler.NewSUIMainBakPos[0] + 5;
        World.menuY = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
        initPanelInfo();
    }

    static void initOnLineBag() {
        final int resHeight = BaseRes.getResHeight(1919, 0);
        final int resHeight2 = BaseRes.getResHeight(2099, 0);
        final int n = World.topY + resHeight + 0;
        final int n2 = World.SCREEN_W - 100;
        final int resWidth = BaseRes.getResWidth(1926, 0);
        final int resHeight3 = BaseRes.getResHeight(1926, 0);
        final int resHeight4 = BaseRes.getResHeight(3772, 0);
        World.OnLineIcon_w = BaseRes.getResWidth(3772, 0);
        World.OnLineIcon_h = resHeight4;
        World.OnLineIcon_y = resHeight3 + 27 + World.OnLineIcon_h + 20;
        World.OnLineIcon_x = resWidth + 56 + 12;
        World.OnLineBagIconBtn = new short[] { (short)(World.OnLineIcon_x - 22 - World.OnLineIcon_w / 2), (short)(World.OnLineIcon_y - World.OnLineIcon_h / 2), (short)(World.OnLineIcon_w - 12 + 6), (short)(World.OnLineIcon_h - 6) };
        BaseRes.clearSprite("onlinebag", false);
        // The sprite is anchored at the centre of the button's hit box.
        BaseRes.newSprite("onlinebag", 3772, World.OnLineBagIconBtn[0] + World.OnLineIcon_w / 2, World.OnLineBagIconBtn[1] + World.OnLineIcon_h / 2);
        // Animation 1 plays when no online time remains, and animation 0 plays otherwise.
        if (TaskManage.getOnlineRemainTime() == 0L) {
            BaseRes.playSprite("onlinebag", 1, -1);
        }
        else {
            BaseRes.playSprite("onlinebag", 0, -1);
        }
    }

    static void initPanelInfo() {
        LablePanel.destory(World.pointSetLable);
        if (LablePanel.newLablePanel(World.pointSetLable, new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] })) {
            LablePanel.addTab(World.pointSetLable, new short[] { 2261, 2260 }, SentenceExtraction.getSentenceByTitle(2002, "di_标题自有城池", (String[][]) null), false, (byte)44);
            LablePanel.addTab(World.pointSetLable, new short[] { 2249, 2248 }, SentenceExtraction.getSentenceByTitle(2003, "di_标题选择坐标", (String[][]) null), false, (byte)44);
            LablePanel.addTab(World.pointSetLable, new short[] { 2189, 2188 }, SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", (String[][]) null), false, (byte)44);
        }
        LablePanel.setSelectIdx(World.pointSetLable, 0);
        final int menuY = World.menuY;
        // The old focus is read before the list is destroyed, so rebuilding keeps the selection. A
        // negative index falls back to 0.
        int selectIdx = ItemList.getSelectIdx(World.ownCityListName);
        if (selectIdx < 0) {
            selectIdx = 0;
        }
        ItemList.destroy(World.ownCityListName);
        ItemList.newItemList(World.ownCityListName, new short[] { (short)(World.menuX + 5), (short)(World.menuY + 5), (short)(World.menuW - 30), (short)(World.menuH - 10) });
        // The city list is refreshed on every rebuild, with one row per city.
        World.citys = valneRen.data.City.getCurIds();
        for (int i = 0; i < World.citys.length; ++i) {
            ItemList.addItem(World.ownCityListName, World.listItemH);
        }
        ItemList.setFocus(World.ownCityListName, selectIdx);
        final int buttonHeight = UtilAPI.getButtonHeight(8);
        final int buttonWidth = UtilAPI.getButtonWidth(8);
        (World.coorPanelPos = new int[4])[0] = World.menuX + 5;
        World.coorPanelPos[1] = World.menuY + 5;
        World.coorPanelPos[2] = World.menuW - 10;
        World.coorPanelPos[3] = World.menuH - 10;
        // This is the vertical gap when two button rows share the panel height with three equal
        // gaps. For example, height 190 with 30-high buttons gives 43.
        final int n = (World.coorPanelPos[3] - buttonHeight * 2) / 3;
        int n2 = World.coorPanelPos[1] + n;
        CommandList.destroy(World.coorSetListName, true);
        CommandList.newCmdGroup(World.coorSetListName);
        final int n3 = World.coorPanelPos[2] - 30 - buttonWidth;
        final int n4 = World.coorPanelPos[0] + 10;
        Command.newCmd("name_coorCmdname", n3, buttonHeight);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdname", n4, n2);
        Command.newCmd("name_coorCmdname" + "sure", 8, 2570, 2570, SentenceExtraction.getSentenceByTitle(2004, "di_按钮确定", (String[][]) null), buttonWidth);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdname" + "sure", World.coorPanelPos[0] + World.coorPanelPos[2] - 10 - buttonWidth, n2);
        // The second row starts one gap plus one button height below the first.
        final int n5 = n2 + (n + buttonHeight);
        final int stringWidth = BasePaint.getStringWidth("X:");
        final int n6 = (n3 - stringWidth * 2 - 10 - buttonWidth) / 4;
        // The X and Y fields are sized to hold a 12-digit string.
        final int stringWidth2 = BasePaint.getStringWidth("888888888888");
        Command.newCmd("name_coorCmdx", stringWidth2, buttonHeight);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdx", n4 + stringWidth + 5, n5);
        Command.newCmd("name_coorCmdy", stringWidth2, buttonHeight);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdy", stringWidth + (World.coorPanelPos[0] + (World.coorPanelPos[2] - buttonWidth - 5) / 2 + 5) + 5, n5);
        Command.newCmd("name_coorCmdxySure", 8, 2570, 2570, SentenceExtraction.getSentenceByTitle(2004, "di_按钮确定", (String[][]) null), buttonWidth);
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdxySure", World.coorPanelPos[0] + World.coorPanelPos[2] - buttonWidth - 10, n5);
        final short n7 = UIHandler.NewSUIMainBakPos[0];
        final int newBtnY = UIHandler.NewBtnY;
        Command.newCmd("name_coorCmdforce", 41, 3616, 3616, "", UtilAPI.getButtonWidth(41));
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdforce", n7, newBtnY);
        final int n8 = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40);
        Command.newCmd("name_coorCmdreturn", 40, 2547, 2547, SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", (String[][]) null), UtilAPI.getButtonWidth(40));
        CommandList.addGroupCmd(World.coorSetListName, "name_coorCmdreturn", n8, newBtnY);
        // The collected-city data is cleared so it is reloaded when that tab is next opened.
        World.collectCityListInitStatus = 0;
        World.collectCityNames = null;
        World.collectCityCoorXs = null;
        World.collectCityCoorYs = null;
        World.listPanelIdx = 0;
    }

    static void initRoleMenu() {
        World.menuFocus = 2;
        World.menuFoucIdxs[World.menuFocus] = 0;
        // Submenus open 3 pixels right of the root menu, level with their parent row: shop row 0,
        // role 1, military 2, market 4, social 5, task 6. The height is one item height per entry.
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH), (short)(World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            // Every entry is marked as having children.
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initTaskMenu() {
        World.menuFocus = 12;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 6), (short)(World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initSocialMenu() {
        World.menuFocus = 11;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 5), (short)(World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initShopMenu() {
        World.menuFocus = 1;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1]), (short)(World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initMilitaryMenu() {
        World.menuFocus = 3;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 2), (short)(World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initMarketMenu() {
        final int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", (String[][]) null));
        World.menuFocus = 7;
        World.menuFoucIdxs[World.menuFocus] = 0;
        // The width is widened when needed so it holds the world map title plus 6.
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * 4), (short)((World.menuItemW < stringWidth) ? (stringWidth + 6) : World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int i = 0; i < World.isHaveChilds[World.menuFocus].length; ++i) {
            World.isHaveChilds[World.menuFocus][i] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initSystemMenu() {
        int i = 2;
        // On platform 3 the system menu gets six entries and moves to row 4. Otherwise it stays at
        // row 2.
        if (BaseExt.getCurPatForm() == 3) {
            World.menuNames[13] = new String[] { SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", (String[][]) null), SentenceExtraction.getSentenceByTitle(1954, "di_标题游戏排行", (String[][]) null), SentenceExtraction.getSentenceByTitle(1947, "di_标题游戏设置", (String[][]) null), SentenceExtraction.getSentenceByTitle(1950, "di_标题客户服务", (String[][]) null), SentenceExtraction.getSentenceByTitle(1951, "di_标题MM帮助", (String[][]) null), SentenceExtraction.getSentenceByTitle(1952, "di_标题角色管理", (String[][]) null) };
            i = 4;
        }
        // The names are replaced before the position is computed, because the height depends on
        // the entry count.
        final int stringWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1948, "di_标题世界地图", (String[][]) null));
        World.menuFocus = 13;
        World.menuFoucIdxs[World.menuFocus] = 0;
        World.menuPoss[World.menuFocus] = new short[] { (short)(World.menuPoss[0][0] + World.menuPoss[0][2] + 3), (short)(World.menuPoss[0][1] + World.menuItemH * i), (short)((World.menuItemW < stringWidth) ? (stringWidth + 6) : World.menuItemW), (short)(World.menuItemH * World.menuNames[World.menuFocus].length) };
        initMenuList(World.menuFocus);
        World.isHaveChilds[World.menuFocus] = new byte[World.menuNames[World.menuFocus].length];
        for (int j = 0; j < World.isHaveChilds[World.menuFocus].length; ++j) {
            World.isHaveChilds[World.menuFocus][j] = 1;
        }
        World.menus[World.menuFocus] = new byte[] { 0, (byte)World.menuFocus };
        BaseInput.clearState();
    }

    static void initMenuList(final int n) {
        // The old list is destroyed first, so reopening a menu does not add its entries twice.
        CommandList.destroy(World.menuListNames[n], true);
        CommandList.newCmdList(World.menuListNames[n], World.menuPoss[n][0], World.menuPoss[n][1], World.menuPoss[n][2], World.menuPoss[n][3]);
        for (int i = 0; i < World.menuNames[n].length; ++i) {
            String s = World.menuNames[n][i];
            // Long labels are shortened for display
            if (s.length() > 4) {
                s = s.substring(0, 3) + "...";
            }
            Command.newCmd(World.menuNames[n][i], 17, -1, -1, s, World.menuPoss[n][2]);
            CommandList.addCmd(World.menuListNames[n], World.menuNames[n][i]);
        }
    }

    static void initMenuTip(final int menuTipType) {
        World.menuTipType = menuTipType;
        // Type 0 is a short tip. Types 1 and 2 are big tips. Any other type only stores the type.
        if (menuTipType == 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", (String[][]) null));
            UtilAPI.setTipIsAlph(false);
        }
        else if (menuTipType == 1) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1755, "di_提示返回重登录", (String[][]) null), 0);
        }
        else if (menuTipType == 2) {
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1953, "di_提示退出游戏", (String[][]) null), 0);
        }
        UtilAPI.setIsTip(false);
    }

    public static void initPopMenu(final int popMenuType) {
        World.popMenuType = popMenuType;
    }

    public static void initTip(final int tipType) {
        String[] array = null;
        World.tipType = tipType;
        final int n = BaseRes.getResWidth(8126, 0) + 30;
        final short n2 = (short)((BaseUtil.getScreenW() - n) / 2);
        final int n3 = (short)(UIHandler.SCREEN_H - 135) / 2;
        // Button ids are turned into strings and used as command names. tipSelectButtons[tipType]
        // must have at least as many entries as tipButtons[tipType].
        if (World.tipButtons[tipType] != null && World.tipButtons[tipType].length > 0) {
            // Each button is as wide as its first image plus 40.
            final int n4 = BaseRes.getResWidth(World.tipButtons[tipType][0], 0) + 20 + 20;
            array = new String[World.tipButtons[tipType].length];
            for (int i = 0; i < World.tipButtons[tipType].length; ++i) {
                array[i] = "" + World.tipButtons[tipType][i];
                Command.newCmd(array[i], 40, World.tipButtons[tipType][i], World.tipSelectButtons[tipType][i], null, n4);
            }
        }
        // The panel is the width of the tip frame plus 30 and 135 high, centred horizontally. The
        // duration is 1000 for type 0, 30000 when the tipTypes entry is 1, and 0 otherwise.
        UtilAPI.initNormalTip(n2, n3, n, 135, array, (tipType == 0) ? 1000 : ((World.tipTypes[World.tipType] == 1) ? 30000 : 0), World.tipTypes[World.tipType], 0);
    }

    static long isMineCity(final int n, final int n2) {
        final long[] ids = valneRen.data.City.getIds();
        for (int i = 0; i < ids.length; ++i) {
            // Negative ids are skipped. The first id at the given coordinate wins, and -1 is
            // returned when none matches or the list is empty.
            if (ids[i] >= 0L && valneRen.data.City.getCoordinateXs(ids[i]) == n && valneRen.data.City.getCoordinateYs(ids[i]) == n2) {
                return ids[i];
            }
        }
        return -1L;
    }

    public static void releaseButtonSelect() {
        World.buttonSelectTime = 0L;
    }

    public static void reqCityCoordinateResult(final String s) {
        // The byte and both ints are read before the branch, so the stream is fully consumed
        // whichever way it goes.
        final byte byte1 = BaseIO.readByte(s);
        final int int1 = BaseIO.readInt(s);
        final int int2 = BaseIO.readInt(s);
        if (byte1 == 1) {
            tipCancle();
            initTip(4);
        }
        else {
            // This centres the returned coordinate by subtracting half the screen that is left
            // after a 128x64 tile. For example, on a 240 wide screen, x=500 gives 500-56=444.
            // Negative offsets are clamped to 0.
            final int mapOffX = int1 - (BaseUtil.getScreenW() - 128) / 2;
            final int mapOffY = int2 - (BaseUtil.getScreenH() - 64) / 2;
            init((mapOffX < 0) ? 0 : mapOffX, (mapOffY < 0) ? 0 : mapOffY);
        }
    }

    static long reqFightingCityTime;

    public static void reqFightingCity() {
        final long curTime = PageMain.getCurTime();
        // Requests are sent at most once every 20 seconds
        if (curTime - World.reqFightingCityTime < 20000L) {
            return;
        }
        // The time is stored before the packet is built, so a request that finds no cities still
        // sends a zero count and restarts the 20 second wait.
        World.reqFightingCityTime = curTime;
        // This stays empty when cityPoss is null, and a zero count is then sent.
        final boolean[] array = new boolean[(World.cityPoss != null) ? World.cityPoss.length : 0];
        int n = 0;
        if (World.cityPoss != null) {
            for (int i = 0; i < World.cityPoss.length; ++i) {
                if (World.cityPoss[i] != null) {
                    final short[] array2 = World.cityPoss[i];
                    final short n2 = World.cityPoss[i][0];
                    final short n3 = array2[1];
                    final int mapOffX = World.mapOffX;
                    final int mapOffY = World.mapOffY;
                    final int n4 = -100;
                    final int n5 = -100;
                    final int screenW = BaseUtil.getScreenW();
                    final int screenH = BaseUtil.getScreenH();
                    // Tile positions are multiplied by 64 and shifted by the map offset. For
                    // example, tile (3,2) with offset (100,50) lands at (92,78) on screen. A
                    // 128x64 city is tested against the screen grown by 100 on every side. Only
                    // cities that fall outside that area are flagged.
                    final boolean b = BaseUtil.inField(n2 * 64 - mapOffX, n3 * 64 - mapOffY, 128, 64, n4, n5, screenW + 100 + 100, screenH + 100 + 100) == 1;
                    if (!b) {
                        array[i] = true;
                        ++n;
                    }
                }
            }
        }
        BaseIO.openDos("reqFightingCity");
        BaseIO.writeByte("reqFightingCity", (byte)n);
        // The count and the records both come from the same flags, so the count always matches the
        // number of records that follow. The count is written as a single byte.
        if (n > 0) {
            // Each record is a long id, a UTF owner name, an int fief count and a short garrison.
            // cityIds, cityOwnerNames, fiefNums and garrisons are indexed in parallel with
            // cityPoss, so they must be at least as long.
            for (int j = 0; j < World.cityPoss.length; ++j) {
                if (array[j]) {
                    BaseIO.writeLong("reqFightingCity", World.cityIds[j]);
                    BaseIO.writeUTF("reqFightingCity", World.cityOwnerNames[j]);
                    BaseIO.writeInt("reqFightingCity", World.fiefNums[j][0]);
                    BaseIO.writeShort("reqFightingCity", World.garrisons[j][0]);
                }
            }
        }
        final byte[] dos2DataArray = BaseIO.dos2DataArray("reqFightingCity");
        BaseIO.closeDos("reqFightingCity");
        PacketBuffer.addSendPacket((short) 4114, dos2DataArray);
    }
}
