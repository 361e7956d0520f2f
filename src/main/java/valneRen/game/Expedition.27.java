package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

public class Expedition {
	/**远征状态*/
	public static int status;//状态

	//添加编制
	/**请求添加编制后返回的数据 */
	public static void reqBathAddArmyResult(String buffer){
		// The message string is read before branching, so it is consumed on success as well. It is
		// shown only on failure.
		byte result = BaseIO.readByte(buffer);
		String resultStr = BaseIO.readUTF(buffer);
		UtilAPI.setIsTip(false);
		if(result == 0){//成功
			//士兵
			int soidersLen = BaseIO.readByte(buffer);
			// Each soldier entry on the wire is a long id, a byte type and an int count, in that
			// order.
			long[] armyIds = new long[soidersLen];
			for(int i = 0;i < armyIds.length;i++){
				armyIds[i] = BaseIO.readLong(buffer);
				long armyId = Army.getArmyId(armyIds[i]);
				// Type and count are read for every entry, even when the id lookup gives a
				// negative value. This keeps the stream in step for the next entry. Only entries
				// with a non-negative id update Army.
				byte soldierType = BaseIO.readByte(buffer);
				int soldierNum = BaseIO.readInt(buffer);
				if(armyId >= 0){
					Army.setSoldierType(armyId, soldierType);
					Army.setSoldierNum(armyId, soldierNum);
				}
			}
			//土地
			long fienIdTemp = BaseIO.readLong(buffer);
			int index = Fief.getIdx(fienIdTemp);
			// The count is a signed byte, so one reply carries at most 127 entries. The same
			// applies to the other list replies in this class.
			byte len = BaseIO.readByte(buffer);
			byte[] soldierTypes = new byte[len];
			int[] soldierNums = new int[len];
			for(int i = 0;i < len;i++){
				soldierTypes[i] = BaseIO.readByte(buffer);
				soldierNums[i] = BaseIO.readInt(buffer);
			}
			// The fief's type and count arrays are replaced with freshly read ones, not merged
			// with the old contents.
			Fief.setSoldierTypes(index, soldierTypes);
			Fief.setSoldierNums(index, soldierNums);

		}else {
			UtilAPI.initComTip(resultStr);
		}
	}


	/**请求城市属性加成
	 * @param cityId 城邦id
	 */
	public static void reqCityAttAword(long cityId){
		BaseIO.openDos("reqCityAttAword");
		BaseIO.writeLong("reqCityAttAword", cityId);
		byte[] sendData = BaseIO.dos2DataArray("reqCityAttAword");
		BaseIO.closeDos("reqCityAttAword");
		PacketBuffer.addSendPacket((short)4892, sendData);
	}
	public static void reqCityAttAwordResult(String buffer){
		UtilAPI.setIsTip(false);
		// This reply's result code is read as an int. The other replies here use a byte.
		int res = BaseIO.readInt(buffer);
		if (res==0) {
			extend_FamousResideRate = BaseIO.readByte(buffer);
			// Java evaluates array initializer elements left to right, so index 0 always holds the
			// first short received.
			extend_FamousResideAmount = new short[]{BaseIO.readShort(buffer),BaseIO.readShort(buffer)};
			extend_Awards = new long[]{BaseIO.readLong(buffer), BaseIO.readLong(buffer), BaseIO.readLong(buffer)};
			extend_def = BaseIO.readInt(buffer);
			extend_traffic = BaseIO.readInt(buffer);
			extend_turret = BaseIO.readInt(buffer); 
			//跳过未使用的字段
			BaseIO.readShort(buffer);
			BaseIO.readLong(buffer);

			// Only the extend_* values come from this reply. The City_* values are taken as they
			// already stand in CityManager, so they must describe the city sent in
			// reqCityAttAword.
			initAttackInfoData(CityManager.City_ID, CityManager.City_Name, CityManager.City_Scale,
					CityManager.City_talentType, CityManager.City_talentVal,
					CityManager.City_x, CityManager.City_y,
					CityManager.City_fiefMax, CityManager.City_fiefNum,
					CityManager.City_country, CityManager.City_king, CityManager.City_kinglevel,
					CityManager.City_garrisonNum, CityManager.City_garrisonMax,
					extend_def, extend_traffic, extend_FamousResideRate, extend_FamousResideAmount,
					extend_Awards);
			setCityAttch(1);
			initAttackInfo();
			CityManager.statusCity=19;//远征攻城
			expedOwnerName = CityManager.City_king;//土地所有者
		}else {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(703, "di_提示请求失败", (String[][])null), 1);
	
		}
	}

	public static void reqCityFiefList(String name,int value){
		BaseIO.openDos("reqCityFiefList");
		BaseIO.writeByte("reqCityFiefList", (byte)1);
		BaseIO.writeByte("reqCityFiefList", (byte)1);
		BaseIO.writeUTF("reqCityFiefList",  name);
		BaseIO.writeInt("reqCityFiefList", value);
		byte[] sendData = BaseIO.dos2DataArray("reqCityFiefList");
		BaseIO.closeDos("reqCityFiefList");
		PacketBuffer.addSendPacket((short)4864, sendData);
	}
	public static void reqCityFiefListResult(String buffer){
		int type = BaseIO.readByte(buffer);
		// A result of 0 means the list follows. Any other value carries no further data.
		if (type==0) {
			enemycurCity_name = BaseIO.readUTF(buffer);
			enemycurCity_x = BaseIO.readShort(buffer);
			enemycurCity_y = BaseIO.readShort(buffer);
			enemycurCountry_name = BaseIO.readUTF(buffer);
			pageMax = BaseIO.readInt(buffer);
			pageCur = BaseIO.readInt(buffer);
			byte len = BaseIO.readByte(buffer);
			enemyFief_ID = new long[len];
			enemyFief_name = new String[len];
			enemyFief_ownname = new String[len];
			enemyFief_level = new byte[len];
			enemyFief_ownlevel = new byte[len];
			enemyFief_status = new byte[len];
			enemyFief_npc = new byte[len];
			for (int i = 0; i < len; i++) {
				enemyFief_ID[i] = BaseIO.readLong(buffer);
				enemyFief_name[i] = BaseIO.readUTF(buffer);
				enemyFief_level[i] = BaseIO.readByte(buffer);
				enemyFief_ownname[i] = BaseIO.readUTF(buffer);
				enemyFief_ownlevel[i] = BaseIO.readByte(buffer);
				enemyFief_status[i] = BaseIO.readByte(buffer);
				// Status values of 100 or more carry a flag: 100 is subtracted and the entry is
				// marked in enemyFief_npc. For example, 103 is stored as status 3 with npc set to
				// 1. Below 100 the status is kept as sent and npc stays 0. The byte is signed, so
				// only 100..127 take this path.
				if (enemyFief_status[i]>=100) {
					enemyFief_status[i] = (byte)(enemyFief_status[i]-100);
					enemyFief_npc[i] = (byte)1;
				}
			}
			// Any fief list from this request is treated as another city's list.
			garrison_selfCity = false;
			UtilAPI.setIsTip(false);
			// cityfiefReqType decides which screen this reply refreshes. With 0, the fief manager
			// list is rebuilt. With 1, the expedition panel is refreshed, but only in capture mode
			// (status 2) or garrison mode (status 5) while label 0 is showing.
			if (cityfiefReqType==0) {
				FiefManager.isReq = false;
				FiefManager.initComListChoose(0, 4);
			}else if (cityfiefReqType==1) {
				if (status==2) {
					if (capture_Labelidx == 0) {
						Captur_Country_itemlen = enemyFief_name.length;
						initCapturePanelCountry();
					}
				}else if (status==5) {
					if (Garrison_LabelIdx==0) {
						garrison_itemlen = enemyFief_name.length;
						initGarrisonMenuPanel();
					}
				}
			}

		}else {
			// On failure the enemyFief_* arrays keep their previous contents. Only the visible
			// item count is zeroed, and the panel is not rebuilt.
			UtilAPI.setIsTip(false);
			if (cityfiefReqType==0) {
				FiefManager.isReq = false;
				FiefManager.initComListChoose(0, 4);
			}else if (cityfiefReqType==1) {
				if (status==2) {
					if (capture_Labelidx == 0) {
						Captur_Country_itemlen = 0;
					}
				}else if (status==5) {
					if (Garrison_LabelIdx==0) {
						garrison_itemlen = 0;
					}
				}
			}

		}
	}
	static byte cityfiefReqType;
	static int pageMax,pageCur;
	/**城邦id号*/
	static long[] edge_city_Id;
	/**城邦名称*/
	static String[] edge_city_Name;
	/**城邦规模*/
	static byte[] edge_city_Scale;
	/**城邦x坐标*/
	static short[] edge_city_x;
	/**城邦y坐标*/
	static short[] edge_city_y;
	/**城邦旗帜*/
	static String[] edge_city_flag;
	/**城邦的征税比例*/
	static byte[] edge_city_rate;
	/**天赋类型*/
	static byte[] edge_city_talenttype;
	/**加成*/
	static byte[] edge_city_talentVal;
	/**城邦通商度*/
	static int[] edge_city_trafficVal;
	/**城邦通商度上限*/
	static int[] edge_city_trafficMaxVal;
	/**城邦防御值*/
	static int[] edge_city_defend;
	/**城邦防御值上限*/
	static int[] edge_city_defendMax;
	/**城邦土地数量上限*/
	static int[] edge_city_fiefMax;
	/**城邦土地数量*/
	static int[] edge_city_fiefNum;
	/**城邦武将上限*/
	static short[] edge_city_geMax;
	/**城邦武将数量*/
	static short[] edge_city_geNum;
	/**城邦城主*/
	static String[] edge_city_king;
	/**城主等级*/
	static byte[] edge_city_kinglevel;
	/**所属国家*/
	static String[] edge_city_country;
	/**天炮数*/
	private static int[] edge_city_turret;
	/**天炮上限*/
	private static int[] edge_city_turretMax;
	static void reqEdgeCitys(){
		PacketBuffer.addSendPacket((short)5490, new byte[0]);
	}
	public static void reqEdgeCitysResult(String buffer){
		// This reply has no leading result byte and starts directly with the city count.
		byte len = BaseIO.readByte(buffer);
		edge_city_Id = new long[len];
		edge_city_Scale = new byte[len];
		edge_city_Name = new String[len];
		edge_city_x = new short[len];
		edge_city_y = new short[len];
		edge_city_rate = new byte[len];
		edge_city_talenttype = new byte[len];
		edge_city_talentVal = new byte[len];
		edge_city_trafficVal = new int[len];
		edge_city_trafficMaxVal = new int[len];
		edge_city_defend = new int[len];
		edge_city_defendMax = new int[len];
		edge_city_fiefMax = new int[len];
		edge_city_fiefNum = new int[len];
		edge_city_geMax = new short[len];
		edge_city_geNum = new short[len];
		edge_city_king = new String[len];
		edge_city_kinglevel = new byte[len];
		edge_city_country = new String[len];
		edge_city_flag = new String[len];

		edge_city_turret = new int[len];
		edge_city_turretMax = new int[len];

		// The read order follows the wire layout, not the field declarations. Turret values come
		// right after defence, and each count (fiefNum, geNum) comes before its maximum.
		// Reordering these reads would shift every later field.
		for(int i = 0;i < len;i++){
			edge_city_Id[i] = BaseIO.readLong(buffer);
			edge_city_Scale[i] = BaseIO.readByte(buffer);
			edge_city_Name[i] = BaseIO.readUTF(buffer);
			edge_city_x[i] = BaseIO.readShort(buffer);
			edge_city_y[i] = BaseIO.readShort(buffer);
			edge_city_rate[i] = BaseIO.readByte(buffer);
			edge_city_talenttype[i] = BaseIO.readByte(buffer);
			edge_city_talentVal[i] = BaseIO.readByte(buffer);
			edge_city_trafficVal[i] = BaseIO.readInt(buffer);
			edge_city_trafficMaxVal[i] = BaseIO.readInt(buffer);

			edge_city_defend[i] = BaseIO.readInt(buffer);
			edge_city_defendMax[i] = BaseIO.readInt(buffer);

			edge_city_turret[i] = BaseIO.readInt(buffer);
			edge_city_turretMax[i] = BaseIO.readInt(buffer);

			edge_city_fiefNum[i] = BaseIO.readInt(buffer);
			edge_city_fiefMax[i] = BaseIO.readInt(buffer);

			edge_city_geNum[i] = BaseIO.readShort(buffer);
			edge_city_geMax[i] = BaseIO.readShort(buffer);

			edge_city_king[i] = BaseIO.readUTF(buffer);
			edge_city_kinglevel[i] = BaseIO.readByte(buffer);
			edge_city_country[i] = BaseIO.readUTF(buffer);
			edge_city_flag[i] = BaseIO.readUTF(buffer);
			//跳过未使用的字段
			BaseIO.readShort(buffer);
			BaseIO.readLong(buffer);
		}
		// The garrison panel is rebuilt only when its label 2 tab is open. Otherwise the data is
		// just stored.
		if (Garrison_LabelIdx==2) {
			garrison_itemlen = edge_city_Id.length;
			initGarrisonMenuPanel();
		}
	}
	/**请求国家玩家列表 */
	public static void reqEnemyCountryList(int type){
		// The name list is cleared before sending, so it stays null until the reply arrives.
		enemyCountry_name = null;
		BaseIO.openDos("reqEnemyCountryList");
		BaseIO.writeByte("reqEnemyCountryList", (byte)type);
		byte[] sendData = BaseIO.dos2DataArray("reqEnemyCountryList");
		BaseIO.closeDos("reqEnemyCountryList");
		PacketBuffer.addSendPacket((short)5456, sendData);
	}
	/**敌方国家名称*/
	static String[] enemyCountry_name;
	/**敵方国家国王头衔*/
	static String[] enemyCountry_title;
	/**国家的城邦数量*/
	static short[] enemyCountry_citynum;
	public static void reqEnemyCountryListResult(String buffer){
		// pageMax and pageCur are shared by several list replies. Here they are read as bytes,
		// while the city fief reply reads them as ints.
		pageMax = BaseIO.readByte(buffer);
		pageCur = BaseIO.readByte(buffer);
		byte length = BaseIO.readByte(buffer);
		enemyCountry_name = new String[length];
		enemyCountry_title = new String[length];
		enemyCountry_citynum = new short[length];
		for (int i = 0; i < length; i++) {
			enemyCountry_name[i] = BaseIO.readUTF(buffer);
			enemyCountry_title[i] = BaseIO.readUTF(buffer);
			enemyCountry_citynum[i] = BaseIO.readShort(buffer);
		}
		// Only label 0 of the capture panel is refreshed by this reply.
		if (capture_Labelidx==0) {
			Captur_Country_itemlen = enemyCountry_name.length;
			initCapturePanelCountry();
		}
	}
	static int capture_Labelidx;
	static int Captur_Country_itemlen;
	/**
	 * 请求敌方国家的城邦列表
	 * @param CountryName 国家
	 * @param page 页数
	 */
	public static void reqEnemyCountryCityList(String CountryName,int page){
		BaseIO.openDos("reqEnemyCountryCityList");
		BaseIO.writeByte("reqEnemyCountryCityList", (byte)1);
		BaseIO.writeUTF("reqEnemyCountryCityList", CountryName);
		BaseIO.writeByte("reqEnemyCountryCityList", (byte)page);
		byte[] sendData = BaseIO.dos2DataArray("reqEnemyCountryCityList");
		BaseIO.closeDos("reqEnemyCountryCityList");
		PacketBuffer.addSendPacket((short)5458, sendData);
	}
	/**敌方城邦名称*/
	static String[] enemyCity_name;
	static byte[] enemyCity_scale;
	static short[] enemyCity_x,enemyCity_y;
	static short[] enemyCity_fiefNum;
	/**敌方国家*/
	static String enemyCity_country;
	static String enemyCity_flag;
	public static void reqEnemyCountryCityListResult(String buffer){
		int type = BaseIO.readByte(buffer);
		// The country name and flag come before the paging bytes and the city entries.
		if (type==0) {
			enemyCity_country = BaseIO.readUTF(buffer);
			enemyCity_flag = BaseIO.readUTF(buffer);
			pageMax = BaseIO.readByte(buffer);
			pageCur = BaseIO.readByte(buffer);
			byte len = BaseIO.readByte(buffer);
			enemyCity_name = new String[len];
			enemyCity_scale = new byte[len];
			enemyCity_x = new short[len];
			enemyCity_y = new short[len];
			enemyCity_fiefNum = new short[len];
			for (int i = 0; i < len; i++) {
				enemyCity_name[i] = BaseIO.readUTF(buffer);
				enemyCity_scale[i] = BaseIO.readByte(buffer);
				enemyCity_x[i] = BaseIO.readShort(buffer);
				enemyCity_y[i] = BaseIO.readShort(buffer);
				enemyCity_fiefNum[i] = BaseIO.readShort(buffer);
			}
			if (capture_Labelidx==0) {
				Captur_Country_itemlen = enemyCity_name.length;
				initCapturePanelCountry();
			}
		}else {
			if (capture_Labelidx==0) {
				// Unlike the other list failures, this one stores -1 rather than 0.
				Captur_Country_itemlen = -1;
			}
		}
	}
	
	/**请求敌方土地列表
	 * @param CityID 城邦id,roleName为空时使用
	 * @param roleName 玩家名称,不为空时按玩家名称请求
	 * */
	public static void reqEnemyFiefList(long CityID,String roleName){
		BaseIO.openDos("reqRoleFiefList");
		BaseIO.writeByte("reqRoleFiefList", (byte)1);
		// A non-null roleName selects lookup by name: flag 1, then the name. An empty string still
		// takes this path. Null sends flag 0 followed by CityID.
		if (roleName!=null) {
			BaseIO.writeByte("reqRoleFiefList", (byte)1);
			BaseIO.writeUTF("reqRoleFiefList", roleName);
		}else {
			BaseIO.writeByte("reqRoleFiefList", (byte)0);
			BaseIO.writeLong("reqRoleFiefList", CityID);
		}
		
		byte[] sendData = BaseIO.dos2DataArray("reqRoleFiefList");
		BaseIO.closeDos("reqRoleFiefList");
		PacketBuffer.addSendPacket((short)4880, sendData);
	}
	/**国王名称*/
	static String revengerfief_kingname;
	/**国家名称*/
	static String revengerfief_countryname;
	/**土地ID*/
	static long[] revengerfief_id;
	/**土地名称*/
	static String[] revengerfief_fiefname;
	/**土地等级*/
	static byte[] revengerfief_level;
	/**城邦名称*/
	static String[] revengerfief_city;
	/**城邦规模*/
	static byte[] revengerfief_scale;
	/**城邦x坐标*/
	static short[] revengerfief_cityx;
	/**城邦y坐标*/
	static short[] revengerfief_cityy;
	public static void reqEnemyFiefListResult(String buffer){
		int type = BaseIO.readByte(buffer);
		// The king and country names are sent once, before the per-fief entries.
		if (type==0) {
			revengerfief_kingname = BaseIO.readUTF(buffer);
			revengerfief_countryname = BaseIO.readUTF(buffer);
			byte len = BaseIO.readByte(buffer);
			revengerfief_id = new long[len];
			revengerfief_fiefname = new String[len];
			revengerfief_level = new byte[len];
			revengerfief_city = new String[len];
			revengerfief_cityx = new short[len];
			revengerfief_cityy = new short[len];
			revengerfief_scale = new byte[len];
			for (int i = 0; i < len; i++) {
				revengerfief_id[i] = BaseIO.readLong(buffer);
				revengerfief_fiefname[i] = BaseIO.readUTF(buffer);
				revengerfief_level[i] = BaseIO.readByte(buffer);
				revengerfief_city[i] = BaseIO.readUTF(buffer);
				revengerfief_scale[i] = BaseIO.readByte(buffer);
				revengerfief_cityx[i] = BaseIO.readShort(buffer);
				revengerfief_cityy[i] = BaseIO.readShort(buffer);
			}
			if (capture_Labelidx==1) {
				Captur_Country_itemlen = revengerfief_fiefname.length;
				initCapturePanelCountry();
			}
		}else {
			if (capture_Labelidx==1) {
				Captur_Country_itemlen = 0;
			}
		}
	}
	/**敌方当前城邦名称(站立在城邦)*/
	static String enemycurCity_name;
	/**敌方当前城邦x坐标*/
	static short enemycurCity_x;
	/**敌方当前城邦y坐标*/
	static short enemycurCity_y;
	/**敌方当前国家名称*/
	static String enemycurCountry_name;
	/**土地ID号*/
	static long[] enemyFief_ID;
	/**土地名称*/
	static String[] enemyFief_name;
	/**土地等级*/
	static byte[] enemyFief_level;
	/**占领土地的城主名称*/
	static String[] enemyFief_ownname;
	/**占领土地的城主等级*/
	static byte[] enemyFief_ownlevel;
	/**土地状态*/
	static byte[] enemyFief_status;
	/**是否被治理*/
	static byte[] enemyFief_npc;
	
	public static void reqEnemyList(){
		PacketBuffer.addSendPacket((short)5472, new byte[0]);
	}
	static String[] revenger_name;
	static byte[] revenger_sex;
	static byte[] revenger_level;
	static String[] revenger_country;
	static String[] revenger_title;
	static byte[] revenger_status;
	static short[] revenger_png;
	/**
	 * Each enemy entry is name, sex, level, country, title, status and portrait short, in that
	 * order.
	 */
	public static void reqEnemyListResult(String buffer){
		byte len = BaseIO.readByte(buffer);
		revenger_name = new String[len];
		revenger_sex = new byte[len];
		revenger_level = new byte[len];
		revenger_country = new String[len];
		revenger_title = new String[len];
		revenger_status = new byte[len];
		revenger_png = new short[len];
		for (int i = 0; i < len; i++) {
			revenger_name[i] = BaseIO.readUTF(buffer);
			revenger_sex[i] = BaseIO.readByte(buffer);
			revenger_level[i] = BaseIO.readByte(buffer);
			revenger_country[i] = BaseIO.readUTF(buffer);
			revenger_title[i] = BaseIO.readUTF(buffer);
			revenger_status[i] = BaseIO.readByte(buffer);
			revenger_png[i] = BaseIO.readShort(buffer);
		}
		// The capture panel is refreshed only while its label 1 tab is open.
		if (capture_Labelidx==1) {
			Captur_Country_itemlen = revenger_name.length;
			initCapturePanelCountry();
		}
	}
	
	//放弃占领的资源
	static void reqGiveUpResource (long sourceId){
		BaseIO.openDos("reqGiveUpResource");
		BaseIO.writeLong("reqGiveUpResource", sourceId);
		byte[] sendData = BaseIO.dos2DataArray("reqGiveUpResource");
		BaseIO.closeDos("reqGiveUpResource");
		PacketBuffer.addSendPacket((short)5494, sendData);
	}
	public static void reqGiveUpResourceResult (String buffer){
		// The leading byte is discarded. Mine.loadMine reads the rest of the buffer, and it must
		// run before the source menu and role tabs are rebuilt so they show the new data.
		BaseIO.readByte(buffer);
		Mine.loadMine(buffer);
		initSourceMenu();
		RoleManager.initTabInfo();
		UtilAPI.setIsTip(false);
	}
	
	static byte Garrison_LabelIdx;
	/**城邦所有者名称*/
	static String expedOwnerName;
	static boolean garrison_selfCity;
	static int garrison_itemlen;
	
	//获取侦察时间与金钱消耗	
	static int detect_money;	//侦察需要花费金钱
	static int detect_time;	//侦察花费的时间
	static String detect_name;
	public static void reqDetectConsume (long fiefId ,int type, long roleId,String name){
		// The name is kept so the consume reply can put it in the confirmation tip.
		detect_name = name;
		BaseIO.openDos("reqDetectConsume");
		BaseIO.writeLong("reqDetectConsume", fiefId);
		BaseIO.writeByte("reqDetectConsume", (byte)type);
		// Type 1 sends roleId directly. Other types add a flag byte: 0 followed by roleId when
		// name is null, 1 followed by the name.
		if (type==1) {
			BaseIO.writeLong("reqDetectConsume", roleId);
		}else {
			if (name==null) {
				BaseIO.writeByte("reqDetectConsume", (byte)0);
				BaseIO.writeLong("reqDetectConsume", roleId);
			}else {
				BaseIO.writeByte("reqDetectConsume", (byte)1);
				BaseIO.writeUTF("reqDetectConsume", detect_name);
			}
		}
		byte[] sendData = BaseIO.dos2DataArray("reqDetectConsume");
		BaseIO.closeDos("reqDetectConsume");
		PacketBuffer.addSendPacket((short)5421, sendData);
	}
	public static void reqDetectConsumeResult (String buffer){
		detect_money = BaseIO.readInt(buffer);
		detect_time = BaseIO.readInt(buffer);
		UtilAPI.setIsTip(false);
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(701, "re_提示侦查目标", new String [][]{{"目标",detect_name},{"数量",""+detect_money},{"时间",""+UtilAPI.secondToClockType(detect_time)},{"目标", detect_name}}), 0);
	}
	
	public static void reqDetect(long fiefId ,int type, long roleId){
		BaseIO.openDos("reqDetect");
		BaseIO.writeLong("reqDetect", fiefId);
		BaseIO.writeByte("reqDetect", (byte)type);
		BaseIO.writeLong("reqDetect", roleId);
		byte[] sendData = BaseIO.dos2DataArray("reqDetect");
		BaseIO.closeDos("reqDetect");
		PacketBuffer.addSendPacket((short)5419, sendData);
	}
	public static void reqDetectResult (String buffer){
		// The int and the first long are skipped. The coin value is applied whether or not the
		// result is 0. Only a non-zero result shows a failure tip.
		byte re = BaseIO.readByte(buffer);
		BaseIO.readInt(buffer);
		BaseIO.readLong(buffer);
		Role.setCoin(BaseIO.readLong(buffer));
		if(re==0){
			UtilAPI.setIsTip(false);
		}else {
			expedResultFailTip(re,"");
		}
	}
	
	//---------------------远征攻占开始--------------------------
	/**
	 * 取得城邦属性加成
	 */
	public static short[] extend_FamousResideAmount;//名士驻地加成
	public static byte extend_FamousResideRate;//名士驻地加成
	public static long[] extend_Awards;//城邦战报(前3条)id
	public static int extend_def;//城防加成
	public static int extend_traffic;//通商加成
	public static int extend_turret;//天炮加成
	//---------------------远征攻占结束--------------------------
	
	public static void reqGetFavoriteSpace() {
		PacketBuffer.addSendPacket((short)5392, new byte[0]);
	}
	public static void reqGetFavoriteSpaceResult(String buffer) {
		flushFavoriteSpace(buffer);
	}

	public static void reqLastAttCityList() {
		PacketBuffer.addSendPacket((short)5378, new byte[0]);
	}
}
