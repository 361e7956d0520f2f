package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * All state is static, so one treasure screen exists at a time; init resets the loading state for
 * a new opening, while the fetched rule text and any staged reply stay between openings.
 */
public class Treasure
{
	/**
	 * status is 0 while the first list reply is awaited and 1 once initMain has built the main
	 * screen; only init sets it back to 0.
	 */
	private static final int STATUS_获取宝藏数据 = 0;
	private static final int STATUS_MAIN = 1;
	private static int status;

	private static final int MAIN_SELECT_USE0 = 1;
	private static final int MAIN_SELECT_USE1 = 2;
	private static final int MAIN_SELECT_RETURN = 3;
	private static final int MAIN_SELECT_PAGE_UP = 4;
	private static final int MAIN_SELECT_PAGE_DOWN = 5;
	private static final int MAIN_SELECT_RULE = 6;
	private static final int MAIN_SELECT_REFRESH = 7;
	private static final int MAIN_SELECT_SELFTREASURE_SELECT = 8;
	private static final int MAIN_SELECT_FREE = 9;
	
	/**
	 * Rows of the treasure list and of the detail action list are coded as row index plus this
	 * base, so row 0 becomes 10 and cannot collide with the button codes below it.
	 */
	private static final int MAIN_SELECT_LIST_BASE = 10;
	/**
	 * -1 means nothing is armed; runMain clears it after each fired button and whenever a press
	 * lands on no rectangle.
	 */
	private static int main_selectIdx = -1;
	
	/**
	 * Overlay state of the main screen; drawMain and runMain both switch on it, and each overlay
	 * hands control back by setting MAINSTATUS_MAIN when its run method finishes.
	 */
	private static final int MAINSTATUS_MAIN = 0;
	private static final int MAINSTATUS_ITEMUSE = 1;
	private static final int MAINSTATUS_DETAIL= 2;
	private static final int MAINSTATUS_REFRESH = 3;
	private static final int MAINSTATUS_FIGHT_LOOK = 4;
	private static final int MAINSTATUS_RULE_GETING = 5;
	private static final int MAINSTATUS_RULE = 6;
	private static final int MAINSTATUS_FREE_GETING = 7;
	private static final int MAINSTATUS_FREE = 8;
	private static byte mainStatus;

	private static final int DETAIL_SPEED_STATUS_TIP = 0;
	private static final int DETAIL_SPEED_STATUS_ITEMUSE = 1;
	private static int detail_speed_status;
	
	/**
	 * REQING waits for the item-use reply, TIPING_WIN shows the outcome, and PROPING_LOSE shows
	 * FiefManager's item panel because the depot held none of the chosen item.
	 */
	private static final int ITEMUSE_STATUS_REQING = 0;
	private static final int ITEMUSE_STATUS_TIPING_WIN = 1;
	private static final int ITEMUSE_STATUS_PROPING_LOSE = 2;
	private static int itemUseStatus;
	/**
	 * 0 uses treasure_item1 and 1 uses treasure_item2; it is kept so runItemUse can repeat the
	 * same request after the item panel.
	 */
	private static int itemUseType;

	/**
	 * Sub-panel drawn over the detail panel; runDetail and drawDetail switch on it, and most
	 * sub-panels go back to DETAIL_STATUS_MAIN when their run method reports 0.
	 */
	private static final int DETAIL_STATUS_MAIN = 0;
	private static final int DETAIL_STATUS_EXPEDITION = 1;
	private static final int DETAIL_STATUS_MENU = 2;
	private static final int DETAIL_STATUS_EXP_DETAIL = 3;
	private static final int DETAIL_STATUS_SPEED = 4;
	private static final int DETAIL_STATUS_ATTACK_ARMY = 5;
	private static final int DETAIL_STATUS_GUARD_DETAIL = 6;
	private static final int DETAIL_STATUS_GARRISON_DETAIL = 7;
	private static final int DETAIL_STATUS_GIVEUP = 8;
	private static int detailStatus;
	
	/**
	 * EXPEDITION_REQING is the selection view with the treasure and the generals list;
	 * EXPEDITION_ATTACKING_KILLING runs the Expedition panel opened by initExped.
	 */
	private static final int EXPEDITION_REQING = 0;
	private static final int EXPEDITION_ATTACKING_KILLING = 1;
	private static final int EXPEDITION_LOSE_TIP = 2;	
	private static int expeditionStatus;
	
	private static final int GIVEUP_TREASURE_SURE_TIP = 0;
	private static final int GIVEUP_TREASURE_GIVEUPING = 1;
	private static int giveUpTreasure_status;

	/**
	 * Codes for the detail buttons; 0 is a real code, so -1 marks nothing armed, and list rows use
	 * MAIN_SELECT_LIST_BASE plus the row.
	 */
	private static final int DETAIL_SELECT_GARRISON = 0;
	private static final int DETAIL_SELECT_EXCEPTION = 1;
	private static final int DETAIL_SELECT_RETURN = 2;	
	private static final int DETAIL_SELECT_GIVEUP = 3;	
	private static int detail_selectIdx = -1;
	
	/**
	 * Name under which ItemList keeps the detail action rows; initDetail destroys and recreates
	 * this list each time, so rows of an earlier treasure never carry over.
	 */
	private static final String DETAIL_ARMYACTION_LIST = "detail_armyAction_list";

	/**
	 * Set by initException to half the expedition content width less a 10 pixel gap; the left
	 * block and its two banner halves are sized from it.
	 */
	private static int RightBlockWidth;

	/**
	 * Layout rectangles held as short arrays of x, y, width and height, followed for buttons by a
	 * style value passed to UtilAPI.drawButton; initMain builds them, and drawing and hit tests
	 * read the same arrays, so moving one moves both.
	 */
	private static short[] bakPos;
	private static short[] mainpos;
	private static short[] main_box1_pos;
	/**
	 * Besides the rectangle, slot 4 is the image drawn always and slot 5 the image overlaid while
	 * treasure_showType is 1.
	 */
	private static short[] selfTreasuresSelectButton;
	private static short[] use0Button;
	private static short[] use1Button;
	private static short[] returnButton;
	private static short[] prepage_btnpos;
	private static short[] postpage_btnpos;
	private static short[] pageinput_btnpos;
	private static short[] main_ruleButton;
	private static short[] refreshButton;
	
	/**
	 * Receive time of the list now shown; runMain compares respTreasureInfoTime_pre against it to
	 * tell whether a newer list arrived while an overlay was open. The arrays below are replaced
	 * together with equal lengths, so one index describes the same treasure in every array.
	 */
	private static long respTreasureInfoTime;
	private static long[] treasure_ids;
	private static short[] treasure_types;
	private static String[] treasure_names;
	private static short[] treasure_icons;
	private static long[] treasure_existTimes;
	private static String[] treasure_cityNames;
	private static long[] treasure_cityIds;
	private static long[] treasure_roleIds;
	private static String[] treasure_roleNames;
	private static String[] treasure_roleCountyName;
	private static int[] treasure_reserves;
	private static String[] treasure_goodsNames;
	private static String[] treasure_yields;
	private static int[] treasure_soldierNums;
	private static long[] treasure_fightIds;
	private static long[] treasure_corpTimes;
	/**
	 * Page and last page as the server echoed them; runMain only requests pages from 1 to
	 * treasure_pageMax, and the pager is drawn only when treasure_pageMax is above 0.
	 */
	private static int treasure_page;
	private static int treasure_pageMax;
	private static int myTreasureNum;
	private static int treasureNumMax;
	
	/**
	 * Staging filled by readTreasureList from any reply that carries a list: the list itself, item
	 * use and give up. respTreasureInfoTime_pre stays 0 until such a reply is parsed and is set
	 * back to 0 when resetTreasureList commits it.
	 */
	private static long respTreasureInfoTime_pre;
	private static long[] treasure_ids_pre;
	private static short[] treasure_types_pre;
	private static String[] treasure_names_pre;
	private static short[] treasure_icons_pre;
	private static long[] treasure_existTimes_pre;
	private static String[] treasure_cityNames_pre;
	private static long[] treasure_cityIds_pre;
	private static long[] treasure_roleIds_pre;
	private static String[] treasure_roleNames_pre;
	private static String[] treasure_roleCountyName_pre;
	private static int[] treasure_reserves_pre;
	private static String[] treasure_goodsName_pre;
	private static String[] treasure_yields_pre;
	private static int[] treasure_soldierNums_pre;
	private static long[] treasure_fightIds_pre;
	private static long[] treasure_corpTimes_pre;
	private static int treasure_page_pre;
	private static int treasure_pageMax_pre;
	private static int myTreasureNum_pre;
	private static int treasureNumMax_pre;

	/**
	 * Treasure found by the last item use and the time it was marked; drawMain flashes that row
	 * for one second and then sets the id back to -1.
	 */
	private static long treasure_newestId = -1;
	private static long treasure_newest_showTime;

	/**
	 * Army action the popup menu belongs to; runDetail_menu returns both with the chosen command,
	 * and runDetail parses them back.
	 */
	private static long detail_menu_armyActionId;
	private static int detail_menu_armyActionType;
	/**
	 * One slot per row of the detail action list: type 1, 2 or 3 selects the expedition, guard or
	 * garrison lookup of ArmyAction, and the id in the same slot is the key for that lookup.
	 */
	private static short detail_armyAction_types[];
	private static long detail_armyAction_ids[];
	private static short[] detail_box1_pos;
	private static short[] detail_garrisonButton;
	private static short[] detail_expeditionButton;
	private static short[] detail_giveUpButton;
	private static short[] detail_returnButton;
	
	/**
	 * Staging for the detail reply, written by respDetail and copied through initDetail by
	 * runDetail_byCity once respDetailTime_pre is above 0.
	 */
	private static long reqDetailTime_pre;
	private static long respDetailTime_pre;
	private static int detail_treasureType_pre;
	private static long detail_treasureId_pre;
	private static String detail_treasureName_pre;
	private static long detail_treasureCityId_pre;
	private static String detail_treasureCityName_pre;
	private static int detail_treasureIcon_pre;
	private static int detail_treasureReserve_pre;
	private static String detail_treasureGoodsName_pre;
	private static String detail_treasureYield_pre;
	private static long detail_treasureRoleId_pre;
	private static String detail_treasureRoleName_pre;
	private static String detail_treasureCountryName_pre;
	private static long detail_treasureExistTime_pre;

	/**
	 * reqGiveUpTreasure zeroes the result and message and respGiveUpTreasure fills them;
	 * runGiveUpTreasure shows the message in a tip.
	 */
	private static long reqGiveUpTreasureTime_pre;
	private static long respGiveUpTreasureTime_pre;
	private static int reqGiveUpTreasure_result;
	private static String reqGiveUpTreasure_resultInfo;
	
	/**
	 * reqItemUse_result is 0 on success, and any other value shows the server's message;
	 * respItemUse looks up the found treasure's name and city in the staged list so the tip can
	 * name the find.
	 */
	private static long reqItemUseTime_pre;
	private static long respItemUseTime_pre;
	private static int reqItemUse_result;
	private static String reqItemUse_result_treasureName;
	private static String reqItemUse_result_treasureCityName;
	private static long reqItemUse_result_treasureId;
	private static String reqItemUse_resultInfo;

	/**
	 * The rule text is requested once; later presses of the rule button show the kept text without
	 * a request.
	 */
	private static long reqRuleTime_pre;
	private static long respRuleTime_pre;
	private static String rule;
	
	/**
	 * Treasure shown by the detail panel, set by initDetail and refreshed after a give-up; an id
	 * below 0 marks unknown details and makes drawDetail print dashes.
	 */
	private static long detail_treasureId;
	private static String detail_treasureName;
	private static long detail_treasureCityId;
	private static String detail_treasureCityName;
	private static int detail_treasureIcon;
	private static int detail_treasureReserve;
	private static String detail_treasureGoodsName;
	private static String detail_treasureYield;
	private static long detail_treasureRoleId;
	private static String detail_treasureRoleName;
	private static String detail_treasureCountryName;
	private static long detail_treasureExistTime;

	/**
	 * Soldier limits handed to Expedition when an expedition panel opens; whichever of
	 * respTreasureInfo and respDetail ran last supplies them.
	 */
	private static short[] exceptionLimit_soldierTypes;
	private static int[] exceptionLimit_soldierNums;
	/**
	 * 0 waits for the detail reply and 2 runs the detail panel; runDetail_byCity moves from 0 to 2
	 * when the reply is in.
	 */
	private static int statusDetail_byCity;
	/**
	 * Copy of the treasure the expedition panel was opened for; the left block draws it, and the
	 * city id is the target passed to Expedition.initExped.
	 */
	private static String texpedition_treasure_Name;
	private static long  texpedition_treasure_cityId;
	private static String texpedition_treasure_cityName;
	private static long expedition_treasureRoleId;
	private static int expedition_treasureIcon;
	private static int expedition_treasureReserve;
	private static String expedition_treasureYield;
	private static String expedition_treasureCountryName;
	private static String expedition_treasureRoleName;

	private static short[] expedition_boxbakpos;
	private static short[] expedition_mainpos;
	private static short[] expedition_expeditionButton;
	private static short[] expedition_returnButton;
	
	/**
	 * 1 or 0 as given to initException; it selects Expedition type 18 or 19 and the background
	 * image.
	 */
	private static int expeditionType;
	private static int expedition_selectIdx = -1;

	private static long giveUpTreasureId;

	private static String treasureList = "treasureList";
	/** 免费寻宝：按钮、城池列表及其回复 */
	private static short[] freeButton;
	/**
	 * ItemList name for the free cities; initMain gives it the same bounds as treasureList through
	 * a separate array, so both lists cover the same area.
	 */
	private static String freeList = "treasureFreeList";
	/**
	 * respFreeTime_pre stays 0 until respFreeTreasureCity has read every field below, and a
	 * free_result below 0 marks a failed search.
	 */
	private static long respFreeTime_pre;
	private static int free_result;
	private static String free_resultInfo;
	/**
	 * drawFree fills its note with free_times and with free_duration divided by 3,600,000.
	 */
	private static int free_times;
	private static long free_duration;
	private static long[] free_ids;
	private static String[] free_names;
	private static String[] free_cityNames;
	private static long[] free_cityIds;
	private static long reqTreasureInfoTime_pre;

	/**
	 * Item ids of the two search buttons, sent ahead of each list reply and committed with it;
	 * drawMain falls back to fixed names when Item has no name for an id.
	 */
	private static int treasure_item1_pre;
	private static int treasure_item2_pre;
	private static int treasure_item1;
	private static int treasure_item2;
	/**
	 * treasure_showType picks which list the server sends and is what the toggle flips;
	 * resetTreasureList sets it to the type the server echoed.
	 */
	private static int treasure_type_pre;
	private static int treasure_showType;
	//0全服1我的宝藏
	
	private static boolean checkArmyAction()
	{
		// Reports true as soon as one stored row's id no longer resolves in ArmyAction, so
		// runDetail rebuilds the rows; with no rows built yet, or when every row still resolves,
		// it reports false. It inspects only stored rows and does not look for actions started
		// after they were built.
		boolean checkChange = true;
		if(detail_armyAction_types == null)
		{
			return false;
		}
		int num = detail_armyAction_types.length;
		for(int i = 0 ;i < num;i++)
		{
			short type = detail_armyAction_types[i];
			long id = detail_armyAction_ids[i];
			// Each kind has its own index lookup, and an index below 0 is taken to mean the action
			// is gone.
			if(type == 1)
			{
				int idx =  ArmyAction.getExpeditionIdx(id);
				if(idx < 0)
				{
					return checkChange;
				}
			}
			else if(type == 2)
			{
				int idx = ArmyAction.getGuardIdx(id);
				if(idx < 0)
				{
					return checkChange;
				}
			}
			else if(type == 3)
			{
				int idx = ArmyAction.getGarrisonIdx(id);
				if(idx < 0)
				{
					return checkChange;
				}
			}
		}
		return false;
	}

	private static void clearTreasureInfo()
	{
		// Drops only the staged arrays; staged counts and page numbers keep their values, and
		// treasure_ids_pre being null is what tells resetTreasureList that nothing new is staged.
		treasure_ids_pre=null;
		treasure_types_pre=null;
		treasure_names_pre=null;
		treasure_icons_pre=null;
		treasure_existTimes_pre=null;
		treasure_cityNames_pre=null;
		treasure_cityIds_pre=null;
		treasure_roleIds_pre=null;
		treasure_roleNames_pre=null;
		treasure_roleCountyName_pre=null;
		treasure_reserves_pre=null;
		treasure_goodsName_pre=null;
		treasure_yields_pre=null;
		treasure_soldierNums_pre=null;
		treasure_fightIds_pre=null;
		treasure_corpTimes_pre=null;
	}

	public static void draw()
	{
		// Before initMain has run the main-screen rectangles do not exist, so while status is
		// loading only the connecting tip is painted.
		if(status == STATUS_获取宝藏数据)
		{
			drawRefreshInfo();
		}
		else if(status == STATUS_MAIN)
		{
			drawMain();
		}
	}

	private static void drawDetail()
	{
		// Paints the detail panel over a dimmed screen: the treasure box, the buttons that fit the
		// owner, the list of army actions tied to this treasure, and last the sub-panel of
		// detailStatus so it lands on top.
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		UIHandler.drawNewSecondUI((short)12085);
		
		int lineh = BasePaint.getFontHeight();

		int sx = detail_box1_pos[0];
		int sy = detail_box1_pos[1];
		int sw = detail_box1_pos[2];
		int sh = detail_box1_pos[3];

		UtilAPI.drawBox(5, sx, sy, sw, sh);

		long id = detail_treasureId;
		String name = detail_treasureName;
		int icon = detail_treasureIcon;
		long roleId = detail_treasureRoleId;
		String roleName = detail_treasureRoleName;
		String roleCountyName = detail_treasureCountryName;
		String cityName = detail_treasureCityName;
		int reserve = detail_treasureReserve;
		String yield_name = detail_treasureGoodsName;
		String yield = detail_treasureYield;

		int iconw = BaseRes.getResWidth(icon, 0);
		int iconh = BaseRes.getResHeight(icon, 0);

		int x = sx + 5;
		// The icon is centred in the box and the four text lines with three 2 pixel gaps are
		// centred on the icon: with a 60 pixel icon and 20 pixel lines the text starts at (60 - 80
		// - 6)/2 = -13, 13 pixels above the icon top.
		int y = sy + (sh - iconh)/2;
		BaseRes.drawPng(icon,x,y,0);

		x = x + iconw + 10;
		y = y + (iconh - lineh*4 - 6)/2;
		BasePaint.setColor(8321219);
		BasePaint.drawString(name, x, y, 0);

		y += lineh + 2;
		String st = SentenceExtraction.getSentenceByTitle(148, "di_城池", null);
		BasePaint.drawString(st + "：" + cityName, x, y, 0);

		y += lineh + 2;
		// The owner line gets a highlight colour when the current role owns the treasure.
		if(detail_treasureRoleId == Role.getId())
		{
			BasePaint.setColor(16776960);
		}
		else
		{
			BasePaint.setColor(8321219);
		}
		st = SentenceExtraction.getSentenceByTitle(2092, "di_归属", null);
		String st2 = SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
		// A role id of -1 prints the none text, otherwise the owner's country in brackets precedes
		// the name; a treasure id below 0 replaces the whole value with dashes.
		st2 = st + "：" + (detail_treasureRoleId == -1 ? st2 : ("【" + roleCountyName + "】" + roleName));
		BasePaint.drawString((id < 0 ? (st + "：--") : st2), x, y, 0);

		// the right column starts at the name line
		x += 125;
		y -= (lineh + 2)*2;
		BasePaint.setColor(8321219);
		st = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null);//储量
		st2 = st + "：" + reserve + "（" + yield_name + "）";
		BasePaint.drawString((id < 0 ? (st + "：--") : st2),x,y, 0);

		y += lineh + 2;
		st = SentenceExtraction.getSentenceByTitle(613, "di_产量", null);
		st2 = st + yield;
		BasePaint.drawString((id < 0 ? (st + "--") : st2),x,y, 0);

		// From the yield line this moves down two rows, and the countdown is drawn back in the
		// left column, one row below the owner line.
		y += (lineh + 2)*2;
		long curtime = PageMain.getCurTime();
		// Seconds left to detail_treasureExistTime, clamped at 0, are split into hours, minutes
		// and seconds: 3725 seconds gives 1, 2 and 5 and prints 01:02:05, and hours above 99 print
		// with more digits.
		long t = (detail_treasureExistTime - curtime)/1000;
		if(t < 0)
		{
			t = 0;
		}
		int dhour = (int)(t/3600);
		int dmin = (int)(t%3600)/60;
		int dsecond = (int)(t%3600)%60;

		BasePaint.setColor(3328089);
		st = SentenceExtraction.getSentenceByTitle(1810, "di_标题刷新", null);//刷新
		st2 = st + "：";
		// An owned treasure (role id 0 or above) shows the remaining-time label, any other the
		// refresh label with a colon.
		if(detail_treasureRoleId >= 0)
		{
			st2 = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null);//剩余时间
		}
		
		String str = "" + (dhour < 10 ? "0" : "") + dhour + ":" +(dmin < 10 ? "0" : "") + dmin + ":"+ (dsecond < 10 ? "0" : "") + dsecond;
		st2 += ("" + str);
		// An unknown treasure shows the refresh label with dashes instead of a countdown.
		BasePaint.drawString((id < 0 ? (st + "：--") : st2), x - 125, y, 0);
		
		// Garrison and return are drawn for every treasure, expedition only when the current role
		// is not the owner and give up only when it is; runDetail hit-tests the last two under the
		// same conditions.
		UtilAPI.drawButton(detail_garrisonButton[0], detail_garrisonButton[1], detail_garrisonButton[4], detail_garrisonButton[2], 2321, detail_selectIdx == DETAIL_SELECT_GARRISON);
		if(detail_treasureRoleId != Role.getId())
		{
			UtilAPI.drawButton(detail_expeditionButton[0], detail_expeditionButton[1], detail_expeditionButton[4], detail_expeditionButton[2], 2632, detail_selectIdx == DETAIL_SELECT_EXCEPTION);
		}
		if(detail_treasureRoleId == Role.getId())
		{
			UtilAPI.drawButton(detail_giveUpButton[0], detail_giveUpButton[1], detail_giveUpButton[4], detail_giveUpButton[2], 2651, detail_selectIdx == DETAIL_SELECT_GIVEUP);
		}
		UtilAPI.drawButton(detail_returnButton[0], detail_returnButton[1], detail_returnButton[4], detail_returnButton[2], 2547, detail_selectIdx == DETAIL_SELECT_RETURN);

		// Rows are culled against the list area: after subtracting the scroll offset in pos[4], a
		// row whose top is at or below the area height, or whose bottom is at or above 0, is
		// skipped.
		int armyActionNum = ItemList.getItemNum(DETAIL_ARMYACTION_LIST);
		if(armyActionNum > 0)
		{
			short[] pos = ItemList.getPosInfo(DETAIL_ARMYACTION_LIST);
			int ax = pos[0];
			int ay = pos[1];
			int aw = pos[2];
			int ah = pos[3];
			aw += (ItemList.drawScroll(DETAIL_ARMYACTION_LIST, ax + aw, ay + 5, ah - 10) ? 0 : 20);
			int sc = pos[4];
			// Row height is pos[5] divided by the row count, less 3 pixels kept between rows.
			int ih = pos[5]/armyActionNum;
			ih -= 3;
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(ax,ay,aw,ah);
			for(int i = 0;i < armyActionNum;i++)
			{
				int tempY = ItemList.getItemPos(DETAIL_ARMYACTION_LIST,i) - sc;
				if(tempY >= ah)
				{
					continue;
				}
				else if(tempY + ih <= 0)
				{
					continue;
				}
				y = ay + tempY;
				UtilAPI.drawBox(5,ax,ay + tempY,aw - 5,ih);
				short type = detail_armyAction_types[i];
				long actionId = detail_armyAction_ids[i];
				String line1 = "";
				String line2 = "";
				String line3 = "";
				String line4 = "";
				// Expedition rows: line1 names a general, line4 holds the state text, and line2 or
				// line3 adds a right-aligned countdown or red command text; an id that no longer
				// resolves leaves the lines blank until checkArmyAction triggers a rebuild.
				if(type == 1)
				{
					int idx =  ArmyAction.getExpeditionIdx(actionId);
					if(idx >= 0)
					{
						int armyaction = ArmyAction.getExpeditionActType(idx);
						int state = ArmyAction.getExpeditionState(idx);
						line4 = SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null) + ":" + ArmyAction.getExpeditionStateName(state);
						// In state 1, act types 2 and 0 swap the state text for their own text
						// with no extra, act type 7 shows two fixed texts, and any other act type
						// keeps the state text and adds the red command text; state 3 shows only
						// the state text, and any other state adds the countdown.
						if(state == 1)
						{
							if(armyaction == 2)
							{
								line4 = SentenceExtraction.getSentenceByTitle(7, "di_状态驻防", null);
								line3 = "";
							}
							else if(armyaction == 0)
							{
								line4 = SentenceExtraction.getSentenceByTitle(8, "di_状态到达", null);
								line3 = "";
							}
							else if(armyaction == 7)
							{
								line3 = SentenceExtraction.getSentenceByTitle(13, "di_侦查结果", null);
								line4 = SentenceExtraction.getSentenceByTitle(9, "di_侦查结束", null);
							}
							else
							{
								line3 = SentenceExtraction.getSentenceByTitle(10, "di_指挥战斗", null);
							}
						}
						else if(state == 3)
						{
							line2 = "";
							line3 = "";
						}
						else
						{
							line2 = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + ":" + UtilAPI.secondToClockType((int)ArmyAction.getExpeditionRemainTime(idx)/1000);
							line3 = "";
						}
						// Act type 7 rows carry no general name; the others name only the first
						// general of the action.
						if(armyaction != 7)
						{
							int genIdx = General.getIdx(0, ArmyAction.getExpeditionGeneralIds(idx)[0]);
							line1 = General.getName(0,genIdx);
						}
					}
					else
					{
						line4 = "";
					}
				}
				else if(type == 2)
				{
					// Guard rows name the enemy; once the remaining time is 0 or less the red
					// command text replaces the countdown.
					int idx = ArmyAction.getGuardIdx(actionId);
					if(idx >= 0)
					{
						line1 = ArmyAction.getGuardEnemyName(idx);
						long remain = ArmyAction.getGuardRemainTime(idx);
						if(remain <= 0)
						{
							line3 = SentenceExtraction.getSentenceByTitle(10, "di_指挥战斗", null);
						}
						else
						{
							line2 = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null) + ":" + UtilAPI.secondToClockType((int)(remain/1000));
						}
					}
				}
				else if(type == 3)
				{
					// Garrison rows show the seconds elapsed since the garrison started; state 1
					// clears that and shows the battle texts instead.
					int idx  =  ArmyAction.getGarrisonIdx(actionId);
					if(idx>=0)
					{
						int genIdx = General.getIdx(0, ArmyAction.getGarrisonGeneralIds(idx)[0]);
						line1 = General.getName(0,genIdx);
						long elapsed = PageMain.getCurTime() - ArmyAction.getGarrisonStartTime(idx);
						line2  = SentenceExtraction.getSentenceByTitle(12, "di_持续时间", null)+ UtilAPI.secondToClockType(elapsed/1000);
						int state = ArmyAction.getGarrisionState(idx);
						if(state == 1)
						{
							line4 = SentenceExtraction.getSentenceByTitle(11, "di_状态战斗", null);
							line3 = SentenceExtraction.getSentenceByTitle(10, "di_指挥战斗", null);
							line2 = "";
						}
						else
						{
							line4 = SentenceExtraction.getSentenceByTitle(50, "di_驻防中", null);
						}
					}
				}

				y = ay + tempY;
				// Two lines with a 2 pixel gap are centred in the row: for a 60 pixel row and 20
				// pixel lines the first starts (60 - 42)/2 = 9 pixels down.
				y = y + (ih - (lineh*2 + 2))/2;
				BasePaint.setColor(8321219);
				st = SentenceExtraction.getSentenceByTitle(2822, "di_部队", null);
				st2 = st;
				st2 += ":";
				st2 += line1;
				BasePaint.drawString(st2,ax + 10,y,0);

				BasePaint.setColor(3328089);
				BasePaint.drawString(line4,ax + 10,y + lineh + 2,0);

				// line3 and line2 share the right-aligned slot on the second line; the branches
				// above leave at most one of them non-empty for any row.
				BasePaint.setColor(0xFF0000);
				BasePaint.drawString(line3,ax + aw - 20 - BasePaint.getStringWidth(line3),y + lineh + 2,0);

				BasePaint.setColor(8321219);
				BasePaint.drawString(line2,ax + aw - 20 - BasePaint.getStringWidth(line2),y + lineh + 2,0);


				// The highlight frame goes on the row whose code less MAIN_SELECT_LIST_BASE equals
				// its index.
				if(detail_selectIdx >= MAIN_SELECT_LIST_BASE)
				{
					if(detail_selectIdx - MAIN_SELECT_LIST_BASE == i)
					{
						UtilAPI.drawBox(3,ax,ay + tempY,aw,ih);
					}
				}
			}
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
		}
		if(detailStatus == DETAIL_STATUS_EXPEDITION)
		{
			drawExpedition();
		}
		else if(detailStatus == DETAIL_STATUS_MENU)
		{
			drawDetail_menu();
		}
		else if(detailStatus == DETAIL_STATUS_EXP_DETAIL)
		{
			ArmyActionManage.drawExped();
		}
		else if(detailStatus == DETAIL_STATUS_SPEED)
		{
			drawDetail_speed();
		}
		else if(detailStatus == DETAIL_STATUS_ATTACK_ARMY)
		{
			Expedition.drawExped();
		}
		else if(detailStatus == DETAIL_STATUS_GUARD_DETAIL)
		{
			ArmyActionManage.drawWarn();
		}
		else if(detailStatus == DETAIL_STATUS_GARRISON_DETAIL)
		{
			ArmyActionManage.drawGarrison();
		}
		else if(detailStatus == DETAIL_STATUS_GIVEUP)
		{
			drawGiveUpTreasure();
		}
	}
	
	public static void drawDetail_byCity()
	{
		// Used when the detail panel is opened for one treasure id through initDetail_byCity:
		// states 0 and 1 show the common tip and state 2 the full panel.
		if(statusDetail_byCity == 0)
		{
			UtilAPI.drawComTip();
		}
		else if(statusDetail_byCity == 1)
		{
			UtilAPI.drawComTip();
		}
		else if(statusDetail_byCity == 2)
		{
			drawDetail();
		}
	}

	private static void drawDetail_menu()
	{
		UIHandler.drawComPop();
	}

	public static void drawDetail_speed()
	{
		if(detail_speed_status == DETAIL_SPEED_STATUS_TIP)
		{
			UtilAPI.drawComTip();
		}
		else if(detail_speed_status == DETAIL_SPEED_STATUS_ITEMUSE)
		{
			FiefManager.drawProp();
		}
	}

	//行营
	public static void drawExpedition()
	{
		// Selection view of the expedition panel: background, two banner halves, then the
		// treasure's icon, name, city, reserve, yield and owner stacked with 8 pixel gaps in the
		// left block, and the generals list of Expedition.drawRight beside it.
		if(expeditionStatus == EXPEDITION_REQING)
		{
			int barkId = (expeditionType == 1) ? 8325 : 9230;
			valneRen.gameHD.UtilAPI.drawCommonBak(expedition_boxbakpos[0],expedition_boxbakpos[1],expedition_boxbakpos[2],expedition_boxbakpos[3],barkId );
			UIHandler.drawSecondComBak(expedition_mainpos[0],expedition_mainpos[1],expedition_mainpos[2] - RightBlockWidth - 5,expedition_mainpos[3]);
			
			int x = expedition_mainpos[0] + 5;
			int y = expedition_mainpos[1] + UtilAPI.getButtonHeight(1);
			int w = expedition_mainpos[2] - RightBlockWidth - 15;
			int h = expedition_mainpos[3] - UtilAPI.getButtonHeight(1);

			int[] clip = BasePaint.getClip();
			int resH = BaseRes.getResHeight(10454, 0);
			// The banner image is drawn twice, each copy clipped to one half of the left block,
			// which is RightBlockWidth + 5 wide; the second copy is anchored at the right edge
			// with draw flag 2, and the clip is restored afterwards.
			BasePaint.setClip(expedition_mainpos[0],expedition_mainpos[1] + 2,(RightBlockWidth + 5)/2,resH);
			BaseRes.drawPng(10454, expedition_mainpos[0] + 2, expedition_mainpos[1] + 2, 0);
			BasePaint.setClip(expedition_mainpos[0] + (RightBlockWidth + 5)/2,expedition_mainpos[1] + 2,(RightBlockWidth + 5)/2,resH);
			BaseRes.drawPng(10454, expedition_mainpos[0] + (RightBlockWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, expedition_mainpos[1] + 2, 2);
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
			BaseRes.drawPng(3275, expedition_mainpos[0] + (RightBlockWidth + 5 - BaseRes.getResWidth(10481, 0))/2, expedition_mainpos[1] + (resH - BaseRes.getResHeight(10481, 0))/2 + 2, 0);

			String tname = texpedition_treasure_Name;
			String cityName = texpedition_treasure_cityName;
			int icon = expedition_treasureIcon;
			int reserve = expedition_treasureReserve;
			String yield = expedition_treasureYield;//产量
			int lineH = BasePaint.getFontHeight();
			int iw = BaseRes.getResWidth(icon, 0);
			int ih = BaseRes.getResHeight(icon, 0);
			x = x + 5;
			y = y + 10;
			BaseRes.drawPng(icon, x, y, 0);
			x += 2;
			y += ih + 10;
			BasePaint.setColor(8321219);
			BasePaint.drawString(tname,x,y,0);
			y += lineH + 8;
			String st = SentenceExtraction.getSentenceByTitle(148, "di_城池", null);
			BasePaint.drawString(st + "：" + cityName, x, y, 0);

			y += lineH + 8;
			st = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null);//储量
			// A negative reserve, as set for unknown treasures, prints dashes, and so does a null
			// yield.
			BasePaint.drawString(st + "：" + (reserve >= 0 ? ("" + reserve) : ("--")), x, y, 0);

			y += lineH + 8;
			st = SentenceExtraction.getSentenceByTitle(613, "di_产量", null);
			BasePaint.drawString(st + (yield != null ? ("" + yield) : "--"), x, y, 0);

			y += lineH + 8;
			st = SentenceExtraction.getSentenceByTitle(2092, "di_归属", null);
			String st2 = st + ": " + "--";
			// The owner shows dashes for a null or empty role name, and otherwise the country in
			// brackets followed by the name.
			if(expedition_treasureRoleName == null)
			{
				st2 = st + ": " + "--";
			}
			else if(expedition_treasureRoleName != null && !expedition_treasureRoleName.equals(""))
			{
				st2 = st + ": " + "【" + expedition_treasureCountryName + "】" + expedition_treasureRoleName;
			}
			BasePaint.drawString(st2,x,y,0);

			UtilAPI.drawButton(expedition_expeditionButton[0],expedition_expeditionButton[1],expedition_expeditionButton[4],expedition_expeditionButton[2],2546,expedition_selectIdx == 0);
			UtilAPI.drawButton(expedition_returnButton[0],expedition_returnButton[1],expedition_returnButton[4],expedition_returnButton[2],2547,expedition_selectIdx == 1);
			Expedition.drawRight();
		}
		else if(expeditionStatus == EXPEDITION_ATTACKING_KILLING)
		{
			Expedition.drawExped();//征剿界面
		}
		else if(expeditionStatus == EXPEDITION_LOSE_TIP)
		{
			UtilAPI.drawComTip();
		}
	}

	private static void drawGiveUpTreasure()
	{
		// Both give-up states show the common tip, first the confirmation and then the waiting
		// message set up by runGiveUpTreasure.
		if(giveUpTreasure_status == GIVEUP_TREASURE_SURE_TIP)
		{
			UtilAPI.drawComTip();
		}
		else if(giveUpTreasure_status == GIVEUP_TREASURE_GIVEUPING)
		{
			UtilAPI.drawComTip();
		}
	}

	private static void drawItemUse()
	{
		// A tip while waiting and for the outcome, and FiefManager's item panel when the chosen
		// item was not in the depot.
		if(itemUseStatus == ITEMUSE_STATUS_REQING)
		{
			UtilAPI.drawComTip();
		}
		else if(itemUseStatus == ITEMUSE_STATUS_TIPING_WIN)
		{
			UtilAPI.drawComTip();
		}
		else if(itemUseStatus == ITEMUSE_STATUS_PROPING_LOSE)
		{
			FiefManager.drawProp();
		}
	}

	private static void drawMain()
	{
		// Paints the main screen in layers: background, header box with the toggle and the two
		// item buttons and the free button with labels to their left, then the treasure rows or a
		// hint text when there are none, the bottom buttons and pager, and last the overlay of
		// mainStatus.
		long curtime = PageMain.getCurTime();
		valneRen.gameHD.UtilAPI.drawCommonBak(bakPos[0],bakPos[1],bakPos[2],bakPos[3],12085 );
		UIHandler.drawSecondComBak(mainpos[0],mainpos[1],mainpos[2],mainpos[3]);
		int lineH = BasePaint.getFontHeight();
		int x = main_box1_pos[0];
		int y = main_box1_pos[1];
		int w = main_box1_pos[2];
		int h = main_box1_pos[3];
		UtilAPI.drawBox(5,x,y,w,h);
		x = selfTreasuresSelectButton[0];
		y = selfTreasuresSelectButton[1];
		w = selfTreasuresSelectButton[2];
		h = selfTreasuresSelectButton[3];
		int pngID = selfTreasuresSelectButton[4];
		int selectID = selfTreasuresSelectButton[5];
		BaseRes.drawPng(pngID,x,y,0);
		if(treasure_showType == 1)
		{
			int lh = BaseRes.getResHeight(selectID, 0);
			BaseRes.drawPng(selectID,x + 1,y + (h - lh)/2,0);
		}

		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2815, "di_我的宝藏", null) + myTreasureNum + "/" + treasureNumMax,x + w + 3,y + (h - lineH)/2,0x339999,0,0);

		x = use0Button[0];
		y = use0Button[1];
		w = use0Button[2];
		h = use0Button[3];
		int itemId = treasure_item1;
		// The label shows the depot count of the item, and drawButton gets one of two values
		// depending on whether that count is above 0; the fixed fallback name is used when Item
		// returns null or an empty name.
		int num = Depot.getAmount(itemId);
		String itemName = Item.getName(itemId);
		if(itemName == null || itemName.equals(""))
		{
			itemName = "指南针";
		}
		String st = SentenceExtraction.getSentenceByTitle(858, "di_个", null);
		String str = "【" + itemName + "】" + num + st;
		// Labels are right-aligned 3 pixels left of their button and centred on its height.
		UtilAPI.drawStokeText(str,x - 3 - BasePaint.getStringWidth(str),y + (h - lineH)/2,0x339999,0,0);
		UtilAPI.drawButton(x,y,use0Button[4],w,(num > 0 ? 2899 : 2560),main_selectIdx == MAIN_SELECT_USE0);

		x = use1Button[0];
		y = use1Button[1];
		w = use1Button[2];
		h = use1Button[3];
		itemId = treasure_item2;
		num = Depot.getAmount(itemId);
		itemName = Item.getName(itemId);
		if(itemName == null || itemName.equals(""))
		{
			itemName = "藏宝图";
		}
		str = "【" + itemName + "】" + num + st;
		UtilAPI.drawStokeText(str,x - 3 - BasePaint.getStringWidth(str),y + (h - lineH)/2,0x339999,0,0);
		UtilAPI.drawButton(x,y,use0Button[4],w,(num > 0 ? 2899 : 2560),main_selectIdx == MAIN_SELECT_USE1);

		str = "\u968f\u673a\u5bfb\u5b9d";
		UtilAPI.drawStokeText(str,freeButton[0] - 3 - BasePaint.getStringWidth(str),freeButton[1] + (freeButton[3] - lineH)/2,0x339999,0,0);
		UtilAPI.drawButton(freeButton[0],freeButton[1],freeButton[4],freeButton[2],12084,main_selectIdx == MAIN_SELECT_FREE);

		int n = ItemList.getItemNum(treasureList);
		// Rows are drawn only while the live arrays exist and ItemList has rows; resetTreasureList
		// empties ItemList even without new data, which makes this fall to the hint text.
		if(treasure_ids != null && n > 0)
		{
			short[] pos = ItemList.getPosInfo(treasureList);
			x = pos[0];
			y = pos[1];
			w = pos[2];
			h = pos[3];
			int sc = pos[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x,y,w + (ItemList.drawScroll(treasureList, x + w, y + 5, h - 10) ? 0 :20),h);

			int ch = pos[5]/ItemList.getItemNum(treasureList);
			ch -= 3;

			int len = treasure_ids.length;
			// The loop stops at the smaller of the ItemList row count and the live array length,
			// so a mismatch cannot index past the arrays.
			for(int i = 0;(i < n&&i < len);i++)
			{
				int tempY = ItemList.getItemPos(treasureList, i) - sc;
				if(tempY >= h)
				{
					continue;
				}
				else if(tempY + ch <= 0)
				{
					continue;
				}
				y = pos[1] + tempY;
				UtilAPI.drawBox(5,x,y,w,ch);
				// The newest treasure gets extra boxes for one second: with t the time since it
				// was marked, they are drawn when t % 400 is below 200, so at t = 100 and 500 they
				// show and at 300 and 700 they do not; past 1000 the mark is cleared, which
				// happens only while that row is on screen.
				if(treasure_newestId > 0&& treasure_ids[i] == treasure_newestId)
				{
					long t = (curtime - treasure_newest_showTime);
					if(t > 1000)
					{
						treasure_newestId = -1;
						treasure_newest_showTime = 0;
					}
					else if(t%400<200)
					{
						UtilAPI.drawBox(5,x,y,w,ch);
						UtilAPI.drawBox(5,x,y,w,ch);
					}
				}
				String name = treasure_names[i];
				int icon = treasure_icons[i];
				long roleId = treasure_roleIds[i];
				String roleName = treasure_roleNames[i];
				String roleCountyName = treasure_roleCountyName[i];
				String cityName = treasure_cityNames[i];
				int reserve = treasure_reserves[i];
				String yield_name = treasure_goodsNames[i];
				String yield = treasure_yields[i];

				int iconw = BaseRes.getResWidth(icon, 0);
				int iconh = BaseRes.getResHeight(icon, 0);

				int x0 = x + 5;
				int y0 = y + (ch - iconh)/2;
				BaseRes.drawPng(icon,x0,y0,0);

				x0 = x0 + iconw + 10;
				y0 = y0 + (iconh - lineH*3 - 4)/2;
				BasePaint.setColor(8321219);
				BasePaint.drawString(name, x0, y0, 0);

				y0 += lineH + 2;
				st = SentenceExtraction.getSentenceByTitle(148, "di_城池", null);
				BasePaint.drawString(st + "：" + cityName, x0, y0, 0);

				y0 += lineH + 2;
				if(roleId == Role.getId())
				{
					BasePaint.setColor(16776960);
				}
				else
				{
					BasePaint.setColor(8321219);
				}
				st = SentenceExtraction.getSentenceByTitle(2092, "di_归属", null);
				String st2 = SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
				st2 = st + "：" + (roleId == -1 ? st2 : ("【" + roleCountyName + "】" + roleName));
				BasePaint.drawString(st2, x0, y0, 0);

				// the right column starts at the name line
				x0 += 125;
				y0 -= (lineH + 2)*2;
				BasePaint.setColor(8321219);
				st = SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", null);//储量
				str = st + "：" + reserve + "（" + yield_name + "）";
				BasePaint.drawString(str, x0, y0, 0);

				y0 += lineH + 2;
				st = SentenceExtraction.getSentenceByTitle(613, "di_产量", null); 
				str = st + yield;
				BasePaint.drawString(str, x0, y0, 0);

				// Countdown block 390 pixels into the row, each line centred in 80 pixels; owned
				// rows (role id 0 or above) get the remaining-time label, others the refresh
				// label.
				long t = (treasure_existTimes[i] - curtime)/1000;
				if(t < 0)
				{
					t = 0;
				}
				x0 = x + 390;
				y0 = y + (ch - lineH*2 - 2)/2;

				int dhour = (int)(t/3600);
				int dmin = (int)(t%3600)/60;
				int dsecond = (int)(t%3600)%60;

				BasePaint.setColor(3328089);
				st = SentenceExtraction.getSentenceByTitle(1810, "di_标题刷新", null);
				if(roleId >= 0)
				{
					st = SentenceExtraction.getSentenceByTitle(1805, "di_标题剩余时间", null);
				}
				str = st;
				BasePaint.drawString(str,x0 + (80 - BasePaint.getStringWidth(str))/2, y0,0);
				y0 += lineH + 2;

				str = "" + (dhour < 10 ? "0" : "") + dhour + ":" +(dmin < 10 ? "0" : "") + dmin + ":"+ (dsecond < 10 ? "0" : "") + dsecond;
				BasePaint.drawString(str,x0 + (80 - BasePaint.getStringWidth(str))/2, y0,0);

				// Counts army actions aimed at this treasure by scanning every action: expeditions
				// with act type 14, guards with type 14 and garrisons with aim type 6, each
				// matched on the treasure id. Each entry of allAction holds the kind at [0] and
				// the index into that kind's table at [1].
				int acctionNum = 0;
				int garrison = 0;
				int guard = 0;
				short[][] allAction = ArmyAction.getAllActions();
				if(allAction != null)
				{
					long txunbaoId = treasure_ids[i];
					for(int idx = 0;idx < allAction.length;idx++)
					{
						short[] armyAction = allAction[idx];
						short tp = armyAction[0];
						short armyIdx = armyAction[1];
						if(tp == 1)
						{
							int acteType = ArmyAction.getExpeditionActType(armyIdx);
							if(acteType == 14 && ArmyAction.getExpeditionAimId(armyIdx) == txunbaoId)
							{
								acctionNum++;
							}
						}
						else if(tp == 2)
						{
							int guardcity = ArmyAction.getGuardType(armyIdx);
							if(guardcity == 14 && ArmyAction.getGuardAimID(armyIdx) == txunbaoId)
							{
								guard++;
							}
						}
						else if(tp == 3)
						{
							int garrisonType = ArmyAction.getGarrisonAimType(armyIdx);
							if(garrisonType == 6 && ArmyAction.getGarrisonAimId(armyIdx) == txunbaoId)
							{
								garrison++;
							}
						}
					}
					// Only non-zero counters get a line, and the lines are centred in the row:
					// with a 68 pixel row, 20 pixel lines and two counters the first starts (68 -
					// 40 - 2)/2 = 13 pixels down.
					int lineCount = (acctionNum > 0 ? 1 : 0) + (guard > 0 ? 1 : 0) + (garrison > 0 ? 1 : 0);
					if(lineCount > 0)
					{
						x0 = x + w - 100;
						y0 = y + (ch - lineH*lineCount - (lineCount - 1)*2)/2;

						if(acctionNum > 0)
						{
							st = SentenceExtraction.getSentenceByTitle(621, "di_联网出征", null);
							str = st + "（" + acctionNum + "）";
							UtilAPI.drawStokeText(str, x0, y0, 3328089, 0, 0);
							y0 += lineH + 2;
						}
						if(guard > 0)
						{
							st = SentenceExtraction.getSentenceByTitle(2816, "di_警情", null);
							str = st + "（" + guard + "）";
							UtilAPI.drawStokeText(str,x0,y0,3328089,0,0);
							y0 += lineH + 2;
						}
						if(garrison > 0)
						{
							st = SentenceExtraction.getSentenceByTitle(195, "di_驻防", null);
							str = st + "（" + garrison + "）";
							UtilAPI.drawStokeText(str,x0,y0,3328089,0,0);
							y0 += lineH + 2;
						}
					}
				}
				if(main_selectIdx >= MAIN_SELECT_LIST_BASE)
				{
					if(main_selectIdx - MAIN_SELECT_LIST_BASE == i)
					{
						UtilAPI.drawBox(3,x,y,w,ch);
					}
				}
			}
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
			// Pager arrows and page dots appear only when treasure_pageMax is above 0; the arrow
			// whose code is armed gets the other image.
			if(treasure_pageMax > 0)
			{
				int imgId = (main_selectIdx == MAIN_SELECT_PAGE_UP) ? 10251 : 10250;
				BaseRes.drawPng(imgId,prepage_btnpos[0],prepage_btnpos[1],2);

				imgId = (main_selectIdx == MAIN_SELECT_PAGE_DOWN) ? 10251 : 10250;
				BaseRes.drawPng(imgId,postpage_btnpos[0],postpage_btnpos[1],0);
				UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2]/2,pageinput_btnpos[1],treasure_page,treasure_pageMax);
			}
		}
		else
		{
			// With no rows, three lines naming both items, with the same fallback names, are
			// centred horizontally in the content area and vertically in the space below the
			// header box.
			String st1 = SentenceExtraction.getSentenceByTitle(2817, "di_主公可使用", null);
			String name1 = Item.getName(treasure_item1);
			if(name1 == null || name1.equals(""))
			{
				name1 = "指南针";
			}
			String name2 = Item.getName(treasure_item2);
			if(name2 == null || name2.equals(""))
			{
				name2 = "藏宝图";
			}
			str = "【" + name1 + "】或【" + name2 + "】";
			String st2 = SentenceExtraction.getSentenceByTitle(2818, "di_寻找宝藏所在", null);
			short[] areaPos = UIHandler.NewSUIMainBakPos;
			x = areaPos[0];
			y = main_box1_pos[1] + main_box1_pos[3] + (areaPos[5] - main_box1_pos[3] - (lineH + 5)*3)/2;
			BasePaint.setColor(8321219);
			BasePaint.drawString(st1, x + (areaPos[2] - BasePaint.getStringWidth(st1))/2, y, 0);
			y += lineH + 5;
			BasePaint.drawString(str, x + (areaPos[2] - BasePaint.getStringWidth(str))/2, y, 0);
			y += lineH + 5;
			BasePaint.drawString(st2, x + (areaPos[2] - BasePaint.getStringWidth(st2))/2, y, 0);
		}
		UtilAPI.drawButton(main_ruleButton[0],main_ruleButton[1],main_ruleButton[4],main_ruleButton[2],3671,main_selectIdx == MAIN_SELECT_RULE);
		UtilAPI.drawButton(refreshButton[0],refreshButton[1],refreshButton[4],refreshButton[2],2574,main_selectIdx == MAIN_SELECT_REFRESH);
		UtilAPI.drawButton(returnButton[0],returnButton[1],returnButton[4],returnButton[2],2547,main_selectIdx == MAIN_SELECT_RETURN);

		if(mainStatus == MAINSTATUS_ITEMUSE)
		{
			drawItemUse();
		}
		else if(mainStatus == MAINSTATUS_DETAIL)
		{
			drawDetail();
		}
		else if(mainStatus == MAINSTATUS_REFRESH)
		{
			drawRefreshInfo();
		}
		else if(mainStatus == MAINSTATUS_FIGHT_LOOK)
		{

		}
		else if(mainStatus == MAINSTATUS_RULE_GETING)
		{
			UtilAPI.drawComTip();
		}
		else if(mainStatus == MAINSTATUS_RULE)
		{
			drawRule();
		}
		else if(mainStatus == MAINSTATUS_FREE_GETING)
		{
			UtilAPI.drawComTip();
		}
		else if(mainStatus == MAINSTATUS_FREE)
		{
			drawFree();
		}
	}

	/**
	 * The free treasure cities over the list area: name and city per row, the free-search note
	 * below, with the refresh button searching again and the return button going back.
	 */
	private static void drawFree()
	{
		int lineH = BasePaint.getFontHeight();
		short[] pos = ItemList.getPosInfo(freeList);
		UIHandler.drawSecondComBak(mainpos[0],mainpos[1],mainpos[2],mainpos[3]);
		int n = ItemList.getItemNum(freeList);
		// With no rows the height is 0 rather than a division by the count.
		int ch = n > 0 ? pos[5]/n - 3 : 0;
		for(int i = 0;i < n && i < free_ids.length;i++)
		{
			int y = pos[1] + ItemList.getItemPos(freeList, i) - pos[4];
			// Rows are culled here in screen coordinates against the list area; no clip is set,
			// unlike the treasure list.
			if(y >= pos[1] + pos[3] || y + ch <= pos[1])
			{
				continue;
			}
			UtilAPI.drawBox(5,pos[0],y,pos[2],ch);
			BaseRes.drawPng(0x084E,pos[0] + 5,y + (ch - BaseRes.getResHeight(0x084E, 0))/2,0);
			int x0 = pos[0] + 15 + BaseRes.getResWidth(0x084E, 0);
			BasePaint.setColor(16776960);
			BasePaint.drawString(free_names[i], x0, y + (ch - lineH*2 - 2)/2, 0);
			BasePaint.setColor(8321219);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + "：" + free_cityNames[i], x0, y + (ch - lineH*2 - 2)/2 + lineH + 2, 0);
		}
		// The time value is free_duration divided by 3,600,000 with truncation, so 5,400,000 shows
		// 1.
		String tip = SentenceExtraction.getSentenceByTitle(3065, "re_免费宝藏提示说明",
				new String[][]{{"time", "" + free_duration / 3600000L}, {"num", "" + free_times}});
		UtilAPI.drawStokeText(tip,mainpos[0] + (mainpos[2] - BasePaint.getStringWidth(tip))/2,mainpos[1] + mainpos[3] - lineH - 5,0x339999,0,0);
		UtilAPI.drawButton(refreshButton[0],refreshButton[1],refreshButton[4],refreshButton[2],2574,main_selectIdx == MAIN_SELECT_REFRESH);
		UtilAPI.drawButton(returnButton[0],returnButton[1],returnButton[4],returnButton[2],2547,main_selectIdx == MAIN_SELECT_RETURN);
	}
	private static void drawRefreshInfo()
	{
		UtilAPI.drawComTip();
	}

	private static void drawRule()
	{
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		CountryPanel.drawIllustration(null, (short)8313);
	}
	
	//初始化宝藏信息
	public static void init(int treasureType)
	{
		// Page 0 is requested on opening; run waits until the reply or a closed tip decides
		// whether the main screen opens.
		status = STATUS_获取宝藏数据;
		initRefreshInfo(treasureType,0);
	}

	private static void initDetail(long id,String name,long cityId,String cityName,int icon,int reserve,String yield_name,String yield,long roleId,String roleName,String roleCountyName,long t)
	{
		// Stores the treasure and builds the detail layout from UIHandler.NewSUIMainBakPos: a box
		// four text lines plus 10 pixels tall, a row of buttons 8 pixels below the area, and the
		// action list filling the rest. Callers set mainStatus or statusDetail_byCity afterwards
		// to show it.
		detail_treasureId = id;
		detail_treasureName = name;
		detail_treasureCityId = cityId;
		detail_treasureCityName = cityName;
		detail_treasureIcon = icon;
		detail_treasureReserve = reserve;
		detail_treasureGoodsName = yield_name;
		detail_treasureYield = yield;
		detail_treasureRoleId = roleId;
		detail_treasureRoleName = roleName;
		detail_treasureCountryName = roleCountyName;
		detail_treasureExistTime = t;
		detailStatus = DETAIL_STATUS_MAIN;
		detail_selectIdx = -1;

		short[] mainPos = UIHandler.NewSUIMainBakPos;
		int x = mainPos[0] + 5;
		int y = mainPos[4] + 5;
		int w = mainPos[2] - 10;
		int h = BasePaint.getFontHeight()*4 + 10;
		detail_box1_pos = new short[]{
				(short)x, (short)y, (short)w, (short)h
			};
		// Garrison sits at the left, expedition 20 pixels right of it, give up in the centre and
		// return at the right, all with the button size of style 40.
		w = UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);

		x = mainPos[0] + 10;
		y = mainPos[4] + mainPos[5] + 8;
		detail_garrisonButton = new short[]{
				(short)x, (short)y, (short)w, (short)h, 40
			};

		w = UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);
		x = detail_garrisonButton[0] + detail_garrisonButton[2] + 20;
		y = mainPos[4] + mainPos[5] + 8;
		detail_expeditionButton = new short[]{
				(short)x, (short)y, (short)w, (short)h, 40
			};

		w = UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);
		x = mainPos[0] + (mainPos[2] - w)/2;
		y = mainPos[4] + mainPos[5] + 8;
		detail_giveUpButton = new short[]{
				(short)x, (short)y, (short)w, (short)h, 40
			};

		w =  UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);
		x = mainPos[0] + mainPos[2] - w - 10;
		y = mainPos[4] + mainPos[5] + 8;
		detail_returnButton = new short[]{
				(short)x, (short)y, (short)w, (short)h, 40
			};
		// The list starts 5 pixels inside and below the box, is 25 pixels narrower than the box,
		// and takes the area's height less the box and 10 pixels.
		short[] bounds = new short[]{(short)(detail_box1_pos[0] + 5), (short)(detail_box1_pos[1] + detail_box1_pos[3] + 5), (short)(detail_box1_pos[2] - 25), (short)(mainPos[5] - detail_box1_pos[3] - 10)};
		ItemList.destroy(DETAIL_ARMYACTION_LIST);
		ItemList.newItemList(DETAIL_ARMYACTION_LIST, bounds);
		resetDetail_armyActionList();
	}

	public static void initDetail_byCity(long id)
	{
		// Opens the detail for a treasure id from outside the list: shows the connecting tip,
		// sends the request and waits in state 0 until runDetail_byCity finds the reply.
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2819, "di_寻宝中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		reqDetail(id);
		statusDetail_byCity = 0;
	}

	private static void initDetail_menu(int type,long id)
	{
		// Picks a command set from the action's current state and opens it as a popup;
		// runDetail_menu later hands back the chosen command with the type and id stored here.
		detail_menu_armyActionType = type;
		detail_menu_armyActionId = id;
		// Expeditions in state 1 get set 2 for act types 2 and 0 and set 4 otherwise, state 3 gets
		// 9 and any other state 0; guards get 8 once no time is left and 1 before; garrisons get 6
		// in state 1 and 2 otherwise; an unknown type keeps -1 and falls to the return-only set.
		int menuType = -1;
		if(type == 1)
		{
			int armyIdx = ArmyAction.getExpeditionIdx(id);
			int state = ArmyAction.getExpeditionState(armyIdx);
			int armyType = ArmyAction.getExpeditionActType(armyIdx);
			if(state == 1)
			{
				if(armyType == 2 || armyType == 0)
				{
					menuType = 2;
				}
				else
				{
					menuType = 4;
				}
			}
			else if(state == 3)
			{
				menuType = 9;
			}
			else
			{
				menuType = 0;
			}
		}
		else if(type == 2)
		{
			int armyIdx = ArmyAction.getGuardIdx(id);
			long remain = ArmyAction.getGuardRemainTime(armyIdx);
			if(remain <= 0)
			{
				menuType = 8;
			}
			else
			{
				menuType = 1;
			}
		}
		else if(type == 3)
		{
			int armyIdx = ArmyAction.getGarrisonIdx(id);
			int state = ArmyAction.getGarrisionState(armyIdx);
			if(state == 1)
			{
				menuType = 6;
			}
			else
			{
				menuType = 2;
			}
		}

		int btnH = UtilAPI.getButtonHeight(7);
		int btnW = UtilAPI.getButtonWidth(7);
		int h = 3*(btnH + 15);
		String[] buttonAct = null;
		String[] btnImg = null;
		short[] btnName = null;

		CommandList.destroy("actionpop", true);

		if(menuType == 0)
		{
			buttonAct = new String[]{"actionpop_speedup","actionpop_expcheck","actionpop_return"};
			btnImg = new String[]{"","",""};
			btnName = new short[]{2945,2933,2938};
		}
		else if(menuType == 9)
		{
			buttonAct = new String[]{"actionpop_expcheck","actionpop_return"};
			btnImg = new String[]{"",""};
			btnName = new short[]{2933,2938};
		}
		else if(menuType == 1)
		{
			buttonAct = new String[]{"actionpop_attack","actionpop_warncheck","actionpop_return"};
			btnImg = new String[]{"","",""};
			btnName = new short[]{2954,2933,2938};
		}
		else if(menuType == 2)
		{
			buttonAct = new String[]{"actionpop_garcheck","actionpop_return"};
			btnImg = new String[]{"",""};
			btnName = new short[]{2933,2938};
		}
		else if(menuType == 4 || menuType == 8)
		{
			buttonAct = new String[]{"actionpop_infoBattle", "actionpop_return"};
			btnImg = new String[]{"",""};
			btnName = new short[]{3292,2938};
		}
		else if(menuType == 6)
		{
			buttonAct = new String[]{"actionpop_infoBattle", "actionpop_callback", "actionpop_garcheck","actionpop_return"};
			btnImg = new String[]{"","","",""};
			btnName = new short[]{3292,2953,2933,2938};
		}
		else
		{
			buttonAct = new String[]{"actionpop_return"};
			btnImg = new String[]{""};
			btnName = new short[]{2938};
		}

		// Button values, command names and image strings are parallel arrays with one entry per
		// button.
		UIHandler.initComPop(btnName,buttonAct,btnImg,0);
		// Input state and button selection are cleared so the press that opened the popup is not
		// read again.
		BaseInput.clearState();
		UtilAPI.releaseButtonSelect();
	}

	//军队加速
	private static void initDetail_speed(int type,long id)
	{
		// Decides whether the expedition may be sped up. Act types 8, 9 and 10 get a refusal tip;
		// act types 0, 1, 3 and 6, type 2 unless the aim type is 6, and type 4 when
		// isAimGarrisonByRole returns 0 get a second refusal tip when 1000*60*20 = 1,200,000 ms or
		// less remain, unless the first passport URL equals one fixed URL, and the item panel with
		// first argument 12 otherwise; every other act type gets the panel with 13.
		int idx = ArmyAction.getExpeditionIdx(id);
		// Expedition.expedArmyId is set from the id table before the checks, whichever way they
		// go.
		Expedition.expedArmyId = ArmyAction.getExpeditionId()[idx];
		int aimtype = ArmyAction.getExpeditionActType(idx);
		byte aimtype2 = ArmyAction.getExpeditionaimType(idx);
		if(aimtype == 8 || aimtype == 9 || aimtype == 10)
		{
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(15, "di_提示不能加速", null));
			UtilAPI.setIsTip(false);
			detail_speed_status = DETAIL_SPEED_STATUS_TIP;
		}
		else if(aimtype == 3 || (aimtype == 2 && aimtype2 != 6) || aimtype == 1 ||
				aimtype == 0 || (aimtype == 4 && ArmyAction.isAimGarrisonByRole(idx) == 0) || aimtype == 6)
		{
			if(ArmyAction.getExpeditionRemainTime(idx) <= 1000*60*20 && !Properties.getPassportUrl()[0].equals("http://203.0.113.10:28020/"))
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(16, "di_提示不能加速1", null));
				UtilAPI.setIsTip(false);
				detail_speed_status = DETAIL_SPEED_STATUS_TIP;
			}
			else
			{
				FiefManager.initProp(12,5412);
				detail_speed_status = DETAIL_SPEED_STATUS_ITEMUSE;
			}
		}
		else
		{
			FiefManager.initProp(13,5412);
			detail_speed_status = DETAIL_SPEED_STATUS_ITEMUSE;
		}
	}

	// 征剿 = 1; 藏宝 = 0
	public static void initException(int armyType,long cityId,String treasureName,String cityName,int icon,int reserve,String yield,long roleId ,String roleName,String countryName)	
	{
		// Opens the expedition panel toward a treasure's city: copies the treasure into the
		// expedition fields, prepares Expedition's generals list with type 18 for armyType 1 and
		// 19 otherwise, passes the staged soldier limits, and lays out the panel, which opens in
		// the selection view with nothing armed.
		expeditionStatus = EXPEDITION_REQING;
		expeditionType = armyType;
		texpedition_treasure_Name = treasureName;
		texpedition_treasure_cityId = cityId;
		texpedition_treasure_cityName = cityName;
		expedition_treasureIcon = icon;
		expedition_treasureReserve = reserve;
		expedition_treasureYield = yield;
		expedition_treasureRoleId = roleId;
		expedition_treasureRoleName = roleName;
		expedition_treasureCountryName = countryName;

		int type = (expeditionType == 1) ? 18 : 19;//行营：征剿、藏宝
		Expedition.initRight(type, -1);
		Expedition.setExceptionLimit(exceptionLimit_soldierTypes, exceptionLimit_soldierNums);
		Expedition.IsShowSwitchFief = false;//不显示切换封地

		int buttonH = UtilAPI.getButtonHeight(40);

		expedition_boxbakpos = UIHandler.NewUIMainBak();
		expedition_mainpos = new short[]{
				(short)(expedition_boxbakpos[0] + 25),
				(short)(expedition_boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short)(expedition_boxbakpos[2] - 50),
				(short)(expedition_boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (buttonH + 25))
			};
		// For a background 800 pixels wide the content is 750 wide and RightBlockWidth is (750 -
		// 10)/2 = 370.
		RightBlockWidth = ((expedition_boxbakpos[2] - 50) - 10)/2;
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		// Both buttons sit 15 pixels above the background's bottom, 25 pixels in from the left and
		// right edges.
		expedition_expeditionButton = new short[]{
				(short)(expedition_boxbakpos[0] + 25),
				(short)(expedition_boxbakpos[1] + expedition_boxbakpos[3] - 15 - h),
				(short)w,
				(short)h,
				40
			};
		expedition_returnButton = new short[]{
				(short)(expedition_boxbakpos[0] + expedition_boxbakpos[2] - 25 - w),
				(short)(expedition_boxbakpos[1] + expedition_boxbakpos[3] - 15 - h),
				(short)w,
				(short)h,
				40
			};
		expedition_selectIdx = -1;
	}

	private static void initGiveUpTreasure(long id)
	{
		// Only asks for confirmation; runGiveUpTreasure sends the request once the player
		// confirms.
		giveUpTreasureId = id;
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2823, "di_放弃宝藏提示", null),0);
		UtilAPI.setIsTip(false);
		giveUpTreasure_status = GIVEUP_TREASURE_SURE_TIP;
	}

	private static void initItemUse(int type)
	{
		// Sends the item-use request at once when the depot holds the chosen item; otherwise opens
		// FiefManager's panel for that single item id, and runItemUse checks the depot again when
		// the panel reports 1.
		itemUseType = type;
		int itemId = treasure_item1;
		if(type == 1)
		{
			itemId = treasure_item2;
		}
		int num = Depot.getAmount(itemId);
		if(num > 0)
		{
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2819, "di_寻宝中", null));
			UtilAPI.setIsTimeoutRetip(false);
			UtilAPI.setIsTip(false);
			reqItemUse(type);
			itemUseStatus = ITEMUSE_STATUS_REQING;
		}
		else
		{
			itemUseStatus = ITEMUSE_STATUS_PROPING_LOSE;

			FiefManager.initProp(new short[]{(short)itemId},25211);
			FiefManager.PropItemType = 101;
		}
	}

	private static void initMain()
	{
		// Resets the main overlay state and builds every main-screen rectangle from
		// UIHandler.NewUIMainBak: a header box 60 pixels tall with the toggle at its left and the
		// item and free buttons toward its right, and rule, refresh, return and pager under the
		// content area. It ends by recreating both ItemLists and committing the staged list, so it
		// runs only after the first list reply is in.
		mainStatus = MAINSTATUS_MAIN;
		main_selectIdx = -1;
		// This 0 is replaced at the end by resetTreasureList with the type the server echoed.
		treasure_showType = 0;

		bakPos = UIHandler.NewUIMainBak();
		mainpos = new short[]{
				(short)(bakPos[0] + 25),
				(short)(bakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short)(bakPos[2] - 50),
				(short)(bakPos[3] - UIHandler.MainBak_DrawSY_None - 70)
			};
		int x = mainpos[0] + 5;
		int y = mainpos[1] + 5;
		int w = mainpos[2] - 10;
		main_box1_pos = new short[]{
				(short)x, (short)y, (short)w, 60
			};

		int bw = BaseRes.getResWidth(0x0678, 0);
		int bh = BaseRes.getResHeight(0x0678, 0);
		selfTreasuresSelectButton = new short[]{
				(short)(x + 10),(short)(y + (60 - bh)/2),(short)bw, (short)bh,0x0678,0x0679
			};

		int buttonW = UtilAPI.getButtonWidth(40);
		int buttonH = UtilAPI.getButtonHeight(40);
		// With a header 740 wide and buttons 100 wide, use0 starts at x + 740 - 235 - 100 - 10 = x
		// + 395 and use1 at x + 740 - 100 - 10 = x + 630, leaving 135 pixels for use1's label; the
		// free button starts 200 pixels left of use0.
		use0Button = new short[]{
				(short)(x + w - 235- buttonW - 10),(short)(y + (60 - buttonH)/2),(short)buttonW, (short)buttonH,40
			};

		freeButton = new short[]{
				(short)(use0Button[0] - 200),use0Button[1],use0Button[2],use0Button[3],40
			};

		buttonW = UtilAPI.getButtonWidth(40);
		buttonH = UtilAPI.getButtonHeight(40);
		use1Button = new short[]{
				(short)(x + w - buttonW - 10),(short)(y + (60 - buttonH)/2),(short)buttonW, (short)buttonH,40
			};

		buttonW = UtilAPI.getButtonWidth(40);
		buttonH = UtilAPI.getButtonHeight(40);
		main_ruleButton = new short[]{
				(short)(mainpos[0] + 10),(short)(mainpos[1] + mainpos[3] + 12),(short)buttonW, (short)buttonH,40
			};

		buttonW = UtilAPI.getButtonWidth(40);
		buttonH = UtilAPI.getButtonHeight(40);
		refreshButton = new short[]{
				(short)(mainpos[0] + 100),(short)(mainpos[1] + mainpos[3] + 12),(short)buttonW, (short)buttonH,40
			};

		buttonW = UtilAPI.getButtonWidth(40);
		buttonH = UtilAPI.getButtonHeight(40);
		returnButton = new short[]{
				(short)(mainpos[0] + mainpos[2] - buttonW - 10),(short)(mainpos[1] + mainpos[3] + 12),(short)buttonW, (short)buttonH,40
			};

		int btnW = UIHandler.getPageDouW();
		int btnH = UIHandler.getPageH();
		x = mainpos[0] + (mainpos[2] - btnW)/2;
		y = mainpos[1] + mainpos[3] + 17;
		pageinput_btnpos = new short[]{
				(short)x, (short)y, (short)btnW, (short)btnH
			};

		int pageBtnW = BaseRes.getResWidth(0x280A, 0);
		int pageBtnH = BaseRes.getResHeight(0x280A, 0);
		// The arrows sit 10 pixels either side of the page indicator and are centred on its
		// height.
		x = pageinput_btnpos[0] - 10 - pageBtnW;
		y = pageinput_btnpos[1] + (pageinput_btnpos[3] - pageBtnH)/2;
		prepage_btnpos = new short[]{
				(short)x, (short)y, (short)pageBtnW, (short)pageBtnH
			};

		x = pageinput_btnpos[0] + pageinput_btnpos[2] + 10;
		y = pageinput_btnpos[1] + (pageinput_btnpos[3] - pageBtnH)/2;
		postpage_btnpos = new short[]{
				(short)x, (short)y, (short)pageBtnW, (short)pageBtnH
			};

		// List bounds: 5 pixels in from the header box and 5 below it, 25 pixels narrower, and as
		// tall as the content area less the box and 10 pixels.
		short[] bounds = new short[]{(short)(main_box1_pos[0] + 5), (short)(main_box1_pos[1] + main_box1_pos[3] + 5), (short)(main_box1_pos[2] - 25), (short)(mainpos[3] - main_box1_pos[3] - 10)};
		ItemList.destroy(treasureList);
		ItemList.newItemList(treasureList, bounds);
		ItemList.destroy(freeList);
		ItemList.newItemList(freeList, new short[]{bounds[0], bounds[1], bounds[2], bounds[3]});
		resetTreasureList();
	}

	private static void initRefreshInfo(int showType,int page)
	{
		// Shows the connecting tip and requests the page; runRefreshInfo then reports 1 on the
		// reply or 0 if the tip is closed.
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		reqTreasureInfo(showType,page);
	}

	private static void initRule()
	{
		CountryPanel.showIllustration(rule);
	}

	private static void readExceptionSoldierLimitInfo(String stream)
	{
		// Reads a short count and then that many pairs of soldier type (short) and number (int);
		// both arrays are replaced, as empty arrays when the count is 0.
		short num = BaseIO.readShort(stream);
		exceptionLimit_soldierTypes = new short[num];
		exceptionLimit_soldierNums = new int[num];
		for(int i = 0;i < num;i++)
		{
			int idx = i;
			exceptionLimit_soldierTypes[idx] = BaseIO.readShort(stream);
			exceptionLimit_soldierNums[idx] = BaseIO.readInt(stream);
		}
	}

	private static void readTreasureList(String stream)
	{
		// Reads five short header values into staging, the last three being the show type, page
		// and last page, then a short row count that sizes every staged array, then each row's
		// sixteen fields in the order below.
		myTreasureNum_pre = BaseIO.readShort(stream);
		treasureNumMax_pre = BaseIO.readShort(stream);
		treasure_type_pre = BaseIO.readShort(stream);
		treasure_page_pre = BaseIO.readShort(stream);
		treasure_pageMax_pre = BaseIO.readShort(stream);
		short num = BaseIO.readShort(stream);
		treasure_ids_pre = new long[num];
		treasure_types_pre = new short[num];
		treasure_names_pre = new String[num];
		treasure_icons_pre = new short[num];
		treasure_existTimes_pre = new long[num];
		treasure_cityNames_pre = new String[num];
		treasure_cityIds_pre = new long[num];
		treasure_roleIds_pre = new long[num];
		treasure_roleNames_pre = new String[num];
		treasure_roleCountyName_pre = new String[num];
		treasure_reserves_pre = new int[num];
		treasure_goodsName_pre = new String[num];
		treasure_yields_pre = new String[num];
		treasure_soldierNums_pre = new int[num];
		treasure_fightIds_pre = new long[num];
		treasure_corpTimes_pre = new long[num];
		for(int i = 0;i < num;i++)
		{
			int idx = i;
			treasure_ids_pre[idx] = BaseIO.readLong(stream);
			treasure_types_pre[idx] = BaseIO.readShort(stream);
			treasure_names_pre[idx] = BaseIO.readUTF(stream);
			treasure_icons_pre[idx] = BaseIO.readShort(stream);
			treasure_existTimes_pre[idx] = BaseIO.readLong(stream);
			treasure_cityNames_pre[idx] = BaseIO.readUTF(stream);
			treasure_cityIds_pre[idx] = BaseIO.readLong(stream);
			treasure_roleIds_pre[idx] = BaseIO.readLong(stream);
			treasure_roleNames_pre[idx] = BaseIO.readUTF(stream);
			treasure_roleCountyName_pre[idx] = BaseIO.readUTF(stream);
			treasure_reserves_pre[idx] = BaseIO.readInt(stream);
			treasure_goodsName_pre[idx] = BaseIO.readUTF(stream);
			treasure_yields_pre[idx] = BaseIO.readUTF(stream);
			treasure_soldierNums_pre[idx] = BaseIO.readInt(stream);
			treasure_fightIds_pre[idx] = BaseIO.readLong(stream);
			treasure_corpTimes_pre[idx] = BaseIO.readLong(stream);
		}
	}

	private static void reqDetail(long xunbaoId)
	{
		// Zeroing respDetailTime_pre before sending means runDetail_byCity reacts only to a reply
		// after this request; the body is the treasure id as one long, sent as packet 25214.
		reqDetailTime_pre = BaseUtil.getCurTime();
		respDetailTime_pre = 0;

		BaseIO.openDos("REQ_XUNBAO_DETAIL");
		BaseIO.writeLong("REQ_XUNBAO_DETAIL", xunbaoId);
		byte[] body = BaseIO.dos2DataArray("REQ_XUNBAO_DETAIL");
		BaseIO.closeDos("REQ_XUNBAO_DETAIL");
		PacketBuffer.addSendPacket((short)25214, body);
	}

	private static void reqGiveUpTreasure(long treasureId)
	{
		// Clears the previous result and message, then sends the treasure id as one long in packet
		// 25213.
		reqGiveUpTreasureTime_pre = BaseUtil.getCurTime();
		respGiveUpTreasureTime_pre = 0;
		reqGiveUpTreasure_result = 0;
		reqGiveUpTreasure_resultInfo = null;
		BaseIO.openDos("REQ_XUNBAO_GIVEUP");
		BaseIO.writeLong("REQ_XUNBAO_GIVEUP", treasureId);
		byte[] body = BaseIO.dos2DataArray("REQ_XUNBAO_GIVEUP");
		BaseIO.closeDos("REQ_XUNBAO_GIVEUP");
		PacketBuffer.addSendPacket((short)25213, body);
	}

	private static void reqItemUse(int type)
	{
		// Sends the type as one byte in packet 25211: 0 for treasure_item1 and 1 for
		// treasure_item2.
		reqItemUseTime_pre = BaseUtil.getCurTime();
		respItemUseTime_pre = 0;
		reqItemUse_result = 0;
		reqItemUse_resultInfo = null;
		BaseIO.openDos("REQ_XUNBAO_ITEMUSE");
		BaseIO.writeByte("REQ_XUNBAO_ITEMUSE", (byte)type);
		byte[] body = BaseIO.dos2DataArray("REQ_XUNBAO_ITEMUSE");
		BaseIO.closeDos("REQ_XUNBAO_ITEMUSE");
		PacketBuffer.addSendPacket((short)25211, body);
	}

	private static void reqRule()
	{
		reqRuleTime_pre = BaseUtil.getCurTime();
		respRuleTime_pre = 0;
		PacketBuffer.addSendPacket((short)25212, new byte[]{(byte)(0x00)});
	}

	/**
	 * Mode is sent as one byte: 0 when the list opens, 1 from its search button.
	 */
	private static void reqFreeTreasureCity(int mode)
	{
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		// Zeroed before sending so runMain leaves the waiting state only on a reply to this
		// request, which goes out as packet 25362.
		respFreeTime_pre = 0;
		BaseIO.openDos("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		BaseIO.writeByte("REQ_XUNBAO_FREE_TREASURE_CITY_LIST", (byte)mode);
		byte[] body = BaseIO.dos2DataArray("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		BaseIO.closeDos("REQ_XUNBAO_FREE_TREASURE_CITY_LIST");
		PacketBuffer.addSendPacket((short)25362, body);
	}

	/**
	 * Read order: result, message, free times, free duration, then a byte count of entries of id,
	 * name, city name and city id.
	 */
	public static void respFreeTreasureCity(String stream)
	{
		free_result = BaseIO.readInt(stream);
		free_resultInfo = BaseIO.readUTF(stream);
		free_times = BaseIO.readByte(stream);
		free_duration = BaseIO.readLong(stream);
		// One long between the duration and the count is read only to keep the stream aligned; its
		// value is not kept.
		BaseIO.readLong(stream);
		byte count = BaseIO.readByte(stream);
		// The count is a single byte and sizes all four arrays.
		free_ids = new long[count];
		free_names = new String[count];
		free_cityNames = new String[count];
		free_cityIds = new long[count];
		for(int i = 0;i < count;i++)
		{
			free_ids[i] = BaseIO.readLong(stream);
			free_names[i] = BaseIO.readUTF(stream);
			free_cityNames[i] = BaseIO.readUTF(stream);
			free_cityIds[i] = BaseIO.readLong(stream);
		}
		// The time is stamped only after all fields are read, and runMain reads the arrays only
		// once it is above 0.
		respFreeTime_pre = BaseUtil.getCurTime();
	}

	public static void reqTreasureInfo(int type,int treaCkpage)
	{
		// Sends the show type and page as two shorts in packet 25210; zeroing
		// respTreasureInfoTime_pre first makes runRefreshInfo wait for this reply.
		reqTreasureInfoTime_pre = BaseUtil.getCurTime();
		respTreasureInfoTime_pre = 0;
		BaseIO.openDos("REQ_XUNBAO_INFO");
		BaseIO.writeShort("REQ_XUNBAO_INFO", (short)type);
		BaseIO.writeShort("REQ_XUNBAO_INFO", (short)treaCkpage);
		byte[] body = BaseIO.dos2DataArray("REQ_XUNBAO_INFO");
		BaseIO.closeDos("REQ_XUNBAO_INFO");
		PacketBuffer.addSendPacket((short)25210, body);
	}

	private static void resetDetail_armyActionList()
	{
		// Rebuilds the detail action rows for detail_treasureId in two passes over
		// ArmyAction.getAllActions: the first counts matches to size the arrays, the second fills
		// them with the same tests, so the two sets of tests must stay identical or the fill runs
		// past the arrays or leaves empty slots. Expeditions match on act type 14 or aim type 6,
		// guards on type 14 and garrisons on aim type 6, each on the treasure id.
		long xunbaoId = Treasure.detail_treasureId;
		short[][] allAction = ArmyAction.getAllActions();
		short num = 0;
		int len = 0;
		if(allAction != null)
		{
			for(int idx = 0;idx < allAction.length;idx++)
			{
				short[] armyAction = allAction[idx];
				short tp = armyAction[0];
				short armyIdx = armyAction[1];
				if(tp == 1)
				{
					int acteType = ArmyAction.getExpeditionActType(armyIdx);
					byte acteType1 = ArmyAction.getExpeditionaimType(armyIdx);
					if((acteType == 14 || acteType1 == 6) && ArmyAction.getExpeditionAimId(armyIdx) == xunbaoId)
					{
						len += 1;
					}
				}
				else if(tp == 2)
				{
					int guardcity = ArmyAction.getGuardType(armyIdx);
					if(guardcity == 14 && ArmyAction.getGuardAimID(armyIdx) == xunbaoId)
					{
						len += 1;
					}
				}
				else if(tp == 3)
				{
					int garrisonType = ArmyAction.getGarrisonAimType(armyIdx);
					if(garrisonType == 6 && ArmyAction.getGarrisonAimId(armyIdx) == xunbaoId)
					{
						len += 1;
					}
				}
			}
			detail_armyAction_types = new short[len];
			detail_armyAction_ids = new long[len];
			num = 0;
			// Expedition rows store the id from ArmyAction's id table at the action's index,
			// guards and garrisons their own ids; these are the keys ArmyAction's index lookups
			// take later.
			long[] arr = ArmyAction.getExpeditionId();
			for(int idx = 0;idx < allAction.length;idx++)
			{
				short[] armyAction = allAction[idx];
				short tp = armyAction[0];
				short armyIdx = armyAction[1];
				if(tp == 1)
				{
					int acteType = ArmyAction.getExpeditionActType(armyIdx);
					byte aimType = ArmyAction.getExpeditionaimType(armyIdx);
					if((acteType == 14 || (aimType == 6)) && ArmyAction.getExpeditionAimId(armyIdx) == xunbaoId)
					{
						detail_armyAction_types[num] = tp;
						detail_armyAction_ids[num] = arr[armyIdx];
						num++;
					}
				}
				else if(tp == 2)
				{
					int guardType = ArmyAction.getGuardType(armyIdx);
					if(guardType == 14 && ArmyAction.getGuardAimID(armyIdx) == xunbaoId)
					{
						detail_armyAction_types[num] = tp;
						detail_armyAction_ids[num] = ArmyAction.getGuardCorpId(armyIdx);
						num++;
					}
				}
				else if(tp == 3)
				{
					int garrisonType = ArmyAction.getGarrisonAimType(armyIdx);
					if(garrisonType == 6 && ArmyAction.getGarrisonAimId(armyIdx) == xunbaoId)
					{
						detail_armyAction_types[num] = tp;
						detail_armyAction_ids[num] = ArmyAction.getGarrisonId(armyIdx);
						num++;
					}
				}
			}
		}
		// Each row is 60 pixels; when getAllActions returned null the arrays keep their old
		// content but len is 0, so no rows are added, and focus goes back to row 0.
		int itemH = 60;
		if(DETAIL_ARMYACTION_LIST != null)
		{
			ItemList.delAllItem(DETAIL_ARMYACTION_LIST);
			for(int i = 0;i < len;i++)
			{
				ItemList.addItem(DETAIL_ARMYACTION_LIST, itemH);
			}
		}
		ItemList.setFocus(DETAIL_ARMYACTION_LIST, 0);
	}

	private static void resetTreasureList()
	{
		// Commits the staged list when staging holds arrays: counts, page, show type and item ids
		// are copied, every row is copied into fresh arrays, and ItemList gets one row per
		// treasure three lines plus 8 pixels tall, 68 for a 20 pixel font. Without staged arrays
		// the ItemList is still emptied, so the list area shows the hint text until something new
		// is committed.
		int fontH = BasePaint.getFontHeight();
		int itemH = fontH*3 + 8;
		if(treasureList != null)
		{
			ItemList.delAllItem(treasureList);
			if(treasure_ids_pre != null)
			{
				treasure_showType = treasure_type_pre;
				respTreasureInfoTime = respTreasureInfoTime_pre;
				treasure_item1 = treasure_item1_pre;
				treasure_item2 = treasure_item2_pre;
				myTreasureNum = myTreasureNum_pre;
				treasureNumMax = treasureNumMax_pre;
				treasure_page = treasure_page_pre;
				treasure_pageMax = treasure_pageMax_pre;
				int num = treasure_ids_pre.length;
				treasure_ids = new long[num];
				treasure_types = new short[num];
				treasure_names = new String[num];
				treasure_icons = new short[num];
				treasure_existTimes = new long[num];
				treasure_cityNames = new String[num];
				treasure_cityIds = new long[num];
				treasure_roleIds = new long[num];
				treasure_roleNames = new String[num];
				treasure_roleCountyName = new String[num];
				treasure_reserves = new int[num];
				treasure_goodsNames = new String[num];
				treasure_yields = new String[num];
				treasure_soldierNums = new int[num];
				treasure_fightIds = new long[num];
				treasure_corpTimes = new long[num];
				for(int idx = 0;idx < num;idx++)
				{
					treasure_ids[idx] = treasure_ids_pre[idx];
					treasure_types[idx] = treasure_types_pre[idx];
					treasure_names[idx] = treasure_names_pre[idx];
					treasure_icons[idx] = treasure_icons_pre[idx];
					treasure_existTimes[idx] = treasure_existTimes_pre[idx];
					treasure_cityNames[idx] = treasure_cityNames_pre[idx];
					treasure_cityIds[idx] = treasure_cityIds_pre[idx];
					treasure_roleIds[idx] = treasure_roleIds_pre[idx];
					treasure_roleNames[idx] = treasure_roleNames_pre[idx];
					treasure_roleCountyName[idx] = treasure_roleCountyName_pre[idx];
					treasure_reserves[idx] = treasure_reserves_pre[idx];
					treasure_goodsNames[idx] = treasure_goodsName_pre[idx];
					treasure_yields[idx] = treasure_yields_pre[idx];
					treasure_soldierNums[idx] = treasure_soldierNums_pre[idx];
					treasure_fightIds[idx] = treasure_fightIds_pre[idx];
					treasure_corpTimes[idx] = treasure_corpTimes_pre[idx];
				}
				for(int i = 0;i < treasure_ids.length;i++)
				{
					ItemList.addItem(treasureList, itemH);
				}
				// Zeroing the staged time after the copy is what makes later checks of
				// respTreasureInfoTime_pre > respTreasureInfoTime see only replies that arrive
				// afterwards.
				respTreasureInfoTime_pre = 0;
				clearTreasureInfo();
			}
		}
		ItemList.setFocus(treasureList, 0);
	}

	public static void respDetail(String stream)
	{
		// Reads soldier limits, then id, city name and city id; the remaining fields follow only
		// for an id of 0 or above. A negative id gets the same unknown placeholders a free
		// treasure is opened with, so reserve -1 and a null yield print dashes in the expedition
		// panel.
		respDetailTime_pre = BaseUtil.getCurTime();
		readExceptionSoldierLimitInfo(stream);
		detail_treasureId_pre = BaseIO.readLong(stream);
		detail_treasureCityName_pre = BaseIO.readUTF(stream);
		detail_treasureCityId_pre = BaseIO.readLong(stream);

		if(detail_treasureId_pre >= 0)
		{
			detail_treasureType_pre = BaseIO.readShort(stream);
			detail_treasureName_pre = BaseIO.readUTF(stream);
			detail_treasureIcon_pre = BaseIO.readShort(stream);
			detail_treasureExistTime_pre = BaseIO.readLong(stream);
			detail_treasureRoleId_pre = BaseIO.readLong(stream);
			detail_treasureRoleName_pre = BaseIO.readUTF(stream);
			detail_treasureCountryName_pre = BaseIO.readUTF(stream);
			detail_treasureReserve_pre = BaseIO.readInt(stream);
			detail_treasureGoodsName_pre = BaseIO.readUTF(stream);
			detail_treasureYield_pre = BaseIO.readUTF(stream);
		}
		else
		{
			detail_treasureType_pre = -1;
			detail_treasureName_pre = SentenceExtraction.getSentenceByTitle(2825, "di_未知宝藏", null);
			detail_treasureIcon_pre = 0x084E;
			detail_treasureReserve_pre = -1;
			detail_treasureGoodsName_pre = "";
			detail_treasureYield_pre = null;
			detail_treasureRoleId_pre = -1;//未知的所属
			detail_treasureRoleName_pre = SentenceExtraction.getSentenceByTitle(185, "di_未知", null);//未知的所属
			detail_treasureCountryName_pre = "";//未知的所属
			detail_treasureExistTime_pre = -1;
		}
	}

	public static void respGiveUpTreasure(String stream)
	{
		// Also stamps respTreasureInfoTime_pre because the reply carries the updated list after
		// the result and message; runDetail uses that list to refresh or close the detail, and
		// runMain commits it.
		respGiveUpTreasureTime_pre = BaseUtil.getCurTime();
		respTreasureInfoTime_pre = BaseUtil.getCurTime();
		reqGiveUpTreasure_result = BaseIO.readInt(stream);
		reqGiveUpTreasure_resultInfo = BaseIO.readUTF(stream);
		readTreasureList(stream);
	}

	public static void respItemUse(String stream)
	{
		// Reads result, message and the found treasure id, then one item's new amount, the whole
		// depot and the updated list. The name and city of the find are looked up in the staged
		// arrays, which works only before resetTreasureList drops them; with an id below 0 or no
		// match both stay empty and runItemUse shows the not-found text.
		int idx = 0;
		respItemUseTime_pre = BaseUtil.getCurTime();
		respTreasureInfoTime_pre = BaseUtil.getCurTime();
		reqItemUse_result = BaseIO.readInt(stream);
		reqItemUse_resultInfo = BaseIO.readUTF(stream);
		reqItemUse_result_treasureId = BaseIO.readLong(stream);

		short itemId = BaseIO.readShort(stream);
		int num = BaseIO.readInt(stream);
		Depot.setAmount(itemId, num);
		Depot.loadDepot(stream);
		readTreasureList(stream);

		reqItemUse_result_treasureName = "";
		reqItemUse_result_treasureCityName = "";
		if(reqItemUse_result_treasureId >= 0)
		{
			idx = BaseMath.isContains(reqItemUse_result_treasureId, treasure_ids_pre);
			if(idx >= 0)
			{
				reqItemUse_result_treasureName = treasure_names_pre[idx];
				reqItemUse_result_treasureCityName = treasure_cityNames_pre[idx];
			}
		}
	}

	public static void respRule(String stream)
	{
		respRuleTime_pre = BaseUtil.getCurTime();
		rule = BaseIO.readUTF(stream);
	}

	public static void respTreasureInfo(String stream)
	{
		// Reads the soldier limits and the two item ids ahead of the list; everything goes to
		// staging, and the stamp is what makes runRefreshInfo report 1.
		respTreasureInfoTime_pre = BaseUtil.getCurTime();
		readExceptionSoldierLimitInfo(stream);
		treasure_item1_pre = BaseIO.readShort(stream);
		treasure_item2_pre = BaseIO.readShort(stream);
		readTreasureList(stream);
	}

	public static int run()
	{
		// Returns 0 when the screen should close and -1 while it stays. While loading, a reply
		// switches to the main screen and builds it, and a closed tip closes the screen.
		int ret = 0;
		if(status == STATUS_获取宝藏数据)
		{
			int result = runRefreshInfo();
			if(result == 1)
			{
				status = STATUS_MAIN;
				initMain();
			}
			else if(result == 0)
			{
				return ret;
			}
		}
		else if(status == STATUS_MAIN)
		{
			if(runMain() == 0)
			{
				return ret;
			}
		}
		return -1;
	}

	private static int runDetail()
	{
		// Runs one frame of the detail panel or its sub-panel. It returns 0 to close the panel on
		// the return button, when UIHandler.runNewSUIReturn returns 0, when the attack panel
		// reports -100, or when a give-up removed the treasure from the staged list; otherwise -1.
		int ret = 0;
		if(detailStatus == DETAIL_STATUS_MAIN)
		{
			if(UIHandler.runNewSUIReturn() == 0)
			{
				return ret;
			}
			// A visible tip takes all input for the frame.
			if(UtilAPI.isHaveTip())
			{
				UtilAPI.runComTip();
				return -1;
			}
			// Rows whose action has ended are dropped by rebuilding the whole list.
			if(checkArmyAction())
			{
				resetDetail_armyActionList();
			}

			// In frames where runButtonSelect returns 0, presses are hit-tested and the hit button
			// is armed with initButtonSelect; when it returns 2 the armed code is acted on.
			int selectType = UtilAPI.runButtonSelect();
			if(selectType == 0)
			{
				// The expedition and give-up rectangles are tested only when their button is
				// drawn, so a hidden button cannot be armed.
				if(BaseInput.isPointerAction(1, detail_garrisonButton[0], detail_garrisonButton[1],detail_garrisonButton[2],detail_garrisonButton[3]))
				{
					UtilAPI.initButtonSelect(detail_garrisonButton[0], detail_garrisonButton[1],detail_garrisonButton[2],detail_garrisonButton[3]);
					detail_selectIdx = DETAIL_SELECT_GARRISON;
				}
				else if(detail_treasureRoleId != Role.getId() && BaseInput.isPointerAction(1, detail_expeditionButton[0], detail_expeditionButton[1],detail_expeditionButton[2],detail_expeditionButton[3]))
				{
					UtilAPI.initButtonSelect(detail_expeditionButton[0], detail_expeditionButton[1],detail_expeditionButton[2],detail_expeditionButton[3]);
					detail_selectIdx = DETAIL_SELECT_EXCEPTION;
				}
				else if(BaseInput.isPointerAction(1, detail_returnButton[0], detail_returnButton[1],detail_returnButton[2],detail_returnButton[3]))
				{
					UtilAPI.initButtonSelect(detail_returnButton[0], detail_returnButton[1],detail_returnButton[2],detail_returnButton[3]);
					detail_selectIdx = DETAIL_SELECT_RETURN;
				}
				else if(detail_treasureRoleId == Role.getId() && BaseInput.isPointerAction(1, detail_giveUpButton[0], detail_giveUpButton[1],detail_giveUpButton[2],detail_giveUpButton[3]))
				{
					UtilAPI.initButtonSelect(detail_giveUpButton[0], detail_giveUpButton[1],detail_giveUpButton[2],detail_giveUpButton[3]);
					detail_selectIdx = DETAIL_SELECT_GIVEUP;
				}
				else
				{
					detail_selectIdx = -1;
				}

				// The list runs in the same frame whether or not a button was hit. A picked row
				// comes back as -100 minus its index, so -102 is row 2 and becomes code 12.
				if(ItemList.getItemNum(DETAIL_ARMYACTION_LIST) > 0)
				{
					if(detail_selectIdx >= MAIN_SELECT_LIST_BASE)
					{
						detail_selectIdx = -1;
					}
					int armyListSelectIdx = ItemList.runItemList(DETAIL_ARMYACTION_LIST, 2);
					if(armyListSelectIdx <= -100)
					{
						int realSelectIdx = -(armyListSelectIdx + 100);
						detail_selectIdx = realSelectIdx + MAIN_SELECT_LIST_BASE;
						short tp = detail_armyAction_types[realSelectIdx];
						long id = detail_armyAction_ids[realSelectIdx];
						if(tp == 1)
						{
							int idx = ArmyAction.getExpeditionIdx(id);
							if(idx >= 0)
							{
								int state = ArmyAction.getExpeditionState(idx);
								// An expedition in state 1 opens its fight through SceneLoading,
								// or the version tip when Properties.getMacrosResNum() returns 3;
								// other states open the command menu. Guard and garrison rows open
								// the menu only while their id still resolves.
								if(state == 1)
								{
									if(Properties.getMacrosResNum() == 3)
									{
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(20, "di_提示版本过低", null));
									}
									else
									{
										SceneLoading.setFightId(id,0);
										SceneLoading.init(1);
										BaseInput.clearState();
										UtilAPI.releaseButtonSelect();
										if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
										{
											PageMain.setTempStatus(60);
										}
									}
								}
								else
								{
									initDetail_menu(tp, id);
									BaseInput.clearState();
									UtilAPI.releaseButtonSelect();
									detailStatus = DETAIL_STATUS_MENU;
								}
							}
						}
						else if(tp == 2)
						{
							int idx = ArmyAction.getGuardIdx(id);
							if(idx >= 0)
							{
								initDetail_menu(tp, id);
								detailStatus = DETAIL_STATUS_MENU;
							}
						}
						else if(tp == 3)
						{
							int idx = ArmyAction.getGarrisonIdx(id);
							if(idx >= 0)
							{
								initDetail_menu(tp, id);
								detailStatus = DETAIL_STATUS_MENU;
							}
						}
					}
				}
			}
			else if(selectType == 2)
			{
				// The fired code is kept in s because detail_selectIdx is cleared before acting on
				// it.
				int s = detail_selectIdx;
				detail_selectIdx = -1;
				BaseInput.clearState();
				// Garrison opens the expedition panel with armyType 1 and expedition with 0, both
				// copying the detail fields.
				if(s == DETAIL_SELECT_GARRISON)
				{
					initException(1, detail_treasureCityId, detail_treasureName, detail_treasureCityName, detail_treasureIcon, detail_treasureReserve, detail_treasureYield, detail_treasureRoleId, detail_treasureRoleName, detail_treasureCountryName);	
					detailStatus = DETAIL_STATUS_EXPEDITION;
				}
				else if(s == DETAIL_SELECT_EXCEPTION)
				{
					initException(0, detail_treasureCityId, detail_treasureName, detail_treasureCityName, detail_treasureIcon, detail_treasureReserve, detail_treasureYield, detail_treasureRoleId, detail_treasureRoleName, detail_treasureCountryName);
					detailStatus = DETAIL_STATUS_EXPEDITION;
				}
				else if(s == DETAIL_SELECT_RETURN)
				{
					return ret;
				}
				else if(s == DETAIL_SELECT_GIVEUP)
				{
					initGiveUpTreasure(detail_treasureId);
					detailStatus = DETAIL_STATUS_GIVEUP;
				}
			}
		}
		else if(detailStatus == DETAIL_STATUS_EXPEDITION)
		{
			// Returning from the expedition panel rebuilds the action list, so actions started
			// from it are listed.
			int result = runExpedition();
			if(result == 0)
			{
				resetDetail_armyActionList();
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		else if(detailStatus == DETAIL_STATUS_MENU)
		{	
			// The menu result is the command name plus the action's type and id as strings, parsed
			// back here. Inspection commands check the id still resolves and fall back to the
			// detail view otherwise, the battle command starts SceneLoading and leaves
			// detailStatus as it is, and actionpop_return closes the menu.
			String[] result = runDetail_menu();
			if(result != null)
			{
				String str = result[0];
				int type = BaseUtil.intValue(result[1]);
				long id = BaseUtil.longValue(result[2]);

				if(str.equals("actionpop_speedup"))
				{
					initDetail_speed(type, id);
					detailStatus = DETAIL_STATUS_SPEED;
				}
				else if(str.equals("actionpop_expcheck"))
				{
					int idx = ArmyAction.getExpeditionIdx(id);
					if(idx >= 0)
					{
						ArmyActionManage.inArmyId = id;
						ArmyActionManage.inArmyIdx = (short)idx;
						ArmyActionManage.initExped();	
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						detailStatus = DETAIL_STATUS_EXP_DETAIL;
					}
					else
					{
						detailStatus = DETAIL_STATUS_MAIN;
					}
				}
				else if(str.equals("actionpop_infoBattle") || str.equals("actionpop_infoBattle"))
				{
					if(Properties.getMacrosResNum() == 3)
					{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(20, "di_提示版本过低", null));
					}
					else
					{
						SceneLoading.setFightId(id,0);
						SceneLoading.init(1);
						BaseInput.clearState();
						if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
						{
							PageMain.setTempStatus(60);
						}
					}
				}
				else if(str.equals("actionpop_attack"))
				{
					// Attacking a guard's enemy opens Expedition's own panel with type 4, the
					// guard id and the enemy name.
					Expedition.initExped(null, 4, id,ArmyAction.getGuardEnemyName(ArmyAction.getGuardIdx(id)));
					detailStatus = DETAIL_STATUS_ATTACK_ARMY;
				}
				else if(str.equals("actionpop_warncheck"))
				{
					int idx = ArmyAction.getGuardIdx(id);
					if(idx >= 0)
					{
						ArmyActionManage.inArmyId = id;
						ArmyActionManage.inArmyIdx = (short)idx;
						ArmyActionManage.initWarn();
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						detailStatus = DETAIL_STATUS_GUARD_DETAIL;
					}
					else
					{
						detailStatus = DETAIL_STATUS_MAIN;
					}
				}
				else if(str.equals("actionpop_garcheck"))
				{
					int idx = ArmyAction.getGarrisonIdx(id);
					if(idx >= 0)
					{
						ArmyActionManage.inArmyId = id;
						ArmyActionManage.inArmyIdx = (short)idx;
						ArmyActionManage.initGarrison();
						BaseInput.clearState();
						UtilAPI.releaseButtonSelect();
						detailStatus = DETAIL_STATUS_GARRISON_DETAIL;
					}
					else
					{
						detailStatus = DETAIL_STATUS_MAIN;
					}
				}
				if(str.equals("actionpop_return"))
				{
					detailStatus = DETAIL_STATUS_MAIN;
				}
			}
		}
		else if(detailStatus == DETAIL_STATUS_EXP_DETAIL)
		{
			int result = ArmyActionManage.runExped();
			if(result == 0)
			{
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		else if(detailStatus == DETAIL_STATUS_SPEED)
		{
			int result = runDetail_speed();
			if(result == 0)
			{
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		else if(detailStatus == DETAIL_STATUS_ATTACK_ARMY)
		{
			// -100 from the attack panel closes the whole detail panel, and 0 goes back to the
			// detail view.
			int result = Expedition.runExped();
			if(result == 0)
			{
				detailStatus = DETAIL_STATUS_MAIN;
			}
			else if(result == -100)
			{
				return ret;
			}
		}
		else if(detailStatus == DETAIL_STATUS_GUARD_DETAIL)
		{
			int result = ArmyActionManage.runWarn();
			if(result == 0)
			{
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		else if(detailStatus == DETAIL_STATUS_GARRISON_DETAIL)
		{
			int result = ArmyActionManage.runGarrison();
			if(result == 0)
			{
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		else if(detailStatus == DETAIL_STATUS_GIVEUP)
		{
			// After the give-up flow the staged list decides: if the treasure is gone the detail
			// closes and runMain commits the list; if it is still there its fields are refreshed
			// from staging and the panel stays open. Nothing is committed here.
			int result = runGiveUpTreasure();
			if(result == 0)
			{
				if(respTreasureInfoTime_pre > 0 && treasure_ids_pre != null)
				{
					int idx = BaseMath.isContains(detail_treasureId, treasure_ids_pre);
					if(idx < 0)
					{
						return ret;
					}
					detail_treasureName = treasure_names_pre[idx];
					detail_treasureCityName = treasure_cityNames_pre[idx];
					detail_treasureIcon = treasure_icons_pre[idx];
					detail_treasureReserve = treasure_reserves_pre[idx];
					detail_treasureGoodsName = treasure_goodsName_pre[idx];
					detail_treasureYield = treasure_yields_pre[idx];
					detail_treasureRoleId = treasure_roleIds_pre[idx];
					detail_treasureRoleName = treasure_roleNames_pre[idx];
					detail_treasureCountryName = treasure_roleCountyName_pre[idx];
					detail_treasureExistTime = treasure_existTimes_pre[idx];
				}
				detailStatus = DETAIL_STATUS_MAIN;
			}
		}
		return -1;
	}

	public static int runDetail_byCity()
	{
		// Returns 0 once closed and -1 while open: state 0 closes when the tip is closed and, once
		// the reply is in, copies the staged detail through initDetail into state 2, which runs
		// until runDetail reports 0.
		if(statusDetail_byCity == 0)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
			if(respDetailTime_pre > 0)
			{
				long id = detail_treasureId_pre;
				long cityId = detail_treasureCityId_pre;
				String cityName = detail_treasureCityName_pre;
				String name = detail_treasureName_pre;
				int icon = detail_treasureIcon_pre;
				int reserve = detail_treasureReserve_pre;
				String goodsName = detail_treasureGoodsName_pre;
				String yield = detail_treasureYield_pre;
				long roleId = detail_treasureRoleId_pre;
				String roleName = detail_treasureRoleName_pre;
				String countryName = detail_treasureCountryName_pre;
				long existTime = detail_treasureExistTime_pre;
				initDetail(id,name,cityId,cityName,icon,reserve,goodsName,yield,roleId,roleName,countryName,existTime);
				statusDetail_byCity = 2;
			}
		}
		else if(statusDetail_byCity == 1)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
		}
		else if(statusDetail_byCity == 2)
		{
			if(runDetail() == 0)
			{
				return 0;
			}
		}
		return -1;
	}

	private static String[] runDetail_menu()
	{
		// A string ending in "2" means a command fired, and the name is that string without its
		// last character, so "actionpop_return2" gives "actionpop_return"; any other string
		// returns null and the menu stays.
		String s = UIHandler.runStrComPop();
		if(s.endsWith("2"))
		{
			String[] result = new String[3];
			result[0] = s.substring(0, s.length() - 1);
			result[1] = "" + detail_menu_armyActionType;
			result[2] = "" + detail_menu_armyActionId;
			return result;
		}
		return null;
	}

	private static int runDetail_speed()
	{
		// Returns 0 when the refusal tip is closed or the item panel reports 0, and -1 otherwise.
		if(detail_speed_status == DETAIL_SPEED_STATUS_TIP)
		{		
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
		}
		else if(detail_speed_status == DETAIL_SPEED_STATUS_ITEMUSE)
		{
			int result = FiefManager.runProp();
			if(result == 0)
			{
				return 0;
			}			
		}
		return -1;
	}

	//委派征剿命令
	public static int runExpedition()
	{
		// Returns 0 to leave the expedition panel: from its return button, from the Expedition
		// panel reporting -100, or from the tip of EXPEDITION_LOSE_TIP; otherwise -1. The close
		// button calls PageMain.invokeReturn and the frame goes on.
		int ret = 0;
		if(expeditionStatus == EXPEDITION_REQING)
		{
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0)
			{
				PageMain.invokeReturn();
			}
			// The generals' list beside shares the button selection and the fire key: it waits
			// while a command here is pressed or fired, else it takes the press and the key.
			if(UtilAPI.buttonSel_W == 0 && !BaseInput.isSingleKeyPressed(65536))
			{
				Expedition.runRight();
			}
			int selectType = UtilAPI.runButtonSelect();
			if(selectType == 0)
			{
				// Clearing the code first means a press outside both buttons leaves nothing armed.
				expedition_selectIdx = -1;
				if(BaseInput.isPointerAction(1, expedition_expeditionButton[0],expedition_expeditionButton[1],expedition_expeditionButton[2],expedition_expeditionButton[3])) 
				{
					UtilAPI.initButtonSelect(expedition_expeditionButton[0],expedition_expeditionButton[1],expedition_expeditionButton[2],expedition_expeditionButton[3]);
					expedition_selectIdx = 0;
				}
				else if(BaseInput.isPointerAction(1, expedition_returnButton[0],expedition_returnButton[1],expedition_returnButton[2],expedition_returnButton[3]))
				{
					UtilAPI.initButtonSelect(expedition_returnButton[0],expedition_returnButton[1],expedition_returnButton[2],expedition_returnButton[3]);
					expedition_selectIdx = 1;
				}
			}
			else if(selectType == 2)
			{
				if(expedition_selectIdx == 0)
				{
					// Firing needs at least one general picked in the list; the fief is taken from
					// Fief.getId(0), and Expedition's current fief is set only when none is chosen
					// yet.
					int num = Expedition.GetExpeditonNum();
					if(num <= 0)
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), 1);
					}
					else
					{
						GeneralManage.fiefId = Fief.getId(0);
						if(Expedition.fiefIdx == -1)
						{
							Expedition.setCurFief(Fief.getId(0));
						}
						int type = (expeditionType == 1) ? 18 : 19;//行营：征剿、藏宝
						Expedition.initExped(Expedition.GetExpeditonIds(), type, texpedition_treasure_cityId,texpedition_treasure_Name);//初始化征剿军队==>出征
						expeditionStatus = EXPEDITION_ATTACKING_KILLING;
					}
				}
				else if(expedition_selectIdx == 1)
				{
					return ret;
				}
				expedition_selectIdx = -1;

				BaseInput.clearState();
			}
		}
		else if(expeditionStatus == EXPEDITION_ATTACKING_KILLING)
		{
			int result = Expedition.runExped();//征剿/藏宝军队派遣
			// 0 from the Expedition panel returns to the selection view rather than closing.
			if(result == 0)
			{
				expeditionStatus = EXPEDITION_REQING;
			}
			else if(result == -100)
			{
				return ret;
			}
		}
		else if(expeditionStatus == EXPEDITION_LOSE_TIP)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return ret;
			}
		}
		return -1;
	}

	private static int runGiveUpTreasure()
	{
		// The confirm tip's result 0 sends the request and shows the waiting tip, and 1 cancels.
		// While waiting, a closed tip ends the flow, and a reply ends it too after queuing a tip
		// with the server's message.
		if(giveUpTreasure_status == GIVEUP_TREASURE_SURE_TIP)
		{
			int result = UtilAPI.runComTip();
			if(result == 0)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2824, "di_宝藏放弃中", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				reqGiveUpTreasure(giveUpTreasureId);
				giveUpTreasure_status = GIVEUP_TREASURE_GIVEUPING;
			}
			else if(result == 1)
			{
				return 0;
			}
		}
		else if(giveUpTreasure_status == GIVEUP_TREASURE_GIVEUPING)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
			if(respGiveUpTreasureTime_pre > 0)
			{
				UtilAPI.initColorArrayFontTip(reqGiveUpTreasure_resultInfo,1);
				return 0;
			}
		}
		return -1;
	}

	private static int runItemUse()
	{
		// Returns 0 once the waiting tip or the outcome tip is closed, or when the item panel
		// reports 0 or reports 1 while the depot still lacks the item. A reply shows the found
		// text with treasure and city on result 0 with a known name, the not-found text on result
		// 0 without one, and the server's message for any other result.
		if(itemUseStatus == ITEMUSE_STATUS_REQING)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
			if(respItemUseTime_pre > 0)
			{
				UtilAPI.initComBigTip(reqItemUse_result == 0 ? (reqItemUse_result_treasureName != null && !reqItemUse_result_treasureName.equals("") ? SentenceExtraction.getSentenceByTitle(2820, "re_寻得宝藏提示", new String[][]{{"宝藏名称",reqItemUse_result_treasureName + "【" + reqItemUse_result_treasureCityName + "】。"}}):SentenceExtraction.getSentenceByTitle(2821, "di_未寻得宝藏提示", null)) : reqItemUse_resultInfo,1);
				UtilAPI.setIsTip(false);
				itemUseStatus = ITEMUSE_STATUS_TIPING_WIN;
			}
		}
		else if(itemUseStatus == ITEMUSE_STATUS_TIPING_WIN)
		{
			if(UtilAPI.runComTip() >= 0)
			{
				return 0;
			}
		}
		else if(itemUseStatus == ITEMUSE_STATUS_PROPING_LOSE)
		{
			int result = FiefManager.runProp();
			if(result == 0)
			{
				return 0;
			}
			else if(result == 1)
			{
				// Panel result 1 triggers a recheck of the depot for the same item, and the
				// request is sent only if it now holds some.
				int itemId = treasure_item1;
				int num = Depot.getAmount(itemUseType == 1 ? treasure_item2 : itemId);
				if(num <= 0)
				{
					return 0;
				}
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2819, "di_寻宝中", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				reqItemUse(itemUseType);
				itemUseStatus = ITEMUSE_STATUS_REQING;
			}
		}
		return -1;
	}

	private static int runMain()
	{
		// Runs one frame of the main screen; returns 0 only from the return button and -1
		// otherwise. The close button calls PageMain.invokeReturn, and a visible tip takes all
		// input.
		if(mainStatus == MAINSTATUS_MAIN)
		{
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0)
			{
				PageMain.invokeReturn();
			}
			if(UtilAPI.isHaveTip())
			{
				UtilAPI.runComTip();
				return -1;
			}
			// Rectangles are tested in order and the first hit wins; with no hit the code goes to
			// -1.
			int selectType = UtilAPI.runButtonSelect();
			if(selectType == 0)
			{
				if(BaseInput.isPointerAction(1,selfTreasuresSelectButton[0],selfTreasuresSelectButton[1],selfTreasuresSelectButton[2],selfTreasuresSelectButton[3]))
				{
					UtilAPI.initButtonSelect(selfTreasuresSelectButton[0],selfTreasuresSelectButton[1],selfTreasuresSelectButton[2],selfTreasuresSelectButton[3]);
					main_selectIdx = MAIN_SELECT_SELFTREASURE_SELECT;//我的宝藏开关
				}
				else if(BaseInput.isPointerAction(1,use0Button[0],use0Button[1],use0Button[2],use0Button[3]))
				{
					UtilAPI.initButtonSelect(use0Button[0],use0Button[1],use0Button[2],use0Button[3]);
					main_selectIdx = MAIN_SELECT_USE0;
				}
				else if(BaseInput.isPointerAction(1,use1Button[0],use1Button[1],use1Button[2],use1Button[3]))
				{
					UtilAPI.initButtonSelect(use1Button[0],use1Button[1],use1Button[2],use1Button[3]);
					main_selectIdx = MAIN_SELECT_USE1;
				}
				else if(BaseInput.isPointerAction(1,returnButton[0],returnButton[1],returnButton[2],returnButton[3]))
				{
					UtilAPI.initButtonSelect(returnButton[0],returnButton[1],returnButton[2],returnButton[3]);
					main_selectIdx = MAIN_SELECT_RETURN;
				}
				else if(BaseInput.isPointerAction(1,prepage_btnpos[0],prepage_btnpos[1],prepage_btnpos[2],prepage_btnpos[3]))
				{
					UtilAPI.initButtonSelect(prepage_btnpos[0],prepage_btnpos[1],prepage_btnpos[2],prepage_btnpos[3]);
					main_selectIdx = MAIN_SELECT_PAGE_UP;
				}
				else if(BaseInput.isPointerAction(1,postpage_btnpos[0],postpage_btnpos[1],postpage_btnpos[2],postpage_btnpos[3]))
				{
					UtilAPI.initButtonSelect(postpage_btnpos[0],postpage_btnpos[1],postpage_btnpos[2],postpage_btnpos[3]);
					main_selectIdx = MAIN_SELECT_PAGE_DOWN;
				}
				else if(BaseInput.isPointerAction(1,main_ruleButton[0],main_ruleButton[1],main_ruleButton[2],main_ruleButton[3]))
				{
					UtilAPI.initButtonSelect(main_ruleButton[0],main_ruleButton[1],main_ruleButton[2],main_ruleButton[3]);
					main_selectIdx = MAIN_SELECT_RULE;
				}
				else if(BaseInput.isPointerAction(1,refreshButton[0],refreshButton[1],refreshButton[2],refreshButton[3]))
				{
					UtilAPI.initButtonSelect(refreshButton[0],refreshButton[1],refreshButton[2],refreshButton[3]);
					main_selectIdx = MAIN_SELECT_REFRESH;
				}
				else if(BaseInput.isPointerAction(1,freeButton[0],freeButton[1],freeButton[2],freeButton[3]))
				{
					UtilAPI.initButtonSelect(freeButton[0],freeButton[1],freeButton[2],freeButton[3]);
					main_selectIdx = MAIN_SELECT_FREE;
				}
				else
				{
					main_selectIdx = -1;
				}

				// The list runs in the same frame; a picked row is decoded as in runDetail and
				// opens the detail only when it lies inside the live arrays.
				if(ItemList.getItemNum(treasureList) > 0)
				{
					if(main_selectIdx >= MAIN_SELECT_LIST_BASE)
					{
						main_selectIdx = -1;
					}
					int listSelectIdx = ItemList.runItemList(treasureList, 2);
					if(listSelectIdx <= -100)
					{
						int row = -(listSelectIdx + 100);
						if(treasure_ids != null && row < treasure_ids.length)
						{
							main_selectIdx = row + MAIN_SELECT_LIST_BASE;
							initDetail(treasure_ids[row],treasure_names[row],treasure_cityIds[row],treasure_cityNames[row],treasure_icons[row],treasure_reserves[row],treasure_goodsNames[row],treasure_yields[row],treasure_roleIds[row],treasure_roleNames[row],treasure_roleCountyName[row],treasure_existTimes[row]);
							mainStatus = MAINSTATUS_DETAIL;
						}
					}
				}
			}
			else if(selectType == 2)
			{
				if(main_selectIdx == MAIN_SELECT_SELFTREASURE_SELECT)
				{
					// The toggle flips the show type and asks for the current page of the other
					// list.
					if(treasure_showType == 0)
					{
						treasure_showType = 1;
					}
					else
					{
						treasure_showType = 0;
					}
					initRefreshInfo(treasure_showType,treasure_page);
					mainStatus = MAINSTATUS_REFRESH;
				}
				else if(main_selectIdx == MAIN_SELECT_USE0)
				{
					initItemUse(0);
					mainStatus = MAINSTATUS_ITEMUSE;
				}
				else if(main_selectIdx == MAIN_SELECT_USE1)
				{
					initItemUse(1);
					mainStatus = MAINSTATUS_ITEMUSE;
				}
				else if(main_selectIdx == MAIN_SELECT_RETURN)
				{
					BaseInput.clearState();
					return 0;
				}
				else if(main_selectIdx == MAIN_SELECT_PAGE_UP)
				{
					// Pages outside 1 to treasure_pageMax are ignored: on page 1 of 3, up sends
					// nothing and down asks for page 2.
					int page = treasure_page - 1;
					if(page > 0)
					{
						initRefreshInfo(treasure_showType,page);
						mainStatus = MAINSTATUS_REFRESH;
					}
				}
				else if(main_selectIdx == MAIN_SELECT_PAGE_DOWN)
				{
					int page = treasure_page + 1;
					if(page <= treasure_pageMax)
					{
						initRefreshInfo(treasure_showType,page);
						mainStatus = MAINSTATUS_REFRESH;
					}
				}
				else if(main_selectIdx == MAIN_SELECT_RULE)
				{
					// The rule text is fetched only the first time; after that it is shown
					// straight away.
					if(rule == null)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
						UtilAPI.setIsTimeoutRetip(false);
						UtilAPI.setIsTip(false);
						reqRule();
						mainStatus = MAINSTATUS_RULE_GETING;
					}
					else
					{
						initRule();
						mainStatus = MAINSTATUS_RULE;
					}
				}
				else if(main_selectIdx == MAIN_SELECT_REFRESH)
				{
					initRefreshInfo(treasure_showType,treasure_page);
					mainStatus = MAINSTATUS_REFRESH;
				}
				else if(main_selectIdx == MAIN_SELECT_FREE)
				{
					reqFreeTreasureCity(0);
					mainStatus = MAINSTATUS_FREE_GETING;
				}
				// Every fired code is cleared along with input so the next press starts fresh.
				main_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if(mainStatus == MAINSTATUS_FREE_GETING)
		{
			// Closing the waiting tip abandons the request; a reply opens the list, or shows its
			// error and returns.
			if(UtilAPI.runComTip() >= 0)
			{
				mainStatus = MAINSTATUS_MAIN;
			}
			else if(respFreeTime_pre > 0)
			{
				// The rows are rebuilt at three lines plus 8 pixels each; a negative result shows
				// the server's message and goes back to the main screen instead of the list.
				ItemList.delAllItem(freeList);
				for(int i = 0;i < free_ids.length;i++)
				{
					ItemList.addItem(freeList, (short)(BasePaint.getFontHeight()*3 + 8));
				}
				mainStatus = MAINSTATUS_FREE;
				if(free_result < 0)
				{
					UtilAPI.initComTip(free_resultInfo);
					mainStatus = MAINSTATUS_MAIN;
				}
			}
		}
		else if(mainStatus == MAINSTATUS_FREE)
		{
			int selectType = UtilAPI.runButtonSelect();
			if(selectType == 0)
			{
				if(BaseInput.isPointerAction(1,refreshButton[0],refreshButton[1],refreshButton[2],refreshButton[3]))
				{
					UtilAPI.initButtonSelect(refreshButton[0],refreshButton[1],refreshButton[2],refreshButton[3]);
					main_selectIdx = MAIN_SELECT_REFRESH;
				}
				else if(BaseInput.isPointerAction(1,returnButton[0],returnButton[1],returnButton[2],returnButton[3]))
				{
					UtilAPI.initButtonSelect(returnButton[0],returnButton[1],returnButton[2],returnButton[3]);
					main_selectIdx = MAIN_SELECT_RETURN;
				}
				else if(ItemList.getItemNum(freeList) > 0)
				{
					int listSelectIdx = ItemList.runItemList(freeList, 2);
					if(listSelectIdx <= -100 && -(listSelectIdx + 100) < free_ids.length)
					{
						// A free treasure opens with the unknown placeholders, as the server
						// tells nothing more of it.
						int i = -(listSelectIdx + 100);
						initDetail(free_ids[i],free_names[i],free_cityIds[i],free_cityNames[i],0x084E,-1,"",null,-1,SentenceExtraction.getSentenceByTitle(185, "di_未知", null),"",-1);
						mainStatus = MAINSTATUS_DETAIL;
					}
				}
			}
			else if(selectType == 2)
			{
				// Refresh asks again with mode 1 and waits as before, and return goes back to the
				// main screen.
				if(main_selectIdx == MAIN_SELECT_REFRESH)
				{
					reqFreeTreasureCity(1);
					mainStatus = MAINSTATUS_FREE_GETING;
				}
				else if(main_selectIdx == MAIN_SELECT_RETURN)
				{
					mainStatus = MAINSTATUS_MAIN;
				}
				main_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if(mainStatus == MAINSTATUS_ITEMUSE)
		{
			int result = runItemUse();
			if(result == 0)
			{
				// A newer staged list is committed, and a found id above 0 marks that row to
				// flash; without a newer list the shown one stays.
				if(respTreasureInfoTime_pre > respTreasureInfoTime)
				{
					resetTreasureList();
					if(reqItemUse_result_treasureId > 0)
					{
						treasure_newestId = reqItemUse_result_treasureId;
						treasure_newest_showTime = PageMain.getCurTime();
					}
				}
				mainStatus = MAINSTATUS_MAIN;
			}
		}
		else if(mainStatus == MAINSTATUS_DETAIL)
		{
			int result = runDetail();
			if(result == 0)
			{
				// A give-up inside the detail leaves a newer staged list, which is committed here.
				if(respTreasureInfoTime_pre > respTreasureInfoTime)
				{
					resetTreasureList();
				}
				mainStatus = MAINSTATUS_MAIN;
			}
		}
		else if(mainStatus == MAINSTATUS_REFRESH)
		{
			// Result 1 commits the new page; 0, from a closed tip, keeps the old list.
			int result = runRefreshInfo();
			if(result == 1)
			{
				resetTreasureList();
				mainStatus = MAINSTATUS_MAIN;
			}
			else if(result == 0)
			{
				mainStatus = MAINSTATUS_MAIN;
			}
		}
		else if(mainStatus == MAINSTATUS_FIGHT_LOOK)
		{
			mainStatus = MAINSTATUS_MAIN;
		}
		else if(mainStatus == MAINSTATUS_RULE_GETING)
		{
			// A closed tip returns to the main screen, and a reply shows the rule text.
			if(UtilAPI.runComTip() >= 0)
			{
				mainStatus = MAINSTATUS_MAIN;
			}
			else if(respRuleTime_pre > 0)
			{
				initRule();
				mainStatus = MAINSTATUS_RULE;
			}
		}
		else if(mainStatus == MAINSTATUS_RULE)
		{
			int result = runRule();
			if(result == 0)
			{
				mainStatus = MAINSTATUS_MAIN;
			}
		}
		return -1;
	}

	private static int runRefreshInfo()
	{
		// The tip is tested before the stamp, so a closed tip wins even when the reply is already
		// in.
		if(UtilAPI.runComTip() >= 0)
		{
			return 0;
		}
		if(respTreasureInfoTime_pre > 0)
		{
			return 1;
		}
		return -1;
	}

	private static int runRule()
	{
		if(CountryPanel.updateIllustration() == 0)
		{
			return 0;
		}
		return -1;
	}
}
