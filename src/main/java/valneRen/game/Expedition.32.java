package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {

	static String expedAimName;
	static int expedinfo_Mainidx = 0;
	static String expedinfo_infopanel = "expedinfo";
	static long[] expedGeneralIDs = null;
	static byte expedGene_mainidx = 0;
	static String expedGene_cmdNm;
	static byte expedGenen_choNum = 0;
	static String expedOwnerName;
	static long[] expedFief_geIds = null;
	/**
	 * 0 selects the fief general list, and k > 0 selects team k-1 from General.GetTeams().
	 */
	static byte SixCmdIdx = 0;
	static long expedAimat;
	/**
	 * Indexed like the visible rows, with -1 marking an unselected row.
	 */
	static long[] storeGene = null;
	static int expedType;
	static long fiefId=-1;
	
	/**
	 * Set to 1 after "exped_arrive" and to 16 after confirming a type 8 expedition.
	 */
	static int ExpedStatus;
	
	static int fiefIdx = -1;
	static String comName = "";
	
	public static int runExpedChooseGene() 
	{
		int gotoCommand = 0;
		// Platform form 3 takes the PC variant, which has no team tabs, no nomad rules and no fief
		// check.
		if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
			return runExpedChooseGene_PC();
		
		if (UIHandler.runNewSUIReturn() == 0)
			return gotoCommand;
		
		int qinnangIdx = valneRen.gameHD.comUI.CommandList.run("SixLableCmd");
		if(qinnangIdx >= 0)
		{
			if(SixCmdIdx != (byte)qinnangIdx)//说明在点击的不是同一个武将囊
			{
				SixCmdIdx = (byte)qinnangIdx;
				// The list is rebuilt only when the tab changes, so selections survive from frame
				// to frame on the same tab.
				initNewChooseGene(SixCmdIdx, fiefIdx);
			}
		}
		
		int Mainidx = UtilAPI.runButtonSelect();
		if(Mainidx == 0) 
		{
			int Idx = CommandList.getSelectIdx(comName);
			if(expedGene_mainidx==1){
				// While the command bar has focus, key 2 on the first command or key 1 on the
				// second gives focus back to the general list.
				if (Idx==0&&(BaseInput.isSingleKeyPressed(2)||
						BaseInput.isSteadyKeyPressed(2))) {
					expedGene_mainidx=0;
					BaseInput.clearState();
				}else if(Idx==1&&(BaseInput.isSingleKeyPressed(1)||
						BaseInput.isSteadyKeyPressed(1))){
					expedGene_mainidx=0;
					BaseInput.clearState();
				}
			}
			if(BaseInput.isSingleKeyPressed(131072))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, 1);
				BaseInput.clearState();
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, CommandList.getCmdNum(comName)-1);
				BaseInput.clearState();
			}
			// The command list reports its choice as a name plus one digit. A "2" suffix acts in
			// this frame through Mainidx 2. A "1" suffix only stores the name and returns -1.
			String geneBackChoooseStr=CommandList.run(comName, expedGene_mainidx==1 ? 3 : 2);
			if(geneBackChoooseStr.endsWith("2"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				Mainidx=2;
			}
			else if(geneBackChoooseStr.endsWith("1"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				gotoCommand = -1;
				return gotoCommand;
			}
			// List codes: 10000 or more means a row was chosen. A value equal to the item count
			// means focus moved past the last row, so focus goes to command 1. -1 means focus
			// moved above the first row, so it goes to command 0. -100 or less keeps focus in the
			// list.
			int index = ItemList.runItemList(comName);
			if (ItemList.getItemNum(comName) != 0) {
				if (index >= 10000) {
								
					expedGene_mainidx = 0;
					Mainidx = 2;

				} else if (index == ItemList.getItemNum(comName)) {

					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 1);
					BaseInput.clearState();
				} else if (index == -1) {
					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 0);
					BaseInput.clearState();
				} else if (index <= -100) {
					expedGene_mainidx = 0;
				}
			
			}else{
				// With an empty list, focus is handed straight to the command bar.
				if (index == 0 && expedGene_mainidx == 0) 
				{
					expedGene_mainidx = 1;
						}
			   }
		}
		
		if(Mainidx==2)
		{
			int Idx=ItemList.getSelectIdx(comName);
			if(expedGene_mainidx==0)
			{
				long selectgene=0;
				int geneSum=-1;
				// Tab 0 lists the fief generals directly. Tab k lists the occupied slots (ID > 0)
				// of team k-1, so Idx counts only filled slots. For example, slots {0, 7, 0, 9, 0}
				// with Idx 1 give general 9. If Idx passes the last filled slot, selectgene stays
				// 0.
				if(SixCmdIdx!=0){
					for (int i = 0; i < 5; i++)
					{
						if(General.GetTeams()[SixCmdIdx-1][i] > 0){
							geneSum=geneSum+1;
							if(geneSum==Idx){
								selectgene=General.GetTeams()[SixCmdIdx-1][i];
								break;
							}
						}
					}
				}else{
					selectgene=expedFief_geIds[Idx];
				}
				
				
			
				// The player is a nomad when their duty name equals the localized nomad sentence.
				boolean isNomad = SentenceExtraction. getSentenceByTitle(434, "di_游民", null).equals( Country.getDutyName(Role.getCountryDuty()));//游民
				// An owner counts only if the name is non-null, non-empty and not the localized
				// "none" sentence.
				boolean hasCountry= expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)) && !expedOwnerName.equals("");
				//驻防城池或攻占有主城池时检查所带兵
				if(expedType==5||(expedType==0&&hasCountry))
				{
					int soldierType=Army.getSoldierTypeByGeneralId( selectgene);
					
					String expeActonName="";
					if(expedType==5)
					    expeActonName=SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", null);
					else
						expeActonName=SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", null);
					
					//武将等级需达到15级
					if(General.getLevel(0,General.getIdx(0, selectgene)) < 15)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(624, "di_需要15级", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					// The troop's population is the per-soldier training population times the
					// soldier count, and it must reach 500. For example, 2 per soldier with 240
					// soldiers gives 480 and is rejected, while 250 soldiers gives exactly 500 and
					// passes.
					if(Soldier.getTrainPopulation( soldierType)*Army.getSoldierNumByGeneralId(selectgene)<500)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//如果是游民驻防城池
					if(isNomad&&expedType==5) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(827, "di_提示游民操作", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//游民携带这些兵种不能执行该行为
					else if(isNomad&&(soldierType==0||soldierType==1||soldierType==2||soldierType==3||
							soldierType==4||soldierType==6||soldierType==10||soldierType==13)) 
					{
						UtilAPI.initColorArrayFontTip(
							        SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{{"兵种",""},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					//非游民携带这些兵种不能执行该行为
					else if(!isNomad&&(soldierType==0||soldierType==1||soldierType==2||
						    soldierType==3||soldierType==6||(soldierType==5&&expedType==5))) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(626, "re_提示携带民兵", new String[][]{{"兵种",expedType==5 ?"、"+SentenceExtraction.getSentenceByTitle(2265, "di_冲城车", null):""},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
				}
				//携带攻城车无法派遣
				if(Army.getSoldierTypeByGeneralId(selectgene)==5&&
						(expedType==5||expedType==4||expedType==2||
						expedType==1||expedType==6||expedType==7)) 
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
                //没有兵不能出征
				if(Army.getSoldierNum(General.getArmys(0, General.getIdx(0, selectgene)))<=0&&
						expedType!=8) 
				{
					UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
				//体力不足
				 if(!General.isEnoughHealthToExpedition(selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				//已经有任务的将领不能选择
				 if(General.getStatus(0, General.getIdx(0, selectgene))!=0){
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", null), 1);
				       gotoCommand = -1;
				       return gotoCommand;
				 }
				//封地将领检查
				 if(General.isOwnFiefId( fiefId, selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(
						       SentenceExtraction.getSentenceByTitle(2605, "di_提示将非封地", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				// storeGene runs parallel to the visible rows, and a negative entry means
				// unselected. Choosing a row toggles it. The count is rebuilt from storeGene
				// before the check, so at most 5 generals are ever stored.
				if(storeGene[Idx]<0)
				{
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
					
					if(expedGenen_choNum < 5)
					{
						storeGene[Idx]=selectgene;
						expedGenen_choNum ++;//将领数目加1
					}
					else
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null), 1);
					}
				}
				else
				{
					storeGene[Idx] = -1;
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
				}
			}
			else if(expedGene_mainidx==1){
				
				// Each command name maps to a return code for the caller: switch 2, exped 1,
				// return 0, piliang 3. An unmatched name falls through to -1.
				if (expedGene_cmdNm.equals("expedGene_switch"))
					return 2;
				if (expedGene_cmdNm.equals("expedGene_exped"))
					return 1;
				if (expedGene_cmdNm.equals("expedGene_return"))
					return 0;
				if (expedGene_cmdNm.equals("expedGene_piliang"))
					return 3;
			}
		}
		
		// -1 keeps the caller on this screen. 0 is also returned when runNewSUIReturn yields 0.
		gotoCommand = -1;
		return gotoCommand;
	}

	/**
	 * PC form of runExpedChooseGene. It skips the tab handling, uses a single soldier-type rule
	 * that ignores nomad status, and has no fief-ownership check.
	 */
	static int runExpedChooseGene_PC() 
	{
		int gotoCommand = 0;

		if (UIHandler.runNewSUIReturn() == 0)
			return gotoCommand;
		
		int Mainidx = UtilAPI.runButtonSelect();
		if(Mainidx == 0) 
		{
			int Idx = CommandList.getSelectIdx(comName);
			if(expedGene_mainidx==1){
				if (Idx==0&&(BaseInput.isSingleKeyPressed(2)||
						BaseInput.isSteadyKeyPressed(2))) {
					expedGene_mainidx=0;
					BaseInput.clearState();
				}else if(Idx==1&&(BaseInput.isSingleKeyPressed(1)||
						BaseInput.isSteadyKeyPressed(1))){
					expedGene_mainidx=0;
					BaseInput.clearState();
				}
			}
			if(BaseInput.isSingleKeyPressed(131072))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, 1);
				BaseInput.clearState();
			}
			else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx(comName, CommandList.getCmdNum(comName)-1);
				BaseInput.clearState();
			}
			String geneBackChoooseStr=CommandList.run(comName, expedGene_mainidx==1 ? 3 : 2);
			if(geneBackChoooseStr.endsWith("2"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				Mainidx=2;
			}
			else if(geneBackChoooseStr.endsWith("1"))
			{
				expedGene_mainidx=1;
				expedGene_cmdNm=geneBackChoooseStr.substring(0,geneBackChoooseStr.length() -1);
				gotoCommand = -1;
				return gotoCommand;
			}
			int index = ItemList.runItemList(comName);
			if (ItemList.getItemNum(comName) != 0) {
				if (index >= 10000) {
								
					expedGene_mainidx = 0;
					Mainidx = 2;

				} else if (index == ItemList.getItemNum(comName)) {

					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 1);
					BaseInput.clearState();
				} else if (index == -1) {
					expedGene_mainidx = 1;
					CommandList.setSelectIdx(comName, 0);
					BaseInput.clearState();
				} else if (index <= -100) {
					expedGene_mainidx = 0;
				}
			
			}else{
				if (index == 0 && expedGene_mainidx == 0) 
				{
					expedGene_mainidx = 1;
						}
			   }
		}
		
		if(Mainidx==2)
		{
			int Idx=ItemList.getSelectIdx(comName);
			if(expedGene_mainidx==0)
			{
				long selectgene=0;
				int geneSum=-1;
				if(SixCmdIdx!=0){
					for (int i = 0; i < 5; i++)
					{
						if(General.GetTeams()[SixCmdIdx-1][i] > 0){
							geneSum=geneSum+1;
							if(geneSum==Idx){
								selectgene=General.GetTeams()[SixCmdIdx-1][i];
								break;
							}
						}
					}
				}else{
					selectgene=expedFief_geIds[Idx];
				}
				
				boolean hasCountry= expedOwnerName!=null&&!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)) && !expedOwnerName.equals("");
				//驻防城池或攻占有主城池时检查所带兵
				if(expedType==5||(expedType==0&&hasCountry))
				{
					int soldierType=Army.getSoldierTypeByGeneralId( selectgene);
					
					String expeActonName="";
					if(expedType==5)
					    expeActonName=SentenceExtraction.getSentenceByTitle(622, "di_驻防城池", null);
					else
						expeActonName=SentenceExtraction.getSentenceByTitle(623, "di_攻占城池", null);
					
					//武将等级需达到15级
					if(General.getLevel(0,General.getIdx(0, selectgene)) < 15)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(624, "di_需要15级", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					if(Soldier.getTrainPopulation( soldierType)*Army.getSoldierNumByGeneralId(selectgene)<500)
					{
						UtilAPI.initColorArrayFontTip(expeActonName+SentenceExtraction.getSentenceByTitle(625, "di_需要带兵", null), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
					
					 // A single list applies to every player here, and type 5 is refused only when
					 // garrisoning.
					 if(soldierType==0||soldierType==1||soldierType==2||
							soldierType==3||(soldierType==5&&expedType==5)||soldierType==6) 
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2182, "re_携带兵行为", new String[][]{{"兵种","、"+(expedType==5 ?SentenceExtraction.getSentenceByTitle(2265, "di_冲城车", null):"")},{"行为",expeActonName}}), 1);
						gotoCommand = -1;
						return gotoCommand;
					}
				}
				//携带攻城车无法派遣
				if(Army.getSoldierTypeByGeneralId(selectgene)==5&&
						(expedType==5||expedType==4||expedType==2||
						expedType==1||expedType==6||expedType==7)) 
				{
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2262, "di_冲城车无法出征", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
                //没有兵不能出征
				if(Army.getSoldierNum(General.getArmys(0, General.getIdx(0, selectgene)))<=0&&
						expedType!=8) 
				{
					UtilAPI.initColorArrayFontTip( SentenceExtraction.getSentenceByTitle(627, "di_提示没有配兵", null), 1);
					gotoCommand = -1;
					return gotoCommand;
				}
				//体力不足
				 if(!General.isEnoughHealthToExpedition(selectgene))
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(628, "di_提示体力不足出征", null), 1);
					 gotoCommand = -1;
					 return gotoCommand;
				 }
				//已经有任务的将领不能选择
				 if(General.getStatus(0, General.getIdx(0, selectgene))!=0)
				 {
					 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(629, "di_提示将领忙", null), 1);
				       gotoCommand = -1;
				       return gotoCommand;
				 }
				
				//选中或取消选中将领
				if(storeGene[Idx]<0)
				{
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
					
					if(expedGenen_choNum < 5)
					{
						storeGene[Idx]=selectgene;
						expedGenen_choNum ++;//将领数目加1
					}
					else
					{
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null), 1);
					}
				}
				else
				{
					storeGene[Idx] = -1;
					expedGenen_choNum = 0;
					for(int i = 0; i < storeGene.length; i ++)
						if(storeGene[i] >= 0)
							expedGenen_choNum ++;
				}
			}
			else if(expedGene_mainidx==1){
				
				if (expedGene_cmdNm.equals("expedGene_switch"))
					return 2;
				if (expedGene_cmdNm.equals("expedGene_exped"))
					return 1;
				if (expedGene_cmdNm.equals("expedGene_return"))
					return 0;
				if (expedGene_cmdNm.equals("expedGene_piliang"))
					return 3;
			}
		}
		
		gotoCommand = -1;
		return gotoCommand;
	}

	/**
	 * Returns 0 and drops expedGeneralIDs when the screen is closed or "exped_return" is chosen.
	 * Otherwise it returns -1 every frame.
	 */
	static int runExpedInfo() {
		int gotoCommand = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			CommandList.destroy("expedinfo", true);
			expedGeneralIDs = null;
		} else {
			// Focus moves from the info panel to the commands when the panel returns 2, or once
			// field 3 of its position info reaches field 7.
			if (InfoPanel.run(expedinfo_infopanel, (expedinfo_Mainidx == 0) ? 3
					: 2) == 2
					|| InfoPanel.getPosInfo(expedinfo_infopanel)[3] >= InfoPanel
							.getPosInfo(expedinfo_infopanel)[7]) {
						expedinfo_Mainidx = 1;
			}

			if (expedinfo_Mainidx == 1) {
				// Key 1 on the first command hands focus back to the panel.
				if ((BaseInput.isSingleKeyPressed(1) || BaseInput
						.isSteadyKeyPressed(1))
						&& CommandList.getSelectIdx("expedinfo") == 0) {
					expedinfo_Mainidx = 0;
				}
			}

			// Key 131072 jumps to the first command and key 262144 to the last. Both also move
			// focus to the commands.
			if (BaseInput.isSingleKeyPressed(131072)) {
				expedinfo_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("expedinfo", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				expedinfo_Mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("expedinfo", CommandList
						.getCmdNum("expedinfo") - 1);
				BaseInput.clearState();
			}

			String com = CommandList.run("expedinfo",
					(expedinfo_Mainidx == 1) ? 3 : 2);
			if (com.endsWith("2")) {
				com = com.substring(0, com.length() - 1);
				if (com.equals("exped_arrive")) {
					CommandList.destroy("expedinfo", true);
					initExactArrive();
					ExpedStatus = 1;
				} else if (com.equals("exped_sure")) {

					// Type 8 only shows a confirmation tip and sets ExpedStatus to 16 (1 << 4).
					// Every other type sends the expedition at once with zero byte flags and -1.
					if (expedType == 8) {
						UIHandler.isDrawAlph = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2139, "re_派遣出征", new String[][]{{"出征地点",expedAimName}}),0);
						ExpedStatus = 1 << 4;
					} else {
						expedition(expedType, expedGeneralIDs, expedAimat,(byte)0, (byte)0, (byte)0,-1);
						UtilAPI.initComConnectTip( SentenceExtraction.getSentenceByTitle(621, "di_联网出征", null) );
					}
				} else if (com.equals("exped_return")) {
					CommandList.destroy("expedinfo", true);
					expedGeneralIDs = null;
					return gotoCommand;
				}
			}

			gotoCommand = -1;
			return gotoCommand;
		}

		return gotoCommand;
	}
}
