package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.ArenaManage;

public class MessageManage {
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FONT_H = BasePaint.getFontHeight();
	/*主菜单界面*/
	static short mainTabPanel;
	static short[] unreadSysBtn, offSysBtn, eventSysBtn, actSysBtn;

	static short[] contentTabPos;
	static byte Taball_MainIdx;
	static int GAP_Y = 0;
	static int BOX_W = 0, BOX1_H = 0;

	static String[][] contents;
	static long[][] ids;
	static byte[][] types, status;
	static byte secondUIMainIdx;
	
	static int BattleInfoPage;//战斗过程的页码
	static long[] MesId;
	static long chooseMesId;									//已选择的Id
	static int choosedMesIdx;									//已选择的IdIdx

	static short[] mailFriendBtn,mailRecetnBtn,mailSerBtn;		//主标签按钮

	static byte docType;
	
	/*主标签页*/
	static byte syslabel_idx;   //子页签
	static int MessageSize;
	
	static boolean isNeedUpdate = false;

	/*竞技场战报*/
	static byte fight_type;
	static String fight_aim, fight_result, fight_awards;
	static String[] fight_captiveinfos, fight_becaptiveinfos, fight_roleinfos;
	static int fight_killsoldiernums, fight_deadsoldiernum;
	static short[][] fight_killSoldiers, fight_deadsoldiers, fight_hurtsoldiers;

	/*战斗记录*/
	static byte[] fightRecord_type;
	static String[] fightRecord_aim, fightRecord_result, fightRecord_awards;
	static String[][] fightRecord_captiveInfos, fightRecord_beCaptiveInfos, fightRecord_roleInfos;
	static int[] fightRecord_killSoldierNums, fightRecord_deadSoldierNums;
	static short[][][] fightRecord_killSoldiers, fightRecord_deadSoldiers, fightRecord_hurtSoldiers;

	/**
	 * contentTabPos must be set before this call; the old mail items are dropped first.
	 */
	static void initTabMailWrite() {
		ItemList.delAllItem("mail");
		
		final int btnW = UtilAPI.getButtonWidth(8),btnH = UtilAPI.getButtonHeight(8);
		final int contBtnH = UtilAPI.getButtonHeight(12);
		
		final int front_gapH = 32;										//前方空隙
		final int boxOne_H = UtilAPI.getButtonHeight(11) ;				//第一个框
		final int boxTwo_H = UtilAPI.getButtonHeight(11);				//第二个框
		final int boxThree_H = UtilAPI.getButtonHeight(21) ;			//第三个框
		final int boxTH = boxOne_H + boxTwo_H + boxThree_H + front_gapH;
		// The height left after the title bar, two button rows and the boxes is split into three
		// gaps. For example, (400-40-2*30-250)/3 = 16.
		final int gap_y = (contentTabPos[3]-contBtnH-2*btnH-boxTH)/3;
		GAP_Y = gap_y;
		
		/*主标签按鈕*/
		final int h1 = contBtnH + gap_y;
		// Four equal gaps around three buttons. For example, a width of 300 with btnW 80 gives
		// (300-240)/4 = 15.
		final int gapW = (contentTabPos[2] - btnW*3)/4;
		mailRecetnBtn = new short[]{							//最近
				(short)(contentTabPos[0]+gapW),
				(short)(contentTabPos[1]+h1),
				(short)btnW, (short)btnH
		};
		mailFriendBtn = new short[]{							//好友
				(short)(contentTabPos[0]+2*gapW+btnW),
				(short)(contentTabPos[1]+h1),
				(short)btnW, (short)btnH
		};
		mailSerBtn = new short[]{
				(short)(contentTabPos[0]+3*gapW+2*btnW),
				(short)(contentTabPos[1]+h1),
				(short)btnW, (short)btnH
		};
		sureSendBtn = new short[]{
				(short)((SCREEN_W-UtilAPI.getButtonWidth(48))/2),
				(short)(contentTabPos[1]+contentTabPos[3]-btnH),
				(short)UtilAPI.getButtonWidth(48), (short)btnH
		};
		
		/**
		 *  收件人
		 *  邮件标题
		 *  邮件内容
		 */
		
		final int 
			bgMaxW = contentTabPos[2]*4/5, 				//最大背景框区域宽
			bgH = boxOne_H + boxTwo_H + boxThree_H + front_gapH;
		/**
		 * 	固定默认背景框的宽度与高度 
		 */
		BOX_W = bgMaxW;
		BOX1_H = bgH;
		/*输入框宽度为背景框的一半*/
		final int boxW = BOX_W/2;
		/*收件人固定位置，居于中央位置*/
		final int boxY = mailFriendBtn[1]+btnH+gap_y;
		
		final int ts_str_W = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1660, "di_收件人",null) + "：");
		// Centers the label plus input box as one block on the screen.
		final int h_leftX = (SCREEN_W-ts_str_W-boxW)/2;
		int h1_OutBtnSpaceSpecial = 0;			//无
		//收件人
		mailRecPeBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(8 + boxY + h1_OutBtnSpaceSpecial), 
				(short)boxW,(short)boxOne_H
		};
		//邮件标题
		h1_OutBtnSpaceSpecial = 16;
		mailTitleBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(boxY + h1_OutBtnSpaceSpecial + boxOne_H), 
				(short)boxW,(short)boxTwo_H
		};
		
		h1_OutBtnSpaceSpecial = 24;
		mailContBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(boxY + h1_OutBtnSpaceSpecial + boxOne_H + boxTwo_H), 
				(short)boxW,(short)boxThree_H
		}; 
		
		// The title and content fields start empty each time the write tab opens.
		Taball_MainIdx = 0;
		mailtitle = "";
		mailcont = "";
	}
	

	static void initTabSys() {
		//列表项高度
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if(mainTabPanel < 50)mainTabPanel = 50;
		
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		final int buttonW = UtilAPI.getButtonWidth(5), buttonH = UtilAPI.getButtonHeight(5); 
		int gap = 5;
		// When four buttons plus margins would overflow, the gap is dropped; the fixed extra steps
		// of 5, 10 and 15 remain.
		if(buttonW * 4 + 15 > contentTabPos[2]){
			//超出页面，去除按钮间隔
			gap = 0;
		}
		
		unreadSysBtn = new short[]{
				(short)(contentTabPos[0] + 5), (short)(contentTabPos[1]),
				(short) buttonW, (short) buttonH
		};
		offSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) + 5), (short)(contentTabPos[1]),
				(short) buttonW, (short) buttonH
		};
		eventSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) * 2 + 10), (short)(contentTabPos[1]),
				(short) buttonW, (short) buttonH
		};
		actSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) * 3 + 15), (short)(contentTabPos[1]),
				(short) buttonW, (short) buttonH
		};
		
		Taball_MainIdx = 0;
		syslabel_idx = -1;
	}
	
	static void initTabSysOff() {
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		// One row of mainTabPanel height per id, so initTabSys must have set mainTabPanel first.
		MesId = MessageManage.getMsgs(48, 2);
		int len = MesId.length;
		for(int i = 0; i < len; i++){
			ItemList.addItem("sys", (short)MessageManage.mainTabPanel);
		}
	}
	
	static void initTabSysUnread() {
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		MesId = MessageManage.getMsgs(51, 0);
		int len = MesId.length;
		for(int i = 0; i < len; i++){
			ItemList.addItem("sys", (short)MessageManage.mainTabPanel);
		}
	}

	static short[] mailTitleBtn,mailContBtn,mailRecPeBtn;
	static short[] sureSendBtn;
	static String mailtitle = "", mailcont = "";
	static boolean isVSShare = false;
	
	/*選擇收件人使用*/
	public static String[] mailer_names;
	public static byte mailer_mainidx;
	static short[] delBtn, returnBtn;

	public static void initToMailList() {
		String cmdName[] = new String[]{
				"choosemailer_return"
		};

		CommandList.destroy("choosemailer", true);
			
		Command.newCmd(cmdName[0], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
		// Commands are added only when the group is newly created (0); an existing group keeps its
		// layout.
		if(CommandList.newCmdGroup("choosemailer") == 0) {
			CommandList.addGroupCmd("choosemailer", cmdName[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
		
		ItemList.destroy("choosemailer");
		if(ItemList.newItemList("choosemailer", new short[]{
			(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5),
			(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 10)
		}) == 0) {
			// A null name list leaves the chooser empty; each name gets a 30 px row.
			if(MessageManage.mailer_names != null) {
				for(int i =0; i < MessageManage.mailer_names.length; i++) {
					ItemList.addItem("choosemailer", (short)30);
				}
			}
		}
		
		mailer_mainidx = 0;
	}
	
	static void initWarnDetail(int type) {
		docType = (byte)type;
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		// Panel height minus margins and one title line. For example, 300-15-16-6 = 263.
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 15 - FONT_H - 6;

		int btnW = UtilAPI.getButtonWidth(40),btnH = UtilAPI.getButtonHeight(40);

		delBtn = new short[]{						//删除
				 UIHandler.NewSUIMainBakPos[0],
				 (short)UIHandler.NewBtnY,
				(short)btnW, (short)btnH
		};
		returnBtn = new short[]{							//返回
			 (short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW),
			 (short)UIHandler.NewBtnY,
			 (short)btnW, (short)btnH
		};
		
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle", new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 10 + (FONT_H + 6)),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(BOX1_H - 10)
			});
		
		// Content is taken from type 0 at choosedMesIdx whatever docType is, so that index must be
		// valid there. The panel height follows the wrapped text so it can scroll.
		if(contents[0][choosedMesIdx] != null) {
			int h = UtilAPI.getStringInRectHeight(contents[0][choosedMesIdx], UIHandler.NewSUIMainBakPos[2] - 10);
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, h);
		}
		
		secondUIMainIdx = 1;

	}
	
	/**
	 * Read-and-clear: each isUpdateMessage(true) yields true to exactly one caller.
	 */
	static boolean isNeedUpdate(){
		/**
		 * 是否需要更新数据
		 * 同一时刻返回true只有一次
		 */
		boolean needUpdate = isNeedUpdate;
		isNeedUpdate = false;
		return needUpdate;
	}
	
	/**
	 * 外部调用更新消息数据
	 * @param isUpdate 是否需要更新
	 */
	static void isUpdateMessage(boolean isUpdate){
		MessageManage.isNeedUpdate = isUpdate;
	}
	
	public static void loadArenaInfo(byte type, long id, String data) {
		// Only a reply for the currently chosen id is accepted; a late reply for another message
		// shows the failure tip and reads nothing.
		if(MessageManage.chooseMesId != id) {
			String title = "di_内容取失败";
			String aim = SentenceExtraction.getSentenceByTitle(1406, title,null);
			UtilAPI.initComTip(aim);
			return;
		}
		
		//成功

		/*获得类型*/
		MessageManage.fight_type = BaseIO.readByte(data);
		/*目标与结果*/
		MessageManage.fight_aim = BaseIO.readUTF(data);
		MessageManage.fight_result = BaseIO.readUTF(data);

		/*俘获信息*/
			/*擒获*/
			int len = BaseIO.readByte(data);
			MessageManage.fight_captiveinfos = new String[len];
			for(int i = 0; i < len; i++){
				MessageManage.fight_captiveinfos[i] = BaseIO.readUTF(data);
			}
			
			/*被擒获*/
			len = BaseIO.readByte(data);
			MessageManage.fight_becaptiveinfos = new String[len];
			for(int i = 0; i < len; i++){
				MessageManage.fight_becaptiveinfos[i] = BaseIO.readUTF(data);
			}
		/*击杀兵丁信息*/
		MessageManage.fight_killsoldiernums = BaseIO.readInt(data);
		// Reset to null so a report without kills does not show the previous report's list.
		MessageManage.fight_killSoldiers = null;
		// The kill list is present in the data only when the total is positive.
		if(MessageManage.fight_killsoldiernums > 0) {
			len = BaseIO.readByte(data);
			MessageManage.fight_killSoldiers = new short[len][2];
			for(int i = 0; i < len; i++) {
				MessageManage.fight_killSoldiers[i][0] = BaseIO.readShort(data);
				MessageManage.fight_killSoldiers[i][1] = BaseIO.readShort(data);
			}
		}
		/*死亡兵丁信息*/
		MessageManage.fight_deadsoldiernum = BaseIO.readInt(data);
		MessageManage.fight_deadsoldiers = null;
		MessageManage.fight_hurtsoldiers = null;
		// The hurt list is sent only together with the dead list, so both are read only when the
		// dead total is positive.
		if(MessageManage.fight_deadsoldiernum > 0) {
				len = BaseIO.readByte(data);
				MessageManage.fight_deadsoldiers = new short[len][2];
				for(int i = 0; i < len; i++) {
					MessageManage.fight_deadsoldiers[i][0] = BaseIO.readShort(data);
					MessageManage.fight_deadsoldiers[i][1] = BaseIO.readShort(data);
				}
				/*伤兵*/
					len = BaseIO.readByte(data);
					MessageManage.fight_hurtsoldiers = new short[len][2];
					for(int i = 0; i < len; i++) {
						MessageManage.fight_hurtsoldiers[i][0] = BaseIO.readShort(data);
						MessageManage.fight_hurtsoldiers[i][1] = BaseIO.readShort(data);
					}
		}
		
		/*战利品*/
		MessageManage.fight_awards = BaseIO.readUTF(data);
		{
			String title = "di_战利品";
			String aim = SentenceExtraction.getSentenceByTitle(1670, title,null);
			// The localized prefix is stripped so only the loot text remains.
			if(MessageManage.fight_awards.startsWith(aim)) {
				MessageManage.fight_awards = MessageManage.fight_awards.substring(aim.length(), MessageManage.fight_awards.length());	//去除战利品:
			}
		}
		/*双方信息*/
			len = BaseIO.readByte(data);
			MessageManage.fight_roleinfos = new String[len];
			for(int i = 0; i < len; i++) {
				MessageManage.fight_roleinfos[i] = BaseIO.readUTF(data);
				
			}

		// Depot data, when flagged, trails the report and must be read last.
		boolean isDepot = BaseIO.readBoolean(data);
		if(isDepot){
			//包含仓库数据
			Depot.loadDepot(data);
		}
	
		//初始化
		initBattle();
		ArenaManage.status = 12;
		
		if(MessageManage.fight_result != null)		
		if(MessageManage.fight_result.equals("我军胜利!")) {
			isVSShare = true;
		}	
		
	}
	
	public static void loadMsg(String data, int type, boolean isreqall) {
		// Taken before initData creates ids, so it is true only on the very first load. The
		// auto-check of today's unread message below runs once.
		boolean isNeedRec = ids == null;
		long recId = -1;
		boolean isNewType = false;
		
		boolean hasRead = false;/*已阅读*/
		
		//如果没有此消息类型，则创建该类型的数据
		if(ids == null || ids[type] == null){
			isNewType = true;
			MessageManage.initData(type);
		}
		
		int num = 0;
		long[] itemId = null;
		byte[] types = null;
		String[] aim = null;
		String[] content = null;
		long[] times = null;
		byte[] status = null;
		//新到消息
		num = BaseIO.readByte(data);
		// A full request with zero new messages still passes empty arrays to addMsg; a partial one
		// with zero skips everything.
		if(num > 0 || isreqall){
			itemId = new long[num];
			types = new byte[num];
			aim = new String[num];
			content = new String[num];
			times = new long[num];
			status = new byte[num];
			for(int i = 0; i < num; i++){
				itemId[i] = BaseIO.readLong(data);
				types[i] = BaseIO.readByte(data);
				aim[i] = BaseIO.readUTF(data);
				content[i] = BaseIO.readUTF(data);
				times[i] = BaseIO.readLong(data);
				status[i] = BaseIO.readByte(data);
				
				// Only type 48 messages from the same calendar field 5 as now are considered.
				// recId ends as the last unread one, unless a read one comes before any unread
				// one; then hasRead blocks every later pick and recId stays -1.
				if(types[i] == 48 && BaseUtil.getField(times[i], 5) == BaseUtil.getField(PageMain.getCurTime(), 5)) {
					if(status[i] == 1 && recId < 0) {
						hasRead = true;
					}
					if(status[i] == 0 && !hasRead)recId = itemId[i]; 
				}
				
			}
			MessageManage.addMsg(isreqall, type, itemId, types, aim, content, times, status);
			// The sound and refresh flag are skipped when this call just created type 0, so the
			// first load is silent.
			if(type == 0 && !isNewType) {
				/*添加时播放收到邮件声音*/
				if(Properties.getMacrosOs().equals("j2me")){
					MusicUseList.MusicPlayUtil(1, 1, "choose.mav", 1);
				}
				
				isUpdateMessage(true);
			}
			
			/*首次加载时请求查看当天的未读消息*/
			if(isNeedRec && recId >= 0) {
				reqCheckMsg(recId);
				setReqCheckMsgType(3);
			}
			
			// Refresh is flagged only when the type 0 count grew; a shrinking count just updates
			// MessageSize.
			int oldSize = MessageManage.MessageSize;
			MessageManage.MessageSize = MessageManage.getMSGNum(0);
			if(MessageManage.getMSGNum(0) > oldSize){
				isUpdateMessage(true);
			}
		}
		
	}
	static boolean loadMsgInfo(int type, long id, String data) {
		boolean isSucceed = false;
		final int idx = MessageManage.getIdx(type, id);	//获得该消息在此类型中的下标----type消息类型，id ：唯一标识
		// A negative idx means the id is not in this type; nothing is read and false is returned.
		if(idx >= 0) {
			isSucceed = true;

			MessageManage.chooseMesId = ids[type][idx];
			MessageManage.choosedMesIdx = idx;
			
			// Types 16 and 112 carry a structured battle record; every other type carries one text
			// string.
			if(MessageManage.types[type][idx] != 16 && MessageManage.types[type][idx] != 112) {
				MessageManage.contents[type][idx] = BaseIO.readUTF(data);
			}else {
				
				/*获得类型*/
				MessageManage.fightRecord_type[idx] = BaseIO.readByte(data);
				/*目标与结果*/
				MessageManage.fightRecord_aim[idx] = BaseIO.readUTF(data);
				MessageManage.fightRecord_result[idx] = BaseIO.readUTF(data);

				/*俘获信息*/
				int len = 0;
					/*擒获*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_captiveInfos[idx] = new String[len];
					for(int i = 0; i < len; i++){
						MessageManage.fightRecord_captiveInfos[idx][i] = BaseIO.readUTF(data);
					}
					
					/*被擒获*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_beCaptiveInfos[idx] = new String[len];
					for(int i = 0; i < len; i++){
						MessageManage.fightRecord_beCaptiveInfos[idx][i] = BaseIO.readUTF(data);
					}
					
				/*击杀兵丁信息*/
				MessageManage.fightRecord_killSoldierNums[idx] = BaseIO.readInt(data);

				if(MessageManage.fightRecord_killSoldierNums[idx] > 0) {
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_killSoldiers[idx] = new short[len][2];
					for(int i = 0; i < len; i++) {
						MessageManage.fightRecord_killSoldiers[idx][i][0] = BaseIO.readShort(data);
						MessageManage.fightRecord_killSoldiers[idx][i][1] = BaseIO.readShort(data);
					}
				}
				/*死亡兵丁信息*/
				MessageManage.fightRecord_deadSoldierNums[idx] = BaseIO.readInt(data);
				if(MessageManage.fightRecord_deadSoldierNums[idx] > 0) {
						len = BaseIO.readByte(data);
						MessageManage.fightRecord_deadSoldiers[idx] = new short[len][2];
						for(int i = 0; i < len; i++) {
							MessageManage.fightRecord_deadSoldiers[idx][i][0] = BaseIO.readShort(data);
							MessageManage.fightRecord_deadSoldiers[idx][i][1] = BaseIO.readShort(data);
						}
						/*伤兵*/
							len = BaseIO.readByte(data);
							MessageManage.fightRecord_hurtSoldiers[idx] = new short[len][2];
							for(int i = 0; i < len; i++) {
								MessageManage.fightRecord_hurtSoldiers[idx][i][0] = BaseIO.readShort(data);
								MessageManage.fightRecord_hurtSoldiers[idx][i][1] = BaseIO.readShort(data);
							}
				}
				
				/*战利品*/
				MessageManage.fightRecord_awards[idx] = BaseIO.readUTF(data);
				{
					String title = "di_战利品";
					String aim = SentenceExtraction.getSentenceByTitle(1670, title,null);
					if(MessageManage.fightRecord_awards[idx].startsWith(aim)) {
						MessageManage.fightRecord_awards[idx] = MessageManage.fightRecord_awards[idx].substring(aim.length(), MessageManage.fightRecord_awards[idx].length());	//去除战利品:
					}
				}
				
				/*双方信息*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_roleInfos[idx] = new String[len];
					for(int i = 0; i < len; i++) {
						MessageManage.fightRecord_roleInfos[idx][i] = BaseIO.readUTF(data);
					}
					
				
			}
			// Marked read locally once its content has arrived.
			MessageManage.status[type][idx] = 1;

			final boolean isDepot = BaseIO.readBoolean(data);
			if(isDepot){
				//包含仓库数据
				Depot.loadDepot(data);
			}
			
			
		}
		
		return isSucceed;
	}

	static void reqCheckCourseOfCombat(long id, int page) {
		// Page and id are stored before sending so the reply can be matched to this request.
		MessageManage.BattleInfoPage = page;
		MessageManage.chooseMesId = id;
		BaseIO.openDos("reqCheckCourseOfCombat");
		// Packet body: the id as a long, then the page as a short.
		BaseIO.writeLong("reqCheckCourseOfCombat", id);
		BaseIO.writeShort("reqCheckCourseOfCombat", (short)page);
		
		byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
		BaseIO.closeDos("reqCheckCourseOfCombat");
		PacketBuffer.addSendPacket((short)4381, data);
	}
}
