package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.CommandList;

public class FiefManager{
	
	static int fiefIdx;
	static long fiefId=-1;
	public static long[] garrisonGenerals;
	static long[] Fief_IDs;
	static int ItemListIDx=0;
	public static int buildIdx=0;			//当前选中的建筑队列index
	static byte usePropIntoStatus;			//0:建造1:升级2:返回
	public static int status;				//0:主界面1:下一个(上一个)2:顶部tab菜单中的信息详细面板3:建筑界面 4:武将界面5:闲置武将6：驻守界面7伤兵营界面8:牢房界面9:远征界面10:插画界面11:雇佣界面
	static int buildstatus;					//1:二级菜单界面3:操作界面4：建造界面5:道具界面6:取消建筑界面20:使用道具增加建造队列提示
	
	static int buildRemoveStatus;			//0:联网拆除1:使用拆除道具2:进入道具界面
	
	static int BUILD_COMMANDLIST_TYPE;
	static int HouseType;
	public static int ChooseHouseIdx;
	public static short[] ChooseHouseType={1,2,3,4,5,6,8};
	static long buildSpeedUpTimeType=-1;
	//选择的主菜单是哪个，是info的还是choice
	static	byte buildCheck_MainIdx=0;		//0:信息面板1:命令菜单
	static  int buildLevelUP_MainIdx=0;		//0:levelbuild1面板1:levelbuild面板2:命令菜单
	static byte comBuildStatus;			//1 升级 2 拆除

	public static void run(){
		// While a tip is up, only the tip runs each frame; the hiring screen (11) is the one
		// status that keeps running underneath it.
		if(!UtilAPI.isTip || status == 11){
			BaseRes.clearPngData();
			switch(status){
				case 0:
					runMainMenu();
					break;
				case 1:
					// Result 0 goes back to the main menu; result 1 switches to the fief chosen in
					// Fief_IDs.
					int result=runComListChoose();
					if(result==0){
						status=0;
					}else if (result==1){
						// The tab index is read before init() so the same tab can be reopened for
						// the newly chosen fief.
						int mainTabIdx=getTabIdx();
						init();
						setCurFiefId(Fief_IDs[ItemListIDx]);
						changeTabIdx(mainTabIdx);
					}
					break;
				case 2:
					if(runInfo()==0){
						status=0;
						initInfoTab();
					}
					break;
				case 3:
					if(runBuild()==0){
						status=0;
						initBuildTab();
					}
					break;
				case 4:
					//武将界面
					
					if(GeneralManage.run()==0 || GeneralManage.getIsExit()){
						status=0;
						if(GeneralManage.GeneralStatus!=0){
							BaseInput.clearState();
							int idx=ItemList.getSelectIdx(GeneralManage.GENERALTABNAME);
							GeneralManage.initGeneralTab(GeneralManage.General_List_Type);
							GeneralManage.generalIdx=idx;
							// The old selection may be past the end of the rebuilt general list,
							// so focus is capped at the item count.
							if(ItemList.getItemNum(GeneralManage.GENERALTABNAME)<idx){
								ItemList.setFocus(GeneralManage.GENERALTABNAME, ItemList.getItemNum(GeneralManage.GENERALTABNAME));
							}else{
								ItemList.setFocus(GeneralManage.GENERALTABNAME, idx);
							}
						}
					}
					break;
				case 5:
					//闲置武将
					runIdleSoldier();	
					break;
				case 6:
					//驻守武将
					if(runGarrison()==0){
						status=0;
						// The cached garrison list is dropped before asking for it again, so the
						// old fief's generals are not shown.
						garrisonGenerals=null;
						initGarrisonTab(0);
						reqGarrisonList(fiefId, 1);
					}
					break;
				case 7:
					if(runWound()==0){
						status=0;
						backWoundListFocus();
					}
					break;
				case 8:
					if(GeneralManage.runPrison()==0){
						status=0;
					}
					break;
				case 9:
					if(Expedition.run()>=0){
						status=0;
						GeneralManage.initGeneralTab(GeneralManage.General_List_Type);
					}
					break;
				case 10:	//插画页面
					if(UIHandler.runIllu() == 0){
						status = 0;
					}
					break;
				case 11:	//雇佣界面
					if(runEmploy()==0){
						status=0;
					}
					break;
			}
		}else{
			if(UtilAPI.runComTip()>=0){
				UtilAPI.isTip=false;
			}
		}
	}
	
	static byte ChooseHouse_MainIdx=0;
	//建筑界面建造
	static int runBuild(){
		int result=-1;	
		if(buildstatus == 1){
			//二级菜单
			result=runBuildPopupMenu();
		}else if(buildstatus == 3){
			//根据建筑类型选择操作界面
			if(HouseType<3){
				result=runComBuild();
			}else if(HouseType==3){
				result = runSchool();
			}else
			{
				result = runMilitary();
			}
			//操作界面
		}else if(buildstatus == 4){
			//建造界面
			result=runBuildHouse();
		}else if (buildstatus == 5) {
			int resultProp = runProp();
			if (resultProp==0)
				return 0;
			else if (resultProp==1) {
				// Once an item is used, type 0 goes back to the build screen; any other type, 2
				// included, goes back to the upgrade screen.
				if (usePropIntoStatus==0) {
					buildstatus = 4;
					initBuildHouse();
					UIHandler.isDrawAlph = true;
				}else {
					buildstatus=3;
					initBuildLevelBuild();
				}
			}
		}else if(buildstatus==6){
			return runBuildCancle();
		}else if(buildstatus == 20){
			//新联网增加建造队列,需要确认UI,提示,通知框
			
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				// The queue item is used only if an active item of kind 9 exists and the first one
				// is in stock; otherwise the item screen opens for it.
				if(Item.getActItems(9)!=null && Item.getActItems(9).length!=0){
					if(Depot.getAmount(Item.getActItems(9)[0])>0){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(736,"di_联网增加建筑", null));
						fiefItemUse(4614, fiefId, Item.getActItems(9)[0], 1);
						// usePropIntoStatus says where to go after the item is used: 0 build
						// screen, 2 leave, anything else upgrade screen.
						if (usePropIntoStatus==0)
							buildstatus = 4;
						else if (usePropIntoStatus==2) {
							return 0;
						}else {
							buildstatus=3;
							initBuildLevelBuild();
						}
					}else{
						buildstatus=5;
						initProp(9, 4614);
					}
				}else{
					buildstatus=5;
					initProp(9, 4614);
				}
			}else if(tipResult ==1){
				// 返回上一个界面
				return 0;
			}			
		}
		return result;
	}
	//取消建设
	static int runBuildCancle(){
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		// These two keys jump straight to the first and the last command.
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("cancelbuild", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("cancelbuild", valneRen.game.comUI.CommandList.getCmdNum("cancelbuild")-1);
			BaseInput.clearState();
		}
		
		
		if(valneRen.game.comUI.CommandList.run("cancelbuild",3).endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("cancelbuild");
			valneRen.game.comUI.CommandList.destroy("cancelbuild", true);
			
			// Command 0 confirms and sends operation 2 for the selected slot; command 1 only
			// leaves. Both return 0.
			if(mainIdx==0){
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(825,"di_联网取消操作", null));
				buildUpdate(2, fiefId, Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
				return 0;
			}else if(mainIdx==1){
				return 0;
			}
		}
		return -1;
	}
	//建筑查看状态
	static int runBuildCheck(){
		//即检查 升级 操作 拆除
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		// On the first command, pressing key 1 moves focus back up to the info panel.
		if(valneRen.game.comUI.CommandList.getSelectIdx("checkhouse")==0 && buildCheck_MainIdx==1){
			if(BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)){
				buildCheck_MainIdx=0;
				return -1;
			}
		}	
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("checkhouse", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("checkhouse", valneRen.game.comUI.CommandList.getCmdNum("checkhouse")-1);
			BaseInput.clearState();
		}
		String result=valneRen.game.comUI.CommandList.run("checkhouse",buildCheck_MainIdx==1?3:2);
		if(result.endsWith("2")){
			// The command name is the result without its trailing "2", which marks a confirmed
			// choice.
			String mainIdx=result.substring(0, result.length()-1);
			valneRen.game.comUI.CommandList.destroy("checkhouse", true);
			
			if(mainIdx.equals("checkhouse_level")){
				comBuildStatus=1;
				initBuildLevelBuild();
			}else if(mainIdx.equals("checkhouse_remove")){
				comBuildStatus=2;
				initBuildRemoveType();
			}else if(mainIdx.equals("checkhouse_return")){
				return 0;
			}else if(mainIdx.equals("checkhouse_intoFiefinfo")){
				
				PageMain.setStatus(12);
				init();
			}
		}
		// Focus moves to the commands once the panel is scrolled to the end, or when index 7 is
		// below index 3, so there is nothing to scroll.
		if(InfoPanel.run("buildcheck", buildCheck_MainIdx==0?3:2)==2 || InfoPanel.getPosInfo("buildcheck")[7]<InfoPanel.getPosInfo("buildcheck")[3]&&buildCheck_MainIdx==0){
			buildCheck_MainIdx=1;
		}
		
		
		
		return -1;
	}
	//建造界面
	public static int runBuildHouse(){
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		LablePanel.run("choosehouse", 3);
		
		// Picking another building resets the panel's scroll index and puts focus on the commands.
		if(ChooseHouseIdx!=LablePanel.getSelectIdx("choosehouse")){
			//切换了建筑
			InfoPanel.getPosInfo("choosehouse")[5]=0;
			ChooseHouse_MainIdx=1;
		}
		ChooseHouseIdx=LablePanel.getSelectIdx("choosehouse");
		
		if(InfoPanel.run("choosehouse", ChooseHouse_MainIdx==0?3:2)==2 || InfoPanel.getPosInfo("choosehouse")[7]<InfoPanel.getPosInfo("choosehouse")[3]&&ChooseHouse_MainIdx==0){
			ChooseHouse_MainIdx=1;
			BaseInput.clearState();
		}
		
		if(valneRen.game.comUI.CommandList.getSelectIdx("buildHouse")==0 && ChooseHouse_MainIdx==1){
			if(BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)){
				ChooseHouse_MainIdx=0;
				BaseInput.clearState();
			}
		}	
		if(BaseInput.isSingleKeyPressed(131072)){
			ChooseHouse_MainIdx=1;
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildHouse", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			ChooseHouse_MainIdx=1;
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildHouse", valneRen.game.comUI.CommandList.getCmdNum("buildHouse")-1);
			BaseInput.clearState();
		}
		
		
		
		String result=valneRen.game.comUI.CommandList.run("buildHouse",ChooseHouse_MainIdx==1?3:2);
		if(result.endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("buildHouse");
			
			if(mainIdx==0){
				SetIsCreate(0);
				// A new building is checked as level 1 of the chosen type; ChooseHouseType turns
				// the tab index 0..6 into a building type.
				UtilAPI.TipResult=canLevelBuild(ChooseHouseType[ChooseHouseIdx],1);
				
				if(UtilAPI.TipResult.equals("yes")){
					// Operation 0 is sent only while a queue slot is free. New builds and upgrades
					// both use it.
					if(Fief.getBuildQueue(fiefIdx)<Fief.getBuildQueueMax(fiefIdx)){
						buildUpdate(0, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), ChooseHouseType[ChooseHouseIdx]);
					
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(737,"di_建造", null));
						valneRen.game.comUI.CommandList.destroy("buildHouse", true);
						InfoPanel.destroy("choosehouse");
						// The selection sound plays only on j2me.
						if(Properties.getMacrosOs().equals("j2me")){
							MusicUseList.MusicPlayUtil(1, 1, "choose.mp3",1);
						}
						return 0;
					}else{
						
						//建造队列已满
						if(Fief.getBuildQueuePlusTime(fiefIdx, 0)>0){
							UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(738,"di_提示5个队列", null),1);
						}else{
							usePropIntoStatus=0;
							String title = SentenceExtraction.getSentenceByTitle(2101,"di_使用徕役", null);
							buildstatus=20;
							UtilAPI.initComBigTip(title, 0);
						}
					}
				}else{
					
					UtilAPI.initColorArrayFontTip(UtilAPI.TipResult,1);
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("buildHouse", true);
				InfoPanel.destroy("choosehouse");
				return 0;
			}
		}
		
		return -1;
	}
	static int runBuildLevelBuild() {
		
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		
		
		byte buildType=Fief.getBuildType(fiefIdx, buildIdx);
		// A building at its top level never opens the upgrade panels.
		if(Fief.getBuildLvMax(fiefId, buildType)==Fief.getBuildLevels(fiefIdx, buildIdx)){
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(812,"di_提示建筑满级", null),1);
			return 0;
		}
		
		// These lengths are read before the panels run. A length of 0 or less means that panel has
		// nothing to scroll, so focus skips it.
		int region0Length=InfoPanel.getPosInfo("levelbuild1")[7]-InfoPanel.getPosInfo("levelbuild1")[3];
		int region1Length=InfoPanel.getPosInfo("levelbuild")[7]-InfoPanel.getPosInfo("levelbuild")[3];
		
		int result0=InfoPanel.run("levelbuild1", buildLevelUP_MainIdx==0?3:2);
		int result1=InfoPanel.run("levelbuild", buildLevelUP_MainIdx==1?3:2);
		// Focus moves 0 (levelbuild1), then 1 (levelbuild), then 2 (commands); going back up skips
		// a panel with nothing to scroll.
		if(buildLevelUP_MainIdx==0){
			if(result0==2){
				if( region1Length<=0){
					buildLevelUP_MainIdx =2;				//设置为主选项
					BaseInput.clearState();
				}else{
					buildLevelUP_MainIdx=1;
				}
			}
		}else if(buildLevelUP_MainIdx==1){
			if(result1==2){														//右边的菜单滚动完毕
				buildLevelUP_MainIdx = 2;										//转入命令菜单
				BaseInput.clearState();
			}else if(result1==1){												//右边菜单最上边移回左边
				if(region0Length>0){
					buildLevelUP_MainIdx=0;
				}
			}
		}else if(buildLevelUP_MainIdx==2){
			if(valneRen.game.comUI.CommandList.getSelectIdx("buildlevel")==0){
				if(BaseInput.isSingleKeyPressed(1)){
					if( region1Length>0){
						buildLevelUP_MainIdx=1;
					}else if( region0Length>0){
						buildLevelUP_MainIdx=0;
					}
				}
			}
		} 
			
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildlevel", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("buildlevel", valneRen.game.comUI.CommandList.getCmdNum("buildlevel")-1);
			BaseInput.clearState();
		}
		
		String result=valneRen.game.comUI.CommandList.run("buildlevel",buildLevelUP_MainIdx==2?3:2);
		if(result.endsWith("2")){
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("buildlevel");
			
			if(mainIdx==0){
				SetIsCreate(1);
				String resultTip = canLevelBuild(Fief.getBuildType(fiefIdx,buildIdx), Fief.getBuildLevels( fiefIdx, buildIdx));
				if(!resultTip.equals("yes")){
					InfoPanel.destroy("levelbuild");
					InfoPanel.destroy("levelbuild1");
					UtilAPI.initComTip(resultTip);
					return 0;
				}
				
				if(Fief.getBuildQueue(fiefIdx)<Fief.getBuildQueueMax(fiefIdx)){
					valneRen.game.comUI.CommandList.destroy("buildlevel", true);
				
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(807,"di_升级", null));
					buildUpdate(0, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
					// Returns 1 rather than 0 after an upgrade request is sent, so the caller can
					// tell it apart from a plain exit.
					return 1;
				}else{
					
					//建造队列已满
					if(Fief.getBuildQueuePlusTime(fiefIdx, 0)>0){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(738,"di_提示5个队列", null));
					}else{
						usePropIntoStatus=1;
						String title = SentenceExtraction.getSentenceByTitle(2101,"di_使用徕役", null);
						buildstatus=20;
						UtilAPI.initComBigTip(title, 0);
					}
					
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("buildlevel", true);
				InfoPanel.destroy("levelbuild");
				InfoPanel.destroy("levelbuild1");
				return 0;
			}
		}else if(result.endsWith("1")){
			buildLevelUP_MainIdx=2;										//转入命令菜单
		}
		
		return -1;
	}
	//建造二级菜单
	static int runBuildPopupMenu(){
		// Index order matters: the checks below use cmdname[0] to cmdname[5] by position. The
		// upgrade entry does nothing here.
		String[] cmdname={"buildPop_level","buildPop_check","buildPop_create","buildPop_speed","buildPop_cancel","buildPop_return"};
		String result=valneRen.game.comUI.CommandList.run("buildPop",3);
		
		if(result.endsWith("2")){
			valneRen.game.comUI.CommandList.destroy("buildPop", true);
			String mainIdx=result.substring(0, result.length()-1);
			if(mainIdx.equals(cmdname[5])){			//返回
				return 0;
			}else if (mainIdx.equals(cmdname[0])) {
				//升级：此处不处理
			}else if(mainIdx.equals(cmdname[1])){	//查看
				UIHandler.isDrawAlph = true;
				initBuildCheck();
				buildstatus=3;
			}else if(mainIdx.equals(cmdname[2])){	//建造
				buildstatus=4;
				initBuildHouse();
				UIHandler.isDrawAlph = true;
			}else if(mainIdx.equals(cmdname[3])){	//加速
				UIHandler.isDrawAlph = true;
				buildstatus=5;
				initProp(0,4616);
				// The speed-up runs through the item screen for kind 0, request 4616, with
				// speed-up type 1.
				buildSpeedUpTimeType = 1;
			}else if(mainIdx.equals(cmdname[4])){	//取消操作
				UIHandler.isDrawAlph = true;
				buildstatus=6;
				// Command list type 10 opens the cancel screen in mode 1; every other type uses
				// mode 0.
				if(BUILD_COMMANDLIST_TYPE==10)
				initBuildCancle(1);
				else
				initBuildCancle(0);
			}
		}
		return -1;
	}
	//拆除确认提示框
	static int runBuildRemoveTip() {
		
		int cmdResult = UIHandler.runNewSUIReturn();
		if(cmdResult==0){
			return 0;
		}
		
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("removesure", 0);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			valneRen.game.comUI.CommandList.setSelectIdx("removesure", valneRen.game.comUI.CommandList.getCmdNum("removesure")-1);
			BaseInput.clearState();
		}
		
		
		if(valneRen.game.comUI.CommandList.run("removesure",3).endsWith("2")){
			
			byte mainIdx=valneRen.game.comUI.CommandList.getSelectIdx("removesure");
			if(mainIdx==0){
				
				if(buildRemoveStatus==0){
					valneRen.game.comUI.CommandList.destroy("removesure", true);
					// Removing by request sends operation 1 for the slot's position; removing by
					// item uses the building id instead.
					buildUpdate(1, fiefId,Fief.getBuildPos(fiefIdx, buildIdx), Fief.getBuildType(fiefIdx, buildIdx));
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(822,"di_联网尝试拆除", null));
					return 2;
				}else if(buildRemoveStatus==1){
					//使用拆除道具
					
					short[] removeItem=Item.getActItems(1);
					
					if(removeItem==null){
						initProp(1, 4621);
						return 1;
					}else{
						if(Depot.getAmount(removeItem[0])>0){
							valneRen.game.comUI.CommandList.destroy("removesure", true);
							buildCompleteRemove(fiefId,Fief.getBuildId(fiefIdx, buildIdx));
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(823,"di_联网拆除全部", null));
							return 2;
						}else{
							//没有道具，下次确认时进入道具界面
							buildRemoveStatus=2;
						}
					}
				}else if(buildRemoveStatus==2){
					//进入道具界面
					valneRen.game.comUI.CommandList.destroy("removesure", true);
					initProp(1,4621);
					return 1;
				}
			}else if(mainIdx==1){
				valneRen.game.comUI.CommandList.destroy("removesure", true);
				return 0;
			}
		}
		return -1;
	}
}
