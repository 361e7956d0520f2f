/*
 * Runs the fief map screen: a scrolling map with one central building and a 4 by 6 grid of
 * building slots, which the player pans with held keys or by dragging and selects with arrow keys
 * or taps. Each frame, update reads display settings into the flag fields and then dispatches on
 * state to the map handler, a popup option list, the main menu, a sub-screen (fief info, send army
 * or building panel), the troop dropdown or the task list. draw dispatches on the same state
 * values and paints the map first in every case. All of this state lives in static fields shared
 * by both passes, and some of it flows one way only: drawMenuList writes the item sizes and count
 * that updateMenuList hit-tests against, and drawCellEndSprite refreshes the building snapshots
 * that loadMap fills. enterFief or enter must run loadMap before the first update or draw, because
 * the grids and sprites it creates are read without null checks.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyData;
import valneRen.data.ArmyTable;
import valneRen.data.PlayerData;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.HDIntro;
import valneRen.gameHD.HDPageState;

public class FiefMapPage {

	/**
	 * Screen states shared by update and draw. update tests the same numbers as the literals 0 to
	 * 7, so renumbering a constant here also needs the literal branches in update changed.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_BUILD = 1;
	public static final int MODE_UPGRADE = 2;
	public static final int MODE_VIEW = 3;
	public static final int MODE_LIST = 4;
	public static final int MODE_MENU = 5;
	public static final int MODE_SELECT = 7;
	public static final short SPRITE_FREE = 189;
	public static final short SPRITE_BLOCKED = 194;
	public static final short SPRITE_BUTTON = 428;
	public static final short SPRITE_ICON = 466;
	public static final short SPRITE_ICON_ALT = 467;
	public static final short SPRITE_SELECT_ALT = 155;
	/**
	 * Besides naming resources, 812 and 258 also serve as the central building's map x and y in
	 * drawMap, drawCellEndSprite and drawCellBar, and cellX places the central building at x 812.
	 */
	public static final short SPRITE_GRID_W = 812;
	public static final short SPRITE_GRID_H = 258;
	public static final int TIMEOUT_LONG = 30000;
	public static final int TIMEOUT_SHORT = 3000;
	/**
	 * A touch held at least this many milliseconds stops counting as a tap, so releasing it opens
	 * no building panel.
	 */
	public static final int LONG_PRESS_MS = 200;
	public static final int REPEAT_DELAY = 100;
	public static final int BUTTON_WIDTH = 100;
	public static final String SELECT_SPRITE = "bSelect";
	public static final String SELECT_SPRITE_TOP = "bSelect1";
	public static final String BUILD_SPRITE_PREFIX = "buildShowSpr";
	public static final int fontHeight = BasePaint.getFontHeight();

	/**
	 * -1 means no direction key is held. The first frame of a hold stores the time, and panning
	 * starts only once more than 100 ms have passed.
	 */
	public static long keyPressTime = -1;
	public static int mapTag = 1;
	public static String mapName = "fiefMap";

	public static int tileWidth;
	public static int tileHeight;
	public static int markWidth;
	public static int markHeight;
	public static int tagWidth;
	public static int tagHeight;

	/**
	 * Captured once when the class loads and refreshed only by enterFief, so loadMap and the
	 * camera clamps use whatever size was last read.
	 */
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int camX;
	public static int camY;
	public static long fiefId;
	public static int mapIndex;
	public static boolean canDraw;

	/**
	 * Current screen state. update writes it and draw reads it, and 4 means a sub-screen chosen by
	 * subState is open.
	 */
	public static int state;
	/**
	 * 21 opens fief info, 22 opens send army, and any other value opens the building panel for the
	 * selected slot.
	 */
	public static int subState;
	public static int pressX = -1;
	public static int pressY = -1;
	/**
	 * Row and column of the cell under a touch that may still become a tap. pressedCol -1 cancels
	 * the pending tap.
	 */
	public static int pressedRow = -1;
	public static int pressedCol = -1;
	public static int keyState;

	/**
	 * Copy of setting 4, refreshed every frame by readInputFlags. A nonzero value hides the icons
	 * of cells that are not selected, and 2 also hides the HUD flags and switches building sprites
	 * to the fallback icons.
	 */
	public static int viewMode;

	/**
	 * -1 means the troop dropdown is collapsed with its item strip showing, 0 means its list is
	 * open, and -2 means it is shrunk to an icon after actionTimeout with no input.
	 */
	public static int menuState = -1;

	public static int selectedCol;

	public static String buildPrefix = "buildShow";
	public static int touchX = -1;
	public static int touchY = -1;
	/**
	 * 1 while the camera is being panned by key or drag. updateMap then clears canDraw, which
	 * hides the HUD and the cell icons for that frame.
	 */
	public static int touchMode = 0;
	public static boolean flagM;
	public static boolean flagN;
	public static boolean flagO;
	public static int unusedT;
	public static boolean flagP;
	/**
	 * Selected grid row. -1 selects the central building, and selectedCol is then kept for when
	 * the selection steps back into the grid.
	 */
	public static int selRow = -1;
	/**
	 * Slot numbers laid out by row and column: 4 rows of 6 cover slots 1 to 24, and slot 0 is the
	 * central building. Each slot number is turned into a building index through
	 * ArmyData.getBuildingIndex.
	 */
	public static byte[][] gridLayout = {{13, 14, 15, 16, 17, 18}, {1, 2, 3, 4, 5, 6}, {7, 8, 9, 10, 11, 12},
			{19, 20, 21, 22, 23, 24}};
	/**
	 * Snapshot of each cell's building state as last seen. It is compared with the live state to
	 * start the transition effect in drawCellEndSprite.
	 */
	public static byte[][] levelGrid;
	/**
	 * Snapshot of each cell's building level as last seen, holding getBuildingLevel values despite
	 * the name.
	 */
	public static byte[][] typeGrid;
	/**
	 * True for cells that cannot be used: slot number at or above the open slot count, or lock
	 * state 1. Blocked cells are skipped by selection and touch.
	 */
	public static boolean[][] blockedGrid;
	public static long touchStartTime;
	public static int unusedZ;
	public static long lastActionTime;
	/**
	 * Labels of the popup option list, indexed by the values openMenu puts in menuOptions. The
	 * last entry, index 7, is the one that closes the list.
	 */
	public static String menuLabels[] = {"\u89e3\u9501", "\u5efa\u9020", "\u5347\u7ea7", "\u67e5\u770b", "\u52a0\u901f",
			"\u52a0\u901f\u53d6\u6d88", "\u62c6\u9664\u53d6\u6d88", "\u8fd4\u56de"};
	public static short labelX[] = {2950, 2946, 2931, 2933, 2945, 2951, 2937, 2938};
	public static short labelY[] = {2950, 2946, 2931, 2933, 2945, 2951, 2937, 2938};
	/**
	 * Map position of column 0 in each grid row. Each further column moves colStep (62) left and
	 * rowStep (33) down.
	 */
	public static short cellCoords[][] = {{685, 207}, {750, 240}, {880, 306}, {945, 339}};
	public static String listName = "fiefMenuList";
	/**
	 * Indexes into menuLabels for the options shown in the popup list. The last entry is always
	 * MODE_SELECT (7).
	 */
	public static int menuOptions[];
	public static String listKey = "keyList";
	/**
	 * Order fixes menuIndex: 0 generals, 1 idle troops, 2 wounded troops, 3 prisoners.
	 * updateMenuList and drawMenuList branch on these positions.
	 */
	public static String menuItems[] = {TextRes.getText(710, "di_\u5c06\u9886", null),
			TextRes.getText(711, "di_\u95f2\u5175", null), TextRes.getText(945, "di_\u4f24\u5175", null),
			TextRes.getText(1982, "di_\u6807\u9898\u4fd8\u864f", null)};
	public static int menuIndex;
	public static int menuX;
	public static int menuY;
	public static int menuWidth;
	public static int menuHeight;
	/**
	 * Fallback building sprites paired by position with statusCodes, so building type 8 maps to
	 * 1274.
	 */
	public static short statusIcons[] = {1268, 1270, 1273, 1269, 1271, 1272, 1275, 1274};
	public static byte statusCodes[] = {0, 1, 2, 3, 4, 5, 6, 8};
	public static short colStep = 62;
	public static short rowStep = 33;
	/**
	 * Written by drawMenuList during draw and read by updateMenuList to place the item hit boxes.
	 * They stay 0 until the dropdown has been drawn once, which leaves zero-sized boxes.
	 */
	public static int listCount;
	public static int itemWidth;
	public static int itemHeight;
	/**
	 * Snapshot of the central building's state and level, kept apart from levelGrid and typeGrid
	 * because the central building has no grid cell.
	 */
	public static int centerState;
	public static byte centerLevel;
	public static long lastSelectTime;
	public static boolean flagI;
	public static boolean inDraw;
	public static boolean enabled = true;
	/**
	 * Milliseconds without dropdown activity before updateMenuList shrinks it to state -2. This
	 * only happens while menuIndex is not 0.
	 */
	public static long actionTimeout = 3000L;

	/**
	 * Frame logic. Input flags are read first because both the map handler and the dropdown test
	 * flagP.
	 */
	public static void update() {
		readInputFlags();
		// While a DrawUtil wait is pending, every other handler is skipped until waitForResult
		// returns 0.
		if (DrawUtil.flagH) {
			if (DrawUtil.waitForResult() == 0) {
				DrawUtil.flagH = false;
			}
		} else if (state == 0) {
			updateMap();
		} else if (state == 1) {
			updateSpecialInput();
		} else if (state == 2) {
			reset();
		} else if (state == 3) {
			if (BattleScene.updateMainMenu() == -1) {
				state = 0;
			}
		} else if (state == 4) {
			updateStateSwitch();
		} else if (state == 5) {
			if (updateMenuList() == -1) {
				state = 0;
			}
		} else if (state == 7) {
			TaskPage.updateTaskList();
		}

		// Tutorial checks run after the dispatch and can override the state it chose. Step 2 is
		// tested at any level, step 6 at levels 5 to 9 and step 7 at levels 10 to 15; a step that
		// reports true forces the plain map state.
		if (GuideTutorial.checkStep((byte) 2)) {
			state = MODE_NONE;
			return;
		} else if (PlayerData.getLevel() >= 5 && PlayerData.getLevel() < 10) {
			if (GuideTutorial.checkStep((byte) 6)) {
				state = MODE_NONE;
			}
			return;
		} else if (PlayerData.getLevel() >= 10 && PlayerData.getLevel() < 16) {
			if (GuideTutorial.checkStep((byte) 7)) {
				state = MODE_NONE;
			}
			return;
		}
	}

	/**
	 * Handles HUD buttons, selection and the camera while no overlay is open. It clamps the camera
	 * and pushes it to the map layer at the end, whatever input path ran.
	 */
	public static void updateMap() {
		long nowTime = PageMain.getCurTime();
		canDraw = true;
		BaseRes.resetLayer(mapName);

		int mapW = BaseRes.getMapW(mapName);
		int mapH = BaseRes.getMapH(mapName);
		int selX = cellX(selRow, selectedCol);
		int selY = cellY(selRow, selectedCol);

		// Soft-key rectangles: indexes 0 and 4 are the x positions of the left and right keys, and
		// 1 to 3 are the shared y, width and height used in the pointer tests below.
		int pointerState[] = BattleScene.getSoftKeyRects();
		if (touchMode == 0) {
			if (ChatPanel.getOpenState() == 0) {
				if (TaskPage.getCurrentTaskId() != -1 && BattleScene.getTaskTipState() == 1) {
					TaskPage.setTaskState((byte) 2);
					TaskPage.requestTaskInfo();
					DrawUtil.showTip(TextRes.getText(55, "di_\u8054\u7f51\u83b7\u53d6\u4fe1\u606f", null));
				}
				if (BattleScene.getBlockState() == 1) {
					return;
				}
				BattleScene.updateHeader();
				BattleScene.updateButtons(1);
				BattleScene.updateFooter();
				// A result of 0 or more means the troop dropdown list is open, so update routes
				// the next frames to updateMenuList through state 5.
				if (updateMenuList() >= 0) {
					state = 5;
				}

				int result = BattleScene.getButtonResult();
				// Values of 100 and above are HUD button presses; subtracting 100 gives the button
				// number.
				if (result >= 100) {
					result -= 100;
					if (result == 0) {
						PageMain.setTempStatus(PageMain.getStatus());
						DialogHelper.openFiefInfo(fiefId);
						openSubScreen(21);
					} else if (result == 1) {
						ArmyOps.initSendArmy(0, 0);
						openSubScreen(22);
					} else if (result == 2) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(8);
						CountryPanel.open();
					} else if (result == 3) {
						HDIntro.open();
					} else if (result == 4) {
						PageMain.setTempStatus(PageMain.getStatus());
						PageMain.setStatus(60);
						FunctionPage.init(0, 0);
					}
				}
			}
			// Distances are Manhattan distances from the screen centre, and 2000 is the starting
			// bound. For example, a cell at (300, 200) on a 480 by 320 screen scores 60 + 40 =
			// 100.
			int midX = screenW / 2;
			int midY = screenH / 2;
			int bestDist = 2000;
			// when the selection has left the screen, pick the visible cell nearest to the screen centre
			if (BaseUtil.inField(selX, selY + tileHeight / 2, 5, 5, 30, 30, screenW - 60, screenH - 60) == 1) {
				int campX = cellX(-1, 0);
				int campY = cellY(-1, 0);

				// The central building is tried first and only claims the selection when it is
				// fully inside the box inset 30 px from each screen edge. Grid cells below replace
				// it only when strictly closer.
				if (BaseUtil.inField(campX - tileWidth / 2, campY, tileWidth, tileHeight, 30, 30, screenW - 60, screenH - 60) == 2) {
					bestDist = BaseMath.abs(campX - midX) + BaseMath.abs(campY - midY);
					selRow = -1;
				}

				for (int i = 0; i < gridLayout.length; i++) {
					for (int j = 0; j < gridLayout[i].length; j++) {
						int cx = cellX(i, j);
						int cy = cellY(i, j);
						if (!blockedGrid[i][j] && BaseUtil.inField(cx - tileWidth / 2, cy, tileWidth, tileHeight, 30, 30, screenW - 60, screenH - 60) == 2) {
							int distNear = BaseMath.abs(cx - midX) + BaseMath.abs(cy - midY);
							if (distNear < bestDist) {
								selRow = i;
								selectedCol = j;
								bestDist = distNear;
							}
						}
					}
				}
			}
		}
		if (ChatPanel.getMode() == 0) {
			// Held direction keys pan the camera 20 px per frame after the 100 ms delay. The
			// else-if chain lets only one direction act per frame.
			if (BaseInput.isSteadyKeyPressed(4)) {
				if (keyPressTime == -1) {
					keyPressTime = nowTime;
				} else if (nowTime - keyPressTime > 100) {
					camX -= 20;
					touchMode = 1;
				}
			} else if (BaseInput.isSteadyKeyPressed(8)) {
				if (keyPressTime == -1) {
					keyPressTime = nowTime;
				} else if (nowTime - keyPressTime > 100) {
					camX += 20;
					touchMode = 1;
				}
			} else if (BaseInput.isSteadyKeyPressed(1)) {
				if (keyPressTime == -1) {
					keyPressTime = nowTime;
				} else if (nowTime - keyPressTime > 100) {
					camY -= 20;
					touchMode = 1;
				}
			} else if (BaseInput.isSteadyKeyPressed(2)) {
				if (keyPressTime == -1) {
					keyPressTime = nowTime;
				} else if (nowTime - keyPressTime > 100) {
					camY += 20;
					touchMode = 1;
				}
			} else if (BaseInput.isSingleKeyPressed(4)) {
				// Only keys that were not being held reach these single-press branches, so moving
				// the selection resets the hold timer. The key-4 branch moves up a row and needs
				// selRow above 0.
				keyPressTime = -1;
				if (selRow > 0) {
					tryPickCell(selRow - 1, selectedCol);
					// The sound is chosen by the building selected after the move attempt. If
					// tryPickCell refused the cell, this is still the old one.
					int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
					if (ArmyData.getBuildingState(mapIndex, idx) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				}
			} else if (BaseInput.isSingleKeyPressed(8)) {
				keyPressTime = -1;
				if (selRow < gridLayout.length - 1) {
					tryPickCell(selRow + 1, selectedCol);
					// When the selection was on the central building and the move was refused,
					// selRow stays -1 and index 0 stands for the central building.
					int idx = selRow == -1 ? 0 : ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
					if (ArmyData.getBuildingState(mapIndex, idx) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				}
			} else if (BaseInput.isSingleKeyPressed(1)) {
				keyPressTime = -1;
				// From column 0 the left key jumps to the central building, whatever row was
				// selected.
				if (selectedCol == 0) {
					selRow = -1;
					if (ArmyData.getBuildingState(mapIndex, 0) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				} else if (selectedCol > 0 && selRow >= 0) {
					tryPickCell(selRow, selectedCol - 1);
					int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
					if (ArmyData.getBuildingState(mapIndex, idx) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				}
			} else if (BaseInput.isSingleKeyPressed(2)) {
				keyPressTime = -1;
				// Stepping right from the central building lands on row 1, keeping selectedCol,
				// unless that cell is blocked.
				if (selRow == -1) {
					if (!blockedGrid[1][selectedCol]) {
						selRow = 1;
					}
					if (ArmyData.getBuildingState(mapIndex, 0) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				} else if (selectedCol < gridLayout[selRow].length - 1) {
					tryPickCell(selRow, selectedCol + 1);
					int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
					if (ArmyData.getBuildingState(mapIndex, idx) == 2) {
						SoundManager.playAudio(1, 1, "menu.mid", 1);
					}
				}
			} else if (BaseInput.isSingleKeyPressed(65536)) {
				// selX is a screen coordinate, so adding camX gives the map position; subtracting
				// half the screen centres it. For example, selX 100, camX 200 and screenW 480 give
				// camX 60.
				camX = selX + camX - screenW / 2;
				camY = selY + camY + tileHeight / 2 - screenH / 2;

				if (camX < 0) {
					camX = 0;
				}
				if (camX + screenW > mapW) {
					camX = mapW - screenW;
				}

				if (camY < 0) {
					camY = 0;
				}
				if (camY + screenH > mapH) {
					camY = mapH - screenH;
				}
				// After centring, a selection that is not entirely off screen opens the building
				// panel (sub-screen 0).
				if (BaseUtil.inField(selX - tileWidth, selY, tileWidth * 2, tileHeight, 0, 0, screenW, screenH) != 1) {
					openSubScreen(0);
				}
			} else if (touchMode == 0 && (BaseInput.isSingleKeyPressed(131072) || BaseInput.isPointerAction(1, pointerState[0], pointerState[1], pointerState[2], pointerState[3]))) {
				BattleScene.setMainMenuIndex(0);
				state = MODE_VIEW;
				BattleScene.openMainMenu();
			} else if (touchMode == 0 && (BaseInput.isSingleKeyPressed(262144) || BaseInput.isPointerAction(1, pointerState[4], pointerState[1], pointerState[2], pointerState[3]))) {
				if (PageMain.getStatus() == 13) {
					SceneLoader.startLoad(2);
				}
			} else if (touchMode == 0 && BaseInput.isSingleKeyPressed(8192)) {
				int val = ConfigStore.getSetting(9);
				val++;
				// Cycles setting 9 through 0, 1, 2 and back: a stored 2 becomes 3, which is
				// written as 0.
				ConfigStore.setSetting(9, val <= 2 ? val : 0);
			} else {
				// No key acted, so this frame is handled as touch input. touchMode is cleared
				// first and set again only while a pointer drag is in progress.
				touchMode = 0;
				keyPressTime = -1;
				int pointX = BaseInput.getPointX();
				int pointY = BaseInput.getPointY();
				if (BaseInput.isPointerAction(8, 0, 0, screenW, screenH)) {
					touchMode = 1;
					// touchX -1 marks the first frame of a drag. That frame records the press and
					// looks for the unblocked cell under it; later frames move the camera by the
					// finger's travel since the previous frame.
					if (touchX == -1) {
						touchX = pointX;
						touchY = pointY;
						pressX = pointX;
						pressY = pointY;
						touchStartTime = nowTime;
						for (int i = 0; i < gridLayout.length; i++) {
							for (int j = 0; j < gridLayout[i].length; j++) {
								int cx = cellX(i, j) - tileWidth / 2;
								int cy = cellY(i, j);
								// The hit box is the middle half of the tile, centred on the
								// cell's x. The break only leaves the column loop, so a later row
								// can still take the press.
								if (BaseUtil.inField(cx, cy + tileHeight / 4, tileWidth, tileHeight / 2, pressX, pressY, 1, 1) != 1 && !blockedGrid[i][j]) {
									pressedRow = i;
									pressedCol = j;
									selRow = i;
									selectedCol = j;
									break;
								}
							}
						}
					} else {
						camX += touchX - pointX;
						camY += touchY - pointY;
						touchX = pointX;
						touchY = pointY;
					}

					if (nowTime - touchStartTime >= LONG_PRESS_MS) {
						pressedCol = -1;
					}

					// Moving more than 50 px in x or y turns the press into a pan, so releasing it
					// does not open the building panel.
					if (BaseMath.abs(pointX - pressX) > 50 || BaseMath.abs(pointY - pressY) > 50) {
						pressedCol = -1;
					}
				} else {
					touchX = -1;
					touchY = -1;
					// A release with a tap still pending and no pointer position opens the panel
					// for the selected cell and clears the pending tap.
					if (pressedCol != -1 && pointX == -1) {
						openSubScreen(0);
						pressedCol = -1;
					} else if (BaseInput.isPointerAction(1, cellX(-1, 0) - tileWidth, cellY(-1, 0), tileWidth * 2, 110)) {
						pressedRow = -1;
						pressedCol = 0;
						selRow = -1;
						selectedCol = 0;
						if (ArmyData.getBuildingState(mapIndex, 0) == 2) {
							SoundManager.playAudio(1, 1, "menu.mid", 1);
						}
					} else {
						for (int i = 0; i < gridLayout.length; i++) {
							for (int j = 0; j < gridLayout[i].length; j++) {
								if (!blockedGrid[i][j] && BaseInput.isPointAction(1, cellX(i, j) - tileWidth / 2, cellY(i, j) + tileHeight / 4, tileWidth, tileHeight / 2)) {
									pressX = pointX;
									pressY = pointY;
									pressedRow = i;
									pressedCol = j;
									selRow = i;
									selectedCol = j;

									int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[i][j]);
									if (ArmyData.getBuildingState(mapIndex, idx) == 2) {
										SoundManager.playAudio(1, 1, "menu.mid", 1);
									}
									break;
								}
							}
						}
					}
				}
			}
		}
		// Hiding the HUD while panning keeps canDraw false for this frame's draw.
		if (touchMode == 1) {
			canDraw = false;
		}
		// Clamp to the map bounds. For example, mapW 1000, screenW 480 and camX 600 give 600 + 480
		// > 1000, so camX becomes 520.
		if (camX < 0) {
			camX = 0;
		}
		if (camX + screenW > mapW) {
			camX = mapW - screenW;
		}
		if (camY < 0) {
			camY = 0;
		}
		if (camY + screenH > mapH) {
			camY = mapH - screenH;
		}
		BaseRes.setMapOffX(mapName, camX);
		BaseRes.setMapOffY(mapName, camY);
		BaseRes.runActLayer(mapName);
		BaseRes.runSprite("bSelect");
		BaseRes.runSprite("bSelect1");
		if (!DialogScreen.hasRedrawFlag()) {
			DialogScreen.prepareBackBuffer(true);
		}
	}

	/**
	 * Drives the popup option list built by openMenu. A command ending in "2" is taken as
	 * confirmation, and only option 7 acts, returning to the map with the HUD shown.
	 */
	public static void updateSpecialInput() {
		String cmd = UiWidgets.MenuManager.handleInput(listName, 3);
		if (cmd.endsWith("2")) {
			int idx = menuOptions[UiWidgets.MenuManager.getSelectedIndex(listName)];

			if (idx == 0) {
			} else if (idx == 1) {
			} else if (idx == 2) {
			} else if (idx == 3) {
			} else if (idx == 4) {
			} else if (idx == 5) {
			} else if (idx == 6) {
			} else if (idx == 7) {
				state = MODE_NONE;
				canDraw = true;
			}

			// Input is cleared after a confirmation so the same press is not handled again by the
			// map on the next frame.
			BaseInput.clearState();
		}
	}

	/**
	 * Updates the troop dropdown at the screen's right edge and returns its menuState. updateMap
	 * and update use the value to enter and leave state 5.
	 */
	public static int updateMenuList() {
		long now = PageMain.getCurTime();
		// The dropdown geometry is set up on the first call only: 60 px wide, as tall as resource
		// 1919, on the right edge a third of the way down.
		if (menuWidth == 0) {
			menuWidth = 60;
			menuHeight = BaseRes.getResHeight(1919, 0);
			menuX = screenW - menuWidth;
			menuY = screenH / 3;
		}
		boolean open = false;
		// Touching the dropdown header toggles it. Opening rebuilds the list group each time, 80
		// px wide and one row per menuItems entry, placed below the header.
		if (flagP && BaseInput.isPointerAction(1, menuX, menuY, menuWidth, menuHeight)) {
			if (menuState == -1) {
				menuState = 0;
				UiWidgets.MenuManager.removeGroup(listKey, true);
				UiWidgets.MenuManager.addMenuGroup(listKey, (menuX + menuWidth) - 80, menuY + menuHeight, 80, DrawUtil.getRowHeight(17) * menuItems.length);
				for (int i = 0; i < menuItems.length; i++) {
					UiWidgets.CommandBuffer.addCommand(menuItems[i], 0, -1, -1, menuItems[i], 80);
					UiWidgets.MenuManager.addItem(listKey, menuItems[i]);
				}

				UiWidgets.MenuManager.setSelectedIndex(listKey, menuIndex);
			} else {
				menuState = -1;
				lastActionTime = now;
			}

			BaseInput.clearState();
		} else if (menuState == -1 || menuState == -2) {
			// Key 32768 steps to the next troop category and wraps from 3 to 0. It also restores a
			// shrunk dropdown and restarts the idle timer.
			if (BaseInput.isSingleKeyPressed(32768)) {
				menuIndex++;
				if (menuIndex >= menuItems.length) {
					menuIndex = 0;
				}
				menuState = -1;
				lastActionTime = now;
			} else if (menuState == -1) {
				// Category 0 asks ArmyTable for list 0 and every other category for list 1; for
				// categories 1 and 2 the result only decides the branch below.
				long[] troops = ArmyTable.getTroops(fiefId, menuIndex == 0 ? 0 : 1);
				if (menuIndex == 0 && troops.length == 0) {
					// With no generals, the single empty-state image below the header acts as a
					// button that opens the troop list directly.
					if (flagP && BaseInput.isPointerAction(1, screenW - itemWidth, menuY + menuHeight, itemWidth, itemHeight)) {
						ArmyOps.resetArmyView();
						if (ConfigStore.getViewType() == 1) {
							ArmyOps.setFiefId(CityMapPage.getCurrentCity());
						} else {
							ArmyOps.setFiefId(fiefId);
						}
						HDPageState.openTroopList();
						menuState = -1;
						BaseInput.clearState();
						return menuState;
					}
				} else if (flagP) {
					// Hit-tests the strip of up to listCount item boxes stacked under the header,
					// using the sizes drawMenuList left from the last draw.
					for (int i = 0; i < listCount; i++) {
						if (BaseInput.isPointerAction(1, screenW - itemWidth, menuY + menuHeight + itemHeight * i, itemWidth, itemHeight)) {
							open = true;
							BaseInput.clearState();
							break;
						}
					}
				}
			}
		}

		if (menuState == 0) {
			// Key 8 closes the open list without opening a troop page.
			if (BaseInput.isSingleKeyPressed(8)) {
				menuState = -1;
				BaseInput.clearState();
				lastActionTime = now;
			} else {
				String cmd = UiWidgets.MenuManager.handleInput(listKey, 3);
				menuIndex = UiWidgets.MenuManager.getSelectedIndex(listKey);
				if (cmd.endsWith("2")) {
					menuState = -1;
					lastActionTime = now;
				}
				// Any touch while the list is open closes it and clears input, so the touch does
				// not fall through to the map.
				if (BaseInput.isPointerAction(1, 0, 0, screenW, screenH)) {
					menuState = -1;
					BaseInput.clearState();
				}
			}
		} else if (now - lastActionTime >= actionTimeout && menuIndex != 0) {
			menuState = -2;
		}

		// A touched item opens the troop page for the current category, with the army view reset
		// and pointed at the current city or this fief depending on the view type.
		if (open) {
			menuState = -1;
			lastActionTime = now;
			PageMain.setTempStatus(PageMain.getStatus());
			ArmyOps.resetArmyView();
			if (ConfigStore.getViewType() == 1) {
				ArmyOps.setFiefId(CityMapPage.getCurrentCity());
			} else {
				ArmyOps.setFiefId(fiefId);
			}
			PageMain.setStatus(12);
			if (menuIndex == 0) {
				// Generals
				HDPageState.openTroopList();
			} else if (menuIndex == 1) {
				// Idle troops
				ArmyOps.openTab(3);
			} else if (menuIndex == 2) {
				// Wounded troops
				ArmyOps.openTab(4);
			} else if (menuIndex == 3) {
				// Prisoners
				ArmyOps.openTab(5);
			}
		}

		return menuState;
	}

	/**
	 * Runs the open sub-screen. A result of 0 from a handler closes it back to the map; a result
	 * of 1 runs the follow-up action.
	 */
	public static void updateStateSwitch() {
		if (subState == 21) {
			int res = DialogHelper.updateFiefInfo();
			if (res == 0) {
				state = MODE_NONE;
			} else if (res == 1) {
				// Fief info result 1 opens tab 2 of the army pages for this fief, remembering the
				// current page status first.
				state = MODE_NONE;
				PageMain.setTempStatus(PageMain.getStatus());
				ArmyOps.resetArmyView();
				ArmyOps.setFiefId(fiefId);
				PageMain.setStatus(12);
				ArmyOps.openTab(2);
			}
		} else if (subState == 22) {
			int res = ArmyOps.updateSendArmy();
			if (res == 0) {
				state = MODE_NONE;
			} else if (res == 1) {
				state = MODE_NONE;
				// The chosen fief index falls back to fief 0 when it is out of range. The map
				// reloads only when the chosen fief differs from the shown one.
				int sel = ArmyOps.getSelectedFiefIndex();
				long id = ArmyData.getFiefId(0);
				if (sel < ArmyData.getFiefIds().length) {
					id = ArmyData.getFiefId(sel);
				}
				if (id != fiefId) {
					enterFief(id);
				}
			}
		} else if (ArmyOps.updateBuildingPanel() == 0) {
			state = MODE_NONE;
		}
	}

	// Selects the cell if it is free and on screen; returns false when it was selected.
	public static boolean tryPickCell(int row, int col) {
		long now = PageMain.getCurTime();
		int x = cellX(row, col);
		int y = cellY(row, col);
		if (!blockedGrid[row][col]
				&& BaseUtil.inField(x - tileWidth / 2, y + tileHeight / 2, tileWidth, tileHeight / 2, 0, 0, screenW, screenH) == 2) {
			selRow = row;
			selectedCol = col;
			lastSelectTime = now;
			return false;
		}
		return true;
	}

	/**
	 * Re-enters the map for the current fief, rebuilding grids and sprites, without refreshing the
	 * screen size or main menu.
	 */
	public static void enter() {
		loadMap();
		BattleScene.resetPanels();
		DialogScreen.clearRedrawFlag();
		DialogScreen.setCompactMode(false);
	}

	/**
	 * Switches to another fief. The screen size is read again before loadMap so the camera clamps
	 * use the current display.
	 */
	public static void enterFief(long id) {
		screenW = BaseUtil.getScreenW();
		screenH = BaseUtil.getScreenH();
		fiefId = id;
		mapIndex = ArmyData.getFiefIndex(id);
		ArmyOps.setFiefId(fiefId);
		loadMap();

		markTime(TIMEOUT_SHORT);

		BattleScene.setButtonEnabled(4, false);
		BattleScene.resetMainMenu();
		BattleScene.resetPanels();
		DialogScreen.clearRedrawFlag();
		DialogScreen.setCompactMode(false);
	}

	/**
	 * Builds everything the frame methods read: tile and icon sizes, the map layer, the two
	 * selection sprites, the per-cell blocked flag and state snapshots, and the building sprites.
	 * It must run before update or draw.
	 */
	public static void loadMap() {
		state = MODE_NONE;
		tileWidth = BaseRes.getResWidth(SPRITE_FREE, 0);
		tileHeight = BaseRes.getResHeight(SPRITE_FREE, 0);
		markWidth = BaseRes.getResWidth(SPRITE_ICON, 0);
		markHeight = BaseRes.getResHeight(SPRITE_ICON, 0);
		tagWidth = BaseRes.getResWidth(SPRITE_ICON_ALT, 0);
		tagHeight = BaseRes.getResHeight(SPRITE_ICON_ALT, 0);

		BaseRes.newMap(mapName, mapTag, SPRITE_GRID_W - 272, SPRITE_GRID_H - 158);
		camX = BaseRes.getMapOffX(mapName);
		camY = BaseRes.getMapOffY(mapName);
		int mapW = BaseRes.getMapW(mapName);
		int mapH = BaseRes.getMapH(mapName);
		// The camera saved in the map layer is clamped the same way updateMap does before it is
		// written back.
		if (camX < 0) {
			camX = 0;
		}
		if (camX + screenW > mapW) {
			camX = mapW - screenW;
		}
		if (camY < 0) {
			camY = 0;
		}
		if (camY + screenH > mapH) {
			camY = mapH - screenH;
		}

		BaseRes.setMapOffX(mapName, camX);
		BaseRes.setMapOffY(mapName, camY);
		BaseRes.resetBufferImage(mapName);
		BaseRes.newSprite("bSelect", SPRITE_SELECT_ALT, cellCoords[1][0] - camX, cellCoords[1][1] + tileHeight / 2 - camY);
		BaseRes.playSprite("bSelect", 3, -1);
		BaseRes.newSprite("bSelect1", SPRITE_SELECT_ALT, 0, 0);
		BaseRes.playSprite("bSelect1", 0, -1);

		blockedGrid = new boolean[gridLayout.length][gridLayout[0].length];
		levelGrid = new byte[gridLayout.length][gridLayout[0].length];
		typeGrid = new byte[gridLayout.length][gridLayout[0].length];
		for (int i = 0; i < gridLayout.length; i++) {
			for (int j = 0; j < gridLayout[i].length; j++) {
				// Building sprites left over from the previous fief are cleared before the grids
				// are rebuilt.
				BaseRes.clearSprite(buildPrefix + gridLayout[i][j], false);

				int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[i][j]);
				// For example, if the open slot count is 10, slots 10 to 24 are blocked whatever
				// their lock state.
				blockedGrid[i][j] = gridLayout[i][j] >= ArmyData.getOpenSlotCount() || ArmyData.getLockState(mapIndex, idx) == 1;

				// Blocked cells keep zeros in both snapshots, since drawCell never reaches the
				// snapshot code for them.
				if (!blockedGrid[i][j]) {
					levelGrid[i][j] = (byte) ArmyData.getBuildingState(mapIndex, idx);
					typeGrid[i][j] = ArmyData.getBuildingLevel(mapIndex, idx);
				}
			}
		}
		centerState = ArmyData.getBuildingState(mapIndex, 0);
		centerLevel = ArmyData.getBuildingLevel(mapIndex, 0);
		// Sprites are created for slot numbers 0 up to ArmyData.slotCount, so the central building
		// (slot 0) is included.
		for (int i = 0; i < ArmyData.slotCount; i++) {
			playBuildSprite(i);
		}

		markWidth = BaseRes.getResWidth(SPRITE_ICON, 0);
		markHeight = BaseRes.getResHeight(SPRITE_ICON, 0);
		BattleScene.initButtons();
		canDraw = true;
	}

	/**
	 * Builds the popup option list for the selected target. Options depend on the building state:
	 * 0 buildable, 1 built, 2 upgrading, 3 demolishing. The central building and blocked cells get
	 * fixed two-entry lists.
	 */
	public static void openMenu() {
		state = MODE_BUILD;
		canDraw = false;
		menuOptions = new int[]{MODE_SELECT};
		if (selRow == -1) {
			menuOptions = new int[]{MODE_VIEW, MODE_SELECT};
		} else if (blockedGrid[selRow][selectedCol]) {
			menuOptions = new int[]{MODE_NONE, MODE_SELECT};
		} else {
			int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
			int status = ArmyData.getBuildingState(mapIndex, idx);
			if (status == 0) { // Buildable
				menuOptions = new int[]{MODE_BUILD, MODE_SELECT};
			} else if (status == 1) { // Built
				menuOptions = new int[]{MODE_VIEW, MODE_UPGRADE, MODE_SELECT};
			} else if (status == 2) { // Upgrading
				menuOptions = new int[]{MODE_VIEW, MODE_LIST, MODE_MENU, MODE_SELECT};
			} else if (status == 3) { // Demolishing
				menuOptions = new int[]{MODE_VIEW, 6, MODE_SELECT};
			}
		}
		UiWidgets.MenuManager.removeGroup(listName, false);
		int width = fontHeight * 4 + 40;
		// The height gives each option its row height plus 2 px, plus 10 px padding. The box is
		// centred on screen.
		int height = ((DrawUtil.getRowHeight(7) + 2) * menuOptions.length + 10);
		UiWidgets.MenuManager.addMenuGroup(listName, (screenW - width) / 2, (screenH - height) / 2, width, height);
		for (int i = 0; i < menuLabels.length; i++) {
			UiWidgets.CommandBuffer.addCommand(menuLabels[i], 7, labelX[i], labelY[i], menuLabels[i], fontHeight * 4 + 40);
		}

		for (int i = 0; i < menuOptions.length; i++) {
			int idx = menuOptions[i];
			UiWidgets.CommandBuffer.addCommand(menuLabels[idx], 7, labelX[idx], labelY[idx], menuLabels[idx], width);
			UiWidgets.MenuManager.addItem(listName, menuLabels[idx]);
		}
	}

	/**
	 * Opens a sub-screen through state 4. Modes 21 and 22 need their panels set up by the caller
	 * first, as updateMap does; other modes open the building panel for the selected slot here.
	 */
	public static void openSubScreen(int mode) {
		subState = mode;
		state = MODE_LIST;
		if (mode != 21 && mode != 22) {
			int idx = 0;
			if (selRow >= 0) {
				idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[selRow][selectedCol]);
			}
			// A blocked cell cancels the request and returns to the map without touching the
			// building panel.
			if (selRow >= 0 && blockedGrid[selRow][selectedCol]) {
				state = MODE_NONE;
				return;
			}

			ArmyOps.initBuildingPanel();
			ArmyOps.openBuilding(fiefId, idx);
			PageMain.setTempStatus(13);
		}
	}

	public static int getMapIndex() {
		return mapIndex;
	}

	public static void reset() {
	}

	public static void release() {
	}

	public static void pause() {
	}

	public static void resume() {
	}

	/**
	 * Restarts the dropdown idle timer; the offset argument is not read.
	 */
	public static void markTime(int offset) {
		lastActionTime = PageMain.getCurTime();
	}

	// row -1 stands for the central building
	public static int cellX(int row, int col) {
		if (row == -1) {
			return SPRITE_GRID_W - camX;
		} else {
			return (cellCoords[row][0] - colStep * col) - camX;
		}
	}

	/**
	 * Screen y of a cell's anchor point. For example, cellY(1, 2) with camY 0 is 240 + 2 * 33 =
	 * 306, and the central building is at 148 - camY.
	 */
	public static int cellY(int row, int col) {
		if (row == -1) {
			return 148 - camY;
		} else {
			return (cellCoords[row][1] + rowStep * col) - camY;
		}
	}

	/**
	 * Returns the raw BaseUtil.inField result for a box two tiles wide, centred on the cell's x
	 * and one tile high. drawCell treats 1 as off screen and skips the cell.
	 */
	public static int isCellVisible(int x, int y) {
		int idxX = cellCoords[x][0] - colStep * y - camX;
		int idxY = cellCoords[x][1] + rowStep * y - camY;
		int width = BaseUtil.inField(idxX - tileWidth, idxY, tileWidth * 2, tileHeight, 0, 0, screenW, screenH);
		return width;
	}

	/**
	 * Changes the fief without rebuilding the grids or sprites, so enter or loadMap has to run
	 * afterwards for them to match the new mapIndex.
	 */
	public static void setFief(long id) {
		fiefId = id;
		mapIndex = ArmyData.getFiefIndex(fiefId);
	}

	/**
	 * Draws the map first in every state, then the overlay for that state. The frame is closed
	 * with flag 1 before the wait panel is drawn on top.
	 */
	public static void draw() {
		inDraw = false;
		DialogScreen.endBufferPaint();
		if (state == MODE_NONE) {
			drawMap();
		} else if (state == MODE_BUILD) {
			drawMap();
			drawOptionsMenu();
		} else if (state == MODE_UPGRADE) {
			drawMap();
			pause();
		} else if (state == MODE_VIEW) {
			drawMap();
			BattleScene.drawMainMenu();
		} else if (state == MODE_LIST) {
			drawMap();
			drawState();
		} else if (state == MODE_MENU) {
			drawMap();
		} else if (state == MODE_SELECT) {
			drawMap();
			TaskPage.drawTaskList();
		}

		DialogScreen.endFrameWithFlag(1);
		if (DrawUtil.flagH) {
			DrawUtil.drawDefaultPanel();
		}
	}

	/**
	 * Draws one grid cell: the tile, then for a built cell its building sprite, a progress bar
	 * while upgrading or demolishing, icons, the transition effect and the recruit and research
	 * markers. The selection sprites follow when this is the selected cell.
	 */
	public static void drawCell(int row, int col) {
		boolean isSelected = row == selRow && col == selectedCol;
		int x = cellCoords[row][0] - colStep * col - camX;
		int y = cellCoords[row][1] + rowStep * col - camY;
		if (isCellVisible(row, col) == 1) {
			return;
		}

		// Each tile is drawn as two images, the second placed one tile width to the left with draw
		// flag 2.
		if (blockedGrid[row][col]) {
			BaseRes.drawPng(SPRITE_BLOCKED, x, y, 0);
			BaseRes.drawPng(SPRITE_BLOCKED, x - tileWidth, y, 2);
		} else {
			BaseRes.drawPng(SPRITE_FREE, x, y, 0);
			BaseRes.drawPng(SPRITE_FREE, x - tileWidth, y, 2);
			int idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[row][col]);
			int level = ArmyData.getBuildingType(mapIndex, idx);
			int level2 = ArmyData.getBuildingLevel(mapIndex, idx);
			int status = ArmyData.getBuildingState(mapIndex, idx);

			int a = x - markWidth / 2;
			int b = y - 20 - markHeight;
			if (status != 0) {
				if (status == 1) { // Built
					// Building sprites are anchored 5 px above the bottom of the tile.
					drawBuildSprite(gridLayout[row][col], x, y + tileHeight - 5);
				} else if (status == 2 || status == 3) { // Upgrading or demolishing
					drawBuildSprite(gridLayout[row][col], x, y + tileHeight - 5);
					drawCellBar(row, col);
				}
			}

			// Icons are hidden while canDraw is false, so they vanish during a pan.
			if (status != 0 && canDraw) {
				drawCellIcon(level, a, b, isSelected);
				drawRecruitIcon(x - tagWidth / 2, y + tileHeight - tagHeight - 7, level2, isSelected);
			}
			// Runs for every unblocked cell, whatever its state, so a change of state is caught
			// even when the cell becomes empty.
			drawCellEndSprite(row, col);
			String spriteName = BUILD_SPRITE_PREFIX + "recruite" + idx;
			if (ArmyData.getRecruitTask(mapIndex, idx) != null) {
				// The marker sprite is started from frame 0 only when newSprite returns 0. It is
				// cleared once the recruit task is gone, so it is rebuilt on the next recruit.
				if (BaseRes.newSprite(spriteName, 3031, 0, 0, false) == 0) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				BaseRes.runSprite(spriteName);
				BaseRes.moveSprite(spriteName, x, y + tileHeight / 2);

				BaseRes.drawSprite(spriteName, 0);
			} else {
				BaseRes.clearSprite(spriteName, false);
			}
			spriteName = BUILD_SPRITE_PREFIX + "research" + idx;
			if (ArmyData.isResearching(ArmyData.getBuildingId(mapIndex, idx))) {
				if (BaseRes.newSprite(spriteName, 3032, 0, 0, false) == 0) {
					BaseRes.playSprite(spriteName, 0, -1);
				}
				BaseRes.runSprite(spriteName);
				BaseRes.moveSprite(spriteName, x, y + tileHeight / 2);
				BaseRes.drawSprite(spriteName, 0);
			} else {
				BaseRes.clearSprite(spriteName, false);
			}
		}
		// The selection highlight is moved here each frame because it is drawn as part of the
		// selected cell.
		if (isSelected) {
			BaseRes.playSprite("bSelect", 4, -1);
			int selX = cellX(selRow, selectedCol) + 5;
			int selY = cellY(selRow, selectedCol) + tileHeight / 2 - 3;
			BaseRes.moveSprite("bSelect", selX, selY);
			BaseRes.moveSprite("bSelect1", selX, selY - 20);
			BaseRes.drawSprite("bSelect", 0);
			// The upper selection sprite is hidden when viewMode is 2.
			if (viewMode != 2) {
				BaseRes.drawSprite("bSelect1", 0);
			}
		}
	}

	/**
	 * Plays short one-shot effects when a building's live state differs from its snapshot, then
	 * updates the snapshot. Row -1 stands for the central building. Sprite names join row and
	 * column, so row 3, column 5 uses "endSpr35" and the central building uses "endSpr-1-1".
	 */
	public static void drawCellEndSprite(int row, int col) {
		String baseName = "endSpr" + row + col;
		int x = SPRITE_GRID_W - camX;
		int y = SPRITE_GRID_H - camY - 110;
		int prevState = centerState;
		int curState = ArmyData.getBuildingState(mapIndex, 0);
		byte levelCode;
		byte slot;
		int idx;
		if (row != -1) {
			x = cellCoords[row][0] - colStep * col - camX;
			y = cellCoords[row][1] + rowStep * col - camY;
			prevState = levelGrid[row][col];
			levelCode = typeGrid[row][col];
			idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[row][col]);
			slot = gridLayout[row][col];
			curState = ArmyData.getBuildingState(mapIndex, idx);
		} else {
			levelCode = centerLevel;
			idx = 0;
			slot = 0;
		}

		if (prevState != curState) {
			// Leaving state 2 with a changed level counts as a finished upgrade: it plays a sound,
			// starts a second effect and rebuilds the building sprite with its animation capped at
			// level 4.
			if (prevState == 2 && levelCode != ArmyData.getBuildingLevel(mapIndex, idx)) {
				SoundManager.playAudio(1, 1, "choose.mp3", 1);
				BaseRes.newSprite(baseName + "1", SPRITE_BUTTON, 0, 0);
				BaseRes.playSprite(baseName + "1", 4, 0);
				int status = ArmyData.getBuildingType(mapIndex, idx);
				BaseRes.newSprite(buildPrefix + slot, getSpriteId(status), 0, 0);
				int level = ArmyData.getBuildingLevel(mapIndex, idx);
				level = level < 4 ? level : 4;
				BaseRes.playSprite(buildPrefix + slot, level, -1);
			}
			BaseRes.newSprite(baseName + "0", SPRITE_BUTTON, 0, 0);
			BaseRes.playSprite(baseName + "0", 3, 0);
			if (row != -1) {
				levelGrid[row][col] = (byte) curState;
				typeGrid[row][col] = ArmyData.getBuildingLevel(mapIndex, idx);
			} else {
				centerState = curState;
				centerLevel = ArmyData.getBuildingLevel(mapIndex, 0);
			}
		}

		// Each effect sprite is drawn only while isPlaying reports 0. When a run step makes it
		// report 1, the sprite is cleared, so each effect plays once.
		for (int i = 0; i < 2; i++) {
			String name = baseName + i;
			if (BaseRes.isPlaying(name) == 0) {
				BaseRes.moveSprite(name, x, y + tileHeight);
				BaseRes.drawSprite(name, 0);
				BaseRes.runSprite(name);
				if (BaseRes.isPlaying(name) == 1) {
					BaseRes.clearSprite(name, false);
				}
			}
		}
	}

	/**
	 * Draws the upgrade or demolish progress bar and remaining seconds above a cell, or above the
	 * central building when i is -1. Nothing is drawn while canDraw is false.
	 */
	public static void drawCellBar(int i, int j) {
		if (canDraw) {
			int nextState = centerState;
			int x = SPRITE_GRID_W - camX;
			int y = SPRITE_GRID_H - camY - 110;
			int barY = y - 32 - markHeight;
			int idx;
			byte k;
			if (i != -1) {
				x = cellCoords[i][0] - colStep * j - camX;
				y = cellCoords[i][1] + rowStep * j - camY;
				barY = y - 20 - markHeight;
				idx = ArmyData.getBuildingIndex(mapIndex, gridLayout[i][j]);
				k = gridLayout[i][j];
				nextState = levelGrid[i][j];
			} else {
				idx = 0;
				k = 0;
			}

			int status = ArmyData.getBuildingState(mapIndex, idx);
			int level = ArmyData.getBuildingType(mapIndex, idx);
			int state2 = ArmyData.getBuildingLevel(mapIndex, idx);
			for (int l = 0; l < 2; l++) {
				String name = BUILD_SPRITE_PREFIX + k + l;
				// newSprite is called every frame with the same name. Whenever isPlaying reports 1
				// the animation restarts: sprite 0 uses animation 1 if the snapshot state is 0 and
				// 2 otherwise, and sprite 1 always uses animation 0.
				BaseRes.newSprite(name, SPRITE_BUTTON, 0, 0);
				if (BaseRes.isPlaying(name) == 1) {
					if (nextState == 0) { // Buildable
						BaseRes.playSprite(name, l != 0 ? 0 : 1, -1);
					} else {
						BaseRes.playSprite(name, l != 0 ? 0 : 2, -1);
					}
				}
				BaseRes.moveSprite(name, x, y + tileHeight);
				BaseRes.runSprite(name);
				BaseRes.drawSprite(name, 0);
			}

			// Upgrading is timed against the next level's build time. Demolishing uses half the
			// current level's time.
			int total = ArmyData.getBuildTime(level, state2 + (status == 3 ? 0 : 1));
			int remain = ArmyData.getRemainingTime(mapIndex, idx) / 1000;
			if (status == 3) {
				total /= 2;
			}

			// Upgrade fills as time passes, demolish empties. For example, total 600 s with 150 s
			// left gives 75 while upgrading, and 25 while demolishing.
			DrawUtil.drawProgressBar(x - tileWidth / 2, markHeight + barY + 2, tileWidth, (status == 2 ? total - remain : remain) * 100 / total, 3);
			DrawUtil.drawNumber(remain, 6, x - DrawUtil.getDigitWidth(6) * 8 / 2, barY + markHeight + 2 + 4);
		}
	}

	/**
	 * The status argument is the building type. Its icon is centred inside the mark frame, and
	 * when viewMode is not 0 only the selected cell shows it.
	 */
	public static void drawCellIcon(int status, int x, int y, boolean isSelected) {
		if (viewMode != MODE_NONE && !isSelected) {
			return;
		}

		BaseRes.drawPng(SPRITE_ICON, x, y, 0);
		int idx = ArmyData.getTypeIcon(status);
		x += (markWidth - BaseRes.getResWidth(idx, 0)) / 2;
		y += (markHeight - BaseRes.getResHeight(idx, 0)) / 2;
		BaseRes.drawPng(idx, x, y, 0);
	}

	/**
	 * Draws only when playBuildSprite reports the sprite exists, which also restarts its animation
	 * at the building's level frame each call.
	 */
	public static void drawBuildSprite(int idx, int x, int y) {
		String spriteName = buildPrefix + idx;
		if (playBuildSprite(idx)) {
			BaseRes.moveSprite(spriteName, x, y);
			BaseRes.runSprite(spriteName);
			BaseRes.drawSprite(spriteName, 0);
		}
	}

	/**
	 * Shows the building level number centred on a tag, with the same viewMode rule as
	 * drawCellIcon.
	 */
	public static void drawRecruitIcon(int x, int y, int idx, boolean isSelected) {
		if (viewMode != MODE_NONE && !isSelected) {
			return;
		}

		BaseRes.drawPng(SPRITE_ICON_ALT, x, y, 0);
		int height = DrawUtil.getDigitHeight(6);
		int width = DrawUtil.getNumberWidth(6, idx);
		DrawUtil.drawNumberImage(6, idx, -1, x + (tagWidth - width) / 2, y + (tagHeight - height) / 2, true);
	}

	/**
	 * Draws the map, then the central building with its icons, bar and effects, then every grid
	 * cell, then the HUD. Later draws cover earlier ones, so cells overlap the central building.
	 */
	public static void drawMap() {
		inDraw = true;
		BaseRes.drawMap(mapName);
		BaseRes.drawActLayer(mapName, screenW, screenH);
		boolean campOnly = false;
		if (selRow == -1) {
			campOnly = true;
		}

		int x = SPRITE_GRID_W - camX;
		int y = SPRITE_GRID_H - camY;
		int idx = 0;

		drawBuildSprite(idx, x, y);
		drawCellIcon(idx, x - markWidth / 2, y - 110 - 32 - markHeight, campOnly);
		drawRecruitIcon(x - tagWidth / 2, y - tagHeight - 7, ArmyData.getBuildingLevel(mapIndex, idx), campOnly);
		int status = ArmyData.getBuildingState(mapIndex, idx);
		if (status == 2 || status == 3) {
			drawCellBar(-1, -1);
		}
		drawCellEndSprite(-1, -1);
		// The selection highlight is placed on the central building only when selRow is -1, 55 px
		// above its anchor.
		if (campOnly) {
			y -= 55;
			BaseRes.moveSprite("bSelect", x, y + 7);
			BaseRes.playSprite("bSelect", 6, -1);
			BaseRes.drawSprite("bSelect", 0);
			BaseRes.moveSprite("bSelect1", x, y - 20);
			if (viewMode != MODE_UPGRADE) {
				BaseRes.drawSprite("bSelect1", 0);
			}
		}

		for (int i = 0; i < gridLayout.length; i++) {
			for (int j = 0; j < gridLayout[i].length; j++) {
				drawCell(i, j);
			}
		}

		// HUD parts depend on the flags from readInputFlags: flagN shows resources and task tip,
		// flagO the chat, flagP the troop dropdown.
		if (canDraw) {
			if (ChatPanel.getMode() != 1) {
				BattleScene.drawHeader(1);
				if (flagN) {
					BattleScene.drawResources();
					if (TaskPage.getCurrentTaskId() != -1) {
						BattleScene.drawTaskTip();
					}
				}
				BattleScene.drawButtons();
				if (flagO) {
					BattleScene.drawChat();
				}
				BattleScene.drawSoftKeys(2998, state != MODE_NONE ? 1762 : 3001, true);
				if (flagP) {
					drawMenuList();
				}
				BattleScene.drawFooter();
			}
			ChatPanel.draw();
		}
	}

	public static void drawOptionsMenu() {
		drawMap();
		// The frame is drawn 5 px outside the list group's layout on every side.
		short layout[] = UiWidgets.MenuManager.getLayout(listName);
		DrawUtil.drawFrame(4, layout[0] - 5, layout[1] - 5, layout[2] + 10, layout[3] + 10);
		UiWidgets.MenuManager.drawGroup(listName, true);
	}

	/**
	 * Draws the troop dropdown and, while collapsed, the first entries of the current category. It
	 * also records listCount and the item sizes that updateMenuList hit-tests.
	 */
	public static void drawMenuList() {
		int iconW = BaseRes.getResWidth(449, 0);
		int iconH = BaseRes.getResHeight(449, 0);
		int x = menuX;
		int y = menuY;

		// A shrunk dropdown (-2) shows only a strip and icon 450 at the right edge.
		if (menuState == -2) {
			x = screenW - iconW - 5;
			BattleScene.drawStrip(x, y, menuWidth);
			BaseRes.drawPng(450, screenW - iconW - 5, y + (menuHeight - iconH) / 2, 0);
		} else {
			int x1 = x + 3;
			BattleScene.drawStrip(x, y, menuWidth);
			BaseRes.drawPng(449, x1, y + (menuHeight - iconH) / 2, 0);

			int x2 = x1 + iconW + 5;
			String troopName = menuItems[menuIndex];
			DrawUtil.drawString(troopName, x2, y + (menuHeight - fontHeight) / 2, 11599837, 0, 0);
			if (menuState == 0) {
				short layout[] = UiWidgets.MenuManager.getLayout(listKey);
				DrawUtil.drawFrame(9, layout[0], layout[1], layout[2], layout[3]);
				int step = DrawUtil.getRowHeight(17);

				int troopY = layout[1];
				for (int i = 0; i < menuItems.length; i++) {
					troopName = menuItems[i];

					int wi = BasePaint.getStringWidth(troopName);
					DrawUtil.drawString(troopName, layout[0] + (layout[2] - wi) / 2, troopY + (step - fontHeight) / 2, 15785089, 3348224, 0);

					if (i == menuIndex) {
						DrawUtil.drawFrame(3, layout[0] - 1, troopY - 3, layout[2] + 2, step + 6);
					}
					troopY += step;
				}
			} else if (menuState == -1) {
				listCount = 0;
				DrawUtil.getDigitWidth(9);
				DrawUtil.getDigitHeight(9);
				int numH = DrawUtil.getDigitHeight(6);
				int type = menuIndex;
				int emptyRes = 1965;
				// Generals and prisoners come from ArmyTable. At most two icons are drawn, and a
				// third entry draws image 1966 instead and stops.
				if (type == 0 || type == 3) {
					long[] troops = ArmyTable.getTroops(fiefId, type == 0 ? 0 : 1);
					if (troops.length != 0) {
						for (int i = 0; i < troops.length; i++) {
							short icon = DrawUtil.getIconRes(ArmyTable.getTroopType(type == 0 ? 0 : 1, ArmyTable.findIndex(type == 0 ? 0 : 1, (int) troops[i])), 0);
							int itemY = menuY + menuHeight + itemHeight * i;
							listCount = i + 1;
							itemWidth = BaseRes.getResWidth(icon, 0);
							itemHeight = BaseRes.getResHeight(icon, 0);
							int itemX = screenW - itemWidth;
							if (i > 1) {
								BaseRes.drawPng(1966, itemX + (itemWidth - BaseRes.getResWidth(1966, 0)) / 2, itemY, 0);
								break;
							}
							BaseRes.drawPng(icon, itemX, itemY, 0);
							if (menuIndex == 0) {
								// Only generals get a number over the icon, looked up from the
								// troop id.
								DrawUtil.drawNumberImage(6, SlotTable.findIntValueByLongValue(troops[i]), -1, itemX + 2, itemY + itemHeight - numH, true);
							}
						}
					} else {
						// An empty list shows image 1965, or 1967 for generals. Its size becomes
						// the item size, which updateMenuList uses for the empty-generals button.
						if (menuIndex == 0) {
							emptyRes = 1967;
						}
						int itemX = menuX + (menuWidth - BaseRes.getResWidth(emptyRes, 0)) / 2;
						int itemY = menuY + menuHeight;
						itemWidth = BaseRes.getResWidth(emptyRes, 0);
						itemHeight = BaseRes.getResHeight(emptyRes, 0);
						BaseRes.drawPng(emptyRes, itemX, itemY, 0);
						BaseRes.getResHeight(emptyRes, 0);
					}
				} else if (type == 1 || type == 2) {
					byte[] armyIndices;
					if (type == 1) {
						armyIndices = ArmyData.getIdleTroopTypes(mapIndex);
					} else {
						armyIndices = ArmyData.getWoundedTroopTypes(mapIndex);
					}
					int itemY = menuY + menuHeight;
					if (armyIndices.length != 0) {
						for (int i = 0; i < armyIndices.length; i++) {
							listCount = i + 1;
							int itemX = screenW - itemWidth;
							if (i > 1) {
								BaseRes.drawPng(1966, itemX + (itemWidth - BaseRes.getResWidth(1966, 0)) / 2, itemY, 0);
								break;
							}
							short icon = DrawUtil.getIconRes(TroopNames.getName(armyIndices[i]), 0);
							int count = menuIndex == 1 ? ArmyData.getIdleTroopCount(mapIndex, armyIndices[i])
									: ArmyData.getWoundedTroopCount(mapIndex, armyIndices[i]);
							itemWidth = BaseRes.getResWidth(icon, 0);
							itemHeight = BaseRes.getResHeight(icon, 0);
							BaseRes.drawPng(icon, itemX, itemY, 0);
							DrawUtil.drawNumberImage(6, count, -1, itemX + 2, itemHeight + itemY - numH, true);

							itemY += itemHeight;
						}
					} else {
						BaseRes.drawPng(1965, menuX + (menuWidth - BaseRes.getResWidth(1965, 0)) / 2, itemY, 0);
					}
				}
			}
		}

		// View type 0 adds icon 11 just left of the dropdown header.
		if (ConfigStore.getViewType() == 0) {
			x -= 8;
			DrawUtil.drawIcon(11, 9, x, y - 1);
		}
	}

	/**
	 * Draws whichever sub-screen openSubScreen chose, using the same subState values as
	 * updateStateSwitch.
	 */
	public static void drawState() {
		if (subState == 21) {
			DialogHelper.drawFiefInfo();
		} else if (subState == 22) {
			ArmyOps.drawSendArmy();
		} else {
			ArmyOps.drawBuildingPanel();
		}
	}

	/**
	 * Refreshes keyState and viewMode from settings and sets the HUD flags from them. With the
	 * main menu open and viewMode nonzero, all four flags stay false. Otherwise flagM and flagN
	 * need neither value to be 2, and flagO and flagP need keyState 0 and viewMode not 2.
	 */
	public static void readInputFlags() {
		keyState = ConfigStore.getSetting(9);
		viewMode = ConfigStore.getSetting(4);
		flagM = false;
		flagN = false;
		flagO = false;
		flagP = false;
		if (state == MODE_VIEW && viewMode != 0) {
			return;
		}
		if (!(keyState == 2 || viewMode == 2)) {
			flagM = true;
		}
		if (!(keyState == 2 || viewMode == 2)) {
			flagN = true;
		}
		if (!(keyState != 0 || viewMode == 2)) {
			flagO = true;
		}
		if (!(keyState != 0 || viewMode == 2)) {
			flagP = true;
		}
	}

	/**
	 * Returns the building type's own sprite unless that resource is missing or viewMode is 2. In
	 * that case it uses the statusIcons entry paired with the type, keeping the original id when
	 * the type has no pair.
	 */
	public static int getSpriteId(int idx) {
		int spriteId = ArmyData.getTypeSprite(idx);
		if (!BaseRes.isResExist(spriteId) || viewMode == MODE_UPGRADE) {
			for (int i = 0; i < statusCodes.length; i++) {
				if (statusCodes[i] == idx) {
					spriteId = statusIcons[i];
				}
			}
		}
		return spriteId;
	}

	/**
	 * Creates or reuses the building sprite for a slot, named by the building's slot, and starts
	 * it on the frame for its level. It returns true when newSprite returned 0 or 2, and false
	 * when there is no building (id below 0) or newSprite returned anything else.
	 */
	public static boolean playBuildSprite(int slot) {
		int idx = ArmyData.getBuildingIndex(mapIndex, slot);
		long id = ArmyData.getBuildingId(mapIndex, idx);
		boolean created = false;
		int result = -1;
		if (id >= 0) {
			int level = ArmyData.getBuildingSlot(mapIndex, idx);
			int status = ArmyData.getBuildingType(mapIndex, idx);
			int frame = ArmyData.getBuildingLevel(mapIndex, idx);
			String spriteName = buildPrefix + level;
			int spriteId = getSpriteId(status);
			result = BaseRes.newSprite(spriteName, spriteId, 0, 0, true);
			BaseRes.setSpriteInfo(spriteName, spriteId);
			// getLevelFrame is 1-based, so 1 is subtracted to get the animation index.
			frame = ArmyData.getLevelFrame(frame) - 1;
			if (result == 0) {
				BaseRes.playSprite(spriteName, frame, -1);
			} else if (result == 1) {
				BaseUtil.print("");
			} else if (result == 2) {
				BaseRes.playSprite(spriteName, frame, -1);
			}
		}

		if (result == 0 || result == 2) {
			created = true;
		}
		return created;
	}

	public static boolean isDrawing() {
		return inDraw;
	}

	public static boolean hasFlagM() {
		return flagM;
	}
}
