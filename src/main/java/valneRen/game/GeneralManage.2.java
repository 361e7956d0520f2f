package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;

public class GeneralManage {
	static byte General_List_Type = 0;
	public static long[] General_IDs;
	static String[] General_Names;
	static byte General_Property;
	public static int generalIdx;
	public static byte resumeType;
	static int potention = 0;
	static byte AddsoldierIdx = 0;
	static int SoldierType;
	static String Famous_Name;

	static int AdjustType;
	static int addLoyMax;
	static byte[] Soldier_IDs;
	static int SoldierKindIdx;
	static long GeneralSoldierNum;//调兵数量
	static int General_status;
	static String state_choosedCmdNm;
	static int fiefIdx;
	static int[] addPoint;//属性加点
	static int AttributeButtonIdx;
	static byte GeneralStatus;
	
	static short[] famous_PageInfos;
	static String[] famous_Names;
	static short[] famous_Heads;
	static byte[] famous_Levels;
	static short[] famous_Forces;
	static short[] famous_Minds;
	static short[] famous_Leaderships;
	static short[] famous_ShowDetailNeedItems;
	static short[] famous_ShowDetailNeedItemNums;
	static short[] famous_ShowDetailNeedGolds;
	static String[] ownFamousNames;
	static short[] ownFamousHeads;
	static byte[] ownFamousLevels;
	static long[] ownFamousToTimes;
	
	static short Famous_ShowDetatilNeedItemNum;
	static short Famous_ShowDetailNeedGold;
	static int CheckSuccessPanelExchange = 0;
	static int CheckSuccessPanelBuy = 0;
	static int CheckSuccessPanelDetination = 0;
	static int CheckSuccessIdx;
	
	//装备
	static long[] equipID;//名将所持装备
	static byte equip_mainidx;//当前显示的主项
	static long equipChoosedIds;
	static long equipChooseGeneIds;
	//第四个标签页有四个位置如下
	static final int[] idxInEquip = {1,2,0,3};

	static int[]  button_surePay;
	static int[] button_sureChange;
	static int[] button_CheckSuccessReturn;
	static int[] button_GetDrenation;
	/**
	 * Handles the chosen troop option: 0 fills, 1 releases, 2 adjusts the count, 3 changes the
	 * soldier kind. Server calls show a connecting tip.
	 */
	static void choosedTabAddSoldier(){
		int fiefSoldierNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
		int General_IDIdx = (int)General.getIdx(General_Property, General_IDs[generalIdx]);


		// A type 2 list shows the prisoner tip and clears input, and execution still continues
		// into the branches below.
		if (General_List_Type == 2) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1296,"di_提示俘虏不配",null));
			BaseInput.clearState();
		}

		if (AddsoldierIdx == 0) // 补满兵力
		{
			int maxGeneralSoldier = General.getArmyMax(General_Property, General_IDIdx);
			// Cap the fill target at what the general holds plus what the fief has idle. For
			// example, army max 1000 with 200 held and 300 idle gives 500.
			if(maxGeneralSoldier > GeneralSoldierNum + fiefSoldierNum){
				maxGeneralSoldier = (int)(GeneralSoldierNum + fiefSoldierNum);
			}
			if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1297, "di_提示先配兵", null));
			else if (maxGeneralSoldier == 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else {
				generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, maxGeneralSoldier);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1247, "di_联网补满兵力", null));
			}
		} else if (AddsoldierIdx == 1) // 解除兵力
		{
			if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else {
				// A target count of 0 removes all of the general's soldiers of this kind.
				generalWithSoldier(General_IDs[generalIdx], 0, SoldierType, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1298, "di_联网解除兵力", null));
			}
		} else if (AddsoldierIdx == 2) // 调整兵力
		{
			if (GeneralSoldierNum == 0 && fiefSoldierNum==0)//将领兵力/城内兵力
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
			else if (SoldierType < 0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2102, "di_将领未配", null));
			else {
				// State 13 makes draw() show the CountryManager adjust panel. AdjustType records
				// which soldier kind the result applies to.
				GeneralStatus = 13;
				AdjustType = SoldierType;
				long tmpMax = General.getArmyMax(General_Property, General_IDIdx);

				// The adjuster's upper bound is the smaller of the army max and held plus idle
				// soldiers.
				CountryManager.initAdjust(0, tmpMax>GeneralSoldierNum + fiefSoldierNum?GeneralSoldierNum + fiefSoldierNum:tmpMax, SentenceExtraction.getSentenceByTitle(1299, "di_带兵数量", null)
						+ (fiefSoldierNum + GeneralSoldierNum), SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));
				BaseInput.clearState();
			}

		} else if (AddsoldierIdx == 3) {
			// With no soldier kinds listed, option 3 does nothing at all, not even a tip.
			if ((Soldier_IDs != null) && Soldier_IDs.length > 0) {
				// Only idle soldiers of the newly chosen kind count here. The general's current
				// troops are not added, unlike the adjust branch.
				int cityMax = Fief.getSoldierNumBySoldierType(fiefIdx, Soldier_IDs[SoldierKindIdx]);
				int maxGeneralSoldier =General.getArmyMax(General_Property, General_IDIdx);
				if (cityMax <= 0)
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1246, "di_提示无可调兵", null));
				else {
					GeneralStatus = 13;

					AdjustType = Soldier_IDs[SoldierKindIdx];
					String sladierType1=Soldier.getName(Soldier_IDs[SoldierKindIdx]);//取得兵种名
					String sladierType2 =Soldier.getName(SoldierType);

					// A missing or empty current kind is shown as "none". Otherwise it reads "name
					// held/max".
					if(sladierType2==null ||(sladierType2!=null && sladierType2.equals(""))){
						sladierType2 = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);
					}else{
						sladierType2 = sladierType2+" "+GeneralSoldierNum+"/"+maxGeneralSoldier;
					}

					CountryManager
							.initAdjust(
									0,
									cityMax < maxGeneralSoldier ? cityMax
											: maxGeneralSoldier,
									"【"
											+ SentenceExtraction.getSentenceByTitle(2081, "di_调整带兵数", null)
											+ "】"
											+ "\n"
											+ SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", null)+sladierType1+" "+cityMax+ "\n"
											+ SentenceExtraction.getSentenceByTitle(1300, "di_将领带兵", null)
											+":"+sladierType2
											,
									SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));

					BaseInput.clearState();
				}
			}
		}

	}
	/**
	 * Button 12 opens skill illustrations and 2 opens the item panel. Buttons 3..8 add one point
	 * or ask to add all points to one attribute.
	 */
	static void choosedTabAttribute(){
		if (AttributeButtonIdx == 12)  {
			GeneralStatus = 9;
			initGeneralSkillIllu();
		} else if (AttributeButtonIdx == 2)
		{
			GeneralStatus = 12;
			FiefManager.initProp(3, 4637);

		} else if(((AttributeButtonIdx - 3) % 2 == 0) && ((AttributeButtonIdx - 3) / 2 >= 0) && ((AttributeButtonIdx - 3) / 2 < 3)) {
			// Nothing happens when no potential points remain, so potention never goes below zero
			// here.
			if (potention > 0) {
				addPoint[(AttributeButtonIdx - 3) / 2] += 1;
				potention -= 1;

				// Sends the running totals in addPoint, not this single increment, so addPoint
				// must keep earlier presses until the point session is reset.
				generalAddPoint(General_IDs[generalIdx], addPoint[0],addPoint[1],addPoint[2]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
			}

		} else if(((AttributeButtonIdx - 3) % 2 == 1)&& ((AttributeButtonIdx - 3) / 2 >= 0) &&  ((AttributeButtonIdx - 3) / 2 < 3) ) // 全加属性
		{
			if (potention > 0) {
				GeneralStatus = 14;
				String[] tmpComs = new String[6];
				tmpComs[0] = SentenceExtraction.getSentenceByTitle(1252, "di_此", null);
				tmpComs[1] = "";
				tmpComs[2] = SentenceExtraction.getSentenceByTitle(1221, "di_武力", null);
				tmpComs[3] = SentenceExtraction.getSentenceByTitle(1222, "di_智力", null);
				tmpComs[4] = SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null);
				tmpComs[5] = "";

				UtilAPI
						.initComBigTip(
								SentenceExtraction.getSentenceByTitle(1253,
										"re_提示全加属性", new String[][] { { "属性类别",
												tmpComs[(AttributeButtonIdx / 2 > 0 && AttributeButtonIdx / 2 <= 4) ? AttributeButtonIdx / 2
														: 0] } }), 0);
				// Preselects the second entry of the tip's command list.
				CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
			}

		}
	}

	/**
	 * A null equipID means equipment data has not arrived yet. Only a general with status 0 may
	 * change gear.
	 */
	static void choosedTabEquip(){
		if(equipID==null){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2096, "di_更新装备中", null));
		} else if(General_status!=0){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null));
		} else{
			GeneralStatus = 18;
			// idxInEquip maps the tab position to an equipID slot (0→1, 1→2, 2→0, 3→3).
			// equip_mainidx must stay within 0..3.
			equipChoosedIds= equipID[idxInEquip[equip_mainidx]];
			setStronger(1);
			initEquip(equipChoosedIds,idxInEquip[equip_mainidx],equipChooseGeneIds,0) ;
		}


	}
	static void choosedTabSkill(){

	}
	/**
	 * state_choosedCmdNm must be non-null and match one of tmpCmd's names. Unknown names do
	 * nothing.
	 */
	static void choosedTabState(){
		int General_IDIdx = (int)General.getIdx(General_Property, General_IDs[generalIdx]);
		// Entry order matters: indexes 0..5 are tested below by position.
		String[] tmpCmd = {"addExp","addLoyal","addEnergy","callback","opencommand","commanddelay"};



		if(state_choosedCmdNm.equals(tmpCmd[0])){
			if(General_status!=0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264, "di_提示目前该将", null));
			else{
				GeneralStatus = 12;
				FiefManager.initProp(4,4630);
			}
		} else if(state_choosedCmdNm.equals(tmpCmd[1])){
			// Loyalty headroom becomes the adjuster range. For example, max 100 and current 80
			// allow raising by up to 20.
			addLoyMax =General.getFealtyMax(General_Property, General_IDIdx)
					-General.getFealty(General_Property, General_IDIdx);
			if( addLoyMax>0){
				GeneralStatus = 6;
				CountryManager
						.initAdjust(1,
								addLoyMax,
								SentenceExtraction
										.getSentenceByTitle(
												1265,
												"re_忠诚铜钱",
												new String[][] { { 
													"数量",
														"" + General.getFealtyUpgradeNeed(General_Property,General_IDIdx,1) } })
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(1237, "di_忠诚度", null)
										+ General.getFealty(General_Property, General_IDIdx)
										+ "/"
										+ General.getFealtyMax(General_Property, General_IDIdx)
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null)
										+ Role.getCoin()
										+ "\n"
										+ SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null)
										+ Player.getGold(),
								SentenceExtraction.getSentenceByTitle(1266, "di_提升数", null));
			}
			else{
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1267, "di_提示忠诚已满", null));
			}
		}  else if(state_choosedCmdNm.equals(tmpCmd[2])){
			if(General_status!=0)
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264, "di_提示目前该将", null));
			else{
				if(General.getHealth(General_Property, General_IDIdx)
						<General.getHealthMax(General_Property, General_IDIdx)){
					GeneralStatus = 12;
					FiefManager.initProp(5,4632);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1268, "di_提示体力已满", null));
				}
			}
		}  else if(state_choosedCmdNm.equals(tmpCmd[3])){
			UtilAPI
					.initComBigTip(
							SentenceExtraction
									.getSentenceByTitle(
											638,
											"re_提示确定召回",
											new String[][] { { "将领名",
												General_Names[generalIdx]
														}}),
							0);
			GeneralStatus=20;
		}  else if(state_choosedCmdNm.equals(tmpCmd[4])  ||
			state_choosedCmdNm.equals(tmpCmd[5])){
			if(General_status!=0){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1264,
						"di_提示目前该将", null));
			}else{
				GeneralStatus = 12;
				// A non-negative item id restricts the panel to that one item. Otherwise the item
				// type list is offered.
				int commandItemId = General.getLeadershipUseItem(generalIdx);
				if(commandItemId>=0) {
					FiefManager.initProp(new short[] {(short) commandItemId},
							4650);
				} else {
					FiefManager.initProp(General.getLeadershipStateActItemType(),
							4650);
				}
			}
		}
	}

	/**
	 * Releases both famous-general list caches so they are rebuilt on next use.
	 */
	public static void destroy() {
		destroyFamousList();
		destroyOwnFamous();
	}

	static void destroyFamousList() {
		famous_PageInfos = null;
		famous_Names = null;
		famous_Heads = null;
		famous_Levels = null;
		famous_Forces = null;
		famous_Minds = null;
		famous_Leaderships = null;
		famous_ShowDetailNeedItems = null;
		famous_ShowDetailNeedItemNums = null;
		famous_ShowDetailNeedGolds = null;
	}

	static void destroyOwnFamous() {
		ownFamousNames = null;
		ownFamousHeads = null;
		ownFamousLevels = null;
		ownFamousToTimes = null;
	}


	public static void draw() {
		if (UIHandler.isDrawAlph) {
			// Darkens the whole screen before the active panel is drawn on top.
			BasePaint.fillAlphaRect(
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}

		// Dispatches on GeneralStatus. States 6 and 13 share the adjust panel, while 11, 14, 20,
		// 27 and 29 show a plain tip. Unlisted states draw nothing.
		if (GeneralStatus == 0)
			drawGeneralPopup();
		else if (GeneralStatus == 1)
			drawGeneralRecuit();
		else if (GeneralStatus == 2)
			drawGeneral();
		else if (GeneralStatus == 5)
		{
					
				}
		else if (GeneralStatus == 6)
			CountryManager.drawAdjust();
		else if (GeneralStatus == 7)
			drawGeneralChangeName(0);
		else if (GeneralStatus == 8)
			drawGeneralShuffle();
		else if (GeneralStatus == 9)
			drawGeneralSkillIllu();
		else if (GeneralStatus == 10)
			drawGeneralTrain();
		else if (GeneralStatus == 11)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 12)
			FiefManager.drawProp();
		else if (GeneralStatus == 13)
			CountryManager.drawAdjust();
		else if(GeneralStatus == 22){
			// Status 22 with resumeType -1 shows the type chooser. Any other resumeType shows the
			// tip.
			if (resumeType == -1)
				drawGeneralProType();
			else
				UtilAPI.drawComTip();
			}
		else if(GeneralStatus ==15)
			drawGeneralTrainSure();
		else if(GeneralStatus ==16)
			drawGeneralTrainning();
		else if(GeneralStatus == 17)
			drawComGeneralDetail();
		else if(GeneralStatus == 18)
			drawEquip();
		else if(GeneralStatus == 20)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 14)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 23)
			drawSkill();
		else if (GeneralStatus == 24)
			drawGenralDraw();
		else if (GeneralStatus == 26)
			drawPrison();
		else if (GeneralStatus == 27)
			UtilAPI.drawComTip();
		else if (GeneralStatus == 29)
			UtilAPI.drawComTip();
	}



	/**
	 * Draws three boxes stacked vertically (exchange, buy, collection), then the four buttons.
	 * CheckSuccessIdx selects 0 exchange, 1 pay, 2 get, 3 return.
	 */
	static void drawCheckSuccess(){

		UIHandler.drawNewSecondUI((short) 8851);

		int comInnerBakX = UIHandler.NewSUIMainBakPos[0] + 5;
		int comInnerBakY =  UIHandler.NewSUIMainBakPos[4] + 5;

		int paddingH = 5;
		int padding = 5;

		int tmpButtonW = UtilAPI.getButtonWidth(48);
		int tmpButtonH = UtilAPI.getButtonHeight(48);

		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelExchange);

		String tmpExtra = SentenceExtraction.getSentenceByTitle(1323,"re_查将交换",new String[][]{
				{"名将",Famous_Name},
				{"数量",""+Famous_ShowDetatilNeedItemNum}
		});

		// The first two text areas are narrowed by one button width so the text clears the button
		// beside it.
		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX+paddingH,
				comInnerBakY ,
				comInnerBakX+paddingH,
				comInnerBakY ,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH-padding-tmpButtonW,
				CheckSuccessPanelExchange,
				0xFFFFFF,
				0);


		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY+ CheckSuccessPanelExchange + padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelBuy
				);



		tmpExtra = SentenceExtraction.getSentenceByTitle(1324,"re_无勇士令",new String[][]{
				{"数量",""+Famous_ShowDetailNeedGold}
		});

		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX+paddingH,
				comInnerBakY+ CheckSuccessPanelExchange + padding  ,
				comInnerBakX+paddingH,
				comInnerBakY+  CheckSuccessPanelExchange  + padding ,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH-padding-tmpButtonW,
				CheckSuccessPanelBuy,
				0xFFFFFF,
				0);



		// Each box starts below the earlier ones plus padding. With heights 40 and 30 and padding
		// 5, the third starts 80 below comInnerBakY.
		UtilAPI.drawBox(paddingH, comInnerBakX, comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelDetination
				);

		// The leading newline drops the text one line inside its box.
		tmpExtra =  "\n"+SentenceExtraction.getSentenceByTitle(1325,"di_取得将领画册",null);

		UtilAPI.drawStokeTextRect(tmpExtra,
				comInnerBakX + paddingH,
				comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				comInnerBakX + paddingH  ,
				comInnerBakY + CheckSuccessPanelExchange+ CheckSuccessPanelBuy + 2*padding,
				UIHandler.NewSUIMainBakPos[2]-2*paddingH,
				CheckSuccessPanelDetination,
				0xFFFFFF,
				0);



		UtilAPI.drawButton(button_surePay[0], button_surePay[1], 48,
				button_surePay[2],
				2571,
				CheckSuccessIdx == 1);


		UtilAPI.drawButton(button_sureChange[0], button_sureChange[1],
				48,
				button_sureChange[2],
				2896,
				CheckSuccessIdx == 0);

		UtilAPI.drawButton(button_CheckSuccessReturn[0], button_CheckSuccessReturn[1],
				40,
				button_CheckSuccessReturn[2],
				2547,
				CheckSuccessIdx==3);

		UtilAPI.drawButton(button_GetDrenation[0], button_GetDrenation[1],
				41,
				button_GetDrenation[2],
				2877,
				CheckSuccessIdx==2);
	}

}
