package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.Expedition;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

public class VipModule {

	/**
	 * Switch state per owned VIP item, indexed by the position includePos returns: 1 on, 0 off.
	 */
	public static byte[] vipSwitchOpen;

	//显示的VIP等级信息
	static byte curLevel,nextLevel	;
	static short[] curLevelPos;
	static short[] nextLevelPos;
	static String scurLevel,snextLevel;
	static String[] curLevelDes;
	static String[] nextLevelDes;
	
	public static int tempopenid=0;
	static short[] ownVipItemId;
	
	//自动劝降参数
	final static short MAXLEVELUP=120;
	final static short MINLEVELUP=40;
	static int autocap_grow_limit;
	static boolean autocap_use_coin;
	static short[] autocap_input_posinfo;

	//自动援助参数
	static boolean auto_help_use_coin;
	
	//自动选择科技参数
	static int tech_row = 3;
	static int tech_col = 4;
	static byte choose_low_tech;
	static byte choose_Way_tech;
	static byte tech_size;
	/**
	 * Page numbers are 1-based.
	 */
	static int tech_curpage;		//显示当前所在页
	static int tech_finalpagenum;  //显示最后一页上科技个数
	static int tech_totalpagenum; 	//显示总页数
	static int tech_curpagenum;	//显示当前科技页上需要显示的科技
	static int TStatus;
	
	static boolean autosava_use_coin=false;
	
	static int runautocapitulate(){
		int ret=-1;
		int result = CommandList.run("autocap");
		
		tempopenid=includePos((short)13, ownVipItemId);
		// Result 0 toggles item 13: on (1) requests off, off (0) requests on. Result 2 also
		// returns 0; any other result keeps the panel running.
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)13, 0);
			else if(vipSwitchOpen[tempopenid]==0){///VIP自动劝降-OPEN
				// On platform 3 the typed limit is not clamped while editing, only here when the
				// feature is switched on.
				if(BaseExt.getCurPatForm()==3)
					if(autocap_grow_limit<MINLEVELUP)
						autocap_grow_limit=MINLEVELUP;
					else if(autocap_grow_limit>MAXLEVELUP)
						autocap_grow_limit=MAXLEVELUP;
				reqVIPItemSwitch((short)13,1);
			}
				
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			// Result 1 asks for the item's record and shows a connecting tip.
			if(result==1){
				reqVIPRecord((short)13);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			if(BaseExt.getCurPatForm()==3){
				if(vipSwitchOpen[tempopenid]==0){//未开启时可修改上限
					// Platform 3 re-reads and re-shows the text field every frame while switched
					// off, so typing updates the limit immediately.
					String userinputtext=BaseInput.getText("autocap_inputtext",autocap_grow_limit+"");
					autocap_grow_limit=BaseUtil.intValue(userinputtext);
					BaseInput.showText(
							1,
							"autocap_inputtext",
							"",
							autocap_grow_limit+"",
							0,0,3,1,
							false);
				}
			}
			else{
				//读取屏幕输入的数据
				String tmp=BaseInput.getText("autocap_inputtext");
				// Empty or non-numeric text leaves the limit unchanged.
				if(!tmp.equals("") && BaseUtil.isDigital(tmp)){
					int num = BaseUtil.intValue(tmp);
					// Acts only when the typed value differs from the stored one. The value is
					// clamped to 40..120 (typing 150 stores 120, typing 5 stores 40). The text and
					// input state are then cleared and -1 is returned, so the same input is not
					// handled again on the next frame.
					if(autocap_grow_limit!=num){
						if(num<MINLEVELUP)
							autocap_grow_limit=MINLEVELUP;
						else if(num>MAXLEVELUP)
							autocap_grow_limit=MAXLEVELUP;
						else
							autocap_grow_limit = num;
						BaseInput.clearText("autocap_inputtext");
						BaseInput.clearState();
						return -1;
					}
				}
			}
			
			// The hit box spans the check icon (resource 8551) plus the label. The gold option is
			// three font heights lower on the same column.
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+60+BasePaint.getFontHeight(),
					2+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				// While the switch is on (1), settings cannot change. A tip is shown and the frame
				// ends with -1.
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autocap_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+60
					+BasePaint.getFontHeight()*4,
					2+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autocap_use_coin=false;
			}
			if(BaseInput.isPointAction(1,
					autocap_input_posinfo[0],
					autocap_input_posinfo[1],
					autocap_input_posinfo[2],
					autocap_input_posinfo[3])){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				// Other platforms open an input dialog instead. Its result is picked up by the
				// read at the top of this branch.
				if(BaseExt.getCurPatForm()!=3){
					String tipid = SentenceExtraction.getSentenceByTitle(2531, "di_自动劝降", null);
					BaseInput.showText("autocap_inputtext",tipid,autocap_grow_limit+"",0,1,3,1,false);
					BaseInput.clearState();
				}
			}
		}
		return ret;
	}
	
	static int runautohelparmy(){
		int ret=-1;
		int result = CommandList.run("autohelparmy");
		tempopenid=includePos((short)9, ownVipItemId);
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)9, 0);
			else if(vipSwitchOpen[tempopenid]==0){///VIP自动援助-OPEN
				reqVIPItemSwitch((short)9,1);
			}
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)9);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			//选择使用铜钱或黄金
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+40
					+BasePaint.getFontHeight(),
					4+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				auto_help_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+40
					+BasePaint.getFontHeight()*4,
					4+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				auto_help_use_coin=false;
			}
	
		}
		return ret;
	}
	
	/**
	 * Only records the item's position and hands the screen to Expedition.
	 */
	static int runautohitbandit(){
		tempopenid=includePos((short)8, ownVipItemId);
		return Expedition.runExped();
	}
	
	static int runautopass(){
		tempopenid=includePos((short)10, ownVipItemId);
		return Expedition.runExped();
	}
	
	static int runautosave(){
		int ret=-1;
		int result = CommandList.run("autosave");
		tempopenid=includePos((short)14, ownVipItemId);
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)14, 0);
			else if(vipSwitchOpen[tempopenid]==0){
				reqVIPItemSwitch((short)14,1);
			}
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)14);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			//选择使用铜钱或黄金
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+30
					+BasePaint.getFontHeight(),
					2+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autosava_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+30
					+BasePaint.getFontHeight()*4,
					2+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autosava_use_coin=false;
			}
		}
		return ret;
	}

	static int runautotech(){
		int ret=-1;
		int result = CommandList.run("autotech");
		tempopenid=includePos((short)7, ownVipItemId);
		
		int drawY, height = 0;
		// Row height is the larger of font height and icon height. The options are hit-tested at
		// rows 2, 3, 7 and 8.
		if (BasePaint.getFontHeight() > BaseRes.getResHeight(
				8551, 0)) {
			height = BasePaint.getFontHeight();
		} else {
			height = BaseRes.getResHeight(8551, 0);
		}

		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)7, 0);
			else if(vipSwitchOpen[tempopenid]==0){
				reqVIPItemSwitch((short)7,1);
			}
			ret=0;
		}else if(result==3){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)7);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}else if(result==2){
				// The chooser cannot be opened while the switch is on.
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				TStatus=4;
				initchoosetech();
			}
			
			///科技方向降低等级
			drawY =UIHandler.NewSUIMainBakPos[4]+40+2*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2545, "di_优先低等级科技", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				choose_low_tech=0;
			}
			
			///科技方向提高等级
			drawY =UIHandler.NewSUIMainBakPos[4]+40+3*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2546, "di_优先高等级科技", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				choose_low_tech=1;
			}

			///采用铜钱或白银方式科技
			drawY =UIHandler.NewSUIMainBakPos[4]+40+7*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2548, "di_使用铜钱或白银", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				choose_Way_tech=0;
			}
			///采用黄金方式科技
			drawY =UIHandler.NewSUIMainBakPos[4]+40+8*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				choose_Way_tech=1;
			}
		}
		return ret;
	}
	
	static int runchoosetech(){
	
		if(CommandList.run("choosetechcmdreturn")==0) return 0;
	
		int retuserinput;
		if((retuserinput = CommandList.run("choosetechcmd"))>=0){
			// Returns a 1-based index across all pages, or 0 for the return command. With 3x4 = 12
			// per page, picking slot 3 on page 2 gives (2-1)*12+3+1 = 16.
			return (tech_curpage-1)*tech_row*tech_col+retuserinput+1;
		}

		// Paging is handled only when there are at least a full page (12) of techs.
		if(tech_size>=tech_row*tech_col){
			if((retuserinput = CommandList.run("choose_tech_page"))==0){//前翻
				// Paging back from page 1 or forward from the last page does nothing.
				if(tech_curpage==1) return -1;
			
				tech_curpage--;
				tech_curpagenum=tech_row*tech_col;
				
				initgroup_choosetech();
			}else if(retuserinput==1){//中点,暂时没点击功能
			}else if(retuserinput==2){//后翻
				if(tech_curpage==tech_totalpagenum) return -1;
			
				tech_curpage++;
				
				// The last page shows tech_finalpagenum entries; every other page shows a full 12.
				if(tech_curpage==tech_totalpagenum)
					tech_curpagenum=tech_finalpagenum;
				else tech_curpagenum=tech_row*tech_col;
				
				initgroup_choosetech();
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns 0 when the record panel's command list returns 0, otherwise -1.
	 */
	static int runrecord(){
		InfoPanel.run("autoaddpower_record");
		if(CommandList.run("autoaddpower_record")==0)
			return 0;
		else return -1;
	}
	
	public static void setMainState(int state){
		status=state;
	}
	public static int status;

	/**
	 * Sizes the two info panels to fit their text. Height is one font line, plus the wrapped
	 * title, plus each wrapped description, plus one more font line. Text wraps 30 px narrower
	 * than the panel.
	 */
	static void setTaskDetailHeight(){
		int strHeight=BasePaint.getFontHeight();
		
		// A level of 0 or below shows the ordinary-member title.
		if(curLevel<=0)
			scurLevel=SentenceExtraction.getSentenceByTitle(2553, "di_普通会员", null);
		else{
			scurLevel=SentenceExtraction.getSentenceByTitle(2554, "di_当前VIP等级", null)
					+curLevel+" "+SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		}
		
		strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(scurLevel,curLevelPos[2]-30);
		for(int vipdes_i=0;vipdes_i<curLevelDes.length;vipdes_i++)
			strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(curLevelDes[vipdes_i],curLevelPos[2]-30)+2;
			
		strHeight+=BasePaint.getFontHeight();
		
		// Entries 5 and 6 of the panel position info are set to 0 before the new size is applied.
		InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[5]=0;
		InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[6]=0;
		InfoPanel.setSize("infoPanel_vip_curLevelDes",curLevelPos[2],strHeight);
			
		strHeight=BasePaint.getFontHeight();
		
		// -1 marks that there is no next level.
		if(nextLevel==-1)
			snextLevel=SentenceExtraction.getSentenceByTitle(2556, "di_VIP等级已满", null);
		else
			snextLevel=SentenceExtraction.getSentenceByTitle(2555, "di_下一VIP等级", null)
						+nextLevel+" "+SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(snextLevel,curLevelPos[2]-30);
		for(int vipdes_i=0;vipdes_i<nextLevelDes.length;vipdes_i++)
			strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(nextLevelDes[vipdes_i],nextLevelPos[2]-30);
		strHeight+=BasePaint.getFontHeight();
		
		InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[5]=0;
		InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[6]=0;
		InfoPanel.setSize("infoPanel_vip_nextLevelDes",nextLevelPos[2],strHeight);
	}
}
