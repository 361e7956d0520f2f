/*
 * Manages up to fifty named scrollable lists in parallel static tables: each one has a layout, a
 * zero-terminated array of item heights, a scrollbar layout and a selected index. newItemList must
 * run first, because it allocates the tables; until then every lookup reports the list as missing.
 * addItem, setItem and delItem keep the total content height in step with the stored heights, and
 * getItemPos, setFocus, drawScroll and the scrolling code all read that total. runItemList is
 * meant to be called once per frame: it reads keys, mouse wheel and pointer, moves the selection
 * and scroll offset, and encodes what happened in its return value. In two-column lists, odd
 * indices sit in the right half of the row that the preceding even index starts.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.UIHandler;
import valneRen.gameHD.UtilAPI;

public class ItemList {
	/**
	 * Indexed by list slot like the other tables; newItemList and destroy(String) set it back to
	 * 0.
	 */
	static byte[] ItemListType;
		// 0 单列列表
		// 1 两列列表

	// 列表相关定义
	public static final int ITEMLIST_MAX = 50;// 列表最大数组
	/**
	 * A list's slot is the index of its name here; a null entry is a free slot.
	 */
	private static String[] listNames;
	/**
	 * Per list, six values: x, y, width, visible height, scroll offset, and total content height.
	 */
	private static short[][] posInfos;
	/**
	 * Per list, four values: scrollbar x, y, height, and an index into UtilAPI.ScrollType whose
	 * third entry is the thumb resource.
	 */
	private static short[][] roll_posInfos;
	/**
	 * Per list, item heights in order; the first 0 ends the list, so getItemNum counts up to it.
	 */
	private static short[][] items;
	private static short[] selectIdx;

	public static final int lineSpace = 4;// 两单元之间的间距
	/**
	 * runItemList adds this to the selected index when the item is confirmed, so confirming item 4
	 * returns 10004.
	 */
	public static final int CHOSE_ADD = 10000;
	/**
	 * Set on the first frame of a press over an item and reset to -1 once the press becomes a
	 * drag; release reports a tap only while it is not -1.
	 */
	private static short tempSelectIdx = -1; // 触笔选中时的临时id
	/**
	 * -1 means no drag has started; every list shares this and the other pointer fields.
	 */
	static int tempDragPointY = -1; // 拖拽时记录手指坐标的全局变量
	/**
	 * 0 while dragging the list, 1 while dragging the scrollbar, -1 before either is chosen; it
	 * stays fixed until the pointer is fully released.
	 */
	static byte ROLL_TYPE = -1; // 滚动条检测
	static long dragTime; // 触笔拖动特效记录时间
	static final int DRAG_ACT_DELAY = 250;// 判断当前状态为拖拽还是点击时候的界限时间
	/**
	 * Current key-repeat interval, shortened by runItemList while a key is held.
	 */
	static int steadyPressDelay = 400;// 高速连按配置
	static long tempPressTime;// 高速按键全局时间
	static final int STEADYPRESSDELAY = 400;// 高速选择延迟
	static final int DRAG_SPEED = 20;// 列表拖动速度
	static final int ROLL_SPEED = 20;// 滚动条速度
	static int tempPointY;// 触笔按下的Y
	
	/**
	 * Advances the scroll offset by one per call once autoTimer ms have passed since
	 * heartBeatTime. Returns -1 for an unknown list, 2 if the content fits, 3 when the offset
	 * wraps to 0, else 0.
	 */
	public static int AutoCroll(String listName, long autoTimer, long heartBeatTime){
		int state=0;
		long beginAutoTime=heartBeatTime;
		// With heartBeatTime 0 the start is now, so almost no time has elapsed and a step happens
		// only if autoTimer is not positive.
		if(beginAutoTime==0)beginAutoTime=PageMain.getCurTime();
		boolean actTime=PageMain.getCurTime()-beginAutoTime>=autoTimer;
		int listIdx=getIdx(listName);
		if(listIdx<0){
			state=-1;
		}else{
			int rollSpace=posInfos[listIdx][5]-posInfos[listIdx][3];
			if(actTime){
				if(rollSpace>0){
					// Offset minus visible height equals total minus visible height only when the
					// offset has reached the total; with total 300 and visible 100 the offset runs
					// from 0 to 300, then returns to 0.
					if(posInfos[listIdx][4]-posInfos[listIdx][3]==rollSpace){
						posInfos[listIdx][4]=0;
						state=3;
					}else{
						posInfos[listIdx][4]++;
						if(posInfos[listIdx][4]-posInfos[listIdx][3]>rollSpace){
							posInfos[listIdx][4]=0;
						}
					}
				}else{
					state=2;
				}
			}
		}
		return state;
	}
	
	//设置列表类型
	public static void SetItemlistType(String listName,byte Type){
		int listIdx=getIdx(listName);
		// The name must belong to an existing list, and the call must follow newItemList, which
		// resets the type to 0.
		ItemListType[listIdx]=Type;
	}

	// 添加新整单元到指定列表
	public static void addItem(String listName, int txtH) {
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return;
		if(ItemListType[listIdx]==0){
			if(items[listIdx] == null){
				// Two hundred slots; a 0 marks the end, so stored heights must be nonzero.
				items[listIdx] = new short[200];
			}
			int totalH = 0;
			for (int i = 0; i < items[listIdx].length; i++) {
				// Each earlier item adds its height plus lineSpace, and the free slot adds
				// lineSpace before the new height, so heights 30, 30, 30 give 34, then 68, then
				// 102.
				totalH += items[listIdx][i] + lineSpace;
				if (items[listIdx][i] == 0) {
					items[listIdx][i] = (short) txtH;
					totalH += items[listIdx][i];
					break;
				}
			}
			// If all slots are full, nothing is stored but the total is still rewritten, with
			// lineSpace counted for every slot.
			posInfos[listIdx][5] = (short) totalH;
		}else if(ItemListType[listIdx]==1){
			if(items[listIdx] == null){
				items[listIdx] = new short[200];
			}
			int totalH = 0;
			for (int i = 0; i < items[listIdx].length; i++) {
				// Only left-column (even) items add height, so one row's height is that of its
				// left item; 30, 30, 30 gives 68 for two rows.
				if(i%2!=1){
					totalH += items[listIdx][i] + lineSpace;
				}
				if (items[listIdx][i] == 0) {
					items[listIdx][i] = (short) txtH;
					if(i%2!=1){
						totalH += items[listIdx][i];
					}
					break;
				}
			}
			posInfos[listIdx][5] = (short) totalH;
		}
	}

	// 删除指定列表全部单元
	public static void delAllItem(String listName) {
		int listIdx = getIdx(listName);
		if (listIdx < 0 || items[listIdx] == null) {
			return;
		}
		// Deletes from the end so each delItem shifts nothing and subtracts that item's own
		// height.
		for (int i = getItemNum(listName) - 1; i >= 0; i--) {
			delItem(listName, i);
		}
	}

	// 删除指定列表某单元
	public static void delItem(String listName, int idx) {
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return;
		if (items[listIdx] == null || idx < 0 || idx >= items[listIdx].length) {
			return;
		}
		// The total shrinks by the item height plus one lineSpace, except for a right-column item
		// of a two-column list, which was never counted. The
		// entries after idx then shift left, and the last slot becomes 0 to keep the end marker.
		if (ItemListType[listIdx] != 1 || idx % 2 != 1)
			posInfos[listIdx][5] -= (items[listIdx][idx] + lineSpace);
		// Copies every entry after idx one slot to the left.
		for (int i = 0; i < items[listIdx].length; i++) {
			if (i == items[listIdx].length - 1) {
				items[listIdx][items[listIdx].length - 1] = 0;
				continue;
			}
			if (i < idx)
				continue;
			items[listIdx][i] = items[listIdx][i + 1];
		}
	}

	// 销毁所有列表
	public static void destroy() {
		// The tables stay allocated, so new lists can be created without init; the type entries
		// are left as they were.
		if (listNames != null) {
			for (int i = 0; i < listNames.length; i++) {
				listNames[i] = null;
				posInfos[i] = null;
				items[i] = null;
				roll_posInfos[i] = null;
				selectIdx[i] = 0;
			}
		}
	}

	// 销毁指定列表
	public static void destroy(String listName) {
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return;
		listNames[listIdx] = null;
		posInfos[listIdx] = null;
		items[listIdx] = null;
		roll_posInfos[listIdx] = null;
		selectIdx[listIdx] = 0;
		ItemListType[listIdx]=0;
	}

	// 绘制滚动条
	public static boolean drawScroll(String listName, int scroll_posX,
			int scroll_posY, int scroll_H) {
		boolean drawScroll = false;
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return drawScroll;
		// A scrollbar is drawn only when the content is taller than the visible area; visible
		// height, total and offset decide its thumb.
		if (posInfos[listIdx][3] < posInfos[listIdx][5]) {
			UtilAPI.drawScroll(0, scroll_posX, scroll_posY, scroll_H,
					posInfos[listIdx][3], posInfos[listIdx][5],
					posInfos[listIdx][4]);
			drawScroll = true;
		}
		return drawScroll;
	}

	// 获得指定列表
	public static int getIdx(String listName) {
		if (listNames != null) {
			// Callers treat a negative result as a missing list.
			return BaseUtil.isConstain(listName, listNames);
		}
		return -1;
	}

	// 获得指定列表<idx>单元的高度
	public static int getItemH(String listName, int idx) {
		int listIdx = getIdx(listName);
		if (listIdx < 0) {
			return -1;
		}
		if (items[listIdx] != null) {
			// An index past the last item but inside the array returns 0, the end marker.
			if (idx >= items[listIdx].length || idx < 0) {
				return -1;
			}
			return items[listIdx][idx];
		}
		return -1;
	}

	// 获得指定列表单元数量
	public static int getItemNum(String listName) {
		int num = 0;
		int listIdx = getIdx(listName);
		if (listIdx < 0) {
			return num;
		}
		if (items[listIdx] != null) {
			// Counting stops at the first 0, so heights stored after a gap are not counted.
			for (int i = 0; i < items[listIdx].length; i++) {
				if (items[listIdx][i] != 0) {
					num++;
				} else {
					return num;
				}
			}
		} else {
			return 0;
		}
		return num;
	}

	// 根据ID获得单元绝对坐标
	public static int getItemPos(String listName, int idx) {
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return -1;
		if (items[listIdx] != null) {
			int itemY = 0;
			// The position is measured from the content top with no scroll offset applied; callers
			// subtract the offset.
			for (int i = 0; i < items[listIdx].length; i++) {
				if (i == idx) {
					return itemY;
				}
				if(ItemListType[listIdx]==0){
					itemY += (items[listIdx][i] + lineSpace);
				}else if(ItemListType[listIdx]==1){
					// In two columns, y advances only after the right item, by that item's height;
					// with heights 30, 20, 30, 20, items 0 and 1 are at 0 and items 2 and 3 at 24.
					if(i%2==1)itemY += (items[listIdx][i] + lineSpace);
				}
			}
		} else {
			return -1;
		}
		// An idx that is negative or not below the array length reaches here.
		return -1;
	}

	// 获得指定列表位置信息
	public static short[] getPosInfo(String listName) {
		int listIdx = getIdx(listName);
		if (listIdx >= 0) {
			// Returns the list's own array, so writes by the caller move or scroll the list.
			return posInfos[listIdx];
		}
		return null;
	}

	// 获得指定列表当前选中的ID
	public static int getSelectIdx(String listName) {
		int listIdx = getIdx(listName);
		if (listIdx >= 0) {
			return selectIdx[listIdx];
		}
		return -1;
	}

	// 初始化列表管理
	private static void init() {
		listNames = new String[ITEMLIST_MAX];
		posInfos = new short[ITEMLIST_MAX][];
		roll_posInfos= new short[ITEMLIST_MAX][];
		items = new short[ITEMLIST_MAX][];
		selectIdx = new short[ITEMLIST_MAX];
		ItemListType=new byte[ITEMLIST_MAX];
	}

	// 创建新的列表
	public static int newItemList(String listName, short[] param) {
		int state = 0;
		// The first call allocates all tables.
		if (listNames == null)
			init();
		for (int i = 0; i < listNames.length; i++) {
			if (listNames[i] != null && listNames[i].equals(listName)) {
				return 2;// 已存在
			}
		}
		for (int i = 0; i < listNames.length; i++) {
			if (listNames[i] == null) {
				ItemListType[i]=0;
				listNames[i] = listName;
				posInfos[i] = new short[6];
				// param gives up to six values in posInfos order; missing ones stay 0.
				for (int idx = 0; idx < param.length; idx++) {
					posInfos[i][idx] = param[idx];
				}
				// By default the scrollbar sits at the list's right edge, spans its visible height
				// and uses scrollbar type 0.
				roll_posInfos[i]= new short[] { (short) (posInfos[i][0]+posInfos[i][2]), posInfos[i][1], posInfos[i][3], 0 };
				return state;// 新列表创建成功
			}
		}
		BaseUtil.println("添加列表缓冲区溢出！");
		return 1;// 溢出
	}
	
	// 储存指定列表对应的滚动信息
	public static boolean resetItemListRollInfo(String listName, short[] param) {
		boolean resetSucess = false;
		int listIdx = getIdx(listName);
		if (listIdx >= 0) {
			// A fresh array replaces the old one; param gives up to four values in roll_posInfos
			// order.
			roll_posInfos[listIdx] = new short[4];
			for (int idx = 0; idx < param.length; idx++) {
				roll_posInfos[listIdx][idx] = param[idx];
			}
			resetSucess = true;
		}else{
			BaseUtil.println("找不到列表！");
		}
		return resetSucess;
	}

	// 运行列表
	// CMD 位1:开启按键操作 位2:开启触笔操作(点击、拖动列表、拖动滚动条)
	public static int runItemList(String listName, int CMD) {
		long sysTime = PageMain.getCurTime();
		int listIdx = getIdx(listName);
		int onSelect = -1;
		if (listIdx < 0)
			return onSelect;
		onSelect = selectIdx[listIdx];
		int itemNum = getItemNum(listName);
		short posX = posInfos[listIdx][0];
		// The hit area starts lineSpace below the list's y.
		int posY = posInfos[listIdx][1] + (lineSpace);
		short liSpaceW = posInfos[listIdx][2];
		short liSpaceH = posInfos[listIdx][3];
		short offsetY = posInfos[listIdx][4];
		short itemH = posInfos[listIdx][5];

		// Input is handled only when this returns 0; a 2 is handled like the confirm key.
		int runModel = valneRen.game.UtilAPI.runButtonSelect();
		boolean inSite = false;
		int posYInput = BaseInput.getMouseY();
		int posXInput = BaseInput.getMouseX();
		int rollInfo = BaseInput.getMouseWheelPos();
		// inSite limits wheel scrolling to a mouse over the list.
		if ((posXInput >= posX && posXInput <= (posX + liSpaceW))
				&& (posYInput >= posY && posYInput <= (posY + liSpaceH))) {
			inSite = true;
		}
		if (runModel == 0) {
			if ((CMD & 1) == 1 && (BaseInput.isSingleKeyPressed(1 << 16))) {// 触发指定列表<listName>控件<onSelect>
				runModel = 2;
				steadyPressDelay = STEADYPRESSDELAY;
				tempPressTime = 0;
				BaseInput.clearState();
			} else if ((CMD & 1) == 1 && (BaseInput.isSingleKeyPressed(1)
					|| BaseInput.isSteadyKeyPressed(1))) {// 向上切换列表选中
				// While a key is held, each step waits for steadyPressDelay since the previous one
				// and returns the unchanged index meanwhile.
				if (sysTime - tempPressTime < steadyPressDelay) {
					return selectIdx[listIdx];
				}
				// Repeat timing: the first press sets 420, minus 20 gives 400; the next step sets
				// 120 and then falls by 20 per step to 40. Down uses 200 and stops at 60.
				if(tempPressTime==0){
					steadyPressDelay=STEADYPRESSDELAY+20;
				}else{
					if(steadyPressDelay==STEADYPRESSDELAY){
						steadyPressDelay=120;
					}
				}
				tempPressTime = sysTime;
				int msIncrease = 20;
				if (steadyPressDelay > 40) {
					steadyPressDelay -= msIncrease;
				}
				// At the first item Up returns -1 without changing the selection.
				if (onSelect <= 0)
					return -1;
				int itemY = getItemPos(listName, onSelect-1);
				// If the previous item's top is above the view, the offset becomes that item's y,
				// since getItemPos of item 0 is 0.
				if ((itemY - offsetY) < 0) {
					posInfos[listIdx][4] = (short) (itemY - getItemPos(listName,
							0));
				}
				selectIdx[listIdx]--;
				// Clearing a single press keeps one tap from moving twice; a held key keeps
				// stepping through isSteadyKeyPressed.
				if (BaseInput.isSingleKeyPressed(1)) {
					BaseInput.clearState();
				}
			} else if ((CMD & 1) == 1 && (BaseInput.isSingleKeyPressed(2)
					|| BaseInput.isSteadyKeyPressed(2))) {// 向下切换列表选中
				if (sysTime - tempPressTime < steadyPressDelay) {
					return selectIdx[listIdx];
				}
				if(tempPressTime==0){
					steadyPressDelay=STEADYPRESSDELAY+20;
				}else{
					if(steadyPressDelay==STEADYPRESSDELAY){
						steadyPressDelay=200;
					}
				}
				tempPressTime = sysTime;
				int msIncrease = 20;
				if (steadyPressDelay > 60) {
					steadyPressDelay -= msIncrease;
				}
				// An empty list also ends here: onSelect 0 is at least -1, so 0 is returned.
				if (onSelect >= itemNum - 1)
					return itemNum;
				int itemY = getItemPos(listName, onSelect+1);
				// Scrolls just enough to show the next item's bottom: visible 100, item at 102
				// with height 30 and offset 0 gives offset 32.
				if (((itemY + items[listIdx][onSelect+1]) - offsetY) > liSpaceH) {
					posInfos[listIdx][4] = (short) ((itemY
							+ items[listIdx][onSelect+1]) - liSpaceH);
				}
				selectIdx[listIdx]++;
				if (BaseInput.isSingleKeyPressed(2)) {
					BaseInput.clearState();
				}
			} else if (rollInfo > 0 && inSite) {
				// Wheel up scrolls 20 pixels per notch and stops at 0.
				posInfos[listIdx][4] -= BaseMath.abs(rollInfo)
						* (ROLL_SPEED);
				if (posInfos[listIdx][4] < 0) {
					posInfos[listIdx][4] = 0;
				}
			} else if (rollInfo < 0 && inSite) {
				// Wheel down works only when content overflows and stops at total minus visible
				// height: total 300, visible 100, offset 190 and one notch give 200.
				if (posInfos[listIdx][5] > liSpaceH) {
					posInfos[listIdx][4] += BaseMath.abs(rollInfo)
							* (ROLL_SPEED);
					if ((posInfos[listIdx][5] - posInfos[listIdx][4]) < liSpaceH) {
						posInfos[listIdx][4] = (short) (posInfos[listIdx][5] - liSpaceH);
					}
				}
			} else {
				// With no key or wheel input, the repeat timing goes back to the first-press
				// state.
				if ((CMD & 1) == 1) {
					steadyPressDelay = STEADYPRESSDELAY;
					tempPressTime = 0;
				}
				if ((CMD & 2) == 2) {
					int mscreenX = BaseInput
							.getPointX();
					int mscreenY = BaseInput
							.getPointY();
					short posX_scroll = roll_posInfos[listIdx][0];
					short posY_scroll = roll_posInfos[listIdx][1];
					short liSpaceH_scroll = roll_posInfos[listIdx][2];
					// The thumb size comes from the list's scrollbar resource; its width is at
					// least 10.
					int rollW = BaseRes
							.getResWidth(
									valneRen.game.UtilAPI.ScrollType[roll_posInfos[listIdx][3]][2],
									0);
					int rollH = BaseRes
							.getResHeight(
									valneRen.game.UtilAPI.ScrollType[roll_posInfos[listIdx][3]][2],
									0);
					if (rollW < 10) {
						rollW = 10;
					}
					// Action 8 over the whole screen is checked as the press state; otherwise the
					// release branch runs.
					if (BaseInput.isPointerAction(
									8, 0, 0,
									BaseUtil.getScreenW(),
									BaseUtil.getScreenH())) {// 点按
						// The first pressed frame chooses the mode from where the press lands:
						// inside the list it drags the list, on the scrollbar it drags the thumb.
						if ((ROLL_TYPE == 0
								|| ROLL_TYPE == -1)
								&& BaseInput.isPointerAction(
										8, posX,
										posY, liSpaceW, liSpaceH)) {// 列表拖动
							ROLL_TYPE = 0;
						} else if (ROLL_TYPE == 1
								|| ROLL_TYPE == -1) {// 滚动条拖动
							// Widens the scrollbar hit area by 15 pixels for this check only.
							rollW += 15;// 增加响应区域
							if (BaseInput.isPointerAction(
									8, posX_scroll,
									posY_scroll, rollW, liSpaceH_scroll)) {
								ROLL_TYPE = 1;
							}
						}
						// 判断当前处理
						if (ROLL_TYPE == 0) {// 列表拖动
							// The first frame of a list drag records the pointer and selects the
							// item under it.
							if (tempDragPointY == -1) {
								tempDragPointY = mscreenY;
								tempPointY = mscreenY;
								dragTime = sysTime;
								int i_temp = 0;
								for (int i = 0; i < itemNum; i++) {
									if(ItemListType[listIdx]==0){
										if (i_temp - offsetY < liSpaceH
												&& i_temp
														+ items[listIdx][i]
														- offsetY > 0) {
											// An item counts when it overlaps the visible area and
											// BaseUtil.inField does not return 1 for a 2-by-2 box
											// at the pointer; the last such item wins.
											if (BaseUtil
													.inField(
															mscreenX,
															mscreenY,
															2,
															2,
															posX,
															i_temp
																	- offsetY
																	+ posY,
															liSpaceW,
															items[listIdx][i]) != 1) {
												tempPointY = mscreenY;
												tempSelectIdx = (short) i;
												selectIdx[listIdx] = (short) i;

											}
										}
										i_temp += (items[listIdx][i] + lineSpace);
									}else if(ItemListType[listIdx]==1){
										if (i_temp - offsetY < liSpaceH
												&& i_temp
														+ items[listIdx][i]
														- offsetY > 0) {
											// Same test, but each cell is half the list width, and
											// odd items sit in the right half.
											if (BaseUtil
													.inField(
															mscreenX,
															mscreenY,
															2,
															2,
															posX+(i%2==1?liSpaceW/2:0),
															i_temp
																	- offsetY
																	+ posY,
															liSpaceW/2,
															items[listIdx][i]) != 1) {
												tempPointY = mscreenY;
												tempSelectIdx = (short) i;
												selectIdx[listIdx] = (short) i;

											}
										}
										// The row's y advances only after its right item, as in
										// getItemPos.
										if(i%2==1)i_temp += (items[listIdx][i] + lineSpace);											
									}
								}
							} else {
								// Content follows the finger: moving up 15 pixels raises the
								// offset by 15.
								posInfos[listIdx][4] += (tempDragPointY - mscreenY);
								tempDragPointY = mscreenY;
								// Offset is clamped to 0..(total minus visible height), and forced
								// to 0 when the content fits.
								if (posInfos[listIdx][4] > (posInfos[listIdx][5] - posInfos[listIdx][3])) {
									posInfos[listIdx][4] = (short) (posInfos[listIdx][5] - posInfos[listIdx][3]);
								}
								if (posInfos[listIdx][4] < 0
										|| (posInfos[listIdx][5] - posInfos[listIdx][3]) < 0) {
									posInfos[listIdx][4] = 0;
								}
							}
						} else if (ROLL_TYPE == 1) {// 滚动条拖动
							if (tempDragPointY == -1) {
								tempDragPointY = mscreenY;
								tempPointY = mscreenY;
								dragTime = sysTime;
							} else {
								// Maps the pointer's place on the track to an offset: total 300,
								// visible 100, track at 50 of height 110, thumb 10 and pointer at
								// 100 give 200*50/100 = 100.
								int rollPos = (posInfos[listIdx][5] - posInfos[listIdx][3])
										* (mscreenY - posY_scroll)
										/ (liSpaceH_scroll - rollH);
								posInfos[listIdx][4] = (short) rollPos;
								if (posInfos[listIdx][4] > (posInfos[listIdx][5] - posInfos[listIdx][3])) {
									posInfos[listIdx][4] = (short) (posInfos[listIdx][5] - posInfos[listIdx][3]);
								}
								if (posInfos[listIdx][4] < 0
										|| (posInfos[listIdx][5] - posInfos[listIdx][3]) < 0) {
									posInfos[listIdx][4] = 0;
								}
							}
						}
						// Holding 250 ms or more, or moving over 50 px from the press, turns the
						// press into a drag, so release will not report it as a tap.
						if (sysTime - dragTime >= DRAG_ACT_DELAY) {
							tempSelectIdx = -1;
						}
						if (BaseMath.abs(mscreenY - BaseInput.getPointReleasePos()[3]) > 50) {
							tempSelectIdx = -1;
						}
					} else {// 释放
						// A tap is reported on release when a press selected an item, did not
						// become a drag, and the pointer reads -1.
						if (tempSelectIdx != -1 && mscreenX == -1) {
							valneRen.game.UtilAPI.initButtonSelect();
							tempSelectIdx = -1;
							tempDragPointY = -1;
							BaseInput.clearState();
							// Negative values under -100 signal a tap: item 3 returns -103.
							return -(selectIdx[listIdx] + 100);
						} else {// 点击
							// Action 1 handles a click inside the list or on the scrollbar.
							if (BaseInput.isPointerAction(
									1, 0, 0,
									UIHandler.SCREEN_W,
									UIHandler.SCREEN_H)) {
								if (BaseInput.isPointerAction(
										1, posX, posY,
										liSpaceW, liSpaceH)) {
									tempDragPointY = -1;
									int i_temp = 0;
									// Every visible item under the click is selected in turn, and
									// the view scrolls to show it.
									for (int i = 0; i < itemNum; i++) {
										boolean clickItem = false;
										if(ItemListType[listIdx]==0){
											clickItem = (i_temp - offsetY < liSpaceH
													&& i_temp + items[listIdx][i]
															- offsetY > 0 && BaseInput
													.isPointerAction(
															1,
															posX,
															i_temp - offsetY
																	+ posY,
															liSpaceW,
															items[listIdx][i]));
											i_temp += (items[listIdx][i] + lineSpace);
										}else if(ItemListType[listIdx]==1){
											clickItem = (i_temp - offsetY < liSpaceH
													&& i_temp + items[listIdx][i]
															- offsetY > 0 && BaseInput
													.isPointerAction(
															1,
															posX+(i%2==1?liSpaceW/2:0),
															i_temp - offsetY
																	+ posY,
															liSpaceW/2,
															items[listIdx][i]));
											if(i%2==1)i_temp += (items[listIdx][i] + lineSpace);
										}
										if (clickItem) {
											tempPointY = mscreenY;
											tempSelectIdx = (byte) i;
											selectIdx[listIdx] = (short) i;
											int itemY = getItemPos(listName, i);
											// Scrolls only as far as needed to bring the clicked
											// item fully into view, as setFocus does.
											if ((itemY - offsetY) < 0) {
												posInfos[listIdx][4] = (short) (itemY - getItemPos(
														listName, 0));
											} else if (((itemY + items[listIdx][i]) - offsetY) > liSpaceH) {
												posInfos[listIdx][4] = (short) ((itemY
														+ items[listIdx][i] - liSpaceH));
											}
										}
									}
								} else if (BaseInput.isPointerAction(
										1, posX_scroll,
										posY_scroll, rollW, liSpaceH_scroll)) {
									tempDragPointY = -1;
									int rollPos = (posInfos[listIdx][5] - posInfos[listIdx][3])
											* (mscreenY - posY_scroll)
											/ (liSpaceH_scroll - rollH);
									posInfos[listIdx][4] = (short) rollPos;
									if (posInfos[listIdx][4] > (posInfos[listIdx][5] - posInfos[listIdx][3])) {
										posInfos[listIdx][4] = (short) (posInfos[listIdx][5] - posInfos[listIdx][3]);
									}
									if (posInfos[listIdx][4] < 0
											|| (posInfos[listIdx][5] - posInfos[listIdx][3]) < 0) {
										posInfos[listIdx][4] = 0;
									}
								}
							} else {
								// With no press and no click, the drag mode and start point are
								// cleared so the next press chooses afresh.
								ROLL_TYPE = -1;
								tempDragPointY = -1;
							}
						}
					}
				}
			}
		}
		// Confirmation clears input so one press confirms once.
		if (runModel == 2) {
			BaseInput.clearState();
			return selectIdx[listIdx] + CHOSE_ADD;
		}
		// A held pointer over the list releases the button selection.
		if(BaseInput.isPointerAction(8, posX, posY, liSpaceW, liSpaceH)){
			valneRen.game.UtilAPI.releaseButtonSelect();
		}
		return selectIdx[listIdx];
	}

	// 设置列表聚焦
	public static void setFocus(String listName, int idx) {
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return;
		int itemNum = getItemNum(listName);
		// Indexes outside the current items are ignored.
		if (idx < 0 || idx >= itemNum)
			return;
		selectIdx[listIdx] = (short) idx;

		int itemY = getItemPos(listName, idx);
		short liSpaceH = posInfos[listIdx][3];
		short offsetY = posInfos[listIdx][4];
		// Scrolls up so the item's top is visible, or down so its bottom is at the view's lower
		// edge; otherwise the offset stays.
		if ((itemY - offsetY) < 0) {
			posInfos[listIdx][4] = (short) (itemY - getItemPos(listName, 0));
		} else if (((itemY + items[listIdx][idx]) - offsetY) > liSpaceH) {
			posInfos[listIdx][4] = (short) ((itemY + items[listIdx][idx] - liSpaceH));
		}
	}

	// 设置列表<idx>单元的高度
	public static void setItem(String listName, int idx, int itemH) {
		// Heights of 0 or less are ignored, because 0 is the end marker.
		if (itemH <= 0 || idx < 0)
			return;
		int listIdx = getIdx(listName);
		if (listIdx < 0)
			return;
		if (items[listIdx] == null)
			return;
		// The old height is kept to undo the write when idx lies beyond the end.
		short tempItemH = items[listIdx][idx];
		items[listIdx][idx] = (short) itemH;
		int totalH = 0;
		for (int i = 0; i < items[listIdx].length; i++) {
			if (items[listIdx][i] != 0) {
				if (ItemListType[listIdx] != 1 || i % 2 != 1)
					totalH += items[listIdx][i] + lineSpace;
				continue;
			}
			// Reaching the first 0 after idx means idx was an item or the first free slot, so
			// setting the first free slot appends; a larger idx is undone and the total is left
			// alone.
			if (idx < i)
				break;
			items[listIdx][idx] = tempItemH;
			return;
		}
		// As in addItem, the total counts one lineSpace per item: 30, 30, 30 gives 102.
		posInfos[listIdx][5] = (short) totalH;
	}

	// 设置Y轴滚动距离
	public static void setOffY(String listName, int offY) {
		int listIdx = getIdx(listName);
		if (listIdx >= 0) {
			// The value is written without clamping, truncated to a short.
			posInfos[listIdx][4] = (short) offY;
		}
	}

	/**
	 * Passing -1 makes the next press start a new drag or tap.
	 */
	public static void setTempDragPointY(int y) {
		tempDragPointY = y;
	}
}
