package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class CityManager {
	
	public static byte fix_labelidx = 0;
	
	public static void destroy()
	{
		Command.destroy();
		CommandList.destroy();
		valneRen.gameHD.comUI.CommandList.destroy();
		ItemList.destroy();	
	}
	
	static void choosedTabNeighbor()
	{
		int neighborNum = ItemList.getItemNum("neighbor");
		
		// The neighbor list has one row past the last city. Choosing that row shows a tip. Indices
		// above it are ignored.
		if(Neighbor_Mainidx == neighborNum)
		{						
			String title = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);	
			UtilAPI.initComTip(title);
		}
		else if(Neighbor_Mainidx < neighborNum)
		{
			UIHandler.isDrawAlph = true;
			
			// All neighborCity_* arrays share Neighbor_Mainidx, so they must be filled in the same
			// order and length as the "neighbor" list.
			initCityData(neighborCity_Name[Neighbor_Mainidx], neighborCity_OwnerName[Neighbor_Mainidx],
					neighborCity_OwnerLevel[Neighbor_Mainidx], neighborCity_Country[Neighbor_Mainidx],
					neighborCity_flag[Neighbor_Mainidx], neighborCity_IDs[Neighbor_Mainidx],
					neighborCity_traffic[Neighbor_Mainidx], neighborCity_trafficMax[Neighbor_Mainidx],
					neighborCity_defend[Neighbor_Mainidx], neighborCity_defendMax[Neighbor_Mainidx],
					neighborCity_x[Neighbor_Mainidx], neighborCity_y[Neighbor_Mainidx], 
					neighborCity_fief[Neighbor_Mainidx], neighborCity_fiefMax[Neighbor_Mainidx],
					neighborCity_scale[Neighbor_Mainidx], neighborCity_tax[Neighbor_Mainidx], 
					neighborCity_talenttype[Neighbor_Mainidx], neighborCity_talentvalue[Neighbor_Mainidx], 
					neighborCity_ge[Neighbor_Mainidx], neighborCity_geMax[Neighbor_Mainidx], false, "", 
					(byte)-1, null, null);
						addCityExtData(neighborCity_totemId[Neighbor_Mainidx], neighborCity_totemLeftTime[Neighbor_Mainidx], 
									neighborCity_turret[Neighbor_Mainidx], neighborCity_turretMax[Neighbor_Mainidx]);
			initCity();
			initNeighber();
		}
	}
	
	static void choosedTabPlayer()
	{
		int playerNum = ItemList.getItemNum("player");
		// Rows 0 to playerNum-1 are players. Row playerNum is the page-number entry, playerNum+1
		// is previous page and playerNum+2 is next page. Higher indices do nothing.
		if(Player_ItemlistIdx < playerNum)
		{		
			// Picking your own name opens the role page through PageMain status 75 rather than the
			// king info view.
			if(cityPlayer_Names[Player_ItemlistIdx].equals(Role.getName()))
			{
				 PageMain.setStatus(75);
				 valneRen.gameHD.RoleManager.setInitIdx(0);
				 valneRen.gameHD.RoleManager.init();
			}
			else
			{
				FriendManage.initKingData(
						cityPlayer_Names[Player_ItemlistIdx], 
						cityPlayer_Npc[Player_ItemlistIdx], 
						cityPlayer_IDs[Player_ItemlistIdx], 
						cityPlayer_sex[Player_ItemlistIdx], 
						cityPlayer_Levels[Player_ItemlistIdx], 
						cityPlayer_Country[Player_ItemlistIdx],
						cityPlayer_CountryName[Player_ItemlistIdx], 
						popular[Player_ItemlistIdx], 
						popularRank[Player_ItemlistIdx],
						dutyInCountry[Player_ItemlistIdx],
						contribution[Player_ItemlistIdx], 
						ownCityNum[Player_ItemlistIdx],
						ownFiefNum[Player_ItemlistIdx],
						ownResourceNum[Player_ItemlistIdx], 
						battlePoint[Player_ItemlistIdx],
						roleStatus[Player_ItemlistIdx],
						cityPlayer_armyName[Player_ItemlistIdx],
						cityPlayer_inarmyDuty[Player_ItemlistIdx],
						cityPlayer_head[Player_ItemlistIdx],
						RoleInfoAchieve[Player_ItemlistIdx],
						RoleInfoCall[Player_ItemlistIdx]);
				
				initPlayer();
				status = STATUS_PLAYER;
				UIHandler.isDrawAlph = true;
			}			
		}
		else if (Player_ItemlistIdx == playerNum) // No. page
		{
			BaseInput.showText("compage",SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),
								""+curPage,0,1,5,1,false);
		}
		else if(Player_ItemlistIdx == (playerNum + 1)) // Prev page
		{
			// Pages run from 1 to pageMax. The list is cleared and Player_REQRESULT is set to the
			// request sentence (53) until the new page arrives.
			if(curPage>1)
			{
				reqCityRoleList(curPage-1,cityId,valneRen.data.City.getNames(cityId));
				
				ItemList.delAllItem("player");	
				
				Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
			}		
		}
		else if(Player_ItemlistIdx == (playerNum + 2)) // Next page
		{
			if(curPage<pageMax)
			{			
				reqCityRoleList(curPage+1,cityId,valneRen.data.City.getNames(cityId));
				
				ItemList.delAllItem("player");		
				
				Player_REQRESULT = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
			}	
		}		
	}
	
	static void choosedTabManage()
	{
		if( Manage_MainIdx == 0)
		{						
			// Each tab from 0 to 4 opens its management page only when the current role owns the
			// city. Every page gets its own ManageStatus and RoleManager.prostatus pair.
			// Non-owners go to initNoOwerCity instead.
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 99;
				RoleManager.prostatus = 30;
				RoleManager.isCityManager = true;	
				
				initManageExple();
			}
			else
			{
				initNoOwerCity();
			}
			
		}else if(Manage_MainIdx == 1)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 98;
				RoleManager.prostatus = 40;
				RoleManager.isCityManager = true;
				
				initManageTalent();	
			}
			else
			{
				ManageStatus = 88;
			    initNoOwerCity();
			}
			
		}else if( Manage_MainIdx == 2)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 97;
				RoleManager.prostatus = 50;
				RoleManager.isCityManager = true;	
				
				initManageTax();	
			}
			else
			{
				initNoOwerCity();
			}
			
		}else if(Manage_MainIdx == 3)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 96;
				RoleManager.prostatus = 60;
				RoleManager.isCityManager = true;	
				
				initManagerGassion();	
			}
			else
			{
				initNoOwerCity();
			}			
		}else if( Manage_MainIdx == 4)
		{
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 94;
				RoleManager.prostatus = 80;
				RoleManager.isCityManager = true;	
				
				initCityHomedown();
			}
			else
			{
				initNoOwerCity();
			}
		}
		else if(Manage_MainIdx == 5)
		{			
			if(valneRen.data.City.getCityOwners(cityId).equals(Role.getName()))				
			{
				status = STATUS_MANEGE;
				ManageStatus = 93;
				RoleManager.prostatus = 29;
				// Tab 5 sets the same state for owners and non-owners. The only difference is that
				// non-owners also get RoleManager.IsNoCityOwer set after init.
				RoleManager.isCityManager = true;	
				
				initManageEXAMCITY(2);
			}
			else
			{
				status = STATUS_MANEGE;
				ManageStatus = 93;
				RoleManager.prostatus = 29;
				RoleManager.isCityManager = true;	
				
				initManageEXAMCITY(2);	
				RoleManager.IsNoCityOwer = true;
		
			}
			
		}
		else if(Manage_MainIdx == 6)
		{
			// Tab 6 (totem) has no ownership check. It passes the owner name on to initCityTotem.
			status = STATUS_MANEGE;
			ManageStatus = 101;			
			initCityTotem(cityId, valneRen.data.City.getType(cityId), valneRen.data.City.getCityTotemId(cityId), 
					valneRen.data.City.getCityTotemLeftTime(cityId), valneRen.data.City.getCityOwners(cityId));			
		}
	}
	
	static boolean isAccssSupportReq;
	static short supporterHeadIds[][];
	static String supporterNames[][];
	static byte supporterLevels[][];
	static short supporterDuty[][];
	static int Support_sel;
	/**
	 * Integer division truncates, e.g. 240 gives 5, 320 gives 6 (1600/240) and 480 gives 10.
	 */
	static int GAP_X = SCREEN_W*5/240;
		
	static long cityId;
	static long[] neighborCity_IDs;
	static short[] ownCityNum;
	static byte[] ownResourceNum;
	static byte[] ownFiefNum;
	static long[] popular;
	static int[] popularRank;
	static String[] dutyInCountry;
	static long[] contribution;	
	static long[] battlePoint;
	static String[] cityPlayer_armyName;
	static byte[] cityPlayer_inarmyDuty;
	static byte[] roleStatus;
	static short[] RoleInfoAchieve;
    static short[] RoleInfoCall;
	
	static String Player_REQRESULT; 
	static int curPage;
	static int pageMax;
	static int Player_ItemlistIdx;
	
	static String[] cityPlayer_Names;
	static long[] cityPlayer_IDs;
	static byte[] cityPlayer_sex;
	static short[] cityPlayer_head;
	static byte[] cityPlayer_Levels;
	static byte[] cityPlayer_Npc;
	static String[] cityPlayer_Country;
	static String[] cityPlayer_CountryName;	

	static int Neighbor_Mainidx;		
	static int[] neighborCity_traffic;
	static int[] neighborCity_trafficMax;
	static int[] neighborCity_defend;
	static int[] neighborCity_defendMax;
	static int[] neighborCity_fief;
	static int[] neighborCity_fiefMax;
	static byte[] neighborCity_tax;
	static short[] neighborCity_ge;
	static short[] neighborCity_geMax;
	static byte[] neighborCity_scale;
	static byte[] neighborCity_talenttype;
	static byte[] neighborCity_talentvalue;
	private static short[] neighborCity_totemId;
	private static long[] neighborCity_totemLeftTime;
	private static int[] neighborCity_turret;
	private static int[] neighborCity_turretMax;
	
	static int Manage_MainIdx;
	
	public static void drawApplyFief()
	{
		UtilAPI.drawComTip();
	}
	
	static int choosedTabRepairWallTop()
	{
		// RepairWall_IDX 0 does nothing, 1 goes to the previous page, 2 asks for a page number and
		// 3 goes to the next page. The method always returns -1.
		if(RepairWall_IDX != 0)
		{
			if(RepairWall_IDX == 1) // Prev page
			{
				if(RepairWallLabel_idx >= 0 && repair_rankpage != null && repair_rankpage[RepairWallLabel_idx] != null)
				{
					// This local curPage hides the static curPage field, so paging the repair
					// ranks never changes the player list page.
					int curPage = repair_rankpage[RepairWallLabel_idx][0];
					// repair_rankpage[label] holds {current page, last page}.
					// RepairWall_Req[label] blocks a second request for that label while one is
					// already marked as sent.
					if(curPage > 1 && !RepairWall_Req[RepairWallLabel_idx])
					{
						curPage--;
						valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
						if(fix_labelidx==3)
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}else if(fix_labelidx==4)
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}
						else
						{
							reqRepairRank(RepairWallLabel_idx,curPage);
						}
						
						RepairWall_Req[RepairWallLabel_idx] = true;
					}
				}
			}
			else if(RepairWall_IDX == 2) // No. page
			{
				BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null),""+(int)repair_rankpage[RepairWallLabel_idx][0],0,1,5,1,false);
			}
			else if(RepairWall_IDX == 3 && RepairWallLabel_idx >= 0 && repair_rankpage != null
					&& repair_rankpage[RepairWallLabel_idx] != null) // Next page
			{
				int curPage = repair_rankpage[RepairWallLabel_idx][0];
				if(curPage < repair_rankpage[RepairWallLabel_idx][1] && !RepairWall_Req[RepairWallLabel_idx])
				{
					curPage++;
					valneRen.gameHD.comUI.ItemList.delAllItem(RepairWall);
					
					if(fix_labelidx==3)
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}else if(fix_labelidx==4)
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}
					else
					{
						reqRepairRank(RepairWallLabel_idx,curPage);
					}
					
					RepairWall_Req[RepairWallLabel_idx] = true;
				}
			}
		}
		return -1;
	}	
	
	static byte ManageStatus = 100;
	static int RepairWallLabel_idx;		
		public static int[] repair_myrank;
		public static long[] repair_myContri;
		public static int[][] repair_roleRank;
		public static short[][] repair_rankpage;
		public static long[][] repair_roleId;
		public static String[][] repair_roleNm;
		public static long[][] repair_value;		
		static String RepairWall = "repairwall";
		/**
		 * One flag per rank label, so RepairWallLabel_idx must stay within 0 to 5 here.
		 */
		static boolean[] RepairWall_Req={false,false,false,false,false,false};		
		static int RepairWall_IDX;
	
	static void destoryFix()
	{
		// Nulling the arrays makes the repair-rank null checks fail until new data is stored.
		repair_myrank = null;
		repair_roleRank = null;
		repair_myContri = null;
		repair_rankpage = null;
		repair_roleId = null;
		repair_roleNm = null;
		repair_value = null;
	}
	
	static void destryRoleInfo()
	{
		// Shows the request sentence (53) and zeroed numbers while the next king's data is
		// loading.
		FriendManage.kingName = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingCountry = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingLevel = 0;
		FriendManage.kingDuty = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
		FriendManage.kingPopular = 0L;
		FriendManage.kingBattlePoint = 0L;
		FriendManage.kingRank = 0;
		FriendManage.kingContri = 0L;
		FriendManage.kingArmyName = SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null);
	}
	
	static short[] neighborCity_x;
	static short[] neighborCity_y;
	static String[] neighborCity_Name;
	static String[] neighborCity_OwnerName;
	static byte[] neighborCity_OwnerLevel;
	static String[] neighborCity_Country;
	static String[] neighborCity_flag;
	static int comListPanel;
	static int[] AccessReturnButton;
	static int AccessSupportIDx;
	
	static int status;
	static int STATUS_MAINMENU = 0;
	static int STATUS_INFO = 1;
	static int STATUS_GARRISON = 2;
	static int STATUS_PLAYER = 3;
	static int STATUS_NEIGHBOR = 4;
	public static boolean isReqPoint = false;	
	static int STATUS_MANEGE = 5;
	static int STATUS_CHAGECITY = 6;
	static int STATUS_QUITTIP = 7;
	
	public static void draw()
	{		
		UIHandler.drawBakBufImage();	
		
		// The main menu is drawn without the first-level frame.
		if( status != STATUS_MAINMENU)
		{
			UIHandler.drawFirstLevelUI();
		}
		
		if(UIHandler.isDrawAlph)
		{
			// On the main menu the dim overlay is still drawn this frame, then switched off for
			// later frames.
			if(status ==  STATUS_MAINMENU)
			{
				UIHandler.isDrawAlph = false;
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}	
		// A pending tip replaces all page drawing, including the hourglass.
		if(UtilAPI.isTip)
		{
			UtilAPI.drawComTip();
		}
		else
		{
			if(CityManager.isReqPoint)
			{
				// Drawn before the page content, so the page draws over the centred hourglass.
				UtilAPI.drawHourGlass(
						(BaseUtil.getScreenW()-BaseRes.getResWidth(3030,0))/2, 
						(BaseUtil.getScreenH()-BaseRes.getResHeight(3030,0))/2);
			}
			
			if(status == STATUS_QUITTIP)
			{
				 UtilAPI.drawComTip();
			}				
			else if( status == STATUS_MAINMENU)
			{
				drawMainMenu();
			}		
			else if(status == STATUS_INFO)
			{
				drawInfo();				
			}
			else if(status == STATUS_GARRISON)
			{
				FiefManager.drawGarrison();
			}
			else if(status == STATUS_PLAYER)
			{
				drawPlayer();
			}
			else if(status == STATUS_NEIGHBOR)
			{
				drawNeighber();
			}
			else if(status == STATUS_MANEGE)
			{
				drawManage();
			}
			else if(status == STATUS_CHAGECITY)
			{
				FiefManager.drawComListChoose();
			}
			else if(status == 77)
			{
				UtilAPI.drawComTip();
			}
		}		
	}
	
	static void drawAccessSupportList()
	{
		UIHandler.drawComSecondUI((short)304);
		UtilAPI.drawButton(AccessReturnButton[0], AccessReturnButton[1], 40, AccessReturnButton[2], 2547,
				AccessSupportIDx == 1);
		
		// With no rows, sentence 53 shows until isAccssSupportReq is set, and sentence 276 shows
		// after.
		if(ItemList.getItemNum("AccessSupportList") == 0)
		{
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(!isAccssSupportReq
					? SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: SentenceExtraction.getSentenceByTitle(276, "di_\u65e0\u652f\u6301", null),
					UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
		}
		else
		{
			short[] posInfo = ItemList.getPosInfo("AccessSupportList");
			short listX = posInfo[0];
			short listY = posInfo[1];
			short listW = posInfo[2];
			short listH = posInfo[3];
			// leave room for the scroll bar when it is drawn
			int itemW = listW + (ItemList.drawScroll("AccessSupportList", listX + listW, listY + 5, listH - 10) ? 0 : 20);
			// The clip is saved and restored so clipping to the list does not affect later
			// drawing.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, itemW, listH);
			for(int index = 0; index < ItemList.getItemNum("AccessSupportList"); index++)
			{
				int itemPos = ItemList.getItemPos("AccessSupportList", index);
				// only draw items inside the visible area
				if(itemPos - posInfo[4] < posInfo[3]
						&& itemPos - posInfo[4] + posInfo[5] / ItemList.getItemNum("AccessSupportList") - 3 > 0)
				{
					UtilAPI.drawBox(5, listX, listY + itemPos, itemW, comListPanel);
					// The highlight box follows ItemListIDx, while the text colour in the detail
					// follows Support_sel.
					if(ItemListIDx == index && AccessSupportIDx == 0)
					{
						UtilAPI.drawBox(3, listX - 2, listY - 3 + itemPos, itemW + 4, comListPanel + 6);
					}
					drawAccessSupportListDetail(index, listX + 5, itemPos + listY, itemW - 10, comListPanel);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
	static void drawAccessSupportListDetail(int index, int x, int y, int width, int height)
	{
		int selColor = 3381657;
		boolean selected = AccessSupportIDx == 0 && Support_sel == index;
		
		// Only the first row of each supporter array is read, so index must be below the length of
		// supporterHeadIds[0].
		short headIcon = UtilAPI.getAsynchronousIcon(supporterHeadIds[0][index], 0);
		int headH = BaseRes.getResHeight(headIcon, 0);
		int headW = BaseRes.getResWidth(headIcon, 0);
		BaseRes.drawPng(headIcon, x, (height - headH) / 2 + y, 0);
		int textX = x + 5;
		// The two text lines sit at fontHeight/3 and fontHeight*4/3, exactly one font height
		// apart, to the right of the head icon.
		UtilAPI.drawString(supporterNames[0][index] + "(" + (int)supporterLevels[0][index]
				+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")",
				textX + headW + GAP_X + 5, y + BasePaint.getFontHeight() / 3, 0,
				selected ? selColor : UIHandler.SysFontColor[2]);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_\u5b98\u804c", null)
				+ Country.getDutyName(supporterDuty[0][index]), textX + headW + GAP_X + 5,
				BasePaint.getFontHeight() * 4 / 3 + y, 0, selected ? selColor : UIHandler.SysFontColor[2]);
	}

	static int ItemListIDx;
}
