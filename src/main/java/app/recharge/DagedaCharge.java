package app.recharge;

import scriptAPI.ExtHttpConn;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.DaGeDaAPI;
import scriptAPI.extAPI.ExtAPI;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollText;

public class DagedaCharge
{
	public static int btnY;
	public static String rubyBaseUrl;
	public static byte iapState;
	public static boolean iapOpened;
	public static int selectedIndex;
	public static String[] ALPHABET = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	public static int screenW = BaseUtil.getScreenW();
	public static int screenH = BaseUtil.getScreenH();
	public static int dialogW = valneRen.game.TipPanel.innerWidth - 10;
	public static int unitW = 5 * screenW / 240;
	public static int unitH = 5 * screenH / 320;
	public static int padding = valneRen.game.TipPanel.getItemHeight(8);
	public static int fontHeight = BasePaint.getFontHeight();
	public static int boxW = unitW * 2 + 40;
	public static int boxH = unitW * 2 + 60;
	public static String ACCESS_PATH = "system/gateway/access-url.action?identity=" + "com.gbc.ruby.dageda";
	public static String CHARGE_LIST_PATH = "/asset/charge/dagedaChargeList.action?";
	public static String CHARGE_PATH = "/asset/charge/dagedaCharge.action?";


	public static void drawIapList()
	{
		valneRen.game.PanelFrame.begin((short) 3290);
		MenuManager.drawGroupFull("reqiapchargelist", iapState == 1, true);
		BaseRes.drawPng(3294, valneRen.game.TipPanel.innerX + 5, valneRen.game.TipPanel.innerTop + 5, 0);

		int dlgX = ScrollList.getBoundsByName("reqiapchargelist")[0];
		int dlgY = ScrollList.getBoundsByName("reqiapchargelist")[1];
		int dlgW = ScrollList.getBoundsByName("reqiapchargelist")[2];
		int dlgH = ScrollList.getBoundsByName("reqiapchargelist")[3];

		if (ScrollList.getItemCountByName("reqiapchargelist") <= 0) {
			valneRen.game.TipPanel.drawPanelBackground(5, dlgX, dlgY, dlgW, dlgH);
		} else {
			ScrollList.drawList("reqiapchargelist", dlgX + dlgW, dlgY, dlgH);

			int itemHeight = ScrollList.getBoundsByName("reqiapchargelist")[5] / ScrollList.getItemCountByName("reqiapchargelist") - 3;
			int scrollY = ScrollList.getBoundsByName("reqiapchargelist")[4];

			int[] clip = BasePaint.getClip();
			BasePaint.setClip(dlgX, dlgY - 3, dlgW, dlgH);

			for (int i = 0; i < ScrollList.getItemCountByName("reqiapchargelist"); ++i) {
				int itemY = ScrollList.getItemOffsetByName("reqiapchargelist", i);

				// skip items scrolled out of the visible area
				if (itemY + itemHeight - scrollY <= 0 || itemY - scrollY > dlgH) {
					continue;
				}

				boolean isSelected;
				if (ScrollList.getSelectedByName("reqiapchargelist") == i && iapState == 0)
					isSelected = true;
				else
					isSelected = false;
				int drawY = dlgY + itemY;
				valneRen.game.TipPanel.drawPanelBackground(5, dlgX, drawY - scrollY, dlgW, itemHeight);

				int textY = dlgY - scrollY + itemY;
				int textX = dlgX + 10;
				String itemName = DaGeDaAPI.iapContentName[i];
				int nameY = textY + (itemHeight - 2 * fontHeight) / 3;

				valneRen.game.TipPanel.drawColorString(itemName, textX, nameY, 0, 8321219);
				String itemDesc = DaGeDaAPI.iapContentDesc[i];
				int descY = nameY + fontHeight + 1;

				valneRen.game.TipPanel.drawColorString(itemDesc, textX, descY, 0, 8321219);
				if (isSelected) {
					drawY -= 3;
					valneRen.game.TipPanel.drawPanelBackground(3, dlgX - 2, drawY - scrollY, dlgW + 4, itemHeight + 6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			valneRen.game.TipPanel.drawLabel(dlgX - 3, dlgY, 10, dlgW + 10, "", false);
			valneRen.game.PanelFrame.end();
		}
	}

	public static void initIapList()
	{
		String[] btnKeys = { "reqiapchargelist_return" };
		dialogW = valneRen.game.TipPanel.innerWidth - 15;
		btnY = valneRen.game.TipPanel.innerBottom - 15 - padding - fontHeight;
		MenuManager.removeGroup("reqiapchargelist", true);
		CommandBuffer.addCommand(btnKeys[0], 8, 2547, 2547, "", boxW);

		if (MenuManager.addGroup("reqiapchargelist") == 0) {
			MenuManager.addItemWithPosition("reqiapchargelist", btnKeys[0], valneRen.game.TipPanel.innerX + valneRen.game.TipPanel.innerWidth - 5 - boxW, (valneRen.game.TipPanel.innerY + valneRen.game.TipPanel.innerHeight) - 5 - padding);
		}

		ScrollList.removeList("reqiapchargelist");
		int itemHeight = fontHeight * 2 > 50 ? fontHeight * 2 : 50;

		if (ScrollList.addList("reqiapchargelist", new short[] { (short) (valneRen.game.TipPanel.innerX + 5), (short) (valneRen.game.TipPanel.innerTop + 5 + fontHeight), (short) dialogW, (short) btnY }) == 0 && DaGeDaAPI.iapContentID != null) {
			for (int i = 0; i < DaGeDaAPI.iapContentID.length; ++i) {
				ScrollList.addItem("reqiapchargelist", itemHeight);
			}
		}

		iapState = 0;
	}

	public static void requestCharge(String uid, String order, String trade, String iapId)
	{
		String url = rubyBaseUrl + CHARGE_PATH + "uid=" + uid + "&order=" + order + "&tradeID=" + trade + "&iapContentID=" + iapId;
		BaseUtil.println("check 充值：" + url);
		ExtHttpConn.extHttpRequest(url, null, (byte) 13, "", "");
	}

	public static void onChargeResult(String resp)
	{
		BaseUtil.println("check 充值结果：" + resp);
		if (resp == null) {
			valneRen.game.TipPanel.showConfirm("充值失败！");
		} else if (resp.startsWith("-1")) {
			valneRen.game.TipPanel.showConfirm("充值失败！");
		} else {
			valneRen.game.TipPanel.showConfirm(resp);
		}
	}

	public static void requestChargeList()
	{
		if (DaGeDaAPI.iapContentID == null || DaGeDaAPI.iapContentID.length < 1) {
			String url = rubyBaseUrl + CHARGE_LIST_PATH;
			ExtHttpConn.extHttpRequest(url, null, (byte) 12, "", "請求充值列表請稍後...");
		}
	}

	public static void onIapListResult(String resp)
	{
		BaseUtil.println("获取商品列表结果：" + resp);
		if (resp == null || resp.equals("")) {
			valneRen.game.TipPanel.showConfirm("没有可用商品");
			return;
		}

		// lines: ids, names, descriptions, gold, money
		String[] items = ExtAPI.split(resp, "/n");
		if (items.length < 5) {
			valneRen.game.TipPanel.showConfirm("没有可用商品");
			return;
		}

		DaGeDaAPI.iapContentID = ExtAPI.split(items[0], ",");
		DaGeDaAPI.iapContentName = ExtAPI.split(items[1], ",");
		DaGeDaAPI.iapContentDesc = ExtAPI.split(items[2], ",");
		DaGeDaAPI.iapGold = ExtAPI.split(items[3], ",");
		DaGeDaAPI.iapMoney = ExtAPI.split(items[4], ",");

		valneRen.game.TipPanel.setFlagH2(false);
		initIapList();
		valneRen.game.ChargeState.chargeStep = 99;
	}

	public static void requestRubyUrl()
	{
		if (rubyBaseUrl != null)
			return;

		String url = valneRen.SessionInfo.getPassportUrl() + ACCESS_PATH;
		BaseUtil.println("请求ruby地址：" + url);
		ExtHttpConn.extHttpRequest(url, null, (byte) 11, "", "請求充值列表請稍後...");
	}

	public static void onRubyUrlResult(String resp)
	{
		BaseUtil.println("ruby地址结果：" + resp);

		String[] splits = ExtAPI.split(resp, "`");
		if (splits.length != 2) {
			valneRen.game.TipPanel.showConfirm("獲取充值地址錯誤，請稍後重試。");
			return;
		}

		if (splits[0].startsWith("-") && BaseUtil.intValue(splits[0]) < 0) {
			valneRen.game.TipPanel.showConfirm(splits[1]);
			valneRen.game.TipPanel.setFlagH2(true);
			return;
		}

		rubyBaseUrl = splits[1];
		if (valneRen.game.ChargeState.chargeStep == 0)
			requestChargeList();
	}

	// returns 0 when the return button is chosen, -1 otherwise
	public static int handleInput()
	{
		int menuState = valneRen.game.TipPanel.getMenuState();
		byte stateMode = 0;

		if (menuState == 0) {
			if (iapState == 1) {
				if (MenuManager.getSelectedIndex("reqiapchargelist") == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						if (iapState == 1) {
							iapState = 0;
						}
						BaseInput.clearState();
					}
				}
			}

			if (BaseInput.isSingleKeyPressed(262144)) {
				iapState = 1;
				valneRen.game.TipPanel.resetPressTimer();
				BaseInput.clearState();
				return -1;
			}

			String command = MenuManager.handleInput("reqiapchargelist", iapState == 1 ? 3 : 2);

			if (command.endsWith("2")) {
				stateMode = 1;
				BaseInput.clearState();
			} else if (command.endsWith("1")) {
				iapState = 1;
				BaseInput.clearState();
				return -1;
			}

			if (ScrollList.getItemCountByName("reqiapchargelist") <= 0 && iapState == 0) {
				iapState = 1;
			} else {
				int scrollResult = ScrollList.handleInput("reqiapchargelist", iapState != 0 ? 2 : 3);

				if (scrollResult == ScrollList.getItemCountByName("reqiapchargelist") && iapState == 0) {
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
			if (iapState == 0) {
				selectedIndex = ScrollList.getSelectedByName("reqiapchargelist");
				if (valneRen.game.ChargeState.payTypes[valneRen.game.ChargeState.payTypeIndex] == 4100) {
					if (DaGeDaAPI.isDagedaLogin)
						valneRen.game.ChargeState.startCharge();
					else
						DaGeDaAPI.getLoginData();
				}

			} else if (iapState == 1)
				return 0;
			ScrollText.clearAll();
		}

		return -1;
	}
}
