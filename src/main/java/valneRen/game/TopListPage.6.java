package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;

public class TopListPage {
    // Page info arrays hold {total pages, current page}.
    public static short[] internalPageInfo;
    public static String[] internalNames;
    public static long[] internalValues;
    public static long internalSelfValue;
    public static long internalSelfRank;
    public static short[] ggzjPageInfo;
    public static String[] ggzjNames;
    public static int ggzjTab;
    public static long[] ggzjValues;
    public static int roleTab;
    public static int ggzjAction;
    public static long ggzjSelfValue;
    public static long ggzjSelfRank;
    public static String[] militaryNames;
    public static long[] militaryValues;
    public static int selectedRow;
    public static String[] militaryTitles;
    public static int militaryAction;
    public static short[] headerPosition;
    public static short[][] rolePageInfo;
    public static int[] roleListBounds;
    public static String[][] roleNames;
    public static long[][] roleValues;
    public static int generalTab;
    public static int[] roleSelfRanks;
    public static int generalScrollTop;
    public static long[] roleSelfValues;
    public static short[][] generalPageInfo;
    public static int generalSelectedRow;
    public static long[][] generalIds;
    public static int generalCount;
    public static String[][] generalNames;
    public static int generalRowCount;
    public static byte[][] generalQualities;
    public static short[][] generalLevels;
    public static boolean pageChanged;
    public static short[][] generalIcons;
    public static byte[][] generalGrades;
    public static int[] generalListBounds;
    public static boolean[][] generalFlags;
    public static short[][] generalAttack;
    public static short[][] generalDefense;
    public static byte pageStatus;
    public static int[] countryListBounds;
    public static short[][] generalStrategy;
    public static final byte STATUS_LIST = 1;
    public static int countryScrollTop;
    public static short[][] generalSpeed;
    public static final byte STATUS_ROLE_INFO = 2;
    public static int countryIndex;
    public static short[][] generalTroops;
    public static final byte STATUS_PAGE_INPUT = 3;
    public static short[] entryVictories;
    public static int countryCount;
    public static byte[] entryWinRates;
    public static int countrySelectedRow;
    public static short[][] countryPageInfo;
    public static final byte STATUS_GENERAL_INFO = 6;
    public static int[] countrySelfRanks;
    public static final byte STATUS_OWN_INFO = 7;
    public static long[][] countryIds;
    public static final byte STATUS_COUNTRY_INFO = 9;
    public static String[][] countryNames;
    public static final byte STATUS_CORPS_INFO = 11;
    public static int[] corpsListBounds;
    public static String[][] countryKingNames;
    public static final byte STATUS_INTERNAL_INFO = 13;
    public static byte[] countryTypes;
    public static final byte STATUS_MILITARY_INFO = 15;
    public static int corpsScrollTop;
    public static short[] countryLevels;
    public static int actionIndex;
    public static short[] countryCityCounts;
    public static int armyQueCountAlt;
    public static int[] countryPowers;
    public static int armyQueCount;
    public static int[] countryWealth;
    public static int corpsSelectedRow;
    public static byte[] countryGrades;
    public static short[][] corpsPageInfo;
    public static long[][] corpsIds;
    public static String[][] corpsNames;
    public static long[][] corpsMerits;
    public static String famousListName = "roletopfamous";
    /**
     * Each slot is one tab's loading flag. The read methods set it false when a list packet
     * arrives.
     */
    public static boolean[] roleLoaded = {false, false, false, false};
    public static String generalListKey = "GenralList";
    public static boolean[] famousLoaded = {false, false, false, false};
    public static String countryListKey = "countrytop";
    public static boolean[] countryLoaded = {false, false, false, false};
    public static String armyKey = "armyquetop";
    public static boolean[] armyLoaded = {false, false};
    public static String ggzjListKey = "ggzjtopfamous";
    public static String militaryKey = "militarytopfamous";
    public static int militaryTab = 0;
    public static boolean dataLoaded = false;
    public static boolean internalLoading = false;
    public static boolean ggzjLoading = false;
    public static String militaryName = "";
    public static long lastSearchTime = 0L;

    /**
     * Action codes are 0 to open the selected row, 1 for the previous page, 2 for page-number
     * input, 3 for the next page and 4 to clear the rank data and return 0. Every other path
     * returns -1.
     */
    public static int handleAction() {
        int result = -1;
        if (militaryAction != 4) {
            if (militaryAction == 1) {
                if (militaryTab >= 0) {
                    if (headerPosition != null) {
                        // Page 1 has no previous page.
                        if (headerPosition[1] > 1) {
                            // dataLoaded blocks a second request while one is outstanding, and
                            // clearRankData resets it.
                            if (!dataLoaded) {
                                // The list is emptied first so stale rows do not show under the
                                // new page number.
                                UiWidgets.ScrollList.clearItems(militaryKey);
                                requestMilitaryRankList(headerPosition[1] - 1);
                                dataLoaded = true;
                                // Any typed page number is discarded once a page change is sent.
                                BaseInput.clearText("compage");
                            }
                        }
                    }
                }
            } else {
                if (militaryAction == 3) {
                    if (militaryTab >= 0) {
                        if (headerPosition != null) {
                            // There is no next page beyond the total page count.
                            if (headerPosition[1] < headerPosition[0]) {
                                if (!dataLoaded) {
                                    UiWidgets.ScrollList.clearItems(militaryKey);
                                    requestMilitaryRankList(headerPosition[1] + 1);
                                    dataLoaded = true;
                                    BaseInput.clearText("compage");
                                }
                            }
                        }
                    }
                } else {
                    if (militaryAction == 2) {
                        // The input box is prefilled with a current page number.
                        BaseInput.showText("compage", TextRes.get(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), "" + (int) rolePageInfo[ggzjTab][1], 0, 1, 5, 1, false);
                    } else {
                        if (militaryAction == 0) {
                            if (militaryNames != null) {
                                // The player's own row opens the army panel instead of requesting
                                // role info from the server.
                                if (militaryNames[selectedRow].equals(PlayerData.getRoleName())) {
                                    pageStatus = 7;
                                    PageMain.setStatus(75);
                                    ArmyPanel.selectTab(0);
                                    ArmyPanel.open();
                                } else {
                                    pageStatus = 2;
                                    // Placeholder text fills the role dialog until the server
                                    // reply replaces it.
                                    resetRoleInfoText();
                                    DialogHandler.requestRoleInfo(-1L, militaryNames[selectedRow]);
                                    DialogHandler.selectTab(0);
                                    DrawUtil.showMessage(TextRes.get(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                                    DialogHelper.resetState();
                                    DialogHelper.refreshView();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            clearRankData();
            result = 0;
        }
        return result;
    }

    /**
     * The request body is one tab byte and one short page. The page is cast to short, so only its
     * low 16 bits are sent.
     */
    public static void requestCorpsRankList(int tab, int page) {
        // Opening, converting and closing must all use the same stream key.
        BaseIO.openDos("reqCountryCorpsRankList");
        BaseIO.writeByte("reqCountryCorpsRankList", (byte) tab);
        BaseIO.writeShort("reqCountryCorpsRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryCorpsRankList");
        BaseIO.closeDos("reqCountryCorpsRankList");
        NetSender.send((short) 4470, data);
    }

    /**
     * This uses the same action codes as handleAction, but only action 4 returns something other
     * than -1.
     */
    public static int handleGgzjAction() {
        int action = ggzjAction;
        if (action == 4) {
            clearRankData();
            return 0;
        }
        if (action == 1) {
            if (ggzjTab >= 0) {
                short[] pageInfo = ggzjPageInfo;
                if (pageInfo != null) {
                    short currentPage = pageInfo[1];
                    // ggzjLoading blocks repeated paging until readGgzjRankList clears it.
                    if (currentPage > 1 && !ggzjLoading) {
                        UiWidgets.ScrollList.clearItems(ggzjListKey);
                        requestGgzjRankList(ggzjTab, currentPage - 1);
                        ggzjLoading = true;
                        BaseInput.clearText("compage");
                    }
                }
            }
        } else if (action == 3) {
            if (ggzjTab >= 0) {
                short[] pageInfo = ggzjPageInfo;
                if (pageInfo != null) {
                    short currentPage = pageInfo[1];
                    if (currentPage < pageInfo[0] && !ggzjLoading) {
                        UiWidgets.ScrollList.clearItems(ggzjListKey);
                        requestGgzjRankList(ggzjTab, currentPage + 1);
                        ggzjLoading = true;
                        BaseInput.clearText("compage");
                    }
                }
            }
        } else if (action == 2) {
            BaseInput.showText("compage", TextRes.get(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
                    "" + (int) rolePageInfo[ggzjTab][1], 0, 1, 5, 1, false);
        } else if (action == 0 && roleNames != null) {
            if (ggzjNames[selectedRow].equals(PlayerData.getRoleName())) {
                pageStatus = 7;
                PageMain.setStatus(75);
                ArmyPanel.selectTab(0);
                ArmyPanel.open();
            } else {
                pageStatus = 2;
                resetRoleInfoText();
                DialogHandler.requestRoleInfo(-1L, ggzjNames[selectedRow]);
                DialogHandler.selectTab(0);
                DrawUtil.showMessage(TextRes.get(1902, "di_\u63d0\u793a\u67e5\u770b\u541b\u4e3b\u4fe1\u606f", null));
                DialogHelper.resetState();
                DialogHelper.refreshView();
            }
        }
        return -1;
    }

    public static void readCorpsRankList(String key) {
        // Per-tab arrays are allocated on the first packet after a clear and then kept, so one
        // tab's data survives while another tab is refreshed.
        if (corpsPageInfo == null) {
            corpsPageInfo = new short[2][];
            corpsIds = new long[2][];
            corpsNames = new String[2][];
            corpsMerits = new long[2][];
        }
        // The tab byte comes first. An out-of-range tab returns before anything else is read, so
        // the rest of that packet is left unread.
        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= corpsPageInfo.length) {
            return;
        }
        // Page info is read as {total pages, current page}, which is the pair the paging handlers
        // compare.
        corpsPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        // count is one signed byte, so a list holds at most 127 rows. A negative value is treated
        // as an empty list.
        if (count < 0) {
            count = 0;
        }
        corpsIds[tab] = new long[count];
        corpsNames[tab] = new String[count];
        corpsMerits[tab] = new long[count];
        for (int i = 0; i < count; i++) {
            corpsIds[tab][i] = BaseIO.readLong(key);
            corpsNames[tab][i] = BaseIO.readUTF(key);
            corpsMerits[tab][i] = BaseIO.readLong(key);
        }
        if (tab == 0) {
            armyQueCountAlt = count;
        } else if (tab == 1) {
            armyQueCount = count;
        }
        // The loading flag cleared here belongs to the tab on screen (0 when actionIndex is
        // negative). The list is rebuilt only when the arriving tab is the one on screen.
        int currentTab = actionIndex;
        int flagIndex = currentTab < 0 ? 0 : currentTab;
        armyLoaded[flagIndex] = false;
        if (currentTab == tab) {
            if (tab == 0) {
                refreshCorpsList();
            } else if (tab == 1) {
                refreshCorpsMeritList();
            }
        }
    }

    /**
     * This drops the role, general, country and corps lists but leaves the internal, ggzj and
     * military summaries as they are.
     */
    public static void clearAll() {
        clearRankData();
        clearGeneralData();
        clearCountryData();
        clearCorpsData();
    }

    public static void requestCountryRankList(int tab, int page) {
        BaseIO.openDos("reqCountryRankList");
        BaseIO.writeByte("reqCountryRankList", (byte) tab);
        BaseIO.writeShort("reqCountryRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqCountryRankList");
        BaseIO.closeDos("reqCountryRankList");
        NetSender.send((short) 4468, data);
    }

    public static void clearCorpsData() {
        corpsPageInfo = null;
        corpsIds = null;
        corpsNames = null;
        corpsMerits = null;
    }

    public static void readCountryRankList(String key) {
        if (countryPageInfo == null) {
            countryPageInfo = new short[4][];
            countryIds = new long[4][];
            countryNames = new String[4][];
            countryKingNames = new String[4][];
            countrySelfRanks = new int[4];
        }
        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= countryPageInfo.length) {
            return;
        }
        countryPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        countryIds[tab] = new long[count];
        countryNames[tab] = new String[count];
        countryKingNames[tab] = new String[count];
        // Tab-specific columns live in single arrays, so each packet for a tab replaces that tab's
        // columns. A tab 2 packet leaves the tab 0 columns untouched.
        if (tab == 0) {
            countryTypes = new byte[count];
            countryLevels = new short[count];
        } else if (tab == 1) {
            countryCityCounts = new short[count];
        } else if (tab == 2) {
            countryPowers = new int[count];
        } else if (tab == 3) {
            countryWealth = new int[count];
            countryGrades = new byte[count];
        }

        // The player's own rank comes before the rows, so it must be read after count and before
        // the loop.
        countrySelfRanks[tab] = BaseIO.readInt(key);
        for (int i = 0; i < count; i++) {
            countryIds[tab][i] = BaseIO.readLong(key);
            countryNames[tab][i] = BaseIO.readUTF(key);
            countryKingNames[tab][i] = BaseIO.readUTF(key);
            if (tab == 0) {
                countryTypes[i] = BaseIO.readByte(key);
                countryLevels[i] = BaseIO.readShort(key);
            } else if (tab == 1) {
                countryCityCounts[i] = BaseIO.readShort(key);
            } else if (tab == 2) {
                countryPowers[i] = BaseIO.readInt(key);
            } else if (tab == 3) {
                countryWealth[i] = BaseIO.readInt(key);
                countryGrades[i] = BaseIO.readByte(key);
            }
        }

        // countryCount follows whichever tab arrived last, not the tab on screen.
        countryCount = count;
        countryLoaded[tab] = false;
        if (countryIndex == tab) {
            refreshCountryList();
        }
    }

    public static void clearCountryData() {
        countryPageInfo = null;
        countrySelfRanks = null;
        countryIds = null;
        countryNames = null;
        countryKingNames = null;
        countryTypes = null;
        countryLevels = null;
        countryCityCounts = null;
        countryPowers = null;
        countryWealth = null;
        countryGrades = null;
    }

    public static void readGeneralRankList(String key) {
        if (generalPageInfo == null) {
            generalPageInfo = new short[2][];
            generalIds = new long[2][];
            generalNames = new String[2][];
            generalQualities = new byte[2][];
            generalLevels = new short[2][];
            generalIcons = new short[2][];
            generalGrades = new byte[2][];
            generalFlags = new boolean[2][];
            generalAttack = new short[2][];
            generalDefense = new short[2][];
            generalStrategy = new short[2][];
            generalTroops = new short[2][];
            generalSpeed = new short[2][];
        }

        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= generalPageInfo.length) {
            return;
        }
        generalPageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        generalIds[tab] = new long[count];
        generalNames[tab] = new String[count];
        generalQualities[tab] = new byte[count];
        generalLevels[tab] = new short[count];
        generalIcons[tab] = new short[count];
        generalGrades[tab] = new byte[count];
        generalFlags[tab] = new boolean[count];
        generalAttack[tab] = new short[count];
        generalDefense[tab] = new short[count];
        generalStrategy[tab] = new short[count];
        generalTroops[tab] = new short[count];
        generalSpeed[tab] = new short[count];
        // Victories and win rates are kept in one array pair shared by every non-zero tab, so each
        // such packet replaces the last one.
        if (tab != 0) {
            entryVictories = new short[count];
            entryWinRates = new byte[count];
        }

        for (int i = 0; i < count; i++) {
            generalIds[tab][i] = BaseIO.readLong(key);
            generalNames[tab][i] = BaseIO.readUTF(key);
            generalLevels[tab][i] = BaseIO.readShort(key);
            generalQualities[tab][i] = BaseIO.readByte(key);
            generalIcons[tab][i] = BaseIO.readShort(key);
            generalGrades[tab][i] = BaseIO.readByte(key);
            generalFlags[tab][i] = BaseIO.readBoolean(key);
            // Tab 0 rows carry five stats after the flag, while other tabs put victories and win
            // rate first. Both layouts read speed before troops, and this order must match the
            // sender.
            if (tab == 0) {
                generalAttack[tab][i] = BaseIO.readShort(key);
                generalDefense[tab][i] = BaseIO.readShort(key);
                generalStrategy[tab][i] = BaseIO.readShort(key);
                generalSpeed[tab][i] = BaseIO.readShort(key);
                generalTroops[tab][i] = BaseIO.readShort(key);
            } else {
                entryVictories[i] = BaseIO.readShort(key);
                entryWinRates[i] = BaseIO.readByte(key);
                generalAttack[tab][i] = BaseIO.readShort(key);
                generalDefense[tab][i] = BaseIO.readShort(key);
                generalStrategy[tab][i] = BaseIO.readShort(key);
                generalSpeed[tab][i] = BaseIO.readShort(key);
                generalTroops[tab][i] = BaseIO.readShort(key);
            }
        }

        // Tab 0 sets generalCount and tab 1 sets generalRowCount. Any other valid tab sets
        // neither.
        if (tab != 0) {
            if (tab == 1) {
                generalRowCount = count;
            }
        } else {
            generalCount = count;
        }

        pageChanged = false;

        if (generalTab == tab) {
            if (tab != 0) {
                if (tab == 1) {
                    refreshGeneralVictoryList();
                }
            } else {
                refreshGeneralList();
            }
        }

        // The loading flag is cleared only after the refresh, so a paging request can follow once
        // the list is rebuilt.
        famousLoaded[tab] = false;
    }

    public static void clearGeneralData() {
        generalPageInfo = null;
        generalIds = null;
        generalNames = null;
        generalQualities = null;
        generalLevels = null;
        generalIcons = null;
        generalGrades = null;
        generalFlags = null;
        generalAttack = null;
        generalDefense = null;
        generalStrategy = null;
        entryVictories = null;
        entryWinRates = null;
    }

    public static void requestGeneralRankList(int tab, int page) {
        BaseIO.openDos("reqGeneralRankList");
        BaseIO.writeByte("reqGeneralRankList", (byte) tab);
        BaseIO.writeShort("reqGeneralRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqGeneralRankList");
        BaseIO.closeDos("reqGeneralRankList");
        NetSender.send((short) 4466, data);
    }

    public static void clearCountrySummary() {
        internalPageInfo = null;
        internalNames = null;
        internalValues = null;
        internalSelfValue = 0L;
        internalSelfRank = 0L;
    }

    public static void requestInternalRankList(int tab, int page) {
        BaseIO.openDos("reqInternalRankList");
        BaseIO.writeByte("reqInternalRankList", (byte) tab);
        BaseIO.writeShort("reqInternalRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqInternalRankList");
        BaseIO.closeDos("reqInternalRankList");
        NetSender.send((short) 4471, data);
    }

    public static void clearRoleSummary() {
        militaryNames = null;
        militaryValues = null;
        militaryTitles = null;
        headerPosition = null;
        militaryName = "";
        lastSearchTime = 0L;
    }

    public static void readInternalRankList(String key) {
        if (internalPageInfo == null) {
            internalPageInfo = new short[0];
            internalNames = new String[0];
            internalValues = new long[0];
            internalSelfValue = 0L;
            internalSelfRank = 0L;
        }
        // These lists have no tab byte. A result code leads the packet instead.
        byte resultCode = BaseIO.readByte(key);
        internalPageInfo = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        internalNames = new String[count];
        internalValues = new long[count];
        // Self rank, self value and the rows follow only when the result code is 0. Otherwise the
        // arrays keep count slots that stay null or zero.
        if (resultCode == 0) {
            internalSelfRank = BaseIO.readLong(key);
            internalSelfValue = BaseIO.readLong(key);
            for (int i = 0; i < count; i++) {
                internalNames[i] = BaseIO.readUTF(key);
                internalValues[i] = BaseIO.readLong(key);
            }
        }
        refreshInternalList();
        // Clearing the flag last lets the next page request through once this list is rebuilt.
        internalLoading = false;
    }

    /**
     * This also resets dataLoaded, so the next military page request is not blocked.
     */
    public static void clearRankData() {
        rolePageInfo = null;
        roleNames = null;
        roleValues = null;
        roleSelfRanks = null;
        roleSelfValues = null;
        internalValues = null;
        ggzjValues = null;
        militaryNames = null;
        dataLoaded = false;
    }

    public static void requestGgzjRankList(int tab, int page) {
        BaseIO.openDos("reqRankList_ggzj");
        BaseIO.writeByte("reqRankList_ggzj", (byte) tab);
        BaseIO.writeShort("reqRankList_ggzj", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqRankList_ggzj");
        BaseIO.closeDos("reqRankList_ggzj");
        NetSender.send((short) 4472, data);
    }

    public static void clearMilitarySummary() {
        ggzjPageInfo = null;
        ggzjNames = null;
        ggzjValues = null;
        ggzjSelfValue = 0L;
        ggzjSelfRank = 0L;
    }

    /**
     * The military request carries only the page, as a four-byte int, with no tab.
     */
    public static void requestMilitaryRankList(int page) {
        BaseIO.openDos("reqRankList_military");
        BaseIO.writeInt("reqRankList_military", page);
        byte[] data = BaseIO.dos2DataArray("reqRankList_military");
        BaseIO.closeDos("reqRankList_military");
        NetSender.send((short) 4474, data);
    }

    /**
     * Every text field gets the same placeholder, and numeric fields go back to 0.
     */
    public static void resetRoleInfoText() {
        DialogHandler.roleNameText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleTitleText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleLevel = 0;
        DialogHandler.roleCountryText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
        DialogHandler.roleId = 0L;
        DialogHandler.roleCorpsId = 0L;
        DialogHandler.roleRank = 0;
        DialogHandler.roleMerit = 0L;
        DialogHandler.roleCorpsText = TextRes.get(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
    }

    public static void requestRoleRankList(int tab, int page) {
        BaseIO.openDos("reqRoleRankList");
        BaseIO.writeByte("reqRoleRankList", (byte) tab);
        BaseIO.writeShort("reqRoleRankList", (short) page);
        byte[] data = BaseIO.dos2DataArray("reqRoleRankList");
        BaseIO.closeDos("reqRoleRankList");
        NetSender.send((short) 4464, data);
    }

    /**
     * The list is rebuilt only while the page shows the list itself (status 1).
     */
    public static void refreshIfPending() {
        if (pageStatus == 1) {
            rebuildList();
        }
    }

    public static void readRoleRankList(String key) {
        if (rolePageInfo == null) {
            rolePageInfo = new short[4][];
            roleNames = new String[4][];
            roleValues = new long[4][];
            roleSelfRanks = new int[4];
            roleSelfValues = new long[4];
        }
        byte tab = BaseIO.readByte(key);
        if (tab < 0 || tab >= rolePageInfo.length) {
            return;
        }
        rolePageInfo[tab] = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        // Self value (a long) and self rank (an int) sit between count and the rows, in that
        // order.
        roleSelfValues[tab] = BaseIO.readLong(key);
        roleSelfRanks[tab] = BaseIO.readInt(key);
        roleNames[tab] = new String[count];
        roleValues[tab] = new long[count];
        for (int i = 0; i < count; i++) {
            roleNames[tab][i] = BaseIO.readUTF(key);
            roleValues[tab][i] = BaseIO.readLong(key);
        }

        // Only the tab on screen is rebuilt. Other tabs are stored until they are selected.
        if (roleTab == tab) {
            refreshRoleList();
        }

        roleLoaded[tab] = false;
    }

    public static void drawRankBadge(int row, int x, int y, int width, int height) {
        int color;
        // The selected row uses the first entry of the colour list, and every other row uses a
        // fixed colour.
        if (UiWidgets.ScrollList.getSelectedIndex(armyKey) == row) {
            color = ScreenState.colorList[0];
        } else {
            color = 8321219;
        }
        // The badge reserves three tenths of the digit sprite's width, split into three equal
        // digit slots.
        int badgeWidth = BaseRes.getResWidth(10367, 0) * 3 / 10;
        int resHeight = BaseRes.getResHeight(10367, 0);
        int left = x + 5;
        int top = y + (height - resHeight) / 2;
        // Rows are numbered across pages ten at a time, so the rank is (current page - 1) * 10 +
        // row + 1. For example, row 4 on page 3 gives rank 25.
        int rank = (corpsPageInfo[actionIndex][1] - 1) * 10 + row + 1;
        // Digit frames 0-8 show 1-9, frame 9 shows 0.
        if (rank < 10) {
            int digitWidth = badgeWidth / 3;
            // A single digit sits in the middle slot, so rank 7 draws frame 6.
            drawSpriteFrame(10367, left + digitWidth, top, rank - 1, digitWidth);
        } else if (rank < 100) {
            // Two digits start a sixth of the badge in, which centres the pair across the three
            // slots.
            int digitX = badgeWidth / 6 + left;
            int tens = rank / 10;
            int tensFrame = (tens == 0 ? rank : tens) - 1;
            int digitWidth = badgeWidth / 3;
            drawSpriteFrame(10367, digitX, top, tensFrame, digitWidth);
            // (rank - 1) % 10 sends a units digit of 0 to frame 9 and digits 1-9 to frames 0-8.
            // Rank 20 gives 19 % 10 = 9, which shows 0, and rank 25 gives frame 4, which shows 5.
            drawSpriteFrame(10367, digitX + digitWidth, top, (rank - 1) % 10, digitWidth);
        } else {
            // Three-digit ranks fill all three slots, so rank 105 draws frames 0, 9 and 4 to show
            // 1, 0 and 5.
            int hundredsFrame = rank / 100 - 1;
            int digitWidth = badgeWidth / 3;
            drawSpriteFrame(10367, left, top, hundredsFrame, digitWidth);
            int tens = rank / 10 % 10;
            drawSpriteFrame(10367, left + digitWidth, top, tens == 0 ? 9 : tens - 1, digitWidth);
            int unitsX = badgeWidth * 2 / 3 + left;
            int units = rank % 10 % 10;
            drawSpriteFrame(10367, unitsX, top, units != 0 ? units - 1 : 9, digitWidth);
        }
        int nameX = left + (10 + badgeWidth);
        DrawUtil.drawColorString(corpsNames[1][row], nameX, y + (height - BasePaint.getFontHeight()) / 2, 0, color);
        // The merit column starts after the width of a fixed 20-character sample, so it lines up
        // on every row whatever the length of the corps name.
        int meritX = nameX + (5
                + BasePaint.getStringWidth("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341"));
        DrawUtil.drawColorString(TextRes.get(1896, "di_\u6807\u9898\u6218\u529f", null) + ": " + corpsMerits[1][row], meritX,
                y + (height - BasePaint.getFontHeight()) / 2, 0, color);
    }

    public static void readGgzjRankList(String key) {
        if (ggzjPageInfo == null) {
            ggzjPageInfo = new short[0];
            ggzjNames = new String[0];
            ggzjValues = new long[0];
            ggzjSelfValue = 0L;
            ggzjSelfRank = 0L;
        }
        byte resultCode = BaseIO.readByte(key);
        ggzjPageInfo = new short[]{BaseIO.readShort(key), BaseIO.readShort(key)};
        byte count = BaseIO.readByte(key);
        if (count < 0) {
            count = 0;
        }
        ggzjNames = new String[count];
        ggzjValues = new long[count];
        if (resultCode == 0) {
            ggzjSelfRank = BaseIO.readLong(key);
            ggzjSelfValue = BaseIO.readLong(key);
            for (int i = 0; i < count; i++) {
                ggzjNames[i] = BaseIO.readUTF(key);
                ggzjValues[i] = BaseIO.readLong(key);
            }
        }
        refreshGgzjList();
        ggzjLoading = false;
    }
}
