package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class MessageManage {
	public static int battleEnemy_mainidx = 0;// 敌方信息界面的焦点区域
	public static int battleEnemy_labelidx;// 敌方信息界面的标签索引
	/** 信息框宽度 */
	static int BOX_W = 0;

	static int STATUS_MAINMENU = 0;// 主菜单
	static int STATUS_WARN = 1;// 警报详情
	static int STATUS_BATTLE = 2;// 战报
	static int STATUS_DOCELSE = 3;// 其他信息
	static int STATUS_MAIL = 4;// 邮件详情
	static int STATUS_SYS = 5;// 系统信息
	static int STATUS_ALLOPER = 7;// 对所有邮件的操作
	/** 是否请求竞技场战报 */
	public static boolean IsReqArenaMsg = false;
	/** 是否正在请求最近收件人 */
	public static boolean isReqMailer;

	static int statusUI = 0; // 当前界面状态
	/** 当前主标签 */
	static byte mainTabIdx = 0;
	/** 邮件子标签索引 */
	static byte maillabel_idx;
	/** 选中邮件的索引 */
	static int msg_sel_idx = 0;
	/** 选择邮件类型 */
	static byte chooseMesType;
	/** 正在查看的邮件索引 */
	static int choosedMesIdx;
	/** 批量操作类型：0全部删除，1全部已读 */
	static byte OperType;
	/** 批量操作的邮箱 */
	static byte OperCont;

	/** 记录上次邮件所投对象的 id */
	static long[] lastMailRoleIds;
	public static String[] mailer_names;
	static short[] lastMailRoleHeadResIds;
	public static byte[] mailer_level;
	public static byte[] mailer_sex;
	public static String[] mailer_Country;
	static byte[][] types;// 邮件类型
	static byte[][] status;// 邮件状态
	static long[][] ids;// 邮件id
	/** 邮件发送时间 */
	public static long[][] sendTimes;
	static short[] returnBtn;// 返回按钮区域

	static String[][] titles;// 各邮件标题
	/** 内容 */
	static String[][] contents;

	/** 详情页选择索引 */
	static byte secondUIMainIdx = 0;// 0:"信息文字"，1:“返回键”
	static byte statusBattle = 0;// 战报子界面状态
	static String[] fightResults;
	static boolean IsShowPop = false;
	static String[] faq_title;
	static String[][] faq_detail;
	static int faqtitle_sel_idx = 0;
	static int faqdetail_sel_idx;
	static String faqdetail_ownerauto;
	static byte showpoptype = 0;// 0代表是选title，1代表选detail
	static boolean IsShowMMHelp = false;
	/**
	 * 选择邮件的 id
	 */
	static long[] msg_id;

	static boolean shownotice_detail = false;

	/** 解决和评价确认中 */
	static boolean IsSignResolve = false;

	/** 战斗过程详情 */
	static String[] courseOfCombat;
	/** 当前所在过程详情页 */
	static int courseOfCombat_curPage;
	/** 总页数 */
	static int courseOfCombat_pageMax;
	/** 总条数 */
	static int courseOfCombat_Length;
	/** 每页行数 */
	static int courseOfCombat_perPage;
	/** 上次战斗过程的邮件id */
	static long courseOfCombat_MailId = -1;
	/** 战斗过程显示在第几页 */
	static int BattleInfoPage = 0;
	/** 查看邮件请求的类型：0常规，3系统邮件，其他为举报查看 */
	static int reqCheckMsgType = 0;

	static public void reqCheckCourseOfCombatResult(String recvbuff) {
		UtilAPI.setIsTip(false);
		byte ret = BaseIO.readByte(recvbuff);
		if (ret == 0) {
			long recMsgId = BaseIO.readLong(recvbuff);
			courseOfCombat_Length = (int) BaseIO.readShort(recvbuff);
			// A negative count is clamped to 0, since a negative array size would throw.
			if (courseOfCombat_Length < 0)
				courseOfCombat_Length = 0;
			// The array is rebuilt only when the mail id, a missing array or the line count
			// changes, so lines from earlier pages of the same mail are kept while later pages
			// arrive.
			if (recMsgId != courseOfCombat_MailId || courseOfCombat == null || (courseOfCombat != null && courseOfCombat.length != courseOfCombat_Length)) {
				courseOfCombat = new String[courseOfCombat_Length];
			}
			courseOfCombat_MailId = recMsgId;

			courseOfCombat_pageMax = (int) BaseIO.readShort(recvbuff);
			courseOfCombat_curPage = (int) BaseIO.readShort(recvbuff);

			// At least one page is kept so the division when working out lines per page can never
			// divide by zero.
			if (courseOfCombat_pageMax <= 0)
				courseOfCombat_pageMax = 1;// 至少是1页
			int latestIdx = BaseIO.readShort(recvbuff);
			byte size = (byte) BaseIO.readByte(recvbuff);
			// 页数：
			if (courseOfCombat_pageMax * size < courseOfCombat_Length) {
				if (courseOfCombat_pageMax == 1 || BattleInfoPage != courseOfCombat_pageMax) {
					// Lines per page is the rounded-up share of lines per page, so 25 lines over 3
					// pages gives 8 + 1 = 9. It is recomputed only for a single page or when
					// BattleInfoPage is not the last page; otherwise the earlier value stays.
					courseOfCombat_perPage = courseOfCombat_Length / courseOfCombat_pageMax + (courseOfCombat_Length % courseOfCombat_pageMax == 0 ? 0 : 1);
				}

			} else {
				courseOfCombat_perPage = size;
			}

			for (int i = 0; i < size; ++i) {
				// Each line is read before the bounds check so the buffer stays in step even when
				// a line is dropped.
				String line = BaseIO.readUTF(recvbuff);// 内容
				int pos = latestIdx + i;
				// Lines are placed from latestIdx onward, and any position outside the array is
				// discarded.
				if (pos >= 0 && pos < courseOfCombat.length) {
					courseOfCombat[pos] = line;
				}
			}

			// 计算本次收到的战斗过程的显示高度
			int alldelh = 0;
			if (courseOfCombat != null)
				for (int i = 0; i < size; ++i) {
					int pos = latestIdx + i;
					if (pos >= 0 && pos < courseOfCombat.length) {
						// Panel height counts only the lines received in this reply, measured at
						// the panel width less 30.
						alldelh += UtilAPI.getStringInRectHeight(courseOfCombat[pos], UIHandler.NewSUIMainBakPos[2] - 30);
					}
				}
			// Both position entries are reset before the size changes, so the new content starts
			// from the top.
			InfoPanel.getPosInfo("battle")[6] = 0;
			InfoPanel.getPosInfo("battle")[5] = 0;
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 30, alldelh + 20);

		} else {
			courseOfCombat = null;
		}

		// This is called on failure as well, after the lines have been cleared.
		setBattleProcessPanel(courseOfCombat_curPage);
	}

	/**
	 * 请求查看邮件
	 * 
	 * @param mail_id
	 */
	static public void reqCheckMsg(long mail_id) {
		BaseIO.openDos("reqCheckMsg");
		BaseIO.writeLong("reqCheckMsg", mail_id);
		byte[] buff = BaseIO.dos2DataArray("reqCheckMsg");
		BaseIO.closeDos("reqCheckMsg");

		PacketBuffer.addSendPacket((short) 4372, buff);

		// The arena flag is cleared so this reply is handled as a regular mail unless the flag is
		// set again.
		IsReqArenaMsg = false;
	}

	/**
	 * 查看邮件的返回，按 reqCheckMsgType 分别处理
	 * 
	 * @param recvbuff
	 */
	static public void reqCheckMsgResult(String recvbuff) {

		if (MessageManage.reqCheckMsgType == 0) {
			if (GetIsReqArenaMsg()) {// 竞技场

				UtilAPI.setIsTip(false);
				// An arena reply clears the tip in both UtilAPI classes.
				valneRen.gameHD.UtilAPI.setIsTip(false);
				byte retb = BaseIO.readByte(recvbuff);
				long mail_id = BaseIO.readLong(recvbuff);
				loadArenaInfo(retb, mail_id, recvbuff);

			} else {// 读取信息

				UtilAPI.setIsTip(false);
				byte retb = BaseIO.readByte(recvbuff);
				long mail_id = BaseIO.readLong(recvbuff);
				if (loadMsgInfo(retb, mail_id, recvbuff) == false) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
				}

				// Type 33 keeps its text in content row 1, and all other types use row 0.
				if (chooseMesType == 33) {
					if (contents[1][MessageManage.choosedMesIdx] != null) {
						int w_Battle = BOX_W - 30;
						int alldelh = UtilAPI.getStringInRectHeight(contents[1][MessageManage.choosedMesIdx], w_Battle);
						InfoPanel.setSize("battle", BOX_W - 10, alldelh);
					}
				} else {
					if (contents[0][MessageManage.choosedMesIdx] != null) {
						int w_Battle = BOX_W - 30;
						// 警报提示
						if (MessageManage.statusUI == MessageManage.STATUS_WARN && MessageManage.titles[0][MessageManage.choosedMesIdx].equals(SentenceExtraction.getSentenceByTitle(1681, "di_掠夺警报", null))) {
							// The explanation is appended to the stored content before it is
							// measured, so the panel height includes it.
							contents[0][MessageManage.choosedMesIdx] += "\n" + SentenceExtraction.getSentenceByTitle(1722, "di_说明掠夺方法", null);
						}

						int alldelh = UtilAPI.getStringInRectHeight(contents[0][MessageManage.choosedMesIdx], w_Battle);
						InfoPanel.setSize("battle", BOX_W - 10, alldelh);
					}
				}

			}
		} else if (MessageManage.reqCheckMsgType == 3) {
			// 系统邮件：读取内容后进入系统邮件页面
			byte bt = BaseIO.readByte(recvbuff);
			long mail_id = BaseIO.readLong(recvbuff);

			loadMsgInfo(bt, mail_id, recvbuff);

			// A system mail opens its own page only when it is found and has type 48. The current
			// page is stored as the temp status first.
			int index = MessageManage.getIdx(bt, mail_id);
			if (index >= 0) {
				if (types[bt][index] == 48) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(56);
					TopShow.initSystemMail(ids[bt][index], titles[bt][index], contents[bt][index], sendTimes[bt][index]);
				}
			}

			// The type is reset so the next reply goes through the regular path.
			reqCheckMsgType = 0;// 处理完毕

		} else {

			// Any type other than 0 or 3 is treated as a report view.
			FriendManage.checkReportResult(recvbuff);
			// 回复0常规状态
			reqCheckMsgType = 0;

		}

	}

	static public void reqCtrlMsgResult(String recvbuff) {
		byte issuc = BaseIO.readByte(recvbuff);
		byte msgtype = BaseIO.readByte(recvbuff);
		int bt = 0;
		// Message types 0 and 7 belong to box 1, and every other type to box 0.
		if ((msgtype == 0) || (msgtype == 7)) {
			bt = 1;
		} else {
			bt = 0;
		}

		// Flag 1 means the reply lists mail ids to mark with status 1, and ids not found are
		// skipped. Any other flag means a full list follows, which is reloaded.
		if (BaseIO.readByte(recvbuff) == 1) {
			byte len = BaseIO.readByte(recvbuff);
			for (int i = 0; i < len; i++) {
				long mailid = BaseIO.readLong(recvbuff);
				int idx = getIdx(bt, mailid);
				if (idx >= 0) {
					status[bt][idx] = 1;
				}
			}
		} else {
			loadMsg(recvbuff, bt, true);
		}
		UtilAPI.setIsTip(false);
		// The tab is saved around initMainMenu so the rebuilt menu keeps the current selection.
		int oldsel = getSelectTab();
		initMainMenu();
		setSelectTab(oldsel);

		if (issuc == 1) {// 0成功，1失败
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null));
		}

	}

	/**
	 * 请求对邮件的操作
	 * 
	 * @param type
	 *            操作类型，0:全部删除，1:全部已读
	 * @param boxtype
	 *            操作的邮箱
	 * @param ids
	 *            邮件id
	 */
	static void reqCtrlMsg(int type, int boxtype, long ids) {
		BaseIO.openDos("reqDelMsg");
		BaseIO.writeByte("reqDelMsg", (byte) type);
		BaseIO.writeByte("reqDelMsg", (byte) boxtype);
		BaseIO.writeLong("reqDelMsg", ids);// 长整型 message id
		byte[] b = BaseIO.dos2DataArray("reqDelMsg");
		BaseIO.closeDos("reqDelMsg");
		PacketBuffer.addSendPacket((short) 4374, b);
	}

	/**
	 * 请求战斗结果
	 * 
	 * @param mail_id
	 */
	static void reqFightResult(long mail_id) {
		BaseIO.openDos("reqFightResult");
		BaseIO.writeLong("reqFightResult", mail_id);
		byte[] b = BaseIO.dos2DataArray("reqFightResult");
		BaseIO.closeDos("reqFightResult");
		PacketBuffer.addSendPacket((short) 4383, b);
	}

	public static void reqFightResultResult(String recvbuff) {// 返回
		byte issuc = BaseIO.readByte(recvbuff);
		if (issuc == 0) {
			long mail_id = BaseIO.readLong(recvbuff);
			int idx = getIdx(0, mail_id);
			if (idx >= 0) {
				fightResults[idx] = BaseIO.readUTF(recvbuff);
			}
			initBattleDetail();
		}

	}

	/**
	 * 请求最近收件人列表
	 */
	static void reqLastMailRoles() {
		byte[] param = new byte[1];
		param[0] = (byte) 0;
		PacketBuffer.addSendPacket((short) 6154, param);
	}

	/**
	 * 最近收件人列表的返回
	 * 
	 * @param recvbuff
	 */
	public static void reqLastMailRolesResult(String recvbuff) {
		byte typelen = BaseIO.readByte(recvbuff);
		// The count is a signed byte, so at most 127 recipients fit. All six arrays share that
		// length and are read field by field in this order.
		lastMailRoleIds = new long[typelen];
		mailer_names = new String[typelen];
		lastMailRoleHeadResIds = new short[typelen];
		mailer_sex = new byte[typelen];
		mailer_level = new byte[typelen];
		mailer_Country = new String[typelen];
		for (int i = 0; i < typelen; i++) {
			lastMailRoleIds[i] = BaseIO.readLong(recvbuff);
			mailer_names[i] = BaseIO.readUTF(recvbuff);
			lastMailRoleHeadResIds[i] = BaseIO.readShort(recvbuff);
			mailer_sex[i] = BaseIO.readByte(recvbuff);
			mailer_level[i] = BaseIO.readByte(recvbuff);
			mailer_Country[i] = BaseIO.readUTF(recvbuff);
		}

		// The request flag is cleared before the list is shown.
		isReqMailer = false;
		initToMailList();
	}

	/**
	 * 请求已发送邮件
	 */
	static void reqSendLetter() {
		byte[] param = new byte[1];
		param[0] = (byte) 1;
		PacketBuffer.addSendPacket((short) 4378, param);
	}

	/**
	 * 已发送邮件的返回
	 * 
	 * @param recvbuff
	 */
	public static void reqSendLetterResult(String recvbuff) {
		// Box 1 is reset before it is refilled from the reply.
		initData(1);
		loadMsg(recvbuff, 1, false);
		// The sent-mail list is rebuilt only while its tab is the one on screen.
		if (maillabel_idx == 1 && mainTabIdx == 2) {
			initTabMailSend();
		}
	}

	/**
	 * 发送邮件
	 */
	static void reqSendMsg(int type, String receivers, String title, String content) {
		BaseIO.openDos("reqSendMsg");
		BaseIO.writeByte("reqSendMsg", (byte) type);
		BaseIO.writeUTF("reqSendMsg", receivers);
		BaseIO.writeUTF("reqSendMsg", title);
		BaseIO.writeUTF("reqSendMsg", content);
		byte[] b = BaseIO.dos2DataArray("reqSendMsg");
		BaseIO.closeDos("reqSendMsg");
		PacketBuffer.addSendPacket((short) 4376, b);
	}

	public static void reqSendMsgResult(String recvbuff) {
		byte ret = BaseIO.readByte(recvbuff);
		// The info text is always read, so its tip appears on failure too. On success the box 1
		// list follows it.
		String info = BaseIO.readUTF(recvbuff);
		if (ret == 0) {
			loadMsg(recvbuff, 1, false);
		}

		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(info, 1);
	}

	/**
	 * 消息界面的主循环，返回-1表示退出
	 **/
	public static int run() {

		int rt = 0;
		// Overlays take priority in this order: tip, resolve confirm, help, notice, FAQ popup. The
		// page state only runs when none of them is active.
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() == 0) {

				UtilAPI.setIsTip(false);
			}
		} else if (IsSignResolve) {// 完成评论和解决
			int tipres = valneRen.gameHD.UtilAPI.runComTip();
			if (tipres == 0) {
				// Confirming sends the resolve request for the currently selected mail.
				ReqSolveAndPraise(msg_id[msg_sel_idx], (byte) 0, (short) 0, "");
				IsSignResolve = false;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
			} else if (tipres == 1) {
				UtilAPI.setIsTip(false);
				IsSignResolve = false;
			}
		} else if (IsShowMMHelp) {// 显示邮件帮助
			if (MMhelp.run() == 0) {
				IsShowMMHelp = false;
			} else {
				if (MMhelp.status == 0) {
					IsShowMMHelp = false;
				}
			}

		} else if (shownotice_detail) {

			if (UIHandler.runIllu() >= 0) {
				shownotice_detail = false;
			}

		} else if (IsShowPop) {

			int re_saf = runChooseFAQ();

			if (re_saf >= 0) {
				IsShowPop = false;// 只有有回值的时候才改变
				if (showpoptype == 0) {
					faqtitle_sel_idx = re_saf;
					if (faqtitle_sel_idx != 0) {
						if (faqtitle_sel_idx == faq_title.length) {
						}
						// 选定分类后将已选内容归零
						faqdetail_sel_idx = -1;
						faqdetail_ownerauto = "";
					}

				} else if (showpoptype == 1) {
					faqdetail_sel_idx = re_saf;
					if (faqdetail_sel_idx != 0) {
						// A choice equal to the detail count means the entry after the last
						// detail, which opens free text input. Detail rows are indexed by title
						// choice minus 1.
						if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx - 1].length) {
							BaseInput.showText("autoFAQtitledetail_input", "请输入你想要描述的问题", faqdetail_ownerauto, 0, 2, 20, 0, false);
						}
					}
				}
			}
		} else {
			if (statusUI == STATUS_MAINMENU) {
				// A negative result frees the command lists and ends the message screen with -1.
				if (runMainMenu() < 0) {
					CommandList.destroy();
					Command.destroy();
					rt = -1;
				}
			} else if (statusUI == STATUS_WARN) {
				if (runWarnDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_BATTLE) {
				if (runBattle() == 0) {
					destroyBattle();
					statusUI = STATUS_MAINMENU;
				}

			} else if (statusUI == STATUS_DOCELSE) {
				if (runWarnDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_MAIL) {
				if (runMail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_SYS) {
				if (runSysDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_ALLOPER) {
				int resv = UtilAPI.runComTip();
				if (resv == 0) {
					String info = "";
					if (OperType == 0) {// 全部删除
						// The batch request is sent with mail id -1, and statusUI is left
						// unchanged here.
						reqCtrlMsg(0, OperCont, -1);
						info = SentenceExtraction.getSentenceByTitle(412, "di_联网全部删除", null);
					} else if (OperType == 1) {// 全部已读
						reqCtrlMsg(1, OperCont, -1);
						info = SentenceExtraction.getSentenceByTitle(1657, "di_全部已读", null);
					}

					UtilAPI.initComConnectTip(info);
				} else if (resv == 1) {
					statusUI = STATUS_MAINMENU;
				}
			}

		}
		return rt;
	}

	/**
	 * 战报界面，返回0表示退出
	 * 
	 * @return
	 */
	public static int runBattle() {
		// Only sub-state 0 can return 0. Leaving the other sub-states goes back to sub-state 0
		// instead of closing the battle page.
		int rt = -1;
		if (statusBattle == 0) {
			rt = runBattleInfo();

		} else if (statusBattle == 1) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.setIsTip(false);
				}
			} else {
				if (runBattleProcess() == 0) {
					statusBattle = 0;
					// 上次菜单的选择
					int menuidx = LablePanel.getSelectIdx("battle");
					initBattleInfo();
					setBattleInfoLabel(menuidx);// 恢复选择

				}
			}
		} else if (statusBattle == 2) {
			if (runBattleDetail() == 0) {
				statusBattle = 0;
			}
		} else if (statusBattle == 3) {
			if (runBattleLose() == 0) {
				statusBattle = 0;
			}
		} else if (statusBattle == 4) {
			if (runBattleEneLose() == 0) {
				statusBattle = 0;
			}
		}
		return rt;
	}

	/**
	 * 战斗详情，返回0表示退出，-1表示继续
	 * 
	 * @return
	 */
	static int runBattleDetail() {
		int rt = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			rt = 0;
		} else {
			boolean sure = false;

			int isok = UtilAPI.runButtonSelect();
			if (isok == 0) {
				int idx = InfoPanel.run("battle", secondUIMainIdx == 0 ? 3 : 2);
				// When the panel returns 2, or the content has scrolled to its end while focused,
				// focus moves to the return key.
				if (idx == 2 || (InfoPanel.getPosInfo("battle")[3] >= InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0)) {
					// 内容到底或翻出面板时，焦点移到返回键
					secondUIMainIdx = 1;
					if (idx == 2) {
						BaseInput.clearState();
					}
				}

				// 点击返回键
				if (BaseInput.isPointerAction(1, returnBtn[0], returnBtn[1], returnBtn[2], returnBtn[3])) {
					UtilAPI.initButtonSelect(returnBtn[0], returnBtn[1], returnBtn[2], returnBtn[3]);
					secondUIMainIdx = 1;

				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					secondUIMainIdx = 1;
					BaseInput.clearState();
				} else if (secondUIMainIdx == 1) {

					if (BaseInput.isSingleKeyPressed(1)) {
						secondUIMainIdx = 0;
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						sure = true;
					}

				}
			}

			// Confirming exits only while the return key has focus; otherwise the input is
			// dropped.
			if (sure || isok == 2) {
				if (secondUIMainIdx == 1) {
					rt = 0;
				} else {
					BaseInput.clearState();
				}
			}

		}

		return rt;
	}

	/**
	 * 敌方信息界面，返回0表示退出，-1表示继续
	 * 
	 * @return
	 */
	static int runBattleEneLose() {
		int rt = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			rt = 0;
		} else {
			boolean sure = false;

			int isok = UtilAPI.runButtonSelect();
			if (isok == 0) {

				int oldidx = battleEnemy_labelidx;
				LablePanel.run("enemyEnelose", 3);
				battleEnemy_labelidx = (byte) LablePanel.getSelectIdx("enemyEnelose");

				if (battleEnemy_mainidx == 1) {
					if (CommandList.getSelectIdx("enemyEnelose") == 0) {
						if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
							battleEnemy_mainidx = 0;
							BaseInput.clearState();
						}
					}
				}

				// 快捷键：焦点移到返回键
				if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					battleEnemy_mainidx = 1;
					CommandList.setSelectIdx("enemyEnelose", CommandList.getCmdNum("enemyEnelose") - 1);
					BaseInput.clearState();

					// This returns early so the same key press does not also reach the command
					// list this frame.
					return -1;
				}

				String result = CommandList.run("enemyEnelose", battleEnemy_mainidx == 1 ? 3 : 2);

				// A result ending in "2" confirms, and one ending in "1" moves focus to the
				// command list.
				if (result.endsWith("2")) {
					sure = true;
					BaseInput.clearState();
				} else if (result.endsWith("1")) {
					battleEnemy_mainidx = 1;
					return -1;
				}

				// Tab content runs only when the label did not change this frame. After a change,
				// the new tab is initialised instead.
				if (oldidx == battleEnemy_labelidx) {
					int tabres;
					if (battleEnemy_labelidx == 0) {
						tabres = runBattleEnemyTabGeneral();
					} else if (battleEnemy_labelidx == 1) {
						tabres = runBattleEnemyTabSoldier();
					} else {
						tabres = -1;
					}
					if (tabres >= 0) {
						battleEnemy_mainidx = (byte) tabres;
					}
				} else if (battleEnemy_labelidx == 0) {
					// 标签切换后初始化新标签
					initBattleEnemyTabGeneral();
				} else if (battleEnemy_labelidx == 1) {
					initBattleEnemyTabSoldier();
				}

			}

			if (sure || isok == 2) {
				if (battleEnemy_mainidx == 1) {
					rt = 0;
				} else if (battleEnemy_mainidx == 0) {
				}
			}
		}
		return rt;
	}

	/**
	 * 敌方将领标签，返回新的焦点区域，-1表示不变
	 * 
	 * @return
	 */
	public static int runBattleEnemyTabGeneral() {

		int rt = -1;

		int idx = ItemList.runItemList("battleEneGene", battleEnemy_mainidx == 0 ? 3 : 2);
		// An empty list gives up focus at once.
		if (ItemList.getItemNum("battleEneGene") <= 0 && battleEnemy_mainidx == 0) {
			rt = 1;// 切换
		} else if (idx == ItemList.getItemNum("battleEneGene") && battleEnemy_mainidx == 0) {// 切换
			battleEnemy_mainidx = 1;
			BaseInput.clearState();
			rt = 1;

		} else if (idx <= -100) {
			battleEnemy_mainidx = 0;
			BaseInput.clearState();
			rt = 0;
		} else if (idx >= 10000) {
			battleEnemy_mainidx = 0;
			BaseInput.clearState();
			rt = 0;
		}

		return rt;
	}

	/**
	 * 敌方士兵标签，返回新的焦点区域，-1表示不变
	 * 
	 * @return
	 */
	public static int runBattleEnemyTabSoldier() {

		int rt = -1;

		int idx = InfoPanel.run("battle", battleEnemy_mainidx == 0 ? 3 : 2);
		if (idx == 2 || (InfoPanel.getPosInfo("battle")[3] >= InfoPanel.getPosInfo("battle")[7] && battleEnemy_mainidx == 0)) {
			// 内容到底或翻出面板时切换焦点
			BaseInput.clearState();
			rt = 1;
		}

		return rt;
	}

}
