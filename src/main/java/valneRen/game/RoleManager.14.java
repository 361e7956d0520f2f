package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * The gap scales with screen width: 240 pixels wide gives 5 and 480 gives 10.
	 */
	static int GAP_X = RoleManager.SCREEN_W * 5 / 240;
	static int status;
	static byte treaStatus;
	private static boolean isGameInHDMode = false;

	static String CityName;
	static String CityOwer;
	static byte ISFROMWHERE;
	static long city_sel;
	static int[] button_TalentlistAdd;
	static int[] button_TalentlistReturn;
	static int[] button_Return;
	static int[] button_ToGeneralTab;
	static int[] button_LookReturn;
	static int[] button_LookUse;
	static int[] button_Throw;
	static int Look_MainIDx;
	static boolean stateIsReq;
	static boolean isShow = true;

	static short[] treasure_IDS;
	/**宝箱道具按钮的宽度*/
	static int BW = RoleManager.GAP_X * 2 + 40;
	/**宝箱道具按钮的高度*/
	static int BH = UtilAPI.getButtonHeight(8);
	/**宝箱道具列表的容器的位置矩形信息*/
	static short[] SecondContPos;
	/**宝箱道具列表的类型*/
	static byte treasure_labelidx;
	/**宝箱道具列表中选中道具的下标*/
	static byte trealist_mainidx;
	
	static int dropThingType;
	static long dropThingId;
	static int dropAmount;
	static long dropGeneralId;	
	static boolean isExpeFromRole = false;
	static boolean isFirstUI = false;
	static boolean afterOpen = false;
	
	static short[] contentTabPos; 
	
	/**征税容器名*/
	static String TaxList = "taxList";
	/**征税按钮宽*/
	static int TaxButtonW;
	/**领土征收税收选择按钮资源id*/
	static short[] resIds_TaxButtons =
		{2723,
		2721,
		2729,
		2725,
		2713,
		3280,
		2716,
		2724,
		};
	

	/**
	 * 弹出菜单类型
	 * 0代表使用
	 * 1代表打开
	 * 2代表仅查看
	 */
	static byte statePopType;

	static int Contro;

	static boolean isShowDrop;

	public static void initThingDrop(int dropThingType, long dropThingId, int dropAmount, long dropGeneralId ){
		RoleManager.dropThingType = dropThingType;
		RoleManager.dropThingId = dropThingId;
		RoleManager.dropAmount = dropAmount;
		RoleManager.dropGeneralId = dropGeneralId;
		String[][] replaceStrings = null;
		String title = null;
		int titleId = 0;
		// Type 0 means an item and its id is cast to int. Any other type is treated as equipment.
		if(dropThingType == 0){
			titleId = 1824;
			title = "re_提示丢弃道具";
			replaceStrings = (new String[][]{{"数量", "" + dropAmount}, {"道具", Item.getName((int) dropThingId)},});
		}else{
			titleId = 1825;
			title = "re_提示丢弃装备";
			replaceStrings = (new String[][]{{"装备", Equip.getName(dropThingId)},});
		}
		title = SentenceExtraction.getSentenceByTitle(titleId, title, replaceStrings);
		UtilAPI.initComBigTip(title, 0);
	}
	
	public static void initTabTrends() {
		String[] commandName = { "trendscheck1", "trendscheck2",
				"trendscheck3", "trendscheck4", "trendscheck5",
				"trendscheck6", "trendscheck7",};
		
		int btnHeight = UtilAPI.getButtonHeight(8);
		int btnWidth = GAP_X * 2 + 40;

		Command.destroy();
		CommandList.destroy();
		
		
		CommandList.newCmdGroup("trends");
		
		ItemList.destroy("trends");
		int into = ItemList.newItemList("trends", new short[] { contentTabPos[0], contentTabPos[1],
				contentTabPos[2], contentTabPos[3] });
				
		// Rows and buttons are added only when the list was newly created (result 0).
		if (into == 0) {
			for (int i = 0; i < 7; i++) {
				ItemList.addItem("trends", btnHeight + 6);

				Command.newCmd(commandName[i], 8, 2545,
						2545, "", btnWidth);
				
				
				// Buttons are right-aligned with a 10-pixel margin, at each row's y plus the list
				// top.
				CommandList.addGroupCmd("trends", commandName[i],
						contentTabPos[0] + contentTabPos[2] - 10 - btnWidth,
						ItemList.getItemPos("trends", i) + contentTabPos[1]);
			}
		}

	}
	
	
	
	
	public static void initTalent() {
		// Source 43 copies the city from CityManager. Source 42 keeps the city_sel already set.
		if (ISFROMWHERE == 43) {
			city_sel = CityManager.cityId;
			CityName = CityManager.cityName;
			CityOwer = CityManager.cityOwer;
		} else if (ISFROMWHERE == 42) {
		}
		CityManager.reqCityTraitInfo(city_sel,
				valneRen.data.City.getNames(city_sel));
		int butw = UtilAPI.getButtonWidth(40);
		int buth = UtilAPI.getButtonHeight(40);

		button_TalentlistAdd = new int[] { UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewBtnY, butw, buth };
		button_TalentlistReturn = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
						- butw, UIHandler.NewBtnY, butw, buth };
	}
	
    /** 
     * 初始化征税选择按钮
     */ 
    public static void initTaxChange() { 
    	TaxButtonW = UtilAPI.getButtonWidth(48);

        CommandList.destroy(TaxList, true); 
        CommandList.newCmdGroup(TaxList); 
        int size = resIds_TaxButtons.length; 
        int btnWidth = UtilAPI.getButtonWidth(48);
        int btnHeight = UtilAPI.getButtonHeight(48);
        // Two columns with three equal gaps and four rows with five gaps. For example, a width of
        // 200 and buttons 60 wide give hGap (200-120)/3 = 26.
        int hGap = (UIHandler.NewSUIMainBakPos[2] - btnWidth * 2)/ 3; 
        int vGap = (UIHandler.NewSUIMainBakPos[5] - btnHeight * 4)/ 5; 
        int xPos = UIHandler.NewSUIMainBakPos[0] + hGap;
        int yPos = UIHandler.NewSUIMainBakPos[4] + vGap;
        for (int i = 0; i < size; i++) {
        	
            String s = "helpCmd1" + i; 
            // Only the last two buttons carry a text label; the others show just their image.
            if (i == 7) {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], "丞相", TaxButtonW);
            } else if (i == 6) {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], "大都督", TaxButtonW);
            } else {
                Command.newCmd(s, 48, resIds_TaxButtons[i], resIds_TaxButtons[i], null, TaxButtonW);
            }
            CommandList.addGroupCmd(TaxList, s, xPos, yPos); 
            
            // 每行两个按钮
            if (i % 2 == 1) {
            	xPos = UIHandler.NewSUIMainBakPos[0] + hGap;
            	yPos = btnHeight + vGap + yPos;
            } else {
            	xPos += hGap + btnWidth;
            }
        } 
        
        
        valneRen.gameHD.comUI.CommandList.destroy("taxlistreturn", true);
		// The return button belongs to the gameHD command lists, not the list above.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("taxlistreturn") == 0) {
	        valneRen.gameHD.comUI.Command.newCmd("taxlistreturn0", 17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("taxlistreturn", "taxlistreturn0", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
    } 
    
	public static void initTrends(){
	}
	
	public static void initTreasure() {
		if (treaStatus == 0) {
			UIHandler.isDrawAlph = true;
			initTreasureList();
		}
	}

	/**
	 * 宝箱道具列表的标签资源
	 */
	
	final static short[][] TreaseTabs = {
		{2179 , 3449},//全部
		{2266 , 2265},//宝物
		{2160 , 2159},//加速
		{2185 , 2184},//生产
		{2229 , 2228},//宝箱
		{2239 , 2238},//标题任务
	};
	

	public static void initTreasureList(){
		String[] commandName = {"up", "page", "down", "return","refresh"};
		int h = BaseRes.getResHeight(1876, 0);
		
		SecondContPos = new short[] { (short) (UtilAPI.ComSecondUI_X +5), (short) (UtilAPI.ComSecondUI_CONTENT_Y+h+5),
				(short) (UtilAPI.ComSecondUI_W - 15), (short) (UtilAPI.ComSecondUI_CONTENT_H-h-10) }; 

		String[] TreaTabName = {
				SentenceExtraction.getSentenceByTitle(1395, "di_全部", null),
				SentenceExtraction.getSentenceByTitle(1651, "di_宝物", null),
				SentenceExtraction.getSentenceByTitle(1650, "di_加速", null),
				SentenceExtraction.getSentenceByTitle(1649, "di_生产", null),
				SentenceExtraction.getSentenceByTitle(660, "di_宝箱", null),
				SentenceExtraction.getSentenceByTitle(1809, "di_标题任务", null),
			};
		
		
		// 原来的选中项
		int currIndex = LablePanel.getSelectIdx("treasureList");
		LablePanel.destory("treasureList");
		ItemList.destroy("treasureList");
		
		LablePanel.newLablePanel( "treasureList", new short[] {(short) UtilAPI.ComSecondUI_X, 
				(short) UtilAPI.ComSecondUI_CONTENT_Y, (short) UtilAPI.ComSecondUI_W,
				(short) UtilAPI.ComSecondUI_CONTENT_H, });
		
		// The loop runs over TreaTabName but indexes TreaseTabs, so both arrays must keep the same
		// length (six).
		for (int i = 0; i < TreaTabName.length; i++)  
			LablePanel.addTab("treasureList", TreaseTabs[i], null); //宝箱类型
		
		Command.destroy();
		CommandList.destroy("treasureList", false);

		Command.newCmd(commandName[4], 8, 2574, 2574, "刷新", BW);
		Command.newCmd(commandName[3], 8, 2547,	2547, "", BW);

		if(CommandList.newCmdGroup("treasureList")==0){
			int x = UtilAPI.ComSecondUI_X + 5;
			int y = UtilAPI.ComSecondUI_CONTENT_Y+UtilAPI.ComSecondUI_CONTENT_H-5-BH;
			// Room for four buttons with three gaps. Refresh takes slot 0 and return takes slot 3.
			int gap = (UtilAPI.ComSecondUI_W-10 - BW * 4) / 3;
			
			CommandList.addGroupCmd("treasureList", commandName[4], x + 5, y);
			
			
			CommandList.addGroupCmd("treasureList", commandName[3], x + (gap + BW) * 3, y);
		}

		// 初始化道具列表
		ItemList.newItemList("treasureList", new short[] {							
				SecondContPos[0], SecondContPos[1], SecondContPos[2],
				(short) (SecondContPos[3] - 5 - 10 - BH)});
		
		// -1 matches no tab index.
		treasure_labelidx = -1;
		// After an open action the selected row is kept. Otherwise selection goes back to the
		// first row.
		if(!afterOpen) {
			trealist_mainidx = 0;
		}
		
		if(currIndex == -1) {
			LablePanel.setSelectIdx("treasureList", 0);
		} else {
			LablePanel.setSelectIdx("treasureList", currIndex);
		}

	}

	/**
	 * 初始化宝箱的弹出菜单
	 * 
	 * @param type
	 *            ： 0代表使用，1代表打开，2代表仅查看
	 */
	public static void initTreasurePop(int type) {
		// type must be 0, 1 or 2. Any other value leaves commandName null, and the height
		// computation below then throws a NullPointerException.
		statePopType = (byte) type;
		String[] commandName;
		short[] normalIds;
		short[] pressIds;
		if (statePopType == 0) {
			commandName = new String[] { "treasurelook", "treasureuse",
					"treasurereturn", };

			normalIds = new short[] { 2933, 2943, 2938, };
			pressIds = new short[] { 2933, 2943, 2938, };
		} else if (statePopType == 1) {
			commandName = new String[] { "treasurelook", "treasureopen",
					"treasurereturn", };

			normalIds = new short[] { 2933, 2957, 2938, };
			pressIds = new short[] { 2933, 2957, 2938, };
		} else if(statePopType == 2) {
			commandName = new String[] { "treasurelook", "treasurereturn", };

			normalIds = new short[] { 2933, 2938, };
			pressIds = new short[] { 2933, 2938, };
		} else {
			commandName = null;
			normalIds = null;
			pressIds = null;
		}

		/* 命令多出来的空隙 */
		int gap = 10;
		// 命令宽
		int btnWidth = GAP_X * 2 + 50;
		// 弹出菜单总高
		int btnHeight = commandName.length * (UtilAPI.getButtonHeight(7) + gap);
		
		// Old commands with these names are destroyed first so the new ones replace them.
		CommandList.destroy("treasurepop", true);
		for (int i = 0; i < commandName.length; i++) {
			Command.destroy(commandName[i]);
		}

		for (int i = 0; i < commandName.length; i++) {
			Command.newCmd(commandName[i], 7, normalIds[i], pressIds[i], "", btnWidth);
		}
		
		// 新建弹出命令的外框
		if (CommandList.newCmdList("treasurepop", (SCREEN_W - btnWidth) / 2,
				(SCREEN_H - btnHeight) / 2, btnWidth, btnHeight) == 0) {		
			for (int i = 0; i < commandName.length; i++) {
				CommandList.addCmd("treasurepop", commandName[i]);
			}
		}
	}
	
	static void initToEquiReturn(String look_str){
				
		int btnWidth = GAP_X * 8 + 40; 
		int rBtnWidth = GAP_X * 2 + 40;
		int btnHeight = UtilAPI.getButtonHeight(8);
		RoleManager.look_str = look_str;

		/* 返回 */
		button_Return = new int[] { UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - rBtnWidth - 5,
				UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 6, rBtnWidth, btnHeight, 
				};
		
		/* 回到武将页 */
		button_ToGeneralTab = new int[] { UtilAPI.ComSecondUI_X
				+ 10 - 5,
				UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 6, rBtnWidth * 2, btnHeight, 
				};
		
		Contro = 1;
		
		UIHandler.isDrawAlph = true;
		
		isExpeFromRole = false;
	}
	
	static String look_str;
	
	static String Infopanel_Look = "infopanel_look";
	static boolean canClick;

	/**
	 * 查看道具的信息
	 * @param str
	 */
	 static void initlook(String str, boolean isthing) { 
		 
		isShowDrop = isthing;
		
		canClick = false;
		int smallBtnWidth = GAP_X * 2 + 40;
		int rBtnWidth = GAP_X * 2 + 40;
		/* 按钮区的 y 坐标 */
		int btnY = UtilAPI.ComSecondUI_Y
				+ BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2
				+ UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9) 
				- BaseRes.getResHeight(2933, 0)
				- 3;
		
		int clo = UtilAPI.ComSecondUI_Y + 10 + BaseRes.getResHeight(2933, 0)				
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9))/ 2;
		
		int rBtnHeight = UtilAPI.getButtonHeight(8);
		look_str = str;

		/* 返回 */
		button_LookReturn = new int[] { UtilAPI.ComSecondUI_X
				+ UtilAPI.ComSecondUI_W - rBtnWidth - 5, btnY - 3,
				rBtnWidth, rBtnHeight, };
		
		// The x value centres the button within the panel. For example, X=10, W=220 and width 50
		// give (60+10+220-100)/2 = 95, so the button spans 95 to 145 around centre 120.
		button_Throw = new int[] { 
				((smallBtnWidth + UtilAPI.ComSecondUI_X)
				+ UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W
				- smallBtnWidth - smallBtnWidth) / 2, btnY - 3, smallBtnWidth, rBtnHeight };
		
		// With no selection the first row is used.
		int select = ItemList.getSelectIdx("treasure");
		if(select < 0) select = 0;
		
		// 取得道具是否可使用
		if(Item.getUseProp(isFirstUI ? (int)Depot.getIds()[select] : (int)treasure_IDS[select])==1) {
			canClick = true;
			button_LookUse = new int[] { UtilAPI.ComSecondUI_X + 5,
					btnY - 3, smallBtnWidth, rBtnHeight, };
		}
		
		// The use button is the default focus only when the item can be used and the UI is shown.
		if (canClick && isShow) {
			// 道具可使用，UI是否隐藏

				Look_MainIDx = 1;
				
		} else {
				Look_MainIDx = 0;
		}
		
		InfoPanel.destroy(Infopanel_Look);

		short[] rect = { (short) (UtilAPI.ComSecondUI_X+5), (short) clo,
				(short) (BaseUtil.getScreenW() - (10 + UtilAPI.ComSecondUI_X * 2)-10),
				(short) ((btnY - UtilAPI.ComSecondUI_Y)-10 - rBtnHeight-5),
				};
		InfoPanel.newInfoPanel(Infopanel_Look, rect);
		// The height is measured with a leading newline, and 35 is added for padding.
		int dh = UtilAPI.getStringInRectHeight(
				"\n" + look_str,
				BaseUtil.getScreenW() - 10 - UtilAPI.ComSecondUI_X * 2+5);
		InfoPanel.setSize(Infopanel_Look, rect[2], dh + 35);

	}

	/* 更改角色名的结果，0为更改成功 */
	static byte RenameResult = -1;
	
	public static void reqRoleRename(String str) {
		BaseIO.openDos("reqRoleRename");
        BaseIO.writeUTF("reqRoleRename", str);
		byte[] data = BaseIO.dos2DataArray("reqRoleRename");
		BaseIO.closeDos("reqRoleRename");
		PacketBuffer.addSendPacket((short) 4424, data);
	}
	public static void reqRoleRenameResult(String result) {
		UtilAPI.setIsTip(false);
		// Fields are read in order: result, tip, and then the new name only when the result is 0.
		// Reading the name on a failed result would run past the packet.
		RenameResult = BaseIO.readByte(result);
		String tip = BaseIO.readUTF(result);
		if (RenameResult == 0) {
			String roleName = BaseIO.readUTF(result);
			Role.setName(roleName);

			Fief.setName(0, SentenceExtraction.getSentenceByTitle(1817, "re_提示基地名",
					new String[][] { { "基地名", roleName }, }));
		}

		UtilAPI.initComTip(tip);
	}

	/**角色状态列表*/
	static void reqRoleStatusList() {
		// This request carries a single zero byte as its body.
		PacketBuffer.addSendPacket((short) 4416, new byte[]{0});
	}
	public static void reqRoleStatusListResult(String result) {

		//设置最新的角色状态列表
		flushRoleStatusList(result);
			
		//刷新状态列表
		flushStateList();

		stateIsReq = false;
	}
	
	
	public static void reqRoleStatusSet(int lab ,int highlightIds , int type) {
		BaseIO.openDos("reqRoleStatusSet");
		
		// lab is sent as an 8-byte long. highlightIds is cut to a short and type to a byte, so
		// values outside those ranges wrap.
		BaseIO.writeLong("reqRoleStatusSet", lab);
		BaseIO.writeShort("reqRoleStatusSet", (short)highlightIds);
		BaseIO.writeByte("reqRoleStatusSet", (byte)type);
		
		byte[] data = BaseIO.dos2DataArray("reqRoleStatusSet");
		
		BaseIO.closeDos("reqRoleStatusSet");
		
		PacketBuffer.addSendPacket((short) 4418, data);
	}
	
	public static void reqRoleStatusSetResult(String s) {
		// The result byte comes first, then the depot block, then the status list, all from the
		// same stream. This read order must match the server's packet layout.
		byte result = BaseIO.readByte(s);
		Depot.loadDepot(s);

		//重新刷新角色状态
		flushRoleStatusList(s);
		if(result == 0) {
			UtilAPI.setIsTip(false);
		} else if(result == 5){

			//网络超时
			UtilAPI.initComTip(
					SentenceExtraction.getSentenceByTitle(1129, "di_网络超时", null));

		} else {
			
			// Result codes not listed here, such as 3, give an empty tip.
			String tip = 
				result == 1 ? SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null) :
				result == 2 ? SentenceExtraction.getSentenceByTitle(1830, "di_提示开启条件不足", null) :
				result == 4 ? SentenceExtraction.getSentenceByTitle(1831, "di_提示开启失败", null) :
				result == 5 ? SentenceExtraction.getSentenceByTitle(1129, "di_网络超时", null) :
				result == -1 ? SentenceExtraction.getSentenceByTitle(1832, "di_提示没有指定效果", null) :
				result == -2 ? SentenceExtraction.getSentenceByTitle(1859, "di_提示拥有状态", null) : "";
			
			UtilAPI.initComTip(tip);
		}
	}
	
	public static void reqDepotSpaceUp() {
		
		PacketBuffer.addSendPacket((short) 4448, new byte[]{0});
	}
	public static void reqDepotSpaceUpResult(String result) {
		String tip = BaseIO.readUTF(result);
		
		Depot.loadDepot(result);
		
		UtilAPI.isTip = false;
		// Status 7 marks the panel shown after depot expansion.
		treaStatus = 7;
		initComPanel(tip, (short)3293, null, null, (short)8897, true);
	}
	
	
	static boolean isEffectDisappear = false;
	
	/**
	 * Read-and-clear flag: a true value is reported to one caller only, and later calls return
	 * false until the flag is set again.
	 */
	public static boolean isEffectDisappear(){
		boolean ret = RoleManager.isEffectDisappear;
		if(RoleManager.isEffectDisappear){
			RoleManager.isEffectDisappear = false;
		}
		return ret;
	}
	
	
	/**
	 * 是否有宝箱扩容
	 * @return
	 */
	public static boolean isExistTreasureExpan(){
		// True only while status is 0.
		return status == 0;
	}
	
	public static boolean isInHD() {
		return isGameInHDMode;
	}
}
