package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.comUI.RollField;

 public class ArenaManage {
	 static byte Att_TeamStrategy;
	 static byte Def_TeamStrategy;
     static int curpage;
     static int pagenum;
     static int totalpage;
     public static short status;
     
     static short[] mainpos;
     static byte TeamAdjustType;//根据这个变量来，如果是1：防守队；如果是0：攻击队;

     static String arenaAttSolidMsg="";

     static int BW;
     static int BH;
     static short[] boxbakpos;

     static short[] TeamAdjust_pos;
     static int TeamAdjust_box_width;
     static int TeamAdjust_box_height;
     static int TeamAdjust_box_sy;
     static short[] Att_TeamStype;
     static short[] Def_TeamStype;
     static short[] Att_TeamSnum;
     static short[] Def_TeamSnum;
     static long[] Att_TeamID;
     static long[] Def_TeamID;

 	public static void drawTeamAdjust() {
 		// All three branches draw the same background.
 		if (TeamAdjustType == 1)
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		else if (TeamAdjustType == 0)
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		else
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		UIHandler.drawSecondComBak(TeamAdjust_pos[0], TeamAdjust_pos[1], TeamAdjust_pos[2],TeamAdjust_pos[3]);
 		long[] team_gidx = null;
 		short[] team_stidx = null;
 		short[] team_snum = null;
 		// A TeamAdjustType other than 0 or 1 leaves the arrays null, so all five slots show the
 		// empty placeholder.
 		if (TeamAdjustType == 1) {
 			team_gidx = Def_TeamID;
 			team_stidx = Def_TeamStype;
 			team_snum = Def_TeamSnum;
 		} else if (TeamAdjustType == 0) {
 			team_gidx = Att_TeamID;
 			team_stidx = Att_TeamStype;
 			team_snum = Att_TeamSnum;
 			// Only the attack team shows the message line and the button under it.
 			BasePaint.drawString(arenaAttSolidMsg, TeamAdjust_pos[0]+15, TeamAdjust_pos[1]+8, 0);
 			valneRen.game.UtilAPI.drawButton(TeamAdjust_pos[0]+20, TeamAdjust_pos[1]+12+BasePaint.getFontHeight(), 10, TeamAdjust_pos[2]-40, false);
 		} 
 		// Vertical gap between the five rows of a slot: box height minus portrait frame, two text
 		// lines, name box and two button heights, split into 5 gaps. For example,
 		// (300-100-40-30-60)/5 = 14.
 		int army_sy = (TeamAdjust_box_height-BaseRes.getResHeight(9005, 0)-BasePaint.getFontHeight()*2-(BasePaint.getFontHeight()+10)-UtilAPI.getButtonHeight(22)*2)/5;
 		String selCmdListName = CommandList.getSelectCmdListName();
 		int cmdSel = -1;
 		
 		if ((selCmdListName!=null) && selCmdListName.equals("ArenaManage_fiveadjust")){
 			int idx=CommandList.getSelectIdx();
 			if (idx>=0){
 				// Consecutive command index pairs map to one slot, so index 6 or 7 highlights slot
 				// 3.
 				cmdSel=idx/2;
 			}
 		}
 		
 		for (int i = 0; i < 5; i++) {
 			int dx = TeamAdjust_pos[0]+10 + i * (TeamAdjust_box_width + 10);

 			UtilAPI.drawBox(4, dx, TeamAdjust_box_sy, TeamAdjust_box_width,
 					TeamAdjust_box_height);
 			// 画武将
 			if ((team_gidx!=null)&&(i<team_gidx.length)&&(team_gidx[i]>=0)){
 				int genIdx = General.getIdx(0, team_gidx[i]);
 				if (genIdx>=0) {
 					String genname=General.getName(0, genIdx);
 					int genlvl=General.getLevel(0, genIdx);
 					String genprof=General.getProf(0, genIdx);
 					short gench=General.getHead(0, genIdx);
 					// The type and count arrays are indexed with the same i, so they must be at
 					// least as long as the id array.
 					String mercName=Soldier.getName(team_stidx[i]);
 					String mercCountStr=null;
 					if (team_snum[i]==0)
 						mercCountStr=mercName+":无";
 					else{
 						mercCountStr=mercName+"："+team_snum[i];
 					}
 					String genDesc=genlvl+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+genprof;
 					int posy=TeamAdjust_box_sy+army_sy;
 					BaseRes.drawPng(9005, (TeamAdjust_box_width - BaseRes.getResWidth(9005, 0)) / 2+dx, posy, 0);
 					BaseRes.drawPng(gench, (TeamAdjust_box_width - BaseRes.getResHeight(gench, 0)) / 2+dx, posy+5, 0);
 					posy+=BaseRes.getResHeight(9005,0)+army_sy;
 					valneRen.game.UtilAPI.drawBox(1, dx+5, posy, TeamAdjust_box_width-10, BasePaint.getFontHeight()+10);
 					valneRen.game.UtilAPI.drawString(genname, (TeamAdjust_box_width-BasePaint.getStringWidth(genname))/2+dx, posy+5, 0, 0xffffff);
 					posy+=army_sy+BasePaint.getFontHeight()+10;
 					valneRen.game.UtilAPI.drawString(genDesc, (TeamAdjust_box_width-BasePaint.getStringWidth(genDesc))/2+dx, posy, 0, 0xffffff);
 					posy+=army_sy+BasePaint.getFontHeight();
 					valneRen.game.UtilAPI.drawString(mercCountStr, dx+(TeamAdjust_box_width-BasePaint.getStringWidth(mercCountStr))/2, posy, 0, 0xffffff);
 				}
 			}
 			else {
 				// Both the highlighted and the normal image are placed using the size of 10667.
 				BaseRes.drawPng(cmdSel==i? 10686: 10667, 
 						dx+(TeamAdjust_box_width - BaseRes.getResWidth(10667, 0)) / 2,
 						TeamAdjust_box_sy+(TeamAdjust_box_height -BaseRes.getResHeight(10667, 0))
 								/ 2, 0);
 			}
 		}
 		
 		CommandList.draw("ArenaManage_teamadjust");
 		CommandList.draw("ArenaManage_fiveadjust");

 		// This uses the same offsets as gcs_pos in initGenChangeStrategy, minus the 10201 width,
 		// so the label sits left of that panel. Keep the two in step.
 		int stratx = boxbakpos[0] + 25 + BW + 30+UtilAPI.getButtonWidth(18)+10;
 		int strsty = boxbakpos[1] + boxbakpos[3] - 15 - (BH + BasePaint.getFontHeight()) / 2;
 		// Type 1 shows the defence strategy and any other type shows the attack strategy. The
 		// strategy byte must be a valid index into STRATEGY_STRINGS.
 		String selstr=SentenceExtraction.getSentenceByTitle(2666, "di_当前策略", null)+STRATEGY_STRINGS[TeamAdjustType==1? Def_TeamStrategy:Att_TeamStrategy];
 		UtilAPI.drawStokeText(selstr, stratx, strsty, 1125928, 10452794, 0);
 	}

     static long reqRecordMsgId=-1;
 	static int[] Toplist_record;
 	static String[] Toplist_Name;
 	static int[] Toplist_Level;
 	static String[] Toplist_country;
     static short[] gcs_pos;
     public static void initGenChangeStrategy(){
    	int w=UtilAPI.getButtonWidth(22);
    	int h=UtilAPI.getButtonHeight(22);
     	// The panel height fits three buttons and four 15px gaps (h=30 gives 150), and its bottom
     	// sits 15px above the box bottom.
     	gcs_pos=new short[]{
    			(short)(boxbakpos[0]+25+BW+30+UtilAPI.getButtonWidth(18)
    					+BaseRes.getResWidth(10201, 0)+10),
    			(short)(boxbakpos[1]+boxbakpos[3]-15-(h*3+15*4)),
    			(short)(w+40),(short)(h*3+15*4)
     	};
     	// Destroying the group first keeps a repeated init from stacking a second copy. Commands
     	// are added only when newCmdGroup returns 0.
     	CommandList.destroy("ArenaGenChangeStrategy", true);
     	if (CommandList.newCmdGroup("ArenaGenChangeStrategy")==0){
     		Command.newCmd("ArenaGenChangeStrategy"+"bestatt", 22, (short)2964, (short)2964);
     		Command.newCmd("ArenaGenChangeStrategy"+"strongatt", 22, (short)2963, (short)2963);
     		Command.newCmd("ArenaGenChangeStrategy"+"jiaomie", 22, (short)2956, (short)2956);
     		Command.newCmd("ArenaGenChangeStrategy"+"all", BaseUtil.getScreenW(), BaseUtil.getScreenH());
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"bestatt", gcs_pos[0]+20, 15+gcs_pos[1]);
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"strongatt", gcs_pos[0]+20, 15+h+15+gcs_pos[1]);
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"jiaomie", gcs_pos[0]+20, 15*3+h*2+gcs_pos[1]);
     		// The full-screen command is added last, at the origin.
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"all", 0,0);
     	}
     }
     public static void drawToplist(){
        UIHandler.drawNewSecondUI((short)8308);
        short[] pos=ItemList.getPosInfo("ArenaMange_toplist");
        int[] cip=BasePaint.getClip();
        // When drawScroll returns false, the 20px kept for the scrollbar goes back to the rows.
        int lw=pos[2]+(ItemList.drawScroll("ArenaMange_toplist", pos[0]+pos[2], pos[1]+5, pos[3]-10)?0:20);
        BasePaint.setClip(pos[0], pos[1], lw, pos[3]);
        int itemnum=ItemList.getItemNum("ArenaMange_toplist");
        int dy=pos[1]-pos[4];
        // A row is never shorter than the font height plus 10.
        int fh=UtilAPI.getNumH(14)+10;
        if (fh<BasePaint.getFontHeight()+10)
        	fh=BasePaint.getFontHeight()+10;
        int country_w=BasePaint.getStringWidth("国家：AFG");
        int line_w=pos[0]+lw-10-country_w;
        int nwh=BaseRes.getResHeight(10367, 0);
        // Image 10367 is a strip of ten digit glyphs, so nwi is one glyph's width.
        int nwi=BaseRes.getResWidth(10367, 0)/10;
        int name_w=line_w-(pos[0]+25+nwi*3);
        int name_sx=pos[0]+25+nwi*3;
        for(int i=0;i<itemnum;i++){
           int idx= ItemList.getItemPos("ArenaMange_toplist", i);
           UtilAPI.drawBox(4, pos[0]+5, dy+idx, lw-10, fh);
           int[] _cp=BasePaint.getClip();
           int nsy=dy+idx+(fh-nwh)/2;
           int ndh=nwh;
           // The digit clip height is clamped to the visible list area and never goes below 0.
           if (nsy<pos[1]){
        	   ndh=nsy+nwh-pos[1]; if (ndh<0) ndh=0;
        	   nsy=pos[1];
           }
           else if (nsy+nwh>pos[1]+pos[3]){
        	   if (nsy>pos[1]+pos[3]) ndh=0;
        	   else
        		   ndh=pos[1]+pos[3]-nsy;
           }
           // The toplist arrays hold every page, so they are indexed by curpage*pagenum+i. Value r
           // uses glyph r-1 (3 shifts the strip left by 2*nwi), and a ones digit of 0 uses glyph 9
           // (20 uses glyphs 1 and 9). This layout covers values 1 to 99.
           if (Toplist_record[curpage*pagenum+i]<10){
        	   BasePaint.setClip(pos[0]+15+nwi/2, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15+nwi/2-(Toplist_record[curpage*pagenum+i]-1)*nwi, dy+idx+(fh-nwh)/2, 0);
           }
           else {
        	   BasePaint.setClip(pos[0]+15, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15-(Toplist_record[curpage*pagenum+i]/10-1)*nwi, dy+idx+(fh-nwh)/2, 0);
        	   BasePaint.setClip(pos[0]+15+nwi, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15+nwi-(Toplist_record[curpage*pagenum+i]%10==0? 9:Toplist_record[curpage*pagenum+i]%10-1)*nwi, dy+idx+(fh-nwh)/2, 0);
           }
           // Restoring the clip here keeps the digit clip from cutting off the name and country.
           BasePaint.setClip(_cp[0], _cp[1], _cp[2], _cp[3]);
           String playerName=Toplist_Name[curpage*pagenum+i]+"("+Toplist_Level[curpage*pagenum+i]+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")";
           // For VN, the level word goes before the number.
           if (LoginNew.isVN()){
        	   playerName=Toplist_Name[curpage*pagenum+i]+"("+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+Toplist_Level[curpage*pagenum+i]+")";
           }
           // Text too wide for its column scrolls, with one RollField per row index.
           if (BasePaint.getStringWidth(playerName)>=name_w)
        	   RollField.draw("ArenaToplistRoleName"+i, playerName, name_sx, dy+idx+5, name_w, true, 0xffffff);
           else valneRen.game.UtilAPI.drawString(playerName, name_sx+(name_w-BasePaint.getStringWidth(playerName))/2, dy+idx+5, 0, 0xffffff);
           if(BasePaint.getStringWidth(Toplist_country[curpage*pagenum+i])>=country_w)
              RollField.draw("ArenaToplistCountry"+i, Toplist_country[curpage*pagenum+i], line_w, dy+idx+5, country_w, true, 0xffffff);
           else valneRen.game.UtilAPI.drawString(Toplist_country[curpage*pagenum+i], pos[0]+lw-10-country_w, dy+idx+5, 0, 0xffffff);
        }
        BasePaint.setClip(cip[0], cip[1], cip[2], cip[3]);
        CommandList.draw("ArenaMange_toplist");
        int sel=-1;
        String selcmd=CommandList.getSelectCmdListName();
        if ((selcmd!=null) && selcmd.equals("ArenaMange_toplist"))
        	sel=CommandList.getSelectIdx();
        BaseRes.drawPng(sel==1? 10251:10250, CommandList.getGroupCmdPosX("ArenaMange_toplist", "ArenaMange_toplistpre"), CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpre"), 2);
        BaseRes.drawPng(sel==2? 10251:10250, CommandList.getGroupCmdPosX("ArenaMange_toplist", "ArenaMange_toplistpost"), CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpost"), 0);
        // The page number is shown counting from 1.
        UIHandler.drawPageDou(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]/2, 
        		CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpost"), curpage+1, totalpage);
     }

     public static void init(){
    	BW=UtilAPI.getButtonWidth(17);
        BH=UtilAPI.getButtonHeight(17);
    	// BW and BH must be set before mainpos, which subtracts BH.
    	boxbakpos = UIHandler.NewUIMainBak();
        mainpos=new short[]{
          (short)(boxbakpos[0]+25),(short)(boxbakpos[1]+UIHandler.MainBak_DrawSY_None),
          (short)(boxbakpos[2]-50), (short)(boxbakpos[3]-UIHandler.MainBak_DrawSY_None-BH-15-10)  
        };
        status=0;
        initMainmenu();
        reqRecordMsgId=-1;
        Share.initShareBtn(Share.di_竞技排名);
     }
}
