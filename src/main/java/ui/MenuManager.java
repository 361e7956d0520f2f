/*
 * Keeps up to 30 named item groups in parallel static arrays indexed by a shared slot number, and
 * draws and hit-tests them through CommandBuffer. A type 0 group is a menu whose items stack
 * vertically inside one layout rectangle and are centred across its width. A type 1 group places
 * each item at its own stored x and y. A group must be created with addGroup or addMenuGroup and
 * filled with addItemWithPosition or addItem before handleInput and drawGroup do anything. Item
 * arrays stay packed from slot 0, because getItemCount stops at the first null.
 */
package ui;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.TipPanel;

/**
 * 指令菜单管理器
 * 负责管理菜单和指令的添加、显示、移除
 */
public class MenuManager {
    
    // ========== 常量 ==========
    public static final int groupCapacity = 30;  // 指令组容量
    /**
     * selectedIndices stores indices as bytes, so this capacity must stay below 128 to round-trip.
     */
    public static final int itemCapacity = 50;   // 每组指令数量
    // ========== 资源 ========== 
    public static byte[] groupTypes;             // 组类型 0: 菜单（按布局排列） 1: 指令组（按坐标摆放）
    public static String[] groupNames;           // 指令组名称
    public static String[][] items;              // 指令项
    public static byte[] selectedIndices;        // 每组当前选中的索引
    /**
     * Holds four shorts per menu group in the order x, y, width, height; only addMenuGroup
     * allocates an entry, so command groups keep null here.
     */
    public static short[][] layouts;             // 组布局数据
    /**
     * Allocated together with items and yPositions by addItemWithPosition, so only command groups
     * that have received an item have position arrays.
     */
    public static short[][] xPositions;          // 每项 X 坐标
    public static short[][] yPositions;          // 每项 Y 坐标
    
    public static final int repeatDelayDefault = 150; // 长按响应间隔
    /**
     * handleInput moves the selection only when the time since lastInputTime, in
     * PageMain.getCurTime units, is strictly greater than this value.
     */
    public static int repeatDelay = 150; // 长按响应时间
    /**
     * One timestamp shared by the up and down keys of every group, so a step in one group also
     * delays the next step in another.
     */
    public static long lastInputTime; // 上次按键输入时间
    /**
     * Set only when a command group item is clicked; drawGroupFull highlights a command group item
     * only if its name equals this value.
     */
    public static String selectedItem = "";	// 上次点击选中的项目
    
    // ========== 初始化 ==========
    public static void init() {
        // Replaces every array, so calling this again discards all existing groups; addGroup and
        // addMenuGroup call it lazily while groupNames is null.
        groupTypes = new byte[groupCapacity];
        groupNames = new String[groupCapacity];
        items = new String[groupCapacity][];
        selectedIndices = new byte[groupCapacity];
        layouts = new short[groupCapacity][];
        xPositions = new short[groupCapacity][];
        yPositions = new short[groupCapacity][];
    }
    
    /**
     * Inserts into a command group only, returning false if the name is already present anywhere
     * in the group. targetIndex is checked against the array capacity, not the item count, and is
     * then clamped.
     */
    public static boolean insertItem(String groupName, int targetIndex, String itemName, int x, int y) {
        int index = indexOfGroup(groupName);
        
        if (index < 0 || groupTypes[index] != 1 || items[index] == null || targetIndex < 0 || targetIndex >= items[index].length) {
            return false;
        }
        
        // 检查是否已存在
        int existIndex = -1;
        for (int i = 0; i < items[index].length; i++) {
            if (items[index][i] != null && items[index][i].equals(itemName)) {
                existIndex = i;
                break;
            }
        }
        
        // 不存在则插入到目标位置
        if (existIndex < 0) {
            // Clamping keeps items packed: with three items, a target of 10 becomes 3 and the item
            // is appended.
            if (targetIndex > getItemCount(index)) {
                targetIndex = getItemCount(index);
            }
            // Shifts every slot above the target up by one, from the top down, so no value is
            // overwritten before it is copied. Example: [A,B,C] with target 1 becomes [A,A,B,C],
            // and then slot 1 becomes X, giving [A,X,B,C]. When all slots are used, the item in
            // the last slot is dropped.
            for (int i = items[index].length - 1; i > 0; i--) {
                if (i > targetIndex) {
                    items[index][i] = items[index][i - 1];
                    xPositions[index][i] = xPositions[index][i - 1];
                    yPositions[index][i] = yPositions[index][i - 1];
                }
            }
            
            items[index][targetIndex] = itemName;
            xPositions[index][targetIndex] = (short)x;
            yPositions[index][targetIndex] = (short)y;
            return true;
        }
        
        return false;
    }
    
    /**
     * Takes the slot of beforeItemName and shifts that item and everything after it up by one.
     * Returns false when itemName already exists or beforeItemName is not found.
     */
    public static boolean insertItemBefore(String groupName, String beforeItemName, String itemName, int x, int y) {
        int index = indexOfGroup(groupName);
        
        if (index < 0 || groupTypes[index] != 1 || items[index] == null) {
            return false;
        }
        
        int targetIndex = -1;
        int insertIndex = -1;
        
        // 查找插入位置
        for (int i = 0; i < items[index].length; i++) {
            if (items[index][i] != null) {
                // Finding the new name anywhere aborts the whole insert, even if the anchor was
                // already found earlier, because targetIndex is reset before the break.
                if (items[index][i].equals(itemName)) {
                    // 已存在则不插入
                    targetIndex = -1;
                    break;
                }
                // There is no break here, so if the anchor name occurs more than once, the last
                // occurrence wins.
                if (items[index][i].equals(beforeItemName)) {
                    targetIndex = i;
                }
            }
        }
        
        insertIndex = targetIndex;
        
        // 插入到指定项之前
        if (insertIndex >= 0) {
            for (int i = items[index].length - 1; i > 0; i--) {
                if (i > insertIndex) {
                    items[index][i] = items[index][i - 1];
                    xPositions[index][i] = xPositions[index][i - 1];
                    yPositions[index][i] = yPositions[index][i - 1];
                }
            }
            
            items[index][insertIndex] = itemName;
            xPositions[index][insertIndex] = (short)x;
            yPositions[index][insertIndex] = (short)y;
            return true;
        }
        
        return false;
    }
    
    // ========== 添加指令组 ========== 
    public static int addGroup(String groupName) {
        if (groupNames == null) {
            init();
        }
        
        if (indexOfGroup(groupName) >= 0) {
            return 2;
        }
        
        // A slot whose name is null is free, which includes slots released by removeGroup, so
        // freed slots are reused.
        for (int i = 0; i < groupNames.length; i++) {
            if (groupNames[i] == null) {
                groupTypes[i] = 1;
                groupNames[i] = groupName;
                
                return 0;
            }
        }
        
        BaseUtil.println("添加指令组缓冲区溢出！");
        return 1;
    }
    
    // ========== 添加菜单组 ==========
    public static int addMenuGroup(String groupName, int x, int y, int width, int height) {
        if (groupNames == null) {
            init();
        }
        
        if (indexOfGroup(groupName) >= 0) {
            return 2;
        }
        
        for (int i = 0; i < groupNames.length; i++) {
            if (groupNames[i] == null) {
                groupTypes[i] = 0;
                groupNames[i] = groupName;
                
                short[] layout = {(short)x, (short)y, (short)width, (short)height};
                layouts[i] = layout;
                
                return 0;
            }
        }
        
        BaseUtil.println("添加指令菜单缓冲区溢出！");
        return 1;
    }
    
    // ========== 替换指令 ==========
    public static void replaceItem(String groupName, String oldName, String newName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] != null && items[groupIndex][i].equals(oldName)) {
                items[groupIndex][i] = newName;
                return;
            }
        }
    }
    
    // ========== 处理输入 ==========
    /*
     * 返回 当前选中项名称 + 状态码（状态码初值取自 TipPanel，1: 点击选中 | 2: 按键确认）
     * 
     * key & 1 处理按键，key & 2 处理触屏点击
     */
    public static String handleInput(String groupName, int key) {
        int wOff;
        int hOff;
        // Click boxes are padded by 8 horizontally and 4 vertically on each side, except on
        // platform form 3, where no padding is used.
        if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
            wOff = 0; hOff = 0;
        } else {
            wOff = 8; hOff = 4;
        }
        long currentTime = PageMain.getCurTime();
        BaseInput.getPointX();
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || items[groupIndex] == null) {
            return "";
        }
        
        int count = getItemCount(groupIndex);
        // The stored selection is the starting point; it may be -1 after clearSelection, and the
        // up and down keys bring it back into range.
        int index = selectedIndices[groupIndex];
        int ret = TipPanel.getMenuState();
        if (ret == 0) {
            int dir = key & 0x01;
            // Key code 65536 confirms the current selection without moving it.
            if (dir == 1 && BaseInput.isSingleKeyPressed(65536)) {
                BaseInput.clearState();
                ret = 2;
            } else if (dir == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
            	// 上一项
            	if (currentTime - lastInputTime > repeatDelay) {
            		lastInputTime = currentTime;
            	    index--;
            	    // Wraps from the first item to the last. With no items, count - 1 is -1, which
            	    // makes the method return "".
            	    if (index < 0) {
            	        index = count - 1;
            	    }
            	    if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) BaseInput.clearState();
            	}
            } else if (dir == 1 && (BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2))) {
            	// 下一项
            	if (currentTime - lastInputTime > repeatDelay) {
            		lastInputTime = currentTime;
				    index++;
				    if (index >= count) {
				        index = 0;
				    }
				    // Unlike the up branch, only a single press clears input state here.
				    if (BaseInput.isSingleKeyPressed(2)) BaseInput.clearState();
            	}
			} else if ((key & 0x02) == 2) {
				// 检测点击
	            if (groupTypes[groupIndex] == 0) {
	                // The heights of all items are summed first, because the gaps depend on the
	                // space left over inside the layout height.
	                int totalHeight = 0;
	                String[] menuItems = items[groupIndex];
	                
	                for (int i = 0; i < count; i++) {
	                    int strWidth = CommandBuffer.getCachedValueByName(menuItems[i]);
	                    totalHeight += strWidth;
	                }
	                
	                // Items have count + 1 gaps, one above each item and one below the last. An
	                // empty group still divides by 1, so there is no division by zero.
	                int spaces = (layouts[groupIndex][3] - totalHeight) / (count + 1);
	                
	                if (spaces < 0) {
	                    spaces = 0;
	                }
	                
	                int iX = layouts[groupIndex][0];
	                int curY = layouts[groupIndex][1];
	                // Holds the layout width, not an item width; it becomes the width of every hit
	                // box.
	                int strWidth = layouts[groupIndex][2];
	                curY += spaces;
	                
	                for (int i = 0; i < count; i++) {
	                    String cmdName = menuItems[i];
	                    int cmdIndex = CommandBuffer.indexOfName(cmdName);
	                    int hei = CommandBuffer.getCachedValue(cmdIndex);
	                    int strOff = CommandBuffer.getArgValue(cmdIndex);
	                    
	                    // The hit box spans the whole layout width, matching the press box below.
	                    int boxX = iX;
	                    int boxY = curY;
	                    
	                    if (BaseInput.isPointerAction(1, boxX, boxY, strWidth, hei)) {
	                    	// The press box is padded by wOff and hOff. Example: x 100, y 50, width
	                    	// 60, height 20, with padding 8 and 4, give a box at (92, 46) sized 76
	                    	// by 28.
	                    	TipPanel.startPress(iX - wOff, curY - hOff, strWidth + wOff * 2, hei + hOff * 2);
	                        index = i;
	                        ret = 1;
	                        break;
	                    }
	                    
	                    // Steps by item height plus gap, exactly as drawGroupFull does, so the hit
	                    // boxes line up with the drawn items.
	                    curY += hei + spaces;
	                }
	            } else {
	                String[] menuItems = items[groupIndex];
	                short[] xPos = xPositions[groupIndex];
	                short[] yPos = yPositions[groupIndex];
	                
	                for (int i = 0; i < count; i++) {
	                    String itemName = menuItems[i];
	                    short itemX = xPos[i];
	                    short itemY = yPos[i];
	                    int itemIndex = CommandBuffer.indexOfName(itemName);
	                    // getArgValue serves as the item width and getCachedValue as the height,
	                    // the same pairing drawGroupFull uses to centre menu items.
	                    int strWidth = CommandBuffer.getArgValue(itemIndex);
	                    int strHei = CommandBuffer.getCachedValue(itemIndex);
	                    
	                    int boxX = itemX - wOff;
	                    int boxY = itemY - hOff;
	                    int boxW = strWidth + wOff * 2;
	                    int boxH = strHei + hOff * 2;
	                    
	                    if (BaseInput.isPointerAction(1, boxX, boxY, boxW, boxH)) {
	                    	// itemX - wOff equals boxX, so the press feedback covers exactly the
	                    	// padded hit box.
	                    	TipPanel.startPress(itemX - wOff, boxY, boxW, boxH);
	                        selectedItem = itemName;
	                        index = i;
	                        ret = 1;
	                        break;
	                    }
	                }
	            }
			}
        }
        
        // ret may also be 2 because TipPanel.getMenuState returned it, so input is consumed in
        // that case as well, not only after the key confirm.
        if (ret == 2) {
        	BaseInput.clearState();
        }
        
        // The index is written back every call, even if unchanged, narrowed to a byte.
        selectedIndices[groupIndex] = (byte) index;
        if (index < 0) {
            return "";
        }
        // The status digit is appended as decimal text, so callers must strip the last character
        // to recover the item name.
        return items[groupIndex][index] + ret;
    }
    
    // ========== 设置位置 ==========
    public static void setItemPosition(int groupIndex, int itemIndex, int x, int y) {
        // Only command groups qualify. itemIndex must also be below the position array length, and
        // the group must already hold position arrays from addItemWithPosition.
        if ((groupIndex < 0 || groupTypes[groupIndex] != 1) || itemIndex < 0) {
            return;
        }
        
        xPositions[groupIndex][itemIndex] = (short)x;
        yPositions[groupIndex][itemIndex] = (short)y;
    }
    
    public static void setItemPositionByName(int groupIndex, String itemName, int x, int y) {
        if (groupIndex < 0 || groupTypes[groupIndex] != 1) {
            return;
        }
        
        // BaseUtil.isConstain gives the slot of the name, or a negative value when it is absent,
        // as its use in indexOfGroup shows; a missing name changes nothing.
        int itemIndex = BaseUtil.isConstain(itemName, items[groupIndex]);
        
        if (itemIndex >= 0) {
            xPositions[groupIndex][itemIndex] = (short)x;
            yPositions[groupIndex][itemIndex] = (short)y;
        }
    }
    
    public static void setItemPositionInGroup(String groupName, String itemName, int x, int y) {
        int groupIndex = indexOfGroup(groupName);
        setItemPositionByName(groupIndex, itemName, x, y);
    }
    
    // ========== 设置菜单信息 ==========
    public static void setLayoutValue(String groupName, int layoutIndex, int value) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || groupTypes[groupIndex] != 0) {
            return;
        }
        
        layouts[groupIndex][layoutIndex] = (short) value;
    }
    
    public static void setLayout(String groupName, int x, int y, int width, int height) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || groupTypes[groupIndex] != 0) {
            return;
        }
        
        short[] layout = layouts[groupIndex];
        layout[0] = (short) x;
        layout[1] = (short) y;
        layout[2] = (short) width;
        layout[3] = (short) height;
    }
    
    /**
     * Stores the index in any group type without a range check; values above 127 wrap when cast to
     * byte.
     */
    public static void setSelectedIndex(String groupName, int index) {
        int groupIndex = indexOfGroup(groupName);
        if (groupIndex >= 0) {
            selectedIndices[groupIndex] = (byte) index;
        }
    }
    
    /**
     * Leaves the selection unchanged when the name is not in the group.
     */
    public static void setSelectedItem(String groupName, String itemName) {
        int groupIndex = indexOfGroup(groupName);
        if (groupIndex < 0) {
            return;
        }
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] != null && items[groupIndex][i].equals(itemName)) {
                selectedIndices[groupIndex] = (byte) i;
                return;
            }
        }
    }
    
    // ========== 添加项目 ==========
    public static void addItem(String groupName, String itemName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || groupTypes[groupIndex] != 0) {
            return;
        }
        
        if (items[groupIndex] == null) {
            items[groupIndex] = new String[itemCapacity];
        }
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] == null) {
                items[groupIndex][i] = itemName;
                return;
            }
        }
    }
    
    /**
     * Appends to a command group only. The three per-item arrays are allocated together, so their
     * indices always match. As with addItem, duplicates are allowed and a full group drops the
     * item silently.
     */
    public static void addItemWithPosition(String groupName, String itemName, int x, int y) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || groupTypes[groupIndex] != 1) {
            return;
        }
        
        if (items[groupIndex] == null) {
            items[groupIndex] = new String[itemCapacity];
            xPositions[groupIndex] = new short[itemCapacity];
            yPositions[groupIndex] = new short[itemCapacity];
        }
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] == null) {
                items[groupIndex][i] = itemName;
                xPositions[groupIndex][i] = (short)x;
                yPositions[groupIndex][i] = (short)y;
                return;
            }
        }
    }
    
    // ========== 移除项目 ==========
    public static boolean removeItem(String groupName, String itemName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || groupTypes[groupIndex] != 1 || items[groupIndex] == null) {
            return false;
        }
        
        int itemIndex = -1;
        String[] menuItems = items[groupIndex];
        
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i] != null && menuItems[i].equals(itemName)) {
                itemIndex = i;
                break;
            }
        }
        
        if (itemIndex >= 0) {
            for (int i = 0; i < items[groupIndex].length - 1; i++) {
                if (i >= itemIndex) {
                    items[groupIndex][i] = items[groupIndex][i + 1];
                    xPositions[groupIndex][i] = xPositions[groupIndex][i + 1];
                    yPositions[groupIndex][i] = yPositions[groupIndex][i + 1];
                }
            }
            
            // The top slot is cleared because the shift copied it into the slot below, which would
            // otherwise leave a duplicate.
            items[groupIndex][items[groupIndex].length - 1] = null;
            return true;
        }
        
        return false;
    }
    
    // ========== 释放和移除 ==========
    
    public static void release() {
        // After this, indexOfGroup returns -1, so every name-based call becomes a no-op until
        // addGroup or addMenuGroup runs init again.
        groupNames = null;
        items = null;
        layouts = null;
        selectedIndices = null;
        xPositions = null;
        yPositions = null;
    }
    
    /**
     * Frees the slot for reuse by addGroup. When removeCommands is true, each item's command is
     * also removed from CommandBuffer.
     */
    public static void removeGroup(String groupName, boolean removeCommands) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        groupNames[groupIndex] = null;
        if (removeCommands && items[groupIndex] != null) {
            for (int i = 0; i < items[groupIndex].length; i++) {
                if (items[groupIndex][i] != null) {  
                    CommandBuffer.removeCommand(items[groupIndex][i]);
                }
            }
        }
        
        // 移除项目
        items[groupIndex] = null;
        layouts[groupIndex] = null;
        // The selection is reset to 0, so a new group created in this slot starts on its first
        // item.
        selectedIndices[groupIndex] = 0;
    }

    
    // ========== 绘制 ==========
    public static void drawGroup(String groupName, boolean hasFocus) {
    	drawGroupFull(groupName, hasFocus, true);
    }
    
    /**
     * Items are highlighted only while hasFocus is true and TipPanel reports the pointer down, so
     * the highlight is press feedback, not a persistent cursor.
     */
    public static void drawGroupFull(String groupName, boolean hasFocus, boolean isNonTrans) {
    	boolean onPressed = hasFocus && TipPanel.isPointerDown();
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        
        int count = getItemCount(groupIndex);
        
        if (groupTypes[groupIndex] == 0) {
            String[] menuItems = items[groupIndex];
            int totalHeight = 0;
            
            for (int i = 0; i < count; i++) {
                int strWidth = CommandBuffer.getCachedValueByName(menuItems[i]);
                totalHeight += strWidth;
            }
            
            short[] layout = layouts[groupIndex];
            int spaces = (layout[3] - totalHeight) / (count + 1);
            
            if (spaces < 0) {
                spaces = 0;
            }
            
            int iX = layout[0];
            int curY = layout[1];
            int strWidth = layout[2];
            curY += spaces;
            
            for (int i = 0; i < count; i++) {
                String cmdName = menuItems[i];
                int cmdIndex = CommandBuffer.indexOfName(cmdName);
                int strOff = CommandBuffer.getArgValue(cmdIndex);
                
                boolean isSelected = (selectedIndices[groupIndex] == i) && onPressed;
                // Centres each item across the layout width. Example: x 100, width 200, item width
                // 80 give 100 + (200 - 80) / 2 = 160.
                CommandBuffer.executeByName(iX + (strWidth - strOff) / 2, curY, cmdName, isSelected, isNonTrans);
                int hei = CommandBuffer.getCachedValue(cmdIndex);
                curY += hei + spaces;
            }
        } else {
            String[] menuItems = items[groupIndex];
            short[] xPos = xPositions[groupIndex];
            short[] yPos = yPositions[groupIndex];
            byte selectedIndex = selectedIndices[groupIndex];
            
            for (int i = 0; i < count; i++) {
                String itemName = menuItems[i];
                // A command group item is highlighted only if it is the stored selection and was
                // also the last clicked name, so a selection reached by keys is not highlighted
                // here.
                CommandBuffer.executeByName(xPos[i], yPos[i], itemName, (selectedIndex == i) && onPressed && getSelectedItem().equals(itemName), isNonTrans);
            }
        }
    }
    
    /**
     * Draws a single item at the place drawGroupFull would use. For a menu it walks the items
     * above it to find its y position; an unknown name draws nothing.
     */
    public static void drawItem(String groupName, String itemName, boolean isSelected, boolean isNonTrans) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        
        int count = getItemCount(groupIndex);
        
        if (groupTypes[groupIndex] == 0) {
            String[] menuItems = items[groupIndex];
            int totalHeight = 0;
            
           
            for (int i = 0; i < count; i++) {
                int strWidth = CommandBuffer.getCachedValueByName(menuItems[i]);
                totalHeight += strWidth;
            }
            
            short[] layout = layouts[groupIndex];
            // Uses the same spacing as drawGroupFull and the hit test in handleInput. Example:
            // height 200 and total 120 give (200-120)/4 = 20, so the first item is at y+20.
            int spaces = (layout[3] - totalHeight) / (count + 1);
            
            if (spaces < 0) {
                spaces = 0;
            }
            
            int iX = layout[0];
            int curY = layout[1] + spaces;
            int strWidth = layout[2];
            for (int i = 0; i < count; i++) {
                String cmdName = menuItems[i];
                int index = CommandBuffer.indexOfName(cmdName);
                
                if (cmdName.equals(itemName)) {
                    int strOff = CommandBuffer.getArgValue(index);
                    CommandBuffer.executeByName(iX + (strWidth - strOff) / 2, curY, cmdName, isSelected, isNonTrans);
                    return;
                }
                int hei = CommandBuffer.getCachedValue(index);
                curY += hei + spaces;
            }
        } else {
            int itemIndex = BaseUtil.isConstain(itemName, items[groupIndex]);
            
            if (itemIndex >= 0) {
                CommandBuffer.executeByName(xPositions[groupIndex][itemIndex], yPositions[groupIndex][itemIndex], items[groupIndex][itemIndex], isSelected, isNonTrans);
            }
        }
    }
    // ========== 清除选中 ==========
    public static void clearSelection(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        
        // With -1, handleInput returns "" until a key or click selects an item; down then goes to
        // 0 and up wraps to the last item.
        selectedIndices[groupIndex] = -1;
    }
    
    public static void resetSelection(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0) {
            return;
        }
        
        selectedIndices[groupIndex] = 0;
    }
    
    // ========== 查询 ==========
    
    public static int getItemCount(int groupIndex) {
        // Counts slots up to the first null, so the count is correct only while items stay packed,
        // which all insert, add and remove methods maintain.
        if (groupIndex < 0) {
            return 0;
        }
        
        if (items == null || items[groupIndex] == null) {
            return 0;
        }
        
        int count = 0;
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] == null) {
                break;
            }
            count++;
        }
        
        return count;
    }
    
    public static int getItemCount(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        return getItemCount(groupIndex);
    }
    
    /**
     * Returns "" for an unknown group or an index outside capacity, but null for an empty slot
     * within capacity.
     */
    public static String getItem(String groupName, int index) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex < 0 || items[groupIndex] == null || index < 0 || index >= items[groupIndex].length) {
            return "";
        }
        
        return items[groupIndex][index];
    }
    
    /**
     * Returns 0 when the group has no item array and the array length when every slot is used.
     */
    public static int getFreeIndex(int groupIndex) {
        if (groupIndex < 0 || items[groupIndex] == null) {
            return 0;
        }
        
        for (int i = 0; i < items[groupIndex].length; i++) {
            if (items[groupIndex][i] == null) {
                return i;
            }
        }
        
        return items[groupIndex].length;
    }
    
    public static int getFreeIndex(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        return getFreeIndex(groupIndex);
    }
    
    /**
     * Reports true only once the group has an item array, so a group just created with addGroup
     * and no items yet reports false.
     */
    public static boolean hasGroup(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex >= 0) {
            return items[groupIndex] != null;
        }
        
        return false;
    }
    
    public static String getSelectedItem() {
        return selectedItem;
    }
    
    /**
     * The -1 returned for a missing entry cannot be told apart from a stored x of -1.
     */
    public static int getItemX(int groupIndex, int itemIndex) {
        if (groupIndex >= 0) {
            // Only command groups that have had items added own a position array; for other groups
            // this array is null.
            short[] posArray = xPositions[groupIndex];
            
            if (itemIndex >= 0 && itemIndex < posArray.length) {
                return posArray[itemIndex];
            }
        }
        
        return -1;
    }
    
    public static int getItemXByName(int groupIndex, String itemName) {
        if (groupIndex >= 0) {
            int itemIndex = BaseUtil.isConstain(itemName, items[groupIndex]);
            
            if (itemIndex >= 0) {
                return xPositions[groupIndex][itemIndex];
            }
        }
        
        return -1;
    }
    
    public static int getItemX(String groupName, String itemName) {
        int groupIndex = indexOfGroup(groupName);
        return getItemXByName(groupIndex, itemName);
    }
    
    public static int getItemY(int groupIndex, int itemIndex) {
        if (groupIndex >= 0) {
            short[] posArray = yPositions[groupIndex];
            
            if (itemIndex >= 0 && itemIndex < posArray.length) {
                return posArray[itemIndex];
            }
        }
        
        return -1;
    }
    
    public static int getItemYByName(int groupIndex, String itemName) {
        if (groupIndex >= 0) {
            int itemIndex = BaseUtil.isConstain(itemName, items[groupIndex]);
            
            if (itemIndex >= 0) {
                return yPositions[groupIndex][itemIndex];
            }
        }
        
        return -1;
    }
    
    public static int getItemY(String groupName, String itemName) {
        int groupIndex = indexOfGroup(groupName);
        return getItemYByName(groupIndex, itemName);
    }
    
    // ========== 内部查询方法 ==========
    
    public static int indexOfGroup(String groupName) {
        // Returns -1 before the first init and after release, which is what turns most methods
        // into no-ops in those states.
        String[] names = groupNames;
		if (names == null) {
            return -1;
        }
        
        return BaseUtil.isConstain(groupName, names);
    }
    
    /**
     * Returns null for unknown names and for command groups, which never receive a layout.
     */
    public static short[] getLayout(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex >= 0) {
            return layouts[groupIndex];
        }
        
        return null;
    }
    
    /**
     * -1 here means either an unknown group or a selection cleared by clearSelection.
     */
    public static byte getSelectedIndex(String groupName) {
        int groupIndex = indexOfGroup(groupName);
        
        if (groupIndex >= 0) {
            return selectedIndices[groupIndex];
        }
        
        return -1;
    }
}
