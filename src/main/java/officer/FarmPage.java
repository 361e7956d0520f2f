/*
 * Runs a farm screen as a state machine that is stepped once per frame: open() sends an info
 * request, update() polls for the reply through updateLoading(), and then initMain() lays out the
 * page and updateMain() dispatches on the stage byte to sub-flows for planting, plot detail,
 * harvest, the log, level-up, appointment, notice and harvest-all. Each sub-flow follows the same
 * pattern. An init method fills static fields and layout rects, an update method advances a step
 * counter and returns -1 while still running, and a draw method renders according to the same
 * step. Plot data comes from TimedTaskConfig through loadFieldData(), which assigns its arrays by
 * reference rather than copying them. Server requests go through HubuProtocol, and replies are
 * detected by polling its received-time and result fields each frame. Touch input uses
 * UtilAPI.runButtonSelect(): in state 0 the code records which rect was hit, and in state 2 it
 * acts on that choice.
 */
package officer;

import app.gamedata.GameDataTable;
import app.gamedata.ItemTable;
import app.gamedata.SkillTable;
import app.gamedata.TaskData;
import app.gamedata.TimedTaskConfig;
import app.office.HubuProtocol;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.ItemList;

/**
 * Every member is static, so only one farm page exists at a time. Each init method must run before
 * the update and draw methods that read the rects it builds, or those methods will index null
 * arrays.
 */
public class FarmPage {
	/**
	 * update() and draw() test state against the literals 1 and 2, which match these two values.
	 */
	public static final int STATE_LOADING = 1;
	public static final int STATE_MAIN = 2;

	/**
	 * updateMain() and drawMain() compare stage against the literals 0 to 9, which match these
	 * constants one for one.
	 */
	public static final int STAGE_MAIN = 0;
	public static final int STAGE_PLANT = 1;
	public static final int STAGE_PLOT = 2;
	public static final int STAGE_HARVEST_PAGE = 3;
	public static final int STAGE_LOG = 4;
	public static final int STAGE_HARVEST = 5;
	public static final int STAGE_UPGRADE = 6;
	public static final int STAGE_APPOINT = 7;
	public static final int STAGE_OFFICE = 8;
	public static final int STAGE_HARVEST_ALL = 9;

	public static int state;
	/**
	 * When this is 1, update() returns 1 as soon as the info reply succeeds, without building the
	 * main page.
	 */
	public static int openMode;
	public static byte stage;

	// main page
	public static short[] pageRect;
	/**
	 * Rects are {x, y, w, h}. Button arrays carry a fifth entry: the style number passed to
	 * getButtonWidth and drawButton.
	 */
	public static short[] contentRect;
	public static short[] infoRect;
	public static short[] fieldRect;
	/**
	 * One {x, y, 100, 50} rect per plot, built in initMain(). The index matches the plot arrays
	 * loaded by loadFieldData().
	 */
	public static short[][] plotRects;
	public static short[] upgradeBtn;
	public static short[] appointBtn;
	public static short[] officeBtn;
	public static short[] logBtn;
	public static short[] harvestPageBtn;
	public static short[] closeBtn;
	public static short[] harvestAllBtn;
	/**
	 * 1 to 7 mark the main buttons in hit-test order, and i + 10 marks plot i. 0 means no hit on
	 * the current idle frame, and -1 means nothing is selected yet.
	 */
	public static int selectedButton = -1;
	/**
	 * 0 means not started; checkRefresh() sets it to the current time on its first call.
	 */
	public static long lastRefreshTime;

	// farm data
	public static int fieldLevel;
	/**
	 * drawMain() subtracts the current time from this and shows a countdown while the result is
	 * positive.
	 */
	public static long upgradeEndTime;
	public static String currentTitle;
	public static long salary;
	public static int stealCount;
	public static int stealMax;
	/**
	 * Plot i is locked while unlockLevels[i] is greater than fieldLevel. Both updateMain() and
	 * drawMain() apply this test.
	 */
	public static short[] unlockLevels;
	/**
	 * Start time of each plot's unlock flash, or 0 when no flash is running. It is sized lazily in
	 * stage 6 and cleared by drawMain() after 2000 ms.
	 */
	public static long[] unlockFlashTimes;
	/**
	 * Crop id per plot; a value of 0 or below means the plot is empty.
	 */
	public static short[] plotCrops;
	/**
	 * Built by loadFieldData(); -1 when the crop id is not found in SkillTable.ids, in which case
	 * drawMain() skips the icon.
	 */
	public static short[] plotIcons;
	public static int[] plotGrowDurations;
	/**
	 * Once the current time passes this value, the crop counts as ripe: clicking the plot harvests
	 * it, and checkRefresh() asks for fresh info.
	 */
	public static long[] plotReadyTimes;
	public static short[] plotHealth;
	/**
	 * Pairs drawn as "yield[0]/yield[1]" under a ripe plot.
	 */
	public static short[][] plotYields;
	public static long[] plotWaterCooldowns;
	/**
	 * While this lies in the future, an empty plot can't be planted and shows a countdown instead.
	 */
	public static long[] plotSoilCooldowns;
	public static short[] plotFertilizeCounts;
	public static long[] plotFertilizeCooldowns;
	public static short[] plotOutputs;
	/**
	 * Set from TaskData.canUnlock(); when true, a badge is drawn on the appoint button.
	 */
	public static boolean hasNotice;

	// planting
	public static int plantStep;
	/**
	 * The seed-list panel, taken from UIHandler.NewSUIMainBakPos. Entries 4 and 5 are read as the
	 * list top and list height.
	 */
	public static short[] plantPanelRect;
	public static short[] plantListRect;
	public static short[] plantCloseBtn;
	/**
	 * 1 means the close button, row + 10 means a list row, and -1 means no choice.
	 */
	public static int seedSelected = -1;
	public static int farmRank;
	public static short[] seedIds;
	public static short[] seedUnlockLevels;
	public static short[] seedIcons;
	public static String[] seedNames;
	public static int[] seedPrices;
	public static int[] seedYields;
	public static int[] seedCosts;
	/**
	 * Bag counts for each seed, reordered by initPlant() along with the other seed arrays.
	 */
	public static short[] seedCounts;
	public static int plantLevel;
	/**
	 * Only type 0 seeds carry a purchase cost; other types are drawn with a different label and
	 * planted with plantSeedCost left at 0.
	 */
	public static byte[] seedTypes;
	/**
	 * Key into the ItemList registry. initPlant() destroys and recreates the list under this key,
	 * so the rows and scroll position never carry over.
	 */
	public static String plantListKey = "plantList";
	/**
	 * Counts plots that are empty, unlocked and past their soil cooldown at the moment a seed is
	 * chosen. It becomes batchMax.
	 */
	public static int emptyPlotCount;
	public static int plantSeedId;
	public static String plantSeedName;
	/**
	 * The seed's unit cost, or 0 for seeds that are not type 0; updateBatchPlant() and
	 * drawBatchPlant() branch on whether it is positive.
	 */
	public static int plantSeedCost;
	public static int plantSeedOwned;
	/**
	 * The plot that opened the planting panel. Only the single-plant request in step 2 sends it.
	 */
	public static int plantPlot;

	// batch planting
	public static String batchInputText = "";
	/**
	 * Unlike the other rects, the batch panel rects are int arrays without a style entry.
	 */
	public static int[] batchPanelRect;
	public static int[] batchInnerRect;
	public static int[] batchSliderRect;
	public static int[] batchCountRect;
	public static int[] batchOkBtn;
	public static int[] batchCancelBtn;
	/**
	 * 0 for the OK button and 1 for cancel.
	 */
	public static int batchSelected;
	public static int batchMax;
	public static int batchCount;
	/**
	 * Set to 1 by updatePlant() before initBatchPlant() runs.
	 */
	public static int batchMin;

	// plot detail
	public static int plotStep;
	/**
	 * The detail panel, taken from UIHandler.NewSUIMainBakPos; initPlot() builds plotInfoRect and
	 * the buttons from its entries.
	 */
	public static short[] plotPanelRect;
	public static short[] plotInfoRect;
	public static short[] waterBtn;
	public static short[] fertilizeBtn;
	public static short[] removeBtn;
	public static short[] plotBackBtn;
	public static short[] harvestBtn;
	/**
	 * 1 water, 2 remove, 3 fertilize, 4 back, 5 harvest, and -1 for none.
	 */
	public static int plotButton = -1;
	public static int detailPlot;
	/**
	 * Refreshed from TimedTaskConfig.goals after item use, fertilizing or removal. A value of 0 or
	 * below after removal closes the detail view.
	 */
	public static long detailCropId;
	public static int detailIcon;
	public static String detailName;
	public static int detailPrice;
	public static int detailYield;
	/**
	 * Measured on a 0 to 100 scale: watering is refused at 100 or more, and drawPlot() draws it
	 * against 100.
	 */
	public static int detailHealth;
	public static int detailGrowDuration;
	public static long detailReadyTime;
	public static long detailWaterCooldown;
	/**
	 * Compared with TimedTaskConfig.period, which is the fertilizing limit shown beside the
	 * button.
	 */
	public static int detailFertilizeCount;
	public static long detailFertilizeCooldown;
	public static int detailOutput;

	// item use
	public static int itemTargetPlot;
	/**
	 * 0 shows the item list, 1 runs the buy-or-use confirmation, and 2 waits for the server reply.
	 */
	public static int itemStep;
	/**
	 * 1 means the close button and row + 10 means a list row, as with seedSelected.
	 */
	public static int itemSelected = -1;
	public static short[] itemPanelRect;
	public static short[] itemListRect;
	public static short[] itemCloseBtn;
	public static short[] itemIds;
	public static short[] itemIcons;
	public static String[] itemNames;
	/**
	 * 1 or 2. drawItemUse() indexes currencyNames with payType - 1, and updateItemUse() builds a
	 * different confirmation for each value.
	 */
	public static byte[] itemPayTypes;
	public static int[] itemPrices;
	public static int[] itemGoldPrices;
	public static int[] itemHealthValues;
	public static long[] itemCooldowns;
	public static short[] itemBuyCounts;
	/**
	 * 0 when the item's iconIds entry is not found in the bag.
	 */
	public static short[] itemOwned;
	public static String itemListKey = "addHealthList";
	public static int itemId;
	/**
	 * 0 uses an item already owned, 1 buys with pay type 1, and 2 buys with pay type 2 through a
	 * three-button tip.
	 */
	public static int itemBuyMode;

	// fertilize and remove
	public static int fertilizeStep;
	/**
	 * The plot sent with the fertilize request; set by initFertilize().
	 */
	public static int fertilizePlot;
	/**
	 * 0 runs the confirmation tip and 1 waits for the reply.
	 */
	public static int removeStep;
	public static int removePlot;

	// log
	public static int logStep;
	/**
	 * The log panel, taken from UIHandler.NewSUIMainBakPos.
	 */
	public static short[] logPanelRect;
	public static short[] logListRect;
	public static short[] logCloseBtn;
	public static int logSelected = -1;
	/**
	 * Assigned straight from the reply by initLog(). The entry's type picks the tag color, and a
	 * null array makes drawLogList() show the empty-log text.
	 */
	public static byte[] logTypes;
	public static String[] logTags;
	public static String[] logTexts;
	/**
	 * Each entry is formatted by UtilAPI.secondToClockType() inside brackets before the text.
	 */
	public static long[] logTimes;
	public static String logListKey = "logMainList";

	/**
	 * Returns 0 when OK is confirmed and planting may go ahead, 1 when cancel is confirmed, and -1
	 * while the panel stays open. Typed digits and slider drags both set batchCount, but only for
	 * VIP level 5 or above; lower levels get a tip and keep the starting count.
	 */
	public static int updateBatchPlant() {
		// Rebuilt every frame: a level tip filled with 5, followed by a second sentence.
		String vipTip = SentenceExtraction.getSentenceByTitle(3323, "re_\u91d1\u94bb\u7b49\u7ea7\u89e3\u9501\u63d0\u793a",
				new String[][]{{"dengji", 5 + ""}})
				+ SentenceExtraction.getSentenceByTitle(3326, "di_\u6279\u91cf\u79cd\u690d", null);
		String text = BaseInput.getText("batchplant_adjust");
		// Skips empty text, text equal to the current count and non-digit text. The text is cut to
		// 14 characters so longValue() stays inside the long range, which holds 19 digits.
		if (!text.equals("") && !text.equals("" + batchCount) && BaseUtil.isDigital(text)) {
			if (text.length() > 14) {
				text = text.substring(0, 14);
			}
			if (Role.getVipLevel() < 5) {
				UtilAPI.initColorArrayFontTip(vipTip, 1);
			} else {
				batchInputText = text;
				long value = BaseUtil.longValue(text);
				// Clamps into [batchMin, batchMax]. With min 1 and max 4, typing "9" gives 4 and
				// typing "0" gives 1.
				if (value < batchMin) {
					batchCount = batchMin;
				} else {
					batchCount = (int) (value > batchMax ? batchMax : value);
				}
				// Clearing the input keeps the same text from being parsed again on the next
				// frame.
				BaseInput.clearText("batchplant_adjust");
			}
		}
		// The hit area starts 5 px right of the slider and reaches 30 px past its width, so the
		// far end can be grabbed easily.
		if (BaseInput.isPointerAction(8, batchSliderRect[0] + 5, batchSliderRect[1], batchSliderRect[2] + 30, batchSliderRect[3])) {
			int offset = BaseInput.getPointX() - batchSliderRect[0];
			// minOffset is the pixel offset that matches batchMin. With min 1, width 310 and max 5
			// it is 62, and a touch at or left of that pixel leaves the count unchanged.
			long minOffset = batchMax > 0 ? batchMin * batchSliderRect[2] / batchMax : 0;
			if (Role.getVipLevel() < 5) {
				UtilAPI.initColorArrayFontTip(vipTip, 1);
			} else {
				if (offset > minOffset && offset < batchSliderRect[2]) {
					// Maps the offset linearly and rounds down. With max 5 and width 310, a touch
					// at offset 200 gives 1000 / 310 = 3.
					batchCount = batchMax * offset / batchSliderRect[2];
				} else if (offset >= batchSliderRect[2]) {
					batchCount = batchMax;
				}
				batchInputText = "" + batchCount;
			}
			// Runs for every slider touch, including the one that only shows the VIP tip.
			BaseInput.clearText("batchplant_adjust");
		}
		// In the shown code, state 0 is where new presses are taken and state 2 is where the
		// button chosen earlier is acted on.
		int menuState = UtilAPI.runButtonSelect();
		if (menuState == 0) {
			if (BaseInput.isPointerAction(1, batchOkBtn[0], batchOkBtn[1], batchOkBtn[2], batchOkBtn[3])) {
				UtilAPI.initButtonSelect(batchOkBtn[0], batchOkBtn[1], batchOkBtn[2], batchOkBtn[3]);
				batchSelected = 0;
			} else if (BaseInput.isPointerAction(1, batchCancelBtn[0], batchCancelBtn[1], batchCancelBtn[2], batchCancelBtn[3])) {
				UtilAPI.initButtonSelect(batchCancelBtn[0], batchCancelBtn[1], batchCancelBtn[2], batchCancelBtn[3]);
				batchSelected = 1;
			}
		}
		if (menuState == 2) {
			if (batchSelected == 0) {
				// OK proceeds when the seed has a cost, so any shortfall can be bought, or when
				// some are owned. Otherwise a tip is shown and the panel stays open.
				if (plantSeedCost > 0 || plantSeedOwned != 0) {
					return 0;
				}
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3324, "di_\u79cd\u5b50\u4e0d\u8db3\u65e0\u6cd5\u79cd\u690d", null), 1);
				return -1;
			}
			if (batchSelected == 1) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when the user cancels or closes the connect tip, 1 once the server answers, and -1
	 * while waiting. updatePlot() reloads the plot only on 1.
	 */
	public static int updateRemove() {
		if (removeStep == 0) {
			// Runs the confirmation built by initRemove(): choice 0 sends the request and choice 1
			// backs out.
			int choice = UtilAPI.runComTip();
			if (choice == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				// Action code 3 with item 0 and pay mode 1.
				HubuProtocol.requestPlantAction(removePlot, 3, 0, 1);
				removeStep = 1;
			} else if (choice == 1) {
				return 0;
			}
		} else if (removeStep == 1) {
			// Any result from the connect tip ends the flow without waiting for the reply.
			if (UtilAPI.runComTip() >= 0) {
				return 0;
			}
			// The reply message is shown whatever the result, and the flow returns 1 so the caller
			// re-reads the plot.
			if (HubuProtocol.plantActionReceivedTime > 0L) {
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantActionMessage, 1);
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when the panel is closed or after a successful reply, and -1 otherwise. Step 0
	 * picks an item, step 1 confirms use or purchase, and step 2 waits for the reply. On failure
	 * the flow goes back to step 0 so another item can be tried.
	 */
	public static int updateItemUse() {
		if (itemStep == 0) {
			// A return of 0 from the panel's own return control closes the flow, as the close
			// button does.
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			// While a tip is showing, only the tip receives input.
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			if (menuState == 0) {
				if (BaseInput.isPointerAction(1, itemCloseBtn[0], itemCloseBtn[1], itemCloseBtn[2], itemCloseBtn[3])) {
					UtilAPI.initButtonSelect(itemCloseBtn[0], itemCloseBtn[1], itemCloseBtn[2], itemCloseBtn[3]);
					itemSelected = 1;
				} else {
					itemSelected = -1;
				}
				// list rows are reported as -(row + 100) and stored as row + 10
				if (ItemList.getItemNum(itemListKey) > 0) {
					int event = ItemList.runItemList(itemListKey, 2);
					if (event <= -100) {
						// For example, row 2 is reported as -102 and stored as 12.
						itemSelected = -event - 100 + 10;
					}
				}
			} else if (menuState == 2) {
				if (itemSelected == 1) {
					return 0;
				}
				if (itemSelected >= 10) {
					// Removing the +10 offset gives the row, which is also the index into the
					// arrays built by initItemUse().
					int index = itemSelected - 10;
					String action = SentenceExtraction.getSentenceByTitle(2910, "di_\u6d47\u6c34", null);
					// An owned item gets a plain confirmation in buy mode 0. Otherwise the
					// confirmation depends on the pay type, and the request carries that mode.
					if (itemOwned[index] > 0) {
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2913, "re_\u4f7f\u7528\u690d\u7269\u9053\u5177\u63d0\u793a",
								new String[][]{{"\u9053\u5177", "" + itemNames[index]}}), 0);
						UtilAPI.setIsTip(false);
						itemStep = 1;
						itemId = itemIds[index];
						itemBuyMode = 0;
					} else {
						String name = itemNames[index];
						byte payType = itemPayTypes[index];
						int price = itemPrices[index];
						int goldPrice = itemGoldPrices[index];
						short buyCount = itemBuyCounts[index];
						// Pay type 1 uses a single big tip. Pay type 2 uses initTip with three
						// buttons, so its choices 0, 1 and 2 map to the first, second and return
						// buttons.
						if (payType == 1) {
							String tip = SentenceExtraction.getSentenceByTitle(2914,
									"re_\u4ff8\u7984\u8d2d\u4e70\u5e76\u4f7f\u7528\u690d\u7269\u9053\u5177\u63d0\u793a",
									new String[][]{{"\u4ff8\u7984", "" + price},
									{"\u9053\u5177\u4e2a\u6570", "" + (int) buyCount}, {"\u9053\u5177", "" + name},
									{"\u9053\u5177\u884c\u4e3a", "" + action}});
							itemBuyMode = 1;
							UtilAPI.initComBigTip(tip, 0);
						} else if (payType == 2) {
							String tip = SentenceExtraction.getSentenceByTitle(2915,
									"re_\u7389\u77f3\u8d2d\u4e70\u5e76\u4f7f\u7528\u690d\u7269\u9053\u5177\u63d0\u793a",
									new String[][]{{"\u7389\u77f3", "" + price}, {"\u9ec4\u91d1", "" + goldPrice},
									{"\u9053\u5177\u4e2a\u6570", "" + (int) buyCount}, {"\u9053\u5177", "" + name},
									{"\u9053\u5177\u884c\u4e3a", "" + action}});
							itemBuyMode = 2;
							UtilAPI.initTip(tip, new String[]{"addHealth_useYushi", "addHealth_useGold", "addHealth_return"},
									new short[]{12400, 12401, 2547},
									new String[]{"\u4f7f\u7528\u7389\u77f3", "\u4f7f\u7528\u9ec4\u91d1", "\u8fd4\u56de"},
									0);
						}
						UtilAPI.setIsTip(false);
						itemStep = 1;
						itemId = itemIds[index];
					}
				}
				seedSelected = -1;
			}
		} else if (itemStep == 1) {
			// payMode starts at 3. In mode 0 a choice of 0 sends 0, in mode 1 it sends 1, and in
			// mode 2 it sends 2, while choice 1 in mode 2 falls through and sends 3.
			int payMode = 3;
			int choice = UtilAPI.runComTip();
			if (itemBuyMode == 0) {
				if (choice == 0) {
					payMode = 0;
				} else {
					// Choice 1 is the back button and returns to the list. Other negative results
					// mean the tip is still open, so the flow just waits.
					if (choice == 1) {
						itemStep = 0;
					}
					payMode = -1;
				}
			} else if (itemBuyMode == 1) {
				if (choice == 0) {
					payMode = 1;
				} else {
					if (choice == 1) {
						itemStep = 0;
					}
					payMode = -1;
				}
			} else if (itemBuyMode == 2) {
				if (choice == 0) {
					payMode = 2;
				} else if (choice != 1) {
					if (choice == 2) {
						itemStep = 0;
					}
					payMode = -1;
				}
			} else {
				payMode = -1;
			}
			// Sends the action with code 0, the item id and the pay mode, then waits in step 2.
			if (payMode >= 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				HubuProtocol.requestPlantAction(itemTargetPlot, 0, itemId, payMode);
				itemStep = 2;
			}
		} else if (itemStep == 2) {
			// Closing the connect tip drops back to the list without waiting for the reply.
			if (UtilAPI.runComTip() == 0) {
				itemStep = 0;
			} else if (HubuProtocol.plantActionReceivedTime > 0L) {
				// A result of 0 returns 0, so updatePlot() re-reads the plot's health and
				// cooldowns from TimedTaskConfig.
				if (HubuProtocol.plantActionResult == 0) {
					UtilAPI.initColorArrayFontTip(HubuProtocol.plantActionMessage, 1);
					return 0;
				}
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantActionMessage, 1);
				itemStep = 0;
			}
		}
		return -1;
	}

	/**
	 * Step 0 waits for the reply to requestLog() behind the connect tip, and closing that tip
	 * returns 0. Once a reply arrives, initLog() builds the list from HubuProtocol's arrays and
	 * step 1 runs it until closed.
	 */
	public static int updateLog() {
		if (logStep == 0) {
			if (UtilAPI.runComTip() == 0) {
				return 0;
			}
			if (HubuProtocol.plantLogReceivedTime > 0L) {
				initLog(HubuProtocol.logTypes, HubuProtocol.logNames, HubuProtocol.logTexts, HubuProtocol.logTimes);
				logStep = 1;
			}
			return -1;
		}
		if (logStep == 1 && updateLogList() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * The list only scrolls and never selects a row; the only exit is the close button, which
	 * returns 0.
	 */
	public static int updateLogList() {
		if (UIHandler.runNewSUIReturn() == 0) {
			return 0;
		}
		if (UtilAPI.isHaveTip()) {
			UtilAPI.runComTip();
			return -1;
		}
		int menuState = UtilAPI.runButtonSelect();
		if (menuState == 0) {
			if (BaseInput.isPointerAction(1, logCloseBtn[0], logCloseBtn[1], logCloseBtn[2], logCloseBtn[3])) {
				UtilAPI.initButtonSelect(logCloseBtn[0], logCloseBtn[1], logCloseBtn[2], logCloseBtn[3]);
				logSelected = 1;
			} else {
				logSelected = -1;
			}
			if (ItemList.getItemNum(logListKey) > 0) {
				ItemList.runItemList(logListKey, 2);
			}
		} else if (menuState == 2) {
			if (logSelected == 1) {
				return 0;
			}
			logSelected = -1;
		}
		return -1;
	}

	/**
	 * Drives the main page and its sub-flows by stage. It returns 0 only when the close button is
	 * confirmed, and -1 otherwise. Each sub-flow ends by setting stage back to 0, usually after
	 * loadFieldData() so the plots show the server's latest state.
	 */
	public static int updateMain() {
		if (stage == 0) {
			// The corner close button calls PageMain.invokeReturn() directly, apart from the
			// return value.
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				PageMain.invokeReturn();
			}
			// A pending tip takes all input and also holds off checkRefresh() for that frame.
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			checkRefresh();
			long now = PageMain.getCurTime();
			int menuState = UtilAPI.runButtonSelect();
			if (menuState == 0) {
				// Reset to 0 each idle frame before the hit tests. The order of the tests decides
				// which button wins where rects overlap, so harvestAllBtn inside the field is
				// tested before the plots.
				selectedButton = 0;
				if (BaseInput.isPointerAction(1, upgradeBtn[0], upgradeBtn[1], upgradeBtn[2], upgradeBtn[3])) {
					UtilAPI.initButtonSelect(upgradeBtn[0], upgradeBtn[1], upgradeBtn[2], upgradeBtn[3]);
					selectedButton = 1;
				} else if (BaseInput.isPointerAction(1, appointBtn[0], appointBtn[1], appointBtn[2], appointBtn[3])) {
					UtilAPI.initButtonSelect(appointBtn[0], appointBtn[1], appointBtn[2], appointBtn[3]);
					selectedButton = 2;
				} else if (BaseInput.isPointerAction(1, officeBtn[0], officeBtn[1], officeBtn[2], officeBtn[3])) {
					UtilAPI.initButtonSelect(officeBtn[0], officeBtn[1], officeBtn[2], officeBtn[3]);
					selectedButton = 3;
				} else if (BaseInput.isPointerAction(1, logBtn[0], logBtn[1], logBtn[2], logBtn[3])) {
					UtilAPI.initButtonSelect(logBtn[0], logBtn[1], logBtn[2], logBtn[3]);
					selectedButton = 4;
				} else if (BaseInput.isPointerAction(1, harvestPageBtn[0], harvestPageBtn[1], harvestPageBtn[2], harvestPageBtn[3])) {
					UtilAPI.initButtonSelect(harvestPageBtn[0], harvestPageBtn[1], harvestPageBtn[2], harvestPageBtn[3]);
					selectedButton = 5;
				} else if (BaseInput.isPointerAction(1, closeBtn[0], closeBtn[1], closeBtn[2], closeBtn[3])) {
					UtilAPI.initButtonSelect(closeBtn[0], closeBtn[1], closeBtn[2], closeBtn[3]);
					selectedButton = 6;
				} else if (BaseInput.isPointerAction(1, harvestAllBtn[0], harvestAllBtn[1], harvestAllBtn[2], harvestAllBtn[3])) {
					UtilAPI.initButtonSelect(harvestAllBtn[0], harvestAllBtn[1], harvestAllBtn[2], harvestAllBtn[3]);
					selectedButton = 7;
				} else if (plotRects != null) {
					int length = plotRects.length;
					for (int i = 0; i < length; i++) {
						short[] rect = plotRects[i];
						short x = rect[0];
						short y = rect[1];
						short w = rect[2];
						short h = rect[3];
						if (BaseInput.isPointerAction(1, x, y, w, h)) {
							UtilAPI.initButtonSelect(x, y, w, h);
							selectedButton = i + 10;
							return -1;
						}
					}
					return -1;
				}
			} else if (menuState == 2) {
				int button = selectedButton;
				if (button == 1) {
					// Each OfficerAppointPage flow receives GameDataTable.secondaryType and is
					// then run by the stage set here.
					OfficerAppointPage.startLevelUp(GameDataTable.secondaryType);
					stage = 6;
				} else if (button == 2) {
					OfficerAppointPage.startPage(GameDataTable.secondaryType);
					stage = 7;
				} else if (button == 3) {
					OfficerAppointPage.openNoticeDialog(23);
					stage = 8;
				} else if (button == 4) {
					requestLog();
					stage = 4;
				} else if (button == 5) {
					PlantStealLogic.enterPage();
					stage = 3;
				} else {
					if (button == 6) {
						return 0;
					}
					// Below VIP level 5 only a tip is shown; otherwise the harvest-all request is
					// sent. Stage 9 runs whichever tip is open.
					if (button == 7) {
						if (Role.getVipLevel() < 5) {
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(3310, "re_\u4e00\u952e\u91c7\u6458\u91d1\u94bb\u63d0\u793a",
									new String[][]{{"dengji", 5 + ""}}));
							UtilAPI.setIsTip(false);
						} else {
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
							HubuProtocol.requestPlantPickAll(Role.getId());
							UtilAPI.setIsTip(false);
						}
						stage = 9;
					} else if (button >= 10) {
						// For an empty plot, the code checks the lock first, then the soil
						// cooldown, then opens planting. For example, with an unlock level of 5
						// and fieldLevel 3, the unlock tip shows 5.
						int plot = button - 10;
						long cropId = plotCrops[plot];
						if (cropId <= 0L) {
							short unlockLevel = unlockLevels[plot];
							int level = fieldLevel;
							if (unlockLevel > level) {
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2888, "re_\u6237\u90e8\u5730\u5757\u89e3\u9501",
										new String[][]{{"\u7b49\u7ea7", "" + (int) unlockLevels[plot]}}), 1);
							} else {
								long soilCooldown = plotSoilCooldowns[plot];
								if (soilCooldown > 0L && soilCooldown - now > 0L) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2906, "di_\u677e\u571f\u51b7\u5374", null), 1);
								} else {
									initPlant(plot, level);
									stage = 1;
								}
							}
						} else if (cropId > 0L) {
							// A crop that is still growing opens the detail panel; a ripe one is
							// harvested at once, and stage 5 waits for the reply.
							if (plotReadyTimes[plot] - PageMain.getCurTime() > 0L) {
								initPlot(plot, plotCrops[plot], plotHealth[plot], plotGrowDurations[plot], plotReadyTimes[plot],
										plotWaterCooldowns[plot], plotFertilizeCounts[plot], plotFertilizeCooldowns[plot],
										plotOutputs[plot]);
								stage = 2;
							} else {
								requestHarvest(plot);
								stage = 5;
							}
						}
					}
				}
			}
		} else if (stage == 1) {
			// Planting ends with a reload, so new crops appear on the field.
			if (updatePlant() == 0) {
				loadFieldData();
				stage = 0;
			}
		} else if (stage == 2) {
			// Both 0 (closed, or a failed harvest) and 1 (harvested) reload the field.
			int result = updatePlot();
			if (result == 0) {
				loadFieldData();
				stage = 0;
			} else if (result == 1) {
				loadFieldData();
				stage = 0;
			}
		} else if (stage == 3) {
			if (PlantStealLogic.pollStart() == 0) {
				loadFieldData();
				stage = 0;
			}
		} else if (stage == 4) {
			// Viewing the log changes no plot data, so no reload is done here.
			if (updateLog() == 0) {
				stage = 0;
			}
		} else if (stage == 5) {
			int result = updateHarvest();
			if (result == 0) {
				loadFieldData();
				stage = 0;
			} else if (result == 1) {
				loadFieldData();
				stage = 0;
			}
		} else if (stage == 6) {
			// Both results re-read the level and expiry from TaskData, write them into
			// TimedTaskConfig, and copy them to fieldLevel and upgradeEndTime. Expiry seconds are
			// scaled to milliseconds.
			int result = OfficerAppointPage.updateLevelUpFlow();
			if (result == 0 || result == 1) {
				short level = TaskData.getLevelOf(GameDataTable.secondaryType);
				long upgradeSeconds = TaskData.getExpireTime(GameDataTable.secondaryType);
				TimedTaskConfig.mode = level;
				long upgradeEnd = TimedTaskConfig.expireTime = upgradeSeconds * 1000L;
				int oldLevel = fieldLevel;
				int newLevel = fieldLevel = TimedTaskConfig.mode;
				upgradeEndTime = upgradeEnd;
				// Sized lazily to the plot count the first time an upgrade finishes.
				if (unlockFlashTimes == null) {
					unlockFlashTimes = new long[unlockLevels.length];
				}
				// flash the plots unlocked by this upgrade
				if (oldLevel != 0 && newLevel > oldLevel) {
					long flashStart = BaseUtil.getCurTime();
					// With oldLevel 3 and a new level of 5, plots with unlock levels 4 or 5 flash,
					// while those at 3 or 6 do not. An oldLevel of 0 skips the flash entirely.
					for (int i = 0; i < unlockLevels.length; i++) {
						short unlockLevel = unlockLevels[i];
						if (oldLevel < unlockLevel && fieldLevel >= unlockLevel) {
							unlockFlashTimes[i] = flashStart;
						}
					}
				}
				// Result 1 rebuilds the whole page through initMain(), which also reloads the
				// field. Result 0 only returns to stage 0.
				if (result == 0) {
					stage = 0;
				} else {
					initMain();
					stage = 0;
				}
			}
		} else if (stage == 7) {
			if (OfficerAppointPage.updateAppointFlow() == 0) {
				loadFieldData();
				// If TaskData returns no title, the old one is kept.
				String title = TaskData.getName(TaskData.getActiveTime(GameDataTable.secondaryType));
				if (title != null) {
					TimedTaskConfig.title = title;
					currentTitle = title;
				}
				stage = 0;
			}
		} else if (stage == 8) {
			if (OfficerAppointPage.updateNoticeDialog() == 0) {
				stage = 0;
			}
		} else if (stage == 9) {
			// Closing the tip returns to stage 0, but the reply check below still runs in the same
			// frame.
			if (UtilAPI.runComTip() == 0) {
				stage = 0;
			}
			// A reply counts only when its received time is set and the sent time is 0. Resetting
			// the received time afterwards keeps the message from being shown twice. A negative
			// result skips the reload.
			if (HubuProtocol.plantPickAllReceivedTime > 0L && HubuProtocol.plantPickAllSentTime == 0L) {
				if (HubuProtocol.plantPickAllResult < 0) {
					stage = 0;
				} else {
					loadFieldData();
					stage = 0;
				}
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantPickAllMessage, 1);
				HubuProtocol.plantPickAllReceivedTime = 0L;
			}
		}
		return -1;
	}

	/**
	 * Returns 0 when the connect tip is closed or the pick fails, 1 when the pick succeeds, and -1
	 * while waiting. The reply message is shown in both reply cases.
	 */
	public static int updateHarvest() {
		if (UtilAPI.runComTip() == 0) {
			return 0;
		}
		if (HubuProtocol.plantPickReceivedTime > 0L) {
			UtilAPI.initColorArrayFontTip(HubuProtocol.plantPickMessage, 1);
			if (HubuProtocol.plantPickResult == 0) {
				return 1;
			}
			return 0;
		}
		return -1;
	}

	/**
	 * Step 0 picks a seed, step 1 runs the batch panel, steps 2 and 3 confirm and await a
	 * single-plot plant, and step 4 awaits the batch reply. Returns 0 when the list is closed or a
	 * plant request succeeds; a failed request goes back to step 0.
	 */
	public static int updatePlant() {
		if (plantStep == 0) {
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			if (menuState == 0) {
				if (BaseInput.isPointerAction(1, plantCloseBtn[0], plantCloseBtn[1], plantCloseBtn[2], plantCloseBtn[3])) {
					UtilAPI.initButtonSelect(plantCloseBtn[0], plantCloseBtn[1], plantCloseBtn[2], plantCloseBtn[3]);
					seedSelected = 1;
				} else {
					seedSelected = -1;
				}
				if (ItemList.getItemNum(plantListKey) > 0) {
					int event = ItemList.runItemList(plantListKey, 2);
					if (event <= -100) {
						seedSelected = -event - 100 + 10;
					}
				}
			} else if (menuState == 2) {
				int selected = seedSelected;
				if (selected == 1) {
					return 0;
				}
				// Any value above 1 is a row, stored as row + 10.
				if (selected > 1) {
					int index = selected - 10;
					// plantLevel is the field level passed to initPlant(), so a seed whose unlock
					// level is higher only shows the unlock tip.
					if (seedUnlockLevels[index] > plantLevel) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2888, "re_\u6237\u90e8\u5730\u5757\u89e3\u9501",
								new String[][]{{"\u7b49\u7ea7", "" + (int) seedUnlockLevels[index]}}), 1);
					} else {
						emptyPlotCount = 0;
						plantSeedId = seedIds[index];
						byte type = seedTypes[index];
						plantSeedCost = 0;
						if (type == 0) {
							plantSeedCost = seedCosts[index];
						}
						plantSeedName = seedNames[index];
						plantSeedOwned = seedCounts[index];
						plantStep = 1;
						long now = PageMain.getCurTime();
						int plotCount = plotCrops == null ? 0 : plotCrops.length;
						// Counts the same conditions updateMain() checks before planting. With six
						// plots, two planted, one locked and one still cooling, the count is 2.
						for (int i = 0; i < plotCount; i++) {
							if (plotCrops[i] <= 0L && unlockLevels[i] <= fieldLevel) {
								long soilCooldown = plotSoilCooldowns[i];
								if (soilCooldown <= 0L || soilCooldown - now <= 0L) {
									emptyPlotCount++;
								}
							}
						}
						// The batch range is 1 up to the empty-plot count; initBatchPlant() then
						// picks the starting count.
						batchMax = emptyPlotCount;
						batchMin = 1;
						initBatchPlant();
					}
				}
				seedSelected = -1;
			}
		} else if (plantStep == 1) {
			int result = updateBatchPlant();
			if (result == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				// Seeds without a cost can only use what is in the bag: owning 2 and choosing 4
				// sends 2. Paid seeds send the full count, and drawBatchPlant() shows the cost of
				// the shortfall.
				if (plantSeedCost <= 0) {
					if (plantSeedOwned != 0 && batchCount > plantSeedOwned) {
						batchCount = plantSeedOwned;
					}
				}
				// The seed id is narrowed to a byte for the batch request.
				HubuProtocol.requestPlantBat((byte) plantSeedId, batchCount);
				plantStep = 4;
			} else if (result == 1) {
				plantStep = 0;
			}
		} else if (plantStep == 2) {
			int choice = UtilAPI.runComTip();
			if (choice == 0) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				HubuProtocol.requestPlant(plantSeedId, 0, plantPlot);
				plantStep = 3;
			} else if (choice == 1) {
				plantStep = 0;
			}
		} else if (plantStep == 3) {
			// Closing the connect tip returns to the seed list without waiting.
			if (UtilAPI.runComTip() == 0) {
				plantStep = 0;
			} else if (HubuProtocol.plantReceivedTime > 0L) {
				if (HubuProtocol.plantResult == 0) {
					UtilAPI.initColorArrayFontTip(HubuProtocol.plantMessage, 1);
					return 0;
				}
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantMessage, 1);
				plantStep = 0;
			}
		} else if (plantStep == 4) {
			if (UtilAPI.runComTip() == 0) {
				plantStep = 0;
			} else if (HubuProtocol.plantBatReceivedTime > 0L) {
				if (HubuProtocol.plantBatResult == 0) {
					UtilAPI.initColorArrayFontTip(HubuProtocol.plantBatMessage, 1);
					return 0;
				}
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantBatMessage, 1);
				plantStep = 0;
			}
		}
		return -1;
	}

	/**
	 * Returns 10 on a successful info reply, 0 when the connect tip is closed or the reply fails
	 * (after showing its message), and -1 while waiting.
	 */
	public static int updateLoading() {
		if (UtilAPI.runComTip() >= 0) {
			return 0;
		}
		if (HubuProtocol.infoReceivedTime > 0L) {
			if (HubuProtocol.infoResult == 0) {
				return 10;
			}
			UtilAPI.initColorArrayFontTip(HubuProtocol.infoMessage, 1);
			return 0;
		}
		return -1;
	}

	/**
	 * The confirmation from initFertilize() has three buttons: choice 0 sends pay mode 2, choice 1
	 * sends pay mode 3, and choice 2 cancels. Step 1 returns 0 when the tip closes or the reply
	 * arrives, and updatePlot() re-reads the plot either way.
	 */
	public static int updateFertilize() {
		if (fertilizeStep == 0) {
			int choice = UtilAPI.runComTip();
			if (choice != 0 && choice != 1) {
				if (choice == 2) {
					return 0;
				}
			} else {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UtilAPI.setIsTimeoutRetip(false);
				UtilAPI.setIsTip(false);
				// Action code 1 on the plot with item 0 and the chosen pay mode.
				int payMode = choice == 1 ? 3 : 2;
				HubuProtocol.requestPlantAction(fertilizePlot, 1, 0, payMode);
				fertilizeStep = 1;
			}
		} else if (fertilizeStep == 1) {
			if (UtilAPI.runComTip() >= 0) {
				return 0;
			}
			if (HubuProtocol.plantActionReceivedTime > 0L) {
				UtilAPI.initColorArrayFontTip(HubuProtocol.plantActionMessage, 1);
				return 0;
			}
		}
		return -1;
	}

	/**
	 * Reloads plot data when an info reply is newer than the last refresh. Otherwise it asks for
	 * new info once a crop is ripe or two minutes have passed. For example, with lastRefreshTime
	 * 10000 and now 130000 the gap is 120000 and a request is due, but if infoSentTime is 125000
	 * the 10-second guard holds it back.
	 */
	public static void checkRefresh() {
		long now = BaseUtil.getCurTime();
		if (lastRefreshTime == 0L) {
			lastRefreshTime = now;
		}
		// lastRefreshTime moves forward each time a request is sent, so only a reply received
		// after that request triggers the reload.
		if (HubuProtocol.infoReceivedTime > lastRefreshTime) {
			loadFieldData();
			lastRefreshTime = now;
		} else {
			boolean ripe = false;
			if (plotReadyTimes != null) {
				for (int i = 0; i < plotReadyTimes.length; i++) {
					// A ripe crop that stays unpicked keeps this true, so requests then repeat at
					// the 10-second limit.
					if (plotReadyTimes[i] > 0L && plotReadyTimes[i] - now < 0L) {
						ripe = true;
						break;
					}
				}
			}
			// reload when a crop has ripened or two minutes have passed, at most every ten seconds
			if (now - lastRefreshTime >= 120000L || ripe) {
				long lastRequest = HubuProtocol.infoSentTime;
				if (lastRequest == 0L || now - lastRequest > 10000L) {
					HubuProtocol.requestInfo();
					lastRefreshTime = now;
				}
			}
		}
	}

	/**
	 * Step 0 handles the detail buttons, and steps 1 to 4 run item use, harvest, fertilizing and
	 * removal. Returns 0 on back, on a failed or abandoned harvest, or when removal empties the
	 * plot. Returns 1 on a successful harvest, and -1 otherwise.
	 */
	public static int updatePlot() {
		if (plotStep == 0) {
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			int menuState = UtilAPI.runButtonSelect();
			if (menuState == 0) {
				plotButton = -1;
				if (BaseInput.isPointerAction(1, plotBackBtn[0], plotBackBtn[1], plotBackBtn[2], plotBackBtn[3])) {
					UtilAPI.initButtonSelect(plotBackBtn[0], plotBackBtn[1], plotBackBtn[2], plotBackBtn[3]);
					plotButton = 4;
				} else if (detailReadyTime - PageMain.getCurTime() > 0L) {
					if (BaseInput.isPointerAction(1, waterBtn[0], waterBtn[1], waterBtn[2], waterBtn[3])) {
						UtilAPI.initButtonSelect(waterBtn[0], waterBtn[1], waterBtn[2], waterBtn[3]);
						plotButton = 1;
					} else if (BaseInput.isPointerAction(1, fertilizeBtn[0], fertilizeBtn[1], fertilizeBtn[2], fertilizeBtn[3])) {
						UtilAPI.initButtonSelect(fertilizeBtn[0], fertilizeBtn[1], fertilizeBtn[2], fertilizeBtn[3]);
						plotButton = 3;
					} else if (BaseInput.isPointerAction(1, removeBtn[0], removeBtn[1], removeBtn[2], removeBtn[3])) {
						UtilAPI.initButtonSelect(removeBtn[0], removeBtn[1], removeBtn[2], removeBtn[3]);
						plotButton = 2;
					}
				} else if (BaseInput.isPointerAction(1, harvestBtn[0], harvestBtn[1], harvestBtn[2], harvestBtn[3])) {
					UtilAPI.initButtonSelect(harvestBtn[0], harvestBtn[1], harvestBtn[2], harvestBtn[3]);
					plotButton = 5;
				}
			} else if (menuState == 2) {
				long now = PageMain.getCurTime();
				int button = plotButton;
				if (button == 1) {
					// The water button first checks that health is below 100, then that the water
					// cooldown has passed, and only then opens the item list.
					if (detailHealth >= 100) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2904, "di_\u5065\u5eb7\u503c\u5df2\u8fbe\u4e0a\u9650", null), 1);
					} else if (detailWaterCooldown - now > 0L) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2905, "di_\u6d47\u6c34\u51b7\u5374", null), 1);
					} else {
						initItemUse(detailPlot, TimedTaskConfig.keys, TimedTaskConfig.vals);
						plotStep = 1;
					}
				} else if (button == 2) {
					initRemove(detailPlot, detailOutput);
					plotStep = 4;
				} else if (button == 3) {
					int count = detailFertilizeCount;
					// Fertilizing is refused once the count reaches TimedTaskConfig.period, or
					// while the fertilize cooldown is running.
					if (count >= TimedTaskConfig.period) {
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3034, "di_\u5df2\u8fbe\u65bd\u80a5\u6b21\u6570\u4e0a\u9650\u63d0\u793a", null), 1);
					} else {
						long cooldown = detailFertilizeCooldown;
						if (cooldown > 0L && cooldown - now > 0L) {
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2907, "di_\u65bd\u80a5\u51b7\u5374", null), 1);
						} else {
							initFertilize(detailPlot, count);
							plotStep = 3;
						}
					}
				} else {
					if (button == 4) {
						return 0;
					}
					if (button == 5) {
						requestHarvest(detailPlot);
						plotStep = 2;
					}
				}
				plotButton = -1;
			}
		} else if (plotStep == 1) {
			// After item use, this plot's state is re-read from the TimedTaskConfig arrays. The
			// bound check skips the refresh if the plot index lies past the array, and name, icon
			// and price are not refreshed.
			if (updateItemUse() == 0) {
				short[] crops = TimedTaskConfig.goals;
				if (crops != null) {
					int plot = detailPlot;
					if (plot < crops.length) {
						detailCropId = crops[plot];
						detailHealth = TimedTaskConfig.subtypes[plot];
						detailReadyTime = TimedTaskConfig.deadlines[plot];
						detailWaterCooldown = TimedTaskConfig.startAt[plot];
						detailFertilizeCount = TimedTaskConfig.scores[plot];
						detailFertilizeCooldown = TimedTaskConfig.resetAt[plot];
					}
				}
				plotStep = 0;
			}
		} else if (plotStep == 2) {
			// The harvest result is passed straight up, so updateMain() reloads the field in both
			// cases.
			int result = updateHarvest();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				return 1;
			}
		} else if (plotStep == 3) {
			if (updateFertilize() == 0) {
				short[] crops = TimedTaskConfig.goals;
				if (crops != null) {
					int plot = detailPlot;
					if (plot < crops.length) {
						detailCropId = crops[plot];
						detailHealth = TimedTaskConfig.subtypes[plot];
						detailReadyTime = TimedTaskConfig.deadlines[plot];
						detailWaterCooldown = TimedTaskConfig.startAt[plot];
						detailFertilizeCount = TimedTaskConfig.scores[plot];
						detailFertilizeCooldown = TimedTaskConfig.resetAt[plot];
					}
				}
				plotStep = 0;
			}
		} else if (plotStep == 4) {
			int result = updateRemove();
			if (result == 0) {
				plotStep = 0;
			} else if (result == 1) {
				short[] crops = TimedTaskConfig.goals;
				if (crops != null) {
					int plot = detailPlot;
					if (plot < crops.length) {
						detailCropId = crops[plot];
						detailHealth = TimedTaskConfig.subtypes[plot];
						detailReadyTime = TimedTaskConfig.deadlines[plot];
						detailWaterCooldown = TimedTaskConfig.startAt[plot];
						detailFertilizeCount = TimedTaskConfig.scores[plot];
						detailFertilizeCooldown = TimedTaskConfig.resetAt[plot];
					}
				}
				// If removal left no crop, the detail view closes; otherwise it returns to the
				// buttons with the refreshed values.
				if (detailCropId <= 0L) {
					return 0;
				}
				plotStep = 0;
			}
		}
		return -1;
	}

	/**
	 * Loading shows only the connect tip, and the main state draws the page plus any open
	 * sub-flow.
	 */
	public static void draw() {
		if (state == 1) {
			drawLoading();
		} else if (state == 2) {
			drawMain();
		}
	}

	/**
	 * Draws the batch panel: a slider showing the count as a percentage of batchMax, the
	 * "count/max" box, the empty-plot line, the owned line and a cost line whose text and color
	 * depend on the seed's cost and stock.
	 */
	public static void drawBatchPlant() {
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		UtilAPI.drawBox(0, batchPanelRect[0], batchPanelRect[1], batchPanelRect[2], batchPanelRect[3]);
		UtilAPI.drawBox(26, batchInnerRect[0], batchInnerRect[1], batchInnerRect[2], batchInnerRect[3]);
		int knobHeight = BaseRes.getResHeight(1893, 0);
		int knobWidth = BaseRes.getResWidth(1893, 0);
		int percent = 100;
		// With count 3 of max 4, percent is 75, and the knob sits at sliderX + 310 * 75 / 100 -
		// knobWidth / 2. A max of 0 leaves percent at 100.
		if (batchMax > 0) {
			percent = batchCount * 100 / batchMax;
			if (percent > 100) {
				percent = 100;
			}
		}
		UtilAPI.drawLoading2(batchSliderRect[0], batchSliderRect[1] + batchSliderRect[3] / 3, batchSliderRect[2], percent, 2);
		BaseRes.drawPng(1893, batchSliderRect[0] + batchSliderRect[2] * percent / 100 - knobWidth / 2,
				batchSliderRect[1] + (batchSliderRect[3] - knobHeight) / 2 + 3, 0);
		int countX = batchCountRect[0];
		int countY = batchCountRect[1];
		int countW = batchCountRect[2];
		int countH = batchCountRect[3];
		UtilAPI.drawBox(19, countX, countY, countW, countH);
		String countText = batchCount + "/" + batchMax;
		BasePaint.drawString(countText, countX + (countW - BasePaint.getStringWidth(countText)) / 2,
				countY + (countH - BasePaint.getFontHeight()) / 2, 0);
		String emptyText = SentenceExtraction.getSentenceByTitle(3311, "re_\u62e5\u6709\u7a7a\u5730\u79cd\u690d\u63d0\u793a",
				new String[][]{{"shuliang", "" + emptyPlotCount}});
		BasePaint.drawString(emptyText, batchInnerRect[0] + (batchInnerRect[2] - BasePaint.getStringWidth(emptyText)) / 2,
				batchInnerRect[1] + 10, 0);
		String ownedText = SentenceExtraction.getSentenceByTitle(3188, "di_\u5f53\u524d\u62e5\u6709", null) + plantSeedName
				+ SentenceExtraction.getSentenceByTitle(2900, "di_\u79cd\u5b50", null) + ":" + plantSeedOwned + "\u4e2a";
		String costText = SentenceExtraction.getSentenceByTitle(3313, "re_\u786e\u8ba4\u82b1\u8d39\u8d2d\u4e70\u79cd\u690d\u63d0\u793a1",
				new String[][]{{"shuliang", "" + batchCount}});
		int costColor = UIHandler.SysFontColor[1];
		// For a paid seed that is short, the cost line shows the unit cost times the shortfall:
		// cost 20, count 5 and owned 2 give 60. A free seed with none owned shows the no-seed
		// message, and one that is short shows the owned count.
		if (plantSeedCost > 0) {
			if (batchCount > plantSeedOwned) {
				costText = SentenceExtraction.getSentenceByTitle(3312, "re_\u786e\u8ba4\u82b1\u8d39\u8d2d\u4e70\u79cd\u690d\u63d0\u793a",
						new String[][]{{"shuliang", "" + plantSeedCost * (batchCount - plantSeedOwned)}});
				costColor = 16776960;
			}
		} else {
			if (plantSeedOwned == 0) {
				costColor = 16711680;
				costText = SentenceExtraction.getSentenceByTitle(3324, "di_\u79cd\u5b50\u4e0d\u8db3\u65e0\u6cd5\u79cd\u690d", null);
			} else if (batchCount > plantSeedOwned) {
				costText = SentenceExtraction.getSentenceByTitle(3325, "re_\u79cd\u5b50\u4e0d\u8db3\u786e\u8ba4\u79cd\u690d\u63d0\u793a",
						new String[][]{{"shuliang", "" + plantSeedOwned}});
				costColor = 16776960;
			}
		}
		int textX = batchInnerRect[0] + 15;
		int textY = batchSliderRect[1] + 50;
		int costWidth = BasePaint.getStringWidth(costText);
		int textW = batchInnerRect[2] - 30;
		int ownedX = (textW - BasePaint.getStringWidth(ownedText)) / 2 + textX;
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		BasePaint.drawString(ownedText, ownedX, textY, 0);
		int costX = textX + (textW - costWidth) / 2;
		int costY = textY + BasePaint.getFontHeight();
		BasePaint.setColor(costColor);
		BasePaint.drawString(costText, costX, costY, 0);
		// The pressed button is highlighted through batchSelected.
		UtilAPI.drawButton(batchOkBtn[0], batchOkBtn[1], 40, batchOkBtn[2], 2570, batchSelected == 0);
		UtilAPI.drawButton(batchCancelBtn[0], batchCancelBtn[1], 40, batchCancelBtn[2], 2569, batchSelected == 1);
	}

	/**
	 * Both steps draw whichever common tip is open: the confirmation or the connect tip.
	 */
	public static void drawRemove() {
		if (removeStep == 0) {
			UtilAPI.drawComTip();
		} else if (removeStep == 1) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the item list inside a clip. Each visible row shows icon, name, remaining uses, health
	 * restored, cooldown and price. The close button is drawn on top, followed by the confirmation
	 * or connect tip in steps 1 and 2.
	 */
	public static void drawItemUse() {
		PageMain.getCurTime();
		UIHandler.drawComSecondUI((short) 12283);
		int fontHeight = UIHandler.FontH;
		String salaryName = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
		SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);
		String jadeName = Item.getName(399);
		String healthLabel = SentenceExtraction.getSentenceByTitle(2917, "di_\u6062\u590d\u5065\u5eb7", null);
		String cooldownLabel = SentenceExtraction.getSentenceByTitle(2918, "di_\u51b7\u5374\u65f6\u95f42", null);
		String minuteText = SentenceExtraction.getSentenceByTitle(2919, "di_\u5206\u949f", null);
		String priceLabel = SentenceExtraction.getSentenceByTitle(2920, "di_\u8d2d\u4e70\u4ef7\u683c", null);
		String orText = SentenceExtraction.getSentenceByTitle(869, "di_\u6216", null);
		String goldText = SentenceExtraction.getSentenceByTitle(2350, "di_\u9ec4\u91d1", null);
		String[] currencyNames = {salaryName, jadeName};
		int count = ItemList.getItemNum(itemListKey);
		if (itemIds != null && count > 0) {
			short[] attrs = ItemList.getPosInfo(itemListKey);
			int listX = attrs[0];
			int listY = attrs[1];
			int listW = attrs[2];
			int listH = attrs[3];
			int scrollY = attrs[4];
			int[] clip = BasePaint.getClip();
			boolean hasBar = ItemList.drawScroll(itemListKey, listX + listW, listY, listH);
			// Without a scrollbar, the clip is widened by 20 px into the space the bar would take.
			int clipW = listW + (hasBar ? 0 : 20);
			int rowW = !hasBar ? clipW - 5 : listW;
			BasePaint.setClip(listX, listY, clipW, listH);
			// Row height is the list's total height from attrs[5] split over the rows, less 2: 280
			// over 4 rows gives 68.
			int rowH = attrs[5] / ItemList.getItemNum(itemListKey) - 2;
			int textBlockH = fontHeight * 3 + 2;
			int length = itemIds.length;
			for (int i = 0; i < count && i < length; i++) {
				int rowY = ItemList.getItemPos(itemListKey, i) - scrollY;
				// Rows wholly above or below the viewport are skipped.
				if (rowY < listH && rowY + rowH > 0) {
					int y = rowY + listY;
					UtilAPI.drawBox(5, listX, y, rowW, rowH);
					if (itemSelected == i + 10) {
						UtilAPI.drawBox(5, listX, y, rowW, rowH);
					}
					short icon = itemIcons[i];
					int iconW = BaseRes.getResWidth(icon, 0);
					int iconH = BaseRes.getResHeight(icon, 0);
					int iconX = listX + 10;
					int iconY = y + (rowH - iconH) / 2;
					BaseRes.drawPng(icon, iconX, iconY, 0);
					String name = itemNames[i];
					byte payType = itemPayTypes[i];
					int price = itemPrices[i];
					int goldPrice = itemGoldPrices[i];
					int healthValue = itemHealthValues[i];
					long cooldown = itemCooldowns[i];
					short owned = itemOwned[i];
					int textX = iconX + iconW + 5;
					int textY = iconY + (iconH - textBlockH) / 2;
					BasePaint.setColor(16777215);
					BasePaint.drawString(name, textX, textY, 0);
					int labelW = BasePaint.getStringWidth(healthLabel) + 4;
					int valueX = textX + labelW;
					String remainText = SentenceExtraction.getSentenceByTitle(2922,
							"re_\u690d\u7269\u9053\u5177\u5269\u4f59\u53ef\u4ee5\u6b21\u6570\u63cf\u8ff0",
							new String[][]{{"\u6b21\u6570", "" + (int) owned}});
					BasePaint.setColor(owned > 0 ? 65280 : 16777215);
					BasePaint.drawString(remainText, valueX, textY, 0);
					int healthY = textY + fontHeight + 1;
					BasePaint.setColor(13408512);
					BasePaint.drawString(healthLabel, textX, healthY, 0);
					BasePaint.setColor(16777215);
					BasePaint.drawString("" + healthValue, valueX, healthY, 0);
					int lineStep = fontHeight + 1;
					int cooldownY = lineStep * 2 + textY;
					BasePaint.setColor(13408512);
					BasePaint.drawString(cooldownLabel, textX, cooldownY, 0);
					BasePaint.setColor(16777215);
					// The cooldown is divided by 60 to give minutes, so 300 is shown as 5.
					BasePaint.drawString(cooldown / 60L + minuteText, valueX, cooldownY, 0);
					int priceX = textX + 120;
					int priceY = textY + lineStep;
					BasePaint.setColor(13408512);
					BasePaint.drawString(priceLabel, priceX, priceY, 0);
					BasePaint.setColor(16777215);
					// Pay type 1 or 2 picks the currency name. Pay type 2 adds the gold price as
					// an alternative.
					String priceText = price + currencyNames[payType - 1];
					if (payType == 2) {
						priceText = priceText + orText + goldPrice + goldText;
					}
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2921, "re_\u690d\u7269\u9053\u5177\u4ef7\u683c\u63cf\u8ff0",
							new String[][]{{"\u4ef7\u683c", "" + priceText}}), priceX + labelW, priceY, 0);
				}
			}
			// Restores the caller's clip after drawing the rows.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(itemCloseBtn[0], itemCloseBtn[1], itemCloseBtn[4], itemCloseBtn[2], 2547, itemSelected == 1);
		if (itemStep == 1) {
			UtilAPI.drawComTip();
		} else if (itemStep == 2) {
			UtilAPI.drawComTip();
		}
	}

	public static void drawLog() {
		if (logStep == 0) {
			UtilAPI.drawComTip();
		} else if (logStep == 1) {
			drawLogList();
		}
	}

	/**
	 * Draws the log rows inside a clip. Each row has an 80 px tag box colored by type and the
	 * time-stamped text. When there are no entries, a centered empty-log message is drawn instead.
	 */
	public static void drawLogList() {
		PageMain.getCurTime();
		short[] listRect = logListRect;
		UIHandler.drawComSecondUI((short) 12282);
		int fontHeight = BasePaint.getFontHeight();
		int count = ItemList.getItemNum(logListKey);
		if (logTypes != null && count > 0) {
			short[] attrs = ItemList.getPosInfo(logListKey);
			int listX = attrs[0];
			int listY = attrs[1];
			int listW = attrs[2];
			int listH = attrs[3];
			int scrollY = attrs[4];
			int[] clip = BasePaint.getClip();
			// The clip is widened by 20 px when no scrollbar is drawn. listW is then reduced by 2
			// for the row boxes.
			int clipW = (ItemList.drawScroll(logListKey, listX + listW, listY, listH) ? 0 : 20) + listW;
			listW -= 2;
			BasePaint.setClip(listX, listY, clipW, listH);
			int rowH = attrs[5] / count - 2;
			int length = logTypes.length;
			for (int i = 0; i < count && i < length; i++) {
				int rowY = ItemList.getItemPos(logListKey, i) - scrollY;
				if (rowY < listH && rowY + rowH > 0) {
					int y = rowY + listY;
					UtilAPI.drawBox(5, listX, y, listW, rowH);
					byte type = logTypes[i];
					String tag = logTags[i];
					String text = "\u3010" + UtilAPI.secondToClockType(logTimes[i]) + "\u3011" + logTexts[i];
					int tagH = rowH - 4;
					int tagX = listX + 2;
					int tagY = y + (rowH - tagH) / 2;
					UtilAPI.drawBox(5, tagX, tagY, 80, tagH);
					// Types 1, 2 and 3 each get their own color, types 4 to 6 share one, and any
					// other type uses the default text color.
					int tagColor = type == 1 ? 16711680
							: type == 2 ? 16776960 : type == 3 ? 65280 : type != 4 && type != 5 && type != 6 ? 13421772 : 52428;
					int tagTextX = (80 - BasePaint.getStringWidth(tag)) / 2 + tagX;
					int textY = tagY + (tagH - fontHeight) / 2;
					UtilAPI.drawStokeText(tag, tagTextX, textY, tagColor, 0, 0);
					int textX = tagX + 80 + 6;
					int textW = listX + listW - 6 - textX;
					int textWidth = BasePaint.getStringWidth(text);
					BasePaint.setColor(13421772);
					// Text that fits goes on one line. Longer text is drawn into a three-line box
					// by drawStrRect.
					if (textWidth < textW) {
						BasePaint.drawString(text, textX, textY, 0);
					} else {
						// long entries wrap into a box clipped to the list viewport
						int boxH = fontHeight * 3 + 4;
						int boxY = y + (rowH - boxH) / 2;
						int clipY;
						// Trims the box to the viewport. With listY 100, boxY 90 and boxH 52, the
						// box becomes 42 high and is clipped at 100.
						if (boxY < listY) {
							boxH -= listY - boxY;
							clipY = listY;
						} else {
							int bottom = listY + listH;
							if (boxY + boxH > bottom) {
								clipY = boxY;
								boxH = bottom - boxY;
							} else {
								clipY = boxY;
							}
						}
						BasePaint.drawStrRect(text, textX, boxY, textX, clipY, textW, boxH, 2);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			String emptyText = SentenceExtraction.getSentenceByTitle(2923, "di_\u5f53\u524d\u65e0\u53ef\u67e5\u770b\u65e5\u5fd7", null);
			UtilAPI.drawStokeText(emptyText, listRect[0] + (listRect[2] - BasePaint.getStringWidth(emptyText)) / 2,
					listRect[1] + 100, 13421772, 0, 0);
		}
		UtilAPI.drawButton(logCloseBtn[0], logCloseBtn[1], logCloseBtn[4], logCloseBtn[2], 2547, logSelected == 1);
	}

	/**
	 * Draws the main page except in stage 3, where PlantStealLogic draws instead. Then it draws
	 * the overlay of the current stage on top.
	 */
	public static void drawMain() {
		if (stage != 3) {
			int fontHeight = UIHandler.FontH;
			long now = PageMain.getCurTime();
			valneRen.gameHD.UtilAPI.drawCommonBak(pageRect[0], pageRect[1], pageRect[2], pageRect[3], 12272);
			UIHandler.drawSecondComBak(contentRect[0], contentRect[1], contentRect[2], contentRect[3]);
			short infoX = infoRect[0];
			short infoY = infoRect[1];
			short infoW = infoRect[2];
			short infoH = infoRect[3];
			UtilAPI.drawBox(5, infoX, infoY, infoW, infoH);
			BaseRes.getResWidth(12339, 0);
			BaseRes.getResHeight(12339, 0);
			int imageX = infoX + 20;
			int imageY = infoY + (infoH - 80) / 2;
			UtilAPI.drawBox(25, imageX - 2, imageY - 2, 164, 84);
			BaseRes.drawPng(12339, imageX, imageY, 0);
			short upgradeX = upgradeBtn[0];
			short upgradeY = upgradeBtn[1];
			short upgradeW = upgradeBtn[2];
			short upgradeH = upgradeBtn[3];
			long upgradeRemain;
			int upgradeIcon;
			// While the upgrade end time is still in the future, a seconds countdown is drawn to
			// the right of the button and the button uses the other icon.
			if (upgradeEndTime > 0L && (upgradeRemain = upgradeEndTime - now) > 0L) {
				int numberH = UtilAPI.getNumH(6);
				UtilAPI.drawTime(upgradeRemain / 1000L, 6, upgradeX + upgradeW + 10, (upgradeH - numberH) / 2 + upgradeY);
				upgradeIcon = 2618;
			} else {
				upgradeIcon = 2573;
			}
			UtilAPI.drawButton(upgradeX, upgradeY, upgradeBtn[4], upgradeW, upgradeIcon, selectedButton == 1);
			String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null);
			int levelLabelW = BasePaint.getStringWidth(levelLabel);
			// The 80x24 level box sits 10 px left of the upgrade button, with its label 5 px
			// further left.
			int levelBoxX = upgradeX - 10 - 80;
			int levelBoxY = (upgradeH - 24) / 2 + upgradeY;
			UtilAPI.drawStokeText(levelLabel, levelBoxX - 5 - levelLabelW, upgradeY + (upgradeH - fontHeight) / 2, 13408512, 0, 0);
			UtilAPI.drawBox(7, levelBoxX, levelBoxY, 80, 24);
			String levelText = fieldLevel + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
			BasePaint.setColor(13421772);
			int levelTextX = levelBoxX + (80 - BasePaint.getStringWidth(levelText)) / 2;
			int boxTextOffset = (24 - fontHeight) / 2;
			BasePaint.drawString(levelText, levelTextX, levelBoxY + boxTextOffset, 0);
			int appointX = appointBtn[0];
			short appointY = appointBtn[1];
			short appointW = appointBtn[2];
			short appointH = appointBtn[3];
			UtilAPI.drawButton(appointX, appointY, appointBtn[4], appointW, 12288, selectedButton == 2);
			if (hasNotice) {
				int noticeW = BaseRes.getResWidth(10691, 0);
				int noticeH = BaseRes.getResHeight(10691, 0);
				BaseRes.drawPng(10691, appointX + appointW - noticeW / 2 - 1, appointY - noticeH / 2 + 3, 0);
			}
			String titleLabel = SentenceExtraction.getSentenceByTitle(2889, "di_\u90ce\u4e2d", null);
			int titleLabelW = BasePaint.getStringWidth(titleLabel);
			int titleBoxX = appointX - 10 - 80;
			int titleBoxY = (appointH - 24) / 2 + appointY;
			UtilAPI.drawStokeText(titleLabel, titleBoxX - 5 - titleLabelW, appointY + (appointH - fontHeight) / 2, 13408512, 0, 0);
			UtilAPI.drawBox(7, titleBoxX, titleBoxY, 80, 24);
			String title = currentTitle;
			// A missing or empty title falls back to a fixed sentence.
			if (title == null || title.equals("")) {
				title = SentenceExtraction.getSentenceByTitle(2890, "di_\u672a\u4efb\u547d", null);
			}
			BasePaint.setColor(13421772);
			int titleX = titleBoxX + (80 - BasePaint.getStringWidth(title)) / 2;
			int titleY = boxTextOffset + titleBoxY;
			BasePaint.drawString(title, titleX, titleY, 0);
			String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
			int salaryLabelW = BasePaint.getStringWidth(salaryLabel);
			// The salary box is placed 140 px right of the appoint button's x.
			int salaryBoxX = appointX + 140;
			UtilAPI.drawStokeText(salaryLabel, salaryBoxX - 5 - salaryLabelW, titleY, 13408512, 0, 0);
			UtilAPI.drawBox(7, salaryBoxX, titleBoxY, 80, 24);
			String salaryText = salary + SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);
			BasePaint.setColor(13421772);
			BasePaint.drawString(salaryText, salaryBoxX + (80 - BasePaint.getStringWidth(salaryText)) / 2, titleY, 0);
			short fieldX = fieldRect[0];
			short fieldY = fieldRect[1];
			short fieldW = fieldRect[2];
			short fieldH = fieldRect[3];
			UtilAPI.drawBox(5, fieldX, fieldY, fieldW, fieldH);
			if (plotRects != null && plotRects.length > 0) {
				String stealText = SentenceExtraction.getSentenceByTitle(2893, "re_\u4eca\u65e5\u5df2\u91c7\u6458\u4ed6\u4eba",
						new String[][]{{"\u91c7\u6458\u6b21\u6570", stealCount + "/" + stealMax}});
				int stealY = fieldY + fieldH - fontHeight - 3;
				UtilAPI.drawBox(5, fieldX, stealY - 3, fieldW, fontHeight + 6);
				UtilAPI.drawStokeText(stealText, fieldX + (fieldW - BasePaint.getStringWidth(stealText)) / 2, stealY, 13421772, 0, 0);
				UtilAPI.drawButton(harvestAllBtn[0], harvestAllBtn[1], 49, harvestAllBtn[2], 13021, selectedButton == 7);
				int cooldownIconW = BaseRes.getResWidth(10160, 0);
				int cooldownIconH = BaseRes.getResHeight(10160, 0);
				int length = plotRects.length;
				for (int i = 0; i < length; i++) {
					short[] rect = plotRects[i];
					int x = rect[0];
					int y = rect[1];
					short w = rect[2];
					short h = rect[3];
					BaseRes.drawPng(12356, x, y, 0);
					int selected = selectedButton;
					// The selected plot's tile is drawn a second time over itself.
					if (selected >= 10) {
						selected -= 10;
						if (selected == i) {
							BaseRes.drawPng(12356, x, y, 0);
						}
					}
					short unlockLevel = unlockLevels[i];
					// A locked plot shows a lock image and a badge with its unlock level.
					if (unlockLevel > fieldLevel) {
						BaseRes.drawPng(10519, x + 37, y + 7, 0);
						x += 40;
						int badgeY = y + h - 8;
						UtilAPI.drawBox(11, x, badgeY, 20, 16);
						int numberW = UtilAPI.getNumW(6, unlockLevel);
						int numberH = UtilAPI.getNumH(6);
						UtilAPI.drawNum(6, unlockLevel, -1, x + (20 - numberW) / 2, badgeY + (16 - numberH) / 2, true);
					} else if (plotCrops[i] > 0L) {
						short icon = plotIcons[i];
						if (icon >= 0) {
							BaseRes.drawPng(icon, (w - BaseRes.getResWidth(icon, 0)) / 2 + x,
									y - BaseRes.getResHeight(icon, 0) / 4, 0);
						}
						long readyTime = plotReadyTimes[i];
						short health = plotHealth[i];
						if (readyTime > 0L && readyTime - now > 0L) {
							long remain = plotReadyTimes[i] - now;
							int font;
							// Health at 40 or below is drawn in number font 8, higher health in
							// font 4.
							if (health <= 40) {
								font = 8;
							} else {
								font = 4;
							}
							int numberW = UtilAPI.getNumW(font, health);
							int boxH = UtilAPI.getNumH(font) + 4;
							int boxX = x + (w - 28) / 2;
							int boxY = y + h - boxH + 4;
							UtilAPI.drawBox(8, boxX, boxY, 28, boxH);
							UtilAPI.drawNum(font, health, -1, boxX + (28 - numberW) / 2, boxY + (boxH - UtilAPI.getNumH(font)) / 2, true);
							long seconds = remain / 1000L;
							UtilAPI.drawTime(seconds, 6, x + (w - UtilAPI.getTimeW(seconds, 6)) / 2, boxY + boxH);
						} else {
							short[] yield = plotYields[i];
							String yieldText = (int) yield[0] + "/" + (int) yield[1];
							// Centering assumes every character is getNumW(5) wide: "3/10" counts
							// as 4 characters.
							int numberX = x + (w - UtilAPI.getNumW(5) * yieldText.length()) / 2;
							int numberY = y + h + 1;
							// drawNum and drawSign return the width drawn, which is used to place
							// the next part.
							int slashX = numberX + UtilAPI.drawNum(5, yield[0], -1, numberX, numberY, true);
							int totalX = slashX + UtilAPI.drawSign(11, 5, slashX, numberY);
							UtilAPI.drawNum(5, yield[1], 2, totalX, numberY, true);
						}
					} else {
						// An empty plot with soil cooldown left shows a timer and a cooldown icon.
						long soilCooldown = plotSoilCooldowns[i];
						if (soilCooldown > 0L) {
							long remain = soilCooldown - now;
							if (remain > 0L) {
								long seconds = remain / 1000L;
								UtilAPI.drawTime(seconds, 8, (w - UtilAPI.getTimeW(seconds, 8)) / 2 + x, y + h + 1);
								BaseRes.drawPng(10160, x + (w - cooldownIconW) / 2, (h - cooldownIconH) / 2 + y, 0);
							}
						}
						// The newly unlocked lock image blinks for 2000 ms, shown when elapsed %
						// 400 is above 200: at 250 ms it shows, at 150 ms it does not. After 2000
						// ms the start time is reset to 0.
						if (unlockFlashTimes != null) {
							long flashStart = unlockFlashTimes[i];
							if (flashStart > 0L) {
								long elapsed = BaseUtil.getCurTime() - flashStart;
								if (elapsed > 2000L) {
									unlockFlashTimes[i] = 0L;
								} else if (elapsed % 400L > 200L) {
									BaseRes.drawPng(12356, x, y, 0);
									x += 37;
									y += 7;
									BaseRes.drawPng(10519, x, y, 0);
								}
							}
						}
					}
				}
			}
			UtilAPI.drawButton(officeBtn[0], officeBtn[1], officeBtn[4], officeBtn[2], 3671, selectedButton == 3);
			UtilAPI.drawButton(logBtn[0], logBtn[1], logBtn[4], logBtn[2], 12295, selectedButton == 4);
			UtilAPI.drawButton(harvestPageBtn[0], harvestPageBtn[1], harvestPageBtn[4], harvestPageBtn[2], 12296, selectedButton == 5);
			UtilAPI.drawButton(closeBtn[0], closeBtn[1], closeBtn[4], closeBtn[2], 2547, selectedButton == 6);
		}
		if (stage == 1) {
			drawPlant();
		} else if (stage == 2) {
			drawPlot();
		} else if (stage == 3) {
			// In stage 3 the harvest page is stepped from here, through
			// PlantStealLogic.updateStage().
			PlantStealLogic.updateStage();
		} else if (stage == 4) {
			drawLog();
		} else if (stage == 5) {
			drawHarvest();
		} else if (stage == 6) {
			OfficerAppointPage.drawLevelUpPhase();
		} else if (stage == 7) {
			OfficerAppointPage.drawView();
		} else if (stage == 8) {
			OfficerAppointPage.drawNameDialog();
		} else if (stage == 9) {
			UtilAPI.drawComTip();
		}
	}

	public static void drawHarvest() {
		UtilAPI.drawComTip();
	}

	/**
	 * Draws the seed list: a hint strip, then rows with icon, name, sell price, yield, cost or
	 * task label, owned count and any unlock label. The close button and the step's overlay come
	 * last.
	 */
	public static void drawPlant() {
		PageMain.getCurTime();
		short[] panel = plantPanelRect;
		short[] list = plantListRect;
		UIHandler.drawComSecondUI((short) 12279);
		int fontHeight = UIHandler.FontH;
		String hint = SentenceExtraction.getSentenceByTitle(2897, "di_\u9009\u62e9\u79cd\u690d\u690d\u7269\u63d0\u793a", null);
		short hintW = panel[2];
		// The hint strip fills the gap between the panel's content top in panel[4] and the list
		// top.
		int hintH = list[1] - panel[4];
		short hintX = panel[0];
		short hintY = panel[4];
		UtilAPI.drawBox(5, hintX, hintY, hintW, hintH);
		UtilAPI.drawStokeText(hint, hintX + 20, hintY + (hintH - fontHeight) / 2, 15790320, 0, 0);
		String salaryName = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
		String salaryUnit = SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);
		String priceLabel = SentenceExtraction.getSentenceByTitle(2991, "di_\u552e\u51fa\u5355\u4ef7", null);
		String yieldLabel = SentenceExtraction.getSentenceByTitle(2899, "di_\u690d\u7269\u4ea7\u91cf", null);
		String seedLabel = SentenceExtraction.getSentenceByTitle(2900, "di_\u79cd\u5b50", null);
		String taskLabel = SentenceExtraction.getSentenceByTitle(2901, "di_\u4efb\u52a1\u4ea7\u51fa", null);
		String ownedLabel = SentenceExtraction.getSentenceByTitle(2902, "di_\u5df2\u6709", null);
		String unlockSuffix = SentenceExtraction.getSentenceByTitle(2903, "di_\u7ea7\u89e3\u9501", null);
		int priceLabelW = BasePaint.getStringWidth(priceLabel);
		int yieldLabelW = BasePaint.getStringWidth(yieldLabel);
		int count = ItemList.getItemNum(plantListKey);
		if (seedIds != null && count > 0) {
			short[] attrs = ItemList.getPosInfo(plantListKey);
			int listX = attrs[0];
			int listY = attrs[1];
			int listW = attrs[2];
			int listH = attrs[3];
			int scrollY = attrs[4];
			int[] clip = BasePaint.getClip();
			int barSpace = ItemList.drawScroll(plantListKey, listX + listW, listY, listH) ? 0 : 20;
			int rowW = listW - 2;
			BasePaint.setClip(listX, listY, listW + barSpace, listH);
			int rowH = attrs[5] / ItemList.getItemNum(plantListKey) - 2;
			int length = seedIds.length;
			for (int i = 0; i < count && i < length; i++) {
				int rowY = ItemList.getItemPos(plantListKey, i) - scrollY;
				if (rowY < listH && rowY + rowH > 0) {
					int y = rowY + listY;
					UtilAPI.drawBox(5, listX, y, rowW, rowH);
					if (seedSelected == i + 10) {
						UtilAPI.drawBox(5, listX, y, rowW, rowH);
					}
					short icon = seedIcons[i];
					int iconW = BaseRes.getResWidth(icon, 0);
					int iconH = BaseRes.getResHeight(icon, 0);
					int iconX = listX + 4;
					// Each icon is centered in a 56 px square box, which is itself centered in the
					// row.
					int iconY = y + (rowH - 56) / 2;
					UtilAPI.drawBox(31, iconX, iconY, 56, 56);
					BaseRes.drawPng(icon, (56 - iconW) / 2 + iconX, iconY + (56 - iconH) / 2, 0);
					String name = seedNames[i];
					int price = seedPrices[i];
					int yield = seedYields[i];
					int cost = seedCosts[i];
					short owned = seedCounts[i];
					byte type = seedTypes[i];
					int textX = iconX + 56 + 3;
					int textY = iconY + (iconH - fontHeight * 2 - 3) / 2;
					int ownedColor = 16777215;
					BasePaint.setColor(16777215);
					BasePaint.drawString(name, textX, textY, 0);
					int priceX = textX + 84;
					BasePaint.setColor(13408512);
					BasePaint.drawString(priceLabel, priceX, textY, 0);
					BasePaint.setColor(16777215);
					String priceText = salaryName + price + salaryUnit;
					int priceValueX = priceX + priceLabelW + 3;
					BasePaint.drawString(priceText, priceValueX, textY, 0);
					int yieldX = textX + 235;
					BasePaint.setColor(13408512);
					BasePaint.drawString(yieldLabel, yieldX, textY, 0);
					BasePaint.setColor(16777215);
					String yieldText = "" + yield;
					int yieldValueX = yieldX + yieldLabelW + 3;
					BasePaint.drawString(yieldText, yieldValueX, textY, 0);
					int secondLineY = textY + fontHeight + 3;
					BasePaint.setColor(13408512);
					BasePaint.drawString(seedLabel, priceX, secondLineY, 0);
					if (type == 0) {
						BasePaint.setColor(16777215);
						BasePaint.drawString(salaryName + cost + salaryUnit, priceValueX, secondLineY, 0);
					} else {
						BasePaint.setColor(16776960);
						BasePaint.drawString(taskLabel, priceValueX, secondLineY, 0);
					}
					BasePaint.setColor(13408512);
					BasePaint.drawString(ownedLabel, yieldX, secondLineY, 0);
					if (owned > 0) {
						ownedColor = 65280;
					}
					BasePaint.setColor(ownedColor);
					BasePaint.drawString("" + (int) owned, yieldValueX, secondLineY, 0);
					short unlockLevel = seedUnlockLevels[i];
					// A seed above plantLevel gets a boxed label showing its unlock level.
					if (unlockLevel > plantLevel) {
						String lockText = (int) unlockLevel + unlockSuffix;
						UtilAPI.drawBox(22, textX, secondLineY, BasePaint.getStringWidth(lockText) + 8, fontHeight + 4);
						BasePaint.setColor(16711680);
						BasePaint.drawString(lockText, textX + 4, secondLineY + 2, 0);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(plantCloseBtn[0], plantCloseBtn[1], plantCloseBtn[4], plantCloseBtn[2], 2547, seedSelected == 1);
		// Step 1 draws the batch panel; steps 2 to 4 draw the tip that is open.
		if (plantStep == 1) {
			drawBatchPlant();
		} else if (plantStep == 2) {
			UtilAPI.drawComTip();
		} else if (plantStep == 3) {
			UtilAPI.drawComTip();
		} else if (plantStep == 4) {
			UtilAPI.drawComTip();
		}
	}

	public static void drawLoading() {
		UtilAPI.drawComTip();
	}

	public static void drawFertilize() {
		if (fertilizeStep == 0) {
			UtilAPI.drawComTip();
		} else if (fertilizeStep == 1) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the plot's icon and figures, the growth bar with an h:mm:ss countdown, the health bar
	 * out of 100, and the buttons that fit the crop's state. The overlay of the open sub-step goes
	 * on top.
	 */
	public static void drawPlot() {
		long now = PageMain.getCurTime();
		int fontHeight = UIHandler.FontH;
		UIHandler.drawComSecondUI((short) 12280);
		short infoX = plotInfoRect[0];
		short infoY = plotInfoRect[1];
		short infoW = plotInfoRect[2];
		short infoH = plotInfoRect[3];
		UtilAPI.drawBox(5, infoX, infoY, infoW, infoH);
		int icon = detailIcon;
		int iconW = BaseRes.getResWidth(icon, 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconX = infoX + 10;
		int iconY = (infoH - iconH) / 2 + infoY;
		UtilAPI.drawBox(31, iconX - 4, iconY - 4, iconW + 8, iconH + 8);
		BaseRes.drawPng(icon, iconX, iconY, 0);
		String salaryName = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
		String salaryUnit = SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);
		String priceLabel = SentenceExtraction.getSentenceByTitle(2898, "di_\u5355\u4ef7", null);
		String yieldLabel = SentenceExtraction.getSentenceByTitle(2899, "di_\u690d\u7269\u4ea7\u91cf", null);
		String harvestLabel = SentenceExtraction.getSentenceByTitle(2908, "di_\u6536\u83b7\u671f", null);
		String healthLabel = SentenceExtraction.getSentenceByTitle(2909, "di_\u5065\u5eb7\u503c", null);
		String name = detailName;
		int price = detailPrice;
		int yield = detailYield;
		int textX = iconX + iconW + 10;
		int textY = iconY + (iconH - fontHeight * 2 - 3) / 2;
		BasePaint.setColor(16777215);
		BasePaint.drawString(name, textX, textY, 0);
		int secondLineY = textY + fontHeight + 3;
		BasePaint.setColor(13408512);
		BasePaint.drawString(priceLabel, textX, secondLineY, 0);
		BasePaint.setColor(16777215);
		BasePaint.drawString(salaryName + price + salaryUnit, BasePaint.getStringWidth(priceLabel) + textX + 3, secondLineY, 0);
		int yieldX = textX + 160;
		BasePaint.setColor(13408512);
		BasePaint.drawString(yieldLabel, yieldX, secondLineY, 0);
		BasePaint.setColor(16777215);
		BasePaint.drawString("" + yield, yieldX + BasePaint.getStringWidth(yieldLabel) + 3, secondLineY, 0);
		// Progress is the share of growth done. With 600 s to grow and 150 s left it is 450 * 100
		// / 600 = 75. A ready crop shows 0 s and 100.
		long growSeconds = detailGrowDuration / 1000;
		long remainSeconds = (detailReadyTime - now) / 1000L;
		int progress;
		if (remainSeconds > 0L) {
			progress = (int) ((growSeconds - remainSeconds) * 100L / growSeconds);
		} else {
			remainSeconds = 0L;
			progress = 100;
		}
		int harvestLabelW = BasePaint.getStringWidth(harvestLabel);
		int barArea = infoW - 180;
		int harvestBlockW = harvestLabelW + 2;
		int harvestLabelX = infoX + (barArea - harvestBlockW) / 2;
		int harvestBarY = infoY + 100;
		int halfFont = fontHeight / 2;
		UtilAPI.drawStokeText(harvestLabel, harvestLabelX, harvestBarY - halfFont, 13408512, 0, 0);
		int harvestBarX = harvestLabelX + harvestBlockW;
		UtilAPI.drawLoading2(harvestBarX, harvestBarY, 180, progress, 3);
		int digitW = UtilAPI.getNumW(6);
		int digitH = UtilAPI.getNumH(6);
		long hours = remainSeconds / 3600L;
		int hourValue = (int) hours;
		int rest = (int) (remainSeconds % 3600L);
		int minutes = rest / 60;
		int seconds = rest % 60;
		// Hours take at least two digits, so 5 hours reads as "05:mm:ss", 8 characters for
		// centering, while 123 hours takes 9.
		int hourDigits = ("" + hours).length();
		int charCount;
		if (hourDigits < 2) {
			charCount = 2;
		} else {
			charCount = hourDigits;
		}
		charCount += 6;
		int timeX = harvestBarX + (180 - digitW * charCount) / 2;
		int timeY = harvestBarY - digitH - 2;
		int colonX = timeX + UtilAPI.drawNum(6, hourValue, hourDigits < 2 ? 2 : -1, timeX, timeY, true);
		int colonY = timeY - 1;
		int minuteX = colonX + UtilAPI.drawSign(16, 6, colonX, colonY);
		int secondColonX = minuteX + UtilAPI.drawNum(6, minutes, 2, minuteX, timeY, true);
		UtilAPI.drawNum(6, seconds, 2, secondColonX + UtilAPI.drawSign(16, 6, secondColonX, colonY), timeY, true);
		int healthBlockW = BasePaint.getStringWidth(healthLabel) + 2;
		int healthLabelX = infoX + (barArea - healthBlockW) / 2;
		int healthBarY = infoY + 150;
		UtilAPI.drawStokeText(healthLabel, healthLabelX, healthBarY - halfFont, 13408512, 0, 0);
		int healthBarX = healthLabelX + healthBlockW;
		// detailHealth is already on a 0 to 100 scale, so it is passed as the percentage.
		UtilAPI.drawLoading2(healthBarX, healthBarY, 180, detailHealth * 100 / 100, 1);
		int healthDigitH = UtilAPI.getNumH(5);
		int healthTextX = healthBarX + (180 - (UtilAPI.getNumW(5, detailHealth) + UtilAPI.getNumW(5)
				+ UtilAPI.getNumW(5, 100))) / 2;
		int healthTextY = healthBarY - healthDigitH - 2;
		int healthSlashX = healthTextX + UtilAPI.drawNum(5, detailHealth, -1, healthTextX, healthTextY, true);
		UtilAPI.drawNum(5, 100, -1, healthSlashX + UtilAPI.drawSign(11, 5, healthSlashX, healthTextY), healthTextY, true);
		// A growing crop gets water, fertilize and remove buttons with cooldown timers and the
		// "count/max" fertilize tally. A ripe one gets only the harvest button.
		if (remainSeconds > 0L) {
			int timeH = UtilAPI.getNumH(6);
			short waterX = waterBtn[0];
			short waterY = waterBtn[1];
			short waterW = waterBtn[2];
			UtilAPI.drawButton(waterX, waterY, waterBtn[4], waterW, 12297, plotButton == 1);
			long waterRemain = (detailWaterCooldown - now) / 1000L;
			if (waterRemain > 0L) {
				int waterTimeW = UtilAPI.getTimeW(waterRemain, 6);
				int waterTimeY = waterY - timeH - 3;
				UtilAPI.drawBox(2, waterX, waterTimeY - 2, waterW, timeH + 4);
				UtilAPI.drawTime(waterRemain, 6, waterX + (waterW - waterTimeW) / 2, waterTimeY);
			}
			short fertX = fertilizeBtn[0];
			short fertY = fertilizeBtn[1];
			short fertW = fertilizeBtn[2];
			UtilAPI.drawButton(fertX, fertY, fertilizeBtn[4], fertW, 12299, plotButton == 3);
			int slashW = UtilAPI.getNumW(4);
			int countH = UtilAPI.getNumH(4);
			int fertCount = detailFertilizeCount;
			int fertMax = TimedTaskConfig.period;
			int countX = (fertW - (UtilAPI.getNumW(4, fertCount) + slashW + UtilAPI.getNumW(4, fertMax))) / 2 + fertX;
			int countY = fertY - countH - 3;
			UtilAPI.drawBox(2, fertX, countY - 2, fertW, countH + 4);
			int fertSlashX = countX + UtilAPI.drawNum(4, fertCount, -1, countX, countY, true);
			UtilAPI.drawNum(4, fertMax, -1, fertSlashX + UtilAPI.drawSign(11, 4, fertSlashX, countY), countY, true);
			long fertRemain = (detailFertilizeCooldown - now) / 1000L;
			if (fertRemain > 0L) {
				int fertTimeW = UtilAPI.getTimeW(fertRemain, 6);
				int fertTimeY = countY - timeH - 5;
				UtilAPI.drawBox(2, fertX, fertTimeY - 2, fertW, timeH + 4);
				UtilAPI.drawTime(fertRemain, 6, fertX + (fertW - fertTimeW) / 2, fertTimeY);
			}
			UtilAPI.drawButton(removeBtn[0], removeBtn[1], removeBtn[4], removeBtn[2], 12476, plotButton == 2);
		} else {
			UtilAPI.drawButton(harvestBtn[0], harvestBtn[1], harvestBtn[4], harvestBtn[2], 12296, plotButton == 5);
		}
		UtilAPI.drawButton(plotBackBtn[0], plotBackBtn[1], plotBackBtn[4], plotBackBtn[2], 2547, plotButton == 4);
		// Draws the overlay of whichever plot sub-step is running.
		if (plotStep == 1) {
			drawItemUse();
		} else if (plotStep == 2) {
			drawHarvest();
		} else if (plotStep == 3) {
			drawFertilize();
		} else if (plotStep == 4) {
			drawRemove();
		}
	}

	/**
	 * Stores the mode, sends the info request behind a connect tip and enters loading. update()
	 * then waits for the reply.
	 */
	public static void open(int mode) {
		openMode = mode;
		requestFarmData();
		state = 1;
	}

	/**
	 * Centers a 420x260 panel with a 400x200 inner box and a 310x30 slider. On an 800x480 screen
	 * the panel sits at (190, 110) and the slider at (245, 200). The count starts at batchMin, or
	 * at batchMax for VIP level 5 or above.
	 */
	public static void initBatchPlant() {
		int x = (BaseUtil.getScreenW() - 420) / 2;
		int y = (BaseUtil.getScreenH() - 260) / 2;
		batchPanelRect = new int[]{x, y, 420, 260};
		int innerX = x + 10;
		int innerY = y + 10;
		batchInnerRect = new int[]{innerX, innerY, 400, 200};
		int sliderX = innerX + 45;
		int sliderY = innerY + 100 - 20;
		batchSliderRect = new int[]{sliderX, sliderY, 310, 30};
		batchCountRect = new int[]{sliderX + 103, sliderY - 30, 103, 30};
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		int okX = batchPanelRect[0] + 10;
		int btnY = batchPanelRect[1] + batchPanelRect[3] - 45;
		batchOkBtn = new int[]{okX, btnY, btnW, btnH};
		batchCancelBtn = new int[]{batchPanelRect[0] + batchPanelRect[2] - btnW - 10, btnY, btnW, btnH};
		batchCount = batchMin;
		if (Role.getVipLevel() >= 5) {
			batchCount = batchMax;
		}
	}

	/**
	 * Stores the plot and opens a big confirmation filled with the plot's output value;
	 * updateRemove() runs it.
	 */
	public static void initRemove(int plot, int output) {
		removePlot = plot;
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(3036, "re_\u690d\u7269\u94f2\u9664\u63d0\u793a",
				new String[][]{{"fenglu_chanchu", "" + output}}), 0);
		removeStep = 0;
	}

	/**
	 * Collects every ItemTable row of kind 1 into parallel arrays in table order, looks up the
	 * owned count in the bag, and builds the item list. Counting first fixes the array sizes
	 * before filling.
	 */
	public static void initItemUse(int plot, short[] waterItemIds, short[] waterItemCounts) {
		itemTargetPlot = plot;
		itemStep = 0;
		itemSelected = -1;
		int count = 0;
		for (int i = 0; i < ItemTable.ids.length; i++) {
			if (ItemTable.kinds[i] == 1) {
				count++;
			}
		}
		itemIds = new short[count];
		itemIcons = new short[count];
		itemNames = new String[count];
		itemPayTypes = new byte[count];
		itemPrices = new int[count];
		itemGoldPrices = new int[count];
		itemHealthValues = new int[count];
		itemCooldowns = new long[count];
		itemBuyCounts = new short[count];
		itemOwned = new short[count];
		short[] bagIds = Depot.getIds();
		short[] bagCounts = Depot.getAmounts();
		int index = 0;
		for (int i = 0; i < ItemTable.kinds.length; i++) {
			if (ItemTable.kinds[i] == 1) {
				itemIds[index] = ItemTable.ids[i];
				itemIcons[index] = ItemTable.iconFrames[i];
				itemNames[index] = ItemTable.names[i];
				itemPayTypes[index] = ItemTable.levels[i];
				itemPrices[index] = ItemTable.groupIds[i];
				itemGoldPrices[index] = ItemTable.costs[i];
				itemHealthValues[index] = ItemTable.flags[i];
				itemCooldowns[index] = ItemTable.counts[i];
				itemBuyCounts[index] = ItemTable.values[i];
				// isContains returns the match index, or a negative value when the id is not in
				// the bag.
				int bagIndex = BaseMath.isContains(ItemTable.iconIds[i], bagIds);
				if (bagIndex >= 0) {
					itemOwned[index] = bagCounts[bagIndex];
				}
				index++;
			}
		}
		short[] panel = UIHandler.NewSUIMainBakPos;
		itemPanelRect = panel;
		short[] contentArea = {(short) (panel[0] + 5), (short) (panel[1] + 30), (short) (panel[2] - 10),
				(short) (panel[3] - UIHandler.MainBak_DrawSY_None - 35)};
		int listX = panel[0] + 5;
		int listY = panel[4] + 10;
		int listW = panel[2] - 10;
		int listH = panel[5] - 20;
		itemListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
		short[] scrollRect = {(short) (listX + 10), (short) listY, (short) (listW - 35), (short) listH};
		// Destroying the list first means the old rows and scroll position never carry over.
		ItemList.destroy(itemListKey);
		ItemList.newItemList(itemListKey, scrollRect);
		if (itemIds != null) {
			// Rows are three text lines plus 8 px, with a minimum of 70: a font height of 16 gives
			// 56, raised to 70, while 24 gives 80.
			int rowH = UIHandler.FontH * 3 + 8;
			if (rowH < 70) {
				rowH = 70;
			}
			ItemList.delAllItem(itemListKey);
			for (int i = 0; i < itemIds.length; i++) {
				ItemList.addItem(itemListKey, rowH);
			}
		}
		ItemList.setFocus(itemListKey, 0);
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		// The close button sits at the bottom right, 8 px below the content area, with style 40.
		itemCloseBtn = new short[]{(short) (contentArea[0] + contentArea[2] - btnW - 10), (short) (contentArea[1] + contentArea[3] + 8),
				(short) btnW, (short) btnH, (short) 40};
	}

	/**
	 * Shows the connect tip, asks for the log and resets the step. updateLog() then waits for
	 * HubuProtocol.plantLogReceivedTime.
	 */
	public static void requestLog() {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		HubuProtocol.requestPlantLog();
		logStep = 0;
	}

	/**
	 * Keeps the given arrays themselves, not copies, and builds one list row per log type, each
	 * three font lines plus 8 px tall.
	 */
	public static void initLog(byte[] types, String[] tags, String[] texts, long[] times) {
		logTypes = types;
		logTags = tags;
		logTexts = texts;
		logTimes = times;
		logSelected = -1;
		short[] panel = UIHandler.NewSUIMainBakPos;
		logPanelRect = panel;
		short[] contentArea = {(short) (panel[0] + 5), (short) (panel[1] + 30), (short) (panel[2] - 10),
				(short) (panel[3] - UIHandler.MainBak_DrawSY_None - 35)};
		int listX = panel[0] + 5;
		int listY = panel[4] + 5;
		int listW = panel[2] - 10;
		int listH = panel[5] - 5;
		logListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
		short[] scrollRect = {(short) (listX + 10), (short) listY, (short) (listW - 35), (short) listH};
		ItemList.destroy(logListKey);
		ItemList.newItemList(logListKey, scrollRect);
		if (logTypes != null) {
			int rowH = BasePaint.getFontHeight() * 3 + 8;
			ItemList.delAllItem(logListKey);
			for (int i = 0; i < logTypes.length; i++) {
				ItemList.addItem(logListKey, rowH);
			}
		}
		ItemList.setFocus(logListKey, 0);
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		logCloseBtn = new short[]{(short) (contentArea[0] + contentArea[2] - btnW - 10), (short) (contentArea[1] + contentArea[3] + 8),
				(short) btnW, (short) btnH, (short) 40};
	}

	/**
	 * Lays out the main page. The content rect is inset 25 px, with a 110 px info strip over the
	 * field and a row of buttons below. It then calls loadFieldData() and places one rect per
	 * plot. TimedTaskConfig.goals must hold at least two entries, because the first two offsets
	 * are set directly.
	 */
	public static void initMain() {
		stage = 0;
		short[] page = UIHandler.NewUIMainBak();
		pageRect = page;
		selectedButton = -1;
		int titleHeight = UIHandler.MainBak_DrawSY_None;
		short[] content = new short[4];
		content[0] = (short) (page[0] + 25);
		content[1] = (short) (page[1] + titleHeight + 10);
		content[2] = (short) (pageRect[2] - 50);
		content[3] = (short) (pageRect[3] - titleHeight - 80);
		contentRect = content;
		int infoX = content[0] + 10;
		int infoY = content[1] + 10;
		int infoW = content[2] - 20;
		infoRect = new short[]{(short) infoX, (short) infoY, (short) infoW, (short) 110};
		int fieldY = infoY + 110 + 2;
		fieldRect = new short[]{infoRect[0], (short) fieldY, infoRect[2], (short) (content[3] - 110 - 20)};
		int upgradeW = UtilAPI.getButtonWidth(18);
		int upgradeH = UtilAPI.getButtonHeight(18);
		upgradeBtn = new short[]{(short) (infoX + 320), (short) (infoY + 15), (short) upgradeW, (short) upgradeH, (short) 18};
		int appointW = UtilAPI.getButtonWidth(18);
		int appointH = UtilAPI.getButtonHeight(18);
		appointBtn = new short[]{upgradeBtn[0], (short) (infoY + (95 - appointH)), (short) appointW, (short) appointH, upgradeBtn[4]};
		int officeW = UtilAPI.getButtonWidth(40);
		int officeH = UtilAPI.getButtonHeight(40);
		officeBtn = new short[]{(short) (contentRect[0] + 10), (short) (contentRect[1] + contentRect[3] + 12),
				(short) officeW, (short) officeH, (short) 40};
		int logW = UtilAPI.getButtonWidth(41);
		int logH = UtilAPI.getButtonHeight(41);
		logBtn = new short[]{(short) (contentRect[0] + 185), (short) (contentRect[1] + contentRect[3] + 12),
				(short) logW, (short) logH, (short) 41};
		int closeW = UtilAPI.getButtonWidth(40);
		int closeH = UtilAPI.getButtonHeight(40);
		closeBtn = new short[]{(short) (contentRect[0] + contentRect[2] - closeW - 10), (short) (contentRect[1] + contentRect[3] + 12),
				(short) closeW, (short) closeH, (short) 40};
		int harvestW = UtilAPI.getButtonWidth(41);
		int harvestH = UtilAPI.getButtonHeight(41);
		harvestPageBtn = new short[]{(short) (contentRect[0] + contentRect[2] - harvestW - 185), (short) (contentRect[1] + contentRect[3] + 12),
				(short) harvestW, (short) harvestH, (short) 41};
		int harvestAllW = UtilAPI.getButtonWidth(41);
		int harvestAllH = UtilAPI.getButtonHeight(41);
		harvestAllBtn = new short[]{(short) (contentRect[0] + 15), (short) (contentRect[1] + contentRect[3] - BasePaint.getFontHeight() - 16),
				(short) harvestAllW, (short) harvestAllH, (short) 49};
		lastRefreshTime = 0L;
		loadFieldData();
		int plotCount = plotCrops.length;
		plotRects = new short[plotCount][];
		// the first two plots sit on their own, the rest are laid out in staggered columns of three
		int[] offsetX = new int[plotCount];
		int[] offsetY = new int[plotCount];
		offsetX[0] = 0;
		offsetX[1] = 80;
		offsetY[0] = 40;
		offsetY[1] = 0;
		// Plots 2 to 4 sit at x 80, 160, 240 and y 80, 40, 0. Plot 5 starts the next column at
		// (240, 80), and the first two plots sit at (0, 40) and (80, 0).
		for (int i = 2; i < plotCount; i++) {
			int n = i - 2;
			int columnX = (n / 3 * 2 + 1) * 80;
			int row = n % 3;
			offsetX[i] = columnX + 80 * row;
			offsetY[i] = 80 - row * 40;
		}
		// Centers a 580 px wide block of plots in the info width.
		int startX = infoX + (infoW - 580) / 2;
		int startY = fieldY + 25;
		for (int i = 0; i < plotCount; i++) {
			int x = offsetX[i] + startX;
			int y = offsetY[i] + startY;
			plotRects[i] = new short[]{(short) x, (short) y, (short) 100, (short) 50};
		}
	}

	/**
	 * Shows the connect tip and asks the server to pick the plot. The caller sets the stage that
	 * waits through updateHarvest().
	 */
	public static void requestHarvest(int plot) {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		HubuProtocol.requestPlantPick(plot, Role.getId());
	}

	/**
	 * Copies the seed columns from SkillTable, fills bag counts, reorders the seeds, then builds
	 * the list with 60 px rows and the close button. SkillTable.iconIds must be no longer than
	 * SkillTable.ids, because it indexes seedCounts.
	 */
	public static void initPlant(int plot, int level) {
		plantPlot = plot;
		plantStep = 0;
		seedSelected = -1;
		farmRank = TimedTaskConfig.rank;
		short[] ids = seedIds = SkillTable.ids;
		seedUnlockLevels = SkillTable.effectIds;
		seedIcons = SkillTable.iconFrames;
		seedNames = SkillTable.names;
		seedPrices = SkillTable.baseValues;
		seedYields = SkillTable.maxValues;
		seedCosts = SkillTable.steps;
		seedTypes = SkillTable.rarities;
		int length = ids.length;
		seedCounts = new short[length];
		short[] bagIds = Depot.getIds();
		short[] bagCounts = Depot.getAmounts();
		short[] seedItemIds = SkillTable.iconIds;
		for (int i = 0; i < seedItemIds.length; i++) {
			int bagIndex = BaseMath.isContains(seedItemIds[i], bagIds);
			if (bagIndex >= 0) {
				seedCounts[i] = bagCounts[bagIndex];
			}
		}
		short[] sortedIds = new short[length];
		short[] sortedUnlockLevels = new short[length];
		short[] sortedIcons = new short[length];
		String[] sortedNames = new String[length];
		int[] sortedPrices = new int[length];
		int[] sortedYields = new int[length];
		int[] sortedCosts = new int[length];
		short[] sortedCounts = new short[length];
		byte[] sortedTypes = new byte[length];
		short[] remaining = new short[length];
		for (int i = 0; i < length; i++) {
			remaining[i] = seedIds[i];
		}
		// selection sort: seeds in the bag first, then by sell price
		for (int i = 0; i < length; i++) {
			int bestPrice = -1;
			int best = 0;
			boolean bestUnlocked = false;
			short bestCount = 0;
			for (int j = 0; j < length; j++) {
				if (remaining[j] > 0) {
					int price = seedPrices[j];
					short owned = seedCounts[j];
					// A later seed replaces the current pick when it is the first seen; when the
					// pick's unlock level is below level and this seed's is at or above it; or
					// when this seed is owned and the pick is not, or sells for less. With A
					// (price 10, none owned) and B (price 20, 3 owned), B comes first.
					boolean pick = bestPrice == -1;
					if (!bestUnlocked && seedUnlockLevels[j] >= level) {
						pick = true;
					}
					if (owned > 0 && (bestCount <= 0 || bestPrice < price)) {
						pick = true;
					}
					if (pick) {
						bestUnlocked = seedUnlockLevels[j] >= level;
						bestPrice = price;
						best = j;
						bestCount = owned;
					}
				}
			}
			sortedIds[i] = seedIds[best];
			sortedUnlockLevels[i] = seedUnlockLevels[best];
			sortedIcons[i] = seedIcons[best];
			sortedNames[i] = seedNames[best];
			sortedPrices[i] = seedPrices[best];
			sortedYields[i] = seedYields[best];
			sortedCosts[i] = seedCosts[best];
			sortedCounts[i] = seedCounts[best];
			sortedTypes[i] = seedTypes[best];
			// Marking the id -1 removes the seed from later scans. Since the scan tests
			// remaining[j] > 0, seed ids of 0 or below are never chosen.
			remaining[best] = -1;
		}
		seedIds = sortedIds;
		seedUnlockLevels = sortedUnlockLevels;
		seedIcons = sortedIcons;
		seedNames = sortedNames;
		seedPrices = sortedPrices;
		seedYields = sortedYields;
		seedCosts = sortedCosts;
		seedCounts = sortedCounts;
		plantLevel = level;
		seedTypes = sortedTypes;
		short[] panel = UIHandler.NewSUIMainBakPos;
		plantPanelRect = panel;
		short[] contentArea = {(short) (panel[0] + 5), (short) (panel[1] + 30), (short) (panel[2] - 10),
				(short) (panel[3] - UIHandler.MainBak_DrawSY_None - 35)};
		int listX = panel[0] + 5;
		int listY = panel[4] + 36;
		int listW = panel[2] - 10;
		int listH = panel[5] - 36;
		plantListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
		short[] scrollRect = {(short) (listX + 10), (short) listY, (short) (listW - 35), (short) listH};
		ItemList.destroy(plantListKey);
		ItemList.newItemList(plantListKey, scrollRect);
		if (seedIds != null) {
			ItemList.delAllItem(plantListKey);
			for (int i = 0; i < seedIds.length; i++) {
				ItemList.addItem(plantListKey, 60);
			}
		}
		ItemList.setFocus(plantListKey, 0);
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		plantCloseBtn = new short[]{(short) (contentArea[0] + contentArea[2] - btnW - 10), (short) (contentArea[1] + contentArea[3] + 8),
				(short) btnW, (short) btnH, (short) 40};
	}

	/**
	 * Asks for fresh farm info behind a connect tip; updateLoading() polls for the reply.
	 */
	public static void requestFarmData() {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		HubuProtocol.requestInfo();
	}

	/**
	 * Opens a three-button confirmation filled with a time in minutes (GameDataTable.loadedCount /
	 * 60, so 1800 gives 30) and the two prices from TimedTaskConfig.
	 */
	public static void initFertilize(int plot, int count) {
		fertilizePlot = plot;
		int jadeCost = TimedTaskConfig.rewardA;
		int goldCost = TimedTaskConfig.rewardB;
		String[] keys = {12400 + "", 12401 + "", 2547 + ""};
		UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(3035, "re_\u65bd\u80a5\u786e\u8ba4\u63d0\u793a",
				new String[][]{{"time", "" + GameDataTable.loadedCount / 60}, {"yushi", "" + jadeCost}, {"gold", "" + goldCost}}), keys,
				new short[]{12400, 12401, 2547}, new String[]{"", "", ""}, 4);
		fertilizeStep = 0;
	}

	/**
	 * Copies one plot's values into the detail fields and looks up icon, name, price and yield in
	 * SkillTable. When the crop is not found, the icon becomes -1 and the other three keep their
	 * earlier values. It then lays out the info box and a row of buttons, with harvest placed on
	 * the water button's spot.
	 */
	public static void initPlot(int plot, int cropId, int health, int growDuration, long readyTime, long waterCooldown,
			int fertilizeCount, long fertilizeCooldown, int output) {
		detailPlot = plot;
		detailCropId = cropId;
		detailHealth = health;
		detailGrowDuration = growDuration;
		detailReadyTime = readyTime;
		detailWaterCooldown = waterCooldown;
		detailFertilizeCount = fertilizeCount;
		detailFertilizeCooldown = fertilizeCooldown;
		detailOutput = output;
		detailIcon = -1;
		int index = BaseMath.isContains(cropId, SkillTable.ids);
		if (index >= 0) {
			detailIcon = SkillTable.iconFrames[index];
			detailName = SkillTable.names[index];
			detailPrice = SkillTable.baseValues[index];
			detailYield = SkillTable.maxValues[index];
		}
		plotStep = 0;
		plotButton = -1;
		short[] panel = UIHandler.NewSUIMainBakPos;
		plotPanelRect = panel;
		short[] contentArea = {(short) (panel[0] + 5), (short) (panel[1] + 30), (short) (panel[2] - 10),
				(short) (panel[3] - UIHandler.MainBak_DrawSY_None - 35)};
		plotInfoRect = new short[]{(short) (panel[0] + 10), (short) (panel[4] + 10), (short) (panel[2] - 20), (short) 64};
		int waterW = UtilAPI.getButtonWidth(40);
		int waterH = UtilAPI.getButtonHeight(40);
		int waterX = contentArea[0] + 10;
		short btnY = (short) (contentArea[1] + contentArea[3] + 8);
		waterBtn = new short[]{(short) waterX, btnY, (short) waterW, (short) waterH, (short) 40};
		harvestBtn = new short[]{waterBtn[0], btnY, waterBtn[2], waterBtn[3], (short) 40};
		int fertW = UtilAPI.getButtonWidth(40);
		int fertH = UtilAPI.getButtonHeight(40);
		int fertX = waterX + waterW + 20;
		fertilizeBtn = new short[]{(short) fertX, btnY, (short) fertW, (short) fertH, (short) 40};
		int removeW = UtilAPI.getButtonWidth(40);
		int removeH = UtilAPI.getButtonHeight(40);
		removeBtn = new short[]{(short) (fertX + fertW + 20), btnY, (short) removeW, (short) removeH, (short) 40};
		int backW = UtilAPI.getButtonWidth(40);
		int backH = UtilAPI.getButtonHeight(40);
		plotBackBtn = new short[]{(short) (contentArea[0] + contentArea[2] - backW - 10), btnY, (short) backW, (short) backH,
				(short) 40};
	}

	/**
	 * Points the page's plot arrays at TimedTaskConfig's arrays, copies the scalar fields, and
	 * builds plotIcons from SkillTable. It also refreshes the notice flag. TimedTaskConfig.goals
	 * must not be null.
	 */
	public static void loadFieldData() {
		fieldLevel = TimedTaskConfig.mode;
		upgradeEndTime = TimedTaskConfig.expireTime;
		currentTitle = TimedTaskConfig.title;
		salary = TimedTaskConfig.limit;
		stealCount = TimedTaskConfig.kind;
		stealMax = TimedTaskConfig.reqLevel;
		unlockLevels = TimedTaskConfig.ids;
		short[] crops = plotCrops = TimedTaskConfig.goals;
		plotGrowDurations = TimedTaskConfig.counts;
		plotReadyTimes = TimedTaskConfig.deadlines;
		plotHealth = TimedTaskConfig.subtypes;
		plotYields = TimedTaskConfig.params;
		plotWaterCooldowns = TimedTaskConfig.startAt;
		plotSoilCooldowns = TimedTaskConfig.endAt;
		plotFertilizeCounts = TimedTaskConfig.scores;
		plotFertilizeCooldowns = TimedTaskConfig.resetAt;
		plotOutputs = TimedTaskConfig.bonuses;
		int length = crops.length;
		plotIcons = new short[length];
		for (int i = 0; i < length; i++) {
			int index = BaseMath.isContains(plotCrops[i], SkillTable.ids);
			if (index >= 0) {
				plotIcons[i] = SkillTable.iconFrames[index];
			} else {
				plotIcons[i] = -1;
			}
		}
		hasNotice = TaskData.canUnlock(GameDataTable.secondaryType);
	}

	/**
	 * The top-level step. Returns 0 to leave the page, 1 when opened in mode 1 and the info has
	 * loaded, and -1 to stay. A successful load in any other mode builds the main page and
	 * switches to state 2.
	 */
	public static int update() {
		if (state == 1) {
			int result = updateLoading();
			if (result == 10) {
				if (openMode == 1) {
					return 1;
				}
				initMain();
				state = 2;
			} else if (result == 0) {
				return 0;
			}
		} else if (state == 2) {
			int result = updateMain();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				PageMain.invokeReturn();
			}
		}
		return -1;
	}
}
