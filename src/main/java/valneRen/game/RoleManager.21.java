package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class RoleManager {

	// 游戏的所有状态
    static int status;
    static int curPage;//城池分页状态
    public static boolean RefershFlag = false;
    static long lastPressRefresh;
    static byte treasure_mainidx;

    static short[] treasure_IDS;
    static byte treasure_labelidx;
    static byte trealist_mainidx;
    static int TempId ;

    static byte treaStatus;
    static int UseItemStatus;
    static byte trendsstatus;
    static byte EquiementStatus;
    static int mainTabIdx;
    static int LabelId;

    static int Look_MainIDx;

    private static boolean isGameInHDMode = false;
    private static int HD_State = 0;

    static int flushTreaseState;
    
    static boolean isFirstUI = false;
    static int maxPage;//城池分页
    static int everyLength;//城池分页
    static int comListPanel;
    
    static boolean afterOpen = false;
    // 刷新的按钮
    static boolean isRefreshPress = true;
    static boolean isShow = true;////查看是否可用
    static String Infopanel_Look = "infopanel_look";
    static int[] button_LookUse ;
    static int[] button_LookReturn ;
    static int[] button_Throw ;
    static boolean canClick;
    static boolean isShowDrop ;
    
    public static int runTreasure() {
		int ret = -1;
		// treaStatus drives the bag screens: 0 list, 1 popup, 2 item view, 3 tip, 4 drop, 5
		// expansion confirm, 6 low-gold prompt, 7 expansion entry, 8 mall, 10 recharge, 11 rename.
		if (treaStatus == 0) {
			ret = RoleManager.runTreasureList();
			if (ret == 0) {
				RoleManager.initTabTreasure();
				return 0;
			} else if (ret == 1) {
				isFirstUI = false;
				treaStatus = 2;
				RoleManager.initlook(Item.getDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]) 
		    			+ Item.getEffectDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]), true);
				UIHandler.isDrawAlph = true;
			} else if (ret == 2) {
				long currentTime = PageMain.getCurTime() / 1000;
				// Both stamps are divided by 1000 before subtracting, so the 5 is in those
				// truncated units. Stamps 12999 and 17000 become 12 and 17 and pass.
				if ((currentTime - lastPressRefresh) >= 5) {
					isRefreshPress = true;
				}
				// isRefreshPress starts true, so the first refresh is never throttled. After that
				// it is only set again once the gap has passed.
				if (isRefreshPress == true) {
					isRefreshPress = false;
					RefershFlag = true;
					lastPressRefresh = PageMain.getCurTime() / 1000;
					// The list is emptied before the request. It is rebuilt when Depot reports a
					// refresh in runTreasureList.
					ItemList.delAllItem("treasureList");
					// 请求列表
					Depot.reqFlushDepot();
				} else {
					// 仓库刷新过快
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1844, "di_提示您刷新过快",  null)); 
				}
			}
		} else if (treaStatus == 1) {
			return RoleManager.runTreasurePop();
		} else if (treaStatus == 2) {
			return RoleManager.runlook();
		} else if (treaStatus == 3) {
			ret = UtilAPI.runComTip();
			// Result 1 is ignored and the tip stays open.
			if (ret == 1) {

			} else if (ret == 0) {
				// isFirstUI means the bag was opened over another screen, so closing returns 0 to
				// that caller instead of going back to the list.
				if (isFirstUI == true) {
					return 0;
				} else {
					
					treaStatus = 0;
				}
			}

		} else if (treaStatus == 4) {
			return RoleManager.runThingDrop();
		} else if (treaStatus == 5) {
			ret = RoleManager.runComPanel();
			
			if (ret == 1) {
				//先判断金币够不够
				if (Player.getGold() < 10) {
					String str = SentenceExtraction.getSentenceByTitle(1845, "di_提示金不足扩容",  null);
					 treaStatus = 6;
					RoleManager.initComPanel(str, (short) 2557, null, null, (short) 8848, false);
				} else {
					
					reqDepotSpaceUp();
					String str = SentenceExtraction.getSentenceByTitle(1846, "di_提示请扩容中",  null);
					UtilAPI.initComConnectTip(str);
					
				}
				
			} else {
				return ret;
			}
		} else if (treaStatus == 7) {
			ret = RoleManager.runComPanel();
			if (ret == 1) {
				// Once the current capacity reaches the depot maximum, only a tip is shown and the
				// state stays 7.
				if (Depot.getCurDepotMax() >= Depot.getDepotMax()) {
					String str = SentenceExtraction.getSentenceByTitle(1851, "di_提示背包已上限",  null);
					UtilAPI.initComTip(str);
				} else {
					status = 8;
					treaStatus = 5;
					String str = SentenceExtraction.getSentenceByTitle(1852, "di_说明背包扩容",  null);
					RoleManager.initComPanel(str, (short) 2887, null, null, (short) 8848, false);
				}
			} else {
				return ret;
			}
		} else if(treaStatus == 6) {
			ret = RoleManager.runComPanel();
			if (ret == 1) {
				status = 8;
				treaStatus = 10;
				Recharge.init();
			} else {
				return ret;
			}
		}else if (treaStatus == 8){
			// The result of the mall is ignored and this returns -1.
			Mall.run();
		}  else if (treaStatus == 10){
			ret = Recharge.run();
			if (ret == 0) {
				// Only status is reset, and treaStatus stays 10.
				status = 0;
			} else {
				return ret;
			}
		}	else if(treaStatus == 11){
			return runRoleChangeName();
		}
		return -1;
	}



    public static int runTreasureList(){
        int TreasureRet = 1;
        boolean bo = false;
        int result = UtilAPI.runButtonSelect();
        LablePanel.run("treasureList", 3);
        int curLable = LablePanel.getSelectIdx("treasureList");
        LabelId = curLable;
        //刷新标签，显示
        if (Depot.getIsRefresh()) {
            setFlushTrease(0);
            flushTreasureList();
        }
        if (result == 0) {
            if (treasure_labelidx == curLable) {
                // trealist_mainidx 0 means focus is in the item list and 1 means it is on the
                // command buttons. The second argument to runItemList and CommandList.run follows
                // that focus.
                TempId = ItemList.runItemList("treasureList", (trealist_mainidx == 0 ? 3 : 2));
                // An empty list, or the cursor moving past the last item (TempId equal to the
                // count), hands focus to the commands.
                if (ItemList.getItemNum("treasureList") == 0 && (trealist_mainidx == 0 )) {
                    trealist_mainidx = 1;
                    BaseInput.clearState();
                    bo = false;
                } else if (TempId == ItemList.getItemNum("treasureList") && (trealist_mainidx == 0 )) {
                    trealist_mainidx = 1;
                    BaseInput.clearState();
                    CommandList.setSelectIdx("treasureList", 0);
                } else if (TempId <= -100) {
                    trealist_mainidx = 0;
                    bo = false;
                } else if (TempId >= 10000) {
                    bo = true;
                    trealist_mainidx = 0;
                }
                result = UtilAPI.runButtonSelect();
                if (result == 0) {
                	if (CommandList.getSelectIdx("treasureList") == 0 && BaseInput.isSingleKeyPressed(1)) {
						trealist_mainidx = 0;
						BaseInput.clearState();
					}
                    String Treas = CommandList.run("treasureList", (trealist_mainidx == 1) ? 3 : 2);
                    // Key 262144 or a finished command selects button 1, which returns 0. Key
                    // 131072 selects button 0, which returns 2.
                    if (Treas.endsWith("2") || BaseInput.isSingleKeyPressed(262144)) {
                        trealist_mainidx = 1;
                        CommandList.setSelectIdx("treasureList", 1); bo = true;
                    } else if (Treas.endsWith("2") || BaseInput.isSingleKeyPressed(131072)) {
                        trealist_mainidx = 1;
                        CommandList.setSelectIdx("treasureList", 0);
                        bo = true;
                    } else if (Treas.endsWith("1")) {
                        trealist_mainidx = 1;
                    }
                }
            } else if (treasure_labelidx != curLable) {
                // Switching labels reloads the list, unless a depot refresh is pending and will
                // reload it anyway.
                treasure_labelidx = (byte) curLable;
    			if (!Depot.getIsRefresh()) {
    				setFlushTrease(1);
    				flushTreasureList();
    			}
    			bo = false;
            }
        }

        // Return codes: 1 views the selected item, 2 requests a refresh, 0 is the second command
        // (the caller runs initTabTreasure), and -1 means nothing chosen.
        if (result == 2 || bo) {
            if (trealist_mainidx == 0) {
                 return 1;
            }
            if (trealist_mainidx == 1) {
                byte idx = CommandList.getSelectIdx("treasureList");
                if (idx == 0) {
                    return 2;
                } else if (idx == 1) {
                    return 0;
                }
            }
        }
        // The hourglass shows while a depot refresh is outstanding.
        if (Depot.getIsRefresh()) {
            UtilAPI.showHourGlass();
        }
        TreasureRet = -1;
        return TreasureRet;
    }

    //宝物列表的选择弹出框
    public static int runTreasurePop(){
        String Treas = CommandList.run("treasurepop", 3);
        // Popup commands end in "2" when confirmed. The suffix is removed so the prefix match sees
        // only the command name.
        if (Treas.endsWith("2")){
            Treas = Treas.substring(0, Treas.length() - 1);
            if (Treas.startsWith("treasureuse")) {
            	setUseItemStatus(0);
                reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
                String str = SentenceExtraction.getSentenceByTitle(1812, "di_标题使用道具",  null);
        		UtilAPI.initComConnectTip(str);
                treaStatus = 0;
                BaseInput.clearState();
            } else if (Treas.startsWith("treasureopen")){
            	setUseItemStatus(0);
                reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
                String str = SentenceExtraction.getSentenceByTitle(1811, "di_标题打开礼包",  null);
        		UtilAPI.initComConnectTip(str);
                treaStatus = 0;
                BaseInput.clearState();
            } else if (Treas.startsWith("treasurereturn")) {
                if (isFirstUI) {
                    return 0;
                } else {
                    treaStatus = 0;
                    BaseInput.clearState();
                }

            } else if (Treas.startsWith("treasurelook")) {
                treaStatus = 2;
                // The description comes from Depot ids through the "treasure" list when isFirstUI
                // is set, and from treasure_IDS otherwise.
                initlook(isFirstUI ? Item.getDec(Depot.getIds()[ItemList.getSelectIdx("treasure")]) : Item.getDec(treasure_IDS[ItemList.getSelectIdx("treasureList")]), true);
                BaseInput.clearState();
            }
        }

        return -1;
    }


public static int runTrends(){
	int ret = -1;
	
	
	if (trendsstatus == 0) {
		// Even states 0 to 12 pass their own number to runCommon.
		ret = runCommon(0);
	} else {

		if (trendsstatus == 2) {
			ret = runCommon(2);
		} else if (trendsstatus == 4) {
			ret = runCommon(4);
		} else if (trendsstatus == 6) {
			ret = runCommon(6);
		} else if (trendsstatus == 8) {
			ret = runCommon(8);
		} else if (trendsstatus == 10) {
			ret = runCommon(10);
		} else if (trendsstatus == 12) {
			ret = runCommon(12);
		} else if (trendsstatus == 14) {
			// The result of runFief is ignored, so these states return -1.
			runFief(-1);
		} else if (trendsstatus == 16) {
			runFief(-1);

		} else if (trendsstatus == 18) {
			runFief(-1);
		} else if (trendsstatus == 22) {
			runFief(-1);
		} else if (trendsstatus == 24) {
			runFief(-1);
		} else if (trendsstatus == 26) {
			runFief(-1);
		} else if (trendsstatus == 28) {
			ret = FiefManager.runBuild();
			// Leaving the build screen goes back to state 4.
			if (ret == 0) {
				trendsstatus = 4;
			}
		}
	}


	return ret;
}


//查看
static int runlook(){
    int lookRet = -1;
    int addHpButton = 0;
    int result = UtilAPI.runButtonSelect();
    if (result == 0) {
        //分两种情况  是否可以丢弃
        if (isShowDrop == false) {
            InfoPanel.run(Infopanel_Look, 3);
        } else {
        	if (canClick && isShow) {
                int selectCommand = InfoPanel.run(Infopanel_Look, Look_MainIDx == 4 ? 3 : 2);
                // Focus leaves the info panel (4) when the panel returns 2 or when position entry
                // 3 reaches entry 7 while the panel holds focus. It lands on use (1) here and on
                // drop (2) in the branch below.
                if (selectCommand == 2 || (InfoPanel.getPosInfo(Infopanel_Look)[3] >= InfoPanel.getPosInfo(Infopanel_Look)[7] && Look_MainIDx == 4)) {
                	Look_MainIDx = 1 ;
                }
                
                if (Look_MainIDx == 1) {
	                // From the use or drop button, key 1 moves focus into the info panel (4) and
	                // clears input so the same press is not handled twice.
	                if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
	                    Look_MainIDx = 4;
	                    BaseInput.clearState();
	                }
                }
			} else {
				int selectCommand = InfoPanel.run(Infopanel_Look, Look_MainIDx == 4 ? 3 : 2);
	            if (selectCommand == 2 || (InfoPanel.getPosInfo(Infopanel_Look)[3] >= InfoPanel.getPosInfo(Infopanel_Look)[7] && Look_MainIDx == 4)) {
	            	Look_MainIDx = 2 ;
	            }
                
                if (Look_MainIDx == 2) {
	                if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
	                    Look_MainIDx = 4;
	                    BaseInput.clearState();
	                }
                }
			}
        }


        if (BaseInput.isPointerAction(1, button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3])) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect(button_LookReturn[0], button_LookReturn[1], button_LookReturn[2], button_LookReturn[3]);
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            Look_MainIDx = 0;
            UtilAPI.initButtonSelect();
        }
        if (isShowDrop) {
	        if (BaseInput.isPointerAction(1, button_Throw[0], button_Throw[1], button_Throw[2], button_Throw[3])) {
	            Look_MainIDx = 2;
	            UtilAPI.initButtonSelect(button_Throw[0], button_Throw[1], button_Throw[2], button_Throw[3]);
	        }
        }
        if (canClick && isShow) {
	        if (BaseInput.isPointerAction(1, button_LookUse[0], button_LookUse[1], button_LookUse[2], button_LookUse[3])) {
	            Look_MainIDx = 1;
	            UtilAPI.initButtonSelect(button_LookUse[0], button_LookUse[1], button_LookUse[2], button_LookUse[3]);
	        } else if (BaseInput.isSingleKeyPressed(131072)) {
	            Look_MainIDx = 1;
	            UtilAPI.initButtonSelect();
	        }
        }
        // Key 1 cycles the buttons 1→0→2→1 when use is offered, and 2↔0 when it is not.
        if (BaseInput.isSingleKeyPressed(1)) {
        	if (canClick && isShow) {
	        	if (Look_MainIDx == 1) {
	                Look_MainIDx = 0;
	            } else if (Look_MainIDx == 0) {
	                Look_MainIDx = 2;
	            } else if (Look_MainIDx == 2) {
	                Look_MainIDx = 1;
	            }
        	} else {
	        	if (Look_MainIDx == 2) {
	                Look_MainIDx = 0;
	            } else if (Look_MainIDx == 0) {
	                Look_MainIDx = 2;
	            }
			}
            BaseInput.clearState();
        }
        // Key 2 steps 1→2→0, and 2→0 when use is offered only as drop.
        if (BaseInput.isSingleKeyPressed(2)) {
        	if (canClick && isShow) {
                if (Look_MainIDx == 1) {
                    Look_MainIDx = 2;
                } else if (Look_MainIDx == 2) {
                    Look_MainIDx = 0;
                }
        	} else {
	            if (Look_MainIDx == 2) {
	                Look_MainIDx = 0;
	            }
			}
            BaseInput.clearState();
        }
        if (BaseInput.isSingleKeyPressed(65536)) {
        	addHpButton = 1;
        	BaseInput.clearState();	
        }
    }
    // A pointer or confirm on a button (result 2) or key 65536 acts on the focused button: 0
    // returns, 1 uses, 2 drops. Which branch runs depends on whether use is offered (canClick and
    // isShow).
    if (addHpButton != 0 || result == 2) {
    	if (canClick && isShow) {
	        if (Look_MainIDx == 0) {
	        	if (isFirstUI) {
	            	return 0;
	            } else {
	                treaStatus = 0;
				}
	        } else if (Look_MainIDx == 1) {
	        	// 使用
	        	if (isFirstUI) {
	        		
	        		// Item id 31 opens the rename flow (state 11) and sends no use request.
	        		if (Depot.getIds()[ItemList.getSelectIdx("treasure")]  == 31) {
                		treaStatus = 11;
                		initRoleChangeName();
                		
                	} else {
		        		setUseItemStatus(0);
		        		reqUseItem(Depot.getIds()[ItemList.getSelectIdx("treasure")], (short) 1);
		        		if (LabelId == 1) {
		        			String str = SentenceExtraction.getSentenceByTitle(1847, "di_提示使用道具",  null);
		        			UtilAPI.initComConnectTip(str);
		        		} else {
		        			String str = SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",  null);
		        			UtilAPI.initComConnectTip(str);
		        		}
		        		afterOpen = true;
		                
                	}
	        	} else {
	        		if (treasure_IDS[ItemList.getSelectIdx("treasureList")] == 31) {
	        			treaStatus = 11;
	        			initRoleChangeName();
	        			
	        		} else {
	        			setUseItemStatus(0);
	        			reqUseItem(treasure_IDS[ItemList.getSelectIdx("treasureList")], (short) 1);
	        			if (LabelId == 1) {
	        				String str = SentenceExtraction.getSentenceByTitle(1847, "di_提示使用道具",  null);
	        				UtilAPI.initComConnectTip(str);
		        		} else {
		        			String str = SentenceExtraction.getSentenceByTitle(1848, "di_提示开启宝箱",  null);
		        			UtilAPI.initComConnectTip(str);
		        		}
		        		afterOpen = true;
	        			
	        		}
	        		
	        	}
	        } else if (Look_MainIDx == 2) {
	            // 丢弃物品
	            if (isShowDrop) {
	                int slotIdx = ItemList.getSelectIdx("treasure");
	                int id = 0;
	                if (isFirstUI) {
	                    slotIdx = ItemList.getSelectIdx("treasure");
	                    id = Depot.getIds()[slotIdx];
	                } else {
	                    slotIdx = ItemList.getSelectIdx("treasureList");
	                    id = treasure_IDS[slotIdx];
	                }
	                // With isFirstUI the drop reads Depot.getIds and the "treasure" list.
	                // Otherwise it reads treasure_IDS and "treasureList". Label 0 reads all
	                // amounts, and any other label reads item type label - 1.
	                byte depotType = isFirstUI ? 0 : treasure_labelidx;
	                short stack = 1;
	                if (isFirstUI) {
	                    stack = Depot.getAmounts()[slotIdx];
	                } else {
	                    if (depotType == 0) {
	                        stack = Depot.getAmounts()[slotIdx];
	                    } else {
	                        stack = Depot.getSelTypeItemAmounts(depotType - 1)[slotIdx];
	                    }
	                }
	                treaStatus = 4;
	                initThingDrop(0, id, stack, -1);
	            } else {
					// 拒绝丢弃
					
					String strf = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",  null);
					UtilAPI.initComTip(strf);
					
				}

	        }
        } else {
        	if (Look_MainIDx == 0) {
	            if (isFirstUI) {
	            
					isShow = true;
	            	return 0;
	            } else {
					isShow = true;
	                treaStatus = 0;
				}
	        } else if (Look_MainIDx == 2) {
            // 丢弃物品
            if (isShowDrop) {
                int slotIdx = ItemList.getSelectIdx("treasure");
                int id = 0;
                if (isFirstUI) {
                    slotIdx = ItemList.getSelectIdx("treasure");
                    id = Depot.getIds()[slotIdx];
                } else {
                    slotIdx = ItemList.getSelectIdx("treasureList");
                    id = treasure_IDS[slotIdx];
                }
                byte depotType = isFirstUI ? 0 : treasure_labelidx;
                short stack = 1;
                if (isFirstUI) {
                    stack = Depot.getAmounts()[slotIdx];
                } else {
                    if (depotType == 0) {
                        stack = Depot.getAmounts()[slotIdx];
                    } else if (depotType == 5) {
                        stack = Depot.getSelTypeItemAmounts(5)[slotIdx];
                    } else {
                        stack = Depot.getSelTypeItemAmounts(depotType - 1)[slotIdx];
                    }
                }
                treaStatus = 4;
                initThingDrop(0, id, stack, -1);
            } else {
            	String str = SentenceExtraction.getSentenceByTitle(1849, "di_提示丢弃",  null);
            	UtilAPI.initComTip(str);
			}

        }
		
		}
        
    }
    

    return lookRet;

}


    public static void setTreasureInExpan() {
        treasure_mainidx = 4;
        RoleManager.choosedTabTreasure();
    }
    
    static void setPage(int curPage) {
		RoleManager.curPage = curPage;
		int len = everyLength == 0 ? 1 : everyLength;
		// With 23 cities, everyLength 10 and maxPage 3, pages 0 and 1 get 10 rows and page 2 gets
		// 23 % 10 = 3. If the count divides evenly, every page gets everyLength. An everyLength of
		// 0 gives no rows, and len keeps that first modulo from dividing by zero.
		int idx = (valneRen.data.City.getCurOwnerIds().length % len == 0) ? everyLength
				: (((RoleManager.curPage + 1) == maxPage) ? (valneRen.data.City
						.getCurOwnerIds().length % everyLength) : everyLength);
		ItemList.destroy("citylist");
		comListPanel = BasePaint.getFontHeight() * 3;
		// Rows are three font lines high but never less than 60. A 16-pixel font gives 48, which
		// is raised to 60.
		if (comListPanel < 60)
			comListPanel = 60;
		// Rows are added only when the list is created and returns 0. Otherwise the focus is still
		// set on the list.
		if (ItemList.newItemList("citylist",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < idx; i++) {
				ItemList.addItem("citylist", comListPanel);
			}
		}
		ItemList.setFocus("citylist",0);
	}
    
    public static void setEquiementStatus(byte equiementStatus) {
		EquiementStatus = equiementStatus;
	}
    
    public static void setUseItemStatus(int useItemStatus) {
		UseItemStatus = useItemStatus;
	}
    
    static void setFlushTrease(int flush) {
		flushTreaseState = flush;
	}
    
	public static void setMainMenuPanel(int index) {
		mainTabIdx = -1;
		LablePanel.setSelectIdx("role", index);
	}
    
    public static void setHDState(int state) {
		HD_State = state;
		// A state of -1 turns HD mode off, and any other value turns it on.
		isGameInHDMode = (state != -1);
	}
    
}
