/*
 * Runs the in-game shop screen. It requests pages of goods from the server, stores the replies in
 * per-type arrays, lays them out as a 3-column by 4-row grid of buy buttons, and takes a chosen
 * item through a quantity and confirmation dialog to a buy request. It has two layouts. When the
 * channel is "tencentOpenPf" and the platform is not the phone, it shows a tabbed panel with a
 * Q-point mall and a silver mall. Otherwise it shows a single mall with recharge, VIP and return
 * buttons. All state is static: init() must run before the host loop calls run() and draw() each
 * frame, and the network handlers loadMallGoods and reqBuyGoodResult feed replies back into that
 * state.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentOpenAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.FiefNewScene;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.channel.TencentOpenPf;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;

/**
 * Static screen controller with no instances. Every field below is shared by the draw, run and
 * packet handlers, so the host must keep them on one thread.
 */
public class MallNew {

	public static final int STATUS_MAINMENU = 0;
	public static final int STATUS_BUY = 1;
	public static final int STATUS_RECHARGE = 2;
	/**
	 * Screen state: STATUS_MAINMENU shows the goods grid, and STATUS_BUY draws the buy dialog over
	 * the grid and sends input to runBuy.
	 */
	private static int status;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	/**
	 * Selected tab in the tabbed layout: 0 is the Q-point mall and 1 is the silver mall. It is
	 * only changed by the LablePanel in runMainMenu, so the single-mall layout keeps whatever
	 * value it already holds.
	 */
	private static int mainMenuIndex;
	/**
	 * The tab that was selected before this frame's LablePanel.run. runMainMenu compares it with
	 * mainMenuIndex to rebuild a mall only when the tab actually changes.
	 */
	private static int preMainMenuIndex;

	/**
	 * Set by init() from BaseExt.getCurPatForm(): form 3 gives Plat_Flash and anything else gives
	 * Plat_Phone. Before init() it is 0, which matches neither constant.
	 */
	private static int platform = 0;
	private static final int Plat_Phone = 1;
	private static final int Plat_Flash = 2;

	private static final short[][] MallTabs = { { 8257, 8257 }, { 8258, 8258 } };
	private static String mainMenuLabelName = "mainMenu";
	/**
	 * Screen rectangle of the mall background as {x, y, width, height}. setPos or setRXDWPos fills
	 * it, and most other positions in this class are offsets from it.
	 */
	static short[] boxBakPos;
	/**
	 * Rectangle {x, y, width, height} of the row of goods-type buttons. Its height is the
	 * type-button height, and the goods grid starts below it.
	 */
	static short[] CompTabPos;
	private static int itemW = BaseRes.getResWidth(8095, 0);
	private static int itemH = BaseRes.getResHeight(8095, 0);
	private static int itemW1 = BaseRes.getResWidth(9050, 0);
	private static int itemH1 = BaseRes.getResHeight(9050, 0);
	private static String curMallGoodsCmdListName = "curMallGoodsCmdList";
	/**
	 * Resource pairs for the type buttons, one per entry of GoodsTypeCommands. The silver mall
	 * reuses them from index 2 on, because it has no buttons for the first two types.
	 */
	static final short[][] MallCommands = { { 10225, 10225 }, { 10226, 10226 }, { 10227, 10227 }, { 10217, 10217 }, { 10216, 10216 }, { 10215, 10215 }, { 10557, 10557 }, { 10208, 10208 } };
	/**
	 * Labels and command names of the 8 Q-point goods-type buttons. Button j requests server type
	 * j + 1.
	 */
	private static String[] GoodsTypeCommands = { "热卖", "特价", "装备", "生产", "加速", "宝物", "宝箱", "其他" };
	/**
	 * Labels of the 6 silver goods-type buttons. Button j requests server type j + 10, stored in
	 * the silver arrays at row j.
	 */
	private static String[] SilverTypeCommands = { "装备", "生产", "加速", "宝物", "宝箱", "其他" };
	private static String typeCommand = "typeCommand";
	private static int typeRun;
	private static String pageCommand = "PageCommand";
	private static int pageRun;
	/**
	 * Command names of the page buttons. Only the first two are added to pageCommand, as indices 0
	 * (previous) and 1 (next).
	 */
	private static String[] PageCommands = { "上页", "下页", "关闭" };
	private static String purchaseCommand = "purchaseCommand";
	private static String tipCommand = "tipCommand";
	private static String tipCommandName = "tipCommandName";
	private static int purchaseRun;
	private static String comName;
	private static int comIdx;
	/**
	 * pagePreDown and pageNextDown track whether a page arrow is pressed, so drawPageList can show
	 * resource 10251 for it. The pressed flag is cleared after the page changes.
	 */
	static boolean pagePreDown;
	static boolean pageNextDown;
	/**
	 * Index of the highlighted type button, drawn by drawSelected. It is reset to 0 whenever
	 * initMallInfo rebuilds the buttons.
	 */
	static int commandSelected;
	static int page;

	/**
	 * Grid slot to outline: the focused or last-run purchase command, or -1 for none. It maps to
	 * the cell at row MallSelIdx / 3 and column MallSelIdx % 3.
	 */
	private static int MallSelIdx;
	static int[] totalPages;

	/**
	 * The six parallel arrays below hold the non-silver goods, one row per server type (1 to 8),
	 * sized 12 when the first reply arrives. Within a row, index i is the same item in every array
	 * and matches command i of purchaseCommand.
	 */
	static short[][] pageInfos = null;// 0总页数
	static long[][] goodIds = null;// 商品id号
	static int[][] stages = null;
	static short[][] items = null;// 道具id号
	static short[][] golds = null;// 购买的黄金数量
	static short[][] silvers = null;// 购买的白银数量
	/**
	 * Grid metrics {grid width, y of the bottom button row, vertical gap between rows}. Index 0
	 * feeds the horizontal gap calculation, and index 2 is the row gap.
	 */
	static int[] command1Pos;
	/**
	 * Top-left corner {x, y} of the goods grid. Cell backgrounds, icons and purchase buttons are
	 * all placed from it.
	 */
	static int[] commandPos;

	/**
	 * The same per-item layout as the non-silver arrays, but for silver types 10 to 15, stored at
	 * row type - 10 in arrays of length 6.
	 */
	static short[][] pageInfos_silvers = null;// 0总页数
	static long[][] goodIds_silvers = null;// 商品id号
	static int[][] stages_silvers = null;
	static short[][] items_silvers = null;// 道具id号
	static short[][] golds_silvers = null;// 购买的黄金数量
	static short[][] silvers_silvers = null;// 购买的白银数量

	/**
	 * Server type currently shown: 1 to 8 for the Q-point or single mall, 10 to 15 for the silver
	 * mall. Silver code reads row curMallType - 10.
	 */
	private static int curMallType;
	private static String Q_vip_cmdListName = "Q_vip";
	private static final short[] RechargeCommandsRes = { 8101, 8106 };
	private static String vip_cmdListName = "vip_button";
	/**
	 * True while the Recharge sub-screen is open in the single-mall layout. While it is set,
	 * runRXDWMall skips the mall grid and runMainMenu does not close the screen.
	 */
	private static boolean isRecharge;

	/**
	 * Step of the buy dialog: 0 is the quantity form, and 1 means a confirmation tip is showing
	 * and runBuy waits for its answer.
	 */
	private static int buyStatus;
	static final short[] PageList = { 8045, 8046, 7997, 246, 245 };
	/**
	 * Buy dialog rectangle {x, y, 310, 290}, centred on screen. For example, an 800x600 screen
	 * gives x = (800 - 310) / 2 = 245 and y = (600 - 290) / 2 = 155.
	 */
	static short[] buyUIPos;
	static final int WORD_BUY = 8105;
	private static final int WORD_CANCLE = 8112;
	/**
	 * Quantity as text. It is also used as the name of the quantity command in BuyCommand, and is
	 * reset to "1" after a buy is sent or the dialog is cancelled.
	 */
	private static String buyCount = "1";
	private static String BuyCommand = "BuyCommand";
	private static String buyTypeCommand = "buyTypeCommand";

	/**
	 * Currency of the pending buy: 2 is gold (or Q-points in the tencentOpenPf channel) and 1 is
	 * silver. In the single-mall layout it selects which price is multiplied and where the tick
	 * mark is drawn.
	 */
	private static int buy_type;
	private static int buy_itemId;
	private static long buy_goodId;
	private static int buy_price_Gold;
	private static int buy_price_Silver;
	private static int input1 = 8088;
	private static int input2 = 8089;

	/**
	 * Frame counter for the text caret on form 3. The caret shows while inputCount % 40 < 20, so
	 * it is on for 20 frames and off for 20.
	 */
	private static int inputCount;

	private static int depotOpen = 0;

	/**
	 * Set by runBuy while command 3 of BuyCommand (the item icon) is the selected index.
	 * drawBuyTip then shows the item description.
	 */
	private static boolean isBuyTip;
	static boolean isTip;
	static short[] contentTabPos;
	static short[] mainTabPos;
	private static String buyCountInputName = "buyGood";
	private static final int word_buyPrice = 8230;
	private static final int word_buyCount = 8229;

	/**
	 * 1 while the "gold only" notice raised from the currency selector is showing. runBuy then
	 * only services that tip until it returns a result.
	 */
	private static int NStipStatus;
	/**
	 * Phone-path result flag: 1 after FiefManager.runBuy reports a buy, which switches drawing and
	 * input to RoleManager's common panel. It is -1 otherwise.
	 */
	private static int buyResult = 0;

	/**
	 * Public entry that selects a goods type from outside. It goes through setCommandSelected, so
	 * it also requests page 1 of that type and rebuilds the purchase buttons.
	 */
	public static void SetMallSel(int sel) {
		MallNew.setCommandSelected(sel);
	}

	public static void destroy() {
	}

	/**
	 * Removes both command groups owned by the buy dialog. Passing true to CommandList.destroy is
	 * the same call initBuyCommands makes before it rebuilds BuyCommand.
	 */
	private static void destroyBuy() {
		CommandList.destroy(BuyCommand, true);
		CommandList.destroy(buyTypeCommand, true);
	}

	/**
	 * Drops only the non-silver goods arrays. The next loadMallGoods reply for a type below 10
	 * reallocates them with 12 rows.
	 */
	private static void destroyGoods() {
		pageInfos = null;
		goodIds = null;
		stages = null;
		items = null;
		golds = null;
		silvers = null;
	}

	/**
	 * In STATUS_BUY the main menu is drawn first, so the buy dialog appears over the grid. A
	 * pending tip from either UtilAPI is drawn last so it covers both.
	 */
	public static void draw() {
		if (status == MallNew.STATUS_MAINMENU) {
			drawMainMenu();
		} else if (status == MallNew.STATUS_BUY) {
			drawMainMenu();
			drawBuy();
		}
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		} else {
			if (valneRen.game.UtilAPI.isTip()) {
				valneRen.game.UtilAPI.drawComTip();
			}
		}
	}

	/**
	 * The phone path hands the dialog to FiefManager and adds RoleManager's panel once a buy has
	 * been reported. The other branches draw this class's own dialog, in a form that depends on
	 * the channel.
	 */
	public static void drawBuy() {
		if (platform == Plat_Phone) {
			FiefManager.drawBuy();
			if (buyResult == 1) {
				valneRen.game.RoleManager.drawComPanel();
			}
		} else {
			if (Properties.getChannelSecondId().equals("tencentOpenPf")) {
				if (buyStatus == 0) {
					// Passes 8771 as the title resource id to drawPurchaseUI.
					drawPurchaseUI(buyUIPos[0], buyUIPos[1], buyUIPos[2], buyUIPos[3], 8771);

					CommandList.draw(BuyCommand);
					BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Item.getIcon(buy_itemId), 0), buyUIPos[0] + 40, buyUIPos[1] + 68, 0);
					BasePaint.setColor(0xffffff);
					BasePaint.drawString(Item.getName(buy_itemId), buyUIPos[0] + 160, buyUIPos[1] + 65, 0);
					BasePaint.setColor(0xf5b83f);
					if (buy_type == 2) {
						BasePaint.drawString(buy_price_Gold + "Q点", buyUIPos[0] + 160, buyUIPos[1] + 65 + 30, 0);
					} else if (buy_type == 1) {
						BasePaint.drawString(buy_price_Silver + "白银", buyUIPos[0] + 160, buyUIPos[1] + 65 + 30, 0);
					}

					BasePaint.setColor(0xffffff);
					String buyC = buyCount;
					// Caret blink on form 3, where the quantity is typed directly. The counter
					// only wraps above 500 during a visible phase, which keeps the int from
					// growing without bound.
					if (BaseExt.getCurPatForm() == 3) {
						inputCount++;
						if (inputCount % 40 < 20) {
							if (inputCount > 500)
								inputCount = 0;
							buyC += "|";
						}
					}
					// The total is quantity times unit price. With buyCount "3" and a Q-point
					// price of 50, it shows 150.
					int totalBuyCount = BaseUtil.intValue(buyCount);
					BasePaint.drawString(buyC, buyUIPos[0] + 185, buyUIPos[1] + 145, 0);

					if (buy_type == 2) {
						BasePaint.drawString(totalBuyCount * buy_price_Gold + "", buyUIPos[0] + 183, buyUIPos[1] + 178, 0);
					} else if (buy_type == 1) {
						BasePaint.drawString(totalBuyCount * buy_price_Silver + "", buyUIPos[0] + 183, buyUIPos[1] + 178, 0);
					}
					drawBuyTip();
				} else {
					UtilAPI.drawComTip();
				}
			} else {
				// Single-mall dialog: it draws two currency boxes (resource 1656) at buyUIPos x +
				// 110 and x + 200. These are the same points where initBuy places the "gold" and
				// "silver" commands, so a tap on a box selects that currency.
				if (buyStatus == 0) {
					drawRXDWPurchase(buyUIPos[0], buyUIPos[1], buyUIPos[2], buyUIPos[3], 8771);
					CommandList.draw(BuyCommand);
					BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Item.getIcon(buy_itemId), 0), buyUIPos[0] + 40, buyUIPos[1] + 68, 0);
					BasePaint.setColor(0xffffff);
					BasePaint.drawString(Item.getName(buy_itemId), buyUIPos[0] + 160, buyUIPos[1] + 57, 0);
					BaseRes.drawPng(1656, buyUIPos[0] + 160 - 50, buyUIPos[1] + 57 + 50, 0);
					BaseRes.drawPng(1656, buyUIPos[0] + 160 + 40, buyUIPos[1] + 57 + 50, 0);
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2350, "di_黄金", null), buyUIPos[0] + 160 - 18, buyUIPos[1] + 57 + 50, 0);
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2351, "di_白银", null), buyUIPos[0] + 160 + 72, buyUIPos[1] + 57 + 50, 0);

					BasePaint.setColor(0xf5b83f);
					// When a silver price exists, both prices are drawn side by side. Otherwise
					// the gold price alone is shifted right to sit where the pair would be
					// centred.
					if (buy_price_Silver > 0) {
						BaseRes.drawPng(2006, buyUIPos[0] + 160 - 40, buyUIPos[1] + 57 + 29, 0);
						BasePaint.drawString(buy_price_Gold + "", buyUIPos[0] + 160 - 20, buyUIPos[1] + 57 + 27, 0);
						BaseRes.drawPng(2005, buyUIPos[0] + 160 + 40, buyUIPos[1] + 57 + 29, 0);
						BasePaint.drawString(buy_price_Silver + "", buyUIPos[0] + 160 + 60, buyUIPos[1] + 57 + 27, 0);
					} else {
						BaseRes.drawPng(2006, buyUIPos[0] + 160, buyUIPos[1] + 57 + 29, 0);
						BasePaint.drawString(buy_price_Gold + "", buyUIPos[0] + 160 + 20, buyUIPos[1] + 57 + 27, 0);
					}

					// The tick (8932) is drawn 4 pixels inside the box of the chosen currency: the
					// left box for buy_type 2 and the right box for buy_type 1.
					if (buy_type == 2) {
						BaseRes.drawPng(8932, buyUIPos[0] + 160 - 50 + 4, buyUIPos[1] + 57 + 50 + 4, 0);
					} else if (buy_type == 1) {
						BaseRes.drawPng(8932, buyUIPos[0] + 160 + 40 + 4, buyUIPos[1] + 57 + 50 + 4, 0);
					}
					BasePaint.setColor(0xffffff);
					String buyC = buyCount;
					if (BaseExt.getCurPatForm() == 3) {
						inputCount++;
						if (inputCount % 40 < 20) {
							if (inputCount > 500)
								inputCount = 0;
							buyC += "|";
						}
					}
					int totalBuyCount = BaseUtil.intValue(buyCount);
					BasePaint.drawString(buyC, buyUIPos[0] + 185, buyUIPos[1] + 145, 0);

					if (buy_type == 2) {
						BasePaint.drawString(totalBuyCount * buy_price_Gold + "", buyUIPos[0] + 183, buyUIPos[1] + 176, 0);
					} else if (buy_type == 1) {
						BasePaint.drawString(totalBuyCount * buy_price_Silver + "", buyUIPos[0] + 183, buyUIPos[1] + 176, 0);
					}
					drawBuyTip();
				} else {
					UtilAPI.drawComTip();
				}

				// The "gold only" notice from runBuy is drawn over the dialog without replacing
				// it.
				if (NStipStatus == 1) {
					UtilAPI.drawComTip();
				}

			}
		}

	}

	/**
	 * Anchors the description near command index 3 of BuyCommand, the "tip" command over the item
	 * icon. The first paint call draws at the origin with the same text and wrap settings before
	 * the positioned tip is painted.
	 */
	private static void drawBuyTip() {

		if (isBuyTip) {
			int x = CommandList.getGroupCmdPosX(BuyCommand, CommandList.getCmdName(BuyCommand, 3));
			int y = CommandList.getGroupCmdPosY(BuyCommand, CommandList.getCmdName(BuyCommand, 3));
			UtilAPI.paintStrInLimitWidth(Item.getDec(buy_itemId), 0, 0, 230, 7, false);
			UtilAPI.paintTipStr(Item.getDec(buy_itemId) + Item.getEffectDec(buy_itemId), 0, x + 30, y + 30, 150, -1, boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3],
					0, 0xffffff);
		}

	}

	/**
	 * Draws the player's gold and silver at fixed offsets from the right edge of the mall
	 * background. The text is centred vertically in the 15-pixel boxes using UIHandler.FontH.
	 */
	public static void drawGoldNSilver() {
		BaseRes.drawPng(8933, boxBakPos[0] + boxBakPos[2] - 280, boxBakPos[1] + 55, 0);
		BaseRes.drawPng(8931, boxBakPos[0] + boxBakPos[2] - 150, boxBakPos[1] + 55, 0);
		UtilAPI.drawBox(4, boxBakPos[0] + boxBakPos[2] - 260, boxBakPos[1] + 55, 100, 15);
		UtilAPI.drawBox(4, boxBakPos[0] + boxBakPos[2] - 130, boxBakPos[1] + 55, 100, 15);

		BasePaint.drawString(Player.getGold() + "", boxBakPos[0] + boxBakPos[2] - 250, boxBakPos[1] + 55 + (15 - UIHandler.FontH) / 2, 0);
		BasePaint.drawString(Player.getSilver() + "", boxBakPos[0] + boxBakPos[2] - 120, boxBakPos[1] + 55 + (15 - UIHandler.FontH) / 2, 0);

	}

	/**
	 * Outside the tencentOpenPf channel, the balances are laid out to the left of the "recharge"
	 * button. Each one is an icon, a 5-pixel gap and an 80-pixel box, with 10 pixels between the
	 * two. The start x subtracts 2 * icon width + 190, which is that total width (2 * icon + 180)
	 * plus a 10-pixel margin before the button.
	 */
	public static void drawGoldNSilverPhone() {
		if (Properties.getChannelSecondId().equals("tencentOpenPf")) {
			drawGoldNSilver();
		} else {
			int buttonHeight = UtilAPI.getButtonHeight(17);
			int resWidth = BaseRes.getResWidth(10373, 0);
			int resHeight = BaseRes.getResHeight(10373, 0);
			int x = CommandList.getGroupCmdPosX(Q_vip_cmdListName, "recharge") - resWidth * 2 - 160 - 20 - 10;
			int y = CommandList.getGroupCmdPosY(Q_vip_cmdListName, "recharge");

			BaseRes.drawPng(10373, x, (buttonHeight - resHeight) / 2 + y, 0);
			x += (resWidth + 5);

			UtilAPI.drawBox(4, x, (buttonHeight - 20) / 2 + y, 80, 20);

			BasePaint.drawString(Player.getGold() + "", x + 5, (buttonHeight - BasePaint.getFontHeight()) / 2 + y, 0);

			x += 80 + 10;
			BaseRes.drawPng(10374, x, (buttonHeight - resHeight) / 2 + y, 0);
			x += (resWidth + 5);

			UtilAPI.drawBox(4, x, (buttonHeight - 20) / 2 + y, 80, 20);

			BasePaint.drawString(Player.getSilver() + "", x + 5, (buttonHeight - BasePaint.getFontHeight()) / 2 + y, 0);
		}
	}

	/**
	 * Draws the 12 cell backgrounds and then the goods of the current page. Good i goes to column
	 * i % 3 and row i / 3. temX splits the leftover width into four equal gaps. For example, a
	 * grid width of 600 with 180-pixel cells gives (600 - 540) / 4 = 15, so cells start at 15, 210
	 * and 405.
	 */
	private static void drawGoods() {
		if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {
			int itemW = BaseRes.getResWidth(10370, 0);
			int itemH = BaseRes.getResHeight(10370, 0);
			int temX = (command1Pos[0] - itemW * 3) / 4;
			int temY = command1Pos[2];
			if (mainMenuIndex == 0) {
				if (items != null && items[curMallType] != null) {
					for (int j = 0; j < 4; j++) {
						for (int i = 0; i < 3; i++) {
							BaseRes.drawPng(10370, commandPos[0] + temX + (temX + itemW) * i, commandPos[1] + (temY + itemH) * j, 0);

							if (MallSelIdx == j * 3 + i) {
								UtilAPI.drawBox(3, commandPos[0] + temX + (temX + itemW) * i - 2, commandPos[1] + (temY + itemH) * j - 2, BaseRes.getResWidth(10370, 0) + 4, BaseRes.getResHeight(10370, 0) + 4);
							}
						}
					}
					// The Q-point price and a discounted price are drawn on the same line. The
					// discount is golds * 4 / 5 in integer arithmetic, so 99 shows 79. Its x
					// position is offset by the width of "9999Q点", so the discount column lines up
					// whatever the length of the first price.
					int total = items[curMallType].length;
					BasePaint.setColor(0xD0D0D0);
					BasePaint.setFont(0, UIHandler.comFontSize);
					for (int i = 0; i < total; i++) {
						short icon = UtilAPI.getAsynchronousIcon(Item.getIcon(items[curMallType][i]), 0);
						int x = commandPos[0] + temX + (i % 3) * (temX + itemW);
						int y = commandPos[1] + (i / 3) * (temY + itemH);

						int x1 = BaseRes.getResWidth(icon, 0) + 16 + x;

						BaseRes.drawPng(icon, x + 8, y + 7, 0); // 画物品图标
						BasePaint.setColor(0xDBD9A8);
						BasePaint.drawString(Item.getName(items[curMallType][i]), (itemW + 16 + BaseRes.getResWidth(icon, 0) - BasePaint.getStringWidth(Item.getName(items[curMallType][i]))) / 2 + x, y + 10, 0); // 画物品名字

						BasePaint.setColor(0xD0D0D0);
						BasePaint.drawString(((int) golds[curMallType][i]) + "Q点", x1, y + 31, 0); // 点数
						int vipwidth = BasePaint.getImageWidth("vip/vip1");
						int vipheight = BasePaint.getImageHeight("vip/vip1");
						String vipzhekou = golds[curMallType][i] * 4 / 5 + "Q点";
						BasePaint.drawImage("vip/vip1", BasePaint.getStringWidth("9999Q点") + x1, y + 31 - (vipheight - BasePaint.getFontHeight()) / 2, 0, 0);
						BasePaint.drawString(vipzhekou, BasePaint.getStringWidth("9999Q点") + x1 + vipwidth + 10, y + 31, 0); // 点数
					}

				}
				BasePaint.resetDefaultFont();
			} else if (mainMenuIndex == 1) {

				// Silver tabs store their rows at type - 10, so for example type 12 reads row 2 of
				// the silver arrays.
				int index = 0;
				index = curMallType - 10;

				if (items_silvers != null && items_silvers[index] != null) {
					int total = items_silvers[index].length;
					int silverw = BaseRes.getResWidth(2006, 0);
					int silverh = BaseRes.getResHeight(2006, 0);
					for (int j = 0; j < 4; j++) {
						for (int i = 0; i < 3; i++) {
							BaseRes.drawPng(10370, commandPos[0] + temX + (temX + itemW) * i, commandPos[1] + (temY + itemH) * j, 0);

							if (MallSelIdx == j * 3 + i) {
								UtilAPI.drawBox(3, commandPos[0] + temX + (temX + itemW) * i - 2, commandPos[1] + (temY + itemH) * j - 2, BaseRes.getResWidth(10370, 0) + 4, BaseRes.getResHeight(10370, 0) + 4);
							}
						}
					}
					BasePaint.setColor(0xD0D0D0);
					BasePaint.setFont(0, UIHandler.comFontSize);
					for (int i = 0; i < total; i++) {
						short icon = UtilAPI.getAsynchronousIcon(Item.getIcon(items_silvers[index][i]), 0);
						int y = commandPos[1] + (i / 3) * (temY + itemH);
						int x = commandPos[0] + temX + (i % 3) * (temX + itemW);
						int x1 = BaseRes.getResWidth(icon, 0) + 16 + x;
						BaseRes.drawPng(icon, x + 8, y + 7, 0); // 画物品图标
						BasePaint.drawString(Item.getName(items_silvers[index][i]), (itemW + 16 + BaseRes.getResWidth(icon, 0) - BasePaint.getStringWidth(Item.getName(items_silvers[index][i]))) / 2 + x, y + 10, 0); // 画物品名字
						// Silver goods show only their silver price, centred in the space right of
						// the icon.
						String wordSilver = ((int) silvers_silvers[index][i]) + "白银";
						BasePaint.setColor(0xD0D0D0);
						int width1 = BasePaint.getStringWidth(wordSilver);
						x1 = x + 16 + BaseRes.getResWidth(icon, 0);
						BasePaint.drawString(wordSilver, (itemW - 16 - BaseRes.getResWidth(icon, 0) - width1) / 2 + x1, y + 31, 0); // 点数
					}

					BasePaint.resetDefaultFont();
				}

			}
		} else {
			if (items != null && items[curMallType] != null) {
				int itemW = BaseRes.getResWidth(10370, 0);
				int itemH = BaseRes.getResHeight(10370, 0);
				int temX = (command1Pos[0] - itemW * 3) / 4;
				int temY = command1Pos[2];

				int total = items[curMallType].length;
				BasePaint.setColor(0xD0D0D0);
				BasePaint.setFont(0, UIHandler.comFontSize);
				int goldw = BaseRes.getResWidth(2006, 0);
				int goldh = BaseRes.getResHeight(2006, 0);
				for (int j = 0; j < 4; j++) {
					for (int i = 0; i < 3; i++) {

						BaseRes.drawPng(10370, commandPos[0] + temX + (temX + itemW) * i, commandPos[1] + (temY + itemH) * j, 0);

						if (MallSelIdx == j * 3 + i) {
							UtilAPI.drawBox(3, commandPos[0] + temX + (temX + itemW) * i - 2, commandPos[1] + (temY + itemH) * j - 2, BaseRes.getResWidth(10370, 0) + 4, BaseRes.getResHeight(10370, 0) + 4);
						}
					}
				}

				BasePaint.setColor(0xDBD9A8);
				for (int i = 0; i < total; i++) {
					short icon = UtilAPI.getAsynchronousIcon(Item.getIcon(items[curMallType][i]), 0);
					int commandY = commandPos[1];
					int y = commandY + (i / 3) * (temY + itemH);
					int commandX = commandPos[0] + temX;
					int x = commandX + (i % 3) * (temX + itemW);
					int x1 = BaseRes.getResWidth(icon, 0) + 16 + x;

					BaseRes.drawPng(icon, x + 8, y + 7, 0); // 画物品图标
					BasePaint.drawString(Item.getName(items[curMallType][i]), (itemW + 16 + BaseRes.getResWidth(icon, 0) - BasePaint.getStringWidth(Item.getName(items[curMallType][i]))) / 2 + x, y + 10, 0); // 画物品名字

					// With both prices, gold is drawn at x1 and silver is drawn after a gap the
					// width of "88888", so the prices of neighbouring cells line up. With a single
					// price, the coin and the number are centred as a unit instead.
					if (golds[curMallType][i] > 0) {
						if (silvers[curMallType][i] > 0) {
							BaseRes.drawPng(2006, x1, y + itemH - goldh * 2, 0);// 画金币图标
							BasePaint.drawString(((int) golds[curMallType][i]) + "", x1 + goldw, y + itemH - goldh * 2 + (goldh - BasePaint.getFontHeight()) / 2, 0); // 点数
						} else {
							x1 = (itemW + 16 + BaseRes.getResWidth(icon, 0) - BaseRes.getResWidth(2006, 0) - BasePaint.getStringWidth(((int) golds[curMallType][i]) + "")) / 2 + x;
							BaseRes.drawPng(2006, x1, y + itemH - goldh * 2, 0);// 画金币图标
							BasePaint.drawString(((int) golds[curMallType][i]) + "", x1 + goldw, y + itemH - goldh * 2 + (goldh - BasePaint.getFontHeight()) / 2, 0); // 点数
						}
					}

					if (silvers[curMallType][i] > 0) {
						if (golds[curMallType][i] > 0) {
							BaseRes.drawPng(2005, x1 + goldw + BasePaint.getStringWidth("88888"), y + itemH - goldh * 2, 0);// 画白银图标
							BasePaint.drawString(((int) silvers[curMallType][i]) + "", x1 + goldw * 2 + BasePaint.getStringWidth("88888"), y + itemH - goldh * 2 + (goldh - BasePaint.getFontHeight()) / 2, 0); // 点数
						} else {
							int x2 = (itemW + 16 + BaseRes.getResWidth(icon, 0) - BaseRes.getResWidth(2005, 0) - BasePaint.getStringWidth(((int) silvers[curMallType][i]) + "")) / 2 + x;
							BaseRes.drawPng(2005, x2, y + itemH - goldh * 2, 0);// 画白银图标
							BasePaint.drawString(((int) silvers[curMallType][i]) + "", x2 + goldw, y + itemH - goldh * 2 + (goldh - BasePaint.getFontHeight()) / 2, 0); // 点数
						}
					}

				}
				BasePaint.resetDefaultFont();
			}
		}

	}

	private static void drawGoodsItem() {
		if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {

		}

	}

	/**
	 * Draws a text field from a left end piece, two middle tiles and the same end piece with draw
	 * flag 2. The field is therefore as wide as two end pieces plus two tiles.
	 */
	private static void drawInputBox(int x, int y) {
		BaseRes.drawPng(input1, x, y, 0);
		x += BaseRes.getResWidth(input1, 0);
		int inputW = BaseRes.getResWidth(input2, 0);
		for (int i = 0; i < 2; i++) {
			BaseRes.drawPng(input2, x, y, 0);
			x += inputW;
		}
		BaseRes.drawPng(input1, x, y, 2);
	}

	/**
	 * Saves the current clip, clips to the inside of the box to centre image 7966, draws the frame
	 * with the clip on the box bounds, and then restores the caller's clip.
	 */
	public static void drawLabelPanelBox(int x, int y, int width, int height) {
		int[] cc = BasePaint.getClip();
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		BasePaint.setClip(x + 1, y + 1, width - 2, height - 2);
		BaseRes.drawPng(7966, x + 1 + (width - 2 - BaseRes.getResWidth(7966, 0)) / 2, y + 1 + (height - 2 - BaseRes.getResHeight(7966, 0)) / 2, 0);
		BasePaint.setClip(x, y, width, height);
		UtilAPI.drawBox(10, x, y, width, height);
		BasePaint.setClip(cc[0], cc[1], cc[2], cc[3]);
	}

	/**
	 * The background comes from FiefNewScene when PageMain's temporary status is 9, and from
	 * UIHandler otherwise. The panel and mall contents are drawn on top of it.
	 */
	private static void drawMainMenu() {
		if (PageMain.getTempStatus() == 9) {
			FiefNewScene.drawBakBufImage();
		} else {
			UIHandler.drawBakBufImage();
		}

		UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8100);
		LablePanel.draw(mainMenuLabelName);
		if (mainMenuIndex == 0) {
			drawQdianMall();
		} else {
			drawSilverMall();
		}
	}

	/**
	 * In the tabbed layout, the order puts purchase buttons and tip targets over the goods, then
	 * the Q-point and VIP buttons, then the balances. The single-mall layout adds an inner
	 * background first, and draws recharge last so its sub-screen covers the mall. drawTip runs
	 * after either layout so the description is on top.
	 */
	private static void drawMallInfo() {
		if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {
			CommandList.draw(typeCommand);
			drawSelected();
			drawPageList();
			drawGoodsItem();
			drawGoods();
			CommandList.draw(tipCommand);
			CommandList.draw(purchaseCommand);
			drawQQOpenPf();
			drawGoldNSilver();
		} else {
			UIHandler.drawSecondComBak(boxBakPos[0] + 25, boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn, boxBakPos[2] - 50, boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25));
			CommandList.draw(typeCommand);
			drawSelected();
			drawPageList();
			drawGoodsItem();
			drawGoods();
			CommandList.draw(purchaseCommand);

			if (platform == Plat_Phone) {
				drawGoldNSilverPhone();
			} else {
				CommandList.draw(tipCommand);
				drawGoldNSilverPhone();

			}
			drawVip();
			drawRecharge();
		}
		drawTip();
	}

	/**
	 * Draws both arrows from the position of the "previous" command. The "next" arrow is offset by
	 * the page indicator width plus one arrow width and 4 pixels. The indicator shows page /
	 * total, or 1 / 1 when the total is unknown or 0.
	 */
	private static void drawPageList() {
		int downPic = 10251;
		if (mainMenuIndex == 0) {
			int x = CommandList.getGroupCmdPosX(pageCommand, PageCommands[0]);
			int y = CommandList.getGroupCmdPosY(pageCommand, PageCommands[0]);
			int arrowNormalW = BaseRes.getResWidth(10250, 0);
			BaseRes.drawPng(pagePreDown ? downPic : 10250, x, y, 2);
			int nextX = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
			BaseRes.drawPng(pageNextDown ? downPic : 10250, nextX + x + BaseRes.getResWidth(10250, 0) + 4, y, 0);
			x += 2;
			if (pageInfos != null) {
				if (curMallType > 0 && pageInfos[curMallType] != null) {
					if (pageInfos[curMallType][0] > 0) {
						UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, page, pageInfos[curMallType][0]);
					} else {
						UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, 1, 1);
					}
				}
			}
		} else if (mainMenuIndex == 1) {
			int x = CommandList.getGroupCmdPosX(pageCommand, PageCommands[0]);
			int y = CommandList.getGroupCmdPosY(pageCommand, PageCommands[0]);
			int arrowNormalW = BaseRes.getResWidth(10250, 0);
			BaseRes.drawPng(pagePreDown ? downPic : 10250, x, y, 2);
			int nextX = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
			BaseRes.drawPng(pageNextDown ? downPic : 10250, nextX + x + BaseRes.getResWidth(10250, 0) + 4, y, 0);
			x += 2;
			int tempType = curMallType - 10;

			if (pageInfos_silvers != null) {
				if (tempType >= 0 && pageInfos_silvers[tempType] != null) {
					if (pageInfos_silvers[tempType][0] > 0) {
						UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, page, pageInfos_silvers[tempType][0]);
					} else {
						UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, 1, 1);
					}
				} else {
					UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, 1, 1);
				}
			} else {
				UIHandler.drawPageDan(BaseUtil.getScreenW() / 2, y, 1, 1);
			}
		}
	}

	/**
	 * Shows the player's silver just below the type-button row.
	 */
	private static void drawPlayerSilver() {
		UtilAPI.drawBox(4, CompTabPos[0] + 20, CompTabPos[1] + CompTabPos[3] + 2, 120, 22); // 背景
		BaseRes.drawPng(2005, CompTabPos[0] + 30, CompTabPos[1] + CompTabPos[3] + 5, 0);
		BasePaint.drawString("：" + Player.getSilver(), CompTabPos[0] + 50, CompTabPos[1] + CompTabPos[3] + 3, 0);
	}

	/**
	 * Tabbed-layout dialog frame: a body box under the title bar, image 7966 clipped to the inner
	 * area, the item name and price backgrounds, the quantity and total box, the title, and two
	 * input fields at y + 140 and y + 170.
	 */
	private static void drawPurchaseUI(int x, int y, int w, int h, int title) {
		int titleBakW = UtilAPI.getButtonHeight(1); // 标题条背景的高
		UtilAPI.drawBox(1, x + 2, y + titleBakW - 5, w - 4, h - titleBakW);
		int boxX = x + 2 + 20;
		int boxY = y + titleBakW * 2 - 10;
		int boxW = w - 4 - 40;

		int[] cc = BasePaint.getClip();
		BasePaint.setClip(boxX + 2, boxY + 2, boxW - 4, 181);
		BaseRes.drawPng(7966, boxX + 2, boxY + 2, 0);
		BasePaint.setClip(cc[0], cc[1], cc[2], cc[3]);
		drawWordBg(buyUIPos[0] + 100, buyUIPos[1] + 65);
		UtilAPI.drawBox(3, boxX, boxY, boxW, 185);

		UtilAPI.drawBox(6, x + 2 + 30, y + 135 - 5, w - 4 - 60, 85);// 购买数量box
		UtilAPI.drawTitle(1, x, y, w, title);
		BaseRes.drawPng(word_buyCount, x + 50, y + 145, 0);// 购买数量
		BaseRes.drawPng(word_buyPrice, x + 50, y + 175, 0);
		drawInputBox(x + 130, y + 140);
		drawInputBox(x + 130, y + 170);

	}

	/**
	 * Draws the Q-point and VIP group and the VIP and return group built by initQQopenPf.
	 */
	private static void drawQQOpenPf() {
		CommandList.draw(Q_vip_cmdListName);
		CommandList.draw("TXVIPANDRETURN");
	}

	private static void drawQdianMall() {
		drawMallInfo();
	}

	/**
	 * Same frame as drawPurchaseUI, but the inner box starts 10 pixels below the title bar and is
	 * 195 pixels tall. The name background also starts 10 pixels higher, leaving room for the
	 * currency selector.
	 */
	private static void drawRXDWPurchase(int x, int y, int w, int h, int title) {
		int titleBakW = UtilAPI.getButtonHeight(1); // 标题条背景的高
		UtilAPI.drawBox(1, x + 2, y + titleBakW - 5, w - 4, h - titleBakW);
		int boxX = x + 2 + 20;
		int boxY = y + titleBakW + 10;
		int boxW = w - 4 - 40;

		int[] cc = BasePaint.getClip();
		BasePaint.setClip(boxX + 2, boxY + 2, boxW - 4, 191);
		BaseRes.drawPng(7966, boxX + 2, boxY + 2, 0);
		BasePaint.setClip(cc[0], cc[1], cc[2], cc[3]);
		drawWordBg(buyUIPos[0] + 100, buyUIPos[1] + 55);
		UtilAPI.drawBox(3, boxX, boxY, boxW, 195);

		UtilAPI.drawBox(6, x + 2 + 30, y + 135 - 5, w - 4 - 60, 85);// 购买数量box
		UtilAPI.drawTitle(1, x, y, w, title);
		BaseRes.drawPng(word_buyCount, x + 50, y + 145, 0);// 购买数量
		BaseRes.drawPng(word_buyPrice, x + 50, y + 175, 0);
		drawInputBox(x + 130, y + 140);
		drawInputBox(x + 130, y + 170);

	}

	/**
	 * The recharge and return buttons are always drawn. The Recharge sub-screen is only drawn
	 * outside the tabbed layout, while it is open and its status is non-negative.
	 */
	private static void drawRecharge() {
		CommandList.draw(Q_vip_cmdListName);
		if (!Properties.getChannelSecondId().equals("tencentOpenPf") || platform == Plat_Phone) {
			if (Recharge.status >= 0) {
				if (isRecharge) {
					Recharge.draw();
				}
			}
		}

	}

	/**
	 * Highlights the selected type by redrawing its button with its second resource over the
	 * normal button.
	 */
	private static void drawSelected() {
		String name = CommandList.getCmdName(typeCommand, commandSelected);
		int cmdRes = Command.getCmdRes(name, true);
		UtilAPI.drawButton(4, CommandList.getGroupCmdPosX(typeCommand, name), CommandList.getGroupCmdPosY(typeCommand, name), cmdRes, 2);

	}

	private static void drawSilverMall() {
		drawMallInfo();
	}

	/**
	 * Shows the description of good comIdx from the array of the current tab. comIdx comes from
	 * the tip command lists in runMallInfo, so it must stay inside the current page's item count.
	 */
	private static void drawTip() {
		BasePaint.setColor(0xffffff);
		if (isTip && (comIdx > -1)) {
			short item = 0;
			if (mainMenuIndex == 0) {
				item = items[curMallType][comIdx];
			} else if (mainMenuIndex == 1) {
				item = items_silvers[curMallType - 10][comIdx];
			}

			int x = CommandList.getGroupCmdPosX(tipCommand, CommandList.getCmdName(tipCommand, comIdx));
			int y = CommandList.getGroupCmdPosY(tipCommand, CommandList.getCmdName(tipCommand, comIdx));
			UtilAPI.paintStrInLimitWidth(Item.getDec(item), 0, 0, 230, 7, false);
			UtilAPI.paintTipStr(Item.getDec(item) + Item.getEffectDec(item), 0, x + 30, y + 30, 150, -1, boxBakPos[0], boxBakPos[1], boxBakPos[2] - 250,
					boxBakPos[3] - 250, 0, 0xffffff);
		}
	}

	private static void drawVip() {
		CommandList.draw(vip_cmdListName);
	}

	/**
	 * Two 160x22 backgrounds, 25 pixels apart, behind the item name and price lines.
	 */
	private static void drawWordBg(int x, int y) {
		UtilAPI.drawBox(2, x, y, 160, 22);
		UtilAPI.drawBox(2, x, y + 25, 160, 22);
	}

	/**
	 * Must run before run() or draw(): it fixes the platform that selects between every layout
	 * branch, then builds the main menu.
	 */
	public static void init() {
		if (BaseExt.getCurPatForm() == 3) {
			platform = Plat_Flash;
		} else {
			platform = Plat_Phone;
		}

		UtilAPI.destroyCloseButton();
		initMainMenu();
	}

	/**
	 * Stores what runBuy and drawBuy will use, rebuilds BuyCommand and resets to the quantity
	 * form. The "gold" and "silver" commands are created for every channel, but they only join a
	 * selector group outside tencentOpenPf, where CommandList.run(buyTypeCommand) returns 0 for
	 * gold and 1 for silver.
	 */
	public static void initBuy(long good_id, int item_id, int buy_type, int price_Gold, int price_Silver) {

		MallNew.buy_goodId = good_id;
		MallNew.buy_itemId = item_id;
		MallNew.buy_type = buy_type;
		MallNew.buy_price_Gold = price_Gold;
		MallNew.buy_price_Silver = price_Silver;
		initBuyCommands();
		buyStatus = 0;

		Command.newCmd("gold", 21, 21);
		Command.newCmd("silver", 21, 21);

		if (!Properties.getChannelSecondId().equals("tencentOpenPf")) {
			CommandList.newCmdGroup(buyTypeCommand);
			CommandList.addGroupCmd(buyTypeCommand, "gold", buyUIPos[0] + 70 + 40, buyUIPos[1] + 55 + 50);
			CommandList.addGroupCmd(buyTypeCommand, "silver", buyUIPos[0] + 150 + 50, buyUIPos[1] + 55 + 50);
		}
	}

	/**
	 * Builds BuyCommand in this order: quantity field (0), buy (1), cancel (2), item icon (3).
	 * runBuy and drawBuyTip depend on these indices.
	 */
	private static void initBuyCommands() {
		CommandList.destroy(BuyCommand, true);
		CommandList.newCmdGroup(BuyCommand);

		Command.newCmd(buyCount, 125, 24);
		Command.newCmd("buy", 0, WORD_BUY, WORD_BUY);
		Command.newCmd("cancle", 0, WORD_CANCLE, WORD_CANCLE);

		CommandList.addGroupCmd(BuyCommand, buyCount, buyUIPos[0] + 126, buyUIPos[1] + 144);
		CommandList.addGroupCmd(BuyCommand, "buy", buyUIPos[0] + buyUIPos[2] / 2 - 100, buyUIPos[1] + 235);
		CommandList.addGroupCmd(BuyCommand, "cancle", buyUIPos[0] + buyUIPos[2] / 2 + 35, buyUIPos[1] + 235);
		Command.newCmd("tip", 45, 50);
		CommandList.addGroupCmd(BuyCommand, "tip", buyUIPos[0] + 40, buyUIPos[1] + 68);

	}

	/**
	 * Rebuilds the purchase and tip groups from the loaded goods of the current type, with one
	 * cell-sized "buy" + itemId command per good, added in array order so the run index equals the
	 * goods index. If the current row has not arrived yet, the groups are only destroyed, and the
	 * next loadMallGoods call rebuilds them.
	 */
	private static void initGoodsCommand() {
		CommandList.destroy(purchaseCommand, true);
		CommandList.destroy(tipCommand, true);
		CommandList.destroy(tipCommandName, true);
		if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {
			if (mainMenuIndex == 0) {
				if (items != null && items[curMallType] != null) {

					CommandList.newCmdGroup(purchaseCommand);
					CommandList.newCmdGroup(tipCommand);
					CommandList.newCmdGroup(tipCommandName);

					long[] ids = goodIds[curMallType];
					if (ids != null) {

						int itemW = BaseRes.getResWidth(10370, 0);
						int itemH = BaseRes.getResHeight(10370, 0);
						int temX = (command1Pos[0] - itemW * 3) / 4;
						int temY = command1Pos[2];
						for (int i = 0; i < ids.length; i++) {
							Command.newCmd("buy" + items[curMallType][i], itemW, itemH);
							CommandList.addGroupCmd(purchaseCommand, "buy" + items[curMallType][i], commandPos[0] + temX + (temX + itemW) * (i % 3), commandPos[1] + (i / 3) * (temY + itemH));
						}
					}
				}
			} else if (mainMenuIndex == 1) {
				if (items_silvers != null) {
					int temT = curMallType - 10;
					if (items_silvers[temT] != null) {
						CommandList.newCmdGroup(purchaseCommand);
						CommandList.newCmdGroup(tipCommand);
						CommandList.newCmdGroup(tipCommandName);
						long[] ids = goodIds_silvers[temT];
						if (ids != null) {
							int itemW = BaseRes.getResWidth(10370, 0);
							int itemH = BaseRes.getResHeight(10370, 0);
							int temX = (command1Pos[0] - itemW * 3) / 4;
							int temY = command1Pos[2];
							for (int i = 0; i < ids.length; i++) {
								Command.newCmd("buy" + items_silvers[temT][i], itemW, itemH);
								CommandList.addGroupCmd(purchaseCommand, "buy" + items_silvers[temT][i], commandPos[0] + temX + (temX + itemW) * (i % 3), commandPos[1] + (i / 3) * (temY + itemH));
							}
						}
					}
				}
			}
		} else {
			if (items != null && items[curMallType] != null) {

				CommandList.newCmdGroup(purchaseCommand);
				CommandList.newCmdGroup(tipCommand);
				CommandList.newCmdGroup(tipCommandName);

				long[] ids = goodIds[curMallType];
				if (ids != null) {

					int itemW = BaseRes.getResWidth(10370, 0);
					int itemH = BaseRes.getResHeight(10370, 0);
					int temX = (command1Pos[0] - itemW * 3) / 4;
					int temY = command1Pos[2];
					for (int i = 0; i < ids.length; i++) {
						Command.newCmd("buy" + items[curMallType][i], itemW, itemH);
						CommandList.addGroupCmd(purchaseCommand, "buy" + items[curMallType][i], commandPos[0] + temX + (temX + itemW) * (i % 3), commandPos[1] + (i / 3) * (temY + itemH));
					}
				}
			}
		}

	}

	/**
	 * The tabbed layout sets positions, creates the two tabs and builds the mall for
	 * mainMenuIndex. Every other case uses the single-mall layout.
	 */
	private static void initMainMenu() {
		if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {
			setPos();
			status = STATUS_MAINMENU;
			short[] labelPos = { (short) (boxBakPos[0] + 25), (short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_None), (short) (boxBakPos[2] - 50), (short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI
					.getButtonHeight(17) + 25)) };

			LablePanel.destory(mainMenuLabelName);
			LablePanel.newLablePanel(mainMenuLabelName, labelPos, 3);

			LablePanel.addTab(mainMenuLabelName, MallTabs[0], "Q点商城");
			LablePanel.addTab(mainMenuLabelName, MallTabs[1], "白银商城");
			if (mainMenuIndex == 0) {
				initQdianMall();
			} else {
				initSilverMall();
			}
		} else {
			setRXDWPos();
			status = STATUS_MAINMENU;
			initRXDWMall();
		}
	}

	/**
	 * Destroys every command and command group before rebuilding the type and page buttons. It
	 * must therefore run before initQQopenPf, initRecharge or initVip, which add their groups
	 * afterwards. It then requests page 1 of the first type of the tab.
	 */
	private static void initMallInfo() {
		Command.destroy();
		CommandList.destroy();
		CommandList.newCmdGroup(typeCommand);
		CommandList.newCmdGroup(pageCommand);

		int itemW = BaseRes.getResWidth(10250, 0);
		int itemH = BaseRes.getResHeight(10250, 0);

		Command.newCmd(PageCommands[0], itemW, itemH);
		Command.newCmd(PageCommands[1], itemW, itemH);

		int nextX = BaseRes.getResWidth(10288, 0) * 2 + BaseRes.getResWidth(10289, 0) * 2;
		CommandList.addGroupCmd(pageCommand, PageCommands[0], CompTabPos[0] + CompTabPos[2] / 2 - nextX / 2 - itemW - 2, boxBakPos[1] + boxBakPos[3] - 15 - (UtilAPI.getButtonHeight(17) + itemH)
				/ 2);
		CommandList.addGroupCmd(pageCommand, PageCommands[1], nextX / 2 + CompTabPos[0] + CompTabPos[2] / 2 + 2, boxBakPos[1] + boxBakPos[3] - 15 - (itemH + UtilAPI.getButtonHeight(17)) / 2);
		if (mainMenuIndex == 0) {
			// Gap between type buttons: the width left after the n buttons and 11-pixel margins is
			// split into n + 1 gaps. For example, a width of 700 with eight 70-pixel buttons gives
			// (700 - 560 - 22) / 9 = 13.
			int y = (CompTabPos[2] - GoodsTypeCommands.length * UtilAPI.getButtonWidth(4) - 2 * 11) / (GoodsTypeCommands.length + 1);
			for (int j = 0; j < GoodsTypeCommands.length; j++) {
				Command.newCmd(GoodsTypeCommands[j], 4, MallCommands[j][0], MallCommands[j][1]);
				CommandList.addGroupCmd(typeCommand, GoodsTypeCommands[j], CompTabPos[0] + 11 + y + (UtilAPI.getButtonWidth(4) + y) * j, CompTabPos[1]);
			}
			curMallType = 1;
		} else if (mainMenuIndex == 1) {
			int y = (CompTabPos[2] - SilverTypeCommands.length * UtilAPI.getButtonWidth(4) - 2 * 11) / (SilverTypeCommands.length + 1);
			for (int j = 0; j < SilverTypeCommands.length; j++) {
				// Silver buttons take resources from MallCommands[j + 2], matching the silver
				// types, which start at the third Q-point label.
				Command.newCmd(SilverTypeCommands[j], 4, MallCommands[j + 2][0], MallCommands[j + 2][1]);
				CommandList.addGroupCmd(typeCommand, SilverTypeCommands[j], CompTabPos[0] + 11 + y + (UtilAPI.getButtonWidth(4) + y) * j, CompTabPos[1]);
			}
			curMallType = 10;
		}
		commandSelected = 0;
		page = 1;
		// Page size 12 matches the 4x3 grid. The connect tip stays up until loadMallGoods clears
		// it.
		reqMallGoods(curMallType, page, 12);
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		MallSelIdx = -1;

	}

	/**
	 * Group Q_vip holds Q-point recharge (0) and VIP pay (1), and group TXVIPANDRETURN holds VIP
	 * (0) and return (1). runQQOpenPf acts on these indices. Their positions depend on screen size
	 * and platform.
	 */
	private static void initQQopenPf() {
		CommandList.newCmdGroup(Q_vip_cmdListName);
		Command.newCmd("Qdianchongzhi", 17, RechargeCommandsRes[0], RechargeCommandsRes[0]);
		Command.newCmd("kaitonghuangzuan", 17, RechargeCommandsRes[1], RechargeCommandsRes[1]);
		if (MallNew.SCREEN_W >= 640 && MallNew.SCREEN_H >= 480) {
			int y = boxBakPos[1] + boxBakPos[3] - (UtilAPI.getButtonHeight(17) + 15);
			if (platform == Plat_Flash) {
				CommandList.addGroupCmd(Q_vip_cmdListName, "Qdianchongzhi", boxBakPos[0] + 25, y);
				CommandList.addGroupCmd(Q_vip_cmdListName, "kaitonghuangzuan", boxBakPos[0] + 25 + UtilAPI.getButtonWidth(17) + 10, y);
			} else if (platform == Plat_Phone) {
				CommandList.addGroupCmd(Q_vip_cmdListName, "Qdianchongzhi", command1Pos[0] - 350, command1Pos[1]);
				CommandList.addGroupCmd(Q_vip_cmdListName, "kaitonghuangzuan", command1Pos[0] + 60, command1Pos[1]);
			}
		} else {
			CommandList.addGroupCmd(Q_vip_cmdListName, "Qdianchongzhi", command1Pos[0] - 320, command1Pos[1]);
			CommandList.addGroupCmd(Q_vip_cmdListName, "kaitonghuangzuan", command1Pos[0], command1Pos[1]);
		}
		CommandList.newCmdGroup("TXVIPANDRETURN");
		Command.newCmd("TXVIP", 17, 1021, 1021);
		Command.newCmd("TXReturn", 17, 2547, 2547);
		int width = UtilAPI.getButtonWidth(17);
		int height = UtilAPI.getButtonHeight(17);
		CommandList.addGroupCmd("TXVIPANDRETURN", "TXVIP", boxBakPos[0] + boxBakPos[2] - 25 - width * 2 - 10, boxBakPos[1] + boxBakPos[3] - 15 - height);
		CommandList.addGroupCmd("TXVIPANDRETURN", "TXReturn", boxBakPos[0] + boxBakPos[2] - 25 - width, boxBakPos[1] + boxBakPos[3] - 15 - height);
	}

	private static void initQdianMall() {
		initMallInfo();
		initQQopenPf();
	}

	private static void initRXDWMall() {
		initMallInfo();
		initRecharge();
		initVip();
	}

	/**
	 * In the single-mall layout, Q_vip is reused for recharge (index 0) and return (index 1),
	 * which runRecharge reads. It also closes any open Recharge sub-screen flag.
	 */
	private static void initRecharge() {
		CommandList.destroy(Q_vip_cmdListName, true);

		CommandList.newCmdGroup(Q_vip_cmdListName);

		Command.newCmd("recharge", 17, 2557, 2557);
		CommandList.addGroupCmd(Q_vip_cmdListName, "recharge", boxBakPos[0] + boxBakPos[2] - 25 - UtilAPI.getButtonWidth(17) - 20, boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn
				- UtilAPI.getButtonHeight(17));

		Command.newCmd("MallReturnBtn", 17, 2547, 2547);
		CommandList.addGroupCmd(Q_vip_cmdListName, "MallReturnBtn", boxBakPos[0] + boxBakPos[2] - 25 - UtilAPI.getButtonWidth(17), boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
		isRecharge = false;
	}

	private static void initSilverMall() {
		initMallInfo();
		initQQopenPf();
	}

	/**
	 * A single VIP button at the bottom left of the background. runVip opens VipModule when it
	 * fires.
	 */
	private static void initVip() {
		CommandList.newCmdGroup(vip_cmdListName);
		Command.newCmd("vip_mall_button", 17, 1021, 1021);
		CommandList.addGroupCmd(vip_cmdListName, "vip_mall_button", boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
	}

	/**
	 * Reply to reqMallGoods. The packet holds a type byte, two shorts for page info (the first is
	 * the total page count), an item count byte, and for each item: a long good id, a short item
	 * id, an int stage, a short gold price and a short silver price. The reply replaces the row of
	 * that type and then rebuilds the purchase buttons.
	 */
	public static void loadMallGoods(String pkgName) {
		// Clears the connect tip raised when the page was requested.
		UtilAPI.setIsTip(false);
		int typeIndex = BaseIO.readByte(pkgName);

		if (typeIndex >= 10) {

			// The silver arrays are created on the first silver reply and kept afterwards, so rows
			// of other silver types stay cached until a reply replaces them.
			if (pageInfos_silvers == null) {
				pageInfos_silvers = new short[6][];
				goodIds_silvers = new long[6][];
				stages_silvers = new int[6][];
				items_silvers = new short[6][];
				golds_silvers = new short[6][];
				silvers_silvers = new short[6][];
			}

			typeIndex -= 10;
			pageInfos_silvers[typeIndex] = new short[] { BaseIO.readShort(pkgName), BaseIO.readShort(pkgName) };
			byte itemCount = BaseIO.readByte(pkgName);
			goodIds_silvers[typeIndex] = new long[itemCount];
			stages_silvers[typeIndex] = new int[itemCount];
			items_silvers[typeIndex] = new short[itemCount];
			golds_silvers[typeIndex] = new short[itemCount];
			silvers_silvers[typeIndex] = new short[itemCount];

			for (int i = 0; i < itemCount; i++) {
				goodIds_silvers[typeIndex][i] = BaseIO.readLong(pkgName);
				items_silvers[typeIndex][i] = BaseIO.readShort(pkgName);
				stages_silvers[typeIndex][i] = BaseIO.readInt(pkgName);
				golds_silvers[typeIndex][i] = BaseIO.readShort(pkgName);
				silvers_silvers[typeIndex][i] = BaseIO.readShort(pkgName);
			}

		} else {

			if (pageInfos == null) {
				pageInfos = new short[11 + 1][];
				goodIds = new long[11 + 1][];
				stages = new int[11 + 1][];
				items = new short[11 + 1][];
				golds = new short[11 + 1][];
				silvers = new short[11 + 1][];
			}
			pageInfos[typeIndex] = new short[] { BaseIO.readShort(pkgName), BaseIO.readShort(pkgName) };

			byte itemCount = BaseIO.readByte(pkgName);
			goodIds[typeIndex] = new long[itemCount];
			stages[typeIndex] = new int[itemCount];
			items[typeIndex] = new short[itemCount];
			golds[typeIndex] = new short[itemCount];
			silvers[typeIndex] = new short[itemCount];
			for (int i = 0; i < itemCount; i++) {
				goodIds[typeIndex][i] = BaseIO.readLong(pkgName);
				items[typeIndex][i] = BaseIO.readShort(pkgName);
				stages[typeIndex][i] = BaseIO.readInt(pkgName);
				golds[typeIndex][i] = BaseIO.readShort(pkgName);
				silvers[typeIndex][i] = BaseIO.readShort(pkgName);
			}
		}

		resetCurMallGoodList();
	}

	/**
	 * Stops at the last page given by index 0 of the type's page info. Otherwise it requests the
	 * next page and clears the pressed arrow.
	 */
	private static void nextPage() {
		if (mainMenuIndex == 0) {
			if (page >= pageInfos[curMallType][0]) {
				return;
			}
			page++;
		} else if (mainMenuIndex == 1) {
			if (page >= pageInfos_silvers[curMallType - 10][0]) {
				return;
			}
			page++;
		}
		reqMallGoods(curMallType, page, 12);
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		pageNextDown = false;
	}

	/**
	 * Does nothing on page 1, so the page index never drops below 1.
	 */
	private static void prePage() {
		if (page > 1) {
			page--;
			reqMallGoods(curMallType, page, 12);
			UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			pagePreDown = false;
		}
	}

	/**
	 * Sends a buy request as a long good id, a short quantity and a byte money type under packet
	 * code 12642. runBuy sends money type 0 for gold outside tencentOpenPf and buy_type otherwise.
	 */
	public static void reqBuyGood(long goodId, int itemCount, int moneyType) {
		BaseIO.openDos("reqBuyGood");
		BaseIO.writeLong("reqBuyGood", goodId);
		BaseIO.writeShort("reqBuyGood", (short) itemCount);
		BaseIO.writeByte("reqBuyGood", (byte) moneyType);

		byte[] reqData = BaseIO.dos2DataArray("reqBuyGood");
		BaseIO.closeDos("reqBuyGood");
		PacketBuffer.addSendPacket((short) 12642, reqData);
	}

	/**
	 * Reads the buy reply in packet order: result byte, message, depot contents, then the updated
	 * good. Java evaluates the four resetGood arguments left to right, which matches the long,
	 * int, short, short order in the packet.
	 */
	public static void reqBuyGoodResult(String pkgName) {
		BaseIO.readByte(pkgName);// result
		String info = BaseIO.readUTF(pkgName);
		Depot.loadDepot(pkgName); // 背包加载
		resetGood(BaseIO.readLong(pkgName), BaseIO.readInt(pkgName), BaseIO.readShort(pkgName), BaseIO.readShort(pkgName));
		// a buy of FiefManager.runBuyType off the malls (buyMallReturn 0) waits on the game package's tip, where its result shows
		if (FiefManager.buyMallReturn == 0 && PageMain.getStatus() != PageMain.STATUS_MALL_NEW) {
			valneRen.game.UtilAPI.initComTip(info);
		} else {
			UtilAPI.initNormalTip(info, 1);
		}
	}

	/**
	 * Sends a page request as a type byte and two shorts (page, page size) under packet code
	 * 12640. The reply arrives in loadMallGoods.
	 */
	public static void reqMallGoods(int type, int page, int pageSize) {
		BaseIO.openDos("reqMallGoods");
		BaseIO.writeByte("reqMallGoods", (byte) type);
		BaseIO.writeShort("reqMallGoods", (short) page);
		BaseIO.writeShort("reqMallGoods", (short) pageSize);

		byte[] reqData = BaseIO.dos2DataArray("reqMallGoods");
		BaseIO.closeDos("reqMallGoods");
		PacketBuffer.addSendPacket((short) 12640, reqData);
	}

	/**
	 * Called after each goods reply so the purchase buttons match the newly stored row.
	 */
	private static void resetCurMallGoodList() {
		initGoodsCommand();
	}

	/**
	 * Updates the stage and prices of every entry with this good id in the non-silver arrays,
	 * cutting gold and silver to short. Ids that do not match and null rows are left as they are.
	 */
	public static void resetGood(long goodId, int stage, int gold, int silver) {
		if (goodIds != null) {
			for (int i = 0; i < goodIds.length; i++) {
				if (goodIds[i] != null) {
					for (int j = 0; j < goodIds[i].length; j++) {
						if (goodIds[i][j] == goodId) {
							stages[i][j] = stage;
							golds[i][j] = (short) gold;
							silvers[i][j] = (short) silver;
						}
					}
				}
			}
		}
	}

	/**
	 * Called each frame. A pending UtilAPI tip takes all input until it returns a choice. Only a
	 * close from runMainMenu returns 0 to the caller; a finished buy dialog just goes back to the
	 * main menu, and every other frame returns -1.
	 */
	public static int run() {
		short result = -1;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.isTip = false;
				BaseInput.clearState();
			}
		} else {
			if (status == STATUS_MAINMENU) {
				if (runMainMenu() == 0) {
					return 0;
				}
			} else if (status == STATUS_BUY) {
				if (runBuy() == 0) {
					status = STATUS_MAINMENU;
				}
			}
		}
		return result;
	}

	/**
	 * Returns 0 only when the dialog is cancelled; otherwise it returns -1, or on the phone path
	 * whatever FiefManager.runBuy returns. The form step handles currency choice, quantity input
	 * and the three buttons. The confirmation step sends the request when the tip returns 0 and
	 * goes back to the form when it returns 1.
	 */
	public static int runBuy() {
		int result = -1;
		if (platform == Plat_Phone) {
			// After a phone buy, panel result 0 returns to the grid and result 1 opens the depot
			// screen. Either way buyResult goes back to -1.
			if (buyResult == 1) {
				int temRe = valneRen.game.RoleManager.runComPanel();
				if (temRe == 0) {
					status = STATUS_MAINMENU;
					buyResult = -1;
				} else if (temRe == 1) {
					depotOpen = 1;
					buyResult = -1;
					DepotManage.init();
				}
				result = -1;
			} else {
				result = FiefManager.runBuy();
				if (result == 1) {
					FiefManager.setBuyMallReturn(1);
					valneRen.game.RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), (short) 3117, null, null, (short) 317, true);
					buyResult = 1;
				}
			}
		} else {
			if (NStipStatus == 1) {
				if (UtilAPI.runComTip() >= 0) {
					NStipStatus = 0;
					BaseInput.clearState();
				}
			} else if (buyStatus == 0) {

				if (!Properties.getChannelSecondId().equals("tencentOpenPf")) {
					int strSelect = CommandList.run(buyTypeCommand);
					if (strSelect == 0) {
						// 黄金
						buy_type = 2;
					} else if (strSelect == 1) {
						// 白银
						if (buy_price_Silver != 0) {
							buy_type = 1;
						} else {
							UtilAPI.initNormalTip("该商品只能用黄金购买！", 1);
							UtilAPI.setIsTip(false);
							NStipStatus = 1;
						}

					}
				}
				// A non-empty, numeric text from the input field replaces buyCount. Anything else
				// keeps the previous quantity.
				String count = BaseInput.getText(buyCountInputName);
				if (count != null && !count.equals("")) {
					if (BaseUtil.isDigital(count)) {
						buyCount = count;
					}
				}
				// On form 3 the field is shown every frame and capped at 100. For example, typing
				// 150 clears the field and sets the quantity to "100".
				if (BaseExt.getCurPatForm() == 3) {
					buyCount = BaseInput.getText(buyCountInputName, buyCount);
					if (BaseUtil.intValue(buyCount) > 100) {
						BaseInput.clearText(buyCountInputName);
						buyCount = "100";
					}
					BaseInput.showText(1, buyCountInputName, SentenceExtraction.getSentenceByTitle(2348, "di_购买数量", null), buyCount, 0, 1, 4, 1, false);

				}

				int runIndex = CommandList.run(BuyCommand);

				if (CommandList.getSelectIdx() == 3) {
					isBuyTip = true;
				} else {
					isBuyTip = false;
				}

				if (runIndex >= 0) {
					BaseInput.clearState();
					if (runIndex == 0) {
						BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, buyCountInputName, SentenceExtraction.getSentenceByTitle(2348, "di_购买数量", null), buyCount, 0,
								1, 4, 1, false);
					} else if (runIndex == 1) {
						// 买吧
						if (BaseUtil.isDigital(buyCount) && BaseUtil.intValue(buyCount) <= 100) {
							if (buy_type == 2) {
								if (Properties.getChannelSecondId().equals("tencentOpenPf")) {
									TencentOpenPf.reqDirectBuyInfo(buy_goodId, (short) BaseUtil.intValue(buyCount));
									UtilAPI.initConnectTip("商品购买中，请稍候...");
								} else {
									UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(875, "re_提示购买总价", new String[][] { { "数量", buyCount + "" }, { "道具名", Item.getName(buy_itemId) },
											{ "数量1", (BaseUtil.intValue(buyCount) * buy_price_Gold) + "" } }), 0);
									UtilAPI.setIsTip(false);
									buyStatus = 1;
								}
							} else if (buy_type == 1) {
								UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(877, "re_购买总价1", new String[][] { { "数量", buyCount + "" }, { "道具名", Item.getName(buy_itemId) },
										{ "数量1", (BaseUtil.intValue(buyCount) * buy_price_Silver) + "" } }), 0);
								UtilAPI.setIsTip(false);
								buyStatus = 1;
							}
						} else {
							if (BaseUtil.intValue(buyCount) > 100) {
								BaseInput.clearText(buyCountInputName);
								buyCount = "100";
							}
						}

					} else if (runIndex == 2) {
						// 再看看吧
						// 恢复默认数量
						BaseInput.clearText(buyCountInputName);
						buyCount = "1";
						destroyBuy();
						result = 0;
					}
				}
			} else if (buyStatus == 1) {
				int tip = UtilAPI.runComTip();
				if (tip == 0) {
					// 买吧
					if (!Properties.getChannelSecondId().equals("tencentOpenPf") && buy_type == 2) {
						reqBuyGood(buy_goodId, BaseUtil.intValue(buyCount), 0);
					} else {
						reqBuyGood(buy_goodId, BaseUtil.intValue(buyCount), buy_type);
					}
					UtilAPI.initConnectTip("商品购买中，请稍候...");
					BaseInput.clearText(buyCountInputName);
					buyCount = "1";
					buyStatus = 0;
				} else if (tip == 1) {
					// 再看看吧
					buyStatus = 0;
				}
			}

		}
		return result;
	}

	/**
	 * Returns 0 to close the mall when the recharge screen is not open, the tested key is pressed
	 * or the close button fires, and no game tip is showing. The tabbed layout switches malls
	 * through the LablePanel and reinitialises only on a tab change. The single-mall layout passes
	 * its own result through.
	 */
	private static int runMainMenu() {
		int result = -1;
		if (!isRecharge && (BaseInput.isSingleKeyPressed(262144) || UtilAPI.runCloseButton() == 0) && !valneRen.game.UtilAPI.isTip()) {
			result = 0;
		} else if (Properties.getChannelSecondId().equals("tencentOpenPf") && platform != Plat_Phone) {
			preMainMenuIndex = mainMenuIndex;
			LablePanel.run(mainMenuLabelName);
			int index = LablePanel.getSelectIdx(mainMenuLabelName);
			if (index >= 0) {
				mainMenuIndex = index;
				if (mainMenuIndex == 0) {
					if (preMainMenuIndex != mainMenuIndex) {
						initQdianMall();
					}
					runQdianMall();
				} else {
					if (preMainMenuIndex != mainMenuIndex) {
						initSilverMall();
					}
					runSilverMall();
				}
			} else {
				if (mainMenuIndex == 0) {
					runQdianMall();
				} else {
					runSilverMall();
				}
			}
			result = -1;
		} else {
			result = runRXDWMall();
		}
		return result;
	}

	/**
	 * comIdx is read before typeCommand runs so it reflects the previous selection, and it is read
	 * again after the page buttons. Purchase and tip handling depend on the order in which these
	 * groups run and on the shared selection that CommandList reports after each run.
	 */
	private static void runMallInfo() {
		comIdx = CommandList.getSelectIdx();
		typeRun = CommandList.run(typeCommand);
		comName = CommandList.getSelectCmdListName();
		// Every type index maps directly to setCommandSelected. The silver tab only has indices 0
		// to 5.
		if (typeRun >= 0) {
			if (typeRun == 0) {
				setCommandSelected(typeRun);

			} else if (typeRun == 1) {
				setCommandSelected(typeRun);

			} else if (typeRun == 2) {
				setCommandSelected(typeRun);
			} else if (typeRun == 3) {
				setCommandSelected(typeRun);

			} else if (typeRun == 4) {
				setCommandSelected(typeRun);

			} else if (typeRun == 5) {
				setCommandSelected(typeRun);

			} else if (typeRun == 6) {
				setCommandSelected(typeRun);

			} else if (typeRun == 7) {
				setCommandSelected(typeRun);
			}
		}

		pageRun = CommandList.run(pageCommand);
		if (pageRun >= 0) {
			if (pageRun == 0) {
				prePage();
			} else if (pageRun == 1) {
				nextPage();
			}
		} else {
			comName = CommandList.getSelectCmdListName();
			comIdx = CommandList.getSelectIdx();
			if (comIdx == 0 && comName.equals(pageCommand)) {
				pagePreDown = true;
				pageNextDown = false;
			} else if (comIdx == 1 && comName.equals(pageCommand)) {
				pageNextDown = true;
				pagePreDown = false;
			}
		}

		purchaseRun = CommandList.run(purchaseCommand);
		// The run index equals the goods index, because initGoodsCommand added one command per
		// good in array order. Silver goods are stored as buy type 1 and others as buy type 2.
		if (purchaseRun >= 0) {
			MallSelIdx = purchaseRun;
			long goodId = 0;
			int type = 0;
			short item_id = 0;
			short price_gold = 0;
			short price_silver = 0;
			int temCurType = curMallType;
			if (mainMenuIndex == 1) {
				temCurType = curMallType - 10;

				goodId = goodIds_silvers[temCurType][purchaseRun];
				item_id = items_silvers[temCurType][purchaseRun];
				type = 1;
				price_gold = golds_silvers[temCurType][purchaseRun];
				price_silver = silvers_silvers[temCurType][purchaseRun];
			} else {
				goodId = goodIds[temCurType][purchaseRun];
				item_id = items[temCurType][purchaseRun];
				type = 2;
				price_gold = golds[temCurType][purchaseRun];
				price_silver = silvers[temCurType][purchaseRun];
			}

			// Non-phone platforms open this class's dialog. The phone hands the good to
			// FiefManager, reading the non-silver arrays at curMallType.
			if (platform != Plat_Phone) {
				initBuy(goodId, item_id, type, price_gold, price_silver);
			} else {
				FiefManager.initBuyDIR(items[curMallType][purchaseRun], goodIds[curMallType][purchaseRun], stages[curMallType][purchaseRun], golds[curMallType][purchaseRun],
						silvers[curMallType][purchaseRun]);
				buyResult = -1;
			}
			status = STATUS_BUY;
		} else {
			// Keeps the outline on a focused purchase button. Focus on any other group, or no
			// focus, clears it.
			MallSelIdx = CommandList.getSelectIdx();

			String cmdlistname = CommandList.getSelectCmdListName();
			if (cmdlistname != null) {
				if (!cmdlistname.equals(purchaseCommand)) {
					MallSelIdx = -1;
				}
			} else {
				MallSelIdx = -1;
			}

		}

		// The description tip is raised only while a tip command is selected with select state 1.
		if (platform != Plat_Phone) {
			CommandList.run(tipCommand);
			comName = CommandList.getSelectCmdListName();
			comIdx = CommandList.getSelectIdx();
			if (comName == null) {
				CommandList.run(tipCommandName);
				comName = CommandList.getSelectCmdListName();
				comIdx = CommandList.getSelectIdx();
			}
			if (comName != null) {
				int state = CommandList.getSelectState();
				if ((comName.equals(tipCommand) && comIdx >= 0 && state == 1) || (comName.equals(tipCommandName) && comIdx >= 0 && state == 1)) {
					isTip = true;
				} else {
					isTip = false;
				}
			}
		}
	}

	/**
	 * Q_vip 0 opens the recharge dialog, and Q_vip 1 starts VIP payment with 1 when
	 * TencentOpenPf.vipState is 2 and 0 otherwise. TXVIPANDRETURN 0 opens VipModule and 1 returns
	 * through PageMain. It always returns -1.
	 */
	private static int runQQOpenPf() {
		int run = CommandList.run(Q_vip_cmdListName);
		if (run == 0) {
			// Q点充值
			TencentOpenAPI.showRechargeDialog();

		} else if (run == 1) {
			// 开通黄钻
			TencentOpenAPI.vipPay((TencentOpenPf.vipState == 2) ? 1 : 0);
		}

		int reRun = CommandList.run("TXVIPANDRETURN");
		if (reRun == 0) {
			VipModule.init(2);
		} else if (reRun == 1) {
			PageMain.invokeReturn();
		}
		return -1;
	}

	private static int runQdianMall() {
		runMallInfo();
		runQQOpenPf();
		return -1;
	}

	/**
	 * While the recharge screen is closed, a pending game tip blocks the whole frame. Otherwise
	 * the VIP button and the grid run. runRecharge runs every frame that is not blocked, and its 0
	 * closes the mall.
	 */
	private static int runRXDWMall() {
		int result = -1;
		if (!isRecharge) {
			if (valneRen.game.UtilAPI.isTip()) {
				if (valneRen.game.UtilAPI.runComTip() >= 0) {
					valneRen.game.UtilAPI.setIsTip(false);
				}
				return result;
			} else {
				runVip();
			}
			runMallInfo();
		}
		if (runRecharge() == 0) {
			result = 0;
		}
		return result;
	}

	/**
	 * When closed, Q_vip 0 opens Recharge and Q_vip 1 (return) yields 0 to close the mall. When
	 * open, Recharge.run returning 0 closes it again. All other cases yield -1.
	 */
	private static int runRecharge() {
		int result = 0;
		if (!isRecharge) {
			int run = CommandList.run(Q_vip_cmdListName);

			if (run == 0) {
				Recharge.init();
				isRecharge = true;
			} else if (run == 1) {
				return result;
			}
		} else {
			if (Recharge.status >= 0) {
				if (isRecharge) {
					int rereturn = Recharge.run();
					if (rereturn == 0) {
						isRecharge = false;
					}
				}
			}
		}
		return -1;
	}

	private static int runSilverMall() {
		runMallInfo();
		runQQOpenPf();
		return -1;
	}

	private static int runVip() {
		if (CommandList.run(vip_cmdListName) >= 0) {
			VipModule.init(2);
		}
		return -1;
	}

	/**
	 * Maps a type button to a server type, index + 10 for silver and index + 1 otherwise, and
	 * requests page 1 of that type with a connect tip. The purchase buttons are rebuilt at once
	 * from any cached row and again when the reply arrives.
	 */
	private static void setCommandSelected(int index) {
		if (mainMenuIndex == 1) {
			commandSelected = index;
			page = 1;
			curMallType = index + 10;
			reqMallGoods(index + 10, 1, 12);
			UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			initGoodsCommand();
		} else if (mainMenuIndex == 0) {
			commandSelected = index;
			page = 1;
			curMallType = index + 1;
			reqMallGoods(index + 1, 1, 12);
			UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
			initGoodsCommand();
		}
	}

	/**
	 * Screens of at least 640x480 take the standard background and split the leftover height into
	 * 6 gaps (temY) around the type row and the four grid rows. Smaller screens use a centred
	 * 480x320 box with fixed offsets and no row gap. For example, a 480x320 screen puts the box at
	 * 0,0.
	 */
	private static void setPos() {
		int width = MallNew.SCREEN_W;
		int height = MallNew.SCREEN_H;
		int fh1 = UtilAPI.getButtonHeight(1);
		if (width >= 640 && height >= 480) {
			MallNew.boxBakPos = UIHandler.NewUIMainBak();
			int fh = UtilAPI.getButtonHeight(4);
			int temY = (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25) - fh - 10 - (BaseRes.getResHeight(10370, 0) * 4)) / 6;
			MallNew.CompTabPos = new short[] { (short) (MallNew.boxBakPos[0] + 25), (short) (MallNew.boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn + temY + 5), (short) (MallNew.boxBakPos[2] - 50),
					(short) fh };
			MallNew.commandPos = new int[] { CompTabPos[0], CompTabPos[1] + CompTabPos[3] + 5 + temY };
			MallNew.command1Pos = new int[] { CompTabPos[2], boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25) - temY - fh, temY };
			buyUIPos = new short[] { (short) ((SCREEN_W - 310) / 2), (short) ((SCREEN_H - 290) / 2), 310, 290 };
		} else {
			MallNew.boxBakPos = new short[] { (short) ((SCREEN_W - 480) / 2), (short) ((SCREEN_H - 320) / 2), 480, 320 };
			MallNew.CompTabPos = new short[] { (short) (MallNew.boxBakPos[0] + 20), (short) (MallNew.boxBakPos[1] + (320 - 220) / 2), 435, 220 };
			MallNew.commandPos = new int[] { CompTabPos[0] + 10, CompTabPos[1] + 30 };
			MallNew.command1Pos = new int[] { boxBakPos[2]-100, boxBakPos[3] - 40, 0 };
			buyUIPos = new short[] { (short) ((SCREEN_W - 310) / 2), (short) ((SCREEN_H - 290) / 2), 310, 290 };
		}

	}

	/**
	 * Same computation as the large-screen case of setPos, used by the single-mall layout for any
	 * screen size.
	 */
	private static void setRXDWPos() {
		MallNew.boxBakPos = UIHandler.NewUIMainBak();
		int fh = UtilAPI.getButtonHeight(4);
		int temY = (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25) - fh - 10 - (BaseRes.getResHeight(10370, 0) * 4)) / 6;
		MallNew.CompTabPos = new short[] { (short) (MallNew.boxBakPos[0] + 25), (short) (MallNew.boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn + temY + 5), (short) (MallNew.boxBakPos[2] - 50),
				(short) fh };
		MallNew.commandPos = new int[] { CompTabPos[0], CompTabPos[1] + CompTabPos[3] + 5 + temY };
		MallNew.command1Pos = new int[] { CompTabPos[2], boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25) - temY - fh, temY };
		buyUIPos = new short[] { (short) ((SCREEN_W - 310) / 2), (short) ((SCREEN_H - 290) / 2), 310, 290 };

	}
}
