package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.DepotManage;

public class RoleManager {
	static boolean isFirstUI1 = false;
	static String Equiment_List = "equiment";
	static String EquiementLabel = "equiementLabeList";
	static byte trendsstatus;

	static int status;
	static int EquipSel;
	static long[] equiement_IDS;
	static long[] equiementED_IDS;

	static byte EquiementStatus;

	static boolean isReqPoint;

	static int EquListIdx;

	static int[] button_Equiement;
	static int[] button_Increa;
	static int[] button_ControReturn;
	static int[] button_ThrowEqui;
	static int[] button_CommonlistReturn;

	static int Contro;
	static int TrendsList_Idx;
	static long[] Fief_IDs;

	static int GeneralSel_idx;
	static int GeneralThrowEqu_Idx;
	private static int HD_State=0;
	static boolean isEquiment;
	
	static String Command_Response = "responsing";

	// A trailing "2" is stripped; results ending in "1", "3", "4" or "5" are kept whole and also stored as the response.
	static String runCommandlist(String str)
	{
		String rtnStr;
		// Cleared first so that a result ending in "2", or one mapped to "no", leaves no old
		// response behind.
		Command_Response = "";
	  			rtnStr= CommandList.run(str,3);
	       if(rtnStr.endsWith("2"))
	       {
	           rtnStr = rtnStr.substring(0,rtnStr.length() - 1);
	       }
	       else if(rtnStr.endsWith("1"))
	       {
	           Command_Response = rtnStr;
	       }
	       else if(rtnStr.endsWith("3"))
	       {
	           Command_Response = rtnStr;
	       }
		       else if( rtnStr.endsWith("4"))
		       {
		           Command_Response = rtnStr;
		       }
			       else if( rtnStr.endsWith("5") )
			       {
			            Command_Response = rtnStr;
			       }
			       else
			       {
			    	   // A result with none of the listed endings is reported as "no".
			    	   rtnStr = "no";
			       }
	   
		return rtnStr;
	}
	
	static int selList;
	static int ItemListIDx = 0;
	static String BulidList = "bulidlist";
	/**
	 * Runs the build list with its return button. fromBuild picks the next trendsstatus: 0 and 2
	 * give 14, 6 gives 16, 8 gives 18, 10 gives 24 and 12 gives 26. For 4, 28 is used only when
	 * the fief has a college whose build status is not 2, and 14 otherwise.
	 */
	public static int runCommon(int fromBuild )
	{
		boolean isCallBack = false;
			int touch = UtilAPI.runButtonSelect();
			if( touch == 0 )
	    	{
	    		// The return button and key 262144 both move the focus to return, and the press is
	    		// handled on a later frame when touch becomes 2.
	    		if(BaseInput.isPointerAction(1, button_CommonlistReturn[0], button_CommonlistReturn[1],
	    	            button_CommonlistReturn[2], button_CommonlistReturn[3]))
	    	    {
	    			TrendsList_Idx = 1;
	    			UtilAPI.initButtonSelect(button_CommonlistReturn[0], button_CommonlistReturn[1],
	    	                button_CommonlistReturn[2], button_CommonlistReturn[3]);
	    	    }
	    		else if(BaseInput.isSingleKeyPressed(262144))
	            {
	    			TrendsList_Idx = 1;
	                UtilAPI.initButtonSelect();
	            }
	    	    
	    	    
	    	    // TrendsList_Idx 0 puts the focus in the list and 1 on the return button; keys 1
	    	    // and 2 toggle between them, and key 65536 confirms.
	    	    if( TrendsList_Idx != 0 )
	       		{
	    	    if(BaseInput.isSingleKeyPressed(1))
	            {
	    	    	if( TrendsList_Idx == 1 )
	    	    	{
	    	    		TrendsList_Idx = 0;
	    	    		
	    	    		BaseInput.clearState();
	    	    	}
	    	    	else if( TrendsList_Idx == 0 )
	    	    	{
	    	    		TrendsList_Idx = 1;
	    	    		
	    	    		BaseInput.clearState();
	    	    	}
	            }
	    	    else if(BaseInput.isSingleKeyPressed(65536)) 
	            {
	                BaseInput.clearState();
	                isCallBack = true;
	            }
	    	    else if(BaseInput.isSingleKeyPressed(2)) 
	            {
	                if( TrendsList_Idx == 0 )
	                {
	                    TrendsList_Idx = 1;
	                }
	                else if( TrendsList_Idx == 1 )
	                {
	                	TrendsList_Idx = 0;
	                }
	                BaseInput.clearState();
	            }
	       		}
	    	    
	    	    ItemListIDx = ItemList.runItemList(BulidList, 3);
	        	
	    	    selList = ItemList.getSelectIdx( BulidList );
	    	    if(ItemList.getItemNum(BulidList) != 0)
	    	    {
	    	    	// Codes of 10000 and up mean a row was confirmed, with the row index added to
	    	    	// 10000; 10004 confirms row 4 and acts as a confirm press.
	    	    	if( ItemListIDx >= 10000 )
	                {
	                   
	    	    		ItemListIDx = ItemListIDx - 10000;
	                   
	                    TrendsList_Idx = 0;
	                    isCallBack = true;
	                   
	                }
	                else if(ItemListIDx == (ItemList.getItemNum(BulidList))) //下翻
	                {
	           
	                	ItemListIDx = (ItemList.getItemNum(BulidList) - 1);
	                	if( ItemListIDx == (ItemList.getItemNum(BulidList) - 1)  )
	                	{
	                		TrendsList_Idx = 1;
	                	}
	                	
	                    
	                   
	                }
	                else if(ItemListIDx == (-1))
	                {
	                	ItemListIDx = 0;
	                	
	                	
	                }
	                else if(ItemListIDx <= -100)
	                {
	                	// Codes of -100 or less carry a row index as -(index + 100), so -103
	                	// restores row 3 and moves focus back to the list.
	                	ItemListIDx = (-ItemListIDx)-100;
	                	
	                  
	                    TrendsList_Idx = 0;
	                }
	    	    }
	           else
	           {
	        	   // An empty list has no row to focus, so focus is forced onto the return button.
	        	   if( TrendsList_Idx == 0 )
	            	{
	            		TrendsList_Idx = 1;
	                   
	            	}
	           }
	                
	    	}
			
			
	   if(isCallBack || touch == 2)
		 {
			// TrendsList_Idx 1 means the return button, so 0 goes back to the caller; a row choice
			// instead switches trendsstatus and still returns -1.
			if( TrendsList_Idx == 1 )
			{
				BaseInput.clearState();
				return 0;
			}
			else if( TrendsList_Idx == 0 )
			{
				if( fromBuild == 0 )
				{
					trendsstatus = 14;
				}
				else if(  fromBuild == 2 )
				{
					trendsstatus = 14;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 6 )
				{
					trendsstatus = 16;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 8 )
				{
					trendsstatus = 18;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 10 )
				{
					trendsstatus = 24;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 12 )
				{
					trendsstatus = 26;
					FiefManager.initComListChoose(0 ,0 );
				}
				else if(  fromBuild == 4 )
				{
					// Fief_IDs must line up with the rows of the build list, because the selected
					// row indexes it directly.
					if( Fief.getCollege(Fief.getIdx(Fief_IDs[selList])) != -1)
					{
						
						if(Fief.getBuildStatus(Fief.getIdx(Fief_IDs[selList]), 
								Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[selList])))) != 2) //未建设
						{
							trendsstatus = 28;
							FiefManager.setCurFiefId(Fief_IDs[selList]);
							FiefManager.buildIdx = Fief.getBuildIdx(Fief.getCollege(Fief.getIdx(Fief_IDs[selList])));
							FiefManager.buildstatus = 3;
							FiefManager.HouseType = 3;
							FiefManager.initSchool();
						}
						else
						{
							trendsstatus = 14;
							FiefManager.initComListChoose(0 ,0 );
						}
					}
					else
					{
						trendsstatus = 14;
						FiefManager.initComListChoose(0 ,0 );
					}
				}
			}
		 }
		return -1;
	}
	private static boolean isGameInHDMode= false;
	
	/**
	 * Dispatches one frame to the handler of the current EquiementStatus. The default is -1, and
	 * an hourglass is drawn while a point request is pending.
	 */
	public static int runEquiement() 
	{

		int runStatus = -1;
		int status_equ = -1;
		if (EquiementStatus == 0) {
			status_equ = runEquiementList();
			return status_equ;
		} else if (EquiementStatus == 1) {
			status_equ = GeneralManage.runEquip();
			if( status_equ == 0 )
			{
				return 0;
			}
			else if( status_equ == -1 )
			{
				return -1;
			}
		}
		else if( EquiementStatus == 3 )
		{
			return runEquiementContro();
		}
		else if( EquiementStatus == 4 )
		{
			status_equ = FiefManager.runComListChoose();
			if( status_equ == 1 )
			{
				
				
					// The chooser index addresses FiefManager.General_IDs, so the two must have
					// been filled together by initComListChoose.
					int GeneralIDx = FiefManager.getComListSelIdx();
					long GeneralID = FiefManager.General_IDs[GeneralIDx];
					
					GeneralSel_idx = General.getIdx(0, GeneralID);
						int generalStatus = General.getStatus(0, GeneralSel_idx);
						// Only a general in status 0 can take equipment; every other status shows
						// a tip and leaves the chooser open, with -1 returned below.
						if( generalStatus == 0 )
						{
							

							
							
							GeneralManage.statusReqReturn = 1;
							if( isGameInHDMode )
							{
								if(HD_State == 0)
								{
									long EquipID = DepotManage.getCurActionEquipID();
									GeneralManage.statusReqReturn = 1;
						
									UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
											"di_提示装备中", null));
								
									// The last argument 0 marks the equip request here, while the
									// removal requests in runEquiementContro pass 1.
									GeneralManage.reqGeneralEquipCtrl(GeneralID, EquipID, 0);
								}
							}
							else
							{
								if( isFirstUI1 )
								{
									if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
									{
										GeneralManage.statusReqReturn = 1;
						
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)], 0);
									}
									else
									{
										int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
										GeneralManage.statusReqReturn = 1;
				
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, Equip.getDepotEquip()[selIdx], 0);
								
									}
								}
								else
								{
									if(EquipSel < equiement_IDS.length)
									{
										GeneralManage.statusReqReturn = 1;
						
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, equiement_IDS[EquipSel], 0);
									}
									else
									{
										int selIdx = EquipSel - equiement_IDS.length;
										GeneralManage.statusReqReturn = 1;
				
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1836, 
												"di_提示装备中", null));
				
										GeneralManage.reqGeneralEquipCtrl(GeneralID, equiementED_IDS[selIdx], 0);
								
									}

								}
							}
							return 0;
						}
						else if( generalStatus == 3 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1837, "di_提示俘将装备", null), 1);
						}
						else if( generalStatus == 6 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1838, "di_提示作战不装备", null), 1);
						}
						else if( generalStatus == 5 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1839, "di_提示修炼不装备", null), 1);
						}
						else if( generalStatus == 1 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1840, "di_提示出征不装备", null), 1);
						}
						else if( generalStatus == 2 )
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1841, "di_提示防守中不装备", null), 1);
						}
						else
						{
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1842, "di_提示在忙不装备", null), 1);
						}
					if(isGameInHDMode && HD_State == 0)
					{
						DepotManage.equipActionCallBack();
					}
					
				
			}
			else
			{
				if(isGameInHDMode && status_equ == 0 && HD_State == 0)
				{
					DepotManage.equipActionCallBack();
				}
				return status_equ;
			}
		}
		else if( EquiementStatus == 6 )
		{
			return runToEquiReturn();
		}
		else if( EquiementStatus == 7 )
		{
			status_equ = GeneralManage.run();
			return status_equ;
		}
		else if( EquiementStatus == 8 )
		{
			status_equ = UtilAPI.runComTip();
			return status_equ;
		}
		else if( EquiementStatus == 9 )
		{
			status_equ = UtilAPI.runComTip();
			if( status_equ == 0 )
			{
				// Once the tip is closed the screen falls back to the equipment list.
				EquiementStatus = 0;
			}
		}
		else if( EquiementStatus == 10 )
		{
			return runThingDrop();
		}
		else if( EquiementStatus == 12 )
		{
			return Recharge.run();
		}
		
		
		if( isReqPoint )
		{
			UtilAPI.showHourGlass();
		}
		return runStatus;
	}
	
	
	
	/**
	 * Runs the action menu for one selected item; it returns 0 only when return is chosen in the
	 * isFirstUI1 layout, and -1 otherwise.
	 */
	static int runEquiementContro() {
		int runStatus = -1;
		// Cleared on every frame of this menu, so the hourglass from an earlier request is not
		// shown here.
		isReqPoint = false;
		int touch = UtilAPI.runButtonSelect();
		boolean isStrong = false;
		// Input is read only while no button press is still running; touch 0 means idle.
		if( touch == 0 )
    	{
    		if(BaseInput.isPointerAction(1, button_Equiement[0], button_Equiement[1],
    	            button_Equiement[2], button_Equiement[3]))
    	    {
    			Contro = 0;
    			UtilAPI.initButtonSelect(button_Equiement[0], button_Equiement[1],
    	                button_Equiement[2], button_Equiement[3]);
    	    }
    		else if(BaseInput.isSingleKeyPressed(131072))
            {
    			Contro = 0;
                UtilAPI.initButtonSelect();
            }
    		
    		if(BaseInput.isPointerAction(1, button_Increa[0], button_Increa[1],
    	            button_Increa[2], button_Increa[3]))
    	    {
    			Contro = 1;
    			UtilAPI.initButtonSelect(button_Increa[0], button_Increa[1],
    	                button_Increa[2], button_Increa[3]);
    	    }
    		
    		
    		if(BaseInput.isPointerAction(1, button_ControReturn[0], button_ControReturn[1],
    	            button_ControReturn[2], button_ControReturn[3]))
    	    {
    			Contro = 2;
    			UtilAPI.initButtonSelect(button_ControReturn[0], button_ControReturn[1],
    	                button_ControReturn[2], button_ControReturn[3]);
    	    }
    		else if(BaseInput.isSingleKeyPressed(262144))
            {
    			Contro = 2;
                UtilAPI.initButtonSelect();
            }
    		
    		
    		
    		if(BaseInput.isPointerAction(1, button_ThrowEqui[0], button_ThrowEqui[1],
    	            button_ThrowEqui[2], button_ThrowEqui[3]))
    	    {
    			Contro = 3;
    			UtilAPI.initButtonSelect();
    	    }
    		
    		if(BaseInput.isSingleKeyPressed(65536)) 
            {
                BaseInput.clearState();
                isStrong = true;
            }
    	    
    		
    		// With isEquiment the focus cycle skips 3, the throw option: key 1 steps 0 to 2, 2 to
    		// 1 and 1 to 0. Otherwise it steps 0 to 2, 2 to 3, 3 to 1 and 1 to 0.
    		if(BaseInput.isSingleKeyPressed(1)) 
            {
    			if(isEquiment)
    			{
    				if( Contro == 0 )
        			{
        				Contro = 2;
        			}
        			else if( Contro == 1 )
        			{
        				Contro = 0;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 1;
        			}
    			}
    			else
    			{
    				if( Contro == 0 )
        			{
        				Contro = 2;
        			}
        			else if( Contro == 1 )
        			{
        				Contro = 0;
        			}
    				else if( Contro == 2 )
        			{
        				Contro = 3;
        			}
    				else if( Contro == 3 )
        			{
        				Contro = 1;
        			}
    			}
    			
                BaseInput.clearState();
            }
    	    
    		
    		
    		// Key 2 runs the reverse cycle: 0 to 1 to 2 to 0 with isEquiment, otherwise 0 to 1 to
    		// 3 to 2 to 0.
    		if(BaseInput.isSingleKeyPressed(2)) 
            {
    			if(isEquiment)
    			{
    				if( Contro == 0 )
        			{
        				Contro =  1;
        			}
        			else if( Contro == 1 )
        			{
        				Contro =  2;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 0;
        			}
    			}
    			else
    			{
    				if( Contro == 0 )
        			{
        				Contro =  1;
        			}
        			else if( Contro == 1 )
        			{
        				Contro =  3;
        			}
    				else if( Contro == 3 )
        			{
        				Contro =  2;
        			}
        			else if( Contro == 2 )
        			{
        				Contro = 0;
        			}
    			}
                BaseInput.clearState();
            }
    	    
    	}
		
		// Contro 0 is equip or remove, 1 is strengthen, 2 is return and 3 is throw away. A confirm
		// key or a finished button press (touch 2) acts on the current focus.
		if( isStrong || touch == 2 )
		{
			// In the isFirstUI1 layout, return hands control back to the caller; otherwise it goes
			// back to the equipment list.
			if( Contro == 2 )
			{
				if( isFirstUI1 )
				{
					return 0;
				}
				
				
				EquiementStatus = 0;
			}
			else if( Contro == 1 )
			{
				EquiementStatus = 1;
				
				if( isFirstUI1 )
				{
					// The selection index covers one combined list with depot equipment first and
					// loaded equipment after it; with 5 depot items, index 7 picks loaded item 2.
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						SetEquimentGeneral(0);
						GeneralManage.initEquip( Equip.getDepotEquip()[ItemList.getSelectIdx(Equiment_List)], -1, -1, 2 );
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						SetEquimentGeneral(1);
						GeneralManage.initEquip( Equip.getLoadedEquip()[selIdx], -1, Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]), 2 );
					}
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						SetEquimentGeneral(0);
						GeneralManage.initEquip( equiement_IDS[EquipSel], -1, -1, 2 );
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						long GeneralID = Equip.getEquipGeneralId(equiementED_IDS[selIdx]);
						SetEquimentGeneral(1);
						GeneralManage.initEquip( equiementED_IDS[selIdx], -1, Equip.getEquipGeneralId(equiementED_IDS[selIdx]), 2 );
					}
				}
				// Strengthening always opens the equipment view with the strengthen mode and its
				// label selected.
				GeneralManage.setStronger( 1 );
				GeneralManage.setEquipStrLabelIdx( 1 );	
			}
			else if( Contro == 0 )
			{
				// A depot item opens the general chooser in status 4. A loaded item is removed
				// from its current general at once, using mode 1.
				if( isFirstUI1 )
				{
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						EquiementStatus = 4;
						FiefManager.initComListChoose(1 ,0 );
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						GeneralThrowEqu_Idx = General.getIdx(0, Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]));
						GeneralManage.statusReqReturn = 1;
						GeneralManage.reqGeneralEquipCtrl( Equip.getEquipGeneralId(Equip.getLoadedEquip()[selIdx]), Equip.getLoadedEquip()[selIdx], 1);
						
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, 
								"di_联网卸载装备", null));
					}
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						EquiementStatus = 4;
						FiefManager.initComListChoose(1 ,0 );
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						GeneralManage.statusReqReturn = 1;
						GeneralManage.reqGeneralEquipCtrl( Equip.getEquipGeneralId(equiementED_IDS[selIdx]), equiementED_IDS[selIdx], 1);
						
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, 
								"di_联网卸载装备", null));
					}
				}
				
						
			}
			else if(Contro == 3)
			{
				
				// stays 0 when a loaded equipment is thrown away
				int equipIDR = 0;
				long equipID;
				if( isFirstUI1 )
				{
					if( ItemList.getSelectIdx(Equiment_List) < Equip.getDepotEquip().length )
					{
						equipIDR = ItemList.getSelectIdx(Equiment_List);
						equipID = Equip.getDepotEquip()[equipIDR];
					}
					else
					{
						int selIdx = ItemList.getSelectIdx(Equiment_List) - Equip.getDepotEquip().length;
						equipID = Equip.getLoadedEquip()[selIdx];
					}
					
					// equipIDR keeps the depot row for a depot item and stays 0 for a loaded one,
					// so this index is always a depot position.
					EquListIdx = equipIDR;
				}
				else
				{
					if(EquipSel < equiement_IDS.length)
					{
						equipID = equiement_IDS[EquipSel];
					}
					else
					{
						int selIdx = EquipSel - equiement_IDS.length;
						equipID = equiementED_IDS[selIdx];
					}
					
					// The label list position is kept so the same entry can be found again once
					// the drop flow in status 10 ends.
					EquListIdx = ItemList.getSelectIdx(EquiementLabel);
				}
				
				EquiementStatus = 10;
				
				initThingDrop( 1, equipID, 1, -1  );
			}
		}
		return runStatus;
	}
	

}
