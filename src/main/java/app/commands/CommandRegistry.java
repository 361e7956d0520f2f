/*
 * Keeps a registry of named drawable entries in five parallel static arrays, where one slot index
 * ties a name to its image type, its two values and its cached width and height. Registration
 * creates the arrays lazily through checkState, fills the first slot whose name is null and grows
 * the arrays by ten when none is free. Lookups by name go through indexOf, and drawing and sizing
 * read the same slot through HdRenderer.
 */
package app.commands;

import scriptAPI.baseAPI.BaseUtil;

import valneRen.gameHD.HdRenderer;

public class CommandRegistry {
  public static final int CAPACITY = 100;
  public static String[] names;
  public static short[] widths;
  public static short[] heights;
  public static byte[] types;
  public static short[][] values;

  /**
   * Returns 2 when the name is already registered and 0 otherwise; the first call only creates the
   * arrays and returns 0, which is why both register methods call it before touching names.
   */
  public static int checkState(String name) {
    byte result = 0;
    if (names == null) {
      init();
      return result;
    }
    if (indexOf(name) >= 0) {
      return 2;
    }
    return result;
  }

  public static void clearAll() {
    names = null;
    types = null;
    values = null;
    widths = null;
    heights = null;
  }

  /**
   * Frees the slot by nulling its name, so the next register or registerWithValues can pick it as
   * the first free slot.
   */
  public static void remove(String name) {
    String[] arrStr = names;
    if (arrStr != null) {
      int i = BaseUtil.isConstain(name, arrStr);
      if (i >= 0) {
        names[i] = null;
        types[i] = 0;
        values[i] = null;
        widths[i] = 0;
      }
    }
  }

  public static void drawItem(int x, int y, String name, int mode) {
    int idx = indexOf(name);
    if (idx < 0) {
      return;
    }
    // A negative type marks a size-only entry from register, which has no image to draw.
    if (types[idx] < 0) return;
    // Mode 2 picks the second stored value, every other mode the first.
    HdRenderer.drawImage(types[idx], x, y, values[idx][mode == 2 ? 1 : 0], mode);
  }

  public static void drawHighlighted(int x, int y, String name, int mode, boolean selected) {
    int idx = indexOf(name);
    if (idx < 0) {
      return;
    }
    if (types[idx] < 0) return;
    HdRenderer.drawImage(types[idx], x, y, values[idx][mode == 2 ? 1 : 0], mode);
    // The frame sits 2 pixels inside the entry on each side, hence the size minus 4; mode 0 never
    // gets it.
    if (selected && mode != 0) {
      HdRenderer.drawFrame(9, x + 2, y + 2, widthAt(idx) - 4, heightAt(idx) - 4);
    }
  }

  public static void grow() {
    String[] arrStr = names;
    if (arrStr == null) return;

    // Copies every old slot to the same index, so the new slots start at the old length: 100 full
    // slots become 110 and slot 100 is the first free one.
    int newSize = arrStr.length + 10;
    String[] newNames = new String[newSize];
    byte[] newTypes = new byte[newSize];
    short[][] newValues = new short[newSize][];
    short[] newWidths = new short[newSize];
    short[] newHeights = new short[newSize];

    for (int i = 0; i < names.length; i++) {
      newNames[i] = names[i];
      newTypes[i] = types[i];
      newValues[i] = values[i];
      newWidths[i] = widths[i];
      newHeights[i] = heights[i];
    }

    names = newNames;
    types = newTypes;
    values = newValues;
    widths = newWidths;
    heights = newHeights;
    BaseUtil.println("指令扩充：" + newSize);
  }

  public static int heightAt(int index) {
    if (index < 0 || index >= heights.length) return 0;

    // A stored 0 means the height is not yet known, so it is read from HdRenderer for the slot's
    // type and cached.
    if (heights[index] == 0) {
      heights[index] = (short) HdRenderer.getHeight(types[index]);
    }
    return heights[index];
  }

  public static int heightOf(String name) {
    int idx = indexOf(name);
    if (idx < 0) return 0;

    if (heights[idx] == 0) {
      heights[idx] = (short) HdRenderer.getHeight(types[idx]);
    }
    return heights[idx];
  }

  public static int getValue(String name, boolean byType) {
    int idx = indexOf(name);
    if (idx < 0) return -1;

    if (types[idx] < 0) return -1;
    return values[idx][byType ? 1 : 0];
  }

  public static int widthAt(int index) {
    if (index < 0 || index >= widths.length) return 0;

    if (widths[index] == 0) {
      widths[index] = (short) HdRenderer.getWidth(types[index]);
    }
    return widths[index];
  }

  public static int widthOf(String name) {
    int idx = indexOf(name);
    if (idx < 0) return 0;

    if (widths[idx] == 0) {
      widths[idx] = (short) HdRenderer.getWidth(types[idx]);
    }
    return widths[idx];
  }

  public static int indexOf(String name) {
    int idx = BaseUtil.isConstain(name, names);
    return (idx >= 0) ? idx : -1;
  }

  public static void init() {
    names = new String[100];
    types = new byte[100];
    values = new short[100][];
    widths = new short[100];
    heights = new short[100];
  }

  public static int register(String name, int width, int height) {
    int state = checkState(name);
    if (state == 2) {
      return state;
    }
    int slot = -1;
    for (int i = 0; i < names.length; i++) {
      if (names[i] == null) {
        slot = i;
        break;
      }
    }
    // With no free slot the new entry goes into the first slot that grow adds.
    if (slot == -1) {
      slot = names.length;
      grow();
    }
    names[slot] = name;
    // Type -1 marks a size-only entry: it keeps the given size, is skipped by drawing and makes
    // getValue return -1.
    types[slot] = -1;
    widths[slot] = (short) width;
    heights[slot] = (short) height;
    return 1;
  }

  /**
   * Registers a drawable entry and returns 0, or logs and returns 2 when the name exists; its size
   * is left at 0 so widthOf and heightOf measure it on first use.
   */
  public static int registerWithValues(String name, int typeId, int param1, int param2) {
    int status = checkState(name);
    if (status == 2) {
      BaseUtil.println("构建指令名称已经存在：" + name);
      return status;
    }

    int freeSlot = -1;
    for (int i = 0; i < names.length; i++) {
      if (names[i] == null) {
        freeSlot = i;
        break;
      }
    }

    if (freeSlot == -1) {
      freeSlot = names.length;
      grow();
    }

    names[freeSlot] = name;
    types[freeSlot] = (byte) typeId;
    values[freeSlot] = new short[]{(short) param1, (short) param2};
    widths[freeSlot] = 0;
    heights[freeSlot] = 0;
    return 0;
  }

  public static void setType(String name, int newType) {
    int idx = indexOf(name);
    // Changing the type clears the cached size so the next size query re-measures the new image.
    if (idx < 0 || types[idx] == newType) return;

    types[idx] = (byte) newType;
    widths[idx] = 0;
    heights[idx] = 0;
    // A size-only entry has no values yet: it is drawn as the bare image.
    if (values[idx] == null) {
      values[idx] = new short[]{-1, -1};
    }
  }

  public static void setValues(String name, int val0, int val1) {
    int idx = indexOf(name);
    if (idx >= 0) {
      values[idx] = new short[]{(short) val0, (short) val1};
    }
  }
}
