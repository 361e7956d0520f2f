/*
 * Keeps up to 30 named command menus in parallel static arrays that share one slot index, found by
 * name through getIdx, and lays out, draws and reads input for them. A type 0 slot, made by
 * newCmdList, is a vertical list whose commands are centred in a stored x/y/w/h box and spaced
 * evenly; a type 1 slot, made by newCmdGroup, is a group in which each command keeps its own
 * stored position. One of those two creators must run first, because it builds the arrays lazily
 * through init, and until then getIdx finds no slot and most methods do nothing. In each slot the
 * command names are packed from index 0, and the first null marks the end of the menu. run turns
 * keys and pointer input into a selected index and returns that command's name with a state digit
 * appended, and draw highlights the pressed command from the same selection.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.UtilAPI;

/**
 *
 * 游戏命令菜单
 */
public class CommandList {
    /**
     * Kind of each slot: 0 for a list from newCmdList, 1 for a group from newCmdGroup; the
     * mutators that check it ignore calls meant for the other kind.
     */
    private static byte[] types;

    /**
     * Used both as the number of menu slots and as the number of command entries per menu; a menu
     * that is already full ignores further appends.
     */
    private static final int CMDLIST_MAX = 30; //命令菜单缓冲区容量

    /** 连续发送动作的默认最低间隔（millis） */
    static final int STEADYPRESSDELAY = 150;
    /** 上次发送动作的时间（millis） */
    static long tempPressTime;
    /** 连续发送动作的最低间隔（millis） */
    static int steadyPressDelay = STEADYPRESSDELAY;

    /**
     * A null entry is a free slot; getIdx matches names with equals, and the two creators reuse
     * the first null slot.
     */
    private static String[] cmdListNames; //命令菜单名字缓冲区
    /**
     * Each inner array is allocated with CMDLIST_MAX entries on the first add to that slot and
     * stays packed, so the first null ends the menu.
     */
    private static String[][] cmdNames; //命令名字缓冲区
    /**
     * A value of -1 means no focus, set by focusOff; values are stored through a byte cast.
     */
    private static byte[] selectIdx; //选中命令下标

    /**
     * Only type 0 slots get this four-entry array; group slots leave it null, and both setPos
     * overloads write it only for type 0.
     */
    private static short[][] cmdListPosInfos; //x, y, w, h
    /**
     * Filled only for type 1 groups, allocated together with cmdNames so that index i here matches
     * cmdNames[idx][i]; cmdPosYs follows the same rule.
     */
    private static short[][] cmdPosXs;
    private static short[][] cmdPosYs;

    /** 上次点击的游戏命令名字 */
    static String curCmdName = "";

    /**
     * 添加命令
     * 
     * @param name 命令组名字
     * @param cmdName 命令名字
     */
    public static void addCmd(String name, String cmdName) {
        // Appends to a type 0 list at the first empty entry, with no duplicate check; an unknown
        // name or a full list leaves everything unchanged.
        int idx = getIdx(name);
        if (idx >= 0) {
            // Group slots need a position for each command, so they are filled through addGroupCmd
            // instead.
            if (types[idx] != 0)
                return;

            // Lists store only names; their positions are computed at draw time from
            // cmdListPosInfos.
            if (cmdNames[idx] == null)
                cmdNames[idx] = new String[CMDLIST_MAX];

            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null) {
                    cmdNames[idx][i] = cmdName;
                    break;
                }
            }
        }
    }

    /**
     * 向指定命令组中添加命令
     * 
     * @param groupName 命令组名字
     * @param cmdName 命令名字
     * @param cmdPosX 命令横坐标
     * @param cmdPosY 命令纵坐标
     * @see valneRen.game.UtilAPI#initButtonSelect(int, int, int, int)
     */
    public static void addGroupCmd(String groupName, String cmdName, int cmdPosX, int cmdPosY) {
        int idx = getIdx(groupName);
        if (idx >= 0) {
            if (types[idx] != 1) {
                return;
            }
            // The three arrays are allocated together so that names and coordinates always share
            // an index.
            if (cmdNames[idx] == null) {
                cmdNames[idx] = new String[CMDLIST_MAX];
                cmdPosXs[idx] = new short[CMDLIST_MAX];
                cmdPosYs[idx] = new short[CMDLIST_MAX];
            }

            // Appends at the first empty entry, storing the coordinates in the same entry; a
            // duplicate name is stored again, and a full group drops the command.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null) {
                    cmdNames[idx][i] = cmdName;

                    cmdPosXs[idx][i] = (short) cmdPosX;
                    cmdPosYs[idx][i] = (short) cmdPosY;

                    break;
                }
            }
        }
    }

    /**
     * 删除指定的游戏命令组中的一个游戏命令
     * 
     * @param groupName 游戏命令组名字
     * @param cmdName 游戏命令名字
     * @return 若删除成功则返回true，若此指令组中无此指令名字，则返回false
     */
    public static boolean delGroupCmd(String groupName, String cmdName) {
        boolean result = false;
        int deletedIdx = -1;
        int idx = getIdx(groupName);
        if (idx >= 0) {
            // Returns false for list slots and for groups that have never had a command added.
            if (types[idx] != 1 || cmdNames[idx] == null) {
                return result;
            }

            //找到要删除的位置
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] != null
                        && cmdNames[idx][i].equals(cmdName)) {
                    deletedIdx = i;
                    break;
                }
            }

            //将其后的指令依次前移，并清空最后一位
            if (deletedIdx >= 0) {
                // Shifts every entry after the deleted one down by one, moving coordinates with
                // the names; for example [A,B,C] with B deleted becomes [A,C] followed by nulls.
                for (int i=0; i<cmdNames[idx].length - 1; i++) {
                    if (i >= deletedIdx) {
                        cmdNames[idx][i] = cmdNames[idx][i+1];

                        cmdPosXs[idx][i] = cmdPosXs[idx][i + 1];
                        cmdPosYs[idx][i] = cmdPosYs[idx][i + 1];

                    }
                }
                // The loop copies only up to the second-to-last entry, so the final entry is
                // cleared here to keep the array packed.
                cmdNames[idx][cmdNames[idx].length - 1] = null;
                result = true;
            }
        }
        return result;
    }

    /**
     * 销毁所有命令菜单
     */
    public static void destroy() {
        // Drops every slot at once; the next newCmdList or newCmdGroup call sees cmdListNames as
        // null and rebuilds all arrays through init. The stored commands are not passed to
        // Command.destroy here.
        cmdListNames = null;
        cmdNames = null;
        cmdListPosInfos = null;
        selectIdx = null;

        cmdPosXs = null;
        cmdPosYs = null;

    }

    /**
     * 销毁命令菜单
     * 
     * @param name 命令菜单名字
     * @param isFreeCmd 是否释放保存的命令名字
     */
    public static void destroy(String name, boolean isFreeCmd) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // Clearing the name first frees the slot: getIdx stops finding it, and the next
            // creator reuses it and overwrites its type.
            cmdListNames[idx] = null;

            // When isFreeCmd is set, each stored command is also released through Command.destroy
            // before its name is dropped.
            if (isFreeCmd && cmdNames[idx] != null) {
                for (int i=0; i<cmdNames[idx].length; i++) {
                    if (cmdNames[idx][i] != null)
                        Command.destroy(cmdNames[idx][i]);
                }
            }

            cmdNames[idx] = null;
            cmdListPosInfos[idx] = null;
            selectIdx[idx] = 0;
        }
    }

    /**
     * 绘制指定的指令菜单
     */
    public static void draw(String name, boolean isFocusAndKeyAct) {
        // Draws the commands in their active state.
        draw(name, isFocusAndKeyAct, true);
    }

    /**
     * 绘制指定指令菜单中的全部指令
     */
    public static void draw(String name, boolean isFocusAndKeyAct, boolean actived) {
        // A command is drawn as pressed only when the caller passes focus and the pointer is
        // currently pressed.
        boolean isPress = isFocusAndKeyAct && UtilAPI.getIsPointPress();

        int idx = getIdx(name);
        if (idx >= 0) {
            int cmdNum = getCmdListSize(name);
            if (types[idx] == 0) {
                //自动计算指令菜单格子高度，并统一分散放置
                int cmdListHeight = 0;
                for (int i=0; i<cmdNum; i++) {
                    cmdListHeight += Command.getCmdHeight(cmdNames[idx][i]);
                }
                // Splits the free height into cmdNum + 1 equal gaps using integer division. For
                // example, height 100 with commands 20 and 30 high gives (100 - 50) / 3 = 16. With
                // no commands the divisor is 1 and nothing is drawn.
                int space = (cmdListPosInfos[idx][3] - cmdListHeight) / (cmdNum + 1);
                if (space < 0)
                    space = 0;

                int x = cmdListPosInfos[idx][0];
                int y = cmdListPosInfos[idx][1];
                y += space;
                int w = cmdListPosInfos[idx][2];
                for (int i=0; i<cmdNum; i++) {
                    // Centres each command horizontally: with w = 120 and a command 80 wide, it is
                    // drawn at x + 20.
                    Command.drawCmd(x + (w - Command.getCmdWidth(cmdNames[idx][i])) / 2,
                            y, cmdNames[idx][i], selectIdx[idx] == i && isPress, actived);
                    y += Command.getCmdHeight(cmdNames[idx][i]);
                    y += space;
                }
            } else {
                for (int i=0; i<cmdNum; i++) {
                    // For groups, the pressed look also requires the name to equal curCmdName,
                    // which run sets only when the pointer hits a group command.
                    Command.drawCmd(cmdPosXs[idx][i], cmdPosYs[idx][i], cmdNames[idx][i],
                            selectIdx[idx] == i && isPress && getCurCmdName().equals(cmdNames[idx][i]), actived);
                }
            }
        }
    }

    /**
     * 绘制指定菜单中的某个游戏指令
     */
    public static void drawCmd(String name, String cmdName, boolean isPress, boolean actived) {
        // Draws one command at the same spot draw would use; for a list this means walking past
        // the commands before it to add up y.
        int idx = getIdx(name);
        if (idx >= 0) {
            int cmdNum = getCmdListSize(name);
            if (types[idx] == 0) {
                //自动计算指令菜单格子高度，并统一分散放置
                int cmdListHeight = 0;
                for (int i=0; i<cmdNum; i++) {
                    cmdListHeight += Command.getCmdHeight(cmdNames[idx][i]);
                }
                // This layout matches draw and is clamped to zero.
                // Example: height 100 with two 20-high commands gives (100 - 40) / 3 = 20, so
                // the first command starts at top + 20.
                int space = (cmdListPosInfos[idx][3] - cmdListHeight) / (cmdNum + 1);
                if (space < 0)
                    space = 0;

                int x = cmdListPosInfos[idx][0];
                int y = cmdListPosInfos[idx][1];
                y += space;
                int w = cmdListPosInfos[idx][2];
                for (int i=0; i<cmdNum; i++) {
                    // Only the first matching name is drawn, and a name that is not in the menu
                    // draws nothing.
                    if (cmdNames[idx][i].equals(cmdName)) {
                        Command.drawCmd(x + (w - Command.getCmdWidth(cmdNames[idx][i])) / 2, y, cmdNames[idx][i], isPress, actived);
                        return;
                    } else {
                        y += Command.getCmdHeight(cmdNames[idx][i]) + space;
                    }
                }
            } else {
                // Group commands are drawn at their stored coordinates, so no layout pass is
                // needed.
                for (int i=0; i<cmdNum; i++) {
                    if (cmdNames[idx][i].equals(cmdName)) {
                        Command.drawCmd(cmdPosXs[idx][i], cmdPosYs[idx][i], cmdNames[idx][i], isPress, actived);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 该命令菜单焦点去除
     */
    public static void focusOff(String name) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // With -1, draw highlights nothing and run returns "". An up or down key press still
            // works: it moves the index to the last entry or to entry 0.
            selectIdx[idx] = -1;
        }
    }

    /**
     * 该命令菜单焦点设置
     */
    public static void focusOn(String name) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // Focus comes back at the first command.
            selectIdx[idx] = 0;
        }
    }

    /**
     * 获取命令菜单中命令个数
     */
    public static int getCmdListSize(String name) {
        int idx = getIdx(name);
        int result = 0;
        if (idx >= 0) {
            // Counts entries up to the first null, so a full menu gives CMDLIST_MAX.
            if (cmdNames != null && cmdNames[idx] != null) {
                for (int i=0; i<cmdNames[idx].length; i++) {
                    if (cmdNames[idx][i] == null)
                        break;
                    result++;
                }
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * 获取指定的命令名字
     * 
     * @param name 命令菜单
     * @param i 第i个（从0计数）命令
     * @return 命令名字
     */
    public static String getCmdName(String name, int i) {
        int idx = getIdx(name);
        // Gives "" for an unknown menu or an index out of range, but gives null for an empty entry
        // inside the range.
        return (idx >= 0 && cmdNames[idx] != null && i >= 0 && i < cmdNames[idx].length)?
                cmdNames[idx][i]: "";
    }

    /**
     * 获得某个菜单中的命令总数
     * @param name 菜单名称
     * @return 第一个空位之前的命令个数
     */
    public static int getCmdNum(String name) {
        // Counts the same way as getCmdListSize and returns 0 for an unknown menu or a menu with
        // no buffer.
        int idx = getIdx(name);
        if (idx >= 0 && cmdNames[idx] != null) {
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    return i;
            }
            return cmdNames[idx].length;
        }
        return 0;
    }

    /**
     * 某游戏菜单中是否已有命令
     * @param name 菜单名称
     * @return 已存在命令缓冲区时返回 true
     */
    public static boolean getCommandValue(String name) {
        int idx = getIdx(name);
        // Stays true after every command has been removed with delGroupCmd, because only the
        // buffer is checked; destroy(name) makes it false again.
        return (idx >= 0 && cmdNames[idx] != null);
    }

    /**
     * 获取上次点击的游戏命令名字
     * 
     * @return 上次点击的游戏命令名字
     */
    public static String getCurCmdName() {
        return curCmdName;
    }

    /**
     * 获取某个游戏命令组中的某个游戏命令的横坐标
     * 
     * @param groupName 游戏命令组名字
     * @param cmdName 游戏命令名字
     * @return 命令的横坐标
     * @see valneRen.game.UtilAPI#initButtonSelect(int, int, int, int)
     */
    public static int getGroupCmdPosX(String groupName, String cmdName) {
        int result = -1;
        int idx = getIdx(groupName);
        if (idx >= 0) {
            // Returns the stored x of the first matching entry, skipping holes, or -1 when the
            // group or the name is not found.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    continue;
                if (cmdNames[idx][i].equals(cmdName)) {
                    result = cmdPosXs[idx][i];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取某个游戏命令组中的某个游戏命令的纵坐标
     * 
     * @param groupName 游戏命令组名字
     * @param cmdName 游戏命令名字
     * @return 命令的纵坐标
     * @see valneRen.game.UtilAPI#initButtonSelect(int, int, int, int)
     */
    public static int getGroupCmdPosY(String groupName, String cmdName) {
        int result = -1;
        int idx = getIdx(groupName);
        if (idx >= 0) {
            // Looks up y the same way getGroupCmdPosX looks up x, with -1 when nothing matches.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    continue;
                if (cmdNames[idx][i].equals(cmdName)) {
                    result = cmdPosYs[idx][i];
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取指令菜单下标
     */
    public static int getIdx(String name) {
        // Linear search by equals over all slots; returns -1 before init and for any unknown name.
        if (cmdListNames != null) {
            for (int i=0; i<cmdListNames.length; i++) {
                if (cmdListNames[i] != null
                        && cmdListNames[i].equals(name))
                    return i;
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 获取某个指令菜单的位置信息
     * 
     * @param name 指令菜单名字
     * @return short[] { 菜单左上角（非中心）横坐标, 菜单左上角（非中心）纵坐标, 菜单宽度, 菜单高度 }
     */
    public static short[] getPosInfo(String name) {
        int idx = getIdx(name);
        // Returns the stored array itself, so writing to it moves the menu; returns null for
        // groups and unknown names.
        return (idx >= 0)? cmdListPosInfos[idx]: null;
    }

    /**
     *  获取选中项下标
     */
    public static byte getSelectIdx(String name) {
        int idx = getIdx(name);
        // An unknown menu gives -1, the same value focusOff stores.
        return (idx >= 0)? selectIdx[idx]: -1;
    }

    /**
     * 初始化指令菜单系统
     */
    private static void init() {
        // Every outer array is sized CMDLIST_MAX, and each slot's inner arrays stay null until
        // first needed.
        types = new byte[CMDLIST_MAX];
        cmdListNames = new String[CMDLIST_MAX];
        cmdNames = new String[CMDLIST_MAX][];
        cmdListPosInfos = new short[CMDLIST_MAX][];
        selectIdx = new byte[CMDLIST_MAX];
        cmdPosXs = new short[CMDLIST_MAX][];
        cmdPosYs = new short[CMDLIST_MAX][];
    }

    /**
     * 向指定命令组中插入一个命令
     * 
     * @param groupName 命令组名字
     * @param idx 插入位置
     * @param cmdName 命令名字，若该命令组中已有此命令，则保持原样，忽略添加命令的操作
     * @param cmdPosX 命令横坐标
     * @param cmdPosY 命令纵坐标
     * @return 若是操作成功，返回 true，否则返回 false
     */
    public static boolean insertGroupCmd(String groupName, int idx, String cmdName, int cmdPosX, int cmdPosY) {
        boolean result = false;
        int objIdx = getIdx(groupName);

        if (objIdx >= 0) {
            if (types[objIdx] != 1) {
                return result;
            }

            // An empty group gets its buffers here, so inserting into it works; the anchor
            // overload returns false in that case.
            if (cmdNames[objIdx] == null) {
                cmdNames[objIdx] = new String[CMDLIST_MAX];
                cmdPosXs[objIdx] = new short[CMDLIST_MAX];
                cmdPosYs[objIdx] = new short[CMDLIST_MAX];
            }

            // An index outside 0..CMDLIST_MAX-1 is rejected and the method returns false.
            if (idx >= 0 && idx < cmdNames[objIdx].length) {
                //寻找指令组中是否已存在此指令
                for (int i=0; i<cmdNames[objIdx].length; i++) {
                    if (cmdNames[objIdx][i] != null
                            && cmdNames[objIdx][i].equals(cmdName)) {
                        idx = -1;
                        break;
                    }
                }

                //添加此指令
                if (idx >= 0) {
                    // Clamps the index to the current size so no gap opens: with 2 commands, idx 5
                    // becomes 2 and the command is appended.
                    if (idx > getCmdListSize(groupName))
                        idx = getCmdListSize(groupName);
                    // Shifts entries from the end down to idx + 1 back by one, with their
                    // coordinates: inserting X at 1 into [A,B,C] gives [A,X,B,C].
                    for (int i=cmdNames[objIdx].length - 1; i>0; i--) {
                        if (i > idx) {
                            cmdNames[objIdx][i] = cmdNames[objIdx][i - 1];

                            cmdPosXs[objIdx][i] = cmdPosXs[objIdx][i - 1];
                            cmdPosYs[objIdx][i] = cmdPosYs[objIdx][i - 1];

                        }
                    }
                    cmdNames[objIdx][idx] = cmdName;
                    result = true;

                    cmdPosXs[objIdx][idx] = (short) cmdPosX;
                    cmdPosYs[objIdx][idx] = (short) cmdPosY;
                }
            }
        }
        return result;
    }

    /**
     * 向指定命令组中插入一个命令
     * 
     * @param groupName 命令组名字
     * @param anchorCmdName 将要插入的命令位于此命令的前一位
     * @param cmdName 命令名字，若该命令组中已有此命令，则保持原样，忽略添加命令的操作
     * @param cmdPosX 命令横坐标
     * @param cmdPosY 命令纵坐标
     * @return 若是操作成功，返回 true，否则返回 false
     */
    public static boolean insertGroupCmd(String groupName, String anchorCmdName, String cmdName, int cmdPosX, int cmdPosY) {
        boolean result = false;
        int objIdx = getIdx(groupName);
        int insertIdx = -1;
        if (objIdx >= 0) {
            // The anchor overload needs an existing buffer; an empty or unallocated group returns
            // false.
            if (types[objIdx] != 1 || cmdNames[objIdx] == null) {
                return result;
            }

            //寻找要插入的目标位置
            int anchorIdx = -1;
            // Scans the whole group: finding cmdName anywhere cancels the insert even if the
            // anchor was seen earlier, and if the anchor occurs twice the later entry is used.
            for (int i=0; i<cmdNames[objIdx].length; i++) {
                if (cmdNames[objIdx][i] == null)
                    continue;

                if (cmdNames[objIdx][i].equals(cmdName)) {
                    anchorIdx = -1;
                    break;
                }

                if (cmdNames[objIdx][i].equals(anchorCmdName)) {
                    anchorIdx = i;
                }
            }

            insertIdx = anchorIdx;

            //添加此指令
            if (insertIdx >= 0) {
                // The new command takes the anchor's entry and the anchor and everything after it
                // move back one, so it ends up just before the anchor: inserting X before B in
                // [A,B,C] gives [A,X,B,C].
                for (int i=cmdNames[objIdx].length - 1; i>0; i--) {
                    if (i > insertIdx) {
                        cmdNames[objIdx][i] = cmdNames[objIdx][i - 1];

                        cmdPosXs[objIdx][i] = cmdPosXs[objIdx][i - 1];
                        cmdPosYs[objIdx][i] = cmdPosYs[objIdx][i - 1];

                    }
                }
                cmdNames[objIdx][insertIdx] = cmdName;
                result = true;

                cmdPosXs[objIdx][insertIdx] = (short) cmdPosX;
                cmdPosYs[objIdx][insertIdx] = (short) cmdPosY;
            }
        }
        return result;
    }

    /**
     * 新建一个游戏命令组
     * 
     * @param groupName 游戏命令组名字
     * @return 添加指令组的结果
     * 0：添加成功
     * 1：指令组缓冲区满
     * 2：该名字已被使用
     */
    public static int newCmdGroup(String groupName) {
        int result = 0;
        // Creating a menu or group is the point where the arrays are first built.
        if (cmdListNames == null) {
            init();
        }

        // A name already held by a list or a group returns 2, so lists and groups share one name
        // space.
        if (getIdx(groupName) < 0) {
            for (int i=0; i<cmdListNames.length; i++) {
                // Takes the first free slot, including slots freed by destroy(name); a group gets
                // no position box.
                if (cmdListNames[i] == null) {
                    types[i] = 1;
                    cmdListNames[i] = groupName;
                    return result;
                }
            }
            // Every slot is taken: the overflow is logged and the method returns 1.
            BaseUtil.println("添加指令组缓冲区溢出！");
            result = 1;
            return result;
        } else {
            result = 2;
            return result;
        }
    }

    /**
     * 新建一个游戏指令单选菜单
     * 
     * @param name 游戏指令单选菜单名字
     * @param x 左上角（非中心）横坐标
     * @param y 左上角（非中心）纵坐标
     * @param w 菜单宽度
     * @param h 菜单高度
     * @return 添加指令菜单的结果
     * 0：添加成功
     * 1：指令菜单缓冲区满
     * 2：该名字已被使用
     * @see valneRen.game.UtilAPI#initButtonSelect(int, int, int, int)
     */
    public static int newCmdList(String name, int x, int y, int w, int h) {
        int result = 0;
        if (cmdListNames == null) {
            init();
        }

        if (getIdx(name) < 0) {
            for (int i=0; i<cmdListNames.length; i++) {
                if (cmdListNames[i] == null) {
                    types[i] = 0;
                    cmdListNames[i] = name;

                    // Each value is narrowed to short, so values outside the short range wrap
                    // around.
                    cmdListPosInfos[i] = new short[4];
                    cmdListPosInfos[i][0] = (short) x;
                    cmdListPosInfos[i][1] = (short) y;
                    cmdListPosInfos[i][2] = (short) w;
                    cmdListPosInfos[i][3] = (short) h;
                    return result;
                }
            }
            BaseUtil.println("添加指令菜单缓冲区溢出！");
            result = 1;
            return result;
        } else {
            result = 2;
            return result;
        }
    }

    /**
     * 修改一个游戏命令名字
     * 
     * @param groupName 游戏命令组名字
     * @param oldCmdName 旧名字
     * @param newCmdName 新名字
     */
    public static void resetCmd(String groupName, String oldCmdName, String newCmdName) {
        int idx = getIdx(groupName);
        if (idx >= 0) {
            // Renames only the first match, in place, keeping its index and coordinates;
            // curCmdName is not updated.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    continue;

                if (cmdNames[idx][i].equals(oldCmdName)) {
                    cmdNames[idx][i] = newCmdName;
                    return;
                }
            }
        }
    }

    /**
     * 执行命令菜单
     * 
     * @param name 菜单名字
     * @param cmdCtrlState 第 0 位：响应按键（切换命令等）；第 1 位：响应触屏点击
     * @return 选中命令名字加按钮选择状态
     */
    public static String run(String name, int cmdCtrlState) {
        // The touch and highlight boxes are padded by 8 horizontally and 4 vertically on each side
        // unless the platform form reported is 3.
        int maxPad = 0;
        int cursorPad = 0;

        if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            maxPad = 8;
            cursorPad = 4;
        }

        // The current time drives the key-repeat limit below.
        long time = PageMain.getCurTime();
        BaseInput.getPointX();

        String result;
        int idx = getIdx(name);
        // A menu that has no command buffer returns "", the same as an unknown name.
        if (idx >= 0 && cmdNames[idx] != null) {
            int result1;

            int menuNum = getCmdListSize(name);
            // The selection is changed on this copy and written back once, after all input is
            // handled.
            int tempIdx = selectIdx[idx];
            // Keys and pointer are read only when UtilAPI.runButtonSelect() returns 0; any other
            // value is passed through as the state digit.
            result1 = UtilAPI.runButtonSelect();
            if (result1 == 0) {
                // The labelled block lets the first input branch that matches end all handling for
                // this call.
                outerLabel: {
                    // Bit 0 of cmdCtrlState turns on key handling; key code 65536 reports state 2
                    // without moving the selection.
                    if ((cmdCtrlState & 1) == 1
                            && BaseInput.isSingleKeyPressed(65536)) {
                        result1 = 2;
                        BaseInput.clearState();
                        break outerLabel;
                    } else if ((cmdCtrlState & 1) == 1
                            && (BaseInput.isSingleKeyPressed(1)
                                    || BaseInput.isSteadyKeyPressed(1))) {
                        //连续按键间隔判断
                        if (time - tempPressTime > steadyPressDelay) {
                            // Held keys repeat no faster than steadyPressDelay. With 150, a press
                            // at time 1000 after a move at 900 is ignored (100 is not above 150),
                            // while a press at 1060 moves the selection (160 is above 150).
                            tempPressTime = time;
                            tempIdx--;
                            // Wraps from the first command to the last; with an empty menu the
                            // index becomes -1 and the call returns "".
                            if (tempIdx < 0) {
                                tempIdx = menuNum - 1;
                            }

                            if (BaseInput.isSingleKeyPressed(1)
                                    || BaseInput.isSteadyKeyPressed(1)) {
                                BaseInput.clearState();
                            }
                        }

                        break outerLabel;
                    } else if ((cmdCtrlState & 1) == 1
                            && (BaseInput.isSingleKeyPressed(2)
                                    || BaseInput.isSteadyKeyPressed(2))) {
                        //连续按键间隔判断
                        if (time - tempPressTime > steadyPressDelay) {
                            tempPressTime = time;
                            tempIdx++;
                            // Wraps from the last command back to the first.
                            if (tempIdx >= menuNum) {
                                tempIdx = 0;
                            }

                            // Only a single press clears input state here; a held key is left as
                            // it is.
                            if (BaseInput.isSingleKeyPressed(2)) {
                                BaseInput.clearState();
                            }
                        }

                        break outerLabel;
                    } else if ((cmdCtrlState & 2) == 2) {
                        // A list repeats draw's layout to find each command's row; the hit test
                        // uses the unpadded row, while the highlight box passed to
                        // initButtonSelect is padded.
                        if (types[idx] == 0) {
                            int cmdListHeightTemp = 0;
                            for (int i=0; i<menuNum; i++) {
                                cmdListHeightTemp += Command.getCmdHeight(cmdNames[idx][i]);
                            }
                            int spaceTemp = (cmdListPosInfos[idx][3] - cmdListHeightTemp) / (menuNum + 1);
                            if (spaceTemp < 0)
                                spaceTemp = 0;

                            int xTmp = cmdListPosInfos[idx][0];
                            int yTmp = cmdListPosInfos[idx][1];
                            yTmp += spaceTemp;
                            int wTmp = cmdListPosInfos[idx][2];
                            for (int i=0; i<menuNum; i++) {
                                int h = Command.getCmdHeight(cmdNames[idx][i]);
                                if (BaseInput.isPointerAction(1,
                                        xTmp, yTmp, wTmp, h)) {
                                    tempIdx = i;
                                    UtilAPI.initButtonSelect(
                                        xTmp - maxPad, yTmp - cursorPad,
                                        wTmp + maxPad * 2, h + cursorPad * 2);
                                    // A pointer hit reports state 1 and selects that command.
                                    result1 = 1;
                                    break outerLabel;
                                }
                                // Moves to the next row with the same step draw uses.
                                yTmp += h + spaceTemp;
                            }
                        } else {
                            // Group hits are tested against each command's stored position and
                            // size, enlarged by the padding.
                            for (int i=0; i<menuNum; i++) {
                                if (BaseInput.isPointerAction(1,
                                        cmdPosXs[idx][i] - maxPad, cmdPosYs[idx][i] - cursorPad,
                                        Command.getCmdWidth(cmdNames[idx][i]) + maxPad * 2, Command.getCmdHeight(cmdNames[idx][i]) + cursorPad * 2)) {
                                    tempIdx = i;
                                    UtilAPI.initButtonSelect(
                                        cmdPosXs[idx][i] - maxPad, cmdPosYs[idx][i] - cursorPad,
                                        Command.getCmdWidth(cmdNames[idx][i]) + maxPad * 2, Command.getCmdHeight(cmdNames[idx][i]) + cursorPad * 2);
                                    result1 = 1;
                                    // Only group hits record curCmdName, and the pressed look in
                                    // draw for groups depends on it.
                                    curCmdName = cmdNames[idx][i];
                                    break outerLabel;
                                }
                            }
                        }
                    }
                }
            }

            // State 2 from either source clears pending input.
            if (result1 == 2) {
                BaseInput.clearState();
            }
            // Stored through a byte cast, which holds since indexes stay below CMDLIST_MAX.
            selectIdx[idx] = (byte) tempIdx;
            // With no command selected (-1) the result is "", as for an unknown menu.
            if (tempIdx < 0) {
                return "";
            }
            // The state is appended in decimal: a hit on "Attack" gives "Attack1".
            result = cmdNames[idx][selectIdx[idx]] + result1;
            return result;
        } else {
            result = "";
            return result;
        }
    }

    /**
     * 设置某个游戏命令组中的某个游戏命令的坐标
     * 
     * @param groupName 游戏命令组名字
     * @param cmdName 游戏命令名字
     * @param cmdPosX 命令的横坐标
     * @param cmdPosY 命令的纵坐标
     * @see valneRen.game.UtilAPI#initButtonSelect(int, int, int, int)
     */
    public static void setGroupCmdPos(String groupName, String cmdName, int cmdPosX, int cmdPosY) {
        int idx = getIdx(groupName);
        if (idx >= 0) {
            if (types[idx] != 1) {
                return;
            }

            // Moves only the first command with this name; an unknown name leaves every position
            // unchanged.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    continue;
                if (cmdName.equals(cmdNames[idx][i])) {
                    cmdPosXs[idx][i] = (short) cmdPosX;
                    cmdPosYs[idx][i] = (short) cmdPosY;
                    return;
                }
            }
        }
    }

    /**
     * 设置命令菜单位置
     * 
     * @param name 命令菜单名字
     * @param index 0 代表横坐标，1 代表纵坐标，2 代表宽度，3 代表高度
     * @param selectIdx 属性值
     */
    public static void setPos(String name, int index, int selectIdx) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // Only list slots have a position box; for groups the call is ignored.
            if (types[idx] == 0) {
                cmdListPosInfos[idx][index] = (short) selectIdx;
            }
        }
    }

    /**
     * 设置某个命令菜单的位置信息
     * 
     * @param name 命令菜单名字
     * @param x 菜单左上角（非中心）横坐标
     * @param y 菜单左上角（非中心）纵坐标
     * @param menuWidth 菜单宽度
     * @param menuHeight 菜单高度
     */
    public static void setPos(String name, int x, int y, int menuWidth, int menuHeight) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // Replaces all four box values of a list at once, narrowed to short.
            if (types[idx] == 0) {
                cmdListPosInfos[idx][0] = (short) x;
                cmdListPosInfos[idx][1] = (short) y;
                cmdListPosInfos[idx][2] = (short) menuWidth;
                cmdListPosInfos[idx][3] = (short) menuHeight;
            }
        }
    }

    /**
     *  设置选中项下标
     */
    public static void setSelectIdx(String name, int selectIdx) {

        int idx = getIdx(name);
        if (idx >= 0) {
            // The class name is needed because the parameter shadows the field; the value is
            // stored after a byte cast and used as an index by run and draw.
            CommandList.selectIdx[idx] = (byte) selectIdx;
        }
    }

    /**
     * 设置选中项
     * 
     * @param name 命令菜单名字
     * @param cmdName 命令名字
     */
    public static void setSelectIdx(String name, String cmdName) {
        int idx = getIdx(name);
        if (idx >= 0) {
            // Selects the first command with this name; if no command matches, the selection stays
            // as it is.
            for (int i=0; i<cmdNames[idx].length; i++) {
                if (cmdNames[idx][i] == null)
                    continue;
                if (cmdNames[idx][i].equals(cmdName)) {
                    CommandList.selectIdx[idx] = (byte) i;
                    return;
                }
            }
        }
    }
}
