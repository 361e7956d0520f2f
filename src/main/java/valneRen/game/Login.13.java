package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class Login {
	static String accManagerListName = "accM";//账号管理页
	static String bindingListName = "binding";//联网绑定页
	static String alterAcc = "";//账号
	static String oldPassWord = "";//旧密码
	static String newPassWord = "";//新密
	static String surePassWord = "";//确定密码
	static String alterPasswordListName = "alterPW";//修改密码页
	static String ActivityList = "activity";//激活码物品列表页
	static String info_ActivityDeta = "activityDetail";//宝物激活码介绍信息页
	public static String bindInfo = "";
	public static String resetPassInfo = "";
	static String findPassAccount;//想要找回的账号
	static boolean isReadSend = false;//是否点击发送选项
	static int accBindMenuIdx = 0;
	public static int runAccountFindPass(){
		// While the send tip is open, results 0 and 1 both close it; any other result keeps it
		// open for another frame.
		if(isReadSend){
			int result = UtilAPI.runComTip();
			if(result == 0){
				isReadSend = false;
			}else if(result == 1){
				isReadSend = false;
			}
		}else{
			String tempFindPassAccount;
			// An empty read keeps the last account typed, so a closed input box does not wipe it.
			if(!(tempFindPassAccount = BaseInput.getText("findAccount")).equals("")){
				findPassAccount = tempFindPassAccount;
			}
			// On platform form 3 the field is read with the last value as default and reopened
			// every frame while row 0 is selected.
			if(BaseExt.getCurPatForm() == 3){
				findPassAccount = BaseInput.getText("findAccount", findPassAccount);
				if(accBindMenuIdx == 0){
					BaseInput.showText(1, "findAccount", 
							SentenceExtraction.getSentenceByTitle(1366, "di_账号", null), findPassAccount, 
							0, 3, 10, 0, false);
				}
			}
			// The index is read before run() so a confirmation acts on the row that was selected
			// when this frame began.
			accBindMenuIdx = CommandList.getSelectIdx(bindingListName);
			// Only a run() result ending in "2" triggers a row's action; other results just keep
			// the page showing.
			if(CommandList.run(bindingListName, 3).endsWith("2")){
				if(accBindMenuIdx == 0){
					BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "findAccount", 
							SentenceExtraction.getSentenceByTitle(1366, "di_账号", null), findPassAccount, 0, 3, 
							10, 0, false);
				}else if(accBindMenuIdx == 1){
					// An empty account only shows a tip; isReadSend stays false, so no send tip
					// opens.
					if(findPassAccount.equals("")){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1476, "di_提示账号不空", null));
					}else{
						isReadSend = true;
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1477, "re_提示发送绑信", 
								new String[][]{{"账号", findPassAccount}}), 0);
					}
				}else if(accBindMenuIdx == 2){
					initAccountManager();
				}
			}
		}
		// Always -1; leaving this page happens through initAccountManager().
		return -1;
	}
	static void runAccountManager(){
		// Key 262144 moves the selection to the last command, which with four commands is the case
		// 3 exit, but does not activate it.
		if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(accManagerListName, CommandList.getCmdNum(accManagerListName) - 1);
			BaseInput.clearState();
		}
		if(CommandList.run(accManagerListName, 3).endsWith("2")){
			byte idx = CommandList.getSelectIdx(accManagerListName);
			switch(idx){
			case 0:
				if(Properties.getChannelId().equals("YueNan")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
					break;
				}
				// The bind text is fetched once; once bindInfo is non-empty it is shown from
				// memory with no new request.
				if(bindInfo.equals("")){
					Login.reqBindInfo();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1453, "di_联网绑定信息", null));
				}else{
					status = 59;
					UIHandler.initIllu(bindInfo, (short)-1, "", 0);
				}
				break;
			case 1:
				initAlterPassword();
				break;
			case 2:
				if(Properties.getChannelId().equals("YueNan")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
					break;
				}
				// Same caching rule as bindInfo: an empty resetPassInfo means not yet received.
				if(resetPassInfo.equals("")){
					reqResetPassword();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1454, "di_联网密码信息", null));
				}else{
					status = 60;
					UIHandler.initIllu(resetPassInfo, (short)5977, null, 0);
					break;
				}
				break;
			case 3:
				status = getTempStatus();
				break;
			}
		}
	}
	static int alertPassMenuIdx = 0;
	static void  runAlterPassword(){
		String tempStr;
		// A field is overwritten only by a non-empty value that differs, so an empty read never
		// clears what was entered.
		if(!(tempStr = BaseInput.getText("alterAcc")).equals("") && !tempStr.equals(alterAcc)){
			alterAcc = tempStr;
		}
		if(!(tempStr = BaseInput.getText("originPassword")).equals("") && !tempStr.equals(oldPassWord)){
			oldPassWord = tempStr;
		}
		if(!(tempStr = BaseInput.getText("newPassword")).equals("") && !tempStr.equals(newPassWord)){
			newPassWord = tempStr;
		}
		if(!(tempStr = BaseInput.getText("surePassword")).equals("") && !tempStr.equals(surePassWord)){
			surePassWord = tempStr;
		}
		if(BaseExt.getCurPatForm() == 3){
			alterAcc = BaseInput.getText("alterAcc", alterAcc);
			oldPassWord = BaseInput.getText("originPassword", oldPassWord);
			newPassWord = BaseInput.getText("newPassword", newPassWord);
			surePassWord = BaseInput.getText("surePassword", surePassWord);
			if(alertPassMenuIdx == 0){
				BaseInput.showText(1, "alterAcc", 
						SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null), alterAcc, 
						0, 3, 16, 0, false);
			}else if(alertPassMenuIdx == 1){
				BaseInput.showText(1, "originPassword", 
							SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null), oldPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 2){
				BaseInput.showText(1, "newPassword", 
							SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null), newPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 3){
				BaseInput.showText(1, "surePassword", 
							SentenceExtraction.getSentenceByTitle(1540, "di_标题确认密码", null), surePassWord, 0, 6, 12, 0, false);
			}
		}
		alertPassMenuIdx = CommandList.getSelectIdx(alterPasswordListName);
		if(CommandList.run(alterPasswordListName, 3).endsWith("2")){
			if(alertPassMenuIdx == 0){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "alterAcc", 
						SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null), alterAcc, 0, 3, 16, 0, false);
			}else if(alertPassMenuIdx == 1){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "originPassword", 
						SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null), oldPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 2){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "newPassword", 
						SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null), newPassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 3){
				BaseInput.showText(BaseExt.getCurPatForm() != 3 ? 0 : 1, "surePassword", 
						SentenceExtraction.getSentenceByTitle(1540, "di_标题确认密码", null), surePassWord, 0, 6, 12, 0, false);
			}else if(alertPassMenuIdx == 4){
				if(alterAcc.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1537, "di_标题输入账号", null));
				}else if(oldPassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1538, "di_标题原密码", null));
				}else if(newPassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", null));
				}else if(surePassWord.equals("")){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1479, "di_提示二次密码", null));
				}else if(!surePassWord.equals(newPassWord)){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1480, "di_提示密码不符", null));
				}else if(surePassWord.length() < 6){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481, "di_提示新密6位", null));
				}else if(!BaseUtil.isDigitalOrEn(surePassWord) || !BaseUtil.isDigitalOrEn(newPassWord)){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621, "di_提示密码12位", null));
				}else{
					reqPasswordModify(alterAcc, oldPassWord, newPassWord, surePassWord);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1455, "di_联网修改密码", null));
				}
			}else if(alertPassMenuIdx == 5){
				initAccountManager();
			}
		}
	}
	static byte charators_mainidx;
	public static int status = 0;
	public static long[] preC_ids;
	public static byte activityACC_IDX = 0;
	public static String activityACC_code;
	public static int annoice_curpage;
	public static int annoice_pagemax;
	public static String[] annoice_title;
	public static int annoice_curItems;
	public static short[][] activityACC_btn;
	/**
	 * Returns -1 to stay, 0 to leave, or activityAcc()'s result. activityACC_btn rows 0, 1 and 2
	 * are the pointer areas for the input field, confirm and back, matching focus values 0 to 2.
	 */
	public static int runActivityAccount(){
		String code = BaseInput.getText("activityAcc");
		if(code != null && !code.equals("") && !code.equals(activityACC_code)){
			activityACC_code = code;
		}
		if(BaseInput.isPointerAction(1, activityACC_btn[0][0], activityACC_btn[0][1],
				activityACC_btn[0][2], activityACC_btn[0][3])){
			BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
					activityACC_code, 0, 0, 32, 0, false);
		}else if(BaseInput.isPointerAction(1, activityACC_btn[1][0], activityACC_btn[1][1],
				activityACC_btn[1][2], activityACC_btn[1][3])){
			activityACC_IDX = 1;
			BaseInput.clearState();
			return activityAcc();
		}else if(BaseInput.isPointerAction(1, activityACC_btn[2][0], activityACC_btn[2][1],
				activityACC_btn[2][2], activityACC_btn[2][3])){
			activityACC_IDX = 2;
			BaseInput.clearState();
			return 0;
		}else if(BaseInput.isSingleKeyPressed(65536)){
			BaseInput.clearState();
			if(activityACC_IDX == 0){
				BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
						activityACC_code, 0, 0, 32, 0, false);
			}else if(activityACC_IDX == 1){
				return activityAcc();
			}else if(activityACC_IDX == 2){
				return 0;
			}
		}else if(BaseInput.isSingleKeyPressed(1)){
			// Key 1 steps focus back and wraps from 0 to 2; key 2 steps forward and wraps from 2
			// to 0.
			if(activityACC_IDX == 0){
				activityACC_IDX = 2;
			}else{
				activityACC_IDX--;
			}
		}else if(BaseInput.isSingleKeyPressed(2)){
			if(activityACC_IDX == 2){
				activityACC_IDX = 0;
			}else{
				activityACC_IDX++;
			}
		}else if(BaseInput.isSingleKeyPressed(131072)){
			BaseInput.clearState();
			return activityAcc();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			return 0;
		}
		// State is cleared every frame, so a key is handled only once.
		BaseInput.clearState();
		return -1;
	}
	
	
	static int ActivityIdx = 0;
	static int ActivitySelect = 0;
	static boolean ActivityIsReq = false;
	static int ActivityLength = 0;
	static int[] activity_upPage;
	static int[] activity_curPage;
	static int[] activity_downPage;
	static int ActivityDeta_Idx = 0;
	/**
	 * ActivityDeta_Idx 0 keeps focus on the info panel and 1 on the command list; a panel result
	 * of 2 moves focus to the list. Returns 1 only when command 0 is confirmed, and any
	 * confirmation destroys "sysDetail".
	 */
	static int runActivityDetail(){
		if(InfoPanel.run(info_ActivityDeta, ActivityDeta_Idx == 0 
				? 3 : 2) == 2
				|| (InfoPanel.getPosInfo(info_ActivityDeta)[3] > InfoPanel.getPosInfo(info_ActivityDeta)[7]
				&& ActivityDeta_Idx == 0)){
			ActivityDeta_Idx = 1;
		}
		if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("sysDetail", CommandList.getCmdNum("sysDetail") - 1);
			BaseInput.clearState();
		}
		if(CommandList.getSelectIdx("sysDetail") == 0){
			if(ActivityDeta_Idx == 1 && BaseInput.isSingleKeyPressed(1)){
				ActivityDeta_Idx = 0;
				BaseInput.clearState();
			}
		}
		if(CommandList.run("sysDetail", ActivityDeta_Idx != 1 
				? 2 : 3).endsWith("2")){
			byte select = CommandList.getSelectIdx("sysDetail");
			CommandList.destroy("sysDetail", true);
			if(select == 0){
				return 1;
			}
		}
		return -1;
	}
	static int runActivityList() {
		boolean isKeyPadAction = false;
		// No titles and no length means the list is still waiting for data, which keeps the
		// hourglass showing.
		if(annoice_title == null && ActivityLength == 0){
			ActivityIsReq = true;
		}else{
			ActivityIsReq = false;
			ActivityLength = annoice_curItems;
		}
		if(annoice_title != null && ActivityLength == 0){
			flushActivityList();
		}
		// Input is handled only while runButtonSelect() returns 0; a result of 2 means a button
		// press has finished and ActivityIdx is acted on below.
		int buttonResult = UtilAPI.runButtonSelect();
		if(buttonResult == 0) {
			if(BaseInput.isPointerAction(1, activity_return[0], activity_return[1],
					activity_return[2], activity_return[3])) {
				// ActivityIdx values are 0 for the list, 1 up page, 2 current page, 3 down page
				// and 4 return, and the method returns the same number.
				ActivityIdx = 4;
				UtilAPI.initButtonSelect(activity_return[0], activity_return[1],
						activity_return[2], activity_return[3]);
				return -1;
			}else if(BaseInput.isSingleKeyPressed(262144)){
				ActivityIdx = 4;
				UtilAPI.initButtonSelect();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_upPage[0], activity_upPage[1],
					activity_upPage[2], activity_upPage[3])){
				ActivityIdx = 1;
				UtilAPI.initButtonSelect(activity_upPage[0], activity_upPage[1],
						activity_upPage[2], activity_upPage[3]);
				return -1;
			}else if(BaseInput.isSingleKeyPressed(131072)){
				ActivityIdx = 1;
				UtilAPI.initButtonSelect();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_downPage[0], activity_downPage[1],
					activity_downPage[2], activity_downPage[3])){
				ActivityIdx = 3;
				UtilAPI.initButtonSelect(activity_downPage[0], activity_downPage[1],
						activity_downPage[2], activity_downPage[3]);
				BaseInput.clearState();
				return -1;
			}
			if(BaseInput.isPointerAction(1, activity_curPage[0], activity_curPage[1],
					activity_curPage[2], activity_curPage[3])){
				ActivityIdx = 2;
				UtilAPI.initButtonSelect(activity_curPage[0], activity_curPage[1],
						activity_curPage[2], activity_curPage[3]);
				BaseInput.clearState();
				return -1;
			}
			if(ActivityIdx != 0) {
				if(BaseInput.isSingleKeyPressed(1)) {
					if(ActivityIdx > 4) {
					}else {
						ActivityIdx--;
					}
					BaseInput.clearState();
				}else if(BaseInput.isSingleKeyPressed(2)) {
					if(ActivityIdx < 1) {
					}else {
						ActivityIdx++;
					}
					BaseInput.clearState();
				}else if(BaseInput.isSingleKeyPressed(65536)) {
					isKeyPadAction = true;
					BaseInput.clearState();
				}
			}
			
			ActivitySelect = ItemList.getSelectIdx(ActivityList);
			// A result equal to the item count means the selection moved past the last item, so
			// focus goes to button 1; -100 or below returns focus to the list; 10000 or above
			// confirms an item.
			int temp = ItemList.runItemList(ActivityList, 3);
			if(ItemList.getItemNum(ActivityList) != 0) {
				if(temp == ItemList.getItemNum(ActivityList)) {
					if(ItemList.getItemNum(ActivityList) - 1 == ItemList.getItemNum(ActivityList) - 1){
						ActivityIdx = 1;
					}
				}else if(temp <= -100) {
					ActivityIdx = 0;
				}else if(temp >= 10000) {
					ActivityIdx = 0;
					BaseInput.clearState();
					isKeyPadAction = true;
				}
			}
		}
		
		// A typed page is applied only if it is all digits, differs from the current page, no
		// request is pending and it lies in 1..annoice_pagemax. With annoice_pagemax 5, "7" is
		// ignored and "3" reloads page 3.
		String str = BaseInput.getText("compage");
		if(!str.equals("") && BaseUtil.isDigital(str) && annoice_curpage != 0)
			if(!str.equals("" + annoice_curpage) && !ActivityIsReq){
				int strInt = BaseUtil.intValue(str);
				if(strInt >= 1 && strInt <= annoice_pagemax){
					annoice_curpage = strInt;
					destroyActivity();
					initActivityList();
					ActivityIsReq = true;
					// Clearing the text keeps the same page number from being applied again next
					// frame.
					BaseInput.clearText("compage");
				}
			}
		if(ActivityIsReq){
			UtilAPI.showHourGlass();
		}
		if(isKeyPadAction || buttonResult == 2) {
			if(ActivityIdx == 0) {
				return 0;
			}else if(ActivityIdx == 1) {
				return 1;
			}else if(ActivityIdx == 2) {
				return 2;
			}else if(ActivityIdx == 3) {
				return 3;
			}else if(ActivityIdx == 4) {
				return 4;
			}
		}
		return -1;
	}
	/**
	 * charators_mainidx 0 focuses the item list and 1 the command list. Returns -1 while nothing
	 * is chosen, 0 for a confirmed command, or the preC_ids entry of the confirmed item.
	 */
	public static long runCharators(){
		boolean isKeyPadAction = false;
		int buttonResult = UtilAPI.runButtonSelect();
		if(buttonResult == 0) {
			// Key 1 on the first command returns focus to the item list.
			if(charators_mainidx == 1 && CommandList.getSelectIdx("charators") == 0){
				if(BaseInput.isSingleKeyPressed(1)){
					charators_mainidx = 0;
					BaseInput.clearState();
					return -1;
				}else if(BaseInput.isSteadyKeyPressed(1)){
					charators_mainidx = 0;
					BaseInput.clearState();
					return -1;
				}
			}
			
			if(BaseInput.isSingleKeyPressed(262144)){
				charators_mainidx = 1;
				CommandList.setSelectIdx("charators", 0);
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
				return -1;
			}
			
			String str = CommandList.run("charators", charators_mainidx == 1 ? 3 : 2);
			if(str.endsWith("2")){
				isKeyPadAction = true;
				BaseInput.clearState();
			}else if(str.endsWith("1")){
				charators_mainidx = 1;
				return -1;
			}
			int temp = ItemList.runItemList("charators", charators_mainidx == 0 ? 3 : 2);
			
			// With an empty list and focus on it, item list results are not acted on.
			if(ItemList.getItemNum("charators") > 0 || charators_mainidx != 0)
				if(temp == ItemList.getItemNum("charators") && charators_mainidx == 0) {
					charators_mainidx = 1;
					BaseInput.clearState();
				}else if(temp <= -100) {
					charators_mainidx = 0;
				}else if(temp >= 10000) {
					charators_mainidx = 0;
					isKeyPadAction = true;
				}
		}
		if(isKeyPadAction || buttonResult == 2){
			if(charators_mainidx == 0){
				int idx = ItemList.getSelectIdx("charators");
				// preC_ids must hold one id per "charators" item, in the same order, for this
				// index to be valid.
				return preC_ids[idx];
			}else if(charators_mainidx == 1){
				return 0;
			}
		}
		return -1;
	}
    public  static  short[]     activity_return;
}
