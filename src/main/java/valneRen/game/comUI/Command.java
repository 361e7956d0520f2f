/*
 * Keeps a registry of named menu commands in parallel static arrays of 100 slots, where one slot
 * index ties together a command's name, button type, image pair, text, width and height. The
 * arrays are allocated lazily the first time either newCmd overload runs its duplicate check.
 * Later calls find a command by a linear name search, and drawCmd or the size getters read that
 * slot. Removing a command empties its slot so a later newCmd can reuse it.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.UtilAPI;

/*
 * 命令菜单管理类
 */
public class Command {
	/**
	 * 最大命名菜单缓冲区
	 */
	private static final int CMD_MAX = 100;
	/**
	 * 命令底板图片资源
	 */
	private static short[][] cmdRess;
	/**
	 * 命令文字说明(图片资源为-1时绘制)
	 */
	private static String[] cmdDecs;
	/**
	 * 命令按钮类型(-1为不绘制的区域)
	 */
	private static byte[] cmdTypes;
	/**
	 * 命令名字
	 */
	private static String[] cmdNames;
	/**
	 * 命令区域宽度 +高度
	 */
	private static short[] cmdWidths, cmdHeights;

	/**
	 * 检查列表中是否包含该命令
	 * 
	 * @param cmdName
	 *            命令
	 * @return 2-包含 0-不包含
	 */
	private static int check(String cmdName) {
		// Returns 2 on a match and 0 otherwise, so newCmd can return this value directly as its
		// "name exists" code.
		int b = 0;
		if (cmdNames != null) {
			for (int i = 0; i < cmdNames.length; i++) {
				if (cmdNames[i] != null && cmdNames[i].equals(cmdName)) {
					b = 2;
					return b;
				}
			}
			return b;
		} else {
			// Allocating here is what lets both newCmd overloads loop over cmdNames right after
			// calling check, without a null test of their own.
			init();
		}
		return b;
	}

	/**
	 * 释放命令
	 */
	public static void destroy() {
		// Once the arrays are nulled, the next newCmd call reallocates all slots through check.
		cmdNames = null;
		cmdTypes = null;
		cmdRess = null;
		cmdDecs = null;
		cmdWidths = null;
	}

	/**
	 * 删除指定命令菜单
	 * 
	 * @param cmdName
	 *            命令名字
	 */
	public static void destroy(String cmdName) {
		if (cmdNames != null) {
			for (int i = 0; i < cmdNames.length; i++) {
				if (cmdNames[i] != null && cmdNames[i].equals(cmdName)) {
					// Setting the name to null is what marks the slot free, because both newCmd
					// overloads take the first slot whose name is null.
					cmdNames[i] = null;
					cmdTypes[i] = 0;
					cmdRess[i] = null;
					cmdDecs[i] = null;
					cmdWidths[i] = 0;
					break;
				}
			}
		}
	}

	/**
	 * 绘制名字为cmdName的指令菜单
	 * 
	 * @param gap
	 *            横坐标
	 * @param posY
	 *            纵坐标
	 */
	public static void drawCmd(int gap, int posY, String cmdName, boolean isHilight, boolean isFoceH) {
		int show = 0;
		int edge;
		// Platform 3 gets no edge offset; any other platform gets 8, so drawButton receives gap -
		// 8 as its third argument.
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			edge = 0;
		} else {
			edge = 8;
		}
		// 绘制异常处理
		int index = getIdx(cmdName);
		// Areas added by the width/height overload have type -1 and a null image pair, so
		// returning here keeps them from ever reaching cmdRess.
		if ((index < 0) || (cmdTypes[index] < 0)) {
			return;
		}
		if (cmdRess[index][0] == -1) { // -1表示绘制文字说明
			UtilAPI.drawButton(gap, posY, cmdTypes[index], cmdWidths[index], cmdDecs[index],
					isHilight);
		} else {
			// The second image is shown only when the button is highlighted and that image index
			// is non-negative, e.g. pair {5, -1} always draws 5.
			if (isHilight && cmdRess[index][1] >= 0)
				show = 1;
			UtilAPI.drawButton(gap, posY, gap - edge, cmdTypes[index], cmdWidths[index],
					cmdRess[index][show], isHilight);
		}
	}

	/**
	 * 获得命名菜单的高度
	 * 
	 * @param cmdName
	 *            命令
	 * @return short 命名菜单高度
	 */
	public static int getCmdHeight(String cmdName) {
		short i;
		int index = getIdx(cmdName);
		if (index < 0) {
			i = 0;
		} else {
			// A stored 0 means the height has not been computed yet, so the type's button height
			// is fetched once and cached in the slot.
			if (cmdHeights[index] == 0) {
				// 获取高度
				cmdHeights[index] = (short) UtilAPI.getButtonHeight(cmdTypes[index]);
			}
			i = cmdHeights[index];
		}
		return i;
	}

	/**
	 * 获得命令的宽度
	 * 
	 * @param cmdName
	 *            命令
	 * @return int 命令的宽度
	 */
	public static int getCmdWidth(String cmdName) {
		int index = getIdx(cmdName);
		return (index < 0) ? 0 : cmdWidths[index];
	}

	/**
	 * 获取cmdName的索引
	 * 
	 * @param cmdName
	 *            命令
	 * @return int 索引
	 */
	private static int getIdx(String cmdName) {
		int i = 0;
		// The null check on cmdNames makes this return -1 before the arrays are allocated, rather
		// than throwing.
		for (; cmdNames != null && i < cmdNames.length; i++) {
			if (cmdNames[i] != null && cmdNames[i].equals(cmdName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 初始化
	 */
	private static void init() {
		cmdNames = new String[CMD_MAX];
		cmdTypes = new byte[CMD_MAX];
		cmdRess = new short[CMD_MAX][];
		cmdDecs = new String[CMD_MAX];
		cmdWidths = new short[CMD_MAX];
		cmdHeights = new short[CMD_MAX];
	}

	/**
	 * 添加一个不绘制的自定义区域
	 * 
	 * @param cmdName
	 *            命令
	 * @param width
	 *            区域宽
	 * @param height
	 *            区域高
	 * @return int 0表示添加成功，1表示缓冲区已满，2表示命令名字已经存在。
	 */
	public static int newCmd(String cmdName, int width, int height) {
		int re = 0;
		int checkCM = check(cmdName);
		if (checkCM != 2) {
			// The first null slot is taken, so slots freed by destroy(String) are reused before
			// later ones.
			for (int i = 0; i < cmdNames.length; i++) {
				if (cmdNames[i] == null) {
					cmdNames[i] = cmdName;
					// Type -1 makes drawCmd skip this slot. The given height is stored directly,
					// so getCmdHeight never has to compute it.
					cmdTypes[i] = -1;
					cmdWidths[i] = (short) width;
					cmdHeights[i] = (short) height;
					return re;
				}
			}
			BaseUtil.println("添加指令缓冲区溢出！");
			return 1;
		} else {
			re = checkCM;
			return re;
		}
	}

	/**
	 * 创建一个新命令菜单
	 * 
	 * @param cmdName
	 *            命令
	 * @param type
	 *            按钮类型
	 * @return int 1表示添加命名菜单缓冲区已经达到上限，2表示命令名字已经存在。0表示添加成功。
	 */
	public static int newCmd(String cmdName, int type, int resIdx0, int resIdx1,
			String descr, int width) {
		int re = 0;
		// For types 1, 6 and 8 the width argument is ignored and replaced by the button's own
		// width.
		if (type == 1 || type == 6 || type == 8) {
			// 这些类型使用按钮的固定宽度
			width = UtilAPI.getButtonWidth(type);
		}
		int checkCM = check(cmdName);
		if (checkCM != 2) {
			for (int i = 0; i < cmdNames.length; i++) {
				if (cmdNames[i] == null) {
					cmdNames[i] = cmdName;
					cmdTypes[i] = (byte) type;
					cmdRess[i] = new short[] { (short) resIdx0, (short) resIdx1 };
					cmdDecs[i] = descr;
					cmdWidths[i] = (short) width;
					// Height starts at 0 so getCmdHeight computes it from the type on first use.
					cmdHeights[i] = 0;
					return re;
				}
			}
			BaseUtil.println("添加指令缓冲区溢出！");
			return 1;
		} else {
			re = checkCM;
			return re;
		}
	}

	/**
	 * 重设文字说明
	 * 
	 * @param cmdName
	 *            命令
	 * @param dec
	 *            文字说明
	 */
	public static void resetDec(String cmdName, String dec) {
		int index = 0;
		index = getIdx(cmdName);
		// Unknown names are ignored, so nothing is stored.
		if (index >= 0) {
			cmdDecs[index] = dec;
		}
	}

	/**
	 * 重设命令的显示图片
	 * 
	 * @param cmdName
	 *            命令
	 * @param idx0
	 *            索引0
	 * @param idx1
	 *            索引1
	 */
	public static void resetShowRes(String cmdName, int idx0, int idx1) {
		int index = 0;
		index = getIdx(cmdName);
		if (index >= 0) {
			// Replaces the whole pair, so a -1 in idx0 switches drawCmd to drawing the text
			// description.
			cmdRess[index] = new short[] { (short) idx0, (short) idx1 };
		}
	}
}
