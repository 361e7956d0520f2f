/*
 * Shows a centred panel whose eight arrow buttons adjust the four screen-edge margins stored by
 * GameManager. init must run before draw or run, because it allocates the panel and button
 * rectangles from the screen size and the button image size. draw paints the panel, a title, a
 * label for each row and the two arrows of each row, and swaps in the highlighted image for the
 * button in selectButtonIdx. run passes pointer presses through UtilAPI's button-select cycle. A
 * press on a button starts a selection, and confirming it applies one 5-unit change and saves all
 * four margins.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.data.SentenceExtraction;

public class NotchCtrl {
	/**
	 * Panel rectangle {x, y, w, h}; run treats a press outside it as a request to close the panel.
	 */
	private static int[] bak_pos;
	/**
	 * Each row has a left arrow (the …0 array) and a right arrow (the …1 array). draw's positions
	 * and run's hit tests read the same arrays.
	 */
	private static int[] leftArea_moveButton0;
	private static int[] leftArea_moveButton1;
	private static int[] rightArea_moveButton0;
	private static int[] rightArea_moveButton1;
	private static int[] topArea_moveButton0;
	private static int[] topArea_moveButton1;
	private static int[] bottomArea_moveButton0;
	private static int[] bottomArea_moveButton1;
	/**
	 * 当前选择功能按钮。<br>
	 * 取值:<i>leftLeft=0,leftRight=1,rightLeft=2,rightRight=3,topUp=4,topDown=5,bottomDown=6,bottomUp=7</i>
	 */
	private static int selectButtonIdx = -1;
	
	public static void init() {
		// A 300x230 panel centred on screen. Each button array is {x, y, w, h}.
		int panel_w = 300;
		int panel_h = 230;
		// Integer centring; on a screen narrower than 300 px the panel starts at a negative x.
		int panel_x = (BaseUtil.getScreenW()-panel_w) / 2;
		int panel_y = (BaseUtil.getScreenH()-panel_h)/2;

		bak_pos = new int[] { panel_x, panel_y, panel_w, panel_h };
		
		
		// All eight buttons take their size from frame 0 of this image, so a different image size
		// shifts every row and column.
		int moveButton_img_idx = 10250;
		int moveButton_img_w = BaseRes.getResWidth(moveButton_img_idx, 0);
		int moveButton_img_h = BaseRes.getResHeight(moveButton_img_idx, 0);
		int offsetX = 50;
		
		// Buttons sit 50 px either side of the panel centre, in four rows (left, right, top,
		// bottom) sharing the 185 px below a 45 px header with five equal gaps. Example: a 30 px
		// image gives a gap of 13, so rows start 58, 101, 144 and 187 px below the panel top.
		int moveButton0_x =  panel_x + panel_w/2 - offsetX - moveButton_img_w;
		int moveButton1_x = panel_x + panel_w/2 + offsetX;
		int gap = (panel_h - 45 - moveButton_img_h * 4) / 5;
		int moveButton0_y = panel_y + 45 + gap;
		int moveButton1_y = moveButton0_y + moveButton_img_h + gap;
		int moveButton2_y = moveButton1_y + moveButton_img_h + gap;
		int moveButton3_y = moveButton2_y + moveButton_img_h + gap;
		leftArea_moveButton0 = new int[] {moveButton0_x, moveButton0_y, moveButton_img_w, moveButton_img_h};
		leftArea_moveButton1 = new int[] {moveButton1_x, moveButton0_y, moveButton_img_w, moveButton_img_h};
		rightArea_moveButton0 = new int[] {moveButton0_x, moveButton1_y, moveButton_img_w, moveButton_img_h};
		rightArea_moveButton1 = new int[] {moveButton1_x, moveButton1_y, moveButton_img_w, moveButton_img_h};
		topArea_moveButton0 = new int[] {moveButton0_x, moveButton2_y, moveButton_img_w, moveButton_img_h};
		topArea_moveButton1 = new int[] {moveButton1_x, moveButton2_y, moveButton_img_w, moveButton_img_h};
		bottomArea_moveButton0 = new int[] {moveButton0_x, moveButton3_y, moveButton_img_w, moveButton_img_h};
		bottomArea_moveButton1 = new int[] {moveButton1_x, moveButton3_y, moveButton_img_w, moveButton_img_h};
		// No button starts out highlighted.
		selectButtonIdx = -1;
		
	}
	
	public static void draw() {
		int fontH = BasePaint.getFontHeight();
		
		// The title box is inset 8 px at each side and 9 px from the top, and is 30 px tall; the
		// title text is centred inside it.
		UtilAPI.drawBox(12, bak_pos[0], bak_pos[1], bak_pos[2],bak_pos[3]);
		int title_x = bak_pos[0] + 8;
		int title_y = bak_pos[1] + 9;
		int title_w = bak_pos[2] - 16;
		int title_h = 30;
		UtilAPI.drawBox(10, title_x, title_y, title_w, title_h);
		String text = SentenceExtraction.getSentenceByTitle
		(2865, "di_调整界面适配请操作", null);
		int text_x = title_x + (title_w - BasePaint.getStringWidth(text))/2;
		int text_y = title_y + (title_h - fontH) / 2;
		BasePaint.drawString(text, text_x, text_y, 0);
		
        text = SentenceExtraction.getSentenceByTitle( 2863, "di_左侧", null );
        // Each label is centred on the span from the left arrow's left edge to the right arrow's
        // right edge. Example: on an 800x480 screen with a 30 px image the arrows sit at x 320 and
        // 450, giving 320+(450+30-320)/2 = 400, the panel centre.
        text_x = leftArea_moveButton0[0] + (leftArea_moveButton1[0]+leftArea_moveButton0[2]-leftArea_moveButton0[0])/2 - BasePaint.getStringWidth(text)/2;
        text_y = leftArea_moveButton0[1] +  + (leftArea_moveButton0[3] - fontH) / 2; 
        BasePaint.drawString(text, text_x, text_y, 0);
        // The arrow whose index matches selectButtonIdx uses the alternate image index; indices 0
        // and 1 belong to this row.
        int idx = selectButtonIdx == 0 ? 10251 : 10250;
        BaseRes.drawPng(idx, leftArea_moveButton0[0], leftArea_moveButton0[1], 2);
        idx = selectButtonIdx == 1 ? 10251 : 10250;
        BaseRes.drawPng(idx, leftArea_moveButton1[0], leftArea_moveButton1[1], 0);
        
        
        text = SentenceExtraction.getSentenceByTitle( 2864, "di_右侧", null );
        text_x = rightArea_moveButton0[0] + (rightArea_moveButton1[0]+rightArea_moveButton0[2]-rightArea_moveButton0[0])/2 - BasePaint.getStringWidth(text)/2;
        text_y = rightArea_moveButton0[1] +  + (rightArea_moveButton0[3] - fontH) / 2; 
        BasePaint.drawString(text, text_x, text_y, 0);
        idx = selectButtonIdx == 2 ? 10251 : 10250;
        BaseRes.drawPng(idx, rightArea_moveButton0[0], rightArea_moveButton0[1], 2);
        idx = selectButtonIdx == 3 ? 10251 : 10250;
        BaseRes.drawPng(idx, rightArea_moveButton1[0], rightArea_moveButton1[1], 0);
        
        text = SentenceExtraction.getSentenceByTitle( 3150, "di_顶部", null );
        text_x = topArea_moveButton0[0] + (topArea_moveButton1[0]+topArea_moveButton0[2]-topArea_moveButton0[0])/2 - BasePaint.getStringWidth(text)/2;
        text_y = topArea_moveButton0[1] + (topArea_moveButton0[3] - fontH) / 2; 
        BasePaint.drawString(text, text_x, text_y, 0);
        idx = selectButtonIdx == 4 ? 10251 : 10250;
        BaseRes.drawPng(idx, topArea_moveButton0[0], topArea_moveButton0[1], 2);
        idx = selectButtonIdx == 5 ? 10251 : 10250;
        BaseRes.drawPng(idx, topArea_moveButton1[0], topArea_moveButton1[1], 0);
        
        text = SentenceExtraction.getSentenceByTitle( 3151, "di_底部", null );
        text_x = bottomArea_moveButton0[0] + (bottomArea_moveButton1[0]+bottomArea_moveButton0[2]-bottomArea_moveButton0[0])/2 - BasePaint.getStringWidth(text)/2;
        text_y = bottomArea_moveButton0[1] + (bottomArea_moveButton0[3] - fontH) / 2; 
        BasePaint.drawString(text, text_x, text_y, 0);
        idx = selectButtonIdx == 6 ? 10251 : 10250;
        BaseRes.drawPng(idx, bottomArea_moveButton0[0], bottomArea_moveButton0[1], 2);
        idx = selectButtonIdx == 7 ? 10251 : 10250;
        BaseRes.drawPng(idx, bottomArea_moveButton1[0], bottomArea_moveButton1[1], 0);
	}
	
	/**
	 * 返回值：
	 * -1：无操作
	 * 0：点击面板外，退出此功能
	 * 1：已调整左右适配值
	 */
	public static int run() {
		// -1 is also returned whenever runButtonSelect reports a value other than 0 or 2.
		int result = -1;
		// The select cycle is shared with UtilAPI. It starts with initButtonSelect and ends with
		// releaseButtonSelect, and this method acts only on 0 and 2.
		int select = UtilAPI.runButtonSelect();
		if(select == 0) {//未选择，检测选择
			// Rectangles are tested in index order and the first hit wins. The hit rectangle goes
			// to initButtonSelect, and its index is kept for the confirm step.
			if (BaseInput.isPointerAction(1, leftArea_moveButton0[0], leftArea_moveButton0[1],
					leftArea_moveButton0[2], leftArea_moveButton0[3])) {
				UtilAPI.initButtonSelect(leftArea_moveButton0[0], leftArea_moveButton0[1], 
						leftArea_moveButton0[2], leftArea_moveButton0[3]);
				selectButtonIdx = 0;
			} else if (BaseInput.isPointerAction(1, leftArea_moveButton1[0], leftArea_moveButton1[1],
					leftArea_moveButton1[2], leftArea_moveButton1[3])) {
				UtilAPI.initButtonSelect(leftArea_moveButton1[0], leftArea_moveButton1[1], 
						leftArea_moveButton1[2], leftArea_moveButton1[3]);
				selectButtonIdx = 1;
			} else if (BaseInput.isPointerAction(1, rightArea_moveButton0[0], rightArea_moveButton0[1],
					rightArea_moveButton0[2], rightArea_moveButton0[3])) {
				UtilAPI.initButtonSelect(rightArea_moveButton0[0], rightArea_moveButton0[1], 
						rightArea_moveButton0[2], rightArea_moveButton0[3]);
				selectButtonIdx = 2;
			} else if (BaseInput.isPointerAction(1, rightArea_moveButton1[0], rightArea_moveButton1[1],
					rightArea_moveButton1[2], rightArea_moveButton1[3])) {
				UtilAPI.initButtonSelect(rightArea_moveButton1[0], rightArea_moveButton1[1], 
						rightArea_moveButton1[2], rightArea_moveButton1[3]);
				selectButtonIdx = 3;
			} else if (BaseInput.isPointerAction(1, topArea_moveButton0[0], topArea_moveButton0[1],
					topArea_moveButton0[2], topArea_moveButton0[3])) {
				UtilAPI.initButtonSelect(topArea_moveButton0[0], topArea_moveButton0[1], 
						topArea_moveButton0[2], topArea_moveButton0[3]);
				selectButtonIdx = 4;
			} else if (BaseInput.isPointerAction(1, topArea_moveButton1[0], topArea_moveButton1[1],
					topArea_moveButton1[2], topArea_moveButton1[3])) {
				UtilAPI.initButtonSelect(topArea_moveButton1[0], topArea_moveButton1[1], 
						topArea_moveButton1[2], topArea_moveButton1[3]);
				selectButtonIdx = 5;
			} else if (BaseInput.isPointerAction(1, bottomArea_moveButton0[0], bottomArea_moveButton0[1],
					bottomArea_moveButton0[2], bottomArea_moveButton0[3])) {
				UtilAPI.initButtonSelect(bottomArea_moveButton0[0], bottomArea_moveButton0[1], 
						bottomArea_moveButton0[2], bottomArea_moveButton0[3]);
				selectButtonIdx = 6;
			} else if (BaseInput.isPointerAction(1, bottomArea_moveButton1[0], bottomArea_moveButton1[1],
					bottomArea_moveButton1[2], bottomArea_moveButton1[3])) {
				UtilAPI.initButtonSelect(bottomArea_moveButton1[0], bottomArea_moveButton1[1], 
						bottomArea_moveButton1[2], bottomArea_moveButton1[3]);
				selectButtonIdx = 7;
			} else if (BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())
					&& !BaseInput.isPointerAction(1, bak_pos[0], bak_pos[1], bak_pos[2], bak_pos[3])) {
				//超出范围外的点屏去除此功能
				UtilAPI.releaseButtonSelect();
				BaseInput.clearState();
				result = 0;
			} else {
				// Reached with no press as well, so the highlight drawn by draw is cleared as soon
				// as runButtonSelect returns 0 again without a new hit.
				selectButtonIdx = -1;
			}
			
		} else if(select == 2) {//选择状态
			// The margins are read fresh from GameManager each time, so values changed elsewhere
			// are the base for the step.
			int left = GameManager.getNotchCtrl_left();
			int right = GameManager.getNotchCtrl_right();
			int top = GameManager.getNotchCtrl_top();
			int bottom = GameManager.getNotchCtrl_bottom();
			// Each confirmed press moves by 5. Buttons 0/1 lower/raise left within 0..80, buttons
			// 2/3 raise/lower right within 0..150, 4/5 lower/raise top within 5..60 and 6/7
			// lower/raise bottom within 0..60.
			if(selectButtonIdx == 0) {
				left -= 5;
				if(left < 0) left = 0;
			} else  if(selectButtonIdx == 1) {
				left += 5;
				if(left > 80) left = 80;
			} else  if(selectButtonIdx == 2) {
				right += 5;
				if(right > 150) right = 150;
			} else  if(selectButtonIdx == 3) {
				right -= 5;
				if(right < 0) right = 0;
			} else  if(selectButtonIdx == 4) {
				top -= 5;
				if(top < 5) top = 5;
			} else  if(selectButtonIdx == 5) {
				top += 5;
				if(top > 60) top = 60;
			} else  if(selectButtonIdx == 6) {
				bottom -= 5;
				if(bottom < 0) bottom = 0;
			} else  if(selectButtonIdx == 7) {
				bottom += 5;
				if(bottom > 60) bottom = 60;
			}
			// All four values are written back even though at most one changed. If selectButtonIdx
			// is -1 they are saved unchanged and 1 is still returned. Example: left at 78 with
			// button 1 becomes 83 and is clamped to 80. Releasing the cycle means each confirmed
			// press applies exactly one step.
			GameManager.setNotchCtrl(left, right, top, bottom);
			UtilAPI.releaseButtonSelect();
			BaseInput.clearState();
			result = 1;
		}
		
		return result;
	}
	

}
