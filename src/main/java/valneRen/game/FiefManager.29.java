package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;

import valneRen.GameDef;
import valneRen.data.ArmyAction;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;

public class FiefManager{
	static long fiefId = -1;
	public static int buildIdx = 0;
	static int fiefIdx;
	
    static int PropType;   //：：哪一种类别的道具
	public static int PropStatus;
	static int PropStatus_Choose=0; //选择界面
	static int PropStatus_USE=2;	//使用界面
	public static int PropStatus_PropUp=3;//弹出界面
	static int PropStatus_Buy=4;//购买界面
	static int PropStatus_someBuy=5;
	static short PropItemIdS[];
	static int PropItemQuan[];;
	static int UseExpMeoth;
	static int Recruiting_IDx;
	static int useItemNum;
	
	static byte SchoolStatus;
	static byte StudeyItem_IDs[];
	static int StudyItemList_Idx;
	static int studyTachId = -1;
	
	static String Prop_Command_Name[]=
	{
		"prop_popup_buy",
		"prop_popup_use",
		"prop_popup_return",
		"small_button_sure",
		"small_button_buy",
		"small_button_cancel",
		"big_button_surebuy",
		"small_button_recharge",
		"small_button_return",
		"prop_popup_somesue"
	};	
	public static int PropItemType = -1;
	
	/**
	 * Per-frame driver for the item screens; returns -1 while still running, 0 to go back, and 1
	 * where the chosen use lets the caller move on.
	 */
	public static int runProp()
	{
		int result = -1;
		// The item list is loaded lazily, only once it is null and no list request is pending;
		// initChooseProp then resets the chooser for the new list.
		if ( PropItemIdS == null 
				&& !Item.isNeedReqActItemLists())//判断是否需要请求道具
		{
			//道具存在，可以显示道具图片
			PropItemIdS = Item.getActItems(FiefManager.PropItemType);
			initChooseProp();
		}
		if(PropStatus == PropStatus_Choose)
		{
			result = runChooseProp();
		}
		else if(PropStatus == PropStatus_USE)
		{
			result = runPropUse();
		}
		else if(PropStatus == PropStatus_PropUp)
		{
			runPropPopMenu();
		}
		else if (PropStatus == PropStatus_someBuy)
		{
			// -100 from runAdjust means cancelled; other negative values mean input is still going
			// on, so the method falls through and returns -1.
			long adjustValue = CountryManager.runAdjust();
			if(adjustValue==-100)
			{
				PropStatus = PropStatus_Choose;
				return -1;
			}else if(adjustValue>=0)
			{
				useItemNum=(int) adjustValue;
				// Item 115 is tested before PropItemType, so it always goes to the general-status
				// request, whatever the type.
				if(PropItemIdS[PropIdx]==115 )
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(887), "di_联网增加状态", null));
						GeneralManage.reqGeneralUseItem(GeneralManage.General_IDs[GeneralManage.generalIdx], PropItemIdS[PropIdx], (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(2799), "di_提示令牌数量", null));
						return -1;
					}
				}else if(PropItemType == 0)
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(878), "di_联网使用中", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initColorArrayFontTip("您拥有的鲁公数量不够!", 1);
						return -1;
					}
				}else if(PropItemType == 6)
				{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(878), "di_联网使用中", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short)useItemNum);
						return 0;
					}else{
						UtilAPI.initColorArrayFontTip("您拥有的招募令数量不够!", 1);
						return -1;
					}
				}else if(Item.getType(PropItemIdS[PropIdx])==2 && (PropItemIdS[PropIdx] != 0) && (PropItemIdS[PropIdx] != 358) && (GameDef.getVersion() >= 1430000))
				{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(53), "di_联网数据请求", null));
					fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  useItemNum);
					return 0;
				}else{
					if(PropItemQuan[PropIdx]>=useItemNum)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(53), "di_联网数据请求", null));
						// The id comes from action list 4 at PropIdx, not from PropItemIdS, so
						// PropIdx must also index that list.
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], useItemNum);
						return 0;
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(857), "di_提示兵书数量", null));
						return -1;
					}
				}
			}
		}else if (PropStatus == PropStatus_Buy)
		{
			// A result of 1 and a result of 0 both return to the chooser and rebuild it.
			int buyResult = runBuy();
			if(buyResult == 1){
				PropStatus = PropStatus_Choose;
				initChooseProp();
			}else if(buyResult == 0)
			{
				PropStatus = PropStatus_Choose;
				initChooseProp();
			}
		}
		return result;
	}
	static long buildSpeedUpTimeType = -1;
	
	/**
	 * Returns 0 when the description is closed; choosing entry 1 requests the mall goods for
	 * buyGoodId and keeps returning -1.
	 */
	static int runPropDesc() {
		int result = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			valneRen.game.comUI.CommandList.destroy("propdec",true);
			result = 0;
		}else{
			String common = valneRen.game.comUI.CommandList.run("propdec",3);
			if (common.endsWith("2")) {
				byte select = valneRen.game.comUI.CommandList.getSelectIdx("propdec");
				if (select == 0) {
					valneRen.game.comUI.CommandList.destroy("propdec",true);
					result = 0;}
				else if (select == 1) {
						reqItemMallGoods(buyGoodId);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(861), "di_联网商品列表", null));
				}
			}		
		}
		return result;
	}
	static void runPropPopMenu() {
		String common=UIHandler.runStrComPop();		
	if(common.endsWith("2"))
	{
		// A trailing "2" marks a confirmed command; it is stripped so the name can be matched
		// against Prop_Command_Name.
		String tempd=common.substring(0,common.length()-1);		
		if(tempd.equals(Prop_Command_Name[0]))
		{
			setReqItemMallSTA(0);
			initBuy(PropItemIdS[PropIdx]);
			PropStatus = PropStatus_Choose;
		}else if(tempd.equals(Prop_Command_Name[1]))
		{	
			// Item 80 is refused while the expedition has under 20*60*1000 = 1,200,000 ms left,
			// unless the first passport address equals the hard-coded one.
			if(PropItemIdS[PropIdx]==80&&ArmyAction.getExpeditionRemainTime(ArmyAction.getExpeditionIdx(Expedition.expedArmyId))<20*60*1000&&!(Properties.getPassportUrl()[0].equals("http://203.0.113.10:28020/")) )
			//不能给征伐执行加速
			{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(16), "di_提示不能加速1", null));
				PropStatus = PropStatus_Choose;
			}else{
			UseExpMeothSet(0);
			PropStatus = PropStatus_USE;
			initPropUse();
			}
		}else if(tempd.equals(Prop_Command_Name[2]))
		{
			PropStatus = PropStatus_Choose;
		}else if(tempd.equals(Prop_Command_Name[9]))
		{	
			UseExpMeothSet(1);
			PropStatus = PropStatus_someBuy;
			String des ;
			String des2 ;
			
			if(Item.getType(PropItemIdS[PropIdx])==2)
			{
				des = Item.getDec(PropItemIdS[PropIdx])+Item.getEffectDec(PropItemIdS[PropIdx]);
				 des2 = SentenceExtraction.getSentenceByTitle(Integer.valueOf(2777), "re_宝箱批量开启", new String[][]{{"道具名",Item.getName(PropItemIdS[PropIdx])},{"使用效果",des}});				
			}else{
				des = Item.getDec(PropItemIdS[PropIdx])+Item.getEffectDec(PropItemIdS[PropIdx]);
				String item = Item.getEffectDec(PropItemIdS[PropIdx])+"";
				des2 = SentenceExtraction.getSentenceByTitle(Integer.valueOf(859), "re_使用效果", new String[][]{{"使用效果",item}});								
				
				if(item==null||item.equals("") )
				{
					des2 = des;
				}
			}
			String mainTip = SentenceExtraction.getSentenceByTitle(Integer.valueOf(860), "di_输入道具", null);
			int value = 0;
			// The default count is the number of items that cover the remaining time: quotient
			// plus one, so a remainder still gets an item.
			if(buildSpeedUpTimeType==0)
			{
				long studyLastTime = Fief.getTechTrainRemainTime(studyTachId);
				long effTime = Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60+Item.getEffectRealValue(PropItemIdS[PropIdx])[1]*60;
				value = (int) (studyLastTime/effTime)+1;
			}
			else if(buildSpeedUpTimeType==1)
			{
				// Remaining build time is turned from ms to seconds to match effTime; with
				// 7,200,000 ms left and an effect of [1,30], effTime is 5400, so value = 7200/5400
				// + 1 = 2.
				long upl = Fief.getBuildRemainTime(fiefIdx,buildIdx)/1000;
				long effTime = Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60+Item.getEffectRealValue(PropItemIdS[PropIdx])[1]*60;
				value = (int) (upl/effTime)+1;
			}else if(buildSpeedUpTimeType==2)
			{
				long trainLastTime = Fief.getBarrackTrainSoldierRemainTime(fiefIdx,buildIdx)[Recruiting_IDx]/1000;
				// Only the hours part of the effect counts for recruiting.
				value = (int) (trainLastTime/(Item.getEffectRealValue(PropItemIdS[PropIdx])[0]*60*60))+1;
			}
			// value stays 0 only when buildSpeedUpTimeType is none of 0, 1 or 2; the count then
			// defaults to 100, and it is never above 100.
			if(value==0)				{value=100;}
			else {value = BaseMath.min(100,value);}
			
			// The slider maximum is also capped by the number owned, so it never exceeds
			// PropItemQuan.
			CountryManager.initAdjust(1, BaseMath.min(value, PropItemQuan[PropIdx]),des2,mainTip);
			CountryManager.setAdjustValue(1);
		}
	}
	}
	
	static int runPropUse(){		
		int result= -1;
		if(UIHandler.runNewSUIReturn()==0)
		{
			result = 0;
		}else{
			
			// Each key preselects button 0 or 1; clearState stops CommandList.run from handling
			// the same press again.
			if(BaseInput.isSingleKeyPressed(131072))			
			{
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("propuse", 0);
				BaseInput.clearState();
			}else if(BaseInput.isSingleKeyPressed(262144))
			{
				UtilAPI.initButtonSelect();
				valneRen.game.comUI.CommandList.setSelectIdx("propuse", 1);
				BaseInput.clearState();
			}
			String common=valneRen.game.comUI.CommandList.run("propuse",3);
			if(common.endsWith("2"))
			{
				byte npcSel = valneRen.game.comUI.CommandList.getSelectIdx("propuse");
				if(npcSel == 0 )	
				{ 
					// PropType picks the request; result 0 returns to the caller's overview, 1
					// lets it go on, and -1 keeps this screen open.
					if(PropType == 4616)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(878), "di_联网使用中", null));
						buildItemUse(4616, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
						result = 0;
					}
					else if(PropType == 4621)//拆除全部
					{
						buildCompleteRemove(fiefId, Fief.getBuildId(fiefIdx, buildIdx));
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(823), "di_联网拆除全部", null));
						result = 1;	
					}
					else if(PropType == 4635)
					{
						// This branch and the next two send a request but leave result at -1.
						GeneralManage.generalFlushList(GeneralManage.flushType);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(879), "di_联网将领列表", null));
					}else if(PropType == 4637)
					{
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(3)[PropIdx], 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(880), "di_联网将领洗点", null));
					}else if(PropType == 4632)
					{
						GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(5)[PropIdx], 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(881), "di_联网将领加体", null));
					}else if(PropType == 4630)
					{
						// Batch mode (UseExpMeoth 1) sends the count chosen on the slider;
						// otherwise a single item is used.
						if(UseExpMeoth==1)
						{
							GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], useItemNum);
						}else{
							GeneralManage.generalItemUse(PropType, GeneralManage.General_IDs[GeneralManage.generalIdx], Item.getActItems(4)[PropIdx], 1);
						}
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(882), "di_联网增加经验", null));
						result = 0;
					}else if(PropType == 4672){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(883), "di_联网加速招募", null));
						buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
						result = 0;
					}else if (PropType == 4619){
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(884), "di_联网科技加速", null));
							buildItemUse(PropType, fiefId, PropItemIdS[PropIdx], Fief.getBuildId(fiefIdx, buildIdx), (short) 1);
							result = 0;						
					}else if(PropType == 4623 ||PropType == 4626)
					{
						result =1;		
					}else if(PropType ==4612)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(722), "di_提示粮食增产", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType ==4610)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(723), "di_提示铜钱增产", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType ==4614)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(736), "di_联网增加建筑", null));
						fiefItemUse( PropType,  fiefId,  PropItemIdS[PropIdx],  1);
						result = 1;
					}else if(PropType == 5412){	
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(885), "di_联网行军加速", null));
						Expedition.expeditionSpeedUp(Expedition.expedArmyId, PropItemIdS[PropIdx]);
						result = 0;
					}else if(PropType == 4418)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(886), "di_联网开启状态", null));
						// The list position is shifted by ItemStateLength minus stateIds.length to
						// index stateIds; with 10, 4 and position 7, the index is 1.
						RoleManager.reqRoleStatusSet((int)valneRen.gameHD.RoleManager.stateIds[valneRen.gameHD.RoleManager.itemlistRolestate-(valneRen.gameHD.RoleManager.ItemStateLength - valneRen.gameHD.RoleManager.stateIds.length)], PropItemIdS[PropIdx], valneRen.gameHD.RoleManager.stateChargeType);
						result = 0;
					}else if(PropType == 4650)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(887), "di_联网增加状态", null));
						GeneralManage.reqGeneralUseItem(GeneralManage.General_IDs[GeneralManage.generalIdx], PropItemIdS[PropIdx], (short)1);
						result = 0;
					}else if(PropType == 4420){
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(888), "di_联网材料包", null));
						RoleManager.reqUseItem(PropItemIdS[PropIdx], (short)1);
						RoleManager.setUseItemStatus(1);					
						result = 0;
					}else if(PropType == 4896)
					{
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(889), "di_联网驱逐封地", null));
						CityManager.reqCityFiefExpel(RoleManager.city_sel, null, CityManager.CityFief_fiefid[RoleManager.Expel_sel]);
						result = 0;
					}else if(PropType == 25211)
					{
						result = 1;
					}else{
						result = 0;
					}
				}
				else if(npcSel == 1){
					 PropStatus = PropStatus_Choose;
					 initChooseProp();
				}	
			}
		}			
		return result;		
	}
	/***
	 * 选择道具
	 *
	 */
	static int PropIdx = 0;
	
	/**
	 * 购买道具
	 */
	public static int buyGoodId;
	
	/**
	 * State machine for the school building: 0 overview, 1 level-up, 2 and 3 removal choice and
	 * confirmation, 4 item use, 5 study detail, 6 to 8 confirmations. A return of 0 leaves the
	 * school; -1 keeps it running.
	 */
	public static int runSchool()
	{
		int result = -1;
		if(SchoolStatus == 0)
		{
			return runCheckAllSchool();
		}
		else if(SchoolStatus == 1)
		{
			int levelResult = runBuildLevelBuild();
			if(levelResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(levelResult == 1)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 2)
		{
			int removeTypeResult = runBuildRemoveType();
			if(removeTypeResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(removeTypeResult == 1)
			{
				// Only a confirmed removal type moves on to the removal tip.
				SchoolStatus = 3;
			}
		}
		else if(SchoolStatus == 3)
		{
			int removeTipResult = runBuildRemoveTip();
			if(removeTipResult == 0)
			{
				SchoolStatus = 2;
				initBuildRemoveType();
			}else if(removeTipResult == 1)
			{
				SchoolStatus = 4;
			}else if(removeTipResult == 2)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 4)
		{
			// Item use from the school ends in the overview on 0 and leaves the school on 1.
			int propResult = runProp();
			if(propResult == 0)
			{
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(propResult == 1)
			{
				return 0;
			}
		}
		else if(SchoolStatus == 5)
		{
			if(runBuildStudyDetail() == 0)
			{
				SchoolStatus = 0;
			}
		}
		else if(SchoolStatus == 6)//取消研究确认
		{
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0)
			{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(799), "di_提示取消升级", null));
				// SchoolStatus stays 6 after the cancel request is sent.
				techResearchCancle(fiefId, Fief.getBuildId(fiefIdx, buildIdx), studyTachId);
			}else if(tipResult == 1)
			{
				initSchool();
			}
		}
		else if(SchoolStatus == 7 || SchoolStatus == 8)//研究科技确认，最后一个参数 7 为 1，8 为 0
		{
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0)
			{
				// The study request asks for the current tech level plus one.
				techResearch(fiefId, Fief.getBuildPos(fiefIdx, buildIdx), StudeyItem_IDs[StudyItemList_Idx], Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1, 0, SchoolStatus == 7 ? 1 : 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(Integer.valueOf(800), "di_联网研究科技", null));
				SchoolStatus = 0;
				initCheckAllSchool();
			}else if(tipResult == 1)
			{
				initBuildStudyDetail();
				SchoolStatus = 5;
			}
		}
		return result;
	}

}
