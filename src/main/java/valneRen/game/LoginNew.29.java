package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.comUI.CommandList;

public class LoginNew {
	static int BeginMainIdx;
	static String comlistBegin = "comlistbeginnewlogin";

	// 输入框
	public static String accountnew = "";
	public static String passWordnew = "";
	// 新增多账号变量
	static String[] multi_name = null;
	static String[] multi_suffix = null;
	/**
	 * Pages are 1-based and hold 5 notices each; see the index math in the notice list state.
	 */
	public static int activityCurPage = 1; // 上次停留的页数
	// 基本状态
	static byte PStatus;
	/**
	 * Login flow state: 1 main screen, 2 change password, 3 switch role, 4 opening animation, 5
	 * update prompt, 6 resource update, 7 confirm password change, 8 notice tip, 9 notice list, 10
	 * notice detail, 11 real-name form, 12 confirm real-name, 13 bind, 14 unbind.
	 */
	static byte Lstatus;// 不设置初始化，默认是0

	// 修改密码界面
	static String comlistPassWordChange = "comlistpasswordchange";
	static String[] passwordUpdateInput = { "passwordupdateinpuaccount",
			"passwordupdateinputpass", "passwordupdateinputnew",
			"passwordupdateinputrepain", };
	static String[] passwordUpdateValue = { "", "", "", "", };
	static boolean isDrawSemp;// 是否画蒙层

	// ----实名相关-----//
	public static boolean isPassWordRealname = false;
	static boolean alreadyRealname;// 是否已实名
	public static boolean isRealnameSuccess = false;// true注册成功，false注册不成功
	static String comlistRealName = "comlistpasswordrealname";
	static String[] passwordRealnameInput = { "passwordrealnameinput",
			"passwordrealnameidnum" };
	static String[] passwordRealnameValue = { "", "" };

	// 公告
	public static int ActivitySelect;
	public static String[] annoice_id;
	public static String[] annoice_title;
	public static String[] annoice_Content;

	// 登陆
	static int runLoginMain() {
		// @描述 登录主界面
		int result = -1;
		// While a tip is shown, only the tip runs; no state handling happens in the same frame.
		if (UtilAPI.isTip) { // 处理弹出框
			result = UtilAPI.runComTip();
			if (result >= 0) {
				// A tip closed during resource update returns to the main screen.
				if (Lstatus == 6) {
					Lstatus = 1;
				} else if ((isRealnameSuccess) && (Lstatus == 11)) {
					// 实名注册成功后退出游戏
					PageMain.exitGame();
					isRealnameSuccess = false;
				} else {
					UtilAPI.setIsTip(false);
					// Any other closed tip reloads the passport login window.
					LoadPassportLogin("bakload", 0, 0); // 重新读取pp账号窗口
				}
				UCZBIOS.isUCTip = false;
			}
		} else {
			result = -1;

			if (Lstatus == 1) { // 登录主界面
				result = runLogin();
				if (result == 6) { // 修改密码界面
					isDrawSemp = true;
					Lstatus = 2;
					initReliveCommonVar();
					initPassWordChange();
				} else if (result == 10) { // 实名注册界面
					// Players already registered get a tip and never enter the form.
					if (alreadyRealname) {
						UtilAPI.initComTip("您的实名信息已经注册！");
					} else {
						isDrawSemp = true;
						Lstatus = 11;
						initReliveCommonVar();
						initPassWordRealname();
					}
				} else if (result == 3) { // 人物切换
					Lstatus = 3;
					initChooseRole();
				} else if (result == 5) { // 帐号绑定
					// These channels bind locally: a stored phone number means unbind (14), none
					// means bind (13). Other channels ask the server for binding info first.
					if (Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith(
									"gamebox")
							|| Properties.getChannelSecondId().startsWith(
									"appstore")) {
						String phone = Player.getBindingPhoneNum();
						if (phone != null && !phone.equals("")) {// 判断是否绑定过
							// 已绑定 解绑用户
							Account.initUnbinding();
							Lstatus = 14;
						} else {
							// 未绑定过 绑定用户
							Account.initBinding();
							Lstatus = 13;
						}
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(1453, "di_联网绑定信息", null));
						reqBindInfo();
					}
				} else if (result == 9) {
					// 公告
					Lstatus = 9;
					initActivityList();
				} else {
					return result;
				}

			} else if (Lstatus == 2) { // 修改密码
				result = runPassWordChange();
				if (result == 3) {
					Lstatus = 1;
					initPassWord();
					// Clears all four inputs and values so the form opens empty next time.
					for (int i = 0; i < 4; i++) {
						BaseInput.clearText(passwordUpdateInput[i]);
					}
					passwordUpdateValue = new String[] { "", "", "", "" };
				} else if (result == 4) {
					// Checks run in this order and only the first failure is shown; state 7 is
					// reached only when all pass.
					if (passwordUpdateValue[0].equals("")) {
						UtilAPI.initComTip("账号不能为空");
					} else if (passwordUpdateValue[1].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1628,
								"di_提示有效密码",null));
					} else if (passwordUpdateValue[2].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539,
								"di_标题新密码",null));
					} else if (passwordUpdateValue[3].equals("")) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1479,
								"di_提示二次密码",null));
					} else if (!passwordUpdateValue[0].equals(accountnew)) {
						UtilAPI.initComTip("只能对您当前登陆的账号进行修改");
					} else if (!passwordUpdateValue[2]
							.equals(passwordUpdateValue[3])) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1622,
								"di_提示重密不同",null));
					} else if (passwordUpdateValue[2].length() < 6) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481,
								"di_提示新密6位",null));
					} else if (passwordUpdateValue[3].length() < 6) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1623,
								"di_提示重密6位",null));
					} else if (!passwordUpdateValue[1].equals(passWordnew)) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1629,
								"di_提示旧密有误",null));
					} else if (!(BaseUtil
							.isDigitalOrEn(passwordUpdateValue[2])
							&& BaseUtil
									.isDigitalOrEn(passwordUpdateValue[2]) && BaseUtil
								.isDigitalOrEn(passwordUpdateValue[2]))) {
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621,
								"di_提示密码12位", null));
					} else {
						Lstatus = 7;
						initPassWord();
						UtilAPI.initComBigTip(
								SentenceExtraction.getSentenceByTitle(1630,
										"di_提示确定更密",null), 0);
					}
				} else {
					return result;
				}
			} else if (Lstatus == 11) { // 实名注册
				result = runPassWordRealname();
				if (result == 3) {
					Lstatus = 1;
					initPassWordRealname();
					for (int i = 0; i < 2; i++) {
						BaseInput.clearText(passwordRealnameInput[i]);
					}
					passwordRealnameValue = new String[] { "", "", "" };
				} else if (result == 4) {
					if (passwordRealnameValue[0].equals("")) {// 姓名
						UtilAPI.initComTip("真实姓名不能为空");
					} else if (passwordRealnameValue[1].equals("")) {// 身份证号
						UtilAPI.initComTip("身份证号不能为空");
					} else if (!checkName(passwordRealnameValue[0])) {// 姓名是否为汉字
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2592,
								"di_真实姓名为中文", null));
					} else if ((passwordRealnameValue[0].length() < 2)
							|| (passwordRealnameValue[0].length() >= 15)) {// 姓名长度
						UtilAPI.initComTip("姓名输入错误");
					} else if (!checkIdnum(passwordRealnameValue[1])) {// 是否为合理的身份证
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2567,
								"di_身份证错误", null));
					} else {
						Lstatus = 12;
						UtilAPI.initComBigTip(
								SentenceExtraction.getSentenceByTitle(2570,
										"re_确认注册信息", new String[][] {
												{ "姓名",
														passwordRealnameValue[0] },
												{ "身份证",
														passwordRealnameValue[1] }, }),
								0);
					}
				} else {
					return result;
				}
			} else if (Lstatus == 3) {// 切换人物
				// 0 from role switching means back to the main screen; any other value is passed
				// up.
				result = runChooseRole();
				if (result != 0) {
					return result;
				}
				// 返回
				Lstatus = 1;
				initLogin();
			} else if (Lstatus == 4) { // 开场动画
				result = UIHandler.runNewIllu();
				if (result != 0) {
					return result;
				}
				Lstatus = 1;
				initPassWord();
			} else if (Lstatus == 13) { // 绑定
				result = Account.runBinding();
				// Only 0 or 1 from the bind or unbind screen returns to the main screen; other
				// values keep it open.
				if (result == 0 || result == 1) {
					Lstatus = 1;
				}
			} else if (Lstatus == 14) { // 解绑
				result = Account.runUnbinding();
				if (result == 0 || result == 1) {
					Lstatus = 1;
				}
			} else if (Lstatus == 5) { // 弹出框
				result = UtilAPI.runComTip();
				if (result == 0) { // 确定
					Login.reqClientUpdateAdr();
					Lstatus = 1;
				} else if (result == 1) { // 取消
					Lstatus = 1;
					result = -1;
				}
			}
			// 资源更新
			else if (Lstatus == 6) {
				runResourceUpdate();
			} else if (Lstatus == 7) { // 确认修改密码
				result = UtilAPI.runComTip();
				// Confirm sends the request and waits on a connecting tip in state 2; cancel
				// reopens the form with its values kept.
				if (result == 0) {
					Lstatus = 2;
					initReliveCommonVar();
					reqPasswordModify(accountnew, passwordUpdateValue[1],
							passwordUpdateValue[2], passwordUpdateValue[3]);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
							1610, "di_联网正修密码", null));
				} else if (result == 1) {
					Lstatus = 2;
					initReliveCommonVar();
					initPassWordChange();
				}
			} else if (Lstatus == 12) {
				// 确认实名注册信息界面
				result = UtilAPI.runComTip();
				if (result == 0) {// 确定
					Lstatus = 11;
					initReliveCommonVar();
					Login.reqVerifyFCM(accountnew, passWordnew,
							passwordRealnameValue[0],
							passwordRealnameValue[1], 1, "");
					UtilAPI.initComConnectTip(SentenceExtraction
							.getSentenceByTitle(2571, "di_联网实名认证", null));
				} else if (result == 1) {// 取消
					Lstatus = 11;
					initReliveCommonVar();
					initPassWordRealname();
				}
			} else if (Lstatus == 8) { // 提示
				result = UtilAPI.runComTip();
				if (result == 0) {
					Lstatus = 1;
					initLogin();
				}
			}
			// 公告
			else if (Lstatus == 9) {
				result = runActivityList();
				if (result == 0) {
					// The list index is ActivitySelect plus 5 per earlier page, e.g. page 3 with
					// row 2 gives 2 + 2*5 = 12. That id is then mapped to the stored index.
					int idx = Login.getNoticeIdx(annoice_id, annoice_id[ActivitySelect
							+ (activityCurPage - 1) * 5]);
					// Notice bodies are fetched only on first open; a null body triggers a server
					// request, otherwise the cached text is shown with a 1-based number prefix.
					if (annoice_Content[idx] == null) {

						UtilAPI.initComConnectTip(SentenceExtraction
								.getSentenceByTitle(53, "di_联网数据请求",null));
						reqReadNotice(annoice_id[ActivitySelect
								+ (activityCurPage - 1) * 5]);
					} else {// 打开
						Lstatus = 10;
						initAcnoiceDetailList((idx + 1)
								+ "、" + annoice_title[idx],
								annoice_Content[idx]);
					}

				} else if (result == 4) {// 退出
					Lstatus = 1;
					initLogin();
				}
			} else if (Lstatus == 10) {
				result = runAcnoiceDetailList();
				if (result != 0) {
					return result;
				}
				Lstatus = 9;
				initActivityList();
			}
		}

		// -1 keeps the caller on the login flow; other values come only from the sub-screens'
		// early returns.
		return -1;
	}
	
	public static int runMultiAcountBegin() {
		// 判断是否点击输入框
		String tempAcc = BaseInput.getText("beginAccountInput");
		// Only non-empty text replaces the stored value, so an empty read keeps the last account
		// or password.
		if (!tempAcc.equals("")) {
			accountnew = tempAcc;
		}
		tempAcc = BaseInput.getText("beginpasswordInput");
		if (!tempAcc.equals("")) {
			passWordnew = tempAcc;
		}

		int result = UtilAPI.runButtonSelect();
		if (result == 0) {
			if (BeginMainIdx == 0
					&& (CommandList.getSelectIdx(comlistBegin) == CommandList
							.getCmdNum(comlistBegin) - 1)
					&& BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistBegin,
					(BeginMainIdx == 0 ? 3 : 2));
			if (cmd.endsWith("2")) {
				result = 2;
			} else if (cmd.endsWith("1")) {
				BeginMainIdx = 0;
			}
			runBeginCroll();
		}
		if (result == 2) {
			if (BeginMainIdx == 0) {
				// Row 0 opens the account input, row 1 the password input, the last row returns 9
				// for the multi-account list, and any other row index is returned as is.
				if (CommandList.getSelectIdx(comlistBegin) == 0) {

					BaseInput.showText("beginAccountInput", SentenceExtraction
							.getSentenceByTitle(1366,"di_账号",null),
							accountnew, 0, 3, 16,
							3, false);

				} else if (CommandList.getSelectIdx(comlistBegin) == CommandList
						.getCmdNum(comlistBegin) - 1) {
					return 9; // 进入 多账号列表界面
				} else if (CommandList.getSelectIdx(comlistBegin) == 1) {
					BaseInput.showText("beginpasswordInput", SentenceExtraction
							.getSentenceByTitle(1367,"di_密码",null),
							passWordnew, 0, 6, 12,
							3, true);
				} else
					return CommandList.getSelectIdx(comlistBegin);
			}
		}
		return -1;
	}
	
	public static int runMultiAcountList() {
		String cmd = CommandList.run("suffixlist", 3);
		if (cmd.endsWith("2")) // 确定
		{
			int result = CommandList.getSelectIdx("suffixlist");
			// The last list entry is "back". Other rows pick name and suffix by the same index, so
			// multi_suffix and multi_name must hold at least one entry per row before it.
			if (result == CommandList.getCmdNum("suffixlist") - 1) {
				return 0; // 返回
			}
			LoginNew.setAccountSuffix(LoginNew.multi_suffix[result]);
			LoginNew.setMultiSelectName(LoginNew.multi_name[result]);
			return 1;
		}
		return -1;
	}

	// 更改密码
	static int runPassWordChange() {
		// 判断是否点击输入框
		String tempAcc = null;
		int result = -1;
		boolean isSelectKeyDown = false;
		// Each of the four fields keeps its last non-empty text. On platform form 3 the value is
		// also read back, and the selected row's text edit is shown every frame.
		for (int i = 0; i < 4; i++) {
			tempAcc = BaseInput.getText(passwordUpdateInput[i]);
			if (!tempAcc.equals("")) {
				passwordUpdateValue[i] = tempAcc;
			}

			if (BaseExt.getCurPatForm() == 3) {
				passwordUpdateValue[i] = BaseInput.getText(passwordUpdateInput[i],
						passwordUpdateValue[i]);

				// 显示TextEdit
				if (CommandList.getSelectIdx(comlistPassWordChange) == i) {
					String[] topicList = { SentenceExtraction.getSentenceByTitle(1366,
							"di_账号", null), SentenceExtraction.getSentenceByTitle(1367,
							"di_密码", null), SentenceExtraction.getSentenceByTitle(2183,
							"di_新密码", null), SentenceExtraction.getSentenceByTitle(2190,
							"di_再输密码", null) };
					BaseInput.showText(1,
							passwordUpdateInput[i], topicList[i],
							passwordUpdateValue[i], 0, 6, 12,
							3, false);
				}
			}
		}
		
		result = UtilAPI.runButtonSelect();
		if (result == 0) // 选择
		{

			// These keys jump straight to row 4 (submit, returns 4) or row 5 (back, returns 3),
			// and the key state is cleared before the list runs.
			if (BaseInput.isSingleKeyPressed(131072)) {
				// 上+左切事件
				CommandList.setSelectIdx(comlistPassWordChange, 4);
				BaseInput.clearState();
				isSelectKeyDown = true;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				// 下+右切事件
				CommandList.setSelectIdx(comlistPassWordChange, 5);
				isSelectKeyDown = true;
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistPassWordChange, 3);
			if (cmd.endsWith("2")) {
				result = 2;
			}
		}
		if (result == 2 || isSelectKeyDown) {
			// Rows 0 to 3 are inputs; the account field allows 16 characters, the password fields
			// 12.
			if ((CommandList.getSelectIdx(comlistPassWordChange) >= 0)
					&& (CommandList.getSelectIdx(comlistPassWordChange) < 4)) {
				String[] topicList = { SentenceExtraction.getSentenceByTitle(1366,
						"di_账号", null), SentenceExtraction.getSentenceByTitle(1367,
						"di_密码", null), SentenceExtraction.getSentenceByTitle(2183,
					"di_新密码", null), SentenceExtraction.getSentenceByTitle(2190,
						"di_再输密码", null) };
				BaseInput.showText(
						(BaseExt.getCurPatForm() == 3) ? 1
								: 0,
						passwordUpdateInput[CommandList.getSelectIdx(comlistPassWordChange)],
						topicList[CommandList.getSelectIdx(comlistPassWordChange)],
						passwordUpdateValue[CommandList.getSelectIdx(comlistPassWordChange)], 0, 6,
						(CommandList.getSelectIdx(comlistPassWordChange) == 0) ? 16
								: 12, 3, false);
			} else if (CommandList.getSelectIdx(comlistPassWordChange) == 4) {
				return 4;
			} else if (CommandList.getSelectIdx(comlistPassWordChange) == 5) {
				return 3;
			}
		}
		return -1;
	}


	// 玩家实名注册
	static int runPassWordRealname() {
		// 判断是否点击输入框
		String tempAcc = null;
		int result = -1;
		boolean isSelectKeyDown = false;
		for (int i = 0; i < 2; i++) {
			tempAcc = BaseInput.getText(passwordRealnameInput[i]);
			if (!tempAcc.equals("")) {
				passwordRealnameValue[i] = tempAcc;
			}

			if (BaseExt.getCurPatForm() == 3) {
				passwordRealnameValue[i] = BaseInput.getText(passwordRealnameInput[i],
						passwordRealnameValue[i]);

				// 显示TextEdit
				if (CommandList.getSelectIdx(comlistRealName) == i) {
					String[] topicList = {
							SentenceExtraction.getSentenceByTitle(2562,
									"di_真实的姓名", null),
							SentenceExtraction.getSentenceByTitle(2563,
									"di_身份证号", null) };
					BaseInput.showText(1,
							passwordRealnameInput[i], topicList[i],
							passwordRealnameValue[i], 0, 6, 12,
							3, false);
				}
			}
		}
		
		result = UtilAPI.runButtonSelect();
		if (result == 0) // 选择
		{

			if (BaseInput.isSingleKeyPressed(131072)) {
				// 上+左切事件
				CommandList.setSelectIdx(comlistRealName, 3);
				BaseInput.clearState();
				isSelectKeyDown = true;
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				// 下+右切事件
				CommandList.setSelectIdx(comlistRealName, 4);
				isSelectKeyDown = true;
				BaseInput.clearState();
			}

			String cmd = CommandList.run(comlistRealName, 3);
			if (cmd.endsWith("2")) {
				result = 2;
			}
		}
		if (result == 2 || isSelectKeyDown) {
			// Rows 0 and 1 are the name and ID inputs, limited to 80 and 25 characters; row 2
			// submits and row 3 goes back.
			if ((CommandList.getSelectIdx(comlistRealName) >= 0)
					&& (CommandList.getSelectIdx(comlistRealName) < 2)) {
				String[] topicList = {
						SentenceExtraction.getSentenceByTitle(2562, "di_真实的姓名",
								null),
						SentenceExtraction.getSentenceByTitle(2563, "di_身份证号",
								null) };
				BaseInput.showText(
						(BaseExt.getCurPatForm() == 3) ? 1
								: 0,
						passwordRealnameInput[CommandList.getSelectIdx(comlistRealName)],
						topicList[CommandList.getSelectIdx(comlistRealName)],
						passwordRealnameValue[CommandList.getSelectIdx(comlistRealName)], 0, 6,
						(CommandList.getSelectIdx(comlistRealName) == 0) ? 80
								: 25, 3, false);
			} else if (CommandList.getSelectIdx(comlistRealName) == 2) {
				// Set before returning 4 so later code can tell a real-name submission was made.
				isPassWordRealname = true;
				return 4;
			} else if (CommandList.getSelectIdx(comlistRealName) == 3) {
				return 3;
			}
		}
		return -1;
	}
	
	/**
	 * Only PStatus 1 is handled; any other value returns -1 unless a tip is open.
	 */
	static int runPasswordMain() {
		// @描述 错误密码界面
		int result;
		if (UtilAPI.isTip) {
			result = UtilAPI.runComTip();
			if (result >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (PStatus == 1) {
				return runPassWordChange();
			}
		}
		return -1;
	}


	static int runPersonChange() {

		int result = UtilAPI.runComTip();

		return result;
	}

}
