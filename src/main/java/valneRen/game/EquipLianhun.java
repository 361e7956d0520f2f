/*
 * Runs a full-screen lianhun panel for one equipment piece as a static state machine: run()
 * advances it each tick and draw() paints it. init() stores the equipment and general ids, then
 * either builds the layout at once or first sends packet 25215 and waits for
 * respLianhunMaterialInfo to fill in the cost parameters. From the main view, confirming the
 * lianhun button sends packet 25216 with the chosen style and the per-line lock flags; respLianhun
 * stores the new description, depot and general data, after which run() shows the result and
 * rebuilds the attribute list. The rule view fetches its text once with packet 25217, and each
 * plus button hands control to FiefManager's buy dialog until that dialog finishes. All state is
 * static, so initMain must run before drawMain, which reads the position arrays that initMain
 * builds.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.GeneralManager_M;

public class EquipLianhun {
	private static long equipId;
	private static long generalId;
	/**
	 * Each request time is paired with a response time. Sending a request sets the response time
	 * to 0, and the matching resp method sets it to the current time; run() and runRule() treat a
	 * value above 0 as "response arrived".
	 */
	private static long reqLianhunTime;
	private static long respLinahunTime;
	private static long reqRuleTime_pre;
	private static long respRuleTime_pre;
	private static long reqLianhunMaterialInfoTime;
	private static long respLinahunMaterialInfoTime; 
	
	/**
	 * Key that names this screen's scrolling attribute list in every ItemList call.
	 */
	private static final String EQUIP_LIANHUN_LIST = "equipLianhunList";
	
	// x, y, 宽, 高
	private static short[] box1_pos;//box:物品信息框
	private static short[] info1_box_pos;//info1:装备基本信息
	private static short[] info2_box_pos;//info2：装备炼魂属性
	private static short[] info3_box_pos;//info3:装备炼魂材料内容框
	private static short[] lianhunStyleSelectPos1;//普通炼魂选择框
	private static short[] lianhunStyleSelectPos2;//高级炼魂选择框
	
	/**
	 * Holds six entries: x, y, width, height, then the resource drawn while this button is
	 * selected (index 4) and the one drawn otherwise (index 5).
	 */
	private static short[] itemAddButton;//加号
	private static short[] itemAddButton2;//加号
	/**
	 * Holds x, y, width and height, plus the button style at index 4, which drawMain casts to a
	 * byte.
	 */
	private static short[] lianhunButton;// 炼魂
	private static short[] ruleButton;// 规则
	private static short[] returnButton;// 返回

	/**
	 * Holds one of the STATUS_* constants; draw() and run() both branch on it.
	 */
	private static int status;// 当前状态
	// 主界面描述图数据
	private static String respLianhunResultInfo;// 炼魂结果信息
	private static int respLianhunResult;// 炼魂结果
	private static String[] lianhunDecs;//各属性描述
	/**
	 * Filled in parallel with lianhunDecs from the number before "<#>" on each line; runMain
	 * compares it with HIGH_QUALITY_LEVEL.
	 */
	private static byte[] lianhunQualitys;//各属性品质
	/**
	 * Has the same length and order as lianhunDecs; true marks a locked line, and the whole array
	 * is sent as-is in the lianhun request.
	 */
	private static boolean[] lianhunAttLockSelectInfo;//炼魂锁定信息
	/**
	 * Keeps the text of each locked line so that resetLianhunList can restore the locks by text
	 * after the description is replaced.
	 */
	private static String[] lianhunAtttLockDecs;// 锁定的属性字串信息
	private static int lianhunNeedItem;// 炼魂需要道具ID
	private static int lianhunNeedItemNum;// 炼魂需要道具数量
	private static int lianhunStyle;// 炼魂类型
	/**
	 * COST_PARAM_A and COST_PARAM_B are read from the material response and scaled by 10000 in
	 * initMain's cost formula.
	 */
	private static int COST_PARAM_A;
	private static int COST_PARAM_B;
	private static int SUPER_COST_GOLD_PARAM;// 高级炼魂的费用黄金 = 普通炼魂需要道具数量 * 该参数 / 10000
	private static int HIGH_QUALITY_LEVEL;// 高品质等级
	private static short LOCK_SOUL_ITEM_ID;// 锁魂道具ID
	private static int LOCK_SOUL_ITEM_AMT;// 锁魂道具数量
	private static int lianhunStyle2_needGold;// 高级炼魂需要花费黄金
	private static String rule;// 规则描述

	/**
	 * Reuses STATUS_LOAD_MARTIRAL_INFO (0) as the normal input state and STATUS_LIANHUN_ING (2)
	 * while the unlocked-high-quality confirmation tip is open.
	 */
	private static int status_main;
	/**
	 * Uses 0 while the rule text is loading and 1 (STATUS_MAIN) while the illustration is shown.
	 */
	private static int status_rule;
	private final static int STATUS_LOAD_MARTIRAL_INFO = 0;// 等加载炼魂所需要数据
	private final static int STATUS_MAIN = 1;// 主界面
	private final static int STATUS_LIANHUN_ING = 2;// 炼魂中
	private final static int STATUS_RULE = 3;// 规则
	private final static int STATUS_ITEMADD = 4;//加号界面
	/**
	 * -1 means nothing is pressed. A pointer press stores one of the SELECT_* values here, and
	 * runMain acts on it once runButtonSelect reports 2.
	 */
	private static int selectIdx = -1;
	private static int SELECT_LIANHUN = 0;
	private static int SELECT_RULE = 1;
	private static int SELECT_RETURN = 2;
	private static int SELECT_ITEMADD = 3;
	private static int SELECT_ITEMADD2 = 4;
	private static int SELECT_LIANHUNSTYLE1 = 5;
	private static int SELECT_LIANHUNSTYLE2 = 6;

	/**
	 * The loading state paints only the tip; every other state paints the main view first, so the
	 * overlays sit on top of it.
	 */
	public static void draw() {
		if (status == STATUS_LOAD_MARTIRAL_INFO) {
			UtilAPI.drawComTip();
		} else {
			drawMain();
			if (status == STATUS_LIANHUN_ING) {
				UtilAPI.drawComTip();
			} else if (status == STATUS_RULE) {
				drawRule();
			} else if (status == STATUS_ITEMADD) {
				drawItemAdd();
			}
		}
	}

	private static void drawItemAdd() {
		FiefManager.drawBuy(); 
	}

	private static void drawMain() {
		int fontHeight = BasePaint.getFontHeight();
		UIHandler.drawNewSecondUI((short) 12089);
		UtilAPI.drawBox(5, box1_pos[0], box1_pos[1],
				box1_pos[2], box1_pos[3]);
		
		//画装备信息
		{
			short x = info1_box_pos[0], y = info1_box_pos[1], width = info1_box_pos[2], height = info1_box_pos[3] ;
			long equipId = EquipLianhun.equipId;
			short icon = UtilAPI.getAsynchronousIcon(Equip.getIcon(equipId), 0);
			// Places the equipment icon to the left of the text box, with a 7 px gap, using the
			// icon's own width.
			BaseRes.drawPng(icon, x - BaseRes.getResWidth(icon, 0)- 7 , y +7,  0);
			int color = GeneralManager_M.getEquiStrColor(equipId);
			BasePaint.setColor(color);
			valneRen.gameHD.UtilAPI.paintStrInLimitWidth(getEquipBaseDec(EquipLianhun.equipId), x, y, width, 1, color, true);
		}
		
		// Both arrays are set only after resetLianhunList has parsed a non-empty description, so
		// the attribute rows are skipped until then.
		if(lianhunDecs!= null &&  lianhunAttLockSelectInfo != null){
			//待锁定标记框
			int width = BaseRes.getResWidth(1656, 0);
			int height = BaseRes.getResHeight(1656, 0);
			int IWidth = BaseRes.getResWidth(1657, 0);
			int IHeight = BaseRes.getResHeight(1657, 0);
			String str = SentenceExtraction.getSentenceByTitle(2811,"di_锁定", null);
			int strWidth = BasePaint.getStringWidth(str);
			// 画属性
			int itemNum = ItemList.getItemNum(EQUIP_LIANHUN_LIST);
			if (lianhunDecs!=null &&itemNum > 0) {
				short[] pos = ItemList.getPosInfo(EQUIP_LIANHUN_LIST);
				short x = pos[0], y = pos[1], width_item = pos[2], height_item = pos[3], bakPos = pos[4];
				int[] oldClip = BasePaint.getClip();
				// drawScroll is called inside the width argument, so the scroll bar is painted
				// before the clip is applied; when it returns false, the clip is widened by 20 px.
				BasePaint.setClip(x - 5, y - 2, 10
						+ width_item
						+ (ItemList.drawScroll(EQUIP_LIANHUN_LIST,
								x + width_item, y + 5, height_item - 10) ? 0
								: 20), height_item + 4);
	
				int drawY = 0;
				int inside = 3;
				// Divides the list's pos[5] value evenly among the rows and leaves 3 px of
				// spacing; itemNum is above 0 here, so the division is always by a non-zero count.
				int oneHeight = (int) pos[5] / ItemList.getItemNum(EQUIP_LIANHUN_LIST) - inside;
				int lenth = lianhunDecs.length;
				// The loop is bounded by both the list count and the array length, so neither can
				// be overrun if they differ.
				for (int i = 0; i < itemNum&&i<lenth; i++) {
					drawY = ItemList.getItemPos(EQUIP_LIANHUN_LIST, i) - bakPos;
					// Draws only rows whose band overlaps the visible height after the scroll
					// offset bakPos is subtracted.
					if ((drawY < height_item) && (drawY + oneHeight > 0)) {
						int yAfter = drawY + y;
						// The lock box sits at a fixed 265 px from the row start, and its label
						// follows 3 px after the box.
						int xAfter = x + 265;
						int iY =  yAfter + (oneHeight - height)/2;
						boolean selected = lianhunAttLockSelectInfo[i];
						if(selected)
							UtilAPI.drawBox(1, x - 5, yAfter - 2, 3+xAfter +5 + width + strWidth - (x-5), oneHeight + 4);
						BaseRes.drawPng(1656, xAfter, iY, 0);
						if(selected)
							BaseRes.drawPng(1657, xAfter + 1, iY +(height - IHeight)/2, 0);
						String dec = lianhunDecs[i ];
						BasePaint.drawString(str, xAfter+width+3, iY+ (height-fontHeight)/2 + 1, 0);
						BasePaint.drawString(dec, x, yAfter + (oneHeight - fontHeight) / 2 + 1, 0);
					}
				}
				// Restores the clip saved before the list, so later drawing is not cut to the list
				// area.
				BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
			}
		}
		// 画炼魂信息框
		UtilAPI.drawButton(info3_box_pos[0] + 20, info3_box_pos[1] + 3, 10,
				info3_box_pos[2] - 40, -1, false);

		// 基础炼魂状态选择框
		{
			int width = BaseRes.getResWidth(1656, 0), height = BaseRes
					.getResHeight(1656, 0);
			int Iwidth = BaseRes.getResWidth(1657, 0), Iheight = BaseRes
					.getResHeight(1657, 0);
			short x = lianhunStyleSelectPos1[0];
			short y = lianhunStyleSelectPos1[1];
			BaseRes.drawPng(1656, x, y, 0);
			BasePaint.setColor(0x7EF8C3);
			BasePaint.drawString(
					SentenceExtraction.getSentenceByTitle(2812, "di_普通炼魂", null), x
							+ width + 3, y + (height - fontHeight) / 2 + 1,
					0);
			// lianhunStyle 0 is the normal style; the check image is drawn inside the box only for
			// the active style.
			if (lianhunStyle == 0) {
				BaseRes.drawPng(1657, x + 1, y + (height - Iheight) / 2,
						0);
			}
		}

		// 高级炼魂状态选择框
		{
			int width = BaseRes.getResWidth(1656, 0), height = BaseRes
					.getResHeight(1656, 0);
			int Iwidth = BaseRes.getResWidth(1657, 0), Iheight = BaseRes
					.getResHeight(1657, 0);
			short x = lianhunStyleSelectPos2[0];
			short y = lianhunStyleSelectPos2[1];
			BaseRes.drawPng(1656, x, y, 0);
			String str = SentenceExtraction.getSentenceByTitle(2813, "di_高级炼魂", null);
			BasePaint.drawString(str, x + width
					+ 3, y + (height - fontHeight) / 2 + 1,
					0);
			// 钱框
			{
				int wm = BaseRes.getResWidth(2006, 0);
				int hm = BaseRes.getResHeight(2006, 0);
				int strW = BasePaint.getStringWidth(str);
				// Places the cost display 3 px after the advanced label text, so it moves with the
				// label's width.
				int xm = x + width + 3 + strW + 3;
				int ym = y + (height - hm) / 2;
				BaseRes.drawPng(2006, xm,
						ym, 0);
				// Shows lianhunStyle2_needGold, which initMain computes from the material count.
				BasePaint.drawString(
						lianhunStyle2_needGold + "", xm + wm + 2, ym
								+ (hm - fontHeight) / 2 + 1, 0);
			}
 
			if (lianhunStyle == 1) {
				BaseRes.drawPng(1657, x + 1, y + (height - Iheight) / 2,
						0);
			}
		}

		// 画选择加号按钮
		{
			// 炼魂材料
			{
				short x = itemAddButton[0];
				short y = itemAddButton[1];
				short width = itemAddButton[2];
				short height = itemAddButton[3];
				// Picks index 4 or 5 of the button array depending on whether this plus button is
				// currently pressed.
				BaseRes.drawPng(selectIdx == SELECT_ITEMADD ? itemAddButton[4]
						: itemAddButton[5], x, y, 0);
				int itemId = lianhunNeedItem;
				int needItemNum = lianhunNeedItemNum;
				// The line reads "name owned/needed", with the owned amount taken live from Depot
				// on every frame.
				int numInBag = Depot.getAmount(itemId);
				int w = 145, h = UtilAPI.getButtonHeight(11);
				int p = 3;
				int xm = x - w - p;
				int ym = y + (height - h) / 2;
				UtilAPI.drawButton(xm, ym, 11, w, "",
						false);
				// 道具名称+数量
				{
					String str = Item.getName(itemId) + " " + numInBag + "/"
							+ needItemNum;
					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(str, xm + 10, ym + (h - fontHeight)
							/ 2 + 1, 0);
				}
				{
					String str = SentenceExtraction.getSentenceByTitle(2814, "di_需要", null);
					// Right-aligns this label 10 px left of the field and centres it vertically in
					// the info3 box rather than in the field.
					BasePaint.drawString(str, xm - BasePaint.getStringWidth(str) -10, info3_box_pos[1] + (info3_box_pos[3] - fontHeight) / 2, 0);
				}
			}
			// 锁魂
			{
				short x = itemAddButton2[0];
				short y = itemAddButton2[1];
				short width = itemAddButton2[2];
				short height = itemAddButton2[3];
				BaseRes.drawPng(selectIdx == SELECT_ITEMADD2 ? itemAddButton2[4]
						: itemAddButton2[5], x, y, 0);
				int itemId = LOCK_SOUL_ITEM_ID;
				int needItemNum = LOCK_SOUL_ITEM_AMT;
				int numInBag = Depot.getAmount(itemId);
				int w = 145, h = UtilAPI.getButtonHeight(11);
				int p = 3;
				int xm = x - w - p;
				int ym = y + (height - h) / 2;
				UtilAPI.drawButton(xm, ym, 11, w, "", false);
				// 道具名称+数量
				{
					// The required lock item amount is LOCK_SOUL_ITEM_AMT times the number of
					// locked lines; for example, 2 locked lines with an amount of 3 show "/6", and
					// no locks show "/0".
					int count = 0;
					if(lianhunAttLockSelectInfo!=null){
						for (int i = 0; i < lianhunAttLockSelectInfo.length; i++) {
							if (lianhunAttLockSelectInfo[i]) {
								count++;
							}
						}
					}
					String str = Item.getName(itemId) + " " + numInBag + "/"
							+ (needItemNum*count);
					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(str, xm + 10, ym + (h - fontHeight)
							/ 2 + 1, 0);
				}
			}
		}

		// 画按钮
		{
			UtilAPI.drawButton(lianhunButton[0], lianhunButton[1], (byte) lianhunButton[4], lianhunButton[2], 12088,selectIdx == SELECT_LIANHUN);
			UtilAPI.drawButton(ruleButton[0], ruleButton[1], (byte) ruleButton[4],
					ruleButton[2], 2659, selectIdx == SELECT_RULE);
			UtilAPI.drawButton(returnButton[0], returnButton[1], (byte) returnButton[4],
					returnButton[2], 2547, selectIdx == SELECT_RETURN);

		}

	}

	private static void drawRule() {
		// While the rule text is still loading, only the tip is drawn over the main view.
		if (status_rule == STATUS_LOAD_MARTIRAL_INFO) {
			UtilAPI.drawComTip();
		} else if (status_rule == STATUS_MAIN) {
			CountryPanel.drawIllustration(null, (short) 8313);
		}
	}

	/**
	 * Builds three lines: name, enhancement and level; quality stars and quality name; effect
	 * text. The star count is quality + 1, so quality 2 gives three stars. initMain also measures
	 * this same text to size the top box.
	 */
	private static String getEquipBaseDec(long equipId) {
		int temp = Equip.getEquipQuality(equipId) + 1;
		String star = "";
		for (int i = 0; i < temp; i++) {
			star += "★";
		}
		String s = Equip.getName(equipId) + "+"
				+ Equip.getEquipEnhancedNum(equipId) + "（"
				+ Equip.getLevel(equipId) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + "）";
		s += "\n";
		s += SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null) + "：" + star + "(" + Equip.getEquipQualityName(equipId) + ")";
		s += "\n";
		s += Equip.getEffectDecById(equipId);
		return s;
	}

	/**
	 * The material table is fetched only once: if Equip already has it, the layout is built at
	 * once and no packet is sent.
	 */
	public static void init(long equipId, long generalId) {
		EquipLianhun.equipId = equipId;
		EquipLianhun.generalId = generalId;
		if (Equip.getLianhunItems() == null) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
			// Disables the tip's timeout re-prompt and normal tip mode while waiting; run() leaves
			// the screen if the tip returns a non-negative state.
			UtilAPI.setIsTimeoutRetip(false);
			UtilAPI.setIsTip(false);
			reqLianhunMaterialInfo();
			status = STATUS_LOAD_MARTIRAL_INFO;
		} else {
			initMain();
			status = STATUS_MAIN;
		}
	}
	
	private static void initItemAdd(short itemId){
		FiefManager.initBuy(itemId);
	}

	/**
	 * Must run after the material parameters are loaded, because the cost formula reads
	 * COST_PARAM_A, COST_PARAM_B and SUPER_COST_GOLD_PARAM.
	 */
	private static void initMain() {
		// 参数重置
		status_main = STATUS_LOAD_MARTIRAL_INFO;
		// Clearing both lock arrays before resetLianhunList means a fresh open starts with no
		// lines locked.
		lianhunAttLockSelectInfo = null;
		lianhunAtttLockDecs = null;
		
		// 计算炼魂消耗
		int level = Equip.getLevel(equipId);
		short[] material = Equip.getLianhunItems(equipId);
		if (material != null) {
			lianhunNeedItem = material[0];
			// Integer arithmetic, worked example: material[1]=10, A=5000, B=100, level 50 gives
			// 10*(5000+5000)/10000 = 10; a level below 80 then subtracts 3, giving 7. Any result
			// of 0 or less is raised to 1.
			lianhunNeedItemNum = material[1]*(COST_PARAM_A+COST_PARAM_B*level)/10000;
			if(level<80)
				lianhunNeedItemNum -=3;
			if(lianhunNeedItemNum  <= 0){
				lianhunNeedItemNum  =1;
			}
			// With 7 items and SUPER_COST_GOLD_PARAM 20000, the gold cost is 7*20000/10000 = 14,
			// again with a floor of 1.
			lianhunStyle2_needGold = lianhunNeedItemNum*SUPER_COST_GOLD_PARAM/10000;
			if(lianhunStyle2_needGold<=0)
				lianhunStyle2_needGold = 1;
		}

		short[] bakPos = UIHandler.NewSUIMainBakPos;
		// bakPos supplies x at index 0, width at 2, y at 4 and height at 5.
		short x = bakPos[0], y = bakPos[4], width = bakPos[2], height = bakPos[5];
		int icon_width = BaseRes.getResWidth(UtilAPI.getAsynchronousIcon(Equip.getIcon(equipId), 0),0 );
		int y_bj = y + 5, text_x = x+10+ icon_width + 7,   inside = 20;
		int wb = width - inside + x - text_x;
		String dec = getEquipBaseDec(equipId);
		// The false flag measures the wrapped height without drawing, so the top box fits the
		// description's line count.
		int h = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(dec, 0, 0, wb, 1, 0, false);
		//info1_box,也是装备基本信息的位置，x,y,width,height
		box1_pos = new short[] {x, y,width,(short) (h+8)};	
		info1_box_pos = new short[] {(short) text_x, (short) (y_bj),(short) (wb),(short) (h)};	
		
		// Destroys any list left from an earlier open before creating a new one under the same
		// key.
		ItemList.destroy(EQUIP_LIANHUN_LIST);
		// The info and attribute areas share 240 px, so the list gets 240 - h - 5; the material
		// area below starts at y_bj + 240.
		info2_box_pos = new short[] {(short) text_x, (short) (y_bj+h+5),(short) (wb-5),(short) (240-h-5)};
		ItemList.newItemList(EQUIP_LIANHUN_LIST, info2_box_pos);
		// Must follow newItemList, because it adds one row per description line to that list.
		resetLianhunList();
		info3_box_pos = new short[] {(short) (x + 10),(short) (y_bj+240),(short) (width - 20),(short) (height-240-10)};
		
		//后面位置计算
		//按钮
		int width_temp = UtilAPI.getButtonWidth(40);
		int height_temp = UtilAPI.getButtonHeight(40);
		// The three bottom buttons sit 8 px below the background area: the lianhun button at the
		// left, the rule button centred and the return button at the right.
		lianhunButton = new short[] { (short) (bakPos[0] + 10),
				(short) (bakPos[4] + bakPos[5] + 8), (short) width_temp,
				(short) height_temp, 40 };

		width_temp = UtilAPI.getButtonWidth(40);
		height_temp = UtilAPI.getButtonHeight(40);
		ruleButton = new short[] {
				(short) (bakPos[0] + (bakPos[2] - width_temp) / 2),
				(short) (bakPos[4] + bakPos[5] + 8), (short) width_temp,
				(short) height_temp, 40 };

		width_temp = UtilAPI.getButtonWidth(40);
		height_temp = UtilAPI.getButtonHeight(40);
		returnButton = new short[] {
				(short) (bakPos[0] + bakPos[2] - width_temp - 10),
				(short) (bakPos[4] + bakPos[5] + 8), (short) width_temp,
				(short) height_temp, 40 };
		
		//select 
		{
			int width_m = BaseRes.getResWidth(1656, 0);
			int height_m = BaseRes.getResHeight(1656, 0);
			lianhunStyleSelectPos1 = new short[]{(short)(info3_box_pos[0]+5),(short)(info3_box_pos[1]+12),(short)(width_m),(short)height_m};
			lianhunStyleSelectPos2 = new short[]{(short)(info3_box_pos[0]+5),(short)(info3_box_pos[1]+45),(short)(width_m),(short)height_m};
			
			width_m = BaseRes.getResWidth(10247, 0);
			height_m = BaseRes.getResHeight(10247,0);
			// Each plus button sits 50 px from the right edge of the info3 box, on the same rows
			// (+12 and +45) as the two style boxes.
			itemAddButton = new short[]{(short)(info3_box_pos[0]+info3_box_pos[2]-50),(short)(info3_box_pos[1]+12),(short)(width_m),(short)height_m, 10247, 10246};
			itemAddButton2 = new short[]{(short)(info3_box_pos[0]+info3_box_pos[2]-50),(short)(info3_box_pos[1]+45),(short)(width_m),(short)height_m, 10247, 10246};
		}
		
		//other init
		selectIdx = -1;
		lianhunStyle = 0;
	}

	private static void initRule() {
		// The rule text is cached once received, so later openings show it without a network
		// request.
		if (rule == null) {
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
			UtilAPI.setIsTimeoutRetip(false);
			UtilAPI.setIsTip(false);
			reqRule();// 向服务器请求规则描述图
			status_rule = STATUS_LOAD_MARTIRAL_INFO;
		} else {
			CountryPanel.showIllustration(rule);
			status_rule = STATUS_MAIN;
		}
	}

	/**
	 * Payload layout: equipId (long), generalId (long), style (byte), line count (byte), then one
	 * boolean per line; a null lock array is sent with a count of 0.
	 */
	private static void reqLianhun(long equipId, long generalId,
			int lianhunStyle, boolean[] lianhunAttLockSelectIdx) {
		reqLianhunTime = BaseUtil.getCurTime();
		// Resets the response time so that run() waits for this request's reply, not an earlier
		// one.
		respLinahunTime = 0;
		BaseIO.openDos("REQ_GENERAL_EQUIP_LIANHUN");
		BaseIO.writeLong("REQ_GENERAL_EQUIP_LIANHUN", equipId);
		BaseIO.writeLong("REQ_GENERAL_EQUIP_LIANHUN", generalId);
		BaseIO.writeByte("REQ_GENERAL_EQUIP_LIANHUN", (byte) lianhunStyle);
		
		int lenth = lianhunAttLockSelectIdx != null? lianhunAttLockSelectIdx.length:0;
		BaseIO.writeByte("REQ_GENERAL_EQUIP_LIANHUN", (byte) lenth);
		for (int i = 0; i < lenth; i++) {
			BaseIO.writeBoolean("REQ_GENERAL_EQUIP_LIANHUN", lianhunAttLockSelectIdx[i]);
		}
		byte[] datas = BaseIO.dos2DataArray("REQ_GENERAL_EQUIP_LIANHUN");
		BaseIO.closeDos("REQ_GENERAL_EQUIP_LIANHUN");
		PacketBuffer.addSendPacket((short) 25216, datas);
	}

	private static void reqLianhunMaterialInfo() {
		reqLianhunMaterialInfoTime = BaseUtil.getCurTime();
		respLinahunMaterialInfoTime = 0;
		// Both this request and reqRule send a single zero byte as their whole body.
		PacketBuffer.addSendPacket((short) 25215, new byte[] { 0 });
	}

	private static void reqRule() {
		reqRuleTime_pre = BaseUtil.getCurTime();
		respRuleTime_pre = 0;
		PacketBuffer.addSendPacket((short) 25217, new byte[] { 0 });
	}
	
	/**
	 * Each description line is either "quality<#>text" or plain text; a plain line, or a quality
	 * part that is not digits, gets quality 0. For example, "3<#>abc" yields quality 3 and text
	 * "abc".
	 */
	private static void resetLianhunList(){
		ItemList.delAllItem(EQUIP_LIANHUN_LIST);
		String desc = Equip.getLianhunEffectDecById(equipId);
		String[] decs = ExtAPI.split(desc, "\n");
		// If the description has no lines, the lock array stays null and the list stays empty, so
		// drawMain and runMain skip the attribute rows.
		lianhunAttLockSelectInfo = null;
		if (decs != null) {
			int lenth = decs.length;
			if (lenth > 0) {
				lianhunDecs = new String[lenth];
				lianhunQualitys = new byte[lenth];
				for (int i = 0; i < lenth; i++) {
					String[] level = ExtAPI.split(decs[i], "<#>");
					String dec;
					byte b;
					if(level.length>1){
						String s = level[0];// 数字
						if(BaseUtil.isDigital(s)){
							b = (byte) BaseUtil.intValue(s);
						}else{
							b = 0;
						}
						dec = level[1];
					}else{
						dec = level[0];
						b = 0;
					}
					lianhunDecs[i] = dec;
					lianhunQualitys[i] =  b;
				}
				int lenthT = lianhunDecs.length;
				lianhunAttLockSelectInfo = new boolean[lenthT];
				// Locks are restored by matching each new line's text against the saved locked
				// texts; a matched entry is set to null so later lines do not reuse it, and lines
				// that match nothing end up unlocked.
				if(lianhunAtttLockDecs!=null){
					String[] strs = new String[lenthT];
					for(int i = 0 ; i<lenthT;i++){
						String s = lianhunDecs[i];
						int t = BaseUtil.isConstain(s, lianhunAtttLockDecs);
						if(t>=0){
							lianhunAttLockSelectInfo[i] = true;
							strs[i] = s;
							lianhunAtttLockDecs[t]=null;
						}
					}
					lianhunAtttLockDecs = strs;
				}
				
				// Row height is the font height plus 4, but never below 24 px.
				int height = BasePaint.getFontHeight() + 4;
				if (height < 24)
					height = 24;
				for (int i = 0; i < lenth; i++) {
					ItemList.addItem(EQUIP_LIANHUN_LIST, height);
				}
			}
		}
	}
	
	// //////////////以下为响应函数////////////////////////////

	/**
	 * 回应炼魂
	 * 
	 * @param data
	 *            [炼魂结果][炼魂结果信息][装备ID][炼魂属性][仓库数据][武将数据]
	 */
	public static void respLianhun(String data) {
		// Setting the response time is what lets run() move on from STATUS_LIANHUN_ING to show the
		// result.
		respLinahunTime = BaseUtil.getCurTime();
		respLianhunResult = BaseIO.readInt(data);
		respLianhunResultInfo = BaseIO.readUTF(data);
		long equipId = BaseIO.readLong(data);
		String lianhunDesc = BaseIO.readUTF(data);
		Equip.setLianhunEffectDecById(equipId, lianhunDesc);
		Depot.loadDepot(data);
		// The general data is loaded only when the long read here is 0 or greater; the read itself
		// always consumes the field.
		if (BaseIO.readLong(data) >= 0) {
			General.loadGeneral(0, data);
		}
	}

	/**
	 * The fields must be read in exactly this order after the material table, because each read
	 * advances the same data stream.
	 */
	public static void respLianhunMaterialInfo(String data) {
		respLinahunMaterialInfoTime = BaseUtil.getCurTime();
		Equip.loadEquipLianhunMaterialInfo(data);
		COST_PARAM_A = BaseIO.readInt(data);
		COST_PARAM_B = BaseIO.readInt(data);
		SUPER_COST_GOLD_PARAM = BaseIO.readInt(data);
		LOCK_SOUL_ITEM_ID = BaseIO.readShort(data);
		LOCK_SOUL_ITEM_AMT = BaseIO.readShort(data);
		HIGH_QUALITY_LEVEL = BaseIO.readByte(data);
	}

	public static void respRule(String data) {
		respRuleTime_pre = BaseUtil.getCurTime();
		rule = BaseIO.readUTF(data);
	}

	// //////////////以下为控制函数//////////////////////
	public static int run() {
		// Return value: 0 leaves this screen, and -1 stays on it.
		if (status == STATUS_LOAD_MARTIRAL_INFO) {
			int state = UtilAPI.runComTip();
			// A non-negative tip state while loading ends the whole screen instead of waiting for
			// the data.
			if (state >= 0)
				return 0;
			if (respLinahunMaterialInfoTime > 0) {
				initMain();
				status = STATUS_MAIN;
			}
		} else if (status == STATUS_MAIN) {
			// runMain returns 0 to go back, 1 to start lianhun, 2 for the rule view, 3 or 4 for a
			// plus button, and -1 for no action.
			int state = runMain();
			if (state == 0) {// 返回
				return 0;
			} else if (state == 1) {// 炼魂
				reqLianhun(equipId, generalId, lianhunStyle, lianhunAttLockSelectInfo);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2809, "di_联网炼魂中", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				status = STATUS_LIANHUN_ING;
			} else if (state == 2) {// 规则
				initRule();
				status = STATUS_RULE;
			} else if (state == 3) {// 炼魂材料加号
				// The material plus button opens the buy dialog for the equipment's material item,
				// and only if that equipment has lianhun materials.
				short [] data = Equip.getLianhunItems(equipId);// 装备可以炼魂再判断
				if (data != null) {
					initItemAdd(data[0]);
					status = STATUS_ITEMADD;
				}
			} else if (state == 4) {// 锁魂加号
				initItemAdd(LOCK_SOUL_ITEM_ID);
				status = STATUS_ITEMADD;
			}
		} else if (status == STATUS_LIANHUN_ING) {
			int state = UtilAPI.runComTip();
			// A non-negative tip state returns to the main view without waiting for the reply.
			if (state >= 0) {
				status = STATUS_MAIN;
			} else {
				if (respLinahunTime > 0) {
					UtilAPI.initColorArrayFontTip(respLianhunResultInfo, 1);
					// Rebuilds the rows from the description stored by respLianhun, carrying the
					// locks over by text.
					resetLianhunList();
					status = STATUS_MAIN;
				}
			}
		} else if (status == STATUS_RULE) {
			int state = runRule();
			if (state == 0) {
				status = STATUS_MAIN;
			}
		}else if (status == STATUS_ITEMADD) {
			if (runItemAdd() == 0) {
				status = STATUS_MAIN;
			}
		}
		return -1;
	}
	
	/**
	 * Either buy dialog result 0 or 1 returns to the main view; any other result keeps the dialog
	 * open.
	 */
	private static int runItemAdd(){
		int state  = FiefManager.runBuy();
		if(state == 0 || state==1){
			return 0;
		}else{
			return -1;
		}
	}

	private static int runMain() {
		// Input is read only in the normal state; while the confirmation tip is open, it alone
		// takes input.
		if (status_main == STATUS_LOAD_MARTIRAL_INFO) {
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}

			// runButtonSelect returns 0 while nothing is pressed, so hits are tested then; it
			// returns 2 when a press completes, and the stored selectIdx is then acted on.
			int isActionButton = UtilAPI.runButtonSelect();
			if (isActionButton == 0) {
				if (BaseInput
						.isPointerAction(1, lianhunButton[0],
								lianhunButton[1], lianhunButton[2],
								lianhunButton[3])) {
					UtilAPI.initButtonSelect(lianhunButton[0], lianhunButton[1],
							lianhunButton[2], lianhunButton[3]);
					selectIdx = SELECT_LIANHUN;
				} else if (BaseInput.isPointerAction(1,
						ruleButton[0], ruleButton[1], ruleButton[2],
						ruleButton[3])) {
					UtilAPI.initButtonSelect(ruleButton[0], ruleButton[1],
							ruleButton[2], ruleButton[3]);
					selectIdx = SELECT_RULE;
				} else if (BaseInput.isPointerAction(1,
						returnButton[0], returnButton[1], returnButton[2],
						returnButton[3])) {
					UtilAPI.initButtonSelect(returnButton[0], returnButton[1],
							returnButton[2], returnButton[3]);
					selectIdx = SELECT_RETURN;
				}else if (BaseInput.isPointerAction(1, itemAddButton[0],
						itemAddButton[1], itemAddButton[2], itemAddButton[3])) {
					UtilAPI.initButtonSelect(itemAddButton[0], itemAddButton[1],
							itemAddButton[2], itemAddButton[3]);
					selectIdx = SELECT_ITEMADD;
				}else if (BaseInput.isPointerAction(1, itemAddButton2[0],
						itemAddButton2[1], itemAddButton2[2], itemAddButton2[3])) {
					UtilAPI.initButtonSelect(itemAddButton2[0], itemAddButton2[1],
							itemAddButton2[2], itemAddButton2[3]);
					selectIdx = SELECT_ITEMADD2;
				}else if (BaseInput.isPointerAction(1, 
						lianhunStyleSelectPos1[0]-10, lianhunStyleSelectPos1[1]-5, 
						lianhunStyleSelectPos1[2]+60,lianhunStyleSelectPos1[3]+10)) {
					UtilAPI.initButtonSelect(lianhunStyleSelectPos1[0]-10, lianhunStyleSelectPos1[1]-5,
							lianhunStyleSelectPos1[2]+60, lianhunStyleSelectPos1[3]);
					selectIdx = SELECT_LIANHUNSTYLE1;
				}else if (BaseInput.isPointerAction(1, lianhunStyleSelectPos2[0]-10, lianhunStyleSelectPos2[1]-5, lianhunStyleSelectPos2[2]+60, lianhunStyleSelectPos2[3]+10)) {
					UtilAPI.initButtonSelect(lianhunStyleSelectPos2[0]-10, lianhunStyleSelectPos2[1], lianhunStyleSelectPos2[2]+60, lianhunStyleSelectPos2[3]+10);
					selectIdx = SELECT_LIANHUNSTYLE2;
				}else{
					selectIdx = -1;
				}
				
				// 炼魂属性选择
				if (ItemList.getItemNum(EQUIP_LIANHUN_LIST) > 0) {
					int select = ItemList.runItemList(EQUIP_LIANHUN_LIST, 2);
					// A row tap is returned as -100 minus the row index, so -102 toggles row 2.
					if (select <= -100) {
						int selectID = -select - 100;
						lianhunAttLockSelectInfo[selectID] = !lianhunAttLockSelectInfo[selectID];
						int lenth = lianhunAttLockSelectInfo.length;
						// Rebuilds the locked-text array so that it mirrors the current flags line
						// by line.
						if(lianhunAtttLockDecs == null)
							lianhunAtttLockDecs = new String[lenth];
						for(int i = 0 ; i< lenth;i++){
							if(lianhunAttLockSelectInfo[i]){
								lianhunAtttLockDecs[i] = lianhunDecs[i];
							}else{
								lianhunAtttLockDecs[i] = null;
							}
						}
					}
				}
			} else if (isActionButton == 2) {
				// 处理逻辑
				int result = -1;
				if (selectIdx == SELECT_LIANHUN) {// 炼魂
					short[] data = Equip.getLianhunItems(equipId);// 装备可以炼魂再判断
					if (data != null) {
						short itemId = data[0]; // 炼魂道具
						int itemNum = lianhunNeedItemNum; // 炼魂所需要材料数量
						// Checks run in this order: material count, lock items (locks times
						// LOCK_SOUL_ITEM_AMT), gold for style 1, then any unlocked line at or
						// above HIGH_QUALITY_LEVEL. The first failing check shows a tip, and
						// result stays -1.
						if (itemNum > Depot.getAmount(itemId)) {
							UtilAPI.initColorArrayFontTip("【"
									+ Item.getName(itemId)
									+ "】"
									+ SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 0);
						} else {
							int lockNum = 0;
							boolean hasHight = false;
							if(lianhunAttLockSelectInfo != null){
								for(int i =0,lenth = lianhunAttLockSelectInfo.length;i<lenth;i++){
									if(lianhunAttLockSelectInfo[i]){
										lockNum++;
									}else{
										if(lianhunQualitys[i] >= HIGH_QUALITY_LEVEL)
											hasHight = true;
									}
								}
							}
							if(lockNum*LOCK_SOUL_ITEM_AMT > Depot.getAmount(LOCK_SOUL_ITEM_ID)){
								UtilAPI.initColorArrayFontTip("【"
										+ Item.getName(LOCK_SOUL_ITEM_ID)
										+ "】"
										+ SentenceExtraction.getSentenceByTitle(905, "di_提示道具不足", null), 0);
							} else if (lianhunStyle == 1
									&& Player.getGold() < lianhunStyle2_needGold) {
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足", null), 0);
							} else if(hasHight ){
								// This does not send a request; it opens a confirmation tip and
								// moves to status_main 2, where the answer decides whether lianhun
								// goes ahead.
								UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2810, "di_炼魂高级属性未锁定提示", null), 0);
								status_main = STATUS_LIANHUN_ING;
							} else {
								result = 1;
							}
						}
					}
				} else if (selectIdx == SELECT_RULE) {// 规则
					result = 2;
				} else if (selectIdx == SELECT_RETURN) {// 返回
					BaseInput.clearState();
					return 0;
				}else if (selectIdx == SELECT_ITEMADD) {// 加号
					result = 3;
				}else if (selectIdx == SELECT_ITEMADD2) {// 加号
					result = 4;
				}else if (selectIdx == SELECT_LIANHUNSTYLE1) {// 基础炼魂
					lianhunStyle = 0;
				}else if (selectIdx == SELECT_LIANHUNSTYLE2) {// 高级炼魂
					lianhunStyle = 1;
				}
				// Each completed press clears the selection and the input state, so one tap
				// triggers only one action.
				selectIdx = -1;
				BaseInput.clearState();
				return result;
			}
		} else if (status_main == STATUS_LIANHUN_ING) {
			int state = UtilAPI.runComTip();
			// Tip state 0 confirms and returns 1 so that run() sends the request; state 1 just
			// closes the tip.
			if (state == 0) {
				status_main = STATUS_LOAD_MARTIRAL_INFO;
				return 1;
			} else if (state == 1) {
				status_main = STATUS_LOAD_MARTIRAL_INFO;
			}
		}
		return -1;
	}

	private static int runRule() {
		if (status_rule == STATUS_LOAD_MARTIRAL_INFO) {
			int state = UtilAPI.runComTip();
			// A non-negative tip state while the rule is loading drops back to the main view.
			if (state >= 0)
				return 0;
			if (respRuleTime_pre > 0) {
				CountryPanel.showIllustration(rule);
				status_rule = STATUS_MAIN;
			}
		} else if (status_rule == STATUS_MAIN) {
			// updateIllustration returning 0 closes the rule view.
			if (CountryPanel.updateIllustration() == 0) {
				return 0;
			}
		}
		return -1;
	}
}
