/*
 * Loads a key=value configuration text resource into two parallel arrays, serves lookups by key
 * and wraps single settings in typed getters. loadProperties reads the whole stream through
 * BaseIO. When that yields text, splitPropertiesStream fills propertiesKey and propertiesValue and
 * sets isInit. Every lookup scans linearly, the first matching key wins, and a missing key gives
 * an empty string. The arrays remain null until loading has parsed the file.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

public class Properties {
	/**
	 * 客户端特殊属性：0普通，1体验
	 */
	public static final byte specilAttr_普通 = 0;
	public static final byte specilAtrr_体验 = 1;
	private static final String disName ="defautconfig";
	private static final String path = "/script/defautConfig.properties";
	public static final String splitKey = "\n";
	private static String[]propertiesKey;
	private static String[]propertiesValue;
	
	public static boolean isInit = false;
	private static String perStream = null;
	
	
	public static void loadProperties(){
		BaseIO.openDis(path, disName);
		byte[]bs = BaseIO.dis2ByteArray(disName);
		BaseIO.closeDis(disName);
		// A null string leaves the arrays unset and isInit false.
		perStream = BaseUtil.toString( bs );
		
		if(perStream != null){
			splitPropertiesStream();
		}
	}
	
	private static void splitPropertiesStream(){
		// Lines are split on "\n" only, and a trailing "\r" is trimmed afterwards, so both
		// line-ending styles parse the same way.
		String[]temp = ExtAPI.split(perStream, splitKey);
		if(temp != null && temp.length>0){
			for(int a=0;a<temp.length;a++){
				//去掉行尾的 \r
				if(temp[a].endsWith("\r")){
					temp[a] = temp[a].substring(0,temp[a].length()-1);
				}
			}

			propertiesKey = new String[temp.length];
			propertiesValue = new String[temp.length];

			for(int t=0;t<propertiesKey.length;t++){
				int idx = temp[t].indexOf("=");
				// Splits at the first '=': "a=b=c" gives key "a" and value "b=c". A line with no
				// '=', or one starting with it such as "=x", becomes a whole-line key with an
				// empty value; a blank line becomes an empty key.
				if(idx <= 0){
					propertiesKey[t]=temp[t];
					propertiesValue[t]="";
				}else{
					propertiesKey[t]=temp[t].substring(0,idx);
					propertiesValue[t]=temp[t].substring(idx+1);
				}
			}
		}
		isInit = true;
	}
	
	public static void print(){
		String str;
		if(propertiesKey == null){
			str = "读取配置文件失败";
			BaseUtil.print(str);
			return;
		}
		for(int a=0;a<propertiesKey.length;a++){
			str = propertiesKey[a]+"="+propertiesValue[a];
			BaseUtil.println(str);
		}
	}
	
	public static String getProperty(String key){
		for(int a=0;a<propertiesKey.length;a++){
			if(propertiesKey[a].equals(key)){
				return propertiesValue[a];
			}
		}
		return "";
	}

	/**
	 * 取第一个以 prefix + "." 开头且以 suffix 结尾的键的值
	 */
	public static String getProperty(String prefix,String suffix){
		// Example: prefix "a" and suffix "x" match both "a.b.x" and "a.x"; keys are checked in
		// file order.
		for(int a=0;a<propertiesKey.length;a++){
			if(propertiesKey[a].startsWith(prefix + ".") && propertiesKey[a].endsWith(suffix)){
				return propertiesValue[a];
			}
		}
		return "";
	}

	/**
	 * Changes only the in-memory value. A key that is not already present cannot be added, and the
	 * method returns false.
	 */
	public static boolean setProperty(String key,String value){
		for(int a=0;a<propertiesKey.length;a++){
			if(propertiesKey[a].equals(key)){
				propertiesValue[a] = value;
				return true;
			}
		}
		return false;
	}

	public static String getIntVersion(){
		return getProperty("version.num");
	}
	public static String getFullVersion(){
		return getProperty("version.fullnum");
	}
	
	
	/**
	 * resversion
	 * @return
	 */
	public static String getResVersion(){
		return getProperty("version.res");
	}
	public static String getAssetsVertion() {
		return getProperty("version.assets");
	}
	public static String getMacrosShowType(){
		return getProperty("macros.resType");
	}
	public static String getMacrosType(){
		return getProperty("macros.typeNum");
	}
	
	/**
	 * 非数字时返回1
	 * @return
	 */
	public static int getMacrosResNum(){
		String str = getProperty("macros.resNum");
		if(BaseUtil.isDigital(str)){
			return BaseUtil.intValue(str);
		}
		return 1;
	}
	
	
	/**
	 * 操作系统
	 * @return
	 */
	public static String getMacrosOs(){
		return getProperty("macros.os");
	}
	
	
	/**
	 * 网关
	 * @return
	 */
	public static String getGW(){
		return getProperty("channel.gw");
	}
	
	/**
	 * 退出游戏的网关
	 * @return
	 */
	public static String getExitGW(){
		return getProperty("channel.channelExitNet");
	}
	
	
	/**
	 * j2me 包名
	 * @return
	 */
	public static String getPacketName(){
		return getProperty("packetName.j2me");
	}
	
	/**
	 * 通行证
	 * @return
	 */
	public static String[] getPassportUrl(){
		return ExtAPI.split(getProperty("channel.passport"), ",", true);
	}
	public static void setPassportUrl(String url){
		setProperty("channel.passport", url);
	}
	
	
	/**
	 * 渠道母Id
	 * @return
	 */
	public static String getChannelId(){
		return getProperty("channel.motherId");
	}
	/**
	 * 渠道子Id
	 * @return
	 */
	public static String getChannelSecondId(){
		return getProperty("channel.id");
	}
	/**
	 * 渠道号
	 * @return
	 */
	public static String getChannelNum(){
		return getProperty("channel.num");
	}
	public static boolean setChannelNum(String var){
		return setProperty("channel.num", var);
	}
	
	
	/**
	 * 第三方平台的分享链接
	 * @return
	 */
	public static String getShareLink(){
		return getProperty("packetGame.shareLink");
	}
	
	/**
	 * GAMEKEY
	 * @return
	 */
	public static String GetGameKey( ) {
		String gameKey = getProperty("gameKey");
		
		String str = "diwang.sanguo";
		// An empty result, which is also what a missing key gives, falls back to the built-in
		// default string.
		if(gameKey == null || gameKey.equals("")){
			gameKey = str;
		}
		return gameKey;
	}
	
	/**
	 * 客户端特殊属性：0普通，1体验
	 * @return
	 */
	public static byte getClientSpecilAttr(){
		String clientSpecilAttr = getProperty("channel.specilAttr");
		if(clientSpecilAttr == null || clientSpecilAttr.equals("")){
			return specilAttr_普通;
		}else{
			// Digits are cast to byte, so "300" becomes 44; an empty or non-numeric value gives 0.
			if(BaseUtil.isDigital(clientSpecilAttr)){
				return (byte)BaseUtil.intValue(clientSpecilAttr);
			}
			return specilAttr_普通;	
		}
	}

}
