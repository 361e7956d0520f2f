package valneRen.game;

//远征
public class Expedition {
	
	/**
	 * Starts at 0, the value of ExpedStatus_ExpedInfo. It is a byte while the status constants are
	 * int. A constant can go into it without a cast only while it fits in -128..127, and every
	 * value below does (the largest is 16).
	 */
	static byte exped_status = 0 ;						// 远征状态   
	
	/**
	 * These values are distinct but leave gaps: 2, 4, 6, 13 and 15 are unused below 16. A new
	 * status needs a value not listed here, because two equal values could not be told apart in
	 * exped_status.
	 */
	static final int ExpedStatus_ExpedInfo = 0 ;    	// 将领信息
	static final int ExpedStatus_Arrive = 1 ;       	// 将领选定额
	static final int ExpedStatus_MarchSpeedup = 3 ;		// 行军加速
	static final int ExpedStatus_Callback = 5 ;			// 撤兵
	/**
	 * Same comment as ExpedStatus_Callback but a different value (7 against 5). The two are told
	 * apart only by value.
	 */
	static final int ExpedStatus_CallOneBack = 7 ;		// 撤兵
	static final int ExpedStatus_ChooseGeneral = 8 ;	// 选择将领
	static final int ExpedStatus_FiefSwitch = 9 ;		// 领地切换
	static final int ExpedStatus_FiefAdjust = 10 ;		// 领地调整
	static final int ExpedStatus_MainMenu = 11 ;		// 进驻领地主界面
	/**
	 * Same comment as ExpedStatus_MainMenu but a different value (12 against 11).
	 */
	static final int ExpedStatus_Pop = 12 ;				// 进驻领地主界面
	static final int ExpedStatus_StraIllu = 14 ;		// 远征战略说明
	static final int ExpedStatus_PaiSure = 16;			// 酉时进驻确认

	/**
	 * Values 0 to 5 run without gaps, then 10, 12, 15, 16 and 17. Declaration order is not
	 * numeric: STATUS_ADJUST (12) is listed after STATUS_SWITCH (15). Free values below 17 are 6
	 * to 9, 11, 13 and 14.
	 */
	static final int STATUS_THIEF = 0 ;
	static final int STATUS_RESOURCE = 1 ;
	static final int STATUS_CAPTUREFIEF = 2 ;
	static final int STATUS_ATTACKCITY = 3 ;
	static final int STATUS_SEND = 4 ;
	static final int STATUS_GARRISON = 5 ;
	static final int STATUS_MIANMENU = 10 ;
	static final int STATUS_SWITCH = 15 ;
	static final int STATUS_ADJUST = 12 ;
	static final int STATUS_EXPEDRENATION = 16 ;
	static final int STATUS_TREASURE = 17;				//宝藏争夺
	// 矿产状态
	static final int SOURCESTATUS_MAINMENU = 0 ;		// 主菜单
	/**
	 * Mine screen states run from 0 to 6 without gaps, so the next free value is 7.
	 */
	static final int SOURCESTATUS_DETAIL = 1 ;			// 矿产矿点详细状态
	static final int SOURCESTATUS_POPUP = 2 ;			// 矿产矿点popinfo显示状态
	static final int SOURCESTATUS_QUIT = 3 ;			// 矿产界面的推出
	static final int SOURCESTATUS_GARRISON = 4 ;		// 矿产使用远征界面中
	static final int SOURCESTATUS_CALL = 5 ;			// 大召唤
	static final int SOURCESTATUS_SINGLECALL = 6 ;		// 小召唤
	
	/**
	 * VIP switch flags: 0 is closed and 1 is open. Both are bytes, so they fit byte fields without
	 * a cast.
	 */
	public static final byte VIP_SWITCH_CLOSE  = 0;
	public static final byte VIP_SWITCH_OPEN  = 1;
	/*-------------------------------------------------------------------*/
	// 陷阱
	static long[] Thief_IDs ;				// id
	/**
	 * Like every array field in this class, this is null until assigned. Indexing it before it is
	 * filled throws NullPointerException.
	 */
	static String[] Thief_Name ;				// 矿名
	static byte[] Thief_Level ;				// 矿产等级
	static short[] Thief_LocationX ;			// 矿产的location表示坐标
	static short[] Thief_LocationY ;			// 矿产的location表示坐标
	static byte[][] Thief_GeneralPro	 ;			// 矿产上将领兵种
	static byte[][] Thief_GeneralLevel ;			// 矿产上将领等级
	static String[][] Thief_GeneralName ;			// 矿产上将领名字
	static byte[][] Thief_GeneralSoldierType ;	// 矿产上将领士兵
	static int[][] Thief_GeneralSoldierNum ;	// 矿产上将领士兵数量	
	static int[] Thief_DropCoin ;					// 金币
	static int[] Thief_DropFood ;					// 粮草
	static short[][] Thief_ToolId ;
	/**
	 * Quantities are bytes and top out at 127. A quantity of 128 cast in reads back as -128.
	 * Resource_ToolQuan and collect_Resource_ToolQuan have the same range.
	 */
	static byte[][] Thief_ToolQuan	;
	
	static byte fiefList_mainidx ;						// 领地列表的主索引
	static int FiefListExport ;							// 领地列表的出口状态
	
	static byte FilterLv  ;
	static int fiefFilterType ;
	/**
	 * Byte entries, so each one holds at most 127.
	 */
	static byte[] fiefList_state ;						// 矿产Id数组里面的索引
	static int[] Fillter_realidx ;
	static boolean isShowFilter ;
	
	static boolean isReqPoint ;							// 矿点相关
	
	static int PointStatus ;							// 矿点状态
	/**
	 * PointStatus values are all even, 0 to 12, and are declared out of numeric order. Any odd
	 * value, or 14 and up, is still free.
	 */
	static final int PointStatus_Menu = 0 ;         	// 没有具体详细信息
	static final int PointStatus_GAMECOPYER = 12;			// 远征副本
	static final int PointStatus_BATTLEFIEL = 10;         	// 对战
	static final int PointStatus_Detail = 2 ;       	// 有具体详细信息
	
	static final int PointStatus_HUANGJINXANDY = 8 ;		// 黄巾寇元帅
	static final int PointStatus_Exped = 4 ;		// 远征赐第
	static final int PointStatus_BATTLE = 6 ;		// 远征赐第
	static byte PointMeneLableidx ;
	static int PointMenuIdx ;
	static byte PointMainMenuIdx ;
	static short[][] PointMenu_Button ;
	static final String PointMenu_ItemlistName = "point" ;
	static final String PointDetail_LabelName = "detail" ;
	
	static int PointDetail_Mainidx ;
	static int PointDetail_Tabidx ;
	static int PointCityX;
	static int PointCityY;
	
	static int[] PointDetail_buttonReturn	;			// 矿点详细中的几个button
	static int[] PointDetail_buttonAttack	;			// 矿点详细中的几个button
	
	static int MainMenuIdx ;							// 矿产主界面的主索引
	static final String Itemlist_OSge = "osge" ;		// 控件名
	
	static int PointType ;								// 矿点类型
	static int SourceStatus ;							// 矿产状态
	static int RecentResourceSel ;						// 最近选中的那一个矿点
	static byte GarrisonType ;				// 驻点列表的操作类型
	
	/*-------------------------------------------------------------------*/

	// 资源点信息
	static long[] Resource_IDs ;          	// 矿产所属领地IDs
	static String[] Resource_Name ;			// 矿名
	static String[] Resource_Country ;		// 矿产领主国籍
	static String[] Resource_KingName ;		// 矿产领主名字
	static short[] Resource_LocationX ;		// 矿产的location表示坐标
	static short[] Resource_LocationY ;		// 矿产的location表示坐标
	static byte[] Resource_Level ;			// 矿产等级
	static byte[][] Resource_GeneralPro	 ;	// 矿产上将领兵种
	static byte[][] Resource_GeneralLevel ;	// 矿产上将领等级
	static String[][] Resource_GeneralName ;	// 矿产上将领名字
	static byte[][] Resource_GeneralSoldierType ;	// 矿产上将领士兵
	static int[][] Resource_GeneralSoldierNum ;	// 矿产上将领士兵数量
	static short[][] Resource_GeneralHead ;	// 矿产上将领头像
	static int[] Resource_DropCoin ;				// 金币
	static int[] Resource_DropFood ;				// 粮草
	static short[][] Resource_ToolId ;
	static byte[][] Resource_ToolQuan	;
 // 正在采集中的资源点
	static long[] collect_Resource_Id ;
	static String[] collect_Resource_Name ;			// 矿名
	static String[] collect_Resource_Country ;		// 矿产领主国籍
	static String[] collect_Resource_KingName ;		// 矿产领主名字
	static short[] collect_Resource_LocationX ;		// 矿产的location表示坐标
	static short[] collect_Resource_LocationY ;		// 矿产的location表示坐标
	static byte[] collect_Resource_Level ;			// 矿产等级
	static byte[][] collect_Resource_GeneralPro	 ;	// 矿产上将领兵种
	static byte[][] collect_Resource_GeneralLevel ;	// 矿产上将领等级
	static String[][] collect_Resource_GeneralName ;	// 矿产上将领名字
	static byte[][] collect_Resource_GeneralSoldierType ;	// 矿产上将领士兵
	static int[][] collect_Resource_GeneralSoldierNum ;	// 矿产上将领士兵数量
	static int[] collect_Resource_DropCoin ;				// 金币
	static int[] collect_Resource_DropFood ;				// 粮草
	/**
	 * A byte array, unlike the short[][] ToolId arrays of Thief_ and Resource_. It holds
	 * -128..127, so an id of 200 cast into it reads back as -56.
	 */
	static byte[][] collect_Resource_ToolId ;
	static byte[][] collect_Resource_ToolQuan;
	
	// 正在采集中的城池
	static long[] collect_city_id ;
	static String[] collect_city_name ;
	static byte[] collect_city_scale ;
	static byte[] collect_city_level ;
	static String[] collect_city_flag ;
	static String[] collect_city_country ;
	static String[] collect_city_king ;
	static byte[] collect_city_talenttype ;
	static byte[] collect_city_talentVal ;
	static byte[] collect_city_rate ;
	static int[] collect_city_trafficVal ;
	static int[] collect_city_trafficMax ;
	static int[] collect_city_defendVal ;
	static int[] collect_city_defendMax ;
	/**
	 * Private, unlike the other collect_city_ arrays, so only this class reads or writes the
	 * turret values.
	 */
	private static int[] collect_city_turretVal ;
	private static int[] collect_city_turretMax ;
	static short[] collect_city_genum ;
	static short[] collect_city_geMax ;
	static int[] collect_city_fiefnum ;
	static int[] collect_city_fiefMax ;
	static short[] collect_city_x ;
	static short[] collect_city_y ;
	static byte[] collect_city_FamousResideRate ;
	static short[][] collect_city_FamousResideAmount ;
	static long[][] collect_city_Awards ;
	
	// 正在采集中的领地
	static long[] collect_fief_id ;
	static String[] collect_fief_name ;
	static byte[] collect_fief_level ;
	static byte[] collect_fief_state ;
	static String[] collect_fief_country ;
	static String[] collect_fief_king ;
	static byte[] collect_fief_kinglevel ;
	static byte[] collect_fief_kingNpc ;
	static String[] collect_fief_city ;
	static short[] collect_fief_cityx ;
	static short[] collect_fief_cityy ;
	
	static int ResourceExport ;				// 相应界面操作的状态

	static int captureExport ;				// 相应界面操作的状态

	static int ArmyIdx ;					// 兵种滚动列表的index
	static final String Army_ItemlistName = "army" ;
	
	static int GeneralIdx ;					// 将领滚动列表的index
	
	static final String CommandName_Return = "exped_return" ;
	static final String CommandName_ExactArrive = "exped_arrive" ;
	static final String CommandName_Sure = "exped_sure" ;
	static final String CommandName_Adjust = "exped_adjust" ;
	static final String CommandName_AttackReturn = "exped_attackreturn" ;
	static final String CommandName_StrongAttack = "exped_MostAttack" ;
	static final String CommandName_WallAttack = "exped_wall" ;
	static final String CommandName_WeakAttack = "exped_weak" ;
	static final String Commandlist_Arrive = "arrive" ;
	static final String Commandlist_ExpedInfo = "expedinfo" ;
	
	public static boolean isHate;  //是否有仇恨值
	/**
	 * An int, while the other ids in this class are long. It holds values only up to
	 * 2,147,483,647.
	 */
	static int hatepeople; // 仇恨者ID
	static int coolectionType;  //采集资源类型
	static int choosedMineIdx;
	static long choosedMineId;
	static byte Garrison_MenuIdx; 
		static long expedAimat;
		static short expedAim_locx;
		static short expedAim_locy;
		static String expedAimName;
		static long expedArriveTime      ;
		static short[] expeDrenation;
		static long[] expedFief_geIds;
		static String estimateRangeTime0;
		static String estimateRangeTime1;
		static String arrivetime;
		static String expedOwnerName;
		static int expedType; // 远征类型
		static int expedinfo_Mainidx; // 远征主界面index
		static String expedinfo1;  // 远征详细信息
		static String expedinfo2;
		public static int extend_def;
		public static int extend_traffic;
		public static int extend_turret;
		public static short[] extend_FamousResideAmount;
		public static byte extend_FamousResideRate;
		public static long[] extend_Awards;
		static int detect_time ;				// 剩余时间
		static int detect_money ;				// 剩余资金
		static String detect_name ;
		public static long expedArmyId;
		static boolean isExpedionSucc; // 远征是否成功
		static int expedUseTime;  // 远征用时
		static int exped_tmpStatus; // 矿产分配时候用到的临时状态
		static final String GarrisonResource_ItemName = "garrisonRes";
		/**
		 * Holds the same text as Garrison_ItemName ("garrsion"), so String.equals treats the two
		 * names as equal.
		 */
		static final String GarrisonResource_InfoPanel = "garrsion";
		static int RightBlockWidth;
	static final String Garrison_LabelName = "garrison" ;
	
	static final String Garrison_ItemName = "garrsion" ;
	static byte Garrison_LabelIdx ;
	static byte Garrison_infoMainidx ;
	
	static int capture_Labelidx ;						// 占领领地界面中的标签ID
	static int capture_Mainidx ;						// 占领领地主界面Idx
	static final String capture_LabelName = "capture" ;	// 占领领地
	static int capture_cityidx ;
	
	
	static boolean isAttackSucc;
	static byte expedMenu_idx ;
	static byte expedMenu_labelidx ;
	static int expedWinRate; // 远征胜利率
	static boolean IsShowReqDetectMsg;  // 是不是已经请求过侦查信息
		static int captureStatus;
		static String capture_CmdNm;
		static int capture_countryidx;
		static final String Capture_Country_ItemName = "capturecountry";
		static int Capture_Country_Itemidx;
		static int Captur_Country_itemlen;
		static byte CaptureChooseStage;
		static short[] city_x;
		static short[] city_y;
		static String[] city_king;
		static byte[] city_kinglevel;
		static byte[] city_talenttype;
		static byte[] city_talentVal;
		static byte[] city_rate;
		static int[] city_trafficVal; // 城市交通命中率
		static int[] city_trafficMaxVal; // 城市交通命中率最大值
		static int[] city_defend; // 城市的防御命中率
		static int[] city_defendMax; // 防御命中率最大值
		static String[] city_Name;
		static String[] city_country;
		static byte[] city_Scale;
		static short[] att_city_pageInfo;  // 攻打城池列表的分页信息
		static byte cityfiefReqType; // 收到城主列表显示的类型
	    static int capture_revengeridx ;              		//复仇
		static String[] cmdName;
		static boolean isShowExpedion;  //是否显示远征成功或是失败
		/**
		 * Holds the same text as Garrison_LabelName ("garrison").
		 */
		static final String GarrisonInfo_command = "garrison";
		static boolean isreqattackinforesult;  // 是否成功
		static boolean IsShowAttackInfo; // 是否显示攻打城市
		static int AttackMainmenu_idx ;
		static byte AttackInof_labelidx ;
		static int AttackInfo_Mainidx ;
		static byte attackchoosetype;  // 攻打的类型
		static byte CityInfo_FamousResideRate;  // 驻点到该领地的名将移动率
		static short[] CityInfo_FamousAmout;	//	现驻点在此领地的最多将领数量
		static int CityInfo_defend;					//防御命中率是多少
		static int CityInfo_traffic;				//交通命中率是多少
	
	static final String Attack_LabelName = "attack" ;
	
	/**
	 * Holds the same text as Attack_LabelName ("attack"), so String.equals cannot tell the label
	 * name from the item name.
	 */
	static final String Attack_ItemName = "attack" ;
	static String Attack_CmdNm ;
	
	static int ThirdOfFourBox_W;//4实线大框的1/3宽度
	static int ThirdOfFourBox_H;//4实线大框的1/3高度

	static byte Attack_Labelidx ;
	static int attact_itemlist_idx ;
	static int attack_itemlen;
	static long CaptureInfo_FiefID ;                     	//要查看的领地id
	static String CaptureInfo_FiefName ;                 	//领地名称
	static String CaptureInfo_Country ;                 	//领地国籍
	static String CaptureInfo_King ;                    	//领主名字
	static byte CaptureInfo_Level ;                     	//领地等级
	/**
	 * A short, while the king levels in the city and fief arrays are bytes. Values copied from
	 * those arrays always fit here, but the reverse needs a cast once a value exceeds 127.
	 */
	static short CaptureInfo_Kinglevel ;                	//领主等级
	static int CityInfo_fiefNum ;              
	static int CityInfo_fiefMax ;              
	static int CityInfo_generalNum ;
	static int CityInfo_generalMax ;
	static byte CaptureInfo_scale ;                     //领地规模
	static byte CaptureInfo_state ;                     //领地状态
	static String CaptureInfo_flag ;                    //旗帜
	static short CaptureInfo_x ;                        //坐标x
	static short CaptureInfo_y ;                        //坐标y
	static byte CityInfo_talent ;            		//天赋
	static byte CityInfo_talentVal ;         		//天赋值
	static String CaptureInfo_City ;            		//所属城市
	
	static long ResourceInfo_IDs ;          			// 矿产所属领地ID
	static String ResourceInfo_Name ;          			// 矿产名
	static String ResourceInfo_KingName ;				// 领主名字
	static short ResourceInfo_LocationX ;				// 坐标x
	static short ResourceInfo_LocationY ;				// 坐标y
	static byte ResourceInfo_Level ;					// 矿产等级
	static int ResourceInfo_Reserve ;					// 矿产剩余量
	static int ResourceInfo_Pro ;						// 矿产日产量
	static byte[] ResourceInfo_GeneralType ;			// 将领类型
	static byte[] ResourceInfo_GeneralLevel ;			// 将领等级
	static String[] ResourceInfo_GeneralName ;			// 将领名字
	static byte[] ResourceInfo_GeneralSoldierType ;		// 士兵类型
	static int[] ResourceInfo_GeneralSoldierNum ;		// 士兵数量
	static short[] ResourceInfo_GeneralHead ;			// 将领头像

	public static byte armyPopType;  // 部队弹出界面的类型
	
	public static short[] armydetail_operBtn;

	// --------------------------------------------------------
	static boolean isreqExpedionresult;
	
	/**
	 * Attack and capture states use the same numbers (0, 2, 4, 8, 10). They are kept in separate
	 * fields, attackStatus and captureStatus, so a number only has meaning together with the field
	 * that holds it.
	 */
	static final int AttackStatus_MainMenu = 0; //主菜单
	static final int AttackStatus_CityInfo= 2; //查看城市
	static final int AttackStatus_Exped = 4;  //远征界面
	static final int AttackStatus_Detect = 8; //侦查信息界面
	static final int AttackStatus_CacelCooletion= 10; //取消冷却界面
	static final int CaptureStatus_MainMenu = 0; //主菜单
	static final int CaptureStatus_FiefInfo= 2; //查看领地
	static final int CaptureStatus_Exped = 4;  //远征界面
	static final int CaptureStatus_Detect = 8; //侦查信息界面
	static final int CaptureStatus_CacleCooletion= 10; //取消冷却界面
	
	
	static String CityInfo_CityName;
	static byte  CityInfo_Scale;
	static long CityInfo_CityID;
	static String CityInfo_Country;
	static String CityInfo_King;
	static short CityInfo_kinglevel;
	static String CityInfo_flag;
	static short CityInfo_x;
	static short CityInfo_y;
	static long[] CityInfo_Awards;
	static long[] edge_city_Id;
	static String[] edge_city_Name;
	static byte[] edge_city_Scale;
	static String[] edge_city_flag;
	static String[] edge_city_country;  
	static int[] edge_city_trafficVal;
	static int[] edge_city_trafficMaxVal;
	static String[] edge_city_king;	  
	static byte[] edge_city_kinglevel;
	static byte[] edge_city_talenttype;
	static byte[] edge_city_talentVal;
	static byte[] edge_city_rate;
	static short[] edge_city_x;
	static short[] edge_city_y;
	static int[] edge_city_defend;
	static int[] edge_city_defendMax;
	static short[] edge_city_geNum;
	static short[] edge_city_geMax;
	static int[] edge_city_fiefNum;
	static int[] edge_city_fiefMax;
	static short[] contentTabPos;
	static short[] SecondContPos;
	static short[] adjustButtonPos;  // adjust_city按钮位置偏移记录
	/**
	 * These six turret arrays are private, while the matching traffic and defend arrays are
	 * package-visible. Code elsewhere in the package cannot reach the turret values directly.
	 */
	private static int[] att_city_turret;          		  	// 联合营帐	
	private static int[] att_city_turretMax;          			// 联合营帐  最大值
	private static int[] city_turret;          		  	// 联合营帐
	private static int[] city_turretMax;          			// 联合营帐  最大值
	private static int[] edge_city_turret;          		  	// 联合营帐
	private static int[] edge_city_turretMax;          			// 联合营帐  最大值
	static int comSmallX;
	static int comSmallY;
	
	
	//远征  和攻打的出口状态
	public final static int EXPEDITION_RESULT_SUCCESS = 0                 ;//远征成功
	/**
	 * Success is 0 and every failure is a distinct negative code, running from -1 to -42 without
	 * gaps, so the next free code is -43. The extra semicolon after many of these declarations is
	 * an empty class member and has no effect.
	 */
	public final static int EXPEDITION_RESULT_FAIL = -1 				    ;//远征失败       
	public final static int EXPEDITION_RESULT_CAN_NOT_REACH = -2           ;//无法到达 请分队后远征~~
	public final static int EXPEDITION_RESULT_INVADE_CORPS_ARRIVED = -3    ;//入侵军队已到达
	public final static int EXPEDITION_RESULT_INVADE_CORPS_GOBACK = -4     ;//入侵军团已往回~~  远征失败
	public final static int EXPEDITION_RESULT_AIM_IS_INVINCIBILITY = -5    ;//目标领地已无敌不可远征或攻击~~
	public final static int EXPEDITION_RESULT_AIM_CITY_IS_FRIENDLY = -6			;//目标城池是友军~~不可远征
	public final static int EXPEDITION_RESULT_AIM_CITY_IS_NOT_FRIENDLY = -7           ;//目标城池不是友军~~不可远征~~
	public final static int EXPEDITION_RESULT_AIM_FIEF_IS_FRIENDLY = -8			    ;//目标城池是友军~~不可远征
	public final static int EXPEDITION_RESULT_AIM_FIEF_IS_NOT_FRIENDLY = -9        ;//目标城池不是友军~~不可远征~~
	public final static int EXPEDITION_RESULT_AIM_MINE_IS_FRIENDLY = -10            ;//目标矿点是友军~~不可远征
	public final static int EXPEDITION_RESULT_AIM_MINE_IS_NOT_FRIENDLY = -11     ;//目标矿点不是友军~~不可远征~
	public final static int EXPEDITION_RESULT_AIM_FIEF_IS_NOT_YOURS = -12           ;//目标领地不是您的~~不可派遣
	public final static int EXPEDITION_RESULT_NO_ENOUGH_FOR_SCOUT = -13            ;//剩余建设不足以侦查
	public final static int EXPEDITION_RESULT_AIM_CHARACTER_BE_PROTECTED = -14        ;//目标人物正处于新手保护期~不可攻打
	public final static int EXPEDITION_RESULT_CAN_NOT_ATT_YOUR_OWN_PLACE = -15;        ;//无法攻打自己的领地
	public final static int EXPEDITION_RESULT_DEF_FIEF_IS_NOT_YOURS_AND_NOT_IN_SAME_CITY = -16;        ;//目标领地不属于自己，并且不在同一个城池之中
	public final static int EXPEDITION_RESULT_TIME_OUT = -17;       ; //占领领地超时
	public final static int EXPEDITION_RESULT_NO_WAR_ACTIVE = -18;       ; //你不是影响权处于开战状态
	public final static int EXPEDITION_RESULT_CAN_NOT_ATT_BROTHER = -19;       ; //无法攻打同一国国内友军，请重新选择目标
	public final static int EXPEDITION_RESULT_CAN_NOT_ATT_CLAN = -20;       ; //无法攻打同团友军，请重新选择目标
	public final static int EXPEDITION_RESULT_NO_WAR_ACTIVE_BY_NEW_COMER = -21;       ; //新手未开放开战权限
	public final static int EXPEDITION_RESULT_AIM_CHARACTER_IS_NEW_COMER = -22;       ; //目标人物是新手
	public final static int EXPEDITION_RESULT_GOTO_FIEF_UNUSED = -23;       ;//对目标城市人数已满，请重新选择城市
	public final static int EXPEDITION_RESULT_CITY_GOBACK_NO_PATH = -24;       ;//道路被毁，你需要另择道路
	public final static int EXPEDITION_RESULT_FAIL_NOT_RUNNERORSUPPORTER = -25;       ;//此地占领领地失败，仅有另称帝及附属国才有权占领领地 
	public final static int EXPEDITION_RESULT_CAN_NOT_ATT_ARMY_COURSE_SPACE = -26;       ;//与攻打目标距离太远,不可攻打
	public final static int EXPEDITION_RESULT_CAN_NOT_ATT_ARMY_COURSE_TIME = -27;       ;//攻击者处于免战权限,不可攻打
	public final static int EXPEDITION_RESULT_CAN_NOT_REACH_NO_TARGET = -28;       ;//该地已无可攻击的目标
	public final static int EXPEDITION_RESULT_CITY_GOTO_NO_PATH = -29;       ;// 道路被毁
	public final static int EXPEDITION_RESULT_COPYER_GOTO_NO_GOODS = -30;       ;// 挑战次数已用完，无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_NOT_UNLOCK = -31;       ;// 未解锁无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_PUBNISH_TIME = -32;       ;// 不在副本开启时间内，无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_SECTION_NO_EXISTS = -33;       ;// 该关卡未开放，无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_TEAM_JOIN_LIMIT = -34;       ;// 加入队中有人等级已达上限，无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_STATUS_ERROR = -35;       ;// 副本不在可进入阶段，无法进入副本
	public final static int EXPEDITION_RESULT_COPYER_REINFORE_LIMIT = -36;       ;// 今天进入副本次数已达上限，不可再进入
	public final static int EXPEDITION_RESULT_COPYER_MULTI_NO_RETREAT = -37;       ;// 多人副本期间，无法撤回部队
	public final static int EXPEDITION_RESULT_MORECOPYER_MULTI = -38;       ;// 没有选择多人副本，无法挑战多人副本
	public final static int EXPEDITION_RESULT_TEAM_DISAPEAR = -39;       ;// 已无该队伍，无法加入
	public final static int EXPEDITION_RESULT_SINGLECOPYER = -40;       ;// 已选择了单人副本，无法创建或加入多人副本
	public final static int EXPEDITION_RESULT_TEAM_CREATE_FAIL = -41;       ;// 该副本已经有其他队伍创建，无法再创建
	public final static int EXPEDITION_RESULT_TEAM_JOIN_FULL = -42;       ;// 该队伍中已满员，无法加入
	
	// 放弃资源点的结果
	public static final int GIVEUPRESOURCE_RESULT_SUCCESS = 0;
	/**
	 * These codes reuse 0 and -1 with their own meanings. Here -1 means the resource is in a
	 * fight, while EXPEDITION_RESULT_FAIL is also -1. A result must be read against the request it
	 * answers.
	 */
	public static final int GIVEUPRESOURCE_RESULT_IN_FIGHT = -1;
	public static final int GIVEUPRESOURCE_RESULT_NOT_YOURS = -2;
	public static final int GIVEUPRESOURCE_RESULT_NOT_FOUND = -3;
	

	static long att_city_id[] ;							//攻打城ID
	static String att_city_name[] ;						//攻打城池名字
	static byte att_city_scale[] ;						//攻打城池规模
	static String att_city_flag[] ;						//攻打城池国旗
	static String att_city_country[] ;					//攻打城池国家
	static String att_city_king[] ;						//攻打城池主公
	static byte att_city_kinglevel[] ;					//攻打城池主公官方等级
	static byte att_city_talenttype[] ;					//攻打城池主公天赋类型
	static byte att_city_talentVal[] ;						//攻打城池主公天赋值
	static byte att_city_rate[] ;						//攻打城池命中率
	static int att_city_trafficVal[] ;							//攻打城池的交通值  n%
	static int att_city_trafficMaxVal[] ;							//攻打城池的交通值最大值 n%
	static int att_city_defend[] ;							//攻打城池的防御值 n%
	static int att_city_defendMax[] ;						//攻打城池的防御值最大值 n%
	static short att_city_geNum[] ;						//攻打城池群将数量
	static short att_city_geMax[] ;						//攻打城池群将数量最大值 n%
	static int att_city_fiefNum[] ;						//攻打城池领地数量
	static int att_city_fiefMax[] ;						//攻打城池领地数量最大值
	static short att_city_x[] ;							//攻打城池x坐标
	static short att_city_y[] ;							//攻打城池y坐标
	static boolean att_city_isFight[];					//表示城池现在是否处于战争状态
	/**
	 * Holds a long id for each city, parallel in name to att_city_isFight. Its value is meaningful
	 * only where the matching isFight entry is true, since a false entry has no fighting side to
	 * name.
	 */
	static long att_city_isFightId[];					//表示城池现在是否处于战争时工会或国家id
	static long att_city_detectTime[];					//表示城池侦查倒计时
	static long att_city_detectMoney[];					//表示城池侦查花费。
	
	static byte att_city_FamousResideRate[] ;		// 名将驻点移动率 n%
	static short[][] att_city_FamousResideAmount ; // 实际驻点的 均值 
	static long[][] att_city_Awards ;				//怪物掉落
	static int ExpedStatus ;
	static int attackStatus;
	static int ExpelArrive_Mainidx ;		// 远征驻点主界面的主索引
	
	static short ExpelArrive_Buttonlist[][] ;			// 远征驻点界面中button的位置
	static int BOX_W;     //中间大框的宽度
	static int BOX_H;     //中间大框的高度
	static int BOX1_H;    //中间大框里3/4实线大框的高度
	static int BOX2_H;    //中间大框里1/4最后一个实线大框的高度
	// 将
	static long[] expedGeneralIDs ;					// 选中的的将的IDs,不超过此数则代表没有选择
	/**
	 * A byte count, so at most 127 generals can be counted as chosen.
	 */
	static byte expedGenen_choNum ;					// 被选中的将的数量
	static long MineSoldierNum ;					// 远征出来的士兵数量
	static long[] BathGeneralIDs ;					// 沐浴将
	/**
	 * A byte count like expedGenen_choNum, also limited to 127.
	 */
	static byte BathGenen_choNum ;					// 洗浴将
	static long expedExtStartTime ;					// 远征出来的扩展功能计时
	static String expedGene_cmdNm ;
	static byte expedGene_mainidx ;
	static long CallGeneralId;
	
	static long[] city_Id;       			//城池ID
	static String[] city_flag;       		//国旗
	static int[] city_fiefMax;       		//城池旗下领地最大数量
	static int[] city_fiefNum;       		//城池旗下领地数量
	static short[] city_geNum;       		//城池旗下群将数量
	static short[] city_geMax;       		//城池旗下群将最大数量
	static long[] city_detectTime ;			//城池倒计时
	static long[] city_detectMoney ;		//城池银币
	static short[] boxBakPos;
	
	// 敌方城池与领地
	static String enemycurCountry_name;
	static String enemycurCity_name;
	static short enemycurCity_x;
	static short enemycurCity_y;
	static String[] enemyCountry_name;
	static String[] enemyCountry_title;
	static short[] enemyCountry_citynum;
	static String[] enemyCity_name;
	static byte[] enemyCity_scale;
	static short[] enemyCity_x;
	static short[] enemyCity_y;
	static short[] enemyCity_fiefNum;
	static String enemyCity_country;
	static String enemyCity_flag;
	static long[] enemyFief_ID;
	static String[] enemyFief_name;
	static byte[] enemyFief_level;
	static byte[] enemyFief_status;
	static String[] enemyFief_ownname;
	static byte[] enemyFief_ownlevel;
	static byte[] enemyFief_npc;
	
	// 领地列表
	static long[] fief_Id;
	static String[] fief_Name;
	static byte[] fief_Level;
	static byte[] fief_state;
	static String[] fief_Country;
	static String[] fief_King;
	static byte[] fief_kingLevel;
	static byte[] fief_kingNpc;
	static String[] fief_City;
	static short[] fief_Cityx;
	static short[] fief_Cityy;
	
	// 掉落类型
	static final int DROP_TYPE_RESOURCE = 2;
	static final int DROP_TYPE_EQUIP = 4;
	static final int DROP_TYPE_ITEM = 8;
	static final int DROP_TYPE_BOX = 16;
	
	static final int SendStatus_ChooseFief = 0;
	static final int SendStatus_Exped = 2;
	
	static int CityAttch;
	static int StrategeAdjust_Mainidx;
	static boolean IsPressingSwitchBtn;
	static short[] epedMenu_returnBtn;
	private static int[] exceptionLimit_soldierNums;
	private static short[] exceptionLimit_soldierTypes;
	static int forceRecallType;
	public static long[] generalTeam;
	static boolean isToday;
	
	// 需要外部访问的
	public static int MAP_UNIT_MAX_X ;									// 全地图x方向的大小
	public static int MAP_UNIT_MAX_Y ;									// 全地图y方向的大小
	
	/**
	 * Fixed gap of 40 kept below the content for the bottom buttons. It is public and final, so
	 * every screen using it reserves the same space.
	 */
	public static final int downSecondSpace = 40; // 为下方按钮所留的空间
	
	public static byte favoriteCtrl;	//进入军营选择将领列表时候用来判断是否展开
	
	
	/*------------------------ 
	 * 一些临时变量,要注意使用的时候重新进行赋值
	 -------------------------*/
	static short[] garrison_buttonlist[] ;									// 矿产上将领button的列表
	static short[] garrison_buttonlistTemp[] ;
	static short[] call_btn;
	static short[] garrison_btn;
	/**
	 * Starts at 0 and keeps its last value between screens unless reset.
	 */
	static int garrison_itemidx ;									// 矿产上将领滚动列表的index
	static int garrison_itemlen ;									// 矿产上将领滚动列表的长度
	static long[] garrison_cityId ;
	static long[] garrison_curResourceId ;
	static boolean garrison_selfCity ;
	static int garrison_type ;

	// 号令异族_武将官号令部分
	static byte SixCmdIdx;
}
