/*
 * Drives a networked page in two phases kept in static fields. reset sends an initial query and
 * sets phase 0. updatePhase then polls until readResponse has stored a successful reply, and setup
 * turns those decoded fields into layout and commands before phase becomes 1. In phase 1, tick
 * draws the panel and updateMenu handles touches and the three commands, with stage tracking
 * whether the page is idle, waiting on an extend reply, or showing an illustration. setup must run
 * before draw or updateMenu read panelBounds, optionTypes or optionBounds.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class GeneralExtendPage {

	/**
	 * Set from setup's first argument, which both callers fill with the short decoded into
	 * maxLevel; draw and setup show this item's name and depot amount.
	 */
	public static int itemId;
	public static int maxCount;
	public static int ownedAmount;
	/**
	 * Set from setup's fourth argument, which the callers fill with extendType; draw and
	 * updateMenu compare it against limitCount to block further extending.
	 */
	public static int currentCount;
	public static int limitCount;
	public static int levelRequirement;
	public static String expandTitle;
	public static long requestTime;
	/**
	 * Cleared to 0 when a request is sent and set to the current time by readResponse, so a
	 * nonzero value is how checkResponse and the busy stage detect that a reply arrived.
	 */
	public static long responseTime;
	public static int responseResult;
	public static String responseMessage;
	public static int maxLevel;
	public static int currentValue;
	public static int extendCost;
	public static int extendType;
	public static int extendAmount;
	public static int extendCount;
	public static String extendNote;
	/**
	 * 0 while waiting for the first reply, 1 once setup has run; it uses literal values, not
	 * stateIdle and stateBusy.
	 */
	public static int phase;
	public static final int stateIdle = 0;
	public static final int stateBusy = 1;
	/**
	 * Sub-state while phase is 1: stateIdle, stateBusy after an extend request, or 2 while the
	 * illustration opened by the direction command is shown.
	 */
	public static int stage;
	/**
	 * These values serve both as command indices and as option type codes in optionTypes; the
	 * chosen option's code becomes the second byte of the extend request.
	 */
	public static final int optionSure = 0;
	public static final int optionDirection = 1;
	public static final int optionReturn = 2;
	public static short[] panelBounds;
	public static byte[] optionTypes;
	/**
	 * Index into optionBounds of the option drawn with the check image; it survives setup calls
	 * unless it falls out of range.
	 */
	public static int selectedOption;
	public static short[][] optionBounds;
	/**
	 * Option under the pointer during a press, or -1; it becomes selectedOption only on release.
	 */
	public static int selectedIndex = -1;
	public static final String EXTEND_KEY = "generalExtend";

	public static void tick() {
		// Phase 0 only shows the pending connection tip, because draw needs the bounds that setup
		// builds just before phase becomes 1.
		if (phase == 0) {
			showWait();
		} else if (phase == 1) {
			draw();
		}
	}

	public static void showWait() {
		UtilAPI.drawComTip();
	}

	/**
	 * Renders the panel with the current cap and then exactly one of three things: a level notice,
	 * a maximum-reached notice, or the two selectable options. updateMenu applies the same level
	 * and limit checks to the confirm command.
	 */
	public static void draw() {
		int fontHeight = BasePaint.getFontHeight();

		UIHandler.drawNewSecondUI((short)0x2fe0);

		short panelX = UIHandler.NewSUIMainBakPos[0];
		short panelY = UIHandler.NewSUIMainBakPos[4];
		short panelW = UIHandler.NewSUIMainBakPos[2];
		short panelH = UIHandler.NewSUIMainBakPos[5];
		UtilAPI.drawBox(5, panelX + 5, panelY + 5, panelW - 10, panelH - 10);

		String titleText = SentenceExtraction.getSentenceByTitle(0x0b38, "di_将领扩容_当前上限", null) + currentCount;
		BasePaint.setColor(0xffff);
		int titleW = BasePaint.getStringWidth(titleText);
		// Centres the title in panelBounds; a 300-wide title in a 700-wide panel at x 50 starts at
		// 50 + 200 = 250.
		int titleX = panelBounds[0] + (panelBounds[2] - titleW) / 2;
		int titleY = panelBounds[1] + 40;
		BasePaint.drawString(titleText, titleX, titleY, 0);

		int itemW = 350;
		UtilAPI.drawButton(titleX + (titleW - itemW) / 2, titleY + 40, 10, itemW, -1, false);

		if (Role.getLevel() < levelRequirement) {
			String tipText = SentenceExtraction.getSentenceByTitle(0x0b3a, "di_将领扩容_限制_说明", null);
			BasePaint.setColor(0xffff00);
			int tipW = BasePaint.getStringWidth(tipText);
			BasePaint.drawString(tipText, panelBounds[0] + (panelBounds[2] - tipW) / 2, panelBounds[1] + 150, 0);
		} else if (currentCount >= limitCount) {
			String tipText = SentenceExtraction.getSentenceByTitle(0x0b39, "di_将领扩容_最大上限_说明", null);
			BasePaint.setColor(0xffff00);
			int tipW = BasePaint.getStringWidth(tipText);
			BasePaint.drawString(tipText, panelBounds[0] + (panelBounds[2] - tipW) / 2, panelBounds[1] + 150, 0);
		} else if (optionBounds != null && optionBounds.length > 0) {
			int optionCount = optionBounds.length;
			String directionText = SentenceExtraction.getSentenceByTitle(0x0b3b, "di_将领扩容_选择方式_说明", null);
			BasePaint.setColor(0xffff);
			int dirW = BasePaint.getStringWidth(directionText);
			BasePaint.drawString(directionText, panelBounds[0] + (panelBounds[2] - dirW) / 2, panelBounds[1] + 110, 0);

			int imageItemW = BaseRes.getResWidth(0x0678, 0);
			int imageItemH = BaseRes.getResHeight(0x0678, 0);
			BaseRes.getResWidth(0x0679, 0);
			int checkH = BaseRes.getResHeight(0x0679, 0);
			BasePaint.setColor(0xffffff);

			for (int i = 0; i < optionCount; i++) {
				short optionX = optionBounds[i][0];
				short optionY = optionBounds[i][1];
				boolean selected = (i == selectedOption);

				BaseRes.drawPng(0x0678, optionX, optionY, 0);
				if (selected) {
					// The check image is vertically centred on the option image; with heights 40
					// and 24 it sits 8 pixels down.
					BaseRes.drawPng(0x0679, optionX + 1, optionY + (imageItemH - checkH) / 2, 0);
				}

				// Type 0 shows the item name, its depot amount and maxCount, and type 1 shows an
				// icon and ownedAmount, matching the widths measured in setup.
				if (optionTypes[i] == optionSure) {
					String itemText = Item.getName(itemId) + Depot.getAmount(itemId) + "/" + maxCount;
					BasePaint.drawString(itemText, optionX + imageItemW + 5, optionY + (imageItemH - fontHeight) / 2, 0);
				} else if (optionTypes[i] == optionDirection) {
					int attrW = BaseRes.getResWidth(0x07d6, 0);
					int attrH = BaseRes.getResHeight(0x07d6, 0);
					int attrX = optionX + imageItemW + 5;
					int attrY = optionY + (imageItemH - attrH) / 2;
					BaseRes.drawPng(0x07d6, attrX, attrY, 0);
					BasePaint.drawString(ownedAmount + "", attrX + attrW + 2, attrY + (attrH - fontHeight) / 2 + 1, 0);
				}
			}
		}

		CommandList.draw(EXTEND_KEY);
		// Overlays drawn after the commands: the connection tip while an extend request is
		// pending, or the illustration while stage is 2.
		if (stage == 1) {
			UtilAPI.drawComTip();
		} else if (stage == 2) {
			exit();
		}
	}

	public static void exit() {
		CountryPanel.drawIllustration(null, (short)0x0a63);
	}

	public static void reset() {
		// Entry point: sends the initial query and returns to phase 0 so updatePhase waits for its
		// reply.
		startRequest();
		phase = 0;
	}

	public static void startRequest() {
		// Type 0 with second byte 0 is the initial query; updateMenu sends type 1 with the chosen
		// option's code to extend.
		sendExtendRequest(0, 0);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(0x09ea, "di_联网请求数据中", null));
		UtilAPI.setIsTip(false);
		UtilAPI.setIsTimeoutRetip(false);
	}

	/**
	 * Parameters are stored by position, not by name: first to itemId, second to maxCount, third
	 * to ownedAmount, fourth to currentCount, fifth to limitCount, sixth to levelRequirement,
	 * seventh to expandTitle. Both callers pass the fields decoded by readResponse, and it reruns
	 * after each reply to rebuild layout and commands.
	 */
	public static void setup(int maxLevel, int currentValue, int extendCost, int currentCount, int extendAmount, int extendCount, String extendNote) {
		itemId = maxLevel;
		maxCount = currentValue;
		ownedAmount = extendCost;
		GeneralExtendPage.currentCount = currentCount;
		limitCount = extendAmount;
		levelRequirement = extendCount;
		expandTitle = extendNote;

		short dialogX = UIHandler.NewSUIMainBakPos[0];
		short dialogY = UIHandler.NewSUIMainBakPos[4];
		short dialogW = UIHandler.NewSUIMainBakPos[2];

		panelBounds = new short[4];
		panelBounds[0] = (short)(dialogX + 5);
		panelBounds[1] = (short)(dialogY + 5);
		panelBounds[2] = (short)(dialogW - 10);
		// Inner panel is inset 5 pixels on each side; its height is the dialog height minus 45.
		panelBounds[3] = (short)(UIHandler.NewSUIMainBakPos[5] - 45);

		optionTypes = new byte[]{optionSure, optionDirection};
		int itemW = BaseRes.getResWidth(0x0678, 0);
		int itemH = BaseRes.getResHeight(0x0678, 0);
		int optionX = UIHandler.NewSUIMainBakPos[0] + 20;
		int optionW = UIHandler.NewSUIMainBakPos[2] - 40;

		String itemText = Item.getName(itemId) + Depot.getAmount(itemId) + "/" + maxCount;
		// Both widths include the 5-pixel spacing after the option image, so they match what draw
		// renders.
		int leftW = itemW + 5 + BasePaint.getStringWidth(itemText);
		int rightW = itemW + 5 + BaseRes.getResWidth(0x07d6, 0) + BasePaint.getStringWidth(ownedAmount + "");
		// spread the two options evenly across the available width
		int gap = (optionW - (leftW + rightW)) / 3;

		// With optionW 600, leftW 200 and rightW 160, gap is 80, so option 1 starts 80 + 200 + 80
		// = 360 pixels in and ends 80 short of the right edge.
		int baseX = optionX + gap;
		int baseY = UIHandler.NewSUIMainBakPos[4] + 160;

		optionBounds = new short[2][];
		optionBounds[0] = new short[4];
		optionBounds[0][0] = (short)baseX;
		optionBounds[0][1] = (short)baseY;
		optionBounds[0][2] = (short)leftW;
		optionBounds[0][3] = (short)itemH;

		optionBounds[1] = new short[4];
		optionBounds[1][0] = (short)(baseX + leftW + gap);
		optionBounds[1][1] = (short)baseY;
		optionBounds[1][2] = (short)rightW;
		optionBounds[1][3] = (short)itemH;

		// Keeps an earlier choice valid when the option list is rebuilt.
		if (selectedOption >= optionBounds.length) {
			selectedOption = 0;
		}

		String[] commandKeys = new String[]{"generalExtend_sure", "generalExtend_direction", "generalExtend_return"};
		// Old commands are destroyed first because setup runs again after every reply; new ones
		// are registered only when newCmdGroup returns 0.
		CommandList.destroy(EXTEND_KEY, true);
		int groupId = CommandList.newCmdGroup(EXTEND_KEY);
		if (groupId == 0) {
			int btnW = UtilAPI.getButtonWidth(40);
			// Keys are indexed by the option constants and placed left, centre and right, and
			// updateMenu compares CommandList.run's result against those same constants.
			Command.newCmd(commandKeys[optionSure], 17, 0x0a0a, 0x0a0a);
			Command.newCmd(commandKeys[optionDirection], 17, 0x0a63, 0x0a63);
			Command.newCmd(commandKeys[optionReturn], 17, 0x09f3, 0x09f3);
			CommandList.addGroupCmd(EXTEND_KEY, commandKeys[optionSure], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd(EXTEND_KEY, commandKeys[optionDirection], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - btnW) / 2, UIHandler.NewBtnY);
			CommandList.addGroupCmd(EXTEND_KEY, commandKeys[optionReturn], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
		}

		selectedIndex = -1;
		stage = stateIdle;
	}

	public static void sendRequest(String key) {
		CountryPanel.showIllustration(key);
	}

	public static void sendExtendRequest(int encodedType, int protocolType) {
		// Clearing responseTime here makes any earlier reply look absent until readResponse runs
		// again; each int argument is cast down to one byte.
		requestTime = BaseUtil.getCurTime();
		responseTime = 0L;
		BaseIO.openDos("reqExtend");
		BaseIO.writeByte("reqExtend", (byte)encodedType);
		BaseIO.writeByte("reqExtend", (byte)protocolType);
		byte[] payload = BaseIO.dos2DataArray("reqExtend");
		BaseIO.closeDos("reqExtend");
		PacketBuffer.addSendPacket((short)0x6288, payload);
	}

	/**
	 * Reads must follow the reply layout exactly. A result byte and a message always come first;
	 * only on a positive result follow a skipped byte, three bytes, a short, two ints, a string
	 * and the depot data. On a non-positive result the decoded fields keep their earlier values,
	 * so the next setup rebuilds from them.
	 */
	public static void readResponse(String key) {
		responseTime = BaseUtil.getCurTime();
		responseResult = BaseIO.readByte(key);
		responseMessage = BaseIO.readUTF(key);
		if (responseResult > 0) {
			// first byte of the payload is skipped
			BaseIO.readByte(key);
			extendType = BaseIO.readByte(key);
			extendAmount = BaseIO.readByte(key);
			extendCount = BaseIO.readByte(key);
			maxLevel = BaseIO.readShort(key);
			currentValue = BaseIO.readInt(key);
			extendCost = BaseIO.readInt(key);
			extendNote = BaseIO.readUTF(key);
			// extendType also becomes setup's fourth argument, currentCount.
			Role.setVipLevel(extendType);
			Depot.loadDepot(key);
		}
	}

	/**
	 * Returns 0 when checkResponse or updateMenu report 0, and -1 otherwise. Phase 1 is entered
	 * only after a successful reply has been turned into layout by setup.
	 */
	public static int updatePhase() {
		if (phase == 0) {
			int result = checkResponse();
			if (result == 0) {
				return 0;
			}
			if (result == 1) {
				setup(maxLevel, currentValue, extendCost, extendType, extendAmount, extendCount, extendNote);
				phase = 1;
			}
		} else if (phase == 1 && updateMenu() == 0) {
			return 0;
		}
		return -1;
	}

	/**
	 * Returns 0 while runComTip reports a non-negative value, or after showing the message of a
	 * non-positive reply. It returns 1 on a successful reply and -1 while no reply has arrived.
	 */
	public static int checkResponse() {
		if (UtilAPI.runComTip() >= 0) {
			return 0;
		}
		if (responseTime > 0L) {
			if (responseResult > 0) {
				return 1;
			}
			UtilAPI.initComTip(responseMessage);
			return 0;
		}
		return -1;
	}

	/**
	 * Stage idle handles the return check, option touches and commands; stage busy waits for the
	 * extend reply; stage 2 waits for the illustration. Returns 0 to signal exit, -1 otherwise.
	 */
	public static int updateMenu() {
		if (stage == stateIdle) {
			if (UIHandler.runNewSUIReturn() == 0) {
				return 0;
			}
			int touchState = UtilAPI.runButtonSelect();
			if (touchState == 0) {
				boolean selected = false;
				int count = optionBounds.length;
				if (count > 0) {
					for (int i = 0; i < count; i++) {
						short optionX = optionBounds[i][0];
						// The hit area is padded 10 pixels above and below the option; where areas
						// overlap, the last matching option wins.
						int optionY = optionBounds[i][1] - 10;
						short optionW = optionBounds[i][2];
						int optionH = optionBounds[i][3] + 20;
						if (BaseInput.isPointerAction(1, optionX, optionY, optionW, optionH)) {
							UtilAPI.initButtonSelect(optionX, optionY, optionW, optionH);
							selectedIndex = i;
							selected = true;
						}
					}
				}
				if (!selected) {
					selectedIndex = -1;
				}
			} else if (touchState == 2) {
				// Selection changes only on release, and only if the press started on an option.
				if (selectedIndex >= 0 && selectedIndex < optionBounds.length) {
					selectedOption = selectedIndex;
				}
				selectedIndex = -1;
				BaseInput.clearState();
			}

			int command = CommandList.run(EXTEND_KEY);
			if (command == optionSure) {
				// These are the same checks that hide the options in draw; a blocked confirm
				// clears input and returns 0 just like the return command.
				if (Role.getLevel() < levelRequirement) {
					BaseInput.clearState();
					return 0;
				}
				if (currentCount >= limitCount) {
					BaseInput.clearState();
					return 0;
				}
				sendExtendRequest(1, optionTypes[selectedOption]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(0x09ea, "di_联网请求数据中", null));
				UtilAPI.setIsTip(false);
				UtilAPI.setIsTimeoutRetip(false);
				stage = stateBusy;
			} else if (command == optionDirection) {
				// Opens the illustration named by expandTitle, setup's seventh argument; draw
				// shows it through exit while stage is 2.
				sendRequest(expandTitle);
				stage = 2;
			} else if (command == optionReturn) {
				BaseInput.clearState();
				return 0;
			}
		} else if (stage == stateBusy) {
			// A non-negative runComTip result drops back to idle without rebuilding.
			if (UtilAPI.runComTip() >= 0) {
				stage = stateIdle;
			} else if (responseTime > 0L) {
				// Reply arrived: rebuild from the decoded fields (the earlier values if the result
				// was not positive) and show the server message.
				setup(maxLevel, currentValue, extendCost, extendType, extendAmount, extendCount, extendNote);
				UtilAPI.initComTip(responseMessage);
				stage = stateIdle;
			}
		} else if (stage == 2) {
			if (isReady() == 0) {
				stage = stateIdle;
			}
		}
		return -1;
	}

	public static int isReady() {
		// Returns 0 once updateIllustration returns 0, which sends updateMenu's stage back to
		// idle.
		if (CountryPanel.updateIllustration() == 0) {
			return 0;
		}
		return -1;
	}

}
