package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class LoginNew {
	/* 1、输入账号 
	 * 2、选择服务器  
	 * 3、选择角色
	 * */
	public static short[] Bak_background_Y=null;
	public static short[] Bak_fireBall_loc=null;
	public static long loginBak_startTime=0;
	public static short mapOffX1=0;
	public static short mapOffX2=0;
	public static short mapOffX3=0;
	public static String[] annoice_title;
	static boolean isReqAccount=false;
	static int CreateRoleSelect = 0;
	static String comlistHelp = "comlisthelp";
	//游戏设置
	
	static int HelpMainIdx = 0;
	static String[] Help_function_listName;
	static byte GSetStatus;
	static byte GSetStatus_Main = 1;
	static byte GSetStatus_Drenation = 2;
	
	
	static String commonlistFCMMain = "commonlistFCMMain";
	public static String inputFCMStr[] = new String[]{ "", ""};

	static boolean chooseSexBoolean[] = new boolean[]{true, false};
	
	//创建角色

	static String comlistCreateRole = "comlistcreaterole";
	static int headSelect = 0; // 选的哪个头像
	static String RoleName = "";
	static short createRoleLeft[] = null;
	static short createRoleRight[] = null;
	static short ALL_HEADICON[] = new short[]{128, 129, 130, 131, 132, 717,718, 719};
	static String CreateRoleChooseSer=SentenceExtraction.getSentenceByTitle(1580, "di_请选择", null);
	//登陆
	static int LoginMainIdx;
	static String comlistLogin = "comlistLogin";
	static String loginComlistResult = "";
	static String LoginItemList = "loginitemlist";

	public static short Bak_BACKGROUND_W=0;
	public static final String[] bak_yuns_spirite = new String[]{"bak_yun0","bak_yun1"};
	public static final String[] Bak_soldier= new String[]{"Bak_soldier1","Bak_soldier2","Bak_soldier3","Bak_soldier4",
			"Bak_soldier5","Bak_soldier6","Bak_soldier7","Bak_soldier8"};
	public static String Bak_horse1="Bak_horse1",Bak_horse2="Bak_horse2";
					    
	public static short[][] Bak_horse_locY={{(short)(UIHandler.SCREEN_W+150),(short)500},
											{(short)(UIHandler.SCREEN_W+110),(short)540}};
	public static final String Bak_fire[]={"Bak_fire1","Bak_fire2","Bak_fire3","Bak_fire4","Bak_fire5","Bak_fire6"};
	public static final short[] Bak_fire_loc={185,414,185,414,547,547};
	public static short wall_fire_Y=365;
	public static String[] Bak_fireball={"Bak_fireball1","Bak_fireball2"};
	static int runCreateRole() {

		int runResult = -1;

		String inputText = BaseInput.getText("RoleNameInput");
		if(!inputText.equals("")) {
			RoleName = inputText;
		}
		if (BaseExt.getCurPatForm()==3) {
			RoleName = BaseInput.getText("RoleNameInput", RoleName);
			if (CommandList.getSelectIdx(comlistCreateRole) == 2) {
				BaseInput.showText(1, "RoleNameInput",SentenceExtraction.getSentenceByTitle(1603, "di_角色名", null), RoleName, 0, 2, 10, 0, false);
			}
		}
		
		int runFlag = UtilAPI.runButtonSelect();
		if (runFlag == 0) {
			// Male heads are indexes 4..7 of ALL_HEADICON and female heads 0..3. The bounds below
			// keep headSelect inside the range for the chosen sex.
			if(BaseInput.isPointerAction(1, createRoleLeft[0]-5,createRoleLeft[1] - 10,  createRoleLeft[2]+20,createRoleLeft[3]+20)) { /**左箭头*/
		    	  if (chooseSexBoolean[0]) {
		    		  if (headSelect > 4) {
		    			  headSelect --;
		    		  } 
					} else if(chooseSexBoolean[1]) {
						if (headSelect > 0) {
							headSelect --;
						}
					}
		    	  // The tap is cleared and the frame ends so the same touch does not also reach
		    	  // the command list.
		    	  BaseInput.clearState(); 
		    	  return -1;
		      } else if(BaseInput.isPointerAction(1, createRoleRight[0]-15, createRoleRight[1] - 10,  createRoleRight[2]+20,createRoleRight[3]+20)) { /**右箭头*/
		    	  if (chooseSexBoolean[0]) {
		    		  if (headSelect < (ALL_HEADICON.length - 1)) {
		    			  headSelect ++;
		    		  }
		    	  }else if(chooseSexBoolean[1]) {
						if (headSelect < 3) {
							headSelect ++;
						}
					}
		    	  BaseInput.clearState(); 
		    	  return -1;
		      } else {//方向键
				// Keys 8 and 4 act like the right and left arrows, with the same bounds.
				if (BaseInput.isSingleKeyPressed(8)) {
					if (chooseSexBoolean[0]) {
			    		  if (headSelect < (ALL_HEADICON.length - 1)) {
			    			  headSelect ++;
			    		  } 
						} else if(chooseSexBoolean[1]) {
							if (headSelect < 3) {
								headSelect ++;
							}
						}
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(4)) {
					if (chooseSexBoolean[0]) {
		    		  if (headSelect > 4) {
		    			  headSelect --;
		    		  }
					} else if (chooseSexBoolean[1]) {
						if (headSelect > 0) {
							headSelect --;
						}
					}
					BaseInput.clearState();
				}
		      }
			String str = CommandList.run(comlistCreateRole, 3);
			CreateRoleSelect = CommandList.getSelectIdx(comlistCreateRole);
			if (str.endsWith("2")) {
				runFlag = 2;
			} else if (str.endsWith("1")) {}
		}

		// Row 2 opens the role name input instead of returning. Any other confirmed row index goes
		// back to runCreateRoleMain.
		if (runFlag == 2) {
			if (CommandList.getSelectIdx(comlistCreateRole) == 2) {
				BaseInput.showText(BaseExt.getCurPatForm()==3 ? 1 : 0, "RoleNameInput",
						SentenceExtraction.getSentenceByTitle(1603, "di_角色名", null), RoleName, 0, 2, 10, 0, false);
			} else {
				return CommandList.getSelectIdx(comlistCreateRole) ;
			}
		}
		return runResult;
	}
	
	
	static byte Cstatus;
	static int runCreateRoleMain() {
		int ComTipRt = -1;

		if (UtilAPI.isTip) {
			ComTipRt = UtilAPI.runComTip();
			if (ComTipRt >= 0) {
				UtilAPI.setIsTip(false);
			}
			;
		} else if (Cstatus == 1) {
			int createRoleResult = runCreateRole();
			switch (createRoleResult) {
			case 0:// 男
				chooseSexBoolean[0] = true;
				chooseSexBoolean[1] = false;
				// Adding 4 lands the random head in the male range that the arrows keep at 4 and
				// above.
				headSelect = BaseMath.getRandam(4) + 4;
				break;
			case 1:// 女
				chooseSexBoolean[0] = false;
				chooseSexBoolean[1] = true;
				headSelect = BaseMath.getRandam(4);
				break;
			case 2:// 返回
				return 2;
			case 3:
				autoCombinRole();
				break;
			case 4:// 开始游戏
				String title=SentenceExtraction.getSentenceByTitle(1580,"di_请选择",null);
				// CreateRoleChooseSer still equals the "please choose" text while no server has
				// been picked.
				if (CreateRoleChooseSer.equals(title)) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1627, "di_提示先选区服", null));
				} else {
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1594, "di_国家数据", null));
					setCountryChooseExport((byte) 0);
					reqNormalCountry(1, 3);
				}
				break;
			default:
				return createRoleResult;
			}

		} else if(Cstatus == 5){
			ComTipRt = UtilAPI.runComTip();
			// Confirming the failure tip with 0 re-requests the login base info and shows a
			// connecting tip again.
			if(ComTipRt == 0) {
				setReqBaseInfoExport((byte)0);
				reqLoginBaseinfo(PassportConn.getCurPassportUId(),
						PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1611, "di_联网加国失败", null));
			}
		} else if (Cstatus == 6) {
			// Cstatus returns to 1 only after the scene's load state reads null, and the join
			// request goes out in the same step.
			if(BaseExt.getResLoadState("sc/fiefScene.sc") ==null) {
				
				Cstatus = 1;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1461, "di_联网创建角色", null));
				reqCreateRoleJoinCountry();
			}
		}
		return -1;
	}
	
	/**实名认证*/
	public static int runFCMMain() {
		int SUIT_COM_FALG = 3;
		int runFlag = UtilAPI.runButtonSelect();
		if(runFlag == 0) {
			String str = CommandList.run(commonlistFCMMain, SUIT_COM_FALG);
			if (str.endsWith("1")) {
				
			}else if(str.endsWith("2")) {
				runFlag = 2;
			}
			
		}
		if (runFlag == 2) {
			// Rows 0 and 1 open the name and ID inputs. Any other confirmed row is returned to the
			// caller.
			if (CommandList.getSelectIdx(commonlistFCMMain) == 0) {
				BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "FCMNameinput",
						SentenceExtraction.getSentenceByTitle(1575, "di_姓名", null), inputFCMStr[0], 0, 1, 20, 0, false);
			} else if (CommandList.getSelectIdx(commonlistFCMMain) == 1) {
				BaseInput.showText((BaseExt.getCurPatForm() == 3 ? 1 : 0), "FCMIdinput",
						SentenceExtraction.getSentenceByTitle(1578, "di_身份证", null), inputFCMStr[1], 0, 18, 18, 3, false);
			} else {
				return CommandList.getSelectIdx(commonlistFCMMain);
			}
		}
		return -1;
	}
	
	static int runGameSetMain() {
		if(GSetStatus == GSetStatus_Main) {
			int runResult=runSet();
			if(runResult==1) {
				UIHandler.initNewIllu(SentenceExtraction.getSentenceByTitle(1545, "di_说明资源更新",null), 1);
				CommandList.setSelectIdx("illu", 1);
				GSetStatus = GSetStatus_Drenation;
			} else {
				return runResult;
			}
		} else if(GSetStatus == GSetStatus_Drenation) {
			int runResult=UIHandler.runNewIllu();
			// Result 0 goes back to the settings screen. Result 1 clears the stored player data
			// and exits the application.
			if(runResult==0){
				GSetStatus = GSetStatus_Main;
				initSet();
			}else if(runResult==1) {
				GameManager.clearPlayerRms();
				GSetStatus = GSetStatus_Main;
				XUCZB.exit();
				BaseUtil.exit();
			}
		}
		return -1;
	}
	
	static int runHelp() {
		int SUIT_CON_NEW_HELP_loginum = 0;
		int runResult = -1;
		int runSetResult = valneRen.gameHD.comUI.CommandList.run("NewHelpCmd");
		int keyCode = 0;
		String[] help_list_url = { "helpconnectguesthelp", "helpfindpassword", "help_net", "help_netCenter", "help_netBBS", "updatePasswordhelp"};
		// Help items return 1 to 6 in help_list_url order, so 0 stays free for the back result
		// below.
		if (runSetResult >= 0) {
			for (int i = 0; i < help_list_url.length; i++) {
				if(Help_function_listName[runSetResult] == help_list_url[i])
					return i + 1;
			}
		}
		int runFlag = UtilAPI.runButtonSelect();
		if(runFlag == 0){
			if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				HelpMainIdx = 1;
				BaseInput.clearState();
			}
			if (HelpMainIdx == 0) {
				
			} else if (HelpMainIdx == 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					HelpMainIdx = 0;
					keyCode = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					keyCode = 1;
					BaseInput.clearState();
				}
			}
			
			// With HelpMainIdx 1 the command list runs in mode 3, otherwise in mode 2.
			String str = CommandList.run(comlistHelp, HelpMainIdx == 1 ? SUIT_CON_NEW_HELP_loginum + 3 : SUIT_CON_NEW_HELP_loginum + 2);
			if (str.endsWith("2")) {
				runFlag = 2;
			} else if (str.endsWith("1")) {
				HelpMainIdx = 1;
				return -1;
			}
		}
		
		if (runFlag == 2 || keyCode != 0 ) {
			if (HelpMainIdx == 1) {
				return SUIT_CON_NEW_HELP_loginum;
			} else if (HelpMainIdx == 0) {
				
			}
		}
		return runResult;
	}
	
	static boolean isBingTip = false;
	static int runLogin( ) {
		int runResult = -1;
		// Item rows at or above this index make runLogin return 9. The index is 3 while isBingTip
		// is set, otherwise 2.
		int SUIT_COM_LOGIN_LOGINUM = isBingTip ? 3 : 2;
		
			if (annoice_title != null && annoice_title.length > 0 && isReqAccount) {
				resetAccountList();
			}
			int runFlag = UtilAPI.runButtonSelect();
			if (runFlag == 0) {
				loginComlistResult = CommandList.run(comlistLogin, 3);
				if (loginComlistResult.endsWith("2")) {
					runFlag = 2;
				} else if (loginComlistResult.endsWith("1")) {
					LoginMainIdx = 0;
					return -1;
				}
				
				String listName = LoginItemList;
				int runSelect = ItemList.runItemList(listName, LoginMainIdx == 1 ? 3 : 2);
				if (ItemList.getItemNum(listName) != 0) { // has item
					
					// runSelect packs its meaning into ranges: 10000 and up, exactly the item
					// count, -1, or -100 and below. Each range sets which area has focus.
					if (runSelect >= 10000) {
						int itemIdx = runSelect - 10000;
						LoginMainIdx = 0;
					} else if (runSelect == ItemList.getItemNum(listName)) {
						int itemIdx = ItemList.getItemNum(listName) - 1;
						LoginMainIdx = 1;
						BaseInput.clearState();
					} else if (runSelect == -1) {
						BaseInput.clearState();
					} else if (runSelect <= -100) {
						int itemIdx = -runSelect - 100;
						LoginMainIdx = 1;
					}

				}

			}

			if (runFlag == 2) {
				if (LoginMainIdx == 0) {
					// The last character is dropped from the command name before matching, since
					// it carries the "2" confirm suffix tested above.
					loginComlistResult = loginComlistResult.substring(0, loginComlistResult.length() - 1);

					String[] str = {"LoginChangeAccount", "passwordmanager", "loginchooseservice", "loginChangeRole",
							"loginEnterGame", "PassWrodBangding", "passwordChange", "passwordReturn",
							"passwordEnterGame", "passwordRealName"};
					
					if(loginComlistResult.equals(str[0])) {
						return 0;
					} else if(loginComlistResult.equals(str[1])) {
						return 1;
					} else if(loginComlistResult.equals(str[2])) {			
						return 2;
					} else if(loginComlistResult.equals(str[3])) {		
						return 3;
					} else if(loginComlistResult.equals(str[4])) {		
						return 4;
					} else if(loginComlistResult.equals(str[5])) {		
						return 5;
					} else if(loginComlistResult.equals(str[6])) {		
						return 6;
					} else if(loginComlistResult.equals(str[7])) {		
						return 7;
					} else if(loginComlistResult.equals(str[8])) {		
						return 8;
					} else if(loginComlistResult.equals(str[9])) {		
						// The last command returns 10 because 9 is already taken by the item list
						// result.
						return 10;
					}
				} else if (LoginMainIdx == 1) {
					if (ItemList.getSelectIdx(LoginItemList) >= SUIT_COM_LOGIN_LOGINUM) {
						return 9;
					}
				}
			}

			return runResult;
	}

	


	static void runLoginBak() {
		// Scrolling advances only once 30 time units have passed, so speed does not depend on
		// frame rate. Per step layer 1 moves +1, layer 2 +2 and layer 3 -5.
		if(PageMain.getCurTime() - loginBak_startTime >= 30){
			loginBak_startTime = PageMain.getCurTime();
			mapOffX1++;
			mapOffX2 += 2;
			mapOffX3 -= 5;
			// Layers 1 and 2 wrap at one background width. This keeps the short offsets small as
			// long as Bak_BACKGROUND_W stays below the short range.
			if (mapOffX1 >= Bak_BACKGROUND_W) {
				mapOffX1 = 0;
			}
			if (mapOffX2 >= Bak_BACKGROUND_W) {
				mapOffX2 = 0;
			}
			// Layer 3 carries the horses and soldiers leftward. It restarts once it has travelled
			// 660 plus a screen width.
			if (mapOffX3 <= -660 - UIHandler.SCREEN_W) {
				mapOffX3 = 0;
			}
			for(int i=0;i<Bak_fireball.length;i++){
				// A fireball whose Y equals Bak_fireBall_loc[1]-10 is parked and waiting. Only
				// moving ones step: series 1 goes 10 left and 15 down per tick, any other series 1
				// right.
				if(BaseRes.getSpriteY(Bak_fireball[i])!=Bak_fireBall_loc[1]-10){
					if(BaseRes.getSpriteSeries(Bak_fireball[i])==1)//向左下方移动
						BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i])-10, BaseRes.getSpriteY(Bak_fireball[i])+15);
					else//向右移动
						BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i])+1, BaseRes.getSpriteY(Bak_fireball[i]));
				}
			}
		}
		
		
		for (int i = 0; i < Bak_fire.length; i++) { //墙上的火焰
			String spriteid = Bak_fire[i];
			short x = Bak_fire_loc[i];
			// Fires 4 and 5 follow the slower layer 1, and the rest follow layer 2.
			BaseRes.moveSprite(spriteid, x+(i>=4?mapOffX1:mapOffX2), BaseRes.getSpriteY(Bak_fire[i]));
			BaseRes.runSprite(spriteid);
		}
		BaseRes.moveSprite(Bak_horse1, Bak_horse_locY[0][0]+ mapOffX3, BaseRes.getSpriteY(Bak_horse1));
		BaseRes.runSprite(Bak_horse1);
		BaseRes.moveSprite(Bak_horse2, Bak_horse_locY[1][0] + mapOffX3, BaseRes.getSpriteY(Bak_horse2));
		BaseRes.runSprite(Bak_horse2);
		for (int i = 0; i < Bak_soldier.length; i++) {	//士兵
			
				BaseRes.moveSprite(Bak_soldier[i], Bak_soldier_loc[i] + mapOffX3, BaseRes.getSpriteY(Bak_soldier[i]));
				BaseRes.runSprite(Bak_soldier[i]);
		}
		for (int i = 0; i < Bak_fireball.length; i++) { 
			BaseRes.runSprite(Bak_fireball[i]);
			if(BaseRes.getSpriteY(Bak_fireball[i])==Bak_fireBall_loc[1]-10){
				int otherIdx = i==0?1:0;
				int otherY = BaseRes.getSpriteY(Bak_fireball[otherIdx]);
				// A parked fireball relaunches only after the other has fallen to within 100 of
				// the wall, or is parked too. This keeps the two shots staggered.
				if(otherY >= Bak_background_Y[0]+wall_fire_Y-100||otherY==Bak_fireBall_loc[1]-10){//保证循环播放间隔
					BaseRes.moveSprite(Bak_fireball[i], BaseRes.getSpriteX(Bak_fireball[i]), Bak_fireBall_loc[1]);
					BaseRes.playSprite(Bak_fireball[i], 1, -1);
				}
			} else {
				if(BaseRes.getSpriteSeries(Bak_fireball[i])==1){
					int wallY = Bak_background_Y[0]+wall_fire_Y-25;
					if(BaseRes.getSpriteY(Bak_fireball[i]) >= wallY)
						BaseRes.playSprite(Bak_fireball[i], 0, 0);//爆炸碰到城墙值暂停动画
				} else if(BaseRes.getSpriteSeries(Bak_fireball[i])==0 && BaseRes.isPlaying(Bak_fireball[i]) == 1){//播放完成随机换位置循环使用
					// Each restart picks a new X from three quarters of the screen width plus a
					// random part of two thirds of it. With SCREEN_W=800 that is 600 plus a random
					// value below 533.
					Bak_fireBall_loc[0]=(short)(UIHandler.SCREEN_W*3/4+BaseMath.getRandam(UIHandler.SCREEN_W*2/3));
					BaseRes.moveSprite(Bak_fireball[i], Bak_fireBall_loc[0], Bak_fireBall_loc[1]-10);//初始位置
					BaseRes.playSprite(Bak_fireball[i], 1, -1);
				}
			}
		}
		
		// The second cloud sits one background width left of the first. When mapOffX2 wraps to 0
		// the seam stays covered, e.g. W=800, offset 300 puts them at 300 and -500.
		BaseRes.moveSprite(bak_yuns_spirite[0], mapOffX2, BaseRes.getSpriteY(bak_yuns_spirite[0]));
		BaseRes.moveSprite(bak_yuns_spirite[1], mapOffX2 - Bak_BACKGROUND_W, BaseRes.getSpriteY(bak_yuns_spirite[1]));
		BaseRes.runSprite(bak_yuns_spirite[0]);
		BaseRes.runSprite(bak_yuns_spirite[1]);
		
		return ;
	}

}
