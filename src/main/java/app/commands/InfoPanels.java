/*
 * Keeps up to ten named scrollable panels, each an 8-entry short record whose documented entries
 * give the panel rectangle, vertical scroll offset and content size. Panels are registered with
 * addPanel or insertPanel, which set up the tables on first use, and setContentSize supplies the
 * content height that scrolling depends on. handleScroll turns drags inside a panel or on its
 * right-hand scroll strip into a clamped offset, autoScroll advances the offset over time, and
 * drawPanel passes it to HdRenderer. Two per-panel trackers keep the last pointer Y between calls.
 */
package app.commands;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.gameHD.HdRenderer;

/**
 * 信息面板：记录面板区域与内容尺寸，处理滚动与绘制。
 */
public class InfoPanels {
	public static final int MAX_PANELS = 10;
	public static String[] panelNames;
	/**
	 * Indexed like panelNames; insertPanel documents each entry, and entry 4 is not read by this
	 * class.
	 */
	public static short[][] panelData;
	public static final int SLOT_COUNT = 10;
	public static final int MAX_ROWS = 20;
	public static short[] dragStartY; // 面板内拖动时上一次的触屏纵坐标
	/**
	 * Last pointer Y while dragging the scroll strip; -1 means no drag is in progress.
	 */
	public static short[] lastTouchY;
	public static boolean needsRefresh;
	
	public InfoPanels() {
	}
	
	/**
	 * 自动滚动
	 * @return 0 表示等待中，2 表示无需滚动，3 表示已滚动，-1 表示面板不存在
	 */
	public static int autoScroll(String name, long waitInterval, long originTime){
		// With no start time, the wait starts now, so this call scrolls only when waitInterval is
		// 0 or less; the caller must keep the start time between calls.
		if (originTime == 0) {
			originTime = PageMain.getCurTime();
		}
		boolean ifCanScroll = PageMain.getCurTime() - originTime >= waitInterval;
		int dataIndex = indexOfPanel(name);
		if (dataIndex < 0) {
			return -1;
		}
		int finalRow = panelData[dataIndex][7]; // 内容高度
		int remainRow = finalRow - panelData[dataIndex][3];  // 情况1：剩余滚动高度大于零
		if (ifCanScroll) {
			// Example: panel height 100 and content 150 give remainRow 50, so the offset rises by
			// 1 per call until it reaches 150, and the next call resets it to 0 to start the cycle
			// again.
			if (remainRow > 0) {
				if (panelData[dataIndex][5] - panelData[dataIndex][3] == remainRow) {
					panelData[dataIndex][5] = 0;
					return 3;
				} else {
					panelData[dataIndex][5]++;
					if (panelData[dataIndex][5] - panelData[dataIndex][3] > remainRow) {
						panelData[dataIndex][5] = 0;
					}
					return 3;
				}
			} else { // 情况2：否则状态不变
				return 2;
			}
		} else {
			return 0;
		}
	}
	
	/** 删除所有信息面板数据 */
	public static void clearAll() {
		panelNames = null;
		panelData = null;
	}

	public static void removePanel(String panelName){
		int dataIndex = indexOfPanel(panelName);
		if (dataIndex >= 0) {
			panelNames[dataIndex] = null;
			panelData[dataIndex] = null;
		}
	}
	
	/**
	 * 画出信息面板
	 * @param name 信息面板名称
	 * @return 面板是否画出
	 */
	public static boolean drawPanel(String name, int drawX, int drawY, int headTimer) {
		int dataIndex = indexOfPanel(name);
		if (dataIndex < 0) {
			return false;
		}
		// Drawn only when the content is taller than the panel.
		if (panelData[dataIndex][3] < panelData[dataIndex][7]) {
			HdRenderer.drawScrollPanel(
					0, drawX, drawY, 
					headTimer, 
					panelData[dataIndex][3], 
					panelData[dataIndex][7], 
					panelData[dataIndex][5]);
		} else { // 空面板没有必要绘制
			return false;
		}
		return true;
	}

	/** 查找信息面板的索引值 */
	public static int indexOfPanel(String name) {
		if (panelNames == null) {
			return -1;
		}
		for (int i = 0; i < panelNames.length; i++) {
			// Linear scan that skips null slots.
			if (panelNames[i] != null && name.equals(panelNames[i])) {
				return i;
			}
		}
		return -1;
	}
	
	/** 获取信息面板数据 */
	public static short[] getPanelData(String name) {
		int dataIndex = indexOfPanel(name);
		if (dataIndex >= 0) {
			return panelData[dataIndex];
		}
		// An unknown panel gets a fresh zero record, so writes to it are not stored.
		return new short[] {0, 0, 0, 0, 0, 0, 0, 0};
	}
	
	/**
	 * 初始化缓冲区
	 */
	public static void init() {
		panelNames = new String[MAX_PANELS];
		panelData = new short[MAX_PANELS][];
		dragStartY = new short[MAX_PANELS];
		lastTouchY = new short[MAX_PANELS];
		for (int i = 0; i < MAX_PANELS; i++) {
			// -1 marks that no drag is in progress for the panel.
			dragStartY[i] = -1;
			lastTouchY[i] = -1;
		}
	}

	/**
	 * 插入信息面板数据
	 * @param name 信息面板名称
	 * @param x 信息面板横坐标
	 * @param y 信息面板纵坐标
	 * @param w 信息面板宽度
	 * @param h 信息面板高度
	 */
	public static int addPanel(String name, int x, int y, int w ,int h) {
		// Only entries 0 to 3 are set; scroll offset and content size start at 0.
		return insertPanel(name, new short[]{(short)x, (short)y, (short)w, (short)h});
	}
	
	/**
	 *	插入信息面板数据，数据说明 
	 *	0 X坐标
	 *	1 Y坐标
	 *	2 面板宽度
	 *	3 面板高度
	 *	5 纵向滚动进度
	 *	6 画面宽度
	 *	7 画面高度
	 */
	public static int insertPanel(String name, short[] data) {
		if (panelNames == null) {
			init();
		}
		if (indexOfPanel(name) >= 0) {
			return 2;
		}
		for (int i = 0; i < panelNames.length; i++) {
			if (panelNames[i] == null) {
				panelNames[i] = name;
				// Records are 8 entries long, so data must have at most 8 entries; any entries it
				// leaves out stay 0.
				panelData[i] = new short[SLOT_COUNT - 2];
				for (int j = 0; j < data.length; j++) {
					panelData[i][j] = data[j];
				}
				return 0;
			}
		}
		// When all 10 slots are taken, every panel is discarded and the tables are rebuilt, so the
		// new panel lands in slot 0 and 0 is returned.
		BaseUtil.println("添加信息面板缓冲区溢出！");
		panelNames = null;
		panelData = null;
		init();
		for (int i = 0; i < panelNames.length; i++) {
			if (panelNames[i] == null) {
				panelNames[i] = name;
				panelData[i] = new short[SLOT_COUNT - 2];
				for (int j = 0; j < data.length; j++) {
					panelData[i][j] = data[j];
				}
				BaseUtil.println("删除缓存并添加信息面板缓冲区成功！");
				return 0;
			}
		}
		return 1;
	}
	
	/**
	 * 处理滚动
	 * @param name 信息面板名称
	 * @return -1 表示面板不存在，0 表示未触屏面板，1 表示触屏在面板内，2 表示拖动改变了滚动位置
	 */
	public static int handleScroll(String name) {  	
		int dataIndex = indexOfPanel(name);
		if (dataIndex < 0) {
			return -1;
		}
		boolean ifTouched = false;
		int resHeight = BaseRes.getResHeight(7994, 0);  // 矩形高度
		int outlineHeight = panelData[dataIndex][3] - resHeight;
		// A content height of 0 is stored as 1 before it is used as a divisor.
		if (panelData[dataIndex][7] == 0) { // 防止分母为零
			panelData[dataIndex][7] = 1;
		}
		int outlineY = outlineHeight * panelData[dataIndex][3] / panelData[dataIndex][7];
		int scrollX = BaseRes.getResWidth(8118, 0);  // 矩形宽度
		int prePY = panelData[dataIndex][5];   // 原滚动距离
		int listLen = panelData[dataIndex][7] - panelData[dataIndex][3];  // 滚动距离（大于零时表示绘制范围（高度）超出矩形范围（高度）
		int rectY = panelData[dataIndex][1];
		int panelHeight = panelData[dataIndex][3];
		// Scrolling is possible only when the content is taller than the panel; otherwise the
		// offset is forced to 0 below.
		if (listLen > 0) {
			if (HdRenderer.isTouchInRect(panelData[dataIndex][0], panelData[dataIndex][1], 
					panelData[dataIndex][2], panelData[dataIndex][3])) {
				if (BaseInput.isPointerAction(8, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())){
					int pointY = BaseInput.getPointY();
					if (dragStartY[dataIndex] == -1) {
						dragStartY[dataIndex] = (short)pointY;
					} else {
						int previousOffset = panelData[dataIndex][5];
						// Moving the pointer up scrolls down: offset 20 with previous Y 300 and
						// current Y 290 becomes 30, then it is clamped to 0..listLen.
						panelData[dataIndex][5] += dragStartY[dataIndex] - pointY;
						listLen = panelData[dataIndex][7] - panelData[dataIndex][3];
						if (panelData[dataIndex][5] > listLen) {
							panelData[dataIndex][5] = (short)listLen;
						} else if (panelData[dataIndex][5] < 0) {
							panelData[dataIndex][5] = 0;
						}
						
						dragStartY[dataIndex] = (short)pointY;		
						if (previousOffset != panelData[dataIndex][5]){
							ifTouched = true;
						}
					}
				} 
				// While the touch is inside the panel the result is 1, or 2 if the offset changed.
				return ifTouched ? 2 : 1;  // 触屏范围在信息面板内
			} else {
				// 面板右侧的滚动条区域
				if (HdRenderer.isTouchInRect(panelData[dataIndex][0] + panelData[dataIndex][2] - 5,
								rectY, 35, panelHeight)) {
					int pointY = BaseInput.getPointY();
					if (lastTouchY[dataIndex] == -1) {
						lastTouchY[dataIndex] = (short)pointY;
					} else {
						int newFormOffY = HdRenderer.dragScrollBar(
								0, panelData[dataIndex][0] + panelData[dataIndex][2], 
								panelData[dataIndex][1], panelHeight, panelHeight, panelData[dataIndex][7],
								panelData[dataIndex][5], lastTouchY[dataIndex]);
						lastTouchY[dataIndex] = (short)pointY;
						// Results -1 and -2 move the offset 1000 up or down and the clamp below
						// limits it, e.g. offset 30 minus 1000 becomes 0.
						if (newFormOffY == -1) {
							panelData[dataIndex][5] -= 1000;
						} else if (newFormOffY == -2) {
							panelData[dataIndex][5] += 1000;
						} else {
							panelData[dataIndex][5] = (short)newFormOffY;
						}
						if (panelData[dataIndex][5] < 0) {
							panelData[dataIndex][5] = 0;
						} else if (panelData[dataIndex][5] > 
								(panelData[dataIndex][7] - panelData[dataIndex][3])) {
							panelData[dataIndex][5] = (short)(panelData[dataIndex][7] - panelData[dataIndex][3]);
						}
						ifTouched = prePY != panelData[dataIndex][5];
					}
				} else {
					// A touch outside both areas ends any drag in progress.
					lastTouchY[dataIndex] = -1;
					dragStartY[dataIndex] = -1;
				}
			}	
		} else {
			panelData[dataIndex][5] = 0;
		}
		return ifTouched ? 2 : 0;
	}
	
	/** 设置信息面板的容纳范围 */
	public static void setContentSize(String name, int width, int height){
		int dataIndex = indexOfPanel(name);
		if (dataIndex >= 0) {
			panelData[dataIndex][6] = (short)width;
			panelData[dataIndex][7] = (short)height;
		}
	}
}
