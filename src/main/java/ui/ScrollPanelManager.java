/*
 * Manages up to 25 named tab panels, stored as parallel static arrays indexed by slot, with each
 * panel's title used as its lookup key in indexOf. A caller registers a panel through one of the
 * add*Panel methods, which allocate storage on first use, and fills it with addItem calls. Each
 * frame the caller then calls handleInput and either drawPanel or drawTextPanel. Item x positions
 * are computed once by layoutItems and cached, and scrollOffset is subtracted from them so the
 * selected item stays inside the window between the arrow areas. Panels flagged compact stack
 * their items vertically instead, and a single scroll animation (scrollSteps and activeScrollStep)
 * is shared by all panels.
 */
package ui;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.TipPanel;

public class ScrollPanelManager
{
	
	public static final int MAX_PANELS = 25;		//最大允许创建面板数
	public static final int MAX_ITEMS = 20;		//面板最大允许的项目数
	public static String[] titles;				//标签面板标题
	public static short[][] rects;				//标签面板矩形区域
	public static short[][][] items;				//标签面板项目数组
	public static String[][] labels;				//标签面板项目字符串
	/**
	 * Byte per panel; it fits because a panel holds at most MAX_ITEMS entries.
	 */
	public static byte[] selectedIndex;			//标签面板选中项目
	/**
	 * Pixels subtracted from every cached item x; the input handlers keep it at zero or above.
	 */
	public static short[] scrollOffset;				//标签面板偏移量
	/**
	 * Eight per-call deltas that handleInput adds to scrollOffset in turn while an animated scroll
	 * runs.
	 */
	public static short[] scrollSteps;   				//步进值表
	/**
	 * -1 means no animation is running; otherwise it is the next scrollSteps entry to apply.
	 */
	public static short activeScrollStep;            //当前步进索引
	/**
	 * Cached absolute x of each item (y for compact panels); a zero first entry means the panel
	 * has not been laid out yet.
	 */
	public static short[][] itemPositions;           //项目坐标位置表
    /**
     * Row of typeTable whose column 1 gives the arrow image used for widths and drawing.
     */
    public static byte[] panelKind;                  //面板类型
	/**
	 * Item style code passed to TipPanel; the values 19, 37 and 40 change how itemWidth measures
	 * an item.
	 */
	public static byte[] cellKind;
	public static byte[] tint;					    //标签面板背景样式
	public static short[] panelWidths;			    //标签面板实际宽度
	/**
	 * When true, drawPanel and handleInput divert to the vertical compact variants; set through
	 * addItemFlagged.
	 */
	public static boolean[] compactFlags;
	/**
	 * Makes drawCompact use background style 31 instead of the panel's tint.
	 */
	public static boolean[] highlighted;
    public static boolean useAltLayout;
	public static byte[] anchor;
	public static byte[][] itemIcons;					 //项目资源索引表
	/**
	 * -1 means no drag is in progress; one value is shared by all panels.
	 */
	public static int dragX;					 //拖动起始坐标
	//=========================主控=========================
    //空操作
	public static void touch()
	{		
	}
	//=========================存储区=========================
	//初始化标签面板管理器存储区
	public static void initStorage()
	{
		// Only the per-panel outer arrays are made here; each panel's item rows are allocated when
		// it is added.
		titles = new String[MAX_PANELS];
		rects = new short[MAX_PANELS][];
		items = new short[MAX_PANELS][][];
		labels = new String[MAX_PANELS][];
	    selectedIndex = new byte [MAX_PANELS];
		cellKind = new byte [MAX_PANELS];
		itemPositions = new short [MAX_PANELS][];
		scrollOffset=new short[MAX_PANELS]; 
        panelKind=new byte[MAX_PANELS];
		tint = new byte[MAX_PANELS];
        useAltLayout = (BaseExt.getCurPatForm() != 0);
		anchor = new byte[MAX_PANELS];
		panelWidths = new short[MAX_PANELS];
		itemIcons = new byte[MAX_PANELS][];
		// -1 marks every anchor as unset, the same value removePanel restores.
		for (int i=0;i<MAX_PANELS;i++)
			anchor[i]=-1;
		
		compactFlags = new boolean[MAX_PANELS];
		highlighted = new boolean[MAX_PANELS];
		
		// Eight steps matches the three-speed pattern handleInput writes when an arrow is tapped.
		scrollSteps=new short[8];
        activeScrollStep=-1;
	}
	//==================标签面板操作接口========================

	public static short[][] typeTable=new short[][]
	{
		{4,1876,4},//0
		{40,7792,4},
		{43, -1,4},
		{44, -1,4},
		
	};
	/**
	 * Places items left to right, starting after the left arrow width and putting each item right
	 * after the previous one. For example, with rect x 10, arrow width 8 and widths 30 and 40, the
	 * positions are 18 and 48.
	 */
	public static void layoutItems(String key)
	{
		int index = indexOf(key);
		if (index < 0) return;
		// The positions are computed once per panel; later calls reuse the cached values.
		if (itemPositions[index][0] != 0) return;

		int count = countItems(key);
		int startX = rects[index][0];
		int checkW = BaseRes.getResWidth(typeTable[panelKind[index]][1], 0);
		int currentOffset = checkW;
		BaseRes.getResHeight(typeTable[panelKind[index]][1], 0);

		// Style 37 panels reserve the width of image 8527 instead of the typeTable arrow.
		if (cellKind[index] == 37)
		{
			checkW = BaseRes.getResWidth(8527, 0);
			BaseRes.getResHeight(8527, 0);
			currentOffset = checkW;
		}

		startX = startX + currentOffset;
		for (int i = 0; i < count; i++)
		{
			int itemW = itemWidth(index, i);
			itemPositions[index][i] = (short)startX;
			startX += (itemW + 0);
		}
	}
    //设置面板宽度
    
	public static void setWidth(String key, int width)
	{
		int index = indexOf(key);
		if (index < 0) return;
		panelWidths[index] = (short) width;
	}
    //设置标签面板差异化显示
    public static void setStyle(String key,int type,int color)
    {
		int index = indexOf(key);
		if (index < 0) return;
		cellKind[index] = (byte) type;
		tint[index] = (byte) color;
    }
	/**
	 * Only drawCompact reads this flag; it stays set until removePanel.
	 */
	public static void highlight(String key)
	{
		int index = indexOf(key);
		if (index < 0) return;
		highlighted[index] = true;
	}
	
    //标签添加项目
	public static void addItem(String key, short[] frames, String text)
	{
		int index = indexOf(key);
		if (index < 0) return;
		for (int i = 0; i < items[index].length; i++)
		{
			if (items[index][i] != null || labels[index][i] != null) continue;
			items[index][i] = frames;
			labels[index][i] = text;
			itemIcons[index][i] = 0;
			// Chooses the button style: 0 when the frame width plus 6 fits the panel's item width,
			// else 23 if it fits style 23's width, else 24.
			if (BaseRes.getResWidth(frames[0], 0) + 6 > TipPanel.getItemWidth(cellKind[index]))
			{
				if (BaseRes.getResWidth(frames[0], 0) + 6 > TipPanel.getItemWidth(23))
				{
					itemIcons[index][i] = 24;
				}
				else
				{
					itemIcons[index][i] = 23;
				}
			}
			
			return;
		}
	}	
	
	/**
	 * flag is applied to the whole panel on every call, so the last call decides the layout; icon
	 * is stored as given, with no width check.
	 */
	public static void addItemFlagged(String key, short[] frames, String text,boolean flag,byte icon)
	{
		int index = indexOf(key);
		if (index < 0) return;
		compactFlags[index] = flag;
		for (int i = 0; i < items[index].length; i++)
		{
			if (items[index][i] != null || labels[index][i] != null) continue;
			items[index][i] = frames;
			labels[index][i] = text;
			itemIcons[index][i] = icon;
			return;
		}
	}
	
	/**
	 * Frees the slot for reuse by the add methods, which overwrite cellKind and tint themselves.
	 * Any running scroll animation is cancelled even when the key is not found.
	 */
	public static void removePanel(String key)
	{
		int index = indexOf(key);
		if (index >= 0)
		{
			titles[index] = null;
			rects[index] = null;
			items[index] = null;
			labels[index] = null;
			itemIcons[index] = null;
			selectedIndex [index]=0;
			scrollOffset[index]=0;
			itemPositions[index]=null;
			anchor[index]=-1;
			panelWidths[index]=0;
			panelKind[index]=0;
			compactFlags[index] = false;
			highlighted[index] = false;
		}
		activeScrollStep=-1;
	}
	/**
	 * After this, indexOf returns -1 for every key, so most calls do nothing until an add method
	 * rebuilds storage.
	 */
	public static void reset()
	{
		titles = null;
		rects = null;
		items = null;
		labels = null;
		itemIcons = null;
		selectedIndex = null;
		scrollOffset = null;
		itemPositions = null;
		anchor = null;
		anchor = null;
		cellKind = null;
		tint = null;
		panelWidths = null;
		panelKind = null;
		anchor = null;
		panelKind = null;
		scrollSteps = null;
		anchor = null;
		compactFlags = null;
		highlighted = null;
		activeScrollStep = -1;
	}
	
    //绘制标签面板
	public static void drawPanel(String key)
	{
		int index = indexOf(key);
		if (index < 0) return;
		if(compactFlags[index]) { drawCompact(index,key); return; }
		layoutItems(key);
		
		int count = countItems(key);
		short[][] list = items[index];
		byte current = selectedIndex[index];
		short offset = scrollOffset[index];
		// A negative offset is only treated as zero locally; the stored value is not changed.
		if(offset < 0) offset = 0;

		short rx = rects[index][0];
		int ry = rects[index][1];
		short rw = rects[index][2];
		int rh = rects[index][3];
		BaseRes.getResWidth(TipPanel.resTable[itemIcons[index][0]][0], 0);
		// The bar height comes from the first item's icon, so the panel needs at least one item.
		int barH = BaseRes.getResHeight(TipPanel.resTable[itemIcons[index][0]][0], 0);
		boolean overflowing = isOverflowing(index);
		if(overflowing) BaseRes.getResWidth(typeTable[0][1], 0);
		if(overflowing) BaseRes.getResWidth(typeTable[0][1], 0);
		// The window excludes two arrow widths plus 4. For example, width 200 with arrow 10 gives
		// viewW 176 and firstX rx+12.
		int viewW = panelWidths[index]-(BaseRes.getResWidth(typeTable[0][1], 0)*2+4);
		int firstX = rx + BaseRes.getResWidth(typeTable[0][1], 0)+2;
				
		int[] clip = BasePaint.getClip();
		int contentY = ry + barH;
		int contentH = rh - barH;
		BasePaint.setClip(rx, contentY, rw, contentH);
		// Centres image 7966 in the content area beneath the bar.
		BaseRes.drawPng(7966, rx+1+(rw-4 - BaseRes.getResWidth(7966, 0))/2, contentY+1 + (rh-4  - BaseRes.getResHeight(7966, 0))/2, 0);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		TipPanel.drawPanelBackground(tint[index], rx, contentY, rw, contentH+2);
		
		clip = BasePaint.getClip();
		BasePaint.setClip(firstX-2,ry-4, viewW+4, (barH+4));
		
		int itemH = TipPanel.getItemHeight(itemIcons[index][0]);
		//绘制内容项
		for(int i=0; i<count; i++)
		{
			// The selected item is skipped here and drawn last so it stays on top.
			if(current == i) continue;
			int w = itemWidth(index, i);
			int x = itemPositions[index][i]-offset;
			// Items lying wholly outside the window are skipped before drawing.
			if(x + w < firstX || x >= firstX+viewW) continue;
			if(list[i] != null) 
			{
                TipPanel.drawButtonBox(itemIcons[index][i], x, ry-1, list[i][0], 0);
			}
		}		
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		//绘制左右光标
		if(isScrolled(index))
		{
			BaseRes.drawPng(typeTable[panelKind[index]][1], rx - 2, ry + 5, 0);
			
		}
		if(canScrollRight(index))
		{
			BaseRes.drawPng(typeTable[panelKind[index]][1], rx + panelWidths[index] - (BaseRes.getResWidth(typeTable[0][1], 0)-2), ry + 5, 2);
			
		}
		
		// Widens the clip by 4 on each side and makes it 10 taller, so the raised selected button
		// is not cut off.
		firstX-=4;
		viewW+=8;
		barH+=10;
		
		
		BasePaint.setClip(firstX,ry-4, viewW, (barH));
			
		// A selected item with frames draws its second frame in state 2; one without frames draws
		// its text label in its place.
		if(list[current] != null) 
		{
			int x = itemPositions[index][current]-offset;
            TipPanel.drawButtonBox(itemIcons[index][current], x, contentY - itemH - 1, list[current][1], 2);
		}
		else
		{
            int x = itemPositions[index][current]-offset;
            TipPanel.drawLabel(x, contentY - itemH - 1, cellKind[index], itemWidth(index, current), labels[index][current],true);
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);		
	}
	
	/**
	 * Stacks items vertically, with item i at rect y+5+i*(h+3). For example, rect y 100 and h 20
	 * put item 2 at 151, drawn 2 lower at 153. Every item must have frames.
	 */
	public static void drawCompact(int index,String key)
	{
		layoutCompact(key);
		
		int count = countItems(key);
		short[][] list = items[index];
		byte cur = selectedIndex[index];
		short rx = rects[index][0];
		int ry = rects[index][1] + 5;
		short rw = rects[index][2];
		short rh = rects[index][3];
		int barW = BaseRes.getResWidth(TipPanel.resTable[itemIcons[index][0]][0], 0);
	
		int[] prev = BasePaint.getClip();
		int dx = rx + barW;
		int tx = dx + 2;
		int ty = ry - 5;
		int viewW = rw - barW;
		
		BasePaint.setClip(tx, ty, viewW, rh);
		{
			BaseRes.drawPng(7966, tx, ty, 0);
		}
		BasePaint.setClip(prev[0], prev[1], prev[2], prev[3]);
		
	
		if (highlighted[index])
			TipPanel.drawPanelBackground(31, dx - 1, ty, viewW + 4, rh);
		else
			TipPanel.drawPanelBackground(tint[index], dx - 1, ty, viewW + 4, rh);
		
		for (int i = 0; i < count; i++)
		{
			int h = itemHeight(index, i);
			int iy = ry + i * h + i * 3;
			if (cur == i)
				TipPanel.drawButtonBox(itemIcons[index][i], rx, iy + 2, list[i][1], 2);
			else
				TipPanel.drawButtonBox(itemIcons[index][i], rx, iy + 2, list[i][0], 0);
		}
	}
	
    //绘制文字标签面板
	public static void drawTextPanel(String key)
	{
		int index = indexOf(key);
		if (index < 0) return;
		layoutItems(key);
		
		int count = countItems(key);
		short[][] list = items[index];
		byte current = selectedIndex[index];
		short offset = scrollOffset[index];
		short rx = rects[index][0];
		short ry = rects[index][1];
		int arrowW = BaseRes.getResWidth(typeTable[panelKind[index]][1], 0);
		int arrowH = BaseRes.getResHeight(typeTable[panelKind[index]][1], 0);
		if (cellKind[index] == 37)
		{
			arrowW = BaseRes.getResWidth(8527, 0);
			arrowH = BaseRes.getResHeight(8527, 0);
		}
		boolean overflowing = isOverflowing(index);
		int viewW = panelWidths[index];
		if (isScrolled(index)) viewW -= arrowW + 2;
		if (canScrollRight(index)) viewW -= arrowW + 2;
		int textH = TipPanel.getItemHeight(cellKind[index]);
		int clipY = ry - 4;
		int clipH = arrowH + 6;
		// The clip is moved past the left arrow only for style 37 panels that overflow and are
		// scrolled.
		int clipX = cellKind[index] == 37 && overflowing && isScrolled(index) ? rx + arrowW + 2 : rx;
		// When the text is taller than the arrow, the clip and the vertical centring use the text
		// height.
		if (textH > arrowH)
		{
			clipH = textH + 4;
			arrowH = textH;
		}
		
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(clipX, clipY, viewW, clipH);
		//非37类型的项目之间额外留出间距
		int gap = 0;
		for (int i = 0; i < count; i++)
		{
			int w = itemWidth(index, i);
			// gap grows by 4 for each drawn item in panels other than style 37, so the third
			// visible item is shifted 8 pixels.
			int x = itemPositions[index][i] - offset + gap;
			if (x + w >= rx && x < rx + viewW)
			{
				// The selected tab is raised 2 pixels above the others.
				int lift = (i == current) ? 2 : 0;
				int y = ry + (arrowH - textH) / 2 - lift;
				if (list[i] != null)
					TipPanel.drawIconLabel(x, y, cellKind[index], w, list[i][0], false);
				else
					TipPanel.drawLabel(x, y, cellKind[index], w, labels[index][i], false);
				// The selected item is drawn a second time, in its selected state, over its normal
				// rendering.
				if (i == current && list[i] != null)
					TipPanel.drawIconLabel(x, y, cellKind[index], w, list[i][1], true);
				else if (i == current)
					TipPanel.drawLabel(x, y, cellKind[index], w, labels[index][i], true);
				if (cellKind[index] != 37)
					gap += 4;
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		//绘制左右光标
		if (cellKind[index] == 37)
		{
			if (isScrolled(index))
				BaseRes.drawPng(8527, rx + 2, (TipPanel.getItemHeight(cellKind[index]) - BaseRes.getResHeight(8527, 0)) / 2 + ry, 0);
			if (canScrollRight(index))
				BaseRes.drawPng(8527, rx + panelWidths[index] - arrowW - 2,
						ry + (TipPanel.getItemHeight(cellKind[index]) - BaseRes.getResHeight(8527, 0)) / 2, 2);
		}
	}
	
    //查找标签面板索引
	public static int indexOf(String title)
	{
		if (titles == null) return -1;
		for (int i = 0; i < titles.length; i++)
		{
			if (titles[i] == null) continue;
			if (!title.equals(titles[i])) continue;
			return i;
		}
		return -1;
	}
	
	public static int itemHeight(int index, int i)
	{
		int h = TipPanel.getItemHeight(itemIcons[index][i]);
		return h;
	}
	
	/**
	 * Default width is that of image 1964, and style 19 always uses it. Style 40 uses the icon
	 * width, style 37 a fixed width plus 4, an item with frames its icon width plus 3, and a text
	 * item its text width plus 3 but never less than the default.
	 */
	public static int itemWidth(int index, int i)
	{
        int w=BaseRes.getResWidth(1964 , 0);
		
		if (cellKind[index] != 19) 
		{
			if(cellKind[index] == 40) 
				w = BaseRes.getResWidth(TipPanel.resTable[itemIcons[index][i]][0], 0);
			else if(cellKind[index] == 37)
				w = BaseRes.getResWidth(TipPanel.resTable[37][0], 0)+4;
			else if(items[index][i] != null) 
				w = BaseRes.getResWidth(TipPanel.resTable[itemIcons[index][i]][0], 0)+3;
			else 
            {
                int sW = BasePaint.getStringWidth(labels[index][i])+3;
                if(sW >= w) w = sW;
            }
		}
		return w;
	}
	
    //获取选择项目索引
	public static int getSelected(String key)
	{
		int index = indexOf(key);
		if (index >= 0) return selectedIndex[index];
		return -1;
	}
	
    //统计标签数量
	public static int countSlots(int index)
	{
		short[][] list = items[index];
		int i = 0;
		for (; i < list.length; i++)
		{
			if (list[i] == null && labels[index][i] == null) break;
		}
		return i;
	}
    //统计项目数量
	public static int countItems(String key)
	{
		int index = indexOf(key);
		if (index < 0) return 0;
		short[][] list = items[index];
		int i = 0;
		for (; i < list.length; i++)
		{
			if (list[i] == null && labels[index][i] == null) break;
		}
		return i;
	}
    
    //获取左光标状态
    public static boolean isScrolled(int index)
    {
        return (scrollOffset[index] > 0);
    }
    //获取右侧可滚动状态
    public static boolean canScrollRight(int index)
    {
        int count = countSlots(index);
        int offset=scrollOffset[index];
        short startX = rects[index][0];
		int checkW = BaseRes.getResWidth(typeTable[panelKind[index]][1], 0);
		BaseRes.getResHeight(typeTable[panelKind[index]][1], 0);

        boolean hasLeftArrow = isOverflowing(index);
        int baseWidth = panelWidths[index]-4;
        int viewW = hasLeftArrow ? baseWidth-checkW*2 : baseWidth; 
        int minX = startX+(hasLeftArrow ? checkW : 0)+2;
		int totalX = (itemPositions[index])[count-1] + itemWidth(index, count-1);
		if(totalX - offset > minX + viewW) return true;
        return false;
    }
	/**
	 * For example, rect x 10, last position 180, width 30 and panel width 200 give 200 > 196, so
	 * the row overflows.
	 */
	public static boolean isOverflowing(int index)
	{
		int count = countSlots(index);
		int baseWidth = panelWidths[index]-4;
		int totalX = (itemPositions[index])[count-1] + itemWidth(index, count-1);
		int startX = rects[index][0];
		if(totalX-startX > baseWidth) 
			return true;
		return false;
	}
    //添加标签面板
    public static boolean addPanel(String title,short[] rect)
    {
		if (titles == null) initStorage();
		int index = indexOf(title);
		if (index >= 0) return false;
		for (int i = 0; i < titles.length; i++)
		{
			if (titles[i] != null) continue;
			titles[i] = title;
			rects[i] = rect;
			items[i] = new short[MAX_ITEMS][];
			labels[i] = new String[MAX_ITEMS];
			itemIcons[i] = new byte[MAX_ITEMS];
			itemPositions[i] = new short[MAX_ITEMS];
			cellKind[i] = 0;
			tint[i] = 23;
			panelKind[i] = 0;
			panelWidths[i]=rect[2];
			compactFlags[i] = false;
			highlighted[i] = false;
			return true;
		}
		BaseUtil.println("添加标签面板缓冲区溢出！");
		return false;
    }
    /**
     * Takes the item style and tint from typeTable row type, so type must index a row of that
     * table.
     */
    public static boolean addTypedPanel(String title,short[] rect,int type)
    {
		if (titles == null) initStorage();
		int index = indexOf(title);
		if (index >= 0) return false;
		for (int i = 0; i < titles.length; i++)
		{
			if (titles[i] != null) continue;
			titles[i] = title;
			rects[i] = rect;
			items[i] = new short[MAX_ITEMS][];
			labels[i] = new String[MAX_ITEMS];
			itemPositions[i] = new short[MAX_ITEMS];
			cellKind[i] = (byte)typeTable[type][0];
			tint[i] = (byte)typeTable[type][2];
			itemIcons[i] = new byte[MAX_ITEMS];
			panelWidths[i]=rect[2];
			panelKind[i]=(byte)type;
			compactFlags[i] = false;
			highlighted[i] = false;
			return true;
		}
		BaseUtil.println("添加标签面板缓冲区溢出！");
		return false;
    }
	/**
	 * Same as addPanel, but with item style 30 and tint 14.
	 */
	public static boolean addButtonPanel(String title,short[] rect)
	{
		if (titles == null) initStorage();
		int index = indexOf(title);
		if (index >= 0) return false;
		for (int i = 0; i < titles.length; i++)
		{
			if (titles[i] != null) continue;
			titles[i] = title;
			rects[i] = rect;
			items[i] = new short[MAX_ITEMS][];
			labels[i] = new String[MAX_ITEMS];
			itemIcons[i] = new byte[MAX_ITEMS];
			itemPositions[i] = new short[MAX_ITEMS];
			cellKind[i] = 30;
			tint[i] = 14;
			panelWidths[i]=rect[2];
			compactFlags[i] = false;
			highlighted[i] = false;
			return true;
		}
		BaseUtil.println("添加标签面板缓冲区溢出！");
		return false;
	}
    //处理输入事件
    public static int handleInput(String key, int ptr)
    {
		int index = indexOf(key);
		if (index < 0) return -1;
		if(compactFlags[index]) return handleCompactInput(index,key,ptr);
        layoutItems(key);
        
        byte current=selectedIndex[index];
        int count=countItems(key);
        
        short startX = rects[index][0];
		int checkW = BaseRes.getResWidth(typeTable[panelKind[index]][1], 0);
		int checkH = BaseRes.getResHeight(typeTable[panelKind[index]][1], 0);
		if (cellKind[index] == 37)
		{
			checkW = BaseRes.getResWidth(8527, 0);
			checkH = BaseRes.getResHeight(8527, 0);
		}

		byte itemKind = cellKind[index];

        // When the row overflows, an arrow of width checkW is reserved on each side. For a panel
        // width of 200 and checkW 10: baseWidth is 196, viewW is 176 and minX is startX+12.
        boolean hasLeftArrow = isOverflowing(index);
        int baseWidth = panelWidths[index]-4;
        int viewW = hasLeftArrow ? baseWidth-checkW*2 : baseWidth; 
        int minX = startX+(hasLeftArrow ? checkW : 0)+2;
        
        // Applies one animation step, then clamps to 0 or to the largest offset at which the last
        // item's right end meets minX+viewW; either clamp ends the animation. For example, last
        // position 300, width 40, minX 12 and viewW 176 give a largest offset of 152.
        if(activeScrollStep>=0)
        {
			scrollOffset[index]+=scrollSteps[activeScrollStep];
			int offset=0;						
			int w=itemWidth(index, count-1);
			if(scrollOffset[index]<0)
			{
				scrollOffset[index]=0;
				activeScrollStep=-1;
			}
			else if(          ((itemPositions[index])[count-1]+w+offset
									 -scrollOffset[index])  <minX + viewW)
			{
				scrollOffset[index]=(short)(((itemPositions[index])[count-1]+w+offset)
				-minX - viewW);
				activeScrollStep=-1;
			}
			if (activeScrollStep!=-1&&(activeScrollStep + 1 < scrollSteps.length))
				activeScrollStep++;
			else
				activeScrollStep=-1;
        }
        
        boolean t = false, r = false;
		// Held key 4 acts like pressing key 4 (move back), and held key 8 like key 8 (move
		// forward).
		if(BaseInput.isSteadyKeyPressed(4))
			t = true;
		else if(BaseInput.isSteadyKeyPressed(8))
			r = true;

        boolean confirm = (ptr & 1) == 1;
		if(confirm && (BaseInput.isSingleKeyPressed(4) || t))
		{			
			// Moving back scrolls only if the previous item's left edge would fall left of minX.
			if(current>0)
			{
				int prev=current-1;
				if(itemPositions[index][prev]-scrollOffset[index]<minX)
					scrollOffset[index]=(short)(itemPositions[index][prev]-minX);					
				selectedIndex[index]--;
				activeScrollStep=-1;
			}
			BaseInput.clearState();
		}
		else if(confirm && (BaseInput.isSingleKeyPressed(8) || r))
		{
			if(current < count-1)
			{ 
				int next=current+1;
				int w=itemWidth(index, next);
				// Moving right scrolls just enough for the new item's right end to meet
				// minX+viewW.
				if((itemPositions[index][next]+w) - scrollOffset[index]>minX + viewW)
					scrollOffset[index]=(short)((itemPositions[index][next]+w)
												-minX-viewW);
				selectedIndex[index]++;
				activeScrollStep=-1;
			}
			BaseInput.clearState();
		}
        else if((ptr & 2) == 2)
        {
			// A drag is handled only when the row overflows. The first contact records dragX and
			// sets the selection using a per-item inField test.
			if(hasLeftArrow && BaseInput.isPointerAction(8, rects[index][0], rects[index][1]-checkH/2, rects[index][2], checkH*2))
			{
				int px = BaseInput.getPointX(), py = BaseInput.getPointY();
				if(dragX == -1)
				{
					dragX = px;
					for(int i=0; i<count; i++)
					{
						int w = itemWidth(index, i);
						if(BaseUtil.inField(px, py, 2, 2, 
						(itemPositions[index][i])-scrollOffset[index], 
							rects[index][1]-5,
						w, checkH+10) == 1)
							continue;
						selectedIndex[index] = (byte)i;
						break;
					}
					
				}
				else
				{
					// Later contacts scroll by the distance the pointer moved, clamped between 0
					// and the largest offset.
					scrollOffset[index] += dragX-px;
					if(scrollOffset[index] < 0) scrollOffset[index] = 0;
					int w=itemWidth(index, count - 1);
					if(((itemPositions[index])[count - 1] + w+0)
								 - scrollOffset[index] < minX + viewW)
					   scrollOffset[index] = (short)((itemPositions[index])[count-1]+w-minX-viewW+0);
					dragX = px;
				}
			}
			else
			{
				// A tap inside the window selects the item under it and scrolls that item fully
				// into view.
				dragX = -1;
				if(BaseInput.isPointAction(1, minX,rects[index][1]-5, viewW, 
					itemKind == 37 ? TipPanel.getItemHeight(37) : checkH+10))
				{
					for(int i=0; i<count; i++)
					{
						int w = itemWidth(index, i);
						if(BaseInput.isPointerAction(1, 
								(itemPositions[index][i])-scrollOffset[index], 
								rects[index][1]-5,
								w, 
								itemKind == 37 ? TipPanel.getItemHeight(37) : checkH+10))
						{
							selectedIndex[index] = (byte)i;
							if((itemPositions[index][i])+w -scrollOffset[index] > minX + viewW)
							   scrollOffset[index] = (short)((itemPositions[index][i])+w-minX-viewW+0);
							else if((itemPositions[index][i]) - scrollOffset[index] < minX)
								scrollOffset[index] = (short)((itemPositions[index][i]) - minX);
							BaseInput.clearState();
							break;
						}
					}
				}
				else if(hasLeftArrow)
				{
					int px=rects[index][0]-20,py=rects[index][1]-5,
						pw=checkW+26,
						ph=checkH+10;
					if(BaseInput.isPointerAction(1, px, py, pw, ph))
					{					
						// Integer division truncates toward zero, then one more step is taken. An
						// offset of 60 gives lo -5, and steps of -15,-15,-10,-10,-10,-5,-5,-5
						// totalling 15*lo = -75, which the animation clamps at 0.
						int lo=(-scrollOffset[index])/15;
						lo--;						
						activeScrollStep=0;
						
						scrollSteps=new short[8];
						scrollSteps[0]=scrollSteps[1]=(short)(3*lo);
						scrollSteps[2]=scrollSteps[3]=scrollSteps[4]=(short)(2*lo);
						scrollSteps[5]=scrollSteps[6]=scrollSteps[7]=(short)(1*lo);						
						BaseInput.clearState();
					}
					else if(BaseInput.isPointerAction(1, minX + viewW - 6, rects[index][1]-5, pw, ph))
					{
						
						int w=itemWidth(index, count-1);
						// The remaining scroll distance over 15, plus one; 100 remaining gives lo
						// 7 and a 105 total, which the animation clamps at the largest offset.
						int lo=((itemPositions[index][count-1])
						+w-minX-viewW+0-scrollOffset[index])/15;
						
						lo++;
						
						activeScrollStep=0;
						scrollSteps=new short[8];
						scrollSteps[0]=scrollSteps[1]=(short)(3*lo);
						scrollSteps[2]=scrollSteps[3]=scrollSteps[4]=(short)(2*lo);
						scrollSteps[5]=scrollSteps[6]=scrollSteps[7]=(short)(1*lo);		
						BaseInput.clearState();

					}				
				}
			}
        }
        return 0;
    }
	
	/**
	 * Hit-tests a column as wide as item 0, with item i at ry+i*(h+3). Any drag state is cleared
	 * on each call.
	 */
	public static int handleCompactInput(int index,String key,int ptr)
	{
		layoutCompact(key);
		
		int count = countItems(key);
		short rx = rects[index][0];
		int ry = rects[index][1] + 5;
		short rh = rects[index][3];
		int w = itemWidth(index, 0), h = 0;
		int ox = rx + 2;
		dragX = -1;
		if(BaseInput.isPointAction(1, ox, ry - 5, w, rh))
		{
			for(int i=0; i<count; i++)
			{
				h = itemHeight(index, i);
				int oy = h*i+ry+i*3;
				if(BaseInput.isPointerAction(1, ox, oy, w, h))
				{
					selectedIndex[index] = (byte)i;
					BaseInput.clearState();
					break;
				}				
					
			}
		}
		return 0;		
	}
	
	/**
	 * Stores y = rect y + h*i; once the first entry is nonzero, later calls skip recomputing.
	 */
	public static void layoutCompact(String key)
	{
		int index = indexOf(key);
		if( index < 0 ) return;
		if( itemPositions[index][0] != 0) return;
		int count = countItems(key);
		short ry = rects[index][1];
		
		for (int i = 0; i < count; i++)
		{
			int h = itemHeight(index, i);
			int oy = ry+h*i;
			itemPositions[index][i] = (short)oy;
		}
	}
    //选择项目
    public static void selectItem(String key,int select)
    {
		int index = indexOf(key);
		if(index < 0)return;
        layoutItems(key);
        
        int destWidth=itemWidth(index, select);
        short startX = rects[index][0];
		int panelW = panelWidths[index];
		int checkW = BaseRes.getResWidth(typeTable[panelKind[index]][1], 0);
		BaseRes.getResHeight(typeTable[panelKind[index]][1], 0);
		if (cellKind[index] == 37)
		{
			checkW = BaseRes.getResWidth(8527, 0);
			BaseRes.getResHeight(8527, 0);
		}

        boolean hasLeftArrow = isOverflowing(index);
        int baseWidth = panelW-4;
        int viewW = hasLeftArrow ? baseWidth-checkW*2 : baseWidth; 
        int minX = startX+(hasLeftArrow ? checkW : 0)+2;

		selectedIndex[index] = (byte)select;
		if((itemPositions[index][select])+destWidth - scrollOffset[index] > minX + viewW)
			scrollOffset[index] = (short)((itemPositions[index][select])+destWidth-minX-viewW+0);
		else if((itemPositions[index][select]) - scrollOffset[index] < minX)
			scrollOffset[index] = (short)((itemPositions[index][select]) - minX);
		if(scrollOffset[index] < 0) scrollOffset[index] = 0;
		activeScrollStep=-1;            
    }
    
}
