package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition{ 
	
	static int pageCur = 0;
	static int pageMax = 0;
	
	/**远征状态*/
	static int captureStatus=0;
	
	/**远征页面元素位置信息*/
	static short[] boxBakPos = null;
	static short[] mainTabPos = null;
	static short[] contentTabPos = null;
	static short[] switchButtonPos = null;
	
	/**
	 * Spacing scales with screen width, for example 480 wide gives 10 pixels. It is computed once
	 * when the class loads.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	
	static int capture_Mainidx = 0;
	
	static int capture_Labelidx = 0;
	static byte CaptureChooseStage = 0;
	
	static int Capture_Country_Itemidx = 0;
	
	/**选择城池界面*/
	static String enemyCity_flag;	//输出城池的标志信息
	static String[] enemyCity_name;
	static short[] enemyCity_x;
	static short[] enemyCity_y;
	static byte[] enemyCity_scale;
	static short[] enemyCity_fiefNum;
	
	/**选择敌对国家界面信息*/	
	static String[] enemyCountry_name;
	static String[] enemyCountry_title;
	static short[] enemyCountry_citynum;
	
	/**选择此城池里面的敌对封地信息*/
	static String[] enemyFief_name;
	static byte[] enemyFief_level;
	static byte[] enemyFief_ownlevel; //所属将领等级
	static String[] enemyFief_ownname; //所属将领名字
	static byte[] enemyFief_status; //封地状态 （免战和新手保护）
	
	/**进攻复仇者城池选择的封地信息*/
	static String[] revengerfief_fiefname;
	static byte[] revengerfief_level;
	
	/**复仇的将领信息*/
	static String[] revenger_name;
	static byte[] revenger_level;
	static byte[] revenger_sex;
	static String[] revenger_country; //复仇者所在的国家
	static String[] revenger_title;  //国家尊号
	static short[] revenger_png; //头像
	static byte[] revenger_status; //将领状态（免战和新手保护）
	
	/**最近攻打和收藏结构封地信息*/
	static String[] recent_fiefName;
	static byte[] recent_level;
	static String[] recent_king; /*最近结构的所属君主名字*/
	static byte[] recent_kinglevel; /*最近结构所属君主等级*/
	static byte[] recent_fiefState; /*最近结构封地状态*/
	
	static String[] collect_fief_name;
	static byte[] collect_fief_level;
	static String[] collect_fief_king;  /*收藏结构的所属君主名字*/
	static byte[] collect_fief_kinglevel;  /*收藏结构所属君主等级*/
	static byte[] collect_fief_state; /*收藏结构的封地状态*/

	/**远征目标数据列表*/
	static int Captur_Country_itemlen;
	
			
	static void drawCapture() {
		
		// Statuses other than 0, 2, 4, 8 and 10 draw nothing here except the tip.
		if (captureStatus==0) {
			drawCaptureMainMenu();
		}
		else if(captureStatus==2) {
			CityManager.drawFiefInfo();
		}
		else if(captureStatus==4) {
			CityManager.drawFiefInfo();
			drawExped();
		}
		else if(captureStatus==8) {
			CityManager.drawFiefInfo();
			UtilAPI.drawComTip();
		}
		else if(captureStatus==10) {
			CityManager.drawFiefInfo();
			RoleManager.drawComPanel();
		}
		if(UtilAPI.isTip) UtilAPI.drawComTip();
	}

	static void drawCaptureMainMenu() {
		//标签背景
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 10397);
		
		LablePanel.draw("capture");		
		
		// Only label 0 shows the paged list commands. Every other label shows just the return
		// command.
		if(capture_Labelidx==0) {
			CommandList.draw("capturefief",capture_Mainidx==1,false);
			
			//绘制翻页			
			int cmd_w = UtilAPI.getButtonWidth(40);
			int up_y=CommandList.getGroupCmdPosY("capturefief", "capturefief_up");
			int up_x=CommandList.getGroupCmdPosX("capturefief", "capturefief_up");
			int down_x=CommandList.getGroupCmdPosX("capturefief", "capturefief_down");
			// This centres the page indicator across the span from the up button's left edge to
			// the down button's right edge. For example, up_x 100, down_x 200 and width 40 give
			// 170.
			int x = up_x + (down_x - up_x + cmd_w) / 2;
			// This centres the indicator vertically within the button height.
			int y = up_y + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2;
			UIHandler.drawPageDou(x, y,pageCur,pageMax);
		}
		else {
			//绘制返回
			Command.drawCmd(CommandList.getGroupCmdPosX("capturefief", "capturefief_return"),CommandList.getGroupCmdPosY("capturefief", "capturefief_return"),"capturefief_return",true,false);
		}
		
		drawCapturePanelCountry();
	}
	
	/**
	 * 绘制出征目标面板
	 */
	static void drawCapturePanelCountry(){
		// Zero or less means nothing to list. -1 is kept apart from 0 so the initial-list text
		// shows instead of the empty-list text.
		if (Captur_Country_itemlen<=0) {
			String strlist=SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
			if(Captur_Country_itemlen==-1) strlist=SentenceExtraction.getSentenceByTitle(650, "di_初始列表", null);
			// The box is inset 2 pixels from the panel edge and made 4 pixels narrower, so it sits
			// inside the panel.
			UtilAPI.drawBox(5, contentTabPos[0]+2, contentTabPos[1]+2, contentTabPos[2]-4,contentTabPos[3]);
			UtilAPI.drawString(strlist, contentTabPos[0]+5, contentTabPos[1]+5, 0, 3381657);
		}
		else{
			short[] posinfo = ItemList.getPosInfo("capturecountry");
			short left = posinfo[0];//选择项目左边的X坐标
			short locy = posinfo[1]; //选择项目顶部的Y坐标
			short choose_w = posinfo[2]; //项目宽度
			short choose_h = posinfo[3];//项目高度
			// The else branch guarantees Captur_Country_itemlen is positive, so this division is
			// safe. Each row gets an equal share of posinfo[5], minus 3 pixels of spacing. For
			// example, 300 with 10 items gives rows 27 pixels high.
			int option_h=(posinfo[5]/Captur_Country_itemlen)-3; //选中的高度			
			// When drawScroll returns true the row keeps choose_w. Otherwise rows widen by 20
			// pixels into the space a scrollbar would take.
			int option_w =  choose_w + (((ItemList.drawScroll("capturecountry", left+choose_w, locy+5, choose_h-10)?0:20))); //选中的宽度
			
			// The clip is saved here and restored after the loop. A return inside the loop would
			// leave later drawing clipped to this list.
			int[] old_Clip = BasePaint.getClip();
			
			BasePaint.setClip( left, locy, option_w, choose_h );					
			// Each row is drawn at locy + pos - posinfo[4], so moving posinfo[4] scrolls every row
			// together.
			int start_pos = locy - posinfo[4];						
			for (int i = 0; i < Captur_Country_itemlen; i++) {
				int pos=ItemList.getItemPos("capturecountry", i);
				// Rows whose top lies past contentTabPos[3], or whose bottom is at or above 0
				// after the offset, are skipped. Only rows that overlap the visible height get
				// drawn.
				if(pos-posinfo[4] > contentTabPos[3] || pos-posinfo[4]+option_h <= 0) continue;//不绘制超出范围的选项
				UtilAPI.drawBox(5, left, start_pos+pos, option_w, option_h);
				
				// The stage picks which set of parallel arrays is read. The arrays for the current
				// stage must hold at least Captur_Country_itemlen entries. A stage outside 0 to 6
				// draws only the row box and focus frame.
				if (CaptureChooseStage == 0) { /*征服国家*/
					short countryIdx = World.getSystemCountryIcon(enemyCountry_title[i]);
					int icon_w=BaseRes.getResWidth(countryIdx, 0);
					int icon_h=BaseRes.getResHeight(countryIdx, 0);
					BaseRes.drawPng(countryIdx, left+5,	start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyCountry_name[i]+"("+enemyCountry_title[i]+")", left + icon_w+10, start_pos + pos+5, 0, 8321219 );//国家
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1891, "di_标题城池数", null)+":"+enemyCountry_citynum[i], left + icon_w+10, start_pos + pos+option_h/2, 0, 3381657 );//国土
				}
				else if(CaptureChooseStage == 1){//征服城池
					short idx = valneRen.data.City.getTypeIcon(enemyCity_scale[i]);
					idx=UtilAPI.getAsynchronousIcon(idx, 0);
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					String strlevel=valneRen.data.City.getTypeName(enemyCity_scale[i]);
					// substring(0, 1) needs a non-empty type name, or it throws.
					strlevel=strlevel.substring(0, 1);//城池等级名称
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyCity_name[i]+"("+strlevel+" "+enemyCity_x[i]+","+enemyCity_y[i]+")"+enemyCity_flag, left + icon_w+10, start_pos + pos+5, 0, 8321219 );
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(388, "di_封地数", null)+enemyCity_fiefNum[i], left + icon_w+10, start_pos + pos+option_h/2, 0, 3381657 );
				
				}
				else if (CaptureChooseStage==2) { /*选择封地*/
					short c = Fief.getBuildIcon(0, enemyFief_level[i]);
					short idx =UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5,	start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(enemyFief_name[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", enemyFief_level[i]+""} } )+")", left + icon_w+10, start_pos + pos, 0, 8321219 );//封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+enemyFief_ownname[i]+"("+enemyFief_ownlevel[i]+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")", left + icon_w+10, start_pos + pos+option_h/3, 0, 3381657 );//君主名
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					// Status 1 and 2 pick their own texts, and any other value shows the normal
					// text. Only 0 gets the normal colour, so an unknown value shows normal text
					// in the highlight colour.
					if(enemyFief_status[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(enemyFief_status[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					// The status value starts right after the measured width of the label, so both
					// read as one line.
					UtilAPI.drawString(strlevel, left + icon_w+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,enemyFief_status[i]==0?3381657:16383799);//封地状态
				}
				else if (CaptureChooseStage ==3) { /*选择复仇君主*/
					String str=revenger_sex[i]==1?SentenceExtraction.getSentenceByTitle(221, "di_男", null):SentenceExtraction.getSentenceByTitle(222, "di_女", null);				
					// Row layout here uses the size of resource 129, not the avatar that is drawn.
					// Avatars of another size will be placed off-centre.
					int icon_w=BaseRes.getResWidth(129, 0);
					int icon_h=BaseRes.getResHeight(129, 0);
					short c = UtilAPI.getAsynchronousIcon(revenger_png[i], 0);// 头像
					BaseRes.drawPng(c, left+5, start_pos + pos + (option_h-icon_h)/2, 0);					
					UtilAPI.drawString(revenger_name[i]+"("+str+","+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", revenger_level[i]+""} } )+")", left + icon_w+10, start_pos + pos, 0, 8321219 ); //复仇的君主（将领）信息
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(2093, "di_国家", null)+":"+revenger_country[i]+"("+revenger_title[i]+")", left + icon_w+10, start_pos + pos+option_h/3, 0, 3381657 ); //国家
					
					String strlevel = SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(revenger_status[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(revenger_status[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,revenger_status[i]==0?3381657:16383799);//复仇君主的封地状态
				}
				else if(CaptureChooseStage==4){ /*复仇封地*/
					short c = Fief.getBuildIcon(0, revengerfief_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					// This stage spaces items with GAP_X instead of the fixed 5 and 10 pixels used
					// by the other stages.
					BaseRes.drawPng(idx, left+GAP_X,start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(revengerfief_fiefname[i], left+GAP_X*2 + icon_w, start_pos + pos, 0, 8321219 );//封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(223, "di_等级", null)+":"+revengerfief_level[i], left+GAP_X*2 + icon_w, start_pos + pos+option_h/2, 0, 16383799 );//封地等级
				}				
				else if(CaptureChooseStage == 5){/*最近*/
					short c = Fief.getBuildIcon(0, recent_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(recent_fiefName[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", recent_level[i]+""} } )+")", left+15 + (icon_w), start_pos + pos, 0, 8321219 );//结构的封地名
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+recent_king[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", recent_kinglevel[i]+""} } )+")", left+15 + (icon_w), start_pos + pos+option_h/3, 0, 3381657 );//所结构所属君主
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(recent_fiefState[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(recent_fiefState[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10+5, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,recent_fiefState[i]==0?3381657:16383799);//封地状态
				
				}
				else if(CaptureChooseStage==6){/*结构*/						
					
					short c = Fief.getBuildIcon(0, collect_fief_level[i]);
					short idx = UtilAPI.getAsynchronousIcon(c, 0);// icon索引
					int icon_w=BaseRes.getResWidth(idx, 0);
					int icon_h=BaseRes.getResHeight(idx, 0);
					BaseRes.drawPng(idx, left+5, start_pos + pos+ (option_h-icon_h)/2 , 0);
					UtilAPI.drawString(collect_fief_name[i]+"("+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", collect_fief_level[i]+""} } )+")", left+15 + (icon_w), start_pos + pos, 0, 8321219 );//结构的封地名					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1969, "di_标题君主", null)+":"+collect_fief_king[i]+"("+SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{ { "等级", collect_fief_kinglevel[i]+""} } )+")", left+15 + (icon_w), start_pos + pos+option_h/3, 0, 3381657 );//所结构所属君主	
					
					String strlevel=SentenceExtraction.getSentenceByTitle(243, "di_正常", null);
					if(collect_fief_state[i]==1){
						strlevel=SentenceExtraction.getSentenceByTitle(244, "di_免战", null);
					}
					else if(collect_fief_state[i]==2){
						strlevel=SentenceExtraction.getSentenceByTitle(245, "di_新手保护", null);
					}
					
					UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":", left + icon_w+10+5, start_pos + pos+option_h/3+16, 0, 3381657 );//状态
					UtilAPI.drawString(strlevel, left + icon_w+10+5+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1978, "di_标题状态", null)+":"),start_pos + pos+option_h/3+16, 0,collect_fief_state[i]==0?3381657:16383799);//封地状态
				}
				
				// The focus frame shows only when capture_Mainidx is 0, and the command list is
				// highlighted when it is 1. The two never show focus at the same time.
				if(Capture_Country_Itemidx==i && capture_Mainidx==0){ //获得焦点的项目
					UtilAPI.drawBox(3, left-2, pos+start_pos-3, option_w+4, option_h+6);
				}
					
			}// 遍历结束
			BasePaint.setClip(old_Clip[0], old_Clip[1], old_Clip[2], old_Clip[3]);
		} //else状态
	
	}
	
	
	/**
	 * 绘制底部菜单
	 */
	static void drawComMenuBottom(){
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9230);
		
		// A negative id means no current fief, so no departure label is drawn.
		if(getCurFiefId() >= 0){
			String name = Fief.getName(Fief.getIdx(getCurFiefId()));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(658, "di_出征封地", null)+name,
				mainTabPos[0]+2, switchButtonPos[1] + (switchButtonPos[3] -BasePaint.getFontHeight())/2, 
				0x112e28, 0x9f7f3a, 0);
		}
	}
	

}
