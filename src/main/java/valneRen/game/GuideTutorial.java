/*
 * Runs a step-by-step on-screen guide held in static state. loadData reads every step from a
 * stream into parallel arrays indexed by step position, and layoutOne turns each step's
 * percent-plus-offset geometry into pixel values for the current screen. startGuide selects a step
 * by id, and advance/setupSprites build that step's sprites, key enables and scrolling text panel.
 * While phase is 0, draw and update0 run each frame, and update0 chains to the step in nextIds or
 * ends the guide. Per-player seen flags persist in a record store: record 1 holds the player
 * count, and each later record holds a player id and that player's flags.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.PlayerData;

public class GuideTutorial {

   /**
    * Index into seen that markFailed clears before saving.
    */
   public static short slot;
   public static boolean active;
   public static final short SPRITE_ID = 3526;
   public static final byte STATE_NONE = 0;
   /**
    * drawIfActive and update only do work while this is 0.
    */
   public static byte phase;
   public static final byte STATE_0 = 0;
   public static final byte STATE_1 = 1;
   public static final byte STATE_2 = 2;
   public static final byte STATE_3 = 3;
   public static final byte STATE_4 = 4;
   public static final byte STATE_5 = 5;
   public static final byte isWin = 6;
   public static final byte STATE_7 = 7;
   public static short currentId;
   /**
    * Position of currentId in the parallel arrays, as returned by indexOf.
    */
   public static short currentIndex;
   /**
    * While true, draw reveals text one character at a time and hides the confirm button, and
    * update0 ignores taps on that button.
    */
   public static boolean typing;
   /**
    * Grows to the text length plus 5 and is clamped to the text length when drawn.
    */
   public static int visibleChars;
   /**
    * -1 makes the first typewriter check pass immediately.
    */
   public static long lastTickTime = -1L;
   public static byte tickCounter;
   public static final int THRESHOLD = 30;
   public static long savedStamp = -1L;
   /**
    * One flag per guide entry, saved per player; null after reset, which makes saveState do
    * nothing.
    */
   public static boolean[] seen;
   public static short[] ids;
   /**
    * loadData allocates this array but reads no values into it, so its entries stay 0 unless set
    * elsewhere.
    */
   public static byte[] flags;
   public static byte[] kinds;
   public static short[] nextIds;
   public static String[] titles;
   public static String[] texts;
   /**
    * Pixel x, y, width and height of each step's text box, filled by layoutOne.
    */
   public static short[][] rects;
   public static short[][] rectOffsets;
   public static byte[][] rectPercents;
   public static short[] headIds;
   public static byte[] headFrames;
   public static short[][] headPos;
   public static short[] sureIds;
   public static byte[] sureFlags;
   public static short[][] surePos;
   /**
    * Pixel rectangle outlined by draw, computed the same way as rects but with a height taken
    * straight from its percent and offset.
    */
   public static short[][] dialogRects;
   public static short[][] dialogOffsets;
   public static byte[][] dialogPercents;
   public static short[] fingerIds;
   public static byte[] fingerFrames;
   public static short[][] fingerPosOffsets;
   public static short[][] fingerPos;
   public static byte[][] fingerPercents;
   /**
    * Key codes passed to BattleScene.setKeyEnabled(true) when a step is set up.
    */
   public static byte[][] onKeys;
   public static byte[][] offKeys;
   /**
    * Player count stored in record 1; per-player records occupy ids 2 to savedCount + 1.
    */
   public static int savedCount = 1;
   /**
    * Length of the seen array that init creates before any stored flags replace it.
    */
   public static byte guideCount = 10;
   public static final String GUIDE = "king_guide_1321313";
   public static String sureSpriteName = "guidesure";
   public static String fingerSpriteName = "guideFinger";
   public static String headSpriteName = "guideHead";
   public static String dialogName = "guidedialog";


   public static void reset() {
      seen = null;
      active = false;
   }

   public static boolean isActive() {
      return active;
   }

   // Record 1 holds the number of saved players; per-player records start at index 2.
   public static int findRecordIndex() {
      // Checks records 2 through count + 1 and compares each record's leading long with the player
      // id. For example, a count of 3 checks records 2, 3 and 4. Closes the store on every path
      // and returns -1 when the store is missing or no record matches.
      if(BaseIO.isRmsExist("king_guide_1321313")) {
         BaseIO.openRms("king_guide_1321313");
         BaseIO.openDis(BaseIO.getRecord("king_guide_1321313", 1), "king_guide_1321313");
         int count = BaseIO.readInt("king_guide_1321313");
         BaseIO.closeDis("king_guide_1321313");
         if(count > 0) {
            for(int i = 0; i < count; ++i) {
               int recordId = i + 2;
               if(BaseIO.isRecordExist("king_guide_1321313", recordId)) {
                  byte[] record;
                  if((record = BaseIO.getRecord("king_guide_1321313", recordId)) != null) {
                     BaseIO.openDis(record, "king_guide_1321313");
                     if(BaseIO.readLong("king_guide_1321313") == PlayerData.getPlayerId()) {
                        BaseIO.closeDis("king_guide_1321313");
                        BaseIO.closeRms("king_guide_1321313");
                        return recordId;
                     }

                     BaseIO.closeDis("king_guide_1321313");
                  }
               }
            }
         }

         BaseIO.closeRms("king_guide_1321313");
      }

      return -1;
   }

   /**
    * Reads a short step count and then each step's fields in a fixed order, so this sequence must
    * match the stream byte for byte. A count of 0 leaves every array empty.
    */
   public static void loadData(String streamName) {
      short count = BaseIO.readShort(streamName);
      flags = new byte[count];
      ids = new short[count];
      kinds = new byte[count];
      nextIds = new short[count];
      rects = new short[count][4];
      rectOffsets = new short[count][4];
      rectPercents = new byte[count][4];
      headIds = new short[count];
      headFrames = new byte[count];
      headPos = new short[count][2];
      sureIds = new short[count];
      sureFlags = new byte[count];
      surePos = new short[count][2];
      titles = new String[count];
      texts = new String[count];
      dialogOffsets = new short[count][4];
      dialogPercents = new byte[count][4];
      dialogRects = new short[count][4];
      fingerIds = new short[count];
      fingerFrames = new byte[count];
      fingerPosOffsets = new short[count][2];
      fingerPercents = new byte[count][2];
      fingerPos = new short[count][2];
      onKeys = new byte[count][];
      offKeys = new byte[count][];

      for(int i = 0; i < count; ++i) {
         ids[i] = BaseIO.readShort(streamName);
         kinds[i] = BaseIO.readByte(streamName);
         nextIds[i] = BaseIO.readShort(streamName);
         rectOffsets[i][0] = BaseIO.readShort(streamName);
         rectPercents[i][0] = BaseIO.readByte(streamName);
         rectOffsets[i][1] = BaseIO.readShort(streamName);
         rectPercents[i][1] = BaseIO.readByte(streamName);
         rectOffsets[i][2] = BaseIO.readShort(streamName);
         rectPercents[i][2] = BaseIO.readByte(streamName);
         rectOffsets[i][3] = BaseIO.readShort(streamName);
         rectPercents[i][3] = BaseIO.readByte(streamName);
         headIds[i] = BaseIO.readShort(streamName);
         headFrames[i] = BaseIO.readByte(streamName);
         sureIds[i] = BaseIO.readShort(streamName);
         sureFlags[i] = BaseIO.readByte(streamName);
         titles[i] = BaseIO.readUTF(streamName);
         texts[i] = BaseIO.readUTF(streamName);
         dialogOffsets[i][0] = BaseIO.readShort(streamName);
         dialogPercents[i][0] = BaseIO.readByte(streamName);
         dialogOffsets[i][1] = BaseIO.readShort(streamName);
         dialogPercents[i][1] = BaseIO.readByte(streamName);
         dialogOffsets[i][2] = BaseIO.readShort(streamName);
         dialogPercents[i][2] = BaseIO.readByte(streamName);
         dialogOffsets[i][3] = BaseIO.readShort(streamName);
         dialogPercents[i][3] = BaseIO.readByte(streamName);
         fingerIds[i] = BaseIO.readShort(streamName);
         fingerFrames[i] = BaseIO.readByte(streamName);
         fingerPosOffsets[i][0] = BaseIO.readShort(streamName);
         fingerPercents[i][0] = BaseIO.readByte(streamName);
         fingerPosOffsets[i][1] = BaseIO.readShort(streamName);
         fingerPercents[i][1] = BaseIO.readByte(streamName);
         // Each key list is prefixed by a byte count, and a count of 0 yields an empty array.
         byte keyCount = BaseIO.readByte(streamName);
         onKeys[i] = new byte[keyCount];

         int j;
         for(j = 0; j < keyCount; ++j) {
            onKeys[i][j] = BaseIO.readByte(streamName);
         }

         keyCount = BaseIO.readByte(streamName);
         offKeys[i] = new byte[keyCount];

         for(j = 0; j < keyCount; ++j) {
            offKeys[i][j] = BaseIO.readByte(streamName);
         }

         // Reads a trailing string for each step and discards it, keeping the stream aligned for
         // the next step.
         BaseIO.readUTF(streamName);
      }

      // Layout depends on the current screen size and on the texts just read, so it must run after
      // the loop.
      layoutAll();
   }

   public static int indexOf(short id) {
      for(int i = 0; i < ids.length; ++i) {
         if(ids[i] == id) {
            return i;
         }
      }

      return -1;
   }

   public static void layoutAll() {
      for(int i = 0; i < ids.length; ++i) {
         layoutOne(ids[i]);
      }

   }

   /**
    * Each coordinate is percent of the screen dimension plus an offset. For example, 50 percent of
    * a 240-pixel width with an offset of -100 gives 20. Unknown ids are ignored.
    */
   public static void layoutOne(short id) {
      int index = indexOf(id);
      if(index >= 0) {
         int screenW = BaseUtil.getScreenW();
         int screenH = BaseUtil.getScreenH();
         rects[index][0] = (short)(rectPercents[index][0] * screenW / 100 + rectOffsets[index][0]);
         rects[index][1] = (short)(rectPercents[index][1] * screenH / 100 + rectOffsets[index][1]);
         rects[index][2] = (short)(rectPercents[index][2] * screenW / 100 + rectOffsets[index][2]);
         // Height is the wrapped height of the title and text at the box width minus 25, plus 20
         // padding. It is capped at the step's maximum and otherwise raised to at least 70. For
         // example, a measured 40 becomes 60 and is raised to 70. When the maximum is below 70,
         // the cap wins.
         int height = DrawUtil.measureWrappedHeight(titles[index] + ":" + texts[index], rects[index][2] - 25) + 20;
         int maxHeight = rectPercents[index][3] * BaseUtil.getScreenH() / 100 + rectOffsets[index][3];
         if(height > maxHeight) {
            height = maxHeight;
         } else if(height < 70) {
            height = 70;
         }

         rects[index][3] = (short)height;
         headPos[index][1] = rects[index][1];
         // The head sits on the box's top edge, at the left corner when headFrames is 1 and at the
         // right corner otherwise.
         if(headFrames[index] == 1) {
            headPos[index][0] = rects[index][0];
         } else {
            headPos[index][0] = (short)(rects[index][0] + rects[index][2]);
         }

         dialogRects[index][0] = (short)(dialogPercents[index][0] * screenW / 100 + dialogOffsets[index][0]);
         dialogRects[index][1] = (short)(dialogPercents[index][1] * screenH / 100 + dialogOffsets[index][1]);
         dialogRects[index][2] = (short)(dialogPercents[index][2] * screenW / 100 + dialogOffsets[index][2]);
         dialogRects[index][3] = (short)(dialogPercents[index][3] * screenH / 100 + dialogOffsets[index][3]);
         fingerPos[index][0] = (short)(screenW * fingerPercents[index][0] / 100 + fingerPosOffsets[index][0]);
         fingerPos[index][1] = (short)(screenH * fingerPercents[index][1] / 100 + fingerPosOffsets[index][1]);
      }

   }

   /**
    * Replaces seen with the flags stored under the current player id and records that id in
    * savedStamp. If the store exists but no record matches, it increments savedCount so that
    * saveState appends a new record.
    */
   public static void loadState() {
      if(BaseIO.isRmsExist("king_guide_1321313")) {
         BaseIO.openRms("king_guide_1321313");
         BaseIO.openDis(BaseIO.getRecord("king_guide_1321313", 1), "king_guide_1321313");
         savedCount = BaseIO.readInt("king_guide_1321313");
         BaseIO.closeDis("king_guide_1321313");
         if(savedCount > 0) {
            int j = 0;

            for(int i = 0; i < savedCount; ++i) {
               int recordId;
               if(BaseIO.isRecordExist("king_guide_1321313", recordId = i + 2)) {
                  byte[] record;
                  if((record = BaseIO.getRecord("king_guide_1321313", recordId)) != null) {
                     BaseIO.openDis(record, "king_guide_1321313");
                     long stamp;
                     if((stamp = BaseIO.readLong("king_guide_1321313")) == PlayerData.getPlayerId()) {
                        savedStamp = stamp;
                        byte seenCount = BaseIO.readByte("king_guide_1321313");
                        seen = new boolean[seenCount];

                        // j starts at 0 and is only used here, because the loop breaks right after
                        // a match.
                        for(; j < seenCount; ++j) {
                           seen[j] = BaseIO.readBoolean("king_guide_1321313");
                        }

                        BaseIO.closeDis("king_guide_1321313");
                        break;
                     }

                     BaseIO.closeDis("king_guide_1321313");
                  }
               }

               // No record for this player yet: reserve a new slot.
               if(i == savedCount - 1) {
                  // For example, with 2 players stored and no match, savedCount becomes 3, and
                  // saveState then writes record 4.
                  ++savedCount;
                  savedStamp = PlayerData.getPlayerId();
                  break;
               }
            }
         }

         BaseIO.closeRms("king_guide_1321313");
      }

   }

   /**
    * Builds the player's record as id, a length byte and one boolean per flag, and builds the
    * count record from savedCount. It writes the player's record at the index findRecordIndex
    * returns, or at savedCount + 1 when no record exists yet. If no store existed, savedCount is
    * still 1, so the record lands at 2.
    */
   public static void saveState() {
      if(seen != null) {
         int i;
         BaseIO.openDos("king_guide_1321313");
         BaseIO.writeLong("king_guide_1321313", PlayerData.getPlayerId());
         // The length is stored as a byte, so seen must hold at most 127 entries to read back
         // correctly.
         BaseIO.writeByte("king_guide_1321313", (byte)seen.length);

         for(i = 0; i < seen.length; ++i) {
            BaseIO.writeBoolean("king_guide_1321313", seen[i]);
         }

         byte[] playerData = BaseIO.dos2DataArray("king_guide_1321313");
         BaseIO.closeDos("king_guide_1321313");
         BaseIO.openDos("king_guide_1321313");
         BaseIO.writeInt("king_guide_1321313", savedCount);
         byte[] countData = BaseIO.dos2DataArray("king_guide_1321313");
         BaseIO.closeDos("king_guide_1321313");
         i = findRecordIndex();
         if(i < 2) {
            i = savedCount + 1;
         }

         BaseIO.openRms("king_guide_1321313");
         BaseIO.setRecord("king_guide_1321313", i, playerData);
         BaseIO.setRecord("king_guide_1321313", 1, countData);
         BaseIO.closeRms("king_guide_1321313");
      }
   }

   /**
    * Starts with every flag true, lets loadState replace the array with stored flags, and then
    * clears and saves all flags for a player at level 30 or above.
    */
   public static void init() {
      seen = new boolean[guideCount];

      int i;
      for(i = 0; i < seen.length; ++i) {
         seen[i] = true;
      }

      loadState();
      if(PlayerData.getPlayerLevel() >= 30) {
         for(i = 0; i < seen.length; ++i) {
            seen[i] = false;
         }

         saveState();
      }

   }

   /**
    * Returns false and leaves the current step unchanged when the id is not among the loaded
    * steps.
    */
   public static boolean startGuide(short id) {
      int index = indexOf(id);
      if(index >= 0) {
         currentId = id;
         currentIndex = (short)index;
         active = true;
         advance();
         return true;
      } else {
         return false;
      }
   }

   public static void drawIfActive() {
      if(phase == 0) {
         draw();
      }

   }

   public static int update() {
      // Returns 0 when the guide has just ended; returns -1 while a step is still running or when
      // phase is not 0.
      return phase == 0?update0():-1;
   }

   public static void deactivate() {
      active = false;
   }

   public static void advance() {
      // Sprites and panel are rebuilt only for steps whose flags entry is 0, but compact mode is
      // set either way.
      if(flags[currentIndex] == 0) {
         phase = 0;
         setupSprites();
      }

      DialogScreen.setCompactMode(true);
   }

   /**
    * Clears one seen flag, stops the guide and persists the change at once.
    */
   public static void markFailed() {
      seen[slot] = false;
      active = false;
      saveState();
   }

   public static boolean canSkip(byte kind) {
      return false;
   }

   /**
    * Clears each sprite before creating it, so no sprite from the previous step stays visible. A
    * negative resource id means the step has no such sprite.
    */
   public static void setupSprites() {
      phase = 0;
      BaseRes.clearSprite(sureSpriteName, false);
      if(sureIds[currentIndex] >= 0) {
         // Right-aligns the confirm sprite 5 pixels inside the box and places it 2 pixels below
         // the box's bottom edge.
         surePos[currentIndex][0] = (short)(rects[currentIndex][0] + rects[currentIndex][2] - BaseRes.getResWidth(SPRITE_ID, 0) - 5);
         surePos[currentIndex][1] = (short)(rects[currentIndex][1] + rects[currentIndex][3] + 2);
         BaseRes.newSprite(sureSpriteName, SPRITE_ID, surePos[currentIndex][0], surePos[currentIndex][1]);
         BaseRes.playSprite(sureSpriteName, 0, -1);
      }

      BaseRes.clearSprite(fingerSpriteName, false);
      if(fingerIds[currentIndex] >= 0) {
         BaseRes.newSprite(fingerSpriteName, fingerIds[currentIndex], fingerPos[currentIndex][0], fingerPos[currentIndex][1]);
         // The stored frame is 1-based. For example, 3 plays animation 2, while 0 and 1 both play
         // animation 0.
         BaseRes.playSprite(fingerSpriteName, fingerFrames[currentIndex] - 1 < 0?0:fingerFrames[currentIndex] - 1, -1);
      }

      BaseRes.clearSprite(headSpriteName, false);
      if(headIds[currentIndex] >= 0) {
         BaseRes.newSprite(headSpriteName, headIds[currentIndex], headPos[currentIndex][0], headPos[currentIndex][1]);
         BaseRes.playSprite(headSpriteName, headFrames[currentIndex] - 1 < 0?0:headFrames[currentIndex] - 1, -1);
      }

      // Disables run before enables, so a key listed in both ends up enabled.
      for(int i = 0; i < offKeys[currentIndex].length; ++i) {
         BattleScene.setKeyEnabled(offKeys[currentIndex][i], false);
      }

      for(int i = 0; i < onKeys[currentIndex].length; ++i) {
         BattleScene.setKeyEnabled(onKeys[currentIndex][i], true);
      }

      UiWidgets.VerticalPanelCache.remove(dialogName);
      // The scroll panel covers the box starting 5 pixels down and 20 pixels shorter. Its range is
      // the box width and the text's wrapped height.
      UiWidgets.VerticalPanelCache.addEntry(dialogName, new short[]{rects[currentIndex][0], (short)(rects[currentIndex][1] + 5), rects[currentIndex][2], (short)(rects[currentIndex][3] - 20)});
      int textHeight = DrawUtil.measureWrappedHeight(texts[currentIndex], rects[currentIndex][2] - 25);
      UiWidgets.VerticalPanelCache.setRange(dialogName, rects[currentIndex][2], textHeight);
      // Restarts the typewriter. Typing turns on only when BaseExt.getCurPatForm() returns 3.
      tickCounter = 0;
      lastTickTime = -1L;
      visibleChars = 0;
      if(BaseExt.getCurPatForm() == 3) {
         typing = true;
      }

   }

   public static void draw() {
      // Draws an outer panel and an inner panel inset 5 pixels on each side.
      DrawUtil.drawPanel(4, rects[currentIndex][0], rects[currentIndex][1], rects[currentIndex][2], rects[currentIndex][3]);
      DrawUtil.drawPanel(5, rects[currentIndex][0] + 5, rects[currentIndex][1] + 5, rects[currentIndex][2] - 10, rects[currentIndex][3] - 10);
      UiWidgets.VerticalPanelCache.drawEntry(dialogName, rects[currentIndex][0] + rects[currentIndex][2] - 10, rects[currentIndex][1] + 8, rects[currentIndex][3] - 16);
      int textX = rects[currentIndex][0] + 10;
      int textY = rects[currentIndex][1] + 10;
      if(typing) {
         // Entry element 5 is the panel's scroll offset. Subtracting it from the text y scrolls
         // the text, while the clip rectangle stays fixed at the box.
         short scroll = UiWidgets.VerticalPanelCache.getEntry(dialogName)[5];
         int shownChars;
         if(visibleChars <= texts[currentIndex].length()) {
            shownChars = visibleChars;
         } else {
            shownChars = texts[currentIndex].length();
         }

         BasePaint.setColor(8321219);
         String shownText = texts[currentIndex].substring(0, shownChars);
         BasePaint.drawStrRect(shownText, textX, textY - scroll, textX, textY, rects[currentIndex][2] - 25, rects[currentIndex][3] - 20, 2);
      } else {
         short scroll = UiWidgets.VerticalPanelCache.getEntry(dialogName)[5];
         BasePaint.setColor(8321219);
         BasePaint.drawStringRect(texts[currentIndex], textX, textY - scroll, textX, textY, rects[currentIndex][2] - 25, rects[currentIndex][3] - 20);
         DrawUtil.drawButtonFrame(surePos[currentIndex][0] - 5, rects[currentIndex][1] + rects[currentIndex][3], 8, BaseRes.getResWidth(SPRITE_ID, 0) + 10, "", true);
         BaseRes.drawSprite(sureSpriteName, 0);
      }

      // The outline is red while the finger sprite shows frame 2 and uses the text color
      // otherwise.
      BasePaint.setColor(BaseRes.getSpriteFrame(fingerSpriteName) == 2?16711680:8321219);
      BasePaint.drawRect(dialogRects[currentIndex][0], dialogRects[currentIndex][1], dialogRects[currentIndex][2], dialogRects[currentIndex][3]);
      BaseRes.drawSprite(fingerSpriteName, 0);
      BaseRes.drawSprite(headSpriteName, 0);
   }

   public static int update0() {
      int menuState = DrawUtil.getMenuState();
      int pressed;
      // A nonzero menu state suppresses tap, key, scroll and sprite-animation handling for this
      // frame.
      if(menuState != 0) {
         pressed = 0;
      } else if(!typing && sureIds[currentIndex] >= 0 && BaseInput.isPointAction(1, surePos[currentIndex][0] - BaseRes.getSpriteBaseX(sureSpriteName) - BaseRes.getSpriteW(sureSpriteName), surePos[currentIndex][1] - BaseRes.getSpriteBaseY(sureSpriteName) - BaseRes.getSpriteH(sureSpriteName), BaseRes.getSpriteW(sureSpriteName) * 3, BaseRes.getSpriteH(sureSpriteName) * 3)) {
         DrawUtil.showTouchEffect(surePos[currentIndex][0] - BaseRes.getSpriteBaseX(sureSpriteName) - BaseRes.getSpriteW(sureSpriteName), surePos[currentIndex][1] - BaseRes.getSpriteBaseY(sureSpriteName) - BaseRes.getSpriteH(sureSpriteName), BaseRes.getSpriteW(sureSpriteName) * 3, BaseRes.getSpriteH(sureSpriteName) * 3);
         BaseInput.clearState();
         pressed = 0;
      } else {
         if(BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            pressed = 1;
         } else {
            pressed = 0;
         }

         // Panel scrolling and sprite animation advance only on frames without a menu state or a
         // confirm tap.
         UiWidgets.VerticalPanelCache.handleInput(dialogName, 3);
         BaseRes.runSprite(sureSpriteName);
         BaseRes.runSprite(fingerSpriteName);
         BaseRes.runSprite(headSpriteName);
      }

      // Typewriter effect: one more character every third tick.
      if(typing && PageMain.getCurTime() - lastTickTime >= 30L) {
         lastTickTime = PageMain.getCurTime();
         ++tickCounter;
         if(tickCounter == 3) {
            tickCounter = 0;
            ++visibleChars;
            if(texts[currentIndex].length() + 5 == visibleChars) {
               typing = false;
            }
         }
      }

      // Menu state 2 or the key press moves on. A negative next id, or one not loaded, ends the
      // guide through markFailed and returns 0. Otherwise startGuide switches steps and advance
      // runs again.
      if(menuState == 2 || pressed != 0) {
         if(nextIds[currentIndex] < 0) {
            markFailed();
            return 0;
         }

         if(!startGuide(nextIds[currentIndex])) {
            markFailed();
            return 0;
         }

         advance();
      }

      return -1;
   }
}
