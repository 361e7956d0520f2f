package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

public class RoleManager{
	
	//角色 摘要
	public static void drawStatePop(){
		// The box extends 10 px beyond the command area on every side.
		UtilAPI.drawBox(4, 
				CommandList.getPosInfo("statepop")[0]-10, 
				CommandList.getPosInfo("statepop")[1]-10, 
				CommandList.getPosInfo("statepop")[2]+20, 
				CommandList.getPosInfo("statepop")[3]+20);
		CommandList.draw("statepop", true, false);
	}

	//--------------------角色------------------------//
	//装备
	static String Equiment_List="equiment";
		
	//物品界面BOX
	static int BOX_W;
	static int BOX_H;
	/**
	 * The gap scales with screen width in integer steps: 240 px gives 5 and 480 px gives 10.
	 */
	static int GAP_X = (SCREEN_W * 5 / 240);
	//TAB button
	static int BH=UtilAPI.getButtonHeight(8);
	static int FontH = BasePaint.getFontHeight();

	static int mainMenuIdx;
	
	static byte equiement_mainidx; //装备界面主菜单 选择
	
	static short[] Equiement_chargeBtn;//装备界面 的 装载 卸下按钮位置 大小 
	static short[] moreEquiementBtn;//装备界面 的 替换按钮位置 大小 
	static short[] treasure_Expan;//装备界面 的 宝物扩充按钮位置 大小 
	static short[] Strong_btn;//装备界面 的 升阶强化按钮位置 大小 

	static short[] contentTabPos ;//标题tab 
	static boolean isReq;//是否是请求
	static void drawTabEquiement() {
		//--------绘制装备------------------------------------------
		final short tabY = contentTabPos[1];
		final short tabX = contentTabPos[0];
		final int coinW=BaseRes.getResWidth(2005, 0);
		final int coinH=BaseRes.getResHeight(2005, 0);
		int numH = UtilAPI.getNumH(5);
		BaseRes.drawPng(2479, tabX, tabY, 0);
		int G=BOX_H;
		//钱框
		final int Y = tabY+FontH;
		UtilAPI.drawBox(5, tabX, Y, BOX_W, G);
		//金币
		final int Y2=Y+(BOX_H-coinH*2)/3;
		BaseRes.drawPng(2006, tabX+5, Y2, 0);
 
		UtilAPI.drawNum(5,(int)Player.getGold(), -1, tabX+coinW+10, Y2+(coinH-numH)/2, true);
		//铜币
		final int Y3=Y2+(BOX_H-coinH*2)/3+coinH;
		BaseRes.drawPng(2005, tabX+5, Y3, 0);
		UtilAPI.drawNum(6,(int)Player.getSilver()
				, -1, tabX+coinW+10, Y3+(coinH-numH)/2, true);
		
		//list 顺便算出一些常用值
		final int Y4=Y+G;
		final int Y5=contentTabPos[1]+FontH+5/*5像素的间距*/+FontH+5/*5像素的间距*/;
		//绘图角标
		final int Y6=(Y4+Y4+BH-coinH)/2;
		BaseRes.drawPng(2480, tabX, Y6, 0);
		final short listY = ItemList.getPosInfo(Equiment_List)[1];
		final short listW = ItemList.getPosInfo(Equiment_List)[2];
		final short listH = ItemList.getPosInfo(Equiment_List)[3]; 
		final int numW = UtilAPI.getNumW(5);
		final int TEXT_W = tabX+5+BaseRes.getResWidth(2478, 0);
		final int TEXT_Y = (Y6+Y6+BaseRes.getResHeight(2478, 0)-UtilAPI.getNumH(5))/2;
		UtilAPI.drawSign(14, 5,TEXT_W,TEXT_Y);
		// The depot count is drawn as two separate digits between signs 14 and 15, so 7 shows as 0
		// and 7, and 37 shows as 3 and 7.
		UtilAPI.drawNum(5,Equip.getDepotEquipNum()/10, -1, TEXT_W+numW,TEXT_Y, true);
		UtilAPI.drawNum(5,Equip.getDepotEquipNum()%10, -1, TEXT_W+numW*2,TEXT_Y, true);
		UtilAPI.drawSign(15, 5,TEXT_W+numW*3,TEXT_Y);
		
		
		if(ItemList.getItemNum(Equiment_List) > 0)
		{
			//画滚动条
			ItemList.drawScroll(Equiment_List, tabX + 5+listW, listY, listH);
			
			
			//将列表拆分为多个区域进行绘制
			final int h = ItemList.getPosInfo(Equiment_List)[5] / ItemList.getItemNum(Equiment_List) - 3;//当前item的高
			final short pos = ItemList.getPosInfo(Equiment_List)[4];         //总的滚动量的位置
			//设置裁剪区
			final int [] clip = BasePaint.getClip();
			// The clip starts 3 px above the list so the selection box, drawn 3 px above its row,
			// is not cut off. The previous clip is restored after the loop.
			BasePaint.setClip(tabX,listY-3, listW, listH);
			//画出所有物品
			for (int i = 0; i < ItemList.getItemNum(Equiment_List); i++)
			{
				final int y = ItemList.getItemPos(Equiment_List, i);
				
				// A row is drawn only if part of it falls inside the scrolled viewport from 0 to
				// listH.
				if (y + h - pos > 0 && y - pos <= listH)
				{
					// The highlight is shown only while focus is on the list (index 2) and the
					// main menu is 0.
					final boolean band = (ItemList.getSelectIdx(Equiment_List) == i) && (equiement_mainidx==2) && mainMenuIdx==0;//isSelect
					final int ybtn = listY + y - pos;
					
					//画一个背景框
					UtilAPI.drawBox(5, tabX, listY + y - pos, listW, h);
					// List rows come from depot items first, then loaded items. With 5 depot
					// items, row 7 maps to loaded index 2.
					if(i<Equip.getDepotEquip().length){
						// Types outside 0 to 3 keep image id 0. An icon that has already loaded
						// replaces the type default.
						short imgid=0;
						if(Equip.getType(Equip.getDepotEquip()[i])==0)
							imgid=2122;
						else if(Equip.getType(Equip.getDepotEquip()[i])==1)
							imgid=2121;
						else if(Equip.getType(Equip.getDepotEquip()[i])==2)
							imgid=2124;
						else if(Equip.getType(Equip.getDepotEquip()[i])==3)
							imgid=2125;
						short iconId = UtilAPI.getAsynchronousIcon(Equip.getIcon(Equip.getDepotEquip()[i]), 0);
						if(BaseRes.isResExist(iconId)){
							imgid = iconId;
						}
						int w = BaseRes.getResWidth(imgid, 0);
						int icoH = BaseRes.getResHeight(imgid, 0);
						// An image id of -1 gets a fixed 48x48 size so the text column still lines
						// up.
						if(imgid==-1){
							w=48;
							icoH=48;
						}
						final int Y4btn = ybtn+(h-icoH)/2;
						//画装备图标
						BaseRes.drawPng(imgid, tabX+5, Y4btn, 0);
						long tmpEquip = Equip.getDepotEquip()[i];

						//品阶
						String Q = "\u2605";
						for (int j = 0;j<Equip.getEquipQuality(tmpEquip); j++){
							Q+="\u2605";	
						}
						
						String name = Equip.getName(tmpEquip);// 装备名
						if(Equip.getEquipEnhancedNum(tmpEquip)>0)
							name += "+"+Equip.getEquipEnhancedNum(tmpEquip);
						//画 品阶/名字
						int qualityI = Equip.getEquipQuality(tmpEquip);

						// Quality is clamped to the range of QUALITYSTRS, and the colour index
						// wraps with %4 because there are only four colours.
						if(qualityI<0)
							qualityI=0;
						if( qualityI>=Equip.QUALITYSTRS.length)
							qualityI=Equip.QUALITYSTRS.length-1;
						int [] QUALITY_COLOR = {0x00D5D3D3,0x0023BEE5,0x0024F009,0x00FFFF00};
						// The two text lines are centred in the row with (h - 2*FontH)/2.
						UtilAPI.drawString(name+"(" +  Equip.getLevel(tmpEquip) +SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", tabX+10+w, ybtn+(h-FontH*2)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
						//画品质  
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)+":"+
								Q+"("+Equip.getEquipQualityName(tmpEquip)+")", 
								tabX+10+w, 
								ybtn+FontH+(h-FontH*2)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
					}else{
						int idx=i-Equip.getDepotEquip().length;
						short imgid=0;
						if(Equip.getType(Equip.getLoadedEquip()[idx])==0)
							imgid=2122;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==1)
							imgid=2121;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==2)
							imgid=2124;
						else if(Equip.getType(Equip.getLoadedEquip()[idx])==3)
							imgid=2125;
						//容错 如果取到的图标资源ID无效,使用默认资源ID
						short iconId = UtilAPI.getAsynchronousIcon(Equip.getIcon(Equip.getLoadedEquip()[idx]), 0);
						if(BaseRes.isResExist(iconId)){
							imgid = iconId;
						}
						int w = BaseRes.getResWidth(imgid, 0);
						int icoH = BaseRes.getResHeight(imgid, 0);
						if(imgid==-1){
							w=48;
							icoH=48;
						}
						final int X4btn = tabX+5;
						final int Y4btn = listY + y - pos+(h-icoH)/2;
						//画装备图标
						BaseRes.drawPng(imgid, X4btn, Y4btn, 0);
						long tmpEquip = Equip.getLoadedEquip()[idx];
						
						//品阶
						String Q = "\u2605";
						for (int j = 0;j<Equip.getEquipQuality(tmpEquip); j++){
							Q+="\u2605";	
						}
						String name = Equip.getName(tmpEquip);// 装备名
						if(Equip.getEquipEnhancedNum(tmpEquip)>0)
							name += "+"+Equip.getEquipEnhancedNum(tmpEquip);
						int qualityI = Equip.getEquipQuality(tmpEquip);
						// Loaded items use three lines, the third naming the general who holds the
						// equipment, so centring uses 3*FontH.
						int idxG= General.getIdx(0, Equip.getEquipGeneralId(tmpEquip));
						if(qualityI<0)
							qualityI=0;
						if( qualityI>=Equip.QUALITYSTRS.length)
							qualityI=Equip.QUALITYSTRS.length-1;
						int [] QUALITY_COLOR = {0x00D5D3D3,0x0023BEE5,0x0024F009,0x00FFFF00};
						UtilAPI.drawString(name+"(" +  Equip.getLevel(tmpEquip) +SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", tabX+10+w, ybtn+(h-FontH*3)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]);
						//画品质  
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null)+":"+
								Q+"("+Equip.getEquipQualityName(tmpEquip)+")", 
										tabX+10+w, 
										ybtn+FontH+(h-FontH*3)/2, 
										0, 
										QUALITY_COLOR[qualityI%4]
								);
						UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)+
								General.getName(0, idxG), 
								tabX+10+w, 
								ybtn+FontH*2+(h-FontH*3)/2, 
								0, 
								QUALITY_COLOR[qualityI%4]
						);
					}
					if (band)
						UtilAPI.drawBox(3, tabX-2, listY + y-3 - pos, listW+4, h+6);
				}
			}

			//恢复裁剪区
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{//列表为空
			UtilAPI.drawBox(5, tabX, listY,contentTabPos[2], listH);

			// When the list is empty, a pending request shows the loading text; otherwise the
			// empty-list text is shown.
			if(isReq){UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null), tabX+ 5,  listY+10, 0x7EF8C3, 0, 0);}
			else UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), tabX+ 5,  listY+10, 0x7EF8C3, 0, 0);
		}
		//更换按钮----------------------------------------------------------------------------------
		UtilAPI.drawButton(Equiement_chargeBtn[0], Equiement_chargeBtn[1], 8, Equiement_chargeBtn[2], 		2557,equiement_mainidx==0 && mainMenuIdx==0);
		UtilAPI.drawButton(moreEquiementBtn[0], moreEquiementBtn[1], 8, moreEquiementBtn[2], 		2648,equiement_mainidx==1 && mainMenuIdx==0);
		UtilAPI.drawButton(treasure_Expan[0], treasure_Expan[1], 8, treasure_Expan[2], 		2887,equiement_mainidx==3 && mainMenuIdx==0);
		UtilAPI.drawButton(Strong_btn[0], Strong_btn[1], 8, Strong_btn[2], 		2655,equiement_mainidx==4 && mainMenuIdx==0);
	}

	//--------绘制信息-----------------------------------------
	public static void drawTabInfo() {
		//绘制滚动条
		ItemList.drawScroll("info", 
				contentTabPos[0]+contentTabPos[2]-5, 
				contentTabPos[1], 
				contentTabPos[3]);
		//设置裁剪区
		final int [] clip = BasePaint.getClip();
		int CLEAR_CLIP_MARGIN=3;
		BasePaint.setClip(contentTabPos[0], contentTabPos[1]-CLEAR_CLIP_MARGIN, contentTabPos[2], contentTabPos[3]);
		final short tabX = contentTabPos[0];
		final short tabY = contentTabPos[1];
		// With a tab width of 200 and GAP_X 5, this gives 200 - 10 - 50 = 140.
		int w = (contentTabPos[2] - 10 - (2 * GAP_X + 40));
		int h = ItemList.getPosInfo("info")[5] / ItemList.getItemNum("info") -3;
		short pos = ItemList.getPosInfo("info")[4];
		int selectItemIdx = ItemList.getSelectIdx("info");
		// This shows "0/0" until the achievement data is present.
		String MaxNpc = MineAchieve.ACHIEVEMENT_ID==null?"0/0":((int)MineAchieve.DONE_ACHIEVEMENT+"/"+(int)MineAchieve.MAX_ACHIEVEMENT);
		String MAX_GENERALTILE = MineAchieve.NICKNAME_TILE==null?"0/0":MineAchieve.NICKNAME_ID.length+"/"+(int)MineAchieve.MAX_NICKNAME;
		// 个人信息
			String head_string[] = new String [] {
				SentenceExtraction.getSentenceByTitle(1920, "di_标题声望", null)+":",//声望
				SentenceExtraction.getSentenceByTitle(1779, "di_标题成就", null)+":",//成就
				SentenceExtraction.getSentenceByTitle(1780, "di_标题称号", null)+":",//称号
				SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", null)+":",//铜钱
				SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", null)+":",//粮食
				SentenceExtraction.getSentenceByTitle(1781, "di_标题人口", null)+":",//人口
				SentenceExtraction.getSentenceByTitle(1782, "di_标题产钱", null)+":",//产铜币
				SentenceExtraction.getSentenceByTitle(1783, "di_标题产粮", null)+":",//产粮 :        	 
				SentenceExtraction.getSentenceByTitle(1784, "di_标题资源点", null)+":",//资源点 :
				SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", null)+"",//封地：
				SentenceExtraction.getSentenceByTitle(148, "di_城池", null)+":",//城池
			};
			
			// The entries must stay in the same order as head_string, because each row i reads
			// both arrays at index i.
			String headInfo[] = new String [] {
				Role.getHonorPoint()+"",
				MaxNpc,
				MAX_GENERALTILE,
				Role.getCoin()+"", 
				Role.getFood()+"", 
				Role.getPopulation()+"/"+Role.getPopulationMax(), 
				Role.getCoinAdd()+"/"+SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null), 
				Role.getFoodAdd()+"/"+SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null),
				Role.getMineNum()+"/"+Role.getMineMax(), 
				Fief.getCurFiefs().length+"/"+Role.getFiefNumMax(),
				valneRen.data.City.getCurOwnerIds().length+""
			};
			

			for(int i=0;i<ItemList.getItemNum("info");i++){
				//绘制各个物品
				final int y = ItemList.getItemPos("info", i);// 起始高度
				if (y - pos <= contentTabPos[3] && y -pos + h > 0)
				{
					UtilAPI.drawBox(5, tabX, tabY+y-pos,w, h);
					boolean flag =  mainMenuIdx==0 && selectItemIdx==i;
					UtilAPI.drawString(head_string[i], tabX+5, tabY+y-pos+(h-FontH)/2, 0, flag?0x00F9FF37:0x007EF8C3);
					UtilAPI.drawString(headInfo[i], tabX+5+BasePaint.getStringWidth(head_string[i]), 
							tabY+y-pos+(h-FontH)/2, 0, flag?0x00F9FF37:0x007EF8C3);
				}
			}
		// Commands are active only for rows 0 to 2 and rows 6 and above. Rows 3 to 5 get none.
		boolean isActiveItem = ((selectItemIdx>=6||selectItemIdx<=2)&&(mainMenuIdx==0));
		
		CommandList.draw("info", isActiveItem, false);
		//恢复裁剪区
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

}
