/*
 * Scrolls named single-line texts sideways inside a clipped width, keeping up to 100 of them in
 * parallel static arrays. The first draw call for an unknown name creates the entry and paints
 * nothing. Each later call updates the entry's position and text, moves the offset on by 2 pixels
 * once 30 ms of PageMain time have passed, and draws the string shifted left by that offset. When
 * the offset reaches the text width plus 30 it wraps to 0, the next step is held back 1500 ms, and
 * draw returns true.
 */
package valneRen.gameHD.comUI;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.UtilAPI;

public class RollField
{

   /**
    * Minimum milliseconds between scroll steps, measured with PageMain.getCurTime.
    */
   static final int ROLL_SPEED = 30; // 速度

   static final int ROLL_RATE = 2; // 字体飘动力度

   static final byte FIELD_MAX = 100;

   static final int ROLL_DISAPPEAR = 30; // 消失距离

   static String names[];

   static String texts[];

   /**
    * May hold a time in the future, which holds back scrolling until that time.
    */
   static long lastRollTime[];// 飘动时刻

   static short posInfo[][];// 0,X 1,Y 2,W 3,rollX 4,textWidth;

   /**
	 * 卸载飘动文本RollField.destroy();
	 * @return void
	 */
   public static void destroy()
   {
      // The next newRoleField call reinitialises the arrays.
      names = null;
      texts = null;
      lastRollTime = null;
      posInfo = null;
   }

   /**
	 * 销毁一个飘动文本RollField.destroy("文本名字");
	 * @param name
	 *            文本名字
	 * @return void
	 */
   public static void destroy(String name)
   {
      int idx = getIdx(name);
      if (idx < 0) return;
      names[idx] = null;
      texts[idx] = null;
      lastRollTime[idx] = -1;
      posInfo[idx] = null;
   }

   /**
	 * 飘动文本：RollField.draw("文本名字", "需要显示文本", 100, 100, 30, true, color);
	 * @param name
	 *            文本名字
	 * @param text
	 *            需要显示文本
	 * @return boolean 是否滚动完一轮
	 */
   public static boolean draw(String name, String text, int x, int y, int w,
         boolean isRoll, int color)
   {
      int idx = getIdx(name);
      if (idx >= 0)
      {
         // 更新数据
         resetRollPos(name, x, y);
         setText(name, text);
         // 时间控制
         if (PageMain.getCurTime() - lastRollTime[idx] >= ROLL_SPEED)
         {
            lastRollTime[idx] = PageMain.getCurTime();
            if (isRoll)
            {
               posInfo[idx][3] += ROLL_RATE;
            }
            else
            {
               posInfo[idx][3] = 0;
            }
            // Example: a text 100 pixels wide wraps once the offset reaches 130, after 65 steps,
            // or about 1950 ms at one step per 30 ms.
            if (posInfo[idx][3] >= posInfo[idx][4] + ROLL_DISAPPEAR)
            {
               posInfo[idx][3] = 0;
               // Setting the step time 1500 ms ahead pauses the text at its start position before
               // it scrolls again.
               lastRollTime[idx] = lastRollTime[idx] + 1500;
               return true;
            }
         }
         int oldClip[] = BasePaint.getClip();
         // 绘制
         int clip[]={posInfo[idx][0],posInfo[idx][1] - 2,posInfo[idx][2],BasePaint.getFontHeight() + 4};
         
         // Only the vertical edges are intersected with the caller's clip. Example: old clip y 50
         // and h 100, field y 45 and font height 20 give a clip of y 43 and h 24, trimmed to y 50
         // and h 17.
         if(oldClip[1]>posInfo[idx][1] - 2)
         {
        	 clip[3]-=oldClip[1]-clip[1];
        	 clip[1]=oldClip[1];
         }
         if(oldClip[1]+oldClip[3]<clip[1]+clip[3])
         {
        	 clip[3]=oldClip[1]+oldClip[3]-clip[1];
         }
         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
         UtilAPI.drawString(texts[idx], posInfo[idx][0] - posInfo[idx][3],
               posInfo[idx][1], 0, color);
         BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
      }
      else
         newRoleField(name, text, x, y, w);
      return false;
   }

   static int getIdx(String name)
   {
      // A null or empty name never matches a slot.
      if ((names == null) || (name == null) || (name.equals(""))) return -1;
      for (int i = 0; i < names.length; i++)
      {
         if ((names[i] != null) && (names[i].equals(name))) return i;
      }
      return -1;
   }

   public static String getText(String name)
   {
      int idx = getIdx(name);
      // Returns an empty string for an unknown name.
      return idx >= 0 ? texts[idx] : "";
   }

   public static void init()
   {
      // This is public, and calling it again drops every existing entry.
      names = new String[FIELD_MAX];
      texts = new String[FIELD_MAX];
      lastRollTime = new long[FIELD_MAX];
      posInfo = new short[FIELD_MAX][];
   }

   /**
	 * 创建一个飘动文本，RollField.newRoleField("文本名字", "需要显示文本", 100, 100, 30);参数：
	 * String name 文本名字，请保证名字唯一，方面查找
	 * String text 需要显示文本
	 * int x 位置X坐标
	 * int y 位置Y坐标
	 * int w 显示宽度
	 * @return boolean 是否创建成功
	 */
   public static boolean newRoleField(String name, String text, int x, int y,
         int w)
   {
      if ((name == null) || (name.equals(""))) return false;
      if (names == null) init();
      if (getIdx(name) >= 0)
      {
         BaseUtil.println("滚动文本已存在！");
         return false;
      }

      for (int i = 0; i < names.length; i++)
      {
         if (names[i] == null)
         {
            names[i] = name;
            texts[i] = text;
            posInfo[i] = new short[5];
            posInfo[i][0] = (short) x;
            posInfo[i][1] = (short) y;
            posInfo[i][2] = (short) w;
            posInfo[i][3] = 0;
            // The width is measured with the current font and is used to decide when the text
            // wraps.
            posInfo[i][4] = (short) BasePaint.getStringWidth(text);
            // The first scroll step is held back 1500 ms so the start of the text is readable.
            lastRollTime[i] = PageMain.getCurTime() + 1500;
            return true;
         }
      }
      BaseUtil.println("添加滚动文本溢出！");
      return false;
   }

   /**
	 * 重设飘动文本坐标，使用前提是new过一次该飘动文本RollField.resetRollPos("文本名字", 10, 100);参数：
	 * String name 文本名字
	 * int x 位置X
	 * int y 位置Y
	 * @return boolean 始终为false
	 */
   public static boolean resetRollPos(String name, int x, int y)
   {
      int idx = getIdx(name);
      if (idx >= 0)
      {
         // Coordinates are narrowed to short.
         posInfo[idx][0] = (short) x;
         posInfo[idx][1] = (short) y;
      }
      return false;
   }

   /**
	 * 设置飘动文本内容，使用前提是new过一次该飘动文本RollField.setText("文本名字", "新文本");参数：
	 * String name 文本名字
	 * String str 新文本
	 * @return int 是否设置成功,-1失败
	 */
   public static int setText(String name, String text)
   {
      int idx = getIdx(name);
      if (idx >= 0)
      {
         texts[idx] = text;
         // Keeps the wrap width in step with the new text.
         if (posInfo[idx] != null) posInfo[idx][4] = (short) BasePaint.getStringWidth(text);
         return 0;
      }
      return -1;
   }
}
