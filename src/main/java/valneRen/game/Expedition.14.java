package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;

public class Expedition {
	//右侧区域的宽度
	static int RightBlockWidth;
	
	static boolean IsPressingSwitchBtn;
	/*****************切换按钮************************/
	static short[] switchButtonPos;
	
	/*****************演练按钮************************/
	static short[] expeDrenation;
	
	/*****************返回按钮************************/
	static short[] returnButtonPos;
	
	/*****************调整按钮************************/
	static short[] adjustButtonPos;
	
	/*****************主菜单button************************/
	static short[][] mainMenuButtonPos;
	/**
	 * Image ids of the seven main menu buttons. This length drives the draw loop, so
	 * mainMenuButtonPos needs at least as many rows.
	 */
	static short[] mainMenuButtonRes = {
		2325,	2320,	12084,	2319,
		2324,	3230,	2321
	};
	
	//1~7主菜单按钮，8调整，9演练，10返回
	static int MainMenuIdx;
	
	static short[] boxBakPos;
	
	static short[] mainTabPos;
	
	static boolean isAttackSucc;
	
	/**
	 * An empty string means nothing has been typed for that coordinate yet.
	 */
	static String inputStr_X = "";
	static String inputStr_Y = "";
	public static void drawInputzuobiao() {
		UIHandler.drawNewSecondUI((short) 206);
		CommandList.draw("inputzuobiaocom", true);
		int labelW = BasePaint.getStringWidth("x: ");
		// Width of each input field, splitting what is left after 200 px between X and Y. For
		// example, a 500 px panel gives 150.
		int edge = 5, idx1 = (UIHandler.NewSUIMainBakPos[2] - 200) / 2;
		int x = UIHandler.NewSUIMainBakPos[0]+edge;
		int y = UIHandler.NewSUIMainBakPos[4]+edge;
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(610, "di_提示输入坐标", null), x, y, 0, UIHandler.SysFontColor[0]);
		y += edge*2 + BasePaint.getFontHeight() + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2;
		UtilAPI.drawString("X：", x, y, 0, UIHandler.SysFontColor[0]);
		UtilAPI.drawString("Y：", x + labelW + edge + idx1 + 10 + 20, y, 0, UIHandler.SysFontColor[0]);
		int selectIdx = CommandList.getSelectIdx("inputzuobiaocom");
		// The X text is drawn only when something is typed or the X field (index 0) is selected.
		// The Y field at index 1 follows the same rule.
		if (!inputStr_X.equals("") || selectIdx == 0) {
			int tempX = UIHandler.NewSUIMainBakPos[0]+10 + labelW + 10;
			UtilAPI.drawStringInLine(inputStr_X + valneRen.gameHD.UtilAPI.getInputCountDec(), tempX, y, idx1, 16383799);
		}
		if (!inputStr_Y.equals("") || selectIdx == 1) {
			int tempX = labelW + (UIHandler.NewSUIMainBakPos[0]+10 + labelW + idx1 + 20) + edge + 20;
			UtilAPI.drawStringInLine(inputStr_Y + valneRen.gameHD.UtilAPI.getInputCountDec(), tempX, y, idx1, 16383799);
		}
	}
	
	static void drawMainMenu() {
		//主分页背景
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9230);
		
		// 当前封地 
		if (Expedition.getCurFiefId() >= 0) {
			String curFiefName = Fief.getName(Fief.getIdx(Expedition.getCurFiefId()));
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(658, "di_出征封地", null) + curFiefName, 
					switchButtonPos[0] + switchButtonPos[2] + 10, 
					boxBakPos[1] + UIHandler.TitleH + 10, 0x112E28 , 0x9F7F3A, 0);
		}
		// Inner background inset 25 px on each side, leaving room at the bottom for a height-40
		// button plus 25 px.
		UIHandler.drawSecondComBak(boxBakPos[0] + 25, boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn, 
				boxBakPos[2] -50, boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(40) + 25));
		
		for (int i=0; i<mainMenuButtonRes.length; ++i) {
			// MainMenuIdx is 1-based, so button i is highlighted when it equals i + 1.
			UtilAPI.drawButton(mainMenuButtonPos[i][0], mainMenuButtonPos[i][1], 22, mainMenuButtonPos[i][2], mainMenuButtonRes[i], MainMenuIdx == i+1);
		}
		
		// Image 874 is used while the switch button is held, and 873 otherwise.
		BaseRes.drawPng( (IsPressingSwitchBtn?874:873), switchButtonPos[0], switchButtonPos[1], 0);
		UtilAPI.drawButton(adjustButtonPos[0], adjustButtonPos[1], 41, adjustButtonPos[2], 2680, MainMenuIdx == 8);
		UtilAPI.drawButton(expeDrenation[0], expeDrenation[1], 41, expeDrenation[2], 3503, MainMenuIdx == 9);
		
		// The number badge on the adjust button is shown only when both platform and client UI
		// level are 0.
		if (BaseExt.getCurPatForm() == 0 && GameManager.getClientUiLevel() == 0) {
			UtilAPI.drawNum(9, 1, -1, adjustButtonPos[0], adjustButtonPos[1] + adjustButtonPos[3] - UtilAPI.getNumH(9), true);
		}
		
		UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, MainMenuIdx == 10);
	}
	
	/**
	 * All att_ arrays are parallel and indexed by attact_itemlist_idx. Each Awards row holds three
	 * values.
	 */
	static String[] att_city_name; //城市名称
	static short[] att_city_x; //城市x值
	static short[] att_city_y; //城市y值
	static String[] att_city_flag; //城市旗帜
	static byte[] att_city_scale; //城市级别
	static byte[] att_city_talenttype; //城市天赋类型
	static byte[] att_city_talentVal; //城市天赋值
	static int[] att_city_fiefNum; //占领封地数量
	static String[] att_city_king; //城主名字
	static byte[] att_city_kinglevel; //城主等级
	static int[] att_city_defend; //城防
	static short[] att_city_geMax;//守将上限
	static short[] att_city_geNum;//守将当前数量
	static int[] att_city_fiefMax; //封地上限
	static int[] att_city_trafficVal;//流通值
	static long[][] att_city_Awards;//攻克奖励
	static byte[] att_city_FamousResideRate;//名将协防几率（0代表没有） 
	static short[][] att_city_FamousResideAmount;//名将协防数量
	
	
	static String[] recent_city_name; //城市名称
	static short[] recent_city_x; //城市x值
	static short[] recent_city_y; //城市y值
	static String[] recent_city_flag; //城市旗帜
	static byte[] recent_city_scale; //城市级别
	static byte[] recent_city_talenttype; //城市天赋类型
	static byte[] recent_city_talentVal; //城市天赋值
	static int[] recent_city_fiefNum; //占领封地数量
	static String[] recent_city_king; //城主名字
	static int[] recent_city_defend; //城防
	static short[] recent_city_geMax;//守将上限
	static short[] recent_city_geNum;//守将当前数量
	static int[] recent_city_fiefMax; //封地上限
	static int[] recent_city_trafficVal;//流通值
	static long[][] recent_city_Awards;//攻克奖励
	static byte[] recent_city_FamousResideRate;//名将协防几率（0代表没有） 
	static short[][] recent_city_FamousResideAmount;//名将协防数量
	
	
	/**
	 * Same layout as the lists above, but the owner level comes from collect_city_level.
	 */
	static String[] collect_city_name; //城市名称
	static short[] collect_city_x; //城市x值
	static short[] collect_city_y; //城市y值
	static String[] collect_city_flag; //城市旗帜
	static byte[] collect_city_scale; //城市级别
	static byte[] collect_city_talenttype; //城市天赋类型
	static byte[] collect_city_talentVal; //城市天赋值
	static int[] collect_city_fiefnum; //占领封地数量
	static String[] collect_city_king; //城主名字
	static int[] collect_city_defendVal; //城防
	static byte[] collect_city_level;//等级
	static short[] collect_city_genum;//守将当前数量
	static short[] collect_city_geMax;//守将上限
	static int[] collect_city_fiefMax; //封地上限
	static int[] collect_city_trafficVal;//流通值
	static long[][] collect_city_Awards;//攻克奖励
	static byte[] collect_city_FamousResideRate;//名将协防几率（0代表没有） 
	static short[][] collect_city_FamousResideAmount;//名将协防数量
	
	
	static int attact_itemlist_idx;
	static byte attackchoosetype;//0最常攻击，1最近攻克，2收藏城市
	static int attack_itemlen;
	
	static void drawNewAttack() {
		UIHandler.drawSecondComBak(mainTabPos[0], mainTabPos[1], RightBlockWidth + 5, mainTabPos[3]);
		// Saved so the clip can be restored after the split background.
		int[] clip = BasePaint.getClip();
				
		int h = BaseRes.getResHeight(10454, 0);
		// The background image is drawn twice under two half-width clips. The left copy uses flag
		// 0 at the left edge, and the right copy uses flag 2 aligned to the right edge.
		BasePaint.setClip(mainTabPos[0], mainTabPos[1] + 2, ((RightBlockWidth + 5) / 2), h);
		BaseRes.drawPng(10454, mainTabPos[0] + 2, mainTabPos[1] + 2, 0);
		BasePaint.setClip(mainTabPos[0] + ((RightBlockWidth + 5) / 2), mainTabPos[1] + 2, ((RightBlockWidth + 5) / 2), h);
		
		BaseRes.drawPng(10454, mainTabPos[0] + RightBlockWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, mainTabPos[1] + 2, 2);
		// Put back the clip saved above so later drawing is not limited to the right half.
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		//最常攻击，最近攻克，收藏城池
		int tempx = mainTabPos[0] + (RightBlockWidth + 5 - BaseRes.getResWidth(10478, 0)) / 2;
		BaseRes.drawPng(10478, tempx, mainTabPos[1] + (h  - BaseRes.getResHeight(10478, 0)) / 2 + 2, 0);
		
		byte cityScale;
		int levelum;

		String killwner;
		short[] FamousResideAmount;
		byte FamousResideRate;
		short imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(0), 0);
		int defnum;
		int conquestnum;
		int iconW = BaseRes.getResWidth(imageID, 0);
		int iconH = BaseRes.getResHeight(imageID, 0);
		String[] msg;
		String[] msg2;
		// Nothing in the city detail is drawn while the selected list is empty.
		// attact_itemlist_idx must be inside the list chosen by attackchoosetype.
		if(attack_itemlen > 0){
			msg = new String[5];// 0 空 1 国家 2 天赋 3 封地 4 城主
			msg2 = new String[5];//0 名称,1 旗帜 ,2 天赋 3 封地个数 4 城主
			msg[0] = "";
			msg[1] = SentenceExtraction.getSentenceByTitle(2093, "di_国家", null) + ": ";
			msg[2] = SentenceExtraction.getSentenceByTitle(193,"di_天赋", null)  + " ";
			msg[3] = SentenceExtraction.getSentenceByTitle(1984,"di_标题封地", null) + ": ";
			msg[4] = SentenceExtraction.getSentenceByTitle(192,"di_城主",null)  + " ";
			
			String[] msg3 = new String[]{SentenceExtraction.getSentenceByTitle(642,"di_驻防将领", null) + ": ", SentenceExtraction.getSentenceByTitle(2080,"di_道路", null) + ": ", SentenceExtraction.getSentenceByTitle(130,"di_城墙",null)  + " "};
			String[] msg4 = new String[3];
			long[] XZheshuju = new long[3];
			if(attackchoosetype == 0){
				//最常攻击
				cityScale 				= att_city_scale[attact_itemlist_idx];
				levelum = att_city_kinglevel[attact_itemlist_idx];
				defnum = att_city_defend[attact_itemlist_idx];
				conquestnum= att_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(att_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				// The first character of the type name is put before the coordinates, e.g. "Name
				// (X12,34)". The type name must not be empty.
				temp = temp.substring(0, 1);
				killwner = att_city_king[attact_itemlist_idx];
				// An empty owner name is replaced by the "none" text. Otherwise the owner's level
				// is appended in brackets.
				killwner = att_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) 
						: killwner + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + levelum}}) + ")";
				msg2[0] = att_city_name[attact_itemlist_idx] +" (" + temp+""+att_city_x[attact_itemlist_idx] + "," + att_city_y[attact_itemlist_idx]+")";
				msg2[1] = att_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(att_city_talenttype[attact_itemlist_idx]) + "+" + att_city_talentVal[attact_itemlist_idx]+"%";
				// The owned fief count is shown as at least 1. For example, 0 owned with a limit
				// of 5 reads "1/5".
				msg2[3] = (att_city_fiefNum[attact_itemlist_idx] > 0 ? att_city_fiefNum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;
				
				msg4[0] = att_city_geNum[attact_itemlist_idx] + "/" + att_city_geMax[attact_itemlist_idx];
				msg4[1] = att_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0] = att_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = att_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = att_city_Awards[attact_itemlist_idx][2];
				FamousResideRate = att_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = att_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else if(attackchoosetype == 1){
				
				cityScale 				= recent_city_scale[attact_itemlist_idx];
				defnum = recent_city_defend[attact_itemlist_idx];
				conquestnum= recent_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(recent_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				temp = temp.substring(0, 1);
				killwner = recent_city_king[attact_itemlist_idx];
				// The recent list keeps no owner level, so only the name is shown.
				killwner = recent_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : killwner;
				msg2[0] = recent_city_name[attact_itemlist_idx] +" (" + temp+""+recent_city_x[attact_itemlist_idx] + "," + recent_city_y[attact_itemlist_idx]+")";
				msg2[1] = recent_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(recent_city_talenttype[attact_itemlist_idx]) + "+" + recent_city_talentVal[attact_itemlist_idx]+"%";
				msg2[3] = (recent_city_fiefNum[attact_itemlist_idx] > 0 ? recent_city_fiefNum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;

				msg4[0] = recent_city_geNum[attact_itemlist_idx] + "/" + recent_city_geMax[attact_itemlist_idx];
				msg4[1] = recent_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0] = recent_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = recent_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = recent_city_Awards[attact_itemlist_idx][2];
				
				FamousResideRate = recent_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = recent_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else if(attackchoosetype == 2){
				
				cityScale 				= collect_city_scale[attact_itemlist_idx];
				defnum = collect_city_defendVal[attact_itemlist_idx];
				conquestnum= collect_city_fiefMax[attact_itemlist_idx];
				imageID = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(collect_city_scale[attact_itemlist_idx]), 0);
				String temp = valneRen.data.City.getTypeName(cityScale);
				temp = temp.substring(0, 1);
				killwner = collect_city_king[attact_itemlist_idx];
				killwner = collect_city_king[attact_itemlist_idx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : (killwner + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + collect_city_level[attact_itemlist_idx]}}) + ")");
				msg2[0] = collect_city_name[attact_itemlist_idx] +" (" + temp+""+collect_city_x[attact_itemlist_idx] + "," + collect_city_y[attact_itemlist_idx]+")";
				msg2[1] = collect_city_flag[attact_itemlist_idx];
				msg2[2] = valneRen.data.City.getTraitName(collect_city_talenttype[attact_itemlist_idx]) + "+" + collect_city_talentVal[attact_itemlist_idx]+"%";
				msg2[3] = (collect_city_fiefnum[attact_itemlist_idx] > 0 ? collect_city_fiefnum[attact_itemlist_idx] : 1) + "/" + conquestnum;
				msg2[4] = killwner;
				msg4[0] = collect_city_genum[attact_itemlist_idx] + "/" + collect_city_geMax[attact_itemlist_idx];
				msg4[1] = collect_city_trafficVal[attact_itemlist_idx]+"";
				msg4[2] = defnum + "";
				XZheshuju[0]= collect_city_Awards[attact_itemlist_idx][0];
				XZheshuju[1] = collect_city_Awards[attact_itemlist_idx][1];
				XZheshuju[2] = collect_city_Awards[attact_itemlist_idx][2];
				FamousResideRate = collect_city_FamousResideRate[attact_itemlist_idx];//名将协防几率（0代表没有） 
				FamousResideAmount = collect_city_FamousResideAmount[attact_itemlist_idx];//名将协防数量
				
			} else{
				FamousResideRate = 0;
				FamousResideAmount = null;
			}
			
			/**
			 * 开始画公共部分
			 */
			int spaceY = (int) (mainTabPos[0]);
			int spaceX = mainTabPos[1] + UtilAPI.getButtonHeight(1);
			int buffer = 15;
			int middx = spaceY + 10;
			// Width of the widest-left text, the name row, plus an 8 px gap. The right column of
			// every row starts after it.
			int leftstringw = BasePaint.getStringWidth(msg[0] + msg2[0]) + 8;
			BaseRes.drawPng(imageID, middx, buffer + spaceX , 0);
			BasePaint.setColor(0xCC_CC_CC);
			msg2[1] = msg2[1].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", null) : msg2[1];
			//提示背景
			UtilAPI.drawButton(spaceY + 4, spaceX + 30 + iconH,10,RightBlockWidth-3,"", false);
			// Splits the icon block height into four equal gaps around three text rows. For
			// example, iconH 50 and font height 20 give (80 - 60) / 4 = 5.
			int tempV = (iconH + 30 - BasePaint.getFontHeight() * 3) / 4;
			// Each row pairs msg/msg2 slot 2i in the left column with slot 2i+1 in the right. Slot
			// 5 does not exist, so the third row shows only the owner on the left.
			for (int i = 0; i < 3; i++) {
				BasePaint.drawString(msg[i * 2] + msg2[i * 2], middx + 5 + iconW, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
				if (i * 2 + 1 == 5) {
					continue;
				}
				int tempw = (RightBlockWidth + 5) - 20 - iconW - leftstringw - 5;
				// When label plus value is wider than the space left, the value moves into a
				// scrolling RollField. Its key ends in the row number so each row keeps its own
				// scroll state.
				if (BasePaint.getStringWidth(msg[i * 2 + 1] + msg2[i * 2 + 1]) > tempw) {
					BasePaint.drawString(msg[i * 2 + 1], middx + 10 + iconW + leftstringw, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
					RollField.draw("NEWATTACKCITYMSG" + i, msg2[i * 2 + 1], middx + 10 + iconW + leftstringw + BasePaint.getStringWidth(msg[i * 2 + 1]), spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, tempw - BasePaint.getStringWidth(msg[i * 2 + 1]), true, 0xCC_CC_CC);
				} else {
					BasePaint.drawString(msg[i * 2 + 1] + msg2[i * 2 + 1], middx + 10 + iconW + leftstringw, spaceX + tempV + (BasePaint.getFontHeight() + tempV) * i, 0);
				}
			}
			
			spaceX = iconH + 30 + spaceX + buffer;
			
			
			for (int i = 0; i < msg3.length; i++) {
				BasePaint.drawString(msg3[i] + msg4[i], spaceY + buffer, spaceX, 0);
				spaceX += BasePaint.getFontHeight();
			}
			
			short[] PosInfo = InfoPanel.getPosInfo("NewAttackInfoPanelCmd");
			int panelClip[] = BasePaint.getClip();
			BasePaint.setClip(PosInfo[0], PosInfo[1], PosInfo[2], PosInfo[3]);
			
			// Everything from here down is drawn shifted up by PosInfo[5] and clipped to the panel
			// rectangle in PosInfo[0..3].
			spaceX = spaceX - PosInfo[5];
			// The defender block is drawn only when the rate is above 0. The amount is read as a
			// pair [0]-[1], so that array needs at least two entries.
			if(FamousResideRate > 0){
				UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(643, "di_名将协防", null), spaceY + 10 , spaceX, 0, 0x32C859);
				spaceX += BasePaint.getFontHeight();
				String[] tempmsg_String = new String[]{
						SentenceExtraction.getSentenceByTitle(644, "di_协防几率", null), 
						SentenceExtraction.getSentenceByTitle(645, "di_名将数量", null)
				};
				String[] tempmsg_num = new String[]{
						FamousResideRate+"%",
						FamousResideAmount[0] + "-" + FamousResideAmount[1]
				};
				for (int i = 0; i < tempmsg_String.length; i++) {
					UtilAPI.drawString(tempmsg_String[i], (spaceY + 15), spaceX, 0, 0x32C859);
					UtilAPI.drawString(tempmsg_num[i], (spaceY + 15) + BasePaint.getStringWidth(tempmsg_String[i]), spaceX, 0, 0x32C859);
					spaceX += BasePaint.getFontHeight();
				}
			}
			BasePaint.setColor(0x32C859);
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(646, "di_攻克奖励", null), spaceY + 10 , spaceX, 0, 0x32C859);
			spaceX += BasePaint.getFontHeight();
			// Rewards are stored as [0] copper, [1] grain, [2] merit, but merit is listed first.
			String[]tempmsg_String = new String[]{
					SentenceExtraction.getSentenceByTitle(1896, "di_标题战功", null) + "+" + XZheshuju[2],
					SentenceExtraction.getSentenceByTitle(647, "di_国库铜钱", null) + "+" + 
					XZheshuju[0],
					SentenceExtraction.getSentenceByTitle(648, "di_国库粮食", null) + "+" + 
					XZheshuju[1]
			};
			for (int i = 0; i < tempmsg_String.length; i++) {
				UtilAPI.drawString(tempmsg_String[i],  (spaceY + 15), spaceX, 0, 0x32C859);
				spaceX += BasePaint.getFontHeight();
				
			}
			
			// Restore the clip before drawRight so the right block is not cut to the info panel.
			BasePaint.setClip(panelClip[0], panelClip[1], panelClip[2], panelClip[3]);
			
			
			drawRight();
			valneRen.gameHD.comUI.CommandList.draw("NewAttackInfo");
			// The attack result is drawn last so it lies over the rest of the page.
			if (isAttackSucc) {
				drawAttackMsg();
			}
		}
	}
	
}
