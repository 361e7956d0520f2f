/*
 * Registers named buttons in parallel static tables holding a type, a pair of resource ids, and
 * cached width and height, starting at 100 slots and growing by 10 when full. newCmd with a type
 * and two resources makes a typed button whose sizes start at 0 and are measured lazily from
 * UtilAPI by getCmdWidth and getCmdHeight. newCmd with width and height makes a custom-size entry
 * with type -1 and no resources, which drawCmd and getCmdRes skip until resetCmdType gives it a
 * type. Both newCmd overloads go through check, which creates the tables on first use, and lookups
 * go through BaseUtil.isConstain.
 */
package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.UtilAPI;

public class Command {

	private static String[] cmdNames;
	private static byte[] cmdTypes;
	private static short[][] cmdRess;
	private static short[] cmdWidths;
	private static short[] cmdHeights;
	private static final int CMD_MAX = 100;
	
	/**
	 * Returns 0 when the name is free (creating the tables on first use) and 2 when it is already
	 * registered; both newCmd overloads stop and return 2 in that case.
	 */
	private static int check(String name) {
		if(cmdNames == null) {
			init();
			return 0;
		} else {
			if(getIdx(name) >= 0) {// 构建指令已经存在
				return 2;
			}
		}
		return 0;
	}

	public static void destroy() {
		cmdNames = null;
		cmdTypes = null;
		cmdRess = null;
		cmdWidths = null;
	}
	
	public static void destroy(String name) {
		if(cmdNames != null) {
			int idx = BaseUtil.isConstain(name, cmdNames);
			if(idx >= 0) {
				cmdNames[idx] = null;
				cmdTypes[idx] = 0;
				cmdRess[idx] = null;
				cmdWidths[idx] = 0;
			}
		}
	}
	/**
	 * 注释见 newCmd
	 * @param x
	 * @param y
	 * @param name
	 * @param state : 按钮状态，2 为焦点
	 */
	public static void drawCmd(int x, int y, String name, int state) {
		int idx = getIdx(name);
		// A negative type marks a custom-size command, which has no resource pair, so it is not
		// drawn here.
		if(idx >= 0 && cmdTypes[idx] >= 0) {
			UtilAPI.drawButton(cmdTypes[idx], x, y, cmdRess[idx][state == 2 ? 1 : 0], state);
		}
	}

	/**
	 * 绘制按钮并绘制出焦点效果
	 * @param x
	 * @param y
	 * @param name
	 * @param state : 按钮状态，2 为焦点
	 */
	public static void drawCmd(int x, int y, String name, int state, boolean isFocus) {
		int idx = getIdx(name);
		if(idx >= 0 && cmdTypes[idx] >= 0) {
			UtilAPI.drawButton(cmdTypes[idx], x, y, cmdRess[idx][state == 2 ? 1 : 0], state);
			if(isFocus) {
				// The box is inset 2 px per side. It reads the sizes through getCmdWidth and
				// getCmdHeight, which fill the cache for typed commands.
				if(state != 0)
					UtilAPI.drawBox(9, x + 2, y + 2, getCmdWidth(idx) - 4, getCmdHeight(idx) - 4);
			}
		}
	}
	
	/**
	 * Grows every table by 10 while keeping each entry at its index, so an index found before
	 * growth still points at the same command.
	 */
	private static void exp() {
		if(cmdNames != null) {
			int expLen = cmdNames.length + 10;
			String[] grownNames = new String[expLen];
			byte[] grownTypes =  new byte[expLen];
			short[][] grownRess =  new short[expLen][];
			short[] grownWidths = new short[expLen];
			short[] grownHeights = new short[expLen];
			for(int i = 0; i < cmdNames.length; i++) {
				grownNames[i] = cmdNames[i];
				grownTypes[i] = cmdTypes[i];
				grownRess[i] = cmdRess[i];
				grownWidths[i] = cmdWidths[i];
				grownHeights[i] = cmdHeights[i];
			}
			cmdNames = grownNames;
			cmdTypes = grownTypes;
			cmdRess = grownRess;
			cmdWidths = grownWidths;
			cmdHeights = grownHeights;
			BaseUtil.println("指令扩充：" + expLen);
		}
	}
	
	/**
	 * Zero means not yet measured: the first call asks UtilAPI for the height of the command's
	 * button type and caches it. An out-of-range index gives 0.
	 */
	public static int getCmdHeight(int idx) {
		if(idx < 0 || idx >= cmdHeights.length) {
			return 0;
		}
		if(cmdHeights[idx] == 0) {
			cmdHeights[idx] = (short) UtilAPI.getButtonHeight(cmdTypes[idx]);
		}
		return cmdHeights[idx];
	}
	
	public static int getCmdHeight(String name) {
		int idx = getIdx(name);
		if(idx < 0) {
			return 0;
		}
		if(cmdHeights[idx] == 0) {
			cmdHeights[idx] = (short) UtilAPI.getButtonHeight(cmdTypes[idx]);
		}
		return cmdHeights[idx];
	}
	/**
	 * 注释见 newCmd
	 * @param name
	 * @param isFocus : if true res1 if false res0
	 * @return -1 if name is not exist
	 */
	public static int getCmdRes(String name, boolean isFocus) {
		int idx = getIdx(name);
		if(idx >= 0 && cmdTypes[idx] >= 0) {
			return cmdRess[idx][isFocus ? 1 : 0];
		}
		return -1;
	}
	
	public static int getCmdWidth(int idx) {
		if(idx < 0 || idx >= cmdWidths.length) {
				return 0;
		}
		if(cmdWidths[idx] == 0) {
			cmdWidths[idx] = (short)UtilAPI.getButtonWidth(cmdTypes[idx]);
		}
		return cmdWidths[idx];
	}
	
	public static int getCmdWidth(String name) {
		int idx = getIdx(name);
		if(idx < 0) {
				return 0;
		}
		if(cmdWidths[idx] == 0) {
			cmdWidths[idx] = (short)UtilAPI.getButtonWidth(cmdTypes[idx]);
		}
		return cmdWidths[idx];
	}
	
	static int getIdx(String name) {
		// Any negative result from isConstain is normalised to -1.
		int idx = BaseUtil.isConstain(name, cmdNames);
		return idx < 0 ? -1 : idx;
	}

	private static void init() {
		cmdNames = new String[CMD_MAX];
		cmdTypes = new byte[CMD_MAX];
		cmdRess =  new short[CMD_MAX][];
		cmdWidths = new short[CMD_MAX];
		cmdHeights = new short[CMD_MAX];
	}
	/**
	 * 构建一个自定义显示的按钮
	 * @param name
	 * @param width : drawnButton width
	 * @param height : drawnButton height
	 */
	public static int newCmd(String name, int width, int height) {
		int ret = check(name);
		if(ret == 2) { return ret; }
		
		int idx = -1;
		for(int i = 0; i < cmdNames.length; i++) {
			if(cmdNames[i] == null) {
				idx = i;
				break;
			}
		}
		// With no free slot, the first index past the old length becomes the first new slot after
		// exp; e.g. 100 full slots give idx 100 in tables of length 110.
		if(idx == -1) {
			idx = cmdNames.length;
			exp();
		}
		cmdNames[idx] = name;
		// Type -1 with explicit sizes and null resources marks a custom-size command; success
		// returns 1 here, against 0 for typed commands.
		cmdTypes[idx] = -1;
		cmdWidths[idx] = (short)width;
		cmdHeights[idx] = (short)height;
		return 1;
	}
	/**
	 * 注释参见UtilAPI.drawButton
	 * @param name
	 * @param type
	 * @param res0 非焦点时的显示资源
	 * @param res1 焦点时的显示资源
	 */
	public static int newCmd(String name, int type, int res0, int res1) {
		int ret = check(name);
		if(ret == 2) {
			BaseUtil.println("构建指令名称已经存在：" + name);
			return ret;
		}
		
		int idx = -1;
		for(int i = 0; i < cmdNames.length; i++) {
			if(cmdNames[i] == null) {
				idx = i;
				break;
			}
		}
		if(idx == -1) {
			idx = cmdNames.length;
			exp();
		}
		cmdNames[idx] = name;
		cmdTypes[idx] = (byte)type;
		cmdRess[idx] = new short[] {(short)res0, (short)res1};
		// Sizes stay 0 so getCmdWidth and getCmdHeight measure them from the type on first use.
		cmdWidths[idx] = 0;
		cmdHeights[idx] = 0;
		return 0;
	}
	
	public static void resetCmdType(String name, int type) {
		int idx = getIdx(name);
		if(idx >= 0) {
			// Clearing the sizes forces them to be re-measured for the new type, which also
			// discards sizes given to a custom-size command by newCmd.
			if(cmdTypes[idx] != type) {
				cmdTypes[idx] = (byte)type;
				cmdWidths[idx] = 0;
				cmdHeights[idx] = 0;
				// A custom-size command has no resources yet: it is drawn as the bare button.
				if(cmdRess[idx] == null) {
					cmdRess[idx] = new short[] {-1, -1};
				}
			}
		}
	}
	
	public static void resetShowRes(String name, int res0, int res1) {
		int idx = getIdx(name);
		if(idx >= 0) {
			// Replaces the resource pair for the command; drawCmd and getCmdRes read it only while
			// the type is not negative.
			cmdRess[idx] = new short[] {(short)res0, (short)res1};
		}
	}
}
