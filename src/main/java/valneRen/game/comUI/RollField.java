/*
 * Keeps up to 100 named scrolling (marquee) text fields in parallel static arrays indexed by slot,
 * each slot holding a name, its text, its last step time and a five-value position record. draw is
 * meant to be called every frame: the first call for a name only registers it through
 * newRoleField, and later calls refresh position and text, advance the scroll offset on a timer,
 * and draw the shifted text inside a clip band. Tables are created lazily by newRoleField, or
 * explicitly by init, and cleared slots are found again by a linear scan of names.
 */
package valneRen.game.comUI;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.UtilAPI;

public class RollField {
	/**
	 * Capacity of every slot table; the tables never grow, and a slot freed by destroy(name) is
	 * reused by newRoleField.
	 */
	static final byte FIELD_MAX = 100; // 滚动文本的最大数量
    static String[] names; // 滚动文本列表key
    static String[] texts; // 滚动文本列表内容
    static long[] lastRollTime;// 上次滚动时间
    static short[][] posInfo; // 各个滚动文本的位置 0：left 1：top 2：width 3：文本的X坐标偏移 4：文本的width
    static final int ROLL_SPEED = 30;// 滚动间隔
    static final int ROLL_RATE = 2; // 每次滚动的像素
    static final int ROLL_DISAPPEAR = 30; // 文本滚动完成置0前额外的滚动距离
	
    public static void destroy() {
    	names = null;
    	texts = null;
    	lastRollTime = null;
    	posInfo = null;
    }
    
    public static void destroy(String name) {
    	int idx = getIdx(name);
    	if(idx >= 0) {
    		names[idx] = null;
        	texts[idx] = null;
        	lastRollTime[idx] = -1;
        	posInfo[idx] = null;
    	}
    }
    
    public static boolean draw(String name, String text, int x, int y, int width, boolean isDraw, int anchor) {
    	int idx = getIdx(name);
    	if(idx >= 0) {
			// 重新更新位置
			resetRollPos(name, x, y);
			// 内容可能改变
			setText(name, text);
			
			// The offset moves in steps of at most one per ROLL_SPEED of PageMain time, so speed
			// does not depend on frame rate; while lastRollTime lies in the future (a new slot or
			// a pause) the difference is negative and no step happens.
			if(PageMain.getCurTime() - lastRollTime[idx] >= ROLL_SPEED) {
				lastRollTime[idx] = PageMain.getCurTime();
				if(isDraw)		
					posInfo[idx][3] += ROLL_RATE;
				else posInfo[idx][3] = 0; // 重置为起始位置
				// Example: text 120 px wide is reset at offset 150 (120 + 30), so it scrolls fully
				// out with a 30 px gap before starting again from 0; true tells the caller a full
				// pass has ended.
				if(posInfo[idx][3] >= posInfo[idx][4] + ROLL_DISAPPEAR) {
					posInfo[idx][3] = 0;
					lastRollTime[idx] += 50 * ROLL_SPEED;// 文本重新滚动前额外等待
					return true;
				}
			}
			
			// 计算滚动所需的裁剪区域
			int[] clip = BasePaint.getClip();
			int[] rect = new int[] {
					posInfo[idx][0],
					posInfo[idx][1] - 2,
					posInfo[idx][2],
					BasePaint.getFontHeight() + 4};
			// The band (2 px above top, font height plus 4 tall) is clamped to the caller's clip
			// so nothing is drawn outside it; e.g. clip top 100 and band top 97 moves the band to
			// 100 and cuts 3 px of height.
			if(clip[1] > posInfo[idx][1] - 2) {
				rect[3] -= clip[1] - rect[1];
				rect[1] = clip[1];
			}
			if(clip[1]	+ clip[3] < rect[1] + rect[3])
				rect[3] = clip[1] + clip[3] - rect[1];
			BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
			
			// 画内容
			UtilAPI.drawString(texts[idx], posInfo[idx][0] - posInfo[idx][3],
					posInfo[idx][1], 0, anchor);
			// 恢复
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			// A name seen for the first time is only registered here, so nothing is drawn for it
			// in this frame.
			newRoleField(name, text, x, y, width);
		}
    	return false;
    }
    
    static int getIdx(String name) {
    	// Returns -1 for a null or empty name or before the tables exist.
    	if(names == null || name == null || name.equals(""))
			return -1;
		for(int i = 0; i < names.length; i++) {
			if(names[i] != null && names[i].equals(name)) {
				return i;
			}
		}
		return -1;
    	
    }
    
    public static String getText(String name) {
		int idx = getIdx(name);
		return idx >= 0 ? texts[idx] : "";
	}
    
    public static void init() {
    	names = new String[FIELD_MAX];
    	texts = new String[FIELD_MAX];
    	lastRollTime = new long[FIELD_MAX];
    	posInfo = new short[FIELD_MAX][];
     }
    
    public static boolean newRoleField(String name, String text, int left, int top, int width) {
    	boolean isNew = false;
    	if(name == null || name.equals(""))
    		return false;
    	if(names == null) {
    		init();
    	}
    	if(getIdx(name) < 0) {
    		for(int i = 0; i < names.length; i++) {
    			if(names[i] == null) {
    				isNew = true;
    				names[i] = name;
    				texts[i] = text;
    				posInfo[i] = new short[5];
    				posInfo[i][0] = (short)left;
    				posInfo[i][1] = (short)top;
    				posInfo[i][2] = (short)width;
    				posInfo[i][3] = 0;
    				posInfo[i][4] = (short)BasePaint.getStringWidth(text);
    				// Starting 50 steps in the future keeps new text at rest for a while before it
    				// begins to scroll.
    				lastRollTime[i] = PageMain.getCurTime() + 50 * ROLL_SPEED;
    				break;
    			}
    		}
    		// A full table is rebuilt empty, dropping every field, and this name is not added
    		// either; it gets registered on its next draw call.
    		if(!isNew) {// 原列表已满，重建
    			init();
    			BaseUtil.println("添加滚动文本溢出！");
    		}
    	} else {
    		BaseUtil.println("滚动文本已存在！");
    	}
    	
    	return isNew;
    }
    
    public static void resetRollPos(String name) {
		int idx = getIdx(name);
		if(idx >= 0) {
			posInfo[idx][3] = 0;
			lastRollTime[idx] = PageMain.getCurTime() + 50 * ROLL_SPEED;
		}
	}

	public static boolean resetRollPos(String name, int left, int top) {
		int idx = getIdx(name);
		if(idx >= 0) {
			posInfo[idx][0] = (short)left;
			posInfo[idx][1] = (short)top;
		}
		return false;
	}
	
	public static int setText(String name, String text) {
		int idx = getIdx(name);
		if(idx >= 0) {
			texts[idx] = text;
			if(posInfo[idx] != null)
				posInfo[idx][4] = (short)BasePaint.getStringWidth(text);
			return 0;
		}
		return -1;
	}
}
