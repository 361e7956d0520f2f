/*
 * Runs one charge flow in several steps. requestRubyUrl fetches a base URL once, and
 * onRubyUrlResult stores it in rubyBaseUrl. It then calls requestChargeList while Recharge.status
 * is 0. onIapListResult splits the reply into the DaGeDaAPI arrays, builds the item list and sets
 * Recharge.status to 99. After that, drawIapList and handleInput run against the shared
 * "reqiapchargelist" list and command group. iapState is 0 while focus is on the items and 1 while
 * it is on the return button.
 */
package app.recharge;

import scriptAPI.ExtHttpConn;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.DaGeDaAPI;
import scriptAPI.extAPI.ExtAPI;
import valneRen.GameDef;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;


public class DagedaCharge
{
	public static int btnY;
	/**
	 * Stays null until onRubyUrlResult stores a base URL; while it is non-null, requestRubyUrl
	 * sends nothing.
	 */
	public static String rubyBaseUrl;
	public static byte iapState;
	public static boolean iapOpened;
	public static int selectedIndex;
	public static String[] ALPHABET = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int dialogW = UtilAPI.ComSecondUI_W - 10;
	public static int unitW = 5 * screenW / 240;
	public static int unitH = 5 * screenH / 320;
	public static int padding = UtilAPI.getButtonHeight(8);
	public static int fontHeight = BasePaint.getFontHeight();
	public static int boxW = unitW * 2 + 40;
	public static int boxH = unitW * 2 + 60;
	public static String ACCESS_PATH = "system/gateway/access-url.action?identity=" + "com.gbc.ruby.dageda";
	public static String CHARGE_LIST_PATH = "/asset/charge/dagedaChargeList.action?";
	public static String CHARGE_PATH = "/asset/charge/dagedaCharge.action?";


	public static void drawIapList()
	{
		valneRen.game.UIHandler.drawComSecondUI((short) 3290);
		CommandList.draw("reqiapchargelist", iapState == 1, true);
		BaseRes.drawPng(3294, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, 0);

		// Position entries 0 to 3 give the list box's x, y, width and height; entry 4 is the
		// scroll offset used below.
		int dlgX = ItemList.getPosInfo("reqiapchargelist")[0];
		int dlgY = ItemList.getPosInfo("reqiapchargelist")[1];
		int dlgW = ItemList.getPosInfo("reqiapchargelist")[2];
		int dlgH = ItemList.getPosInfo("reqiapchargelist")[3];

		// With no items, only the empty frame is drawn, with no scroll bar or return button.
		if (ItemList.getItemNum("reqiapchargelist") <= 0) {
			UtilAPI.drawBox(5, dlgX, dlgY, dlgW, dlgH);
		} else {
			ItemList.drawScroll("reqiapchargelist", dlgX + dlgW, dlgY, dlgH);

			// Row height is entry 5 divided by the item count, less 3; for example, 300 over 5
			// items gives 57.
			int itemHeight = ItemList.getPosInfo("reqiapchargelist")[5] / ItemList.getItemNum("reqiapchargelist") - 3;
			int scrollY = ItemList.getPosInfo("reqiapchargelist")[4];

			// The clip is saved here and restored after the loop, so rows are cut to the list box
			// without clipping later drawing.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(dlgX, dlgY - 3, dlgW, dlgH);

			for (int i = 0; i < ItemList.getItemNum("reqiapchargelist"); ++i) {
				int itemY = ItemList.getItemPos("reqiapchargelist", i);

				// skip items scrolled out of the visible area
				if (itemY + itemHeight - scrollY <= 0 || itemY - scrollY > dlgH) {
					continue;
				}

				boolean isSelected;
				// The highlight shows only while focus is on the list (iapState 0).
				if (ItemList.getSelectIdx("reqiapchargelist") == i && iapState == 0)
					isSelected = true;
				else
					isSelected = false;
				int drawY = dlgY + itemY;
				UtilAPI.drawBox(5, dlgX, drawY - scrollY, dlgW, itemHeight);

				int textY = dlgY - scrollY + itemY;
				int textX = dlgX + 10;
				// Names and descriptions are indexed by item position, so those arrays must be at
				// least as long as iapContentID, which sets the item count.
				String itemName = DaGeDaAPI.iapContentName[i];
				// Centres two text lines in the row: with a row of 57 and font height 15, the name
				// sits 9 below the row top and the description 16 below that.
				int nameY = textY + (itemHeight - 2 * fontHeight) / 3;

				UtilAPI.drawString(itemName, textX, nameY, 0, 8321219);
				String itemDesc = DaGeDaAPI.iapContentDesc[i];
				int descY = nameY + fontHeight + 1;

				UtilAPI.drawString(itemDesc, textX, descY, 0, 8321219);
				if (isSelected) {
					// The highlight frame grows 2 pixels on each side and starts 3 pixels higher,
					// 6 pixels taller than the row.
					drawY -= 3;
					UtilAPI.drawBox(3, dlgX - 2, drawY - scrollY, dlgW + 4, itemHeight + 6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			UtilAPI.drawButton(dlgX - 3, dlgY, 10, dlgW + 10, "", false);
			valneRen.game.UIHandler.drawDownLine();
		}
	}

	/**
	 * Destroys and rebuilds both the return command and the item list, so it can be called again
	 * after the arrays change.
	 */
	public static void initIapList()
	{
		String[] btnKeys = { "reqiapchargelist_return" };
		dialogW = UtilAPI.ComSecondUI_W - 15;
		btnY = UtilAPI.ComSecondUI_CONTENT_H - 15 - padding - fontHeight;
		CommandList.destroy("reqiapchargelist", true);
		Command.newCmd(btnKeys[0], 8, 2547, 2547, "", boxW);

		// The return button is added only when newCmdGroup returns 0.
		if (CommandList.newCmdGroup("reqiapchargelist") == 0) {
			CommandList.addGroupCmd("reqiapchargelist", btnKeys[0], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - boxW, (UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H) - 5 - padding);
		}

		ItemList.destroy("reqiapchargelist");
		// Rows are two font lines tall but never under 50: font height 30 gives 60, font height 20
		// gives 50.
		int itemHeight = fontHeight * 2 > 50 ? fontHeight * 2 : 50;

		// One row is added per iapContentID entry; if the ids are null, the list stays empty.
		if (ItemList.newItemList("reqiapchargelist", new short[] { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5 + fontHeight), (short) dialogW, (short) btnY }) == 0 && DaGeDaAPI.iapContentID != null) {
			for (int i = 0; i < DaGeDaAPI.iapContentID.length; ++i) {
				ItemList.addItem("reqiapchargelist", itemHeight);
			}
		}

		// Each rebuild puts focus back on the list.
		iapState = 0;
	}

	public static void requestCharge(String uid, String order, String trade, String iapId)
	{
		// Requires rubyBaseUrl to be set first, because the four values are joined onto it as
		// given.
		String url = rubyBaseUrl + CHARGE_PATH + "uid=" + uid + "&order=" + order + "&tradeID=" + trade + "&iapContentID=" + iapId;
		BaseUtil.println("check 充值：" + url);
		ExtHttpConn.extHttpRequest(url, null, (byte) 13, "", "");
	}

	public static void onChargeResult(String resp)
	{
		BaseUtil.println("check 充值结果：" + resp);
		// A null reply or one starting with "-1" shows a fixed failure tip; any other reply is
		// shown as the tip text itself.
		if (resp == null) {
			UtilAPI.initComTip("充值失败！");
		} else if (resp.startsWith("-1")) {
			UtilAPI.initComTip("充值失败！");
		} else {
			UtilAPI.initComTip(resp);
		}
	}

	public static void requestChargeList()
	{
		// Sends a request only when no ids are cached yet, so the list is fetched once per load.
		if (DaGeDaAPI.iapContentID == null || DaGeDaAPI.iapContentID.length < 1) {
			String url = rubyBaseUrl + CHARGE_LIST_PATH;
			ExtHttpConn.extHttpRequest(url, null, (byte) 12, "", "請求充值列表請稍後...");
		}
	}

	public static void onIapListResult(String resp)
	{
		BaseUtil.println("获取商品列表结果：" + resp);
		if (resp == null || resp.equals("")) {
			UtilAPI.initComTip("没有可用商品");
			return;
		}

		// lines: ids, names, descriptions, gold, money
		String[] items = ExtAPI.split(resp, "/n");
		// With fewer than five lines, the earlier arrays are kept and only a tip is shown.
		if (items.length < 5) {
			UtilAPI.initComTip("没有可用商品");
			return;
		}

		DaGeDaAPI.iapContentID = ExtAPI.split(items[0], ",");
		DaGeDaAPI.iapContentName = ExtAPI.split(items[1], ",");
		DaGeDaAPI.iapContentDesc = ExtAPI.split(items[2], ",");
		DaGeDaAPI.iapGold = ExtAPI.split(items[3], ",");
		DaGeDaAPI.iapMoney = ExtAPI.split(items[4], ",");

		UtilAPI.setIsTip(false);
		initIapList();
		Recharge.status = 99;
	}

	public static void requestRubyUrl()
	{
		if (rubyBaseUrl != null)
			return;

		String url = GameDef.getPassportUrl() + ACCESS_PATH;
		BaseUtil.println("请求ruby地址：" + url);
		ExtHttpConn.extHttpRequest(url, null, (byte) 11, "", "請求充值列表請稍後...");
	}

	public static void onRubyUrlResult(String resp)
	{
		BaseUtil.println("ruby地址结果：" + resp);

		// Expects exactly two backquote-separated fields, a code and a value: "0`base" stores
		// "base", while "-2`text" shows "text" as a tip.
		String[] splits = ExtAPI.split(resp, "`");
		if (splits.length != 2) {
			UtilAPI.initComTip("獲取充值地址錯誤，請稍後重試。");
			return;
		}

		if (splits[0].startsWith("-") && BaseUtil.intValue(splits[0]) < 0) {
			UtilAPI.initComTip(splits[1]);
			UtilAPI.setIsTip(true);
			return;
		}

		rubyBaseUrl = splits[1];
		if (Recharge.status == 0)
			requestChargeList();
	}

	// returns 0 when the return button is chosen, -1 otherwise
	public static int handleInput()
	{
		// Keys and list movement are handled only when menuState is 0. The confirm branch below
		// runs when menuState is 2 or stateMode has been set.
		int menuState = UtilAPI.runButtonSelect();
		byte stateMode = 0;

		if (menuState == 0) {
			// On the return button, key code 1 moves focus back to the list.
			if (iapState == 1) {
				if (CommandList.getSelectIdx("reqiapchargelist") == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (iapState == 1) {
							iapState = 0;
						}
						BaseInput.clearState();
					}
				}
			}

			// Key code 262144 moves focus to the return button and ends this frame's handling.
			if (BaseInput.isSingleKeyPressed(262144)) {
				iapState = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}

			String command = CommandList.run("reqiapchargelist", iapState == 1 ? 3 : 2);

			// A command ending in "2" confirms, while one ending in "1" moves focus to the button
			// and ends this frame.
			if (command.endsWith("2")) {
				stateMode = 1;
				BaseInput.clearState();
			} else if (command.endsWith("1")) {
				iapState = 1;
				BaseInput.clearState();
				return -1;
			}

			// An empty list forces focus onto the button.
			if (ItemList.getItemNum("reqiapchargelist") <= 0 && iapState == 0) {
				iapState = 1;
			} else {
				int scrollResult = ItemList.runItemList("reqiapchargelist", iapState != 0 ? 2 : 3);

				// Moving past the last row (a result equal to the item count) moves focus to the
				// button. A result of -100 or below returns focus to the list, and 10000 or above
				// also confirms.
				if (scrollResult == ItemList.getItemNum("reqiapchargelist") && iapState == 0) {
					iapState = 1;
					BaseInput.clearState();
				} else if (scrollResult <= -100) {
					iapState = 0;
				} else if (scrollResult >= 10000) {
					iapState = 0;
					stateMode = 1;
				}
			}
		}
		if (menuState == 2 || stateMode != 0) {
			// Confirming on the list stores the selected row and acts only for channel passage
			// 4100: it requests an order if logged in, otherwise fetches login data. Confirming on
			// the button returns 0 before RollField is destroyed.
			if (iapState == 0) {
				selectedIndex = ItemList.getSelectIdx("reqiapchargelist");
				if (Recharge.channelPassage[Recharge.ChargeList_Sel] == 4100) {
					if (DaGeDaAPI.isDagedaLogin)
						Recharge.reqRechargeOrder();
					else
						DaGeDaAPI.getLoginData();
				}

			} else if (iapState == 1)
				return 0;
			RollField.destroy();
		}

		return -1;
	}
}
