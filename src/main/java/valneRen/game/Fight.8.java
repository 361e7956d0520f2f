package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;

public class Fight {
  static short[] allGeneralX; // 士兵当前的位置
  static short[] allGeneralY;
  static String[] allGeneralNames; // allGenerals 动画名
  static long[] allGeneralIds; // allGenerals ID 与 allGeneralNames 一一对应
  static short[] allSoldierNums;
  static short[] allSoldierTypes;
  /**
   * This grid holds the ids of generals placed in the battle area.
   */
  static long[][][] battleGeneralIds; //[camp][col][row]
  /**
   * Bit flags per general, parallel to allGeneralIds: 4 means attack animation playing, 8 means
   * hit effect playing, and 0x40 means skipped by battle-area placement.
   */
  static byte[] battleGeneralStatus;
  static long turretTargetGenId;

  public static String carton_script;  //临时剧本文字
  public static String[] cmd_carton_name;  //临时剧本文字


  static short[] cmdIndexs;
  static byte[] cmdTypes;
  /**
   * Command start time in milliseconds since battleStartTime. cmdTypes, cmdIndexs and cmdTime are
   * parallel, and cmdIndexs points into the array for that command type.
   */
  static int[] cmdTime;

  static int mapOffX = 0;
  static int mapOffY = 0;
  static int mapW;
  static int mapH;
  public static int status;

  static int rectW;
  static int rectH;

  static long reqBattleInfoTime;
  static boolean isNeedReqNextBattleInfo;

  static long curBattleId; //当前所战战斗ID
  static long battleStartTime;

  static long[][] AttackCmd_aAttackers;
  static short[][] AttackCmd_aActs;
  static boolean[][] AttackCmd_aIsEnd;
  static boolean[][] AttackCmd_AAttackerIsEnd;
  static long[][] AttackCmd_pAttackers;
  static short[][] AttackCmd_pActs;
  static int[][] AttackCmd_pSAmounts;
  static boolean[][] AttackCmd_pIsEnd;

  static byte[] MovePosInBattleAreaCmd_camps;
  static byte[] MovePosInBattleAreaCmd_col;
  static byte[] MovePosInBattleAreaCmd_row;
  static long[] MovePosInBattleAreaCmd_generals;

  static byte[] AddToMoveAreaCmd_camps;
  static long[] AddToMoveAreaCmd_generals;
  static int[] AddToMoveAreaCmd_moveNeedTimes;

  static byte[] AddToReadyAreaCmd_camps;

  static byte[] AddToBattleAreaCmd_camps;
  static byte[] AddToBattleAreaCmd_col;
  static byte[] AddToBattleAreaCmd_row;
  static long[] AddToBattleAreaCmd_generals;

  static boolean isDrawScene;

  static int wallDef;
  static byte wallStatus;
  static byte turretStatus;

  public static boolean fightPlayingOver = false;
  static long[] tempAttackTime;
  static long turretTempAttackTime;
  public static int loadStyle;
  static long curCorpsId;

  public static void reqBattleInfo(long type, int load_style) {
    fightPlayingOver = false;
    loadStyle = load_style;

    // Load styles 0, 2, 3 and 4 drop the current battle state first. Style 1 keeps it.
    if (load_style == 0 || load_style == 2 || load_style == 3 || load_style == 4) {
      destroy();
    }
    if (load_style == 0) {
      curCorpsId = type;
    }
    String dosName = "REQ_FIGHTINFO";
    BaseIO.openDos(dosName);
    BaseIO.writeByte(dosName, (byte) load_style);
    BaseIO.writeLong(dosName, type);
    byte[] sendData = BaseIO.dos2DataArray(dosName);
    BaseIO.closeDos(dosName);
    // Styles up to 3 use packet 5890, and higher ones use 5894.
    PacketBuffer.addSendPacket(load_style <= 3 ? (short) 5890 : (short) 5894, sendData);
  }


  static void reqSelectAttAim(long targetGenId, long attId) {
    String dosName = "reqSelectAttAim";
    BaseIO.openDos(dosName);
    BaseIO.writeLong(dosName, targetGenId);
    BaseIO.writeLong(dosName, attId);
    byte[] sendData = BaseIO.dos2DataArray(dosName);
    BaseIO.closeDos(dosName);
    PacketBuffer.addSendPacket((short) 5892, sendData);
  }

  public static void reqSelectAttAimResult(String dosName) {
    BaseIO.readByte(dosName);
  }

  /**
   * now must be on the same clock as cmdTime, which is milliseconds since battleStartTime. Pending
   * add (type 3) and move (type 9) commands for genId scheduled about 500 ms around now get their
   * target cell replaced by col/row.
   */
  static void resetADDBaCmdForID(int now, long genId, byte row, byte col) {
    if (AddToBattleAreaCmd_camps != null) {
      for (int k = 0; k < AddToBattleAreaCmd_camps.length; k++) {
        if (AddToBattleAreaCmd_generals[k] == genId) {
          for (int t = 0; t < cmdIndexs.length; t++) {
            if (cmdIndexs[t] == k && cmdTypes[t] == 3 &&
                (now - cmdTime[t]) < 500) {
              AddToBattleAreaCmd_col[k] = col;
              AddToBattleAreaCmd_row[k] = row;
            }
          }
        }
      }
    }
    if (MovePosInBattleAreaCmd_camps != null) {
      for (int k = 0; k < MovePosInBattleAreaCmd_camps.length; k++) {
        if (MovePosInBattleAreaCmd_generals[k] == genId) {
          for (int t = 0; t < cmdIndexs.length; t++) {
            if (cmdIndexs[t] == k && cmdTypes[t] == 9 &&
                (now - cmdTime[t]) < 500 && ((now - cmdTime[t]) >= 0)) {
              MovePosInBattleAreaCmd_col[k] = col;
              MovePosInBattleAreaCmd_row[k] = row;
            }
          }
        }
      }
    }
  }

  /**
   * Every slot with a matching id gets the current time. tempAttackTime is parallel to
   * allGeneralIds.
   */
  static void resetTempAttackTime(long genId) {
    for (int i = 0; i < allGeneralIds.length; i++) {
      if (allGeneralIds[i] == genId) {
        tempAttackTime[i] = PageMain.getCurTime();
      }
    }
  }

  public static void run() {
    try {
      BaseRes.clearPngData();
      long now = PageMain.getCurTime();

      // Battle info is re-requested at most once every 2000 ms while a follow-up is pending.
      if (isNeedReqNextBattleInfo && (now - reqBattleInfoTime) >= 2000) {
        reqBattleInfo(curBattleId, loadStyle);
        reqBattleInfoTime = now;
      }

      setCorpId();
      flushSelectAttAim();
      if (UtilAPI.isTip()) {
        if (UtilAPI.runComTip() == 0) {
          UtilAPI.setIsTip(false);
        }
      } else if (status == 0) {
        runCommon();
      } else if (status == 1) {
        int n = runTip();
        if (n == 0) {
          status = 0;
          isDrawScene = true;
        } else if (n == 2) {
          // Returning here skips runBattle for this frame.
          return;
        }
      } else if (status == 2) {
        int n = runPopMenu();
        if (n == 0) {
          status = 0;
          isDrawScene = true;
        }
      } else if (status == 3) {
        int n = runBattleAdjust();
        if (n == 4) {
          status = 0;
          isDrawScene = true;
        }
      } else if (status == 4) {
        int result = Expedition.runExped();
        if (result == 0 || result == -100) {
          status = 0;
        }
      } else if (status == 5) {
        int n = Chat.run();
        if (n == 100) {
          status = 0;
        }
      }
      runBattle();
    } catch (Exception e) {
      // Any exception during a frame tears down the battle, switches to the loading scene and
      // shows an error tip.
      e.printStackTrace();
      destroy();
      SceneLoading.init(2);
      UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(946,
          "di_提示战斗异常" , (String[][]) null));
    }
  }


  static void runAction() {
    if (cmdTypes != null) {
      long battleTime = PageMain.getCurTime() -
          battleStartTime;
      for (int i = 0; i < cmdTypes.length; i++) {
        // A type of -1 marks a finished command. Unfinished ones run again every frame once their
        // time is reached, until their handler returns true.
        if (cmdTypes[i] >= 0 && battleTime >= cmdTime[i]) {
          byte cmdType = cmdTypes[i];
          short cmdIndex = cmdIndexs[i];
          //--------------------查找命令开始-----------------------------
          boolean isCmdOver = false;
          if (cmdType == 1) {
            isCmdOver = runAddToMoveAreaCmd(cmdIndex);
          } else if (cmdType == 2) {
            isCmdOver = runAddToReadyAreaCmd(cmdIndex);
          } else if (cmdType == 3) {
            isCmdOver = runAddToBattleAreaCmd(cmdIndex);
          } else if (cmdType == 4) {
            isCmdOver = runPauseMoveAreaCmd(cmdIndex);
          } else if (cmdType == 5) {
            isCmdOver = runLeaveFightCmd(cmdIndex);
          } else if (cmdType == 6) {
            isCmdOver = runAttackCmd(cmdIndex);
          } else if (cmdType == 7) {
            isCmdOver = runFigheOver();
          } else if (cmdType == 8) {
            isCmdOver = runResumeMoveAreaCmd(cmdIndex);
          } else if (cmdType == 9) {
            isCmdOver = runMovePosInBattleAreaCmd(cmdIndex);
          } else if (cmdType == 10) {
            isCmdOver = runAddToCartonScript(cmdIndex);
          }
          //--------------------查找命令完毕-----------------------------
          if (isCmdOver) {
            cmdTypes[i] = -1;
          }
        }
      }
    }
  }

  static boolean runAddToBattleAreaCmd(int i) {
    boolean isOver = true;
    if (i >= 0) {
      byte camp = AddToBattleAreaCmd_camps[i];
      long genId = AddToBattleAreaCmd_generals[i];

      int idx = getIdx(genId);
      // Generals with status bit 0x40 are not placed, and the command then counts as finished. A
      // general missing from allGeneralIds also ends the command.
      if (idx >= 0 &&
          (battleGeneralStatus[idx] & 0x40) != 0x40) {
        String imgSpriteName = (String) allGeneralNames[idx];

        // 是否第一次设置
        if (battleGeneralIds[camp][AddToBattleAreaCmd_col[i]][AddToBattleAreaCmd_row[i]] != genId) {
          delFromMoveArea(genId);
          delFromReadyArea(genId);
          resetTempAttackTime(genId);
          battleGeneralIds[camp][AddToBattleAreaCmd_col[i]][AddToBattleAreaCmd_row[i]] = genId;
          if (BaseRes.getSpriteSeries(imgSpriteName) == 3) {
            BaseRes.playSprite(imgSpriteName, 2, -1);
          }
        }
        // getBattleAreaX/Y take row before col, while battleGeneralIds is indexed
        // [camp][col][row].
        int xPos = getBattleAreaX(camp, AddToBattleAreaCmd_row[i], AddToBattleAreaCmd_col[i]) +
            rectW / 2;
        int yPos = getBattleAreaY(camp, AddToBattleAreaCmd_row[i], AddToBattleAreaCmd_col[i]) +
            rectH / 2;
        // 每次向目标格子移动 15，越过时对齐到目标
        if (xPos > allGeneralX[idx]) {
          allGeneralX[idx] += 15;
          if (allGeneralX[idx] > xPos) {
            allGeneralX[idx] = (short) xPos;
          }
        } else if (xPos < allGeneralX[idx]) {
          allGeneralX[idx] -= 15;
          if (allGeneralX[idx] < xPos) {
            allGeneralX[idx] = (short) xPos;
          }
        }
        if (yPos > allGeneralY[idx]) {
          allGeneralY[idx] += 15;
          if (yPos < allGeneralY[idx]) {
            allGeneralY[idx] = (short) yPos;
          }
        } else if (yPos < allGeneralY[idx]) {
          allGeneralY[idx] -= 15;
          if (yPos > allGeneralY[idx]) {
            allGeneralY[idx] = (short) yPos;
          }
        }
        if (allGeneralX[idx] == xPos && allGeneralY[idx] == yPos) {
          // A camp of -1 marks this entry as arrived.
          AddToBattleAreaCmd_camps[i] = -1;
          int tmpSeries = BaseRes.getSpriteSeries(imgSpriteName);
          if (tmpSeries == 2 || tmpSeries == 4) {

            BaseRes.playSprite(imgSpriteName, 3, -1);
          }
        } else {
          isOver = false;
        }
      }
    }
    return isOver;
  }

  public static boolean runAddToCartonScript(int i) {
    if (i >= 0) {
      // The command is finished whether or not Carton.init succeeds. The name is cleared only on
      // success, and carton_script is reset to null on failure.
      if (cmd_carton_name != null && cmd_carton_name[i] != null) {
        carton_script = cmd_carton_name[i];
        Carton.init(carton_script);
        if (Carton.init(carton_script) >= 0) {
          Carton.isInit = 0;
          Carton.setCartonReturn( -1);
          Carton.mapName = "battleMap";
          Carton.mapId = 0;
          cmd_carton_name[i] = null;
        } else {
          carton_script = null;
        }
      }
    }
    return true;
  }

  static boolean runAddToMoveAreaCmd(int i) {
    if (i >= 0) {
      // Entering the move area completes at once, so the command never spans frames.
      addToMoveArea(AddToMoveAreaCmd_camps[i], AddToMoveAreaCmd_generals[i],
                    AddToMoveAreaCmd_moveNeedTimes[i]);
           AddToMoveAreaCmd_camps[i] = -1;
    }
    return true;
  }

  static boolean runAddToReadyAreaCmd(int i) {
    if (i >= 0) {
      AddToReadyAreaCmd_camps[i] = -1;
    }
    return true;
  }


  static boolean runAttackCmd(int i) {
    boolean isOver = true;

    if (i >= 0) {
      isOver = true;
      boolean isEnd = AttackCmd_aAttackers[i].length <= 0;
      for (int j = 0; j < AttackCmd_aAttackers[i].length; j++) {
        if (AttackCmd_aIsEnd[i][j]) {
          isEnd = true;
        }
        long genId = AttackCmd_aAttackers[i][j];

        int idx = getIdx(genId);

        if (idx >= 0) {
          String imgSpriteName = allGeneralNames[idx];
          short xPos = allGeneralX[idx];
          short yPos = allGeneralY[idx];
          int specialTeaAppearAction = getGeneralSprIdBySoldierType(allSoldierTypes[idx]);
          // 设置攻击的效果
          // 攻击方
          if ( (AttackCmd_aActs[i][j] &
                0x1000) == 0x1000) {
            if (AttackCmd_aIsEnd[i][j] == false) {
              BaseRes.newSprite(imgSpriteName, specialTeaAppearAction,
                                (int) xPos,
                                (int) yPos, true);
              BaseRes.setSpriteInfo(imgSpriteName, specialTeaAppearAction);
              // Bit 4 marks an attack animation in progress. This way the animation starts, and
              // the attack timer resets, only once per attack.
              if ( (battleGeneralStatus[idx] & 4) != 4) {
                battleGeneralStatus[idx] |= 4;
                BaseRes.playSprite(imgSpriteName, 0, 0);
                resetTempAttackTime(genId);
              }
              // isPlaying returning 1 counts as finished. A series-0 animation standing on its
              // last frame also counts as finished.
              if (BaseRes.isPlaying(imgSpriteName) == 1 ||
                  (BaseRes.getSpriteSeries(imgSpriteName) == 0 &&
                   BaseRes.getSpriteFrame(imgSpriteName) ==
                   BaseRes.getSpriteFrameNum(imgSpriteName) - 1)) {
                //攻击结束
                BaseRes.playSprite(imgSpriteName, 3, -1);
                BaseRes.showFrame(imgSpriteName, 3,
                                  BaseMath.getRandam(5), true);
                battleGeneralStatus[idx] &= ~4;
                AttackCmd_aIsEnd[i][j] = true;
                isEnd = true;
              } else if (BaseRes.getSpriteSeries(imgSpriteName) == 0) {
                isOver = false;
                // Once the animation reaches the soldier type's effect frame, defenders start
                // reacting while the attacker finishes its swing.
                if (BaseRes.getSpriteFrame(imgSpriteName) >= Soldier.getShowEffectSeries(getSoldierTypeById(genId))) {
                  isEnd = true;
                }
              }
            }
          }
          // 被攻击方的闪避效果
          if (! ( (AttackCmd_aActs[i][j] &
                   0x4000) == 0x4000)) {
          } else if (AttackCmd_AAttackerIsEnd[i][j] == false) {
            // Setting the flag first means this extra effect is added only once per attacker
            // entry.
            AttackCmd_AAttackerIsEnd[i][j] = true;
            if ( (AttackCmd_aActs[i][j] & 14) == 14) {
              addAttackEffectShowLoss(xPos, yPos, 14, AttackCmd_aAttackers[i][j]);
            }
          }
        } else if (genId == -2L) {
          // For a turret attacker, the target is read from the defender list at the same index j.
          // So pAttackers[i] must be at least as long as aAttackers[i].
          long turretId = AttackCmd_pAttackers[i][j];
          idx = getIdx(turretId);
          int spriteX = -1;
          int spriteY = -1;
          if (idx >= 0) {
            spriteX = allGeneralX[idx] - mapOffX;
            spriteY = allGeneralY[idx] - mapOffY;
          }
          if ( (AttackCmd_aActs[i][j] &
                0x1000) == 0x1000) {
            if (AttackCmd_aIsEnd[i][j] == false) {
              String turretSprite = "SPRITE_NAME_CITY_TURRET_FIRE";
              BaseRes.newSprite(turretSprite, 12050,
                                spriteX,
                                spriteY, true);
              int spriteW = BaseRes.getSpriteW(turretSprite);
              BaseRes.getSpriteH(turretSprite);
              int centerX = BaseRes.getSpriteBaseX(turretSprite);
              BaseRes.getSpriteBaseY(turretSprite);
              BaseRes.moveSprite(turretSprite,
                                 spriteX + spriteW / 2 - centerX,
                                 spriteY);
              if ( (turretStatus & 4) != 4) {
                turretStatus |= 4;
                turretTargetGenId = turretId;
                BaseRes.playSprite(turretSprite, 0, 0);
                turretTempAttackTime = PageMain.getCurTime();
              }
              if (BaseRes.isPlaying(turretSprite) == 1 ||
                  (BaseRes.getSpriteFrame(turretSprite) ==
                   BaseRes.getSpriteFrameNum(turretSprite) - 1)) {
                //攻击结束
                turretStatus &= ~4;
                AttackCmd_aIsEnd[i][j] = true;
                turretTargetGenId = -1;
                isEnd = true;
                BaseRes.clearSprite(turretSprite, true);
              } else {
                isOver = false;
              }
            }
          }
        }
      }
      // 攻击方结束或已到出效果的帧时处理被攻击方
      if (isOver || isEnd) {
        for (int j = 0; j < AttackCmd_pAttackers[i].length; j++) {
          long genId = AttackCmd_pAttackers[i][j];
          int idx = getIdx(genId);
          if (idx >= 0) {
            String imgSpriteName = (String) allGeneralNames[idx];
            int xPos = allGeneralX[idx];
            int yPos = allGeneralY[idx];
            if ( (AttackCmd_pActs[i][j] & 0x2000) == 0x2000 &&
                AttackCmd_pIsEnd[i][j] == false) {
              // The wall uses id -1 and the turret uses -2. This branch only runs when getIdx(-1)
              // finds an entry in allGeneralIds.
              if (genId == -1L) {
                // 城墙
                xPos = mapW - 250;
                yPos = mapH / 2 + 10;
                // A non-negative amount is the raw new wall defence. Once it is encoded it is
                // negative, so no new effect sprite is started. Bit 8 of wallStatus stays set
                // while the hit effect plays.
                if ( (wallStatus & 8) != 8 && AttackCmd_pSAmounts[i][j] >= 0) {
                  String defenderName = "efficacywall";
                  int spriteId = GameManager.getClientUiLevel() == 0 ? 663 : 5140;
                  if (BaseRes.newSprite(defenderName, spriteId, xPos, yPos) != 1) {
                    wallStatus |= 8;
                    BaseRes.playSprite(defenderName, 0, 0);
                    BaseRes.showFrame(defenderName, 0,
                                      4,
                                      true);
                  }
                }
                BaseRes.moveSprite("efficacywall",
                                   xPos - mapOffX,
                                   yPos - mapOffY - 30);
                if (AttackCmd_pSAmounts[i][j] >= 0) {
                  int newDef = AttackCmd_pSAmounts[i][j] - wallDef;
                  wallDef = AttackCmd_pSAmounts[i][j];
                  // The loss is stored offset by -1000000, so the value drops below zero and is
                  // not read again as a fresh defence value. Example: wallDef 500 and a new value
                  // of 300 give newDef -200, which is stored as -1000200. The floating text later
                  // shows abs(-1000200 + 1000000) = 200.
                  AttackCmd_pSAmounts[i][j] = newDef - 1000000;
                }
                //头顶飘字
                if (BaseRes.isPlaying("efficacywall") ==
                    0) {
                  isOver = false;
                  if (BaseRes.getSpriteFrame("efficacywall") ==
                      BaseRes.getSpriteFrameNum("efficacywall") - 2 &&
                      AttackCmd_pSAmounts[i][j] > -1000000 * 2) {
                    addShowLossNum(xPos,
                                         yPos -
                                         BaseMath.getRandam(10) * 5,
                                         BaseMath.abs(AttackCmd_pSAmounts[i][j] +
                                                      1000000));
                    // Pushing the value below -2000000 marks the number as shown, so the check
                    // above fails on later frames. For example, -1000200 becomes -3000200.
                    AttackCmd_pSAmounts[i][j] -= 2000000;
                  }

                } else if (BaseRes.isPlaying("efficacywall") == 1) {
                  wallStatus &= ~8;
                  AttackCmd_pIsEnd[i][j] = true;
                }
              } else {
                String defenderName = imgSpriteName + "effect";
                if ( (battleGeneralStatus[idx] & 8) != 8 &&
                    AttackCmd_pSAmounts[i][j] >= 0) {

                  BaseRes.newSprite(defenderName,
                                    GameManager.getClientUiLevel() == 0 ?
                                    663 :
                                    5140,
                                    xPos,
                                    yPos);
                  battleGeneralStatus[idx] |= 8;
                  BaseRes.playSprite(defenderName, 0, 0);
                  BaseRes.showFrame(defenderName, 0,
                                    4, true);
                }
                BaseRes.moveSprite(defenderName,
                                   xPos - mapOffX,
                                   yPos - mapOffY - 30);
                if (AttackCmd_pSAmounts[i][j] >= 0) {
                  int newDef = AttackCmd_pSAmounts[i][j] -
                      allSoldierNums[idx];
                  if (allSoldierNums[idx] >= AttackCmd_pSAmounts[i][j]) {
                    allSoldierNums[idx] = (short) AttackCmd_pSAmounts[i][j];
                  }
                  // This uses the same encoding as the wall, with a -10000 offset. Example: 120
                  // soldiers hit down to 80 give newDef -40, which is stored as -10040 and shown
                  // as 40. The soldier count here is only ever lowered, never raised.
                  AttackCmd_pSAmounts[i][j] = newDef - 10000;
                }
                //头顶飘字
                if (isInBattle(genId) != -1 &&
                    BaseRes.isPlaying(defenderName) == 0) {
                  isOver = false;
                  if (BaseRes.getSpriteFrame(defenderName) >=
                      BaseRes.getSpriteFrameNum(defenderName) -
                      2 && AttackCmd_pSAmounts[i][j] > -1000000) {
                    addShowLossNum(xPos, yPos - 30 -
                                         BaseMath.getRandam(6) * 5,
                                         BaseMath.abs(AttackCmd_pSAmounts[i][j] +
                                                      10000));
                    // Moving the value under -1000000 makes the loss show only once. For example,
                    // -10040 becomes -1010040.
                    AttackCmd_pSAmounts[i][j] -= 1000000;
                  }
                } else {
                  battleGeneralStatus[idx] &= ~8;
                  AttackCmd_pIsEnd[i][j] = true;
                }
              }
            }
            if ( (AttackCmd_pActs[i][j] & 0x4000) == 0x4000) {
              if ( (AttackCmd_pActs[i][j] & 13) == 13) {
                addAttackEffectShowLoss(xPos, yPos, 13, AttackCmd_pAttackers[i][j]);
              }
              if ( (AttackCmd_pActs[i][j] & 17) == 17) {
                addAttackEffectShowLoss(xPos, yPos, 17, AttackCmd_pAttackers[i][j]);
              }
            }
          }
        }
      }

      // Per-command arrays are released only after all effects are done. Until then the command
      // returns false and runs again next frame.
      if (isOver) {
        AttackCmd_aAttackers[i] = null;
        AttackCmd_aActs[i] = null;
        AttackCmd_aIsEnd[i] = null;
        AttackCmd_pAttackers[i] = null;
        AttackCmd_pActs[i] = null;
        AttackCmd_pSAmounts[i] = null;
        AttackCmd_pIsEnd[i] = null;
      }
    }
    return isOver;
  }

}
