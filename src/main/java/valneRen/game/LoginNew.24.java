package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.channel.XUCZB;
import valneRen.game.channel.ZhangQuIOS;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class LoginNew {
	public static byte STATUS= 0;
	static long tempRoleId;
	static String tempName="";
	public static long[]chooseRole_ID;// 角色索引级
	public static short[]chooseRole_Head;// 头像
	public static String[] chooseRole_Name; // 角色名字
	public static byte[] chooseRole_LV; // 等级
	public static String[]chooseRole_CountryName; //国家名字
	public static String[]chooseRole_CountryFlag; //国家旗帜
	public static int curPlayerIdx;//默认玩家角色索引
	public static long lastLoginTime= 0;//上次登录时间
	public static  String[] preC_Name; // 角色名字
	public static long[] preC_ids;// 角色索引级
	public static int[] preC_head;// 头像
	public static String[] preC_countryNm; //国家名字
	public static String[] preC_flag; //国家旗帜
	public static byte[] preC_level; // 等级
	public static String[][] targetName; //服务器名称
	static String[][] targetKey;//服务器码
	static String[][] targetId; //服务器id
	static String[][] targetURL; //服务器地址
	static String[][] resourceURL; //服务器资源下载地址
	static String[][][] resPaths; //服务器不同平台资源路径
	static byte[][] targetStatus; //服务器状态
	static String[][] clientUpdateURL;// 客户端更新地址
	
	static String server_title;
	
	public static short[]LoginPos;
	public static String[] annoice_title;
	
	private static String acnoiceDetail = "acnoiceDetail";
	public static byte isAutoConfigNet =-1;
	
	/**最新版本**/
	static int[][] lastClientVersion;
	/**最小版本**/
	static int[][] miniClientVersion;
	/*******选服界面******/
	static int target_Idx;
	static int servicechoose;
	
	static String lastLoginService="";

	/**切服主流程**/
	static int ChooseServiceMainIdx;
		static String LoginItemList = "loginitemlist";
		/**切服角色原始索引对应的服务id**/
		static int[][] shiftSer_idx;
		/**切服列表**/
		static String[] changeSurStr;
		/**切服可用列表**/
		static int ChangeSurCount,ChangeSurRealCount;
		
		/**检测角色是否包含返回结果**/
		static int checkIsHaveCharacterState=-1;
	
	public static int partition_choosed_state;//0-已统一，1-正维护，2-已人满
	public static int partition_choosed_Itmelist;
	public static int partition_choosed_Tab;
	public static int partition_choosed_MainIdx;
	public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
	
	static boolean isReqAccount=false;
	
	/** 帐号列表中是否显示BingTip提示 **/
	static boolean isBingTip =false;
	static String BingTip = "";
	
	static void resetBeginList(){
		
	}

	/** 刷新帐号列表 */
	static void resetAccountList() {
		ItemList.delAllItem(LoginItemList);
		int InfoSize = UIHandler.FontH -2;
		ItemList.newItemList(LoginItemList, LoginPos);
		/* 最上面 */
		ItemList.addItem(LoginItemList, InfoSize);
		if (isBingTip) {
			if(BasePaint.getStringWidth(BingTip) > (LoginPos[2] -5)){
				ItemList.addItem(LoginItemList, InfoSize*2);
			}
		}
		ItemList.addItem(LoginItemList, InfoSize);
		ItemList.addItem(LoginItemList, InfoSize);
		for (int i = 0; i < annoice_title.length; i++) {
			ItemList.addItem(LoginItemList, (InfoSize+5));
		}
		isReqAccount =false;
	}
	
	/** 记录检查资源更新的时间 */
	private static void resetNotUpdateRourceTime() {
		BaseIO.openDos("checkUpdateResource");
		BaseIO.writeLong("checkUpdateResource", BaseUtil.getCurTime());
		byte[] data = BaseIO.dos2DataArray("checkUpdateResource");
		BaseIO.closeDos("checkUpdateResource");
		BaseIO.openRms("checkUpdateResource");
		BaseIO.setRecord("checkUpdateResource", 1, data);
		BaseIO.closeRms("checkUpdateResource");
	}
	
	/** 登录基础信息返回 */
	public static void respLoginBaseinfo(String s) {
		UtilAPI.isTip = false;
		byte result = BaseIO.readByte(s);
		String msg = BaseIO.readUTF(s);
		PacketBuffer.setsessionID(BaseIO.readLong(s));
		String countryName;
		long countryId;
		if (result == 0) {
			lastLoginTime = BaseIO.readLong(s);
			if (GameDef.getVersion() < 1420613) {
				curPlayerIdx = BaseIO.readByte(s);
			} else {
				curPlayerIdx = BaseIO.readInt(s);
			}
			int roleLen = BaseIO.readInt(s);
			chooseRole_ID = new long[roleLen];
			chooseRole_Head = new short[roleLen];
			chooseRole_Name = new String[roleLen];
			chooseRole_LV = new byte[roleLen];
			chooseRole_CountryName = new String[roleLen];
			chooseRole_CountryFlag = new String[roleLen];
			for (int i = 0; i < roleLen; i++) {
				chooseRole_ID[i] = BaseIO.readLong(s);
				chooseRole_Head[i] = BaseIO.readShort(s);
				chooseRole_Name[i] = BaseIO.readUTF(s);
				chooseRole_LV[i] = BaseIO.readByte(s);
				chooseRole_CountryName[i] = BaseIO.readUTF(s);
				chooseRole_CountryFlag[i] = BaseIO.readUTF(s);
			}
			if (checkIsHaveCharacterState != -1) {
				checkIsHaveCharacterState = 1;
				return;
			}
			countryName = "";
			countryId = -1L;
		} else if (result == 100) {
			if (checkIsHaveCharacterState != -1) {
				checkIsHaveCharacterState = 2;
				return;
			}
			countryId = BaseIO.readLong(s);
			countryName = BaseIO.readUTF(s);
		} else {
			countryName = "";
			countryId = -1L;
		}
		if (getReqBaseInfoExport() == 1) {
			if (ChooseServiceMainIdx == 2) {
				if (targetKey != null && targetKey[0] != null && targetKey[0].length >= 1) {
					int targetIdx = LoginNew.target_Idx;
					if (targetIdx == 0) {
						targetIdx = 1;
					} else if (targetIdx == 1) {
						if (targetId[0].length <= 0) {
							targetIdx = 2;
						} else {
							targetIdx = 0;
						}
					}
					setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, targetIdx,
							ChooseServiceMainIdx, miniClientVersion[0][0], lastClientVersion[0][0], targetURL[0][0],
							resourceURL[0][0], resPaths[0][0], targetStatus[0][0], clientUpdateURL[0][0]);
					setLoginChooseSer(targetName[0][0], LoginNew.servicechoose, targetIdx, ChooseServiceMainIdx);
				}
			} else if (ChooseServiceMainIdx == 0 || ChooseServiceMainIdx == 1) {
				int serviceChoose = LoginNew.servicechoose;
				int targetIdx = LoginNew.target_Idx;
				if (targetIdx == 0) {
					targetIdx = 1;
				} else if (targetIdx == 1) {
					if (targetId[0].length <= 0) {
						targetIdx = 2;
					} else {
						targetIdx = 0;
					}
				}
				setAutoPartition(targetKey[targetIdx][serviceChoose], targetId[targetIdx][serviceChoose],
						targetName[targetIdx][serviceChoose], serviceChoose, targetIdx, ChooseServiceMainIdx,
						miniClientVersion[targetIdx][serviceChoose], lastClientVersion[targetIdx][serviceChoose],
						targetURL[targetIdx][serviceChoose], resourceURL[targetIdx][serviceChoose],
						resPaths[targetIdx][serviceChoose], targetStatus[targetIdx][serviceChoose],
						clientUpdateURL[targetIdx][serviceChoose]);
				setLoginChooseSer(targetName[targetIdx][LoginNew.servicechoose], LoginNew.servicechoose, targetIdx,
						ChooseServiceMainIdx);
			}
		}
		if (result == 0) {
			tempName = chooseRole_Name[curPlayerIdx];
			tempRoleId = chooseRole_ID[curPlayerIdx];
			initRoleData(lastLoginTime, chooseRole_ID[curPlayerIdx], chooseRole_Head[curPlayerIdx], lastLoginService,
					chooseRole_Name[curPlayerIdx], chooseRole_LV[curPlayerIdx], chooseRole_CountryName[curPlayerIdx],
					partition_choosed_name);
			STATUS = 4;
			initLoginMain();
			if (chooseRole_ID.length == 1) {}
		} else if (result == 100) {
			if (partition_choosed_state >= 0 && partition_choosed_state < 3) {
				if (partition_choosed_state == 0) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1637, "re_提示已统一",
							new String[][]{{"服务名", partition_choosed_name}}));
				} else if (partition_choosed_state == 1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1635, "re_提示正维护",
							new String[][]{{"服务名", partition_choosed_name}}));
				} else if (partition_choosed_state == 2) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1636, "re_提示已人满",
							new String[][]{{"服务名", partition_choosed_name}}));
				}
				initServiceMain();
				setServiceExport((byte) 3);
				STATUS = 5;
			} else {
				STATUS = 3;
				initCreateRoleMain();
				ServiceReSet();
				setCreateRoleChooseSer(partition_choosed_name, partition_choosed_Itmelist, partition_choosed_Tab,
						partition_choosed_MainIdx);
				setCreateRoleChooseCoun(countryName, countryId);
				autoCombinRole();
				LoadPassportLogin("bakload", 0, 0);
			}
		} else if (result == 6) {
			STATUS = 8;
			initActivityAccount();
		} else if (result == 7) {
			initServiceMain();
			setServiceExport((byte) 3);
			STATUS = 5;
		} else {
			initServiceMain();
			setServiceExport((byte) 3);
			STATUS = 5;
			UtilAPI.initComTip(result == -104
					? SentenceExtraction.getSentenceByTitle(1638, "di_提示版本不配", null) : msg);
		}
	}
	
	private static int askToOpenMusicState = 0;
	public static int run() {
		runLoginBak();
		int state = -1;
		
		if (isAutoConfigNet >= 0) {
			isAutoConfigNet++;
			if (isAutoConfigNet >= 5) {
				int result = BaseIO.httpConfig(GameDef.getHttpConfigUrl());
				if (result == -1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1618, "di_\u63d0\u793a\u5931\u8d25\u76f4\u8fde", null));
				}
				isAutoConfigNet = -1;
			}
			return state;
		} else if (isAutoConfigNet == -1) {
				if (askToOpenMusicState < 2) {
					if (askToOpenMusicState == 0) {
						askToOpenMusicState = 1;
						UtilAPI.initComBigTip("是否开启游戏音乐？", 0);
						GameManager.getGameSet(2);
					} else {
						int musicState = UtilAPI.runComTip();
						if (musicState != -1) {
							askToOpenMusicState = 2;
							GameManager.setGameSet(2, musicState);
							GameManager.setGameSet(15, musicState == 1 ? 3 : 1);
							MusicUseList.MusicSetVolumeUtil(0, 100);
							MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
						}
					}
					BaseInput.clearKeyEvent();
					BaseInput.clearState();
				}
		}else {
			BaseInput.clearKeyEvent();
			BaseInput.clearState();
		}
		
		/**注册界面**/
		if (STATUS == 2) {
			state = runRegeditMain();
			gotoRegeditNext(state);
			if (Properties.getChannelSecondId().startsWith("zhangqu")) {
				ZhangQuIOS.runRegedit();
			}
		} else if (STATUS == 1) {
			state = runBeginMain();
			int loginlogs = runSDKLogin();
			if (Properties.getChannelSecondId().equals("UCZBIOS")
					|| Properties.getChannelSecondId().equals("UCDWSGIOS")) {
				if (state == 3) {
					UCZBIOS.ucLogin();
				} else {
					if (loginlogs == -100) {
						gotoBeginNext(loginlogs);
					} else {
						gotoBeginNext(state);
					}
				}
			} else if (state == 3) {
				XUCZB.ucLogin();
			} else {
				gotoBeginNext(state);
			}
		} else if (STATUS == 3) {
			state = runCreateRoleMain();
			gotoCreateNext(state);
		} else if (STATUS == 4) {
			state = runLoginMain();
			gotoLoginNext(state);
		} else if (STATUS == 5) {
			// 切服/换服

			/** 切服主流程 */
			state = LoginNew.runServiceMain();
			if (state == 9) {
				PageMain.exitGame();
			} else {
				gotoServiceNext(state);
			}
		} else if (STATUS == 6) {
			state = LoginNew.runCountryMain();
			gotoCountryNext(state);
		} else if (STATUS == 7) {
			state = LoginNew.runPasswordMain();
			gotoPasswordNext(state);
		} else if (STATUS == 8) {
			// 活动帐号登陆
			int res = runActivityAccount();
			if (res == 0) {
				STATUS = 5;
				LoginNew.setServiceExport((byte) 3);
				initServiceMain();
			} else if (res == 1) {
				STATUS = 5;
				LoginNew.setServiceExport((byte) 3);
				initServiceMain();
			}
		} else if (STATUS == 9) {
			// 选角
			state = runChallengeMain();
			return state;
		} else if (STATUS == 10) {
			state = runGameSetMain();
			gotoGameSet(state);
		}else if (STATUS == 11) {
			return runPersonChangeSMain();
		}
		return -1;
	}
	
	public static int runAcnoiceDetailList(){
		int result = -1;
		String val = CommandList.run(acnoiceDetail,3);
		
		if(val.endsWith("2")){
			result = 0;
		}else{
			InfoPanel.run("acnoicedetaillist",3);
		}
		return result;
	}
	public static void reqShiftServerRoleResult(String s) {
		String[] list = ExtAPI.split(s, "`");
		if (list != null && list.length > 0) {
			if (list[0].equals("1"))
			{
				int roleLen = BaseUtil.intValue(list[1]);
				preC_ids = new long[roleLen];
				preC_Name = new String[roleLen];
				preC_head = new int[roleLen];
				preC_level = new byte[roleLen];
				preC_countryNm = new String[roleLen];
				preC_flag = new String[roleLen];
				int index = 2;
				for (int i = 0; i < roleLen; i++) {
					preC_ids[i] = BaseUtil.longValue(list[index++]);
					preC_Name[i] = list[index++];
					preC_level[i] = (byte) BaseUtil.intValue(list[index++]);
					preC_head[i] = BaseUtil.intValue(list[index++]);
					
					preC_countryNm[i] = null;
					preC_flag[i] = null;
					
				}

				shiftSer_idx = new int[1][];
				
				int targetSer_len = BaseUtil.intValue(list[index++]);
				
				/**切服目标列表**/
				ChangeSurCount = targetSer_len;
				ChangeSurRealCount = 0;
				changeSurStr = new String[targetSer_len];
				String[] changeSurRealStr = new String[targetSer_len];
				int matchCount = 0;
				
				for (int i = 0; i < targetSer_len; i++) {
					String sur = list[index++];
					changeSurStr[i]=sur;
					changeSurRealStr[i]=sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
						matchCount++;
						break;
						}					
					}
					
				}
				shiftSer_idx[0]= new int[targetSer_len];
				for(int i=0;i<targetSer_len;i++){
					shiftSer_idx[0][i]=-1;
				}
				
				for(int i=0;i<matchCount;i++){// 再确定目标服务器在配置表出现的位置
					for(int j=0;j<targetKey[2].length;j++){
						if(changeSurRealStr[i].equals(targetKey[2][j])){
						shiftSer_idx[0][i] = j;
						break;
						}					
					}
				}
				
				server_title = list[index++];
				initChallengeMain();
				STATUS = 9;
				UtilAPI.setIsTip(false);
			} else if (list[0].equals("2")) {
				int roleLen = BaseUtil.intValue(list[1]);
				preC_ids = new long[roleLen];
				preC_Name = new String[roleLen];
				preC_head = new int[roleLen];
				preC_level = new byte[roleLen];
				preC_countryNm = new String[roleLen];
				preC_flag = new String[roleLen];
				int index = 2;
				for (int i = 0; i < roleLen; i++) {
					preC_ids[i] = BaseUtil.longValue(list[index++]);
					preC_Name[i] = list[index++];
					preC_level[i] = (byte) BaseUtil.intValue(list[index++]);
					preC_head[i] = BaseUtil.intValue(list[index++]);

					preC_countryNm[i] = null;
					preC_flag[i] = null;
				}

				shiftSer_idx = new int[2][];
				int canSur = BaseUtil.intValue(list[index++]);
				int canSurCount =0;
				String[] canSurStr = new String[canSur];
				for (int i = 0; i < canSur; i++) {
					String sur = list[index++];
					canSurStr[i] = sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
							canSurCount++;
							break;
						}
						
					}
				}
				shiftSer_idx[1]=new int[canSurCount];
				for(int i=0;i<canSur;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(canSurStr[i].equals(targetKey[2][j])){
							shiftSer_idx[1][i] = j;
							break;
						}
					}
				}
				
				int lineSer_len = BaseUtil.intValue(list[index++]);
				String[] targetSerStr = new String[lineSer_len];
				int targetSerCount=0;
				for (int i = 0; i < lineSer_len; i++) {
					String sur = list[index++];
					targetSerStr[i]=sur;
					for(int j=0;j<targetKey[2].length;j++){
						if(sur.equals(targetKey[2][j])){
							targetSerCount++;
							break;
						}
						
					}
				}
				shiftSer_idx[0]= new int[targetSerCount];
				for(int i=0;i<lineSer_len;i++){
					for(int j=0;j<targetKey[2].length;j++){
						if(targetSerStr[i].equals(targetKey[2][j])){
							shiftSer_idx[0][i] = j;
							break;
						}
					}
				}
				
				server_title = list[index++];
				initChallengeMain();
				STATUS = 9;
				UtilAPI.setIsTip(false);
			}

			else {

				if (list.length == 1) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							1530, "di_提示转服失败", null));
				} else if(LoginNew.isVN()){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
							2771, "di_提示转出服无角色", null));
				}else{
					UtilAPI.initComTip(list[1]);
				}

				if(STATUS != 5){
					LoginNew.initServiceMain();
					LoginNew.setServiceExport((byte)3);
					STATUS = 5;
				}
			}
		}else{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(
					1530, "di_提示转服失败", null));
			if(STATUS != 5){
				LoginNew.initServiceMain();
				LoginNew.setServiceExport((byte)3);
				STATUS = 5;
			}
		}
	
	}
}
