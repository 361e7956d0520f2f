package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.FB;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.CommandList;

/**
 * Draws the dungeon team panel: an info line, three member columns (left, leader in the middle,
 * right), a status line and the command list.
 */
public class GameCopyer {
	static int FontH = BasePaint.getFontHeight();
	static byte Copyer_status; // 副本当前状态
	// 组队状态, 用作状态文字的下标
	static byte GrounpStatus;
	public static String GroupSectionRestrict; // 副本的参与限制
	static int CreateGroupMain_Idx; // 焦点
	static short[] firstButton; // 按钮坐标
	static short[] secondButton; // 按钮坐标
	static short[] thirdButton; // 按钮坐标
	static int colorWhite = 0;
	static int[] gFontColor;
	static String CreateGoupCom = "creategroupcom";
	static String ItemListGrounpInfo = "itemlistgrounpinfo";

	// 队伍信息详情
	public static String[] team_c_name; // 组队成员名字
	public static byte[] team_c_level; // 组队成员等级
	public static byte[][] team_cg_stype; // 组队成员身上的士兵种类
	public static int[][][] team_cg_smount; // 组队成员身上的士兵数量
	public static int[] GroupGeneralLength;
	static int GrouplineSpace;
	public static int GroupSectionId;

	// 框高度
	static int CreateGroupBox_h;

	/**
	 * Expects GroupSectionRestrict to be non-null. The button arrays must be laid out, and
	 * GroupGeneralLength, team_c_level and team_cg_* must be as long as team_c_name. The name
	 * array holds at most 3 members, and GrounpStatus must index the 6 status texts.
	 */
	static void drawGroupInfoPanel() {
		String[] strs = { SentenceExtraction.getSentenceByTitle(1589, "di_国", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1171, "di_军", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1172, "di_师", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1173, "di_义", (String[][]) null), "" };
		String[] FBStrs = { SentenceExtraction.getSentenceByTitle(2093, "di_国家", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(146, "di_军团", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(2161, "di_师门", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(149, "di_结拜", (String[][]) null), "" };
		for (int j = 0; j < strs.length && !strs[j].equals(GroupSectionRestrict); j++) {
		}
		// Status 2 uses the "队友详情" title. Every other status uses sentence 312.
		if (Copyer_status != 2) {
			UIHandler.drawNewSecondUI((short) 312);
		} else {
			UIHandler.drawNewSecondUI(SentenceExtraction.getSentenceByTitle(1174, "di_标题队友详情", (String[][]) null));
		}
		// 包含整个队伍详情
		int CreateGroup_BigMain_y = UIHandler.NewSUIMainBakPos[4] + 10;

		// The member caption row sits directly below the dungeon info box, which has the same
		// height.
		int DrawGrounp_y = CreateGroup_BigMain_y + CreateGroupBox_h;
		// 副本信息框
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, CreateGroupBox_h);
		// 副本信息
		String Per = SentenceExtraction.getSentenceByTitle(2286, "di_人", (String[][]) null);
		String Title = FB.getName((short) GroupSectionId);
		// With no restriction this reads "name   min--max人". With a restriction, the range is
		// wrapped as "name   (restriction   min--max人)".
		String GroupMainPart = Title + "   "
				+ (GroupSectionRestrict.equals("") ? (int) FB.getJoinNumRange((short) GroupSectionId)[0] + "--"
						+ (int) FB.getJoinNumRange((short) GroupSectionId)[1] + Per
						: "(" + GroupSectionRestrict + "   " + (int) FB.getJoinNumRange((short) GroupSectionId)[0] + "--"
								+ (int) FB.getJoinNumRange((short) GroupSectionId)[1] + Per + ")");
		// The colour is packed as 0xRRGGBB.
		UtilAPI.drawString(GroupMainPart, UIHandler.NewSUIMainBakPos[0]
				+ (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(GroupMainPart)) / 2,
				UIHandler.NewSUIMainBakPos[4] + 5 + (CreateGroupBox_h - BasePaint.getFontHeight()) / 2, 0, (126
						<< 16) | (248 << 8) | 195);

		// 组队详情大框
		UtilAPI.drawBox(5, firstButton[0], DrawGrounp_y, firstButton[2], CreateGroupBox_h);
		UtilAPI.drawBox(5, secondButton[0], DrawGrounp_y, secondButton[2], CreateGroupBox_h);
		UtilAPI.drawBox(5, thirdButton[0], DrawGrounp_y, thirdButton[2], CreateGroupBox_h);

		// 标题
		String[] Title_5 = {
				SentenceExtraction.getSentenceByTitle(1180, "di_队长", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1181, "di_队员", (String[][]) null) };
		// This is the baseline that vertically centres the captions in the caption row.
		int y_words = (CreateGroupBox_h - BasePaint
				.getFontHeight())
				/ 2 + DrawGrounp_y;
		UtilAPI.drawString(Title_5[1], (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(Title_5[1])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		UtilAPI.drawString(Title_5[0], (secondButton[0]) + (secondButton[2] - BasePaint.getStringWidth(Title_5[0])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		UtilAPI.drawString(Title_5[1], (thirdButton[0]) + (thirdButton[2] - BasePaint.getStringWidth(Title_5[0])) / 2,
				y_words, 0, gFontColor[colorWhite]);
		// 整体小框子
		UtilAPI.drawBox(5, firstButton[0], firstButton[1], firstButton[2], firstButton[3]);
		UtilAPI.drawBox(5, secondButton[0], secondButton[1], secondButton[2], secondButton[3]);
		UtilAPI.drawBox(5, thirdButton[0], thirdButton[1], thirdButton[2], thirdButton[3]);
		// 绘制焦点框子
		if (CreateGroupMain_Idx == 1) {
			UtilAPI.drawBox(3, firstButton[0] - 3, firstButton[1] - 3, firstButton[2] + 6, firstButton[3] + 6);
		} else if (CreateGroupMain_Idx == 0) {
			UtilAPI.drawBox(3, secondButton[0] - 3, secondButton[1] - 3, secondButton[2] + 6, secondButton[3] + 6);
		} else if (CreateGroupMain_Idx == 2) {
			UtilAPI.drawBox(3, thirdButton[0] - 3, thirdButton[1] - 3, thirdButton[2] + 6, thirdButton[3] + 6);
		}
		// 当前状态
		String[] Grounp_Statu = {
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1176, "di_开启副本", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1177, "di_加入队伍", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1178, "di_等待队长", (String[][]) null),
				SentenceExtraction.getSentenceByTitle(1175, "di_等待队友", (String[][]) null) };
		// 按钮

		valneRen.game.comUI.CommandList.draw(CreateGoupCom, CreateGroupMain_Idx == 3, false);

		// 提示框子
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, secondButton[1] + secondButton[3] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, CreateGroupBox_h);
		// 状态文字
		UtilAPI.drawString(Grounp_Statu[GrounpStatus],
				secondButton[0] + (secondButton[2] - BasePaint.getStringWidth(Grounp_Statu[GrounpStatus])) / 2,
				secondButton[1] + secondButton[3] + 5 + (CreateGroupBox_h - BasePaint.getFontHeight()) / 2, 0,
				(204 << 16) | (204 << 8) | 204);
		String readyText = "(" + SentenceExtraction.getSentenceByTitle(1179, "di_准备中", (String[][]) null) + ")";
		String levelSuffix = SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")";

		// 队伍位置成员信息
		if (team_c_name == null) {
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(102, "di_联网刷新中", (String[][]) null),
					secondButton[0] + (secondButton[2] - BasePaint.getStringWidth(readyText)) / 2,
					secondButton[1] + (secondButton[3] - FontH) / 2, 0, gFontColor[colorWhite]);

		} else {
			int j_api;
			// Maps the member index to a column. Member 0 is the leader, drawn in the middle
			// column (1). Member 1 goes to the left column (0), and member 2 stays in column 2.
			// This matches the captions "队员 / 队长 / 队员" and the focus order.
			for (int j = 0; j < team_c_name.length; j++) {
				if (j == 0) {
					j_api = 1;
				} else if (j == 1) {
					j_api = 0;
				} else
					j_api = j;
				// Labels read "name(level级)". The level is a byte, so it prints from -128 to 127.
				if (BasePaint
						.getStringWidth(team_c_name[j] + "(" + team_c_level[j] + levelSuffix) > firstButton[2]) {
					// 需要滚动
					String name = (team_c_name[j] + "(" + team_c_level[j] + levelSuffix).substring(0, 3) + "...";
					if (firstButton[2] < BasePaint.getStringWidth(name)) {

						// The RollField key includes j so each member keeps its own scroll state.
						RollField.draw("copyerPopular" + j, name, firstButton[0] + 5 + j_api * (firstButton[2] + 1), firstButton[1] + 2,
								firstButton[2] - 5, BasePaint.getStringWidth(name) > firstButton[2] - 5, (204 << 16) | (204 << 8) | 204);
					} else
						UtilAPI.drawString(name,
								(firstButton[0])
										+ (firstButton[2]
												- BasePaint.getStringWidth(name)) / 2
										+ j_api * (firstButton[2] + 1),
								firstButton[1] + 2, 0, (204 << 16) | (204 << 8) | 204);
				} else
					UtilAPI.drawString(team_c_name[j] + "(" + team_c_level[j] + levelSuffix,
							(firstButton[0])
									+ (firstButton[2] - BasePaint
											.getStringWidth(team_c_name[j] + "(" + team_c_level[j] + levelSuffix)) / 2
									+ j_api * (firstButton[2] + 1),
							firstButton[1] + 5, 0, (204 << 16) | (204 << 8) | 204);

				// 绘制对应的id 士兵情况
				if (GrounpStatus != 2 && GroupGeneralLength[j] == 0) {
					int st_x;
					int draw_id = 0;
					// Uses the same column mapping as j_api, but with GrouplineSpace as the gap
					// instead of 1 pixel.
					if (j == 0) {
						draw_id = j + 1;

					} else {
						if (j == 1) {
							draw_id = j - 1;
						} else if (j == 2) {
							draw_id = j;
						}
					}
					st_x = (firstButton[0])
							+ (firstButton[2] - BasePaint
									.getStringWidth(readyText)) / 2;
					UtilAPI.drawString(readyText, st_x + draw_id * (firstButton[2] + GrouplineSpace),
							firstButton[1] + (firstButton[3] - FontH) / 2, 0, gFontColor[colorWhite]);
				} else {
					int draw_id = 0;
					// Copies each soldier type with only the first amount entry ([0]) of its row.
					int amount[] = new int[GroupGeneralLength[j]];
					int Group[] = new int[GroupGeneralLength[j]];
					for (int k = 0; k < GroupGeneralLength[j]; k++) {
						Group[k] = team_cg_stype[j][k];
						amount[k] = team_cg_smount[j][k][0];
					}

					// One icon, the first type or type 0 when the list is empty, supplies the
					// height and width used for every row. This assumes all small soldier icons
					// share one size.
					short Soldier_FrameIds = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(
							Group != null && Group.length > 0 ? Group[0] : 0), 1);
					int temHight = BaseRes.getResHeight(Soldier_FrameIds, 0);
					int temWidth = BaseRes.getResWidth(Soldier_FrameIds, 0);
					// The largest amount (never below 0) sets the text width used to centre every
					// row, so icons line up. With amounts 5 and 120, every row is centred as if it
					// showed "120".
					int amount_number = 0;
					for (int k = 0; k < amount.length; k++) {
						if (amount_number < amount[k]) {
							amount_number = amount[k];
						}
					}
					// The clip starts one font height below the column top and spans three column
					// widths, so soldier rows never cover the member labels.
					if (getIsSmallest()) {
						// 绘制指定宽度的士兵图标
						BasePaint.setClip(firstButton[0], firstButton[1] + FontH, firstButton[2] * 3,
								firstButton[3] - FontH - 2);
						for (int k = 0; k < GroupGeneralLength[j]; k++) {
							// 处理item
							ItemList.getItemPos(ItemListGrounpInfo, k);

							// (j + draw_id) is the column index: 0→1, 1→0, 2→2. Columns are
							// firstButton[2] wide with a 1-pixel gap. The icon and count are
							// centred together, and the count starts 3 pixels after the icon. Row
							// k sits at firstButton[1] + FontH + 4 + k * (icon height + 3). With a
							// 20-pixel icon and a 16-pixel font, rows fall 20, 43, 66… below the
							// column top.
							if (j == 0) {
								draw_id = 1;
								BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1)
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + ""))
														/ 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
								UtilAPI.drawString(amount[k] + "",
										firstButton[0]
												+ (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else if (j == 1) {
								draw_id = -1;

								BaseRes.drawPng(
										UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]),
												1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + (firstButton[2]
												- temWidth - BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);

								UtilAPI.drawString(amount[k] + "",
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else {
								if (j == 2) {

									BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
											firstButton[0] + (firstButton[2] + 1) * j
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
									UtilAPI.drawString(amount[k] + "",
											firstButton[0] + (firstButton[2] + 1) * j + temWidth + 3
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

								}
							}
						}

					} else {
						// 绘制默认士兵图标
						for (int k = 0; k < GroupGeneralLength[j]; k++) {
							// Same layout as the clipped branch above, drawn without a clip.
							if (j == 0) {
								draw_id = 1;
								BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1)
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + ""))
														/ 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
								UtilAPI.drawString(amount[k] + "",
										firstButton[0]
												+ (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else if (j == 1) {
								draw_id = -1;

								BaseRes.drawPng(
										UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]),
												1),
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + (firstButton[2]
												- temWidth - BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);

								UtilAPI.drawString(amount[k] + "",
										firstButton[0] + (j + draw_id) * (firstButton[2] + 1) + temWidth + 3
												+ (firstButton[2] - temWidth
														- BasePaint.getStringWidth(amount_number + "")) / 2,
										firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

							} else {
								if (j == 2) {

									BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(Group[k]), 1),
											firstButton[0] + (firstButton[2] + 1) * j
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0);
									UtilAPI.drawString(amount[k] + "",
											firstButton[0] + (firstButton[2] + 1) * j + temWidth + 3
													+ (firstButton[2] - temWidth
															- BasePaint.getStringWidth(amount_number + "")) / 2,
											firstButton[1] + FontH + 4 + k * (temHight) + k * 3, 0, (50 << 16) | (200 << 8) | 89);

								}
							}
						}

					}

					int last_x_vale;
					if (j == 0) {
						last_x_vale = j + 1;
					} else if (j == 1) {
						last_x_vale = j - 1;
					}
					// 显示空缺位
					if (j == team_c_name.length - 1) {
						// 检测空缺位置
						int defPostion = 3 - team_c_name.length; // 最多3个
						String defName = "(" + SentenceExtraction.getSentenceByTitle(1182, "di_空缺", (String[][]) null) + ")";

						if (defPostion == 2) {
							UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
									+ (firstButton[2] + GrouplineSpace) * 0, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
									gFontColor[colorWhite]);
							UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
									+ (firstButton[2] + GrouplineSpace) * 2, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
									gFontColor[colorWhite]);
						} else {
							if (defPostion == 1) {
								UtilAPI.drawString(defName, (firstButton[0]) + (firstButton[2] - BasePaint.getStringWidth(defName)) / 2
										+ (firstButton[2] + GrouplineSpace) * 2, firstButton[1] + (firstButton[3] - FontH) / 2, 0,
										gFontColor[colorWhite]);
							}
						}
					}
				}
			}
		}
	}
}
