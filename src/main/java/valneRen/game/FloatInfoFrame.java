/*
 * Shows a floating tooltip for a building chosen by type and id. initial checks the type, the
 * pointer position and the guide flag, finds the id's row in SID, resets state through turnUp and
 * lays out size and direction in initUI. draw then renders the stored box, the text rows of info
 * and, for type 0, a status line and upgrade cost parsed from addInfo. run grows the box while
 * isExtending is set. All state is static, so one tooltip exists at a time, and turnDown hides it.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;

public class FloatInfoFrame {
	public static final String ADDINFO_SPLITCHAR = "`";

	public static byte type = -1; // FloatInfoFrame显示类型，其中type表示三检索SID表的第一维索引
	public static byte dir = FloatInfoFrame.dir_右上; // 悬浮框方向(包含其左上角定点坐标)

	public static int t_idx = -1; // 根据SID定位info的索引
	/**
	 * Holds the raw id passed to initial, not the row index; the Fief lookups for level cap and
	 * upgrade cost use it.
	 */
	public static int SCRIPT_ID = -1;

	public static String[] showinfo = null; // 描述字符串们
	public static String addInfo = null;
	/**
	 * Backquote-separated fields of addInfo, rebuilt by initUI; null when addInfo is null or
	 * empty.
	 */
	public static String[] addInfos = null;
	/**
	 * initial accepts only obj_type below this, so types 0 and 1; type_道具 and type_装备 are refused
	 * there.
	 */
	public static final int type_MAX = 2;

	public static final int type_升级建筑 = 0;
	public static final int type_功能建筑 = 1;

	public static final int type_道具 = 2;
	public static final int type_装备 = 3;

////////////////////
	public static final int gapTime = 30; // 间隔时间
	public static final int LINE_SPACE = 2; // 行间距
	public static final int LEFTRIGHT_SPACE = 10; // FloatInfoFrame的左右边距
	public static final int UPDOWN_SPACE = 10; // FloatInfoFrame的上下边距
	public static final int SEGMENT_SPACE = 10; // FloatInfoFrame的分割线距离

	/**
	 * Full width of the box; run's growth clamps loc[2] to this.
	 */
	public static final short rectW = 255;
	/**
	 * Direction values are bit flags: dir_左 (1) puts the box left of the anchor, dir_下 (2) puts it
	 * below, and 0 means right and above; initUI ORs them, so 3 is left and below.
	 */
	public static final int dir_右上 = 0;
	public static final int dir_左 = 1;
	public static final int dir_下 = dir_左 + 1;

	public static final int COLOR_TITLE = 0xcc62cd;
	public static final int COLOR_INTRO = 0xc3c3c3;
	public static final int COLOR_ADDINFO =0xe6cd42;
	/**
	 * Per type, the ids that have a tooltip; the position of the matching id picks the row of
	 * info[type], so each list must stay in step with the rows of info. For type 0, id 8 matches
	 * position 7 and id -1 matches position 8.
	 */
	public static short[][] SID = { {  
			//建筑
			0, 1, 2, 3, 4, 5, 6, 8, -1 }
			, 
		 { // 道具和装备
			0, 1, 2, 3, 4, 5, 6, 7, 8, 9 

		} };
	/**
	 * Full height computed by initUI; run grows loc[3] toward it.
	 */
	public static short rectH = -1;
	/**
	 * Layout as {anchorX, anchorY, width, height}; null whenever the tooltip is reset or hidden.
	 */
	public static short[] loc = null;

	/**
	 * While set, draw shows only the empty frame and run grows it step by step.
	 */
	public static boolean isExtending = false;
	/**
	 * Reference time for run's growth steps.
	 */
	public static long lastTime = -1;
	/**
	 * Visibility gate read by draw, run and getState; turnUp sets it and turnDown clears it.
	 */
	private static boolean switcher = false;

	/**
	 * sentence id from id_sentence
	 */
	public static String[][][] info = new String[][][] {
			// 类型0 : 可升级
			{ // 大厅
					{SentenceExtraction.getSentenceByTitle(973, "di_\u5927\u5385", null),
							SentenceExtraction.getSentenceByTitle(974, "di_\u5c01\u5730\u5185\u653f\u6c34\u5e73\u6807\u5fd7", null),
							SentenceExtraction.getSentenceByTitle(975, "di_\u63d0\u5347\u5927\u5385\u63d0\u9ad8\u94dc\u94b1", null),
							SentenceExtraction.getSentenceByTitle(976, "di_\u5927\u5385\u662f\u5efa\u7b51\u7b49\u7ea7\u524d\u63d0", null) },
					// 房屋
					{ SentenceExtraction.getSentenceByTitle(977, "di_\u63d0\u5347\u623f\u5c4b", null),
							SentenceExtraction.getSentenceByTitle(978, "di_\u63d0\u9ad8\u519b\u961f\u5bb9\u91cf", null),
							SentenceExtraction.getSentenceByTitle(979, "di_\u63d0\u5347\u623f\u5c4b\u6269\u5927\u5175\u529b", null) },
					// 农场
					{ SentenceExtraction.getSentenceByTitle(980, "di_\u519c\u573a", null),
							SentenceExtraction.getSentenceByTitle(981, "di_\u63d0\u9ad8\u7cae\u98df\u4ea7\u91cf", null),
							SentenceExtraction.getSentenceByTitle(982, "di_\u63d0\u5347\u519c\u573a\u63d0\u9ad8\u4ea7\u91cf", null) },
					// 书院
					{ SentenceExtraction.getSentenceByTitle(804, "di_\u4e66\u9662", null),
							SentenceExtraction.getSentenceByTitle(983, "di_\u5347\u7ea7\u79d1\u6280\u573a\u6240", null),
							SentenceExtraction.getSentenceByTitle(984, "di_\u4e2a\u4eba\u79d1\u6280\u5f71\u54cd\u6218\u529b", null),
							SentenceExtraction.getSentenceByTitle(985, "di_\u4e0d\u8981\u5ffd\u89c6\u79d1\u6280\u91cd\u8981\u6027", null) },
					// 步兵营
					{ SentenceExtraction.getSentenceByTitle(986, "di_\u6b65\u5175\u8425", null),
							SentenceExtraction.getSentenceByTitle(987, "di_\u62db\u52df\u6b65\u5175\u4ea7\u6240", null),
							SentenceExtraction.getSentenceByTitle(988, "di_\u63d0\u5347\u6b65\u5175\u8425\u62db\u52df\u9ad8\u7ea7\u5175", null) },
					// 弓兵营
					{ SentenceExtraction.getSentenceByTitle(989, "di_\u5f13\u5175\u8425", null),
							SentenceExtraction.getSentenceByTitle(990, "di_\u62db\u52df\u5f13\u5175\u573a\u6240", null),
							SentenceExtraction.getSentenceByTitle(991, "di_\u63d0\u5347\u5f13\u5175\u8425\u62db\u52df\u9ad8\u7ea7\u5175", null) },
					// 战车营
					{ SentenceExtraction.getSentenceByTitle(992, "di_\u6218\u8f66\u8425", null),
							SentenceExtraction.getSentenceByTitle(993, "di_\u6218\u8f66\u84251", null),
							SentenceExtraction.getSentenceByTitle(994, "di_\u6218\u8f66\u84252", null) },
					// 骑兵营
					{ SentenceExtraction.getSentenceByTitle(995, "di_\u9a91\u5175\u8425", null),
							SentenceExtraction.getSentenceByTitle(996, "di_\u9a91\u5175\u84251", null),
							SentenceExtraction.getSentenceByTitle(997, "di_\u9a91\u5175\u84252", null) },
					// 基地自动种地
					{ SentenceExtraction.getSentenceByTitle(727, "di_\u57fa\u5730\u653e\u5f03", null),
							SentenceExtraction.getSentenceByTitle(998, "di_\u9a91\u5175\u84253", null),
							SentenceExtraction.getSentenceByTitle(999, "di_\u591a\u9020\u519c\u573a\u63d0\u5347\u7cae\u98df", null),
							SentenceExtraction.getSentenceByTitle(1000, "di_\u519c\u573a1", null),
							SentenceExtraction.getSentenceByTitle(1001, "di_\u519c\u573a2", null) }, },
			// 类型1 : 功能建筑
			{   // 铁匠铺
					{ SentenceExtraction.getSentenceByTitle(1002, "di_\u94c1\u5320\u94fa", null),
							SentenceExtraction.getSentenceByTitle(1003, "di_\u94c1\u5320\u94fa1", null) + ","
									+ SentenceExtraction.getSentenceByTitle(1004, "di_\u94c1\u5320\u94fa2", null),
							SentenceExtraction.getSentenceByTitle(1005, "di_\u94c1\u5320\u94fa3", null) },
					// 市场
					{ SentenceExtraction.getSentenceByTitle(1972, "di_\u6807\u9898\u5e02\u573a", null),

							SentenceExtraction.getSentenceByTitle(1006, "di_\u5e02\u573a1", null),
							SentenceExtraction.getSentenceByTitle(1007, "di_\u5e02\u573a2", null), },
					// 酒馆
					{ SentenceExtraction.getSentenceByTitle(1008, "di_\u9152\u9986", null),
							SentenceExtraction.getSentenceByTitle(1009, "di_\u9152\u99861", null),
							SentenceExtraction.getSentenceByTitle(1010, "di_\u9152\u99863", null),
							SentenceExtraction.getSentenceByTitle(1011, "di_\u9152\u99864", null), },
					// 统帅营
					{ SentenceExtraction.getSentenceByTitle(1012, "di_\u7edf\u5e05\u8425", null),
							SentenceExtraction.getSentenceByTitle(1013, "di_\u7edf\u5e05\u84251", null),
							SentenceExtraction.getSentenceByTitle(1014, "di_\u7edf\u5e05\u84252", null) },
					// 告示栏
					{ SentenceExtraction.getSentenceByTitle(1015, "di_\u544a\u793a\u680f", null),
							SentenceExtraction.getSentenceByTitle(1016, "di_\u544a\u793a\u680f1", null),
							SentenceExtraction.getSentenceByTitle(1017, "di_\u544a\u793a\u680f2", null),
							SentenceExtraction.getSentenceByTitle(1018, "di_\u544a\u793a\u680f3", null) },
					// 俘虏营
					{ SentenceExtraction.getSentenceByTitle(1019, "di_\u4fd8\u864f\u8425", null),
							SentenceExtraction.getSentenceByTitle(1020, "di_\u4fd8\u864f\u84251", null),
							SentenceExtraction.getSentenceByTitle(1021, "di_\u4fd8\u864f\u84252", null),
							SentenceExtraction.getSentenceByTitle(1022, "di_\u4fd8\u864f\u84253", null) },
					// 伤兵营

					{ SentenceExtraction.getSentenceByTitle(1023, "di_\u4f24\u5175\u8425", null),
							SentenceExtraction.getSentenceByTitle(1024, "di_\u4f24\u5175\u84251", null),
							SentenceExtraction.getSentenceByTitle(1025, "di_\u4f24\u5175\u84252", null),
							SentenceExtraction.getSentenceByTitle(1026, "di_\u4f24\u5175\u84253", null) },
					// 校场

					{ SentenceExtraction.getSentenceByTitle(1027, "di_\u6821\u573a", null), SentenceExtraction.getSentenceByTitle(1028, "di_\u6821\u573a1", null),
							SentenceExtraction.getSentenceByTitle(1029, "di_\u6821\u573a2", null) },
					// 驿站
					{ SentenceExtraction.getSentenceByTitle(1030, "di_\u9a7f\u7ad9", null), SentenceExtraction.getSentenceByTitle(1031, "di_\u9a7f\u7ad91", null),
							SentenceExtraction.getSentenceByTitle(1032, "di_\u9a7f\u7ad92", null) },
					// 烽火台
					{ SentenceExtraction.getSentenceByTitle(1033, "di_\u70fd\u706b\u53f0", null),
							SentenceExtraction.getSentenceByTitle(1034, "di_\u70fd\u706b\u53f01", null),
							SentenceExtraction.getSentenceByTitle(1035, "di_\u70fd\u706b\u53f02", null),
							SentenceExtraction.getSentenceByTitle(1036, "di_\u70fd\u706b\u53f03", null) } } };

	/**
	 * Hit areas built lazily in isMouseInRespRect as {x, y, w, h}; the head width is copied from
	 * HEAD_W on every check, so HEAD_W must be set beforehand.
	 */
	public static short[] HEAD_RECT = null;
	public static short[] TASKANDMAP_RECT = null;
	public static short HEAD_W;
	/**
	 * Two rectangles reaching from the fast-key positions to the bottom-right screen corner; stays
	 * null until World.FOREUI_FASTKEY_LOC exists.
	 */
	public static short[][] FAST_RECT = null;

	////////////////////////////////////

	public FloatInfoFrame() {

	}

	/**
	 * Needs loc and showinfo set by initial, since turnUp alone leaves them null. The box lies
	 * above and right of the anchor unless dir flags move it: with loc {400, 100, 255, 124} and
	 * dir 3, it spans x 145 to 400 and y 100 to 224.
	 */
	public static void draw() {
		if (!switcher) {
			return;
		}
		BasePaint.setFont(-1, UIHandler.comFontSize);
		int rx = loc[0];
		int ry = loc[1] - loc[3];
		short rw = loc[2];
		short rh = loc[3];
		if ((dir & dir_左) == dir_左) {
			rx = loc[0] - loc[2];
		}
		if ((dir & dir_下) == dir_下) {
			ry = loc[1];
		}
		BasePaint.fillAlphaRect(0x32c3a, 65, rx, ry, rw, rh);
		BasePaint.setColor(0);
		BasePaint.drawRect(rx, ry, rw, rh);
		// Text is skipped while growing, so only the frame shows at the partial size.
		if (isExtending) {
			return;
		}
		// Top padding of 10 before the title row.
		ry += 10;////
		int oy = drawInfo(rx, ry, rw);
		// Only type 0 has status lines; any other type just reserves one empty row via drawType1.
		if (type == 0) {
			drawType0(rx, oy, rw);
		} else {
			drawType1(rx, oy, rw);
		}
		BasePaint.resetDefaultFont();
	}

	/**
	 * Draws each row of showinfo downward from y and returns the y just past the block plus
	 * UPDOWN_SPACE, where the caller continues. Row 0 is the title in COLOR_TITLE with a divider
	 * under it and an extra SEGMENT_SPACE gap; every row then advances by font height plus
	 * LINE_SPACE.
	 */
	public static int drawInfo(int x, int y, int w) {
		for (int idx = 0; idx < showinfo.length; idx++) {
			if (idx == 0) {
				int tx = x + LEFTRIGHT_SPACE;
				UtilAPI.drawString(showinfo[0], tx, y, 0, COLOR_TITLE);
				UtilAPI.drawButton(tx, y + UIHandler.FontH + UPDOWN_SPACE - LINE_SPACE - 7, SEGMENT_SPACE, w - 2 * LEFTRIGHT_SPACE, false);
				y += SEGMENT_SPACE;
			} else if (idx == 1) {
				int tx = x + LEFTRIGHT_SPACE;
				UtilAPI.drawString(showinfo[0], tx, y, 0, COLOR_INTRO);
				tx += BasePaint.getStringWidth(showinfo[0]);
				UtilAPI.drawString(showinfo[idx], tx, y, 0, COLOR_INTRO);
			} else {
				UtilAPI.drawString(showinfo[idx], x + LEFTRIGHT_SPACE, y, 0, COLOR_INTRO);
			}
			y += BasePaint.getFontHeight() + LINE_SPACE;
		}
		return y + UPDOWN_SPACE;
	}

	/**
	 * Draws the status line and, when an upgrade is possible, the cost line, returning the y below
	 * them; malformed addInfos leave y unchanged. For state 1 at level 3 under a cap of 10, it
	 * shows the next-level text, then the coin and food needs for level 4.
	 */
	public static int drawType0(int x, int y, int w) {
		/*
		 * 当双方发持有数据时在绘制， 
		 */
		if (addInfo == null || addInfos == null || addInfos.length < 3 || !BaseUtil.isDigital(addInfos[0]) || !BaseUtil.isDigital(addInfos[1])||!BaseUtil.isDigital(addInfos[2])) {
			return y;
		}
		int state = BaseUtil.intValue(addInfos[0]);
		int curLv = BaseUtil.intValue(addInfos[1]);
		long fiefId =BaseUtil.longValue( addInfos[2]);
		
		String AddInfo = "";
		// For state 0 or an unknown state the text stays empty, yet it is still drawn and y still
		// advances one row.
		switch (state) {
		case 0:			// 无附加提示
			break;
		case 1:			// 已达最高级或显示下级需要
			AddInfo = ((curLv >= Fief.getBuildLvMax(fiefId, SCRIPT_ID)) ?
				SentenceExtraction.getSentenceByTitle(1037, "di_\u5df2\u8fbe\u6700\u9ad8", null)
					: SentenceExtraction.getSentenceByTitle(1038, "di_\u4e0b\u7ea7\u9700\u8981", null));
			break;
		case 2:			// 建筑升级中
			AddInfo =SentenceExtraction.getSentenceByTitle(1039, "di_\u5efa\u7b51\u5347\u7ea7", null);
			break;
		case 3:			// 建筑拆除中
			AddInfo =SentenceExtraction.getSentenceByTitle(1040, "di_\u5efa\u7b51\u62c6\u9664", null);		
			break;
		default:		// 双方协议之外的状态参数
			break;
		}
		x += LEFTRIGHT_SPACE;
		UtilAPI.drawString(AddInfo, x, y, 0, COLOR_ADDINFO);
		y += BasePaint.getFontHeight() + LINE_SPACE;
		// The cost line appears only below the level cap; both needs are looked up for curLv+1,
		// the level being upgraded to.
		if (state == 1&&curLv<Fief.getBuildLvMax(fiefId, SCRIPT_ID)) {
			AddInfo=SentenceExtraction.getSentenceByTitle(1919, "di_\u6807\u9898\u94dc\u94b1", null)+ "x";
			AddInfo += (Fief.getBuildUpgradeNeed_coin(SCRIPT_ID,curLv+1) + "  "+SentenceExtraction.getSentenceByTitle(1918, "di_\u6807\u9898\u7cae\u98df", null)+"x");
			AddInfo += Fief.getBuildUpgradeNeed_food(SCRIPT_ID,curLv+1);
			UtilAPI.drawString(AddInfo, x, y, 0, COLOR_ADDINFO);
			y += BasePaint.getFontHeight() + LINE_SPACE;
		}
		return y;
	}

	/**
	 * Reserves one empty row for types other than 0 and draws nothing.
	 */
	public static int drawType1(int x, int y, int w) {
		/*
		 * 当双方发持有数据时在绘制
		 */
		return y + LINE_SPACE + BasePaint.getFontHeight();
	}

	public static boolean getState() {

		return switcher;
	}

	/**
	 * 计算悬浮框大小与弹出方向，默认向右上弹出
	 * addInfo 格式：state`curLv`fiefId；state 0 无附加信息；1 正常显示；2 升级中；3 拆除中
	 */
	public static void initUI(int x, int y) {
		// Null and empty addInfo both yield no fields, which leads to the fallback sizing below.
		if (addInfo == null || addInfo.equals("")) {
			addInfos = null;

		} else {
			addInfos = ExtAPI.split(addInfo,ADDINFO_SPLITCHAR, true);
		}
		int rowH = 0;
		int addLine=0;
		// rowH counts blocks separated by SEGMENT_SPACE gaps and addLine the status rows drawType0
		// may add: unparsable fields reserve two rows, state 0 none, an upgradable state 1 two,
		// and any other state one; type_功能建筑 gets two blocks and no extra rows.
		if (type != type_功能建筑) {
			// drawInfo 有一个分割间距，drawType0 有两行文字显示
			if (addInfos == null || addInfos.length < 3 || !BaseUtil.isDigital(addInfos[0]) || !BaseUtil.isDigital(
					addInfos[1])) {
				rowH = 3;
				addLine=2;
			} else if(!BaseUtil.isDigital(addInfos[2])){
				rowH = 3;					
				addLine=2;
			}else {
				int state = BaseUtil.intValue(addInfos[0]);
				int curLv = BaseUtil.intValue(addInfos[1]);
				long fiefId =BaseUtil.longValue( addInfos[2]);
				if (state == 0) {	
					rowH = 2;
					addLine=0;
				} 
				else if (state == 1 && curLv < Fief.getBuildLvMax(fiefId, SCRIPT_ID)) {
					//可升级
					rowH = 3;					
					addLine=2;
				} else {
					rowH = 3;					
					addLine=1;
				}
			}
		} else  {
			rowH = 2;
			addLine=0;
		} 
		// 每行按固定14像素计算
		int h = (showinfo.length + addLine) * 14 + 2 * UPDOWN_SPACE;
		h+=(rowH-1)*SEGMENT_SPACE;
		
		// rectH keeps the full height as the target for run's growth.
		rectH = (short) h;
		loc = new short[] { (short)x, (short)y, rectW,(short) h };
		// dir is rebuilt from the anchor: on a 480-wide screen, x 400 exceeds 320 and sets dir_左,
		// and y above the top third sets dir_下, so the box opens away from the nearest edges.
		dir = 0;
		if (x > UIHandler.SCREEN_W * 2 / 3) {
			dir |= dir_左;
		}
		if (y < UIHandler.SCREEN_H / 3) {
			dir |= dir_下;
		}
		isExtending = false;
		if (isExtending) {
			lastTime = PageMain.getCurTime();
			loc[2] = 0;
			loc[3] = 0;
		}
	}

	/**
	 * 检测显示条件，设置显示对象的类型、ID与附加数据，并计算FloatInfoFrame的大小
	 */
	public static boolean initial(int obj_type, int id, String ADDINFO, int x, int y) {
		// Every failed check returns false without touching the current tooltip.
		if (obj_type < 0 || obj_type >= type_MAX) {
			return false;
		}
		if (!isMouseInRespRect(x, y)) {
			return false;
		}
		// No tooltip while ForceGuide.isForceGuiding is 0.
		if (ForceGuide.isForceGuiding == 0) {
			return false;
		}
		byte res = -1;
		// Linear search for the id; the first matching position becomes t_idx.
		for (int idx = 0; idx < SID[obj_type].length; idx++) {
			if (SID[obj_type][idx] == id) {
				res = (byte) idx;
				break;
			}
		}
		if (res < 0) {
			return false;
		}
		// turnUp must run first because it clears showinfo, addInfo and loc, which the following
		// lines set again; initUI then rebuilds loc from the new showinfo and addInfo.
		FloatInfoFrame.turnUp();
		FloatInfoFrame.type = (byte) obj_type;
		FloatInfoFrame.t_idx = res;
		FloatInfoFrame.showinfo = FloatInfoFrame.info[FloatInfoFrame.type][FloatInfoFrame.t_idx];
		FloatInfoFrame.addInfo = ADDINFO;
		FloatInfoFrame.SCRIPT_ID=id;
		FloatInfoFrame.initUI(x, y);
		return true;
	}

	/**
	 * Returns true only on platform value 3, and only when the point lies outside the head,
	 * task-and-map and both fast-key rectangles and also outside the chat region from x 0 to
	 * Chat.CHAT_W and from y Chat.CHAT_SMALL_Y to the screen bottom. Edges are inclusive, so a
	 * point on a border counts as inside.
	 */
	public static boolean isMouseInRespRect(int x, int y) {
		if (BaseExt.getCurPatForm() != 3
			 && BaseExt.getCurPatForm() != 3) {
			return false;
		}
		// 位于三个地方的UI上 头信息
		if (HEAD_RECT == null) {
			HEAD_RECT = new short[] { 0, 0, HEAD_W, (short) BaseRes.getResHeight(7776, 0)  };
		}
		// 任务地图信息
		if (TASKANDMAP_RECT == null) {
			// Height starts at 0 and is set on every call below.
			TASKANDMAP_RECT = new short[] { (short) (UIHandler.SCREEN_W - BaseRes.getResWidth(7774, 0)), 0, (short) BaseRes.getResWidth(7774, 0), 0  };
		}
		// 左右移动按钮
		if (FAST_RECT == null) {
			if (World.FOREUI_FASTKEY_LOC != null) {
				FAST_RECT = new short[2][];
				// The first area starts 50 pixels (five side margins) left of its key; both extend
				// to the screen's right and bottom edges.
				FAST_RECT[0] = new short[] { 
					(short) (World.FOREUI_FASTKEY_LOC[0][0] - LEFTRIGHT_SPACE * 5), World.FOREUI_FASTKEY_LOC[0][1], 
						(short) (UIHandler.SCREEN_W - (World.FOREUI_FASTKEY_LOC[0][0] - LEFTRIGHT_SPACE * 5)), (short) (UIHandler.SCREEN_H - World.FOREUI_FASTKEY_LOC[0][1]) };
				FAST_RECT[1] = new short[] { World.FOREUI_FASTKEY_LOC[1][0], 
					World.FOREUI_FASTKEY_LOC[1][1], (short) (UIHandler.SCREEN_W
					- World.FOREUI_FASTKEY_LOC[1][0]), (short) (UIHandler.SCREEN_H - World.FOREUI_FASTKEY_LOC[1][1]) };
			}
		}
		
		// 任务栏与地图区域高度
		int taskHeight = BaseRes.getResHeight(7774, 0);
		int mapHeight = taskHeight + BaseRes.getResHeight(8067, 0);
		// An extended task panel adds 100 to the covered height.
		int chatSmall =mapHeight+ (World.ForeUI_TASK_Extend ? 100 : 0);
		
		// Refreshed on each call so changes to HEAD_W and the task panel apply to the already
		// built rectangles.
		HEAD_RECT[2] = HEAD_W;
		TASKANDMAP_RECT[3] = (short) chatSmall;
		
		if ((x < HEAD_RECT[0] || x > HEAD_RECT[0] + HEAD_RECT[2] || y < HEAD_RECT[1] || y > HEAD_RECT[1] + HEAD_RECT[3  ]) 
			&& (x < TASKANDMAP_RECT[0] || x > TASKANDMAP_RECT[0] + TASKANDMAP_RECT[2] || y < TASKANDMAP_RECT[1] || y > TASKANDMAP_RECT[1] + TASKANDMAP_RECT[3]) 
			&& (FAST_RECT == null || x < FAST_RECT[0][0] || x > FAST_RECT[0][0] + FAST_RECT[0][2] || y < FAST_RECT[0][1] || y > FAST_RECT[0][1] + FAST_RECT[0][3]) 
			&& (FAST_RECT == null || x < FAST_RECT[1][0] || x > FAST_RECT[1][0] + FAST_RECT[1][2] || y < FAST_RECT[1][1] || y > FAST_RECT[1][1] + FAST_RECT[1][3])) {
			if (x < 0 || x > Chat.CHAT_W || y < Chat.CHAT_SMALL_Y || y > UIHandler.SCREEN_H) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Once gapTime has passed since lastTime, each call adds 25 to the width and rectH/10 to the
	 * height until both reach full size, then clamps them. With rectH 124 the height grows by 12,
	 * and both limits are met on the eleventh step (275 and 132).
	 */
	public static void run() {
		if (!switcher) {
			return;
		}
		if (isExtending) {
			long ft = PageMain.getCurTime();
			if (ft - lastTime >= gapTime) {
				loc[2] += 25;
				loc[3] += rectH / 10;
				if (loc[2] >= rectW && loc[3] >= rectH) {
					loc[2] = rectW;
					loc[3] = rectH;
					isExtending = false;
					lastTime = -1;
				}

			}
		}
	}

	/**
	 * Hides the tooltip and drops its content; with switcher false, draw and run return before
	 * touching the null loc.
	 */
	public static void turnDown() {
		switcher = false;
		showinfo = null;
		addInfo = null;
		loc = null;
	}

	/**
	 * Sets switcher but nulls loc and showinfo, so initUI must follow before draw runs.
	 */
	public static void turnUp() {
		showinfo = null;
		addInfo = null;
		loc = null;
		switcher = true;
	}
}
