package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
	static String[] att_city_name;	// city names
	static byte[] att_city_scale; 	// city scale
	static short[] att_city_x;		// city x coordinate
	static short[] att_city_y;		// city y coordinate
	static String[] att_city_flag;	// city symbol
	static int[] att_city_trafficVal;	// traffic val
	static int[] att_city_defend; 	// defend val
	static byte[] att_city_talenttype;
	static byte[] att_city_talentVal;
	static short[] att_city_geNum;
	static short[] att_city_geMax;
	static String[] att_city_king;
	static byte[] att_city_kinglevel;
	static int[] att_city_fiefNum;	// fief num
	static int[] att_city_fiefMax;	// max fief num
	static long[][] att_city_Awards;	//data format:[copperCoinVal,  grainVal,  warMeritVal].
	static byte[] att_city_FamousResideRate; // famous general rate
	static short[][] att_city_FamousResideAmount;//  famous general amount range
	
	static String[] recent_city_name;	// city names
	static byte[] recent_city_scale; 	// city scale
	static short[] recent_city_x;		// city x coordinate
	static short[] recent_city_y;		// city y coordinate
	static String[] recent_city_flag;	// city symbol
	static int[] recent_city_trafficVal;	// traffic val
	static int[] recent_city_defend; 	// defend val
	static byte[] recent_city_talenttype;
	static byte[] recent_city_talentVal;
	static short[] recent_city_geNum;
	static short[] recent_city_geMax;
	static String[] recent_city_king;
	static int[] recent_city_fiefNum;	// fief num
	static int[] recent_city_fiefMax;	// max fief num
	static long[][] recent_city_Awards;	//data format:[copperCoinVal,  grainVal,  warMeritVal].
	static byte[] recent_city_FamousResideRate; // famous general rate
	static short[][] recent_city_FamousResideAmount;//  famous general amount range
	
	static String[] collect_city_name;	// city names
	static byte[] collect_city_scale; 	// city scale
	static short[] collect_city_x;		// city x coordinate
	static short[] collect_city_y;		// city y coordinate
	static String[] collect_city_flag;	// city symbol
	static int[] collect_city_trafficVal;	// traffic val
	static int[] collect_city_defendVal; 	// defend val
	static byte[] collect_city_talenttype;
	static byte[] collect_city_talentVal;
	static short[] collect_city_genum;
	static short[] collect_city_geMax;
	static String[] collect_city_king;
	static byte[] collect_city_level;	// city owner level
	static int[] collect_city_fiefnum;	// fief num
	static int[] collect_city_fiefMax;	// max fief num
	static long[][] collect_city_Awards;	//data format:[copperCoinVal,  grainVal,  warMeritVal].
	static byte[] collect_city_FamousResideRate; // famous general rate
	static short[][] collect_city_FamousResideAmount;//  famous general amount range
	static int attack_itemlen;	// the length of list	(-1:  initial  0 or less:  empty  else：normal )
	
	static byte attackchoosetype;	// choose city type	(0: attack city    1: recently attacked city    2: collected city)
	static int attact_itemlist_idx;
	static int AttackMainmenu_idx;
	
	static short[] mainTabPos;
	static short[] contentTabPos;
	static int RightBlockWidth;
	static void drawAttackPanelCountry(){	// city list and details of the chosen city
		if(attack_itemlen>0){
			short[] posInfo = ItemList.getPosInfo("attack");
			short paneX=posInfo[0], paneY=posInfo[1];
			short paneWidth=posInfo[2], paneHeight=posInfo[3];
			// Each row gets an equal share of posInfo[5] less a 3 px gap, e.g. 300 over 5 items
			// gives 57. The attack_itemlen > 0 check above keeps this from dividing by zero.
			int itemHeight=posInfo[5]/attack_itemlen-3;
			
			// items take the scroll bar's room when no scroll bar is drawn
			paneWidth  += (ItemList.drawScroll("attack", paneX+paneWidth, paneY+5, paneHeight-10)? 0 : 20); 
			// The caller's clip is saved here and restored after the loop, so row drawing cannot
			// spill outside the list pane.
			int[] clip = BasePaint.getClip(); 
			BasePaint.setClip(paneX, paneY, paneWidth, paneHeight);		 
			// Item positions are in list space. Subtracting the scroll offset posInfo[4] turns
			// them into screen y.
			int offY = paneY-posInfo[4]; 	 
			// The row index i reads the arrays of the list picked by attackchoosetype, so those
			// arrays need at least getItemNum entries.
			for(int i=0; i<ItemList.getItemNum("attack"); i++){
				int startY = ItemList.getItemPos("attack", i);
				// Rows that lie wholly below or above the visible pane are skipped without
				// drawing.
				if(startY-posInfo[4]>posInfo[3] 
				|| startY-posInfo[4] + itemHeight <= 0) continue;
				UtilAPI.drawBox(5, paneX, offY+startY, paneWidth, itemHeight);		
				// The text column is aligned using the width of the type-0 icon, whatever icon the
				// row ends up drawing.
				short sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
				int iconW = BaseRes.getResWidth(sIcon, 0);
				int iconH = BaseRes.getResHeight(sIcon, 0);
				String attackorcollect="";
				if(attackchoosetype==0){
					// The one-letter scale tag assumes getTypeName returns a non-empty string, or
					// substring(0, 1) throws.
					attackorcollect = "("+valneRen.data.City.getTypeName(att_city_scale[i]).substring(0, 1)+" "+att_city_x[i]+","+att_city_y[i]+")"+att_city_flag[i];	
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[i]), 0);
					UtilAPI.drawString(att_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = att_city_king[i];;
					// An empty owner name shows the "none" sentence instead. Owner names must
					// never be null, since equals is called on them.
					OwnerName = (att_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						att_city_king[i]+"("+
								SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", att_city_kinglevel[i]+""}})+ 
							")");	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName; 
					// Titles wider than the text column scroll through RollField. The key carries
					// the row index, so each row keeps its own scroll state.
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					// A fief count of zero or less is shown as 1, e.g. 0 of 5 shows "1/5".
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(att_city_fiefNum[i]>0?att_city_fiefNum[i]:1)+"/"+att_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089); 
				}else if(attackchoosetype==1){
					attackorcollect = "("+valneRen.data.City.getTypeName(recent_city_scale[i]).substring(0, 1)+" "+recent_city_x[i]+","+recent_city_y[i]+")"+recent_city_flag[i];
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[i]), 0);
					UtilAPI.drawString(recent_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = recent_city_king[i];;
					// Recently attacked cities show the owner name without a level suffix, because
					// this list keeps no owner level.
					OwnerName = (recent_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						recent_city_king[i]);	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName; 
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(recent_city_fiefNum[i]>0?recent_city_fiefNum[i]:1)+"/"+recent_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089);
				}else if(attackchoosetype==2){
					attackorcollect = "("+valneRen.data.City.getTypeName(collect_city_scale[i]).substring(0, 1)+" "+collect_city_x[i]+","+collect_city_y[i]+")"+collect_city_flag[i];	
					sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[i]), 0);
					UtilAPI.drawString(collect_city_name[i]+attackorcollect, 
							paneX+iconW+10,  offY+startY,  0, 13421772);
					String OwnerName = collect_city_king[i];;
					OwnerName = (collect_city_king[i].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null): 
						collect_city_king[i]+"("+
								SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", collect_city_level[i]+""}})+
							")");	
					String MasterOverTitle = SentenceExtraction.getSentenceByTitle(192, "di_城主", null) +OwnerName;
					if(BasePaint.getStringWidth(MasterOverTitle)>paneWidth-iconW-15){
						RollField.draw("ATTACKCITYMSG"+i, MasterOverTitle, paneX+iconW+10,
								offY+startY+itemHeight/3, paneWidth-iconW-15, true,3328089);
					}else	
						UtilAPI.drawString(MasterOverTitle, 
							paneX+iconW+10,  offY+startY+itemHeight/3,  0, 3328089);
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
							(collect_city_fiefnum[i]>0?collect_city_fiefnum[i]:1)+"/"+collect_city_fiefMax[i], 
							paneX+iconW+10,  offY+startY+itemHeight/3+16,  0, 3328089);					
				}
				// The icon is drawn after the text and centred vertically in the row.
				BaseRes.drawPng(sIcon, paneX+5, offY+startY+(itemHeight-iconH)/2, 0); 
				
				// The selection box is drawn only for the chosen row, and only while the main menu
				// index is 0.
				if(attact_itemlist_idx==i&&AttackMainmenu_idx==0){
					UtilAPI.drawBox(3, paneX-2, (offY+startY)-3, paneWidth+4, itemHeight+6);
				} 
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]); 
		}else{
			// empty list, or a hint while the list is still initial
			String sEmpty = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			// An attack_itemlen of -1 means the list has not been filled yet, so it gets its own
			// hint. Any other value of zero or less shows the empty-list text.
			String sHint = attack_itemlen==-1 ? SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null) : sEmpty;
			UtilAPI.drawBox(5, contentTabPos[0]+2, contentTabPos[1]+2, contentTabPos[2]-RightBlockWidth-4, contentTabPos[3]);
			UtilAPI.drawString(sHint, contentTabPos[0]+5, contentTabPos[1]+5, 0, 3381657);
		}
		// PRINT City Info
		UIHandler.drawSecondComBak(mainTabPos[0]+mainTabPos[2]-RightBlockWidth,
				mainTabPos[1], RightBlockWidth , mainTabPos[3]);
		int clip[] = BasePaint.getClip();
		// The header image 10454 is drawn twice, each copy clipped to half the right block. The
		// second copy is anchored at the block's right edge and drawn with mode 2.
		int GuardsHei = BaseRes.getResHeight(10454, 0);
		BasePaint.setClip(mainTabPos[0]+mainTabPos[2]-RightBlockWidth, 
				mainTabPos[1]+2,RightBlockWidth/2, GuardsHei);
		BaseRes.drawPng(10454,mainTabPos[0]+mainTabPos[2]-RightBlockWidth+2,
				mainTabPos[1]+2, 0);
		BasePaint.setClip(mainTabPos[0]+mainTabPos[2]-RightBlockWidth/2, 
				mainTabPos[1]+2,RightBlockWidth/2, GuardsHei);
		BaseRes.drawPng(10454,mainTabPos[0]+mainTabPos[2]-BaseRes.getResWidth(10454, 0)-2,
				mainTabPos[1]+2, 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		int SuhuTitleWid= BaseRes.getResWidth(10478, 0);
		// Centres the title image in the right block, e.g. a 200 px block and an 80 px title put
		// its left edge 60 px inside the block.
		int suhuTitleX= mainTabPos[0]+mainTabPos[2]-(RightBlockWidth+SuhuTitleWid)/2;
		// The title is centred vertically on the header image's height, with the same 2 px top
		// offset.
		int suhuTitleY= mainTabPos[1]+(GuardsHei-BaseRes.getResHeight(10478, 0))/2+2;
		BaseRes.drawPng(10478, suhuTitleX, suhuTitleY, 0);
		
		// The detail panel reads attact_itemlist_idx from the chosen list's arrays, so that index
		// must be in range whenever the list is non-empty.
		if(attack_itemlen>0){
			short sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
			int iconW = BaseRes.getResWidth(sIcon, 0);	 
			int iconH = BaseRes.getResHeight(sIcon, 0);
			//Describe array
			String[] sConDes = {
					SentenceExtraction.getSentenceByTitle(642, "di_驻防将领", null)+": ",
					SentenceExtraction.getSentenceByTitle(2080, "di_道路", null)+": " ,
					SentenceExtraction.getSentenceByTitle(130, "di_城墙", null)+" "}; 
			String[] sConVal = new String[3];
			long[] awParams = new long[3];
			// These are prefixes for the three header lines in ctx. The first is empty, so the
			// city name line stands alone.
			String[] sAward = {"", SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)+": ",
					SentenceExtraction.getSentenceByTitle(193, "di_天赋", null)+" "};
			// Every valid list type replaces ctx. For any other type, famousRate stays 0 and
			// awParams stays all zeros.
			String[] ctx = new String[3];
			byte famousRate;
			short[] famousAmount;
			String OwnerNameString="";
			if(attackchoosetype==0){
				// Fief and owner text for the selected city is built the same way as in the list
				// rows above.
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(att_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = att_city_king[attact_itemlist_idx];;
				if(att_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				else OwnerNameString += "("+
						SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", att_city_kinglevel[attact_itemlist_idx]+""}})
					+")";		 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(att_city_fiefNum[attact_itemlist_idx]>0?att_city_fiefNum[attact_itemlist_idx]:1)+"/"+att_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = att_city_name[attact_itemlist_idx]+" ("+sScale+
					att_city_x[attact_itemlist_idx]+"," +att_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = att_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(att_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+att_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = att_city_geNum[attact_itemlist_idx]+"/"+att_city_geMax[attact_itemlist_idx];
				sConVal[1] = att_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = att_city_defend[attact_itemlist_idx]+"";
				awParams = att_city_Awards[attact_itemlist_idx];
				famousRate = att_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = att_city_FamousResideAmount[attact_itemlist_idx];
			}else if(attackchoosetype==1){
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(recent_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = recent_city_king[attact_itemlist_idx];;
				if(recent_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(recent_city_fiefNum[attact_itemlist_idx]>0?recent_city_fiefNum[attact_itemlist_idx]:1)+"/"+recent_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = recent_city_name[attact_itemlist_idx]+" ("+sScale+
					recent_city_x[attact_itemlist_idx]+"," +recent_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = recent_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(recent_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+recent_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = recent_city_geNum[attact_itemlist_idx]+"/"+recent_city_geMax[attact_itemlist_idx];
				sConVal[1] = recent_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = recent_city_defend[attact_itemlist_idx]+"";
				awParams = recent_city_Awards[attact_itemlist_idx];
				famousRate = recent_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = recent_city_FamousResideAmount[attact_itemlist_idx];
			}else if(attackchoosetype==2){
				sIcon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[attact_itemlist_idx]), 0);
				String sScale = valneRen.data.City.getTypeName(collect_city_scale[attact_itemlist_idx]).substring(0, 1);
				OwnerNameString = collect_city_king[attact_itemlist_idx];;
				if(collect_city_king[attact_itemlist_idx].equals(""))
					OwnerNameString = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null); 
				else OwnerNameString += "("+
						SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", collect_city_level[attact_itemlist_idx]+""}})
					+")";		 
				String FiefTitle = SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+ 
				(collect_city_fiefnum[attact_itemlist_idx]>0?collect_city_fiefnum[attact_itemlist_idx]:1)+"/"+collect_city_fiefMax[attact_itemlist_idx];
				String GarrisonTitle = collect_city_name[attact_itemlist_idx]+" ("+sScale+
					collect_city_x[attact_itemlist_idx]+"," +collect_city_y[attact_itemlist_idx]+")";
				String OwnerNameTitle = collect_city_flag[attact_itemlist_idx];
				String Traitstrng = valneRen.data.City.getTraitName(collect_city_talenttype[attact_itemlist_idx]);		 
				Traitstrng += "+"+collect_city_talentVal[attact_itemlist_idx]+"%";
				ctx = new String[]{GarrisonTitle,OwnerNameTitle, Traitstrng};
				sConVal[0] = collect_city_genum[attact_itemlist_idx]+"/"+collect_city_geMax[attact_itemlist_idx];
				sConVal[1] = collect_city_trafficVal[attact_itemlist_idx]+"";
				sConVal[2] = collect_city_defendVal[attact_itemlist_idx]+"";
				awParams = collect_city_Awards[attact_itemlist_idx];
				famousRate = collect_city_FamousResideRate[attact_itemlist_idx];
				famousAmount = collect_city_FamousResideAmount[attact_itemlist_idx];
			} else{
				// A rate of 0 keeps the famous-general block below from reading the null
				// famousAmount.
				famousAmount = null;famousRate = 0; 
			}		 
			int paneX=mainTabPos[0]+mainTabPos[2]-RightBlockWidth;
			int paneY=mainTabPos[1] + UtilAPI.getButtonHeight(1);			
			int Tips=10; 	 
					
			BaseRes.drawPng(sIcon, paneX+15, paneY+15, 0); 		
			BasePaint.setColor(13421772);
			UtilAPI.drawButton(paneX+2, paneY+30+iconH,
					Tips, RightBlockWidth-4, "", false);
			 
			// Splits the header height iconH+30 into four equal gaps around three text lines. For
			// example, iconH 40 and font height 16 give (70-48)/4 = 5, so lines start 5, 26 and 47
			// px down.
			int nStrHeight  = (iconH+30-BasePaint.getFontHeight()*3)/4;
			for(int i = 0; i < ctx.length; i++){
				BasePaint.drawString(sAward[i]+ctx[i], 
						paneX+30+iconW,  paneY+nStrHeight+(BasePaint.getFontHeight()+nStrHeight)*i,
						0);
			}		
			// Stat lines start just below the divider button, which sits at paneY+30+iconH and is
			// Tips pixels tall.
			int tempy=paneY+30+iconH+Tips;
			for(int i = 0; i < sConDes.length; i++){
				BasePaint.drawString(sConDes[i]+sConVal[i], 
						paneX+15,  tempy,
						0);
				tempy=tempy+BasePaint.getFontHeight();
			}
			
			short[] ParamsPos = InfoPanel.getPosInfo("AttackInfoPanelCmd");
			// The clip is saved again so the lower block stays inside the AttackInfoPanelCmd area.
			clip = BasePaint.getClip();
			BasePaint.setClip(ParamsPos[0], ParamsPos[1], ParamsPos[2], ParamsPos[3]);
			// Shifting by ParamsPos[5] moves every following line by that amount inside the
			// clipped area.
			tempy-=ParamsPos[5];
			
			// Famous-general lines appear only for a positive rate. famousAmount then needs at
			// least two entries, a minimum and a maximum.
			if(famousRate>0){
				String sHintMessage=SentenceExtraction.getSentenceByTitle(643, "di_名将协防", null);
				UtilAPI.drawString(sHintMessage, 
						paneX+10,  tempy, 0, 3328089);
				tempy+=BasePaint.getFontHeight();
				
				sHintMessage=SentenceExtraction.getSentenceByTitle(644, "di_协防几率", null);
				String sContent=sHintMessage;	 
				sHintMessage=SentenceExtraction.getSentenceByTitle(645, "di_名将数量", null);
				String sContentTwo=sHintMessage;	 
				String sDesContent = famousRate+"%";
				// The amount shows as a range, e.g. {1, 3} shows "1-3".
				String sDesContentTwo = famousAmount[0]+"-"+famousAmount[1];
				sConDes = new String[]{sContent, sContentTwo};						
				String[] sAwardPro = new String[]{sDesContent, sDesContentTwo};
					
				for(int i = 0; i < sConDes.length; i++){
					UtilAPI.drawString(sConDes[i], 
							paneX+15,  tempy, 0, 3328089);
					// The value is placed right after its label, using the label's measured width.
					UtilAPI.drawString(sAwardPro[i], 
							paneX+15+BasePaint.getStringWidth(sConDes[i]),  tempy, 0, 3328089);			 
					tempy+=BasePaint.getFontHeight();
				}		
			}
		 
			BasePaint.setColor(3328089);	 
			sConDes = new String[] {SentenceExtraction.getSentenceByTitle(646, "di_攻克奖励", null)}; 
			UtilAPI.drawString(sConDes[0], 
					paneX+10,  tempy, 0, 3328089);
			tempy+=BasePaint.getFontHeight();
			 
			// Awards are stored as copper, grain, war merit, but war merit (index 2) is listed
			// first, then copper (0) and grain (1).
			sConDes = new String[]{SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null)+"+"+awParams[2], 
					SentenceExtraction.getSentenceByTitle(647, "di_国库铜钱", null)+"+"+awParams[0], 
					SentenceExtraction.getSentenceByTitle(648, "di_国库粮食", null)+"+"+awParams[1]};  
			for(int i = 0; i < sConDes.length; i++){
				UtilAPI.drawString(sConDes[i], 
						paneX+15,  tempy, 0, 3328089);
				tempy+=BasePaint.getFontHeight();
			}		
			// Restores the clip saved before the lower block.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}
	
}
