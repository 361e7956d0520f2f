package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.ResIdMapping;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class LoginNew {
	public static byte STATUS;

	static byte PStatus;
	static byte PersonStatus;
	static int Small_BH;
	static int Small_BW;
	static int Big_BH;
	static int Big_BW;

	static int Little_BH;

	static int newLoginCommon_W = 360;
	static int newLoginCommon_H = 240;
	/**
	 * These center the default 360 x 240 panel until an init method sizes it from a resource.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;

	static int inputW;
	static int inputH;

	static byte Rstatus;
	static int RegeditMainIdx;
	static int regeditSpace;
	static String RegeditTipStr = "";
	static String comlistRegedit = "comlistregedit";
	static String[] needUpdateFiles;
	static byte[][] fileDatas;
	static String updatePath;

	static boolean isRealName = false;
	static long updateStartTime;
	static long roleId;
	public static long roleHead;
	public static String currentService;

	static String roleName = "";
	static byte Rolelevel = 0;
	static int initRoleNum;
	static String CountryName = "";
	static short[] roleIconPos;
	static int roleIcon_w;
	static int roleIcon_h;
	static int rolerow = 3;
	static int rolecol = 2;
	static int roleCurPageShowNum;

	static int roleCurPage = 1;
	static int roleTotalPageNum;
	static int roleFinalPageNum;

	static boolean isDrawButtom;
	static int updateStatus;

	static int scroll_H;
	static boolean isDrawSemp;

	static int inputCount;

	static void initPassWordRealname() {
		newLoginCommon_W = BaseRes.getResWidth(10455, 0);
		newLoginCommon_H = BaseRes.getResHeight(10455, 0);

		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		// 输入组件
		inputW = BaseRes.getResWidth(10654, 0);
		passWordRealnameBox = new short[4];
		// x
		passWordRealnameBox[0] = (short) (newLoginCommon_X + (newLoginCommon_W - (inputW + BaseRes.getResWidth(10632, 0))) / 2);
		// y
		passWordRealnameBox[1] = (short) newLoginCommon_Y;
		// w
		passWordRealnameBox[2] = (short) (newLoginCommon_W - (newLoginCommon_W - (inputW + BaseRes.getResWidth(10632, 0))) * 2 / 2);

		passWordRealnameBox[3] = (short) newLoginCommon_H;

		// inputH is not set in this method, so the value left by the last initRegedit is used, or
		// 0 if none.
		passwordRNLineSpace = (passWordRealnameBox[3] - Little_BH - UIHandler.FontH - inputH * 3 - 15) / 7;
		for (int i = 0; i < 2; i++) {
			BaseInput.clearText(passwordRealnameInput[i]);
		}

		String[] string = { "passwordRealnameInput1", "passwordRealnameInput2", "passwordRealnameSure",
				"passwordRealnameRetrun" };
		String[] str = { "真实姓名", "身份证号", "确定", "返回" };
		short[] ids = { -1, -1, 10461, 10462 };
		short[] ids_p = { -1, -1, 10461, 10462 };
		// The group is destroyed first so repeated calls rebuild it instead of adding to it.
		CommandList.destroy(comlistRealName, true);
		CommandList.newCmdGroup(comlistRealName);
		int space = BaseRes.getResWidth(10632, 0);
		int XX = (passWordRealnameBox[0] - 25 - space); // x
		int XXX = (passWordRealnameBox[0] + 10) + space + 5; // x
		int YYY = (passWordRealnameBox[1] + passwordRNLineSpace + passwordRNLineSpace * 2) + UIHandler.FontH;
		for (int i = 0; i < string.length; i++) {
			if (i < 2) {
				Command.newCmd(string[i], inputW, inputH);
				CommandList.addGroupCmd(comlistRealName, string[i], XXX, YYY + 20);
				YYY += (inputH + 40);
			} else {
				// The last entry is the close button, placed at the panel's top-right corner.
				if (i == string.length - 1) {
					Command.newCmd(string[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
					CommandList.addGroupCmd(comlistRealName, string[i],
							(newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0)), newLoginCommon_Y);
				} else {
					Command.newCmd(string[i], 28, ids[i], ids_p[i], str[i], Small_BW);
					CommandList.addGroupCmd(comlistRealName, string[i],
							i == 2 ? (newLoginCommon_X + (newLoginCommon_W - Small_BW) / 2)
									: (passWordRealnameBox[0] + passWordRealnameBox[2] - Small_BW - 10),
							passWordRealnameBox[1] + passWordRealnameBox[3] - passwordRNLineSpace - Little_BH);
				}
			}

		}
		inputCount = 0;
	}

	static String comlistRealName = "comlistpasswordrealname";

	// 0.安全矫正框 1.身份证号
	static String[] passwordRealnameInput = { "passwordrealnameinput", "passwordrealnameidnum" };

	static void initPasswordMain() {
		PStatus = 1;
		initPassWordChange();
	}

	static int passwordRNLineSpace;
	static short[] passWordRealnameBox;

	static int ChangeServiceResult = 0;

	static void initPersonChange(String tip, int status, int result) {
		isDrawSemp = true;
		// A negative result only sets isDrawSemp and shows nothing.
		if (result >= 0) {
			// Status 0 offers cancelling the transfer, 1 moves to server choice (STATUS 5), and
			// any other value returns to the login main screen (STATUS 4).
			if (status == 0) {// 转服 提示取消转服
				UtilAPI.initTip(tip,
						new String[] { "cancel_changeservice", UtilAPI.tipCommandReturn },
						new short[] { 3611, 2547 }, new String[] { "取消转服", "" }, 0);
			} else {
				if (status == 1) {// 转服成功 ,选择服务器
					UtilAPI.initComTip(tip);
					STATUS = 5;
					initChooseService();
				} else {// 转服失败
					UtilAPI.initComTip(tip);
					STATUS = 4;
					initLoginMain();
				}
			}
		}
	}

	static void initPersonChangeSMain(String tip, int status, int result) {
		ChangeServiceResult = status;
		initPersonChange(tip, status, result);
		// PersonStatus is set only after the tip and screen switch are done.
		PersonStatus = 1;
	}

	static void initRegedit() {

		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		// 是否是实名制
		Login.reqIsRealName(Properties.getChannelNum(), GameDef.getClientType());
		if (isRealName) {
			newLoginCommon_H = BaseRes.getResHeight(10636, 0);
		}
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		inputCount = 0;
		scroll_H = UIHandler.FontH * 4;

		int Y = BaseRes.getResHeight(4463, 0);
		int YY = BaseRes.getResHeight(4466, 0);
		int YYY = BaseRes.getResWidth(4466, 0);
		int X = BaseRes.getResWidth(8655, 0);
		inputH = BaseRes.getResHeight(8550, 0);
		inputW = BaseRes.getResWidth(8550, 0);
		// There are three inputs without real-name fields and six with them, so the free height is
		// split into 3 or 6 gaps.
		regeditSpace = (newLoginCommon_H - Y - inputH * 3 - YY - Big_BH - Small_BH) / 3;
		if (isRealName) {
			regeditSpace = (newLoginCommon_H - Y - inputH * 6 - YY - Big_BH - Small_BH) / 6;
		}

		String[] string = { "regeditAccountInput", "regeditpasswordInput", "regeditpasswordagain", "regeditchoosebox",
				"regeditmoremsg", "yonghuxieyi", "regeditrealname", "regeditidnum", "regediting", "regeditreturn" };
		String[] str = { "", "", "", "", "更多信息",
				SentenceExtraction.getSentenceByTitle(1626, "di_提示同意内容", null), "真实姓名", "身份证号", "注册",
				"返回" };
		short[] ids = { -1, -1, -1, -1, -1, 10626, -1, -1, 4400, 4415 };
		short[] ids_p = { -1, -1, -1, -1, -1, 10625, -1, -1, 4400, 4415 };
		CommandList.destroy(comlistRegedit, true);
		CommandList.newCmdGroup(comlistRegedit);
		int YYYY = (newLoginCommon_Y + regeditSpace * 3) + Y;
		int strlen = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null));
		int strlenReg = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1376, "di_同意", null));
		// The checkbox (YYY wide), the "agree" text and the agreement link form one row YYY + len
		// wide.
		int len = strlen + strlenReg;
		for (int i = 0; i < string.length; i++) {
			if (i < 3) {
				Command.newCmd(string[i], inputW, inputH);
				CommandList.addGroupCmd(comlistRegedit, string[i],
						newLoginCommon_X + (newLoginCommon_W - X - inputW) / 2 + X, YYYY);
				YYYY += (regeditSpace + inputH);
			} else {
				if (i == 3) {
					Command.newCmd(string[i], YYY, YY);
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW - YYY - len) / 2, YYYY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + (Big_BW - YYY - len) / 2, YYYY);
					}
				} else if (i == 4) {
					Command.newCmd(string[i], strlen, UIHandler.FontH + 2);
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						// The link starts after the checkbox and the "agree" text.
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW - YYY - len) / 2 + YYY + strlenReg, YYYY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + (Big_BW - YYY - len) / 2 + YYY
										+ strlenReg,
								YYYY);
					}
				} else if (i == 5) {
					if (Properties.getChannelSecondId().startsWith("gamebox")
							|| Properties.getChannelSecondId().startsWith("g139")
							|| Properties.getChannelSecondId().startsWith("king9")
							|| Properties.getChannelSecondId().startsWith("king7")) {
						Command.newCmd(string[i], 28, isRealName ? ids_p[i] : ids[i], isRealName ? ids_p[i] : ids[i],
								str[i], Big_BW);
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W + YYY + len) / 2, YYYY);
					} else {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W + YYY + len) / 2, YYYY);
					}
					// After the agreement row, the cursor moves down one gap, the checkbox height
					// and 15 extra.
					YYYY += (regeditSpace + YY + 15);
				} else if (i > 5 && i < 8) {
					// 真实姓名 0
					Command.newCmd(string[i], inputW, inputH);
					if (isRealName) {
						CommandList.addGroupCmd(comlistRegedit, string[i],
								newLoginCommon_X + (newLoginCommon_W - X - inputW) / 2 + X, YYYY + 35);
						YYYY += (regeditSpace + inputH);
					} else {
						// Without real-name mode, these inputs are still created but parked at the
						// screen's bottom-right corner, so the group always holds all ten names.
						CommandList.addGroupCmd(comlistRegedit, string[i], BaseUtil.getScreenW(),
								BaseUtil.getScreenH());
					}
				} else if (i == 8) {
					Command.newCmd(string[i], 29, ids[i], ids_p[i], str[i], Big_BW);
					// In real-name mode, the register button sits 40 lower.
					CommandList.addGroupCmd(comlistRegedit, string[i],
							(newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2), isRealName ? (YYYY + 40) : YYYY);
				} else {// 关闭按钮
					Command.newCmd(string[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
					CommandList.addGroupCmd(comlistRegedit, string[i],
							(newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0)), newLoginCommon_Y);
				}
			}

		}
		initRegeditCroll();
		RegeditMainIdx = 0;// 用户名输入
		// The zhangqu check wins over the baiduy one.
		if (Properties.getChannelSecondId().startsWith("zhangqu")) {
			RegeditTipStr = "账号总字符数在6-20之间,只能由数字和字母组成。密码总字符数在6-20之间,只能由数字和字母组成";
		} else {
			if (Properties.getChannelId().equals("baiduy")) // 百度渠道的注册提示
				RegeditTipStr = "注：账号的长度请在4－10位之间，密码长度请在6－16位之间";
			else
				RegeditTipStr = SentenceExtraction.getSentenceByTitle(1572, "di_账号长度", null);

		}

	}

	static void initRegeditCroll() {
	}

	static void initRegeditMain() {
		initRegedit();
		Rstatus = 1;
	}

	static void initRegeditMainToMultiACC() {
		initMultiAcountList();
		Rstatus = 6;
	}

	static void initReliveCommonVar() {
		newLoginCommon_W = BaseRes.getResWidth(8505, 0);
		newLoginCommon_H = BaseRes.getResHeight(8505, 0);
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
	}

	static int updateType;

	static void initResourceUpdate(int type, String url) {
		updateType = type;
		updatePath = url;
		// Results of any previous update are dropped first. Type 0 starts by fetching the file
		// list and records the start time, type 1 goes straight to downloading (status 2), and
		// other types only reset these fields.
		needUpdateFiles = null;
		fileDatas = null;
		if (updateType == 0) {
			updateStatus = 0;
			GameManager.reqResourceUpdateList(url);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1190, "di_联网资源版本", null));
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
			updateStartTime = PageMain.getCurTime();
		} else if (updateType == 1) {
			updateStatus = 2;
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1456, "di_联网资源下载", null));
			UtilAPI.setIsTip(false);
			isDrawButtom = true;
		}
	}

	static void initRoleData(long lastlogintime, long roleid, int headidx, String lastServiceName, String rolename,
			byte rolelevel, String countryname, String currentServiceName) {
		lastTime = lastlogintime;
		lastLoginService = lastServiceName;
		roleId = roleid;
		// headidx is cast to short, so values above 32767 wrap before mapping.
		roleHead = ResIdMapping.getMappingId((short) headidx);
		roleName = rolename;
		Rolelevel = rolelevel;
		CountryName = countryname;

		currentService = currentServiceName;
		// rolename, countryname and currentServiceName must not be null, since equals is called on
		// them. Empty ones get placeholder sentences.
		if (roleName.equals("")) {
			roleName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		if (CountryName.equals("")) {
			CountryName = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
		}
		if (currentService.equals("")) {
			currentService = SentenceExtraction.getSentenceByTitle(1580, "di_请选择", null);
		}
	}

	static void initRoleGroup(String groupname, int num, short[] box) {
		short X = box[0], Y = box[1], W = box[2], H = box[3];
		initRoleNum = num;
		// The gaps are 10 horizontally and 8 vertically. For example, W = 300 gives icons (300 -
		// 50) / 2 = 125 wide, a block 260 wide, and a left margin of 20.
		roleIcon_w = (W - (rolecol + 3) * 10) / rolecol;
		roleIcon_h = (H - (rolerow + 2) * 8) / rolerow;

		// 计算排版完排后向左的偏移 1/2右，1/2左
		int WW = (roleIcon_w * rolecol) + (rolecol - 1) * (10);
		int HH = roleIcon_h * rolerow + (rolerow - 1) * (8);
		roleIconPos = new short[4];
		roleIconPos[0] = (short) (X + (W - WW) / 2);
		roleIconPos[1] = (short) ((H - HH) / 2 + Y);
		roleIconPos[2] = (short) WW;
		roleIconPos[3] = (short) HH;
		// These groups live in the gameHD CommandList, not the game.comUI one used by the other
		// screens here.
		valneRen.gameHD.comUI.CommandList.destroy(groupname, true);
		valneRen.gameHD.comUI.CommandList.newCmdGroup(groupname);
		int startx = roleIconPos[0], starty = roleIconPos[1];
		// With 6 slots per page, 14 roles give a remainder of 2 and 3 pages; 12 roles give a
		// remainder of 0 and 2 pages, so the last page is reset to a full 6 below. Zero roles give
		// 0 pages and no commands.
		roleFinalPageNum = initRoleNum % (rolerow * rolecol);
		roleCurPageShowNum = initRoleNum < rolerow * rolecol ? initRoleNum : rolerow * rolecol;// 本页码显示
		int totalPage = initRoleNum / (rolerow * rolecol);
		roleTotalPageNum = (initRoleNum % (rolerow * rolecol) == 0 ? 0 : 1) + totalPage;
		// 尾页码
		if (roleFinalPageNum == 0) {
			if (roleTotalPageNum == 1) {
				roleFinalPageNum = roleCurPageShowNum;
			} else {
				roleFinalPageNum = rolecol * rolerow;// 非一页情况下
			}
		}

		// On the last page, only the remainder is shown instead of a full page.
		if (roleCurPage == roleTotalPageNum) {
			roleCurPageShowNum = roleFinalPageNum;
		}

		int YY = starty;
		String[] strings;
		for (int i = 0; i < roleCurPageShowNum; i++) {
			// Only one slot of this array is filled per pass. The "* 6" offset equals rolerow *
			// rolecol and must change with them. Since i is a single digit, names stay distinct;
			// for example page 3, i = 1 gives groupname + "role112".
			strings = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];
			strings[i + (roleCurPage - 1) * 6] = groupname + "role" + i + ((roleCurPage - 1) * 6);
			valneRen.gameHD.comUI.Command.newCmd(strings[i + (roleCurPage - 1) * 6], roleIcon_w, roleIcon_h);
			if (i < rolerow * rolecol) {
				// Every rolecol entries, x goes back to the block's left edge and y moves down one
				// icon plus the 8 gap.
				if (i != 0 && i % rolecol == 0) {
					startx = roleIconPos[0];
					YY = YY + roleIcon_h + 8;
					valneRen.gameHD.comUI.CommandList.addGroupCmd(groupname, strings[i + (roleCurPage - 1) * 6], startx, YY);
					startx = roleIcon_w + 10 + startx;
				} else {
					valneRen.gameHD.comUI.CommandList.addGroupCmd(groupname, strings[i + (roleCurPage - 1) * 6], startx, YY);
					startx = roleIcon_w + 10 + startx;
				}
			}
		}
		ChooseRoleMain_Idx = 0;
		BaseInput.clearText();
	}

	static long lastTime = 0;
	static String lastLoginService = "";
	static int ChooseRoleMain_Idx;
}
