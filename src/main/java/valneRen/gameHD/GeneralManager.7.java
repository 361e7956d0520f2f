package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.RollField;

public class GeneralManager
{
	public static int managerDataIndex;// 将领管理界面从集合中获取将领数据的索引
	static boolean isBuyItem; // 是否查看购买功能
	static boolean isShowBuyItem; // 是否查看购买功能

	private static final short[][] RP_TAB_TYPE_RESS =
	{
	{ 7970, 7971 },
			{ 7980, 7981 },
			{ 10254, 10255 },
	};

	private static int RP_ContentPosX; // 内容面板左上角X
	private static int RP_ContentPosY; // 内容面板左上角Y
	private static int RP_ContentWidth; // 内容面板宽度
	private static int RP_ContentHeight;// 内容面板高度

	static int h_space; // 逐行绘制的 基于行高的  竖直方向间隔

	// 将领培养
	static String grow_up_tip_msg;
	static int grow_up_iconbg_width;
	static int grow_up_iconbg_height;
	static int grow_up_icon_sx;
	static int grow_up_icon_sy;
	static int text_sx;// 右侧文字列的起始X
	static int input_w;// 输入框宽度
	static int input_h;
	static boolean IsShowHelp;
	static int growup_count;
	static byte GrowUpSwitch = 1;

	static long[][] teamCache;

	private static void GROWUP_init()
	{
		if (GrowUpSwitch != 1)
		{
		}

		int fontHeight = BasePaint.getFontHeight();
		// The content height, less four text lines and one button, is split into 6 equal gaps. A
		// height of 300, font 20 and button 40 give (300 - 80 - 40) / 6 = 30.
		h_space = (RP_ContentHeight - 4 * fontHeight - UtilAPI.getButtonHeight(3)) / 6;
		grow_up_tip_msg = SentenceExtraction.getSentenceByTitle(2508,
				"di_将领培养说明", (String[][]) null);
		grow_up_iconbg_width = BaseRes.getResWidth(7965, 0);
		grow_up_iconbg_height = BaseRes.getResHeight(7965, 0);
		grow_up_icon_sx = RP_ContentPosX + 10;
		grow_up_icon_sy = RP_ContentPosY + fontHeight + h_space * 2;
		text_sx = grow_up_icon_sx + grow_up_iconbg_width + 35;
		input_w = BasePaint.getStringWidth("四个字大") + 10;
		input_h = BaseRes.getResHeight(10250, 0);

		int big_add_w = BaseRes.getResWidth(10250, 0);
		int big_add_h = BaseRes.getResHeight(10250, 0);

		// 图片界面上的控件
		CommandList.destroy("GrowUp_Cmd_Btn", true);
		{
			int btn_w = big_add_w;
			int btn_h = big_add_h;
			CommandList.newCmdGroup("GrowUp_Cmd_Btn");

			int l0_y = grow_up_icon_sy + 10 + BasePaint.getFontHeight() * 2 + 36
					+ input_h;

			int l1_y = grow_up_icon_sy + fontHeight * 2;
			l1_y += h_space * 2;

			// The minus button starts after the label width plus half the width of a two-character
			// string, which is about one character.
			int size1 = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2519,
					"di_保底次数", (String[][]) null));
			size1 += BasePaint.getStringWidth("加一") / 2;

			{
				// 减号
				String name = "GrowUp_Cmd_Btn" + "name1";
				Command.newCmd(name, btn_w, btn_h);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1, l1_y);
			}
			{
				// 加号
				String name = "GrowUp_Cmd_Btn" + "name2";
				Command.newCmd(name, btn_w, btn_h);
				// The plus button sits one minus-button width plus the input width to the right of
				// the minus button. The input box fills that gap.
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1
						+ input_w + big_add_w, l1_y);
			}
			{
				// "将领培养"按钮
				String name = "GrowUp_Cmd_Btn" + "name3";
				Command.newCmd(name, 3, 1080, 1080);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, RP_ContentPosX
						+ (RP_ContentWidth - UtilAPI.getButtonWidth(3)) / 2, fontHeight
						+ l1_y + h_space);
			}
			{
				// 输入框
				String name = "GrowUp_Cmd_Btn" + "name4";
				Command.newCmd(name, input_w, input_h);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1 + big_add_w, l1_y);
			}
			{
				// 帮助
				String name = "GrowUp_Cmd_Btn" + "name5";
				Command.newCmd(name, BaseRes.getResWidth(8000, 0) + 20, BaseRes.getResHeight(8000, 0) + 20);
				// An X of -1 marks the help position as unset. GROWUP_draw moves it to the
				// bottom-right corner of the content panel.
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, -1, UtilAPI.CloseButton[1] - 10);
			}

		}

		isBuyItem = false;
		isShowBuyItem = false;

		growup_count = 1;
		IsShowHelp = false;
	}

	private static void GROWUP_run()
	{
		// The returned index follows the order the commands were added in GROWUP_init: 0 minus, 1
		// plus, 2 grow, 3 input box, 4 help.
		int cmd = CommandList.run("GrowUp_Cmd_Btn");
		if (cmd == 0)
		{
			// 减
			growup_count--;
			if (growup_count < 1)
			{
				growup_count = 1;
			}
		}
		else if (cmd == 1)
		{
			// 加 不超过拥有的数量 最多99
			growup_count++;
			// The count may not pass the depot amount of item 286, but never drops below 1, and it
			// is capped at 99. With 0 in the depot the count stays 1.
			if (growup_count > Depot.getAmount(286L))
			{
				growup_count = BaseMath.max(1, Depot.getAmount(286L));
			}
			growup_count = BaseMath.min(99, growup_count);
		}
		else if (cmd == 2)
		{
			// 培养
			if (General.getMaxGrowUpTimes(0, managerDataIndex) == 0)
			{
				// When the maximum grow-up count is 0, only a tip is shown and no packet is sent.
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2509,
						"di_将领成长值已满", (String[][]) null), 1);
				return;
			}
			// Packet 4725 carries the general's role id followed by the requested count.
			PacketBuffer.addSendPacket((short) 4725,
					GetGrowUPData(General.getRoleID(0, managerDataIndex), (short) growup_count));
			UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2511,
					"di_请求将领培养中", (String[][]) null));
		}
		else if (cmd == 3)
		{
			// 输入培养次数
			BaseInput.showText("GeneralInput",
					SentenceExtraction.getSentenceByTitle(2512, "di_输入培养次数", (String[][]) null),
					"" + growup_count, 0, 1, 3, 1, false);
		}
		else if (cmd == 4)
		{
			// 帮助
			IsShowHelp = true;
			UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2510, "di_将神魂说明",
					(String[][]) null), (short) 10542, null, 0);
		}

		String text = BaseInput.getText("GeneralInput");
		// Typed text is applied only when it is non-empty, all digits, at most 4 characters and
		// different from the current count. It is then clamped like the plus button and cleared so
		// it is applied once. Typing "150" gives 40 with 40 in the depot and 99 with 200; "0"
		// gives 1.
		if (!text.equals("") && BaseUtil.isDigital(text) && text.length() <= 4 && !text.equals("" + growup_count))
		{
			int value = BaseUtil.intValue(text);
			growup_count = value >= 1
					? value > Depot.getAmount(286L) ? BaseMath.max(1, Depot.getAmount(286L)) : value : 1;
			growup_count = BaseMath.min(99, growup_count);
			BaseInput.clearText("GeneralInput");
		}
	}

	/**
	 * get grow up dos
	 * 
	 * @param roleId
	 * 
	 * @param count
	 * @return byte[] stream
	 */
	static byte[] GetGrowUPData(long roleId, short count)
	{
		BaseIO.openDos("growup");
		// 请求的最先的包体内容为将领ID
		BaseIO.writeLong("growup", roleId);
		// 其后为培养次数
		BaseIO.writeShort("growup", count);

		// The bytes are taken out before the "growup" stream is closed, so each call starts from a
		// freshly opened stream of the same name.
		byte[] data = BaseIO.dos2DataArray("growup");

		BaseIO.closeDis("growup");
		return data;
	}

	// 通过将领ID寻找其在编制缓存中的行索引
	static int GetGenInTeamIdx(long iidx)
	{
		// Returns the row (0 to 4) of teamCache holding this id, or -1 for a negative id or one
		// not found. teamCache must already hold at least 5 by 5 entries.
		int idx = -1;
		if (iidx < 0) return idx;

		for (int row = 0; row < 5; row++)
			for (int i = 0; i < 5; i++)
			{
				if (teamCache[row][i] == iidx) return row;
			}
		return idx; // 不在编制中
	}

	static boolean IsChangeTeam()
	{
		// Any single difference between the cached 5 by 5 grid and General.GetTeams() counts as a
		// change.
		boolean ret = false;
		{
			long[][] newTeams = General.GetTeams();
			for (int row = 0; row < 5; row++)
				for (int i = 0; i < 5; i++)
				{
					if (teamCache[row][i] != newTeams[row][i])
					{
						return true;
					}
				}
		}
		return ret;
	}

	/**
	 * Destroys the panel's command list along with the state of each sub-panel.
	 */
	private static void RP_destroy()
	{
		CommandList.destroy("GENERAL_MANAGER_RP_CMD_LIST_NAME", true);
		ATB_destroy();
		EQU_destroy();
		SLI_destroy();
		GROWUP_destroy();
	}

	private static void RP_drawTab(int type, int x, int y, int ic_key, boolean isSelected)
	{
		// type selects a row of RP_TAB_TYPE_RESS (0 to 2): index 0 is the normal tab and index 1
		// the selected tab.
		final short[] key = RP_TAB_TYPE_RESS[type];

		int selected_tab_w = BaseRes.getResWidth(key[0], 0);
		int selected_tab_h = BaseRes.getResHeight(key[0], 0);
		if (isSelected)
		{
			// The selected tab is clipped to the normal tab's width and drawn 5 pixels taller, so
			// the icon below stays centred on the normal size.
			BaseRes.drawPng(key[1], x, y - 1, 0, 0, selected_tab_w, selected_tab_h + 5, 0, false);
		}
		else
		{
			BaseRes.drawPng(key[0], x, y - 1, 0);
		}

		int icon_w = BaseRes.getResWidth(ic_key, 0);
		int icon_h = BaseRes.getResHeight(ic_key, 0);

		// 图标居中
		BaseRes.drawPng(ic_key, x + (selected_tab_w - icon_w) / 2, y + (selected_tab_h - icon_h) / 2, 0);
	}

	private static void GROWUP_draw()
	{
		UtilAPI.drawBox(4, RP_ContentPosX + 5, RP_ContentPosY + 5, RP_ContentWidth - 10, RP_ContentHeight - 10);
		int fontHeight = BasePaint.getFontHeight();

		{
			int x = 0, y = 0;

			int stage_iconbg_w = grow_up_iconbg_width;
			int stage_iconbg_h = grow_up_iconbg_height;

			int bg_id = 7965;
			int flow_id = 10099;

			x = grow_up_icon_sx;
			y = grow_up_icon_sy;

			BaseRes.drawPng(bg_id, x, y, 0);

			int hur_flow_w = BaseRes.getResWidth(flow_id, 0);
			x += (stage_iconbg_w - hur_flow_w) / 2;
			// 将魂主体摆放向下的偏移
			y += 5;
			BaseRes.drawPng(flow_id, x, y, 0);

			{
				String ds_shenghun = SentenceExtraction.getSentenceByTitle(2521,
						"di_将神魂", (String[][]) null);
				{
					// 简单的字符居中
					BasePaint.setColor(0xe7cd6e);

					int width = BasePaint.getStringWidth(ds_shenghun);
					x = grow_up_icon_sx;
					x += (stage_iconbg_w - width) / 2;
					y = grow_up_icon_sy
							+ (stage_iconbg_h + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight()) / 2;

					BasePaint.drawString(ds_shenghun, x, y, 0);
				}
				{
					// 绘制魂数量
					BasePaint.setColor(0xffffff);
					int myHurCount = Depot.getAmount(286L);
					// Amounts above 999 are shown as "999+". Both branches right-align the text to
					// the right edge of the centred flow image.
					if (myHurCount > 999)
					{
						String tmp = "999+";
						int width = BasePaint.getStringWidth(tmp);

						x = grow_up_icon_sx;
						x += (stage_iconbg_w + BaseRes.getResWidth(flow_id, 0)) / 2;
						x -= width;

						y = grow_up_icon_sy + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight();

						BasePaint.drawString(tmp, x, y, 0);
					}
					else
					{
						String tmp = "" + myHurCount;
						int width = BasePaint.getStringWidth(tmp);

						x = grow_up_icon_sx;
						x += (stage_iconbg_w + BaseRes.getResWidth(flow_id, 0)) / 2;
						x -= width;

						y = grow_up_icon_sy + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight();

						BasePaint.drawString(tmp, x, y, 0);
					}
				}
			}
		}
		{
			// 居中方式绘制该提示字符串
			BasePaint.setColor(0xe7cd6e);
			int width = BasePaint.getStringWidth(grow_up_tip_msg);
			int x = RP_ContentPosX + (RP_ContentWidth - width) / 2;

			// 过长时滚动字幕显示
			if (width >= RP_ContentWidth - 10)
			{
				RollField.draw("GROWUP_TIPMSG_00", grow_up_tip_msg, RP_ContentPosX + 5, RP_ContentPosY
						+ h_space, RP_ContentWidth - 10, true, 0xe7cd6e);

			}
			else
			{
				BasePaint.drawString(grow_up_tip_msg, x, RP_ContentPosY + h_space, 0);
			}
		}
		{
			CommandList.draw("GrowUp_Cmd_Btn");

			int l1_y = grow_up_icon_sy;
			String str = SentenceExtraction.getSentenceByTitle(2518,
					"di_培养成功功能", (String[][]) null);
			int allow = RP_ContentPosX + RP_ContentWidth - 10 - text_sx;
			//支持滚动字幕显示
			if (BasePaint.getStringWidth(str) >= allow)
			{
				RollField.draw("GROWUP_TIPMSG_01", str, text_sx, l1_y, allow, true, 0xe7cd6e);
			}
			else
			{
				BasePaint.drawString(str, text_sx, l1_y, 0);
			}
			l1_y = l1_y + h_space + fontHeight;

			// 保底次数 面板
			String ds_baodichishu = SentenceExtraction.getSentenceByTitle(2519,
					"di_保底次数", (String[][]) null);
			BasePaint.drawString(ds_baodichishu, text_sx, l1_y, 0);

			int widthtmp = BasePaint.getStringWidth(ds_baodichishu);

			int big_add_w = BaseRes.getResWidth(10250, 0);
			BaseRes.getResHeight(10250, 0);
			int left_png = 10288;
			int middle_png = 10289;

			int left_w = BaseRes.getResWidth(left_png, 0);
			int middle_w = BaseRes.getResWidth(middle_png, 0);

			// 数值框的宽度 以"四个字大加一"的宽度为基准
			int digitalW = BasePaint.getStringWidth("四个字大加一") + 10;

			int showDataBarLeftSX = text_sx + widthtmp + left_w + big_add_w;
			int showDataBarRightSX = text_sx + widthtmp + digitalW - left_w + big_add_w;

			// 框的左右两端
			BaseRes.drawPng(left_png, showDataBarLeftSX - left_w, l1_y, 0);
			BaseRes.drawPng(left_png, showDataBarRightSX, l1_y, 2);

			// 中间部分平铺 最后一块按剩余宽度裁剪
			while (showDataBarLeftSX + middle_w < showDataBarRightSX)
			{
				BaseRes.drawPng(middle_png, showDataBarLeftSX, l1_y, 0);
				showDataBarLeftSX += middle_w;
			}
			BaseRes.drawPng(middle_png, showDataBarLeftSX, l1_y, 0,
					0, showDataBarRightSX - showDataBarLeftSX, input_h, 0, true);

			// 当前保底次数 / 最大保底次数
			short[] gt = new short[] {General.getGrowUpTimes(0, managerDataIndex), General.getMaxGrowUpTimes(0, managerDataIndex)};

			// 数字在框内垂直居中的偏移
			int num_offsetY = (BaseRes.getResHeight(10288, 0) - BaseRes.getResHeight(284, 0)) / 2;

			// With a maximum of 0, the sign drawn at 13 replaces both numbers on either side of
			// the slash.
			if (gt[1] == 0)
			{
				// The calls passing false are used only for their returned width. Here w is the
				// width of the digit 1.
				int w = UtilAPI.drawNum(11, 1, -1, digitalW, l1_y, false);
				int bar_sx = text_sx + widthtmp + big_add_w;
				int sign_w = UtilAPI.drawSign(11, 11, (digitalW - w) / 2 + bar_sx, l1_y + num_offsetY);

				// 斜杠两侧绘制符号
				UtilAPI.drawSign(13, 11, text_sx + widthtmp + big_add_w + (digitalW - sign_w) / 2 - sign_w, l1_y + num_offsetY);
				UtilAPI.drawSign(13, 11, sign_w + (text_sx + widthtmp + big_add_w + (digitalW - sign_w) / 2), l1_y + num_offsetY);
			}
			else
			{
				int w = UtilAPI.drawNum(11, 1, -1, digitalW, l1_y, false);
				// The current value is right-aligned to end at the slash. The slash is placed as
				// if centring a one-digit number in the bar.
				int cur_w = UtilAPI.drawNum(11, gt[0], -1, digitalW, l1_y, false);
				// 以斜杠为中心对齐
				UtilAPI.drawNum(11, gt[0], -1, text_sx + widthtmp + big_add_w + (digitalW - w) / 2 - cur_w,
						l1_y + num_offsetY, true);
				int sign_w = UtilAPI.drawSign(11, 11, text_sx + widthtmp + big_add_w + (digitalW - w) / 2,
						l1_y + num_offsetY);
				UtilAPI.drawNum(11, gt[1], -1, sign_w + (text_sx + widthtmp + big_add_w + (digitalW - w) / 2),
						l1_y + num_offsetY, true);
			}

			// 培养次数的绘制
			l1_y = l1_y + h_space + fontHeight;
			String ds_textInputCount = SentenceExtraction.getSentenceByTitle(2520,
					"di_培养次数", (String[][]) null);
			BasePaint.drawString(ds_textInputCount, text_sx, l1_y, 0);

			int id = -1;
			// id stays -1 unless this group holds the selection, so no button is highlighted then.
			if (CommandList.getSelectCmdListName() != null && CommandList.getSelectCmdListName().equals("GrowUp_Cmd_Btn"))
			{
				id = CommandList.getSelectIdx();
			}

			// 帮助按钮位置尚未设定时 放到内容面板右下角
			if (CommandList.getGroupCmdPosX("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5") == -1)
			{
				CommandList.setGroupCmdPos("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5",
						RP_ContentPosX + RP_ContentWidth - 15 - BaseRes.getResWidth(8000, 0),
						RP_ContentPosY + RP_ContentHeight - 15 - BaseRes.getResHeight(8000, 0));
			}

			// 先绘制 减号 再绘制加号 最后输入框
			int txt_offsetX = widthtmp + (-input_w + digitalW) / 2;

			// Buttons are highlighted only while isBuyItem is false.
			int big_add_id = (id == 0 && !isBuyItem) ? 10251 : 10250;
			BaseRes.drawPng(big_add_id, text_sx + txt_offsetX, l1_y, 2);
			big_add_id = (id == 1 && !isBuyItem) ? 10251 : 10250;
			BaseRes.drawPng(big_add_id, text_sx + txt_offsetX + input_w + big_add_w, l1_y, 0);

			// 帮助btn
			big_add_id = (id == 4 && !isBuyItem) ? 8040 : 8000;
			BaseRes.drawPng(big_add_id, CommandList.getGroupCmdPosX("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5"),
					CommandList.getGroupCmdPosY("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5"), 0);

			// 输入框
			int input_left = text_sx + txt_offsetX + left_w + big_add_w;
			int input_right = text_sx + txt_offsetX + input_w - left_w + big_add_w;
			BaseRes.drawPng(left_png, text_sx + txt_offsetX + big_add_w, l1_y, 0);
			BaseRes.drawPng(left_png, input_right, l1_y, 2);
			while (input_left + middle_w <= input_right)
			{
				BaseRes.drawPng(middle_png, input_left, l1_y, 0);
				input_left += left_w;
			}
			BaseRes.drawPng(middle_png, input_left, l1_y, 0,
					0, input_right - input_left, input_h, 0, true);

			// 输入框中居中绘制培养次数
			int count_w = UtilAPI.drawNum(11, growup_count, -1, input_w, l1_y, false);
			UtilAPI.drawNum(11, growup_count, -1, (input_w - count_w) / 2 + (text_sx + txt_offsetX + big_add_w),
					l1_y + num_offsetY, true);
		}
	}
}
