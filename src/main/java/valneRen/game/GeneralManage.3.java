package valneRen.game;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * Static state and drawing code for the general detail screen and the equipment screens. Every
 * field is static, so all of these screens share one set of focus and selection values.
 */
public class GeneralManage {
	// 武将信息
	public static String comGene_Name;
	public static byte comGene_pro;
	public static byte comGene_level;
	public static short comGene_icon;
	/**
	 * Index 0 pairs with the growth title and indexes 1 to 4 with the four titles after it.
	 * drawComGeneralDetail reads all five, so the array needs at least five entries.
	 */
	public static short[] comGene_Attr;
	
	/**能否显示名将标识*/
	public static boolean isFamous = false;
    /**装备界面状态 0=装备弹出菜单，1=装备仓库，2=强化*/
	static byte equipstatus = 0;
	   static final int FONT_H = BasePaint.getFontHeight(); 
	   /**
	    * These sizes start at 0 and are only read in this class. Boxes drawn before they are
	    * assigned have zero size.
	    */
	   static int BOX_W = 0;
	   static int BOX1_H = 0;
	   static int BOX2_H = 0;
    //装备页面主栏的位置
    static short[] mainTabContentPos = new short[4];
    /**强化界面内容区位置**/
    static short[] SecondContPos;
    /**武将详情界面焦点，1表示焦点在选项列表**/ 
    static byte comgene_mainidx=0;
    /**装备栏当前选中位置**/
    static byte equip_mainidx=0;
    /**装备仓库界面焦点，0：仓库列表 1：选项**/
    static byte equipStore_mainidx=0;
    /**装备强化界面焦点，0：强化材料 1：选项**/
    static byte equipStronger_mainidx=0;
    /**
     * Read as x, y, width and height of the strengthening material button, at indexes 0 to 3.
     */
    static short[] strongMetial;
    /**
     * A value above 0 counts as a chosen item. The store screen compares against it, and the
     * strengthening screens read everything from it.
     */
    static long equipChoosedIds;
    /**
     * Indexed through idxInEquip, so it needs at least four entries.
     */
    static long[] equipID;
    /**
     * Entry i belongs to row i of the "equip_store" list, so it must be at least as long as the
     * list.
     */
    static long [] equipStoreIDs;
    /**
     * Slot 0 reads equipID[1], slot 1 reads [2], slot 2 reads [0] and slot 3 reads [3].
     * equip_mainidx must stay within 0 to 3.
     */
    static final int idxInEquip[]={1,2,0,3};//装备栏位置到装备下标的映射
    
    
    /**
     * 绘制选中武将的详情
     */
    public static void drawComGeneralDetail() {
        UIHandler.drawNewSecondUI((short) 8301);
        /**选项部分**/
        CommandList.draw("comGeneral", comgene_mainidx == 1, false);
        
        /**武将信息**/
        int posX = UIHandler.NewSUIMainBakPos[0] + 5;
        int posY = UIHandler.NewSUIMainBakPos[4] + 5; 
        UtilAPI.drawBox(5, posX, posY, BOX_W, BOX1_H);
        /**输出图标 头部位置 */
        posX+= 5;posY+= 5;
        short iconIndex = comGene_icon;
        int icon_h = BaseRes.getResHeight(iconIndex, 0), icon_w = BaseRes.getResWidth(iconIndex, 0);
        /**能否显示名将标识*/
        String name=comGene_Name+(isFamous?"("+SentenceExtraction.getSentenceByTitle(1219, "di_名将", null)+")":"");
        BaseRes.drawPng(iconIndex, posX,posY, 0);
        UtilAPI.drawString(name,
                posX+ icon_w + 5, posY+ 3,0,0xf9ff37);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1220, "di_职业", null)+":"+General.getProf(comGene_pro),
        		posX+ icon_w + 5, posY+ icon_h/2,0,0xcccccc);
        posX-=2;posY+=(icon_h+5)-2;
        UtilAPI.drawButton(posX, posY, 10, BOX_W-4, "", false);
        
        /**主栏内容**/
        /**滚动条*/ 
        short[] posInfo=InfoPanel.getPosInfo("comGeneral");
        int cFx=posInfo[0];
        int yS=posInfo[1];
        int wC=posInfo[2];
        int hC=posInfo[3];
        int wCT=wC;
        // The clip is widened by 20 pixels when drawScroll returns false.
        wCT+= (InfoPanel.drawScroll("comGeneral", cFx+wC, yS+5, hC-10))?0:20;
        /**画文字内容*/ 
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(cFx, yS, wCT, hC);
        
        // 减去滚动偏移
        yS=posInfo[1]-posInfo[5];
        // Only the length of this array is used: six rows, one per title.
        short[] iiS={-1,2010,2013,2012,2014,-1}; 
        String[] titles={SentenceExtraction.getSentenceByTitle(223, "di_等级", null)+":",
        		SentenceExtraction.getSentenceByTitle(1995, "di_标题成长", null)+":",
        		SentenceExtraction.getSentenceByTitle(1221, "di_武力", null)+":",
        		SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)+":",
        		SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)+":",
        		SentenceExtraction.getSentenceByTitle(1224, "di_突围", null)+":"};
        // The loop indexes titles and values by the same i, so both must keep the same length and
        // order.
        String[] values={(int)comGene_level+SentenceExtraction.getSentenceByTitle(1586, "di_级", null),
        		""+comGene_Attr[0],
        		""+comGene_Attr[1],
        		""+comGene_Attr[2],
        		""+comGene_Attr[3],
        		""+comGene_Attr[4]};
        for(int i=0;i<titles.length;i++){
        	UtilAPI.drawString(titles[i],
                    cFx + 0+3, yS+i*FONT_H, 0, 0x339999);
        	UtilAPI.drawString(values[i],
                    0+3 + BasePaint.getStringWidth(titles[i])+cFx, yS+i*FONT_H, 0, 0x7ef8c3);
        }
        // Moves below the six rows, for example 6 * 16 = 96 pixels when FONT_H is 16. Adding a row
        // means changing titles, values and iiS together.
        yS+=iiS.length*FONT_H;
        BasePaint.setColor(0x32c859);
        String si=SentenceExtraction.getSentenceByTitle(1225, "di_将领说明", null)+"\n"+SentenceExtraction.getSentenceByTitle(1218, "di_说明将领", null);
        BasePaint.drawStringRect(si, cFx+5, yS,cFx+5,  posInfo[1], wCT-10, hC);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
  
    /**
     * 按equipstatus绘制对应的装备相关界面
     */
    public static void drawEquip() {
    	 // A status with no branch here draws nothing.
    	 if(equipstatus==0){
    		 drawEquipPop();
    	 }else if(equipstatus==1){
    		 drawEquipStore();
    	 }else if(equipstatus==2){
    		 drawEquipStronger();
    	 }else if(equipstatus==3){
    		 FiefManager.drawProp();
    	 }else if(equipstatus==3){
    		 FiefManager.drawProp();
    	 }else if(equipstatus==4){
    		 CountryManager.drawIllu(null, (short) 8313);
    	 }else if(equipstatus==5){
    		 UtilAPI.drawComTip();
    	 }else if(equipstatus==6){
    		 UtilAPI.drawComTip();
    	 }else if(equipstatus==7){
    		 RoleManager.draw();
    	 }else if(equipstatus==8){
    		 Mall.draw();
    	 }
		
	}
    
    /**
     * 绘制装备信息弹框
     * @param x
     * @param y
     * @param equipname 装备名称，为null时显示联网更新提示，为""时显示没有装备
     * @param realequipEnhanceNum 强化次数
     * @param effectDec 效果描述
     * @param levgre 装备等级
     * @param qulify 装备品质
     * @param starsnums 装备星星个数
     */
    static void drawEquipBox(int x, int y, String equipname,int realequipEnhanceNum
			  ,String effectDec,int levgre, String qulify, int starsnums) {
    	 // Width comes from a sample string with four stars and the 卓越 label, so the popup width
    	 // does not depend on the item shown.
    	 String strs=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
    	 strs=strs+"："+"★★★★"+"("+SentenceExtraction.getSentenceByTitle(1217, "di_卓越", null)+")";
    	 int width =BasePaint.getStringWidth(strs);
    	 
		 // With no effect text the height stays at two lines plus 10. For example, FONT_H 16 with
		 // a 40-pixel effect gives 82.
		 int height =0;
    	 if(effectDec!=null)
    	 height =UtilAPI.getStringInRectHeight(effectDec, width-10);
    		 
		short[] infos=mainTabContentPos;
		// 限制在主栏范围内
		height =FONT_H*2+10+height;
		// Keeps the popup inside mainTabContentPos (x, y, w, h). If the popup is wider than the
		// area, the left edge wins.
		if( x+width>infos[0]+ infos[2]){
		    x =infos[0]+infos[2]-width;
		    if(x<infos[0]) x =infos[0];
		}
		if(y+height <= infos[1]+infos[3]);
		else{
		    // Moved up to fit. If it is still taller than the area, the top edge wins.
		    y=infos[1]+infos[3]-height;
		    if(y<infos[1])
		        y=infos[1];
		}
		// The text is drawn only when drawPopBox returns true.
		if(drawPopBox(x, y, width, height, width/5, height/5, 30)){
		    x+=5;y+=5;
		    if(equipname==null){
			String lastInit=SentenceExtraction.getSentenceByTitle(1351, "di_联网装备更新", null);
			UtilAPI.drawString(lastInit,
			        x, y,0,0x7ef8c3);
		    }else if(equipname.equals("")){
			String lastInit=SentenceExtraction.getSentenceByTitle(1303, "di_没有装备", null);
			UtilAPI.drawString(lastInit,
			        x, y,0,0x7ef8c3);
		    }
		    else{
		    	// Quality comes from the selected slot, not from equipname.
		    	int qualityId=Equip.getEquipQuality(equipID[idxInEquip[equip_mainidx]]);
		    	// Clamped to the QUALITYSTRS range before the color lookup. For example, 5 with
		    	// four quality strings becomes 3.
		    	if(qualityId<0){
		    		qualityId=0;
		    	}if(qualityId>=Equip.QUALITYSTRS.length){
		    		qualityId=Equip.QUALITYSTRS.length-1;
		    	}
		    	int[] EquipColors={0xd5d3d3,
		    			0x23bee5,
		    			0x24f009,
		    			0xffff00
		    	};
			UtilAPI.drawString(equipname+"+"+realequipEnhanceNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")",
			        x, y,0,EquipColors[qualityId%(EquipColors.length)]);
			String starsDec=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
			starsDec+=":";
			// Starts with one star and adds starsnums more: 2 gives three stars, and 0 or less
			// gives one.
			String starsD="★";
			if(starsnums>0){
			    int starLen=starsnums;
			    for(int i=0; i<starLen; i+=1)
			        starsD+="★";
			}
			starsDec+=starsD;
			starsDec+=("("+qulify+")");
			UtilAPI.drawString(starsDec,
				x, y+FONT_H,0,EquipColors[qualityId%(EquipColors.length)]);
			BasePaint.drawStringRect(effectDec, x, y + 2*FONT_H, x, y, width-5, height);
				
		}
	}
    }

    /**
     * 绘制装备弹出菜单
     */
	static void drawEquipPop() {
		 // The frame extends 5 pixels beyond the command list area on every side.
		 UtilAPI.drawBox(4,
		     CommandList.getPosInfo("equippop")[0]-5,
		     CommandList.getPosInfo("equippop")[1]-5,
		     CommandList.getPosInfo("equippop")[2]+10,
		     CommandList.getPosInfo("equippop")[3]+10);
				CommandList.draw("equippop", true, false);
	}
    /**
     * 绘制装备仓库页面
     */
    public static void drawEquipStore() {
		 UIHandler.drawNewSecondUI((short) 209);
		 int infox, infoy, info0, info1;
		 infox = UIHandler.NewSUIMainBakPos[0] + 5;
		 infoy = UIHandler.NewSUIMainBakPos[4] + 5;
		 info0 = UIHandler.NewSUIMainBakPos[2]
		     - 10;
		 info1 = UIHandler.NewSUIMainBakPos[5]
		     - 10;
		 UtilAPI.drawBox(5, infox, infoy, info0,
		     info1);
		 // With an empty list, only text is drawn and equipStoreIDs is never indexed.
		 if (ItemList.getItemNum("equip_store") <= 0) {
		 	  UtilAPI.drawString(
		     	SentenceExtraction.getSentenceByTitle(1304, "di_没有对比", null),
		         infox + 5,infoy + 5,0, 0xcccccc);
		
		 } else {/**装备对比**/
		    short iconIndex ;
		    int iw,iw1;
		    int selectIdx = ItemList.getSelectIdx("equip_store");
		    /**显示选中的装备 **/	    
		    iconIndex = UtilAPI.getAsynchronousIcon(Equip
					    .getIcon(equipStoreIDs[selectIdx]), 
					    0);
						
		    iw = BaseRes.getResWidth(iconIndex, 0);
		    iw1 = BaseRes.getResHeight(iconIndex, 0);
		    // The icon is centered vertically within BOX1_H.
		    BaseRes.drawPng(iconIndex, infox + 5, infoy+(BOX1_H-iw1)/2,
		        0);
		    /**输出装备信息 **/
		    String name=Equip.getName(equipStoreIDs[selectIdx]),
		    equipEnhancedNum=(Equip.getEquipEnhancedNum(equipStoreIDs[selectIdx])+""),
		    levgre=(Equip.getLevel(equipStoreIDs[selectIdx])+""),
		    effectDec = Equip.getEquipTypeEffectName(equipStoreIDs[selectIdx]),
		    qulify=Equip.getEquipQualityName(equipStoreIDs[selectIdx]);
		    /**选择了就要相对比较 **/
		    if (equipChoosedIds> 0) {
			// A negative diff gets ↑ and anything else gets ↓, both followed by the magnitude. So
			// -3 appends "↑3" and 0 appends "↓0".
			int diff=Equip.getEquipCompareValue(
			    equipChoosedIds, equipStoreIDs[selectIdx]);
			if (diff< 0) {
			    effectDec += "↑" + BaseMath.abs(diff);
							} else {
			    effectDec += "↓" + BaseMath.abs(diff);
							}
		    } else {
			// Without a chosen item there is nothing to compare, so the raw effect value is shown
			// instead.
			effectDec += "↑"
			    + Equip
				    .getEffectValue(equipStoreIDs[selectIdx]);	
		    }
		    /**装备品质 **/
		    int qualityId=Equip.getEquipQuality(equipStoreIDs[selectIdx]);
		    if(qualityId<0){
		    	qualityId=0;
		    }if(qualityId>=Equip.QUALITYSTRS.length){
		    	qualityId=Equip.QUALITYSTRS.length-1;
		    }
			UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+qulify+")",
 		infox + 10 + iw, infoy + 5,0,
			(new int[]{0xd5d3d3,
				0x23bee5,
				0x24f009,
				0xffff00
			})[(qualityId%4)]);
		    BasePaint.drawStringRect(effectDec, infox + 10 + iw, infoy + 5 + FONT_H, infox + 10 + iw, infoy, BOX_W - iw - 10, BOX1_H);
		 }
		    
		 /**仓库列表 **/
		 int x, iconY;
		 short w3R, h3R;
		 iconY=infoy+(BOX1_H+5);
		 CommandList.draw("equip_store",
			    equipStore_mainidx == 1, false);
		 w3R = ItemList.getPosInfo("equip_store")[2];
		 h3R = ItemList.getPosInfo("equip_store")[3];
		 if (ItemList.getItemNum("equip_store") <= 0) {
			UtilAPI.drawBox(5, infox, iconY, BOX_W, BOX2_H);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1305, "di_仓库没装", null)
				,infox + 5, iconY+10,0x7ef8c3,0,0);
		 } else {
		    UtilAPI.drawBox(5, infox, iconY, BOX_W, BOX2_H);
		    ItemList.drawScroll("equip_store", infox + w3R, iconY+3, h3R);
		    // Average row height minus 3. The item count is above 0 in this branch. For example,
		    // 150 over 5 items gives 27.
		    int fontHeightNum=ItemList.getPosInfo("equip_store")[5]/ItemList.getItemNum("equip_store")-3;
		    short scrollY=ItemList.getPosInfo("equip_store")[4];
		    int[] clip = BasePaint.getClip();
		    short listY=ItemList.getPosInfo("equip_store")[1];
		    x=infox+5;
		    BasePaint.setClip(x, listY-3, w3R, h3R);
		    for ( int i = 0; i < ItemList.getItemNum("equip_store"); i++) {
		    	int sfull = ItemList.getItemPos("equip_store",i);
		        // Rows that lie fully above or below the visible window are skipped.
		        if(sfull+fontHeightNum-scrollY<=0) continue;
		        if(sfull-scrollY>h3R) continue;
		    
				// The highlight shows only while focus is on the list.
				if (ItemList.getSelectIdx("equip_store") == i && equipStore_mainidx == 0) {
					UtilAPI.drawButton(x, listY + sfull - scrollY + 1, 25, w3R - 10, "", false);
				}
				String name=Equip.getName(equipStoreIDs[i]);
				int equipEnhancedNum=Equip.getEquipEnhancedNum(equipStoreIDs[i]);
				int levgre=Equip.getLevel(equipStoreIDs[i]);
				String qulify=Equip.getEquipQualityName(equipStoreIDs[i]);
				int qualityId=Equip.getEquipQuality(equipStoreIDs[i]);
				if(qualityId<0){
					qualityId=0;
				}if(qualityId>=Equip.QUALITYSTRS.length){
					qualityId=Equip.QUALITYSTRS.length-1;
				}
				 UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+qulify+")",
		         x, listY + sfull - scrollY,0,
					(new int[]{0xd5d3d3,
						0x23bee5,
						0x24f009,
						0xffff00
					})[(qualityId%4)]);
		    }
		    BasePaint.setClip(clip[0], clip[1], clip[2],
		        clip[3]);
		 }
	}
    
    /**
     * 绘制装备强化的装备信息
     */
	public static void drawEquipStrTabInfo() {
		// The upper box takes (h-10)/2 and the lower box starts 10 pixels below it. For h=210,
		// both are 100 high and the lower one starts at y+110.
		UtilAPI.drawBox(5,
		    SecondContPos[0],
		    SecondContPos[1],
		    SecondContPos[2],(SecondContPos[3]-10)/2);
		short  iconIndex ;
		
		int ch0, low=5;
		int iconX = SecondContPos[0] +  low,
		iconY = SecondContPos[1]+  low;
		iconIndex = UtilAPI.getAsynchronousIcon(Equip
				.getIcon(equipChoosedIds), 0);
		ch0 = BaseRes.getResHeight(iconIndex, 0);
		BaseRes.drawPng(iconIndex, iconX,iconY,0);
		String name=Equip.getName(equipChoosedIds),equipEnhancedNum=""+Equip.getEquipEnhancedNum(equipChoosedIds),levgre=""+Equip.getLevel(equipChoosedIds),effctDec=Equip.getEffectDecById(equipChoosedIds),qulifity;
		String starsDec=SentenceExtraction.getSentenceByTitle(1813, "di_标题品质", null);
		qulifity=Equip.getEquipQualityName(equipChoosedIds);
		int equipQualityNum=Equip.getEquipQuality(equipChoosedIds);
		// Star count is the raw quality plus one. The color index below is clamped separately.
		String starsD="★";
		if(equipQualityNum>0){
		    int starLen=equipQualityNum;
		    for(int i=0; i<starLen; i+=1)
		        starsD+="★";
		}
		
		int equipQualityId=Equip.getEquipQuality(equipChoosedIds);
	    if(equipQualityId<0){
	    	equipQualityId=0;
	    }if(equipQualityId>=Equip.QUALITYSTRS.length){
	    	equipQualityId=Equip.QUALITYSTRS.length-1;
	    }
	    int[] EquipColors={0xd5d3d3,
    			0x23bee5,
    			0x24f009,
    			0xffff00
    	};
		UtilAPI.drawString(name+"+"+equipEnhancedNum+"("+levgre+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")",
		     iconX,iconY+ch0+low,
		     0,EquipColors[equipQualityId%(EquipColors.length)]);
		UtilAPI.drawString(effctDec,
		     iconX,iconY+ch0+low+BasePaint.getFontHeight()+low,
		     0,EquipColors[equipQualityId%(EquipColors.length)]);
		starsDec=starsDec+":"+starsD+"("+qulifity+")";
		UtilAPI.drawString(starsDec,
				     iconX,iconY+ch0+low+(BasePaint.getFontHeight()+low)*2,
				     0,EquipColors[equipQualityId%(EquipColors.length)]);
	}
    /**
     * 绘制装备强化界面的强化信息部分
     */
	public static void drawEquipStrTabStr() {
		UtilAPI.drawBox(5,
		    SecondContPos[0],
		    SecondContPos[1]+(SecondContPos[3]-10)/2+10,
		    SecondContPos[2],(SecondContPos[3]-10)/2);
		int low=5;
		int iconX =SecondContPos[0] +  low,
		iconY = (SecondContPos[1]+(SecondContPos[3]-10)/2+10)+  low;
		// Index 0 is the material item id and index 1 the required amount. The color changes once
		// the depot amount reaches that requirement.
		short[] strmetias=Equip.getEnhancedMaterialItems(equipChoosedIds);
		String nameS=Item.getName(strmetias[0]);
		long amount=Depot.getAmount(strmetias[0]);
		int colorT=amount>=strmetias[1]?0x32c859:0xe7ff6a;
		 UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1306, "di_强化材料", null),
			     iconX,iconY,0,0x5fd6d6);
		UtilAPI.drawButton(strongMetial[0], strongMetial[1], 11, strongMetial[2], "", equipStronger_mainidx==0);
		UtilAPI.drawString(nameS+ " "+amount+"/"+strmetias[1],
				strongMetial[0]+5, strongMetial[1]+(strongMetial[3]-FONT_H)/2,0,
				
				(equipStronger_mainidx!=0)?0x7ef8c3:colorT);
		iconY+=+(UtilAPI.getButtonHeight(11)+low+BasePaint.getFontHeight()+low);
		// The rate is in hundredths of a percent: 1234 shows "12.34%" and 5000 shows "50%".
		int sucRate=Equip.getEquipEnhancedSucRate(equipChoosedIds);
		int ex_3=sucRate/100;
		int ex_4=sucRate%100;
		String re2=ex_3+"."+ex_4+"%";
		if(ex_4<=0){
			re2=ex_3+"%";
		}
		String starsDec=	SentenceExtraction.getSentenceByTitle(1307, "di_强化效果", null)+
				Equip.getEnhancedTypeName(equipChoosedIds)
				+"↑"+
				Equip.getEnhancedPromoteValue(equipChoosedIds);
		
		 UtilAPI.drawString(starsDec,
			     iconX,iconY,0,0xcccccc);
		 iconY+=(BasePaint.getFontHeight()+low);
		 starsDec=SentenceExtraction.getSentenceByTitle(1308, "di_强化成功率", null)+
				 re2;
		 // The guarantee count is drawn right after this text.
		 int stringWidth=BasePaint.getStringWidth(starsDec);
		 UtilAPI.drawString(starsDec,
			     iconX,iconY,0,0xcccccc);
		 int curSafeTimes = Equip.getEquipEnhancedCurSafeTimes(equipChoosedIds);
         int allSafeTimes = Equip.getEquipEnhancedAllSafeTimes(equipChoosedIds);
         UtilAPI.drawString(
                 "("  +SentenceExtraction.getSentenceByTitle(2781, "di_强化保底次数", null)
                 +curSafeTimes+ "/"+allSafeTimes+")",
         stringWidth+iconX,iconY,0,0xcccccc);
         int ex_5=Equip.getEquipEnhancedFailRate(equipChoosedIds,false);
		// The failure line appears only when the fail rate is above 0 and the item has been
		// enhanced at least 10 times. From 20 enhancements on, the label switches to 损毁.
		if(ex_5>0&&Equip.getEquipEnhancedNum(equipChoosedIds)>=10){
			iconY+=(BasePaint.getFontHeight()+low);
			
			String ex_Fail=SentenceExtraction.getSentenceByTitle(1309, "di_失败掉级率",null);
			if(Equip.getEquipEnhancedNum(equipChoosedIds)>=20){
				ex_Fail=SentenceExtraction.getSentenceByTitle(1310,"di_失败损毁率",null); 
				 
			}
			 UtilAPI.drawString(ex_Fail+
					 Equip.getEquipEnhancedFailRate(equipChoosedIds,false)+"%",
				     iconX,iconY,0,0xcccccc);
		}
	}
    /**
     * 显示装备强化界面
     */
	public static void drawEquipStronger() {
		// Nothing is drawn, not even the screen frame, when isEquipExist returns false.
		if(isEquipExist(equipChoosedIds)){
			
			 UIHandler.drawNewSecondUI((short)8864);
		       CommandList.draw("equipstronger", equipStronger_mainidx==1, false);
		       drawEquipStrTabInfo();
		       drawEquipStrTabStr();
		         
		}
	}
}
