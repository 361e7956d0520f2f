package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;
import valneRen.gameHD.cpData.CpRole;

public class RoleManager {

	// 界面tab显示
	static short[] RoleMainTab;
	static String callComlist = "callcomlist";
	
	static String	roleAchieveCommand = "roleachievecommand";
	static String	roleAchievePage = "roleachievepage";
	static short[] CallComNamePos;
	static short[] CallNamePos;
	static int LableTab_H;
	static int AchieveInput_H;
	// 成就信息
	public static void reqAchievementList(byte state, long _id, String title) {
		BaseIO.openDos("reqAchievementList");
		BaseIO.writeByte("reqAchievementList", state);
		// A null title still writes flag 0 and an empty string, so the packet layout stays fixed.
		if (title == null) {
			BaseIO.writeByte("reqAchievementList", (byte)0);
			BaseIO.writeLong("reqAchievementList", _id);
			BaseIO.writeUTF("reqAchievementList", "");
			
		} else {
			BaseIO.writeByte("reqAchievementList", (byte)1);
			BaseIO.writeLong("reqAchievementList", _id);
			BaseIO.writeUTF("reqAchievementList", title);
		}
		byte[] reqAchievementListBt = BaseIO.dos2DataArray("reqAchievementList");
		BaseIO.closeDos("reqAchievementList");
		PacketBuffer.addSendPacket((short) 12672, reqAchievementListBt);
	}
	public static String[][] ACHIEVEMENT_TITLE;
	public static String[][] ACHIEVEMENT_CONT;
	public static String [][] ACHIEVEMENT_AWORD;
	public static String[][] ACHIEVEMENT_ARMCONT;
	public static byte[][] ACHIEVEMENT_STATUS;
	public static long[][] ACHIEVEMENT_ID;
	public static long[][] ACHIEVEMENT_PROGRESS;
	public static long[][] ACHIEVEMENT_MAXPROGRESS;
	// 激活称号
	public static void reqActivationNickname(long activationId){
		BaseIO.openDos("activationNickname");
		BaseIO.writeLong("activationNickname", activationId);
		byte []activationNicknameBt = BaseIO.dos2DataArray("activationNickname");
		BaseIO.closeDos("activationNickname");
		PacketBuffer.addSendPacket((short)12676, activationNicknameBt);
	}
	//称号信息
	public static void reqNicknameList(long type, String title) {
		BaseIO.openDos("reqNicknameList");
		if (title == null) {
			BaseIO.writeByte("reqNicknameList", (byte)0);
			BaseIO.writeLong("reqNicknameList", type);
			BaseIO.writeUTF("reqNicknameList", "");
		} else {
			BaseIO.writeByte("reqNicknameList", (byte)1);
			BaseIO.writeLong("reqNicknameList", type);
			BaseIO.writeUTF("reqNicknameList", title);
		}
		byte []reqNicknameListBt = BaseIO.dos2DataArray("reqNicknameList");
		BaseIO.closeDos("reqNicknameList");
		PacketBuffer.addSendPacket((short) 12675, reqNicknameListBt);
	}
	
	// 领取奖励，附带文字时写入标记和内容
	static void reqGainAward(long awardId, String title) {
		BaseIO.openDos("reqGainAward");
		BaseIO.writeLong("reqGainAward", awardId);
		// A flag byte always comes before the title, and the title is written only when the flag
		// is 1.
		BaseIO.writeByte("reqGainAward", (byte) (title != null ? 1 : 0));
		if (title != null) {
			BaseIO.writeUTF("reqGainAward", title);
		}
		byte[] reqGainAwardBt = BaseIO.dos2DataArray("reqGainAward");
		BaseIO.closeDos("reqGainAward");
		PacketBuffer.addSendPacket((short) 12679, reqGainAwardBt);
	}
	
	static byte isAlredyGet = 0;
	static int reqType = 0;

	public static void respAchieveShowCtrl(String demo) {
		UtilAPI.setIsTip(false);
		byte isTip = BaseIO.readByte(demo);
		String sentence = (BaseIO.readUTF(demo));
		boolean isShowAchieve = (BaseIO.readBoolean(demo));
		// 2 means shown and 1 means hidden; 0 means no reply has been received yet.
		if (isShowAchieve) {
			RoleManager.isShowAchieve = 2;
		} else {
			RoleManager.isShowAchieve = 1;
		}
		
		// Tip 1 uses local text chosen by the new state; otherwise the server's sentence is shown.
		if (isTip == 1) {
			
			valneRen.game.UtilAPI.initColorArrayFontTip((RoleManager.isShowAchieve == 1 
					? SentenceExtraction.getSentenceByTitle(2454, "di_隐藏成功", (String[][]) null) 
							: SentenceExtraction.getSentenceByTitle(2455, "di_展示成功", (String[][]) null)), 1);
		} else {
			valneRen.game.UtilAPI.initColorArrayFontTip(sentence, 1);
		}
	}
	
	//同步成就
	public static void respAchievementCont(String _packetname) {
		UtilAPI.setIsTip(false);
		byte isSuccess = BaseIO.readByte(_packetname);
		long achieve_id = BaseIO.readLong(_packetname);
		// The server sends a 1-based tab number, so 1 is subtracted to index the ACHIEVEMENT_*
		// rows; a value of 0 would give -1 and fail the array access.
		byte index =(byte) (BaseIO.readByte(_packetname)-1);
		if (isSuccess == 0) {
			byte status = BaseIO.readByte(_packetname);
			long progress = BaseIO.readLong(_packetname);
			long max_progress = BaseIO.readLong(_packetname);
			String cont = BaseIO.readUTF(_packetname);
			String armCont = BaseIO.readUTF(_packetname);
			long target_para = BaseIO.readLong(_packetname);
			String title = BaseIO.readUTF(_packetname);
			String awordCont = BaseIO.readUTF(_packetname);
			for (int i = 0; i < ACHIEVEMENT_ID[index].length; i++) {
				// Negative ids mark empty slots and are skipped; every slot whose id matches is
				// overwritten with the new values.
				if (ACHIEVEMENT_ID[index][i]>=0)
				if (ACHIEVEMENT_ID[index][i] == achieve_id) {
					ACHIEVEMENT_STATUS[index][i] = status;
					ACHIEVEMENT_PROGRESS[index][i] = progress;
					ACHIEVEMENT_MAXPROGRESS[index][i] = max_progress;
					ACHIEVEMENT_CONT[index][i] = cont;
					ACHIEVEMENT_ARMCONT[index][i] = armCont;
					ACHIEVEMENT_AWORD[index][i] = awordCont;
					ACHIEVEMENT_TITLE[index][i] = title;
				}
			}
			
			if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
				chooseAchievePhone(linshiIdx);
			}
			
			
		}
	}
	
	
	public static void reqCountryGetSubsidy(int _reqType) { // 请求薪水
		reqType = _reqType;
		BaseIO.openDos("reqCountryGetSubsidy");
		BaseIO.writeByte("reqCountryGetSubsidy", (byte) _reqType);
		byte[] reqCountryGetSubsidyBt = BaseIO
				.dos2DataArray("reqCountryGetSubsidy");
		BaseIO.closeDos("reqCountryGetSubsidy");
		PacketBuffer
				.addSendPacket((short) 12619, reqCountryGetSubsidyBt);

	}

	
	static long saLaryCoin = 0;
	static long saLaryFood = 0;
	public static void reqCountryGetSalaryResult(String _packetname) {
		// reqType is stored by reqCountryGetSubsidy before sending, and it picks which reply
		// layout is read here, so it must not change while a request is pending.
		if ( reqType == 0 ) { 
			//人物领取皇帝工资情况
			boolean isAlreadySalary = BaseIO.readBoolean(_packetname);
			byte result = BaseIO.readByte(_packetname);
			saLaryCoin = BaseIO.readLong(_packetname);
			saLaryFood = BaseIO.readLong(_packetname);
			if (isAlreadySalary) {
				isAlredyGet = 1;
			} else {
				isAlredyGet = 2;
			}
			// Salary can be claimed only when the duty type is below 4 and it has not been claimed
			// yet; otherwise the shown coin and food are cleared to 0.
			if (Role.getCountryDutytype() < 4 && isAlredyGet == 2) {
				isCanGainSalay = true;
			} else {
				isCanGainSalay = false;
				saLaryCoin = 0;
				saLaryFood = 0;
			}
			GameManager.choseIsEveryDay(Role.getId(), BaseUtil.getCurTime(), isCanGainSalay,isCanGainSalay); 
			UIHandler.setIsEveryDay(isCanGainSalay);
		} else {
			//补贴
			isAlredyGet = 1;
			saLaryCoin = 0;
			saLaryFood = 0;
			byte status = BaseIO.readByte(_packetname);
			byte dutytype = BaseIO.readByte(_packetname);
			String mess = BaseIO.readUTF(_packetname);
			
			Role.setCoin(BaseIO.readLong(_packetname));
			Role.setFood(BaseIO.readLong(_packetname));
			UtilAPI.initNormalTip(mess, 1);
			// 更新kingDayInfo
			Country.flushTodayInfo(_packetname);
		} 
		// Cleared after either branch so that another salary request can be sent.
		isReqSalay = false;
	}
	
	static boolean isReqSalay = false;
	static boolean isCanGainSalay;
	
	public static boolean isMainMenu;
	static int linshiIdx;
	static byte isShowAchieve;
	// 请求状态列表
	static void reqRoleStatusList() {
		 
		CpRole.setReqEnterExport(1);
		CpRole.reqRoleStateList();

	}
	static boolean stateIsReq = false;
	public static void reqRoleStatusListResult(String _packetname) {
		// The list is refreshed only while page 75, tab 3 and the main menu are showing, but
		// stateIsReq is always cleared.
		if (PageMain.getStatus() == 75 && LablePanel.getSelectIdx("roleMainlablepanel") == 3 && isMainMenu) {
			flushRoleStatusList(_packetname);
			flushStateList();
		}
		stateIsReq = false;
	}

	public static void reqRoleStatusSet(int statusId, int depotIndex,
			int status) {
		BaseIO.openDos("reqRoleStatusSet");
		BaseIO.writeLong("reqRoleStatusSet", statusId);
		// depotIndex is cut to a short and status to a byte; statusId is widened to a long.
		BaseIO.writeShort("reqRoleStatusSet", (short) depotIndex);
		BaseIO.writeByte("reqRoleStatusSet", (byte) status);
		byte[] reqRoleStatusSetBt = BaseIO.dos2DataArray("reqRoleStatusSet");
		BaseIO.closeDos("reqRoleStatusSet");
		PacketBuffer.addSendPacket((short) 4418, reqRoleStatusSetBt);
	}

	public static void reqRoleStatusSetResult(String _packetname) {
		byte resultType = BaseIO.readByte(_packetname);
		// The read order must match the packet: result byte, then depot data, then the status
		// list.
		Depot.loadDepot(_packetname);
		flushRoleStatusList(_packetname);
		flushStateList();
		
		if (resultType == 0) {
			UtilAPI.setIsTip(false);
		} else {
			// Result codes 0, 1, 2, 4, 5, -1 and -2 have handling here; code 3 and any other value
			// show an empty tip.
			String tipWord = resultType == 1 ?
					SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", (String[][]) null):
						resultType == 2 ?
								SentenceExtraction.getSentenceByTitle(1830, "di_提示开启条件不足", (String[][]) null):
									resultType == 4 ?
											SentenceExtraction.getSentenceByTitle(1831, "di_提示开启失败", (String[][]) null):
												resultType == 5 ?
														SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", (String[][]) null):
														resultType == -1 ? SentenceExtraction.getSentenceByTitle(1832, "di_提示没有指定效果", (String[][]) null):
															resultType == -2 ? SentenceExtraction.getSentenceByTitle(1859, "di_提示拥有状态", (String[][]) null):
														"";
			UtilAPI.initNormalTip(tipWord, 0);
		}
	}
	
	static void resetCallPage() {
		// Centres the row in the space between the bottom of the name area and the bottom of the
		// tab, e.g. tab y=100 h=400, name y=150 h=50, input height 40: (500-200-40)/2=130,
		// startY=330.
		int allWord = (RoleMainTab[1]+RoleMainTab[3]-(CallNamePos[1]+
				CallNamePos[3]) - AchieveInput_H)/2;
		int startY = CallNamePos[1]+CallNamePos[3]+allWord;
		String [] str1 = {"callpageUp","callpageidx","callpagedown"};
		for (int i = 0; i < str1.length; i++) {
			CommandList.setGroupCmdPos(callComlist, str1[i], CommandList.getGroupCmdPosX(callComlist, str1[i]),
					startY);
		}
	}
	//客户端刷新我的面板界面 逻辑重刷这些
	static void resetLableButton() {
		// Example: tab y=100, LableTab_H=40, name y=200, resource height 20:
		// 137+(200-140-20)/2+10=167.
		int allWord = (RoleMainTab[1]+LableTab_H-3+(CallNamePos[1]-(RoleMainTab[1]
				+LableTab_H)-BaseRes.getResHeight(10254, 0)) / 2 +10); 
		String[] str1 = {"repairBody","mathHome","manageCountry","battleworld",
				"achieveleftbutton","achieveinput","ahieverightbutton","showAchieve"};
		for (int i = 0; i < str1.length; i++) {
			if (i<4) {
				CommandList.setGroupCmdPos(roleAchieveCommand, str1[i], CommandList.getGroupCmdPosX(roleAchieveCommand, str1[i]),
						allWord);
				// This second call sets the final x: the first four buttons go left to right, each
				// button width plus 10 px apart.
				CommandList.setGroupCmdPos(roleAchieveCommand, str1[i], CallNamePos[0]+CallComNamePos[0]+
						CallComNamePos[2]+(UtilAPI.getButtonWidth(4)+10)*i,
						allWord);
			} else if (i == 4) {
				// 翻页按钮及其后续按钮沿用此纵坐标
				allWord = CallNamePos[1]+CallNamePos[3]+(RoleMainTab[1]+RoleMainTab[3]-(CallNamePos[1]+
						CallNamePos[3]) - AchieveInput_H)/2;
				CommandList.setGroupCmdPos(roleAchievePage, str1[i], CommandList.getGroupCmdPosX(roleAchievePage, str1[i]), allWord);
			} else if (i==7){
				
				// showAchieve keeps its current position.
				CommandList.setGroupCmdPos(roleAchievePage, str1[i], CommandList.getGroupCmdPosX(roleAchievePage, str1[i]), CommandList.getGroupCmdPosY(roleAchievePage, str1[i]));
			
			} else {
				CommandList.setGroupCmdPos(roleAchievePage, str1[i], CommandList.getGroupCmdPosX(roleAchievePage, str1[i]), allWord);
			}
			
		}
	}
	
}
