package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

/**
 * Draws the mine and stronghold detail screen, sends dispatch requests and handles the server
 * replies to them.
 */
public class Expedition {
	
    /* mine detail design*/
    static short[] quit_btn;
    static short[] garrison_btn;
    static short[] return_btn;
    static short[] call_btn;
    static int PointDetail_Mainidx;
    static int PointDetail_Tabidx;
    
    
    static int BOX_H;
    /**
     * Gap scales with screen width, e.g. a 240 px screen gives 5 px and a 480 px screen gives 10
     * px.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    static int FontH = BasePaint.getFontHeight();
    
	static int choosedMineIdx;	//当前选中的矿点或据点id
    
    static short[] pointContentTabPOS;

    /*mine detail design end*/
    
    public static int status;
    static int ExpedStatus;
    static int PointStatus;
    static int attackStatus;
    static boolean IsShowAttackInfo;
    static boolean isShowExpedion;
    static boolean isreqExpedionresult;
    static boolean isreqattackinforesult;
    static int expedUseTime;
    static long expedArriveTime;
    static long expedExtStartTime;
    static short expedAim_locx;
    static short expedAim_locy;
    static byte EnterId = 0;
	
	public static void drawSourceDetail(){
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20,
                (UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5),
                (UIHandler.NewSUIMainBakPos[2] + 40),
                UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
        					UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8326, false);
        UIHandler.drawNewSUIReturn();        
        UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4] - 5,
                UIHandler.NewSUIMainBakPos[2], BOX_H + 10);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4],
                UIHandler.NewSUIMainBakPos[2] - 10, BOX_H);

        //矿点信息
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        short posY = UIHandler.NewSUIMainBakPos[4];
        int paintW = UIHandler.NewSUIMainBakPos[2] - 10;
        
        int resid = Mine.getMineResId(Mine.getType(choosedMineIdx));
        int rw = BaseRes.getResWidth(resid,0);
        int rh = BaseRes.getResHeight(resid,0);                
        // Centres the icon in the header box, e.g. BOX_H 60 and icon height 40 put it 10 px below
        // posY.
        BaseRes.drawPng(resid, posX + 5, (BOX_H - rh) / 2 + posY, 0);//资产icon
        // The three header lines start at 0, BOX_H/3 and 2*BOX_H/3 inside the box.
        UtilAPI.drawString(Mine.getLevel(choosedMineIdx) + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][])null) + Mine.getName(choosedMineIdx), posX + 5 + rw + GAP_X, posY, 0, 0xf9ff37);
        //产量
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(613, "di_产量", (String[][])null),posX + 5 + rw + GAP_X, posY + BOX_H / 3, 0, 0x339999);
        UtilAPI.drawString("   " + Mine.getProductivity(choosedMineIdx) + "/" + SentenceExtraction.getSentenceByTitle(1785, "di_标题时", (String[][])null),
        		(posX + 5 + rw) + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", (String[][])null)),
        		posY + BOX_H / 3, 0, UIHandler.SysFontColor[2]);
        //储量
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", (String[][])null) + "：",
        		posX + 5 + rw + GAP_X, posY + BOX_H * 2 / 3, 0, 0x339999);
        UtilAPI.drawString("" + Mine.getReserves(choosedMineIdx),
        		(posX + 2 + rw) + GAP_X + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1787, "di_标题储量", (String[][])null) + "："),
        		posY + BOX_H * 2 / 3, 0, UIHandler.SysFontColor[2]);
        
        
        LablePanel.draw("detail");
        
        
        //tab内容
        int[] OldClip = BasePaint.getClip();
        // Tab 2 shows only the output text. Any other tab lists troops from the "osge" list.
        if (PointDetail_Tabidx == 2) {//资源产出
            UtilAPI.drawBox(5,
            		pointContentTabPOS[0], pointContentTabPOS[1],pointContentTabPOS[2] + 20, 
            		pointContentTabPOS[3]);
            
            //资源产出面板
            BasePaint.setColor(0x32c859);
            BasePaint.drawStringRect(Mine.getMineDec(Mine.getType(choosedMineIdx)) + SentenceExtraction.getSentenceByTitle(656, "di_资源产出", (String[][])null),
            		pointContentTabPOS[0] + 5,
            		pointContentTabPOS[1] + 5,
            		pointContentTabPOS[0] + 5,
            		pointContentTabPOS[1] + 5,
            		pointContentTabPOS[2] + 10,
            		pointContentTabPOS[3] - 10);
        }
        else{
        	//无兵
            if(valneRen.game.comUI.ItemList.getItemNum("osge") <= 0){
                UtilAPI.drawBox(5,
                		pointContentTabPOS[0], pointContentTabPOS[1],
                		pointContentTabPOS[2] + 20, pointContentTabPOS[3]);
                
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(657, "di_无军队驻", (String[][])null), pointContentTabPOS[0] + 5,
                		pointContentTabPOS[1] + 5, 0, 0xcccccc);
            }
            for(int i = 0 ; i < valneRen.game.comUI.ItemList.getItemNum("osge") ; i ++){
            	// pos holds x, y, width, height, then the current scroll offset at index 4.
            	short[] pos = valneRen.game.comUI.ItemList.getPosInfo("osge");
            	short x = pos[0];
            	short y = pos[1];
            	short sw = pos[2];
            	short hh = pos[3];
            	
            	
            	boolean canscroll = valneRen.game.comUI.ItemList.drawScroll("osge", x + sw, y + 5, hh - 10);
            	// With no scroll bar drawn, the row takes back the 20 px the bar would use.
            	if(!canscroll){
            		sw += 20;
            	}
                
                
                // Rows are clipped to the list area so scrolled rows do not spill out. The old
                // clip is restored after the loop.
                BasePaint.setClip(x, y,sw, hh);
                
                short scrollPos = pos[4];
                // A row's screen y is y + its offset - scroll, e.g. y 100, offset 120 and scroll
                // 80 give 140.
                int relateY = valneRen.game.comUI.ItemList.getItemPos("osge", i);  
                //背景框
                UtilAPI.drawBox(5, x, (y + relateY) - scrollPos,sw,BOX_H);            
                
                short headImgId;
                String heroName;
                byte lv;
                long num;
                // Head size comes from resource 128 even though the drawn head is an async icon,
                // so the layout does not depend on the icon being loaded.
                rw = BaseRes.getResWidth(128,0);
                rh = BaseRes.getResHeight(128,0);                
                // Tab 0 reads own generals through their ids. Other tabs read parallel arrays
                // indexed by i, which must be at least as long as the list item count.
                if(PointDetail_Tabidx == 0){//自己部队
                	int generalidx = General.getIdx(0,Mine.getSelfGeneralIds(choosedMineIdx)[i]);
                	headImgId = General.getHead(0, generalidx);
                	heroName = General.getName(0,generalidx);
                	lv = (byte)General.getLevel(0,generalidx);
                    num = Army.getSoldierNumByGeneralId(Mine.getSelfGeneralIds(choosedMineIdx)[i]);               
                }//他方部队
                else{
                	headImgId = Mine.getOtherGeneralHead(choosedMineIdx)[i];
                	heroName = Mine.getOtherGeneralNames(choosedMineIdx)[i];
                	lv = Mine.getOtherGenerallevels(choosedMineIdx)[i];
                    num = Mine.getOtherSoldierNums(choosedMineIdx)[i];
                }
                //head
                BaseRes.drawPng(UtilAPI.getAsynchronousIcon(headImgId,0), x + 5, (y + relateY) - scrollPos + (BOX_H - rh) / 2,0);
                //name
                UtilAPI.drawString(heroName, x + 10 + rw, (y + relateY) - scrollPos, 0, 0x7ef8c3);
                //level
                int levelposY = (y + relateY) + FontH;
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(223, "di_等级", (String[][])null) + "：" + lv,
                		x + 10 + rw, levelposY - scrollPos, 0, 0xcccccc);
                //soldier num
                levelposY = (y + relateY) + FontH * 2;
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", (String[][])null) + num,
                		x + 10 + rw, levelposY - scrollPos, 0, 0x5fd6d6);
                
                // The highlight appears only while focus is on the list (main index 0), and is 3
                // px larger than the row on each side.
                if(PointDetail_Mainidx == 0 && valneRen.game.comUI.ItemList.getSelectIdx("osge") == i){
                	UtilAPI.drawBox(3, 
                            x - 3,
                            ((y + relateY)) - scrollPos - 3,
                            sw + 6, 
                            BOX_H + 6);
                }
            }
            
            
                                
            BasePaint.setClip(OldClip[0], OldClip[1], OldClip[2], OldClip[3]);
       }
        
       //驻防
        UtilAPI.drawButton(garrison_btn[0],
       			garrison_btn[1], 40,
       			garrison_btn[2], 2544, PointDetail_Mainidx == 1);
       UtilAPI.drawButton(quit_btn[0],
       			quit_btn[1],
       			40,
       			quit_btn[2], 2651, PointDetail_Mainidx == 2);
       //召回
       UtilAPI.drawButton(call_btn[0],
          			call_btn[1],
          			41,
          			call_btn[2], 2629, PointDetail_Mainidx == 3);
       //返回
       UtilAPI.drawButton(return_btn[0],
       			return_btn[1],
       			40,
       			return_btn[2], 2547, PointDetail_Mainidx == 4);
    }
	
	public static void drawSourcePop(){
		
	}
	
	public static void drawSourceMenu(){
		RoleManager.drawInfoResoPanel();		 
	}
	
    
	/**
	 * Statuses 0 and 1 draw the same point menu. Status 12 draws nothing, and every unlisted
	 * status, including 4, falls back to the main menu.
	 */
	public static void drawTipBottom(){
		if(status == 0){
			drawPointMenu();
		}
		else if(status == 1){//mine detail
			drawPointMenu();
		}
		else if(status == 2){//捕获
			drawCaptureMainMenu();
		}
		else if(status == 3){//攻击
			drawAttackMainMenu();
		}
		else if(status == 5){//驻防
			drawGarrisonMainmenu();
		}
		else if(status == 12){

		}
		else{
			drawMainMenu();
		}
	}
	
	
	//远征结果失败提示
	public static void expedResultFailTip(int errorid, String tip){

		if(errorid == -1){
			tip = SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", (String[][])null);
		}
		else if(errorid == -2){
			tip = SentenceExtraction.getSentenceByTitle(662, "di_提示不能到达", (String[][])null);
		}
		else if(errorid == -3){
			tip = SentenceExtraction.getSentenceByTitle(663, "di_提示敌军已达", (String[][])null);
		}
		else if(errorid == -4){
			tip = SentenceExtraction.getSentenceByTitle(664, "di_提示敌军已撤", (String[][])null);
		}
		else if(errorid == -5){
			tip = SentenceExtraction.getSentenceByTitle(665, "di_提示目标无敌", (String[][])null);
		}
		else if(errorid == -6){
			tip = SentenceExtraction.getSentenceByTitle(666, "di_提示同盟攻打", (String[][])null);
		}
		else if(errorid == -7){
			tip = SentenceExtraction.getSentenceByTitle(667, "di_提示同国驻防", (String[][])null);
		}
		else if(errorid == -8){
			tip = SentenceExtraction.getSentenceByTitle(2174, "di_同封不打", (String[][])null);
		}
		else if(errorid == -9){
		    tip = SentenceExtraction.getSentenceByTitle(2175, "di_同封不驻", (String[][])null);
		}
		else if(errorid == -10){
			tip = SentenceExtraction.getSentenceByTitle(668, "di_提示同盟资源", (String[][])null);
		}
		else if(errorid == -11){
			tip = SentenceExtraction.getSentenceByTitle(669, "di_提示同盟资源1", (String[][])null);
		}
		else if(errorid == -12){
			tip = SentenceExtraction.getSentenceByTitle(670, "di_提示封地派遣", (String[][])null);
		}
		else if(errorid == -13){
			tip = SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", (String[][])null);
		}
		else if(errorid == -14){
			tip = SentenceExtraction.getSentenceByTitle(671, "di_提示保护状态", (String[][])null);
		}
		else if(errorid == -15){
			tip = SentenceExtraction.getSentenceByTitle(672, "di_提示自己地点", (String[][])null);
		}
		else if(errorid == -16){
			tip = SentenceExtraction.getSentenceByTitle(673, "di_提示自有封地", (String[][])null);
		}
		else if(errorid == -17){
			tip = SentenceExtraction.getSentenceByTitle(674, "di_提示操作超时", (String[][])null);
		}
		else if(errorid == -18){
			tip = SentenceExtraction.getSentenceByTitle(675, "di_提示我方处于", (String[][])null);
		}
		else if(errorid == -19){
			tip = SentenceExtraction.getSentenceByTitle(676, "di_提示结拜资源", (String[][])null);
		}
		else if(errorid == -20){
			tip = SentenceExtraction.getSentenceByTitle(677, "di_提示徒弟资源", (String[][])null);
		}
		else if(errorid == -21){
			tip = SentenceExtraction.getSentenceByTitle(678, "di_提示自己新手", (String[][])null);
		}
		else if(errorid == -22){
			tip = SentenceExtraction.getSentenceByTitle(679, "di_提示被攻击人", (String[][])null);
		}
		else if(errorid == -23){
			tip = SentenceExtraction.getSentenceByTitle(680, "di_提示派遣无效", (String[][])null);
		}
		else if(errorid == -24 ){
			tip = SentenceExtraction.getSentenceByTitle(681, "di_提示路径不通", (String[][])null);
		}
		else if(errorid == -25){
			tip = SentenceExtraction.getSentenceByTitle(682, "di_提示非竞选者", (String[][])null);
		}
		else if(errorid == -26){
			tip = SentenceExtraction.getSentenceByTitle(683, "di_提示道路阻击", (String[][])null);
		}
		else if(errorid == -27){
			tip = SentenceExtraction.getSentenceByTitle(684, "di_提示过于遥远", (String[][])null);
		}
		else if(errorid == -28){
			tip = SentenceExtraction.getSentenceByTitle(685, "di_提示目标不存", (String[][])null);
		}
		else if(errorid == -29){
			tip = SentenceExtraction.getSentenceByTitle(686, "di_提示派遣不通", (String[][])null);
		}
		else if(errorid == -30){
			tip = SentenceExtraction.getSentenceByTitle(687, "di_提示副本道具", (String[][])null);
		}
		else if(errorid == -31){
			tip = SentenceExtraction.getSentenceByTitle(688, "di_提示解锁副本", null);
		}
		else if(errorid == -32){
			tip = SentenceExtraction.getSentenceByTitle(689, "re_提示副本冷却", new String[][]{{"时间", "[param]"}});
		}
		else if(errorid == -33){
			tip = SentenceExtraction.getSentenceByTitle(690, "di_提示选定关卡", null);
		}
		else if(errorid == -34){
			tip = SentenceExtraction.getSentenceByTitle(691, "di_提示不符队伍", null);
		}
		else if(errorid == -35){
			tip = SentenceExtraction.getSentenceByTitle(692, "di_提示副本异常", null);
		}
		else if(errorid == -36){
			tip = SentenceExtraction.getSentenceByTitle(693, "di_提示副本增援", null);
		}
		else if(errorid == -37){
			tip = SentenceExtraction.getSentenceByTitle(694, "di_提示多人副本", null);
		}
		else if(errorid == -39){
			tip = SentenceExtraction.getSentenceByTitle(695, "di_提示重新选择", null);
		}
		else if(errorid == -42){
			tip = SentenceExtraction.getSentenceByTitle(696, "di_提示队伍已满", null);
		}
		
		UtilAPI.initColorArrayFontTip(tip, 1);
		UtilAPI.setIsTip(false);
	}
	
	//action id
	public static long expedArmyId;
	static int expedWinRate;
	/**
	 * Writes the dispatch request as packet 5410: type byte, general count byte, one long per
	 * general id, target, the military-feat id, then three single bytes. The server reads these
	 * fields in this order, so none may be moved.
	 */
	public static void expedition(int expedtype,long[] generalids,long aimat,byte fbkid,byte use,byte bwarning,long militaryfeatid){
		BaseIO.openDos("expedition");
		BaseIO.writeByte("expedition", (byte)expedtype);
		BaseIO.writeByte("expedition",(byte)generalids.length);
		for(int i = 0; i < generalids.length; i ++)
			BaseIO.writeLong("expedition",generalids[i]);
		BaseIO.writeLong("expedition", aimat);
		BaseIO.writeLong("expedition", militaryfeatid);
		BaseIO.writeByte("expedition", fbkid);
		BaseIO.writeByte("expedition", use);
		BaseIO.writeByte("expedition", bwarning);
		byte[] temp = BaseIO.dos2DataArray("expedition");
		BaseIO.closeDos("expedition");
		PacketBuffer.addSendPacket((short)5410, temp);
	}
	static long[] expedGeneralIDs;
	static int expedType;
	static long expedAimat;
	/**
	 * Keeps the type, general ids and target in statics for use after the reply, then sends packet
	 * 5408. Its layout is the same as the start of the dispatch packet, without the trailing
	 * fields.
	 */
	public static void expeditionPreTipInfo(int expedtype,long[] generalids,long aimat){
		expedGeneralIDs = generalids;
		expedType = expedtype;
		expedAimat = aimat;
		
		BaseIO.openDos("expeditionPreTipInfo");
		BaseIO.writeByte("expeditionPreTipInfo", (byte)expedtype);
		BaseIO.writeByte("expeditionPreTipInfo",(byte)generalids.length);
		for(int i = 0; i < generalids.length; i ++)
			BaseIO.writeLong("expeditionPreTipInfo",generalids[i]);
		BaseIO.writeLong("expeditionPreTipInfo", aimat);
		byte[] temp = BaseIO.dos2DataArray("expeditionPreTipInfo");
		BaseIO.closeDos("expeditionPreTipInfo");
		PacketBuffer.addSendPacket((short)5408, temp);
	}
	
	/**
	 * Reads the 5408 reply in the order it was sent: travel time, arrival time, start time, win
	 * rate, then the target x and y.
	 */
	public static void expeditionPreTipInfoResult(String p){
		Expedition.expedUseTime = BaseIO.readInt(p);
		Expedition.expedArriveTime = BaseIO.readLong(p);
		Expedition.expedExtStartTime = BaseIO.readLong(p);
		Expedition.expedWinRate = BaseIO.readByte(p);
		Expedition.expedAim_locx = BaseIO.readShort(p);
		Expedition.expedAim_locy = BaseIO.readShort(p);

		UtilAPI.setIsTip(false);

		// Only one pending request is served per reply, checked in this order. Each branch clears
		// its own flag so the next reply does not take the same path.
		if(isreqExpedionresult){		
			
			isreqExpedionresult = false;
			isShowExpedion = false;
			PointStatus = 4;
			Expedition.ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		
		else if(isreqattackinforesult){		
		
		    isreqattackinforesult = false;
		    IsShowAttackInfo = false;
			attackStatus = 4;
			Expedition.ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		else if(EnterId != 0){
			GetExpedionTipReturn(EnterId);
			// Reset after the call so a later reply falls through to the default branch.
			EnterId = 0;
		}
		else{
			ExpedStatus = 0;
			Expedition.initExpedInfo();
	        initThreadExpedInfo();
		}
		
	}

	/**
	 * The result byte and message are always present. The army id and the action list follow only
	 * when the result is 0, so they must be read before anything else.
	 */
	public static void expeditionResult(String p){
		byte result = BaseIO.readByte(p);
		String msg = BaseIO.readUTF(p);
		valneRen.gameHD.UtilAPI.setIsTip(false);
		if(result == 0){
			expedArmyId = BaseIO.readLong(p);
			ArmyAction.loadAllActions(p);
		}
		
		if (result == 0) {

			UtilAPI.setIsTip(false);
			
			// On success the follow-up depends on the current page. Only the last branch shows the
			// success tip and closes the open panel.
			if(PageMain.getStatus() == 14){
				Fight.status = 0;
			}
			else if(PageMain.getStatus() == 69){
				GameCopyer.initial(-100);
			}
			else if(PageMain.getStatus() == 85){
				ArmyActionManage.enterFight(Expedition.expedArmyId, 0);
			}
			else{
				UtilAPI.initColorArrayFontTip(
						SentenceExtraction.getSentenceByTitle(2604, "di_出征成功", (String[][])null),
								1);
				
		        // Only one panel is closed. The main menu is reopened in status 11 only when
		        // neither the dispatch panel nor the attack panel was showing.
		        if(isShowExpedion){
		           isShowExpedion = false;
		        }
				
				else if(IsShowAttackInfo){
				   IsShowAttackInfo = false;
				}

				else{
					
						valneRen.gameHD.UtilAPI.setIsTip(false);
						ExpedStatus = 11;
						initExpedMainMenu();
					
				}
			}
		}

		else if(result == -38){
			GameCopyer.initial(-100);
		}
		else if(result == -40){
			GameCopyer.initial(-100);
		}
		else if(result == -35){
			GameCopyer.reqFBStatus();
			
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(697, "di_提示更新副本", null) + "\n");
		}	
		else if(result == -32){//副本冷却
			// For the cooldown code the server's own message is shown instead of the local
			// sentence.
			UtilAPI.initComTip(msg);
		}
		else{
			expedResultFailTip(result,msg);
		}
	}
	

	
}
