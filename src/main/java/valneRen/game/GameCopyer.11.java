package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.FB;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.NewHandGuide;

public class GameCopyer {

	// 团队战状态
	public static byte chapter_tempstatus;
	public static byte chapter_status; // 副本状态

	static byte STATUS; // 界面状态,0正常态,1创建界面,4战斗结束,5进战斗卡屏
	static byte CREATEGROUPSTATUS; // 团队副本界面状态标志,1队长,2队员,3排队,4武将页
	static byte FINALBAT_STATUS; // 战斗结束后的流程状态
	static byte status_FightCaton = 0; // 是否在进战斗的卡屏,0=进战斗卡屏,1=进战斗提示框,2=从服务器重新同步数据

	static byte status_AfterCaton = 0; // 拾取宝箱后的流程

	static int BattleWinBtn_Idx;
	static short[][] ButtonTre;
	static boolean[] BattleWinTreOpen = { false, false, false };
	static byte isOpenAword = 0; // 是否开启宝箱.0.没有;1.宝箱开启中(菊花);2.宝箱抖动;3.宝箱链锁打开;4.宝箱打开;
	static long startOpenTime; // 开启激活宝箱菊花等待用的计时
	static byte [] gotBoxIdx;

	static boolean isBackRefreshPress = false; // 团队副本界面返回刷新数据
	static long backLastRessRefresh; // 上次刷新时间

	public static int GroupTeamId; // 团队id,int
	public static int GroupSectionId; // 副本id,short
	public static String // 副本限制
			GroupSectionRestrict;
	public static int GroupTeamState; // 团队状态,由副本状态与人数得出
	public static long[] team_c_id;// 队伍成员id
	public static String[] team_c_name;// 队伍成员名称
	public static byte[] team_c_level;// 队伍成员等级
	public static String[][] team_cg_name; // 人物武将信息,成员的,第一个数组为成员,第二为成员武将
	public static short[][] team_cg_headidx; // 头像
	public static byte[][] team_cg_level; // 等级
	public static byte[][] team_cg_kind; // 职业
	public static int[][] team_cg_health; // 血值
	public static int[][] team_cg_healthMax; // 总血值
	public static byte[][] team_cg_stype; // 攻击属性类型
	public static int[][][] team_cg_smount; // 攻击属性值
	public static int GroupTeamSize; // 队长队伍大小
	public static int[] GroupGeneralLength; // 每个队员有几个武将
	static int GeneralDetail_Sel; // 选中的武将

	static long fightID; // 战斗ID

	// 收到回应副本状态
	public static void respFBStatus(String dataInput) {
		// The byte order read here must match the server. Statuses 6 to 8 carry one extra string
		// and 9 to 11 carry a short and an int. Each must be read even when unused.
		chapter_status = BaseIO.readByte(dataInput);
		getisReqFBFight();
		if (getCopyerEnterPort() == 0 || getCopyerEnterPort() == 2
				|| getCopyerEnterPort() == 3) {
			if (chapter_status != 1 && chapter_status != 2) {
				setisReqFBFight(false);
			}
			if (chapter_status == 1 || chapter_status == 2) {
				reqFBFightInfo();
			} else if (chapter_status == 0) {
				// 需要判断上次副本进入是否等待页面退队等
				if (chapter_tempstatus == 10 || chapter_tempstatus == 11) {
					UtilAPI.initComTip(
							SentenceExtraction.getSentenceByTitle(1162,
									"di_联网队伍解散", null));
				}
				if (runFBStatus()) {
					// 进入页面
					reqFBS();
				} else {
					init((byte) 0);
					PageMain.setStatus(69);
				}
			} else if (chapter_status == 3) {
				reqFBResultInfo(0);
				runFBStatus();
			} else if (chapter_status == 4 || chapter_status == 5) {
				UtilAPI.setIsTip(false);

				PageMain.setStatus(69);
				setStatus((byte) 4);
				initBattleFinal((byte) 1);
				runFBStatus();
			} else if (chapter_status == 6 || chapter_status == 7
					|| chapter_status == 8) {
				BaseIO.readUTF(dataInput);
			} else if (chapter_status == 9 || chapter_status == 10
					|| chapter_status == 11) {
				short mid = BaseIO.readShort(dataInput);
				int fid = BaseIO.readInt(dataInput);
				if (getIsMoreCopyer()) {
					reqFBStart((short) mid, fid, true);
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(2086, "di_副本开启", null)
							+ "...");
				} else {
					reqFBTeamDetail((short) mid, fid, true); // 需要更新主页的待组队数据，世界频道的进队信息      
					if (getCopyerEnterPort() != 3)
						initComTip(
								(byte) 1,
								SentenceExtraction.getSentenceByTitle(1183,
										"di_联网更新队伍", null));
				}
			}
		} else if (getCopyerEnterPort() == 1) {
			runFBStatus();
			setisReqFBFight(false);
		}
	}

	// 收到回应队伍详情
	public static void respFBTeamDetail(String dataInput) {
		UtilAPI.setIsTip(false);
		chapter_status = BaseIO.readByte(dataInput); // 队列状态byte
		// The second byte is the result. Only 0 is followed by team data; any other value leaves
		// the previous team arrays untouched.
		if (BaseIO.readByte(dataInput) == 0) {
			GroupTeamId = BaseIO.readInt(dataInput); // 队伍id,int
			GroupSectionId = BaseIO.readShort(dataInput); // 副本id,short
			GroupSectionRestrict = BaseIO.readUTF(dataInput); // 副本限制
			int t_size = BaseIO.readByte(dataInput); // 队长队伍大小
			// All per-member arrays are rebuilt with the new team size, so every index below stays
			// under GroupTeamSize.
			team_c_id = new long[t_size];
			team_c_name = new String[t_size];
			team_c_level = new byte[t_size];

			team_cg_name = new String[t_size][];
			team_cg_headidx = new short[t_size][];
			team_cg_level = new byte[t_size][];
			team_cg_kind = new byte[t_size][];
			team_cg_health = new int[t_size][];
			team_cg_healthMax = new int[t_size][];
			team_cg_stype = new byte[t_size][];
			team_cg_smount = new int[t_size][][];

			GroupGeneralLength = new int[t_size];
			GroupTeamSize = t_size;
			for (int i = 0; i < t_size; i++) {
				team_c_id[i] = BaseIO.readLong(dataInput);// 队伍成员id
				team_c_name[i] = BaseIO.readUTF(dataInput);// 队伍成员名称
				team_c_level[i] = BaseIO.readByte(dataInput);// 队伍成员等级
				int g_size = BaseIO.readByte(dataInput);
				GroupGeneralLength[i] = g_size;
				team_cg_name[i] = new String[g_size];
				team_cg_headidx[i] = new short[g_size];
				team_cg_level[i] = new byte[g_size];
				team_cg_kind[i] = new byte[g_size];
				team_cg_health[i] = new int[g_size];
				team_cg_healthMax[i] = new int[g_size];
				team_cg_stype[i] = new byte[g_size];
				// Each general has exactly two attack values, read in the order 0 then 1.
				team_cg_smount[i] = new int[g_size][2];
				for (int j = 0; j < g_size; j++) {
					team_cg_name[i][j] = BaseIO.readUTF(dataInput);
					team_cg_headidx[i][j] = BaseIO.readShort(dataInput);
					team_cg_level[i][j] = BaseIO.readByte(dataInput);
					team_cg_kind[i][j] = BaseIO.readByte(dataInput);
					team_cg_health[i][j] = BaseIO.readInt(dataInput);
					team_cg_healthMax[i][j] = BaseIO.readInt(dataInput);
					team_cg_stype[i][j] = BaseIO.readByte(dataInput);
					team_cg_smount[i][j][0] = BaseIO.readInt(dataInput);
					team_cg_smount[i][j][1] = BaseIO.readInt(dataInput);
				}
			}
			// 人数未满;可进入;等待界面;结算界面
			setStatus((byte) 1); // 进入创建界面
			byte state = 0;
			if (chapter_status == 9) {
				// isNum needs at least one member with a general. isGeneralNum needs every member
				// to have one, and the first member without one clears it.
				boolean isNum = false; // 是否有成员带了武将
				boolean isGeneralNum = false; // 是否所有成员都带了武将
				if (t_size != 0) {
					for (int i = 0; i < t_size; i++) {
						if (GroupGeneralLength[i] > 0) {
							isNum = true;
							break;
						}
					}
					for (int i = 0; i < t_size; i++) {
						if (GroupGeneralLength[i] > 0) {
							isGeneralNum = true;
						} else {
							isGeneralNum = false;
							break;
						}
					}
					// State 2 needs the size to equal the maximum or the minimum of the join
					// range, with every member carrying a general. State 1 needs fewer than the
					// minimum, with at least one general. Example: range {2, 4} and 3 members all
					// with generals gives state 0. An empty team also stays at 0.
					if ((t_size == FB
							.getJoinNumRange((short) GroupSectionId)[1])
							&& isGeneralNum) {
						state = 2;
					} else if ((t_size == FB
							.getJoinNumRange((short) GroupSectionId)[0])
							&& isGeneralNum) {
						state = 2;
					} else if ((t_size < FB
							.getJoinNumRange((short) GroupSectionId)[0])
							&& isNum) {
						state = 1;
					} else {
						state = 0;
					}
				}
			} else if (chapter_status == 10) {
				state = 3;
			} else if (chapter_status == 11) {
				state = 4;
			} else if (chapter_status == 0) {
				state = 5;
			}
			GroupTeamState = state;
			if (getIsteamReq()) {
				PageMain.setStatus(69); // 等待服务器时关闭
			}
			if (CREATEGROUPSTATUS == 1 || getIsteamReq()) {
				if (getCopyerEnterPort() == 3 && CREATEGROUPSTATUS != 1) {
					// The refresh time is kept in seconds.
					backLastRessRefresh = PageMain.getCurTime() / 1000;
					isBackRefreshPress = true;
				} else {
					backLastRessRefresh = PageMain.getCurTime() / 1000;
					isBackRefreshPress = true;
					setStatus((byte) 1);
					initMainCreateGroup(GroupTeamState);
				}
			} else if (CREATEGROUPSTATUS == 4 && !getIsteamReq()) {
				// The team may have shrunk since the last response, so an out-of-range selection
				// falls back to the first member.
				if (GeneralDetail_Sel >= team_c_name.length)
					GeneralDetail_Sel = (byte) (0);
				initGeneralDetail();
			}
		} else {
			if (PageMain.getStatus() == 69 && STATUS == 1
					&& CREATEGROUPSTATUS == 1) {
				UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(1186,
								"di_提示队伍更败", null));
			}
		}
		// The team-request flag is cleared on success and on failure alike.
		setIsteamReq(false);
	}

	public static int run() {
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
			}
		} else if (STATUS == 0) {
			// In the normal state, 0 is passed up only when runStateLess returns 0. Every other
			// path returns -1.
			int runStateLess = runStateLess();
			if (runStateLess == 0)
				return runStateLess;
		} else if (STATUS == 4) { // 战斗结束状态
			return runBattleFinal();
		} else if (STATUS == 1) { // 进入创建界面
			return runMainCreateGroup();
		} else if (STATUS == 5) {
			if (status_FightCaton == 0) {
				// 正常卡屏进入.
				Carton.run();
				if (Carton.getIsOver()) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				}
			} else if (status_FightCaton == 1) {
				// 进了卡屏进行点击提示.
				int tipSwitch = UtilAPI.runComTip();
				if (tipSwitch == 0) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				} else if (tipSwitch == 1) {
					World.init();
					PageMain.setStatus(6);
				}
				UtilAPI.isDrawAlph = false;
			} else if (status_FightCaton == 2) {
				// 从服务器获取数据同步.
				if (UtilAPI.runComTip() >= 0) {

					// A timeout is told apart from other replies by comparing the tip text with
					// the same timeout sentence. On a timeout the player is asked whether to
					// continue. Otherwise the instance status is requested again.
					if (UtilAPI
							.getTipString()
							.equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时",
									null))) {
						UtilAPI.initComBigTip(SentenceExtraction
								.getSentenceByTitle(1130, "di_提示继续战斗",
										null), 0);
						status_FightCaton = 1;
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1131, "di_提示副本更新",
										null));
						reqFBStatus(); // 请求副本状态,而不是请求战斗
					}
				}
				UtilAPI.isDrawAlph = false;
			} else {
				// Any status_FightCaton value outside 0 to 2 behaves like the normal cut-screen
				// entry.
				Carton.run();
				if (Carton.getIsOver()) {
					status_FightCaton = 2;
					ArmyActionManage.enterFight(fightID, 2);
					setFBFight(true);
				}
				UtilAPI.isDrawAlph = false;
			}
			UtilAPI.setIsTip(false);
			return -1;
		}
		return -1;
	}

	/** 战斗结束后的流程 */
	static int runBattleFinal() {
		int returnFlag = 4;
		// Stages 1 and 4 return whatever runCreateCopyer returns. Stages 2 and 3 pass up only
		// non-zero results and otherwise give -1.
		if (FINALBAT_STATUS == 1) {
			returnFlag = runCreateCopyer();
			return returnFlag;
		} else if (FINALBAT_STATUS == 2) // 通关胜利状态
		{
			returnFlag = runBattleWin();
			if (returnFlag != 0)
				return returnFlag;
		} else if (FINALBAT_STATUS == 3) {
			returnFlag = runWinOpen();
			if (returnFlag != 0)
				return returnFlag;
		} else if (FINALBAT_STATUS == 4) {
			returnFlag = runCreateCopyer();
			if (returnFlag != 0) {
				return returnFlag;
			}
			// Stage 4 moves on to the chest screen only after runCreateCopyer returns 0.
			FINALBAT_STATUS = 3;
			initWinOpen();
		} else if (FINALBAT_STATUS == 5) {
			if (status_AfterCaton == 0) {
				Carton.run();
				if (Carton.getIsOver()) {
					// During the new-player guide, the cut-screen is drawn once into the back
					// buffer image before it is destroyed.
					if(NewHandGuide.checkInGuide()){
						UIHandler.initBakBufImage(true);
						UIHandler.captureBakBufImage();
						Carton.draw();
						UIHandler.endBakBufImage();
						Carton.destory();
					}
					status_AfterCaton = 2;
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											null));
					reqFBS();
				}
			} else if (status_AfterCaton == 1) {
				int runComTip = UtilAPI.runComTip();
				if (runComTip == 0) {
					status_AfterCaton = 2;
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(1144, "di_联网副本数据", null));
					reqFBS();
				} else if (runComTip == 1) {
					World.init();
					PageMain.setStatus(6);
				}
				UtilAPI.isDrawAlph = false;
			} else if (status_AfterCaton == 2) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.initComBigTip(SentenceExtraction
							.getSentenceByTitle(1158, "di_提示世界继续", null), 0);
					status_AfterCaton = 1;
				}
				UtilAPI.isDrawAlph = false;
			} else {
				Carton.run();
				if (Carton.getIsOver()) {
					if(NewHandGuide.checkInGuide()){
						UIHandler.initBakBufImage(true);
						UIHandler.captureBakBufImage();
						Carton.draw();
						UIHandler.endBakBufImage();
						Carton.destory();
					}
					UtilAPI
							.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1144, "di_联网副本数据",
											null));
					reqFBS();
				}
				UtilAPI.isDrawAlph = false;
			}
			UtilAPI.setIsTip(false);
			return -1;
		}
		return -1;
	}

	/**
	 * Drives the chest-opening state machine in isOpenAword: 0 waits for a pick, 1 waits for the
	 * server, 2 places chain sprites, 3 waits for the chains, 4 waits for the chests. Every path
	 * returns -1.
	 */
	static int runBattleWin() {
		short [][] imgRes = ButtonTre;

		if (isOpenAword != 0) {
			if (isOpenAword == 1) {
				// 启动中动画--菊花显示
				if (PageMain.getCurTime() - startOpenTime >= 30000) {
					// 超时
					isOpenAword = 0;
					UtilAPI.initComTip(SentenceExtraction
							.getSentenceByTitle(1159, "di_提示宝箱失败", null));
					UtilAPI.removeHourGlass();
					initBattleWin();
				}
				UtilAPI.showHourGlass();
			} else if (isOpenAword == 2) {
				// 宝箱抖动状态-显示链锁效果
				if (gotBoxIdx.length > 2) {
					// Chain sprites sit at the chest's x plus 35 and at the chest's y plus half
					// the height of resource 10218 plus 13.
					int tempH = imgRes[0][1]
							+ BaseRes.getResHeight(10218, 0) / 2
							+ 13;
					BaseRes.newSprite("liansuo0", 3702, imgRes[0][0] + 35, tempH);
					BaseRes.playSprite("liansuo0", 2, 2);
					BaseRes.newSprite("liansuo1", 3702, imgRes[1][0] + 35, tempH);
					BaseRes.playSprite("liansuo1", 2, 2);
					isOpenAword = 3;
				} else if (gotBoxIdx.length == 2) {
					int tempH = imgRes[0][1]
							+ BaseRes.getResHeight(10218, 0) / 2
							+ 13;
					// With two chests, only the pairs 0-1 and 1-2 get a chain sprite, drawn at the
					// left chest of the pair. Any other pair still moves to state 3.
					if ((gotBoxIdx[0] == 0 && gotBoxIdx[1] == 1)
							|| (gotBoxIdx[0] == 1 && gotBoxIdx[1] == 0)) {
						BaseRes.newSprite("liansuo0", 3702, imgRes[0][0] + 35,
								tempH);
						BaseRes.playSprite("liansuo0", 2, 2);
					} else if ((gotBoxIdx[0] == 1 && gotBoxIdx[1] == 2)
							|| (gotBoxIdx[0] == 2 && gotBoxIdx[1] == 1)) {
						BaseRes.newSprite("liansuo0", 3702, imgRes[1][0] + 35,
								tempH);
						BaseRes.playSprite("liansuo0", 2, 2);
					}
					isOpenAword = 3;
				} else {
					// With one chest there is no chain, so the chest animations start at once.
					isOpenAword = 4;
					for (int i = 0; i < gotBoxIdx.length; i++) {
						BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					}
				}
			} else if (isOpenAword == 3) {
				// 链锁动画播放完后，播放宝箱开启动画
				if (BaseRes.isPlaying("liansuo0") != 0) { // 判断连锁点开动画是否播放完毕
					BaseRes.clearSprite("liansuo0", false);
					if (gotBoxIdx.length > 2) {
						BaseRes.clearSprite("liansuo1", false);
					}

					for (int i = 0; i < gotBoxIdx.length; i++) {
						BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					}
					isOpenAword = 4;
				}
				BaseRes.runSprite("liansuo0");
				BaseRes.runSprite("liansuo1");
			} else if (isOpenAword == 4
					&& (BaseRes.isPlaying("baoxiang" + gotBoxIdx[0]) != 0 || BaseRes
							.getSpriteFrame("baoxiang" + gotBoxIdx[0]) == (BaseRes
							.getSpriteFrameNum("baoxiang" + gotBoxIdx[0]) - 1))) {
				// 宝箱打开完-停在最后一帧
				isOpenAword = 0;
				for (int i = 0; i < gotBoxIdx.length; i++) {
					BaseRes.playSprite("baoxiang" + gotBoxIdx[i], 0, 0);
					BaseRes.showFrame(
							"baoxiang" + gotBoxIdx[i],
							0,
							BaseRes
									.getSpriteFrameNum("baoxiang" + gotBoxIdx[i]) - 1,
							false);
				}
				PageMain.setStatus(69);
				if (chapter_status == 3) {
					setStatus((byte) 4);
					initBattleFinal((byte) 0);
				} else if (chapter_status == 4 || chapter_status == 5) {
					// 打开宝箱时，可能不是三个一起开的状态
					for (int i = 0; i < gotBoxIdx.length; i++) {
						// gotBoxIdx entries index BattleWinTreOpen, so they must lie in 0 to 2.
						BattleWinTreOpen[gotBoxIdx[i]] = true;
					}
					FINALBAT_STATUS = 3;
					initWinOpen();

				}
			}
		} else {
			boolean isFocus = false;
			int ckButton = UtilAPI.runButtonSelect();
			if (ckButton == 0) {
				for (int i = 0; i < 3; i++) {
					if (BaseInput.isPointerAction(1, imgRes[i][0], imgRes[i][1],
							imgRes[i][2], imgRes[i][3])) {
						UtilAPI.initButtonSelect(imgRes[i][0], imgRes[i][1],
								imgRes[i][2], imgRes[i][3]);
						BattleWinBtn_Idx = i;
						break;
					}
				}
				// Either key moves the selection back by one and wraps from 0 to 2. clearState
				// stops the same press from being read again this frame.
				if (BaseInput.isSingleKeyPressed(4)
						|| BaseInput.isSingleKeyPressed(1)) {
					if (BattleWinBtn_Idx != 0)
						BattleWinBtn_Idx--;
					else
						BattleWinBtn_Idx = 2;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(8)
						|| BaseInput.isSingleKeyPressed(2)) {
					if (BattleWinBtn_Idx != 2)
						BattleWinBtn_Idx++;
					else
						BattleWinBtn_Idx = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					isFocus = true;
					BaseInput.clearState();
				}
			}
			// A confirmed pointer pick (2) or the confirm key sends the selected chest index to
			// the server and starts the wait in state 1.
			if (ckButton == 2 || isFocus) {
				// 按到了宝箱,下面进入宝箱状态机.初始化.
				isOpenAword = 1;
				startOpenTime = PageMain.getCurTime();
				// 发送请求:
				reqFBResultInfo(BattleWinBtn_Idx);
			}
		}
		// All chest sprites advance every frame, whatever state the chests are in.
		for (int i = 0; i < ButtonTre.length; i++) {
			BaseRes.runSprite("baoxiang" + i);
		}
		return -1;
	}

	static void runArrowLeft() {
	}

	static void runArrowRight() {
	}
}
