/*
 * Runs a paged mall screen where goods are bought with a corps point balance. init sends an info
 * request and keeps a connection tip up, and run/draw poll it until respInfo (called from outside
 * with a stream name) fills the staging "_pre" fields and stamps respInfoTime_pre. On success
 * initMain lays out a 4×3 grid and resetMallList copies the staged data into the displayed arrays.
 * runMain turns pointer presses into main_selectIdx codes and acts on release: page changes, paid
 * refresh, return, or opening the buy panel (initBuy/runBuy/drawBuy), which sends reqBuy and
 * applies what respBuy stores. All state is static, so the screen's sub-states and the response
 * handlers share one set of fields.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;

public class ArmyMall {
	/**
	 * Top-level state: STATUS_GETINFO until the first info response succeeds, then STATUS_MAIN for
	 * the rest of the screen.
	 */
	private static int status;
	private static final int STATUS_GETINFO = 0;
	private static final int STATUS_MAIN = 1;

	/**
	 * Sub-state inside STATUS_MAIN: the goods grid, the buy panel drawn over it, or waiting on a
	 * page or refresh response with the grid still visible.
	 */
	private static int status_main;

	private static final int STATUS_MAIN_MAIN = 0;
	private static final int STATUS_MAIN_BUY = 1;
	private static final int STATUS_MAIN_REFRESHINFO = 2;
	/**
	 * STATUS_BUY_BUY lasts while the purchase request's connection tip is up and no response has
	 * been handled yet.
	 */
	private static int status_buy;
	private static final int STATUS_BUY_MAIN = 0;
	private static final int STATUS_BUY_BUY = 1;
	/**
	 * Snapshot of the chosen good, copied by initBuy. buy_inMallPage and buy_inMallGoodsIdx are
	 * what reqBuy sends, and the index is the good's position in the server list, hidden slots
	 * included.
	 */
	private static short buy_goodsId;
	private static int buy_inMallPage;
	private static int buy_inMallGoodsIdx;
	private static int buy_itemId;
	private static int buy_price;
	private static int buy_limitNum0;
	private static int buy_limitNum1;
	private static long buy_corpsPoint;
	private static int buy_limitCorpsLevel;
	/**
	 * Upper bound of the quantity slider. It is the remaining count, 99 when the good has no limit
	 * (limit1 == 0), and 0 when the corps level is too low.
	 */
	private static int buy_inputNumMax;
	private static int buy_inputNum;

	/**
	 * reqInfo sets respInfoTime_pre to 0 and respInfo sets it to the current time, so runGetInfo
	 * reads a positive value as "a response arrived after the last request".
	 */
	private static long reqInfoTime_pre;
	private static long respInfoTime_pre;
	private static int respInfoResult;
	private static String respInfoResultInfo;
	/**
	 * Same scheme for purchases: reqBuy zeroes respBuyTime_pre and respBuy stamps it.
	 */
	private static long reqBuyTime_pre;
	private static long respBuyTime_pre;
	private static int respBuyResult;
	private static String resBuyResultInfo;
	/**
	 * Timestamp of the response whose data is on screen. resetMallList copies staged data only
	 * when respInfoTime_pre is newer than this.
	 */
	private static long respInfoTime;
	private static long corpsPoint;
	private static long mallRefreshTime;
	private static int mallRefreshNeedCorpsPoint;
	private static int page;
	private static int pageMax;
	/**
	 * Displayed goods as parallel arrays, one entry per grid slot. goodIdxs keeps each entry's
	 * position in the server list, because negative ids are dropped when these are built.
	 */
	private static short goodIds[];
	private static short[] goodIdxs;
	private static short[] goodDefIds;
	private static int[] goodPrices;
	private static short[] goodLimit0;
	private static short[] goodLimit1;
	private static byte[] goodLimitCorpsLevels;

	/**
	 * Filled by respBuy. respBuy_goodIdx is used as an index into the displayed arrays when the
	 * result is applied.
	 */
	private static short respBuy_goodIdx;
	private static int respBuy_remain;
	private static int respBuy_corpsPointUse;
	private static int respBuy_corpsPoint;

	/**
	 * Staging copies written by respInfo and read only by resetMallList, so a response landing
	 * mid-frame does not change what is drawn until it is accepted.
	 */
	private static long corpsPoint_pre;
	private static long mallRefreshTime_pre;
	private static int mallRefreshNeedCorpsPoint_pre;
	private static int page_pre;
	private static int pageMax_pre;
	private static short goodIds_pre[];
	private static short[] goodDefIds_pre;
	private static int[] goodPrices_pre;
	private static short[] goodLimit0_pre;
	private static short[] goodLimit1_pre;

	private static byte[] goodLimitCorpsLevels_pre;
	/**
	 * Selection codes: -1 none, 0 pressed on nothing, 1 previous page, 2 next page, 3 return, 4
	 * refresh, 10 + i goods slot i.
	 */
	private static int main_selectIdx = -1;
	/**
	 * Layout rectangles stored as {x, y, w, h}. Button arrays carry a fifth element, the style
	 * passed to UtilAPI.drawButton.
	 */
	private static short[] main_bakPos;
	private static short[] main_mainpos;
	private static short[] main_box1_pos;
	private static short[] main_refreshButton;
	private static short[] main_returnButton;
	private static short[] pageinput_btnpos;
	private static short[] prepage_btnpos;
	private static short[] postpage_btnpos;
	private static short[][] goods_poss;

	/**
	 * 0 buy button, 1 return button, 2 quantity slider being pressed or dragged, -1 nothing.
	 */
	private static int buy_selectIdx = -1;
	private static short[] buy_buyButton;
	private static short[] buy_returnButton;

	/**
	 * Slider track rectangle {x, y, w, h}. runBuy maps pointer x inside it to a quantity and
	 * drawBuy places the handle from the same rectangle.
	 */
	private static short[] buy_inputPos;

	/**
	 * Called by run on the frame it returns 0.
	 */
	private static void clearInfo() {

	}

	/**
	 * Draws only the top-level state. Inside STATUS_MAIN, drawMain layers the buy panel or loading
	 * tip on top of the grid.
	 */
	public static void draw() {
		if (status == STATUS_GETINFO) {
			drawGetInfo();
		} else if (status == STATUS_MAIN) {
			drawMain();
		}
	}

	/**
	 * Draws the buy panel over a dimmed screen, laid out inside UIHandler.NewSUIMainBakPos: icon
	 * and name, limit, price, current balance, description, then the quantity slider or a
	 * level-lock notice, then the buttons.
	 */
	private static void drawBuy() {
		BasePaint.fillAlphaRect(0, 0x46, 0, 0, BaseUtil.getScreenW(),
				BaseUtil.getScreenH());
		int fontH = BasePaint.getFontHeight();
		
		UIHandler.drawNewSecondUI((short) 8297);
		short[] mainPos = UIHandler.NewSUIMainBakPos;
		int samllInX = mainPos[0] + 5;
		int samllInY = mainPos[4] + 5;
		int samllInW = mainPos[2] - 10;
		int samllInH = mainPos[5];
		short iconId = UtilAPI.getAsynchronousIcon(Item.getIcon(buy_itemId), 0);
		int icon_w = BaseRes.getResWidth(iconId, 0);
		int icon_h = BaseRes.getResHeight(iconId, 0);

		int x = 10 + samllInX;
		int y = 20 + samllInY;

		BaseRes.drawPng(iconId, x, y, 0);
		String name = Item.getName(buy_itemId);
		int name_x = x + icon_w + 8;
		// Centres the two text lines (name and limit, each fontH plus a 5 px gap) vertically
		// against the icon.
		int name_y = y + (icon_h - fontH * 2 - 5) / 2;
		BasePaint.setColor(0x7ef8c3);
		BasePaint.drawString(name, name_x, name_y, 0);

		String limition = SentenceExtraction.getSentenceByTitle(2854, "di_限购",
				null);
		String infinity = SentenceExtraction.getSentenceByTitle(2855,
				"di_不限量", null);
		// Shows "remaining/total" when the good has a limit (limit1 != 0), otherwise the unlimited
		// sentence.
		BasePaint
				.drawString(
						limition
								+ "："
								+ (buy_limitNum1 != 0 ? (buy_limitNum0 + "/" + buy_limitNum1)
										: infinity), name_x, name_y + fontH + 5,
						0);

		int corpsPointW = BaseRes.getResWidth(12082, 0);
		int corpsPointH = BaseRes.getResHeight(12082, 0);
		String soldPrice = SentenceExtraction.getSentenceByTitle(868, "di_售价",
				null);
		x += 2;
		y += icon_h + 8;
		BasePaint.drawString(soldPrice, x, y, 0);
		x = x + BasePaint.getStringWidth(soldPrice);
		BaseRes.drawPng(12082, x, y + (fontH - corpsPointH) / 2 - 2, 0);
		x = x + corpsPointW + 5;
		BasePaint.drawString(buy_price + "", x, y, 0);

		String currentCorpsPoint = SentenceExtraction.getSentenceByTitle(2856,
				"di_现有军团币", null);
		currentCorpsPoint += "：";
		x = samllInX + 12;
		y += fontH + 8;
		BasePaint.drawString(currentCorpsPoint, x, y, 0);
		x = x + BasePaint.getStringWidth(currentCorpsPoint);
		BaseRes.drawPng(12082, x, y + (fontH - corpsPointH) / 2 - 2, 0);
		x = x + corpsPointW + 5;
		BasePaint.drawString(buy_corpsPoint + "", x, y, 0);

		y += fontH + 8;
		String goodDec = "【"
				+ SentenceExtraction.getSentenceByTitle(2857, "di_商品描述", null)
				+ "】";
		BasePaint.setColor(0x32c859);
		BasePaint.drawString(goodDec, samllInX + 12, y, 0);
		y = y + fontH + 2;
		int decY = y;
		x = samllInX + 12;
		
		// The description is wrapped into a fixed 80 px tall box, and the slider row and lock
		// notice are placed relative to it.
		int decH = 80;
		String dec = Item.getDec(buy_itemId);
		String effectDec = Item.getEffectDec(buy_itemId);
		dec = dec + "\n" + effectDec;

		int buyNumX = samllInX + 10*2;
		int buyNumW = samllInW - 20*2;
		int buyNumH;
		BasePaint.drawStrRect(dec, x, decY, x, decY, samllInW - (x - samllInX) * 2, decH, 2);

		y += 5;
		
		UtilAPI.drawButton(buyNumX, y+decH, 10, buyNumW, -1, false);
		
		int lv = Country.getCorpsLevel();

		// Only a corps at or above the good's required level gets the slider and the buy button.
		// runBuy repeats the same level check before accepting input.
		if (lv >= buy_limitCorpsLevel) {
			x = buy_inputPos[0];
			y = buy_inputPos[1];
			buyNumW = buy_inputPos[2];
			buyNumH = buy_inputPos[3];
			int rate = 0;
			if (buy_inputNumMax > 0) {
				// Handle position as a percentage. For example, inputNum 3 of max 10 gives rate
				// 30, so the handle's centre sits 30% along the track width. The max > 0 guard
				// avoids dividing by zero when nothing can be bought.
				rate = buy_inputNum * 100 / buy_inputNumMax;
			}
			UtilAPI.drawLoading2(x, y, buyNumW, rate, 2);
			int pointX = x + rate * buyNumW / 100
					- BaseRes.getResWidth(8176, 0) / 2;
			int pointY = y + (buyNumH - BaseRes.getResHeight(8176, 0)) / 2 + 2;

			BaseRes.drawPng(8176, pointX, pointY, 0);

			String buyNum = SentenceExtraction.getSentenceByTitle(2858,
					"di_购买数目", null);
			buyNum += "：";
			int buyNumSW = BasePaint.getStringWidth(buyNum);
			// Label and the 100 px count box are centred together over the track, 32 px above it.
			x = x + (buyNumW - buyNumSW - 100) / 2;
			y -=  32;
			BasePaint.setColor(0x7ef8c3);
			BasePaint.drawString(buyNum, x, y, 0);
			x += buyNumSW;
			int boxH = fontH + 6;
			y += (fontH - boxH) / 2;
			int boxW = 100;
			UtilAPI.drawBox(5, x, y, boxW, boxH);
			buyNum = buy_inputNum + "/" + buy_inputNumMax;
			int buyNumW2 = BasePaint.getStringWidth(buyNum);
			x += (boxW - buyNumW2) / 2;
			y += (boxH - fontH) / 2;
			BasePaint.drawString(buyNum, x, y, 0);
		} else {
			String tips = SentenceExtraction.getSentenceByTitle(2859,
					"re_军团等级解锁购买",
					new String[][] { { "限制等级", buy_limitCorpsLevel + "" } });
			BasePaint.setColor(0xff0000);
			int buyTipsSW = BasePaint.getStringWidth(tips);
			x = buyNumX + (buyNumW - buyTipsSW) / 2;
			y = y + decH + 30;
			BasePaint.drawString(tips, x, y, 0);
		}
		if (lv >= buy_limitCorpsLevel) {
			UtilAPI.drawButton(buy_buyButton[0], buy_buyButton[1],
					buy_buyButton[4], buy_buyButton[2],
					2560, buy_selectIdx == 0);
		}
		UtilAPI.drawButton(buy_returnButton[0], buy_returnButton[1],
				buy_returnButton[4], buy_returnButton[2],
				2547, buy_selectIdx == 1);

		// While a purchase is pending, the connection tip is drawn above the panel.
		if (status_buy == STATUS_BUY_BUY) {
			UtilAPI.drawComTip();
		}
	}

	private static void drawGetInfo() {
		UtilAPI.drawComTip();
	}

	/**
	 * Draws the grid screen: the balance box, the refresh button with its cost and free-refresh
	 * countdown, up to one page of goods, the pager, and the return button. It then overlays the
	 * buy panel or loading tip according to status_main.
	 */
	private static void drawMain() {
		valneRen.gameHD.UtilAPI.drawCommonBak(main_bakPos[0], main_bakPos[1], main_bakPos[2],
				main_bakPos[3], 12081);
		UIHandler.drawSecondComBak(main_mainpos[0], main_mainpos[1],
				main_mainpos[2], main_mainpos[3]);
		int fontH = BasePaint.getFontHeight();

		int x = main_box1_pos[0];
		int y = main_box1_pos[1];
		int w = main_box1_pos[2];
		int h = main_box1_pos[3];
		UtilAPI.drawBox(5, x, y, w, h);
		int iconW = BaseRes.getResWidth(12082, 0);
		int iconH = BaseRes.getResHeight(12082, 0);
		x += 30;
		y += (h - iconH) / 2;
		BaseRes.drawPng(12082, x, y, 0);
		x += iconW + 5;
		int w2 = 80;
		y = main_box1_pos[1] + (h - (fontH + 6)) / 2;
		h = fontH + 6;
		UtilAPI.drawBox(5, x, y, w2, h);
		String corpsPointSStr = corpsPoint + "";
		UtilAPI.drawStokeText(corpsPointSStr,
				x + (w2 - BasePaint.getStringWidth(corpsPointSStr)) / 2, y
						+ (h - fontH) / 2, 0xffffff, 0, 0);

		iconW = BaseRes.getResWidth(12083, 0);
		iconH = BaseRes.getResHeight(12083, 0);
		x = main_refreshButton[0];
		y = main_refreshButton[1];
		w = main_refreshButton[2];
		h = main_refreshButton[3];

		UtilAPI.drawButton(x, y, main_refreshButton[4], w,
				2574, main_selectIdx == 4);
		// mallRefreshTime is an absolute millisecond time from the server. The difference is in
		// seconds, and the cost and countdown are drawn only while it has not passed.
		long time = PageMain.getCurTime();
		time = mallRefreshTime - time;
		time /= 1000;
		if (time >= 0) {
			String needSStr = mallRefreshNeedCorpsPoint + "";
			int strW = BasePaint.getStringWidth(needSStr);
			x -= iconW;
			// Lays out right to left from the refresh button: the cost number, then its icon to
			// its left, then the countdown further left.
			x -= strW + 10;
			y += (h - iconH) / 2;
			BaseRes.drawPng(12083, x, y, 0);
			x += iconW + 5;
			y += (iconH - fontH) / 2;
			UtilAPI.drawStokeText(needSStr, x, y, 0xffffff, 0, 0);

			// Splits seconds into h:m:s with zero padding. For example, 3725 s gives 01:02:05.
			int hour = (int) (time / 3600), min = (int) ((time % 3600) / 60), sec = (int) ((time % 3600) % 60);
			String free = SentenceExtraction.getSentenceByTitle(2852,
					"di_免费刷新", null);
			needSStr = free + (hour < 10 ? "0" : "") + hour + ":"
					+ (min < 10 ? "0" : "") + min + ":"
					+ (sec < 10 ? "0" : "") + sec;
			// back to the icon's left edge, then leave room for the countdown text
			x = x - iconW - 5 - BasePaint.getStringWidth(needSStr) - 8;
			y = main_refreshButton[1] + (h - fontH) / 2;
			UtilAPI.drawStokeText(needSStr, x, y, 0x339999, 0, 0);
		}

		String name;
		int price;
		short limit0;
		short limit1;
		byte corpsLevelLimit;
		// goodIds is null until resetMallList first accepts a response. Each good i is drawn in
		// goods_poss[i].
		if (goodIds != null) {
			int lv = Country.getCorpsLevel();
			for (int i = 0, l = goodIds.length, limitW; i < l; i++) {
				x = goods_poss[i][0];
				y = goods_poss[i][1];
				w = goods_poss[i][2];
				h = goods_poss[i][3];
				BaseRes.drawPng(10370, x, y, 0);

				short iconId = UtilAPI.getAsynchronousIcon(Item.getIcon(goodDefIds[i]), 0);
				name = Item.getName(goodDefIds[i]);
				price = goodPrices[i];
				limit0 = goodLimit0[i];
				limit1 = goodLimit1[i];
				corpsLevelLimit = goodLimitCorpsLevels[i];
				BaseRes.drawPng(iconId, x + 8, y + 7, 0);
				y = y + 8;
				BasePaint.setColor(0xdbd9a8);
				// Name is centred in a 116 px band that starts 68 px into the slot, to the right
				// of the icon.
				BasePaint.drawString(name, x + 68 + (116 - BasePaint.getStringWidth(name)) / 2, y + (20 - fontH) / 2, 0);

				x += 61;
				y += 27;
				// Unlimited goods have no limit box, so the price is moved to a fixed 100 px
				// offset in the slot.
				if (limit1 == 0) {
					x = goods_poss[i][0] + 100;
				}
				BaseRes.drawPng(12083, x, y, 0);
				x += iconW + 2;
				String priceStr = price + "";
				y += (iconH - fontH) / 2;
				BasePaint.drawString(priceStr, x, y, 0);
				if (limit1 > 0) {
					limitW = 48;
					String strLimit = limit0 + "/" + limit1;
					// The limit box is right-aligned with a 10 px margin and a fixed 48 px text
					// width.
					x = goods_poss[i][0] + w - 10 - 48;
					BasePaint.setColor(0x7ef8c3);
					UtilAPI.drawBox(5, x - 4, y - 1,
							limitW + 8, fontH + 2);
					BasePaint.drawString(strLimit, x
							+ (limitW - BasePaint.getStringWidth(strLimit)) / 2,
							y, 0);
				}
				// Goods above the corps level are covered with a type-25 box and the unlock
				// message, but they stay selectable.
				if (lv < corpsLevelLimit) {
					UtilAPI.drawBox(25, x = goods_poss[i][0],
							y = goods_poss[i][1], w, h);
					String desc = SentenceExtraction.getSentenceByTitle(2853,
							"re_军团等级解锁", new String[][] { { "限制等级",
									corpsLevelLimit + "" } });
					BasePaint.setColor(0xdbd9a8);
					BasePaint.drawString(desc, x
							+ (w - BasePaint.getStringWidth(desc)) / 2, y
							+ (h - fontH) / 2, 0);
				}
				// goods slots are selected as 10 + slot index
				if (main_selectIdx >= 10 && main_selectIdx - 10 == i) {
					x = goods_poss[i][0] - 2;
					y = goods_poss[i][1] - 2;
					// Highlight is 2 px larger than the slot on every side, so w and h grow by 4.
					w += 4;
					h += 4;
					UtilAPI.drawBox(3, x, y, w, h);
				}
			}
		}
		// Pager arrows use the pressed image when their code (1 or 2) is selected.
		if (pageMax > 0) {
			BaseRes.drawPng(
					main_selectIdx == 1 ? 10251
							: 10250, prepage_btnpos[0],
					prepage_btnpos[1], 2);
			BaseRes.drawPng(
					main_selectIdx == 2 ? 10251
							: 10250, postpage_btnpos[0],
					postpage_btnpos[1], 0);
			UIHandler.drawPageDou(pageinput_btnpos[0] + pageinput_btnpos[2]
					/ 2, pageinput_btnpos[1], page, pageMax);

		}
		
		UtilAPI.drawButton(main_returnButton[0], main_returnButton[1],
				main_returnButton[4], main_returnButton[2],
				2547, main_selectIdx == 3);

		if (status_main == STATUS_MAIN_BUY) {
			drawBuy();
		} else if (status_main == STATUS_MAIN_REFRESHINFO) {
			drawGetInfo();
		}

	}

	/**
	 * Opens the screen by requesting page 1 without a refresh. run waits in STATUS_GETINFO until
	 * the response arrives.
	 */
	public static void init() {
		initGetInfo(0, 1);
		status = STATUS_GETINFO;
	}

	/**
	 * Copies the chosen good into buy_* fields and lays out the panel's buttons and slider. For
	 * example, limits 5/10 give max 5 and quantity 1, limits 0/0 give max 99, and limits 0/10 give
	 * max 0 and quantity 0.
	 */
	private static void initBuy(short goodsId_, int inMallPage_,
			int inMallGoodsIdx_, int itemId_, int price_, int limitNum0_,
			int limitNum1_, long corpsPoint_, int limitCorpsLevel_) {
		buy_goodsId = goodsId_;
		buy_inMallPage = inMallPage_;
		buy_inMallGoodsIdx = inMallGoodsIdx_;
		buy_itemId = itemId_;
		buy_price = price_;
		buy_limitNum0 = limitNum0_;
		buy_limitNum1 = limitNum1_;
		buy_corpsPoint = corpsPoint_;
		buy_limitCorpsLevel = limitCorpsLevel_;

		buy_inputNumMax = buy_limitNum0;
		if (buy_limitNum1 == 0) {
			buy_inputNumMax = 99;
		}
		if (buy_inputNumMax > 0) {
			buy_inputNum = 1;
		} else {
			buy_inputNum = 0;
		}
		// A corps below the required level gets a zero maximum, so the slider cannot produce a
		// count.
		if (Country.getCorpsLevel() < buy_limitCorpsLevel) {
			buy_inputNumMax = 0;
		}

		status_buy = STATUS_BUY_MAIN;
		buy_selectIdx = -1;
		short[] mainPos = UIHandler.NewSUIMainBakPos;
		
		int w, h;
		w = UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);
		// Buy button sits bottom-left and return bottom-right, both 8 px below the panel's content
		// area (mainPos[4] + mainPos[5]).
		buy_buyButton = new short[] { (short) (mainPos[0] + 10),
				(short) (mainPos[4] + mainPos[5] + 8), (short) w, (short) h,
				40 };

		w = UtilAPI.getButtonWidth(40);
		h = UtilAPI.getButtonHeight(40);
		buy_returnButton = new short[] {
				(short) (mainPos[0] + mainPos[2] - w - 10),
				(short) (mainPos[4] + mainPos[5] + 8), (short) w, (short) h,
				40 };

		// Slider track is inset 60 px each side at a fixed 285 px below the panel content top,
		// with its height taken from the track image.
		int buyNumX = mainPos[0] + 60;
		int buyNumY = mainPos[4] + 285;
		int buyNumW = mainPos[2] - 120;
		int buyNumH = BaseRes.getResHeight(10493, 0);
		buy_inputPos = new short[] { (short) buyNumX, (short) buyNumY,
				(short) buyNumW, (short) buyNumH };
	}

	/**
	 * Shows the loading tip with timeout re-tip and tipping turned off, then sends the request.
	 * runMain passes refreshTime_ 1 for the paid refresh button and 0 for page changes.
	 */
	private static void initGetInfo(int refreshTime_, int page_) {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
				"di_联网数据载入中", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		reqInfo(refreshTime_, page_);
	}

	/**
	 * Builds every grid-screen rectangle from UIHandler's main background, then applies the
	 * response that ended STATUS_GETINFO through resetMallList. That call must come after respInfo
	 * has stamped respInfoTime_pre.
	 */
	private static void initMain() {
		status_main = STATUS_MAIN_MAIN;
		main_selectIdx = -1;
		main_bakPos = UIHandler.NewUIMainBak();
		main_mainpos = new short[] { (short) (main_bakPos[0] + 25),
				(short) (main_bakPos[1] + UIHandler.MainBak_DrawSY_None),
				(short) (main_bakPos[2] - 50),
				(short) (main_bakPos[3] - UIHandler.MainBak_DrawSY_None - 70) };

		int x = main_mainpos[0] + 5;
		int y = main_mainpos[1] + 5;
		int w = main_mainpos[2] - 10;
		int h = 40;
		main_box1_pos = new short[] { (short) x, (short) y, (short) w,
				(short) h };

		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		main_refreshButton = new short[] {
				(short) (main_box1_pos[0] + main_box1_pos[2] - btnW - 10),
				(short) (main_box1_pos[1] + (main_box1_pos[3] - btnH) / 2),
				(short) btnW, (short) btnH, 40 };

		btnW = UtilAPI.getButtonWidth(40);
		btnH = UtilAPI.getButtonHeight(40);
		main_returnButton = new short[] {
				(short) (main_mainpos[0] + main_mainpos[2] - btnW - 10),
				(short) (main_mainpos[1] + main_mainpos[3] + 12), (short) btnW,
				(short) btnH, 40 };

		int pageDouW = (short) UIHandler.getPageDouW();
		int pageH = (short) UIHandler.getPageH();
		// Page indicator is centred under the content area, with the arrows 10 px to either side.
		x = main_mainpos[0] + (main_mainpos[2] - pageDouW) / 2;
		y = main_mainpos[1] + main_mainpos[3] + 17;
		pageinput_btnpos = new short[] { (short) x, (short) y,
				(short) pageDouW, (short) pageH };

		btnW = BaseRes.getResWidth(10250, 0);
		btnH = BaseRes.getResHeight(10250, 0);
		prepage_btnpos = new short[] { (short) (x - 10 - btnW),
				(short) (y + (pageH - btnH) / 2), (short) btnW, (short) btnH };
		postpage_btnpos = new short[] { (short) (x + pageDouW + 10),
				(short) (y + (pageH - btnH) / 2), (short) btnW, (short) btnH };

		// Height left for the grid after the 40 px balance box and the fixed gaps.
		int goodH = main_mainpos[3] - 40 - 5 - 20 - 5 - 5;

		x = 10 + main_box1_pos[0];
		y = 40 + 10 + main_box1_pos[1] + 5;
		w = BaseRes.getResWidth(10370, 0);
		h = BaseRes.getResHeight(10370, 0);

		// Four rows and three columns of fixed-size slot images. The spare space is split into 3
		// vertical and 2 horizontal gaps. For example, a 600 px box with 180 px cells gives offX =
		// (600 − 20 − 540) / 2 = 20.
		int offY = (goodH - h * 4) / 3;
		int offX = (main_box1_pos[2] - 20 - w * 3) / 2;
		goods_poss = new short[12][];
		// Slots are numbered row-major, index = row * 3 + column. Columns restart at the left x
		// for each row and advance by offX + w.
		for (int i = 0, ox = 0, oy = x, index; i < 4; i++) {
			ox = 0;
			for (int j = 0; j < 3; j++) {
				index = i * 3 + j;
				goods_poss[index] = new short[] { (short) (ox + oy),
						(short) (y + (offY + h) * i), (short) w, (short) h };
				ox += offX + w;
			}
		}
		resetMallList();
	}

	/**
	 * Sends page, server-list index and quantity as three shorts. Zeroing respBuyTime_pre makes
	 * runBuy wait for this request's reply rather than an older one.
	 */
	private static void reqBuy(int inMallPage_, int inMallGoodsIdx_, int num_) {
		reqBuyTime_pre = BaseUtil.getCurTime();
		respBuyTime_pre = 0;
		BaseIO.openDos("REQ_CORPSMALL_BUY");
		BaseIO.writeShort("REQ_CORPSMALL_BUY", (short) inMallPage_);
		BaseIO.writeShort("REQ_CORPSMALL_BUY",
				(short) inMallGoodsIdx_);
		BaseIO.writeShort("REQ_CORPSMALL_BUY", (short) num_);
		byte[] date = BaseIO
				.dos2DataArray("REQ_CORPSMALL_BUY");
		BaseIO.closeDos("REQ_CORPSMALL_BUY");
		PacketBuffer.addSendPacket((short) 25208, date);
	}

	/**
	 * Sends the refresh flag as one byte and the page as a short.
	 */
	private static void reqInfo(int refreshTime_, int page_) {
		reqInfoTime_pre = BaseUtil.getCurTime();
		respInfoTime_pre = 0;
		BaseIO.openDos("REQ_CORPSMALL_INFO");
		BaseIO.writeByte("REQ_CORPSMALL_INFO",
				(byte) refreshTime_);
		BaseIO.writeShort("REQ_CORPSMALL_INFO", (short) page_);
		byte[] date = BaseIO
				.dos2DataArray("REQ_CORPSMALL_INFO");
		BaseIO.closeDos("REQ_CORPSMALL_INFO");
		PacketBuffer.addSendPacket((short) 25209, date);
	}

	/**
	 * Promotes the staged response to the displayed fields. It returns early unless a newer
	 * response is staged, so repeated calls are harmless.
	 */
	private static void resetMallList() {
		if (respInfoTime_pre <= respInfoTime) {
			return;
		}

		respInfoTime = respInfoTime_pre;
		corpsPoint = corpsPoint_pre;
		mallRefreshTime = mallRefreshTime_pre;
		mallRefreshNeedCorpsPoint = mallRefreshNeedCorpsPoint_pre;
		page = page_pre;
		pageMax = pageMax_pre;

		int n = goodIds_pre.length;

		// Two passes: count the non-negative ids, then copy them. For example, staged ids {5, -1,
		// 7} become displayed {5, 7} with goodIdxs {0, 2}, and the server index is what a purchase
		// sends.
		int index = 0;
		for (int i = 0; i < n; i++) {
			if (goodIds_pre[i] >= 0) {
				index++;
			}
		}
		goodIdxs = new short[index];
		goodIds = new short[index];
		goodDefIds = new short[index];
		goodPrices = new int[index];
		goodLimit0 = new short[index];
		goodLimit1 = new short[index];
		goodLimitCorpsLevels = new byte[index];

		index = 0;
		short goodId_;
		for (int i = 0; i < n; i++) {
			goodId_ = goodIds_pre[i];
			if (goodId_ >= 0) {
				goodIdxs[index] = (short) i;
				goodIds[index] = goodId_;
				goodDefIds[index] = goodDefIds_pre[i];
				goodPrices[index] = goodPrices_pre[i];
				goodLimit0[index] = goodLimit0_pre[i];
				goodLimit1[index] = goodLimit1_pre[i];
				goodLimitCorpsLevels[index] = goodLimitCorpsLevels_pre[i];
				index++;
			}
		}
	}

	/**
	 * Reads the purchase reply in a fixed order: result byte, message, goods index, remaining
	 * count, points used, new balance. The order must match the sender's layout.
	 */
	public static void respBuy(String respBuyStreamName) {
		respBuyTime_pre = BaseUtil.getCurTime();
		respBuyResult = BaseIO.readByte(respBuyStreamName);
		resBuyResultInfo = BaseIO.readUTF(respBuyStreamName);
		respBuy_goodIdx = BaseIO.readShort(respBuyStreamName);
		respBuy_remain = BaseIO.readInt(respBuyStreamName);
		respBuy_corpsPointUse = BaseIO.readInt(respBuyStreamName);
		respBuy_corpsPoint = BaseIO.readInt(respBuyStreamName);
	}

	/**
	 * Reads the info reply into staging fields: result, message, balance, refresh time and cost,
	 * page and page count, then n goods of six fields each. n is read as a signed byte.
	 */
	public static void respInfo(String respInfoStreamName) {
		respInfoTime_pre = BaseUtil.getCurTime();
		respInfoResult = BaseIO.readByte(respInfoStreamName);
		respInfoResultInfo = BaseIO.readUTF(respInfoStreamName);
		corpsPoint_pre = BaseIO.readLong(respInfoStreamName);
		mallRefreshTime_pre = BaseIO.readLong(respInfoStreamName);
		mallRefreshNeedCorpsPoint_pre = BaseIO.readInt(respInfoStreamName);
		page_pre = BaseIO.readShort(respInfoStreamName);
		pageMax_pre = BaseIO.readShort(respInfoStreamName);
		byte n = BaseIO.readByte(respInfoStreamName);
		goodIds_pre = new short[n];
		goodDefIds_pre = new short[n];
		goodPrices_pre = new int[n];
		goodLimitCorpsLevels_pre = new byte[n];
		goodLimit0_pre = new short[n];
		goodLimit1_pre = new short[n];

		for (int i = 0; i < n; i++) {
			goodIds_pre[i] = BaseIO.readShort(respInfoStreamName);
			goodDefIds_pre[i] = BaseIO.readShort(respInfoStreamName);
			goodPrices_pre[i] = BaseIO.readInt(respInfoStreamName);
			goodLimitCorpsLevels_pre[i] = BaseIO
					.readByte(respInfoStreamName);
			goodLimit0_pre[i] = BaseIO.readShort(respInfoStreamName);
			goodLimit1_pre[i] = BaseIO.readShort(respInfoStreamName);
		}
	}

	/**
	 * Returns -1 to keep the screen running and 0 once it is finished.
	 */
	public static int run() {
		boolean b = true;
		if (status == STATUS_GETINFO) {
			int runGetInfoRet = runGetInfo();
			// runGetInfo returns 0 when the tip ends without success, which closes the screen. It
			// returns 10 on a successful response, which builds the grid.
			if (runGetInfoRet == 0) {
				b = false;
			} else {
				if (runGetInfoRet == 10) {
					initMain();
					status = STATUS_MAIN;
				}
				b = true;
			}
		} else if (status == STATUS_MAIN) {
			b = runMain() != 0;
		}
		if (b == false) {
			clearInfo();
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Returns 0 to close the buy panel and -1 to keep it open.
	 */
	private static int runBuy() {
		if (status_buy == STATUS_BUY_MAIN) {
			// The panel's own return control closes it before any other input is handled.
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			int lv = Country.getCorpsLevel();
			int runButtonSelectRet = UtilAPI.runButtonSelect();
			if (runButtonSelectRet == 0) {
				// Presses only start a selection when nothing is selected. The buy button also
				// requires the corps level.
				if (lv >= buy_limitCorpsLevel && buy_selectIdx == -1
						&& BaseInput.isPointerAction(1, buy_buyButton[0],
								buy_buyButton[1], buy_buyButton[2],
								buy_buyButton[3])) {
					UtilAPI.initButtonSelect(buy_buyButton[0],
							buy_buyButton[1], buy_buyButton[2],
							buy_buyButton[3]);
					buy_selectIdx = 0;
				} else if (buy_selectIdx == -1
						&& BaseInput.isPointerAction(1, buy_returnButton[0],
								buy_returnButton[1], buy_returnButton[2],
								buy_returnButton[3])) {
					UtilAPI.initButtonSelect(buy_returnButton[0],
							buy_returnButton[1], buy_returnButton[2],
							buy_returnButton[3]);
					buy_selectIdx = 1;
				} else if (BaseInput.isPointerAction(1, buy_inputPos[0],
						buy_inputPos[1], buy_inputPos[2], buy_inputPos[3])
						|| (buy_selectIdx == 2 && BaseInput.isPointerAction(8,
								0, 0, BaseUtil.getScreenW(), BaseUtil
										.getScreenH()))) {
					buy_selectIdx = 2;
					int dis = BaseInput.getPointX() - buy_inputPos[0];
					if (dis > 0 && dis < buy_inputPos[2]) {
						// Maps the offset along the track to a quantity, rounding down. For
						// example, a 200 px track with max 99 and a press 50 px in gives 50 * 99 /
						// 200 = 24, and presses past either end clamp to 0 or max.
						buy_inputNum = dis * buy_inputNumMax / buy_inputPos[2];
					} else if (dis <= 0) {
						buy_inputNum = 0;
					} else if (dis >= buy_inputPos[2]) {
						buy_inputNum = buy_inputNumMax;
					}
				} else {
					buy_selectIdx = -1;
				}

			} else if (runButtonSelectRet == 2) {
				if (buy_selectIdx == 0 && buy_inputNum > 0
						&& lv >= buy_limitCorpsLevel) {
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(219, "di_请求中", null));
					UtilAPI.setIsTimeoutRetip(false);
					UtilAPI.setIsTip(false);
					reqBuy(buy_inMallPage, buy_inMallGoodsIdx, buy_inputNum);
					status_buy = STATUS_BUY_BUY;
				}
				if (buy_selectIdx == 1) {
					return 0;
				}
				buy_selectIdx = -1;
				BaseInput.clearState();
			}
		} else if (status_buy == STATUS_BUY_BUY) {
			// The connection tip ending before a response is handled closes the panel.
			if (UtilAPI.runComTip() >= 0) {
				return 0;
			}
			// When the reply arrives, its message is shown. If the goods index is in range, the
			// remaining count and balance are applied to both the panel and the grid, and the
			// quantity is re-clamped to the new maximum.
			if (respBuyTime_pre > 0) {
				UtilAPI.initColorArrayFontTip(resBuyResultInfo, 1);
				if (respBuy_goodIdx >= 0
						&& respBuy_goodIdx < goodIds.length) {
					buy_limitNum0 = respBuy_remain;
					buy_corpsPoint = respBuy_corpsPoint;
					buy_inputNumMax = buy_limitNum0;
					if (buy_limitNum1 == 0) {
						buy_inputNumMax = 99;
					}
					if (buy_inputNumMax > 0) {
						if (buy_inputNum > buy_inputNumMax) {
							buy_inputNum = buy_inputNumMax;
						}
					} else {
						buy_inputNum = 0;
					}

					goodLimit0[respBuy_goodIdx] = (short) respBuy_remain;
					goodLimit0[respBuy_goodIdx] = (short) respBuy_remain;
					corpsPoint = respBuy_corpsPoint;
				}

				status_buy = STATUS_BUY_MAIN;
			}
		}
		return -1;
	}

	/**
	 * Returns -1 while the tip runs with no response yet, 10 when a successful response has
	 * arrived, and 0 otherwise. On a failed response it raises a tip with the server's message and
	 * also returns 0.
	 */
	private static int runGetInfo() {
		int c = 0;
		int tipRet = UtilAPI.runComTip();
		if (tipRet < 0) {
			if (respInfoTime_pre > 0) {
				if (respInfoResult == 0) {
					c = 10;
				} else {
					UtilAPI.initColorArrayFontTip(respInfoResultInfo, 1);
				}

			} else {
				c = -1;
			}
		}
		return c;
	}

	/**
	 * Always returns -1. Leaving the screen happens through the return button (0) or
	 * PageMain.invokeReturn from the close button.
	 */
	private static int runMain() {
		if (status_main == STATUS_MAIN_MAIN) {
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
			}
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}

			int x = 0, y = 0, w = 0, h = 0;
			int runButtonSelectRet = UtilAPI.runButtonSelect();
			if (runButtonSelectRet == 0) {
				// Any press first sets code 0, so a release over empty space does nothing.
				main_selectIdx = 0;

				if (BaseInput.isPointerAction(1, prepage_btnpos[0],
						prepage_btnpos[1], prepage_btnpos[2], prepage_btnpos[3])) {
					UtilAPI.initButtonSelect(prepage_btnpos[0],
							prepage_btnpos[1], prepage_btnpos[2],
							prepage_btnpos[3]);
					main_selectIdx = 1;
				} else if (BaseInput.isPointerAction(1, postpage_btnpos[0],
						postpage_btnpos[1], postpage_btnpos[2],
						postpage_btnpos[3])) {
					UtilAPI.initButtonSelect(postpage_btnpos[0],
							postpage_btnpos[1], postpage_btnpos[2],
							postpage_btnpos[3]);
					main_selectIdx = 2;
				} else if (BaseInput.isPointerAction(1, main_returnButton[0],
						main_returnButton[1], main_returnButton[2],
						main_returnButton[3])) {
					UtilAPI.initButtonSelect(main_returnButton[0],
							main_returnButton[1], main_returnButton[2],
							main_returnButton[3]);
					main_selectIdx = 3;
				} else if (BaseInput.isPointerAction(1, main_refreshButton[0],
						main_refreshButton[1], main_refreshButton[2],
						main_refreshButton[3])) {
					UtilAPI.initButtonSelect(main_refreshButton[0],
							main_refreshButton[1], main_refreshButton[2],
							main_refreshButton[3]);
					main_selectIdx = 4;
				} else {
					int l = goodIds.length;

					for (int i = 0; i < l; i++) {
						x = goods_poss[i][0];
						y = goods_poss[i][1];
						w = goods_poss[i][2];
						h = goods_poss[i][3];
						if (BaseInput.isPointerAction(1, x, y, w, h)) {
							UtilAPI.initButtonSelect(x, y, w, h);

							main_selectIdx = 10 + i;
							break;
						}
					}
				}
			}
			if (runButtonSelectRet == 2) {
				// Pages are 1-based. Previous page is requested only above page 1, and next page
				// only up to pageMax, with the grid kept while waiting.
				if (main_selectIdx == 1) {
					int npage = page - 1;
					if (npage > 0) {
						initGetInfo(0, npage);
						status_main = STATUS_MAIN_REFRESHINFO;
					}
					main_selectIdx = 0;
				} else if (main_selectIdx == 2) {
					int npage = page + 1;
					if (npage <= pageMax) {
						initGetInfo(0, npage);
						status_main = STATUS_MAIN_REFRESHINFO;
					}
					main_selectIdx = 0;
				} else if (main_selectIdx == 3) {
					BaseInput.clearState();
					return 0;
				} else if (main_selectIdx == 4) {
					// A refresh is blocked with a tip when the balance is below the refresh cost,
					// otherwise page 1 is requested with the refresh flag.
					if (corpsPoint < mallRefreshNeedCorpsPoint) {
						UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(2837,
										"di_军团币不足提示", null), 1);
					} else {
						initGetInfo(1, 1);
						status_main = STATUS_MAIN_REFRESHINFO;
					}
				} else if (main_selectIdx >= 10) {
					// Converts the selection code back to a displayed index. The server-list
					// position from goodIdxs is what initBuy stores for the purchase request.
					int buy_goodIdx = main_selectIdx - 10;
					int i = goodIdxs[buy_goodIdx];
					short buy_goodsId_ = goodIds[buy_goodIdx];
					int buy_itemId_ = goodDefIds[buy_goodIdx];
					int buy_price_ = goodPrices[buy_goodIdx];
					short buy_limitNum0_ = goodLimit0[buy_goodIdx];
					short buy_limitNum1_ = goodLimit1[buy_goodIdx];
					byte buy_limitCorpsLevel_ = goodLimitCorpsLevels[buy_goodIdx];

					initBuy(buy_goodsId_, page, i, buy_itemId_, buy_price_,
							buy_limitNum0_, buy_limitNum1_, corpsPoint,
							buy_limitCorpsLevel_);
					status_main = STATUS_MAIN_BUY;
				}

			}
		} else if (status_main == STATUS_MAIN_BUY) {
			if (runBuy() == 0) {
				status_main = STATUS_MAIN_MAIN;
			}
		} else if (status_main == STATUS_MAIN_REFRESHINFO) {
			// A successful page or refresh response replaces the displayed goods. Any other end of
			// the tip returns to the grid with the old data.
			int ret = runGetInfo();
			if (ret == 0) {
				status_main = STATUS_MAIN_MAIN;
			} else {
				if (ret == 10) {
					resetMallList();
					status_main = STATUS_MAIN_MAIN;
				}
			}
		}
		return -1;
	}

}
