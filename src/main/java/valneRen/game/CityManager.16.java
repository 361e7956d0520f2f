package valneRen.game;
import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

public class CityManager
{static		int			CityGeneralList					= 0;

	static int statusCity;
    private static short City_totemId;
    private static long City_toTemLeftTime;
    static String CountryResultStr = "";
	
	static int				CountryCResu;
	static int				CurCollectNum;
	static int				MaxCollectNum;
	static long				CurCoin;
	static long				MaxCoin;
	static long				CurFood;
	static long				MaxFood;
	static boolean			isCountryCoolectSuc;
	static int				FiefStyle;
	static short			City_x;
	static short			City_y;
	static byte				City_rate;
	static byte				City_talentType;
	static byte				City_talentVal;
	static byte				City_Scale;
	static int				City_traffic;
	static int				City_trafficMax;
	static int				City_defend;
	static int				City_defendMax;
	private static int		City_turretNum;
	private static int		City_turretMax;
	static int				City_fiefNum;
	static int				City_fiefMax;
	static int				City_garrisonNum;
	static int				City_garrisonMax;
	static long				City_ID;
	static String			City_Name;
	static String			City_king;
	static String			City_country;
	static String			City_flag;
	static String			City_annoice;
	static byte				City_kinglevel;

	static int CityFief_curpage ;
	static int CityFief_maxpage ;
	
	
		static long[] CityFief_fiefid = new long[0];
		static String[] CityFief_fiefname;
		static byte[] CityFief_fieflevel;
		static String[] CityFief_king;
		static byte[] CityFief_kinglevel;
		static byte[] CityFief_kingNpc;
		static byte[] CityFief_fiefstatus;
		
	static String CityFief_cityname;				//所在城名
	static String CityFief_country;
	static short CityFief_cityx;
	static short CityFief_cityy;
		

	
	static int reqCityInfoType = -1;
	/**
	 * When cityName is non-null the server gets marker byte 1 and the name; otherwise it gets
	 * marker 0 and the id. The result is set to -1 only after packet 4888 is queued.
	 */
	public static void reqCityInfo(int infoType,long cityId,String cityName){
		setReqCityInfoExport((byte)0);
		BaseIO.openDos("reqCityInfo");
		if(cityName != null){
			BaseIO.writeByte("reqCityInfo", (byte)1);
			BaseIO.writeUTF("reqCityInfo", cityName);
		}else{
			BaseIO.writeByte("reqCityInfo", (byte)0);
			BaseIO.writeLong("reqCityInfo", cityId);
		}
		BaseIO.writeByte("reqCityInfo", (byte)infoType);
		byte[]	data=BaseIO.dos2DataArray("reqCityInfo");
		BaseIO.closeDos("reqCityInfo");
		PacketBuffer.addSendPacket((short)4888, data);
        setReqCityResult(-1);
   }
	/**
	 * 返回玩家请求城池信息返回值  
	 * @param dis	payload   城池基本信息和城池实力信息
	 */
	public static void reqCityInfoResult(String dis){
		if(PageMain.getStatus() != 71){                
			// A first byte of 1 means the city does not exist, and the result is set to 1;
			// otherwise the result is 0.
			if(BaseIO.readByte(dis)==1){//1 城池不存在
				//	设置系统提示
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", (String[][]) null));
                setReqCityResult(1);
			}else{
				UtilAPI.setIsTip(false);
                setReqCityResult(0);
				// The second byte selects the payload format. 0 means the data goes through
				// City.flushCity and is then dispatched on reqCityInfoType. Any other value is
				// read inline, but only when the type is 1.
				if(BaseIO.readByte(dis) == 0){
					long cityId=valneRen.data.City.flushCity(dis);
					if(reqCityInfoType == 0){
						init();
						setCurCity(cityId);
						PageMain.setStatus(10);
					}else if(reqCityInfoType == 1){
						UtilAPI.setIsTip(false);
						City_ID = cityId;
                        City_Scale= (byte)valneRen.data.City. getType(City_ID);
                        City_Name=valneRen.data.City.getNames(City_ID);
						City_x = (short) valneRen.data.City. getCoordinateXs (City_ID);
						City_y = (short) valneRen.data.City. getCoordinateYs (City_ID);
						City_rate = (byte)valneRen.data.City. getTaxRates (City_ID);
						City_talentType = (byte)valneRen.data.City. getTraitType (City_ID);
						City_talentVal = (byte)valneRen.data.City. getTraitEffect (City_ID);
						// The traffic, defence and turret getters return a pair: index 0 is the
						// current value and index 1 the maximum.
						City_traffic = valneRen.data.City. getTraffics (City_ID)[0];
						City_trafficMax = valneRen.data.City. getTraffics (City_ID)[1];
						City_defend = valneRen.data.City. getDefences (City_ID)[0];
						City_defendMax = valneRen.data.City. getDefences (City_ID)[1];
						City_fiefNum = (short) valneRen.data.City. getfiefNums (City_ID);
						City_fiefMax = (short) valneRen.data.City. getfiefNumsMax (City_ID);
						// The owner label has the form owner(level + suffix). For example, owner
						// "A" at level 5 gives "A(5" followed by the level sentence and ")".
						City_king = valneRen.data.City. getCityOwners (City_ID)+"("+valneRen.data.City. getCityOwnerLevel (City_ID)+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null)+")";
						City_kinglevel= (byte)valneRen.data.City. getCityOwnerLevel (City_ID);
                        // Country name and flag come from Country, not from the per-city cache.
                        City_country = Country.getName();
                        City_flag = Country.getFlagTitle();
						City_garrisonNum = valneRen.data.City. getgarrisonNums (City_ID);
						City_garrisonMax = valneRen.data.City. getgarrisonNumsMaxs (City_ID);
						City_annoice = valneRen.data.City. getNotices (City_ID);
						City_turretNum=valneRen.data.City. getTurrets (City_ID)[0];
						City_turretMax=valneRen.data.City. getTurrets (City_ID)[1];
						City_totemId = valneRen.data.City.getCityTotemId(City_ID);
                        City_toTemLeftTime = valneRen.data.City.getCityTotemLeftTime(City_ID);
						initCity();
						init();
						setCurCity(City_ID);
						PageMain.setStatus(10);
					}else if(reqCityInfoType == 2){
						RoleManager.prostatus=22;
						PageMain.setStatus(10);
						init();
						setCurCity(RoleManager.city_sel);
						setMainMenuPanel(4);
					}else if(reqCityInfoType == 3){
						City_ID = cityId;
						valneRen.data.City.getIdx(City_ID);
						Expedition.initGarrisonCityInfoData(City_ID, valneRen.data.City. getNames (City_ID), (byte)valneRen.data.City. getType (City_ID), 
								(byte)valneRen.data.City. getTraitType (City_ID), (byte)valneRen.data.City. getTraitEffect (City_ID), (short)valneRen.data.City. getCoordinateXs (City_ID), 
								(short)valneRen.data.City. getCoordinateYs (City_ID), (short)valneRen.data.City.  getfiefNumsMax (City_ID), 
								(short)valneRen.data.City. getfiefNums (City_ID), Country.getName(), Country.getFlagTitle(),
								valneRen.data.City. getCityOwners (City_ID), 
								(short)valneRen.data.City. getCityOwnerLevel (City_ID), valneRen.data.City. getgarrisonNums (City_ID), valneRen.data.City. getgarrisonNumsMaxs (City_ID),
								valneRen.data.City. getDefences (City_ID)[0], 
								valneRen.data.City. getTraffics (City_ID)[0]);
						UIHandler.isDrawAlph=true;
						Expedition.initGarrisonInfo();
						Expedition.statusGarrison=2;
					}
				}else if(reqCityInfoType == 1){
					//开始解析城池实力信息
					UtilAPI.setIsTip(false);
					// This reads the inline strength format. Fields must be read in exactly the
					// server's order: garrison counts are shorts here, while turret and fief
					// counts are ints.
					City_ID = BaseIO.readLong(dis);
					City_Scale= BaseIO.readByte(dis);
					City_Name=BaseIO.readUTF(dis);
					City_x = BaseIO.readShort (dis);
					City_y = BaseIO.readShort (dis);
					City_rate = BaseIO.readByte (dis);
					City_talentType = BaseIO.readByte (dis);
					City_talentVal = BaseIO.readByte (dis);
					City_traffic = BaseIO.readInt(dis);
					City_trafficMax = BaseIO.readInt(dis);
					City_defend = BaseIO.readInt(dis);
					City_defendMax = BaseIO.readInt(dis);
					City_turretNum=BaseIO.readInt(dis);
					City_turretMax=BaseIO.readInt(dis);
					City_fiefNum = BaseIO.readInt(dis);
					City_fiefMax = BaseIO.readInt(dis);
					City_garrisonNum = BaseIO.readShort (dis);
					City_garrisonMax = BaseIO.readShort (dis);
					City_king = BaseIO.readUTF (dis);
					City_kinglevel = BaseIO.readByte (dis);
                    City_country = BaseIO.readUTF(dis);
                    City_flag = BaseIO.readUTF(dis);
					City_totemId = BaseIO.readShort(dis);
                    City_toTemLeftTime = BaseIO.readLong(dis);
					initCity();
					setCityIsShow(1);
				}
			}
			reqCityInfoType = -1;
		}
	}
	/**
	 * A flag byte of 1 reloads only the city base info, leaving the collect fields and statusCity
	 * unchanged. Otherwise three byte counters and four long totals are stored and statusCity
	 * becomes 10.
	 */
	public static void reqCityCountryCollectInfoResult(String dis){
		UtilAPI.isTip = false;
		if(BaseIO.readByte(dis) == 1){
			valneRen.data.City.loadCityBaseInfo(dis);
		}else{
			int countryCResu=BaseIO.readByte(dis);
			int curCollectNum=BaseIO.readByte(dis);
			int maxCollectNum=BaseIO.readByte(dis);
			long curCoin=BaseIO.readLong(dis);
			long maxCoin=BaseIO.readLong(dis);
			long curFood=BaseIO.readLong(dis);
			long maxFood=BaseIO.readLong(dis);
			CountryCResu = countryCResu;
			CurCollectNum = curCollectNum;
			MaxCollectNum = maxCollectNum;
			CurCoin = curCoin;
			MaxCoin = maxCoin;
			CurFood = curFood;
			MaxFood = maxFood;
			statusCity = 10;
			initCountrycoolce() ;
		}
	}
	/**
	 * The success flag and message come before the format byte. Player and country resource totals
	 * are updated only when that byte is not 1. A null message is replaced by the success or
	 * failure sentence.
	 */
	public static void reqCityCountryCollectResult(String dis){
		boolean isSuc = BaseIO.readBoolean(dis);
		String msg = BaseIO.readUTF(dis);
		if(BaseIO.readByte(dis) == 1){
			valneRen.data.City.loadCityBaseInfo(dis);
		}else{
			long coin = BaseIO.readLong(dis);
			long food = BaseIO.readLong(dis);
			long countryCoin = BaseIO.readLong(dis);
			long countryFood = BaseIO.readLong(dis);

			Role.setCoin(coin);
			Role.setFood(food);
			Country.setCountryCoin(countryCoin);
			Country.setCountryFood(countryFood);
		}
		isCountryCoolectSuc = isSuc;
		CountryResultStr = msg;
		if(CountryResultStr == null){
			if(isCountryCoolectSuc){
				CountryResultStr = SentenceExtraction.getSentenceByTitle(324, "di_\u63d0\u793a\u5f81\u6536\u6210\u529f", (String[][]) null);
			}else{
				CountryResultStr = SentenceExtraction.getSentenceByTitle(325, "di_\u63d0\u793a\u5f81\u6536\u5931\u8d25", (String[][]) null);
			}
		}
	}
	/**
	 * Sends packet 4896 with the city selector followed by the fief id.
	 */
	static void reqCityFiefExpel(long cityId,String cityName,long fiefId){
		BaseIO.openDos("reqCityFiefExpel");
		if(cityName != null){
			BaseIO.writeByte("reqCityFiefExpel", (byte)1);
			BaseIO.writeUTF("reqCityFiefExpel", cityName);
		}else{
			BaseIO.writeByte("reqCityFiefExpel", (byte)0);
			BaseIO.writeLong("reqCityFiefExpel", cityId);
		}
		BaseIO.writeLong("reqCityFiefExpel", fiefId);
		byte[]	data=BaseIO.dos2DataArray("reqCityFiefExpel");
		BaseIO.closeDos("reqCityFiefExpel");
		PacketBuffer.addSendPacket((short)4896, data);
	}
	/**
	 * Result codes 0 and -1 to -6 each show their own sentence; any other code shows no tip.
	 * isReqPoint is cleared in every case.
	 */
	public static void reqCityFiefExpelResult(String dis){
		//设置系统提示
		UtilAPI.isTip = false;
		int state = BaseIO.readByte(dis);
		if(state == 0){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(305, "di_\u63d0\u793a\u9a71\u9010\u5c01\u5730", (String[][]) null));
		}else if(state == -1){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(312, "di_\u63d0\u793a\u5206\u914d\u5c01\u5730", (String[][]) null));
		}else if(state == -2){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", (String[][]) null));
		}else if(state == -3){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(313, "di_\u63d0\u793a\u7a7a\u95f2\u5c01\u5730", (String[][]) null));
		}else if(state == -4){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", (String[][]) null));
		}else if(state == -5){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(315, "di_\u63d0\u793a\u57fa\u5730\u9a71\u9010", (String[][]) null));
		}else if(state == -6){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(316, "di_\u63d0\u793a\u65e0\u9a71\u9010\u4ee4", (String[][]) null));
		}
		RoleManager.isReqPoint = false;
	}
	/**
	 * A leading 0 byte comes before the city selector, and the page number follows as an int;
	 * packet 4864.
	 */
	public static void reqCityFiefList(long cityId,String cityName,int page){
		BaseIO.openDos("reqCityFiefList");
		BaseIO.writeByte("reqCityFiefList", (byte)0);
		if(cityName != null){
			BaseIO.writeByte("reqCityFiefList", (byte)1);
			BaseIO.writeUTF("reqCityFiefList", cityName);
		}else{
			BaseIO.writeByte("reqCityFiefList", (byte)0);
			BaseIO.writeLong("reqCityFiefList", cityId);
		}
		BaseIO.writeInt("reqCityFiefList", page);
		byte[]	data=BaseIO.dos2DataArray("reqCityFiefList");
		BaseIO.closeDos("reqCityFiefList");
		PacketBuffer.addSendPacket((short)4864, data);
	}
	public static void reqCityFiefListResult(String dis){
		if(BaseIO.readByte(dis)==0){//解析返回值
			CityFief_cityname=BaseIO.readUTF(dis);
			CityFief_cityx=BaseIO.readShort(dis);
			CityFief_cityy=BaseIO.readShort(dis);
			CityFief_country=BaseIO.readUTF(dis);
			CityFief_maxpage=BaseIO.readInt(dis);
			CityFief_curpage=BaseIO.readInt(dis);
			FiefManager.pageMax = CityFief_maxpage;
			FiefManager.curPage = CityFief_curpage;
			// The count is a signed byte, so one page holds at most 127 fiefs. Every per-fief
			// array is reallocated at this size on each successful reply.
			byte num=BaseIO.readByte(dis);
			CityFief_fiefid = new long[num];
			CityFief_fiefname = new String[num];
			CityFief_king = new String[num];
			CityFief_kinglevel = new byte[num];
			CityFief_kingNpc = new byte[num];
			CityFief_fieflevel = new byte[num];
			CityFief_fiefstatus = new byte[num];
			RoleManager.FiefNum = num;
			for(int i=0;i<num;i++){
				CityFief_fiefid[i] =BaseIO.readLong(dis);
				CityFief_fiefname[i] =BaseIO.readUTF(dis);
				CityFief_fieflevel[i] =BaseIO.readByte(dis);
				CityFief_king[i] =BaseIO.readUTF(dis);
				CityFief_kinglevel [i] =BaseIO.readByte(dis);
				CityFief_fiefstatus [i] =BaseIO.readByte(dis);
				//状态值加100表示领主为NPC
				if(CityFief_fiefstatus[i] >=100){
					CityFief_fiefstatus[i] -= 100;
					CityFief_kingNpc[i] = 1;
				}
			}
			UtilAPI.setIsTip(false);
			// FiefStyle decides which screen takes the list: 0 opens the expel panel, 1 the choose
			// list, 2 refreshes the expel panel. Any other value only stores the data.
			if(FiefStyle == 0){
				RoleManager.prostatus = 30;
				RoleManager.initExpelFiel();
			}else if(FiefStyle == 1){
				FiefManager.initComListChoose(0, 1); 
		        UIHandler.isDrawAlph=true;
			}else if(FiefStyle == 2){
				RoleManager.fulishExpelFiel();
			}
		}else{ //失败
			//设置系统提示
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(137, "di_\u63d0\u793a\u6ca1\u6709\u57ce\u6c60", (String[][]) null));
		}
		// Cleared on both success and failure, so another list request can be sent.
		RoleManager.isExpelFiefReq = false;
	}
	public static void reqCityForceExpel(long cityId,String cityName,long generalId){
		BaseIO.openDos("reqCityForceExpel");
		if(cityName != null){
			BaseIO.writeByte("reqCityForceExpel", (byte)1);
			BaseIO.writeUTF("reqCityForceExpel", cityName);
		}else{
			BaseIO.writeByte("reqCityForceExpel", (byte)0);
			BaseIO.writeLong("reqCityForceExpel", cityId);
		}
		BaseIO.writeLong("reqCityForceExpel", generalId);
		byte[]	data=BaseIO.dos2DataArray("reqCityForceExpel");
		BaseIO.closeDos("reqCityForceExpel");
		PacketBuffer.addSendPacket((short)4882, data);
	}
	/**
	 * The garrison list follows the result byte and is refreshed before the result is checked,
	 * whatever the outcome.
	 */
	public static void reqCityForceExpelResult(String dis){
		byte count = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(count == 0){ 
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(305, "di_\u63d0\u793a\u9a71\u9010\u5c01\u5730", (String[][]) null));
			RoleManager.prostatus=60;
			RoleManager.initGarriManage();
		}else{
			UtilAPI.initComTip(count==-1?SentenceExtraction.getSentenceByTitle(306, "di_\u63d0\u793a\u6ca1\u6709\u519b\u961f", (String[][]) null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", (String[][]) null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(308, "di_\u63d0\u793a\u9a71\u9010\u5931\u8d25", (String[][]) null):"")));
		}
	}
	public static void reqCityForceRecall(long cityId,String cityName,long generalId){
		BaseIO.openDos("reqCityForceRecall");
		if(cityName != null){
			BaseIO.writeByte("reqCityForceRecall", (byte)1);
			BaseIO.writeUTF("reqCityForceRecall", cityName);
		}else{
			BaseIO.writeByte("reqCityForceRecall", (byte)0);
			BaseIO.writeLong("reqCityForceRecall", cityId);
		}
		BaseIO.writeLong("reqCityForceRecall", generalId);
		byte[]	data=BaseIO.dos2DataArray("reqCityForceRecall");
		BaseIO.closeDos("reqCityForceRecall");
		PacketBuffer.addSendPacket((short)4884, data);
	}
	/**
	 * On 0, a general record follows the garrison list and is loaded into list 0.
	 */
	public static void reqCityForceRecallResult(String dis){
		byte count = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(count == 0){ 
			General. loadGeneral(0, dis);
		}else{
			UtilAPI.initComTip(count==-1?SentenceExtraction.getSentenceByTitle(309, "di_\u63d0\u793a\u65e0\u6b64\u519b\u961f", (String[][]) null)
					:(count==-2?SentenceExtraction.getSentenceByTitle(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", (String[][]) null)
					:(count==2?SentenceExtraction.getSentenceByTitle(310, "di_\u63d0\u793a\u53ec\u56de\u5931\u8d25", (String[][]) null):"")));
		}
	}
	/**
	 * The count is cast to a byte while every id is still written, so the count matches the ids
	 * only for arrays shorter than 256.
	 */
	public static void reqCityGarrison(long cityId,String cityName,long[] generals){
		BaseIO.openDos("reqCityGarrison");
		if(cityName != null){
			BaseIO.writeByte("reqCityGarrison", (byte)1);
			BaseIO.writeUTF("reqCityGarrison", cityName);
		}else{
			BaseIO.writeByte("reqCityGarrison", (byte)0);
			BaseIO.writeLong("reqCityGarrison", cityId);
		}
		BaseIO.writeByte("reqCityGarrison", (byte)generals.length);
		for(int i = 0; i < generals.length; i++)
			BaseIO.writeLong("reqCityGarrison", generals[i]);
		byte[]	data=BaseIO.dos2DataArray("reqCityGarrison");
		BaseIO.closeDos("reqCityGarrison");
		PacketBuffer.addSendPacket((short)4886, data);
	}
	/**
	 * The nation is sent as one byte; packet 4866.
	 */
	static void reqCityGarrisonList(long cityId,String cityName,int nation){
		BaseIO.openDos("reqCityGarrisonList");
		if(cityName != null){
			BaseIO.writeByte("reqCityGarrisonList", (byte)1);
			BaseIO.writeUTF("reqCityGarrisonList", cityName);
		}else{
			BaseIO.writeByte("reqCityGarrisonList", (byte)0);
			BaseIO.writeLong("reqCityGarrisonList", cityId);
		}
		BaseIO.writeByte("reqCityGarrisonList", (byte)nation);
		byte[]	data=BaseIO.dos2DataArray("reqCityGarrisonList");
		BaseIO.closeDos("reqCityGarrisonList");
		PacketBuffer.addSendPacket((short)4866, data);
	}
	/**
	 * On success the city id, permission byte and garrison list are read; on failure the garrison
	 * list is emptied. The garrison panel opens only when CityGeneralList is 0.
	 */
	public static void reqCityGarrisonListResult(String dis){
		if(BaseIO.readByte(dis)==0){
			// Java evaluates arguments left to right, so the city id long is read from the stream
			// before the permission byte.
			valneRen.data.City. setShowResidePermission (BaseIO.readLong(dis),BaseIO.readByte(dis));
			flushGarrisonList(dis);
		}else{
			FiefManager.garrisonGenerals = new long[0];
		}
		UtilAPI.setIsTip(false);
		if(CityGeneralList == 0){
			RoleManager.prostatus = 60;
			RoleManager.initGarriManage();
		}
	}
	/**
	 * On type 0, each reported general found in list 0 gets the status byte that follows its id.
	 */
	public static void reqCityGarrisonResult(String dis){
		byte type = BaseIO.readByte(dis);
		flushGarrisonList(dis);
		UtilAPI.setIsTip(false);
		if(type == 0){
			byte count = BaseIO.readByte(dis);
			for(int i = 0; i < count; i++){
				long generalId = BaseIO.readLong(dis);
				int index = General.getIdx(0, generalId);
				if(index >= 0)
					General.setStatus(0, index, BaseIO.readByte(dis));
			}
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(311, "di_\u63d0\u793a\u9a7b\u9632\u5931\u8d25", (String[][]) null));
		}
	}
}
