package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.comUI.CommandList;

public class GeneralManager {

	private static int		 			managerState;	
	public static int					managerDataIndex;	
	
    private static int  ATB_Top_GroundPosX, 
    				    ATB_Top_GroundPosY, 
						ATB_Top_GroundDx, 
						ATB_Top_GroundDy, 
						ATB_Top_WordPosX,
						ATB_Top_BoxWidth, 
						ATB_Top_BoxHeight,
						ATB_Top_WordAddY,
						ATB_Top_BoxDy,
						ATB_Top_BoxPosX,
						ATB_Top_BoxPosY,
						ATB_Top_SelectIdx,
						ATB_Top_SelectState;				  
    
    private static int  ATB_Bottom_Dy,
    				    ATB_Bottom_WordWidth,
	   					ATB_Bottom_WordWSpace1,
   					    ATB_Bottom_WordPosX1,
						ATB_Bottom_WordPosX2,
						ATB_Bottom_BoxWidth,
						ATB_Bottom_BoxHeight,
						ATB_Bottom_PosY,
						ATB_Bottom_WordAddY,
						ATB_Bottom_BoxAddy,
						ATB_Bottom_GroundBoxPosX,
						ATB_Bottom_GroundBoxPosY,
						ATB_Bottom_GroundBoxWidth,
						ATB_Bottom_GroundBoxHeight;
	
    private static int ATB_SELF_CMD_LIST_INDEX,
    				   ATB_SELF_CMD_LIST_STATE,
    				   ATB_ADD_POINT_CMD_LIST_INDEX,
    				   ATB_ADD_POINT_CMD_LIST_STATE;
					
	
    private static int ATB_freePoints;
    private static int ATB_addPoints[];
    private static int ATB_TOP_CONTENT_DX = 5;
    
	private static void ATB_paint() {
		int dataIndex = managerDataIndex;

		BaseRes.drawPng(10253, ATB_Top_GroundPosX, ATB_Top_GroundPosY, 0);			

		// Four labels across three rows. Row 1 uses entries 1 and 2, and row 2 uses entry 3
		// through i + 1.
		int wordResId[] = {8975, 8982, 8971, 8970};
		
		for (int i = 0; i < 3; i++) {
			int boxPosY = ATB_Top_BoxPosY + (i * (ATB_Top_BoxHeight + ATB_Top_GroundDy));
			
			int wordStartX = BaseRes.getResWidth(wordResId[i], 0) + 6;
			int backgroundX = BaseRes.getResWidth(10253, 0);
			BaseRes.getResHeight(10253, 0);
			
			if (i == 0) {
				BaseRes.drawPng(wordResId[i], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);  
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - 5, ATB_Top_BoxHeight);

				// An index of -1 falls back to 0, so the city and fief lookups still get a valid
				// index.
				int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, dataIndex));
				
				if(fiefIdx == -1) {
					fiefIdx = 0;
				}	
				
				String cityName = City.getNames(Fief.getCityId(fiefIdx));
				String fiefName = Fief.getName(fiefIdx);
				
				BasePaint.setColor(0xFFFF00);
				BasePaint.drawString(fiefName + "(" + cityName + ")", (backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - 5 - BasePaint.getStringWidth((fiefName + "(" + cityName + ")"))) / 2 + ATB_Top_BoxPosX, ATB_Top_BoxDy + boxPosY + 1, 0);	
			} else if (i == 1) {
				BaseRes.drawPng(wordResId[i], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, ATB_Top_BoxWidth, ATB_Top_BoxHeight);
				
				long exp = General.getExp(0, dataIndex);
				long expMax = General.getExpMax(0, dataIndex);			
				
				// Multiplies in long before dividing, so the bar does not truncate to zero. For
				// example, 100 px width, exp 30 and expMax 120 gives 25 px. expMax must be
				// non-zero, or the long division throws.
				int barWidth = (int)(ATB_Top_BoxWidth * exp / expMax);
				int barHeight = BaseRes.getResHeight(8989, 0);
				
				BaseRes.drawPng(8989, ATB_Top_BoxPosX, boxPosY + 1, 0, 0, barWidth, barHeight, 0, false);
				
				BasePaint.setColor(0xFFFF00);
				
				// first pass only measures the text width used for centering
				int cw = UtilAPI.drawNumStr(exp + "/" + expMax, -1, ATB_Top_BoxPosX + 5, ATB_Top_BoxDy + boxPosY, false);
				UtilAPI.drawNumStr(exp + "/" + expMax, -1, (ATB_Top_BoxWidth - cw) / 2 + ATB_Top_BoxPosX, ATB_Top_BoxDy + boxPosY + 1, true);
				String name = CommandList.getCmdName("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", 0);
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				
				int CmdWidth = BaseRes.getResWidth(10246, 0);
				
				// 10247 is the pressed image, shown only for the selected index while its state is
				// above zero.
				BaseRes.drawPng((ATB_Top_SelectIdx == 0 && ATB_Top_SelectState > 0) ? 10247 : 10246, cx, cy, 0);
				
				int salaryDx = wordStartX + ATB_Top_GroundDx;
				// The salary box takes what is left of the row after the location box, the exp
				// box, the command button and the insets.
				int salaryWidth = backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - ATB_Top_BoxWidth - CmdWidth - salaryDx - (ATB_TOP_CONTENT_DX * 2) - 5;
								
				BaseRes.drawPng(wordResId[i + 1], cx + CmdWidth + 8, ATB_Top_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, cx + CmdWidth + salaryDx, boxPosY, salaryWidth, ATB_Top_BoxHeight);

				BasePaint.setColor(0xFFFF00);
				String salary = General.getSalary(0, dataIndex) + SentenceExtraction.getSentenceByTitle(2347, "di_\u94dc\u94b1", (String[][]) null);
				BasePaint.drawString(salary, salaryDx + (cx + CmdWidth) + (salaryWidth - BasePaint.getStringWidth(salary)) / 2, ATB_Top_BoxDy + boxPosY + 1, 0);	
			} else if (i == 2) {
				String name = CommandList.getCmdName("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", 1);
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);

				BaseRes.drawPng((ATB_Top_SelectIdx == 1 && ATB_Top_SelectState > 0) ? 10247 : 10246, cx, cy, 0);
				
				int textX = (ATB_Top_BoxWidth - wordStartX - ATB_Top_GroundDx) / 2;
				
				// The health box runs from after its label to 10 px before the command button.
				int len = cx - ATB_Top_WordPosX - wordStartX - ATB_Top_GroundDx * 2 - 10;
				
				BaseRes.drawPng(wordResId[i + 1], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);
				
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, len, ATB_Top_BoxHeight);
				
				String hp = General.getHealth(0, dataIndex) + "/" + General.getHealthMax(0, dataIndex);
				
				BasePaint.drawString(hp, ATB_Top_BoxPosX + (len - BasePaint.getStringWidth(hp)) / 2, ATB_Top_BoxDy + boxPosY + 1, 0);
			}
		}
		
		int boxWidth = 0;
		
		// boxWidth holds the height of image 10247 and sets the height of the strip above the
		// bottom ground box.
		boxWidth = BaseRes.getResHeight(10247, 0);
		
		int winTopW1 = 0;
		winTopW1 = ATB_Bottom_GroundBoxPosY - boxWidth - 5;
						
		// The clip is changed several times below and restored at the end. Any early return would
		// leave it narrowed.
		int[] clip = BasePaint.getClip();
		
		BasePaint.setClip(ATB_Bottom_WordPosX2 - 7, winTopW1 + 3, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, boxWidth + 5 - 3);
		
		UtilAPI.drawBox(4, ATB_Bottom_WordPosX2 - 7, ATB_Bottom_GroundBoxPosY - boxWidth - 5 + 3, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, boxWidth + 1 + 5 - 3);

		// Clips the left ground box so it stops at WordPosX2 - 7, splitting the bottom area at
		// that x.
		BasePaint.setClip(ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxPosY, ATB_Bottom_WordPosX2 - 7 - ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxHeight);
		UtilAPI.drawBox(4, ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxPosY, ATB_Bottom_GroundBoxWidth, ATB_Bottom_GroundBoxHeight);
		BasePaint.setClip(ATB_Bottom_WordPosX2 - 7, ATB_Bottom_GroundBoxPosY, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, ATB_Bottom_GroundBoxHeight);
		// This box starts 10 px left of and 2 px above the clip set just before, so its left and
		// top edges are cut off at WordPosX2 - 7, where the left box also ends.
		UtilAPI.drawBox(4, ATB_Bottom_WordPosX2 - 7 - 10, ATB_Bottom_GroundBoxPosY - 2, 7 + (ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2) + 10, ATB_Bottom_GroundBoxHeight + 2);
		
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		// In state 3 only the captive list is drawn. The self button and the add-point buttons are
		// skipped.
		if(managerState == 3) {
			CommandList.draw("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST");
		} else {
			String name = null;
			
			if (General.getStatus(0, dataIndex) == 9) {
				name = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST";
				
				CommandList.draw("GENERAL_MANAGER__ATB_FIRE_CMD_LIST");
				
				// The timer is drawn to the right of command 3 of the fire list.
				String fireName = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST" + "_INDEX_" + 3;
				
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", fireName);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", fireName);
				
				int cmdWidth = BaseRes.getResWidth(9001, 0);

				// The remaining time arrives in milliseconds. A value under one second (rhTime 0
				// or less) shows as an empty string.
				long rhTime = General.getSackRemainTime(0, dataIndex);  
				
				rhTime /= 1000;
								
				String rhTimeStr = (rhTime > 0) ? "" + valneRen.game.UtilAPI.secondToClockType(rhTime) : "";
				
				BasePaint.setColor(0x7EF8C3);
				BasePaint.drawString(rhTimeStr, cx + cmdWidth + 20, cy, 0); 
				
			} else {
				name = "GENERAL_MANAGER__ATB_SELF_CMD_LIST";
				
				CommandList.draw("GENERAL_MANAGER__ATB_SELF_CMD_LIST");
			}
						
			// Command 0 gets its highlight in both the fire list and the self list.
			String selfName = name + "_INDEX_" + 0;
			
			int cx = CommandList.getGroupCmdPosX(name, selfName);
			int cy = CommandList.getGroupCmdPosY(name, selfName);
				
			BaseRes.drawPng((ATB_SELF_CMD_LIST_INDEX == 0 && ATB_SELF_CMD_LIST_STATE > 0) ? 10247 : 10246, cx, cy, 0);
			
			// The add-point grid is 3 rows by 2 buttons, with idx = i * 2 + j. For example, row 1
			// button 1 is idx 3. j picks the image pair.
			if(ATB_freePoints > 0) {
				int addPointCmdIdx[] = {10247, 10249};
				int addPointCmdIdx_1[] = {10246, 10248};
				
				for(int i = 0; i < 3; i++) {
					for(int j = 0; j < 2; j++) {
						int idx = i * 2 + j;
						String addPointName = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST" + "_INDEX_" + idx;
						
						int cx_1 = CommandList.getGroupCmdPosX("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST", addPointName);
						int cy_1 = CommandList.getGroupCmdPosY("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST", addPointName);
						
						BaseRes.drawPng((ATB_ADD_POINT_CMD_LIST_INDEX == i * 2 + j && ATB_ADD_POINT_CMD_LIST_STATE > 0) ? addPointCmdIdx[j] : addPointCmdIdx_1[j], cx_1, cy_1, 0);
					}
				}				
			
				CommandList.draw("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST");
			}
		}
		
		int wordResId1[] = {8979, 8978, 8985, 8980};
		int wordResId2[] = {8977, 8988, 8984};	
		// Reads ATB_addPoints[3], so that array must be non-null with at least four entries before
		// painting.
		int nums1[] = {General.getForce(0, dataIndex), General.getMind(0, dataIndex), General.getLeadership(0, dataIndex), ATB_addPoints[3]};
		int nums2[] = {General.getAttPlus(0, dataIndex), General.getDefPlus(0, dataIndex), General.getArmyMax(0, dataIndex)};
				
		int boxPosY = ATB_Bottom_PosY;
		
		// Row 3 has no entry in nums2 or wordResId2. Its nums1 box goes one row step above
		// ATB_Bottom_PosY in the right column, and its row slot only holds the leadership timer.
		for (int i = 0; i < 4; i++) {
			BasePaint.setColor(0xFFFF00);

			if(i == 3) {
				BaseRes.drawPng(wordResId1[i], ATB_Bottom_WordPosX2, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + ATB_Bottom_WordAddY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				BasePaint.drawString("" + nums1[i], ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums1[i])) / 2, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + ATB_Bottom_BoxAddy + 1, 0);
			} else {
				BaseRes.drawPng(wordResId1[i], ATB_Bottom_WordPosX1, ATB_Bottom_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX1 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, boxPosY, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				UtilAPI.drawNumStr("" + nums1[i], -1, ATB_Bottom_WordPosX1 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums1[i])) / 2, ATB_Bottom_BoxAddy + boxPosY + 1, true);
			}

			if(i == 3) {
				// -1 means no leadership item. The timer is drawn only while time is positive.
				if(General.getLeadershipUseItem(dataIndex) != -1) {
					long time = General.getLeadershipStateTime(dataIndex);

					if(time > 0) {
						int width = BaseRes.getResWidth(10253, 0);
						String rhTimeStr = SentenceExtraction.getSentenceByTitle(2610, "di_统兵加成剩余时间", (String[][]) null);
						int charLength = BasePaint.getStringWidth(rhTimeStr);														
						
						String rhTime = UtilAPI.secondToClockType(time / 1000);
						int timeLength = BasePaint.getStringWidth(rhTime);
						
						BasePaint.setColor(0x7EF8C3);
						// The time is drawn one font height below its caption, and both are
						// right-aligned to the top ground image.
						BasePaint.drawString(rhTime, ATB_Top_GroundPosX + width - (charLength + timeLength) / 2, ATB_Bottom_BoxAddy + boxPosY + BasePaint.getFontHeight() - 5, 0);
						BasePaint.drawString(rhTimeStr, width + ATB_Top_GroundPosX - charLength, ATB_Bottom_BoxAddy + boxPosY - 5, 0);
					}
				}
			} else {
				BaseRes.drawPng(wordResId2[i], ATB_Bottom_WordPosX2, ATB_Bottom_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, boxPosY, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				BasePaint.drawString("" + nums2[i], ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums2[i])) / 2, ATB_Bottom_BoxAddy + boxPosY + 1, 0);
			}
					
			// Each row moves down by one box height plus ATB_Bottom_Dy.
			boxPosY = boxPosY + (ATB_Bottom_Dy + ATB_Bottom_BoxHeight);
		}
	}
}
