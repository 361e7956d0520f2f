package valneRen.game;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
    static byte FilterLv;
    /**
     * Inclusive upper bound for PointCityX. Moves are clamped to it.
     */
    public static int MAP_UNIT_MAX_X;
    public static int MAP_UNIT_MAX_Y;
    static byte PointMainMenuIdx;
    static byte PointMeneLableidx;
    static int PointStatus;
    static int PointCityX;
    static int PointCityY;
    static int PointType;
    static int RecentResourceSel;
    static int RightBlockWidth;
    /**
     * The city_* arrays are parallel with city_Id and make up the first part of the combined
     * nearby list.
     */
    static String[] city_country;
    static short[] city_x;
    static short[] city_y;
    static byte[] city_Scale;
    static String[] city_Name;
    static long[] city_Id;
    static long[] fief_Id;
    static String[] fief_Name;
    static String[] fief_King;
    static byte[] fief_Level;
    static String[] fief_City;
    static short[] fief_Cityx;
    static short[] fief_Cityy;
    static String[] fief_Country;
    static byte[] fief_kingLevel;
    static byte[] fief_state;
    static long[] Resource_IDs;
    static String[] Resource_Name;
    static byte[] Resource_Level;
    static short[] Resource_LocationX;
    static short[] Resource_LocationY;
    static String[] Resource_KingName;
    static short[][] Resource_GeneralHead;
    static byte[][] Resource_GeneralLevel;
    static String[][] Resource_GeneralName;
    static byte[][] Resource_GeneralPro;
    static int[][] Resource_GeneralSoldierNum;
    static byte[][] Resource_GeneralSoldierType;
    static int[] resource_productivity;
    static int[] resource_reserves;
    static long[] Thief_IDs;
    static String enemycurCity_name;
    static short enemycurCity_x, enemycurCity_y;
    static String enemycurCountry_name;
    static long[] enemyFief_ID;
    static String[] enemyFief_name;
    static String[] enemyFief_ownname;
    static byte[] enemyFief_status;
    static byte[] enemyFief_level;
    static byte[] enemyFief_ownlevel;
    /**
     * The edge_city_* arrays are parallel and all indexed by garrison_itemidx when garrison_type
     * is 3.
     */
    static long[] edge_city_Id;
    static String[] edge_city_Name;
    static byte[] edge_city_Scale;
    static short[] edge_city_x;
    static short[] edge_city_y;
    static String[] edge_city_country;
    static String[] edge_city_flag;
    static byte[] edge_city_talenttype;
    static byte[] edge_city_talentVal;
    static int[] edge_city_trafficVal;
    static int[] edge_city_defend;
    static int[] edge_city_fiefMax;
    static int[] edge_city_fiefNum;
    /**
     * 城池被玩家占有的成员数
     */
    static short[] edge_city_geNum;
    /**
     * 城池能够被玩家占有最大成员数
     */
    static short[] edge_city_geMax;
    static String[] edge_city_king;
    static byte[] edge_city_kinglevel;
    static String[] city_flag;
    static byte[] city_talenttype;
    static byte[] city_talentVal;
    static int[] city_trafficVal;
    static int[] city_defend;
    static int[] city_fiefMax;
    static int[] city_fiefNum;
    /**
     * 城池被玩家占有的成员数
     */
    static short[] city_geNum;
    /**
     * 城池能够被玩家占有最大成员数
     */
    static short[] city_geMax;
    static String[] city_king;
    static byte[] city_kinglevel;
    static int[] collect_Resource_DropCoin;
    static int[] collect_Resource_DropFood;
    static byte[][] collect_Resource_GeneralLevel;
    static String[][] collect_Resource_GeneralName;
    static byte[][] collect_Resource_GeneralPro;
    static int[][] collect_Resource_GeneralSoldierNum;
    static byte[][] collect_Resource_GeneralSoldierType;
    static long[] collect_Resource_Id;
    static String[] collect_Resource_KingName;
    static byte[] collect_Resource_Level;
    static short[] collect_Resource_LocationX;
    static short[] collect_Resource_LocationY;
    static String[] collect_Resource_Name;
    static String[] collect_city_country;
    static int[] collect_city_defendVal;
    static int[] collect_city_fiefMax;
    static int[] collect_city_fiefnum;
    static String[] collect_city_flag;
    static short[] collect_city_geMax;
    static short[] collect_city_genum;
    static long[] collect_city_id;
    static String[] collect_city_king;
    static byte[] collect_city_level;
    static String[] collect_city_name;
    static byte[] collect_city_scale;
    static byte[] collect_city_talentVal;
    static byte[] collect_city_talenttype;
    static int[] collect_city_trafficVal;
    static short[] collect_city_x;
    static short[] collect_city_y;
    static String[] collect_fief_city;
    static short[] collect_fief_cityx;
    static short[] collect_fief_cityy;
    static String[] collect_fief_country;
    static long[] collect_fief_id;
    static String[] collect_fief_king;
    static byte[] collect_fief_kinglevel;
    static byte[] collect_fief_level;
    static String[] collect_fief_name;
    static byte[] collect_fief_state;
    static short[] contentTabPos;
    static short[] mainTabPos;
    static long[] garrison_cityId;
    static long[] garrison_curResourceId;
    static int garrison_itemidx;
    static int garrison_type;
    static int statusGarrison;
    static boolean isExpedionSucc;
    static boolean isReqPoint;
    static boolean isShowExpedion;
    static boolean isShowFilter;
    static boolean isreqExpedionresult;
    /**
     * -1 means no fief is selected. clearExpedFief and destroy reset it to this.
     */
    static long fiefId = -1;
    static int fiefIdx = -1;
    /**
     * Item count of the point list. It starts at -1, and command 6 needs it above 0.
     */
    static int itemlength = -1;
    public static void destroySource() {

    }

    // Fills the garrison info view with the entry selected in the current list
    static void choosedGarrsionMenu() {
        if (garrison_type == 0) {
            long selFiefId = FiefManager.Fief_IDs[garrison_itemidx];
            int idx = Fief.getIdx(selFiefId);
            long cityId = Fief.getCityId(idx);
            // garrison_type picks the source list: 0 own fiefs, 1 enemy fiefs, 2 mines, 3 edge
            // cities, 4 garrison cities, 5 nearby points, 6 favorites. garrison_itemidx indexes
            // that list.
            initGarrisonFiefInfoData(selFiefId, Fief.getName(idx), (byte) Fief.getLevel(idx),
                    valneRen.data.City.getNames(cityId), (byte) valneRen.data.City.getType(cityId),
                    Country.getName(), Country.getFlagTitle(), Role.getName(), (short) Role.getLevel(),
                    (short) valneRen.data.City.getCoordinateXs(cityId),
                    (short) valneRen.data.City.getCoordinateYs(cityId), (byte) Role.getStatus());
        } else if (garrison_type == 1) {
            // An enemy fief has no known flag, so a placeholder sentence and city scale 0 are
            // passed. The enemyFief_* arrays must be parallel and indexed by garrison_itemidx.
            initGarrisonFiefInfoData(enemyFief_ID[garrison_itemidx], enemyFief_name[garrison_itemidx],
                    enemyFief_level[garrison_itemidx], enemycurCity_name, (byte) 0, enemycurCountry_name,
                    SentenceExtraction.getSentenceByTitle(185, "di_未知", null),
                    enemyFief_ownname[garrison_itemidx], (short) enemyFief_ownlevel[garrison_itemidx], enemycurCity_x,
                    enemycurCity_y, enemyFief_status[garrison_itemidx]);
        } else if (garrison_type == 2) {
            long mineId = garrison_curResourceId[garrison_itemidx];
            int idx = Mine.getIdx(mineId);
            int selfCount = Mine.getSelfGeneralIds(idx).length;
            int otherCount = Mine.getOtherGeneralIds(idx).length;
            // All seven arrays share the length selfCount + otherCount. Every Mine.getOther* array
            // must have at least otherCount entries.
            long[] generalIds = new long[selfCount + otherCount];
            String[] generalNames = new String[selfCount + otherCount];
            byte[] generalProfs = new byte[selfCount + otherCount];
            byte[] generalLevels = new byte[selfCount + otherCount];
            int[] soldierNums = new int[selfCount + otherCount];
            byte[] soldierTypes = new byte[selfCount + otherCount];
            short[] generalHeads = new short[otherCount + selfCount];
            // own generals first, then the other players' generals
            for (int i = 0; i < generalIds.length; i++) {
                if (i < selfCount) {
                    generalIds[i] = Mine.getSelfGeneralIds(idx)[i];
                    int generalIdx = General.getIdx(0, generalIds[i]);
                    generalNames[i] = General.getName(0, generalIdx);
                    generalProfs[i] = (byte) General.getProfType(0, generalIdx);
                    generalLevels[i] = (byte) General.getLevel(0, generalIdx);
                    soldierNums[i] = (int) Army.getSoldierNum(General.getArmys(0, generalIdx));
                    soldierTypes[i] = (byte) Army.getSoldierTypeByGeneralId(generalIds[i]);
                    generalHeads[i] = General.getHead(0, generalIdx);
                } else {
                    // Other players' entries are offset by the own count. With 2 own and 3 other
                    // generals, entry 4 reads the other-player arrays at index 2.
                    generalIds[i] = Mine.getOtherGeneralIds(idx)[i - selfCount];
                    generalNames[i] = Mine.getOtherGeneralNames(idx)[i - selfCount];
                    generalProfs[i] = Mine.getOtherGeneralProfs(idx)[i - selfCount];
                    generalLevels[i] = Mine.getOtherGenerallevels(idx)[i - selfCount];
                    soldierNums[i] = Mine.getOtherSoldierNums(idx)[i - selfCount];
                    soldierTypes[i] = Mine.getOtherSoldierTypes(idx)[i - selfCount];
                    generalHeads[i] = Mine.getOtherGeneralHead(idx)[i - selfCount];
                }
            }
            // The export value tells where the resource came from: 0 for the mine list, 1 for the
            // nearby list, 2 for favorites.
            setResourceExport(0);
            initGarrisonResourceData(mineId, Mine.getMineName(Mine.getType(idx)), (byte) Mine.getLevel(idx),
                    Mine.getCoordinate(idx)[0], Mine.getCoordinate(idx)[1], Role.getName(), Mine.getProductivity(idx),
                    Mine.getReserves(idx), generalNames, generalProfs, generalLevels, soldierNums, soldierTypes,
                    generalHeads);
        } else if (garrison_type == 3) {
            initGarrisonCityInfoData(edge_city_Id[garrison_itemidx], edge_city_Name[garrison_itemidx],
                    edge_city_Scale[garrison_itemidx], edge_city_talenttype[garrison_itemidx],
                    edge_city_talentVal[garrison_itemidx], edge_city_x[garrison_itemidx], edge_city_y[garrison_itemidx],
                    edge_city_fiefMax[garrison_itemidx], edge_city_fiefNum[garrison_itemidx],
                    edge_city_country[garrison_itemidx], edge_city_flag[garrison_itemidx],
                    edge_city_king[garrison_itemidx], (short) edge_city_kinglevel[garrison_itemidx],
                    edge_city_geNum[garrison_itemidx], edge_city_geMax[garrison_itemidx],
                    edge_city_defend[garrison_itemidx], edge_city_trafficVal[garrison_itemidx]);
        } else if (garrison_type == 4) {
            long cityId = garrison_cityId[garrison_itemidx];
            if (valneRen.data.City.isDetailLoaded(cityId) == 1) {
                // city details are not loaded yet, request them first
                CityManager.reqCityInfo(0, cityId, null);
                CityManager.setReqCityInfoType(3);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188,
                        "di_联网城池数据", null));
                // This early return skips initGarrisonInfo and leaves statusGarrison unchanged, so
                // the info view opens only once the details are there.
                return;
            }
            valneRen.data.City.getIdx(cityId);
            initGarrisonCityInfoData(cityId, valneRen.data.City.getNames(cityId),
                    (byte) valneRen.data.City.getType(cityId),
                    (byte) valneRen.data.City.getTraitType(cityId), (byte) valneRen.data.City.getTraitEffect(cityId),
                    (short) valneRen.data.City.getCoordinateXs(cityId),
                    (short) valneRen.data.City.getCoordinateYs(cityId),
                    (short) valneRen.data.City.getfiefNumsMax(cityId), (short) valneRen.data.City.getfiefNums(cityId),
                    Country.getName(), Country.getFlagTitle(), valneRen.data.City.getCityOwners(cityId),
                    (short) valneRen.data.City.getCityOwnerLevel(cityId), valneRen.data.City.getgarrisonNums(cityId),
                    valneRen.data.City.getgarrisonNumsMaxs(cityId), valneRen.data.City.getDefences(cityId)[0],
                    valneRen.data.City.getTraffics(cityId)[0]);
        } else if (garrison_type == 5) {
            if (garrison_itemidx < city_Id.length) {
                initGarrisonCityInfoData(city_Id[garrison_itemidx], city_Name[garrison_itemidx],
                        city_Scale[garrison_itemidx], city_talenttype[garrison_itemidx],
                        city_talentVal[garrison_itemidx], city_x[garrison_itemidx], city_y[garrison_itemidx],
                        city_fiefMax[garrison_itemidx], city_fiefNum[garrison_itemidx], city_country[garrison_itemidx],
                        city_flag[garrison_itemidx], city_king[garrison_itemidx],
                        (short) city_kinglevel[garrison_itemidx], city_geNum[garrison_itemidx],
                        city_geMax[garrison_itemidx], city_defend[garrison_itemidx], city_trafficVal[garrison_itemidx]);
            } else if (garrison_itemidx < city_Id.length + fief_Id.length) {
                // Cities, fiefs and resources share one list index: cities come first, then fiefs,
                // then resources. With 3 cities and 2 fiefs, index 4 is fief 1 and index 6 is
                // resource 1.
                int i = garrison_itemidx - (city_Id != null ? city_Id.length : 0);
                initGarrisonFiefInfoData(fief_Id[i], fief_Name[i], fief_Level[i], fief_City[i], (byte) 0,
                        fief_Country[i],
                        SentenceExtraction.getSentenceByTitle(185, "di_未知", null), fief_King[i],
                        (short) fief_kingLevel[i], fief_Cityx[i], fief_Cityy[i], fief_state[i]);
            } else if (garrison_itemidx < city_Id.length + fief_Id.length + Resource_IDs.length) {
                // The offset subtracts both the city and the fief counts. Resource_* and
                // resource_* arrays must be parallel with Resource_IDs and indexed by this i.
                int i = garrison_itemidx - (city_Id != null ? city_Id.length : 0)
                        - (fief_Id != null ? fief_Id.length : 0);
                // Holds the index into the resource arrays, not the combined list index.
                RecentResourceSel = i;
                setResourceExport(1);
                initGarrisonResourceData(Resource_IDs[i], Resource_Name[i], Resource_Level[i], Resource_LocationX[i],
                        Resource_LocationY[i], Resource_KingName[i], resource_productivity[i], resource_reserves[i],
                        Resource_GeneralName[i], Resource_GeneralPro[i], Resource_GeneralLevel[i],
                        Resource_GeneralSoldierNum[i], Resource_GeneralSoldierType[i], Resource_GeneralHead[i]);
            }
        } else if (garrison_type == 6) {
            if (garrison_itemidx < collect_city_id.length) {
                initGarrisonCityInfoData(collect_city_id[garrison_itemidx], collect_city_name[garrison_itemidx],
                        collect_city_scale[garrison_itemidx], collect_city_talenttype[garrison_itemidx],
                        collect_city_talentVal[garrison_itemidx], collect_city_x[garrison_itemidx],
                        collect_city_y[garrison_itemidx], collect_city_fiefMax[garrison_itemidx],
                        collect_city_fiefnum[garrison_itemidx], collect_city_country[garrison_itemidx],
                        collect_city_flag[garrison_itemidx], collect_city_king[garrison_itemidx],
                        (short) collect_city_level[garrison_itemidx], collect_city_genum[garrison_itemidx],
                        collect_city_geMax[garrison_itemidx], collect_city_defendVal[garrison_itemidx],
                        collect_city_trafficVal[garrison_itemidx]);
            } else if (garrison_itemidx < collect_city_id.length + collect_fief_id.length) {
                int i = garrison_itemidx - collect_city_id.length;
                initGarrisonFiefInfoData(collect_fief_id[i], collect_fief_name[i], collect_fief_level[i],
                        collect_fief_city[i], (byte) 0, collect_fief_country[i],
                        SentenceExtraction.getSentenceByTitle(185, "di_未知", null),
                        collect_fief_king[i], (short) collect_fief_kinglevel[i], collect_fief_cityx[i],
                        collect_fief_cityy[i], collect_fief_state[i]);
            } else if (garrison_itemidx < collect_city_id.length + collect_fief_id.length + collect_Resource_Id.length) {
                int i = garrison_itemidx - collect_city_id.length - collect_fief_id.length;
                setResourceExport(2);
                // For a favorite resource, drop coin and drop food go in the slots that other
                // sources fill with productivity and reserves. No head array is passed.
                initGarrisonResourceData(collect_Resource_Id[i], collect_Resource_Name[i],
                        collect_Resource_Level[i], collect_Resource_LocationX[i],
                        collect_Resource_LocationY[i], collect_Resource_KingName[i],
                        collect_Resource_DropCoin[i], collect_Resource_DropFood[i],
                        collect_Resource_GeneralName[i], collect_Resource_GeneralPro[i],
                        collect_Resource_GeneralLevel[i], collect_Resource_GeneralSoldierNum[i],
                        collect_Resource_GeneralSoldierType[i], null);
            }
        }
        UIHandler.isDrawAlph = true;
        initGarrisonInfo();
        // Status 2 is set only after the view data is filled. Type 4 returns before this point
        // when it has to request the city first.
        statusGarrison = 2;
    }

    /**
     * Returns 0 when command 1 is chosen and -1 otherwise. Command 0 opens the battle field (page
     * status 60) or the copy, depending on the label index.
     */
    static int choosedPointTABhurdle() {
        byte idx = CommandList.getSelectIdx("pointHurdle");
        int state = -1;
        if (idx == 0) {
            if (PointMeneLableidx == 1) {
                BattleField.init(0, 1);
                PageMain.setStatus(60);
            } else if (PointMeneLableidx == 2) {
                GameCopyer.initial(4);
            }
        } else if (idx == 1) {
            state = 0;
        }
        return state;
    }
    public static void clearExpedFief() {
        // -1 means no expedition fief is selected.
        fiefIdx = -1;
        fiefId = -1;
    }

    public static void destroy() {
        destroyFavoriteSpace();
        fiefId = -1;
        fiefIdx = -1;
    }

    static int choosedPointTABnearby() {
        // With main menu index 0 no command is handled and -1 is returned.
        if (PointMainMenuIdx == 0) {
            return -1;
        }

        int state = -1;
        boolean isAtEdge = false;
        byte selectCmd = CommandList.getSelectIdx("point");
        // Command map: 0 coordinate input, 1 to 4 move up, down, left, right, 5 reset the filter
        // and leave, 6 new expedition, 7 filter.
        if (selectCmd == 5) {
            FilterLv = 0;
            state = 0;
        } else if (selectCmd == 7) {
            // The filter opens only after a thief list exists.
            if (Thief_IDs != null) {
                initFilter();
                isShowFilter = true;
            }
        } else if (selectCmd == 6) {
            // A new expedition needs at least one listed item. itemlength starts at -1 and is 0
            // right after a move.
            if (itemlength > 0) {
                initNewExpediont();
                isShowExpedion = true;
                isreqExpedionresult = false;
                isExpedionSucc = false;
            }
        } else {
            if (selectCmd == 0) {
                PointStatus = 8;
                initInputzuobiao();
            } else if (selectCmd == 1) {
                // The move is 6 units per command and is clamped to 0..MAP_UNIT_MAX. A move that
                // lands exactly on the edge still counts as at the edge. With PointCityY = 6, up
                // gives 0, shows the top tip and sends no request.
                if (PointCityY - 6 > 0) {
                    PointCityY -= 6;
                } else {
                    PointCityY = 0;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(602, "di_提示已达最顶", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 2) {
                // Reaching exactly MAP_UNIT_MAX_Y is treated the same as overshooting it: the
                // value is clamped, a tip is shown and there is no request.
                if (PointCityY + 6 < MAP_UNIT_MAX_Y) {
                    PointCityY += 6;
                } else {
                    PointCityY = MAP_UNIT_MAX_Y;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(603, "di_提示已达最底", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 3) {
                if (PointCityX - 6 > 0) {
                    PointCityX -= 6;
                } else {
                    PointCityX = 0;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(604, "di_提示已达最左", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 4) {
                if (PointCityX + 6 < MAP_UNIT_MAX_X) {
                    PointCityX += 6;
                } else {
                    PointCityX = MAP_UNIT_MAX_X;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(605, "di_提示已达最右", null), 1);
                    isAtEdge = true;
                }
            }

            // Command 0 only opens coordinate input. A clamped move keeps the new position but
            // neither requests a list nor rebuilds it.
            if (selectCmd != 0 && isAtEdge == false) {
                if (PointType == 1) {
                    reqThiefList(PointCityX, PointCityY);
                } else if (PointType == 0) {
                    reqResourceList(PointCityX, PointCityY);
                }
                // Resetting to 0 also keeps command 6 disabled until the list has items again.
                itemlength = 0;
                ItemList.destroy("point");

                short[] itemListRect = new short[4];
                itemListRect[0] = contentTabPos[0];
                // The list starts 5 px below the tab image (resource 10454). Its width leaves 20
                // px plus the right block, and its height loses 10 px plus the image height.
                itemListRect[1] = (short) (mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5);
                itemListRect[2] = (short) (contentTabPos[2] - 20 - RightBlockWidth);
                itemListRect[3] = (short) (mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0));
                // Rows are added only when creating the list returns 0.
                if (ItemList.newItemList("point", itemListRect) == 0) {
                    for (int i = 0; i < itemlength; i++) {
                        ItemList.addItem("point", 60);
                    }
                }

                // Marks that a list request for the new position is pending.
                isReqPoint = true;
            }
        }
        return state;
    }

    /**
     * Nulls every favorites array. choosedGarrsionMenu type 6 reads their lengths without a null
     * check, so it must not run after this until the arrays are filled again.
     */
    static void destroyFavoriteSpace() {
        collect_city_id = null;
        collect_city_scale = null;
        collect_city_name = null;
        collect_city_y = null;
        collect_city_x = null;
        collect_city_rate = null;
        collect_city_talenttype = null;
        collect_city_talentVal = null;
        collect_city_trafficVal = null;
        collect_city_trafficMax = null;
        collect_city_defendVal = null;
        collect_city_defendMax = null;
        collect_city_turretVal = null;
        collect_city_turretMax = null;
        collect_city_fiefMax = null;
        collect_city_fiefnum = null;
        collect_city_geMax = null;
        collect_city_genum = null;
        collect_city_king = null;
        collect_city_level = null;
        collect_fief_kingNpc = null;
        collect_city_country = null;
        collect_city_flag = null;
        collect_city_FamousResideRate = null;
        collect_city_FamousResideAmount = null;
        collect_city_Awards = null;
        collect_fief_id = null;
        collect_fief_name = null;
        collect_fief_king = null;
        collect_fief_country = null;
        collect_fief_level = null;
        collect_fief_kinglevel = null;
        collect_fief_state = null;
        collect_fief_city = null;
        collect_fief_cityx = null;
        collect_fief_cityy = null;
        collect_Resource_Id = null;
        collect_Resource_Name = null;
        collect_Resource_Level = null;
        collect_Resource_LocationX = null;
        collect_Resource_LocationY = null;
        collect_Resource_KingName = null;
        collect_Resource_Country = null;
        collect_Resource_DropCoin = null;
        collect_Resource_DropFood = null;
        collect_Resource_ToolId = null;
        collect_Resource_ToolQuan = null;
        collect_Resource_GeneralName = null;
        collect_Resource_GeneralLevel = null;
        collect_Resource_GeneralPro = null;
        collect_Resource_GeneralSoldierType = null;
        collect_Resource_GeneralSoldierNum = null;
    }
}
