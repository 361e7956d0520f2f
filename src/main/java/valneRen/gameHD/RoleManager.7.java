package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.game.GameManager;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class RoleManager {

	static int AchieveSpace_X = 0;
	static int mainTabButtonH = 0;
	static int LableTab_H = 0;
	static int MainLineSpace = 0;
	static String roleAchieveCommand = "roleachievecommand", roleAchievePage = "roleachievepage", AchieveComGroup = "achievecomgroup",
			AchieveGroupWorld = "achievegroupbody", Achievefamily = "achievefamily", Achievecountry = "achievecountry";
	static String[] AchieveGroup = null;
	
	static int initCommanNum = 0;
	static byte CurCallPage =1, CallPageNum;
	static String callComlist = "callcomlist", callComGroup = "callcomgroup";
	static int pageCall, MainCallList_idx = 0, finalPageNum = 0;
	static int AchieveBox_h = 0, AchieveInput_W = 0,
			AchieveInput_H = 0, AchieveChooseSel,
			AchieveDetailStatus;
	static String ReceiveReturn = "achirecivereturn", ReceiveCom = "AchireceiveCom";
	public static byte itemActType[];
	public static short effectIds[];
	public static String effectDecs[];
	public static long effectToTimes[];
	public static boolean isSepOpen[];
	public static long stateIds[];
	static String[] DrinationDec;
	static String[] SpeStateDec;
	static String[] SpeStateTitle;
	public static String[][] ACHIEVEMENT_CONT = null, ACHIEVEMENT_AWORD = null,
			ACHIEVEMENT_ARMCONT = null, ACHIEVEMENT_TITLE =null;
	public static long[][] ACHIEVEMENT_ID = null;
	public static long[] NICKNAME_ID = null;
	public static boolean[] NICKNAME_CANEFFECT = null;
	
	public static short MAX_NICKNAME = 0, MAX_SHOWNICKNAME = 0;
	static int CurPageShow = 0, PageShow= 0, RowLengh = 0, ListLengh = 0;
	static boolean stateIsReq = false;
	static short RoleMainTab[] = null;// x, y, w, h of the main panel

	static short CallComNamePos[] = null, CallNamePos[] = null;
	static int iconBakCall_H = 0, iconBakCall_W = 0;
	static byte AchieveStatus,//成就panel
			callStatus = 0;
	static int ItemlistSelectIdx = 0;
	public static boolean[] TabSprite = {true, true};
	
	static int lableTab_Idx = 0;
	static int BH = UIHandler.OBH;
	
	static void initAchieveDetail(String info, int id) {
		int i = 0;
		DetailState = id;
		AchieveBox_h = BasePaint.getFontHeight() + 10;
		String CmdName[] = {"RecieveName", "MineCall", "RescieveReturn", "relive"};
		short IconId[] = {
				(short) 2545,//recive
				(short) 2639,//mine call
				(short) 2547,//return
				(short) 3553,//relive
		};
		// Both groups and all four commands are destroyed first, so each call rebuilds the detail
		// view from the current status.
		CommandList.destroy(ReceiveReturn, true);
		CommandList.destroy(ReceiveCom, true);
		Command.destroy(CmdName[i++]);//recive
		Command.destroy(CmdName[i++]);//mine call
		Command.destroy(CmdName[i++]);//return
		Command.destroy(CmdName[i++]);//relive
		
		i = 0;
		if (AchieveDetailStatus == 1) {//成就
			// i is advanced before IconId[i - 1] is read, so each command gets the icon at its own
			// index. Status 1 creates the receive and title-call buttons.
			Command.newCmd(CmdName[i++], 17, IconId[i - 1], IconId[i-1]);
			Command.newCmd(CmdName[i++], 22, IconId[i - 1], IconId[i-1]);
		} else if (AchieveDetailStatus == 2) {//称号
			// Titles start at index 3, so only the relive button is made. It is made only when the
			// selected title can take effect.
			i = 3;
			if (NICKNAME_CANEFFECT[MainCallList_idx]) {
				Command.newCmd(CmdName[i++], 18, IconId[i - 1], IconId[i-1]);
			}
		} else if (AchieveDetailStatus == 3) {
			// With i still 0, this creates the receive command with button style 22.
			Command.newCmd(CmdName[i++], 22, IconId[i - 1], IconId[i-1]);
		}

		// The return button is created in every status. It is placed in the ReceiveReturn group
		// below.
		Command.newCmd(CmdName[2], 17, IconId[2], IconId[2]);
		if (CommandList.newCmdGroup(ReceiveCom) == 0) {//link group
			/**功能描述*/
			int strdecH = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h+10;
			int strdecH_w = UIHandler.NewSUIMainBakPos[2] - 10;
			if (AchieveDetailStatus == 1) {
				int desch = valneRen.game.UtilAPI.getStringInRectHeight(ACHIEVEMENT_CONT[lableTab_Idx][AchieveChooseSel], strdecH_w - 10);
				//角色描述
				if ((strdecH_w - 
						BasePaint.getStringWidth("\n(" + ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel] + ")")) <= 0) {
					// When the bracketed arm text is wider than the description area it wraps. Its
					// extra lines, less the one line already counted, are added to desch so the
					// buttons move down.
					desch += valneRen.game.UtilAPI.getStringInRectHeight("("+ACHIEVEMENT_ARMCONT[lableTab_Idx][AchieveChooseSel]+")", strdecH_w - 15) - UIHandler.FontH ;
				}
				// A bare "<br/>" award is stored as empty, so the award button below is skipped.
				if (ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("<br/>")) {
					ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel] = "";
				}
				//称号获得
				if (!ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel].equals("")) {
					CommandList.addGroupCmd(ReceiveCom, CmdName[0],
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(22) - 10,
							(short) (strdecH + 5 + BasePaint.getFontHeight() * 2 + desch));
				}
				/**arm award*/
				if (!ACHIEVEMENT_AWORD[lableTab_Idx][AchieveChooseSel].equals("") && id == 2) {
						CommandList.addGroupCmd(ReceiveCom, CmdName[1],
								UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(22) - 10,
								(short) (strdecH + desch + 5 + BasePaint.getFontHeight() * 4));
				}
			}
		}
		
		if (CommandList.newCmdGroup(ReceiveReturn) == 0) {//link group
			if (AchieveDetailStatus == 2) {
				if (NICKNAME_CANEFFECT[MainCallList_idx]) {
					CommandList.addGroupCmd(ReceiveReturn, CmdName[3],
							UIHandler.NewSUIMainBakPos[0],
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
				}
			}
			
			CommandList.addGroupCmd(ReceiveReturn, CmdName[2],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17),
					UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(17));
		}
		
		/** 奖励 */
		int rewardH = UIHandler.NewSUIMainBakPos[4] + 10 + AchieveBox_h;
		int rewardW = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - rewardH - 5;
		ReceiveInfo = info;
	}
	
	public static void initAchieveMain() {
		AchieveStatus = 1;
		initAchievePanel();
		if (GameManager.roleHead) {
			GameManager.roleHead = false;
		}
		initNewBaseUICmd();
	}

	static boolean isCallTabChange = false;
	static boolean isNewFinishAchieve = false;
	static void initAchievePanel() {
		if (GameManager.getAchieveShow()) {
			if (TabSprite[0])
			TabSprite[0] = false;
		}
		AchieveGroup = new String[] {AchieveComGroup, Achievefamily, Achievecountry, AchieveGroupWorld};
		
		int h = BaseRes.getResHeight(10250, 0);//left or right height
		int w = BaseRes.getResWidth(10250, 0);
		// The tab and page commands are built only when the achievement group does not already
		// report 2. The four tabs are parked at -100, -100 here.
		if (CommandList.newCmdGroup(roleAchieveCommand) != 2) {//link group

			CommandList.newCmdGroup(roleAchievePage);
			String achieveCmd[] = {
			"repairBody", "mathHome", "manageCountry", "battleworld",
						"achieveleftbutton", "achieveinput",
						"ahieverightbutton", "showAchieve",};
			String cmdText[] = {
					"修身","齐家","治国","平天下",
					"上页","输入","下页","成就展示",
			};
			short spriteId[] = {
					 10242,
					 10243,
					 10244,
					 10245,
					 -1,
					 -1,
					 -1,
					 8104,
			};
			short MainTabSprite[] = {
						10242, 
						10243, 
						10244, 
						10245,
						-1,
						-1,
						-1,
						8104
			};
			
			int x = RoleMainTab[0] + AchieveSpace_X;
			int y = RoleMainTab[1] + MainLineSpace + LableTab_H - 3;
			for (int i = 0; i < achieveCmd.length; i++) {
				if (i < 4) {//group
					Command.newCmd(achieveCmd[i], 4, MainTabSprite[i], spriteId[i]);
					CommandList.addGroupCmd(roleAchieveCommand, achieveCmd[i], -100, -100);
				} else {//page
					// The page buttons are laid out left to right, centred on the page-number
					// field: left arrow, input, right arrow. showAchieve then takes the right
					// edge, shifted 80 px left.
					int pageCmdY = RoleMainTab[1] + RoleMainTab[3] - 5 - UtilAPI.BH - 5;
					if (i == 4) {
						x = UIHandler.SCREEN_W / 2 - UIHandler.getPageDouW() / 2 - 10 - w;
					}
					if (i == 7) {
						Command.newCmd(achieveCmd[i], 22, -1, -1);
						pageCmdY -= 1;
						x -= 80;
					} else {
						if (i == 4 || i == 6) {
							Command.newCmd(achieveCmd[i], w, h);
						} else {
							Command.newCmd(achieveCmd[i], UIHandler.getPageDouW(), UIHandler.getPageH());	
						}
					}
					
					CommandList.addGroupCmd(roleAchievePage, achieveCmd[i], x, pageCmdY);
					if (i == 4) {
						x += 10 + w;
					} else if (i == 5) {// page
						x += 10 + UIHandler.getPageDouW();
					} else if (i == 6) {
						x = RoleMainTab[0] + RoleMainTab[2] - AchieveSpace_X - UtilAPI.BW;
					}
				}				
			}
		}
		
		// The tab resets to the first one unless a newly finished achievement is being shown.
		if (!isNewFinishAchieve) {
			lableTab_Idx = 0;
		}
		
		/** request 成就 list sum*/
		if (ACHIEVEMENT_ID == null || ACHIEVEMENT_ID[lableTab_Idx] == null) {//获取成就列表数量
			// The tab index is sent 1-based. The page counters stay at 1 until the list arrives.
			reqAchievementList((byte) (lableTab_Idx + 1), -100, null);
			CurCallPage = CallPageNum =1;
		} else {
			initCallGroup(AchieveComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[lableTab_Idx].length);
		}
		
		BaseRes.clearSprite("chenhaozhuanhuan", true);
		BaseRes.clearSprite("achieveshow", true);
	}
	
	public static void initCallGroup(String groupName, int x, int y, int w,
			int h, short BakSprite, int initCommanNum) {
		MAX_SHOWNICKNAME = MAX_NICKNAME;
		RoleManager.initCommanNum = initCommanNum;
		iconBakCall_W = BaseRes.getResWidth(BakSprite, 0);
		iconBakCall_H = BaseRes.getResHeight(BakSprite, 0);

		// x, y, w, h of the icon grid. It sits below the tab row and the input bar and leaves room
		// for the page buttons under it.
		CallNamePos = new short[] {
				(short) (x + AchieveSpace_X),
				(short) (y + 5 + mainTabButtonH + 10 + UIHandler.OBH + 10 + 5),
				(short) (w - AchieveSpace_X * 2),
				(short) (h - 10
						- (mainTabButtonH + 10 + UIHandler.BH + 10)
						- (UtilAPI.BH + 20) + 5) };

			CommandList.destroy(groupName, true);
					CommandList.newCmdGroup(groupName);// link group
			pageCall = 1; CurCallPage = 1;
			// Each icon is budgeted 20 px of horizontal gap. For example, a 400 px width with 60
			// px icons gives 400 / 80 = 5 per row, and bl = (400 - 300) / 6 = 16 px between and
			// around them.
			int tab_w = CallNamePos[2] / (20 + iconBakCall_W);
			int bl = (CallNamePos[2] - tab_w * iconBakCall_W) / (tab_w + 1);
			int tab_h = CallNamePos[3] / (5 + iconBakCall_H);
			int hl = (CallNamePos[3] - tab_h * iconBakCall_H) / (tab_h + 1);

			// The pixels left over from integer division are halved, so the whole grid sits
			// centred in CallNamePos.
			CallComNamePos = new short[] {
					(short) ((CallNamePos[2] - tab_w * iconBakCall_W - (tab_w + 1)
							* bl) / 2),
					(short) ((CallNamePos[3] - tab_h * iconBakCall_H - (tab_h + 1)
							* hl) / 2), (short) bl, (short) hl };
			int startX = CallNamePos[0] + bl + CallComNamePos[0];
			int startY = CallNamePos[1] + hl;
			int startY_t = CallComNamePos[1] + startY;

			RowLengh = tab_w;// icons per row
			  ListLengh = tab_h;// rows per page
			
			// Paging example: with 5 icons per row and 2 rows a page holds 10. For 23 entries that
			// gives 3 pages, with 3 icons on the last. For 20 entries it gives 2 pages, and
			// finalPageNum falls back to a full page of 10. For 0 entries CallPageNum is forced to
			// 1 and nothing is shown. The area must fit at least one icon each way, or the modulo
			// divides by zero. CallPageNum is a byte, so page counts above 127 wrap.
			finalPageNum = initCommanNum % (tab_w * tab_h);
			if (initCommanNum % (RowLengh * ListLengh) == 0) {
				CallPageNum = (byte) (initCommanNum / (tab_w * tab_h));
			} else {
				CallPageNum = (byte) (initCommanNum / (tab_w * tab_h) + 1);
			}
			
			if (CallPageNum == 0) {
				CallPageNum = 1;
			}
			CurPageShow = initCommanNum < (RowLengh * ListLengh) ?initCommanNum : RowLengh  * ListLengh;

			if (finalPageNum == 0) {
				finalPageNum = CurPageShow;
			}
		
			PageShow = initCommanNum <  RowLengh  * ListLengh ? initCommanNum :  RowLengh  * ListLengh;
		
		// Only one page of slots is built, named groupName + "name" + i, for example
		// "callcomgroupname0". Slots wrap to a new row every RowLengh icons.
		for (int i = 0; i <  (initCommanNum <  RowLengh  * ListLengh ? initCommanNum : RowLengh  * ListLengh); i++) {
			String ty[] = new String[initCommanNum <  RowLengh  * ListLengh ? initCommanNum : RowLengh  * ListLengh];
			ty[i] = groupName + "name" + i;
			Command.newCmd(ty[i], iconBakCall_W, iconBakCall_H);
				if (i < RowLengh * ListLengh) {
					if (i != 0 && i % RowLengh == 0) {// first icon of a new row
						startX = CallNamePos[0] + bl + CallComNamePos[0];
						startY_t = startY_t + iconBakCall_H + hl;
						CommandList.addGroupCmd(groupName, ty[i], startX,
								startY_t);
						startX += iconBakCall_W + bl;
					} else {
						CommandList.addGroupCmd(groupName, ty[i], startX,
								startY_t);
						startX += iconBakCall_W + bl;
					}
				}
		}
		
		// The four achievement groups refresh the tab buttons, and the title group refreshes the
		// page controls. The literal matches callComGroup.
		if (groupName.equals(AchieveComGroup) || groupName.equals(AchieveGroupWorld) || groupName.equals(Achievefamily) || groupName.equals(Achievecountry)) {
			resetLableButton();
		} else if (groupName.equals("callcomgroup")) {
			resetCallPage();
		}
		
	}
	
	static void initCallMain() {
		callStatus = 0;
		initCallPanel();
		if (GameManager.roleHead) {
			GameManager.roleHead = false;
		}
		initNewBaseUICmd();
	}
	static void initCallPanel() {
		// The call tab is marked as changed only the first time its show flag is seen while its
		// tab sprite is still on.
		if (GameManager.getCallShow() && TabSprite[1]) {
			isCallTabChange = true;//tab_changed
			TabSprite[1] = false;
		}
		// Here h holds the arrow sprite's width and w its height. The page-number input is centred
		// vertically against the arrow height.
		int h = BaseRes.getResWidth(10250, 0);//left or right width
		int w = BaseRes.getResHeight(10250, 0);
		
		int pageCmdY = RoleMainTab[1] + RoleMainTab[3] - 5 - UtilAPI.BH - 10;;
		int x = UIHandler.SCREEN_W / 2 - UIHandler.getPageDouW() / 2 - 10 - h;
			String[] callMain = new String[] {"callpageUp","callpageidx", "callpagedown"};
			String[] callMainName = new String[] {"上页","输入页码","下页"};
			short[] MainTabSprite = new short[]{
					-1,
					-1,
					-1,
			};
			short spriteId[] = {
					-1,
					-1,
					-1,
			};
			CommandList.destroy(callComlist, true);
			if (CommandList.newCmdGroup(callComlist) != 2) {
			for (int i = 0; i < callMain.length; i++) {
					if (i != 0 && i != 2) {
						Command.newCmd(callMain[i], AchieveInput_W, AchieveInput_H);
						CommandList.addGroupCmd(callComlist, callMain[i], x, pageCmdY + (w - AchieveInput_H)/2);
					} else {
						Command.newCmd(callMain[i], h, w);
						CommandList.addGroupCmd(callComlist, callMain[i], x, pageCmdY);
					}
					
					if (i ==0) {
						x += 10 + h;
					} else if (i == 1) {// page
						x += 10 + UIHandler.getPageDouW();
					}
			}//end-for
			
			}
			CurPageShow = 0;
		// Without a title list, a request is sent and the grid is built later. Otherwise the grid
		// is built now from the cached IDs.
		if (NICKNAME_ID == null) {
			setNickNameExport(0);
			reqNicknameList(-100, null);
			CurCallPage = CallPageNum = 1;
		} else {
			initCallGroup(callComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, NICKNAME_ID.length);
		}
		
		BaseRes.clearSprite("chenhaozhuanhuan", true);
	}
	
	static int DetailState;
	static String ReceiveInfo = "";
	static void initCommon() {
		// news button and the item list with one entry per current fief
		String[] cmdName = {"NewTrendsCMD"};
		short[] iconId = { 2547 };
		CommandList.destroy(cmdName[0], true);
		int i = 0;
		if (CommandList.newCmdGroup(cmdName[i]) == 0) {//command group
			Command.newCmd(cmdName[i] + i, 17, iconId[i], iconId[i]);
			CommandList.addGroupCmd(cmdName[i], cmdName[i] + i,
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(17),
					UIHandler.NewBtnY
					);
		}
		
		// The list holds one 60 px item per current fief. It is rebuilt on every call and the
		// selection is reset to the first item.
		int itemLenght = Fief.getCurFiefs().length;
		short[] listPos = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10)
		};
		ItemList.destroy("NewTrendsItemlist");
		if (ItemList.newItemList("NewTrendsItemlist", listPos) == 0) {
			for (i = 0; i < itemLenght;i++) {
				ItemList.addItem("NewTrendsItemlist", 60);
			}
		}
		ItemlistSelectIdx = 0;
	}
	
	/**
	 * The nine arrays are stored in argument order. The state list is flushed from them before the
	 * pending-request flag is cleared.
	 */
	public static void initDownLoadData(long[] ob1Id, short[] ob2Id, byte[] ob3Id, String[] ob4Id, long[] ob5Id, boolean[] ob6Id, 
			String[] ob7Id, String[] ob8Id, String[] ob9Id) {
		stateIds = ob1Id;
		effectIds = ob2Id;
		itemActType = ob3Id;
		effectDecs = ob4Id;
		effectToTimes = ob5Id;
		isSepOpen = ob6Id;
		DrinationDec = ob7Id;
		SpeStateDec = ob8Id;
		SpeStateTitle = ob9Id;
		flushStateList();
		stateIsReq = false;
	}
	
}
