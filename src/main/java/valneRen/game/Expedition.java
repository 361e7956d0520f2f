package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.data.Army;
import valneRen.data.General;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;
import valneRen.game.comUI.Command;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.gameHD.VipModule;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.gameHD.GeneralManager;

//远征
/**
 * Screen for choosing which general to send on an expedition from the fief at fiefIdx. The rows
 * come from the ItemList named comName.
 */
//PC 征召出战
/**
 * Garrison screens: the detail view drawn per GarrisonType and the main menu whose buttons depend
 * on garrison_type. All state is static and must be filled before drawing.
 */
/**
 * Static state for the garrison panel. Each category is stored as parallel arrays that share one
 * row index, so arrays in the same group must keep equal lengths.
 */
/**
 * Static state and drawing for the nearby resource point and thief tabs. Each per-point field is a
 * parallel array indexed by the same real index.
 */
/**
 * Static state for the expedition screens. sendStatus and SourceStatus pick which sub-screen
 * drawSend and drawSource render.
 */
/**
 * Draws the mine and stronghold detail screen, sends dispatch requests and handles the server
 * replies to them.
 */
//武将出征 征召部队
/**
 * Expedition flow as a state machine keyed by ExpedStatus. All state is static, so every caller
 * shares one in-progress expedition.
 */
public class Expedition {
	
	/**
	 * Starts at 0, the value of ExpedStatus_ExpedInfo. It is a byte while the status constants are
	 * int. A constant can go into it without a cast only while it fits in -128..127, and every
	 * value below does (the largest is 16).
	 */
	static byte exped_status;
	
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
	static long[] Thief_IDs;
	/**
	 * Like every array field in this class, this is null until assigned. Indexing it before it is
	 * filled throws NullPointerException.
	 */
	static String[] Thief_Name;
	static byte[] Thief_Level ;				// 矿产等级
	static short[] Thief_LocationX;
	static short[] Thief_LocationY;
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
	
	static byte fiefList_mainidx;
	static int FiefListExport ;							// 领地列表的出口状态
	
	static byte FilterLv;
    // 战斗相关
    /** 出征类型，5为驻防，8为返回 */
    static int fiefFilterType;
	/**
	 * Byte entries, so each one holds at most 127.
	 */
	static byte[] fiefList_state;
	// 按等级筛选后对应的原始下标
	/**
	 * Maps a position in the filtered thief list to its index in the Thief_* and thief_* arrays.
	 */
	/**
     * Maps a visible, filtered row number to an index in the parallel Resource_* or Thief_*
     * arrays. PointMenuIdx counts rows, so it must be passed through this array before reading
     * those arrays.
     */
	/** 过滤后的菜单索引对应的真实索引 */
	static int[] Fillter_realidx;
    static boolean isShowFilter;
	
    static boolean isReqPoint;
	
    static int PointStatus;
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
	static int PointMenuIdx;
    static byte PointMainMenuIdx;
	static short[][] PointMenu_Button ;
	static final String PointMenu_ItemlistName = "point" ;
	static final String PointDetail_LabelName = "detail" ;
	
    //PointDetail征召
    static int PointDetail_Mainidx;
    static int PointDetail_Tabidx;
	static int PointCityX;
	static int PointCityY;
	
	static int[] PointDetail_buttonReturn	;			// 矿点详细中的几个button
	static int[] PointDetail_buttonAttack	;			// 矿点详细中的几个button
	
	//----------------------------------------------------------------
	//main menu
	//1~7主菜单按钮，8调整，9演练，10返回
	static int MainMenuIdx;
	static final String Itemlist_OSge = "osge" ;		// 控件名
	
    /**
     * 0 selects the Resource_* arrays and 1 selects the Thief_* arrays. Other values draw no
     * header title and leave the row text at its defaults.
     */
    static int PointType;
  static int SourceStatus;
    /**
     * Index into resource_Type, read when getResourceExport() returns 1.
     */
    static int RecentResourceSel;
	static byte GarrisonType;
	
    // 所有资源数据
    /*-------------------------------------------------------------------*/
    // 资源点信息
    static long[] Resource_IDs;
    static String[] Resource_Name;
	static String[] Resource_Country ;		// 矿产领主国籍
    static String[] Resource_KingName;
    static short[] Resource_LocationX;
    static short[] Resource_LocationY;
    static byte[] Resource_Level;
    static byte[][] Resource_GeneralPro;
    static byte[][] Resource_GeneralLevel;
    static String[][] Resource_GeneralName;
    static byte[][] Resource_GeneralSoldierType;
    static int[][] Resource_GeneralSoldierNum;
    static short[][] Resource_GeneralHead;
	static int[] Resource_DropCoin ;				// 金币
	static int[] Resource_DropFood ;				// 粮草
	static short[][] Resource_ToolId ;
	static byte[][] Resource_ToolQuan	;
    // 正在采集中的资源点
    static long[] collect_Resource_Id;
    /*自己有派兵的资源*/
    static String[] collect_Resource_Name;
    /**
     * 收藏的资源点
     */
    
    static String[] collect_Resource_Country;//
	static String[] collect_Resource_KingName ;		// 矿产领主名字
	static short[] collect_Resource_LocationX ;		// 矿产的location表示坐标
	static short[] collect_Resource_LocationY ;		// 矿产的location表示坐标
	static byte[] collect_Resource_Level ;			// 矿产等级
    static byte[][] collect_Resource_GeneralPro;
	static byte[][] collect_Resource_GeneralLevel ;	// 矿产上将领等级
    static String[][] collect_Resource_GeneralName;
	static byte[][] collect_Resource_GeneralSoldierType ;	// 矿产上将领士兵
	static int[][] collect_Resource_GeneralSoldierNum ;	// 矿产上将领士兵数量
	static int[] collect_Resource_DropCoin ;				// 金币
    static int[] collect_Resource_DropFood;
	/**
	 * A byte array, unlike the short[][] ToolId arrays of Thief_ and Resource_. It holds
	 * -128..127, so an id of 200 cast into it reads back as -56.
	 */
	static byte[][] collect_Resource_ToolId ;
	static byte[][] collect_Resource_ToolQuan;
	
	/**********************************
	 * 收藏的城池
	 **********************************/
    // 正在采集中的城池
    /*聚义*/
    static long[] collect_city_id;
	/**
	 * Same layout as the lists above, but the owner level comes from collect_city_level.
	 */
	static String[] collect_city_name;
	static byte[] collect_city_scale;
	static byte[] collect_city_level;
    static String[] collect_city_flag;
	static String[] collect_city_country;
	static String[] collect_city_king;
	static byte[] collect_city_talenttype;
	static byte[] collect_city_talentVal;
	static byte[] collect_city_rate ;
	static int[] collect_city_trafficVal;
	static int[] collect_city_trafficMax ;
	static int[] collect_city_defendVal;
	static int[] collect_city_defendMax ;
	/**
	 * Private, unlike the other collect_city_ arrays, so only this class reads or writes the
	 * turret values.
	 */
	private static int[] collect_city_turretVal ;
	private static int[] collect_city_turretMax ;
	static short[] collect_city_genum;
	static short[] collect_city_geMax;
	static int[] collect_city_fiefnum;
	static int[] collect_city_fiefMax;
	static short[] collect_city_x;
	static short[] collect_city_y;
	static byte[] collect_city_FamousResideRate;
    static short[][] collect_city_FamousResideAmount;
    static long[][] collect_city_Awards;
	
    /*自己有的空地*/
    // 正在采集中的领地
    //收藏的领地
    static long[] collect_fief_id;
    static String[] collect_fief_name;                            
    static byte[] collect_fief_level;
    static byte[] collect_fief_state;
    static String[] collect_fief_country;
    static String[] collect_fief_king;
    static byte[] collect_fief_kinglevel;
    static byte[] collect_fief_kingNpc;
	static String[] collect_fief_city;
    static short[] collect_fief_cityx;
	static short[] collect_fief_cityy ;
	
	static int ResourceExport ;				// 相应界面操作的状态

	static int captureExport ;				// 相应界面操作的状态

	static int ArmyIdx;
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
    //出征目标id
    static long expedAimat;
		static short expedAim_locx;
		static short expedAim_locy;
    //出征目标Name
    static String expedAimName;
    //到达时间
    static long expedArriveTime;
	/*****************演练按钮************************/
	/**切换基地区域的按键坐标*/
	static short[] expeDrenation;
		static long[] expedFief_geIds;
		static String estimateRangeTime0;
		static String estimateRangeTime1;
		static String arrivetime;
	/**城邦所有者名称*/
	static String expedOwnerName;
	/**********************************
	 * 单条变量信息
	 **********************************/
	// 战斗相关
	/** 出征类型，5为驻防，8为返回 */
	static int expedType;
	static int expedinfo_Mainidx;
    //到达提示里的可用武将信息
    static String expedinfo1;
		static String expedinfo2;
		public static int extend_def;
		public static int extend_traffic;
		public static int extend_turret;
	//---------------------远征攻占开始--------------------------
	/**
	 * 取得城邦属性加成
	 */
	public static short[] extend_FamousResideAmount;//名士驻地加成
		public static byte extend_FamousResideRate;
		public static long[] extend_Awards;
		static int detect_time ;				// 剩余时间
	//获取侦察时间与金钱消耗	
	static int detect_money;	//侦察需要花费金钱
		static String detect_name ;
	//action id
	public static long expedArmyId;
    static boolean isExpedionSucc;
	static int expedUseTime;
    static int exped_tmpStatus;
		static final String GarrisonResource_ItemName = "garrisonRes";
		/**
		 * Holds the same text as Garrison_ItemName ("garrsion"), so String.equals treats the two
		 * names as equal.
		 */
		static final String GarrisonResource_InfoPanel = "garrsion";
	//右侧区域的宽度
	static int RightBlockWidth;
	static final String Garrison_LabelName = "garrison" ;
	
	static final String Garrison_ItemName = "garrsion" ;
    /**********************************
	 * 以下变量用于宣战面板
	 **********************************/
    static byte Garrison_LabelIdx;
    /**
     * Focus inside the detail view: 0 highlights the selected row of the "garrisonRes" list, 1
     * highlights the "garrison" command list.
     */
    static byte Garrison_infoMainidx;
	
    static int capture_Labelidx;
    static int capture_Mainidx;
	static final String capture_LabelName = "capture" ;	// 占领领地
	static int capture_cityidx ;
	
	
	static boolean isAttackSucc;
	static byte expedMenu_idx;
	static byte expedMenu_labelidx;
	static int expedWinRate;
    static boolean IsShowReqDetectMsg;
		/**远征状态*/
		static int captureStatus;
		static String capture_CmdNm;
		static int capture_countryidx;
		static final String Capture_Country_ItemName = "capturecountry";
		static int Capture_Country_Itemidx;
	/**远征目标数据列表*/
	static int Captur_Country_itemlen;
		static byte CaptureChooseStage;
    // 城池数据
    static short[] city_x;
		static short[] city_y;
		static String[] city_king;
		static byte[] city_kinglevel;
		static byte[] city_talenttype;
		static byte[] city_talentVal;
		static byte[] city_rate;
    static int[] city_trafficVal;
		static int[] city_trafficMaxVal; // 城市交通命中率最大值
    static int[] city_defend;
		static int[] city_defendMax; // 防御命中率最大值
		static String[] city_Name;
    /**
     * The city_* arrays are parallel with city_Id and make up the first part of the combined
     * nearby list.
     */
    static String[] city_country;
		static byte[] city_Scale;
	/** 攻打城池 */
	static short[] att_city_pageInfo;
    static byte cityfiefReqType;
	    static int capture_revengeridx ;              		//复仇
		static String[] cmdName;
    static boolean isShowExpedion;
		/**
		 * Holds the same text as Garrison_LabelName ("garrison").
		 */
		static final String GarrisonInfo_command = "garrison";
    static boolean isreqattackinforesult;
	static boolean IsShowAttackInfo;	
	static int AttackMainmenu_idx;
		static byte AttackInof_labelidx ;
		static int AttackInfo_Mainidx ;
	/*攻击大类索引号*/
	static byte attackchoosetype;
		static byte CityInfo_FamousResideRate;  // 驻点到该领地的名将移动率
		static short[] CityInfo_FamousAmout;	//	现驻点在此领地的最多将领数量
    static int CityInfo_defend;
    static int CityInfo_traffic;
	
	static final String Attack_LabelName = "attack" ;
	
	/**
	 * Holds the same text as Attack_LabelName ("attack"), so String.equals cannot tell the label
	 * name from the item name.
	 */
	static final String Attack_ItemName = "attack" ;
	static String Attack_CmdNm ;
	
	static int ThirdOfFourBox_W;//4实线大框的1/3宽度
	static int ThirdOfFourBox_H;//4实线大框的1/3高度

	static byte Attack_Labelidx;
	/*攻击索引号*/
	static int attact_itemlist_idx;
	static int attack_itemlen;
	static long CaptureInfo_FiefID;
    static String CaptureInfo_FiefName;
	static String CaptureInfo_Country ;                 	//领地国籍
	static String CaptureInfo_King;
    static byte CaptureInfo_Level;
    /**
	 * A short, while the king levels in the city and fief arrays are bytes. Values copied from
	 * those arrays always fit here, but the reverse needs a cast once a value exceeds 127.
	 */
    static short CaptureInfo_Kinglevel;
    static int CityInfo_fiefNum;
    static int CityInfo_fiefMax;
    static int CityInfo_generalNum;
    static int CityInfo_generalMax;
    static byte CaptureInfo_scale;
    static byte CaptureInfo_state;
	static String CaptureInfo_flag ;                    //旗帜
	static short CaptureInfo_x ;                        //坐标x
	static short CaptureInfo_y ;                        //坐标y
    static byte CityInfo_talent;
    static byte CityInfo_talentVal;
	static String CaptureInfo_City ;            		//所属城市
	
    static long ResourceInfo_IDs;
    static String ResourceInfo_Name;
	static String ResourceInfo_KingName ;				// 领主名字
	static short ResourceInfo_LocationX ;				// 坐标x
	static short ResourceInfo_LocationY ;				// 坐标y
    static byte ResourceInfo_Level;
    static int ResourceInfo_Reserve;
    static int ResourceInfo_Pro;
    static byte[] ResourceInfo_GeneralType;
    static byte[] ResourceInfo_GeneralLevel;
    static String[] ResourceInfo_GeneralName;
    static byte[] ResourceInfo_GeneralSoldierType;
    static int[] ResourceInfo_GeneralSoldierNum;
    static short[] ResourceInfo_GeneralHead;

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
    /**
	 * Read by initNewGeneral's population rule: scale 0 needs at least 2000, scales 1 and 2 at
	 * least 1000, and 3 and 4 at least 500.
	 */
    static byte CityInfo_Scale;
	static long CityInfo_CityID;
	static String CityInfo_Country;
	static String CityInfo_King;
	static short CityInfo_kinglevel;
	static String CityInfo_flag;
	static short CityInfo_x;
	static short CityInfo_y;
	static long[] CityInfo_Awards;
    /**
     * The edge_city_* arrays are parallel and all indexed by garrison_itemidx when garrison_type
     * is 3.
     */
    /**城邦id号*/
    static long[] edge_city_Id;
	/**城邦名称*/
	static String[] edge_city_Name;
	/**城邦规模*/
	static byte[] edge_city_Scale;
    // 边界城数据
    /**城邦旗帜*/
    static String[] edge_city_flag;
	/**所属国家*/
	static String[] edge_city_country;
	/**城邦通商度*/
	static int[] edge_city_trafficVal;
	/**城邦通商度上限*/
	static int[] edge_city_trafficMaxVal;
	/**城邦城主*/
	static String[] edge_city_king;
	/**城主等级*/
	static byte[] edge_city_kinglevel;
	/**天赋类型*/
	static byte[] edge_city_talenttype;
	/**加成*/
	static byte[] edge_city_talentVal;
	/**城邦的征税比例*/
	static byte[] edge_city_rate;
	/**城邦x坐标*/
	static short[] edge_city_x;
	/**城邦y坐标*/
	static short[] edge_city_y;
	/**城邦防御值*/
	static int[] edge_city_defend;
	/**城邦防御值上限*/
	static int[] edge_city_defendMax;
    /**
     * 城池被玩家占有的成员数
     */
    /**城邦武将数量*/
    static short[] edge_city_geNum;
    /**
     * 城池能够被玩家占有最大成员数
     */
    /**城邦武将上限*/
    static short[] edge_city_geMax;
	/**城邦土地数量*/
	static int[] edge_city_fiefNum;
	/**城邦土地数量上限*/
	static int[] edge_city_fiefMax;
	static short[] contentTabPos = null;
	static short[] SecondContPos;
	/*****************调整按钮************************/
	/**切换基地区域的按键坐标*/
	static short[] adjustButtonPos;
	/**
	 * These six turret arrays are private, while the matching traffic and defend arrays are
	 * package-visible. Code elsewhere in the package cannot reach the turret values directly.
	 */
	private static int[] att_city_turret;          		  	// 联合营帐	
	private static int[] att_city_turretMax;          			// 联合营帐  最大值
	private static int[] city_turret;          		  	// 联合营帐
	private static int[] city_turretMax;          			// 联合营帐  最大值
	/**天炮数*/
	private static int[] edge_city_turret;
	/**天炮上限*/
	private static int[] edge_city_turretMax;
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
	

	/**
	 * The att_city_, recent_city_ and collect_city_ groups are parallel arrays. All arrays in a
	 * group must share one length and be indexed by attact_itemlist_idx.
	 */
	static long[] att_city_id;                          
	/**
	 * All att_ arrays are parallel and indexed by attact_itemlist_idx. Each Awards row holds three
	 * values.
	 */
	static String[] att_city_name;
	static byte[] att_city_scale;
	static String att_city_flag[] ;						//攻打城池国旗
	static String[] att_city_country;
	static String[] att_city_king;
	static byte[] att_city_kinglevel;
	static byte[] att_city_talenttype;
	static byte[] att_city_talentVal;
	static byte att_city_rate[] ;						//攻打城池命中率
	static int[] att_city_trafficVal;
	static int att_city_trafficMaxVal[] ;							//攻打城池的交通值最大值 n%
	static int[] att_city_defend;
	static int att_city_defendMax[] ;						//攻打城池的防御值最大值 n%
	static short[] att_city_geNum;
	static short[] att_city_geMax;
	static int[] att_city_fiefNum;
	static int[] att_city_fiefMax;
	static short[] att_city_x;
	static short[] att_city_y;
	static boolean[] att_city_isFight;
	/**
	 * Holds a long id for each city, parallel in name to att_city_isFight. Its value is meaningful
	 * only where the matching isFight entry is true, since a false entry has no fighting side to
	 * name.
	 */
	static long att_city_isFightId[];					//表示城池现在是否处于战争时工会或国家id
	static long att_city_detectTime[];					//表示城池侦查倒计时
	static long att_city_detectMoney[];					//表示城池侦查花费。
	
	static byte[] att_city_FamousResideRate;
	static short[][] att_city_FamousResideAmount;
	static long[][] att_city_Awards;
	/**
	 * Set to 1 after "exped_arrive" and to 16 after confirming a type 8 expedition.
	 */
	static int ExpedStatus;
	static int attackStatus;
	static int ExpelArrive_Mainidx;
	
	static short[][] ExpelArrive_Buttonlist;
	static int BOX_W;     //中间大框的宽度
	static int BOX_H;     //中间大框的高度
	/**下方预计时间框的高度*/
	static int BOX1_H;    //中间大框里3/4实线大框的高度
	static int BOX2_H;    //中间大框里1/4最后一个实线大框的高度
	// 将
	static long[] expedGeneralIDs;
	/**
	 * Decremented once for each slot checkStoreGeneSoldier clears.
	 */
	/**
	 * A byte count, so at most 127 generals can be counted as chosen.
	 */
	static byte expedGenen_choNum;
	static long MineSoldierNum ;					// 远征出来的士兵数量
	static long[] BathGeneralIDs ;					// 沐浴将
	/**
	 * A byte count like expedGenen_choNum, also limited to 127.
	 */
	static byte BathGenen_choNum ;					// 洗浴将
    //起始时间
    static long expedExtStartTime;
	static String expedGene_cmdNm;
	static byte expedGene_mainidx;
	static long CallGeneralId;
	
    static long[] city_Id;
    static String[] city_flag;
    static int[] city_fiefMax;
    static int[] city_fiefNum;
    /**
     * 城池被玩家占有的成员数
     */
    static short[] city_geNum;
    /**
     * 城池能够被玩家占有最大成员数
     */
    static short[] city_geMax;
	static long[] city_detectTime ;			//城池倒计时
	static long[] city_detectMoney ;		//城池银币
	/**远征页面元素位置信息*/
	static short[] boxBakPos = null;
	
	// 敌方城池与领地
	/**敌方当前国家名称*/
	static String enemycurCountry_name;
	/**敌方当前城邦名称(站立在城邦)*/
	static String enemycurCity_name;
	/**敌方当前城邦x坐标*/
	static short enemycurCity_x;
	/**敌方当前城邦y坐标*/
	static short enemycurCity_y;
	/**选择敌对国家界面信息*/	
	/**敌方国家名称*/
	static String[] enemyCountry_name;
	/**敵方国家国王头衔*/
	static String[] enemyCountry_title;
	/**国家的城邦数量*/
	static short[] enemyCountry_citynum;
	/**敌方城邦名称*/
	static String[] enemyCity_name;
	static byte[] enemyCity_scale;
	static short[] enemyCity_x;
	static short[] enemyCity_y;
	static short[] enemyCity_fiefNum;
	/**敌方国家*/
	static String enemyCity_country;
	/**选择城池界面*/
	static String enemyCity_flag;
	/**土地ID号*/
	static long[] enemyFief_ID;
	/**土地名称*/
	/**选择此城池里面的敌对封地信息*/
	// 敌方空地数据
	static String[] enemyFief_name;
	/**土地等级*/
	static byte[] enemyFief_level;
	/**土地状态*/
	static byte[] enemyFief_status;
	/**占领土地的城主名称*/
	static String[] enemyFief_ownname;
	/**占领土地的城主等级*/
	static byte[] enemyFief_ownlevel;
	/**是否被治理*/
	static byte[] enemyFief_npc;
	
	// 领地列表
	// 我方空地数据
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
    //远征返回按钮
    static short[] epedMenu_returnBtn;
	private static int[] exceptionLimit_soldierNums = null;
	private static short[] exceptionLimit_soldierTypes = null;
	static int forceRecallType;
	/** 出征武将列表 */
	/**
	 * Five team slots, where 0 marks an empty slot. It is replaced by a fresh zeroed array on
	 * every team or layout rebuild.
	 */
	public static long[] generalTeam;
	static boolean isToday;
	
    /**
     * Inclusive upper bound for PointCityX. Moves are clamped to it.
     */
    // 需要外部访问的
    public static int MAP_UNIT_MAX_X;
    public static int MAP_UNIT_MAX_Y;
	
	/**
	 * Fixed gap of 40 kept below the content for the bottom buttons. It is public and final, so
	 * every screen using it reserves the same space.
	 */
	public static final int downSecondSpace = 40; // 为下方按钮所留的空间
	
	public static byte favoriteCtrl;	//进入军营选择将领列表时候用来判断是否展开
	
	
    /*------------------------ 
	 * 一些临时变量,要注意使用的时候重新进行赋值
	 -------------------------*/
    static short[][] garrison_buttonlist;
    static short[][] garrison_buttonlistTemp;
	static short[] call_btn;
	static short[] garrison_btn;
    /**
	 * Starts at 0 and keeps its last value between screens unless reset.
	 */
    static int garrison_itemidx;
	static int garrison_itemlen;
    static long[] garrison_cityId;
    static long[] garrison_curResourceId;
    static boolean garrison_selfCity;
	//----------------------------------------------------------------
	//garrison
    static int garrison_type;

	// 号令异族_武将官号令部分
	/**
	 * 0 selects the fief general list, and k > 0 selects team k-1 from General.GetTeams().
	 */
	static byte SixCmdIdx;


	static String expedinfo_infopanel = "expedinfo";
	/**远征状态*/
	/** 界面状态 ___出兵_界面 */
	/*mine detail design end*/
	// 征途
	public static int status;//状态

	final static int statusGarrison_Mainmenu = 0;
	final static int statusGarrison_FiefInfo = 2;
	final static int statusGarrison_Exped = 6;

	static int statusGarrison;

	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * This is evaluated once at class load and scales with screen width, giving 5 at 240 and 10 at
	 * 480.
	 */
	/**
	 * Sizes are fixed once at class load from the screen size. For a 480-pixel width, GAP_X =
	 * 480*5/240 = 10, so BW = 60, BW2 = 80 and BW3 = 100.
	 */
	/**
	 * The gap scales with screen width; e.g. 240 gives 5 and 480 gives 10.
	 */
	/**
	 * Spacing scales with screen width, for example 480 wide gives 10 pixels. It is computed once
	 * when the class loads.
	 */
	/**
	 * Gap scales with screen width using integer division, so a 480-pixel-wide screen gives 10.
	 */
	/**
	 * Scales a 5-pixel gap from a 240-wide layout. Multiplying before dividing keeps integer
	 * precision: width 480 gives 10.
	 */
	/**
     * Scales with the screen width: 5 px at 240 wide, 10 px at 480 wide.
     */
	/**
     * Gap scales with screen width, e.g. a 240 px screen gives 5 px and a 480 px screen gives 10
     * px.
     */
	static int GAP_X = (SCREEN_W * 5) / 240;
	static int GAP_Y = 0;//竖的间距
    static int BH = UtilAPI.getButtonHeight(8);//各个二级ui的按钮高度
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	static int BW3 = GAP_X * 2 + 80;
    /**
	 * FontH and SCREEN_W are read once at class load, so later size changes are not picked up.
	 */
    static int FontH = BasePaint.getFontHeight();                                                                   // 字体高度

    /**
     * -1 means no fief is selected. clearExpedFief and destroy reset it to this.
     */
    static long fiefId = -1;
    /**
     * -1 means no fief is selected yet.
     */
    public static int fiefIdx = -1;
    /**
     * -1 or 0 means there are no rows. The tab then shows the requesting-data message or the
     * no-target message instead of the list.
     */
    /**
     * Item count of the point list. It starts at -1, and command 6 needs it above 0.
     */
    /**
     * -1 means the point list has not been requested yet.
     */
    static int itemlength = -1;
	// 新出征
	static short[] mainTabPos = null;

	static short real_h;

	static long sendFiefID;
	static int sendStatus;
	static long show_timeCount;

	public static String FBDrenation = "";
	public static boolean isFBStrUpdate = false;

	/**
	 * Image ids of the seven main menu buttons. This length drives the draw loop, so
	 * mainMenuButtonPos needs at least as many rows.
	 */
	static short[] mainMenuButtonRes = {
		2325,	2320,	12084,	2319,
		2324,	3230,	2321
	};
	/*****************主菜单button************************/
	/**大区域摁键的位置 */
	static short[][] mainMenuButtonPos;

	/*****************切换按钮************************/
	/**切换基地区域的按键坐标*/
	static short[] switchButtonPos;

	static final String itemlist_resource = "ownsource";

	/*****************返回按钮************************/
	/**切换基地区域的按键坐标*/
	static short returnButtonPos[];
	// 计数等
	static int pageCur;
	static int pageMax;
	static byte EnterId = 0;
	static byte FavoriteSpaceResult = -1;

	static short[] pointContentTabPOS;

	static byte reqCoutntryStatus;
	static byte reqMinesStatus;
	public static byte tabhurdle_mainidx;
	static byte ownsource_mainidx;
	static int tempPointStatus;
	static final short[][] ResourceTabs = new short[][] { { 2379, 2378 }, { 2383, 2382 }, { 3276, 3275 } };

	/**
	 * Type 1 opens the copy view and type 2 the kill message, both with a fresh expedition info
	 * panel. Other values do nothing.
	 */
	public static void GetExpedionTipReturn(byte type) {
		if (type == 1) {
			GameCopyer.initNewCopyer(initThreadExpedInfo());
		} else if (type == 2) {
			BattleField.initNewKillMsg(initThreadExpedInfo());
		}
	}
	/**
	 * Generals picked for the expedition. -1 marks an empty slot.
	 */
	/**
	 * Indexed like the visible rows, with -1 marking an unselected row.
	 */
	static long[] storeGene;

	/**
	 * Compacts the team into an array of only the occupied slots, in slot order. For example,
	 * {7,0,9,0,0} gives {7,9}. It relies on GetExpeditonNum counting the same ids above 0, so the
	 * array is filled exactly. generalTeam must hold at least 5 entries.
	 */
	public static long[] GetExpeditonIds() {
		long[] ids = new long[GetExpeditonNum()];
		int num = 0;
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				ids[num++] = generalTeam[i];
			}
		}
		return ids;
	}

	public static int GetExpeditonNum() {
		int num = 0;
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Returns the first slot holding exactly this id, or -1. Passing 0 finds the first cleared
	 * slot.
	 */
	static int GetGeneralIdxInTeam(long id) {
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] == id) {
				return i;
			}
		}
		return -1;

	}

	/**
	 * A general already in the team is ignored. When all 5 slots hold ids above 0, the call does
	 * nothing and gives no notice.
	 */
	static void addExpedionTeam(long id) {
		if (GetGeneralIdxInTeam(id) < 0) {
			// 放入第一个空位
			for (int i = 0; i < 5; i++) {
				if (generalTeam[i] <= 0) {
					generalTeam[i] = id;
					return;
				}
			}
		}
	}

	/**
	 * Interprets the reply to ReqAddFavoriteSpace using the favoriteCtrl and coolectionType stored
	 * when that request was sent. A later request overwrites them. Codes: 0 done, -1 already
	 * saved, -2 list full, -3 not in favorites, -4 and any other value failed.
	 */
	public static void ReqAddFavoriteSpaceResult(String data) {
		byte type = BaseIO.readByte(data);
		UtilAPI.setIsTip(false);
		if (type == 0) {

			// On success the rest of the reply is the updated favorite list, so it must be read
			// before anything else uses the stream.
			flushFavoriteSpace(data);
			if (favoriteCtrl == 0) {// 添加
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2167, "di_收藏成功", null), 1);
			} else {// 删除
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(1100, "di_提示删除成功", null), 1);
				// CityManager.EXPORT records which screen opened the favorite action. After a
				// delete, this returns to that screen's state. Value 3 stays on the current
				// screen.
				if (CityManager.EXPORT == 0) {
					CityManager.statusCity = 0;
					UtilAPI.setIsTip(false);
				} else if (CityManager.EXPORT == 1) {
					CityManager.statusCity = 19;
				} else if (CityManager.EXPORT == 2) {
					captureStatus = 2;
				} else if (CityManager.EXPORT == 3) {
				} else if (CityManager.EXPORT == 4) {
					CityManager.statusFief = 0;
				}
			}

		} else if (type == -1) {
			if (CityManager.EXPORT == 0 || CityManager.EXPORT == 1) {
				CityManager.statusCity = 20;
				CityManager.isDrawFill = true;
			} else if (CityManager.EXPORT == 2) {
				captureStatus = 10;
			} else if (CityManager.EXPORT == 3) {
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", null), 1);
			} else if (CityManager.EXPORT == 4) {
				CityManager.statusFief = 4;
			}
			if (coolectionType == 2) {
				RoleManager.initComPanel(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", null), (short) 3300, null,
						null, (short) 303, true);
			} else {
				RoleManager.initComPanel(
						SentenceExtraction.getSentenceByTitle(700, "di_提示您已收藏", null), (short) 3300, null,
						null, (short) 303, true);
			}
		} else if (type == -2) {
			if (coolectionType == 1)
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个城池", 1);
			else if (coolectionType == 2) {
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个封地", 1);
			} else if (coolectionType == 3) {
				UtilAPI.initColorArrayFontTip("当前收藏已满,最多只能收藏10个资源点", 1);
			} else
				UtilAPI.initColorArrayFontTip("当前收藏已满", 1);
		} else if (type == -3) {
			UtilAPI.initColorArrayFontTip("收藏中没有该地点", 1);
		} else if (type == -4) {
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null), 1);
		} else {
			UtilAPI.initColorArrayFontTip(
					SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null), 1);
		}
	}

	static String comexpendGeeneName = "expedGene";
	//------------------------------------------------------------------
	//New
	// 扫荡用参数
	static String comName = "";
	/** 是否是第一次进入出兵界面 */
	static byte firstComeExped = -1;

	static short[] saohuang_input_posinfo;
	static String comsaohuangName = "saohuang";
	/**
	 * The sweep panel extends the common second-level UI by 15 on the left and 30 in width. It
	 * starts 15 above the button row and is 25 taller than the area below it.
	 */
	/**
     * The -15 offsets are paired with the +25 used when drawing, so text sits 10 px right of and
     * below the second-UI origin.
     */
	static int saoHx = UtilAPI.ComSecondUI_X - 15;
    /**
     * The -15 offsets are paired with the +25 used when drawing, so text sits 10 px right of and
     * below the second-UI origin.
     */
    static int             saoHy          = UtilAPI.ComSecondUI_Y
                                                  + (UtilAPI.getButtonHeight(9))
                                                  - 15;
	static int saoHw = UtilAPI.ComSecondUI_W + 30;
	static int saoHh = UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(9) + 25;

	static String selectLeveldec = "";
	static String saodangNumdec = "";
	static String saoInputTile = "";
	static int saoHLevel_limit = 1;
	static byte[][] makeLevelInfo = new byte[][] { { 0, 0 }, { 0, 0 } };

	static String hour = "";
	static String minute = "";
	static String second = "";

	static short temp_CapturePage;

	/**
	 * Packet layout: long fief id, short page. A page number above 32767 does not fit the short.
	 */
	public static void ReqExpeditionAttCityList(long requestFiefID, int curPage) {
		BaseIO.openDos("ReqExpeditionAttCityList");
		{
			BaseIO.writeLong("ReqExpeditionAttCityList", requestFiefID);
			BaseIO.writeShort("ReqExpeditionAttCityList", (short) curPage);
		}
		byte[] data = BaseIO.dos2DataArray("ReqExpeditionAttCityList");
		BaseIO.closeDos("ReqExpeditionAttCityList");
		PacketBuffer.addSendPacket((short) 5376, data);
	}

	/**
	 * Parses the reply to packet 5376. A flag of 1 carries a fief list instead of a city page, so
	 * the city arrays keep their previous contents in that case.
	 */
	public static void ReqExpeditionAttCityListResult(String stream) {

		byte flag = BaseIO.readByte(stream);
		if (flag == 1) {

			Fief.loadFiefs(stream);
			if (Attack_Labelidx == 0) {
				attack_itemlen = 0;
			}

		} else {
			short pageMax = BaseIO.readShort(stream);
			short pageCur = BaseIO.readShort(stream);
			att_city_pageInfo = new short[] { pageMax, pageCur };
			byte l = BaseIO.readByte(stream);

			att_city_id = new long[l];
			att_city_scale = new byte[l];
			att_city_name = new String[l];
			att_city_x = new short[l];
			att_city_y = new short[l];
			att_city_rate = new byte[l];
			att_city_talenttype = new byte[l];
			att_city_talentVal = new byte[l];
			att_city_trafficVal = new int[l];
			att_city_trafficMaxVal = new int[l];
			att_city_defend = new int[l];
			att_city_defendMax = new int[l];
			att_city_fiefNum = new int[l];
			att_city_fiefMax = new int[l];
			att_city_geNum = new short[l];
			att_city_geMax = new short[l];
			att_city_king = new String[l];
			att_city_kinglevel = new byte[l];
			att_city_country = new String[l];
			att_city_flag = new String[l];
			att_city_detectMoney = new long[l];
			att_city_detectTime = new long[l];
			att_city_FamousResideRate = new byte[l];
			att_city_FamousResideAmount = new short[l][];

			att_city_Awards = new long[l][];
			att_city_turret = new int[l];
			att_city_turretMax = new int[l];

			for (int i = 0; i < l; i++) {
				att_city_id[i] = BaseIO.readLong(stream);
				att_city_scale[i] = BaseIO.readByte(stream);
				att_city_name[i] = BaseIO.readUTF(stream);
				att_city_x[i] = BaseIO.readShort(stream);
				att_city_y[i] = BaseIO.readShort(stream);
				att_city_rate[i] = BaseIO.readByte(stream);
				att_city_talenttype[i] = BaseIO.readByte(stream);
				att_city_talentVal[i] = BaseIO.readByte(stream);
				att_city_trafficVal[i] = BaseIO.readInt(stream);
				att_city_trafficMaxVal[i] = BaseIO.readInt(stream);
				att_city_defend[i] = BaseIO.readInt(stream);
				att_city_defendMax[i] = BaseIO.readInt(stream);
				att_city_turret[i] = BaseIO.readInt(stream);
				att_city_turretMax[i] = BaseIO.readInt(stream);
				att_city_fiefNum[i] = BaseIO.readInt(stream);
				att_city_fiefMax[i] = BaseIO.readInt(stream);
				att_city_geNum[i] = BaseIO.readShort(stream);
				att_city_geMax[i] = BaseIO.readShort(stream);
				att_city_king[i] = BaseIO.readUTF(stream);
				att_city_kinglevel[i] = BaseIO.readByte(stream);
				att_city_country[i] = BaseIO.readUTF(stream);
				att_city_flag[i] = BaseIO.readUTF(stream);
				// These two fields are read and dropped so that the stream stays aligned for the
				// fields after them. Removing the reads shifts every later value in the record.
				BaseIO.readShort(stream);
				BaseIO.readLong(stream);
				att_city_FamousResideRate[i] = BaseIO.readByte(stream);
				// Two single bytes are widened into a short pair. The server sends them as bytes,
				// so reading shorts here would misalign the stream.
				att_city_FamousResideAmount[i] = new short[] { BaseIO.readByte(stream), BaseIO.readByte(stream) };
				att_city_Awards[i] = new long[] { BaseIO.readLong(stream), BaseIO.readLong(stream),
						BaseIO.readLong(stream) };
				att_city_detectMoney[i] = BaseIO.readLong(stream);
				att_city_detectTime[i] = BaseIO.readLong(stream);

			}
			// The count arrives as a long and is cast to int for the array size. The fight ids
			// follow the city records in the same stream.
			long cityidcount = BaseIO.readLong(stream);
			att_city_isFightId = new long[(int) cityidcount];
			// This array runs parallel to att_city_id. It is rebuilt and cleared for every page.
			att_city_isFight = new boolean[l];
			for (int i = 0; i < l; i++) {
				att_city_isFight[i] = false;
			}
			for (int i = 0; i < cityidcount; i++) {
				att_city_isFightId[i] = BaseIO.readLong(stream);
			}
			for (int i = 0; i < l; i++) {
				for (int j = 0; j < cityidcount; j++) {
					if (att_city_isFightId[j] == att_city_id[i]) {

						att_city_isFight[i] = true;
						break;
					}
				}
			}

			// The item count and country panel are refreshed only while label 0 is shown, so other
			// tabs keep their own lengths.
			if (Attack_Labelidx == 0) {
				attack_itemlen = att_city_id.length;
				initAttackPanelCountry();
			}
		}

	}

	public static void SetExpediontAmName(String Name) {
		expedAimName = Name;
	}

	public static void SetExpeditionTipEnter(byte expeid) {
		EnterId = expeid;
	}

	/**
	 * FilterLv 0 shows every thief. Any other value keeps only thieves of exactly that level.
	 * Fillter_realidx maps each visible row to its index in Thief_IDs. For example, levels {3,5,3}
	 * with FilterLv 3 give {0,2} and itemlength 2.
	 */
	public static void SetThiefFilter() {
		int count = Thief_IDs.length;
		if (FilterLv == 0) {
			itemlength = count;
			Fillter_realidx = new int[count];
			for (int i = 0; i < count; i++) {
				Fillter_realidx[i] = i;
			}
		} else {
			// The first pass counts matches so the index array can be sized exactly before the
			// second pass fills it.
			int matched = 0;
			for (int i = 0; i < count; i++) {
				if (Thief_Level[i] == FilterLv) {
					matched++;
				}
			}
			itemlength = matched;
			Fillter_realidx = new int[matched];
			int idx = 0;
			for (int i = 0; i < count; i++) {
				if (Thief_Level[i] == FilterLv) {
					Fillter_realidx[idx++] = i;
				}
			}
		}
		// The selection and the "point" list are reset because old row indexes no longer match the
		// filtered rows. contentTabPos and mainTabPos must already be set.
		PointMenuIdx = 0;
		ItemList.destroy("point");
		// The list sits below the tab image (resource 10454) plus 5 pixels, and loses that height
		// plus 10. Rows are added only when creation returns 0.
		if (ItemList.newItemList("point", new short[] { contentTabPos[0],
				(short) (mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5), (short) (RightBlockWidth - 30),
				(short) (mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0)) }) == 0) {
			for (int i = 0; i < itemlength; i++) {
				ItemList.addItem("point", 60);
			}
		}
	}
	static int newExpedionLableIdx;
	static int newExpedionItemNum;

	/**
	 * Packet 5394 layout: byte collectType, long id, byte ctrl. ctrl 0 adds and any other value
	 * deletes, which is how the reply picks its message.
	 */
	public static void ReqAddFavoriteSpace(int collectType, long id, int ctrl) {
		favoriteCtrl = (byte) ctrl;
		coolectionType = collectType;
		BaseIO.openDos("ReqAddFavoriteSpace");
		
		BaseIO.writeByte("ReqAddFavoriteSpace", (byte) collectType);
		BaseIO.writeLong("ReqAddFavoriteSpace", id);
		BaseIO.writeByte("ReqAddFavoriteSpace", (byte)ctrl);
		
		byte[] data = BaseIO.dos2DataArray("ReqAddFavoriteSpace");
		BaseIO.closeDos("ReqAddFavoriteSpace");
		PacketBuffer.addSendPacket((short) 5394, data);
	}

	/**
	 * Packet 5416 layout: byte actionType, long targetId, byte strategy. "forceRecall" is only the
	 * key of the write buffer.
	 */
	public static void changeStrategy(int actionType, long targetId, int strategy) {
		BaseIO.openDos("forceRecall");
		BaseIO.writeByte("forceRecall", (byte) actionType);
		BaseIO.writeLong("forceRecall", targetId);
		BaseIO.writeByte("forceRecall", (byte) strategy);
		byte[] data = BaseIO.dos2DataArray("forceRecall");
		BaseIO.closeDos("forceRecall");
		PacketBuffer.addSendPacket((short) 5416, data);
	}

	/**
	 * The leading result byte is read and discarded. The full action list that follows replaces
	 * the loaded actions.
	 */
	public static void changeStrategyResult(String stream) {
		BaseIO.readByte(stream);
		ArmyAction.loadAllActions(stream);
		UtilAPI.setIsTip(false);
	}

	/**
     * Resource id pairs for the capture tabs; initCaptureMainMenu uses only the first four.
     */
	static short[][] captureTabRes = new short[][] { { 2277, 2277 },
			{ 2338, 2339 },
			{ 3483, 3484 },
			{ 2187, 2187 },
			{ 2272, 2272 },
			{ 2259, 2258 },
			{ 2343, 2342 },
	};

	/**
	 * An empty string means nothing has been typed for that coordinate yet.
	 */
	/**
     * An empty string means no coordinate has been typed yet.
     */
	static String inputStr_X = "";
	static String inputStr_Y = "";
	public static boolean IsShowSwitchFief = false;

	static long[] vipRoleIdE;
	static short[] soldierAmtE;
	static short[] soldierTypeIDE;
	
	
	static String[] thief_DropDec;
	static byte[][] thief_DropThingType;
	static short[][] thief_GeneralHead;
	static short[] thief_Icon;

	static String[] recent_country;
	static String[] recent_king;
	static byte[] recent_kinglevel;
	static byte[] recent_level;
	static byte[] recent_kingNpc;
	static long[] recent_fiefid;
	static byte[] recent_fiefState;
	/**最近攻打和收藏结构封地信息*/
	static String[] recent_fiefName;

	static String[] recent_city;
	static long[] recent_city_id;
	static byte[] recent_city_scale;
	static String[] recent_city_name;
	static short[] recent_city_x;
	static short[] recent_city_y;
	static byte[] recent_city_rate;
	static byte[] recent_city_talenttype;
	static byte[] recent_city_talentVal;
	static int[] recent_city_trafficVal;
	static int[] recent_city_trafficMaxVal;
	static int[] recent_city_defend;
	static int[] recent_city_defendMax;
	private static int[] recent_city_turret;
	private static int[] recent_city_turretMax;
	static int[] recent_city_fiefNum;
	static int[] recent_city_fiefMax;
	static short[] recent_city_geNum;
	static short[] recent_city_geMax;
	static String[] recent_city_king;
	static byte[] recent_city_kinglevel;
	static String[] recent_city_country;
	static String[] recent_city_flag;
	static long[] recent_city_detectMoney;
	static long[] recent_city_detectTime;

	static byte[] recent_city_FamousResideRate;
	static short[][] recent_city_FamousResideAmount;
	static long[][] recent_city_Awards;

	static short[] recent_cityx;
	static short[] recent_cityy;

	static byte[] resource_Type;
	static String[] resource_dropDec;
	static byte[][] resource_dropThingType;
	static short[][] resource_GeneralHead;

	static int[] resource_reserves;
	static int[] resource_productivity;

	// 复仇
	static String[] revenger_title;
	static byte[] revenger_status;
	static long recallArmyID;
	/**复仇的将领信息*/
	static String[] revenger_name;
	static byte[] revenger_sex;
	static short[] revenger_png;
	static byte[] revenger_level;
	static String[] revenger_country;
	// 复仇
	/**进攻复仇者城池选择的封地信息*/
	/**土地名称*/
	static String[] revengerfief_fiefname;
	/**城邦规模*/
	static byte[] revengerfief_scale;
	/**土地等级*/
	static byte[] revengerfief_level;
	/**土地ID*/
	static long[] revengerfief_id;
	/**城邦x坐标*/
	static short[] revengerfief_cityx;
	/**城邦y坐标*/
	static short[] revengerfief_cityy;
	/**城邦名称*/
	static String[] revengerfief_city;
	/**国王名称*/
	static String revengerfief_kingname;
	/**国家名称*/
	static String revengerfief_countryname;

    /* mine detail design*/
    static short[] quit_btn;

    static short[] return_btn;

	static int tempstatus;

	static int processE = 0;
	static int totalProcessE = 0;

	static long fiefIDE = 0L;
	
	/**
	 * Drops stored generals that no longer fit the current expedition type. Negative entries are
	 * empty slots and are left alone.
	 */
	public static void checkStoreGeneSoldier() {
		for (int i=0; i<storeGene.length; i++) {
			if (storeGene[i] < 0) continue;
			int thisgenerealSoldierType = Army.getSoldierTypeByGeneralId(storeGene[i]);
			boolean isNeedBackToChooseGeneral = false;
			// Only expedition type 5, or type 0 against a named owner (not empty and not the
			// placeholder title text), adds the level, troop-size and soldier-type rules. Later
			// checks can only add to a removal, never undo one.
			if (expedType == 5
					|| (expedType == 0 && expedOwnerName != null 
					&& !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2043,"di_\u6807\u9898\u65e0",null))
					&& !expedOwnerName.equals(""))) {
				if (General.getLevel(0, General.getIdx(0, storeGene[i]))< 15) {
					isNeedBackToChooseGeneral = true;
				} else if (Soldier.getTrainPopulation(thisgenerealSoldierType)* Army.getSoldierNumByGeneralId(storeGene[i]) < 500) {
					isNeedBackToChooseGeneral = true;
				} else if(thisgenerealSoldierType == 0
						|| thisgenerealSoldierType == 1
						|| thisgenerealSoldierType == 2
						|| thisgenerealSoldierType == 3
						|| (thisgenerealSoldierType == 5 && expedType == 5)
						|| thisgenerealSoldierType == 6) {// 带兵种不对的
					isNeedBackToChooseGeneral = true;
				}
			}
			// Generals with soldier type 5 are dropped for expedition types 1, 2, 4, 5, 6 and 7
			// whatever the owner.
			if (5 == thisgenerealSoldierType) {
				if(expedType == 5 
						|| expedType == 4
						|| expedType == 2
						|| expedType == 1
						|| expedType == 6
						|| expedType == 7) {
					isNeedBackToChooseGeneral = true;
				}
			}

			// Type 8 accepts a general with no soldiers. Every other type needs at least one.
			// Health and status 0 are checked for all types.
			if (Army.getSoldierNum(General.getArmys(0 , General.getIdx(0,storeGene[i])))<= 0 && expedType != 8) {
				isNeedBackToChooseGeneral = true;
			} else if (!General.isEnoughHealthToExpedition(storeGene[i])) {
				isNeedBackToChooseGeneral = true;
			} else if (General.getStatus(0 , General.getIdx(0,storeGene[i])) != 0) {
				isNeedBackToChooseGeneral = true;
			}
			
			// A cleared slot becomes -1, so later calls skip it and the count drops only once per
			// general.
			if(isNeedBackToChooseGeneral) {
				storeGene[i] = -1;
				expedGenen_choNum--;
			}
		}
	}
	
	static void choosedArmyAdjust() {
		// Adjusting is only allowed in exped_status 0, 1 or 3. Any other status shows a tip and
		// changes nothing.
		if (exped_status != 1 
				&& exped_status != 0 
				&& exped_status != 3) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(61,"di_\u63d0\u793a\u6218\u6597\u7ed3\u675f",null)
					+ SentenceExtraction.getSentenceByTitle(2192,"di_\u6b63\u653e",null),1);
		} else {
			if (StrategeAdjust_Mainidx == 0) {
				if (exped_status == 1) {
					initArmyPop(1);
					ExpedStatus = 12;
				} else if (exped_status == 0
							|| exped_status == 3) {
					initArmyPop(0);
					ExpedStatus = 12;
				}
			} else if (StrategeAdjust_Mainidx == 1) {
				// Reads the selection of the "adjust" command list. Indexes other than 0 and 1
				// leave ExpedStatus unchanged.
				byte curidx = CommandList.getSelectIdx("adjust");
				if (curidx == 0) {
					ExpedStatus = 5;
					initArmyCallback();
				} else if (curidx == 1) {
					initArmyPop(3);
					ExpedStatus = 12;
				}
			}
		}
	}

	static void choosedArmyDetail() {
		// Expeditions not in status 0 or 2, and types 11 to 13, never open a prop list. Only
		// status 1 with a type other than 5 to 8 enters the fight view.
		if ((exped_status != 0 && exped_status != 2)
				|| expedType == 11
				|| expedType == 12
				|| expedType == 13) {
			if (exped_status == 1
					&& expedType != 5 
					&& expedType != 6 
					&& expedType != 7
					&& expedType != 8) {
				ArmyActionManage.enterFight(expedArmyId, 0);
			}
		} else if(expedType != 11
				&& expedType != 12
				&& expedType != 13) {
			// Prop list 13 is offered for types outside 1, 4 to 9. Types 0 and 2 qualify only when
			// their target is a garrison by role. All others fall to the timed check below.
			if(expedType != 4 
					&& expedType != 5
					&& expedType != 6
					&& expedType != 7
					&& (expedType != 2 || ArmyAction.isAimGarrisonByRole(ArmyAction.getExpeditionIdx(expedArmyId)) != 0)
					&& expedType != 1
					&& expedType != 8
					&& (expedType != 0 || ArmyAction.isAimGarrisonByRole(ArmyAction.getExpeditionIdx(expedArmyId)) != 0)
					&& expedType != 9) {
				ExpedStatus = 3;
				FiefManager.initProp(13, 5412);
			} else if (ArmyAction.getExpeditionRemainTime(ArmyAction.getExpeditionIdx(expedArmyId)) <= 1200000L
					&& !Properties.getPassportUrl()[0].equals("http://203.0.113.10:28020/")) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(16,"di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f1",null));
			} else {
				ExpedStatus = 3;
				FiefManager.initProp(12, 5412);
			}
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(15,"di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f",null));
		}
	}
	
	static void choosedAttackPanelCountry() {
		initNewAttack();
		IsShowAttackInfo = true;
		UIHandler.isDrawAlph = true;
		// Each choose type reads its own parallel arrays at attact_itemlist_idx, so the index must
		// be valid for the chosen list. Any other type value only sets the display flags.
		if (attackchoosetype == 0) {
			initAttackInfoData(att_city_id[attact_itemlist_idx],att_city_name[attact_itemlist_idx],
					att_city_scale[attact_itemlist_idx], att_city_talenttype[attact_itemlist_idx], 
					att_city_talentVal[attact_itemlist_idx],
					att_city_x[attact_itemlist_idx], att_city_y[attact_itemlist_idx], 
					att_city_fiefMax[attact_itemlist_idx], att_city_fiefNum[attact_itemlist_idx],
					att_city_country[attact_itemlist_idx], att_city_king[attact_itemlist_idx],
					att_city_kinglevel[attact_itemlist_idx],att_city_geNum[attact_itemlist_idx],
					att_city_geMax[attact_itemlist_idx],att_city_defend[attact_itemlist_idx],
					att_city_trafficVal[attact_itemlist_idx],att_city_FamousResideRate[attact_itemlist_idx], att_city_FamousResideAmount[attact_itemlist_idx],
					att_city_Awards[attact_itemlist_idx]);
		} else if (attackchoosetype == 1) {
			initAttackInfoData(recent_city_id[attact_itemlist_idx],recent_city_name[attact_itemlist_idx],
					recent_city_scale[attact_itemlist_idx], recent_city_talenttype[attact_itemlist_idx],
					recent_city_talentVal[attact_itemlist_idx],
					recent_city_x[attact_itemlist_idx], recent_city_y[attact_itemlist_idx],
					recent_city_fiefMax[attact_itemlist_idx], recent_city_fiefNum[attact_itemlist_idx],
					recent_city_country[attact_itemlist_idx], recent_city_king[attact_itemlist_idx],
					recent_city_kinglevel[attact_itemlist_idx], recent_city_geNum[attact_itemlist_idx],
					recent_city_geMax[attact_itemlist_idx], recent_city_defend[attact_itemlist_idx],
					recent_city_trafficVal[attact_itemlist_idx],recent_city_FamousResideRate[attact_itemlist_idx],recent_city_FamousResideAmount[attact_itemlist_idx],
					recent_city_Awards[attact_itemlist_idx]);
		} else if (attackchoosetype == 2) {
			initAttackInfoData(collect_city_id[attact_itemlist_idx],collect_city_name[attact_itemlist_idx],
					collect_city_scale[attact_itemlist_idx], collect_city_talenttype[attact_itemlist_idx],
					collect_city_talentVal[attact_itemlist_idx],collect_city_x[attact_itemlist_idx],
					collect_city_y[attact_itemlist_idx],collect_city_fiefMax[attact_itemlist_idx],
					collect_city_fiefnum[attact_itemlist_idx],collect_city_country[attact_itemlist_idx],
					collect_city_king[attact_itemlist_idx],collect_city_level[attact_itemlist_idx],
					collect_city_genum[attact_itemlist_idx],collect_city_geMax[attact_itemlist_idx],
					collect_city_defendVal[attact_itemlist_idx],collect_city_trafficVal[attact_itemlist_idx],
					collect_city_FamousResideRate[attact_itemlist_idx], collect_city_FamousResideAmount[attact_itemlist_idx],
					collect_city_Awards[attact_itemlist_idx]);
		}
		// Copied after the info load, so the owner name is the king value current at that point.
		// checkStoreGeneSoldier uses it for its type-0 rules.
		expedOwnerName = CityInfo_King;
	}


	static void choosedCapturePanelCountry() {
			// The page is saved on every selection, before the stage changes.
			temp_CapturePage = (short) pageCur;
		// Stages 0, 1 and 3 step down a level (country to city to fief, revenger to revenger
		// fiefs) by loading the next stage's data. Stages 2, 4, 5 and 6 open the fief itself.
		if (CaptureChooseStage==0) {
			enemyCity_country = enemyCountry_name[Capture_Country_Itemidx];
			capture_countryidx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(1, 1);
		} else if (CaptureChooseStage==1) {
			enemycurCity_name = enemyCity_name[Capture_Country_Itemidx];
			capture_cityidx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(2, 1);
		} else if (CaptureChooseStage==2) {
			// Status 1 and 2 block the attack with a tip. Any other value opens the fief view.
			if (enemyFief_status[Capture_Country_Itemidx] == 1) {//免战  
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",null),1);
			} else if (enemyFief_status[Capture_Country_Itemidx] == 2) {//新手
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",null),1);
			} else {
				captureStatus = 2;
				CityManager.initFief(enemycurCity_name,
						enemyCity_scale[capture_cityidx],
						enemycurCity_x, enemycurCity_y,
						enemycurCountry_name,
						enemyCity_flag,
						enemyFief_name[Capture_Country_Itemidx],
						enemyFief_ownname[Capture_Country_Itemidx],
						enemyFief_ownlevel[Capture_Country_Itemidx],
						enemyFief_npc[Capture_Country_Itemidx],
						enemyFief_ID[Capture_Country_Itemidx],
						enemyFief_level[Capture_Country_Itemidx],
						enemyFief_status[Capture_Country_Itemidx]);
			}
		} else if (CaptureChooseStage==3) {
			capture_revengeridx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(4, 1);
		} else if (CaptureChooseStage==4) {
			// Blocking uses the chosen revenger's status, while the fief fields come from the fief
			// row at Capture_Country_Itemidx.
			if (revenger_status[capture_revengeridx] == 1) {//	di_免战
				UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",null) );
			} else if (revenger_status[capture_revengeridx] == 2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",null) );
			} else {
				captureStatus = 2;
				CityManager.initFief( 
						revengerfief_city[Capture_Country_Itemidx],
						revengerfief_scale[Capture_Country_Itemidx],
						revengerfief_cityx[Capture_Country_Itemidx],
						revengerfief_cityy[Capture_Country_Itemidx], 
						revengerfief_countryname, revenger_title[capture_revengeridx],
						revengerfief_fiefname[Capture_Country_Itemidx],
						revenger_name[capture_revengeridx],
						revenger_level[capture_revengeridx],	
						0,
						revengerfief_id[Capture_Country_Itemidx],
						revengerfief_level[Capture_Country_Itemidx],
						revenger_status[capture_revengeridx]);
			}
		}else if(CaptureChooseStage==5) {
            if (recent_fiefState[Capture_Country_Itemidx] == 1) {//	di_免战
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",null) );
            } else if (recent_fiefState[Capture_Country_Itemidx] == 2) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",null) );
            } else {
                captureStatus = 2;
                CityManager.initFief( 
                        recent_city[Capture_Country_Itemidx],
                        (byte)0,
                        recent_cityx[Capture_Country_Itemidx],
                        recent_cityy[Capture_Country_Itemidx], 
                        recent_country[Capture_Country_Itemidx], 
                        SentenceExtraction.getSentenceByTitle(185,"di_\u672a\u77e5",null),
                        recent_fiefName[Capture_Country_Itemidx],
                        recent_king[Capture_Country_Itemidx],
                        recent_kinglevel[Capture_Country_Itemidx], 
                        recent_kingNpc[Capture_Country_Itemidx],
                        recent_fiefid[Capture_Country_Itemidx],
                        recent_level[Capture_Country_Itemidx],
                        recent_fiefState[Capture_Country_Itemidx]);
            }
        }else if(CaptureChooseStage==6) {
            if (collect_fief_state[Capture_Country_Itemidx] == 1) {//	di_免战
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",null) );
            } else if (collect_fief_state[Capture_Country_Itemidx] == 2) {
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",null) );
            } else {
                captureStatus = 2;
                CityManager.initFief( 
                        collect_fief_city[Capture_Country_Itemidx],
                        (byte)0,
                        collect_fief_cityx[Capture_Country_Itemidx],
                        collect_fief_cityy[Capture_Country_Itemidx], 
                        collect_fief_country[Capture_Country_Itemidx], 
                        "\u672a\u77e5",
                        collect_fief_name[Capture_Country_Itemidx],
                        collect_fief_king[Capture_Country_Itemidx],
                        collect_fief_kinglevel[Capture_Country_Itemidx], 
                        collect_fief_kingNpc[Capture_Country_Itemidx],
                        collect_fief_id[Capture_Country_Itemidx],
                        collect_fief_level[Capture_Country_Itemidx],
                        collect_fief_state[Capture_Country_Itemidx]);
            }
        }
		
		
	}
    public static void destroySource() {

    }

    // Fills the garrison info view with the entry selected in the current list
    static void choosedGarrsionMenu() {
        if (garrison_type == 0) {
            long selFiefId = FiefManager.Fief_IDs[garrison_itemidx];
            int idx = Fief.getIdx(selFiefId);
            long cityId = Fief.getCityId(idx);
            // garrison_type picks the source list: 0 own fiefs, 1 enemy fiefs, 2 mines, 3 edge
            // cities, 4 garrison cities, 5 nearby points, 6 favorites. garrison_itemidx indexes
            // that list.
            initGarrisonFiefInfoData(selFiefId, Fief.getName(idx), (byte) Fief.getLevel(idx),
                    valneRen.data.City.getNames(cityId), (byte) valneRen.data.City.getType(cityId),
                    Country.getName(), Country.getFlagTitle(), Role.getName(), (short) Role.getLevel(),
                    (short) valneRen.data.City.getCoordinateXs(cityId),
                    (short) valneRen.data.City.getCoordinateYs(cityId), (byte) Role.getStatus());
        } else if (garrison_type == 1) {
            // An enemy fief has no known flag, so a placeholder sentence and city scale 0 are
            // passed. The enemyFief_* arrays must be parallel and indexed by garrison_itemidx.
            initGarrisonFiefInfoData(enemyFief_ID[garrison_itemidx], enemyFief_name[garrison_itemidx],
                    enemyFief_level[garrison_itemidx], enemycurCity_name, (byte) 0, enemycurCountry_name,
                    SentenceExtraction.getSentenceByTitle(185, "di_未知", null),
                    enemyFief_ownname[garrison_itemidx], (short) enemyFief_ownlevel[garrison_itemidx], enemycurCity_x,
                    enemycurCity_y, enemyFief_status[garrison_itemidx]);
        } else if (garrison_type == 2) {
            long mineId = garrison_curResourceId[garrison_itemidx];
            int idx = Mine.getIdx(mineId);
            int selfCount = Mine.getSelfGeneralIds(idx).length;
            int otherCount = Mine.getOtherGeneralIds(idx).length;
            // All seven arrays share the length selfCount + otherCount. Every Mine.getOther* array
            // must have at least otherCount entries.
            long[] generalIds = new long[selfCount + otherCount];
            String[] generalNames = new String[selfCount + otherCount];
            byte[] generalProfs = new byte[selfCount + otherCount];
            byte[] generalLevels = new byte[selfCount + otherCount];
            int[] soldierNums = new int[selfCount + otherCount];
            byte[] soldierTypes = new byte[selfCount + otherCount];
            short[] generalHeads = new short[otherCount + selfCount];
            // own generals first, then the other players' generals
            for (int i = 0; i < generalIds.length; i++) {
                if (i < selfCount) {
                    generalIds[i] = Mine.getSelfGeneralIds(idx)[i];
                    int generalIdx = General.getIdx(0, generalIds[i]);
                    generalNames[i] = General.getName(0, generalIdx);
                    generalProfs[i] = (byte) General.getProfType(0, generalIdx);
                    generalLevels[i] = (byte) General.getLevel(0, generalIdx);
                    soldierNums[i] = (int) Army.getSoldierNum(General.getArmys(0, generalIdx));
                    soldierTypes[i] = (byte) Army.getSoldierTypeByGeneralId(generalIds[i]);
                    generalHeads[i] = General.getHead(0, generalIdx);
                } else {
                    // Other players' entries are offset by the own count. With 2 own and 3 other
                    // generals, entry 4 reads the other-player arrays at index 2.
                    generalIds[i] = Mine.getOtherGeneralIds(idx)[i - selfCount];
                    generalNames[i] = Mine.getOtherGeneralNames(idx)[i - selfCount];
                    generalProfs[i] = Mine.getOtherGeneralProfs(idx)[i - selfCount];
                    generalLevels[i] = Mine.getOtherGenerallevels(idx)[i - selfCount];
                    soldierNums[i] = Mine.getOtherSoldierNums(idx)[i - selfCount];
                    soldierTypes[i] = Mine.getOtherSoldierTypes(idx)[i - selfCount];
                    generalHeads[i] = Mine.getOtherGeneralHead(idx)[i - selfCount];
                }
            }
            // The export value tells where the resource came from: 0 for the mine list, 1 for the
            // nearby list, 2 for favorites.
            setResourceExport(0);
            initGarrisonResourceData(mineId, Mine.getMineName(Mine.getType(idx)), (byte) Mine.getLevel(idx),
                    Mine.getCoordinate(idx)[0], Mine.getCoordinate(idx)[1], Role.getName(), Mine.getProductivity(idx),
                    Mine.getReserves(idx), generalNames, generalProfs, generalLevels, soldierNums, soldierTypes,
                    generalHeads);
        } else if (garrison_type == 3) {
            initGarrisonCityInfoData(edge_city_Id[garrison_itemidx], edge_city_Name[garrison_itemidx],
                    edge_city_Scale[garrison_itemidx], edge_city_talenttype[garrison_itemidx],
                    edge_city_talentVal[garrison_itemidx], edge_city_x[garrison_itemidx], edge_city_y[garrison_itemidx],
                    edge_city_fiefMax[garrison_itemidx], edge_city_fiefNum[garrison_itemidx],
                    edge_city_country[garrison_itemidx], edge_city_flag[garrison_itemidx],
                    edge_city_king[garrison_itemidx], (short) edge_city_kinglevel[garrison_itemidx],
                    edge_city_geNum[garrison_itemidx], edge_city_geMax[garrison_itemidx],
                    edge_city_defend[garrison_itemidx], edge_city_trafficVal[garrison_itemidx]);
        } else if (garrison_type == 4) {
            long cityId = garrison_cityId[garrison_itemidx];
            if (valneRen.data.City.isDetailLoaded(cityId) == 1) {
                // city details are not loaded yet, request them first
                CityManager.reqCityInfo(0, cityId, null);
                CityManager.setReqCityInfoType(3);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188,
                        "di_联网城池数据", null));
                // This early return skips initGarrisonInfo and leaves statusGarrison unchanged, so
                // the info view opens only once the details are there.
                return;
            }
            valneRen.data.City.getIdx(cityId);
            initGarrisonCityInfoData(cityId, valneRen.data.City.getNames(cityId),
                    (byte) valneRen.data.City.getType(cityId),
                    (byte) valneRen.data.City.getTraitType(cityId), (byte) valneRen.data.City.getTraitEffect(cityId),
                    (short) valneRen.data.City.getCoordinateXs(cityId),
                    (short) valneRen.data.City.getCoordinateYs(cityId),
                    (short) valneRen.data.City.getfiefNumsMax(cityId), (short) valneRen.data.City.getfiefNums(cityId),
                    Country.getName(), Country.getFlagTitle(), valneRen.data.City.getCityOwners(cityId),
                    (short) valneRen.data.City.getCityOwnerLevel(cityId), valneRen.data.City.getgarrisonNums(cityId),
                    valneRen.data.City.getgarrisonNumsMaxs(cityId), valneRen.data.City.getDefences(cityId)[0],
                    valneRen.data.City.getTraffics(cityId)[0]);
        } else if (garrison_type == 5) {
            if (garrison_itemidx < city_Id.length) {
                initGarrisonCityInfoData(city_Id[garrison_itemidx], city_Name[garrison_itemidx],
                        city_Scale[garrison_itemidx], city_talenttype[garrison_itemidx],
                        city_talentVal[garrison_itemidx], city_x[garrison_itemidx], city_y[garrison_itemidx],
                        city_fiefMax[garrison_itemidx], city_fiefNum[garrison_itemidx], city_country[garrison_itemidx],
                        city_flag[garrison_itemidx], city_king[garrison_itemidx],
                        (short) city_kinglevel[garrison_itemidx], city_geNum[garrison_itemidx],
                        city_geMax[garrison_itemidx], city_defend[garrison_itemidx], city_trafficVal[garrison_itemidx]);
            } else if (garrison_itemidx < city_Id.length + fief_Id.length) {
                // Cities, fiefs and resources share one list index: cities come first, then fiefs,
                // then resources. With 3 cities and 2 fiefs, index 4 is fief 1 and index 6 is
                // resource 1.
                int i = garrison_itemidx - (city_Id != null ? city_Id.length : 0);
                initGarrisonFiefInfoData(fief_Id[i], fief_Name[i], fief_Level[i], fief_City[i], (byte) 0,
                        fief_Country[i],
                        SentenceExtraction.getSentenceByTitle(185, "di_未知", null), fief_King[i],
                        (short) fief_kingLevel[i], fief_Cityx[i], fief_Cityy[i], fief_state[i]);
            } else if (garrison_itemidx < city_Id.length + fief_Id.length + Resource_IDs.length) {
                // The offset subtracts both the city and the fief counts. Resource_* and
                // resource_* arrays must be parallel with Resource_IDs and indexed by this i.
                int i = garrison_itemidx - (city_Id != null ? city_Id.length : 0)
                        - (fief_Id != null ? fief_Id.length : 0);
                // Holds the index into the resource arrays, not the combined list index.
                RecentResourceSel = i;
                setResourceExport(1);
                initGarrisonResourceData(Resource_IDs[i], Resource_Name[i], Resource_Level[i], Resource_LocationX[i],
                        Resource_LocationY[i], Resource_KingName[i], resource_productivity[i], resource_reserves[i],
                        Resource_GeneralName[i], Resource_GeneralPro[i], Resource_GeneralLevel[i],
                        Resource_GeneralSoldierNum[i], Resource_GeneralSoldierType[i], Resource_GeneralHead[i]);
            }
        } else if (garrison_type == 6) {
            if (garrison_itemidx < collect_city_id.length) {
                initGarrisonCityInfoData(collect_city_id[garrison_itemidx], collect_city_name[garrison_itemidx],
                        collect_city_scale[garrison_itemidx], collect_city_talenttype[garrison_itemidx],
                        collect_city_talentVal[garrison_itemidx], collect_city_x[garrison_itemidx],
                        collect_city_y[garrison_itemidx], collect_city_fiefMax[garrison_itemidx],
                        collect_city_fiefnum[garrison_itemidx], collect_city_country[garrison_itemidx],
                        collect_city_flag[garrison_itemidx], collect_city_king[garrison_itemidx],
                        (short) collect_city_level[garrison_itemidx], collect_city_genum[garrison_itemidx],
                        collect_city_geMax[garrison_itemidx], collect_city_defendVal[garrison_itemidx],
                        collect_city_trafficVal[garrison_itemidx]);
            } else if (garrison_itemidx < collect_city_id.length + collect_fief_id.length) {
                int i = garrison_itemidx - collect_city_id.length;
                initGarrisonFiefInfoData(collect_fief_id[i], collect_fief_name[i], collect_fief_level[i],
                        collect_fief_city[i], (byte) 0, collect_fief_country[i],
                        SentenceExtraction.getSentenceByTitle(185, "di_未知", null),
                        collect_fief_king[i], (short) collect_fief_kinglevel[i], collect_fief_cityx[i],
                        collect_fief_cityy[i], collect_fief_state[i]);
            } else if (garrison_itemidx < collect_city_id.length + collect_fief_id.length + collect_Resource_Id.length) {
                int i = garrison_itemidx - collect_city_id.length - collect_fief_id.length;
                setResourceExport(2);
                // For a favorite resource, drop coin and drop food go in the slots that other
                // sources fill with productivity and reserves. No head array is passed.
                initGarrisonResourceData(collect_Resource_Id[i], collect_Resource_Name[i],
                        collect_Resource_Level[i], collect_Resource_LocationX[i],
                        collect_Resource_LocationY[i], collect_Resource_KingName[i],
                        collect_Resource_DropCoin[i], collect_Resource_DropFood[i],
                        collect_Resource_GeneralName[i], collect_Resource_GeneralPro[i],
                        collect_Resource_GeneralLevel[i], collect_Resource_GeneralSoldierNum[i],
                        collect_Resource_GeneralSoldierType[i], null);
            }
        }
        UIHandler.isDrawAlph = true;
        initGarrisonInfo();
        // Status 2 is set only after the view data is filled. Type 4 returns before this point
        // when it has to request the city first.
        statusGarrison = 2;
    }

    /**
     * Returns 0 when command 1 is chosen and -1 otherwise. Command 0 opens the battle field (page
     * status 60) or the copy, depending on the label index.
     */
    static int choosedPointTABhurdle() {
        byte idx = CommandList.getSelectIdx("pointHurdle");
        int state = -1;
        if (idx == 0) {
            if (PointMeneLableidx == 1) {
                BattleField.init(0, 1);
                PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
            } else if (PointMeneLableidx == 2) {
                GameCopyer.initial(4);
            }
        } else if (idx == 1) {
            state = 0;
        }
        return state;
    }
    public static void clearExpedFief() {
        // -1 means no expedition fief is selected.
        fiefIdx = -1;
        fiefId = -1;
    }

    public static void destroy() {
        destroyFavoriteSpace();
        fiefId = -1;
        fiefIdx = -1;
    }

    static int choosedPointTABnearby() {
        // With main menu index 0 no command is handled and -1 is returned.
        if (PointMainMenuIdx == 0) {
            return -1;
        }

        int state = -1;
        boolean isAtEdge = false;
        byte selectCmd = CommandList.getSelectIdx("point");
        // Command map: 0 coordinate input, 1 to 4 move up, down, left, right, 5 reset the filter
        // and leave, 6 new expedition, 7 filter.
        if (selectCmd == 5) {
            FilterLv = 0;
            state = 0;
        } else if (selectCmd == 7) {
            // The filter opens only after a thief list exists.
            if (Thief_IDs != null) {
                initFilter();
                isShowFilter = true;
            }
        } else if (selectCmd == 6) {
            // A new expedition needs at least one listed item. itemlength starts at -1 and is 0
            // right after a move.
            if (itemlength > 0) {
                initNewExpediont();
                isShowExpedion = true;
                isreqExpedionresult = false;
                isExpedionSucc = false;
            }
        } else {
            if (selectCmd == 0) {
                PointStatus = 8;
                initInputzuobiao();
            } else if (selectCmd == 1) {
                // The move is 6 units per command and is clamped to 0..MAP_UNIT_MAX. A move that
                // lands exactly on the edge still counts as at the edge. With PointCityY = 6, up
                // gives 0, shows the top tip and sends no request.
                if (PointCityY - 6 > 0) {
                    PointCityY -= 6;
                } else {
                    PointCityY = 0;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(602, "di_提示已达最顶", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 2) {
                // Reaching exactly MAP_UNIT_MAX_Y is treated the same as overshooting it: the
                // value is clamped, a tip is shown and there is no request.
                if (PointCityY + 6 < MAP_UNIT_MAX_Y) {
                    PointCityY += 6;
                } else {
                    PointCityY = MAP_UNIT_MAX_Y;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(603, "di_提示已达最底", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 3) {
                if (PointCityX - 6 > 0) {
                    PointCityX -= 6;
                } else {
                    PointCityX = 0;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(604, "di_提示已达最左", null), 1);
                    isAtEdge = true;
                }
            } else if (selectCmd == 4) {
                if (PointCityX + 6 < MAP_UNIT_MAX_X) {
                    PointCityX += 6;
                } else {
                    PointCityX = MAP_UNIT_MAX_X;
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(605, "di_提示已达最右", null), 1);
                    isAtEdge = true;
                }
            }

            // Command 0 only opens coordinate input. A clamped move keeps the new position but
            // neither requests a list nor rebuilds it.
            if (selectCmd != 0 && isAtEdge == false) {
                if (PointType == 1) {
                    reqThiefList(PointCityX, PointCityY);
                } else if (PointType == 0) {
                    reqResourceList(PointCityX, PointCityY);
                }
                // Resetting to 0 also keeps command 6 disabled until the list has items again.
                itemlength = 0;
                ItemList.destroy("point");

                short[] itemListRect = new short[4];
                itemListRect[0] = contentTabPos[0];
                // The list starts 5 px below the tab image (resource 10454). Its width leaves 20
                // px plus the right block, and its height loses 10 px plus the image height.
                itemListRect[1] = (short) (mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5);
                itemListRect[2] = (short) (contentTabPos[2] - 20 - RightBlockWidth);
                itemListRect[3] = (short) (mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0));
                // Rows are added only when creating the list returns 0.
                if (ItemList.newItemList("point", itemListRect) == 0) {
                    for (int i = 0; i < itemlength; i++) {
                        ItemList.addItem("point", 60);
                    }
                }

                // Marks that a list request for the new position is pending.
                isReqPoint = true;
            }
        }
        return state;
    }

    /**
     * Nulls every favorites array. choosedGarrsionMenu type 6 reads their lengths without a null
     * check, so it must not run after this until the arrays are filled again.
     */
    static void destroyFavoriteSpace() {
        collect_city_id = null;
        collect_city_scale = null;
        collect_city_name = null;
        collect_city_y = null;
        collect_city_x = null;
        collect_city_rate = null;
        collect_city_talenttype = null;
        collect_city_talentVal = null;
        collect_city_trafficVal = null;
        collect_city_trafficMax = null;
        collect_city_defendVal = null;
        collect_city_defendMax = null;
        collect_city_turretVal = null;
        collect_city_turretMax = null;
        collect_city_fiefMax = null;
        collect_city_fiefnum = null;
        collect_city_geMax = null;
        collect_city_genum = null;
        collect_city_king = null;
        collect_city_level = null;
        collect_fief_kingNpc = null;
        collect_city_country = null;
        collect_city_flag = null;
        collect_city_FamousResideRate = null;
        collect_city_FamousResideAmount = null;
        collect_city_Awards = null;
        collect_fief_id = null;
        collect_fief_name = null;
        collect_fief_king = null;
        collect_fief_country = null;
        collect_fief_level = null;
        collect_fief_kinglevel = null;
        collect_fief_state = null;
        collect_fief_city = null;
        collect_fief_cityx = null;
        collect_fief_cityy = null;
        collect_Resource_Id = null;
        collect_Resource_Name = null;
        collect_Resource_Level = null;
        collect_Resource_LocationX = null;
        collect_Resource_LocationY = null;
        collect_Resource_KingName = null;
        collect_Resource_Country = null;
        collect_Resource_DropCoin = null;
        collect_Resource_DropFood = null;
        collect_Resource_ToolId = null;
        collect_Resource_ToolQuan = null;
        collect_Resource_GeneralName = null;
        collect_Resource_GeneralLevel = null;
        collect_Resource_GeneralPro = null;
        collect_Resource_GeneralSoldierType = null;
        collect_Resource_GeneralSoldierNum = null;
    }
	

	public static void draw()
	{
		// The background buffer is redrawn on every page status except 6.
		if (PageMain.getStatus() != PageMain.STATUS_WORLD)
		{
			UIHandler.drawBakBufImage();
		}
		// The bottom tip is drawn before the overlay, so the overlay covers it. The flag is
		// cleared, so the overlay appears only on frames where it is set again.
		if (UIHandler.isDrawAlph)
		{
			drawTipBottom();
			UIHandler.isDrawAlph = false;
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0], UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		// States 4, 12, 15 and 16 draw the main menu first so their panel sits on top. States 0
		// and 1 share the point view.
		if (Expedition.status == 10)
		{
			drawMainMenu();
		} else if (Expedition.status == 0)
		{
			drawPoint();
		} else if (Expedition.status == 1)
		{
			drawPoint();
		} else if (Expedition.status == 2)
		{
			drawCapture();
		} else if (Expedition.status == 3)
		{
			drawAttack();
		} else if (Expedition.status == 4)
		{
			drawMainMenu();
			drawSend();
		} else if (Expedition.status == 5)
		{
			drawGarrison();
		} else if (Expedition.status == 12)
		{
			drawMainMenu();
			drawFiefAdjust();
		}else if(Expedition.status == 15){
			drawMainMenu();
			drawExpFieflist();
		}else if(Expedition.status == 16){	
			drawMainMenu();
			UIHandler.drawIllu();
		}else if(Expedition.status == 17){
			Treasure.draw();
		}

		// The common tip is drawn last so it stays above every state's content.
		if (UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
	}

	 static void drawArmyAdjust()
	{
		short[] iteminfo = valneRen.game.comUI.ItemList.getPosInfo("adjust");
	 if(iteminfo ==null){
		 // Fallback area when the list has no stored position: the second content box, shrunk by 5
		 // px in width and height.
		 iteminfo = new short[]{SecondContPos[0], SecondContPos[1], (short)(SecondContPos[2]-5), (short)(SecondContPos[3]-5)};// 未取到列表位置时使用默认区域
		}
		short x = iteminfo[0], y = iteminfo[1], w = iteminfo[2], h = iteminfo[3];
		if (valneRen.game.comUI.ItemList.getItemNum("adjust") <= 0)
		{
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_列表为空", null),x+5, y + 10, 0x7ef8c3, 0, 0);
		}
		else
		{
			valneRen.game.comUI.ItemList.drawScroll("adjust", x + w, y, h);
			// Row height is the list's total content height split evenly over the items, minus a 3
			// px gap; e.g. 300 / 5 - 3 = 57. The item count is above zero here, so the division is
			// defined.
			int itemHeight = valneRen.game.comUI.ItemList.getPosInfo("adjust")[5] / valneRen.game.comUI.ItemList.getItemNum("adjust") - 3;
			int scrollH = valneRen.game.comUI.ItemList.getPosInfo("adjust")[4];
			// Save the caller's clip so it can be restored after the rows are drawn. Otherwise
			// everything drawn later would stay clipped to the list area.
			int Clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);
			for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("adjust"); i++)
			{
				int itemPos = valneRen.game.comUI.ItemList.getItemPos("adjust", i);//每个子项在整列表中的坐标点
				// Draw a row only if it overlaps the visible window [0, h] after subtracting the
				// scroll offset. Rows fully above or below are skipped.
				if (itemPos + itemHeight - scrollH > 0 && itemPos - scrollH <= h)//滑动列表时在规定的裁剪区才绘制
				{
					// The highlight shows only while focus is on the general list
					// (StrategeAdjust_Mainidx 0) and the first menu option.
					boolean isSelected = valneRen.game.comUI.ItemList.getSelectIdx("adjust") == i&& StrategeAdjust_Mainidx == 0&& expedMenu_idx == 0;
					UtilAPI.drawBox(5, x, y + itemPos - scrollH, w, itemHeight);
					int h0 = itemPos - scrollH;
					// expedGeneralIDs is indexed by list row, so it must hold at least as many
					// entries as the "adjust" list.
					int idx = General.getIdx(0, expedGeneralIDs[i]);
					short icon = UtilAPI.getAsynchronousIcon(General.getHead(0, idx), 0);
					int imgW = BaseRes.getResWidth(icon, 0);
					int imgH = BaseRes.getResHeight(icon, 0);
					int ImgPosY = (itemHeight - imgH) / 2;
					BaseRes.drawPng(icon, x + 5, ImgPosY + y + h0, 0);

					long armyId = General.getArmys(0, idx);
				UtilAPI.drawString(General.getName(0, idx)+"(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{"等级",General.getLevel(0, idx) + ""}}) + ")", x + 5 + imgW + GAP_X, y + h0, 0, 0x00f9ff37);

					UtilAPI.drawString((Soldier.getName(Army.getSoldierType(armyId)) == null ? SentenceExtraction.getSentenceByTitle(2179,"di_无配兵", null): Soldier.getName(Army.getSoldierType(armyId)) + "："+ Army.getSoldierNum(armyId)), x + 5 + imgW + GAP_X, y + h0 + FontH, 0, 0x00339999);
					
					String[] pengp = {SentenceExtraction.getSentenceByTitle(37, "di_最优攻击", null), SentenceExtraction.getSentenceByTitle(38, "di_最强攻击", null),SentenceExtraction.getSentenceByTitle(39, "di_剿灭攻击", null),
							SentenceExtraction.getSentenceByTitle(40, "di_城墙攻击", null)};
					int tztype = ArmyAction.getExpeditionStrategies(ArmyAction.getExpeditionIdx(expedArmyId), expedGeneralIDs[i]);
					// Only strategy types 0 to 3 map into pengp; any other value shows the
					// defeated-general sentence instead.
					String tzName = tztype >=0&&tztype<=3?SentenceExtraction.getSentenceByTitle(41, "di_战略", null)+pengp[tztype]:SentenceExtraction.getSentenceByTitle(637, "di_提示将领已败", null);
					UtilAPI.drawString(tzName, x + 5 + imgW + GAP_X, y + h0 + FontH * 2, 0, 0x00f9ff37);
					if (isSelected)
					{
						UtilAPI.drawBox(3, x - 2, y + h0 - 3, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(Clip[0], Clip[1], Clip[2], Clip[3]);
		}
		// The command buttons take focus only when StrategeAdjust_Mainidx is 1.
		CommandList.draw("adjust", StrategeAdjust_Mainidx == 1&&expedMenu_idx == 0, false);
	}
	
	
	
	
	static void drawArmyCallOneback()
	{
		UtilAPI.drawComTip();
	}
	static void drawArmyCallback()
	{
		UtilAPI.drawComTip();
	}
	public static void drawArmyPop()
	{
		UIHandler.drawComPop();
	}
	
	static void drawArmydetail()
	{
		UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], BOX_W, BOX_H);
		int Cx = SecondContPos[0] + 5;// 5为box边框到内容的距离
		int Cy = SecondContPos[1] + 5;
		int idx = ArmyAction.getExpeditionIdx(expedArmyId);
		if (idx >= 0)
		{
			long temp = ArmyAction.getExpeditionRemainTime(idx);
			long rmtime = ArmyAction.getExpeditionToTime(idx);
			String sleft = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			String sstart = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			// Times are filled in only while time remains; otherwise both stay at the "none"
			// sentence.
			if (temp > 0)
			{
				sstart = UtilAPI.getDataString(rmtime);
				// Remaining time is in milliseconds; e.g. 90500 becomes 90 seconds before clock
				// formatting.
				sleft = UtilAPI.secondToClockType((int) (temp / 1000));
			}

			String[] tips = {
					SentenceExtraction.getSentenceByTitle(26, "di_军队目的", null),
					SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":",
					SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null),
					SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null) + ":",
					SentenceExtraction.getSentenceByTitle(28, "di_军队剩余", null),
			};
			String[] value = {
					ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(idx)),
					ArmyAction.getExpeditionActType(idx) == 2 && exped_status == 1? "驻守中" :ArmyAction.getExpeditionStateName(exped_status),
					ArmyAction.getExpeditionaimName(idx), sstart, sleft };
			// During the forced guide the real values are replaced with fixed guide text.
			if(ForceGuide.isForceGuiding == 0){
				value[0] = SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null);
				value[1] = SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null);
				value[2] = SentenceExtraction.getSentenceByTitle(2238, "di_2级黄巾", null);
				value[3] = SentenceExtraction.getSentenceByTitle(2187, "di_已到达", null);
				value[4] = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
			}
			
			for (int i = 0; i < tips.length; i++)
			{
				UtilAPI.drawString(tips[i], Cx, Cy + i * (FontH), 0, 0x00339999);
				UtilAPI.drawString(value[i], Cx + BasePaint.getStringWidth(tips[i]),Cy + i * 	(FontH) , 0, 0x007ef8c3);
			}
			// Button 2585 appears only in states 0 and 2, and never for types 11 to 13.
			if ((exped_status == 0 || exped_status == 2) && !(expedType == 11 || expedType == 12 || expedType == 13))
			{
				UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2585, expedMenu_idx == 0 );
			} else if (exped_status == 1)// 驻守中
			{
				// In the garrison state, button 2662 is hidden for types 5 to 8.
				if (!(expedType == 5 || expedType == 6 || expedType == 7 || expedType == 8))
				{
					UtilAPI.drawButton( armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2662,expedMenu_idx == 0 );
				}
			}
		}
		
		// This block runs whether or not an expedition index was found, so the guide screen still
		// shows its text and button.
		if(ForceGuide.isForceGuiding == 0){
			String[] tips = {SentenceExtraction.getSentenceByTitle(26, "di_军队目的", null),
					SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":",
					SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null),
					SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null) + ":",
					SentenceExtraction.getSentenceByTitle(28, "di_军队剩余", null)};
	
			String[] value = {SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null),
					SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null),
					SentenceExtraction.getSentenceByTitle(2238, "di_2级黄巾", null),
					SentenceExtraction.getSentenceByTitle(2187, "di_已到达", null),
					SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null),
			};
	
			for (int i = 0; i < tips.length; i++)
			{
				UtilAPI.drawString(tips[i], Cx, Cy + i * FontH, 0, 0x00339999);
				UtilAPI.drawString(value[i], Cx + BasePaint.getStringWidth(tips[i]),Cy + i * FontH, 0, 0x007ef8c3);
			}
			if ((exped_status == 0 || exped_status == 2)&& !(expedType == 11 || expedType == 12 || expedType == 13))
			{
				UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2585, expedMenu_idx == 0 );
			} else if (exped_status == 1)// 驻守中
			{
				if (!(expedType == 5 || expedType == 6 || expedType == 7 || expedType == 8))
				{
					UtilAPI.drawButton(armydetail_operBtn[0],armydetail_operBtn[1], 41, armydetail_operBtn[2], 2662,expedMenu_idx == 0 );
				}
			}
		}
	}

	static void drawAttack()
	{
		if (attackStatus == 0)
		{
			drawAttackMainMenu();
		} else if (attackStatus == 2)
		{
			drawAttackInfo();
		} else if (attackStatus == 4)
		{
			// State 4 layers the expedition panel over the attack menu.
			drawAttackMainMenu();
			drawExped();
		} else if (attackStatus == 8)
		{
			UtilAPI.drawComTip();
		}else if(attackStatus == 10){
			RoleManager.drawComPanel();
		}

		if (UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
	}

    static void drawAttackInfo() {
        int sp_y1;
        valneRen.gameHD.UtilAPI.drawCommonBak(Expedition.boxBakPos[0], Expedition.boxBakPos[1], Expedition.boxBakPos[2], Expedition.boxBakPos[3], 10398);
        UIHandler.drawSecondComBak(Expedition.mainTabPos[0], Expedition.mainTabPos[1], Expedition.RightBlockWidth + 5, Expedition.mainTabPos[3]);
        int[] rClip = BasePaint.getClip();
        int tabSelectBakH = BaseRes.getResHeight(10454, 0);
        // The same tab image is drawn twice, once per half of the tab strip. Each copy is clipped
        // to its own half so the left and right copies never overlap.
        BasePaint.setClip(Expedition.mainTabPos[0], Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, tabSelectBakH);
        BaseRes.drawPng(10454, Expedition.mainTabPos[0] + 2, Expedition.mainTabPos[1] + 2, 0);
        BasePaint.setClip(Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) / 2, Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, tabSelectBakH);
        // The second copy is right-aligned against the strip's right edge with a 2-pixel inset,
        // drawn with flag 2 instead of 0.
        BaseRes.drawPng(10454, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
        // Restore the caller's clip before the title, or the title would be cut to the right half.
        BasePaint.setClip(rClip[0], rClip[1], rClip[2], rClip[3]);
        BaseRes.drawPng(10478, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5 - BaseRes.getResWidth(10478, 0)) / 2, Expedition.mainTabPos[1] + (tabSelectBakH - BaseRes.getResHeight(10478, 0)) / 2 + 2, 0);
        short cityImg = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(CityManager.City_Scale), 0);
        int cha_w = BaseRes.getResWidth(cityImg, 0);
        int cha_h = BaseRes.getResHeight(cityImg, 0);
        short sp_bak_x = Expedition.mainTabPos[0];
        int sp_bak_y = Expedition.mainTabPos[1] + UtilAPI.getButtonHeight(1);
        BaseRes.drawPng(cityImg, sp_bak_x + 10, sp_bak_y + 15, 0);
        // The labels in t pair with the values in v by index. Label 0 is empty so the city name
        // row shows only its value.
        String[] t = new String[]{"", SentenceExtraction.getSentenceByTitle(2093, "di_\u56fd\u5bb6", null) + ": ", SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", null) + " ", SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ", SentenceExtraction.getSentenceByTitle(192, "di_\u57ce\u4e3b", null) + " "};
        // substring(0, 1) requires a non-empty type name. CityInfo_King must be non-null; only an
        // empty string falls back to the placeholder sentence.
        String[] v = new String[]{Expedition.CityInfo_CityName + " (" + valneRen.data.City.getTypeName(Expedition.CityInfo_Scale).substring(0, 1) + Expedition.CityInfo_x + "," + Expedition.CityInfo_y + ")", Expedition.CityInfo_Country, valneRen.data.City.getTraitName(Expedition.CityInfo_talent) + "+" + (short)Expedition.CityInfo_talentVal + "%", Expedition.CityInfo_fiefNum + "/ " + Expedition.CityInfo_fiefMax, Expedition.CityInfo_King.equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", null) : Expedition.CityInfo_King};
        // The right column starts 8 pixels past the width of the city name row, so the pairs at
        // odd indices never overlap it.
        int in_mid_w = BasePaint.getStringWidth(t[0] + v[0]) + 8;
        // Spreads the spare height of the icon area over 4 gaps around 3 rows. For example,
        // cha_h=60 and font height 20 give (90-60)/4 = 7, so rows sit at +7, +34 and +61.
        int sy_h = (cha_h + 30 - BasePaint.getFontHeight() * 3) / 4;
        BasePaint.setColor(16773120);
        // Even indices 0, 2 and 4 go in the left column and odd indices 1 and 3 in the right.
        // Index 5 does not exist, hence the skip on the last pass.
        for (int i = 0; i < 3; ++i) {
            BasePaint.drawString(t[i * 2] + v[i * 2], sp_bak_x + 15 + cha_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
            if (i * 2 + 1 == 5) continue;
            int sy_w = Expedition.RightBlockWidth + 5 - 20 - cha_w - in_mid_w - 5;
            // When a pair is too wide, the label stays fixed and only the value scrolls. The key
            // includes i so each row keeps its own scroll state.
            if (BasePaint.getStringWidth(t[i * 2 + 1] + v[i * 2 + 1]) > sy_w) {
                BasePaint.drawString(t[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
                RollField.draw("NEWATTACKCITYMSG" + i, v[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w + BasePaint.getStringWidth(t[i * 2 + 1]), sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, sy_w - BasePaint.getStringWidth(t[i * 2 + 1]), true, 16773120);
                continue;
            }
            BasePaint.drawString(t[i * 2 + 1] + v[i * 2 + 1], sp_bak_x + 20 + cha_w + in_mid_w, sp_bak_y + sy_h + (BasePaint.getFontHeight() + sy_h) * i, 0);
        }
        UtilAPI.drawButton(sp_bak_x + 2, sp_bak_y + 30 + cha_h, 10, Expedition.RightBlockWidth - 4, "", false);
        t = new String[]{SentenceExtraction.getSentenceByTitle(642, "di_\u9a7b\u9632\u5c06\u9886", null) + ": ", SentenceExtraction.getSentenceByTitle(2080, "di_\u9053\u8def", null) + ": ", SentenceExtraction.getSentenceByTitle(130, "di_\u57ce\u5899", null) + " "};
        // Each row is drawn as label plus value in a single string.
        v = new String[]{Expedition.CityInfo_generalMax + "/" + Expedition.CityInfo_generalNum, "" + Expedition.CityInfo_traffic, "" + Expedition.CityInfo_defend};
        // The text starts below the icon block, the 10-pixel button bar, and a 15-pixel margin.
        int count = cha_h + 30 + sp_bak_y + 15;
        for (int i = 0; i < t.length; ++i) {
            BasePaint.drawString(t[i] + v[i], sp_bak_x + 15, count, 0);
            count += BasePaint.getFontHeight();
        }
        short[] note_pos = InfoPanel.getPosInfo("attackinfo");
        int[] clip = BasePaint.getClip();
        BasePaint.setClip((int)note_pos[0], (int)note_pos[1], (int)note_pos[2], (int)note_pos[3]);
        // Subtracting note_pos[5] shifts the whole block upward inside the clip set above.
        int off_y = count - note_pos[5];
        // The famous-defender section appears only for a positive rate. It reads
        // CityInfo_FamousAmout[0] and [1], so that array needs two entries.
        if (Expedition.CityInfo_FamousResideRate > 0) {
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(643, "di_\u540d\u5c06\u534f\u9632", null), sp_bak_x + 10, off_y, 0, 3328089);
            off_y += BasePaint.getFontHeight();
            t = new String[]{SentenceExtraction.getSentenceByTitle(644, "di_\u534f\u9632\u51e0\u7387", null), SentenceExtraction.getSentenceByTitle(645, "di_\u540d\u5c06\u6570\u91cf", null)};
            v = new String[]{Expedition.CityInfo_FamousResideRate + "%", Expedition.CityInfo_FamousAmout[0] + "-" + Expedition.CityInfo_FamousAmout[1]};
            for (int i = 0; i < t.length; ++i) {
                UtilAPI.drawString(t[i], sp_bak_x + 15, off_y, 0, 3328089);
                UtilAPI.drawString(v[i], sp_bak_x + 15 + BasePaint.getStringWidth(t[i]), off_y, 0, 3328089);
                off_y += BasePaint.getFontHeight();
            }
        }
        // The reward heading is always drawn, even when CityInfo_Awards is null.
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(646, "di_\u653b\u514b\u5956\u52b1", null), sp_bak_x + 10, sp_y1 = off_y, 0, 3328089);
        sp_y1 += BasePaint.getFontHeight();
        // Awards are shown in index order 2, 0, 1, so the array needs at least three entries.
        if (Expedition.CityInfo_Awards != null) {
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", null) + "+" + Expedition.CityInfo_Awards[2], sp_bak_x + 15, sp_y1, 0, 3328089);
            sp_y1 += BasePaint.getFontHeight();
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(647, "di_\u56fd\u5e93\u94dc\u94b1", null) + "+" + Expedition.CityInfo_Awards[0], sp_bak_x + 15, sp_y1, 0, 3328089);
            sp_y1 += BasePaint.getFontHeight();
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(648, "di_\u56fd\u5e93\u7cae\u98df", null) + "+" + Expedition.CityInfo_Awards[1], sp_bak_x + 15, sp_y1, 0, 3328089);
        }
        // Restore the clip before the command list, or its buttons would be cut to the note panel.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        valneRen.gameHD.comUI.CommandList.draw("attackinfo");
        Expedition.drawRight();
        // The success message is drawn last so it sits above the panel.
        if (isAttackSucc) {
            Expedition.drawAttackMsg();
        }
    }

    static void drawAttackMainMenu() {
    	// Used when the page count is zero or negative, so the indicator always shows at least one
    	// page.
    	short defaultPageAmout=1; 

        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 10398);
        if (IsShowAttackInfo) {
            Expedition.drawNewAttack();
        } else {
            LablePanel.draw("attack");
            if (Expedition.Attack_Labelidx == 0 && att_city_pageInfo != null) {
                int pa_y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackup");
                int pa_x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackup");
                int pa_x2 = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackdown");
                // Centres the indicator between the left edge of the down button and the right
                // edge of the up button. For example, pa_x2=100, pa_x=200 and width 40 give
                // (200-100+40)/2+100 = 170.
                UIHandler.drawPageDan((pa_x - pa_x2 + UtilAPI.getButtonWidth(40)) / 2 + pa_x2, pa_y + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2, Expedition.att_city_pageInfo[1] > 0 ? Expedition.att_city_pageInfo[1] : defaultPageAmout, Expedition.att_city_pageInfo[0]);
            }
            Expedition.drawAttackPanelCountry();
            valneRen.gameHD.comUI.CommandList.draw("attack");
            if (Expedition.attackchoosetype == 0) {
                // The button is drawn in state 2 only while command-list index 3 is selected.
                valneRen.gameHD.UtilAPI.drawButton(2, valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackshowchang"), valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackshowchang"), 2054, valneRen.gameHD.comUI.CommandList.getSelectIdx() == 3 ? 2 : 0);
            }
            // The tip is drawn after everything else so it overlays the panel.
            if (IsShowReqDetectMsg) {
                UtilAPI.drawComTip();
            }
        }
    }

    static void drawAttackMsg() {
        UIHandler.drawNewSecondUI((short)210);
        BasePaint.setColor(6280918);
        BasePaint.drawStringRect(expedinfo1, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);
        // expedinfo2 is placed below expedinfo1 by this measured height, and its rectangle shrinks
        // by the same amount.
        int h = UtilAPI.getStringInRectHeight(expedinfo1, UtilAPI.ComSecondUI_W - 20);
        BasePaint.setColor(3328089);
        BasePaint.drawStringRect(expedinfo2, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 5 + h, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 5 + h, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10 - h);
        valneRen.gameHD.comUI.CommandList.draw("NewAttackMsg");
    }
	static void drawAttackPanelCountry(){	// city list and details of the chosen city
		if(attack_itemlen>0){
			short[] posInfo = ItemList.getPosInfo("attack");
			short paneX=posInfo[0], paneY=posInfo[1];
			short paneWidth=posInfo[2], paneHeight=posInfo[3];
			// Each row gets an equal share of posInfo[5] less a 3 px gap, e.g. 300 over 5 items
			// gives 57. The attack_itemlen > 0 check above keeps this from dividing by zero.
			int itemHeight=posInfo[5]/attack_itemlen-3;
			
			// items take the scroll bar's room when no scroll bar is drawn
			paneWidth  += (ItemList.drawScroll("attack", paneX+paneWidth, paneY+5, paneHeight-10)? 0 : 20); 
			// The caller's clip is saved here and restored after the loop, so row drawing cannot
			// spill outside the list pane.
			int[] clip = BasePaint.getClip(); 
			BasePaint.setClip(paneX, paneY, paneWidth, paneHeight);		 
			// Item positions are in list space. Subtracting the scroll offset posInfo[4] turns
			// them into screen y.
			int offY = paneY-posInfo[4]; 	 
			// The row index i reads the arrays of the list picked by attackchoosetype, so those
			// arrays need at least getItemNum entries.
			for(int i=0; i<ItemList.getItemNum("attack"); i++){
				int startY = ItemList.getItemPos("attack", i);
				// Rows that lie wholly below or above the visible pane are skipped without
				// drawing.
				if(startY-posInfo[4]>posInfo[3] 
				|| startY-posInfo[4] + itemHeight <= 0) continue;
				UtilAPI.drawBox(5, paneX, offY+startY, paneWidth, itemHeight);		
				// The text column is aligned using the width of the type-0 icon, whatever icon the
				// row ends up drawing.
				short sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
				int iconW = BaseRes.getResWidth(sIcon, 0);
				int iconH = BaseRes.getResHeight(sIcon, 0);
				String attackorcollect="";
				if(attackchoosetype==0){
					// The one-letter scale tag assumes getTypeName returns a non-empty string, or
					// substring(0, 1) throws.
					attackorcollect = "("+valneRen.data.City.getTypeName(att_city_scale[i]).substring(0, 1)+" "+att_city_x[i]+","+att_city_y[i]+")"+att_city_flag[i];	
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[i]), 0);
					UtilAPI.drawString(att_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = att_city_king[i];;
					// An empty owner name shows the "none" sentence instead. Owner names must
					// never be null, since equals is called on them.
					OwnerName = (att_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						att_city_king[i]+"("+
								SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", att_city_kinglevel[i]+""}})+ 
							")");	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName; 
					// Titles wider than the text column scroll through RollField. The key carries
					// the row index, so each row keeps its own scroll state.
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					// A fief count of zero or less is shown as 1, e.g. 0 of 5 shows "1/5".
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(att_city_fiefNum[i]>0?att_city_fiefNum[i]:1)+"/"+att_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089); 
				}else if(attackchoosetype==1){
					attackorcollect = "("+valneRen.data.City.getTypeName(recent_city_scale[i]).substring(0, 1)+" "+recent_city_x[i]+","+recent_city_y[i]+")"+recent_city_flag[i];
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[i]), 0);
					UtilAPI.drawString(recent_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = recent_city_king[i];;
					// Recently attacked cities show the owner name without a level suffix, because
					// this list keeps no owner level.
					OwnerName = (recent_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						recent_city_king[i]);	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName; 
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(recent_city_fiefNum[i]>0?recent_city_fiefNum[i]:1)+"/"+recent_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089);
				}else if(attackchoosetype==2){
					attackorcollect = "("+valneRen.data.City.getTypeName(collect_city_scale[i]).substring(0, 1)+" "+collect_city_x[i]+","+collect_city_y[i]+")"+collect_city_flag[i];	
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[i]), 0);
					UtilAPI.drawString(collect_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = collect_city_king[i];;
					OwnerName = (collect_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						collect_city_king[i]+"("+
								SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", collect_city_level[i]+""}})+
							")");	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName;
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(collect_city_fiefnum[i]>0?collect_city_fiefnum[i]:1)+"/"+collect_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089);					
				}
				// The icon is drawn after the text and centred vertically in the row.
				BaseRes.drawPng(sIcon, paneX+5, offY+startY+(itemHeight-iconH)/2, 0); 
				
				// The selection box is drawn only for the chosen row, and only while the main menu
				// index is 0.
				if(attact_itemlist_idx==i&&AttackMainmenu_idx==0){
					UtilAPI.drawBox(3, paneX-2, (offY+startY)-3, paneWidth+4, itemHeight+6);
				} 
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]); 
		}else{
			// empty list, or a hint while the list is still initial
			String sEmpty = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			// An attack_itemlen of -1 means the list has not been filled yet, so it gets its own
			// hint. Any other value of zero or less shows the empty-list text.
			String sHint = attack_itemlen==-1 ? SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null) : sEmpty;
			UtilAPI.drawBox(5, contentTabPos[0]+2, contentTabPos[1]+2, contentTabPos[2]-RightBlockWidth-4, contentTabPos[3]);
			UtilAPI.drawString(sHint, contentTabPos[0]+5, contentTabPos[1]+5, 0, 3381657);
		}
		// PRINT City Info
		UIHandler.drawSecondComBak(mainTabPos[0]+mainTabPos[2]-RightBlockWidth,
				mainTabPos[1], RightBlockWidth , mainTabPos[3]);
		int clip[] = BasePaint.getClip();
		// The header image 10454 is drawn twice, each copy clipped to half the right block. The
		// second copy is anchored at the block's right edge and drawn with mode 2.
		int GuardsHei = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainTabPos[0]+mainTabPos[2]-RightBlockWidth, 
				mainTabPos[1]+2,RightBlockWidth/2, GuardsHei);
		BaseRes.drawPng(10454,mainTabPos[0]+mainTabPos[2]-RightBlockWidth+2,
				mainTabPos[1]+2, 0);
		BasePaint.setClip(mainTabPos[0]+mainTabPos[2]-RightBlockWidth/2, 
				mainTabPos[1]+2,RightBlockWidth/2, GuardsHei);
		BaseRes.drawPng(10454,mainTabPos[0]+mainTabPos[2]-BaseRes.getResWidth(10454, 0)-2,
				mainTabPos[1]+2, 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		int SuhuTitleWid= BaseRes.getResWidth(10478, 0);
		// Centres the title image in the right block, e.g. a 200 px block and an 80 px title put
		// its left edge 60 px inside the block.
		int suhuTitleX= mainTabPos[0]+mainTabPos[2]-(RightBlockWidth+SuhuTitleWid)/2;
		// The title is centred vertically on the header image's height, with the same 2 px top
		// offset.
		int suhuTitleY= mainTabPos[1]+(GuardsHei-BaseRes.getResHeight(10478, 0))/2+2;
		BaseRes.drawPng(10478, suhuTitleX, suhuTitleY, 0);
		
		// The detail panel reads attact_itemlist_idx from the chosen list's arrays, so that index
		// must be in range whenever the list is non-empty.
		if(attack_itemlen>0){
			short sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
			int iconW = BaseRes.getResWidth(sIcon, 0);	 
			int iconH = BaseRes.getResHeight(sIcon, 0);
			//Describe array
			String[] sConDes = {
					SentenceExtraction.getSentenceByTitle(642, "di_驻防将领", null)+": ",
					SentenceExtraction.getSentenceByTitle(2080, "di_道路", null)+": " ,
					SentenceExtraction.getSentenceByTitle(130, "di_城墙", null)+" "}; 
			String[] sConVal = new String[3];
			long[] awParams = new long[3];
			// These are prefixes for the three header lines in ctx. The first is empty, so the
			// city name line stands alone.
			String[] sAward = {"", SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)+": ",
					SentenceExtraction.getSentenceByTitle(193, "di_天赋", null)+" "};
			// Every valid list type replaces ctx. For any other type, famousRate stays 0 and
			// awParams stays all zeros.
			String[] ctx = new String[3];
			byte famousRate;
			short[] famousAmount;
			String OwnerNameString="";
			if(attackchoosetype==0){
				// Fief and owner text for the selected city is built the same way as in the list
				// rows above.
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(att_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = att_city_king[attact_itemlist_idx];;
				if(att_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				else OwnerNameString += "("+
						SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", att_city_kinglevel[attact_itemlist_idx]+""}})
					+")";		 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(att_city_fiefNum[attact_itemlist_idx]>0?att_city_fiefNum[attact_itemlist_idx]:1)+"/"+att_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = att_city_name[attact_itemlist_idx]+" ("+sScale+
					att_city_x[attact_itemlist_idx]+"," +att_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = att_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(att_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+att_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = att_city_geNum[attact_itemlist_idx]+"/"+att_city_geMax[attact_itemlist_idx];
				sConVal[1] = att_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = att_city_defend[attact_itemlist_idx]+"";
				awParams = att_city_Awards[attact_itemlist_idx];
				famousRate = att_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = att_city_FamousResideAmount[attact_itemlist_idx];
			}else if(attackchoosetype==1){
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(recent_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = recent_city_king[attact_itemlist_idx];;
				if(recent_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(recent_city_fiefNum[attact_itemlist_idx]>0?recent_city_fiefNum[attact_itemlist_idx]:1)+"/"+recent_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = recent_city_name[attact_itemlist_idx]+" ("+sScale+
					recent_city_x[attact_itemlist_idx]+"," +recent_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = recent_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(recent_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+recent_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = recent_city_geNum[attact_itemlist_idx]+"/"+recent_city_geMax[attact_itemlist_idx];
				sConVal[1] = recent_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = recent_city_defend[attact_itemlist_idx]+"";
				awParams = recent_city_Awards[attact_itemlist_idx];
				famousRate = recent_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = recent_city_FamousResideAmount[attact_itemlist_idx];
			}else if(attackchoosetype==2){
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(collect_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = collect_city_king[attact_itemlist_idx];;
				if(collect_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				else OwnerNameString += "("+
						SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", collect_city_level[attact_itemlist_idx]+""}})
					+")";		 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(collect_city_fiefnum[attact_itemlist_idx]>0?collect_city_fiefnum[attact_itemlist_idx]:1)+"/"+collect_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = collect_city_name[attact_itemlist_idx]+" ("+sScale+
					collect_city_x[attact_itemlist_idx]+"," +collect_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = collect_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(collect_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+collect_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = collect_city_genum[attact_itemlist_idx]+"/"+collect_city_geMax[attact_itemlist_idx];
				sConVal[1] = collect_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = collect_city_defendVal[attact_itemlist_idx]+"";
				awParams = collect_city_Awards[attact_itemlist_idx];
				famousRate = collect_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = collect_city_FamousResideAmount[attact_itemlist_idx];
			} else{
				// A rate of 0 keeps the famous-general block below from reading the null
				// famousAmount.
				famousAmount = null;famousRate = 0; 
			}		 
			int paneX=mainTabPos[0]+mainTabPos[2]-RightBlockWidth;
			int paneY=mainTabPos[1] + UtilAPI.getButtonHeight(1);			
			int Tips=10; 	 
					
			BaseRes.drawPng(sIcon, paneX+15, paneY+15, 0); 		
			BasePaint.setColor(13421772);
			UtilAPI.drawButton(paneX+2, paneY+30+iconH,
					Tips, RightBlockWidth-4, "", false);
			 
			// Splits the header height iconH+30 into four equal gaps around three text lines. For
			// example, iconH 40 and font height 16 give (70-48)/4 = 5, so lines start 5, 26 and 47
			// px down.
			int nStrHeight  = (iconH+30-BasePaint.getFontHeight()*3)/4;
			for(int i = 0; i < ctx.length; i++){
				BasePaint.drawString(sAward[i]+ctx[i], 
						paneX+30+iconW,  paneY+nStrHeight+(BasePaint.getFontHeight()+nStrHeight)*i,
						0);
			}		
			// Stat lines start just below the divider button, which sits at paneY+30+iconH and is
			// Tips pixels tall.
			int tempy=paneY+30+iconH+Tips;
			for(int i = 0; i < sConDes.length; i++){
				BasePaint.drawString(sConDes[i]+sConVal[i], 
						paneX+15,  tempy,
						0);
				tempy=tempy+BasePaint.getFontHeight();
			}
			
			short[] ParamsPos = InfoPanel.getPosInfo("AttackInfoPanelCmd");
			// The clip is saved again so the lower block stays inside the AttackInfoPanelCmd area.
			clip = BasePaint.getClip();
			BasePaint.setClip(ParamsPos[0], ParamsPos[1], ParamsPos[2], ParamsPos[3]);
			// Shifting by ParamsPos[5] moves every following line by that amount inside the
			// clipped area.
			tempy-=ParamsPos[5];
			
			// Famous-general lines appear only for a positive rate. famousAmount then needs at
			// least two entries, a minimum and a maximum.
			if(famousRate>0){
				String sHintMessage=SentenceExtraction.getSentenceByTitle(643, "di_名将协防", null);
				UtilAPI.drawString(sHintMessage, 
						paneX+10,  tempy, 0, 3328089);
				tempy+=BasePaint.getFontHeight();
				
				sHintMessage=SentenceExtraction.getSentenceByTitle(644, "di_协防几率", null);
				String sContent=sHintMessage;	 
				sHintMessage=SentenceExtraction.getSentenceByTitle(645, "di_名将数量", null);
				String sContentTwo=sHintMessage;	 
				String sDesContent = famousRate+"%";
				// The amount shows as a range, e.g. {1, 3} shows "1-3".
				String sDesContentTwo = famousAmount[0]+"-"+famousAmount[1];
				sConDes = new String[]{sContent, sContentTwo};						
				String[] sAwardPro = new String[]{sDesContent, sDesContentTwo};
					
				for(int i = 0; i < sConDes.length; i++){
					UtilAPI.drawString(sConDes[i], 
							paneX+15,  tempy, 0, 3328089);
					// The value is placed right after its label, using the label's measured width.
					UtilAPI.drawString(sAwardPro[i], 
							paneX+15+BasePaint.getStringWidth(sConDes[i]),  tempy, 0, 3328089);			 
					tempy+=BasePaint.getFontHeight();
				}		
			}
		 
			BasePaint.setColor(3328089);	 
			sConDes = new String[] {SentenceExtraction.getSentenceByTitle(646, "di_攻克奖励", null)}; 
			UtilAPI.drawString(sConDes[0], 
					paneX+10,  tempy, 0, 3328089);
			tempy+=BasePaint.getFontHeight();
			 
			// Awards are stored as copper, grain, war merit, but war merit (index 2) is listed
			// first, then copper (0) and grain (1).
			sConDes = new String[]{SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null)+"+"+awParams[2], 
					SentenceExtraction.getSentenceByTitle(647, "di_国库铜钱", null)+"+"+awParams[0], 
					SentenceExtraction.getSentenceByTitle(648, "di_国库粮食", null)+"+"+awParams[1]};  
			for(int i = 0; i < sConDes.length; i++){
				UtilAPI.drawString(sConDes[i], 
						paneX+15,  tempy, 0, 3328089);
				tempy+=BasePaint.getFontHeight();
			}		
			// Restores the clip saved before the lower block.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
			
	static void drawCapture() {
		
		// Statuses other than 0, 2, 4, 8 and 10 draw nothing here except the tip.
		if (captureStatus==0) {
			drawCaptureMainMenu();
		}
		else if(captureStatus==2) {
			CityManager.drawFiefInfo();
		}
		else if(captureStatus==4) {
			CityManager.drawFiefInfo();
			drawExped();
		}
		else if(captureStatus==8) {
			CityManager.drawFiefInfo();
			UtilAPI.drawComTip();
		}
		else if(captureStatus==10) {
			CityManager.drawFiefInfo();
			RoleManager.drawComPanel();
		}
		if(UtilAPI.isTip) UtilAPI.drawComTip();
	}

	static void drawCaptureMainMenu() {
		//标签背景
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 10397);
		
		LablePanel.draw("capture");		
		
		// Only label 0 shows the paged list commands. Every other label shows just the return
		// command.
		if(capture_Labelidx==0) {
			CommandList.draw("capturefief",capture_Mainidx==1,false);
			
			//绘制翻页			
			int cmd_w = UtilAPI.getButtonWidth(40);
			int up_y=CommandList.getGroupCmdPosY("capturefief", "capturefief_up");
			int up_x=CommandList.getGroupCmdPosX("capturefief", "capturefief_up");
			int down_x=CommandList.getGroupCmdPosX("capturefief", "capturefief_down");
			// This centres the page indicator across the span from the up button's left edge to
			// the down button's right edge. For example, up_x 100, down_x 200 and width 40 give
			// 170.
			int x = up_x + (down_x - up_x + cmd_w) / 2;
			// This centres the indicator vertically within the button height.
			int y = up_y + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2;
			UIHandler.drawPageDou(x, y,pageCur,pageMax);
		}
		else {
			//绘制返回
			Command.drawCmd(CommandList.getGroupCmdPosX("capturefief", "capturefief_return"),CommandList.getGroupCmdPosY("capturefief", "capturefief_return"),"capturefief_return",true,false);
		}
		
		drawCapturePanelCountry();
	}
	
	/**
	 * 绘制出征目标面板
	 */
	static void drawCapturePanelCountry(){
		// Zero or less means nothing to list. -1 is kept apart from 0 so the initial-list text
		// shows instead of the empty-list text.
		if (Captur_Country_itemlen<=0) {
			String strlist=SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			if(Captur_Country_itemlen==-1) strlist=SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
			// The box is inset 2 pixels from the panel edge and made 4 pixels narrower, so it sits
			// inside the panel.
			UtilAPI.drawBox(5, contentTabPos[0]+2, contentTabPos[1]+2, contentTabPos[2]-4,contentTabPos[3]);
			UtilAPI.drawString(strlist, contentTabPos[0]+5, contentTabPos[1]+5, 0, 3381657);
		}
		else{
			short[] posinfo = ItemList.getPosInfo("capturecountry");
			short left = posinfo[0];//选择项目左边的X坐标
			short locy = posinfo[1]; //选择项目顶部的Y坐标
			short choose_w = posinfo[2]; //项目宽度
			short choose_h = posinfo[3];//项目高度
			// The else branch guarantees Captur_Country_itemlen is positive, so this division is
			// safe. Each row gets an equal share of posinfo[5], minus 3 pixels of spacing. For
			// example, 300 with 10 items gives rows 27 pixels high.
			int option_h=(posinfo[5]/Captur_Country_itemlen)-3; //选中的高度			
			// When drawScroll returns true the row keeps choose_w. Otherwise rows widen by 20
			// pixels into the space a scrollbar would take.
			int option_w =  choose_w + (((ItemList.drawScroll("capturecountry", left+choose_w, locy+5, choose_h-10)?0:20))); //选中的宽度
			
			// The clip is saved here and restored after the loop. A return inside the loop would
			// leave later drawing clipped to this list.
			int[] old_Clip = BasePaint.getClip();
			
			BasePaint.setClip( left, locy, option_w, choose_h );					
			// Each row is drawn at locy + pos - posinfo[4], so moving posinfo[4] scrolls every row
			// together.
			int start_pos = locy - posinfo[4];						
			for (int i = 0; i < Captur_Country_itemlen; i++) {
				int pos=ItemList.getItemPos("capturecountry", i);
				// Rows whose top lies past contentTabPos[3], or whose bottom is at or above 0
				// after the offset, are skipped. Only rows that overlap the visible height get
				// drawn.
				if(pos-posinfo[4] > contentTabPos[3] || pos-posinfo[4]+option_h <= 0) continue;//不绘制超出范围的选项
				UtilAPI.drawBox(5, left, start_pos+pos, option_w, option_h);
				
				// The stage picks which set of parallel arrays is read. The arrays for the current
				// stage must hold at least Captur_Country_itemlen entries. A stage outside 0 to 6
				// draws only the row box and focus frame.
				if (CaptureChooseStage == 0) { /*征服国家*/
					short countryIdx = World.getSystemCountryIcon(enemyCountry_title[i]);
					int icon_w=BaseRes.getResWidth(countryIdx, 0);
					int icon_h=BaseRes.getResHeight(countryIdx, 0);
					BaseRes.drawPng(countryIdx, left+5,	start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyCountry_name[i]+"("+enemyCountry_title[i]+")", left + icon_w+10, start_pos + pos+5, 0, 8321219 );//国家
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1891, "di_标题城池数", null)+":"+enemyCountry_citynum[i], left + icon_w+10, start_pos + pos+option_h/2, 0, 3381657 );//国土
				}
				else if(CaptureChooseStage == 1){//征服城池
					short idx = valneRen.data.City.getTypeIcon(enemyCity_scale[i]);
					idx=UtilAPI.getAsynchronousIcon(idx, 0);
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					String strlevel=valneRen.data.City.getTypeName(enemyCity_scale[i]);
					// substring(0, 1) needs a non-empty type name, or it throws.
					strlevel=strlevel.substring(0, 1);//城池等级名称
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyCity_name[i]+"("+strlevel+" "+enemyCity_x[i]+","+enemyCity_y[i]+")"+enemyCity_flag, left + icon_w+10, start_pos + pos+5, 0, 8321219 );
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+enemyCity_fiefNum[i], left + icon_w+10, start_pos + pos+option_h/2, 0, 3381657 );
				
				}
				else if (CaptureChooseStage==2) { /*选择封地*/
					short c = Fief.getBuildIcon(0, enemyFief_level[i]);
					short idx =UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5,	start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyFief_name[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", enemyFief_level[i]+""} } )+")", left + icon_w+10, start_pos + pos, 0, 8321219 );//封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+enemyFief_ownname[i]+"("+enemyFief_ownlevel[i]+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", left + icon_w+10, start_pos + pos+option_h/3, 0, 3381657 );//君主名
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					// Status 1 and 2 pick their own texts, and any other value shows the normal
					// text. Only 0 gets the normal colour, so an unknown value shows normal text
					// in the highlight colour.
					if(enemyFief_status[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(enemyFief_status[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					// The status value starts right after the measured width of the label, so both
					// read as one line.
					UtilAPI.drawString(strlevel, left + icon_w+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,enemyFief_status[i]==0?3381657:16383799);//封地状态
				}
				else if (CaptureChooseStage ==3) { /*选择复仇君主*/
					String str=revenger_sex[i]==1?SentenceExtraction.getSentenceByTitle(221, "di_男", null):SentenceExtraction.getSentenceByTitle(222, "di_女", null);				
					// Row layout here uses the size of resource 129, not the avatar that is drawn.
					// Avatars of another size will be placed off-centre.
					int icon_w=BaseRes.getResWidth(129, 0);
					int icon_h=BaseRes.getResHeight(129, 0);
					short c = UtilAPI.getAsynchronousIcon(revenger_png[i], 0);// 头像
					BaseRes.drawPng(c, left+5, start_pos + pos + (option_h-icon_h)/2, 0);					
					UtilAPI.drawString(revenger_name[i]+"("+str+","+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", revenger_level[i]+""} } )+")", left + icon_w+10, start_pos + pos, 0, 8321219 ); //复仇的君主（将领）信息
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)+":"+revenger_country[i]+"("+revenger_title[i]+")", left + icon_w+10, start_pos + pos+option_h/3, 0, 3381657 ); //国家
					
					String strlevel = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(revenger_status[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(revenger_status[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,revenger_status[i]==0?3381657:16383799);//复仇君主的封地状态
				}
				else if(CaptureChooseStage==4){ /*复仇封地*/
					short c = Fief.getBuildIcon(0, revengerfief_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					// This stage spaces items with GAP_X instead of the fixed 5 and 10 pixels used
					// by the other stages.
					BaseRes.drawPng(idx, left+GAP_X,start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(revengerfief_fiefname[i], left+GAP_X*2 + icon_w, start_pos + pos, 0, 8321219 );//封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(223, "di_等级", null)+":"+revengerfief_level[i], left+GAP_X*2 + icon_w, start_pos + pos+option_h/2, 0, 16383799 );//封地等级
				}				
				else if(CaptureChooseStage == 5){/*最近*/
					short c = Fief.getBuildIcon(0, recent_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(recent_fiefName[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", recent_level[i]+""} } )+")", left+15 + (icon_w), start_pos + pos, 0, 8321219 );//结构的封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+recent_king[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", recent_kinglevel[i]+""} } )+")", left+15 + (icon_w), start_pos + pos+option_h/3, 0, 3381657 );//所结构所属君主
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(recent_fiefState[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(recent_fiefState[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10+5, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,recent_fiefState[i]==0?3381657:16383799);//封地状态
				
				}
				else if(CaptureChooseStage==6){/*结构*/						
					
					short c = Fief.getBuildIcon(0, collect_fief_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(collect_fief_name[i]+"("+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", collect_fief_level[i]+""} } )+")", left+15 + (icon_w), start_pos + pos, 0, 8321219 );//结构的封地名					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+collect_fief_king[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", collect_fief_kinglevel[i]+""} } )+")", left+15 + (icon_w), start_pos + pos+option_h/3, 0, 3381657 );//所结构所属君主	
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(collect_fief_state[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(collect_fief_state[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10+5, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,collect_fief_state[i]==0?3381657:16383799);//封地状态
				}
				
				// The focus frame shows only when capture_Mainidx is 0, and the command list is
				// highlighted when it is 1. The two never show focus at the same time.
				if(Capture_Country_Itemidx==i && capture_Mainidx==0){ //获得焦点的项目
					UtilAPI.drawBox(3, left-2, pos+start_pos-3, option_w+4, option_h+6);
				}
					
			}// 遍历结束
			BasePaint.setClip(old_Clip[0], old_Clip[1], old_Clip[2], old_Clip[3]);
		} //else状态
	
	}
	
	
	/**
	 * 绘制底部菜单
	 */
	static void drawComMenuBottom(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9230);
		
		// A negative id means no current fief, so no departure label is drawn.
		if(getCurFiefId() >= 0){
			String name = Fief.getName(Fief.getIdx(getCurFiefId()));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(658, "di_出征封地", null)+name,
				mainTabPos[0]+2, switchButtonPos[1] + (switchButtonPos[3] -BasePaint.getFontHeight())/2, 
				0x112e28, 0x9f7f3a, 0);
		}
	}
	
	/**精准行军:设定到达时间*/
	static void drawExactArrive() {
		UIHandler.drawNewSecondUI((short)313);
		int y,x;
		x = UIHandler.NewSUIMainBakPos[0]+5;
		y = UIHandler.NewSUIMainBakPos[4]+5;
		int arr_resW= BaseRes.getResWidth(1656, 0);
		int arr_resH = BaseRes.getResHeight(1656, 0);
		int png_h = BaseRes.getResHeight(2514, 0);
		BaseRes.drawPng(2514, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2185, "di_行军消耗", null)+":"+UtilAPI.secondToClockType(expedUseTime), x+5, (BOX_H/2-FontH)/2+y, 0, 6280918);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(44, "di_到达时间", null)+":"+Expedition.arrivetime, x+5, (BOX_H - FontH) / 2 + y, 0, 6280918);
		y += BOX_H+GAP_Y;
		BaseRes.drawPng(2507, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H);
		
		int textY = ExpelArrive_Buttonlist[0][1]+(ExpelArrive_Buttonlist[0][3]-BasePaint.getFontHeight())/2;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2111, "di_今天", null), x+10+arr_resW, textY, 0, 6280918);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2135, "di_明天", null), x+15+arr_resW+55+arr_resW, textY, 0, 6280918);
		textY = ExpelArrive_Buttonlist[2][1]+(ExpelArrive_Buttonlist[2][3]-BasePaint.getFontHeight())/2;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null)+":", x+5, textY, 0, 3381657);
		// The label is right-aligned so that it ends where the minute field begins.
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2084, "di_时间分", null)+":", ExpelArrive_Buttonlist[3][0]-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2084, "di_时间分", null)+":"),textY , 0, 3381657);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null)+":", ExpelArrive_Buttonlist[4][0]-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null)+":"),textY , 0, 3381657);
		
		y += BOX_H+GAP_Y;
		BaseRes.drawPng(2506, x, y, 0);
		y += png_h;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
		// The estimate box holds three 25 px rows starting 3 px below its top, with text centred
		// in each.
		UtilAPI.drawString(estimateRangeTime0, x+5, y+3+(25-FontH)/2, 0, 8321219);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(29, "di_军队到达", null), x+5, y+3+25+(25-FontH)/2, 0, 3381657);
		UtilAPI.drawString(estimateRangeTime1, x+5, y+3+50+(25-FontH)/2, 0, 8321219);
		int Height = UtilAPI.getButtonHeight(11);
		UtilAPI.drawCheckBox(ExpelArrive_Buttonlist[0][0], ExpelArrive_Buttonlist[0][1]+(BOX_H/2-arr_resH)/2 , isToday);
		UtilAPI.drawCheckBox(ExpelArrive_Buttonlist[1][0], ExpelArrive_Buttonlist[1][1]+(BOX_H/2-arr_resH)/2 , !isToday);
		//正在输入的一栏在数值后附加输入光标
		String hourShow = Expedition.hour;
		// The input cursor is shown only on the focused field, and only on platform form 3.
		if(ExpelArrive_Mainidx==2&&BaseExt.getCurPatForm()==3)hourShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[2][0], ExpelArrive_Buttonlist[2][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[2][2], hourShow, false);
		String minuteShow = Expedition.minute;
		if(ExpelArrive_Mainidx==3&&BaseExt.getCurPatForm()==3)minuteShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[3][0], ExpelArrive_Buttonlist[3][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[3][2], minuteShow, false);
		String secondShow = Expedition.second;
		if(ExpelArrive_Mainidx==4&&BaseExt.getCurPatForm()==3)secondShow += valneRen.gameHD.UtilAPI.getInputCountDec();
		UtilAPI.drawButton(ExpelArrive_Buttonlist[4][0], ExpelArrive_Buttonlist[4][1]+(BOX_H/2-Height)/2 ,11, ExpelArrive_Buttonlist[4][2], secondShow, false);
		// Focus indices 0-1 are the day checkboxes and 2-4 the time fields. Both get an outline
		// here; 5 and 6 show focus through their button flag.
		if(ExpelArrive_Mainidx<2) {
			UtilAPI.drawBox(3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][0]-4, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][1]-3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][2], BOX_H/2+6);
		}else if(ExpelArrive_Mainidx<5) {
			UtilAPI.drawBox(3, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][0]-2, ExpelArrive_Buttonlist[ExpelArrive_Mainidx][1], ExpelArrive_Buttonlist[ExpelArrive_Mainidx][2]+4, BOX_H/2);
		}
		UtilAPI.drawButton(ExpelArrive_Buttonlist[5][0], ExpelArrive_Buttonlist[5][1], 40, ExpelArrive_Buttonlist[5][2], 2546, ExpelArrive_Mainidx==5);
		UtilAPI.drawButton(ExpelArrive_Buttonlist[6][0], ExpelArrive_Buttonlist[6][1], 40, ExpelArrive_Buttonlist[6][2], 2547, ExpelArrive_Mainidx==6?true:false);
	}
	
	public static void drawExpFieflist() {
		UIHandler.drawNewSecondUI((short)8284);
		final String aName = "adjust";
		short[] pos = ItemList.getPosInfo(aName);
		int x = pos[0];
		CommandList.draw(aName, fiefList_mainidx==1, false);
		short y = pos[1];
		int w = pos[2];
		short h = pos[3];
		int itemnum = ItemList.getItemNum(aName);
		if(itemnum<=0) {
			UtilAPI.drawBox(5, x, y, w+20, h);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x+5, y+10, 8321219,0,0);
		}else {
			boolean isScroll = ItemList.drawScroll(aName, x+w, y, h);
			// Without a scroll bar the rows take over its 20 px, matching the width of the
			// empty-list box.
			w += isScroll?0:20;
			// Rows share pos[5] evenly, less a 3 px gap. For example, 300 over 5 items gives rows
			// of 57. This is reached only when itemnum is positive, so the division is never by
			// zero.
			int item_h = pos[5]/ItemList.getItemNum(aName)-3;
			short scroll = pos[4];
			// The clip is saved so partly scrolled rows are cut at the list edge. It must be
			// restored after the loop, or later drawing stays clipped.
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, w, h);
			for(int i=0;i<ItemList.getItemNum(aName);i++) {
				int idx = i;
				int ip = ItemList.getItemPos(aName, idx);
				// Only rows that overlap the visible window are drawn: the bottom must lie below
				// the top edge and the top must not pass the bottom edge.
				if(ip+item_h-scroll>0&&ip-scroll<=h) {
					boolean s = ItemList.getSelectIdx(aName)==i&&fiefList_mainidx==0?true:false;
					UtilAPI.drawBox(5, x, y+ip-scroll, w, item_h);
					// Fiefs are looked up by the same index as the list rows and fiefList_state,
					// so all three must keep the same order and length.
					long[] mapfief = Fief.getCurFiefs();
					int fidx = Fief.getIdx(mapfief[i]);
					short iconid = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(fidx)), 0);
					int iw = BaseRes.getResWidth(iconid, 0);
					int ih = BaseRes.getResHeight(iconid, 0);
					long[] fgs = General.getFiefGenerals(mapfief[i], 0);
					BaseRes.drawPng(iconid, x+5, y+ip-scroll+(item_h-ih)/2, 0);
					int cy = y+ip-scroll<y?y:y+ip-scroll;
					if(cy+item_h>y+h) {
						int clipy = y+h-cy;
					}
					// A positive state is the count of generals able to march. Zero and below mean
					// the fief cannot send an expedition.
					if(fiefList_state[i]>0) {
						UtilAPI.drawString(Fief.getName(fidx),  x+iw+10, y+ip-scroll+3, 0, 13421772);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(597, "di_可出征将领", null)+fiefList_state[i]+"/"+fgs.length, x+iw+10, y+ip-scroll+3+item_h/2, 0, 3328089);
					}else {
						//状态值为负时表示不可出征的原因
						String[] error = new String[] {
								SentenceExtraction.getSentenceByTitle(598, "di_无将领", null)
								,SentenceExtraction.getSentenceByTitle(599, "di_将领无体", null)
								,SentenceExtraction.getSentenceByTitle(600, "di_将领忙", null)
								,SentenceExtraction.getSentenceByTitle(601, "di_将领无兵", null)
								};
						UtilAPI.drawString(Fief.getName(fidx),  x+iw+10, y+ip-scroll+3, 0, UIHandler.SysFontColor[2]);
						// Negative states index the four reasons by their magnitude: 0 gives the
						// first, -3 the last. Anything below -3 throws
						// ArrayIndexOutOfBoundsException.
						UtilAPI.drawString(error[-fiefList_state[i]], x+iw+10, y+ip-scroll+item_h/2, 0, 0xFF0000);
					}
					if(s) {
						UtilAPI.drawBox(3, x-2, y+ip-3-scroll, w+4, item_h+6);
			
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	public static void drawExped() {
		// Statuses with no branch below draw nothing.
		if(Expedition.ExpedStatus == 0){
			drawExpedInfo();
		}else if(ExpedStatus == 1) {//精准行军
			drawExactArrive();
		}else if(ExpedStatus==3) {
			FiefManager.drawProp();
		}else if(ExpedStatus==5) {//召回军队
			drawArmyCallback();
		}else if(ExpedStatus==7) {//召回单支军队
			drawArmyCallOneback();
		}else if(ExpedStatus == 8) {//安排将领
			if(expedType==100||expedType==101)
				drawSaohuangChooseGene();
			else
				drawExpedChooseGene();
		}else if(ExpedStatus == 9) {//城区列表
			drawExpFieflist();
		}else if(ExpedStatus == 10) {//城区调整
			drawFiefAdjust();
		}else if(ExpedStatus == 11) {//出征主菜单
			drawExpedMainMenu();
		}else if(ExpedStatus == 12) {//主菜单上弹出军队
			// The menu is drawn first so that the army popup appears on top of it.
			drawExpedMainMenu();
			drawArmyPop();
		}else if(ExpedStatus == 14) {
			CountryPanel.drawIllustration(null, (short)8313);
		}else if(ExpedStatus == 16) {//出征信息加提示
			drawExpedInfo();
			UtilAPI.drawComTip();
		}
	}
	
	/** 远征选择将领列表 */
	public static void drawExpedChooseGene() {
		
		// PC端
		if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3){
			// The PC layout is drawn separately, and none of the handheld drawing below runs.
			drawExpedChooseGene_PC();
			return;
		}
		
		// 底图
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]
						- UIHandler.SUITHeight + 5);
		// 标题
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8316, false);
		// 底图装饰
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4]
				+ BaseRes.getResHeight(874, 0) - 2, UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5] - BaseRes.getResHeight(874, 0) + 2);
		UIHandler.drawNewSUIReturn();
		int sx = UIHandler.NewSUIMainBakPos[0] + 10;
		int sy = UIHandler.NewSUIMainBakPos[4] + (BaseRes.getResHeight(874, 0) - BasePaint.getFontHeight()) / 2 - 5;
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603, "di_所在封地", null)
				+ Fief.getName(fiefIdx), sx + BaseRes.getResWidth(874, 0),
				sy,
				1125928, 10452794, 0);
		// 编队标签
		String[] s = { "Sixcmd_all", "Sixcmd_one", "Sixcmd_two",
				"Sixcmd_three", "Sixcmd_four", "Sixcmd_five" };
		// SixCmdIdx indexes both the tag names and the icon array below, so it must stay within
		// 0..5.
		valneRen.gameHD.comUI.CommandList.draw("SixLableCmd");
		int lx = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("SixLableCmd", s[SixCmdIdx]);
		int ly = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("SixLableCmd", s[SixCmdIdx]);
		valneRen.gameHD.UtilAPI.drawButton(4, lx, ly, new short[] { 10384, 10385, 10386,
				10387, 10388, 10389 }[SixCmdIdx], 2);
		// 部队选择条
		String curCmdName = CommandList.getCurCmdName();
		// The bar is highlighted only when the current command is this list's and index 0 is
		// selected.
		boolean has = (curCmdName != null && curCmdName.equals(comName)) ? ((CommandList.getSelectIdx(comName) == 0) ? true : false)
				: false;
		BaseRes.drawPng((has) ? 874 : 873, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] - 5, 0);
		// 绘制武将列表
		if (ItemList.getItemNum(comName) > 0) {
			short[] temp = ItemList.getPosInfo(comName);
			int winX = temp[0], winY = temp[1], winW = temp[2], winH = temp[3];
			// When drawScroll returns false, the rows take 20 extra pixels of width.
			int barW = ItemList.drawScroll(comName, winX + winW, winY, winH) ? temp[2]
					: temp[2] + 20;
			// The content height is shared equally among rows; 300 over 5 rows gives 57 per row
			// after the 3-pixel gap.
			int itemH = temp[5] / ItemList.getItemNum(comName) - 3;
			int scrollY = temp[4]; // 滚动的Y值
			// 设置剪辑区
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(winX, winY, barW, winH);
			for (int i = 0; i < ItemList.getItemNum(comName); i++) {
				int itemY = ItemList.getItemPos(comName, i);
				// Rows entirely above or below the visible window after scrolling are skipped.
				if (itemY + itemH - scrollY <= 0 || itemY - scrollY > winH) {
					continue;
				}
				boolean isSel = false;
				// The highlight shows only while focus is on the list, not on the commands.
				if (ItemList.getSelectIdx(comName) == i && expedGene_mainidx == 0) {
					isSel = true;
				}
				// 边框
				UtilAPI.drawBox(5, winX, winY + itemY - scrollY, barW, itemH);
				// 武将部分
				long geId = 0;
				// Tab 0 lists every general in the fief. Tabs 1..5 list formation SixCmdIdx-1,
				// where slots holding an id of zero or less are skipped, so row i maps to the i-th
				// occupied slot.
				if (SixCmdIdx != 0) {
					int idx = -1;
					for (int j = 0; j < 5; j++) {
						if (General.GetTeams()[SixCmdIdx - 1][j] <= 0) {
							continue;
						}
						if (++idx == i) {
							geId = General.GetTeams()[SixCmdIdx - 1][j];
							break;
						}
					}
				} else {
					// expedFief_geIds must have at least as many entries as the list has rows.
					geId = expedFief_geIds[i]; 
				}

				// The frame above is already drawn, so a row whose general cannot be found shows
				// an empty frame.
				int geIdx = General.getIdx(0, geId);
				if (geIdx == -1)
					continue;
				String gName = General.getName(0, geIdx);
				int gStatus = General.getStatus(0, geIdx);
				short lh = UtilAPI.getAsynchronousIcon(General.getHead(
						0, geIdx), 0);
				int lHeight = BaseRes.getResHeight(lh, 0);
				int lWidth = BaseRes.getResWidth(lh, 0);
				BaseRes.drawPng(lh, winX + 5, winY + itemY - scrollY + (itemH - lHeight) / 2, 0, false);
				// storeGene is indexed by row, not by general id, so it must be as long as the
				// list.
				if(storeGene[i]>=0 && General.isEnoughHealthToExpedition(geId)){
					BaseRes.drawPng(1640, winX+5, winY+5+itemY-scrollY, 0 );
				}
				sx = winX + lWidth + 10;
				sy = winY + itemY - scrollY;
				long armyHp = Army.getSoldierNum(General.getArmys(0, geIdx));
				int sType = Army.getSoldierTypeByGeneralId(geId);
				short tt;
				if (sType >= 0) {
					tt = UtilAPI
							.getAsynchronousIcon(Soldier.getSmallIcon(sType), 1);
				} else {
					tt = 2125;
				}
				// 武将名
				BasePaint.setColor((isSel) ? 5242587 : UIHandler.SysFontColor[2]);
				BasePaint.drawString(gName, sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				BasePaint.setColor((isSel) ? 5242587 : UIHandler.SysFontColor[2]);

				if (gStatus == 0) {
					String lvStr = "("
							+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级",
									new String[][] { { "等级",
											"" + General.getLevel(0, geIdx) } })
							+ General.getProf(0, geIdx) + ")";
					BasePaint.drawString(
							lvStr,
							sx + +5 + BaseRes.getResWidth(tt, 0)
									+ BasePaint.getStringWidth(gName),
							sy, 0);
				} else {
					String stateStr = "(" + GeneralManage.GeneralState[gStatus] + ")";
					BasePaint.drawString(
							stateStr,
							sx+BaseRes.getResWidth(tt, 0)+5+BasePaint.getStringWidth(gName)+GAP_X,
							sy, 0);
				}
				sy += 20;
				BasePaint.setColor((isSel) ? 3328089 : UIHandler.SysFontColor[2]);
				BaseRes.drawPng(tt, sx, sy, 0);
				if (armyHp < 0 || sType < 0) {
					BasePaint.drawString(
							SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null),
							sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				} else {
					String armyStr = ""
							+ Army.getSoldierNum(General.getArmys(0,
									geIdx))
							+ "/"
							+ General
									.getArmyMax(0, geIdx)
							+ "(" + Soldier.getName(sType) + ")";
					BasePaint.drawString(armyStr,
							sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);

				}
				sy += 16;
				BaseRes.drawPng(2007, sx + 2, sy + 5, 0);
				String hpStr = "" + General.getHealth(0, geIdx) + "/"
						+ General.getHealthMax(0, geIdx);
				BasePaint.drawString(hpStr, sx + BaseRes.getResWidth(tt, 0) + 5, sy, 0);
				// 过滤不可出征的武将
				boolean bIsVagrant = SentenceExtraction.getSentenceByTitle(434, "di_游民", null)
						.equals(Country.getDutyName(Role.getCountryDuty()));
				boolean bHasOwner = false;
				if (expedOwnerName != null
						&& !expedOwnerName.equals(SentenceExtraction
								.getSentenceByTitle(2274, "di_无", null))
						&& !expedOwnerName.equals("")) {
					bHasOwner = true;
				}
				// This flag stops the grey overlay (box 8) from being drawn twice on one row.
				boolean would_die = false;
				// 按等级、兵力和兵种过滤
				if (expedType == 5	|| (expedType == 0 && bHasOwner)) {
					int army = Army
							.getSoldierTypeByGeneralId(geId);
					if (General.getLevel(0, General
							.getIdx(0, geId)) < 15) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (Soldier.getTrainPopulation(army)
							* Army.getSoldierNumByGeneralId(geId) < 500) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (bIsVagrant && expedType == 5) {
							UtilAPI.drawBox(8, winX, itemY
									- scrollY + temp[1], barW, itemH);
							would_die = true;	
					} 
					else if (bIsVagrant
							&& (army == 0
									|| army == 1
									|| army == 2
									|| army == 3
									|| army == 4
									|| army == 6
									|| army == 10 || army == 13)) {
						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					} else if (!bIsVagrant
							&& (army == 0
									|| army == 1
									|| army == 2
									|| army == 3
									|| army == 6 || (army == 5 && expedType == 5))) {

						UtilAPI.drawBox(8, winX, itemY - scrollY
								+ temp[1], barW, itemH);
						would_die = true;
					}
				}
				// Soldier type 5 is greyed out for expedition types 1, 2, 4, 5, 6 and 7.
				if (Army.getSoldierTypeByGeneralId(geId) == 5
						&& (expedType == 5 || expedType == 4 || expedType == 2
								|| expedType == 1 || expedType == 6 || expedType == 7)
						&& !would_die) {
					UtilAPI.drawBox(8, winX, itemY - scrollY
							+ temp[1], barW, itemH);
					would_die = true;
				}
				// 无兵、体力不足、非空闲或已在该封地
				if (Army.getSoldierNum(General.getArmys(0, General
						.getIdx(0, geId))) <= 0 && expedType != 8) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (!General.isEnoughHealthToExpedition(geId)) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (General.getStatus(0, General.getIdx(0, geId)) != 0) {
					if(!would_die)
						UtilAPI.drawBox(8, winX, itemY
								- scrollY + temp[1], barW, itemH);
				} else if (General.isOwnFiefId(fiefId, geId) && !would_die) {
					UtilAPI.drawBox(8, winX, itemY
							- scrollY + temp[1], barW, itemH);
				}
				// 选中框
				if (isSel) {
					UtilAPI.drawBox(3, winX - 2, winY + itemY - 3
							- scrollY, barW + 4, itemH + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4]
					+ 5
					+ BaseRes.getResHeight(874, 0)
					+ (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6), UIHandler.NewSUIMainBakPos[2]
					- 20, UIHandler.NewSUIMainBakPos[5] - 10
					- BaseRes.getResHeight(874, 0)
					- (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6));

			// Tab 0 and the formation tabs show different empty-list messages.
			if (SixCmdIdx == 0) {
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null),
						UIHandler.NewSUIMainBakPos[0] + 15, UIHandler.NewSUIMainBakPos[4] + 10
								+ BaseRes.getResHeight(874, 0)
								+ valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6,
						8321219, 0, 0);
			} else {
				UtilAPI.drawStokeText(
						SentenceExtraction.getSentenceByTitle(2599, "re_编队没有将领", new String[][] { { "编队", "" + SixCmdIdx } }),
						UIHandler.NewSUIMainBakPos[0] + 15, UIHandler.NewSUIMainBakPos[4] + 10
								+ BaseRes.getResHeight(874, 0)
								+ valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6,
						8321219, 0, 0);
			}
		}
		// 绘制命令
		CommandList.draw(comName, expedGene_mainidx==1,false);
	}
	static void drawExpedChooseGene_PC() {
		UtilAPI.drawBox(24,UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40,8316, false);
		UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4]+BaseRes.getResHeight(874, 0)-2, UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]-BaseRes.getResHeight(874, 0)+2 );
		UIHandler.drawNewSUIReturn();
		int x = UIHandler.NewSUIMainBakPos[0]+10;
		int y = UIHandler.NewSUIMainBakPos[4]+(BaseRes.getResHeight(874, 0)-BasePaint.getFontHeight())/2-5;
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603,"di_\u6240\u5728\u5c01\u5730", null) +Fief.getName(fiefIdx),
				x+BaseRes.getResWidth(874, 0), y, 1125928, 10452794, 0);
		String curCmdName = CommandList.getCurCmdName();
		// True only while comName is the active command list and its first entry is selected. This
		// picks image 874 over 873.
		boolean firstSelected = curCmdName != null
				&& curCmdName.equals(comName) ? (CommandList
				.getSelectIdx(comName) == 0 ? true : false)
				: false;
		BaseRes.drawPng(firstSelected?874:873, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]-5, 0);
		if(ItemList.getItemNum(comName) <= 0){
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+5+BaseRes.getResHeight(874, 0), UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-10-BaseRes.getResHeight(874, 0));
			// An empty fief list and an empty team get different messages. The team message shows
			// SixCmdIdx as the team number.
			if(SixCmdIdx==0){
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a",null),
						UIHandler.NewSUIMainBakPos[0]+15, UIHandler.NewSUIMainBakPos[4]+10+BaseRes.getResHeight(874, 0), 0x7EF8C3, 0, 0);
			}else{
				UtilAPI.drawStokeText(SentenceExtraction            
						.getSentenceByTitle(2599,"re_\u7f16\u961f\u6ca1\u6709\u5c06\u9886",
								new String[][]{{"\u7f16\u961f",SixCmdIdx+""}}),
						UIHandler.NewSUIMainBakPos[0]+15, UIHandler.NewSUIMainBakPos[4]+10+BaseRes.getResHeight(874, 0), 0x7EF8C3, 0, 0);
			}

		}else{
			short[] info = ItemList.getPosInfo(comName);
			short x1 = info[0];
			short y1 = info[1];
			short w1 = info[2];
			short h1 = info[3];
			
			// info[4] 已滚动的距离
			// info[5] 总长度
			w1 += ItemList.drawScroll(comName, x1 + w1, y1, h1)?0:20;
			// Row height is total list length divided by item count, less 3; for example 300 over
			// 5 items gives 57. The else branch guarantees the count is above zero, so this cannot
			// divide by zero.
			int heightTmp=info[5]/ItemList.getItemNum(comName)-3;
			short yScroll = info[4];
			// The clip is saved here and restored after the loop. Any early exit in between would
			// leave the narrowed clip in place.
			int temp[] = BasePaint.getClip();
			BasePaint.setClip(x1, y1, w1, h1);
			for (int i = 0; i < ItemList.getItemNum(comName); i++) {
				int iY = ItemList.getItemPos(comName, i);

				// Only rows that overlap the visible window after scrolling are drawn.
				if (iY + heightTmp - yScroll > 0
						&& iY - yScroll <= h1) {
					// The row highlight shows only while focus is on the list, index 0. Index 1
					// gives focus to the command list below.
					boolean flag = ItemList.getSelectIdx(comName) == i
							&& expedGene_mainidx==0;
					UtilAPI.drawBox(5, x1, y1 + iY - yScroll, w1, heightTmp);
					long id=0L;
					if(SixCmdIdx!=0){//编队
						// In team mode the i-th row is the i-th positive id among the team's five
						// slots, so empty slots are skipped. SixCmdIdx is 1-based here. If fewer
						// ids than i+1 are positive, id stays 0.
						int m=-1;
						for (int j = 0; j < 5 ; j++) {
							if(General.GetTeams()[SixCmdIdx-1][j]>0L){
								m++;
								if(m==i){
									id = General.GetTeams()[SixCmdIdx-1][j];
									break;
								}
							}
						}
					}else{
						// Outside team mode, expedFief_geIds must hold at least as many entries as
						// the list has items.
						id = expedFief_geIds[i];
					}
					int idx = General.getIdx(0, id);
					// An unknown id still gets its row box but no contents.
					if (idx != -1) {
						String name = General.getName(0, idx);
						int Status = General.getStatus(0, idx);
						// 角色头像
						int Head = General.getHead(0, idx);
						short headRes = UtilAPI.getAsynchronousIcon(Head, 0);
						int head_h = BaseRes.getResHeight(headRes, 0);
						int head_w = BaseRes.getResWidth(headRes, 0);
						BaseRes.drawPng(headRes, x1 + 5, y1 + iY - yScroll
								+ (heightTmp - head_h) / 2, 0,false);
						// storeGene is indexed by row as well, so it needs the same length as the
						// item list.
						if(storeGene[i]>=0L&&General.isEnoughHealthToExpedition(id)){
							BaseRes.drawPng(1640, x1 + 5, y1 + 5 + iY - yScroll, 0);
						}
						int m_x = x1 + head_w + 10;
						int m_y = y1 + iY - yScroll;

						long mPreRecruit = Army.getSoldierNum(General.getArmys(0, idx));
						int kindofMPreRecruit = Army
								.getSoldierTypeByGeneralId(id);

						// Icon 2125 stands in when the general has no soldier type.
						short m_Res = kindofMPreRecruit >= 0 ? UtilAPI
								.getAsynchronousIcon(Soldier.getSmallIcon(kindofMPreRecruit), 1) : 2125;

						BasePaint.setColor(flag ? 0x4FFEDB : UIHandler.SysFontColor[2]);
						BasePaint.drawString(name,
								m_x + BaseRes.getResWidth(m_Res, 0) + 5, m_y, 0);

						BasePaint.setColor(flag ? 0x4FFEDB : UIHandler.SysFontColor[2]);
						if (Status == 0) {
							String names = "("
									+ SentenceExtraction.getSentenceByTitle(
											32, "res_\u5c06\u9886\u7b49\u7ea7",
											new String[][] { {
													"\u7b49\u7ea7",
													General.getLevel(0, idx)
															+ "" } })
									+ General.getProf(0, idx) + ")";
							BasePaint
							.drawString(
									names,
									m_x + 5 + BaseRes.getResWidth(m_Res, 0)
									+ BasePaint.getStringWidth(name),
									m_y, 0);
						} else {
							String names = "("
									+ GeneralManage.GeneralState[Status] + ")";
							BasePaint
							.drawString(
									names,
									m_x
									+ 5
									+ BaseRes.getResWidth(m_Res, 0)
									+ BasePaint.getStringWidth(name)
									+ GAP_X, m_y, 0);
						}
						BasePaint.setColor(flag ? 0x32C859
								: UIHandler.SysFontColor[2]);
						// 兵种资源
						BaseRes.drawPng(m_Res, m_x, m_y + 20, 0);
						// Shows count/maximum and type name only when both values are
						// non-negative; otherwise shows the "not assigned" sentence.
						BasePaint.drawString(
								mPreRecruit >= 0
								&& kindofMPreRecruit >=0
								? Army
								.getSoldierNum(General
										.getArmys(0, idx))
										+ "/"
										+ General.getArmyMax(0, idx)
										+ "("
										+ Soldier
										.getName(kindofMPreRecruit)
										+ ")"
										: SentenceExtraction
										.getSentenceByTitle(
												30,
												"di_\u672a\u914d\u5175", null),
										m_x + BaseRes.getResWidth(m_Res, 0) + 5,
										m_y + 20, 0);
						
						BaseRes.drawPng(2007, m_x + 2, m_y + 20 + 16+5, 0);
						BasePaint.drawString(General.getHealth(0, idx)
								+ "/" + General.getHealthMax(0, idx),
								m_x + BaseRes.getResWidth(m_Res, 0) + 5,
								m_y + 20 + 16, 0);
						// This flag keeps every later check from drawing the grey overlay a second
						// time on the same row.
						boolean flagisInRecruit = false;
						// For type 5, or type 0 with a non-empty owner other than the "none"
						// sentence, a general is greyed if below level 15, or if train population
						// times soldier count is under 500. For example, 2 per soldier times 200
						// soldiers gives 400, which is greyed. Otherwise listed soldier types are
						// greyed.
						if((expedType==5)||(expedType==0&&expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction
										.getSentenceByTitle(2274, "di_\u65e0", null))&&!expedOwnerName.equals(""))){
							int soldierType = Army.getSoldierTypeByGeneralId(id);
							if(General.getLevel(0, General.getIdx(0, id))<15){
								UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								flagisInRecruit = true;
							}else if (Soldier.getTrainPopulation(soldierType)
									* Army. getSoldierNumByGeneralId(id) < 500) {
								UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								flagisInRecruit = true;
							} else{
								if (soldierType == 0 || soldierType == 1
										|| soldierType == 2 || soldierType == 3
										|| (soldierType == 5
										&& (expedType == 5))
										|| soldierType == 6) {
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
									flagisInRecruit = true;
								}
							}
						}
						// Soldier type 5 is greyed for expedition types 1, 2, 4, 5, 6 and 7.
						if(Army.getSoldierTypeByGeneralId(id)==5&&(expedType==5
								|| expedType==4 || expedType==2 || expedType==1 || expedType==6 || expedType==7)
								&&!flagisInRecruit){
							UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
							flagisInRecruit = true;
						}
						// A general with soldiers, or any general for type 8, is greyed only when
						// health is insufficient or status is nonzero. A general without soldiers
						// is always greyed.
						if (Army.getSoldierNum(General.getArmys(0, General
								.getIdx(0, id))) > 0|| expedType==8 ) {
							if(!General.isEnoughHealthToExpedition(id)){
								if(!flagisInRecruit)
								{
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								}
							}else 			
								if(General.getStatus(0, General.getIdx(0, id))!=0&&!flagisInRecruit){
									UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
								}
						} else if(!flagisInRecruit)
							UtilAPI.drawBox(8, x1, info[1] - info[4] + iY, w1, heightTmp);
						// The selection frame is drawn last so it sits on top of any grey overlay.
						if (flag) {
							UtilAPI.drawBox(3, x1 - 2, y1 + iY - 3
									- yScroll, w1 + 4,heightTmp+6);
						}
					}
				}
			}
			BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
		}
		CommandList.draw(comName,expedGene_mainidx==1,false);
	
	}
	static void drawExpedInfo(){
		UIHandler.drawNewSecondUI((short) 210);
		short[] pos = InfoPanel.getPosInfo(expedinfo_infopanel);
		// pos[5] 总长度
		short w = pos[2];
		w += InfoPanel.drawScroll(expedinfo_infopanel,pos[0] + w,
				pos[1] + 5, pos[3] - 10)?0:20;
		short h = 0;
		h = pos[5];
		BasePaint.setColor(0x5FD6D6);
		int y1 = BasePaint.drawStringRect(expedinfo1,  pos[0]
		                                               + 10, UIHandler.NewSUIMainBakPos[4] + 5-h,   pos[0]
		                		                                                                  + 10, UIHandler.NewSUIMainBakPos[4] + 5, w - 10, UIHandler.NewSUIMainBakPos[5] - 10)-FontH;

		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(
				expedinfo2,
				pos[0] + 10,
				y1, pos[0] + 10, UIHandler.NewSUIMainBakPos[4], w - 10, UIHandler.NewSUIMainBakPos[5] - 10
				);
		CommandList.draw("expedinfo",expedinfo_Mainidx==1);
	}
	public static void drawExpedMainMenu() {
         UtilAPI.drawBox(24,UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5, UIHandler.NewSUIMainBakPos[2]+40, UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
         UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40, 210, false);
         UIHandler.drawNewSUIReturn();
		 LablePanel.draw("expedmenu");
		 UtilAPI.drawButton(epedMenu_returnBtn[0], epedMenu_returnBtn[1], 40, epedMenu_returnBtn[2],2547, expedMenu_idx==1);
		 // Label 0 shows details and 1 shows adjustment; any other value draws no content.
		 if(expedMenu_labelidx==0){
			 drawArmydetail();
		 }else if(expedMenu_labelidx==1){
			 drawArmyAdjust();
		 }
	}
	static void drawExpedionMsg(){
		 UIHandler.drawNewSecondUI((short) 210);
		 BasePaint.setColor(0x5FD6D6);
		 BasePaint.drawStringRect(expedinfo1, UIHandler.NewSUIMainBakPos[0]
				+ 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[0]
						+ 10, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5] - 10);
		int y1 = UtilAPI.getStringInRectHeight(expedinfo1, UtilAPI.ComSecondUI_W-20);
			BasePaint.setColor(0x32C859);
			BasePaint.drawStringRect(expedinfo2, UIHandler.NewSUIMainBakPos[0]
					+ 10, UIHandler.NewSUIMainBakPos[4] + 5+y1, UIHandler.NewSUIMainBakPos[0]
							+ 10, UIHandler.NewSUIMainBakPos[4] + 5+y1, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-10-y1);
			valneRen.gameHD.comUI.CommandList.draw("NewExpedionMsg");
	}
	public static void drawFiefAdjust(){
		UIHandler.drawNewSecondUI((short) 315);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(0xCCCCCC);
		BasePaint.drawStringRect(
				SentenceExtraction.getSentenceByTitle(595,
						"di_\u63d0\u793a\u51fa\u5f81\u6761\u4ef6", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20,UIHandler.NewSUIMainBakPos[5]/2-10); 
		CommandList.draw("adjust",true,false);
		// The count badge appears only on platform 0 with client UI level 0.
		if(BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0){
			UtilAPI.drawNum(9, 1, -1, CommandList.getGroupCmdPosX("adjust","adjustgene"), CommandList.getGroupCmdPosY("adjust", "adjustgene")+UtilAPI.getButtonHeight(22)-UtilAPI.getNumH(9), true);
		}
	}
	

	static void drawFilter(){
		UIHandler.drawNewSecondUI((short)10475);
		valneRen.gameHD.comUI.CommandList.draw("PointFilterCmd");
		// Ten entries form a grid of two columns and five rows with 20-pixel gaps. For example, a
		// width of 460 gives a cell width of 200.
		int w = (UIHandler.NewSUIMainBakPos[2]-60)/2;
		int h = (UIHandler.NewSUIMainBakPos[5]-120)/5;
		int x=UIHandler.NewSUIMainBakPos[0]+20,y=UIHandler.NewSUIMainBakPos[4]+20;
		String curcmd = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
		// The highlight applies only while the ten-level list holds the selection.
		int  curidx = curcmd!=null&&curcmd.equals("PointFilterTenLvCmd")?valneRen.gameHD.comUI.CommandList.getSelectIdx():-1;
		for(int i=0;i<10;i++){
			valneRen.gameHD.UtilAPI.drawBox(4, x, y, w, h);
			BasePaint.drawString((i+1)+SentenceExtraction.getSentenceByTitle(2600, "di_\u7ea7\u9ec4\u5dfe\u8d3c", null), x+(w-BasePaint.getStringWidth((i+1)+SentenceExtraction.getSentenceByTitle(2600, "di_\u7ea7\u9ec4\u5dfe\u8d3c", null)))/2, y+(h-BasePaint.getFontHeight())/2, 0);
			if(curidx==i) {
				UtilAPI.drawBox(3, x-3, y-3, w+6, h+6);
			}
			// After an odd index the next cell wraps to the left column of the next row.
			if(i%2==1){
				x = UIHandler.NewSUIMainBakPos[0]+20;
				y = y+h+20;
			}else{
				x = x+20+w;
			}
		}
		
	}
	
	static void drawGarrison(){
		drawGarrisonMainmenu();
		
		// The main menu is always drawn first as the base. Status 2 or 6 draws a layer over it,
		// and the tip is drawn last so it stays on top.
		if(statusGarrison != 0){
			if(statusGarrison == 2){
				drawGarrisonInfo();
				
			}else if(statusGarrison == 6){
				drawExped();
			}
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}


    static void drawGarrisonInfo() {
        // Any GarrisonType other than 0, 1 or 2 keeps the city layout id, but then no body is
        // drawn below.
        int uiId = 8279;
        if (GarrisonType == 0)
            uiId = 8285;
        else if (GarrisonType == 1)
            uiId = 8279;
        else if (GarrisonType == 2)
            uiId = 8326;
        UIHandler.drawNewSecondUI((short) uiId);

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        int w = UIHandler.NewSUIMainBakPos[2] - 10;
        if (GarrisonType == 1) {
            UtilAPI.drawBox(5, x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            // The clip is saved here and restored after the rows so that CommandList.draw at the
            // end is not cut to the panel.
            int cs[] = BasePaint.getClip();
            // The scrollbar is drawn before the clip is narrowed, so at x + w it stays visible
            // outside the text area.
            InfoPanel.drawScroll("garrsion", x + w, y + 3, UIHandler.NewSUIMainBakPos[5] - 16);
            BasePaint.setClip(x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            x += 5;
            // Subtracting the scroll offset moves all rows up; rows pushed outside the clip are
            // hidden.
            y += 5 - InfoPanel.getPosInfo("garrsion")[5];
            UtilAPI.drawString(CityInfo_CityName + "(" + CityInfo_x + "," + CityInfo_y + ")", x, y, 0, 0xf9ff37);
            y += BasePaint.getFontHeight();
            String labels[] = {SentenceExtraction.getSentenceByTitle(190, "di_\u89c4\u6a21", null),
                    SentenceExtraction.getSentenceByTitle(2093, "di_\u56fd\u5bb6", null) + ":",
                    SentenceExtraction.getSentenceByTitle(192, "di_\u57ce\u4e3b", null),
                    SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", null),
                    SentenceExtraction.getSentenceByTitle(2080, "di_\u9053\u8def", null) + ":",
                    SentenceExtraction.getSentenceByTitle(130, "di_\u57ce\u5899", null),
                    SentenceExtraction.getSentenceByTitle(642, "di_\u9a7b\u9632\u5c06\u9886", null),
                    SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", null) + ":",};
            // Must match labels in length and order: value i is drawn right after the width of
            // label i. substring(0, 1) throws if the type name is empty.
            String values[] = {valneRen.data.City.getTypeName(CityInfo_Scale).substring(0, 1), CityInfo_Country + "(" + CityInfo_flag + ")", CityInfo_King, valneRen.data.City.getTraitName(CityInfo_talent) + "+" + CityInfo_talentVal + "%", CityInfo_traffic + "", CityInfo_defend + "", CityInfo_generalNum + "/" + CityInfo_generalMax, CityInfo_fiefNum + "/" + CityInfo_fiefMax};
            int tmp = x;
            for (int i = 0; i < labels.length; i++) {
                x = tmp;
                // Rows are placed from i rather than by moving y, e.g. with font height 16 the
                // fourth row sits 48 px below the name.
                UtilAPI.drawString(labels[i], x, BasePaint.getFontHeight() * i + y, 0, 0x339999);
                UtilAPI.drawString(values[i], x + BasePaint.getStringWidth(labels[i]), BasePaint.getFontHeight() * i + y, 0, 0x32c859);
            }
            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        } else if (GarrisonType == 0) {
            UtilAPI.drawBox(5, x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            int cs[] = BasePaint.getClip();
            BasePaint.setClip(x, y, w, UIHandler.NewSUIMainBakPos[5] - 10);
            InfoPanel.drawScroll("garrsion", w + x, y + 3, UIHandler.NewSUIMainBakPos[5] - 16);
            x += 5;

            y += 5 - InfoPanel.getPosInfo("garrsion")[5];

            UtilAPI.drawString(CaptureInfo_FiefName, x, y, 0, 0xf9ff37);
            y += BasePaint.getFontHeight();
            String state = SentenceExtraction.getSentenceByTitle(243, "di_\u6b63\u5e38", null);
            if (CaptureInfo_state == 1)
                state = SentenceExtraction.getSentenceByTitle(244, "di_\u514d\u6218", null);
            else if (CaptureInfo_state == 2)
                state = SentenceExtraction.getSentenceByTitle(245, "di_\u65b0\u624b\u4fdd\u62a4", null);

            String scale = valneRen.data.City.getTypeName(CaptureInfo_scale).substring(0, 1);
            String labels[] = {SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null) + ":",
                    SentenceExtraction.getSentenceByTitle(1978, "di_\u6807\u9898\u72b6\u6001", null) + ":",
                    SentenceExtraction.getSentenceByTitle(2093, "di_\u56fd\u5bb6", null) + ":",
                    SentenceExtraction.getSentenceByTitle(246, "di_\u6240\u5728", null) + ":",
                    SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ":",};
            // Same length and order as labels; a mismatch throws in the loop or drops a row.
            String values[] = {SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", CaptureInfo_Level + ""}}),
                    state + "",
                    CaptureInfo_Country + (CaptureInfo_flag.equals(SentenceExtraction.getSentenceByTitle(185, "di_\u672a\u77e5", null)) ? "" : "(" + CaptureInfo_flag + ")"),
                    CaptureInfo_City + "(" + scale + " " + CaptureInfo_x + "," + CaptureInfo_y + ")",
                    CaptureInfo_King + "(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", CaptureInfo_Kinglevel + ""}}) + ")"};
            int tmp = x;
            for (int i = 0; i < labels.length; i++) {
                x = tmp;
                UtilAPI.drawString(labels[i], x, y, 0, 0xcccccc);
                UtilAPI.drawString(values[i], x + BasePaint.getStringWidth(labels[i]), y, 0, 0xf9ff37);
                y += BasePaint.getFontHeight();
            }
            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        } else if (GarrisonType == 2) {
            // 133 is the fallback icon when the export mode is unknown or the mine id is not found
            // (getIdx returns -1).
            int id = 133;
            UtilAPI.drawBox(5, x, y, w, 60);
            if (getResourceExport() == 1) {
                id = Mine.getMineResId(resource_Type[RecentResourceSel]);
            } else if (getResourceExport() == 0) {
                if (Mine.getIdx(ResourceInfo_IDs) == -1) {
                    id = 133;
                } else {
                    id = Mine.getMineResId(Mine.getType(Mine.getIdx(ResourceInfo_IDs)));
                }
            } else if (getResourceExport() == 2) {
                if (Mine.getIdx(ResourceInfo_IDs) == -1) {
                    id = 133;
                } else {
                    id = Mine.getMineResId(Mine.getType(Mine.getIdx(ResourceInfo_IDs)));
                }
            }
            // Layout always uses the size of icon 133, so whichever icon is chosen is placed as if
            // it had that size.
            int tmpX = BaseRes.getResWidth(133, 0);
            // Centres the icon in the 60 px header, e.g. height 40 gives a 10 px top margin.
            BaseRes.drawPng(id, x + 5, y + (60 - BaseRes.getResHeight(133, 0)) / 2, 0);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_Level + ""}}) + ResourceInfo_Name, x + 10 + tmpX, y,
                    0xf9ff37, 0x00000000, 0);
            UtilAPI.drawString("(" + ResourceInfo_LocationX + "," + ResourceInfo_LocationY + ")", x + 10 + tmpX + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_Level + ""}}) + ResourceInfo_Name), y,
                    0, 0xf9ff37);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_\u4ea7\u91cf", null) + ResourceInfo_Pro + "/" + SentenceExtraction.getSentenceByTitle(614, "di_\u5c0f\u65f6", null), x + 10 + tmpX, y + 20,
                    0, 0x5fd6d6);
            UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_\u6807\u9898\u50a8\u91cf", null) + ":" + ResourceInfo_Reserve, x + 10 + tmpX, y + 36,
                    0, 0x5fd6d6);

            // Skips the 60 px header box plus a 5 px gap before the divider image.
            y += 5 + 60;
            BaseRes.drawPng(2482, x, y, 0);

            y += BaseRes.getResHeight(2482, 0);

            // ItemList position info as used here: [1] top, [2] row width, [3] visible height, [4]
            // scroll offset.
            short[] ipos = valneRen.game.comUI.ItemList.getPosInfo("garrisonRes");
            short itemW = ipos[2];
            short itemY = ipos[1];
            short itemH = ipos[3];

            // rows take the scrollbar's width when no scrollbar is drawn
            int bartmp = 0;
            if (valneRen.game.comUI.ItemList.drawScroll("garrisonRes", x + itemW, itemY + 5, itemH - 10)) {
                bartmp = 0;
            } else {
                bartmp = 20;
            }
            int cs[] = BasePaint.getClip();
            // Widening by bartmp, e.g. itemW 200 with no scrollbar, clips and draws rows 220 px
            // wide.
            BasePaint.setClip(x, itemY, itemW + bartmp, itemH);
            itemY -= (valneRen.game.comUI.ItemList.getPosInfo("garrisonRes")[4]);
            // The parallel ResourceInfo_General* arrays must hold at least getItemNum entries;
            // only the head array may be null, which gives every row icon 128.
            for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("garrisonRes"); i++) {
                int ipoxy = valneRen.game.comUI.ItemList.getItemPos("garrisonRes", i);
                UtilAPI.drawBox(5, x, itemY + ipoxy, itemW + bartmp, 60);
                short resId = 128;
                if (ResourceInfo_GeneralHead != null)
                    resId = ResourceInfo_GeneralHead[i];
                int head = BaseRes.getResWidth(resId, 0);
                BaseRes.drawPng(resId, x + 5, itemY + ipoxy + (60 - BaseRes.getResHeight(resId, 0)) / 2, 0);
                UtilAPI.drawString(ResourceInfo_GeneralName[i] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", ResourceInfo_GeneralLevel[i] + ""}}) + General.getProf(ResourceInfo_GeneralType[i]) + ")", x + 10 + head, itemY + ipoxy + 5,
                        0, 0xcccccc);
                UtilAPI.drawString(Soldier.getName(ResourceInfo_GeneralSoldierType[i]) + " " + ResourceInfo_GeneralSoldierNum[i], x + 10 + head, itemY + ipoxy + 30,
                        0, 0x32c859);

                // The selection frame is drawn only while the list has focus; it extends 2 px to
                // the left and 3 px above each 60 px row.
                if (valneRen.game.comUI.ItemList.getSelectIdx("garrisonRes") == i && Garrison_infoMainidx == 0) {
                    UtilAPI.drawBox(3, x - 2, itemY + ipoxy - 3, itemW + bartmp + 4, 63);
                }
            }

            BasePaint.setClip(cs[0], cs[1], cs[2], cs[3]);
        }
        // The command list is highlighted only when focus is off the list.
        CommandList.draw("garrison", Garrison_infoMainidx == 1);
    }

    static void drawGarrisonMainmenu() {
        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 10400);
        LablePanel.draw("garrison");

        drawGarrisonMenuPanel();

        // garrison_buttonlist rows are button slots. Slot 4 is drawn in every layout, but its
        // highlight index depends on the layout.
        if (garrison_type != 0 && garrison_type != 3 && garrison_type != 4) {
            // Highlight indices are 1, 3, 4 and 5. No button in this layout uses 2, and slot 1
            // holds the page indicator for pageCur/pageMax.
            if (garrison_type == 1) {
                UtilAPI.drawButton(garrison_buttonlist[0][0], garrison_buttonlist[0][1], 41, garrison_buttonlist[0][2], 0xa49, Garrison_MenuIdx == 1);
                UIHandler.drawPageDou(garrison_buttonlist[1][0] + UIHandler.getPageDouW() / 2, garrison_buttonlist[1][1], pageCur, pageMax);
                UtilAPI.drawButton(garrison_buttonlist[2][0], garrison_buttonlist[2][1], 40, garrison_buttonlist[2][2], 0xa34, Garrison_MenuIdx == 3);
                UtilAPI.drawButton(garrison_buttonlist[3][0], garrison_buttonlist[3][1], 40, garrison_buttonlist[3][2], 0xa39, Garrison_MenuIdx == 4);
                UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 5);
            } else {
                // Only slot 4 is shown, and it takes highlight index 1.
                UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 1);
            }
        } else {
            // This branch is entered only for types 0, 3 and 4, so tmpId never stays -1.
            int tmpId = -1;
            if (garrison_type == 0)
                tmpId = 0xb0f;
            else if (garrison_type == 3)
                tmpId = 0xb68;
            else if (garrison_type == 4)
                tmpId = 0xa0f;
            // Slot 0 shows a label chosen by type and takes index 1. Slot 4 takes index 2.
            UtilAPI.drawButton(garrison_buttonlist[0][0], garrison_buttonlist[0][1], 41, garrison_buttonlist[0][2], tmpId, Garrison_MenuIdx == 1);
            UtilAPI.drawButton(garrison_buttonlist[4][0], garrison_buttonlist[4][1], 40, garrison_buttonlist[4][2], 0x9f3, Garrison_MenuIdx == 2);
        }
    }

    /**
     * Draws the garrison list for the current garrison_type: tab header, then one three-line row
     * per item, or an empty-list notice. Rows outside the visible window are skipped.
     */
    static void drawGarrisonMenuPanel() {                                                                                        // 绘制驻兵面板

        // Rebuilds the type-4 data only when the row count no longer matches
        // City.getCurIds().length, so a normal frame does not reinitialise. Setting attack_itemlen
        // to -1 first marks the list as freshly initialised.
        if (Garrison_LabelIdx == 2 && garrison_type == 4 && garrison_itemlen != valneRen.data.City.getCurIds().length) {            // 只更新聚义厅
            attack_itemlen = -1;                                              // 数据初始化
            initGarrisonMenuData(4, 1);
            initGarrisonMenuPanel();
        }

        // Slots used below: [0..3] are x, y, width and height, [4] is the scroll offset, and [5]
        // divided by the item count gives the row height.
        short[] panel_Pos = valneRen.game.comUI.ItemList.getPosInfo("garrsion");                                                                // 取背景框位置跟宽度
        short panel_X = panel_Pos[0];
        int panel_Y = panel_Pos[1];
        short panel_W = panel_Pos[2];
        int panel_H = panel_Pos[3];

        // 2511 is the header for any garrison_type outside 0..6.
        int tabMenuID = 2511;
        if (garrison_type == 0) {        // 我方空地
            tabMenuID = 2518;
        } else if (garrison_type == 1) {                                                    // 敌方空地
            tabMenuID = 2516;
        } else if (garrison_type == 2) {                                                   // 资源田
            tabMenuID = 2517;
        } else if (garrison_type == 3) {                                               // 边界城
            tabMenuID = 2515;
        } else if (garrison_type == 4) {        // 聚义厅
            tabMenuID = 2509;
        } else if (garrison_type == 5) {        // 己方城池、空地、资源
            tabMenuID = 2521;
        } else if (garrison_type == 6) {        // 聚义城池、空地、资源
            tabMenuID = 2510;
        }
        BaseRes.drawPng(tabMenuID, contentTabPos[0] + 5, contentTabPos[1], 0);  // 画驻兵Tab头

        // Empty list: the method returns before the clip is changed, so nothing needs restoring on
        // this path.
        if (garrison_itemlen <= 0) {                                                                                                // 为空的情况
            int drawBoxW = contentTabPos[2] - 10;
            int drawBoxH = panel_H - 10;
            String noTip = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            // -1 means the data has just been reset, so a different notice replaces the plain
            // "list empty" text.
            if (attack_itemlen == -1) {
                noTip = SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
            }
            UtilAPI.drawBox(5, contentTabPos[0] + 5, panel_Y + 5, drawBoxW, drawBoxH);
            UtilAPI.drawString(noTip, contentTabPos[0] + 10, panel_Y + 5, 0, 0x339999);
            return;
        }

        // Row height is the content extent split evenly, less a 3px gap. For example, 300 / 5
        // items - 3 = 57.
        int garrison_LineH = panel_Pos[5] / valneRen.game.comUI.ItemList.getItemNum("garrsion") - 3;                    // 先确定行高
        boolean is_Scroll = valneRen.game.comUI.ItemList.drawScroll("garrsion", panel_X + panel_W, panel_Y, panel_H);
        // The row width gains 20px when no scroll bar was drawn, taking over the space the bar
        // would use.
        int scrollerWidth = is_Scroll ? 0 : 20;                                                                            // 有滚动条的需要缩进20个像素
        int lead_item_w = panel_W + scrollerWidth;
        int[] oldClip = BasePaint.getClip();
        // The clip uses panel_Y before the scroll shift, so it stays on the panel's on-screen
        // area. It is restored after the loop.
        BasePaint.setClip(panel_X, panel_Y, lead_item_w, panel_H);
        // From here a row's screen y is panel_Y + its list position, which already includes the
        // scroll offset.
        panel_Y -= panel_Pos[4];                                                                                    // 减去滚动偏移
        for (int i = 0; i < valneRen.game.comUI.ItemList.getItemNum("garrsion"); i++) {                                // 根据获取ItemList的坐标来绘制列表有几条就画几跳
            int garrison_wPos = valneRen.game.comUI.ItemList.getItemPos("garrsion", i);
            // Skips rows wholly below or above the panel. With offset 100, position 40 and height
            // 57: 40 - 100 + 57 = -3 <= 0, so the row is skipped.
            if (garrison_wPos - panel_Pos[4] > panel_H || garrison_wPos - panel_Pos[4] + garrison_LineH <= 0) {
                continue;
            }
            UtilAPI.drawBox(5, panel_X, panel_Y + garrison_wPos, lead_item_w, garrison_LineH);    // 画一下背景框
            // Width and height always come from resource 134, even after itemICO is replaced. Text
            // indent and icon centring therefore use that size for every row.
            int itemICO = 134;
            int ico_W = BaseRes.getResWidth(134, 0);
            int ico_H = BaseRes.getResHeight(134, 0);
            if (garrison_type == 0) {                                                // 我方空地
                // When the index is past Fief_IDs, the row still gets its box and default icon but
                // no text.
                if (FiefManager.Fief_IDs != null && i < FiefManager.Fief_IDs.length) {
                    int fiefIdx = Fief.getIdx(FiefManager.Fief_IDs[i]);
                    long cityId = Fief.getCityId(fiefIdx);        // 传索引
                    itemICO = Fief.getBuildIcon(0, Fief.getLevel(fiefIdx));                                                                    // 空地图标特殊处理
                    // substring(0, 1) throws if the type name is empty, so every city type needs a
                    // non-empty name.
                    String cityTypeStr = valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)).substring(0, 1);                    // 拿第一个字符
                    // VN puts the level word before the number. Other locales put it after.
                    if (LoginNew.isVN()) {
                        UtilAPI.drawString(Fief.getName(fiefIdx) + "(" + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Fief.getLevel(fiefIdx) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    } else {
                        UtilAPI.drawString(Fief.getName(fiefIdx) + "(" + Fief.getLevel(fiefIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    }
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(246, "di_所在", null) + ":" + valneRen.data.City.getNames(cityId) + "(" + cityTypeStr + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + Fief.getResideNum(fiefIdx) + "/" + Fief.getResideMax(fiefIdx), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0x32C859);
                }
            } else if (garrison_type == 1) {                                                    // 敌方空地
                itemICO = Fief.getBuildIcon(0, enemyFief_level[i]);                                                                    // 空地图标特殊处理
                UtilAPI.drawString(enemyFief_name[i] + "(" + enemyFief_level[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + enemyFief_ownname[i] + "(" + enemyFief_ownlevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + SentenceExtraction.getSentenceByTitle(185, "di_未知", null), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
            } else if (garrison_type == 2) {                                                   // 资源田
                long curID = garrison_curResourceId[i];
                int idx = Mine.getIdx(curID);
                // -1 means the mine is not in Mine's data. The row then shows only its box and
                // default icon.
                if (idx != -1) {
                    itemICO = Mine.getMineResId(Mine.getType(idx));
                    UtilAPI.drawString(Mine.getLevel(idx) + Mine.getName(idx), panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + Mine.getReserves(idx), panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    int garrisonNum = Mine.getSelfGeneralIds(idx).length + Mine.getOtherGeneralIds(idx).length;
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + garrisonNum + "/" + Mine.getMineMaxReside(curID), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                }
            } else if (garrison_type == 3) {                                                   // 边界城
                int city_ico_inx = valneRen.data.City.getTypeIcon(edge_city_Scale[i]);
                int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                String citynesvwtype_pre = valneRen.data.City.getTypeName(edge_city_Scale[i]).substring(0, 1);                    // 拿第一个字符
                UtilAPI.drawString(edge_city_Name[i] + "(" + citynesvwtype_pre + " " + edge_city_x[i] + "," + edge_city_y[i] + ")" + edge_city_flag[i], panel_X + ico_W + 10, panel_Y + garrison_wPos + 2, 0, 0x7EF8C3);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + edge_city_king[i] + "(" + edge_city_kinglevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + edge_city_geNum[i] + "/" + +edge_city_geMax[i], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                itemICO = idx;
            } else if (garrison_type == 4) {                              // 聚义厅
                long cityId = garrison_cityId[i];
                valneRen.data.City.getIdx(cityId);
                int city_ico_inx = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(valneRen.data.City.getType(cityId)), 0);
                // An ownerless city shows one line, centred vertically. With a row height of 57
                // and a font height of 20, it is drawn (57 - 20) / 2 = 18px down.
                if (valneRen.data.City.getCityOwners(cityId) == null) {
                    UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)) + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + (garrison_LineH - FontH) / 2, 0, 0x7EF8C3);
                } else {
                    UtilAPI.drawString(valneRen.data.City.getNames(cityId) + "(" + valneRen.data.City.getTypeName(valneRen.data.City.getType(cityId)) + " " + valneRen.data.City.getCoordinateXs(cityId) + "," + valneRen.data.City.getCoordinateYs(cityId) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + valneRen.data.City.getCityOwners(cityId) + "(" + valneRen.data.City.getCityOwnerLevel(cityId) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0x32C859);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + valneRen.data.City.getgarrisonNums(cityId) + "/" + valneRen.data.City.getgarrisonNumsMaxs(cityId), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3 + 16, 0, 0x32C859);
                }
                itemICO = city_ico_inx;
            } else if (garrison_type == 5) {                                 // 城池自己势力里面的
                // Type 5 rows are cities, then fiefs, then resources, and each section's index is
                // i minus the lengths before it. With 3 cities and 2 fiefs, i = 4 is fief 1 and i
                // = 5 is resource 0. Rows past all three draw only box and icon.
                if (i < city_Id.length) {                                                                                                        //城池
                    int city_ico_inx = valneRen.data.City.getTypeIcon(city_Scale[i]);
                    int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                    UtilAPI.drawString(city_Name[i] + "(" + city_x[i] + "," + city_y[i] + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + city_king[i] + "(" + city_kinglevel[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + city_geNum[i] + "/" + city_geMax[i], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                    itemICO = idx;
                } else if (i < city_Id.length + fief_Id.length) {
                    int selfFief = i - city_Id.length;
                    itemICO = Fief.getBuildIcon(0, Fief.getLevel(selfFief));
                    UtilAPI.drawString(fief_Name[selfFief] + "(" + fief_Level[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + fief_King[selfFief] + "(" + fief_kingLevel[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":" + fief_City[selfFief], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                } else if (i < city_Id.length + fief_Id.length + Resource_IDs.length) {
                    int resourceId = i - city_Id.length - fief_Id.length;
                    int idx = Mine.getMineResId(resource_Type[resourceId]);
                    itemICO = idx;
                    UtilAPI.drawString(Resource_Name[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    // The garrison cap shown here is the fixed literal 15. The count is the number
                    // of general names stored for the resource.
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":" + Resource_GeneralName[resourceId].length + "/15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + resource_productivity[resourceId] + "/" + SentenceExtraction.getSentenceByTitle(614, "di_小时", null), ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                }
            } else if (garrison_type == 6) {                                 // 聚义厅 资源
                // Type 6 uses the same city, fief, resource concatenation, built from the collect_
                // arrays.
                if (i < collect_city_id.length) {                                                                                                        //城池
                    int city_ico_inx = valneRen.data.City.getTypeIcon(collect_city_scale[i]);
                    int idx = UtilAPI.getAsynchronousIcon(city_ico_inx, 0);
                    UtilAPI.drawString(collect_city_name[i] + "(" + collect_city_x[i] + "," + collect_city_y[i] + ")", panel_X + ico_W + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    // An empty king name shows the "none" text and leaves out the level.
                    // collect_city_king entries must not be null, or equals throws.
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(192, "di_城主", null) + (collect_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : collect_city_king[i]) + (collect_city_king[i].equals("") ? "" : "(" + collect_city_level[i] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")"), panel_X + ico_W + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(195, "di_驻防", null) + ":1 / 15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                    itemICO = idx;
                } else if (i < collect_city_id.length + collect_fief_id.length) {
                    int selfFief = i - collect_city_id.length;
                    int idx = Fief.getBuildIcon(0, collect_fief_level[selfFief]);
                    itemICO = idx;
                    UtilAPI.drawString(collect_fief_name[selfFief] + "(" + collect_fief_level[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null) + ":" + collect_fief_king[selfFief] + "(" + collect_fief_kinglevel[selfFief] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":" + collect_fief_city[selfFief], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                } else if (i < collect_city_id.length + collect_fief_id.length + collect_Resource_Id.length) {
                    // Every collected resource row uses the type-0 mine icon, whatever the
                    // resource is.
                    int idx = Mine.getMineResId(0);
                    itemICO = idx;
                    int resourceId = i - collect_city_id.length - collect_fief_id.length;
                    UtilAPI.drawString(collect_Resource_Name[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos, 0, 0x7EF8C3);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(246, "di_所在", null) + ":" + collect_Resource_GeneralName.length + "/ 15", ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH / 3, 0, 0xF9FF37);
                    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + collect_Resource_DropFood[resourceId], ico_W + panel_X + 10, panel_Y + garrison_wPos + garrison_LineH * 2 / 3, 0, 0xE7FF6A);
                }
            }

            // The icon is resolved through the asynchronous loader just before drawing, whichever
            // branch chose it.
            itemICO = UtilAPI.getAsynchronousIcon(itemICO, 0);
            BaseRes.drawPng(itemICO, panel_X + 5, panel_Y + garrison_wPos + (garrison_LineH - ico_H) / 2, 0);
            // The selection frame is drawn only while the list itself has focus (menu index 0). It
            // is drawn after the icon so it sits on top, and extends 2px on each side and 3px
            // above and below the row.
            if (garrison_itemidx == i && Garrison_MenuIdx == 0) {
                UtilAPI.drawBox(3, panel_X - 2, panel_Y + garrison_wPos - 3, lead_item_w + 4, garrison_LineH + 6);
            }
        }
        BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }
	public static void drawInputzuobiao() {
		UIHandler.drawNewSecondUI((short) 206);
		CommandList.draw("inputzuobiaocom", true);
		int labelW = BasePaint.getStringWidth("x: ");
		// Width of each input field, splitting what is left after 200 px between X and Y. For
		// example, a 500 px panel gives 150.
		int edge = 5, inputW = (UIHandler.NewSUIMainBakPos[2] - 200) / 2;
		int x = UIHandler.NewSUIMainBakPos[0]+edge;
		int y = UIHandler.NewSUIMainBakPos[4]+edge;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(610, "di_提示输入坐标", null), x, y, 0, UIHandler.SysFontColor[0]);
		y += edge*2 + BasePaint.getFontHeight() + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2;
		UtilAPI.drawString("X：", x, y, 0, UIHandler.SysFontColor[0]);
		UtilAPI.drawString("Y：", x + labelW + edge + inputW + 10 + 20, y, 0, UIHandler.SysFontColor[0]);
		int selectIdx = CommandList.getSelectIdx("inputzuobiaocom");
		// The X text is drawn only when something is typed or the X field (index 0) is selected.
		// The Y field at index 1 follows the same rule.
		if (!inputStr_X.equals("") || selectIdx == 0) {
			int tempX = UIHandler.NewSUIMainBakPos[0]+10 + labelW + 10;
			UtilAPI.drawStringInLine(inputStr_X + valneRen.gameHD.UtilAPI.getInputCountDec(), tempX, y, inputW, 16383799);
		}
		if (!inputStr_Y.equals("") || selectIdx == 1) {
			int tempX = labelW + (UIHandler.NewSUIMainBakPos[0]+10 + labelW + inputW + 20) + edge + 20;
			UtilAPI.drawStringInLine(inputStr_Y + valneRen.gameHD.UtilAPI.getInputCountDec(), tempX, y, inputW, 16383799);
		}
	}
	
	static void drawMainMenu() {
		//主分页背景
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9230);
		
		// 当前封地 
		if (Expedition.getCurFiefId() >= 0) {
			String curFiefName = Fief.getName(Fief.getIdx(Expedition.getCurFiefId()));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(658, "di_出征封地", null) + curFiefName, 
					switchButtonPos[0] + switchButtonPos[2] + 10, 
					boxBakPos[1] + UIHandler.TitleH + 10, 0x112E28 , 0x9F7F3A, 0);
		}
		// Inner background inset 25 px on each side, leaving room at the bottom for a height-40
		// button plus 25 px.
		UIHandler.drawSecondComBak(boxBakPos[0] + 25, boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn, 
				boxBakPos[2] -50, boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(40) + 25));
		
		for (int i=0; i<mainMenuButtonRes.length; ++i) {
			// MainMenuIdx is 1-based, so button i is highlighted when it equals i + 1.
			UtilAPI.drawButton(mainMenuButtonPos[i][0], mainMenuButtonPos[i][1], 22, mainMenuButtonPos[i][2], mainMenuButtonRes[i], MainMenuIdx == i+1);
		}
		
		// Image 874 is used while the switch button is held, and 873 otherwise.
		BaseRes.drawPng( (IsPressingSwitchBtn?874:873), switchButtonPos[0], switchButtonPos[1], 0);
		UtilAPI.drawButton(adjustButtonPos[0], adjustButtonPos[1], 41, adjustButtonPos[2], 2680, MainMenuIdx == 8);
		UtilAPI.drawButton(expeDrenation[0], expeDrenation[1], 41, expeDrenation[2], 3503, MainMenuIdx == 9);
		
		// The number badge on the adjust button is shown only when both platform and client UI
		// level are 0.
		if (BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0) {
			UtilAPI.drawNum(9, 1, -1, adjustButtonPos[0], adjustButtonPos[1] + adjustButtonPos[3] - UtilAPI.getNumH(9), true);
		}
		
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, MainMenuIdx == 10);
	}
	
	static void drawNewAttack() {
		UIHandler.drawSecondComBak(mainTabPos[0], mainTabPos[1], RightBlockWidth + 5, mainTabPos[3]);
		// Saved so the clip can be restored after the split background.
		int[] clip = BasePaint.getClip();
				
		int h = BaseRes.getResHeight(10454, 0);
		// The background image is drawn twice under two half-width clips. The left copy uses flag
		// 0 at the left edge, and the right copy uses flag 2 aligned to the right edge.
		BasePaint.setClip(mainTabPos[0], mainTabPos[1] + 2, ((RightBlockWidth + 5) / 2), h);
		BaseRes.drawPng(10454, mainTabPos[0] + 2, mainTabPos[1] + 2, 0);
		BasePaint.setClip(mainTabPos[0] + ((RightBlockWidth + 5) / 2), mainTabPos[1] + 2, ((RightBlockWidth + 5) / 2), h);
		
		BaseRes.drawPng(10454, mainTabPos[0] + RightBlockWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, mainTabPos[1] + 2, 2);
		// Put back the clip saved above so later drawing is not limited to the right half.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		//最常攻击，最近攻克，收藏城池
		int tempx = mainTabPos[0] + (RightBlockWidth + 5 - BaseRes.getResWidth(10478, 0)) / 2;
		BaseRes.drawPng(10478, tempx, mainTabPos[1] + (h  - BaseRes.getResHeight(10478, 0)) / 2 + 2, 0);
		
		byte cityScale;
		int levelum;

		String killwner;
		short[] FamousResideAmount;
		byte FamousResideRate;
		short imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
		int defnum;
		int conquestnum;
		int iconW = BaseRes.getResWidth(imageID, 0);
		int iconH = BaseRes.getResHeight(imageID, 0);
		String[] msg;
		String[] msg2;
		// Nothing in the city detail is drawn while the selected list is empty.
		// attact_itemlist_idx must be inside the list chosen by attackchoosetype.
		if(attack_itemlen > 0){
			msg = new String[5];// 0 空 1 国家 2 天赋 3 封地 4 城主
			msg2 = new String[5];//0 名称,1 旗帜 ,2 天赋 3 封地个数 4 城主
			msg[0] = "";
			msg[1] = SentenceExtraction.getSentenceByTitle(2093, "di_国家", null) + ": ";
			msg[2] = SentenceExtraction.getSentenceByTitle(193,"di_天赋", null)  + " ";
			msg[3] = SentenceExtraction.getSentenceByTitle(1984,"di_标题封地", null) + ": ";
			msg[4] = SentenceExtraction.getSentenceByTitle(192,"di_城主",null)  + " ";
			
			String[] msg3 = new String[]{SentenceExtraction.getSentenceByTitle(642,"di_驻防将领", null) + ": ", SentenceExtraction.getSentenceByTitle(2080,"di_道路", null) + ": ", SentenceExtraction.getSentenceByTitle(130,"di_城墙",null)  + " "};
			String[] msg4 = new String[3];
			long[] XZheshuju = new long[3];
			if(attackchoosetype == 0){
				//最常攻击
				cityScale 				= att_city_scale[attact_itemlist_idx];
				levelum = att_city_kinglevel[attact_itemlist_idx];
				defnum = att_city_defend[attact_itemlist_idx];
				conquestnum= att_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				// The first character of the type name is put before the coordinates, e.g. "Name
				// (X12,34)". The type name must not be empty.
				temp = temp.substring(0, 1);
				killwner = att_city_king[attact_itemlist_idx];
				// An empty owner name is replaced by the "none" text. Otherwise the owner's level
				// is appended in brackets.
				killwner = att_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) 
						: killwner + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + levelum}}) + ")";
				msg2[0] = att_city_name[attact_itemlist_idx] +" (" + temp+""+att_city_x[attact_itemlist_idx] + "," + att_city_y[attact_itemlist_idx]+")";
				msg2[1] = att_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(att_city_talenttype[attact_itemlist_idx]) + "+" + att_city_talentVal[attact_itemlist_idx]+"%";
				// The owned fief count is shown as at least 1. For example, 0 owned with a limit
				// of 5 reads "1/5".
				msg2[3] = (att_city_fiefNum[attact_itemlist_idx] > 0 ? att_city_fiefNum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;
				
				msg4[0] = att_city_geNum[attact_itemlist_idx] + "/" + att_city_geMax[attact_itemlist_idx];
				msg4[1] = att_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0] = att_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = att_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = att_city_Awards[attact_itemlist_idx][2];
				FamousResideRate = att_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = att_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else if(attackchoosetype == 1){
				
				cityScale 				= recent_city_scale[attact_itemlist_idx];
				defnum = recent_city_defend[attact_itemlist_idx];
				conquestnum= recent_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				temp = temp.substring(0, 1);
				killwner = recent_city_king[attact_itemlist_idx];
				// The recent list keeps no owner level, so only the name is shown.
				killwner = recent_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : killwner;
				msg2[0] = recent_city_name[attact_itemlist_idx] +" (" + temp+""+recent_city_x[attact_itemlist_idx] + "," + recent_city_y[attact_itemlist_idx]+")";
				msg2[1] = recent_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(recent_city_talenttype[attact_itemlist_idx]) + "+" + recent_city_talentVal[attact_itemlist_idx]+"%";
				msg2[3] = (recent_city_fiefNum[attact_itemlist_idx] > 0 ? recent_city_fiefNum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;

				msg4[0] = recent_city_geNum[attact_itemlist_idx] + "/" + recent_city_geMax[attact_itemlist_idx];
				msg4[1] = recent_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0] = recent_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = recent_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = recent_city_Awards[attact_itemlist_idx][2];
				
				FamousResideRate = recent_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = recent_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else if(attackchoosetype == 2){
				
				cityScale 				= collect_city_scale[attact_itemlist_idx];
				defnum = collect_city_defendVal[attact_itemlist_idx];
				conquestnum= collect_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				temp = temp.substring(0, 1);
				killwner = collect_city_king[attact_itemlist_idx];
				killwner = collect_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : (killwner + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + collect_city_level[attact_itemlist_idx]}}) + ")");
				msg2[0] = collect_city_name[attact_itemlist_idx] +" (" + temp+""+collect_city_x[attact_itemlist_idx] + "," + collect_city_y[attact_itemlist_idx]+")";
				msg2[1] = collect_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(collect_city_talenttype[attact_itemlist_idx]) + "+" + collect_city_talentVal[attact_itemlist_idx]+"%";
				msg2[3] = (collect_city_fiefnum[attact_itemlist_idx] > 0 ? collect_city_fiefnum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;
				msg4[0] = collect_city_genum[attact_itemlist_idx] + "/" + collect_city_geMax[attact_itemlist_idx];
				msg4[1] = collect_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0]= collect_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = collect_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = collect_city_Awards[attact_itemlist_idx][2];
				FamousResideRate = collect_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = collect_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else{
				FamousResideRate = 0;
				FamousResideAmount = null;
			}
			
			/**
			 * 开始画公共部分
			 */
			int spaceY = (int) (mainTabPos[0]);
			int spaceX = mainTabPos[1] + UtilAPI.getButtonHeight(1);
			int buffer = 15;
			int middx = spaceY + 10;
			// Width of the widest-left text, the name row, plus an 8 px gap. The right column of
			// every row starts after it.
			int leftstringw = BasePaint.getStringWidth(msg[0] + msg2[0]) + 8;
			BaseRes.drawPng(imageID, middx, buffer + spaceX , 0);
			BasePaint.setColor(0xCC_CC_CC);
			msg2[1] = msg2[1].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : msg2[1];
			//提示背景
			UtilAPI.drawButton(spaceY + 4, spaceX + 30 + iconH,10,RightBlockWidth-3,"", false);
			// Splits the icon block height into four equal gaps around three text rows. For
			// example, iconH 50 and font height 20 give (80 - 60) / 4 = 5.
			int tempV = (iconH + 30 - BasePaint.getFontHeight() * 3) / 4;
			// Each row pairs msg/msg2 slot 2i in the left column with slot 2i+1 in the right. Slot
			// 5 does not exist, so the third row shows only the owner on the left.
			for (int i = 0; i < 3; i++) {
				BasePaint.drawString(msg[i * 2] + msg2[i * 2], middx + 5 + iconW, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
				if (i * 2 + 1 == 5) {
					continue;
				}
				int tempw = (RightBlockWidth + 5) - 20 - iconW - leftstringw - 5;
				// When label plus value is wider than the space left, the value moves into a
				// scrolling RollField. Its key ends in the row number so each row keeps its own
				// scroll state.
				if (BasePaint.getStringWidth(msg[i * 2 + 1] + msg2[i * 2 + 1]) > tempw) {
					BasePaint.drawString(msg[i * 2 + 1], middx + 10 + iconW + leftstringw, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
					RollField.draw("NEWATTACKCITYMSG" + i, msg2[i * 2 + 1], middx + 10 + iconW + leftstringw + BasePaint.getStringWidth(msg[i * 2 + 1]), spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, tempw - BasePaint.getStringWidth(msg[i * 2 + 1]), true, 0xCC_CC_CC);
				} else {
					BasePaint.drawString(msg[i * 2 + 1] + msg2[i * 2 + 1], middx + 10 + iconW + leftstringw, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
				}
			}
			
			spaceX = iconH + 30 + spaceX + buffer;
			
			
			for (int i = 0; i < msg3.length; i++) {
				BasePaint.drawString(msg3[i] + msg4[i], spaceY + buffer, spaceX, 0);
				spaceX += BasePaint.getFontHeight();
			}
			
			short[] PosInfo = InfoPanel.getPosInfo("NewAttackInfoPanelCmd");
			int panelClip[] = BasePaint.getClip();
			BasePaint.setClip(PosInfo[0], PosInfo[1], PosInfo[2], PosInfo[3]);
			
			// Everything from here down is drawn shifted up by PosInfo[5] and clipped to the panel
			// rectangle in PosInfo[0..3].
			spaceX = spaceX - PosInfo[5];
			// The defender block is drawn only when the rate is above 0. The amount is read as a
			// pair [0]-[1], so that array needs at least two entries.
			if(FamousResideRate > 0){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(643, "di_名将协防", null), spaceY + 10 , spaceX, 0, 0x32C859);
				spaceX += BasePaint.getFontHeight();
				String[] tempmsg_String = new String[]{
						SentenceExtraction.getSentenceByTitle(644, "di_协防几率", null), 
						SentenceExtraction.getSentenceByTitle(645, "di_名将数量", null)
				};
				String[] tempmsg_num = new String[]{
						FamousResideRate+"%",
						FamousResideAmount[0] + "-" + FamousResideAmount[1]
				};
				for (int i = 0; i < tempmsg_String.length; i++) {
					UtilAPI.drawString(tempmsg_String[i], (spaceY + 15), spaceX, 0, 0x32C859);
					UtilAPI.drawString(tempmsg_num[i], (spaceY + 15) + BasePaint.getStringWidth(tempmsg_String[i]), spaceX, 0, 0x32C859);
					spaceX += BasePaint.getFontHeight();
				}
			}
			BasePaint.setColor(0x32C859);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(646, "di_攻克奖励", null), spaceY + 10 , spaceX, 0, 0x32C859);
			spaceX += BasePaint.getFontHeight();
			// Rewards are stored as [0] copper, [1] grain, [2] merit, but merit is listed first.
			String[]tempmsg_String = new String[]{
					SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + "+" + XZheshuju[2],
					SentenceExtraction.getSentenceByTitle(647, "di_国库铜钱", null) + "+" + 
					XZheshuju[0],
					SentenceExtraction.getSentenceByTitle(648, "di_国库粮食", null) + "+" + 
					XZheshuju[1]
			};
			for (int i = 0; i < tempmsg_String.length; i++) {
				UtilAPI.drawString(tempmsg_String[i],  (spaceY + 15), spaceX, 0, 0x32C859);
				spaceX += BasePaint.getFontHeight();
				
			}
			
			// Restore the clip before drawRight so the right block is not cut to the info panel.
			BasePaint.setClip(panelClip[0], panelClip[1], panelClip[2], panelClip[3]);
			
			
			drawRight();
			valneRen.gameHD.comUI.CommandList.draw("NewAttackInfo");
			// The attack result is drawn last so it lies over the rest of the page.
			if (isAttackSucc) {
				drawAttackMsg();
			}
		}
	}

	static void drawNewExpedion(){
		short activeButtonY = mainTabPos[1];
		
		UIHandler.drawSecondComBak(mainTabPos[0], mainTabPos[1], RightBlockWidth + 5, mainTabPos[3]);
		
		// left half of the title bar, then its mirrored right half
		int[] temp_clip = BasePaint.getClip();
		int h = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainTabPos[0], mainTabPos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainTabPos[0]+2, mainTabPos[1]+2, 0);
		BasePaint.setClip(mainTabPos[0]+(RightBlockWidth+5)/2, mainTabPos[1]+2, (RightBlockWidth+5)/2, h);
		BaseRes.drawPng(10454, mainTabPos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, mainTabPos[1]+2, 2);
		
		// Restore the clip saved before the title halves; otherwise everything drawn afterwards
		// would be confined to the right half strip.
		BasePaint.setClip(temp_clip[0], temp_clip[1], temp_clip[2], temp_clip[3]);

		int rest_id = 10477;
		if (PointType == 1)	rest_id = 10390;
		BaseRes.drawPng(rest_id, mainTabPos[0]+(RightBlockWidth+5-BaseRes.getResWidth(10390, 0))/2, activeButtonY + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
		
		// Resource entries are read directly by PointMenuIdx, but thief entries go through
		// Fillter_realidx. For thieves, PointMenuIdx is therefore a position in the filtered list
		// and must be within Fillter_realidx.
		int type = PointType == 0 ? Mine.getMineResId(resource_Type[PointMenuIdx]) : thief_Icon[Fillter_realidx[PointMenuIdx]];
		int icon = UtilAPI.getAsynchronousIcon(type, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		String str1 = "";
		String str2 = "";
		String str3 = "";
		int startX = mainTabPos[0]+5;
		int startY = mainTabPos[1]+UtilAPI.getButtonHeight(1);
		int num=0;
		if (PointType == 0){
			str1 = (Resource_Level[PointMenuIdx]) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
					+ Resource_Name[PointMenuIdx];
			str1 += "  (" + Resource_LocationX[PointMenuIdx] + "," + Resource_LocationY[PointMenuIdx] + ")";
			str2 = SentenceExtraction.getSentenceByTitle(613, "di_产量", null)
					+ resource_productivity[PointMenuIdx] + "/"
					+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
			str3 = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null)+"："+resource_reserves[PointMenuIdx];
		}else if (PointType == 1) {
			int idx = Fillter_realidx[PointMenuIdx];
			str1 = Thief_Name[idx] + "  (" + Thief_LocationX[idx] + ","+ Thief_LocationY[idx] + ")";
			// The soldier total must be summed here, before num is reset, because the thief
			// strength line drawn further down reads it.
			for (int i = 0; i < Thief_GeneralSoldierNum[idx].length; i++) {
				num+= Thief_GeneralSoldierNum[idx][i];
			}
			int thiefDropType = getThiefDropType(idx);
			str2 = SentenceExtraction.getSentenceByTitle(2425, "di_奖励", null) + getThiefDropDec(thiefDropType);
		}
		
		BaseRes.drawPng(icon, startX+15, startY+15, 0);
		UtilAPI.drawButton(startX+2,startY+iconHeight+30,10,RightBlockWidth-4,"",false);
		// Splits the header height (icon plus 30) into four equal gaps around three text lines.
		// Example: icon 60, font 20 gives (90 - 60) / 4 = 7, so the lines sit at startY+7,
		// startY+14+20 and startY+21+40.
		int sp = (iconHeight + 30 - (BasePaint.getFontHeight() * 3)) / 4;
		
		BasePaint.setColor(0xCCCCCC);
		BasePaint.drawString(str1, startX + 30 + iconWidth, startY + sp, 0);
		BasePaint.setColor(0x32C859);
		if (PointType == 0) {
			BasePaint.drawString(str3, startX + 30 + iconWidth,
					startY + sp + sp
							+ BasePaint.getFontHeight(), 0);
		} else if (PointType == 1) {
			str3 = SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)+": "+num;
			BasePaint.drawString(str3, startX + 30 + iconWidth,
					startY + sp + sp
							+ BasePaint.getFontHeight(), 0);
		}
		BasePaint.drawString(str2, startX + 30 + iconWidth,
				startY + sp + sp + sp
						+ BasePaint.getFontHeight() * 2, 0);
		
		int textY = startY+(iconHeight+30);
		// num held the thief soldier total until now. It is reset to 1 so the average below stays
		// defined even when neither branch refills it.
		num=1;
		int lv=0;
		String[] strs=null;
		if (PointType == 0) {
			strs=new String[Resource_GeneralName[PointMenuIdx].length];
			num=Resource_GeneralName[PointMenuIdx].length;
			for (int i = 0; i < strs.length; i++) {
				lv+=(int)Resource_GeneralLevel[PointMenuIdx][i];
				strs[i]=Soldier.getName(Resource_GeneralSoldierType[PointMenuIdx][i])+"  "+Resource_GeneralSoldierNum[PointMenuIdx][i];
			}
		} else if (PointType == 1) {			
			int idx = Fillter_realidx[PointMenuIdx];

			strs=new String[Thief_GeneralName[idx].length];
			num=Thief_GeneralName[idx].length;
			for (int i = 0; i < strs.length; i++) {
				lv+=Thief_GeneralLevel[idx][i];
				strs[i]=Soldier.getName(Thief_GeneralSoldierType[idx][i])+"  "+Thief_GeneralSoldierNum[idx][i];				
			}
		}

		// Average general level, truncated by integer division: levels 3, 4 and 4 give 11 / 3 = 3.
		// num is the general count, so a point with no generals shows 0. If PointType is neither
		// 0 nor 1, num stays 1 and lv stays 0.
		lv=num>0?lv/num:0;
		str1=SentenceExtraction.getSentenceByTitle(2593, "di_敌军规模", null)+num+SentenceExtraction.getSentenceByTitle(2596, "di_单字名", null);
		str2=SentenceExtraction.getSentenceByTitle(2594, "di_敌军等级", null)+lv+SentenceExtraction.getSentenceByTitle(2597, "di_单字级", null);
		str3=SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null);
		
		textY+=10;
		BasePaint.setColor(0xccCCcc);
		int x = startX+15;
		BasePaint.drawString(str2, x, textY,0);
		textY+=BasePaint.getFontHeight()+10;
		BasePaint.drawString(str1, x,textY,0);
		textY+=BasePaint.getFontHeight()+10;		
		BasePaint.drawString(str3, x,textY,0);
		short[] invs = InfoPanel.getPosInfo("NewExpeditionMsg");
		InfoPanel.drawScroll("NewExpeditionMsg", invs[0]+invs[2]-10, invs[1], invs[3]);
		int[] clipTemp = BasePaint.getClip();
		
		// In the VN layout the soldier lines start one line plus 10 below the strength label and
		// are not clipped. Otherwise they scroll by invs[5] inside the info panel, to the right of
		// the label.
		if (LoginNew.isVN()) {
			textY-=(invs[5]-BasePaint.getFontHeight()-10);
			BasePaint.setColor(0x32C859);
			if (strs!=null) {
				for (int i = 0; i < strs.length; i++) {
					BasePaint.drawString(strs[i], x, textY, 0);
					textY+=BasePaint.getFontHeight()+7;
				}
			}
		} else {
			
			// Clipping to the panel, inset 5 at top and bottom, keeps scrolled rows from spilling
			// out. It is restored right after the loop.
			BasePaint.setClip(invs[0], invs[1]+5, invs[2], invs[3]-10);
			textY-=invs[5];
			x+=BasePaint.getStringWidth(str3);
			BasePaint.setColor(0x32C859);
			if (strs!=null) {
				for (int i = 0; i < strs.length; i++) {
					BasePaint.drawString(strs[i], x, textY, 0);
					textY+=BasePaint.getFontHeight()+7;
				}
			}
			BasePaint.setClip(clipTemp[0], clipTemp[1], clipTemp[2], clipTemp[3]);
		}
		
		drawRight();
		valneRen.gameHD.comUI.CommandList.draw("NewExpedionCmd");
	
		// Drawn last so the success message covers the rest of the panel.
		if(isExpedionSucc)
			drawExpedionMsg();
	}

	/**
	 * Statuses 4, 8, 10 and 12 draw the menu first and then their overlay on top, so the order
	 * matters. The common tip is drawn after everything so it is never covered. Any other status
	 * draws nothing but the tip.
	 */
	static void drawPoint() {
		if (PointStatus == 0) {
			drawPointMenu();
		}
		else if (PointStatus == 2)
			drawPointDetail();
		else if (PointStatus == 4) {
			drawPointMenu();
			drawExped();
		} else if (PointStatus == 8) {
			drawPointMenu();
			drawInputzuobiao();
		} else if (PointStatus == 10) {
			drawPointMenu();
			BattleField.draw();
		} else if (PointStatus == 12) {
			drawPointMenu();
			GameCopyer.draw();
		}

		if (UtilAPI.isTip)
			UtilAPI.drawComTip();
	}

	static void drawPointDetail() {
		short iconIdx = 8300;
		if (PointType == 0) {
			iconIdx = 8326;
		}
		UIHandler.drawComSecondUI(iconIdx);
		int iconheight = 60;
		// The header band is at least 60 tall, or three font lines if that is taller, so the three
		// rows at y, y+h/3 and y+2h/3 do not overlap. FontH 24 gives 72.
		int minheight = FontH * 3;
		if (minheight >= iconheight)
			iconheight = minheight;
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y;
		int width = UtilAPI.ComSecondUI_W - 10;
		
		UtilAPI.drawBox(5,x,y,width,iconheight);
			
		String str1 = "";
		String str2 = "";
		String str3 = "";
		short posX = 0;
		short posY = 0;
		int icon_id = -1;
		if (PointType == 0) {
			int maintype = Mine.getMineResId(resource_Type[PointMenuIdx]);
			icon_id = UtilAPI.getAsynchronousIcon(maintype, 0);
			str1 = SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {
					{ "等级", "" + (int) Resource_Level[PointMenuIdx] } })
					+ Resource_Name[PointMenuIdx];
			str2 = SentenceExtraction.getSentenceByTitle(613, "di_产量", null)
					+ resource_productivity[PointMenuIdx] + "/"
					+ SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
			str3=SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null)+":"+resource_reserves[PointMenuIdx];
			posX = Resource_LocationX[PointMenuIdx];
			posY = Resource_LocationY[PointMenuIdx];
		} else if (PointType == 1) {

			icon_id = UtilAPI.getAsynchronousIcon(thief_Icon[PointMenuIdx], 0);
			str1 = Thief_Name[PointMenuIdx];
			int sum = 0;
			for (int i = 0; i < Thief_GeneralSoldierNum[PointMenuIdx].length; i++) {
				sum += Thief_GeneralSoldierNum[PointMenuIdx][i];
			}
			str2 = SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)+":" + sum;
			int dropType = getThiefDropType(PointMenuIdx);
			str3= getThiefDropDec(dropType);
			posX = Thief_LocationX[PointMenuIdx];
			posY = Thief_LocationY[PointMenuIdx];
		}

		int iconHeight = BaseRes.getResHeight(icon_id, 0);
		int iconWidth = BaseRes.getResWidth(icon_id, 0);
		
		BaseRes.drawPng(icon_id, x + 5, y + (iconheight - iconHeight)
				/ 2, 0);
		
		UtilAPI.drawString(str1 + "(" + posX + "," + posY + ")", x + 5
				+ iconWidth + GAP_X, y, 0, 0xf9ff37);
		UtilAPI.drawString(str2, x + 5 + iconWidth + GAP_X, y + iconheight
				/ 3, 0, 0x339999);
		UtilAPI.drawString(str3, x + 5 + iconWidth + GAP_X, y + iconheight * 2
				/ 3, 0, 0x339999);
		
		LablePanel.draw("detail");
		if (PointDetail_Tabidx == 0) {
			drawPointDetailTabTool();
		} else if (PointDetail_Tabidx == 1) {
			drawPointDetailTabArmy();
		}
		int buttonPic = 2626;
		if (PointType == 0) {
			buttonPic = 2632;
		}
		UtilAPI.drawButton(PointDetail_buttonAttack[0],
				PointDetail_buttonAttack[1], 1, PointDetail_buttonAttack[2],
				buttonPic, PointDetail_Mainidx == 1);
		UtilAPI.drawButton(PointDetail_buttonReturn[0],
				PointDetail_buttonReturn[1], 1, PointDetail_buttonReturn[2],
				2547,
				PointDetail_Mainidx == 2);

		UIHandler.drawDownLine();
	}

	static void drawPointDetailTabArmy() {
		int itemNum =ItemList.getItemNum("army");
		if (itemNum == 0) {
			UtilAPI.drawBox(5,pointContentTabPOS[0], pointContentTabPOS[1], pointContentTabPOS[2],ItemList.getPosInfo("army")[3]);			
		} else {			
			boolean isActive = PointDetail_Mainidx == 0;

			int startX = pointContentTabPOS[0];
			// Subtracting the list's index-4 value shifts every row by the scroll offset, so pos
			// can be used unchanged for both drawing and hit areas.
			int startY = pointContentTabPOS[1] - ItemList.getPosInfo("army")[4];
			
			int w = pointContentTabPOS[2] - 10;
			// Row height is the list's index-5 value shared evenly across the items, less 3 for
			// spacing; 300 over 5 items gives 57. The itemNum == 0 branch above keeps this
			// division from running with no items.
			int h = ((ItemList.getPosInfo("army")[5] / ItemList.getItemNum("army"))) - 3;
			ItemList.drawScroll("army",pointContentTabPOS[0]+pointContentTabPOS[2]-5, pointContentTabPOS[1], pointContentTabPOS[3]);
			int[] clipTemp = BasePaint.getClip();
			BasePaint.setClip(pointContentTabPOS[0], pointContentTabPOS[1]-3, pointContentTabPOS[2], pointContentTabPOS[3]);
			for (int i = 0; i < ItemList.getItemNum("army"); i++) {
				int pos = ItemList.getItemPos("army", i);
				// skip items scrolled outside the visible area
				if(pos-ItemList.getPosInfo("army")[4]>pointContentTabPOS[3]||pos-ItemList.getPosInfo("army")[4]+h<= 0)
					continue;
				UtilAPI.drawBox(5,startX, startY+pos, w, h);
				int icon_id = -1;
				String name = "";
				byte lv = -1;
				String prof = "";
				String soldier= "";
				int solNum = -1;
				if (PointType == 0) {
					icon_id = UtilAPI.getAsynchronousIcon(
							resource_GeneralHead[PointMenuIdx][i], 0);
					name = Resource_GeneralName[PointMenuIdx][i];
					lv = Resource_GeneralLevel[PointMenuIdx][i];
					prof = General
							.getProf(Resource_GeneralPro[PointMenuIdx][i]);
					soldier = Soldier
							.getName(Resource_GeneralSoldierType[PointMenuIdx][i]);
					solNum = Resource_GeneralSoldierNum[PointMenuIdx][i];
				} else if (PointType == 1) {
					icon_id = UtilAPI.getAsynchronousIcon(
							thief_GeneralHead[PointMenuIdx][i], 0);
					name = Thief_GeneralName[PointMenuIdx][i];
					lv = Thief_GeneralLevel[PointMenuIdx][i];
					prof = General
							.getProf(Thief_GeneralPro[PointMenuIdx][i]);
					soldier = Soldier
							.getName(Thief_GeneralSoldierType[PointMenuIdx][i]);
					solNum = Thief_GeneralSoldierNum[PointMenuIdx][i];
				}
				int leftX = startX+5;
				BaseRes.drawPng(icon_id, leftX, startY + pos
						+ (h - BaseRes.getResHeight(icon_id, 0)) / 2, 0);
				int lrWidth = BaseRes.getResWidth(icon_id, 0);
				UtilAPI.drawString(name, startX+5 + lrWidth
						+ GAP_X, startY + pos, 0, 0xccCCcc);
				UtilAPI.drawString("("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {
						{ "等级", "" + lv } })+prof+")", startX+5 + lrWidth
						+ GAP_X+BasePaint.getStringWidth(name), startY + pos, 0, 0xccCCcc);
				UtilAPI.drawString(soldier + ":" + solNum,
						startX+5 + lrWidth + GAP_X, startY + pos
								+ h / 2, 0, 0x32C859);
				// The selection frame is drawn only while focus index 0 (the list) is active, and
				// it is drawn over the row box so it stays visible.
				if (ArmyIdx == i && isActive)
					{
					UtilAPI.drawBox(3, startX-2, startY + pos-3, w+4, h+6);
					}
			}
			BasePaint.setClip(clipTemp[0], clipTemp[1], clipTemp[2], clipTemp[3]);
		}
	}
	
	static void drawPointDetailTabTool() {
		UtilAPI.drawBox(5,pointContentTabPOS[0], pointContentTabPOS[1], pointContentTabPOS[2], pointContentTabPOS[3]);
		if (PointType == 0) {
			int color = 0x7ef8c3;
			UtilAPI.drawStokeTextRect(resource_dropDec[PointMenuIdx],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[2] - 10, pointContentTabPOS[3], color, 0);
		} else {
			int color = 0x7ef8c3;
			UtilAPI.drawStokeTextRect(thief_DropDec[PointMenuIdx],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[0] + 5, pointContentTabPOS[1],
					pointContentTabPOS[2] - 10, pointContentTabPOS[3], color, 0);
		}
	}
	static void drawPointMenu() {
		int id = 10395;
		if (PointType == 0)
			id = 10396;
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2],
				boxBakPos[3], id);

		drawPointTABnearby();

	}

	static void drawPointTABhurdle() {
		UIHandler.drawSecondComBak(mainTabPos[0]+mainTabPos[2]-RightBlockWidth,
				mainTabPos[1],RightBlockWidth, mainTabPos[3]);
		
		short[] invs = InfoPanel.getPosInfo("pointHurdle");
		UtilAPI.drawBox(5,invs[0]+10, invs[1]+5, invs[2]-20, invs[3]-10);
		InfoPanel.drawScroll("pointHurdle",mainTabPos[0]+mainTabPos[2]-10-RightBlockWidth, contentTabPos[1], contentTabPos[3]);
		int y = invs[5];

		BasePaint.setColor(0x32C859);
		String str = "";
		// Any label index other than 1 or 2 leaves str empty, so only the panel frame and commands
		// appear.
		if (PointMeneLableidx == 1) {
			str = SentenceExtraction.getSentenceByTitle(611, "di_说明出征无损", null);
		} else if (PointMeneLableidx == 2) {
			str = FBDrenation;
		}
		// Text is shifted up by the scroll offset invs[5] while the clip origin stays fixed, so
		// scrolling moves the text inside a stationary rectangle.
		BasePaint.drawStringRect(str, invs[0]+15, invs[1]-y+10, invs[0]+15, invs[1]+10, invs[2]-30, invs[3]-20);
		CommandList.getSelectIdx("pointHurdle");

		CommandList.draw("pointHurdle", tabhurdle_mainidx == 1,true);

	}

    /**
     * 绘制周围资源点/盗贼标签页
     */
    static void drawPointTABnearby() {
        // While the expedition view is open, it replaces this whole tab.
        if (Expedition.isShowExpedion) {
            Expedition.drawNewExpedion();
        } else {
            UIHandler.drawSecondComBak(Expedition.mainTabPos[0], Expedition.mainTabPos[1], Expedition.RightBlockWidth + 5, Expedition.mainTabPos[3]);
            int[] oldClip = BasePaint.getClip();
            int buttonWidth = UtilAPI.getButtonWidth(50);
            int h = BaseRes.getResHeight(10454, 0);
            if (Expedition.PointType == 1) {
                int width = Expedition.RightBlockWidth + 5 - 10 - buttonWidth;
                // The header bar is the same image drawn twice. Each copy is clipped to half the
                // width, one anchored at the left edge and one at the right, so the bar fills any
                // width. For thieves it starts after a button-wide gap plus 10 px.
                BasePaint.setClip(Expedition.mainTabPos[0] + 10 + buttonWidth, Expedition.mainTabPos[1] + 2, width / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + 2 + 10 + buttonWidth, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + 10 + buttonWidth + width / 2 - 2, Expedition.mainTabPos[1] + 2, width / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
                BaseRes.drawPng(10483, Expedition.mainTabPos[0] + 10 + buttonWidth + (width - BaseRes.getResWidth(10483, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10483, 0)) / 2 + 2, 0);
            } else {
                if (Expedition.PointType == 0) {
                    int[] headerClip = BasePaint.getClip();
                    // For resource points the two-half header covers the whole block width.
                    BasePaint.setClip(Expedition.mainTabPos[0], Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, h);
                    BaseRes.drawPng(10454, Expedition.mainTabPos[0] + 2, Expedition.mainTabPos[1] + 2, 0);
                    BasePaint.setClip(Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5) / 2, Expedition.mainTabPos[1] + 2, (Expedition.RightBlockWidth + 5) / 2, h);
                    BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.RightBlockWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                    BasePaint.setClip(headerClip[0], headerClip[1], headerClip[2], headerClip[3]);
                    BaseRes.drawPng(10484, Expedition.mainTabPos[0] + (Expedition.RightBlockWidth + 5 - BaseRes.getResWidth(10484, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10484, 0)) / 2 + 2, 0);
                }
            }
            if (itemlength <= 0) {
                UtilAPI.drawBox(5, Expedition.contentTabPos[0] + 2, Expedition.mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5, Expedition.RightBlockWidth - 9, Expedition.mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0));
                // isReqPoint chooses between the data-request message and the no-target message
                // while the list is empty.
                UtilAPI.drawString(Expedition.isReqPoint ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(606, "di_无攻打目标", null),
                        Expedition.contentTabPos[0] + 5, Expedition.contentTabPos[1] + 5, 0, 0x7ef8c3);
                UIHandler.drawSecondComBak(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1], Expedition.RightBlockWidth, Expedition.mainTabPos[3]);
                int[] headerClip = BasePaint.getClip();
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth + 2, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth / 2, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(headerClip[0], headerClip[1], headerClip[2], headerClip[3]);
                BaseRes.drawPng(Expedition.PointType == 1 ? 10390 : 10477, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - (Expedition.RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2, Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
            } else {
                short resPos[] = ItemList.getPosInfo("point");
                int x = resPos[0] + 2, y = resPos[1], width = resPos[2], height = resPos[3];
                // Each row's box height is the list's total height resPos[5] split evenly over
                // itemlength rows, less 3 px of spacing. For example, 300 over 5 rows gives boxes
                // 57 px tall. This only runs when itemlength > 0, so the division cannot be by
                // zero.
                int itemHalfHeight = resPos[5] / itemlength - 3;
                // When drawScroll returns false, the 20 px kept for the scroll bar goes to the row
                // width.
                width = width + (ItemList.drawScroll("point", x + width, Expedition.contentTabPos[1], Expedition.contentTabPos[3]) ? 0 : 20);
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(x, y, width, height);
                // This shifts the origin up by the list's scroll offset resPos[4]. Row positions
                // from getItemPos are then drawn relative to the scrolled view.
                y = y - resPos[4];
                for (int i = 0; i < itemlength; i++) {
                    int realidx = Fillter_realidx[i];
                    int itemPosy = ItemList.getItemPos("point", i);
                    // Only rows that overlap the visible content height are drawn. Rows scrolled
                    // fully above or below it are skipped.
                    if (itemPosy - resPos[4] <= Expedition.contentTabPos[3] && itemPosy - resPos[4] + itemHalfHeight > 0) {
                        UtilAPI.drawBox(5, x, y + itemPosy, width, itemHalfHeight);
                        short icon = UtilAPI.getAsynchronousIcon(Expedition.PointType == 0 ? Mine.getMineResId(resource_Type[realidx]) : thief_Icon[realidx], 0);
                        BaseRes.drawPng(icon, x + 5, y + itemPosy + (itemHalfHeight - BaseRes.getResHeight(icon, 0)) / 2, 0);
                        int iconWidth = BaseRes.getResWidth(icon, 0);
                        BaseRes.getResHeight(icon, 0);
                        String name = "";
                        short locationX = -1;
                        int troop = 0;
                        String detail = "";
                        short locationY = -1;
                        if (Expedition.PointType == 0) {
                            name = Expedition.Resource_Level[realidx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Expedition.Resource_Name[realidx];
                            for (int idx = 0; idx < Expedition.Resource_GeneralSoldierNum[realidx].length; idx++) {
                                troop += Expedition.Resource_GeneralSoldierNum[realidx][idx];
                            }
                            // A point with a null owner name is shown as owned by none, and the
                            // country is left out.
                            detail = (Expedition.Resource_KingName[realidx] == null) ? SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) :
                                    SentenceExtraction.getSentenceByTitle(2092, "di_归属", null) + "：" + Expedition.Resource_KingName[realidx] + "(" + Expedition.Resource_Country[realidx] + ")";
                            locationX = Expedition.Resource_LocationX[realidx];
                            locationY = Expedition.Resource_LocationY[realidx];
                        } else if (Expedition.PointType == 1) {
                            name = Expedition.Thief_Name[realidx];
                            for (int w = 0; w < Expedition.Thief_GeneralSoldierNum[realidx].length; w++) {
                                troop += Expedition.Thief_GeneralSoldierNum[realidx][w];
                            }
                            // For thieves the third row line shows the drop description, not an
                            // owner.
                            detail = getThiefDropDec(getThiefDropType(realidx));
                            locationX = Expedition.Thief_LocationX[realidx];
                            locationY = Expedition.Thief_LocationY[realidx];
                        }
                        UtilAPI.drawString(name + "(" + locationX + "," + locationY + ")", x + 5 + iconWidth + GAP_X, y + itemPosy, 0, 0xcccccc);
                        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":", x + 5 + iconWidth + GAP_X, itemHalfHeight / 3 + y + itemPosy, 0, 0x32c859);
                        UtilAPI.drawString("" + troop, x + 5 + iconWidth + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":"), itemHalfHeight / 3 + y + itemPosy, 0, 0x32c859);
                        // Text wider than the space beside the icon scrolls in a RollField. Each
                        // row uses its own key, so rows do not share scroll state.
                        if (BasePaint.getStringWidth(detail) > width - iconWidth - 10 - GAP_X) {
                            RollField.draw("POINTTABMSG" + i, detail, x + 5 + iconWidth + GAP_X, (itemHalfHeight * 2 / 3) + y + itemPosy, width - 10 - iconWidth - GAP_X, true, 0x32c859);
                        } else {
                            UtilAPI.drawString(detail, x + 5 + iconWidth + GAP_X, itemHalfHeight * 2 / 3 + y + itemPosy, 0, 0x32c859);
                        }
                        // A frame 2 px wider and 3 px taller on each side marks the selected row.
                        if (Expedition.PointMenuIdx == i)
                            UtilAPI.drawBox(3, x - 2, y + itemPosy - 3, width + 4, itemHalfHeight + 6);
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
                UIHandler.drawSecondComBak(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1], Expedition.RightBlockWidth, Expedition.mainTabPos[3]);
                int[] oclip = BasePaint.getClip();
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth + 2, Expedition.mainTabPos[1] + 2, 0);
                BasePaint.setClip(Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth / 2, Expedition.mainTabPos[1] + 2, Expedition.RightBlockWidth / 2, h);
                BaseRes.drawPng(10454, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, Expedition.mainTabPos[1] + 2, 2);
                BasePaint.setClip(oclip[0], oclip[1], oclip[2], oclip[3]);
                BaseRes.drawPng(Expedition.PointType == 1 ? 10390 : 10477, Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - (Expedition.RightBlockWidth + BaseRes.getResWidth(10390, 0)) / 2,
                        Expedition.mainTabPos[1] + (h - BaseRes.getResHeight(10390, 0)) / 2 + 2, 0);
                if (itemlength <= 0) {
                    return;
                }
                // The right panel shows details for the currently selected row.
                int realidx = Fillter_realidx[Expedition.PointMenuIdx];
                short icon = UtilAPI.getAsynchronousIcon(Expedition.PointType == 0 ? Mine.getMineResId(resource_Type[realidx]) : thief_Icon[realidx], 0);
                int iconWidth = BaseRes.getResWidth(icon, 0);
                int iconHeight = BaseRes.getResHeight(icon, 0);
                x = Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - Expedition.RightBlockWidth;
                y = Expedition.mainTabPos[1] + UtilAPI.getButtonHeight(1);
                String tople = "";
                String faceMsg = "";
                String othermsg = "";
                int sumCount = 0;
                if (Expedition.PointType == 0) {
                    tople = Expedition.Resource_Level[realidx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Expedition.Resource_Name[realidx];
                    tople += ("  (" + Expedition.Resource_LocationX[realidx] + "," + Expedition.Resource_LocationY[realidx] + ")");
                    faceMsg = SentenceExtraction.getSentenceByTitle(613, "di_产量", null) + Expedition.resource_productivity[Expedition.PointMenuIdx] + "/" + SentenceExtraction.getSentenceByTitle(614, "di_小时", null);
                    othermsg = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + "：" + Expedition.resource_reserves[Expedition.PointMenuIdx];
                    sumCount = 0;
                } else if (Expedition.PointType == 1) {
                    tople = Expedition.Thief_Name[realidx];
                    tople += ("  (" + Expedition.Thief_LocationX[realidx] + "," + Expedition.Thief_LocationY[realidx] + ")");
                    for (int i = 0; i < Expedition.Thief_GeneralSoldierNum[realidx].length; i++) {
                        sumCount += Expedition.Thief_GeneralSoldierNum[realidx][i];
                    }
                    faceMsg = getThiefDropDec(getThiefDropType(realidx));
                }
                BaseRes.drawPng(icon, x + 15, y + 15, 0);
                UtilAPI.drawButton(x + 2, y + 15 + 15 + iconHeight, 10, Expedition.RightBlockWidth - 4, "", false);
                // This spreads the icon height plus 30 px of padding over four equal gaps around
                // three text lines. For example, a 40 px icon and a 12 px font give (70 - 36) / 4
                // = 8, so the lines sit at y+8, y+28 and y+48.
                int newItemh = ((iconHeight + 30) - BasePaint.getFontHeight() * 3) / 4;
                BasePaint.setColor(0xcccccc);
                BasePaint.drawString(tople, x + 15 + iconWidth + 15, y + newItemh, 0);
                BasePaint.setColor(0x32c859);
                if (Expedition.PointType == 0) {
                    BasePaint.drawString(othermsg, x + 15 + iconWidth + 15, y + newItemh * 2 + BasePaint.getFontHeight(), 0);
                } else {
                    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + ":" + " " + sumCount,
                            x + 15 + iconWidth + 15, y + newItemh * 2 + BasePaint.getFontHeight(), 0);
                }
                int rollwidth = boxBakPos[0] + boxBakPos[2] - 35 - UtilAPI.getButtonWidth(51) - x - 35 - iconWidth;
                // The description scrolls only when it is wider than the space left before the
                // right-side button area.
                RollField.draw("POINTTABNEARLYMSG", faceMsg, x + 15 + iconWidth + 15, y + newItemh * 3 + BasePaint.getFontHeight() * 2, rollwidth, BasePaint.getStringWidth(faceMsg) > rollwidth, 0x32c859);
                y = y + (iconHeight + 30);
                String secondmsg[] = null;
                int generalSize = 1;
                int allLevel = 0;
                if (Expedition.PointType == 0) {
                    generalSize = Expedition.Resource_GeneralName[realidx].length;
                    secondmsg = new String[generalSize];
                    for (int i = 0; i < generalSize; i++) {
                        allLevel += Expedition.Resource_GeneralLevel[realidx][i];
                        secondmsg[i] = Soldier.getName(Expedition.Resource_GeneralSoldierType[realidx][i]) + "  " + Expedition.Resource_GeneralSoldierNum[realidx][i];
                    }
                } else if (Expedition.PointType == 1) {
                    generalSize = Expedition.Thief_GeneralName[realidx].length;
                    secondmsg = new String[generalSize];
                    for (int i = 0; i < generalSize; i++) {
                        allLevel += Expedition.Thief_GeneralLevel[realidx][i];
                        secondmsg[i] = Soldier.getName(Expedition.Thief_GeneralSoldierType[realidx][i]) + "  " + Expedition.Thief_GeneralSoldierNum[realidx][i];
                    }
                }
                // Integer division, so the average level truncates. For example, levels 3 and 4
                // show as 3. A point with no generals shows 0.
                allLevel = generalSize > 0 ? allLevel / generalSize : 0;
                String firstmsg = SentenceExtraction.getSentenceByTitle(2593, "di_敌军规模", null) + generalSize + SentenceExtraction.getSentenceByTitle(2596, "di_单字名", null);
                String secondmsga = SentenceExtraction.getSentenceByTitle(2594, "di_敌军等级", null) + allLevel + SentenceExtraction.getSentenceByTitle(2597, "di_单字级", null);  // 敌军等级
                String thirdmsg = SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null);          // 敌军兵力
                int stx = x + 15, sty = y + 10;
                oclip = BasePaint.getClip();
                // 绘制等级信息
                BasePaint.setColor(0xcccccc);
                BasePaint.drawString(secondmsga, stx, sty, 0);
                sty = sty + BasePaint.getFontHeight() + 10;
                // 绘制敌军规模
                BasePaint.drawString(firstmsg, stx, sty, 0);
                sty = sty + BasePaint.getFontHeight() + 10;
                // 绘制兵力
                BasePaint.drawString(thirdmsg, stx, sty, 0);
                // 滚动
                short[] posinfo = InfoPanel.getPosInfo("ExpeditonMsgPanel");
                InfoPanel.drawScroll("ExpeditonMsgPanel", Expedition.mainTabPos[0] + Expedition.mainTabPos[2] - 25,
                        posinfo[1], posinfo[3]);
                if (LoginNew.isVN()) {
                    // In this layout the troop lines go below the troop label. Subtracting the
                    // scroll offset but adding back one line height plus 10 starts the first entry
                    // one line under the label. No clip is set here, so the lines are not cut at
                    // the panel edge.
                    sty -= (posinfo[5] - BasePaint.getFontHeight() - 10);
                    BasePaint.setColor(0x32c859);
                    // Only PointType 0 or 1 fills secondmsg. For any other type no troop lines are
                    // drawn.
                    if (secondmsg != null) {
                        for (int i = 0; i < generalSize; i++) {
                            BasePaint.drawString(secondmsg[i], stx, sty, 0);
                            sty = sty + BasePaint.getFontHeight() + 7;
                        }
                    }
                } else {
                    // This clips the troop list to the info panel, inset 5 px top and bottom. The
                    // entries then start on the label's own line, to its right, shifted up by the
                    // panel's scroll offset.
                    BasePaint.setClip(posinfo[0], posinfo[1] + 5, posinfo[2], posinfo[3] - 10);
                    sty -= posinfo[5];
                    stx += BasePaint.getStringWidth(thirdmsg);
                    BasePaint.setColor(0x32c859);
                    if (secondmsg != null) {
                        for (int i = 0; i < generalSize; i++) {
                            BasePaint.drawString(secondmsg[i], stx, sty, 0);
                            sty = sty + BasePaint.getFontHeight() + 7;
                        }
                    }
                    // Restore the clip so the command list and filter below are not cut to the
                    // info panel.
                    BasePaint.setClip(oclip[0], oclip[1], oclip[2], oclip[3]);
                }
            }
            // The command list is drawn focused only when the main menu index is 1.
            CommandList.draw("point", Expedition.PointMainMenuIdx == 1, false);
            // The filter is drawn last so that it covers the tab contents.
            if (Expedition.isShowFilter) {
                Expedition.drawFilter();
            }
        }
    }
	
	//右侧信息，包括将领和兵
	public static void drawRight() {
		// Platform 3 is drawn by drawRight_PC. Both branches draw the fief switch list last so
		// that it sits on top.
		if(BaseExt.getCurPatForm()!=3
				&&BaseExt.getCurPatForm()!=3){
			int[] clip;
			int generalR_startY = UtilAPI.getButtonHeight(1)
					+ valneRen.gameHD.UtilAPI.getButtonHeight(16) + 2;

			// 画布
			short mainTabW = (short)RightBlockWidth;
			short mainTabH = (short) (mainTabPos[3] + 2);
			short mainTabX = (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth);
			short mainTabY = mainTabPos[1];

			short BMP_TITLE_LT_ID = 10454;

			short BMP_TITLE_ID = 10391;

			short[] lableCmdBtnIDs = { 10384,
					10385,
					10386,
					10387,
					10388,
					10389, };

			String[] lableCmdKeyIDs = { "newexpedioncmd_all",
					"newexpedioncmd_one", "newexpedioncmd_two",
					"newexpedioncmd_three",
					"newexpedioncmd_four",
					"newexpedioncmd_five", };

			// The background is clipped 1 pixel inside the border and the previous clip is
			// restored afterwards.
			clip = BasePaint.getClip();
			BasePaint.setClip(mainTabX + 1, mainTabY + 1, mainTabW - 2,
					mainTabH - 2);
			BaseRes.drawPng(7966,
					mainTabX, mainTabY, 0);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

			// 边框
			UtilAPI.drawBox(23, mainTabX, mainTabY, mainTabW, mainTabH);

			// 标题条
			clip = BasePaint.getClip();
			int titleBarH = BaseRes.getResHeight(BMP_TITLE_LT_ID, 0);
			// Each half of the title bar is clipped to half the block width, so the two end caps
			// do not overlap.
			BasePaint.setClip(mainTabX, mainTabY + 2, RightBlockWidth / 2,
					titleBarH);
			BaseRes.drawPng(BMP_TITLE_LT_ID, mainTabX + 2,
					mainTabY + 2, 0);

			BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - RightBlockWidth / 2, mainTabY + 2,
					RightBlockWidth / 2, titleBarH);
			BaseRes.drawPng(BMP_TITLE_LT_ID, mainTabPos[0] + mainTabPos[2]
					- BaseRes.getResWidth(BMP_TITLE_LT_ID, 0) - 2,
					mainTabY + 2, 2);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

			// Centres the title in the right block. Example: right edge 800, block 300, image 100
			// gives x = 600, so the image is centred on 650.
			int titleX = mainTabPos[0] + mainTabPos[2] - (RightBlockWidth + BaseRes.getResWidth(BMP_TITLE_ID, 0)) / 2;
			int titleY = mainTabY;
			BaseRes.drawPng(BMP_TITLE_ID, titleX, (titleBarH - BaseRes.getResHeight(BMP_TITLE_ID, 0)) / 2
					+ titleY + 2, 0);

			// 命令条
			valneRen.gameHD.comUI.CommandList.draw("NewExpedionLableCmd");

			int CmdX = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("NewExpedionLableCmd",
					lableCmdKeyIDs[newExpedionLableIdx]);
			int CmdY = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("NewExpedionLableCmd",
					lableCmdKeyIDs[newExpedionLableIdx]);
			// -1 means the command was not found in the group, so no highlight button is drawn.
			if (CmdX != -1 && CmdY != -1) {
				valneRen.gameHD.UtilAPI.drawButton(24, CmdX, CmdY, lableCmdBtnIDs[newExpedionLableIdx], 2);
			}

			if (newExpedionItemNum <= 0) {
				UtilAPI.drawBox(5, mainTabX
						+ 6, mainTabY
						+ generalR_startY + 4,
						mainTabW
						- 12, mainTabPos[3]
						- generalR_startY - 8);
				BasePaint.setColor(0xffffff);
				// Tab 0 shows the fief message. Team tabs substitute the team number into the
				// message.
				BasePaint.drawStringRect(newExpedionLableIdx == 0 ? SentenceExtraction.getSentenceByTitle(2598,
								"di_封地没有将领", null)
								: SentenceExtraction.getSentenceByTitle(
										2599, "re_编队没有将领",
										new String[][] { { "编队",
												"" + newExpedionLableIdx } }),
						mainTabX + 6 + 4,
						mainTabY + generalR_startY + 4 + 4,
						mainTabX + 6 + 4,
						mainTabY + generalR_startY + 4 + 4,
						mainTabW - 12 - 8,
						mainTabPos[3] - generalR_startY - 8 - 8);
			} else {
				short[] listInfo = ItemList.getPosInfo("NewExpedionGeneralLable");
				short listX = listInfo[0], listY = listInfo[1], listW = listInfo[2], listH = listInfo[3];
				boolean isScroll = ItemList.drawScroll("NewExpedionGeneralLable",
						listX + listW, listY + 5, listH - 10);
				// 无滚动条时列表项加宽
				int itemW = listW + (isScroll ? 0 : 20);

				int selectIndex = ItemList
						.getSelectIdx("NewExpedionGeneralLable");

				clip = BasePaint.getClip();
				BasePaint.setClip(
						listX,
						listY,
						itemW,
						listH);
				for (int i = 0; i < newExpedionItemNum; i++) {
					int itemPos = ItemList
							.getItemPos("NewExpedionGeneralLable", i);
					// The row top is the list top minus the scroll offset (listInfo[4]) plus the
					// item position. itemY then moves down by 20 for each text line, while boxY
					// stays at the row top for the overlays.
					int boxY = listInfo[1] - listInfo[4] + itemPos;
					int itemY = boxY;
					UtilAPI.drawBox(5, listX, itemY, itemW, 60);

					long generalId = 0;
					if(newExpedionLableIdx > 0){
						int index = -1;
						// For a team tab the row index counts only occupied slots, so empty slots
						// (<= 0) are skipped. Example: slots {0, 12, 0, 34, 56} give row 0 = 12
						// and row 1 = 34. Tab 1..5 reads team row tab-1.
						for(int j = 0 ; j < 5 ; j++){
							if(General.GetTeams()[newExpedionLableIdx - 1][j] > 0){
								index++;
								if(index == i){
									generalId = General.GetTeams()[newExpedionLableIdx - 1][j];
									break;
								}
							}
						}
					}else{
						// expedFief_geIds must hold at least newExpedionItemNum entries.
						generalId = expedFief_geIds[i];
					}
					
					if (generalId > 0) {
						int idx = General.getIdx(0, generalId);
						if (idx != -1) {
							String name = General.getName(0, idx);
							int status = General.getStatus(0, idx);
							short iconId = General.getHead(0, idx);
							iconId = UtilAPI.getAsynchronousIcon(iconId, 0);
							int iconHeight = BaseRes.getResHeight(iconId, 0);
							int iconWidth = BaseRes.getResWidth(iconId, 0);
							long soldierNum = Army.getSoldierNum(General.getArmys(0,idx));
							int soldierType = Army.getSoldierTypeByGeneralId(generalId);
							short soldierIconId;
							if (soldierType >= 0) {
								soldierIconId = Soldier.getSmallIcon(soldierType);
								soldierIconId = UtilAPI.getAsynchronousIcon(soldierIconId, 1);
							} else
								soldierIconId = 2125;
							int soldierWidth = BaseRes.getResWidth(soldierIconId, 0)
									+ 10;

							BaseRes.drawPng(iconId, listX
									+ 5, (60 - iconHeight) / 2 + itemY,
									0);
							if(GetGeneralIdxInTeam(generalId) >= 0){
								BaseRes.drawPng(1640, listX
										+ 5, itemY
										, 0);
							}

							BasePaint.setColor(selectIndex == i ? 0x4ffedb
									: UIHandler.SysFontColor[2]);
							
							int infoX = listX
							+ (iconWidth + 10);

							BasePaint.drawString(name, infoX + soldierWidth, itemY, 0);
							
							if(status == 0){
								BasePaint
								.drawString(
										"("
												+ SentenceExtraction.getSentenceByTitle(
						                                32, "res_将领等级", new String[][]{{"等级", General.getLevel(0, idx)+""}}) 
												+ General.getProf(0, idx)
												+ ")",
										BasePaint
												.getStringWidth(name)
												+ infoX
												+ soldierWidth + 5, itemY, 0);
							}else{
								BasePaint
								.drawString(
										"("
												+ GeneralManage.GeneralState[status]
												+ ")",
										BasePaint
												.getStringWidth(name)
												+ infoX
												+ soldierWidth + 5, itemY, 0);
							}

							itemY += 20;
							String curSoldiers;
							// The soldier count is shown only when the soldier type is known.
							// Otherwise "di_未配兵" is shown.
							if (soldierNum >= 0 && soldierType >= 0){
								curSoldiers = Army.getSoldierNum(General.getArmys(0,idx)) 
								+ "/" + General.getArmyMax(0,idx)+"("+Soldier.getName(soldierType)+")";
							}else{
								curSoldiers = SentenceExtraction.getSentenceByTitle( 30,  "di_未配兵", null);
							}
							BasePaint.setColor(selectIndex == i ? 0x32c859
									: UIHandler.SysFontColor[2]);
							BasePaint
									.drawString(
											curSoldiers,
											infoX
													+ soldierWidth, itemY, 0);
							BaseRes.drawPng(soldierIconId, infoX
							 , itemY, 0);

							itemY += 20;
							
							// 体力
							BaseRes.drawPng(2007,  infoX
							+ 5, itemY + 5, 0);
							BasePaint
									.drawString(General.getHealth(0, idx) + "/"
											+ General.getHealthMax(0, idx), infoX
											+ soldierWidth,
											itemY, 0);

							// Records whether the grey overlay (box 8) is already on this row.
							// Most later checks test it so they do not draw it again.
							boolean needRefresh=false;
							//体力不足、无兵或将领非空闲时不能出征
							if (!General.isEnoughHealthToExpedition(generalId)
									|| (Army.getSoldierNum(General.getArmys(0,
											General.getIdx(0, generalId))) <= 0
											&& expedType != 8 )
									|| General.getStatus(0, General
											.getIdx(0, generalId)) != 0) {
								UtilAPI.drawBox(8, listX, boxY, itemW, 60);
								needRefresh=true;
							} else {
								 // At most 5 expeditions at once, but a general already in a team
								 // is still allowed.
								 if (GetExpeditonNum() >= 5 && GetGeneralIdxInTeam(generalId)<0) {
									 UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									 needRefresh=true;
								 } else if (General.isOwnFiefId(fiefId, generalId)) {
									 UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									 needRefresh=true;
								 }
							}
							// 只允许指定兵种且兵数达到下限的将领出征
							if (exceptionLimit_soldierTypes != null) {
								int i1 = 0;
								boolean can = false;
								for (; i1 < exceptionLimit_soldierTypes.length; i1++) {
									int limit_nums = exceptionLimit_soldierNums[i1];
									if (soldierType == exceptionLimit_soldierTypes[i1]
											&& soldierNum >= limit_nums) {
										can = true;
										break;
									}
								}
								if (!can) {
									UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									needRefresh=true;
								}
							}
							
							boolean isGuard = SentenceExtraction.getSentenceByTitle(
					                434, "di_游民", null).equals(Country.getDutyName(Role.getCountryDuty()));
							// An owner counts only when the name is non-null, non-empty and not
							// the "di_无" sentence.
							boolean isHaveOne = expedOwnerName != null
										&& !expedOwnerName.equals(SentenceExtraction
												.getSentenceByTitle( 2274,  "di_无",
														null))
										&& !expedOwnerName.equals("");
							// City checks apply only to expedType 5, or expedType 0 when the city
							// has an owner or the player is a "di_游民". Population is
							// getTrainPopulation(type) times the soldier count. Scale 0 needs
							// 2000, scales 1-2 need 1000, and every scale needs 500. Example: 2
							// per soldier times 300 soldiers gives 600, which passes scale 3 but
							// dims the row at scale 1.
							if (expedType == 5 || 
									(expedType == 0 && isHaveOne)
									|| (expedType == 0 && isGuard)) {
								int type = Army.getSoldierTypeByGeneralId(generalId);
								if (expedType == 5) {
									SentenceExtraction.getSentenceByTitle(
											622,"di_驻防城池", null);
								} else {
									SentenceExtraction
											.getSentenceByTitle(
													623,
													"di_攻占城池", null);
								}
								if (General.getLevel(0,
										General.getIdx(0, generalId)) < 15) {
									if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if (CityInfo_Scale == 0
										&& Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) < 2000) {
									if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if ((CityInfo_Scale != 1
										&& CityInfo_Scale != 2)
										|| Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) >= 1000) {
									if ((CityInfo_Scale != 3
											&& CityInfo_Scale != 4)
											|| Soldier
													.getTrainPopulation(type)
													* Army.getSoldierNumByGeneralId(generalId) >= 500) {
										if (Soldier
												.getTrainPopulation(type)
												* Army.getSoldierNumByGeneralId(generalId) < 500) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (isGuard
												&& expedType == 5) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (isGuard
												&& (type == 0
														|| type == 1
														|| type == 2
														|| type == 3
														|| type == 4
														|| type == 6
														|| type == 10 || type == 13)) {
											if (!needRefresh) {
												UtilAPI.drawBox(8, listX, boxY, itemW, 60);
												needRefresh=true;
											}
										} else if (!isGuard
												&& (type == 0
														|| type == 1
														|| type == 2
														|| type == 3
														|| type == 6 || (type == 5 && expedType == 5))
												&& !needRefresh) {
											UtilAPI.drawBox(8, listX, boxY, itemW, 60);
											needRefresh=true;
										}
									} else if (!needRefresh) {
										UtilAPI.drawBox(8, listX, boxY, itemW, 60);
										needRefresh=true;
									}
								} else if (!needRefresh) {
									UtilAPI.drawBox(8, listX, boxY, itemW, 60);
									needRefresh=true;
								}
							}
							// Soldier type 5 cannot go on expedType 1, 2, 4, 5, 6 or 7. This is
							// the last check, so needRefresh is not updated.
							if(Army.getSoldierTypeByGeneralId(generalId) == 5
									&&(expedType == 5||
											expedType == 4 ||
											expedType == 2 ||
											expedType == 1  || 
											expedType == 6 ||
											expedType == 7)
									&& !needRefresh){
								UtilAPI.drawBox(8, listX, boxY, itemW, 60);
							}
							
							// The selection frame extends 3 pixels beyond each side of the
							// 60-pixel row, giving a height of 66.
							if (selectIndex == i) {
								UtilAPI.drawBox(3, listX
									- 3, boxY - 3, itemW + 6, 
										66);
							}
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}
			if (IsShowSwitchFief) {
				drawExpFieflist();
			}
		}else{
			drawRight_PC();
			if (IsShowSwitchFief) {
				drawExpFieflist();
			}
		}
	}

	public static void drawRight_PC()
	{
		int titleHei = UtilAPI.getButtonHeight(1);
		short[] rightPanelArea = { (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth), mainTabPos[1], (short) RightBlockWidth, (short) (mainTabPos[3] + 2) };

		int[] tmpClip = BasePaint.getClip();
		// The clip is inset by 1 px so the background stays inside the border drawn afterwards.
		BasePaint.setClip(rightPanelArea[0] + 1, rightPanelArea[1] + 1, rightPanelArea[2] - 2, rightPanelArea[3] - 2);
		BaseRes.drawPng(7966, rightPanelArea[0], rightPanelArea[1], 0);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);
		UtilAPI.drawBox(23, rightPanelArea[0], rightPanelArea[1], rightPanelArea[2], rightPanelArea[3]);

		tmpClip = BasePaint.getClip();
		int btnWidth_50 = UtilAPI.getButtonWidth(50) + 10;
		UtilAPI.getButtonHeight(50);
		int jiaoHei = BaseRes.getResHeight(10454, 0);
		// The corner image is drawn twice, each time clipped to half the width right of the button
		// area. The second copy is anchored at the right edge with flag 2.
		BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - RightBlockWidth + btnWidth_50, mainTabPos[1] + 2, (RightBlockWidth - btnWidth_50) / 2, jiaoHei);
		BaseRes.drawPng(10454, mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 2 + btnWidth_50, mainTabPos[1] + 2, 0);
		BasePaint.setClip(mainTabPos[0] + mainTabPos[2] - (RightBlockWidth - btnWidth_50) / 2 - 2, mainTabPos[1] + 2, (RightBlockWidth - btnWidth_50) / 2, jiaoHei);
		BaseRes.drawPng(10454, mainTabPos[0] + mainTabPos[2] - BaseRes.getResWidth(10454, 0) - 2, mainTabPos[1] + 2, 2);
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

		int OffsetX = mainTabPos[0] + mainTabPos[2] - (RightBlockWidth - btnWidth_50 + BaseRes.getResWidth(10391, 0)) / 2;
		int OffsetY = mainTabPos[1] + (jiaoHei - BaseRes.getResHeight(10391, 0)) / 2;
		BaseRes.drawPng(10391, OffsetX, OffsetY + 2, 0);
		valneRen.gameHD.comUI.CommandList.draw("NewExpedionLableCmd");

		if (newExpedionItemNum <= 0)
		{
			// The empty message names the fief when label 0 is selected, and the team number
			// otherwise.
			UtilAPI.drawBox(5, (int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6, (int) mainTabPos[1] + titleHei, RightBlockWidth - 12, (int) mainTabPos[3] - titleHei - 6);
			BasePaint.setColor(0xffffff);
			BasePaint.drawStringRect((newExpedionLableIdx == 0 ? "当前封地没有可将领！" : "当前的第" + newExpedionLableIdx + "编队没有将领"), (int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6 + 4, ((int) mainTabPos[1] + titleHei + 4 + 4),
					(int) mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 6 + 4, ((int) mainTabPos[1] + titleHei + 4 + 4), RightBlockWidth - 12 - 8, ((int) mainTabPos[3] - titleHei - 8 - 8));
		}
		else
		{
			short[] posAndSize_Item = ItemList.getPosInfo("NewExpedionGeneralLable");
			short itemX = posAndSize_Item[0];
			short itemY = posAndSize_Item[1];
			short itemWidth = posAndSize_Item[2];
			short itemHeight = posAndSize_Item[3];

			// When drawScroll returns false, the list widens by 20 to use the space a scrollbar
			// would take.
			itemWidth += ItemList.drawScroll("NewExpedionGeneralLable", (itemX + itemWidth), itemY + 5, (itemHeight - 10)) ? (0) : (20);
			int selIndex = ItemList.getSelectIdx("NewExpedionGeneralLable");

			int[] tmpClip_Item = BasePaint.getClip();
			BasePaint.setClip(itemX, itemY, itemWidth, itemHeight);

			for (int itemIndex = 0; itemIndex < newExpedionItemNum; itemIndex++)
			{
				int itemPosY = ItemList.getItemPos("NewExpedionGeneralLable", itemIndex);
				// 画出将领的各项信息

				UtilAPI.drawBox(5, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
				int headX = itemX;
				// The row top is the list top minus the scroll offset in posAndSize_Item[4], plus
				// the item position.
				int headY = itemY - posAndSize_Item[4] + itemPosY;
				int headHei = 60;
				long geId = 0;
				if (newExpedionLableIdx > 0)
				{
					// Team slots are 1-based by label and hold 5 entries; a value above 0 marks a
					// filled slot. GePos counts only filled slots, so itemIndex maps to the n-th
					// filled slot and empty gaps are skipped.
					for (int pPos = 0, GePos = -1; pPos < 5; pPos++)
					{
						if (General.GetTeams()[newExpedionLableIdx - 1][pPos] > 0)
						{
							GePos++;
							if (GePos == itemIndex)
								geId = General.GetTeams()[newExpedionLableIdx - 1][pPos];
							else
								continue;
							break;
						}
					}
				}
				else
					geId = expedFief_geIds[itemIndex];
				
				// If the team has fewer filled slots than itemIndex, geId stays 0 and the row is
				// left as an empty box.
				if(geId<=0)
					continue;

				int idx = General.getIdx(0, geId);
				if (idx == -1)
				{
					continue;
				}
				String name = General.getName(0, idx);
				int stats = General.getStatus(0, idx);
				short icon = UtilAPI.getAsynchronousIcon(General.getHead(0, idx), 0);
				int iconHeight = BaseRes.getResHeight(icon, 0);
				int iconWidth = BaseRes.getResWidth(icon, 0);
				long num = Army.getSoldierNum(General.getArmys(0, idx));
				int soldierType = Army.getSoldierTypeByGeneralId(geId);
				// A negative soldier type means no army, so fixed icon 2125 is shown instead.
				short soldierIconID = (soldierType >= 0) ? UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(soldierType), 1) : 2125;
				int offset = BaseRes.getResWidth(soldierIconID, 0) + 10; // 兵种图标宽度加间距

				// 绘制头像
				BaseRes.drawPng(icon, headX + 5, headY + (headHei - iconHeight) / 2, 0);
				// Generals already placed in the expedition team get overlay 1640 on their
				// portrait.
				if (GetGeneralIdxInTeam(geId) >= 0)
				{
					BaseRes.drawPng(1640, headX + 5, headY, 0);
				}
				// 绘制属性
				BasePaint.setColor(selIndex == itemIndex ? 0x4ffedb : UIHandler.SysFontColor[2]);
				BasePaint.drawString(name, (headX + iconWidth + 10) + offset, headY, 0);
				if (stats == 0)
				{
					BasePaint.drawString("(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", (General.getLevel(0, idx) + "") } }) + General.getProf(0, idx) + ")", BasePaint.getStringWidth(name) + (headX + iconWidth + 10) + offset + 5, headY, 0);
				}
				else
				{
					BasePaint.drawString("(" + GeneralManage.GeneralState[stats] + ")", BasePaint.getStringWidth(name) + (headX + iconWidth + 10) + offset + 5, headY, 0);
				}
				// 士兵
				headY += 20;
				String soldierText;
				// Both a count and a type are needed; otherwise the "no soldiers" sentence is
				// shown.
				if (num >= 0 && soldierType >= 0)
				{
					soldierText = Army.getSoldierNum(General.getArmys(0, idx)) + "/" + General.getArmyMax(0, idx) + "(" + Soldier.getName(soldierType) + ")";
				}
				else
				{
					soldierText = SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null);
				}
				BasePaint.setColor(selIndex == itemIndex ? 0x32c859 :UIHandler.SysFontColor[2]);
				BasePaint.drawString(soldierText, (headX + iconWidth + 10) + offset, headY, 0);
				BaseRes.drawPng(soldierIconID, (headX + iconWidth + 10), headY, 0);
				// 体力
				headY += 20;
				BaseRes.drawPng(2007, headX + iconWidth + 10 + 5, headY + 5, 0);
				String healthStr = General.getHealth(0, idx) + "/" + General.getHealthMax(0, idx);
				BasePaint.drawString(healthStr, (headX + iconWidth + 10) + offset, headY, 0);

				// 判断体力兵力，已置灰的条目不再重复置灰
				boolean masked = false;
				// Gray out the row on low health, on status other than 0, or on an empty army; an
				// empty army is allowed only when expedType is 8.
				if (!General.isEnoughHealthToExpedition(geId) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, geId))) <= 0 && expedType != 8) || General.getStatus(0, General.getIdx(0, geId)) != 0 )
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
					masked = true;
				}
				//不在列表内，5人出征最大值
				else if(GetExpeditonNum() >= 5 && GetGeneralIdxInTeam(geId) < 0)
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
					masked = true;
				}
				// 判断出征兵种
				if (expedType == 5 || (expedType == 0 && expedOwnerName != null && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)) && !expedOwnerName.equals("")))
				{
					int soldierType_Gene = Army.getSoldierTypeByGeneralId(geId);
					String tmp = (expedType == 5 ? SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", null) : SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", null));
					if (General.getLevel(0, General.getIdx(0, geId)) < 15)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if (CityInfo_Scale == 0 && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 2000)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((CityInfo_Scale == 1 || CityInfo_Scale == 2) && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 1000)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((CityInfo_Scale == 3 || CityInfo_Scale == 4) && (Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 500)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if ((Soldier.getTrainPopulation(soldierType_Gene) * Army.getSoldierNumByGeneralId(geId)) < 500)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
					else if (soldierType_Gene == 0 || soldierType_Gene == 1 || soldierType_Gene == 2 || soldierType_Gene == 3 || (soldierType_Gene == 5 && expedType == 5) || soldierType_Gene == 6)
					{
						if (!masked)
						{
							UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
							masked = true;
						}
					}
				}
				// 无法出征的兵种
				if ((Army.getSoldierTypeByGeneralId(geId) == 5) && (expedType == 5 || expedType == 4 || expedType == 2 || expedType == 1 || expedType ==6 || expedType == 7) && !masked)
				{
					UtilAPI.drawBox(8, itemX, itemY - posAndSize_Item[4] + itemPosY, itemWidth, 60);
				}

				// 选中框
				if (selIndex == itemIndex)
				{
					UtilAPI.drawBox(3, itemX - 3, itemY + itemPosY - posAndSize_Item[4] - 3, itemWidth + 6, 60 + 6);
				}
			}
			// Restore the outer clip only after all rows are drawn, because rows may extend past
			// the list area.
			BasePaint.setClip(tmpClip_Item[0], tmpClip_Item[1], tmpClip_Item[2], tmpClip_Item[3]);
		}
	}


    /**
     * Draws the general-selection screen. Only expedType 100 and 101 get a background panel; any
     * other type draws the content without one.
     */
    public static void drawSaohuangChooseGene(){
        //背景
        if(expedType == 100){
            UIHandler.drawNewSecondUI((short)(1000 + 7));
        }else if(expedType == 101){
            UIHandler.drawNewSecondUI((short)(1000 + 12));
        }
        int x = saoHx + 25, y = saoHy + 25;
        String name = Fief.getName(fiefIdx);
        //封邑名字
        UtilAPI.drawStokeText(name, x, y, 3328089, 0,0);
        //地区名和关卡名
        UtilAPI.drawStokeText(selectLeveldec, x, y + real_h, 3328089, 0,0);
        //关卡描述
        UtilAPI.drawStokeText(saodangNumdec, x, UIHandler.NewSUIMainBakPos[4] + 95 - BasePaint.getFontHeight(), 3328089, 0,0);
        // On screens 240 px wide or narrower, the count follows the fief name. Otherwise it is
        // placed at (SCREEN_W - 30) / 2, e.g. 225 on a 480-px screen.
        if (UIHandler.SCREEN_W <= 240){
            x += BasePaint.getStringWidth(Fief.getName(fiefIdx)) + 5;
        }else{
            x = (SCREEN_W - 30) / 2;
        }
        //扫荡数量
        int expNum = expedGenen_choNum;
        // Shows "chosen/5"; the 5 is a fixed figure here, not read from any state.
        int s = UtilAPI.drawNum(1, expNum, -1, x, y + 3, true);
        s+= UtilAPI.drawSign(11, 1, x + s, y + 3);
        UtilAPI.drawNum(1, 5, -1, x + s, y + 3, true);
        // On platform 3 a caret blinks in the input. The timer resets every 1000 ms, and the caret
        // shows during the first 500 ms of each cycle, only while the VIP switch is 0.
        if(BaseExt.getCurPatForm() == 3){
            long timeNow = BaseUtil.getCurTime();
            long timeDis = timeNow - show_timeCount;
            if(timeDis >= 1000){
                show_timeCount = timeNow;
            }
            String str = "" + (saoHLevel_limit);
            if(timeDis <= 500 && VipModule.vipSwitchOpen[VipModule.tempopenid] == 0){
                str = saoHLevel_limit + "|";
            }else{
                str = saoHLevel_limit + " ";
            }
            UtilAPI.drawInput(saohuang_input_posinfo[0],saohuang_input_posinfo[1], saohuang_input_posinfo[2],saohuang_input_posinfo[3],str,false);
        }else{
            UtilAPI.drawInput(saohuang_input_posinfo[0],saohuang_input_posinfo[1], saohuang_input_posinfo[2],saohuang_input_posinfo[3],(saoHLevel_limit + ""),false);

        }
        //扫荡进度
        int pX = saoHx + 25 + BasePaint.getStringWidth(saodangNumdec) + 10;
        int imgHeight = BaseRes.getResHeight(1671, 0);
        // Vertically centres image 1671 in the text line. With a font height of 20 and an image
        // height of 14, it is shifted down 3 px.
        int pY = UIHandler.NewSUIMainBakPos[4] + 95 - BasePaint.getFontHeight() + (BasePaint.getFontHeight() - imgHeight) /2;
        int width = UtilAPI.drawNum(1,processE,-1, pX, pY, true);
        width += UtilAPI.drawSign(11, 1, pX + width, pY);
        UtilAPI.drawNum(1,totalProcessE,-1, pX + width, pY, true);

        //将领列表
        short posInfoArr[] = valneRen.game.comUI.ItemList.getPosInfo(comName);
        short comListX = posInfoArr[0];
        short comListY = posInfoArr[1];
        short comListW =posInfoArr[2];
        short comListH = posInfoArr[3];
        // An empty list must not reach the else branch, which divides by the item count.
        if(valneRen.game.comUI.ItemList.getItemNum(comName) <= 0){
            //列表背景
            UtilAPI.drawBox(5, comListX, comListY, comListW + 20, comListH);
            //列表为空
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), comListX + 5, comListY + 10, 8321219, 0,0);
        }else{
            //列表背景
            comListW += (valneRen.game.comUI.ItemList.drawScroll(comName, comListX + comListW, comListY, comListH) ? 0 : 20);
            // Row height is the total height divided evenly minus a 3-px gap. For example, 300 / 4
            // - 3 = 72.
            int itemHeight = posInfoArr[5] / valneRen.game.comUI.ItemList.getItemNum(comName) - 3;
            short scrollY = posInfoArr[4];
            // The clip is saved so it can be restored after the rows; nothing in between may
            // return early.
            int[] temp = BasePaint.getClip();
            BasePaint.setClip(comListX,comListY, comListW, comListH);

            boolean select = false;
            // storeGene and expedFief_geIds are indexed by list row, so both must hold at least
            // getItemNum entries.
            long[] pl = storeGene;
            for(int i = 0; i < valneRen.game.comUI.ItemList.getItemNum(comName); i++){
                int itemY = valneRen.game.comUI.ItemList.getItemPos(comName, i);
                // Rows wholly above or below the visible window are skipped.
                if(itemY + itemHeight - scrollY > 0 && itemY - scrollY <= comListH){
                    // Rows are highlighted only while focus is on the list (mainidx 0); focus 1
                    // belongs to the command list.
                    select = valneRen.game.comUI.ItemList.getSelectIdx(comName) == i && expedGene_mainidx == 0;
                    UtilAPI.drawBox(5, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                    int geneId = General.getIdx(0, expedFief_geIds[i]);
                    // A general id not found locally leaves only the empty row box.
                    if(geneId != -1){
                        name = General.getName(0, geneId);
                        int geneStatus = General.getStatus(0, geneId);
                        int headId = General.getHead(0, geneId);
                        headId = UtilAPI.getAsynchronousIcon(headId, 0);
                        int h =  BaseRes.getResHeight(headId, 0);
                        int w = BaseRes.getResWidth(headId, 0);
                        BaseRes.drawPng(headId, comListX + 5 , comListY + itemY - scrollY + (itemHeight - h) / 2, 0, false);
                        if(pl[i] >= 0 && General.isEnoughHealthToExpedition(expedFief_geIds[i])) {
                            BaseRes.drawPng(1640, comListX + 5 , comListY + 5 + itemY - scrollY, 0);
                        }
                        int x1 = comListX + w + 10, y1 = comListY + itemY - scrollY;
                        //绘制将领名字
                        BasePaint.setColor(select ? 5242587 : UIHandler.SysFontColor[2]);
                        BasePaint.drawString(name, x1 , y1, 0);
                        // 状态或状态 + 等级 + 职务
                        BasePaint.setColor(select ? 5242587 : UIHandler.SysFontColor[2]);

                        // Status 0 shows level and post; any other status is used as an index into
                        // GeneralState.
                        if(geneStatus == 0){
                            //绘制将领等级 Lv24参军+职务
                            String strRank = SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{
                                    {"等级" , "" + General.getLevel(0, geneId)}
                            });
                            strRank += General.getProf(0, geneId);
                            strRank = "(" + strRank + ")";
                            BasePaint.drawString(strRank, x1 + BasePaint.getStringWidth(name) + GAP_X, y1, 0);
                        }else{
                            //绘制将领状态
                            String strRank = GeneralManage.GeneralState[geneStatus];
                            strRank = "(" + strRank + ")";
                            BasePaint.drawString(strRank, x1 + BasePaint.getStringWidth(name) + GAP_X, y1, 0);
                        }
                        //兵力
                        y1 += 20;
                        BasePaint.setColor(select ? 3328089 : UIHandler.SysFontColor[2]);
                        BaseRes.drawPng(2004, x1, y1 + 4, 0);
                        String str = "";
                        long armyNum = Army.getSoldierNum(General.getArmys(0, geneId));
                        int soldierType = Army.getSoldierTypeByGeneralId(expedFief_geIds[i]);
                        // A negative soldier count or type shows the "no troops" text instead of
                        // count/max.
                        if(armyNum >= 0 && soldierType >= 0){
                            str = Army.getSoldierNum(General.getArmys(0, geneId))+ "/" + General.getArmyMax(0, geneId) +"(" + Soldier.getName(soldierType) + ")";
                        }else{
                            //暂未配兵
                            str = SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null);
                        }
                        BasePaint.drawString(str, x1 + BaseRes.getResWidth(2013, 0) + GAP_X, y1, 0);
                        if(soldierType >= 0){
                            int imageSoldierId = Soldier.getSmallIcon(soldierType);
                            imageSoldierId = UtilAPI.getAsynchronousIcon(imageSoldierId, 1);
                            BaseRes.drawPng(imageSoldierId, comListX + comListW - 5 - BaseRes.getResWidth(imageSoldierId, 0), comListY + itemY - scrollY + itemHeight - 5  - BaseRes.getResHeight(imageSoldierId, 0), 0);
                        }else{
                            int imageSoldierId = 2125;
                            BaseRes.drawPng(imageSoldierId, comListX + comListW - 5 - BaseRes.getResWidth(imageSoldierId, 0), comListY + itemY - scrollY + itemHeight - 5  - BaseRes.getResHeight(imageSoldierId, 0), 0);
                        }
                        y1 += 16;
                        BaseRes.drawPng(2007, x1 + 2, y1 + 5, 0);
                        BasePaint.drawString(General.getHealth(0, geneId) + "/" + General.getHealthMax(0, geneId), x1 + BaseRes.getResWidth(2013, 0) + GAP_X, y1, 0);
                        // Type 5, or type 0 with a real owner name, uses the stricter rules. These
                        // mask generals below level 15, those with training population × soldiers
                        // under 500 (e.g. 2 × 200 = 400), soldier types 0, 1, 2, 3 and 6, and type
                        // 5 on expedition 5.
                        if(expedType == 5 || (expedType == 0 && expedOwnerName != null && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null)) && !expedOwnerName.equals(""))){
                            if(General.getLevel(0, General.getIdx(0, expedFief_geIds[i])) < 15 || Soldier.getTrainPopulation(soldierType) * Army.getSoldierNumByGeneralId(expedFief_geIds[i]) < 500 || (soldierType == 5 && expedType == 5) || (soldierType  == 6) || soldierType == 3 || soldierType == 2 || soldierType == 1 || soldierType == 0 || !General.isEnoughHealthToExpedition(expedFief_geIds[i]) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, expedFief_geIds[i]))) <= 0 && expedType != 8)
                                    || General.getStatus(0, General.getIdx(0, expedFief_geIds[i])) != 0){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }
                        }else{
                            // 不满足出征条件的将领加遮罩
                            if(!General.isEnoughHealthToExpedition(expedFief_geIds[i]) || (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, expedFief_geIds[i]))) <= 0 && expedType != 8) || General.getStatus(0, General.getIdx(0, expedFief_geIds[i])) != 0){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }else if((soldierType == 5 && (expedType == 5 || expedType == 4 || expedType == 2 || expedType == 1 || expedType == 6 || expedType == 7))){
                                UtilAPI.drawBox(8, comListX, comListY + itemY - scrollY, comListW, itemHeight);
                            }
                        }

                        // 选中效果
                        if(select){
                            // 选中框框
                            UtilAPI.drawBox(3, comListX - 2, itemY + comListY - 3 - scrollY, comListW + 4, itemHeight + 6);
                        }
                    }
                }
            }
            BasePaint.setClip(temp[0], temp[1], temp[2], temp[3]);
        }
        CommandList.draw(comName, expedGene_mainidx == 1, false);

        // The button image depends on the VIP switch. State 2 means a press over the command-width
        // area.
        if(VipModule.vipSwitchOpen[VipModule.tempopenid] == 0){
            UtilAPI.drawButton(40,  UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, 2566, !BaseInput.isPointAction(1, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, Command.getCmdWidth("saohuang_open"), BH) ? 0 : 2);
        }else{
            UtilAPI.drawButton(40, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, 1053, !BaseInput.isPointAction(1, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, Command.getCmdWidth("saohuang_open"), BH) ? 0 : 2);
        }
    }

    /**
     * Only status 0 and 2 draw content. The tip is drawn last so it stays on top.
     */
    static void drawSend(){
        if(sendStatus == 0){
            FiefManager.drawComListChoose();

        }else if(sendStatus == 2){
            drawExped();
        }
        if(UtilAPI.isTip){
            UtilAPI.drawComTip();
        }
    }

    public static void drawSource(){
        // For any non-zero status, the menu is drawn first as the backdrop.
        if(SourceStatus != 0){
            drawSourceMenu();
        }
        if(UtilAPI.isTip){
            UtilAPI.drawComTip();
            // While a tip is up, nothing else is drawn. At status 0 the tip appears without the
            // menu.
            return;
        }
        if(SourceStatus == 0){
            drawSourceMenu();
        }else if(SourceStatus == 1){
            drawSourceDetail();
        }else if(SourceStatus == 3){
            UtilAPI.drawComTip();
        }else if(SourceStatus == 4){
            drawSourceMenu();
            drawExped();
        }else if(SourceStatus == 5){
            UtilAPI.drawComTip();
        }else if(SourceStatus == 6){
            UtilAPI.drawComTip();
        }
    }
	
	public static void drawSourceDetail(){
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20,
                (UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5),
                (UIHandler.NewSUIMainBakPos[2] + 40),
                UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
        					UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8326, false);
        UIHandler.drawNewSUIReturn();        
        UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4] - 5,
                UIHandler.NewSUIMainBakPos[2], BOX_H + 10);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4],
                UIHandler.NewSUIMainBakPos[2] - 10, BOX_H);

        //矿点信息
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        short posY = UIHandler.NewSUIMainBakPos[4];
        int paintW = UIHandler.NewSUIMainBakPos[2] - 10;
        
        int resid = Mine.getMineResId(Mine.getType(choosedMineIdx));
        int rw = BaseRes.getResWidth(resid,0);
        int rh = BaseRes.getResHeight(resid,0);                
        // Centres the icon in the header box, e.g. BOX_H 60 and icon height 40 put it 10 px below
        // posY.
        BaseRes.drawPng(resid, posX + 5, (BOX_H - rh) / 2 + posY, 0);//资产icon
        // The three header lines start at 0, BOX_H/3 and 2*BOX_H/3 inside the box.
        UtilAPI.drawString(Mine.getLevel(choosedMineIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + Mine.getName(choosedMineIdx), posX + 5 + rw + GAP_X, posY, 0, 0xf9ff37);
        //产量
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", null),posX + 5 + rw + GAP_X, posY + BOX_H / 3, 0, 0x339999);
        UtilAPI.drawString("   " + Mine.getProductivity(choosedMineIdx) + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null),
        		(posX + 5 + rw) + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)),
        		posY + BOX_H / 3, 0, UIHandler.SysFontColor[2]);
        //储量
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + "：",
        		posX + 5 + rw + GAP_X, posY + BOX_H * 2 / 3, 0, 0x339999);
        UtilAPI.drawString("" + Mine.getReserves(choosedMineIdx),
        		(posX + 2 + rw) + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null) + "："),
        		posY + BOX_H * 2 / 3, 0, UIHandler.SysFontColor[2]);
        
        
        LablePanel.draw("detail");
        
        
        //tab内容
        int[] OldClip = BasePaint.getClip();
        // Tab 2 shows only the output text. Any other tab lists troops from the "osge" list.
        if (PointDetail_Tabidx == 2) {//资源产出
            UtilAPI.drawBox(5,
            		pointContentTabPOS[0], pointContentTabPOS[1],pointContentTabPOS[2] + 20, 
            		pointContentTabPOS[3]);
            
            //资源产出面板
            BasePaint.setColor(0x32c859);
            BasePaint.drawStringRect(Mine.getMineDec(Mine.getType(choosedMineIdx)) + SentenceExtraction.getSentenceByTitle(656, "di_资源产出", null),
            		pointContentTabPOS[0] + 5,
            		pointContentTabPOS[1] + 5,
            		pointContentTabPOS[0] + 5,
            		pointContentTabPOS[1] + 5,
            		pointContentTabPOS[2] + 10,
            		pointContentTabPOS[3] - 10);
        }
        else{
        	//无兵
            if(valneRen.game.comUI.ItemList.getItemNum("osge") <= 0){
                UtilAPI.drawBox(5,
                		pointContentTabPOS[0], pointContentTabPOS[1],
                		pointContentTabPOS[2] + 20, pointContentTabPOS[3]);
                
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(657, "di_无军队驻", null), pointContentTabPOS[0] + 5,
                		pointContentTabPOS[1] + 5, 0, 0xcccccc);
            }
            for(int i = 0 ; i < valneRen.game.comUI.ItemList.getItemNum("osge") ; i ++){
            	// pos holds x, y, width, height, then the current scroll offset at index 4.
            	short[] pos = valneRen.game.comUI.ItemList.getPosInfo("osge");
            	short x = pos[0];
            	short y = pos[1];
            	short sw = pos[2];
            	short hh = pos[3];
            	
            	
            	boolean canscroll = valneRen.game.comUI.ItemList.drawScroll("osge", x + sw, y + 5, hh - 10);
            	// With no scroll bar drawn, the row takes back the 20 px the bar would use.
            	if(!canscroll){
            		sw += 20;
            	}
                
                
                // Rows are clipped to the list area so scrolled rows do not spill out. The old
                // clip is restored after the loop.
                BasePaint.setClip(x, y,sw, hh);
                
                short scrollPos = pos[4];
                // A row's screen y is y + its offset - scroll, e.g. y 100, offset 120 and scroll
                // 80 give 140.
                int relateY = valneRen.game.comUI.ItemList.getItemPos("osge", i);  
                //背景框
                UtilAPI.drawBox(5, x, (y + relateY) - scrollPos,sw,BOX_H);            
                
                short headImgId;
                String heroName;
                byte lv;
                long num;
                // Head size comes from resource 128 even though the drawn head is an async icon,
                // so the layout does not depend on the icon being loaded.
                rw = BaseRes.getResWidth(128,0);
                rh = BaseRes.getResHeight(128,0);                
                // Tab 0 reads own generals through their ids. Other tabs read parallel arrays
                // indexed by i, which must be at least as long as the list item count.
                if(PointDetail_Tabidx == 0){//自己部队
                	int generalidx = General.getIdx(0,Mine.getSelfGeneralIds(choosedMineIdx)[i]);
                	headImgId = General.getHead(0, generalidx);
                	heroName = General.getName(0,generalidx);
                	lv = (byte)General.getLevel(0,generalidx);
                    num = Army.getSoldierNumByGeneralId(Mine.getSelfGeneralIds(choosedMineIdx)[i]);               
                }//他方部队
                else{
                	headImgId = Mine.getOtherGeneralHead(choosedMineIdx)[i];
                	heroName = Mine.getOtherGeneralNames(choosedMineIdx)[i];
                	lv = Mine.getOtherGenerallevels(choosedMineIdx)[i];
                    num = Mine.getOtherSoldierNums(choosedMineIdx)[i];
                }
                //head
                BaseRes.drawPng(UtilAPI.getAsynchronousIcon(headImgId,0), x + 5, (y + relateY) - scrollPos + (BOX_H - rh) / 2,0);
                //name
                UtilAPI.drawString(heroName, x + 10 + rw, (y + relateY) - scrollPos, 0, 0x7ef8c3);
                //level
                int levelposY = (y + relateY) + FontH;
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(223, "di_等级", null) + "：" + lv,
                		x + 10 + rw, levelposY - scrollPos, 0, 0xcccccc);
                //soldier num
                levelposY = (y + relateY) + FontH * 2;
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null) + num,
                		x + 10 + rw, levelposY - scrollPos, 0, 0x5fd6d6);
                
                // The highlight appears only while focus is on the list (main index 0), and is 3
                // px larger than the row on each side.
                if(PointDetail_Mainidx == 0 && valneRen.game.comUI.ItemList.getSelectIdx("osge") == i){
                	UtilAPI.drawBox(3, 
                            x - 3,
                            ((y + relateY)) - scrollPos - 3,
                            sw + 6, 
                            BOX_H + 6);
                }
            }
            
            
                                
            BasePaint.setClip(OldClip[0], OldClip[1], OldClip[2], OldClip[3]);
       }
        
       //驻防
        UtilAPI.drawButton(garrison_btn[0],
       			garrison_btn[1], 40,
       			garrison_btn[2], 2544, PointDetail_Mainidx == 1);
       UtilAPI.drawButton(quit_btn[0],
       			quit_btn[1],
       			40,
       			quit_btn[2], 2651, PointDetail_Mainidx == 2);
       //召回
       UtilAPI.drawButton(call_btn[0],
          			call_btn[1],
          			41,
          			call_btn[2], 2629, PointDetail_Mainidx == 3);
       //返回
       UtilAPI.drawButton(return_btn[0],
       			return_btn[1],
       			40,
       			return_btn[2], 2547, PointDetail_Mainidx == 4);
    }
	
	public static void drawSourcePop(){
		
	}
	
	public static void drawSourceMenu(){
		RoleManager.drawInfoResoPanel();		 
	}
	
    
	/**
	 * Statuses 0 and 1 draw the same point menu. Status 12 draws nothing, and every unlisted
	 * status, including 4, falls back to the main menu.
	 */
	public static void drawTipBottom(){
		if(status == 0){
			drawPointMenu();
		}
		else if(status == 1){//mine detail
			drawPointMenu();
		}
		else if(status == 2){//捕获
			drawCaptureMainMenu();
		}
		else if(status == 3){//攻击
			drawAttackMainMenu();
		}
		else if(status == 5){//驻防
			drawGarrisonMainmenu();
		}
		else if(status == 12){

		}
		else{
			drawMainMenu();
		}
	}
	
	
	//远征结果失败提示
	public static void expedResultFailTip(int errorid, String tip){

		if(errorid == -1){
			tip = SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
		}
		else if(errorid == -2){
			tip = SentenceExtraction.getSentenceByTitle(662, "di_提示不能到达", null);
		}
		else if(errorid == -3){
			tip = SentenceExtraction.getSentenceByTitle(663, "di_提示敌军已达", null);
		}
		else if(errorid == -4){
			tip = SentenceExtraction.getSentenceByTitle(664, "di_提示敌军已撤", null);
		}
		else if(errorid == -5){
			tip = SentenceExtraction.getSentenceByTitle(665, "di_提示目标无敌", null);
		}
		else if(errorid == -6){
			tip = SentenceExtraction.getSentenceByTitle(666, "di_提示同盟攻打", null);
		}
		else if(errorid == -7){
			tip = SentenceExtraction.getSentenceByTitle(667, "di_提示同国驻防", null);
		}
		else if(errorid == -8){
			tip = SentenceExtraction.getSentenceByTitle(2174, "di_同封不打", null);
		}
		else if(errorid == -9){
		    tip = SentenceExtraction.getSentenceByTitle(2175, "di_同封不驻", null);
		}
		else if(errorid == -10){
			tip = SentenceExtraction.getSentenceByTitle(668, "di_提示同盟资源", null);
		}
		else if(errorid == -11){
			tip = SentenceExtraction.getSentenceByTitle(669, "di_提示同盟资源1", null);
		}
		else if(errorid == -12){
			tip = SentenceExtraction.getSentenceByTitle(670, "di_提示封地派遣", null);
		}
		else if(errorid == -13){
			tip = SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null);
		}
		else if(errorid == -14){
			tip = SentenceExtraction.getSentenceByTitle(671, "di_提示保护状态", null);
		}
		else if(errorid == -15){
			tip = SentenceExtraction.getSentenceByTitle(672, "di_提示自己地点", null);
		}
		else if(errorid == -16){
			tip = SentenceExtraction.getSentenceByTitle(673, "di_提示自有封地", null);
		}
		else if(errorid == -17){
			tip = SentenceExtraction.getSentenceByTitle(674, "di_提示操作超时", null);
		}
		else if(errorid == -18){
			tip = SentenceExtraction.getSentenceByTitle(675, "di_提示我方处于", null);
		}
		else if(errorid == -19){
			tip = SentenceExtraction.getSentenceByTitle(676, "di_提示结拜资源", null);
		}
		else if(errorid == -20){
			tip = SentenceExtraction.getSentenceByTitle(677, "di_提示徒弟资源", null);
		}
		else if(errorid == -21){
			tip = SentenceExtraction.getSentenceByTitle(678, "di_提示自己新手", null);
		}
		else if(errorid == -22){
			tip = SentenceExtraction.getSentenceByTitle(679, "di_提示被攻击人", null);
		}
		else if(errorid == -23){
			tip = SentenceExtraction.getSentenceByTitle(680, "di_提示派遣无效", null);
		}
		else if(errorid == -24 ){
			tip = SentenceExtraction.getSentenceByTitle(681, "di_提示路径不通", null);
		}
		else if(errorid == -25){
			tip = SentenceExtraction.getSentenceByTitle(682, "di_提示非竞选者", null);
		}
		else if(errorid == -26){
			tip = SentenceExtraction.getSentenceByTitle(683, "di_提示道路阻击", null);
		}
		else if(errorid == -27){
			tip = SentenceExtraction.getSentenceByTitle(684, "di_提示过于遥远", null);
		}
		else if(errorid == -28){
			tip = SentenceExtraction.getSentenceByTitle(685, "di_提示目标不存", null);
		}
		else if(errorid == -29){
			tip = SentenceExtraction.getSentenceByTitle(686, "di_提示派遣不通", null);
		}
		else if(errorid == -30){
			tip = SentenceExtraction.getSentenceByTitle(687, "di_提示副本道具", null);
		}
		else if(errorid == -31){
			tip = SentenceExtraction.getSentenceByTitle(688, "di_提示解锁副本", null);
		}
		else if(errorid == -32){
			tip = SentenceExtraction.getSentenceByTitle(689, "re_提示副本冷却", new String[][]{{"时间", "[param]"}});
		}
		else if(errorid == -33){
			tip = SentenceExtraction.getSentenceByTitle(690, "di_提示选定关卡", null);
		}
		else if(errorid == -34){
			tip = SentenceExtraction.getSentenceByTitle(691, "di_提示不符队伍", null);
		}
		else if(errorid == -35){
			tip = SentenceExtraction.getSentenceByTitle(692, "di_提示副本异常", null);
		}
		else if(errorid == -36){
			tip = SentenceExtraction.getSentenceByTitle(693, "di_提示副本增援", null);
		}
		else if(errorid == -37){
			tip = SentenceExtraction.getSentenceByTitle(694, "di_提示多人副本", null);
		}
		else if(errorid == -39){
			tip = SentenceExtraction.getSentenceByTitle(695, "di_提示重新选择", null);
		}
		else if(errorid == -42){
			tip = SentenceExtraction.getSentenceByTitle(696, "di_提示队伍已满", null);
		}
		
		UtilAPI.initColorArrayFontTip(tip, 1);
		UtilAPI.setIsTip(false);
	}
	/**
	 * Writes the dispatch request as packet 5410: type byte, general count byte, one long per
	 * general id, target, the military-feat id, then three single bytes. The server reads these
	 * fields in this order, so none may be moved.
	 */
	public static void expedition(int expedtype,long[] generalids,long aimat,byte fbkid,byte use,byte bwarning,long militaryfeatid){
		BaseIO.openDos("expedition");
		BaseIO.writeByte("expedition", (byte)expedtype);
		BaseIO.writeByte("expedition",(byte)generalids.length);
		for(int i = 0; i < generalids.length; i ++)
			BaseIO.writeLong("expedition",generalids[i]);
		BaseIO.writeLong("expedition", aimat);
		BaseIO.writeLong("expedition", militaryfeatid);
		BaseIO.writeByte("expedition", fbkid);
		BaseIO.writeByte("expedition", use);
		BaseIO.writeByte("expedition", bwarning);
		byte[] temp = BaseIO.dos2DataArray("expedition");
		BaseIO.closeDos("expedition");
		PacketBuffer.addSendPacket((short)5410, temp);
	}
	/**
	 * Keeps the type, general ids and target in statics for use after the reply, then sends packet
	 * 5408. Its layout is the same as the start of the dispatch packet, without the trailing
	 * fields.
	 */
	public static void expeditionPreTipInfo(int expedtype,long[] generalids,long aimat){
		expedGeneralIDs = generalids;
		expedType = expedtype;
		expedAimat = aimat;
		
		BaseIO.openDos("expeditionPreTipInfo");
		BaseIO.writeByte("expeditionPreTipInfo", (byte)expedtype);
		BaseIO.writeByte("expeditionPreTipInfo",(byte)generalids.length);
		for(int i = 0; i < generalids.length; i ++)
			BaseIO.writeLong("expeditionPreTipInfo",generalids[i]);
		BaseIO.writeLong("expeditionPreTipInfo", aimat);
		byte[] temp = BaseIO.dos2DataArray("expeditionPreTipInfo");
		BaseIO.closeDos("expeditionPreTipInfo");
		PacketBuffer.addSendPacket((short)5408, temp);
	}
	
	/**
	 * Reads the 5408 reply in the order it was sent: travel time, arrival time, start time, win
	 * rate, then the target x and y.
	 */
	public static void expeditionPreTipInfoResult(String p){
		Expedition.expedUseTime = BaseIO.readInt(p);
		Expedition.expedArriveTime = BaseIO.readLong(p);
		Expedition.expedExtStartTime = BaseIO.readLong(p);
		Expedition.expedWinRate = BaseIO.readByte(p);
		Expedition.expedAim_locx = BaseIO.readShort(p);
		Expedition.expedAim_locy = BaseIO.readShort(p);

		UtilAPI.setIsTip(false);

		// Only one pending request is served per reply, checked in this order. Each branch clears
		// its own flag so the next reply does not take the same path.
		if(isreqExpedionresult){		
			
			isreqExpedionresult = false;
			isShowExpedion = false;
			PointStatus = 4;
			Expedition.ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		
		else if(isreqattackinforesult){		
		
		    isreqattackinforesult = false;
		    IsShowAttackInfo = false;
			attackStatus = 4;
			Expedition.ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		else if(EnterId != 0){
			GetExpedionTipReturn(EnterId);
			// Reset after the call so a later reply falls through to the default branch.
			EnterId = 0;
		}
		else{
			ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		
	}

	/**
	 * The result byte and message are always present. The army id and the action list follow only
	 * when the result is 0, so they must be read before anything else.
	 */
	public static void expeditionResult(String p){
		byte result = BaseIO.readByte(p);
		String msg = BaseIO.readUTF(p);
		valneRen.gameHD.UtilAPI.setIsTip(false);
		if(result == 0){
			expedArmyId = BaseIO.readLong(p);
			ArmyAction.loadAllActions(p);
		}
		
		if (result == 0) {

			UtilAPI.setIsTip(false);
			
			// On success the follow-up depends on the current page. Only the last branch shows the
			// success tip and closes the open panel.
			if(PageMain.getStatus() == PageMain.STATUS_BATTLE){
				Fight.status = Fight.STATUS_COMMON;
			}
			else if(PageMain.getStatus() == PageMain.STATUS_GAMECOPYER){
				GameCopyer.initial(-100);
			}
			else if(PageMain.getStatus() == PageMain.STATUS_ARENA){
				ArmyActionManage.enterFight(Expedition.expedArmyId, 0);
			}
			else{
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2604, "di_出征成功", null),
								1);
				
		        // Only one panel is closed. The main menu is reopened in status 11 only when
		        // neither the dispatch panel nor the attack panel was showing.
		        if(isShowExpedion){
		           isShowExpedion = false;
		        }
				
				else if(IsShowAttackInfo){
				   IsShowAttackInfo = false;
				}

				else{
					
						valneRen.gameHD.UtilAPI.setIsTip(false);
						ExpedStatus = 11;
						initExpedMainMenu();
					
				}
			}
		}

		else if(result == -38){
			GameCopyer.initial(-100);
		}
		else if(result == -40){
			GameCopyer.initial(-100);
		}
		else if(result == -35){
			GameCopyer.reqFBStatus();
			
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(697, "di_提示更新副本", null) + "\n");
		}	
		else if(result == -32){//副本冷却
			// For the cooldown code the server's own message is shown instead of the local
			// sentence.
			UtilAPI.initComTip(msg);
		}
		else{
			expedResultFailTip(result,msg);
		}
	}
	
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
		
		geIds = General.getFiefGenerals(fiefId , 0);
		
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
			
			 int generalIdx = General.getIdx(0,geIds[i]);

			// 这些出征类型额外限制等级、人口和兵种
			if (expedType == 5 || (expedType == 0 && haveExpedition!=0)  || (expedType == 0&& specialPeopleNum==1)) 
			  { // 等级过低
		
				 if ((General.getLevel(0, generalIdx) < 15))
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
			if (Army.getSoldierNum(General.getArmys(0, generalIdx)) <= 0L && expedType != 8) 
			{continue;} 
			
			if (!General.isEnoughHealthToExpedition(geIds[i])) 
			{continue;} 
			
			if (General.getStatus(0, generalIdx) != 0) 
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
			
			int generalIdx;
			
			int singleSoldierType = Army.getSoldierTypeByGeneralId(geIds[i]);			
			         
			generalIdx = General.getIdx(0,geIds[i]);
			
         // These are the same rules as the first pass, written with else-if so the first failing
         // rule decides.
         if (expedType == 5 || (expedType == 0 && haveExpedition!=0) || (expedType == 0&& specialPeopleNum==1) ) {
        	 
				if ((General.getLevel(0, generalIdx) < 15)) 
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
         
			if (Army.getSoldierNum(General.getArmys(0, generalIdx)) <= 0L && expedType != 8)
			{isValus = false;
			} // 士兵为0
			
			else if (!General.isEnoughHealthToExpedition(geIds[i]))
			{isValus = false; // 体力不足，无法出征
				        }
			
			else if (General.getStatus(0, generalIdx) != 0) 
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

	/**
	 * 山贼掉落类型标志位, set as getResourceDropType does for resources
	 */
	static int getThiefDropType(int idx)
	{
		int type=0;
		if(Thief_Name==null||idx>=Thief_Name.length)
		{return type;}
		if(Thief_DropCoin[idx]>0||Thief_DropFood[idx]>0)
		{type=type|0x02;}
		for (int i=0;i<thief_DropThingType[idx].length;i++)
		{
			if(thief_DropThingType[idx][i]==1)
			{type=type|0x04;}
			else if(Item.getType(Thief_ToolId[idx][i])==3)
			{type=type|0x10;}
			else
			{type=type|0x08;}
		}
		return type;
	}

	/**
	 * 掉落描述：铜钱粮食、装备、道具、宝物
	 */
	static String getThiefDropDec(int type)
	{
		String dec = "";
		if ((type & 0x02) != 0)
			dec += SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null) + " " + SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null) + " ";
		if ((type & 0x04) != 0)
			dec += SentenceExtraction.getSentenceByTitle(661, "di_装备", null) + " ";
		if ((type & 0x08) != 0)
			dec += SentenceExtraction.getSentenceByTitle(2285, "di_道具", null) + " ";
		if ((type & 0x10) != 0)
			dec += SentenceExtraction.getSentenceByTitle(1651, "di_宝物", null) + " ";
		if (dec.equals(""))
			dec = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		return dec;
	}

	static int getShaohuangIdx(long generalId)
	{
		return BaseMath.isContains(generalId, expedFief_geIds);
	}


    /**初始化数据
     * */
    /**
     * Army tab of the expedition menu: the generals of the army in the "adjust" list, with the
     * recall and whole-army strategy commands under it.
     */
    static void initArmyAdjust() {
        int idx = ArmyAction.getExpeditionIdx(expedArmyId);
        if (idx >= 0) {
            expedGeneralIDs = ArmyAction.getExpeditionGeneralIds(idx);
        }
        int w = UtilAPI.getButtonWidth(41);
        int h = UtilAPI.getButtonHeight(41);
        // Command 0 recalls the whole army, 1 changes its strategy (see choosedArmyAdjust).
        CommandList.destroy("adjust", true);
        Command.newCmd("adjust_callback", 41, 2953, 2953, "", w);
        Command.newCmd("adjust_strategy", 41, 2894, 2894, "", w);
        if (CommandList.newCmdGroup("adjust") == 0) {
            CommandList.addGroupCmd("adjust", "adjust_callback", SecondContPos[0], SecondContPos[1] + SecondContPos[3] - h);
            CommandList.addGroupCmd("adjust", "adjust_strategy", SecondContPos[0] + SecondContPos[2] - w, SecondContPos[1] + SecondContPos[3] - h);
        }
        // Rows are three font heights tall but never under 60, as runArmyAdjust rebuilds them.
        int min_height = FontH * 3;
        if (min_height < 60) {
            min_height = 60;
        }
        valneRen.game.comUI.ItemList.destroy("adjust");
        if (valneRen.game.comUI.ItemList.newItemList("adjust", new short[] { SecondContPos[0], SecondContPos[1],
                (short) (SecondContPos[2] - 20), (short) (SecondContPos[3] - h - 10) }) == 0) {
            for (int i = 0; expedGeneralIDs != null && i < expedGeneralIDs.length; i++) {
                valneRen.game.comUI.ItemList.addItem("adjust", min_height);
            }
        }
        valneRen.game.comUI.ItemList.setFocus("adjust", 0);
        StrategeAdjust_Mainidx = 0;
    }

    static void initArmyCallback() {
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(33, "di_提示全军召回", null), 0);
    }

    static void initArmyCallOneback(long generalId) {
        CallGeneralId = generalId;
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(66, "di_提示是否召回", null)
                + General.getName(0, General.getIdx(0, generalId)), 0);
    }

    /**
     * Army detail tab: its box fills the tab, and the action button (speed-up or fight) sits at
     * the left of the bottom row. The army state is read again from the action list.
     */
    static void initArmydetail() {
        BOX_W = SecondContPos[2];
        BOX_H = SecondContPos[3];
        armydetail_operBtn = new short[] { UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY,
                (short) UtilAPI.getButtonWidth(41), (short) UtilAPI.getButtonHeight(41) };
        int idx = ArmyAction.getExpeditionIdx(expedArmyId);
        if (idx >= 0) {
            exped_status = (byte) ArmyAction.getExpeditionState(idx);
        }
        expedMenu_idx = 0;
    }

    /**
     * Popup over the army tab, handled by runArmyPop: 0 a general on the way (recall), 1 a general
     * in battle (strategy or recall), 2 the strategies of one general, 3 those of the whole army.
     */
    static void initArmyPop(int type) {
        armyPopType = (byte) type;
        short[] res;
        String[] names;
        if (type == 0) {
            res = new short[] { 2961, 2938 };
            names = new String[] { "solecallback", "armypopreturn" };
        } else if (type == 1) {
            res = new short[] { 2894, 2961, 2938 };
            names = new String[] { "adjust", "solecallback", "armypopreturn" };
        } else {
            res = new short[] { 2964, 2963, 2956, 3210, 2938 };
            names = new String[] { "zuiyou", "zuiqiang", "jiaomie", "straillu", "armypopreturn" };
        }
        String[] strs = new String[names.length];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = "";
        }
        UIHandler.initComPop(res, names, strs, 0);
    }

    static void initAttack() {
        status = 3;
        attackStatus = 0;
        initAttackMainMenu();
    }

    /**
     * Sends the request for city list type (0 attackable cities by page, 1 recently attacked, 2
     * favourites); the reply fills attack_itemlen and the list.
     */
    static void initAttackDataCity(int type, int page) {
        attackchoosetype = (byte) type;
        // -1 shows the initial-list hint until the reply stores the real length.
        attack_itemlen = -1;
        if (type == 0) {
            ReqExpeditionAttCityList(fiefId, page);
        } else if (type == 1) {
            reqLastAttCityList();
        } else if (type == 2) {
            reqGetFavoriteSpace();
            setFavoriteSpaceResultReturn(1);
        }
    }

    /**
     * City detail page (attackStatus 2 and CityManager state 19): the notes panel under the city
     * stats, the general chooser on the right and the expedition, detect, favourite and return
     * commands.
     */
    static void initAttackInfo() {
        int w = valneRen.gameHD.UtilAPI.getButtonWidth(17);
        int w2 = valneRen.gameHD.UtilAPI.getButtonWidth(2);
        int y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
        valneRen.gameHD.comUI.CommandList.destroy("attackinfo", true);
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup("attackinfo") == 0) {
            valneRen.gameHD.comUI.Command.newCmd("attackinfo_chuzheng", 17, 2546, 2546);
            valneRen.gameHD.comUI.Command.newCmd("attackinfo_zhencha", 2, 2051, 2051);
            valneRen.gameHD.comUI.Command.newCmd("attackinfo_shoucang", 2, 2054, 2054);
            valneRen.gameHD.comUI.Command.newCmd("attackinfo_fanhui", 17, 2547, 2547);
            // The order fixes the values runAttackInfo reads: 0 expedition, 1 detect, 2 favourite, 3 return.
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attackinfo", "attackinfo_chuzheng", boxBakPos[0] + 25, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attackinfo", "attackinfo_zhencha", boxBakPos[0] + 25 + w + 10, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attackinfo", "attackinfo_shoucang", boxBakPos[0] + 25 + w + 10 + w2 + 10, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attackinfo", "attackinfo_fanhui", boxBakPos[0] + boxBakPos[2] - 25 - w, y);
        }
        initRight(0, -1);
        // The notes start below the city icon, the divider and the three stat lines drawAttackInfo
        // draws, and fill the rest of the left block.
        int iconH = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(CityManager.City_Scale), 0), 0);
        int top = mainTabPos[1] + UtilAPI.getButtonHeight(1) + iconH + 45 + BasePaint.getFontHeight() * 3;
        short[] c = new short[] { mainTabPos[0], (short) top, (short) (RightBlockWidth + 5),
                (short) (mainTabPos[1] + mainTabPos[3] - top) };
        InfoPanel.destroy("attackinfo");
        InfoPanel.newInfoPanel("attackinfo", c);
        InfoPanel.setSize("attackinfo", c[2], BasePaint.getFontHeight() * 7);
        isAttackSucc = false;
    }

    static void initAttackInfoData(long id, String cityName, byte scale, byte cityTalent, byte talentVal,
            short x, short y, int fiefMax, int fiefNum, String country, String kingName, byte kinglevel,
            int generalNum, int generalMax, int defend, int traffic, byte famousRate, short[] famousAmount,
            long[] awards) {
        CityInfo_CityID = id;
        CityInfo_CityName = cityName;
        CityInfo_Country = country;
        CityInfo_King = kingName;
        CityInfo_x = x;
        CityInfo_y = y;
        CityInfo_Scale = scale;
        CityInfo_talent = cityTalent;
        CityInfo_talentVal = talentVal;
        CityInfo_fiefMax = fiefMax;
        CityInfo_fiefNum = fiefNum;
        CityInfo_generalMax = generalMax;
        CityInfo_generalNum = generalNum;
        CityInfo_traffic = traffic;
        CityInfo_defend = defend;
        CityInfo_kinglevel = kinglevel;
        CityInfo_FamousResideRate = famousRate;
        CityInfo_FamousAmout = famousAmount;
        CityInfo_Awards = awards;
    }

    static void initAttackMainMenu() {
        LablePanel.destory("attack");
        if (LablePanel.newLablePanel("attack", new short[] { mainTabPos[0], mainTabPos[1], mainTabPos[2], mainTabPos[3] })) {
            LablePanel.addTab("attack", captureTabRes[4], null, false, (byte) 43);
            LablePanel.addTab("attack", captureTabRes[2], null, false, (byte) 43);
            LablePanel.addTab("attack", captureTabRes[3], null, false, (byte) 43);
        }
        // -1 makes the next runAttackMainMenu see tab 0 as newly chosen and load its list.
        Attack_Labelidx = -1;
        attack_itemlen = -1;
        attact_itemlist_idx = 0;
        AttackMainmenu_idx = 0;
        IsShowAttackInfo = false;
        IsShowReqDetectMsg = false;
        resetAttMainMenuCmd(0);
    }

    /**
     * The city list left of the detail block, one row per city of the chosen type, and the notes
     * panel of the detail block.
     */
    static void initAttackPanelCountry() {
        short[] c = new short[] { (short) (contentTabPos[0] + 2), (short) (contentTabPos[1] + 2),
                (short) (contentTabPos[2] - RightBlockWidth - 24), contentTabPos[3] };
        ItemList.destroy("attack");
        if (ItemList.newItemList("attack", c) == 0) {
            for (int i = 0; i < attack_itemlen; i++) {
                ItemList.addItem("attack", 60);
            }
        }
        ItemList.setFocus("attack", 0);
        attact_itemlist_idx = 0;
        // The notes start below the city icon, the divider and the three stat lines of the detail
        // block.
        int iconH = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0), 0);
        int top = mainTabPos[1] + UtilAPI.getButtonHeight(1) + iconH + 40 + BasePaint.getFontHeight() * 3;
        short[] p = new short[] { (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth), (short) top,
                (short) RightBlockWidth, (short) (mainTabPos[1] + mainTabPos[3] - top) };
        InfoPanel.destroy("AttackInfoPanelCmd");
        InfoPanel.newInfoPanel("AttackInfoPanelCmd", p);
        InfoPanel.setSize("AttackInfoPanelCmd", p[2], BasePaint.getFontHeight() * 7);
    }

    static void initCapture() {
        status = 2;
        captureStatus = 0;
        initCaptureMainMenu();
        setCaptureExport(0);
        initCaptureDataCountry(0, 1);
        initCapturePanelCountry();
    }

    static void initCaptureDataCountry(int sta, int reqType) {
        CaptureChooseStage = (byte) sta;
        // -1 marks the list length as unknown, so initCapturePanelCountry adds no items until it
        // is set.
        Captur_Country_itemlen = -1;
        // Each stage requests its own list. Stage 0 loads countries, 1 loads cities of
        // enemyCity_country, 2 loads fiefs of enemycurCity_name, 3 loads the enemy list, 4 loads
        // fiefs of the selected revenger, 5 loads recently attacked fiefs and 6 loads favourites.
        if (CaptureChooseStage == 0) {
            reqEnemyCountryList(reqType);
            setReqEnemyCountryListSTA(0);
        } else if (CaptureChooseStage == 1) {
            reqEnemyCountryCityList(enemyCity_country, reqType);
        } else if (CaptureChooseStage == 2) {
            setFiefListExport(0);
            reqCityFiefList(enemycurCity_name, reqType);
            cityfiefReqType = 1;
        } else if (CaptureChooseStage == 3) {
            pageCur = 1;
            pageMax = 1;
            reqEnemyList();
        } else if (CaptureChooseStage == 4) {
            pageCur = 1;
            pageMax = 1;
            // Capture_Country_Itemidx must be a valid index into revenger_name.
            reqEnemyFiefList(0, revenger_name[Capture_Country_Itemidx]);
        } else if (CaptureChooseStage == 5) {
            pageCur = 1;
            pageMax = 1;
            reqLastAttFiefList();
        } else if (CaptureChooseStage == 6) {
            pageCur = 1;
            pageMax = 1;
            reqGetFavoriteSpace();
            setFavoriteSpaceResultReturn(0);
        }
    }

    static void initCaptureMainMenu() {
        short x = mainTabPos[0];
        short y = mainTabPos[1];
        short w = mainTabPos[2];
        short h = mainTabPos[3];
        // Destroying first keeps a repeated init from stacking duplicate tabs.
        LablePanel.destory("capture");
        if (LablePanel.newLablePanel("capture", new short[]{x, y, w, h})) {
            LablePanel.addTab("capture", captureTabRes[0], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[1], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[2], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[3], null, false, (byte) 43);

        }
        capture_Labelidx = 0;
        resetCaptureMainMenuCmd(capture_Labelidx);
        Captur_Country_itemlen = 0;
        capture_Mainidx = 0;
    }

    static void initCapturePanelCountry() {
        short x = contentTabPos[0];
        short y = (short) (contentTabPos[1] + 5);
        short w = (short) (contentTabPos[2] - 20);
        short h = (short) (contentTabPos[3] - 8);
        int cmdtype = 55;
        // Stage 2 rows use item type 60; every other stage uses 55.
        if (CaptureChooseStage == 2) {
            cmdtype = 60;
        }
        ItemList.destroy("capturecountry");
        // Rows are added only when the list was created (return value 0).
        if (ItemList.newItemList("capturecountry", new short[]{x, y, w, h}) == 0) {
            for (int i = 0; i < Captur_Country_itemlen; i++) {
                ItemList.addItem("capturecountry", cmdtype);
            }
        }
        ItemList.setFocus("capturecountry", 0);
        // The selection is kept only while getCaptureExport() is non-zero.
        if (getCaptureExport() == 0) {
            capture_Mainidx = 0;
        }
    }

    // Lays out the arrival-time panel and its buttons
    static void initExactArrive() {
        int txth = BaseRes.getResHeight(2506, 0);
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX_H = 60;
        BOX1_H = 80;

        // Splits the height left over into two gaps. It subtracts two BOX_H boxes, one BOX1_H box,
        // three text lines and 10 px. Example: height 400 and txth 20 give (400 - 120 - 80 - 60 -
        // 10) / 2 = 65. A short panel makes this negative.
        GAP_Y = (UIHandler.NewSUIMainBakPos[5] - BOX_H * 2 - BOX1_H - txth * 3 - 10) / 2;

        String expedString_00 = SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null) + ":";
        int strw = BasePaint.getStringWidth(expedString_00);
        int icw = BaseRes.getResWidth(1656, 0);
        BaseRes.getResHeight(1656, 0);
        int x = UIHandler.NewSUIMainBakPos[0] + 5 * 2 + strw;
        int y = UIHandler.NewSUIMainBakPos[4] + 5 + txth * 2 + BOX_H;
        y += GAP_Y;
        // Three fields share one row, each preceded by a label strw wide, so (BOX_W - 3 * strw -
        // 10) / 3 is each field's width. It is capped at 60 below.
        int w = (BOX_W - strw * 3 - 5 * 2) / 3;
        int h = BOX_H / 2;
        if (w > 60) {
            w = 60;
        }

        // Slots 0-1 form the first row and 2-4 the second row, one h lower. Slots 5-6 are the
        // bottom-left and bottom-right buttons at NewBtnY.
        ExpelArrive_Buttonlist = new short[7][];
        ExpelArrive_Buttonlist[0] = new short[]{(short) (x - strw), (short) y, (short) (icw + 5 + 50), (short) h};
        ExpelArrive_Buttonlist[1] = new short[]{(short) (x - strw + 5 + (icw + 5 + 50)), (short) y, (short) (icw + 5 + 50), (short) h};
        y += h;
        ExpelArrive_Buttonlist[2] = new short[]{(short) x, (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[3] = new short[]{(short) (x + w + strw), (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[4] = new short[]{(short) (x + (w + strw) * 2), (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[5] = new short[]{UIHandler.NewSUIMainBakPos[0], (short) (UIHandler.NewBtnY), (short) (UtilAPI.getButtonWidth(40)), (short) UtilAPI.getButtonHeight(40)};
        ExpelArrive_Buttonlist[6] = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)), (short) (UIHandler.NewBtnY), (short) (UtilAPI.getButtonWidth(40)), (short) UtilAPI.getButtonHeight(40)};

        ExpelArrive_Mainidx = 3;
        arrivetime = UtilAPI.getDataString(expedArriveTime);

        estimateRangeTime0 = UtilAPI.getDataString(expedExtStartTime);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. It is computed in int, which fits below
        // 2^31, and then widened when added to the long start time.
        estimateRangeTime1 = UtilAPI.getDataString(expedExtStartTime + 24 * 60 * 60 * 1000);
        isToday = true;
    }

    public static void initExpFieflist(int filterType) {
        String exped_596_String = SentenceExtraction.getSentenceByTitle(596, "di_提示注部分", null);

        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;

        int exitW = UtilAPI.getButtonWidth(40);
        CommandList.destroy("adjust", true);
        Command.newCmd("return", 40, 2547, 2547, "", exitW);
        if (CommandList.newCmdGroup("adjust") == 0) {
            CommandList.addGroupCmd("adjust", "return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - exitW, UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
        }
        ItemList.destroy("adjust");
        ItemList.newItemList("adjust", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5)
                , (short) (UIHandler.NewSUIMainBakPos[4] + 5)
                , (short) (UIHandler.NewSUIMainBakPos[2] - 30)
                , (short) (BOX1_H)
        });
        for (int i = 0; i < Fief.getCurFiefs().length; i++) {
            ItemList.addItem("adjust", 55);
        }
        // Holds one state per current fief, parallel to the rows added above. Each entry is the
        // isFiefCanExp result for the given filter.
        fiefList_state = new byte[Fief.getCurFiefs().length];
        for (int j = 0; j < Fief.getCurFiefs().length; j++) {
            fiefList_state[j] = (byte) isFiefCanExp(Fief.getCurFiefs()[j], filterType);
        }
        fiefList_mainidx = 0;
    }

    public static void initExped(long[] expedGeneralIDs, int expedType, int processE, int totalProcessE, long fiefId,
            byte levelLimit) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        // The array is kept by reference, not copied.
        Expedition.expedGeneralIDs = expedGeneralIDs;
        expedAimat = 0L;
        expedAimName = "";
        expedOwnerName = null;
        fiefFilterType = 0;
        Expedition.processE = processE;
        Expedition.totalProcessE = totalProcessE;
        // A non-positive id falls back to the current fief.
        if (fiefId <= 0L) {
            Expedition.fiefId = FiefManager.getCurFiefId();
        } else {
            Expedition.fiefId = fiefId;
        }
        // A non-positive limit is clamped to 1.
        saoHLevel_limit = levelLimit <= 0 ? 1 : (int) levelLimit;
        firstComeExped = 0;
        setCurFief(Expedition.fiefId);
        long[] fiefGenerals = General.getFiefGenerals(Expedition.fiefId, 0);
        // If the fief has no generals (null or empty), the flow goes to fief adjustment (status
        // 10). Otherwise it goes to general selection (status 8).
        if (fiefGenerals != null && fiefGenerals.length > 0) {
            exped_tmpStatus = 1;
            ExpedStatus = 8;
            initSaoHuangChooseGene();
        } else {
            exped_tmpStatus = 0;
            initFiefAdjust();
            ExpedStatus = 10;
        }
    }

    public static void initExped(long[] expedGeneralIDs, int expedType, long expedAimat, String expedAimName) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        Expedition.expedGeneralIDs = expedGeneralIDs;
        Expedition.expedAimat = expedAimat;
        Expedition.expedAimName = expedAimName;
        expedOwnerName = null;
        // Expedition type 8 uses fief filter 1; all other types use 0.
        if (expedType == 8) {
            fiefFilterType = 1;
        } else {
            fiefFilterType = 0;
        }
        // This needs a valid static fiefIdx; otherwise the flow shows the fief list (status 9).
        // The checks below use the static fiefId set earlier, not a parameter.
        if (fiefIdx >= 0 && Fief.getId(fiefIdx) >= 0L) {
            // With generals given up front, selection is skipped and the expedition goes straight
            // to the pre-tip and the connect tip.
            if (Expedition.expedGeneralIDs != null) {
                expeditionPreTipInfo(Expedition.expedType, Expedition.expedGeneralIDs, Expedition.expedAimat);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
            } else if (isFiefCanExp(fiefId, fiefFilterType) > 0) {
                ExpedStatus = 8;
                initExpedChooseGene(-1);
            } else {
                initFiefAdjust();
                ExpedStatus = 10;
            }
        } else {
            exped_tmpStatus = 0;
            ExpedStatus = 9;
            initExpFieflist(fiefFilterType);
        }
    }

    /**
     * Same flow as the four-argument overload, but it also keeps the owner name; that overload
     * clears it to null.
     */
    static void initExped(long[] expedGeneralIDs, int expedType, long expedAimat, String expedAimName,
            String expedOwnerName) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        Expedition.expedGeneralIDs = expedGeneralIDs;
        Expedition.expedAimat = expedAimat;
        Expedition.expedAimName = expedAimName;
        Expedition.expedOwnerName = expedOwnerName;
        if (expedType == 8) {
            fiefFilterType = 1;
        } else {
            fiefFilterType = 0;
        }
        if (fiefIdx >= 0 && Fief.getId(fiefIdx) >= 0L) {
            if (Expedition.expedGeneralIDs != null) {
                expeditionPreTipInfo(Expedition.expedType, Expedition.expedGeneralIDs, Expedition.expedAimat);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
            } else if (isFiefCanExp(fiefId, fiefFilterType) > 0) {
                ExpedStatus = 8;
                initExpedChooseGene(-1);
            } else {
                initFiefAdjust();
                ExpedStatus = 10;
            }
        } else {
            exped_tmpStatus = 0;
            ExpedStatus = 9;
            initExpFieflist(fiefFilterType);
        }
    }

    public static void initExpedChooseGene(int filter) {
        // Platform 3 takes the PC layout in initExpedChooseGene_PC. Every other platform gets this
        // layout plus the six filter buttons.
        if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            int exitW = UtilAPI.getButtonWidth(40);
            int batchW = UtilAPI.getButtonWidth(41);
            Expedition.comName = comexpendGeeneName;
            String comName = Expedition.comName;
            Expedition.cmdName = new String[4];
            Expedition.cmdName[0] = "expedGene_switch";
            Expedition.cmdName[1] = "expedGene_exped";
            Expedition.cmdName[2] = "expedGene_piliang";
            Expedition.cmdName[3] = "expedGene_return";
            String[] cmdName = Expedition.cmdName;
            CommandList.destroy(comName, true);
            Command.newCmd(cmdName[0],
                    BaseRes.getResWidth(874, 0) + BasePaint.getStringWidth("出发封地: XXXXXXXXXXXXX"),
                    UtilAPI.getButtonHeight(40));
            Command.newCmd(cmdName[1], 40, 2546, 2546, "", exitW);
            Command.newCmd(cmdName[2], 41, 3710, 3710, "批量补兵", batchW);
            Command.newCmd(cmdName[3], 40, 2547, 2547, "", exitW);
            if (CommandList.newCmdGroup(comName) == 0) {
                short left = UIHandler.NewSUIMainBakPos[0];
                int bottomY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
                        - UtilAPI.getButtonHeight(40);
                // BOX_W is updated only when the command group is created.
                BOX_W = UIHandler.NewSUIMainBakPos[2];
                CommandList.addGroupCmd(comName, cmdName[0], left, UIHandler.NewSUIMainBakPos[4] - 5);
                CommandList.addGroupCmd(comName, cmdName[1], left, bottomY);
                // Centres the batch button between the left and right buttons.
                CommandList.addGroupCmd(comName, cmdName[2], (BOX_W - batchW) / 2 + left, bottomY);
                CommandList.addGroupCmd(comName, cmdName[3], left + BOX_W - exitW, bottomY);
            }
            // filterExpedGene must run first, because storeGene and the item list are both sized
            // from the expedFief_geIds it fills.
            filterExpedGene(filter);
            // One slot per listed general; -1 marks a slot with nothing stored.
            storeGene = new long[expedFief_geIds.length];
            for (int i = 0; i < storeGene.length; i++) {
                storeGene[i] = -1L;
            }
            ItemList.destroy(comName);
            // The list starts below the header plus the filter row (type-4 button height + 6 px)
            // and shrinks by the same amount, so its bottom edge stays fixed.
            if (ItemList.newItemList(comName,
                    new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0)
                    + (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6)),
                    (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                    (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BaseRes.getResHeight(874, 0)
                    - (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6))}) == 0) {
                for (int i = 0; i < expedFief_geIds.length; i++) {
                    ItemList.addItem(comName, 60);
                }
            }
            expedGene_mainidx = 0;
            expedGenen_choNum = 0;
            // Row of six filter buttons between the header and the general list
            valneRen.gameHD.comUI.CommandList.destroy("SixLableCmd", true);
            if (valneRen.gameHD.comUI.CommandList.newCmdGroup("SixLableCmd") == 0) {
                String[] sixCmdNames = {"Sixcmd_all", "Sixcmd_one", "Sixcmd_two", "Sixcmd_three", "Sixcmd_four", "Sixcmd_five"};
                short[] sixCmdRes = {10384, 10385, 10386, 10387, 10388, 10389};
                int sixW = valneRen.gameHD.UtilAPI.getButtonWidth(4);
                int sixY = UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0);
                // Six buttons across the inner width leave five gaps. Example: width 400 and
                // button width 50 give (400 - 10 - 300) / 5 = 18.
                int sixGap = (UIHandler.NewSUIMainBakPos[2] - 10 - sixW * 6) / 5;
                int sixX = UIHandler.NewSUIMainBakPos[0] + 5;
                for (int k = 0; k < sixCmdNames.length; k++) {
                    valneRen.gameHD.comUI.Command.newCmd(sixCmdNames[k], 4, sixCmdRes[k], sixCmdRes[k]);
                    valneRen.gameHD.comUI.CommandList.addGroupCmd("SixLableCmd", sixCmdNames[k], sixX, sixY);
                    sixX += sixGap + sixW;
                }
                // The selected filter resets only when the group is newly created.
                SixCmdIdx = 0;
            }
        } else {
            initExpedChooseGene_PC(filter);
        }
    }

    public static void initExpedChooseGene_PC(int filter) {
        int exitW = UtilAPI.getButtonWidth(40);
        int batchW = UtilAPI.getButtonWidth(41);
        Expedition.comName = comexpendGeeneName;
        String comName = Expedition.comName;
        Expedition.cmdName = new String[4];
        Expedition.cmdName[0] = "expedGene_switch";
        Expedition.cmdName[1] = "expedGene_exped";
        Expedition.cmdName[2] = "expedGene_piliang";
        Expedition.cmdName[3] = "expedGene_return";
        String[] cmdName = Expedition.cmdName;
        CommandList.destroy(comName, true);
        Command.newCmd(cmdName[0],
                BaseRes.getResWidth(874, 0) + BasePaint.getStringWidth("出发封地: XXXXXXXXXXXXX"),
                UtilAPI.getButtonHeight(40));
        Command.newCmd(cmdName[1], 40, 2546, 2546, "", exitW);
        Command.newCmd(cmdName[2], 41, 3710, 3710, "批量补兵", batchW);
        Command.newCmd(cmdName[3], 40, 2547, 2547, "", exitW);
        if (CommandList.newCmdGroup(comName) == 0) {
            short left = UIHandler.NewSUIMainBakPos[0];
            int bottomY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            BOX_W = UIHandler.NewSUIMainBakPos[2];
            CommandList.addGroupCmd(comName, cmdName[0], left, UIHandler.NewSUIMainBakPos[4] - 5);
            CommandList.addGroupCmd(comName, cmdName[1], left, bottomY);
            CommandList.addGroupCmd(comName, cmdName[2], (BOX_W - batchW) / 2 + left, bottomY);
            CommandList.addGroupCmd(comName, cmdName[3], left + BOX_W - exitW, bottomY);
        }
        filterExpedGene(filter);
        // Sized after filterExpedGene for the same reason as the mobile layout; -1 marks an empty
        // slot.
        storeGene = new long[expedFief_geIds.length];
        for (int i = 0; i < storeGene.length; i++) {
            storeGene[i] = -1L;
        }
        ItemList.destroy(comName);
        if (ItemList.newItemList(comName,
                new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0)),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BaseRes.getResHeight(874, 0))}) == 0) {
            for (int i = 0; i < expedFief_geIds.length; i++) {
                ItemList.addItem(comName, 60);
            }
        }
        expedGene_mainidx = 0;
        expedGenen_choNum = 0;
        // The PC layout has no filter-button row, so the list sits directly under the header.
        // Setup continues in initNewChooseGene.
        initNewChooseGene(0, filter);
    }

	static void initExpedInfo() {
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		// The content height keeps room for one button row plus 20 pixels.
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 20 - h;
		InfoPanel.destroy(expedinfo_infopanel);
		short contentPos[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		InfoPanel.newInfoPanel(expedinfo_infopanel, contentPos);
		CommandList.destroy("expedinfo", true);
		Command.newCmd("exped_arrive", 41, 2803, 2803, "", mcmdw);
		Command.newCmd("exped_sure", 40, 2570, 2570, "", w);
		Command.newCmd("exped_return", 40, 2547, 2547, "", w);
		if (CommandList.newCmdGroup("expedinfo") == 0) {
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
			CommandList.addGroupCmd("expedinfo", "exped_sure",
					UIHandler.NewSUIMainBakPos[0], y);
			// the arrive button only appears for these expedition types
			if (expedType == 0 || expedType == 1 || expedType == 19) {
				// This button is centred: x0 + (width - wide width)/2.
				CommandList.addGroupCmd("expedinfo", "exped_arrive",
						UIHandler.NewSUIMainBakPos[0]
								+ (UIHandler.NewSUIMainBakPos[2] - mcmdw) / 2, y);
			}
			CommandList.addGroupCmd("expedinfo", "exped_return",
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, y);
		}
		expedinfo_Mainidx = 1;
	}

	static void initExpedionMsg() {
		expedinfo1 = "";
		expedinfo2 = "";
		expedinfo1 = (PointType == 0 ? SentenceExtraction
				.getSentenceByTitle(2088, "di_攻占", null)
				: SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null));
		String locName = null;
		if (PointType == 0) {
			locName = Resource_Name[PointMenuIdx];
		} else {
			locName = Thief_Name[PointMenuIdx];
		}

		// A negative coordinate means no map position is shown, only the name.
		if (expedAim_locy >= 0 && expedAim_locx >= 0) {
			expedinfo1 += locName + "(" + expedAim_locx + "," + expedAim_locy
					+ ")\n";
		} else {
			expedinfo1 += locName + "\n";
		}
		// In page status 69 the arrival time, march time and win rate lines are left out.
		if (PageMain.getStatus() != PageMain.STATUS_GAMECOPYER) {
			expedinfo1 += SentenceExtraction.getSentenceByTitle(29, "di_军队到达",
					null)
					+ ":" + UtilAPI.getDataString(expedArriveTime) + "\n";

			expedinfo1 += SentenceExtraction.getSentenceByTitle(634, "di_行军",
					null)
					+ ":" + UtilAPI.secondToClockType(expedUseTime) + "\n";
			// A win rate of -1 shows the unknown text instead of a percentage.
			if (expedWinRate == -1) {
				expedinfo1 += SentenceExtraction.getSentenceByTitle(635,
						"di_战胜几率", null)
						+ SentenceExtraction
								.getSentenceByTitle(185, "di_未知", null)
						+ "\n";
			} else {
				expedinfo1 += SentenceExtraction.getSentenceByTitle(635,
						"di_战胜几率", null)
						+ expedWinRate + "%\n";
			}
		}
		expedinfo2 += SentenceExtraction.getSentenceByTitle(636, "di_出征将领",
				null);
		// Five slots are always read, so generalTeam needs at least five entries. Ids of 0 or less
		// are empty and skipped.
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				int fief_idx = General.getIdx(0, generalTeam[i]);
				long sArmy = General.getArmys(0, fief_idx);
				expedinfo2 += General.getName(0, fief_idx) + ":";
				// A null soldier name means the general has no troops assigned.
				if (Soldier.getName(Army.getSoldierType(sArmy)) == null) {
					expedinfo2 += SentenceExtraction.getSentenceByTitle(2179,
							"di_无配兵", null)
							+ "\n";
				} else {
					expedinfo2 += Soldier.getName(Army.getSoldierType(sArmy))
							+ " " + Army.getSoldierNum(sArmy) + "\n";
				}
			}
		}
		valneRen.gameHD.comUI.CommandList.destroy("NewExpedionMsg", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionMsg") == 0) {
			String strGroup[] = { "确定", "返回" };
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionMsg" + "expedion",
					17, 2570, 2570);
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionMsg" + "return",
					17, 2547, 2547);
			short x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			int w = UIHandler.NewSUIMainBakPos[2];
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionMsg",
					"NewExpedionMsg" + "expedion", x, y);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionMsg",
					"NewExpedionMsg" + "return", x
					+ w
					- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}

	}

	public static void initExpedMainMenu() {
		SecondContPos = new short[4];
		SecondContPos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		// The content area starts below the tab label row. The top is offset by LableH + 5 and the
		// height is shortened by LableH + 10, which leaves 5-pixel margins.
		SecondContPos[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		SecondContPos[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		SecondContPos[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
		short expedMenuTabRes[][] = { { 2361, 2360 }, { 5985, 5986 } };
		LablePanel.destory("expedmenu");
		LablePanel.newLablePanel("expedmenu",
				new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
						UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
		for (int i = 0; i < expedMenuTabRes.length; i++) {
			LablePanel.addTab("expedmenu", expedMenuTabRes[i], "", false,
					(byte) 44);
		}
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		epedMenu_returnBtn = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w),
				(short) (UIHandler.NewBtnY), (short) (w), (short) h };
		expedMenu_idx = 0;
		expedMenu_labelidx = -1;

	}

	public static void initFiefAdjust() {// 封地调整
		int h = UtilAPI.getButtonHeight(22);
		int w = UtilAPI.getButtonWidth(22);
		int w2 = UtilAPI.getButtonWidth(40);
		int h2 = UtilAPI.getButtonHeight(40);
		String strCml[] = { "switchfief", "adjustgene", "return" };
		CommandList.destroy("adjust", true);
		Command.destroy();
		Command.newCmd(strCml[0], 22,
				2700, 2700, "切换封地", UtilAPI.getButtonWidth(22));
		Command.newCmd(strCml[1], 22,
				2680, 2680, "调整将领",
				UtilAPI.getButtonWidth(22));
		Command.newCmd(strCml[2], 40,
				2547, 2547, "", w2);
		if (CommandList.newCmdGroup("adjust") == 0) {
			int y = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] / 2;
			// The two buttons split the lower half of the panel into three equal gaps. Half height
			// 150 and button height 40 give span (150-80)/3 = 23, so the buttons start at y+23 and
			// y+86.
			int span = (UIHandler.NewSUIMainBakPos[5] / 2 - h * 2) / 3;
			// Centred on the screen width read at class load, not on the panel.
			CommandList.addGroupCmd("adjust", strCml[0],
					(SCREEN_W - w) / 2, y + span);
			CommandList.addGroupCmd("adjust", strCml[1],
					(SCREEN_W - w) / 2, y + span * 2 + h);
			CommandList.addGroupCmd("adjust", strCml[2],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w2, UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 15 - h2);
		}
	}

	static void initFilter() {
		valneRen.gameHD.comUI.CommandList.destroy("PointFilterCmd", true);
		short x = UIHandler.NewSUIMainBakPos[0];
		int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
				- valneRen.gameHD.UtilAPI.getButtonHeight(17);
		short w = UIHandler.NewSUIMainBakPos[2];
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("PointFilterCmd") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("PointFilterCmd" + "all",
					17, 10476, 10476);
			valneRen.gameHD.comUI.Command.newCmd("PointFilterCmd" + "return",
					17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterCmd",
					"PointFilterCmd" + "all", x, y);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterCmd",
					"PointFilterCmd" + "return", x + w
							- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}
		// Two columns with 20-pixel margins at both sides and between them: 20 + lvW + 20 + lvW +
		// 20 = w. Width 300 gives lvW 120 and columns at x+20 and x+160.
		int lvW = (w - 60) / 2;
		// The ten buttons fill five rows, and 120 pixels are kept for the 20-pixel gaps and
		// margins.
		int lvH = (UIHandler.NewSUIMainBakPos[5] - 120) / 5;
		valneRen.gameHD.comUI.CommandList.destroy("PointFilterTenLvCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("PointFilterTenLvCmd") == 0) {
			int lvX = x + 20;
			int lvY = UIHandler.NewSUIMainBakPos[4] + 20;
			// ten level buttons laid out in two columns
			for (int i = 0; i < 10; i++) {
				valneRen.gameHD.comUI.Command.newCmd("PointFilterTenLvCmd" + i, lvW, lvH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterTenLvCmd",
						"PointFilterTenLvCmd" + i, lvX, lvY);
				// Each odd index closes a row, so the next button returns to the left column one
				// row lower. Even indexes step right by one column.
				if (i % 2 == 1) {
					lvY += 20 + lvH;
					lvX = x + 20;
				} else {
					lvX = 20 + lvW + lvX;
				}
			}
		}
	}

	static void initGarrison() {
		initGarrisonMainmenu();
		// The tab panel and buttons are built before the status changes to 5, so mainTabPos and
		// boxBakPos must already be set.
		status = 5;
		statusGarrison = 0;
		enemyFief_name = null;
		edge_city_Id = null;
	}

	static void initGarrisonCityInfoData(long id, String cityName, byte scale,
			byte cityTalent, byte talentVal, short x, short y, int fiefMax,
			int fiefNum, String country, String flag, String kingName,
			short kinglevel, int generalNum, int generalMax, int defend,
			int traffic) {
		// Type 1 makes initGarrisonInfo size its panel for a city: eight lines plus 10 pixels.
		GarrisonType = 1;
		CityInfo_CityID = id;
		CityInfo_CityName = cityName;
		CityInfo_Country = country;
		CityInfo_King = kingName;
		CityInfo_x = x;
		CityInfo_y = y;
		CityInfo_Scale = scale;
		CityInfo_talent = cityTalent;
		CityInfo_talentVal = talentVal;
		CityInfo_fiefMax = fiefMax;
		CityInfo_fiefNum = fiefNum;
		CityInfo_generalMax = generalMax;
		CityInfo_generalNum = generalNum;
		CityInfo_traffic = traffic;
		CityInfo_defend = defend;
		CityInfo_flag = flag;
		CityInfo_kinglevel = kinglevel;
	}

	static void initGarrisonFiefInfoData(long id, String fiefName,
			byte fiefLevel, String cityName, byte cityScale, String country,
			String flag, String kingName, short kinglevel, short x, short y,
			byte state) {
		// Type 0 makes initGarrisonInfo size its panel for a fief: five lines.
		GarrisonType = 0;
		CaptureInfo_FiefID = id;
		CaptureInfo_FiefName = fiefName;
		CaptureInfo_Level = fiefLevel;
		CaptureInfo_City = cityName;
		CaptureInfo_Country = country;
		CaptureInfo_King = kingName;
		CaptureInfo_x = x;
		CaptureInfo_y = y;
		CaptureInfo_scale = cityScale;
		CaptureInfo_flag = flag;
		CaptureInfo_Kinglevel = kinglevel;
		CaptureInfo_state = state;
	}

	static void initGarrisonInfo() {
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		Command.destroy();
		CommandList.destroy();
		Command.newCmd("garrison", 41,
				2635, 2635, "", mcmdw);
	
		Command.newCmd("garrison_return",
				40, 2547, 2547, "", w);
		if (CommandList.newCmdGroup("garrison") == 0) {
			int x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
			CommandList.addGroupCmd("garrison", "garrison", x, y);
			CommandList.addGroupCmd("garrison", "garrison_return", x
					+ UIHandler.NewSUIMainBakPos[2] - w, y);

		}
		Garrison_infoMainidx = 0;
		// Type 2 shows one 60-pixel row per ResourceInfo_GeneralName entry, so that array must be
		// set first. Types 0 and 1 show text in an info panel.
		if (GarrisonType == 2) {
			int h_header = BaseRes.getResHeight(2482, 0);
			int y = UIHandler.NewSUIMainBakPos[4] + 10 + h_header + 60;
			valneRen.game.comUI.ItemList.destroy("garrisonRes");
			if (valneRen.game.comUI.ItemList.newItemList("garrisonRes", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) y,
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - h_header - 60) }) == 0) {
				for (int i = 0; i < ResourceInfo_GeneralName.length; i++) {
					valneRen.game.comUI.ItemList.addItem("garrisonRes", 60);

				}
			}
		} else {
			InfoPanel.destroy("garrsion");
			int _h = 0;
			if (GarrisonType == 0) {
				_h = FontH * 5;
			} else if (GarrisonType == 1) {
				_h = FontH * 8 + 10;
			}
			InfoPanel.newInfoPanel("garrsion", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 5),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 10) });
	
			// BOX_W comes from initExpedInfo and is still 0 if that has not run. A GarrisonType
			// other than 0 or 1 leaves the height at 0.
			InfoPanel.setSize("garrsion", BOX_W, _h);
		}
	}

	static void initGarrisonMainmenu() {
		short x = mainTabPos[0];
		short y = mainTabPos[1];
		short w = mainTabPos[2];
		short h = mainTabPos[3];
		LablePanel.destory("garrison");
		// Tabs are added only when the panel is newly created. Tabs 0 to 4 use captureTabRes rows
		// 6, 5, 4, 2 and 3, and only tab 0 gets a text label.
		if (LablePanel.newLablePanel("garrison", new short[] { x, y, w, h })) {
			LablePanel.addTab("garrison", captureTabRes[6], "封地", false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[5], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[4], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[2], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[3], null, false,
					(byte) 43);
		}

		// The first tab is selected even when newLablePanel returns false.
		LablePanel.setSelectIdx("garrison", 0);
		int sizeX = UtilAPI.getButtonWidth(40);
		int sizeY = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		// One wide button and four normal ones share the tab width, with four equal gaps. Width
		// 400, wide 100 and normal 60 give gap (400-100-240)/4 = 15, so the slots start at 0, 115,
		// 190, 265 and 340.
		int gap = (mainTabPos[2] - mcmdw - sizeX * 4) / 4;
		y = (short) (boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI
				.getButtonHeight(40));
		garrison_buttonlist = new short[5][];
		garrison_buttonlist[0] = new short[] { mainTabPos[0], y,
				(short) mcmdw, (short) sizeY };
		// Entry 1 holds the page indicator and takes the third slot. It is centred both ways in a
		// normal button's box, so it sits between entries 2 and 3.
		garrison_buttonlist[1] = new short[] {
				(short) (mainTabPos[0] + mcmdw + gap + sizeX + gap + (sizeX - UIHandler
						.getPageDouW()) / 2),
				(short) ((sizeY - UIHandler.getPageH()) / 2 + y),
				(short) sizeX, (short) sizeY };
		garrison_buttonlist[2] = new short[] {
				(short) (mainTabPos[0] + mcmdw + gap), y, (short) sizeX,
				(short) sizeY };
		garrison_buttonlist[3] = new short[] {
				(short) (mcmdw + mainTabPos[0] + gap + (gap + sizeX) * 2), y,
				(short) sizeX, (short) sizeY };
		// This button is right-aligned to the tab edge instead of following a gap, so any rounding
		// of gap shows only just before it.
		garrison_buttonlist[4] = new short[] {
				(short) (mainTabPos[0] + mainTabPos[2] - sizeX), y,
				(short) sizeX, (short) sizeY };
		Garrison_LabelIdx = -1;
		garrison_itemlen = 0;
		initGarrisonMenuPanel();
		// This is set after initGarrisonMenuPanel, so any menu index left by that call is
		// overwritten with 0.
		Garrison_MenuIdx = 0;
	}
    
    static void initGarrisonMenuData(int garrisonType, int garrisonTeamIdx){
    	
    	garrison_type = (byte) garrisonType;
		// A value of -1 means no list is known yet. The item loop in initGarrisonMenuPanel adds
		// nothing for it, for example while a request is outstanding.
		garrison_itemlen = -1;
		
		if(garrison_type == 0){
			// When garrison_selfCity is set, type 0 leaves the count at -1 and builds no list.
			if(!garrison_selfCity){
				FiefManager.Fief_IDs = Fief.getCurFiefs();
				garrison_itemlen = Fief.getCurFiefs().length;
			}
		}else if(garrison_type == 1){
			// Enemy fief names and edge cities are cached. The server is only asked again when the
			// cache is null.
			if(enemyFief_name == null){
				pageCur = 1;
				pageMax = 1;
				String str = valneRen.data.City.getNames(Fief.getCityId(fiefIdx));
				setFiefListExport(0);
				garrison_selfCity = true;
				// The request fetches page 1 of the fiefs in the current fief's city, found by
				// city name. cityfiefReqType records which request this was.
				reqCityFiefList(str, 1);
				cityfiefReqType = 1;
			}else{
				garrison_itemlen = enemyFief_name.length;
				initGarrisonMenuPanel();
			}
		}else if(garrison_type == 2){
			reqOwnMines();
			reqMinesStatus = 0;
		}else if(garrison_type == 3){
			if(edge_city_Id != null){
				garrison_itemlen = edge_city_Id.length;
				initGarrisonMenuPanel();
			}else{
				reqEdgeCitys();
			}
		}else if(garrison_type == 4){
			garrison_cityId = valneRen.data.City.getCurIds();
			garrison_itemlen = garrison_cityId.length;
		}else if(garrison_type == 5){
			reqLastGarrisonList();
		}else if(garrison_type == 6){
			reqGetFavoriteSpace();
			setFavoriteSpaceResultReturn(3);
		}
    }
    
    static void initGarrisonMenuPanel(){
		// On label 1, the count of current resource ids replaces any count set earlier.
		if(garrison_curResourceId != null && Garrison_LabelIdx == 1){
			garrison_itemlen = garrison_curResourceId.length;
		}
		
		int nameHeight = BaseRes.getResHeight(2511, 0);
		UtilAPI.getButtonHeight(8);
		
		short[] garrisonPanelPos = new short[]{
				(short)(contentTabPos[0]+5), (short)(contentTabPos[1] + nameHeight + 5), 
				(short)(contentTabPos[2]-30), (short)(contentTabPos[3]-nameHeight-10)};
		// Types 0, 3 and 4 show buttons 0 and 4, type 1 shows all of them, and other types show
		// only button 4. garrison_buttonlist must therefore hold at least five rows.
		if(garrison_type == 0 || garrison_type == 3 || garrison_type == 4){
			garrison_buttonlistTemp = new short[2][];
			garrison_buttonlistTemp[0] = garrison_buttonlist[0];
			garrison_buttonlistTemp[1] = garrison_buttonlist[4];
		}else if(garrison_type == 1){
			garrison_buttonlistTemp = garrison_buttonlist;
		}else{
			garrison_buttonlistTemp = new short[1][];
			garrison_buttonlistTemp[0] = garrison_buttonlist[4];
		}

		valneRen.game.comUI.ItemList.destroy("garrsion");
		if(
				valneRen.game.comUI.ItemList.newItemList("garrsion", garrisonPanelPos)==0){
			for(int i=0;i<garrison_itemlen;i++){
				valneRen.game.comUI.ItemList.addItem("garrsion", 60);
			}
		}
		
		if(getFiefListExport() == 0){
			valneRen.game.comUI.ItemList.setFocus("garrsion", 0);
			Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
			Garrison_MenuIdx = 0;
		}
    }
    
    static void initGarrisonResourceData(long id, String name, byte level, short locationX, short locationY,
    		String kingName, int pro, int reserve, String[] generalNames, byte[] generalTypes,
    		byte[] generalLevels, int[] soldierNums, byte[] soldierTypes, short[] generalHeads){
    	// A value of 2 marks that resource details were supplied. The arrays are kept by
    	// reference.
    	GarrisonType = 2;
    	ResourceInfo_IDs = id;
    	ResourceInfo_Name = name;
    	ResourceInfo_Level = level;
    	ResourceInfo_LocationX = locationX;
    	ResourceInfo_LocationY = locationY;
    	ResourceInfo_KingName = kingName;
    	ResourceInfo_Pro = pro;
    	ResourceInfo_Reserve = reserve;
    	ResourceInfo_GeneralName = generalNames;
    	ResourceInfo_GeneralType = generalTypes;
    	ResourceInfo_GeneralLevel = generalLevels;
    	ResourceInfo_GeneralSoldierNum = soldierNums;
    	ResourceInfo_GeneralSoldierType = soldierTypes;
    	ResourceInfo_GeneralHead = generalHeads;
    }
    
	//----------------------------------------------------------------
	//operate
	
	public static void initInputzuobiao() {
		String[] commandkeys = new String[] { "zuobiao_inputX","zuobiao_inputY","zuobiao_sure","zuobiao_return" };
		int btnwidth = UtilAPI.getButtonWidth(40);
		UtilAPI.getButtonHeight(40);
		int sh = 0;
		int he = 0;
		// Each coordinate field gets half of the panel width minus 200.
		int hi = (UIHandler.NewSUIMainBakPos[2] - 200) / 2;
		CommandList.destroy("inputzuobiaocom", true);
		Command.newCmd(commandkeys[he++], 11,
				-1, -1, "", hi);
		Command.newCmd(commandkeys[he++], 11,
				-1, -1, "", hi);
		Command.newCmd(commandkeys[he++], 40,
				2570, 2570, "", btnwidth);
		Command.newCmd(commandkeys[he++], 40,
				2547, 2547, "", btnwidth);
		int tab = BasePaint.getStringWidth("x: ");
		if (CommandList.newCmdGroup("inputzuobiaocom") == 0) {
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0] + 5 + tab + 10,
							UIHandler.NewSUIMainBakPos[4] + 10
									+ BasePaint.getFontHeight() + 5);
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0] + 10 + tab + hi + 20
									+ tab + 20,
							UIHandler.NewSUIMainBakPos[4] + 10
									+ BasePaint.getFontHeight() + 5);
			CommandList.addGroupCmd("inputzuobiaocom", commandkeys[sh++],
					UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList
					.addGroupCmd(
							"inputzuobiaocom",
							commandkeys[sh++],
							UIHandler.NewSUIMainBakPos[0]
									+ UIHandler.NewSUIMainBakPos[2] - btnwidth,
							UIHandler.NewBtnY);
		}

	}
	
	/**
	 * Opens the expedition page on fief fiefId at its main menu.
	 */
	public static void init(long fiefId) {
		setCurFief(fiefId);
		status = 10;
		initMainMenu();
	}

	public static void initMainMenu() {
		boxBakPos = UIHandler.NewUIMainBak();

		// There are 25 px margins on both sides and a 10 px gap between halves. For example, a
		// width of 560 gives (560 - 60) / 2 = 250.
		RightBlockWidth = (boxBakPos[2] - 50 - 10) / 2;
		
		mainTabPos = new short[] {
				(short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None
						- (UtilAPI.getButtonHeight(40) + 25)) };
		
		contentTabPos = new short[] { (short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };
		
		int w = UtilAPI.getButtonWidth(40);
		int w41= UtilAPI.getButtonWidth(41);
		int h = UtilAPI.getButtonHeight(40);
		returnButtonPos = new short[] {
				(short) (boxBakPos[0] + boxBakPos[2] - 25 - w),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - h),
				(short) w, (short) h };
		
		switchButtonPos = new short[]{
				(short)(boxBakPos[0]+25),
				(short) (boxBakPos[1] + UIHandler.TitleH+10 - (BaseRes.getResHeight(873, 0) - BasePaint.getFontHeight()) / 2),
				(short)(BaseRes.getResWidth(873, 0)), (short)(BaseRes.getResHeight(873, 0))
		};
		
		adjustButtonPos = new short[]{
				(short)(boxBakPos[0]+25),
				returnButtonPos[1],
				(short)(w41), (short)(h)};
				
		// This button is centred in the box, on the same row as the return button.
		expeDrenation = new short[]{
				(short)(boxBakPos[0]+(boxBakPos[2]-w41)/2),
				returnButtonPos[1],
				(short)(w41), (short)(h)}; 

		int btnH = UtilAPI.getButtonHeight(22);
		
		// The height left after the top offset, the bottom button row (h + 25) and seven buttons
		// is split into nine gaps. The first button sits two gaps down.
		int space = (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn
				- (UtilAPI.getButtonHeight(40) + 25) - btnH * 7) / 9;

		int ww = UtilAPI.getButtonWidth(22);
		mainMenuButtonPos = new short[7][4];
		for (int i = 0; i < 7; i++) {
			// Buttons are centred on the screen width, not on the box.
			mainMenuButtonPos[i][0] = (short) ((SCREEN_W - ww) / 2);
			mainMenuButtonPos[i][1] = (short) (boxBakPos[1]
					+ UIHandler.MainBak_DrawSY_OneBtn + space * 2 + (btnH + space) * i);
			mainMenuButtonPos[i][2] = (short) ww;
			mainMenuButtonPos[i][3] = (short) btnH;
		}
		
		MainMenuIdx = 1;
		
		UIHandler.initCloseButton();
		
		IsPressingSwitchBtn = false;
		isShowExpedion = false;
		
		attact_itemlist_idx = 0;
	}
	static void initNewAttack(){
		String[] editorButton = new String[]{"chuzheng", "fanhui"};
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		UtilAPI.getButtonWidth(41);
		
		valneRen.gameHD.comUI.CommandList.destroy("NewAttackInfo", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("NewAttackInfo") == 0){
			valneRen.gameHD.comUI.Command.newCmd("NewAttackInfo"+editorButton[0], 17, 2546, 2546);
			valneRen.gameHD.comUI.Command.newCmd("NewAttackInfo"+editorButton[1], 17, 2547, 2547);
			
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewAttackInfo", "NewAttackInfo"+editorButton[0], 
					boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15 - h);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewAttackInfo", "NewAttackInfo"+editorButton[1], 
					boxBakPos[0]+boxBakPos[2]-25 - w, boxBakPos[1]+boxBakPos[3]-15 - h);
		}
		
		initRight(0, -1);
		
		InfoPanel.destroy("NewAttackInfoPanelCmd");
		
		// The panel starts below the tab button row, resource 9005 and three lines of text, and
		// takes the remaining height.
		short[] c = new short[]{
				mainTabPos[0],
				(short)(mainTabPos[1]+UtilAPI.getButtonHeight(1)+20+BaseRes.getResHeight(9005, 0)+(BasePaint.getFontHeight()*3+10)),
				(short)(RightBlockWidth+5), 
				(short)(mainTabPos[3] - (BaseRes.getResHeight(9005, 0)+20+UtilAPI.getButtonHeight(1))-(BasePaint.getFontHeight()*3+10))
				};
		InfoPanel.newInfoPanel("NewAttackInfoPanelCmd", c);
		int len = 0;
		// The content height is seven font lines: four here and three added below.
		int h_1 = BasePaint.getFontHeight()*(6-2);
		len+=h_1;
		len += BasePaint.getFontHeight()*3;
		InfoPanel.setSize("NewAttackInfoPanelCmd", c[2], len);
	}
	
	static void initNewChooseGene(int idx, int param){
		String name = comName;
		ItemList.destroy(name);
		short[] c = ItemList.getPosInfo(name);
		if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
			if (c == null) {
				c = new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5
								+ BaseRes.getResHeight(874, 0) + (valneRen.gameHD.UtilAPI
								.getButtonHeight(4) + 6)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10
								- BaseRes.getResHeight(874, 0) - (valneRen.gameHD.UtilAPI
								.getButtonHeight(4) + 6)) };
			}
		} else {
			// Platform 3 starts the list directly under resource 874, without reserving the
			// getButtonHeight(4) + 6 row.
			if (c == null) {
				c = new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5
								+ BaseRes.getResHeight(874, 0)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10
								- BaseRes.getResHeight(874, 0)) };
			}
		}
		
		if(idx == 0){
			filterExpedGene(param);
			
			if(ItemList.newItemList(name, c) == 0){
				for(int i=0;i<expedFief_geIds.length ; i++){
					ItemList.addItem(name, 60);
				}
			}
			
			expedGenen_choNum = 0;
			
			// In the fief list every general starts unchosen at -1, and storeGene is as long as
			// expedFief_geIds.
			storeGene = new long[expedFief_geIds.length];
			for(int i=0;i < storeGene.length; i++){
				storeGene[i] = -1;
			}
		}else{
			expedGenen_choNum = 0;
			
			if(ItemList.newItemList(name, c) == 0) {
				long[][] generals = General.GetTeams();
				int lineSum = 0;
				for(int i=0;i<5;i++){
					// idx is a 1-based team number, with 0 meaning the filtered fief list, so team
					// idx-1 is read. Only its first five slots count, and an id of 0 or less means
					// an empty slot.
					if(generals[idx-1][i] > 0){
						lineSum++;
					}
				}
				
				storeGene = new long[lineSum];
				for(int i=0;i < storeGene.length; i++){
					storeGene[i] = -1;
				}

				// The texts are compared, not ids. bShow holds when the player's duty name equals
				// sentence 434.
				boolean bShow = SentenceExtraction.getSentenceByTitle(434, "di_游民", null).equals(Country.getDutyName(Role.getCountryDuty()));
				// bShowA needs an owner name that is non-null, non-empty and differs from sentence
				// 2274.
				boolean bShowA = (expedOwnerName != null) && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null))
						&& !expedOwnerName.equals("");
				
				for(int i=0;i<5;i++){
					long genId = generals[idx-1][i]; 
					
					if(genId <= 0){
						continue;
					}
					
					ItemList.addItem(name, 60);
					
					boolean isCanChoose = false;
					// A general needs soldiers, except when expedType is 8, enough health and
					// status 0. Otherwise he stays unchosen.
					if((Army.getSoldierNum(General.getArmys(0, General.getIdx(0,genId)))>0 || expedType == 8)
							&& General.isEnoughHealthToExpedition(genId) 
							&& General.getStatus(0, General.getIdx(0,genId)) == 0
							){
						if((expedType == 5) 
								|| (expedType == 0 && bShowA) 
								|| (expedType == 0 && bShow)){
							int typei = Army.getSoldierTypeByGeneralId(genId);
							
							int level = General.getLevel(0, General.getIdx(0,genId));
							// Troop size is train population times soldier count. Scale 0 needs at
							// least 2000, scale 1 or 2 needs 1000, and every scale needs 500. For
							// example, 2 x 600 = 1200 passes at scale 1 but fails at scale 0.
							if(level >= 15
							&& (!((CityInfo_Scale == 0) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 2000)))
							&& (!(((CityInfo_Scale == 1) || (CityInfo_Scale == 2)) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 1000)))
							&& (!(((CityInfo_Scale == 3) || (CityInfo_Scale == 4)) && (Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 500)))
							&& !(Soldier.getTrainPopulation(typei) * Army.getSoldierNumByGeneralId(genId) < 500)
							&& !(bShow && (expedType == 5))
							&& !(bShow
								&& ((typei == 0) 
								|| (typei == 1) 
								|| (typei == 2) 
								|| (typei == 3) 
								|| (typei == 4) 
								|| (typei == 6) 
								|| (typei == 10) 
								|| (typei == 13)))
							&& !(!bShow
								&& ((typei == 0) 
								|| (typei == 1) 
								|| (typei == 2) 
								|| (typei == 3) 
								|| (typei == 6) 
								|| ((typei == 5) && (expedType == 5))))
							&& !(typei == 0)
							&& !(typei == 1)
							&& !(typei == 2)
							&& !(typei == 3)
							&& !((typei == 5) && (expedType == 5))
							&& !(typei == 6)
							){
								isCanChoose = true;
							}
						}else if((Army.getSoldierTypeByGeneralId(genId) != 5
								|| ((expedType != 5) && (expedType != 4) && (expedType != 2) && (expedType != 1) && (expedType != 6) && (expedType != 7)))
								&& !General.isOwnFiefId(fiefId, genId)){
							isCanChoose = true;
						}
					}
					
					if(isCanChoose){
						// position of this general among the team's occupied slots
						int arrayIdx = 0;
						
						// Slot i is absent from the count, so arrayIdx is the compacted index into
						// storeGene. For example, with slots {0, 12, 0, 34, 56}, lineSum is 3 and
						// the general in slot 3 lands at storeGene[1].
						for(int ii = 0;ii<generals[idx-1].length;ii++){
							if(ii == i){
								break;
							}
							if(generals[idx-1][ii] > 0){
								arrayIdx++;
							}
						}
						// Slots whose general cannot be chosen keep -1, so storeGene lines up with
						// the list items added above.
						storeGene[arrayIdx] = genId;
						expedGenen_choNum++;
					}
				}
				

			}
		}
	}

	static void initNewExpediont()
	{
		String[] sugoff = new String[] { "chuzheng", "fanhui" };
		short[] phraseID1 = new short[] { 2546, 2547 };
		short[] shortcutID1 = new short[] { 2546, 2547 };

		int buttonWidth = UtilAPI.getButtonWidth(40);
		int buttonHeight = UtilAPI.getButtonHeight(40);
		UtilAPI.getButtonWidth(41);

		// The old group is destroyed first so that re-entering this screen does not stack
		// duplicate commands under the same group name.
		valneRen.gameHD.comUI.CommandList.destroy("NewExpedionCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionCmd") == 0)
		{
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionCmd" + sugoff[0], 17, shortcutID1[0], phraseID1[0]);
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionCmd" + sugoff[1], 17, shortcutID1[1], phraseID1[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionCmd", "NewExpedionCmd" + sugoff[0], boxBakPos[0] + 25, boxBakPos[1]
					+ boxBakPos[3] - 15 - buttonHeight);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionCmd", "NewExpedionCmd" + sugoff[1], boxBakPos[0]
					+ boxBakPos[2] - 25 - buttonWidth, boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight);

		}
		// Resource points become expedition type 2 and all others type 3, because initRight stores
		// this argument in expedType.
		initRight(PointType == 0 ? 2 : 3, -1);

		// init InfoPanel--提总信息区
		InfoPanel.destroy("NewExpeditionMsg");
		short[] InfoPanel_showRegion = new short[4];
		InfoPanel_showRegion[0] = (short) (mainTabPos[0] + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15);
		InfoPanel_showRegion[1] = (short) (mainTabPos[1] + UtilAPI.getButtonHeight(1) + 20
				+ BaseRes.getResHeight(9005, 0)
				+ (BasePaint.getFontHeight() * 2 + 25));
		InfoPanel_showRegion[2] = (short) (RightBlockWidth + 5 - (BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15));
		InfoPanel_showRegion[3] = (short) (mainTabPos[3]
				- (BaseRes.getResHeight(9005, 0) + 20 + UtilAPI.getButtonHeight(1))
				- (BasePaint.getFontHeight() * 2 + 25));
		InfoPanel.newInfoPanel("NewExpeditionMsg", InfoPanel_showRegion);

		// Each row is FontH + 7 px tall, so 3 generals at a 20 px font give 81 px. Point types
		// other than 0 or 1 get a single row.
		int items = PointType == 0 ? Resource_GeneralName[PointMenuIdx].length : PointType == 1 ? Thief_GeneralName[PointMenuIdx].length : 1;
		int substanceHeight = 0;
		for(int i = 0; i < items; i++){
			substanceHeight += BasePaint.getFontHeight() + 5 + 2;
		}
		InfoPanel.setSize("NewExpeditionMsg", InfoPanel_showRegion[2], substanceHeight);
	}
	
	static void initNewGeneral(int Type, int fiefIdx)
	{
		int buttonHeight_lable = UtilAPI.getButtonHeight(1) + 2;
		short[] lableRegion;
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
		{
			lableRegion = new short[]
			{ (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5),
					(short) (mainTabPos[1] + buttonHeight_lable + 4), (short) (RightBlockWidth - 30),
					(short) (mainTabPos[3] - buttonHeight_lable - 8) };
		}
		else
		{
			lableRegion = new short[]
			{ (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5),
					(short) (mainTabPos[1] + valneRen.gameHD.UtilAPI.getButtonHeight(16) + buttonHeight_lable + 4),
					(short) (RightBlockWidth - 30),
					(short) (mainTabPos[3] - valneRen.gameHD.UtilAPI.getButtonHeight(16) - buttonHeight_lable - 8) };
		}
		ItemList.destroy("NewExpedionGeneralLable");

		if (Type == 0)
		{
			//是否征召筛选
			filterExpedGene(fiefIdx);

			if (ItemList.newItemList("NewExpedionGeneralLable", lableRegion) == 0)
			{
				// The list length comes from expedFief_geIds as filled by filterExpedGene. Rows
				// are added only if the list was created, which returns 0.
				newExpedionItemNum = expedFief_geIds.length;
				for (int i = 0; i < newExpedionItemNum; i++)
				{
					ItemList.addItem("NewExpedionGeneralLable", 60);
				}
			}
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}
		}
		else
		{
			newExpedionItemNum = 0;
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}
			if (ItemList.newItemList("NewExpedionGeneralLable", lableRegion) == 0)
			{
				boolean isVagrant = SentenceExtraction.getSentenceByTitle(434, "di_游民", null)
						.equals(Country.getDutyName(Role.getCountryDuty()));
				// A null name, the "none" sentence or an empty string all count as no owner.
				boolean hasOwner = (expedOwnerName != null)
						&& (!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)))
						&& (!expedOwnerName.equals(""));
				long[][] teams = General.GetTeams();
				for (int i = 0; i < 5; i++)
				{
					// Type here is a 1-based team number, so Type 1 reads teams[0]. Each team has
					// 5 slots, and a gid of 0 or less is an empty slot.
					long gid = teams[Type - 1][i];
					if(gid > 0)
					{
						// The row count covers every occupied slot, including generals that the
						// checks below keep out of generalTeam.
						newExpedionItemNum++;
						ItemList.addItem("NewExpedionGeneralLable", 60);
						// A general qualifies only with soldiers (type 8 waives this), enough
						// health, and status 0.
						if ((Army.getSoldierNum(General.getArmys(0,
								General.getIdx(0, gid))) > 0 || expedType == 8)
								&& General.isEnoughHealthToExpedition(gid)
								&& General.getStatus(0,
										General.getIdx(0, gid)) == 0)
						{
							if (expedType == 5
									|| (expedType == 0
											&& (hasOwner || isVagrant)))
							{
								// 等级、兵力人口及兵种都满足要求才可加入
								int soldierType = Army.getSoldierTypeByGeneralId(gid);

								// Troop population is train population × soldier count, and it
								// must be at least 500 everywhere. For example, 2 × 600 = 1200
								// passes scales 1–4 but fails scale 0, which needs 2000. The
								// general must also be level 15 or higher. A vagrant cannot join
								// type 5, and each side has its own banned soldier types. No
								// general on the current fief may join.
								if (General.getLevel(0,
										General.getIdx(0, gid)) >= 15
										&& !(CityInfo_Scale == 0 && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 2000)
										&& !((CityInfo_Scale == 1 || CityInfo_Scale == 2) && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 1000)
										&& !((CityInfo_Scale == 3 || CityInfo_Scale == 4) && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 500)
										&& !(Soldier.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 500)
										&& (!isVagrant || expedType != 5)
										&& (!isVagrant
												|| (soldierType != 0 && soldierType != 1 && soldierType != 2
														&& soldierType != 3 && soldierType != 4 && soldierType != 6
														&& soldierType != 10 && soldierType != 13))
										&& (isVagrant || (soldierType != 0 && soldierType != 1 && soldierType != 2
												&& soldierType != 3 && soldierType != 6
												&& !(soldierType == 5 && expedType == 5)))
										&& !General.isOwnFiefId(fiefId, gid))
									addExpedionTeam(gid);

							}
							else
							{
								// On other expeditions, soldier type 5 is barred from types 1, 2,
								// 4, 5, 6 and 7.
								if ((Army.getSoldierTypeByGeneralId(gid) != 5 || (expedType != 5 && expedType != 4
										&& expedType != 2 && expedType != 1 && expedType != 6 && expedType != 7))
										&& !General.isOwnFiefId(fiefId, gid))
									addExpedionTeam(gid);

							}
						}
					}
				}
			}
		}
	}
	/**
	 * MainType 1 is a thief point (status 0) and 0 is a resource point (status 1). Any other value
	 * keeps the previous status and PointType but still resets the menu and flags a pending
	 * request.
	 */
	public static void initPoint(int MainType, int CityX, int CityY)
	{
		PointCityX = CityX;
		PointCityY = CityY;
		switch (MainType)
		{
		case 1:
			status = 0;
			PointType = 1;
			reqThiefList(CityX, CityY);
			break;
		case 0:
			status = 1;
			PointType = 0;
			reqResourceList(CityX, CityY);
			break;
		}
		PointStatus = 0;
		// With -1, initPointTABnearby adds no rows until a real count is stored.
		itemlength = -1;
		initPointMenu();
		isReqPoint = true;

	}
	
	static void initPointDetail()
	{
		LablePanel.destory("detail");
		
		// The header is at least 60 px, or three font lines if that is taller.
		int contentHeight = FontH * 3;
		if (contentHeight < 60)
		{
			contentHeight = 60;
		}
		
		int X = UtilAPI.ComSecondUI_X + 5;
		int Y = UtilAPI.ComSecondUI_CONTENT_Y + contentHeight + 10;
		int W = UtilAPI.ComSecondUI_W;
		int H = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - Y - 15 - 20;
		
		LablePanel.newLablePanel("detail", new short[] { (short)(X - 5), (short)Y, (short)W, (short)H });
		
		LablePanel.addTab("detail", new short[] { 6271, 6275 }, "可掉落物品");	//物品
		LablePanel.addTab("detail", new short [] { 6274, 6276 }, "驻防部队");//部队
		// The troops tab is selected by default, matching PointDetail_Mainidx = 1.
		LablePanel.setSelectIdx("detail", 1);
		
		PointDetail_buttonAttack = new int []
        {
			UtilAPI.ComSecondUI_X + 5,
			UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 5,
			GAP_X * 2 + 40,
			UtilAPI.getButtonHeight(8)
        };
		PointDetail_buttonReturn = new int []
        {
			UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - (GAP_X * 2 + 40),
			UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 5,
			GAP_X * 2 + 40,
			UtilAPI.getButtonHeight(8)
        };

		pointContentTabPOS = new short[]
		{
				(short)X,
				(short)(Y + BaseRes.getResHeight(1876, 0) + 5),
				(short)(UtilAPI.ComSecondUI_W - 10),
				(short)(UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 10 - (Y + BaseRes.getResHeight(1876, 0) + 5))
		};

		PointDetail_Mainidx = 1;
		PointDetail_Tabidx = -1;
	}
	
	static void initPointDetailTabArmy()
	{
		int contentHeight = 55;
		int itemCount = 0;
		if (PointType == 0)
		{
			itemCount = Resource_GeneralName[PointMenuIdx].length;
		}
		else if (PointType == 1)
		{
			itemCount = Thief_GeneralName[PointMenuIdx].length;
		}
		
		// Rows stay 55 px unless two font lines are taller.
		if (2 * FontH >= 55)
		{
			contentHeight = 2 * FontH;
		}
		
		valneRen.game.comUI.ItemList.destroy("army");
		if (valneRen.game.comUI.ItemList.newItemList("army", pointContentTabPOS) == 0)
		{
			for (int i = 0; i < itemCount; i++)
			{
				valneRen.game.comUI.ItemList.addItem("army", contentHeight);
			}
		}
	}
	
	static void initPointDetailTabTool()
	{
	}
	
	
	//出征
	static void initPointMenu()
	{
		initPointTABnearby();
		PointMeneLableidx = -1;
	}	
	
	static void initPointTABhurdle()
	{
		String cmdName[] = { "pointHurdle", "pointHurdlereturn" };
		short[] leftCmdID = new short[2];
		String[] leftCmdTitle = new String[2];
		String cmdTitle = "";

		// Only 1 (lossless pass) and 2 (dungeon) set button ids and titles. Any other value leaves
		// ids of 0 and null titles.
		if (PointMeneLableidx == 1)
		{
			leftCmdID = new short[]
			{ 3219, 2547 };
			leftCmdTitle = new String[]
			{ SentenceExtraction.getSentenceByTitle(1987, "di_标题无损闯关", null), SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null) };
			cmdTitle = SentenceExtraction.getSentenceByTitle(611, "di_说明出征无损", null);
		}
		else if (PointMeneLableidx == 2)
		{
			leftCmdID = new short[]
			{ 3709, 2547 };
			leftCmdTitle = new String[]
			{ SentenceExtraction.getSentenceByTitle(612, "di_进入副本", null), SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null) };
			cmdTitle = FBDrenation;
		}
		
		
				
		int FIRST_X = boxBakPos[0] + 25;
		int FIRST_Y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
		int buttonWidth_left = UtilAPI.getButtonWidth(40);
		int buttonWidth_right = UtilAPI.getButtonWidth(41);
		//出征
		CommandList.destroy("pointHurdle", true);
		CommandList.newCmdGroup("pointHurdle");
		for (int i = 0; i < leftCmdID.length; i++)
		{
			// The first button uses style 41 and its matching width. The return button uses style
			// 40.
			Command.newCmd(cmdName[i], i == 0 ? 41 : 40, leftCmdID[i], leftCmdID[i], leftCmdTitle[i], i == 0 ? buttonWidth_right : buttonWidth_left);
		}
		CommandList.addGroupCmd("pointHurdle", cmdName[0], boxBakPos[0] + 25, FIRST_Y);
		CommandList.addGroupCmd("pointHurdle", cmdName[1], boxBakPos[0] + boxBakPos[2] - 25
				- buttonWidth_left, FIRST_Y);
		
		InfoPanel.destroy("pointHurdle");
		InfoPanel.newInfoPanel("pointHurdle", new short[] { mainTabPos[0], contentTabPos[1], 
				(short)(mainTabPos[2] - 5 - RightBlockWidth), contentTabPos[3] });
		// Text wraps 30 px narrower than the panel, and 10 px of padding is added.
		int h = UtilAPI.getStringInRectHeight(cmdTitle, mainTabPos[2] - 5 - RightBlockWidth - 30);
		InfoPanel.setSize("pointHurdle", contentTabPos[2], h + 10);

		tabhurdle_mainidx = 1;
	}
	
	// 取得附近,步骤一初始化；
	static void initPointTABnearby()
	{
		short [] p1=new short[]{contentTabPos[0],(short)(mainTabPos[1] + BaseRes.getResHeight(10454, 0)+5),(short)(RightBlockWidth - 30),(short)(mainTabPos[3] - 10-BaseRes.getResHeight(10454, 0))};
		
		ItemList.destroy("point");
		if (ItemList.newItemList("point",p1 ) == 0)
		{
			for (int i = 0; i < itemlength; i++)
				ItemList.addItem("point", 60);
			
		}

		String[] cmd = new String[]
        {
			"movefind","moveup", "movedown", "moveleft", "moveright","pointreturn","NewExpeditionjiaomie","saixuan"
        };
		short[] shortcutID = new short[]
		{ 3777,2843, 2844, 2845, 2846, 2547 ,10392,10394};
		
		int FIRST_Y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
		int buttonWidth1 = UtilAPI.getButtonWidth(39);
		int buttonWidth2 = UtilAPI.getButtonWidth(40);
		int FIRST_X = boxBakPos[0] + 25;
		// The gap is the width left after 2 wide buttons, 4 narrow buttons and 50 px of margins,
		// split 5 ways. For example, (400 − 120 − 160 − 50) / 5 = 14.
		int By = (boxBakPos[2] - buttonWidth2 * 2 - buttonWidth1 * 4 - 50) / 5;
		// 出征
		CommandList.destroy("point", true);
		CommandList.newCmdGroup("point");
		for (int i = 0; i < shortcutID.length; i++)
		{
			if(i==5)
			{
				Command.newCmd(cmd[i], 40, shortcutID[i], shortcutID[i],"返回", buttonWidth2);	
				
			}
			else if(i==7){
				if(PointType !=0)
				Command.newCmd(cmd[i], 50, shortcutID[i], shortcutID[i], "筛选", buttonWidth2);
			}
			else if(i==6)
			{
				if(PointType == 0){
				// On resource points this slot becomes "occupy" with id 2632 instead of
				// "eliminate".
				Command.newCmd(cmd[i], 51, 2632, 2632, "占领", UtilAPI.getButtonWidth(51));
				}else{
					Command.newCmd(cmd[i], 51, shortcutID[i], shortcutID[i], "剿灭", UtilAPI.getButtonWidth(51));
				}
			}
			else if(i==0)
			{
				Command.newCmd(cmd[i], 40, shortcutID[i], shortcutID[i],"查找", buttonWidth2);
			}
			else
			{
				Command.newCmd(cmd[i], 39, shortcutID[i], shortcutID[i], "", buttonWidth1);
				
			}
		}
		
		for (int i = 0; i < cmd.length; i++)
		{	if(i==0)
			CommandList.addGroupCmd("point", cmd[i], FIRST_X, FIRST_Y);
			else if(i==5)
				CommandList.addGroupCmd("point", cmd[i], boxBakPos[0] + boxBakPos[2] - 25 - buttonWidth2, FIRST_Y);
			else if(i==7)
			{
				if(PointType !=0)
				CommandList.addGroupCmd("point", cmd[i], mainTabPos[0] + 5, mainTabPos[1] -(BaseRes.getResHeight(10454, 0)-UtilAPI.getButtonHeight(50))/2);	
			}
			else if(i==6)
			{
				CommandList.addGroupCmd("point", cmd[i], boxBakPos[0] + boxBakPos[2] - 35-UtilAPI.getButtonWidth(51), mainTabPos[1] +UtilAPI.getButtonHeight(51)+3+ BasePaint.getFontHeight());	
			}
			else
				CommandList.addGroupCmd("point", cmd[i], FIRST_X + buttonWidth2 + By + (i - 1) * (buttonWidth1 + By), FIRST_Y);
			
		}
		
		// Selection and detail flags are reset so a new point never shows the previous result
		// screen.
		PointMenuIdx = 0;
		PointMainMenuIdx = 1;
		isShowExpedion = false;// 是否显示出征内容详细界面
		isreqExpedionresult = false;// 是否点了征召
		isExpedionSucc = false;// 征召是否成功
		isShowFilter = false;// 是否显示筛选过滤
		initRightPanel();
	}

	public static void initRight(int Type,int fiefIdx)
	{
		
		// The PC layout always receives -1, not fiefIdx.
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
		{
			initRight_PC(Type,-1);			
		}
		else
		{
			// The layout is built lazily on first use, because the positions below read
			// mainTabPos.
			if (mainTabPos == null)
			{
				initMainMenu();
				filterExpedGene(-1);
			}

			int Linkwidth = UtilAPI.getButtonWidth(40);
			int LinkHeight = UtilAPI.getButtonHeight(40);
			valneRen.gameHD.comUI.CommandList.destroy("NewExpedionLableCmd", true);
			if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionLableCmd") == 0)
			{
				String cmd[] = new String[] { "newexpedioncmd_all", "newexpedioncmd_one", "newexpedioncmd_two",
						"newexpedioncmd_three", "newexpedioncmd_four", "newexpedioncmd_five" };
				short[] shortcutID = new short[] { 10384, 10385, 10386, 10387, 10388, 10389 };
				int weight = valneRen.gameHD.UtilAPI.getButtonWidth(24);
				int height = valneRen.gameHD.UtilAPI.getButtonHeight(24);
				// Six tab buttons get 7 equal gaps. For example, (300 − 6 × 40) / 7 = 8.
				int By = (RightBlockWidth - weight * 6) / 7;
				int TabX = mainTabPos[0] + mainTabPos[2] - RightBlockWidth + By;
				for (int i = 0; i < cmd.length; i++)
				{
					valneRen.gameHD.comUI.Command.newCmd(cmd[i], 24, shortcutID[i], shortcutID[i]);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", cmd[i], TabX, mainTabPos[1] + UtilAPI.getButtonHeight(1) + 2);
					TabX = TabX + By + weight;
				}
				valneRen.gameHD.comUI.Command.newCmd("NewExpedionLableCmd" + "piliang", 18, 10393, 10393);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", "NewExpedionLableCmd" + "piliang", boxBakPos[0]
						+ boxBakPos[2] - 25 - UtilAPI.getButtonWidth(40) - 20 - UtilAPI.getButtonWidth(41),
						boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
				
				int LinkHeight_Qiehuan = valneRen.gameHD.UtilAPI.getButtonHeight(29);
				valneRen.gameHD.comUI.Command.newCmd("NewExpedionLableCmd" + "qiehuan", 29, 2548, 2548);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", "NewExpedionLableCmd" + "qiehuan", mainTabPos[0] + mainTabPos[2] - RightBlockWidth
						+ 5,
						mainTabPos[1] + 2 + (BaseRes.getResHeight(10454, 0) - LinkHeight_Qiehuan)/2);
				
				newExpedionLableIdx = 0;
				initNewGeneral(0, fiefIdx);
			}
			// The team is cleared even when the command group already existed and no list was
			// rebuilt.
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}

			// expedType is set after the list build above, so anything read there still sees the
			// previous type.
			expedType = Type;
			setExceptionLimit(null, null);
		}		
		
		
	}

    /**
     * 创建右侧信息面板并按将领数量计算其高度
     */
    static void initRightPanel() {

        // Nothing is built while the filtered list is empty, because Fillter_realidx[PointMenuIdx]
        // would have no entry to read.
        if (itemlength > 0) {
            int realIdx = Fillter_realidx[PointMenuIdx];
            InfoPanel.destroy("ExpeditonMsgPanel");
            short[] pos = new short[4];
            int rightX = mainTabPos[0] + mainTabPos[2] - RightBlockWidth;
            // The panel starts just right of the enemy-strength label plus a 15 px gap. pos[2]
            // takes away the same amount, so pos[0] + pos[2] always equals the right edge of the
            // main tab.
            pos[0] = (short) ((BasePaint.getStringWidth(SentenceExtraction
                    .getSentenceByTitle(2595, "di_敌军兵力", null)))
                    + 15 + rightX);
            pos[1] = (short) (mainTabPos[1] + (UtilAPI.getButtonHeight(1)) + 20
                    + (BaseRes.getResHeight(9005, 0))
                    + (BasePaint.getFontHeight()*2+25));
            pos[2] = (short) (RightBlockWidth - (BasePaint
                    .getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15));
            // pos[3] subtracts exactly the offset added to pos[1], so the panel bottom lines up
            // with mainTabPos[1] + mainTabPos[3].
            pos[3] = (short) (mainTabPos[3] - (BaseRes.getResHeight(9005, 0) + 20 + (UtilAPI
                    .getButtonHeight(1))
                    + BasePaint.getFontHeight()*2+25));

            InfoPanel.newInfoPanel("ExpeditonMsgPanel", pos);
            // 计算panel高度
            int tmpSizeCount = 0;
            // Point type 0 reads the resource name table and type 1 the thief table, both indexed
            // by the filtered real index. Any other type reserves one row.
            if (PointType == 0) {
                tmpSizeCount = Resource_GeneralName[realIdx].length;
            } else if (PointType == 1) {
                tmpSizeCount = Thief_GeneralName[realIdx].length;
            } else {
                tmpSizeCount = 1;
            }
            int tmpAddHeight = 0;

            for (int i = 0; i < tmpSizeCount; i++) {
                tmpAddHeight += BasePaint.getFontHeight() + 7;
            }
            // One extra row is added after the general rows. Height is (rows + 1) * (fontH + 7),
            // so 3 names at font 20 give 4 * 27 = 108.
            tmpAddHeight += BasePaint.getFontHeight() + 7;
            InfoPanel.setSize("ExpeditonMsgPanel", pos[2], tmpAddHeight);
        }

    }

    public static void initRight_PC(int expeden, int idx) {

        // The button positions below read mainTabPos, so the main menu and filter must exist
        // before the group is laid out.
        if (mainTabPos == null) {
            initMainMenu();
            filterExpedGene(-1);
        }
        valneRen.gameHD.comUI.CommandList.destroy("NewExpedionLableCmd", true);
        int comboxWidth = UtilAPI.getButtonWidth(40);
        int comboxH = UtilAPI.getButtonHeight(40);

        // Buttons are added only when newCmdGroup returns 0 after the destroy above, so the group
        // is rebuilt from scratch on every call.
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionLableCmd") == 0) {
            String[] listinfo = new String[1];
            listinfo[0] = "newexpedioncmd_all";
            int w_more = valneRen.gameHD.UtilAPI.getButtonWidth(24);
            int h_more = valneRen.gameHD.UtilAPI.getButtonHeight(24);
            String cmdStr = "";

            valneRen.gameHD.comUI.Command.newCmd(cmdStr = "NewExpedionLableCmd" + "piliang",
                    18, 10393, 10393);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", cmdStr,
                    boxBakPos[0] + boxBakPos[2] - 25-UtilAPI.getButtonWidth(40)-20-UtilAPI.getButtonWidth(41),
                    boxBakPos[1] + boxBakPos[3] - 15
                    - UtilAPI.getButtonHeight(40));
            int buttonHeight2 = valneRen.gameHD.UtilAPI
                    .getButtonHeight(29);
            valneRen.gameHD.comUI.Command.newCmd(cmdStr = "NewExpedionLableCmd" + "qiehuan",
                    29, 2548,
                    2548);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(
                    "NewExpedionLableCmd",
                    cmdStr,
                    mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5,
                    mainTabPos[1] + 2+(BaseRes.getResHeight(10454, 0)-buttonHeight2)/2);

            newExpedionLableIdx = 0;
            initNewGeneral(0, idx);

        }
        // clear some value
        generalTeam = new long[5];
        for (int i = 0; i < generalTeam.length; i++) {
            generalTeam[i] = 0;
        }
        // expedType is set last. initNewGeneral above runs while the previous expedType is still
        // in place.
        Expedition.expedType = expeden;
        IsShowSwitchFief = false;

    }

    // init saohuang
    public static void initSaoHuangChooseGene() {
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonWidth_long = UtilAPI.getButtonWidth(41);
        comName = comsaohuangName;
        String[] cmdInfoAll = {
                "saohuang_switch",
                "saohuang_open",
                "saohuang_piliang",
                "saohuang_record",
                "saohuang_return"
        };
        cmdName = cmdInfoAll;
        // Only types 100 and 101 set these captions. Any other type keeps the strings from the
        // previous call.
        if (expedType == 100) {
            selectLeveldec = SentenceExtraction.getSentenceByTitle(2618,
                    "di_选择扫荡的黄巾等级",
                    null);
            saodangNumdec = SentenceExtraction
                    .getSentenceByTitle(2619, "di_扫荡的次数", null);
            saoInputTile = SentenceExtraction
                    .getSentenceByTitle(2620, "di_黄巾等级", null);
        } else if (expedType == 101) {
            selectLeveldec = SentenceExtraction.getSentenceByTitle(2621,
                    "di_选择闯关级别", null);
            saodangNumdec = SentenceExtraction.getSentenceByTitle(2622,
                    "di_本日自动闯关次数", null);
            saoInputTile = SentenceExtraction
                    .getSentenceByTitle(83, "di_闯关级别", null);
        }
        // The old group is destroyed before the commands are recreated. Otherwise newCmdGroup
        // would not return 0 and the buttons would keep stale positions.
        CommandList.destroy(comName, true);
        Command.newCmd(cmdInfoAll[0], 40,
                2548, 2548, "", buttonWidth);
        Command.newCmd(cmdInfoAll[1], 40,
                -1, -1, "", buttonWidth);
        Command.newCmd(cmdInfoAll[2], 41,
                3710, 3710, "批量补兵",buttonWidth_long);
        Command.newCmd(cmdInfoAll[3], 40,
                1023, 1023, "", buttonWidth);
        Command.newCmd(cmdInfoAll[4], 40,
                2547, 2547, "", buttonWidth);

        int tempSpace;
        if (CommandList.newCmdGroup(comName) == 0) {
            int tempx = UIHandler.NewSUIMainBakPos[0];
            int tempy = UIHandler.NewBtnY;

            tempSpace = (UIHandler.NewSUIMainBakPos[3] - buttonWidth * 3 - buttonWidth_long) / 3;

            BOX_W = UIHandler.NewSUIMainBakPos[2];
            CommandList.addGroupCmd(comName, cmdInfoAll[0],
                    UIHandler.NewSUIMainBakPos[0] + BOX_W - buttonWidth - 10,
                    saoHy
                            + UtilAPI.getButtonHeight(9) - 5);
            CommandList.addGroupCmd(comName, cmdInfoAll[1], tempx, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[2], tempx + buttonWidth
                    + tempSpace, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[3], tempx + buttonWidth
                    + buttonWidth_long + 2 * tempSpace, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[4], tempx + BOX_W
                    - buttonWidth, tempy);

        }
        // Input rows use whichever is taller, the font or the button, so neither gets clipped.
        real_h = (short) BaseMath.max(FontH, BH);
        saohuang_input_posinfo = new short[] {
                (short) (UtilAPI.ComSecondUI_X+5
                        + BasePaint
                                .getStringWidth(selectLeveldec)+10),
                (short) (saoHy + 25 + real_h), 50,
                (short) (UtilAPI.getButtonHeight(11)) };

        // init value
        filterExpedGene(fiefIdx);
        // One slot per fief general, with -1 marking an unselected slot. The item list below gets
        // one 60 px row for each slot.
        storeGene = new long[expedFief_geIds.length];
        for (int i = 0; i < storeGene.length; i++) {
            storeGene[i] = -1L;
        }
        expedGene_mainidx = 0;
        expedGenen_choNum = 0;

        // This is a one-shot restore. firstComeExped goes back to -1 at once, so the previous
        // general selection is reapplied only on the first entry after it was set to 0.
        if (firstComeExped == 0) {
            firstComeExped = -1;
            if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1
                    && expedGeneralIDs != null && expedGeneralIDs.length != 0) {
                for (int i = 0; i < expedGeneralIDs.length; i++) {
                    int tempidx = getShaohuangIdx(expedGeneralIDs[i]);
                    // Generals no longer found by getShaohuangIdx are skipped, so
                    // expedGenen_choNum counts only the restored ones.
                    if (tempidx >= 0) {
                        storeGene[tempidx] = expedGeneralIDs[i];
                        expedGenen_choNum++;
                    }
                }
            }
        }
        valneRen.game.comUI.ItemList.destroy(comName);
        short[] tempPos =new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 100 - 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 100)
        };
        if (valneRen.game.comUI.ItemList.newItemList(comName, tempPos) == 0) {
            for (int i = 0; i < expedFief_geIds.length; i++) {
                valneRen.game.comUI.ItemList.addItem(comName, 60);
            }
        }
        // Both the typed text and the input state are cleared, so no earlier entry carries into
        // the new screen.
        BaseInput.clearText("autoaddpower_inputtext");
        // clear input state
        BaseInput.clearState();
    }

    static void initSend() {
        // Status 4 is the send view. Its sub-step and the list selection restart at 0 on every
        // entry.
        status = 4;
        sendStatus = 0;
        FiefManager
                .initComListChoose(0, 5);
        FiefManager.ItemList_MainIDx = 0;
        UIHandler.isDrawAlph = true;

    }

    /**
     * 初始化资源信息
     */
    public static void initSource() {
        SourceStatus = 0;
        initSourceMenu();

        reqOwnMines();
        // The flag is raised only after the mine request has been queued.
        reqMinesStatus = 1;

        UIHandler.isDrawAlph = true;
    }

    /**
     * 初始化资源信息详细
     */
    public static void initSourceDetail(long choosedMineId, int idx) {
        Expedition.choosedMineId = choosedMineId;
        choosedMineIdx = idx;
        LablePanel.destory("detail");
        BOX_H = FontH * 3;
        // The header box is three font lines tall but never under 60 px. Font 16 gives 48, which
        // is raised to 60; font 24 gives 72.
        if (BOX_H < 60)
            BOX_H = 60;
        int tempx = UIHandler.NewSUIMainBakPos[0] + 5;
        int tempy = UIHandler.NewSUIMainBakPos[4] + 5 + 10;
        int buttonHeight = UtilAPI.getButtonHeight(40);
        // The tab panel begins below the header box and is shortened by the same BOX_H, so it
        // stays inside the main background.
        LablePanel.newLablePanel("detail", new short[] {
                UIHandler.NewSUIMainBakPos[0],
                (short) (UIHandler.NewSUIMainBakPos[4] + 10 + BOX_H),
                UIHandler.NewSUIMainBakPos[2],
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BOX_H) });

        LablePanel.addTab("detail", Expedition.ResourceTabs[0], null, false,
                (byte) 44);
        LablePanel.addTab("detail", Expedition.ResourceTabs[1], null, false,
                (byte) 44);
        LablePanel.addTab("detail", Expedition.ResourceTabs[2], null, false,
                (byte) 43);

        pointContentTabPOS = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + BOX_H + 10
                        + UIHandler.LableH + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 15 - BOX_H
                        - UIHandler.LableH)
        };

        valneRen.game.comUI.ItemList.destroy("osge");
        valneRen.game.comUI.ItemList.newItemList("osge", pointContentTabPOS);
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonWidth_long = UtilAPI.getButtonWidth(41);
        tempy = UIHandler.NewBtnY;
        // Three normal buttons and one long button share the width with equal gaps. Width 480,
        // buttons 80 and long 120 give (480 - 240 - 120) / 3 = 40.
        int tempSpace = (UIHandler.NewSUIMainBakPos[2] - buttonWidth * 3 - buttonWidth_long) / 3;

        tempx = UIHandler.NewSUIMainBakPos[0];
        garrison_btn = new short[] { (short) tempx, (short) tempy,
                (short) buttonWidth, (short) buttonHeight };
        quit_btn = new short[] { (short) (tempx + buttonWidth + tempSpace),
                (short) tempy, (short) buttonWidth, (short) buttonHeight };
        call_btn = new short[] {
                (short) (tempx + 2 * buttonWidth + 2 * tempSpace),
                (short) tempy, (short) buttonWidth_long, (short) buttonHeight };
        // The return button is right-aligned to the background edge instead of following the gap
        // spacing.
        return_btn = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0]
                        + UIHandler.NewSUIMainBakPos[2] - buttonWidth),
                (short) tempy, (short) buttonWidth, (short) buttonHeight };

        PointDetail_Mainidx = 1;
        PointDetail_Tabidx = -1;

        // The total is the soldiers of the player's own generals on this mine plus the soldier
        // counts of everyone else there. It is reset first because the field is static.
        MineSoldierNum = 0;
        long[] tempself = Mine.getSelfGeneralIds(choosedMineIdx);
        for (int i = 0; i < tempself.length; i++) {
            MineSoldierNum += Army.getSoldierNumByGeneralId(tempself[i]);
        }
        for (int i = 0; i < Mine.getOtherSoldierNums(choosedMineIdx).length; i++) {
            MineSoldierNum += Mine.getOtherSoldierNums(choosedMineIdx)[i];
        }
    }

    /**
     * 初始化资源信息菜单
     */
    public static void initSourceMenu() {
        RoleManager.initInfoResoPanel();
    }

    /**
     * 初始化资源信息POP
     */
    public static void initSourcePop() {
    }

    // builds the two text blocks describing the expedition
    static String[] initThreadExpedInfo() {
        String[] fresh_info = new String[2];

        expedinfo1 = "";
        expedinfo2 = "";

        // expedAimName on the first line

        String aimname = expedAimName;
        // Types 5, 6, 7 and 18 all read as garrison moves, and 16 and 8 also lack a win-rate line
        // further down.
        if (expedType == 5 || expedType == 6 || expedType == 7 || expedType == 18) {
            expedinfo1 += (SentenceExtraction.getSentenceByTitle(631,
                    "di_驻防到", null));
        } else {
            if (expedType == 17) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2860,
                        "di_夺取", null));
            } else if (expedType == 16) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2861,
                        "di_守护", null));
            } else if (expedType == 3) {
                // 消灭
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2181,
                        "di_消灭", null));
            } else if (expedType == 8) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(47,
                        "di_联网派遣到", null));
            } else if (expedType == 1) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(632,
                        "di_掠夺", null));
            } else if (expedType == 4) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(633,
                        "di_阻击", null));
            } else {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2088,
                        "di_攻占", null));
            }

        }
        // Coordinates are shown only when both are non-negative. Otherwise just the target name is
        // printed.
        if (expedAim_locy >= 0 && expedAim_locx >= 0) {
            expedinfo1 += aimname + "(" + expedAim_locx + "," + expedAim_locy
                    + ")\n";
        } else
            expedinfo1 += aimname + "\n";
        // expedArriveTime second line
        if (PageMain.getStatus() != PageMain.STATUS_GAMECOPYER) {

            expedinfo1 += (SentenceExtraction.getSentenceByTitle(29, "di_军队到达",
                    null))
                    + ":"
                    + UtilAPI.getDataString(expedArriveTime)
                    + "\n";
            // expedUseTime third line
            expedinfo1 += (SentenceExtraction
                    .getSentenceByTitle(634, "di_行军", null))
                    + ":"
                    + UtilAPI.secondToClockType(expedUseTime) + "\n";
            if (expedType != 8 && expedType != 5
                    && expedType != 6
                    && expedType != 7
                    && expedType != 18
                    && expedType != 16) {
                // fourth line win percent
                if (expedWinRate == -1) {

                    expedinfo1 += (SentenceExtraction.getSentenceByTitle(635,
                            "di_战胜几率", null))
                            + (SentenceExtraction.getSentenceByTitle(185,
                                    "di_未知", null)) + "\n";
                } else {
                    expedinfo1 += (SentenceExtraction.getSentenceByTitle(635,
                            "di_战胜几率", null)) + expedWinRate + "%\n";
                }
            }
        }

        expedinfo2 += (SentenceExtraction.getSentenceByTitle(636, "di_出征将领",
                null));
        for (int i = 0; i < expedGeneralIDs.length; i++) {
            int geIndex = General.getIdx(0, expedGeneralIDs[i]);
            long armyID = General.getArmys(0, geIndex);
            expedinfo2 += (General.getName(0, geIndex) + ":");
            // A general whose army has no soldier type name gets the no-soldier text instead of a
            // type and count.
            if (Soldier.getName(Army.getSoldierType(armyID)) == null) {
                expedinfo2 += (SentenceExtraction.getSentenceByTitle(2179,
                        "di_无配兵", null))
                        + "\n";
            } else {
                expedinfo2 += Soldier.getName(Army
                        .getSoldierType(armyID))
                        + " "
                        + Army.getSoldierNum(armyID) + "\n";
            }
        }
        // The info panel is sized to the wrapped height of both blocks at the same width,
        // NewSUIMainBakPos[2] - 30, that it is given below.
        int tempheight = UtilAPI.getStringInRectHeight(expedinfo1 + expedinfo2,
                UIHandler.NewSUIMainBakPos[2] - 30);

        InfoPanel.setSize(expedinfo_infopanel, UIHandler.NewSUIMainBakPos[2]
                - 30, tempheight);

        // The two blocks are both returned and kept in expedinfo1 and expedinfo2.
        fresh_info[0] = expedinfo1;
        fresh_info[1] = expedinfo2;
        return fresh_info;
    }

    // counts the fief's generals able to set out, or a negative reason code
    public static int isFiefCanExp(long fid, int idx) {
        int fief_expedgene_num = 0;
        // check fief live
        if (Fief.getIdx(fid) < 0) {
            fief_expedgene_num = -100;
        } else {
            long[] tempgeneralIDs = General.getFiefGenerals(fid,
                    0);
            if (tempgeneralIDs.length != 0) {
                int freeGeneNum = 0;
                int armyLack = 0;
                int healthLack = 0;// 体力不足
                int geneOther = 0;// 已被占用

                for (int i = 0; i < tempgeneralIDs.length; i++) {

                    int tempgeneralstate = General.getStatus(
                            0,
                            General.getIdx(0, tempgeneralIDs[i]));
                    if (tempgeneralstate == 0) {
                        if (General.isEnoughHealthToExpedition(tempgeneralIDs[i])) {
                            // With idx 1 a healthy idle general counts as free even without
                            // soldiers. Any other idx counts him under armyLack instead.
                            if (Army.getSoldierNumByGeneralId(tempgeneralIDs[i]) <= 0
                                    && idx != 1) {
                                // lack army
                                ++armyLack;
                            } else {
                                ++freeGeneNum;
                            }

                        } else {
                            // health problems
                            ++healthLack;
                        }
                    } else {
                        ++geneOther;
                    }

                }
                // Priority when no general is free: -2 if any general is busy, then -3 if any
                // lacks soldiers, then -1 if any lacks health. A fief whose generals list is empty
                // returns 0 and never reaches this line.
                fief_expedgene_num = ((freeGeneNum > 0) ? freeGeneNum
                        : ((geneOther > 0) ? -2
                                : ((armyLack > 0) ? -3 : ((healthLack > 0) ? -1
                                        :0))));
            }
        }
        return fief_expedgene_num;
    }

    /**
     * 判断领地是否存在
     * 
     * @param id
     * @return
     */
    static boolean isFiefLive(long id) {
        long[] ids = Fief.getIds();
        boolean is_liver = false;
        for (int i = 0; i < ids.length; i++) {
            if (id == ids[i]) {
                is_liver = true;
                break;
            }
        }
        return is_liver;
    }

    public static void reqBathAddArmy(long[] geIds) {
        byte[] packets;
        String packetName = "reqBathAddArmy";
        BaseIO.openDos(packetName);
        // The count is sent as one byte, so only its low 8 bits reach the packet. The list must
        // stay under 256 ids for the count to match the longs that follow.
        BaseIO.writeByte(packetName, (byte) geIds.length);
        for (int i = 0; i < geIds.length; i++) {
            BaseIO.writeLong(packetName, geIds[i]);
        }
        // The data array is taken before closeDos, which releases the named stream.
        packets = BaseIO.dos2DataArray(packetName);
        BaseIO.closeDos(packetName);
        PacketBuffer.addSendPacket((short) 0x1229, packets);
    }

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
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(703, "di_提示请求失败", null), 1);
	
		}
	}

	public static void reqCityFiefList(String name,int value){
		BaseIO.openDos("reqCityFiefList");
		BaseIO.writeByte("reqCityFiefList", 1);
		BaseIO.writeByte("reqCityFiefList", 1);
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
					enemyFief_npc[i] = 1;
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
	/**
	 * 请求敌方国家的城邦列表
	 * @param CountryName 国家
	 * @param page 页数
	 */
	public static void reqEnemyCountryCityList(String CountryName,int page){
		BaseIO.openDos("reqEnemyCountryCityList");
		BaseIO.writeByte("reqEnemyCountryCityList", 1);
		BaseIO.writeUTF("reqEnemyCountryCityList", CountryName);
		BaseIO.writeByte("reqEnemyCountryCityList", (byte)page);
		byte[] sendData = BaseIO.dos2DataArray("reqEnemyCountryCityList");
		BaseIO.closeDos("reqEnemyCountryCityList");
		PacketBuffer.addSendPacket((short)5458, sendData);
	}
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
		BaseIO.writeByte("reqRoleFiefList", 1);
		// A non-null roleName selects lookup by name: flag 1, then the name. An empty string still
		// takes this path. Null sends flag 0 followed by CityID.
		if (roleName!=null) {
			BaseIO.writeByte("reqRoleFiefList", 1);
			BaseIO.writeUTF("reqRoleFiefList", roleName);
		}else {
			BaseIO.writeByte("reqRoleFiefList", 0);
			BaseIO.writeLong("reqRoleFiefList", CityID);
		}
		
		byte[] sendData = BaseIO.dos2DataArray("reqRoleFiefList");
		BaseIO.closeDos("reqRoleFiefList");
		PacketBuffer.addSendPacket((short)4880, sendData);
	}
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
	
	public static void reqEnemyList(){
		PacketBuffer.addSendPacket((short)5472, new byte[0]);
	}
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
				BaseIO.writeByte("reqDetectConsume", 0);
				BaseIO.writeLong("reqDetectConsume", roleId);
			}else {
				BaseIO.writeByte("reqDetectConsume", 1);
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

  /**
   * Replaces every recent_city_* array with one sized to the new count, so no entries from an
   * earlier response remain.
   */
  public static void reqLastAttCityListResult(String data) {
    // The count is a signed byte, so a list holds at most 127 entries. A wire value of 128 or more
    // reads as negative, and the array allocation then throws NegativeArraySizeException.
    byte count = BaseIO.readByte(data);
    recent_city_id = new long[count];
    recent_city_scale = new byte[count];
    recent_city_name = new String[count];
    recent_city_x = new short[count];
    recent_city_y = new short[count];
    recent_city_rate = new byte[count];
    recent_city_talenttype = new byte[count];
    recent_city_talentVal = new byte[count];
    recent_city_trafficVal = new int[count];
    recent_city_trafficMaxVal = new int[count];
    recent_city_defend = new int[count];
    recent_city_defendMax = new int[count];
    recent_city_fiefMax = new int[count];
    recent_city_fiefNum = new int[count];
    recent_city_geMax = new short[count];
    recent_city_geNum = new short[count];
    recent_city_king = new String[count];
    recent_city_kinglevel = new byte[count];
    recent_city_country = new String[count];
    recent_city_flag = new String[count];
    recent_city_detectMoney = new long[count];
    recent_city_detectTime = new long[count];
    recent_city_FamousResideRate = new byte[count];
    recent_city_FamousResideAmount = new short[count][];
    recent_city_Awards = new long[count][];
    recent_city_turret = new int[count];
    recent_city_turretMax = new int[count];

    for(int i = 0; i < count; ++i) {
      // The reads must follow the server's field order exactly, since each BaseIO call consumes
      // from the shared data stream. Turret values come after defendMax, not in declaration order.
      recent_city_id[i] = BaseIO.readLong(data);
      recent_city_scale[i] = BaseIO.readByte(data);
      recent_city_name[i] = BaseIO.readUTF(data);
      recent_city_x[i] = BaseIO.readShort(data);
      recent_city_y[i] = BaseIO.readShort(data);
      recent_city_rate[i] = BaseIO.readByte(data);
      recent_city_talenttype[i] = BaseIO.readByte(data);
      recent_city_talentVal[i] = BaseIO.readByte(data);
      recent_city_trafficVal[i] = BaseIO.readInt(data);
      recent_city_trafficMaxVal[i] = BaseIO.readInt(data);
      recent_city_defend[i] = BaseIO.readInt(data);
      recent_city_defendMax[i] = BaseIO.readInt(data);
      recent_city_turret[i] = BaseIO.readInt(data);
      recent_city_turretMax[i] = BaseIO.readInt(data);
      recent_city_fiefNum[i] = BaseIO.readInt(data);
      recent_city_fiefMax[i] = BaseIO.readInt(data);
      recent_city_geNum[i] = BaseIO.readShort(data);
      recent_city_geMax[i] = BaseIO.readShort(data);
      recent_city_king[i] = BaseIO.readUTF(data);
      recent_city_kinglevel[i] = BaseIO.readByte(data);
      recent_city_country[i] = BaseIO.readUTF(data);
      recent_city_flag[i] = BaseIO.readUTF(data);
      // These two reads take a short and a long that are not stored. They must stay so the
      // following fields line up with the stream.
      BaseIO.readShort(data);
      BaseIO.readLong(data);
      recent_city_FamousResideRate[i] = BaseIO.readByte(data);
      // Array initializers evaluate left to right, so the two bytes are stored in wire order. Each
      // byte is widened to a short, keeping its sign.
      recent_city_FamousResideAmount[i] = new short[]{(short)BaseIO.readByte(data), (short)BaseIO.readByte(data)};
      // Three award longs, read in order into a fresh array for each city.
      recent_city_Awards[i] = new long[]{BaseIO.readLong(data), BaseIO.readLong(data), BaseIO.readLong(data)};
      recent_city_detectMoney[i] = BaseIO.readLong(data);
      recent_city_detectTime[i] = BaseIO.readLong(data);
    }

    // The attack panel is refreshed only while label 1 is showing. The arrays are replaced on
    // every response regardless.
    if(Attack_Labelidx == 1) {
      attack_itemlen = recent_city_id.length;
      initAttackPanelCountry();
    }

  }

  /**
   * The request carries no body. The reply is handled by reqLastAttFiefListResult.
   */
  public static void reqLastAttFiefList() {
    PacketBuffer.addSendPacket((short)5474, new byte[0]);
  }

  public static void reqLastAttFiefListResult(String data) {
    byte count = BaseIO.readByte(data);
    recent_fiefid = new long[count];
    recent_fiefName = new String[count];
    recent_king = new String[count];
    recent_level = new byte[count];
    recent_kinglevel = new byte[count];
    recent_fiefState = new byte[count];
    recent_city = new String[count];
    recent_cityx = new short[count];
    recent_cityy = new short[count];
    recent_country = new String[count];
    recent_kingNpc = new byte[count];

    for(int i = 0; i < count; ++i) {
      recent_fiefid[i] = BaseIO.readLong(data);
      recent_fiefName[i] = BaseIO.readUTF(data);
      recent_king[i] = BaseIO.readUTF(data);
      recent_kinglevel[i] = BaseIO.readByte(data);
      recent_country[i] = BaseIO.readUTF(data);
      recent_level[i] = BaseIO.readByte(data);
      recent_fiefState[i] = BaseIO.readByte(data);
      // a state of 100 or more marks a fief held by an NPC lord
      if(recent_fiefState[i] >= 100) {
        recent_fiefState[i] -= 100;
        recent_kingNpc[i] = 1;
      }

      recent_city[i] = BaseIO.readUTF(data);
      recent_cityx[i] = BaseIO.readShort(data);
      recent_cityy[i] = BaseIO.readShort(data);
    }

    // The capture panel is refreshed only while label 2 is showing.
    if(capture_Labelidx == 2) {
      Captur_Country_itemlen = recent_fiefid.length;
      initCapturePanelCountry();
    }

  }

  /**
   * Empty-body request. The reply is parsed by reqLastGarrisonListResult.
   */
  public static void reqLastGarrisonList() {
    PacketBuffer.addSendPacket((short)5488, new byte[0]);
  }

  public static void reqLastGarrisonListResult(String data) {
    byte cityCount = BaseIO.readByte(data);
    city_Id = new long[cityCount];
    city_Scale = new byte[cityCount];
    city_Name = new String[cityCount];
    city_x = new short[cityCount];
    city_y = new short[cityCount];
    city_rate = new byte[cityCount];
    city_talenttype = new byte[cityCount];
    city_talentVal = new byte[cityCount];
    city_trafficVal = new int[cityCount];
    city_trafficMaxVal = new int[cityCount];
    city_defend = new int[cityCount];
    city_defendMax = new int[cityCount];
    city_fiefMax = new int[cityCount];
    city_fiefNum = new int[cityCount];
    city_geMax = new short[cityCount];
    city_geNum = new short[cityCount];
    city_king = new String[cityCount];
    city_kinglevel = new byte[cityCount];
    city_country = new String[cityCount];
    city_flag = new String[cityCount];
    city_turret = new int[cityCount];
    city_turretMax = new int[cityCount];

    for(int i = 0; i < cityCount; ++i) {
      city_Id[i] = BaseIO.readLong(data);
      city_Scale[i] = BaseIO.readByte(data);
      city_Name[i] = BaseIO.readUTF(data);
      city_x[i] = BaseIO.readShort(data);
      city_y[i] = BaseIO.readShort(data);
      city_rate[i] = BaseIO.readByte(data);
      city_talenttype[i] = BaseIO.readByte(data);
      city_talentVal[i] = BaseIO.readByte(data);
      city_trafficVal[i] = BaseIO.readInt(data);
      city_trafficMaxVal[i] = BaseIO.readInt(data);
      city_defend[i] = BaseIO.readInt(data);
      city_defendMax[i] = BaseIO.readInt(data);
      city_turret[i] = BaseIO.readInt(data);
      city_turretMax[i] = BaseIO.readInt(data);
      city_fiefNum[i] = BaseIO.readInt(data);
      city_fiefMax[i] = BaseIO.readInt(data);
      city_geNum[i] = BaseIO.readShort(data);
      city_geMax[i] = BaseIO.readShort(data);
      city_king[i] = BaseIO.readUTF(data);
      city_kinglevel[i] = BaseIO.readByte(data);
      city_country[i] = BaseIO.readUTF(data);
      city_flag[i] = BaseIO.readUTF(data);
      // Same unused short and long as in the recent-city record. Dropping them shifts every later
      // city, fief and resource read.
      BaseIO.readShort(data);
      BaseIO.readLong(data);
    }

    // The garrison response holds three sections in fixed order: cities, then fiefs, then
    // resources. Each section is led by its own signed byte count.
    byte fiefCount = BaseIO.readByte(data);
    fief_Id = new long[fiefCount];
    fief_Name = new String[fiefCount];
    fief_King = new String[fiefCount];
    fief_Level = new byte[fiefCount];
    fief_kingLevel = new byte[fiefCount];
    fief_kingNpc = new byte[fiefCount];
    fief_state = new byte[fiefCount];
    fief_City = new String[fiefCount];
    fief_Cityx = new short[fiefCount];
    fief_Cityy = new short[fiefCount];
    fief_Country = new String[fiefCount];

    for(int i = 0; i < fiefCount; ++i) {
      fief_Id[i] = BaseIO.readLong(data);
      fief_Name[i] = BaseIO.readUTF(data);
      fief_King[i] = BaseIO.readUTF(data);
      fief_kingLevel[i] = BaseIO.readByte(data);
      fief_Country[i] = BaseIO.readUTF(data);
      fief_Level[i] = BaseIO.readByte(data);
      fief_state[i] = BaseIO.readByte(data);
      // a state of 100 or more marks a fief held by an NPC lord
      if(fief_state[i] >= 100) {
        fief_state[i] -= 100;
        fief_kingNpc[i] = 1;
      }

      fief_City[i] = BaseIO.readUTF(data);
      fief_Cityx[i] = BaseIO.readShort(data);
      fief_Cityy[i] = BaseIO.readShort(data);
    }

    // The result fills the same Resource_* arrays as reqResourceListResult, so whichever response
    // arrives last replaces the other's data.
    byte resourceCount = BaseIO.readByte(data);
    Resource_IDs = new long[resourceCount];
    resource_Type = new byte[resourceCount];
    Resource_Name = new String[resourceCount];
    Resource_Level = new byte[resourceCount];
    Resource_LocationX = new short[resourceCount];
    Resource_LocationY = new short[resourceCount];
    Resource_KingName = new String[resourceCount];
    Resource_Country = new String[resourceCount];
    resource_reserves = new int[resourceCount];
    resource_productivity = new int[resourceCount];
    Resource_DropCoin = new int[resourceCount];
    Resource_DropFood = new int[resourceCount];
    resource_dropDec = new String[resourceCount];
    resource_dropThingType = new byte[resourceCount][];
    Resource_ToolId = new short[resourceCount][];
    Resource_ToolQuan = new byte[resourceCount][];
    Resource_GeneralName = new String[resourceCount][];
    Resource_GeneralHead = new short[resourceCount][];
    Resource_GeneralLevel = new byte[resourceCount][];
    Resource_GeneralPro = new byte[resourceCount][];
    Resource_GeneralSoldierType = new byte[resourceCount][];
    Resource_GeneralSoldierNum = new int[resourceCount][];

    for(int i = 0; i < resourceCount; ++i) {
      Resource_IDs[i] = BaseIO.readLong(data);
      resource_Type[i] = BaseIO.readByte(data);
      // The name is not on the wire. It is looked up from the type byte just read.
      Resource_Name[i] = Mine.getMineName(resource_Type[i]);
      Resource_Level[i] = BaseIO.readByte(data);
      Resource_LocationX[i] = BaseIO.readShort(data);
      Resource_LocationY[i] = BaseIO.readShort(data);
      // A flag byte of 0 means the owner name and country follow. Any other value means neither is
      // sent, and both entries stay null.
      if(BaseIO.readByte(data) == 0) {
        Resource_KingName[i] = BaseIO.readUTF(data);
        Resource_Country[i] = BaseIO.readUTF(data);
      }

      resource_reserves[i] = BaseIO.readInt(data);
      resource_productivity[i] = BaseIO.readInt(data);
      resource_dropDec[i] = BaseIO.readUTF(data);
      Resource_DropCoin[i] = BaseIO.readInt(data);
      Resource_DropFood[i] = BaseIO.readInt(data);
      byte toolCount = BaseIO.readByte(data);
      resource_dropThingType[i] = new byte[toolCount];
      Resource_ToolId[i] = new short[toolCount];
      Resource_ToolQuan[i] = new byte[toolCount];

      for(int j = 0; j < toolCount; ++j) {
        resource_dropThingType[i][j] = BaseIO.readByte(data);
        Resource_ToolId[i][j] = BaseIO.readShort(data);
        Resource_ToolQuan[i][j] = BaseIO.readByte(data);
      }

      byte generalCount = BaseIO.readByte(data);
      Resource_GeneralName[i] = new String[generalCount];
      Resource_GeneralHead[i] = new short[generalCount];
      Resource_GeneralLevel[i] = new byte[generalCount];
      Resource_GeneralPro[i] = new byte[generalCount];
      Resource_GeneralSoldierType[i] = new byte[generalCount];
      Resource_GeneralSoldierNum[i] = new int[generalCount];

      for(int j = 0; j < generalCount; ++j) {
        Resource_GeneralName[i][j] = BaseIO.readUTF(data);
        Resource_GeneralHead[i][j] = BaseIO.readShort(data);
        Resource_GeneralLevel[i][j] = BaseIO.readByte(data);
        Resource_GeneralPro[i][j] = BaseIO.readByte(data);
        Resource_GeneralSoldierType[i][j] = BaseIO.readByte(data);
        Resource_GeneralSoldierNum[i][j] = BaseIO.readInt(data);
      }
    }

    // The panel is rebuilt only while the garrison tab (index 3) is selected. Otherwise the parsed
    // data just waits in the arrays.
    if(Garrison_LabelIdx == 3) {
      // The panel has one row per city, fief and resource. For example, 2 cities, 3 fiefs and 1
      // resource give 6 rows.
      garrison_itemlen = city_Id.length + fief_Id.length + Resource_IDs.length;
      initGarrisonMenuPanel();
    }

  }

  /**
   * Empty-body request. What happens with the reply depends on reqMinesStatus at the time it
   * arrives.
   */
  static void reqOwnMines() {
    PacketBuffer.addSendPacket((short)5492, new byte[0]);
  }

  public static void reqOwnMinesResult(String data) {
    // The mine data must be loaded before getIds, which reads from what loadMine stored.
    Mine.loadMine(data);
    garrison_curResourceId = Mine.getIds();
    // reqMinesStatus picks which screen is rebuilt from the loaded mines. With any value outside 0
    // to 3, the data is loaded and nothing else happens.
    if(reqMinesStatus == 0) {
      initGarrisonMenuPanel();
    } else if(reqMinesStatus == 1) {
      initSourceMenu();
    } else if(reqMinesStatus == 2) {
      RoleManager.initInfoResoPanel();
    } else if(reqMinesStatus == 3) {
      SourceStatus = 1;
      // The detail view is set up before rows are added, and one "osge" row is added per general
      // the player has at the chosen mine. With no generals, no rows are added.
      initSourceDetail(choosedMineId, choosedMineIdx);

      for(int i = 0; i < Mine.getSelfGeneralIds(choosedMineIdx).length; ++i) {
        valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
      }
    }

  }

  /**
   * Coordinates are truncated to 16 bits, so values outside -32768 to 32767 wrap. For example,
   * 40000 is sent as -25536.
   */
  public static void reqResourceList(int x, int y) {
    BaseIO.openDos("reqResourceList");
    BaseIO.writeShort("reqResourceList", (short)x);
    BaseIO.writeShort("reqResourceList", (short)y);
    // The bytes are taken out before the stream is closed. The stream name is the key that ties
    // open, write and close together, so all four calls must use the same string.
    byte[] packet = BaseIO.dos2DataArray("reqResourceList");
    BaseIO.closeDos("reqResourceList");
    PacketBuffer.addSendPacket((short)5442, packet);
  }

  public static void reqResourceListResult(String data) {
    // Responses that arrive while PointType is not 0 are ignored entirely. The stream is not read
    // and the old arrays are kept.
    if(PointType == 0) {
      MAP_UNIT_MAX_X = BaseIO.readShort(data);
      MAP_UNIT_MAX_Y = BaseIO.readShort(data);
      byte count = BaseIO.readByte(data);
      Resource_IDs = new long[count];
      Resource_Name = new String[count];
      resource_Type = new byte[count];
      Resource_Level = new byte[count];
      Resource_LocationX = new short[count];
      Resource_LocationY = new short[count];
      Resource_KingName = new String[count];
      Resource_Country = new String[count];
      resource_reserves = new int[count];
      resource_productivity = new int[count];
      Resource_DropCoin = new int[count];
      Resource_DropFood = new int[count];
      resource_dropDec = new String[count];
      resource_dropThingType = new byte[count][];
      Resource_ToolId = new short[count][];
      Resource_ToolQuan = new byte[count][];
      Resource_GeneralName = new String[count][];
      // General heads from this response go into resource_GeneralHead. The garrison list writes
      // Resource_GeneralHead, a separate array.
      resource_GeneralHead = new short[count][];
      Resource_GeneralLevel = new byte[count][];
      Resource_GeneralPro = new byte[count][];
      Resource_GeneralSoldierType = new byte[count][];
      Resource_GeneralSoldierNum = new int[count][];

      for(int i = 0; i < count; ++i) {
        Resource_IDs[i] = BaseIO.readLong(data);
        resource_Type[i] = BaseIO.readByte(data);
        Resource_Name[i] = Mine.getMineName(resource_Type[i]);
        Resource_Level[i] = BaseIO.readByte(data);
        Resource_LocationX[i] = BaseIO.readShort(data);
        Resource_LocationY[i] = BaseIO.readShort(data);
        if(BaseIO.readByte(data) == 0) {
          Resource_KingName[i] = BaseIO.readUTF(data);
          Resource_Country[i] = BaseIO.readUTF(data);
        }

        resource_reserves[i] = BaseIO.readInt(data);
        resource_productivity[i] = BaseIO.readInt(data);
        resource_dropDec[i] = BaseIO.readUTF(data);
        Resource_DropCoin[i] = BaseIO.readInt(data);
        Resource_DropFood[i] = BaseIO.readInt(data);
        byte toolCount = BaseIO.readByte(data);
        resource_dropThingType[i] = new byte[toolCount];
        Resource_ToolId[i] = new short[toolCount];
        Resource_ToolQuan[i] = new byte[toolCount];

        for(int j = 0; j < toolCount; ++j) {
          resource_dropThingType[i][j] = BaseIO.readByte(data);
          Resource_ToolId[i][j] = BaseIO.readShort(data);
          Resource_ToolQuan[i][j] = BaseIO.readByte(data);
        }

        byte generalCount = BaseIO.readByte(data);
        Resource_GeneralName[i] = new String[generalCount];
        resource_GeneralHead[i] = new short[generalCount];
        Resource_GeneralLevel[i] = new byte[generalCount];
        Resource_GeneralPro[i] = new byte[generalCount];
        Resource_GeneralSoldierType[i] = new byte[generalCount];
        Resource_GeneralSoldierNum[i] = new int[generalCount];

        for(int j = 0; j < generalCount; ++j) {
          Resource_GeneralName[i][j] = BaseIO.readUTF(data);
          resource_GeneralHead[i][j] = BaseIO.readShort(data);
          Resource_GeneralLevel[i][j] = BaseIO.readByte(data);
          Resource_GeneralPro[i][j] = BaseIO.readByte(data);
          Resource_GeneralSoldierType[i][j] = BaseIO.readByte(data);
          Resource_GeneralSoldierNum[i][j] = BaseIO.readInt(data);
        }
      }

      // The filter starts as the identity mapping, so display row i shows resource i until a
      // filter narrows it. With count 0, both are empty.
      itemlength = count;
      Fillter_realidx = new int[count];

      for(int i = 0; i < count; ++i) {
        Fillter_realidx[i] = i;
      }

      // isReqPoint is cleared only after the menu is built from the new arrays.
      initPointMenu();
      PointMainMenuIdx = 0;
      isReqPoint = false;
    }

  }

  /**
   * Same layout as reqResourceList, two shorts x then y, sent under a different packet code.
   */
  public static void reqThiefList(int x, int y) {
    BaseIO.openDos("reqThiefList");
    BaseIO.writeShort("reqThiefList", (short)x);
    BaseIO.writeShort("reqThiefList", (short)y);
    byte[] packet = BaseIO.dos2DataArray("reqThiefList");
    BaseIO.closeDos("reqThiefList");
    PacketBuffer.addSendPacket((short)5440, packet);
  }

    public static void reqThiefListResult(String str){
        // A reply is parsed only when PointType is 1. Otherwise the stream is left unread and the
        // previous thief data and menu stay in place.
        if(Expedition.PointType == 1){
            int len;
            MAP_UNIT_MAX_X = (int) BaseIO.readShort(str);
            MAP_UNIT_MAX_Y = (int) BaseIO.readShort(str);
            len = (int) BaseIO.readByte(str);
            Thief_IDs = new long[len];
            Thief_Name = new String[len];
            thief_Icon = new short[len];
            Thief_Level = new byte[len];
            Thief_LocationX = new short[len];
            Thief_LocationY = new short[len];
            Thief_DropCoin = new int[len];
            Thief_DropFood = new int[len];
            thief_DropThingType = new byte[len][];
            Thief_ToolId = new short[len][];
            Thief_ToolQuan = new byte[len][];
            Thief_GeneralName = new String[len][];
            thief_GeneralHead = new short[len][];
            Thief_GeneralLevel = new byte[len][];
            Thief_GeneralPro = new byte[len][];
            Thief_GeneralSoldierType = new byte[len][];
            Thief_GeneralSoldierNum = new int[len][];
            thief_DropDec = new String[len];

            int toolLength, generalLength;
            // Fields are read strictly in stream order. Reordering, adding or dropping a read
            // shifts every later value, including the tool and general counts that size the inner
            // arrays.
            for (int i = 0; i < len; i++) {
                Thief_IDs[i] = BaseIO.readLong(str);
                Thief_Name[i] = BaseIO.readUTF(str);
                thief_Icon[i] = BaseIO.readShort(str);
                Thief_Level[i] = BaseIO.readByte(str);
                Thief_LocationX[i] = BaseIO.readShort(str);
                Thief_LocationY[i] = BaseIO.readShort(str);
                thief_DropDec[i] = BaseIO.readUTF(str);
                Thief_DropCoin[i] = BaseIO.readInt(str);
                Thief_DropFood[i] = BaseIO.readInt(str);

                toolLength = BaseIO.readByte(str);
                thief_DropThingType[i] = new byte[toolLength];
                Thief_ToolId[i] = new short[toolLength];
                Thief_ToolQuan[i] = new byte[toolLength];
                for (int j = 0; j < toolLength; j++) {
                    thief_DropThingType[i][j] = BaseIO.readByte(str);
                    Thief_ToolId[i][j] = BaseIO.readShort(str);
                    Thief_ToolQuan[i][j] = BaseIO.readByte(str);
                }

                generalLength = BaseIO.readByte(str);
                Thief_GeneralName[i] = new String[generalLength];
                thief_GeneralHead[i] = new short[generalLength];
                Thief_GeneralLevel[i] = new byte[generalLength];
                Thief_GeneralPro[i] = new byte[generalLength];
                Thief_GeneralSoldierType[i] = new byte[generalLength];
                Thief_GeneralSoldierNum[i] = new int[generalLength];
                for (int j = 0; j < generalLength; j++) {
                    Thief_GeneralName[i][j] = BaseIO.readUTF(str);
                    thief_GeneralHead[i][j] = BaseIO.readShort(str);
                    Thief_GeneralLevel[i][j] = BaseIO.readByte(str);
                    Thief_GeneralPro[i][j] = BaseIO.readByte(str);
                    Thief_GeneralSoldierType[i][j] = BaseIO.readByte(str);
                    Thief_GeneralSoldierNum[i][j] = BaseIO.readInt(str);
                }
            }
            // Fillter_realidx maps each visible row to its index in the thief arrays. With levels
            // {2,1,2} and FilterLv 2 it becomes {0,2} and itemlength is 2; with FilterLv 0 it is
            // the identity map over all thieves.
            if (FilterLv == 0) {
                itemlength = len;
                Fillter_realidx = new int[len];
                for (int i = 0; i < len; i++) {
                    Fillter_realidx[i] = i;
                }
            } else {
                // The first pass only counts matches, so the second pass can fill an array of
                // exactly that size.
                int len2 = 0;
                for (int i = 0; i < len; i++) {
                    if (Thief_Level[i] == FilterLv) {
                        len2++;
                    }
                }
                itemlength = len2;
                Fillter_realidx = new int[len2];
                int n = 0;
                for (int j = 0; j < len; j++) {
                    if (Thief_Level[j] == FilterLv) {
                        Fillter_realidx[n] = j;
                        n++;
                    }
                }
            }
            // The menu is rebuilt only after the filter map exists. The cursor goes back to the
            // first row, and isReqPoint is cleared so another request can be sent.
            initPointMenu();
            PointMainMenuIdx = 0;
            isReqPoint = false;
        }
    }
	
	static void resetAttMainMenuCmd(int select_idx) {
        final int w = UtilAPI.getButtonWidth(40);

        String[] att_cmdid = new String[]{"attackup", "attackdown", "attackreturn", "attackshowchang", "attackgongzhang", "attackzhecha"};

        // The old group is destroyed first so each call rebuilds the commands from scratch rather
        // than adding duplicates.
        valneRen.gameHD.comUI.CommandList.destroy("attack", true);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[0], 17, 2612, 2612);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[1], 17, 2617, 2617);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[2], 17, 2547, 2547);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[3], valneRen.gameHD.UtilAPI.getButtonWidth(2), valneRen.gameHD.UtilAPI.getButtonHeight(2));
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[4], 25, 2604, 2604);
        valneRen.gameHD.comUI.Command.newCmd(att_cmdid[5], 2, 2051, 2051);
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup("attack") == 0)//成功
        {
            // boxBakPos and mainTabPos must be set before this runs. boxBakPos[0]+[2] is used as
            // the right edge and [1]+[3] as the bottom edge, and the button row sits 15 above that
            // bottom edge.
            final int x = boxBakPos[0] + 25;
            final int y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackup", x, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackdown", x + RightBlockWidth + 5 - w, y);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackreturn", boxBakPos[0] + boxBakPos[2] - 25 - w, y);
        	final int tabY = mainTabPos[1] + UtilAPI.getButtonHeight(1);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackshowchang", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + (BaseRes.getResHeight(9005,0) + 10) + 20);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackgongzhang", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + 3);
        	valneRen.gameHD.comUI.CommandList.addGroupCmd("attack", "attackzhecha", boxBakPos[0] + boxBakPos[2] - 35 - w, tabY + (BaseRes.getResHeight(9005,0) + 10 + 25 + UtilAPI.getButtonHeight(40)));
        }
    }// end of resetAttMainMenuCmd

	static void resetCaptureMainMenuCmd(int select_idx) {
        final int w = UtilAPI.getButtonWidth(40);

        String[] att_cmdid = new String[]{"capturefief_up", "capturefief_down", "capturefief_return"};

        CommandList.destroy("capturefief", true);

        Command.newCmd(att_cmdid[0], 40, 2612, 2612, "", w);
        Command.newCmd(att_cmdid[1], 40, 2617, 2617, "", w);
        Command.newCmd(att_cmdid[2], 40, 2547, 2547, "", w);

        if (CommandList.newCmdGroup("capturefief") == 0)
        {
            final int x = boxBakPos[0] + 25;
            final int y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            // Gap m spreads four buttons of width w across the tab width. With mainTabPos[2] 400
            // and w 60, m is (400-240-10)/3 = 50, so the down button sits 220 to the right of the
            // up button.
            final int m = (mainTabPos[2] - w * 4 - 10) / 3;
            // The up and down buttons exist only on label 0; the return button is always added.
            if (capture_Labelidx == 0) {
                CommandList.addGroupCmd("capturefief", "capturefief_up", x, y);

                CommandList.addGroupCmd("capturefief", "capturefief_down", x + (m + w) * 2, y);
            }
            CommandList.addGroupCmd("capturefief", "capturefief_return", boxBakPos[0] + boxBakPos[2] - 25 - w, y);
        }
        // The selection is set even if the group was not created.
        CommandList.setSelectIdx("capturefief", select_idx);
    }// end of resetCaptureMainMenuCmd

    public static int run(){
        // While a tip is showing, no screen runs. Any result of 0 or more closes the tip.
        if (UtilAPI.isTip) //显示游戏内提示
        {
            final int idx = UtilAPI.runComTip(); // 游戏提示中的返回值
            if (idx >= 0) //Ok或者取消
            {
                UtilAPI.setIsTip(false);
            }
        } else {
            int ret;
            // The main menu's result is passed straight to the caller. Every other status returns
            // -1 from run, meaning the screen stays open, unless its runner asks to exit with 0.
            if( status == 10){
                return runMainMenu();
            } else if (status == 0) { //0
                ret = runPoint();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 1) { //1
                ret = runPoint();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 2) { //2
                ret = runCapture();
                if( ret==0){
                    status = 10;
                } else if( ret==-100 || ret==-2){
                    return 0;
                }
            } else if (status == 3) { //3
                ret = runAttack();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 4) { //4
                ret = runSend();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 5) { //5
                ret = runGarrison();
                if( ret==0){
                    status = 10;
                } else if( ret==-100){
                    return 0;
                }
            } else if (status == 12) { //12
            	ret = runFiefAdjust();
                // What -100 does depends on tempstatus: -1 closes the screen and 10 returns to the
                // main menu. Any other value leaves status 12 unchanged.
                if( ret==-100){
                	if(tempstatus == -1){
                		return 0;
                	} else if(tempstatus == 10){
	                    status = 10;
	                    initMainMenu();
                	}
                } else if( ret==0){
                    status = 15;
                    initExpFieflist(fiefFilterType);
                } else if(ret==1){
                	return ret;
                }
            } else if (status == 15) { //15
                // Here -10 reloads the current fief and a value of 0 or more is a fief id to
                // switch to. A value of -100 or less reinitialises GeneralManager.
                long listResult = runExpFieflist();
                if( listResult==-10){
                    //刷新下数据
                    init(fiefId);
                } else if( listResult>=0){
                    init(listResult);
                    FiefManager.setCurFiefId(listResult);
                } else if( listResult<=-100){
                	GeneralManager.init();
                }
            } else if (status == 16) { //16
                if( UIHandler.runIllu()==0){
                    status = 10;
                }
            } else if (status == 17) { //17
                if( Treasure.run()==0){
                    status = 10;
                }
            }
        }
        return -1;
    }// end of run

    static int runArmyAdjust(){
    	int i;
        //机动调整
        int jumpKey = 3;

        // Key code 2 on command row entry 1 returns 1 to the caller before any list handling runs.
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 && CommandList.getSelectIdx("adjust")==1
            && ( BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2) ) ){
            return 1;
        }
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 && CommandList.getSelectIdx("adjust")==0
            && ( BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1) ) ){
            StrategeAdjust_Mainidx = 0;
            BaseInput.clearState();
        }

        // Key code 131072 always puts focus on the command row at entry 0, whatever widget had it.
        if( BaseInput.isSingleKeyPressed(131072) ){
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("adjust", 0);
            BaseInput.clearState();
        }

        int selCmd = 2;
        // The widget that has focus is run with 3 and the other with 2.
        if( expedMenu_idx==0 && StrategeAdjust_Mainidx==1 ) selCmd = jumpKey;
        String cmdStr = CommandList.run("adjust", selCmd );
        
        if( cmdStr.endsWith( "2" )){    //选择某个武将
            choosedArmyAdjust();
        } else if( cmdStr.endsWith("1") ){    //选择切页按钮
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 1;
            return 0;
        }

        // The list rows are rebuilt only when the expedition's general count changes, which keeps
        // rows in step with expedGeneralIDs. expedGeneralIDs must already be non-null here.
        if( expedGeneralIDs.length != ArmyAction.getExpeditionGeneralIds( ArmyAction.getExpeditionIdx(expedArmyId) ).length ){
            expedGeneralIDs = ArmyAction.getExpeditionGeneralIds( ArmyAction.getExpeditionIdx(expedArmyId) );
            // Each row is three font heights tall but never under 60. FontH 16 gives 48, raised to
            // 60; FontH 24 gives 72.
            int min_height = FontH * 3;
            if( min_height < 60 ){
                min_height = 60;
            }
            valneRen.game.comUI.ItemList.delAllItem("adjust");
            for( i=0; i<expedGeneralIDs.length; i++ ){
                valneRen.game.comUI.ItemList.addItem("adjust", min_height);
            }
        }


        selCmd = 2;
        if( expedMenu_idx == 0 && StrategeAdjust_Mainidx == 0 ){
            selCmd = jumpKey;
        }
        int itemRet = valneRen.game.comUI.ItemList.runItemList("adjust", selCmd);
        // If the list has no rows while it holds focus, focus moves to the command row. A result
        // of 10000 or more picks the selected general, -100 or less leaves the screen, and a
        // result equal to the row count also hands focus to the command row.
        if( StrategeAdjust_Mainidx==0 &&  valneRen.game.comUI.ItemList.getItemNum("adjust")<=0 &&
        		expedMenu_idx == 0 ){
            StrategeAdjust_Mainidx = 1;
        } else if( itemRet >= 10000 ){
            choosedArmyAdjust();
            return 0;
        } else if( itemRet <= -100 ){
            expedMenu_idx = 0;
            StrategeAdjust_Mainidx = 0;
            return 0;
        } else if( itemRet==valneRen.game.comUI.ItemList.getItemNum("adjust") ){
            StrategeAdjust_Mainidx = 1;
        }
        return -1;
    }// end of runArmyAdjust

    static void runArmyCallOneback(){
        int idx = UtilAPI.runComTip();
        // Result 0 sends the recall and 1 cancels; both go back to ExpedStatus 11. Any other
        // result keeps the tip open.
        if( idx==0 ){
            // Type 0 recalls the single general CallGeneralId. Type 1 in runArmyCallback recalls
            // the whole army by expedArmyId.
            forceRecallType = 0;
            forceRecall( forceRecallType, new long[]{CallGeneralId} );
            UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 19, "di_单兵召回", null ) );
            ExpedStatus = 11;
        } else if( idx==1){
            ExpedStatus = 11;
        }
    }// end of runArmyCallOneback

    static void runArmyCallback(){
        int idx = UtilAPI.runComTip();
        if( idx==0 ){
            forceRecallType = 1;
            forceRecall( forceRecallType, new long[]{expedArmyId} );
            UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 34, "di_联网提示召回", null ) );
            ExpedStatus = 11;
            initExpedMainMenu();
        } else if( idx==1){
            ExpedStatus = 11;
        }
    }// end of runArmyCallback
    
	public static void runArmyPop() {
		byte StrategyType = 1;
		byte StrategyType1 = 0;
		String str = UIHandler.runStrComPop();
		// A trailing "2" marks a picked entry; it is stripped to get the command id.
		if (str.endsWith("2")) // 选择某项
		{
			str = str.substring(0, str.length() - 1);
			if (str.equals("solecallback")) //单兵召回
			{
				ExpedStatus = 7;
				initArmyCallOneback(expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]);
			} else if (str.equals("adjust")) {
				initArmyPop(2);
			} else if (str.equals("choosetarget")) {
				// 不处理
			} else if (str.equals("zuiyou")) {
				// With armyPopType 3 the strategy applies to the whole army (type 1, expedArmyId).
				// Otherwise it applies to the general selected in the "adjust" list (type 0). The
				// last argument is 0, 1 or 2 for the three options.
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 0);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("zuiqiang")) {
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 1);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("jiaomie")) {
				changeStrategy(armyPopType==3 ? StrategyType : StrategyType1, (armyPopType==3 ? expedArmyId : expedGeneralIDs[valneRen.game.comUI.ItemList.getSelectIdx("adjust")]), 2);
				ExpedStatus = 11;
				UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle( 62, "di_按钮调整战略", (java.lang.String[][])null ) );
			} else if (str.equals("straillu")) {
				ExpedStatus = 14;
				CountryPanel.showIllustration(SentenceExtraction.getSentenceByTitle(36, "di_说明攻击方式", (java.lang.String[][])null));
			} else if (str.equals("armypopreturn")) {
				ExpedStatus = 11;
			}
		}
	}// end of runArmyPop

	static int runArmydetail(){
		int doReturn = 1;
		// Input is handled only while exped_status is below 3; otherwise this returns 1 without
		// reading input. Inside that range it returns -1 unless the detail action fires and
		// returns 0.
		if( exped_status < 3 ){
			doReturn = -1;
			// armydetail_operBtn holds x, y, width and height. A pointer hit there moves focus to
			// the button and selects it.
			if( BaseInput.isPointerAction(1, armydetail_operBtn[0], armydetail_operBtn[1], armydetail_operBtn[2], armydetail_operBtn[3]) ){
				expedMenu_idx = 0;
				UtilAPI.initButtonSelect( armydetail_operBtn[0], armydetail_operBtn[1], armydetail_operBtn[2], armydetail_operBtn[3] );
			} else if( BaseInput.isSingleKeyPressed(131072) ){
                expedMenu_idx = 0;
                BaseInput.clearState();
                UtilAPI.initButtonSelect();
            } else if( expedMenu_idx == 0 ){
				if( BaseInput.isSingleKeyPressed(2) ){
					expedMenu_idx = 1;
					BaseInput.clearState();
				} else if( BaseInput.isSingleKeyPressed( 65536 ) ){
					BaseInput.clearState();
					choosedArmyDetail();
					doReturn = 0;
				}
			}
		}
		return doReturn;
	}// end of runArmydetail
	/**
	 * Status 0 is the main menu, 2 is city details, 4 is the expedition, 8 is the detect cost
	 * confirmation and 10 is the shared panel.
	 */
	static int runAttack() {
		// While a tip is shown, nothing else runs, and the tip is closed once it returns a result.
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
			return -1;
		}
		if (attackStatus == 0) {			
			return runAttackMainMenu();// 攻打/出征城池主菜单
		} else if (attackStatus == 2) {// 查看一个城池详细信息
			int re = runAttackInfo();
			if (re == -100) {
				attackStatus = 0;
				valneRen.gameHD.comUI.CommandList.destroy("attackinfo", true);
			} else if (re == 0) {
				// Leaving details for an expedition uses the city shown in the details, not the
				// list row.
				initExped(GetExpeditonIds(), 0, CityInfo_CityID, CityInfo_CityName, CityInfo_King);
				attackStatus = 4;// expedition
			} else if (re == 1) {
				attackStatus = 8;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
						"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", null));
				reqDetectConsume(fiefId, 0, CityInfo_CityID, CityInfo_CityName);// 请求侦查城池信息
			} else if (re == 2) {// 收藏城池
				if (att_city_isFight != null && att_city_isFight[attact_itemlist_idx]) {
					ArmyActionManage.enterFight(CityInfo_CityID, 3);
				} else {
					CityManager.setExport(3);
					ReqAddFavoriteSpace(1, CityInfo_CityID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168,
							"di_\u6536\u85cf\u57ce\u6c60", null));
				}
			}
		} else if (attackStatus == 4) {// 联网出征
			int re = runExped();
			if (re == 0 || re == -100) {
				attackStatus = 0;
				initAttackMainMenu();
			} else if (re == -100) {
				return -100;
			}
		}else if(attackStatus == 8){
			int state = UtilAPI.runComTip();
			// Both answers return to the details view; only OK sends the detect request.
			if (state == 1) {//cancle
				attackStatus = 2;
			} else if (state == 0) {// ok
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", null));
				attackStatus = 2;
				reqDetect(fiefId, 0, CityInfo_CityID);
			}
		}else if(attackStatus == 10){
			int re = RoleManager.runComPanel();
			if (re == 0) {
				attackStatus = 2;
			}else if (re == 1) {//联网
				ReqAddFavoriteSpace(1, CityInfo_CityID, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(241,
						"di_\u8054\u7f51\u53d6\u6d88\u6536\u85cf", null));
			}
		}
		return -1;
	}
	
	/**
	 * Returns -100 to close, 0 to start an expedition, 1 to detect, 2 to add to favourites, and -1
	 * to stay.
	 */
	static int runAttackInfo(){//查看一个城池详细信息
		int result = -100;
		// While the attack message is open, it takes all input for this view.
		if (isAttackSucc) {
			runAttackMsg();
			result = -1;
		}else if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			isreqattackinforesult = false;
			isAttackSucc = false;
			result = -100;
		}else if (runRight() == 0) {
			result = -1;
		}else{
			int ret = valneRen.gameHD.comUI.CommandList.run("attackinfo");
			if (ret == 0) {// expedition
				// An expedition needs at least one general selected; otherwise a tip is shown and
				// the view stays open.
				if (GetExpeditonNum() <= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,
							"di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
					result = -1;
				} else {
					result = 0;
				}
			} else if (ret == 1) {// detect
				result = 1;
			} else if (ret == 2) {// collection
				result = 2;
			} else if (ret == 3) {// return
				valneRen.gameHD.comUI.CommandList.destroy("attackinfo", true);
				result = -100;
			} else {
				InfoPanel.run("attackinfo", 3);
				result = -1;
			}
		}
		return result;
	}
	
	/**
	 * Returns 0 once the menu has been left through the close button or the return command, and -1
	 * while it stays open.
	 */
	static int runAttackMainMenu(){
		int result = 0;
		if (IsShowAttackInfo) {			
			result = runNewAttack();
		}else if (IsShowReqDetectMsg) {
			int state = UtilAPI.runComTip();
			long cityid=0;
			if (state == 0) {// ok
				if (attackchoosetype == 0) {
					cityid = att_city_id[attact_itemlist_idx];
				}else if(attackchoosetype == 1){
					cityid = recent_city_id[attact_itemlist_idx];
				}else if(attackchoosetype == 2){
					cityid = collect_city_id[attact_itemlist_idx];
				}
				reqDetect(fiefId, 0, cityid);// 请求侦查城池信息
				IsShowReqDetectMsg = false;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", null));
			} else if (state == 1) {// 取消
				UtilAPI.setIsTip(false);
				IsShowReqDetectMsg = false;
			}
			result = -1;
		}else {					
			// The tab index before this frame is kept so a tab change can be detected.
			int capture_labelidx=Attack_Labelidx;
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
				result = 0;
			} else {
				LablePanel.run("attack", 3);
				Attack_Labelidx = (byte)LablePanel.getSelectIdx("attack");
				if (capture_labelidx != Attack_Labelidx) {
					// Tabs 0 to 2 load city lists 0 to 2, starting from page 1.
					if (Attack_Labelidx == 0) {
						initAttackDataCity(0, 1);
						initAttackPanelCountry();
					} else if (Attack_Labelidx == 1) {
						initAttackDataCity(1, 1);
						initAttackPanelCountry();
					} else if (Attack_Labelidx == 2) {
						initAttackDataCity(2, 1);
						initAttackPanelCountry();
					}
				} else {
					runAttackPanelCountry();
				}
				String[] name = { "attackup", "attackdown", "attackreturn", "attackshowchang", "attackgongzhang",
						"attackzhecha" };
				final int action = valneRen.gameHD.comUI.CommandList.run("attack");
				if (action == 0) {
					if (attack_itemlen > 0) {
						// att_city_pageInfo[1] is the current page and [0] the page count; only
						// list type 0 pages.
						if (attackchoosetype == 0) {
							if (att_city_pageInfo[1] > 1 && attack_itemlen >= 0) {
								initAttackDataCity(0, att_city_pageInfo[1] - 1);
								initAttackPanelCountry();
							}
						}else if(attackchoosetype == 1){

						}else if(attackchoosetype == 2){

						}
					}
				} else if (action == 1) {
					if (attack_itemlen > 0) {
						if (attackchoosetype == 0) {
							if (att_city_pageInfo[1] < att_city_pageInfo[0] && attack_itemlen >= 0) {
								initAttackDataCity(0, att_city_pageInfo[1] + 1);
								initAttackPanelCountry();
							}
						}else if(attackchoosetype == 1){

						}else if(attackchoosetype == 2){

						}						
					}
				} else if (action == 2) {
					BaseInput.clearState();
					CommandList.destroy("attack", true);
					LablePanel.destory("attack");
					return result;
				}else if(action == 3){// 收藏城池
					if (attack_itemlen <= 0) {
						return -1;
					}
					if (attackchoosetype == 0) {
						if (att_city_isFight != null && att_city_isFight[attact_itemlist_idx]) {
							ArmyActionManage.enterFight(att_city_id[attact_itemlist_idx], 3);
						} else {
							CityManager.setExport(3);
							ReqAddFavoriteSpace(1,att_city_id[attact_itemlist_idx], 0);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168,
									"di_\u6536\u85cf\u57ce\u6c60", null));
						}
					}
				} else if (action == 4) {//攻打详细
					if (attack_itemlen <= 0) {
						return -1;
					}
					choosedAttackPanelCountry();
				}else if (action == 5) {//侦察信息
					if (attack_itemlen <= 0) {
						return -1;
					}
					long cityid=0;
					String citynm = "";
					// attackchoosetype picks which of the three city lists the selected row
					// indexes.
					if (attackchoosetype == 0) {
						cityid = att_city_id[attact_itemlist_idx];
						citynm = att_city_name[attact_itemlist_idx];
					}else if(attackchoosetype == 1){
						cityid = recent_city_id[attact_itemlist_idx];
						citynm = recent_city_name[attact_itemlist_idx];
					}else if(attackchoosetype == 2){
						cityid = collect_city_id[attact_itemlist_idx];
						citynm = collect_city_name[attact_itemlist_idx];
					}
					// The flag is set first so later frames handle the consume confirmation in the
					// branch above.
					IsShowReqDetectMsg = true;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
							"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", null));
					reqDetectConsume(fiefId, 0, cityid, citynm);// 请求侦查城池信息
				}
				return -1;
			}
		}
		return result;
	}
	
	/**
	 * Confirming sends the expedition to the selected row's city in the current list type;
	 * cancelling only closes the message.
	 */
	static int runAttackMsg(){
		int re = valneRen.gameHD.comUI.CommandList.run("NewAttackMsg");
		if (re == 0) {
			long cityid=0;
			if (attackchoosetype == 0) {
				cityid = att_city_id[attact_itemlist_idx];
			}else if(attackchoosetype == 1){
				cityid = recent_city_id[attact_itemlist_idx];
			}else if(attackchoosetype == 2){
				cityid = collect_city_id[attact_itemlist_idx];
			}			
			expedition(0, GetExpeditonIds(), cityid, (byte) 0, (byte) 0, (byte) 0, -1);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_\u8054\u7f51\u51fa\u5f81",
					null));
		}else if(re == 1){
			isAttackSucc = false; // 取消
		}
		return -1;
	}
	
	static int runAttackPanelCountry(){
		int result = -100;
		if (valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
			attact_itemlist_idx = ItemList.runItemList("attack", 3);
			// An item-list result of 10000 or more is a selection plus 10000; the offset is
			// removed and input is cleared so the same press isn't handled again.
			if (attact_itemlist_idx >= 10000)
			{
				attact_itemlist_idx -= 10000;
				BaseInput.clearState();
			} else if (attact_itemlist_idx <= -100) {
				attact_itemlist_idx = -attact_itemlist_idx - 100;
				return 0;
			} else if (attact_itemlist_idx == attack_itemlen && attack_itemlen > 0) {
				attact_itemlist_idx = attack_itemlen - 1;
				BaseInput.clearState();
				return 1;
			} else if (AttackMainmenu_idx == 0 && attack_itemlen <= 0) {
				return 1;
			}
			// -1 means focus moved above the first row and is clamped to row 0, so the three city
			// arrays are never indexed with -1.
			if (attact_itemlist_idx == -1) {
				attact_itemlist_idx = 0;
			}
			InfoPanel.run("AttackInfoPanelCmd", 3);
			result = 2;
		}
		return result;
	}
	
	/**
	 * Returns btns.length when moving down past the last button and -1 when moving up past the
	 * first. A tapped button i returns -(i + 100), e.g. button 2 gives -102. A confirm adds 100 to
	 * the current index.
	 */
	static int runButtonlist(int idx, short[][] btns){
		boolean isClick = false;
		int selectidx = UtilAPI.runButtonSelect();
		if (selectidx == 0) {
			if (BaseInput.isSingleKeyPressed(2)) {
				if (idx >= btns.length) {
					idx = btns.length;
					return idx;
				}
				idx++;
			} else if (BaseInput.isSingleKeyPressed(1)) {
				if (idx <= 0) {
					idx = -1;
					return idx;
				} else {
					idx--;
				}
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearKeyEvent();
				isClick = true;
			} else {
				for (int i = 0; i < btns.length; i++) {
					if (BaseInput.isPointerAction(1, btns[i][0], btns[i][1], btns[i][2],
							btns[i][3])) {
						UtilAPI.initButtonSelect(btns[i][0], btns[i][1], btns[i][2], btns[i][3]);
						// Adding 100 also ends the loop, so only the first button hit in a tap is
						// taken.
						i += 100;
						idx = -i;
						return idx;
					}

				}
			}
		}
		if (isClick || selectidx == 2) {
			idx += 100;
		}
		return idx;
	}
	
	static int runCapture(){
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
			return -1;
		}
		
		if (captureStatus == 0) {
			// Capture uses the same status numbers as runAttack: 0, 2, 4, 8 and 10.
			return runCaptureMainMenu();//聯網攻占
		} else if (captureStatus == 2) {// 查看城池信息
			String cmd = CityManager.runFiefInfo();
			String[] name = { "comfief_detect", "comfief_capture", "comfief_collect", "comfief_garrison",
					"comfief_return", "comfief_detecting" };
			if (cmd == null) {
				return -1;
			} else if (cmd.equals(name[0])) {// detect
				// A fief whose king flag equals 1 cannot be detected, so only a tip is shown.
				if (CityManager.Fief_kingNpc == 1) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(237,
							"di_\u63d0\u793a\u65e0\u6cd5\u4fa6\u67e5", null), 1);
				} else {
					captureStatus = 8; // 联网侦查
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,
							"di_\u8054\u7f51\u4fa6\u67e5\u4fe1\u606f", null));
					reqDetectConsume(fiefId, 1, CityManager.Fief_fiefid, CityManager.Fief_fiefname);// 请求侦查城池信息
				}
			} else if (cmd.equals(name[1])) {// capture
				if (GetExpeditonNum() <= 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,
							"di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
				} else {// 联网出征
					initExped(GetExpeditonIds(), 1, CityManager.Fief_fiefid, CityManager.Fief_fiefname);
					captureStatus = 4;// expedition
				}
			} else if (cmd.equals(name[2])) {// collection
				CityManager.setExport(2);
				ReqAddFavoriteSpace(2, CityManager.Fief_fiefid, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(238,
						"di_\u8054\u7f51\u6536\u85cf\u5c01\u5730", null));
			} else if (cmd.equals(name[3])) {// garrison
				// A garrison passes no general ids and uses expedition type 6.
				initExped(null, 6, CityManager.Fief_fiefid, CityManager.Fief_fiefname);
				captureStatus = 4;// expedition
			} else if (cmd.equals(name[4])) {
				captureStatus = 0;
				CommandList.destroy("comfief", true);
			} else if (cmd.equals(name[5])) {
				ArmyActionManage.init();
				PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
				PageMain.setTempStatus(PageMain.STATUS_WORLD);
			}
		} else if (captureStatus == 4) {
			int re = runExped();
			if (re == 0 || re == -100) {
				captureStatus = 2;
				CityManager.initFiefInfo();
			} else if (re == -100) {
				return -100;
			}
		}else if(captureStatus == 8){
			int state = UtilAPI.runComTip();
			if (state == 1) {//cancle
				captureStatus = 2;
				CityManager.initFiefInfo();
			} else if (state == 0) {// ok
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(239,
						"di_\u8054\u7f51\u8bf7\u6c42\u4fa6\u67e5", null));
				captureStatus = 2;
				reqDetect(fiefId, 1, CityManager.Fief_fiefid);
			}
		}else if(captureStatus == 10){
			int re = RoleManager.runComPanel();
			if (re == 0) {
				captureStatus = 2;
			}else if (re == 1) {//联网
				ReqAddFavoriteSpace(2, CityManager.Fief_fiefid, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(639,
						"di_\u63d0\u793a\u53d6\u6d88\u6536\u85cf1", null));
			}
		}
		return -1;
	}
	
	/**
	 * Returns -2 when closed, 0 when left through the return command, and -1 while the menu stays
	 * open.
	 */
	static int runCaptureMainMenu(){
		int result = 0;
		int state = UtilAPI.runButtonSelect();
		boolean isClick = false;
		if (state == 0) {
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				return -2;
			}
			
			int capture_labelidx = Expedition.capture_Labelidx;
			LablePanel.run("capture", 3);
			Expedition.capture_Labelidx = LablePanel.getSelectIdx("capture");
			
			// This key moves focus from the fief list to the last entry of the command list.
			if (BaseInput.isSingleKeyPressed(262144)) {
				capture_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("capturefief", CommandList.getCmdNum("capturefief")-1);
				BaseInput.clearState();
			}
			// Pressing up on the first command gives focus back to the list.
			if (CommandList.getSelectIdx("capturefief") == 0 && capture_Mainidx == 1) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					capture_Mainidx = 0;
					BaseInput.clearState();
					return -1;
				}
			}
			// A command name ending in "2" has been confirmed and one ending in "1" only has
			// focus. The suffix is cut off to get the name compared below, e.g. "capturefief_up".
			final String cmd = CommandList.run("capturefief", capture_Mainidx == 1 ? 3 : 2);
			if (cmd.endsWith("2")) {
				capture_Mainidx = 1;
				capture_CmdNm = cmd.substring(0, cmd.length() - 1);
				isClick = true;
			} else if (cmd.endsWith("1")) {
				// Past page 1 with no rows, focus is not moved to the command list.
				if (pageCur > 1 && Captur_Country_itemlen <= 0) {
					BaseInput.clearState();
				} else {
					capture_Mainidx = 1;
					capture_CmdNm = cmd.substring(0, cmd.length() - 1);
				}
				return -1;
			}
			
			// The tabs load stages 0, 3, 5 and 6, always starting from page 1.
			if (capture_labelidx != Expedition.capture_Labelidx) {
				if (Expedition.capture_Labelidx == 0) {
					setCaptureExport(0);
					initCaptureDataCountry(0, 1);// 初始化数据
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 1) {
					setCaptureExport(0);
					initCaptureDataCountry(3, 1);
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 2) {
					setCaptureExport(0);
					initCaptureDataCountry(5, 1);
					initCapturePanelCountry();
				} else if (Expedition.capture_Labelidx == 3) {
					setCaptureExport(0);
					initCaptureDataCountry(6, 1);
					initCapturePanelCountry();
				}
			}
			
			// The list only runs when the tab is unchanged, so a freshly loaded list is not run in
			// the same frame.
			if (capture_labelidx == Expedition.capture_Labelidx) {
				final int pb_idx = runCapturePanelCountry();
				if (pb_idx == 1) {
					capture_Mainidx = 1;
				} else if (pb_idx == 0) {
					capture_Mainidx = 0;
				}
			}			
		}
		// State 2 from the button selector counts as a confirm, the same as a click.
		if (isClick || (state == 2)) {
			if (capture_Mainidx == 0) {
				choosedCapturePanelCountry();
			} else if (capture_Mainidx == 1) {
				if (capture_CmdNm.equals("capturefief_up") && pageCur > 1) {					
					if (Expedition.capture_Labelidx == 0) {
						setCaptureExport(1);
						initCaptureDataCountry(CaptureChooseStage, pageCur - 1);
					} else if (Expedition.capture_Labelidx == 1) {

					} else if (Expedition.capture_Labelidx == 2) {

					} else if (Expedition.capture_Labelidx == 3) {

					}
					
				} else if (capture_CmdNm.equals("capturefief_down") && pageCur < pageMax) {					
					if (Expedition.capture_Labelidx == 0) {
						setCaptureExport(1);
						initCaptureDataCountry(CaptureChooseStage, pageCur + 1);// 初始化数据
					} else if (Expedition.capture_Labelidx == 1) {

					} else if (Expedition.capture_Labelidx == 2) {

					} else if (Expedition.capture_Labelidx == 3) {

					}
					
				} else if (capture_CmdNm.equals("capturefief_return")) {
					if (Expedition.capture_Labelidx == 0) {
						// On tab 0, stage 0 is the top level, so return leaves the menu. Any
						// deeper stage steps back one stage and reloads the saved page.
						if (CaptureChooseStage == 0) {
							BaseInput.clearKeyEvent();
							LablePanel.destory("capture");
							return result;
						}
						
						if (Captur_Country_itemlen == -1) {//查看设置类型封地没有数据时
							
						} else {//查看具体范围封地信息
							CaptureChooseStage--;
							setCaptureExport(0);
							initCaptureDataCountry(CaptureChooseStage, temp_CapturePage);
						}
					} else if (capture_Labelidx == 1) {
						if (CaptureChooseStage == 3) {
							LablePanel.destory("capture");
							return result;
						} else {
							CaptureChooseStage--;
							if (CaptureChooseStage == 3) {
								setCaptureExport(0);
								initCaptureDataCountry(3, 1);
							}
						}
					} else if (Expedition.capture_Labelidx == 2) {
						LablePanel.destory("capture");
						return result;
					} else if (Expedition.capture_Labelidx == 3) {
						LablePanel.destory("capture");
						return result;
					}
				}
			}
			
		}
		return -1;
	}

    /**
     * Runs the capture-country list for one frame. Returns 1 when focus moves to the button row, 0
     * for a list result of -100 or below, and 2 otherwise, including after a confirmed choice.
     */
    static int runCapturePanelCountry() {
        // An item count of -1 marks the list as still loading. Any count of 0 or less hands focus
        // to the button row once.
        if (Captur_Country_itemlen == -1) {
            UtilAPI.showHourGlass();
        }
        if (Captur_Country_itemlen <= 0) {
            if (capture_Mainidx == 0) {
                capture_Mainidx = 1;

                return 1;
            }
        } else {
            Capture_Country_Itemidx = ItemList.runItemList("capturecountry", 3);
            // ItemList encodes a confirmed selection as index + 10000, so 10003 means item 3 was
            // chosen.
            if (Capture_Country_Itemidx >= 10000) {
                Capture_Country_Itemidx -= 10000;
                choosedCapturePanelCountry();
                BaseInput.clearState();

                return 2;
            }

            else if (Capture_Country_Itemidx <= -100) {
                // Results of -100 or below encode the index as -(index + 100), so -103 gives item
                // 3.
                Capture_Country_Itemidx = -Capture_Country_Itemidx
                        - 100;
                capture_Mainidx = 0;

                BaseInput.clearState();

                return 0;
            }

            else if (Capture_Country_Itemidx == Captur_Country_itemlen
                    && Captur_Country_itemlen > 0) {
                // A result equal to the item count means focus moved past the last item, so the
                // index is pulled back to the last valid one.
                Capture_Country_Itemidx = Captur_Country_itemlen
                        - 1;
                return 1;
            }

            else if ((capture_Mainidx == 0 && Captur_Country_itemlen <= 0)) {

                return 1;
            }

            if (Capture_Country_Itemidx == -1
                    ) {
                // A -1 becomes 0 so the stored index is never negative.
                Capture_Country_Itemidx = 0;
                return 2;
            }

            return 2;
        }

        return 2;
    }

    /**
     * Exact-arrival panel. Buttons 0 and 1 pick the day, 2 to 4 edit hour, minute and second, 5
     * confirms and 6 goes back.
     */
    static void runExactArrive() {
        if (UIHandler.runNewSUIReturn() == 0
                ) {
            ExpedStatus = 0;
            initExpedInfo();
        }
        hour = BaseInput.getText("hour");
        minute = BaseInput.getText("minute");
        second = BaseInput.getText("second");
        // Each field longer than two characters, non-numeric, or out of range (hour 24 or more,
        // minute or second 60 or more) is reset to "0". An empty field stays empty so confirm can
        // ask for it.
        if (!hour.equals("")) {
            if (hour.length() > 2) {
                hour = "0";
            } else {
                if (BaseUtil.isDigital(hour)) {
                    if (BaseUtil.intValue(hour) >= 24) {
                        hour = "0";
                    }
                } else {
                    hour = "0";
                }
            }
        }
        if (!minute.equals("")) {
            if (minute.length() > 2) {
                minute = "0";
            } else {
                if (BaseUtil.isDigital(minute)) {
                    if (BaseUtil.intValue(minute) >= 60) {
                        minute = "0";
                    }
                } else {
                    minute = "0";
                }
            }
        }
        if (!second.equals("")) {
            if (second.length() > 2) {
                second = "0";
            } else {
                if (BaseUtil.isDigital(second)) {
                    if (BaseUtil.intValue(second) >= 60) {
                        second = "0";
                    }
                } else {
                    second = "0";
                }
            }
        }
        // On platform form 3 the focused field is drawn inline every frame. On other platforms an
        // input box opens only when the field's button is activated, below.
        if (BaseExt.getCurPatForm() == 3
                ) {
            hour = BaseInput.getText("hour", hour);
            minute = BaseInput.getText("minute", minute);
            second = BaseInput.getText("second", second);
            if (ExpelArrive_Mainidx == 2) {
                BaseInput.showText(1, "hour", SentenceExtraction.getSentenceByTitle(2118, "di_精确到达时", null), hour, 0, 0, 2, 1, false);
            } else if (ExpelArrive_Mainidx == 3) {
                BaseInput.showText(1, "minute", SentenceExtraction.getSentenceByTitle(2116, "di_精确到达分", null), minute, 0, 0, 2, 1, false);
            } else if (ExpelArrive_Mainidx == 4) {
                BaseInput.showText(1, "second", SentenceExtraction.getSentenceByTitle(2117, "di_精确到达秒", null), second, 0, 0, 2, 1, false);
            }
        }
        // These keys jump focus straight to the confirm (5) or back (6) button.
        if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            ExpelArrive_Mainidx = 5;
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            ExpelArrive_Mainidx = 6;
            BaseInput.clearState();
        }

        int temp = runButtonlist(ExpelArrive_Mainidx,
                ExpelArrive_Buttonlist
        );
        // runButtonlist returns a plain index when focus only moves, index + 100 when a button is
        // activated (103 opens the minute field), and -(index + 100) for results at or below -100.
        if (temp >= 0
                && temp < ExpelArrive_Buttonlist.length
                ) {
            ExpelArrive_Mainidx = temp;
        } else if (temp >= 100) {
            temp -= 100;
            ExpelArrive_Mainidx = temp;
            if (ExpelArrive_Mainidx == 0
                    ) {
                isToday = true;
            } else if (ExpelArrive_Mainidx == 1
                    ) {
                isToday = false;
            } else if (ExpelArrive_Mainidx == 2
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("hour", SentenceExtraction.getSentenceByTitle(2118, "di_精确到达时", null), hour, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 3
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("minute", SentenceExtraction.getSentenceByTitle(2116, "di_精确到达分", null), minute, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 4
                    ) {
                if (BaseExt.getCurPatForm() != 3
                        ) {
                    BaseInput.showText("second", SentenceExtraction.getSentenceByTitle(2117, "di_精确到达秒", null), second, 0, 0, 2, 1, false);
                }
            } else if (ExpelArrive_Mainidx == 5
                    ) {
                // Only the first problem is reported: hour, then minute, then second, with empty
                // fields checked before non-numeric ones.
                if (hour.equals("") || minute.equals("")
                        || second.equals("") || !BaseUtil.isDigital(hour)
                        || !BaseUtil.isDigital(minute)
                        || !BaseUtil.isDigital(second)) {
                    String text = "";
                    if (hour.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2148, "di_输时", null);
                    } else if (minute.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2146, "di_输分", null);
                    } else if (second.equals("")) {
                        text = SentenceExtraction.getSentenceByTitle(2147, "di_输秒", null);
                    } else if (!BaseUtil.isDigital(hour)) {
                        text = SentenceExtraction.getSentenceByTitle(2258, "di_只能是数字时", null);
                    } else if (!BaseUtil.isDigital(minute)) {
                        text = SentenceExtraction.getSentenceByTitle(2259, "di_只能是数字分", null);
                    } else if (!BaseUtil.isDigital(second)) {
                        text = SentenceExtraction.getSentenceByTitle(2260, "di_只能是数字秒", null);
                    }
                    UtilAPI.initComTip(text);
                    return;
                }

                // The per-frame checks above have already brought each field below 24 or 60, so
                // the byte casts keep the value.
                byte aimhour = (byte) BaseUtil.intValue(hour);
                byte aimminute = (byte) BaseUtil.intValue(minute);
                byte aimsecond = (byte) BaseUtil.intValue(second);
                // 0 asks for arrival today and 1 for the other day. The immediate send in state 16
                // passes -1 instead.
                int tempar_repid = (isToday == true
                        ? 0 : 1);
                expedition(expedType,
                        expedGeneralIDs, expedAimat, aimhour, aimminute, aimsecond, tempar_repid);
                UtilAPI.initComConnectTip(
                        SentenceExtraction.getSentenceByTitle(2115, "di_精确到达", null)
                );
            } else if (ExpelArrive_Mainidx == 6
                    ) {
                ExpedStatus = 0;
                initExpedInfo();
            }
        } else if (temp <= -100) {
            ExpelArrive_Mainidx = -temp - 100;
        }
    }

    // Returns the chosen fief id, -100 when the panel is closed, -10 on cancel, -1 otherwise.
    public static long runExpFieflist() {
        int cancleExp = -1;
        int action = -1;
        boolean confirmed = false;

        if (UIHandler.runNewSUIReturn() == 0
                ) {
            return -100;
        }

        action = UtilAPI.runButtonSelect();
        if (action == 0
                ) {
            int idx = ItemList.runItemList("adjust", 3);


            // fiefList_mainidx 0 means focus is in the fief list and 1 means it is on the command
            // row. An empty list, or moving past the last item, hands focus to the command row.
            if ((ItemList.getItemNum("adjust") == 0)
                    && fiefList_mainidx == 0) {
                fiefList_mainidx = 1;
            } else if (idx == ItemList.getItemNum("adjust")
                    && fiefList_mainidx == 0) {
                fiefList_mainidx = 1;
                BaseInput.clearState();
            } else if (idx <= -100) {
                fiefList_mainidx = 0;
            } else if (idx >= 10000) {
                fiefList_mainidx = 0;
                confirmed = true;
            }

            action = UtilAPI.runButtonSelect();
            if (action == 0) {
                if (CommandList.getSelectIdx("adjust") == 0) {
                    if (BaseInput.isSingleKeyPressed(1)
                            || BaseInput.isSteadyKeyPressed(1)) {
                        fiefList_mainidx = 0;
                        BaseInput.clearState();
                    }
                }
                if (BaseInput.isSingleKeyPressed(262144)) {
                    fiefList_mainidx = 1;
                    UtilAPI.initButtonSelect();
                    // This key puts focus on the last command in the row.
                    CommandList.setSelectIdx("adjust", CommandList.getCmdNum("adjust") - 1);
                    BaseInput.clearState();
                }
                String result = CommandList.run(
                        "adjust", (fiefList_mainidx == 1 ? 3 : 2));
                // Only the last character of the command result is checked. "2" confirms the
                // highlighted fief, and "1" keeps focus on the commands.
                if (result.endsWith("2")) {
                    confirmed = true;
                } else if (result.endsWith("1")) {
                    fiefList_mainidx = 1;
                }
            }
        }

        if (action == 2 || confirmed) {
            if (fiefList_mainidx == 0) {
                int ii = ItemList.getSelectIdx("adjust");
                // A state above 0 lets the fief be chosen. Otherwise a tip is shown and -1 is
                // returned, leaving the list open.
                if (fiefList_state[ii] > 0
                        ) {
                    return Fief.getCurFiefs()[ii];
                } else {
                    long emptyFief = -(Fief.getCurFiefs()[ii] + 100L);
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1206, "di_封地无将", null), 1);
                }
            } else if (fiefList_mainidx == 1) {
                // Confirming from the command row destroys the command list and reports -10 as a
                // cancel.
                CommandList.destroy("adjust", true);
                cancleExp = -10;
            }
        }

        return cancleExp;
    }

    /**
     * Runs one frame of the expedition flow. It returns 0 to close and -100 when a guided army is
     * gone or the main menu closes. State 0 passes on runExpedInfo's result, and every other case
     * returns -1 to keep running.
     */
    public static int runExped() {
        if (ExpedStatus == 0) {
            return runExpedInfo();
        } else if (ExpedStatus == 1) {
            runExactArrive();
        } else if (ExpedStatus == 9) {
            long param = runExpFieflist();

            if (param == -10) {
                // exped_tmpStatus records where the fief list was opened from. 0 closes the flow
                // on cancel, and 1 (set when general selection asks for another fief) returns to
                // general selection.
                if (exped_tmpStatus == 0) {
                    return 0;
                } else if (exped_tmpStatus == 1) {
                    ExpedStatus = 8;
                    if (expedType == 100
                            || expedType == 101
                            ) {
                        initSaoHuangChooseGene();
                    } else {
                        initExpedChooseGene(-1);
                    }
                }
            } else if (param >= 0) {
                setCurFief(param);

                ExpedStatus = 8;
                // Types 100 and 101 use their own general chooser, here and in state 8.
                if (expedType == 100
                        || expedType == 101
                        ) {
                    initSaoHuangChooseGene();
                } else {
                    initExpedChooseGene(Fief.getIdx(param));
                }
            } else if (param <= -100) {
                long fiefId = -param - 100;

                return 0;
            }
        } else if (ExpedStatus == 10) {
            int result = runFiefAdjust();
            if (result == 0) {
                ExpedStatus = 9;
                initExpFieflist(fiefFilterType);
            } else if (result == 1) {
                if (Fief.getId(fiefIdx) < 0) {
                    fiefIdx = 0;
                    fiefId = Fief.getIdx(fiefIdx);
                }
                if (GeneralManage.fiefId == 0) {
                    GeneralManage.fiefId = fiefId;
                }
                GeneralManager.init();
            } else if (result == -100) {

                return 0;
            }
        } else if (ExpedStatus == 8) {
            int result;
            if (expedType == 100
                    || expedType == 101
                    ) {
                result = runSaohuangChooseGene();
            } else {
                result = runExpedChooseGene();
            }

            if (result == 0
                    ) {
                return 0;
            } else if (result == 1
                    ) {
                if (expedGenen_choNum == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(616, "di_提示选择将领", null), 1);
                    return -1;
                }
                // expedGenen_choNum must equal the number of non-negative entries in storeGene.
                // Negative entries are empty slots, and any extra non-negative entry would overrun
                // the array. For example, storeGene {5, -1, 9} with a count of 2 gives {5, 9}.
                expedGeneralIDs = new long[expedGenen_choNum];
                // The count is reused as the write index and ends equal to the array length again.
                expedGenen_choNum = 0;
                for (int ii = 0;
                     ii < storeGene.length; ii++) {
                    if (storeGene[ii] >= 0
                            ) {
                        expedGeneralIDs[expedGenen_choNum] = storeGene[ii];
                        expedGenen_choNum++;
                    }
                }
                expeditionPreTipInfo(expedType, expedGeneralIDs, expedAimat);
                UtilAPI.initComConnectTip(
                        SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null)
                );
            } else if (result == 2
                    ) {
                exped_tmpStatus = 1;
                ExpedStatus = 9;
                initExpFieflist(fiefFilterType);
            } else if (result == 3) {
                if (expedGenen_choNum == 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), 1);
                    return -1;
                }
                // Same compaction as above, into BathGeneralIDs for the batch reinforcement
                // request.
                BathGeneralIDs = new long[expedGenen_choNum];
                BathGenen_choNum = 0;
                for (int ii = 0; ii < storeGene.length; ii++) {
                    if (storeGene[ii] >= 0) {
                        BathGeneralIDs[BathGenen_choNum] = storeGene[ii];
                        BathGenen_choNum++;
                    }
                }
                reqBathAddArmy(BathGeneralIDs);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(618, "di_联网批量补兵", null));
            } else if (result == 4) {
                VipModule.setMainState(0);
            } else if (result == 5) {
                VipModule.setMainState(1);
            }
        } else if (ExpedStatus == 16) {
            int Aresult = UtilAPI.runComTip();
            if (Aresult == 0) {
                ExpedStatus = 0;
                // Confirming the tip sends the expedition at once, with zero time fields and -1 in
                // place of the day flag.
                expedition(expedType,
                        expedGeneralIDs,
                        expedAimat,
                        (byte) 0, (byte) 0, (byte) 0,
                        -1
                );
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_联网出征", null));
            } else if (Aresult == 1) {
                ExpedStatus = 0;
            }
        } else {
            // During a forced guide, the army's state is refreshed every frame while it is still
            // listed. Once it is gone the flow ends with -100 after a tip. Type 13 shows a
            // different tip when election_state is not 1.
            if (ForceGuide.isForceGuiding != 0) {
                if (ArmyAction.getExpeditionIdx(expedArmyId) >= 0) {
                    exped_status = (byte) ArmyAction.getExpeditionState(
                            ArmyAction.getExpeditionIdx(expedArmyId)
                    );
                } else {
                    if ((expedType != 13) || (CityManager.election_state == 1)) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(620, "di_提示行动完毕", null), 1);
                    } else
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(619, "di_提示竞选结束", null), 1);
                    return -100;
                }
            }
            if (ExpedStatus == 3) {
                if (FiefManager.runProp() == 0) {
                    UIHandler.isDrawAlph = true;
                    ExpedStatus = 11;
                    initExpedMainMenu();
                }
            } else if (ExpedStatus == 5) {
                runArmyCallback();
            } else if (ExpedStatus == 7) {
                runArmyCallOneback();
            } else if (ExpedStatus == 11) {
                if (runExpedMainMenu() == 0) return -100;
            } else if (ExpedStatus == 12) {
                runArmyPop();
            } else if (ExpedStatus == 14) {
                if (CountryPanel.updateIllustration() == 0) {
                    ExpedStatus = 11;
                }
            }
        }

        return -1;
    }
	
	public static int runExpedChooseGene() 
	{
		int gotoCommand = 0;
		// Platform form 3 takes the PC variant, which has no team tabs, no nomad rules and no fief
		// check.
		if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
			return runExpedChooseGene_PC();
		
		if (UIHandler.runNewSUIReturn() == 0)
			return gotoCommand;
		
		int qinnangIdx = valneRen.gameHD.comUI.CommandList.run("SixLableCmd");
		if(qinnangIdx >= 0)
		{
			if(SixCmdIdx != (byte)qinnangIdx)//说明在点击的不是同一个武将囊
			{
				SixCmdIdx = (byte)qinnangIdx;
				// The list is rebuilt only when the tab changes, so selections survive from frame
				// to frame on the same tab.
				initNewChooseGene(SixCmdIdx, fiefIdx);
			}
		}
		
		int Mainidx = UtilAPI.runButtonSelect();
		if(Mainidx == 0) 
		{
			int Idx = CommandList.getSelectIdx(comName);
			if(expedGene_mainidx==1){
				// While the command bar has focus, key 2 on the first command or key 1 on the
				// second gives focus back to the general list.
				if (Idx==0&&(BaseInput.isSingleKeyPressed(2)||
						BaseInput.isSteadyKeyPressed(2))) {
					expedGene_mainidx=0;
					BaseInput.clearState();
				}else if(Idx==1&&(BaseInput.isSingleKeyPressed(1)||
						BaseInput.isSteadyKeyPressed(1))){
					expedGene_mainidx=0;
					BaseInput.clearState();
				}
			}
			if(BaseInput.isSingleKeyPressed(131072))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, 1);
				BaseInput.clearState();
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, CommandList.getCmdNum(comName)-1);
				BaseInput.clearState();
			}
			// The command list reports its choice as a name plus one digit. A "2" suffix acts in
			// this frame through Mainidx 2. A "1" suffix only stores the name and returns -1.
			String geneBackChoooseStr=CommandList.run(comName, expedGene_mainidx==1 ? 3 : 2);
			if(geneBackChoooseStr.endsWith("2"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				Mainidx=2;
			}
			else if(geneBackChoooseStr.endsWith("1"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				gotoCommand = -1;
				return gotoCommand;
			}
			// List codes: 10000 or more means a row was chosen. A value equal to the item count
			// means focus moved past the last row, so focus goes to command 1. -1 means focus
			// moved above the first row, so it goes to command 0. -100 or less keeps focus in the
			// list.
			int index = ItemList.runItemList(comName, 3);
			if (ItemList.getItemNum(comName) != 0) {
				if (index >= 10000) {
								
					expedGene_mainidx = 0;
					Mainidx = 2;

				} else if (index == ItemList.getItemNum(comName)) {

					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 1);
					BaseInput.clearState();
				} else if (index == -1) {
					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 0);
					BaseInput.clearState();
				} else if (index <= -100) {
					expedGene_mainidx = 0;
				}
			
			}else{
				// With an empty list, focus is handed straight to the command bar.
				if (index == 0 && expedGene_mainidx == 0) 
				{
					expedGene_mainidx = 1;
						}
			   }
		}
		
		if(Mainidx==2)
		{
			int Idx=ItemList.getSelectIdx(comName);
			if(expedGene_mainidx==0)
			{
				long selectgene=0;
				int geneSum=-1;
				// Tab 0 lists the fief generals directly. Tab k lists the occupied slots (ID > 0)
				// of team k-1, so Idx counts only filled slots. For example, slots {0, 7, 0, 9, 0}
				// with Idx 1 give general 9. If Idx passes the last filled slot, selectgene stays
				// 0.
				if(SixCmdIdx!=0){
					for (int i = 0; i < 5; i++)
					{
						if(General.GetTeams()[SixCmdIdx-1][i] > 0){
							geneSum=geneSum+1;
							if(geneSum==Idx){
								selectgene=General.GetTeams()[SixCmdIdx-1][i];
								break;
							}
						}
					}
				}else{
					selectgene=expedFief_geIds[Idx];
				}
				
				
			
				// The player is a nomad when their duty name equals the localized nomad sentence.
				boolean isNomad = SentenceExtraction. getSentenceByTitle(434, "di_游民", null).equals( Country.getDutyName(Role.getCountryDuty()));//游民
				// An owner counts only if the name is non-null, non-empty and not the localized
				// "none" sentence.
				boolean hasCountry= expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)) && !expedOwnerName.equals("");
				//驻防城池或攻占有主城池时检查所带兵
				if(expedType==5||(expedType==0&&hasCountry))
				{
					int soldierType=Army.getSoldierTypeByGeneralId( selectgene);
					
					String expeActonName="";
					if(expedType==5)
					    expeActonName=SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", null);
					else
						expeActonName=SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", null);
					
					//武将等级需达到15级
					if(General.getLevel(0,General.getIdx(0, selectgene)) < 15)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(624, "di_需要15级", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					// The troop's population is the per-soldier training population times the
					// soldier count, and it must reach 500. For example, 2 per soldier with 240
					// soldiers gives 480 and is rejected, while 250 soldiers gives exactly 500 and
					// passes.
					if(Soldier.getTrainPopulation( soldierType)*Army.getSoldierNumByGeneralId(selectgene)<500)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//如果是游民驻防城池
					if(isNomad&&expedType==5) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(827, "di_提示游民操作", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//游民携带这些兵种不能执行该行为
					else if(isNomad&&(soldierType==0||soldierType==1||soldierType==2||soldierType==3||
							soldierType==4||soldierType==6||soldierType==10||soldierType==13)) 
					{
						UtilAPI.initColorArrayFontTip(
							        SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{{"兵种",""},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//非游民携带这些兵种不能执行该行为
					else if(!isNomad&&(soldierType==0||soldierType==1||soldierType==2||
						    soldierType==3||soldierType==6||(soldierType==5&&expedType==5))) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(626, "re_提示携带民兵", new String[][]{{"兵种",expedType==5 ?"、"+SentenceExtraction.getSentenceByTitle(2265, "di_冲城车", null):""},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
				}
				//携带攻城车无法派遣
				if(Army.getSoldierTypeByGeneralId(selectgene)==5&&
						(expedType==5||expedType==4||expedType==2||
						expedType==1||expedType==6||expedType==7)) 
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
                //没有兵不能出征
				if(Army.getSoldierNum(General.getArmys(0, General.getIdx(0, selectgene)))<=0&&
						expedType!=8) 
				{
					UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
				//体力不足
				 if(!General.isEnoughHealthToExpedition(selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				//已经有任务的将领不能选择
				 if(General.getStatus(0, General.getIdx(0, selectgene))!=0){
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", null), 1);
				       gotoCommand = -1;
				       return gotoCommand;
				 }
				//封地将领检查
				 if(General.isOwnFiefId( fiefId, selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(
						       SentenceExtraction.getSentenceByTitle(2605, "di_提示将非封地", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				// storeGene runs parallel to the visible rows, and a negative entry means
				// unselected. Choosing a row toggles it. The count is rebuilt from storeGene
				// before the check, so at most 5 generals are ever stored.
				if(storeGene[Idx]<0)
				{
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
					
					if(expedGenen_choNum < 5)
					{
						storeGene[Idx]=selectgene;
						expedGenen_choNum ++;//将领数目加1
					}
					else
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null), 1);
					}
				}
				else
				{
					storeGene[Idx] = -1;
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
				}
			}
			else if(expedGene_mainidx==1){
				
				// Each command name maps to a return code for the caller: switch 2, exped 1,
				// return 0, piliang 3. An unmatched name falls through to -1.
				if (expedGene_cmdNm.equals("expedGene_switch"))
					return 2;
				if (expedGene_cmdNm.equals("expedGene_exped"))
					return 1;
				if (expedGene_cmdNm.equals("expedGene_return"))
					return 0;
				if (expedGene_cmdNm.equals("expedGene_piliang"))
					return 3;
			}
		}
		
		// -1 keeps the caller on this screen. 0 is also returned when runNewSUIReturn yields 0.
		gotoCommand = -1;
		return gotoCommand;
	}

	/**
	 * PC form of runExpedChooseGene. It skips the tab handling, uses a single soldier-type rule
	 * that ignores nomad status, and has no fief-ownership check.
	 */
	static int runExpedChooseGene_PC() 
	{
		int gotoCommand = 0;

		if (UIHandler.runNewSUIReturn() == 0)
			return gotoCommand;
		
		int Mainidx = UtilAPI.runButtonSelect();
		if(Mainidx == 0) 
		{
			int Idx = CommandList.getSelectIdx(comName);
			if(expedGene_mainidx==1){
				if (Idx==0&&(BaseInput.isSingleKeyPressed(2)||
						BaseInput.isSteadyKeyPressed(2))) {
					expedGene_mainidx=0;
					BaseInput.clearState();
				}else if(Idx==1&&(BaseInput.isSingleKeyPressed(1)||
						BaseInput.isSteadyKeyPressed(1))){
					expedGene_mainidx=0;
					BaseInput.clearState();
				}
			}
			if(BaseInput.isSingleKeyPressed(131072))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, 1);
				BaseInput.clearState();
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, CommandList.getCmdNum(comName)-1);
				BaseInput.clearState();
			}
			String geneBackChoooseStr=CommandList.run(comName, expedGene_mainidx==1 ? 3 : 2);
			if(geneBackChoooseStr.endsWith("2"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				Mainidx=2;
			}
			else if(geneBackChoooseStr.endsWith("1"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				gotoCommand = -1;
				return gotoCommand;
			}
			int index = ItemList.runItemList(comName, 3);
			if (ItemList.getItemNum(comName) != 0) {
				if (index >= 10000) {
								
					expedGene_mainidx = 0;
					Mainidx = 2;

				} else if (index == ItemList.getItemNum(comName)) {

					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 1);
					BaseInput.clearState();
				} else if (index == -1) {
					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 0);
					BaseInput.clearState();
				} else if (index <= -100) {
					expedGene_mainidx = 0;
				}
			
			}else{
				if (index == 0 && expedGene_mainidx == 0) 
				{
					expedGene_mainidx = 1;
						}
			   }
		}
		
		if(Mainidx==2)
		{
			int Idx=ItemList.getSelectIdx(comName);
			if(expedGene_mainidx==0)
			{
				long selectgene=0;
				int geneSum=-1;
				if(SixCmdIdx!=0){
					for (int i = 0; i < 5; i++)
					{
						if(General.GetTeams()[SixCmdIdx-1][i] > 0){
							geneSum=geneSum+1;
							if(geneSum==Idx){
								selectgene=General.GetTeams()[SixCmdIdx-1][i];
								break;
							}
						}
					}
				}else{
					selectgene=expedFief_geIds[Idx];
				}
				
				boolean hasCountry= expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)) && !expedOwnerName.equals("");
				//驻防城池或攻占有主城池时检查所带兵
				if(expedType==5||(expedType==0&&hasCountry))
				{
					int soldierType=Army.getSoldierTypeByGeneralId( selectgene);
					
					String expeActonName="";
					if(expedType==5)
					    expeActonName=SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", null);
					else
						expeActonName=SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", null);
					
					//武将等级需达到15级
					if(General.getLevel(0,General.getIdx(0, selectgene)) < 15)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(624, "di_需要15级", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					if(Soldier.getTrainPopulation( soldierType)*Army.getSoldierNumByGeneralId(selectgene)<500)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					 // A single list applies to every player here, and type 5 is refused only when
					 // garrisoning.
					 if(soldierType==0||soldierType==1||soldierType==2||
							soldierType==3||(soldierType==5&&expedType==5)||soldierType==6) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{{"兵种","、"+(expedType==5 ?SentenceExtraction.getSentenceByTitle(2265, "di_冲城车", null):"")},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
				}
				//携带攻城车无法派遣
				if(Army.getSoldierTypeByGeneralId(selectgene)==5&&
						(expedType==5||expedType==4||expedType==2||
						expedType==1||expedType==6||expedType==7)) 
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
                //没有兵不能出征
				if(Army.getSoldierNum(General.getArmys(0, General.getIdx(0, selectgene)))<=0&&
						expedType!=8) 
				{
					UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
				//体力不足
				 if(!General.isEnoughHealthToExpedition(selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				//已经有任务的将领不能选择
				 if(General.getStatus(0, General.getIdx(0, selectgene))!=0)
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", null), 1);
				       gotoCommand = -1;
				       return gotoCommand;
				 }
				
				//选中或取消选中将领
				if(storeGene[Idx]<0)
				{
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
					
					if(expedGenen_choNum < 5)
					{
						storeGene[Idx]=selectgene;
						expedGenen_choNum ++;//将领数目加1
					}
					else
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null), 1);
					}
				}
				else
				{
					storeGene[Idx] = -1;
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
				}
			}
			else if(expedGene_mainidx==1){
				
				if (expedGene_cmdNm.equals("expedGene_switch"))
					return 2;
				if (expedGene_cmdNm.equals("expedGene_exped"))
					return 1;
				if (expedGene_cmdNm.equals("expedGene_return"))
					return 0;
				if (expedGene_cmdNm.equals("expedGene_piliang"))
					return 3;
			}
		}
		
		gotoCommand = -1;
		return gotoCommand;
	}

	/**
	 * Returns 0 and drops expedGeneralIDs when the screen is closed or "exped_return" is chosen.
	 * Otherwise it returns -1 every frame.
	 */
	static int runExpedInfo() {
		int gotoCommand = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			CommandList.destroy("expedinfo", true);
			expedGeneralIDs = null;
		} else {
			// Focus moves from the info panel to the commands when the panel returns 2, or once
			// field 3 of its position info reaches field 7.
			if (InfoPanel.run(expedinfo_infopanel, (expedinfo_Mainidx == 0) ? 3
					: 2) == 2
					|| InfoPanel.getPosInfo(expedinfo_infopanel)[3] >= InfoPanel
							.getPosInfo(expedinfo_infopanel)[7]) {
						expedinfo_Mainidx = 1;
			}

			if (expedinfo_Mainidx == 1) {
				// Key 1 on the first command hands focus back to the panel.
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1))
						&& CommandList.getSelectIdx("expedinfo") == 0) {
					expedinfo_Mainidx = 0;
				}
			}

			// Key 131072 jumps to the first command and key 262144 to the last. Both also move
			// focus to the commands.
			if (BaseInput.isSingleKeyPressed(131072)) {
				expedinfo_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("expedinfo", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				expedinfo_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("expedinfo", CommandList
						.getCmdNum("expedinfo") - 1);
				BaseInput.clearState();
			}

			String com = CommandList.run("expedinfo",
					(expedinfo_Mainidx == 1) ? 3 : 2);
			if (com.endsWith("2")) {
				com = com.substring(0, com.length() - 1);
				if (com.equals("exped_arrive")) {
					CommandList.destroy("expedinfo", true);
					initExactArrive();
					ExpedStatus = 1;
				} else if (com.equals("exped_sure")) {

					// Type 8 only shows a confirmation tip and sets ExpedStatus to 16 (1 << 4).
					// Every other type sends the expedition at once with zero byte flags and -1.
					if (expedType == 8) {
						UIHandler.isDrawAlph = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2139, "re_派遣出征", new String[][]{{"出征地点",expedAimName}}),0);
						ExpedStatus = 1 << 4;
					} else {
						expedition(expedType, expedGeneralIDs, expedAimat,(byte)0, (byte)0, (byte)0,-1);
						UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle(621, "di_联网出征", null) );
					}
				} else if (com.equals("exped_return")) {
					CommandList.destroy("expedinfo", true);
					expedGeneralIDs = null;
					return gotoCommand;
				}
			}

			gotoCommand = -1;
			return gotoCommand;
		}

		return gotoCommand;
	}

    //远征主菜单
    public static int runExpedMainMenu()
    {
        if(UIHandler.runNewSUIReturn()==0){
            return 0;
        }
        int select = UtilAPI.runButtonSelect();
        if ( select == 0 )
        {
            if( BaseInput.isPointerAction(1,epedMenu_returnBtn[0],epedMenu_returnBtn[1],epedMenu_returnBtn[2],
                    epedMenu_returnBtn[3]) ){
                expedMenu_idx=1;
                UtilAPI.initButtonSelect( epedMenu_returnBtn[0], epedMenu_returnBtn[1], epedMenu_returnBtn[2], epedMenu_returnBtn[3] );
            }
            else if(BaseInput.isSingleKeyPressed(262144)){
                expedMenu_idx=1;
                BaseInput.clearState();
                UtilAPI.initButtonSelect();
            }
            else
            {
                //从返回到左tab
                if( expedMenu_idx == 1 )
                {
                    if( BaseInput.isSingleKeyPressed(1) )
                    {
                        expedMenu_idx = 0;
                        BaseInput.clearState();
                        // Focus goes back to the tab content, and the frame ends here so the same
                        // key is not seen again by the panel.
                        return -1;
                    }
                    else if( BaseInput.isSingleKeyPressed(65536) )
                    {
                        // The confirm key on the return button is turned into select 2 so it takes
                        // the same path as tapping the button.
                        select = 2;
                        BaseInput.clearState();
                    }
                }

                // The tab index is saved before the panel runs so a tab change can be detected; on
                // a change the new tab is only initialised this frame, and its content runs from
                // the next frame.
                byte expedMenu_labelidxTemp = expedMenu_labelidx;

                //滑动
                LablePanel.run( "expedmenu", 3 );
                expedMenu_labelidx = (byte)LablePanel.getSelectIdx( "expedmenu" );
                //绘制左侧
                if( expedMenu_labelidxTemp == expedMenu_labelidx )
                {
                    int result = -1;
                    if( expedMenu_labelidx == 0 )
                    {
                        result = runArmydetail();
                    }
                    else if( expedMenu_labelidx == 1 )
                    {
                        result = runArmyAdjust();
                    }

                    // Only a result of 0 or more from a tab moves focus; -1 leaves it unchanged.
                    if( result >= 0 )
                    {
                        expedMenu_idx = (byte)result;
                    }
                }
                else if( expedMenu_labelidx == 0 )
                {
                    initArmydetail();
                }
                else if( expedMenu_labelidx == 1 )
                {
                    initArmyAdjust();
                }
            }
        }

        if( select == 2 )
        {
            if( expedMenu_idx == 1 )
            {
                //返回
                return 0;
            }
            else
            {
                if( expedMenu_labelidx == 0 )
                {
                    choosedArmyDetail();
                }
                else if( expedMenu_labelidx == 1 )
                {
                    choosedArmyAdjust();
                }
            }
        }

        return -1;
    }

    static int runExpedionMsg(){
        int result = valneRen.gameHD.comUI.CommandList.run( "NewExpedionMsg" );
        if( result == 0 ){
            // Kind 2 with the resource id list is used when PointType is 0, and kind 3 with the
            // thief id list otherwise; PointMenuIdx must be a valid index into whichever list is
            // chosen.
            expedition( (PointType==0)?2:3,
                   GetExpeditonIds(), (PointType==0)?Resource_IDs[PointMenuIdx]:Thief_IDs[PointMenuIdx],
                   (byte)0, (byte)0, (byte)0, -1 );

            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle( 621, "di_联网出征", null ));
        }else if(result == 1){
            isExpedionSucc = false;
        }
        return -1;
    }

    public static int runFiefAdjust()
    {
        if(UIHandler.runNewSUIReturn()==0){
            status = 10;
            return -100;
        }else{
            // A command result ending in "2" means the selected entry was confirmed.
            String result = CommandList.run( "adjust", 3 );
            // Key 262144 jumps to the last command and key 32 to index 1, which is then the
            // returned choice when confirmed.
            if( BaseInput.isSingleKeyPressed(262144) )
            {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx( "adjust", CommandList.getCmdNum( "adjust" )-1 );
                BaseInput.clearState();
            }
            else if( BaseInput.isSingleKeyPressed(32) )
            {
                UtilAPI.initButtonSelect();
                CommandList.setSelectIdx( "adjust", 1 );
                BaseInput.clearState();
            }

            if( result.endsWith("2") )
            {
                byte idx = CommandList.getSelectIdx( "adjust" );
                if( idx == 0 )
                {
                    return 0;
                }
                else if( idx == 1 )
                {
                    return 1;
                }
                else if( idx == 2 )
                {
                    // The third entry tears down the command state and returns -100, the same
                    // value used when the screen is closed.
                    Command.destroy();
                    CommandList.destroy();
                    return -100;
                }
                BaseInput.clearState();
            }
        }
        return -1;
    }
    static int runFilter(){
        if(UIHandler.runNewSUIReturn()==0){
            isShowFilter = false;
        }else{
            int result = valneRen.gameHD.comUI.CommandList.run( "PointFilterCmd" );
            if( result == 0 )
            {
                // FilterLv 0 means no level filter, so choosing "all" again only closes the panel.
                if( FilterLv == 0 ){
                    isShowFilter = false;
                }else{
                    FilterLv = 0;
                    Expedition.SetThiefFilter();
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(2768,"di_筛选全部黄巾成功",null),1);
                    isShowFilter = false;
                }
            }
            else if( result == 1 )
            {
                isShowFilter = false;
            }

            int resultLv = valneRen.gameHD.comUI.CommandList.run("PointFilterTenLvCmd");
            if(resultLv >= 0){
                // Choosing the level already in effect only closes the filter, with no new
                // filtering and no tip; otherwise the level is the command index plus one, so
                // command 2 filters level 3.
                if(FilterLv==(resultLv + 1)){
                    isShowFilter = false;
                }else{
                    FilterLv = (byte)(resultLv + 1);
                    Expedition.SetThiefFilter();
                    UtilAPI.initColorArrayFontTip(
                            SentenceExtraction.getSentenceByTitle(2601,"re_筛选黄巾贼",new String[][]{{"等级",""+FilterLv}}),1);
                    isShowFilter = false;
                }
            }
        }
        return -1;
    }

    static int runGarrison(){
        // A pending tip takes all input until it finishes.
        if(UtilAPI.isTip){
            if(UtilAPI.runComTip()>=0){
                UtilAPI.isTip = false;
            }
        }else{
            if(statusGarrison == 0){
                return runGarrisonMainmenu();
            }else if(statusGarrison == 2){
                runGarrisonInfo();
            }else if(statusGarrison == 6){
                int result = runExped();
                if(result == 0 || result == -100){
                    statusGarrison = 0;
                }else if(result == -100){
                    return -100;
                }
            }
        }
        return -1;
    }

    static int runGarrisonInfo(){
        if(UIHandler.runNewSUIReturn()==0){
            statusGarrison = 0;
        }else{
            int select = UtilAPI.runButtonSelect(); //0：default 1：返回 2：确定
            if( select == 0 ){
                if(GarrisonType == 2){
                    // Mode 3 is passed while the list has focus (Garrison_infoMainidx 0) and mode
                    // 2 while the commands do.
                    int itemidx = valneRen.game.comUI.ItemList.runItemList( "garrisonRes", (Garrison_infoMainidx==0)?3:2 );
                    // An empty list, or stepping past its last item, hands focus to the command
                    // list.
                    if(valneRen.game.comUI.ItemList.getItemNum( "garrisonRes" ) == 0){
                        Garrison_infoMainidx = 1;
                    }else if( itemidx == valneRen.game.comUI.ItemList.getItemNum( "garrisonRes" ) ){
                        Garrison_infoMainidx = 1;
                        BaseInput.clearState();
                    }else if( itemidx <= -100 ){
                        Garrison_infoMainidx = 0;
                        select = 1;
                    }
                    else if( itemidx >= 10000 ){
                        Garrison_infoMainidx = 0;
                        select = 2;
                    }
                }else{
                    if( InfoPanel.run( "garrsion", (Garrison_infoMainidx==0)?3:2 ) == 2 ){
                        Garrison_infoMainidx = 1;
                        BaseInput.clearState();
                    }
                    if(InfoPanel.getPosInfo("garrsion")[3]>=InfoPanel.getPosInfo("garrsion")[7]){
                        Garrison_infoMainidx = 1;
                    }
                }
                if(CommandList.getSelectIdx( "garrison" )==0){
                    if(BaseInput.isSingleKeyPressed( 1)||BaseInput.isSteadyKeyPressed( 1)){
                        Garrison_infoMainidx = 0;
                        BaseInput.clearKeyEvent();
                    }
                }
                if(select != 1){
                    if( BaseInput.isSingleKeyPressed(131072) )
                    {
                        Garrison_infoMainidx = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx( "garrison", 0 );
                        BaseInput.clearState();
                    }
                    else if( BaseInput.isSingleKeyPressed(262144) )
                    {
                        Garrison_infoMainidx = 1;
                        UtilAPI.initButtonSelect();
                        CommandList.setSelectIdx( "garrison", CommandList.getCmdNum( "garrison" )-1 );
                        BaseInput.clearState();
                    }
                    String result = CommandList.run( "garrison", (Garrison_infoMainidx==0)?2:3 );
                    if(result.endsWith("2")){
                        select = 2;
                    }else if(result.endsWith("1")){
                        Garrison_infoMainidx = 1;
                    }
                }
            }
            if(select == 2){
                if(Garrison_infoMainidx == 1){
                    byte idx = CommandList.getSelectIdx( "garrison" );
                    if(idx == 0){
                        if(GarrisonType == 0){
                            // Only the king of the captured fief goes straight to the expedition
                            // screen; anyone else first triggers a social info request over the
                            // network.
                            if( Role.getName().equals( CaptureInfo_King ) ){
                                initExped( null, 6, CaptureInfo_FiefID, CaptureInfo_FiefName );
                                statusGarrison = 6;
                            }else{
                                setHatePeo( 0 );
                                FriendManage.reqSocialInfo( 2 );
                                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle( 55, "di_联网获取信息",null ));
                            }
                        }
                        else if(GarrisonType == 1){
                            initExped( null, 5, CityInfo_CityID, CityInfo_CityName );
                            statusGarrison = 6;
                        }else if(GarrisonType == 2){
                            initExped( null, 7, ResourceInfo_IDs, ResourceInfo_Name );
                            statusGarrison = 6;
                        }
                    }else if(idx == 1){
                        statusGarrison = 0;
                    }
                }
            }
        }
        return -1;
    }

    static int runGarrisonMainmenu(){
        if(valneRen.gameHD.UtilAPI.runCloseButton()==0){
            return -100;
        }else{
            // When the count of city ids changes, the label 2, type 4 list is rebuilt so it
            // matches the current cities.
            if(Garrison_LabelIdx == 2&&garrison_type == 4){
                if(garrison_itemlen != valneRen.data.City.getCurIds().length){
                    attack_itemlen = -1;
                    initGarrisonMenuData(4,1);
                    initGarrisonMenuPanel();
                }
            }
            boolean isEnter = false;
            int select = UtilAPI.runButtonSelect();
            if( select == 0){
                byte garrison_labelidxTemp = Garrison_LabelIdx;
                LablePanel.run( "garrison", 3 );
                Garrison_LabelIdx = (byte)LablePanel.getSelectIdx( "garrison" );
                if( BaseInput.isSingleKeyPressed(262144) )
                {
                    Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
                    UtilAPI.initButtonSelect();
                    BaseInput.clearState();
                }
                if(garrison_labelidxTemp == Garrison_LabelIdx){
                    int result = runGarrisonMenuPanel();
                    if(result == 1){
                        Garrison_MenuIdx = 1;
                    }else if(result == 0){
                        Garrison_MenuIdx = 0;
                    }
                }else{
                    // Each label loads its own data kind: label 0 loads kind 0, 1 loads 2, 2 loads
                    // 3, 3 loads 5, and 4 loads 6.
                    if(Garrison_LabelIdx == 0){
                        initGarrisonMenuData(0,1);
                    }else if(Garrison_LabelIdx == 1){
                        initGarrisonMenuData(2,1);
                    }else if(Garrison_LabelIdx == 2){
                        initGarrisonMenuData(3,1);
                    }else if(Garrison_LabelIdx == 3){
                        initGarrisonMenuData(5,1);
                    }else if(Garrison_LabelIdx == 4){
                        initGarrisonMenuData(6,1);
                    }
                    initGarrisonMenuPanel();
                }

                if(Garrison_MenuIdx == 0){
                    BaseInput.clearKeyEvent();
                }

                // runButtonlist gets the button index, one less than Garrison_MenuIdx, because
                // index 0 of Garrison_MenuIdx is the list; results of 100 or more mean confirm, so
                // 102 gives Garrison_MenuIdx 3 and enters it, and -100 or less only moves focus,
                // so -101 gives 2.
                int result = runButtonlist(Garrison_MenuIdx-1, garrison_buttonlistTemp);
                if( result >= 100 )
                {
                    Garrison_MenuIdx = (byte)(result-100+1);
                    isEnter = true;
                }
                else if( result <= -100 )
                {
                    Garrison_MenuIdx = (byte)(-result-100+1);
                }
                else if(result == -1){
                    Garrison_MenuIdx = (byte)(0);
                }
                else if( result == garrison_buttonlistTemp.length )
                {
                    Garrison_MenuIdx = (byte)garrison_buttonlistTemp.length;
                }
                else
                {
                    Garrison_MenuIdx = (byte)(result+1);
                }

            }
            String resultStr = BaseInput.getText( "cityFief" );
            if(!resultStr.equals( "" )&&BaseUtil.isDigital( resultStr )&&pageMax!=0)
            {
                if( resultStr.equals( pageCur+"" ) == false )
                {
                    int value = BaseUtil.intValue( resultStr );
                    if( value >= 1 && value <= pageMax )
                    {
                        String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                        setFiefListExport( 1 );
                        reqCityFiefList( name, value );
                        // A length of -1 marks the list as loading, which shows the hourglass
                        // below until new data arrives.
                        garrison_itemlen = -1;
                        BaseInput.clearText( "cityFief" );
                    }
                }
            }
            if(select ==2||isEnter){
                if(Garrison_MenuIdx == 0){
                    choosedGarrsionMenu();
                }else if(Garrison_MenuIdx == garrison_buttonlistTemp.length){
                    BaseInput.clearState();
                    return 0;
                }else if(Garrison_MenuIdx == 1){
                    // The first button switches between paired views: type 0 with 1, and type 3
                    // with 4.
                    if(garrison_type == 0)
                        initGarrisonMenuData(1,1);
                    else if(garrison_type == 1)
                        initGarrisonMenuData(0,1);
                    else if(garrison_type == 3)
                        initGarrisonMenuData(4,1);
                    else if(garrison_type == 4)
                        initGarrisonMenuData(3,1);
                    initGarrisonMenuPanel();
                    BaseInput.clearState();
                    return -1;
                }else if(garrison_type == 1){
                    if(Garrison_MenuIdx == 2){
                        BaseInput.showText( "cityFief", SentenceExtraction.getSentenceByTitle( 115, "di_标题输入页码", null ), pageCur+"", 0, 1, 5, 1, false );
                    }else if(Garrison_MenuIdx == 3){
                        if(pageCur>1){
                            String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                            setFiefListExport( 1 );
                            reqCityFiefList( name, pageCur-1 );
                            garrison_itemlen = -1;
                        }
                        //左翻页
                    }else if(Garrison_MenuIdx == 4){
                        if(pageCur<pageMax){
                            String name = valneRen.data.City.getNames( Fief.getCityId( fiefIdx ) );
                            setFiefListExport( 1 );
                            reqCityFiefList( name, pageCur+1 );
                            garrison_itemlen = -1;
                        }
                        //右翻页
                    }
                }
            }
            if(garrison_itemlen<0){
                UtilAPI.showHourGlass();
            }
        }
        return -1;
    }

    static int runGarrisonMenuPanel(){
        garrison_itemidx = valneRen.game.comUI.ItemList.runItemList( "garrsion", (Garrison_MenuIdx==0)?3:2 );
        // The list encodes a confirm as 10000 plus the item index, so 10003 confirms item 3.
        if( garrison_itemidx >= 10000 )
        {
            garrison_itemidx -= 10000;
            choosedGarrsionMenu();
            BaseInput.clearState();
        }
        else if( garrison_itemidx <= -100 )
        {
            // Values of -100 or less move focus out of the list, and the item index is kept; -102
            // keeps item 2 selected and returns 0.
            garrison_itemidx = -garrison_itemidx-100;
            BaseInput.clearState();
            return 0;
        }
        else if( garrison_itemidx == garrison_itemlen && garrison_itemlen>0)
        {
            BaseInput.clearState();
            return 1;
        }
        else if(Garrison_MenuIdx==0&&garrison_itemlen<=0)
        {
            BaseInput.clearState();
            return 1;
        }else if(garrison_itemidx == -1){
            garrison_itemidx = 0;
        }
        return -1;
    }

    public static int runInputzuobiao(){
        if(UIHandler.runNewSUIReturn()==0)
        {
            return 0;
        }
        String typedX = BaseInput.getText( "zuobiao_inputX" );
        String typedY = BaseInput.getText( "zuobiao_inputY" );
        // Typed text is taken only when it is non-empty and changed, and each change asks for a
        // redraw.
        if(!typedX.equals( "" )&&!typedX.equals( inputStr_X )){
            inputStr_X = typedX;
            UIHandler.isDrawAlph = true;
        }
        if(!typedY.equals( "" )&&!typedY.equals( inputStr_Y )){
            inputStr_Y = typedY;
            UIHandler.isDrawAlph = true;
        }
        // Key 131072 jumps the selection to confirm (index 2), and key 262144 jumps it to the last
        // command.
        if( BaseInput.isSingleKeyPressed(131072) )
        {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx( "inputzuobiaocom", 2 );
            BaseInput.clearState();
        }
        else if( BaseInput.isSingleKeyPressed(262144) )
        {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx( "inputzuobiaocom", CommandList.getCmdNum( "inputzuobiaocom" )-1 );
            BaseInput.clearState();
        }
        String resultStrInput = CommandList.run( "inputzuobiaocom", 3 );
        // On platform 3 both fields are read again, using the current text as the default.
        if( BaseExt.getCurPatForm() == 3 )
        {
            inputStr_X = BaseInput.getText( "zuobiao_inputX", inputStr_X );
            inputStr_Y = BaseInput.getText( "zuobiao_inputY", inputStr_Y );
        }
        if( resultStrInput.endsWith("2") )
        {
            byte idx = CommandList.getSelectIdx( "inputzuobiaocom" );
            if( idx == 0 )
            {
                BaseInput.showText( BaseExt.getCurPatForm()==3?1:0, "zuobiao_inputX",
                        SentenceExtraction.getSentenceByTitle( 610, "di_提示输入坐标", null ), inputStr_X, 0, 0, 3, 1, false );
            }
            else if( idx == 1 )
            {
                BaseInput.showText( BaseExt.getCurPatForm()==3?1:0, "zuobiao_inputY",
                        SentenceExtraction.getSentenceByTitle( 610, "di_提示输入坐标", null ), inputStr_Y, 0, 0, 3, 1, false );
            }
            else if( idx == 3 )
            {
                CommandList.destroy( "inputzuobiaocom", true );
                return 0;
            }
            else if(idx == 2){
                if(BaseUtil.isDigital( inputStr_X )&&BaseUtil.isDigital( inputStr_Y )){
                    int x = BaseUtil.intValue( inputStr_X );
                    int y = BaseUtil.intValue( inputStr_Y );
                    // Both coordinates must lie within 0 to the map maximum inclusive; out of
                    // range shows a tip and keeps the dialog open, while non-numeric input shows a
                    // tip and closes it.
                    if(x<0||y<0||x>MAP_UNIT_MAX_X||y>MAP_UNIT_MAX_Y ){
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(608,"di_提示坐标超出",null),1);
                        return -1;
                    }
                    PointCityX = x;
                    PointCityY = y;
                    if( PointType == 0 )
                    {
                        reqResourceList( PointCityX, PointCityY );
                    }
                    else if( PointType == 1 )
                    {
                        reqThiefList( PointCityX, PointCityY );
                    }
                    // The point list is emptied and marked as requested before the reply arrives,
                    // so stale entries are never shown with the new coordinates.
                    itemlength = 0;
                    ItemList.delAllItem("point");
                    isReqPoint = true;
                    return 0;
                }else{
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(609,"di_提示坐标不法",null));
                    return 0;
                }
            }
        }
        return -1;
    }

	/** 主地图按钮菜单 */
	static int runMainMenu()
	{
		int returnValue = 0;
		// Eleven slots: 0 is the switch-base button, 1 to 7 are copied from mainMenuButtonPos, 8
		// is adjust, 9 is levy and 10 is return. The indexes checked below depend on this order.
		short[][] buttonPos = new short[11][];
		// 切换基地按钮的宽度按四字基地名计算
		buttonPos[0] = new short[]{switchButtonPos[0], 0,
				(short)(switchButtonPos[2] + BasePaint.getStringWidth("四个字名的基地") + 10),
				(short)(switchButtonPos[1] + switchButtonPos[3])};
		buttonPos[8] = adjustButtonPos;
		buttonPos[9] = expeDrenation;
		buttonPos[10] = returnButtonPos;
		if (valneRen.gameHD.UtilAPI.isPressingInfield(buttonPos[0][0], buttonPos[0][1], buttonPos[0][2], buttonPos[0][3]))
			IsPressingSwitchBtn = true;
		else
			IsPressingSwitchBtn = false;
		for (int i = 1; i < 8; i++)
			buttonPos[i] = mainMenuButtonPos[i - 1];
		// Key 131072 or 32 moves focus straight to the adjust button. Key 262144 or the close
		// button moves it to return.
		if (BaseInput.isSingleKeyPressed(131072) || BaseInput.isSingleKeyPressed(32))
		{
			MainMenuIdx = 8;
			UtilAPI.initButtonSelect();
			BaseInput.clearState();
		}
		else if (BaseInput.isSingleKeyPressed(262144) || valneRen.gameHD.UtilAPI.runCloseButton() == 0)
		{//return
			MainMenuIdx = 10;
			UtilAPI.releaseButtonSelect();
			BaseInput.clearState();
		}
		// runButtonlist packs its result. 100 or more means confirmed, as index + 100, so 103
		// confirms button 3. 0 up to the length minus one only moves focus. -100 or less is focus
		// from the pointer, as -(index + 100), so -105 focuses button 5.
		int btnValue = runButtonlist(MainMenuIdx, buttonPos);
		if (btnValue >= 100)
		{// 按钮确认
			btnValue -= 100;
			MainMenuIdx = btnValue;
			if (MainMenuIdx == 0)
			{//基地选择
				initExpFieflist(1);
				status = 15;
				UIHandler.isDrawAlph = true;
			}
			else if (MainMenuIdx == 6)
			{
				fiefFilterType = 1;
				initSend();
			}
			else if (MainMenuIdx == 8)
			{
				PageMain.setTempStatus(PageMain.getStatus());
				GeneralManager.init();
			}
			else if (MainMenuIdx == 9)
			{//征收
				UIHandler.isDrawAlph = true;
				// Levy data cached in slot 4 opens the illustration at once (status 16). Otherwise
				// it is requested from the server, and a connecting tip shows meanwhile.
				if (UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[4] != null)
				{
					status = 16;
					UIHandler.initIllu(UIHandler.DrenationInfo[4], (short) 8322, null, 0);
				}
				else
				{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
					UIHandler.reqDrenationInfo((byte) 4);
				}
			}
			else
			{
				// Return leaves with 0 before fiefFilterType or status change. Every other path
				// ends with -1.
				if (MainMenuIdx == 10)
				{
					BaseInput.clearState();
					return returnValue;
				}
				fiefFilterType = 0;
				// Treasure opens without checking troops. The commands below it need isFiefCanExp
				// to report troops for the current fief.
				if (MainMenuIdx == 3)
				{
					Treasure.init(0);
					status = 17;
				}
				else if (isFiefCanExp(fiefId, fiefFilterType) > 0)
				{
					if (MainMenuIdx == 1)
						initPoint(1, valneRen.data.City.getCoordinateXs(Fief.getCityId(fiefIdx)),
								valneRen.data.City.getCoordinateYs(Fief.getCityId(fiefIdx)));
					else if (MainMenuIdx == 2)
						initPoint(0, valneRen.data.City.getCoordinateXs(Fief.getCityId(fiefIdx)),
								valneRen.data.City.getCoordinateYs(Fief.getCityId(fiefIdx)));
					else if (MainMenuIdx == 4)
						initCapture();
					else if (MainMenuIdx == 5)
						initAttack();
					else if (MainMenuIdx == 6)
						initSend();
					else if (MainMenuIdx == 7)
						initGarrison();
				}
				else
				{// 没有可出征的兵力，转到国土调整
					// With no troops to send, the player goes to fief adjustment. tempstatus 10
					// records where it was opened from.
					tempstatus = 10;
					UIHandler.isDrawAlph = true;
					status = 12;
					initFiefAdjust();
				}
			}
		}
		else if (btnValue >= 0 && btnValue < buttonPos.length)
			MainMenuIdx = btnValue;
		else if (btnValue <= -100)
			MainMenuIdx = -btnValue - 100;
		return -1;
	}
		 
	static int runNewAttack()
	{
		int returnValue = -1;
		// Once an attack has succeeded, only its result message runs, until that flag is cleared.
		if (isAttackSucc)
		{
			returnValue = runAttackMsg();
		}
		else if (IsShowSwitchFief && BaseExt.getCurPatForm()==3)
		{
			if (BaseExt.getCurPatForm()==3)
				runRight();
		}
		else
		{
			if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
	        {
				IsShowAttackInfo = false;
				isreqattackinforesult = false;
				isAttackSucc = false;
	        }
	        int cmdValue=valneRen.gameHD.comUI.CommandList.run("NewAttackInfo");
	       
			if (cmdValue == 0 )
			{//send expedition
				// At least one general must be selected before anything is sent.
				if (GetExpeditonNum()  == 0)
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领",null), 1);
					return returnValue;
				}
				// attackchoosetype picks which parallel arrays attact_itemlist_idx indexes: 0 is
				// attack targets, 1 is recent attacks, 2 is collected targets. The index must be
				// within the chosen set.
				if (attackchoosetype == 0)
				{//攻击目标
					initExped(GetExpeditonIds(), 0, att_city_id[attact_itemlist_idx], att_city_name[attact_itemlist_idx], att_city_king[attact_itemlist_idx]);
				}
				else if (attackchoosetype == 1)
				{//最近攻击记录
					initExped(GetExpeditonIds(), 0, recent_city_id[attact_itemlist_idx], recent_city_name[attact_itemlist_idx], recent_city_king[attact_itemlist_idx]);
				}
				else if (attackchoosetype == 2)
				{//收藏的目标
					initExped(GetExpeditonIds(), 0, collect_city_id[attact_itemlist_idx], collect_city_name[attact_itemlist_idx], collect_city_king[attact_itemlist_idx]);
				}
				// Marks that a reply is awaited, so the result can be handled when it arrives.
				isreqattackinforesult = true;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
			}
			else if ( cmdValue == 1)
			{//cancle
				IsShowAttackInfo = false;
				isreqattackinforesult = false;
				isAttackSucc = false;
			}
			runRight();
			String str = null;
			if (str == null)
			{
				str = "NewAttackInfoPanelCmd";
				InfoPanel.run(str,3);
			} 
		}
		return returnValue;
	}
	
	/** 显示征收出征与攻打出征产生的信息与摁键*/
	 static int runNewExpedion()
	    {
	        int returnValue = -1;
	        if (isExpedionSucc)
	            runExpedionMsg();
	        else if (IsShowSwitchFief)
	        {
				runRight();
	        }
	        else  if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
	        {
	            // Closing returns 0 so the caller leaves this screen.
	            return returnValue = 0;
	        }
	        else
	        {
	            int cmdValue;
	            cmdValue = valneRen.gameHD.comUI.CommandList.run("NewExpedionCmd");
	            if (cmdValue == 0)
	            {//send expedition
	                if (GetExpeditonNum()  == 0)
	                {
	                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,"di_提示选中将领", null), 1);
	                    return returnValue;
	                }
	                long expedId;
	                // Resource points index their arrays directly by PointMenuIdx. Other points
	                // are shown filtered, so the menu index is mapped through Fillter_realidx
	                // first.
	                if (PointType == 0)
	                    expedId = Resource_IDs[PointMenuIdx];
	                else
	                    expedId = Thief_IDs[Fillter_realidx[PointMenuIdx]];
	                // Expedition type 2 is sent for resource points and 3 for any other point
	                // type.
	                expeditionPreTipInfo(
	                    (PointType == 0 ? 2 : 3),
	                    GetExpeditonIds(),
	                    expedId);
	               SetExpediontAmName(
	                    PointType == 0 ? Resource_Name[PointMenuIdx] : Thief_Name[Fillter_realidx[PointMenuIdx]]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
	                isreqExpedionresult = true;
	            }
	            else if( cmdValue == 1)
	            {//cancle
	                isShowExpedion = false;
	                isreqExpedionresult = false;
	                isExpedionSucc = false;
	                PointMenuIdx = 0;
	            }
	            String str = null;
	            if (str == null)
	            {
	                str = "NewExpeditionMsg";
	                InfoPanel.run(str, 3);
	            }
	            
	            runRight();
	        }
	        return returnValue;
	    }
	/** 点位界面*/
	static int runPoint()
	{
		// While a tip is showing, only the tip runs and -1 is returned.
		int returnValue = -100;
		if (UtilAPI.isTip)
		{
			if (UtilAPI.runComTip() >= 0)
				UtilAPI.isTip = false;
		}
		else
		{
			if (PointStatus == 0)
			{
				return runPointMenu();
			}
			else if (PointStatus == 2)
			{
				return  runPointDetail();
			}
			else if (PointStatus == 4)
			{
				int tempvalue = runExped();
				// After the expedition screen ends with 0 or -100, the point menu comes back and
				// points are reloaded around the same base coordinates.
				if ( tempvalue == 0 || tempvalue == -100)
				{
					PointStatus = 0;
					initPoint(PointType, PointCityX, PointCityY);
				}
				else if (tempvalue == -100)
				{
					PointStatus = 0;
					initPoint(PointType, PointCityX, PointCityY);
				}
			}
			else if (PointStatus == 8)
			{
				returnValue = runInputzuobiao();
				// A nonzero result from a sub-screen passes up unchanged. 0 returns to the point
				// menu.
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
			else if (PointStatus == 10)
			{
				returnValue = BattleField.run();
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
			else if (PointStatus == 12)
			{
				returnValue = GameCopyer.run();
				if (returnValue != 0)
					return returnValue;
				PointStatus = 0;
			}
		}
		return -1;
	}

	/** 点位详细界面 */
	static int runPointDetail()
	{
		// A result of 0 means no button selection is in progress, so input and tabs run. 2 means a
		// button was confirmed.
		int selectValue = UtilAPI.runButtonSelect();
		int confirm;
		if (selectValue == 0)
		{
			if (BaseInput.isPointerAction(1, PointDetail_buttonAttack[0], PointDetail_buttonAttack[1], PointDetail_buttonAttack[2], PointDetail_buttonAttack[3]))
			{//attack
				PointDetail_Mainidx = 1;
				UtilAPI.initButtonSelect(PointDetail_buttonAttack[0], PointDetail_buttonAttack[1], PointDetail_buttonAttack[2], PointDetail_buttonAttack[3]);
			}
			else if (BaseInput.isPointerAction(1, PointDetail_buttonReturn[0], PointDetail_buttonReturn[1], PointDetail_buttonReturn[2], PointDetail_buttonReturn[3]))
			{//return
				PointDetail_Mainidx = 2;
				UtilAPI.initButtonSelect(PointDetail_buttonReturn[0], PointDetail_buttonReturn[1], PointDetail_buttonReturn[2], PointDetail_buttonReturn[3]);
			}
			else if (BaseInput.isSingleKeyPressed(131072))
			{
				PointDetail_Mainidx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			else if (BaseInput.isSingleKeyPressed(262144))
			{
				PointDetail_Mainidx = 2;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			if (PointDetail_Mainidx != 0)
			{// 按钮间的键盘切换与确认
				if (BaseInput.isSingleKeyPressed(2))
				{
					// Moving right stops at 2, the return button.
					if (PointDetail_Mainidx < 2)
						PointDetail_Mainidx++;
					BaseInput.clearKeyEvent();
					confirm = 0;
				}
				else if (BaseInput.isSingleKeyPressed(1))
				{
					PointDetail_Mainidx--;
					BaseInput.clearKeyEvent();
					confirm = 0;
				}
				else if (BaseInput.isSingleKeyPressed(65536))
				{
					confirm = 1;
					BaseInput.clearKeyEvent();
				}
				else
					confirm = 0;
			}
			else
				confirm = 0;
			LablePanel.run("detail", 3);
			int selectIdx = LablePanel.getSelectIdx("detail");
			// Tab content runs only while the selected tab is unchanged. A new tab is initialised
			// first and runs from the next frame.
			if (PointDetail_Tabidx == selectIdx)
			{
				int tabValue;
				if (PointDetail_Tabidx == 0)
					tabValue = runPointDetailTabTool();
				else if (PointDetail_Tabidx == 1)
					tabValue = runPointDetailTabArmy();
				else
					tabValue = 0;
				// 1 focuses the attack button and 2 clears button focus, so key input goes back to
				// the tab.
				if (tabValue == 1)
					PointDetail_Mainidx = 1;
				else if (tabValue == 2)
					PointDetail_Mainidx = 0;
			}
			else
			{// 切换tab
				PointDetail_Tabidx = selectIdx;
				if (PointDetail_Tabidx == 0)
					initPointDetailTabTool();
				else if (PointDetail_Tabidx == 1)
					initPointDetailTabArmy();
			}
		}
		else
			confirm = 0;
		if (selectValue == 2 || confirm != 0)
		{
			if (PointDetail_Mainidx == 1)
			{//attack
				// No generals are passed here, and the type follows the same 2/3 rule as the
				// expedition message.
				initExped(null, PointType == 0 ? 2 : 3,
						PointType == 0 ? Resource_IDs[PointMenuIdx] : Thief_IDs[PointMenuIdx],
						PointType == 0 ? Resource_Name[PointMenuIdx] : Thief_Name[PointMenuIdx]);
				PointStatus = 4;
				BaseInput.clearState();
			}
			else if (PointDetail_Mainidx == 2)
			{//return
				PointStatus = 0;
				BaseInput.clearState();
			}
		}
		return -1;
	}

	/** 详细界面军队tab，返回1:无军队可选，2:选中军队 */
	static int runPointDetailTabArmy()
	{
		int returnValue = 1;
		// With no armies and no button focused, this returns 1, and the caller focuses the attack
		// button.
		if (valneRen.game.comUI.ItemList.getItemNum("army") != 0 || PointDetail_Mainidx != 0)
		{
			ArmyIdx = valneRen.game.comUI.ItemList.runItemList("army", 3);
			// The item list packs its result. 10000 or more is a confirmed item, as index + 10000,
			// so 10002 is item 2. -100 or less is a pointer pick, as -(index + 100).
			if (ArmyIdx >= 10000)
			{
				ArmyIdx -= 10000;
				returnValue = 2;
			}
			else if (ArmyIdx <= -100)
			{
				ArmyIdx = -ArmyIdx - 100;
				returnValue = 2;
			}
			else if (ArmyIdx != valneRen.game.comUI.ItemList.getItemNum("army") || PointDetail_Mainidx != 0)
			{
				// A result of -1 counts as the first army.
				if (ArmyIdx == -1)
					ArmyIdx = 0;
				returnValue = 0;
			}
		}
		return returnValue;
	}

	/** 详细界面道具tab */
	static int runPointDetailTabTool()
	{
		// Returns 1 while no button has focus, so the caller focuses the attack button.
		return PointDetail_Mainidx == 0 ? 1 : 0;
	}
	
    /** 搜索到的点位的菜单界面*/
    static int runPointMenu()
    {
        int returnValue = -1;
        if (isShowExpedion)
            returnValue = runNewExpedion();
        else if (isShowFilter)
            returnValue = runFilter();
        else if(valneRen.gameHD.UtilAPI.runCloseButton()==0)
        {
            // -2 tells the caller the point menu was closed.
            returnValue = -2;
        }
		else
		{
			// The hourglass shows while points are requested, but the list still runs under it.
			if (isReqPoint)
				UtilAPI.showHourGlass();
			returnValue = runPointTABnearby();
		}
		return returnValue;
	}
   
    /** 显示 所有点位的菜单*/
	static int runPointTABhurdle()
	{
		int returnValue = -1;

		byte mainIdx = CommandList.getSelectIdx("pointHurdle");
        int trend = InfoPanel.run("pointHurdle", tabhurdle_mainidx == 0 ? 3 : 2);

        // Focus moves to the command list when the panel reports a move down or is scrolled to its
        // end (pos[3] at least pos[7]).
        if (trend == 2 || InfoPanel.getPosInfo("pointHurdle")[3] >= InfoPanel.getPosInfo("pointHurdle")[7])
        {//down
            tabhurdle_mainidx = 1;
            if (trend == 2)
                BaseInput.clearKeyEvent();
        }

        if (mainIdx == 0)
        {
            // Key 1 on the first command returns focus to the info panel.
            if (BaseInput.isSingleKeyPressed(1))
                tabhurdle_mainidx = 0;
            if (BaseInput.isSteadyKeyPressed(1))
                BaseInput.clearState();
        }
        // Key 262144 jumps to the last command and key 131072 to the first. Both move focus to the
        // command list.
        if (BaseInput.isSingleKeyPressed(262144))
        {
            UtilAPI.initButtonSelect();
            tabhurdle_mainidx = 1;
            CommandList.setSelectIdx("pointHurdle",CommandList.getCmdNum("pointHurdle") - 1);
            BaseInput.clearState();
		}
        else if (BaseInput.isSingleKeyPressed(131072))
        {
            UtilAPI.initButtonSelect();
            tabhurdle_mainidx = 1;
            CommandList.setSelectIdx("pointHurdle", 0);
            BaseInput.clearState();
        }
		// The command list takes input only while it has focus (mode 3).
		String strValue = CommandList.run("pointHurdle",(tabhurdle_mainidx != 1)?2:3);
        // A result string ending in "2" chooses the current point.
        if(strValue.endsWith("2"))
        {
            BaseInput.clearState();
            returnValue = choosedPointTABhurdle();
        }
        else if (strValue.endsWith("1"))
            returnValue = -1;
		return returnValue;
	}
	
	static int runPointTABnearby() {
		String curCmd = "";
		// While a point request is pending, curCmd stays empty, so no command can fire and only
		// the item list and info panel run.
		if (isReqPoint == false) {
			curCmd = CommandList.run("point", 3);
		}
		// Commands come back with a one-character suffix. "2" means a command fired and "1" means
		// back to the main menu. The suffix is removed before comparing against cmds.
		if (curCmd.endsWith("2")) {
			String[] cmds = new String[]{"movefind",
					"moveup", 
					"movedown", 
					"moveleft", 
					"moveright", 
					"pointreturn",
					"NewExpeditionjiaomie",
					"saixuan"};
			curCmd = curCmd.substring(0, curCmd.length()-1);
			// "pointreturn" is the only path that returns 0. It also clears the level filter.
			if (curCmd.equals(cmds[5])) {
				FilterLv = 0;
				return 0;
			}
			if(curCmd.equals(cmds[7])) {
				if (null != Thief_IDs) {
					initFilter();
					isShowFilter = true;
				}
			} else if(curCmd.equals(cmds[6])) {
				if (itemlength>0) {
					initNewExpediont();
					isShowExpedion = true;
					isreqExpedionresult = false;
					isExpedionSucc = false;
				}					
			} else {
				// moveFlag set to 1 means no new list request. Each move is 6 map units. Reaching
				// an edge clamps to 0 or MAP_UNIT_MAX and shows a tip, even when the point did
				// move (e.g. Y=6 going up lands on 0 with no request).
				int moveFlag = 0;
				if (curCmd.equals(cmds[1])) {
					if (PointCityY - 6 > 0) {
						PointCityY -= 6;
					} else {
						PointCityY = 0;
						
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(602, "di_提示已达最顶", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[2])) {
					if (PointCityY + 6 < Expedition.MAP_UNIT_MAX_Y) {
						PointCityY += 6;
					} else {
						PointCityY = Expedition.MAP_UNIT_MAX_Y;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(603, "di_提示已达最底", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[3])) {
					if (PointCityX - 6 > 0) {
						PointCityX -= 6;
					} else {
						PointCityX = 0;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(604, "di_提示已达最左", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[4])) {
					if (PointCityX + 6 < Expedition.MAP_UNIT_MAX_X) {
						PointCityX += 6;
					} else {
						PointCityX = Expedition.MAP_UNIT_MAX_X;
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(605, "di_提示已达最右", 
								null), 1);
						moveFlag = 1;
					}
				} else if(curCmd.equals(cmds[0])) {
					if (isReqPoint == false) {
						PointStatus = 8;
						initInputzuobiao();
					}	
					moveFlag = 1;
				}
				// Starts a fresh request and rebuilds an empty "point" list. Because itemlength is
				// 0, the add loop adds nothing here. isReqPoint then blocks further commands and
				// keeps the hourglass showing.
				if (moveFlag == 0) {
					if (PointType == 1) {
						reqThiefList(PointCityX, PointCityY);
					} else if (PointType == 0) {
						reqResourceList(PointCityX, PointCityY);
					}				
					itemlength = 0;
					ItemList.destroy("point");
					short[] itemListRect = new short[] {
							contentTabPos[0], 
							(short)(mainTabPos[1] + BaseRes.getResHeight(10454, 0) + 5), 
							(short)(contentTabPos[2] - 20 - RightBlockWidth), 
							(short)(mainTabPos[3] - 10 - BaseRes.getResHeight(10454, 0))};
					int nRet = ItemList.newItemList("point", itemListRect);
					if (nRet == 0) {
						for (int i = 0; i < itemlength; i ++) {
							ItemList.addItem("point", 60);
						}
					}
					isReqPoint = true;
				}
			}
			BaseInput.clearState();
			return -1;
		} else if(curCmd.endsWith("1")) {
			PointMainMenuIdx = 1;
			return -1;
		}
		
		int nRet = ItemList.runItemList("point", 3);
		// A value of 10000 or more means an item was picked; the row index is nRet-10000. A value
		// equal to itemlength, one past the last row, means back to the main menu. A tap's release
		// (-100 and below) picks its row and drops the timed selection it started, which the
		// command list above would take as a fire of its own.
		if (nRet <= -100) {
			nRet = -100 - nRet + 10000;
			UtilAPI.releaseButtonSelect();
		}
		if (nRet >= 10000) {
			nRet -= 10000;
			PointMenuIdx = nRet;
			initRightPanel();	
		} else if (nRet > -100) {
			if (nRet == itemlength) {
				PointMainMenuIdx = 1;
				BaseInput.clearState();
			}
		}
		InfoPanel.run("ExpeditonMsgPanel", 3);
		if (isReqPoint) {
			UtilAPI.showHourGlass();
		}	
		return -1;
	}
	
	public static int runRight(){
		
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			if (IsShowSwitchFief) {
				// runExpFieflist codes: -10 or -100 and below close the list, 0 and above is a
				// fief id, and anything else keeps the list open.
				long curPos = runExpFieflist();
				if (curPos == -10) {
					IsShowSwitchFief = false;
				}
				else if ( curPos >= 0) {
					int fiefIdx = Fief.getIdx(curPos);
					IsShowSwitchFief = false;
					initRight_PC(expedType, fiefIdx);
				}
				else if(curPos <= -100){			
					IsShowSwitchFief = false;
				}
			} else {
				return runRight_PC();
			}
			return 0;
		}	
		
		if (IsShowSwitchFief) {
			long curPos = runExpFieflist();
			if (curPos == -10) {
				IsShowSwitchFief = false;
			}
			else if ( curPos >= 0) {
				int fiefIdx = Fief.getIdx(curPos);
				IsShowSwitchFief = false;
				initRight(expedType, fiefIdx);
			}
			else if(curPos <= -100){			
				IsShowSwitchFief = false;
			}
			return 0;
		}
		String[] NewExpedionLableCommandCmd = new String[]{
				"newexpedioncmd_all",
				"newexpedioncmd_one",
				"newexpedioncmd_two",
				"newexpedioncmd_three",
				"newexpedioncmd_four",
				"newexpedioncmd_five"};
		// Indexes 0..5 pick a label tab. length (6) means batch reinforce and length+1 (7) opens
		// the fief switcher. The general list is rebuilt only when the tab actually changes.
		int runidx = valneRen.gameHD.comUI.CommandList.run("NewExpedionLableCmd");
		int tempLableIdx = newExpedionLableIdx;
		for (int i = 0; i < NewExpedionLableCommandCmd.length; i++) {
			if (runidx == i) {
				newExpedionLableIdx = i;
				if (newExpedionLableIdx != tempLableIdx) {
					initNewGeneral(newExpedionLableIdx , -1);
				}
				break;
			}													
		}
		if (runidx == NewExpedionLableCommandCmd.length) {//批量补兵
			if (GetExpeditonNum() == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", 
						null), 1);
				return -1;
			}
			reqBathAddArmy(GetExpeditonIds());
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(618, "di_联网批量补兵", 
					null));
		}	else if (runidx == NewExpedionLableCommandCmd.length + 1) {
			IsShowSwitchFief = true;
			initExpFieflist(fiefFilterType);
		}
		int nRet = ItemList.runItemList("NewExpedionGeneralLable", 3);
		if (nRet >= 10000) {
			nRet -= 10000;
			long generalId = 0;
			// Tabs 1..5 map to team rows 0..4. Slots of 0 or less are empty and skipped, so nRet
			// counts filled slots only. E.g. row {0,12,0,7,9} with nRet 1 gives 7. If no slot
			// matches, generalId stays 0.
			if (newExpedionLableIdx > 0) {
				int geIdx = -1;
				for (int i = 0; i < 5; i++) {
					if (General.GetTeams()[newExpedionLableIdx-1][i] <= 0) {
						continue;
					}
					geIdx ++;
					if (geIdx == nRet) {
						generalId = General.GetTeams()[newExpedionLableIdx-1][i];
						break;
					}
				}
			} else {
				generalId = expedFief_geIds[nRet];
			}
				
			// Picking a general who is already queued removes them by zeroing their slot.
			// Otherwise they are checked and added, up to 5.
			int GetGeneralIdx = GetGeneralIdxInTeam(generalId);
			if (GetGeneralIdx == -1) {
				if (GetExpeditonNum() >= 5) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", 
							null), 1);
					return -1;
				}
				
				String CountryDesc = SentenceExtraction.getSentenceByTitle(434, "di_游民", 
						null);
				boolean isYouMin = CountryDesc.equals(Country.getDutyName(Role.getCountryDuty())) ? true : false;				
				boolean isOwnerEnemy = (expedOwnerName != null  && !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无",
						null)) && !expedOwnerName.equals("")) ? true : false;
				// These level and troop checks apply only to expedType 5, or to expedType 0 when
				// the target has an owner or the player is a 游民.
				if ((expedType == 5) ||
						(expedType == 0 && isOwnerEnemy == true) ||
						(expedType == 0 && isYouMin) 
						) {
					int SoldierType  = Army.getSoldierTypeByGeneralId(generalId);
					String Des = "";
					if (expedType == 5) {
						Des = SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", 
								null);
					} else
						Des = SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", 
								null);
					int nGenLv = General.getLevel(0,General.getIdx(0,generalId));
					if (nGenLv < 15) {							
						UtilAPI.initColorArrayFontTip(Des + SentenceExtraction.getSentenceByTitle(624, "di_需要15级", 
								null), 1);
						return -1;
					}
					// The threshold is train population times soldier count, and it depends on
					// city scale: 0 needs 2000, 1–2 need 1000, 3–4 need 500. E.g. 2 × 400 = 800
					// fails at scale 0 but passes at scale 1. The check after this block applies a
					// 500 floor to every scale.
					if (CityInfo_Scale == 0) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 2000) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "2000"}}), 1);
							return -1;
						}
					} else if (CityInfo_Scale == 1 || CityInfo_Scale == 2) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 1000) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "1000"}}), 1);
							return -1;
						}
					} else if (CityInfo_Scale == 3 || CityInfo_Scale == 4) {
						if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 500) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2625, "re_带兵不足", new String[][]{{"数量", "500"}}), 1);
							return -1;
						}
					}
					if (Soldier.getTrainPopulation(SoldierType) * Army.getSoldierNumByGeneralId(generalId) < 500) {
						UtilAPI.initColorArrayFontTip(Des + SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", 
								null), 1);
						return -1;
					}

					if(isYouMin && expedType == 5){
						//游民不能驻防城池
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(827, "di_提示游民操作",
								null), 1);
						return -1;
					}
					
					//带兵种类
					if(isYouMin && (
						SoldierType == 0 || 
						SoldierType == 1 || 
						SoldierType == 2 || 
						SoldierType == 3 ||
						SoldierType == 4 ||
						SoldierType == 6 ||
						SoldierType == 10 ||
						SoldierType == 13 )) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{
								{ "兵种", ""},
								{ "行为", Des}
						}), 1);
						return -1;
					}else if(!isYouMin && (
						SoldierType == 0 || 
						SoldierType == 1 || 
						SoldierType == 2 || 
						SoldierType == 3 || 
						SoldierType == 6 || 
						(SoldierType == 5 && expedType == 5 )))
						{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(626, "re_提示携带民兵", new String[][]{
								{ "兵种",(expedType == 5) ? "、" + SentenceExtraction.getSentenceByTitle(2265, "di_冲城车",
										null) : ""},
								{ "行为", Des}
						}), 1);
						return -1;
					}
				}
				if (Army.getSoldierTypeByGeneralId(generalId) == 5 && 
						(expedType == 5 ||
						expedType == 4 ||
						expedType == 2 || 
						expedType == 1 || 
						expedType == 6 || 
						expedType == 7)) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征",
							null), 1);
					return -1;
				}
				// Only expedType 8 accepts a general with no soldiers.
				if (Army.getSoldierNum(General.getArmys(0, General.getIdx(0, generalId))) <= 0 &&
						expedType != 8) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", 
							null), 1);
					return -1;
				}
				if (General.isEnoughHealthToExpedition(generalId) == false) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", 
							null), 1);
					return -1;
				}
				if (General.getStatus(0, General.getIdx(0, generalId)) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", 
							null), 1);
					return -1;
				}
				if(General.isOwnFiefId(fiefId, generalId)){
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2605, "di_提示将非封地", 
							null), 1);
					return -1;
				}
				boolean canAdd = true;
				// When a limit list exists, the general's soldier type must appear in it, and the
				// count must reach the matching entry's number. exceptionLimit_soldierNums is read
				// by the same index, so it must be at least as long as the types array. An unknown
				// general index skips this check.
				if(exceptionLimit_soldierTypes != null){

					boolean bMatch = false;
					String strTip = null;
					int gen_idx = General.getIdx(0, generalId);
					if(gen_idx >= 0)
					{
						long soldierNum = Army.getSoldierNum(General.getArmys(0, gen_idx));
						int soldierType = Army.getSoldierTypeByGeneralId(generalId);
						for(int i = 0; i < exceptionLimit_soldierTypes.length; i++){
							int num = exceptionLimit_soldierNums[i];
							if(soldierType == exceptionLimit_soldierTypes[i]) {
								bMatch = true;
								if(soldierNum < num){
									strTip = SentenceExtraction.getSentenceByTitle(2806, "re_出征兵力不足说明", new String[][]{
											{"兵力", num+""}});
									break;
								}
							}
						}
						if(bMatch == false)
							strTip = SentenceExtraction.getSentenceByTitle(2807, "di_兵种限制提示说明", 
									null);
						if(strTip != null)
						{
							UtilAPI.initColorArrayFontTip(strTip, 1);
							canAdd = false;
						}
					}
				}
				if (canAdd) {
					addExpedionTeam(generalId);
				}
			} else {
				generalTeam[GetGeneralIdx] = 0;
			}
			
		}
		return -1;
	}
	/**
	 * Returns 0 when the close button is hit or "saohuang_return" is chosen, 2 to switch sweep
	 * mode, 3 for "saohuang_piliang", 4 once the start/stop request is sent, 5 once the record
	 * request is sent, and -1 to stay on this screen. expedGene_mainidx is 0 while the item list
	 * has focus and 1 while the command list has focus.
	 */
	public static int runSaohuangChooseGene() {
		String _comName;
		String tempCmd;
		int result = 0;
		if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
			return result;
		}
		_comName = comName;
		int btnIdx = UtilAPI.runButtonSelect();
		if (btnIdx == 0) {
			// 1.处理不同面板的控制移动
			int cmdsIdx = CommandList.getSelectIdx(_comName);
			if (expedGene_mainidx == 1) {
				if (cmdsIdx == 0
						&& (BaseInput.isSingleKeyPressed(2) || BaseInput
								.isSteadyKeyPressed(2))) {
					expedGene_mainidx = 0;
					BaseInput.clearState();
				} else if (cmdsIdx == 1
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput
								.isSteadyKeyPressed(1))) {
					expedGene_mainidx = 0;
					BaseInput.clearState();
				}
			}

			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(_comName, 1);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(_comName, (byte) (CommandList
						.getCmdNum(_comName) - 1));
				BaseInput.clearState();
			}
			// 输入监听
			if (BaseExt.getCurPatForm() == 3) {
				// On platform 3 the text field stays on screen and is reread every frame. The
				// value is not clamped here, only when the sweep is started.
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
					saoHLevel_limit = (BaseUtil
							.intValue(scriptAPI.baseAPI.BaseInput.getText(
									"autoaddpower_inputtext", ""
											+ saoHLevel_limit)));
					scriptAPI.baseAPI.BaseInput.showText(
							1,
							"autoaddpower_inputtext", "", "" + saoHLevel_limit,
							0, 0,
							3,
							1, false);
				}
			} else {
				// input text
				String text = scriptAPI.baseAPI.BaseInput.getText(
						"autoaddpower_inputtext");
				// Each new digital entry is clamped per sweep type: 10 for type 100, grardMaxLvl
				// for type 101. For example, typing 25 with type 100 stores 10. Other types keep
				// the old value. The text is cleared and -1 returned so one entry is applied only
				// once.
				if (!text.equals("") && BaseUtil.isDigital(text)) {
					int t = BaseUtil.intValue(text);
					if (saoHLevel_limit != t) {
						if (expedType == 100) {
							if (t > 10) {
								saoHLevel_limit = 10;
							} else {
								saoHLevel_limit = t;
							}
						} else if (expedType == 101) {
							saoHLevel_limit = t;
							if (t >= VipModule.grardMaxLvl) {
								saoHLevel_limit = VipModule.grardMaxLvl;
							}
						}
						scriptAPI.baseAPI.BaseInput.clearText("autoaddpower_inputtext");
						scriptAPI.baseAPI.BaseInput.clearState();
						return -1;
					}
				}
			}
			// The limit cannot be edited while the sweep is running.
			if (BaseInput.isPointAction(1,
					saohuang_input_posinfo[0], saohuang_input_posinfo[1],
					saohuang_input_posinfo[2], saohuang_input_posinfo[3])) {
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(
									2549,
									"di_请先中止再修改",
									null), 1);
					return -1;
				} else {
					if (BaseExt.getCurPatForm() != 3) {
						scriptAPI.baseAPI.BaseInput.showText(
								"autoaddpower_inputtext", saoInputTile, ""
								+ saoHLevel_limit, 0, 1, 2, 1, false);
						BaseInput.clearState();
					}
				}
			}

			// The last character of the command result carries the action. A trailing "2" confirms
			// the command and handles it in this same frame through btnIdx 2. A trailing "1" only
			// moves focus onto it. For example, "saohuang_open2" stores "saohuang_open" and sets
			// btnIdx 2.
			tempCmd = CommandList.run(_comName,
					(expedGene_mainidx == 1) ? 3 : 2);
			if (tempCmd.endsWith("2")) {
				expedGene_mainidx = 1;
				expedGene_cmdNm = tempCmd.substring(0, tempCmd.length() - 1);
				btnIdx = 2;
			} else if (tempCmd.endsWith("1")) {
				expedGene_mainidx = 1;
				expedGene_cmdNm = tempCmd.substring(0, tempCmd.length() - 1);
				return -1;
			}
			// 选择列表
			int idx = valneRen.game.comUI.ItemList.runItemList(_comName,
					(expedGene_mainidx == 0) ? 3 : 2);
			if (valneRen.game.comUI.ItemList.getItemNum(_comName) != 0) {
				if (idx >= 10000) {
					// 点击列表中的条目
					expedGene_mainidx = 0;
					btnIdx = 2;
				} else {
					if (idx == valneRen.game.comUI.ItemList.getItemNum(_comName)) {// 下方的边界
						expedGene_mainidx = 1;
						CommandList.setSelectIdx(_comName, 1);
						BaseInput.clearState();
					} else if (idx == -1) {// 上方
						expedGene_mainidx = 1;
						CommandList.setSelectIdx(_comName, 0);
						BaseInput.clearState();
					} else if (idx <= -100) {
						expedGene_mainidx = 0;
					}
				}
			} else {
				// With an empty list there is nothing to select, so focus moves to the commands.
				if (idx == 0 && expedGene_mainidx == 0) {
					expedGene_mainidx = 1;
				}
			}
		}

		// 2.由面板的选择按钮处理
		if (btnIdx == 2) {
			// 1.选择武将选项
			if (expedGene_mainidx == 0) {
				if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2549,
													"di_请先中止再修改",
													null),
									1);
					return -1;
				}
				int selGeneIdx = valneRen.game.comUI.ItemList.getSelectIdx(_comName);

				// Garrisoning, or attacking a city whose owner name is neither the "none" sentence
				// nor empty, needs level 15, at least 500 troops, and an allowed soldier type.
				if (expedType == 5
						|| (expedType == 0
								&& expedOwnerName != null && !expedOwnerName
								.equals(SentenceExtraction.getSentenceByTitle(
										2274, "di_无", null)) && !expedOwnerName
								.equals(""))) {

					int armyType = Army
							.getSoldierTypeByGeneralId(expedFief_geIds[selGeneIdx]);

					String tip = "";// 驻防城池 攻占城池
					if (expedType == 5) {
						tip = SentenceExtraction.getSentenceByTitle(
								622, "di_驻防城池", null);
					} else {
						tip = SentenceExtraction.getSentenceByTitle(
								623, "di_攻占城池", null);
					}

					if (General
							.getLevel(
									0,
									General.getIdx(0,
											expedFief_geIds[selGeneIdx])) < 15) {// 15级限制
						UtilAPI
								.initComTip(tip
										+ SentenceExtraction
												.getSentenceByTitle(
														624,
														"di_需要15级", null));
						return -1;
					}

					// Troops are trained population times soldier count. For example, 5 × 120 =
					// 600 passes the 500 minimum.
					if (Soldier
							.getTrainPopulation(armyType)
							* Army
									.getSoldierNumByGeneralId(expedFief_geIds[selGeneIdx]) < 500) {
						UtilAPI
								.initComTip(tip
										+ SentenceExtraction
												.getSentenceByTitle(
														625,
														"di_需要带兵", null));
						return -1;
					}

					// && binds tighter than ||, so soldier type 6 is refused for both garrison and
					// attack, while type 5 is refused only when garrisoning (expedType 5).
					if (armyType == 0
							|| armyType == 1
							|| armyType == 2
							|| armyType == 3
							|| (armyType == 5 && expedType == 5 || armyType == 6)) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2182,
														"re_携带兵行为",
														new String[][] {
																{
																		"兵种",
																		"、"
																				+ ((expedType != 5) ? ""
																						: SentenceExtraction
																								.getSentenceByTitle(
																										2265,
																										"di_冲城车",
																										null)) },
																{ "行为",
																		tip } }),
								1);
						return -1;
					}
				}

				// Soldier type 5 is refused for expedition types 1, 2, 4, 5, 6 and 7, whatever the
				// owner checks above decided.
				if (Army
						.getSoldierTypeByGeneralId(expedFief_geIds[selGeneIdx]) == 5
						&& (expedType == 5
								|| expedType == 4
								|| expedType == 2
								|| expedType == 1
								|| expedType == 6 || expedType == 7)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2262,
													"di_冲城车无法出征", null), 1);
					return -1;
				}
				// 该武将身上是否已经配兵
				if (Army.getSoldierNum(General.getArmys(0,
						General.getIdx(0,
								expedFief_geIds[selGeneIdx]))) <= 0
						&& expedType != 8) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											627,
											"di_提示没有配兵", null), 1);
					return -1;
				}
				// 如果不够出扫荡体力则不能选择
				if (!General
						.isEnoughHealthToExpedition(expedFief_geIds[selGeneIdx])) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											628,
											"di_提示体力不足出征", null), 1);
					return -1;
				}
				if (General.getStatus(0, General.getIdx(
						0, expedFief_geIds[selGeneIdx])) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(629,
									"di_提示将领忙", null), 1);
					return -1;
				}
				// storeGene runs parallel to expedFief_geIds by index. A negative entry means
				// unselected. The count is rebuilt by a scan, so at most 5 generals can be
				// selected, and selecting a chosen entry again clears it.
				if (storeGene[selGeneIdx] < 0) {
					// 检测已选人数
					expedGenen_choNum = 0;
					for (int i = 0; i < storeGene.length; i++) {
						if (storeGene[i] >= 0) {
							expedGenen_choNum += 1;
						}
					}
					if (expedGenen_choNum < 5) {
						storeGene[selGeneIdx] = expedFief_geIds[selGeneIdx];
						expedGenen_choNum += 1;
					} else {
						UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(630,
										"di_提示同时5个", null), 1);
					}
				} else {
					storeGene[selGeneIdx] = -1;
					// 刷新选择人数
					expedGenen_choNum = 0;
					for (int i = 0; i < storeGene.length; i++) {
						if (storeGene[i] >= 0) {
							expedGenen_choNum += 1;
						}
					}
				}
			} else if (expedGene_mainidx == 1) {// 2.选择按钮选项
				if (expedGene_cmdNm.equals("saohuang_return")) {
					return result;
				} else if (expedGene_cmdNm.equals("saohuang_switch")) {
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2549,
														"di_请先中止再修改",
														null),
										1);
						return -1;
					}
					return 2;// 切换扫荡模式
				} else if (expedGene_cmdNm.equals("saohuang_open")) {
					// 检测已选武将数量
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
						if (expedGenen_choNum == 0) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(616,
											"di_提示选择将领", null), 1);
							return -1;
						} else if (BaseExt.getCurPatForm() != 3&&saoHLevel_limit <= 0) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2549,
															"di_请先中止再修改",
															null),
											1);
							return -1;
						}
					}
					// 发送
					if (expedType == 100) {
						if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
							VipModule.reqVIPItemSwitch(
									(short) 8, 0);
						} else if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
							if (BaseExt.getCurPatForm() == 3) {
								if (saoHLevel_limit > 10) {
									saoHLevel_limit = 10;
								} else if (saoHLevel_limit < 1) {
									saoHLevel_limit = 1;
								}
							}
							VipModule.reqVIPItemSwitch(
									(short) 8, 1);
						}
					} else if (expedType == 101) {
						if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
							VipModule.reqVIPItemSwitch(
									(short) 10,
									0);
						} else if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 0) {
							if (BaseExt.getCurPatForm() == 3) {
								if (saoHLevel_limit > VipModule.grardMaxLvl) {
									saoHLevel_limit = VipModule.grardMaxLvl;
								} else if (saoHLevel_limit < 1) {
									saoHLevel_limit = 1;
								}
							}
							VipModule.reqVIPItemSwitch(
									(short) 10,
									1);
						}
					}
					return 4;
				} else if (expedGene_cmdNm.equals("saohuang_piliang")) {
					if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2549,
														"di_请先中止再修改",
														null),
										1);
						return -1;
					}
					return 3;
				} else if (expedGene_cmdNm.equals("saohuang_record")) {
					if (expedType == 100) {
						VipModule
								.reqVIPRecord((short) 8);
					} else if (expedType == 101) {
						VipModule
								.reqVIPRecord((short) 10);
					}
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(2538,
											"di_联网请求数据中", null));
					return 5;
				}
			}
		}
		// Any path that did not return earlier keeps the screen open.
		result = -1;
		return result;
	}

	/**
	 * Command 0 asks for batch troop refill of the team, and command 1 opens the fief switch list.
	 * A click on a general outside the team runs the same checks as the sweep selection, with a
	 * troop minimum set by CityInfo_Scale. A click on a team member empties its slot. Always
	 * returns -1.
	 */
	public static int runRight_PC() {
		int result = valneRen.gameHD.comUI.CommandList
				.run("NewExpedionLableCmd");
		if (result == 0) {
			
			if (GetExpeditonNum() == 0) {
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(
						617, "di_提示选中将领", null), 1);
				return -1;
			}
			
			reqBathAddArmy(GetExpeditonIds());
			
			UtilAPI
					.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							618,
							"di_联网批量补兵", null));
			
		} else if (result == 1) {
			IsShowSwitchFief = true;
			initExpFieflist(fiefFilterType);
		}

		result = ItemList
				.runItemList("NewExpedionGeneralLable", 3);

		if (result >= 10000) {
			result -= 10000;
			long eID = expedFief_geIds[result];
			int idx = GetGeneralIdxInTeam(eID);
			if (idx == -1) {
				// The team-size limit of 5 is checked before any per-general checks.
				if (GetExpeditonNum() >= 5) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(
							630, "di_提示同时5个", null), 1);
					
					return -1;
				}
				
				// 驻防或攻占
				if (expedType == 5
						|| (expedType == 0
								&& expedOwnerName != null && !expedOwnerName
								.equals(SentenceExtraction.getSentenceByTitle(
										2274, "di_无", null)) && !expedOwnerName
								.equals(""))) {
					int armyType = Army.getSoldierTypeByGeneralId(eID);
					String tip = "";// 驻防城池 攻占城池
					if (expedType == 5) {
						tip = SentenceExtraction.getSentenceByTitle(
								622, "di_驻防城池", null);
					} else {
						tip = SentenceExtraction.getSentenceByTitle(
								623, "di_攻占城池", null);
					}
					if (General.getLevel(0, General.getIdx(
							0, eID)) < 15) {// 15级限制
						UtilAPI
								.initColorArrayFontTip(
										tip
												+ SentenceExtraction
														.getSentenceByTitle(
																624,
																"di_需要15级", null),
										1);
						return -1;
					}
					// 按城池规模检查带兵数量
					if (CityInfo_Scale == 0) {// 必须有2000及以上
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 2000) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"2000" } }),
											1);
							return -1;
						}
					} else if (CityInfo_Scale == 1 || CityInfo_Scale == 2) {// 可以携带1000及以上的兵
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 1000) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"1000" } }),
											1);
							return -1;
						}
					} else if (CityInfo_Scale == 3 || CityInfo_Scale == 4) {// 可以带500及以上的兵
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 500) {
							UtilAPI
									.initColorArrayFontTip(
											SentenceExtraction
													.getSentenceByTitle(
															2625,
															"re_带兵不足",
															new String[][] { { "数量",
																	"500" } }),
											1);
							return -1;
						}
					} else {
						if (Soldier.getTrainPopulation(armyType)
								* Army.getSoldierNumByGeneralId(eID) < 500) {
							UtilAPI
									.initColorArrayFontTip(
											tip
													+ SentenceExtraction
															.getSentenceByTitle(
																	625,
																	"di_需要带兵",
																	null), 1);
							return -1;
						}
					}

					if (armyType == 0
							|| armyType == 1
							|| armyType == 2
							|| armyType == 3
							|| (armyType == 5 && expedType == 5 || armyType == 6)) {
						UtilAPI
								.initColorArrayFontTip(
										SentenceExtraction
												.getSentenceByTitle(
														2182,
														"re_携带兵行为",
														new String[][] {
																{
																		"兵种",
																		"、"
																				+ ((expedType != 5) ? ""
																						: SentenceExtraction
																								.getSentenceByTitle(
																										2265,
																										"di_冲城车",
																										null)) },
																{ "行为",
																		tip } }),
								1);
						return -1;
					}
				}

				// 冲城车不能用于这些出征类型
				if (Army.getSoldierTypeByGeneralId(eID) == 5
						&& (expedType == 5
								|| expedType == 4
								|| expedType == 2
								|| expedType == 1
								|| expedType == 6 || expedType == 7)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction
											.getSentenceByTitle(
													2262,
													"di_冲城车无法出征", null), 1);
					return -1;
				}
				// 该武将身上是否已经配兵
				if (Army.getSoldierNum(General.getArmys(0,
						General.getIdx(0, eID))) <= 0
						&& expedType != 8) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(627,
									"di_提示没有配兵", null), 1);
					return -1;
				}
				// 如果不够出征体力则不能选择
				if (!General.isEnoughHealthToExpedition(eID)) {
					UtilAPI
							.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(
											628,
											"di_提示体力不足出征", null), 1);
					return -1;
				}
				// 状态是否正常
				if (General.getStatus(0, General.getIdx(
						0, eID)) != 0) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(629,
									"di_提示将领忙", null), 1);
					return -1;
				}

				addExpedionTeam(eID);

			} else {
				// This writes 0 into the team slot, while storeGene marks an empty entry with -1.
				generalTeam[idx] = 0;
			}
		}

		return -1;
	}
	
	/**
	 * An open tip takes every frame until it returns a value of 0 or more. State 0 picks a fief.
	 * Choosing one starts a return expedition (type 8) to it and moves to state 2. State 2 runs
	 * that expedition and goes back to 0 on 0 or -100. Returns 0 when the list is left, otherwise
	 * -1.
	 */
	static int runSend() {
		int result = 0;
		if (UtilAPI.isTip) {
			result = UtilAPI.runComTip();
			if (result >= 0) {
				UtilAPI.isTip = false;
			}
		} else if (sendStatus == 0) {
			result = FiefManager.runComListChoose();
			if (result == 0) {// 退出
				return result;
			}

			if (result == 1) {
				// ItemListIDx indexes Fief_IDs, and the name is looked up by the chosen id.
				sendFiefID = FiefManager.Fief_IDs[FiefManager.ItemListIDx];
				initExped(null, 8, sendFiefID, Fief
						.getName(Fief.getIdx(sendFiefID)));
				sendStatus = 2;
			}
		} else if (sendStatus == 2) {
			result = runExped();// 出征
			if (result == 0 || result == -100) {
				sendStatus = 0;
			} else if (result == -100) {
				return -100;
			}
		}
		return -1;
	}

    /**
     * Screen state machine for a resource point, driven by SourceStatus: 0 menu, 1 detail, 3
     * confirm giving up, 4 expedition, 5 confirm recalling every own general, 6 confirm recalling
     * one general. Returns -1 while the screen stays open; in state 0 it passes on whatever the
     * menu returns.
     */
    public static int runSource()
    {
        // A pending tip takes every frame until it is dismissed, so the screens below do not run
        // or take input meanwhile.
        if (UtilAPI.isTip)
        {
            if (UtilAPI.runComTip() == 0) {
                UtilAPI.isTip = false;
            }
        }
        else
        {
            if (SourceStatus == 0)
                return runSourceMenu();
            if (SourceStatus == 1)
            {
                if (runSourceDetail() == 0)
                {
                    SourceStatus = 0;
                    initSourceMenu();
                }
            }
            else if (SourceStatus == 2)
            {
            }
            else
            {
                if (SourceStatus == 3)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {

                        // The give-up request goes out before the connect tip opens, and the
                        // screen drops straight back to the menu.
                        reqGiveUpResource(choosedMineId);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(651, "di_提示放弃资源", null));

                        SourceStatus = 0;
                    }
                    else if (selStatus == 1)
                        SourceStatus = 1;
                }
                else if (SourceStatus == 4)
                {
                    int expedStatus = runExped();
                    // Both the normal exit 0 and -100 lead back to the menu, which is rebuilt
                    // through initSourceMenu.
                    if ((expedStatus == 0) || (expedStatus == -100))
                    {

                        SourceStatus = 0;
                        initSourceMenu();
                    }
                    else if (expedStatus == -100) {
                        return 0;
                    }
                }
                else if (SourceStatus == 5)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {
                        forceRecallType = 4;
                        SourceStatus = 1;
                        forceRecall(0, Mine.getSelfGeneralIds(choosedMineIdx));
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(34, "di_联网提示召回", null));
                    }
                    else if (selStatus == 1) {
                        SourceStatus = 1;
                    }
                }
                else if (SourceStatus == 6)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {
                        forceRecallType = 5;
                        // GeneralIdx is refreshed every frame from the "osge" list selection, so
                        // this recalls the row focused when the detail screen was last run.
                        long[] teamIds = {Mine.getSelfGeneralIds(choosedMineIdx)[GeneralIdx]};

                        SourceStatus = 1;

                        forceRecall(0, teamIds);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(19, "di_单兵召回", null));
                    }
                    else if (selStatus == 1) {
                        SourceStatus = 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to leave the detail screen (back from the UI or the return button), otherwise -1.
     * PointDetail_Mainidx is the focus: 0 the general list, 1 garrison, 2 give up, 3 recall all, 4
     * return.
     */
    public static int runSourceDetail()
    {
        int ret = 0;
        if (UIHandler.runNewSUIReturn() == 0) {
            return ret;
        }
        int selBtn = UtilAPI.runButtonSelect();
        if (selBtn == 0)
        {
            if (BaseInput.isPointerAction(1, garrison_btn[0], garrison_btn[1], garrison_btn[2], garrison_btn[3]))
            {
                PointDetail_Mainidx = 1;
                UtilAPI.initButtonSelect(garrison_btn[0], garrison_btn[1], garrison_btn[2], garrison_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, quit_btn[0], quit_btn[1], quit_btn[2], quit_btn[3]))
            {
                PointDetail_Mainidx = 2;
                UtilAPI.initButtonSelect(quit_btn[0], quit_btn[1], quit_btn[2], quit_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, call_btn[0], call_btn[1], call_btn[2], call_btn[3]))
            {
                PointDetail_Mainidx = 3;
                UtilAPI.initButtonSelect(call_btn[0], call_btn[1], call_btn[2], call_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, return_btn[0], return_btn[1], return_btn[2], return_btn[3]))
            {
                PointDetail_Mainidx = 4;
                UtilAPI.initButtonSelect(return_btn[0], return_btn[1], return_btn[2], return_btn[3]);
            }
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                PointDetail_Mainidx = 4;
                UtilAPI.initButtonSelect();
            } else
            {
                LablePanel.run("detail", 3);
                GeneralIdx = valneRen.game.comUI.ItemList.getSelectIdx("osge");
                // Focus keys move only between buttons 1 to 4 and down to 0; while the list holds
                // focus (0) the list handles the keys itself.
                if (PointDetail_Mainidx != 0)
                {
                    if (BaseInput.isSingleKeyPressed(2))
                    {
                        if (PointDetail_Mainidx < 4) {
                            PointDetail_Mainidx += 1;
                        }
                    }
                    else if (BaseInput.isSingleKeyPressed(1))
                    {
                        if (PointDetail_Mainidx > 0) {
                            PointDetail_Mainidx -= 1;
                        }
                    }
                    else if (BaseInput.isSingleKeyPressed(65536))
                    {
                        selBtn = 2;
                    }
                    // Clearing the key event here keeps the list below from also reacting to the
                    // same press.
                    BaseInput.clearKeyEvent();
                }

                int type = LablePanel.getSelectIdx("detail");
                // A tab change is handled first and takes the whole frame; the list only runs once
                // the tab matches the stored one.
                if (PointDetail_Tabidx == type) {

                    if (PointDetail_Tabidx == 2)
                    {
                        // Tab 2 has no general list, so focus may not rest on 0 there.
                        if (PointDetail_Mainidx == 0) {
                            PointDetail_Mainidx = 1;
                        }
                    } else if (valneRen.game.comUI.ItemList.getItemNum("osge") != 0)
                    {
                        int selIdx = valneRen.game.comUI.ItemList.runItemList("osge", PointDetail_Mainidx == 0 ? 3 : 2);
                        if ((valneRen.game.comUI.ItemList.getItemNum("osge") <= 0) && (PointDetail_Mainidx == 0))
                        {
                            PointDetail_Mainidx = 1;
                        }
                        else
                        {

                            // A list result of 10000 or more is treated as confirm; -100 or below
                            // moves focus onto the list.
                            if (selIdx >= 10000)
                            {
                                selBtn = 2;
                            } else if (selIdx <= -100)
                            {
                                PointDetail_Mainidx = 0;
                            }
                            else if ((selIdx == valneRen.game.comUI.ItemList.getItemNum("osge")) && (valneRen.game.comUI.ItemList.getItemNum("osge") - 1 == valneRen.game.comUI.ItemList.getItemNum("osge") - 1))
                            {
                                PointDetail_Mainidx = 1;
                            }
                        }
                    }
                    else
                    {
                        int selIdx = valneRen.game.comUI.ItemList.runItemList("osge", PointDetail_Mainidx == 0 ? 3 : 2);
                        if ((valneRen.game.comUI.ItemList.getItemNum("osge") <= 0) && (PointDetail_Mainidx == 0))
                        {
                            PointDetail_Mainidx = 1;
                        }
                        else if (selIdx >= 10000)
                        {
                            selBtn = 2;
                        } else if (selIdx <= -100) {
                            PointDetail_Mainidx = 0;
                        }

                    }
                }
                else
                {
                    // Tab 0 lists own generals at the mine and tab 1 other generals, one row of
                    // height BOX_H per id, focus reset to the first row.
                    PointDetail_Tabidx = type;
                    if (PointDetail_Tabidx == 0)
                    {
                        valneRen.game.comUI.ItemList.delAllItem("osge");
                        for (int i = 0; i < Mine.getSelfGeneralIds(choosedMineIdx).length; i++) {
                            valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
                        }
                        valneRen.game.comUI.ItemList.setFocus("osge", 0);
                    }
                    else if (PointDetail_Tabidx == 1)
                    {
                        valneRen.game.comUI.ItemList.delAllItem("osge");
                        for (int i = 0; i < Mine.getOtherGeneralIds(choosedMineIdx).length; i++) {
                            valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
                        }
                        valneRen.game.comUI.ItemList.setFocus("osge", 0);
                    }
                    else if (PointDetail_Tabidx == 2)
                    {
                        PointDetail_Mainidx = 1;
                    }
                }
            }
        }
        if (selBtn == 2)
        {
            if (PointDetail_Mainidx == 0)
            {
                // Recalling a single general is allowed only outside tab 1, since tab 1 rows are
                // not own generals.
                if (PointDetail_Tabidx != 1)
                {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(652, "di_提示将领军队", null), 0);
                    SourceStatus = 6;
                }
            }
            else if (PointDetail_Mainidx == 1)
            {
                // The remembered start fief may no longer exist; it is cleared before the
                // expedition opens with type 7 aimed at this mine.
                if (!isFiefLive(fiefId))
                {
                    clearExpedFief();
                }

                initExped(null, 7, choosedMineId, Mine.getName(choosedMineIdx));
                SourceStatus = 4;
            }
            else if (PointDetail_Mainidx == 2)
            {
                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(653, "di_提示是否放弃", null), 0);
                SourceStatus = 3;
            }
            else if (PointDetail_Mainidx == 3)
            {
                // With no own general stationed only an info tip is shown and the screen stays in
                // state 1.
                if (Mine.getSelfGeneralIds(choosedMineIdx).length <= 0)
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(654, "di_提示没有驻扎", null), 1);
                else if (PointDetail_Tabidx != 1) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(655, "di_提示资源军队", null), 0);
                    SourceStatus = 5;
                }
            }
            else if (PointDetail_Mainidx == 4) {
                return ret;
            }
        }
        return -1;
    }

    public static int runSourceMenu()
    {
        return RoleManager.runInfoResoPanel();
    }

    public static void runSourcePop() {
    }

    public static void setFavoriteSpaceResultReturn(int idx)
    {
        FavoriteSpaceResult = (byte)idx;
    }

    public static void setExceptionLimit(short[] types, int[] nums)
    {
        exceptionLimit_soldierTypes = types;
        exceptionLimit_soldierNums = nums;
    }

    static void setCaptureExport(int export)
    {
        captureExport = export;
    }

    static void setCityAttch(int attch)
    {
        CityAttch = attch;
    }

    static void setReqEnemyCountryListSTA(int status)
    {
        reqCoutntryStatus = (byte)status;
    }

    public static void setFiefListExport(int fiefListIdx)
    {
        FiefListExport = fiefListIdx;
    }

    public static void setExpedStartFief(long startFief)
    {
        setCurFief(startFief);
    }

    /**
     * fiefIdx becomes -1 when Fief.getId gives a negative id for this index.
     */
    static void setCurFief(int idx)
    {
        fiefId = Fief.getId(idx);
        if (fiefId >= 0L) {
            fiefIdx = idx;
        } else {
            fiefIdx = -1;
        }
    }

    public static void setCurFief(long id)
    {
        fiefId = id;
        fiefIdx = Fief.getIdx(id);
    }

    /**
     * With a team tab (newExpedionLableIdx above 0), idx counts only the occupied slots of that
     * team's 5. Example: slots {0, 12, 0, 34, 56} and idx 1 give 34. An idx past the occupied
     * slots leaves id at 0. Without a team tab idx indexes expedFief_geIds directly.
     */
    public static void setGeneralExped(int idx)
    {
        long id = 0L;
        if (newExpedionLableIdx > 0)
        {
            int j = -1;
            for (int i = 0; i < 5; i++)
            {
                if (General.GetTeams()[(newExpedionLableIdx - 1)][i] > 0L)
                {
                    j++;
                    if (j == idx)
                    {
                        id = General.GetTeams()[(newExpedionLableIdx - 1)][i];
                        break;
                    }
                }
            }
        }
        else
        {
            id = expedFief_geIds[idx];
        }
        addExpedionTeam(id);
    }

    public static void setHatePeo(int hateIdx)
    {
        hatepeople = hateIdx;
    }

    public static void setInGuideChooseGen(int idx)
    {
        // storeGene marks chosen generals by a non-negative id, and expedGenen_choNum must count
        // exactly those entries; it is a byte.
        storeGene[idx] = expedFief_geIds[idx];
        expedGenen_choNum = ((byte)(expedGenen_choNum + 1));
    }

    public static void setInGuideGoToFight()
    {
        // The array is sized from the chosen count, and the count is then rebuilt while copying;
        // more non-negative storeGene entries than counted would overrun the array.
        expedGeneralIDs = new long[expedGenen_choNum];
        expedGenen_choNum = 0;
        for (int i = 0; i < storeGene.length; i++) {
            if (storeGene[i] >= 0L)
            {
                expedGeneralIDs[expedGenen_choNum] = storeGene[i];
                expedGenen_choNum = ((byte)(expedGenen_choNum + 1));
            }
        }
        expeditionPreTipInfo(expedType, expedGeneralIDs, expedAimat);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
    }

    public static void setInGuidedEnterFight()
    {
        expedition(expedType, expedGeneralIDs, expedAimat, (byte)0, (byte)0, (byte)0, -1L);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_联网出征", null));
    }

    /**
     * Field order is fixed: fief id, level limit as a byte, chosen count, that many general ids,
     * then status. The count byte must match the number of ids written for the reader to find
     * status.
     */
    public static void wrietSaoHuangCG(String handler, byte status)
    {
        BaseIO.writeLong(handler, fiefId);
        BaseIO.writeByte(handler, (byte)saoHLevel_limit);
        BaseIO.writeByte(handler, expedGenen_choNum);
        for (int i = 0; i < storeGene.length; i++)
        {
            if (storeGene[i] >= 0L) {
                BaseIO.writeLong(handler, storeGene[i]);
            }
        }
        BaseIO.writeByte(handler, status);
    }

    public static void setResourceExport(int type)
    {
        ResourceExport = type;
    }
}
// end of class Expedition
