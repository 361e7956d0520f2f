package valneRen.game;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;

public class Expedition {
	
	static byte exped_status;
	
	static int ExpedStatus;
	static int expedType;
	static String expedOwnerName;
	public static long expedArmyId;
	static byte attackchoosetype;//0内政；1最近；2收藏
	/**
	 * Generals picked for the expedition. -1 marks an empty slot.
	 */
	static long[] storeGene;
	/**
	 * Decremented once for each slot checkStoreGeneSoldier clears.
	 */
	static byte expedGenen_choNum;
	static boolean IsShowAttackInfo;	
	static int captureStatus;  
	static byte CaptureChooseStage;	// 0 国家  1 城市  2 城责  3 治军  4 治军城责   5最近  6收藏
	static String enemyCity_country;	
	static String enemycurCity_name;
	static String enemyCity_flag;
	static byte[] enemyCity_scale;

	static long[] enemyFief_ID;
	static String[] enemyFief_name;
	static String[] enemyFief_ownname;
	static byte[] enemyFief_ownlevel;
	static byte[] enemyFief_npc;
	static byte[] enemyFief_level;
	static byte[] enemyFief_status;
	static short enemycurCity_x;
	static short enemycurCity_y;
	static String enemycurCountry_name;

	static String CityInfo_King;

	static int capture_countryidx;  
	static int capture_cityidx;  
	static int Capture_Country_Itemidx;
	
	static int capture_revengeridx;
	static short temp_CapturePage;
	
	static int attact_itemlist_idx;
	/**
	 * The att_city_, recent_city_ and collect_city_ groups are parallel arrays. All arrays in a
	 * group must share one length and be indexed by attact_itemlist_idx.
	 */
	static long[] att_city_id;                          
	static String[] att_city_name;
	static byte[] att_city_scale;
	static byte[] att_city_talenttype;
	static byte[] att_city_talentVal;
	static short[] att_city_x;
	static short[] att_city_y;
	static int[] att_city_fiefNum;
	static int[] att_city_fiefMax;
	static String[] att_city_country;
	static String[] att_city_king;
	static byte[] att_city_kinglevel;
	static short[] att_city_geNum;
	static short[] att_city_geMax;
	static int[] att_city_defend;
	static int[] att_city_trafficVal;
	static byte[] att_city_FamousResideRate;
    static short[][] att_city_FamousResideAmount;
    static long[][] att_city_Awards;

	static long[] recent_city_id;
    static String[] recent_city_name;
    static byte[] recent_city_scale;
    static byte[] recent_city_talenttype;
    static byte[] recent_city_talentVal;
    static short[] recent_city_x;
    static short[] recent_city_y;
    static int[] recent_city_fiefNum;
    static int[] recent_city_fiefMax;
    static String[] recent_city_country;
    static String[] recent_city_king;
    static byte[] recent_city_kinglevel;
    static short[] recent_city_geNum;
    static short[] recent_city_geMax;
    static int[] recent_city_defend;
    static int[] recent_city_trafficVal;
    static short[] collect_fief_cityx;
    static String[] collect_fief_country;
    static byte[] collect_fief_state;
    static byte[] recent_fiefState;
    static long[] recent_fiefid;
    static String[] recent_fiefName;
	static String[] recent_city;
	static String[] recent_country;
	static short[] recent_cityx;
	static short[] recent_cityy;
    static byte[] recent_level;
    static String[] recent_king;
    static byte[] recent_kinglevel;
    static byte[] recent_kingNpc;
    static byte[] recent_city_FamousResideRate;
    static short[][] recent_city_FamousResideAmount;
    static long[][] recent_city_Awards;

	static long[] collect_fief_id;
    static String[] collect_fief_name;                            
    static byte[] collect_fief_level;
    static String[] collect_fief_king;
    static byte[] collect_fief_kinglevel;
    static byte[] collect_fief_kingNpc;
	static String[] collect_fief_city;

	static long[] collect_city_id;                          
	static String[] collect_city_name;
	static byte[] collect_city_scale;
	static byte[] collect_city_talenttype;
	static byte[] collect_city_talentVal;
	static short[] collect_city_x;
	static short[] collect_city_y;
	static int[] collect_city_fiefnum;
	static int[] collect_city_fiefMax;
	static String[] collect_city_country;
	static String[] collect_city_king;
	static byte[] collect_city_level;
	static short[] collect_city_genum;
	static short[] collect_city_geMax;
	static int[] collect_city_defendVal;
	static int[] collect_city_trafficVal;
	static byte[] collect_city_FamousResideRate;
    static short[][] collect_city_FamousResideAmount;
    static long[][] collect_city_Awards;
	
	// 计数等
	static int pageCur;

	static long[] revengerfief_id;
    static String[] revengerfief_fiefname;                                
    static byte[] revengerfief_level;
    static byte[] revengerfief_scale;
	static short[] revengerfief_cityx;
	static short[] revengerfief_cityy;
	static String[] revengerfief_city;
	static String revengerfief_countryname;

    static String[] revenger_title;                                  
    static String[] revenger_name;
    static byte[] revenger_level;
    static byte[] revenger_status;

	static String[] enemyCountry_name;
	static String[] enemyCity_name;
	static int StrategeAdjust_Mainidx;	
	
	/**
	 * Drops stored generals that no longer fit the current expedition type. Negative entries are
	 * empty slots and are left alone.
	 */
	public static void checkStoreGeneSoldier() {
		for (int i=0; i<storeGene.length; i++) {
			if (storeGene[i] < 0) continue;
			int thisgenerealSoldierType = Army.getSoldierTypeByGeneralId(storeGene[i]);
			boolean isNeedBackToChooseGeneral = false;
			// Only expedition type 5, or type 0 against a named owner (not empty and not the
			// placeholder title text), adds the level, troop-size and soldier-type rules. Later
			// checks can only add to a removal, never undo one.
			if (expedType == 5
					|| (expedType == 0 && expedOwnerName != null 
					&& !expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2043,"di_\u6807\u9898\u65e0",(String[][])null))
					&& !expedOwnerName.equals(""))) {
				if (General.getLevel(0, General.getIdx(0, storeGene[i]))< 15) {
					isNeedBackToChooseGeneral = true;
				} else if (Soldier.getTrainPopulation(thisgenerealSoldierType)* Army.getSoldierNumByGeneralId(storeGene[i]) < 500) {
					isNeedBackToChooseGeneral = true;
				} else if(thisgenerealSoldierType == 0
						|| thisgenerealSoldierType == 1
						|| thisgenerealSoldierType == 2
						|| thisgenerealSoldierType == 3
						|| (thisgenerealSoldierType == 5 && expedType == 5)
						|| thisgenerealSoldierType == 6) {// 带兵种不对的
					isNeedBackToChooseGeneral = true;
				}
			}
			// Generals with soldier type 5 are dropped for expedition types 1, 2, 4, 5, 6 and 7
			// whatever the owner.
			if (5 == thisgenerealSoldierType) {
				if(expedType == 5 
						|| expedType == 4
						|| expedType == 2
						|| expedType == 1
						|| expedType == 6
						|| expedType == 7) {
					isNeedBackToChooseGeneral = true;
				}
			}

			// Type 8 accepts a general with no soldiers. Every other type needs at least one.
			// Health and status 0 are checked for all types.
			if (Army.getSoldierNum(General.getArmys(0 , General.getIdx(0,storeGene[i])))<= 0 && expedType != 8) {
				isNeedBackToChooseGeneral = true;
			} else if (!General.isEnoughHealthToExpedition(storeGene[i])) {
				isNeedBackToChooseGeneral = true;
			} else if (General.getStatus(0 , General.getIdx(0,storeGene[i])) != 0) {
				isNeedBackToChooseGeneral = true;
			}
			
			// A cleared slot becomes -1, so later calls skip it and the count drops only once per
			// general.
			if(isNeedBackToChooseGeneral) {
				storeGene[i] = -1;
				expedGenen_choNum--;
			}
		}
	}
	
	static void choosedArmyAdjust() {
		// Adjusting is only allowed in exped_status 0, 1 or 3. Any other status shows a tip and
		// changes nothing.
		if (exped_status != 1 
				&& exped_status != 0 
				&& exped_status != 3) {
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(61,"di_\u63d0\u793a\u6218\u6597\u7ed3\u675f",(String[][])null)
					+ SentenceExtraction.getSentenceByTitle(2192,"di_\u6b63\u653e",(String[][])null),1);
		} else {
			if (StrategeAdjust_Mainidx == 0) {
				if (exped_status == 1) {
					initArmyPop(1);
					ExpedStatus = 12;
				} else if (exped_status == 0
							|| exped_status == 3) {
					initArmyPop(0);
					ExpedStatus = 12;
				}
			} else if (StrategeAdjust_Mainidx == 1) {
				// Reads the selection of the "adjust" command list. Indexes other than 0 and 1
				// leave ExpedStatus unchanged.
				byte curidx = CommandList.getSelectIdx("adjust");
				if (curidx == 0) {
					ExpedStatus = 5;
					initArmyCallback();
				} else if (curidx == 1) {
					initArmyPop(3);
					ExpedStatus = 12;
				}
			}
		}
	}

	static void choosedArmyDetail() {
		// Expeditions not in status 0 or 2, and types 11 to 13, never open a prop list. Only
		// status 1 with a type other than 5 to 8 enters the fight view.
		if ((exped_status != 0 && exped_status != 2)
				|| expedType == 11
				|| expedType == 12
				|| expedType == 13) {
			if (exped_status == 1
					&& expedType != 5 
					&& expedType != 6 
					&& expedType != 7
					&& expedType != 8) {
				ArmyActionManage.enterFight(expedArmyId, 0);
			}
		} else if(expedType != 11
				&& expedType != 12
				&& expedType != 13) {
			// Prop list 13 is offered for types outside 1, 4 to 9. Types 0 and 2 qualify only when
			// their target is a garrison by role. All others fall to the timed check below.
			if(expedType != 4 
					&& expedType != 5
					&& expedType != 6
					&& expedType != 7
					&& (expedType != 2 || ArmyAction.isAimGarrisonByRole(ArmyAction.getExpeditionIdx(expedArmyId)) != 0)
					&& expedType != 1
					&& expedType != 8
					&& (expedType != 0 || ArmyAction.isAimGarrisonByRole(ArmyAction.getExpeditionIdx(expedArmyId)) != 0)
					&& expedType != 9) {
				ExpedStatus = 3;
				FiefManager.initProp(13, 5412);
			} else if (ArmyAction.getExpeditionRemainTime(ArmyAction.getExpeditionIdx(expedArmyId)) <= 1200000L
					&& !Properties.getPassportUrl()[0].equals("http://203.0.113.10:28020/")) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(16,"di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f1",(String[][])null));
			} else {
				ExpedStatus = 3;
				FiefManager.initProp(12, 5412);
			}
		} else {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(15,"di_\u63d0\u793a\u4e0d\u80fd\u52a0\u901f",(String[][])null));
		}
	}
	
	static void choosedAttackPanelCountry() {
		initNewAttack();
		IsShowAttackInfo = true;
		UIHandler.isDrawAlph = true;
		// Each choose type reads its own parallel arrays at attact_itemlist_idx, so the index must
		// be valid for the chosen list. Any other type value only sets the display flags.
		if (attackchoosetype == 0) {
			initAttackInfoData(att_city_id[attact_itemlist_idx],att_city_name[attact_itemlist_idx],
					att_city_scale[attact_itemlist_idx], att_city_talenttype[attact_itemlist_idx], 
					att_city_talentVal[attact_itemlist_idx],
					att_city_x[attact_itemlist_idx], att_city_y[attact_itemlist_idx], 
					att_city_fiefMax[attact_itemlist_idx], att_city_fiefNum[attact_itemlist_idx],
					att_city_country[attact_itemlist_idx], att_city_king[attact_itemlist_idx],
					att_city_kinglevel[attact_itemlist_idx],att_city_geNum[attact_itemlist_idx],
					att_city_geMax[attact_itemlist_idx],att_city_defend[attact_itemlist_idx],
					att_city_trafficVal[attact_itemlist_idx],att_city_FamousResideRate[attact_itemlist_idx], att_city_FamousResideAmount[attact_itemlist_idx],
					att_city_Awards[attact_itemlist_idx]);
		} else if (attackchoosetype == 1) {
			initAttackInfoData(recent_city_id[attact_itemlist_idx],recent_city_name[attact_itemlist_idx],
					recent_city_scale[attact_itemlist_idx], recent_city_talenttype[attact_itemlist_idx],
					recent_city_talentVal[attact_itemlist_idx],
					recent_city_x[attact_itemlist_idx], recent_city_y[attact_itemlist_idx],
					recent_city_fiefMax[attact_itemlist_idx], recent_city_fiefNum[attact_itemlist_idx],
					recent_city_country[attact_itemlist_idx], recent_city_king[attact_itemlist_idx],
					recent_city_kinglevel[attact_itemlist_idx], recent_city_geNum[attact_itemlist_idx],
					recent_city_geMax[attact_itemlist_idx], recent_city_defend[attact_itemlist_idx],
					recent_city_trafficVal[attact_itemlist_idx],recent_city_FamousResideRate[attact_itemlist_idx],recent_city_FamousResideAmount[attact_itemlist_idx],
					recent_city_Awards[attact_itemlist_idx]);
		} else if (attackchoosetype == 2) {
			initAttackInfoData(collect_city_id[attact_itemlist_idx],collect_city_name[attact_itemlist_idx],
					collect_city_scale[attact_itemlist_idx], collect_city_talenttype[attact_itemlist_idx],
					collect_city_talentVal[attact_itemlist_idx],collect_city_x[attact_itemlist_idx],
					collect_city_y[attact_itemlist_idx],collect_city_fiefMax[attact_itemlist_idx],
					collect_city_fiefnum[attact_itemlist_idx],collect_city_country[attact_itemlist_idx],
					collect_city_king[attact_itemlist_idx],collect_city_level[attact_itemlist_idx],
					collect_city_genum[attact_itemlist_idx],collect_city_geMax[attact_itemlist_idx],
					collect_city_defendVal[attact_itemlist_idx],collect_city_trafficVal[attact_itemlist_idx],
					collect_city_FamousResideRate[attact_itemlist_idx], collect_city_FamousResideAmount[attact_itemlist_idx],
					collect_city_Awards[attact_itemlist_idx]);
		}
		// Copied after the info load, so the owner name is the king value current at that point.
		// checkStoreGeneSoldier uses it for its type-0 rules.
		expedOwnerName = CityInfo_King;
	}


	static void choosedCapturePanelCountry() {
			// The page is saved on every selection, before the stage changes.
			temp_CapturePage = (short) pageCur;
		// Stages 0, 1 and 3 step down a level (country to city to fief, revenger to revenger
		// fiefs) by loading the next stage's data. Stages 2, 4, 5 and 6 open the fief itself.
		if (CaptureChooseStage==0) {
			enemyCity_country = enemyCountry_name[Capture_Country_Itemidx];
			capture_countryidx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(1, 1);
		} else if (CaptureChooseStage==1) {
			enemycurCity_name = enemyCity_name[Capture_Country_Itemidx];
			capture_cityidx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(2, 1);
		} else if (CaptureChooseStage==2) {
			// Status 1 and 2 block the attack with a tip. Any other value opens the fief view.
			if (enemyFief_status[Capture_Country_Itemidx] == 1) {//免战  
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",(String[][])null),1);
			} else if (enemyFief_status[Capture_Country_Itemidx] == 2) {//新手
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",(String[][])null),1);
			} else {
				captureStatus = 2;
				CityManager.initFief(enemycurCity_name,
						enemyCity_scale[capture_cityidx],
						enemycurCity_x, enemycurCity_y,
						enemycurCountry_name,
						enemyCity_flag,
						enemyFief_name[Capture_Country_Itemidx],
						enemyFief_ownname[Capture_Country_Itemidx],
						enemyFief_ownlevel[Capture_Country_Itemidx],
						enemyFief_npc[Capture_Country_Itemidx],
						enemyFief_ID[Capture_Country_Itemidx],
						enemyFief_level[Capture_Country_Itemidx],
						enemyFief_status[Capture_Country_Itemidx]);
			}
		} else if (CaptureChooseStage==3) {
			capture_revengeridx = Capture_Country_Itemidx;
			setCaptureExport(0);
			initCaptureDataCountry(4, 1);
		} else if (CaptureChooseStage==4) {
			// Blocking uses the chosen revenger's status, while the fief fields come from the fief
			// row at Capture_Country_Itemidx.
			if (revenger_status[capture_revengeridx] == 1) {//	di_免战
				UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",(String[][])null) );
			} else if (revenger_status[capture_revengeridx] == 2) {
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",(String[][])null) );
			} else {
				captureStatus = 2;
				CityManager.initFief( 
						revengerfief_city[Capture_Country_Itemidx],
						revengerfief_scale[Capture_Country_Itemidx],
						revengerfief_cityx[Capture_Country_Itemidx],
						revengerfief_cityy[Capture_Country_Itemidx], 
						revengerfief_countryname, revenger_title[capture_revengeridx],
						revengerfief_fiefname[Capture_Country_Itemidx],
						revenger_name[capture_revengeridx],
						revenger_level[capture_revengeridx],	
						0,
						revengerfief_id[Capture_Country_Itemidx],
						revengerfief_level[Capture_Country_Itemidx],
						revenger_status[capture_revengeridx]);
			}
		}else if(CaptureChooseStage==5) {
            if (recent_fiefState[Capture_Country_Itemidx] == 1) {//	di_免战
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",(String[][])null) );
            } else if (recent_fiefState[Capture_Country_Itemidx] == 2) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",(String[][])null) );
            } else {
                captureStatus = 2;
                CityManager.initFief( 
                        recent_city[Capture_Country_Itemidx],
                        (byte)0,
                        recent_cityx[Capture_Country_Itemidx],
                        recent_cityy[Capture_Country_Itemidx], 
                        recent_country[Capture_Country_Itemidx], 
                        SentenceExtraction.getSentenceByTitle(185,"di_\u672a\u77e5",(String[][])null),
                        recent_fiefName[Capture_Country_Itemidx],
                        recent_king[Capture_Country_Itemidx],
                        recent_kinglevel[Capture_Country_Itemidx], 
                        recent_kingNpc[Capture_Country_Itemidx],
                        recent_fiefid[Capture_Country_Itemidx],
                        recent_level[Capture_Country_Itemidx],
                        recent_fiefState[Capture_Country_Itemidx]);
            }
        }else if(CaptureChooseStage==6) {
            if (collect_fief_state[Capture_Country_Itemidx] == 1) {//	di_免战
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(640,"di_\u63d0\u793a\u5bf9\u65b9\u514d\u6218",(String[][])null) );
            } else if (collect_fief_state[Capture_Country_Itemidx] == 2) {
                UtilAPI.initComTip( SentenceExtraction.getSentenceByTitle(641,"di_\u63d0\u793a\u5bf9\u65b9\u65b0\u624b",(String[][])null) );
            } else {
                captureStatus = 2;
                CityManager.initFief( 
                        collect_fief_city[Capture_Country_Itemidx],
                        (byte)0,
                        collect_fief_cityx[Capture_Country_Itemidx],
                        collect_fief_cityx[Capture_Country_Itemidx], 
                        collect_fief_country[Capture_Country_Itemidx], 
                        "\u672a\u77e5",
                        collect_fief_name[Capture_Country_Itemidx],
                        collect_fief_king[Capture_Country_Itemidx],
                        collect_fief_kinglevel[Capture_Country_Itemidx], 
                        collect_fief_kingNpc[Capture_Country_Itemidx],
                        collect_fief_id[Capture_Country_Itemidx],
                        collect_fief_level[Capture_Country_Itemidx],
                        collect_fief_state[Capture_Country_Itemidx]);
            }
        }
		
		
	}
}
