/*
 * Keeps a static registry of named command groups, where each group holds command names with x/y
 * positions and optional cached sizes, all indexed by the group's slot from getIdx. newCmdGroup
 * must be called first: it runs init and claims a slot. The add, insert and delete methods then
 * keep each group as a packed prefix of names that ends at the first null. run hit-tests the
 * pointer against that prefix and writes the shared selection fields (group name, index, state),
 * which draw, drawCmd and getCmdState read back. isActed lets only one group respond per round
 * until checkSelect clears it.
 */
package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.UtilAPI;

/**
 * 命令列表工具类
 *   指令列表只有在鼠标动作并后才会响应操作
 */
public class CommandList {
	/**
	 * Initial number of group slots; the per-group arrays grow together with the name array.
	 */
	private static final int CMDLIST_MAX = 50;		//最大指令组数
	/**
	 * Slot i here owns row i of cmdNames, cmdPoss and cmdSizes; a null entry is a free slot that
	 * newCmdGroup reuses.
	 */
	private static String[] cmdListNames;		//指令组名字集
	private static String[][] cmdNames;		//指令名字集
	/**
	 * Indexed [group][command][0..1] for x and y; values are cast to short when stored, so
	 * coordinates outside the short range wrap.
	 */
	private static short[][][] cmdPoss; 			//指令位置信息集
	/**
	 * Filled lazily per group by getCmdSizes and dropped per group by destroy(String,boolean).
	 */
	private static short[][][] cmdSizes; 			//指令尺寸信息集
	private static int selectState; 				//1表示鼠标悬停，2表示鼠标按下
	private static int selectIdx; 					//选中指令下标
	private static String selectCmdListName; 	//选中指令组名字（null表示无）
	/**
	 * Set by run once a command claims the pointer; while it is true, run returns -1 at once for
	 * every group until checkSelect resets it.
	 */
	private static boolean isActed; 					//本轮是否已响应指令，防止多重响应
	
	/**
	 * 添加指令(追加至结尾)
	 * 
	 * @param listName 指定组名
	 * @param name		指令名
	 * @param x			x坐标
	 * @param y			y坐标
	 */
	public static void addGroupCmd(String listName,String name,int x,int y){
		boolean b = false;
		// getIdx gives -1 before init or for an unknown group, so adding to such a group does
		// nothing and prints nothing.
		int idx = getIdx(listName); 
		if(idx>=0){
			//指定组存在
			if(cmdNames[idx]==null){
				// Each group gets 40 slots on its first add; cmdSizes is not allocated here.
				cmdNames[idx] = new String[40];
				cmdPoss[idx] = new short[40][2];
			}
			int i = 0;
			// Scanning stops before the final slot, so appends fill at most 39 of the 40 entries.
			while(i<cmdNames[idx].length-1){
				if(cmdNames[idx][i]==null){
					cmdNames[idx][i] = name;
					cmdPoss[idx][i][0] = (short)x;
					cmdPoss[idx][i][1] = (short)y;
					b = true;
					break;
				}
				i++;
			}
			if(!b){
				// Reached only when every scanned slot is taken; the command is not stored.
				BaseUtil.println("\u6307\u4ee4\u7ec4<"+listName+">\u6dfb\u52a0\u6307\u4ee4<"+name+">\u5931\u8d25\uff0c\u6307\u4ee4\u7ec4\u7a7a\u95f4\u4e0d\u8db3\uff01");
			}
		}
	}
	
	/**
	 * 检查选中组 释放选中组
	 */
	public static void checkSelect(){
		// run stores "" as the group name after a drag is released; this turns it back into no
		// selection.
		if(selectCmdListName=="")
			selectCmdListName = null;
		// Called once per round before run, so that the next round can respond to the pointer
		// again.
		selectIdx = -1;
		selectState = 0;
		isActed = false;
	}
	
	
	
	/**
	 * 删除指定组指令
	 * @param listName	指定组名
	 * @param name			指令名
	 */
	public static boolean delGroupCmd(String listName,String name){
		boolean b = false;
		int idx = getIdx(listName); 
		if(idx>=0&&cmdNames[idx]!=null){
			// A negative result leaves the group unchanged and makes the method return false.
			int idxCmd = BaseUtil.isConstain(name, cmdNames[idx]);
			if(idxCmd>=0){
				// Shifts every later entry one slot left, positions together with names; deleting
				// B from [A,B,C,null] gives [A,C,null,null].
				for(int i=0;i<cmdNames[idx].length-1;i++){
					if(i>=idxCmd){
						cmdNames[idx][i] = cmdNames[idx][i+1];
						cmdPoss[idx][i][0] = cmdPoss[idx][i+1][0];
						cmdPoss[idx][i][1] = cmdPoss[idx][i+1][1];
					}
				}
				// The last slot has no successor to copy from, so it is cleared explicitly.
				cmdNames[idx][cmdNames[idx].length-1] = null;
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 释放指令控件类内存
	 */
	public static void destroy(){
		// After this, the next newCmdGroup sees cmdListNames as null and calls init again.
		cmdListNames = null;
		cmdNames = null;
		cmdPoss = null;
		cmdSizes = null;
		selectCmdListName = null;
		selectIdx = -1;
	}
	
	/**
	 * 释放指定组，同时控制是否释放组内指令内存
	 * @param listName 指定组名
	 * @param isCmdDestroy true组内指令也被释放，false不释放指令内存
	 */
	public static void destroy(String listName,boolean isCmdDestroy){
		int idx = getIdx(listName); 
		if(idx>=0){
			cmdListNames[idx] = null;
			// With isCmdDestroy, every non-null name in the group is passed to Command.destroy
			// before the group's rows are dropped.
			if(isCmdDestroy&&cmdNames[idx]!=null){
				for(int i=0;i<cmdNames[idx].length;i++){
					if(cmdNames[idx][i]!=null)
					Command.destroy(cmdNames[idx][i]);
				}
			}
			cmdNames[idx] = null; 			//指令名字集
			cmdPoss[idx] = null; 			//指令位置信息集
			cmdSizes[idx] = null; 			//指令尺寸信息集
			// Clears the selection when it points at the removed group, so draw and getCmdState no
			// longer report it.
			if(selectCmdListName!=null&&selectCmdListName.equals(listName)){
				selectIdx = -1;
				selectCmdListName = null;
			}
		}
	}
	
	
	/**
	 * 绘制列表类工具
	 * @param listName 列表类标识
	 */
	public static void draw(String listName){
		int idx = getIdx(listName);
		if(idx>=0){
			// Only the packed prefix is drawn; entries after the first null are never visited.
			int num = getCmdNum(listName);
			boolean isSelect = selectCmdListName!=null&&selectCmdListName.equals(listName);
			for(int i=0;i<num;i++){
				int state = 0;
				// Only the selected command of the selected group is drawn with selectState (1
				// hover, 2 pressed); every other command uses 0.
				if(isSelect&&selectIdx==i)
					state = selectState;
				Command.drawCmd(cmdPoss[idx][i][0],cmdPoss[idx][i][1],cmdNames[idx][i],state);
			}
		}
	}

	/**
	 * 绘制列表类列表中的指定指令
	 * @param listName 列表类标识
	 * @param cmdName 指令名
	 */
	public static void drawCmd(String listName,String cmdName){
		int idx = getIdx(listName);
		if(idx>=0){
			int num = getCmdNum(listName);
			boolean isSelect = selectCmdListName!=null&&selectCmdListName.equals(listName);
			for(int i=0;i<num;i++){
				// i stays below getCmdNum, so the entry is non-null here.
				if(cmdNames[idx][i].equals(cmdName)){
					int state = 0;
					if(isSelect&&selectIdx==i)
						state = selectState;
					Command.drawCmd(cmdPoss[idx][i][0],cmdPoss[idx][i][1],cmdNames[idx][i],state);
					break;
				}
			}
		}
	}	
	/**
	 * 获取指定组中下标指令的名
	 * @param listName 组名
	 * @param idx 下标
	 * @return 指令名，""表示传入错误
	 */
	public static String getCmdName(String listName,int idx){
		String name = "";
		int idxGroup = getIdx(listName); 
		// An index inside the array but past the last command yields null, not "".
		if(idxGroup>=0&&cmdNames[idxGroup]!=null&&idx>=0&&idx<cmdNames[idxGroup].length){
			name = cmdNames[idxGroup][idx];
		}
		return name;
	}
	
	public static int getCmdNum(String listName){
		int num = 0; 
		int idx = getIdx(listName);
		// The count is the index of the first null, or the full length if there is none;
		// [A,B,null,C] counts 2.
		if(idx>=0&&cmdNames!=null&&cmdNames[idx]!=null){
			num = cmdNames[idx].length;
			for(int i=0;i<cmdNames[idx].length;i++){
				if(cmdNames[idx][i]==null){
					num = i;
					break;
				}
			}
		}
		return num;
	}
	
	/**
	 * 获取指定组指令坐标（静态、节约内存）
	 * @param listName 组名
	 * @return 成功时，二维指令位置数组 [i][0-1]: x_pos,y_pos
	 * 				失败时：null
	 */
	public static short[][] getCmdPoss(String listName) {
		int idx = getIdx(listName);
		short[][] ss = null;
		if(idx>=0){
			// Returns the stored array itself, so writes by the caller move the commands.
			ss = cmdPoss[idx];
		}
		return ss;
	}
	
	/**
	 * 获取指定组指令尺寸（静态、节约内存）
	 * @param listName 组名
	 * @return 成功时，二维指令尺寸数组 [i][0-1]: width,height
	 * 				失败时：null
	 */
	public static short[][] getCmdSizes(String listName) {
		int idx = getIdx(listName);
		short[][] ss = null;
		if(idx>=0){
			// Sizes are computed once for the full capacity and reused afterwards.
			if(cmdSizes[idx]==null){
				cmdSizes[idx] = new short[cmdNames[idx].length][];
				for(int i=0;i<cmdNames[idx].length;i++){
					String name = cmdNames[idx][i];
					cmdSizes[idx][i] = new short[2];
					cmdSizes[idx][i][0] = (short) Command.getCmdWidth(name);//w;
					cmdSizes[idx][i][1] = (short) Command.getCmdHeight(name);//h;
				}
			}
			ss = cmdSizes[idx];
		}
		return ss;
	}
	
	/**
	 * 返回指定指令的当前状态 
	 * 重复指令在返回状态中返回首个选中状态
	 * @param listName	指令组名
	 * @param cmdName	指令名
	 * @return 	int：0无状态，1悬停状态，2接受响应状态
	 */
	public static int getCmdState(String listName,String cmdName){
		int state = 0;
		// Non-zero only when this group holds the selection and the named command sits at
		// selectIdx.
		if(isSelectCmdList(listName)){
			int idx = getIdx(listName); 
			if(idx>=0){
				int idxCmd = BaseUtil.isConstain(cmdName, cmdNames[idx]);
				if(idxCmd>=0){
					if(idxCmd==selectIdx)
						state = selectState;
				}
			}
		}
		return state;
	}
	
	/**
	 * 获取指定组中指定指令的x坐标
	 * @param listName 指定组名
	 * @param name		指令名
	 * @return  指令名存在时返回x坐标，-1非法参数
	 */
	public static int getGroupCmdPosX(String listName,String name){
		int pos = -1;
		int idx = getIdx(listName); 
		if(idx>=0){
			int idxCmd = BaseUtil.isConstain(name, cmdNames[idx]);
			if(idxCmd>=0){
				pos = cmdPoss[idx][idxCmd][0];
			}
		}
		return pos;
	}
	
	
	/**
	 * 获取指定组中指定指令的y坐标
	 * @param listName 指定组名
	 * @param name		指令名
	 * @return  指令名存在时返回y坐标，-1非法参数
	 */
	public static int getGroupCmdPosY(String listName,String name){
		int pos = -1;
		int idx = getIdx(listName); 
		if(idx>=0){
			int idxCmd = BaseUtil.isConstain(name, cmdNames[idx]);
			if(idxCmd>=0){
				pos = cmdPoss[idx][idxCmd][1];
			}
		}
		return pos;
	}
	
	/**
	 * 获取指令集指定指令组的下标
	 * @param listName 示命令集名
	 * @return 以下逻辑
	 * 	listName为空					返回：-1
	 * 	listName不存在				返回：-1
	 * 	命令集不存在					返回：-1
	 * 	其他情况						返回：>=0
	 */
	private static int getIdx(String listName) {
		int idx;
		// Yields -1 before init, for a null name, or when the name is absent.
		if(cmdListNames!=null&&listName!=null){
			idx = BaseUtil.isConstain(listName, cmdListNames);
			if (idx >= 0) {
			} else {
				idx = -1;
			}
		}else{
			idx = -1;
		}
		return idx;
	}
	
	/**
	 * 获取选中指令组名字
	 * @return String 选中指令组名字，null无选中
	 */
	public static String getSelectCmdListName() {
		return selectCmdListName;
	}
	
	/**
	 * 获取选中指令下标
	 * @return int 选中指令下标,-1 序列范围外，无选中
	 */
	public static int getSelectIdx() {
		return selectIdx;
	}
	
	
	/**
	 * 获取选中指令状态
	 * @return int 0本轮无选中指令，1鼠标悬停，2接受响应
	 */
	public static int getSelectState() {
		return selectState;
	}
	
	private static void init() {
		// Starts with CMDLIST_MAX (50) group slots; newCmdGroup grows them by 10 when all are
		// used.
		cmdListNames = new String[CMDLIST_MAX];
		cmdNames = new String[CMDLIST_MAX][];
		cmdPoss = new short[CMDLIST_MAX][][];
		cmdSizes = new short[CMDLIST_MAX][][];
	}
	
	/**
	 * 插入指令至指定位置
	 * @param listName	指令组名
	 * @param insertIdx	插入至之后的位置
	 * @param name			插入指令名
	 * @param x				插入指令x坐标
	 * @param y				插入指令y坐标
	 * @return				true为插入成功，false为插入失败
	 */
	public static boolean insertGroupCmd(String listName,int insertIdx,String name,int x,int y){
		boolean b = false;
		int idx = getIdx(listName); 
		//判断参数是否合法，以及是否有同名指令存在
		if(idx>=0&&cmdNames[idx]!=null&&insertIdx>=0&&insertIdx<cmdNames[idx].length){
			// A name already in the group sets insertIdx to -1, which rejects the insert.
			for(int i=0;i<cmdNames[idx].length;i++){
				if(cmdNames[idx][i]!=null&&cmdNames[idx][i].equals(name)){
					insertIdx = -1;
					break;
				}
			}
			if(insertIdx>=0){
				// Clamps to the count so no gap opens; with 3 commands, insertIdx 10 becomes 3, an
				// append.
				if(insertIdx>getCmdNum(listName))
					insertIdx = getCmdNum(listName);
				// Shifts entries right from the end down to insertIdx+1, so a full group loses its
				// last entry; inserting X at 1 into [A,B,C,null] gives [A,X,B,C].
				int i = cmdNames[idx].length-1;
				while(i>0){
					if(i>insertIdx){
						cmdNames[idx][i] = cmdNames[idx][i-1];
						cmdPoss[idx][i][0] = cmdPoss[idx][i-1][0];
						cmdPoss[idx][i][1] = cmdPoss[idx][i-1][1];
					}
					i--;
				}
				cmdNames[idx][insertIdx] = name;
				cmdPoss[idx][insertIdx][0] = (short)x;
				cmdPoss[idx][insertIdx][1] = (short)y;
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 插入指令至指定位置（原指令前）
	 * @param listName	指令组名
	 * @param name0			原指令指令名
	 * @param name		插入指令名
	 * @param x				插入指令x坐标
	 * @param y				插入指令y坐标
	 * @return				true为插入成功，false为插入失败
	 */
	public static boolean insertGroupCmd(String listName,String name0, String name,int x,int y){
		boolean b = false;
		int insertIdx = -1;
		int idx = getIdx(listName); 
		if(idx>=0&&cmdNames[idx]!=null){
			int idx0 = -1;
			for(int i=0;i<cmdNames[idx].length;i++){
				if(cmdNames[idx][i]!=null){
					if(cmdNames[idx][i].equals(name)){
						//重复
						idx0 = -1;
						insertIdx = -1;
						break;
					}
					if(cmdNames[idx][i].equals(name0))
						idx0 = i;
				}
			}
			// The new name takes name0's index, which places it before name0; if name0 appears
			// more than once, the last match wins, and a duplicate of name leaves idx0 at -1.
			insertIdx = idx0;
			if(insertIdx>=0){
				int i = cmdNames[idx].length-1;
				while(i>0){
					if(i>insertIdx){
						cmdNames[idx][i] = cmdNames[idx][i-1];
						cmdPoss[idx][i][0] = cmdPoss[idx][i-1][0];
						cmdPoss[idx][i][1] = cmdPoss[idx][i-1][1];
					}
					i--;
				}
				cmdNames[idx][insertIdx] = name;
				cmdPoss[idx][insertIdx][0] = (short)x;
				cmdPoss[idx][insertIdx][1] = (short)y;
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * 检查当前指定指令组是否被选中
	 * @param listName 指定指令组名
	 * @return true：选中，反之
	 */
	public static boolean isSelectCmdList(String listName) {
		return selectCmdListName!=null&&listName!=null&&selectCmdListName.equals(listName);
	}
	
	/**
	 * 新建指令组
	 * @param listName
	 * @return 0放入成功，1扩充后放入，2已存在
	 */
	public static int  newCmdGroup(String listName){
		// Returns 0 when the name goes into a free slot, 1 when the arrays had to grow first, and
		// 2 when the name already exists.
		int status = 0;//放入成功
		if(cmdListNames==null){
			init();
		}
		if(getIdx(listName)<0){
			int i=0;
			// The first null slot is reused, including slots freed by destroy(String,boolean).
			while(i<cmdListNames.length){
				if(cmdListNames[i]==null){
					cmdListNames[i] = listName;
					status = 0;//放入成功
					return status;
				}
				i++;
			}
			// Grows by 10 and puts the name right after the old end; with 50 full slots, the
			// arrays become 60 long, the name lands in slot 50, and 1 is returned.
			String[] temp = new String[cmdListNames.length+10];
			for(i=0;i<cmdListNames.length;i++){
				temp[i] = cmdListNames[i];
			}
			temp[cmdListNames.length] = listName;
			String[][] tempNames = new String[temp.length][];
			short[][][] tempPoss = new short[temp.length][][];
			short[][][] tempSizes = new short[temp.length][][];
			// Per-group rows are copied by reference, so existing groups keep their data.
			System.arraycopy(cmdNames, 0, tempNames, 0, cmdNames.length);
			System.arraycopy(cmdPoss, 0, tempPoss, 0, cmdPoss.length);
			System.arraycopy(cmdSizes, 0, tempSizes, 0, cmdSizes.length);
			cmdNames = tempNames;
			cmdPoss = tempPoss;
			cmdSizes = tempSizes;
			cmdListNames = temp;
			BaseUtil.println("\u6307\u4ee4\u7ec4\u6269\u5145\uff1a"+temp.length);
			status = 1;//扩充后放入
		}else{
			status = 2;//重复
		}
		return status;
	}
	
	
	/**
	 * 重置指定组指定指令的名
	 * @param listName 组名
	 * @param name0		原指令名
	 * @param name1		新指令名
	 */
	public static void resetCmd(String listName,String name0,String name1){
		int idx = getIdx(listName); 
		if(idx>=0&&cmdNames[idx]!=null){
			// Only the name changes; the position stays and duplicates are not checked.
			int idxCmd = BaseUtil.isConstain(name0, cmdNames[idx]);
			if(idxCmd>=0)
				cmdNames[idx][idxCmd] = name1;
		}
	}
	
	/**
	 * 响应函数
	 * @param listName 列表类标识
	 * @return 响应的命令下标
	 */
	public static int run(String listName){
		int idxC = -1; //响应指令下标
		int offX,offY; //偏移量
		// For any other platform form, hit boxes grow by 4 px on each side horizontally and 3 px
		// vertically: a 80x20 command at (100,50) is tested as 88x26 at (96,47).
		if(BaseExt.getCurPatForm()==3||BaseExt.getCurPatForm()==3){
			offX = 0;
			offY = 0;
		}else{
			offX = 4;
			offY	= 3;
		}
		int idx = getIdx(listName); 
		if(idx>=0&&cmdNames[idx]!=null){
			int num = getCmdNum(listName);
			int x = BaseInput.getMouseX();
			int y = BaseInput.getMouseY();
			int releaseX = UtilAPI.getPointReleaseX();
			int releaseY = UtilAPI.getPointReleaseY();
			int startX = UtilAPI.getPointStartX();
			UtilAPI.getPointStartY();
			// Another group already responded this round, so the selection is left untouched.
			if(isActed) //已经走完整个运行流程说明响应完毕
				return idxC;
			// The selection is cleared before hit-testing; if no command is hit, it stays empty.
			selectCmdListName = null;
			selectIdx = -1;	
			selectState = 0;
			for(int i=0;i<num;i++){
				int posX = cmdPoss[idx][i][0] - offX;
				int posY = cmdPoss[idx][i][1]- offY;
				int posW = Command.getCmdWidth(Command.getIdx(cmdNames[idx][i])) + 2*offX;
				int posH = Command.getCmdHeight(Command.getIdx(cmdNames[idx][i])) + 2*offY;
				// A start value of -1 means no press is in progress, so only hover is tested,
				// using the current mouse position.
				if(startX==-1){
					//无拖放动作
					if(BaseUtil.inField(x, y,posX, posY, posW, posH)){
						selectCmdListName = listName;
						selectIdx = i;	
						selectState = 1;
						isActed = true;
						break;
					}
				}else{
					//有拖放动作 根据点击和拖动起点和拖动释放点操作
					if(UtilAPI.isPointStartInfield(posX, posY,posW, posH)){
						isActed = true;//本轮已经响应，防止多重响应
						// State 2 is set only while one of these pointer actions falls inside the
						// box; otherwise the group keeps the selection but with no index.
						if(BaseInput.isPointAction(8,posX, posY, posW, posH)||BaseInput.isPointAction(1,posX, posY, posW, posH)){
							selectCmdListName = listName;
							selectIdx = i;
							selectState = 2;}else{
								selectCmdListName = listName;
								selectIdx = -1;
								selectState = 0;	
							}
						// A release point exists: the selection name becomes "" until checkSelect
						// clears it, and the index is returned only if the release lands in the
						// same box the press started in.
						if(releaseX!=-1){
							//拖动了准备释放
							selectCmdListName = "";
							selectState = 0;	
							if(BaseUtil.inField(releaseX, releaseY,posX, posY, posW, posH)){
								//1.拖动释放点和停留点都在同一个指令上，则响应释放移动。
								return i;
							}
							else
								selectIdx = -1;
						}
						// The press is still held, so the remaining commands are skipped and -1 is
						// returned.
						return -1;
					}

				}
			}
		}
		return -1;
	}
	
	/**
	 * 重置指定组中指定指令的x y 坐标，若指定组不存在，或指定指令不存在，无作用。
	 * @param listName 指定组名
	 * @param name		指令名
	 */
	public static void setGroupCmdPos(String listName,String name,int x,int y){
		// Changes only the first entry whose name matches; an unknown group or name has no effect.
		int idx = getIdx(listName); 
		if(idx>=0&&cmdNames[idx]!=null){
			for(int i=0;i<cmdNames[idx].length;i++){
				if(cmdNames[idx][i]!=null&&name.equals(cmdNames[idx][i])){
					cmdPoss[idx][i][0] = (short)x;
					cmdPoss[idx][i][1] = (short)y;
					break;
				}		
			}
		}
	}
}
