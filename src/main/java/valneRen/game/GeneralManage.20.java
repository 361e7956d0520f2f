package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Depot;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class GeneralManage {

	static short Famous_ShowDetailNeedGold;
	static short Famous_ShowDetailNeedItem;
	static short Famous_ShowDetatilNeedItemNum;
	static boolean Famous_SelfHave;
	static String Famous_Name;
	
	static byte GenralDrawStatus;
	
	static int GenralDraw_Sel = 0;
	
	static int GenralDrawIdx;
	static int GenralDrawLength;
	static int[] HaveGenralDrawButton;
	/**
	 * This is a one-element array that holds the search text sent with the famous-general search
	 * request.
	 */
	static String CheckInput[] = {""};
	static String Name;
	
	static boolean isNeedReq;
	static int ItemListIDx;
	//拥有的名将名称
	static String[] ownFamousNames;
	
	//名将囚禁相关
	static long fiefId;
	public static byte isPrisonOwn;
	public static long Prison_ID;
	public static byte PrisonStatus;
	
	//技能
	public static long chooseLearnGene;
	public static int chooseSkillBookId;
	public static boolean isLearnSure;
	public static byte skillStatus;
	
	/**
	 * This sentence is looked up once, when the class loads.
	 */
	static String GeneralManDrenation = SentenceExtraction.getSentenceByTitle(1361,"di_说明勇士令",null);
	
	static String GenralDrawList = "genraldrawlist";

	/**
	 * Drives the famous-general album screens from GenralDrawStatus. It returns -1 while the
	 * screen keeps running. Any other value is a panel result passed up to the caller. Status 24
	 * is the search screen, and a result of 4 from it closes the whole flow with 0.
	 */
	static int runGenralDraw(){
		int data = 0;
		if (GenralDrawStatus == 24) {
			data = runFamousGeneral();
			if(data == 4){
				return 0;
			}
			if(data == 1){
				reqFamousSearch(CheckInput[0]);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1356,"di_联网查询中",null));
			}else if (data == 2) {
				GenralDrawStatus = 44;
				initFamousGenralList();
			}else if(data == 3){
				//收藏名将
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 26) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 24;
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 28) {
			data = runCheckSuccess();
			if(data == 1){
				//使用黄金
				if(Player.getGold() < Famous_ShowDetailNeedGold){
					UIHandler.isDrawAlph = true;
					GenralDrawStatus = 38;
					RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1318,"re_画册黄金",new String[][]{{"名将",Famous_Name},{"数量",""+Famous_ShowDetatilNeedItemNum}}), (short)2557, null, null, (short)918, false);
				}else{
					UIHandler.isDrawAlph = true;
					if(Famous_SelfHave){
						GenralDrawStatus = 40;
						RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1319,"re_已有画册",new String[][]{{"名将",Famous_Name}}), (short)2560, null, null, (short)896, false);
					}else{
						GenralDrawStatus = 45;
						RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1320,"re_确定黄金画册",new String[][]{{"数量",""+Famous_ShowDetailNeedGold},{"数量1",Famous_Name}}), (short)2570, null, null, (short)8899, false);
					}
				}
			}else if(data == 2){
				UIHandler.isDrawAlph = true;
				GenralDrawStatus = 30;
				RoleManager.initComPanel(GeneralManDrenation, (short)0, null, null, (short)8900, false);
			}else if(data == 3){
				GenralDrawStatus = 24;
			}else if(data == 0){
				//使用道具交换
				if(Famous_ShowDetatilNeedItemNum > Depot.getAmount(Famous_ShowDetailNeedItem)){
					UIHandler.isDrawAlph = true;
					GenralDrawStatus = 32;
					RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1321,"re_交换画册",new String[][]{{"名将",Famous_Name},{"数量",""+Famous_ShowDetatilNeedItemNum}}), (short)3135, null, null, (short)8896, false);
				}else{
					UIHandler.isDrawAlph = true;
					if(Famous_SelfHave){
						GenralDrawStatus = 34;
						RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1319,"re_已有画册",new String[][]{{"名将",Famous_Name}}), (short)2570, null, null, (short)320, false);
					}else{
						GenralDrawStatus = 47;
						RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1322,"re_确定交换画册",new String[][]{{"数量",""+Famous_ShowDetatilNeedItemNum},{"名将",Famous_Name}}), (short)2570, null, null, (short)320, false);
					}
				}
			}
		}else if (GenralDrawStatus == 30) {
			// Only a result of 0 leaves this explanation panel and returns to the detail view at
			// 28. Every other result keeps showing it.
			if(RoleManager.runComPanel() != 0){
				return -1;
			}
			GenralDrawStatus = 28;
		}else if (GenralDrawStatus == 32) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 30;
				RoleManager.initComPanel(GeneralManDrenation, (short)0, null, null, (short)8900, false);
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 34) {
			data = RoleManager.runComPanel();
			if(data == 1){
				GenralDrawStatus = 47;
				RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1322,"re_确定交换画册",new String[][]{{"数量",""+Famous_ShowDetatilNeedItemNum},{"名将",Famous_Name}}), (short)2570, null, null, (short)320, false);
			}else if(data == 0){
				GenralDrawStatus = 28;
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 38) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 50;
				Recharge.init();
			}else{
				return data;
			}
		}else if (GenralDrawStatus == 40) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				GenralDrawStatus = 45;
				RoleManager.initComPanel(SentenceExtraction.getSentenceByTitle(1320,"re_确定黄金画册",new String[][]{{"数量",""+Famous_ShowDetailNeedGold},{"数量1",Famous_Name}}), (short)2570, null, null, (short)8899, false);
			}else{
				return data;
			}
		}else if(GenralDrawStatus == 42){
			data = runGenralDrawList();
			if(data == 1){
				//返回查询界面
				initFamousGeneral();
			}else if (data == 0) {
				//联网获取当前所看的这个人的信息
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,"di_联网数据请求",null));
				// GenralDraw_Sel comes from the list's selected index, so ownFamousNames must hold
				// at least as many names as the list shows.
				reqFamousDetail(0, ownFamousNames[GenralDraw_Sel]);
				
			}else {
				return data;
			}
		}else if(GenralDrawStatus == 43){
			data = runFamousGenral();
			if(data == 0){
				//返回图册列表
				GenralDrawStatus = 42;
			}else {
				return data;
			}
		}else if (GenralDrawStatus == 44) {
			data = runFamousGenralList();
			// Results 1 to 4 are handled inside the list screen and keep this state. Only 0 goes
			// back to search, and any other value is passed up.
			if(data != 1 && data != 2 && data != 3 && data != 4){
				if(data == 0){
					//返回查询界面
					GenralDrawStatus = 24;
				}else {
					return data;
				}
			}
		}else if (GenralDrawStatus == 45) {
			data = RoleManager.runComPanel();
			if(data == 1){
				// The gold path always ends here with pay type 1. The item-exchange path ends in
				// status 47 with pay type 0. The status is not changed after the request is sent.
				setPayType(1);
				reqFamousBuy(Famous_Name, 1);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1358,"di_联网购买中",null));
			}else if(data == 0){
				GenralDrawStatus = 28;
			}
		}else if (GenralDrawStatus == 46) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}
		}else if (GenralDrawStatus == 47) {
			data = RoleManager.runComPanel();
			if(data == 1){
				setPayType(0);
				reqFamousBuy(Famous_Name, 0);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1357,"di_联网交换中",null));
			}else if(data == 0){
				GenralDrawStatus = 28;
			}
		}else if (GenralDrawStatus == 48) {
			data = RoleManager.runComPanel();
			if(data == 0){
				GenralDrawStatus = 28;
			}else if(data == 1){
				isNeedReq = isNeedReqUpdate();
				if(isNeedReq){
					reqOwnFamousLst();
				}else{
					GenralDrawStatus = 42;
					initGenralDrawList();
				}
			}
		}else if (GenralDrawStatus == 50) {
			data = Recharge.run();
			if(data == 0){
				GenralDrawStatus = 28;
			}else {
				return data;
			}
		}
		return -1;
	}

	static int runGenralDrawList(){
		int data=-1;
		boolean flag = false;
		
		// A zero from runNewSUIReturn is treated like the button and returns 1.
		if(UIHandler.runNewSUIReturn() != 0){
			InfoPanel.run("MINGJIANGHUACHE",3);
			int buttonState = UtilAPI.runButtonSelect();
			if(buttonState == 0){
				if(BaseInput.isPointerAction(1,HaveGenralDrawButton[0],HaveGenralDrawButton[1],HaveGenralDrawButton[2],HaveGenralDrawButton[3])){
					GenralDrawIdx = 1;
					UtilAPI.initButtonSelect(HaveGenralDrawButton[0],HaveGenralDrawButton[1],HaveGenralDrawButton[2],HaveGenralDrawButton[3]);
				}else if(BaseInput.isSingleKeyPressed(262144)){
					GenralDrawIdx = 1;
					UtilAPI.initButtonSelect();
				}
				// Up and down keys only toggle focus between the button and the list. Focus moves
				// to the list only when GenralDrawLength is above zero.
				if(GenralDrawIdx != 0){
					if(BaseInput.isSingleKeyPressed(1)){
						if(GenralDrawIdx == 1){
							if(GenralDrawLength > 0){
								GenralDrawIdx = 0;
							}
						}else if(GenralDrawIdx == 0){
							GenralDrawIdx = 1;
							//上一个项为描述项
							
						}
					}else if(BaseInput.isSingleKeyPressed(65536)){
						//选中
						flag = true;
					}else if(BaseInput.isSingleKeyPressed(2)){
						if(GenralDrawIdx == 0){
							GenralDrawIdx = 1;
							//下一个项为描述项
						}else if(GenralDrawIdx == 1){
							GenralDrawIdx = 0;
						}
						
					}
					BaseInput.clearKeyEvent();
				}
				ItemListIDx = ItemList.runItemList(GenralDrawList,3);
				if(ItemList.getItemNum(GenralDrawList) != 0){
					// runItemList packs events into its return value. A value of 10000 or more is
					// a pick at index value-10000, so 10004 picks item 4. A value equal to the
					// item count means the cursor moved past the last item, and focus passes to
					// the button. A value of -1 is clamped to 0. A value of -100 or less is a
					// pointer pick encoded as -(idx+100), so -103 gives 3.
					if(ItemListIDx >= 10000){
						GenralDrawIdx = 0;
						ItemListIDx = ItemListIDx - 10000;
						GenralDraw_Sel = ItemList.getSelectIdx(GenralDrawList);
						flag = true;
					}else if(ItemListIDx == ItemList.getItemNum(GenralDrawList)){
						ItemListIDx = ItemList.getItemNum(GenralDrawList) -1;
						if(ItemListIDx == ItemList.getItemNum(GenralDrawList) -1){
							GenralDrawIdx = 1;
						}
					}else if(ItemListIDx == -1){
						ItemListIDx = 0;
					}else if(ItemListIDx <= -100){
						ItemListIDx = -ItemListIDx - 100;
						GenralDraw_Sel = ItemList.getSelectIdx(GenralDrawList);								 
						GenralDrawIdx = 0;	
					}
				}
			}
			
			// Focus on the button (1) makes the caller go back to the search screen. Focus on the
			// list (0) makes the caller request details for GenralDraw_Sel.
			if(flag || buttonState == 2){
				if(GenralDrawIdx == 1){
					return 1;
				}else if(GenralDrawIdx == 0){
					//返回查找界面
					Name ="";
					return 0;
				}
			}
		}else{
			data = 1;
		}
		
		return data;
	}
	
	public static int runPrison(){
		// If the general can no longer be found, a tip is shown and 0 ends the prison screen.
		// Otherwise the screen returns -1 while it runs.
		if(General.getIdx(isPrisonOwn,Prison_ID)<0){
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2076,"di_将领不存在",null),1);
		}else{
			if(PrisonStatus == 0){
				return runGeneralPrison();
			}else if(PrisonStatus == 2){
				int data = runGeneralResume();
				if(data == 0){
					PrisonStatus = 0;
				}else if(data == 1){
					// The cost is checked against local copper or gold before any request. The
					// last argument is 0 for copper and 1 for gold.
					if(FiefManager.PrisonNeedCoin>Role.getCoin()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201,"di_提示铜钱不足",null),1);
					}else{
						
						FiefManager.prisonerAct(4664, fiefId, Prison_ID,0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1226,"di_联网营救俘虏",null));
					}
				}else if(data == 2){
					if(FiefManager.PrisonNeedGold>Player.getGold()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098,"di_黄金不足",null),1);
					}else{
						FiefManager.prisonerAct(4664, fiefId, Prison_ID,1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1226,"di_联网营救俘虏",null));
					}
				}
			}else if(PrisonStatus == 3){
				int data = UtilAPI.runComTip();
				if(data ==0){
					FiefManager.prisonerAct(4667, fiefId, Prison_ID,0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1227,"di_联网放弃将领",null));
					// Abandon and release go back to state 0 as soon as the request is sent. The
					// rescue and persuade states stay as they are.
					PrisonStatus = 0;
				}else if(data ==1){
					PrisonStatus = 0;
				}
			}else if(PrisonStatus == 4){
				int data = runGeneralResume();
				if(data == 0){
					PrisonStatus = 0;
				}else if(data == 1){
					if(FiefManager.PrisonNeedCoin>Role.getCoin()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201,"di_提示铜钱不足",null),1);
					}else{
						FiefManager.prisonerAct(4660, fiefId,Prison_ID, 0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1228,"di_联网劝降俘虏",null));
					}
				}else if(data == 2){
					if(FiefManager.PrisonNeedGold>Player.getGold()){
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2098,"di_黄金不足",null),1);
					}else{
						FiefManager.prisonerAct(4660, fiefId,Prison_ID, 1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1228,"di_联网劝降俘虏",null));
					}
				}
			}else if(PrisonStatus == 5){
				int data = UtilAPI.runComTip();
				if(data == 0){
					FiefManager.prisonerAct(4662, fiefId,Prison_ID, 0);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1229,"di_联网释放俘虏",null));
					PrisonStatus = 0;
				}else if(data == 1){
						PrisonStatus = 0;
				}
			}
			return -1;
		}
		return 0;
	}
	/**
	 * 技能界面 -1 继续运行 其他值退出
	 * @return
	 */
	public static int runSkill(){
		// In state 0 both tip buttons close the skill screen.
		if(skillStatus == 0){
			int data = UtilAPI.runComTip();
			if(data == 0){
				return 0;
			}else if(data == 1){
				return 0;
			}
		}else if(skillStatus == 2){
			return runSkillList();
		}else if (skillStatus == 4) {
			// Any non-negative result means the request was sent or the list was closed, so the
			// skill view is set up again.
			if(runSkillLearn()>=0){
				initSkill();
			}
		}
		return -1;
	}
	
	public static int runSkillCheck(){
		// These keys jump the selection to the first or last command. Clearing the input state
		// keeps CommandList.run from acting on the same press.
		if(BaseInput.isSingleKeyPressed(131072)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("skillcheck",0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("skillcheck",CommandList.getCmdNum("skillcheck")-1);
			BaseInput.clearState();
		}else{
			String result = CommandList.run("skillcheck",3);
			// Only a result ending in "2" is a confirm. Index 0 opens the confirm tip and index 1
			// closes the list.
			if(result.endsWith("2")){
				byte idx = CommandList.getSelectIdx("skillcheck");
				if(idx == 0){
					isLearnSure = true;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1338,"re_提示用技能书",new String[][]{{"技能名",Item.getName(chooseSkillBookId)}}),0);
				}else if(idx == 1){
					CommandList.destroy("skillcheck",true);
					return 0;
				}
			}
		}
		return -1;
	}
	
	public static int runSkillLearn(){
		
		// Learning takes two steps: the command list first, then a confirm tip. Cancelling the tip
		// only resets isLearnSure, so the command list shows again without being rebuilt.
		if(!isLearnSure){
			return runSkillCheck();
		}else{
			int data =UtilAPI.runComTip();
			if(data == 0){
				reqGeneralSkillCtrl(0, GeneralManage.chooseLearnGene, GeneralManage.chooseSkillBookId);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1355,"di_联网学习技能",null));
				return 1;
			}else if(data == 1){
				isLearnSure = false;
			}
		}
		return -1;
	}
}
