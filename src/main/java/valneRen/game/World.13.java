package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.TaskMainModule;

public class World {

	/** 游戏状态机 */
	static public int status;

	static boolean isShowPopMenu;

	static short[] GameCopyerBtn;

	static byte ForeUI_GAMESET_STATUS;
	// 显示人物相关
	static boolean isShowHead;
	public static String head_spirite;

	static short imageFB;

	static short ExpreGameCopyer;

	/** 前景UI类型(用来保存运行时的一些状态)：0世界地图、1领地地图 */
	static public byte ForeUI_RUNTYPE;
	static short[] FOREUI_HEADFRAME;
	static short[] FOREUI_HEAD_FASTKEY_RES;
	static short[] FOREUI_HEAD_FASTKEY_LOC;
	static byte FOREUI_HEAD_FASTKEY_SEL;
	static short[] FOREUI_HEAD_FIEF_LOC;
	static byte FOREUI_HEAD_FIEF_SEL;
	static String[] FOREUI_HEAD_FASTKEY_FLASH;

	static int miniMapX;
	static int miniMapY;
	static int miniMapW;
	static int miniMapH;

	public static short[][] ForeUI_MINIMAP_FASTKEY;
	public static short[][] ForeUI_MINIMAP_FASTKEY_LOC;
	public static byte ForeUI_MINIMAP_FASTKEY_SEL;

	public static boolean ForeUI_TASK_Extend;
	public static short Tack_COM_X;
	public static short Tack_COM_Y;
	public static short Tack_COM_W;
	public static short Tack_COM_H;

	static short[] FOREUI_FASTKEYFRAME;
	static short[] FOREUI_FASTKEY_ICON;
	static short[][] FOREUI_FASTKEY_LOC;
	static byte FOREUI_FASTKEY_SEL;

	static int menuFocus;

	public static void runForeUI_FASTKEY() {
		// Every layout array and the copyer button are built together on first use, keyed on this
		// one array. Screen size is read only once.
		if (FOREUI_FASTKEY_LOC == null) {
			FOREUI_FASTKEYFRAME = new short[] { 7798, 7799, 7800, 7797, 7796 };
			FOREUI_FASTKEY_ICON = new short[] { 7759, 7764, 7762, 7761, 7763, 7760, 7765 };
			int totalW = FOREUI_FASTKEY_ICON.length * BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0) + 150;
			FOREUI_FASTKEY_LOC = new short[2][4];
			// 0: 底部快捷图标栏 x, y, w, h
			FOREUI_FASTKEY_LOC[0][0] = (short) (50 + (UIHandler.SCREEN_W - totalW));
			FOREUI_FASTKEY_LOC[0][1] = (short) (UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0) - 5);
			FOREUI_FASTKEY_LOC[0][2] = (short) BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
			FOREUI_FASTKEY_LOC[0][3] = (short) BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0);
			// 1: 右侧按钮 x, y, w, h
			FOREUI_FASTKEY_LOC[1][2] = (short) BaseRes.getResWidth(7757, 0);
			FOREUI_FASTKEY_LOC[1][3] = (short) BaseRes.getResHeight(7757, 0);
			FOREUI_FASTKEY_LOC[1][0] = (short) (UIHandler.SCREEN_W - FOREUI_FASTKEY_LOC[1][2] - 5);
			FOREUI_FASTKEY_LOC[1][1] = (short) (UIHandler.SCREEN_H - 86 - FOREUI_FASTKEY_LOC[1][3] * 2);
			int copyerW = BaseRes.getResWidth(7850, 0);
			int copyerH = BaseRes.getResHeight(7850, 0) + BaseRes.getResHeight(ExpreGameCopyer, 0);
			GameCopyerBtn = new short[] { FOREUI_FASTKEY_LOC[1][0], FOREUI_FASTKEY_LOC[1][1], (short) copyerW,
					(short) copyerH };
			GameManager.loadisFirstFB();
		}

		// The copyer button shares its top-left corner with the right-side button. Because it is
		// tested first, any overlap goes to the copyer. The other button's hit area starts one
		// button height lower.
		if (BaseInput.isPointAction(1, GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2], GameCopyerBtn[3])) {
			GameCopyer.initial(4);
			BaseInput.clearState();
		} else if (BaseInput.isPointAction(1, FOREUI_FASTKEY_LOC[1][0],
				FOREUI_FASTKEY_LOC[1][1] + FOREUI_FASTKEY_LOC[1][3], FOREUI_FASTKEY_LOC[1][2],
				FOREUI_FASTKEY_LOC[1][3])) {
			PageMain.setTempStatus(PageMain.getStatus());
			BanYouManage.init();
			BaseInput.clearState();
		} else {
			int w = BaseRes.getResWidth(FOREUI_FASTKEY_ICON[0], 0);
			int h = BaseRes.getResHeight(FOREUI_FASTKEY_ICON[0], 0);

			// 快捷图标
			for (int i = 0; i < FOREUI_FASTKEY_ICON.length; i++) {
				if (BaseInput.isPointAction(1, FOREUI_FASTKEY_LOC[0][0] + i * w, FOREUI_FASTKEY_LOC[0][1], w, h)) {
					// Taps are stored as -i-100 and only decoded to i on the next call, so the
					// action runs one frame after the tap. For example, icon 3 becomes -103, then
					// 3, then its action runs and the value resets to -1. The index must stay at
					// or below 28 for -i-100 to fit in a byte.
					FOREUI_FASTKEY_SEL = (byte) (-i - 100);
					BaseInput.clearState();
					break;
				}
			}

			// 商城
			if (BaseInput.isPointAction(1, UIHandler.SCREEN_W - 100, UIHandler.SCREEN_H - 86, 100, 86)) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(28);
				MallNew.init();
				BaseInput.clearState();
			}

			// 按钮按下后的操作
			if (FOREUI_FASTKEY_SEL <= -100) {
				// Decodes a tap from the previous call (-100-i back to i). The action itself runs
				// on the following call.
				FOREUI_FASTKEY_SEL = (byte) (-FOREUI_FASTKEY_SEL - 100);
			} else if (FOREUI_FASTKEY_SEL >= 0) {
				if (FOREUI_FASTKEY_SEL == 0) {
					if (ForeUI_RUNTYPE == 0) {
						long curFiefId = Expedition.getCurFiefId();
						// With no current fief, the first fief is used and also recorded as
						// current.
						if (curFiefId == -1L) {
							curFiefId = Fief.getId(0);
							FiefManager.setCurFiefId(curFiefId);
						}
						PageMain.setTempStatus(PageMain.getStatus());
						Expedition.init(curFiefId);
						initPopMenu(21);
						status = 4;
					} else {
						FiefNewScene.initUI(1);
					}
				} else if (FOREUI_FASTKEY_SEL == 1) {
					if (ForeUI_RUNTYPE == 1) {
						SceneLoading.init(2);
						// The loading scene is started before the fief scene is torn down.
						FiefNewScene.destroy();
						BaseInput.clearState();
					} else {
						int curFiefIdx = FiefScene.getCurFiefIdx();
						long firstId = Fief.getId(0);
						// An out-of-range current index falls back to the first fief. The tab
						// switches only when enterFief returns 1.
						if (enterFief(-1, curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length
								? Fief.getId(curFiefIdx) : firstId) == 1) {
							FiefManager.changeTabIdx(1);
						}
					}
				} else if (FOREUI_FASTKEY_SEL == 2) {
					int curFiefIdx = FiefScene.getCurFiefIdx();
					long firstId = Fief.getId(0);
					long fiefId = curFiefIdx >= 0 && curFiefIdx < Fief.getCurFiefs().length ? Fief.getId(curFiefIdx)
							: firstId;
					FiefManager.init();
					FiefManager.setCurFiefId(fiefId);
					GeneralManager.init();
				} else if (FOREUI_FASTKEY_SEL == 3) {
					valneRen.gameHD.DepotManage.init();
				} else if (FOREUI_FASTKEY_SEL == 4) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(60);
					BattleField.init(0, 0);
				} else if (FOREUI_FASTKEY_SEL == 5) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(8);
					CountryManager.init();
				} else if (FOREUI_FASTKEY_SEL == 6) {
					if (ForeUI_RUNTYPE == 0) {
						initForeUI_GAMESET();
						status = 10;
					} else {
						FiefNewScene.initUI(13);
					}
				}
				FOREUI_FASTKEY_SEL = -1;
			}
		}
	}

	/**
	 * Returns the chosen menu index once the command list result ends in "2". Returns 4 once the
	 * game-settings page reports a result of 0 or more. Returns -1 while nothing is finished.
	 */
	public static int runForeUI_GAMESET() {
		byte ret = 4;

		if (ForeUI_GAMESET_STATUS == 0) {
			if (CommandList.run("ForeUI_GAMESET", 3).endsWith("2")) {
				ret = CommandList.getSelectIdx("ForeUI_GAMESET");

				if (ret == 0) {
					isShowPopMenu = true;
					Login.initGameSet();
					ForeUI_GAMESET_STATUS = 1;
				} else if (ret == 1) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(24);
					MessageManage.init();
					MessageManage.setSelectTab(2);
					MessageManage.setTabMailIdx(2);
					MessageManage.setSendMailName(SentenceExtraction.getSentenceByTitle(1659, "di_客服", (String[][]) null));

				} else if (ret == 2) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(62);
					MMhelp.init();
					menuFocus = -1;

				} else if (ret == 3) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(-3);
					PersonShiftServer.init();

				}
				return ret;
			}
		} else if (ForeUI_GAMESET_STATUS == 1 && Login.runGameSet() >= 0) {
			return ret;
		}
		return -1;
	}

	/**
	 * Returns 1 when the copyer button is tapped, otherwise -1.
	 */
	static int runGameCopyerIcon() {
		int ret = 1;
		// The icon is fetched only for a positive chapter icon id that differs from the stored
		// one.
		if (GameCopyer.getFBCuiChapterIcon() > 0 && imageFB != GameCopyer.getFBCuiChapterIcon()) {
			imageFB = UtilAPI.getAsynchronousIcon(GameCopyer.getFBCuiChapterIcon(), 0);
		}

		if (!BaseInput.isPointAction(1, GameCopyerBtn[0], GameCopyerBtn[1], GameCopyerBtn[2],
				GameCopyerBtn[3])) {
			ret = -1;
		}
		return ret;
	}

	public static void runForeUI_HEAD() {

		if (FOREUI_HEAD_FASTKEY_LOC == null) {
			FOREUI_HEADFRAME = new short[] { 7776, 7779, 7777, 7778 };
			FOREUI_HEAD_FASTKEY_RES = new short[] { 7817, 7818, 7819 };
			FOREUI_HEAD_FASTKEY_LOC = new short[] { 5, 95, 30, 48 };
			FOREUI_HEAD_FIEF_LOC = new short[] { 226, 27, (short) BaseRes.getResWidth(7840, 0), (short) BaseRes.getResHeight(7840, 0) };
			FOREUI_HEAD_FASTKEY_FLASH = new String[] { "FOREUI_FAST1", "FOREUI_FAST2", "FOREUI_FAST3" };
		}

		// 刷新
		switchFlicker(8, ArmyAction.isHaveNewGuard());
		switchFlicker(2, TaskManage.isHaveNewFinishTask());
		switchFlicker(1, MessageManage.getisUpdate());

		int w = BaseRes.getResWidth(FOREUI_HEAD_FASTKEY_RES[0], 0);
		int h = BaseRes.getResHeight(FOREUI_HEAD_FASTKEY_RES[0], 0);

		// 左侧菜单
		for (int i = 0; i < FOREUI_HEAD_FASTKEY_RES.length; i++) {
			// Key 0 flashes for flicker state 8 or 0, key 1 for state 2, and key 2 for state 1.
			if ((i == 1 && getFlickerState(2)) || (i == 2 && getFlickerState(1)) ||
					(i == 0 && (getFlickerState(8) || getFlickerState(0)))) {
				// newSprite returns 0 only when the sprite is newly created. Looped playback
				// starts once, and later calls just reposition and advance it.
				if (BaseRes.newSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 7874, FOREUI_HEAD_FASTKEY_LOC[0] + 15,
						FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i - 4, false) == 0)
					BaseRes.playSprite(FOREUI_HEAD_FASTKEY_FLASH[i], 0, -1);
				BaseRes.moveSprite(FOREUI_HEAD_FASTKEY_FLASH[i], FOREUI_HEAD_FASTKEY_LOC[0] + 15,
						FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i - 4);
				BaseRes.runSprite(FOREUI_HEAD_FASTKEY_FLASH[i]);
			}
			if (BaseInput.isPointAction(1, FOREUI_HEAD_FASTKEY_LOC[0],
					FOREUI_HEAD_FASTKEY_LOC[1] + FOREUI_HEAD_FASTKEY_LOC[3] * i, w, h)) {
				FOREUI_HEAD_FASTKEY_SEL = (byte) (-i - 100);
				BaseInput.clearState();
			}
		}

		// Only the left half of the head frame opens the role page.
		if (BaseInput.isPointAction(1, 0, 0, BaseRes.getResWidth(FOREUI_HEADFRAME[0], 0) / 2,
				BaseRes.getResHeight(FOREUI_HEADFRAME[0], 0))) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		}

		// 各领地
		long[] ids = Fief.getIds();
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && BaseInput.isPointAction(1,
					FOREUI_HEAD_FIEF_LOC[0] + i % 5 * FOREUI_HEAD_FIEF_LOC[2],
					FOREUI_HEAD_FIEF_LOC[1] + i / 5 * FOREUI_HEAD_FIEF_LOC[3], FOREUI_HEAD_FIEF_LOC[2],
					FOREUI_HEAD_FIEF_LOC[3])) {
				// Same deferred encoding as the fast keys, so more than 29 fiefs would overflow
				// the byte. Negative ids are skipped and cannot be tapped.
				FOREUI_HEAD_FIEF_SEL = (byte) (-i - 100);
				BaseInput.clearState();
				break;
			}
		}

		if (FOREUI_HEAD_FIEF_SEL <= -100) {
			FOREUI_HEAD_FIEF_SEL = (byte) (-FOREUI_HEAD_FIEF_SEL - 100);
		} else if (FOREUI_HEAD_FIEF_SEL >= 0) {
			// On the world map a tap always loads the fief. Inside a fief scene it reloads only
			// when a different fief is chosen.
			if (ids[FOREUI_HEAD_FIEF_SEL] != FiefNewScene.getCurFiefId() || ForeUI_RUNTYPE == 0) {
				SceneLoading.setFiefId(ids[FOREUI_HEAD_FIEF_SEL]);
				SceneLoading.init(0);
			}
			FOREUI_HEAD_FIEF_SEL = -1;
		}

		if (FOREUI_HEAD_FASTKEY_SEL <= -100) {
			FOREUI_HEAD_FASTKEY_SEL = (byte) (-FOREUI_HEAD_FASTKEY_SEL - 100);
		} else if (FOREUI_HEAD_FASTKEY_SEL >= 0) {
			if (FOREUI_HEAD_FASTKEY_SEL == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(32);
				ArmyActionManage.init();
			} else if (FOREUI_HEAD_FASTKEY_SEL == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
			} else if (FOREUI_HEAD_FASTKEY_SEL == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MessageManage.init();
			}
			FOREUI_HEAD_FASTKEY_SEL = -1;
		}
	}

	public static void runForeUI_MINIMAP() {

		if (ForeUI_MINIMAP_FASTKEY_LOC == null) {
			ForeUI_MINIMAP_FASTKEY_LOC = new short[][] { new short[] { (short) (UIHandler.SCREEN_W
					- BaseRes.getResWidth(7774, 0) + 15), 32 },
					new short[] { (short) (UIHandler.SCREEN_W - 69), 108 } };
			ForeUI_MINIMAP_FASTKEY = new short[][] { new short[] { 7773, 7772 },
					new short[] { 7771, 7770, 7769 } };
		}

		// 小地图
		runMiniMap(ForeUI_RUNTYPE);

		// 左
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[0].length; i++) {
			if (BaseInput.isPointAction(1, ForeUI_MINIMAP_FASTKEY_LOC[0][0],
					ForeUI_MINIMAP_FASTKEY_LOC[0][1] + i * 23, 23, 23)) {
				ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-i - 100);
				BaseInput.clearState();
				break;
			}
		}

		// 右
		for (int i = 0; i < ForeUI_MINIMAP_FASTKEY[1].length; i++) {
			if (BaseInput.isPointAction(1, ForeUI_MINIMAP_FASTKEY_LOC[1][0] + i * 23,
					ForeUI_MINIMAP_FASTKEY_LOC[1][1], 23, 23)) {
				// Right-row indices follow the left column's, so one selection value covers both.
				// Left keys are 0..1 and right keys are 2..4, which the branches below rely on.
				ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-(i + ForeUI_MINIMAP_FASTKEY[0].length) - 100);
				BaseInput.clearState();
				break;
			}
		}

		// 按钮按下后的操作
		if (ForeUI_MINIMAP_FASTKEY_SEL <= -100) {
			ForeUI_MINIMAP_FASTKEY_SEL = (byte) (-ForeUI_MINIMAP_FASTKEY_SEL - 100);
		} else if (ForeUI_MINIMAP_FASTKEY_SEL >= 0) {
			if (ForeUI_MINIMAP_FASTKEY_SEL == 0) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(34);
				TopListView.init();
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(62);
				MMhelp.init();
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(20);
				FriendManage.init();
				FriendManage.setLableIdx(3);
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 3) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(8);
				CountryManager.init();
				CountryManager.setMainMenuIdx(3);
			} else if (ForeUI_MINIMAP_FASTKEY_SEL == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(20);
				FriendManage.init();
				FriendManage.setLableIdx(0);
			}
			ForeUI_MINIMAP_FASTKEY_SEL = -1;
		}
	}

	public static void runForeUI_TASK() {
		int resWidth = BaseRes.getResWidth(8067, 0);
		int resHeight = BaseRes.getResHeight(8067, 0);
		int drawX = UIHandler.SCREEN_W - resWidth;
		int drawY = BaseRes.getResHeight(7774, 0);
		if (BaseInput.isPointAction(1, drawX, drawY, resWidth, resHeight)) {
			ForeUI_TASK_Extend = ForeUI_TASK_Extend ? false : true;
			BaseInput.clearState();
		} else if (ForeUI_TASK_Extend) {
			int h = 100;
			// The expanded area, 100px tall, directly under the toggle opens the task page.
			if (BaseInput.isPointAction(1, drawX, drawY + BaseRes.getResHeight(8067, 0), resWidth, h)) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
				BaseInput.clearState();
			}
		}

		// 请求数据
		if (ForeUI_TASK_Extend && TaskManage.taskIds == null && TaskManage.listReqStatus == 0) {
			TaskManage.reqFlushTaskList();
		}

	}

	/**
	 * 小地图下方的任务栏
	 */
	public static void runForeUI_TackCom() {
		// Only UI level 1 shows this task bar. It sits 3px below the minimap and uses the
		// minimap's width.
		if (GameManager.getClientUiLevel() == 1) {

			Tack_COM_W = (short) miniMapW;

			int resheigth = BaseRes.getResHeight(1919, 0);

			Tack_COM_X = (short) miniMapX;
			Tack_COM_Y = (short) (miniMapY + miniMapH + 3);
			Tack_COM_H = 100;
			miniMapY = miniMapY + resheigth + 3;

			// The header hit area is 10px taller than its image. The 100px area below the header
			// opens the task page only while the bar is expanded.
			if (BaseInput.isPointAction(1, Tack_COM_X, Tack_COM_Y, Tack_COM_W, resheigth + 10)) {
				ForeUI_TASK_Extend = ForeUI_TASK_Extend ? false : true;
				BaseInput.clearState();
			} else if (ForeUI_TASK_Extend) {
				int h = 100;
				if (BaseInput.isPointAction(1, Tack_COM_X, resheigth + Tack_COM_Y,
						Tack_COM_W, h)) {
					PageMain.setTempStatus(PageMain.getStatus());
					TaskMainModule.init();
					PageMain.setStatus(80);
					BaseInput.clearState();
				}
			}

			if (ForeUI_TASK_Extend && TaskManage.taskIds == null && TaskManage.listReqStatus == 0) {
				TaskManage.reqFlushTaskList();
			}

		}
	}

	static void runFubenMenu() {}

	public static int runHead() {
		return runHeadCommon();
	}

	/**
	 * Returns 1 when key 4096 or a tap on the head opens the role page, otherwise 0.
	 */
	public static int runHeadCommon() {
		int ret = 1;

		// A return of 0 means the head sprite was just created, so the head UI is initialised
		// once.
		if (BaseRes.newSprite(head_spirite, 7017, 52, 81, true) == 0)
			initHeadCommon();

		boolean choosedHead = BaseInput.isSingleKeyPressed(4096);
		if (World.isShowHead) {
			// The hit area is the left half of the head frame, extended 20px downward.
			if (BaseInput.isPointerAction(1, 0, 0, BaseRes.getResWidth(1924, 0) / 2,
					BaseRes.getResHeight(1924, 0) + 20)) {
				choosedHead = true;
				BaseInput.clearState();
			}
		}
		if (choosedHead) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		} else {
			ret = 0;
		}
		return ret;
	}

	public static int runHeadHD() {
		int ret = 1;
		boolean choosedHead = BaseInput.isSingleKeyPressed(4096);
		if (World.isShowHead) {
			// Unlike runHeadCommon, the full width of the frame counts as the head.
			if (BaseInput.isPointerAction(1, 0, 0, BaseRes.getResWidth(5747, 0),
					BaseRes.getResHeight(5747, 0))) {
				choosedHead = true;
				BaseInput.clearState();
			}
		}
		if (choosedHead) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(75);
			valneRen.gameHD.RoleManager.setInitIdx(0);
			valneRen.gameHD.RoleManager.init();
			BaseInput.clearState();
		} else {
			ret = 0;
		}
		return ret;
	}

}
