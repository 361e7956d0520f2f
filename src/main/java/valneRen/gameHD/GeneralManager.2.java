package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class GeneralManager {
	// ATB top
	private static int ATB_Top_GroundPosX;
	private static int ATB_Top_GroundPosY;
	private static int ATB_Top_GroundDx;
	private static int ATB_Top_GroundDy;
	private static int ATB_Top_WordPosX;
	private static int ATB_Top_WordAddY;
	private static int ATB_Top_BoxPosX;
	private static int ATB_Top_BoxPosY;
	private static int ATB_Top_BoxWidth;
	private static int ATB_Top_BoxHeight;
	private static int ATB_Top_BoxDy;
	private static int ATB_TOP_CONTENT_DX = 5;
	// ATB bottom
	private static int ATB_Bottom_PosY;
	private static int ATB_Bottom_Dy;
	private static int ATB_Bottom_WordPosX1;
	private static int ATB_Bottom_WordPosX2;
	private static int ATB_Bottom_WordWidth;
	private static int ATB_Bottom_WordWSpace1;
	private static int ATB_Bottom_BoxWidth;
	private static int ATB_Bottom_BoxHeight;
	private static int ATB_Bottom_BoxAddy;
	private static int ATB_Bottom_WordAddY;
	private static int ATB_Bottom_GroundBoxPosX;
	private static int ATB_Bottom_GroundBoxPosY;
	private static int ATB_Bottom_GroundBoxWidth;
	private static int ATB_Bottom_GroundBoxHeight;

	private static int ATB_addPoints[]; // 总共4个加点项
	private static int ATB_lastManagerIndex;

	// right page
	private static int RP_IconPosX;
	private static int RP_ContentPosX;
	private static int RP_ContentPosY;
	private static int RP_ContentWidth;
	private static int RP_ContentHeight;

	private static void ATB_init() {
		int cx = RP_ContentPosX;
		int cy = RP_ContentPosY;
		int cw = RP_ContentWidth;
		int ch = RP_ContentHeight;

		int bw = BaseRes.getResWidth(10253, 0);
		int bh = BaseRes.getResHeight(10253, 0);
		ATB_Top_GroundPosX = cx + (cw - bw) / 2; 
		ATB_Top_GroundPosY = cy;
		
		///////////////////////////////////////////////////////////////
		int pageBottomY = ATB_Top_GroundPosY + bh;  //图片实质底边
		///////////////////////////////////////////////////////////////
		
		int resWordWidth = BaseRes.getResWidth(8975, 0) + 6;
		int resWordHeight = BaseRes.getResHeight(8975, 0);
		ATB_Top_BoxWidth = BaseRes.getResWidth(8989, 0);
		ATB_Top_BoxHeight = BaseRes.getResHeight(8989, 0) + 2;
		// The width left after the label, content gap and two 10 px margins is split between two
		// boxes, less 5 each. Example: bw 400, label 80: (400 - 80 - 5 - 20) / 2 - 5 = 142.
		ATB_Top_BoxWidth = (bw - resWordWidth - ATB_TOP_CONTENT_DX - 10 - 10) / 2 - 5;
		int cmdW = BaseRes.getResWidth(10246, 0);
		int cmdH = BaseRes.getResHeight(10246, 0);
		// ground properties	
		ATB_Top_GroundDx = 5;
		// Three box rows with four equal gaps. Example: bh 200, box height 40: (200 - 120) / 4 =
		// 20.
		ATB_Top_GroundDy = (bh - (ATB_Top_BoxHeight * 3)) / 4;
		// word properties
		ATB_Top_WordPosX = ATB_Top_GroundPosX + ATB_Top_GroundDx;
		ATB_Top_WordAddY = (ATB_Top_BoxHeight - resWordHeight) / 2;
		// box properties
		ATB_Top_BoxPosX = ATB_Top_WordPosX + resWordWidth + ATB_TOP_CONTENT_DX;
		ATB_Top_BoxPosY = ATB_Top_GroundPosY + ATB_Top_GroundDy;
		ATB_Top_BoxDy = (ATB_Top_BoxHeight - BasePaint.getFontHeight()) / 2;

		if (CommandList
				.newCmdGroup("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME") == 0) {
			int x = ATB_Top_BoxPosX + ATB_Top_BoxWidth + ATB_TOP_CONTENT_DX * 2;
			// Row pitch is box height plus gap, so this is the second row, with the button centred
			// vertically in it.
			int y = ATB_Top_BoxPosY + (ATB_Top_BoxHeight + ATB_Top_GroundDy)
					+ (ATB_Top_BoxHeight - cmdH) / 2;
			Command
					.newCmd(
							"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
									+ "_INDEX0", cmdW, cmdH);
			CommandList.addGroupCmd(
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME",
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
							+ "_INDEX0", x, y);
			Command
					.newCmd(
							"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
									+ "_INDEX1", cmdW, cmdH);
			CommandList.addGroupCmd(
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME",
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
							+ "_INDEX1", x - cmdW * 2 + 10, y
							+ ATB_Top_BoxHeight + ATB_Top_GroundDy);
		}

		// Point entries and the last manager index are reset on every init.
		ATB_addPoints = new int[4];
		ATB_lastManagerIndex = -1;
		// bottom
		resWordWidth = BaseRes.getResWidth(8979, 0);
		resWordHeight = BaseRes.getResHeight(8979, 0);
		cmdW = BaseRes.getResWidth(10246, 0);
		cmdH = BaseRes.getResHeight(10246, 0);
		// comman properties
		ATB_Bottom_WordWSpace1 = 10;
		ATB_Bottom_BoxWidth = (bw - (cmdW * 3 + resWordWidth * 2 + 60+ ATB_Bottom_WordWSpace1 * 5)) / 2;
		ATB_Bottom_BoxHeight = cmdH;
		ATB_Bottom_BoxAddy = (cmdH - BasePaint.getFontHeight()) / 2;
		// The space from the image bottom to 10 px below the content bottom, plus one cmdH, minus
		// five row heights, is split into six gaps. Example: 300 px of space, cmdH 30: (300 + 30 -
		// 150) / 6 = 30.
		ATB_Bottom_Dy = ((cy + ch) + 10 - pageBottomY + cmdH - (ATB_Bottom_BoxHeight * 5)) / 6;
		// The first bottom row starts two gaps below the image bottom.
		ATB_Bottom_PosY = pageBottomY + ATB_Bottom_Dy * 2; 
		ATB_Bottom_WordPosX1 = RP_IconPosX + 15;
		ATB_Bottom_WordPosX2 = ATB_Top_GroundPosX+ bw
				- (cmdW + 20 + ATB_Bottom_BoxWidth + resWordWidth
						+ ATB_Bottom_WordWSpace1 * 2) - 8;
		ATB_Bottom_WordWidth = resWordWidth;
		ATB_Bottom_WordAddY = (cmdH - resWordHeight) / 2;
		ATB_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
		ATB_Bottom_GroundBoxPosY = pageBottomY + ATB_Bottom_Dy - 3;
		ATB_Bottom_GroundBoxWidth = bw;
		ATB_Bottom_GroundBoxHeight = cmdH * 3 + ATB_Bottom_Dy * 4;

		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX1 + resWordWidth + ATB_Bottom_BoxWidth
					+ ATB_Bottom_WordWSpace1 * 2;
			int y = ATB_Bottom_PosY;
			int dx;
			for (int i = 0; i < 3; i++) {
				dx = x;
				for (int j = 0; j < 2; j++) {
					// Six add-point buttons: index = row * 2 + column, rows 0..2, columns 0..1, so
					// row 1 column 0 is index 2.
					int index = i * 2 + j;
					final String name = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST"
							+ "_INDEX_" + index;
					Command.newCmd(name, cmdW, cmdH);
					CommandList
							.addGroupCmd(
									"GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST",
									name, dx, y);
					dx += ATB_Bottom_WordWSpace1 + cmdW;
				}
				y += ATB_Bottom_Dy + cmdH;
			}
		}
		
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_SELF_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth
			+ ATB_Bottom_WordWSpace1 * 2;
			// Third bottom row, two row pitches down.
			int y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 2;
			
			final String name = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + 0;
			Command.newCmd(name, cmdW, cmdH);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_SELF_CMD_LIST", name, x, y);
			
			// Four buttons with five equal gaps across the content width.
			final int addDx = (cw - UtilAPI.getButtonWidth(3) * 4 ) / 5 ;
			int[] iconsID = {2578, 2577, 2649, 2582};
			int dx = ATB_Top_GroundPosX;
			// The icon row starts three row pitches down, 2 px lower.
			int dy = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 3 + 2;
			for (int i = 0; i < 4; i++) {
				// Icon 1 sits beside the first bottom row instead of in the icon row; dx does not
				// advance for it, so the other three icons stay evenly spaced. Names still run
				// _INDEX_1 to _INDEX_4.
				if(i == 1) {
					final String nameTmp = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + (i + 1);
					Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
					CommandList.addGroupCmd(
							"GENERAL_MANAGER__ATB_SELF_CMD_LIST",
							nameTmp, 
							ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth + ATB_Bottom_WordWSpace1 + 7, 
							ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + (cmdH - UtilAPI.getButtonHeight(3))/ 2);
				} else {
					final String nameTmp = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + (i + 1);
					Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
					CommandList.addGroupCmd("GENERAL_MANAGER__ATB_SELF_CMD_LIST", nameTmp, dx, dy);
					dx += addDx + UtilAPI.getButtonWidth(3);
				}
			}	
		}

		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_FIRE_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth;
			int y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 2;
			
			final String name = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST" + "_INDEX_" + 0;
			Command.newCmd(name, cmdW, cmdH);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", name, x, y);
			
			final int addDx = (cw - UtilAPI.getButtonWidth(3) * 4 ) / 5 ;
			int[] iconsID = {2578, 2577, 955};
			int dx = ATB_Bottom_WordPosX1 + addDx ;
			// Fire icons go one row lower than the self icons.
			int dy = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 4 + 2;
			for (int i = 0; i < 3; i++) {
				final String nameTmp = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST"+ "_INDEX_" + (i + 1);
				Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", nameTmp, dx, dy);
				dx += addDx + UtilAPI.getButtonWidth(3);
			}	
		}

		// This group is destroyed before creation, so its button is rebuilt on every call; the
		// groups above keep the layout they got the first time newCmdGroup returned 0.
		CommandList.destroy("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST", true);
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST") 
				== 0) {
			int cmdButton27W = UtilAPI.getButtonWidth(27);
			int x = RP_ContentPosX + (RP_ContentWidth - cmdButton27W)/ 2;
			int y = RP_ContentPosY + RP_ContentHeight
					- UtilAPI.getButtonHeight(27) + 8;
			 y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 3 + 2;
			final String name = "GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST"+ "_INDEX_" + 0;
			Command.newCmd(name, 27, 3221, 3221);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST", name, x, y);
		}
	}
}
