/*
 * Stores up to 100 named UI commands in parallel static arrays. A slot index ties each name to its
 * type, argument pair, label, width and cached height. `addCommand` and `addSimpleCommand` call
 * `isConstain` first, which allocates the arrays through `init` when `commandNames` is null. The
 * by-name methods look up the slot with `BaseUtil.isConstain` and treat a negative index as
 * absent, while `executeAt` draws a slot through `TipPanel`.
 */
package ui;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.game.TipPanel;

public class CommandBuffer {
  public static final int MAX_COMMANDS = 100;
  public static String[] commandNames;
  public static byte[] commandTypes;
  public static short[][] argPairs;
  public static short[] cachedValues;
  public static short[] argValues;
  public static String[] labels;

  public static void init() {
    commandNames = new String[100];
    commandTypes = new byte[100];
    argPairs = new short[100][];
    labels = new String[100];
    argValues = new short[100];
    cachedValues = new short[100];
  }

  /**
   * Returns 2 when the name exists and 0 otherwise; 2 is also the value the add methods return for
   * a duplicate name. A null array is allocated here, and 0 is returned.
   */
  public static int isConstain(String pKey) {
    if (commandNames != null) {
      for (int index = 0; index < commandNames.length; ++index) {
        if (commandNames[index] != null
            && commandNames[index].equals(pKey)) return 2;
      }
    } else {
      init();
    }
    return 0;
  }

  /**
   * After this, the next `isConstain` call rebuilds every array through `init`.
   */
  public static void clearAll() {
    commandNames = null;
    commandTypes = null;
    argPairs = null;
    labels = null;
    argValues = null;
  }

  /**
   * Only the first slot with a matching name is freed. Its cached value is left as it is, because
   * `addCommand` resets it to 0 when the slot is reused.
   */
  public static void removeCommand(String pKey) {
    if (commandNames != null) {
      for (int index = 0; index < commandNames.length; ++index) {
        if (commandNames[index] != null
            && commandNames[index].equals(pKey)) {
          commandNames[index] = null;
          commandTypes[index] = 0;
          argPairs[index] = null;
          labels[index] = null;
          argValues[index] = 0;
          break;
        }
      }
    }
  }

  public static void executeAt(int pPosX, int pPosY, int pIndex, boolean pSelected, boolean pNonTrans) {
    int itemWidth;
    // A negative index, as `executeByName` passes on for an unknown name, draws nothing.
    if (pIndex < 0) return;

    itemWidth = 0;
    // The 8-pixel offset applies on every platform except 3 and is subtracted from `pPosX`; for
    // example, `pPosX` 100 gives an item x of 92.
    if (BaseExt.getCurPatForm() != 3
        && BaseExt.getCurPatForm() != 3) {
      itemWidth = 8;
    }
    byte commandType = commandTypes[pIndex];
    // Simple commands have type -1 and no argument pair, so returning here keeps the null `pos`
    // from being read.
    if (commandType < 0)
      return;
    short[] pos = argPairs[pIndex];
    // A first argument of -1 draws the label text instead of an item slot.
    if (pos[0] == -1) {
      TipPanel.drawLabel(pPosX, pPosY, commandType, argValues[pIndex], labels[pIndex], pSelected);
    } else {
      short arg;
      // With pSelected set, the second arg is used when it is non-negative; otherwise the first arg is
      // used.
      if (pSelected && pos[1] >= 0) {
        arg = pos[1];
      } else {
        arg = pos[0];
      }
      TipPanel.drawItemSlot(pPosX, pPosY, pPosX - itemWidth, commandType, argValues[pIndex], arg, pSelected);
    }
  }

  /**
   * 在位置按名称执行指令
   */
  public static void executeByName(int pPosX, int pPosY, String pKey, boolean pSelected, boolean pNonTrans) {
    int index = indexOfName(pKey);
    if (index < 0) return;
    executeAt(pPosX, pPosY, index, pSelected, pNonTrans);
  }

  public static int getCachedValue(int pIndex) {
    if (pIndex < 0) return 0;
    // Zero means not yet computed, so the height is fetched from `TipPanel` and kept. A height of
    // 0 is fetched again on every call, and a slot from `addSimpleCommand` returns its stored
    // `pMaxV` directly.
    if (cachedValues[pIndex] == 0) {
      cachedValues[pIndex] = (short) TipPanel.getItemHeight(commandTypes[pIndex]);
    }
    return cachedValues[pIndex];
  }

  public static int getCachedValueByName(String pKey) {
    int index = indexOfName(pKey);
    return getCachedValue(index);
  }

  public static int getArgValue(int pIndex) {
    if (pIndex < 0) return 0;
    return argValues[pIndex];
  }

  public static int getArgValueByName(String pKey) {
    int index = indexOfName(pKey);
    return getArgValue(index);
  }

  public static int indexOfName(String pKey) {
    // Callers treat a negative result as a name that is not stored.
    return BaseUtil.isConstain(pKey, commandNames);
  }

  public static int addCommand(
      String pKey, int pType, int pArg, int pSelectedArg, String pLabel, int pWidth) {
    // Types 1, 6 and 8 take their width from TipPanel, replacing pWidth.
    if (pType == 1 || pType == 6 || pType == 8) {
      pWidth = TipPanel.getItemWidth(pType);
    }
    // A duplicate name returns 2 and leaves the existing slot unchanged.
    int i = isConstain(pKey);
    if (i == 2) return i;
    // Slots freed by `removeCommand` are reused, lowest index first.
    for (int slot = 0; slot < commandNames.length; ++slot) {
      if (commandNames[slot] == null) {
        commandNames[slot] = pKey;
        commandTypes[slot] = (byte) pType;
        // Every int argument is cast to short, so values outside -32768 to 32767 wrap.
        argPairs[slot] = new short[]{(short) pArg, (short) pSelectedArg};
        labels[slot] = pLabel;
        argValues[slot] = (short) pWidth;
        cachedValues[slot] = 0;
        return 0;
      }
    }

    BaseUtil.println("添加指令缓冲区溢出！");
    // A return of 1 means all 100 slots are taken; 0 means the command was added.
    return 1;
  }

  public static int addSimpleCommand(String pKey, int pWidth, int pMaxV) {
    int i = isConstain(pKey);
    if (i == 2) return i;
    for (int slot = 0; slot < commandNames.length; ++slot) {
      if (commandNames[slot] == null) {
        commandNames[slot] = pKey;
        // Type -1 marks a simple command, which `executeAt` skips. `pMaxV` goes into the height
        // cache, so `getCachedValue` returns it without asking `TipPanel`.
        commandTypes[slot] = -1;
        argValues[slot] = (short) pWidth;
        cachedValues[slot] = (short) pMaxV;
        return 0;
      }
    }

    BaseUtil.println("添加指令缓冲区溢出！");
    return 1;
  }

  public static void setLabel(String pKey, String pLabel) {
    int idx = indexOfName(pKey);
    if (idx >= 0) {
      labels[idx] = pLabel;
    }
  }

  public static void setArgPair(String pKey, int pArg, int pSelectedArg) {
    int idx = indexOfName(pKey);
    if (idx >= 0) {
      // A new pair array replaces the old one instead of the old one being changed in place.
      argPairs[idx] = new short[]{(short) pArg, (short) pSelectedArg};
    }
  }
}
