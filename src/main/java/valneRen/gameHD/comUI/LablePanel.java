/*
 * Keeps up to 15 named tab panels in parallel static arrays, each holding up to 20 tabs with an
 * icon pair and a description, and finds a panel's slot by a linear name search. A caller creates
 * a panel with newLablePanel, which allocates every array on first use. It fills the panel with
 * addTab, then each frame calls run for pointer input and draw or drawLable to paint it. Tab x
 * positions are laid out on first use, and a per-panel offset scrolls the strip. When the laid-out
 * tabs are wider than the strip, 12 pixels are reserved on each side. destory(name) frees one
 * slot, and destroy() drops all state so the next newLablePanel starts fresh.
 */
package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.UtilAPI;

public class LablePanel
{
   /**
    * Read once at class load, so the clip that draw resets to is the screen size at that moment.
    */
   static final int SCREEN_W = BaseUtil.getScreenW();

   static final int SCREEN_H = BaseUtil.getScreenH();

   /**
    * Number of panel slots, which is the length of every per-panel array.
    */
   static final int LAB_MAX = 15;

   /**
    * Number of tab slots per panel.
    */
   static final int TAB_MAX = 20;

   /**
    * These values match row indices of TAB_TYPE_RESS.
    */
   public static final int TAB_TYPE_BIG_GREEN = 0;

   public static final int TAB_TYPE_SMALL_GREEN = 1;

   /**
    * A null entry marks a free slot that newLablePanel may reuse.
    */
   private static String labNames[];

   /**
    * Each entry is {x, y, w, h} and is the caller's own array, so later changes the caller makes
    * to it move the panel.
    */
   private static short labPosInfos[][];

   /**
    * For panel p and tab t, the entry [p][t][0] is the icon drawn when the tab is not selected and
    * [p][t][1] the icon drawn when it is selected.
    */
   private static short labRess[][][];

   /**
    * A tab slot counts as empty only when both its resource array and its description are null.
    */
   private static String labDecs[][];

   private static byte labSelectIdx[];

   /**
    * Scroll offset in pixels, subtracted from every tab's laid-out x when drawing and hit testing.
    */
   private static short labOffX[];

   /**
    * Absolute x of each tab before scrolling; a 0 at index 0 means the layout has not run yet.
    */
   private static short tabPos[][];

   /**
    * Row of TAB_TYPE_RESS that gives the tab frame images and therefore every tab's width and
    * height.
    */
   private static byte tabTypes[];

   /**
    * Box style passed to UtilAPI.drawBox; the value 10 also sets the isImage7 flag when the buffer
    * is created.
    */
   private static byte tabBoxTypes[];

   /**
    * init resets this to false; when it is true, draw paints the content box from a named
    * off-screen image instead of redrawing it.
    */
   private static boolean isUseBufferImage = false;

   /**
    * -1 means nothing is cached for the slot, which makes draw try to build the buffer.
    */
   private static byte bakBoxImageType[]; // 背景框（缓冲区保存哪个类型）

   /**
    * Width of the tab strip; it starts as the panel width and can be changed with setTabShowWidth.
    */
   private static short tabShowW[];

   // 每种标签类型：{ 未选中资源, 选中资源 }
   private static final short TAB_TYPE_RESS[][] =
   {
      { 7970, 7971 },
      { 7980, 7981 },
      { 10254, 10255 },
      { 10256, 10257 }
   };

   // { 标签类型, -1, 内容框类型 }
   static short RESID_TYPE[][] =
   { 
      { 
         0, -1, 10
      },
      { 
         1, -1, 10
      }, 
      { 
         2,  -1, 10
      },
      { 
         3, -1, 10
      },
   };

   /**
    * Row of RESID_TYPE that was passed to newLablePanel, or 0.
    */
   private static byte[] types;
   
   private static int tempPointX;

   /**
    * Fills the first empty tab slot, so tabs stay contiguous, which getTabNum depends on. An
    * unknown name or a full panel of 20 tabs is ignored silently.
    */
   public static void addTab(String name, short tabRes[], String tabDesc)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      for (int i = 0; i < labRess[idx].length; i++)
      {
         if (labRess[idx][i] == null && labDecs[idx][i] == null)
         {
            labRess[idx][i] = tabRes;
            labDecs[idx][i] = tabDesc;
            return;
         }
      }
   }

   /**
    * Clearing the name makes getIdx skip the slot and lets newLablePanel reuse it; resetting
    * bakBoxImageType to -1 makes a reused slot rebuild its buffer.
    */
   public static void destory(String name)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      labNames[idx] = null;
      labPosInfos[idx] = null;
      labRess[idx] = null;
      labDecs[idx] = null;
      labSelectIdx[idx] = 0;
      labOffX[idx] = 0;
      tabPos[idx] = null;
      bakBoxImageType[idx] = (byte) -1;
      tabShowW[idx] = 0;
      types[idx] = 0;
   }

   /**
    * After this, getIdx returns -1 for every name and newLablePanel calls init again.
    */
   public static void destroy()
   {
      labNames = null;
      labPosInfos = null;
      labRess = null;
      labDecs = null;
      labSelectIdx = null;
      labOffX = null;
      tabPos = null;
      bakBoxImageType = null;
      tabShowW = null;
      tabTypes = null;
      tabBoxTypes = null;
      bakBoxImageType = null;
      types = null;
   }

   /**
	 * 绘制标签面板：LablePanel.draw("标签名字");
	 * @return void
	 * @param name
	 *            标签名字
	 */
   public static void draw(String name)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      // setTabPos must run before tabPos is read, because positions are filled in lazily.
      setTabPos(name);
      int tabNum = getTabNum(name);

      short resIds[][] = labRess[idx];
      byte selectIdx = labSelectIdx[idx];
      short offX = labOffX[idx];

      short posX = labPosInfos[idx][0];
      short posY = labPosInfos[idx][1];
      short w = labPosInfos[idx][2];
      short h = labPosInfos[idx][3];

      int selTabWidth = getSelTabWidth(idx);
      int selTabHeight = getSelTabHeight(idx);

      boolean isHaveLr = isHaveLr(idx);
      // Example with posX 100, a strip 300 wide and arrows: showWidth = 300 - 4 - 24 = 272 and
      // relaShowX = 100 + 12 + 2 = 114.
      int showWidth = tabShowW[idx] - 4 - (isHaveLr ? 24 : 0);
      int relaShowX = posX + (isHaveLr ? 12 : 0) + 2;

      // The caller's clip is saved here and restored at the end, because this method changes it
      // several times.
      int oldClip[] = BasePaint.getClip();
      // 绘制背景
      BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);

      if (isUseBufferImage)
      {
         if (bakBoxImageType[idx] == -1)
         {
            // 缓冲区保存背景
            boolean isImage7 = (tabBoxTypes[idx] == 10);
            // The cached image covers only the content box, so its height leaves out the tab row.
            if (!BasePaint.createImage(name, labPosInfos[idx][2], h - selTabHeight, isImage7))
            {
               bakBoxImageType[idx] = tabBoxTypes[idx];

               BasePaint.setCurGraphics(name);
               // 背面
               BasePaint.setClip(posX + 1, posY + selTabHeight + 1, w - 2, h - selTabHeight - 2);
               BaseRes.drawPng(7966, posX + 1, posY + selTabHeight + 1, 0);
               BasePaint.setClip(posX, posY + selTabHeight, w, h - selTabHeight);
               UtilAPI.drawBox(tabBoxTypes[idx], 0, 0, w, h - selTabHeight);
               BasePaint.resetCurGraphics();
            }

         }
         // The cached content box is drawn just below the tab row.
         BasePaint.drawImage(name, posX, posY + selTabHeight, 0, 0);
      }
      else
      {
         BasePaint.setClip(posX + 1, posY + selTabHeight + 1, w - 2, h - selTabHeight - 2);
         // Centres image 7966 inside the box border: x = posX + 1 + (w - 2 - image width) / 2, and
         // y is worked out the same way.
         BaseRes.drawPng(7966, posX + 1 + (w - 2 - BaseRes.getResWidth(7966, 0)) / 2, posY + selTabHeight + 1 + (h - selTabHeight - 2 - BaseRes.getResHeight(7966, 0)) / 2, 0);
         BasePaint.setClip(posX, posY + selTabHeight, w, h - selTabHeight);
         UtilAPI.drawBox(10, posX, posY + selTabHeight, w, h - selTabHeight);
      }
      // The clip limits tabs to the visible strip and lets them rise 4 pixels above posY.
      BasePaint.setClip(relaShowX, posY - 4, showWidth, selTabHeight + 4);

      // Unselected tabs are drawn first so the selected tab, drawn afterwards, overlaps them.
      for (int i = 0; i < tabNum; i++)
      {
         if (selectIdx == i) continue;
         int x = tabPos[idx][i] - offX;
         // Skips any tab lying entirely left or right of the visible strip.
         if ((x + selTabWidth < relaShowX)
               || (x >= relaShowX + showWidth))
               continue;
         if (resIds[i] == null) continue;
         drawTab(tabTypes[idx], x, posY - 1, resIds[i][0], false);
      }
      // A taller clip, 10 pixels below the tab row, lets the selected tab overlap the top of the
      // content box.
      BasePaint.setClip(relaShowX, posY - 2, showWidth, selTabHeight + 10);

      if (resIds[selectIdx] != null)
         drawTab(tabTypes[idx], tabPos[idx][selectIdx] - offX, posY - 1, resIds[selectIdx][1],
               true);

      BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
   }

   /**
	 * 绘制标签面板：LablePanel.drawLable("标签名字");绘制标签面板，但不绘制内容框
	 * @return void
	 * @param name
	 *            标签名字
	 */
   public static void drawLable(String name)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      setTabPos(name);
      int tabNum = getTabNum(name);

      short resIds[][] = labRess[idx];
      byte selectIdx = labSelectIdx[idx];
      short offX = labOffX[idx];

      short posX = labPosInfos[idx][0];
      short posY = labPosInfos[idx][1];
      short w = labPosInfos[idx][2];
      short h = labPosInfos[idx][3];

      int selTabWidth = getSelTabWidth(idx);
      int selTabHeight = getSelTabHeight(idx);

      boolean isHaveLr = isHaveLr(idx);
      int showWidth = tabShowW[idx] - 4 - (isHaveLr ? 24 : 0);
      int relaShowX = posX + (isHaveLr ? 12 : 0) + 2;

      int oldClip[] = BasePaint.getClip();
      // Same tab drawing as draw but with no content box, so a change to tab painting must be made
      // in both methods.
      BasePaint.setClip(relaShowX, posY - 4, showWidth, selTabHeight + 4);

      for (int i = 0; i < tabNum; i++)
      {
         if (selectIdx == i) continue;
         int x = tabPos[idx][i] - offX;
         if ((x + selTabWidth < relaShowX)
               || (x >= relaShowX + showWidth))
               continue;
         if (resIds[i] == null) continue;
         drawTab(tabTypes[idx], x, posY - 1, resIds[i][0], false);
      }
      BasePaint.setClip(relaShowX, posY - 2, showWidth, selTabHeight + 10);

      if (resIds[selectIdx] != null)
         drawTab(tabTypes[idx], tabPos[idx][selectIdx] - offX, posY - 1, resIds[selectIdx][1],
               true);

      BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
   }

   /**
    * Both frame states are centred using the unselected frame's size. Example: a frame 80x30 with
    * an icon 40x20 puts the icon at (x + 20, y + 5).
    */
   private static void drawTab(int type, int x, int y, int resId, boolean isSelected)
   {
	   int resWidth = BaseRes.getResWidth(TAB_TYPE_RESS[type][0], 0);
      int resHeight = BaseRes.getResHeight(TAB_TYPE_RESS[type][0], 0);

      BaseRes.drawPng(TAB_TYPE_RESS[type][isSelected ? 1 : 0], x, y, 0);

      int drawResW = BaseRes.getResWidth(resId, 0);
      int drawResH = BaseRes.getResHeight(resId, 0);
      BaseRes.drawPng(resId, (resWidth - drawResW) / 2 + x, (resHeight - drawResH) / 2 + y, 0);
   }

   /**
    * Linear search that returns -1 before init or after destroy(); the name must not be null once
    * any slot is in use.
    */
   private static int getIdx(String name)
   {
      if (labNames == null) return -1;
      for (int i = 0; i < labNames.length; i++)
      {
         if (labNames[i] != null && name.equals(labNames[i])) return i;
      }
      return -1;
   }

   /**
    * Height of the unselected frame for the panel's tab type, or 0 when the index or the type is
    * out of range.
    */
   private static int getSelTabHeight(int idx)
   {
      int height = 0;
      if (idx >= 0 && idx < LAB_MAX)
      {
         int type = tabTypes[idx];
         if (type >= 0 && type < TAB_TYPE_RESS.length)
            height = BaseRes.getResHeight(TAB_TYPE_RESS[type][0], 0);
      }
      return height;
   }

   /**
    * Returns {x after scrolling, panel y, frame width, frame height} for tab idx, or null for an
    * unknown panel. idx must be within 0..TAB_MAX-1, and x is meaningful only after setTabPos has
    * run.
    */
   public static int[] getSelTabPoss(String name, int idx)
   {
      int rInfo[] = null;
      int labIdx = getIdx(name);
      if (labIdx >= 0)
      {
         int selectX = tabPos[labIdx][idx] - labOffX[labIdx];
         int type = tabTypes[labIdx];
         int w = BaseRes.getResWidth(TAB_TYPE_RESS[type][0], 0);
         int h = BaseRes.getResHeight(TAB_TYPE_RESS[type][0], 0);
         rInfo = new int[]
         { selectX, labPosInfos[labIdx][1], w, h };
      }
      return rInfo;
   }

   private static int getSelTabWidth(int idx)
   {
      int width = 0;
      if (idx >= 0 && idx < LAB_MAX)
      {
         int type = tabTypes[idx];
         if (type >= 0 && type < TAB_TYPE_RESS.length)
            width = BaseRes.getResWidth(TAB_TYPE_RESS[type][0], 0);
      }
      return width;
   }

   /**
    * Returns -1 for an unknown panel name.
    */
   public static int getSelectIdx(String name)
   {
      int idx = getIdx(name);
      if (idx >= 0) return labSelectIdx[idx];
      return -1;
   }

   /**
    * Counts tabs up to the first empty slot. Example: tabs in slots 0, 1 and 3 with slot 2 empty
    * give 2.
    */
   private static int getTabNum(int idx)
   {
      short tabId[][] = labRess[idx];
      int num = 0;
      for (int i = 0; i < tabId.length; i++)
      {
         if (tabId[i] == null && labDecs[idx][i] == null)
         {
            break;
         }
         num++;
      }
      return num;
   }

   /**
    * Same count as getTabNum(int), looked up by name, and 0 for an unknown name.
    */
   private static int getTabNum(String name)
   {
      int idx = getIdx(name);
      int num = 0;
      if (idx >= 0)
      {
         short tabId[][] = labRess[idx];
         for (int i = 0; i < tabId.length; i++)
         {
            if (tabId[i] == null && labDecs[idx][i] == null) break;
            num++;
         }
      }
      return num;
   }

   private static void init()
   {
      labNames = new String[LAB_MAX];
      labPosInfos = new short[LAB_MAX][];
      labRess = new short[LAB_MAX][][];
      labDecs = new String[LAB_MAX][];
      labSelectIdx = new byte[LAB_MAX];
      labOffX = new short[LAB_MAX];
      tabPos = new short[LAB_MAX][];
      tabTypes = new byte[LAB_MAX];
      types = new byte[LAB_MAX];
      tabBoxTypes = new byte[LAB_MAX];
      isUseBufferImage = false;
      bakBoxImageType = new byte[LAB_MAX];
      tabShowW = new short[LAB_MAX];
      // new byte arrays start at 0, so every slot is marked uncached here.
      for (int i = 0; i < LAB_MAX; i++)
      {
         bakBoxImageType[i] = (byte) -1;
      }
   }

   private static boolean isDrawLeftArrow(int idx)
   {
      // True once the strip has been scrolled right.
      return (labOffX[idx]) > 0;
   }

   private static boolean isDrawRightArrow(int idx)
   {
      int tabNum = getTabNum(idx);
      short offX = labOffX[idx];

      short posX = labPosInfos[idx][0];
      short w = labPosInfos[idx][2];
      boolean isHaveLr = isHaveLr(idx);
      int showWidth = tabShowW[idx] - 4 - (isHaveLr ? 24 : 0);
      int relaShowX = posX + (isHaveLr ? 12 : 0) + 2;

      // Right edge of the last tab after scrolling; the panel must hold at least one tab.
      int x = tabPos[idx][tabNum - 1] + getSelTabWidth(idx) - offX;
      return x > relaShowX + showWidth;
   }

   private static boolean isHaveLr(int idx)
   {
      int tabNum = getTabNum(idx);
      int showWidth = tabShowW[idx] - 4;
      // Compares the last tab's right edge, measured from the panel x, with the strip width minus
      // 4. Example: posX 100, frames 80 wide, four tabs at 114, 196, 278 and 360 give 360 - 100 +
      // 80 = 340, which is greater than 300 - 4, so arrows are used. At least one tab is required.
      return ((tabPos[idx][tabNum - 1] - labPosInfos[idx][0]) + getSelTabWidth(
            idx)) > showWidth;
   }

   /**
	 * 添加一个标签面板，LablePanel.newLablePanel("标签名字", new short[]{x,y,w,h});参数：
	 * @return boolean 是否创建成功
	 * @param name
	 *            标签名字
	 * @param posInfo
	 *            {X坐标, Y坐标, 宽, 高}
	 */
   public static boolean newLablePanel(String name, short posInfo[])
   {
      if (labNames == null) init();
      // A duplicate name is rejected; when all 15 slots are taken the method prints a message and
      // returns false.
      if (getIdx(name) >= 0) return false;

      for (int i = 0; i < labNames.length; i++)
      {
         if (labNames[i] == null)
         {
            labNames[i] = name;
            labPosInfos[i] = posInfo;
            labRess[i] = new short[TAB_MAX][];
            labDecs[i] = new String[TAB_MAX];
            tabPos[i] = new short[TAB_MAX];
            tabTypes[i] = 0;
            tabBoxTypes[i] = 10;
            types[i] = 0;
            // The strip width defaults to the panel width.
            tabShowW[i] = posInfo[2];
            return true;
         }
      }
      BaseUtil.println("添加标签面板缓冲区溢出！");
      return false;
   }

   /**
    * type must be a row of RESID_TYPE (0..3); column 0 gives the tab type and column 2 the box
    * style.
    */
   public static boolean newLablePanel(String name, short posInfo[], int type)
   {
      if (labNames == null) init();
      if (getIdx(name) >= 0) return false;

      for (int i = 0; i < labNames.length; i++)
      {
         if (labNames[i] == null)
         {
            labNames[i] = name;
            labPosInfos[i] = posInfo;
            labRess[i] = new short[TAB_MAX][];
            labDecs[i] = new String[TAB_MAX];
            tabPos[i] = new short[TAB_MAX];
            tabTypes[i] = (byte) RESID_TYPE[type][0];
            tabBoxTypes[i] = (byte) RESID_TYPE[type][2];
            tabShowW[i] = posInfo[2];
            types[i] = (byte) type;
            return true;
         }
      }
      BaseUtil.println("添加标签面板缓冲区溢出！");
      return false;
   }

   /**
	 * 处理触发事件：LablePanel.run("标签名字");参数：
	 * String name 标签名字
	 * @return int 新选中的标签索引，未改变返回-1
	 */
   public static int run(String name)
   {
      int changeTabIdx = -1;
      int idx = getIdx(name);
      if (idx < 0) return changeTabIdx;
      // 判定选中标签页
      setTabPos(name);
      byte selectIdx = labSelectIdx[idx];
      int tabNum = getTabNum(name);

      short posX = labPosInfos[idx][0];
      short w = labPosInfos[idx][2];
      int selTabHeight = getSelTabHeight(idx);

      // Hit testing covers the full strip, while scrolling keeps the picked tab inside the margins
      // left for the arrows.
      int showWidth = tabShowW[idx] - 4;
      int relaShowX = posX + 2;
      boolean isHaveLr = isHaveLr(idx);
      int scrollW = showWidth - (isHaveLr ? 24 : 0);
      int scrollX = relaShowX + (isHaveLr ? 12 : 0);
      tempPointX = -1;
      
      // Tabs are tested only when both UtilAPI.isPointStartInfield and BaseInput.isPointAction
      // report the tab row area, extended 5 pixels above and 10 pixels in height.
      if(UtilAPI.isPointStartInfield(relaShowX, labPosInfos[idx][1] - 5, showWidth, selTabHeight + 10))
      {
      if (BaseInput.isPointAction(1, relaShowX, labPosInfos[idx][1] - 5, showWidth,
            selTabHeight + 10))
      {

         for (int i = 0; i < tabNum; i++)
         {
            int selTabWidth = getSelTabWidth(idx);
            // Each tab is hit tested at its scrolled x.
            if (BaseInput.isPointerAction(1, tabPos[idx][i] - labOffX[idx], labPosInfos[idx][1] - 5, selTabWidth,
                  selTabHeight + 10))
            {
               labSelectIdx[idx] = (byte) i;
               // Scroll so the picked tab is fully visible: its right edge is aligned to the
               // strip's right edge, or its left edge to the strip's left edge, inside the arrow
               // margins.
               if (tabPos[idx][i] + (selTabWidth) - labOffX[idx] > scrollX
                     + scrollW)
               {
                  // Example: scrollX 114, scrollW 272, a tab at 360 with width 80 and offset 0
                  // give a right edge of 440, which is greater than 386, so the offset becomes 360
                  // + 80 - 114 - 272 = 54.
                  labOffX[idx] = (short) (tabPos[idx][i] + (selTabWidth) - scrollX
                        - scrollW);
               }
               else if (tabPos[idx][i] - labOffX[idx] < scrollX)
                  labOffX[idx] = (short) (tabPos[idx][i] - scrollX);
               // The input state is cleared once a tab is hit.
               BaseInput.clearState();
               // Tapping the tab that is already selected still scrolls it into view but returns
               // -1.
               if (selectIdx != i) changeTabIdx = i;
               return changeTabIdx;
            }
         }

      }
      }
      return changeTabIdx;
   }

   /**
	 * 改变选中标签：LablePanel.setSelectIdx("标签名字", idx);参数：
	 * String name 标签名字
	 * int idx 新的选中标签索引
	 * @return void
	 */
   public static void setSelectIdx(String name, int idx)
   {
      int labIdx = getIdx(name);
      if (labIdx < 0) return;
      setTabPos(name);
      int selTabWidth = getSelTabWidth(labIdx);
      int selTabHeight = getSelTabHeight(labIdx);
      short posX = labPosInfos[labIdx][0];
      short w = labPosInfos[labIdx][2];
      boolean isHaveLr = isHaveLr(labIdx);
      int showWidth = tabShowW[labIdx] - 4 - (isHaveLr ? 24 : 0);
      int relaShowX = posX + (isHaveLr ? 12 : 0) + 2;

      // idx is not range checked and must name an existing tab.
      labSelectIdx[labIdx] = (byte) idx;
      if (tabPos[labIdx][idx] + (selTabWidth) - labOffX[labIdx] > posX
            + showWidth)
      {
         labOffX[labIdx] = (short) (selTabWidth + tabPos[labIdx][idx]
               - relaShowX - showWidth);
      }
      else if (tabPos[labIdx][idx] - labOffX[labIdx] < relaShowX)
         labOffX[labIdx] = (short) (tabPos[labIdx][idx] - relaShowX);
      // Keeps the offset from going negative, so the strip never scrolls left of its first tab.
      if (labOffX[labIdx] < 0) labOffX[labIdx] = 0;
   }

   private static void setTabPos(String name)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      // The layout runs only while the first position is still 0, so it is worked out once.
      if (tabPos[idx][0] != 0) return;
      int num = getTabNum(name);
      // Tabs start 14 pixels right of the panel (12 for the arrow margin plus 2) and each step
      // adds the frame width plus a 2-pixel gap. Example: posX 100 and width 80 give 114, 196,
      // 278.
      int x = labPosInfos[idx][0] + 12 + 2;
      int selTabWidth = getSelTabWidth(idx);
      for (int i = 0; i < num; i++)
      {
         tabPos[idx][i] = (short) x;
         x = x + selTabWidth + 2;
      }
   }

   public static void setTabShowWidth(String name, int w)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      // Changes the strip used for arrows, clipping and scrolling, but not the content box width.
      tabShowW[idx] = (short) w;
   }

   public static void setTabType(String name, int type, int boxType)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      // type must be a row of TAB_TYPE_RESS (0..3).
      tabTypes[idx] = (byte) type;
      tabBoxTypes[idx] = (byte) boxType;
   }
}
