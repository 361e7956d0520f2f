package valneRen.gameHD;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

/**
 * VIP module. Holds the drawing and page-layout logic for the VIP screens:
 * the main menu, the secondary panels for each automatic feature, the
 * building and technology pickers, and the bottom tab panel.
 */
public class VipModule {
	/**
	 * Values of autoDonate_status. They decide which overlay drawAutoDonate puts on top of its
	 * panel.
	 */
	private static final String AUTODONATE_CMDLIST = "autoDonate";
	private static final int AUTODONATE_STATUS_MAIN = 0;
	private static final int AUTODONATE_STATUS_RECORD = 3;
	private static final int AUTODONATE_STATUS_RECORD_REQ = 2;
	private static final int AUTODONATE_STATUS_SWITCH = 1;

	// 商城模块 项目ID.
	public final static short VIP_ITEM_ONEADDHONEST = 1; // 一键增加忠诚.
	public final static short VIP_ITEM_ONEADDCOLLECT = 2; // 一键征收.
	public final static short VIP_ITEM_EVERYDAYVIP = 3; // 每日道具.
	public final static short VIP_ITEM_自动获取国家贡献值 = 18; // 自动获取国家贡献值.

	public final static short VIP_ITEM_AUTOADDPOWER = 5; // 自动使用回体丹.
	public final static short VIP_ITEM_AUTOAFFAIRS = 6; // 自动征收内政.
	public final static short VIP_ITEM_SPECIAL = 4; // 特殊道具.
	public final static short VIP_ITEM_AUTOHELPARMY = 9;
	public final static short VIP_ITEM_AUTOHITBANDIT = 8;
	public final static short VIP_ITEM_AUTOTECH = 7;

	public final static short VIP_ITEM_GROWUPP = 15;
	public final static short VIP_ITEM_BREAKUP = 16;
	public final static short VIP_ITEM_AUTOADDHONEST = 12;
	public final static short VIP_ITEM_AUTOPASS = 10;
	public final static short VIP_ITEM_AUTOCAPITULATE = 13;
	public final static short VIP_ITEM_AUTOSAVE = 14;
	public final static short VIP_ITEM_EVERYDATGOLDP = 11;

	public final static byte VIP_SWITCH_OPEN = 1;
	public final static byte VIP_SWITCH_CLOSE = 0;

	/**
	 * Values of secondStatus, and each selects one panel branch in draw(). SECONDSTATUS_AUTODONATE
	 * pairs with VIP_ITEM_自动获取国家贡献值 (18), not with item 11 or 12.
	 */
	static final int SECONDSTATUS_ONEADDHONEST = 0;
	static final int SECONDSTATUS_ONEADDCOLLECT = 1;
	static final int SECONDSTATUS_AUTOADDPOWER = 2;
	static final int SECONDSTATUS_AUTOAFFAIRS = 3;
	static final int SECONDSTATUS_AUTOTECH = 4;
	static final int SECONDSTATUS_AUTOHITBANDIT = 5;
	static final int SECONDSTATUS_AUTOHELPARMY = 6;
	static final int SECONDSTATUS_AUTOADDHONEST = 7;
	static final int SECONDSTATUS_AUTOPASS = 8;
	static final int SECONDSTATUS_AUTOCAPITULATE = 9;
	static final int SECONDSTATUS_AUTOSAVE = 10;
	static final int SECONDSTATUS_AUTODONATE = 11;

	static final int STATUS_MIANMENU = 0;
	static final int STATUS_SECONDMENU = 1;
	static final int STATUS_RECHARGE = 2;

	static int TStatus;
	/**
	 * Sub-states of a second-menu panel, compared only while status is STATUS_SECONDMENU.
	 */
	static final int TStatus_Record = 2;
	static final int TStatus_Choose_Build = 3;
	static final int TStatus_Choose_Tech = 4;

	static String[] AchieveGroup;
	static boolean auto_help_use_coin;
	static boolean auto_addhonest_use_coin;
	static int[] build_tid;
	static int[] tech_tid;
	static String[] build_tname;
	static String[] tech_tname;

	static final String infoPanel_vip_curLevelDes = "infoPanel_vip_curLevelDes";
	static final String infoPanel_vip_nextLevelDes = "infoPanel_vip_nextLevelDes";
	static int pageCall;
	static byte CallPageNum;
	static byte CurCallPage;
	static byte vipResult;

	static short[] VipPagePos;
	static int ListLengh;
	static int RowLengh;
	static int ComPanelIdx;
	static short[] VipComNamePos;
	static int iconBakCall_W;
	static int iconBakCall_H;
	static short[] VipKindNamePos;
	static int VipKindSpace_X;
	static int VipKindSpace_Y;
	public static String[] VIPKINDMENT_NAME;
	public static String[] VIPKINDMENT_CONT;
	public static short[] VIPKINDMENT_ICON;
	public static short[] VIPKINDMENT_ITEMID;
	public static short[] vipReaditemId;
	static short VIP_REQSWITCH_STATUS;
	private static int autoDonate_status;
	static short[] autoadd_input_posinfo;
	static int autoadd_power_limit;
	static short[] autoaffairs_input_posinfo;
	static int autocap_grow_limit;
	static short[] autocap_input_posinfo;
	static boolean autocap_use_coin;
	static short[] autotech_input_posinfo;
	static byte build_size;
	static int[] buttonCharge;
	static int[] buttonReturn;
	static byte choose_Way_tech;
	static byte choose_low_build;
	static byte choose_low_tech;
	static byte choosebuildid;
	static byte choosetechid;
	static long curChargeGold;
	static long curHaveCoin;
	static long curHaveGoid;
	static String[] curItemDec;
	static byte curLevel;
	static String[] curLevelDes;
	static short[] curLevelPos;
	static short[] disVipItemId;
	static short[] disVipItemLevel;
	static short[] downPanelPos;
	static long experienceTime;
	static int iCurMemberValue;
	static int iNextMemberValue;
	static int initCommanNum;
	private static boolean isRecharge;
	static final String LabelPanel_MainMenu = "VIP_Lable_Menu";
	static long stateTime;
	static byte mainMenuIdx;
	static short[] mainPanelPos;
	static byte mainTabIdx;
	static long needCoin;
	static long needGoid;
	static long nextChargeGold;
	static String[] nextItemDec;
	static byte nextLevel;
	static String[] nextLevelDes;
	static short[] nextLevelPos;
	static String oneAddMsg;
	static short[] ownVipItemId;
	static short[] ownVipItemLevel;
	static String[] recordmsg;
	private static long reqVIPItemSwitchTime;
	private static long reqVIPRecordTime;
	private static long respVIPItemSwitchTime;
	private static long respVIPRecordTime;
	static String sMemberL;
	static String sNextMember;
	static String scurLevel;
	static int secondStatus;
	static long show_timeCount;
	static String snextLevel;
	static short[] soldierAmt;
	static short[] soldierTypeID;
	public static int status;
	static int tech_curpage;
	static short[] tech_curpage_posinfo;
	static int tech_curpagenum;
	static int tech_finalpagenum;
	static int tech_h_space;
	static int tech_icon_h;
	static int tech_icon_w;
	static short[] tech_postpage_posinfo;
	static short[] tech_prepage_posinfo;
	static byte tech_size;
	static int tech_sx;
	static int tech_sy;
	static int tech_totalpagenum;
	static int tech_w_space;
	static byte tempVip;
	static short[] upPanelPos;
	public static int vipLoginFrom;
	static long[] vipRoleId;
	public static byte[] vipSwitchOpen;
	static byte vip_curlevel;
	static int w_space;
	static int h_space;
	static int icon_sx;
	static int icon_sy;
	static int build_icon_w;
	static int build_icon_h;
	static int finalPageNum;
	static int PageShow;
	static int CurPageShow;

	/**
	 * These sizes are read once, when the class is initialised.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
	static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
	static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
	static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
	static int FontH = BasePaint.getFontHeight();
	static String buyListCom = "buyVipCom";
	static int[] adColor = { 0xffcc00, 0xff8400, 0xe8cd6f, 0xa7a7a7, 0xff8400,
			0xe8cd6f };
	final static short[][] mainTabs = { { 1001, 1001 }, { 1002, 1002 } };
	static String CM_PAINT_VIP_NAME = "CM_PAINT_VIP";
	static String roleAchievePage = "VIP_PAGE_BTN";
	static String COM_CHARGE_BTN_NAME = "COM_CHARGE_BTN_NAME";
	public static int tempopenid = 0;
	static short[] VIPBTNICON = { 1020, 1021, 1022, 1024, 1023, 2566, 8846,
			2547, 2570, 2572, 1053 };
	/**
	 * Sentences are looked up once, when the class is initialised, and reused on every frame.
	 */
	static String oneAddCollectMsg = SentenceExtraction.getSentenceByTitle(2558,
			"di_\u4e00\u952e\u5f81\u6536\u8bf4\u660e", (String[][]) null);
	static String autoaddpowerMsg1 = SentenceExtraction.getSentenceByTitle(2615,
			"di_\u5f53\u5c06\u9886\u7684\u4f53\u529b\u503c\u5c11\u4e8e", (String[][]) null);
	static String autoaddpowerMsg2 = SentenceExtraction.getSentenceByTitle(2616,
			"di_\u70b9\u65f6\u81ea\u52a8\u4f7f\u7528\u56de\u4f53\u9053\u5177", (String[][]) null);
	static final String First_Update_Msg = SentenceExtraction.getSentenceByTitle(2540,
			"di_\u4f18\u5148\u5347\u7ea7\u5efa\u7b51", (String[][]) null);
	static final String Second_Update_Msg = SentenceExtraction.getSentenceByTitle(2541,
			"di_\u6b21\u8981\u5347\u7ea7\u987a\u5e8f", (String[][]) null);
	static String nowchoose_affair_building = "";
	static int build_row = 3;
	static int build_col = 3;
	static int tech_row = 3;
	static int tech_col = 4;
	static final String Tech_First_Update_Msg = SentenceExtraction.getSentenceByTitle(2544,
			"di_\u4f18\u5148\u5347\u7ea7\u79d1\u6280", (String[][]) null);
	static final String Tech_Second_Update_Msg = SentenceExtraction.getSentenceByTitle(2541,
			"di_\u6b21\u8981\u5347\u7ea7\u987a\u5e8f", (String[][]) null);
	static String nowchoose_autotech = "";
	static int process = 0;
	static int totalProcess = 0;
	static long fiefID = 0L;
	static byte huangLvl = 0;
	static String auto_help_msg = SentenceExtraction.getSentenceByTitle(2535,
			"di_\u81ea\u52a8\u6551\u52a9\u4f24\u5175", (String[][]) null);
	static String auto_help_coin = SentenceExtraction.getSentenceByTitle(2536,
			"di_\u4f7f\u7528\u94dc\u94b1", (String[][]) null);
	static String auto_help_gold = SentenceExtraction.getSentenceByTitle(2537,
			"di_\u4f7f\u7528\u9ec4\u91d1", (String[][]) null);
	static String auto_addhonest_msg = SentenceExtraction.getSentenceByTitle(2623,
			"di_\u5b9a\u65f6\u52a0\u5fe0\u63d0\u793a\u8bf4\u660e", (String[][]) null);
	static String auto_addhonest_coin = SentenceExtraction.getSentenceByTitle(2536,
			"di_\u4f7f\u7528\u94dc\u94b1", (String[][]) null);
	static String auto_addhonest_gold = SentenceExtraction.getSentenceByTitle(2537,
			"di_\u4f7f\u7528\u9ec4\u91d1", (String[][]) null);
	public static byte grardMaxLvl = 1;
	static String autocap_msg1 = SentenceExtraction.getSentenceByTitle(2559,
			"di_\u529d\u964d\u8bbe\u5b9a\u6210\u957f\u503c", (String[][]) null);
	static String autocap_msg2 = SentenceExtraction.getSentenceByTitle(2560,
			"di_\u81ea\u52a8\u529d\u964d\u8bf4\u660e", (String[][]) null);
	static String autosave_msg = SentenceExtraction.getSentenceByTitle(2561,
			"di_\u81ea\u52a8\u8425\u6551\u8bf4\u660e", (String[][]) null);
	static boolean autosava_use_coin = false;
	static int vipItemKind = -1;

	/**
	 * Rebuilds the button group for one page of the VIP item grid. Pages are counted from 1. Pages
	 * 1 to CallPageNum - 1 each hold PageShow buttons, and page CallPageNum holds finalPageNum
	 * buttons. Any other page number leaves the group empty.
	 */
	static void ChoosePage(int realcurpage, String comRolePanel_vip) {
		int px = VipComNamePos[0];
		int py = VipComNamePos[1];

		// The group is destroyed and recreated before any buttons are added, so no button from the
		// previously shown page survives. Button names repeat on every page ("name0", "name1",
		// ...), so the old commands have to be gone before the same names are registered again.
		CommandList.destroy(comRolePanel_vip, true);
		CommandList.newCmdGroup(comRolePanel_vip);

		if (realcurpage > 0 && realcurpage < CallPageNum) {
			CurPageShow = PageShow;
			for (int i = 0; i < PageShow; i++) {
				String[] vipBtnName = new String[PageShow];
				vipBtnName[i] = comRolePanel_vip + "name" + i;

				Command.newCmd(vipBtnName[i], iconBakCall_W, iconBakCall_H);
				if (i >= PageShow) {
				} else {
					// Buttons run left to right and wrap after every RowLengh buttons. For
					// example, with RowLengh 4, iconBakCall_W 60 and iconBakCall_H 50, x offsets
					// are 0, 65, 130 and 195, and the fifth button starts back at
					// VipComNamePos[0], 52 pixels lower.
					if (i != 0 && i % RowLengh == 0) {
						px = VipComNamePos[0];
						py += iconBakCall_H + 2;
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					} else {
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					}
				}
			}
		} else if (realcurpage == CallPageNum) {
			// CurPageShow records how many buttons the current page actually has, because the last
			// page can hold fewer than PageShow.
			CurPageShow = finalPageNum;
			for (int i = 0; i < finalPageNum; i++) {
				String[] vipBtnName = new String[finalPageNum];
				vipBtnName[i] = comRolePanel_vip + "name" + i;

				Command.newCmd(vipBtnName[i], iconBakCall_W, iconBakCall_H);
				if (i >= CurPageShow) {
				} else {
					if (i != 0 && i % RowLengh == 0) {
						px = VipComNamePos[0];
						py += iconBakCall_H + 2;
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					} else {
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					}
				}
			}
		}
	}

	static void SetColor() {
		BasePaint.setColor(0x00ffff);
	}

	public static void draw() {
		// While a tip is open, only the tip is drawn and the rest of the screen is skipped, so the
		// tip is the only thing the player can act on.
		if (valneRen.game.UtilAPI.isTip()) {
			// 提示框开启，禁止操作其他界面，但能操作提示框.
			valneRen.game.UtilAPI.drawComTip();
			return;
		}
		if (status == STATUS_MIANMENU) {
			// Drawing order matters: the buffered background first, then the common panel, then
			// the menu over both.
			UIHandler.drawBakBufImage();
			UtilAPI.drawCommonBak(mainPanelPos[0], mainPanelPos[1],
					mainPanelPos[2], mainPanelPos[3], 1004);
			drawMainMenu(); // VIP主菜单.
		} else if (status == STATUS_RECHARGE) {
			Recharge.draw();
		} else if (status == STATUS_SECONDMENU) {
			if (secondStatus == SECONDSTATUS_ONEADDHONEST) { // 一键增加忠诚.
				drawOneAddHonest();
			} else if (secondStatus == SECONDSTATUS_ONEADDCOLLECT) { // 一键征收.
				drawOneAddCollect();
			} else if (secondStatus == SECONDSTATUS_AUTOADDPOWER) { // 自动使用回体道具
				// TStatus_Record replaces the feature panel with the record list.
				// TStatus_Choose_Build applies only to automatic affairs, and TStatus_Choose_Tech
				// applies only to automatic technology. Any other TStatus value shows the
				// feature's own panel.
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautoaddpower();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOAFFAIRS) { // 自动征收内政
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else if (TStatus == TStatus_Choose_Build) {
					drawChooseBuild();
				} else {
					drawautoaffairs();
				}

			} else if (secondStatus == SECONDSTATUS_AUTOTECH) { // 自动科技
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else if (TStatus == TStatus_Choose_Tech) {
					drawchoosetech();
				} else {
					drawautotech();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOHITBANDIT) { // 自动剿匪
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautohitbandit();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOHELPARMY) { // 自动救助伤兵
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautohelparmy();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOADDHONEST) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautoaddhonest();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOPASS) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautopass();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOCAPITULATE) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautocapitulate();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOSAVE) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautosave();
				}
			} else if (secondStatus == SECONDSTATUS_AUTODONATE) {
			    // Automatic donation does not read TStatus. Its record view is driven by
			    // autoDonate_status inside drawAutoDonate.
			    drawAutoDonate();
			}
		}
	}

	private static void drawAutoDonate() {
        UIHandler.drawNewSecondUI((short) 12130);
        valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        
        // The position returned for the item ID is used as an index into vipSwitchOpen, so
        // vipSwitchOpen is read as parallel to ownVipItemId.
        short autoDonateItem = includePos(VIP_ITEM_自动获取国家贡献值, ownVipItemId);
        // The first button swaps its icon with the switch state: VIPBTNICON[5] while closed,
        // VIPBTNICON[10] while open. Each button is drawn in state 2 while the pointer acts inside
        // a BW by BH box at its command position, otherwise in state 0.
        if (vipSwitchOpen[autoDonateItem] == VIP_SWITCH_CLOSE) {
            valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], VipModule.VIPBTNICON[5],
                    BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], BW, BH) ? 2 : 0);
        } else {
            valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], VipModule.VIPBTNICON[10],
                    BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], BW, BH) ? 2 : 0);
        }
        
        valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][1], VipModule.VIPBTNICON[4],
                BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][1], BW, BH) ? 2 : 0);
        valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][1], VipModule.VIPBTNICON[7],
                BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][1], BW, BH) ? 2 : 0);
        
        String info = SentenceExtraction.getSentenceByTitle(2805,
                "di_\u81ea\u52a8\u6350\u732e\u8bf4\u660e", (String[][]) null);
        BasePaint.setColor(0x00ffff);
        BasePaint.drawString(info, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
        
        // Overlays are drawn last so they cover the buttons and text. AUTODONATE_STATUS_MAIN draws
        // no overlay. The switch and record-request states show the common tip, and the record
        // state draws the record list on top of the panel.
        if (autoDonate_status == AUTODONATE_STATUS_SWITCH) {
            valneRen.game.UtilAPI.drawComTip();
        } else if (autoDonate_status == AUTODONATE_STATUS_RECORD_REQ) {
            valneRen.game.UtilAPI.drawComTip();
        } else if (autoDonate_status == AUTODONATE_STATUS_RECORD) {
            drawrecord();
        }
    }

    static void drawChooseBuild() {
		UIHandler.drawNewSecondUI((short) 1010);
		int pw = icon_sx;
		int ph = icon_sy;
		// 按行绘制，最后一行可不满.
		for (int i = 0; i < (build_size + build_col - 1) / build_col; i++) {
			pw = icon_sx;
			for (int j = 0; j < build_col && build_col * i + j < build_size; j++) {
				valneRen.game.UtilAPI.drawBox(4, pw - 2, ph - 5, build_icon_w + 4,
						build_icon_h + 6);

				// Slot 0 always shows fixed image 1027 instead of a building icon. Every other
				// slot takes its icon from build_tid at the same index.
				if (build_col * i + j == 0) {
					BaseRes.drawPng(
							1027,
							pw
									+ (build_icon_w - BaseRes
											.getResWidth(
													1027,
													0)) / 2, ph + 2, 0);
				} else {
					short PNGID = valneRen.game.UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(
                            build_tid[build_col * i + j], 10), 0);
		             // Icons are centred in their cell using the loaded image width: x = pw +
		             // (build_icon_w - icon_w) / 2. A 40-pixel icon in a 60-pixel cell is drawn 10
		             // pixels in.
		             int icon_w = BaseRes.getResWidth(PNGID, 0);
					BaseRes.drawPng(
							PNGID,pw + (build_icon_w- icon_w)
									/ 2, ph + 2, 0);
				}

				// The name is centred the same way and placed one font height above the cell's
				// bottom edge, minus 2 pixels.
				BasePaint.drawString(build_tname[build_col * i + j], pw
						+ (build_icon_w - BasePaint.getStringWidth(build_tname[build_col * i + j]))
						/ 2, ph + build_icon_h - 2 - BasePaint.getFontHeight(),
						0);
				pw += build_icon_w + w_space;
			}
			ph += build_icon_h + h_space;
		}
		CommandList.draw("build_cmdNmreturn");
	}

	static void drawDownPanel() {
		LablePanel.draw(LabelPanel_MainMenu);
		// Tab 0 shows quick operations and tab 1 shows the level description. Any other value
		// draws only the label panel.
		if (mainTabIdx == 0) {
			drawDownPanel_handyOperation(); // 快捷操作界面.
		} else if (mainTabIdx == 1) {
			drawDownPanel_levelDes(); // VIP等级说明界面.
		}
	}

}
