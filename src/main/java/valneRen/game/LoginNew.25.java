package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;

public class LoginNew {
	
	public static byte beginInto_word_index;
	public static long beginInto_word_lastTime;
	public static short beginInto_words[] = new short[]{7143,7144,7145,7146,7147,7148,7149,7150};
	public static short[] beginInto_respon_rect = null;
	
	
	/**
	 * Returns 0 once the area in beginInto_respon_rect is tapped, otherwise -1 while the intro
	 * animates; the rect must be set with four entries before this runs.
	 */
	static int runBeginInto(){ //主界面之前的介绍
		int result = 0;
		if(BaseInput.isPointAction(1, beginInto_respon_rect[0], beginInto_respon_rect[1],
				beginInto_respon_rect[2], beginInto_respon_rect[3])) {
			BaseInput.clearState();
		} else {
			BaseRes.runSprite("beginInto_logo");
			long t = PageMain.getCurTime()-beginInto_word_lastTime;
			// Index -1 is a pause: after 3000 ms it restarts at word 0, then steps every 45 ms, so
			// the eight words pass in about 360 ms before falling back to -1.
			if(beginInto_word_index==-1&&t>=3000){
				beginInto_word_index = 0;
				beginInto_word_lastTime = PageMain.getCurTime();
			}else if(beginInto_word_index>=0&&t>=45){
				beginInto_word_index++;
				if(beginInto_word_index==beginInto_words.length)
					beginInto_word_index = -1;
				beginInto_word_lastTime = PageMain.getCurTime();
			}
			result = -1;
		}
		return result;
	}
	
	static String comlistBegin = "comlistbeginnewlogin";
	public static String accountnew = "";
	public static String passWordnew = "";
	static int BeginMainIdx;
	
	static int runBegin() {
		String s = BaseInput.getText("beginAccountInput");
		// Empty text keeps the last value, so a cleared box does not erase the account.
		if(!s.equals("")) accountnew = s;
		
		s = BaseInput.getText("beginpasswordInput");
		if(!s.equals("")) passWordnew = s;
		int select = UtilAPI.runButtonSelect();
		if(select==0) {
			// A key-2 press on the last entry of the main list is dropped before the list runs.
			if(BeginMainIdx == 0 && CommandList.getSelectIdx(comlistBegin) == CommandList.getCmdNum(comlistBegin)-1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			}
			s = CommandList.run(comlistBegin, BeginMainIdx==0?3:2);
			// A result ending in "2" counts as confirm; one ending in "1" returns to the main
			// list.
			if(s.endsWith("2")) select = 2;
			else if(s.endsWith("1")) BeginMainIdx = 0;
			runBeginCroll();
		}
		if(select==2) { //选择确定键
			if(BeginMainIdx==0) {
				if(CommandList.getSelectIdx(comlistBegin)==0) { //账号输入框
					String tip = SentenceExtraction .getSentenceByTitle(1366, "di_账号", null);
					if(Properties.getChannelId().equals("jifengy")){
						tip = "机锋号";
					}
					if(Properties.getChannelSecondId().startsWith("zhangqu")){
						BaseInput.showText(BaseExt.getCurPatForm() == 3?1:0,"beginAccountInput",tip,
								accountnew, 0, 6, 19,0,false);
					}else{
						if(BaseExt.getCurPatForm() == 3){
						}
						BaseInput.showText(0,"beginAccountInput",tip,accountnew,0, 3,16, 3,false);
					}
				} else if(CommandList.getSelectIdx(comlistBegin)==1) { //密码
					String tip = SentenceExtraction .getSentenceByTitle(1367, "di_密码", null);
					if(Properties.getChannelSecondId().startsWith("zhangqu")){
						BaseInput.showText(BaseExt.getCurPatForm() == 3?1:0,"beginpasswordInput",tip,passWordnew, 0, 6, 19,0,true);
					}else{
						BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"beginpasswordInput",tip,
								passWordnew, 0, 6,12,3,true);
					}
				}  else {
					byte selectidx = CommandList.getSelectIdx(comlistBegin);
					// On the wp platform entry 8 is reported as 9, so callers see 9 there.
					if(selectidx==8 && isWpPlatForm()) {
						selectidx = 9;
					}
					// Entries 0 and 1 open input boxes and return -1; only later entries reach the
					// caller.
					return selectidx;
				}
			} else if(BeginMainIdx==1) {
				
			}
		}
		return -1;
	}
	static void runBeginCroll() {
		
	}
	
	public static String ActivityList = "activitylist";
	static int ActivityIdx ;
	public static int ActivitySelect;
	static int ActivityPageLength=0;
	static short[] ChooseactivityPos=null;
	static String activitypageBtn = "activitypagebtn";//控制礼包页面的跳转
	public static int activityCurPage = 1; //当前礼包在第几页
	static int activityCurPageShowNum; //当前页展示的个数
	static int activityTotalPageNum; //跳转总页数
	public static byte activityACC_IDX;//礼包输入激活码
	public static short[][] activityACC_btn;
	public static String activityACC_code; //记录用户输入的激活码

	/**
	 * Index 0 is the code box, 1 confirm, 2 cancel; returns the activityAcc() result, 0 on cancel,
	 * -1 otherwise.
	 */
	public static int runActivityAccount(){
		String t = BaseInput.getText("activityAcc");
		if(t!=null && !t.equals("") && !t.equals(activityACC_code)) {
			activityACC_code = t;
		}
		if(BaseInput.isPointerAction(1, activityACC_btn[0][0], activityACC_btn[0][1],
				activityACC_btn[0][2], activityACC_btn[0][3])){ //激活码框
			BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
					 activityACC_code, 0,0,32,0,false);
		} else if(BaseInput.isPointerAction(1, activityACC_btn[1][0], activityACC_btn[1][1],
				activityACC_btn[1][2], activityACC_btn[1][3])){  //确定
			activityACC_IDX = 1;
			BaseInput.clearState();
			return activityAcc();
		} else if(BaseInput.isPointerAction(1, activityACC_btn[2][0], activityACC_btn[2][1],
				activityACC_btn[2][2], activityACC_btn[2][3])) { //取消
			activityACC_IDX = 2;
			BaseInput.clearState();
			return 0;
		} else if(BaseInput.isSingleKeyPressed(65536)){
			BaseInput.clearState();
			if(activityACC_IDX==0){
				BaseInput.showText("activityAcc", SentenceExtraction.getSentenceByTitle(1541, "di_标题激活码", null),
						 activityACC_code, 0,0,32,0,false);
			}else if(activityACC_IDX==1){
				return activityAcc(); 
			}else if(activityACC_IDX==2){
				return 0;
			}
		} else if(BaseInput.isSingleKeyPressed(1)){
			// Keys 1 and 2 cycle the index within 0..2, wrapping at both ends.
			if(activityACC_IDX==0)
				activityACC_IDX = 2;
			else
				activityACC_IDX--; 
		} else if(BaseInput.isSingleKeyPressed(2)){
			if(activityACC_IDX==2)
				activityACC_IDX = 0;
			else
				activityACC_IDX++; 
		} else if(BaseInput.isSingleKeyPressed(131072)){
			BaseInput.clearState();
			return activityAcc();
		} else if(BaseInput.isSingleKeyPressed(262144)){
			BaseInput.clearState();
			return 0;
		}
		
		// Input is cleared every frame, so an unhandled press never carries over.
		BaseInput.clearState();
		return -1;
	}
	
	public static int runActivityList(){
		String[] btnlist = new String[]{
				"activity_leftbutton","activity_pageinput","activity_rightbutton","activity_closebtn"
		};
		String t = CommandList.run(activitypageBtn,3);
		if(t.endsWith("2")){
			t = t.substring(0, t.length()-1);
			for(int i=0;i<btnlist.length;i++){
				if(btnlist[i].equals(t)){
					// Index 3 is the close button and returns 4; the others turn pages.
					if(i==3){
						return 4;
					}else{
						PageGroupActivity(i);
					}
					break;
				}
			}
		}
		t = BaseInput.getText("activitycompage");
		if(!t.equals("") && BaseUtil.isDigital(t) && activityTotalPageNum>1){
			int v = BaseUtil.intValue(t);
			// Page input is clamped to 1..activityTotalPageNum, so with 5 pages "9" gives 5 and
			// "0" gives 1.
			if(v<1){
				v = 1;
			}else if(v>=activityTotalPageNum){
				v = activityTotalPageNum; 
			}
			// Clearing the text makes each typed page apply only once.
			BaseInput.clearText("activitycompage");
			activityCurPage = v;
			initGroupActivity(ActivityList, ActivityPageLength, ChooseactivityPos);
		}
		ActivitySelect = valneRen.gameHD.comUI.CommandList.run(ActivityList);
		if(ActivitySelect >= 0) {
			// A selection past the shown count resets ActivityIdx to -1.
			if(ActivitySelect>= activityCurPageShowNum) {
				ActivityIdx = -1;
			}else {
				if(ActivityIdx == 0) {
					return 0;
				} else if(ActivityIdx == 1) {
					return 1;
				} else if(ActivityIdx == 2) {
					return 2;
				} else if(ActivityIdx == 3){
					return 3;
				} else if(ActivityIdx == 4){
					return 4;
				}
			}
		}
		return -1;
	}
	
}
