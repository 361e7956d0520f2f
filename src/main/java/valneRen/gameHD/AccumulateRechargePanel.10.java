package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.TextRes;
import valneRen.data.ItemTable;
import valneRen.data.ItemData;
import valneRen.data.ScriptTable;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;

public class AccumulateRechargePanel {
  public static short[] bottomRect;
  public static short claimedCount;
  public static int selectedCount;
  public static boolean panelVisible = false;
  public static int pendingResult = -1;
  public static int currentDay;
  public static byte dayMode;
  public static int currentIndex;
  public static int currentIndex2 = 0;
  public static int pageType = 0;
  public static int equipCost;
  public static short[] dialogArea;
  public static int selectedButton;
  public static String[] itemTitles3;
  public static int[] dayPrices;
  public static String infoPanelDetailKey = "infopaneldetail";
  public static boolean[] equipChecked;
  public static String[] itemLabels2;
  public static String currentTitle = "";
  public static final byte KIND_ONE = 1;
  public static final byte KIND_TWO = 2;
  public static String[] itemLabels3;
  public static final byte KIND_FOUR = 4;
  public static int maxRowHeight;
  public static final byte KIND_FIVE = 5;
  public static final byte KIND_SIX = 6;
  public static final byte KIND_SEVEN = 7;
  public static final byte MODE_SIXTEEN = 16;
  public static String ACCUMULATE_RECHARGE_PANEL = "accumulateRechargeInfopanelName";
  public static final byte KIND_NINE = 9;

  public static final byte KIND_FIFTEEN = 15;

  public static final byte KIND_TWENTY = 20;

  public static final byte MARGIN_LARGE = 22;
  
  public static final byte TYPE_DAILY_CHARGE = 23;
  
  public static final byte TYPE_EXCHANGE = 26;
  

  public static String[] taskClassNames = "DailyContinuousChargeTask#ChargeTogetherTask#ConsumeTogetherTask#ChargeMultilevelTask#JiBaoPenTask#EquipRecycleV2#NewTogetherDrawV163#WarDrumV163#JiBaoPenTaskV163".split("#");
  public static int[] savedNeedCounts;
  public static String[] itemSubtitles2, itemSubtitles3;
  public static int[][] itemFlags2;
  public static String[][] itemDescriptions;
  public static int[][] itemAmounts2;
  public static int[][] itemLimits2;
  public static int[][] itemIds2;
  public static int[] itemFlags3;
  public static String[][] itemNotes, itemNotes2;
  public static int[] minLevels;
  public static short[][] rewardCounts;
  public static String[] itemTitles, itemTitles2;
  public static int[] maxLevels;
  public static int[][] itemAmounts, itemStates;
  public static int[] itemRarities;
  public static String[] itemSubtitles, itemFooters;
  public static short[] iconIds = new short[] { 8238, 8237, 8931, 8933, 5742, 8169, 9198, -1, 12682, 10660 };
  public static short[] iconIdsAlt = new short[] { 8238, 8237, 10374, 10373, 5742, 8169, 9198, -1, 12682, 10660 };
  public static short[] cancelRect;
  public static long myRecharge = 0L, rechargeTotal = 0L;
  public static int savedMyTotalCharge = 0;
  public static long totalChargeTarget2 = 0L;
  //myTotalCharge：全服充值进度，savedMyCharge：个人充值进度
  public static long myTotalCharge;
  public static int savedMyCharge;
  public static int[] savedRewardIds;
  public static long[] savedRewardValues, savedValues;
  public static int[] entryCounts;
  public static int[][] entryConditionIds;
  public static long[][] entryConditionValues;
  public static int[][] entryRewardCounts;
  public static int[] entryExtraInts;
  public static long[][] entryRewardValues;
  public static long[] entryExpireTimes, entryExtraLongs;
  public static long[] startTimes, durations;
  public static int[] entryOrders;
  public static int[] dayRewardIds;
  public static short[] confirmRect;
  public static short[] emptyRect;
  public static long[] dayRewardValues;
  public static short[][] rewardIcons;
  public static int[] awardValues;
  public static short[][] equipSlotRects;
  public static short[] chooseEquipRect;
  public static short[] bottomRect3;
  public static short[] bottomRect4;
  public static short[] equipListRect;
  public static int[] continueCounts;
  public static long[] equipCodes;
  public static int[] equipIds;
  public static short[] cancelButtonRect;
  public static short[] claimButtonRect;
  public static short[] awardRects;
  public static short[][][] cellRects;

  // 绘制充值 Tab
  public static void drawRechargePanel() {
    // Nothing is drawn until the claim button layout exists.
    short[] oldDialogRect = claimButtonRect;
    if (oldDialogRect == null) {
      return;
    }
    // 界面坐标偏移
    short[] dialogRect = dialogArea;
    // Insets the content 2 px on every side, so the clip stays inside the dialog frame.
    int x1 = dialogRect[0] + 2;
    int y1 = dialogRect[1] + 2;
    int w1 = dialogRect[2] - 4;
    int h1 = dialogRect[3] - 4;
    // 保存裁剪区域
    int[] oldClip = BasePaint.getClip();
    // 缩小裁剪区域
    BasePaint.setClip(x1, y1, w1, h1);
    // 绘制背景
    int wh = BaseRes.getResWidth(12613, 0);
    int hh = BaseRes.getResHeight(12613, 0);
    BaseRes.drawPng(12613, (w1 - wh) / 2 + x1, (h1 - hh) / 2 + y1, 0);
    // 计算位置
    int wt = BaseRes.getResWidth(12619, 0);
    int ht = BaseRes.getResHeight(12619, 0);
    int off = (w1 - wt) / 2;
    // The reward list is anchored 240 px from the right edge of the inset area.
    int x = x1 + w1 - 120 * 2;
    int y = y1 + 45;
    // 绘制奖励列表
    drawRewardItems(x, y, new int[] { 12629, 12628 },
    new int[][] {
          savedRewardIds, savedNeedCounts
    },
    new long[][] {
          savedRewardValues, savedValues
    });
    // 恢复裁剪区域
    BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    // 绘制活动起止时间
    String str = TipPanel.formatDateDots(myRecharge) + "- " +
    TipPanel.formatDateDots(rechargeTotal);
    // 底板 y 坐标 = 面板起始 y 坐标 + 45 - 30
    x = x + (230 - BasePaint.getStringWidth(str)) / 2;
    // The date plate sits 30 px above the reward list and is centred in a 230 px span.
    y = y - 30;
    int ya = (30 - BasePaint.getFontHeight()) / 2;
    BasePaint.setColor(DialogScreen.colorList[1]);
    TipPanel.drawPanelBackground(13, x - 20, y - ya, BasePaint.getStringWidth(str) + 40, 30);
    BasePaint.drawString(str, x, y, 0);
    // 绘制按钮，可领取时播放动画
    if (panelVisible) {
      // pendingResult 2 presses this button and pendingResult 1 presses the claim button below.
      TipPanel.drawButtonBox(cancelButtonRect[4],
      cancelButtonRect[0],
      cancelButtonRect[1],
      2639,
      (pendingResult == 2) ? 2 : 0
      );

      // 播放按钮动画
      BaseRes.newSprite("lingquTeskAward", 1114, 0, 0);
      // 移动到按钮中心
      BaseRes.moveSprite("lingquTeskAward",
      cancelButtonRect[0] + cancelButtonRect[2] / 2 - 3,
      cancelButtonRect[1] + cancelButtonRect[3] / 2 - 5
      );
      BaseRes.playSprite("lingquTeskAward", 0, -1);
      BaseRes.runSprite("lingquTeskAward");
      BaseRes.drawSprite("lingquTeskAward", 0);
    } else {
      TipPanel.drawButtonBox(cancelButtonRect[4],
      cancelButtonRect[0],
      cancelButtonRect[1],
      2557,
      (pendingResult == 2) ? 2 : 0
      );
    }
    // 绘制按钮
    TipPanel.drawButtonBox(claimButtonRect[4],
    claimButtonRect[0],
    claimButtonRect[1],
    3671,
    (pendingResult == 1) ? 2 : 0
    );
    // 全服充值进度
    int xx = bottomRect4[0] + 20,
    yy = bottomRect4[1] + 12;
    BasePaint.setColor(DialogScreen.colorList[1]);
    String chargeBar = TextRes.getText(3129, "di_本服累计充值",null);
    int xx01 = BasePaint.getStringWidth(chargeBar);
    BasePaint.drawString(chargeBar, xx, yy, 0);
    String totalCharge = myTotalCharge+"/"+totalChargeTarget2;
    BasePaint.drawString(chargeBar, xx, yy, 0);
    int ww = BaseRes.getResWidth(10373, 0);
    int hhh = BaseRes.getResHeight(10373, 0);
    BaseRes.drawPng(10373, xx + xx01, yy + (BasePaint.getFontHeight() - hhh) / 2, 0);
    BasePaint.drawString(totalCharge, xx + xx01 + ww, yy, 0);
    
    // 个人充值进度
    String myCharge = TextRes.getText(3130, "di_我的充值",null);
    String myChargeProgress = savedMyCharge+"/"+savedMyTotalCharge;
    // Right-aligns the personal progress: the label, the icon and the value end 20 px before the
    // bar's right edge.
    int x2 = bottomRect4[0] + bottomRect4[2] - BasePaint.getStringWidth(myCharge+myChargeProgress)-ww-20;
    int w2d = BasePaint.getStringWidth(myCharge);
    BasePaint.drawString(myCharge, x2, yy, 0);
    BasePaint.drawString(myCharge, x2, yy, 0);
    BaseRes.drawPng(10373, x2 + w2d, yy + (BasePaint.getFontHeight() - hhh) / 2, 0);
    BasePaint.drawString(myChargeProgress, x2 + w2d + ww, yy, 0);
    // 进度条
    int x4 = bottomRect4[0] + 15, y4 = bottomRect4[1] + 35, w4 = bottomRect4[2] - 30;
    // Multiplying as a long before dividing keeps small ratios: 37 * 100 / 200 = 18. The
    // percentage is capped at 100, so 1500/1000 draws a full bar.
    int factor = (int)(myTotalCharge * 100 / totalChargeTarget2);
    TipPanel.drawProgressBar(x4, y4,w4, factor>100?100:factor, 0);
    TouchSession.TacticBookPanel.drawDetailPanel();
  }

  /**
   * Replaces every per-task array with a new one of the given length. The inner arrays stay null
   * until they are filled.
   */
  public static void initTaskArrays(int length) {
    itemTitles = new String[length];
    itemTitles2 = new String[length];
    itemTitles3 = new String[length];
    dayPrices = new int[length];
    itemFlags3 = new int[length];
    itemSubtitles2 = new String[length];
    itemSubtitles3 = new String[length];
    itemRarities = new int[length];
    itemLabels2 = new String[length];
    itemLabels3 = new String[length];
    itemIds2 = new int[length][];
    itemAmounts = new int[length][];
    itemStates = new int[length][];
    itemNotes = new String[length][];
    itemSubtitles = new String[length];
    itemFooters = new String[length];
    itemAmounts2 = new int[length][];
    itemLimits2 = new int[length][];
    itemFlags2 = new int[length][];
    itemNotes2 = new String[length][];
    itemDescriptions = new String[length][];
    rewardIcons = new short[length][];
    rewardCounts = new short[length][];
    minLevels = new int[length];
    maxLevels = new int[length];
  }

  // 绘制一个奖励
  public static int[] drawAwardCell(int id, int count, int x, int y) {
    // Id encoding: -1000 and below is equipment, -10 to -1 is a special icon, 0 and up is an item.
    // Ids from -999 to -11 keep this default image and are reported as kind 3.
    int image = 2126;
    String mask = "";
    int kind = 2;
    int wi = BaseRes.getResWidth(image, 0),
    hi = BaseRes.getResHeight(image, 0);
    // 装备
    if (id <= -1000) {
      // Decodes the equipment id, e.g. -1007 becomes 7. Equipment always shows as a single piece,
      // and kind 1 keeps the count badge from being drawn.
      id = BaseMath.abs(id) - 1000;
      image = ItemData.getIcon(id);
      mask = "";
      count = 1;
      kind = 1;
    }
    // 特殊图标
    else if (id < 0) {
      int midId = BaseMath.abs(id);
      if (midId <= 10) {
        // Ids -1 to -10 map to indexes 0 to 9. An entry of -1 in iconIdsAlt means the cell shows
        // the text label from iconLabels instead of an image.
        image = iconIdsAlt[midId - 1];
        if (image < 0) {
          mask = iconLabels[midId - 1];
        }
      }
      kind = 3;
    }
    // 道具
    else {
      mask = "";
      image = ItemTable.getCategory(id);
      kind = 2;
    }
    BasePaint.setColor(DialogScreen.colorList[0]);
    if (image < 0) {
      int wm = BasePaint.getStringWidth(mask);
      int hm = BasePaint.getFontHeight();
      BasePaint.drawString(mask, x, y, 0);
      String str = count + "";
      // This equals hm, so the "+count" line sits one font height below the label, raised 3
      // pixels.
      hm = hm * 2 - hm;
      BasePaint.drawString("+"+str, x, y + hm - 3, 0);
    } else {
      //背景
      TipPanel.drawPanelBackground(22, x - 3, y - 3, wi + 6, hi + 6);
      int ox = (wi - BaseRes.getResWidth(image, 0)) / 2;
      int oy = (hi - BaseRes.getResHeight(image, 0)) / 2;
      BaseRes.drawPng(image, x + ox, y + oy, 0);
      int nw = CommandPanel.getNumberWidth(5, count);
      int nh = CommandPanel.getNumberHeight(5);
      int xm = x + wi - nw - 3;
      int ym = y + hi - nh - 3;
      if (kind != 1) {
        CommandPanel.drawNumber(5, count, -1, xm, ym, true);
      }
    }
    // Returns {kind, image, id}, with id already decoded for equipment, so the grid cell can be
    // set from the same values.
    return new int[] {
          kind, image, id
    };
  }

  public static void initDayArrays(int length) {
    // Allocates the per-entry arrays that restoreSavedState reads. startTimes and durations are
    // not allocated here.
    entryCounts = new int[length];
    entryExpireTimes = new long[length];
    entryConditionIds = new int[length][];
    entryConditionValues = new long[length][];
    entryRewardCounts = new int[length][];
    entryRewardValues = new long[length][];
    entryExtraInts = new int[length];
    entryExtraLongs = new long[length];
    entryOrders = new int[length];
  }

  /**
   * Precondition: equipIds, equipChecked and equipSlotRects hold at least equipCodes.length
   * entries.
   */
  public static void drawChooseEquipPanel() {
    //兑换装备弹框
    short[] smallMask = chooseEquipRect;
    int x = smallMask[0];
    int y = smallMask[1] + 5;
    int w = smallMask[2], h = smallMask[3];
    TipPanel.drawPanelBackground(22, dialogArea[0], dialogArea[1], dialogArea[2], dialogArea[3]);
    //绘制兑换装备弹框
    TipPanel.drawPanelBackground(31, chooseEquipRect[0], chooseEquipRect[1], chooseEquipRect[2], chooseEquipRect[3]);
    //装备列表框
    TipPanel.drawPanelBackground(17, equipListRect[0], equipListRect[1], equipListRect[2], equipListRect[3]);
    short[] infoPanelData = GameData.InfoPanels.getPanelData("chooseEquipInfopanel");
    int w2 = infoPanelData[0] + 5;
    int h2 = y + 0;
    int offset = infoPanelData[5];
    int[] clip1 = BasePaint.getClip();
    //绘制标题文字
    BasePaint.setColor(0xfdf806);
    String title = TextRes.getText(3300,"di_兑换装备标题",null);
    int fontW = BasePaint.getStringWidth(title);
    int fontX = (infoPanelData[2] - fontW) / 2;
    w2 += fontX;
    BasePaint.setColor(DialogScreen.colorList[0]);
    BasePaint.drawString(title, w2, h2 + 5, 0);
    //用于装备列表框的裁剪区域的确定
    int x1 = equipListRect[0] + 20;
    int y1 = equipListRect[1];
    int w1 = equipListRect[2];
    int h1 = equipListRect[3];
    // 缩小裁剪区域
    BasePaint.setClip(x1 - 20, y1 + 1, equipListRect[2] + 40, h1 - 3);
    //装备集合数目
    int len = equipCodes == null?0:equipCodes.length;
    TouchSession.TacticBookPanel.initGrid(len);
    int gw = 70, gh = BasePaint.getFontHeight() + 60;
    // The list scrolls by moving the first row up by infoPanelData[5].
    int xi = equipListRect[0] + 5, yi = equipListRect[1] + 5 - offset;
    TipPanel.getIconWidth(8);
    int hs = TipPanel.getIconHeight(8);
    // Five 70 px cells share the width with six equal gaps, e.g. a width of 400 gives (400 - 350)
    // / 6 = 8.
    int off = (equipListRect[2] - (gw * 5)) / 6;
    xi += off;
    int xt = xi;
    // The command group is cleared each frame, and each cell re-registers its position below.
    GameData.CommandBar.removeGroup("chooseEquipCommandlist", true);
    //勾选框尺寸
    int resWidth = BaseRes.getResWidth(4466, 0);
    int resHeight = BaseRes.getResHeight(4466, 0);
    TouchSession.TacticBookPanel.initShortCube(1, len, 4);
    TouchSession.TacticBookPanel.initNameTables(1, len);
    //没有满足兑换条件的装备提示
    if (len == 0) {
      String str = TextRes.getText(3301,"di_无满足兑换条件的装备提示",null);
      int xstr = BasePaint.getStringWidth(str);
      int ystr = BasePaint.getFontHeight();
      BasePaint.drawString(str, equipListRect[0] + ((equipListRect[2] - xstr) / 2), equipListRect[1] +
      ((equipListRect[3] - ystr) / 2),
      0);
    }
    //绘制每一个装备
    for (int i = 0; i < len; i++) {
      //chooseEquip_xxx
      String cmdPrefix = "chooseEquip_" + i;
      //id
      int id = equipIds[i] + 1000;
      int minLevel = ItemData.getLevel(equipCodes[i]);
      //换行
      if (i > 0 && 0 == i % 5) {
        // A row is a cell plus its checkbox below it plus 15 px.
        yi += gh + resHeight + 15;
        xi = xt;
      }
      //画每个命令的底板
      CommandPanel.drawCellBackground(5, xi, yi, gw, gh);
      //装备名
      String name = ItemData.getName(equipCodes[i]);
      String blank = "";
      //装备名显示
      name = blank + name;
      String star = blank;
      //等级字符串
      if (minLevel > 0) {
        star = "+" + minLevel;
      }

      int wstr = BasePaint.getStringWidth(name);
      int xstr = (gw - wstr) / 2 + xi;
      int fontHeight = BasePaint.getFontHeight();
      int ystr = yi + gh - fontHeight - 2;
      int shapeId = ItemData.getQuality(equipCodes[i]);
      // Clamps the quality to a valid qualityNames index, so it can also index the name colour
      // table.
      if (shapeId < 0) {
        shapeId = 0;
      }
      if (shapeId >= ItemData.qualityNames.length) {
        shapeId = ItemData.qualityNames.length - 1;
      }
      int sy = yi + 6;
      int fw = xi + 11;
      //设置命令位置
      GameData.CommandBar.setCommandPosition("chooseEquipCommandlist", cmdPrefix, xi, yi);
      //画装备，装备底板，装备背景框
      int[] c = drawAwardCell(-id, minLevel, fw, sy);
      //画等级数字
      if (minLevel > 0) {
        int ws2 = CommandPanel.getNumberWidth(8, minLevel);
        fw += 48;
        int xs3 = fw - ws2;
        sy += 48;
        int y11 = sy - hs;
        CommandPanel.drawNumber(8, minLevel, -1, xs3, y11, true);
        CommandPanel.drawNumberIcon(17, 8, xs3 - CommandPanel.getNumberWidth(8, 1), y11);
      }
      //装备名
      BasePaint.setColor(new int[] {
            0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00
      }
      [shapeId]);
      BasePaint.drawString(name, xstr, ystr, 0);
      String description = ItemData.getDescription(equipCodes[i])+"\n";
      TouchSession.TacticBookPanel.setCellWithText(0,
      i, c, shapeId, xi, yi, star, description+ItemData.getDetail(equipCodes[i]));
      short[][] G22 = equipSlotRects;
      // Stores where the checkbox is drawn for this equipment. The row is rewritten every frame.
      G22[i][1] = (short)(yi + gh + 5);
      G22[i][0] = (short)((gw - resWidth) / 2 + xi);
      BaseRes.drawPng(4466, G22[i][0], G22[i][1], 0);
      //当前装备已选中
      if (equipChecked[i]) {
        BaseRes.drawPng(4465, G22[i][0], G22[i][1], 0);
      }
      xi += gw + off;
    }

    // Restores the clip before the footer and buttons, which lie outside the list area.
    BasePaint.setClip(clip1[0], clip1[1], clip1[2], clip1[3]);
    //已选择数量
    short[] data = equipListRect;
    int ox = data[0], oh = data[1] + data[3] - 30, ow = data[2], oe = 30;
    TipPanel.drawPanelBackground(10, ox, oh, ow, 30);
    TipPanel.drawPanelBackground(7, ox, oh, ow, 30);
    BasePaint.setColor(0xff00);
    String desc = TextRes.getText(3302,"di_已选择",null) + "  " + selectedCount + "/" + equipCost;
    int w33 = ox + (ow - BasePaint.getStringWidth(desc)) / 2,
    h33 = oh + (oe - BasePaint.getFontHeight()) / 2;
    BasePaint.drawString(desc, w33, h33, 0);

    //绘制按钮
    data = confirmRect;
    TipPanel.drawItemSlotRaw(data[0],
    data[1],
    40,
    data[2],
    2570,
    selectedButton == 1);
    data = cancelRect;
    TipPanel.drawItemSlotRaw(data[0],
    data[1],
    40,
    data[2],
    2547,
    selectedButton == 2);
    TouchSession.TacticBookPanel.drawDetailPanel();
  }

  //切换到当前条目的数据
  public static void restoreSavedState() {
    // Copies every field from the entry at currentIndex. All per-entry arrays must already be
    // filled up to that index.
    int idx = currentIndex;
    myRecharge = startTimes[idx];
    rechargeTotal = durations[idx];
    savedMyTotalCharge = entryCounts[idx];
    totalChargeTarget2 = entryExpireTimes[idx];
    savedRewardIds = entryConditionIds[idx];
    savedRewardValues = entryConditionValues[idx];

    savedNeedCounts = entryRewardCounts[idx];
    savedValues = entryRewardValues[idx];
    savedMyCharge = entryExtraInts[idx];
    myTotalCharge = entryExtraLongs[idx];
  }

  public static int drawAwardItem(int id, int xx, int yy) {
    String mask = "";
    int image = -1;
    if (id <= -100000) {
      // Ids of -100000 and below name a script table entry, e.g. -100012 looks up 12. If the
      // lookup fails, the text stays empty but the icon is still drawn.
      int i = ScriptTable.indexOfId((short)(BaseMath.abs(id) - 100000));
      if (i >= 0) {
        mask = ScriptTable.getName(i);
      }
      image = 8933;
    } else if (id <= -1000) {
      // The offset here is 999, so -1005 looks up 5 + 1 = 6.
      mask = ItemData.getNameById(BaseMath.abs(id) - 999);
      image = 8933;
    } else if (id >= 0) {
      mask = ItemTable.getTitle(id);
    } else {
      int ms = BaseMath.abs(id);
      if (ms <= 10) {
        int k = ms - 1;
        image = iconIds[k];
        if (image < 0) {
          mask = iconLabels[k];
        }
      } else {
        image = 8933;
      }
    }
    // Returns the drawn width, text or icon, so callers can place the next element after it.
    if (image < 0) {
      BasePaint.drawString(mask, xx, yy, 0);
      return BasePaint.getStringWidth(mask);
    }
    int w = BaseRes.getResWidth(image, 0);
    int h = BaseRes.getResHeight(image, 0);
    int y = (BasePaint.getFontHeight() - h) / 2;
    BaseRes.drawPng(image, xx, yy + y, 0);
    return w;
  }

  public static int indexOfTaskClass(String cls) {
    // Linear search. Returns the position in taskClassNames, or -1 for an unknown class.
    int length = taskClassNames.length;
    for (int i = 0; i < length; i++) {
      if (taskClassNames[i].equals(cls)) {
        return i;
      }
    }
    return -1;
  }

  //按天充值奖励
  public static void drawContinueDayPanel() {
    // 绘制框架
    short[] data = emptyRect;
    int nx = data[0], nh = data[1], nw = data[2], ne = data[3];
    //背景框架
    TipPanel.drawPanelBackground(22, nx, nh, nw, ne);
    TipPanel.drawPanelBackground(22, nx, nh, nw, ne);
    int width = 80, height = 25;
    int x = nx + 3, y = nh + 3, w = nw - 6, h = 25;
    BasePaint.setColor(DialogScreen.colorList[0]);
    // Days are shown counting from 1, so currentDay 0 reads as day 1.
    String ask = "第" + (currentDay + 1) + "天";
    int font_h = BasePaint.getFontHeight();
    TipPanel.drawPanelBackground(10, x, y, w, h);
    TipPanel.drawPanelBackground(17, x, y, 80, h);
    int stringWidth = BasePaint.getStringWidth(ask);
    int xh = (width - stringWidth) / 2;
    int yh = (height - font_h) / 2;
    BasePaint.drawString(ask, x + xh, y + yh, 0);
    String reach = "充值达到" + continueCounts[currentDay] + "黄金";
    BasePaint.drawString(reach,
    x + width + (w - width - BasePaint.getStringWidth(reach)) / 2,
    (height - font_h) / 2 + y,
    0);
    // Days below claimedCount count as claimed and get the claimed badge.
    if (claimedCount > currentDay) {
      int wi = BaseRes.getResWidth(635, 0);
      // 已领状态
      BaseRes.drawPng(635, x + w - wi, y, 0);
    }
    int hi = (ne - 25);
    xh = nx + 10;
    yh = nh + 2 + 25;
    // 物品
    hi = yh + 1 + (hi - 5 - 48) / 2;
    int[] rewardIds = dayRewardIds;
    int len = rewardIds == null?0:rewardIds.length;
    TouchSession.TacticBookPanel.initRectGrid(1, len);
    w = UiWidgets.HorizontalPanelCache.getEntry("infopanelContinueDayAwardSingle")[4];
    // Rewards start left of the frame's left margin, by the amount in the cached entry, and then
    // advance 57 px per cell.
    w = xh - w;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nx + 2, nh, nw - 5, ne + 2);
    for (int k = 0; k < len; k++) {
      int id = rewardIds[k];
      // dayRewardValues must be at least as long as dayRewardIds.
      int count = (int)(dayRewardValues[k]);
      int[]res=drawAwardCell(id, count, w, hi);
      TouchSession.TacticBookPanel.resetAndSetCell(0, k, res, count, w, hi);
      w += 57;
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    int wi = BaseRes.getResWidth(10265, 0);
    BaseRes.drawPng(10265, nx + ((nw - wi) / 2), nh + ne + 1, 0);
    TouchSession.TacticBookPanel.drawDetailPanel();
  }
}
