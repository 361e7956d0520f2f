package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;

public class Expedition 

{
	
	/**********************************
	 * 单条变量信息
	 **********************************/

	static int expedType;		// 出征类型
	
	public static int status;    // 当前状态

	static int forceRecallType;  // 强制撤兵来源类型

	static long recallArmyID;    // 需要撤销的军队ID

	static int fiefIdx = -1;    // 出征领地索引

	static long fiefId = -1;

	static long[] expedFief_geIds;    // 出征将领IDs，可用的排在前面

	public static long expedArmyId;    // 当前需要出征军队ID

	static int ExpedStatus;
	
	static String expedOwnerName;

	static short[][] mainMenuButtonPos;
	
	/**********************************
	 * 收藏的城池
	 **********************************/
    static long[] collect_city_id;

    static byte[] collect_city_scale;

    static String[] collect_city_name;

    static short[] collect_city_x;

    static short[] collect_city_y;

    static byte[] collect_city_rate;

    static byte[] collect_city_talenttype;

    static byte[] collect_city_talentVal;

    static int[] collect_city_trafficVal;

    static int[] collect_city_trafficMax;

    static int[] collect_city_defendVal;

    static int[] collect_city_defendMax;
    
    private static int[] collect_city_turretVal;

    private static int[] collect_city_turretMax;

    static int[] collect_city_fiefnum;

    static int[] collect_city_fiefMax;

    static short[] collect_city_genum;

    static short[] collect_city_geMax;

    static String[] collect_city_king;

    static byte[] collect_city_level;

    static String[] collect_city_country;

    static String[] collect_city_flag;
            
    static byte[] collect_city_FamousResideRate;
    
    static short[][] collect_city_FamousResideAmount;
   
    static long[][] collect_city_Awards;
    
    //收藏的领地
   
    static long []collect_fief_id;
    
    static String []collect_fief_name;
    
   static String[] collect_fief_king;
   
    static byte []collect_fief_kinglevel;
    
   static String[] collect_fief_city;
    
   static String[] collect_fief_country;
    
    static byte  []collect_fief_level;
    
    static byte  []collect_fief_state;
    
    static short []collect_fief_cityx;
    
    static short []collect_fief_cityy;
		
    static byte[] collect_fief_kingNpc;
    
      static String[] Resource_Name;//资源战场名字
     
     static  byte[][] resource_dropThingType;//掉落物品类型
     
     static byte reqMinesStatus;//请求矿点后的界面状态
     
     static int captureExport=0;
     
     static int Captur_Country_itemlen=0;//占领面板收藏领地条目数
  
      static int ResourceExport=0;
     
     static int[] Resource_DropCoin;//掉落金币
     
     static int[] Resource_DropFood; //掉落食品数目
     
     static short[][] Resource_ToolId;//掉落装备ID
     
     static int FiefListExport=0;
     
     static byte FavoriteSpaceResult = -1;//收藏地点数据返回后刷新的面板
			
	/**********************************
	 * 以下变量用于宣战面板
	 **********************************/  
     static byte Garrison_LabelIdx;//驻守面板当前标签
	 static int garrison_itemlen;//驻守面板条目数
     
	 static byte Attack_Labelidx;
     static int  attack_itemlen;
	
	   static int  capture_Labelidx;
	
    /**
     * Sends packet 5412: the army id as a long, then itemX narrowed to a short.
     */
    public static void expeditionSpeedUp(long armyId, int itemX) {
		BaseIO.openDos("expeditionSpeedUp");
		BaseIO.writeLong("expeditionSpeedUp", armyId); // 0.
		// 军队ID
		BaseIO.writeShort("expeditionSpeedUp",// 1.
				(short) itemX);
		byte[] buf = BaseIO.dos2DataArray("expeditionSpeedUp");
		BaseIO.closeDos("expeditionSpeedUp");
		PacketBuffer.addSendPacket((short) 5412, buf);
	}
    
    /**
     * Actions and depot are loaded before the result is checked, since they follow the result byte
     * in the packet whatever its value. Only -1, -2 and -3 show a tip.
     */
    public static void expeditionSpeedUpResult(String pcktBuff) {
    	byte result = BaseIO.readByte(pcktBuff); //0
		ArmyAction.loadAllActions(pcktBuff);
		
		Depot.loadDepot(pcktBuff);
		
		UtilAPI.setIsTip(false);
		
		if (result == -2) { //已经行动
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(698, "di_提示已经行动", null));
		} else if (result == -1) {// 加速失败
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(699, "di_提示加速失败", null));
		}else if (result == -3) {// 自动VIP无法加速
			UtilAPI.initComTip("自动VIP无法使用行军加速");
		} 
    }

	/**
	 * 筛选伙伴
	 * 
	 * @param fiefIdx 领地索引，-1 表示当前领地
	 */
	public static void filterExpedGene(int fiefIdx) {
		
		// An index of -1 means the current fief, so both the index and the id come from
		// FiefManager rather than from Fief.
		if (fiefIdx == -1) {
			
			Expedition.fiefIdx = FiefManager.getCurFiefIdx();
			
			fiefId = FiefManager.getCurFiefId();
			
		} else {
			
			Expedition.fiefIdx = fiefIdx;
			
			fiefId = Fief.getId(fiefIdx);
			
		}
		
		long[] geIds = null;
		
		geIds = General.getFiefGenerals(fiefId , (byte)0);
		
		// A fief with no generals leaves an empty array, not null, so callers can read its length
		// without a check.
		if (geIds.length <= 0) {
			
			expedFief_geIds = new long[0];
			
			return;
		}
		
		//用来排序
		
		int val = 0;
		
		// Set to 1 only when an owner name is present that is neither empty nor the sentence-2274
		// text; it switches on the extra limits for expedition type 0.
		int haveExpedition=0;
		
		int specialPeopleNum=0;
		
		String specialPeople = SentenceExtraction.getSentenceByTitle(434, "di_游民", null);
			
		String Duty =Country.getDutyName(Role.getCountryDuty());
			 
		// Set to 1 only when the role's country duty name equals the sentence-434 text; such a
		// role gets a stricter soldier-type list and cannot use expedition type 5.
		if(specialPeople.equals(Duty)){
			specialPeopleNum++;
		}
				
		if (expedOwnerName != null)  
		{	
				if (!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null))
						&& !expedOwnerName.equals("")) {
				
				haveExpedition=1;
			}
			
		}
		
		// This first pass only counts valid generals into val. Its skip rules must match the
		// second pass exactly, or valid entries will collide with invalid ones or write past the
		// end of the array.
		for (int i = 0; i < geIds.length; i++) { //先计算可用伙伴
			
			//获得单兵种类型
			int singleSoldierType = Army.getSoldierTypeByGeneralId(geIds[i]);
			
			 int checkIdx1 = General.getIdx((byte)0,geIds[i]);

			// 这些出征类型额外限制等级、人口和兵种
			if (expedType == 5 || (expedType == 0 && haveExpedition!=0)  || (expedType == 0&& specialPeopleNum==1)) 
			  { // 等级过低
		
				 if ((General.getLevel((byte)0, checkIdx1) < 15))
				 {
					 continue;
				 }
				// Population is training population times soldier count, e.g. 2 per soldier times
				// 200 soldiers gives 400, which is under 500 and skips the general.
				if ((Soldier.getTrainPopulation(singleSoldierType)
						* Army.getSoldierNumByGeneralId(geIds[i])) < 500) //总人口不足
                  {continue;}
				
				if (specialPeopleNum==1 && expedType == 5) 
				{continue;}
	 
				if (specialPeopleNum==1) {
					
					if (singleSoldierType == 0 
							|| singleSoldierType == 1
							|| singleSoldierType == 2
							|| singleSoldierType == 3 
							|| singleSoldierType == 4 
							|| singleSoldierType == 6
							|| singleSoldierType == 10 
							|| singleSoldierType == 13 
								)
					 {continue;} 

				} else {
					
					if ((singleSoldierType == 0 
							|| singleSoldierType == 1
							|| singleSoldierType == 2 
							|| singleSoldierType == 3 
							|| singleSoldierType == 6
							||  ((singleSoldierType == 5) && (expedType == 5)) 
							))
					 {continue;} 
		}	
	}
			
			  // Generals whose soldier type is 5 are dropped for expedition types 1, 2, 4, 5, 6
			  // and 7 whether or not the extra limits above apply.
			  if (singleSoldierType == 5 
					  && (expedType == 5
					  ||expedType == 4
					  || expedType==2
					  || expedType==1
					  || expedType==6
					  || expedType==7
					   ))
			{continue;} 
			 
			// Type 8 is the only expedition type that accepts a general with no soldiers.
			if (Army.getSoldierNum(General.getArmys((byte)0, checkIdx1)) <= 0L && expedType != 8) 
			{continue;} 
			
			if (!General.isEnoughHealthToExpedition(geIds[i])) 
			{continue;} 
			
			if (General.getStatus((byte)0, checkIdx1) != 0) 
			{continue;} 
			
			val++;
		}
		// The result always has the same length as geIds. Valid generals fill index 0 to val-1 in
		// input order, and invalid ones fill from val on. For example, with 5 generals and 3
		// valid, the valid ones are at 0..2 and the invalid ones at 3..4.
		expedFief_geIds = new long[geIds.length];
		
		int validNum = 0;
		
		int invalidNum = 0;
		
		for (int i = 0; i < geIds.length; i++) // 可用的放前面，不可用的放后面
		{
			
			boolean isValus = true;
			
			int checkIdx1;
			
			int singleSoldierType = Army.getSoldierTypeByGeneralId(geIds[i]);			
			         
			checkIdx1 = General.getIdx((byte)0,geIds[i]);
			
         // These are the same rules as the first pass, written with else-if so the first failing
         // rule decides.
         if (expedType == 5 || (expedType == 0 && haveExpedition!=0) || (expedType == 0&& specialPeopleNum==1) ) {
        	 
				if ((General.getLevel((byte)0, checkIdx1) < 15)) 
				{isValus = false;} // 等级过低
				
				else if (((Soldier.getTrainPopulation(singleSoldierType) * Army.getSoldierNumByGeneralId(geIds[i])) < 500)) 
				{isValus = false;} // 总人口不足
												
				else if ((specialPeopleNum==1) && (expedType == 5)) 
				{isValus = false;} // 游民不能执行该类出征
			
				else if ((specialPeopleNum==1) && ((singleSoldierType == 0) 
						|| (singleSoldierType == 1)
						|| (singleSoldierType == 2) 
						|| (singleSoldierType == 3)
						|| (singleSoldierType == 4) 
						|| (singleSoldierType == 6) 
						|| (singleSoldierType == 10)
						|| (singleSoldierType == 13) 
						))
				{isValus = false;}
				
				else if ((specialPeopleNum!=1) && ((singleSoldierType == 0)
						|| (singleSoldierType == 1) 
						|| (singleSoldierType == 2) 
						|| (singleSoldierType == 3)
						|| (singleSoldierType == 6) 
						|| ((singleSoldierType == 5) && (expedType == 5)) 
						))
				{isValus = false;}
				 
			}
         
         if (((singleSoldierType == 5)) && (expedType == 5
					 || expedType == 4
					 || expedType == 2
					 || expedType==1
					 || expedType==6
					 || expedType==7
			)) 
		{  isValus = false;
		} 
         
			if (Army.getSoldierNum(General.getArmys((byte)0, checkIdx1)) <= 0L && expedType != 8)
			{isValus = false;
			} // 士兵为0
			
			else if (!General.isEnoughHealthToExpedition(geIds[i]))
			{isValus = false; // 体力不足，无法出征
				        }
			
			else if (General.getStatus((byte)0, checkIdx1) != 0) 
			{isValus = false; // 状态非空闲
			}
			
			 if (isValus) {
				
				expedFief_geIds[validNum] = geIds[i];
				
				validNum++;
				
			} else {
				
				// Invalid entries are offset by val, the valid count from the first pass, so they
				// always land after every valid entry.
				expedFief_geIds[invalidNum + val] = geIds[i];
				
				invalidNum++;
			}
    }
}

	/**
	 * 刷新收藏的城池、领地和资源点
	 */
	public static void flushFavoriteSpace(String pcktBuff) {
		// Every field below is read in packet order. Adding, removing or reordering a read shifts
		// all later fields, including the fief and resource sections.
		byte cityNum = BaseIO.readByte(pcktBuff);
		collect_city_id = new long[cityNum];
		collect_city_scale = new byte[cityNum];
		collect_city_name = new String[cityNum];
		collect_city_y = new short[cityNum];
		collect_city_x = new short[cityNum];
		collect_city_rate = new byte[cityNum];
		collect_city_talenttype = new byte[cityNum];
		collect_city_talentVal = new byte[cityNum];
		collect_city_trafficVal = new int[cityNum];
		collect_city_trafficMax = new int[cityNum];
		collect_city_defendVal = new int[cityNum];
		collect_city_defendMax = new int[cityNum];
		collect_city_turretVal = new int[cityNum];
		collect_city_turretMax = new int[cityNum];
		collect_city_fiefMax = new int[cityNum];
		collect_city_fiefnum = new int[cityNum];
		collect_city_geMax = new short[cityNum];
		collect_city_genum = new short[cityNum];
		collect_city_king = new String[cityNum];
		collect_city_level = new byte[cityNum];
		collect_city_country = new String[cityNum];
		collect_city_flag = new String[cityNum];
		collect_city_FamousResideRate = new byte[cityNum];
		collect_city_FamousResideAmount = new short[cityNum][];
		collect_city_Awards = new long[cityNum][];
		for (int i = 0; i < cityNum; i++) {
			collect_city_id[i] = BaseIO.readLong(pcktBuff);
			collect_city_scale[i] = BaseIO.readByte(pcktBuff);
			collect_city_name[i] = BaseIO.readUTF(pcktBuff);
			collect_city_x[i] = BaseIO.readShort(pcktBuff);
			collect_city_y[i] = BaseIO.readShort(pcktBuff);
			collect_city_rate[i] = BaseIO.readByte(pcktBuff);
			collect_city_talenttype[i] = BaseIO.readByte(pcktBuff);
			collect_city_talentVal[i] = BaseIO.readByte(pcktBuff);
			collect_city_trafficVal[i] = BaseIO.readInt(pcktBuff);
			collect_city_trafficMax[i] = BaseIO.readInt(pcktBuff);
			collect_city_defendVal[i] = BaseIO.readInt(pcktBuff);
			collect_city_defendMax[i] = BaseIO.readInt(pcktBuff);
			collect_city_turretVal[i] = BaseIO.readInt(pcktBuff);
			collect_city_turretMax[i] = BaseIO.readInt(pcktBuff);
			collect_city_fiefnum[i] = BaseIO.readInt(pcktBuff);
			collect_city_fiefMax[i] = BaseIO.readInt(pcktBuff);
			collect_city_genum[i] = BaseIO.readShort(pcktBuff);
			collect_city_geMax[i] = BaseIO.readShort(pcktBuff);
			collect_city_king[i] = BaseIO.readUTF(pcktBuff);
			collect_city_level[i] = BaseIO.readByte(pcktBuff);
			collect_city_country[i] = BaseIO.readUTF(pcktBuff);
			collect_city_flag[i] = BaseIO.readUTF(pcktBuff);
			// 跳过不使用的字段
			BaseIO.readShort(pcktBuff);
			BaseIO.readLong(pcktBuff);
			collect_city_FamousResideRate[i] = BaseIO.readByte(pcktBuff);
			// The two amounts arrive as single bytes and are widened to short.
			collect_city_FamousResideAmount[i] = new short[]{(short) BaseIO.readByte(pcktBuff), (short) BaseIO.readByte(pcktBuff)};
			collect_city_Awards[i] = new long[]{BaseIO.readLong(pcktBuff), BaseIO.readLong(pcktBuff), BaseIO.readLong(pcktBuff)};
		}
		byte fiefNum = BaseIO.readByte(pcktBuff);
		collect_fief_id = new long[fiefNum];
		collect_fief_name = new String[fiefNum];
		collect_fief_king = new String[fiefNum];
		collect_fief_country = new String[fiefNum];
		collect_fief_level = new byte[fiefNum];
		collect_fief_kinglevel = new byte[fiefNum];
		collect_fief_kingNpc = new byte[fiefNum];
		collect_fief_state = new byte[fiefNum];
		collect_fief_city = new String[fiefNum];
		collect_fief_cityx = new short[fiefNum];
		collect_fief_cityy = new short[fiefNum];
		for (int i = 0; i < fiefNum; i++) {
			collect_fief_id[i] = BaseIO.readLong(pcktBuff);
			collect_fief_name[i] = BaseIO.readUTF(pcktBuff);
			collect_fief_king[i] = BaseIO.readUTF(pcktBuff);
			collect_fief_kinglevel[i] = BaseIO.readByte(pcktBuff);
			collect_fief_country[i] = BaseIO.readUTF(pcktBuff);
			collect_fief_level[i] = BaseIO.readByte(pcktBuff);
			collect_fief_state[i] = BaseIO.readByte(pcktBuff);
			// 状态值加 100 表示君主为 NPC
			if (collect_fief_state[i] >= 100) {
				collect_fief_state[i] -= 100;
				collect_fief_kingNpc[i] = 1;
			}
			collect_fief_city[i] = BaseIO.readUTF(pcktBuff);
			collect_fief_cityx[i] = BaseIO.readShort(pcktBuff);
			collect_fief_cityy[i] = BaseIO.readShort(pcktBuff);
		}
		byte resourceNum = BaseIO.readByte(pcktBuff);
		collect_Resource_Id = new long[resourceNum];
		collect_Resource_Name = new String[resourceNum];
		collect_Resource_Level = new byte[resourceNum];
		collect_Resource_LocationX = new short[resourceNum];
		collect_Resource_LocationY = new short[resourceNum];
		collect_Resource_KingName = new String[resourceNum];
		collect_Resource_Country = new String[resourceNum];
		collect_Resource_DropCoin = new int[resourceNum];
		collect_Resource_DropFood = new int[resourceNum];
		collect_Resource_ToolId = new byte[resourceNum][];
		collect_Resource_ToolQuan = new byte[resourceNum][];
		collect_Resource_GeneralName = new String[resourceNum][];
		collect_Resource_GeneralLevel = new byte[resourceNum][];
		collect_Resource_GeneralPro = new byte[resourceNum][];
		collect_Resource_GeneralSoldierType = new byte[resourceNum][];
		collect_Resource_GeneralSoldierNum = new int[resourceNum][];
		for (int i = 0; i < resourceNum; i++) {
			collect_Resource_Id[i] = BaseIO.readLong(pcktBuff);
			collect_Resource_Name[i] = BaseIO.readUTF(pcktBuff);
			collect_Resource_Level[i] = BaseIO.readByte(pcktBuff);
			collect_Resource_LocationX[i] = BaseIO.readShort(pcktBuff);
			collect_Resource_LocationY[i] = BaseIO.readShort(pcktBuff);
			// King name and country follow only when this flag is 0; otherwise they are not in the
			// packet and the entries stay null.
			if (BaseIO.readByte(pcktBuff) == 0) {
				collect_Resource_KingName[i] = BaseIO.readUTF(pcktBuff);
				collect_Resource_Country[i] = BaseIO.readUTF(pcktBuff);
			}
			collect_Resource_DropCoin[i] = BaseIO.readInt(pcktBuff);
			collect_Resource_DropFood[i] = BaseIO.readInt(pcktBuff);
			byte toolNum = BaseIO.readByte(pcktBuff);
			collect_Resource_ToolId[i] = new byte[toolNum];
			collect_Resource_ToolQuan[i] = new byte[toolNum];
			for (int j = 0; j < toolNum; j++) {
				collect_Resource_ToolId[i][j] = BaseIO.readByte(pcktBuff);
				collect_Resource_ToolQuan[i][j] = BaseIO.readByte(pcktBuff);
			}
			byte generalNum = BaseIO.readByte(pcktBuff);
			collect_Resource_GeneralName[i] = new String[generalNum];
			collect_Resource_GeneralLevel[i] = new byte[generalNum];
			collect_Resource_GeneralPro[i] = new byte[generalNum];
			collect_Resource_GeneralSoldierType[i] = new byte[generalNum];
			collect_Resource_GeneralSoldierNum[i] = new int[generalNum];
			for (int j = 0; j < generalNum; j++) {
				collect_Resource_GeneralName[i][j] = BaseIO.readUTF(pcktBuff);
				collect_Resource_GeneralLevel[i][j] = BaseIO.readByte(pcktBuff);
				collect_Resource_GeneralPro[i][j] = BaseIO.readByte(pcktBuff);
				collect_Resource_GeneralSoldierType[i][j] = BaseIO.readByte(pcktBuff);
				collect_Resource_GeneralSoldierNum[i][j] = BaseIO.readInt(pcktBuff);
			}
		}
		// FavoriteSpaceResult names the panel that asked for the data, and that panel is only
		// rebuilt if it is still on the matching tab.
		if (FavoriteSpaceResult == 0) {
			if (capture_Labelidx == 3) {
				Captur_Country_itemlen = collect_fief_name.length;
				initCapturePanelCountry();
			}
		} else if (FavoriteSpaceResult == 1) {
			if (Attack_Labelidx == 2) {
				attack_itemlen = collect_city_id.length;
				initAttackPanelCountry();
			}
		} else if (FavoriteSpaceResult == 2) {
			if (Garrison_LabelIdx == 4) {
				// Garrison type 2 lists fiefs, cities and resource points together, e.g. 3 + 2 + 1
				// gives 6 rows; type 3 below leaves resources out.
				garrison_itemlen = collect_fief_name.length + collect_city_id.length + collect_Resource_Id.length;
				initGarrisonMenuPanel();
			}
		} else if (FavoriteSpaceResult == 3) {
			if (Garrison_LabelIdx == 4) {
				garrison_itemlen = collect_fief_name.length + collect_city_id.length;
				initGarrisonMenuPanel();
			}
		} else if (FavoriteSpaceResult == 4) {
			World.setCollectCitys(collect_city_id, collect_city_name, collect_city_x, collect_city_y);
			World.initCollectCityPanel();
		}
	}
       
     //强制撤兵
     public static void forceRecall(int whereCome, long[] ids) {
		BaseIO.openDos("forceRecall");
		BaseIO.writeByte("forceRecall", (byte) whereCome);
		BaseIO.writeByte("forceRecall", (byte) ids.length);
		for (int i = 0; i < ids.length; i++) {
			BaseIO.writeLong("forceRecall", ids[i]);
		}
		byte[] array = BaseIO.dos2DataArray("forceRecall");
		BaseIO.closeDos("forceRecall");
		PacketBuffer.addSendPacket((short) 5414, array);
	}

	/**
	 * The recalled army id and the action list are present only when the result is 0.
	 */
	public static void forceRecallResult(String pcktBuff) {
		byte result = BaseIO.readByte(pcktBuff); //0
		if (result == 0) { //
			recallArmyID = BaseIO.readLong(pcktBuff); // 1.
			ArmyAction.loadAllActions(pcktBuff);// 2.行动信息集合
			UtilAPI.setIsTip(false);
		}
        UtilAPI.setIsTip(false);
		if (result == 0) {
			// forceRecallType records which screen started the recall and chooses where to return.
			if (forceRecallType == 1) {
				status = 10;
				initMainMenu();
			} else if (forceRecallType == 0) {
				// A negative index means the recalled army is no longer listed among the
				// expeditions, so the main menu is shown instead of the adjust screen.
				if(ArmyAction.getExpeditionIdx(expedArmyId)<0) /** 操作先于数据 */{
					 status = 10;
					 initMainMenu();
				}else{
					ExpedStatus = 11;
				initArmyAdjust();
				}
			} else if (forceRecallType == 2) {
                 UtilAPI.setIsTip(false);
                ArmyActionManage.initMainMenu();
			} else if (forceRecallType == 3) {
                 UtilAPI.setIsTip(false);
                ArmyActionManage.initMainMenu();
			} else if (forceRecallType == 4) {
				reqMinesStatus = 3;
			    reqOwnMines();
			}else if (forceRecallType == 5) {
				reqMinesStatus = 3;
			    reqOwnMines();
			}else if (forceRecallType == 6) {
				FiefManager.changeTabIdx(6);
			}
		}
        else{
		// Every non-zero result goes to expedResultFailTip with an empty name.
		expedResultFailTip(result, "");}
	}
	    
		static int getCaptureExport()
		{
			return captureExport;
			
		}
		
		public static short[] getCollect_city_X()
		{
			return collect_city_x;
		}
		
		public static short[] getCollect_city_Y()
		{
			return collect_city_y;
		}
		
		public static String[] getCollect_city_name()
		{
			return collect_city_name;
		}

        public static long getCurFiefId() {
            return fiefId;
        }
        
		  static int getFiefListExport()
        {
            
            return FiefListExport;
            
        }

		public static short[][] getMainMenuButtonPos()
		{
			return mainMenuButtonPos;
		}
	
	/**
	 * 资源掉落类型标志位
	 */
	static final int getResourceDropType(int idx)
	{
		int type=0;
		
		// Returns 0 when there is no resource data or idx is past the end.
		if(Resource_Name==null||idx>=Resource_Name.length)
		{return type;}
		
		if(Resource_DropCoin[idx]>0||Resource_DropFood[idx]>0)
		{type=type|0x02;}
		
		for (int i=0;i<resource_dropThingType.length;i++)
		{
		
			if(resource_dropThingType[idx][i]==1)
			{type=type|0x04;}
			 else
			{ if(Item.getType(Resource_ToolId[idx][i])==3)
				type=type|0x10;
			else
				type=type|0x08;
			}
					
		}
			
		return type;
	}

	public static int getResourceExport()
        {
            
            return ResourceExport;
            
        }

	static int getShaohuangIdx(long generalId)
	{
		return BaseMath.isContains(generalId, expedFief_geIds);
	}

    /**
     * 收藏的资源点
     */
    
    static String[] collect_Resource_Country;//
    
    static String[] collect_Resource_Name;//资源地名字
        
    static byte[] collect_Resource_Level;//地级别
 	
    static String[] collect_Resource_KingName;//资源战场君主名字
    
    static short[] collect_Resource_LocationX;//坐标X
    
    static short[] collect_Resource_LocationY;//坐标Y
			    
    static long[] collect_Resource_Id;
    
    static   int []collect_Resource_DropCoin;//掉落金币数目

    static   int []collect_Resource_DropFood;//掉落食品数目

    static   byte[][] collect_Resource_ToolId;//掉落装备ID

    static   byte[][] collect_Resource_ToolQuan;//掉落装备数目
    
    static String[][] collect_Resource_GeneralName;//战将名字 
    
    static byte[][] collect_Resource_GeneralLevel;//战将级别
    
    static byte[][] collect_Resource_GeneralPro;
    
    static byte[][] collect_Resource_GeneralSoldierType;//战将部队 
    
    static int[][] collect_Resource_GeneralSoldierNum;//士兵数目 
		
               
}
