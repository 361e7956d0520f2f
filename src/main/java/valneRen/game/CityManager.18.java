package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class CityManager
{
    //状态常量
    static int STATUS_MAINMENU	= 0;		//主界面
    /**
     * Each status is one more than the previous, so MAINMENU..QUITTIP run 0..7; inserting a
     * constant shifts every later value.
     */
    static int STATUS_INFO		= STATUS_MAINMENU+1;
    static int STATUS_GARRISON	= STATUS_INFO+1;				//驻防
    static int STATUS_PLAYER		= STATUS_GARRISON+1;
    static int STATUS_NEIGHBOR	= STATUS_PLAYER+1;				//邻城
    static int STATUS_MANEGE		= STATUS_NEIGHBOR+1;				//管理信息
    static int STATUS_CHAGECITY	= STATUS_MANEGE+1;				//切换城池
    
    static int STATUS_QUITTIP		= STATUS_CHAGECITY+1;
    
	static int status = STATUS_MAINMENU;
	
	static byte City_Scale;
	static long City_ID;
	static String City_Name;
	static String City_king;
	static String City_flag;
	static int City_defend=0;
	static int City_defendMax=0;
	static int City_traffic=0;
	static int City_trafficMax=0;
	private static int City_turretNum=0;
	private static int City_turretMax=0;
	static int[] neighborCity_defend=null;
	static int[] neighborCity_defendMax=null;
	static int[] neighborCity_traffic=null;
	static int[] neighborCity_trafficMax=null;
	private static int[] neighborCity_turret=null;
	private static int[] neighborCity_turretMax=null;	
	//固定加成
	static int []fix_defends=null;
	static int []fix_traffics=null;
	static int fix_attDefAdd=0;
	private static int []fix_turrets=null;
	//图腾相关
	private static short City_totemId;
	private static long City_toTemLeftTime;

	/* 图腾变化相关 */
	private static short[] neighborCity_totemId = null;
	private static long[] neighborCity_totemLeftTime = null;
	private static int status_totem_change;
    private static short targetNewTotemId = 0;
    private static long nowCheckCityId = 0;
    private static short nowCheckCityTotemId = 0;
    private static long nowCheckTotemLeftTime = 0;
	
	static long Fief_fiefid;
	static byte Fief_ExpType;
    
    static long cityId = 0;
    static long[] neighborCity_IDs = null;
	static int ItemListIDx=0;
	static int statusCity;
	//公告
	static String announce;
    /**	申请城池的状态*/
    static byte ApplyFiefStatus;
    
    /**	申请的城池*/
    static long applyCityId;
    static boolean yielSuccess = false;
	
	public static boolean isReqPoint = false;
	static boolean isBattle = false;
	
	static long campaignTime = 0L;
	static int campaignStatus = -1;

	static short[][] supporterHeadIds;
	//是否已初始化资助列表
 	static boolean isAccssSupportReq;

	public static void reqModifyNoticeResult(String result) {
		// Reads must follow the reply layout: success byte first, then CityId and Notice only when
		// it is 0.
		byte Suc = BaseIO.readByte(result);			//byte	成功(0)/失败(非0)
		// The waiting tip is cleared first so a failure tip can replace it.
		UtilAPI.setIsTip(false);
		if (Suc == 0) {
			long CityId = BaseIO.readLong(result);	//CityId:Long
			announce = BaseIO.readUTF(result);		//Notice:UTF
			valneRen.data.City.setNotice(CityId, announce);
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(304, "di_提示公告失败", null));
		}
	}

    /**
     * The city is sent by name when cityName is non-null (flag 1), otherwise by id (flag 0), never
     * both. pageNo and max are cut to a byte, so values above 127 wrap negative.
     */
    static void reqRepair(long cityId, String cityName, int pageNo,int max, long indexValue){
    	// 城池驻防列表请求
    	BaseIO.openDos("reqCityGarrisonList");
		if (cityName != null) {
			BaseIO.writeByte("reqCityGarrisonList", (byte)1);
			BaseIO.writeUTF("reqCityGarrisonList", cityName); // 城池名
		} else {
			BaseIO.writeByte("reqCityGarrisonList", (byte)0);
			BaseIO.writeLong("reqCityGarrisonList", cityId); // CityId:Long
		}
		BaseIO.writeByte("reqCityGarrisonList", (byte)pageNo); // 分页号
		BaseIO.writeByte("reqCityGarrisonList", (byte)max); // 每页返回最大记录数
		BaseIO.writeLong("reqCityGarrisonList", indexValue); // 查询起始索引标识

		// The bytes must be taken before the stream is closed.
		byte[] bytes = BaseIO.dos2DataArray("reqCityGarrisonList");
		BaseIO.closeDos("reqCityGarrisonList");

		PacketBuffer.addSendPacket((short) 4868, bytes);
    }
    
    static void reqRepairRank(int bType, int indexPage){
    	// 城市资助排行榜
    	BaseIO.openDos("reqRepairRank");
		BaseIO.writeByte("reqRepairRank", (byte)bType);	//RankType:Byte
		// The start index is cut to a short, so it must stay within 32767.
		BaseIO.writeShort("reqRepairRank", (short)indexPage);//要查询的起始索引位置
		byte[] bytes = BaseIO.dos2DataArray("reqRepairRank");
		BaseIO.closeDos("reqRepairRank");

		PacketBuffer.addSendPacket((short) 4870, bytes);
    }
    
    /**
     * One totem change is pushed to every cache that holds it: the checked city, the common city,
     * neighbours, friends and the world map. The parameter hides the field of the same name.
     */
    public static void resetAllCityTotemInfo(long nowCheckCityId, short totemId, long totemLeftTime) {
		resetCityTotemInfo(totemId, totemLeftTime);			//当前城
		resetComCityTotemInfo(totemId, totemLeftTime);		//公共
		resetConnectCityTotem(nowCheckCityId, totemId, totemLeftTime);//邻城
		FriendManage.resetRoleCityTotem(nowCheckCityId, totemId, totemLeftTime);
		World.resetCityTotemInfo(nowCheckCityId, totemId, totemLeftTime);
	}
    
    /**
	 * 重置公告按钮
	 * @param Flags 0-修改公告/返回；1-确定/取消
	 */
	static void resetAnnounceCmd(int Flags){
		int MainBarWid = UIHandler.NewSUIMainBakPos[2];
		String[] NewCmdsName = {
			"announce_repair","announce_return","announce_sure","announce_cancel"
		};
		
		// Both buttons share this width, so the right one is placed at left + MainBarWid - Width,
		// e.g. 10 + 220 - 60 = 170.
		int Width = UtilAPI.getButtonWidth(40);
        // The old group is destroyed first so the rebuilt one holds only the pair for Flags.
        CommandList.destroy("announce", true);
        
        Command.newCmd(NewCmdsName[0],40,2848,2848,"",Width);
        Command.newCmd(NewCmdsName[1],40,2547,2547,"",Width);
        Command.newCmd(NewCmdsName[2],40,2570,2570,"",Width);
        Command.newCmd(NewCmdsName[3],40,2569,2569,"",Width);
        	
        // Buttons are added only when the group was newly created; a Flags value other than 0 or 1
        // leaves it empty.
        if (CommandList.newCmdGroup("announce") == 0) {
        	int y = UIHandler.NewBtnY;
        	if (Flags == 0) {
				CommandList.addGroupCmd("announce", NewCmdsName[0], UIHandler.NewSUIMainBakPos[0], y);
				CommandList.addGroupCmd("announce", NewCmdsName[1], UIHandler.NewSUIMainBakPos[0] + MainBarWid - Width, y);
			} else if (Flags == 1) {
				CommandList.addGroupCmd("announce", NewCmdsName[2], UIHandler.NewSUIMainBakPos[0], y);
				CommandList.addGroupCmd("announce", NewCmdsName[3], UIHandler.NewSUIMainBakPos[0] + MainBarWid - Width, y);
			}
        }
	}
	
	/**
	 * Neighbour arrays run parallel to neighborCity_IDs. In each Fix array, index 0 is the current
	 * value and index 1 the maximum. Nothing changes when there is no neighbour list or the id is
	 * absent.
	 */
	public static void resetCityConnectFix(long connectCityId, int[] Fix_defends, int[] Fix_traffics, int[] Fix_turrets) {
		if (neighborCity_IDs == null) {
			return;
		}

		for (int i = 0; i < neighborCity_IDs.length; i++) {
			if (connectCityId == neighborCity_IDs[i]) {
				neighborCity_defend[i] = Fix_defends[0];
				neighborCity_defendMax[i] = Fix_defends[1];
				neighborCity_traffic[i] = Fix_traffics[0];
				neighborCity_trafficMax[i] = Fix_traffics[1];
				neighborCity_turret[i] = Fix_turrets[0];
				neighborCity_turretMax[i] = Fix_turrets[1];
				// Only the first matching neighbour is updated.
				return;
			}
		}
	}
	
	public static void resetCityTotemInfo(short totemId, long totemLeftTime) {
		nowCheckCityTotemId = totemId;
		nowCheckTotemLeftTime = totemLeftTime;
	}
	
	/**
	 * Read order is the packet layout: id, level byte, coin, food, time and upgrade-to-time ints,
	 * type byte, effect int.
	 */
	static void resetCityTraitInfo(String sourceStream) {
		long resCityId = BaseIO.readLong(sourceStream);
		valneRen.data.City.setTraitEffectLevel(resCityId, BaseIO.readByte(sourceStream));
		valneRen.data.City.setTraitEffectNextCoinNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectNextFoodNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectNextTimeNeed(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitEffectUpgradeToTime(resCityId, BaseIO.readInt(sourceStream));
		valneRen.data.City.setTraitType(resCityId, BaseIO.readByte(sourceStream));
		valneRen.data.City.setTraitEffect(resCityId, BaseIO.readInt(sourceStream));
	}
	
	/**
	 * Index 0 is the current value, index 1 the maximum.
	 */
	public static void resetComCityFix(int[] defends, int[] traffics, int[] turrets) {
		City_defend=defends[0];
		City_defendMax=defends[1];
		City_traffic=traffics[0];
		City_trafficMax=traffics[1];
		City_turretNum = turrets[0];
		City_turretMax = turrets[1];
	}
	
	public static void resetComCityTotemInfo(short totemId, long totemLeftTime) {
		City_totemId = totemId;
		City_toTemLeftTime = totemLeftTime;
	}
	
	/**
	 * Unlike resetCityConnectFix, every entry with a matching id is updated. The totem arrays must
	 * be at least as long as neighborCity_IDs.
	 */
	public static void resetConnectCityTotem(long nowCheckCityId, short totemId, long totemLeftTime) {
		if (neighborCity_IDs != null) {
			for (int i = 0; i < neighborCity_IDs.length; i++) {
				if (nowCheckCityId == neighborCity_IDs[i]) {
					neighborCity_totemId[i] = totemId;
					neighborCity_totemLeftTime[i] = totemLeftTime;
				}
			}
		}
	}
	
	/**
	 * Commands are reset only when the expedition action type has changed since the last call.
	 */
	public static void resetFiefInfoCMD() {
		byte expeditionLevelByFiefIdAndCityId = (byte)ArmyAction.getExpeditionActTypeByAimTypeAndAimId(1, Fief_fiefid);
		if (expeditionLevelByFiefIdAndCityId != Fief_ExpType) {
			Fief_ExpType = expeditionLevelByFiefIdAndCityId;
			// Type 7 and every other type pass the two detect commands to resetCmd in opposite
			// order.
			if (Fief_ExpType == 7) {
				CommandList.resetCmd("comfief", "comfief_detect", "comfief_detecting");
			} else {
				CommandList.resetCmd("comfief", "comfief_detecting", "comfief_detect");
			}
		}
	}
	
	/**
	 * The arrays are stored by reference, so later changes by the caller show through.
	 */
	public static void resetFixAtr(int[] defends, int[] traffics, int[] turrets, int attDefAdd) {
		fix_defends=defends;
		fix_traffics=traffics;
		fix_attDefAdd=attDefAdd;
		fix_turrets = turrets;
	}
	
	public static void run(){
		// An open tip takes every frame and blocks status dispatch until it returns 0.
		if(UtilAPI.isTip){
			int status = UtilAPI.runComTip();
			if(status == 0){
				UtilAPI.isTip = false;
			}
			return;
		}

		// 城池数据已更新但找不到当前城池时，提示城池被攻
		if(valneRen.data.City.isUpdated() && valneRen.data.City.getIdx(cityId) < 0){
			if(!yielSuccess){
				status = STATUS_QUITTIP;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(187, "di_提示城池被攻", null), 1);
				return;
			}else{
				yielSuccess = false;
			}
			
		}
		if (status == STATUS_QUITTIP){
			// Any non-negative tip result leaves the page.
			if(UtilAPI.runComTip()>=0){
				PageMain.invokeReturn();
			}
		}else if (status == STATUS_MAINMENU){
			runMainMenu();						//主菜单界面
		}else if (status == STATUS_INFO){
			if (runInfo()==0){
				status = STATUS_MAINMENU;			
			}
		}else if (status == STATUS_GARRISON){
			if (FiefManager.runGarrison()==0){
				setStatus(STATUS_MAINMENU);
			}
		}else if (status == STATUS_PLAYER){
			if (runPlayer()==0){
				status=STATUS_MAINMENU;
			}
		}else if (status == STATUS_NEIGHBOR){
			if (runNeighber()==0){				//邻城
				status=STATUS_MAINMENU;
			}
		}else if (status == STATUS_MANEGE){
			if(runManage()==0){				//管理界面
				status=STATUS_MAINMENU;
			}
		}else if(status==STATUS_CHAGECITY){
			int ret=FiefManager.runComListChoose();
			if(ret==0){
				status=STATUS_MAINMENU;
			}else if(ret==1){
				// A result of 1 means details must be fetched from the network first; 0 means they
				// are loaded and the switch happens at once.
				int ret2 = valneRen.data.City.isDetailLoaded(FiefManager.City_IDs[FiefManager.ItemListIDx]);
				//请求联网更新
				if(ret2 == 1){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
					reqCityInfo(0, FiefManager.City_IDs[FiefManager.ItemListIDx], null);
					setReqCityInfoType(0);
				}else if(ret2 == 0){
					init();
					setCurCity(FiefManager.City_IDs[FiefManager.ItemListIDx]);
				}
			}
		}else if(status == 77){
			int ret = UtilAPI.runComTip();
			if(ret == 0){
				BaseInput.clearState();				
				CommandList.destroy();
				Command.destroy();
				PageMain.invokeReturn();
			}
		}
	}
	
	// 资助列表
	static int AccessSupportIDx = 0;// 1:返回
	static int Support_sel = 0;
	static int[] AccessReturnButton;
	
	static int runAccessSupportList() {
		// Returns 0 for the return button, 1 for a confirmed list item or when runNewSUIReturn
		// gives 0, and -1 while the page is still running.
		int result = 1;
		if (UIHandler.runNewSUIReturn() != 0) {
			// 资助数据到达后初始化列表
			if (supporterHeadIds != null && supporterHeadIds[0] != null && !isAccssSupportReq) {
				valneRen.game.CityManager.initAccessItemListSB();
				isAccssSupportReq = true;
			}
			
			Support_sel = valneRen.game.comUI.ItemList.getSelectIdx("AccessSupportList");
			
			int status = UtilAPI.runButtonSelect();
			boolean sure = false;
			
			if (status == 0) {
				if (BaseInput.isPointerAction(1, AccessReturnButton[0],
						AccessReturnButton[1], AccessReturnButton[2],
						AccessReturnButton[3])) {
					AccessSupportIDx = 1;
					UtilAPI.initButtonSelect(AccessReturnButton[0],
							AccessReturnButton[1], AccessReturnButton[2],
							AccessReturnButton[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					AccessSupportIDx = 1;
					UtilAPI.initButtonSelect();
				}
				if (AccessSupportIDx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (AccessSupportIDx == 1)
							AccessSupportIDx = 0;
						BaseInput.clearState();
					} else if(BaseInput.isSingleKeyPressed(65536)) {
						sure = true;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(2)) {
						if(AccessSupportIDx==1)
							AccessSupportIDx = 0;
						BaseInput.clearState();
					}
				}
				
				ItemListIDx = valneRen.game.comUI.ItemList.runItemList("AccessSupportList", 3);
				if(valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") != 0){
					// runItemList codes: 10000 + index confirms an item (10002 gives item 2); the
					// item count means the focus moved past the end and is clamped; -1 moves focus
					// to the return button; -(index + 100) selects without confirming (-103 gives
					// 3).
					if (ItemListIDx >= 10000) {
						ItemListIDx -= 10000;
						sure = true;
						AccessSupportIDx = 0;
					} else if (ItemListIDx == valneRen.game.comUI.ItemList.getItemNum("AccessSupportList")) {
						ItemListIDx = valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") - 1;
						if (ItemListIDx == valneRen.game.comUI.ItemList.getItemNum("AccessSupportList") - 1)
							AccessSupportIDx = 0;
					} else if (ItemListIDx == -1) {
						ItemListIDx = 1;
						AccessSupportIDx = 1;
					} else if (ItemListIDx <= -100) {
						ItemListIDx = -ItemListIDx - 100;
						AccessSupportIDx = 0;
					}
				}
			}
			// The hourglass shows until the list has been built.
			if(!isAccssSupportReq)UtilAPI.showHourGlass();
			// A button-select result of 2 counts as a confirm.
			if (sure || status == 2) {
				if (AccessSupportIDx == 1)
					return 0;
				if (AccessSupportIDx == 0)
					return result;
			}
			result = -1;
		}
		return result;
	}
	
	public static int runApplyFief(){
		// ApplyFiefStatus 0 shows city info and 1 shows the entry confirm; any other value keeps
		// the page running.
		return ApplyFiefStatus == 0 ? runInfoApplyFief() : ApplyFiefStatus == 1 ? runApplyFiefInto() : -1;
	}
	
	/**
	 * 确认后进入申请城池的领地
	 */
	public static int runApplyFiefInto() {
		int status = UtilAPI.runComTip();
		if (status == 0) {
			long[] fiefIDs = Fief.getFiefs(applyCityId);
			// With no fief list, -1 is passed as the fief id.
			World.enterFief(-1, fiefIDs != null ? fiefIDs[0] : -1L);
		} else if (status == 1) {
			return 0;
		}
		return -1;
	}
	
	static void runCampaign() {
		// The refresh is requested once when the campaign time is reached; zeroing campaignTime
		// keeps it from repeating every frame.
		if (campaignStatus != -1 && campaignTime > 0 && campaignTime <= PageMain.getCurTime()) {
			reqCityOwnerCampaignInfo(cityId, null);
			campaignTime = 0;
		}
	}
	
	private static int runChangeTotem() {
		//图腾更改确认
		int pageReturn = 0;
		// Returns 1 after the change request is sent, 0 on cancel, and -1 while waiting or when no
		// confirm is open.
		if (status_totem_change == 1) {
			int totemResult = UtilAPI.runComTip();
			if (totemResult == 0) {
				reqCityTotemCtrl(nowCheckCityId, 3, targetNewTotemId, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
				return 1;
			} else if (totemResult == 1) {
				return pageReturn;
			}
		}
		return -1;
	}

	/**
	 * Returns -1 to stay on the city page; other values come from the sub-page or leave it.
	 */
	static int runCity() {
		// 城池信息
		int pageReturn = 0;
		
		if(isReqPoint){
			UtilAPI.showHourGlass();
		}
		
		if(UtilAPI.isTip){
			int status = UtilAPI.runComTip();
			if(status == 0){
				UtilAPI.isTip = false;
			}
			return -1;
		}
		
		if (statusCity == 2) {// 出征
			int doExped2 = Expedition.runExped();
			// Both a finished expedition (0) and an aborted one (-100) rebuild the city view.
			if (doExped2 == pageReturn || doExped2 == -100) {
				initCity();
			}
		} else if (statusCity == 0) {// 显示城池数据
			return runKingCityInfo();
		} else if (statusCity == 16) {
			int expedStatus = Expedition.runAttackInfo();
			if (expedStatus == -100) {
				return pageReturn;
			} else if (expedStatus == 0) {
				Expedition.initExped(Expedition.GetExpeditonIds(), 0, City_ID,
						City_Name, City_king);
				statusCity = 2;
			} else if (expedStatus == 1) {
				statusCity = 3;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247, "di_联网侦查信息", null));
				Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID,City_Name);
			} else if (expedStatus == 2) {
				if (isBattle) {
					ArmyActionManage.enterFight(City_ID, 3);
				} else {
					Expedition.ReqAddFavoriteSpace(1, City_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}
			}
		} else if (statusCity == 3) {// 侦查耗费提示中
			int status = UtilAPI.runComTip();
			if (status == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239, "di_联网请求侦查", null));
				Expedition.reqDetect(Expedition.fiefId, 0, City_ID);
				initCity();
			} else if (status == 1) {
				initCity();
			}
		} else if (statusCity == 5) {
			int friendStatus = FriendManage.runKing();
			if (friendStatus == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 6) {// 申请城池
			int status = runApplyFief();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 7) {// 选择领地
			int comtype = FiefManager.runComListChoose();
			if (comtype == 0) {
				statusCity = 0;
				initKingCityInfo();
			} else if (comtype == 1) {
				statusCity = 8;
				int tIdx = FiefManager.ItemListIDx;
				initFief(Expedition.enemycurCity_name, City_Scale,
						Expedition.enemycurCity_x, Expedition.enemycurCity_y,
						Expedition.enemycurCountry_name, City_flag,
						Expedition.enemyFief_name[tIdx],
						Expedition.enemyFief_ownname[tIdx],
						Expedition.enemyFief_ownlevel[tIdx],
						Expedition.enemyFief_npc[tIdx],
						Expedition.enemyFief_ID[tIdx],
						Expedition.enemyFief_level[tIdx],
						Expedition.enemyFief_status[tIdx]);
			}
		} else if (statusCity == 8) {// 领地界面
			int status = runFief();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 9) {
			return runManageExple();
		} else if (statusCity == 10) {
			int doExped = runCountryCoolec();
			return doExped;
		} else if (statusCity == 11) {
			return runCountryCoolectSure();
		} else if (statusCity == 12) {
			return runElection();
		} else if (statusCity == 13) {
			return runDretination();
		} else if (statusCity == 14) {
			int status = runFix();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			}
		} else if (statusCity == 17) {
			// 国家详情
			int status = CountryManager.runCountryDetail();
			if (status == 0) {
				statusCity = 0;
				initKingCityInfo();
			} else if (status == 1) {
				return pageReturn;
			}
		} else if (statusCity == 19) {
			// Same as state 16, except -100 goes back to the city info instead of leaving the
			// page.
			int expedStatus = Expedition.runAttackInfo();
			if (expedStatus == -100) {
				statusCity = 0;
			} else if (expedStatus == 0) {
				Expedition.initExped(Expedition.GetExpeditonIds(), 0, City_ID,
						City_Name, City_king);
				statusCity = 2;
			} else if (expedStatus == 1) {
				statusCity = 3;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247, "di_联网侦查信息", null));
				Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID,City_Name);
			} else if (expedStatus == 2) {
				if (isBattle) {
					ArmyActionManage.enterFight(City_ID, 3);
				} else {
					setExport(1);
					Expedition.ReqAddFavoriteSpace(1,City_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}
			}
		} else if (statusCity == 20) {
			int status = RoleManager.runComPanel();
			if (status == 1) {
				Expedition.ReqAddFavoriteSpace(1,City_ID, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(248, "di_联网取消收藏1", null));
			} else if (status == 0) {
				statusCity = 0;
			}
		} else if (statusCity == 21) {
			int status = UIHandler.runComPop();
			if (status == 0) {
				statusCity = 0;
			} else if (status == 1) {
				UtilAPI.initComTip("0");
			} else if (status == 2) {
				UtilAPI.initComTip("1");
			}
		} else if (statusCity == 22) {
			// 提示后进入城池领地
			int status = UtilAPI.runComTip();
			if (status == 0) {
				World.enterFief(-1, Fief.getFiefs(City_ID)[0]);
			} else if (status == 1) {
				return pageReturn;
			}
		} else if (statusCity == 23) {
			if (runCityTotem() == 0) {
				statusCity = 0;
			}
		} else if (statusCity == 24) {
			if (Treasure.runDetail_byCity() == 0)
				statusCity = 0;
		}
	    return -1;
	}
	
}
