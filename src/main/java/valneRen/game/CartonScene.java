/*
 * Plays scripted cut-scenes from a binary command stream, with all state held in static fields
 * that every method shares. startGame or loadScene opens the stream, updateScene splits it into
 * segments through loadCommands, and runCommand decodes one segment into a command table. Each
 * command has a type, a start tick and a slot in a per-type array filled by the add methods. Each
 * 30 ms tick advances currentTime unless sceneFlags is set, and executeCommands runs every due
 * active command, retiring it when its run method returns true. A type 8 command loads the next
 * segment; after the last one, runCommand resets and switches page by nextSceneMode, while draw
 * paints everything in a fixed order.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;

public class CartonScene {
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUN = 1;
    public static final int STATE_WAIT = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_END = 4;

    public static final int TARGET_NONE = 0;
    public static final int TARGET_FIRST = 1;
    public static final int TARGET_SECOND = 2;
    public static final int TARGET_THIRD = 3;
    public static final int TARGET_NOT_SET = -1;

    // command types of the carton script
    public static final byte CMD_MAP = 1;
    /**
     * Types 2, 3, 4 and 7 carry no fields in readCommands, and executeCommands treats them as
     * never finished, so such a command stays active for the rest of its segment.
     */
    public static final byte CMD_NPC_ADD = 2;
    public static final byte CMD_NPC_MOVE = 3;
    public static final byte CMD_NPC_ATTACK = 4;
    public static final byte CMD_CAMERA = 5;
    public static final byte CMD_DIALOG = 6;
    public static final byte CMD_NPC_REMOVE = 7;
    /**
     * Carries one byte, stored in clearMapOnEnd. When its time comes, executeCommands calls
     * advanceScript, which drops every table and decodes the next segment, and then stops
     * scanning.
     */
    public static final byte CMD_NEXT_SEGMENT = 8;
    public static final byte CMD_SPRITE_SET = 9;
    public static final byte CMD_SPRITE_MOVE = 10;
    public static final byte CMD_SPRITE_REMOVE = 11;
    public static final byte CMD_IMAGE = 12;
    public static final byte CMD_TWEEN = 13;
    /**
     * A menu command opens its menu and retires at once; updateScene reads the choice later.
     */
    public static final byte CMD_MENU = 14;
    /**
     * Type 15 plays the sound stored in its slot; type 16 has no fields and calls
     * BaseRes.stopSound when due.
     */
    public static final byte CMD_SOUND = 15;
    public static final byte CMD_STOP_SOUND = 16;
    /**
     * A key wait shows a sprite and sets PAUSE_FLAG until updateHint sees the matching key or a
     * tap near the sprite.
     */
    public static final byte CMD_KEY_WAIT = 17;
    /**
     * A battle command names a fight script and a length in ticks; runBattle starts it and
     * updateBattle drives it.
     */
    public static final byte CMD_BATTLE = 18;

    public static final byte ALIGN_LEFT = 0;
    public static final byte ALIGN_CENTER = 1;
    public static final byte ALIGN_RIGHT = 2;
    public static final byte ALIGN_FILL = 3;

    public static final String BATTLE_MAP_NAME_PREFIX = "cartondis";
    /**
     * Used as a resource id, not a length: tileWidth and tileHeight read its size, and drawSprites
     * draws it centred on every labelled sprite.
     */
    public static final int MAP_TILE_SIZE = 664;

    /**
     * Script clock in ticks of at least 30 ms. It is -1 before the first tick of a segment, so the
     * first increment makes it 0 and a command with time 0 runs on that tick. Being a short, it
     * holds at most 32767 ticks.
     */
    public static short currentTime = -1;
    /**
     * Time of the last tick, from PageMain.getCurTime. Reset to -1 at every start, so the first
     * interval check in updateScene is made against -1.
     */
    public static long lastTickTime = -1L;
    /**
     * Milliseconds since lastTickTime. It is refreshed on every updateScene call that gets past
     * the menu and skip checks, whether or not a tick then happens.
     */
    public static long frameDelta = -1L;
    /**
     * Drives startup. While painting a loading screen, draw turns -1 into 0 and 1 into 2;
     * updateScene turns 0 into 1 and loads the script. -100 marks a failed start that both draw
     * and updateScene ignore. From 1 on, updateScene runs ticks; at any other value, draw paints
     * the scene.
     */
    public static byte sceneState = -1;
    public static String currentScriptPath;
    /**
     * Box of the continue button on a dialog that waits for the player, as x, y, width and height
     * in pixels. While it is non-null, runHintSprite steps the pause sprite, drawDialog paints the
     * button and handleInput accepts a tap inside it.
     */
    public static short[] hintRect;
    public static String PAUSE_SPRITE_NAME = "pausespr";
    /**
     * Nonzero freezes currentTime and sprite animation. runDialog and startStopSprite set the
     * PAUSE_FLAG bit, and updateBattle sets it at the battle's end time. handleInput, updateHint
     * and updateBattle clear it.
     */
    public static byte sceneFlags;
    public static byte PAUSE_FLAG = 2;
    /**
     * Only element 1 is used: the y of the first dialog line. It sits 10 px below the box top, or
     * scrolls up from the box bottom in dialog mode 1.
     */
    public static short[] textPos;
    /**
     * Static finals, so the resource size is read once, when the class is first loaded.
     */
    public static final int tileWidth = BaseRes.getResWidth(664, 0);
    public static final int tileHeight = BaseRes.getResHeight(664, 0);
    /**
     * Set by handleInput when the player dismisses a paused dialog. runDialog reads it to finish
     * its current dialog on the next call, then clears it.
     */
    public static boolean skipRequested = false;
    /**
     * A menu option byte indexes both this list and CARTON_CHOICE_COLORS. updateScene compares the
     * chosen key with these entries to pick the action, so their order must stay in step with the
     * option bytes in scripts.
     */
    public static String[] CARTON_CHOICE_TEXTS = {"CARTON_SURE", "CARTON_RETURN", "CARTON_GOON", "CARTON_RETURN1", "CARTON_QUIT"};
    public static short[] CARTON_CHOICE_COLORS = {2570, 2547, 2570, 2547, 2570};
    /**
     * Tick to rewind to when the CARTON_RETURN option is chosen; runMenu takes it from the value
     * paired with option byte 1.
     */
    public static short choiceTarget;
    /**
     * Resource id of the map shown, or -1 for none. draw and the tick only touch the map when this
     * is above 0; runBattle sets it to 0 for the battle map.
     */
    public static short mapSceneIndex = -1;
    /**
     * Name under which the current map is registered with BaseRes: "carton" for script maps and
     * "battleMap" while a battle runs. Every map-to-screen position conversion reads this map's
     * offsets.
     */
    public static String currentMapName = "carton";
    public static short[] originPos = {0, 0};
    /**
     * Sprite resource per NPC type. getNpcSpriteRes indexes it directly by the type byte, so only
     * types 0 to 3 are valid.
     */
    public static short[] npcSpriteIds = {655, 653, 654, 972};

    /**
     * Keeps runBattle from reading the soldier script more than once.
     */
    public static boolean soldierDataLoaded;
    /**
     * Chooses where runCommand and handleSkipInput go once the carton ends: 0, 1, 2 and 3 pick
     * pages, and any other value calls endGame.
     */
    public static byte nextSceneMode;
    /**
     * Read from a type 8 command. A value of 1 makes advanceScript clear the current map, except
     * when PageMain status is 14.
     */
    public static byte clearMapOnEnd;

    // npcs
    public static short[] mapSpriteIds;
    /**
     * NPC table: parallel arrays indexed by slot, with mapSpriteIds -1 marking a free slot.
     * Positions are map pixels; the on-screen sprite sits at the position minus the map offset.
     * mapSpriteFlags bit 4 marks an attack under way, bit 8 a live hit effect sprite and bit 16 a
     * started removal animation. mapSpriteLayers is passed as the draw layer.
     */
    public static short[][] mapSpritePos;
    public static String[] mapSpriteNames;
    public static byte[] mapSpriteFlags;
    public static byte[] mapSpriteLayers;
    public static byte[] mapSpriteTypes;

    // sprites
    public static short[] spriteIds;
    /**
     * Script sprite table, with spriteIds -1 marking free slots. spriteRects holds map x, map y
     * and the label's height above the sprite. spriteOffsets holds the label colour (-1 by
     * default), spriteRenderFlags counts ticks towards the next frame step, and spriteTimers
     * counts the ticks left to animate.
     */
    public static short[][] spriteRects;
    public static String[] spriteTexts;
    public static String[] spriteNamesTable;
    public static byte[] spriteLayers;
    public static byte[] spriteExitFlags;
    public static byte[][] spriteFrameRows;
    public static byte[] spriteRenderFlags;
    public static byte[] spriteTimers;
    public static int[] spriteOffsets;

    // images
    public static short[] effectIds;
    /**
     * Images on screen: effectCodes holds the resource id, effectPos the position mode then x and
     * y, and effectFlags the transform passed to drawPng. effectIds -1 marks a free slot.
     */
    public static short[] effectCodes;
    public static byte[] effectFlags;
    public static short[][] effectPos;

    // colour tweens
    public static int[] tweenIds;
    /**
     * Live colour tweens: tweenIds holds the fill colour, with -100 marking a free slot.
     * Rectangles are in percent of the screen, and times are currentTime ticks. tweenLayers 0
     * draws below images and 1 above the dialog.
     */
    public static short[][] tweenRects;
    public static short[][] tweenFromRects;
    public static short[][] tweenToRects;
    public static short[] tweenStartTimes;
    public static short[] tweenEndTimes;
    public static byte[] tweenLayers;
    public static byte[] tweenAlphas;
    public static byte[] tweenTargetAlphas;
    public static byte[] tweenStartAlphas;

    // dialog state
    public static int dialogTextColor;
    public static byte dialogLayer;
    public static byte dialogMode;
    public static short[] dialogRect;
    public static String[] dialogLines;
    public static short dialogIconId;
    public static String dialogIconName;
    public static byte dialogIconSide;
    public static String hintSpriteId;
    public static byte waitKeyIndex;

    // command table
    public static byte[] commandTypes;
    /**
     * One entry per command of the current segment. commandArgs is a slot in the per-type arrays,
     * and commandActive turns false once the command's run method returns true.
     */
    public static int[] commandTimes;
    public static short[] commandArgs;
    public static boolean[] commandActive;

    // map entries
    public static short[] mapEntryIds;
    /**
     * Map changes: mapEntryIds holds a map resource id (-1 free) and mapEntryPos the map point to
     * centre on.
     */
    public static short[][] mapEntryPos;

    public static short[] spareIds;
    public static byte[] spareBytes;
    public static byte[] spareFlags;
    public static short[][] spareRects;

    // npc moves
    public static short[] moveSpriteIds;
    /**
     * NPC moves: moveTargets is the end point and moveOffsets the distance from the start.
     * moveElapsed and moveStarts stay -1 until the move begins.
     */
    public static int[] moveDurations;
    public static int[] moveElapsed;
    public static int[] moveStarts;
    public static short[][] moveOffsets;
    public static short[][] moveTargets;

    // npc attacks
    public static short[] attackerIds;
    /**
     * NPC attacks: attacker id (-1 free), target id and type per slot.
     */
    public static short[] attackTargetIds;
    public static byte[] attackTypes;

    // camera moves
    public static int[] cameraDurations;
    /**
     * Camera moves: cameraDurations is -1 for a free or finished entry, and cameraOffsets is the
     * distance from the old view centre to cameraTargets.
     */
    public static int[] cameraElapsed;
    public static int[] cameraStarts;
    public static short[][] cameraTargets;
    public static short[][] cameraOffsets;

    // dialogs
    public static int[] dialogDurations;
    /**
     * Dialog commands, filled by addDialog. Durations are in ticks, with -1 marking a free slot;
     * rects are in percent of the screen. The start time is -1 until the dialog is shown, and
     * dialogWaitFlags 1 means the box waits for the player after its time.
     */
    public static int[] dialogStartTimes;
    public static short[] dialogIcons;
    public static byte[] dialogIconSides;
    public static String[] dialogTexts;
    public static short[][] dialogRects;
    public static int[] dialogColors;
    public static byte[] dialogFrameStyles;
    public static byte[] dialogModes;
    public static byte[] dialogWaitFlags;

    /**
     * Raw bytes of each segment. An entry becomes null once runCommand has decoded it, and the
     * whole array becomes null when the carton ends.
     */
    public static byte[][] scriptBytes;

    // npc removals
    public static short[] keySpriteIds;
    /**
     * NPC removals: NPC id (-1 free) and a flag byte per slot.
     */
    public static byte[] keySpriteFlags;

    // sprite settings
    public static short[] spriteSetIds;
    /**
     * Sprite settings applied by runSpriteSet: spriteSetRes holds the mapped resource id,
     * spriteSetFrames the first and last frame, and spriteSetPos the map position.
     */
    public static short[] spriteSetRes;
    public static String[] spriteSetTexts;
    public static byte[] spriteSetLayers;
    public static byte[] spriteSetSeries;
    public static byte[] spriteSetTimers;
    public static byte[][] spriteSetFrames;
    public static short[][] spriteSetPos;

    // sprite moves
    public static short[] spriteMoveIds;
    /**
     * Sprite moves use the same target, offset, elapsed and start scheme as NPC moves. They add
     * the series, frames, layer and timer applied when the move starts.
     */
    public static byte[] spriteMoveSeries;
    public static byte[] spriteMoveLayers;
    public static int[] spriteMoveDurations;
    public static int[] spriteMoveElapsed;
    public static int[] spriteMoveStarts;
    public static short[][] spriteMoveOffsets;
    public static short[][] spriteMoveTargets;
    public static byte[] spriteMoveTimers;
    public static byte[][] spriteMoveFrames;

    // sprite removals
    public static short[] spriteRemoveIds;
    /**
     * Sprite removals: the sprite id (-1 free), the series to play before removal (negative for
     * none) and the mode passed on to removeSprite.
     */
    public static byte[] spriteRemoveSeries;
    public static byte[] spriteRemoveModes;

    // timed images
    public static short[] imageCmdIds;
    /**
     * Timed images: the image id, resource, position mode and point, transform, and how many ticks
     * to show it. imageCmdStarts is -1 until the image is shown.
     */
    public static short[] imageCmdRes;
    public static int[] imageCmdDurations;
    public static int[] imageCmdStarts;
    public static short[][] imageCmdPos;
    public static byte[] imageCmdTransforms;

    // delayed tweens
    public static int[] delayedEffectIds;
    /**
     * Tweens waiting for their command. delayedEffectIds holds the colour (-100 free),
     * delayedEffectArgs the start rectangle, delayedEffectRects the end rectangle and
     * delayedEffectTimes the length in ticks. The three byte arrays hold the layer, start alpha
     * and end alpha.
     */
    public static short[][] delayedEffectArgs;
    public static short[][] delayedEffectRects;
    public static short[] delayedEffectTimes;
    public static byte[] delayedEffectBytes;
    public static byte[] delayedEffectBytes2;
    public static byte[] delayedEffectBytes3;

    // menus
    public static String[] menuTitles;
    /**
     * Menus: a title, option bytes indexing CARTON_CHOICE_TEXTS and an int per option; a null
     * title marks a free slot.
     */
    public static byte[][] menuOptionRows;
    public static int[][] menuOptionValueRows;

    // sounds
    public static String[] soundIds;
    /**
     * Sounds: a null name marks a free slot, and the byte is passed to BaseRes.playSound with the
     * name.
     */
    public static byte[] soundVolumeList;

    public static String[] spareNames;

    // key waits
    public static short[] waitSpriteRes;
    /**
     * Key waits: the sprite resource (-1 once used), its screen position, its series and the key
     * index that updateHint matches.
     */
    public static short[][] waitSpritePos;
    public static byte[] waitSpriteSeries;
    public static byte[] waitSpriteKeys;

    // battles
    public static String[] battleScriptNames;
    /**
     * Battles: a null script name marks a free or started slot, and the int is the battle's length
     * in ticks.
     */
    public static int[] battleScriptValues;

    /**
     * Skip button box, kept 10 px in from the bottom-right corner of the screen.
     */
    public static short[] buttonRect;

    /**
     * Script name of the battle under way, or null. While it is set, draw paints the battle first
     * and updateBattle steps it each tick.
     */
    public static String pendingBattleScript = null;
    /**
     * currentTime at which the battle may end; -1 when no battle runs.
     */
    public static int battleEndTime = -1;
    /**
     * loadScene opens one of these by index. runCommand compares currentScriptPath with entries 0
     * and 1 to decide where mode 3 leads.
     */
    public static final String[] SCRIPT_FILE_PATHS = {"/script/carton0.sc", "/script/carton1.sc", "/script/carton2.sc"};
    /**
     * Next segment of scriptBytes to decode; runCommand increments it and advanceScript passes it
     * on.
     */
    public static byte commandIndex = 0;
    /**
     * Taken when the class loads and again in loadScene. Used for the skip button box, the battle
     * map clamp in runBattle and edgeMargin.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * 5/240 of the screen width, so a 480 px screen gives 10.
     */
    public static int edgeMargin = CartonScene.screenWidth * 5 / 240;
    /**
     * Set by endGame and read-and-cleared by consumeEndFlag; clearEndFlag also clears it whenever
     * startGame or loadScene opens a scene.
     */
    public static boolean endRequested = false;

    /**
     * Drops the dialog command table. The box on screen lives in dialogRect, dialogLines and
     * textPos, which clearAll clears separately.
     */
    public static void clearDialogArrays() {
        dialogDurations = null;
        dialogTexts = null;
        dialogRects = null;
        dialogStartTimes = null;
        dialogColors = null;
        dialogFrameStyles = null;
        dialogModes = null;
        dialogIcons = null;
        dialogIconSides = null;
    }

    /**
     * Runs dialog slot index and returns true once it is over. The first call, while the start
     * time is -1, builds the box. Every call then scrolls mode 1 text and may pause for the
     * player. The dialog ends when its time passes for a non-waiting box, or when skipRequested is
     * set. A null table, an out-of-range index or a negative duration returns true at once.
     */
    public static boolean runDialog(int index) {
        String[] texts = dialogTexts;
        if (texts != null && index >= 0 && index < texts.length && dialogDurations[index] >= 0) {
            int[] startTimes = dialogStartTimes;
            // A start time of -1 means not yet shown; storing currentTime makes this set-up run
            // once per showing.
            if (startTimes[index] == -1) {
                startTimes[index] = currentTime;
                dialogTextColor = dialogColors[index];
                // Text before a full-width colon is the speaker name drawn under the icon. With no
                // colon, the whole text is spoken and no name is shown.
                String[] parts = ExtAPI.split(texts[index], "\uff1a");
                String text;
                if (parts.length > 1) {
                    text = parts[1];
                    dialogIconName = parts[0];
                } else {
                    text = parts[0];
                    dialogIconName = null;
                }
                dialogLayer = dialogFrameStyles[index];
                textPos = new short[2];
                dialogMode = dialogModes[index];
                dialogIconId = dialogIcons[index];
                dialogIconSide = dialogIconSides[index];
                // The command's rectangle is in percent of the screen. On a 480x320 screen, {10,
                // 60, 80, 30} gives x 48, y 192, width 384 and height 96.
                int x = BaseUtil.getScreenW() * dialogRects[index][0] / 100;
                int y = BaseUtil.getScreenH() * dialogRects[index][1] / 100;
                int width = BaseUtil.getScreenW() * dialogRects[index][2] / 100;
                short[] rect = dialogRect = new short[]{(short) x, (short) y, (short) width,
                        (short) (BaseUtil.getScreenH() * dialogRects[index][3] / 100)};
                textPos[1] = (short) (rect[1] + 10);
                // The first '#' in the text, found by indexOf (-1 when absent), is passed with the
                // player name to BaseUtil.replace.
                String replaced = BaseUtil.replace(text, text.indexOf("#"), ConfigData.playerName);
                // Mode 2 is one rich-text block handed to DrawUtil; modes 0 and 1 are split into
                // lines at each <br/>.
                if (dialogMode == 2) {
                    DrawUtil.setRichText(replaced);
                    dialogLines = new String[]{replaced};
                } else {
                    dialogLines = ExtAPI.split(replaced, "<br/>");
                    // Mode 0 fits the box height to the text: the height of each line wrapped to
                    // width - 20, plus 30 px of padding.
                    if (dialogMode == 0) {
                        int height = 0;
                        String[] lines = dialogLines;
                        for (int line = 0; line < lines.length; line++) {
                            height += DrawUtil.getTextHeight(lines[line], width - 20);
                        }
                        height += 30;
                        dialogRect[3] = (short) height;
                        // a single short line shrinks the box to the text
                        if (lines.length == 1) {
                            int stringWidth = BasePaint.getStringWidth(lines[0]);
                            width -= 20;
                            if (stringWidth < width) {
                                byte side = dialogIconSide;
                                // Worked shrink: width 384 becomes the limit 364, and a 120 px
                                // line gives a box 140 wide. For icon side 1 or 3, x moves right
                                // by 384 - 120 - 20 = 244, so the right edge stays where it was.
                                if (side == 1 || side == 3) {
                                    short[] box = dialogRect;
                                    box[0] = (short) (box[0] + box[2] - BasePaint.getStringWidth(dialogLines[0]) - 20);
                                }
                                dialogRect[2] = (short) (BasePaint.getStringWidth(dialogLines[0]) + 20);
                            }
                        }
                    }
                }
            }
            // Scrolling and pausing happen only while no skip is pending and the clock is not
            // already paused.
            if (!skipRequested) {
                byte flags = sceneFlags;
                byte pauseFlag = PAUSE_FLAG;
                if ((flags & pauseFlag) == 0) {
                    if (dialogMode == 1) {
                        short[] rect = dialogRect;
                        if (rect != null) {
                            // Mode 1 scrolls the text up over the dialog's duration. With height
                            // 96, duration 100 and 25 ticks gone, the scroll is 24 and the first
                            // line sits at top + 72; it stops at top + 10.
                            int scroll = rect[3] * (currentTime - dialogStartTimes[index]) / dialogDurations[index];
                            short[] pos = textPos;
                            pos[1] = (short) (rect[1] + rect[3] - scroll);
                            if (pos[1] <= rect[1] + 10) {
                                pos[1] = (short) (rect[1] + 10);
                            }
                        }
                    }
                    // A waiting dialog that has run its time pauses the clock and gets a continue
                    // button. handleInput then clears the pause and sets skipRequested, which ends
                    // the dialog on the next call.
                    if (currentTime - dialogStartTimes[index] >= dialogDurations[index] && dialogWaitFlags[index] == 1) {
                        sceneFlags = (byte) (flags | pauseFlag);
                        // The button is as wide as the resource plus 10 px plus 6/240 of the
                        // screen. It sits 5 px in from the box's bottom-right corner and is
                        // DrawUtil.getButtonHeight(8) tall.
                        int buttonWidth = BaseRes.getResWidth(3523, 0) + 10 + BaseUtil.getScreenW() * 6 / 240;
                        short[] button = new short[4];
                        short[] rect = dialogRect;
                        button[0] = (short) (rect[0] + rect[2] - 5 - buttonWidth);
                        button[1] = (short) (rect[1] + rect[3] - DrawUtil.getButtonHeight(8) - 5);
                        button[2] = (short) buttonWidth;
                        button[3] = (short) DrawUtil.getButtonHeight(8);
                        hintRect = button;
                        // Any earlier pause sprite is cleared before a new one is made over the
                        // button, placed from the button's size and the sprite resource's size,
                        // and started on series 0.
                        BaseRes.clearSprite(PAUSE_SPRITE_NAME, false);
                        String spriteName = PAUSE_SPRITE_NAME;
                        int spriteX = rect[0] + rect[2] - 5 - (buttonWidth + BaseRes.getResWidth(3526, 0)) / 2;
                        BaseRes.newSprite(spriteName, 3526, spriteX,
                                rect[1] + rect[3] - (DrawUtil.getButtonHeight(8) + BaseRes.getResHeight(3526, 0)) / 2 - 3, false);
                        BaseRes.playSprite(PAUSE_SPRITE_NAME, 0, -1);
                    }
                }
            }
            // The dialog ends once its time has passed if it does not wait, or as soon as a skip
            // is pending. Resetting the start time to -1 lets a rewind through setSceneTime show
            // it again.
            short now = currentTime;
            if (now - startTimes[index] >= dialogDurations[index] && dialogWaitFlags[index] == 0 || skipRequested) {
                skipRequested = false;
                startTimes[index] = -1;
                // The finished text is rebuilt as it was shown, so its first line can be compared
                // with dialogLines. The box is cleared only if it still shows this dialog, which
                // leaves alone any later dialog that has already replaced it.
                String[] parts = ExtAPI.split(dialogTexts[index], "\uff1a");
                String text;
                if (parts.length > 1) {
                    text = parts[1];
                } else {
                    text = parts[0];
                }
                String replaced = BaseUtil.replace(text, text.indexOf("#"), ConfigData.playerName);
                String[] lines;
                if (dialogMode == 2) {
                    DrawUtil.setRichText(replaced);
                    lines = new String[]{replaced};
                } else {
                    lines = ExtAPI.split(replaced, "<br/>");
                }
                if (dialogLines != null && dialogLines[0].equals(lines[0])) {
                    dialogLines = null;
                    dialogRect = null;
                    textPos = null;
                    dialogIconName = null;
                    hintRect = null;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearSpriteRemoveArrays() {
        spriteRemoveIds = null;
        spriteRemoveSeries = null;
        spriteRemoveModes = null;
    }

    /**
     * Starts battle slot index the first time it runs while no battle is pending, then blanks the
     * slot so later runs do nothing. It returns true at once; updateBattle steps the fight and
     * drawPendingSpriteIfNeeded draws it.
     */
    public static boolean runBattle(int index) {
        String[] names = battleScriptNames;
        if (names != null && names[index] != null) {
            if (pendingBattleScript == null) {
                pendingBattleScript = names[index];
                // The value is a length in ticks: at currentTime 200, a value of 300 lets the
                // battle end from tick 500.
                battleEndTime = currentTime + battleScriptValues[index];
                BaseRes.clearMap(currentMapName, false);
                // The soldier script is read and its resources set up only on the first battle.
                if (!soldierDataLoaded) {
                    soldierDataLoaded = true;
                    BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
                    valneRen.data.SoldierData.read("soldier");
                    BaseIO.closeDis("soldier");
                    SoldierInfo.initSoldierRes();
                }
                BattleState.battleType = 6;
                // The fight script is read from /script/ plus the slot's name through a stream
                // called "fight", which is closed straight after.
                BaseIO.openDis("/script/" + battleScriptNames[index], "fight");
                BattleState.loadFight("fight");
                BaseIO.closeDis("fight");
                currentMapName = "battleMap";
                mapSceneIndex = 0;
                // Pulls the battle view back inside the map. With mapWidth 1000, a right margin of
                // 40 and a 480 px screen, mapOffX 600 becomes 480; the bottom is clamped to
                // mapHeight the same way.
                if (BattleState.mapOffX + screenWidth > BattleState.mapWidth - BattleState.mapMargins[1]) {
                    BattleState.mapOffX = BattleState.mapWidth - BattleState.mapMargins[1] - screenWidth;
                }
                int bottom = BattleState.mapOffY + screenHeight;
                int mapHeight = BattleState.mapHeight;
                if (bottom > mapHeight) {
                    BattleState.mapOffY = mapHeight - screenHeight;
                }
                BaseRes.setMapOffX(currentMapName, BattleState.mapOffX);
                BaseRes.setMapOffY(currentMapName, BattleState.mapOffY);
            }
            // Blanking the slot also stops a command replayed after a rewind from starting the
            // battle again.
            battleScriptNames[index] = null;
            battleScriptValues[index] = -1;
        }
        return true;
    }

    public static void clearBattleArrays() {
        battleScriptNames = null;
        battleScriptValues = null;
    }

    /**
     * Copies delayed tween slot index into the live tween table, starting now: with a length of 50
     * at currentTime 120, it ends at tick 170. The slot is then marked -100 so the tween is added
     * only once, and the method always returns true.
     */
    public static boolean runTween(int index) {
        int[] colors = delayedEffectIds;
        if (colors != null && index >= 0 && index < colors.length && colors[index] > -100) {
            short now = currentTime;
            addTween(now, (short) (delayedEffectTimes[index] + now), delayedEffectBytes[index], colors[index],
                    delayedEffectBytes2[index], delayedEffectBytes3[index], delayedEffectArgs[index],
                    delayedEffectRects[index]);
            delayedEffectIds[index] = -100;
            delayedEffectArgs[index] = null;
            delayedEffectRects[index] = null;
        }
        return true;
    }

    public static void clearEffectArrays() {
        delayedEffectIds = null;
        delayedEffectArgs = null;
        delayedEffectRects = null;
        delayedEffectTimes = null;
        delayedEffectBytes = null;
        delayedEffectBytes2 = null;
        delayedEffectBytes3 = null;
    }

    /**
     * Removes an NPC after its exit animation. The first call sets flag 16 and plays series 1. The
     * NPC is freed once BaseRes.isPlaying reports 1 with flag 16 set, or reports 2. While its hit
     * effect (flag 8) is alive, or while its id is not in the table, the method returns false and
     * the command is retried.
     */
    public static boolean runNpcRemove(int index) {
        short[] ids = keySpriteIds;
        boolean done = true;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            short npcId = ids[index];
            int slot = indexOf(npcId, mapSpriteIds);
            if (slot >= 0) {
                byte[] flags = mapSpriteFlags;
                if ((flags[slot] & 8) != 8) {
                    String spriteName = mapSpriteNames[slot];
                    if ((flags[slot] & 0x10) != 16) {
                        flags[slot] |= 0x10;
                        BaseRes.playSprite(spriteName, 1, 0);
                    }
                    // done stays true only if flag 16 is set and isPlaying returns 1, or if
                    // isPlaying returns 2.
                    if (((mapSpriteFlags[slot] & 0x10) != 16 || BaseRes.isPlaying(spriteName) != 1)
                            && BaseRes.isPlaying(spriteName) != 2) {
                        done = false;
                    }
                } else {
                    done = false;
                }
            } else {
                done = false;
            }
            if (done) {
                removeNpc(npcId);
            }
        }
        return done;
    }

    public static void clearKeyArrays() {
        keySpriteIds = null;
        keySpriteFlags = null;
    }

    public static void clearSpareArrays() {
        spareIds = null;
        spareBytes = null;
        spareFlags = null;
        spareRects = null;
    }

    public static boolean runNpcSpawn(int index) {
        return false;
    }

    /**
     * Switches to map entry index. A different id clears the old map first, and a positive id
     * recreates the map as "carton" and centres the view on the entry's point through clampCamera.
     * It always returns true, so the change takes one tick.
     */
    public static boolean changeMap(int index) {
        short[] mapIds = mapEntryIds;
        if (mapIds != null && index >= 0 && index < mapIds.length && mapIds[index] >= 0) {
            if (mapSceneIndex != mapIds[index]) {
                BaseRes.clearMap(currentMapName, false);
                mapSceneIndex = mapEntryIds[index];
            }
            if (mapSceneIndex > 0) {
                currentMapName = "carton";
                BaseRes.clearMap("carton", false);
                BaseRes.newMap(currentMapName, mapSceneIndex, 0, 0);
                short[][] positions = mapEntryPos;
                short[] offset = clampCamera(positions[index][0], positions[index][1]);
                BaseRes.setMapOffX(currentMapName, offset[0]);
                BaseRes.setMapOffY(currentMapName, offset[1]);
            }
        }
        return true;
    }

    public static void clearMapEntryArrays() {
        mapEntryIds = null;
        mapEntryPos = null;
    }

    /**
     * Walks an NPC from where it stands to the target over the move's duration, returning true on
     * arrival. Setup runs once, while elapsed and start are -1: it stores the offset from the NPC
     * to the target and starts the walk series, 4 when the duration exceeds 5000 ticks and 2
     * otherwise. An id not in the NPC table returns true, so the command is dropped.
     */
    public static boolean runNpcMove(int index) {
        short[] ids = moveSpriteIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            int slot = indexOf(ids[index], mapSpriteIds);
            if (slot < 0) {
                return true;
            }
            short[][] targets = moveTargets;
            short[][] offsets = moveOffsets;
            if (offsets[index][0] == 0 && offsets[index][0] == 0) {
                int[] elapsed = moveElapsed;
                if (elapsed[index] == -1) {
                    int[] starts = moveStarts;
                    if (starts[index] == -1) {
                        short[][] positions = mapSpritePos;
                        offsets[index][0] = (short) (targets[index][0] - positions[slot][0]);
                        offsets[index][1] = (short) (targets[index][1] - positions[slot][1]);
                        elapsed[index] = 0;
                        starts[index] = currentTime;
                        int series = moveDurations[index] > 5000 ? 4 : 2;
                        if (offsets[index][0] < 0) {
                            // A move to the left (negative x offset) switches the NPC to draw
                            // layer 2.
                            mapSpriteLayers[slot] = 2;
                        }
                        BaseRes.playSprite(mapSpriteNames[slot], series, -1);
                    }
                }
            }
            int[] durations = moveDurations;
            if (durations[index] > 0) {
                int[] elapsed = moveElapsed;
                elapsed[index] = currentTime - moveStarts[index];
                if (elapsed[index] > durations[index]) {
                    elapsed[index] = durations[index];
                }
                // Worked step: an NPC at x 100 with target 300, duration 100 and 40 ticks gone
                // gives offset 200, dx 80 and x = 300 - 200 + 80 = 180. Elapsed is capped at the
                // duration, so the NPC stops on the target.
                int dx = offsets[index][0] * elapsed[index] / durations[index];
                int dy = offsets[index][1] * elapsed[index] / durations[index];
                short[][] positions = mapSpritePos;
                positions[slot][0] = (short) (targets[index][0] - offsets[index][0] + dx);
                positions[slot][1] = (short) (targets[index][1] - offsets[index][1] + dy);
            }
            BaseRes.moveSprite(mapSpriteNames[slot], mapSpritePos[slot][0] - BaseRes.getMapOffX(currentMapName),
                    mapSpritePos[slot][1] - BaseRes.getMapOffY(currentMapName));
            // On arrival, the NPC returns to series 3 at a random frame below 5 and the timing
            // fields go back to -1. A duration of 0 skips the interpolation and ends on the first
            // call, with the NPC where it stood.
            if (moveElapsed[index] == moveDurations[index]) {
                BaseRes.playSprite(mapSpriteNames[slot], 3, -1);
                BaseRes.showFrame(mapSpriteNames[slot], 3, BaseMath.getRandam(5), false);
                moveElapsed[index] = -1;
                moveStarts[index] = -1;
                offsets[index][0] = 0;
                offsets[index][1] = 1;
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearSpriteSetArrays() {
        spriteSetIds = null;
        spriteSetRes = null;
        spriteSetSeries = null;
        spriteSetLayers = null;
        spriteSetPos = null;
        spriteSetTimers = null;
        spriteSetTexts = null;
        spriteSetFrames = null;
    }

    /**
     * Pans the view centre from where it is now to the target over the duration, returning true
     * when done. The first call stores the offset from the current centre, taken as the map offset
     * plus half the screen. Finishing sets the duration to -1, so any later call, including after
     * a rewind, returns true at once. With no map (-1), the command also ends at once.
     */
    public static boolean scrollCamera(int index) {
        int[] durations = cameraDurations;
        if (durations != null && index >= 0 && index < durations.length && durations[index] >= 0) {
            if (mapSceneIndex < 0) {
                return true;
            }
            int screenW = BaseUtil.getScreenW();
            int screenH = BaseUtil.getScreenH();
            short[][] targets = cameraTargets;
            int centerX = targets[index][0];
            int centerY = targets[index][1];
            short[][] offsets = cameraOffsets;
            if (offsets[index][0] == 0 && offsets[index][0] == 0 && cameraElapsed[index] == -1 && cameraStarts[index] == -1) {
                offsets[index][0] = (short) (targets[index][0] - (BaseRes.getMapOffX(currentMapName) + screenW / 2));
                offsets[index][1] = (short) (targets[index][1] - (BaseRes.getMapOffY(currentMapName) + screenH / 2));
                cameraElapsed[index] = 0;
                cameraStarts[index] = currentTime;
            }
            if (durations[index] > 0) {
                int[] elapsed = cameraElapsed;
                elapsed[index] = currentTime - cameraStarts[index];
                if (elapsed[index] > durations[index]) {
                    elapsed[index] = durations[index];
                }
                // Worked step on a 480 px screen: offset 0 gives centre 240. A target of 640 makes
                // the offset 400, and halfway (50 of 100 ticks) the centre is 440, which
                // clampCamera turns into offset 200. A zero duration skips this step and jumps
                // straight to the target.
                int dx = offsets[index][0] * elapsed[index] / durations[index];
                int dy = offsets[index][1] * elapsed[index] / durations[index];
                centerX = dx + (targets[index][0] - offsets[index][0]);
                centerY = dy + (targets[index][1] - offsets[index][1]);
            }
            short[] offset = clampCamera(centerX, centerY);
            BaseRes.setMapOffX(currentMapName, offset[0]);
            BaseRes.setMapOffY(currentMapName, offset[1]);
            // During a battle, the clamped offsets are mirrored into BattleState, which keeps its
            // own copy.
            if (currentMapName.equals("battleMap")) {
                BattleState.mapOffX = offset[0];
                BattleState.mapOffY = offset[1];
            }
            int[] elapsed = cameraElapsed;
            if (elapsed[index] == durations[index]) {
                durations[index] = -1;
                elapsed[index] = -1;
                cameraStarts[index] = -1;
                offsets[index][0] = 0;
                offsets[index][1] = 0;
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearMoveArrays() {
        moveSpriteIds = null;
        moveDurations = null;
        moveTargets = null;
        moveOffsets = null;
        moveElapsed = null;
        moveStarts = null;
    }

    /**
     * Moves a script sprite to a map point over the duration, returning true on arrival. The first
     * call stores the offset from the sprite's position and applies the move's series, first
     * frame, layer, timer and frame range. Each call then places the sprite on the straight line
     * between start and target. An id not in the sprite table returns true.
     */
    public static boolean moveUnit(int index) {
        short[] ids = spriteMoveIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            int slot = indexOf(ids[index], spriteIds);
            if (slot < 0) {
                return true;
            }
            short[][] targets = spriteMoveTargets;
            short[][] offsets = spriteMoveOffsets;
            if (offsets[index][0] == 0 && offsets[index][0] == 0) {
                int[] elapsed = spriteMoveElapsed;
                if (elapsed[index] == -1) {
                    int[] starts = spriteMoveStarts;
                    if (starts[index] == -1) {
                        short[][] rects = spriteRects;
                        offsets[index][0] = (short) (targets[index][0] - rects[slot][0]);
                        offsets[index][1] = (short) (targets[index][1] - rects[slot][1]);
                        elapsed[index] = 0;
                        starts[index] = currentTime;
                        BaseRes.playSprite(spriteNamesTable[slot], spriteMoveSeries[index], -1);
                        BaseRes.showFrame(spriteNamesTable[slot], spriteMoveSeries[index], spriteMoveFrames[index][0], true);
                        spriteLayers[slot] = spriteMoveLayers[index];
                        spriteTimers[slot] = spriteMoveTimers[index];
                        // The sprite's frame range becomes the move's own two-byte array, not a
                        // copy.
                        spriteFrameRows[slot] = spriteMoveFrames[index];
                        spriteRenderFlags[slot] = 0;
                    }
                }
            }
            int[] durations = spriteMoveDurations;
            if (durations[index] > 0) {
                int[] elapsed = spriteMoveElapsed;
                elapsed[index] = currentTime - spriteMoveStarts[index];
                if (elapsed[index] > durations[index]) {
                    elapsed[index] = durations[index];
                }
                // Same arithmetic as runNpcMove: start + offset * elapsed / duration, with elapsed
                // capped so the sprite ends exactly on the target.
                int dx = offsets[index][0] * elapsed[index] / durations[index];
                int dy = offsets[index][1] * elapsed[index] / durations[index];
                short[][] rects = spriteRects;
                rects[slot][0] = (short) (targets[index][0] - offsets[index][0] + dx);
                rects[slot][1] = (short) (targets[index][1] - offsets[index][1] + dy);
            }
            BaseRes.moveSprite(spriteNamesTable[slot], spriteRects[slot][0] - BaseRes.getMapOffX(currentMapName),
                    spriteRects[slot][1] - BaseRes.getMapOffY(currentMapName));
            // Only the timing and offset are reset on arrival; the series, layer and timer set at
            // the start stay with the sprite.
            int[] elapsed = spriteMoveElapsed;
            if (elapsed[index] == spriteMoveDurations[index]) {
                elapsed[index] = -1;
                spriteMoveStarts[index] = -1;
                offsets[index][0] = 0;
                offsets[index][1] = 0;
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearCameraArrays() {
        cameraDurations = null;
        cameraTargets = null;
        cameraOffsets = null;
        moveStarts = null;
        moveElapsed = null;
    }

    /**
     * Moves to the next segment. Every table is dropped, and the map is cleared when the type 8
     * command asked for it. runCommand then decodes segment commandIndex or ends the carton. It
     * returns true, and executeCommands stops its scan because the command table has been
     * replaced.
     */
    public static boolean advanceScript() {
        clearAll();
        if (clearMapOnEnd == 1 && PageMain.getStatus() != 14) {
            BaseRes.clearMap(currentMapName, false);
        }
        runCommand(commandIndex);
        return true;
    }

    public static void clearSpriteMoveArrays() {
        spriteMoveIds = null;
        spriteMoveDurations = null;
        spriteMoveTargets = null;
        spriteMoveOffsets = null;
        spriteMoveElapsed = null;
        spriteMoveStarts = null;
        spriteMoveSeries = null;
        spriteMoveLayers = null;
        spriteMoveFrames = null;
        spriteMoveTimers = null;
    }

    /**
     * Plays sound slot index at its stored volume. It returns true, so each sound command plays
     * once.
     */
    public static boolean runSound(int index) {
        String[] sounds = soundIds;
        if (sounds != null && sounds[index] != null) {
            BaseRes.playSound(sounds[index], soundVolumeList[index]);
        }
        return true;
    }

    public static void clearImageCmdArrays() {
        imageCmdIds = null;
        imageCmdRes = null;
        imageCmdTransforms = null;
        imageCmdDurations = null;
        imageCmdPos = null;
        imageCmdStarts = null;
    }

    /**
     * Removes a script sprite, first playing an exit series when the command gives one (series 0
     * or more). The first call sets the sprite's exit flag, then plays and shows frame 0 of that
     * series. The sprite is removed once the flag is set and its timer, counted down by
     * updateSpriteFrames, is 0, or at once when the series is negative. An id not in the table
     * returns false and is retried.
     */
    public static boolean runSpriteRemove(int index) {
        short[] ids = spriteRemoveIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            short spriteId = ids[index];
            int slot = indexOf(spriteId, spriteIds);
            boolean done;
            if (slot >= 0) {
                String spriteName = spriteNamesTable[slot];
                byte[] exitFlags = spriteExitFlags;
                if (exitFlags[slot] != 1) {
                    byte[] series = spriteRemoveSeries;
                    if (series[index] >= 0) {
                        exitFlags[slot] = 1;
                        BaseRes.playSprite(spriteName, series[index], 0);
                        BaseRes.showFrame(spriteName, spriteRemoveSeries[index], 0, true);
                    }
                }
                done = spriteExitFlags[slot] == 1 && spriteTimers[slot] == 0 || spriteRemoveSeries[index] < 0;
            } else {
                done = false;
            }
            if (done) {
                removeSprite(spriteId, spriteRemoveModes[index]);
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearSoundArrays() {
        soundIds = null;
        soundVolumeList = null;
    }

    /**
     * Shows the key-wait sprite for slot index, named "stop" plus its resource id, at its stored
     * screen position. It pauses the clock until updateHint sees the right key or a tap. The slot
     * is emptied after showing. The method returns true after showing, and false for an empty or
     * out-of-range slot.
     */
    public static boolean startStopSprite(int index) {
        short[] resIds = waitSpriteRes;
        if (resIds != null && index >= 0 && index < resIds.length && resIds[index] > 0) {
            sceneFlags |= PAUSE_FLAG;
            String spriteName = hintSpriteId = "stop" + (int) waitSpriteRes[index];
            waitKeyIndex = waitSpriteKeys[index];
            short resId = waitSpriteRes[index];
            short[][] positions = waitSpritePos;
            BaseRes.newSprite(spriteName, resId, positions[index][0], positions[index][1]);
            BaseRes.playSprite(hintSpriteId, waitSpriteSeries[index], -1);
            waitSpriteRes[index] = -1;
            waitSpritePos[index] = null;
            waitSpriteSeries[index] = -1;
            waitSpriteKeys[index] = -1;
            return true;
        }
        return false;
    }

    public static void clearKeyWaitArrays() {
        waitSpriteRes = null;
        waitSpritePos = null;
        waitSpriteSeries = null;
    }

    /**
     * Opens menu slot index with one entry per option byte; the byte picks the text key and colour
     * from the CARTON_CHOICE lists. The int paired with option byte 1 becomes choiceTarget. For
     * options {0, 1} with values {0, 150}, the menu shows CARTON_SURE and CARTON_RETURN, and a
     * rewind goes to tick 150. It always returns true; updateScene reads the choice.
     */
    public static boolean runMenu(int index) {
        String[] titles = menuTitles;
        if (titles != null && index >= 0 && index < titles.length && titles[index] != null) {
            String[] keys = new String[menuOptionRows[index].length];
            short[] colors = new short[menuOptionRows[index].length];
            for (int option = 0; option < menuOptionRows[index].length; option++) {
                keys[option] = CARTON_CHOICE_TEXTS[menuOptionRows[index][option]];
                colors[option] = CARTON_CHOICE_COLORS[menuOptionRows[index][option]];
                if (menuOptionRows[index][option] == 1) {
                    choiceTarget = (short) menuOptionValueRows[index][option];
                }
            }
            DrawUtil.openMenu(menuTitles[index], keys, colors, new String[menuOptionRows.length], 0);
            DrawUtil.setMenuShown(true);
            return true;
        }
        return true;
    }

    public static void clearMenuArrays() {
        menuTitles = null;
        menuOptionRows = null;
        menuOptionValueRows = null;
    }

    /**
     * Advances the pause sprite's animation each tick while a dialog's continue button is up.
     */
    public static void runHintSprite() {
        if (hintRect != null) {
            BaseRes.runSprite(PAUSE_SPRITE_NAME);
        }
    }

    public static void clearTweenArrays() {
        tweenIds = null;
        tweenRects = null;
        tweenToRects = null;
        tweenStartTimes = null;
        tweenEndTimes = null;
        tweenLayers = null;
        tweenAlphas = null;
        tweenStartAlphas = null;
        tweenTargetAlphas = null;
    }

    /**
     * Steps a pending battle each tick. Reaching battleEndTime with no flag set pauses the clock,
     * which keeps currentTime at or past the end time. Once BattleState reports the battle over,
     * it is torn down and the clock resumes if the end time has come. An earlier finish sets
     * holdResult and waits until the end time comes.
     */
    public static void updateBattle() {
        if (pendingBattleScript != null) {
            byte flags = sceneFlags;
            if (flags == 0 && currentTime >= battleEndTime) {
                sceneFlags = (byte) (flags | PAUSE_FLAG);
            }
            BattleState.update();
            // Input is cleared after the battle step, and scriptControlled set, on every tick that
            // a battle is pending.
            BaseInput.clearState();
            BattleState.scriptControlled = true;
            if (BattleState.isBattleOver()) {
                if (currentTime >= battleEndTime) {
                    BattleState.clear();
                    BaseRes.clearMap(currentMapName, false);
                    battleEndTime = -1;
                    pendingBattleScript = null;
                    sceneFlags = 0;
                } else {
                    BattleState.holdResult = true;
                }
            }
        }
    }

    /**
     * Frees the first NPC slot with this id; its id becomes -1, so the update and draw loops skip
     * it.
     */
    public static void removeNpc(short npcId) {
        if (mapSpriteIds != null) {
            for (int i = 0; i < mapSpriteIds.length; i++) {
                if (mapSpriteIds[i] == npcId) {
                    mapSpriteIds[i] = -1;
                    mapSpriteNames[i] = null;
                    mapSpriteFlags[i] = -1;
                    mapSpritePos[i] = null;
                    mapSpriteLayers[i] = -1;
                    return;
                }
            }
        }
    }

    /**
     * Ages the live tweens each tick. A tween whose end time is before now is freed. Otherwise,
     * when its end time is positive, its rectangle and alpha are interpolated from start to end by
     * elapsed/duration. For alpha, start 0, target 100, start tick 100, end tick 150 and now 125
     * give 50. On the end tick itself, the tween shows its final values once more.
     */
    public static void updateTweens() {
        if (tweenIds != null && tweenEndTimes != null) {
            for (int index = 0; index < tweenIds.length; index++) {
                if (tweenIds[index] >= 0) {
                    short[] endTimes = tweenEndTimes;
                    short now = currentTime;
                    if (endTimes[index] < now) {
                        tweenIds[index] = -100;
                        endTimes[index] = -1;
                        tweenRects[index] = null;
                        tweenFromRects[index] = null;
                        tweenToRects[index] = null;
                        tweenStartTimes[index] = -1;
                        tweenLayers[index] = -1;
                        tweenAlphas[index] = -1;
                    } else if (endTimes[index] > 0) {
                        int elapsed = now - tweenStartTimes[index];
                        int duration = endTimes[index] - tweenStartTimes[index];
                        short[] rect = tweenRects[index];
                        short[] from = tweenFromRects[index];
                        short[] to = tweenToRects[index];
                        rect[0] = (short) (from[0] + (to[0] - from[0]) * elapsed / duration);
                        rect[1] = (short) (from[1] + (to[1] - from[1]) * elapsed / duration);
                        rect[2] = (short) (from[2] + (to[2] - from[2]) * elapsed / duration);
                        rect[3] = (short) (from[3] + (to[3] - from[3]) * elapsed / duration);
                        tweenAlphas[index] = (byte) (tweenStartAlphas[index]
                                + elapsed * (tweenTargetAlphas[index] - tweenStartAlphas[index]) / duration);
                    }
                }
            }
        }
    }

    /**
     * Frees the first image slot with this id; drawImages skips it from then on.
     */
    public static void removeImage(short imageId) {
        if (effectIds != null) {
            for (int i = 0; i < effectIds.length; i++) {
                if (effectIds[i] == imageId) {
                    effectIds[i] = -1;
                    effectCodes[i] = -1;
                    effectFlags[i] = 0;
                    return;
                }
            }
        }
    }

    /**
     * Keeps NPC sprites placed relative to the current map offset and steps their animations. An
     * NPC with a hit effect also steps the effect sprite, which is cleared along with flag 8 once
     * BaseRes.isPlaying reports 1 or 2.
     */
    public static void updateMapSprites() {
        if (mapSpriteIds != null) {
            for (int index = 0; index < mapSpriteIds.length; index++) {
                if (mapSpriteIds[index] >= 0) {
                    String spriteName = mapSpriteNames[index];
                    BaseRes.setSpriteX(spriteName, mapSpritePos[index][0] - BaseRes.getMapOffX(currentMapName));
                    BaseRes.setSpriteY(spriteName, mapSpritePos[index][1] - BaseRes.getMapOffY(currentMapName));
                    BaseRes.runSprite(spriteName);
                    if ((mapSpriteFlags[index] & 8) == 8) {
                        String effectName = spriteName + "effect";
                        BaseRes.runSprite(effectName);
                        if (BaseRes.isPlaying(effectName) == 1 || BaseRes.isPlaying(effectName) == 2) {
                            mapSpriteFlags[index] &= ~8;
                            BaseRes.clearSprite(effectName, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Frees the first script sprite slot with this id and clears its BaseRes sprite, passing true
     * as the second argument when mode is 1.
     */
    public static void removeSprite(short spriteId, byte mode) {
        if (spriteIds != null) {
            for (int i = 0; i < spriteIds.length; i++) {
                if (spriteIds[i] == spriteId) {
                    spriteIds[i] = -1;
                    BaseRes.clearSprite(spriteNamesTable[i], mode == 1);
                    spriteNamesTable[i] = null;
                    spriteLayers[i] = -1;
                    spriteExitFlags[i] = 0;
                    spriteRenderFlags[i] = 1;
                    spriteTimers[i] = 0;
                    spriteOffsets[i] = -1;
                    return;
                }
            }
        }
    }

    /**
     * Full teardown: every table, the current map, all images and resources, and the loaded
     * segments. The next carton starts from segment 0.
     */
    public static void resetGame() {
        clearAll();
        BaseRes.clearMap(currentMapName, false);
        BaseRes.clearAllImg();
        BaseRes.clearRes();
        scriptBytes = null;
        commandIndex = 0;
    }

    /**
     * Handles the player dismissing a pause. Any key in the list, or a tap inside the continue
     * button, goes on; anything else returns with input untouched. If PAUSE_FLAG is set, it is
     * cleared and a skip is requested, which ends a waiting dialog. updateScene calls updateHint
     * before this, so a key wait sees the key first in the same tick.
     */
    public static void handleInput() {
        if (!BaseInput.isSingleKeyPressed(131072) && !BaseInput.isSingleKeyPressed(262144)
                && !BaseInput.isSingleKeyPressed(8192) && !BaseInput.isSingleKeyPressed(16)
                && !BaseInput.isSingleKeyPressed(32) && !BaseInput.isSingleKeyPressed(64)
                && !BaseInput.isSingleKeyPressed(128) && !BaseInput.isSingleKeyPressed(256)
                && !BaseInput.isSingleKeyPressed(512) && !BaseInput.isSingleKeyPressed(1024)
                && !BaseInput.isSingleKeyPressed(2048) && !BaseInput.isSingleKeyPressed(4096)
                && !BaseInput.isSingleKeyPressed(4096) && !BaseInput.isSingleKeyPressed(65536)
                && !BaseInput.isSingleKeyPressed(32768) && !BaseInput.isSingleKeyPressed(16384)) {
            short[] rect = hintRect;
            if (rect == null || !BaseInput.isPointAction(1, rect[0], rect[1], rect[2], rect[3])) {
                return;
            }
        }
        byte flags = sceneFlags;
        if (flags > 0) {
            byte pauseFlag = PAUSE_FLAG;
            if ((flags & pauseFlag) > 0) {
                sceneFlags = (byte) (flags & ~pauseFlag);
                setSkipFlag();
            }
        }
        // Input is cleared whenever a listed key or button tap was seen, even when nothing was
        // paused.
        BaseInput.clearState();
    }

    public static void setSkipFlag() {
        skipRequested = true;
    }

    /**
     * Steps the key-wait sprite and ends the wait on one of two inputs. One is the key numbered
     * waitKeyIndex, where indices 0 to 14 match the key codes in the order tested. The other is a
     * tap in a box twice the sprite's size around it: a sprite with top-left (100, 50) and size
     * 40x20 accepts taps in x 80..160, y 40..80. Ending the wait sets sceneFlags to 0, clearing
     * every flag.
     */
    public static void updateHint() {
        BaseRes.runSprite(hintSpriteId);
        int spriteX = BaseRes.getSpriteX(hintSpriteId) - BaseRes.getSpriteBaseX(hintSpriteId);
        int spriteY = BaseRes.getSpriteY(hintSpriteId) - BaseRes.getSpriteBaseY(hintSpriteId);
        int spriteW = BaseRes.getSpriteW(hintSpriteId);
        int spriteH = BaseRes.getSpriteH(hintSpriteId);
        // the waiting sprite goes away on its key or a touch around it
        if (BaseInput.isSingleKeyPressed(8192) && waitKeyIndex == 0 || BaseInput.isSingleKeyPressed(16) && waitKeyIndex == 1
                || BaseInput.isSingleKeyPressed(32) && waitKeyIndex == 2 || BaseInput.isSingleKeyPressed(64) && waitKeyIndex == 3
                || BaseInput.isSingleKeyPressed(128) && waitKeyIndex == 4 || BaseInput.isSingleKeyPressed(256) && waitKeyIndex == 5
                || BaseInput.isSingleKeyPressed(512) && waitKeyIndex == 6 || BaseInput.isSingleKeyPressed(1024) && waitKeyIndex == 7
                || BaseInput.isSingleKeyPressed(2048) && waitKeyIndex == 8 || BaseInput.isSingleKeyPressed(4096) && waitKeyIndex == 9
                || BaseInput.isSingleKeyPressed(131072) && waitKeyIndex == 10 || BaseInput.isSingleKeyPressed(262144) && waitKeyIndex == 11
                || BaseInput.isSingleKeyPressed(65536) && waitKeyIndex == 12 || BaseInput.isSingleKeyPressed(32768) && waitKeyIndex == 13
                || BaseInput.isSingleKeyPressed(16384) && waitKeyIndex == 14
                || BaseInput.isPointAction(1, spriteX - spriteW / 2, spriteY - spriteH / 2, spriteW * 2, spriteH * 2)) {
            BaseRes.clearSprite(hintSpriteId, false);
            hintSpriteId = null;
            waitKeyIndex = -1;
            sceneFlags = 0;
        }
    }

    /**
     * Paints one frame. During startup it paints a loading screen instead. Otherwise the order
     * below sets what covers what: battle, map, low tweens, images, sprites, dialog, high tweens,
     * key-wait sprite, shared overlay and menu. The skip button comes last, when skipping is
     * allowed and PageMain status is not 14.
     */
    public static void draw() {
        byte state = sceneState;
        if (state != -1 && state != 1) {
            if (state == -100) {
                return;
            }
            if (mapSceneIndex > 0) {
                BaseRes.drawMap(currentMapName);
                BaseRes.drawActLayer(currentMapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            }
            drawPendingSpriteIfNeeded();
            drawTweens(0);
            drawImages();
            drawSprites();
            drawDialog();
            drawTweens(1);
            drawHint();
            ConfigData.drawOverlay();
            if (DrawUtil.isMenuShown()) {
                DrawUtil.drawMenu();
            }
            // While paused, the key-wait sprite is painted again, over the menu and overlay.
            if (sceneFlags != 0) {
                String spriteName = hintSpriteId;
                if (spriteName != null) {
                    BaseRes.drawSprite(spriteName, 0);
                }
            }
            if (PageNav.canSkip() && PageMain.getStatus() != 14) {
                drawButton();
            }
            return;
        }
        // loading screen for the first frames
        sceneState = (byte) (state + 1);
        // State -1 becomes 0, so updateScene loads the script next, and state 1 becomes 2. A
        // loading frame is therefore painted on each side of the load, with text 144 centred on a
        // filled screen.
        BasePaint.setColor(0);
        BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        DrawUtil.drawString(valneRen.data.TextRes.getText(144, "di_载入动画", null),
                (BaseUtil.getScreenW()
                - BasePaint.getStringWidth(valneRen.data.TextRes.getText(144, "di_载入动画", null))) / 2,
                (BaseUtil.getScreenH() - BasePaint.getFontHeight()) / 2, ScreenState.colors[0], 0, 0);
    }

    /**
     * Stores the mode as a byte for runCommand and handleSkipInput to read when the carton ends.
     */
    public static void setNextSceneMode(int mode) {
        nextSceneMode = (byte) mode;
    }

    /**
     * Paints script sprites in the order BaseRes.sortSprite returns their names, matching each
     * name back to its slot, and skips sprites wholly off screen. A sprite with a label (text
     * neither null nor "null") gets resource 664 centred on its map point. Its label is centred
     * above it, spriteRects[slot][2] pixels up, and the label "#" shows the player name in a fixed
     * colour.
     */
    public static void drawSprites() {
        if (spriteIds != null) {
            String[] sorted = BaseRes.sortSprite(spriteNamesTable);
            for (int order = 0; order < sorted.length; order++) {
                for (int slot = 0; slot < spriteNamesTable.length; slot++) {
                    if (spriteNamesTable[slot] == null || spriteNamesTable[slot].equals("")
                            || !sorted[order].equals(spriteNamesTable[slot])) {
                        continue;
                    }
                    String spriteName = sorted[order];
                    // A sprite's left edge is its x minus its base x. It is drawn if its right
                    // edge is at or past 0 and its left edge at or before the screen width, and
                    // likewise vertically.
                    if (BaseRes.getSpriteX(spriteName) - BaseRes.getSpriteBaseX(spriteName) + BaseRes.getSpriteW(spriteName) >= 0
                            && BaseRes.getSpriteX(spriteName) - BaseRes.getSpriteBaseX(spriteName) <= BaseUtil.getScreenW()
                            && BaseRes.getSpriteY(spriteName) - BaseRes.getSpriteBaseY(spriteName) + BaseRes.getSpriteH(spriteName) >= 0
                            && BaseRes.getSpriteY(spriteName) - BaseRes.getSpriteBaseY(spriteName) <= BaseUtil.getScreenH()) {
                        if (spriteTexts[slot] != null && !spriteTexts[slot].equals("null")) {
                            BaseRes.drawPng(MAP_TILE_SIZE, spriteRects[slot][0] - BaseRes.getMapOffX(currentMapName) - tileWidth / 2,
                                    spriteRects[slot][1] - BaseRes.getMapOffY(currentMapName) - tileHeight / 2, 0);
                        }
                        BaseRes.drawSprite(spriteName, spriteLayers[slot]);
                        if (spriteTexts[slot] != null && !spriteTexts[slot].equals("null")) {
                            int color = spriteOffsets[slot];
                            String label = spriteTexts[slot];
                            if (label.equals("#")) {
                                label = ConfigData.playerName;
                                color = 10040013;
                            }
                            DrawUtil.drawString(label, BaseRes.getSpriteX(spriteName) - BasePaint.getStringWidth(label) / 2,
                                    BaseRes.getSpriteY(spriteName) - spriteRects[slot][2], color, 0, 0);
                        }
                    }
                    // Stops at the first slot with the name, since each slot has its own "sprite"
                    // plus slot name.
                    break;
                }
            }
        }
    }

    /**
     * Paints the skip button, building its box first if none exists yet.
     */
    public static void drawButton() {
        if (buttonRect == null) {
            int width = BaseRes.getResWidth(3575, 0);
            int height = BaseRes.getResHeight(3575, 0);
            buttonRect = new short[]{(short) (screenWidth - width - 10), (short) (screenHeight - 10 - height), (short) width,
                    (short) height};
        }
        short[] rect = buttonRect;
        BaseRes.drawPng(3575, rect[0], rect[1], 0);
    }

    /**
     * Paints the dialog box when one is showing. Style 100 draws frame 4 with frame 5 inset by 5
     * px, and text is clipped to the box less 10 px on each side. A line that fits is centred when
     * there is no icon (id below 0), otherwise left-aligned, and advances one font height. A wider
     * line starts at the left and advances two.
     */
    public static void drawDialog() {
        PageMain.getCurTime();
        short[] rect = dialogRect;
        if (rect != null && dialogLines != null) {
            byte style = dialogLayer;
            if (style == 100) {
                DrawUtil.drawFrame(4, rect[0], rect[1], rect[2], rect[3]);
                DrawUtil.drawFrame(5, rect[0] + 5, rect[1] + 5, rect[2] - 10, rect[3] - 10);
            } else {
                DrawUtil.drawFrame(style, rect[0], rect[1], rect[2], rect[3]);
            }
            if (dialogMode != 2) {
                int left = rect[0] + 10;
                int maxWidth = rect[2] - 20;
                int offsetY = 0;
                for (int line = 0; line < dialogLines.length; line++) {
                    String text = dialogLines[line];
                    int lineHeight = BasePaint.getFontHeight() * 2;
                    int textX;
                    if (BasePaint.getStringWidth(text) <= maxWidth) {
                        // Centring example: maxWidth 364 and a 100 px line put the line at left +
                        // 132.
                        textX = dialogIconId < 0 ? (int) (short) ((maxWidth - BasePaint.getStringWidth(text)) / 2 + left) : left;
                        lineHeight = BasePaint.getFontHeight();
                    } else {
                        textX = left;
                    }
                    int textY = textPos[1] + offsetY;
                    DrawUtil.drawTextInRect(text, textX, textY, left, rect[1] + 10, maxWidth, rect[3] - 20, dialogTextColor, 0);
                    offsetY += lineHeight;
                }
            } else {
                int left = rect[0] + 10;
                int maxWidth = rect[2] - 20;
                DrawUtil.drawRichText(left, textPos[1], left, rect[1] + 10, maxWidth, rect[3] - 20);
            }
            // Only positive icon ids are drawn. Side 0 places the icon 5 px left of the box, side
            // 1 places it 5 px right of it, and any other side puts it at the screen origin.
            short iconId = dialogIconId;
            if (iconId > 0 && iconId >= 0) {
                int iconWidth = BaseRes.getResWidth(iconId, 0);
                int iconHeight = BaseRes.getResHeight(dialogIconId, 0);
                byte side = dialogIconSide;
                short iconY;
                int iconX;
                if (side == 0) {
                    iconX = rect[0] - 5 - iconWidth;
                    iconY = rect[1];
                } else if (side == 1) {
                    iconX = rect[0] + rect[2] + 5;
                    iconY = rect[1];
                } else {
                    iconY = 0;
                    iconX = 0;
                }
                String iconName = dialogIconName;
                if (iconName != null) {
                    // A speaker name of "#" swaps in the player's icon and name. The swap is
                    // written to dialogIconId and dialogIconName, so it lasts for the rest of this
                    // dialog.
                    if (iconName.equals("#")) {
                        dialogIconId = ConfigData.playerIconId;
                        dialogIconName = ConfigData.playerName;
                    }
                    // The speaker name is drawn 3 px below the icon.
                    DrawUtil.drawString(dialogIconName, iconX, iconHeight + iconY + 3, ScreenState.colors[0], 0, 0);
                }
                BaseRes.drawPng(dialogIconId, iconX, iconY, 0);
            }
            // A waiting dialog also shows its continue button, with the pause sprite on top.
            short[] button = hintRect;
            if (button != null) {
                DrawUtil.drawButton(button[0], button[1], 8, button[2], "", true);
                BaseRes.drawSprite(PAUSE_SPRITE_NAME, 0);
            }
        }
    }

    /**
     * The battle is painted first, so the cut-scene layers that follow cover it.
     */
    public static void drawPendingSpriteIfNeeded() {
        if (pendingBattleScript != null) {
            BattleState.draw();
        }
    }

    /**
     * Adds an NPC at map point (x, y) and returns its slot. The table starts with 100 slots and
     * grows by 50 when full, copying old slots to the same index so names already given stay
     * valid. The sprite is named "cartron" plus the slot, uses the resource for type and starts on
     * series 3; direction becomes its draw layer.
     */
    public static int addNpc(short npcId, short x, short y, byte type, byte direction) {
        if (mapSpriteIds == null) {
            mapSpriteIds = new short[100];
            mapSpriteNames = new String[100];
            mapSpriteFlags = new byte[100];
            mapSpritePos = new short[100][2];
            mapSpriteLayers = new byte[100];
            mapSpriteTypes = new byte[100];
            for (int i = 0; i < mapSpriteIds.length; i++) {
                mapSpriteIds[i] = -1;
            }
        } else if (indexOf(-1, mapSpriteIds) < 0) {
            int size = mapSpriteIds.length + 50;
            short[] newIds = new short[size];
            byte[] newFlags = new byte[size];
            String[] newNames = new String[size];
            short[][] newPos = new short[size][2];
            byte[] newLayers = new byte[size];
            byte[] newTypes = new byte[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < mapSpriteIds.length; i++) {
                newIds[i] = mapSpriteIds[i];
                newFlags[i] = mapSpriteFlags[i];
                newNames[i] = mapSpriteNames[i];
                newPos[i] = mapSpritePos[i];
                newLayers[i] = mapSpriteLayers[i];
                newTypes[i] = mapSpriteTypes[i];
            }
            mapSpriteIds = newIds;
            mapSpriteFlags = newFlags;
            mapSpriteNames = newNames;
            mapSpritePos = newPos;
            mapSpriteLayers = newLayers;
            mapSpriteTypes = newTypes;
        }
        int slot = indexOf(-1, mapSpriteIds);
        if (slot >= 0) {
            mapSpriteIds[slot] = npcId;
            mapSpriteFlags[slot] = 0;
            mapSpritePos[slot][0] = x;
            mapSpritePos[slot][1] = y;
            mapSpriteLayers[slot] = direction;
            mapSpriteTypes[slot] = type;
            String spriteName = "cartron" + slot;
            mapSpriteNames[slot] = spriteName;
            int resId = getNpcSpriteRes(type);
            BaseRes.newSprite(spriteName, resId, x - BaseRes.getMapOffX(currentMapName), y - BaseRes.getMapOffY(currentMapName));
            BaseRes.setSpriteInfo(spriteName, resId);
            BaseRes.playSprite(spriteName, 3, -1);
            return slot;
        }
        return -1;
    }

    /**
     * Paints the live tweens of one layer as filled rectangles in percent of the screen, passing
     * tweenAlphas to ScreenState.fillAlphaRect. On a 480x320 screen, {0, 0, 100, 50} fills the top
     * 160 px.
     */
    public static void drawTweens(int layer) {
        if (tweenIds != null && tweenLayers != null) {
            for (int index = 0; index < tweenIds.length; index++) {
                if (tweenIds[index] >= 0 && layer == tweenLayers[index]) {
                    BasePaint.setColor(tweenIds[index]);
                    int x = BaseUtil.getScreenW() * tweenRects[index][0] / 100;
                    int y = BaseUtil.getScreenH() * tweenRects[index][1] / 100;
                    int width = BaseUtil.getScreenW() * tweenRects[index][2] / 100;
                    int height = BaseUtil.getScreenH() * tweenRects[index][3] / 100;
                    ScreenState.fillAlphaRect(tweenIds[index], tweenAlphas[index], x, y, width, height);
                }
            }
        }
    }

    /**
     * Adds an image and returns its slot; the table starts at 50 and grows by 50. Resource 1844
     * also sets up PageNav's animated image, and drawImages hands that one to PageNav instead of
     * drawPng.
     */
    public static int addImage(short imageId, short resId, short posMode, short x, short y, byte transform) {
        if (effectIds == null) {
            effectIds = new short[50];
            effectCodes = new short[50];
            effectPos = new short[50][3];
            effectFlags = new byte[50];
            for (int i = 0; i < effectIds.length; i++) {
                effectIds[i] = -1;
            }
        } else if (indexOf(-1, effectIds) < 0) {
            int size = effectIds.length + 50;
            short[] newIds = new short[size];
            short[] newCodes = new short[size];
            short[][] newPos = new short[size][3];
            byte[] newFlags = new byte[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < effectIds.length; i++) {
                newIds[i] = effectIds[i];
                newCodes[i] = effectCodes[i];
                newPos[i] = effectPos[i];
                newFlags[i] = effectFlags[i];
            }
            effectIds = newIds;
            effectCodes = newCodes;
            effectPos = newPos;
            effectFlags = newFlags;
        }
        int slot = indexOf(-1, effectIds);
        if (slot >= 0) {
            if (resId == 1844) {
                PageNav.initAnimatedImage();
            }
            effectIds[slot] = imageId;
            effectCodes[slot] = resId;
            effectPos[slot][0] = posMode;
            effectPos[slot][1] = x;
            effectPos[slot][2] = y;
            effectFlags[slot] = transform;
            return slot;
        }
        return -1;
    }

    /**
     * Paints every NPC on its layer, plus its hit effect while BaseRes.isPlaying for the effect
     * returns 0.
     */
    public static void drawNpcs() {
        if (mapSpriteIds != null) {
            for (int index = 0; index < mapSpriteIds.length; index++) {
                if (mapSpriteIds[index] >= 0) {
                    String spriteName = mapSpriteNames[index];
                    BaseRes.drawSprite(spriteName, mapSpriteLayers[index]);
                    if ((mapSpriteFlags[index] & 8) == 8) {
                        String effectName = spriteName + "effect";
                        if (BaseRes.isPlaying(effectName) == 0) {
                            BaseRes.drawSprite(effectName, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a script sprite named "sprite" plus its slot and returns the slot. The table starts at
     * 50 and grows by 50, keeping slots in place. The sprite is created at the map point minus the
     * map offset and shows firstFrame of series. Its label height is 100 px in screen mode 1 and
     * 80 px otherwise.
     */
    public static int addSprite(short spriteId, short resId, String text, byte series, byte firstFrame, byte lastFrame,
            byte timer, short x, short y, byte layer) {
        if (spriteIds == null) {
            spriteIds = new short[50];
            spriteRects = new short[50][3];
            spriteTexts = new String[50];
            spriteNamesTable = new String[50];
            spriteLayers = new byte[50];
            spriteTimers = new byte[50];
            spriteRenderFlags = new byte[50];
            spriteFrameRows = new byte[50][2];
            spriteExitFlags = new byte[50];
            spriteOffsets = new int[50];
            for (int i = 0; i < spriteIds.length; i++) {
                spriteIds[i] = -1;
            }
        } else if (indexOf(-1, spriteIds) < 0) {
            int size = spriteIds.length + 50;
            short[] newIds = new short[size];
            short[][] newRects = new short[size][3];
            String[] newTexts = new String[size];
            String[] newNames = new String[size];
            byte[] newLayers = new byte[size];
            byte[] newExitFlags = new byte[size];
            byte[] newTimers = new byte[size];
            byte[][] newFrames = new byte[size][2];
            byte[] newRenderFlags = new byte[size];
            int[] newColors = new int[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < spriteIds.length; i++) {
                newIds[i] = spriteIds[i];
                newRects[i] = spriteRects[i];
                newNames[i] = spriteNamesTable[i];
                newTexts[i] = spriteTexts[i];
                newLayers[i] = spriteLayers[i];
                newExitFlags[i] = spriteExitFlags[i];
                newTimers[i] = spriteTimers[i];
                newFrames[i] = spriteFrameRows[i];
                newRenderFlags[i] = spriteRenderFlags[i];
                newColors[i] = spriteOffsets[i];
            }
            spriteIds = newIds;
            spriteRects = newRects;
            spriteNamesTable = newNames;
            spriteTexts = newTexts;
            spriteLayers = newLayers;
            spriteExitFlags = newExitFlags;
            spriteTimers = newTimers;
            spriteFrameRows = newFrames;
            spriteRenderFlags = newRenderFlags;
            spriteOffsets = newColors;
        }
        int slot = indexOf(-1, spriteIds);
        if (slot >= 0) {
            spriteIds[slot] = spriteId;
            spriteRects[slot][0] = x;
            spriteRects[slot][1] = y;
            spriteLayers[slot] = layer;
            spriteExitFlags[slot] = 0;
            spriteTexts[slot] = text;
            spriteTimers[slot] = timer;
            spriteFrameRows[slot][0] = firstFrame;
            spriteFrameRows[slot][1] = lastFrame;
            spriteRenderFlags[slot] = 0;
            spriteOffsets[slot] = -1;
            String spriteName = "sprite" + slot;
            spriteNamesTable[slot] = spriteName;
            if (spriteTexts[slot] != null) {
                spriteTexts[slot].equals("null");
            }
            BaseRes.newSprite(spriteName, resId, x - BaseRes.getMapOffX(currentMapName), y - BaseRes.getMapOffY(currentMapName));
            BaseRes.setSpriteInfo(spriteName, resId);
            BaseRes.showFrame(spriteName, series, firstFrame, false);
            // height of the name text above the sprite
            if (ConfigData.getScreenMode() == 1) {
                spriteRects[slot][2] = 100;
            } else {
                spriteRects[slot][2] = 80;
            }
            return slot;
        }
        return -1;
    }

    /**
     * Paints images with positive ids in slot order, so later slots cover earlier ones.
     */
    public static void drawImages() {
        if (effectIds != null) {
            for (int index = 0; index < effectIds.length; index++) {
                if (effectIds[index] > 0) {
                    int x;
                    int y;
                    // position mode 0 is in screen percent, otherwise in map pixels
                    if (effectPos[index][0] == 0) {
                        x = BaseUtil.getScreenW() * effectPos[index][1] / 100;
                        y = BaseUtil.getScreenH() * effectPos[index][2] / 100;
                    } else {
                        x = effectPos[index][1] - BaseRes.getMapOffX(currentMapName);
                        y = effectPos[index][2] - BaseRes.getMapOffY(currentMapName);
                    }
                    if (effectCodes[index] == 1844) {
                        PageNav.drawAnimatedImage();
                    } else {
                        BaseRes.drawPng(effectCodes[index], x, y, effectFlags[index]);
                    }
                }
            }
        }
    }

    /**
     * Records an attack and returns its slot; the table starts at 100 slots and grows by 100.
     */
    public static int addNpcAttack(short attackerId, byte type, short targetId) {
        if (attackerIds == null) {
            attackerIds = new short[100];
            attackTypes = new byte[100];
            attackTargetIds = new short[100];
            for (int i = 0; i < attackerIds.length; i++) {
                attackerIds[i] = -1;
            }
        } else if (indexOf(-1, attackerIds) < 0) {
            int size = attackerIds.length + 100;
            short[] newAttackers = new short[size];
            byte[] newTypes = new byte[size];
            short[] newTargets = new short[size];
            for (int i = 0; i < size; i++) {
                newAttackers[i] = -1;
            }
            for (int i = 0; i < attackerIds.length; i++) {
                newAttackers[i] = attackerIds[i];
                newTypes[i] = attackTypes[i];
                newTargets[i] = attackTargetIds[i];
            }
            attackerIds = newAttackers;
            attackTypes = newTypes;
            attackTargetIds = newTargets;
        }
        int slot = indexOf(-1, attackerIds);
        if (slot >= 0) {
            attackerIds[slot] = attackerId;
            attackTypes[slot] = type;
            attackTargetIds[slot] = targetId;
            return slot;
        }
        return -1;
    }

    /**
     * Paints the key-wait sprite when one exists.
     */
    public static void drawHint() {
        String spriteName = hintSpriteId;
        if (spriteName != null) {
            BaseRes.drawSprite(spriteName, 0);
        }
    }

    /**
     * Stores a battle and returns its slot. The first call allocates five slots and uses slot 0.
     * Later calls use the first null name, or grow the table by 2 and use the first new slot, so a
     * full table of 5 becomes 7 and returns 5.
     */
    public static int addBattle(String scriptName, int duration) {
        int slot = 0;
        if (battleScriptNames != null) {
            int free = -1;
            for (int i = 0; i < battleScriptNames.length; i++) {
                if (battleScriptNames[i] == null) {
                    free = i;
                    break;
                }
            }
            if (free < 0) {
                int size = battleScriptNames.length + 2;
                int oldLength = battleScriptNames.length;
                String[] newNames = new String[size];
                int[] newValues = new int[size];
                for (int i = 0; i < battleScriptNames.length; i++) {
                    newNames[i] = battleScriptNames[i];
                    newValues[i] = battleScriptValues[i];
                }
                battleScriptNames = newNames;
                battleScriptValues = newValues;
                slot = oldLength;
            } else {
                slot = free;
            }
        } else {
            battleScriptNames = new String[5];
            battleScriptValues = new int[5];
        }
        if (slot >= 0) {
            battleScriptNames[slot] = scriptName;
            battleScriptValues[slot] = duration;
            return slot;
        }
        return -1;
    }

    /**
     * NPC types are array indexes; a type outside 0..3 throws.
     */
    public static int getNpcSpriteRes(byte type) {
        return npcSpriteIds[type];
    }

    /**
     * Stores a sound in the first slot with a null name. The table starts at five and grows by
     * five, so a full table of 5 returns slot 5.
     */
    public static int addSound(String soundName, byte volume) {
        int slot = 0;
        if (soundIds != null) {
            int free = -1;
            for (int i = 0; i < soundIds.length; i++) {
                if (soundIds[i] == null) {
                    free = i;
                    break;
                }
            }
            if (free == -1) {
                int size = soundIds.length + 5;
                int oldLength = soundIds.length;
                String[] newSounds = new String[size];
                byte[] newVolumes = new byte[size];
                for (int i = 0; i < soundIds.length; i++) {
                    newSounds[i] = soundIds[i];
                    newVolumes[i] = soundVolumeList[i];
                }
                soundIds = newSounds;
                soundVolumeList = newVolumes;
                slot = oldLength;
            } else {
                slot = free;
            }
        } else {
            soundIds = new String[5];
            soundVolumeList = new byte[5];
        }
        if (slot >= 0) {
            soundIds[slot] = soundName;
            soundVolumeList[slot] = volume;
            return slot;
        }
        return -1;
    }

    /**
     * Read-once flag: returns true on the first call after endGame, then false until endGame runs
     * again.
     */
    public static boolean consumeEndFlag() {
        if (endRequested) {
            endRequested = false;
            return true;
        }
        return false;
    }

    /**
     * Stores a key wait and returns its slot. The first call allocates ten slots and uses slot 0.
     * Later calls look up resId with BaseMath.isContains and reuse the slot it reports. When it
     * reports none, the table grows by 10 and the first new slot is used, so a table of 10 becomes
     * 20 and returns 10.
     */
    public static int addKeyWait(int resId, short[] pos, byte series, byte key) {
        int slot = 0;
        if (waitSpriteRes == null) {
            waitSpriteRes = new short[10];
            waitSpritePos = new short[10][];
            waitSpriteSeries = new byte[10];
            waitSpriteKeys = new byte[10];
        } else {
            int found = BaseMath.isContains(resId, waitSpriteRes);
            if (found < 0) {
                int size = waitSpriteRes.length + 10;
                found = waitSpriteRes.length;
                short[] newRes = new short[size];
                short[][] newPos = new short[size][];
                byte[] newSeries = new byte[size];
                byte[] newKeys = new byte[size];
                for (int i = 0; i < waitSpriteRes.length; i++) {
                    newRes[i] = waitSpriteRes[i];
                    newPos[i] = waitSpritePos[i];
                    newSeries[i] = waitSpriteSeries[i];
                    newKeys[i] = waitSpriteKeys[i];
                }
                waitSpriteRes = newRes;
                waitSpritePos = newPos;
                waitSpriteSeries = newSeries;
                waitSpriteKeys = newKeys;
            }
            slot = found;
        }
        if (slot >= 0) {
            waitSpriteRes[slot] = (short) resId;
            waitSpritePos[slot] = pos;
            waitSpriteSeries[slot] = series;
            waitSpriteKeys[slot] = key;
            return slot;
        }
        return -1;
    }

    /**
     * Turns a map point into the map offset that centres it, clamped so the view stays inside the
     * map. On a 480x320 screen and a 1000x600 map, (900, 100) gives (660, -60); x is then pulled
     * back to 1000 - 480 = 520 and y raised to 0. The low clamp runs last, so a map smaller than
     * the screen gets offset 0.
     */
    public static short[] clampCamera(int x, int y) {
        int[] result = {0, 0};
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        result[0] = x - screenW / 2;
        result[1] = y - screenH / 2;
        if (result[0] + screenW > BaseRes.getMapW(currentMapName)) {
            result[0] = BaseRes.getMapW(currentMapName) - screenW;
        }
        if (result[0] < 0) {
            result[0] = 0;
        }
        if (result[1] + screenH > BaseRes.getMapH(currentMapName)) {
            result[1] = BaseRes.getMapH(currentMapName) - screenH;
        }
        if (result[1] < 0) {
            result[1] = 0;
        }
        return new short[]{(short) result[0], (short) result[1]};
    }

    /**
     * Stores a menu in the first free of ten fixed slots and returns it. There is no growth, so an
     * eleventh menu returns -1 and readCommands leaves its command pointing at slot 0.
     */
    public static int addMenu(String title, byte[] options, int[] values) {
        if (menuTitles == null) {
            menuTitles = new String[10];
            menuOptionRows = new byte[10][];
            menuOptionValueRows = new int[10][];
        }
        for (int i = 0; i < menuTitles.length; i++) {
            if (menuTitles[i] == null) {
                menuTitles[i] = title;
                menuOptionRows[i] = options;
                menuOptionValueRows[i] = values;
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns sceneState widened to int.
     */
    public static int getState() {
        return sceneState;
    }

    /**
     * Adds a dialog and returns its slot, found with BaseMath.isContains on -1 durations; the
     * table starts at 30 and grows by 30. Text, colour, rectangle in screen percent, icon and wait
     * flag are stored as given. The start time -1 tells runDialog to build the box on its first
     * run.
     */
    public static int addDialog(int duration, short iconId, byte frameStyle, byte mode, int color, String text, short x,
            short y, short width, short height, byte waitFlag, byte iconSide) {
        if (dialogDurations == null) {
            dialogDurations = new int[30];
            dialogTexts = new String[30];
            dialogRects = new short[30][4];
            dialogStartTimes = new int[30];
            dialogColors = new int[30];
            dialogFrameStyles = new byte[30];
            dialogModes = new byte[30];
            dialogIcons = new short[30];
            dialogWaitFlags = new byte[30];
            dialogIconSides = new byte[30];
            for (int i = 0; i < dialogDurations.length; i++) {
                dialogDurations[i] = -1;
            }
        } else if (BaseMath.isContains(-1, dialogDurations) < 0) {
            int size = dialogDurations.length + 30;
            int[] newDurations = new int[size];
            String[] newTexts = new String[size];
            short[][] newRects = new short[size][4];
            int[] newStartTimes = new int[size];
            int[] newColors = new int[size];
            byte[] newFrameStyles = new byte[size];
            byte[] newModes = new byte[size];
            short[] newIcons = new short[size];
            byte[] newWaitFlags = new byte[size];
            byte[] newIconSides = new byte[size];
            for (int i = 0; i < size; i++) {
                newDurations[i] = -1;
            }
            for (int i = 0; i < dialogDurations.length; i++) {
                newDurations[i] = dialogDurations[i];
                newTexts[i] = dialogTexts[i];
                newRects[i] = dialogRects[i];
                newStartTimes[i] = dialogStartTimes[i];
                newColors[i] = dialogColors[i];
                newFrameStyles[i] = dialogFrameStyles[i];
                newModes[i] = dialogModes[i];
                newIcons[i] = dialogIcons[i];
                newWaitFlags[i] = dialogWaitFlags[i];
                newIconSides[i] = dialogIconSides[i];
            }
            dialogDurations = newDurations;
            dialogTexts = newTexts;
            dialogRects = newRects;
            dialogStartTimes = newStartTimes;
            dialogColors = newColors;
            dialogFrameStyles = newFrameStyles;
            dialogModes = newModes;
            dialogIcons = newIcons;
            dialogWaitFlags = newWaitFlags;
            dialogIconSides = newIconSides;
        }
        int slot = BaseMath.isContains(-1, dialogDurations);
        if (slot >= 0) {
            dialogDurations[slot] = duration;
            dialogFrameStyles[slot] = frameStyle;
            dialogModes[slot] = mode;
            dialogTexts[slot] = text;
            dialogColors[slot] = color;
            dialogRects[slot][0] = x;
            dialogRects[slot][1] = y;
            dialogRects[slot][2] = width;
            dialogRects[slot][3] = height;
            dialogStartTimes[slot] = -1;
            dialogIcons[slot] = iconId;
            dialogWaitFlags[slot] = waitFlag;
            dialogIconSides[slot] = iconSide;
            return slot;
        }
        return -1;
    }

    /**
     * Prepares a carton by name and returns 0. It returns -100 after endGame when the name is null
     * or empty, or when ConfigData.findCartonIndex returns 0 or less. On success it opens the
     * carton data as stream "cartondis" and clears other maps, images and resources. It leaves
     * sceneState at -1, so draw and updateScene go through the loading steps.
     */
    public static int startGame(String cartonName) {
        sceneState = -1;
        sceneFlags = 0;
        currentTime = -1;
        lastTickTime = -1L;
        ScriptRuntime.reset();
        currentScriptPath = null;
        if (cartonName != null && !cartonName.equals("")) {
            int index = ConfigData.findCartonIndex(cartonName);
            if (index <= 0) {
                endGame();
                sceneState = -100;
                return -100;
            }
            BaseIO.openDis(ConfigData.getCartonPath(index), "cartondis");
            clearEndFlag();
            initButtonRect();
            ScreenState.clear();
            BaseRes.clearMap(OfficerConfig.mapName, false);
            BaseRes.clearMap("newfiefmap", false);
            BaseRes.clearMap(currentMapName, false);
            BaseRes.clearAllImg();
            BaseRes.clearRes();
            return 0;
        }
        endGame();
        sceneState = -100;
        return -100;
    }

    /**
     * Stores a tween for later and returns its slot: colour (-100 marks a free slot), length in
     * ticks, layer, start and end alpha, and both rectangles. The table starts at 100; when no
     * slot is free, it grows by 100 and the first new slot is used.
     */
    public static int addDelayedEffect(short duration, byte layer, int color, byte startAlpha, byte endAlpha,
            short[] fromRect, short[] toRect) {
        int slot = 0;
        if (delayedEffectIds == null) {
            delayedEffectIds = new int[100];
            delayedEffectArgs = new short[100][];
            delayedEffectRects = new short[100][];
            delayedEffectTimes = new short[100];
            delayedEffectBytes = new byte[100];
            delayedEffectBytes2 = new byte[100];
            delayedEffectBytes3 = new byte[100];
            for (int i = 0; i < delayedEffectIds.length; i++) {
                delayedEffectIds[i] = -100;
            }
        } else {
            int found = BaseMath.isContains(-100, delayedEffectIds);
            if (found < 0) {
                int size = delayedEffectIds.length + 100;
                found = delayedEffectIds.length;
                int[] newIds = new int[size];
                short[][] newArgs = new short[size][];
                short[][] newRects = new short[size][];
                short[] newTimes = new short[size];
                byte[] newBytes = new byte[size];
                byte[] newBytes2 = new byte[size];
                byte[] newBytes3 = new byte[size];
                for (int i = 0; i < size; i++) {
                    newIds[i] = -100;
                }
                for (int i = 0; i < delayedEffectIds.length; i++) {
                    newIds[i] = delayedEffectIds[i];
                    newArgs[i] = delayedEffectArgs[i];
                    newRects[i] = delayedEffectRects[i];
                    newTimes[i] = delayedEffectTimes[i];
                    newBytes[i] = delayedEffectBytes[i];
                    newBytes2[i] = delayedEffectBytes2[i];
                    newBytes3[i] = delayedEffectBytes3[i];
                }
                delayedEffectIds = newIds;
                delayedEffectArgs = newArgs;
                delayedEffectRects = newRects;
                delayedEffectTimes = newTimes;
                delayedEffectBytes = newBytes;
                delayedEffectBytes2 = newBytes2;
                delayedEffectBytes3 = newBytes3;
            }
            slot = found;
        }
        if (slot >= 0) {
            delayedEffectIds[slot] = color;
            delayedEffectArgs[slot] = fromRect;
            delayedEffectRects[slot] = toRect;
            delayedEffectTimes[slot] = duration;
            delayedEffectBytes[slot] = layer;
            delayedEffectBytes2[slot] = startAlpha;
            delayedEffectBytes3[slot] = endAlpha;
            return slot;
        }
        return -1;
    }

    /**
     * Restarts playback with SCRIPT_FILE_PATHS[index] (0 to 2). It clears the map, resets the
     * clock, flags and startup state, re-reads the screen size, and opens the file as stream
     * "cartondis" for updateScene to load.
     */
    public static void loadScene(int index) {
        BaseRes.clearMap(currentMapName, false);
        sceneState = -1;
        sceneFlags = 0;
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        currentTime = -1;
        lastTickTime = -1L;
        BaseIO.openDis(currentScriptPath = SCRIPT_FILE_PATHS[index], "cartondis");
        clearEndFlag();
        initButtonRect();
    }

    /**
     * Adds a live tween running from startTime to endTime and returns its slot; the table starts
     * at 100 and grows by 100, and the alpha starts at startAlpha.
     */
    public static int addTween(short startTime, short endTime, byte layer, int color, byte startAlpha, byte endAlpha,
            short[] fromRect, short[] toRect) {
        int slot = 0;
        if (tweenIds == null) {
            tweenIds = new int[100];
            tweenRects = new short[100][];
            tweenFromRects = new short[100][];
            tweenToRects = new short[100][];
            tweenStartTimes = new short[100];
            tweenEndTimes = new short[100];
            tweenLayers = new byte[100];
            tweenAlphas = new byte[100];
            tweenStartAlphas = new byte[100];
            tweenTargetAlphas = new byte[100];
            for (int i = 0; i < tweenIds.length; i++) {
                tweenIds[i] = -100;
            }
        } else {
            int found = BaseMath.isContains(-100, tweenIds);
            if (found < 0) {
                int size = tweenIds.length + 100;
                found = tweenIds.length;
                int[] newIds = new int[size];
                short[][] newRects = new short[size][];
                short[][] newFromRects = new short[size][];
                short[][] newToRects = new short[size][];
                short[] newStartTimes = new short[size];
                short[] newEndTimes = new short[size];
                byte[] newLayers = new byte[size];
                byte[] newAlphas = new byte[size];
                byte[] newTargetAlphas = new byte[size];
                byte[] newStartAlphas = new byte[size];
                for (int i = 0; i < size; i++) {
                    newIds[i] = -100;
                }
                for (int i = 0; i < tweenIds.length; i++) {
                    newIds[i] = tweenIds[i];
                    newRects[i] = tweenRects[i];
                    newFromRects[i] = tweenFromRects[i];
                    newToRects[i] = tweenToRects[i];
                    newStartTimes[i] = tweenStartTimes[i];
                    newEndTimes[i] = tweenEndTimes[i];
                    newLayers[i] = tweenLayers[i];
                    newAlphas[i] = tweenAlphas[i];
                    newStartAlphas[i] = tweenStartAlphas[i];
                    newTargetAlphas[i] = tweenTargetAlphas[i];
                }
                tweenIds = newIds;
                tweenRects = newRects;
                tweenFromRects = newFromRects;
                tweenToRects = newToRects;
                tweenStartTimes = newStartTimes;
                tweenEndTimes = newEndTimes;
                tweenLayers = newLayers;
                tweenAlphas = newAlphas;
                tweenStartAlphas = newStartAlphas;
                tweenTargetAlphas = newTargetAlphas;
            }
            slot = found;
        }
        if (slot >= 0) {
            tweenIds[slot] = color;
            tweenRects[slot] = fromRect;
            tweenFromRects[slot] = fromRect;
            tweenToRects[slot] = toRect;
            tweenStartTimes[slot] = startTime;
            tweenEndTimes[slot] = endTime;
            tweenLayers[slot] = layer;
            tweenStartAlphas[slot] = startAlpha;
            tweenTargetAlphas[slot] = endAlpha;
            tweenAlphas[slot] = startAlpha;
            return slot;
        }
        return -1;
    }

    /**
     * Places the skip button 10 px in from the bottom-right corner: a 60x30 image on a 480x320
     * screen gives (410, 280, 60, 30).
     */
    public static void initButtonRect() {
        int width = BaseRes.getResWidth(3575, 0);
        int height = BaseRes.getResHeight(3575, 0);
        buttonRect = new short[]{(short) (screenWidth - width - 10), (short) (screenHeight - 10 - height), (short) width,
                (short) height};
    }

    /**
     * Returns the first index holding value, or -1 for a null array or no match. Called with -1,
     * it finds the free slot that each add method with -1 markers fills.
     */
    public static int indexOf(int value, short[] array) {
        int result = -1;
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Records an NPC removal and returns its slot; the table starts at 50 slots and grows by 50.
     */
    public static int addNpcRemove(short npcId, byte flag) {
        if (keySpriteIds == null) {
            keySpriteIds = new short[50];
            keySpriteFlags = new byte[50];
            for (int i = 0; i < keySpriteIds.length; i++) {
                keySpriteIds[i] = -1;
            }
        } else if (indexOf(-1, keySpriteIds) < 0) {
            int size = keySpriteIds.length + 50;
            short[] newIds = new short[size];
            byte[] newFlags = new byte[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < keySpriteIds.length; i++) {
                newIds[i] = keySpriteIds[i];
                newFlags[i] = keySpriteFlags[i];
            }
            keySpriteIds = newIds;
            keySpriteFlags = newFlags;
        }
        int slot = indexOf(-1, keySpriteIds);
        if (slot >= 0) {
            keySpriteIds[slot] = npcId;
            keySpriteFlags[slot] = flag;
            return slot;
        }
        return -1;
    }

    /**
     * Only sets endRequested; callers see it through consumeEndFlag.
     */
    public static void endGame() {
        endRequested = true;
    }

    /**
     * Records a map change and returns its slot. The script's key is turned into a resource id
     * through ResIdMapping before it is stored; the table starts at ten and grows by five.
     */
    public static int addMapEntry(short mapKey, short x, short y) {
        short mapId = valneRen.data.ResIdMapping.mapResId(mapKey);
        if (mapEntryIds == null) {
            mapEntryIds = new short[10];
            mapEntryPos = new short[10][2];
            for (int i = 0; i < mapEntryIds.length; i++) {
                mapEntryIds[i] = -1;
            }
        } else if (indexOf(-1, mapEntryIds) < 0) {
            int size = mapEntryIds.length + 5;
            short[] newIds = new short[size];
            short[][] newPos = new short[size][2];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < mapEntryIds.length; i++) {
                newIds[i] = mapEntryIds[i];
                newPos[i] = mapEntryPos[i];
            }
            mapEntryIds = newIds;
            mapEntryPos = newPos;
        }
        int slot = indexOf(-1, mapEntryIds);
        if (slot >= 0) {
            mapEntryIds[slot] = mapId;
            mapEntryPos[slot][0] = x;
            mapEntryPos[slot][1] = y;
            return slot;
        }
        return -1;
    }

    public static void clearEndFlag() {
        endRequested = false;
    }

    /**
     * Records an NPC move and returns its slot; the table starts at 100 and grows by 100. Offsets
     * 0 and timing -1 leave the move unstarted for runNpcMove.
     */
    public static int addNpcMove(int duration, short npcId, short x, short y) {
        if (moveSpriteIds == null) {
            moveSpriteIds = new short[100];
            moveDurations = new int[100];
            moveTargets = new short[100][2];
            moveOffsets = new short[100][2];
            moveElapsed = new int[100];
            moveStarts = new int[100];
            for (int i = 0; i < moveSpriteIds.length; i++) {
                moveSpriteIds[i] = -1;
            }
        } else if (indexOf(-1, moveSpriteIds) < 0) {
            int size = moveSpriteIds.length + 100;
            short[] newIds = new short[size];
            int[] newDurations = new int[size];
            short[][] newTargets = new short[size][2];
            short[][] newOffsets = new short[size][2];
            int[] newElapsed = new int[size];
            int[] newStarts = new int[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < moveSpriteIds.length; i++) {
                newIds[i] = moveSpriteIds[i];
                newDurations[i] = moveDurations[i];
                newTargets[i] = moveTargets[i];
                newOffsets[i] = moveOffsets[i];
                newElapsed[i] = moveElapsed[i];
                newStarts[i] = moveStarts[i];
            }
            moveSpriteIds = newIds;
            moveDurations = newDurations;
            moveTargets = newTargets;
            moveOffsets = newOffsets;
            moveElapsed = newElapsed;
            moveStarts = newStarts;
        }
        int slot = indexOf(-1, moveSpriteIds);
        if (slot >= 0) {
            moveSpriteIds[slot] = npcId;
            moveDurations[slot] = duration;
            moveTargets[slot][0] = x;
            moveTargets[slot][1] = y;
            moveOffsets[slot][0] = 0;
            moveOffsets[slot][1] = 0;
            moveElapsed[slot] = -1;
            moveStarts[slot] = -1;
            return slot;
        }
        return -1;
    }

    /**
     * Decodes one segment from a stream into the command table. Each record is a type byte and a
     * start time read as a short, followed by fields that depend on the type. Java evaluates
     * arguments left to right, so the order of the reads in each add call is the order of the
     * fields in the stream. Every command starts active, and commandArgs holds the slot the add
     * call returned.
     */
    public static void readCommands(String stream) {
        int count = BaseIO.readInt(stream);
        commandTypes = new byte[count];
        commandTimes = new int[count];
        commandArgs = new short[count];
        commandActive = new boolean[count];
        for (int i = 0; i < count; i++) {
            commandTypes[i] = BaseIO.readByte(stream);
            commandTimes[i] = BaseIO.readShort(stream);
            commandActive[i] = true;
            int slot = -1;
            byte type = commandTypes[i];
            if (type == 1) {
                slot = addMapEntry(BaseIO.readShort(stream), BaseIO.readShort(stream), BaseIO.readShort(stream));
            } else if (type != 2 && type != 3 && type != 4) {
                if (type == 5) {
                    slot = addCameraEntry(BaseIO.readInt(stream), BaseIO.readShort(stream), BaseIO.readShort(stream));
                } else if (type == 6) {
                    slot = addDialog(BaseIO.readInt(stream), BaseIO.readShort(stream), BaseIO.readByte(stream),
                            BaseIO.readByte(stream), BaseIO.readInt(stream), BaseIO.readUTF(stream),
                            BaseIO.readShort(stream), BaseIO.readShort(stream), BaseIO.readShort(stream),
                            BaseIO.readShort(stream), BaseIO.readByte(stream), BaseIO.readByte(stream));
                } else if (type != 7) {
                    if (type == 8) {
                        // Type 8 keeps only its byte; slot 0 is stored because advanceScript needs
                        // no slot.
                        clearMapOnEnd = BaseIO.readByte(stream);
                        slot = 0;
                    } else if (type == 9) {
                        slot = addSpriteSet(BaseIO.readShort(stream), BaseIO.readShort(stream), BaseIO.readUTF(stream),
                                BaseIO.readByte(stream), BaseIO.readByte(stream), BaseIO.readByte(stream),
                                BaseIO.readByte(stream), BaseIO.readByte(stream), BaseIO.readShort(stream),
                                BaseIO.readShort(stream));
                    } else if (type == 11) {
                        slot = addSpriteRemove(BaseIO.readShort(stream), BaseIO.readByte(stream), BaseIO.readByte(stream));
                    } else if (type == 10) {
                        slot = addSpriteMove(BaseIO.readInt(stream), BaseIO.readShort(stream), BaseIO.readByte(stream),
                                BaseIO.readByte(stream), BaseIO.readByte(stream), BaseIO.readByte(stream),
                                BaseIO.readByte(stream), BaseIO.readShort(stream), BaseIO.readShort(stream));
                    } else if (type == 12) {
                        slot = addImageCommand(BaseIO.readInt(stream), BaseIO.readShort(stream), BaseIO.readShort(stream),
                                BaseIO.readShort(stream), BaseIO.readShort(stream), BaseIO.readShort(stream),
                                BaseIO.readByte(stream));
                    } else if (type == 13) {
                        // Tween record layout: short length, byte layer, int colour, byte start
                        // alpha and byte end alpha, then four shorts each for the start and end
                        // rectangles.
                        short duration = BaseIO.readShort(stream);
                        byte layer = BaseIO.readByte(stream);
                        int color = BaseIO.readInt(stream);
                        byte startAlpha = BaseIO.readByte(stream);
                        byte endAlpha = BaseIO.readByte(stream);
                        short[] fromRect = new short[4];
                        short[] toRect = new short[4];
                        fromRect[0] = BaseIO.readShort(stream);
                        fromRect[1] = BaseIO.readShort(stream);
                        fromRect[2] = BaseIO.readShort(stream);
                        fromRect[3] = BaseIO.readShort(stream);
                        toRect[0] = BaseIO.readShort(stream);
                        toRect[1] = BaseIO.readShort(stream);
                        toRect[2] = BaseIO.readShort(stream);
                        toRect[3] = BaseIO.readShort(stream);
                        slot = addDelayedEffect(duration, layer, color, startAlpha, endAlpha, fromRect, toRect);
                    } else if (type == 14) {
                        // Menu record: a title string and an int count, then a byte option and an
                        // int value per option.
                        String title = BaseIO.readUTF(stream);
                        int optionCount = BaseIO.readInt(stream);
                        byte[] options = new byte[optionCount];
                        int[] values = new int[optionCount];
                        for (int option = 0; option < optionCount; option++) {
                            options[option] = BaseIO.readByte(stream);
                            values[option] = BaseIO.readInt(stream);
                        }
                        slot = addMenu(title, options, values);
                    } else if (type == 15) {
                        slot = addSound(BaseIO.readUTF(stream), BaseIO.readByte(stream));
                    } else if (type != 16) {
                        if (type == 17) {
                            // Key-wait record: int resource, two shorts for the position, byte
                            // series, byte key index.
                            slot = addKeyWait(BaseIO.readInt(stream), new short[]{BaseIO.readShort(stream), BaseIO.readShort(stream)},
                                    BaseIO.readByte(stream), BaseIO.readByte(stream));
                        } else if (type == 18) {
                            slot = addBattle(BaseIO.readUTF(stream), BaseIO.readInt(stream));
                        }
                    } else {
                        // Type 16 has no fields and gets slot 0.
                        slot = 0;
                    }
                }
            }
            // A failed add (-1), or a type with no table, leaves commandArgs at 0.
            if (slot >= 0) {
                commandArgs[i] = (short) slot;
            }
        }
    }

    /**
     * Records a camera move and returns its slot, found with BaseMath.isContains on -1 durations;
     * the table starts at ten and grows by ten. Offsets 0 and timing -1 leave the move unstarted.
     */
    public static int addCameraEntry(int duration, short x, short y) {
        if (cameraDurations == null) {
            cameraDurations = new int[10];
            cameraTargets = new short[10][2];
            cameraOffsets = new short[10][2];
            cameraStarts = new int[10];
            cameraElapsed = new int[10];
            for (int i = 0; i < cameraDurations.length; i++) {
                cameraDurations[i] = -1;
            }
        } else if (BaseMath.isContains(-1, cameraDurations) < 0) {
            int size = cameraDurations.length + 10;
            int[] newDurations = new int[size];
            short[][] newTargets = new short[size][2];
            short[][] newOffsets = new short[size][2];
            int[] newStarts = new int[size];
            int[] newElapsed = new int[size];
            for (int i = 0; i < size; i++) {
                newDurations[i] = -1;
            }
            for (int i = 0; i < cameraDurations.length; i++) {
                newDurations[i] = cameraDurations[i];
                newTargets[i] = cameraTargets[i];
                newOffsets[i] = cameraOffsets[i];
                newStarts[i] = cameraStarts[i];
                newElapsed[i] = cameraElapsed[i];
            }
            cameraDurations = newDurations;
            cameraTargets = newTargets;
            cameraOffsets = newOffsets;
            cameraStarts = newStarts;
            cameraElapsed = newElapsed;
        }
        int slot = BaseMath.isContains(-1, cameraDurations);
        if (slot >= 0) {
            cameraDurations[slot] = duration;
            cameraTargets[slot][0] = x;
            cameraTargets[slot][1] = y;
            cameraOffsets[slot][0] = 0;
            cameraOffsets[slot][1] = 0;
            cameraStarts[slot] = -1;
            cameraElapsed[slot] = -1;
            return slot;
        }
        return -1;
    }

    /**
     * Reads the segment list from a stream: an int count, then for each segment an int length and
     * that many bytes. The stream is closed before segment 0 is decoded and started.
     */
    public static void loadCommands(String stream) {
        int count = BaseIO.readInt(stream);
        scriptBytes = new byte[count][];
        for (int i = 0; i < count; i++) {
            int length = BaseIO.readInt(stream);
            scriptBytes[i] = new byte[length];
            BaseIO.readByteArray(stream, scriptBytes[i]);
        }
        BaseIO.closeDis(stream);
        if (scriptBytes != null && scriptBytes[0] != null) {
            runCommand(0);
        }
    }

    /**
     * Records a sprite move and returns its slot; the table starts at 100 and grows by 100. The
     * move stays unstarted until moveUnit first runs it.
     */
    public static int addSpriteMove(int duration, short spriteId, byte series, byte firstFrame, byte lastFrame, byte timer,
            byte layer, short x, short y) {
        if (spriteMoveIds == null) {
            spriteMoveIds = new short[100];
            spriteMoveSeries = new byte[100];
            spriteMoveLayers = new byte[100];
            spriteMoveDurations = new int[100];
            spriteMoveTargets = new short[100][2];
            spriteMoveOffsets = new short[100][2];
            spriteMoveElapsed = new int[100];
            spriteMoveStarts = new int[100];
            spriteMoveTimers = new byte[100];
            spriteMoveFrames = new byte[100][2];
            for (int i = 0; i < spriteMoveIds.length; i++) {
                spriteMoveIds[i] = -1;
            }
        } else if (indexOf(-1, spriteMoveIds) < 0) {
            int size = spriteMoveIds.length + 100;
            short[] newIds = new short[size];
            byte[] newSeries = new byte[size];
            byte[] newLayers = new byte[size];
            int[] newDurations = new int[size];
            short[][] newTargets = new short[size][2];
            short[][] newOffsets = new short[size][2];
            int[] newElapsed = new int[size];
            int[] newStarts = new int[size];
            byte[] newTimers = new byte[size];
            byte[][] newFrames = new byte[size][2];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < spriteMoveIds.length; i++) {
                newIds[i] = spriteMoveIds[i];
                newSeries[i] = spriteMoveSeries[i];
                newLayers[i] = spriteMoveLayers[i];
                newDurations[i] = spriteMoveDurations[i];
                newTargets[i] = spriteMoveTargets[i];
                newOffsets[i] = spriteMoveOffsets[i];
                newElapsed[i] = spriteMoveElapsed[i];
                newStarts[i] = spriteMoveStarts[i];
                newTimers[i] = spriteMoveTimers[i];
                newFrames[i] = spriteMoveFrames[i];
            }
            spriteMoveIds = newIds;
            spriteMoveSeries = newSeries;
            spriteMoveLayers = newLayers;
            spriteMoveDurations = newDurations;
            spriteMoveTargets = newTargets;
            spriteMoveOffsets = newOffsets;
            spriteMoveElapsed = newElapsed;
            spriteMoveStarts = newStarts;
            spriteMoveTimers = newTimers;
            spriteMoveFrames = newFrames;
        }
        int slot = indexOf(-1, spriteMoveIds);
        if (slot >= 0) {
            spriteMoveIds[slot] = spriteId;
            spriteMoveLayers[slot] = layer;
            spriteMoveSeries[slot] = series;
            spriteMoveDurations[slot] = duration;
            spriteMoveTargets[slot][0] = x;
            spriteMoveTargets[slot][1] = y;
            spriteMoveOffsets[slot][0] = 0;
            spriteMoveOffsets[slot][1] = 0;
            spriteMoveElapsed[slot] = -1;
            spriteMoveStarts[slot] = -1;
            spriteMoveTimers[slot] = timer;
            spriteMoveFrames[slot][0] = firstFrame;
            spriteMoveFrames[slot][1] = lastFrame;
            return slot;
        }
        return -1;
    }

    /**
     * Decodes segment index into the command table, drops its bytes and increments commandIndex.
     * currentTime goes back to -1, so the new segment's times count from its first tick. When
     * there is no such segment, the carton ends: state is reset, unless a NetSessionHd session is
     * active, and nextSceneMode picks the next page.
     */
    public static void runCommand(int index) {
        byte[][] scripts = scriptBytes;
        if (scripts != null && index < scripts.length && scripts[index] != null) {
            BaseIO.openDis(scripts[index], "command");
            readCommands("command");
            BaseIO.closeDis("command");
            scriptBytes[index] = null;
            commandIndex++;
            currentTime = -1;
        } else {
            // all segments played: leave the carton
            scriptBytes = null;
            commandIndex = 0;
            currentTime = -1;
            if (!valneRen.gameHD.NetSessionHd.isActive()) {
                resetGame();
            }
            // Mode 0 goes to status 2 and either finishes the intro (after script 0) or opens
            // login with its music. Mode 1 opens game info page 36, and mode 2 enters the game.
            // Mode 3 chains scripts: after script 0 it finishes the intro, after script 1 it loads
            // script 2, and otherwise it returns to the saved status.
            byte mode = nextSceneMode;
            if (mode == 0) {
                PageMain.setStatus(2);
                if (SCRIPT_FILE_PATHS[0].equals(currentScriptPath)) {
                    PageNav.finishIntro();
                } else {
                    PageNav.openLogin();
                    DialogManager.playMusic(0, 1, "login.mp3", -1);
                }
            } else if (mode == 1) {
                GameInfo.reset();
                GameInfo.openPage(36);
                PageMain.setStatus(4);
            } else if (mode == 2) {
                PageMain.setStatus(4);
                GameInfo.enter();
            } else if (mode == 3) {
                if (SCRIPT_FILE_PATHS[0].equals(currentScriptPath)) {
                    PageNav.finishIntro();
                    PageMain.setStatus(2);
                } else if (SCRIPT_FILE_PATHS[1].equals(currentScriptPath)) {
                    loadScene(2);
                } else {
                    PageMain.setStatus(PageMain.getTempStatus());
                }
            } else {
                endGame();
            }
        }
    }

    /**
     * Records a timed image and returns its slot; the table starts at 50 and grows by 50, and a
     * start of -1 means not yet shown.
     */
    public static int addImageCommand(int duration, short imageId, short resId, short posMode, short x, short y,
            byte transform) {
        if (imageCmdIds == null) {
            imageCmdIds = new short[50];
            imageCmdRes = new short[50];
            imageCmdTransforms = new byte[50];
            imageCmdDurations = new int[50];
            imageCmdPos = new short[50][3];
            imageCmdStarts = new int[50];
            for (int i = 0; i < imageCmdIds.length; i++) {
                imageCmdIds[i] = -1;
            }
        } else if (indexOf(-1, imageCmdIds) < 0) {
            int size = imageCmdIds.length + 50;
            short[] newIds = new short[size];
            short[] newRes = new short[size];
            byte[] newTransforms = new byte[size];
            short[][] newPos = new short[size][3];
            int[] newDurations = new int[size];
            int[] newStarts = new int[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < imageCmdIds.length; i++) {
                newIds[i] = imageCmdIds[i];
                newRes[i] = imageCmdRes[i];
                newTransforms[i] = imageCmdTransforms[i];
                newPos[i] = imageCmdPos[i];
                newDurations[i] = imageCmdDurations[i];
                newStarts[i] = imageCmdStarts[i];
            }
            imageCmdIds = newIds;
            imageCmdRes = newRes;
            imageCmdTransforms = newTransforms;
            imageCmdPos = newPos;
            imageCmdDurations = newDurations;
            imageCmdStarts = newStarts;
        }
        int slot = indexOf(-1, imageCmdIds);
        if (slot >= 0) {
            imageCmdIds[slot] = imageId;
            imageCmdRes[slot] = resId;
            imageCmdTransforms[slot] = transform;
            imageCmdDurations[slot] = duration;
            imageCmdPos[slot][0] = posMode;
            imageCmdPos[slot][1] = x;
            imageCmdPos[slot][2] = y;
            imageCmdStarts[slot] = -1;
            return slot;
        }
        return -1;
    }

    /**
     * Loads the stream opened by startGame or loadScene, both of which name it "cartondis".
     */
    public static void loadDefaultScript() {
        loadCommands("cartondis");
    }

    /**
     * Records a sprite setting and returns its slot. The resource key is mapped to an id first;
     * the table starts at 50 and grows by 50.
     */
    public static int addSpriteSet(short spriteId, short resKey, String text, byte series, byte firstFrame, byte lastFrame,
            byte timer, byte layer, short x, short y) {
        short resId = valneRen.data.ResIdMapping.mapResId(resKey);
        if (spriteSetIds == null) {
            spriteSetIds = new short[50];
            spriteSetRes = new short[50];
            spriteSetSeries = new byte[50];
            spriteSetTexts = new String[50];
            spriteSetLayers = new byte[50];
            spriteSetTimers = new byte[50];
            spriteSetPos = new short[50][2];
            spriteSetFrames = new byte[50][2];
            for (int i = 0; i < spriteSetIds.length; i++) {
                spriteSetIds[i] = -1;
            }
        } else if (indexOf(-1, spriteSetIds) < 0) {
            int size = spriteSetIds.length + 50;
            short[] newIds = new short[size];
            short[] newRes = new short[size];
            byte[] newSeries = new byte[size];
            String[] newTexts = new String[size];
            byte[] newLayers = new byte[size];
            byte[] newTimers = new byte[size];
            short[][] newPos = new short[size][2];
            byte[][] newFrames = new byte[size][2];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < spriteSetIds.length; i++) {
                newIds[i] = spriteSetIds[i];
                newRes[i] = spriteSetRes[i];
                newSeries[i] = spriteSetSeries[i];
                newLayers[i] = spriteSetLayers[i];
                newPos[i] = spriteSetPos[i];
                newTimers[i] = spriteSetTimers[i];
                newTexts[i] = spriteSetTexts[i];
                newFrames[i] = spriteSetFrames[i];
            }
            spriteSetIds = newIds;
            spriteSetRes = newRes;
            spriteSetSeries = newSeries;
            spriteSetLayers = newLayers;
            spriteSetPos = newPos;
            spriteSetTimers = newTimers;
            spriteSetTexts = newTexts;
            spriteSetFrames = newFrames;
        }
        int slot = indexOf(-1, spriteSetIds);
        if (slot >= 0) {
            spriteSetIds[slot] = spriteId;
            spriteSetRes[slot] = resId;
            spriteSetSeries[slot] = series;
            spriteSetLayers[slot] = layer;
            spriteSetPos[slot][0] = x;
            spriteSetPos[slot][1] = y;
            spriteSetTimers[slot] = timer;
            spriteSetTexts[slot] = text;
            spriteSetFrames[slot][0] = firstFrame;
            spriteSetFrames[slot][1] = lastFrame;
            return slot;
        }
        return -1;
    }

    /**
     * Moves the clock and reactivates every command timed at or after the new time; earlier
     * commands keep their state. Jumping to 150 reactivates a finished command at 200 but not one
     * at 100. A replayed command starts over only where its run method reset its timing to -1 when
     * it finished.
     */
    public static void setSceneTime(int time) {
        currentTime = (short) time;
        for (int i = 0; i < commandTypes.length; i++) {
            if (commandTimes[i] >= time) {
                commandActive[i] = true;
            }
        }
    }

    /**
     * Records a sprite removal and returns its slot; the table starts at 50 slots and grows by 50.
     */
    public static int addSpriteRemove(short spriteId, byte series, byte mode) {
        if (spriteRemoveIds == null) {
            spriteRemoveIds = new short[50];
            spriteRemoveSeries = new byte[50];
            spriteRemoveModes = new byte[50];
            for (int i = 0; i < spriteRemoveIds.length; i++) {
                spriteRemoveIds[i] = -1;
            }
        } else if (indexOf(-1, spriteRemoveIds) < 0) {
            int size = spriteRemoveIds.length + 50;
            short[] newIds = new short[size];
            byte[] newSeries = new byte[size];
            byte[] newModes = new byte[size];
            for (int i = 0; i < size; i++) {
                newIds[i] = -1;
            }
            for (int i = 0; i < spriteRemoveIds.length; i++) {
                newIds[i] = spriteRemoveIds[i];
                newSeries[i] = spriteRemoveSeries[i];
                newModes[i] = spriteRemoveModes[i];
            }
            spriteRemoveIds = newIds;
            spriteRemoveSeries = newSeries;
            spriteRemoveModes = newModes;
        }
        int slot = indexOf(-1, spriteRemoveIds);
        if (slot >= 0) {
            spriteRemoveIds[slot] = spriteId;
            spriteRemoveSeries[slot] = series;
            spriteRemoveModes[slot] = mode;
            return slot;
        }
        return -1;
    }

    /**
     * Per-frame update that always returns -1. At state 0 it loads the script and stops. Otherwise
     * an open menu takes priority and its choice is acted on; failing that, the skip button is
     * checked and at most one tick runs per 30 ms. Input is handled before commands run, so a
     * dismissed pause takes effect in the same tick. Sprites, tweens and the battle update after
     * the commands have changed them.
     */
    public static int updateScene() {
        byte state = sceneState;
        if (state == 0) {
            sceneState = 1;
            loadDefaultScript();
            return -1;
        }
        if (state != -1 && state != -100) {
            if (DrawUtil.isMenuShown()) {
                int selection = DrawUtil.getMenuSelection();
                if (selection >= 0) {
                    String key = DrawUtil.getMenuItemKey(selection);
                    DrawUtil.setMenuShown(false);
                    // CARTON_SURE moves on to the next segment and CARTON_RETURN rewinds to
                    // choiceTarget. CARTON_GOON and CARTON_RETURN1 just close the menu.
                    // CARTON_QUIT restores the saved page status and tears the carton down.
                    if (key.equals(CARTON_CHOICE_TEXTS[0])) {
                        advanceScript();
                    } else {
                        if (key.equals(CARTON_CHOICE_TEXTS[1])) {
                            setSceneTime(choiceTarget);
                            return -1;
                        }
                        if (key.equals(CARTON_CHOICE_TEXTS[2])) {
                            DrawUtil.setMenuShown(false);
                        } else if (key.equals(CARTON_CHOICE_TEXTS[3])) {
                            DrawUtil.setMenuShown(false);
                        } else if (key.equals(CARTON_CHOICE_TEXTS[4])) {
                            DrawUtil.setMenuShown(false);
                            PageMain.setStatus(PageMain.getTempStatus());
                            resetGame();
                        }
                    }
                }
            } else {
                // A skip that leaves the carton returns at once, before any tick.
                if (PageNav.canSkip() && PageMain.getStatus() != 14 && handleSkipInput() == 0) {
                    return -1;
                }
                frameDelta = PageMain.getCurTime() - lastTickTime;
                // one script tick every 30 ms
                if (PageMain.getCurTime() - lastTickTime >= 30L) {
                    lastTickTime = PageMain.getCurTime();
                    // While paused, the clock stands still and only the key-wait sprite, if any,
                    // is stepped; commands still run each tick.
                    if (sceneFlags == 0) {
                        currentTime++;
                    } else if (hintSpriteId != null) {
                        updateHint();
                    }
                    if (mapSceneIndex > 0) {
                        BaseRes.resetLayer(currentMapName);
                        BaseRes.runActLayer(currentMapName);
                    }
                    handleInput();
                    executeCommands();
                    runHintSprite();
                    updateSpriteFrames();
                    updateEffects();
                    updateTweens();
                    updateBattle();
                }
            }
        }
        return -1;
    }

    /**
     * Drops every table, clears the battle if one is pending, and removes the dialog box and the
     * pause sprite. Called before each new segment and on teardown.
     */
    public static void clearAll() {
        clearAttackArrays();
        clearDialogArrays();
        clearKeyArrays();
        clearSpareArrays();
        clearMapEntryArrays();
        clearMoveArrays();
        clearCameraArrays();
        clearSpriteSetArrays();
        clearSpriteMoveArrays();
        clearSpriteRemoveArrays();
        clearEffectArrays();
        clearImageCmdArrays();
        clearMenuArrays();
        clearSoundArrays();
        clearKeyWaitArrays();
        clearBattleArrays();
        clearCommandArrays();
        clearNpcArrays();
        clearSpriteArrays();
        clearImageArrays();
        clearTweenArrays();
        if (pendingBattleScript != null) {
            BattleState.clear();
        }
        dialogRect = null;
        dialogLines = null;
        textPos = null;
        hintRect = null;
        pendingBattleScript = null;
        BaseRes.clearSprite(PAUSE_SPRITE_NAME, true);
    }

    /**
     * Each tick, places every script sprite relative to the map offset and steps its frame. A
     * timer of -1 animates forever, a positive one counts down and stops the animation when it
     * reaches 0, and 0 keeps the frame. Nothing animates while sceneFlags is set, and the frame
     * steps every third tick within the sprite's first and last frame.
     */
    public static void updateSpriteFrames() {
        if (spriteIds != null) {
            for (int index = 0; index < spriteIds.length; index++) {
                if (spriteIds[index] >= 0) {
                    String spriteName = spriteNamesTable[index];
                    BaseRes.setSpriteX(spriteName, spriteRects[index][0] - BaseRes.getMapOffX(currentMapName));
                    BaseRes.setSpriteY(spriteName, spriteRects[index][1] - BaseRes.getMapOffY(currentMapName));
                    int frame = BaseRes.getSpriteFrame(spriteName);
                    int series = BaseRes.getSpriteSeries(spriteName);
                    byte[] timers = spriteTimers;
                    // timer -1 loops forever, a positive timer counts down
                    if ((timers[index] > 0 || timers[index] == -1) && sceneFlags == 0) {
                        if (timers[index] > 0) {
                            timers[index]--;
                            if (timers[index] == 0) {
                                continue;
                            }
                        }
                        byte[] ticks = spriteRenderFlags;
                        ticks[index]++;
                        if (ticks[index] == 3) {
                            ticks[index] = 0;
                            byte[][] frames = spriteFrameRows;
                            int lastFrame = frames[index][1];
                            // A last frame of 0, or one at or past the sprite's frame count, means
                            // its final frame. With frames {2, 5}, frame 3 becomes 4, frame 5
                            // wraps to 2 and frame 0 jumps to 2.
                            if (frames[index][1] == 0 || lastFrame >= BaseRes.getSpriteFrameNum(spriteName)) {
                                lastFrame = BaseRes.getSpriteFrameNum(spriteName) - 1;
                            }
                            if (frame >= frames[index][0] && frame < lastFrame) {
                                frame++;
                            } else if (frame < frames[index][0]) {
                                frame = frames[index][0];
                            } else if (frame == lastFrame) {
                                frame = frames[index][0];
                            }
                        }
                    }
                    BaseRes.showFrame(spriteName, series, frame, false);
                }
            }
        }
    }

    /**
     * Clears each named NPC sprite from BaseRes, then drops the table.
     */
    public static void clearNpcArrays() {
        if (mapSpriteNames != null) {
            for (int i = 0; i < mapSpriteNames.length; i++) {
                if (mapSpriteNames[i] != null && !mapSpriteNames[i].equals("")) {
                    BaseRes.clearSprite(mapSpriteNames[i], false);
                }
            }
        }
        mapSpriteIds = null;
        mapSpriteNames = null;
        mapSpriteFlags = null;
        mapSpritePos = null;
        mapSpriteLayers = null;
        mapSpriteTypes = null;
    }

    /**
     * Handles the skip button and returns 0 when the player leaves the carton, -1 otherwise. While
     * DrawUtil's skip state is 0, a tap on the button or key code 262144 starts a skip; key code
     * 65536 or skip state 2 then leaves. Leaving resets state, unless a NetSessionHd session is
     * active, and goes to the page chosen by nextSceneMode. Unlike the end of the last segment,
     * mode 3 goes to status 3 and mode 0 always opens login.
     */
    public static int handleSkipInput() {
        int skipState = DrawUtil.getSkipState();
        if (skipState == 0) {
            short[] rect = buttonRect;
            if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3])) {
                short[] button = buttonRect;
                DrawUtil.onSkipPressed(button[0], button[1], button[2], button[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                DrawUtil.onSkipKey();
            }
        }
        if (!BaseInput.isSingleKeyPressed(65536) && skipState != 2) {
            return -1;
        }
        if (!valneRen.gameHD.NetSessionHd.isActive()) {
            resetGame();
        }
        byte mode = nextSceneMode;
        if (mode == 0) {
            PageMain.setStatus(2);
            PageNav.openLogin();
            DialogManager.playMusic(0, 1, "login.mp3", -1);
        } else if (mode == 1) {
            GameInfo.reset();
            GameInfo.openPage(36);
            PageMain.setStatus(4);
        } else if (mode == 2) {
            PageMain.setStatus(4);
            GameInfo.enter();
        } else if (mode == 3) {
            PageMain.setStatus(3);
        } else {
            endGame();
        }
        return 0;
    }

    public static void clearImageArrays() {
        effectIds = null;
        effectCodes = null;
        effectFlags = null;
        effectPos = null;
    }

    /**
     * Runs every due command of the segment once per tick. A command is due when its type is not
     * negative, its time has come and it is still active. It retires when its run method returns
     * true and is retried next tick otherwise. Types 2, 3, 4 and 7, and unknown types, never
     * retire; type 16 stops all sound and retires.
     */
    public static void executeCommands() {
        if (commandTypes == null) {
            return;
        }
        for (int index = 0; index < commandTypes.length; index++) {
            byte type = commandTypes[index];
            if (type >= 0 && currentTime >= commandTimes[index] && commandActive[index]) {
                boolean done = true;
                if (type == 1) {
                    done = changeMap(commandArgs[index]);
                } else if (type != 2 && type != 3 && type != 4) {
                    if (type == 5) {
                        done = scrollCamera(commandArgs[index]);
                    } else if (type == 6) {
                        done = runDialog(commandArgs[index]);
                    } else if (type != 7) {
                        if (type == 8) {
                            // advanceScript has replaced the command table, so the scan stops
                            // rather than carry its old index into the new arrays.
                            done = advanceScript();
                            if (done) {
                                return;
                            }
                        } else if (type == 9) {
                            done = runSpriteSet(commandArgs[index]);
                        } else if (type == 11) {
                            done = runSpriteRemove(commandArgs[index]);
                        } else if (type == 10) {
                            done = moveUnit(commandArgs[index]);
                        } else if (type == 12) {
                            done = runImageCommand(commandArgs[index]);
                        } else if (type == 13) {
                            done = runTween(commandArgs[index]);
                        } else if (type == 14) {
                            done = runMenu(commandArgs[index]);
                        } else if (type == 15) {
                            done = runSound(commandArgs[index]);
                        } else if (type == 16) {
                            BaseRes.stopSound();
                        } else if (type == 17) {
                            done = startStopSprite(commandArgs[index]);
                        } else if (type == 18) {
                            done = runBattle(commandArgs[index]);
                        } else {
                            done = false;
                        }
                    } else {
                        done = false;
                    }
                } else {
                    done = false;
                }
                // Guards the write below against a command table that has been set to null.
                if (commandTypes == null) {
                    return;
                }
                if (done) {
                    commandActive[index] = false;
                }
            }
        }
    }

    /**
     * Clears each named sprite from BaseRes, then drops the sprite table.
     */
    public static void clearSpriteArrays() {
        if (spriteNamesTable != null) {
            for (int i = 0; i < spriteNamesTable.length; i++) {
                if (spriteNamesTable[i] != null && !spriteNamesTable[i].equals("")) {
                    BaseRes.clearSprite(spriteNamesTable[i], false);
                }
            }
        }
        spriteIds = null;
        spriteRects = null;
        spriteNamesTable = null;
        spriteLayers = null;
        spriteExitFlags = null;
        spriteTexts = null;
        spriteTimers = null;
        spriteFrameRows = null;
        spriteRenderFlags = null;
        spriteOffsets = null;
    }

    /**
     * Shows an image for a number of ticks, returning true once it has been removed. The first run
     * either updates the position and transform of an image already shown with the same id or adds
     * a new one, and records the start tick. When the duration has passed, the image is removed
     * and the start reset to -1, so a rewind shows it again.
     */
    public static boolean runImageCommand(int index) {
        short[] ids = imageCmdIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            if (imageCmdStarts[index] < 0) {
                int slot = indexOf(ids[index], effectIds);
                if (slot >= 0) {
                    effectPos[slot][0] = imageCmdPos[index][0];
                    effectPos[slot][1] = imageCmdPos[index][1];
                    effectPos[slot][2] = imageCmdPos[index][2];
                    effectFlags[slot] = imageCmdTransforms[index];
                } else {
                    slot = addImage(imageCmdIds[index], imageCmdRes[index], imageCmdPos[index][0], imageCmdPos[index][1],
                            imageCmdPos[index][2], imageCmdTransforms[index]);
                }
                if (slot >= 0) {
                    imageCmdStarts[index] = currentTime;
                }
            }
            if (currentTime - imageCmdStarts[index] >= imageCmdDurations[index]) {
                removeImage(imageCmdIds[index]);
                imageCmdStarts[index] = -1;
                return true;
            }
            return false;
        }
        return true;
    }

    public static void clearCommandArrays() {
        commandTimes = null;
        commandTypes = null;
        commandArgs = null;
        commandActive = null;
    }

    /**
     * Applies a sprite setting. An existing sprite gets the new series, first frame, position,
     * label, layer, timer and frame range; an unknown id creates the sprite through addSprite. It
     * returns false only to wait, as noted below.
     */
    public static boolean runSpriteSet(int index) {
        short[] ids = spriteSetIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            int slot = indexOf(ids[index], spriteIds);
            if (slot >= 0) {
                // wait for a running animation to reach its first frame
                if (spriteTimers[slot] != 0 && BaseRes.getSpriteFrame(spriteNamesTable[slot]) != spriteFrameRows[slot][0]) {
                    return false;
                }
                BaseRes.playSprite(spriteNamesTable[slot], spriteSetSeries[index], -1);
                // A first frame at or past the sprite's frame count falls back to 0, and the
                // change is written into the setting itself.
                if (spriteSetFrames[index][0] >= BaseRes.getSpriteFrameNum(spriteNamesTable[slot])) {
                    spriteSetFrames[index][0] = 0;
                }
                BaseRes.showFrame(spriteNamesTable[slot], spriteSetSeries[index], spriteSetFrames[index][0], true);
                BaseRes.setSpriteX(spriteNamesTable[slot], spriteSetPos[index][0] - BaseRes.getMapOffX(currentMapName));
                BaseRes.setSpriteY(spriteNamesTable[slot], spriteSetPos[index][1] - BaseRes.getMapOffY(currentMapName));
                spriteTexts[slot] = spriteSetTexts[index];
                spriteRects[slot][0] = spriteSetPos[index][0];
                spriteRects[slot][1] = spriteSetPos[index][1];
                spriteLayers[slot] = spriteSetLayers[index];
                spriteTimers[slot] = spriteSetTimers[index];
                // The sprite takes the setting's own frame array, not a copy.
                spriteFrameRows[slot] = spriteSetFrames[index];
                spriteRenderFlags[slot] = 0;
            } else {
                addSprite(spriteSetIds[index], spriteSetRes[index], spriteSetTexts[index], spriteSetSeries[index],
                        spriteSetFrames[index][0], spriteSetFrames[index][1], spriteSetTimers[index],
                        spriteSetPos[index][0], spriteSetPos[index][1], spriteSetLayers[index]);
            }
        }
        return true;
    }

    public static void clearAttackArrays() {
        attackerIds = null;
        attackTypes = null;
        attackTargetIds = null;
    }

    /**
     * Plays an NPC attack and the hit effect on its target, returning true when the attack
     * animation ends. The first call sets flag 4 and plays series 0. The hit lands from frame 2 of
     * series 0, and also on the tick the animation ends. On that tick the attacker goes back to
     * series 3 at a random frame below 5 and flag 4 is cleared. An attacker not in the table
     * returns false.
     */
    public static boolean runNpcAttack(int index) {
        short[] ids = attackerIds;
        if (ids != null && index >= 0 && index < ids.length && ids[index] >= 0) {
            int attacker = indexOf(ids[index], mapSpriteIds);
            int target = indexOf(attackTargetIds[index], mapSpriteIds);
            boolean hit;
            boolean done;
            if (attacker >= 0) {
                String spriteName = mapSpriteNames[attacker];
                byte[] flags = mapSpriteFlags;
                if ((flags[attacker] & 4) != 4) {
                    flags[attacker] |= 4;
                    BaseRes.playSprite(spriteName, 0, 0);
                }
                if (BaseRes.isPlaying(spriteName) == 1 && (mapSpriteFlags[attacker] & 4) == 4) {
                    BaseRes.playSprite(spriteName, 3, -1);
                    BaseRes.showFrame(spriteName, 3, BaseMath.getRandam(5), true);
                    mapSpriteFlags[attacker] &= ~4;
                    hit = true;
                    done = true;
                } else {
                    hit = BaseRes.getSpriteSeries(spriteName) == 0 && BaseRes.getSpriteFrame(spriteName) >= 2;
                    done = false;
                }
            } else {
                hit = false;
                done = false;
            }
            if (hit && target >= 0) {
                String spriteName = mapSpriteNames[target];
                short targetX = mapSpritePos[target][0];
                short targetY = mapSpritePos[target][1];
                String effectName = spriteName + "effect";
                // The effect sprite is made once per target, with its resource chosen by screen
                // mode, and flag 8 marks it. On each hit tick it is moved 30 px above the target's
                // screen point.
                if ((mapSpriteFlags[target] & 8) != 8) {
                    BaseRes.newSprite(effectName, ConfigData.getScreenMode() == 0 ? 663 : 5140, targetX, targetY);
                    mapSpriteFlags[target] = (byte) (8 | mapSpriteFlags[target]);
                    BaseRes.playSprite(effectName, 0, 0);
                    BaseRes.showFrame(effectName, 0, 4, true);
                }
                BaseRes.moveSprite(effectName, targetX - BaseRes.getMapOffX(currentMapName),
                        targetY - BaseRes.getMapOffY(currentMapName) - 30);
            }
            return done;
        }
        return true;
    }

    public static void updateEffects() {
    }

    public static int addNpcAction(short npcId, byte type, byte mode, short x, short y) {
        return -1;
    }
}
