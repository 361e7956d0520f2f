/*
 * Runs the market screen as a static state machine: a main menu with two tabs, one to buy coin or
 * food with gold or silver and one to swap coin and food, plus sub-panels for picking an amount,
 * choosing how to pay and confirming. run() handles input and draw() renders each frame. Both
 * branch first on status and then on mallstatus, and both share the static layout arrays, focus
 * indices and market rates held here. init() must run first: it clears old state, builds the
 * layout and asks the server for rates through reqMarketInfo, and loadMarketInfo fills them in. A
 * confirmed choice is checked against local balances and sent by reqExchange, and
 * reqExchangeResult applies the reply and returns to the main menu.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Every member is static, so there is one market screen at a time and its fields keep their values
 * between visits; destroy() resets only the market data fields, not status, focus or tab indices.
 */
public class Market {
	static int	SCREEN_W					= BaseUtil.getScreenW();
	static int	SCREEN_H					= BaseUtil.getScreenH();
	/**
	 * Gaps scale 5 pixels from a 240x320 reference screen, multiplying before dividing; on a
	 * 480-wide screen GAP_X is 5 * 480 / 240 = 10, so BW becomes 60 and BW2 80.
	 */
	static int	GAP_X						= 5 * SCREEN_W / 240;
	static int	GAP_Y						= 5 * SCREEN_H / 320;
	static int	BW							= GAP_X * 2 + 40;
	static int	BW2							= GAP_X * 2 + 60;
	static int	BH							= UtilAPI.getButtonHeight(8);
	static int	FontH						= BasePaint.getFontHeight();
	static int	box_H, BOX1_H;
	static int	BOX_H;
	static int	BOX_W;

	static final int STATUS_MAINMENU = 0, STATUS_MALL = 2,
			STATUS_RESOURCE_CHANGE = 4;

	/**
	 * Top-level screen: STATUS_MAINMENU shows the tabs, while STATUS_MALL and
	 * STATUS_RESOURCE_CHANGE both hand drawing and input to the mallstatus sub-panel and differ
	 * only by which tab entered them.
	 */
	static int	status;

	static final byte MALLSTATUS_TOCONIN		= 0;
	static final byte MALLSTATUS_TOCONPAY		= 2;

	static final byte MALLSTATUS_SUREPANEL		= 4;
	static final byte MALLSTATUS_Recharge		= 6;

	/**
	 * Sub-panel inside the two non-menu statuses: TOCONIN is the amount adjust bar or a blocking
	 * tip, TOCONPAY the payment buttons, SUREPANEL the confirm dialog, and Recharge delegates to
	 * the Recharge class.
	 */
	static byte mallstatus;

	// 主页面
	static short[] mainTabPos; // 标签的坐标宽度信息记录{x,y,w,h}
	static final String mainMenu_LabelName = "Market";
	/**
	 * Selected tab, 0 for buying and 1 for converting; -1, set by setMainMenuPanel, means no tab
	 * layout has been built for the current selection yet.
	 */
	static int	mainTabIdx;
	static short []	TreaButtonPos, mallCoinButton, mallFoodButton;
	static short []	exchangeFButton, exchangeCButton;
	// 返回按钮
	static short[]	returnButtonPos = null;
	static short[]	boxBakPos = null;
	static int		mainIdx;
	/**
	 * Focused main-menu control. On tab 0: 0 is the button that opens Recharge, 1 return, 2
	 * gold-for-coin, 3 gold-for-food. On tab 1: 0 coin-to-food, 1 return, 2 food-to-coin. The same
	 * value later picks which exchange the pay and confirm panels describe and send.
	 */
	static int		mainMenuIdx;
	static int []	button_LookReturn;
	/**
	 * PayCount_Gold is the amount picked on the adjust bar, counted in the resource being
	 * obtained; the four *Pay fields are the cost derived from it by ceiling-style division each
	 * time the pay panel is drawn or run.
	 */
	static long		PayCount_Gold, coinToFood, foodToCoin, SureCount_Pay,FoodSureCount_Pay,
					CoinToFoodPay,FoodToCoinPay;
	/**
	 * isWhere mirrors the drawn tab, isReq is true while the rates are not loaded, and revile
	 * selects silver payment in the confirm step.
	 */
	static boolean	isWhere, isReq, revile;
	static int []	button_GoldPay, button_RovlerPay, button_sure;
	/**
	 * Focused pay-panel button: with tab 0, 0 is gold, 1 silver, 2 return; with tab 1, 0 is
	 * confirm and 1 return.
	 */
	static int		Look_MainIDx;
	// 变化label面板高, 每个条列项的高
	static int		Panle_h, List_h;
	static int		ChangePanel_h;
	/**
	 * Values of the first byte of an exchange reply, matched in reqExchangeResult; any other value
	 * still updates balances but leaves status unchanged.
	 */
	public static final int REQEXCHANGE_RESULT_NO_ENOUGH_SIVLER = -5;
	public static final int REQEXCHANGE_RESULT_NO_ENOUGH_GOLD = -4;
	public static final int REQEXCHANGE_RESULT_NO_ENOUGH_FOOD = -3;
	public static final int REQEXCHANGE_RESULT_NO_ENOUGH_COIN = -2;
	public static final int REQEXCHANGE_RESULT_FAIL = -1;
	public static final int REQEXCHANGE_RESULT_SUCCESS = 0;

	static short[]	contentTabPos;

	/**
	 * One resource-id pair per tab, passed to LablePanel.addTab; initMainMenu loops over its
	 * labels array and indexes this one, so both need the same length.
	 */
	static final short[][] mainTabs = { { 2347, 2346 },
			{ 2391, 2390 }
	};
	/**
	 * Market data from loadMarketInfo: the daily purchase allowance, the player level the data was
	 * issued for, and exchange rates. A zero coinToFood is taken to mean the data has not been
	 * loaded.
	 */
	static int marketCanUseGold, toLevel;
	static int goldToSilver;
	static long goldToFoodBase, goldToCoinBase;

	/**
	 * Releases the shared comUI widgets and input state, then zeroes the market data, so the next
	 * initMainMenu sees coinToFood == 0 and always requests fresh rates.
	 */
	public static void destroy() {
		ItemList.destroy();
		CommandList.destroy();
		Command.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		BaseInput.clearState();
		destroyMarket();
	}

	static void destroyMarket() {
		marketCanUseGold = 0;
		coinToFood = 0;
		foodToCoin = 0;
		toLevel = 0;
		goldToCoinBase = 0;
		goldToFoodBase = 0;
		goldToSilver = 0;
	}

	/**
	 * Paints in layers: the background, the first-level frame when a sub-panel is open, an
	 * optional dimming overlay, the current panel, and finally any common tip on top.
	 */
	public static void draw() {
		UIHandler.drawBakBufImage();

		if (status != STATUS_MAINMENU) {
			UIHandler.drawFirstLevelUI();
		}

		// Back on the main menu the overlay flag is cleared, but the fill below still runs for
		// this one frame.
		if (UIHandler.isDrawAlph) {
			if (status == STATUS_MAINMENU) {
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(	UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
										UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
										0,
										0,
										BaseUtil.getScreenW(),
										BaseUtil.getScreenH());
		}

		if (status == STATUS_MAINMENU) {
			drawMainMenu();
		} else if (status == STATUS_MALL) {
			drawMallResou();
		} else if (status == STATUS_RESOURCE_CHANGE) {
			drawMallResou();
		}

		// 提示信息
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the payment panel and recomputes all four cost figures from PayCount_Gold on every
	 * frame, so the text always matches the current amount; runGoldToCoinPay repeats the two gold
	 * figures before it acts on input.
	 */
	static void drawGoldToCoinPay() {

		UIHandler.drawNewSecondUI((short) 302);

		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		UtilAPI.drawBox(5,
						x,
						y,
						UIHandler.NewSUIMainBakPos[2] - 10,
						UIHandler.NewSUIMainBakPos[5] - 10);

		if (mainTabIdx == 0) {
			UtilAPI.drawButton(	button_GoldPay[0],
								button_GoldPay[1],
								40,
								button_GoldPay[2],
								2873,
								Look_MainIDx == 0);

			UtilAPI.drawButton(	button_RovlerPay[0],
								button_RovlerPay[1],
								40,
								button_RovlerPay[2],
								2852,
								Look_MainIDx == 1);

			UtilAPI.drawButton(	button_LookReturn[0],
								button_LookReturn[1],
								40,
								button_LookReturn[2],
								2547,
								Look_MainIDx == 2);

		} else if (mainTabIdx == 1) {
			UtilAPI.drawButton(	button_sure[0],
								button_sure[1],
								40,
								button_sure[2],
								2570,
								Look_MainIDx == 0);
			UtilAPI.drawButton(	button_LookReturn[0],
								button_LookReturn[1],
								40,
								button_LookReturn[2],
								2547,
								Look_MainIDx == 1);
		}

		// Ceiling division: PayCount_Gold 250 with goldToCoinBase 100 leaves 250 % 100 = 50, so
		// SureCount_Pay = 2 + 1 = 3. An exact 200 gives 2, and 0 gives 0.
		if (PayCount_Gold != 0 && PayCount_Gold % goldToCoinBase != 0) {
			SureCount_Pay = PayCount_Gold / goldToCoinBase + 1;
		} else
			SureCount_Pay = PayCount_Gold / goldToCoinBase;

		if (PayCount_Gold != 0 && PayCount_Gold % goldToFoodBase != 0) {
			FoodSureCount_Pay = PayCount_Gold / goldToFoodBase + 1;
		} else
			FoodSureCount_Pay = PayCount_Gold / goldToFoodBase;

		// Remainder trace: PayCount_Gold 25 and foodToCoin 10 give 25 / 10 * 10 = 20, plus 25 % 10
		// * 10 / 3 = 50 / 3 = 16, plus 1, so 37. An exact 20 gives 20.
		if (PayCount_Gold != 0 && PayCount_Gold % foodToCoin != 0) {
			FoodToCoinPay = PayCount_Gold / foodToCoin * 10 + PayCount_Gold
					% foodToCoin * 10 / 3 + 1;
		} else
			FoodToCoinPay = PayCount_Gold / foodToCoin * 10;

		// Same shape with 25 as the divisor: PayCount_Gold 30 and coinToFood 20 give 10, plus 10 *
		// 10 / 25 = 4, plus 1, so 15.
		if (PayCount_Gold != 0 && PayCount_Gold % coinToFood != 0) {
			CoinToFoodPay = PayCount_Gold / coinToFood * 10 + PayCount_Gold
					% coinToFood * 10 / 25 + 1;
		} else
			CoinToFoodPay = PayCount_Gold / coinToFood * 10;

		// 金转铜钱
		if (mainMenuIdx == 2 && mainTabIdx == 0) {

			// The message is chosen by the same mainMenuIdx and mainTabIdx pairs that runMallResou
			// uses to pick the exchange, so it matches what confirm sends. 数量1 is the ten-times
			// figure that the silver path checks and sends.
			UtilAPI
					.drawStokeTextRect(	SentenceExtraction
												.getSentenceByTitle(1696,
														"re_提示金转铜钱",
														new String[][] {
																{ "数量", SureCount_Pay + "" },
																{ "数量1", 10  * SureCount_Pay + "" },
																{ "数量2", PayCount_Gold + "" }
														}),
										x + 5,
										y + 5,
										x + 5,
										y + 5,
										UIHandler.NewSUIMainBakPos[2] - 20,
										UIHandler.NewSUIMainBakPos[5] - 20,
										UIHandler.SysFontColor[0], 0);
		}
		// 金转粮食
		else if (mainMenuIdx == 3) {

			UtilAPI
					.drawStokeTextRect(	SentenceExtraction
												.getSentenceByTitle(1697,
														"re_提示金转粮食",
														new String[][] {
																		{ "数量", FoodSureCount_Pay + "" },
																		{ "数量1", 10  * FoodSureCount_Pay + "" },
																		{ "数量2", PayCount_Gold + "" }
														}),
										x + 5,
										y + 5,
										x + 5,
										y + 5,
										UIHandler.NewSUIMainBakPos[2] - 20,
										UIHandler.NewSUIMainBakPos[5] - 20,
										UIHandler.SysFontColor[0], 0);
		}
		// 粮食转铜钱
		else if (mainMenuIdx == 2 && mainTabIdx == 1) {
			UtilAPI
					.drawStokeTextRect(	SentenceExtraction
												.getSentenceByTitle(1698,
														"re_提示粮食换钱",
														new String[][] {
																{ "数量", FoodToCoinPay + "" },
																{ "数量1", PayCount_Gold + "" }
														}),
										x + 5,
										y + 5,
										x + 5,
										y + 5,
										UIHandler.NewSUIMainBakPos[2] - 20,
										UIHandler.NewSUIMainBakPos[5] - 20,
										UIHandler.SysFontColor[0], 0);
		}
		// 铜钱转粮食
		else if (mainMenuIdx == 0) {

			UtilAPI
					.drawStokeTextRect(	SentenceExtraction
												.getSentenceByTitle(1700,
														"re_提示钱换粮食",
														new String[][] {
																{ "数量", CoinToFoodPay + "" },
																{ "数量1", PayCount_Gold + "" }
														}),
										x + 5,
										y + 5,
										x + 5,
										y + 5,
										UIHandler.NewSUIMainBakPos[2] - 20,
										UIHandler.NewSUIMainBakPos[5] - 20,
										UIHandler.SysFontColor[0], 0);
		}

	}

	/**
	 * Draws the main frame, the active tab, a title line with tab-specific hint text, and the
	 * return button. It first derives isReq from coinToFood, so that until loadMarketInfo has run
	 * the tabs show an updating message instead of rates.
	 */
	static void drawMainMenu() {

		if (coinToFood == 0) {
			isReq = true;
		} else if (coinToFood != 0) {
			isReq = false;
		}
		int x = boxBakPos[0];
		int y = boxBakPos[1];
		int w = boxBakPos[2];
		int h = boxBakPos[3];

		valneRen.gameHD.UtilAPI.drawCommonBak(x, y, w, h, 0x22a2);
		String name = Role.getName();
		int level = Role.getLevel();

		String lv = "" + level;

		int bh = valneRen.gameHD.UtilAPI.getTitleBH(0);

		LablePanel.draw(mainMenu_LabelName);

		// A mainTabIdx of -1 draws neither tab, so the button arrays built by initTabMallReso and
		// initTabResoChange are not read before they exist.
		if (mainTabIdx == 0) {
			drawTabMallReso();
			isWhere = true;
		} else if (mainTabIdx == 1) {
			drawTabResoChange();
			isWhere = false;
		}
		int resDyH = BaseRes.getResHeight(76, 0);
		int resDyW = BaseRes.getResWidth(76, 0);

		int bakX = mainTabPos[0] + 10;
		int bakY = boxBakPos[1] + UIHandler.TitleH + 10;
		int bakW = mainTabPos[2] - 20;
		UtilAPI
				.drawStokeText(	SentenceExtraction
										.getSentenceByTitle(1972, "di_标题市场",
												null)
										+ ": ",
								bakX,
								bakY,
								1125928,
								10452794,
								0);
		// Moves x past the title so the hint text starts right after it on the same line.
		bakX += BasePaint
				.getStringWidth(SentenceExtraction.getSentenceByTitle(	1972,
																		"di_标题市场",
																		null)
						+ ": ");
		// The buy-tab hint shows the daily allowance and ten times it; until data arrives it shows
		// the updating text instead.
		if (isWhere) {
			String tips = SentenceExtraction.getSentenceByTitle(1645,
																"re_可购资源",
																new String[][] {
																		{ "数量", marketCanUseGold + "" },
																		{
																				"数量1",
																				marketCanUseGold
																						* 10
																						+ "" } });
			UtilAPI.drawStokeTextRect(	isReq ? SentenceExtraction
														.getSentenceByTitle(1646,
																			"di_更新中",
																			null)
														: tips,
										bakX,
										bakY,
										bakX,
										bakY,
										mainTabPos[2],
										box_H
												- BasePaint.getFontHeight() * 2
												/ 3,
										1125928,
										10452794);
		} else
			UtilAPI.drawStokeTextRect(	SentenceExtraction
												.getSentenceByTitle(1647,
																	"di_铜粮转换",
																	null),
										bakX,
										bakY,
										bakX,
										bakY,
										bakW,
										box_H - BasePaint.getFontHeight() * 2
												/ 3,
										1125928,
										10452794);
		// The return button is highlighted when mainMenuIdx is 1, the value both tabs use for
		// return.
		UtilAPI.drawButton(returnButtonPos[0],
							returnButtonPos[1],
							40,
							returnButtonPos[2],
							2547,
							mainMenuIdx == 1);
	}

	/**
	 * Mirrors the mallstatus switch in runMallResou, so each sub-panel is drawn by the counterpart
	 * of the method that handles its input.
	 */
	static void drawMallResou() {
		if (mallstatus == MALLSTATUS_TOCONIN) {

			drawToCoin();

		} else if (mallstatus == MALLSTATUS_TOCONPAY) {

			drawGoldToCoinPay();

		} else if (mallstatus == MALLSTATUS_SUREPANEL) {

			UtilAPI.drawComTip();
		} else if (mallstatus == MALLSTATUS_Recharge) {

			Recharge.draw();
		}
	}

	/**
	 * Lays out three boxes on the List_h grid built by initTabMallReso. Row 0 holds the gold and
	 * silver balances, rows 1-2 the gold-to-coin and gold-to-food rates beside their buttons, and
	 * rows 3-4 the description. Each box after the first starts 7 pixels lower than the plain row
	 * offset.
	 */
	static void drawTabMallReso() {
		int dyw = BaseRes.getResWidth(2005, 0);
		int dyheight = BaseRes.getResHeight(2005, 0);
		int dyNumH = UtilAPI.getNumH(5);
		int x = mainTabPos[0] + 10;
		int resource_y = contentTabPos[1];
		int w = mainTabPos[2] - 20;
		// resource

		String resStore = SentenceExtraction.getSentenceByTitle(1721,
																"di_说明市场",
																null);
		{

			UtilAPI.drawBox(5, x, resource_y, w, List_h);
			int r_x = x + 5;
			// Places the first of two stacked number lines so the pair sits roughly centred in row
			// 0; the second line is dyheight + 5 lower.
			int r_y = resource_y
					+ (List_h - 2 - dyNumH * 2) / 2 - 3;

			BaseRes.drawPng(2006, r_x, r_y, 0);

			UtilAPI.drawSign(16, 5, r_x + dyw + 3, (dyheight - dyNumH) / 2
					+ r_y);

			// Balances are read as long and cast to int for drawing.
			UtilAPI.drawNum(5, (int) Player.getGold(), -1, r_x + dyw + 10 + 5,
							(dyheight - dyNumH) / 2 + r_y, true);

			r_y += dyheight + 5;

			BaseRes.drawPng(2005, r_x, r_y, 0);

			UtilAPI.drawSign(16, 6, r_x + dyw + 3, (dyheight - dyNumH) / 2
					+ r_y);

			UtilAPI.drawNum(6, (int) Player.getSilver(), -1, r_x + dyw + 10
					+ 5, r_y + (dyheight - dyNumH) / 2, true);

			// 兑换

			int bh = UtilAPI.getButtonHeight(8);
			int dy_h = BasePaint.getFontHeight();

			int button_y = mallCoinButton[1];

			// string
			{
				UtilAPI.drawBox(5, x, resource_y + 7 + List_h, w, List_h * 2);
				String gold = SentenceExtraction.getSentenceByTitle(1917,
																	"di_标题黄金",
																	null);
				String tonqian = SentenceExtraction
										.getSentenceByTitle(1919, "di_标题铜钱",
															null);
				String food = SentenceExtraction.getSentenceByTitle(1918,
																	"di_标题粮食",
																	null);

				BaseRes.drawPng(10380, x + 5, button_y
						+ (bh - BaseRes.getResHeight(10380, 0)) / 2, 0);
				// The rate text reads as 1 gold equalling goldToCoinBase coin, drawn just right of
				// the icon and centred on the button's row.
				UtilAPI
						.drawString(isReq ? SentenceExtraction
												.getSentenceByTitle(1646,
																	"di_更新中",
																	null)
												: ( "1" + gold + "=" + goldToCoinBase + tonqian),
									x + 5 + BaseRes.getResWidth(10380, 0),
									button_y + (bh - dy_h) / 2,
									0,
									UIHandler.SysFontColor[0]);

				button_y = mallFoodButton[1];

				BaseRes.drawPng(10381, x + 5, button_y
						+ (bh - BaseRes.getResHeight(10381, 0)) / 2, 0);
				UtilAPI
						.drawString(isReq ? SentenceExtraction
												.getSentenceByTitle(1646,
																	"di_更新中",
																	null)
												: ( "1" + gold + "=" + goldToFoodBase + food),
									x + 5 + BaseRes.getResWidth(10381, 0),
									button_y + (bh - dy_h) / 2,
									0,
									UIHandler.SysFontColor[0]);

				UtilAPI.drawBox(5,
								x,
								resource_y + 7 + 7 + List_h * 3,
								w,
								List_h * 2);

				// The description starts at resource_y + 3 * List_h + 23, which is 9 pixels below
				// the top of the last box, and is clipped to that box's height minus 4.
				BasePaint.drawStrRect(	resStore,
										r_x,
										resource_y + 2 + (List_h + 7) * 3,
										r_x,
										resource_y + 2 + (List_h + 7) * 3,
										w - 10,
										List_h * 2 - 4,
										0);
			}

			// The three buttons highlight for focus 0, 2 and 3, the same values runTabMallReso
			// assigns when they are tapped.
			UtilAPI.drawButton(TreaButtonPos[0],
								TreaButtonPos[1],
								8,
								GAP_X * 2 + 40,
								2557,
								mainMenuIdx == 0);

			UtilAPI.drawButton(	mallCoinButton[0],
								mallCoinButton[1],
								8,
								GAP_X * 2 + 40,
								2560,
								mainMenuIdx == 2);

			UtilAPI.drawButton(	mallFoodButton[0],
								mallFoodButton[1],
								8,
								GAP_X * 2 + 40,
								2560,
								mainMenuIdx == 3);
		}
	}

	/**
	 * Uses the same five-row grid as the buy tab. Row 0 shows the coin and food balances, rows 1-2
	 * the two per-10 conversion rates beside exchangeFButton and exchangeCButton, and rows 3-4 the
	 * help text.
	 */
	static void drawTabResoChange() {

		int bw = UtilAPI.getButtonWidth(8);
		int bh = UtilAPI.getButtonHeight(8);
		int dyh = BasePaint.getFontHeight();

		int dyw = BaseRes.getResWidth(2537, 0);
		int resh = BaseRes.getResHeight(2537, 0);
		int dyNumH = UtilAPI.getNumH(5);

		int x = mainTabPos[0] + 10;
		int y = contentTabPos[1];
		int resource_y = contentTabPos[1];
		int w = mainTabPos[2] - 20;

		String dy = SentenceExtraction.getSentenceByTitle(	1646,
															"di_更新中",
															null);
		// resource
		{
			UtilAPI.drawBox(5, x, resource_y, w, List_h);
			int r_y = contentTabPos[1] + List_h / 2 - 5 - resh;
			BaseRes.drawPng(2002, x + 5, r_y
					+ (resh - BaseRes.getResHeight(2002, 0)) / 2, 0);
			UtilAPI.drawSign(16, 5, x + 5 + (BaseRes.getResWidth(2002, 0) + 2), r_y + (resh - dyNumH) / 2);
			UtilAPI.drawNum(5, (int) Role.getCoin(),
							-1,
							x + 5 + (BaseRes.getResWidth(2002, 0) + 2) + 10,
							r_y + (resh - dyNumH) / 2,
							true);// 铜钱

			r_y = y + List_h / 2 + 5;

			BaseRes.drawPng(2003, x + 5, r_y
					+ (resh - BaseRes.getResHeight(2003, 0)) / 2, 0);
			UtilAPI.drawSign(16, 5, x + 5 + (BaseRes.getResWidth(2003, 0) + 2), r_y + (resh - dyNumH) / 2);
			UtilAPI.drawNum(5, (int) Role.getFood(),
							-1,
							x + 5 + (BaseRes.getResWidth(2003, 0) + 2) + 10,
							r_y + (resh - dyNumH) / 2,
							true);

			UtilAPI.drawBox(5, x, resource_y + 7 + List_h, w, 2 * List_h);

			int bt_y = exchangeFButton[1];

			BaseRes.drawPng(2537, x + 5, bt_y + (bh - resh) / 2, 0);

			UtilAPI
					.drawString( isReq ? dy
										: ( "10" + SentenceExtraction
															.getSentenceByTitle(1919,
																				"di_标题铜钱",
																				null) + "=" + coinToFood + SentenceExtraction
															.getSentenceByTitle(1918,
																				"di_标题粮食",
																				null)),
									x + 5 + (dyw + 2),
									bt_y + (bh - dyh) / 2,
									0,
									UIHandler.SysFontColor[0]);
			
			bt_y = exchangeCButton[1];
			BaseRes.drawPng(2535, x + 5, bt_y + (bh - resh) / 2, 0);
			// The condition is written as !isReq with its branches swapped, which gives the same
			// choice as the coin-to-food line above.
			UtilAPI.drawString(	!isReq ? "10"
								+ SentenceExtraction.getSentenceByTitle(1918,
																		"di_标题粮食",
																		null) +  "=" + foodToCoin + SentenceExtraction
										.getSentenceByTitle(1919, "di_标题铜钱",
															null)
										: dy,
								x + 5 + (dyw + 2),
								bt_y + (bh - dyh) / 2,
								0,
								UIHandler.SysFontColor[0]);
			

			// 兑换
			UtilAPI.drawButton(exchangeFButton[0],
								exchangeFButton[1],
								8,
								bw,
								2917,
								mainMenuIdx == 0);

			UtilAPI.drawButton(exchangeCButton[0],
								exchangeCButton[1],
								8,
								bw,
								2917,
								mainMenuIdx == 2);

			// string
			{
				UtilAPI.drawBox(5, x, resource_y + 14 + List_h * 3, w, List_h * 2);

				String resStore = SentenceExtraction.getSentenceByTitle(2456,
																		"di_说明市场2",
																		null);
				int y_resYongjuan_three = resource_y + 2 + (List_h + 7) * 3;
				BasePaint.drawStrRect(	resStore,
										x + 5,
										y_resYongjuan_three,
										x + 5,
										y_resYongjuan_three,
										w - 10,
										List_h * 2 - 4,
										0);
			}

		}
	}

	/**
	 * Shows a blocking tip instead of the adjust bar when the chosen exchange cannot start: no
	 * allowance left on the buy tab, or fewer than 10 coin or food for the matching conversion.
	 * These tests must stay in step with initToCoin and runToCoin, which build and run the same
	 * tip.
	 */
	static void drawToCoin() {

		if (marketCanUseGold == 0 && mainTabIdx == 0|| (Role.getCoin() == 0l || Role.getCoin() < 10l) && mainTabIdx == 1 && mainMenuIdx == 0
				|| (Role.getFood() == 0l || Role.getFood() < 10l) && mainTabIdx == 1 && mainMenuIdx == 2) {

			// Rebuilds the tip through initToCoin whenever CityManager's tip fields are null,
			// before drawing it.
			if (CityManager.button_LookReturn == null
					|| CityManager.Report == null) {
				initToCoin();
			}
			CityManager.drawCommonTip();
		} else {
			CountryPanel.drawAdjustBar();
		}
	}

	/**
	 * Entry point: full teardown, layout build and data request, then the main menu. mainTabIdx is
	 * not reset here; setMainMenuPanel sets it to -1 so that runMainMenu builds the chosen tab's
	 * layout.
	 */
	public static void init() {
		destroy();

		initMainMenu();
		status = STATUS_MAINMENU;
		UIHandler.setSecondUIIsAlpha(false);
	}

	/**
	 * Lays out the pay-panel buttons on the shared bottom button row. Gold and confirm share the
	 * left slot, silver is centred and return is right-aligned; each tab draws only its own set.
	 * Focus starts on slot 0.
	 */
	static void initGoldToCoinPay() {

		int bw = UtilAPI.getButtonWidth(40);
		int bh = UtilAPI.getButtonHeight(40);
		int gap = (UtilAPI.ComSecondUI_W - 10 - bw * 4) / 3;
		int x = UIHandler.NewSUIMainBakPos[0];
		button_LookReturn = new int[] {
				x + UIHandler.NewSUIMainBakPos[2] - bw, UIHandler.NewBtnY, bw,
				bh };

		button_GoldPay = new int[] { x, UIHandler.NewBtnY, bw, bh };

		button_RovlerPay = new int[] { x + (UIHandler.NewSUIMainBakPos[2] - bw)/ 2, UIHandler.NewBtnY, bw, bh };

		button_sure = new int[] { x, UIHandler.NewBtnY, bw, bh };

		Look_MainIDx = 0;
	}

	/**
	 * Builds the frame geometry from the shared background rect. mainTabPos is inset 25 pixels on
	 * each side and leaves room at the bottom for the return button, and contentTabPos sits inside
	 * the label strip. The method then recreates the labelled panel and requests market data when
	 * none is loaded or the role level has changed.
	 */
	static void initMainMenu() {
		box_H = 60;
		boxBakPos = UIHandler.NewUIMainBak();

		mainTabPos = new short[] {
				(short) (boxBakPos[0] + 25),
				(short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_OneWord),
				(short) (boxBakPos[2] - 50),
				(short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneWord - (25 + UtilAPI
																					.getButtonHeight(40))) };

		contentTabPos = new short[] {
				(short) (mainTabPos[0] + 5),
				(short) (mainTabPos[1] + UIHandler.LableH + 5),
				(short) (mainTabPos[2] - 10),
				(short) (mainTabPos[3] - UIHandler.LableH - 10) };

		int bh = UtilAPI.getButtonHeight(1);

		String[] labels = { "购买资源", "转换资源" };

		returnButtonPos = new short[] {
				(short) (boxBakPos[0] + boxBakPos[2] - 25 - UtilAPI
						.getButtonWidth(40)),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI
						.getButtonHeight(40)),
				(short) UtilAPI.getButtonWidth(40),
				(short) UtilAPI.getButtonHeight(40) };

		// Destroys any panel already registered under this name before creating it again, so
		// repeated init calls do not stack panels.
		LablePanel.destory(mainMenu_LabelName);
		LablePanel.newLablePanel(	mainMenu_LabelName,
									new short[] {
											mainTabPos[0],
											(short) (mainTabPos[1] - 5),
											mainTabPos[2],
											(short) (mainTabPos[3] + 5) });

		for (int i = 0; i < labels.length; ++i) {
			LablePanel.addTab(mainMenu_LabelName, mainTabs[i], null, false,
					(byte) 44);
		}

		// After init() this is always true, because destroy() zeroed coinToFood; the connect tip
		// stays up until loadMarketInfo clears the tip flag.
		if (coinToFood == 0|| isNeedFlushMarketInfo()) {
			String tip = SentenceExtraction.getSentenceByTitle(	53,
																"di_联网数据请求",
																null);
			UtilAPI.initComConnectTip(tip);
			reqMarketInfo();
		}

		mainMenuIdx = 0;
		UIHandler.initCloseButton();
	}

	static void initMallResou() {
		if (mallstatus == MALLSTATUS_TOCONIN) {

		}
	}

	/**
	 * Splits the content height, less two 7-pixel gaps, into five rows of List_h, then spaces two
	 * buttons evenly in the two-row middle box. For example, List_h 60 and bh 30 give bw_gap =
	 * (120 - 60) / 3 = 20, so there is 20 above, between and below the buttons.
	 */
	static void initTabMallReso() {
		Panle_h = contentTabPos[3] - 14;
		List_h = Panle_h / 5;

		int bh = UtilAPI.getButtonHeight(8);
		int bw = UtilAPI.getButtonWidth(8);
		int y = contentTabPos[1];
		int x = mainTabPos[0] + 10;
		int w = mainTabPos[2] - 20;
		int bw_gap = (2 * List_h - 2 * bh) / (1 + 2);
		int button_y = contentTabPos[1] + List_h + 5 + bw_gap;
		// Right-aligned just left of the return-button column and centred in row 0; the
		// gold-for-coin and gold-for-food buttons share its x.
		TreaButtonPos = new short[] { 
				(short) (boxBakPos[0] + boxBakPos[2] - bw - 25- UtilAPI.getButtonWidth(40)),
				(short) (contentTabPos[1] + (List_h - bh) / 2), (short) bw,(short) bh };

		mallCoinButton = new short[] { TreaButtonPos[0], (short) button_y,(short) bw, (short) bh };
		mallFoodButton = new short[] { TreaButtonPos[0], (short) (button_y + bh + bw_gap),(short) bw, (short) bh };
	}

	/**
	 * Uses the same five-row grid and button spacing as the buy tab, and also puts focus back on
	 * coin-to-food, which initTabMallReso does not do.
	 */
	static void initTabResoChange() {
		Panle_h = contentTabPos[3] - 14;
		List_h = Panle_h / 5;

		int bh = UtilAPI.getButtonHeight(8);
		int bw = UtilAPI.getButtonWidth(8);
		int bw_gap = (2 * List_h - 2 * bh) / (1 + 2);

		int button_y = contentTabPos[1] + List_h + 5 + bw_gap;

		exchangeFButton = new short[] { 
				(short) (boxBakPos[0] + boxBakPos[2] - 25- UtilAPI.getButtonWidth(40) - bw), (short) button_y,(short) bw, (short) bh };
		
		exchangeCButton = new short[] { exchangeFButton[0], (short) (button_y + bh + bw_gap),(short) bw, (short) bh };
		
		mainMenuIdx = 0;
	}

	/**
	 * Prepares the TOCONIN sub-panel. It shows either a CityManager tip explaining why the
	 * exchange cannot start, or a CountryPanel adjust bar whose maximum is the most the player can
	 * obtain. The first three branches must match the tests in drawToCoin and runToCoin.
	 */
	public static void initToCoin() {
		if (marketCanUseGold == 0 && mainTabIdx == 0) {
			String bugle = SentenceExtraction.getSentenceByTitle(	1693,
																	"di_提示明天继续",
																	null);
			CityManager.initCommonTip(bugle);
			return;

		} else if ((Role.getCoin() == 0l||Role.getCoin()<10l) && mainTabIdx == 1 && mainMenuIdx == 0) {

			String bugle = SentenceExtraction.getSentenceByTitle(	1694,
																	"di_提示钱不够转",
																	null);
			CityManager.initCommonTip(bugle);
			return;
		} else if ((Role.getFood() == 0l || Role.getFood()<10l)&& mainTabIdx == 1 && mainMenuIdx == 2) {

			String bugle = SentenceExtraction.getSentenceByTitle(	1695,
																	"di_提示粮不够转",
																	null);
			CityManager.initCommonTip(bugle);
			return;
		} else {

			// Separates lines only on screens at least 320 pixels high, so shorter screens get the
			// text run together.
			String exchange_str = SCREEN_H < 320 ? "" : "\n";

			String what = SentenceExtraction.getSentenceByTitle(1654,
																"di_现有资源",
																null);

			String suiler = SentenceExtraction.getSentenceByTitle(	1916,
																	"di_标题白银",
																	null)
					+ "：";
			String gold = SentenceExtraction.getSentenceByTitle(1917,
																"di_标题黄金",
																null)
					+ "：";
			String tongqianshu = SentenceExtraction
										.getSentenceByTitle(1652,
															"di_铜钱数",
															null);
			String foodnum = SentenceExtraction.getSentenceByTitle(	214,
																	"di_粮食数",
																	null);
			String food = SentenceExtraction.getSentenceByTitle(1918,
																"di_标题粮食",
																null)
					+ "：";

			String tongqian = SentenceExtraction.getSentenceByTitle(1919,
																	"di_标题铜钱",
																	null)
					+ "：";

			String client, server;
			
			if (mainMenuIdx == 2 && mainTabIdx == 0) {
				client = what + exchange_str + gold + Player.getGold()
						+ exchange_str + suiler + Player.getSilver()+ exchange_str
						+ SentenceExtraction
								.getSentenceByTitle(2194,
													"di_黄金税白银",
													null)
								+ exchange_str
						+ SentenceExtraction
								.getSentenceByTitle(1653, "di_还可够钱",
													null);
				// Maximum coin obtainable is the daily allowance times coin per gold; for example,
				// 3 * 100 = 300.
				server = client + marketCanUseGold * goldToCoinBase;
				CountryPanel.openAdjustPanel(	1,
											marketCanUseGold * goldToCoinBase,
											server,
											tongqianshu);
			} else if (mainMenuIdx == 3) {
				client = what + exchange_str + gold + Player.getGold()
						+ exchange_str + suiler + Player.getSilver()
						+ exchange_str
						+ SentenceExtraction
								.getSentenceByTitle(2194,
													"di_黄金税白银",
													null)
								+ exchange_str;
				server = client
						+ SentenceExtraction
								.getSentenceByTitle(2112,
													"di_今天粮食",
													null) + ":"
						+ marketCanUseGold * goldToFoodBase;
				CountryPanel.openAdjustPanel(	1,
											marketCanUseGold * goldToFoodBase,
											server,
											foodnum);

			}
			// This is a separate if, not an else-if. The mainMenuIdx and mainTabIdx pairs still
			// leave at most one of the four branches active.
			if (mainMenuIdx == 0) {
				// Conversions go in batches of 10: 125 coin with coinToFood 20 allows 125 / 10 *
				// 20 = 240 food, and integer division drops the leftover 5 coin.
				server = what + "\n" + tongqian + Role.getCoin() + "\n"
						+ SentenceExtraction.getSentenceByTitle(1656,
																"di_可转化粮", null) + Role.getCoin() / 10 * coinToFood;
				CountryPanel.openAdjustPanel(	1,
											Role.getCoin() / 10 * coinToFood,
											server,
											foodnum);
			} else if (mainMenuIdx == 2 && mainTabIdx == 1) {
				server = what + "\n" + food + Role.getFood() + "\n"
						+ SentenceExtraction.getSentenceByTitle(1655,
																"di_可转换钱",
																null) + Role.getFood() / 10 * foodToCoin;
				CountryPanel.openAdjustPanel(	1,
											Role.getFood() / 10 * foodToCoin,
											server,
											tongqianshu);
			}
		}
	}

	/**
	 * toLevel is the player level sent with the market data; once the role's level differs, the
	 * data is re-requested.
	 */
	static boolean isNeedFlushMarketInfo() {

		return Role.getLevel() != toLevel;
	}

	/**
	 * Reads the market reply in a fixed field order that must match the packet layout; nonzero
	 * rates turn isReq off on the next draw. It also drops the connect tip opened by initMainMenu.
	 */
	public static void loadMarketInfo(String str) {

		marketCanUseGold = BaseIO.readInt(str);
		coinToFood = BaseIO.readLong(str);
		foodToCoin = BaseIO.readLong(str);
		toLevel = BaseIO.readInt(str);
		goldToCoinBase = BaseIO.readLong(str);
		goldToFoodBase = BaseIO.readLong(str);
		goldToSilver = BaseIO.readShort(str);

		UtilAPI.setIsTip(false);
	}

	// 兑换类型: 钱换粮食(0) 粮换钱(1) 金换钱(2) 白银换钱(3) 金换粮食(4) 白银换粮食(5)
	static void reqExchange(int exchangeCount, long strNum_count) {
		// The body is the exchange type byte followed by the amount as a long, sent as packet
		// 4434. The amount is the cost the caller already checked against the paying balance:
		// coin, food, gold, or ten times the gold count for silver.
		String key = "reqExchange";
		BaseIO.openDos(key);
		BaseIO.writeByte(key, (byte) exchangeCount);
		BaseIO.writeLong(key, strNum_count);
		byte[] rawData = BaseIO.dos2DataArray(key);
		BaseIO.closeDos(key);
		PacketBuffer.addSendPacket((short) 4434, rawData);
	}

	/**
	 * Balances and the allowance are overwritten from the reply whatever the result, then the
	 * result byte picks the tip. Every known code returns to the main menu, and the success text
	 * depends on which tab made the request.
	 */
	public static void reqExchangeResult(String str) {
		byte result = BaseIO.readByte(str);
		Role.setCoin(BaseIO.readLong(str));
		Role.setFood(BaseIO.readLong(str));
		Player.setGold(BaseIO.readLong(str));
		Player.setSilver(BaseIO.readLong(str));
		marketCanUseGold = BaseIO.readInt(str);// 今日可买

		UtilAPI.setIsTip(false);
		
		if(result == REQEXCHANGE_RESULT_SUCCESS){

			if(mainTabIdx == 0){
				String title = SentenceExtraction.getSentenceByTitle(	1703,
						"di_提示购买成功",
						null);

				UtilAPI.initComTip(title);
				
				status = STATUS_MAINMENU;
			
			}else if(mainTabIdx == 1){
				String title = SentenceExtraction.getSentenceByTitle(	1702,
						"di_提示转换成功",
						null);

				UtilAPI.initComTip(title);
				
				status = STATUS_MAINMENU;
			
			} 
			
				
		}else if(result == REQEXCHANGE_RESULT_FAIL){
			
			String  exceptChange = "";
			exceptChange =SentenceExtraction.getSentenceByTitle(1704, "di_提示转换失败", null);
			UtilAPI.initComTip(exceptChange);
			
			status = STATUS_MAINMENU;
			
		}else if(result == REQEXCHANGE_RESULT_NO_ENOUGH_COIN){
			
			String  exceptChange =SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null) ;
			UtilAPI.initComTip(exceptChange);
			
			status = STATUS_MAINMENU;
			
		}else if(result == REQEXCHANGE_RESULT_NO_ENOUGH_FOOD){
			
			String  exceptChange =SentenceExtraction.getSentenceByTitle(2124, "di_粮食不足", null) ;
			UtilAPI.initComTip(exceptChange);
			
			status = STATUS_MAINMENU;
			
		}else if(result == REQEXCHANGE_RESULT_NO_ENOUGH_GOLD){
			
			String  exceptChange =SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足", null)+"." ;
			UtilAPI.initComTip(exceptChange);
			
			status = STATUS_MAINMENU;
			
		}else if(result == REQEXCHANGE_RESULT_NO_ENOUGH_SIVLER){
			
			String  exceptChange =SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足", null) ;
			UtilAPI.initComTip(exceptChange);
			
			status = STATUS_MAINMENU;
			
		}

	}

	/**
	 * Packet 4432 is sent with a one-byte body.
	 */
	public static void reqMarketInfo() {
		byte[] rawData = new byte[1];
		PacketBuffer.addSendPacket((short) 4432, rawData);
	}

	/**
	 * A visible common tip takes all input until runComTip returns 0. A sub-panel returns 0 to
	 * close, which drops back to the main menu. Every path here returns -1, and leaving the market
	 * goes through PageMain.invokeReturn instead.
	 */
	public static int run() {
		// 按键事件

		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() == 0) {
				UtilAPI.isTip = false;
			}
		} else {
			if (status == STATUS_MAINMENU) {
				return runMainMenu();
			} else if (status == STATUS_MALL) {

				if (runMallResou() == 0) {
					status = STATUS_MAINMENU;
				}

			} else if (status == STATUS_RESOURCE_CHANGE) {

				if (runMallResou() == 0) {
					status = STATUS_MAINMENU;
				}

			}
		}

		return -1;
	}

	/**
	 * Pay panel for the convert tab, with slot 0 for confirm and slot 1 for return. Taps move
	 * focus and pass the button to initButtonSelect, and keys 1 and 2 both toggle between the
	 * slots. Choosing return yields 0, which closes the sub-panel; choosing confirm opens the
	 * confirm dialog with revile cleared.
	 */
	static int runFoodToCoinPay() {
		int result = 0;
		int buttonId = 0;

		buttonId = UtilAPI.runButtonSelect();

		boolean key = false;

		// 有焦点
		if (buttonId == 0) {
			// 返回
			if (BaseInput.isPointerAction(	1,
											button_LookReturn[0],
											button_LookReturn[1],
											button_LookReturn[2],
											button_LookReturn[3])) {
				Look_MainIDx = 1;
				UtilAPI.initButtonSelect(	button_LookReturn[0],
											button_LookReturn[1],
											button_LookReturn[2],
											button_LookReturn[3]);
			}
			// 确认
			else if (BaseInput.isPointerAction(1, button_sure[0], button_sure[1],
					button_sure[2], button_sure[3])) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect(button_sure[0], button_sure[1],
						button_sure[2], button_sure[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				Look_MainIDx = 1;
				UtilAPI.initButtonSelect();

			} else if (BaseInput.isSingleKeyPressed(131072)) {
				Look_MainIDx = 0;
				UtilAPI.initButtonSelect();

			}

			if (BaseInput.isSingleKeyPressed(1)) {

				if (Look_MainIDx == 1) {
					Look_MainIDx = 0;

				} else if (Look_MainIDx == 0) {
					Look_MainIDx = 1;
				}
				BaseInput.clearState();
			}
			// 确认
			else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
				key = true;
			}
			else if (BaseInput.isSingleKeyPressed(2)) {
				if (Look_MainIDx == 1) {
					Look_MainIDx = 0;
				} else if (Look_MainIDx == 0) {
					Look_MainIDx = 1;

				}
				BaseInput.clearState();
			}

			BaseInput.clearKeyEvent();
		}
		// buttonId 2 from runButtonSelect acts like key 65536 on the focused slot.
		if (key || buttonId == 2) {

			if (Look_MainIDx == 1) {
				BaseInput.clearState();
				return result;
			} else if (Look_MainIDx == 0) {

				mallstatus = MALLSTATUS_SUREPANEL;
				revile = false;
				String str = SentenceExtraction
								.getSentenceByTitle(1701, "di_提示确定转换",
													null);
				UtilAPI.initComBigTip(str, 0);
				UIHandler.isDrawAlph = true;
			}
		}

		return -1;
	}

	/**
	 * While runNewSUIReturn is nonzero, handles the three-slot pay panel and returns -1. Once it
	 * returns 0, this method returns 0 and run() goes back to the main menu.
	 */
	static int runGoldToCoinPay() {
		int result = 0;

		if (UIHandler.runNewSUIReturn() != 0) {

			// Recomputed here as well, so the confirm step checks current costs even before the
			// panel has been drawn.
			if (PayCount_Gold != 0 && PayCount_Gold % goldToCoinBase != 0) {
				SureCount_Pay = PayCount_Gold / goldToCoinBase + 1;
			} else
				SureCount_Pay = PayCount_Gold / goldToCoinBase;

			if (PayCount_Gold != 0 && PayCount_Gold % goldToFoodBase != 0) {
				FoodSureCount_Pay = PayCount_Gold / goldToFoodBase + 1;
			} else
				FoodSureCount_Pay = PayCount_Gold / goldToFoodBase;

			int buttonId = 0;
			buttonId = UtilAPI.runButtonSelect();

			boolean key = false;

			// 有焦点
			if (buttonId == 0) {
				// 返回
				if (BaseInput.isPointerAction(	1,
												button_LookReturn[0],
												button_LookReturn[1],
												button_LookReturn[2],
												button_LookReturn[3])) {
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect(	button_LookReturn[0],
												button_LookReturn[1],
												button_LookReturn[2],
												button_LookReturn[3]);
				}
				// 金转铜币
				else if (BaseInput.isPointerAction(	1,
													button_GoldPay[0],
													button_GoldPay[1],
													button_GoldPay[2],
													button_GoldPay[3])) {
					Look_MainIDx = 0;
					UtilAPI.initButtonSelect(	button_GoldPay[0],
												button_GoldPay[1],
												button_GoldPay[2],
												button_GoldPay[3]);
				}
				// 白银支付
				else if (BaseInput.isPointerAction(	1,
													button_RovlerPay[0],
													button_RovlerPay[1],
													button_RovlerPay[2],
													button_RovlerPay[3])) {
					Look_MainIDx = 1;
					UtilAPI.initButtonSelect(	button_RovlerPay[0],
												button_RovlerPay[1],
												button_RovlerPay[2],
												button_RovlerPay[3]);
				} else if (BaseInput.isSingleKeyPressed(262144)) {
					Look_MainIDx = 2;
					UtilAPI.initButtonSelect();

				}
				// Key 1 steps focus 2 to 1 to 0 and back to 2; key 2 steps the reverse way.
				if (BaseInput.isSingleKeyPressed(1)) {

					if (Look_MainIDx == 2) {
						Look_MainIDx = 1;
					} else if (Look_MainIDx == 1) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 2;
					}
					BaseInput.clearState();
				}
				// 确认
				else if (BaseInput.isSingleKeyPressed(65536)) {
					BaseInput.clearState();
					key = true;
				}
				else if (BaseInput.isSingleKeyPressed(2)) {
					if (Look_MainIDx == 2) {
						Look_MainIDx = 0;
					} else if (Look_MainIDx == 1) {
						Look_MainIDx = 2;
					} else if (Look_MainIDx == 0) {
						Look_MainIDx = 1;

					}
					BaseInput.clearState();
				}

				BaseInput.clearKeyEvent();
			}
			if (key || buttonId == 2) {

				// Return goes straight to the main menu. Gold and silver both open the same
				// confirm text and differ only in the revile flag that runMallResou reads.
				if (Look_MainIDx == 2) {
					BaseInput.clearState();

					status = STATUS_MAINMENU;
				} else if (Look_MainIDx == 1) {
					mallstatus = MALLSTATUS_SUREPANEL;
					revile = true;
					String str = SentenceExtraction
									.getSentenceByTitle(2153,
														"di_确定购买",
														null);
					UtilAPI.initComBigTip(str, 0);
					UIHandler.isDrawAlph = true;
				} else if (Look_MainIDx == 0) {
					mallstatus = MALLSTATUS_SUREPANEL;
					revile = false;
					String str = SentenceExtraction
									.getSentenceByTitle(2153,
														"di_确定购买",
														null);
					UtilAPI.initComBigTip(str, 0);
					UIHandler.isDrawAlph = true;
				}
			}

			result = -1;
		}

		return result;
	}

	/**
	 * Return is reached by tapping its button, by key 262144, or by the shared close button, which
	 * also counts as a press. Otherwise input goes to the label panel. If the selected label is
	 * the current tab, that tab's handler runs; if not, the new tab's layout is built first, so a
	 * tab never handles input before its buttons exist.
	 */
	static int runMainMenu() {

		if (coinToFood != 0) {
		}

		int buttonId = 0;

		buttonId = UtilAPI.runButtonSelect();

		boolean key = false;

		// 有焦点
		if (buttonId == 0) {
			// 返回
			if (BaseInput.isPointerAction(	1,
											returnButtonPos[0],
											returnButtonPos[1],
											returnButtonPos[2],
											returnButtonPos[3])) {
				mainMenuIdx = 1;// 退出
				UtilAPI.initButtonSelect(	returnButtonPos[0],
											returnButtonPos[1],
											returnButtonPos[2],
											returnButtonPos[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				mainMenuIdx = 1;// 退出
				UtilAPI.initButtonSelect();

			} else if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				mainMenuIdx = 1;// 退出
				buttonId = 2;
			}

			else {
				if (BaseInput.isSingleKeyPressed(65536)) {
					key = true;
					BaseInput.clearState();
				}
				LablePanel.run(mainMenu_LabelName, 3);
				int label = LablePanel.getSelectIdx(mainMenu_LabelName);
				if (label == mainTabIdx) {
					int rv = -1;

					if (mainTabIdx == 0) {
						rv = runTabMallReso();
					} else if (mainTabIdx == 1) {
						rv = runTabResoChange();
					}

					if (rv == 0) {
						mainIdx = 5;
					} else if (rv == 2) {
						mainIdx = 4;
					}
				}
				// 选择了其他标签需要初始化其他标签的数据
				else {
					mainTabIdx = label;

					if (mainTabIdx == 0) {
						initTabMallReso();
					} else if (mainTabIdx == 1) {
						initTabResoChange();
					}
				}
			}
		}
		// A press routes through the matching choose method, which acts on whatever focus the tab
		// handler left in mainMenuIdx.
		if (buttonId == 2 || key) {
			if (mainTabIdx == 0) {
				chooseTabMallReso();
			} else if (mainTabIdx == 1) {
				chooseTabResoChange();
			}
		}

		return -1;
	}

	/**
	 * Focus 2 and 3 open the amount bar for gold-for-coin and gold-for-food, 0 opens Recharge, and
	 * 1 leaves the market after destroying the shared command widgets.
	 */
	static void chooseTabMallReso() {

		if (mainMenuIdx == 2) {
			status = STATUS_MALL;
			BaseInput.clearState();
			mallstatus = MALLSTATUS_TOCONIN;

			initToCoin();

			UIHandler.isDrawAlph = true;

		} else if (mainMenuIdx == 3) {
			BaseInput.clearState();
			status = STATUS_MALL;
			mallstatus = MALLSTATUS_TOCONIN;

			initToCoin();

			UIHandler.isDrawAlph = true;
		} else if (mainMenuIdx == 0) {
			BaseInput.clearState();
			status = STATUS_MALL;
			mallstatus = MALLSTATUS_Recharge;
			Recharge.init();
			UIHandler.isDrawAlph = true;
		} else if (mainMenuIdx == 1) {
			BaseInput.clearState();
			CommandList.destroy();
			Command.destroy();
			PageMain.invokeReturn();
		}

	}

	/**
	 * Focus 0 and 2 open the amount bar for coin-to-food and food-to-coin, and 1 leaves the market
	 * as on the buy tab.
	 */
	static void chooseTabResoChange() {

		if (mainMenuIdx == 2) {
			BaseInput.clearState();
			status = STATUS_RESOURCE_CHANGE;
			mallstatus = MALLSTATUS_TOCONIN;

			initToCoin();

			UIHandler.isDrawAlph = true;
		} else if (mainMenuIdx == 0) {
			BaseInput.clearState();
			status = STATUS_RESOURCE_CHANGE;
			mallstatus = MALLSTATUS_TOCONIN;

			initToCoin();

			UIHandler.isDrawAlph = true;
		} else if (mainMenuIdx == 1) {
			BaseInput.clearState();
			CommandList.destroy();
			Command.destroy();
			PageMain.invokeReturn();
		}

	}

	/**
	 * Tracks focus among the four buy-tab controls. Key 1 cycles 0, 1, 3, 2 and key 2 the reverse;
	 * moving onto return returns 2 at once, without clearing input. A press on 2 or 3 enters the
	 * amount bar, a press on 0 only switches mallstatus and starts Recharge, and a press on 1
	 * returns 0.
	 */
	static int runTabMallReso() {
		int result = 2;

		int buttonId = 0;
		buttonId = UtilAPI.runButtonSelect();
		boolean key = false;
		// 有焦点
		if (buttonId == 0) {
			// 点击金换铜钱按钮
			if (BaseInput.isPointerAction(	1,
											mallCoinButton[0],
											mallCoinButton[1],
											mallCoinButton[2],
											mallCoinButton[3])) {
				mainMenuIdx = 2;
				UtilAPI.initButtonSelect(	mallCoinButton[0],
											mallCoinButton[1],
											mallCoinButton[2],
											mallCoinButton[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				mainMenuIdx = 2;
				UtilAPI.initButtonSelect();

			}
			if (BaseInput.isPointerAction(	1,
											mallFoodButton[0],
											mallFoodButton[1],
											mallFoodButton[2],
											mallFoodButton[3])) {
				mainMenuIdx = 3;
				UtilAPI.initButtonSelect(	mallFoodButton[0],
											mallFoodButton[1],
											mallFoodButton[2],
											mallFoodButton[3]);
			}
			if (BaseInput.isPointerAction(	1,
											TreaButtonPos[0],
											TreaButtonPos[1],
											TreaButtonPos[2],
											TreaButtonPos[3])) {
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(	TreaButtonPos[0],
											TreaButtonPos[1],
											TreaButtonPos[2],
											TreaButtonPos[3]);
			}
			if (BaseInput.isSingleKeyPressed(1)) {

				if (mainMenuIdx == 1) {
					mainMenuIdx = 3;
				} else if (mainMenuIdx == 2) {
					mainMenuIdx = 0;
				} else if (mainMenuIdx == 3) {
					mainMenuIdx = 2;
				} else if (mainMenuIdx == 0) {
					mainMenuIdx = 1;
					return result;
				}
				BaseInput.clearState();
			}
			// 确认ok
			else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
				key = true;
			}
			else if (BaseInput.isSingleKeyPressed(2)) {
				if (mainMenuIdx == 0) {
					mainMenuIdx = 2;
				} else if (mainMenuIdx == 1) {
					mainMenuIdx = 0;
				} else if (mainMenuIdx == 2) {
					mainMenuIdx = 3;
				} else if (mainMenuIdx == 3) {
					mainMenuIdx = 1;
					return result;
				}

				BaseInput.clearState();
			}
		}

		if (key || buttonId == 2) {

			if (mainMenuIdx == 2) {
				BaseInput.clearState();
				status = STATUS_MALL;
				mallstatus = MALLSTATUS_TOCONIN;

				initToCoin();
			} else if (mainMenuIdx == 3) {
				BaseInput.clearState();
				status = STATUS_MALL;
				mallstatus = MALLSTATUS_TOCONIN;

				initToCoin();
			} else if (mainMenuIdx == 0) {
				mallstatus = MALLSTATUS_Recharge;
				Recharge.init();
			} else if (mainMenuIdx == 1) {
				return 0;
			}

		}
		return -1;

	}

	/**
	 * Tracks focus among three convert-tab slots. Key 1 cycles 0, 1, 2 and key 2 the reverse. A
	 * press on 0 or 2 opens the amount bar; 1 does nothing here and leaves leaving to
	 * chooseTabResoChange.
	 */
	static int runTabResoChange() {
		int key = 0;

		int buttonId = 0;
		buttonId = UtilAPI.runButtonSelect();
		// 有焦点
		if (buttonId == 0) {
			// 铜钱转粮食按钮
			if (BaseInput.isPointerAction(	1,
											exchangeFButton[0],
											exchangeFButton[1],
											exchangeFButton[2],
											exchangeFButton[3])) {
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(	exchangeFButton[0],
											exchangeFButton[1],
											exchangeFButton[2],
											exchangeFButton[3]);
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect();
			}

			if (BaseInput.isPointerAction(	1,
											exchangeCButton[0],
											exchangeCButton[1],
											exchangeCButton[2],
											exchangeCButton[3])) {
				mainMenuIdx = 2;
				UtilAPI.initButtonSelect(	exchangeCButton[0],
											exchangeCButton[1],
											exchangeCButton[2],
											exchangeCButton[3]);
			}

			if (BaseInput.isSingleKeyPressed(1)) {

				if (mainMenuIdx == 1) {
					mainMenuIdx = 2;
				} else if (mainMenuIdx == 2) {
					mainMenuIdx = 0;
				} else if (mainMenuIdx == 0) {

					mainMenuIdx = 1;
				}
				BaseInput.clearState();
			}
			// 确认ok
			else if (BaseInput.isSingleKeyPressed(65536)) {
				BaseInput.clearState();
				key = 1;
			}

			else if (BaseInput.isSingleKeyPressed(2)) {
				if (mainMenuIdx == 0) {
					mainMenuIdx = 2;
				} else if (mainMenuIdx == 1) {
					mainMenuIdx = 0;
				} else if (mainMenuIdx == 2) {
					mainMenuIdx = 1;
				}
				BaseInput.clearState();
			}
		}

		if (key != 0 || buttonId == 2) {

			if (mainMenuIdx == 2) {
				status = STATUS_RESOURCE_CHANGE;
				mallstatus = MALLSTATUS_TOCONIN;

				initToCoin();
			} else if (mainMenuIdx == 0) {
				status = STATUS_RESOURCE_CHANGE;
				mallstatus = MALLSTATUS_TOCONIN;

				initToCoin();
			}

		}
		return -1;
	}

	/**
	 * Repeats drawToCoin's checks: while an exchange is blocked, CityManager.runCommonTip's result
	 * is returned. Otherwise handleNumberAdjust reports -100 for cancel, which returns 0 and goes
	 * back to the main menu, or a non-negative amount, which is stored and moves to the pay panel.
	 * Any other negative keeps the bar open.
	 */
	static int runToCoin() {
		// 在转换时候也提示

		int ret = -1;
		if (marketCanUseGold == 0 && mainTabIdx == 0) {
			if (CityManager.button_LookReturn == null
					|| CityManager.Report == null) {
				initToCoin();
			}
			ret = CityManager.runCommonTip();
		} else if (((Role.getCoin() == 0) || Role.getCoin()<10l) && mainTabIdx == 1 && mainMenuIdx == 0
				|| ((Role.getFood() == 0) || Role.getFood()<10l) && mainTabIdx == 1 && mainMenuIdx == 2) {
			if (CityManager.button_LookReturn == null
					|| CityManager.Report == null) {
				initToCoin();
			}
			ret = CityManager.runCommonTip();
		} else {
			long val = CountryPanel.handleNumberAdjust();
			if (val == -100) {
				ret = 0;
			} else if (val >= 0) {
				mallstatus = MALLSTATUS_TOCONPAY;
				PayCount_Gold = val;

				initGoldToCoinPay();
			}
		}

		return ret;
	}

	/**
	 * Sends input to the active sub-panel; a result of 0 tells run() to return to the main menu.
	 */
	static int runMallResou() {

		int ret = -1;

		if (mallstatus == MALLSTATUS_TOCONIN) {

			ret = runToCoin();

		} else if (mallstatus == MALLSTATUS_TOCONPAY) {

			if (mainTabIdx == 0) {// 金转铜钱
				ret = runGoldToCoinPay();
			} else if (mainTabIdx == 1) {
				ret = runFoodToCoinPay();
			}

		} else if (mallstatus == MALLSTATUS_Recharge) {

			// A nonzero Recharge result passes straight through and keeps status. A zero result
			// restores the main menu here and returns -1, so run() does not repeat the switch.
			ret = Recharge.run();

			if (ret != 0) {
				return ret;
			}
			status = STATUS_MAINMENU;
			ret = -1;

		} else if (mallstatus == MALLSTATUS_SUREPANEL) {
			// Result 0 from the dialog runs the local checks and then sends the request; result 1
			// closes the sub-panel. A failed check shows a tip and restores the menu. A passed
			// check shows a connect tip, and mallstatus stays on the dialog until
			// reqExchangeResult resets status.
			int result = UtilAPI.runComTip();
			if (result == 0) {

				// revile is set only by the silver button in runGoldToCoinPay. It is cleared when
				// the confirmation is accepted and when a gold or conversion confirm opens, so
				// those take the else branch.
				if (revile) {
					revile = false;
					if (mainMenuIdx == 2 && mainTabIdx == 0) {

						// The silver path checks the allowance against the gold count, then the
						// silver balance against ten times it. For SureCount_Pay 3 it needs 3
						// within the allowance and 30 within silver, and it sends 30.
						if (SureCount_Pay > marketCanUseGold) {
							String str = SentenceExtraction
											.getSentenceByTitle(1699,
																"di_提示今银不足",
																null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						}
						else {

							if(10l*SureCount_Pay > Player.getSilver()){
								String str = SentenceExtraction.getSentenceByTitle(	876,
										"di_提示白银不足",
										null);
								UtilAPI.initComTip(str);
								status = STATUS_MAINMENU;
							}else{
								String str = SentenceExtraction
										.getSentenceByTitle(1358,
															"di_联网购买中",
															null);
								UtilAPI.initComConnectTip(str);

								Market.reqExchange(3, 10l*SureCount_Pay);
							}

						}
					}
					else if (mainMenuIdx == 3) {
						
						
						if (FoodSureCount_Pay > marketCanUseGold) {
							String str = SentenceExtraction.getSentenceByTitle(	1699,
											"di_提示今银不足",
											null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						}else{
							if(10l*FoodSureCount_Pay > Player.getSilver()){
								String str = SentenceExtraction.getSentenceByTitle(	876,
										"di_提示白银不足",
										null);
								UtilAPI.initComTip(str);
								status = STATUS_MAINMENU;
							}else{
								String str = SentenceExtraction
										.getSentenceByTitle(1358,
															"di_联网购买中",
															null);
								UtilAPI.initComConnectTip(str);

								// 发请求
								Market.reqExchange(5, 10l*FoodSureCount_Pay);
							}
						}
						
					}

				} else {
					
					// 铜钱转粮食
					if (mainMenuIdx == 0) {

						// The coin cost from CoinToFoodPay must fit the current coin balance, or
						// the request is not sent.
						if (CoinToFoodPay > Role.getCoin()) {
							String str = SentenceExtraction
									.getSentenceByTitle(201, "di_提示铜钱不足",
														null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						} else {
							String str = SentenceExtraction.getSentenceByTitle(1691,
																"di_提示资源转换",
																null);
							UtilAPI.initComConnectTip(str);
							reqExchange(0, CoinToFoodPay);
						}
					} 
					// 粮食转铜钱
					else if (mainMenuIdx == 2 && mainTabIdx == 1) {

						// The food cost from FoodToCoinPay must fit the current food balance
						// before type 1 is sent.
						if (FoodToCoinPay > Role.getFood()) {
							String str = SentenceExtraction
									.getSentenceByTitle(2124, "di_粮食不足",
														null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						} else {
							String str = SentenceExtraction.getSentenceByTitle(1691,
																"di_提示资源转换",
																null);
							UtilAPI.initComConnectTip(str);
							reqExchange(1, FoodToCoinPay);
						}
					}
					// 金转铜币
					else if (mainMenuIdx == 2 && mainTabIdx == 0) {

						// Gold-for-coin checks the daily allowance before the gold balance, while
						// gold-for-food below checks gold first, so when both fail the two show
						// different tips.
						if (SureCount_Pay > marketCanUseGold) {
							String str = SentenceExtraction
									.getSentenceByTitle(1692,
														"di_提示今金不足",
														null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						} else {
							if (SureCount_Pay > Player.getGold()) {
								String str = SentenceExtraction
										.getSentenceByTitle(2098,
															"di_黄金不足",
															null);
								UtilAPI.initComTip(str);
								status = STATUS_MAINMENU;
							} else {
								String str = SentenceExtraction
										.getSentenceByTitle(1358,
															"di_联网购买中",
															null);
								UtilAPI.initComConnectTip(str);
								// 发请求
								reqExchange(2, SureCount_Pay);
							}
						}
					} else if (mainMenuIdx == 3) {

						// 金转粮食
						if (FoodSureCount_Pay > Player.getGold()) {
							String str = SentenceExtraction
									.getSentenceByTitle(2098,
														"di_黄金不足",
														null)+".";
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						} else if (FoodSureCount_Pay > marketCanUseGold) {

							String str = SentenceExtraction
									.getSentenceByTitle(1692,
														"di_提示今金不足",
														null);
							UtilAPI.initComTip(str);
							status = STATUS_MAINMENU;
						} else {
							String str = SentenceExtraction
									.getSentenceByTitle(1358,
														"di_联网购买中",
														null);
							UtilAPI.initComConnectTip(str);

							// 发请求
							reqExchange(4, FoodSureCount_Pay);
						}
					}
				}

				ret = -1;
			} else if (result == 1) {
				ret = 0;
			}
		}

		return ret;
	}

	/**
	 * -1 matches no label, so the next runMainMenu treats tabIdx as a new selection and builds its
	 * layout; until then draw shows neither tab.
	 */
	public static void setMainMenuPanel(int tabIdx) {
		mainTabIdx = -1;
		LablePanel.setSelectIdx(mainMenu_LabelName, tabIdx);
	}
}
