/*
 * Persists and restores the game's local state through BaseIO record stores: per-player flags,
 * display settings, the bundled data scripts and a set of downloaded "dynamic" scripts. Nearly
 * every save follows one pattern: openDos under a key, write fields, turn the stream into bytes
 * with dos2DataArray, closeDos, then openRms/setRecord/closeRms. Every load reads those fields
 * back in the same order through openDis. All state is static and shared with the rest of the
 * game. Script loading depends on curRmsScriptVersion, so flushScriptVersion must run before
 * loadAllScript or loadScriptName for them to pick the record store over the bundled files. The
 * dynamic-script download is a polled state machine: initDynamicsScript sends the list request,
 * reqResourceUpdateListResult receives the reply, and runDynamicsScript is called repeatedly until
 * it returns something other than -1.
 */
package valneRen.game;

import java.util.Calendar;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XGAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.BanYou;
import valneRen.data.Equip;
import valneRen.data.FB;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Mine;
import valneRen.data.NameScript;
import valneRen.data.SentenceExtraction;
import valneRen.data.Skill;
import valneRen.data.Soldier;

/**
 * Holds only static members, so every caller shares one copy of the settings, flags and download
 * progress.
 */
public class GameManager {

	/*** 游戏基本数据RMS 应用程序注册信息*/
	public static final String RMS_GMAE_NAME = "king_game1.330314";
	/**
	 * Record ids inside the RMS_GMAE_NAME store. Each id holds one independently written record,
	 * so saving one record leaves the others untouched. Record 4 is read with an int-row layout by
	 * loadFBCartonRms and with a boolean-grid layout by loadCopyerRms, so its content depends on
	 * which writer ran last.
	 */
	public static final byte		RMS_GAME_UPDATE = 1;// 上次更新时间
	public static final byte		RMS_GAME_CARTON = 2;// 上次播放片头
	public static final byte		RMS_GAME_COPYERCARTON = 4;// 拷贝片头
	public static final byte   RMS_GAME_BANYOU = 5;//伴游设置
	public static final byte		RMS_GAMECOPYISFIRST=6;//记录拷贝战役是否第一次打开
	public static final byte   RMS_GAMEEVERYDAY = 7;//记录玩家每天登陆该游戏的时间
	public static final byte   RMS_LASTLOADDATE = 8;//上次登录日期
	public static final byte    RMS_GAME_iosPINGJIA = 3;//记录评价
	public static final byte    RMS_ACTIVITYEFF = 9;//活动特效
	public static final byte    RMS_MAININTERFACEEFF = 10;//主界面特效
	public static final byte    RMS_GAMESMSTIME = 11;
	public static final byte    RMS_FIRSTSETUP = 12; //记录第一次安装使用

	/** 游戏设置RMS */
	static final String RMS_GAME_INFO = "king_Info1.35";
	/**
	 * Record ids inside the RMS_GAME_INFO store: the settings bytes live in record 2, and the
	 * boolean written to record 3 tells readGameSet whether the store has already been
	 * initialised.
	 */
	public static final int RMS_GAME_INFO_IDX_INFO = 1;
	public static final int RMS_GAME_INFO_IDX_GAMESET = 2;
	public static final int RMS_GAME_INFO_RESETCHECK = 3;

	/**
	 * Record 1 of this store holds a channel string followed by a byte index into
	 * GameDef.PASSPORT_URLS.
	 */
	static final String RMS_TEMP_PASSPORT_URL = "tempPassportUrl";
	private static final String RMS_NOTCH_CTRL = "king_notchCtrl";

	static int ChapidxLength;

	/** 游戏参数定义 *************************************************/
	public static final int[] MEMORY = { 20971520, 3145728, 1572864 };
	/**
	 * Both tables are indexed by setting values rather than read directly:
	 * MEMORY[gameSet[GAMESET_MEMORY]] goes to BaseRes.setResBufSize and
	 * CACHE[gameSet[GAMESET_CACHE]] goes to BaseRes.setRmsResChannelMaxSize. The stored index must
	 * therefore stay within 0..2 for MEMORY and 0..3 for CACHE.
	 */
	public static final int[] CACHE = { 153600, 51200, 10240, 0 };
	/**
	 * Indices into gameSet. The chained constants resolve to CONN 0, MSG_MINE 1, MUSIC 2,
	 * MSG_PHYSICAL 3, QUALITY 4, MSG_CITY_FIGHT 5, WORLDSHOW 6, BATTLEQUANLITY 7, BATTLESHOW 8 and
	 * FIEFSHOW 9.
	 */
	public static final int GAMESET_CONN = 0; // 0：WIFI,1:GPRS
	public static final int GAMESET_MSG_MINE = GAMESET_CONN+1; // 1：spamsetter,0:normal
	public static final int GAMESET_MUSIC = GAMESET_MSG_MINE+1; // 1：on,0:close
	public static final int GAMESET_MSG_PHYSICAL = GAMESET_MUSIC+1; // 1：spamsetter,0:normal
	public static final int GAMESET_QUALITY = GAMESET_MSG_PHYSICAL+1; // 1：high,0:low
	public static final int GAMESET_MSG_CITY_FIGHT = GAMESET_QUALITY+1; // 1：spamsetter,0:normal
	public static final int GAMESET_WORLDSHOW = GAMESET_MSG_CITY_FIGHT+1; // 1：spamsetter,0:normal
	public static final int GAMESET_BATTLEQUANLITY = GAMESET_WORLDSHOW+1; // 1：high,0:low 
	public static final int GAMESET_BATTLESHOW = GAMESET_BATTLEQUANLITY+1; // 1：spamsetter,0:normal
	
	public static final int GAMESET_FIEFSHOW = GAMESET_BATTLESHOW+1; // 1：spamsetter,0:normal
	/**
	 * The literal indices fill the slots after FIEFSHOW (CHAT_RECIEVE_STYLE 10, FIEFSET 11, MEMORY
	 * 12, BINGDINGTIP 13, CACHE 14). VOLUME then chains to 15 and NOTCHCTRL to 16, so each index
	 * from 0 to 16 is used exactly once. Any new setting must not reuse one of these numbers.
	 */
	public static final int GAMESET_FIEFSET = 11; // 1：high,0:low
	public static final int GAMESET_CHAT_RECIEVE_STYLE = 10; // 1：spamsetter,0:normal
	public static final int GAMESET_BINGDINGTIP = 13; // 1：spamsetter,0:normal
	public static final int GAMESET_MEMORY = 12; // MEMORY下标
	public static final int GAMESET_CACHE = 14; // CACHE下标
	public static final int GAMESET_VOLUME = GAMESET_CACHE+1;
	public static final int GAMESET_NOTCHCTRL = GAMESET_VOLUME+1;
	/**
	 * Works out to 17, which is the minimum length of gameSet after readGameSet.
	 */
	public static final int GAMESET_NUM = GAMESET_NOTCHCTRL+1; // 设置项数量
	/**
	 * One byte per setting, all zero until readGameSet loads stored values. readGameSet replaces
	 * the whole array, so callers must not keep an old reference to it.
	 */
	static byte[] gameSet = new byte[GAMESET_NUM];
	/** 游戏参数定义 *************************************************/
	public static byte getClientUiLevel() {
		return CLIENT_UI_LEVLE;
	}

	public static void setClientUiLevel(byte clientUiLevle) {
		CLIENT_UI_LEVLE = clientUiLevle;
	}

	public static final byte CLIENT_UI_LEVLE_普通 = 0;
	public static final byte CLIENT_UI_LEVLE_高清 = 1;
	/**
	 * Read and written only through getClientUiLevel/setClientUiLevel. The shown code compares it
	 * with neither named level.
	 */
	public static byte CLIENT_UI_LEVLE;
	
	
	/**
	 * 签到数据和活动数据
	 */
	public static long rmsYear;
	public static long rmsMonth;
	public static long rmsDay;	
	/**
	 * Filled by loadLastLoginDate and closeLastLoadDate. They stay 0 when no record exists, which
	 * no real year value matches.
	 */
	static long LastLoginYear;
	static long LastLoginMonth;
	static long LastLoginDay;	
	public static long roleId;
	public static boolean roleHead=false;
	public static boolean isEnterRole=false;
	public static boolean AchieveRoleHead=false;
	public static boolean AchieveShow=false;
	static boolean isActivityEff;
	static boolean isGuanEff;
	static boolean isExceptionEff=true;
	static boolean isFiefEff=true;
	
	
	/**
	 * Downloaded bytes, one slot per entry of needFiles. A null slot means that file has not
	 * arrived yet, and runDynamicsScript keeps retrying it on each call.
	 */
	public static byte[][] fileDatas;// 文件内容
	static String curCheckPath; // 当前检测的目录
	/**
	 * Hand-off slot for the server reply. It is null while waiting, set by
	 * reqResourceUpdateListResult, and cleared again when getNeedUpdateFiles reads it.
	 */
	static String[] needUpdateFiles;	
	/**
	 * Each row is {game id, flag1, flag2, flag3}. closeFBCartonRms sets a flag column to 1 once
	 * that scene node has played.
	 */
	static int[][] sectionId;
	static int sectionNum;
	/**
	 * Indexed [section][entry][0..2]. A true value means that scene still needs to play;
	 * closeCopyerCartonRms sets it to false.
	 */
	static boolean[][][] SectionIsCarton;
	/**
	 * Paths returned by the server during stage 1 of runDynamicsScript. Stage 2 replaces them with
	 * bare file names.
	 */
	public static String[] needFiles;				// 全部需要下载的文件

	/**
	 * 读取副本剧情播放记录
	 */
	public static void loadFBCartonRms() {
		// Record layout: an int row count n, then n rows of 4 ints each. If the store itself is
		// missing, sectionId keeps whatever value it had before.
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_COPYERCARTON)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_COPYERCARTON);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					sectionNum=BaseIO.readInt(RMS_GMAE_NAME);
					sectionId=new int[sectionNum][4];
					for(int i=0;i<sectionNum;i++)
					for(int j=0;j<4;j++){
						sectionId[i][j]=BaseIO.readInt(RMS_GMAE_NAME);
					}
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
				
			}else
			{
				// With no saved record, a single all-zero row stands in, so callers can index
				// sectionId[0] safely.
				sectionNum=1;
				sectionId=new int[sectionNum][4];
				for(int i=0;i<sectionNum;i++)
				for(int j=0;j<4;j++){	
					sectionId[i][j]=0;
				}
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
		}
		
	}
	
	/**
	 * Marks flag column node (1..3) as played for GameID and rewrites the whole record. sectionI
	 * must hold at least sectionN rows of 4 ints. The written layout matches what loadFBCartonRms
	 * reads.
	 */
	public static void closeFBCartonRms(int GameID,int[][] sectionI,int node,int sectionN){
		BaseIO.openDos(RMS_GMAE_NAME);
		boolean noself=false;
		for(int i=0;i<sectionN;i++)
		{
			// The first pass only decides whether GameID already has a row; the second pass does
			// the writing.
			if(GameID==sectionI[i][0])
			{
				noself=true;
				break;
			}
		}
		if(noself)
		{
			// sectionId becomes the caller's own array here, so setting the flag also changes
			// sectionI. The count is written once, before the first row.
			for(int i=0;i<sectionN;i++){
				sectionId=sectionI;
				if(GameID==sectionId[i][0]) sectionId[i][node]=1;
				if(i==0)
				{
				BaseIO.writeInt(RMS_GMAE_NAME, sectionN);
				}
				for(int j=0;j<4;j++)
				{
				BaseIO.writeInt(RMS_GMAE_NAME,sectionId[i][j]);
				}
			}
		}else{
			// Appends a new row. For example, with sectionN=2, a 3-row array is built, rows 0 and
			// 1 are copied and written, and after the last copied row the new row {GameID, 0/1,
			// 0/1, 0/1} goes to index 2 with a 1 only in column node.
			boolean isover=true;
				for(int i=0;i<sectionN;i++)
				{
					int sectionNum=sectionN+1;
					if(i==0)
					{
						sectionId=new int[sectionNum][4];
						BaseIO.writeInt(RMS_GMAE_NAME, sectionNum);
					}
					for(int j=0;j<4;j++)
					{
					sectionId[i][j]=sectionI[i][j];
					BaseIO.writeInt(RMS_GMAE_NAME,sectionId[i][j]);
					}
					if(i==sectionN-1&&isover)
					{
					// sectionN+1-1 is the index of the appended row. isover makes sure it is
					// written only once.
					sectionId[sectionN+1-1][0]=GameID;
					BaseIO.writeInt(RMS_GMAE_NAME,sectionId[sectionN+1-1][0]);
					for(int k=1;k<4;k++)
					{
						if(k==node)
						{
							sectionId[sectionN+1-1][k]=1;
						}else
						{
							sectionId[sectionN+1-1][k]=0;
						}
						BaseIO.writeInt(RMS_GMAE_NAME,sectionId[sectionN+1-1][k]);
					}
					isover=false;
					}
				}
		}
		// The stream bytes must be taken before closeDos discards the stream.
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAME_COPYERCARTON,data);
		BaseIO.closeRms(RMS_GMAE_NAME);
	}
	
	

	
	/**
	 * 读取每日登录记录
	 */	
	public static void loadIsEveryDay() {
		// Record layout: long role id, long year, long month, long day, boolean sign flag, boolean
		// salary flag. The order must match choseIsEveryDay.
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAMEEVERYDAY)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAMEEVERYDAY);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					roleId=BaseIO.readLong(RMS_GMAE_NAME);
					rmsYear=BaseIO.readLong(RMS_GMAE_NAME);
					rmsMonth=BaseIO.readLong(RMS_GMAE_NAME);
					rmsDay=BaseIO.readLong(RMS_GMAE_NAME);		
					roleHead=BaseIO.readBoolean(RMS_GMAE_NAME);
					UIHandler.EveryDaySlary=BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
				// Whenever the record exists, roleHead ends up false regardless of the value just
				// read.
				roleHead=false;
			}else
			{
				// No record means no sign-in is known, so the date fields read as 0.
				rmsYear=0;
				rmsMonth=0;
				rmsDay=0;		
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
			
		}
		
	}

	/**
	 * 记录第一次in游戏
	 */	
	public static void isFirstSetup() {
		// A missing or empty record counts as a first launch (true).
		boolean isFirst = true ;
		if(BaseIO.isRecordExist(RMS_GMAE_NAME, RMS_FIRSTSETUP)) {
			byte[] fristSetup = BaseIO.getRecord(RMS_GMAE_NAME, RMS_FIRSTSETUP);
			if(fristSetup!=null) {
				BaseIO.openDis(fristSetup, "firstsetup");
				isFirst = BaseIO.readBoolean("firstsetup");
				BaseIO.closeDis("firstsetup");
			}
		}
		// setup runs right after, so only the very first launch ever sees true here. Every later
		// launch reads back the false that setup stores.
		Login.isMustActivie = isFirst;
		setup();
	}
	
	/**
	 * 记录第一次in游戏
	 */	
	public static void setup() {
		// Stores a single false under RMS_FIRSTSETUP. It is written unconditionally on each call.
		BaseIO.openDos("firstsetup");
		BaseIO.writeBoolean("firstsetup", false);
		byte[] data = BaseIO.dos2DataArray("firstsetup");
		BaseIO.closeDos("firstsetup");
		BaseIO.openRms(GameManager.RMS_GMAE_NAME);
		BaseIO.setRecord(GameManager.RMS_GMAE_NAME, RMS_FIRSTSETUP, data);
		BaseIO.closeRms(GameManager.RMS_GMAE_NAME);	
	}	

	/**
	 * 保存每日登录记录
	 */	
	public static void choseIsEveryDay(long id ,long day,boolean EverydaySign,boolean isEverydaySlary) {
			// Splits the timestamp day into year, month and day of month using BaseUtil.getField,
			// keeps them in the static fields, and writes the six values in the order
			// loadIsEveryDay reads them.
			BaseIO.openDos(RMS_GMAE_NAME);
			rmsYear=BaseUtil.getField(day, Calendar.YEAR);
			rmsMonth=BaseUtil.getField(day, Calendar.MONTH);
			rmsDay=BaseUtil.getField(day, Calendar.DAY_OF_MONTH);
			roleHead=EverydaySign;
			UIHandler.EveryDaySlary=isEverydaySlary;
			BaseIO.writeLong(RMS_GMAE_NAME , id);
			BaseIO.writeLong(RMS_GMAE_NAME , rmsYear);
			BaseIO.writeLong(RMS_GMAE_NAME , rmsMonth);
			BaseIO.writeLong(RMS_GMAE_NAME , rmsDay);			
		    BaseIO.writeBoolean(RMS_GMAE_NAME ,roleHead);
		    BaseIO.writeBoolean(RMS_GMAE_NAME , UIHandler.EveryDaySlary);
			byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
			BaseIO.closeDos(RMS_GMAE_NAME);
			BaseIO.openRms(RMS_GMAE_NAME);
			BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAMEEVERYDAY,data);
			BaseIO.closeRms(RMS_GMAE_NAME);		
	}
	
	
	/**
	 * 
	 *全部的活动特效数据 
	 */	
	
	public static void loadActivityEff() {
		// Record layout: guan flag first, then activity flag, in the order closeActivityEff writes
		// them. Both default to true when no record exists.
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_ACTIVITYEFF)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME,RMS_ACTIVITYEFF);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					isGuanEff=BaseIO.readBoolean(RMS_GMAE_NAME);
					isActivityEff=BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}else
			{
				isGuanEff=true;
				isActivityEff=true;
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
			
		}
		
	}
	
	/**
	 * 
	 *全部的活动特效数据 
	 */	
	
	public static boolean getIsActivityEff() {
		return isActivityEff;
	}
	
	public static boolean getIsGuanEff(){
		return isGuanEff;
	}	
	/**
	 * Updates the in-memory flags before saving, so the getters reflect the new values even before
	 * the store is read again.
	 */
	public static void closeActivityEff(boolean guan ,boolean activity){
		BaseIO.openDos(RMS_GMAE_NAME);
		isGuanEff=guan;
		isActivityEff=activity;
		BaseIO.writeBoolean(RMS_GMAE_NAME , isGuanEff);
		BaseIO.writeBoolean(RMS_GMAE_NAME , isActivityEff);
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME,RMS_ACTIVITYEFF,data);
		BaseIO.closeRms(RMS_GMAE_NAME);			
	}
	
	/**
	 * 
	 *清除角色数据 
	 */	
	
	public static void clearPlayerRms() {
		// Deletes each player-related store: the dynamic scripts, game flags, script records,
		// settings and guide. The literal names match RMS_SCRIPT and RMS_GAME_INFO. The passport
		// URL and notch stores are kept.
		BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		BaseIO.deleteRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.deleteRms(RMS_GMAE_NAME);
		BaseIO.closeRms(RMS_GMAE_NAME);
		BaseIO.openRms("king_script1.34");
		BaseIO.deleteRms("king_script1.34");
		BaseIO.closeRms("king_script1.34");
		BaseIO.openRms("king_Info1.35");
		BaseIO.deleteRms("king_Info1.35");
		BaseIO.closeRms("king_Info1.35");
		BaseIO.openRms("king_guide_1321313");
		BaseIO.deleteRms("king_guide_1321313");
		BaseIO.closeRms("king_guide_1321313");
	}
	
	/**
	 * 
	 *是否需要播放片头
	 */	
	public static boolean getCartonNeedPlay(){
		  // Its only effect is to replace Carton_PlayerNm with the localized sentence 1189. The
		  // result is false on every path.
		  Carton_PlayerNm = SentenceExtraction.getSentenceByTitle(1189, "di_无名", null);
		   if(!Properties.getMacrosOs().equals("j2me")) {
		   }
		   return false;
	}
		
	/**
	 * True until a saved RMS_GAME_CARTON record says otherwise; closeCartonRms writes false.
	 */
	public static boolean isCartonNeedPlay=true;
	public static String Carton_PlayerNm="无名";
	public static short Carton_PlayerHead=128;
	
	public static void loadGameDat() {
		// Reads records 1 (last update time) and 2 (intro flag, player name, head). For records 3
		// and 6 it reads one boolean and discards it. Records that are missing leave the current
		// field values unchanged.
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_UPDATE)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_UPDATE);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					last_updateTime=BaseIO.readLong(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_CARTON)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_CARTON);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					isCartonNeedPlay=BaseIO.readBoolean(RMS_GMAE_NAME);
					Carton_PlayerNm=BaseIO.readUTF(RMS_GMAE_NAME);
					Carton_PlayerHead=BaseIO.readShort(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_iosPINGJIA)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_iosPINGJIA);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAMECOPYISFIRST)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAMECOPYISFIRST);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
		}
	}
	
	public static boolean getAchieveRoleHead(){
		return AchieveRoleHead;
	}	
	
	public static void setAchieveRoleHead(boolean read){
		AchieveRoleHead=read;
	}	
	
	public static boolean CallShow=false;
	public static void setCallShow(boolean isShow){
		CallShow=isShow;
	}	
	
	public static boolean getCallShow(){
		return CallShow;
	}	
	
	public static boolean getAchieveShow(){
		return AchieveShow;
	}	
	
	public static void setAchieveShow(boolean read){
		AchieveShow=read;
	}	
	
	/**
	 * Record layout: boolean play flag (always written as false), UTF name, short head.
	 * loadGameDat reads it in the same order.
	 */
	public static void closeCartonRms(String name,short head) {
		Carton_PlayerNm=name;
		Carton_PlayerHead=head;
		BaseIO.openDos(RMS_GMAE_NAME);
		BaseIO.writeBoolean(RMS_GMAE_NAME, false);
		BaseIO.writeUTF(RMS_GMAE_NAME, name);
		BaseIO.writeShort(RMS_GMAE_NAME, head);
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAME_CARTON,data);
		BaseIO.closeRms(RMS_GMAE_NAME);	
	}
		
	
	/**
	 * weapon[i] is the number of entries in section i, and weapon must have at least section
	 * elements. The grid is allocated once, with the largest weapon value as the middle size. For
	 * example, section=2 and weapon={3,1} gives a [2][3][3] grid, of which 3*3+1*3=12 cells are
	 * used.
	 */
	public static void loadCopyerRms(int section,int[] weapon) {
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_COPYERCARTON)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_COPYERCARTON);
				if (data != null) {
					if(SectionIsCarton == null){
						int weaponeId=0;
						for(int i=0;i<weapon.length;i++){
							if(weaponeId<weapon[i]){
								weaponeId=weapon[i];
							}
						}	
						SectionIsCarton=new boolean[section][weaponeId][3];
					}
					BaseIO.openDis(data, RMS_GMAE_NAME);
					// Skips the leading int that closeCopyerCartonRms writes as the section count.
					BaseIO.readInt(RMS_GMAE_NAME);
					for (int i = 0; i < section; i++) {
						for (int j = 0; j < weapon[i]; j++) {
							for (int k = 0; k < 3; k++) {
							SectionIsCarton[i][j][k]=BaseIO.readBoolean(RMS_GMAE_NAME);
							}
						}
					}
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}else{
				// With no record, every used cell starts true, meaning every scene still has to
				// play.
				if(SectionIsCarton == null){
					int weaponeId=0;
					for(int i=0;i<weapon.length;i++){
						if(weaponeId<weapon[i]){
							weaponeId=weapon[i];
						}
					}	
					SectionIsCarton=new boolean[section][weaponeId][3];
				}
				for (int i = 0; i < section; i++) {
					for (int j = 0; j < weapon[i]; j++) {
						for (int k = 0; k < 3; k++) {
						SectionIsCarton[i][j][k]=true;
						}
					}
				}
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
		}
	}
	
	/**
	 * SectionIsCarton must already be allocated, normally by loadCopyerRms with the same section
	 * and weapon. Clearing one cell rewrites the whole grid.
	 */
	public static void closeCopyerCartonRms(int i,int j,int k,int section,int[] weapon) {
			BaseIO.openDos(RMS_GMAE_NAME);
			SectionIsCarton[i][j][k]=false;
			BaseIO.writeInt(RMS_GMAE_NAME, section);
			for (int a = 0; a < section; a++) {
				for (int b = 0; b < weapon[a]; b++) {
					for (int c = 0; c < 3; c++) {
					BaseIO.writeBoolean(RMS_GMAE_NAME, SectionIsCarton[a][b][c]);
					}
				}
			}		
			byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
			BaseIO.closeDos(RMS_GMAE_NAME);
			BaseIO.openRms(RMS_GMAE_NAME);
			BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAME_COPYERCARTON,data);
			BaseIO.closeRms(RMS_GMAE_NAME);	
	}
	
	
	/**
	 * Parallel arrays: BanYouid[i] pairs with BanYouCheckSet[i], and BanyouRmsLength is their
	 * length.
	 */
	public static boolean[] BanYouCheckSet;
	public static short[] BanYouid;
	public static int BanyouRmsLength;
	
	/**
	 * 读取伴游设置
	 */	
	public static void loadBanyouRms() {
		// Record layout: an int count, then (short id, boolean checked) pairs, as written by
		// closeBanyouRms. With no record, a single unchecked id 0 entry is used.
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAME_BANYOU)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME, RMS_GAME_BANYOU);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					BanyouRmsLength=BaseIO.readInt(RMS_GMAE_NAME);
					BanYouid=new short[BanyouRmsLength];
					BanYouCheckSet=new boolean[BanyouRmsLength];
					for(int i=0;i<BanyouRmsLength;i++){
						BanYouid[i]=BaseIO.readShort(RMS_GMAE_NAME);	
						BanYouCheckSet[i]=BaseIO.readBoolean(RMS_GMAE_NAME);						
					}
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}else
			{
				BanYouid=new short[1];
				BanYouCheckSet=new boolean[1];
				BanyouRmsLength=BanYouid.length;
				BanYouid[0]=0;
				BanYouCheckSet[0] = false;
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
		}
		
	}
	
	/**
	 * isSet and id must each hold at least BanyouNum elements. This updates only the stored
	 * length; BanYouid and BanYouCheckSet are refreshed only by loadBanyouRms.
	 */
	public static void closeBanyouRms(boolean[] isSet,int BanyouNum,short[] id){
		BaseIO.openDos(RMS_GMAE_NAME);
		BaseIO.writeInt(RMS_GMAE_NAME, BanyouNum);
		BanyouRmsLength=BanyouNum;
		for(int i=0;i<BanyouNum;i++)
		{	
			BaseIO.writeShort(RMS_GMAE_NAME, id[i] );
			BaseIO.writeBoolean(RMS_GMAE_NAME, isSet[i]);
		}
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAME_BANYOU,data);
		BaseIO.closeRms(RMS_GMAE_NAME);
	}
	
	public static boolean getisFirstFB() {
		return isFirstFB;
	}
	
	/**
	 * True unless record 6 holds a stored false. choseIsFirstFBRMS writes this record and
	 * loadisFirstFB reads it.
	 */
	public static boolean isFirstFB = true;
	public static void loadisFirstFB(){
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_GAMECOPYISFIRST)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME,RMS_GAMECOPYISFIRST);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					isFirstFB=BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}else
			{
				isFirstFB=true;
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
			
		}		
		
	}
	
	public static void choseIsFirstFBRMS(boolean isFrist){
		BaseIO.openDos(RMS_GMAE_NAME);
		BaseIO.writeBoolean(RMS_GMAE_NAME,isFrist);
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME,RMS_GAMECOPYISFIRST,data);
		BaseIO.closeRms(RMS_GMAE_NAME);
	}
	
	/**
	 * 上一次登陆这时间，以判断是否是同一天登录
	 */
	public static void loadLastLoginDate(){
			// Three longs (year, month, day) as written by closeLastLoadDate. With no record all
			// three become 0, so a comparison with today's date finds no match.
			if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
				BaseIO.openRms(RMS_GMAE_NAME);
				if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_LASTLOADDATE)) {
					byte[] data = BaseIO.getRecord(RMS_GMAE_NAME,RMS_LASTLOADDATE);
					if (data != null) {
						BaseIO.openDis(data, RMS_GMAE_NAME);
						LastLoginYear=BaseIO.readLong(RMS_GMAE_NAME);
						LastLoginMonth=BaseIO.readLong(RMS_GMAE_NAME);
						LastLoginDay=BaseIO.readLong(RMS_GMAE_NAME);
						BaseIO.closeDis(RMS_GMAE_NAME);
					}
				}else
				{
					LastLoginYear=0;
					LastLoginMonth=0;
					LastLoginDay=0;		
				}
				BaseIO.closeRms(RMS_GMAE_NAME);
				
			}
	
	}
		
	public static long getLastLoginYear() {
		return LastLoginYear;
	}

	public static long getLastLoginMonth() {
		return LastLoginMonth;
	}

	public static long getLastLoginDay() {
		return LastLoginDay;
	}

	/**
	 * Stores only the year, month and day taken from date, so two timestamps on the same day
	 * produce identical records.
	 */
	public static void closeLastLoadDate(long date){
		BaseIO.openDos(RMS_GMAE_NAME);
		LastLoginYear=BaseUtil.getField(date, Calendar.YEAR);
		LastLoginMonth=BaseUtil.getField(date, Calendar.MONTH);
		LastLoginDay=BaseUtil.getField(date, Calendar.DAY_OF_MONTH);
		BaseIO.writeLong(RMS_GMAE_NAME , LastLoginYear);
		BaseIO.writeLong(RMS_GMAE_NAME , LastLoginMonth);
		BaseIO.writeLong(RMS_GMAE_NAME , LastLoginDay);			
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME, RMS_LASTLOADDATE,data);
		BaseIO.closeRms(RMS_GMAE_NAME);			
	}

	
	public static boolean getIsExceptionEff() {
		return isExceptionEff;
	}
	
	public static boolean getIsisFiefEff(){
		return isFiefEff;
	}	
	/**
	 * Record layout: exception flag, then fief flag. loadMainInterfaceEff reads them in this order
	 * and defaults both to true.
	 */
	public static void closeMainInterfaceEff( boolean exception ,boolean activity){
		BaseIO.openDos(RMS_GMAE_NAME);
		isExceptionEff=exception;
		isFiefEff=activity;
		BaseIO.writeBoolean(RMS_GMAE_NAME , isExceptionEff);
		BaseIO.writeBoolean(RMS_GMAE_NAME , isFiefEff);
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME, RMS_MAININTERFACEEFF,data);
		BaseIO.closeRms(RMS_GMAE_NAME);	
		
	}
	
	/**
	 * 主界面特效数据
	 */
	public static void loadMainInterfaceEff() {
		if(BaseIO.isRmsExist(RMS_GMAE_NAME)){
			BaseIO.openRms(RMS_GMAE_NAME);
			if (BaseIO.isRecordExist(RMS_GMAE_NAME,RMS_MAININTERFACEEFF)) {
				byte[] data = BaseIO.getRecord(RMS_GMAE_NAME,RMS_MAININTERFACEEFF);
				if (data != null) {
					BaseIO.openDis(data, RMS_GMAE_NAME);
					isExceptionEff=BaseIO.readBoolean(RMS_GMAE_NAME);
					isFiefEff=BaseIO.readBoolean(RMS_GMAE_NAME);
					BaseIO.closeDis(RMS_GMAE_NAME);
				}
			}else
			{
				isExceptionEff=true;
				isFiefEff=true;
			}
			BaseIO.closeRms(RMS_GMAE_NAME);
			
		}		
	}	
	
	/**
	 * Overwrites record 1 with a single long. loadGameDat reads it back into last_updateTime.
	 */
	public static void saveLastUpTime(long last_updateTime) {
		GameManager.last_updateTime=last_updateTime;
		BaseIO.openDos(RMS_GMAE_NAME);
		BaseIO.writeLong(RMS_GMAE_NAME, last_updateTime);
		byte[] data = BaseIO.dos2DataArray(RMS_GMAE_NAME);
		BaseIO.closeDos(RMS_GMAE_NAME);
		BaseIO.openRms(RMS_GMAE_NAME);
		BaseIO.setRecord(RMS_GMAE_NAME, RMS_GAME_UPDATE, data);
		BaseIO.closeRms(RMS_GMAE_NAME);
	}
	public static long last_updateTime=0;

	/**
	 * There is no range check, so gameSet_type must lie within 0..gameSet.length-1.
	 */
	public static int getGameSet(int gameSet_type) {
		return gameSet[gameSet_type];
	}

	public static void setGameSet(int gameSet_type, int gameSet_val) {
		gameSet[gameSet_type] = (byte) gameSet_val;
	}

	/**
	 * Returns the live array: writing into it changes the settings immediately, but nothing is
	 * stored until saveGameSet runs.
	 */
	public static byte[] getGameSet() {
		return gameSet;
	}
	/**
	 * Loads the stored settings and applies them to the connection style, the resource buffer and
	 * the record cache. If the reset-check flag in record 3 is missing or false, the whole
	 * settings store is deleted and rebuilt: the flag is written as true and the current gameSet
	 * values are saved as the stored settings.
	 */
	public static void readGameSet() {
		boolean isFirstGameSet=false;
		if(BaseIO.isRmsExist(RMS_GAME_INFO)){
			BaseIO.openRms(RMS_GAME_INFO);
			if (BaseIO.isRecordExist(RMS_GAME_INFO,RMS_GAME_INFO_RESETCHECK)) {
				BaseIO.openDis(BaseIO.getRecord(RMS_GAME_INFO, RMS_GAME_INFO_RESETCHECK), RMS_GAME_INFO);
				isFirstGameSet = BaseIO.readBoolean(RMS_GAME_INFO);
				BaseIO.closeDis(RMS_GAME_INFO);
			}else
			{
				isFirstGameSet=false;
			}
			// This is the branch taken on first run, or when an older store lacks the check
			// record. It returns early because saveGameSet already applies the settings.
			if(!isFirstGameSet)//第一次进入游戏配置
			{
				BaseIO.deleteRms(RMS_GAME_INFO);
				BaseIO.closeRms(RMS_GAME_INFO);
				BaseIO.openDos(RMS_GAME_INFO);
				BaseIO.writeBoolean(RMS_GAME_INFO, true);
				byte[] data=BaseIO.dos2DataArray(RMS_GAME_INFO);
				BaseIO.closeDos(RMS_GAME_INFO);
				BaseIO.openRms(RMS_GAME_INFO);
				BaseIO.setRecord(RMS_GAME_INFO, RMS_GAME_INFO_RESETCHECK, data);
				BaseIO.closeRms(RMS_GAME_INFO);
				if(gameSet!=null){
					BaseIO.setHttpConnStyle(gameSet[0]);
					BaseRes.setResBufSize(GameManager.MEMORY[gameSet[GameManager.GAMESET_MEMORY]]);
					BaseRes.setRmsResChannelMaxSize(GameManager.CACHE[gameSet[GameManager.GAMESET_CACHE]]);
					XGAPI.saveGameSet(gameSet);
				}
				saveGameSet();
				return;
			}
			// Record layout: a byte count n, then n setting bytes.
			if(BaseIO.isRecordExist(RMS_GAME_INFO,RMS_GAME_INFO_IDX_GAMESET)){
				byte[] data=BaseIO.getRecord(RMS_GAME_INFO, RMS_GAME_INFO_IDX_GAMESET);
				if(data!=null){
					BaseIO.openDis(data, RMS_GAME_INFO);
					byte num = BaseIO.readByte(RMS_GAME_INFO);
					// The array is never shorter than GAMESET_NUM. A save holding fewer settings,
					// for example n=15, leaves the newer slots (15 and 16 here) at 0, and a longer
					// save keeps all its bytes.
					gameSet = new byte[num<GAMESET_NUM?GAMESET_NUM:num];
					for(int i = 0; i < num; i++) {
						gameSet[i] = BaseIO.readByte(RMS_GAME_INFO);
					}
					BaseIO.closeDis(RMS_GAME_INFO);
				}
			}
			
			BaseIO.closeRms(RMS_GAME_INFO);
		}
		// Also reached when the store does not exist, in which case the current in-memory values
		// are applied.
		if(gameSet!=null){
			BaseIO.setHttpConnStyle(gameSet[0]);
			BaseRes.setResBufSize(GameManager.MEMORY[gameSet[GameManager.GAMESET_MEMORY]]);
			BaseRes.setRmsResChannelMaxSize(GameManager.CACHE[gameSet[GameManager.GAMESET_CACHE]]);
			XGAPI.saveGameSet(gameSet);
		}
	}

	/**
	 * Writes the length as one byte followed by every setting byte, then applies the values in the
	 * same way readGameSet does and also sets the chat receive style.
	 */
	public static void saveGameSet() {
		if(gameSet!=null){
			BaseIO.openDos(RMS_GAME_INFO);
			// The length is cast to a byte, which is enough for the 17 settings defined here.
			BaseIO.writeByte(RMS_GAME_INFO, (byte) gameSet.length);
			for(int i = 0; i < gameSet.length; i++) {
				BaseIO.writeByte(RMS_GAME_INFO, gameSet[i]);
			}
			byte[] data=BaseIO.dos2DataArray(RMS_GAME_INFO);
			BaseIO.closeDos(RMS_GAME_INFO);
			BaseIO.openRms(RMS_GAME_INFO);
			BaseIO.setRecord(RMS_GAME_INFO, RMS_GAME_INFO_IDX_GAMESET, data);
			BaseIO.closeRms(RMS_GAME_INFO);
		}
		
		if(gameSet != null) {
			BaseIO.setHttpConnStyle(gameSet[0]);
			BaseRes.setResBufSize(GameManager.MEMORY[gameSet[GameManager.GAMESET_MEMORY]]);
			BaseRes.setRmsResChannelMaxSize(GameManager.CACHE[gameSet[GameManager.GAMESET_CACHE]]);
			Chat.setMsgRecieveStyle(gameSet[GAMESET_CHAT_RECIEVE_STYLE]);
			XGAPI.saveGameSet(gameSet);
		}
	}	

	/**
	 * 读取临时选择的通行证地址
	 */
	public static void readTempPassportUrl() {
		// Restores the user's passport server choice from record 1 of the temp passport store.
		if(BaseIO.isRmsExist(RMS_TEMP_PASSPORT_URL)){
			BaseIO.openRms(RMS_TEMP_PASSPORT_URL);
			if(BaseIO.isRecordExist(RMS_TEMP_PASSPORT_URL, 1)){
				byte[] data = BaseIO.getRecord(RMS_TEMP_PASSPORT_URL, 1);
				if(data != null){
					BaseIO.openDis(data, RMS_TEMP_PASSPORT_URL);
					String channel = BaseIO.readUTF(RMS_TEMP_PASSPORT_URL);
					byte urlIdx = BaseIO.readByte(RMS_TEMP_PASSPORT_URL);
					// The choice is applied only if it was saved under the current channel number
					// and its index lies inside PASSPORT_URLS. Otherwise the defaults stay.
					if(channel.equals(Properties.getChannelNum()) && urlIdx >= 0 && urlIdx < GameDef.PASSPORT_URLS.length) {
						GameDef.setPassportUrl(GameDef.PASSPORT_URLS[urlIdx]);
						PassportConn.setSelPassportUrlIdx(urlIdx);
					}
					BaseIO.closeDis(RMS_TEMP_PASSPORT_URL);
				}
			}
			BaseIO.closeRms(RMS_TEMP_PASSPORT_URL);
		}
	}

	/**
	 * Saves the current channel number together with the selected URL index, which is how
	 * readTempPassportUrl can discard a choice made under another channel.
	 */
	public static void saveTempPassportUrl() {
		BaseIO.openDos(RMS_TEMP_PASSPORT_URL);
		BaseIO.writeUTF(RMS_TEMP_PASSPORT_URL, Properties.getChannelNum());
		BaseIO.writeByte(RMS_TEMP_PASSPORT_URL, (byte) PassportConn.getSelPassportUrlIdx());
		byte[] data = BaseIO.dos2DataArray(RMS_TEMP_PASSPORT_URL);
		BaseIO.closeDos(RMS_TEMP_PASSPORT_URL);
		BaseIO.openRms(RMS_TEMP_PASSPORT_URL);
		BaseIO.setRecord(RMS_TEMP_PASSPORT_URL, 1, data);
		BaseIO.closeRms(RMS_TEMP_PASSPORT_URL);
	}

	/**
	 * 游戏脚本
	 */
	public static final String RMS_SCRIPT = "king_script1.34";
	/**
	 * Version of the scripts stored in RMS_SCRIPT, read from record 1 by flushScriptVersion. When
	 * GameDef.getResVersion() is greater than this value, the loaders use the bundled files
	 * instead of the records.
	 */
	public static long curRmsScriptVersion;
	/**
	 * Position j in this list maps to record j+2 of RMS_SCRIPT; record 1 holds the version. The
	 * list has 22 entries, so records 2..23 are used, with scriptRoleName.sc in record 22 and
	 * sentence.txt in record 23.
	 */
	public static final String[] scriptNames = //
		new String[]{ 
				"scriptItem.sc",			// 物品
				"scriptItemEffect.sc", 	//物品效果
				"scriptEquip.sc", 	// 装备
				"scriptEquipType.sc", 		// 装备部件
				"scriptEquipEffect.sc", 	// 装备效果
				"scriptBuilding.sc", 	// 建筑
				"scriptTech.sc", 	// 科研
				"scriptTechEffect.sc", 	// 科研效果
				"scriptSoldier.sc", 	// 军队
				"scriptSkill.sc", 	// 技能
				"scriptSkillEffect.sc", 	// 技能效果
				"scriptRoleProf.sc", 	// 角色属性
				"scriptMine.sc", 	// 矿点
				"scriptGuide.sc",	// 新手任务
				"scriptMMhelp.sc", // 名门排位 引导
				"scriptFreshman.sc", // 新手指导
				"FAQ.txt", // FAQ
				"scriptFB.sc", // 副本
				"scriptFBEvent.sc", // 副本事件
				"scriptBanyou.sc", // 阵容
				"scriptRoleName.sc",//角色名称表
				"sentence.txt",//语言包
			
			};

	/**
	 * Returns the position of the first exact match, or -1, which saveScript(int, byte[]) treats
	 * as "do not save".
	 */
	public static int getScriptIdx(String name) {
		for(int i = 0; i < scriptNames.length; i++) {
			if(scriptNames[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	public static long getCurRmsScriptVersion() {
		return curRmsScriptVersion;
	}
	public static void setCurRmsScriptVersion(long cVersion) {
		curRmsScriptVersion= cVersion;
	}
	/**
	 * Loads only the role-name table, index 20, which is record 22. It uses the bundled copy when
	 * that is newer; otherwise it uses the stored record.
	 */
	public static void loadScriptName() {
		boolean load_from_res = false;
		if(GameDef.getResVersion() > curRmsScriptVersion) {
			load_from_res = true;
		}
		if(load_from_res || (BaseIO.isRmsExist(RMS_SCRIPT))){
			BaseIO.openRms(RMS_SCRIPT);
			int recordId = -1;
			String rmsName = RMS_SCRIPT;
			{
				// 20 is the position of scriptRoleName.sc in scriptNames, and adding 2 gives its
				// record id.
				recordId = 20 + 2;
				if(load_from_res) {
					BaseIO.openDis("/script/" +scriptNames[20], rmsName );	
				}else{
					if(BaseIO.isRecordExist(RMS_SCRIPT,recordId)){
						byte[] data = BaseIO.getRecord(RMS_SCRIPT,recordId);
						if (data != null) {
							BaseIO.openDis(data, RMS_SCRIPT );							
						}
					}
				}
				NameScript.readScript(rmsName);		
				BaseIO.closeDis(rmsName);
			}
			BaseIO.closeRms(RMS_SCRIPT);
		}
	}
	/**
	 * For each entry in scriptNames, opens the bundled file or the stored record under the key
	 * RMS_SCRIPT and hands that stream to the matching loader. The record id picks the loader, so
	 * the order of scriptNames and the branches below must stay in step.
	 */
	public static void loadAllScript() {
		boolean load_from_res = false;
		if(GameDef.getResVersion() > curRmsScriptVersion) {
			load_from_res = true;
		}
		if(load_from_res || (BaseIO.isRmsExist(RMS_SCRIPT))){
			BaseIO.openRms(RMS_SCRIPT);
			int recordId = -1;
			String rmsName = RMS_SCRIPT;
			for(int j = 0; j < scriptNames.length; j++) {
				// 脚本记录号从2开始，1为版本号
				recordId = j + 2;
				if(load_from_res) {
					BaseIO.openDis("/script/" +scriptNames[j], rmsName );	
				}else{
					if(BaseIO.isRecordExist(RMS_SCRIPT,recordId)){
						byte[] data = BaseIO.getRecord(RMS_SCRIPT,recordId);
						if (data != null) {
							BaseIO.openDis(data, RMS_SCRIPT );
						}
					}
				}
				// Record 18 (FAQ.txt) is read by MMhelp.loadQuestion. Record 23 (sentence.txt) has
				// no loader here; loadSentenceScript handles it separately.
				if(recordId==2){
					Item.loadItems(rmsName);
				}else if(recordId==3){
					Item.loadItemEffect(rmsName);
				}else if(recordId==4){
					Equip.loadEquipDef(rmsName);
				}else if(recordId==5){
					Equip.loadEquipType(rmsName);
				}else if(recordId==6){
					Equip.loadEquipEffect(rmsName);
				}else if(recordId==7){
					Fief.loadBuildType(rmsName);
				}else if(recordId==8){
					Fief.loadTechType(rmsName);
				}else if(recordId==9){
					Fief.loadTechEffect(rmsName);
				}else if(recordId==10){
					Soldier.loadSoldierType(rmsName);
				}else if(recordId==11){
					Skill.loadSkillDef(rmsName);
				}else if(recordId==12){
					Skill.loadSkillEffect(rmsName);
				}else if(recordId==13){
					General.loadProf(rmsName);
				}else if(recordId==14){
					Mine.loadMineBaseInfo(rmsName);
				}
				else if(recordId==15){
					Guide.loadGuide(rmsName);
				}
				else if(recordId==16){
					MMhelp.loadMM(rmsName);
				}else if(recordId==17){
					Freshman.loadFreshman(rmsName);
				}else if(recordId==18){
					MMhelp.loadQuestion(rmsName);
				}else if(recordId==19){
					FB.readFBScript(rmsName);
				}else if(recordId==20){
					FB.readFBEventScript(rmsName);
				}else if(recordId==21){
					BanYou.readScrrpt(rmsName);
				}
				else if(recordId==22){
					NameScript.readScript(rmsName);
				}
				BaseIO.closeDis(rmsName);
			}			
			BaseIO.closeRms(RMS_SCRIPT);
			// The tactic books' table (names and icons of the book house and the commander mansion).
			BaseIO.openDis("/script/scriptBook.sc", "scriptBook");
			valneRen.data.ScriptTable.loadIds("scriptBook");
			BaseIO.closeDis("scriptBook");
		}
	}
	
	/**
	 * Unlike the other loaders, this prefers the stored record 23 whenever it exists, regardless
	 * of version, and falls back to the bundled sentence.txt.
	 */
	public static void loadSentenceScript() {
		BaseIO.openRms(RMS_SCRIPT);
		int recordId = 23;
		String name = "sentence.txt";
		byte[] data;
		
		if(BaseIO.isRecordExist(RMS_SCRIPT,recordId)){
			data = BaseIO.getRecord(RMS_SCRIPT,recordId);
		}else {
			// scriptNames[21] is sentence.txt, whose record id is 21+2=23.
			BaseIO.openDis("/script/" +scriptNames[21], name );	
			data = BaseIO.dis2ByteArray(name );
			BaseIO.closeDis(name );
		}
		BaseIO.closeRms(RMS_SCRIPT);
		SentenceExtraction.loadAllSentence(data);
		BaseUtil.println("load success");
	}

	/**
	 * Unknown names give index -1, so nothing is written.
	 */
	public static void saveScript(String name, byte[] data) {
		
		int idx = getScriptIdx(name);
		saveScript( idx , data);
	}
	
	
	/**
	 * Index idx goes to record idx+2. For example, scriptItem.sc at index 0 goes to record 2.
	 */
	public static void saveScript(int idx, byte[] data) {
		if(idx>=0){
			BaseIO.openRms(RMS_SCRIPT);
			BaseIO.setRecord(RMS_SCRIPT, idx + 2, data);
			BaseIO.closeRms(RMS_SCRIPT);
		}
	}

	/**
	 * Updates the in-memory version as well, so the next load compares against the new value
	 * without rereading record 1.
	 */
	public static void saveScriptVersion(long version) {
		setCurRmsScriptVersion( version);
		BaseIO.openDos(RMS_SCRIPT);
		BaseIO.writeLong(RMS_SCRIPT, version);
		byte[] data = BaseIO.dos2DataArray(RMS_SCRIPT);
		BaseIO.closeDos(RMS_SCRIPT);
		BaseIO.openRms(RMS_SCRIPT);
		BaseIO.setRecord(RMS_SCRIPT, 1, data);
		BaseIO.closeRms(RMS_SCRIPT);
	}
	
	public static void flushScriptVersion() {
		if(BaseIO.isRmsExist(RMS_SCRIPT)){
			BaseIO.openRms(RMS_SCRIPT);
			// The do/while(false) is a single-pass block; break exits it once the version has been
			// read. A missing record leaves curRmsScriptVersion unchanged.
			do
			{
				if(BaseIO.isRecordExist(RMS_SCRIPT, 1 ))
				{
					byte[] record = BaseIO.getRecord(RMS_SCRIPT, 1);
					if(record!=null) 
					{
						BaseIO.openDis(record, RMS_SCRIPT );
						curRmsScriptVersion = BaseIO.readLong(RMS_SCRIPT);
						BaseIO.closeDis(RMS_SCRIPT);
						break;
					}
				}
			}
			while(false);
			BaseIO.closeRms(RMS_SCRIPT);
		}
	}
	/**
	 * Dynamic script record layout: UTF name, long version, then the script bytes. It sets
	 * cur_DYNAMICS_SCRIPTS_name and cur_DYNAMICS_SCRIPTS_version as a side effect and returns null
	 * when there is no record.
	 */
	public static byte[] getDynamicsScriptData(int recordId)
	{
		BaseIO.openRms(RMS_DYNAMICS_SCRIPTS);
		byte[] record = BaseIO.getRecord(RMS_DYNAMICS_SCRIPTS, recordId);//<<动态脚本
		BaseIO.closeRms(RMS_DYNAMICS_SCRIPTS);
		byte[] data = null;
		if(record!=null) 
		{
			BaseIO.openDis(record , "dynamics_sc" );
			cur_DYNAMICS_SCRIPTS_name = BaseIO.readUTF("dynamics_sc" );
			cur_DYNAMICS_SCRIPTS_version= BaseIO.readLong("dynamics_sc" );
			data = BaseIO.dis2ByteArray("dynamics_sc" );
			BaseIO.closeDis("dynamics_sc" );
		}
		return data;
	}
	public static long cur_DYNAMICS_SCRIPTS_version=-1;
	public static String cur_DYNAMICS_SCRIPTS_name;
	
	/**
	 * Returns -1 when the dynamic store does not exist; otherwise returns the count held in record
	 * 1, which it also caches in cur_DYNAMICS_SCRIPTS_num.
	 */
	public static int getDynamicSriptsNum()
	{
		int num = -1;
		if(BaseIO.isRmsExist(GameManager.RMS_DYNAMICS_SCRIPTS))
		{
			BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			byte[] record = BaseIO.getRecord(GameManager.RMS_DYNAMICS_SCRIPTS, 1);//<<动态脚本
			BaseIO.openDis(record, "dynamics_scHead" );
			cur_DYNAMICS_SCRIPTS_num = BaseIO.readInt("dynamics_scHead" );
			BaseIO.closeDis("dynamics_scHead" );
			BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			num = cur_DYNAMICS_SCRIPTS_num;
		}
		return num;
	}
	
	/**
	 * Increments the cached count and rewrites record 1. The cached count must match the stored
	 * one first, for example by calling getDynamicSriptsNum.
	 */
	public static void updataDynamicsScriptNum() {
		cur_DYNAMICS_SCRIPTS_num++;
		BaseIO.openDos("dynamics_sc" );
		BaseIO.writeInt("dynamics_sc" , cur_DYNAMICS_SCRIPTS_num);
		byte[] buf = BaseIO.dos2DataArray("dynamics_sc" );
		BaseIO.closeDos("dynamics_sc" );
		BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		BaseIO.setRecord(GameManager.RMS_DYNAMICS_SCRIPTS, 1, buf);
		BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
	}
	
	/**
	 * Appends at record count+2, then increments the count and returns the new record id. For
	 * example, with a count of 0 the script goes to record 2, the count becomes 1, and 1+1=2 is
	 * returned.
	 */
	public static int saveDynamicScripts(String name, long version, byte[] data) {
		BaseIO.openDos("dynamics_sc" );
		BaseIO.writeUTF("dynamics_sc" , name);
		BaseIO.writeLong("dynamics_sc" , version);
		BaseIO.writeByteArray("dynamics_sc", data);
		byte[] buf = BaseIO.dos2DataArray("dynamics_sc" );
		BaseIO.closeDos("dynamics_sc" );
		BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		BaseIO.setRecord(GameManager.RMS_DYNAMICS_SCRIPTS, cur_DYNAMICS_SCRIPTS_num+2, buf);
		BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		GameManager.updataDynamicsScriptNum();
		cur_DYNAMICS_SCRIPTS_version = version;
		return cur_DYNAMICS_SCRIPTS_num+1;
	}
	
	/**
	 * getDynamicsScriptsIdx returns a record id of 2 or more when the name is found and -1
	 * otherwise. It also refreshes cur_DYNAMICS_SCRIPTS_num before the append branch uses it.
	 */
	public static int updateDynamicsScripts(String name, long version, byte[] data) {
		int idx = getDynamicsScriptsIdx(name);
		BaseIO.openDos("dynamics_sc" );
		BaseIO.writeUTF("dynamics_sc" , name);
		BaseIO.writeLong("dynamics_sc" , version);
		BaseIO.writeByteArray("dynamics_sc", data);
		byte[] buf = BaseIO.dos2DataArray("dynamics_sc" );
		BaseIO.closeDos("dynamics_sc" );
		// Not found, so the script is appended. The result is the new record id, worked out the
		// same way as in saveDynamicScripts.
		if(idx<2) {
			BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			BaseIO.setRecord(GameManager.RMS_DYNAMICS_SCRIPTS, cur_DYNAMICS_SCRIPTS_num+2, buf);
			BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			GameManager.updataDynamicsScriptNum();
			idx = cur_DYNAMICS_SCRIPTS_num+1;
		}else{
			BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			BaseIO.setRecord(GameManager.RMS_DYNAMICS_SCRIPTS, idx, buf);
			BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		}
		return idx;
	}
	
	
	/**
	 * Draws the shared tip box that runDynamicsScript updates.
	 */
	public static void drawDynamicsScript(){
		UtilAPI.drawComTip();
	}
	
	/**
	 * Record ids in RMS_SCRIPT: 1 is the version, and each other value is the scriptNames index
	 * plus 2. For example, ITEM=2 is scriptItem.sc and SENTENCE=23 is sentence.txt.
	 */
	public static final int REQ_RESOURCE_SCRIPT_ITEMEFFECT = 3;
	public static final int REQ_RESOURCE_SCRIPT_ITEM = 2;
	
	public static final int REQ_RESOURCE_SCRIPT_VERSION = 1;
	
	public static final int REQ_RESOURCE_SCRIPT_EQUIP = 4;
	public static final int REQ_RESOURCE_SCRIPT_EQUIPTYPE = 5;
	public static final int REQ_RESOURCE_SCRIPT_EQUIPEFFECT = 6;
	
	public static final int REQ_RESOURCE_SCRIPT_BUILDING = 7;
	public static final int REQ_RESOURCE_SCRIPT_TECH = 8;
	public static final int REQ_RESOURCE_SCRIPT_TECHEFFECT = 9;

	public static final int REQ_RESOURCE_SCRIPT_SOLDIER = 10;
	
	public static final int REQ_RESOURCE_SCRIPT_SKILL = 11;
	public static final int REQ_RESOURCE_SCRIPT_SKILLEFFECT = 12;
	
	public static final int REQ_RESOURCE_SCRIPT_ROLEPROF = 13;
	
	public static final int REQ_RESOURCE_SCRIPT_MINE = 14;
	
	public static final int REQ_RESOURCE_SCRIPT_GUIDE = 15;
	
	public static final int REQ_RESOURCE_SCRIPT_MM = 16;
	
	public static final int REQ_RESOURCE_SCRIPT_NEWFLESH = 17;
	public static final int REQ_RESOURCE_SCRIPT_FAQ = 18;
	
	public static final int REQ_RESOURCE_SCRIPT_FB = 19;
	public static final int REQ_RESOURCE_SCRIPT_FBEVENT = 20;
	
	public static final int REQ_RESOURCE_SCRIPT_BANYOU = 21;
	public static final int REQ_RESOURCE_SCRIPT_ROLENAME = 22;
	
	public static final int REQ_RESOURCE_SCRIPT_SENTENCE = 23;
	
	/**
	 * Dynamic script store: record 1 holds the count n, and records 2..n+1 each hold one script.
	 */
	public static final String RMS_DYNAMICS_SCRIPTS = "dynamics_scripts1.34";
	/**
	 * Server directory used for the list request and the file downloads. It must be set before
	 * initDynamicsScript.
	 */
	public static String updateDynamicsPath;
	public static byte updateDynamics_stage;
	public static long updateDynamics_startTime;

	/**
	 * Only type 1 starts an update. It clears needFiles, enters stage 1, sends the list request,
	 * shows the connecting tip and records the start time for the timeout.
	 */
	public static void initDynamicsScript(String path,long date, int type) {
		if(type==1) {

			needFiles = null;
			updateDynamics_stage = 1;
			// path is passed as the name filter and date as the cut-off, while updateDynamicsPath
			// is the directory.
			reqResourceUpdateList(updateDynamicsPath,path,  date );
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1190, "di_联网资源版本", null));
			UtilAPI.setIsTip(false);
			UtilAPI.setTipShowTime(60*1000);
			updateDynamics_startTime = PageMain.getCurTime();
		}
	}
	
	/**
	 * 
	 * @return -1：连接中，0：更新完成，1：无需更新，3：超时
	 */
	public static int runDynamicsScript() {
		// Poll once per frame. Stage 1 waits for the file list and stage 2 downloads and stores
		// the files. It returns -1 while still working, 0 when every file is stored, 1 when the
		// list is empty, and 3 on timeout.
		int stage = -1;
		if(updateDynamics_stage == 1) {
			needFiles = GameManager.getNeedUpdateFiles();
			// null means the reply has not arrived yet. After 30000 ms of waiting, a timeout tip
			// is shown and 3 is returned.
			if(needFiles == null) {
				UtilAPI.runComTip();
				if(PageMain.getCurTime()-updateDynamics_startTime>=30000) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1191, "di_提示资源超时", null));
					stage = 3;
				}
			}else {
				// An empty list means no update is needed. This also covers a reply of "-1" from
				// the server.
				if(needFiles.length==0) {
					stage = 1;
				}else{
					String[] rev = new String[needFiles.length];
					String[] tot = new String[needFiles.length];
					int[] spl = new int[needFiles.length];
					// 去掉路径，只保留最后一个"/"之后的文件名
					for(int i = 0; i < needFiles.length; i++) {
						rev[i] = "";
						for(int j = needFiles[i].length()-1; j>=0; j--) {
							rev[i] += needFiles[i].substring(j,j+1);
						}
						// Keeps only the text after the last "/", found by reversing the string.
						// For example, "a/b/c.sc" has length 8 and reverses to "cs.c/b/a", whose
						// first "/" is at 4, so 8-4=4 and substring(4) gives "c.sc".
						spl[i] = needFiles[i].length()-rev[i].indexOf("/");
						tot[i] = needFiles[i].substring(spl[i],needFiles[i].length()); 
					}
					needFiles = tot;
					
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1192, "re_联网更新脚本", new String[][]{{"脚本数","0/"+needFiles.length}}));
					UtilAPI.setIsTip(false);
					// Sets the tip duration to 40 s per file. The download deadline in stage 2 is
					// 30 s per file.
					UtilAPI.setTipShowTime( 40*needFiles.length*1000);
					updateDynamics_stage = 2;
					updateDynamics_startTime = PageMain.getCurTime();
					fileDatas = new byte[needFiles.length][];
				}
			}
		}else if(updateDynamics_stage == 2) {
			UtilAPI.runComTip();
			// Example: with 3 files, stage 2 gives up after 90000 ms in total.
			if(PageMain.getCurTime()-updateDynamics_startTime>=30*1000 * needFiles.length) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1193, "di_提示下资超时", null));
				stage = 3;
				return stage;
			}			
			int suc = 0;
			for(int i = 0; i < needFiles.length; i++) {
				// Only missing files are requested again. The loop counts how many files are
				// present so far.
				if(fileDatas[i] == null) {
					fileDatas[i] = BaseRes.getData(GameDef.getResourceHttpUrl(), updateDynamicsPath, needFiles[i], false);
				}
				if(fileDatas[i] != null ) {
					suc++;
					continue;
				}
			}
			UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1192, "re_联网更新脚本", new String[][]{{"脚本数",""+suc +"/"+needFiles.length}}));
			if(suc == needFiles.length) {
				for(int i = 0; i < needFiles.length; i++) {
					if(fileDatas[i] == null) {
						fileDatas[i] = BaseRes.getData(GameDef.getResourceHttpUrl(), updateDynamicsPath, needFiles[i], false);
					}
				
					final long curTime = PageMain.getCurTime();
					// The version is built from the current date as year*10000+month*100+day,
					// using the fields returned by BaseUtil.getField. Each file is then stored,
					// replacing an existing record of the same name or being appended.
					final int update_version = BaseUtil.getField(curTime, Calendar.YEAR)*10000+BaseUtil.getField(curTime, Calendar.MONTH)*100+BaseUtil.getField(curTime, Calendar.DATE);
					GameManager.updateDynamicsScripts(needFiles[i], update_version, fileDatas[i]);
					
				}
				needFiles = null;
				fileDatas = null;
				stage = 0;
			}
		}
		return stage;
	}
	
	/**
	 * Bundled dynamic scripts copied into the dynamic store on first use. Names that have no
	 * bundled file are skipped.
	 */
	public static final String[] LOCAL_DYNAMICS_SCRIPTS = new String[]{"1-1-1.sc","1-1-2.sc","1-1-3.sc","1-2-1.sc","1-2-3.sc","1-3-1.sc","1-3-2.sc","1-3-3.sc","1-3-a.sc","1-4-1.sc","1-4-2.sc","1-4-3.sc","1-5-1.sc","1-5-2.sc","1-5-3.sc","1-6-1.sc","1-6-2.sc","1-6-3.sc","1-7-1.sc","1-7-2.sc","1-7-3.sc","1-8-1.sc","1-8-3.sc","1-9-1.sc","1-9-3.sc","1-10-1.sc","1-10-2.sc","1-10-3.sc","1-11-1.sc","1-11-2.sc","1-11-3.sc","1-12-1.sc","2-1-1.sc","2-1-3.sc","2-2-1.sc","2-2-2.sc","2-2-3.sc","2-3-1.sc","2-3-3.sc","2-4-1.sc","2-4-3.sc","2-5-1.sc","2-5-3.sc","2-6-1.sc","2-6-2.sc","2-6-3.sc","2-7-1.sc","2-7-2.sc","2-7-3.sc","2-8-3.sc","2-8-12.sc","2-9-1.sc","2-9-3.sc","2-10-1.sc","2-10-3.sc","2-11-1.sc","2-11-3.sc","2-12-1.sc","2-12-2.sc","2-12-3.sc","3-1-1.sc","3-1-3.sc","3-2-1.sc","3-2-3.sc","3-3-1.sc","3-3-3.sc","3-4-1.sc","3-4-3.sc","3-5-1.sc","3-5-3.sc","3-6-1.sc","3-6-3.sc","3-7-1.sc","3-7-3.sc","3-8-1.sc","3-8-3.sc","3-9-1.sc","3-9-3.sc","3-10-1.sc","3-10-3.sc","3-11-1.sc","3-11-3.sc","3-12-1.sc","3-12-3.sc","3-13-1.sc","3-13-3.sc","3-14-1.sc","3-14-2.sc","3-14-3.sc","4-1-1.sc","4-1-2.sc","4-1-3.sc","4-2-1.sc","4-2-3.sc","4-3-1.sc","4-3-3.sc","4-4-1.sc","4-4-2.sc","4-4-3.sc","4-5-1.sc","4-5-3.sc","4-6-1.sc","4-6-3.sc","4-7-1.sc","4-7-3.sc","4-8-1.sc","4-8-3.sc","4-9-1.sc","4-9-2.sc","4-9-3.sc","4-10-1.sc","4-10-3.sc","4-11-1.sc","4-11-3.sc","4-12-1.sc","4-12-3.sc","4-13-1.sc","4-13-2.sc", "5-1-1.sc", "5-1-2.sc", "5-1-3.sc", "5-2-1.sc", "5-2-3.sc", "5-3-1.sc", "5-3-3.sc", "5-4-1.sc", "5-4-2.sc"
			, "5-4-3.sc", "5-5-1.sc", "5-5-3.sc", "5-6-1.sc", "5-6-2.sc", "5-6-3.sc", "5-7-1.sc", "5-7-2.sc", "5-7-3.sc", "5-8-1.sc", "5-8-3.sc", "5-9-1.sc", "5-9-3.sc", "5-10-1.sc", "5-10-3.sc"};
	
	/**
	 * Seeds the store only when it is missing (-1) or empty (0), so scripts downloaded earlier are
	 * never overwritten.
	 */
	public static void saveLocalDynamicScirpts() {
		int dynamicsNum = getDynamicSriptsNum();
		if(dynamicsNum<=0 ){
			for(int i = 0; i < LOCAL_DYNAMICS_SCRIPTS.length; i++) {
				saveLocalDynamicScript(LOCAL_DYNAMICS_SCRIPTS[i]);
			}
		}
	}
	
	/**
	 * Each bundled file is appended with the bundle's resource version, not a date-based version.
	 */
	public static void saveLocalDynamicScript(String fileName) {
		if(fileName!=null&&!fileName.equals("")){
			if(BaseIO.isLocalExit("/script/" +fileName)) {
				BaseIO.openDis( "/script/" +fileName, "dy_script");
				byte[] data = BaseIO.dis2ByteArray("dy_script");
				BaseIO.closeDis("dy_script" );
				saveDynamicScripts(fileName, GameDef.getResVersion(), data );
			}
		}
	}
	
	/**
	 * Copies every bundled script into records 2..23 in scriptNames order. It does not change the
	 * version in record 1.
	 */
	public static void saveLocalScriptToRms() {
		for(int i = 0; i < scriptNames.length; i++) {
			BaseIO.openDis("/script/" +scriptNames[i], scriptNames[i]);
			byte[] data = BaseIO.dis2ByteArray(scriptNames[i]);
			BaseIO.closeDis(scriptNames[i]);
			saveScript( i , data );
		}
	}
	
	/** 以下为联网下载 *******/
	static void reqResourceUpdateList(String path,String name,long date) {
		// curCheckPath remembers which directory this list request was for. The request goes out
		// through PassportConn with code 91, and its reply is expected to arrive at
		// reqResourceUpdateListResult.
		curCheckPath = path; 
		PassportConn.addSendInfo(91, "resource/list.action?path="+path+"&name="+name+"&pageSize=30"+"&date="+date+"&target=2,3,4,5");
	}
	
	static void reqResourceUpdateList(String path) {
		long curTime = GameDef.getResVersion();
		long curScriptVer = GameManager.getCurRmsScriptVersion();
		// Asks for files newer than whichever is later, the bundled resource version or the stored
		// script version.
		String date = ""+(curTime>curScriptVer?curTime:curScriptVer);
		curCheckPath = path; 
		needUpdateFiles = null;
		PassportConn.addSendInfo(91, "resource/list.action?path="+path+"&pageSize="+30+"&date="+date+"&target=2,3,4,5");
	}
	/**
	 * A reply of "-1" yields an empty list. Otherwise the reply is split on backticks and the
	 * first four fields are dropped. For example, "a`b`c`d`x/1.sc`y/2.sc" yields {"x/1.sc",
	 * "y/2.sc"}, and a reply of four fields or fewer yields an empty list.
	 */
	public static void reqResourceUpdateListResult(String result) {
		if(result.equals("-1")) {
			needUpdateFiles = new String[0];
		}else{
			String[] tmp = ExtAPI.split(result, "`");
			int step = 4;
			String[] all = tmp;
			String[] ret = null;
			// 前4项为列表头，之后为文件路径
			if(all.length>step) {
				ret = new String[all.length-step];
				for(int i = 0; i < ret.length; i++) {
					ret[i] = all[i+step];
				}
			}else{
				ret = new String[0];
			}
			needUpdateFiles = ret;
		}
	}
	
	/**
	 * Reads and clears in one step, so each reply is consumed exactly once, and a null result
	 * means that no new reply has arrived.
	 */
	public static String[] getNeedUpdateFiles() {
		String[] ret = needUpdateFiles;
		needUpdateFiles = null;
		return ret;
	}
	
	/**
	 * 查询是否连网更新额脚本
	 * @param scriptName
	 * @return -1: 未找到，其他：数据列表顺序(从2开始计算)
	 */
	public static int getDynamicsScriptsIdx(String scriptName) {
		// Scans records 2..count+1 for a matching name. While scanning, it updates the cached
		// count, name and version.
		if(BaseIO.isRmsExist(GameManager.RMS_DYNAMICS_SCRIPTS)){//<<动态脚本
			BaseIO.openRms(GameManager.RMS_DYNAMICS_SCRIPTS);
			byte[] record = BaseIO.getRecord(GameManager.RMS_DYNAMICS_SCRIPTS, 1);//<<动态脚本
			int RMS_DYNAMICS_RECORD_ROOT = 1;
			BaseIO.openDis(record , "dynamics_scHead" );
			cur_DYNAMICS_SCRIPTS_num = BaseIO.readInt("dynamics_scHead" );
			BaseIO.closeDis("dynamics_scHead" );
			for(int i = 0; i < cur_DYNAMICS_SCRIPTS_num; i++) {
				// Record ids start at RMS_DYNAMICS_RECORD_ROOT+1=2, so entry i is stored in record
				// i+2.
				byte[] dt = BaseIO.getRecord(GameManager.RMS_DYNAMICS_SCRIPTS, i+RMS_DYNAMICS_RECORD_ROOT+1);//<<动态脚本
				if(dt !=null ) {
					BaseIO.openDis(dt , "dynamics_sc" );
					cur_DYNAMICS_SCRIPTS_name = BaseIO.readUTF("dynamics_sc" );
					cur_DYNAMICS_SCRIPTS_version= BaseIO.readLong("dynamics_sc" );
					if(cur_DYNAMICS_SCRIPTS_name != null && cur_DYNAMICS_SCRIPTS_name.equals(scriptName)) {
						BaseIO.closeDis("dynamics_sc" );
						BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
						return RMS_DYNAMICS_RECORD_ROOT+1+i;
					}
					BaseIO.closeDis("dynamics_sc" );
				}
			}
			BaseIO.closeRms(GameManager.RMS_DYNAMICS_SCRIPTS);
		}
		// On a miss, the cache holds the requested name with version -1, so callers can tell that
		// no stored copy exists.
		cur_DYNAMICS_SCRIPTS_name = scriptName;
		cur_DYNAMICS_SCRIPTS_version = -1;
		return -1;
	}
	
	/**
	 * Cached entry count from record 1. Appends rely on it being current before they run.
	 */
	public static int cur_DYNAMICS_SCRIPTS_num = 0;
	/**
	 * Record 1 of the notch store holds four ints in the order left, right, top, bottom.
	 */
	private static void saveNotchCtrl(int left_ctrl, int right_ctrl, int top_ctrl, int bottom_ctrl) {
		BaseIO.openDos(RMS_NOTCH_CTRL);
		BaseIO.writeInt(RMS_NOTCH_CTRL, left_ctrl);
		BaseIO.writeInt(RMS_NOTCH_CTRL, right_ctrl);
		BaseIO.writeInt(RMS_NOTCH_CTRL, top_ctrl);
		BaseIO.writeInt(RMS_NOTCH_CTRL, bottom_ctrl);
		byte[] data = BaseIO.dos2DataArray(RMS_NOTCH_CTRL);
		BaseIO.closeDos(RMS_NOTCH_CTRL);
		BaseIO.openRms(RMS_NOTCH_CTRL);
		BaseIO.setRecord(RMS_NOTCH_CTRL, 1, data);
		BaseIO.closeRms(RMS_NOTCH_CTRL);
	}
	/**
	 * -1 means not loaded yet. loadNotchCtrl sets left and right to 0 before reading, so the store
	 * is read at most once even when it is empty.
	 */
	private static int notch_leftCtrl = -1;
	private static int notch_rightCtrl = -1;
	private static int notch_topCtrl;
	private static int notch_bottomCtrl;
	public static int getNotchCtrl_left(){
		if (notch_leftCtrl == -1) {
			loadNotchCtrl();
		}
		return notch_leftCtrl;
	}
	public static int getNotchCtrl_right(){
		if (notch_rightCtrl == -1) {
			loadNotchCtrl();
		}
		return notch_rightCtrl;
	}
	public static int getNotchCtrl_top(){
		// Top and bottom use the left value as their "loaded" marker, since they have no -1
		// sentinel of their own and start at 0.
		if (notch_leftCtrl == -1) {
			loadNotchCtrl();
		}
		return notch_topCtrl;
	}
	public static int getNotchCtrl_bottom(){
		if (notch_leftCtrl == -1) {
			loadNotchCtrl();
		}
		return notch_bottomCtrl;
	}
	private static void loadNotchCtrl(){
		// These defaults stay in place when there is no store or record, and they also stop later
		// getters from trying to load again.
		notch_leftCtrl = 0;
		notch_rightCtrl = 0;
		if(BaseIO.isRmsExist(RMS_NOTCH_CTRL)){
			BaseIO.openRms(RMS_NOTCH_CTRL);
			if (BaseIO.isRecordExist(RMS_NOTCH_CTRL,1)) {
				byte[] data = BaseIO.getRecord(RMS_NOTCH_CTRL, 1);
				if (data != null) {
					BaseIO.openDis(data, RMS_NOTCH_CTRL);
					notch_leftCtrl = BaseIO.readInt(RMS_NOTCH_CTRL);
					notch_rightCtrl = BaseIO.readInt(RMS_NOTCH_CTRL);
					notch_topCtrl = BaseIO.readInt(RMS_NOTCH_CTRL);
					notch_bottomCtrl = BaseIO.readInt(RMS_NOTCH_CTRL);
					BaseIO.closeDis(RMS_NOTCH_CTRL);
				}
			}
			BaseIO.closeRms(RMS_NOTCH_CTRL);
		}
	}
	/**
	 * Updates the cached values first and then stores them, so the getters return the new values
	 * without reloading.
	 */
	public static void setNotchCtrl(int left, int right, int top, int bottom) {
		notch_leftCtrl = left;
		notch_rightCtrl = right;
		notch_topCtrl = top;
		notch_bottomCtrl = bottom;
		saveNotchCtrl(notch_leftCtrl, notch_rightCtrl, notch_topCtrl, notch_bottomCtrl);
	}
}
