/*
 * Runs a login-and-loading screen as two nested state machines, driven each frame by updatePhase
 * and draw. The outer phase waits for a login result, then waits for one of three resource packs
 * while drawing its percentage; only phase 2 plays a scripted scene. Inside that scene, sceneState
 * steps from 1 to 27. The update methods advance it on timers or start a black wipe through
 * startFade. The matching draw methods call updateTransition, and when a wipe completes they
 * either advance the state or raise a shared flag. After the last wipe, sprites and images are
 * released and updatePhase moves on to waiting for the login pack.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.FlashNormalAPI;

import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.conn.NetDispatcher;
import valneRen.game.AnnounceInfo;
import valneRen.gameHD.NetSessionHd;

/**
 * Keeps every piece of scene state in static fields, so there is a single shared scene and callers
 * reach it only through static methods.
 */
public class LoadingScene {
    /**
     * Panel origin read by the position tables below. Those tables are built during class
     * initialisation, while both values are still zero, so they hold offsets relative to the
     * panel. initLayoutIfNeeded later sets baseX to the centred panel's left edge and baseY to 0.
     */
    public static int baseX;
    public static int baseY;

    /**
     * Image tiled four times by drawBorderFrame; initLayoutIfNeeded caches its size in borderWidth
     * and borderHeight.
     */
    public static final int BORDER_RES_ID = 338;

    public static int borderWidth;
    public static int borderHeight;
    /**
     * originY is the top of the panel image and is always 0 here. panelY is the top of the title
     * border, placed two border heights plus 30 pixels above the panel bottom. Example: a panel
     * height of 640 and a border height of 50 give panelY = 640 - 100 - 30 = 510.
     */
    public static int originY;
    public static int panelY;

    /**
     * Flags raised by draw methods when a wipe ends and consumed by the update method of the same
     * state, which also needs one second in that state before advancing: clearPending for state
     * 11, sideArrowDone for 13, tickDone for 17 and dissolveDone for 19.
     */
    public static boolean clearPending;
    public static boolean sideArrowDone;
    public static boolean dissolveDone = false;
    /**
     * Resting banner position, computed on the first frame of state 20. States 21 and 22 reuse it
     * unchanged and read it without a null check, so state 20 must have been drawn first.
     */
    public static int[] bannerPos;
    public static boolean tickDone;

    /**
     * Screen size captured once at class load. Layout and the reveal bars use these values, while
     * the wipe code and the black backdrop query BaseUtil afresh on each call.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * Outer phase: 0 waits for the login result, 1 waits for the chahua pack, 2 plays the scene, 3
     * waits for the login pack and 4 waits for the loading pack.
     */
    public static int phase = 0;

    /**
     * Time the current sceneState was entered. Every timed check measures against it, and each
     * state change resets it.
     */
    public static long stateStartTime;
    /**
     * Scene step: 0 before layout, 1 to 27 while playing, and -1 once the scene has released its
     * resources. updateState and drawPhase both switch on it and do nothing for 0 or -1.
     */
    public static int sceneState;
    /**
     * Refreshed by each timed update method. drawIdleWait reads it without refreshing, so it holds
     * the time of the last update call.
     */
    public static long nowTime;
    public static int panelResId = 340;

    /**
     * Panel-relative sprite anchors. Draw methods add the centred panel left edge dx and originY
     * to them. Example: ridePos (420, 300) with dx 80 places a sprite at (500, 300).
     */
    public static final int[] idlePos = new int[]{baseX + 310, baseY + 130};
    public static int[] fireStartPos = new int[]{baseX + 270, baseY + 230};
    public static int[] fireEndPos = new int[]{baseX + 280, baseY + 140};
    public static final int[] ridePos = new int[]{baseX + 420, baseY + 300};
    public static final int[] leftPos = new int[]{baseX + 240, baseY + 350};
    public static final int[] extraPos = new int[]{baseX + 350, baseY + 500};
    public static final int[] rightPos = new int[]{baseX + 850, baseY + 240};
    public static final int[] leftArrowPos = new int[]{baseX + 650, baseY + 200};
    public static final int[] rightArrowPos = new int[]{baseX + 850, baseY + 240};
    public static int[] offsetA = new int[]{0, 0};
    public static int[] offsetB = new int[]{0, 0};

    /**
     * One title image per titled state, in play order: index 0 for state 2, 1 for 4, 2 for 5, 3
     * for 9, 4 for 12, 5 for 16, 6 for 18, 7 for 21, 8 for 22, 9 for 26 and 10 for 27.
     */
    public static int[] titleResIds = new int[]{342, 343, 345, 346, 347, 348, 349, 350, 351, 352, 344};

    /**
     * Sprite names are the keys BaseRes uses. Both fire sprites are built from the same resource,
     * so they differ only in position and in which animation is played on them.
     */
    public static String redArrowSprite = "redArrow";
    public static String blueArrowSprite = "blueArrow";
    public static int redArrowResId = 371;
    public static int blueArrowResId = 519;
    public static String fireSprite = "fire";
    public static String fireSpriteAlt = "fire1";
    public static int fireResId = 547;

    public static int bgResId = 341;
    public static int glowResId = 337;
    public static int dissolveResId = 336;
    public static int bannerResId = 339;
    /**
     * Four frame pieces placed by drawPanelFrame: one at the panel top, one flush with the panel
     * bottom, and two on the left and right edges below the first piece.
     */
    public static int[] frameResIds = new int[]{8574, 8575, 8889, 8576};

    /**
     * Banner slide progress, rising from 0 to 100 in steps of 10 per drawn frame of state 20.
     * waitStage21 resets it to 0 as state 21 begins.
     */
    public static int bannerSlide = 0;
    public static boolean idleFlag = false;
    /**
     * Set to 0 while the one-shot fire animation plays in state 24 and to 1 once it reaches its
     * last frame. updateFireSprites resets it to 0 on leaving state 24.
     */
    public static int fireStep = 0;

    /**
     * Countdown for drawFadeFrame, used directly as the x coordinate of the faded image.
     * fadeActive says whether the countdown is still decreasing.
     */
    public static int fadeRemaining = 0;
    public static boolean fadeActive = false;
    /**
     * Width uncovered by fillRevealBars, grown by 50 on each call until it reaches the screen
     * width.
     */
    public static int revealWidth = 0;

    /**
     * Wipe settings written by startFade(byte, boolean) and read by updateTransition. The type
     * selects cells, rows or columns. The duration is the number of milliseconds per progress
     * unit. The step size is a per-cell delay that only type 0 reads.
     */
    public static byte transitionType = 0;
    public static long transitionStartTime = 0L;
    public static long transitionDuration = 5L;
    public static boolean transitionReverse = false;
    public static int transitionStepSize = 0;
    // {cell width, cell height, columns, rows}
    public static short[] transitionParams;
    /**
     * True from startFade until updateTransition reports completion. While it is true, further
     * startFade calls are ignored, so update methods can call startFade on every frame after their
     * timer expires.
     */
    public static boolean transitionActive;

    /**
     * Raised by drawFinalTitle when the last wipe ends. updateFireEnd consumes it to release
     * everything and end the scene.
     */
    public static boolean exitRequested;

    /**
     * Named step values. STEP_1 to STEP_4 serve both as outer phase numbers and as case labels in
     * the scene switches.
     */
    public static final int STEP_0 = 0;
    public static final byte STEP_BYTE_0 = 0;
    public static final int STEP_1 = 1;
    public static final byte STEP_BYTE_1 = 1;
    public static final int STEP_2 = 2;
    public static final byte STEP_BYTE_2 = 2;
    public static final int STEP_3 = 3;
    public static final byte STEP_BYTE_3 = 3;
    public static final int STEP_4 = 4;
    public static final int FRAME_START = 0;
    public static int reserved = 0;

    /**
     * Pumps the network client and dispatcher once, then maps the login state: 1 and 2 pass
     * through, and anything else becomes -1 so the caller keeps waiting.
     */
    public static int checkNetworkState() {
        NetClient.update();
        NetDispatcher.dispatch();
        int loginState = AnnounceInfo.getLoginState();
        if (loginState == 1) {
            return 1;
        }
        if (loginState == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * A null load state is treated as a fully loaded pack and returns 0; any non-null state means
     * still loading and returns -1. The progress drawers use the same rule and show 100 on null.
     */
    public static int waitForChahuaLoaded() {
        if (BaseExt.getResLoadState("sc/chahua.sc") == null) {
            return 0;
        }
        return -1;
    }

    /**
     * Same null-means-loaded rule as waitForChahuaLoaded, applied to the login pack.
     */
    public static int waitLoginLoaded() {
        return BaseExt.getResLoadState("sc/login.sc") == null ? 0 : -1;
    }

    public static int waitLoadingLoaded() {
        return BaseExt.getResLoadState("sc/loading.sc") == null ? 0 : -1;
    }

    public static void reloadGameData() {
        AnnounceInfo.reload();
    }

    /**
     * Each timed step follows one pattern: refresh nowTime, and once strictly more than the step's
     * delay has passed since stateStartTime, set the next sceneState and restart the clock.
     * Example: a state entered at 10000 ms advances on the first call at 10001 ms or later. These
     * steps return -1 so updateState keeps running.
     */
    public static int waitOneSecond() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L) {
            sceneState = 2;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage3() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 3;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Also runs the red arrow sprite on every update in state 3, alongside drawRedArrowMoveAlt,
     * which positions and draws it.
     */
    public static int waitStage4() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrowSprite);
        if (nowTime - stateStartTime > 2000L) {
            sceneState = 4;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage5() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 5;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage6() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 6;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage7() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(blueArrowSprite);
        if (nowTime - stateStartTime > 2000L) {
            sceneState = 7;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Leaves sceneState alone. After two seconds it requests a reverse row wipe, and
     * drawRedArrowFlow moves to state 8 when that wipe completes. Repeated requests while the wipe
     * runs are ignored.
     */
    public static int waitStage8() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrowSprite);
        if (nowTime - stateStartTime > 2000L) {
            startFade((byte) 1, true);
        }
        return -1;
    }

    /**
     * Runs in state 8. After four seconds it requests a reverse row wipe, and drawIdleWait acts on
     * that wipe's completion only after the same delay.
     */
    public static int waitBeforeRowWipe() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            startFade((byte) 1, true);
        }
        return -1;
    }

    /**
     * State 9 advances on time alone; the wipe started on entry plays out in drawTitleFrame4
     * meanwhile.
     */
    public static int waitStage10() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 10;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Runs both arrows. After two seconds it requests a reverse column wipe, whose completion
     * drawArrowsPair turns into state 11.
     */
    public static int updateSpritesTimeout() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrowSprite);
        BaseRes.runSprite(blueArrowSprite);
        if (nowTime - stateStartTime > 2000L) {
            startFade((byte) 2, true);
        }
        return -1;
    }

    /**
     * Needs both the one-second delay and the clearPending flag from drawDissolveFrame, so it
     * advances at whichever comes later. The glow image is released just before state 12 begins.
     */
    public static int waitForClearImg() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L && clearPending) {
            BaseRes.clearImg(glowResId);
            clearPending = false;
            sceneState = 12;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * No wipe runs when state 12 begins. After five seconds this requests a reverse row wipe, and
     * drawLoadingPanel advances to state 13 when it ends.
     */
    public static int waitForTransitionFive() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 5000L) {
            startFade((byte) 1, true);
        }
        return -1;
    }

    /**
     * Waits for at least one second and for drawRedArrowMove to report that the opening wipe is
     * done. It clears the flag as it advances so a stale value cannot skip a later wait.
     */
    public static int waitSideArrowDone() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrowSprite);
        if (nowTime - stateStartTime > 1000L && sideArrowDone) {
            sideArrowDone = false;
            sceneState = 14;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * After one second, moves to state 15 and rebuilds both arrow sprites from their resources, so
     * states 15 and 16 start from fresh sprites rather than the ones states 13 and 14 played.
     */
    public static int resetArrowSprites() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(blueArrowSprite);
        if (nowTime - stateStartTime > 1000L) {
            sceneState = 15;
            stateStartTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrowSprite, false);
            BaseRes.clearSprite(blueArrowSprite, false);
            BaseRes.newSprite(redArrowSprite, redArrowResId, 0, 0);
            BaseRes.newSprite(blueArrowSprite, blueArrowResId, 0, 0);
        }
        return -1;
    }

    /**
     * Runs both rebuilt arrows for two seconds before state 16.
     */
    public static int waitSpritesTimer() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrowSprite);
        BaseRes.runSprite(blueArrowSprite);
        if (nowTime - stateStartTime > 2000L) {
            sceneState = 16;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * After a four-second hold in state 16, requests a reverse column wipe; drawLoadingBanner
     * advances when it completes.
     */
    public static int waitBeforeColumnWipe() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            startFade((byte) 2, true);
        }
        return -1;
    }

    /**
     * Same delay-plus-flag gate as waitForClearImg, this time using tickDone from drawDissolveFlag
     * and releasing the dissolve image before state 18.
     */
    public static int waitTickDone() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L && tickDone) {
            BaseRes.clearImg(dissolveResId);
            tickDone = false;
            sceneState = 18;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Keeps the HD net session updating during the five-second hold of state 18, then requests a
     * reverse column wipe that drawDissolveLoading completes.
     */
    public static int updateNetBeforeWipe() {
        nowTime = PageMain.getCurTime();
        NetSessionHd.update();
        if (nowTime - stateStartTime > 5000L) {
            startFade((byte) 2, true);
        }
        return -1;
    }

    /**
     * Gate for leaving state 19, using dissolveDone from drawFlagFrame plus a one-second minimum.
     */
    public static int waitFlagDone() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L && dissolveDone) {
            dissolveDone = false;
            sceneState = 20;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Resets bannerSlide as state 21 begins. From then on the banner is drawn only at its resting
     * position.
     */
    public static int waitStage21() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L) {
            sceneState = 21;
            bannerSlide = 0;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage22() {
        nowTime = PageMain.getCurTime();
        NetSessionHd.update();
        if (nowTime - stateStartTime > 3000L) {
            sceneState = 22;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage23() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 23;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int waitStage24() {
        nowTime = PageMain.getCurTime();
        if (nowTime - stateStartTime > 1000L) {
            sceneState = 24;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Runs both fire sprites during state 24, covering the one-shot and looping halves that
     * drawFireSprite switches between, and resets fireStep on leaving.
     */
    public static int updateFireSprites() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(fireSprite);
        BaseRes.runSprite(fireSpriteAlt);
        if (nowTime - stateStartTime > 3000L) {
            sceneState = 25;
            stateStartTime = PageMain.getCurTime();
            fireStep = 0;
        }
        return -1;
    }

    /**
     * From state 25 on, only fireSprite is drawn, so only it is run.
     */
    public static int updateFireSprite() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(fireSprite);
        if (nowTime - stateStartTime > 1000L) {
            sceneState = 26;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    public static int updateFireGameHd() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(fireSprite);
        NetSessionHd.update();
        if (nowTime - stateStartTime > 4000L) {
            sceneState = 27;
            stateStartTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Final step. After four seconds it requests a reverse cell wipe. Once drawFinalTitle has seen
     * that wipe finish and set exitRequested, this clears all four sprites and every loaded image,
     * parks sceneState at -1 and returns 0. That is the only result other than -1 among the timed
     * steps, and updateState passes it up.
     */
    public static int updateFireEnd() {
        nowTime = PageMain.getCurTime();
        BaseRes.runSprite(fireSprite);
        if (nowTime - stateStartTime > 4000L) {
            startFade((byte) 0, true);
        }
        if (exitRequested) {
            exitRequested = false;
            sceneState = -1;
            stateStartTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrowSprite, true);
            BaseRes.clearSprite(blueArrowSprite, true);
            BaseRes.clearSprite(fireSprite, true);
            BaseRes.clearSprite(fireSpriteAlt, true);
            BaseRes.clearAllImg();
            return 0;
        }
        return -1;
    }

    /**
     * Draws according to the outer phase; phases outside 0 to 4 draw nothing.
     */
    public static void draw() {
        if (phase == 0) {
            drawLoginMessage();
        } else if (phase == 1) {
            drawChahuaProgress();
        } else if (phase == 2) {
            drawPhase();
        } else if (phase == 3) {
            drawLoginResProgress();
        } else if (phase == 4) {
            drawLoadingProgress();
        }
    }

    /**
     * Called when phase 1 ends. It centres the panel horizontally (a 960-wide screen and an
     * 800-wide panel give baseX 80), caches the border size and computes panelY. A zero
     * stateStartTime is taken as unset. sceneState 0 becomes 1, and the four sprites the scene
     * uses are created at the same moment.
     */
    public static void initLayoutIfNeeded() {
        baseX = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        baseY = 0;

        borderWidth = BaseRes.getResWidth(BORDER_RES_ID, 0);
        borderHeight = BaseRes.getResHeight(BORDER_RES_ID, 0);
        originY = 0;
        panelY = originY + BaseRes.getResHeight(panelResId, 0) - borderHeight * 2 - 30;

        if (stateStartTime == 0L) {
            stateStartTime = PageMain.getCurTime();
        }
        if (sceneState == 0) {
            sceneState = 1;
            BaseRes.newSprite(redArrowSprite, redArrowResId, 0, 0);
            BaseRes.newSprite(blueArrowSprite, blueArrowResId, 0, 0);
            BaseRes.newSprite(fireSprite, fireResId, 0, 0);
            BaseRes.newSprite(fireSpriteAlt, fireResId, 0, 0);
        }
    }

    /**
     * Clears to black, then draws the layers for the current scene step; steps outside 1 to 27
     * show only black. Many of these draw methods also drive the active wipe and change sceneState
     * or raise flags, so drawing is part of the state machine.
     */
    public static void drawPhase() {
        BasePaint.setColor(0x000000);
        BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());

        switch (sceneState) {
            case 1:
                drawBackground();
                break;
            case STEP_2:
                drawIntroTitle();
                break;
            case STEP_3:
                drawRedArrowMoveAlt();
                break;
            case STEP_4:
                drawSecondTitle();
                break;
            case 5:
                drawLoadingBarTitle();
                break;
            case 6:
                drawBlueArrowMove();
                break;
            case 7:
                drawRedArrowFlow();
                break;
            case 8:
                drawIdleWait();
                break;
            case 9:
                drawTitleFrame4();
                break;
            case 10:
                drawArrowsPair();
                break;
            case 11:
                drawDissolveFrame();
                break;
            case 12:
                drawLoadingPanel();
                break;
            case 13:
                drawRedArrowMove();
                break;
            case 14:
                drawBlueArrow();
                break;
            case 15:
                drawArrowPairMove();
                break;
            case 16:
                drawLoadingBanner();
                break;
            case 17:
                drawDissolveFlag();
                break;
            case 18:
                drawDissolveLoading();
                break;
            case 19:
                drawFlagFrame();
                break;
            case 20:
                drawBannerSlide();
                break;
            case 21:
                drawBannerStill();
                break;
            case 22:
                drawBannerStillTitle();
                break;
            case 23:
                drawPanelOnly();
                break;
            case 24:
                drawFireSprite();
                break;
            case 25:
                drawFireSpriteLoop();
                break;
            case 26:
                drawFireTitle();
                break;
            case 27:
                drawFinalTitle();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the update side of the scene. It returns 0 only on the call where state 27 finishes and
     * releases resources, and -1 otherwise.
     */
    public static int updateState() {
        // Poll the fief scene pack once the login pack has finished loading
        if (BaseExt.getResLoadState("sc/login.sc") == null) {
            BaseExt.getResLoadState("sc/fiefScene.sc");
        }

        switch (sceneState) {
            case STEP_1:
                waitOneSecond();
                break;
            case STEP_2:
                waitStage3();
                break;
            case STEP_3:
                waitStage4();
                break;
            case STEP_4:
                waitStage5();
                break;
            case 5:
                waitStage6();
                break;
            case 6:
                waitStage7();
                break;
            case 7:
                waitStage8();
                break;
            case 8:
                waitBeforeRowWipe();
                break;
            case 9:
                waitStage10();
                break;
            case 10:
                updateSpritesTimeout();
                break;
            case 11:
                waitForClearImg();
                break;
            case 12:
                waitForTransitionFive();
                break;
            case 13:
                waitSideArrowDone();
                break;
            case 14:
                resetArrowSprites();
                break;
            case 15:
                waitSpritesTimer();
                break;
            case 16:
                waitBeforeColumnWipe();
                break;
            case 17:
                waitTickDone();
                break;
            case 18:
                updateNetBeforeWipe();
                break;
            case 19:
                waitFlagDone();
                break;
            case 20:
                waitStage21();
                break;
            case 21:
                waitStage22();
                break;
            case 22:
                waitStage23();
                break;
            case 23:
                waitStage24();
                break;
            case 24:
                updateFireSprites();
                break;
            case 25:
                updateFireSprite();
                break;
            case 26:
                updateFireGameHd();
                break;
            case 27:
                if (updateFireEnd() == 0) {
                    return 0;
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Arms the image-slide countdown only when none is left, so a call during a running slide does
     * not restart it.
     */
    public static void startFade(int totalSteps) {
        if (fadeRemaining <= 0) {
            fadeRemaining = totalSteps;
            fadeActive = true;
        }
    }

    /**
     * Each active call moves the image left by step and draws it at the new x. It returns false
     * exactly once, on the call where the countdown reaches zero or below, and then stays
     * inactive. Example: startFade(100) with step 30 draws at 70, 40, 10 and then -20, returning
     * false on that last call. While inactive, the image is drawn at the last value and true is
     * returned.
     */
    public static boolean drawFadeFrame(int resId, int y, int step) {
        if (!fadeActive) {
            BaseRes.drawPng(resId, fadeRemaining, y, 0);
            return true;
        }
        fadeRemaining -= step;
        BaseRes.drawPng(resId, fadeRemaining, y, 0);
        if (fadeRemaining > 0) {
            return true;
        }
        fadeActive = false;
        return false;
    }

    /**
     * Each pass paints a black rectangle from the top-left corner, taller than the one before, so
     * the last pass, at height (screenHeight / 20 - 1) * 20, sets the covered area. Its width
     * shrinks by 50 per call as revealWidth grows. Example: a 480-pixel-high screen gives 24
     * passes, the last one 460 high.
     */
    public static void fillRevealBars() {
        BasePaint.setColor(0x000000);
        for (int i = 0; i < screenHeight / 20; i++) {
            BasePaint.fillRect(0, 0, screenWidth - revealWidth, (screenHeight / 20) * i);
        }
        if (revealWidth < screenWidth) {
            revealWidth += 50;
        }
    }

    /**
     * Interpolates linearly by an integer percent, with integer division truncating the offset.
     * Example: from (100, 50) to (300, 150) at 25 percent draws at (150, 75). Modes 0 and 1 draw
     * the same image; any other mode draws nothing.
     */
    public static void drawInterpolated(int[] from, int[] to, long percent, int mode, int anchor) {
        int offsetX = (int) ((to[0] - from[0]) * percent / 100L);
        int offsetY = (int) ((to[1] - from[1]) * percent / 100L);
        if (mode == 0) {
            BaseRes.drawPng(7896, from[0] + offsetX, from[1] + offsetY, anchor);
        } else if (mode == 1) {
            BaseRes.drawPng(7896, from[0] + offsetX, from[1] + offsetY, anchor);
        }
    }

    /**
     * Places the four pieces around a panel at (x, y). The first goes at the top. The second sits
     * flush with the panel bottom. The third and fourth go below the first piece, on the left edge
     * and on the right edge; the fourth is shifted left by its own width so it ends at the panel's
     * right edge.
     */
    public static void drawPanelFrame(int x, int y) {
        int topHeight = BaseRes.getResHeight(frameResIds[0], 0);
        BaseRes.drawPng(frameResIds[0], x, y, 0);
        BaseRes.drawPng(frameResIds[1], x, (y + BaseRes.getResHeight(panelResId, 0)) - topHeight, 0);
        BaseRes.drawPng(frameResIds[2], x, y + topHeight, 0);
        BaseRes.drawPng(frameResIds[3], (x + BaseRes.getResWidth(panelResId, 0)) - BaseRes.getResWidth(frameResIds[3], 0), y + topHeight, 0);
    }

    /**
     * Tiles the border image in a 2 by 2 grid, passing a different last argument for each tile.
     * Callers pass x = screenWidth / 2 - borderWidth, so the grid, 2 * borderWidth wide, is
     * centred.
     */
    public static void drawBorderFrame(int x, int y) {
        BaseRes.drawPng(BORDER_RES_ID, x, y, 0);
        BaseRes.drawPng(BORDER_RES_ID, x, borderHeight + y, 1);
        BaseRes.drawPng(BORDER_RES_ID, borderWidth + x, borderHeight + y, 3);
        BaseRes.drawPng(BORDER_RES_ID, x + borderWidth, y, 2);
    }

    // Draws the black wipe overlay; returns false on the frame the wipe finishes
    public static boolean updateTransition() {
        int elapsed;
        int size;
        int sizeY;

        if (!transitionActive) {
            return true;
        }
        // Progress units since the wipe started: milliseconds for type 0 and 50 ms units for types
        // 1 and 2.
        elapsed = (int) ((BaseUtil.getCurTime() - transitionStartTime) / transitionDuration);

        // Resets the clip to the full screen so the overlay is not cut by a clip left over from
        // earlier drawing.
        BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        BasePaint.setColor(0x000000);

        int progress;
        if (transitionType == 0) {
            // Reverse mode: each cell's black square grows from the cell centre after a delay of
            // (col + row) * stepSize, so the wipe sweeps out from the top-left corner. Example: at
            // elapsed 100 ms the cell at col 2, row 1 has progress 100 - 60 = 40 and is fully
            // covered.
            if (transitionReverse) {
                for (int col = 0; col < transitionParams[2]; col++) {
                    for (int row = 0; row < transitionParams[3]; row++) {
                        progress = (col + row) * transitionStepSize;
                        progress = elapsed - progress;
                        if (progress > 0) {
                            // Capping each side at the cell size holds a finished cell at exactly
                            // its full size while later cells are still growing.
                            if (progress > transitionParams[0]) {
                                size = transitionParams[0];
                            } else {
                                size = progress;
                            }
                            if (progress > transitionParams[1]) {
                                sizeY = transitionParams[1];
                            } else {
                                sizeY = progress;
                            }
                            BasePaint.fillRect(
                                    transitionParams[0] * col + (transitionParams[0] - size) / 2,
                                    transitionParams[1] * row + (transitionParams[1] - sizeY) / 2,
                                    size,
                                    sizeY
                            );
                        }
                    }
                }
            } else {
                // Forward mode: cells start fully black and their black square shrinks toward the
                // centre. The delay is measured from the bottom-right cell, which starts at once,
                // so the screen clears from bottom-right to top-left.
                for (int col = 0; col < transitionParams[2]; col++) {
                    for (int row = 0; row < transitionParams[3]; row++) {
                        progress = ((transitionParams[3] - row) + (transitionParams[2] - col) - 2) * transitionStepSize;
                        progress = elapsed - progress;
                        if (progress <= 0) {
                            BasePaint.fillRect(
                                    transitionParams[0] * col,
                                    transitionParams[1] * row,
                                    transitionParams[0],
                                    transitionParams[1]
                            );
                        } else {
                            if (progress > transitionParams[0]) {
                                size = transitionParams[0];
                            } else {
                                size = progress;
                            }
                            if (progress > transitionParams[1]) {
                                sizeY = transitionParams[1];
                            } else {
                                sizeY = progress;
                            }
                            // Offsetting by half the grown amount keeps the shrinking square
                            // centred in its cell; at full progress its size is 0 and the cell is
                            // clear.
                            BasePaint.fillRect(
                                    transitionParams[0] * col + (transitionParams[0] - (transitionParams[0] - size)) / 2,
                                    transitionParams[1] * row + (transitionParams[1] - (transitionParams[1] - sizeY)) / 2,
                                    transitionParams[0] - size,
                                    transitionParams[1] - sizeY
                            );
                        }
                    }
                }
            }

            // In both directions the latest-starting cell has delay (rows + cols - 2) * stepSize,
            // so once elapsed exceeds that by a full cell the whole grid has settled. Example: an
            // 800x480 screen gives 20 columns and 12 rows, so the wipe ends at 30 * 20 + 40 = 640
            // ms.
            if (elapsed - (transitionParams[3] + transitionParams[2] - 2) * transitionStepSize >= transitionParams[0]
                    && elapsed - (transitionParams[3] + transitionParams[2] - 2) * transitionStepSize >= transitionParams[1]) {
                transitionActive = false;
                return false;
            }
        } else if (transitionType == 1) {
            // Row bands: in reverse mode each 20-pixel band fills downward from the top of its
            // slot as size grows; in forward mode it starts full and shrinks upward. A band is
            // complete after 20 units, which is 1000 ms at 50 ms per unit.
            if (transitionReverse) {
                if (elapsed > transitionParams[1]) {
                    size = transitionParams[1];
                } else {
                    size = elapsed;
                }
            } else {
                if (elapsed > transitionParams[1]) {
                    size = transitionParams[1];
                } else {
                    size = elapsed;
                }
                size = transitionParams[1] - size;
            }

            // A zero size leaves nothing to cover, so no rectangles are painted.
            if (size != 0) {
                for (int row = 0; row < transitionParams[3]; row++) {
                    BasePaint.fillRect(0, transitionParams[1] * row, transitionParams[0], size);
                }
            }

            // Ends on the first call at or past the band height. That call still paints the final
            // state before returning false.
            if (elapsed >= transitionParams[1]) {
                transitionActive = false;
                return false;
            }
        } else if (transitionType == 2) {
            // Column bands mirror the row case, with 15-pixel bands across the width. The wipe
            // ends after 15 units, which is 750 ms.
            if (transitionReverse) {
                if (elapsed > transitionParams[0]) {
                    size = transitionParams[0];
                } else {
                    size = elapsed;
                }
            } else {
                if (elapsed > transitionParams[0]) {
                    size = transitionParams[0];
                } else {
                    size = elapsed;
                }
                size = transitionParams[0] - size;
            }

            if (size != 0) {
                for (int col = 0; col < transitionParams[2]; col++) {
                    BasePaint.fillRect(transitionParams[0] * col, 0, size, transitionParams[1]);
                }
            }

            if (elapsed >= transitionParams[0]) {
                transitionActive = false;
                return false;
            }
        }

        // True means the wipe is still running or no wipe is active.
        return true;
    }

    // Type 0 wipes 40x40 cells, type 1 horizontal bars, type 2 vertical bars
    public static void startFade(byte type, boolean reverse) {
        // Ignored while a wipe runs. Each new wipe rebuilds its geometry from the current screen
        // size.
        if (!transitionActive) {
            transitionActive = true;
            transitionType = type;
            transitionReverse = reverse;

            if (type == 0) {
                if (transitionParams != null) {
                    transitionParams = null;
                }
                transitionDuration = 1L;
                transitionStepSize = 20;
                // Cell counts round up so partial cells at the right and bottom edges are still
                // covered. Example: an 854-pixel-wide screen gives 854 / 40 = 21 with a remainder,
                // so 22 columns.
                short columns = (short) (BaseUtil.getScreenW() / 40 + (BaseUtil.getScreenW() % 40 == 0 ? 0 : 1));
                short rows = (short) (BaseUtil.getScreenH() / 40 + (BaseUtil.getScreenH() % 40 == 0 ? 0 : 1));
                transitionParams = new short[]{40, 40, columns, rows};
            } else if (type == 1) {
                if (transitionParams != null) {
                    transitionParams = null;
                }
                transitionDuration = 50L;
                // Row bands span the full screen width. The column-count slot is 0 because the row
                // branch reads only the row count.
                short width = (short) BaseUtil.getScreenW();
                transitionStepSize = 20;
                short rows = (short) (BaseUtil.getScreenH() / 20 + (BaseUtil.getScreenH() % 20 == 0 ? 0 : 1));
                transitionParams = new short[]{width, 20, 0, rows};
            } else if (type == 2) {
                if (transitionParams != null) {
                    transitionParams = null;
                }
                transitionDuration = 50L;
                // Column bands span the full screen height. stepSize is set to the height, but the
                // column branch never reads it.
                short height = (short) BaseUtil.getScreenH();
                transitionStepSize = height;
                short columns = (short) (BaseUtil.getScreenW() / 15 + (BaseUtil.getScreenW() % 15 == 0 ? 0 : 1));
                transitionParams = new short[]{15, height, columns, 0};
            }
            // The start time comes from BaseUtil's clock, the same one updateTransition reads,
            // while the scene timers use PageMain's clock.
            transitionStartTime = BaseUtil.getCurTime();
        }
    }

    /**
     * Returns the outer machine to waiting for a login result and asks AnnounceInfo to reload.
     * sceneState and the scene fields are not touched here.
     */
    public static void resetAndReload() {
        phase = 0;
        reloadGameData();
    }

    /**
     * Makes one check of the outer phase per call. Login result 1 jumps straight to waiting for
     * the loading pack (phase 4); result 2 goes through the chahua pack, the scene and then the
     * login pack. Returns 0 when the login pack is ready, 1 when the loading pack is ready, and -1
     * otherwise, including every call in phases 0 to 2.
     */
    public static int updatePhase() {
        if (phase == 0) {
            int netState = checkNetworkState();
            if (netState == 1) {
                phase = STEP_4;
            } else if (netState == 2) {
                phase = STEP_1;
            }
        } else if (phase == 1) {
            if (waitForChahuaLoaded() == 0) {
                phase = STEP_2;
                // Layout must run before the first phase-2 frame, because the scene's draw and
                // update methods rely on panelY, the border size and the sprites it creates.
                initLayoutIfNeeded();
            }
        } else if (phase == 2) {
            if (updateState() == 0) {
                phase = STEP_3;
            }
        } else if (phase == 3) {
            if (waitLoginLoaded() == 0) {
                return 0;
            }
        } else if (phase == 4) {
            if (waitLoadingLoaded() == 0) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Shows a fixed caption with full progress, in the same ",0,<percent>," form the pack progress
     * screens use.
     */
    public static void drawLoginMessage() {
        FlashNormalAPI.drawLoading("登录中...", ",0,100,");
    }

    public static void drawBackground() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
    }

    /**
     * Reads the pack's load state every frame. While it is non-null, its second comma-separated
     * field is parsed as the percentage; null (loaded) shows 100. Example: a state whose second
     * field is 57 draws ",0,57,".
     */
    public static void drawChahuaProgress() {
        String loadState = BaseExt.getResLoadState("sc/chahua.sc");
        int progress = 100;
        if (loadState != null) {
            progress = BaseUtil.intValue(ExtAPI.split(loadState, ",")[1]);
        }
        FlashNormalAPI.drawLoading("首次插画数据载入中...", ",0," + progress + ",");
    }

    public static void drawLoginResProgress() {
        String loadState = BaseExt.getResLoadState("sc/login.sc");
        int progress = 100;
        if (loadState != null) {
            progress = BaseUtil.intValue(ExtAPI.split(loadState, ",")[1]);
        }
        FlashNormalAPI.drawLoading("登录资源载入中...", ",0," + progress + ",");
    }

    public static void drawLoadingProgress() {
        String loadState = BaseExt.getResLoadState("sc/loading.sc");
        int progress = 100;
        if (loadState != null) {
            progress = BaseUtil.intValue(ExtAPI.split(loadState, ",")[1]);
        }
        FlashNormalAPI.drawLoading("加载显示数据载入中...", ",0," + progress + ",");
    }

    /**
     * Titled states share one layout: the panel and frame, the centred border grid at panelY, and
     * a title image centred horizontally 30 pixels below panelY.
     */
    public static void drawIntroTitle() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[0], (screenWidth - BaseRes.getResWidth(titleResIds[0], 0)) / 2, panelY + 30, 0);
    }

    /**
     * Sprite states draw the panel and frame, move the sprite to its panel-relative anchor plus dx
     * and originY, select an animation by index and draw it. The update methods call runSprite for
     * the sprites on screen.
     */
    public static void drawRedArrowMoveAlt() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(redArrowSprite, idlePos[0] + dx, idlePos[1] + originY);
        BaseRes.playSprite(redArrowSprite, 0, 0);
        BaseRes.drawSprite(redArrowSprite, 0);
    }

    public static void drawSecondTitle() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[1], (screenWidth - BaseRes.getResWidth(titleResIds[1], 0)) / 2, panelY + 30, 0);
    }

    public static void drawLoadingBarTitle() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[2], (screenWidth - BaseRes.getResWidth(titleResIds[2], 0)) / 2, panelY + 30, 0);
    }

    public static void drawBlueArrowMove() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(blueArrowSprite, rightArrowPos[0] + dx, rightArrowPos[1] + originY);
        BaseRes.playSprite(blueArrowSprite, 1, 0);
        BaseRes.drawSprite(blueArrowSprite, 0);
    }

    /**
     * When the reverse row wipe from waitStage8 completes, switches to state 8, rebuilds both
     * arrow sprites and starts a forward cell wipe, so state 8 opens by clearing the black screen.
     */
    public static void drawRedArrowFlow() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(redArrowSprite, leftArrowPos[0] + dx, leftArrowPos[1] + originY);
        BaseRes.playSprite(redArrowSprite, 3, 0);
        BaseRes.drawSprite(redArrowSprite, 0);

        if (!updateTransition()) {
            sceneState = 8;
            stateStartTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrowSprite, false);
            BaseRes.clearSprite(blueArrowSprite, false);
            BaseRes.newSprite(redArrowSprite, redArrowResId, 0, 0);
            BaseRes.newSprite(blueArrowSprite, blueArrowResId, 0, 0);
            startFade((byte) 0, false);
        }
    }

    /**
     * Draws the alternate background. For the first four seconds the opening wipe simply plays
     * out; after that the result is watched, so completion of the row wipe from waitBeforeRowWipe
     * advances to state 9. The opening wipe finishes well before then (640 ms on an 800x480
     * screen).
     */
    public static void drawIdleWait() {
        BaseRes.drawPng(bgResId, (screenWidth - BaseRes.getResWidth(bgResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        if (nowTime - stateStartTime > 4000L) {
            if (!updateTransition()) {
                sceneState = 9;
                stateStartTime = PageMain.getCurTime();
                startFade((byte) 0, false);
            }
        } else {
            updateTransition();
        }
    }

    /**
     * Plays the opening wipe and ignores its result; waitStage10 advances this state on time
     * alone.
     */
    public static void drawTitleFrame4() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[3], (screenWidth - BaseRes.getResWidth(titleResIds[3], 0)) / 2, panelY + 30, 0);
        updateTransition();
    }

    /**
     * Same completion handling as drawRedArrowFlow, with both arrows shown, leading to state 11
     * and a forward cell wipe.
     */
    public static void drawArrowsPair() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(redArrowSprite, leftArrowPos[0] + dx, leftArrowPos[1] + originY);
        BaseRes.playSprite(redArrowSprite, 3, 0);
        BaseRes.drawSprite(redArrowSprite, 0);
        BaseRes.moveSprite(blueArrowSprite, rightPos[0] + dx, rightPos[1] + originY);
        BaseRes.playSprite(blueArrowSprite, 1, 0);
        BaseRes.drawSprite(blueArrowSprite, 0);

        if (!updateTransition()) {
            sceneState = 11;
            stateStartTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrowSprite, false);
            BaseRes.clearSprite(blueArrowSprite, false);
            BaseRes.newSprite(redArrowSprite, redArrowResId, 0, 0);
            BaseRes.newSprite(blueArrowSprite, blueArrowResId, 0, 0);
            startFade((byte) 0, false);
        }
    }

    /**
     * Completion of the opening cell wipe only raises clearPending; waitForClearImg decides when
     * to leave state 11.
     */
    public static void drawDissolveFrame() {
        BaseRes.drawPng(glowResId, (screenWidth - BaseRes.getResWidth(glowResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        if (!updateTransition()) {
            clearPending = true;
        }
    }

    /**
     * No wipe runs when state 12 begins, so the first completion seen here is the reverse row wipe
     * from waitForTransitionFive. It leads to state 13 with a forward cell wipe.
     */
    public static void drawLoadingPanel() {
        BaseRes.drawPng(glowResId, (screenWidth - BaseRes.getResWidth(glowResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[4], (screenWidth - BaseRes.getResWidth(titleResIds[4], 0)) / 2, panelY + 30, 0);
        if (!updateTransition()) {
            sceneState = 13;
            stateStartTime = PageMain.getCurTime();
            startFade((byte) 0, false);
        }
    }

    /**
     * Completion of the opening cell wipe only raises sideArrowDone for waitSideArrowDone.
     */
    public static void drawRedArrowMove() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(redArrowSprite, ridePos[0] + dx, ridePos[1] + originY);
        BaseRes.playSprite(redArrowSprite, 2, 0);
        BaseRes.drawSprite(redArrowSprite, 0);
        if (!updateTransition()) {
            sideArrowDone = true;
        }
    }

    /**
     * No wipe runs in state 14. The blue arrow is drawn with animation 0 at the anchor the red
     * arrow used in state 13.
     */
    public static void drawBlueArrow() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(blueArrowSprite, ridePos[0] + dx, ridePos[1] + originY);
        BaseRes.playSprite(blueArrowSprite, 0, 0);
        BaseRes.drawSprite(blueArrowSprite, 0);
    }

    /**
     * Draws the two arrows rebuilt by resetArrowSprites; no wipe runs in state 15.
     */
    public static void drawArrowPairMove() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(redArrowSprite, leftPos[0] + dx, leftPos[1] + originY);
        BaseRes.playSprite(redArrowSprite, 3, 0);
        BaseRes.drawSprite(redArrowSprite, 0);
        BaseRes.moveSprite(blueArrowSprite, ridePos[0] + dx, ridePos[1] + originY);
        BaseRes.playSprite(blueArrowSprite, 0, 0);
        BaseRes.drawSprite(blueArrowSprite, 0);
    }

    /**
     * Advances to state 17 with a forward cell wipe when the reverse column wipe from
     * waitBeforeColumnWipe completes.
     */
    public static void drawLoadingBanner() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[5], (screenWidth - BaseRes.getResWidth(titleResIds[5], 0)) / 2, panelY + 30, 0);
        if (!updateTransition()) {
            sceneState = 17;
            stateStartTime = PageMain.getCurTime();
            startFade((byte) 0, false);
        }
    }

    /**
     * Completion of the opening cell wipe only raises tickDone for waitTickDone.
     */
    public static void drawDissolveFlag() {
        BaseRes.drawPng(dissolveResId, (screenWidth - BaseRes.getResWidth(dissolveResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        if (!updateTransition()) {
            tickDone = true;
        }
    }

    /**
     * Advances to state 19 with a forward cell wipe when the column wipe from updateNetBeforeWipe
     * completes.
     */
    public static void drawDissolveLoading() {
        BaseRes.drawPng(dissolveResId, (screenWidth - BaseRes.getResWidth(dissolveResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[6], (screenWidth - BaseRes.getResWidth(titleResIds[6], 0)) / 2, panelY + 30, 0);
        if (!updateTransition()) {
            sceneState = 19;
            startFade((byte) 0, false);
            stateStartTime = PageMain.getCurTime();
        }
    }

    /**
     * Completion of the opening cell wipe only raises dissolveDone for waitFlagDone.
     */
    public static void drawFlagFrame() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        if (!updateTransition()) {
            dissolveDone = true;
        }
    }

    /**
     * The resting x aligns the banner's right edge with the panel's right edge, and the resting y
     * puts the banner's bottom 20 pixels above the panel's bottom.
     */
    public static void drawBannerSlide() {
        if (bannerPos == null) {
            bannerPos = new int[]{(screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2 + BaseRes.getResWidth(panelResId, 0) - BaseRes.getResWidth(bannerResId, 0),
                    originY - BaseRes.getResHeight(bannerResId, 0) + BaseRes.getResHeight(panelResId, 0) - 20};
        }
        // bannerSlide rises before drawing, so the banner first appears 90 pixels right of rest
        // and reaches bannerPos after ten frames.
        if (bannerSlide < 100) {
            bannerSlide += 10;
        }
        int panelRight = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2 + BaseRes.getResWidth(panelResId, 0);
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        BaseRes.drawPng(bannerResId, bannerPos[0] - bannerSlide + 100, bannerPos[1], 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        // Hide the part of the sliding banner that lies right of the panel
        BasePaint.setColor(0x000000);
        BasePaint.fillRect(panelRight, 0, screenWidth - panelRight, screenHeight);
    }

    /**
     * Needs bannerPos from state 20.
     */
    public static void drawBannerStill() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        BaseRes.drawPng(bannerResId, bannerPos[0], bannerPos[1], 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[7], (screenWidth - BaseRes.getResWidth(titleResIds[7], 0)) / 2, panelY + 30, 0);
    }

    public static void drawBannerStillTitle() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        BaseRes.drawPng(bannerResId, bannerPos[0], bannerPos[1], 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[8], (screenWidth - BaseRes.getResWidth(titleResIds[8], 0)) / 2, panelY + 30, 0);
    }

    /**
     * State 23 shows only the panel and frame for its one-second hold.
     */
    public static void drawPanelOnly() {
        BaseRes.drawPng(panelResId, (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
    }

    /**
     * fireStep chooses which fire sprite is drawn each frame, but the switch always reads the
     * frame of fireSprite. println logs that frame index and the frame count on every frame.
     */
    public static void drawFireSprite() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        if (fireStep == 0) {
            BaseRes.moveSprite(fireSprite, fireStartPos[0] + dx, fireStartPos[1] + originY);
            BaseRes.playSprite(fireSprite, 0, 1);
            BaseRes.drawSprite(fireSprite, 0);
        } else if (fireStep == 1) {
            BaseRes.moveSprite(fireSpriteAlt, fireEndPos[0] + dx, fireEndPos[1] + originY);
            BaseRes.playSprite(fireSpriteAlt, 1, -1);
            BaseRes.drawSprite(fireSpriteAlt, 0);
        }
        // Switch to the looping fire once the one-shot animation reaches its last frame
        if (BaseRes.getSpriteFrame(fireSprite) == BaseRes.getSpriteFrameNum(fireSprite) - 1) {
            fireStep = 1;
        }
        BaseUtil.println(BaseRes.getSpriteFrame(fireSprite) + "," + BaseRes.getSpriteFrameNum(fireSprite));
    }

    /**
     * From state 25 on, fireSprite itself is placed at the end position and played with the
     * animation that fireSpriteAlt used in state 24.
     */
    public static void drawFireSpriteLoop() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        BaseRes.moveSprite(fireSprite, fireEndPos[0] + dx, fireEndPos[1] + originY);
        BaseRes.playSprite(fireSprite, 1, -1);
        BaseRes.drawSprite(fireSprite, 0);
    }

    public static void drawFireTitle() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[9], (screenWidth - BaseRes.getResWidth(titleResIds[9], 0)) / 2, panelY + 30, 0);
        BaseRes.moveSprite(fireSprite, fireEndPos[0] + dx, fireEndPos[1] + originY);
        BaseRes.playSprite(fireSprite, 1, -1);
        BaseRes.drawSprite(fireSprite, 0);
    }

    /**
     * Completion of the reverse cell wipe from updateFireEnd raises exitRequested. This frame
     * draws the fully covered screen, and updateFireEnd then tears the scene down.
     */
    public static void drawFinalTitle() {
        int dx = (screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2;
        BaseRes.drawPng(panelResId, dx, originY, 0);
        drawPanelFrame((screenWidth - BaseRes.getResWidth(panelResId, 0)) / 2, originY);
        drawBorderFrame(screenWidth / 2 - borderWidth, panelY);
        BaseRes.drawPng(titleResIds[10], (screenWidth - BaseRes.getResWidth(titleResIds[10], 0)) / 2, panelY + 30, 0);
        BaseRes.moveSprite(fireSprite, fireEndPos[0] + dx, fireEndPos[1] + originY);
        BaseRes.playSprite(fireSprite, 1, -1);
        BaseRes.drawSprite(fireSprite, 0);
        if (!updateTransition()) {
            exitRequested = true;
        }
    }
}
