package valneRen.gameHD;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.CountryManager;
import valneRen.game.MessageManage;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

// Arena screens: team adjustment, general and troop selection, top list, and the main arena state machine.
public class ArenaManage

{
	static short[] TeamAdjust_pos;				// 阵法ui
	static int TeamAdjust_box_sy;
	static int TeamAdjust_box_width;
	static int TeamAdjust_box_height;
	static byte TeamAdjustType;
	
	
	// 竞技排行榜ui
	static int curpage;
	static int pagenum;
	static int totalpage;
	static int[] Toplist_record;

	static short[] boxbakpos;
    static int BW, BH;


	// 商店ui
	static int shopselidx = -1;					// 道具购买选择id
	static short[] itemsGrid;

    public static short status;
    
    
  //攻方竞技场出战将领信息标识和阵法
	static short[] Att_TeamSnum;
	static short[] Att_TeamStype;
	static long[] Att_TeamID;
	static byte Att_TeamStrategy;


	static short gc_curpage;
	static short gc_pagenum;
	static short gc_totalpage;
	static long[] gc_general_ids;
	static short gc_general_selidx;
	public static short GenChooseIdx;
	static short genchooseStype = -1;
	static short genchooseSnum = 0;
	
	// 是否显示攻方阵型
	static boolean IsShowAttCheck;

	// 防守方竞技场出战将领信息标识和阵法
	static short[] Def_TeamSnum;
	static short[] Def_TeamStype;
	static long[] Def_TeamID;
	static byte Def_TeamStrategy;

	// 选择兵所带的 兵种和兵数
	static short[][] Choose_Solid_Type;
	static int[][] Choose_Solid_Num;
	static int solid_curpage, solid_totalpage, solid_pagenum;


    
    public static void initTeamAdjust(byte type) {
    	TeamAdjustType = type;
	    //teamadjust ui
	    TeamAdjust_pos = new short[] { 
	    		(short)(boxbakpos[0] + 25), 
	    		(short)(boxbakpos[1] + UIHandler.MainBak_DrawSY_None), 
	    		(short)(boxbakpos[2] - 50), 
	    		(short)(boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (BH + 25) )};
	    
	    // Five slot boxes share the inner width less 60 px of margins: an inner width of 560 gives
	    // boxes 100 px wide.
	    TeamAdjust_box_width = (TeamAdjust_pos[2] - 60) / 5;
	    TeamAdjust_box_height = TeamAdjust_pos[3] - 20;
	    TeamAdjust_box_sy = TeamAdjust_pos[1] + 10;
	    if(TeamAdjustType == 0) {
	    	// Attack mode keeps one text row above the boxes, so the boxes shrink by font height +
	    	// 10 and start lower.
	    	TeamAdjust_box_height -= BasePaint.getFontHeight() + 5 + 5;
	    	TeamAdjust_box_sy = TeamAdjust_pos[1] + 15 + BasePaint.getFontHeight() + 5;
	    }
	    
	    // Drop the old group so the buttons are rebuilt for the current type. The group is filled
	    // only when newCmdGroup returns 0.
	    CommandList.destroy("ArenaManage_teamadjust", true);
	    
		if(TeamAdjustType == 1) {
			if(CommandList.newCmdGroup("ArenaManage_teamadjust") == 0) {
		    	Command.newCmd("ArenaManage_teamadjust" + "save", 17, 10677, 10677);
		    	Command.newCmd("ArenaManage_teamadjust" + "return", 17, 2547, 2547);
				Command.newCmd("ArenaManage_teamadjust" + "changestrategy", 18, 2634, 2634);

				// The button row is 15 px above the bottom of the background. The first button is
				// at the left, return is right-aligned, and change-strategy follows the first
				// button.
				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "save", 
						TeamAdjust_pos[0] , 
						(boxbakpos[1] + boxbakpos[3]) - 15 - BH);
			
				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "return", 
						TeamAdjust_pos[0] + TeamAdjust_pos[2] - BW, 
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "changestrategy", 
						TeamAdjust_pos[0] + BW + 30,
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);
			}
		} else if(TeamAdjustType == 0) {
			if(CommandList.newCmdGroup("ArenaManage_teamadjust") == 0) {
		    	Command.newCmd("ArenaManage_teamadjust" + "expedition", 18, 10678, 10678);
		    	Command.newCmd("ArenaManage_teamadjust" + "return", 17, 2547, 2547);
				Command.newCmd("ArenaManage_teamadjust" + "changestrategy", 18, 2634, 2634);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "expedition", 
						TeamAdjust_pos[0] ,
						(boxbakpos[1] + boxbakpos[3]) - 15 - BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "return", 
						TeamAdjust_pos[0] + TeamAdjust_pos[2] - BW, 
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "changestrategy", 
					TeamAdjust_pos[0] + BW + 30,
					(boxbakpos[1] +boxbakpos[3]) - 15- BH);
			}
		}
		RefreshTeamAdjustCmd();
	  
	   IsShowAttCheck = false;

	    // 申请兵 
	    if(Choose_Solid_Type == null) {
			// When no troop lists are loaded at all, request with type 2 instead of the current
			// type. Otherwise request only when the current type's list is missing.
			ReqArenaSolidInfo((byte)2);
	    } else {
	    	if(Choose_Solid_Type[TeamAdjustType] == null) {
	    		ReqArenaSolidInfo(TeamAdjustType);
	    	}
	    }
	    
    }
	
    
    public static void initToplist(){
        // 初始化UI数据
   	    curpage = 0;
	    pagenum = 10;
	    if(Toplist_record == null) {
	    	totalpage = 1;
	    } else {
		    // Ceiling division over 10 rows per page: 25 records give 2 + 1 = 3 pages. A null list
		    // still shows one page, but an empty array gives 0 pages.
		    totalpage = (Toplist_record.length / pagenum) + 
		    (Toplist_record.length % pagenum == 0 ? 0 : 1);
	    }

	    String[] cmd_groups = new String[] {
	    	"ArenaMange_toplistreturn", 
	    	"ArenaMange_toplistpre", 
	    	"ArenaMange_toplistpost",
	    	"ArenaMange_toplistinfo"
	    };
		CommandList.destroy("ArenaMange_toplist", true);
		if(CommandList.newCmdGroup("ArenaMange_toplist") == 0) {
			// 返回按钮
			Command.newCmd(cmd_groups[0], 17, 2547, 2547);
		    CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[0], 
		    		UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, 
		    		UIHandler.NewBtnY);
			// 分页按钮
		    
		    int preWidth = BaseRes.getResWidth(10250, 0);
		    int preHeight = BaseRes.getResHeight(10250, 0);
		    
		    int page = UIHandler.getPageDouW();
			
		    Command.newCmd(cmd_groups[1], preWidth, preHeight);
			Command.newCmd(cmd_groups[2], preWidth, preHeight);
			
			// The pager buttons sit on both sides of the centred page label, each 5 px from it,
			// and are centred vertically in the button row.
			CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[1], 
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - page) / 2 - 5 - preWidth, 
					UIHandler.NewBtnY + (BH - preHeight )/ 2);
			
			CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[2], 
					UIHandler.NewSUIMainBakPos[0] + (page + UIHandler.NewSUIMainBakPos[2]) / 2 + 5, 
					UIHandler.NewBtnY + (BH - preHeight )/ 2);
			// 帮助按钮
			Command.newCmd(cmd_groups[3], 17, 2659, 2659);
		    CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[3],
		    	UIHandler.NewSUIMainBakPos[0], 
		    	UIHandler.NewBtnY);
		}
		
		Refresh_Toplist();
    }
    
	/**
	 * 刷新选择阵位将领所带兵种
	 */
	 public static void refreshGenSolid() {
		short[] GenSolid_Type = null;
		short[] GenSolid_Num = null;
		 
		// The global index is selidx + curpage * pagenum. Check it against the list length before
		// reading from the list.
		if( gc_general_ids != null && gc_general_ids.length > 0 &&
				gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			long genID = gc_general_ids[gc_general_selidx + gc_curpage * gc_pagenum];
	
			long[] teamID = null;
			if(TeamAdjustType == 1) {
				teamID = Def_TeamID;
				GenSolid_Type = Def_TeamStype;
				GenSolid_Num = Def_TeamSnum;
			} else if(TeamAdjustType == 0) {
				teamID = Att_TeamID;
				GenSolid_Type = Att_TeamStype;
				GenSolid_Num = Att_TeamSnum;
			}
			if(teamID != null) {
				boolean isfind = false;
				for(int i = 0; i < teamID.length; i++) {
					if(genID == teamID[i]) {
						// Stype and Snum arrays are indexed by the same slot as the team ID array,
						// so the three must have the same length.
						genchooseSnum = GenSolid_Num[i];
						genchooseStype = GenSolid_Type[i];
						isfind = true;
						break;
					}
				}
				// A general not in the team gets no troop type (-1) and count 0, which the submit
				// step rejects.
				if(!isfind) {
					genchooseSnum = 0;
					genchooseStype = -1;
				}
			}
		} else {
			genchooseStype = -1;
			genchooseSnum = 0;
		}
	}
	
    /**
     * Dispatches on status. Sub-screens that finish set status back to the screen they came from
     * and return -1 for that frame.
     */
    public static int run() {
    	int result = -1;
		if(status == 0) {
    		result = runMainMenu();
    	}
		else if(status == 1) {
    		int temp = runTeamAdjust();
			if(temp == 0) {
				status = 0;
				return -1;
			}
    	} else if(status == 2) {
    		int temp = runShop();
			if(temp == 0) {
				status = 0;

				return -1;
			}
    	} else if(status == 3) {
        	if( UIHandler.runIllu() == 0 ) {
           		status = 0;
    			return -1; 
    		}
    	} 
    	
    	
		else if(status == 4) {
			// Tip result 0 confirms and asks for the daily bonus, 1 cancels. Both return to the
			// main menu.
			int rc =  UtilAPI.runComTip(); 
    		if(rc == 0) {
				ReqArenaDailyBonus();
    			status = 0;
    		}
			else if(rc == 1) {
    			status = 0;
    		}
    		return -1; 
    	} else if(status == 5) {
    		int rc = runRecord();
    		if(rc == 0) {
    			valneRen.game.channel.Share.initShareBtn(valneRen.game.channel.Share.di_竞技排名);
    			status = 0;
    			return -1;
    		}
    	} else if(status == 6) {
    		int rc = runToplist();
    		if(rc == 0) {
    			status = 0;
    			return -1;
    		}
    	} else if(status == 7) {
			return -1;
		} else if(status == 8) {
    		int temp = runGenChoose();
    		if(temp == 0) {
    			status = 1;
    			initTeamAdjust(TeamAdjustType);
    			return -1;
    		}
    	} else if(status == 9) {
    		// The count dialog returns the chosen count (>= 0) or -100 for cancel. Both go back to
    		// general choose.
    		int temp = (int)CountryManager.runAdjust();
    		if(temp >= 0) {
    			genchooseSnum = (short)temp;
    			status = 8;
    		} else if(temp == -100) {
    			status = 8;
    		}
    		return -1;
    	} else if(status == 10) {
    		int temp = UIHandler.runIllu();
    		if(temp == 0) {
    			status = 2;
    			return -1;
    		}
    	} else if(status == 11) {
			int rc = runGenChangeStrategy();
			if(rc == -100) {
				status = 1;
			} else if(rc >= 0) {
				// The strategy request is sent only when the choice differs from the current one.
				// Either way the screen returns to team adjust.
				if(rc != (TeamAdjustType == 0 ? Att_TeamStrategy : Def_TeamStrategy))
				{
					ReqArenaTeamStrategy(TeamAdjustType, (byte)rc);

					UtilAPI.initConnectTip( 
							SentenceExtraction.getSentenceByTitle(2626,"di_请求修改战略", null));
				}

				status = 1;
			} 
			
			return -1;
		} else if(status == 12) {
			// When the battle replay ends, show the record screen again, rebuilt.
			int rc = MessageManage.runBattle();
			if(rc == 0) {
				status = 5;
				initRecord();
				return -1;
			}
		} else if(status == 13) {
			int temp = UIHandler.runIllu();
    		if(temp == 0) {
    			status = 6;
    		}
		} 
		return result;
    	
    }
    
    
    /**
	 * 备战选择阵位武将调整战略，返回 0、1、2 为所选战略，-100 为返回，-1 为无操作
	 */
	public static int runGenChangeStrategy() {
		int rt = -1;
		// While a tip is shown it takes all input and nothing else runs.
		if(UtilAPI.isTip) {
			int temp = UtilAPI.runComTip();
			if(temp >= 0) {
				UtilAPI.setIsTip(false);
			}
			return rt;
		}

		// Commands 0–2 select a strategy, command 3 is return.
		int rc = CommandList.run("ArenaGenChangeStrategy");
		if(rc == 0) {
			rt = 0;
		} else if(rc == 1) {
			rt = 1;
		} else if(rc == 2) {
			rt = 2;
		} else if(rc == 3) {
			rt = -100;
		}
		
		return rt;
	} 
    

    /**
	 * 备战选择阵位武将
	 */
	public static int runGenChoose()
	{
		// Returns 0 when the close button fires, after a submit (command 0) or on command 1, which
		// makes run() go back to team adjust. Returns -1 while the screen stays open.
		int rt = 0;
		
		if(UtilAPI.isTip){
			
			int temp = UtilAPI.runComTip();
			if(temp >= 0) {
				UtilAPI.setIsTip(false);
				return -1;
			}
			return -1;
		}
		else{

			if( UtilAPI.runCloseButton() != 0){
				        
// 提交武将备战
				int rc = CommandList.run("GenChooseCMD");
				if (rc == 0) {
					if( gc_general_ids == null || gc_general_ids.length <= 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
							SentenceExtraction.getSentenceByTitle(2681, "di_无将领信息", null), 1);
						return -1;
					}
					
					// Submission needs a troop type and a nonzero count. Both are reset together
					// whenever the selected general changes.
					if(genchooseStype == -1) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(2682, "di_未选择兵种", null), 1);
						return -1;
					}
					
					if(genchooseSnum == 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(2683, "di_兵种数添加", null), 1);
						return -1;
					}
					
					// 检测是否合法
					long[] team_id = null; 
					if(TeamAdjustType == 1) {
						team_id = Def_TeamID;
					} else if(TeamAdjustType == 0) {
						team_id = Att_TeamID;
					} 
					long gen_id = gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx];
						
					// An empty slot (-1) may not take a general who already stands in another slot
					// of the same team.
					if(team_id[GenChooseIdx] == -1l) {
						for(int i = 0; i < team_id.length; i++) {
							if(team_id[i] == gen_id) {
								valneRen.game.UtilAPI.initColorArrayFontTip(
												SentenceExtraction.getSentenceByTitle(2684, "di_将领阵容中不可调整", null),
												1);
								return -1;
							}
						}
					}
					ReqArenaGenChange(TeamAdjustType, (byte)GenChooseIdx, 
							gen_id, genchooseStype, genchooseSnum);
					
				} 
				else if(rc != 1) {
					if(rc == 2) {
						// The strategy screen replaces this one, but the rest of this frame still
						// runs.
						status = 11;
						initGenChangeStrategy();
					} 
				
// 其他操作
					int temp = CommandList.run("GenChoosePAGE");
					if(temp == 0) {
						if(gc_curpage <= 0) {
							gc_curpage = 0;
						} else {
							gc_curpage--;
						}
						refreshGenSolid();
					} else if(temp == 1) {
						// Clamp to the last page.
						if(gc_curpage >= gc_totalpage - 1) {
							gc_curpage = (short)(gc_totalpage - 1);
						} else {
							gc_curpage++;
						}
						// After moving to a later page, pull the selection back onto the last
						// general that exists there. With 23 generals, 10 per page, page 2 and
						// selidx 5: 25 >= 23, so selidx = 23 - 20 - 1 = 2.
						if(gc_general_selidx + gc_curpage * gc_pagenum >= gc_general_ids.length) {
							gc_general_selidx = (short)(gc_general_ids.length - gc_curpage * gc_pagenum - 1);
							
						} 
						if(gc_general_selidx < 0) {
							gc_general_selidx = 0;
						}
						refreshGenSolid();
					}
					
					if(gc_general_ids != null && gc_general_ids.length > 0) {
						temp = CommandList.run("GenChooseGens");

						// A tap past the end of the list on the last page is ignored.
						if(temp >= 0 && (gc_curpage * gc_pagenum + temp) <= gc_general_ids.length - 1) {
							gc_general_selidx = (short)temp;
							refreshGenSolid();
						}
					
					}
					if( gc_general_ids != null && 
							gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
						int effect_idx = General.getIdx( 0,  gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);

						if(effect_idx >= 0) {
							temp = -1;
							if(genchooseStype >= 0) {
								temp = CommandList.run("GenChooseRightSAdjust");
							
								if(temp == 0) {
									// 最大兵数
									genchooseSnum = (short)General.getArmyMax(0, effect_idx);
								} else if(temp == 1) {
									genchooseSnum = 0;
									genchooseStype = -1;
								} else if(temp == 2) {
									// 调整兵数  该赋值的地方通过回调函数
									status = 9;
									for(int k = 0; k < Choose_Solid_Type[TeamAdjustType].length; k++) {
										if(Choose_Solid_Type[TeamAdjustType][k] == genchooseStype) {
											CountryManager.initAdjust(0, General.getArmyMax(0, effect_idx), 
													SentenceExtraction.getSentenceByTitle(1299, "di_带兵数量", null) 
													+ Choose_Solid_Num[TeamAdjustType][k], 
													SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));
											return -1;
										}
									}
								}
							}
						}
					}
				
					temp = CommandList.run("GenChooseRightChooseSolider");

					if(temp >= 0) {

						if(gc_general_ids == null || gc_general_ids.length <= 0) {

							valneRen.game.UtilAPI.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(2681, "di_无将领信息", null), 1);
							return -1;
						}
						
						// The button index is relative to the current troop page.
						if(solid_curpage * solid_pagenum + temp < 
								Choose_Solid_Type[TeamAdjustType].length) {
						
						
							genchooseStype = 
								Choose_Solid_Type[TeamAdjustType][temp + 
								                              solid_curpage * solid_pagenum];
							// Picking a troop type fills the count with the general's maximum.
							genchooseSnum = (short)General.getArmyMax(0, 
									General.getIdx(0, 
											gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]));
						}
					}


					temp = CommandList.run("GenChooseRightChooseSoliderPageCmd");
					if(temp == 0) { // 上一页
						if(solid_curpage <= 0) {
							solid_curpage = 0;
						} else {
							solid_curpage--;
						}
					} else if(temp == 1) {
						if(solid_curpage + 1 >= solid_totalpage) {
							solid_curpage = solid_totalpage - 1;
						} else {
							solid_curpage++;
						}
					}
					rt = -1;
				}
			}
		}
		return rt;
	}
    
    	
	/**
	 * Returns 0 when return or command 1 closes the detail, otherwise -1.
	 */
	public static int runItemDetail() {
		int rt = 0;
		if(UIHandler.runNewSUIReturn() != 0) {
			int rc = CommandList.run("ItemDetail");
			if(rc == 0) {
				
				// Request type 3 buys the selected grid item, with its id narrowed to a byte.
				ReqArenaShopInfo((short)3, 
						
						(byte)Integer.parseInt(itemsGrid[shopselidx] + ""));

				UtilAPI.initConnectTip( SentenceExtraction.getSentenceByTitle(874, "di_联网购买道具", null));
					
			}  else if(rc == 1) {
				return rt; 
			}
			rt = -1;
		}
		return rt;
	}
    
  
  
}
