package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.FB;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.CommandList;

public class GameCopyer  {
	public  static short[] Team_SectionIds;

	static	byte canAidTimes;
	static	short sectionId;
	
	public static boolean isFBCarton;
	public static short[] chapter_ids;
	public static short[] chapter_icons ;
	public static short[] chapter_numres ;
	public static short[] chapter_nameres ;
	public static String[] chapter_names ;
	public static boolean[] chapter_isOpen ;
	public static short[][] chapter_sections;//每章里面的section
	public static boolean[][] chapter_sections_isopen ;
	
	public static byte[][] chapter_sections_ranklevel ;

	static int CreateSelCom_Sel=0;
	static int CreateMain_Idx=0;
	static int ChooseSelect=0;

	public static int GroupSectionId=0;
	static int CopyerUniteSelect=0;
	
	static byte STATUS=0;
	static byte STATELESS=0;

	static byte FINALBAT_STATUS;
	
	public static byte chapter_status;
	public static byte chapter_tempstatus;
	
	static long fightID;
	static int teamid;

	static short chapterUniteId;
	static short mainpos[] ;
	static byte[] gotBoxIdx;
	static String[] boxContent;
	static short[]boxbakpos;
	static int RightBlockWidth;
	
	/**
	 * [节][队伍]
	 * 记录队伍ID
	 */
	public static int[][] Team_TeamIds;
	
	/**
	 * [节][队伍]
	 * 队伍内玩家数
	 */
	public static byte[][] Team_TeamSize;
	
	/**
	 * [节][队伍]
	 * 记录队伍限制
	 */
	public static String[][] Team_TeamRestrict;
	/**
	 * [节][队伍]
	 * 记录队伍名
	 */
	public static String[][] Team_TeamName;
	
	static	byte starLevel;
	static	long usetime;
	static	int selfPaid,enemyPaid;
	public static long[] records_cid;
	public static String[] records_cname;
	public static String[] records_ccountry;
	public static long[] records_time;
	public static long[] records_mailid;
	
	/**
	 * initial() replaces these with sizes from UtilAPI.
	 */
	static int BW = 40+GameCopyer.GAP_X*2;
	static int BW2 = 60+GameCopyer.GAP_X*2;
	static int BH = UtilAPI.getButtonHeight(8);
	
	static int[]gFontColor;
	static byte status_FightCaton = 0;
	
	public static void initial(int copyerExporState) {
		gFontColor = new int[]{UIHandler.SysFontColor[0]};
		BW =UtilAPI.getButtonWidth(40);
		BW2 =UtilAPI.getButtonWidth(41);
		BH =UtilAPI.getButtonHeight(40);
		boxbakpos = UIHandler.NewUIMainBak();
		// The content area is inset 25 on each side and leaves room below for a button row of BH
		// plus 25.
		mainpos = new short[] { (short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3]-UIHandler.MainBak_DrawSY_None - (BH + 25)) };
		// This is half the inner width less a 10 gap; a background width of 400 gives (400-60)/2 =
		// 170.
		RightBlockWidth = (boxbakpos[2]-50-10)/2;
			boolean isNeedLoadSc=false;
			// On platform 3 the SceneLoading path is taken only when the battle scene resource
			// reports a load state. Every other platform requests the copy status directly.
			if(BaseExt.getCurPatForm() == 3){
				if(BaseExt.getResLoadState("sc/battleScene.sc")==null){
					isNeedLoadSc=true;					
				}
			}else{
				isNeedLoadSc=true;
			}
			if(!isNeedLoadSc){
				SceneLoading.setGameCopyerState(copyerExporState);
				SceneLoading.init(3);
			}else{
				GameManager.loadisFirstFB();
				reqFBStatus();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2170, "di_刷新副本", null));
				// Values of -100 or below leave chapter_status, chapter_tempstatus and the
				// exporter state as they were.
				if(copyerExporState>-100){
					chapter_status = -1;
					chapter_tempstatus = -1;
					setCopyerExporState(copyerExporState);
				}
				UIHandler.setSecondUIIsAlpha(true);
			}
	}
	
	/**
	 * Returns the id of the first required item whose needed count exceeds the depot amount.
	 * Returns -1 when every item is sufficient or the map has no item list.
	 */
	public static short isEnoughItems(short mapId) {
		
		short[][] list=FB.getUse(mapId);
		if (list!=null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i][1]>Depot.getAmount(list[i][0])) {
					return list[i][0];
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	
	/**
	 * Only names ending in a full-width "＞" can match. The text before the last "＜" is compared
	 * with the role name, so "Bob＜X＞" compares "Bob". With no "＜", everything but the final "＞" is
	 * compared. A null name throws.
	 */
	public static boolean isRoleSelf(String name) {
		boolean isSelf=false;
		if (name.endsWith("＞")) {
			String nameDownSort="";
			for (int i = name.length()-1; i >= 0 ; i--) {
				nameDownSort=nameDownSort+name.substring(i,i+1);
			}
			// Reversing the string lets indexOf find the last "＜", and end-1 is that character's
			// index in name. For "Bob＜X＞" (length 6) the reversed index is 2, so end is 4 and
			// copying stops before index 3.
			int end=name.length()-nameDownSort.indexOf("＜");
			String tempName="";
			for (int i = 0; i < name.length()-1 && i !=(end-1) ; i++) {
				tempName=tempName+name.substring(i,i+1);
			}
			if (tempName.equals(Role.getName())) {
				isSelf=true;
			}
		}
		return isSelf;
	}
	
	public static void reqFBFightInfo() {
		PacketBuffer.addSendPacket((short)6461, new byte[] {});
	}
	
	public static void reqFBResultInfo(int type) {
		BaseIO.openDos("reqFBResultInfo");
		BaseIO.writeByte("reqFBResultInfo",(byte)type);
		byte[] reqFBResultInfo = BaseIO.dos2DataArray("reqFBResultInfo");
		BaseIO.closeDos("reqFBResultInfo");
		PacketBuffer.addSendPacket((short) 6462, reqFBResultInfo);
	}
	
	public static void reqFBStatus() {
		// The flags are set before sending, so the response handlers see a pending request and an
		// enter port of 0.
		setisReqFBFight(true);
		setCopyerEnterPort((byte)0);
		PacketBuffer.addSendPacket((short)6456, new byte[] {});
	}
	
	public static void reqFBS() {
		PacketBuffer.addSendPacket((short)6448, new byte[] {});
	}
	public static void reqFBGroups(short mapId) {
		BaseIO.openDos("reqFBGroups");
		BaseIO.writeShort("reqFBGroups",mapId);
		byte[] reqFBGroups = BaseIO.dos2DataArray("reqFBGroups");
		BaseIO.closeDos("reqFBGroups");
		PacketBuffer.addSendPacket((short) 6450, reqFBGroups); 
	}
	

	public static void reqFBJoinTeam(short mapId,int sectionID) {
		BaseIO.openDos("reqFBJoinTeam");
		BaseIO.writeShort("reqFBJoinTeam",mapId);
		BaseIO.writeInt("reqFBJoinTeam",sectionID);
		byte[] reqFBJoinTeam = BaseIO.dos2DataArray("reqFBJoinTeam");
		BaseIO.closeDos("reqFBJoinTeam");
		PacketBuffer.addSendPacket((short) 6452, reqFBJoinTeam);
	}
	

	public static void reqFBRecords(short mapId) {
		BaseIO.openDos("reqFBRecords");
		BaseIO.writeShort("reqFBRecords",mapId);
		byte[] reqFBRecords = BaseIO.dos2DataArray("reqFBRecords");
		BaseIO.closeDos("reqFBRecords");
		PacketBuffer.addSendPacket((short) 6460, reqFBRecords);
	}
	
	public static void reqFBTeamDetail(short mapId,int sectionID,boolean isUpdate) {
		setIsteamReq(true);
		BaseIO.openDos("reqFBTeamDetail");
		BaseIO.writeShort("reqFBTeamDetail",mapId);
		BaseIO.writeInt("reqFBTeamDetail",sectionID);
		BaseIO.writeBoolean("reqFBTeamDetail",isUpdate);
		byte[] reqFBTeamDetail = BaseIO.dos2DataArray("reqFBTeamDetail");
		BaseIO.closeDos("reqFBTeamDetail");
		PacketBuffer.addSendPacket((short) 6454, reqFBTeamDetail);
	}
	
	public static void reqFBStart(short mapId,int sectionID,boolean teamType) {
		BaseIO.openDos("reqFBStart");
		BaseIO.writeShort("reqFBStart",mapId);
		BaseIO.writeInt("reqFBStart",sectionID);
		BaseIO.writeBoolean("reqFBStart",teamType);
		byte[] reqFBStart = BaseIO.dos2DataArray("reqFBStart");
		BaseIO.closeDos("reqFBStart");
		PacketBuffer.addSendPacket((short)6459, reqFBStart);
	}
	
	public static void reqFBExitTeam(short mapId,int sectionID) {
		BaseIO.openDos("reqFBExitTeam");
		BaseIO.writeShort("reqFBExitTeam",mapId);
		BaseIO.writeInt("reqFBExitTeam",sectionID);
		byte[] reqFBExitTeam = BaseIO.dos2DataArray("reqFBExitTeam");
		BaseIO.closeDos("reqFBExitTeam");
		PacketBuffer.addSendPacket((short)6458, reqFBExitTeam);
	}

	/**
	 * Fields are read in exactly the order they arrive. A closed chapter carries no section list.
	 */
	public static void respFBS(String pacStr) {
		UtilAPI.setIsTip(false);
		byte cause = BaseIO.readByte(pacStr);
		if (cause == 0) {
			byte mapNum = BaseIO.readByte(pacStr);
			chapter_ids = new short[mapNum];
			chapter_names = new String[mapNum];
			chapter_numres = new short[mapNum];
			chapter_nameres = new short[mapNum];
			chapter_icons = new short[mapNum];
			chapter_isOpen = new boolean[mapNum];
			chapter_sections = new short[mapNum][];
			chapter_sections_isopen  = new boolean[mapNum][];
			chapter_sections_ranklevel = new byte[mapNum][];
			for (int i = 0; i < mapNum; i++) {
				chapter_ids[i] = BaseIO.readShort(pacStr);
				chapter_icons[i] = BaseIO.readShort(pacStr);
				chapter_numres[i] = BaseIO.readShort(pacStr);
				chapter_nameres[i] = BaseIO.readShort(pacStr);
				chapter_names[i] = BaseIO.readUTF(pacStr);
				chapter_isOpen[i] = BaseIO.readBoolean(pacStr);
				if (chapter_isOpen[i]) {
					byte size = BaseIO.readByte(pacStr);
					chapter_sections[i] = new short[size];
					chapter_sections_isopen[i] = new boolean[size];
					chapter_sections_ranklevel[i] = new byte[size];
					for (int j = 0; j < size; j++) {
						chapter_sections[i][j] = BaseIO.readShort(pacStr);
						chapter_sections_isopen[i][j] =BaseIO.readBoolean(pacStr);
						chapter_sections_ranklevel[i][j] = BaseIO.readByte(pacStr);

					}
				}else{
					
					// Closed chapters get empty arrays instead of null, so the section loops below
					// can read a length for every chapter.
					chapter_sections[i] = new short[0];
					chapter_sections_isopen[i] = new boolean[0];
					chapter_sections_ranklevel[i] = new byte[0];
				}
			}
			// With a non-zero chapter status, the page reopens on the section whose id matches
			// chapterUniteId. If no section matches, only a tip is shown.
			if (chapter_status != 0) {
				PageMain.setStatus(69);
				int section = ChooseSelect;
				boolean exits = false;
				for (int i = 0; i < chapter_ids.length; i++) {
					for (int j = 0; j < chapter_sections[i].length; j++) {
						if (chapterUniteId == chapter_sections[i][j]) {
							CopyerUniteSelect = i;
							section = j;
							exits = true;
							break;
						} else {
							exits = false;
						}
					}
					if (exits) {
						break;
					}
				}
				if (exits) {
					setStatus((byte)0);
					// After a final battle in status 4 or 5, the selection moves to the next
					// section but never past the last one.
					if ((chapter_status==4||chapter_status==5)&&(FINALBAT_STATUS == 5||FINALBAT_STATUS == 4)) {
						if (section != chapter_sections[CopyerUniteSelect].length - 1) {
							section++;
						}
					}
					STATELESS = 2;
					STATELESS = 1;
					ChooseSelect = section;
					initMainCopyer((byte) 0);
					initChooseCross();
					setChooseFonce(section);
				} else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1184,"di_提示再次挑战",null));
				}
				return;
			}
			GameManager.choseIsFirstFBRMS(false);
			if (getCopyerExporState()==3 || getCopyerExporState()==4) {
				// This selects the chapter before the first closed one, or the last chapter when
				// all are open.
				int index = 0;
				boolean isEnd = false;
				for (int i = 0; i < chapter_isOpen.length; i++) {
					if (!chapter_isOpen[i]) {
						index = i-1;
						isEnd = true;
						break;
					}
				}
				if (isEnd) {
					CopyerUniteSelect = index;
				}else{
					CopyerUniteSelect = chapter_isOpen.length-1;
				}
				int sel=0;
				if (UtilAPI.getIsExitGroup(false, chapter_sections_isopen[CopyerUniteSelect])) {
					sel=UtilAPI.getExitGroupIdx(false, chapter_sections_isopen[CopyerUniteSelect])-1;
				}else{
					sel = chapter_sections_isopen[CopyerUniteSelect].length-1;//定位到当前最后一级副本
				}
				ChooseSelect=sel;
				initMainCopyer((byte)0);
					initChooseCross();
					// The clamp applies only to the focus index; ChooseSelect was already set
					// above.
					if (sel<0||sel>chapter_sections_isopen[CopyerUniteSelect].length-1) {
						sel=0;
					}
					setChooseFonce(sel);
					PageMain.setStatus(69);
					STATUS = 0;
					STATELESS = 1;
				
			}else{	
				// Port 2 is set only after leaving a team in respFBExitTeam.
				if (getCopyerEnterPort() == 2) {
					Team_SectionIds = getGroupFB((short)GroupSectionId
							);
					boolean exits = false;
					for (int i = 0; i < chapter_ids.length; i++) {
						for (int j = 0; j < chapter_sections[i].length; j++) {
							if (GroupSectionId == chapter_sections[i][j]) {
								CopyerUniteSelect = i;
								ChooseSelect = j;
								exits = true;
								break;
							} else {
								exits = false;
							}
						}
						if (exits) {
							break;
						}
					}
					initGroupCopyer();
					STATUS = 0;
					STATELESS = 4;
				} else {
					init((byte)0);
					PageMain.setStatus(69);
				}
			}
	
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1185,"di_提示下载失败",null));
		}
	}

	public static void respFBStart(String pacStr) {
		byte cause = BaseIO.readByte(pacStr);
		// The reason is read on both paths but shown only on failure.
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
		} else {
			UtilAPI.initComTip(reason);
		}
	}
	
	/**
	 * 离开组队响应
	 */
	public static void respFBExitTeam(String pacStr) {
		byte cause = BaseIO.readByte(pacStr);
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
			// reqFBStatus resets the enter port to 0, so this call has to come after it. respFBS
			// then sees port 2 and reopens the group page for GroupSectionId.
			setCopyerEnterPort((byte)2);
		} else {
			UtilAPI.initComTip(reason);
		}
	}

	public static void respFBFightInfo(String pacStr) {
		UtilAPI.setIsTip(false);
		chapter_status = BaseIO.readByte(pacStr);
		if (chapter_status==1||chapter_status==2) {
			fightID = BaseIO.readLong(pacStr);	
			canAidTimes = BaseIO.readByte(pacStr);
			sectionId = BaseIO.readShort(pacStr);
			teamid = BaseIO.readInt(pacStr);
			Fight.setCanAidTime(canAidTimes);
			runFBStatus();
			if (PageMain.getStatus()==69||getisReqFBFight()) {
				// initial() sets -1 when its state is above -100. In that case the fight is
				// entered straight away, with 69 kept as the page to return to.
				if (chapter_tempstatus!=-1) {
					GameManager.loadFBCartonRms();
					int index = 0;
					boolean isFirst = false;
					for (int i = 0; i < GameManager.sectionNum; i++) {
						if(GameManager.sectionId[i][0]==sectionId){
							index = i;
							isFirst = true;
							break;
						}
					}
					// The section cartoon plays unless the section is in the cartoon store with
					// its index-2 flag equal to 1. It never plays for the listed macro type and
					// channels. Otherwise the fight is entered at once.
					if(!Properties.getMacrosType().equals("003") && (!isFirst || GameManager.sectionId[index][2] != 1) && !LoginNew.isVN() && !Properties.getChannelId().equals("FanTi") && !Properties.getChannelSecondId().equals("GMFive")){
						PageMain.setStatus(69);
						STATUS=5;
						status_FightCaton = 0;
						MainMenu.setStartCartonPress(true);
						Carton.init(FB.getSecondCarton(sectionId));
						isFBCarton = true;
						Carton.setCartonReturn(-1);
						GameManager.closeFBCartonRms(sectionId, GameManager.sectionId, 2, GameManager.sectionNum);
					}else{
						ArmyActionManage.enterFight(fightID, (byte)2);
						setFBFight(true);
					}
				}else{
					PageMain.setTempStatus(69);
					ArmyActionManage.enterFight(fightID, (byte)2);
					setFBFight(true);
				}
			}
		}else{
			if (PageMain.getStatus()==69||getisReqFBFight()) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1187,"di_提示副战结束",null));
			}
		}
		// This is cleared on every path, so a later unrequested fight-info packet acts only while
		// page 69 is showing.
		setisReqFBFight(false);
	}

	public static void respFBRecords(String pacStr) {
		short listCount = BaseIO.readShort(pacStr);
		if (listCount>=0) {
			byte listSize = BaseIO.readByte(pacStr);
			records_cid=new long[listSize];
			records_cname=new String[listSize];
			records_ccountry=new String[listSize];
			records_time=new long[listSize];
			records_mailid=new long[listSize];
			for (int i = 0; i < listSize; i++) {
				records_cid[i] = BaseIO.readLong(pacStr);
				records_cname[i] = BaseIO.readUTF(pacStr);
				records_ccountry[i] = BaseIO.readUTF(pacStr);
				records_time[i] = BaseIO.readLong(pacStr);
				records_mailid[i] = BaseIO.readLong(pacStr);
			}
		}else if(listCount ==-1){
			CopyerGonglueReq=false;
		}
	}

	
	public static void respFBGroups(String pacStr) {
		isCreateQuaeaReq=false;
		byte size = BaseIO.readByte(pacStr);
		// A size of zero or less reads nothing more and leaves the team tables and the join list
		// unchanged.
		if (size > 0) {

			// This local shadows the static sectionId.
			short sectionId = BaseIO.readShort(pacStr);
			{// (mapSectionId->targetId->joins->restrict->sName)
				int[] ids = new int[size];
				byte[] joins = new byte[size];
				String[] restricts = new String[size];
				String[] sNames = new String[size];

				for (int i = 0; i < size; i++) {
					ids[i] = BaseIO.readInt(pacStr);
					joins[i] = BaseIO.readByte(pacStr);
					restricts[i] = BaseIO.readUTF(pacStr);
					sNames[i] = BaseIO.readUTF(pacStr);
				}
				// 当前章节索引
				int index = -1;
				for (int i = 0; i < Team_SectionIds.length; i++) {
					if (sectionId == Team_SectionIds[i]) {
						index = i;
						break;
					}
				}
				// Team tables are allocated on the first stored reply, one row per entry of
				// Team_SectionIds. A reply for a section not in that list is dropped.
				// Team_SectionIds must already be set when this runs.
				if (index >= 0) {
					if (Team_TeamIds == null) {
						int count = Team_SectionIds.length;
						Team_TeamIds = new int[count][];
						Team_TeamSize = new byte[count][];
						Team_TeamName = new String[count][];
						Team_TeamRestrict = new String[count][];
					}
					Team_TeamIds[index] = ids;

					Team_TeamSize[index] = joins;
					Team_TeamName[index] = sNames;
					Team_TeamRestrict[index] = restricts;
				}
				
				initDefereHouse(CreateSelCom_Sel*2);
					if (valneRen.game.comUI.CommandList.getCmdNum(CreateCopyerJoinCom) > 0) {
						CreateMain_Idx = 1;
						valneRen.game.comUI.CommandList.setSelectIdx(
								CreateCopyerJoinCom, 0);
				}
			}
		}
	}

	public static void respFBJoinTeam(String pacStr) {
		byte cause = BaseIO.readByte(pacStr);
		String reason = BaseIO.readUTF(pacStr);
		if (cause == 0) {
			reqFBStatus();
		} else {
			UtilAPI.initComTip(reason);
		}
		
	}
	
	public static void respFBResultInfo(String pacStr) {
		UtilAPI.setIsTip(false);
		isOpenAword = 2;
		UtilAPI.removeHourGlass();
		byte cause = BaseIO.readByte(pacStr);
		if (cause == 0) {
			chapterUniteId = BaseIO.readShort(pacStr);
			selfPaid =  BaseIO.readInt(pacStr);
			enemyPaid =  BaseIO.readInt(pacStr);
			usetime = BaseIO.readLong(pacStr);
			starLevel = BaseIO.readByte(pacStr);
			effect = BaseIO.readUTF(pacStr);
			IsFirestClear = BaseIO.readBoolean(pacStr);
			// firstAword is read only on a first clear, so otherwise it keeps its old value.
			if(IsFirestClear)
			{
				firstAword = BaseIO.readUTF(pacStr);
			}
			// Box data is optional. Without it, gotBoxIdx and boxContent keep the previous
			// result's values.
			if (BaseIO.readBoolean(pacStr)) {
				byte mapBoxIdxSize = BaseIO.readByte(pacStr);
				gotBoxIdx = new byte[mapBoxIdxSize];
				for (int i = 0; i < mapBoxIdxSize; i++) {
					gotBoxIdx[i] = BaseIO.readByte(pacStr);
				}
				// 获取到木箱内容
				byte mapBoxContentSize = BaseIO.readByte(pacStr);
				boxContent = new String[mapBoxContentSize];
				for (int i = 0; i < boxContent.length; i++) {
					boxContent[i] = BaseIO.readUTF(pacStr);
				}
			}
			// Only chapter status 3 opens the final-battle page. In other states the result is
			// only stored.
			if(chapter_status ==3){
				PageMain.setStatus(69);
				setStatus((byte)4);
				initBattleFinal((byte)0);
			}
		} else {
			// On failure the status is requested again so the page reloads.
			reqFBStatus();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1188,"di_提示重新刷副",null));
		}
	}
	
    static boolean isCreateQuaeaReq = false;
	static boolean CopyerGonglueReq = false;
	static String CreateCopyerJoinCom = "createcopyerjoincom";
	
	/**
	 * Index 4 is always true; readCopyerCreateRms reads only the first four from Player.
	 */
	static boolean[] isSetOpen = { false, false, false, false ,true };

	static void readCopyerCreateRms() {
		Player.loadCopyerCreate();
		isSetOpen[0] = Player.getSelfCountry();
		isSetOpen[1] = Player.getSelfArmy();
		isSetOpen[2] = Player.getSelfTeacher();
		isSetOpen[3] = Player.getSelfBrother();
		isSetOpen[4] = true;
	}

	static byte isOpenAword = 0;
	 static String effect ="" ;
	static boolean IsFirestClear = false;
	static String firstAword = "";
	
}
