/*
 * Manages up to 15 named tab strips. Each strip lives in a slot of parallel static arrays found by
 * name and holds up to 20 tabs, each an image pair or a text label. A newLablePanel variant claims
 * a free slot, calling init on first use, and addTab fills in tabs. Each frame, run handles key
 * and pointer input and draw or drawLable renders the strip. Those paths lay tabs out lazily
 * through setTabPos, then shift them by the per-slot scroll offset labOffX, which also decides
 * when the left and right arrows appear. Slots flagged horizontal stack their tabs in a column
 * through runHorizon and drawHorizon, while labspeedcount and tempPointX are single values shared
 * by every slot.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.UtilAPI;

public class LablePanel
{
	/**
	 * Per-slot flag set only by the five-argument addTab; when true, draw and run take the column
	 * path instead of the strip path.
	 */
	private static boolean[]	IsHorizontalShow;
	/**
	 * Read only by drawHorizon, where it replaces the slot's box type with type 31.
	 */
	private static boolean[]	IsSecondLable;
	/**
	 * Slot count; once all slots hold a name, the newLablePanel variants print a message and
	 * return false.
	 */
	static final int			LAB_MAX			= 15;
	/**
	 * Tab capacity per slot; an addTab call made when all 20 entries are used does nothing.
	 */
	static final int			TAB_MAX			= 20;
	private static byte[]		bakBoxImageType;
	private static boolean		isUseBufferImage;
	/**
	 * Text per tab; an entry counts as a tab when either its resource or its text is non-null.
	 */
	private static String[][]	labDecs;
	private static String[]		labNames;
	/**
	 * Scroll offset subtracted from every tab position when drawing and hit testing; most paths
	 * clamp it to zero or above.
	 */
	private static short[]		labOffX;
	/**
	 * Caller's {x, y, w, h} array, stored by reference rather than copied.
	 */
	private static short[][]	labPosInfos;
	/**
	 * Per-tab resource arrays: element 0 is drawn in the normal state and element 1 in the
	 * selected state.
	 */
	private static short[][][]	labRess;
	private static byte[]		labSelectIdx;
	/**
	 * Eight per-frame offset deltas for an arrow-triggered scroll, stepped through by
	 * labspeedcount.
	 */
	private static short[]		labspeed;
	/**
	 * Index into labspeed for the running scroll animation, or -1 when none runs; shared by all
	 * slots.
	 */
	private static short		labspeedcount;
	/**
	 * Row of RESID_TYPE whose element 1 supplies the arrow image for the slot.
	 */
	private static byte[]		resTypes;
	private static byte[]		tabBoxTypes;
	/**
	 * Absolute x of each tab (y in column mode), computed lazily; a zero first entry means the
	 * layout is still pending.
	 */
	private static short[][]	tabPos;
	/**
	 * Visible strip width, which defaults to pos[2] and can be changed through setTabShowWidth.
	 */
	private static short[]		tabShowW;
	/**
	 * Button type for the whole slot; types 19, 37 and 40 change how getSelTabWidth measures tabs.
	 */
	private static byte[]		tabTypes;
	/**
	 * Per-tab button type, used as an index into UtilAPI.buttonRess.
	 */
	private static byte[][]		tabTypesIdx;

	/**
	 * Pointer x seen on the previous frame of a drag, or -1 when no drag is in progress.
	 */
	private static int			tempPointX;

	static final int			SCREEN_W		= BaseUtil.getScreenW();
	static final int			SCREEN_H		= BaseUtil.getScreenH();

	/**
	 * Each row is {tab type, arrow image resource, box type}. The three-argument newLablePanel
	 * copies elements 0 and 2 into the slot, and the drawing and layout code measures and draws
	 * element 1.
	 */
	static short[][]			RESID_TYPE		= { { 4, 1876, 4 }, { 40, 7792, 4 }, { 43, -1, 4 }, { 44, -1, 4 }, };

	/**
	 * 设置tab为次级标签
	 * @param labName
	 */
	public static void SetTabToSecondLable(String labName)
	{
		// An unknown name is ignored.
		int idx = getIdx(labName);
		if (idx >= 0)
			IsSecondLable[idx] = true;
	}

	public static void addTab(String tit, short[] res, String des)
	{
		// Fills the first entry whose resource and text are both null, so tabs keep insertion
		// order. res must be non-null because its element 0 is measured.
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			short[][] resList = labRess[idx];

			for (int i = 0; i < resList.length; i++)
			{
				// Skips entries already holding a tab and stops at the first free one.
				if (null != resList[i] || null != labDecs[idx][i])
					continue;

				resList[i] = res;
				labDecs[idx][i] = des;
				tabTypesIdx[idx][i] = 0;

				// Widens the tab's button type when the image plus a 6 px margin does not fit the
				// slot's type. Example: an 80 px image needs 86; with the slot type 70 wide and
				// type 23 100 wide, the tab gets type 23. If type 23 is also too narrow, it gets
				// type 24.
				if ((BaseRes.getResWidth(resList[i][0], 0) + 6) > UtilAPI.getButtonWidth(tabTypes[idx]))
				{
					if ((BaseRes.getResWidth(resList[i][0], 0) + 6) > UtilAPI.getButtonWidth((byte) 23))
					{
						tabTypesIdx[idx][i] = (byte) 24;
					}
					else
					{
						tabTypesIdx[idx][i] = (byte) 23;
					}
				}
				break;
			}
		}
	}

	public static void addTab(String tit, short[] res, String des, boolean begS, byte tabType)
	{
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			// Applies to the whole slot on every call, so the last call decides the layout; the
			// tab type is stored as given with no width check.
			IsHorizontalShow[idx] = begS;
			short[][] resList = labRess[idx];

			for (int i = 0; i < resList.length; i++)
			{
				if (null != resList[i] || null != labDecs[idx][i])
					continue;

				resList[i] = res;
				labDecs[idx][i] = des;
				tabTypesIdx[idx][i] = tabType;
				break;
			}
		}
	}

	public static void destory(String tit)
	{
		// Frees one slot for reuse by a later newLablePanel with any name.
		int idx = getIdx(tit);

		if (idx >= 0)
		{
			labNames[idx] = null;
			labPosInfos[idx] = null;
			labRess[idx] = null;
			labDecs[idx] = null;
			tabTypesIdx[idx] = null;
			labSelectIdx[idx] = 0;
			labOffX[idx] = 0;
			tabPos[idx] = null;
			bakBoxImageType[idx] = -1;
			tabShowW[idx] = 0;
			resTypes[idx] = 0;
			IsHorizontalShow[idx] = false;
			IsSecondLable[idx] = false;
		}
		// Runs even when the name is not found, stopping any scroll animation.
		labspeedcount = -1;
	}

	public static void destroy()
	{
		// After this, getIdx returns -1 for every name, so every name-based call does nothing
		// until a newLablePanel call runs init again.
		labNames = null;
		labPosInfos = null;
		labRess = null;
		labDecs = null;
		tabTypesIdx = null;
		labSelectIdx = null;
		labOffX = null;
		tabPos = null;
		bakBoxImageType = null;
		tabShowW = null;
		tabTypes = null;
		tabBoxTypes = null;
		bakBoxImageType = null;
		resTypes = null;
		IsHorizontalShow = null;
		IsSecondLable = null;
		labspeed = null;
		labspeedcount = -1;
	}

	/**
	 * 绘制标签面板
	 * 
	 * @param tit
	 */
	public static void draw(String tit)
	{
		int idx = getIdx(tit);

		// Unknown names draw nothing.
		if (idx >= 0)
		{
			if (IsHorizontalShow[idx])
			{
				drawHorizon(idx, tit);
			}
			else
			{
				// Layout runs before tabPos is read; it computes only while the first entry is
				// zero.
				setTabPos(tit);

				int tabNum = getTabNum(tit);
				short[][] resList = labRess[idx];
				byte selIdx = labSelectIdx[idx];
				short offx = labOffX[idx];
				// A negative offset is treated as 0 for this draw only; the stored value is
				// unchanged.
				if (offx < 0)
				{
					offx = 0;
				}

				int x = labPosInfos[idx][0];
				int y = labPosInfos[idx][1];
				int w = labPosInfos[idx][2];
				int h = labPosInfos[idx][3];

				int tabW = BaseRes.getResWidth(UtilAPI.buttonRess[tabTypesIdx[idx][0]][0], 0);
				int tabH = BaseRes.getResHeight(UtilAPI.buttonRess[tabTypesIdx[idx][0]][0], 0);

				boolean drawLr = isHaveLr(idx);

				int tabshowW = tabShowW[idx];

				if (drawLr)
				{
					tabshowW -= BaseRes.getResWidth(RESID_TYPE[0][1], 0) * 2 + 4;
				}

				int tabshowx = x;

				if (drawLr)
				{
					tabshowx += BaseRes.getResWidth(RESID_TYPE[0][1], 0) + 2;
				}

				// The text area always reserves one arrow width plus 2 px on each side, whether or
				// not arrows show. Example: tabShowW 200 and an arrow 10 wide give textShowW 176
				// starting at x + 12.
				int textShowW = tabShowW[idx];

				textShowW -= BaseRes.getResWidth(RESID_TYPE[0][1], 0) * 2 + 4;

				int textShowx = x + BaseRes.getResWidth(RESID_TYPE[0][1], 0) + 2;

				// 串框的背景图片
				int clip[] = BasePaint.getClip();
				BasePaint.setClip(x, y + tabH, w, h - tabH);
				BaseRes.drawPng(7966, x + 1 + (w - 4 - BaseRes.getResWidth(7966, 0)) / 2, y + tabH + 1 + (h - 4 - BaseRes.getResHeight(7966, 0)) / 2, 0);
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
				UtilAPI.drawBox(tabBoxTypes[idx], x, y + tabH, w, h - tabH + 2);

				int clip1[] = BasePaint.getClip();
				BasePaint.setClip(textShowx - 2, y - 4, textShowW + 4, tabH + 4);

				int tabFontH = UtilAPI.getButtonHeight(tabTypesIdx[idx][0]);

				// Unselected tabs go first so the selected tab, drawn last, overlaps its
				// neighbours.
				for (int i = 0; i < tabNum; i++)
				{
					if (selIdx == i)
					{
						continue;
					}

					int tabHx = getSelTabWidth(idx, i);
					int drawTX = tabPos[idx][i] - offx + 0;
					// Tabs wholly outside the text area are culled; on this path only tabs with a
					// resource entry are drawn here.
					if (drawTX + tabHx >= textShowx && drawTX < textShowx + textShowW && null != resList[i])
					{
						// 画框
						UtilAPI.drawButton(tabTypesIdx[idx][i], drawTX, y - 1, resList[i][0], 0);
					}
				}

				BasePaint.setClip(clip1[0], clip1[1], clip1[2], clip1[3]);

				if (isDrawLeftArrow(idx))
				{
					// Left arrow, shown whenever the strip is scrolled right of its start.
					BaseRes.drawPng(RESID_TYPE[resTypes[idx]][1], x - 2, y + 5, 0);
				}

				if (isDrawRightArrow(idx))
				{
					BaseRes.drawPng(RESID_TYPE[resTypes[idx]][1], tabShowW[idx] + x - BaseRes.getResWidth(RESID_TYPE[0][1], 0) + 2, y + 5, 2);
				}

				// 画选项卡选中框
				BasePaint.setClip(textShowx - 4, y - 4, textShowW + 8, tabH + 10);

				// A text-only selected tab uses the width-based drawButton with its label; an
				// image tab uses its element 1.
				if (null == resList[selIdx])
				{
					UtilAPI.drawButton(tabPos[idx][selIdx] - offx + 0, y + tabH - tabFontH - 1, tabTypes[idx], getSelTabWidth(idx, selIdx), labDecs[idx][selIdx], true);
				}
				else
				{
					UtilAPI.drawButton(tabTypesIdx[idx][selIdx], tabPos[idx][selIdx] - offx + 0, y + tabH - tabFontH - 1, resList[selIdx][1], 2);
				}

				BasePaint.setClip(clip1[0], clip1[1], clip1[2], clip1[3]);
			}
		}
	}

	/**
	 * 绘制水平放置的Tab
	 * @param idx
	 * @param tit
	 */
	private static void drawHorizon(int idx, String tit)
	{
		// Column layout: the background and box sit to the right of the first tab's button width,
		// and tabs stack down at x.
		setHorizontalTabPos(tit);
		int tabNum = getTabNum(tit);
		int i = 0;

		short[][] resList = labRess[idx];
		byte selIdx = labSelectIdx[idx];
		short x = labPosInfos[idx][0];
		int y = labPosInfos[idx][1];
		y += 5;
		short w = labPosInfos[idx][2];
		short h = labPosInfos[idx][3];
		int tabW = BaseRes.getResWidth(UtilAPI.buttonRess[tabTypesIdx[idx][i]][0], 0);

		// 串框的背景图片
		int t_clip[] = BasePaint.getClip();
		BasePaint.setClip(x + tabW + 2, y - 5, w - tabW, h);
		BaseRes.drawPng(7966, x + tabW + 2, y - 5, 0);
		BasePaint.setClip(t_clip[0], t_clip[1], t_clip[2], t_clip[3]);

		// Second-level slots use box type 31 instead of their own box type.
		if (IsSecondLable[idx])
			UtilAPI.drawBox((byte) 31, x + tabW - 1, y - 5, w - tabW + 4, h);
		else
			UtilAPI.drawBox(tabBoxTypes[idx], x + tabW - 1, y - 5, w - tabW + 4, h);

		for (i = 0; i < tabNum; i++)
		{
			int tabFontH = getSelTabHeight(idx, i);

			if (selIdx == i)
			{
				// Row i is drawn at the slot's y + 5 + i * (height + 3) + 2; with y 100 and height
				// 30, row 2 sits at 173. Every tab here must have a resource with two elements.
				UtilAPI.drawButton(tabTypesIdx[idx][i], x, tabFontH * i + y + i * 3 + 2, resList[i][1], 2);
			}
			else
			{
				// 画框
				UtilAPI.drawButton(tabTypesIdx[idx][i], x, tabFontH * i + y + i * 3 + 2, resList[i][0], 0);
			}
		}
	}

	/**
	 * 绘制标签
	 * 
	 * @param tit
	 */
	public static void drawLable(String tit)
	{
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			// Strip-only renderer with no body box: every visible tab uses the slot-wide type, and
			// the selected one is raised 2 px.
			setTabPos(tit);

			int tabNum = getTabNum(tit);
			short[][] resList = labRess[idx];
			int i = 0;
			byte selIdx = labSelectIdx[idx];
			short offx = labOffX[idx];

			short x = labPosInfos[idx][0];
			short y = labPosInfos[idx][1];
			short w = labPosInfos[idx][2];
			short h = labPosInfos[idx][3];

			int spH = BaseRes.getResWidth(RESID_TYPE[resTypes[idx]][1], i);
			int spr = BaseRes.getResHeight(RESID_TYPE[resTypes[idx]][1], i);

			// Type 37 takes its arrow size from resource 8527 instead of the RESID_TYPE row.
			if (tabTypes[idx] == 37)
			{
				spH = BaseRes.getResWidth(8527, i);
				spr = BaseRes.getResHeight(8527, i);
			}

			// 是否画左右箭头
			boolean drawLr = isHaveLr(idx);
			int tabshowW = tabShowW[idx] - 4;

			if (drawLr)
				tabshowW -= spH * 2;

			// Visible width shrinks by the arrow width plus 2 for each arrow shown. With tabShowW
			// 200 and an arrow 12 wide, showing both arrows leaves 172.
			int showW = tabShowW[idx];

			if (isDrawLeftArrow(idx))
			{
				showW -= spH + 2;
			}

			if (isDrawRightArrow(idx))
			{
				showW -= spH + 2;
			}

			int tabH = UtilAPI.getButtonHeight(tabTypes[idx]);
			int t_y = y - 4;
			int t_h = spr + 6;
			int t_x = x;

			if (tabTypes[idx] == 37 && drawLr && isDrawLeftArrow(idx))
			{
				t_x += spH + 2;
			}

			// When buttons are taller than the arrow, the clip height follows the button, and spr
			// = tabH makes the centring offset (spr - tabH) / 2 zero.
			if (tabH > spr)
			{
				t_h = tabH + 4;
				spr = tabH;
			}

			int t_clip[] = BasePaint.getClip();
			BasePaint.setClip(t_x, t_y, showW, t_h);

			int tmpx = 0;

			for (i = 0; i < tabNum; i++)
			{
				int tabHx = getSelTabWidth(idx, i);
				// tmpx adds a 4 px gap after each drawn tab except with type 37, so the third
				// visible tab lands 8 px right of its tabPos.
				int dx = tabPos[idx][i] - offx + tmpx;
				if (dx + tabHx >= x && dx < x + showW)
				{
					int ty = 0;
					if (i == selIdx)
					{
						ty = 2;
					}
					if (null != resList[i])
					{
						UtilAPI.drawButton(dx, (spr - tabH) / 2 + y - ty, tabTypes[idx], tabHx, resList[i][0], false);
					}
					else
					{
						UtilAPI.drawButton(dx, (spr - tabH) / 2 + y - ty, tabTypes[idx], tabHx, labDecs[idx][i], false);
					}

					// The selected image tab gets its element 1 drawn over the normal image.
					if (i == selIdx && null != resList[i])
					{
						UtilAPI.drawButton(dx, (spr - tabH) / 2 + y - ty, tabTypes[idx], tabHx, resList[i][1], true);
					}

					if (tabTypes[idx] == 37)
					{
					}
					else
					{
						tmpx += 4;
					}
				}
			}

			BasePaint.setClip(t_clip[0], t_clip[1], t_clip[2], t_clip[3]);

			short arrowType = RESID_TYPE[resTypes[idx]][1];

			// This renderer draws arrows only for type 37, placed inside the strip at each end.
			if (tabTypes[idx] == 37)
			{
				if (isDrawLeftArrow(idx))
				{
					BaseRes.drawPng(8527, x + 2, y + (UtilAPI.getButtonHeight(tabTypes[idx]) - BaseRes.getResHeight(8527, 0)) / 2, 0);
				}

				if (isDrawRightArrow(idx))
				{
					BaseRes.drawPng(8527, tabShowW[idx] + x - spH - 2, y + (UtilAPI.getButtonHeight(tabTypes[idx]) - BaseRes.getResHeight(8527, 0)) / 2, 2);
				}
			}
		}
	}

	/**
	 * 获得标签索引
	 * 
	 * @param tit
	 * @return
	 */
	private static int getIdx(String tit)
	{
		// Linear search by equals; returns -1 before init, after destroy, or when no slot has the
		// name.
		if (null != labNames)
		{
			for (int i = 0; i < labNames.length; i++)
			{
				if (null != labNames[i] && tit.equals(labNames[i]))
				{
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	private static int getSelTabHeight(int idx, int i)
	{
		int result = UtilAPI.getButtonHeight(tabTypesIdx[idx][i]);
		return result;
	}

	private static int getSelTabWidth(int idx, int i)
	{
		// Default width is resource 1964's width, and type 19 keeps it. Type 40 uses the tab's own
		// button image, and type 37 uses button 37 plus 4. Other image tabs use their own button
		// plus 3, and text tabs use the text width plus 3 when that is wider. Example: with a 60
		// px default and a 70 px label, the result is 73.
		int result = BaseRes.getResWidth(1964, 0);

		if (tabTypes[idx] == 19)
		{
		}
		else if (tabTypes[idx] == 40)
		{
			result = BaseRes.getResWidth(UtilAPI.buttonRess[tabTypesIdx[idx][i]][0], 0);
		}
		else if (tabTypes[idx] == 37)
		{
			result = BaseRes.getResWidth(UtilAPI.buttonRess[37][0], 0) + 4;
		}
		else
		{
			if (null != labRess[idx][i])
			{
				result = BaseRes.getResWidth(UtilAPI.buttonRess[tabTypesIdx[idx][i]][0], 0) + 3;
			}
			else
			{
				int wx = 3 + BasePaint.getStringWidth(labDecs[idx][i]);
				if (wx >= result)
				{
					result = wx;
				}
			}
		}
		return result;
	}

	public static int getSelectIdx(String tit)
	{
		// Returns -1 for an unknown name.
		int result = -1;
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			result = labSelectIdx[idx];
		}
		return result;
	}

	/**
	 * 获取标签数
	 * 
	 * @param idx
	 * @return
	 */
	private static int getTabNum(int idx)
	{
		// Counts entries up to the first one with neither resource nor text, and returns 0 for a
		// slot with no tabs. Callers read entry count - 1, so a slot needs at least one tab before
		// draw or run.
		short[][] resList = labRess[idx];
		int i = 0;
		for (; i < resList.length; i++)
		{
			if (null == resList[i] && null == labDecs[idx][i])
			{
				break;
			}
		}
		return i;
	}

	private static int getTabNum(String tit)
	{
		int result = 0;
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			result = getTabNum(idx);
		}
		return result;
	}

	private static void init()
	{
		// Allocates every per-slot array at LAB_MAX; newLablePanel calls this lazily while
		// labNames is null.
		labNames = new String[LAB_MAX];
		labPosInfos = new short[LAB_MAX][];
		labRess = new short[LAB_MAX][][];
		labDecs = new String[LAB_MAX][];
		labSelectIdx = new byte[LAB_MAX];
		labOffX = new short[LAB_MAX];
		tabPos = new short[LAB_MAX][];
		tabTypes = new byte[LAB_MAX];
		resTypes = new byte[LAB_MAX];
		tabBoxTypes = new byte[LAB_MAX];
		isUseBufferImage = (BaseExt.getCurPatForm() != 0);

		bakBoxImageType = new byte[LAB_MAX];
		tabShowW = new short[LAB_MAX];
		tabTypesIdx = new byte[LAB_MAX][];

		for (int i = 0; i < LAB_MAX; i++)
		{
			bakBoxImageType[i] = -1;
		}

		IsHorizontalShow = new boolean[LAB_MAX];
		IsSecondLable = new boolean[LAB_MAX];

		labspeed = new short[8];
		labspeedcount = -1;
	}

	/**
	 * 是否画左箭头
	 * 
	 * @param idx
	 * @return
	 */
	private static boolean isDrawLeftArrow(int idx)
	{
		// Any positive scroll offset shows the left arrow.
		return labOffX[idx] > 0;
	}

	/**
	 * 是否画右箭头
	 * 
	 * @param idx
	 * @return
	 */
	private static boolean isDrawRightArrow(int idx)
	{
		boolean result = false;

		// The right arrow shows while the last tab's scrolled right edge passes the visible
		// strip's right edge. Example: with x 0, tabShowW 200, an arrow 10 wide and overflow, the
		// limit is 12 + 176 = 188. A last tab at 190, 50 wide, with offset 40 reaches 200 and
		// shows the arrow.
		int tabnum = getTabNum(idx);
		short t_offx = labOffX[idx];

		short x = labPosInfos[idx][0];
		short w = labPosInfos[idx][2];
		int spH = BaseRes.getResWidth(RESID_TYPE[resTypes[idx]][1], 0);
		int spr = BaseRes.getResHeight(RESID_TYPE[resTypes[idx]][1], 0);

		if (tabTypes[idx] == 37)
		{
		}

		// 是否画左右箭头
		boolean drawLr = isHaveLr(idx);
		int tabshowW = tabShowW[idx] - 4;

		if (drawLr)
			tabshowW -= spH * 2;

		int tabshowx = x + 2;

		if (drawLr)
			tabshowx += spH;

		short tx = tabPos[idx][tabnum - 1];
		int tw = getSelTabWidth(idx, tabnum - 1);

		if (tx + tw - t_offx > tabshowW + tabshowx)
		{
			result = true;
		}

		return result;
	}

	/**
	 * 标签总宽度是否超出显示宽度
	 * 
	 * @param idx
	 * @return
	 */
	private static boolean isHaveLr(int idx)
	{
		boolean result = false;

		// Overflow test that ignores scrolling: it measures the last tab's right edge relative to
		// the slot's x against tabShowW - 4. Example: a last tab at x + 150, 60 wide, gives 210,
		// which exceeds 196 for a 200 px strip.
		int tabnum = getTabNum(idx);
		int tabshowW = tabShowW[idx] - 4;

		int btnX = tabPos[idx][tabnum - 1] - labPosInfos[idx][0];
		int btnW = getSelTabWidth(idx, tabnum - 1);

		if (btnX + btnW > tabshowW)
		{
			result = true;
		}
		return result;
	}

	public static boolean newLablePanel(String tit, short[] pos)
	{
		boolean result = false;
		if (null == labNames)
		{
			init();
		}

		// An existing name leaves its slot untouched and returns false.
		int idx = getIdx(tit);
		if (idx < 0)
		{
			for (int i = 0; i < labNames.length; i++)
			{
				if (null != labNames[i])
				{
					continue;
				}

				labNames[i] = tit;
				labPosInfos[i] = pos;
				labRess[i] = new short[TAB_MAX][];
				labDecs[i] = new String[TAB_MAX];
				tabTypesIdx[i] = new byte[TAB_MAX];
				tabPos[i] = new short[TAB_MAX];
				tabTypes[i] = 0;
				// Defaults: tab type 0, box type 23, RESID_TYPE row 0.
				tabBoxTypes[i] = 23;
				resTypes[i] = 0;
				tabShowW[i] = pos[2];

				IsHorizontalShow[i] = false;
				IsSecondLable[i] = false;

				result = true;
				break;
			}

			if (!result)
			{
				BaseUtil.println("添加标签面板缓冲区溢出！");
			}
		}
		return result;
	}

	/**
	 * 新建标签
	 * 
	 * @param tit
	 * @param pos
	 * @param resType RESID_TYPE 中的索引
	 * @return
	 */
	public static boolean newLablePanel(String tit, short[] pos, int resType)
	{
		boolean result = false;
		if (null == labNames)
		{
			init();
		}

		int idx = getIdx(tit);
		if (idx < 0)
		{
			for (int i = 0; i < labNames.length; i++)
			{
				if (null != labNames[i])
				{
					continue;
				}

				labNames[i] = tit;
				labPosInfos[i] = pos;
				labRess[i] = new short[TAB_MAX][];
				labDecs[i] = new String[TAB_MAX];
				tabPos[i] = new short[TAB_MAX];
				// resType must be a valid RESID_TYPE row; elements 0 and 2 become the slot's tab
				// type and box type.
				tabTypes[i] = (byte) RESID_TYPE[resType][0];
				tabBoxTypes[i] = (byte) RESID_TYPE[resType][2];
				tabTypesIdx[i] = new byte[TAB_MAX];
				tabShowW[i] = pos[2];
				resTypes[i] = (byte) (resType);

				IsHorizontalShow[i] = false;
				IsSecondLable[i] = false;

				result = true;
				break;
			}

			if (!result)
			{
				BaseUtil.println("添加标签面板缓冲区溢出！");
			}
		}
		return result;
	}

	/**
	 * 登录界面面板 标签
	 * 
	 * @param tit
	 * @param pos
	 * @return
	 */
	public static boolean newLoginLablePanel(String tit, short[] pos)
	{
		boolean result = false;
		if (null == labNames)
		{
			init();
		}

		int idx = getIdx(tit);
		if (idx < 0)
		{
			for (int i = 0; i < labNames.length; i++)
			{
				if (null != labNames[i])
				{
					continue;
				}

				labNames[i] = tit;
				labPosInfos[i] = pos;
				labRess[i] = new short[TAB_MAX][];
				labDecs[i] = new String[TAB_MAX];
				tabTypesIdx[i] = new byte[TAB_MAX];
				tabPos[i] = new short[TAB_MAX];
				// Fixed tab type 30 and box type 14.
				tabTypes[i] = 30;
				tabBoxTypes[i] = 14;
				tabShowW[i] = pos[2];

				IsHorizontalShow[i] = false;
				IsSecondLable[i] = false;

				result = true;
				break;
			}

			if (!result)
			{
				BaseUtil.println("添加标签面板缓冲区溢出！");
			}
		}
		return result;
	}

	public static void resetTabRes()
	{
	}

	public static int run(String tit, int event)
	{
		// Returns -1 for an unknown name and 0 otherwise. Bit 1 of event enables key handling and
		// bit 2 enables pointer handling.
		int idx = getIdx(tit);

		if (idx < 0)
		{
			return -1;
		}

		if (IsHorizontalShow[idx])
		{
			return runHorizon(idx, tit, event);
		}
		setTabPos(tit);

		byte selIdx = labSelectIdx[idx];

		int tabNum = getTabNum(tit);

		short x = labPosInfos[idx][0];
		short w = labPosInfos[idx][2];
		int spH = BaseRes.getResWidth(RESID_TYPE[resTypes[idx]][1], 0);
		int spr = BaseRes.getResHeight(RESID_TYPE[resTypes[idx]][1], 0);

		if (tabTypes[idx] == 37)
		{
			spH = BaseRes.getResWidth(8527, 0);
			spr = BaseRes.getResHeight(8527, 0);
		}

		// 是否画左右箭头
		boolean drawLr = isHaveLr(idx);
		int tabshowW = tabShowW[idx] - (drawLr ? spH * 2 : 0) - 4;
		int tabshowx = x + (drawLr ? spH : 0) + 2;

		// Advances an arrow scroll one step per call. It stops at offset 0, or where the last
		// tab's right edge meets the strip's right edge, or after all eight steps.
		if (labspeedcount >= 0)
		{
			labOffX[idx] += labspeed[labspeedcount];

			int tabHx = getSelTabWidth(idx, tabNum - 1);

			if (labOffX[idx] < 0)
			{
				labOffX[idx] = 0;
				labspeedcount = -1;
			}
			else if ((tabPos[idx][tabNum - 1] + tabHx - labOffX[idx]) < tabshowx + tabshowW)
			{
				labOffX[idx] = (short) (tabPos[idx][tabNum - 1] + tabHx - tabshowx - tabshowW + 0);
				labspeedcount = -1;
			}

			if (labspeedcount != -1)
			{
				labspeedcount++;
				if (labspeedcount >= labspeed.length)
				{
					labspeedcount = -1;
				}
			}
		}

		// Holding a key counts like a single press each frame, so the selection keeps moving while
		// the key is held.
		int holdKey = 0;

		// 按住左右键
		if (BaseInput.isSteadyKeyPressed(4))
		{
			holdKey = 1;
		}
		else if (BaseInput.isSteadyKeyPressed(8))
		{
			holdKey = 2;
		}

		if (0 != (event & 1) && (BaseInput.isSingleKeyPressed(4) || holdKey == 1))
		{
			// Moving left scrolls just enough to bring the new tab's left edge to tabshowx.
			if (selIdx > 0)
			{
				int newSel = selIdx - 1;
				if (tabPos[idx][newSel] - labOffX[idx] < tabshowx)
				{
					labOffX[idx] = (short) (tabPos[idx][newSel] - tabshowx);
				}

				labSelectIdx[idx]--;
				labspeedcount = -1;
			}
			// Clears input so the same press is not handled again.
			BaseInput.clearState();
		}
		else if (0 != (event & 1) && (BaseInput.isSingleKeyPressed(8) || holdKey == 2))
		{
			// Moving right scrolls just enough to bring the new tab's right edge to the strip's
			// right edge.
			if (selIdx < tabNum - 1)
			{
				int newSel = selIdx + 1;
				int tabHx = getSelTabWidth(idx, newSel);

				if ((tabPos[idx][newSel]) + tabHx - labOffX[idx] > tabshowx + tabshowW)
				{
					labOffX[idx] = (short) (tabPos[idx][newSel] + tabHx - tabshowx - tabshowW + 0);
				}

				labSelectIdx[idx]++;

				labspeedcount = -1;
			}

			BaseInput.clearState();
		}
		else if (0 != (event & 2))
		{

			// Drag scrolling applies only while tabs overflow, within a band extending half an
			// arrow height above the strip.
			if (drawLr && BaseInput.isPointerAction(8, labPosInfos[idx][0], labPosInfos[idx][1] - spr / 2, labPosInfos[idx][2], spr * 2))
			{
				int pointx = BaseInput.getPointX();
				int pointy = BaseInput.getPointY();

				// tempPointX is -1 when no drag is in progress. The first contact frame only
				// records the point and picks the tab pressed. Later frames scroll by the pointer
				// delta, so dragging left by 5 px raises the offset by 5.
				if (tempPointX == -1)
				{
					tempPointX = pointx;

					for (int i = 0; i < tabNum; i++)
					{
						int tabHx = getSelTabWidth(idx, i);
						int res = BaseUtil.inField(BaseInput.getPointReleasePos()[2], BaseInput.getPointReleasePos()[3], 2, 2, tabPos[idx][i] - labOffX[idx], labPosInfos[idx][1] - 5, tabHx, spr + 10);
						if (res != 1)
						{
							labSelectIdx[idx] = (byte) i;
							break;
						}
					}
				}
				else
				{
					// Scrolls by the pointer delta, then clamps at 0 and at the offset that aligns
					// the last tab with the strip's right edge.
					int tx = tempPointX - pointx;
					labOffX[idx] += tx;
					if (labOffX[idx] < 0)
					{
						labOffX[idx] = 0;
					}

					int lastTab = tabNum - 1;

					int tabHx = getSelTabWidth(idx, lastTab);

					if ((tabPos[idx][lastTab] + tabHx - labOffX[idx]) < tabshowx + tabshowW)
					{
						labOffX[idx] = (short) (tabPos[idx][lastTab] + tabHx - tabshowx - tabshowW + 0);
					}

					tempPointX = pointx;
				}
			}
			else
			{
				// Any other pointer state ends a drag.
				tempPointX = -1;

				// A tap inside the strip selects the tab under it and scrolls that tab fully into
				// view. Type 37 uses its button height for the hit band; other types use the arrow
				// height + 10.
				if (BaseInput.isPointAction(1, tabshowx, labPosInfos[idx][1] - 5, tabshowW, tabTypes[idx] == 37 ? UtilAPI.getButtonHeight(37) : spr + 10))
				{
					for (int i = 0; i < tabNum; i++)
					{
						int tabHx = getSelTabWidth(idx, i);

						if (BaseInput.isPointerAction(1, tabPos[idx][i] - labOffX[idx], labPosInfos[idx][1] - 5, tabHx, tabTypes[idx] == 37 ? UtilAPI.getButtonHeight(37) : spr + 10))
						{
							labSelectIdx[idx] = (byte) i;

							if ((tabPos[idx][i] + tabHx - labOffX[idx]) > ((tabshowx + tabshowW)))
							{
								labOffX[idx] = (short) (tabPos[idx][i] + tabHx - tabshowx - tabshowW + 0);
							}
							else if (tabPos[idx][i] - labOffX[idx] < tabshowx)
							{
								labOffX[idx] = (short) (tabPos[idx][i] - tabshowx);
							}
							BaseInput.clearState();
							break;
						}
					}
				}
				else if (drawLr)
				{
					if (BaseInput.isPointerAction(1, labPosInfos[idx][0] - 20, labPosInfos[idx][1] - 5, spH + 26, spr + 10))
					{
						// A tap near the left end starts an eight-step scroll whose steps total 15
						// * speed. Example: offset 90 gives speed -7 and steps summing to -105,
						// which the clamp stops at 0.
						int speed = (-labOffX[idx] / 15) - 1;

						labspeedcount = 0;
						labspeed = new short[] { (short) (speed * 3), (short) (speed * 3), (short) (speed * 2), (short) (speed * 2), (short) (speed * 2), (short) (speed * 1), (short) (speed * 1),
								(short) (speed * 1) };

						BaseInput.clearState();
					}
					else
					{
						if (BaseInput.isPointerAction(1, tabshowx + tabshowW - 6, labPosInfos[idx][1] - 5, spH + 26, spr + 10))
						{
							int tabHx = getSelTabWidth(idx, tabNum - 1);
							// The right-end speed is the remaining scroll / 15 + 1; 60 px
							// remaining gives speed 5 and a 75 px total, which the end clamp cuts
							// back.
							int speed = (tabPos[idx][tabNum - 1] + tabHx - tabshowx - tabshowW + 0 - labOffX[idx]) / 15 + 1;

							labspeedcount = 0;
							labspeed = new short[] { (short) (speed * 3), (short) (speed * 3), (short) (speed * 2), (short) (speed * 2), (short) (speed * 2), (short) (speed * 1), (short) (speed * 1),
									(short) (speed * 1) };

							BaseInput.clearState();
						}
					}
				}
			}
		}

		return 0;
	}

	private static int runHorizon(int idx, String tit, int event)
	{
		setHorizontalTabPos(tit);
		int tabNum = getTabNum(tit);
		int i = 0;

		short x = labPosInfos[idx][0];
		int y = labPosInfos[idx][1];
		y += 5;
		short h = labPosInfos[idx][3];
		// Column mode hit-tests every row with the first tab's width, and handles only taps.
		int tabW = getSelTabWidth(idx, i);

		int resizeX = x + 2;
		// Clears the shared drag state so a drag cannot carry over into strip mode.
		tempPointX = -1;

		if (BaseInput.isPointAction(1, resizeX, y - 5, tabW, h))
		{
			for (i = 0; i < tabNum; i++)
			{
				int tabFontH = getSelTabHeight(idx, i);
				// Row i is hit at y + 5 + i * (height + 3), without the extra 2 px used when
				// drawing.
				if (BaseInput.isPointerAction(1, resizeX, tabFontH * i + y + i * 3, tabW, tabFontH))
				{
					labSelectIdx[idx] = (byte) i;
					BaseInput.clearState();
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * 设置水平放置的标签位置
	 * 
	 * @param tit
	 */
	private static void setHorizontalTabPos(String tit)
	{
		int idx = getIdx(tit);
		// Stores column positions (slot y + i * height) once, while the first entry is still zero.
		if (idx >= 0 && tabPos[idx][0] == 0)
		{
			int tabNum = getTabNum(tit);

			int x = labPosInfos[idx][1];
			for (int i = 0; i < tabNum; i++)
			{
				int tabFontH = getSelTabHeight(idx, i);
				tabPos[idx][i] = (short) (x + tabFontH * i);
			}
		}
	}

	/**
	 * 设置所在的标签索引
	 * 
	 * @param tit
	 * @param i
	 */
	public static void setSelectIdx(String tit, int i)
	{
		// i is not range-checked and must be a valid tab index.
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			setTabPos(tit);

			int tabHx = getSelTabWidth(idx, i);

			short x = labPosInfos[idx][0];
			short w = labPosInfos[idx][2];
			int spH = BaseRes.getResWidth(RESID_TYPE[resTypes[idx]][1], 0);
			int spr = BaseRes.getResHeight(RESID_TYPE[resTypes[idx]][1], 0);

			if (tabTypes[idx] == 37)
			{
				spH = BaseRes.getResWidth(8527, 0);
				spr = BaseRes.getResHeight(8527, 0);
			}

			boolean drawLr = isHaveLr(idx);
			int tabshowW = (tabShowW[idx] - 4 - (drawLr ? spH * 2 : 0));

			int tabshowx = x + (drawLr ? spH : 0) + 2;

			labSelectIdx[idx] = (byte) i;

			// Scrolls the minimum needed to show the whole tab, then clamps at 0 and stops any
			// arrow animation.
			if (tabPos[idx][i] + tabHx - labOffX[idx] > tabshowx + tabshowW)
			{
				labOffX[idx] = (short) (tabPos[idx][i] + tabHx - tabshowx - tabshowW + 0);
			}
			else if (tabPos[idx][i] - labOffX[idx] < tabshowx)
			{
				labOffX[idx] = (short) (tabPos[idx][i] - tabshowx);
			}

			if (labOffX[idx] < 0)
			{
				labOffX[idx] = 0;
			}
			labspeedcount = -1;
		}
	}

	/**
	 * 设置所在的标签位置
	 * 
	 * @param tit
	 */
	private static void setTabPos(String tit)
	{
		int idx = getIdx(tit);
		// Computes positions only while the first entry is zero, so tabs and types should be set
		// before the first draw or run.
		if (idx >= 0 && tabPos[idx][0] == 0)
		{
			int tabnum = getTabNum(tit);

			short x = labPosInfos[idx][0];

			int spH = BaseRes.getResWidth(RESID_TYPE[resTypes[idx]][1], 0);
			int spr = BaseRes.getResHeight(RESID_TYPE[resTypes[idx]][1], 0);

			if (tabTypes[idx] == 37)
			{
				spH = BaseRes.getResWidth(8527, 0);
				spr = BaseRes.getResHeight(8527, 0);
			}

			// Tabs start one arrow width right of x and follow each other with no gap. Example: x
			// 10, an arrow 12 wide and widths 60 and 73 give positions 22 and 82, with the next
			// tab at 155.
			int tabX = x + spH;
			for (int i = 0; i < tabnum; i++)
			{
				int tabHx = getSelTabWidth(idx, i);

				tabPos[idx][i] = (short) tabX;
				tabX += tabHx + 0;
			}
		}
	}

	/**
	 * 设置标签显示宽度
	 * 
	 * @param tit
	 * @param w
	 */
	public static void setTabShowWidth(String tit, int w)
	{
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			// Stored as a short; isHaveLr, the arrow tests and scroll limits read it on their next
			// call.
			tabShowW[idx] = (short) w;
		}
	}

	public static void setTabType(String tit, int type, int boxType)
	{
		int idx = getIdx(tit);
		if (idx >= 0)
		{
			// Changes tab widths, but positions already computed by setTabPos stay as they are.
			tabTypes[idx] = (byte) type;
			tabBoxTypes[idx] = (byte) boxType;
		}
	}
}
