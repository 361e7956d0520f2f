/*
 * Runs one fief's map screen. run() handles input and state once per frame and draw() paints it,
 * and both branch on the shared status field. Other screens, such as the building panel, the
 * expedition screen and the fief list, take over through initUIMenu. Building slots form a grid of
 * four rows of six: each slot's screen point is its row base in build_Poss, shifted by xAdd and
 * yAdd per column, minus the scroll offset, and row -1 stands for the hall at hallPosX/hallPosY.
 * init or init(long) must run first, because initMap sizes the map, allocates the lock and cache
 * arrays that drawing reads, and builds the sprites. Each drawn slot's cached status and level are
 * compared with Fief's live values so that finish effects play once, and a collapsible right-side
 * panel lists generals or soldier types for the entry picked from keyTypes.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.GeneralManager;

public class FiefScene {
  /**
   * Screen size and font height are read once, when the class loads. Every layout value below is
   * computed from these cached numbers.
   */
  static final int SCREEN_W = BaseUtil.getScreenW();
  static final int SCREEN_H = BaseUtil.getScreenH();
  static final int FONTHEIGHT = BasePaint.getFontHeight();
  /**
   * curFiefIdx is the index of curFiefId in Fief's tables, and most Fief getters take that index.
   * init(long) and setCurFief always set both together.
   */
  public static long curFiefId;
  static int curFiefIdx;
  /**
   * Mirrors game setting 4 and is refreshed by flushUIShow every frame. Value 0 shows the name and
   * level labels on every building; other values show them only on the selected slot. Value 2 also
   * hides the second selection sprite and forces the default building sprites.
   */
  static int quality;
  // --地图
  static int mapId = 1;
  static String mapName = "fiefMap";
  /**
   * Scroll offset in map pixels, subtracted from every map position before drawing or hit testing.
   * initMap and runMap clamp it to 0..mapW-SCREEN_W and 0..mapH-SCREEN_H.
   */
  static int mapOffX, mapOffY;
  /**
   * tempPoint holds the pointer position from the previous frame of a drag and is -1 when no drag
   * is active. startPoint is where the press began and is used for the 50 px tap tolerance.
   */
  static int tempPointX = -1, tempPointY = -1;
  static int startPointX = -1, startPointY = -1;
  /**
   * Set to 1 while the map is scrolled by a held key or by a pointer drag. While it is 1, runMap
   * skips the UI handlers and auto-selection, and the overlay drawing is switched off.
   */
  static int dragDir = 0;
  /**
   * The slot pressed when a drag starts. tempPointCol set to -1 cancels the pending tap, so
   * releasing the pointer then opens no panel.
   */
  static int tempPointRow = -1, tempPointCol = -1;
  static long dragTime;
  // 当前show建筑坐标
  static int curRow = -1;
  static int curCol;
  /**
   * The time a scroll key started being held, or -1 when none is held. Scrolling begins only after
   * KETSTEADY_DELAY ms, so a short press is read as a selection step instead.
   */
  static long tempKeySteadyTime = -1;
  // --建筑
  static byte[][] tempBuildStatus;
  static int tempHallStatus;
  static byte tempHallLevel;
  static byte[][] tempBuildLevel;
  static String buildShow = "buildShow";
  static final String buildShowSprName = "buildShowSpr";
  /**
   * True for a slot whose position number is at or above Fief.getBuildMaxNum() or whose lock
   * status is 1. Locked slots cannot be selected and show only the lock base.
   */
  static boolean[][] isLock;
  static final String buildSelect = "bSelect";
  static final String buildSelect1 = "bSelect1";
  /**
   * Maps a grid cell [row][col] to the building position number used by Fief and in sprite names.
   * The numbers 1..24 are spread over the four rows, and position 0 is the hall.
   */
  static byte[][] build_idxs = {
      {13, 14, 15, 16, 17, 18},
      {1, 2, 3, 4, 5, 6},
      {7, 8, 9, 10, 11, 12},
      {19, 20, 21, 22, 23, 24},
  };
  /**
   * Map point of column 0 in each row. Column j moves left by xAdd*j and down by yAdd*j; for
   * example, row 1 column 2 sits at (750-124, 240+66) = (626, 306) before the scroll offset is
   * subtracted.
   */
  static short[][] build_Poss = {
      {685, 207},
      {750, 240},
      {880, 306},
      {945, 339},
  };
  static final short hallPosX = 812, hallPosY = 258;
  static short xAdd = 62;
  static short yAdd = 33;
  /**
   * Size of the unlocked base image, measured in initMap. Slot hit boxes, label positions and the
   * sprite anchor (y + buttomH - 5) all derive from it.
   */
  static int buttomW, buttomH;
  static boolean isPlaySoundBig = true;
  /**
   * Parallel to buildTypes: entry j is the fallback sprite resource for type buildTypes[j].
   * getBuildShowSprRes scans for the matching type, so both arrays must keep the same length and
   * order.
   */
  static short[] defaultBuildShowSprResIds = {
      1268, 1270, 1273,
      1269, 1271, 1272,
      1275, 1274
  };
  static byte[] buildTypes = {
      0,
      1,
      2,
      3,
      4,
      5,
      6,
      8,
  };

  static final int MOVE_DELAY = 100;// ms
  static long moveTimeCount;
  static final short BUILDBUTTOM_LOCK = 194;
  static final short BUILDBUTTOM_UNLOCK = 189;
  static final short BUILD_SELECT = 155;
  final static short BUILD_SHOW_SPRITE = 428;
  static final short BUILD_NAME_SHOW_BAK = 466;
  static final short BUILD_LEVEL_SHOW_BAK = 467;
  static int nameBakW, nameBakH;
  static int lvBakW, lvBakH;
  // --菜单
  static int menuType;
  /**
   * Indexes into menuDecs, menuRess and menuRessSel, which all have eight entries. initMenu fills
   * it for the selected slot, and index 7 is the back entry that runMenu acts on.
   */
  static int[] curMenus;
  static short[] menuRess = {
      2950,
      2946,
      2931,
      2933,
      2945,
      2951,
      2937,
      2938
  };
  static short[] menuRessSel = {
      2950,
      2946,
      2931,
      2933,
      2945,
      2951,
      2937,
      2938
  };
  /**
   * Each label is also the command id for Command.newCmd and CommandList.addCmd, so labels must
   * stay unique.
   */
  static String[] menuDecs = { "解锁", "建造", "升级", "查看", "加速", "加速取消", "拆除取消", "返回" };
  static String menuListName = "fiefMenuList";
  // --右侧菜单
  static int rightKeyStatus = -1;
  static int rightKeyW, rightKeyH;
  static int rightKeyX, rightKeyY;
  static int rightKeyFocusType;
  /**
   * Index into keyTypes. Entries 0 and 3 list generals from General.getFiefGenerals with kind 0
   * and 1, entry 1 lists idle soldier types, and entry 2 lists hurt soldier types.
   */
  static int rightKeySelIdx;
  static String[] keyTypes = { SentenceExtraction.getSentenceByTitle(710, "di_将领", null), SentenceExtraction.getSentenceByTitle(711, "di_闲兵", null),
      SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null), SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null) };
  static String keyListName = "keyList";
  // 显示时间（右侧）
  static long showTime;
  static long SHOWTIME_DELAY = 3000;
  static final int RIGHTKEY_SHOWTIME_DELAY1 = 3000;
  static final int RIGHTKEY_SHOWTIME_DELAY2 = 30000;
  /**
   * Written by drawRightKeyMenu and read by runRightKeyMenu for icon hit boxes, so tap areas
   * follow the icons of the last drawn frame.
   */
  static int selTypeIconNum, selTypeIconW, selTypeIconH;
  // 菜单状态
  static final int STATUS_MAP = 0;
  static final int STATUS_ACTMENU = 1;// 建造、查看等菜单
  static final int STATUS_TIP = 2;
  static final int STATUS_MAINMENU = 3;
  static final int STATUS_UI_MENU = 4;
  static final int STATUS_RIGHTMENU = 5;
  static final int STATUS_ONLINEPACKAGE = 7;

  /**
   * Selects the branch taken in both run() and draw(), using one of the STATUS_ constants above.
   */
  static int status;
  /**
   * drawMap sets this to true and draw() resets it at the start of each frame, so isDrawMap()
   * reports whether the map was painted in the current frame.
   */
  static boolean isDrawMap;
  /**
   * When false, building labels, progress bars and the whole overlay UI are skipped. runMap sets
   * it to false during drags, and initMenu sets it to false while the action menu is open.
   */
  static boolean isDrawScene;
  /**
   * Mirrors game setting 9, which key 8192 cycles through 0, 1 and 2. flushUIShow turns it into
   * the four visibility flags below.
   */
  static int fiefShowSet;// 城池的界面显示模式
  static boolean isShowMiniMap;
  static boolean isShowHead;
  static boolean isShowRightKey;
  static boolean isShowLeftKey;
  static int uiMenuType;
  static boolean isPlaySoundFief = false;// 播放城池音乐

  /**
   * The map is painted first in every status and the status-specific layer goes on top. All of it
   * is wrapped in UIHandler's capture and end calls, and the common tip is drawn after them so it
   * stays above everything.
   */
  public static void draw() {
    isDrawMap = false;
    UIHandler.captureBakBufImage();
    if (status == STATUS_MAP) {
      drawMap();
    } else if (status == STATUS_ACTMENU) {
      drawMap();
      drawMenu();
    } else if (status == STATUS_TIP) {
      drawMap();
      drawTip();
    } else if (status == STATUS_MAINMENU) {
      drawMap();
      World.drawMenu();
    } else if (status == STATUS_UI_MENU) {
      drawMap();
      drawUIMenu();
    } else if (status == STATUS_RIGHTMENU) {
      drawMap();
    } else if (status == STATUS_ONLINEPACKAGE) {
      drawMap();
      TaskManage.drawTaskDetail();
    }
    UIHandler.endBakBufImage(1);
    if (UtilAPI.isTip) {
      UtilAPI.drawComTip();
    }
  }

  /**
   * Draws one grid slot: the base, the building sprite, progress, labels, finish effects, activity
   * sprites and the selection marker. A slot for which selectBuildFieldType returns 1 is skipped
   * entirely, so effects for off-screen slots wait until the slot is drawn again.
   */
  static void drawBuild(int i, int j) {
    boolean isCur = (i == curRow && j == curCol);
    int x = build_Poss[i][0] - xAdd * j - mapOffX;
    int y = build_Poss[i][1] + yAdd * j - mapOffY;
    int fieldType = selectBuildFieldType(i, j);
    if (fieldType == 1) {
      return;
    }
    // The base image is drawn twice, at x and at x-buttomW with draw mode 2, which forms a base
    // twice buttomW wide. selectBuildFieldType tests this same width.
    if (isLock[i][j]) {
      BaseRes.drawPng(BUILDBUTTOM_LOCK, x, y, 0);
      BaseRes.drawPng(BUILDBUTTOM_LOCK, x - buttomW, y, 2);
    } else {
      BaseRes.drawPng(BUILDBUTTOM_UNLOCK, x, y, 0);
      BaseRes.drawPng(BUILDBUTTOM_UNLOCK, x - buttomW, y, 2);
      int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[i][j]);
      byte type = Fief.getBuildType(curFiefIdx, idx);
      byte level = Fief.getBuildLevels(curFiefIdx, idx);
      // This local shadows the status field. Status 0 draws only the base; 1 draws the building; 2
      // and 3 also draw the progress bar and timer. initMenu offers build, upgrade, speed-up and
      // cancel-demolition entries for these same values.
      int status = Fief.getBuildStatus(curFiefIdx, idx);
      int nameX = x - nameBakW / 2;
      int nameY = y - 20 - nameBakH;
      if (status != 0) {
        if (status == 1) {
          drawBuildSpr(build_idxs[i][j], x, y + buttomH - 5);
        } else if (status == 2 || status == 3) {
          drawBuildSpr(build_idxs[i][j], x, y + buttomH - 5);
          drawBuildLevelUpOrDesttoyState(i, j);
        }
      }
      // Name and level labels need a building (status not 0) and isDrawScene. They therefore
      // disappear while dragging or while the action menu is open.
      if (status != 0 && isDrawScene) {
        drawBuildName(type, nameX, nameY, isCur);
        drawLv(x - lvBakW / 2, y + buttomH - lvBakH - 7, level, isCur);
      }
      // Runs for every unlocked slot that passed the field test, empty slots included. This lets a
      // change from status 0 to built also be detected and its effect played.
      drawBuildEnd(i, j);
      // 显示兵营招募动画
      String barrackSprName = buildShowSprName + "recruite" + idx;
      if (Fief.getBarrackStatus(curFiefIdx, idx) != null) {
        if (BaseRes.newSprite(barrackSprName, 3031, 0, 0, false) == 0) {
          BaseRes.playSprite(barrackSprName, 0, -1);
        }
        BaseRes.runSprite(barrackSprName);
        BaseRes.moveSprite(barrackSprName, x, y + buttomH / 2);
        BaseRes.drawSprite(barrackSprName, 0);
      } else {
        // Any recruit sprite for this index is cleared once the barrack status becomes null.
        BaseRes.clearSprite(barrackSprName, false);
      }

      // 显示研究所研究动画
      String researchSprName = buildShowSprName + "research" + idx;
      if (Fief.isResearching(Fief.getBuildId(curFiefIdx, idx))) {
        if (BaseRes.newSprite(researchSprName, 3032, 0, 0, false) == 0) {
          BaseRes.playSprite(researchSprName, 0, -1);
        }
        BaseRes.runSprite(researchSprName);
        BaseRes.moveSprite(researchSprName, x, y + buttomH / 2);
        BaseRes.drawSprite(researchSprName, 0);
      } else {
        BaseRes.clearSprite(researchSprName, false);
      }
    }
    // The selection marker uses buildSelect, plus buildSelect1 20 px higher. At quality 2 only the
    // first one is drawn.
    if (isCur) {
      BaseRes.playSprite(buildSelect, 4, -1);
      int selX = getSelectBuildX(curRow, curCol) + 5;
      int selY = getSelectBuildY(curRow, curCol) + buttomH / 2 - 3;
      BaseRes.moveSprite(buildSelect, selX, selY);
      BaseRes.moveSprite(buildSelect1, selX, selY - 20);
      BaseRes.drawSprite(buildSelect, 0);
      if (quality != 2) {
        BaseRes.drawSprite(buildSelect1, 0);
      }
    }
  }

  /**
   * Draws the progress effect, the bar and the countdown for a slot in status 2 or 3. Row -1 means
   * the hall, which uses index 0, position 0 and a point raised 110 px.
   */
  static void drawBuildLevelUpOrDesttoyState(int i, int j) {
    if (!isDrawScene)
      return;
    // Effect actions follow the cached status (tempHallStatus or tempBuildStatus), while the bar
    // uses the live status. The two can differ for one frame until drawBuildEnd updates the cache.
    int status = tempHallStatus;
    int bx = hallPosX - mapOffX;
    int by = hallPosY - mapOffY - 110;
    int nameY = by - 32 - nameBakH;
    int idx = 0;
    byte type, level;
    byte pos = 0;
    if (i != -1) {
      bx = build_Poss[i][0] - xAdd * j - mapOffX;
      by = build_Poss[i][1] + yAdd * j - mapOffY;
      nameY = by - 20 - nameBakH;
      idx = Fief.getBuildIdx(curFiefIdx, build_idxs[i][j]);
      pos = build_idxs[i][j];
      status = tempBuildStatus[i][j];
    }
    int liveStatus = Fief.getBuildStatus(curFiefIdx, idx);
    type = Fief.getBuildType(curFiefIdx, idx);
    level = Fief.getBuildLevels(curFiefIdx, idx);
    String sprName;

    // Two sprites per position from BUILD_SHOW_SPRITE. Each is restarted whenever isPlaying
    // returns 1: sprite 0 takes action 1 when the cached status is 0 and action 2 otherwise, and
    // sprite 1 always takes action 0.
    for (int m = 0; m < 2; m++) {
      sprName = buildShowSprName + pos + (m);
      BaseRes.newSprite(sprName, 428, 0, 0);
      if (BaseRes.isPlaying(sprName) == 1) {
        if (status == 0) {
          BaseRes.playSprite(sprName, (m == 0) ? 1 : 0, -1);
        } else {
          BaseRes.playSprite(sprName, (m == 0) ? 2 : 0, -1);
        }
      }
      BaseRes.moveSprite(sprName, bx, by + buttomH);
      BaseRes.runSprite(sprName);
      BaseRes.drawSprite(sprName, 0);
    }
    // Total seconds for the job. In status 2 this is the upgrade time to level+1; in status 3 it
    // is the time of the current level, halved below.
    int times = Fief.getBuildUpgradeNeed_time(type, level + (liveStatus == 3 ? 0 : 1));// 总时间
    int remainTime = Fief.getBuildRemainTime(curFiefIdx, idx) / 1000;
    if (liveStatus == 3) {
      times /= 2;
    }
    // Percent filled. In status 2 the bar grows with elapsed time; otherwise it shows the
    // remaining share. Example: times 600 and remainTime 150 give 100*450/600 = 75 while
    // upgrading, and 100*150/600 = 25 while demolishing.
    UtilAPI.drawLoading2(bx - buttomW / 2, nameBakH + nameY + 1 + 1, buttomW, 100 * (liveStatus == 2 ? times - remainTime : remainTime) / times, 3);
    // The countdown is centred as if 8 glyphs wide, using the width of number font 6.
    UtilAPI.drawTime(remainTime, 6, bx - UtilAPI.getNumW(6) * 8 / 2, nameY + nameBakH + 2 + 4);

  }

  /**
   * Detects status changes for a slot, or for the hall when i is -1, and plays one-shot finish
   * effects. It then keeps drawing those effect sprites until they stop.
   */
  static void drawBuildEnd(int i, int j) {
    int tempStatus = tempHallStatus;
    int status = Fief.getBuildStatus(curFiefIdx, 0);
    int bx = hallPosX - mapOffX;
    int by = hallPosY - mapOffY - 110;
    int idx = 0;
    byte type, level;
    byte tempLevel = tempHallLevel;
    byte pos = 0;
    // Effect sprites are named per grid cell, for example "endSpr23" plus an effect digit. The
    // hall gives "endSpr-1-1".
    String endSprName = "endSpr" + i + j;
    if (i != -1) {
      bx = build_Poss[i][0] - xAdd * j - mapOffX;
      by = build_Poss[i][1] + yAdd * j - mapOffY;
      tempStatus = tempBuildStatus[i][j];
      tempLevel = tempBuildLevel[i][j];
      idx = Fief.getBuildIdx(curFiefIdx, build_idxs[i][j]);
      pos = build_idxs[i][j];
      status = Fief.getBuildStatus(curFiefIdx, idx);
    }
    String sprName;
    int i2;
    // Nothing happens until the live status differs from the cached one. Each change, in either
    // direction, is handled once because the cache is overwritten below.
    if (tempStatus != status) {
      // An upgrade counts as finished only when the cached status was 2 and the level no longer
      // matches the cached level. In that case the finish sound and effect play and the
      // show sprite is rebuilt for the new level.
      if ((tempStatus == 2) && (tempLevel != Fief.getBuildLevels(curFiefIdx, idx))) { // 建造结束
        MusicUseList.MusicPlayUtil(1, 1, "choose.mp3", 1);
        i2 = 1;
        sprName = endSprName + (i2);
        BaseRes.newSprite(sprName, BUILD_SHOW_SPRITE, 0, 0);
        BaseRes.playSprite(sprName, 4, (0));
        type = Fief.getBuildType(curFiefIdx, idx);
        sprName = buildShow + pos;
        BaseRes.newSprite(sprName, getBuildShowSprRes(type), 0, 0);
        level = Fief.getBuildLevels(curFiefIdx, idx);
        // The new show sprite's action is the level capped at 4. For example, level 2 gives action
        // 2 and level 7 gives action 4.
        i2 = level < 4 ? level : 4;
        BaseRes.playSprite(sprName, i2, -1);
      }
      // Effect 0 (action 3) plays on every status change. Effect 1 above is added only when an
      // upgrade has finished.
      sprName = endSprName + (0);
      BaseRes.newSprite(sprName, BUILD_SHOW_SPRITE, 0, 0);
      BaseRes.playSprite(sprName, 3, (0));

      // Refreshing the cache here makes the effect fire once per change instead of on every frame.
      if (i != -1) {
        tempBuildStatus[i][j] = (byte) status;
        tempBuildLevel[i][j] = Fief.getBuildLevels(curFiefIdx, idx);
      } else {
        tempHallStatus = status;
        tempHallLevel = Fief.getBuildLevels(curFiefIdx, 0);
      }
    }
    // An effect sprite is moved, drawn and advanced only while isPlaying returns 0. It is cleared
    // as soon as isPlaying turns 1, which ends the effect.
    for (int m = 0; m < 2; m++) {
      sprName = endSprName + (m);
      if (BaseRes.isPlaying(sprName) == 0) {
        BaseRes.moveSprite(sprName, bx, by + buttomH);
        BaseRes.drawSprite(sprName, 0);
        BaseRes.runSprite(sprName);
        if (BaseRes.isPlaying(sprName) == 1) {
          BaseRes.clearSprite(sprName, false);
        }
      }
    }
  }

  /**
   * Parameter i arrives as a building type and is replaced by that type's name resource. The name
   * is then centred inside the name background; it is shown at quality 0 or on the selected slot.
   */
  static void drawBuildName(int i, int nameX, int nameY, boolean isCur) {
    if (quality == 0 || isCur) {
      BaseRes.drawPng(BUILD_NAME_SHOW_BAK, nameX, nameY, 0);
      i = Fief.getBuildNameShowResId(i);
      BaseRes.drawPng(i, nameX + (nameBakW - BaseRes.getResWidth(i, 0)) / 2,
          nameY + (nameBakH - BaseRes.getResHeight(i, 0)) / 2, 0);
    }
  }

  /**
   * Calls newBuildShowSpr every frame, which can recreate the sprite and restart its stage action.
   * The sprite is drawn only when that call reports success.
   */
  static void drawBuildSpr(int pos, int x, int y) {
    String sprName;
    sprName = buildShow + pos;
    if (newBuildShowSpr(pos)) {
      BaseRes.moveSprite(sprName, x, y);
      BaseRes.runSprite(sprName);
      BaseRes.drawSprite(sprName, 0);
    }
  }

  /**
   * The level number is centred in the level background using the measured width of font 6 for
   * that value.
   */
  static void drawLv(int x, int y, int level, boolean isCur) {
    if (quality == 0 || isCur) {
      BaseRes.drawPng(BUILD_LEVEL_SHOW_BAK, x, y, 0);
      int lvH = UtilAPI.getNumH(6);
      int lvW = UtilAPI.getNumW(6, level);
      UtilAPI.drawNum(6, level, -1, x + (lvBakW - lvW) / 2, y + (lvBakH - lvH) / 2, true);
    }
  }

  // draw
  static void drawMap() {
    // Paint order is map, act layer, hall, hall progress and finish effects, hall selection, grid
    // slots row by row, then the overlay UI. Slots drawn later can therefore cover earlier ones.
    isDrawMap = true;
    BaseRes.drawMap(mapName);
    BaseRes.drawActLayer(mapName, SCREEN_W, SCREEN_H);
    // 画主城
    boolean isCur = curRow == -1;
    int i, j, m, n;
    m = hallPosX - mapOffX;
    n = hallPosY - mapOffY;
    drawBuildSpr(0, m, n);
    // The hall's name sits 110+32 px above its base plus the background height. The progress bar
    // in drawBuildLevelUpOrDesttoyState uses the same offset.
    drawBuildName(0, m - nameBakW / 2, n - 110 - 32 - nameBakH, isCur);
    drawLv(m - lvBakW / 2, n - lvBakH - 7, Fief.getBuildLevels(curFiefIdx, 0), isCur);

    i = Fief.getBuildStatus(curFiefIdx, 0);
    if (i == 2 || i == 3) {
      drawBuildLevelUpOrDesttoyState(-1, -1);
    }
    drawBuildEnd(-1, -1);
    if (isCur) {
      // The hall markers sit 48 and 75 px above its base. Action 6 is played for the hall, and
      // drawBuild uses action 4 for grid slots.
      BaseRes.moveSprite(buildSelect, m, n - 55 + 7);
      BaseRes.playSprite(buildSelect, 6, -1);
      BaseRes.drawSprite(buildSelect, 0);
      n = n - 55 - 20;
      BaseRes.moveSprite(buildSelect1, m, n);
      if (quality != 2) {
        BaseRes.drawSprite(buildSelect1, 0);
      }
    }
    // 画建筑
    for (i = 0; i < build_idxs.length; i++) {
      for (j = 0; j < build_idxs[i].length; j++) {
        drawBuild(i, j);
      }
    }

    // The overlay is skipped while chat is launched (value 1), but Chat.draw still runs whenever
    // isDrawScene is true.
    if (isDrawScene) {
      if (Chat.isChatShowLaunched() != 1) {
        World.drawMiniMap(1);
        if (isShowHead) {
          World.drawHead();


          if (TaskManage.getOnlineRemainTime() != -1) {
            World.drawOnLineBag();
          }
        }
        World.drawTop();
        if (isShowLeftKey)
          World.drawLeftKey();
        /** 右下按钮：地图状态与其他状态使用不同资源 */
        int RightBtnId = 0;
        if (status != STATUS_MAP) {
          RightBtnId = 1762;
        } else {
          RightBtnId = 3001;
        }
        // The right-hand bottom button's resource depends on whether the status is STATUS_MAP.
        World.drawButtom(2998, RightBtnId, true);
        if (isShowRightKey)
          drawRightKeyMenu();
        World.drawForeUI_TackCom();
      }
      Chat.draw();
    }
  }

  /**
   * The list box is padded 5 px on each side around the bounds CommandList reports.
   */
  static void drawMenu() {
    drawMap();
    short[] is = CommandList.getPosInfo(menuListName);
    UtilAPI.drawBox(4, is[0] - 5, is[1] - 5, is[2] + 10, is[3] + 10);
    CommandList.draw(menuListName, true);
  }

  /**
   * Draws the right panel. The header moves to the screen edge with only icon 450 in state -2, and
   * otherwise shows icon 449 with the current type name. Below it go the dropdown list (state 0)
   * or the icon column (state -1).
   */
  static void drawRightKeyMenu() {
    int w = BaseRes.getResWidth(449, 0);
    int h = BaseRes.getResHeight(449, 0);
    int x;
    int y;
    int signX = rightKeyX;
    if (rightKeyStatus == -2) {
      x = SCREEN_W - w - 5;
      y = rightKeyY;
      signX = x;
      World.drawCoorBak(x, y, rightKeyW);
      BaseRes.drawPng(450, SCREEN_W - w - 5, rightKeyY + (rightKeyH - h) / 2, 0);
    } else {
      x = rightKeyX + 3;
      y = rightKeyY;
      World.drawCoorBak(rightKeyX, rightKeyY, rightKeyW);
      BaseRes.drawPng(449, x, rightKeyY + (rightKeyH - h) / 2, 0);
      UtilAPI.drawStokeText(keyTypes[rightKeySelIdx], x + w + 5, rightKeyY + (rightKeyH - FONTHEIGHT) / 2, 0xb0ffdd, 0, 0);

    }

    if (rightKeyStatus == 0) {
      short[] l = CommandList.getPosInfo(keyListName);
      UtilAPI.drawBox(9, l[0], l[1], l[2], l[3]);
      int buttomH = UtilAPI.getButtonHeight(17);
      y = l[1];
      // One row per key type, each with the height of button style 17. The selected row gets a
      // highlight box 3 px larger than the row.
      for (int i = 0; i < keyTypes.length; i++) {
        String str = keyTypes[i];
        int w1 = BasePaint.getStringWidth(str);
        UtilAPI.drawStokeText(str, l[0] + (l[2] - w1) / 2,
            y + (buttomH - FONTHEIGHT) / 2,
            0xf0dc81, 0x331700, 0);
        if (i == rightKeySelIdx) {
          UtilAPI.drawBox(3, l[0] - 1, y - 3, l[2] + 2, buttomH + 6);
        }
        y += buttomH;
      }
    } else if (rightKeyStatus == -1) {
      // Reset every frame, then counted up as icons are drawn. runRightKeyMenu's hit loop uses it,
      // so an empty list leaves no icon taps.
      selTypeIconNum = 0;
      int numH = UtilAPI.getNumH(6);
      if (rightKeySelIdx == 0 || rightKeySelIdx == 3) {
        int resId;
        long generals[] = General.getFiefGenerals(curFiefId, rightKeySelIdx == 0 ? 0 : 1);
        if (generals.length != 0) {
          // At most two entries are drawn as icons; the third draws overflow marker 1966 and
          // stops. For example, five generals give two icons plus the marker, and selTypeIconNum
          // ends at 3.
          for (int i = 0; i < generals.length; i++) {
            long generalId = generals[i];
            resId = UtilAPI.getAsynchronousIcon(General.getHead(rightKeySelIdx == 0 ? 0 : 1, General.getIdx(rightKeySelIdx == 0 ? 0 : 1, (int) generalId)), 0);
            y = rightKeyY + rightKeyH + selTypeIconH * i;
            selTypeIconNum = i + 1;
            selTypeIconW = BaseRes.getResWidth(resId, 0);
            selTypeIconH = BaseRes.getResHeight(resId, 0);
            x = SCREEN_W - selTypeIconW;
            if (i > 1) {
              BaseRes.drawPng(1966, (selTypeIconW - BaseRes.getResWidth(1966, 0)) / 2 + x, y, 0);
              break;
            }
            BaseRes.drawPng(resId, x, y, 0);
            if (rightKeySelIdx == 0) {
              // Soldier counts appear only under icons from kind 0 generals; kind 1 icons get no
              // number.
              int num = Army.getSoldierNumByGeneralId(generalId);
              UtilAPI.drawNum(6, num, -1, x + 2, y + selTypeIconH - numH, true);
            }
          }
        } else {
          // 无将领或俘虏时的提示图
          if (rightKeySelIdx == 0) {
            resId = 1967;
          } else {
            resId = 1965;
          }
          x = rightKeyX + (rightKeyW - BaseRes.getResWidth(resId, 0)) / 2;
          y = rightKeyY + rightKeyH;
          selTypeIconW = BaseRes.getResWidth(resId, 0);
          selTypeIconH = BaseRes.getResHeight(resId, 0);
          BaseRes.drawPng(resId, x, y, 0);
        }
      } else if (rightKeySelIdx == 1 || rightKeySelIdx == 2) {
        int resId;
        byte[] soldiers;
        if (rightKeySelIdx == 1) {
          soldiers = Fief.getSoldierTypes(curFiefIdx);
        } else {
          soldiers = Fief.getHurtSoldierTypes(curFiefIdx);
        }
        y = rightKeyY + rightKeyH;
        if (soldiers.length != 0) {
          // The same two-icon limit with an overflow marker applies here. Each icon carries the
          // idle or hurt soldier count for its type, and y moves down by each icon's height.
          for (int i = 0; i < soldiers.length; i++) {
            selTypeIconNum = i + 1;
            x = SCREEN_W - selTypeIconW;
            if (i > 1) {
              BaseRes.drawPng(1966, (selTypeIconW - BaseRes.getResWidth(1966, 0)) / 2 + x, y, 0);
              break;
            }
            resId = UtilAPI.getAsynchronousIcon(Soldier.getIcon(soldiers[i]), 0);
            int num;
            if (rightKeySelIdx == 1) {
              num = Fief.getSoldierNumBySoldierType(curFiefIdx, soldiers[i]);
            } else {
              num = Fief.getHurtSoldierNumBySoldierType(curFiefIdx, soldiers[i]);
            }
            selTypeIconW = BaseRes.getResWidth(resId, 0);
            selTypeIconH = BaseRes.getResHeight(resId, 0);
            BaseRes.drawPng(resId, x, y, 0);
            x += 2;
            UtilAPI.drawNum(6, num, -1, x, y + selTypeIconH - numH, true);
            y += selTypeIconH;
          }
        } else {
          resId = 1965;// 暂无士兵
          x = rightKeyX + (rightKeyW - BaseRes.getResWidth(resId, 0)) / 2;
          BaseRes.drawPng(resId, x, y, 0);
        }
      }
    }
    // The sign is drawn only at client UI level 0, 8 px left of the header's left edge.
    if (GameManager.getClientUiLevel() == 0) {
      signX -= 8;
      UtilAPI.drawSign(11, 9, signX, rightKeyY - 1);
    }
  }

  static void drawTip() {
  }

  /**
   * Type 21 is the expedition screen and type 22 the fief choice list. Any other type is the
   * building panel opened by initUIMenu.
   */
  static void drawUIMenu() {
    if (uiMenuType == 21) {
      Expedition.draw();
    } else if (uiMenuType == 22) {
      FiefManager.drawComListChoose();
    } else {
      FiefManager.drawBuild();
    }
  }

  /**
   * Recomputed every frame from game settings 9 and 4. In the main menu, all four flags stay off
   * unless quality is 0. Otherwise, setting 0 at quality other than 2 shows all four, setting 1
   * shows only the mini map and head, and setting 2 or quality 2 shows none.
   */
  static void flushUIShow() {
    fiefShowSet = GameManager.getGameSet(9);
    quality = GameManager.getGameSet(4);
    isShowMiniMap = false;
    isShowHead = false;
    isShowLeftKey = false;
    isShowRightKey = false;
    if (status != STATUS_MAINMENU || quality == 0) {
      if (fiefShowSet != 2 && quality != 2)
        isShowMiniMap = true;
      if (fiefShowSet != 2 && quality != 2)
        isShowHead = true;
      if (fiefShowSet == 0 && quality != 2)
        isShowLeftKey = true;
      if (fiefShowSet == 0 && quality != 2)
        isShowRightKey = true;
    }
  }

  /**
   * Uses Fief's show resource for the type unless it does not exist or quality is 2. In that case
   * the fallback comes from the matching buildTypes entry. A type missing from buildTypes keeps
   * Fief's resource.
   */
  static int getBuildShowSprRes(int type) {
    int res;
    res = Fief.getBuildShowResId(type);
    if (!BaseRes.isResExist(res) || quality == 2) {
      for (int j = 0; j < buildTypes.length; j++) {
        if (buildTypes[j] == type) {
          res = defaultBuildShowSprResIds[j];
        }
      }
    }
    return res;
  }

  public static int getCurFiefIdx() {
    return curFiefIdx;
  }

  /**
   * Row -1 gives the hall. Other rows use the same xAdd column step as drawing, so hit tests and
   * drawing agree.
   */
  static int getSelectBuildX(int row, int colmn) {
    return (row == -1) ? (hallPosX - mapOffX) :
        build_Poss[row][0] - xAdd * colmn - mapOffX;
  }

  /**
   * The hall's point is raised 110 px (55+55), near its selection markers rather than its base.
   */
  static int getSelectBuildY(int row, int colmn) {
    return (row == -1) ? (hallPosY - mapOffY - 55 - 55) :
        build_Poss[row][1] + yAdd * colmn - mapOffY;
  }

  /**
   * Rebuilds the map for the fief already stored in curFiefIdx, without changing ids or the
   * right-panel timer.
   */
  public static void init() {
    initMap();
    World.initHeadCommon();
    UIHandler.clearFiefCapture();
    UIHandler.setSecondUIIsAlpha(false);
  }

  /**
   * The ids must be set before initMap, because initMap reads curFiefIdx to build the lock table,
   * the caches and the sprites.
   */
  public static void init(long fiefId) {
    curFiefId = fiefId;
    curFiefIdx = Fief.getIdx(curFiefId);
    FiefManager.setCurFiefId(curFiefId);
    initMap();
    resetRightShowTime(RIGHTKEY_SHOWTIME_DELAY1);
    World.switchFlicker(4, false);
    World.initOnLineBag();
    World.initHeadCommon();
    UIHandler.clearFiefCapture();
    UIHandler.setSecondUIIsAlpha(false);
  }

  /**
   * Resets status to STATUS_MAP and measures the base and label images. It creates the map, clamps
   * its offsets and creates both selection sprites. It then rebuilds the lock table, the status
   * and level caches and every building sprite for curFiefIdx.
   */
  static void initMap() {
    status = STATUS_MAP;
    buttomW = BaseRes.getResWidth(BUILDBUTTOM_UNLOCK, 0);
    buttomH = BaseRes.getResHeight(BUILDBUTTOM_UNLOCK, 0);
    nameBakW = BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0);
    nameBakH = BaseRes.getResHeight(BUILD_NAME_SHOW_BAK, 0);
    lvBakW = BaseRes.getResWidth(BUILD_LEVEL_SHOW_BAK, 0);
    lvBakH = BaseRes.getResHeight(BUILD_LEVEL_SHOW_BAK, 0);
    BaseRes.newMap(mapName, mapId, 540, 100);
    mapOffX = BaseRes.getMapOffX(mapName);
    mapOffY = BaseRes.getMapOffY(mapName);
    int mapW = BaseRes.getMapW(mapName);
    int mapH = BaseRes.getMapH(mapName);
    if (mapOffX < 0)
      mapOffX = 0;
    if (mapOffX + SCREEN_W > mapW)
      mapOffX = mapW - SCREEN_W;
    if (mapOffY < 0)
      mapOffY = 0;
    if (mapOffY + SCREEN_H > mapH)
      mapOffY = mapH - SCREEN_H;
    BaseRes.setMapOffX(mapName, mapOffX);
    BaseRes.setMapOffY(mapName, mapOffY);
    BaseRes.resetBufferImage(mapName);

    BaseRes.newSprite(buildSelect, BUILD_SELECT, build_Poss[1][0] - mapOffX,
        build_Poss[1][1] + buttomH / 2 - mapOffY);
    BaseRes.playSprite(buildSelect, 3, -1);
    BaseRes.newSprite(buildSelect1, BUILD_SELECT, 0, 0);
    BaseRes.playSprite(buildSelect1, 0, -1);
    int i, j;
    // All three arrays take their width from row 0, which works because every row of build_idxs
    // has six entries.
    isLock = new boolean[build_idxs.length][build_idxs[0].length];
    tempBuildStatus = new byte[build_idxs.length][build_idxs[0].length];
    tempBuildLevel = new byte[build_idxs.length][build_idxs[0].length];
    for (i = 0; i < build_idxs.length; i++) {
      for (j = 0; j < build_idxs[i].length; j++) {
        // Existing show sprites are cleared so that the newBuildShowSpr loop below recreates them
        // for this fief.
        BaseRes.clearSprite(buildShow + build_idxs[i][j], false);
        int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[i][j]);
        isLock[i][j] = (build_idxs[i][j] >= Fief.getBuildMaxNum())
            || (Fief.getBuildLockStatus(curFiefIdx, idx) == 1);
        if (!isLock[i][j]) {
          // Only unlocked slots are cached. Locked ones keep 0, which drawBuildEnd never compares
          // because locked slots skip it.
          tempBuildStatus[i][j] = (byte) Fief.getBuildStatus(curFiefIdx, idx);
          tempBuildLevel[i][j] = Fief.getBuildLevels(curFiefIdx, idx);
        }
      }
    }
    tempHallStatus = Fief.getBuildStatus(curFiefIdx, 0);
    tempHallLevel = Fief.getBuildLevels(curFiefIdx, 0);

    // Creates a show sprite for every position up to Fief.FIEF_BUILD_MAX. Positions with no
    // building are skipped inside newBuildShowSpr.
    for (int i2 = 0; i2 < Fief.FIEF_BUILD_MAX; i2++) {
      newBuildShowSpr(i2);
    }

    nameBakW = BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0);
    nameBakH = BaseRes.getResHeight(BUILD_NAME_SHOW_BAK, 0);
    World.initLeftRightSoftKey();
    isDrawScene = true;
  }

  /**
   * Builds the centred action menu for the selection. The hall gets view/back; a locked slot gets
   * unlock/back; status 0 gets build/back; 1 gets view/upgrade/back; 2 gets
   * view/speed-up/cancel-speed-up/back; 3 gets view/cancel-demolition/back.
   */
  static void initMenu() {
    status = STATUS_ACTMENU;
    isDrawScene = false;
    curMenus = new int[] { 7 };
    if (curRow == -1) {
      curMenus = new int[] { 3, 7 };
    } else if (isLock[curRow][curCol]) {
      curMenus = new int[] { 0, 7 };
    } else {
      int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
      int status = Fief.getBuildStatus(curFiefIdx, idx);
      if (status == 0) {
        curMenus = new int[] { 1, 7 };
      } else if (status == 1) {
        curMenus = new int[] { 3, 2, 7 };
      } else if (status == 2) {
        curMenus = new int[] { 3, 4, 5, 7 };
      } else if (status == 3) {
        curMenus = new int[] { 3, 6, 7 };
      }
    }
    CommandList.destroy(menuListName, false);
    int w = FONTHEIGHT * 4 + 40;
    // Height is (button height of style 7 + 2) per entry plus 10. For example, three entries with
    // 40 px buttons give 3*42+10 = 136.
    int h = (curMenus.length) * (UtilAPI.getButtonHeight(7) + 2) + 10;
    CommandList.newCmdList(menuListName, (SCREEN_W - w) / 2, (SCREEN_H - h) / 2, w, h);
    for (int i = 0; i < menuDecs.length; i++) {
      Command.newCmd(menuDecs[i], 7, menuRess[i], menuRessSel[i], menuDecs[i], FONTHEIGHT * 4 + 40);
    }
    for (int i = 0; i < curMenus.length; i++) {
      int j = curMenus[i];
      Command.newCmd(menuDecs[j], 7, menuRess[j], menuRessSel[j], menuDecs[j], w);
      CommandList.addCmd(menuListName, menuDecs[j]);
    }
  }

  static void initTip() {
  }

  /**
   * Types 21 and 22 only switch status, because the caller has already set up those screens. Any
   * other type opens the building panel for the selected slot (index 0 for the hall), or falls
   * back to the map when the slot is locked.
   */
  static void initUIMenu(int type) {
    uiMenuType = type;
    status = STATUS_UI_MENU;
    if (uiMenuType != 21 && uiMenuType != 22) {
      int buildIdx = curRow >= 0 ? Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]) : 0;
      if (curRow < 0 || !isLock[curRow][curCol]) {
        FiefManager.initBuild();
        FiefManager.buildStatusJump(curFiefId, buildIdx);
        PageMain.setTempStatus(PageMain.STATUS_FIEF_MAP);
      } else {
        status = STATUS_MAP;
      }
    }
  }

  public static boolean isDrawMap() {
    return isDrawMap;
  }

  static boolean isShowMiniMap() {
    return isShowMiniMap;
  }

  /**
   * Selects the given slot only if it is unlocked and the lower half of its base lies fully on
   * screen (inField returns 2). The return value is true when the move was refused. tempRow must
   * be 0 or more, because isLock is indexed with it.
   */
  static boolean move(int tempRow, int tempCol) {
    boolean result = false;
    long curTime = PageMain.getCurTime();
    int bx = getSelectBuildX(tempRow, tempCol);
    int by = getSelectBuildY(tempRow, tempCol);
    if (!isLock[tempRow][tempCol]
        && BaseUtil.inField(bx - buttomW / 2, by + buttomH / 2, buttomW, buttomH / 2, 0, 0, SCREEN_W, SCREEN_H) == 2) {
      curRow = tempRow;
      curCol = tempCol;
      moveTimeCount = curTime;
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Looks up the building at a position; a negative building id means no building, and the result
   * is false. Otherwise the show sprite is created and, when newSprite returns 0 or 2, the stage
   * action getBuildStage(level)-1 is started. The result is true only in those two cases.
   */
  static boolean newBuildShowSpr(int pos) {
    boolean result = false;
    int i = Fief.getBuildIdx(curFiefIdx, pos);
    if (Fief.getBuildId(curFiefIdx, i) >= 0) {
      byte p = Fief.getBuildPos(curFiefIdx, i);
      byte type = Fief.getBuildType(curFiefIdx, i);
      byte level = Fief.getBuildLevels(curFiefIdx, i);
      String sprName = buildShow + p;
      int res = getBuildShowSprRes(type);
      i = BaseRes.newSprite(sprName, res, 0, 0, true);
      BaseRes.setSpriteInfo(sprName, res);
      int act = Fief.getBuildStage(level) - 1;
      if (i == 0) {
        BaseRes.playSprite(sprName, act, -1);
      } else if (i == 1) {
        BaseUtil.print("");
      } else if (i == 2) {
        BaseRes.playSprite(sprName, act, -1);
      }
    } else {
      i = -1;
    }
    if (i == 0 || i == 2) {
      result = true;
    }
    return result;
  }

  static final int KETSTEADY_DELAY = 100;
  static final int DRAG_ACT_DELAY = 200;

  /**
   * Restarts the right panel's collapse timer from the current time.
   */
  static void resetRightShowTime(int delay) {
    showTime = PageMain.getCurTime();
  }

  // run
  public static void run() {
    // Visibility flags are refreshed first, then an active common tip takes the whole frame. After
    // the status handler, the tutorial guide checks can force the screen back to STATUS_MAP.
    flushUIShow();

    if (UtilAPI.isTip) {
      if (UtilAPI.runComTip() == 0) {
        UtilAPI.isTip = false;
      }
    } else if (status == STATUS_MAP) {
      runMap();
    } else if (status == STATUS_ACTMENU) {
      runMenu();
    } else if (status == STATUS_TIP) {
      runTip();
    } else if (status == STATUS_MAINMENU) {
      if (World.runMenu() == -1) {
        status = STATUS_MAP;
      }
    } else if (status == STATUS_UI_MENU) {
      runUIMenu();
    } else if (status == STATUS_RIGHTMENU) {
      int ret = runRightKeyMenu();
      if (ret == -1) {
        status = STATUS_MAP;
      }
    } else if (status == STATUS_ONLINEPACKAGE) {
      TaskManage.runTaskDetail();
    }
    // Guide 2 is tried every frame. Guides 6 and 7 are tried only at role levels 5–9 and 10–15,
    // and any guide that starts returns the screen to the map.
    if (Guide.setGuideStart((byte) 2)) {
      status = STATUS_MAP;
    } else if (Role.getLevel() >= 5 && Role.getLevel() < 10) {
      if (Guide.setGuideStart((byte) 6)) {
        status = STATUS_MAP;
      }
    } else if (Role.getLevel() >= 10 && Role.getLevel() < 16) {
      if (Guide.setGuideStart((byte) 7)) {
        status = STATUS_MAP;
      }
    }
  }

  /**
   * Runs the map frame: UI handlers and auto-selection when not dragging, then key and pointer
   * input. It then clamps the scroll, pushes the offsets to the map and advances the selection
   * sprites.
   */
  static void runMap() {
    long curTime = PageMain.getCurTime();
    isDrawScene = true;
    BaseRes.resetLayer(mapName);
    int mapW = BaseRes.getMapW(mapName);
    int mapH = BaseRes.getMapH(mapName);
    int selectBuildX = getSelectBuildX(curRow, curCol);
    int selectBuildY = getSelectBuildY(curRow, curCol);
    int i, j;
    int[] leftRightKey = World.getLeftRightSoftKey();
    if (dragDir == 0) {
      if (Chat.run() == 0) {
        if (TaskManage.getOnlineRemainTime() != -1 && World.runOnLineBag() == 1) {
          TaskManage.setTaskEntrance((byte) 2);
          TaskManage.reqFlushTaskList();
          UtilAPI.initComConnectTip(SentenceExtraction
              .getSentenceByTitle(55, "di_联网获取信息", null));
        }
        // When the head area consumes input, the frame ends here, which also skips the clamping
        // and sprite updates below.
        if (World.runHead() == 1)
          return;
        World.runLeftKey();
        World.runMiniMap(1);

        World.runForeUI_TackCom();
        // A result of 0 means the dropdown has opened, so run() keeps feeding input to
        // runRightKeyMenu until it returns -1.
        if (runRightKeyMenu() >= 0) {
          status = STATUS_RIGHTMENU;
        }
        /** 主城buttom buttom按键 */
        i = World.runButtomKey();
        // Bottom key results are offset by 100. After subtracting, 0 opens expedition, 1 the fief
        // list, 2 the country panel, 3 the depot and 4 the battlefield.
        if (i >= 100) {
          i -= 100;
          if (i == 0) {
            PageMain.setTempStatus(PageMain.getStatus());
            Expedition.init(curFiefId);
            initUIMenu(21);
          } else if (i == 1) {
            FiefManager.initComListChoose(0, 0);
            initUIMenu(22);
          } else if (i == 2) {
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(PageMain.STATUS_COUNTRY);
            CountryPanel.init();
          } else if (i == 3) {
            valneRen.gameHD.DepotManage.init();
          } else if (i == 4) {
            PageMain.setTempStatus(PageMain.getStatus());
            PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);

            BattleField.init(0, 0);
          }
        }
      }

      int ox = SCREEN_W / 2;
      int oy = (SCREEN_H) / 2;
      // When the selected point tests as 1 against the view inset by 30 px, the nearest fully
      // visible unlocked slot is selected by Manhattan distance to the screen centre. The hall is
      // considered first. With centre (400,240), a slot at (420,300) scores 80 and beats a hall
      // scoring 150.
      if (BaseUtil.inField(selectBuildX, selectBuildY + buttomH / 2, 5, 5, 30, 30, SCREEN_W - 60, SCREEN_H - 60) == 1) {
        // 搜索最合适的建筑选中
        int subX, subY, x, y;
        // Candidates at 2000 px or more from the centre are never chosen. If nothing qualifies,
        // the old selection stays.
        int minDelta = 2000;
        int xx = getSelectBuildX(-1, 0);
        int yy = getSelectBuildY(-1, 0);
        if (BaseUtil.inField(xx - buttomW / 2, yy, buttomW, buttomH, 30, 30, SCREEN_W - 60, SCREEN_H - 60) == 2) {
          minDelta = BaseMath.abs(xx - ox) + BaseMath.abs(yy - oy);
          curRow = -1;
        }
        for (i = 0; i < build_idxs.length; i++) {
          for (j = 0; j < build_idxs[i].length; j++) {
            x = getSelectBuildX(i, j);
            y = getSelectBuildY(i, j);
            if (!isLock[i][j]
                && BaseUtil.inField(x - buttomW / 2, y, buttomW, buttomH, 30, 30, SCREEN_W - 60, SCREEN_H - 60) == 2) {
              subX = BaseMath.abs(x - ox);
              subY = BaseMath.abs(y - oy);
              int delta = subX + subY;
              if (delta < minDelta) {
                minDelta = delta;
                curRow = i;
                curCol = j;
              }
            }
          }
        }
      }
    }
    if (Chat.isChatShowLaunched() == 0) {
      // While a key is held past KETSTEADY_DELAY ms, the map scrolls 20 px per frame and the frame
      // counts as a drag.
      if (BaseInput.isSteadyKeyPressed(4)) {
        if (tempKeySteadyTime == -1) {
          tempKeySteadyTime = curTime;
        } else if (curTime - tempKeySteadyTime > KETSTEADY_DELAY) {
          mapOffX -= 20;
          dragDir = 1;
        }
      } else if (BaseInput.isSteadyKeyPressed(8)) {
        if (tempKeySteadyTime == -1) {
          tempKeySteadyTime = curTime;
        } else if (curTime - tempKeySteadyTime > KETSTEADY_DELAY) {
          mapOffX += 20;
          dragDir = 1;
        }
      } else if (BaseInput.isSteadyKeyPressed(1)) {
        if (tempKeySteadyTime == -1) {
          tempKeySteadyTime = curTime;
        } else if (curTime - tempKeySteadyTime > KETSTEADY_DELAY) {
          mapOffY -= 20;
          dragDir = 1;
        }
      } else if (BaseInput.isSteadyKeyPressed(2)) {
        if (tempKeySteadyTime == -1) {
          tempKeySteadyTime = curTime;
        } else if (curTime - tempKeySteadyTime > KETSTEADY_DELAY) {
          mapOffY += 20;
          dragDir = 1;
        }
      } else if (BaseInput.isSingleKeyPressed(4)) {
        // Single presses step the selection. Keys 4 and 8 change the row, 1 and 2 the column.
        // Column 0 plus key 1 selects the hall, and key 2 from the hall lands on row 1 at the
        // current column unless that slot is locked.
        tempKeySteadyTime = -1;
        if (curRow > 0) {
          move(curRow - 1, curCol);
          int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
          if (Fief.getBuildStatus(curFiefIdx, idx) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        }
      } else if (BaseInput.isSingleKeyPressed(8)) {
        tempKeySteadyTime = -1;
        if (curRow < build_idxs.length - 1) {
          move(curRow + 1, curCol);
          int idx = curRow == -1 ? 0 : Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
          if (Fief.getBuildStatus(curFiefIdx, idx) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        }
      } else if (BaseInput.isSingleKeyPressed(1)) {
        tempKeySteadyTime = -1;
        if (curCol == 0 || curRow == -1) {
          curRow = -1;
          if (Fief.getBuildStatus(curFiefIdx, 0) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        } else if (curCol > 0) {
          move(curRow, curCol - 1);
          int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
          if (Fief.getBuildStatus(curFiefIdx, idx) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        }
      } else if (BaseInput.isSingleKeyPressed(2)) {
        tempKeySteadyTime = -1;
        if (curRow == -1) {
          if (!isLock[1][curCol])
            curRow = 1;
          if (Fief.getBuildStatus(curFiefIdx, 0) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        } else if (curCol < build_idxs[curRow].length - 1) {
          move(curRow, curCol + 1);
          int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
          if (Fief.getBuildStatus(curFiefIdx, idx) == 2)
            MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
        }
      } else if (BaseInput.isSingleKeyPressed(65536)) {
        // Centres the map on the selected building and clamps the offset. selectBuildX/Y were
        // computed at the start of the frame, so the test that opens the building panel uses the
        // position before re-centring.
        i = mapOffX + selectBuildX;
        j = mapOffY + selectBuildY;
        mapOffX = i - SCREEN_W / 2;
        mapOffY = j + buttomH / 2 - SCREEN_H / 2;
        if (mapOffX < 0)
          mapOffX = 0;
        if (mapOffX + SCREEN_W > mapW)
          mapOffX = mapW - SCREEN_W;
        if (mapOffY < 0)
          mapOffY = 0;
        if (mapOffY + SCREEN_H > mapH)
          mapOffY = mapH - SCREEN_H;
        if (BaseUtil.inField(selectBuildX - buttomW, selectBuildY, buttomW * 2, buttomH, 0, 0, SCREEN_W, SCREEN_H) != 1) {
          initUIMenu(0);
        }
      } else if (dragDir == 0
          && (BaseInput.isSingleKeyPressed(131072)
              || BaseInput.isPointerAction(1, leftRightKey[0], leftRightKey[1], leftRightKey[2],
                  leftRightKey[3]))) {
        World.setLeftRightSoftSelectStatus(0);
        status = STATUS_MAINMENU;
        World.initMainMenu();
      } else if (dragDir == 0
          && (BaseInput.isSingleKeyPressed(262144)
              || BaseInput.isPointerAction(1, leftRightKey[4], leftRightKey[1], leftRightKey[2],
                  leftRightKey[3]))) {
        if (PageMain.getStatus() == PageMain.STATUS_FIEF_MAP) {
          SceneLoading.init(2);
        }
      } else if (dragDir == 0 && BaseInput.isSingleKeyPressed(8192)) {
        // Cycles setting 9 through 0, 1, 2 and back to 0. flushUIShow applies the new value on the
        // next frame.
        int t = GameManager.getGameSet(9) + 1;
        GameManager.setGameSet(9, t > 2 ? 0 : t);
      } else {
        // This pointer branch runs only when no key above fired. dragDir is cleared here and set
        // again each frame the pointer is held (action 8).
        dragDir = 0;
        tempKeySteadyTime = -1;
        int x = BaseInput.getPointX();
        int y = BaseInput.getPointY();
        if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) {
          dragDir = 1;
          if (tempPointX == -1) {
            tempPointX = x;
            tempPointY = y;
            startPointX = x;
            startPointY = y;
            dragTime = curTime;
            // On the first held frame, the unlocked slot under the press point becomes both the
            // selection and the pending tap.
            for (i = 0; i < build_idxs.length; i++) {
              for (j = 0; j < build_idxs[i].length; j++) {
                if (BaseUtil.inField(getSelectBuildX(i, j) - buttomW / 2,
                    getSelectBuildY(i, j) + buttomH / 4, buttomW, buttomH / 2, startPointX,
                    startPointY, 1, 1) == 1
                    || isLock[i][j]) {
                  continue;
                }
                tempPointRow = i;
                tempPointCol = j;
                curRow = i;
                curCol = j;
                break;
              }
            }
          } else {
            // The map follows the pointer. Moving the finger from x=300 to x=280 adds 20 to
            // mapOffX.
            mapOffX += tempPointX - x;
            mapOffY += tempPointY - y;
            tempPointX = x;
            tempPointY = y;
          }
          // The pending tap is cancelled when the hold reaches DRAG_ACT_DELAY ms or the pointer
          // strays more than 50 px from the start on either axis.
          if (curTime - dragTime >= DRAG_ACT_DELAY)
            tempPointCol = -1;
          if (BaseMath.abs(x - startPointX) > 50 || BaseMath.abs(y - startPointY) > 50) {
            tempPointCol = -1;
          }
        } else {
          tempPointX = -1;
          tempPointY = -1;
          // When the pointer reads -1 and a tap is still pending, the building panel opens for the
          // slot selected at press time.
          if (tempPointCol != -1 && x == -1) {
            initUIMenu(0);
            tempPointCol = -1;
          } else if (BaseInput.isPointerAction(1, getSelectBuildX(-1, 0) - buttomW, getSelectBuildY(-1,
              0), buttomW * 2, 110)) {
            tempPointRow = -1;
            tempPointCol = 0;
            curRow = -1;
            curCol = 0;
            if (Fief.getBuildStatus(curFiefIdx, 0) == 2)
              MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
          } else {
            // Otherwise, a tap on the lower half of an unlocked slot's base selects it. A slot in
            // status 2 also plays the menu sound.
            for (i = 0; i < build_idxs.length; i++) {
              for (j = 0; j < build_idxs[i].length; j++) {
                if (isLock[i][j]
                    || !BaseInput.isPointAction(1, getSelectBuildX(i, j) - buttomW / 2,
                        getSelectBuildY(i, j) + buttomH / 4, buttomW,
                        buttomH / 2)) {
                  continue;
                }
                startPointX = x;
                startPointY = y;

                tempPointRow = i;
                tempPointCol = j;
                curRow = i;
                curCol = j;
                int idx = Fief.getBuildIdx(curFiefIdx, build_idxs[curRow][curCol]);
                if (Fief.getBuildStatus(curFiefIdx, idx) == 2)
                  MusicUseList.MusicPlayUtil(1, 1, "menu.mid", 1);
                break;
              }
            }
          }
        }
      }
    }
    if (dragDir == 1) {
      isDrawScene = false;
    }

    // Clamps the offset after any scroll source. With mapW 1600 and SCREEN_W 800, a mapOffX of 900
    // becomes 800.
    if (mapOffX < 0)
      mapOffX = 0;
    if (mapOffX + SCREEN_W > mapW)
      mapOffX = mapW - SCREEN_W;
    if (mapOffY < 0)
      mapOffY = 0;

    if (mapOffY + SCREEN_H > mapH)
      mapOffY = mapH - SCREEN_H;
    BaseRes.setMapOffX(mapName, mapOffX);
    BaseRes.setMapOffY(mapName, mapOffY);
    BaseRes.runActLayer(mapName);
    BaseRes.runSprite(buildSelect);
    BaseRes.runSprite(buildSelect1);
    // The background buffer image is set up again only when no fief capture is held.
    if (!UIHandler.isFiefCapture()) {
      UIHandler.initBakBufImage(true);
    }
  }

  static void runMenu() {
    String r;
    r = CommandList.run(menuListName, 3);
    // A result ending in "2" marks a confirmed entry. Entry 7 returns to the map and restores the
    // overlays, and input is cleared after any confirmation so the press is not handled twice.
    if (r.endsWith("2")) {
      int idx = curMenus[CommandList.getSelectIdx(menuListName)];
      if (idx == 7) {
        status = STATUS_MAP;
        isDrawScene = true;
      }
      BaseInput.clearState();
      return;
    }
  }

  /**
   * Returns rightKeyStatus after handling header taps, type cycling, icon taps, the dropdown and
   * the collapse timer. The layout is fixed on the first call, when rightKeyW is still 0.
   */
  static int runRightKeyMenu() {
    long curTime = PageMain.getCurTime();
    if (rightKeyW == 0) {
      rightKeyW = 60;
      rightKeyH = BaseRes.getResHeight(1919, 0);
      rightKeyX = SCREEN_W - rightKeyW;
      rightKeyY = SCREEN_H / 3;
    }
    boolean isOpenSub = false;

    // A header tap toggles between the dropdown (state 0) and the collapsed panel (state -1).
    // Opening rebuilds the 80 px list with the current type preselected.
    if (isShowRightKey
        && BaseInput.isPointerAction(1, rightKeyX, rightKeyY, rightKeyW, rightKeyH)) {
      if (rightKeyStatus == -1) {
        rightKeyStatus = 0;
        CommandList.destroy(keyListName, true);
        CommandList.newCmdList(keyListName, rightKeyX + rightKeyW - 80, rightKeyY + rightKeyH,
            80, UtilAPI.getButtonHeight(17) * keyTypes.length);
        for (int i = 0; i < keyTypes.length; i++) {
          String str = keyTypes[i];
          Command.newCmd(str, 0, -1, -1, str, 80);
          CommandList.addCmd(keyListName, str);
        }
        CommandList.setSelectIdx(keyListName, rightKeySelIdx);
      } else {
        rightKeyStatus = -1;
        showTime = curTime;
      }
      BaseInput.clearState();
    } else if (rightKeyStatus == -1 || rightKeyStatus == -2) {
      if (BaseInput.isSingleKeyPressed(32768)) {
        // Key 32768 cycles the type in both collapsed states and reopens the full header. For
        // example, index 3 moves to 4, which wraps to 0.
        rightKeySelIdx = (rightKeySelIdx + 1);
        if (rightKeySelIdx >= keyTypes.length) {
          rightKeySelIdx = 0;
        }
        rightKeyStatus = -1;
        showTime = curTime;
      } else if (rightKeyStatus == -1) {
        long ff[] = General.getFiefGenerals(curFiefId, rightKeySelIdx == 0 ? 0 : 1);
        // When the generals type is selected and the fief has none, the prompt image becomes a tap
        // target that opens the general manager directly.
        if (rightKeySelIdx == 0 && ff.length == 0) {
          if (isShowRightKey
              && BaseInput.isPointerAction(1, SCREEN_W - selTypeIconW, rightKeyY + rightKeyH,
                  selTypeIconW, selTypeIconH)) {
            FiefManager.init();
            if (GameManager.getClientUiLevel() == 1) {
              FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
            } else {
              FiefManager.setCurFiefId(curFiefId);
            }
            GeneralManager.init();
            rightKeyStatus = -1;
            BaseInput.clearState();
            return rightKeyStatus;
          }
        } else {
          if (isShowRightKey) {
            for (int iconIndex = 0; iconIndex < selTypeIconNum; iconIndex++) {
              if (BaseInput.isPointerAction(1, SCREEN_W - selTypeIconW, rightKeyY + rightKeyH + selTypeIconH * iconIndex,
                  selTypeIconW, selTypeIconH)) {
                BaseInput.clearState();
                isOpenSub = true;
                break;
              }
            }
          }
        }
      }
    }

    // 处理弹出列表右中的按键操作
    if (rightKeyStatus == 0) {
      // 按键直接关闭列表
      if (BaseInput.isSingleKeyPressed(8)) {
        rightKeyStatus = -1;
        BaseInput.clearState();
        showTime = curTime;
        return rightKeyStatus;
      }
      String s = CommandList.run(keyListName, 3);
      rightKeySelIdx = CommandList.getSelectIdx(keyListName);
      if (s.endsWith("2")) {
        rightKeyStatus = -1;
        showTime = curTime;
      }
      if (BaseInput.isPointerAction(1, 0, 0, SCREEN_W, SCREEN_H)) {
        rightKeyStatus = -1;
        BaseInput.clearState();
      }

    } else if (curTime - showTime >= SHOWTIME_DELAY) {
      if (rightKeySelIdx != 0) {
        rightKeyStatus = -2;
      }
    }

    // Opens the fief screen for the tapped type. The fief id comes from FiefNewScene at client UI
    // level 1, and the screen opens on the general manager or on tab 3, 4 or 5 for idle, hurt and
    // index 3 respectively.
    if (isOpenSub) {
      rightKeyStatus = -1;
      showTime = curTime;
      PageMain.setTempStatus(PageMain.getStatus());
      FiefManager.init();
      if (GameManager.getClientUiLevel() == 1) {
        FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
      } else {
        FiefManager.setCurFiefId(curFiefId);
      }
      PageMain.setStatus(PageMain.STATUS_FIEF);
      if (rightKeySelIdx == 0) {
        GeneralManager.init();
      } else if (rightKeySelIdx == 1) {
        FiefManager.changeTabIdx(3);
      } else if (rightKeySelIdx == 2) {
        FiefManager.changeTabIdx(4);
      } else if (rightKeySelIdx == 3) {
        FiefManager.changeTabIdx(5);
      }
    }
    return rightKeyStatus;
  }

  static void runTip() {
  }

  /**
   * Returns to the map when the current sub-screen reports it is finished. Expedition result 1
   * also opens the fief screen on tab 2, and fief list result 1 switches fiefs.
   */
  static void runUIMenu() {
    if (uiMenuType == 21) {
      int comBackId = Expedition.run();
      if (comBackId == 0) {
        status = STATUS_MAP;
      } else if (comBackId == 1) {
        status = STATUS_MAP;
        PageMain.setTempStatus(PageMain.getStatus());
        FiefManager.init();
        FiefManager.setCurFiefId(curFiefId);
        PageMain.setStatus(PageMain.STATUS_FIEF);
        FiefManager.changeTabIdx(2);
      }
    } else if (uiMenuType == 22) {
      int comBackId = FiefManager.runComListChoose();
      if (comBackId == 0) {
        status = STATUS_MAP;
      } else if (comBackId == 1) {
        status = STATUS_MAP;
        int selectIdx = FiefManager.getComListSelIdx();
        // An index past the end of Fief.getCurFiefs() falls back to the first fief's id. init runs
        // only when the chosen fief differs, which avoids rebuilding the same map.
        long fiefId = Fief.getId(0);
        if (selectIdx < Fief.getCurFiefs().length) {
          fiefId = Fief.getId(selectIdx);
        }
        if (fiefId != curFiefId) {
          init(fiefId);
        }
      }
    } else {
      if (FiefManager.runBuild() == 0) {
        status = STATUS_MAP;
      }
    }
  }

  /**
   * Tests the full two-part base, 2*buttomW wide and buttomH tall and centred on the slot's x,
   * against the screen. drawBuild skips the slot on result 1.
   */
  static int selectBuildFieldType(int i, int j) {
    int x = build_Poss[i][0] - xAdd * j - mapOffX;
    int y = build_Poss[i][1] + yAdd * j - mapOffY;
    return BaseUtil.inField(x - buttomW, y, buttomW * 2, buttomH, 0, 0, SCREEN_W, SCREEN_H);
  }

  /**
   * Changes only the ids. The map, the lock table and the caches built by initMap still describe
   * the previous fief until initMap runs again.
   */
  public static void setCurFief(long fiefId) {
    curFiefId = fiefId;
    curFiefIdx = Fief.getIdx(curFiefId);
  }

  public static void destroy() {
  }
}
