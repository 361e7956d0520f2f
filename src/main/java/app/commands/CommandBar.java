/*
 * Keeps named groups of on-screen commands in parallel static arrays indexed by group slot. Each
 * slot holds command names, relative positions and a lazily measured size cache, and all groups
 * share one focus record (group, index, state) plus a touchHandled flag. A group must exist
 * through addGroup, which sets up the arrays on first use, before commands can be added. Command
 * slots stay packed from index 0, so the first null ends a group's list. Drawing and measuring go
 * through CommandRegistry. handleTouch writes the shared focus that drawGroup, drawCommand and
 * getFocusLevel read back, and after one hit it ignores input until resetFocus clears
 * touchHandled.
 */
package app.commands;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.HdRenderer;

/**
 * 指令组：按组管理指令名称、相对坐标与尺寸，并处理指令的触屏聚焦。
 */
public class CommandBar {
	public CommandBar() {
	}
	
	/**
	 * Starting number of group slots; addGroup grows all four group arrays by 10 when every slot
	 * is taken.
	 */
	public static final int MAX_GROUPS = 50;
	/**
	 * A null entry is a free slot that addGroup reuses, and the entry's index selects the matching
	 * row in the three arrays below.
	 */
	public static String[] groupNames;		// 指令组名
	public static String[][] commandNames;	// 指令组成员名称
	public static short[][][] commandPositions;	// 指令相对坐标
	/**
	 * Filled by getCommandSizes and indexed like commandNames; every edit to a group's names sets
	 * its row to null so the next call measures again.
	 */
	public static short[][][] commandSizes;		// 指令尺寸，每个指令的尺寸根据指令的绘制而定
	
	public static int focusIndex;			// 获得聚焦的指令的索引值，-1表示无指令获得聚焦
	public static int focusState;			// 指令获得聚焦的状态（0，1，2分别表示未聚焦，聚焦，选中）
	public static String focusedGroup;		// 获取焦点指令所在指令组名，""和null 表示没有获得焦点的指令组
	/**
	 * Set on a hit in handleTouch, after which handleTouch returns -1 at once for every group
	 * until resetFocus clears it.
	 */
	public static boolean touchHandled;		// 判断是否在同一帧内多次分配触屏，会造成聚焦指令切换不了
	
	/** 重置聚焦状态，并允许重新分配触屏 */
	public static void resetFocus() {
		// Both literals are the same interned String, so this == test catches the "" marker that
		// handleTouch leaves after a tap and turns it back into null.
		if (focusedGroup == "") {
			focusedGroup = null;
		}
		focusIndex = -1; 
		focusState = 0;
		touchHandled = false; 
	}
	
	/**
	 * 给指令组添加指令。
	 * <br>每个指令组最多容纳 39 个指令
	 */
	public static void addCommand(String group, String commandName, int relativeX, int relativeY) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return;
		}
		// Slots are allocated on the first add, 40 per group; the size row stays null until
		// getCommandSizes builds it.
		if (commandNames[groupIndex] == null) {
			commandNames[groupIndex] = new String[40];
			commandPositions[groupIndex] = new short[40][2];
		}
		
		boolean ifAdded = false;
		// Stops one short of the end so the last slot stays null, which caps a group at 39
		// commands; because removals compact the array, the first null slot found is the end of
		// the list.
		for (int i = 0; i < commandNames[groupIndex].length - 1; i++) {
			if (commandNames[groupIndex][i] == null) {
				commandNames[groupIndex][i] = commandName;
				commandPositions[groupIndex][i][0] = (short)relativeX;
				commandPositions[groupIndex][i][1] = (short)relativeY;
				ifAdded = true;
				// The names changed, so the cached sizes are dropped.
				commandSizes[groupIndex] = null;
				break;
			}
		}
		if (!ifAdded) {
			BaseUtil.println("指令组<" + group + ">添加指令<"+commandName+">失败，指令组空间不足！");
		}
	}
	
	/**
	 * 移除指定组中的指定指令
	 * @param group 组名
	 * @param commandName 指令名
	 * @return 是否删除成功
	 */
	public static boolean removeCommand(String group, String commandName) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0 || commandNames[groupIndex] == null) {
			return false;
		}
		// isConstain's result is used as the matching slot index, negative when the name is
		// absent.
		int targetIndex = BaseUtil.isConstain(commandName, commandNames[groupIndex]);
		if (targetIndex < 0) {
			return false;
		}
		// Shifts every entry after the target one slot left so the list stays packed for
		// getCommandCount, e.g. [A,B,C,null] removing B gives [A,C,null,null].
		for (int i = 0; i < commandNames[groupIndex].length - 1; i++) {
			if (i >= targetIndex) {
				commandNames[groupIndex][i] = commandNames[groupIndex][i+1];
				commandPositions[groupIndex][i][0] = commandPositions[groupIndex][i+1][0];
				commandPositions[groupIndex][i][1] = commandPositions[groupIndex][i+1][1];
			}
		}
		// The last slot has no successor to copy from, so it is emptied explicitly.
		commandNames[groupIndex][commandNames[groupIndex].length-1] = null;
		commandSizes[groupIndex] = null;
		return true;
	}
	
	/** 删除所有分组定义 */
	public static void clearAll() {
		// After this indexOfGroup returns -1 for every name until addGroup calls init again.
		groupNames = null;
		commandNames = null;
		commandPositions = null;
		commandSizes = null;
		focusedGroup = null;
		focusIndex = -1;
	}
	
	/**
	 * Frees the slot for reuse by addGroup; with removeCommand set it also removes each of the
	 * group's command names from CommandRegistry, and it drops the shared focus if this group held
	 * it.
	 */
	public static void removeGroup(String group, boolean removeCommand) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex >= 0) {
			groupNames[groupIndex] = null;
			if (removeCommand && commandNames[groupIndex] != null) {
				for (int i = 0; i < commandNames[groupIndex].length; i++) {
					if (commandNames[groupIndex][i] != null) {
						CommandRegistry.remove(commandNames[groupIndex][i]);
					}
				}
			}	
			
			commandNames[groupIndex] = null;
			commandPositions[groupIndex] = null;
			commandSizes[groupIndex] = null;
			if (focusedGroup != null && focusedGroup.equals(group)) {
				focusIndex = -1;
				focusedGroup = null;
			}
		}
	}
	
	/**
	 * 绘制指令组中的所有指令。
	 * @param group 指令组名
	 */
	public static void drawGroup(String group) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return;
		}
		int commandCount = getCommandCount(group);
		// Only the focused group's entry at focusIndex receives the stored focus state; every
		// other command draws at level 0.
		boolean ifFocusedGroup = focusedGroup != null && focusedGroup.equals(group);
		for (int i = 0; i < commandCount; i++) {
			int focusLevel = ifFocusedGroup && focusIndex == i ? focusState : 0;
			CommandRegistry.drawItem(
					commandPositions[groupIndex][i][0], commandPositions[groupIndex][i][1],
					commandNames[groupIndex][i], focusLevel);
			
		}
	}
	
	/**
	 * 只绘制指令组中的单个指令
	 * @param group 指令组名
	 * @param command 指令名称
	 */
	public static void drawCommand(String group, String command) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return;
		}
		int commandCount = getCommandCount(group);
		boolean ifFocusedGroup = focusedGroup != null && focusedGroup.equals(group);
		for (int i = 0; i < commandCount; i++) {
			// Draws only the first slot whose name matches.
			if (commandNames[groupIndex][i].equals(command)) {
				int focusLevel = ifFocusedGroup && focusIndex == i ? focusState : 0;
				CommandRegistry.drawItem(
						commandPositions[groupIndex][i][0], commandPositions[groupIndex][i][1],
						commandNames[groupIndex][i], focusLevel);
				break;
			}
		}
	}
	
	/** 获取指令组内第 n 个指令对象 */
	public static String getCommandName(String group, int n) {
		int index = indexOfGroup(group);
		// Unknown group or out-of-range n yields "", while an in-range empty slot yields null.
		if (index < 0 || commandNames[index] == null || n < 0 || n >= commandNames[index].length) {
			return "";
		}
		return commandNames[index][n];
	}
	
	/** 获取指令组中非空指令个数 */
	public static int getCommandCount(String group) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex >= 0 && commandNames != null && commandNames[groupIndex] != null) {
			// The first null slot ends the packed list, so its index is the count; an array with
			// no null returns its full length.
			for (int i = 0; i < commandNames[groupIndex].length; i++) {
				if (commandNames[groupIndex][i] == null) {
					return i;
				}
			}
			return commandNames[groupIndex].length;
		}
		return 0;
	}
	
	/** 获取指令组中每个指令对象的相对坐标 */
	public static short[][] getPositions(String group) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return null;
		}
		// Returns the group's live array, or null if no command was ever added, so writes through
		// it change the stored positions.
		return commandPositions[groupIndex];
	}
	
	/** 获取指令尺寸 */
	public static short[][] getCommandSizes(String group) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0 || commandNames[groupIndex] == null) {
			return null;
		}
		// Sizes are measured once per group and then reused from the cache. The cache is cleared
		// whenever the group's commands change or removeGroup clears the slot.
		if (commandSizes[groupIndex] == null) {
			// Rows match the slot array in length, so entry i of the result holds the width and
			// height of command slot i as reported by CommandRegistry.
			commandSizes[groupIndex] = new short[commandNames[groupIndex].length][];
			for (int i = 0; i < commandNames[groupIndex].length; i++) {
				String command = commandNames[groupIndex][i];
				commandSizes[groupIndex][i] = new short[] {
						(short)CommandRegistry.widthOf(command),
						(short)CommandRegistry.heightOf(command)
						};
			}
		}
		return commandSizes[groupIndex];
	}
	
	/** 获取指令聚焦状态 */
	public static int getFocusLevel(String group, String command) {
		if (isFocusedGroup(group)) {
			int groupIndex = indexOfGroup(group);
			if (groupIndex >= 0) {
				// Matches by position: the command's slot must equal focusIndex within the focused
				// group.
				int commandIndex = BaseUtil.isConstain(command, commandNames[groupIndex]);
				if (commandIndex >= 0 && commandIndex == focusIndex) {
					return focusState;
				}
			}
		}
		return 0;
	}
	
	/** 获取指令的坐标位置 */
	public static int getCommandX(String group, String command) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return -1;
		}
		// A missing command yields -1, the same value returned for an unknown group.
		int commandIndex = BaseUtil.isConstain(command, commandNames[groupIndex]);
		if (commandIndex >= 0) {
			return commandPositions[groupIndex][commandIndex][0];
		} else {
			return -1;
		}
	}
	
	/** 获取指令的坐标位置 */
	public static int getCommandY(String group, String command) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0) {
			return -1;
		}
		int commandIndex = BaseUtil.isConstain(command, commandNames[groupIndex]);
		if (commandIndex >= 0) {
			return commandPositions[groupIndex][commandIndex][1];
		} else {
			return -1;
		}
	}
	
	/** 查找指令组的索引值 */
	public static int indexOfGroup(String group) {
		if (groupNames == null || group == null) {
			return -1;
		}
		int groupIndex = BaseUtil.isConstain(group, groupNames);
		if (groupIndex >= 0) {
			return groupIndex;
		} else {
			return -1;
		}
	}
	
	public static String getFocusedGroup() {
		return focusedGroup;
	}
	
	public static int getFocusIndex() {
		return focusIndex;
	}
	
	public static int getFocusState() {
		return focusState;
	}

	
	/** 初始化缓冲区 */
	public static void init() {
		// Replaces all group data with 50 empty slots, discarding any earlier groups.
		groupNames = new String[MAX_GROUPS];
		commandNames = new String[MAX_GROUPS][];
		commandPositions = new short[MAX_GROUPS][][];
		commandSizes = new short[MAX_GROUPS][][];
	}
	
	/** 将指令插入到指令组的指定位置
	 * @return 指令插入是否成功（指令已存在时返回 false）
	 */
	public static boolean insertCommand(String group, int targetIndex, String commandName, int relativeX, int relativeY) {
		int groupIndex = indexOfGroup(group);
		// The slot index must be inside the group's array, which must already exist.
		if (groupIndex < 0 || commandNames[groupIndex] == null || targetIndex < 0 || targetIndex >= commandNames[groupIndex].length) {
			return false;
		}
		// A name already in the group cancels the insert by making targetIndex negative.
		for (int i = 0; i < commandNames[groupIndex].length; i++) {
			if (commandNames[groupIndex][i] != null && commandNames[groupIndex][i].equals(commandName)) {
				targetIndex = -1;
				break;
			}
		}
		if (targetIndex >= 0) {
			// Clamps to the current count so no gap appears: with 3 commands, target 10 becomes 3
			// and the command is appended.
			if (targetIndex > getCommandCount(group)) {
				targetIndex = getCommandCount(group);
			}
			// Shifts the entries from targetIndex onward one slot right, working down from the end
			// so nothing is copied twice; e.g. [A,B,C] inserting X at 1 gives [A,X,B,C].
			for (int i = commandNames[groupIndex].length - 1; i > 0; i--) {
				if (i > targetIndex) {
					commandNames[groupIndex][i] = commandNames[groupIndex][i-1];
					commandPositions[groupIndex][i][0] = commandPositions[groupIndex][i-1][0];
					commandPositions[groupIndex][i][1] = commandPositions[groupIndex][i-1][1];
				}
			}
			commandSizes[groupIndex] = null;
			commandNames[groupIndex][targetIndex] = commandName;
			commandPositions[groupIndex][targetIndex][0] = (short)relativeX;
			commandPositions[groupIndex][targetIndex][1] = (short)relativeY;
			return true;
		}	
		return false;
	}
	
	/** 在原指令所在位置插入新指令，原指令后移
	 * @return 是否插入成功（新指令已存在或原指令不存在时返回 false）
	 */
	public static boolean replaceCommand(String group, String oldCommandName, String newCommandName, int relativeX, int relativeY) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0 || commandNames[groupIndex] == null) {
			return false;
		}
		int oldIndex = -1;
		// Any existing entry with the new name forces failure; otherwise oldIndex ends at the last
		// slot holding the old name.
		for (int i = 0; i < commandNames[groupIndex].length; i++) {
			if (commandNames[groupIndex][i] != null) {
				if (commandNames[groupIndex][i].equals(newCommandName)) {
					oldIndex = -1;
					break;
				} else if (commandNames[groupIndex][i].equals(oldCommandName)){
					oldIndex = i;
				}
			}
		}
		int targetIndex = oldIndex;
		if (targetIndex >= 0) {
			// Same right shift as insertCommand, so the old command survives one slot later:
			// [A,B,C] replacing B with X gives [A,X,B,C].
			for (int i = commandNames[groupIndex].length - 1; i > 0; i--) {
				if (i > targetIndex) {
					commandNames[groupIndex][i] = commandNames[groupIndex][i-1];
					commandPositions[groupIndex][i][0] = commandPositions[groupIndex][i-1][0];
					commandPositions[groupIndex][i][1] = commandPositions[groupIndex][i-1][1];
				}
			}
			commandSizes[groupIndex] = null;
			commandNames[groupIndex][targetIndex] = newCommandName;
			commandPositions[groupIndex][targetIndex][0] = (short)relativeX;
			commandPositions[groupIndex][targetIndex][1] = (short)relativeY;
			return true;
		}	
		return false;
	}
	
	/** 判断当前聚焦指令是否在该组中 */
	public static boolean isFocusedGroup(String group) {
		return focusedGroup != null && group != null && focusedGroup.equals(group);
	}
	
	/**
	 * 开辟一个指令组。
	 * @return 0 表示添加成功，1 表示缓冲区已扩充，2 表示指令组已存在
	 */
	public static int addGroup(String group) {
		// Lazy setup lets addGroup be the first call without a separate init.
		if (groupNames == null) {
			init();
		}
		if (indexOfGroup(group) >= 0) {
			return 2;
		}
		// Takes the first free slot, including one freed by removeGroup.
		for (int i = 0; i < groupNames.length; i++) {
			if (groupNames[i] == null) {
				groupNames[i] = group;
				return 0;
			}
		}
		// 指令组缓冲区扩充
		int maxsize = groupNames.length + 10;
		String[] newGroupNames = new String[maxsize];
		for (int i = 0; i < groupNames.length; i++) {
			newGroupNames[i] = groupNames[i];
		}
		newGroupNames[groupNames.length] = group;
		groupNames = newGroupNames;
		String[][] newCommandNames = new String[maxsize][];
		short[][][] newPositions = new short[maxsize][][];
		short[][][] newSizes = new short[maxsize][][];
		System.arraycopy(commandNames, 0, newCommandNames, 0, commandNames.length);
		System.arraycopy(commandPositions, 0, newPositions, 0, commandPositions.length);
		System.arraycopy(commandSizes, 0, newSizes, 0, commandSizes.length);
		commandNames = newCommandNames;
		commandPositions = newPositions;
		commandSizes = newSizes;
		BaseUtil.println("指令组扩充："+maxsize);
		return 1;
	}
	
	/** 重命名指定指令 */
	public static void renameCommand(String group, String origin, String now) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex >= 0 && commandNames[groupIndex] != null) {
			int commandIndex = BaseUtil.isConstain(origin, commandNames[groupIndex]);
			if (commandIndex >= 0) {
				commandNames[groupIndex][commandIndex] = now;
				// Sizes depend on the name, so the cache is cleared.
				commandSizes[groupIndex] = null;
			}
		}
	}

	/**
	 * 处理触屏坐标，返回被点击的指令索引号。
	 * @param group 指令组名
	 * @return 被点击的指令索引，无则返回 -1
	 */
	public static int handleTouch(String group) {
		int indentWidth, indentHeight;  // 控制指令间隔（空隙）的大小
		int pattern = BaseExt.getCurPatForm();
		// Pattern form 3 uses the exact command rectangle; any other form pads each hit area by 4
		// px left and right and 3 px top and bottom.
		if (pattern == 3 || BaseExt.getCurPatForm() == 3) {
			indentWidth = 0;
			indentHeight = 0;
		} else {
			indentWidth = 4;
			indentHeight = 3;
		}
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0 || commandNames[groupIndex] == null) {
			return -1;
		}
		int commandCount = getCommandCount(group);
		int tx = BaseInput.getMouseX();
    	int ty = BaseInput.getMouseY();
    	int ttx = HdRenderer.getTapX();
    	int tty = HdRenderer.getTapY();
    	int tag = HdRenderer.getInputType();
    	HdRenderer.getTouchState();
    	if (touchHandled) {  // 若触屏已经处理完
    		return -1;
    	}
    	focusedGroup = null;
    	int realX, realY, realW, realH;
		// Focus is cleared before the scan so that only a hit in this group can set it.
		focusIndex = -1; focusState = 0;  // 初始化聚焦指令
		for (int i = 0; i < commandCount; i++) {
			// Hit rectangle example: a command at (100,50) measuring 60x20 with padding 4 and 3
			// becomes x 96, y 47, w 68, h 26.
			realX = commandPositions[groupIndex][i][0] - indentWidth;
	   		realY = commandPositions[groupIndex][i][1] - indentHeight;
	   		// Width and height come from CommandRegistry by its own index for the name, not by the
	   		// slot index i.
	   		int commandIndex = CommandRegistry.indexOf(commandNames[groupIndex][i]);
	   		realW = CommandRegistry.widthAt(commandIndex) + indentWidth * 2;
	   		realH = CommandRegistry.heightAt(commandIndex) + indentHeight *2;
			// Input type -1 selects the pointer branch; any other value selects the touch branch.
			if (tag != -1) {  // 手机
		   		if (HdRenderer.isTouchInRect(realX, realY, realW, realH)) {
		   			touchHandled = true;
		   			// Pointer action 8 or 1 inside the rectangle selects this command (state 2); a
		   			// touch without either keeps the group focused but with no command.
		   			if (BaseInput.isPointAction(8, realX, realY, realW, realH)
		   					|| BaseInput.isPointAction(1, realX, realY, realW, realH)) {
		   				focusedGroup = group;
		   				focusIndex = i;
		   				focusState = 2;
		   			} else {
		   				focusedGroup = group;
		   				focusIndex = -1;
		   				focusState = 0;
		   			}
		   			// A recorded tap ends the selection: focusedGroup becomes the "" marker that
		   			// resetFocus clears, and the slot index is returned only when the tap lies
		   			// inside the rectangle.
		   			if (ttx != -1) {
		   				focusedGroup = "";
		   				focusState = 0;
		   				if (BaseUtil.inField(ttx, tty, realX, realY, realW, realH)) {
			   				return i;
			   			}
			   			focusIndex = -1;
		   			}
		   			// The first touched rectangle ends the scan, so the earlier slot wins where
		   			// rectangles overlap.
		   			return -1;
		   		}
	   		} else {  // 电脑
				// Hovering sets state 1 but never reports a click, so this branch always returns
				// -1.
				if (BaseUtil.inField(tx, ty, realX, realY, realW, realH)) {
					focusedGroup = group;
	   				focusIndex = i;
	   				focusState = 1;
	   				touchHandled = true;
					return -1;
				}
	   		}
		}
		return -1;
	}
	
	public static void setCommandPosition(String group, String commandName, int relativeX, int relativeY) {
		int groupIndex = indexOfGroup(group);
		if (groupIndex < 0 || commandNames[groupIndex] == null) {
			return;
		}
		for (int i = 0; i < commandNames[groupIndex].length; i++) {
			// Moves only the first match; sizes are left cached because they do not depend on
			// position.
			if (commandNames[groupIndex][i] != null && commandName.equals(commandNames[groupIndex][i])) {
				commandPositions[groupIndex][i][0] = (short)relativeX;
				commandPositions[groupIndex][i][1] = (short)relativeY;
				break;
			}
		}
	}
}
