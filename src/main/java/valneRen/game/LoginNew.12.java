package valneRen.game;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.Nine1API;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.DangleYNew;
import valneRen.game.channel.DjGame;
import valneRen.game.channel.Gfan;
import valneRen.game.channel.Nine1;
import valneRen.game.channel.Pps;
import valneRen.game.channel.Sogou;
import valneRen.game.channel.ZhangQuIOS;
import valneRen.game.channel.ZhiHuiYun;

public class LoginNew{
	
	static byte Rstatus;
	public static byte STATUS;//1:开始 5:区服
	public static boolean isDrawAlph = false;
	
	public static int partition_choosed_state = 0;//选择的分区信息是否有效，1:选择区服维护，2:选择人数超标
	public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null);//选择的区服名称
	
	static String RegeditTipStr = "";
	/*****创建账号用到******/
	static String regeditAccount = ""; //注册账号
	static String regeditPassword = "";
	static String regeditagain = ""; //再次输入
	static String regeditRealname = ""; //真实姓名
	static String regeditIdnum = ""; //身份证号
	static boolean isAgreePro = true; //是否同意协议
	static boolean isRealName = false; //是否展开实名信息
	static boolean isSuccess = false;
	static long roleId = 0;
	static String roleName = "";
	static String tempName = "";
	
	/**
	 * Dispatches a button code from the login screens. Code 0 returns to the start screen and lets
	 * the current channel log out or switch accounts.
	 */
	static void gotoLoginNext(int next) {
		if(next ==0) {
			STATUS = 1;
			initBeginMain();
			if(Properties.getChannelId().startsWith("pps")){
				Pps.changeAccount();
			}else if(Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().startsWith("duoku")) {
				Nine1.logout();
			}else if(Properties.getChannelId().startsWith("djgame")) {
				DjGame.changeAccount();
			}else if(Properties.getChannelId().startsWith("sogou")) {
				Sogou.changeAccount();
			}else if(Properties.getChannelId().startsWith("jifengy")){				
				Gfan.logout();
			}else if(Properties.getChannelId().startsWith("dangleY")) {
				DangleYNew.logout();
			}else if("zhihuiyun".equals(Properties.getChannelId())) {
				ZhiHuiYun.changeAccount();
			}
		}else if(next == 1) {
			// The match is case-sensitive, so "nine1IOS" is not caught by the "Nine1" prefix and
			// reaches its own branch below.
			if(Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().startsWith("duoku")) {
				Nine1API.pageIndex();
			}else if(Properties.getChannelId().equals("nine1IOS")) {
				Nine1API.OnPlatForm();
			}else{
				initPassWord();
			}
		}else if(next == 2) {
			STATUS = 5;
			setServiceExport((byte)0);
			initServiceMain();
		}else if(next == 3) {
			
		}else if(next == 4) {
			// State 1 means the chosen server is under maintenance and 2 means it is full. Either
			// way the tip starts with the server name and login is blocked.
			if(partition_choosed_state ==1) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1631, "di_提示区服维护", null));
			}else if(partition_choosed_state ==2) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1632, "di_提示区服人满", null));
			}else {
				LoginService();
			}
		}else if(next == 5) {
		}else if(next == 6) {
			STATUS = 7;
			initPasswordMain();
		}else if(next == 10) {
			STATUS = 7;
			initPassWordRealname();
		}else if(next == 7) {
			initLoginMain();
		}else if(next == 8) {
			if(partition_choosed_state ==1) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1631, "di_提示区服维护", null));
			}else if(partition_choosed_state ==2) {
				UtilAPI.initComTip(partition_choosed_name+SentenceExtraction.getSentenceByTitle(1632, "di_提示区服人满", null));
			}else {
				// An unchanged role name logs in directly. Any other choice selects the character
				// by roleId first.
				if(tempName.equals(roleName)) {
					LoginService();
				}else {
					Login.reqSelCharater(roleId);
				}
			}
		}
	}
	
	static void gotoPasswordNext(int next) {
		if(next == 4) {
			STATUS = 4;
			initPassWord();
		}
	}
	
	static void gotoRegeditNext(int next) {
		if(next == 4) {
			isDrawAlph = true;
			Rstatus = 5;
			initUserTreaty(Login.userTreaty);
		}else if(next == 5) {
			// Toggles the real-name section and rebuilds the form so it shows or hides.
			isRealName = isRealName ? false : true;
			initRegedit();
		}else if(next == 8) {
			if(!regeditAccount.equals("")){
				if(!regeditPassword.equals("")){
					if(!regeditagain.equals("")){
						if(BaseUtil.isDigitalOrEn(regeditPassword)&&BaseUtil.isDigitalOrEn(regeditagain)) {
							if(regeditPassword.equals(regeditagain)){
								// This is reached only when both passwords are non-empty, match
								// and hold only letters or digits, so under six characters is the
								// last length rule shared by all channels.
								if(regeditPassword.length()<6 || regeditagain.length()<6){
									RegeditTipStr = SentenceExtraction.getSentenceByTitle(1472, "di_提示密码6位", null);
									UtilAPI.initComTip(RegeditTipStr);
									return;
								}
								if(isAgreePro==false){
									RegeditTipStr = SentenceExtraction.getSentenceByTitle(1625, "di_提示未同条款", null);
									UtilAPI.initComTip(RegeditTipStr);
									return;
								}
								if(Login.isNeedRealName.equals("1")){
									if(!isRealName){
										RegeditTipStr = "请点击'更多信息'按钮，填写实名认证信息！";
										UtilAPI.initComTip(RegeditTipStr);
										return;
									}
								}
								// A real name is required when the server asks for real-name data,
								// or whenever an ID number was typed without one. The check at 145
								// is the mirror rule for the ID number.
								if((Login.isNeedRealName.equals("1") && regeditRealname.equals(""))||(!regeditIdnum.equals("") && regeditRealname.equals(""))){
									UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2590, "di_姓名不空", null));
									return;
								}
								if((Login.isNeedRealName.equals("1") && regeditIdnum.equals(""))||(!regeditRealname.equals("") && regeditIdnum.equals(""))){
									UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2591, "di_身份证不空", null));
									return;
								}
								if(!regeditRealname.equals("")){
									if(!checkName(regeditRealname) && !GetIsVNORHG()){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2592, "di_真实姓名为中文", null));
										return;
									}
								}
								// A real name must be 2 to 14 characters, so a 15-character name
								// is rejected. GetIsVNORHG() lifts this rule and the format checks
								// around it.
								if(!regeditRealname.equals("") && (regeditRealname.length()<2 || regeditRealname.length()>=15)&& !GetIsVNORHG()){
									UtilAPI.initComTip("姓名输入错误");
									return;
								}
								if(!regeditIdnum.equals("")){
									if(!checkIdnum(regeditIdnum) && !GetIsVNORHG()){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2567, "di_身份证错误", null));
										return;
									}
								}
								// Here the account and password are lowercased and stored back
								// before the request, and both must be 6 to 20 characters.
								if(Properties.getChannelSecondId().startsWith("zhangqu")) {
									if(regeditAccount.length()>=6 && regeditAccount.length()<=20){
										if(regeditPassword.length()>=6 && regeditPassword.length()<=20){
											regeditAccount = regeditAccount.toLowerCase();
											regeditPassword = regeditPassword.toLowerCase();
											ZhangQuIOS.reqRegist(regeditAccount, regeditPassword);
										}else{
											RegeditTipStr = "密码总字符数在6-20之间";
											UtilAPI.initComTip("密码总字符数在6-20之间");
										}
									}else{
										RegeditTipStr = "账号总字符数在6-20之间";
										UtilAPI.initComTip("账号总字符数在6-20之间");
									}
								}else if(Properties.getChannelSecondId().startsWith("baiduy")){
									if(regeditAccount.length()>=4 && regeditAccount.length()<=10){
										if(regeditPassword.length()>=6 && regeditPassword.length()<=16) {
											UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1458, "di_联网账号注册", null));
											reqRegist(regeditAccount, regeditPassword, regeditagain, "", "", 0);
										}else{
											RegeditTipStr = "密码总字符数在6-16之间";
											UtilAPI.initComTip("密码总字符数在6-16之间");
										}
									}else{
										RegeditTipStr = "账号总字符数在4-10之间";
										UtilAPI.initComTip("账号总字符数在4-10之间");
									}
									return;
								}
								else{
									// With real-name data entered, the details are shown for
									// confirmation and isSuccess is set instead of registering at
									// once.
									if(!regeditRealname.equals("")) {
										isSuccess = true;
										UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2570, "re_确认注册信息",
												new String[][]{
													{"姓名",regeditRealname},
													{"身份证",regeditIdnum},
												}),0);
										UtilAPI.setIsTip(true);
									}else{
										UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1458, "di_联网账号注册", null));
										reqRegist(regeditAccount, regeditPassword, regeditagain, "", "", 0);
									}
								}
							}else{
								RegeditTipStr = SentenceExtraction.getSentenceByTitle(2125, "di_两次输入的密码", null);
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2125, "di_两次输入的密码", null)+"!");
								return;
							}
						}else{
							RegeditTipStr = SentenceExtraction.getSentenceByTitle(1471, "di_提示账密不符", null);
							UtilAPI.initComTip(RegeditTipStr);
						}
					}else{
						RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
						UtilAPI.initComTip(RegeditTipStr);
					}
				}else{
					RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
					UtilAPI.initComTip(RegeditTipStr);
				}
			}else{
				RegeditTipStr = SentenceExtraction.getSentenceByTitle(1470, "di_提示账密不空", null);
				UtilAPI.initComTip(RegeditTipStr);
			}
		}else if(next == 9) {
			initBeginMain();
			STATUS = 1;
		}else if(next == 10) {
			//生成游客
			reqRegist("vistor4", "123456", "123456", "", "", 1);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1368, "di_游客生成", null));
			// The connect tip stays longer with more passport URLs. With 2 URLs it stays
			// (2+1)*30000 = 90000.
			UtilAPI.setTipShowTime((Properties.getPassportUrl().length+1)*30000); 
		}else if(next == 11) {
			Rstatus = 4;
			isDrawAlph = true;
			UIHandler.initNewIllu("随便随便啊随便随便啊随\n便随随便随便啊随便随随便随便啊随便随随便随便啊随便随随便随便啊随\n便随随便随便啊随便随随便随便啊随便随\n", 0);
		}
	}
	
}
