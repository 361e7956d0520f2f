package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.CityManager;
import valneRen.game.GeneralManage;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

public class VipModule {
	
	//主 Tab 下标
	static byte mainTabIdx;
	//Vip权益
	static short[] ownVipItemId;
	//不显示的vip项
	static short[] disVipItemId;
	//vip项是否开启映射数组
	public static byte[] vipSwitchOpen;
	//vip项目查询itemid
	public static short[] vipReaditemId;
	
    static int RowLengh ;
    static int ListLengh;	
	/**
	 * CurCallPage runs from 1 to CallPageNum.
	 */
	static byte 	CurCallPage;
	static byte 	CallPageNum;
	static int initCommanNum;

	static String buyListCom="buyVipCom";	
	static String CM_PAINT_VIP_NAME = "CM_PAINT_VIP";
	static String roleAchievePage = "VIP_PAGE_BTN";
	//一键加忠所花费的铜钱
	static long needCoin;			
	//一键加忠所花费的黄金
	static long needGoid;	
	//自动构建用的
	static int TStatus;
	private static long respVIPItemSwitchTime;
	private static long respVIPRecordTime;
	/**
	 * 0 menu, 1 waiting for switch reply, 2 waiting for record reply, 3 showing record.
	 */
	private static int autoDonate_status;

	//自动加体的上限
	static int autoadd_power_limit;
	public static int status;
	public static int tempopenid=0;
	//自动加体输入框的位置
	static short[] autoadd_input_posinfo;
	static int secondStatus;
	//是否用铜钱自动加忠
	static boolean auto_addhonest_use_coin;
	//自动构建时优先的建筑等级 0为低等级 1为高等级
	static byte choose_low_build;
	
	static int runMainMenu(){
		// When return is pressed, the lower panel is skipped for that frame.
		if(runUpPanel() == 0){
			return 0;
		}else{
			runDownPanel();
		}
		return -1;
	}
	
	static int runUpPanel(){
		String command_name=valneRen.game.comUI.CommandList.run(buyListCom ,3);
		// Only names ending in "2" are acted on. The last character is cut off before matching.
		if(command_name.endsWith("2")){
			String Name=command_name.substring(0,command_name.length()-1);
			if(Name.equals("vipbuy")){
				status=2;
				Recharge.init();
				BaseInput.clearState();
			}else if(Name.equals("vipreturn")){
				return 0;
			}
		}
			return -1;	
	}

	static int runDownPanel(){
		byte preMainTab = mainTabIdx;
		LablePanel.run("VIP_Lable_Menu", 3);
		mainTabIdx = (byte)LablePanel.getSelectIdx("VIP_Lable_Menu");
		// When the tab changes, that frame only initialises the new tab. Its run method starts on
		// the next frame.
		if(preMainTab != mainTabIdx){
			if(mainTabIdx==0){
				initDownPanel_handyOperation();
			}else if(mainTabIdx==1){
				initDownPanel_levelDes();
			}
		}else{
			if(mainTabIdx==0){			
				runDownPanel_handyOperation();
            }else if(mainTabIdx==1){
				runDownPanel_levelDes();
            }
		}
        return -1;
    }
	  
	static int runDownPanel_handyOperation(){
		int command_index = CommandList.run(CM_PAINT_VIP_NAME);
		if(command_index >= 0){	
			// CommandList returns an index within the visible page, so add the rows of earlier
			// pages to index vipReaditemId. With RowLengh 3, ListLengh 2, page 2 and index 1, this
			// gives 1 + 6 = 7.
			command_index += (CurCallPage-1)*(RowLengh*ListLengh);
			// Items listed in disVipItemId only show the level tip and send nothing.
			if(includePos(vipReaditemId[command_index], disVipItemId)>=0){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2552, "di_提示VIP等级不足",null), 1);
				return -1;
			}else{
				if(vipReaditemId[command_index] == 1){
					reqVIPItem((short)1);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 2){
						// Item 2 opens a local confirm screen and sends no request here.
						status=1;
						secondStatus=1;
						initOneAddCollect();
				}else if(vipReaditemId[command_index] == 5){//自动加体
					reqVIPItem((short)5);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 6){
					reqVIPItem((short)6);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 7){
					reqVIPItem((short)7);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 8){
					reqVIPItem((short)8);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 9){
					reqVIPItem((short)9);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 12){//自动加忠
					// Item 12 sets up its screen first, then asks for the current data.
					status=1;
					secondStatus=7;
					initautoaddhonest();
					reqVIPItem((short)12);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 10){
					reqVIPItem((short)10);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 13){
					reqVIPItem((short)13);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 14){
					reqVIPItem((short)14);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 4){//开关项，直接切换
					// vipSwitchOpen runs parallel to ownVipItemId, so the item's position there
					// picks its switch. The request sends the opposite state, and a value other
					// than 0 or 1 sends nothing.
					int pos = includePos((short)4, ownVipItemId);
					if(vipSwitchOpen[pos] == 1){
						reqVIPItemSwitch((short)4, 0);
					}else if(vipSwitchOpen[pos] == 0){
						reqVIPItemSwitch((short)4, 1);
					}
				}else if(vipReaditemId[command_index]== 18){//自动捐赠
					reqVIPItem((short)18);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}
			}
		}
		// Page buttons only work when the commands fill more than one page of RowLengh*ListLengh.
		if(initCommanNum > RowLengh*ListLengh){
			int command_id = CommandList.run( roleAchievePage );
	       	if( command_id == 0 ){//上一板
	       			// Pages are numbered from 1. Step first, then pull back into 1..CallPageNum,
	       			// and only redraw when the new page is in range.
	       			CurCallPage--;
	    			if (CurCallPage >= 1) {					
	    				ChoosePage( CurCallPage , CM_PAINT_VIP_NAME );
	    			}else{
	    				CurCallPage = 1;
	    			}
	    			
	       	}else if( command_id == 2 ){//下一板
	        		CurCallPage++;	        		
					if(CurCallPage <= CallPageNum){						
						ChoosePage( CurCallPage ,CM_PAINT_VIP_NAME);
					}else{
						CurCallPage = CallPageNum;						
					}		
			}
		}
		
				
		return -1; 
     }
	
	static void runDownPanel_levelDes(){
		InfoPanel.run("infoPanel_vip_curLevelDes");
		InfoPanel.run("infoPanel_vip_nextLevelDes");
		
	}
	
	static int runautoaffairs(){
		int curCmd = CommandList.run("autoaffairs");
		tempopenid = includePos((short)6, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)6, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				reqVIPItemSwitch((short)6, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)6);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			// The build priority cannot change while automation is on.
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			TStatus=3;
			initChooseBuild();
		}else if(curCmd == 3){
			return 0;
		}
		// The hit area covers the icon, its label and 4 pixels. The two options sit at font
		// heights 2 and 5 below the top.
		int x = UIHandler.NewSUIMainBakPos[0]+30;
		int y = UIHandler.NewSUIMainBakPos[4]+40+BasePaint.getFontHeight()*2;
		int w = 4+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2542,"di_优先低等级建筑",null));
		int h=BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			choose_low_build=0;
		}
		
		x =  UIHandler.NewSUIMainBakPos[0]+30;
		y =  UIHandler.NewSUIMainBakPos[4]+40+BasePaint.getFontHeight()*5;
		w = 4+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2543,"di_优先高等级建筑",null));
		h =BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			choose_low_build=1;
		}
		return -1;
	}
	
	static int runautoaddpower(){
		int curCmd = CommandList.run("autoaddpower");
		tempopenid = includePos((short)5, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)5, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				// On this platform the limit is clamped to 20..100 just before switching on,
				// because the text typed there is stored without a range check.
				if(BaseExt.getCurPatForm() == 3){
					if(autoadd_power_limit < 20){
						autoadd_power_limit = 20;
					}else if(autoadd_power_limit > 100){
						autoadd_power_limit = 100;
					}
				}
				reqVIPItemSwitch((short)5, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)5);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			return 0;
		}
		if(BaseExt.getCurPatForm() == 3){
			if(vipSwitchOpen[tempopenid] == 0){
				// While the switch is off, the box is redrawn each frame and its text is read back
				// into the limit.
				String temp=""+autoadd_power_limit;
				temp=BaseInput.getText("autoaddpower_inputtext", temp);
				autoadd_power_limit=BaseUtil.intValue(temp);
				BaseInput.showText(1, "autoaddpower_inputtext", "",
						""+autoadd_power_limit, 0, 0,3, 1, false);
			}
		}else{
			String inputText = BaseInput.getText("autoaddpower_inputtext");
			// Only non-empty, all-digit text that differs from the current limit is taken. It is
			// clamped to 20..100, so 150 becomes 100 and 5 becomes 20.
			if(!inputText.equals("") && BaseUtil.isDigital(inputText)){
				int value = BaseUtil.intValue(inputText);
				if(autoadd_power_limit != value){
					if(value < 20){
						autoadd_power_limit = 20;
					}else if(value > 100){
						autoadd_power_limit = 100;
					}else{
						autoadd_power_limit = value;
					}
					BaseInput.clearText("autoaddpower_inputtext");
					BaseInput.clearState();
					// Return early after consuming the input, so the same frame cannot also open
					// the input box.
					return -1;
				}
			}
		}
		int x =  autoadd_input_posinfo[0];
		int y =  autoadd_input_posinfo[1];
		int w =  autoadd_input_posinfo[2];
		int h =  autoadd_input_posinfo[3];
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			// On other platforms, tapping the box opens the input dialog for the limit.
			if(BaseExt.getCurPatForm() != 3){
				BaseInput.showText("autoaddpower_inputtext", SentenceExtraction.getSentenceByTitle(2524, "di_自动加体",null),
				""+autoadd_power_limit, 0, 1, 3, 1, false);
				BaseInput.clearState();
			}
		}
		return -1;
	}
	
	static int runChooseBuild(){
		String tempStr = valneRen.game.comUI.CommandList.run("build_cmdNm", 3);
		int name = 0;
		if(tempStr.endsWith("2")){
			tempStr = tempStr.substring(0, tempStr.length()-1);
			 // Strip the trailing "2" and the "build_cmdNmname" prefix, then parse the rest. For
			 // example, "build_cmdNmname122" gives 12.
			 String name1=tempStr.substring(("build_cmdNm"+"name").length(), tempStr.length());
			 name = BaseUtil.intValue(name1);
			return name;
		}
		// Returns -1 while nothing is chosen and 0 when return is pressed.
		if(CommandList.run("build_cmdNmreturn") != 0){
			return -1;
		}
		return name;
	}
	
	static int runOneAddCollect(){
		int curCmd = CommandList.run("oneaddcollect");
		if(curCmd == 0){
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
			CityManager.reqCityCollection(0L, "", (byte)1);
			return 0;
		}else if(curCmd == 1){
			return 0;
		}
		return -1;
	}
	
	static int runOneAddHonest(){
		int curCmd = CommandList.run("oneaddhonest");
		if(curCmd == 0){
			//使用铜钱加忠
			if(Role.getCoin() >= needCoin){
				// Both branches send the same request. The last argument is 0 with copper coin and
				// 1 with gold.
				GeneralManage.generalIncreaseFealty(0L, 2, 0, 0);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚",null));
			}else{
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足",null), 1);
			}
			return 0;
		}else if(curCmd == 1){
			//使用黄金加忠
			if(Player.getGold() >= needGoid){
				GeneralManage.generalIncreaseFealty(0L, 2, 0, 1);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚",null));
				return 0;
			}else{
				valneRen.game.UtilAPI.setIsTip(true);
				valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2557, "di_黄金不足前往充值",null), 0);
				return -1;
			}
		}else if(curCmd == 2){
			return 0;
		}
		return -1;
	}
	
	static int runautoaddhonest(){
		int curCmd = CommandList.run("autoaddhonest");
		tempopenid = includePos((short)12, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)12, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				reqVIPItemSwitch((short)12, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)12);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			return 0;
		}
		
		StringBuffer temp=new StringBuffer();
		int x = UIHandler.NewSUIMainBakPos[0]+30;
		int y = UIHandler.NewSUIMainBakPos[4]+50+BasePaint.getFontHeight();
		temp.append("使用铜钱");
		// Here the hit width adds 2 pixels to the icon and label. The options sit at font heights
		// 1 and 4.
		int w = 2+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(temp.toString());
		int h = BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			
			auto_addhonest_use_coin=true;
		}
		
		x = UIHandler.NewSUIMainBakPos[0]+30;
		y = UIHandler.NewSUIMainBakPos[4]+50+BasePaint.getFontHeight()*4;
		temp=new StringBuffer();
		temp.append("使用黄金");
		w = 2+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(temp.toString());
		h = BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			auto_addhonest_use_coin=false;
		}
		return -1;
	}

	/**
	 * State machine. 0 handles the buttons, 1 waits for the switch reply, 2 waits for the record
	 * reply, and 3 shows the record until it returns 0.
	 */
	private static int runAutoDonate() {
		if(autoDonate_status == 0){
			int curCmd = CommandList.run("autoDonate");
			int pos = includePos((short)18, ownVipItemId);
			if(curCmd == 0){
				if(vipSwitchOpen[pos] == 1){
					reqVIPItemSwitch((short)18, 0);
				}else if(vipSwitchOpen[pos] == 0){
					reqVIPItemSwitch((short)18, 1);
				}
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				// Tips are set up before the state moves to waiting, so the wait is driven by
				// runComTip here rather than by the usual tip handling.
				valneRen.game.UtilAPI.setIsTip(false);
				valneRen.game.UtilAPI.setIsTimeoutRetip(false);
				autoDonate_status = 1;
			}else if(curCmd == 1){
				reqVIPRecord((short)18);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				valneRen.game.UtilAPI.setIsTimeoutRetip(false);
				valneRen.game.UtilAPI.setIsTip(false);
				autoDonate_status = 2;
			}else if(curCmd == 2){
				BaseInput.clearState();
				return 0;
			}
		}else if(autoDonate_status == 1){
			// 正在请求联网数据  在进行关闭或者开启自动捐赠操作
			if(valneRen.game.UtilAPI.runComTip()>=0){
				autoDonate_status = 0;
			}else if(respVIPItemSwitchTime > 0){
				autoDonate_status = 0;
			}
		}else if(autoDonate_status == 2){
			// 正在请求联网数据  在进行查看记录操作
			if(valneRen.game.UtilAPI.runComTip()>=0){
				autoDonate_status = 0;
			}else if(respVIPRecordTime > 0){
				initrecord();
				autoDonate_status = 3;
			}
		}else if(autoDonate_status == 3){
			int res = runrecord();
			if(res == 0){
				autoDonate_status = 0;
			}
		}
		return -1;
	}
}
