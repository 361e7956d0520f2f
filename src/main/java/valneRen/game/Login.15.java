package valneRen.game;

import java.util.Calendar;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZB;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class Login {
	//状态
	public static int status = 0;
	
	//账号
	public static String account = "";
	//密码
	public static String passWord = "";
	//是否保存密码
	static boolean isSavePassWord = true;
	//协议位置,runregistsuc()使用
	public static byte treaty_mainidx = 0;
	/**
	 * 主菜单
	 */
	//CommandList列表名
	static String listName = "mainMenu";
	//主菜单选择位置
	static int mainMenuIdx = 0;
	//主菜单运行
	static void runMainMenu(){
		//获取账号密码
		String str = BaseInput.getText("account");
		if(!str.equals("")){
			account = str;
		}
		str = BaseInput.getText("passWord");
		if(!str.equals("")){
			passWord = str;
		}
		//输入模式
		if(BaseExt.getCurPatForm()==3){
			account = BaseInput.getText("account",account);
			passWord = BaseInput.getText("passWord",passWord);
			if(mainMenuIdx == 0){
				BaseInput.showText(1,"account",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),account,0,3,16,3,false);
			}else if(mainMenuIdx == 1){
				BaseInput.showText(1,"passWord",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),passWord,0,6,12,3,true);
			}
		}
		
		if(!BaseInput.isSingleKeyPressed(131072)&&BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(listName,"b8");
			BaseInput.clearState();
		}
		
		byte selectindex=CommandList.getSelectIdx(listName);
		if(BaseInput.isSingleKeyPressed(8192)||BaseInput.isSingleKeyPressed(16)||BaseInput.isSingleKeyPressed(32)||
				BaseInput.isSingleKeyPressed(64)||BaseInput.isSingleKeyPressed(128)||BaseInput.isSingleKeyPressed(256)||
				BaseInput.isSingleKeyPressed(512)||BaseInput.isSingleKeyPressed(1024)||BaseInput.isSingleKeyPressed(2048)||
				BaseInput.isSingleKeyPressed(4096)||BaseInput.isSingleKeyPressed(16384)||BaseInput.isSingleKeyPressed(32768)||
				BaseInput.isSingleKeyPressed(4)||BaseInput.isSingleKeyPressed(8)){
			if(selectindex==0 || selectindex==1){
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}else{
				BaseInput.clearState();
			}
		}
		
		//菜单运行
		String cmdName = CommandList.run(listName,3);
		mainMenuIdx = CommandList.getSelectIdx(listName);
		//键盘输入
		if(cmdName != null && cmdName.endsWith("2")){
			if(mainMenuIdx == 0){
				BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"account",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),account,0,3,16,3,false);
					
			}else if(mainMenuIdx == 1){
				BaseInput.showText(BaseExt.getCurPatForm()==3?1:0,"passWord",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),passWord,0,6,12,3,true);
			}else if(mainMenuIdx == 2){
				isSavePassWord = !isSavePassWord;
			}else if(mainMenuIdx == 3){
				passportLogin();
			}else if(mainMenuIdx == 4){
				PageMain.setStatus(2);
				MainMenu.init();
			}else if(mainMenuIdx == 5){
				initRegist();//注册界面
			}else if(mainMenuIdx == 6){
				setTempStatus(0);
				initGameSet();
			}else if(mainMenuIdx == 7){
				setTempStatus(0);
				initAccountManager();
			}else if(mainMenuIdx == 8){
				if(BaseIO.getHttpConnStyle()==0){
					setTempStatus(1);
					initTip(38);
				}else{
					reqRegist("vistor4","123456","123456",null,1);
					//通信提示
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
					UtilAPI.setTipShowTime((Properties.getPassportUrl().length+1)*30*1000);	
				}
			}else if(mainMenuIdx == 9){
				setTempStatus(0);
				status = 20;
				CountryManager.initIllu(helpinfo);
			}else if(mainMenuIdx == 10){
				//这些渠道未开放
				if (GameDef.getChannel().startsWith("000036") || Properties.getChannelId().startsWith("zhihuiyun")
						|| Properties.getChannelId().startsWith("aigame") || Properties.getChannelSecondId().equals("GBL")) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
				} else {  
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1469,"di_提示前往官网", null), 0);
					status = 48;
					setTempStatus(0);
				}
			}
		}
	}
	
	public static String helpinfo=SentenceExtraction.getSentenceByTitle(1547,"di_说明地图操作", null);
	/**
	 * 游戏选项
	 */
	//退出确认
	static boolean option_isexit = false;
	public static void runOption(){	
		if(option_isexit){
			int s = UtilAPI.runComTip();
			if(s == 0){//确定退出
				PageMain.setStatus(0);
				Logo.init(1);
				return;
			}else if(s == 1)
				option_isexit = false;//取消退出
		}else{
			//菜单运行
			String cmdName = CommandList.run("gameoption",3);
			if(cmdName.endsWith("2")){
				CommandList.getSelectIdx("gameoption");

				if(cmdName.indexOf("gp_set")>=0){//游戏设置
					setTempStatus(38);
					initGameSet();
				}else if(cmdName.indexOf("gp_manage")>=0){//账号管理
					if(GameDef.getChannel().startsWith("000041")){
						setTempStatus(38);
						initAccountManager();
						return;
					}else{
						setTempStatus(38);
						status = 56;
						UCZB.setStatus(1);
						UCZB.initLogin();
					}
					
				}else if(cmdName.indexOf("gp_help")>=0){//游戏帮助
					setTempStatus(38);
					status = 20;
					CountryManager.initIllu(helpinfo);
				}else if(cmdName.indexOf("gp_net")>=0){//在线客服					
					if(GameDef.getChannel().startsWith("000036")   
															||GameDef.getChannel().equals("0000400000")
															||GameDef.getChannel().startsWith("000041")	
															||Properties.getChannelId().equals("tiantian")	
															||Properties.getChannelId().startsWith("zhihuiyun")
															||Properties.getChannelId().startsWith("aigame")
															||Properties.getChannelSecondId().equals("GBL")
															){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
						}else if(Properties.getChannelId().startsWith("g139")&&Properties.getChannelNum().startsWith("010003")){
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null));
						}else{
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1469,"di_提示前往官网", null), 0);
						status = 48;
						setTempStatus(38);
						
					}
				}else if(cmdName.indexOf("gp_BBS")>=0){
					if(Properties.getChannelId().equals("txdt")){
						BaseUtil.browseURL("http://bbs.g.qq.com/");
					}else{
						BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
					}
				}else if(cmdName.indexOf("gp_about")>=0){//关于
					UtilAPI.initComTip("真实地图打造的三国世界,诸侯并起,群雄逐鹿-三国争霸");
				}else if(cmdName.indexOf("gp_quit")>=0){//退出
					option_isexit = true;
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2166,"di_是退出游戏",null)+"?", 0);
				}else if(cmdName.indexOf("gp_return")>=0){//返回
					MainMenu.init();
					PageMain.setStatus(2);
				}
			}
		}
	}
	/**
	 * 注册界面
	 */
	static String registListName = "registList";
	static String[] registInput = {"","","",""};//注册的账号、密码、确认密码、手机号码
	static int registMenuIdx = 0;
	static boolean agreeDeal = true;
	static final public String[] userTreaty = {
		SentenceExtraction.getSentenceByTitle(1543, "re_说明用户协议", new String[][]{{"游戏名", "" + Login.treatyName}})
		};
	
	static void runRegist(){
		//获取账号密码
		String str = BaseInput.getText("registAccount");
		if(!str.equals("") && !str.equals(registInput[0])){
			registInput[0] = str;
		}
		str = BaseInput.getText("registPassword");
		if(!str.equals("") && !str.equals(registInput[1])){
			registInput[1] = str;
		}
		str = BaseInput.getText("registPasswordSure");
		if(!str.equals("") && !str.equals(registInput[2])){
			registInput[2] = str;
		}
		//输入模式
		if(BaseExt.getCurPatForm()==3){
			registInput[0] = BaseInput.getText("registAccount",registInput[0]);
			registInput[1] = BaseInput.getText("registPassword",registInput[1]);
			registInput[2] = BaseInput.getText("registPasswordSure",registInput[2]);
			registInput[3] = BaseInput.getText("registTel",registInput[3]);
			if(registMenuIdx == 0){
				BaseInput.showText(1,"registAccount",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),registInput[0],0,3,16,3,false);
			}else if(registMenuIdx == 1){
				BaseInput.showText(1,"registPassword",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),registInput[1],0,6,12,3,false);
			}else if(registMenuIdx == 2){
				BaseInput.showText(1,"registPasswordSure",SentenceExtraction.getSentenceByTitle(1540,"di_标题确认密码", null),registInput[2],0,6,12,3,false);
			}else if(registMenuIdx == 3){
				BaseInput.showText(1,"registTel",SentenceExtraction.getSentenceByTitle(1536,"di_标题手机号码", null),registInput[3],0,3,11,1,false);
			}
		}
		String registTel = BaseInput.getText("registTel");
		if(!registTel.equals("") && !registTel.equals(registInput[3]) && BaseUtil.isDigital(registTel)){//取值变化时更新手机号码
			registInput[3] = registTel;
		}else if(BaseInput.isSingleKeyPressed(131072)){
			regist();//注册
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(262144)){
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx(registListName,CommandList.getCmdNum(registListName)-1);
			BaseInput.clearState();
		}
		registMenuIdx = CommandList.getSelectIdx(registListName);
		if(BaseInput.isSingleKeyPressed(8192)||BaseInput.isSingleKeyPressed(16)||BaseInput.isSingleKeyPressed(32)||
				BaseInput.isSingleKeyPressed(64)||BaseInput.isSingleKeyPressed(128)||BaseInput.isSingleKeyPressed(256)||
				BaseInput.isSingleKeyPressed(512)||BaseInput.isSingleKeyPressed(1024)||BaseInput.isSingleKeyPressed(2048)||
				BaseInput.isSingleKeyPressed(2048)||BaseInput.isSingleKeyPressed(16384)||BaseInput.isSingleKeyPressed(32768)){
			if(registMenuIdx >= 0 && registMenuIdx <= 3){
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}else{
				BaseInput.clearState();
			}
		}
		//菜单运行
		String cmdName = CommandList.run(registListName,3);
		if(cmdName.endsWith("2")){
			if(registMenuIdx == 0){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registAccount",SentenceExtraction.getSentenceByTitle(1366,"di_账号", null),registInput[0],0,3,16,3,false);
			}else if(registMenuIdx == 1){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registPassword",SentenceExtraction.getSentenceByTitle(1367,"di_密码", null),registInput[1],0,6,12,3,false);
			}else if(registMenuIdx == 2){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registPasswordSure",SentenceExtraction.getSentenceByTitle(1540,"di_标题确认密码", null),registInput[2],0,6,12,3,false);
			}else if(registMenuIdx == 3){
				BaseInput.showText((BaseExt.getCurPatForm()==3?1:0),"registTel",SentenceExtraction.getSentenceByTitle(1536,"di_标题手机号码", null),registInput[3],0,3,11,1,false);
			}else if(registMenuIdx == 4){
				status = 42;
				initUserTreaty(userTreaty);
			}else if(registMenuIdx == 5){
				agreeDeal = !agreeDeal;
			}else if(registMenuIdx == 6){
				regist();//注册
			}else if(registMenuIdx == 7){
				initMainMenuInfo();
					}
			BaseInput.clearState();
		}
	}
	
	//用户注册成功，选择界面
	public static void runRegistSUC(){
		int selectRegistSUCindex=3;
		int registSUCmMode = InfoPanel.run("registsuc", (treaty_mainidx == 0? 3:2));
		if(registSUCmMode == 2 || InfoPanel.getPosInfo("registsuc")[3] >= InfoPanel.getPosInfo("registsuc")[7]){//滚动或已经读到最底部则切换到下一焦点
			treaty_mainidx=1;
			if(registSUCmMode == 2)BaseInput.clearState();
		}
		byte selectindex=CommandList.getSelectIdx("registsuc");
		if(BaseInput.isSingleKeyPressed(1)&&treaty_mainidx==1&&selectindex==0){//从按钮0切换回协议阅读区
			treaty_mainidx=0;
			BaseInput.clearState();
		}		
		if(BaseInput.isSingleKeyPressed(262144)){
			treaty_mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("registsuc",CommandList.getCmdNum("registsuc")-1);
			BaseInput.clearState();
		}else if(BaseInput.isSingleKeyPressed(131072)){
			treaty_mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("registsuc",0);
			BaseInput.clearState();
		} 
		//得到选择结果
		String cmdName=CommandList.run("registsuc", (treaty_mainidx == 1?selectRegistSUCindex:2));
		if(cmdName.endsWith("2")){//此判断为选择事件响应判断
			if(selectindex==0){//登录
				if(BaseIO.getHttpConnStyle()==0){
					initTip(38);
				}else{
					passlogin();
				}
			}else if(selectindex==1){//返回首页
				InfoPanel.destroy("registsuc");
				CommandList.destroy("registsuc", true);
				status=0;
				setTempStatus(0);
				UCZB.setStatus(0);
				UCZB.initLogin();
			}
		}
	}
	/**
	 * 更新功能
	 */
	//更新状态
	static int updateStatus = 0;
	static String[] needUpdateFiles = null;//需要更新的文件列表
	static byte[][] fileDatas = null;//更新文件数据
	static boolean isDrawButtom = false;//是否在画面初始化时画下提示
	static long updateStartTime = 0;//状态转变开始时间
	public static boolean isReloadScript = false;//脚本是否被更新过
	//更新方式
	static int updateType = 0;
	static String updatePath;
	static int runResourceUpdate(){
		if(updateType != 0){
			if(needUpdateFiles != null){//已经取得更新信息
				byte[] hasDatas = new byte[1];
				boolean isAllHas = true;
				for(int i=0; i<needUpdateFiles.length; i++){
					if(fileDatas[i] == null){
						if(BaseRes.isResExist(0)){
							fileDatas[i] = (byte[])hasDatas;
						}
					}
					if(fileDatas[i] == null){
						isAllHas = false;
					}
				}
				if(isAllHas){
					if(isAllHas){//重新初始化游戏
							login();
					}
				}
			}
		}else{//更新游戏内容
			if(updateStatus == 0){//联网更新
				if(needUpdateFiles == null){//取得联网更新信息
					needUpdateFiles = GameManager.getNeedUpdateFiles();
					if(needUpdateFiles!=null){
						//去掉需要更新文件名中的目录信息
						for(int i=0; i<needUpdateFiles.length; i++){
							int tNum = 0, lastIndex = 0;
							while(tNum >= 0){
								tNum = needUpdateFiles[i].indexOf("/", lastIndex);
								if(tNum >= 0)lastIndex = tNum + 1;
							}
							needUpdateFiles[i] = needUpdateFiles[i].substring(lastIndex, needUpdateFiles[i].length());
						}
						fileDatas = new byte[needUpdateFiles.length][];
						if(needUpdateFiles.length ==0){//不需要更新资源
							updateStatus = 2;
						}else{
							
							UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1482,"di_提示游戏容更", null), 0);
							UtilAPI.setIsTip(false);
							UtilAPI.setTipIsAlph(true);
							isDrawButtom = true;
							updateStatus = 1;//进入确定更新状态
						}
					}else{
						if(PageMain.getCurTime()-updateStartTime >= 60000L){//一分钟无响应，证明网络存在问题
							UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1483,"di_提示资新失败", null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName,1);//选择返回按钮
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}
			}else if(updateStatus == 1){//可以更新
				int tipRs = UtilAPI.runComTip();
				if(tipRs == 0){//更新
					updateStatus = 2;
					UtilAPI.initComConnectTip("");//更新提示
					UtilAPI.SetDrawAlph(false);
					UtilAPI.setIsTip(false);
					isDrawButtom = true;
					updateStartTime = PageMain.getCurTime();
				}else if(tipRs == 1){//进入游戏
					status = 28;
				}
			}else if(updateStatus == 2){//正在下载更新
				if(needUpdateFiles != null){
					int hasLen = 0;
					boolean isAllHas = true;
					for(int i=0; i<needUpdateFiles.length; i++){
						if(fileDatas[i] == null){
							fileDatas[i] = BaseRes.getData(GameDef.getResourceHttpUrl(), updatePath, needUpdateFiles[i],false);
							if(fileDatas[i] != null){
								updateStartTime = PageMain.getCurTime();
							}
						}
						if(fileDatas[i] == null){
							isAllHas = false;
						}else{
							hasLen++;
						}
					}
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1457,
							"di_联网游戏更新", null)
							+ "..." + "[" + hasLen + "/" + fileDatas.length
							+ "]");
					UtilAPI.setTipShowTime(30 * 1000);
					if (isAllHas) {// 重新初始化游戏
						if (needUpdateFiles.length > 0) {
							if (GameDef.getResVersion() > GameManager
									.getCurRmsScriptVersion()) {// RMS中的脚本版本比程序资源旧时，先把程序脚本存入RMS
								GameManager.saveLocalScriptToRms();
							}
							// 更新时间到RMS中
							long time = PageMain.getCurTime();
							int tVersion = BaseUtil.getField(time, Calendar.YEAR)
									* 10000 + BaseUtil.getField(time, Calendar.MONTH)
									* 100 + BaseUtil.getField(time, Calendar.DATE);
							GameManager.saveScriptVersion(tVersion);
							isReloadScript = true;
						}
						// 保存文件到RMS
						for (int i = 0; i < needUpdateFiles.length; i++) {
							GameManager.saveScript(needUpdateFiles[i],
									fileDatas[i]);
						}
						status = 28;
						login();
						needUpdateFiles = null;
						fileDatas = null;
					} else {
						if (PageMain.getCurTime() - updateStartTime >= 60000L) {
							// 一分钟无响应，证明网络存在问题
							UtilAPI.initComBigTip(
									SentenceExtraction.getSentenceByTitle(
											1483, "di_提示资新失败", null), 0);
							CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);// 选择返回按钮
							UtilAPI.setIsTip(false);
							updateStatus = 3;
						}
					}
				}
			}else if(updateStatus == 3){//更新脚本失败直接进入
				int tipRsS = UtilAPI.runComTip();
				if(tipRsS == 0){//进入游戏
						status = 28;
						login();
						needUpdateFiles=null;
						fileDatas=null;
				}else if(tipRsS == 1){
					status = 28;
				}
			}
		}
		return -1;
	}

}
