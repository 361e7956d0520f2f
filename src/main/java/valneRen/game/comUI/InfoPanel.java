/*
 * Keeps a fixed table of up to ten named scrolling panels, each storing its position, view size,
 * scroll offset and content size, and moves their vertical offset through keys, pointer drags, the
 * scrollbar or timed auto-scroll. A caller registers a name with newInfoPanel, reports the content
 * size with setSize, may set the offset with setOffy, then calls run or AutoCroll each frame and
 * reads the state back with getPosInfo. Every method finds a panel by name through getIdx. The
 * tables are static, so all callers share the same panels.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.gameHD.UtilAPI;

/**
 * 单项使用流程：发送name-size->设置offy->直接显示或者其他操作需要时可以获取offy信息
 */
public class InfoPanel {

	static final int DRAG_SPEED = 20;// 拖动条拖动速度
	/**
	 * Number of slots in every table; each panel keeps one slot index across names, posInfos and
	 * both drag-point arrays.
	 */
	private static final int INFOPANEL_MAX = 10;// 信息面板最大值
	static final int SCROLLSIZE = 10;
	static boolean isInfoDrag = false;// 是否拖动信息模块

	private static String[] names;
	private static short[][] posInfos;// 0:x 1:y 2:w 3:h 4:offx 5:offy 6:realWidth 7:realHeight

	/**
	 * Pointer Y seen on the previous frame of a body drag, per slot; -1 means no drag is in
	 * progress.
	 */
	static short[] tempDragPointY;

	/**
	 * The same as tempDragPointY, but for drags that start on the scrollbar strip.
	 */
	static short[] tempScrollDragPointY;

	/**
	 * 自动滚动
	 * 
	 * @param name
	 * @param interval
	 *            开始滚动前的等待时间
	 * @param startTime
	 *            毫秒,0默认为当前时间起
	 * @return -1:找不到 0:等待 2:没有滚动条 3:正在滚动
	 */
	public static int AutoCroll(String name, long interval, long startTime) {
		int result = 0;
		long actTime = startTime;
		if (actTime == 0) {
			actTime = PageMain.getCurTime();
		}
		// A startTime of 0 means the wait starts now, so scrolling begins at once only if interval
		// is zero or less.
		boolean isStarted = PageMain.getCurTime() - actTime >= interval;

		int idx = getIdx(name);
		if (idx < 0) {
			result = -1;
		} else {
			// Scroll range: content height minus view height, e.g. 250 - 100 = 150; zero or less
			// means there is nothing to scroll.
			int sh = posInfos[idx][7] - posInfos[idx][3];

			if (isStarted) {
				if (sh > 0) {
					// offy rises by 1 per call and wraps to 0 once offy minus the view height
					// reaches the range; with h 100 and range 150, offy climbs to 250 before
					// wrapping.
					if (posInfos[idx][5] - posInfos[idx][3] == sh) {
						posInfos[idx][5] = 0;
						result = 3;
					} else {
						posInfos[idx][5]++;

						if (posInfos[idx][5] - posInfos[idx][3] > sh) {
							posInfos[idx][5] = 0;
						}

						result = 3;
					}
				} else {
					result = 2;
				}
			}
		}

		return result;
	}

	public static void destroy() {
		names = null;
		posInfos = null;
	}

	/**
	 * A cleared slot is null in both tables, so getIdx skips it and newInfoPanel can reuse it.
	 */
	public static void destroy(String name) {
		int idx = getIdx(name);
		if (idx >= 0) {
			names[idx] = null;
			posInfos[idx] = null;
		}
	}

	/**
	 * 绘制滚动条
	 * 
	 * @param x
	 * @param y
	 * @param w
	 */
	public static boolean drawScroll(String name, int x, int y, int w) {
		boolean isDrawed = false;
		int idx = getIdx(name);
		// Draws only when the content is taller than the view, matching the sh > 0 test used by
		// run.
		if (idx >= 0 && posInfos[idx][3] < posInfos[idx][7]) {
			UtilAPI.drawScroll(0, x, y, w, posInfos[idx][3],
					posInfos[idx][7], posInfos[idx][5]);
			isDrawed = true;
		}

		return isDrawed;
	}

	/**
	 * Linear search that skips cleared slots; name must not be null once any panel exists, because
	 * name.equals would throw.
	 */
	private static int getIdx(String name) {
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i] != null) {
					if (name.equals(names[i])) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 0:x 1:y 2:w 3:h 4:offx 5:offy 6:realWidth 7:realHeight
	 * 
	 * @param name
	 * @return short[] 没有时返回全0数组
	 */
	public static short[] getPosInfo(String name) {
		int idx = getIdx(name);
		// An unknown name gets a fresh zeroed array, so writing to it changes no panel.
		return (idx >= 0) ? posInfos[idx] : new short[] { 0, 0, 0, 0, 0, 0, 0,
				0 };
	}

	private static void init() {
		names = new String[INFOPANEL_MAX];
		posInfos = new short[INFOPANEL_MAX][];
		tempDragPointY = new short[INFOPANEL_MAX];
		tempScrollDragPointY = new short[INFOPANEL_MAX];
		for (int i = 0; i < INFOPANEL_MAX; i++) {
			tempDragPointY[i] = -1;
			tempScrollDragPointY[i] = -1;
		}
	}

	/**
	 * 新建图片面板
	 * 
	 * @param name
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return 0成功 1缓存满了 2重名
	 */
	public static int newInfoPanel(String name, int x, int y, int w, int h) {
		// Each value is cast to short, so values outside the short range wrap.
		return newInfoPanel(name, new short[] { (short) x, (short) y,
				(short) w, (short) h });
	}

	/**
	 * 新建图片面板
	 * 
	 * @param name
	 * @param pos
	 * @return 0成功 1缓存满了 2重名
	 */
	public static int newInfoPanel(String name, short[] pos) {
		int result = 0;
		if (names == null) {
			init();
		}

		// A name already registered returns 2 without changing anything.
		if (getIdx(name) < 0) {
			for (int i = 0; i < names.length; i++) {
				if (names[i] == null) {
					names[i] = name;
					posInfos[i] = new short[8];
					// Only pos.length entries are copied; with four entries the offsets and
					// content size start at 0, and more than eight entries would throw.
					for (int j = 0; j < pos.length; j++) {
						posInfos[i][j] = pos[j];
					}
					result = 0;
					break;
				}
				if (i == names.length - 1) {
					result = 1;
									// 提示信息面板缓冲区溢出！
					BaseUtil.println("添加信息面板缓冲区溢出！");
					// With no free slot, both tables are replaced, which drops every registered
					// panel; the new panel then lands in slot 0 and the call returns 0.
					names = new String[INFOPANEL_MAX];
					posInfos = new short[INFOPANEL_MAX][];
					for (int j = 0; j < names.length; j++) {
						if (names[j] == null) {
							names[j] = name;
							posInfos[j] = new short[8];
							for (int k = 0; k < pos.length; k++) {
								posInfos[j][k] = pos[k];
							}
										// 删除缓存并添加信息面板缓冲区成功！
							BaseUtil.println("删除缓存并添加信息面板缓冲区成功！");
							result = 0;
							return result;
						}
					}
					result = 1;

					break;
				}
			}
		} else {
			result = 2;
		}

		return result;
	}

	/**
	 * 内部调用
	 * 
	 * @param name
	 *            信息面板名
	 * @param actionRange
	 *            1:键盘控制 2:触笔控制
	 * @return -1:找不到名字
	 */
	public static int run(String name, int actionRange) {

		int result = 0;
		int sh_h = BaseRes.getResHeight(4460, 0);
		int sh_w = BaseRes.getResWidth(4460, 0);
		int idx = getIdx(name);

		if (idx < 0) {
			result = -1;
		} else if ((actionRange & 1) == 1
				&& (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1))) {
			// 键盘控制信息面板，向上
			if (posInfos[idx][5] == 0) {
				// Returns 1 when already at the top. Because this is an else-if chain, a key press
				// here means pointer input is not handled in the same call.
				result = 1;
			} else {
				// Example: offy 5 minus 10 gives -5, which is clamped to 0.
				posInfos[idx][5] -= SCROLLSIZE;
				if (posInfos[idx][5] < 0) {
					posInfos[idx][5] = 0;
				}
			}
		} else if ((actionRange & 1) == 1
				&& (BaseInput.isSingleKeyPressed(2)
						|| BaseInput.isSteadyKeyPressed(2))) {
			// 向下
			int sh = posInfos[idx][7] - posInfos[idx][3];
			if (sh > 0) {
				if (posInfos[idx][5] == sh) {
					result = 2;
				} else {
					// Example: range 150 and offy 145 gives 155, which is clamped to 150. The
					// method returns 2 only when offy already equals the range.
					posInfos[idx][5] += SCROLLSIZE;
					if (posInfos[idx][5] > sh) {
						posInfos[idx][5] = (short) sh;
					}
				}
			} else {
				result = 2;
			}
		} else if ((actionRange & 2) == 2) {
			// 触笔控制
			short offy = posInfos[idx][5];
			int sh = posInfos[idx][7] - posInfos[idx][3];
			// Length the scroll thumb can travel: view height minus the height of resource 4460.
			int scrx = posInfos[idx][3] - sh_h;
			short scry = posInfos[idx][1];

			if (sh > 0) {
				// 滚动块位置
				int isy = scrx * offy / sh;
				int isry = isy + scry;

			}

			if (sh > 0) {
				// 有滚动条
				if (UtilAPI.isPointStartInfield(posInfos[idx][0],
						posInfos[idx][1], posInfos[idx][2],
						posInfos[idx][3])) {
					// 手动控制信息面板
					if (BaseInput.isPointerAction(
							8, 0, 0,
							BaseUtil.getScreenW(),
							BaseUtil.getScreenH())) {
						int dragY = BaseInput.getPointY();
						if (tempDragPointY[idx] == -1) {
							tempDragPointY[idx] = (short) dragY;
						} else {
							// Moving the pointer up raises offy; e.g. a previous Y of 200 and a
							// current Y of 180 add 20.
							posInfos[idx][5] += (short) (tempDragPointY[idx] - dragY);

							int max = (posInfos[idx][7] - posInfos[idx][3]);

							if (posInfos[idx][5] > max) {
								posInfos[idx][5] = (short) max;
							} else if (posInfos[idx][5] < 0) {
								posInfos[idx][5] = 0;
							}

							tempDragPointY[idx] = (short) dragY;
						}
					}

				} else if (UtilAPI.isPointStartInfield(
						posInfos[idx][0] + posInfos[idx][2] - 5,
						posInfos[idx][1], 35, posInfos[idx][3])) {
					// 滚动条处理
					int dragY = BaseInput.getPointY();
					if (tempScrollDragPointY[idx] == -1) {
						tempScrollDragPointY[idx] = (short) dragY;
					} else {
						int newy = UtilAPI.runScroll(
								0,
								posInfos[idx][0] + posInfos[idx][2],
								posInfos[idx][1], posInfos[idx][3],
								posInfos[idx][3], posInfos[idx][7],
								posInfos[idx][5], tempScrollDragPointY[idx]);
						tempScrollDragPointY[idx] = (short) dragY;
						// -1 and -2 push offy 1000 up or down, and the clamp below then pins it to
						// the top or the bottom.
						if (newy == -1) {
							posInfos[idx][5] -= 1000;
						} else if (newy == -2) {
							posInfos[idx][5] += 1000;
						} else {
							posInfos[idx][5] = (short) newy;
						}
						if (posInfos[idx][5] < 0) {
							posInfos[idx][5] = 0;
						} else if (posInfos[idx][5] > posInfos[idx][7]
								- posInfos[idx][3]) {
							posInfos[idx][5] = (short) (posInfos[idx][7] - posInfos[idx][3]);
						}
					}
				} else {
					// A pointer outside both areas clears the markers, so the next drag does not
					// jump from an old Y.
					tempDragPointY[idx] = -1;
					tempScrollDragPointY[idx] = -1;
				}
			} else {
				// When the content fits, the offset is forced back to 0.
				posInfos[idx][5] = 0;
			}
		}
		return result;
	}

	/**
	 * 设置偏离y
	 * 
	 * @param name
	 * @param offy
	 */
	public static void setOffy(String name, int offy) {
		int idx = getIdx(name);
		if (idx >= 0) {
			// Stored as given after a short cast, with no clamping.
			posInfos[idx][5] = (short) offy;
		}
	}

	/**
	 * 设置真实长宽
	 * 
	 * @param w
	 * @param h
	 * 
	 */
	public static void setSize(String name, int w, int h) {
		int idx = getIdx(name);
		if (idx >= 0) {
			posInfos[idx][6] = (short) w;
			// The content size sets the scroll range used by run, AutoCroll and drawScroll.
			posInfos[idx][7] = (short) h;
		}
	}

}
