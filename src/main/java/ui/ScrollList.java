/*
 * Keeps up to fifty named scrolling lists in parallel static arrays, all indexed by the slot
 * number that findList returns, and handles their item layout, scrolling and input. addList claims
 * a free slot and sets its bounds and scroll bar. addItem, setItemSize and removeItem keep the
 * item sizes, the per-item offsets and the total content length in listBounds[slot][5] in step.
 * handleInput, called once per frame, reads keys, wheel and pointer from BaseInput, moves the
 * selection or the scroll position in listBounds[slot][4], and encodes confirm and click in its
 * return value. Drag and key-repeat state lives in static fields shared by every list, and
 * initArrays must run before any per-list array is indexed; addList runs it on first use.
 */
package ui;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import valneRen.gameHD.HdRenderer;

public class ScrollList {

	/**
	 * Sizes every per-list array in initArrays, so at most 50 lists exist at once; addList returns
	 * 1 when every slot is taken.
	 */
	public static final int MAX_LISTS = 50; // 支持的最大滚动列表数量
	/**
	 * Added after each item (linear layout) or each row (two-column layout) when offsets and the
	 * total content length are accumulated.
	 */
	public static final int ITEM_GAP = 4; // 列表项之间的间距
	public static String[] listNames; // 列表名称
	/**
	 * Index 4 is how many content pixels are hidden above the visible top; handleInput keeps it
	 * between 0 and [5] minus [3] whenever it moves it.
	 */
	public static int[][] listBounds; // 列表属性: X坐标,Y坐标,宽度,可视高度,滚动位置,内容总长度
	/**
	 * Index 3 picks a row of TipPanel.panelRes whose third column is the resource measured for the
	 * thumb size in handleInput.
	 */
	public static int[][] scrollBars; // 滚动条属性: X坐标,Y坐标,高度,滚动条滑块的资源序号
	/**
	 * Allocated with MAX_ITEMS entries on the first addItem; a size of 0 ends the used items, so
	 * the item count is the number of leading non-zero entries.
	 */
	public static int[][] itemSizes; // 记录列表中各项目的尺寸
	public static int[][] itemOffsets; // 列表各项目相对列表起始位置的偏移量, 与列表项目一一对应
	public static int[] selectedIndex; // 记录列表中当前被选中的序号
	/**
	 * Shared by all lists; set when a pointer press lands on an item, and cleared by a long press,
	 * by a move of more than 50 pixels or on release, where a still-set value makes handleInput
	 * report a click.
	 */
	public static int pressedIndex = -1; // 记录上次被按下的项目索引号
	public static final int MAX_ITEMS = 1024; // 单个列表容纳的项目数
	/**
	 * Added to the selected index on confirm, so a result of 10000 or more means confirm;
	 * confirming item 3 returns 10003.
	 */
	public static final int SELECTED_OFFSET = 10000; // 选中的索引号偏移值

	/**
	 * In two-column layout even indices are the left column and odd indices the right column of
	 * the same row, so items 2 and 3 share a row.
	 */
	public static byte[] layoutTypes; // 布局方式: 0 线性, 1 双列
	public static final int WHEEL_STEP = 20; // 每次滚动步长
	// 处理拖动类输入
	public static int dragStartY = -1; // 拖动操作的初始位置
	public static int pressY; // 拖动操作的按下位置(用于监控拖动行为时的位移)
	/**
	 * Compared with LONG_PRESS_MS in handleInput to turn a held press into a drag with no click.
	 */
	public static long pressTime; // 拖动事件的开始时间
	public static final int LONG_PRESS_MS = 250; // 长按将不算一次点击
	// 拖动状态: 为-1表示未开始拖动;为0表示拖动的是列表;为1表示拖动的是滚动条;
	public static byte dragState = -1;

	public static final int INITIAL_REPEAT_MS = 400;// 400毫秒的按键重复响应间隔判断
	/**
	 * Shrinks while an arrow key is held: up goes 400, 100, 80, 60, then stays at 40 ms; down goes
	 * 400, 180, 160 and so on down to 60 ms.
	 */
	public static int repeatDelay = INITIAL_REPEAT_MS;// 重复响应间隔判断
	public static long lastRepeatTime;/* 长按时的重复响应 */

	public static final int SCROLL_AMOUNT = 20; // 每次滚动动作滚动的距离(像素)

	// 设置项目高度
	public static void setItemSize(String listName, int index, int size) {
		// Sizes of zero are rejected because zero marks the end of the used items.
		if (size <= 0 || index < 0) {
			return;
		}
		int list = findList(listName);
		if (list < 0 || itemSizes[list] == null)
			return;
		// Kept so the change can be undone if index turns out not to be an existing item.
		int oriSize = itemSizes[list][index];
		itemSizes[list][index] = size;
		// 检测该项是否位于已有元素之内,若不在则恢复原尺寸
		int accum = 0;
		// Sums the leading non-zero sizes, and right-column items of a two-column list add
		// nothing. If a zero slot is met at or before index, the slot was empty: with three items,
		// setting index 5 stops at i = 3 and restores the old size.
		for (int i = 0; i < itemSizes[list].length; i++) {
			if (itemSizes[list][i] != 0)
				accum += (layoutTypes[list] == 1 && i % 2 == 1) ? 0 : itemSizes[list][i] + ITEM_GAP;// 记录所有元素的累计大小
			else {
				if (index >= i) {// 该项超出了已有元素的范围
					itemSizes[list][index] = oriSize;
					return;
				} else
					break;
			}
		}
		// The last item needs no trailing gap: linear sizes 30 and 40 give 30+4+40+4-4 = 74.
		listBounds[list][5] = accum - ITEM_GAP;// 此时accum = 总长度 + 末端间隙;
		// 更新偏移量
		updateOffsets(list);
	}

	/**
	 * Writes the position as given; nothing here limits it to the content range.
	 */
	public static void setScroll(String listName, int pos) {
		int List = findList(listName);
		if (List >= 0) {
			listBounds[List][4] = pos;
		}
	}

	public static void setDragAnchor(int dragAnchor) {
		dragStartY = dragAnchor;
	}

	// 更新偏移量,用于计算滚动位移
	public static void updateOffsets(int list) {
		if (list < 0)
			return;
		int[] sizes = itemSizes[list];
		int[] offsets = new int[sizes.length];
		itemOffsets[list] = offsets;
		int accum = 0;
		if (layoutTypes[list] == 0) {// 线性布局时要添加间隙值
			for (int i = 0; i < sizes.length; i++) {
				offsets[i] = accum;
				accum += sizes[i] + ITEM_GAP; // 需要在元素之间添加表现间隔
			}
		} else if (layoutTypes[list] == 1) {// 双列布局
			for (int i = 0; i < sizes.length; i++) {
				offsets[i] = accum;
				if (i % 2 == 1) {
					accum += sizes[i] + ITEM_GAP; // 需要在元素之间添加表现间隔
				}
			}
		}
	}

	/** 
	 * 随时间逐步滚动内容,滚动到结尾后回到开头
	 * 
	 * @return -1 找不到列表<br/>
	 *         0 正常<br/>
	 *         2 内容无需滚动<br/>
	 *         3 已到达结尾并回到开头<br/>
	 */
	public static int tickScroll(String listName, long duration, long startTime) {
		// A startTime of 0 means "now", so time is only up on that call when duration is 0 or
		// less.
		long initTime = startTime == 0 ? PageMain.getCurTime() : startTime;
		int ret = 0;
		boolean timeUp = PageMain.getCurTime() - initTime >= duration;

		int listIndex = findList(listName);
		if (listIndex < 0) {
			return -1;
		}

		// How far the content exceeds the visible height; 0 or less means everything fits and the
		// call returns 2 once time is up.
		int scrollLimit = listBounds[listIndex][5] - listBounds[listIndex][3];

		if (timeUp) {
			if (scrollLimit > 0) {
				// Scroll runs one pixel per call up to the full content length. With total 300 and
				// visible 100, the limit is 200: scroll climbs to 300, and the next call sets it
				// to 0 and returns 3.
				if (listBounds[listIndex][4] - listBounds[listIndex][3] == scrollLimit) {
					listBounds[listIndex][4] = 0;
					ret = 3;
				} else {
					listBounds[listIndex][4]++;
					if ((listBounds[listIndex][4] - listBounds[listIndex][3]) > scrollLimit) {
						listBounds[listIndex][4] = 0;
					}
				}
			}
			else {
				return 2;
			}
		}
		return ret;
	}

	// 清除所有的项目按压状态,防止有项目上还残留着按下状态
	public static void clearPressed() {
		pressedIndex = -1;
	}

	// 设置布局方式
	public static void setLayoutType(String listName, byte layoutType) {
		// addItem uses the layout in force when each item is added, and offsets are recomputed
		// only by setItemSize and removeItem.
		int list = findList(listName);
		layoutTypes[list] = layoutType;
	}

	// 添加正文项,每次添加总在队尾添加
	public static void addItem(String strListName, int itemSize) {
		if (itemSize <= 0)
			return;
		int list = findList(strListName);
		if (list < 0)
			return;

		if (layoutTypes[list] == 0) {// 线性布局
			// 寻找当前链表第一个空闲元素
			if (itemSizes[list] == null) {
				itemSizes[list] = new int[MAX_ITEMS];// 一次分配MAX_ITEMS个空间
				itemOffsets[list] = new int[MAX_ITEMS];// 一次分配MAX_ITEMS个空间
			}
			int[] tItemSize = itemSizes[list];
			int[] tItemOffsets = itemOffsets[list];
			int accum = 0;// 添加一个元素,各元素之间添加ITEM_GAP的间隙,	accum为全部元素宽度累计和
			for (int i = 0; i < tItemSize.length; i++) {
				accum += tItemSize[i] + ITEM_GAP; // 定位元素
				if (tItemSize[i] == 0) {
					tItemSize[i] = (short) itemSize;
					tItemOffsets[i] = accum;
					accum += itemSize;
					break;
				}
			}
			listBounds[list][5] = accum;// 记录总长度
		} else if (layoutTypes[list] == 1) {// 双列模式,可以将同列的每个item看成一组
			if (itemSizes[list] == null) {
				itemSizes[list] = new int[MAX_ITEMS];// 一次分配MAX_ITEMS个空间
				itemOffsets[list] = new int[MAX_ITEMS];// 一次分配MAX_ITEMS个空间
			}
			int[] tItemSize = itemSizes[list];
			int[] tItemOffsets = itemOffsets[list];
			int accum = 0;// 添加一个元素,各元素之间添加ITEM_GAP的间隙,	accum为全部元素宽度累计和
			for (int i = 0; i < tItemSize.length; i++) {
				if (i % 2 != 1) {// 只在每行的第一项处累加间隙
					accum += tItemSize[i] + ITEM_GAP;
				}
				if (tItemSize[i] == 0) {
					tItemSize[i] = (short) itemSize;
					if (i % 2 == 1) {
						tItemOffsets[i] = accum - itemSize; // 该项与同行第一项处于同一行
					} else {
						tItemOffsets[i] = accum;
						accum += tItemSize[i];
					}
					break;
				}
			}
			listBounds[list][5] = accum;// 记录总长度
		}
	}

	// 清除列表项
	public static void clearItems(String listName) {
		int list = findList(listName);
		if (list >= 0) {
			if (itemSizes[list] == null)
				return;// 本身没有列表项

			// Removes from the last item backwards, so each removeItem call only clears the tail
			// slot and its length deduction matches the item removed.
			int itemCount = getItemCountByName(listName);
			for (int i = itemCount - 1; i >= 0; i--) {
				removeItem(listName, i);
			}
		}
	}

	// 删除项目
	public static void removeItem(String listName, int index) {
		int list = findList(listName);
		if (list < 0 || itemSizes[list] == null)
			return;

		int[] tItemSize = itemSizes[list];
		if (index < 0 || index >= tItemSize.length)
			return;

		// Each removal subtracts its size plus one gap (except a right-column item of a two-column
		// list, which addItem never counted) and then recomputes offsets from 0, which
		// drops the leading gap that addItem put in.
		if (layoutTypes[list] != 1 || index % 2 != 1)
			listBounds[list][5] -= tItemSize[index] + ITEM_GAP;// 删除项目后缩短总长度
		// 将位于其后的所有元素项前移,最后清除最后一个元素
		for (int i = 0; i < tItemSize.length; i++) {
			if (i == tItemSize.length - 1) { // 删除最后一个单位
				tItemSize[tItemSize.length - 1] = 0;
			}
			// 删除某个单位的方式
			else if (i >= index) {
				tItemSize[i] = tItemSize[i + 1];
			}
		}

		updateOffsets(list);
	}

	// 清除所有滚动列表
	public static void clearAll() {
		// Unlike removeList, this leaves layoutTypes as they are; addList sets a reused slot back
		// to linear.
		if (listNames == null) {
			return;
		}
		for (int i = 0; i < listNames.length; i++) {
			listNames[i] = null;
			listBounds[i] = null;
			itemSizes[i] = null;
			itemOffsets[i] = null;
			scrollBars[i] = null;
			selectedIndex[i] = 0;
		}
	}

	// 删除某个滚动列表
	public static void removeList(String listName) {
		int list = findList(listName);
		if (list >= 0) {
			listNames[list] = null;
			listBounds[list] = null;
			itemSizes[list] = null;
			itemOffsets[list] = null;
			scrollBars[list] = null;
			selectedIndex[list] = 0;
			layoutTypes[list] = 0;
		}
	}

	// 绘制滚动条
	public static boolean drawScrollBar(int list, int imgID, int opacity, int defOpacity) {
		// Draws only when the content is longer than the visible height, passing visible height,
		// total length and scroll position.
		if (list >= 0) {
			if (listBounds[list][3] < listBounds[list][5]) {
				HdRenderer.drawScrollBar(0, imgID, opacity, defOpacity,
						listBounds[list][3], listBounds[list][5],listBounds[list][4]);
				return true;
			}
		}
		return false;
	}

	// 按列表名称绘制滚动条
	public static boolean drawList(String listName, int imgID, int opacity,
			int defOpacity) {
		int list = findList(listName);
		return drawScrollBar(list, imgID, opacity, defOpacity);
	}

	// 查找列表
	public static int findList(String listName) {
		// The slot number found here indexes every per-list array directly; callers treat a
		// negative result as not found.
		if (listNames != null) {
			return BaseUtil.isConstain(listName, listNames);
		}
		else
			return -1;
	}

	// 获取项目高度
	public static int getItemSize(int list, int index) {
		if (list < 0)
			return -1;
		int[] tItemSize = itemSizes[list];
		if (tItemSize == null)
			return -1;
		if (index >= tItemSize.length || index < 0)
			return -1;
		return tItemSize[index];
	}

	public static int getItemSizeByName(String listName, int index) {
		int list = findList(listName);
		return getItemSize(list, index);
	}

	// 获取项目个数
	public static int getItemCount(int list) {
		int count = 0;

		if (list < 0)
			return 0;
		if (itemSizes[list] != null) {
			// Counts the leading non-zero sizes, stopping at the first empty slot or at MAX_ITEMS.
			for (count = 0; count < itemSizes[list].length
					&& itemSizes[list][count] != 0; count++)
				;
			return count;
		}
		return 0;
	}

	public static int getItemCountByName(String listName) {
		int list = findList(listName);
		return getItemCount(list);
	}

	// 获取项目偏移量
	public static int getItemOffset(int list, int index) {
		if (list >= 0) {
			if (itemOffsets[list] == null)
				return -1;
			if (index >= itemOffsets[list].length)
				return -1;
			return itemOffsets[list][index];
		} else
			return -1;
	}

	public static int getItemOffsetByName(String listName, int index) {
		int list = findList(listName);
		return getItemOffset(list, index);
	}

	// 获取滚动列表的位置、尺寸和滚动状态
	public static int[] getBounds(int listIndex) {
		if (listIndex < 0)
			return null;
		else
			return listBounds[listIndex];
	}

	public static int[] getBoundsByName(String listName) {
		int list = findList(listName);
		return getBounds(list);
	}

	// 获取当前选中的序号
	public static int getSelected(int list) {
		if (list >= 0) {
			return selectedIndex[list];
		} else {
			return -1;
		}
	}

	public static int getSelectedByName(String listName) {
		int list = findList(listName);
		return getSelected(list);
	}

	/**
	 * Replaces every per-list array, so any lists already added are dropped.
	 */
	public static void initArrays() {
		listNames = new String[MAX_LISTS];
		listBounds = new int[MAX_LISTS][];
		scrollBars = new int[MAX_LISTS][];
		itemSizes = new int[MAX_LISTS][];
		itemOffsets = new int[MAX_LISTS][];
		selectedIndex = new int[MAX_LISTS];
		layoutTypes = new byte[MAX_LISTS];
	}

	// 添加列表
	public static int addList(String listName, short[] bounds) // 滚动列表名称,滚动列表的起始位置,长度和可视高度
	{
		if (listNames == null)
			initArrays();

		int i = 0;
		// Checks the whole table for the name before taking any slot, so a duplicate returns 2 and
		// changes nothing.
		for (i = 0; i < listNames.length; i++) {
			// 防止重名列表
			if (listNames[i] != null && listNames[i].equals(listName)) {
				return 2;// 已存在重名滚动列表
			}
		}

		for (i = 0; i < listNames.length; i++) {
			if (listNames[i] == null) {
				layoutTypes[i] = 0;// 默认线性布局
				listNames[i] = listName;
				listBounds[i] = new int[6];
				// Copies as many values as given, in the order x, y, width, visible height; scroll
				// and total length start at 0.
				for (int n = 0; n < bounds.length; n++) {
					listBounds[i][n] = bounds[n];
				}
				// 根据列表位置设置滚动条
				scrollBars[i] = new int[4];
				// 滚动条初始位于列表的右侧
				scrollBars[i][0] = (short) (listBounds[i][0] + listBounds[i][2]);
				scrollBars[i][1] = (short) listBounds[i][1];
				scrollBars[i][2] = listBounds[i][3];// 滚动条与列表等高
				scrollBars[i][3] = 0;// 滚动条滑块的资源序号初始为0
				return 0;
			}
		}

		BaseUtil.println("添加列表缓冲区溢出！");
		return 1;
	}

	// 设置滚动条属性
	public static boolean setScrollBar(String listName, short[] bar) {
		int list = findList(listName);
		if (list >= 0) {
			// Replaces the bar with a new four-entry array; entries not given in bar stay 0.
			scrollBars[list] = new int[4];
			for (int i = 0; i < bar.length; i++) {
				scrollBars[list][i] = bar[i];
			}
			return true;
		} else {
			BaseUtil.println("找不到列表！");
			return false;
		}
	}

	/**
	 * 处理事件
	 * 
	 * @param listName
	 *            列表名字
	 * @param opType
	 *            操作类型,按位组合: 1 处理按键, 2 处理指针
	 * @return 当前选中的序号; 确认时返回序号+SELECTED_OFFSET; 点击释放时返回-(序号+100); 找不到列表或已在首项时返回-1
	 */
	public static int handleInput(String listName, int opType) {
		// Returns -1 for an unknown list, and -1 also when up is pressed on the first item, so
		// callers cannot tell those two apart.
		long curTime = PageMain.getCurTime();
		int list = findList(listName);
		if (list < 0)
			return -1;
		int itemcount = 0;
		int selectedItem = selectedIndex[list];
		int id = list;
		byte layoutType = layoutTypes[list];

		itemcount = getItemCount(id);
		int[] tItemSize = itemSizes[id];
		int[] tItemOffsets = itemOffsets[id];

		// 判断用户是否滚动了列表
		int[] bounds = listBounds[id];
		int listBegin_x = bounds[0];
		// Hit tests use this shifted top edge, while the visibility tests below count item
		// positions from 0.
		int listBegin_y = bounds[1] + 4; // 修正为列表中条目与条目间的Gap
		int listbounds_y = bounds[3];
		int listbounds_x = bounds[2];
		int listbounds_scroll = bounds[4];
		int listbounds_total = bounds[5];

		int menuState = TipPanel.getMenuState();
		// 获取鼠标状态
		int py = BaseInput.getMouseY();
		int px = BaseInput.getMouseX();
		int rot_y = BaseInput.getMouseWheelPos();
		// 鼠标是否在可视列表区域
		boolean visiable = px >= listBegin_x && px <= listBegin_x + listbounds_x
				&& py >= listBegin_y && py <= listBegin_y + listbounds_y;

		// Input is handled only when TipPanel reports menu state 0; setting 2 below makes the
		// confirm result return at the end of the call.
		if (menuState == 0) {

			if ((opType & 0x01) == 0x01 && BaseInput.isSingleKeyPressed(65536)) {
				// 用户按下了确认键，则直接返回选定的焦点位置
				repeatDelay = INITIAL_REPEAT_MS;
				lastRepeatTime = 0;
				BaseInput.clearState();
				menuState = 2;
			}
			// 向上
			else if ((opType & 0x01) == 0x01
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				// Until repeatDelay has passed since the last step, a held key returns the current
				// selection without moving it.
				if (curTime - lastRepeatTime < repeatDelay) {
					return selectedIndex[list];
				}

				if (lastRepeatTime == 0) {
					repeatDelay = INITIAL_REPEAT_MS + 20;
				} else if (repeatDelay == INITIAL_REPEAT_MS) {
					repeatDelay = 120;
				}

				lastRepeatTime = curTime;

				if (repeatDelay > 40) {
					repeatDelay -= 20;
				}

				if (selectedItem <= 0) {
					return -1;
				}

				int newOffset = tItemOffsets[selectedItem - 1];
				if (newOffset - listbounds_scroll < 0) {
					// Brings the new item's top to the view top. Linear offsets from addItem start
					// at 4, so an item at offset 38 gives scroll 34.
					bounds[4] = newOffset - tItemOffsets[0];//减去头一个元素的位置，使得首项不受起点处Gap的影响
				}

				selectedIndex[list]--;

				if (BaseInput.isSingleKeyPressed(1)) {
					BaseInput.clearState();
				}
			}
			// 向下
			else if ((opType & 0x01) == 0x01
					&& (BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2))) {
				if (curTime - lastRepeatTime < repeatDelay) {
					return selectedIndex[list];
				}

				if (lastRepeatTime == 0) {
					repeatDelay = INITIAL_REPEAT_MS + 20;
				} else if (repeatDelay == INITIAL_REPEAT_MS) {
					repeatDelay = 200;
				}

				lastRepeatTime = curTime;

				if (repeatDelay > 60) {
					repeatDelay -= 20;
				}

				if (selectedItem >= itemcount - 1) {
					// At the last item this returns the item count, one past the highest index.
					return itemcount;
				}

				int offset = tItemOffsets[selectedItem + 1];
				// Scrolls just enough to show the next item's bottom: offset 120, size 30 and
				// visible height 100 give scroll 50.
				if (offset + tItemSize[selectedItem + 1] - listbounds_scroll > listbounds_y) {
					bounds[4] = offset + tItemSize[selectedItem + 1]
							- listbounds_y;
				}

				selectedIndex[list]++;

				if (BaseInput.isSingleKeyPressed(2)) {
					BaseInput.clearState();
				}
			} else if (rot_y > 0 && visiable) {// 向上移动
				// Each wheel notch moves 20 pixels, so a reading of 2 scrolls up 40, stopping at
				// 0.
				bounds[4] -= WHEEL_STEP * BaseMath.abs(rot_y);
				if (bounds[4] < 0) {
					bounds[4] = 0;
				}
			} else if (rot_y < 0 && visiable) {// 向下移动
				// Content that fits the view is not scrolled down; otherwise the scroll stops at
				// total minus visible height.
				if (listbounds_total > listbounds_y) {
					bounds[4] += WHEEL_STEP * BaseMath.abs(rot_y);
					if (listbounds_total - bounds[4] < listbounds_y) {
						bounds[4] = listbounds_total - listbounds_y;
					}
				}
			} else {
				if ((opType & 0x01) == 0x01) {
					// No key or wheel this frame, so the next arrow press starts again from the
					// initial delay.
					repeatDelay = INITIAL_REPEAT_MS;
					lastRepeatTime = 0;
				}
				if ((opType & 0x02) == 0x02) {// 处理指针事件
					// 设置触摸点坐标
					int pointerX = BaseInput.getPointX();
					int pointerY = BaseInput.getPointY();

					int bar_x = scrollBars[id][0];
					int bar_y = scrollBars[id][1];
					int bar_bottom_y = scrollBars[id][2];

					// 获取所绘制的滚动条的宽高
					int bar_w = BaseRes.getResWidth(TipPanel.panelRes[scrollBars[id][3]][2],0);
					int bar_h = BaseRes.getResHeight(TipPanel.panelRes[scrollBars[id][3]][2],0);

					// Thumb width is at least 10 pixels, and a drag widens the hit area by another
					// 15.
					if (bar_w < 10) {
						bar_w = 10;
					}
					if (BaseInput.isPointerAction(8,0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH())) {
						// dragState latches: once set to 0 or 1 it keeps that target until the
						// pointer test at the end of this branch fails and it is reset to -1.
						if ((dragState == -1 || dragState == 0)
								&& BaseInput.isPointerAction(8, listBegin_x, listBegin_y,listbounds_x, listbounds_y)) {// 拖动列表
							dragState = 0;
						} else if (dragState == -1 || dragState == 1) {
							// 拖动时扩大滚动条的可触区域
							bar_w += 15;
							if (BaseInput.isPointerAction(8,bar_x, bar_y, bar_w, bar_bottom_y)) {// 拖动滚动条
								dragState = 1;
							}
						}

						if (dragState == 0) {
							// The first frame of a drag records the press point and time and scans
							// the visible items, with positions counted from 0 using ITEM_GAP as
							// updateOffsets does.
							if (dragStartY == -1) {
								// 如果是开始拖动,则记录原位置,以及按下鼠标的时间和当前输入状态
								dragStartY = pointerY;
								pressY = pointerY;
								pressTime = curTime;

								// 开始拖动时查找当前按下的项
								int cumulate = 0;
								for (int i = 0; i < itemcount; i++) {
									boolean scr_paint_success = false;
									if (layoutType == 0
											|| (layoutType == 1)) {
										scr_paint_success = (cumulate - listbounds_scroll) < listbounds_y
												&& ((cumulate + tItemSize[i]) - listbounds_scroll) > 0;
									}
									// 仅检测可见的项
									if (scr_paint_success) {
										boolean isInPointer = false;
										if (layoutType == 0) {
											isInPointer = BaseUtil.inField(pointerX,pointerY, 2, 2,listBegin_x, listBegin_y +cumulate- listbounds_scroll,
															listbounds_x, tItemSize[i]) == 1;
										} else if (layoutType == 1) {
											isInPointer = BaseUtil.inField(pointerX,pointerY, 2, 2,listBegin_x + (i % 2 == 1 ? (listbounds_x / 2) : 0),
													listBegin_y + cumulate - listbounds_scroll, listbounds_x / 2,tItemSize[i]) == 1;
										}
										if (!isInPointer) {
											pressY = pointerY;
											pressedIndex = (short) i;
											selectedIndex[list] = (short) i;
										}
									}
									if (layoutType == 0) {
										cumulate += tItemSize[i] + ITEM_GAP;
									} else if (layoutType == 1
											&& (i % 2 == 1)) {
										cumulate += tItemSize[i] + ITEM_GAP;
									}
								}
							}
							// 移动可视内容
							else {
								// Dragging the pointer up 10 pixels scrolls the content down 10,
								// limited to the range 0 to total minus visible height.
								bounds[4] += dragStartY - pointerY; // 向下移动可视内容视图,增加scroll值

								dragStartY = pointerY;
								if (bounds[4] > (listbounds_total - listbounds_y)) {
									bounds[4] = listbounds_total
											- listbounds_y;
								}
								if (bounds[4] < 0
										|| (listbounds_total - listbounds_y) < 0) {
									bounds[4] = 0;
								}
							}
						} else if (dragState == 1) {// 拖动滚动条
							if (dragStartY == -1) {
								dragStartY = pointerY;
								pressY = pointerY;
								pressTime = curTime;
							} else {
								// 根据滚动条的拖动位置来确认当前列表绘制的开始位置
								bounds[4] = (listbounds_total - listbounds_y) * (pointerY - bar_y) / (bar_bottom_y - bar_h);
								// 保证滚动在列表的范围内滚动,不超过最大滚动位置
								if (bounds[4] > listbounds_total
										- listbounds_y) {
									bounds[4] = listbounds_total
											- listbounds_y;
								}
								if (bounds[4] < 0
										|| (listbounds_total - listbounds_y) < 0) {
									bounds[4] = 0;
								}
							}
						}
						// 按下超过250ms,就认为是长按
						if (curTime - pressTime >= LONG_PRESS_MS) {
							pressedIndex = -1;// 长按时是拖动的意思,所以忽略所有单击效果
						}
						if ((BaseMath.abs(pointerY - pressY) > 50)) {// 移动距离过大时取消单击
							pressedIndex = -1;
						}
					} else {
						// 释放指针时返回被点击的项
						if (pressedIndex != -1 && pointerX == -1) {
							TipPanel.resetPressTimer();
							pressedIndex = -1;
							dragStartY = -1;
							BaseInput.clearState();
							return -(selectedIndex[list] + 100);
						}
						if (BaseInput.isPointerAction(1,0,0,DialogScreen.screenWidth, DialogScreen.screenHeight)) {
							if (BaseInput.isPointerAction(1,listBegin_x, listBegin_y, listbounds_x, listbounds_y)) {
								dragStartY = -1;
								int cumulate = 0;
								for (int i = 0; i < itemcount; i++) {
									boolean scr_paint_success = false;
									if (layoutType == 0
											|| (layoutType == 1)) {
										scr_paint_success = (cumulate - listbounds_scroll) < listbounds_y
												&& ((cumulate + tItemSize[i]) - listbounds_scroll) > 0;
									}
									// 仅检测可见的项
									if (scr_paint_success) {
										boolean isInPointer = false;
										if (layoutType == 0) {
											isInPointer = BaseInput.isPointerAction(1,
													listBegin_x,listBegin_y
															+ cumulate
															- listbounds_scroll,listbounds_x,
													tItemSize[i]);
										} else if (layoutType == 1) {
											isInPointer = BaseInput.isPointerAction(1,
													listBegin_x
															+ (i % 2 == 1 ? (listbounds_x / 2)
																	: 0),listBegin_y
															+ cumulate
															- listbounds_scroll,listbounds_x / 2,
													tItemSize[i]);
										}
										// A tap selects the item and scrolls it fully into view,
										// with the same rules as the arrow keys.
										if (isInPointer) {
											// 点在列表哪个项目上,就选中哪个项目
											pressY = pointerY;
											pressedIndex = i;
											selectedIndex[list] = (short) i;
											// 依照选中项目滚动列表,确保选中的项目可见
											int newOffset = tItemOffsets[i];
											if (newOffset - listbounds_scroll < 0) {
												bounds[4] = newOffset - tItemOffsets[0];//减去头一个元素的位置，使得首项不受起点处Gap的影响
											} else if ((newOffset + tItemSize[i])
													- listbounds_scroll > listbounds_y) {
												bounds[4] = (newOffset + tItemSize[i])
														- listbounds_y;
											}
										}
									}
									if (layoutType == 0) {
										cumulate += tItemSize[i] + ITEM_GAP;
									} else if (layoutType == 1
											&& (i % 2 == 1)) {
										cumulate += tItemSize[i] + ITEM_GAP;
									}
								}
							} else if (BaseInput.isPointerAction(
									1, bar_x, bar_y, bar_w,
									bar_bottom_y)) {
								dragStartY = -1;
								// 根据滚动条的点击位置来确认当前列表绘制的开始位置
								bounds[4] = (listbounds_total - listbounds_y) * (pointerY - bar_y) / (bar_bottom_y - bar_h);

								if (bounds[4] > listbounds_total
										- listbounds_y) {
									bounds[4] = listbounds_total
											- listbounds_y;
								}
								if (bounds[4] < 0
										|| (listbounds_total - listbounds_y) < 0) {
									bounds[4] = 0;
								}
							}
						} else {
							// No pointer activity at all ends any drag, so the next press picks
							// its target again.
							dragState = -1;// 没有处于任何拖动状态
							dragStartY = -1;
						}
					}
				}
			}
		}
		if (menuState == 2) {
			// Clears input before returning so the same confirm is not seen again on the next
			// call.
			BaseInput.clearState();
			return selectedIndex[list] + SELECTED_OFFSET;
		}

		if (BaseInput.isPointerAction(8,listBegin_x, listBegin_y,listbounds_x, listbounds_y)) {
			TipPanel.resetPressState();
		}

		return selectedIndex[list];
	}

	/**
	 * 设置当前选中项
	 * 
	 * @param listName
	 *            列表名字
	 * @param seleIndex
	 *            需要设置的选中项
	 */
	public static void setSelected(String listName, int seleIndex) {
		int list = findList(listName);
		if (list < 0)
			return;

		int itemcount = getItemCountByName(listName);
		if (seleIndex < 0 || seleIndex >= itemcount)
			return;

		selectedIndex[list] = seleIndex;

		// 依照选中项目滚动列表,确保选中的项目可见
		int newOffset = getItemOffsetByName(listName, seleIndex);
		int listbounds_y = listBounds[list][3];
		int listbounds_scroll = listBounds[list][4];
		if (newOffset - listbounds_scroll < 0) {
			listBounds[list][4] = newOffset - getItemOffsetByName(listName, 0);
		} else if ((newOffset + itemSizes[list][seleIndex]) - listbounds_scroll > listbounds_y) {
			listBounds[list][4] = (newOffset + itemSizes[list][seleIndex])
					- listbounds_y;
		}
	}
}
