/*
 * Holds building definitions in parallel static arrays indexed by the order in which buildings
 * appear in the data, and getBuildIdx maps a type id to that index. loadBuildData reads the whole
 * table from a stream. For each building it reads a header and icon ids, then tagged sections
 * holding per-level prerequisites, upgrade costs, downgrade refunds, resource bonuses and queue
 * limits. Each per-level table is indexed by level minus one, and it stays null for a building
 * that has no section of the handled tag.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

//建筑信息
class Build {
	static short ids[]; 					//建筑类型
	static byte levelMaxs[]; 				//建筑最大等级
	static String names[]; 					//建筑名
	static String info[]; 					//建筑信息	
	static short showResIds[]; 				//外观资源ID
	static short icons[][]; 				//建筑图标资源ID
	static short nameShowResIds[]; 			//名字外观资源ID
	static byte cond_preBuildTypes[][]; 	//前置建筑类型
	static byte cond_preBuildLevels[][]; 	//前置建筑等级
	static byte cond_prePeerages[][]; 		//前置爵位等级
	static byte cond_preTechTypes[][]; 		//前置科技类型
	static byte cond_preTechLevels[][]; 	//前置科技等级
	static byte cond_preCityTypes[][]; 		//前置城池类型
	static int cond_prePolulations[][]; 	//人口前置条件
	static int upgradeNeed_coins[][]; 		//升级所需的铜钱
	static int upgradeNeed_foods[][]; 		//升级所需的粮食
	static int upgradeNeed_populations[][]; //升级所需的人口
	static int upgradeNeed_times[][];		//升级时间
	static int back_coins[][]; 				//降级返回的铜钱
	static int back_foods[][]; 				//降级返回的粮草
	static int back_populations[][]; 		//降级返回的人口
	static int back_times[][]; 				//降级返回时间
	static int effect_coinsAdd[][]; 		//给铜钱加成
	static int effect_foodsAdd[][]; 		//给粮食加成
	static int effect_populationsAdd[][]; 	//给人口加成
	static byte maxQueueNum[][]; 			//最大排队数
	public static final short 书院 = 3;
	public static final short 农场 = 2;
	public static final short 大厅 = 0;
	public static final short 弓兵营 = 5;
	public static final short 战车营 = 6;
	public static final short 房子 = 1;
	public static final short 步兵营 = 4;
	public static final short 骑兵营 = 8;

	/**
	 * Linear scan that returns -1 when the type id is absent. It expects ids to have been loaded.
	 */
	static int getBuildIdx(int id) {
		for (int i = 0; i < ids.length; i++) {
			if(id==ids[i])return i;
		}
		return -1;
	}

	/**
	 * Replaces levelMaxs, names and info with empty arrays sized to the loaded ids, discarding
	 * their contents, and leaves every other table as it is.
	 */
	static void init() {
		int length=ids.length;
		levelMaxs = new byte[length];
		names = new String[length];
		info = new String[length];
	}
	
	static void loadBuildData(String data) {
		try{
			int levelIdx;
			byte buff1;
			// Every table is reallocated here, so a new load replaces all earlier data.
			short length=BaseIO.readShort(data);
			ids=new short[length];
			levelMaxs=new byte[length];
			names = new String[length];
			info = new String[length];
			showResIds=new short[length];
			icons=new short[length][];
			nameShowResIds = new short[length];
			cond_preBuildTypes=new byte[length][];
			cond_preBuildLevels=new byte[length][];
			cond_prePeerages=new byte[length][];
			cond_preTechTypes=new byte[length][];
			cond_preTechLevels=new byte[length][];
			cond_preCityTypes=new byte[length][];
			cond_prePolulations=new int[length][];
			upgradeNeed_coins=new int[length][];
			upgradeNeed_foods=new int[length][];
			upgradeNeed_populations=new int[length][];
			upgradeNeed_times=new int[length][];
			back_coins=new int[length][];
			back_foods=new int[length][];
			back_populations=new int[length][];
			back_times=new int[length][];
			effect_coinsAdd=new int[length][];
			effect_foodsAdd=new int[length][];
			effect_populationsAdd=new int[length][];
			maxQueueNum=new byte[length][];
			byte levels;
			for (int i = 0; i < length; i++) {
				ids[i]=BaseIO.readShort(data);
				// Read only to keep the stream aligned, and its value is discarded; the same holds
				// for the reads in the prerequisite rows.
				BaseIO.readByte(data);
				names[i] = (BaseIO.readUTF(data));
				levelMaxs[i] = (BaseIO.readByte(data));
				BaseIO.readShort(data);
				info[i] = (BaseIO.readUTF(data));
				buff1=BaseIO.readByte(data);
				// The icon count is one byte, followed by that many short ids.
				icons[i]=new short[buff1];
				
				for (int j = 0; j < icons[i].length; j++) {
					icons[i][j] = BaseIO.readShort(data);
				}
				showResIds[i] = BaseIO.readShort(data);
				nameShowResIds[i] = BaseIO.readShort(data);
				
				//前置条件
				byte condLength=BaseIO.readByte(data);
				for (int j = 0; j < condLength; j++) {
					buff1=BaseIO.readByte(data);
					// Only sections tagged 0 carry prerequisites, and for other tags nothing more
					// is read. A later tag 0 section replaces an earlier one.
					if(buff1==0){
						levels = BaseIO.readByte(data);
						cond_preBuildTypes[i]=new byte[levels];
						cond_preBuildLevels[i]=new byte[levels];
						cond_prePeerages[i]=new byte[levels];
						cond_preTechTypes[i]=new byte[levels];
						cond_preTechLevels[i]=new byte[levels];
						cond_preCityTypes[i]=new byte[levels];
						cond_prePolulations[i]=new int[levels];
						for (int k = 0; k < levels; k++) {
							// Levels may arrive in any order, and level 1 goes to index 0. A level
							// byte outside 1..levels throws, and the catch then ends the load.
							levelIdx=BaseIO.readByte(data)-1;
							// The short value is narrowed to byte here and in the tech and city
							// fields, which keeps only its low eight bits.
							cond_preBuildTypes[i][levelIdx] = (byte) BaseIO.readShort(data);//前置建筑类型ID
							cond_preBuildLevels[i][levelIdx] = BaseIO.readByte(data);//前置建筑等级
							cond_prePeerages[i][levelIdx] = BaseIO.readByte(data);//前置爵位等级
							cond_preTechTypes[i][levelIdx] = (byte) BaseIO.readShort(data);//前置科技类型
							cond_preTechLevels[i][levelIdx] = BaseIO.readByte(data);
							cond_preCityTypes[i][levelIdx] = (byte) BaseIO.readShort(data);
							cond_prePolulations[i][levelIdx] = BaseIO.readInt(data);
							BaseIO.readByte(data);
						}
					}
				}
				byte upgradeMainLength=BaseIO.readByte(data);
				for (int j = 0; j < upgradeMainLength; j++) {//升级条件集
					byte type=BaseIO.readByte(data);
					// Tag 0 sizes the cost tables and tag 1 sizes the refund tables. Any other tag
					// is skipped with no further reads, and the shared loop below fills whichever
					// set was chosen.
					if(type==0){//升级消耗
						levels=BaseIO.readByte(data);
						upgradeNeed_coins[i]=new int[levels];
						upgradeNeed_foods[i]=new int[levels];
						upgradeNeed_populations[i]=new int[levels];
						upgradeNeed_times[i]=new int[levels];
					}else if(type==1){//降级返回
						levels=BaseIO.readByte(data);
						back_coins[i]=new int[levels];
						back_foods[i]=new int[levels];
						back_populations[i]=new int[levels];
						back_times[i]=new int[levels];
					}else continue;
					
					for (int k = 0; k < levels; k++) {
						// Each row is a level byte followed by four ints, for coins, food,
						// population and time in that order.
						levelIdx=BaseIO.readByte(data)-1;   //等级
						if(type==0){//升级消耗
							upgradeNeed_coins[i][levelIdx] = BaseIO.readInt(data);
							upgradeNeed_foods[i][levelIdx] = BaseIO.readInt(data);
							upgradeNeed_populations[i][levelIdx] = BaseIO.readInt(data);
							upgradeNeed_times[i][levelIdx] = BaseIO.readInt(data);
						}else if(type==1){//降级返回
							back_coins[i][levelIdx] = BaseIO.readInt(data);
							back_foods[i][levelIdx] = BaseIO.readInt(data);
							back_populations[i][levelIdx] = BaseIO.readInt(data);
							back_times[i][levelIdx] = BaseIO.readInt(data);
						}
					}
				}
				byte effectLength=BaseIO.readByte(data);
				for (int j = 0; j < effectLength; j++) {//效果变化
					// Only bonus sections tagged 0 are read, and each row gives the coin, food and
					// population bonus for one level.
					if(BaseIO.readByte(data)==0){
						levels=BaseIO.readByte(data);
						effect_coinsAdd[i]=new int[levels];
						effect_foodsAdd[i]=new int[levels];
						effect_populationsAdd[i]=new int[levels];
						for (int k = 0; k < levels; k++) {
							levelIdx=BaseIO.readByte(data)-1;
							effect_coinsAdd[i][levelIdx] = BaseIO.readInt(data);
							effect_foodsAdd[i][levelIdx] = BaseIO.readInt(data);
							effect_populationsAdd[i][levelIdx] = BaseIO.readInt(data);
						}
					}
				}
				//排队变化信息
				byte queueLength=BaseIO.readByte(data);
				for (int j = 0; j < queueLength; j++) {
					if(BaseIO.readByte(data)==0){
						levels=BaseIO.readByte(data);
						maxQueueNum[i]=new byte[levels];
						for (int k = 0; k < levels; k++) {
							levelIdx=BaseIO.readByte(data)-1;
							// One byte per level gives the queue limit.
							maxQueueNum[i][levelIdx] = BaseIO.readByte(data);
						}
					}
				}
			}
		}catch (Exception e){
			// Parsing stops at the first failure, and the arrays stay allocated holding whatever
			// had been read up to that point.
			e.printStackTrace();
		}
	}
}
