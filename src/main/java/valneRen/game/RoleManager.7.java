package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Mine;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {
	static short[] boxBakPos;
	static short[] contentTabPos;
	static short[] mainTabPos;
	static short[] returnButtonPos;
	static byte stateStatus;
	static boolean isReq;
	static int sel ;
	static byte prostatus;
	static int[] button_ItemlistReturn;
	static int[] button_ProDrenation;
	static int CityList_Idx;
	static int MineProductNum;
	static long[] Mine_IDs;
	static boolean ResourReq;
	static int allfood;
	static int allmoney;
	static int comListPanel;
	static int ItemList_MainIDx = 0;
	static int ItemListIDx = 0;
	static int allpromoney_height = 32;
	
	public static void drawInfoProFief(){
		// Only 1 (money) and 2 (food) draw a title, icon, header and rows. Any other value leaves
		// those parts blank, while the scroll bar and buttons are still drawn.
		if (check_foodormoney == 1) {
			UIHandler.drawComSecondUI((short)2715);
		}else if (check_foodormoney == 2) {
			UIHandler.drawComSecondUI((short)2714);
		}
		
		int icon_e_exp_h_2468 = BaseRes.getResHeight(2468,0);
		// Panel_height must be set before ItemListy and the clip use it. It is the header height
		// plus the money or food icon height.
		Panel_height = allpromoney_height  + icon_e_exp_h_2468;

		if (check_foodormoney == 1) {
			BaseRes.drawPng( 2468,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height,0);
		}else if (check_foodormoney == 2 ) {
			BaseRes.drawPng( 2467,UtilAPI.ComSecondUI_X + 5,UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height,0);
		}
		
		int ItemList_X = UtilAPI.ComSecondUI_X + 10;
		// The list's top edge is pulled up by the scroll offset in getPosInfo(...)[4], so rows
		// scroll with it.
		int ItemListy = UtilAPI.ComSecondUI_CONTENT_Y + 10 + Panel_height
				- ItemList.getPosInfo("itemlists")[4];
		
		int ItemList_ListWidth = ItemList.getPosInfo("itemlists")[2] - 10;
		
		int list_height1 = RoleManager.comListPanel;
		
		UtilAPI.getButtonHeight(8);
		
		if (check_foodormoney == 1) {
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, 25);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2198,"di_\u603b\u4ea7\u94b1",(String[][])null)+" :"+allmoney+"/"+SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",(String[][])null), ItemList_X,
					UtilAPI.ComSecondUI_CONTENT_Y + 5 + 12 - BasePaint.getFontHeight() / 2, 0x7EF8C3, 0, 0);
																					
		}else if (check_foodormoney == 2 ) {
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, 25);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1786,"di_\u6807\u9898\u603b\u4ea7\u7cae",(String[][])null)+" :"+allfood+"/"+SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",(String[][])null), ItemList_X,
					UtilAPI.ComSecondUI_CONTENT_Y + 5 + 12 - BasePaint.getFontHeight() / 2, 0x7EF8C3, 0, 0);
		}
		ItemList.drawScroll("itemlists", UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 10,
				UtilAPI.ComSecondUI_CONTENT_Y + allpromoney_height + icon_e_exp_h_2468 + 5,
				ItemList.getPosInfo("itemlists")[3]);
		
		UtilAPI.drawButton(button_ItemlistReturn[0],
				button_ItemlistReturn[1],
				8, button_ItemlistReturn[2], 2547,
				ItemList_MainIDx == 2);
		
		
		UtilAPI.drawButton(button_ProDrenation[0],
				button_ProDrenation[1],
				8, button_ProDrenation[2], 2659,
				ItemList_MainIDx == 1);
		
		if (ItemList.getItemNum("itemlists") == 0) {
			// 空列表
			UtilAPI.drawBox(5, ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + 5,
					ItemList_ListWidth + 15, ItemList.getPosInfo("itemlists")[3]);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_\u5217\u8868\u4e3a\u7a7a",(String[][])null), ItemList_X, UtilAPI.ComSecondUI_CONTENT_Y + 10,
					0xCCCCCC, 0, 0);
		} else {
			UIHandler.drawDownLine();
			
			// The caller's clip is saved here and restored after the loop, so later drawing is not
			// confined to the list area.
			int cci[] = BasePaint.getClip();
			BasePaint.setClip(ItemList_X - 5, UtilAPI.ComSecondUI_CONTENT_Y + Panel_height + 5 - 3,
					ItemList_ListWidth, ItemList.getPosInfo("itemlists")[3]);
			
			for (int i = 0; i < ItemList.getItemNum("itemlists"); i++)
			{
				int y = ItemList.getItemPos("itemlists", i);
				// 跳过不可见的项
				if (y - ItemList.getPosInfo("itemlists")[4] >= ItemList.getPosInfo("itemlists")[3]
						|| y - ItemList.getPosInfo("itemlists")[4] + list_height1 <= 0) {
					continue;
				}
				
				UtilAPI.drawBox(5, ItemList_X - 5, ItemListy - 5 + y,
						ItemList_ListWidth, list_height1);
				
				// The selection frame shows only while focus is on the list (ItemList_MainIDx 0).
				// Values 1 and 2 highlight the two buttons instead.
				if (ItemListIDx == i && ItemList_MainIDx == 0) {
					UtilAPI.drawBox(3, ItemList_X - 7, ItemListy - 8 + y,
							ItemList_ListWidth + 4, list_height1 + 6);
				}
				if (check_foodormoney == 1) {
					drawpromoney(i, ItemList_X, y + ItemListy - 5, ItemList_ListWidth,
							list_height1);
					
				}else if (check_foodormoney == 2) {
					drawprofood(i, ItemList_X, y + ItemListy - 5, ItemList_ListWidth,
							list_height1);
				}
				
			}
			BasePaint.setClip(cci[0], cci[1], cci[2], cci[3]);
		}
		
	}
	
	static int Panel_height;

	public static void drawInfoResoPanel(){
		UIHandler.drawNewSecondUI((short) 8327);
		// A null Mine_IDs means the mine data has not arrived yet. isReq then shows the requesting
		// text instead of the list, and ResourReq keeps the same flag.
		if (Mine_IDs == null) {
			isReq = true;
		} else {
			isReq = false;
		}
		ResourReq = isReq;
		
		int numw_5 = UtilAPI.getNumW(5);
		// The counter is laid out from the right edge, reserving six digit widths. Example: width
		// 8 and right edge 200 give numw = 200 - 5 - 48 = 147. The sign, count, separator, max and
		// closing sign follow at steps of one width.
		int numw = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]-5 - numw_5 * 6;
		
		int cytw_w_2474 = BaseRes.getResHeight(2474, 0);
		
		// This centres the digits on the icon. An icon 20 high with digits 10 high puts the digits
		// 5 pixels lower.
		int cytw_m = UIHandler.NewSUIMainBakPos[4] + 5 + (cytw_w_2474 - UtilAPI.getNumH(5)) / 2;
		
		BaseRes.drawPng(2474, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5, 0);

		UtilAPI.drawSign(14, 5,numw, cytw_m);
		
		UtilAPI.drawNum(5, Role.getMineNum(), -1,numw + numw_5,cytw_m,true);
		
		UtilAPI.drawSign(11, 5,numw_5 * 2 + numw, cytw_m);
		
		UtilAPI.drawNum(5, Role.getMineMax(), -1,numw_5 * 3 + numw,cytw_m,true);
		
		UtilAPI.drawSign(15, 5,numw_5 * 4 + numw, cytw_m);

		UtilAPI.drawButton(button_ItemlistReturn1[0],
				button_ItemlistReturn1[1],
				40, button_ItemlistReturn1[2], 2547,
				ItemList_Idx == 1);

		int ItemList_X = UIHandler.NewSUIMainBakPos[0] + 5;
		int list_height1 = RoleManager.comListPanel;
		
		// An empty list and a pending request share one box. The message is the requesting text
		// whenever isReq is set.
		if (ItemList.getItemNum("resourcelist") <= 0 || isReq) {
			
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5 + cytw_w_2474 + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10 - cytw_w_2474 - 5);
			UtilAPI.drawStokeText(isReq?SentenceExtraction.getSentenceByTitle(219,"di_\u8bf7\u6c42\u4e2d",(String[][])null): SentenceExtraction.getSentenceByTitle(1856,"di_\u63d0\u793a\u672a\u5360\u9886\u8d44\u6e90\u70b9",(String[][])null),
					ItemList_X,
					UIHandler.NewSUIMainBakPos[4] + 15 + cytw_w_2474, 0xCCCCCC,
					0, 0);
		} else {
			short xx[] = ItemList.getPosInfo("resourcelist");
			
			short itemListX = xx[0];
			short itemListY = xx[1];
			short itemListW = xx[2];
			short itemListH = xx[3];
			
			// 无滚动条时列表加宽
			itemListW += ItemList.drawScroll("resourcelist", itemListX + itemListW,
					itemListY + 5, itemListH - 10) ? 0 : 20;
			int cci[] = BasePaint.getClip();
			BasePaint.setClip(itemListX, itemListY, itemListW, itemListH);
			
			for (int i = 0; i < ItemList.getItemNum("resourcelist"); i++)
			{
				int y = ItemList.getItemPos("resourcelist", i)- xx[4];
				
				// The item count is above zero here, so the division is safe. xx[5] divided by the
				// count gives the row step used to test whether a row has scrolled off the top.
				if (y >= xx[3] || xx[5] / ItemList.getItemNum("resourcelist") + y - 3 <= 0) {
					continue;
				}
				UtilAPI.drawBox(5, itemListX, itemListY + y, itemListW, list_height1);
				
				// The selection frame shows only while ItemList_Idx is 0. A value of 1 highlights
				// the return button.
				if (ItemListIDx == i && ItemList_Idx == 0) {
					UtilAPI.drawBox(3, itemListX - 2, itemListY - 3 + y, itemListW + 4, list_height1 + 6);
				}
				drawResourceDetial(i, itemListX + 5, y + itemListY, itemListW - 10,
						list_height1);
			}
			BasePaint.setClip(cci[0], cci[1], cci[2], cci[3]);
		}
		
	}
	/**
	 * Both values are fixed once when the class is initialised. GAP_X gives 5 pixels per 240 of
	 * screen width, so a width of 480 gives 10.
	 */
	static int BH = UtilAPI.getButtonHeight(8);
	static int GAP_X = SCREEN_W * 5 / 240;
	static int mainMenuIdx;//主菜单里索引
	static int mainTabIdx;//主菜单的菜单索引 0 角色信息 1 角色动向 2角色状态 3藏宝屋(背包) 4装备

	public static void drawMainMenu(){
		UIHandler.drawComBak();
		UtilAPI.drawBox(1, boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3]);
		UtilAPI.drawBox(6, mainTabPos[0], boxBakPos[1] + 8, mainTabPos[2], contentTabPos[1] - boxBakPos[1] - 10);
		UtilAPI.drawBox(6, mainTabPos[0], mainTabPos[1] + mainTabPos[3] - 3, mainTabPos[2], BH + 9);
		UIHandler.drawCloseButton();
		LablePanel.draw("role");
		String roleName = Role.getName();
		String roleLevel = "" + Role.getLevel();
		if (mainTabIdx == 0) {
			drawTabInfo();
		} else if (mainTabIdx == 1) {
			drawTabTrends();
		} else if (mainTabIdx == 2) {
			drawTabState();
		} else if (mainTabIdx == 3) {
			drawTabTreasure();
		} else if (mainTabIdx == 4) {
			drawTabEquiement();
		}
		if (mainTabIdx == 3) {
			// Used capacity counts depot items plus equipment in the depot, shown against the
			// current depot maximum.
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1777,"di_\u6807\u9898\u80cc\u5305\u4e0a\u9650",(String[][])null)+": "
					+ (Depot.getIds().length + Equip.getDepotEquipNum()) + "/" + Depot.getCurDepotMax(),
					mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else if (mainTabIdx == 4) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1777,"di_\u6807\u9898\u80cc\u5305\u4e0a\u9650",(String[][])null)+": "
					+ (Depot.getIds().length + Equip.getDepotEquipNum()) + "/" + Depot.getCurDepotMax(),
					mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else if (mainTabIdx == 2) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1778,"di_\u6807\u9898\u541b\u4e3b\u72b6\u6001",(String[][])null)+": "
					+ statusNum + "/" + ItemStateLength, mainTabPos[0] + 2, boxBakPos[1] + 10, 0x7EF8C3, 0, 0);
		} else {
			int colorIdx;
			if (MineAchieve.NICKNAME_ID != null) {
				colorIdx = (int) MineAchieve.getCallQuaue(MineAchieve.USING_ID);
			} else {
				colorIdx = 0;
			}
			UtilAPI.drawString(roleName, mainTabPos[0] + 2, boxBakPos[1] + 10, 0, 0x7EF8C3);
			String noneTitle = SentenceExtraction.getSentenceByTitle(2043,"di_\u6807\u9898\u65e0",(String[][])null);
			// 称号：未使用或为空时不显示
			String nickname = MineAchieve.NICKNAME_TILE != null && !MineAchieve.USING_NICKNAMES.equals(noneTitle)
					&& !MineAchieve.USING_NICKNAMES.equals("") ? "<" + MineAchieve.USING_NICKNAMES + ">" : "";
			int nickX = mainTabPos[0] + 2 + BasePaint.getStringWidth(roleName);
			int nickY = boxBakPos[1] + 10;
			int[] fontColors = MineAchieve.FontColor;
			// Values above zero are shifted down by one, so 3 selects fontColors[2]. Zero or less
			// uses fontColors[0].
			if (colorIdx <= 0) {
				colorIdx = 0;
			} else {
				colorIdx--;
			}
			UtilAPI.drawString(nickname, nickX, nickY, 0, fontColors[colorIdx]);
			String levelStr = "(" + roleLevel + SentenceExtraction.getSentenceByTitle(1586,"di_\u7ea7",(String[][])null) + ")";
			int levelX = mainTabPos[0] + 2;
			// The level follows the name and any nickname. With no nickname it sits right after
			// the name.
			UtilAPI.drawString(levelStr, BasePaint.getStringWidth(roleName + nickname) + levelX,
					boxBakPos[1] + 10, 0, 0x7EF8C3);
		}
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 8, GAP_X * 2 + 40, 2547, mainMenuIdx == 1);
	}

	public static void drawResource() {
		// States 2 and 5 both draw the source view. Any state other than 2, 3 or 5 draws nothing.
		if (prostatus == 2) {
			Expedition.drawSource();
		} else if (prostatus == 3) {
			UtilAPI.drawComTip();
		} else if (prostatus == 5) {
			Expedition.drawSource();
		}
	}

	public static void drawResourceDetial(int index, int x, int y, int width, int height) {
		boolean selected;
		// Highlighting here depends on CityList_Idx and sel, not on the list focus used for the
		// frame.
		if (CityList_Idx == 0 && sel == index) {
			selected = true;
		} else {
			selected = false;
		}
		// index must be below Mine_IDs.length. MineProductNum is overwritten for every drawn row,
		// so afterwards it holds the last drawn row's reserves.
		int idx = Mine.getIdx(Mine_IDs[index]);
		MineProductNum = Mine.getReserves(idx);
		short icon = UtilAPI.getAsynchronousIcon(Mine.getMineResId(Mine.getType(idx)), 0);
		int iconH = BaseRes.getResHeight(icon, 0);
		int iconW = BaseRes.getResWidth(icon, 0);
		// The icon is centred vertically within the row height.
		BaseRes.drawPng(icon, x, (height - iconH) / 2 + y, 0);
		int textX = x + 5;
		String outputTitle = SentenceExtraction.getSentenceByTitle(613,"di_\u4ea7\u91cf",(String[][])null);
		String levelTitle = SentenceExtraction.getSentenceByTitle(1586,"di_\u7ea7",(String[][])null);
		String hourTitle = SentenceExtraction.getSentenceByTitle(1785,"di_\u6807\u9898\u65f6",(String[][])null);
		String reservesTitle = SentenceExtraction.getSentenceByTitle(1787,"di_\u6807\u9898\u50a8\u91cf",(String[][])null) + "\uff1a";
		UtilAPI.drawString(Mine.getLevel(idx) + levelTitle + Mine.getName(idx), GAP_X + (textX + iconW), y, 0,
				selected ? 0x7EF8C3 : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(outputTitle, GAP_X + (textX + iconW), y + BasePaint.getFontHeight(), 0,
				selected ? 3381657 : UIHandler.SysFontColor[2]);
		String output = Mine.getProductivity(idx) + "/" + hourTitle;
		int outputX = textX + iconW + GAP_X;
		UtilAPI.drawString(output, BasePaint.getStringWidth(outputTitle) + outputX, y + BasePaint.getFontHeight(), 0,
				selected ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(reservesTitle, GAP_X + (textX + iconW), y + BasePaint.getFontHeight() * 2, 0,
				selected ? 3381657 : UIHandler.SysFontColor[2]);
		String reserves = "" + Mine.getReserves(idx);
		int reservesX = textX + iconW + GAP_X;
		UtilAPI.drawString(reserves, BasePaint.getStringWidth(reservesTitle) + reservesX, y + BasePaint.getFontHeight() * 2, 0,
				selected ? UIHandler.SysFontColor[0] : UIHandler.SysFontColor[2]);
	}

	public static void drawRoleChangeName() {
		GeneralManage.drawGeneralChangeName(1);
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
	}

	static void drawSmallSecondUI(String title) {
		// The title bar is centred in the top quarter, and the box fills the rest. Example: H 200
		// and button height 20 put the title at Y+35 and the box at Y+55, 130 high.
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, 9,
				UtilAPI.ComSecondUI_W, title, false);
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9));
	}

	/**
	 * This is the same layout as the String version, with the title given as a short.
	 */
	static void drawSmallSecondUI(short title) {
		UtilAPI.drawButton(UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, 9,
				UtilAPI.ComSecondUI_W, title, false);
		UtilAPI.drawBox(4, UtilAPI.ComSecondUI_X,
				UtilAPI.ComSecondUI_Y + UtilAPI.getButtonHeight(9)
				+ (UtilAPI.ComSecondUI_H / 4 + UtilAPI.getButtonHeight(9)) / 2, UtilAPI.ComSecondUI_W,
				UtilAPI.ComSecondUI_H * 3 / 4 - UtilAPI.getButtonHeight(9));
	}

	static int[] button_ItemlistReturn1;
	static int check_foodormoney;// 1 金钱 2 粮食
	static int ItemList_Idx;
	static String[] SpeStateTitle;
	public static void drawState() {
		// States 1 and 111 both draw the prop view. Any other unlisted state draws nothing.
		if (stateStatus == 0) {
			drawStatePop();
		} else if (stateStatus == 1) {
			FiefManager.drawProp();
		} else if (stateStatus == 111) {
			FiefManager.drawProp();
		} else if (stateStatus == 112) {
			UtilAPI.drawComTip();
		} else if (stateStatus == 113) {
			// The illustration is picked by matching the selected title text against localised
			// sentences, and anything unmatched gets 8313. RoleStateSel must index SpeStateTitle.
			if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(1807,"di_\u6807\u9898\u5e08\u5f92\u52a0\u6210",(String[][])null))) {
				CountryManager.drawIllu(null, (short)231);
			}else if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(245,"di_\u65b0\u624b\u4fdd\u62a4",(String[][])null))) {
				CountryManager.drawIllu(null, (short)8911);
			}else if (SpeStateTitle[RoleStateSel].equals(SentenceExtraction.getSentenceByTitle(1816,"di_\u6807\u9898\u738b\u8005\u4e4b\u5e08",(String[][])null))) {
				CountryManager.drawIllu(null, (short)281);
			} else {
				CountryManager.drawIllu(null, (short)8313);
			}
		}
	}
	static int statusNum;
	static int ItemStateLength;
	static int RoleStateSel;
}
