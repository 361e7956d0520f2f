package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.CommandList;

/**
 * Draws the fief building screens (upgrade, popup, removal, soldier adjust) from static state.
 * fiefIdx, fiefId and buildIdx must name the selected building before any draw method runs.
 */
public class FiefManager {

	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FONT_H = BasePaint.getFontHeight();
	static int buildRemoveStatus;
	static int fiefIdx;
	static long fiefId = -1;
	public static int buildIdx = 0;
	static int BOX1_H = 0;
	static int BOX2_H = 0;
	
	static int buildLevelUP_MainIdx;
	static boolean adjustsure;
	
	/**
	 * func void drawBuildLevelBuild()|描述功能|升级建筑页面
	 */
	static void drawBuildLevelBuild() {
		
		byte type = Fief.getBuildType(fiefIdx, buildIdx);
		// Nothing to draw once the building is at its maximum level
		if (Fief.getBuildLvMax(fiefId, type) == Fief.getBuildLevels(fiefIdx,
				buildIdx)) {
			return;
		}
		UIHandler.drawNewSecondUI((short) 8902);
		int fengexian_h = BaseRes.getResHeight(2487, 0);
		BaseRes.drawPng(2487, UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4]+5, 0);

		BaseRes.drawPng(2486, UIHandler.NewSUIMainBakPos[0]+5,
				UIHandler.NewSUIMainBakPos[4] + 5 + fengexian_h + BOX1_H
						+ 10, 0);

		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5+fengexian_h+5,
				UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5+fengexian_h*2+BOX1_H+15,
				UIHandler.NewSUIMainBakPos[2] -10,
				BOX2_H);
		InfoPanel.drawScroll("levelbuild", (UIHandler.NewSUIMainBakPos[0]
				+ UIHandler.NewSUIMainBakPos[2] -10),UIHandler.NewSUIMainBakPos[4]+10+BOX1_H+fengexian_h*2, BOX2_H-10);
		
		InfoPanel.drawScroll("levelbuild1", (UIHandler.NewSUIMainBakPos[0]
				+ UIHandler.NewSUIMainBakPos[2] -10),UIHandler.NewSUIMainBakPos[4]+10+fengexian_h, BOX1_H-10);
		
		valneRen.game.comUI.CommandList.draw("buildlevel", buildLevelUP_MainIdx == 2);
		byte level = Fief.getBuildLevels(fiefIdx, buildIdx);
		// The height left after two text rows is split into three equal gaps (above, between,
		// below). For example, BOX1_H 100 and FONT_H 20 give a gap of 20. If BOX1_H is less than
		// 2*FONT_H, the gap is negative and the rows overlap.
		int lineGap = (BOX1_H - FONT_H * 2) / 3;
		int posX = UIHandler.NewSUIMainBakPos[0] + 10;
		short i_posY1 = InfoPanel.getPosInfo("levelbuild1")[5];
		// Subtracting the scroll offset makes the text move up as the panel scrolls. The clip set
		// below hides whatever leaves the box.
		int posY = UIHandler.NewSUIMainBakPos[4] + 5 +fengexian_h-i_posY1+5;
		// The caller's clip is saved here and restored after the first box is drawn, so later
		// drawing is not cut to this box.
		int[] clip = BasePaint.getClip();
		 BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5+fengexian_h+5,UIHandler.NewSUIMainBakPos[2]-10,BOX1_H);
		// Types 0 to 3 each index one entry of lvs_titles. Any other type is drawn as a training
		// building, showing its queue size and trainable soldiers.
		if (type <= 3) {
			String lvs_titles[] = new String[] {
					SentenceExtraction.getSentenceByTitle(744, "di_铜钱产量",
							null),
					SentenceExtraction.getSentenceByTitle(2158, "di_人口上限",
							null),
					SentenceExtraction.getSentenceByTitle(743, "di_粮食产量",
							null),
					SentenceExtraction.getSentenceByTitle(816, "di_科技限级",
							null) };
			int[] values = new int[] { 0, 0 };
			if (type == 0) {
				values[0] = Fief.getBuildCoinAdd(type, level);
				values[1] = Fief.getBuildCoinAdd(type, level + 1);
			} else if (type == 1) {
				values[0] = Fief.getBuildPolulationAdd(type, level);
				values[1] = Fief
						.getBuildPolulationAdd(type, level + 1);
			} else if (type == 2) {
				values[0] = Fief.getBuildFoodAdd(type, level);
				values[1] = Fief.getBuildFoodAdd(type, level + 1);
			} else if (type == 3) {
				values[0] = level;
				values[1] = level + 1;
			}

			UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(817, "di_当前", null),
					posX, posY+lineGap, 0,
					14191691);
			
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(818,
					"di_下级", null), posX, posY+FONT_H+(lineGap*2), 0,
					14191691);
			
			UtilAPI.drawString(lvs_titles[type],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(817, "di_当前", null))
							+5, posY+lineGap, 0, 8321219);

			UtilAPI.drawString(lvs_titles[type],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(818, "di_下级", null))
							+5, posY+FONT_H+(lineGap*2), 0, 8321219);

			UtilAPI.drawString("" + values[0],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(817, "di_当前", null)
									+ lvs_titles[type]) + 15,
					posY+lineGap, 0, 16383799);

			UtilAPI.drawString("" + values[1],
					posX
							+ BasePaint.getStringWidth(SentenceExtraction
									.getSentenceByTitle(818, "di_下级", null)
									+ lvs_titles[type]) + 15,
					posY + FONT_H+(lineGap*2), 0, 16383799);
		} else {
			int curX = posX;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(817,
					"di_当前", null), curX, posY+lineGap, 0,
					14191691);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(817, "di_当前", null));

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1804,
					"di_标题征兵队列", null)
					+ ":"
					+ Fief.getBuildMaxQueueNum(type, level), curX, posY+lineGap, 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(1804, "di_标题征兵队列", null)
					+ ":" + Fief.getBuildMaxQueueNum(type, level)) + 20;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(819,
					"di_可招兵种", null)
					+ ":", curX, posY+lineGap, 0, 8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(819, "di_可招兵种", null)
					+ ":") + 5;
			BasePaint.setColor(16383799);
			int count = 0;
			String str_soldier[] = new String[Soldier.getIds().length];
			for (int j = 0; j < Soldier.getIds().length; j++) {
				// A soldier counts when its training building is this type and the current level
				// meets its required level.
				if (level >= Soldier.getTrainBuildingLevel(Soldier.getIds()[j])
						&& type == Soldier.getTrainBuildings(Soldier
								.getIds()[j])) {
					str_soldier[j] = Soldier.getName(Soldier.getIds()[j]);
					++count;
				} else
					str_soldier[j] = null;
			}

			UtilAPI.drawString("" + count, curX, posY+lineGap, 0,
					16383799);

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(818,
					"di_下级", null), posX, posY+FONT_H+(lineGap*2), 0,
					14191691);
			curX = posX + BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(818, "di_下级", null));

			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1804,
					"di_标题征兵队列", null)
					+ ":"
					+ Fief.getBuildMaxQueueNum(type, level + 1), curX, posY + FONT_H+(lineGap*2), 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(1804, "di_标题征兵队列", null)
					+ ":" + Fief.getBuildMaxQueueNum(type, level + 1)) + 20;
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(819,
					"di_可招兵种", null)
					+ ":", curX, posY + FONT_H+(lineGap*2), 0,
					8321219);
			curX += BasePaint.getStringWidth(SentenceExtraction
					.getSentenceByTitle(819, "di_可招兵种", null)
					+ ":") + 5;
			BasePaint.setColor(16383799);
			 count = 0;
			for (int j = 0; j < Soldier.getIds().length; j++) {
				// Same count as above, but for level+1, to preview what the next level unlocks.
				if (level+1 >= Soldier.getTrainBuildingLevel(Soldier.getIds()[j])
						&& type == Soldier.getTrainBuildings(Soldier
								.getIds()[j])) {
						++count;
						str_soldier[j] = Soldier.getName(Soldier.getIds()[j]);
				}  else
					str_soldier[j] = null;
			}
			UtilAPI.drawString("" + count, curX, posY + FONT_H+(lineGap*2), 0,
					16383799);
		}
		 BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);
		 // Scroll offset of the second box, applied to every row drawn in it.
		 int i_posY = InfoPanel.getPosInfo("levelbuild")[5];
		// 需要的资源或条件，及建造时间

		int oposY = UIHandler.NewSUIMainBakPos[4] + 5+fengexian_h*2+BOX1_H + 5 + 15;
		int img_h= BaseRes.getResHeight(1989, 0);
		
		// The order must match content below: row x of need labels row x of content. The clock
		// icon check depends on build time staying at index 4.
		String[] need = new String[] {
				SentenceExtraction.getSentenceByTitle(739, "di_需要粮食", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(741, "di_前提建筑", null)
						+ ":",
				SentenceExtraction.getSentenceByTitle(820, "di_前提科技", null),
				SentenceExtraction.getSentenceByTitle(742, "di_建造时间", null)
						+ ":" };
		
		int[] clips = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0]+5,oposY-5, UIHandler.NewSUIMainBakPos[2]-10,BOX2_H);
		 BasePaint.setColor(8321219);
		for (int s = 0; s < need.length; s++) {
			BasePaint.drawString(need[s],
					posX, (s)
						* FONT_H
						+ oposY- i_posY+5, 0);
		}
		 BasePaint.setColor(16383799);
		// Every requirement is read for level+1, the level being upgraded to. A prerequisite
		// building or tech of -1 is shown as "none".
		String content[] = new String[] {
				"" + Fief.getBuildUpgradeNeed_food(type, level + 1),
				"" + Fief.getBuildUpgradeNeed_coin(type, level + 1),
				(Fief.getBuildPreLevel(type, level + 1) + SentenceExtraction
						.getSentenceByTitle(1586, "di_级", null))
						+ (Fief.getBuildPreType(type, level + 1) != -1 ? Fief
								.getBuildName(Fief.getBuildPreType(type,
										level + 1))
								: SentenceExtraction.getSentenceByTitle(2043,
										"di_标题无", null)),
				(Fief.getBuildPreTechType(type, level + 1) != -1 ? Fief
						.getTechName(Fief.getBuildPreTechType(type,
								level + 1)) : SentenceExtraction
						.getSentenceByTitle(2043, "di_标题无", null)),
				"" + UtilAPI.secondToClockType(Fief
						.getBuildUpgradeNeed_time(type, level + 1))

		};

		for (int x = 0; x < content.length; x++) {
			// the build time row is preceded by a clock icon
			if (x == 4) {
				// The icon is centred vertically in the text row. For example, FONT_H 20 and img_h
				// 16 offset it by 2.
				BaseRes.drawPng(1989, posX+5+BasePaint.getStringWidth(need[x]), oposY+(x)
						* FONT_H-i_posY+5+(FONT_H-img_h)/2, 0);
				
				BasePaint.drawString(content[x], posX+10+BasePaint.getStringWidth(need[x])+BaseRes.getResWidth(1989, 0),
						oposY+(x)
						* FONT_H-i_posY+5,
						0);
			}else{
				BasePaint.drawString(content[x], posX+BasePaint.getStringWidth(need[x]),
						oposY+(x)
						* FONT_H-i_posY+5,
						0);
		}
		}
		 BasePaint.setClip(clips[0],
		 clips[1],clips[2],clips[3]);
	}

	/**
	 * func void drawBuildPopupMenu()|描述功能|建筑弹出对话框
	 */
	static void drawBuildPopupMenu() {
		// The box extends 10 px past the command list on each side: x moves left by 10 and the
		// width grows by 20.
		UtilAPI.drawBox(4, valneRen.game.comUI.CommandList.getPosInfo("buildPop")[0]-10, valneRen.game.comUI.CommandList
				.getPosInfo("buildPop")[1], valneRen.game.comUI.CommandList
				.getPosInfo("buildPop")[2]+20, valneRen.game.comUI.CommandList.getPosInfo("buildPop")[3]);
		
		valneRen.game.comUI.CommandList.draw("buildPop", true, true);
	}

	/**
	 * func void drawBuildRemoveTip()|描述功能|拆除建筑提示
	 */
	static void drawBuildRemoveTip() {
		// Status 0 uses a different page background from the other statuses.
		if(buildRemoveStatus == 0){
			UIHandler.drawNewSecondUI((short) 8850);
		}
		else{
			UIHandler.drawNewSecondUI((short) 8854);
		}
		String len[] = new String[] {
				SentenceExtraction.getSentenceByTitle(824, "di_说明拆除", null),
				SentenceExtraction.getSentenceByTitle(2072, "di_确认彻底", null),
				SentenceExtraction.getSentenceByTitle(2152, "di_缺少火药桶", null) };
		
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-10);
		BasePaint.setColor(5242587);
		// buildRemoveStatus indexes len, so it must be 0, 1 or 2.
		BasePaint.drawStringRect(len[buildRemoveStatus], UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10, UIHandler.NewSUIMainBakPos[2]-20, UIHandler.NewSUIMainBakPos[5]-20);
		valneRen.game.comUI.CommandList.draw("removesure", true);	
	}

	/**
	 * func void drawBuildRemoveType()|描述功能|拆除类型选择
	 */
	static void drawBuildRemoveType() {
		UIHandler.drawNewSecondUI((short) 8850);
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5,UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-15-UtilAPI.getButtonHeight(8)*3);
		valneRen.game.comUI.CommandList.draw("removetype", true);
		BasePaint.setColor(16383799);
		// Centred horizontally on the screen and vertically within the box above the buttons.
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(821, "di_拆除类型", null), (SCREEN_W-BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(821, "di_拆除类型", null)))/2, UIHandler.NewSUIMainBakPos[4]+(UIHandler.NewSUIMainBakPos[5]-15-UtilAPI.getButtonHeight(8)*3)/2, 0);
		
	}

	/**
	 * func void drawBuildSoldierAdjust()|描述功能|调整征兵资源
	 */
	static void drawBuildSoldierAdjust() {
		CountryManager.drawAdjust();
		// The confirm tip is drawn after the adjust panel so that it sits on top.
		if(adjustsure)
			UtilAPI.drawComTip();
	}

}
