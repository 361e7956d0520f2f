package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;

/**
 * Static state for the garrison panel. Each category is stored as parallel arrays that share one
 * row index, so arrays in the same group must keep equal lengths.
 */
public class Expedition {

    static short[] contentTabPos;                                                                                   // 内容 Tab 位置
    static int FontH = BasePaint.getFontHeight();                                                                   // 字体高度
    static byte Garrison_LabelIdx;

    static byte Garrison_MenuIdx;

    static int garrison_type;                                                                                           // 现在在哪一个tab里面，默认为我方空地tab
    static int garrison_itemidx;                                                                                        // 被选中的数据索引
    static int garrison_itemlen;                                                                                            // 总共有多少条项目

    static int attack_itemlen;

    static long[] garrison_curResourceId;
    static long[] garrison_cityId;

    // 我方空地数据
    static long[] fief_Id;
    static byte[] fief_Level;
    static byte[] fief_kingLevel;
    static String[] fief_Name;
    static String[] fief_King;
    static String[] fief_City;
    // 敌方空地数据
    static String[] enemyFief_name;
    static byte[] enemyFief_level;
    static String[] enemyFief_ownname;
    static byte[] enemyFief_ownlevel;
    // 边界城数据
    static String[] edge_city_flag;
    static String[] edge_city_Name;
    static byte[] edge_city_Scale;
    static short[] edge_city_x;
    static short[] edge_city_y;
    static short[] edge_city_geNum;
    static short[] edge_city_geMax;
    static String[] edge_city_king;
    static byte[] edge_city_kinglevel;
    // 城池数据
    static short[] city_x;
    static short[] city_y;
    static short[] city_geNum;
    static short[] city_geMax;
    static long[] city_Id;
    static String[] city_Name;
    static String[] city_king;
    static byte[] city_Scale;
    static byte[] city_kinglevel;

    // 所有资源数据
    static long[] Resource_IDs;
    static String[] Resource_Name;
    static String[][] Resource_GeneralName;
    static byte[] resource_Type;
    static int[] resource_productivity;

    /*聚义*/
    static long[] collect_city_id;
    static String[] collect_city_name;
    static byte[] collect_city_level;
    static short[] collect_city_x;
    static short[] collect_city_y;
    static String[] collect_city_king;
    static byte[] collect_city_scale;
    /*自己有的空地*/
    static long[] collect_fief_id;
    static String[] collect_fief_name;
    static byte[] collect_fief_level;
    static String[] collect_fief_king;
    static byte[] collect_fief_kinglevel;
    static String[] collect_fief_city;
    /*自己有派兵的资源*/
    static String[] collect_Resource_Name;
    static long[] collect_Resource_Id;
    static int[] collect_Resource_DropFood;
    static String[][] collect_Resource_GeneralName;

    /**
     * Draws the garrison list for the current garrison_type: tab header, then one three-line row
     * per item, or an empty-list notice. Rows outside the visible window are skipped.
     */
    static void drawGarrisonMenuPanel() {                                                                                        // 绘制驻兵面板

        // Rebuilds the type-4 data only when the row count no longer matches
        // City.getCurIds().length, so a normal frame does not reinitialise. Setting attack_itemlen
        // to -1 first marks the list as freshly initialised.
        if (Garrison_LabelIdx == 2 && garrison_type == 4 && garrison_itemlen != valneRen.data.City.getCurIds().length) {            // 只更新聚义厅
            attack_itemlen = -1;                                              // 数据初始化
            initGarrisonMenuData(4, 1);
            initGarrisonMenuPanel();
        }

        // Slots used below: [0..3] are x, y, width and height, [4] is the scroll offset, and [5]
        // divided by the item count gives the row height.
        short[] panel_Pos = valneRen.game.comUI.ItemList.getPosInfo("garrsion");                                                                // 取背景框位置跟宽度
        short panel_X = panel_Pos[0];
        int panel_Y = panel_Pos[1];
        short panel_W = panel_Pos[2];
        int panel_H = panel_Pos[3];

        // 2511 is the header for any garrison_type outside 0..6.
        int tabMenuID = 2511;
        if (garrison_type == 0) {        // 我方空地
            tabMenuID = 2518;
        } else if (garrison_type == 1) {                                                    // 敌方空地
            tabMenuID = 2516;
        } else if (garrison_type == 2) {                                                   // 资源田
            tabMenuID = 2517;
        } else if (garrison_type == 3) {                                               // 边界城
            tabMenuID = 2515;
        } else if (garrison_type == 4) {        // 聚义厅
            tabMenuID = 2509;
        } else if (garrison_type == 5) {        // 己方城池、空地、资源
            tabMenuID = 2521;
        } else if (garrison_type == 6) {        // 聚义城池、空地、资源
            tabMenuID = 2510;
        }
        BaseRes.drawPng(tabMenuID, contentTabPos[0] + 5, contentTabPos[1], 0);  // 画驻兵Tab头

        // Empty list: the method returns before the clip is changed, so nothing needs restoring on
        // this path.
        if (garrison_itemlen <= 0) {                                                                                                // 为空的情况
            int drawBoxW = contentTabPos[2] - 10;
            int drawBoxH = panel_H - 10;
            String noTip = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            // -1 means the data has just been reset, so a different notice replaces the plain
            // "list empty" text.
            if (attack_itemlen == -1) {
                noTip = SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
            }
            UtilAPI.drawBox(5, contentTabPos[0] + 5, panel_Y + 5, drawBoxW, drawBoxH);
            UtilAPI.drawString(noTip, contentTabPos[0] + 10, panel_Y + 5, 0, 0x339999);
            return;
        }

        // Row height is the content extent split evenly, less a 3px gap. For example, 300 / 5
        // items - 3 = 57.
        int garrison_LineH = panel_Pos[5] / valneRen.game.comUI.ItemList.getItemNum("garrsion") - 3;                    // 先确定行高
        boolean is_Scroll = valneRen.game.comUI.ItemList.drawScroll("garrsion", panel_X + panel_W, panel_Y, panel_H);
        // The row width gains 20px when no scroll bar was drawn, taking over the space the bar
        // would use.
        int scrollerWidth = is_Scroll ? 0 : 20;                                                                            // 有滚动条的需要缩进20个像素
        int lead_item_w = panel_W + scrollerWidth;
        int[] oldClip = BasePaint.getClip();
        // The clip uses panel_Y before the scroll shift, so it stays on the panel's on-screen
        // area. It is restored after the loop.
        BasePaint.setClip(panel_X, panel_Y, lead_item_w, panel_H);
        // From here a row's screen y is panel_Y + its list position, which already includes the
        // scroll offset.
        panel_Y -= panel_Pos[4];                                                                                    // 减去滚动偏移
        for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("garrsion"); i++) {                                // 根据获取ItemList的坐标来绘制列表有几条就画几跳
            int garrison_wPos = valneRen.game.comUI.ItemList.getItemPos("garrsion", i);
            // Skips rows wholly below or above the panel. With offset 100, position 40 and height
            // 57: 40 - 100 + 57 = -3 <= 0, so the row is skipped.
            if (garrison_wPos - panel_Pos[4] > panel_H || garrison_wPos - panel_Pos[4] + garrison_LineH <= 0) {
                continue;
            }
            UtilAPI.drawBox(5, panel_X, panel_Y + garrison_wPos, lead_item_w, garrison_LineH);    // 画一下背景框
            // Width and height always come from resource 134, even after itemICO is replaced. Text
            // indent and icon centring therefore use that size for every row.
            int itemICO = 134;
            int ico_W = BaseRes.getResWidth(134, 0);
            int ico_H = BaseRes.getResHeight(134, 0);
            if (garrison_type == 0) {                                                // 我方空地
                // When the index is past Fief_IDs, the row still gets its box and default icon but
                // no text.
                if (FiefManager.Fief_IDs != null && i < FiefManager.Fief_IDs.length) {
                    int fiefIdx = Fief.getIdx(FiefManager.Fief_IDs[i]);
                    long cityId = Fief.getCityId(fiefIdx);        // 传索引
                    itemICO = Fief.getBuildIcon(0, Fief.getLevel(fiefIdx));                                                                    // 空地图标特殊处理
                    // substring(0, 1) throws if the type name is empty, so every city type needs a
                    // non-empty name.
                    String cityTypeStr = valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)).substring(0, 1);                    // 拿第一个字符
                    // VN puts the level word before the number. Other locales put it after.
                    if (LoginNew.isVN()) {
                        UtilAPI.drawString(Fief.getName(fiefIdx) + "(" + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Fief.getLevel(fiefIdx) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    } else {
                        UtilAPI.drawString(Fief.getName(fiefIdx) + "(" + Fief.getLevel(fiefIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    }
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(246, "di_所在", null) + ":" + valneRen.data.City.getNames(cityId) + "(" + cityTypeStr + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + Fief.getResideNum(fiefIdx) + "/" + Fief.getResideMax(fiefIdx), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0x32C859);
                }
            } else if (garrison_type == 1) {                                                    // 敌方空地
                itemICO = Fief.getBuildIcon(0, enemyFief_level[i]);                                                                    // 空地图标特殊处理
                UtilAPI.drawString(enemyFief_name[i] + "(" + enemyFief_level[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + enemyFief_ownname[i] + "(" + enemyFief_ownlevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + SentenceExtraction.getSentenceByTitle(185, "di_未知", null), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
            } else if (garrison_type == 2) {                                                   // 资源田
                long curID = garrison_curResourceId[i];
                int idx = Mine.getIdx(curID);
                // -1 means the mine is not in Mine's data. The row then shows only its box and
                // default icon.
                if (idx != -1) {
                    itemICO = Mine.getMineResId(Mine.getType(idx));
                    UtilAPI.drawString(Mine.getLevel(idx) + Mine.getName(idx), panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + Mine.getReserves(idx), panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    int garrisonNum = Mine.getSelfGeneralIds(idx).length + Mine.getOtherGeneralIds(idx).length;
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + garrisonNum + "/" + Mine.getMineMaxReside(curID), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                }
            } else if (garrison_type == 3) {                                                   // 边界城
                int city_ico_inx = valneRen.data.City.getTypeIcon(edge_city_Scale[i]);
                int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                String citynesvwtype_pre = valneRen.data.City.getTypeName(edge_city_Scale[i]).substring(0, 1);                    // 拿第一个字符
                UtilAPI.drawString(edge_city_Name[i] + "(" + citynesvwtype_pre + " " + edge_city_x[i] + "," + edge_city_y[i] + ")" + edge_city_flag[i], panel_X + ico_W + 10, panel_Y + garrison_wPos + 2, 0, 0x7EF8C3);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + edge_city_king[i] + "(" + edge_city_kinglevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + edge_city_geNum[i] + "/" + +edge_city_geMax[i], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                itemICO = idx;
            } else if (garrison_type == 4) {                              // 聚义厅
                long cityId = garrison_cityId[i];
                valneRen.data.City.getIdx(cityId);
                int city_ico_inx = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(valneRen.data.City.getType(cityId)), 0);
                // An ownerless city shows one line, centred vertically. With a row height of 57
                // and a font height of 20, it is drawn (57 - 20) / 2 = 18px down.
                if (valneRen.data.City.getCityOwners(cityId) == null) {
                    UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)) + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + (garrison_LineH - FontH) / 2, 0, 0x7EF8C3);
                } else {
                    UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)) + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + valneRen.data.City.getCityOwners(cityId) + "(" + valneRen.data.City.getCityOwnerLevel(cityId) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + valneRen.data.City.getgarrisonNums(cityId) + "/" + valneRen.data.City.getgarrisonNumsMaxs(cityId), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                }
                itemICO = city_ico_inx;
            } else if (garrison_type == 5) {                                 // 城池自己势力里面的
                // Type 5 rows are cities, then fiefs, then resources, and each section's index is
                // i minus the lengths before it. With 3 cities and 2 fiefs, i = 4 is fief 1 and i
                // = 5 is resource 0. Rows past all three draw only box and icon.
                if (i < city_Id.length) {                                                                                                        //城池
                    int city_ico_inx = valneRen.data.City.getTypeIcon(city_Scale[i]);
                    int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                    UtilAPI.drawString(city_Name[i] + "(" + city_x[i] + "," + city_y[i] + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + city_king[i] + "(" + city_kinglevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + city_geNum[i] + "/" + city_geMax[i], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                    itemICO = idx;
                } else if (i < city_Id.length + fief_Id.length) {
                    int selfFief = i - city_Id.length;
                    itemICO = Fief.getBuildIcon(0, Fief.getLevel(selfFief));
                    UtilAPI.drawString(fief_Name[selfFief] + "(" + fief_Level[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + fief_King[selfFief] + "(" + fief_kingLevel[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":" + fief_City[selfFief], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                } else if (i < city_Id.length + fief_Id.length + Resource_IDs.length) {
                    int resourceId = i - city_Id.length - fief_Id.length;
                    int idx = Mine.getMineResId(resource_Type[resourceId]);
                    itemICO = idx;
                    UtilAPI.drawString(Resource_Name[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    // The garrison cap shown here is the fixed literal 15. The count is the number
                    // of general names stored for the resource.
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + Resource_GeneralName[resourceId].length + "/15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + resource_productivity[resourceId] + "/" + SentenceExtraction.getSentenceByTitle(614, "di_小时", null), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                }
            } else if (garrison_type == 6) {                                 // 聚义厅 资源
                // Type 6 uses the same city, fief, resource concatenation, built from the collect_
                // arrays.
                if (i < collect_city_id.length) {                                                                                                        //城池
                    int city_ico_inx = valneRen.data.City.getTypeIcon(collect_city_scale[i]);
                    int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                    UtilAPI.drawString(collect_city_name[i] + "(" + collect_city_x[i] + "," + collect_city_y[i] + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    // An empty king name shows the "none" text and leaves out the level.
                    // collect_city_king entries must not be null, or equals throws.
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + (collect_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : collect_city_king[i]) + (collect_city_king[i].equals("") ? "" : "(" + collect_city_level[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")"), panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":1 / 15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                    itemICO = idx;
                } else if (i < collect_city_id.length + collect_fief_id.length) {
                    int selfFief = i - collect_city_id.length;
                    int idx = Fief.getBuildIcon(0, collect_fief_level[selfFief]);
                    itemICO = idx;
                    UtilAPI.drawString(collect_fief_name[selfFief] + "(" + collect_fief_level[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + collect_fief_king[selfFief] + "(" + collect_fief_kinglevel[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":" + collect_fief_city[selfFief], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                } else if (i < collect_city_id.length + collect_fief_id.length + collect_Resource_Id.length) {
                    // Every collected resource row uses the type-0 mine icon, whatever the
                    // resource is.
                    int idx = Mine.getMineResId((byte) 0);
                    itemICO = idx;
                    int resourceId = i - collect_city_id.length - collect_fief_id.length;
                    UtilAPI.drawString(collect_Resource_Name[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(246, "di_所在", null) + ":" + collect_Resource_GeneralName.length + "/ 15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + collect_Resource_DropFood[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                }
            }

            // The icon is resolved through the asynchronous loader just before drawing, whichever
            // branch chose it.
            itemICO = UtilAPI.getAsynchronousIcon(itemICO, 0);
            BaseRes.drawPng(itemICO, panel_X + 5, panel_Y + garrison_wPos + (garrison_LineH - ico_H) / 2, 0);
            // The selection frame is drawn only while the list itself has focus (menu index 0). It
            // is drawn after the icon so it sits on top, and extends 2px on each side and 3px
            // above and below the row.
            if (garrison_itemidx == i && Garrison_MenuIdx == 0) {
                UtilAPI.drawBox(3, panel_X - 2, panel_Y + garrison_wPos - 3, lead_item_w + 4, garrison_LineH + 6);
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }

}
