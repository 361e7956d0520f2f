package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class BattleField {
	/** 上次战报按钮位置 */
	static int[] LastResultButton;
	/**
	 * The left block is drawn RightBlockWidth + 5 wide, and the right block exactly
	 * RightBlockWidth wide.
	 */
	static int RightBlockWidth;

	/** 字体行高 */
	static int FontH = BasePaint.getFontHeight();
	static int BH = UtilAPI.getButtonHeight(8);

	// 当前选关选中
	static int ChooseBigLevel_sel;
	static int ChooseSmall_sel;

	/** 主面板位置信息 */
	static short[] mainpos;
	/** 主面板背景位置 */
	static short[] boxbakpos;
	/** 标题栏区域高度 */
	static int title_panel;
	/**
	 * Only the codes 7, 5, 3 and 1 below produce status text in drawMainDetail. Any other value
	 * leaves the status line empty.
	 */
	static byte mainStatus;
	/** 挑战状态 */
	static byte statusMain_Battling = 7;
	/** 超出最大挑战次数 */
	static byte statusMain_BattleMax = 5;
	/** 下次挑战时间冷却 */
	static byte statusMain_BattleNextTime = 3;
	/** 关卡开启(未开启的关卡) */
	static byte statusMain_ClearanceOpen = 1;

	static int mainidx;
	static String mainItemList = "mainitemlist";
	static String KillList = "killlist";
	/** 上次战报界面选中项 */
	static int LastResult_idx;
	static int[] bFontColor;
	/**
	 * This is an index into bFontColor, not a colour value.
	 */
	static int colorWhite = 0;

	/** 战报 */
	static String LastReport = "";

	/** 当前选中的关卡名称 */
	public static String selHurdName;

	/** 章节--大关名 */
	public static String[] hurdleNames;
	/** 章节--小关名字 */

	public static String[][] hurdleGuardsNames;

	/**
	 * -1 means hurdle data has not arrived yet. drawMain and drawMainDetail show the request text
	 * while it holds.
	 */
	public static byte hurdleState = -1;

	/**
	 * Milliseconds, which drawMainDetail divides by 1000 before display.
	 */
	public static long hurdleRemainTime = -1;

	public static String[] detail_geneNames;

	public static int[] detail_geneHead;
	public static int[] detail_soldierNum;
	public static String[] detail_soldierName;
	public static int[] detail_geneLevls;
	/** 守城部将姓名 */
	public static String detail_GuardName;

	/** 开启新的杀怪信息显示框 */
	static boolean IsShowkillmsg;

	static void drawKillGuard() {

		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 236);
		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5,
				mainpos[3]);

		int[] clip = BasePaint.getClip();
		int btnH = BaseRes.getResHeight(10454, 0);

		// The banner image is drawn twice, once into each half of the block. Each draw is clipped
		// to its own half so the left-anchored and right-anchored copies never overlap.
		BasePaint.setClip(mainpos[0], mainpos[1] + 2,
				(RightBlockWidth + 5) / 2, btnH);
		BaseRes.drawPng(10454, mainpos[0] + 2, mainpos[1] + 2, 0);

		BasePaint.setClip(mainpos[0] + (RightBlockWidth + 5) / 2,
				mainpos[1] + 2, (RightBlockWidth + 5) / 2, btnH);
		BaseRes.drawPng(10454, mainpos[0] + RightBlockWidth + 5
				- BaseRes.getResWidth(10454, 0) - 2, mainpos[1] + 2,
				2);
		// The saved clip must be restored before drawing the centred title image. Otherwise that
		// image would be cut by the right-half clip.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		BaseRes.drawPng(10481, mainpos[0]
				+ (RightBlockWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
				mainpos[1] + (btnH - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);

		// Indexes 0 to 3 are x, y, width and height, and index 4 is the scroll offset.
		short[] _KillListPos = ItemList.getPosInfo(KillList);
		short _KillX = _KillListPos[0];
		short _KillY = _KillListPos[1];
		short _KillW = _KillListPos[2];
		short _KillH = _KillListPos[3];

		// =======开始绘画当前正在杀怪的信息=========
		boolean isWatingData = detail_GuardName == null;
		// ChooseBigLevel_sel and ChooseSmall_sel must be valid indexes into hurdleNames and
		// hurdleGuardsNames.
		UtilAPI.drawStokeTextRect(
				hurdleNames[ChooseBigLevel_sel]
						+ hurdleGuardsNames[ChooseBigLevel_sel][ChooseSmall_sel],

				_KillX + 5, 5 + mainpos[1] + btnH + (title_panel - FontH) / 2,
				_KillX + 5, 5 + mainpos[1] + btnH + (title_panel - FontH) / 2,
				_KillW, title_panel, bFontColor[colorWhite], 0);
		BaseRes.drawPng(3488, _KillX, 5 + mainpos[1] + btnH + title_panel, 0);

		if (ItemList.getItemNum(KillList) > 0) {
			// When drawScroll returns false, rows get 20 extra pixels of width, taking the space
			// otherwise used by the scroll bar.
			int _KillItW = _KillW
					+ (ItemList.drawScroll(KillList, _KillX + _KillW, _KillY,
							_KillH) ? 0 : 20);
			// The row height is index 5 of the position info divided by the item count, minus 3
			// for spacing. For example, 300 split across 5 items gives 57. The count check above
			// keeps this division away from zero.
			int itemH = _KillListPos[5] / ItemList.getItemNum(KillList) - 3;
			short scroll_v = _KillListPos[4];

			int[] _clip = BasePaint.getClip();
			// The clip starts 3 pixels above the list because the selection frame is drawn 3
			// pixels outside each row. Without that margin its top edge would be cut on the first
			// visible row.
			BasePaint.setClip(_KillX, _KillY - 3, _KillItW, _KillH);

			// detail_geneHead, detail_geneNames, detail_geneLevls, detail_soldierName and
			// detail_soldierNum are indexed by row. Each must hold at least getItemNum(KillList)
			// entries.
			for (int i = 0; i < ItemList.getItemNum(KillList); i++) {
				int _pos = ItemList.getItemPos(KillList, i);

				// A row is drawn only if, after subtracting the scroll offset, it overlaps the
				// visible range 0 to _KillH.
				if (_pos + itemH - scroll_v > 0
						&& _pos - scroll_v <= _KillH
						) {
					boolean isSel = ItemList.getSelectIdx(KillList) == i;
					// /=================画背景
					UtilAPI.drawBox(5, _KillX, _KillY + _pos - scroll_v,
							_KillItW, itemH);
					// ======画头像 =============
					short _iconid = UtilAPI.getAsynchronousIcon(
							detail_geneHead[i], 0);
					int _ihith = BaseRes.getResHeight(_iconid, 0);
					int _iw = BaseRes.getResWidth(_iconid, 0);

					BaseRes.drawPng(_iconid, _KillX + 5, _KillY
							+ (itemH - _ihith) / 2 + _pos - scroll_v, 0);
					/* 绘画List项内容 */
					// == 绘画文字
					UtilAPI.drawString((i + 1)
							+ ". "
							+ detail_geneNames[i]
							+ "("
							+ detail_geneLevls[i]
							+ SentenceExtraction.getSentenceByTitle(1586,
									"di_级", null) + " )", _KillX + 5 + _iw + 5,
							_KillY + (itemH - FontH * 2) / 2 + _pos - scroll_v,
							0x00, 8321219);

					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(
							1981, "di_标题兵力", null)
							+ ":"
							+ detail_soldierName[i]
							+ detail_soldierNum[i], _KillX + 5 + _iw + 5, _KillY
							+ (itemH - FontH * 2) / 2 + _pos - scroll_v + FontH,
							0, bFontColor[colorWhite]);

					/** 选中框 */
					if (isSel)
						UtilAPI.drawBox(3, _KillX - 2, _pos + _KillY - 3
								- scroll_v, _KillItW + 4, itemH + 6);
				}
			}

			// The list clip is restored before the command list and right block are drawn, so
			// those are not cut by it.
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);

		} else

		{

			UtilAPI.drawBox(5, mainpos[0] + 5, _KillY, RightBlockWidth - 5,
					_KillH);
			UtilAPI.drawStokeText(
					isWatingData ? SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null) : SentenceExtraction
							.getSentenceByTitle(5, "di_列表为空", null),
					_KillX + 5,
					_KillY + 5,
					8321219,0,0
					);
		}
		valneRen.gameHD.comUI.CommandList.draw("KillListCmd");
		Expedition.drawRight();
		// ============ 绘画新增一个战斗信息 ==================
		if (IsShowkillmsg)
			drawNewKillMsg();// 开启新的杀怪信息显示框
	}

	/* 绘画上次战报 */
	static void drawLastResult() {

		UIHandler.drawComSecondUI((short) 8311);
		int _x = UtilAPI.ComSecondUI_X + 5;
		int _y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		int _w = UtilAPI.ComSecondUI_W - 10;
		// The report box leaves room for two button heights plus 20 pixels. For example, with
		// content height 400 and BH 40, the box height is 300.
		int _h = UtilAPI.ComSecondUI_CONTENT_H - BH * 2 - 20;
		UtilAPI.drawBox(5, _x, _y, _w, _h);

		UtilAPI.drawStokeTextRect(LastReport, _x + 5, _y + 5, _x + 5, _y + 5,
				_w - 5, _h, 8321219, 0);
		// The button is highlighted only when LastResult_idx is 0.
		UtilAPI.drawButton(LastResultButton[0], LastResultButton[1], 1,
				LastResultButton[2],
				2547,
				LastResult_idx == 0);

	}

	public static void drawMain(){
		boolean isWatingData = hurdleState == -1;
		valneRen.gameHD.UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 8321);

		UIHandler.drawSecondComBak(mainpos[0], mainpos[1], RightBlockWidth + 5,
				mainpos[3]);
		UtilAPI.drawBox(1, mainpos[0], mainpos[1], RightBlockWidth + 5,
				UtilAPI.getButtonHeight(1));
		BaseRes.drawPng(
				10390,
				mainpos[0]
						+ (RightBlockWidth + 5 - BaseRes
								.getResWidth(10390, 0)) / 2,
				mainpos[1]
						+ (UtilAPI.getButtonHeight(1) - BaseRes.getResHeight(
								10390, 0)) / 2, 0);
		CommandList.draw(mainItemList, mainidx == 1, false);
		// ===================
		// 绘画列表内容
		// 列表功能
		short _mainListX = ItemList.getPosInfo(mainItemList)[0];
		short _mainListY = ItemList.getPosInfo(mainItemList)[1];
		short _mainListW = ItemList.getPosInfo(mainItemList)[2];
		short _mainListH = ItemList.getPosInfo(mainItemList)[3];
		if (ItemList.getItemNum(mainItemList) <= 0) {
			UtilAPI.drawBox(5, _mainListX, _mainListY, _mainListW, _mainListH);
			UtilAPI.drawStokeText(
					isWatingData ? SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null) : SentenceExtraction
							.getSentenceByTitle(5, "di_列表为空", null),
					_mainListX + 5,
					_mainListY + 10,
					8321219,0,0
					);
		} else {
			// 绘画中间详细战况
			ItemList.drawScroll(mainItemList, _mainListX + _mainListW,
					_mainListY, _mainListH);
			int itemH = ItemList.getPosInfo(mainItemList)[5]
					/ ItemList.getItemNum(mainItemList) - 3;
			short scroll_v = ItemList.getPosInfo(mainItemList)[4];

			int[] _clip = BasePaint.getClip();
			BasePaint.setClip(_mainListX, _mainListY - 3, _mainListW,
					_mainListH);
			for (int i = 0; i < ItemList.getItemNum(mainItemList); i++) {
				// Each main row is three font lines tall, but never less than 60 pixels. With
				// FontH 16 the height is 60; with FontH 24 it is 72.
				int fbstate_c = 3 * FontH + 0;
				if (fbstate_c < 60)
					fbstate_c = 60;

				int _pos = ItemList.getItemPos(mainItemList, i);
				if (_pos + fbstate_c - scroll_v > 0
						&& _pos - scroll_v <= _mainListH) {
					// The list highlight shows only while mainidx is 0. When mainidx is 1 the
					// command list above draws as focused instead.
					boolean isSel = ItemList.getSelectIdx(mainItemList) == i
							&& mainidx == 0;
					UtilAPI.drawBox(5, _mainListX, _mainListY + _pos - scroll_v,
							_mainListW - 10, fbstate_c);
					drawMainDetail(i, _mainListX - 2, _mainListY + _pos
							- scroll_v, _mainListW, fbstate_c);
					if (isSel)
						UtilAPI.drawBox(3, _mainListX - 2, _pos + _mainListY
								- 3 - scroll_v, _mainListW - 10 + 4,
								fbstate_c + 6);

				}
			}

			/** 最后模块还原 */
			BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);

		}
		UIHandler.drawSecondComBak(mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1], RightBlockWidth, mainpos[3]);

		UtilAPI.drawBox(1, mainpos[0] + mainpos[2] - RightBlockWidth,
				mainpos[1], RightBlockWidth, UtilAPI.getButtonHeight(1));
		// This centres the image in the right block, which spans from
		// mainpos[0]+mainpos[2]-RightBlockWidth to the right edge. Its centre minus half the image
		// width gives mainpos[0]+mainpos[2]-(RightBlockWidth+w)/2.
		BaseRes.drawPng(
				10390,
				mainpos[0]
						+ mainpos[2]
						- (RightBlockWidth + BaseRes
								.getResWidth(10390, 0)) / 2,
				mainpos[1]
						+ (UtilAPI.getButtonHeight(1) - BaseRes.getResHeight(
								10390, 0)) / 2, 0);
	}

	/**
	 * Rows 0 to 3 each have a fixed icon and title. Any other index draws nothing. For rows 0 and
	 * 1, a status text goes on the second font line.
	 */
	static void drawMainDetail(int index, int x, int y, int w, int h) {
		int _ima = 3160;
		int ima_h = BaseRes.getResHeight(_ima, 0);
		int ima_w = BaseRes.getResWidth(_ima, 0);
		// 状态文字的横向偏移
		int _offx = 0;

		// 战斗副本
		if (index == 0) {
			short _fbimg = UtilAPI.getAsynchronousIcon(
					GameCopyer.getFBCuiChapterIcon(), 0);
			// This falls back to image 2126 while the chapter icon is not yet available, meaning a
			// result of 0 or less.
			if (_fbimg <= 0)
				_fbimg = 2126;
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(75,
									"di_战役副本", null),
					x
							+ ima_w
							+ 5
							+ (GameManager.getisFirstFB()
									&& GameCopyer.getFBCurSeciton() == 0 ? 20
									: 5),
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);

			// In this case the icon moves to x+15 and the title shifts 20 pixels instead of 5.
			// _offx stays 0, so the status text is not shifted.
			if (GameManager.getisFirstFB()
					&& GameCopyer.getFBCurSeciton() == 0) {
				BaseRes.drawPng(_fbimg, x + 15, y + 3 + 3, 0);
				int _way = BaseRes.getResHeight(_fbimg, 0) + 4 + y + 3;
				int _starta = x + 15;
			} else {
				_offx = 5;
				BaseRes.drawPng(_fbimg, x + 5, 3 + y + 3, 0);
			}
		}

		else if (index == 1) {// 无损闯关
			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(3159, 0), x + 5,
					(h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ (index == 1 ? SentenceExtraction
									.getSentenceByTitle(69, "di_无损闯关", null)
									: SentenceExtraction.getSentenceByTitle(70,
											"di_抢城夺宝", null)), x + ima_w + 5 + 5,
					index == 1 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		} else if (index == 2) {// 抢城夺宝
			BaseRes.drawPng(3171, x + 5, (h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(70,
									"di_抢城夺宝", null), x + ima_w + 5 + 5,
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		} else if (index == 3) {// 个人竞技

			BaseRes.drawPng(UtilAPI.getAsynchronousIcon(3160, 0), x + 5,
					(h - ima_h) / 2 + y, 0);
			UtilAPI.drawString(
					index
							+ 1
							+ ". "
							+ SentenceExtraction.getSentenceByTitle(76,
									"di_个人竞技", null), x + ima_w + 5 + 5,
					index == 0 ? (h - BasePaint.getFontHeight() * 2) / 2 + y : (h - BasePaint
							.getFontHeight()) / 2 + y, 0, 8321219);
		}

		if (index == 1) {
			// hurdleState is checked before mainStatus, so the waiting text appears until hurdle
			// data has arrived, whatever mainStatus holds.
			if (hurdleState == -1) {
				/** 联网数据请求 */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						x
								+ ima_w + 5 + 5
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_Battling) { // 战斗中
				UtilAPI.drawString(
						SentenceExtraction
								.getSentenceByTitle(71, "di_正在挑战", null)
								+ selHurdName, x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_BattleMax) { // 今日战斗次数已满
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(72,
								"di_挑战已满", null), x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_BattleNextTime) { // 下次挑战冷却时间
				// hurdleRemainTime is in milliseconds and is converted to whole seconds. For
				// example, 90500 becomes 90.
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(73,
								"di_冷却时间", null)
								+ UtilAPI
										.secondToClockType(hurdleRemainTime / 1000),
						x + ima_w + 5 + 5, (h - BasePaint.getFontHeight() * 2)
								/ 2 + y + BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (mainStatus == statusMain_ClearanceOpen) { // 关卡开启
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(74,
								"di_关卡开启", null), x + ima_w + 5 + 5,
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}
		} else if (index == 0) {
			// The chapter_status groups are: -1 waiting, 0 idle, 1–2 battle, 3 defeat, 4–5
			// victory, 6–8 no status, and 9–11 team. Any other value shows the waiting text.
			if (GameCopyer.chapter_status == -1) {
				/** 联网数据请求 */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						_offx
								+ (x + ima_w + 5)
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 0) {
				/** "空闲" */
				UtilAPI.drawString(
						SentenceExtraction
								.getSentenceByTitle(77, "di_空闲", null),
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 1
					|| GameCopyer.chapter_status == 2) {
				/** "战斗" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(118,
										"di_战斗", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else

			if (GameCopyer.chapter_status == 3) {
				/** "失败" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(100,
										"di_失败", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}

			else if (GameCopyer.chapter_status == 4
					|| GameCopyer.chapter_status == 5) {
				/** "胜利" */
				UtilAPI.drawString(
						"（"
								+ SentenceExtraction.getSentenceByTitle(99,
										"di_胜利", null) + "）",
						_offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);

			}

			else if (GameCopyer.chapter_status == 6
					|| GameCopyer.chapter_status == 7
					|| GameCopyer.chapter_status == 8) {
				/** "无状态" */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(78, "di_无状态",
								null), _offx + (x + ima_w + 5),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else if (GameCopyer.chapter_status == 9
					|| GameCopyer.chapter_status == 10
					|| GameCopyer.chapter_status == 11) {
				/** "组队" */
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(79, "di_组队",
								null), x + ima_w + 5 + 20, (h - BasePaint
								.getFontHeight() * 2) / 2 + y + BasePaint
								.getFontHeight(), 0,
						bFontColor[colorWhite]);
			} else {
				UtilAPI.drawString(
						SentenceExtraction.getSentenceByTitle(53,
								"di_联网数据请求", null),
						x
								+ ima_w + 5 + 20
								+ BasePaint.getStringWidth(index + 1 + ". "),
						(h - BasePaint.getFontHeight() * 2) / 2 + y
								+ BasePaint.getFontHeight(), 0,
						bFontColor[colorWhite]);
			}
		}

	}

}
