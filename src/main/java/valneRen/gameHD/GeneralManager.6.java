package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.EquipLianhun;
import valneRen.game.GeneralManage;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

/**
 * 武将管理
 */
public class GeneralManager {
	/*基础*/
	private static byte	 allChangeTipType;			/*脱装或更换装备提示的类型*/
	private static boolean isInAllChangeTip;		/*是否有更换全部装备*/
	public static int managerDataIndex;		/*generals的当前index*/
	private static long[] managerIDs;		/*武将id列表*/
	private static int managerSortIndex;		/*排序方案index*/
	private static int  managerState;         /*当前武将状态*/
	private static int state = 0;	
	private static int RP_ContentPosX;
	private static int RP_ContentPosY;
	private static int RP_ContentWidth;
	private static int RP_ContentHeight;
	
	/*装备*/
	private static int EQU_IconGroundPosX;
	private static int EQU_IconGroundPosY;
	private static int[] EQU_IconPosXs;
	private static int[] EQU_IconPosYs;
	private static int EQU_SelectedIdx;
	private static long EQU_lastGetManagerEquipInfoTime;
	private static int EQU_InfoPosX;
	private static int EQU_InfoPosY;
	private static int EQU_InfoWordPosX;
	private static int EQU_InfoWordPosY;
	private static int EQU_InfoWordWidth;
	private static long EQU_infoWord_equipId= -1;
	
	/*装备-装备信息部分*/
	private static int EQU_InfoContentPosX;
	private static int EQU_InfoContentPosY;
	private static int EQU_InfoContentWordAddY;
	private static int EQU_InfoContentBoxWidth1;
	private static int EQU_InfoContentBoxWidth2;
	private static int EQU_InfoContentBoxHeight;
	private static int EQU_InfoContentDy;
	private static int EQU_InfoContentNumAddY;
	
	private static void EQU_init(){
		/*重置*/
		EQU_SelectedIdx = 1;
		int ground_posx = RP_ContentPosX;
		int ground_posy = RP_ContentPosY;
		int ground_w = RP_ContentWidth;
		int ground_h = RP_ContentHeight;
		int ground_wordW = BaseRes.getResWidth(8993, 0);
		int ground_wordH = BaseRes.getResHeight(8993, 0);
		EQU_IconGroundPosX = ground_posx+2;
		EQU_IconGroundPosY = (ground_h - ground_wordH) / 2 + ground_posy;
		
		/*4个装备*/
		int icon_w = BaseRes.getResWidth(8995, 0);
		int icon_h = BaseRes.getResHeight(8995, 0);
		// Three icon columns with four equal gaps: a 200-wide ground and 50-wide icons give
		// (200-150)/4 = 12.
		int icon_addX = (ground_wordW - icon_w * 3) / 4;
		int icon_addY = (ground_wordH - icon_h * 3) / 4;
		EQU_IconPosXs = new int[4];
		EQU_IconPosYs = new int[4];
		/* 第1个装备位置有调整 */
		EQU_IconPosXs[0] = EQU_IconGroundPosX + icon_addX;
		EQU_IconPosXs[1] = EQU_IconPosXs[0] + icon_addX + icon_w;
		EQU_IconPosXs[2] = EQU_IconPosXs[1] + icon_addX + icon_w;
		// Slot 3 sits under slot 1 in the middle column; slots 0 and 2 share a row 60 px above
		// slot 3.
		EQU_IconPosXs[3] = EQU_IconPosXs[1];
		EQU_IconPosYs[0] = EQU_IconGroundPosY + 75;
		EQU_IconPosYs[1] = EQU_IconGroundPosY + 15;
		EQU_IconPosYs[2] = EQU_IconPosYs[0];
		EQU_IconPosYs[3] = EQU_IconPosYs[2] + 60;
		// The outer slots are nudged only after slot 1 has been placed from the unshifted slot 0,
		// so the middle column stays put.
		EQU_IconPosXs[0] += 4;
		EQU_IconPosXs[2] -= 4;

		// Commands are added only when newCmdGroup returns 0. Otherwise the group is left as it
		// is, so positions computed here are not applied to it again.
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME") == 0) {
			for (int i = 0; i < 4; i++) {
				String cnm = "GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME_INDEX_" + i;
				Command.newCmd(cnm, icon_w, icon_h);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME", cnm, EQU_IconPosXs[i], EQU_IconPosYs[i]);
			}
		}
		/*更换全部+脱全部*/
		int button_w = UtilAPI.getButtonWidth(3);
		int button_h = UtilAPI.getButtonHeight(3);
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME") == 0) {
			// Two buttons with three equal gaps across the icon ground.
			int dx = (ground_wordW - 2 * button_w) / 3;
			int x = EQU_IconGroundPosX + dx;
			int y = EQU_IconGroundPosY + ground_wordH - 3 - button_h;
			int[] ids = { 8254, 8255 };
			for (int i = 0; i < 2; i++) {
				String cnm = "GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cnm, 3, ids[i], ids[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME", cnm, x, y);
				x += button_w + dx;
			}
		}
		
		
		EQU_lastGetManagerEquipInfoTime = 0;
		int info_wordW = BaseRes.getResWidth(8990, 0);
		int info_wordH = BaseRes.getResHeight(8990, 0);
		// Centres the info board between the icon ground's right edge (plus 2) and the content's
		// right edge (minus 2), as the average of left edge and right edge minus board width.
		EQU_InfoPosX = (ground_posx + 2 + ground_wordW + 2 + ground_posx + ground_w - 2 - info_wordW) / 2;
		EQU_InfoPosY = EQU_IconGroundPosY;
		
		EQU_InfoWordPosX = EQU_InfoPosX+6 ;
		EQU_InfoWordPosY = EQU_InfoPosY + info_wordH + 8 ;
		EQU_InfoWordWidth = info_wordW - 12;
		
		/*装备信息*/
		int icon1_w = BaseRes.getResWidth(8977, 0);
		int icon1_h = BaseRes.getResHeight(8977, 0);
		int icon2_w = BaseRes.getResWidth(8983, 0);

		EQU_InfoContentBoxHeight = 18;
		// Two rows of 18 px boxes with three equal gaps: a 100-high board gives (100-36)/3 = 21.
		EQU_InfoContentDy = (info_wordH - 2 * EQU_InfoContentBoxHeight) / 3;
		
		EQU_InfoContentPosX = EQU_InfoPosX +5;
		EQU_InfoContentPosY = EQU_InfoPosY + EQU_InfoContentDy;
		EQU_InfoContentWordAddY = (EQU_InfoContentBoxHeight-icon1_h)/2;
		EQU_InfoContentNumAddY = (EQU_InfoContentBoxHeight-BasePaint.getFontHeight())/2;
		
		EQU_InfoContentBoxWidth1 = (info_wordW - 15 - 2 * icon1_w) / 2;
		EQU_InfoContentBoxWidth2 = info_wordW - 10-icon2_w;
		
		/*装备存在按钮*/
		button_w = UtilAPI.getButtonWidth(3);
		button_h = UtilAPI.getButtonHeight(3);
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME") == 0) {
			int[] indexs = new int[] {9010,9012,9011,12088};
			int dx_3 = 0;
			if(indexs.length > 1){
				// The four buttons are spread across info_wordW+8, starting 4 px left of the
				// board. If the buttons are wider than that, len is negative and the spacing makes
				// them overlap.
				int len = info_wordW +8- button_w * indexs.length;
				dx_3 = len / (indexs.length -1);
			}
			int x = EQU_InfoPosX-4;
			int y = EQU_IconGroundPosY + ground_wordH - 3 - button_h;
			// The loop bound of 4 must match the length of indexs.
			for (int i = 0; i < 4; i++) {
				String cnm = "GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cnm, 3, indexs[i], indexs[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME", cnm, x, y);
				x += button_w + dx_3;
			}
		}
		
		/*装备为空按钮*/
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME") == 0) {
			int x = EQU_InfoPosX + (info_wordW-button_w)/2;
			String cnm = "GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME" + "_INDEX_0";
			Command.newCmd(cnm, 3, 2918, 2918);
			CommandList.addGroupCmd("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME", cnm, x, ground_posy + ground_h + 10 -(button_h + 8)*2);
		}
		
		// This needs EQU_InfoWordPosX, EQU_InfoWordPosY and EQU_InfoWordWidth set above, and a
		// valid managerIDs[managerSortIndex].
		EQU_resetWordInfoPanel();
	}
	
	private static void EQU_paint(){
		BaseRes.drawPng(8993, EQU_IconGroundPosX, EQU_IconGroundPosY, 0);
		/*装备图标*/
		long[] equips = General.getEquip(managerIDs[managerSortIndex]);
		int color = 0x7EF8C3;
		int icon =0;
		int iconW =0;
		int iconH =0;
		int[] icons = new int[] { 8994, 8992, 8995, 8996 };  //各装备位的默认图标
		for (int i = 0; i < 4; i++) {
			icon = icons[i];
		    iconW = BaseRes.getResWidth(icon, 0);
			iconH = BaseRes.getResWidth(icon, 0);
			int idx = -1;
			// A value of -1 marks an empty slot, which keeps its default icon. A null array means
			// the data is not loaded yet.
			if(equips!=null && equips[i]!=-1){
				icon = Equip.getIcon(equips[i]);
				icon = UtilAPI.getAsynchronousIcon(icon, 0);
				idx = Equip.getEquipEnhancedNum(equips[i]);
			}
			BaseRes.drawPng(icon, EQU_IconPosXs[i], EQU_IconPosYs[i], 0);
			int equImg=-1;
			//装备品质的图片id
			int QualityIcon=-1;
			if(equips!=null && equips[i]!=-1){
				equImg=Equip.getEquipQuality(equips[i]);
			    // Only qualities 1 to 3 get a frame; any other value draws none.
			    if(equImg== 1) QualityIcon=8335;
			    else if(equImg== 2) QualityIcon=8336;
			    else if(equImg== 3) QualityIcon=8334;
			    if(QualityIcon!=-1){
				    int x=(BaseRes.getResWidth(QualityIcon, 0)-iconW)/2-8;
				    int y=(BaseRes.getResWidth(QualityIcon, 0)-iconH)/2-8;
				    BaseRes.drawPng(QualityIcon, x+EQU_IconPosXs[i],y+EQU_IconPosYs[i], 0);
			    }
			}
			if (EQU_SelectedIdx == i) {
				BaseRes.drawPng(280, EQU_IconPosXs[i] -6, EQU_IconPosYs[i] -6, 0);
			}
			if (idx > 0) {
				// The first call's result is used only as a width, so the enhance number ends 4 px
				// inside the icon's right edge, with its sign drawn just to the left.
				int w = UtilAPI.drawNum(8, idx, -1, 0, 0, false) + 4;
				UtilAPI.drawNum(8, idx, -1, EQU_IconPosXs[i]+iconW - w, EQU_IconPosYs[i] + iconH - UtilAPI.getNumH(8), true);
				UtilAPI.drawSign(17, 8, EQU_IconPosXs[i]+iconW - w - UtilAPI.getNumW(8), EQU_IconPosYs[i] + iconH - UtilAPI.getNumH(8));
			}
		}
		CommandList.draw("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME");
		/*装备信息*/
		String strinfo = null;
		long[] equip = General.getEquip(managerIDs[managerSortIndex]);
		/*画底板*/
		BaseRes.drawPng(8990, EQU_InfoPosX, EQU_InfoPosY, 0);
		/*画三个框*/
		int index = managerDataIndex;
		BasePaint.setColor(0xFF00);
		int icon1_w = BaseRes.getResWidth(8977, 0);/*攻击加值*/
		int icon2_w = BaseRes.getResWidth(8983, 0);/*强化加值*/
		int bx;
		int by;
		bx = EQU_InfoContentPosX;
		by = EQU_InfoContentPosY+EQU_InfoContentWordAddY;
		BaseRes.drawPng(8977, bx, by, 0);
		
		bx=EQU_InfoContentPosX+icon1_w;
		by=EQU_InfoContentPosY;
		int box_width = EQU_InfoContentBoxWidth1;
		int box_height = EQU_InfoContentBoxHeight;
		UtilAPI.drawBox(2, bx, by, box_width, box_height);
		
		bx=EQU_InfoContentPosX+icon1_w+5;
		by=EQU_InfoContentPosY+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getAttPlus(0, index), bx, by, 0);
		
		bx=EQU_InfoContentPosX + icon1_w + box_width + 5;
		by=EQU_InfoContentPosY + EQU_InfoContentWordAddY;
		BaseRes.drawPng(8988, bx, by, 0);
		
		bx=EQU_InfoContentPosX + icon1_w * 2 + box_width + 5;
		by=EQU_InfoContentPosY;
		UtilAPI.drawBox(2, bx , by, box_width, box_height);
		
		bx=EQU_InfoContentPosX + icon1_w * 2 + box_width +5+5;
		by=EQU_InfoContentPosY+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getDefPlus(0, index), bx, by, 0);
		
		bx=EQU_InfoContentPosX;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy+EQU_InfoContentWordAddY;
		BaseRes.drawPng(8984, bx, by, 0);
		
		bx=EQU_InfoContentPosX+icon2_w;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy;
		box_width=EQU_InfoContentBoxWidth2;
		UtilAPI.drawBox(2, bx , by, box_width, box_height);
		
		bx=EQU_InfoContentPosX+icon2_w+5;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getArmyMax(0, index), bx, by, 0);

		/*更换+更换提示/脱装+脱装提示/空*/
		if (equip != null) {
			/*查看选中位置是否为空*/
			int idx = EQU_SelectedIdx;
			// EQU_SelectedIdx must stay in 0..3 to index the four slots.
			if (equip[idx] == -1) {
				CommandList.draw("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME");
				strinfo = SentenceExtraction.getSentenceByTitle(2344, "di_请先换装", null);
			} else {
				CommandList.draw("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME");
				strinfo = GeneralManager_M.getEquiThatStr(equip[idx]);
				color = GeneralManager_M.getEquiStrColor(equip[idx]);
			}
		} else {
			strinfo = SentenceExtraction.getSentenceByTitle(2326, "di_获取装备信息", null);
			color = 0x7EF8C3;
		}
		if(strinfo!=null)
		{
			short temp[] = InfoPanel.getPosInfo("equipWordInfoPanel");
			short txPos = temp[0];
			short tyPos = temp[1];
			short width = temp[2];
			short height = temp[3];
			short column = temp[5];
			// The clip is saved here and restored after drawing, so the text cannot spill outside
			// the panel area.
			int old_clip[] = BasePaint.getClip();
			BasePaint.setClip(txPos, tyPos, width, height);
			int strLineCount = 1;
			if(equip!=null){
				// The panel was sized for the equipment id stored in EQU_infoWord_equipId; if the
				// selected slot now holds a different id, the panel is rebuilt and this frame
				// skips the measuring pass.
				if(equip[EQU_SelectedIdx] != EQU_infoWord_equipId){
					EQU_resetWordInfoPanel();
				}else{
					// This pass only measures (last argument false). Thirty pixels are added, and
					// the panel grows only when the result passes the 130 base height and differs
					// from temp[7].
					int top = UtilAPI.paintStrInLimitWidth(strinfo, txPos, tyPos-column, width, strLineCount,color,false);
					top+=30;
					if(top > 130 && top != temp[7]){
						InfoPanel.setSize("equipWordInfoPanel", width, top);
					}
				}
			}
			// The text is drawn every frame, even in a frame where the panel was just reset.
			UtilAPI.paintStrInLimitWidth(strinfo, txPos, tyPos-column, width, strLineCount,color,true);
			BasePaint.setClip(old_clip[0], old_clip[1], old_clip[2], old_clip[3]);
		}

		
	}
	
	/**
	 * The panel is destroyed and recreated at the 130 base height. EQU_infoWord_equipId stays -1
	 * unless the selected slot holds equipment, in which case the height becomes the measured text
	 * height.
	 */
	private static void EQU_resetWordInfoPanel(){
		InfoPanel.destroy("equipWordInfoPanel");
		int initHeight = 130;
		int info_w = EQU_InfoWordWidth;
		int info_h = initHeight;
		InfoPanel.newInfoPanel("equipWordInfoPanel", EQU_InfoWordPosX, EQU_InfoWordPosY, info_w, info_h);
		EQU_infoWord_equipId = -1;
		long[] equip = General.getEquip(managerIDs[managerSortIndex]);
		if (equip != null && equip[EQU_SelectedIdx] >= 0) {
			info_h = UtilAPI.paintStrInLimitWidth(GeneralManager_M.getEquiThatStr(equip[EQU_SelectedIdx]), 0, 0, EQU_InfoWordWidth, 0, false);
			EQU_infoWord_equipId = equip[EQU_SelectedIdx];
		}
		InfoPanel.setSize("equipWordInfoPanel", info_w, info_h);
	}

	
	private static void EQU_run(){
		long managerID = managerIDs[managerSortIndex];
		long[] equip = General.getEquip(managerID);
		if(equip == null)
		{
			long curTime = BaseUtil.getCurTime();
			// While the equipment is unknown, the request is repeated at most once every 2000 ms.
			// Init resets the stamp to 0, so a new screen does not wait on an old one.
			if(curTime - EQU_lastGetManagerEquipInfoTime > 2000)
			{
				EQU_lastGetManagerEquipInfoTime = curTime;
				GeneralManage.reqGeneralEquipInfo(managerID);
			}
		}
		int index = CommandList.run("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME");
		if(index >= 0)
		{
			// Clicking the slot that is already selected does not rebuild the panel.
			if(index != EQU_SelectedIdx)
			{
				EQU_SelectedIdx = index;
				EQU_resetWordInfoPanel();
			}
		}
		index =  CommandList.run("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME");
		if (index >= 0) {
			if (General.getStatus(0, managerDataIndex) == 9) {
				/*武将等待解雇时不可操作*/
				valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", null));
				// Returning here also skips the per-slot buttons and the panel for this frame.
				return;
			} else {
				if (index == 0) {
					/*更换*/
					/*如果更换装备，判断武将是否是空闲状态*/
					if(managerState != 0){
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2136,  "di_无空闲不换", null), 1);
					}else{
						// Both fields are set together so the answer to the tip can be matched to
						// its action: 0 for change all, 1 for strip all.
						isInAllChangeTip = true;
						allChangeTipType = 0;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2345, "di_更换未被使用装备", null), 0);
					}
				} else {	
					/*脱装*/
					/*如果脱装，判断武将是否是空闲状态*/
					if(managerState != 0){
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null), 1);
					}else{
						// Strip-all is offered only when at least one slot is filled. With nothing
						// equipped, the click does nothing.
						boolean isExist = false;
						if (equip != null) {
							for (int i = 0; i < equip.length; i++) {
								if (equip[i] != -1) {
									isExist = true;
								}
							}
						}
						if (isExist) {
							isInAllChangeTip = true;
							allChangeTipType = 1;
							UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2346, "di_全部脱装", null), 0);
						}	
					}
				}
			}
		}
		
		// Until the equipment has loaded, only the change-all and strip-all buttons respond, and
		// the text panel is not run.
		if(equip!=null){
			if (equip[EQU_SelectedIdx] == -1) {
				/*空位*/
				index = CommandList.run("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME");
				if (index >= 0) {
					/*更换装备*/
					GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, -1, (byte) EQU_SelectedIdx);
					// The state changes only when the change command entered its chosen-tab state;
					// otherwise it is left unchanged.
					if(GeneralManage.hd_isInCmdNmChoosedTabState()){     //是否进入不把原装备移到背包
			             state = 11;
			        }
				}
			} else {
				/*非空位*/
				index = CommandList.run("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME");
				if (index >= 0) {
					long equipID = equip[EQU_SelectedIdx];
					if (index == 0) {
						/*更换*/
						GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, equipID, (byte) EQU_SelectedIdx);
						if(GeneralManage.hd_isInCmdNmChoosedTabState()){     //是否进入不把原装备移到背包
				            state = 11;
				        }
					} else if (index == 1) {
						/*联网卸载*/
						state = 13;
						GeneralManage.statusReqReturn = 1;  //接受消息时会判断是否是需要返回的状态
						GeneralManage.reqGeneralEquipCtrl(Equip.getEquipGeneralId(equipID), equipID, 1);
						valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", null));
					} else if (index == 2) {
						/*强化*/
						state = 12;
						valneRen.game.RoleManager.SetEquimentGeneral(1);
						valneRen.game.RoleManager.setEquiementStatus((byte)1);
						GeneralManage.initEquip(equipID, -1, Equip.getEquipGeneralId(equipID), 2);
						GeneralManage.setStronger(1);
						GeneralManage.setEquipStrLabelIdx(1);
					} else if (index == 3) {
						/*装备炼魂*/
						EquipLianhun.init(equipID, Equip.getEquipGeneralId(equipID));
						state = 18;
					}
				}
			}
			InfoPanel.run("equipWordInfoPanel");
		}
		
	}
	/**界面销毁**/
	
 	private static void GROWUP_destroy() {
 	}
}
