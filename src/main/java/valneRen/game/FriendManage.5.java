package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * Static state and draw routines for the sworn-brother, relation and master-disciple screens.
 * Selection indices decide whether the list (0) or a command has focus.
 */
public class FriendManage {

	/**
	 * The first index selects a request set; the member picker reads set 2. The second index
	 * matches the list row.
	 */
	static String[][] reqRoleNames = null;//想要加入师门的名字
	static String[][] reqRoleCountryFlags = null;//想要加入师门的国家旗帜

	static byte[][] reqRoleLevels = null;//想要加入师门的等级

	static byte[][] reqRoleSexs = null;//想要加入师门的性别

	static final int SCREEN_W = BaseUtil.getScreenW();

	static final int FontH = BasePaint.getFontHeight();

	static int BW2 = GAP_X*2+60;

	static int Bother_BOX_H;

	/**
	 * Read as [0]=x, [1]=y, [2]=width, [3]=height.
	 */
	static short[] mainTabPos;

	static int mainMenuIdx;

	static byte brother_mainidx;

	static byte choseMem_mainidx;

	public static byte relation_mainidx;

	static byte shimenMa_labelidx;

	public static byte player_Type;

	/**
	 * 玩家ID列表
	 */
	public static long[] player_IDs;
	/**
	 * Button rectangle for type 1: [0]=x, [1]=y, [2]=width, the same layout as the add and delete
	 * buttons.
	 */
	public static short[] player_StrongerDrena;
	/**
	 * 增加 按钮
	 */
	public static short[] player_addBtn;
	/**
	 * 删除 按钮
	 */
	public static short[] player_delBtn;

	public static boolean isShowBrotherUpdateGuide;//是否显示结拜申请提示特效
	public static boolean isRelationReq = false;//师徒、结拜数据是否请求中
	static boolean isReqBrother = false;//结拜数据是否请求中
	static boolean isReqChoseMem = false;//挑选成员数据是否请求中

	static void drawShimenChoseMem() {
		UIHandler.drawNewSecondUI((short) 8873);
		CommandList.draw("choseMem", choseMem_mainidx == 1, false);
		// The list is drawn only when it has items and no request is pending. Otherwise a
		// placeholder box shows either "requesting" or "empty" text.
		if (ItemList.getItemNum("choseMem")>0 && !isReqChoseMem) {
			short[] posInfo = ItemList.getPosInfo("choseMem");
			short ichoseMemX = posInfo[0];
			short ichoseMemY = posInfo[1];
			short ichoseMemW = posInfo[2];
			short ichoseMemH = posInfo[3];
			boolean isFinish = ItemList.drawScroll("choseMem", ichoseMemX+ichoseMemW, ichoseMemY+5, ichoseMemH-10);

			// The row area is widened by 20 only when drawScroll returns false. Rows and the
			// highlight frame both use this widened width.
			ichoseMemW += isFinish?0:20;

			// Row height is the total content height split evenly over the items, minus a 3 px
			// gap. For example, 300 over 5 items gives 57. The division cannot hit zero because
			// the branch requires at least one item.
			int choseMemItemH = posInfo[5]/ItemList.getItemNum("choseMem")-3;
			short choseMemScrollY = posInfo[4];

			// Saves the clip so it can be restored after the loop. Otherwise every later draw in
			// the frame stays confined to the list.
			int[] clip=BasePaint.getClip();
			BasePaint.setClip((short)(ichoseMemX), ichoseMemY, ichoseMemW, ichoseMemH);
			for (int i = 0; i < ItemList.getItemNum("choseMem"); i++) {
				int choseMemItemY = ItemList.getItemPos("choseMem", i);

				// Skips rows that end at or above the visible top, or start below its bottom,
				// after scrolling.
				if(choseMemItemY+choseMemItemH-choseMemScrollY<=0 || choseMemItemY-choseMemScrollY>ichoseMemH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("choseMem")==i && choseMem_mainidx==0;
				UtilAPI.drawBox((byte)5, ichoseMemX, ichoseMemY+choseMemItemY-choseMemScrollY, ichoseMemW, choseMemItemH);

				int choseMemX = ichoseMemX;
				int choseMemY = ichoseMemY-choseMemScrollY;

				// Reads set 2 of the request arrays. Row i must have an entry at index i in all
				// four arrays, or this throws.
				String name = reqRoleNames[2][i];			
				String Country = reqRoleCountryFlags[2][i];
				byte lv = reqRoleLevels[2][i];
				// Sex 0 shows the female text; any other value shows the male text.
				String infor = "  "+(reqRoleSexs[2][i]==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", (String[][]) null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", (String[][]) null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null)+")";
				UtilAPI.drawStokeText(mainname,  choseMemX + 5, choseMemY + choseMemItemY + ((choseMemItemH - FontH) / 2), 8321219, 0, 0);
				UtilAPI.drawStokeText(other,  choseMemX + BasePaint.getStringWidth(mainname) + 10, choseMemY + choseMemItemY + ((choseMemItemH - FontH) / 2), 3381657, 0, 0);

				if(isSelect){
					UtilAPI.drawBox((byte)3, choseMemX-2, choseMemY+choseMemItemY-3, ichoseMemW+4, choseMemItemH+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			UtilAPI.drawBox((byte)5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,UIHandler.NewSUIMainBakPos[5]-10);
			UtilAPI.drawStokeText(isReqChoseMem?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", (String[][]) null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", (String[][]) null),UIHandler.NewSUIMainBakPos[0]+10,UIHandler.NewSUIMainBakPos[4]+10, 8321219, 0, 0);
		}
	}

	/**
	 * 师门管理绘制
	 */
	static void drawShimenMana() {
		UtilAPI.drawBox((byte)24, UIHandler.NewSUIMainBakPos[0]-20,
				UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5,UIHandler.NewSUIMainBakPos[2]+40,UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40, 232, false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw("shimenMana");//师门管理标签页
		// Label 0 draws the apply tab and 1 draws the members tab. Any other value draws only the
		// frame.
		if (shimenMa_labelidx == 0) {
			drawManaTabApply();//申请
		} else if (shimenMa_labelidx == 1) {
			drawManaTabMem();//成员
		}
	}

	public static void drawTabBrother(){
		CommandList.draw("brother", brother_mainidx == 1&&mainMenuIdx == 0, false);
		short iBrotherX = ItemList.getPosInfo("brother")[0];
		short iBrotherY = ItemList.getPosInfo("brother")[1];
		short iBrotherW = ItemList.getPosInfo("brother")[2];
		short iBrotherH = ItemList.getPosInfo("brother")[3];
		if (ItemList.getItemNum("brother")>0 && !isRelationReq) {


			boolean isFinish = ItemList.drawScroll("brother", iBrotherX+iBrotherW, iBrotherY, iBrotherH);
			iBrotherW += isFinish?0:20;

			int brotherItemH = ItemList.getPosInfo("brother")[5]/ItemList.getItemNum("brother")-3;
			short brotherScrollY = ItemList.getPosInfo("brother")[4];

			int[] clip=BasePaint.getClip();
			BasePaint.setClip((short)(iBrotherX), iBrotherY, iBrotherW, iBrotherH);

			for (int i = 0; i < ItemList.getItemNum("brother"); i++){
				int brotherItemY = ItemList.getItemPos("brother", i);
				if(brotherItemY+brotherItemH-brotherScrollY<=0 || brotherItemY-brotherScrollY>iBrotherH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("brother")==i && brother_mainidx==0&&mainMenuIdx==0;
				UtilAPI.drawBox((byte)5, iBrotherX, iBrotherY+brotherItemY-brotherScrollY, iBrotherW, brotherItemH);

				int brotherX = iBrotherX;
				int brotherY = iBrotherY-brotherScrollY;

				// player_IDs must hold at least as many ids as there are "brother" items, in the
				// same order. The type here is always 4.
				String name = Social.getName(4, player_IDs[i]);
				String Country = Social.getCountryFlag(4, player_IDs[i]);
				int lv = Social.getLevel(4, player_IDs[i]);
				String infor = "  "+(Social.getSex(4, player_IDs[i])==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", (String[][]) null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", (String[][]) null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null)+")";

				UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((brotherItemH - FontH) / 2) + brotherItemY, 8321219, 0, 0);
				UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (brotherItemH - FontH) / 2 + brotherItemY, 3381657, 0, 0);

				if(isSelect){
					UtilAPI.drawBox((byte)3, brotherX-2, brotherY+brotherItemY-3, iBrotherW+4, brotherItemH+6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The effect plays on the manage command only while the guide flag is set and at least
			// one request is waiting.
			if(FriendManage.isShowBrotherUpdateGuide && Social.getBrotherReqNum()>0){
				int cmdX = CommandList.getGroupCmdPosX("brother", "bro_mana");
				int cmdY = CommandList.getGroupCmdPosY("brother", "bro_mana");
				Command.getCmdWidth("bro_mana");
				Command.getCmdHeight("bro_mana");
				BaseRes.newSprite("showBrotherUpdateEffect", 8822, 0, 0);
				BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
				BaseRes.moveSprite("showBrotherUpdateEffect", cmdX+30, cmdY+9);
				BaseRes.runSprite("showBrotherUpdateEffect");
				BaseRes.drawSprite("showBrotherUpdateEffect", 0);
			}
			// This button is drawn only when the list has entries.
			UtilAPI.drawButton(mainTabPos[0]+10, mainTabPos[1]+mainTabPos[3]-15-UtilAPI.getButtonHeight(48),
					10, mainTabPos[2]-20, false);
		}else{
			//结拜申请数量提示
			int btnH=UtilAPI.getButtonHeight(48);
			int numW=UtilAPI.getNumW((byte)5);
			int numH=UtilAPI.getNumH((byte)5);
			int qynW=BaseRes.getResWidth(2882, 0);
			int qynH=BaseRes.getResHeight(2882, 0);
			// Width of the request counter: the icon, a 3 px gap, then the opening sign and digits
			// (numW each) with 4 px of spacing, ending where the closing sign is drawn. For
			// example, qynW=40 and numW=8 gives 63.
			int w=qynW+3+numW*2+4;
			int offX=(BW2+30)-w;

			// Splits the space left in half the box after two buttons into thirds. For example,
			// Bother_BOX_H=200 and btnH=30 gives (100-60)/3=13.
			int startY = (Bother_BOX_H/2-btnH*2)/3;
			int wx = (SCREEN_W-10-BW2-30+offX)/2;
			int wy = mainTabPos[1]+startY+UtilAPI.getButtonHeight(4)+(btnH-qynH)/2;
			BaseRes.drawPng(2882,  wx,wy, 0);
			int numY = mainTabPos[1]+startY+UtilAPI.getButtonHeight(4)+(btnH-numH)/2;
			UtilAPI.drawSign((byte)14, (byte)5, (SCREEN_W-10-BW2-30+offX)/2+qynW+3, numY);
			UtilAPI.drawNum((byte)5, Social.getBrotherReqNum(), -1, (SCREEN_W-10-BW2-30+offX)/2+qynW+3+numW+2, numY, true);
			UtilAPI.drawSign((byte)15, (byte)5, (SCREEN_W-10-BW2-30+offX)/2+qynW+3+numW*2+4, numY);
			if(FriendManage.isShowBrotherUpdateGuide && Social.getBrotherReqNum()>0){
				BaseRes.newSprite("showBrotherUpdateEffect", 8381, 0, 0);
				BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
				BaseRes.moveSprite("showBrotherUpdateEffect", wx+qynW/2, wy+5);
				BaseRes.runSprite("showBrotherUpdateEffect");
				BaseRes.drawSprite("showBrotherUpdateEffect", 0);
			}
			// Bother_BOX_H/2/2*2 is half the box height rounded down to an even number by integer
			// division. For example, 103 gives 51, then 25, then 50.
			UtilAPI.drawBox((byte)5, iBrotherX, iBrotherY+Bother_BOX_H/2/2*2,iBrotherW+20, Bother_BOX_H/2);
			UtilAPI.drawStokeText(isReqBrother?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", (String[][]) null):SentenceExtraction.getSentenceByTitle(1070, "di_\u8fd8\u672a\u7ed3\u62dc", (String[][]) null),iBrotherX+5, iBrotherY+Bother_BOX_H/2/2*2, 8321219, 0, 0);
		}
	}

	public static void drawTabRelation(){
		short[] posInfo = ItemList.getPosInfo("relation");
		short irelationX = posInfo[0];
		short irelationY = posInfo[1];
		short irelationW = posInfo[2];
		short irelationH = posInfo[3];
		if (ItemList.getItemNum("relation")>0 && !isRelationReq) {


			boolean isFinish = ItemList.drawScroll("relation", irelationX+irelationW, irelationY, irelationH);
			irelationW += isFinish?0:20;

			int relationItemH = posInfo[5]/ItemList.getItemNum("relation")-3;
			short relationScrollY = posInfo[4];

			int[] clip=BasePaint.getClip();
			// The clip starts 3 px above the list so that the highlight frame, drawn 3 px above a
			// row, is not cut on the first row.
			BasePaint.setClip((short)(irelationX), irelationY-3, irelationW, irelationH);

			for (int i = 0; i < ItemList.getItemNum("relation"); i++) {
				int relationItemY = ItemList.getItemPos("relation", i);
				if(relationItemY+relationItemH-relationScrollY<=0 || relationItemY-relationScrollY>irelationH)
					continue;
				boolean isSelect = ItemList.getSelectIdx("relation")==i && relation_mainidx==0&&mainMenuIdx == 0;
				UtilAPI.drawBox((byte)5, irelationX, irelationY+relationItemY-relationScrollY, irelationW, relationItemH);

				int brotherX = irelationX;
				int brotherY = irelationY-relationScrollY;

				String name = Social.getName(player_Type, player_IDs[i]);
				String Country = Social.getCountryFlag(player_Type, player_IDs[i]);
				int lv = Social.getLevel(player_Type, player_IDs[i]);
				String infor = "  "+(Social.getSex(player_Type, player_IDs[i])==0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", (String[][]) null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", (String[][]) null));
				String mainname = name;
				String other = infor+" (" + Country + " "+lv+SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][]) null)+")";

				// Type 2 rows hold two lines, so they are centred on twice the font height. The
				// second line shows the hate value from Social.getHared.
				if(player_Type==2){
					UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((relationItemH - FontH*2) / 2) + relationItemY, 8321219, 0, 0);
					UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (relationItemH - FontH*2) / 2 + relationItemY, 3381657, 0, 0);

					int hareStrong = Social.getHared(player_IDs[i]);
					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1079, "di_\u4ec7\u6068\u503c", (String[][]) null)+hareStrong, brotherX + 5, brotherY + ((relationItemH - FontH*2) / 2) + relationItemY+FontH, 3328089, 0, 0);
				}else{
					UtilAPI.drawStokeText(mainname,  brotherX + 5, brotherY + ((relationItemH - FontH) / 2) + relationItemY, 8321219, 0, 0);
					UtilAPI.drawStokeText(other,  brotherX + BasePaint.getStringWidth(mainname) + 10, brotherY + (relationItemH - FontH) / 2 + relationItemY, 3381657, 0, 0);
				}
				if(isSelect){
					UtilAPI.drawBox((byte)3, brotherX-2, brotherY+relationItemY-3, irelationW+4, relationItemH+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else{
			UtilAPI.drawBox((byte)5, irelationX, irelationY,irelationW+20, irelationH);
			UtilAPI.drawStokeText(isRelationReq?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", (String[][]) null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", (String[][]) null),irelationX+5, irelationY+10, 8321219, 0, 0);
		}
		// The add button appears only for type 0 and the stronger button only for type 1. Delete
		// is always drawn. Focus values are 1 for add, 3 for stronger, 2 for delete, and 0 for the
		// list.
		if(player_Type==0){
			UtilAPI.drawButton(player_addBtn[0], player_addBtn[1], 41, player_addBtn[2], 2792, relation_mainidx==1&&mainMenuIdx == 0);
		}else if(player_Type==1){
			UtilAPI.drawButton(player_StrongerDrena[0], player_StrongerDrena[1], 40, player_StrongerDrena[2], 2659, relation_mainidx==3&&mainMenuIdx == 0);
		}
		UtilAPI.drawButton(player_delBtn[0], player_delBtn[1], 40, player_delBtn[2],
				2643, relation_mainidx==2&&mainMenuIdx == 0);
	}
}
