package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class LoginNew {

	static int newLoginCommon_W = 360, newLoginCommon_H = 240;
	/**
	 * Computed once, when the class is initialised, from the screen size at that time.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W)
			/ 2;
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H)
			/ 2;

	/**
	 * Role pages are numbered from 1, with six roles per page.
	 */
	static int roleCurPage = 1;
	static int ChooseRoleMain_Idx;
	static String comlistChooseRole = "comlistchooseRole";
	static int roleTotalPageNum;
	static int roleCurPageShowNum;
	static int rolePageInput_W, rolePageInput_H;
	static short[] pre_page_btn_role, post_page_btn_role;

	public static String[] chooseRole_Name;
	public static short[] chooseRole_Head;
	public static byte[] chooseRole_LV;

	static boolean isDrawSemp;

	static int row = 3;
	static int col = 2;

	static short pre_page_btn_service[];
	static short post_page_btn_service[];

	static int TotalPageNum;

	static int CurPage;

	static int CurPageShowNum;

	static String lableTabService = "lableTabChooseService";
	static String serviceList = "servicelist";

	static int ServicePageInput_W, ServicePageInput_H;

	public static String[][] targetName;
	static String targetId[][];
	static byte targetStatus[][];
	static int target_Idx;
	static String alliance_CountryNames[];// 存联盟名
	static String alliance_KingNames[];// 存盟主
	static short CompTabPos[];
	static boolean isReq;
	static int lableIdx;
	static int CountryTipType;

	static short ContentTabPos[];
	static byte CounStatus;
	static String country_name[];
	static String country_declaration[];
	static String country_flag[];
	static String country_scale[];
	static int country_rate[];
	static int country_rank[];
	static short country_tech[];
	static short country_cityNum[];
	static int country_memNum[];
	static long country_battle[];
	/**
	 * These are parallel to the text table below. Both have five entries, indexed by server
	 * status.
	 */
	static final int[] states_png_id = { 1044, 1047, 1045, 1043, 1046 };
	static final short states_text_pngid[] = { 1072, 1074, 1076, 1075, 1073 };
	static String lableCountryChoose = "lablecountrychoose";
	static String comlistCountryChoose = "comlistcountrychoose";

	static void drawChooseRole() {
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);

		BaseRes.drawPng(10468,
				(BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2,
				(BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2,
				0);
		// The title is vertically centred in the gap between the panel top and the centred image
		// 10468. For example, screen height 640 gives panel Y = 200. Image height 200 puts its top
		// at 220, and a title of height 10 lands at (20 - 10) / 2 + 200 = 205.
		BaseRes.drawPng(
				10471,
				(int) ((BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2),
				(int) ((((BaseUtil.getScreenH() - BaseRes.getResHeight(10468,
						0)) / 2 - newLoginCommon_Y) - BaseRes.getResHeight(
						10471, 0)) / 2 + newLoginCommon_Y), 0);

		CommandList.draw(comlistChooseRole, ChooseRoleMain_Idx == 1, false);
		int img_h = BaseRes.getResHeight(10251, 0);
		int img_w = BaseRes.getResWidth(10251, 0);
		int pre_btn_y = newLoginCommon_Y + newLoginCommon_H - img_h - 10;
		// The page field is centred. The previous button sits right before it, and the next button
		// starts right after it.
		int pre_btn_x = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - img_w;
		// With no pointer (X is -1), the normal image is always drawn. The pressed image is used
		// only while the pointer started inside the button's field.
		BaseRes.drawPng(
				BaseInput.getPointX() == -1
						|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
								pre_page_btn_role[0],
								pre_page_btn_role[1],
								pre_page_btn_role[2],
								pre_page_btn_role[3]) ? 10250
						: 10251, pre_btn_x, pre_btn_y,
				2);
		BaseRes.drawPng(BaseInput.getPointX() == -1
				|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
						post_page_btn_role[0],
						post_page_btn_role[1],
						post_page_btn_role[2],
						post_page_btn_role[3]) ? 10250 : 10251,
				pre_btn_x + img_w + rolePageInput_W, pre_btn_y,
				0);

		BaseRes.drawPng(10288, pre_btn_x + img_w, pre_btn_y, 0);
		BaseRes.drawPng(10288, pre_btn_x + img_w + rolePageInput_W
				- BaseRes.getResWidth(10288, 0), pre_btn_y, 2);
		// Only two middle pieces are drawn between the two end caps. A page field wider than that
		// leaves a gap.
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0), pre_btn_y, 0);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0)
				+ BaseRes.getResWidth(10289, 0), pre_btn_y, 0);

		String str = roleCurPage + "/" + roleTotalPageNum;
		BasePaint.setFont(0xFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(str, pre_btn_x + img_w
				+ (rolePageInput_W - BasePaint.getStringWidth(str)) / 2,
				pre_btn_y + (img_h - rolePageInput_H) / 2
						+ (rolePageInput_H - UIHandler.FontH) / 2, 0);

		// Both close images are placed using the width of 10352.
		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		valneRen.gameHD.comUI.CommandList.draw(comlistChooseRole);
		int n;
		// The array is sized so that n = (page - 1) * 6 + i fits. For example, page 2 with 4 roles
		// shown gives size 10, and only indices 6 to 9 are filled.
		String role_Idx_Name[] = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];
		for (int i = 0; i < roleCurPageShowNum; i++) {
			n = (roleCurPage - 1) * 6 + i;
			// The parts are joined as strings, not added: on page 2 with i = 1 the name ends in
			// "role16", not "role7".
			role_Idx_Name[n] = comlistChooseRole + "role" + i + (roleCurPage - 1) * 6;
			int role_x = (int) valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(comlistChooseRole,
					role_Idx_Name[n]);
			int role_y = (int) valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(comlistChooseRole,
					role_Idx_Name[n]);
			int role_w = valneRen.gameHD.comUI.Command.getCmdWidth(role_Idx_Name[n]);
			int role_h = valneRen.gameHD.comUI.Command.getCmdHeight(role_Idx_Name[n]);

			// The highlight shows only while focus is on the role list (index 0).
			boolean isSelectVert = (ItemList.getSelectIdx(comlistChooseRole) == i && ChooseRoleMain_Idx == 0);

			// 绘制选择框
			if (isSelectVert) {
				// The selection box is drawn before the normal frame, so it stays underneath it.
				UtilAPI.drawBox(16, role_x, role_y, role_w, role_h);
			}
			valneRen.gameHD.UtilAPI.drawBox(6, role_x, role_y, role_w, role_h);
			// 绘制头像
			BasePaint.setColor(0xDBC7A0);

			BaseRes.drawPng(chooseRole_Head[(roleCurPage - 1) * 6 + i],
					role_x
							+ BaseRes.getResWidth(
									chooseRole_Head[(roleCurPage - 1) * 6 + i],
									0) / 2,
					role_y
							+ (role_h - BaseRes
									.getResWidth(chooseRole_Head[(roleCurPage - 1)
											* 6 + i], 0)) / 2,
					0);

			// The name scrolls only when wider than half the slot minus 20, although the field is
			// half the slot minus 10.
			RollField.draw(
					chooseRole_Name[(roleCurPage - 1) * 6 + i],
					chooseRole_Name[(roleCurPage - 1) * 6 + i],
					role_x
							+ BaseRes.getResWidth(
									chooseRole_Head[(roleCurPage - 1) * 6 + i],
									0) * 3 / 2 + 15,
					role_y + role_h / 2 - BasePaint.getFontHeight(), role_w
							/ 2 - 10, BasePaint
							.getStringWidth(chooseRole_Name[(roleCurPage - 1)
									* 6 + i]) > role_w / 2 - 20,
					0xFFA500);

			BasePaint.drawString((chooseRole_LV[(roleCurPage - 1) * 6 + i])
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null), role_x
					+ BaseRes.getResWidth(
							chooseRole_Head[(roleCurPage - 1) * 6 + i], 0) * 3
					/ 2 + 15, role_y + role_h / 2, 0);
		}

	}

	static void drawConfigConnectTip() {
	}

	static void drawChooseService() {

		// 绘制背景
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		// 绘制标签背景
		LablePanel.draw(lableTabService);
		// 绘制内容框
		BaseRes.drawPng(10465, ContentTabPos[0] + 4, ContentTabPos[1], 0);

		// 绘制标题
		BaseRes.drawPng(10464, newLoginCommon_X
				+ (newLoginCommon_W - BaseRes.getResWidth(10464, 0)) / 2,
				newLoginCommon_Y + 10, 0);

		int img_h = BaseRes.getResHeight(10251, 0);
		int img_w = BaseRes.getResWidth(10251, 0);
		// Unlike the role screen, this offset puts the pager's bottom 10 px below the panel.
		int pre_btn_y = newLoginCommon_Y + newLoginCommon_H - img_h + 10;
		int pre_btn_x = (BaseUtil.getScreenW() - ServicePageInput_W) / 2
				- img_w;
		BaseRes.drawPng(
				BaseInput.getPointX() == -1
						|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
								pre_page_btn_service[0],
								pre_page_btn_service[1],
								pre_page_btn_service[2],
								pre_page_btn_service[3]) ? 10250
						: 10251, pre_btn_x, pre_btn_y,
				2);
		BaseRes.drawPng(BaseInput.getPointX() == -1
				|| !valneRen.gameHD.UtilAPI.isPointStartInfield(
						post_page_btn_service[0],
						post_page_btn_service[1],
						post_page_btn_service[2],
						post_page_btn_service[3]) ? 10250 : 10251,
				pre_btn_x + img_w + ServicePageInput_W, pre_btn_y,
				0);

		BaseRes.drawPng(10288, pre_btn_x + img_w, pre_btn_y, 0);
		BaseRes.drawPng(10288, pre_btn_x + img_w + ServicePageInput_W
				- BaseRes.getResWidth(10288, 0), pre_btn_y, 2);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0), pre_btn_y, 0);
		BaseRes.drawPng(10289, pre_btn_x + img_w
				+ BaseRes.getResWidth(10288, 0)
				+ BaseRes.getResWidth(10289, 0), pre_btn_y, 0);

		// This shifts the page text down 1 px.
		int off_y = 1;
		String str = CurPage + "/" + TotalPageNum;
		BasePaint.setFont(0xFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(str, pre_btn_x + img_w
				+ (ServicePageInput_W - BasePaint.getStringWidth(str)) / 2,
				pre_btn_y + off_y + (img_h - ServicePageInput_H) / 2
						+ (ServicePageInput_H - UIHandler.FontH) / 2, 0);

		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		// 状态
		int state_img_w = BaseRes.getResWidth(states_png_id[0], 0);
		int state_str_w = BaseRes.getResWidth(states_text_pngid[0], 0);
		int state_str_h = BaseRes.getResHeight(states_text_pngid[0], 0);
		// The start leaves room for three entries of icon + 3 + text plus a 30 px margin. Each
		// step actually advances 2 px more than that.
		int state_x = newLoginCommon_X + newLoginCommon_W
				- (state_img_w + 3 + state_str_w) * 3 - 30;
		int state_y = ContentTabPos[1] - state_str_h * 2 - 10;
		BasePaint.setColor(0xDBC7A0);
		// The loop runs from index 4 down to 0, so the first row holds entries 4 and 3. After i ==
		// 3 it wraps, and entries 2, 1 and 0 go on a second row.
		for (int i = states_text_pngid.length - 1; i >= 0; i--) {
			BaseRes.drawPng(states_text_pngid[i],
					state_x + state_img_w + 2,
					state_y
							+ (state_str_h - BaseRes
									.getResHeight(states_png_id[i], 0)) / 2, 0);
			// 绘制状态
			BaseRes.drawPng(states_png_id[i], state_x, state_y, 0);
			state_x += state_img_w + 3 + state_str_w + 2;
			if (i == 3) {
				state_x = newLoginCommon_X + newLoginCommon_W
						- (state_img_w + 3 + state_str_w) * 3 - 30;
				state_y += state_str_h + 5;
			}
		}

		valneRen.gameHD.comUI.CommandList.draw(serviceList);
		String service_Idx_Name[] = new String[CurPageShowNum];
		// This is the first data index on the current page. row * col = 6 per page, so page 2
		// starts at 6.
		int nn = (CurPage - 1) * row * col;
		// The tab index is remapped to a data group. Tab 0 shows group 1. Tab 1 shows group 0 when
		// targetId[0] has entries, and group 2 otherwise. Any other tab shows its own group.
		int over_Idx = target_Idx;
		if (target_Idx == 0) {
			over_Idx = 1;
		} else if (target_Idx == 1) {
			if (targetId[0].length > 0) {
				over_Idx = 0;
			} else {
				over_Idx = 2;
			}
		}
		int first_off_x = BaseRes.getResWidth(states_png_id[0], 0);
		for (int i = 0; i < CurPageShowNum; i++) {
			service_Idx_Name[i] = serviceList + "name" + i;
			// With a negative tab index, only the command names are built and no slot is drawn.
			if (target_Idx < 0) {
				continue;
			}

			int serv_x = (int) valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(serviceList,
					service_Idx_Name[i]);
			int serv_y = (int) valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(serviceList,
					service_Idx_Name[i]);

			int serv_w = valneRen.gameHD.comUI.Command.getCmdWidth(service_Idx_Name[i]);
			int serv_h = valneRen.gameHD.comUI.Command.getCmdHeight(service_Idx_Name[i]);

			valneRen.gameHD.UtilAPI.drawBox(6, serv_x, serv_y, serv_w, serv_h);

			// Slots past the end of the group, or holding a null name, keep only their empty
			// frame.
			if ((nn + i) >= targetName[over_Idx].length)
				continue;
			if (targetName[over_Idx][nn + i] == null) {
				continue;
			}
			int stat_x = serv_x + 3 + first_off_x;
			int stat_y = (serv_h - first_off_x) / 2;
			// Status values index the five-entry icon table, so they must be 0 to 4.
			BaseRes.drawPng(states_png_id[targetStatus[over_Idx][nn + i]],
					stat_x, serv_y + stat_y, 0);
			// The entry is split at "(" into a name and the rest. "(" is put back when the rest is
			// drawn, so "S1(new)" gives "S1" and "(new)". Without a "(", only the name is drawn.
			String name_ip[] = ExtAPI.split(targetName[over_Idx][nn + i], "(");
			BasePaint.setColor(0xDBC7A0);
			if (name_ip.length == 1) {
				// The line count is the wrapped height divided by the font height. The width
				// excludes three status-icon widths and 8 px. A count of 0 draws nothing.
				int line = (UtilAPI.getStringInRectHeight(name_ip[0], serv_w
						- first_off_x * 3 - 2 - 3 * 2) / BasePaint
						.getFontHeight());
				if (line == 1) {
					BasePaint.drawString(
							name_ip[0],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[0])) / 2,
							serv_y
									+ (serv_h - BasePaint.getFontHeight()) / 2,
							0);
				} else if (line >= 2) {
					// The scroll field is keyed by slot position, so the same key serves the same
					// slot on every page.
					RollField.draw("serverlist_name" + i, name_ip[0], serv_x
							+ first_off_x * 3 + 5, serv_y
							+ (serv_h - BasePaint.getFontHeight()) / 2, serv_w
							- first_off_x * 3 - 20, true, 0xDBC7A0);
				}

			} else if (name_ip.length >= 2) {
				int line = (UtilAPI.getStringInRectHeight(name_ip[0], serv_w
						- first_off_x * 3 - 2 - 3 * 2) / BasePaint
						.getFontHeight());
				if (line == 1) {
					BasePaint.drawString(name_ip[0], serv_x
							+ (serv_w - BasePaint.getStringWidth(name_ip[0]))
							/ 2, serv_y + (serv_h + 2) / 2
							- BasePaint.getFontHeight(), 0);
				} else {
					RollField.draw(
							"serverlist_name" + i,
							name_ip[0],
							serv_x + first_off_x * 3 + 5,
							serv_y + (serv_h + 2) / 2 - BasePaint.getFontHeight(),
							serv_w - first_off_x * 3 - 20, true, 0xDBC7A0);
				}
				// Above size 14, the bracketed part is drawn 2 sizes smaller and the size is
				// restored afterwards. Later text in the loop depends on that restore.
				int ip_size = UIHandler.comFontSize;
				if (ip_size <= 14) {
					BasePaint.drawString("(" + name_ip[1],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[1])) / 2,
							serv_y + serv_h - BasePaint.getFontHeight() - 4, 0);
				} else {
					BasePaint.setFont(0xFFFFFFFF, ip_size - 2);
					BasePaint.drawString("(" + name_ip[1],
							serv_x
									+ (serv_w - BasePaint
											.getStringWidth(name_ip[1])) / 2,
							serv_y + serv_h - BasePaint.getFontHeight() - 4, 0);
					BasePaint.setFont(0xFFFFFFFF, ip_size);
				}
			}

		}

	}

	static void drawCountryChoose() {
		// The check stops before indexing when the array is null. Data is requested when the entry
		// for lableIdx is missing or empty.
		if (country_name == null || country_name[lableIdx] == null
				|| country_name[lableIdx].equals("")) {
			isReq = true;
		} else {
			isReq = false;
		}
		int height = BaseRes.getResHeight(UtilAPI.getButtonHeight(37), 0);
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);

		// 绘制标题
		BaseRes.drawPng(8512, newLoginCommon_X
				+ (newLoginCommon_W - BaseRes.getResWidth(8512, 0)) / 2,
				newLoginCommon_Y + 5, 0);

		int closeImg = runCloseButton() >= 0 ? 10352 : 10266;
		BaseRes.drawPng(
				closeImg,
				newLoginCommon_X
						+ newLoginCommon_W
						- BaseRes.getResWidth(10352, 0),
				newLoginCommon_Y, 0);

		// 绘制标签
		LablePanel.drawLable(lableCountryChoose);

		CommandList.draw(comlistCountryChoose, true, false);

		BaseRes.drawPng(8506, CompTabPos[0], CompTabPos[1] + height, 0);

		String tip[] = {
				SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", null),
				SentenceExtraction.getSentenceByTitle(1595, "di_切换请求", null) };
		if (isReq) {
			// CountryTipType indexes a two-entry array, so it must be 0 or 1.
			UtilAPI.drawString(tip[CountryTipType], CompTabPos[0] + 10,
					CompTabPos[1] + height + 5 + UIHandler.FontH, 0,
					UIHandler.SysFontColor[0]);
		} else {
			short Img = UtilAPI
					.getAsynchronousIcon(
							World
									.getSystemCountryIcon(country_flag[lableIdx]),
							0);
			int img_w = BaseRes.getResWidth(Img, 0);
			BaseRes.drawPng(Img, CompTabPos[0] + 40, CompTabPos[1] + height
					+ 50, 0);
			int title_x = CompTabPos[0] + 30 + img_w + 50;
			int title_w = (CompTabPos[0] + CompTabPos[2] - title_x) / 2;
			BaseRes.drawPng(8507, title_x, CompTabPos[1] + height + 12, 0);
			int text_y = CompTabPos[1] + height + 16 + 30;
			UtilAPI
					.drawTitle(33, title_x + 60, text_y - 29 - 8, 70,
							-1);
			UtilAPI.drawString(
					alliance_CountryNames[LablePanel.getSelectIdx(lableCountryChoose)],
					title_x + 60 + 10, text_y - 34, 0,
					0xFFA500);

			String context[] = { SentenceExtraction.getSentenceByTitle(330, "di_国王", null) + ":",
					SentenceExtraction.getSentenceByTitle(190, "di_规模", null),
					SentenceExtraction.getSentenceByTitle(331, "di_效率", null),
					SentenceExtraction.getSentenceByTitle(332, "di_排名", null),// 第一列
					SentenceExtraction.getSentenceByTitle(1892, "di_标题科技", null) + ":",
					SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + ":",
					SentenceExtraction.getSentenceByTitle(1895, "di_标题成员", null) + ":",
					SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + ":",
					SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", null) + ":", };
			int sel = LablePanel.getSelectIdx(lableCountryChoose);
			String content[] = { alliance_KingNames[sel], country_scale[sel],
					country_rate[sel] + "", country_rank[sel] + "",
					country_tech[sel] + "", country_cityNum[sel] + "",
					country_memNum[sel] + "", country_battle[sel] + "",
					country_declaration[sel] + "", };
			text_y += 3;
			// The loop length comes from the label array, so content needs at least as many
			// entries. Indices 0-3 form the left column, 4-7 a column shifted 135 px right, and
			// the last entry (the declaration) goes below.
			for (int i = 0; i < context.length; i++) {
				if (i < 4) {
					UtilAPI.drawTitle(33, title_x + 60, text_y - 4, 70,
							-1);
					UtilAPI
							.drawString(content[i], title_x + 60 + 10, text_y,
									0, 0xFFA500);
					text_y += 33;
				} else if (i >= 4 && i < context.length - 1) {
					if (i == 4) {
						title_x += 135;
						text_y = CompTabPos[1] + height + 10 + 3;
					}
					UtilAPI.drawTitle(33, title_x + 87, text_y - 4, 70,
							-1);
					UtilAPI.drawString(content[i], title_x + 87 + 10, text_y,
							0, 0xFFA500);
					text_y += 34;
				} else if (i == context.length - 1) {
					// The declaration row continues from the right column's last y, and x is
					// shifted back to the left column.
					text_y += 33;
					title_x -= 135;
					BaseRes.drawPng(8515, title_x + 60, text_y - 4, 0);
					BasePaint.setColor(0xFFA500);
					RollField.draw("xuanyan", content[i], title_x + 60 + 5,
							text_y + 7, BaseRes.getResWidth(8515, 0) - 10,
							BasePaint.getStringWidth(content[i]) > BaseRes
									.getResWidth(8515, 0) - 10,
							0xFFA500);
				}
			}
		}
	}

	static void drawCountryMain() {
		// Only status 1 draws content; any other value shows just the tip overlay.
		if (CounStatus == 1) {
			drawCountryChoose();
		} else if (CounStatus == 2) {
		}
		// The whole screen is dimmed before the tip. The flag is cleared whenever no tip shows.
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(),
					BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		} else {
			isDrawSemp = false;
		}
	}
}
