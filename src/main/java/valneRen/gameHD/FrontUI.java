/*
 * Draws the main-screen overlay that the fief and world scenes share, and routes touch input to
 * it. It covers the portrait, level and experience bar, resources, the top-right scene buttons
 * with their fold-out battle submenu, the fief-name or map-coordinate bar, the task panel, the
 * charge/VIP/mall column, army-action indicators, the bottom function bar, the activity icons, the
 * clock and the notch-setting button. run(type) tries each area's run method in a fixed order and
 * stops at the first one that claims the touch. While state equals the pop-up value, run instead
 * sends all input to the single pop-up selected by status. init() computes every control's
 * rectangle into static x,y,w,h short arrays that the run and draw methods both read. The
 * isPressing flags set during run make draw lift the pressed icon by iconMoveUp, and because all
 * state is static the class acts as one shared instance.
 */
package valneRen.gameHD;

import java.util.Calendar;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.activity.RollerMapScreen;
import app.charge.ChargeBenefits;
import app.charge.ChargeRewardPanel;
import app.consumption.ConsumptionScreen;
import app.consumption.TaskDataCache;
import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.ArmyActionManage;
import valneRen.game.BattleField;
import valneRen.game.Chat;
import valneRen.game.Escorts;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.FiefScene;
import valneRen.game.FriendManage;
import valneRen.game.GameCopyer;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MessageManage;
import valneRen.game.NotchCtrl;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.SceneLoading;
import valneRen.game.TaskManage;
import valneRen.game.UIHandler;
import valneRen.game.World;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.game.CountryPanel;

public class FrontUI {
	// state:0 正常显示;1:弹出框显示
	private static final int statePopMenu = 1;

	/**
	 * 0 shows the plain overlay; statePopMenu hands all input in run to the pop-up named by
	 * status, and draw paints that pop-up on top of the overlay.
	 */
	public static int state = 0;

	// status:state 为1时的子状态
	public static int status = 0;

	/**
	 * Overwritten with the type argument on every runSceneInfo call. Draw uses it to choose
	 * between the fief-name bar (1) and the coordinate bar (0), and to pick the world or fief
	 * button image.
	 */
	private static int sceneType = 1;// 0:天下;1:封地
	/**
	 * The ACTTYPE_INTO_ values are status codes for pop-up mode. draw and run each dispatch on
	 * them with their own if-else chain, so a new pop-up must be added to both chains.
	 */
	public static final int ACTTYPE_INTO_GAMESET = 10;

	public static final int ACTTYPE_INTO_抢城夺宝 = 11;

	public static final int ACTTYPE_INTO_公告 = 12;
	public static final int ACTTYPE_INTO_公告详情 = 13;// 公告详情

	public static final int ACTTYPE_INTO_封地切换 = 14;

	public static final int ACTTYPE_INTO_刘海屏设置 = 15;

	/**
	 * run resets this to 0 on every call. Handlers set it to 2 when a touch began on one of their
	 * controls but produced no action; it is public so other code can read it.
	 */
	public static int infieldState = 0; // 2:按下点落在界面控件上

	/**
	 * Closes any pop-up, clears the game-set flag and a subset of the press flags, then calls init
	 * so every position array is rebuilt from the current screen size and notch offsets.
	 */
	public static void destroy() {
		state = status = 0;
		isGameSetStatus = false;
		isPressingGeneral = isPressingDepot = isPressingCountry = false;
		isPressingJuntuan = isPressingSocial = isPressingRank = isPressingSystem = false;
		isPressingMM = false;
		init();
	}

	private static int curPageNum = 1;

	/**
	 * Areas paint in this order and later ones cover earlier ones, so the pop-up painted at the
	 * end sits above the whole overlay.
	 */
	public static void draw() {
		drawHeadUI();// 头像，经验，等级
		drawResourses();// 资源
		drawSceneInfo();// 右上部

		// Both bars use the same Fief_Desc_pos rectangle; only the content differs by scene.
		if (sceneType == 1) {
			drawFiefChange();
		} else
			drawMapPos();
		drawTaskInfo();// 任务信息
		drawRightArea();// 右侧:充值,VIP,商店
		drawArmyActionInfo();// 军队信息
		drawBottomArea();// 底部主要功能
		drawActivityInfo();
		drawTimeNum();// 绘制时间
		drawNotchCtrl();
		// Only the pop-up chosen by status is painted; a status value not listed here paints
		// nothing extra.
		if (state == 1) {
			if (status == ACTTYPE_INTO_抢城夺宝)
				BattleField.drawIndiana();
			else if (status == ACTTYPE_INTO_GAMESET)
				Login.drawGameSet();
			else if (status == ACTTYPE_INTO_公告)
				drawGG();
			else if (status == ACTTYPE_INTO_公告详情)
				UIHandler.drawIllu();// 公告详情
			else if (status == ACTTYPE_INTO_封地切换)
				drawChangeFiefUI();
			else if (status == ACTTYPE_INTO_刘海屏设置)
				NotchCtrl.draw();
		}
	}

	static final short head_spirte_res = 7017;
	/**
	 * The sprite name that runHeadUI passes to BaseRes.newSprite; while newSprite returns 0 for
	 * it, the head position and cached screen size are refreshed.
	 */
	public static String head_spirite = "head_spirite";

	/**
	 * 运行主界面上的FUI
	 */
	public static int run(int type) {
		// Fief_Desc_pos is rebuilt on every call from World_Fief_pos, so initSceneInfo must
		// already have run or this throws on the null array.
		initFeifChange();
		// Switching between world (0) and fief (1) closes any open pop-up. For example, a call
		// with 1 after a call with 0 sets state and status back to 0. lastType starts at -1, so
		// the first call always resets.
		if (lastType != type) {
			lastType = type;
			state = status = 0;
		}
		infieldState = 0;
		int ret = -1;
		// Maps the scene type to the battle type that runSceneInfo later passes to
		// BattleField.setBattling: fief 1 gives 2, world 0 gives 3. Any other type keeps the
		// previous runType.
		if (type == 1)
			runType = 2;
		else if (type == 0)
			runType = 3;
		// Normal mode offers the touch to the areas in priority order. The notch button and chat
		// only claim with a value above 0 (a 0 lets the chain continue), while every later area
		// claims with any value of 0 or more.
		if (state != statePopMenu) {
			ret = runNotchCtrl();
			if (ret <= 0) {
				ret = Chat.run();
				if (ret <= 0) {
					ret = runSceneInfo(type);
					if (ret < 0) {
						ret = runHeadUI();
						if (ret < 0) {
							ret = runResourses();
							if (ret < 0) {
								// The fief bar or coordinate bar returns at once when it claims,
								// which skips the task, right, army, bottom and activity areas for
								// this frame.
								if (sceneType == 1) {
									ret = runFiefChange();
									if (ret >= 0)
										return ret;
								} else {
									ret = runMapPos();
									if (ret >= 0)
										return ret;
								}
								ret = runTaskInfo();
								if (ret < 0) {
									ret = runRightArea();
									if (ret < 0) {
										ret = runArmyActionInfo();
										if (ret < 0) {
											ret = runBottomArea();
											if (ret < 0) {
												ret = runActivityInfo();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			// In pop-up mode ret is still -1 when each branch tests it, so the tests reduce to the
			// pop-up's own return code. Every branch then sets ret to 1, so run reports the input
			// as consumed for as long as a pop-up is open.
			if (status == ACTTYPE_INTO_抢城夺宝) {
				// runIndiana returning 0 closes the pop-up and clears isDuochengStatus.
				if (BattleField.runIndiana() == 0 && ret == -1) {
					state = 0;
					isDuochengStatus = false;
				}
				ret = 1;
			}

			else if (status == ACTTYPE_INTO_GAMESET) {
				// runGameSet returning 0 closes without saving; returning 1 saves through
				// GameManager.saveGameSet first. Either way isGameSetStatus is cleared, which
				// unblocks the bottom bar.
				int tmpRet = Login.runGameSet();
				if (tmpRet == 0 && ret == -1) {
					state = 0;
					isGameSetStatus = false;
				} else if (tmpRet == 1 && ret == -1) {
					state = 0;
					GameManager.saveGameSet();
					isGameSetStatus = false;
				}
				ret = 1;
			} // 公告界面
			else if (status == ACTTYPE_INTO_公告) {
				// runGG returns 0 when a notice row was tapped and 4 to close the list; other
				// values keep the list open.
				int tmpRet = runGG();
				if (tmpRet == 0 && ret == -1) {
					// The tapped notice is the absolute list index (curpage - 1) * pagemaxnum +
					// selidx. For example, page 2 with 5 rows per page and row 1 gives index 6.
					// Login.getNoticeIdx maps that notice id to its slot in the content array.
					int noticeIdx = Login.getNoticeIdx(LoginNew.annoice_id,
							LoginNew.annoice_id[(curpage - 1) * pagemaxnum + selidx]);
					// If no body is cached yet, the body is requested and the detail view opens
					// with a waiting sentence; otherwise it opens directly on the cached text.
					// Both cases switch status to the detail view.
					if (LoginNew.annoice_Content[noticeIdx] == null) {
						LoginNew.reqReadNotice(LoginNew.annoice_id[(curpage - 1) * pagemaxnum + selidx]);
						status = ACTTYPE_INTO_公告详情;
						UIHandler.initIllu(
								SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null),
								(short) 8289, null, 0);
					} else {
						UIHandler.initIllu(LoginNew.annoice_Content[noticeIdx], (short) 8289, null, 0);
						status = ACTTYPE_INTO_公告详情;
					}
				} else if (tmpRet == 4)
					state = 0;
				ret = 1;
			}
			// 公告详情界面
			else if (status == ACTTYPE_INTO_公告详情) {
				// Closing the detail view goes back to the notice list rather than closing the
				// pop-up.
				int tmpRet = UIHandler.runIllu();
				if (tmpRet == 0 && ret == -1) {
					status = ACTTYPE_INTO_公告;
				}
				ret = 1;

			} else if (status == ACTTYPE_INTO_封地切换) {
				// Only a return of 2 from runChangeFiefUI closes the fief picker; choosing a fief
				// leaves it open.
				int tmpRet = runChangeFiefUI();
				if (tmpRet == 2 && ret == -1) {
					state = 0;
				}
				ret = 1;
			} else if (status == ACTTYPE_INTO_刘海屏设置) {
				// NotchCtrl.run returning 0 closes the pop-up. Returning 1 re-runs init, so every
				// layout that reads the GameManager notch offsets is recomputed, then reopens the
				// notch pop-up in place.
				int tmpRet = NotchCtrl.run();
				if (tmpRet == 0 && ret == -1) {
					state = 0;
				} else if (tmpRet == 1 && ret == -1) {
					init();
					NotchCtrl.init();
					state = 1;
					status = ACTTYPE_INTO_刘海屏设置;
				}
				ret = 1;
			}
		}
		// -1 means no area claimed the input; any other value is the claiming handler's result, or
		// 1 in pop-up mode.
		return ret;
	}

	/** 屏幕宽度 */
	private static int SCREEN_W = BaseUtil.getScreenW();
	/** 屏幕高度 */
	private static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Updated only in run, and read when the ChuangGuan entry is tapped.
	 */
	private static int runType = 2;// 闯关的战斗类型:2-封地;3-天下
	/**
	 * Holds the last type passed to run; -1 guarantees the first call is treated as a change.
	 */
	private static int lastType = -1;// 用来判断状态是否被改变:1-封地 ;0-天下
	// region══════════════════ 公告 ══════════════════
	public static int curpage = 1;
	/**
	 * Computed in initGG as a ceiling division, with a minimum of 1; the next-page command clamps
	 * curpage to it.
	 */
	public static int totalpage = 1;
	/**
	 * Rows that fit on one notice page. initGG computes it from the panel height and the row
	 * height.
	 */
	public static int pagemaxnum;
	/**
	 * Row index within the current page, starting at 0; the absolute notice index is (curpage - 1)
	 * * pagemaxnum + selidx.
	 */
	public static int selidx;
	/**
	 * Row height: font height plus 10. runGG and drawGG use it for the same geometry, so tap areas
	 * line up with the drawn rows.
	 */
	public static int texth;
	/**
	 * Vertical gap between notice rows. initGG starts it at 5, then widens it to spread the
	 * leftover panel height evenly.
	 */
	public static int hspace;
	/**
	 * The notice command group name. Its commands are named by appending 0 to 3: previous, page
	 * indicator, next, close.
	 */
	public static String GG_CMDNAME = "GONGGAOCMD";
	// endregion

	/**
	 * 头像区域
	 */
	private static short[] headPos = { 0, 0, 65, 70 }; // x,y,w,h

	/**
	 * Paints the frame, the portrait, the flag title, the honour bar with its percentage, and the
	 * level badge, all offset from headPos so the notch-adjusted origin moves everything together.
	 */
	private static void drawHeadUI() {
		int x = headPos[0];
		int y = headPos[1];
		int headNum;
		/* 头像外框 */
		headNum = 9024;
		BaseRes.drawPng(headNum, x, y + 1, 0);
		/* 头像 */
		short headIdx[] = { 128, 129, 130, 131, 132, 717, 718, 719 };// 这个的顺序需要和res[]的顺序保持一致
		short res[] = { 9054, 9053, 9052, 9051, 9055, 9058, 9057, 9056 };
		// Linear lookup of the role's head index in headIdx; the matching slot of the parallel res
		// array gives the portrait image, and an unmatched index keeps the default set just above.
		int roleHeadIdx = Role.getHeadIdx();
		headNum = 7842;// 默认头像
		for (int i = 0; i < headIdx.length; i++) {
			if (roleHeadIdx == headIdx[i]) {
				headNum = res[i];
				break;
			}
		}
		BaseRes.drawPng(headNum, x, y + 5, 0);
		/* 文字外框 */
		headNum = 9025;
		BaseRes.drawPng(headNum, x, y - 1, 0);
		/* 旗帜名称 */
		BasePaint.setFont(0, UIHandler.comFontSizeFour);
		// The flag title is drawn at a fixed offset inside the text frame, vertically centred in a
		// 22-pixel band by textOffY.
		String s = Country.getFlagTitle();
		x += 5;
		y += 2;
		BasePaint.setColor(0xffff);
		int wid = BasePaint.getStringWidth(s);
		int textOffY = (22 - BasePaint.getFontHeight()) / 2;
		if (wid < 18) {
			x += 2;
			BasePaint.drawString(s, x, headPos[1] + textOffY + 3, 0);
		} else {
			x += 2;
			BasePaint.drawString(s, x, headPos[1] + textOffY + 3, 0);

		}
		BasePaint.setFont(0, 12);
		/* 经验条 */
		x = headPos[0] + 75;
		y = headPos[1] + 25;
		headNum = 9026;
		int w = BaseRes.getResWidth(headNum, 0);
		int h = BaseRes.getResHeight(headNum, 0);
		// 算点数
		long honorCurStage = Role.getCurLvHonorPoint();
		// Honour gained inside the current level; a negative result (points below the level start)
		// is clamped to 0.
		long honor = Role.getHonorPoint() - honorCurStage;
		if (honor < 0)
			honor = 0;
		// Honour span of the current level. When the span is 0, both the percentage and the bar
		// width divide by the raw next-level total instead.
		long honorNextStage = Role.getNextLvlHonorPoint() - honorCurStage;
		// Example: level start 1000, next level 1500, current 1250 gives honor 250 and span 500,
		// so percent is 50 and the clip below shows half of the bar image.
		int percent = (int) (100 * honor / (honorNextStage == 0 ? Role.getNextLvlHonorPoint() : honorNextStage));// 百分比
		// The full bar image is drawn, but the clip rectangle is only honor/span of its width, so
		// only that fraction appears; the next lines restore the full-screen clip.
		BasePaint.setClip(x, y, (int) (w * honor / (honorNextStage == 0 ? Role.getNextLvlHonorPoint() : honorNextStage)),
				h);
		BaseRes.drawPng(headNum, x, y, 0);
		// 清剪切；
		BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
		BasePaint.setFont(0, 8);
		BasePaint.setColor(0xffffff);
		BasePaint.setFont(0, 12);
		// 百分比
		x += 40;
		// drawNum1 returns the width of the digits it drew, which places the glyph from cell 12 of
		// the number strip directly after the digits.
		int numW = drawNum1(percent, x, y, 100);
		drawClipNum(x + numW, y, 12);// %
		/* 头像等级 */
		x = headPos[0];
		y = headPos[1];
		x = x + 56 + 2;
		y = y + 18;
		headNum = 9023;
		w = BaseRes.getResWidth(headNum, 0);
		h = BaseRes.getResHeight(headNum, 0);
		BaseRes.drawPng(headNum, x, y, 0);
		int digitH = BaseRes.getResHeight(valneRen.game.UtilAPI.NUMRES[5], 0);
		// The first call, with the last argument false, only supplies a width; the second call
		// uses that width to centre the level number horizontally on the badge, and uses digitH to
		// centre it vertically.
		int len = valneRen.game.UtilAPI.drawNum(5, Role.getLevel(), -1, 0, 0, false);
		valneRen.game.UtilAPI.drawNum(5, Role.getLevel(), -1, (w - len) / 2 + x, (h - digitH) / 2 + y, true);
		BasePaint.resetDefaultFont();
	}

	/**
	 * numberRes1 is a strip of 14 equal glyph cells (numSpace1 is its width / 14). Clipping to one
	 * cell and drawing the strip shifted left by num cells shows cell num only; for example, num 3
	 * draws the strip at x - 3 * numSpace1. The full-screen clip is restored afterwards.
	 */
	private static void drawClipNum(int x, int y, int num) {
		BasePaint.setClip(x, y, numSpace1, 20);
		BaseRes.drawPng(numberRes1, x - numSpace1 * num, y, 0);
		BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * Same cell technique as drawClipNum, but on numberRes2, which is divided into 10 cells of
	 * width numSpace2.
	 */
	private static void drawClipNum2(int x, int y, int num) {
		BasePaint.setClip(x, y, numSpace2, 20);
		BaseRes.drawPng(numberRes2, x - numSpace2 * num, y, 0);
		BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/** 封地名称栏 */
	static short[] Fief_Desc_pos;

	/**
	 * Filled by initBottomArea; runRightArea hit-tests it and drawRightArea paints at it.
	 */
	static short[] Charge_pos; // 充值
	private static int mapPosX = SCREEN_W - 92;
	private static int mapPosY = 70;
	private static boolean isMapHide = false;
	private static boolean isMapHidePressing = false;

	private static int mapPosHideButtonX = SCREEN_W - 17;
	private static int mapPosHideButtonY = mapPosY - 17;
	private static int mapActH = 40;
	private static int cityPosX = 0;
	private static int cityPosY = 0;

	/**
	 * Refreshes only the head x origin and the cached screen size; runHeadUI calls it when the
	 * head sprite request returns 0.
	 */
	private static void initHeadCommon() {
		headPos[0] = (short) (BaseExt.notchLength() + GameManager.getNotchCtrl_left());
		SCREEN_W = BaseUtil.getScreenW();
		SCREEN_H = BaseUtil.getScreenH();

	}

	private static int bootomAreaX = SCREEN_W - 75;
	private static int bootomAreaY = SCREEN_H - 75;
	/**
	 * Entry indices used to build the rows of activityinfo_idx in runActivityInfo.
	 */
	static final byte activityinfo_name_副本 = 0;
	static final byte activityinfo_name_活动 = 1;
	static final byte activityinfo_name_闯关 = 2;
	static final byte activityinfo_name_夺城 = 3;
	static final byte activityinfo_name_客服 = 4;
	static final byte activityinfo_name_公告 = 5;
	static final byte activityinfo_name_每日礼包 = 6;
	static final byte activityinfo_name_升级礼包 = 7;
	static final byte activityinfo_name_91论坛 = 8;

	private static boolean isInited = false;

	/**
	 * Moves the head origin past the notch on the left and down by the top notch offset; timeX is
	 * rebased on the same origin.
	 */
	private static void initHeadUI() {
		headPos[0] = (short) (BaseExt.notchLength() + GameManager.getNotchCtrl_left());
		headPos[1] = (short) GameManager.getNotchCtrl_top();
		timeX = headPos[0] + 32;
	}

	/** 右上部按钮位置 */
	static short[] World_Fief_pos; // w h

	static short[] Manager_pos; // w h

	static short[] War_pos; // w h

	static short[] ZhangeChang_pos; // w h
	static short[] Yabiao_pos; // w h

	static short[] FB_pos; // w h

	static short[] ChuangGuan_pos; // w h

	static short[] DuoCheng_pos; // w h
	static short[] GGZJ_pos; // 过关斩将
	static short[] DuoQi_pos; // 夺旗

	private static int warX = SCREEN_W - 225;
	private static int warY = 0;
	private static int wordX = warX + 6;
	private static int wordY = warY + 25;
	private static int spaceW = 65;

	/**
	 * The top row is laid out right to left. World_Fief sits at the right edge inside the notch,
	 * and each following button sits left of the previous one with a gap of 3 * t (15 pixels when
	 * iconMoveUp is 5). The submenu items are stacked under ZhangeChang, centred on its width; the
	 * first starts below it by the height of image 10265 plus 5, and each later item starts 5
	 * pixels below the previous one.
	 */
	private static void initSceneInfo() {
		int t = iconMoveUp;
		// 地图
		World_Fief_pos = new short[] {
				(short) (UIHandler.SCREEN_W - BaseRes.getResWidth(10263, 0) - t - t - BaseExt.notchLength()
						- GameManager.getNotchCtrl_right()),
				(short) (iconMoveUp + GameManager.getNotchCtrl_top()), (short) BaseRes.getResWidth(10263, 0),
				(short) BaseRes.getResHeight(10262, 0) };
		// 内政
		Manager_pos = new short[] { (short) (World_Fief_pos[0] - BaseRes.getResWidth(10262, 0) - t * 3),
				(short) (iconMoveUp + GameManager.getNotchCtrl_top()), (short) BaseRes.getResWidth(10262, 0), (short) BaseRes.getResHeight(10262, 0) };
		// 战场
		ZhangeChang_pos = new short[] { (short) (Manager_pos[0] - BaseRes.getResWidth(10261, 0) - t * 3),
				(short) (iconMoveUp + GameManager.getNotchCtrl_top()), (short) BaseRes.getResWidth(10261, 0), (short) BaseRes.getResHeight(10261, 0) };
		// 天下征伐
		War_pos = new short[] { (short) (ZhangeChang_pos[0] - BaseRes.getResWidth(10260, 0) - t * 3),
				(short) (iconMoveUp + GameManager.getNotchCtrl_top()), (short) BaseRes.getResWidth(10260, 0), (short) BaseRes.getResHeight(10260, 0) };
		// 副本
		FB_pos = new short[] {
				(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(10133, 0)) / 2),
				(short) (ZhangeChang_pos[1] + ZhangeChang_pos[3] + BaseRes.getResHeight(10265, 0) + 5),
				(short) BaseRes.getResWidth(10133, 0), (short) BaseRes.getResHeight(10133, 0) };
		// 闯关
		ChuangGuan_pos = new short[] {
				(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(10134, 0)) / 2),
				(short) (FB_pos[1] + FB_pos[3] + 5), (short) BaseRes.getResWidth(10134, 0),
				(short) BaseRes.getResHeight(10134, 0) };
		// 抢城
		if (LoginNew.isVN()) {
			// The two branches differ only in the image whose size defines the DuoCheng rectangle,
			// chosen by LoginNew.isVN().
			DuoCheng_pos = new short[] {
					(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(10694, 0)) / 2),
					(short) (ChuangGuan_pos[1] + ChuangGuan_pos[3] + 5), (short) BaseRes.getResWidth(10694, 0),
					(short) BaseRes.getResHeight(10694, 0) };
		} else {
			DuoCheng_pos = new short[] {
					(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(10680, 0)) / 2),
					(short) (ChuangGuan_pos[1] + ChuangGuan_pos[3] + 5), (short) BaseRes.getResWidth(10680, 0),
					(short) BaseRes.getResHeight(10680, 0) };
		}
		// 押镖
		Yabiao_pos = new short[] {
				(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(12158, 0)) / 2),
				(short) (DuoCheng_pos[1] + DuoCheng_pos[3] + 5), (short) BaseRes.getResWidth(12158, 0),
				(short) BaseRes.getResHeight(12158, 0) };
		// GGZJ and DuoQi continue the same column under Yabiao, so inserting an item means
		// rebasing every entry below it.
		GGZJ_pos = new short[] {
				(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(13131, 0)) / 2),
				(short) (Yabiao_pos[1] + Yabiao_pos[3] + 5), (short) BaseRes.getResWidth(13131, 0),
				(short) BaseRes.getResHeight(13131, 0) };
		DuoQi_pos = new short[] {
				(short) (ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(13196, 0)) / 2),
				(short) (GGZJ_pos[1] + GGZJ_pos[3] + 5), (short) BaseRes.getResWidth(13196, 0),
				(short) BaseRes.getResHeight(13196, 0) };

	}

	/** 底部显示 位置坐标 */
	static short[] Depot_pos; // 仓库
	static short[] General_pos; // 名将
	static short[] Menu_pos; // 菜单
	static short[] Country_pos; // 国家
	static short[] Social_pos; // 社交
	static short[] KeFu_pos; // 客服
	static short[] Mail_pos; // 邮件
	static short[] ArmyInfo_pos; // 军队信息
	static short[] Mall_pos;// 商店
	static short[] VIP_pos;
	static short[] Hide_pos; // 收起
	static short[] Arena_pos; // 竞技场

	/**
	 * Hide is anchored bottom-right. Depot, General and Arena run leftwards from it,
	 * bottom-aligned, with gaps of 3 * t. Menu is anchored bottom-left past the notch, with
	 * Country and Social to its right. KeFu, Mail and ArmyInfo stack upward above Menu, each with
	 * its bottom edge t pixels below the top of the item beneath, so neighbours overlap by t.
	 * Mall, VIP and Charge stack the same way at the right edge. Hide_pos must be built first
	 * because the other entries read it.
	 */
	static void initBottomArea() {
		int t = iconMoveUp;
		Hide_pos = new short[] { (short) (UIHandler.SCREEN_W - iconMoveUp - BaseExt.notchLength()
				- GameManager.getNotchCtrl_right() - BaseRes.getResWidth(9031, 0)),
				(short) (UIHandler.SCREEN_H - iconMoveUp - BaseRes.getResHeight(9031, 0) - GameManager.getNotchCtrl_bottom()),
				(short) BaseRes.getResWidth(9031, 0), (short) BaseRes.getResHeight(9031, 0) };
		// 仓库
		Depot_pos = new short[] { (short) (Hide_pos[0] - t - t - t - BaseRes.getResWidth(10149, 0)),
				(short) (Hide_pos[1] + Hide_pos[3] - BaseRes.getResHeight(10149, 0)),
				(short) BaseRes.getResWidth(10149, 0), (short) BaseRes.getResHeight(10149, 0) };
		// 名将
		General_pos = new short[] { (short) (Depot_pos[0] - t - t - t - BaseRes.getResWidth(10150, 0)),
				(short) (Hide_pos[1] + Hide_pos[3] - BaseRes.getResHeight(10150, 0)),
				(short) BaseRes.getResWidth(10150, 0), (short) BaseRes.getResHeight(10150, 0) };
		// 竞技场
		if (LoginNew.isVN()) {
			Arena_pos = new short[] { (short) (General_pos[0] - t - t - t - BaseRes.getResWidth(10694, 0)),
					(short) (Hide_pos[1] + Hide_pos[3] - BaseRes.getResHeight(10694, 0)),
					(short) BaseRes.getResWidth(10694, 0), (short) BaseRes.getResHeight(10694, 0) };
		} else {
			Arena_pos = new short[] { (short) (General_pos[0] - t - t - t - BaseRes.getResWidth(10680, 0)),
					(short) (Hide_pos[1] + Hide_pos[3] - BaseRes.getResHeight(10680, 0)),
					(short) BaseRes.getResWidth(10680, 0), (short) BaseRes.getResHeight(10680, 0) };
		}
		// 菜单
		Menu_pos = new short[] { (short) (t + BaseExt.notchLength() + GameManager.getNotchCtrl_left()),
				(short) (Hide_pos[1] + Hide_pos[3] - BaseRes.getResHeight(10143, 0)),
				(short) BaseRes.getResWidth(10143, 0), (short) BaseRes.getResHeight(10143, 0) };
		// 国家
		Country_pos = new short[] { (short) (Menu_pos[0] + Menu_pos[2] + t + t + t),
				(short) (Menu_pos[1] + Menu_pos[3] - BaseRes.getResHeight(10144, 0)),
				(short) BaseRes.getResWidth(10144, 0), (short) BaseRes.getResHeight(10144, 0) };
		// 社交
		Social_pos = new short[] { (short) (Country_pos[0] + Country_pos[2] + t + t + t),
				(short) (Menu_pos[1] + Menu_pos[3] - BaseRes.getResHeight(10145, 0)),
				(short) BaseRes.getResWidth(10145, 0), (short) BaseRes.getResHeight(10145, 0) };
		// 客服
		KeFu_pos = new short[] { Menu_pos[0], (short) (Menu_pos[1] + t - BaseRes.getResHeight(10140, 0)),
				(short) BaseRes.getResWidth(10140, 0), (short) BaseRes.getResHeight(10140, 0) };
		// 邮件
		Mail_pos = new short[] { Menu_pos[0], (short) (KeFu_pos[1] + t - BaseRes.getResHeight(10141, 0)),
				(short) BaseRes.getResWidth(10141, 0), (short) BaseRes.getResHeight(10141, 0) };
		// 行军信息
		ArmyInfo_pos = new short[] { Menu_pos[0], (short) (Mail_pos[1] + t - BaseRes.getResHeight(10142, 0)),
				(short) BaseRes.getResWidth(10142, 0), (short) BaseRes.getResHeight(10142, 0) };
		// 商店
		Mall_pos = new short[] {
				(short) (UIHandler.SCREEN_W - iconMoveUp - BaseExt.notchLength() - GameManager.getNotchCtrl_right()
						- BaseRes.getResWidth(10148, 0)),
				(short) (Menu_pos[1] + t - BaseRes.getResHeight(10148, 0)), (short) BaseRes.getResWidth(10148, 0),
				(short) BaseRes.getResHeight(10148, 0) };

		// VIP stacks above Mall with the same overlap of t, right-aligned to the notch-adjusted
		// edge.
		VIP_pos = new short[] { (short) (UIHandler.SCREEN_W - iconMoveUp - BaseExt.notchLength()
				- GameManager.getNotchCtrl_right() - BaseRes.getResWidth(10147, 0)),
				(short) (Mall_pos[1] + t - BaseRes.getResHeight(10147, 0)), (short) BaseRes.getResWidth(10147, 0),
				(short) BaseRes.getResHeight(10147, 0) };

		// Charge sits above VIP; runRightArea and drawRightArea are its only users here.
		Charge_pos = new short[] { (short) (UIHandler.SCREEN_W - iconMoveUp - BaseExt.notchLength()
				- GameManager.getNotchCtrl_right() - BaseRes.getResWidth(10146, 0)),
				(short) (VIP_pos[1] + t - BaseRes.getResHeight(10146, 0)), (short) BaseRes.getResWidth(10146, 0),
				(short) BaseRes.getResHeight(10146, 0) };
		// 聊天
		Chat.chat_icon_pos = new short[] { (short) (Social_pos[0] + Social_pos[2] + 30),
				(short) (UIHandler.SCREEN_H - t - BaseRes.getResHeight(10154, 0) - GameManager.getNotchCtrl_bottom()), (short) BaseRes.getResWidth(10154, 0),
				(short) BaseRes.getResHeight(10154, 0), (short) (General_pos[0] - 30 - BaseRes.getResWidth(10193, 0)) };

		// The chat line starts at the centre of the chat icon and is vertically centred on it. Its
		// width runs to the limit kept in the icon array's fifth element (30 pixels plus image
		// 10193's width left of General) minus t.
		Chat.chat_msg_pos = new short[] { (short) (Chat.chat_icon_pos[0] + Chat.chat_icon_pos[2] / 2),
				(short) (Chat.chat_icon_pos[1] + (Chat.chat_icon_pos[3] - BasePaint.getFontHeight()) / 2),
				(short) (General_pos[0] - 30 - Chat.chat_icon_pos[0] - Chat.chat_icon_pos[2] / 2 - t
						- BaseRes.getResWidth(10193, 0)),
				(short) BasePaint.getFontHeight() };

	}

	/**
	 * Right-aligned inside the notch and placed 3 * t below the world/fief button, so it depends
	 * on World_Fief_pos having been built.
	 */
	private static void initFeifChange() {
		int t = iconMoveUp;
		Fief_Desc_pos = new short[] { (short) (UIHandler.SCREEN_W - t - BaseRes.getResWidth(868, 0)
				- BaseExt.notchLength() - GameManager.getNotchCtrl_right()),
				(short) (World_Fief_pos[1] + World_Fief_pos[3] + t * 3),
				(short) BaseRes.getResWidth(868, 0), (short) BaseRes.getResHeight(868, 0) };
	}

	private static boolean isPressingFiefChange = false;
	private static boolean isTaskHide = false;
	private static boolean isTaskHidePressing = false;
	public static int taskBakX = SCREEN_W - 115;
	public static int taskBakY = 140;
	private static int taskHideButtonX = SCREEN_W - 17;
	private static int taskHideButtonY = taskBakY - 17;

	/**
	 * Pins the task panel 115 pixels from the notch-adjusted right edge and 140 pixels below the
	 * top notch offset.
	 */
	private static void initTaskInfo() {
		taskBakX = SCREEN_W - 115 - BaseExt.notchLength() - GameManager.getNotchCtrl_right();
		taskBakY = 140 + GameManager.getNotchCtrl_top();

	}

	/**
	 * After preloading, init computes every position array; draw and run read those arrays without
	 * null checks (except the World_Fief_pos check in drawSceneInfo).
	 */
	public static void loadRes() {
		short resArr[] = { 9024, 9025, 9026, 9023, 1752, 1730, 1732,

				250, 252,

				149, 151, 150, 152, 9021, 9019, 9017, 241, 1728, 241, 9028, 9029,

				9015, 9016, 9020, 9018, 9019, 9021, 9022, 1733, 1733, 9018, 9020,

				443, 445, 444,
				1754, 9014,

				446, 447, 447, 448, 1728,
				1726, 8069,

				420, 154, 419, 421, 423, 422, 424,
				153,

				// 隐藏
				9031, 9032,

				427, 439, 426, 425, 440, 438, 442, 441,
		};
		// 预先绘制一遍以加载资源
		for (int i = 0; i < resArr.length; i++) {
			// Each listed id is simply drawn at the origin; ids that appear twice in the list are
			// drawn twice.
			BaseRes.drawPng(resArr[i], 0, 0, 0);
		}
		init();
	}

	/**
	 * initSceneInfo must come before initFeifChange, which reads World_Fief_pos. initBottomArea
	 * also fills the chat icon and message rectangles owned by Chat.
	 */
	public static void init() {
		initSceneInfo();
		initHeadUI();
		initTaskInfo();
		initActivityInfo();
		initBottomArea();
		initFeifChange();
		initNotchCtrl();
	}

	/** 刘海屏设置按钮 x,y,w,h,res */
	private static int[] notchCtrl_pos;

	/**
	 * The button is centred horizontally at the top notch offset minus 1. The fifth element holds
	 * the image id that drawNotchCtrl paints.
	 */
	private static void initNotchCtrl() {
		int w = BaseRes.getResWidth(10265, 0);
		int h = BaseRes.getResHeight(10265, 0);
		notchCtrl_pos = new int[] { (BaseUtil.getScreenW() - w) / 2, GameManager.getNotchCtrl_top() - 1, w, h, 10265 };
	}

	// region════════════════ 顶部 ════════════════
	private static int runHeadUI() {
		// Returns 1 when the touch belongs to the portrait (tapped, held, or started there) and -1
		// otherwise.
		int ret = 1;
		// 头像
		if (BaseRes.newSprite(head_spirite, 7017, 0, 0, true) == 0) {
			// A zero result from the head sprite request triggers a refresh of the head origin and
			// screen size before the hit tests below.
			initHeadCommon();
		}
		// A tap opens the role page at index 0 and clears input, so handlers later in the same
		// frame see no pending action.
		if (UtilAPI.isActionInfield(headPos[0], headPos[1], headPos[2], headPos[3])) {
			RoleManager.setInitIdx(0);
			RoleManager.init();
			PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
			BaseInput.clearState();
		}
		// Holding the portrait claims the touch; a touch that merely started there marks
		// infieldState 2 and also claims it.
		if (UtilAPI.isPressingInfield(headPos[0], headPos[1], headPos[2], headPos[3]))
			return ret;
		else if (UtilAPI.isPointStartInfield(headPos[0], headPos[1], headPos[2], headPos[3])) {
			infieldState = 2;
			return ret;
		}
		return -1;
	}

	/**
	 * The resource bar never claims input, so the chain in run always passes straight on to the
	 * fief/map bar.
	 */
	private static int runResourses() {
		return -1;
	}
	// endregion

	/** 运行右侧的 “充值，VIP，商城” */
	private static int runRightArea() {
		// The army-update flag and the new-mail flag are refreshed before the hide check, so they
		// stay current while the bottom UI is hidden. New mail means any of message categories 34,
		// 51 or 19 returns a non-empty array.
		int ret = 1;
		if (ArmyAction.isNeedUpDate(false))
			isShowArmyActionUpdate = true;
		long msgIds[] = MessageManage.getMsgs(34, 0);
		long mailIds[] = MessageManage.getMsgs(51, 0);
		long mailIds2[] = MessageManage.getMsgs(19, 0);
		if ((msgIds != null && msgIds.length > 0) || (mailIds != null && mailIds.length > 0)
				|| (mailIds2 != null && mailIds2.length > 0)) {
			isHaveNewMail = true;
		} else
			isHaveNewMail = false;
		// When the bottom UI is hidden, the right column ignores input as well as not being drawn.
		if (ishideBottom)
			return -1;
		// Charge opens a different screen per scene: the world scene gets pop-up menu 32 and
		// Recharge.init, the fief scene gets FiefNewScene.initUI(30). Other scene values only
		// clear input.
		if (UtilAPI.isActionInfield(Charge_pos[0], Charge_pos[1], Charge_pos[2], Charge_pos[3])) {
			if (sceneType == 0) {
				World.status = 4;
				World.initPopMenu(32);
				Recharge.init();
			} else if (sceneType == 1)
				FiefNewScene.initUI(30);
			BaseInput.clearState();
		} else if (UtilAPI.isActionInfield(VIP_pos[0], VIP_pos[1], VIP_pos[2], VIP_pos[3])) {
			VipModule.init(1);
			BaseInput.clearState();

		} else if (UtilAPI.isActionInfield(Mall_pos[0], Mall_pos[1], Mall_pos[2], Mall_pos[3])) {
			// The current page status is saved as the temp status before switching to the mall, so
			// the mall page can return to where it was opened.
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_MALL_NEW);
			MallNew.init();
		}
		if (UtilAPI.isPressingInfield(Charge_pos[0], Charge_pos[1], Charge_pos[2], Charge_pos[3])) {
			isPressingCharge = true;
			return ret;
		} else if (UtilAPI.isPressingInfield(VIP_pos[0], VIP_pos[1], VIP_pos[2], VIP_pos[3])) {
			isPressingVIP = true;
			return ret;
		} else if (UtilAPI.isPressingInfield(Mall_pos[0], Mall_pos[1], Mall_pos[2], Mall_pos[3])) {
			isPressingMall = true;
			return ret;
		} else {
			// No column button is held, so all three press flags drop. A touch that began anywhere
			// in the column rectangle (60 wide, 53 + 2 * 53 = 159 high) still marks infieldState
			// 2, but the column does not claim it.
			isPressingCharge = isPressingVIP = isPressingMall = false;
			if (UtilAPI.isPointStartInfield(rightAreaX, rightAreaY, rightAreaOpWidth,
					rightAreaOpLength + rightIconSpaceY * 2))
				infieldState = 2;
		}
		return -1;
	}

	// 公告
	public static int runGG() {
		// Returns 4 to close (back control or command 3), 0 with selidx set when a row is tapped,
		// and -1 otherwise, including when no notice ids are loaded.
		int ret = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			ret = 4;
			return ret;
		}
		if (LoginNew.annoice_id == null || 0 > LoginNew.annoice_id.length) {
			return -1;
		}
		// Commands are the group built in initGG; a negative result means no command fired this
		// frame.
		int cmd = CommandList.run(GG_CMDNAME);
		if (cmd >= 0) {
			switch (cmd) {
			// Previous page; on the first page it stays at 1.
			case 0:
				if (curpage <= 1) {
					curpage = 1;
				} else {
					curpage--;
				}
				break;
			// Command 1 is the page indicator and does nothing when tapped.
			case 1:
				break;
			// Next page, clamped to totalpage.
			case 2:
				if (curpage >= totalpage) {
					curpage = totalpage;
				} else {
					curpage++;
				}
				break;
			case 3:
				return 4;
			}
		}

		// j is the absolute index of the first notice on this page; rows stop at the end of the
		// list. For example, 7 notices with 5 rows per page shows rows 0 and 1 on page 2.
		int j = (curpage - 1) * pagemaxnum;
		for (int i = 0; i < pagemaxnum; i++) {
			// The row rectangle starts at NewSUIMainBakPos[4] + hspace + (texth + hspace) * i, the
			// same formula drawGG uses.
			if (j + i >= LoginNew.annoice_id.length)
				break;
			if (UtilAPI.isActionInfield(UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + hspace + (texth + hspace) * i, UIHandler.NewSUIMainBakPos[2] - 10,
					texth)) {
				selidx = i;
				return ret;
			} else if (UtilAPI.isPressingInfield(UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + hspace + (texth + hspace) * i, UIHandler.NewSUIMainBakPos[2] - 10,
					texth))
				selidx = i;
		}
		return -1;
	}

	// 活跃、活动、公告等图标位置
	static short[] GongGao_pos;
	static short[] LiBao_pos;
	static short[] FuLi_pos;
	static short[] XiaoFei_pos;
	static short[] HuoDong_pos;
	static short[] HuoYue_pos;

	/**
	 * With a notice list loaded, paints one boxed title per row of the current page and a
	 * highlight around selidx, then the commands and the page indicator. Without a list it paints
	 * a loading sentence.
	 */
	public static void drawGG() {
		UIHandler.drawNewSecondUI((short) 8290);
		if (LoginNew.annoice_id != null && LoginNew.annoice_id.length >= 0 && LoginNew.annoice_title != null
				&& LoginNew.annoice_title.length >= 0) {
			// Rows use the same page start and end-of-list stop as runGG, so the highlighted row
			// is the one a tap selects.
			int j = (curpage - 1) * pagemaxnum;
			for (int i = 0; i < pagemaxnum; i++) {
				if (j + i >= LoginNew.annoice_id.length)
					break;
				UtilAPI.drawBox(4, UIHandler.NewSUIMainBakPos[0] + 5,
						UIHandler.NewSUIMainBakPos[4] + hspace + (hspace + texth) * i, UIHandler.NewSUIMainBakPos[2] - 10,
						texth);
				BasePaint.setColor(0x5fd6d6);
				// The number prefix restarts at 1 on each page because it is i + 1, while the
				// title comes from the absolute index i + j.
				valneRen.game.UtilAPI.drawStringInLine(i + 1 + "、" + LoginNew.annoice_title[i + j],
						UIHandler.NewSUIMainBakPos[0] + 10,
						UIHandler.NewSUIMainBakPos[4] + hspace + (hspace + texth) * i + (texth - BasePaint.getFontHeight()) / 2,
						UIHandler.NewSUIMainBakPos[2] - 20, 0x5fd6d6);
				// The highlight box extends 3 pixels beyond the row box on every side.
				if (selidx == i) {
					valneRen.game.UtilAPI.drawBox(3, UIHandler.NewSUIMainBakPos[0] + 5 - 3,
							UIHandler.NewSUIMainBakPos[4] + hspace + (hspace + texth) * i - 3,
							UIHandler.NewSUIMainBakPos[2] - 10 + 6, texth + 6);
				}
			}
			// The page indicator is drawn at the position of command 1, offset by half the
			// indicator width.
			CommandList.draw(GG_CMDNAME);
			UIHandler.drawPageDou(
					CommandList.getGroupCmdPosX(GG_CMDNAME, GG_CMDNAME + 1) + UIHandler.getPageDouW() / 2,
					CommandList.getGroupCmdPosY(GG_CMDNAME, GG_CMDNAME + 1), curpage, totalpage);
		} else {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
			BasePaint.setColor(0x5fd6d6);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2740, "di_提示信息加载中", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
		}
	}

	/**
	 * Rebuilds the notice command group and page metrics and resets to page 1, row 0; it reads
	 * LoginNew.annoice_id.length, so the id array must be non-null.
	 */
	public static void initGG() {
		int btnW, btnH;
		CommandList.destroy(GG_CMDNAME, true);
		CommandList.newCmdGroup(GG_CMDNAME);
		btnW = UtilAPI.getButtonWidth(17);
		btnH = UtilAPI.getButtonHeight(17);
		Command.newCmd(GG_CMDNAME + 0, 17, 2612, 2612);
		Command.newCmd(GG_CMDNAME + 1, UIHandler.getPageDouW(), UIHandler.getPageH());
		Command.newCmd(GG_CMDNAME + 2, 17, 2617, 2617);
		Command.newCmd(GG_CMDNAME + 3, 17, 2547, 2547);

		// Four buttons are spread evenly across the panel width: space = (width - 4 * btnW) / 3.
		// Previous sits at the left edge, the page indicator is centred in the second slot, next
		// starts the third slot, and close is right-aligned.
		int space = (UIHandler.NewSUIMainBakPos[2] - btnW * 4) / (4 - 1);
		CommandList.addGroupCmd(GG_CMDNAME, GG_CMDNAME + 0, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);

		CommandList.addGroupCmd(GG_CMDNAME, GG_CMDNAME + 1,
				UIHandler.NewSUIMainBakPos[0] + btnW + space + (btnW - UIHandler.getPageDouW()) / 2,
				UIHandler.NewBtnY + (btnH - UIHandler.getPageH()) / 2);
		CommandList.addGroupCmd(GG_CMDNAME, GG_CMDNAME + 2,
				UIHandler.NewSUIMainBakPos[0] + btnW * 2 + space * 2, UIHandler.NewBtnY);
		CommandList.addGroupCmd(GG_CMDNAME, GG_CMDNAME + 3,
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
		// Rows start 5 pixels apart, and pagemaxnum is how many (texth + 5) rows fit the panel
		// height.
		texth = BasePaint.getFontHeight() + 10;
		hspace = 5;
		// 确定当前页可以容纳的ID数目
		pagemaxnum = UIHandler.NewSUIMainBakPos[5] / (texth + hspace);

		// Leftover height is split into pagemaxnum + 1 equal gaps. Example: height 300 and font
		// height 20 give texth 30 and pagemaxnum 300 / 35 = 8, so hspace becomes (300 - 240) / 9 =
		// 6.
		hspace = (UIHandler.NewSUIMainBakPos[5] - texth * pagemaxnum) / (pagemaxnum + 1);

		// The page count rounds up; for example, 17 notices at 8 per page give 2 + 1 = 3 pages. An
		// empty list gives 0, which the next check raises to 1.
		int pageTotal = LoginNew.annoice_id.length / pagemaxnum;
		// 不满一页也算一页
		totalpage = pageTotal + (LoginNew.annoice_id.length % pagemaxnum == 0 ? 0 : 1);
		if (totalpage < 1)
			totalpage = 1;
		curpage = 1;
		selidx = 0;
	}

	private static void drawChat() {
	}

	private static int runChat() {
		return -1;
	}

	/** 封地切换相关的运行 */
	private static int runFiefChange() {
		// Handles the fief-name bar in the fief scene. The tap area is the name frame widened on
		// its left by the width of arrow image 873.
		int ret = -1;
		// 处理切换封地
		if (UtilAPI.isActionInfield(Fief_Desc_pos[0] - BaseRes.getResWidth(873, 0), Fief_Desc_pos[1],
				Fief_Desc_pos[2] + BaseRes.getResWidth(873, 0), Fief_Desc_pos[3])) {
			// A tap toggles the request flag and returns 1. On a later call, with no tap or hold,
			// execution reaches the isPressedFiefChange check below, which opens the fief picker
			// pop-up and clears the flag.
			if (isPressedFiefChange)
				isPressedFiefChange = false;
			else
				isPressedFiefChange = true;
			return 1;
		} else if (UtilAPI.isPressingInfield(Fief_Desc_pos[0] - BaseRes.getResWidth(873, 0), Fief_Desc_pos[1],
				Fief_Desc_pos[2] + BaseRes.getResWidth(873, 0), Fief_Desc_pos[3])) {
			isPressingFiefChange = true;
			return 1;
		} else {
			isPressingFiefChange = false;
		}
		// Finds the current fief's index among the player's fiefs by id; the last match wins, and
		// when no id matches curFief keeps its previous value.
		long ids[] = Fief.getCurFiefs();
		long fiefId = FiefNewScene.getCurFiefId();
		for (int i = 0; i < ids.length; i++) {
			if (fiefId == ids[i]) {
				curFief = i;
			}
		}
		// The name is cached here for drawFiefChange, which scrolls it when it is longer than 4
		// characters.
		curFiefName = Fief.getName(curFief);
		// 点击后弹出封地选择框
		if (isPressedFiefChange) {
			// Opens the picker in pop-up mode with FiefManager's list chooser. Input is cleared so
			// the opening tap does not also select an item.
			state = statePopMenu;
			status = ACTTYPE_INTO_封地切换;
			FiefManager.init();
			FiefManager.initComListChoose(0, 0);
			FiefManager.status = 1;
			BaseInput.clearState();
			isPressedFiefChange = false;
		}
		return ret;
	}

	private static int runMapPos() {
		// Handles the coordinate bar in the world scene. A tap opens the world's point-set menu,
		// and a hold reuses isPressingFiefChange, which drawMapPos reads for the pressed image.
		int ret = 1;
		if (isMapHide) {
			return -1;
		}
		// 点击坐标栏
		if (UtilAPI.isActionInfield(Fief_Desc_pos[0] - BaseRes.getResWidth(10159, 0), Fief_Desc_pos[1],
				Fief_Desc_pos[2] + BaseRes.getResWidth(10159, 0), Fief_Desc_pos[3])) {
			World.initPointSetMenu();
			return ret;
		} else if (UtilAPI.isPressingInfield(Fief_Desc_pos[0] - BaseRes.getResWidth(10159, 0), Fief_Desc_pos[1],
				Fief_Desc_pos[2] + BaseRes.getResWidth(10159, 0), Fief_Desc_pos[3])) {
			isPressingFiefChange = true;
			return ret;
		}
		isPressingFiefChange = false;
		return -1;
	}

	/**
	 * 封地切换－窗体
	 *
	 * @return 2:关闭界面;-1:其他
	 */
	private static int runChangeFiefUI() {
		// Result 0 from the list chooser becomes 2, which run treats as close. Result 1 travels to
		// the chosen fief through enterFief with automatic entrance, then ret is set to -1 so the
		// picker stays open.
		int ret = -1;
		ret = FiefManager.runComListChoose();
		if (ret == 0) {
			ret = 2;
		} else {
			if (ret == 1) {
				// The fief id defaults to the first fief and is replaced by the selected one only
				// when the selection index is inside the current fief list.
				long ids[] = Fief.getCurFiefs();
				int selidx = FiefManager.getComListSelIdx();
				curFief = selidx;
				long fiefId = Fief.getId(0);
				if (selidx < ids.length)
					fiefId = Fief.getId(selidx);
				enterFief(-1, fiefId);
				isFiefChanged = true;
			}
			ret = -1;
		}
		return ret;
	}

	private static int runTaskInfo() {
		// The task-list refresh is requested even when the panel is hidden, so the titles are
		// current whenever it is shown again.
		if (TaskManage.isNeedUpdateList()) {// 进入需要刷新任务信息
			TaskManage.reqFlushTaskList();
			TaskManage.setTaskEntrance((byte) 5);
		}
		int ret = 1;
		// A hidden task panel, or a hidden bottom UI, makes the task area pass input on.
		if (isTaskHide || ishideBottom)
			return -1;
		// The tap area is image 10155's rectangle at taskBakY - 5, the same spot drawTaskInfo
		// paints. The hold test below uses a fixed 93 x 45 rectangle at taskBakY.
		if (UtilAPI.isActionInfield(taskBakX,

				taskBakY - 25 + 20,

				BaseRes.getResWidth(10155, 0), BaseRes.getResHeight(10155, 0))) {// 点击任务
			PageMain.setTempStatus(PageMain.getStatus());
			TaskMainModule.init();
			PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
			return ret;
		} else if (UtilAPI.isPressingInfield(taskBakX, taskBakY, 93, 45)) {
			// Holding the panel claims the touch without acting; a touch that only started on it
			// marks infieldState 2 without claiming.
			return ret;
		} else if (UtilAPI.isPointStartInfield(taskBakX,

				taskBakY - 25 + 20,

				BaseRes.getResWidth(10155, 0), BaseRes.getResHeight(10155, 0)))
			infieldState = 2;
		return -1;
	}

	/**
	 * Open state of the fold-out battle submenu under ZhangeChang. Its items are hit-tested and
	 * drawn only while this is true, and choosing any item or tapping elsewhere closes it.
	 */
	public static boolean isShowZhangchang = false;
	private static boolean isPressingNeiZheng = false;
	private static boolean isPressingWorld = false;
	private static boolean isPressingWar = false;
	private static boolean isPressingZhangchang = false;
	private static boolean isPressingFief = false;
	private static boolean isPressingDuoCheng = false;
	private static boolean isPressingChuangGuan = false;
	private static boolean isPressingFB = false;
	private static boolean isPressingArena = false;
	private static boolean isPressingYabiao = false;
	private static boolean isPressingGGZJ = false;
	private static boolean isPressingDuoQi = false;
	private static boolean isPressingActiveDegree;

	private static int runSceneInfo(int type) {
		// Returns 1 when a top-row button or submenu item acts or is held; otherwise -1, even
		// after closing the submenu or toggling returntype.
		int ret = 1;
		sceneType = type;
		// Active-degree data is reloaded on every call, before any hit test.
		ActiveDegree.loadActiveDegreeRMS();// 检测活跃度；
		// The world/fief button changes scene in both directions: from the world it enters a fief,
		// and from a fief it starts the world loading.
		if (UtilAPI.isActionInfield(World_Fief_pos[0], World_Fief_pos[1], World_Fief_pos[2], World_Fief_pos[3])) {
			if (sceneType == 0) {
				// The fief index from FiefScene is used only when it is inside the current fief
				// list; otherwise the first fief is entered. A World.enterFief result of 1 also
				// switches FiefManager to tab 1.
				int fiefIdx = FiefScene.getCurFiefIdx();
				long id = Fief.getId(0);
				if (World.enterFief(-1, fiefIdx>=0 && fiefIdx<Fief.getCurFiefs().length?Fief.getId(fiefIdx):id)==1)
					FiefManager.changeTabIdx(1);
				isShowZhangchang=false;
				return ret;
			}
			else if (sceneType == 1) {
				// sceneType is set to 0 at once, so the rest of this frame's drawing already uses
				// the world layout while the loading runs.
				SceneLoading.init(2);
				sceneType = 0;
				UIHandler.setIsCapturing(true);
				isShowZhangchang=false;
				return ret;
			}
		} else if (UtilAPI.isActionInfield(Manager_pos[0], Manager_pos[1], Manager_pos[2], Manager_pos[3])) {
			// Opens fief management on the scene's current fief, saving the current page as the
			// return target. When the fief effect flag is set, that main-interface effect is
			// closed and the other effect flag is passed through unchanged.
			long fiefId = FiefNewScene.getCurFiefId();
			PageMain.setTempStatus(PageMain.getStatus());
			FiefManager.setCurFiefId(fiefId);
			FiefManager.init();
			PageMain.setStatus(PageMain.STATUS_FIEF);
			// Only the fief effect is turned off here; the War branch below turns off the other
			// one.
			if(GameManager.getIsisFiefEff())GameManager.closeMainInterfaceEff(GameManager.getIsExceptionEff(), false);
			return ret;
		} else if (UtilAPI.isActionInfield(War_pos[0], War_pos[1], War_pos[2], War_pos[3])) {
			// The expedition fief is the Expedition module's current fief, or the scene fief while
			// on the new fief map. -1 falls back to the first fief and makes it FiefManager's
			// current fief.
			long fiefId = Expedition.getCurFiefId();
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP) {
				fiefId = FiefNewScene.getCurFiefId();
			}
			if (fiefId == -1) {
				fiefId = Fief.getId(0);
				FiefManager.setCurFiefId(fiefId);
			}
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_EXPEDITION);
			Expedition.init(fiefId);
			if(GameManager.getIsExceptionEff())GameManager.closeMainInterfaceEff(false, GameManager.getIsisFiefEff());
			isShowZhangchang=false;
			return ret;
		} else if (UtilAPI.isActionInfield(ZhangeChang_pos[0], ZhangeChang_pos[1], ZhangeChang_pos[2],
				ZhangeChang_pos[3])) {
			// Toggling the submenu claims the tap; the items below are tested only on later
			// frames.
			isShowZhangchang = !isShowZhangchang;// 展开/收起战场菜单
			return ret;
		} else if (UtilAPI.isActionInfield(War_pos[0] - 60, War_pos[1], 50, 50)) {
			// A 50 x 50 area ending 10 pixels left of the War button toggles UIHandler.returntype.
			// It does not return, so the hold checks below still run this frame.
			UIHandler.returntype = !UIHandler.returntype;
		} else if (isShowZhangchang) {
			// Submenu items are hit-tested only while the submenu is open, in the order they are
			// stacked.
			if (UtilAPI.isActionInfield(Yabiao_pos[0], Yabiao_pos[1], Yabiao_pos[2], Yabiao_pos[3])) {
				// Escort requires a corps: without one (id -1), the country panel opens on main
				// menu index 3 with a tip sentence; otherwise the escort page opens.
				if (Country.getCurCountryCorpsId() == -1) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_COUNTRY);
					CountryPanel.init();
					CountryPanel.setMainMenuIdx(3);
					valneRen.game.UtilAPI.initColorArrayFontTip(
							SentenceExtraction.getSentenceByTitle(178, "di_提示没有军团", null), 1);
				} else {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_YABIAO);
					Escorts.init();
				}
				isShowZhangchang = false;
				return ret;
			} else if (UtilAPI.isActionInfield(DuoCheng_pos[0], DuoCheng_pos[1], DuoCheng_pos[2], DuoCheng_pos[3])) {
				// DuoCheng opens the battlefield with init(2, 0) and its Indiana view, saving the
				// current page as the return target.
				BattleField.init(2, 0);
				BattleField.initIndiana();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
				isShowZhangchang = false;
				return ret;
			} else if (UtilAPI.isActionInfield(ChuangGuan_pos[0], ChuangGuan_pos[1], ChuangGuan_pos[2],
					ChuangGuan_pos[3])) {
				// ChuangGuan passes the runType that run derived from the scene type.
				BattleField.init(1, 0);
				BattleField.setBattling(runType);
				// The first ChuangGuan tap writes a one-byte record (value 0) into record 2 of the
				// store named by getFUIRmsName. The static flag stops later taps from rewriting it
				// while the class stays loaded.
				if (!isChuangGuanPressed) {
					isChuangGuanPressed = true;
					String rmsName = getFUIRmsName();
					byte[] actTypes = { 0 };
					BaseIO.openRms(rmsName);
					BaseIO.setRecord(rmsName, 2, actTypes);
					BaseIO.closeRms(rmsName);
				}
				isShowZhangchang = false;
				BattleField.initContinuPointBattling();
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
				return ret;
			} else if (UtilAPI.isActionInfield(FB_pos[0], FB_pos[1], FB_pos[2], FB_pos[3])) {
				// FB enters the copy screen with initial(4) after clearing isFBCarton; the current
				// page is saved as the return target.
				GameCopyer.isFBCarton = false;
				PageMain.setTempStatus(PageMain.getStatus());
				GameCopyer.initial(4);
				isShowZhangchang = false;
				return ret;
			} else if (UtilAPI.isActionInfield(GGZJ_pos[0], GGZJ_pos[1], GGZJ_pos[2], GGZJ_pos[3])) {
				// GGZJ and DuoQi set the page status directly, without saving a temp status.
				PageMain.setStatus(PageMain.STATUS_GGZJ);
				RollerMapScreen.resetView();
				isShowZhangchang = false;
				return ret;
			} else if (UtilAPI.isActionInfield(DuoQi_pos[0], DuoQi_pos[1], DuoQi_pos[2], DuoQi_pos[3])) {
				PageMain.setStatus(PageMain.STATUS_CAPTUREFLAG);
				isShowZhangchang = false;
				return ret;
			} else if (UtilAPI.isActionInfield(0, 0, SCREEN_W, SCREEN_H)) {
				// Any other tap while the submenu is open only closes it, and the tap stays
				// available to the areas after this one.
				isShowZhangchang = false;
			}
		}
		// Hold checks mirror the tap checks so draw can lift the held icon. The world/fief button
		// sets a different flag per scene, matching the image drawSceneInfo paints.
		if (UtilAPI.isPressingInfield(World_Fief_pos[0], World_Fief_pos[1], World_Fief_pos[2], World_Fief_pos[3])) {
			if (sceneType == 0) {
				isPressingFief = true;
				return ret;
			} else if (sceneType == 1) {
				isPressingWorld = true;
				return ret;
			}
		} else if (UtilAPI.isPressingInfield(Manager_pos[0], Manager_pos[1], Manager_pos[2], Manager_pos[3])) {
			isPressingNeiZheng = true;
			return ret;
		} else if (UtilAPI.isPressingInfield(War_pos[0], War_pos[1], War_pos[2], War_pos[3])) {
			isPressingWar = true;
			return ret;
		} else if (UtilAPI.isPressingInfield(ZhangeChang_pos[0], ZhangeChang_pos[1], ZhangeChang_pos[2],
				ZhangeChang_pos[3])) {
			isPressingZhangchang = true;
			return ret;
		} else if (isShowZhangchang) {
			if (UtilAPI.isPressingInfield(Yabiao_pos[0], Yabiao_pos[1], Yabiao_pos[2], Yabiao_pos[3])) {
				isPressingYabiao = true;
				return ret;
			} else if (UtilAPI.isPressingInfield(DuoCheng_pos[0], DuoCheng_pos[1], DuoCheng_pos[2],
					DuoCheng_pos[3])) {
				isPressingDuoCheng = true;
				return ret;
			} else if (UtilAPI.isPressingInfield(ChuangGuan_pos[0], ChuangGuan_pos[1], ChuangGuan_pos[2],
					ChuangGuan_pos[3])) {
				isPressingChuangGuan = true;
				return ret;
			} else if (UtilAPI.isPressingInfield(FB_pos[0], FB_pos[1], FB_pos[2], FB_pos[3])) {
				isPressingFB = true;
				return ret;
			} else if (UtilAPI.isPressingInfield(GGZJ_pos[0], GGZJ_pos[1], GGZJ_pos[2], GGZJ_pos[3])) {
				isPressingGGZJ = true;
				return ret;
			} else if (UtilAPI.isPressingInfield(DuoQi_pos[0], DuoQi_pos[1], DuoQi_pos[2], DuoQi_pos[3])) {
				isPressingDuoQi = true;
				return ret;
			} else {
				isPressingFief = isPressingNeiZheng = isPressingWorld = isPressingWar = false;
				isPressingZhangchang = isPressingDuoCheng = isPressingChuangGuan = false;
				isPressingFB = isPressingArena = isPressingYabiao = isPressingGGZJ = isPressingDuoQi = false;
			}
		} else {
			// Nothing in the top row is held, so every top-row and submenu press flag is cleared.
			isPressingFief = isPressingNeiZheng = isPressingWorld = isPressingWar = false;
			isPressingZhangchang = isPressingDuoCheng = isPressingChuangGuan = false;
			isPressingFB = isPressingArena = isPressingYabiao = isPressingGGZJ = isPressingDuoQi = false;
		}
		// A touch that began in the top-right block (3 * spaceW = 195 wide, spaceW = 65 high)
		// marks infieldState 2 but does not claim it.
		if (UtilAPI.isPointStartInfield(SCREEN_W - spaceW * 3, warY, spaceW * 3, spaceW))
			infieldState = 2;
		return -1;
	}

	private static int runBottomArea() {
		// Returns 1 when the Hide button is held or any bottom icon is held, and -1 otherwise.
		// Taps act immediately, and only Arena also returns right away.
		int ret = 1;
		// The Hide button works only outside game-set mode; each tap flips ishideBottom, which
		// also hides the right column and the task panel.
		if (!isGameSetStatus) {
			if (UtilAPI.isActionInfield(Hide_pos[0], Hide_pos[1], Hide_pos[2], Hide_pos[3])) {
				if (ishideBottom)
					ishideBottom = false;
				else
					ishideBottom = true;
			}
			if (UtilAPI.isPressingInfield(Hide_pos[0], Hide_pos[1], Hide_pos[2], Hide_pos[3])) {
				return ret;
			}
		}
		// While the bar is hidden or game setting is open, bottom icons neither act nor claim
		// input.
		if (ishideBottom)
			return -1;
		if (isGameSetStatus)
			return -1;
		if (UtilAPI.isActionInfield(Depot_pos[0], Depot_pos[1], Depot_pos[2], Depot_pos[3])) {// 仓库
			DepotManage.init();
		} else if (UtilAPI.isActionInfield(General_pos[0], General_pos[1], General_pos[2], General_pos[3])) { // 名将
			GeneralManager_M.init();
		}else if (UtilAPI.isActionInfield(Arena_pos[0], Arena_pos[1], Arena_pos[2], Arena_pos[3])) {// 竞技场
			// Arena only sends a request and shows a connecting tip; no page status is changed
			// here.
			ArenaManage.ReqArenaMainMsg();
			valneRen.game.UtilAPI.initComConnectTip(
					SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
			isShowZhangchang = false;
			return ret;
		}else if (UtilAPI.isActionInfield(Menu_pos[0], Menu_pos[1], Menu_pos[2], Menu_pos[3])) {// 菜单
			NewMenu.init();
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_MENU);
		} else if (UtilAPI.isActionInfield(Country_pos[0], Country_pos[1], Country_pos[2], Country_pos[3])) { // 国家
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_COUNTRY);
			CountryPanel.init();
		} else if (UtilAPI.isActionInfield(Social_pos[0], Social_pos[1], Social_pos[2], Social_pos[3])) { // 社交
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_FRIEND);
			FriendManage.init();
			FriendManage.setLableIdx(0);
			FriendManage.isShowClanUpdateGuide = false;
			FriendManage.isShowBrotherUpdateGuide = false;
			// Social consumes the pending update marker: 1 opens tab 3 with the clan guide, 2
			// opens tab 4 with the brother guide. The marker is then reset to 0.
			if (isSocialUpdated == 1) {
				FriendManage.isShowClanUpdateGuide = true;
				FriendManage.setLableIdx(3);
			} else if (isSocialUpdated == 2) {
				FriendManage.isShowBrotherUpdateGuide = true;
				FriendManage.setLableIdx(4);
			}
			isSocialUpdated = 0;
		} else if (UtilAPI.isActionInfield(ArmyInfo_pos[0], ArmyInfo_pos[1], ArmyInfo_pos[2], ArmyInfo_pos[3])) { // 行军信息
			// Opening the army-action page also clears the update flag that runRightArea raises.
			isShowArmyActionUpdate = false;
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
			ArmyActionManage.init();
		} else if (UtilAPI.isActionInfield(Mail_pos[0], Mail_pos[1], Mail_pos[2], Mail_pos[3])) { // 邮件
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_MESSAGE);
			MessageManage.init();
			MessageManage.setSelectTab(0);
			MessageManage.setTabMailIdx(0);
			// Opening the mail tab clears isHaveNewMail until runRightArea's next recount.
			isHaveNewMail = false;
		} else if (UtilAPI.isActionInfield(KeFu_pos[0], KeFu_pos[1], KeFu_pos[2], KeFu_pos[3])) { // 客服
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_MESSAGE);
			MessageManage.init();
			MessageManage.setSelectTab(4);
			BaseInput.clearText();
		} else if (UtilAPI.isActionInfield(Chat.chat_icon_pos[0], Chat.chat_icon_pos[1], Chat.chat_icon_pos[2],
				Chat.chat_icon_pos[3])) {// 聊天
			// Chat opens its own view, then clears both the input state and the point-release
			// state so the same tap is not seen again by other handlers.
			Chat.initCommonShow1(0);
			BaseInput.clearState();
			UtilAPI.clearPointReleaseState();
			infieldState = 2;
		}
		// Hold flags are tested one at a time, so only the first matching icon is marked.
		if (UtilAPI.isPressingInfield(Depot_pos[0], Depot_pos[1], Depot_pos[2], Depot_pos[3])) // 仓库
			isPressingDepot = true;
		else if (UtilAPI.isPressingInfield(General_pos[0], General_pos[1], General_pos[2], General_pos[3])) // 名将
			isPressingGeneral = true;
		else if (UtilAPI.isPressingInfield(Arena_pos[0], Arena_pos[1], Arena_pos[2], Arena_pos[3]))
			isPressingArena = true;
		else if (UtilAPI.isPressingInfield(Menu_pos[0], Menu_pos[1], Menu_pos[2], Menu_pos[3])) // 菜单
			isPressingMenu = true;
		else if (UtilAPI.isPressingInfield(Country_pos[0], Country_pos[1], Country_pos[2], Country_pos[3])) // 国家
			isPressingCountry = true;
		else if (UtilAPI.isPressingInfield(Social_pos[0], Social_pos[1], Social_pos[2], Social_pos[3])) // 社交
			isPressingSocial = true;
		else if (UtilAPI.isPressingInfield(ArmyInfo_pos[0], ArmyInfo_pos[1], ArmyInfo_pos[2], ArmyInfo_pos[3])) // 行军信息
			isPressingArmyInfo = true;
		else if (UtilAPI.isPressingInfield(Mail_pos[0], Mail_pos[1], Mail_pos[2], Mail_pos[3])) // 邮件
			isPressingMail = true;
		else if (UtilAPI.isPressingInfield(KeFu_pos[0], KeFu_pos[1], KeFu_pos[2], KeFu_pos[3]))
			isPressingKeFu = true;
		else if (UtilAPI.isPressingInfield(Chat.chat_icon_pos[0], Chat.chat_icon_pos[1], Chat.chat_icon_pos[2],
				Chat.chat_icon_pos[3]))
			isPressingChat = true;
		else {

			// No bottom icon is held, so the listed press flags drop and the bottom area passes
			// input on.
			isPressingMenu = isPressingDepot = isPressingGeneral = isPressingCountry = isPressingSocial = isPressingArmyInfo = isPressingMail = isPressingKeFu = isPressingChat = false;
			return -1;
		}
		return ret;
	}

	private static void drawBottomArea() {
		// While hidden, only the alternate Hide image is painted, in the normal Hide position.
		if (ishideBottom) {
			BaseRes.drawPng(9032, Hide_pos[0], Hide_pos[1], 0);
			return;
		}
		BaseRes.drawPng(10149, Depot_pos[0], Depot_pos[1] - (isPressingDepot ? iconMoveUp : 0), 0);// 仓库
		BaseRes.drawPng(10150, General_pos[0], General_pos[1] - (isPressingGeneral ? iconMoveUp : 0), 0);// 武将

        if (LoginNew.isVN()) {
			BaseRes.drawPng(10694, Arena_pos[0], Arena_pos[1] - (isPressingArena ? iconMoveUp : 0), 0);
		} else
			BaseRes.drawPng(10680, Arena_pos[0], Arena_pos[1] - (isPressingArena ? iconMoveUp : 0), 0);
        // Count badges sit 20 pixels inside the icon's right edge and 3 pixels below its top, and
        // rise with a pressed icon.
        short ArenaNum = ArenaManage.GetUnreadNum();
		if(ArenaNum>0)drawNumshow(Arena_pos[0]+Arena_pos[2]-20, Arena_pos[1]+3-(isPressingArena ? iconMoveUp : 0), ArenaNum);
		
		BaseRes.drawPng(10143, Menu_pos[0], Menu_pos[1] - (isPressingMenu ? iconMoveUp : 0), 0);

		BaseRes.drawPng(10144, Country_pos[0], Country_pos[1] - (isPressingCountry ? iconMoveUp : 0), 0);
		BaseRes.drawPng(10145, Social_pos[0], Social_pos[1] - (isPressingSocial ? iconMoveUp : 0), 0);

		BaseRes.drawPng(10142, ArmyInfo_pos[0], ArmyInfo_pos[1] - (isPressingArmyInfo ? iconMoveUp : 0), 0);
		// The army badge shows the number of entries in ArmyAction.getAllActions(), drawn only
		// when that array is non-null and non-empty.
		short req[][] = ArmyAction.getAllActions();
		if (req != null) {
			int num = req.length;
			if (num > 0) {// 军队行军信息数字
				drawNumshow(ArmyInfo_pos[0] + ArmyInfo_pos[2] - 20,
						ArmyInfo_pos[1] + 3 - (isPressingArmyInfo ? iconMoveUp : 0), num);
			}
		}

		BaseRes.drawPng(10141, Mail_pos[0], Mail_pos[1] - (isPressingMail ? iconMoveUp : 0), 0);
		// The mail badge counts category 0 messages; the customer-service badge below uses its own
		// count.
		int num = MessageManage.getMSGNum(0);
		if (num > 0) {// 邮件消息数字
			drawNumshow(Mail_pos[0] + Mail_pos[2] - 20, Mail_pos[1] + 3 - (isPressingMail ? iconMoveUp : 0), num);
		}

		BaseRes.drawPng(10140, KeFu_pos[0], KeFu_pos[1] - (isPressingKeFu ? iconMoveUp : 0), 0);
		int kefuNum = MessageManage.GetKefuNUM();
		if (kefuNum > 0) {// 客服消息数字
			drawNumshow(KeFu_pos[0] + KeFu_pos[2] - 20, KeFu_pos[1] + 3 - (isPressingKeFu ? iconMoveUp : 0), kefuNum);
		}

		BaseRes.drawPng(9031, Hide_pos[0], Hide_pos[1], 0);
		BaseRes.drawPng(10154, Chat.chat_icon_pos[0], Chat.chat_icon_pos[1] - (isPressingChat ? iconMoveUp : 0), 0);

	}

	private static int 
	numberRes1 = 250,
			numberRes2 = 252;
	/**
	 * Evaluated once at class load from the strip images' widths: numberRes1 has 14 cells and
	 * numberRes2 has 10.
	 */
	private static int numSpace1 = BaseRes.getResWidth(numberRes1, 0) / 14;
	private static int numSpace2 = BaseRes.getResWidth(numberRes2, 0) / 10;

	private static void drawResourses() {
		BasePaint.setColor(0xffffff);

		// Three groups sit 80 pixels apart, starting 70 pixels right of the notch-adjusted left
		// edge: coin, food, then population as current/max.
		int x = BaseExt.notchLength() + 60 + 10 + GameManager.getNotchCtrl_left();
		int y = GameManager.getNotchCtrl_top();
		BaseRes.drawPng(1752, x, y + 3, 0);
		long money = Role.getCoin();
		if (money > 999990000) {
			money = 999990000;
		}
		// Vertical offset that centres the number strip on image 1732's height; the coin and food
		// digits use the same offset.
		int h = (BaseRes.getResHeight(1732, 0) - BaseRes.getResHeight(numberRes1, 0)) / 2;
		// Values above 99999 are shown in units of ten thousand plus the cell-10 glyph. For
		// example, 1,234,567 becomes 123 followed by that glyph; the clamp above keeps the value
		// at or below 999,990,000.
		drawNum1(money, x + 18, y + 3 + h, 99999);

		x += 80;
		BaseRes.drawPng(1730, x, y + 3, 0);
		money = Role.getFood();
		if (money > 999990000) {
			money = 999990000;
		}
		drawNum1(money, x + 18, y + 3 + h, 99999);

		x += 80;
		BaseRes.drawPng(1732, x, y + 3, 0);
		// Population and its maximum are each clamped to 999999, then drawn digit by digit from
		// their decimal strings. Each digit is shifted by numSpace1, with the cell-11 glyph
		// between the two numbers.
		long renkou = Role.getPopulation();
		long renkouMax = Role.getPopulationMax();
		if (renkou > 999999) {
			renkou = 999999;
		}
		if (renkouMax > 999999) {
			renkouMax = 999999;
		}
		String str = "" + renkou;
		x += 15;
		for (int i = 0; i < str.length(); ++i) {
			drawClipNum(x, y + 5, BaseUtil.intValue(str.substring(i, i + 1)));
			x += numSpace1;
		}
		drawClipNum(x, y + 5, 11);// /
		x += numSpace1;
		str = "" + renkouMax;
		for (int i = 0; i < str.length(); ++i) {
			drawClipNum(x, y + 5, BaseUtil.intValue(str.substring(i, i + 1)));
			x += numSpace1;
		}
	}

	/**
	 * These fields exist only for runRightArea's touch-start rectangle; they are computed from the
	 * screen size cached at class load and are not refreshed by init.
	 */
	private static int rightAreaX = SCREEN_W - 60;
	private static int rightAreaY = SCREEN_H - 88 - 160 - 3;
	private static int rightIconSpaceY = 53;
	private static boolean isShowArmyActionUpdate = true;
	private static boolean isHaveNewMail = false;
	private static boolean isPressingArmyInfo = false;
	private static boolean isPressingMail = false;
	private static boolean isPressingMall = false;
	private static boolean isPressingVIP = false;
	private static boolean isPressingCharge = false;
	public static boolean rewardPending = false;
	private static int rightAreaOpLength = 53;
	private static int rightAreaOpWidth = 60;
	private static long lastMailTime = 0L;
	private static int shineCount = 0;

	/**
	 * Skipped when the bottom UI is hidden, matching runRightArea, which ignores input in that
	 * case.
	 */
	private static void drawRightArea() {
		if (ishideBottom)
			return;
		BaseRes.drawPng(10146, Charge_pos[0], Charge_pos[1] - (isPressingCharge ? iconMoveUp : 0), 0);
		BaseRes.drawPng(10147, VIP_pos[0], VIP_pos[1] - (isPressingVIP ? iconMoveUp : 0), 0);
		BaseRes.drawPng(10148, Mall_pos[0], Mall_pos[1] - (isPressingMall ? iconMoveUp : 0), 0);
	}

	/**
	 * Draws num with drawClipNum cells, suppressing leading zeros, and returns the drawn width.
	 * When num <= max, up to six digits are drawn. When num > max and num >= 10000, num is divided
	 * by 10000 and drawn with up to five digits followed by the cell-10 glyph. A num above max but
	 * below 10000 is drawn plainly.
	 */
	private static int drawNum1(long num, int x, int y, long max) {
		int nTousand = 0;// 千
		int nHundred = 0;// 百
		int nTen = 0;// 十
		int nOne = 0;// 个
		int nTenThousand = 0;// 万
		int nHundredThousand = 0;// 十万
		int nLen = 0;
		boolean isBig = false;
		// Example: 2,500,000 with max 99999 becomes 250 plus the cell-10 glyph, 4 cells wide.
		// Example: 1500 with max 999 is below 10000, so the four digits are drawn as they are.
		if (num > max) {
			if (num >= 10000L) {
				isBig = true;
				num = num / 10000;
			}
			nOne = (int) (num % 10);
			if (num >= 10) {
				nTen = (int) (num / 10 % 10);
				if (num >= 100) {
					nHundred = (int) (num / 100 % 10);
					if (num >= 1000) {
						nTousand = (int) (num / 1000 % 10);
						if (num >= 10000L) {
							nTenThousand = (int) (num / 10000L % 10);
						}
					}
				}
			}
			if (isBig) {// 以万为单位显示
				if (nTenThousand > 0) {// 万位
					drawClipNum(x, y, nTenThousand);
					drawClipNum(x + numSpace1, y, nTousand);
					drawClipNum(x + numSpace1 * 2, y, nHundred);
					drawClipNum(x + numSpace1 * 3, y, nTen);
					drawClipNum(x + numSpace1 * 4, y, nOne);
					drawClipNum(x + numSpace1 * 5, y, 10);
					nLen = numSpace1 * 6;
				} else if (nTousand > 0) {// 千位
					drawClipNum(x, y, nTousand);
					drawClipNum(x + numSpace1, y, nHundred);
					drawClipNum(x + numSpace1 * 2, y, nTen);
					drawClipNum(x + numSpace1 * 3, y, nOne);
					drawClipNum(x + numSpace1 * 4, y, 10);
					nLen = numSpace1 * 5;
				} else if (nHundred > 0) {// 百位
					drawClipNum(x, y, nHundred);
					drawClipNum(x + numSpace1, y, nTen);
					drawClipNum(x + numSpace1 * 2, y, nOne);
					drawClipNum(x + numSpace1 * 3, y, 10);
					nLen = numSpace1 * 4;
				} else if (nTen > 0) {
					drawClipNum(x, y, nTen);
					drawClipNum(x + numSpace1, y, nOne);
					drawClipNum(x + numSpace1 * 2, y, 10);
					nLen = numSpace1 * 3;
				} else {
					drawClipNum(x, y, nOne);
					drawClipNum(x + numSpace1, y, 10);
					nLen = numSpace1 * 2;
				}
			} else {
				if (nTousand > 0) {
					drawClipNum(x, y, nTousand);
					drawClipNum(x + numSpace1, y, nHundred);
					drawClipNum(x + numSpace1 * 2, y, nTen);
					drawClipNum(x + numSpace1 * 3, y, nOne);
					nLen = numSpace1 * 4;
				} else if (nHundred > 0) {
					drawClipNum(x, y, nHundred);
					drawClipNum(x + numSpace1, y, nTen);
					drawClipNum(x + numSpace1 * 2, y, nOne);
					nLen = numSpace1 * 3;
				} else if (nTen > 0) {
					drawClipNum(x, y, nTen);
					drawClipNum(x + numSpace1, y, nOne);
					nLen = numSpace1 * 2;
				} else {
					drawClipNum(x, y, nOne);
					nLen = numSpace1 * 1;
				}
			}

		} else {
			// Example: 45 with max 99999 gives nTen 4 and nOne 5, drawn as two cells and returning
			// 2 * numSpace1. An input of 0 draws a single 0.
			nOne = (int) (num % 10);
			if (num >= 10) {
				nTen = (int) (num / 10 % 10);
				if (num >= 100) {
					nHundred = (int) (num / 100 % 10);
					if (num >= 1000) {
						nTousand = (int) (num / 1000 % 10);
						if (num >= 10000) {
							nTenThousand = (int) (num / 10000 % 10);
							if (num >= 100000) {
								nHundredThousand = (int) (num / 100000 % 10);
							}
						}
					}
				}
			}
			// The highest non-zero place picks the branch, so zeros in lower places are still
			// drawn; for example, 1005 draws four cells.
			if (nHundredThousand > 0) {//十万位
				drawClipNum(x, y, nHundredThousand);
				drawClipNum(x + numSpace1, y, nTenThousand);
				drawClipNum(x + numSpace1 * 2, y, nTousand);
				drawClipNum(x + numSpace1 * 3, y, nHundred);
				drawClipNum(x + numSpace1 * 4, y, nTen);
				drawClipNum(x + numSpace1 * 5, y, nOne);
				nLen = numSpace1 * 6;
			} else if (nTenThousand > 0) {//万位
				drawClipNum(x, y, nTenThousand);
				drawClipNum(x + numSpace1, y, nTousand);
				drawClipNum(x + numSpace1 * 2, y, nHundred);
				drawClipNum(x + numSpace1 * 3, y, nTen);
				drawClipNum(x + numSpace1 * 4, y, nOne);
				nLen = numSpace1 * 5;
			} else if (nTousand > 0) {//千位
				drawClipNum(x, y, nTousand);
				drawClipNum(x + numSpace1, y, nHundred);
				drawClipNum(x + numSpace1 * 2, y, nTen);
				drawClipNum(x + numSpace1 * 3, y, nOne);
				nLen = numSpace1 * 4;
			} else if (nHundred > 0) {//百位
				drawClipNum(x, y, nHundred);
				drawClipNum(x + numSpace1, y, nTen);
				drawClipNum(x + numSpace1 * 2, y, nOne);
				nLen = numSpace1 * 3;
			} else if (nTen > 0) {
				drawClipNum(x, y, nTen);
				drawClipNum(x + numSpace1, y, nOne);
				nLen = numSpace1 * 2;
			} else {
				drawClipNum(x, y, nOne);
				nLen = numSpace1 * 1;
			}
		}
		return nLen;
	}

	/**
	 * Uses the numberRes2 strip. Values of 10000 or more are scaled by 1/10000 and suffixed with
	 * cell 10. Style 1 draws the digits; any other Style only returns the width the same value
	 * would take.
	 */
	private static int drawNum2(long num, int x, int y,int Style) {
		int nHundred = 0;
		int nTen = 0;
		int nOne = 0;
		boolean isBig = false;
		if (num >= 10000) {
			isBig = true;
			num = num / 10000;
		}
		nOne = (int) (num % 10);
		if (num >= 10) {
			nTen = (int) (num / 10 % 10);
			if (num >= 100) {
				nHundred = (int) (num / 100 % 10);
				if (num >= 1000) {
					nHundred = (int) (num / 1000 % 10);
				}
			}
		}
		int nLen=0;
		if(Style==1){
			if (isBig) {// 以万为单位显示
				if (nHundred > 0){
					drawClipNum2(x, y, nHundred);
					drawClipNum2(x + numSpace2, y, nTen);
					drawClipNum2(x + numSpace2 * 2, y, nOne);
					drawClipNum2(x + numSpace2 * 3, y, 10);
					nLen =  numSpace2*4;
				}
				else if (nTen > 0) {
					drawClipNum2(x, y, nTen);
					drawClipNum2(x + numSpace2, y, nOne);
					drawClipNum2(x + numSpace2 * 2, y, 10);
					nLen = numSpace2*3;
				} else {
					drawClipNum2(x, y, nOne);
					drawClipNum2(x + numSpace2, y, 10);
					nLen = numSpace2*2;
				}
			} else {
				if (nHundred > 0){
					drawClipNum2(x, y, nHundred);
					drawClipNum2(x + numSpace2, y, nTen);
					drawClipNum2(x + numSpace2 * 2, y, nOne);
					 nLen =  numSpace2*3;
				}
				else if (nTen > 0) {
					drawClipNum2(x, y, nTen);
					drawClipNum2(x + numSpace2, y, nOne);
					nLen = numSpace2*2;
				} else {
					drawClipNum2(x, y, nOne);
					nLen =numSpace2*1;
				}
			}
		}else{
			if (isBig) {// 以万为单位显示
				if (nHundred > 0){
					nLen =  numSpace2*4;
				}
				else if (nTen > 0) {
					nLen = numSpace2*3;
				} else {
					nLen = numSpace2*2;
				}
			} else {
				if (nHundred > 0){
					 nLen =  numSpace2*3;
				}
				else if (nTen > 0) {
					nLen = numSpace2*2;
				} else {
					nLen = numSpace2*1;
				}
			}
		}
		return nLen;
	}

	/**
	 * timeRes is split into 19 equal cells for drawClipNum3. timeX and timeY are initialised from
	 * headPos at class load.
	 */
	private static int timeRes = 284, timeNumSpace = BaseRes.getResWidth(timeRes, 0) / 19,

			timeX = headPos[0] + 32,
			timeY = headPos[3] + 50;

	/**
	 * Same one-cell clip technique as drawClipNum, using timeRes's 19 cells.
	 */
	private static void drawClipNum3(int x, int y, int num) {
		BasePaint.setClip(x, y, timeNumSpace, 20);
		BaseRes.drawPng(timeRes, x - timeNumSpace * num, y, 0);
		BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * Paints an icon under the head area followed by HH:MM. Each drawNum call returns its width,
	 * which advances x for the next part.
	 */
	private static void drawTimeNum() {
		long curTime = PageMain.getCurTime();
		int hour = BaseUtil.getField(curTime, Calendar.HOUR_OF_DAY);
		int min = BaseUtil.getField(curTime, Calendar.MINUTE);

		int x = headPos[0] + 15 - 5;
		int y = headPos[1] + headPos[3] + 15 ;

		BaseRes.drawPng(10160, headPos[0] + 10, y, 0);

		x = x + BaseRes.getResWidth(10160, 0) + 2;
		y = y - 1;
		// Hours and minutes below 10 get a separately drawn leading 0; for example, 9:05 is drawn
		// as 0, 9, colon, 0, 5.
		if (hour < 10) {
			x += UtilAPI.drawNum(5, 0, -1, x, y, true);
		}
		x += UtilAPI.drawNum(5, hour, -1, x, y, true);
		x += UtilAPI.drawSign(16, 5, x, y);// :
		if (min < 10) {
			x += UtilAPI.drawNum(5, 0, -1, x, y, true);
		}
		x += UtilAPI.drawNum(5, min, -1, x, y, true);
	}

	// endregion--------------运行部分

	public static int enterFief(int entrance, long fiefId) {
		// Entrance -1 means choose automatically. When SceneLoading reports no load needed for 0
		// and game setting 11 is 0, entrance 0 is used; otherwise entrance 1.
		if (entrance == -1) {
			if (!SceneLoading.isNeedLoad(0) && GameManager.getGameSet(11) == 0)
				entrance = 0;
			else
				entrance = 1;
		}
		// Entrance 1 opens the fief management page on tab 1, saving the current page as the
		// return target. Any other value starts scene loading for the fief. The entrance actually
		// used is returned.
		if (entrance == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			FiefManager.init();
			FiefManager.setCurFiefId(fiefId);
			PageMain.setStatus(PageMain.STATUS_FIEF);
			FiefManager.changeTabIdx(1);
		} else {
			SceneLoading.setFiefId(fiefId);
			SceneLoading.init(0);
		}
		return entrance;
	}

	private static boolean isChuangGuanPressed = false; // 标记闯关是否被点击，点击后存储在rms中

	/**
	 * 获得rms的名字
	 */
	private static String getFUIRmsName() {
		// The store name combines the chosen partition id and key with the role name, so each role
		// on each partition keeps its own record.
		return "LightIcon" + LoginNew.partition_choosed_id + LoginNew.partition_choosed_key + Role.getName();
	}

	// region════════════════ FiefChange UI ════════════════
	private static final String FCGES = "fiefChangeGes";
	private static boolean hideFiefChange = false;
	private static boolean isPressingFCHide = false;
	private static int curFiefPage = 1;
	private static int fiefNum = 0;

	private static int fiefX = SCREEN_W - 65;
	private static int fiefY = 70;
	private static int fiefSpace = 48;

	private static int fiefPageX = SCREEN_W - 100;
	private static int fiefPageY = 87;
	private static int fiefPageNum = 1;

	private static int hideButtonLength = 34;
	private static int fiefOpButtonW = 40;
	/**
	 * Index into Fief.getCurFiefs(). runFiefChange sets it by matching the scene's fief id, and
	 * runChangeFiefUI sets it from the picker selection.
	 */
	private static int curFief = 0;
	private static int fcGes = -1;
	private static int[] fcDragCurX = { 0 };
	private static int fcDragX = 0;
	private static int fcButtonX = fiefX - 70;
	private static int fcButtonY = fiefY;
	private static int buttonLength = 27;

	/**
	 * Written by runFiefChange from Fief.getName(curFief), read by drawFiefChange.
	 */
	private static String curFiefName = "";
	private static int fiefHideButtonX = SCREEN_W - 17;
	private static int fiefHideButtonY = fiefY - 8;
	private static boolean isPressedFiefChange = false;
	private static boolean isFiefChanged = false;
	/**
	 * Marquee state for long fief names: scrollX is the current pixel offset, and startTime marks
	 * the last step (0 until the first long name is drawn).
	 */
	private static int scrollX = 0;
	private static long curTime = 0;
	private static long startTime = 0;

	/** 封地切换栏 */
	private static void drawFiefChange() {
		// Paints the arrow on the left of the name frame, switching to its pressed image while
		// isPressingFiefChange is set, then the frame itself.
		BasePaint.setColor(0xffffff);
		if (!isPressingFiefChange) {
			BaseRes.drawPng(873, Fief_Desc_pos[0] - BaseRes.getResWidth(873, 0), Fief_Desc_pos[1], 0);
		} else {
			BaseRes.drawPng(874, Fief_Desc_pos[0] - BaseRes.getResWidth(874, 0), Fief_Desc_pos[1], 0);
		}
		BaseRes.drawPng(868, Fief_Desc_pos[0], Fief_Desc_pos[1], 0);
		// Names longer than 4 characters scroll inside the frame, clipped 5 pixels in from each
		// side.
		if (curFiefName.length() > 4) {
			// 名字过长时滚动显示
			if (startTime == 0) {
				startTime = PageMain.getCurTime();
				curTime = startTime;
			}
			curTime = PageMain.getCurTime();
			BasePaint.setClip(Fief_Desc_pos[0] + 5, Fief_Desc_pos[1], Fief_Desc_pos[2] - 10, Fief_Desc_pos[3]);
			int wid = BasePaint.getStringWidth(curFiefName);
			// Every step of more than 150 ms moves the text 2 pixels left until it has moved its
			// full width, then it restarts at 0. For example, a 60-pixel name needs 30 steps, at
			// least 4.5 seconds per cycle.
			if (curTime - startTime > 150) {
				if (scrollX < wid)
					scrollX += 2;
				else
					scrollX = 0;
				startTime = PageMain.getCurTime();
			}
			BasePaint.drawString(curFiefName, Fief_Desc_pos[0] + 5 - scrollX,
					Fief_Desc_pos[1] + (Fief_Desc_pos[3] - BasePaint.getFontHeight()) / 2, 0);
			BasePaint.setClip(0, 0, SCREEN_W, SCREEN_H);
		} else {
			// Short names are centred horizontally and vertically in the frame.
			int wid = BasePaint.getStringWidth(curFiefName);
			BasePaint.drawString(curFiefName, Fief_Desc_pos[0] + (Fief_Desc_pos[2] - wid) / 2,
					Fief_Desc_pos[1] + (Fief_Desc_pos[3] - BasePaint.getFontHeight()) / 2, 0);
		}
	}

	private static void drawChangeFiefUI() {
		FiefManager.drawComListChoose();
	}

	// endregion

	/** 天下场景下的坐标栏 */
	private static void drawMapPos() {
		// Paints the coordinate bar in the world scene unless isMapHide is set. The arrow image
		// swaps while the bar is held.
		if (isMapHide)
			return;
		if (!isPressingFiefChange) {
			BaseRes.drawPng(10159, Fief_Desc_pos[0] - BaseRes.getResWidth(10159, 0), Fief_Desc_pos[1] + 1, 0);
		} else {
			BaseRes.drawPng(10252, Fief_Desc_pos[0] - BaseRes.getResWidth(10159, 0), Fief_Desc_pos[1] + 1, 0);
		}
		BaseRes.drawPng(868, Fief_Desc_pos[0], Fief_Desc_pos[1], 0);
		long fiefId = FiefNewScene.getCurFiefId();
		Fief.getCityId(0);
		if (fiefId >= 0) {
			int idx = Fief.getIdx(fiefId);
			if (idx >= 0)
				Fief.getCityId(idx);
		}
		String tmpStr = "";
		int numH = BaseRes.getResHeight(numberRes1, 0);
		// Map offsets in pixels become coordinates at 64 pixels per unit, plus 3 and 2; for
		// example, mapOffX 640 shows 13.
		int posX = World.mapOffX / 64 + 3;
		int posY = World.mapOffY / 64 + 2;
		BasePaint.drawString(tmpStr, Fief_Desc_pos[0] + 5,
				Fief_Desc_pos[1] + (Fief_Desc_pos[3] - BasePaint.getFontHeight()) / 2, 0);
		// X is drawn first, and its returned width places the cell-13 separator right after it.
		int x = drawNum1(posX, Fief_Desc_pos[0] + BasePaint.getStringWidth(tmpStr) + 30,
				Fief_Desc_pos[1] + (Fief_Desc_pos[3] - numH) / 2, 999);
		drawClipNum(Fief_Desc_pos[0] + BasePaint.getStringWidth(tmpStr) + 30 + x,
				Fief_Desc_pos[1] + (Fief_Desc_pos[3] - numH) / 2, 13);
		// Y starts one cell past the separator, 35 pixels from the bar's left edge plus X's width.
		drawNum1(posY, x + numSpace1 + (Fief_Desc_pos[0] + BasePaint.getStringWidth(tmpStr) + 35),
				Fief_Desc_pos[1] + (Fief_Desc_pos[3] - numH) / 2, 999);
	}

	/**
	 * Pending social guide for the next Social tap: 0 none, 1 clan, 2 brother; the Social tap
	 * resets it to 0.
	 */
	private static int isSocialUpdated = 0;

	/**
	 * true shows the task panel, false hides it.
	 */
	public static void setIsTaskInfoExp(boolean is) {
		isTaskHide = !is;
	}

	/**
	 * If the stored value is -1, the call only resets it to 0 and ignores the argument; otherwise
	 * the argument is stored. So passing -1 makes the next call a reset.
	 */
	public static void setSocialUpdated(int is) {//2：结拜兄弟
		if (isSocialUpdated == -1) {
			isSocialUpdated = 0;
		} else
			isSocialUpdated = is;//1: 联盟
	}

	private static int activityPosX = 90;
	private static int activityPosY = 55;
	private static int actIconSpaceX = 55;
	private static int showButtonX = activityPosX - 15;
	private static int showButtonY = activityPosY;

	/**
	 * Also used as the layout gap t in every init method, so changing it changes the spacing
	 * between icons as well as how far a pressed icon lifts.
	 */
	private static int iconMoveUp = 5;// 按下时图标上移的距离

	// region══════════════════ 活动 ══════════════════
	private static final String ACTGES = "activityGes";

	private static boolean isDuochengStatus = false; // 夺城
	private static boolean isPressingActivity = false;
	private static boolean isPressingLevelUp = false;
	private static boolean isPressingPublic = false;
	private static boolean isPressingBaoxiang = false;
	private static boolean isPressingFuLi = false;
	private static boolean isPressingXiaoFei = false;
	private static boolean isActivityPressed = false;
	private static boolean isActPage2Light = true;
	private static boolean isActPage3Light = true;

	private static boolean isActivityHide = false;
	private static boolean isPressingActivityHide = false;

	private static boolean isPressingDaily = false;
	private static boolean isPressingLevel = false;
	private static boolean isPressing91 = false;
	static short[][] activityinfo_idx = null;
	private static byte activity_page_num = 3;

	static short[] activityinfo_res = new short[] { 427,439, 426, 425, 440, 438,442,441,947 };
	static short[] activityinfo_res_select = new short[] { -1, 1759, -1, 1757, -1,-1,-1,-1,-1 };

	static boolean[] activityinfo_press = { false, false, false, false, false, false, false ,false,false};

	private static int activityPage = 0;
	private static int curActivityPage = 0;// 当前界面0

	private static int actOpButtonW = 45;
	private static int actOpButtonH = 45;
	private static int actGesture = -1;
	static int[] gesSpeed = { 0 };
	static int[] gesPos1 = { 0 };
	static int[] gesPos2 = { 0 };
	private static int[] actDragCurX = { 0 };
	private static int actDragX = 0;
	private static boolean isActShowAll = false;

	private static int bottomAionW = 60;
	private static int bottomAionH = 50;

	/**
	 * Builds the activity row left to right from activityPosX - t past the notch: HuoYue, HuoDong,
	 * GongGao, LiBao, each 2 * t apart and bottom-aligned to HuoYue. FuLi reuses LiBao's x, and
	 * XiaoFei follows FuLi with 3 extra pixels.
	 */
	private static void initActivityInfo() {
		int t = iconMoveUp;
		// 活跃
		HuoYue_pos = new short[] {
				(short) (activityPosX - t + BaseExt.notchLength() + GameManager.getNotchCtrl_left()),
				(short) (activityPosY + GameManager.getNotchCtrl_top()),
				(short) BaseRes.getResWidth(10138, 0),
				(short) BaseRes.getResHeight(10138, 0), };
		// 活动
		HuoDong_pos = new short[] { (short) (HuoYue_pos[0] + HuoYue_pos[2] + t + t),
				(short) (HuoYue_pos[1] + HuoYue_pos[3] - BaseRes.getResHeight(10137, 0)),
				(short) BaseRes.getResWidth(10137, 0), (short) BaseRes.getResHeight(10137, 0), };
		// 公告
		GongGao_pos = new short[] { (short) (HuoDong_pos[0] + HuoDong_pos[2] + t + t),
				(short) (HuoYue_pos[1] + HuoYue_pos[3] - BaseRes.getResHeight(10136, 0)),
				(short) BaseRes.getResWidth(10136, 0), (short) BaseRes.getResHeight(10136, 0), };
		// 礼包
		LiBao_pos = new short[] { (short) (t+GongGao_pos[0] + GongGao_pos[2] + t),
				(short) (HuoYue_pos[1] + HuoYue_pos[3] - BaseRes.getResHeight(10135, 0)),
				(short) BaseRes.getResWidth(10135, 0), (short) BaseRes.getResHeight(10135, 0), };
		// 福利
		FuLi_pos = new short[] { LiBao_pos[0], (short) (HuoYue_pos[1] + HuoYue_pos[3] - BaseRes.getResHeight(12965, 0)),
				(short) BaseRes.getResWidth(12965, 0), (short) BaseRes.getResHeight(12965, 0), };
		// 消费
		XiaoFei_pos = new short[] { (short) (FuLi_pos[0] + FuLi_pos[2] + t + t + 3),
				(short) (HuoYue_pos[1] + HuoYue_pos[3] - BaseRes.getResHeight(13088, 0)),
				(short) BaseRes.getResWidth(13088, 0), (short) BaseRes.getResHeight(13088, 0), };
	}

	/**
	 * Taps are checked before holds, so one call either acts or marks a press. Returns 1 for any
	 * tap or hold on these icons and -1 otherwise.
	 */
	private static int runActivityInfo() {
		int ret = 1;
		activity_page_num = 3;
		// activityinfo_idx is built lazily on the first call and then kept.
		if (activityinfo_idx == null) {
			activityinfo_idx = new short[][] {
					{ activityinfo_name_副本, activityinfo_name_活动, activityinfo_name_闯关 },
					{ activityinfo_name_夺城, activityinfo_name_客服, activityinfo_name_公告 }, };
		}
		// HuoYue makes the first fief FiefManager's current fief when no expedition fief is set
		// (-1), then opens the active-degree view.
		if (UtilAPI.isActionInfield(HuoYue_pos[0], HuoYue_pos[1], HuoYue_pos[2], HuoYue_pos[3])) {// 活跃
			long fiefId = Expedition.getCurFiefId();
			if (PageMain.getStatus() == PageMain.STATUS_NEWFIEF_MAP)
				fiefId = FiefNewScene.getCurFiefId();
			if (fiefId == -1)
				FiefManager.setCurFiefId(Fief.getId(0));
			ActiveDegree.init(true);
		} else if (UtilAPI.isActionInfield(HuoDong_pos[0], HuoDong_pos[1], HuoDong_pos[2], HuoDong_pos[3])) {// 活动
			PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
			ActivityModule.init();
		} else if (UtilAPI.isActionInfield(GongGao_pos[0], GongGao_pos[1], GongGao_pos[2], GongGao_pos[3])) {// 公告
			// GongGao opens the notice pop-up in run's pop-up mode and requests the notice list
			// with argument 0.
			state = statePopMenu;
			status = ACTTYPE_INTO_公告;
			LoginNew.reqNoticeList(0);
		} else if (UtilAPI.isActionInfield(FuLi_pos[0], FuLi_pos[1], FuLi_pos[2], FuLi_pos[3])) {// 福利
			// FuLi and XiaoFei set raw page status numbers 95 and 96 and reset their panels,
			// without saving a temp status.
			PageMain.setStatus(95);
			ChargeRewardPanel.close();
		} else if (UtilAPI.isActionInfield(XiaoFei_pos[0], XiaoFei_pos[1], XiaoFei_pos[2], XiaoFei_pos[3])) {// 消费
			PageMain.setStatus(96);
			ConsumptionScreen.reset();
		} else if (UtilAPI.isPressingInfield(HuoYue_pos[0], HuoYue_pos[1], HuoYue_pos[2], HuoYue_pos[3])) {
			isPressingActiveDegree = true;
		} else if (UtilAPI.isPressingInfield(HuoDong_pos[0], HuoDong_pos[1], HuoDong_pos[2], HuoDong_pos[3])) {
			isPressingActivity = true;
		} else if (UtilAPI.isPressingInfield(GongGao_pos[0], GongGao_pos[1], GongGao_pos[2], GongGao_pos[3])) {
			isPressingPublic = true;
		} else if (UtilAPI.isPressingInfield(FuLi_pos[0], FuLi_pos[1], FuLi_pos[2], FuLi_pos[3])) {
			isPressingFuLi = true;
		} else if (UtilAPI.isPressingInfield(XiaoFei_pos[0], XiaoFei_pos[1], XiaoFei_pos[2], XiaoFei_pos[3])) {
			isPressingXiaoFei = true;
		} else {
			isPressingBaoxiang = isPressingActiveDegree = isPressingActivity = isPressingPublic = false;
			isPressingFuLi = isPressingXiaoFei = false;
			ret = -1;
		}
		return ret;
	}

	/**
	 * Paints the activity icons, lifted while held, and overlays image 10691 on FuLi or XiaoFei
	 * when their pending flags are set.
	 */
	private static void drawActivityInfo() {
		BaseUtil.getField(BaseUtil.getCurTime(), Calendar.HOUR_OF_DAY);
		BaseRes.drawPng(10138, HuoYue_pos[0], HuoYue_pos[1] - (isPressingActiveDegree ? iconMoveUp : 0), 0);// 活跃
		BaseRes.drawPng(10137, HuoDong_pos[0], HuoDong_pos[1] - (isPressingActivity ? iconMoveUp : 0), 0);// 活动
		BaseRes.drawPng(10136, GongGao_pos[0], GongGao_pos[1] - (isPressingPublic ? iconMoveUp : 0), 0);// 公告
		BaseRes.drawPng(12965, FuLi_pos[0], FuLi_pos[1] - 1 - (isPressingFuLi ? iconMoveUp : 0), 0);// 福利
		// The marker image is not lifted with a pressed icon, unlike the icon beneath it.
		if (ChargeBenefits.hasPendingBenefit)
			BaseRes.drawPng(10691, FuLi_pos[0] + FuLi_pos[2] - 15, FuLi_pos[1] - 1, 0);
		BaseRes.drawPng(13088, XiaoFei_pos[0], XiaoFei_pos[1] - 1 - (isPressingXiaoFei ? iconMoveUp : 0), 0);// 消费
		if (TaskDataCache.anyTaskDone)
			BaseRes.drawPng(10691, XiaoFei_pos[0] + XiaoFei_pos[2] - 15, XiaoFei_pos[1] - 1, 0);
		// While the active-degree effect flag is set, the named sprite is requested, played, moved
		// to the HuoYue centre, advanced and drawn on every frame.
		if (ActiveDegree.getIsActiveDegreeEff()) {// 活跃度提示特效
			BaseRes.newSprite("warExpetion", 417, 0, 0);
			BaseRes.playSprite("warExpetion", 0, -1);
			BaseRes.moveSprite("warExpetion", HuoYue_pos[0] + HuoYue_pos[2] / 2 - 2,
					HuoYue_pos[1] + HuoYue_pos[3] / 2 - (isPressingActiveDegree ? iconMoveUp : 0) - 3);
			BaseRes.runSprite("warExpetion");
			BaseRes.drawSprite("warExpetion", 0);
		}
	}
	// endregion

	// region══════════════════ 军队行动提示 ══════════════════
	private static final int ARMYACTION_EXCEPTION_SHOW_TIME_DELAY = 10000;
	/**
	 * Banner display times in milliseconds: 10000 for an expedition banner (type 0), 20000 for a
	 * guard banner (type 1).
	 */
	private static final int ARMYACTION_GUARD_SHOW_TIME_DELAY = 20000;
	/** 军队行动图标 x,y,w,h */
	private static short[] armyActionInfoPoss;
	/**
	 * Time at which the current banner started; compared against BaseUtil.getCurTime() to expire
	 * it.
	 */
	private static long armyActionInfo_curShow_time;
	private static int showAttackActionEffectCount;
	private static int lastAttackActionNum;
	// 0:出征;1:敌军来袭;2:敌军经过;3:驻扎/返回
	private static short[] armyActionNums = new short[4];
	/**
	 * Icon image per category, in armyActionNums order; categories 1 and 2 share the same image.
	 */
	private static short[] armyActionRess = { 446, 447, 447, 448 };
	private static short[] armyActionSprs = { 8758, 8743, 8757, 8743 };
	private static int armyActionInfo_curShowType = -1;// -1:无;0:出征;1:守备
	private static long armyActionInfo_curShowId = -1L;
	private static byte armyActionOneMinute = 0;
	private static long lastArmyTime = 0L;
	private static boolean shine = false;

	/**
	 * Recounts the four army categories and manages the top banner, then hit-tests one icon per
	 * non-empty category. The icon rectangle is rebuilt on every call at (10, 100), sized by the
	 * first category image. draw reads these positions and counts, so draw paints nothing until
	 * this has run once.
	 */
	private static int runArmyActionInfo() {
		armyActionInfoPoss = new short[4];
		armyActionInfoPoss[0] = 10;
		armyActionInfoPoss[2] = (short) BaseRes.getResWidth(armyActionRess[0], 0);
		armyActionInfoPoss[1] = 100;
		armyActionInfoPoss[3] = (short) BaseRes.getResHeight(armyActionRess[0], 0);
		long now = BaseUtil.getCurTime();
		// A banner expires after its delay and is marked as shown in ArmyAction. An expedition
		// banner also ends early once its expedition's action type becomes 6.
		if (armyActionInfo_curShowType != -1) {
			int delay = armyActionInfo_curShowType == 0 ? ARMYACTION_EXCEPTION_SHOW_TIME_DELAY
					: ARMYACTION_GUARD_SHOW_TIME_DELAY;
			if (now - armyActionInfo_curShow_time >= delay) {
				if (armyActionInfo_curShowType == 0)
					ArmyAction.setIsExceptionActionInfo_showedd(armyActionInfo_curShowId);
				else
					ArmyAction.setIsGuardActionInfo_showed(armyActionInfo_curShowId);
				armyActionInfo_curShowType = -1;
				armyActionOneMinute = 0;
			} else if (armyActionInfo_curShowType == 0) {
				int idx = ArmyAction.getExpeditionIdx(armyActionInfo_curShowId);
				if (idx >= 0 && ArmyAction.getExpeditionActType(idx) == 6) {
					ArmyAction.setIsExceptionActionInfo_showedd(armyActionInfo_curShowId);
					armyActionInfo_curShowType = -1;
					armyActionOneMinute = 0;
				}
			}
		}
		// The counts are rebuilt from zero on every call.
		armyActionNums = new short[4];
		long[] expeditionIds = ArmyAction.getExpeditionId();
		if (expeditionIds != null) {
			for (int i = 0; i < expeditionIds.length; i++) {
				int actType = ArmyAction.getExpeditionActType(i);
				// Expeditions with action types 1, 3, 4, 5, 7, 9 or 10 count in category 0 unless
				// their state is 1. Each such expedition can also start a banner.
				if (actType == 3 || actType == 4 || actType == 1 || actType == 5 || actType == 9 || actType == 10
						|| actType == 7) {
					if (ArmyAction.getExpeditionState(i) != 1)
						armyActionNums[0]++;
					// 距开战40~60秒时提示
					if (armyActionOneMinute == 0 && ArmyAction.getExpeditionToTime(i) - PageMain.getCurTime() > 40000
							&& ArmyAction.getExpeditionToTime(i) - PageMain.getCurTime() < 60000) {
						// An expedition arriving in more than 40 s and less than 60 s starts a
						// countdown banner once; armyActionOneMinute adds the minute suffix and
						// blocks the other banner triggers until it expires.
						armyActionOneMinute = 1;
						armyActionInfo_curShowType = 0;
						armyActionInfo_curShowId = expeditionIds[i];
						armyActionInfo_curShow_time = now;
					}
					// Otherwise, with no banner showing, the first such expedition not yet marked
					// as shown gets a plain banner.
					if (armyActionInfo_curShowType == -1 && ArmyAction.getIsExceptionActionInfo_showedd(i) == 0) {
						armyActionOneMinute = 0;
						armyActionInfo_curShowType = 0;
						armyActionInfo_curShowId = expeditionIds[i];
						armyActionInfo_curShow_time = now;
					}
				}
			}
		}
		// A rise in category 0 sets a 3-count effect and remembers the new level; the level resets
		// only when the count drops to 0.
		if (armyActionNums[0] > lastAttackActionNum) {
			showAttackActionEffectCount = 3;
			lastAttackActionNum = armyActionNums[0];
		} else if (armyActionNums[0] == 0) {
			lastAttackActionNum = 0;
		}
		int guardNum = ArmyAction.getGuardEnemyNum();
		if (guardNum > 0) {
			for (int i = 0; i < guardNum; i++) {
				if (ArmyAction.getGuardRemainTime(i) > 0) {
					// Active guards (remaining time > 0) of type 1 whose target is not one of the
					// player's fiefs count as passing (category 2). Every other active guard
					// counts as incoming (category 1) and can start a guard banner with the same
					// 40 to 60 s countdown rule.
					if (ArmyAction.getGuardType(i) == 1 && Fief.getIdx(ArmyAction.getGuardAimID(i)) < 0) {
						armyActionNums[2]++;
					} else {
						armyActionNums[1]++;
						if (armyActionInfo_curShowType != 1 && armyActionOneMinute == 0
								&& ArmyAction.getIsGuardActionInfo_showed(i) == 0) {
							armyActionInfo_curShowType = 1;
							armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
							armyActionInfo_curShow_time = now;
						}
						if (armyActionOneMinute == 0 && ArmyAction.getGuardRemainTime(i) > 40000
								&& ArmyAction.getGuardRemainTime(i) < 60000) {
							armyActionOneMinute = 1;
							armyActionInfo_curShowType = 1;
							armyActionInfo_curShowId = ArmyAction.getGuardCorpId(i);
							armyActionInfo_curShow_time = now;
						}
					}
				}
			}
		}
		// Category 3 collects expeditions in state 1, guards whose remaining time has run out, and
		// garrisons in state 1.
		if (expeditionIds != null) {
			for (int i = 0; i < expeditionIds.length; i++) {
				if (ArmyAction.getExpeditionState(i) == 1)
					armyActionNums[3]++;
			}
		}
		if (guardNum > 0) {
			for (int i = 0; i < guardNum; i++) {
				if (ArmyAction.getGuardRemainTime(i) <= 0)
					armyActionNums[3]++;
			}
		}
		int garrisonNum = ArmyAction.getGarrisonNum();
		for (int i = 0; i < garrisonNum; i++) {
			if (ArmyAction.getGarrisionState(i) == 1)
				armyActionNums[3]++;
		}
		// The incoming count from the loop above is replaced by ArmyAction's guard id count.
		armyActionNums[1] = (short) ArmyAction.GetGuardIDsNum();
		// Categories 0 to 2 stack downward, one row per non-empty category. Category 3 sits one
		// icon width to the right and half a row down. Example counts {2, 0, 1, 3}: category 0 at
		// y 100, category 2 at y 100 + h, category 3 at x 10 + w, y 100 + h / 2.
		int x = armyActionInfoPoss[0];
		short h = armyActionInfoPoss[3];
		int row = 0;
		for (int i = 0; i < armyActionNums.length; i++) {
			int y;
			if (i == 3) {
				y = armyActionInfoPoss[1] + h / 2;
				x += armyActionInfoPoss[2];
			} else {
				x = armyActionInfoPoss[0];
				y = armyActionInfoPoss[1] + row * h;
			}
			if (armyActionNums[i] > 0) {
				// The tap area is 20 pixels taller than the icon. A tap opens the army-action page
				// on the tab for the category and returns -1 after clearing input.
				if (UtilAPI.isActionInfield(x, y, armyActionInfoPoss[2], h + 20)) {
					BaseInput.clearState();
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
					ArmyActionManage.init();
					// Category 0 opens tab 1 (army), categories 1 and 2 open tab 2 (warning), and
					// category 3 opens tab 0 (all).
					if (i == 0) {
						ArmyActionManage.setLabSelectIdx(1);
						ArmyActionManage.initTabArmy();
					} else if (i == 1 || i == 2) {
						ArmyActionManage.setLabSelectIdx(2);
						ArmyActionManage.initTabWarnning();
					} else {
						ArmyActionManage.setLabSelectIdx(0);
						ArmyActionManage.initTabAll();
					}
					return -1;
				}
				// A touch that began on a non-empty icon claims the input with 1.
				if (UtilAPI.isPointStartInfield(x, y, armyActionInfoPoss[2], h))
					return 1;
				row++;
			}
		}
		return -1;
	}

	/**
	 * Uses the rectangle and counts from runArmyActionInfo with the same row rules. It alternates
	 * a plain phase of at least 200 ms with an overlay phase of at least 2000 ms, switched by
	 * lastArmyTime.
	 */
	private static void drawArmyActionInfo() {
		if (armyActionInfoPoss == null)
			return;
		short h = armyActionInfoPoss[3];
		short w = armyActionInfoPoss[2];
		long now = BaseUtil.getCurTime();
		if (lastArmyTime == 0)
			lastArmyTime = now;
		// Icons touched at the start of a press are drawn 5 pixels higher. A count badge is drawn
		// only for counts above 1, shifted 6 pixels left and 8 pixels up.
		if (!shine) {
			if (now - lastArmyTime >= 200) {
				shine = true;
				lastArmyTime = now;
			}
			int row = 0;
			for (int i = 0; i < 4; i++) {
				short num = armyActionNums[i];
				if (num > 0) {
					short res = armyActionRess[i];
					int x = armyActionInfoPoss[0];
					int y;
					if (i == 3) {
						y = armyActionInfoPoss[1] + h / 2;
						x += armyActionInfoPoss[2];
					} else {
						y = armyActionInfoPoss[1] + row * h;
					}
					if (UtilAPI.isPointStartInfield(x, y, w, h))
						y -= 5;
					BaseRes.drawPng(res, x, y, 0);
					if (num > 1) {
						x -= 6;
						y -= 8;
						drawNumshow(x, y, num);
					}
					row++;
				}
			}
		} else {
			// The overlay phase adds image 1728 on category 0 and image 1726 on the others. Image
			// 1726's offset is (1, 0) on icons that differ from the shared category 1/2 image and
			// (6, 6) on that image.
			if (now - lastArmyTime >= 2000) {
				shine = false;
				lastArmyTime = now;
			}
			int row = 0;
			for (int i = 0; i < 4; i++) {
				short num = armyActionNums[i];
				if (num > 0) {
					short res = armyActionRess[i];
					int x = armyActionInfoPoss[0];
					int y;
					if (i == 3) {
						y = armyActionInfoPoss[1] + h / 2;
						x += armyActionInfoPoss[2];
					} else {
						y = armyActionInfoPoss[1] + row * h;
					}
					if (UtilAPI.isPointStartInfield(x, y, w, h))
						y -= 5;
					if (res != armyActionRess[1] && res != armyActionRess[2]) {
						BaseRes.drawPng(res, x, y, 0);
						if (i == 0)
							BaseRes.drawPng(1728, x + 5, y + 6, 0);
						else
							BaseRes.drawPng(1726, x + 1, y, 0);
					} else {
						BaseRes.drawPng(res, x, y, 0);
						if (i == 0)
							BaseRes.drawPng(1728, x + 5, y + 6, 0);
						else
							BaseRes.drawPng(1726, x + 6, y + 6, 0);
					}
					if (num > 1) {
						x -= 6;
						y -= 8;
						drawNumshow(x, y, num);
					}
					row++;
				}
			}
		}
		// 顶部行动提示文字
		int bgH = BaseRes.getResHeight(8069, 0);
		// The banner text is enemy name + action + target, read from the expedition or guard that
		// runArmyActionInfo chose. An id no longer found leaves all three parts empty.
		String actName = "";
		String enemyName = "";
		String aimName = "";
		if (armyActionInfo_curShowType == 0) {
			int idx = ArmyAction.getExpeditionIdx(armyActionInfo_curShowId);
			if (idx >= 0) {
				actName = ArmyAction.getExpeditionTypeDec(ArmyAction.getExpeditionActType(idx));
				enemyName = "";
				aimName = ArmyAction.getExpeditionaimName(idx);
			}
		} else if (armyActionInfo_curShowType == 1) {
			int idx = ArmyAction.getGuardIdx(armyActionInfo_curShowId);
			if (idx >= 0) {
				actName = ArmyAction.getGuardActName(idx);
				enemyName = ArmyAction.getGuardEnemyName(idx);
				aimName = ArmyAction.getGuardAimName(idx);
			}
		}
		String str = enemyName + actName + aimName;
		// During a countdown banner, a sentence template is appended with its minute field set to
		// 1.
		if (armyActionOneMinute == 1) {
			str = str + SentenceExtraction.getSentenceByTitle(2612, "re_分钟后开战", new String[][] { { "分钟", "1" } });
		}
		// An empty string draws no banner. Otherwise the background is centred at y 30 and the
		// stroked text is centred on it.
		if (!str.equals("")) {
			BaseRes.drawPng(8069, (BaseUtil.getScreenW() - BaseRes.getResWidth(8069, 0)) / 2, 30, 0);
			UtilAPI.drawStokeText(str, (BaseUtil.getScreenW() - BasePaint.getStringWidth(str)) / 2,
					(bgH - BasePaint.getFontHeight()) / 2 + 30, 8321219, 0, 0);
		}
	}
	// endregion

	private static void drawSceneInfo() {
		// The world/fief button image is bottom-aligned to World_Fief_pos height, so images of
		// different heights share a baseline.
		if (sceneType == 0) {
			BaseRes.drawPng(10263, World_Fief_pos[0], World_Fief_pos[1] - (isPressingFief ? iconMoveUp : 0)
					+ World_Fief_pos[3] - BaseRes.getResHeight(10263, 0), 0);
		} else if (sceneType == 1) {
			// In the fief scene, positions that were never initialised are built here before first
			// use.
			if (World_Fief_pos == null)
				init();
			BaseRes.drawPng(10264, World_Fief_pos[0], World_Fief_pos[1] - (isPressingWorld ? iconMoveUp : 0)
					+ World_Fief_pos[3] - BaseRes.getResHeight(10264, 0), 0);
		}
		BaseRes.drawPng(10262, Manager_pos[0], Manager_pos[1] - (isPressingNeiZheng ? iconMoveUp : 0), 0);
		BaseRes.drawPng(10260, War_pos[0], War_pos[1] - (isPressingWar ? iconMoveUp : 0), 0);
		BaseRes.drawPng(10261, ZhangeChang_pos[0], ZhangeChang_pos[1] - (isPressingZhangchang ? iconMoveUp : 0), 0);
		// The open submenu draws a background image under ZhangeChang and then every item, each
		// lifted while held.
		if (isShowZhangchang) {
			BaseRes.drawPng(10265, ZhangeChang_pos[0] + (ZhangeChang_pos[2] - BaseRes.getResWidth(10265, 0)) / 2,
					ZhangeChang_pos[1] + ZhangeChang_pos[3] + 5, 0);
			BaseRes.drawPng(12158, Yabiao_pos[0], Yabiao_pos[1] - (isPressingYabiao ? iconMoveUp : 0), 0);
			BaseRes.drawPng(10134, DuoCheng_pos[0], DuoCheng_pos[1] - (isPressingDuoCheng ? iconMoveUp : 0), 0);
			BaseRes.drawPng(10133, ChuangGuan_pos[0], ChuangGuan_pos[1] - (isPressingChuangGuan ? iconMoveUp : 0), 0);
			BaseRes.drawPng(10132, FB_pos[0], FB_pos[1] - (isPressingFB ? iconMoveUp : 0), 0);
			BaseRes.drawPng(13131, GGZJ_pos[0], GGZJ_pos[1] - (isPressingGGZJ ? iconMoveUp : 0), 0);
			BaseRes.drawPng(13196, DuoQi_pos[0], DuoQi_pos[1] - (isPressingDuoQi ? iconMoveUp : 0), 0);
		}
	}

	private static void drawTaskInfo() {
		// Hidden with the task panel flag or with the whole bottom UI.
		if (isTaskHide || ishideBottom)
			return;
		// The panel background image is 8067 when LoginNew.GetIsVNORHG() is true or the channel
		// number starts with 02000, and 10155 otherwise.
		if (!LoginNew.GetIsVNORHG() && !Properties.getChannelNum().startsWith("02000"))
			BaseRes.drawPng(10155, taskBakX, taskBakY - 25 + 20, 0);
		else
			BaseRes.drawPng(8067, taskBakX, taskBakY - 25 + 20, 0);
		// At most two titles are shown, 25 pixels apart, cut to 4 characters plus "..". Yellow
		// rows with image 1756 come from getTaskNum(0, 1) and green rows from getTaskNum(0, 0);
		// both read taskTitles[0].
		int num = TaskManage.getTaskNum(0, 1);
		if (num >= 2) {
			for (int i = 0; i < 2; i++) {
				if (TaskManage.taskTitles != null) {
					BasePaint.setColor(0xffff00);
					String[] titles = TaskManage.taskTitles[0];
					if (titles[i].length() > 4)
						BasePaint.drawString(titles[i].substring(0, 4) + "..", taskBakX + 10, taskBakY + 2 + i * 25 + 20, 0);
					else
						BasePaint.drawString(titles[i], taskBakX + 10, taskBakY + 2 + i * 25 + 20, 0);
					BaseRes.drawPng(1756, taskBakX + 80, taskBakY + 2 + i * 25 + 20, 0);
				}
			}
		} else if (num >= 1 && num < 2) {
			// With exactly one yellow entry, it fills the first row, and the second row shows the
			// next title in green when getTaskNum(0, 0) is positive.
			if (TaskManage.taskTitles != null) {
				BasePaint.setColor(0xffff00);
				String[] titles = TaskManage.taskTitles[0];
				if (titles[0].length() > 4)
					BasePaint.drawString(titles[0].substring(0, 4) + "..", taskBakX + 10, taskBakY + 2 + 20, 0);
				else
					BasePaint.drawString(titles[0], taskBakX + 10, taskBakY + 2 + 20, 0);
				BaseRes.drawPng(1756, taskBakX + 80, taskBakY + 2 + 20, 0);
			}
			if (TaskManage.getTaskNum(0, 0) > 0 && TaskManage.taskTitles != null) {
				BasePaint.setColor(0x00ff00);
				String[] titles = TaskManage.taskTitles[0];
				if (titles[1].length() > 4)
					BasePaint.drawString(titles[1].substring(0, 4) + "..", taskBakX + 10, taskBakY + 2 + 25 + 20, 0);
				else
					BasePaint.drawString(titles[1], taskBakX + 10, taskBakY + 2 + 25 + 20, 0);
			}
		} else {
			// With no yellow entries, up to two green titles are shown, based on getTaskNum(0, 0).
			int undoneNum = TaskManage.getTaskNum(0, 0);
			if (undoneNum > 1) {
				for (int i = 0; i < 2; i++) {
					if (TaskManage.taskTitles != null) {
						BasePaint.setColor(0x00ff00);
						String[] titles = TaskManage.taskTitles[0];
						if (titles[i].length() > 4)
							BasePaint.drawString(titles[i].substring(0, 4) + "..", taskBakX + 10,
									taskBakY + 2 + i * 25 + 20, 0);
						else
							BasePaint.drawString(titles[i], taskBakX + 10, taskBakY + 2 + i * 25 + 20, 0);
					}
				}
			} else if (undoneNum == 1 && TaskManage.taskTitles != null) {
				BasePaint.setColor(0x00ff00);
				String[] titles = TaskManage.taskTitles[0];
				if (titles[0].length() > 4)
					BasePaint.drawString(titles[0].substring(0, 4) + "..", taskBakX + 10, taskBakY + 2 + 20, 0);
				else
					BasePaint.drawString(titles[0], taskBakX + 10, taskBakY + 2 + 20, 0);
			}
		}
	}

	private static void drawNotchCtrl() {
		// The notch button is drawn and hit-tested only while game setting 16 is 0.
		if (GameManager.getGameSet(16) == 0) {
			BaseRes.drawPng(notchCtrl_pos[4], notchCtrl_pos[0], notchCtrl_pos[1], 0);
		}
	}

	private static int runNotchCtrl() {
		int ret = 1;
		if (GameManager.getGameSet(16) == 0) {
			// The hit area is 10 pixels wider on each side and 10 pixels taller than the button
			// image.
			int x = notchCtrl_pos[0] - 10;
			int y = notchCtrl_pos[1];
			int w = notchCtrl_pos[2] + 20;
			int h = notchCtrl_pos[3] + 10;
			if (UtilAPI.isActionInfield(x, y, w, h)) {
				NotchCtrl.init();
				state = statePopMenu;
				status = ACTTYPE_INTO_刘海屏设置;
				UtilAPI.releaseButtonSelect();
				BaseInput.clearState();
				return ret;
			}
			if (UtilAPI.isPointStartInfield(x, y, w, h))
				return ret;
		}
		return -1;
	}

	/** 图标右上角的数字提示 */
	private static void drawNumshow(int x, int y, int num) {
		// The number is centred horizontally by measuring it first (last argument false) and then
		// drawing it. Vertical centring uses numberRes2's height against the badge height.
		BaseRes.drawPng(8198, x, y, 0);
		int len = UtilAPI.drawNum(13, num, -1, x,
				y + (BaseRes.getResHeight(8198, 0) - BaseRes.getResHeight(numberRes2, 0)) / 2, false);
		UtilAPI.drawNum(13, num, -1, x + (BaseRes.getResWidth(8198, 0) - len) / 2,
				y + (BaseRes.getResHeight(8198, 0) - BaseRes.getResHeight(numberRes2, 0)) / 2, true);
	}

	/**
	 * Returns a new array holding the Depot rectangle for type 1 and the General rectangle for any
	 * other type, so changes by the caller do not alter the layout.
	 */
	public static int[] getMainFunctionPos(int type) {
		if (type == 0)
			return new int[] { General_pos[0], General_pos[1], General_pos[2], General_pos[3] };
		else if (type == 1)
			return new int[] { Depot_pos[0], Depot_pos[1], Depot_pos[2], Depot_pos[3] };
		return new int[] { General_pos[0], General_pos[1], General_pos[2], General_pos[3] };
	}

	/**
	 * Returns a new copy of the War button rectangle whatever type is passed.
	 */
	public static int[] getSceneInfoPos(int type) {
		return new int[] { War_pos[0], War_pos[1], War_pos[2], War_pos[3] };
	}

	private static boolean isPressingMenu = false;

	/**
	 * While true, the bottom bar ignores input and the Hide button cannot be toggled; it is
	 * cleared when the game-set pop-up closes.
	 */
	public static boolean isGameSetStatus = false;

	private static boolean isPressingJuntuan = false;
	private static boolean isPressingDepot = false;
	private static boolean isPressingGeneral = false;
	private static boolean isPressingCountry = false;

	private static boolean isPressingSocial = false;
	private static boolean isPressingKeFu = false;

	private static boolean isPressingChat = false;

	private static boolean isPressingRank = false;
	private static boolean isPressingSystem = false;
	private static boolean isPressingMM = false;
	private static boolean isPressingMusic = false;

	/**
	 * Hides the bottom bar (except the Hide button), the right column and the task panel, and
	 * blocks their input.
	 */
	public static boolean ishideBottom = false;
	private static int bottomIconSpaceX = 60;
	private static int bottomIconOffY = 20;

}
