/*
 * Plays a timed intro sequence of map, portrait and dialogue panels with animated arrow and fire
 * sprites, after a character check and resource loads, and returns 0 or 1 from run() once one of
 * its two paths completes. The host calls run() to advance state and draw() to paint each frame;
 * both dispatch on status and, during the sequence, on chahuaIdx to matching
 * runChahuaStepN/drawChahuaStepN pairs that share the static timing fields. Run steps advance
 * chahuaIdx once curTime - startTime passes a per-step delay, or start a covering transition. The
 * matching draw step then sees drawTransition finish, moves to the next index and starts a square
 * reveal. Transitions, sliding sentences, the talk box and the map border are static helpers
 * driven by the same per-frame calls.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.FlashNormalAPI;

import valneRen.PageMain;
import valneRen.conn.HttpConn;
import valneRen.conn.PassportConn;
import valneRen.game.LoginNew;
import valneRen.gameHD.NewHandGuide;

public class FlashNormal {
    /**
     * Refreshed by every run step from PageMain.getCurTime(); drawChahuaStep8 reads it, so that
     * step depends on run having ticked first.
     */
    static long curTime;
    /**
     * Time at which the current step began; each step transition resets it, and every step
     * measures its delay against it.
     */
    static long startTime;
    static int spaceY;
    /**
     * Set by draw steps 11, 13 and 17 when their reveal transition finishes, and cleared by the
     * matching run step, which also waits at least 1000 ms before advancing.
     */
    static boolean isStep13End=false;
    static boolean isStep11End=false;
    static boolean isStep17End=false;
    static int chahuaIdx = 0;
    /**
     * Read once at class load, so a later screen-size change does not reach these values or the
     * positions derived from them.
     */
    static int screenW = BaseUtil.getScreenW();
    static int screenH = BaseUtil.getScreenH();
    /**
     * Filled in by initChahua; talkBakW and talkBakH are the size of one talk-box corner image,
     * and talkY is the talk box's top edge.
     */
    static int startX, startY, talkBakW, talkBakH, talkY;
    static int runLoadFirstChahua;
    static final int talkBak = 338;
    static int map = 340;
    
    /**
     * Built during class initialization while startX and startY are still 0, so each pair is an
     * offset from the map's top-left corner that the draw steps add to the map origin x and y.
     */
    static final int[] LUOYANGNW = {startX + 310, startY + 130};
    static int[] LUOYANG = {startX + 270, startY + 230};
    static int[] LUOYANG1 = {startX + 280, startY + 140};
    static final int[] HULAONE = {startX + 420, startY + 300};
    static final int[] HULAONW = {startX + 240, startY + 350};
    static final int[] HULAOSE = {startX + 350, startY + 500};
    static final int[] SISHUISE = {startX + 850, startY + 240};
    static final int[] SISHUINW = {startX + 650, startY + 200};
    static final int[] SOUTHEAST = {startX + 850, startY + 240};
    static int[] redArrowLastPos = {0, 0};
    static int[] blueArrowLastPos = {0, 0};

    /**
     * Dialogue images in play order; each of the 11 entries is shown by exactly one step (2, 4, 5,
     * 9, 12, 16, 18, 21, 22, 26, 27).
     */
    static int[] talks = {342, 343, 345, 346, 347, 348, 349, 350, 351, 352,344};
    /**
     * Sprite names are the keys passed to BaseRes sprite calls; the Id fields are the resources
     * they are created from in initChahua and in the steps that rebuild them.
     */
    static String redArrow = "redArrow";
    static String blueArrow = "blueArrow";
    static int redArrowId = 371;
    static int blueArrowId = 519;
    /**
     * Both fire sprites are created from the same fireId resource but are played differently in
     * step 24.
     */
    static String fire = "fire";
    static String fire1 = "fire1";
    static int fireId = 547;
    static int resBattle =  341;
    static int huaxiong = 337;
    static int sanying = 336;

    static int dongzhuo = 339;
    private static boolean isReNewFire = false;
    /**
     * Selects which fire sprite step 24 shows: 0 plays fire, 1 switches to fire1 once fire reaches
     * its last frame; runChahuaStep24 resets it to 0 on leaving.
     */
    private static int serieID = 0;
    /**
     * Outer state for run() and draw(); run() compares against the literals 0 to 4, which match
     * these constants.
     */
    static int status;
    static final int STATUS_CHECKISHACECHARACTER = 0;
    static final int STATUS_LOAD_CHAHUA = 1;
    static final int STATUS_CHAHUA = 2;
    static final int STATUS_LOAD_LOGIN_RESOURCE = 3;
    static final int STATUS_LOAD_4CHAHUA_AND_DAO = 4;

    /**
     * Paints only; every state change happens in run(), except that draw steps advance chahuaIdx
     * when a transition ends.
     */
    public static void draw() {
        if (status == STATUS_CHECKISHACECHARACTER) {
            drawCheckIsHaveCharacter();
        } else if (status == STATUS_LOAD_CHAHUA) {
            drawLoadChahua();
        } else if (status == STATUS_CHAHUA) {
            drawChahua();
        } else if (status == STATUS_LOAD_LOGIN_RESOURCE) {
            drawLoadLoginResource();
        } else if (status == STATUS_LOAD_4CHAHUA_AND_DAO) {
            drawLoadLoadingResource();            
        }
    }

    /**
     * Places image 7896 by linear interpolation, treating startTime as a percentage of the path.
     * Example: from {0,0} to {200,100} with startTime 50 gives offX 100, offY 50, drawn at
     * (100,50). The parameter startTime shadows the field of the same name.
     */
    static void drawArrow(int[] from, int[] to, long startTime, int isFromRedToBlue, int isFilp) {
        int offX = (int) (((to[0] - from[0]) * startTime) / 100);
        int offY = (int) (((to[1] - from[1]) * startTime) / 100);

        if (isFromRedToBlue == 0) {

            BaseRes.drawPng(7896, offX + from[0], offY + from[1], isFilp);
        } else if (isFromRedToBlue == 1) {
            BaseRes.drawPng(7896, offX + from[0], offY + from[1], isFilp);
        }
    }

    /**
     * Frames the map image using four border pieces in borderIds order: top at the origin, bottom
     * aligned to the map's bottom edge, left below the top piece, and right aligned to the map's
     * right edge, all sized from the map resource.
     */
    public static void drawBorder(int x, int y) {
        int borderH = BaseRes.getResHeight(borderIds[0], 0);
        BaseRes.drawPng(borderIds[0], x , y , 0);
        BaseRes.drawPng(borderIds[1], x , BaseRes.getResHeight(map, 0)+y-borderH, 0);
        BaseRes.drawPng(borderIds[2], x , y + borderH, 0);
        BaseRes.drawPng(borderIds[3], BaseRes.getResWidth(map, 0)+x - BaseRes.getResWidth(borderIds[3], 0), borderH
                + y, 0);
    }
    /**
     * Clears the screen to black before each step, so any chahuaIdx outside 1 to 27, such as -1
     * after the sequence ends, leaves a plain black frame.
     */
    public static void drawChahua() {
        BasePaint.setColor(0);
        BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        if (chahuaIdx == 1) {
            drawChahuaStep1();
        } else if (chahuaIdx == 2) {
            drawChahuaStep2();
        } else if (chahuaIdx == 3) {
            drawChahuaStep3();
        } else if (chahuaIdx == 4) {
            drawChahuaStep4();
        } else if (chahuaIdx == 5) {
            drawChahuaStep5();
        } else if (chahuaIdx == 6) {
            drawChahuaStep6();
        } else if (chahuaIdx == 7) {
            drawChahuaStep7();
        } else if (chahuaIdx == 8) {
            drawChahuaStep8();
        } else if (chahuaIdx == 9) {
            drawChahuaStep9();
        } else if (chahuaIdx == 10) {
            drawChahuaStep10();
        }else if (chahuaIdx == 11) {
            drawChahuaStep11();
        } else if (chahuaIdx == 12) {
            drawChahuaStep12();
        } else if (chahuaIdx == 13) {
            drawChahuaStep13();
        } else if (chahuaIdx == 14) {
            drawChahuaStep14();
        }else if (chahuaIdx == 15) {
            drawChahuaStep15();
        } else if (chahuaIdx == 16) {
            drawChahuaStep16();
        } else if (chahuaIdx == 17) {
            drawChahuaStep17();
        }else if (chahuaIdx == 18) {
            drawChahuaStep18();
        }else if (chahuaIdx == 19) {
            drawChahuaStep19();
        }else if (chahuaIdx == 20) {
            drawChahuaStep20();
        } else if (chahuaIdx == 21) {
            drawChahuaStep21();
        } else if (chahuaIdx == 22) {
            drawChahuaStep22();
        } else if (chahuaIdx == 23) {
            drawChahuaStep23();
        }else if (chahuaIdx == 24) {
            drawChahuaStep24();
        } else if (chahuaIdx == 25) {
            drawChahuaStep25();
        } else if (chahuaIdx == 26) {
            drawChahuaStep26();
        }else if (chahuaIdx == 27) {
            drawChahuaStep27();
        }
    }

    /**
     * Map alone, centered horizontally at spaceY; runChahuaStep1 moves on after 1000 ms.
     */
    public static void drawChahuaStep1() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
    }

    /**
     * Shows both arrows at the SISHUI positions until the vertical shutter started by
     * runChahuaStep10 covers the screen.
     */
    public static void drawChahuaStep10() {

        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        BaseRes.moveSprite(redArrow, x + SISHUINW[0], y + SISHUINW[1]);
        BaseRes.playSprite(redArrow, 3, 0);
        BaseRes.drawSprite(redArrow, 0);

        BaseRes.moveSprite(blueArrow, x + SISHUISE[0], y + SISHUISE[1]);
        BaseRes.playSprite(blueArrow, 1, 0);
        BaseRes.drawSprite(blueArrow, 0);
        // Returns false only on the frame the shutter finishes, so this block runs once. It
        // rebuilds both arrow sprites so step 13 starts them fresh, and starts a square reveal for
        // step 11.
        if (!drawTransition()) {
            chahuaIdx = 11;
            startTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrow, false);
            BaseRes.clearSprite(blueArrow, false);
            BaseRes.newSprite(redArrow, redArrowId, 0, 0);
            BaseRes.newSprite(blueArrow, blueArrowId, 0, 0);
            initTransition(TRANSITION_TYPE_SQUARE, false);
        }

    }

    /**
     * Portrait panel shown under the square reveal; finishing the reveal only raises a flag, and
     * runChahuaStep11 does the advance.
     */
    public static void drawChahuaStep11() {
        BaseRes.drawPng(huaxiong, (screenW - BaseRes.getResWidth(huaxiong, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        if (!drawTransition()) {
            isStep11End = true;
        }
    }

    /**
     * Portrait plus talks[4] in the talk box; advances to 13 when the horizontal shutter from
     * runChahuaStep12 completes.
     */
    public static void drawChahuaStep12() {
        BaseRes.drawPng(huaxiong, (screenW - BaseRes.getResWidth(huaxiong, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[4], 0)) / 2;
        BaseRes.drawPng(talks[4], x, talkY + 30, 0);
        if (!drawTransition()) {
            chahuaIdx = 13;
            startTime = PageMain.getCurTime();
            initTransition(TRANSITION_TYPE_SQUARE, false);
        }
    }

    /**
     * Red arrow at the HULAONE offset; drawTransition plays the reveal started by step 12 and
     * flags its end for runChahuaStep13.
     */
    public static void drawChahuaStep13() {


        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);

        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        BaseRes.moveSprite(redArrow, x + HULAONE[0], y + HULAONE[1]);
        BaseRes.playSprite(redArrow, 2, 0);
        BaseRes.drawSprite(redArrow, 0);


        if (!drawTransition()) {
            isStep13End = true;
        }
    }

    /**
     * Blue arrow at the same HULAONE point the red arrow used in step 13; no transition is drawn,
     * and timing is left to runChahuaStep14.
     */
    public static void drawChahuaStep14() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        BaseRes.moveSprite(blueArrow, x + HULAONE[0], y + HULAONE[1]);
        BaseRes.playSprite(blueArrow, 0, 0);
        BaseRes.drawSprite(blueArrow, 0);
    }

    /**
     * Red arrow at HULAONW and blue arrow at HULAONE together, on sprites rebuilt by
     * runChahuaStep14.
     */
    public static void drawChahuaStep15() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);

        BaseRes.moveSprite(redArrow, x + HULAONW[0], y + HULAONW[1]);
        BaseRes.playSprite(redArrow, 3, 0);
        BaseRes.drawSprite(redArrow, 0);

        BaseRes.moveSprite(blueArrow, x + HULAONE[0], y + HULAONE[1]);
        BaseRes.playSprite(blueArrow, 0, 0);
        BaseRes.drawSprite(blueArrow, 0);

    }

    /**
     * Map with talks[5]; step 15 starts no transition, so drawTransition returns true until
     * runChahuaStep16 starts the vertical shutter at 4000 ms.
     */
    public static void drawChahuaStep16() {

        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[5], 0)) / 2;
        BaseRes.drawPng(talks[5], x, talkY + 30, 0);
        if (!drawTransition()) {
            chahuaIdx = 17;
            startTime = PageMain.getCurTime();
            initTransition(TRANSITION_TYPE_SQUARE, false);
        }
    }

    /**
     * Second portrait under the reveal from step 16; the end of the reveal is reported through
     * isStep17End.
     */
    public static void drawChahuaStep17() {
        BaseRes.drawPng(sanying, (screenW - BaseRes.getResWidth(sanying, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        
        if (!drawTransition()) {
            isStep17End = true;
        }
    }

    /**
     * Portrait with talks[6]; when the vertical shutter started by runChahuaStep18 ends, it goes
     * to step 19 with a square reveal.
     */
    public static void drawChahuaStep18() {
        BaseRes.drawPng(sanying, (screenW - BaseRes.getResWidth(sanying, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[6], 0)) / 2;
        BaseRes.drawPng(talks[6], x, talkY + 30, 0);
        if (!drawTransition()) {
            chahuaIdx = 19;
            initTransition(TRANSITION_TYPE_SQUARE, false);
            startTime = PageMain.getCurTime();
        }
    }

    /**
     * Plain map under the reveal; isStep19End is declared further down and is cleared by
     * runChahuaStep19.
     */
    public static void drawChahuaStep19() {
        
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        if (!drawTransition()) {
            isStep19End = true;
        }

    }

    /**
     * Talk box centered horizontally with talks[0] drawn 30 px below its top edge; the same layout
     * is repeated in every dialogue step.
     */
    public static void drawChahuaStep2() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[0], 0)) / 2;
        BaseRes.drawPng(talks[0], x, talkY + 30, 0);
    }

    /**
     * Final on-screen position of the dongzhuo image, computed once on first use and kept for the
     * rest of the program.
     */
    static int[] dongzhuoPos;

    public static void drawChahuaStep20() {
        // Right-aligns the image with the map and sets its bottom 20 px above the map's bottom: y
        // = spaceY + mapHeight - imageHeight - 20.
        if (dongzhuoPos == null) {
            dongzhuoPos = new int[]{(screenW - BaseRes.getResWidth(map, 0)) / 2
                    + BaseRes.getResWidth(map, 0) - BaseRes.getResWidth(dongzhuo, 0), spaceY
                    - BaseRes.getResHeight(dongzhuo, 0) + BaseRes.getResHeight(map, 0) - 20};
        }
        // offX grows by 10 per drawn frame up to 100, so the image starts 100 px right of its
        // final spot and slides into place over 10 frames, at a speed set by frame rate rather
        // than by time.
        if (offX < 100) {
            offX += 10;
        }
        int mapMaxX=(screenW - BaseRes.getResWidth(map, 0)) / 2 + BaseRes.getResWidth(map, 0);
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        BaseRes.drawPng(dongzhuo, dongzhuoPos[0] - offX + 100, dongzhuoPos[1], 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        // Blacks out everything right of the map so the part of the sliding image beyond the map
        // edge is hidden.
        BasePaint.setColor(0);
        BasePaint.fillRect(mapMaxX,0, screenW-mapMaxX, screenH);
    }

    /**
     * The image is now drawn at its final position; this relies on dongzhuoPos having been set by
     * step 20.
     */
    public static void drawChahuaStep21() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        BaseRes.drawPng(dongzhuo, dongzhuoPos[0], dongzhuoPos[1], 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[7], 0)) / 2;
        BaseRes.drawPng(talks[7], x, talkY + 30, 0);

    }

    /**
     * Same layout as step 21 with talks[8].
     */
    public static void drawChahuaStep22() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        BaseRes.drawPng(dongzhuo, dongzhuoPos[0], dongzhuoPos[1], 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[8], 0)) / 2;
        BaseRes.drawPng(talks[8], x, talkY + 30, 0);
    }

    /**
     * Map alone for 1000 ms before the fire sequence.
     */
    public static void drawChahuaStep23() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);

    }

    /**
     * Slide offset shared by step 20's draw and run; runChahuaStep20 resets it to 0 on leaving, so
     * a replay slides in again.
     */
    static int offX = 0;

    /**
     * Fire at LUOYANG plays through once; when fire reaches its final frame, serieID becomes 1 and
     * fire1 takes over at LUOYANG1.
     */
    public static void drawChahuaStep24() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        if(serieID==0) {
            BaseRes.moveSprite(fire, x + LUOYANG[0], y + LUOYANG[1]);
            BaseRes.playSprite(fire, 0, 1);
            BaseRes.drawSprite(fire, 0);
        }else if(serieID==1) {
            BaseRes.moveSprite(fire1, x + LUOYANG1[0], y + LUOYANG1[1]);
            BaseRes.playSprite(fire1, 1, -1);
            BaseRes.drawSprite(fire1, 0);
        }
        // Tests fire's frame even after the switch, so serieID stays 1 until runChahuaStep24
        // resets it.
        if(BaseRes.getSpriteFrame(fire)==(BaseRes.getSpriteFrameNum(fire)-1)) {
            serieID=1;   
        }
        // Logs fire's current frame and frame count on every draw of this step.
        BaseUtil.println(BaseRes.getSpriteFrame(fire)+","+BaseRes.getSpriteFrameNum(fire));
    }
    /**
     * From here on, the fire sprite itself is drawn at LUOYANG1 with the same arguments fire1
     * used, so fire1 is no longer shown.
     */
    public static void drawChahuaStep25() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);

        BaseRes.moveSprite(fire, x + LUOYANG1[0], y + LUOYANG1[1]);
        BaseRes.playSprite(fire, 1, -1);
        BaseRes.drawSprite(fire, 0);
    }

    /**
     * Map, talks[9] and the continuing fire; runChahuaStep26 also ticks the bottom dialog.
     */
    public static void drawChahuaStep26() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x2 = (screenW - BaseRes.getResWidth(talks[9], 0)) / 2;
        BaseRes.drawPng(talks[9], x2, talkY + 30, 0);
        
        BaseRes.moveSprite(fire, x + LUOYANG1[0], y + LUOYANG1[1]);
        BaseRes.playSprite(fire, 1, -1);
        BaseRes.drawSprite(fire, 0);
    }

    /**
     * Last panel with talks[10]; runChahuaStep27 starts a square cover transition after 4000 ms.
     */
    public static void drawChahuaStep27() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x2 = (screenW - BaseRes.getResWidth(talks[10], 0)) / 2;
        BaseRes.drawPng(talks[10], x2, talkY + 30, 0);
        
        BaseRes.moveSprite(fire, x + LUOYANG1[0], y + LUOYANG1[1]);
        BaseRes.playSprite(fire, 1, -1);
        BaseRes.drawSprite(fire, 0);
        // Sets the static isEnd flag (declared with isInit), which runChahuaStep27 polls to close
        // the sequence; no reveal follows this cover.
        if (!drawTransition()) {
            isEnd = true;
        }
    }
    
    /**
     * Red arrow at LUOYANGNW, advanced by runChahuaStep3 for 2000 ms.
     */
    public static void drawChahuaStep3() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);

        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        BaseRes.moveSprite(redArrow, x + LUOYANGNW[0], y + LUOYANGNW[1]);
        BaseRes.playSprite(redArrow, 0, 0);
        BaseRes.drawSprite(redArrow, 0);
    }

    /**
     * Map with talks[1] for 4000 ms.
     */
    public static void drawChahuaStep4() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[1], 0)) / 2;
        BaseRes.drawPng(talks[1], x, talkY + 30, 0);
    }

    /**
     * Map with talks[2] for 4000 ms.
     */
    public static void drawChahuaStep5() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[2], 0)) / 2;
        BaseRes.drawPng(talks[2], x, talkY + 30, 0);
    }

    /**
     * Blue arrow at SOUTHEAST for 2000 ms.
     */
    public static void drawChahuaStep6() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);

        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        BaseRes.moveSprite(blueArrow, x + SOUTHEAST[0], y + SOUTHEAST[1]);
        BaseRes.playSprite(blueArrow, 1, 0);
        BaseRes.drawSprite(blueArrow, 0);
    }
    /**
     * Red arrow at SISHUINW; runChahuaStep7 starts a horizontal shutter after 2000 ms.
     */
    public static void drawChahuaStep7() {
        int x = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        int y = spaceY;
        BaseRes.drawPng(map, x, y, 0);

        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);

        BaseRes.moveSprite(redArrow, x + SISHUINW[0], y + SISHUINW[1]);
        BaseRes.playSprite(redArrow, 3, 0);
        BaseRes.drawSprite(redArrow, 0);
        // Runs once when the shutter ends: moves to step 8, restarts the timer, rebuilds both
        // arrow sprites and starts a square reveal over the next panel.
        if (!drawTransition()) {
            chahuaIdx = 8;
            startTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrow, false);
            BaseRes.clearSprite(blueArrow, false);
            BaseRes.newSprite(redArrow, redArrowId, 0, 0);
            BaseRes.newSprite(blueArrow, blueArrowId, 0, 0);
            initTransition(TRANSITION_TYPE_SQUARE, false);
        }
    }

    /**
     * Full panel image held for 4000 ms. Both branches call drawTransition, so the reveal from
     * step 7 plays in the first branch.
     */
    public static void drawChahuaStep8() {
        BaseRes.drawPng(resBattle, (screenW - BaseRes.getResWidth(resBattle, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        // The end check is gated on time because the reveal from step 7 also returns false when it
        // finishes, within the first 4000 ms; without the gate that would skip straight to step 9.
        // After 4000 ms, runChahuaStep8 starts a shutter, and only its end advances.
        if (curTime - startTime > 4000) {
            if (!drawTransition()) {
                chahuaIdx =9;
                startTime = PageMain.getCurTime();
                initTransition(TRANSITION_TYPE_SQUARE, false);
            }
        } else
            drawTransition();

    }

    /**
     * Plays the reveal started by step 8 and ignores its result; runChahuaStep9 advances on time
     * alone.
     */
    public static void drawChahuaStep9() {
        BaseRes.drawPng(map, (screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY, 0);
        drawBorder((screenW - BaseRes.getResWidth(map, 0)) / 2, spaceY);
        drawTalkBak(screenW / 2 - talkBakW, talkY);
        int x = (screenW - BaseRes.getResWidth(talks[3], 0)) / 2;
        BaseRes.drawPng(talks[3], x, talkY + 30, 0);
        drawTransition();
    }

    /**
     * Width eaten away by drawChangeEffect, 50 px per call until it reaches screenW.
     */
    static int effectX = 0;

    /**
     * Draws black rectangles from the top-left whose width is screenW - effectX, so the covered
     * strip narrows by 50 px per call. Example: with screenW 800, the strip is gone after 16
     * calls.
     */
    static void drawChangeEffect() {
        BasePaint.setColor(0);
        for (int i = 0; i < screenH / 20; i++) {
            BasePaint.fillRect(0, 0, screenW - effectX, (screenH / 20) * i);
        }
        if (effectX < screenW) {
            effectX += 50;
        } 
    }

    /**
     * Draws the loading widget with a fixed progress string while the character check runs.
     */
    static void drawCheckIsHaveCharacter() {
        FlashNormalAPI.drawLoading("登录中...", ",0,100,");
    }
    /**
     * A non-null load state is split on commas, and its second field becomes the progress value.
     * Null keeps the {"0","100"} default, which is the same case runLoadChahua treats as done.
     */
    static void drawLoadChahua() {
        String re = BaseExt.getResLoadState("sc/chahua.sc");
        String[] array = {"0", "100"};
        if (re != null)
            array = ExtAPI.split(re, ",");
        // Builds the progress argument as ",0,N,". For example, a state "37,80" gives ",0,80,".
        FlashNormalAPI.drawLoading("首次插画数据载入中...", ",0," + BaseUtil.intValue(array[1]) + ",");
    }
    static void drawLoadLoadingResource() {
        String re = BaseExt.getResLoadState("sc/loading.sc");
        String[] array = {"0", "100"};
        if (re != null)
            array = ExtAPI.split(re, ",");
        FlashNormalAPI.drawLoading("加载显示数据载入中...", ",0," + BaseUtil.intValue(array[1]) + ",");
        
    }

    static void drawLoadLoginResource() {
        String re = BaseExt.getResLoadState("sc/login.sc");
        String[] array = {"0", "100"};
        if (re != null)
            array = ExtAPI.split(re, ",");
        FlashNormalAPI.drawLoading("登录资源载入中...", ",0," + BaseUtil.intValue(array[1]) + ",");
    }

    /**
     * AMOUNT is the count of transition kinds (3); the other three values select the branch used
     * in initTransition and drawTransition.
     */
    public static final byte TRANSITION_TYPE_AMOUNT = 3, TRANSITION_TYPE_SQUARE = 0, TRANSITION_TYPE_SHUTTER_H = 1,
            TRANSITION_TYPE_SHUTTER_V = 2;

    /**
     * Kind chosen by the last accepted initTransition call.
     */
    public static byte transitionType = TRANSITION_TYPE_SQUARE;
    // cell width, cell height, column count, row count
    public static short[] transParams=null;
    /**
     * Start time of the current transition; elapsed time divided by transIntelvalTime gives the
     * animation index.
     */
    public static long transStartTime = 0;
    /**
     * Milliseconds per animation index: 1 for square and 50 for both shutters.
     */
    public static long transIntelvalTime = 5;
    public static boolean transTurnOn = false;
    /**
     * Border pieces in the order top, bottom, left, right, as drawBorder uses them.
     */
    public static int[] borderIds={8574,8575,8889,8576};
    /**
     * Delay between square cells in animation units (20). The vertical shutter stores the screen
     * height here, though its drawing does not read it.
     */
    public static int transDiff = 0;

    /**
     * isInit is true while a transition is running. isEnd is the step-27 completion flag polled by
     * runChahuaStep27.
     */
    private static boolean isInit = false, isEnd = false;

    /**
     * The second argument picks the direction: true covers the screen with black, false starts
     * fully black and reveals. Calls made while a transition is already running are ignored, so
     * run steps may call this every frame and the first call's start time is kept.
     */
    public static void initTransition(byte transType, boolean on) {
        if (isInit)
            return;
        isInit = true;
        transitionType = transType;
        transTurnOn = on;
        if (transitionType == TRANSITION_TYPE_SQUARE) {
            if (transParams != null) {
                transParams = null;
            }
            transIntelvalTime = 1;
            transDiff = 20;
            // Grid of 40x40 cells using ceiling division. Example: 800x480 gives 20 columns and 12
            // rows; a 810-wide screen gives 21 columns.
            short cols= (short) (BaseUtil.getScreenW() / 40 + (BaseUtil.getScreenW() % 40 == 0 ? 0 : 1));
            short rows=(short) (BaseUtil.getScreenH() / 40 + (BaseUtil.getScreenH() % 40 == 0 ? 0 : 1));
            transParams = new short[]{40, 40, cols,rows };
        } else if (transitionType == TRANSITION_TYPE_SHUTTER_H) {
            if (transParams != null) {
                transParams = null;
            }
            transIntelvalTime = 50;
            short screenWidth = (short) BaseUtil.getScreenW();
            transDiff = 20;
            // One full-width stripe every 20 px; a 20 px-high stripe at 50 ms per index finishes
            // in 1000 ms.
            short rows = (short) (BaseUtil.getScreenH() / 20 + (BaseUtil.getScreenH() % 20 == 0 ? 0 : 1));
            transParams = new short[]{screenWidth, 20, 0, rows};
        } else if (transitionType == TRANSITION_TYPE_SHUTTER_V) {
            if (transParams != null) {
                transParams = null;
            }
            transIntelvalTime = 50;
            // 15 px-wide columns of full screen height, rounded up; they finish at 15 indexes x 50
            // ms = 750 ms.
            short screenHeight = (short)(transDiff = (short) BaseUtil.getScreenH());
            short cols = (short) (BaseUtil.getScreenW() / 15 + (BaseUtil.getScreenW() % 15 == 0 ? 0 : 1));
            transParams = new short[]{15, screenHeight, cols, 0};
        } 
        // Uses BaseUtil's clock, while the steps time themselves with PageMain's clock.
        transStartTime = BaseUtil.getCurTime();
    }

    /**
     * Returns true while a transition is running and also when none is set, so callers react only
     * to the single false returned on the frame it completes. That frame also clears isInit, which
     * lets the caller start the next transition at once.
     */
    public static boolean drawTransition() {
        if (!isInit)
            return true;
        boolean isRs = true;
        int animateIndx = (int) ((BaseUtil.getCurTime() - transStartTime) / transIntelvalTime);
        // Resets the clip to the full screen so earlier clipping cannot hide the black fill.
        BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        BasePaint.setColor(0x000000);
        if (transitionType == TRANSITION_TYPE_SQUARE) {
            if (transTurnOn) {
                for (int i = 0; i < transParams[3]; i++) {
                    for (int j = 0; j < transParams[2]; j++) {
                        // Cell (i,j) starts growing (i+j)*transDiff indexes after the start, so
                        // the fill sweeps diagonally from the top-left. Its size is
                        // min(animateData, 40) and it stays centered in its cell.
                        int animateData = animateIndx - (i + j) * transDiff;
                        if (animateData > 0) {
                            int width = (animateData > transParams[0] ? ((int) transParams[0]) : animateData);
                            int height = (animateData > transParams[1] ? ((int) transParams[1]) : animateData);
                            BasePaint.fillRect(j * transParams[0] + (transParams[0] - width) / 2,
                                    i * transParams[1] + (transParams[1] - height) / 2, width, height);
                        }
                    }
                }
            } else {
                for (int i = 0; i < transParams[3]; i++) {
                    for (int j = 0; j < transParams[2]; j++) {
                        // The delay is reversed, so the bottom-right cell (i = rows-1, j = cols-1)
                        // has delay 0 and starts shrinking first, and the top-left cell shrinks
                        // last.
                        int animateData = animateIndx
                                - (transParams[3] - i + transParams[2] - j - 2)
                                * transDiff;
                        // Cells whose turn has not come yet stay fully black.
                        if (animateData <= 0) {
                            BasePaint.fillRect(j * transParams[0], i * transParams[1], transParams[0], transParams[1]);
                        } else {
                            // A shrinking cell keeps size 40 - min(animateData, 40), centered, and
                            // reaches 0 after 40 more indexes.
                            int width = ((transParams[0])
                                    - (animateData > transParams[0] ? ((int) transParams[0])
                                    : animateData));
                            int height = ((transParams[1])
                                    - (animateData > transParams[1] ? ((int) transParams[1])
                                    : animateData));
                            BasePaint.fillRect(j * transParams[0]
                                            + (transParams[0] - width) / 2, i * transParams[1]
                                            + (transParams[1] - height) / 2, width, height);
                        }
                    }
                }
            }
            // Finishes once the last-delayed cell has had a full cell size of indexes. Example:
            // 20x12 grid gives (12+20-2)*20 = 600, plus 40, so it ends at index 640, which is 640
            // ms at 1 ms per index.
            if ((animateIndx - (transParams[3] + transParams[2] - 2)
                    * transDiff) >= transParams[0]
                    && (animateIndx - (transParams[3] + transParams[2] - 2)
                    * transDiff) >= transParams[1]) {
                isRs = false;
                isInit = false;
            }
        } else if (transitionType == TRANSITION_TYPE_SHUTTER_H) {
            int height;
            if (transTurnOn) {
                // Each stripe's height is min(index, 20), growing when covering and shrinking from
                // 20 when revealing; it is capped at 20 so stripes tile the screen without
                // overlapping.
                height = ((animateIndx) > (transParams[1]) ? ((int) transParams[1]) : (animateIndx));
            } else {
                height = (transParams[1])
                        - ((animateIndx) > (transParams[1]) ? ((int) transParams[1]) : (animateIndx));
            }
            // Skips the loop when nothing is visible, such as index 0 while covering or index 20
            // or more while revealing.
            if (height != 0) {
                for (int i = 0; i < transParams[3]; i++) {
                    BasePaint.fillRect(0, i * transParams[1], transParams[0], height);
                }
            }
            if ((animateIndx) >= (transParams[1])) {
                isRs = false;
                isInit = false;
            }
        } else if (transitionType == TRANSITION_TYPE_SHUTTER_V) {
            // Same scheme as the horizontal shutter but on width, with columns spaced 15 px apart.
            int width;
            if (transTurnOn) {
                width = ((animateIndx) > (transParams[0]) ? ((int) transParams[0]) : (animateIndx));
            } else {
                width = (transParams[0])
                        - ((animateIndx) > (transParams[0]) ? ((int) transParams[0]) : (animateIndx));
            }
            if (width != 0) {
                for (int i = 0; i < transParams[2]; i++) {
                    BasePaint.fillRect(i * transParams[0], 0, width, transParams[1]);
                }
            }
            if ((animateIndx) >= (transParams[0])) {
                isRs = false;
                isInit = false;
            }
        } 
        return isRs;
    }

    /**
     * Raised by drawChahuaStep19 and consumed by runChahuaStep19.
     */
    private static boolean isStep19End = false;
    /**
     * Advances the outer state once per frame and returns -1 while busy. It returns 0 after the
     * check, sequence and login resources finish, or 1 after the check and loading resources
     * finish.
     */
    public static int run() {
        int re = -1;
        if (status == 0) {
            int runCheckIsHaveCharacter =runCheckIsHaveCharacter(); 
            // A check result of 1 skips the sequence and goes straight to loading resources; 2
            // plays the sequence first. Any other result leaves status unchanged.
            if (runCheckIsHaveCharacter == 1) {
                status = 4;
            } else if (runCheckIsHaveCharacter == 2) {
                status = 1;
            }
        } else if (status == 1) {
            // initChahua runs only after the chahua resource has finished loading, because it
            // reads image sizes.
            re = runLoadChahua();
            if (re == 0) {
                status = 2;
                initChahua();
            }
        } else if (status == 2) {
            // runChahua returns 0 only from step 27, after its cover transition ends.
            re = runChahua();
            if (re == 0) {
                status = 3;
            }
        } else if (status == 3) {
            re = runLoadLoginResource();
            if (re == 0) {
                return 0;
            }
        }else if (status == 4) {
            re = runLoadLoadingResource();
            if (re == 0) {
                return 1;
            }
        }
        // Also reached on the frames where status changes, so callers see -1 until a later frame
        // returns 0 or 1.
        return -1;
    }

    /**
     * Must be called before run() so the character check starts from state 0.
     */
    public static void init() {
        status = STATUS_CHECKISHACECHARACTER;
        initCheckIsHaveCharacter();
    }

    /**
     * Lays out the sequence from the loaded image sizes: the map is centered horizontally at the
     * top of the screen.
     */
    public static void initChahua() {
        startX = (screenW - BaseRes.getResWidth(map, 0)) / 2;
        startY = 0;
        talkBakW = BaseRes.getResWidth(talkBak, 0);
        talkBakH = BaseRes.getResHeight(talkBak, 0);
        spaceY = 0;
        // Puts the two-row talk box so its bottom sits 30 px above the map's bottom: talkY +
        // 2*talkBakH = mapHeight - 30.
        talkY = spaceY + BaseRes.getResHeight(map, 0) - talkBakH * 2 - 30;
        // Keeps an existing start time; the step timer only starts fresh if startTime was never
        // set.
        if (startTime == 0) {
            startTime = PageMain.getCurTime();
        }
        // Creates the four sprites and starts at step 1 only when chahuaIdx is 0, so a later call
        // keeps the current step and does not create sprites again.
        if (chahuaIdx == 0) {
            chahuaIdx = 1;
            BaseRes.newSprite(redArrow, redArrowId, 0, 0);
            BaseRes.newSprite(blueArrow, blueArrowId, 0, 0);
            BaseRes.newSprite(fire, fireId, 0, 0);
            BaseRes.newSprite(fire1, fireId, 0, 0);

        }
    }

    /**
     * Dispatches to the run step for the current chahuaIdx. Every step returns -1 except step 27,
     * which returns 0 when the sequence closes.
     */
    public static int runChahua() {
        String re = BaseExt.getResLoadState("sc/login.sc");
        {
            if (re == null)
                re = BaseExt.getResLoadState("sc/fiefScene.sc");
        }
        // This local int shadows the static boolean isEnd; runChahuaStep27 reads the static one.
        int isEnd = -1;
        if (chahuaIdx == 1) {
            isEnd = runChahuaStep1();
        } else if (chahuaIdx == 2) {
            isEnd = runChahuaStep2();
        } else if (chahuaIdx == 3) {
            isEnd = runChahuaStep3();
        } else if (chahuaIdx == 4) {
            isEnd = runChahuaStep4();
        } else if (chahuaIdx == 5) {
            isEnd = runChahuaStep5();
        } else if (chahuaIdx == 6) {
            isEnd = runChahuaStep6();
        } else if (chahuaIdx == 7) {
            isEnd = runChahuaStep7();
        } else if (chahuaIdx == 8) {
            isEnd = runChahuaStep8();
        } else if (chahuaIdx == 9) { 
            isEnd = runChahuaStep9();
        } else if (chahuaIdx == 10) { 
            isEnd = runChahuaStep10();
        }else if (chahuaIdx == 11) { 
            isEnd = runChahuaStep11();
        } else if (chahuaIdx == 12) {
            isEnd = runChahuaStep12();
        } else if (chahuaIdx == 13) {
            isEnd = runChahuaStep13();
        } else if (chahuaIdx == 14) {
            isEnd = runChahuaStep14();
        }else if (chahuaIdx == 15) {
             isEnd = runChahuaStep15();
        } else if (chahuaIdx == 16) {
             isEnd = runChahuaStep16();
        } else if (chahuaIdx == 17) {
             isEnd = runChahuaStep17();
        } else if (chahuaIdx == 18) {
             isEnd = runChahuaStep18();
        }else if (chahuaIdx == 19) {
             isEnd = runChahuaStep19();
        } else if (chahuaIdx == 20) {
             isEnd = runChahuaStep20();
        } else if (chahuaIdx == 21) {
             isEnd = runChahuaStep21();
        } else if (chahuaIdx == 22) {
             isEnd = runChahuaStep22();
         }
        else if (chahuaIdx == 23) {
             isEnd = runChahuaStep23();
         } else if (chahuaIdx == 24) {
             isEnd = runChahuaStep24();
         } else if (chahuaIdx == 25) {
             isEnd = runChahuaStep25();
         }else if (chahuaIdx == 26) {
             isEnd = runChahuaStep26();
         } else if (chahuaIdx == 27) {
             isEnd =  runChahuaStep27();
         }
        // Indexes outside 1 to 27, such as -1 after the end, return -1.
        return isEnd;
    }

    /**
     * Holds the map alone for 1000 ms and advances with no transition.
     */
    public static int runChahuaStep1() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000) {
            chahuaIdx = 2;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

   

    /**
     * Animates both arrows; after 2000 ms it requests a vertical shutter on every frame, and only
     * the first request takes effect.
     */
    public static int runChahuaStep10() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrow);
        BaseRes.runSprite(blueArrow);
        if (curTime - startTime > 2000) {
            initTransition(TRANSITION_TYPE_SHUTTER_V, true);
        }
        return -1;
    }

    /**
     * Needs both 1000 ms and the reveal-finished flag before freeing the portrait image and moving
     * to the dialogue panel.
     */
    public static int runChahuaStep11() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000 && isStep11End) {
            BaseRes.clearImg(huaxiong);
            isStep11End = false;
            chahuaIdx = 12;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Leaves the portrait dialogue after 5000 ms by starting a horizontal shutter;
     * drawChahuaStep12 makes the actual switch.
     */
    public static int runChahuaStep12() {
        curTime = PageMain.getCurTime();
        if (curTime - startTime > 5000) {
            initTransition(TRANSITION_TYPE_SHUTTER_H, true);
        }
        return -1;
    }

    /**
     * Animates the red arrow and advances after 1000 ms, but only once the reveal has ended.
     */
    public static int runChahuaStep13() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrow);
        if ((curTime - startTime) > 1000 && isStep13End) {
            isStep13End = false;
            chahuaIdx = 14;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * After 1000 ms, rebuilds both arrow sprites so step 15 starts their animations from the
     * beginning.
     */
    public static int runChahuaStep14() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(blueArrow);
        if ((curTime - startTime) > 1000) {
            chahuaIdx = 15;
            startTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrow, false);
            BaseRes.clearSprite(blueArrow, false);
            BaseRes.newSprite(redArrow, redArrowId, 0, 0);
            BaseRes.newSprite(blueArrow, blueArrowId, 0, 0);
        }
        return -1;
    }

    /**
     * Animates both arrows for 2000 ms, then advances with no transition.
     */
    public static int runChahuaStep15() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrow);
        BaseRes.runSprite(blueArrow);
        if (curTime - startTime > 2000) {
            chahuaIdx = 16;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }
    /**
     * Starts the vertical shutter after 4000 ms of dialogue.
     */
    public static int runChahuaStep16() {
        curTime = PageMain.getCurTime();
        if (curTime - startTime > 4000) {
            initTransition(TRANSITION_TYPE_SHUTTER_V, true);
        }
        return -1;
    }

    /**
     * Same rule as step 11, freeing this step's portrait image before the dialogue panel.
     */
    public static int runChahuaStep17() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000 && isStep17End) {
            BaseRes.clearImg(sanying);
            isStep17End = false;
            chahuaIdx = 18;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Ticks the bottom dialog each frame and starts a vertical shutter after 5000 ms.
     */
    public static int runChahuaStep18() {
        curTime = PageMain.getCurTime();
        NewHandGuide.runBottomDialog();
        if (curTime - startTime > 5000) {
            initTransition(TRANSITION_TYPE_SHUTTER_V, true);
        }
        return -1;
    }

    /**
     * Waits for both 1000 ms and the reveal flag, then starts the slide-in step.
     */
    public static int runChahuaStep19() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000 && isStep19End) {
            isStep19End = false;
            chahuaIdx = 20;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Shows the first dialogue for 4000 ms.
     */
    public static int runChahuaStep2() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 4000) {
            chahuaIdx = 3;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Leaves the slide after 1000 ms and resets offX to 0, so a later entry into step 20 slides
     * again.
     */
    public static int runChahuaStep20() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000) {
            chahuaIdx = 21;
            offX = 0;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Ticks the bottom dialog and advances after 3000 ms.
     */
    public static int runChahuaStep21() {
        curTime = PageMain.getCurTime();
        NewHandGuide.runBottomDialog();
        if ((curTime - startTime) > 3000) {
            chahuaIdx = 22;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }
    /**
     * Shows talks[8] for 4000 ms.
     */
    public static int runChahuaStep22() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 4000) {
            chahuaIdx = 23;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Pauses on the bare map for 1000 ms.
     */
    public static int runChahuaStep23() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 1000) {
            chahuaIdx = 24;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }
    /**
     * Advances both fire sprites every frame, even though only one is drawn at a time.
     */
    public static int runChahuaStep24() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(fire);
        BaseRes.runSprite(fire1);
        if ((curTime - startTime) > 3000) {
            chahuaIdx = 25;
            startTime = PageMain.getCurTime();
            // Resets serieID so a replay of step 24 starts again with the first fire sprite.
            serieID=0;
        }
        return -1;
    }

    /**
     * Only fire is animated from here on, since it is the only fire sprite still drawn.
     */
    public static int runChahuaStep25() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(fire);
        if ((curTime - startTime) > 1000) {
            chahuaIdx = 26;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Keeps the fire running and the bottom dialog ticking for 4000 ms.
     */
    public static int runChahuaStep26() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(fire);
        NewHandGuide.runBottomDialog();
        if ((curTime - startTime) > 4000) {
            chahuaIdx = 27;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Returns 0 exactly once, on the frame after drawChahuaStep27 reports the end of the cover
     * transition; every earlier frame returns -1.
     */
    public static int  runChahuaStep27() {
        int result=0;
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(fire);
        if(curTime - startTime > 4000) {
            // Covers the screen with the square transition; repeated calls are ignored while it
            // runs.
            initTransition(TRANSITION_TYPE_SQUARE, true);
        }
        // Clears the flag and sets chahuaIdx to -1 so no step matches any more. It then releases
        // every sprite and all images before run() moves on to loading login resources.
        if(isEnd) {
            isEnd = false;
            chahuaIdx =-1;
            startTime = PageMain.getCurTime();
            BaseRes.clearSprite(redArrow, true);
            BaseRes.clearSprite(blueArrow, true);
            BaseRes.clearSprite(fire, true);
            BaseRes.clearSprite(fire1, true);
            BaseRes.clearAllImg();
        }else {
            result=-1;
        }
        return result;
    }

    /**
     * Animates the red arrow for 2000 ms.
     */
    public static int runChahuaStep3() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrow);
        if ((curTime - startTime) > 2000) {
            chahuaIdx = 4;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Shows talks[1] for 4000 ms.
     */
    public static int runChahuaStep4() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 4000) {
            chahuaIdx = 5;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Shows talks[2] for 4000 ms.
     */
    public static int runChahuaStep5() {
        curTime = PageMain.getCurTime();
        if ((curTime - startTime) > 4000) {
            chahuaIdx = 6;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Animates the blue arrow for 2000 ms.
     */
    public static int runChahuaStep6() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(blueArrow);
        if ((curTime - startTime) > 2000) {
            chahuaIdx = 7;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }

    /**
     * Animates the red arrow, then after 2000 ms starts the horizontal shutter that
     * drawChahuaStep7 waits on.
     */
    public static int runChahuaStep7() {
        curTime = PageMain.getCurTime();
        BaseRes.runSprite(redArrow);
        if ((curTime - startTime) > 2000) {
            initTransition(TRANSITION_TYPE_SHUTTER_H, true);
        }
        return -1;
    }

    /**
     * Starts the shutter only after 4000 ms, matching the time gate in drawChahuaStep8.
     */
    public static int runChahuaStep8() {
        curTime = PageMain.getCurTime();
        if (curTime - startTime > 4000) {
            initTransition(TRANSITION_TYPE_SHUTTER_H, true);
        }
        return -1;
    }

    /**
     * Advances after 4000 ms with no transition, so step 10 draws with no overlay until its own
     * shutter starts.
     */
    public static int runChahuaStep9() {
        curTime = PageMain.getCurTime();
        if (curTime - startTime > 4000) {
            chahuaIdx = 10;
            startTime = PageMain.getCurTime();
        }
        return -1;
    }


    /**
     * Ticks PassportConn and HttpConn every frame before polling LoginNew, passing through results
     * 1 and 2 and mapping anything else to -1.
     */
    static int runCheckIsHaveCharacter() {
        PassportConn.run();
        HttpConn.run();
        int re = LoginNew.runCheckIsHaveCharacter();
        if (re == 1) {
            return 1;
        } else if (re == 2) {
            return 2;
        }
        return -1;
    }

    /**
     * Starts the LoginNew check that runCheckIsHaveCharacter then polls.
     */
    static void initCheckIsHaveCharacter() {
        LoginNew.initCheckIsHaveCharacter();
    }

    /**
     * A null load state counts as loaded and returns 0; any state string means loading is still in
     * progress.
     */
    static int runLoadChahua() {
        String re = BaseExt.getResLoadState("sc/chahua.sc");
        if (re == null) {
            return 0;
        } 
        return -1;
    }
    
/**
 * Same rule as runLoadChahua, for the loading resource set.
 */
static int runLoadLoadingResource() {
String re = BaseExt.getResLoadState("sc/loading.sc");
if (re == null) {
return 0;
} 
   return -1;
}
    /**
     * Same rule as runLoadChahua, for the login resource set.
     */
    static int runLoadLoginResource() {
        String re = BaseExt.getResLoadState("sc/login.sc");
        if (re == null) {
            return 0;
        } 
        return -1;
    }
    public static boolean startMove = false;
    public static int sentenceOffX = 0;
    /**
     * Arms a slide only when the previous one has finished (offset at or below 0), so repeated
     * calls while sliding do not restart it.
     */
    public static void initSentence(int offX) {
        if (sentenceOffX <= 0) {
            sentenceOffX = offX;
            startMove = true;
        }
    }
    /**
     * Black, the same colour the transitions fill with.
     */
    public static final int TRANSITION_COLOR = 0x000000;
    /**
     * Draws resId at the current offset; while moving, it shifts left by speed first. Example:
     * offset 300 and speed 50 reach 0 on the sixth call, which returns false and stops the slide.
     * An offset of 310 would stop at -40 instead.
     */
    public static boolean drawSentence(int resId, int Y, int speed) {
        boolean result = true;
        if (!startMove) {
            BaseRes.drawPng(resId, sentenceOffX, Y, 0);
        } else {
            sentenceOffX -= speed;
            BaseRes.drawPng(resId, sentenceOffX, Y, 0);

            if (sentenceOffX <= 0) {
                result = false;
                startMove = false;
            }
        }

        return result;
    }
    /**
     * Builds the talk box from one corner image drawn four times with final arguments 0, 1, 3 and
     * 2, forming a box twice the image's width and height. This is why callers pass screenW/2 -
     * talkBakW to center it.
     */
    static void drawTalkBak(int x, int y) {
        BaseRes.drawPng(talkBak, x, y, 0);
        BaseRes.drawPng(talkBak, x, talkBakH + y, 1);
        BaseRes.drawPng(talkBak, talkBakW + x, talkBakH + y, 3);
        BaseRes.drawPng(talkBak, talkBakW + x, y, 2);
    }
}
