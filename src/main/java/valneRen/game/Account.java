/*
 * Runs four overlay screens for verifying a phone number with a code: binding, a combined
 * binding/unbinding screen with a type toggle, password change, and unbinding, which initLogoff
 * reuses for account logoff. It also keeps a small table of per-account limit flags. Each screen
 * has an init method that resets its inputs and computes layout rectangles, a run method that is
 * polled to read input and advance a status field, and a draw method that paints from the same
 * static fields. Requesting a code and submitting one go through shared helpers that queue a
 * passport request and then poll response fields filled by respGetVerficationCode and
 * respPhoneUseVerCode. The four run methods return -1 while the screen is active, 0 when the next
 * button closes it and 1 on success.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.GameDef;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;

/**
 * All state is static, so only one copy of each screen exists. The layout arrays stay null until
 * the matching init method runs, so init must be called before draw or run for that screen.
 */
public class Account {
	/**
	 * Keys naming BaseInput text fields. The run methods pass the same values as literals, and the
	 * binding and binding/unbinding screens use identical keys for their phone and code fields.
	 */
	private static final String BINDING_AND_UNBINDING_INPUT_CODE = "input_code";
	private static final String BINDING_AND_UNBINDING_INPUT_PHONE = "input_phoneNum";
	private static final String CHANGEPASSWORD_INPUT_ACCOUNT = "changePassword_input_account";
	private static final String CHANGEPASSWORD_INPUT_CODE = "changePassword_input_code";
	private static final String CHANGEPASSWORD_INPUT_PHONENUM = "changePassword_input_phoneNum";
	/**
	 * Match the code argument sent with a get-code request: 1 for binding, 2 for password change,
	 * 3 for unbinding. Logoff sends 4, which has no constant.
	 */
	public static final int GET_VER_CODE_BINDING = 1;
	/**
	 * Same value as the 30000L literal that the run methods add to the current time to start the
	 * get-code cooldown.
	 */
	private static final int GET_VER_CODE_CD = 30000;
	public static final int GET_VER_CODE_CHANGEPASSWORD = 2;
	public static final int GET_VER_CODE_UNBINDING = 3;
	private static final String INPUT_CODE = "input_code";
	private static final String INPUT_PHONE = "input_phoneNum";
	/**
	 * Ids looked up in the limit table through getLimitInfo.
	 */
	public static final short LIMIT_CHARGE_LIST = 2;
	public static final short LIMIT_SEND_CHAT = 1;
	/**
	 * Values of the status_* fields: 0 takes input, 1 waits on a get-code request, 2 waits on code
	 * submission, and 3 (binding and unbinding only) waits for the binding-info reply.
	 */
	private static final int STATUS_BINDING_AND_UNBINDING_BINDING = 2;
	private static final int STATUS_BINDING_AND_UNBINDING_GETCODE = 1;
	private static final int STATUS_BINDING_AND_UNBINDING_MAIN = 0;
	private static final int STATUS_BINDING_BINDING = 2;
	private static final int STATUS_BINDING_GETCODE = 1;
	private static final int STATUS_BINDING_MAIN = 0;
	private static final int STATUS_BINDING_SERVER_UPDATE = 3;
	private static final int STATUS_CHANGEPASSWORD_GETCODE = 1;
	private static final int STATUS_CHANGEPASSWORD_MAIN = 0;
	private static final int STATUS_CHANGEPASSWORD_UNBINDING = 2;
	private static final int STATUS_UNBINDING_GETCODE = 1;
	private static final int STATUS_UNBINDING_MAIN = 0;
	private static final int STATUS_UNBINDING_SERVER_UPDATE = 3;
	private static final int STATUS_UNBINDING_UNBINDING = 2;
	private static final String UNBINDING_INPUT_CODE = "unbinding_input_code";
	private static final String UNBINDING_INPUT_PHONENUM = "unbinding_input_phoneNum";
	/**
	 * Control indices written to unbinding_selectIdx by the hit test. The run and draw methods
	 * compare against the same numbers as literals.
	 */
	private static final int UNBINDING_SELECT_CODE_BUTTON = 2;
	private static final int UNBINDING_SELECT_CODE_INPUT = 1;
	private static final int UNBINDING_SELECT_NEXT_BUTTON = 3;
	private static final int UNBINDING_SELECT_PHONENUM_INPUT = 0;
	private static final int UNBINDING_SELECT_SURE_BUTTON = 4;
	public static final int USE_VER_CODE_BINDING = 1;
	public static final int USE_VER_CODE_CHANGEPASSWORD = 2;
	public static final int USE_VER_CODE_UNBINDING = 3;
	/**
	 * Layout arrays hold rectangles as {x, y, w, h}. Buttons add a fifth entry, the style id
	 * passed to UtilAPI. The two select boxes add a box image and a check image as entries 4 and
	 * 5.
	 */
	private static int[] bindingAndUnbinding_bak_pos;
	private static int[] bindingAndUnbinding_bindingSelectBox;
	private static int[] bindingAndUnbinding_box_pos;
	private static int[] bindingAndUnbinding_codeButton;
	private static int[] bindingAndUnbinding_codeInputPos;
	private static String bindingAndUnbinding_input_code;
	private static String bindingAndUnbinding_input_phoneNum;
	private static int[] bindingAndUnbinding_nextButton;
	/**
	 * Time from which the get-code button works again. It is compared with BaseUtil.getCurTime,
	 * and the countdown divides the gap by 1000 to show whole units. Init sets it to 0, so the
	 * button is live at once.
	 */
	private static long bindingAndUnbinding_nextGetCodeTime;
	private static int[] bindingAndUnbinding_phoneInputPos;
	/**
	 * -1 when no control is pressed; otherwise the index of the control hit by the last pointer
	 * press. Indices 5 and 6 are the binding and unbinding select boxes.
	 */
	private static int bindingAndUnbinding_selectIdx;
	private static int[] bindingAndUnbinding_sureButton;
	/**
	 * 0 for binding and 1 for unbinding. It picks the title text and which select box shows its
	 * check image.
	 */
	private static int bindingAndUnbinding_type;
	private static int[] bindingAndUnbinding_unbindingSelectBox;
	/**
	 * The binding screen keeps its text and cooldown in the unprefixed input_phoneNum, input_code
	 * and nextGetCodeTime fields, not in binding_* fields.
	 */
	private static int[] binding_bak_pos;
	private static int[] binding_box_pos;
	private static int[] binding_codeButton;
	private static int[] binding_codeInputPos;
	private static int[] binding_nextButton;
	private static int[] binding_phoneInputPos;
	private static int binding_selectIdx;
	private static int[] binding_sureButton;
	/**
	 * The change-password screen has three input rows (account, phone, code) where the other
	 * screens have two.
	 */
	private static int[] changePassword_accountInputPos;
	private static int[] changePassword_bak_pos;
	private static int[] changePassword_box_pos;
	private static int[] changePassword_codeButton;
	private static int[] changePassword_codeInputPos;
	private static String changePassword_input_account;
	private static String changePassword_input_code;
	private static String changePassword_input_phoneNum;
	private static int[] changePassword_nextButton;
	private static long changePassword_nextGetCodeTime;
	private static int[] changePassword_phoneNumInputPos;
	private static int changePassword_selectIdx;
	private static int[] changePassword_sureButton;
	private static String input_code;
	private static String input_phoneNum;
	/**
	 * Parallel arrays: limit_values[i] is the flag for id limit_keys[i]. Both are null until
	 * updateLimitInfo runs.
	 */
	private static short[] limit_keys;
	private static boolean[] limit_values;
	private static long nextGetCodeTime;
	/**
	 * Request and response timestamps. A result of null means no reply has arrived since the last
	 * request was queued, because each req method clears it.
	 */
	private static long reqGetVerficationCodeTime;
	private static long reqPhoneUseVerCodeTime;
	/**
	 * Set when the binding-info packet is sent and when its reply arrives. The response value is
	 * reset to 0 on each send, so a value above 0 means a reply came after the latest request.
	 */
	private static long reqUpdateBundingInfo_pre;
	private static String respGetVerficationCodeResult;
	private static long respGetVerficationCodeTime;
	private static String respPhoneUseVerCodeResult;
	private static long respPhoneUseVerCodeTime;
	/**
	 * Byte and text read from the binding-info reply by respUpdateBudingInfo, in that order.
	 */
	private static int respUpdateBundingInfoResult;
	private static String respUpdateBundingInfoResultInfo;
	private static long respUpdateBundingInfo_pre;
	/**
	 * Each screen's current step, one of the STATUS_* values. The run and draw methods branch on
	 * it.
	 */
	private static int status_binding;
	private static int status_bindingAndUnbinding;
	private static int status_changePassword;
	private static int status_unbinding;
	/**
	 * Set by initLogoff: the unbinding screen then verifies the phone for the account logoff and
	 * ends with 1 once the server accepts the code.
	 */
	private static boolean unbinding_logoff;
	private static int[] unbinding_bak_pos;
	private static int[] unbinding_box_pos;
	private static int[] unbinding_codeButton;
	private static int[] unbinding_codeInputPos;
	private static String unbinding_input_code;
	private static String unbinding_input_phoneNum;
	private static int[] unbinding_nextButton;
	private static long unbinding_nextGetCodeTime;
	private static int[] unbinding_phoneNumInputPos;
	private static int unbinding_selectIdx;
	private static int[] unbinding_sureButton;
	private static int use_ver_code;

	/**
	 * Control indices for the change-password screen. Its extra account field puts every later
	 * control one index higher than on the other screens: phone 1, code 2, code button 3, next 4,
	 * sure 5.
	 */
	private static int CHANGEPWD_SELECT_ACCOUNT_INPUT = 0;
	private static int CHANGEPWD_SELECT_PHONENUM_INPUT = 1;
	private static int CHANGEPWD_SELECT_CODE_INPUT = 2;
	private static int CHANGEPWD_SELECT_CODE_BUTTON = 3;
	private static int CHANGEPWD_SELECT_NEXT_BUTTON = 4;
	private static int CHANGEPWD_SELECT_SURE_BUTTON = 5;

	/**
	 * -1 before any request, 0 while waiting for the reply, 1 while a failure tip is shown.
	 * initGetVerficationCode sets it to 0 and runGetVerficationCode moves it to 1.
	 */
	private static int status_getVerficationCode = -1;
	/**
	 * Same states for code submission: initPhoneUseVerCode sets 0, and runPhoneUseVerCode sets 1
	 * while a message tip from the reply is shown.
	 */
	private static int status_phoneUseVerCode = -1;

	/**
	 * Paints the binding screen from the rectangles built by initBinding, then overlays the tip
	 * that belongs to status_binding.
	 */
	public static void drawBinding() {
		// Darkens the whole screen under the panel with a translucent fill before anything else is
		// drawn.
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		final int x = Account.binding_bak_pos[0];
		final int y = Account.binding_bak_pos[1];
		final int w = Account.binding_bak_pos[2];
		final int h = Account.binding_bak_pos[3];
		BaseRes.drawPng(8505, x, y, 0);
		UtilAPI.drawBox(5, Account.binding_box_pos[0], Account.binding_box_pos[1], Account.binding_box_pos[2], Account.binding_box_pos[3]);
		final int curH = BasePaint.getFontHeight();
		String str = SentenceExtraction.getSentenceByTitle(2842, "di_\u9a8c\u8bc1\u624b\u673a\u53f7\u7ed1\u5b9a\u63d0\u793a", null);
		BasePaint.setColor(14596231);
		// Centers the title across the background. With w 600 and a text width of 200, it is drawn
		// at x + 200, 30 pixels below the top.
		BasePaint.drawString(str, x + (w - BasePaint.getStringWidth(str)) / 2, y + 30, 0);
		int inputX = Account.binding_phoneInputPos[0];
		int inputY = Account.binding_phoneInputPos[1];
		int inputW = Account.binding_phoneInputPos[2];
		int inputH = Account.binding_phoneInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.input_phoneNum;
		int fontClr = UIHandler.SysFontColor[0];
		// An empty field shows a placeholder prompt in a fixed darker color instead of the stored
		// text.
		if (Account.input_phoneNum.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2844, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		// Places an icon 2 pixels left of the phone field, vertically centered on it.
		BaseRes.drawPng(10634, inputX - BaseRes.getResWidth(10634, 0) - 2, (inputH - BaseRes.getResHeight(10634, 0)) / 2 + inputY, 0);
		inputX = Account.binding_codeInputPos[0];
		inputY = Account.binding_codeInputPos[1];
		inputW = Account.binding_codeInputPos[2];
		inputH = Account.binding_codeInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.input_code;
		fontClr = UIHandler.SysFontColor[0];
		if (Account.input_code.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		final long curTime = BaseUtil.getCurTime();
		// Milliseconds left on the cooldown. If the button was armed 12500 ms ago with a 30000 ms
		// cooldown, dtime is 17500 and the label reads 17 followed by the resend text.
		final long dtime = Account.nextGetCodeTime - curTime;
		if (dtime < 0L) {
			// Cooldown over: the normal get-code button, highlighted when index 2 is selected.
			// Entry 4 is the style id and entry 2 the width.
			UtilAPI.drawButton(Account.binding_codeButton[0], Account.binding_codeButton[1], Account.binding_codeButton[4], Account.binding_codeButton[2], 12075, Account.binding_selectIdx == 2);
		}
		else {
			final int btnX = Account.binding_codeButton[0];
			final int btnY = Account.binding_codeButton[1];
			final int btnW = Account.binding_codeButton[2];
			final int btnH = Account.binding_codeButton[3];
			// While counting down, an empty button is drawn with its flag set to true, and the
			// remaining whole seconds are centered over it.
			UtilAPI.drawButton(btnX, btnY, Account.binding_codeButton[4], btnW, "", true);
			str = dtime / 1000L + SentenceExtraction.getSentenceByTitle(2846, "di_\u91cd\u53d1", null);
			BasePaint.setColor(14596231);
			BasePaint.drawString(str, btnX + (btnW - BasePaint.getStringWidth(str)) / 2, btnY + (btnH - curH) / 2, 0);
		}
		UtilAPI.drawButton(Account.binding_nextButton[0], Account.binding_nextButton[1], Account.binding_nextButton[4], Account.binding_nextButton[2], 12076, Account.binding_selectIdx == 3);
		UtilAPI.drawButton(Account.binding_sureButton[0], Account.binding_sureButton[1], Account.binding_sureButton[4], Account.binding_sureButton[2], 10461, Account.binding_selectIdx == 4);
		// Status 1 and 2 delegate to the shared tip painters. Status 3 draws the connecting tip
		// started after a successful bind.
		if (Account.status_binding == 1) {
			drawGetVerficationCode();
		}
		else if (Account.status_binding == 2) {
			drawPhoneUseVerCode();
		}
		else if (Account.status_binding == 3) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Same layout as the binding screen plus two select boxes that switch
	 * bindingAndUnbinding_type. The title follows the chosen type. There is no status 3 overlay
	 * because this screen finishes right after submission.
	 */
	public static void drawBindingAndUnbinding() {
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		final int x = Account.bindingAndUnbinding_bak_pos[0];
		final int y = Account.bindingAndUnbinding_bak_pos[1];
		final int w = Account.bindingAndUnbinding_bak_pos[2];
		final int h = Account.bindingAndUnbinding_bak_pos[3];
		BaseRes.drawPng(8505, x, y, 0);
		UtilAPI.drawBox(5, Account.bindingAndUnbinding_box_pos[0], Account.bindingAndUnbinding_box_pos[1], Account.bindingAndUnbinding_box_pos[2], Account.bindingAndUnbinding_box_pos[3]);
		final int curH = BasePaint.getFontHeight();
		String str = SentenceExtraction.getSentenceByTitle(2842, "di_\u9a8c\u8bc1\u624b\u673a\u53f7\u7ed1\u5b9a\u63d0\u793a", null);
		// Type 1 swaps the title for the unbinding prompt. Type 0 keeps the binding prompt set
		// above.
		if (Account.bindingAndUnbinding_type == 1) {
			str = SentenceExtraction.getSentenceByTitle(2843, "di_\u9a8c\u8bc1\u624b\u673a\u53f7\u89e3\u7ed1\u63d0\u793a", null);
		}
		BasePaint.setColor(14596231);
		BasePaint.drawString(str, x + (w - BasePaint.getStringWidth(str)) / 2, y + 30, 0);
		int inputX = Account.bindingAndUnbinding_phoneInputPos[0];
		int inputY = Account.bindingAndUnbinding_phoneInputPos[1];
		int inputW = Account.bindingAndUnbinding_phoneInputPos[2];
		int inputH = Account.bindingAndUnbinding_phoneInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.bindingAndUnbinding_input_phoneNum;
		int fontClr = UIHandler.SysFontColor[0];
		if (Account.bindingAndUnbinding_input_phoneNum.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2844, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		BaseRes.drawPng(10634, inputX - BaseRes.getResWidth(10634, 0) - 2, (inputH - BaseRes.getResHeight(10634, 0)) / 2 + inputY, 0);
		inputX = Account.bindingAndUnbinding_codeInputPos[0];
		inputY = Account.bindingAndUnbinding_codeInputPos[1];
		inputW = Account.bindingAndUnbinding_codeInputPos[2];
		inputH = Account.bindingAndUnbinding_codeInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.bindingAndUnbinding_input_code;
		fontClr = UIHandler.SysFontColor[0];
		if (Account.bindingAndUnbinding_input_code.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		final long curTime = BaseUtil.getCurTime();
		final long dtime = Account.bindingAndUnbinding_nextGetCodeTime - curTime;
		if (dtime < 0L) {
			UtilAPI.drawButton(Account.bindingAndUnbinding_codeButton[0], Account.bindingAndUnbinding_codeButton[1], Account.bindingAndUnbinding_codeButton[4], Account.bindingAndUnbinding_codeButton[2], 12075, Account.bindingAndUnbinding_selectIdx == 2);
		}
		else {
			final int btnX = Account.bindingAndUnbinding_codeButton[0];
			final int btnY = Account.bindingAndUnbinding_codeButton[1];
			final int btnW = Account.bindingAndUnbinding_codeButton[2];
			final int btnH = Account.bindingAndUnbinding_codeButton[3];
			UtilAPI.drawButton(btnX, btnY, Account.bindingAndUnbinding_codeButton[4], btnW, "", true);
			str = dtime / 1000L + SentenceExtraction.getSentenceByTitle(2846, "di_\u91cd\u53d1", null);
			BasePaint.setColor(14596231);
			BasePaint.drawString(str, btnX + (btnW - BasePaint.getStringWidth(str)) / 2, btnY + (btnH - curH) / 2, 0);
		}
		int sX = Account.bindingAndUnbinding_bindingSelectBox[0];
		int sY = Account.bindingAndUnbinding_bindingSelectBox[1];
		int sW = Account.bindingAndUnbinding_bindingSelectBox[2];
		int sH = Account.bindingAndUnbinding_bindingSelectBox[3];
		int sImg = Account.bindingAndUnbinding_bindingSelectBox[4];
		int sCheckImg = Account.bindingAndUnbinding_bindingSelectBox[5];
		BaseRes.drawPng(sImg, sX, sY, 0);
		// The check image marks the active type: it is drawn 1 pixel inside the box and vertically
		// centered.
		if (Account.bindingAndUnbinding_type == 0) {
			BaseRes.drawPng(sCheckImg, sX + 1, (sH - BaseRes.getResHeight(sCheckImg, 0)) / 2 + sY, 0);
		}
		str = SentenceExtraction.getSentenceByTitle(2849, "di_\u624b\u673a\u7ed1\u5b9a", null);
		// The label sits 3 pixels right of the box, vertically centered on the font height.
		UtilAPI.drawStokeText(str, sX + sW + 3, sY + (sH - curH) / 2, 3381657, 0, 0);
		sX = Account.bindingAndUnbinding_unbindingSelectBox[0];
		sY = Account.bindingAndUnbinding_unbindingSelectBox[1];
		sW = Account.bindingAndUnbinding_unbindingSelectBox[2];
		sH = Account.bindingAndUnbinding_unbindingSelectBox[3];
		sImg = Account.bindingAndUnbinding_unbindingSelectBox[4];
		sCheckImg = Account.bindingAndUnbinding_unbindingSelectBox[5];
		BaseRes.drawPng(sImg, sX, sY, 0);
		if (Account.bindingAndUnbinding_type == 1) {
			BaseRes.drawPng(sCheckImg, sX + 1, (sH - BaseRes.getResHeight(sCheckImg, 0)) / 2 + sY, 0);
		}
		str = SentenceExtraction.getSentenceByTitle(2850, "di_\u624b\u673a\u89e3\u7ed1", null);
		UtilAPI.drawStokeText(str, sX + sW + 3, sY + (sH - curH) / 2, 3381657, 0, 0);
		UtilAPI.drawButton(Account.bindingAndUnbinding_nextButton[0], Account.bindingAndUnbinding_nextButton[1], Account.bindingAndUnbinding_nextButton[4], Account.bindingAndUnbinding_nextButton[2], 12076, Account.bindingAndUnbinding_selectIdx == 3);
		UtilAPI.drawButton(Account.bindingAndUnbinding_sureButton[0], Account.bindingAndUnbinding_sureButton[1], Account.bindingAndUnbinding_sureButton[4], Account.bindingAndUnbinding_sureButton[2], 10461, Account.bindingAndUnbinding_selectIdx == 4);
		if (Account.status_bindingAndUnbinding == 1) {
			drawGetVerficationCode();
		}
		else if (Account.status_bindingAndUnbinding == 2) {
			drawPhoneUseVerCode();
		}
	}

	/**
	 * Paints the change-password screen: an account row, a phone row and a code row, with the code
	 * button beside the code row.
	 */
	public static void drawChangePassword() {
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		final int x = Account.changePassword_bak_pos[0];
		final int y = Account.changePassword_bak_pos[1];
		final int w = Account.changePassword_bak_pos[2];
		final int h = Account.changePassword_bak_pos[3];
		BaseRes.drawPng(8505, x, y, 0);
		UtilAPI.drawBox(5, Account.changePassword_box_pos[0], Account.changePassword_box_pos[1], Account.changePassword_box_pos[2], Account.changePassword_box_pos[3]);
		final int curH = BasePaint.getFontHeight();
		String str = SentenceExtraction.getSentenceByTitle(2851, "di_\u70b9\u51fb\u83b7\u53d6\u9a8c\u8bc1\u7801\u63d0\u793a", null);
		BasePaint.setColor(14596231);
		// Centers the title vertically in the band between the panel top and the box. With the box
		// 40 below y and a font height of 20, the text starts at y + 10.
		BasePaint.drawString(str, x + (w - BasePaint.getStringWidth(str)) / 2, y + (Account.changePassword_box_pos[1] - y - curH) / 2, 0);
		int inputX = Account.changePassword_accountInputPos[0];
		int inputY = Account.changePassword_accountInputPos[1];
		int inputW = Account.changePassword_accountInputPos[2];
		int inputH = Account.changePassword_accountInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.changePassword_input_account;
		int fontClr = UIHandler.SysFontColor[0];
		if (Account.changePassword_input_account.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(1537, "di_\u6807\u9898\u8f93\u5165\u8d26\u53f7", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		// The account row uses its own icon, placed the same way as the phone icon.
		BaseRes.drawPng(8655, inputX - BaseRes.getResWidth(8655, 0) - 2, (inputH - BaseRes.getResHeight(8655, 0)) / 2 + inputY, 0);
		inputX = Account.changePassword_phoneNumInputPos[0];
		inputY = Account.changePassword_phoneNumInputPos[1];
		inputW = Account.changePassword_phoneNumInputPos[2];
		inputH = Account.changePassword_phoneNumInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.changePassword_input_phoneNum;
		fontClr = UIHandler.SysFontColor[0];
		if (Account.changePassword_input_phoneNum.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2844, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		BaseRes.drawPng(10634, inputX - BaseRes.getResWidth(10634, 0) - 2, (inputH - BaseRes.getResHeight(10634, 0)) / 2 + inputY, 0);
		inputX = Account.changePassword_codeInputPos[0];
		inputY = Account.changePassword_codeInputPos[1];
		inputW = Account.changePassword_codeInputPos[2];
		inputH = Account.changePassword_codeInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.changePassword_input_code;
		fontClr = UIHandler.SysFontColor[0];
		if (Account.changePassword_input_code.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		final long curTime = BaseUtil.getCurTime();
		final long dtime = Account.changePassword_nextGetCodeTime - curTime;
		if (dtime < 0L) {
			UtilAPI.drawButton(Account.changePassword_codeButton[0], Account.changePassword_codeButton[1], Account.changePassword_codeButton[4], Account.changePassword_codeButton[2], 12075, Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_CODE_BUTTON);
		}
		else {
			final int btnX = Account.changePassword_codeButton[0];
			final int btnY = Account.changePassword_codeButton[1];
			final int btnW = Account.changePassword_codeButton[2];
			final int btnH = Account.changePassword_codeButton[3];
			UtilAPI.drawButton(btnX, btnY, Account.changePassword_codeButton[4], btnW, "", true);
			str = dtime / 1000L + SentenceExtraction.getSentenceByTitle(2846, "di_\u91cd\u53d1", null);
			BasePaint.setColor(14596231);
			BasePaint.drawString(str, btnX + (btnW - BasePaint.getStringWidth(str)) / 2, btnY + (btnH - curH) / 2, 0);
		}
		UtilAPI.drawButton(Account.changePassword_nextButton[0], Account.changePassword_nextButton[1], Account.changePassword_nextButton[4], Account.changePassword_nextButton[2], 12076, Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_NEXT_BUTTON);
		UtilAPI.drawButton(Account.changePassword_sureButton[0], Account.changePassword_sureButton[1], Account.changePassword_sureButton[4], Account.changePassword_sureButton[2], 10461, Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_SURE_BUTTON);
		if (Account.status_changePassword == 1) {
			drawGetVerficationCode();
		}
		else if (Account.status_changePassword == 2) {
			drawPhoneUseVerCode();
		}
	}

	/**
	 * Both waiting (0) and failure-shown (1) draw the shared tip. Before the first request (-1)
	 * nothing is drawn.
	 */
	private static void drawGetVerficationCode() {
		if (Account.status_getVerficationCode == 0) {
			UtilAPI.drawComTip();
		}
		else if (Account.status_getVerficationCode == 1) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Mirrors drawGetVerficationCode for the code-submission state.
	 */
	private static void drawPhoneUseVerCode() {
		if (Account.status_phoneUseVerCode == 0) {
			UtilAPI.drawComTip();
		}
		else if (Account.status_phoneUseVerCode == 1) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Paints the unbinding screen, also used for logoff. Its layout matches the binding screen but
	 * reads the unbinding_* fields.
	 */
	public static void drawUnbinding() {
		BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		final int x = Account.unbinding_bak_pos[0];
		final int y = Account.unbinding_bak_pos[1];
		final int w = Account.unbinding_bak_pos[2];
		final int h = Account.unbinding_bak_pos[3];
		BaseRes.drawPng(8505, x, y, 0);
		UtilAPI.drawBox(5, Account.unbinding_box_pos[0], Account.unbinding_box_pos[1], Account.unbinding_box_pos[2], Account.unbinding_box_pos[3]);
		final int curH = BasePaint.getFontHeight();
		String str = SentenceExtraction.getSentenceByTitle(2848, "di_\u8f93\u5165\u9a8c\u8bc1\u7801\u63d0\u793a", null);
		BasePaint.setColor(14596231);
		BasePaint.drawString(str, x + (w - BasePaint.getStringWidth(str)) / 2, y + 30, 0);
		int inputX = Account.unbinding_phoneNumInputPos[0];
		int inputY = Account.unbinding_phoneNumInputPos[1];
		int inputW = Account.unbinding_phoneNumInputPos[2];
		int inputH = Account.unbinding_phoneNumInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.unbinding_input_phoneNum;
		int fontClr = UIHandler.SysFontColor[0];
		if (Account.unbinding_input_phoneNum.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2844, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		BaseRes.drawPng(10634, inputX - BaseRes.getResWidth(10634, 0) - 2, (inputH - BaseRes.getResHeight(10634, 0)) / 2 + inputY, 0);
		inputX = Account.unbinding_codeInputPos[0];
		inputY = Account.unbinding_codeInputPos[1];
		inputW = Account.unbinding_codeInputPos[2];
		inputH = Account.unbinding_codeInputPos[3];
		BaseRes.drawPng(8550, inputX, inputY, 0);
		str = Account.unbinding_input_code;
		fontClr = UIHandler.SysFontColor[0];
		if (Account.unbinding_input_code.equals("")) {
			str = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
			fontClr = 3158064;
		}
		BasePaint.setColor(fontClr);
		BasePaint.drawString(str, inputX + 10, (inputH - curH) / 2 + inputY, 0);
		final long curTime = BaseUtil.getCurTime();
		final long dtime = Account.unbinding_nextGetCodeTime - curTime;
		if (dtime < 0L) {
			UtilAPI.drawButton(Account.unbinding_codeButton[0], Account.unbinding_codeButton[1], Account.unbinding_codeButton[4], Account.unbinding_codeButton[2], 12075, Account.unbinding_selectIdx == 2);
		}
		else {
			final int btnX = Account.unbinding_codeButton[0];
			final int btnY = Account.unbinding_codeButton[1];
			final int btnW = Account.unbinding_codeButton[2];
			final int btnH = Account.unbinding_codeButton[3];
			UtilAPI.drawButton(btnX, btnY, Account.unbinding_codeButton[4], btnW, "", true);
			str = dtime / 1000L + SentenceExtraction.getSentenceByTitle(2846, "di_\u91cd\u53d1", null);
			BasePaint.setColor(14596231);
			BasePaint.drawString(str, btnX + (btnW - BasePaint.getStringWidth(str)) / 2, btnY + (btnH - curH) / 2, 0);
		}
		UtilAPI.drawButton(Account.unbinding_nextButton[0], Account.unbinding_nextButton[1], Account.unbinding_nextButton[4], Account.unbinding_nextButton[2], 12076, Account.unbinding_selectIdx == 3);
		UtilAPI.drawButton(Account.unbinding_sureButton[0], Account.unbinding_sureButton[1], Account.unbinding_sureButton[4], Account.unbinding_sureButton[2], 10461, Account.unbinding_selectIdx == 4);
		// Status 3 draws the connecting tip started after a successful unbind. Logoff never
		// reaches it because it returns from status 2.
		if (Account.status_unbinding == 1) {
			drawGetVerficationCode();
		}
		else if (Account.status_unbinding == 2) {
			drawPhoneUseVerCode();
		}
		else if (Account.status_unbinding == 3) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Returns the stored flag for id. If updateLimitInfo has never run or the id is absent, it
	 * returns false.
	 */
	public static boolean getLimitInfo(final int id) {
		if (Account.limit_keys != null) {
			// isContains gives the id's position in limit_keys or a negative value. That position
			// indexes the parallel limit_values array.
			final int pos = BaseMath.isContains(id, Account.limit_keys);
			if (pos >= 0) {
				return Account.limit_values[pos];
			}
		}
		return false;
	}

	/**
	 * Resets the binding screen's inputs, status and cooldown, then lays out the panel centered on
	 * screen. It must run before drawBinding or runBinding.
	 */
	public static void initBinding() {
		Account.status_binding = 0;
		Account.binding_selectIdx = -1;
		Account.input_phoneNum = "";
		Account.input_code = "";
		// 0 is already in the past, so the get-code button is usable as soon as the screen opens.
		Account.nextGetCodeTime = 0L;
		final int scrW = BaseUtil.getScreenW();
		final int scrH = BaseUtil.getScreenH();
		final int bkW = BaseRes.getResWidth(8505, 0);
		final int bkH = BaseRes.getResHeight(8505, 0);
		final int boxW = bkW - 30;
		// Centers the background. On a 960 x 640 screen with a 600 x 400 background, x is 180 and
		// y is 120.
		final int x = (scrW - bkW) / 2;
		final int y = (scrH - bkH) / 2;
		// The box is 30 narrower than the background, so boxX = x + 15.
		final int boxX = (bkW - boxW) / 2 + x;
		final int boxY = y + 60;
		Account.binding_bak_pos = new int[] { x, y, bkW, bkH };
		Account.binding_box_pos = new int[] { boxX, boxY, boxW, 110 };
		final int inputW = BaseRes.getResWidth(8550, 0);
		final int inputH = BaseRes.getResHeight(8550, 0);
		// Both input fields share the column 120 to the right of the box's left edge. The second
		// sits one field height plus 10 below the first.
		final int inputX = boxX + 120;
		int inputY = boxY + 15;
		Account.binding_phoneInputPos = new int[] { inputX, inputY, inputW, inputH };
		inputY += inputH + 10;
		Account.binding_codeInputPos = new int[] { inputX, inputY, inputW, inputH };
		final int btnW = UtilAPI.getButtonWidth(28);
		final int btnH = UtilAPI.getButtonHeight(28);
		// The code button sits left of the code field, centered on its row. With field height 40
		// and button height 30, its y is 5 below the field's y.
		Account.binding_codeButton = new int[] { boxX + 15, (inputH - btnH) / 2 + inputY, btnW, btnH, 28 };
		// Next and sure buttons sit 12 below the box bottom, which is boxY plus the box height of
		// 110.
		Account.binding_nextButton = new int[] { boxX + 15, boxY + 110 + 12, UtilAPI.getButtonWidth(28), UtilAPI.getButtonHeight(28), 28 };
		final int sureW = UtilAPI.getButtonWidth(28);
		// Right-aligns sure with a 15 inset. With boxX 195, boxW 570 and sureW 100, x is 650, so
		// its right edge is 15 short of the box's edge at 765.
		Account.binding_sureButton = new int[] { boxW + boxX - sureW - 15, boxY + 110 + 12, sureW, UtilAPI.getButtonHeight(28), 28 };
	}

	/**
	 * Like initBinding, but the box starts 40 below the panel top and is 140 tall, leaving room
	 * for a row of two select boxes. It also resets the type to 0.
	 */
	public static void initBindingAndUnbinding() {
		Account.status_bindingAndUnbinding = 0;
		Account.bindingAndUnbinding_selectIdx = -1;
		Account.bindingAndUnbinding_input_phoneNum = "";
		Account.bindingAndUnbinding_input_code = "";
		Account.bindingAndUnbinding_nextGetCodeTime = 0L;
		Account.bindingAndUnbinding_type = 0;
		final int scrW = BaseUtil.getScreenW();
		final int scrH = BaseUtil.getScreenH();
		final int bkW = BaseRes.getResWidth(8505, 0);
		final int bkH = BaseRes.getResHeight(8505, 0);
		final int boxW = bkW - 30;
		final int x = (scrW - bkW) / 2;
		final int y = (scrH - bkH) / 2;
		final int boxX = (bkW - boxW) / 2 + x;
		final int boxY = y + 40;
		Account.bindingAndUnbinding_bak_pos = new int[] { x, y, bkW, bkH };
		Account.bindingAndUnbinding_box_pos = new int[] { boxX, boxY, boxW, 140 };
		final int inputW = BaseRes.getResWidth(8550, 0);
		final int inputH = BaseRes.getResHeight(8550, 0);
		final int inputX = boxX + 120;
		int inputY = boxY + 15;
		Account.bindingAndUnbinding_phoneInputPos = new int[] { inputX, inputY, inputW, inputH };
		inputY += inputH + 10;
		Account.bindingAndUnbinding_codeInputPos = new int[] { inputX, inputY, inputW, inputH };
		final int btnW = UtilAPI.getButtonWidth(28);
		final int btnH = UtilAPI.getButtonHeight(28);
		Account.bindingAndUnbinding_codeButton = new int[] { boxX + 15, (inputH - btnH) / 2 + inputY, btnW, btnH, 28 };
		final int sW = BaseRes.getResWidth(1656, 0);
		final int sH = BaseRes.getResHeight(1656, 0);
		// The select-box row sits one field height plus 10 below the code row, at the same step as
		// between the inputs.
		inputY += inputH + 10;
		Account.bindingAndUnbinding_bindingSelectBox = new int[] { boxX + 50, inputY, sW, sH, 1656, 1657 };
		// The binding box is 50 in from the left edge of the box; the unbinding box starts 100 in
		// from the right edge.
		Account.bindingAndUnbinding_unbindingSelectBox = new int[] { boxX + boxW - 100, inputY, sW, sH, 1656, 1657 };
		Account.bindingAndUnbinding_nextButton = new int[] { boxX + 15, boxY + 140 + 12, UtilAPI.getButtonWidth(28), UtilAPI.getButtonHeight(28), 28 };
		final int sureW = UtilAPI.getButtonWidth(28);
		Account.bindingAndUnbinding_sureButton = new int[] { boxW + boxX - sureW - 15, boxY + 140 + 12, sureW, UtilAPI.getButtonHeight(28), 28 };
	}

	/**
	 * Resets the change-password fields and lays out three input rows starting 8 below the box
	 * top. Like the other screens, the bottom buttons sit 12 below a box 140 tall.
	 */
	public static void initChangePassword() {
		Account.status_changePassword = 0;
		Account.changePassword_selectIdx = -1;
		Account.changePassword_input_account = "";
		Account.changePassword_input_phoneNum = "";
		Account.changePassword_input_code = "";
		Account.changePassword_nextGetCodeTime = 0L;
		final int scrW = BaseUtil.getScreenW();
		final int scrH = BaseUtil.getScreenH();
		final int bkW = BaseRes.getResWidth(8505, 0);
		final int bkH = BaseRes.getResHeight(8505, 0);
		final int boxW = bkW - 30;
		final int x = (scrW - bkW) / 2;
		final int y = (scrH - bkH) / 2;
		final int boxX = (bkW - boxW) / 2 + x;
		final int boxY = y + 40;
		Account.changePassword_bak_pos = new int[] { x, y, bkW, bkH };
		Account.changePassword_box_pos = new int[] { boxX, boxY, boxW, 140 };
		final int inputW = BaseRes.getResWidth(8550, 0);
		final int inputH = BaseRes.getResHeight(8550, 0);
		final int inputX = boxX + 120;
		int inputY = boxY + 8;
		Account.changePassword_accountInputPos = new int[] { inputX, inputY, inputW, inputH };
		inputY += inputH + 10;
		Account.changePassword_phoneNumInputPos = new int[] { boxX + 120, inputY, inputW, inputH };
		inputY += inputH + 10;
		Account.changePassword_codeInputPos = new int[] { inputX, inputY, inputW, inputH };
		final int btnW = UtilAPI.getButtonWidth(28);
		final int btnH = UtilAPI.getButtonHeight(28);
		Account.changePassword_codeButton = new int[] { boxX + 15, (inputH - btnH) / 2 + inputY, btnW, btnH, 28 };
		Account.changePassword_nextButton = new int[] { boxX + 15, boxY + 140 + 12, UtilAPI.getButtonWidth(28), UtilAPI.getButtonHeight(28), 28 };
		final int sureW = UtilAPI.getButtonWidth(28);
		Account.changePassword_sureButton = new int[] { boxW + boxX - sureW - 15, boxY + 140 + 12, sureW, UtilAPI.getButtonHeight(28), 28 };
	}

	/**
	 * Percent-encodes a string for a request URL. Bytes are unreserved letters, digits and - _ . ~
	 * pass through; every other byte becomes % plus two uppercase hex digits.
	 */
	private static String encodeParam(final String s) {
		if (s == null) {
			// null goes back unchanged, so the URL would get the text null through string
			// concatenation.
			return s;
		}
		byte[] bytes;
		try {
			// Encodes as UTF-8 and falls back to the platform default charset if that encoding
			// throws.
			bytes = s.getBytes("UTF-8");
		}
		catch (Exception e) {
			bytes = s.getBytes();
		}
		final String hex = "0123456789ABCDEF";
		final StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; ++i) {
			// Masks the signed byte into 0..255. Byte -28 becomes 228, which is written as %E4.
			final int c = bytes[i] & 0xFF;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.' || c == '~') {
				sb.append((char)c);
			}
			else {
				// Worked example: a space (0x20) gives c >> 4 = 2 and c & 0xF = 0, so it is
				// written as %20. The input a b encodes to a%20b.
				sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 0xF));
			}
		}
		return sb.toString();
	}

	/**
	 * Codes 1, 3 and 4 (binding, unbinding, logoff) also send the session and extParam; code 2
	 * does not. The tip flags are set before the request is queued. The request state is set to 0
	 * last, so the run helper starts polling only after the request is queued.
	 */
	private static void initGetVerficationCode(final int code, final String session, final String email, final String extparam, final String channelId, final String gameKey, final String cVer, final String cType, final String mobile) {
		// Starts the shared connecting tip that runGetVerficationCode polls to detect the request
		// ending without a reply.
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		// Only email and mobile pass through encodeParam. Channel, game key, version, type,
		// session and extParam are appended as they are.
		String url = "system/user/phoneverificationcode.action?code=" + code;
		url = url + "&Email=" + encodeParam(email);
		url = url + "&Mobile=" + encodeParam(mobile);
		url = url + "&channelId=" + channelId;
		url = url + "&gameKey=" + gameKey;
		url = url + "&cVersion=" + cVer;
		url = url + "&cType=" + cType;
		if (code == 1 || code == 3 || code == 4) {
			url = url + "&Session=" + session;
			url = url + "&extParam=" + extparam;
		}
		url = url + "&Target=91";
		reqGetVerficationCode(url);
		Account.status_getVerficationCode = 0;
	}

	/**
	 * Builds and queues the code-submission request. Unlike the get-code request, it always
	 * includes Session and extParam, and it encodes the code, email and mobile.
	 */
	private static void initPhoneUseVerCode(final int code, final String session, final String vcode, final String email, final String extparam, final String channelId, final String gameKey, final String cVer, final String cType, final String mobile) {
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null));
		UtilAPI.setIsTimeoutRetip(false);
		UtilAPI.setIsTip(false);
		// Records which flow submitted the code: 1, 2, 3 or 4, matching the code query value.
		Account.use_ver_code = code;
		String url = "system/user/phoneusevercode.action?code=" + code;
		url = url + "&Vcode=" + encodeParam(vcode);
		url = url + "&Session=" + session;
		url = url + "&Email=" + encodeParam(email);
		url = url + "&extParam=" + extparam;
		url = url + "&mobile=" + encodeParam(mobile);
		url = url + "&channelId=" + channelId;
		url = url + "&gameKey=" + gameKey;
		url = url + "&cVersion=" + cVer;
		url = url + "&cType=" + cType;
		url = url + "&Target=91";
		reqPhoneUseVerCode(url);
		// Set after the request is queued, so runPhoneUseVerCode starts polling from the waiting
		// state.
		Account.status_phoneUseVerCode = 0;
	}

	/**
	 * initUnbinding clears unbinding_logoff, so the flag must be set after that call or it would
	 * be lost.
	 */
	public static void initLogoff() {
		initUnbinding();
		Account.unbinding_logoff = true;
	}

	/**
	 * Resets the unbinding screen, clears the logoff flag and builds a layout identical to
	 * initBinding's, but in the unbinding_* fields.
	 */
	public static void initUnbinding() {
		Account.status_unbinding = 0;
		Account.unbinding_logoff = false;
		Account.unbinding_selectIdx = -1;
		Account.unbinding_input_phoneNum = "";
		Account.unbinding_input_code = "";
		Account.unbinding_nextGetCodeTime = 0L;
		final int scrW = BaseUtil.getScreenW();
		final int scrH = BaseUtil.getScreenH();
		final int bkW = BaseRes.getResWidth(8505, 0);
		final int bkH = BaseRes.getResHeight(8505, 0);
		final int boxW = bkW - 30;
		final int x = (scrW - bkW) / 2;
		final int y = (scrH - bkH) / 2;
		final int boxX = (bkW - boxW) / 2 + x;
		final int boxY = y + 60;
		Account.unbinding_bak_pos = new int[] { x, y, bkW, bkH };
		Account.unbinding_box_pos = new int[] { boxX, boxY, boxW, 110 };
		final int inputW = BaseRes.getResWidth(8550, 0);
		final int inputH = BaseRes.getResHeight(8550, 0);
		final int inputX = boxX + 120;
		int inputY = boxY + 15;
		Account.unbinding_phoneNumInputPos = new int[] { inputX, inputY, inputW, inputH };
		inputY += inputH + 10;
		Account.unbinding_codeInputPos = new int[] { inputX, inputY, inputW, inputH };
		final int btnW = UtilAPI.getButtonWidth(28);
		final int btnH = UtilAPI.getButtonHeight(28);
		Account.unbinding_codeButton = new int[] { boxX + 15, (inputH - btnH) / 2 + inputY, btnW, btnH, 28 };
		Account.unbinding_nextButton = new int[] { boxX + 15, boxY + 110 + 12, UtilAPI.getButtonWidth(28), UtilAPI.getButtonHeight(28), 28 };
		final int sureW = UtilAPI.getButtonWidth(28);
		Account.unbinding_sureButton = new int[] { boxW + boxX - sureW - 15, boxY + 110 + 12, sureW, UtilAPI.getButtonHeight(28), 28 };
	}

	/**
	 * Clears the previous result before queuing, so the poller waits for a reply to this request
	 * rather than reading an old one. 31 is the request kind passed to PassportConn.
	 */
	private static void reqGetVerficationCode(final String url) {
		Account.reqGetVerficationCodeTime = BaseUtil.getCurTime();
		Account.respGetVerficationCodeTime = 0L;
		Account.respGetVerficationCodeResult = null;
		PassportConn.addSendInfo(31, url);
	}

	/**
	 * Same pattern for code submission, using request kind 32.
	 */
	private static void reqPhoneUseVerCode(final String url) {
		Account.reqPhoneUseVerCodeTime = BaseUtil.getCurTime();
		Account.respPhoneUseVerCodeTime = 0L;
		Account.respPhoneUseVerCodeResult = null;
		PassportConn.addSendInfo(32, url);
	}

	/**
	 * Zeroes the response time first, so status 3 of the binding and unbinding screens only counts
	 * a reply to this packet. The packet id is 25220 and its body is a single zero byte.
	 */
	private static void reqUpdateBundingInfo() {
		Account.reqUpdateBundingInfo_pre = BaseUtil.getCurTime();
		Account.respUpdateBundingInfo_pre = 0L;
		PacketBuffer.addSendPacket((short)25220, new byte[] { 0 });
	}

	/**
	 * Stores the raw reply. runGetVerficationCode picks it up on its next poll once the result is
	 * non-null.
	 */
	public static void respGetVerficationCode(final String result) {
		Account.respGetVerficationCodeTime = BaseUtil.getCurTime();
		Account.respGetVerficationCodeResult = result;
	}

	/**
	 * Stores the raw submission reply. A non-null result is what runPhoneUseVerCode waits for.
	 */
	public static void respPhoneUseVerCode(final String result) {
		Account.respPhoneUseVerCodeTime = BaseUtil.getCurTime();
		Account.respPhoneUseVerCodeResult = result;
	}

	/**
	 * Sets the response time, then reads a byte followed by a UTF string from recvData. The read
	 * order has to match the packet layout.
	 */
	public static void respUpdateBudingInfo(final String recvData) {
		Account.respUpdateBundingInfo_pre = BaseUtil.getCurTime();
		Account.respUpdateBundingInfoResult = BaseIO.readByte(recvData);
		Account.respUpdateBundingInfoResultInfo = BaseIO.readUTF(recvData);
	}

	/**
	 * Polls the binding screen and steps through input, get-code wait, submission wait and
	 * binding-info wait. It returns -1 while open, 0 when next is pressed and 1 once the bind
	 * completes.
	 */
	public static int runBinding() {
		if (Account.status_binding == 0) {
			// While a tip is showing, only the tip runs and input is ignored for this poll.
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			String str;
			// Copies text from the input dialogs only when non-empty, so an empty field leaves the
			// stored value as it was.
			if (!(str = BaseInput.getText("input_phoneNum")).equals("")) {
				Account.input_phoneNum = str;
			}
			if (!(str = BaseInput.getText("input_code")).equals("")) {
				Account.input_code = str;
			}
			// A result of 0 means no selection is in progress, so a pointer press is hit-tested. A
			// result of 2 means the earlier selection was confirmed, so it is acted on.
			final int resut = UtilAPI.runButtonSelect();
			if (resut == 0) {
				// Controls are tested in a fixed order and the first hit wins. The hit rectangle
				// is also passed to initButtonSelect so the selection can be tracked.
				if (BaseInput.isPointerAction(1, Account.binding_phoneInputPos[0], Account.binding_phoneInputPos[1], Account.binding_phoneInputPos[2], Account.binding_phoneInputPos[3])) {
					UtilAPI.initButtonSelect(Account.binding_phoneInputPos[0], Account.binding_phoneInputPos[1], Account.binding_phoneInputPos[2], Account.binding_phoneInputPos[3]);
					Account.binding_selectIdx = 0;
				}
				else if (BaseInput.isPointerAction(1, Account.binding_codeInputPos[0], Account.binding_codeInputPos[1], Account.binding_codeInputPos[2], Account.binding_codeInputPos[3])) {
					UtilAPI.initButtonSelect(Account.binding_codeInputPos[0], Account.binding_codeInputPos[1], Account.binding_codeInputPos[2], Account.binding_codeInputPos[3]);
					Account.binding_selectIdx = 1;
				}
				else if (BaseInput.isPointerAction(1, Account.binding_codeButton[0], Account.binding_codeButton[1], Account.binding_codeButton[2], Account.binding_codeButton[3])) {
					UtilAPI.initButtonSelect(Account.binding_codeButton[0], Account.binding_codeButton[1], Account.binding_codeButton[2], Account.binding_codeButton[3]);
					Account.binding_selectIdx = 2;
				}
				else if (BaseInput.isPointerAction(1, Account.binding_nextButton[0], Account.binding_nextButton[1], Account.binding_nextButton[2], Account.binding_nextButton[3])) {
					UtilAPI.initButtonSelect(Account.binding_nextButton[0], Account.binding_nextButton[1], Account.binding_nextButton[2], Account.binding_nextButton[3]);
					Account.binding_selectIdx = 3;
				}
				else if (BaseInput.isPointerAction(1, Account.binding_sureButton[0], Account.binding_sureButton[1], Account.binding_sureButton[2], Account.binding_sureButton[3])) {
					UtilAPI.initButtonSelect(Account.binding_sureButton[0], Account.binding_sureButton[1], Account.binding_sureButton[2], Account.binding_sureButton[3]);
					Account.binding_selectIdx = 4;
				}
				else {
					// A press outside every control clears the selection.
					Account.binding_selectIdx = -1;
				}
			}
			else if (resut == 2) {
				if (Account.binding_selectIdx == 0) {
					final String titName = SentenceExtraction.getSentenceByTitle(2564, "di_\u624b\u673a\u53f7\u7801", null);
					// Opens the text dialog for the phone field, with the current value as the
					// initial text. The first argument is 1 when getCurPatForm returns 3 and 0
					// otherwise.
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "input_phoneNum", titName, Account.input_phoneNum, 0, 3, 16, 1, false);
				}
				else if (Account.binding_selectIdx == 1) {
					final String titName = "\u9a8c\u8bc1\u7801";
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "input_code", titName, Account.input_code, 0, 3, 16, 1, false);
				}
				else if (Account.binding_selectIdx == 2) {
					final long curTime = BaseUtil.getCurTime();
					// The press does nothing while the cooldown runs, which matches the countdown
					// that drawBinding shows.
					if (Account.nextGetCodeTime < curTime) {
						String tip = null;
						if (Account.input_phoneNum.equals("")) {
							tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
						}
						if (tip != null) {
							UtilAPI.initColorArrayFontTip(tip, 1);
						}
						else {
							// Clears the stored code and the dialog's code text, so a code typed
							// before this request is not submitted with the new one.
							BaseInput.clearText("input_code");
							Account.input_code = "";
							final String email = PassportConn.getCurEmail();
							initGetVerficationCode(1, PassportConn.getCurPassportSessionId(), email, PassportConn.getToken(), Properties.getChannelNum(), Properties.GetGameKey(), "" + GameDef.getVersion(), GameDef.getClientType(), Account.input_phoneNum);
							Account.status_binding = 1;
						}
					}
				}
				else if (Account.binding_selectIdx == 3) {
					// Next clears both dialog texts and the input state, then leaves with 0
					// without resetting selectIdx.
					BaseInput.clearText("input_code");
					BaseInput.clearText("input_phoneNum");
					BaseInput.clearState();
					return 0;
				}
				else if (Account.binding_selectIdx == 4) {
					String tip = null;
					// Checks the phone first, then the code, and shows a tip only for the first
					// empty field.
					if (Account.input_phoneNum.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
					}
					else if (Account.input_code.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
					}
					if (tip != null) {
						UtilAPI.initColorArrayFontTip(tip, 1);
					}
					else {
						final String session = PassportConn.getCurPassportSessionId();
						final String email = PassportConn.getCurEmail();
						final String extparam = PassportConn.getToken();
						final String channelId = Properties.getChannelNum();
						final String gameKey = Properties.GetGameKey();
						final String cver = "" + GameDef.getVersion();
						final String ctype = GameDef.getClientType();
						initPhoneUseVerCode(1, session, Account.input_code, email, extparam, channelId, gameKey, cver, ctype, Account.input_phoneNum);
						Account.status_binding = 2;
					}
				}
				// After any confirmed action except next, the selection resets and the input state
				// is cleared, so one press is not handled twice.
				Account.binding_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if (Account.status_binding == 1) {
			final String result = runGetVerficationCode();
			if (result != null) {
				final String data[] = ExtAPI.split(result, "`");
				// The cooldown only starts after a successful reply. A failure or a reply-less
				// ending returns an empty result, and the button stays usable.
				if (data != null && data.length >= 1 && data[0].equals("1")) {
					Account.nextGetCodeTime = BaseUtil.getCurTime() + 30000L;
				}
				Account.status_binding = 0;
			}
		}
		else if (Account.status_binding == 2) {
			final String result = runPhoneUseVerCode();
			if (result != null) {
				if (!result.equals("")) {
					final String data[] = ExtAPI.split(result, "`");
					if (data.length > 0 && data[0].equals("1")) {
						// On success it stores the phone on Player, clears the dialogs, sends the
						// binding-info packet and moves to status 3 behind a connecting tip.
						Player.setBindingPhoneNum(Account.input_phoneNum);
						BaseInput.clearText("input_code");
						BaseInput.clearText("input_phoneNum");
						reqUpdateBundingInfo();
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null));
						UtilAPI.setIsTimeoutRetip(false);
						UtilAPI.setIsTip(false);
						Account.status_binding = 3;
					}
					else {
						// A reply whose first field is not 1 returns to input so the player can
						// retry.
						Account.status_binding = 0;
					}
				}
				else {
					// An empty result, meaning the tip ended without a usable reply, also returns
					// to input.
					Account.status_binding = 0;
				}
			}
		}
		else if (Account.status_binding == 3) {
			// The screen ends with 1 either when the connecting tip ends or when the binding-info
			// reply has arrived, whichever happens first.
			if (UtilAPI.runComTip() >= 0) {
				return 1;
			}
			if (Account.respUpdateBundingInfo_pre > 0L) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Polls the combined screen. It mirrors runBinding, adds the two type toggles, and on success
	 * returns 1 straight from status 2 without sending the binding-info packet.
	 */
	public static int runBindingAndUnbinding() {
		if (Account.status_bindingAndUnbinding == 0) {
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			String str;
			if (!(str = BaseInput.getText("input_phoneNum")).equals("")) {
				Account.bindingAndUnbinding_input_phoneNum = str;
			}
			if (!(str = BaseInput.getText("input_code")).equals("")) {
				Account.bindingAndUnbinding_input_code = str;
			}
			final int resut = UtilAPI.runButtonSelect();
			if (resut == 0) {
				if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_phoneInputPos[0], Account.bindingAndUnbinding_phoneInputPos[1], Account.bindingAndUnbinding_phoneInputPos[2], Account.bindingAndUnbinding_phoneInputPos[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_phoneInputPos[0], Account.bindingAndUnbinding_phoneInputPos[1], Account.bindingAndUnbinding_phoneInputPos[2], Account.bindingAndUnbinding_phoneInputPos[3]);
					Account.bindingAndUnbinding_selectIdx = 0;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_codeInputPos[0], Account.bindingAndUnbinding_codeInputPos[1], Account.bindingAndUnbinding_codeInputPos[2], Account.bindingAndUnbinding_codeInputPos[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_codeInputPos[0], Account.bindingAndUnbinding_codeInputPos[1], Account.bindingAndUnbinding_codeInputPos[2], Account.bindingAndUnbinding_codeInputPos[3]);
					Account.bindingAndUnbinding_selectIdx = 1;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_codeButton[0], Account.bindingAndUnbinding_codeButton[1], Account.bindingAndUnbinding_codeButton[2], Account.bindingAndUnbinding_codeButton[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_codeButton[0], Account.bindingAndUnbinding_codeButton[1], Account.bindingAndUnbinding_codeButton[2], Account.bindingAndUnbinding_codeButton[3]);
					Account.bindingAndUnbinding_selectIdx = 2;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_nextButton[0], Account.bindingAndUnbinding_nextButton[1], Account.bindingAndUnbinding_nextButton[2], Account.bindingAndUnbinding_nextButton[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_nextButton[0], Account.bindingAndUnbinding_nextButton[1], Account.bindingAndUnbinding_nextButton[2], Account.bindingAndUnbinding_nextButton[3]);
					Account.bindingAndUnbinding_selectIdx = 3;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_sureButton[0], Account.bindingAndUnbinding_sureButton[1], Account.bindingAndUnbinding_sureButton[2], Account.bindingAndUnbinding_sureButton[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_sureButton[0], Account.bindingAndUnbinding_sureButton[1], Account.bindingAndUnbinding_sureButton[2], Account.bindingAndUnbinding_sureButton[3]);
					Account.bindingAndUnbinding_selectIdx = 4;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_bindingSelectBox[0], Account.bindingAndUnbinding_bindingSelectBox[1], Account.bindingAndUnbinding_bindingSelectBox[2], Account.bindingAndUnbinding_bindingSelectBox[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_bindingSelectBox[0], Account.bindingAndUnbinding_bindingSelectBox[1], Account.bindingAndUnbinding_bindingSelectBox[2], Account.bindingAndUnbinding_bindingSelectBox[3]);
					// Index 5 is the binding select box and index 6, below, the unbinding one;
					// confirming either sets bindingAndUnbinding_type.
					Account.bindingAndUnbinding_selectIdx = 5;
				}
				else if (BaseInput.isPointerAction(1, Account.bindingAndUnbinding_unbindingSelectBox[0], Account.bindingAndUnbinding_unbindingSelectBox[1], Account.bindingAndUnbinding_unbindingSelectBox[2], Account.bindingAndUnbinding_unbindingSelectBox[3])) {
					UtilAPI.initButtonSelect(Account.bindingAndUnbinding_unbindingSelectBox[0], Account.bindingAndUnbinding_unbindingSelectBox[1], Account.bindingAndUnbinding_unbindingSelectBox[2], Account.bindingAndUnbinding_unbindingSelectBox[3]);
					Account.bindingAndUnbinding_selectIdx = 6;
				}
				else {
					Account.bindingAndUnbinding_selectIdx = -1;
				}
			}
			else if (resut == 2) {
				if (Account.bindingAndUnbinding_selectIdx == 0) {
					final String titName = SentenceExtraction.getSentenceByTitle(2564, "di_\u624b\u673a\u53f7\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "input_phoneNum", titName, Account.bindingAndUnbinding_input_phoneNum, 0, 3, 16, 1, false);
				}
				else if (Account.bindingAndUnbinding_selectIdx == 1) {
					final String titName = SentenceExtraction.getSentenceByTitle(2847, "di_\u6807\u9898\u9a8c\u8bc1\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "input_code", titName, Account.bindingAndUnbinding_input_code, 0, 3, 16, 1, false);
				}
				else if (Account.bindingAndUnbinding_selectIdx == 2) {
					final long curTime = BaseUtil.getCurTime();
					if (Account.bindingAndUnbinding_nextGetCodeTime < curTime) {
						String tip = null;
						if (Account.bindingAndUnbinding_input_phoneNum.equals("")) {
							tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
						}
						if (tip != null) {
							UtilAPI.initColorArrayFontTip(tip, 1);
						}
						else {
							BaseInput.clearText("input_code");
							Account.bindingAndUnbinding_input_code = "";
							// Here the cooldown starts when the button is pressed, before any
							// reply, and nothing resets it if the request fails.
							Account.bindingAndUnbinding_nextGetCodeTime = BaseUtil.getCurTime() + 30000L;
							final String email = PassportConn.getCurEmail();
							initGetVerficationCode(1, PassportConn.getCurPassportSessionId(), email, PassportConn.getToken(), Properties.getChannelNum(), Properties.GetGameKey(), "" + GameDef.getVersion(), GameDef.getClientType(), Account.bindingAndUnbinding_input_phoneNum);
							Account.status_bindingAndUnbinding = 1;
						}
					}
				}
				else if (Account.bindingAndUnbinding_selectIdx == 3) {
					BaseInput.clearText("input_code");
					BaseInput.clearText("input_phoneNum");
					BaseInput.clearState();
					return 0;
				}
				else if (Account.bindingAndUnbinding_selectIdx == 4) {
					String tip = null;
					if (Account.bindingAndUnbinding_input_phoneNum.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
					}
					else if (Account.bindingAndUnbinding_input_code.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
					}
					if (tip != null) {
						UtilAPI.initColorArrayFontTip(tip, 1);
					}
					else {
						final String session = PassportConn.getCurPassportSessionId();
						final String email = PassportConn.getCurEmail();
						final String extparam = PassportConn.getToken();
						final String channelId = Properties.getChannelNum();
						final String gameKey = Properties.GetGameKey();
						final String cver = "" + GameDef.getVersion();
						final String ctype = GameDef.getClientType();
						// Sends code 1 for submission, the same code its get-code request uses.
						initPhoneUseVerCode(1, session, Account.bindingAndUnbinding_input_code, email, extparam, channelId, gameKey, cver, ctype, Account.bindingAndUnbinding_input_phoneNum);
						Account.status_bindingAndUnbinding = 2;
					}
				}
				else if (Account.bindingAndUnbinding_selectIdx == 5) {
					// Confirming a select box only switches the type, which changes the title and
					// the check mark.
					Account.bindingAndUnbinding_type = 0;
				}
				else if (Account.bindingAndUnbinding_selectIdx == 6) {
					Account.bindingAndUnbinding_type = 1;
				}
				Account.bindingAndUnbinding_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if (Account.status_bindingAndUnbinding == 1) {
			// Any result, success or not, returns to input. The cooldown was already set when the
			// button was pressed.
			final String result = runGetVerficationCode();
			if (result != null) {
				Account.status_bindingAndUnbinding = 0;
			}
		}
		else if (Account.status_bindingAndUnbinding == 2) {
			final String result = runPhoneUseVerCode();
			if (result != null) {
				if (!result.equals("")) {
					final String data[] = ExtAPI.split(result, "`");
					// Success stores the phone on Player, clears the dialog texts and finishes at
					// once.
					if (data.length > 0 && data[0].equals("1")) {
						Player.setBindingPhoneNum(Account.bindingAndUnbinding_input_phoneNum);
						BaseInput.clearText("input_code");
						BaseInput.clearText("input_phoneNum");
						return 1;
					}
					Account.status_bindingAndUnbinding = 0;
				}
				else {
					Account.status_bindingAndUnbinding = 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Polls the change-password screen. It needs an account, a phone and a code, sends flow code
	 * 2, and returns 1 after a successful submission, 0 on next and -1 otherwise.
	 */
	public static int runChangePassword() {
		if (Account.status_changePassword == 0) {
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			String str;
			// Same copy-if-non-empty rule as the other screens, applied to the three
			// change-password fields.
			if (!(str = BaseInput.getText("changePassword_input_account")).equals("")) {
				Account.changePassword_input_account = str;
			}
			BaseInput.getText("changePassword_input_account");
			if (!(str = BaseInput.getText("changePassword_input_phoneNum")).equals("")) {
				Account.changePassword_input_phoneNum = str;
			}
			if (!(str = BaseInput.getText("changePassword_input_code")).equals("")) {
				Account.changePassword_input_code = str;
			}
			final int resut = UtilAPI.runButtonSelect();
			if (resut == 0) {
				if (BaseInput.isPointerAction(1, Account.changePassword_accountInputPos[0], Account.changePassword_accountInputPos[1], Account.changePassword_accountInputPos[2], Account.changePassword_accountInputPos[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_accountInputPos[0], Account.changePassword_accountInputPos[1], Account.changePassword_accountInputPos[2], Account.changePassword_accountInputPos[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_ACCOUNT_INPUT;
				}
				else if (BaseInput.isPointerAction(1, Account.changePassword_phoneNumInputPos[0], Account.changePassword_phoneNumInputPos[1], Account.changePassword_phoneNumInputPos[2], Account.changePassword_phoneNumInputPos[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_phoneNumInputPos[0], Account.changePassword_phoneNumInputPos[1], Account.changePassword_phoneNumInputPos[2], Account.changePassword_phoneNumInputPos[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_PHONENUM_INPUT;
				}
				else if (BaseInput.isPointerAction(1, Account.changePassword_codeInputPos[0], Account.changePassword_codeInputPos[1], Account.changePassword_codeInputPos[2], Account.changePassword_codeInputPos[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_codeInputPos[0], Account.changePassword_codeInputPos[1], Account.changePassword_codeInputPos[2], Account.changePassword_codeInputPos[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_CODE_INPUT;
				}
				else if (BaseInput.isPointerAction(1, Account.changePassword_codeButton[0], Account.changePassword_codeButton[1], Account.changePassword_codeButton[2], Account.changePassword_codeButton[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_codeButton[0], Account.changePassword_codeButton[1], Account.changePassword_codeButton[2], Account.changePassword_codeButton[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_CODE_BUTTON;
				}
				else if (BaseInput.isPointerAction(1, Account.changePassword_nextButton[0], Account.changePassword_nextButton[1], Account.changePassword_nextButton[2], Account.changePassword_nextButton[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_nextButton[0], Account.changePassword_nextButton[1], Account.changePassword_nextButton[2], Account.changePassword_nextButton[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_NEXT_BUTTON;
				}
				else if (BaseInput.isPointerAction(1, Account.changePassword_sureButton[0], Account.changePassword_sureButton[1], Account.changePassword_sureButton[2], Account.changePassword_sureButton[3])) {
					UtilAPI.initButtonSelect(Account.changePassword_sureButton[0], Account.changePassword_sureButton[1], Account.changePassword_sureButton[2], Account.changePassword_sureButton[3]);
					Account.changePassword_selectIdx = Account.CHANGEPWD_SELECT_SURE_BUTTON;
				}
				else {
					Account.changePassword_selectIdx = -1;
				}
			}
			else if (resut == 2) {
				if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_ACCOUNT_INPUT) {
					final String titName = SentenceExtraction.getSentenceByTitle(1366, "di_\u8d26\u53f7", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "changePassword_input_account", titName, Account.changePassword_input_account, 0, 3, 16, 3, false);
				}
				else if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_PHONENUM_INPUT) {
					final String titName = SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "changePassword_input_phoneNum", titName, Account.changePassword_input_phoneNum, 0, 3, 16, 3, false);
				}
				else if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_CODE_INPUT) {
					final String titName = SentenceExtraction.getSentenceByTitle(2847, "di_\u6807\u9898\u9a8c\u8bc1\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "changePassword_input_code", titName, Account.changePassword_input_code, 0, 3, 16, 1, false);
				}
				else if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_CODE_BUTTON) {
					final long curTime = BaseUtil.getCurTime();
					if (Account.changePassword_nextGetCodeTime < curTime) {
						String tip = null;
						// Checks the account before the phone and shows a tip only for the first
						// empty field.
						if (Account.changePassword_input_account.equals("")) {
							tip = SentenceExtraction.getSentenceByTitle(1537, "di_\u6807\u9898\u8f93\u5165\u8d26\u53f7", null);
						}
						else if (Account.changePassword_input_phoneNum.equals("")) {
							tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
						}
						if (tip != null) {
							UtilAPI.initColorArrayFontTip(tip, 1);
						}
						else {
							BaseInput.clearText("changePassword_input_code");
							Account.changePassword_input_code = "";
							// The email is the typed account with a fixed suffix appended. The
							// session and extParam are empty here, and initGetVerficationCode
							// leaves both out for code 2.
							initGetVerficationCode(2, "", Account.changePassword_input_account + "@gamebox", "", Properties.getChannelNum(), Properties.GetGameKey(), "" + GameDef.getVersion(), GameDef.getClientType(), Account.changePassword_input_phoneNum);
							Account.status_changePassword = 1;
						}
					}
				}
				else if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_NEXT_BUTTON) {
					// Next clears the account and code dialog texts and returns 0 without clearing
					// the input state or the selection.
					BaseInput.clearText("changePassword_input_account");
					BaseInput.clearText("changePassword_input_code");
					return 0;
				}
				else if (Account.changePassword_selectIdx == Account.CHANGEPWD_SELECT_SURE_BUTTON) {
					String tip = null;
					if (Account.changePassword_input_account.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(1537, "di_\u6807\u9898\u8f93\u5165\u8d26\u53f7", null);
					}
					else if (Account.changePassword_input_phoneNum.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
					}
					else if (Account.changePassword_input_code.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
					}
					if (tip != null) {
						UtilAPI.initColorArrayFontTip(tip, 1);
					}
					else {
						final String session = PassportConn.getCurPassportSessionId();
						final String email = Account.changePassword_input_account + "@gamebox";
						final String extparam = "";
						final String channelId = Properties.getChannelNum();
						final String gameKey = Properties.GetGameKey();
						final String cver = "" + GameDef.getVersion();
						final String ctype = GameDef.getClientType();
						// Submission passes the current passport session even though the get-code
						// request for this flow sent none.
						initPhoneUseVerCode(2, session, Account.changePassword_input_code, email, extparam, channelId, gameKey, cver, ctype, Account.changePassword_input_phoneNum);
						Account.status_changePassword = 2;
					}
				}
				Account.changePassword_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if (Account.status_changePassword == 1) {
			final String result = runGetVerficationCode();
			if (result != null) {
				final String data[] = ExtAPI.split(result, "`");
				if (data != null && data.length >= 1 && data[0].equals("1")) {
					// As on the binding screen, the cooldown only starts after a reply whose first
					// field is 1.
					Account.changePassword_nextGetCodeTime = BaseUtil.getCurTime() + 30000L;
				}
				Account.status_changePassword = 0;
			}
		}
		else if (Account.status_changePassword == 2) {
			final String result = runPhoneUseVerCode();
			if (result != null) {
				if (!result.equals("")) {
					final String data[] = ExtAPI.split(result, "`");
					if (data.length > 0 && data[0].equals("1")) {
						// On success the Player's bound phone is set to null before the screen
						// returns 1.
						Player.setBindingPhoneNum(null);
						BaseInput.clearText("changePassword_input_account");
						BaseInput.clearText("changePassword_input_code");
						return 1;
					}
					Account.status_changePassword = 0;
				}
				else {
					Account.status_changePassword = 0;
				}
			}
		}
		return -1;
	}

	/**
	 * Polls a pending get-code request. It returns null while waiting, the raw reply when its
	 * first backtick-separated field is 1, and an empty string when the tip ends without a reply
	 * or after a failure tip is dismissed.
	 */
	private static String runGetVerficationCode() {
		String result = null;
		if (Account.status_getVerficationCode == 0) {
			// If the connecting tip ends before a reply arrives, the request counts as over and
			// the caller gets an empty string.
			if (UtilAPI.runComTip() >= 0) {
				result = "";
			}
			else if (Account.respGetVerficationCodeResult != null) {
				final String data[] = ExtAPI.split(Account.respGetVerficationCodeResult, "`");
				// A reply such as 1`sent shows the success tip and is returned whole, so the
				// caller can check field 0 again.
				if (data[0].equals("1")) {
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(317, "di_\u63d0\u793a\u8bf7\u6c42\u6210\u529f", null), 1);
					result = Account.respGetVerficationCodeResult;
				}
				else {
					final String retip = SentenceExtraction.getSentenceByTitle(703, "di_\u63d0\u793a\u8bf7\u6c42\u5931\u8d25", null);
					// On failure the second field, if present, is shown as the message; otherwise
					// a default failure text is used. The state moves to 1 until the tip is
					// dismissed.
					UtilAPI.initComBigTip((data.length > 1) ? data[1] : retip, 1);
					UtilAPI.setIsTip(false);
					Account.status_getVerficationCode = 1;
				}
			}
		}
		else if (Account.status_getVerficationCode == 1 && UtilAPI.runComTip() >= 0) {
			result = "";
		}
		return result;
	}

	/**
	 * Polls a pending code submission. It returns null while waiting, an empty string if the tip
	 * ends with no reply, and otherwise the raw reply once any message tip is handled.
	 */
	private static String runPhoneUseVerCode() {
		String result = null;
		if (Account.status_phoneUseVerCode == 0) {
			if (UtilAPI.runComTip() >= 0) {
				result = "";
			}
			else if (Account.respPhoneUseVerCodeResult != null) {
				final String data[] = ExtAPI.split(Account.respPhoneUseVerCodeResult, "`");
				final int length = data.length;
				if (length > 0 && data[0].equals("1")) {
					// A success reply with a message, such as 1`done, shows the message in a big
					// tip. The full reply is returned only after that tip is dismissed.
					if (length > 1) {
						UtilAPI.initComBigTip(data[1], 1);
						UtilAPI.setIsTip(false);
						Account.status_phoneUseVerCode = 1;
					}
					else {
						// A bare 1 shows the default success tip and returns the reply at once.
						UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(574, "di_\u63d0\u793a\u64cd\u4f5c\u6210\u529f", null), 1);
						result = Account.respPhoneUseVerCodeResult;
					}
				}
				else if (length > 1) {
					// A failure reply with a message shows it in a big tip. After dismissal the
					// caller gets the reply and sees a first field other than 1.
					UtilAPI.initComBigTip(data[1], 1);
					UtilAPI.setIsTip(false);
					Account.status_phoneUseVerCode = 1;
				}
				else {
					// A failure with no message shows the default failure tip and returns the
					// reply at once.
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null), 1);
					result = Account.respPhoneUseVerCodeResult;
				}
			}
		}
		else if (Account.status_phoneUseVerCode == 1 && UtilAPI.runComTip() >= 0) {
			// Returns the stored reply, not an empty string, so the caller can still read field 0
			// to tell success from failure.
			result = Account.respPhoneUseVerCodeResult;
		}
		return result;
	}

	/**
	 * Polls the unbinding screen, which also serves logoff. It sends code 4 when unbinding_logoff
	 * is set and 3 otherwise, then either finishes at once (logoff) or clears the bound phone and
	 * waits on the binding-info packet.
	 */
	public static int runUnbinding() {
		if (Account.status_unbinding == 0) {
			if (UtilAPI.isHaveTip()) {
				UtilAPI.runComTip();
				return -1;
			}
			String str;
			// Same copy-if-non-empty rule; the order of the two reads does not matter because they
			// use separate keys.
			if (!(str = BaseInput.getText("unbinding_input_code")).equals("")) {
				Account.unbinding_input_code = str;
			}
			if (!(str = BaseInput.getText("unbinding_input_phoneNum")).equals("")) {
				Account.unbinding_input_phoneNum = str;
			}
			final int resut = UtilAPI.runButtonSelect();
			if (resut == 0) {
				if (BaseInput.isPointerAction(1, Account.unbinding_phoneNumInputPos[0], Account.unbinding_phoneNumInputPos[1], Account.unbinding_phoneNumInputPos[2], Account.unbinding_phoneNumInputPos[3])) {
					UtilAPI.initButtonSelect(Account.unbinding_phoneNumInputPos[0], Account.unbinding_phoneNumInputPos[1], Account.unbinding_phoneNumInputPos[2], Account.unbinding_phoneNumInputPos[3]);
					Account.unbinding_selectIdx = 0;
				}
				else if (BaseInput.isPointerAction(1, Account.unbinding_codeInputPos[0], Account.unbinding_codeInputPos[1], Account.unbinding_codeInputPos[2], Account.unbinding_codeInputPos[3])) {
					UtilAPI.initButtonSelect(Account.unbinding_codeInputPos[0], Account.unbinding_codeInputPos[1], Account.unbinding_codeInputPos[2], Account.unbinding_codeInputPos[3]);
					Account.unbinding_selectIdx = 1;
				}
				else if (BaseInput.isPointerAction(1, Account.unbinding_codeButton[0], Account.unbinding_codeButton[1], Account.unbinding_codeButton[2], Account.unbinding_codeButton[3])) {
					UtilAPI.initButtonSelect(Account.unbinding_codeButton[0], Account.unbinding_codeButton[1], Account.unbinding_codeButton[2], Account.unbinding_codeButton[3]);
					Account.unbinding_selectIdx = 2;
				}
				else if (BaseInput.isPointerAction(1, Account.unbinding_nextButton[0], Account.unbinding_nextButton[1], Account.unbinding_nextButton[2], Account.unbinding_nextButton[3])) {
					UtilAPI.initButtonSelect(Account.unbinding_nextButton[0], Account.unbinding_nextButton[1], Account.unbinding_nextButton[2], Account.unbinding_nextButton[3]);
					Account.unbinding_selectIdx = 3;
				}
				else if (BaseInput.isPointerAction(1, Account.unbinding_sureButton[0], Account.unbinding_sureButton[1], Account.unbinding_sureButton[2], Account.unbinding_sureButton[3])) {
					UtilAPI.initButtonSelect(Account.unbinding_sureButton[0], Account.unbinding_sureButton[1], Account.unbinding_sureButton[2], Account.unbinding_sureButton[3]);
					Account.unbinding_selectIdx = 4;
				}
				else {
					Account.unbinding_selectIdx = -1;
				}
			}
			else if (resut == 2) {
				if (Account.unbinding_selectIdx == 0) {
					final String titName = SentenceExtraction.getSentenceByTitle(1536, "di_\u6807\u9898\u624b\u673a\u53f7\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "unbinding_input_phoneNum", titName, Account.unbinding_input_phoneNum, 0, 3, 16, 1, false);
				}
				else if (Account.unbinding_selectIdx == 1) {
					final String titName = SentenceExtraction.getSentenceByTitle(2847, "di_\u6807\u9898\u9a8c\u8bc1\u7801", null);
					BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "unbinding_input_code", titName, Account.unbinding_input_code, 0, 3, 16, 1, false);
				}
				else if (Account.unbinding_selectIdx == 2) {
					final long curTime = BaseUtil.getCurTime();
					if (Account.unbinding_nextGetCodeTime < curTime) {
						String tip = null;
						if (Account.unbinding_input_phoneNum.equals("")) {
							tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
						}
						if (tip != null) {
							UtilAPI.initColorArrayFontTip(tip, 1);
						}
						else {
							BaseInput.clearText("unbinding_input_code");
							Account.unbinding_input_code = "";
							final String email = PassportConn.getCurEmail();
							// The flow code depends on the logoff flag; the other parameters match
							// the binding request.
							initGetVerficationCode(Account.unbinding_logoff ? 4 : 3, PassportConn.getCurPassportSessionId(), email, PassportConn.getToken(), Properties.getChannelNum(), Properties.GetGameKey(), "" + GameDef.getVersion(), GameDef.getClientType(), Account.unbinding_input_phoneNum);
							Account.status_unbinding = 1;
						}
					}
				}
				else if (Account.unbinding_selectIdx == 3) {
					// Next clears only the code dialog text, keeping the typed phone, and returns
					// 0.
					BaseInput.clearText("unbinding_input_code");
					return 0;
				}
				else if (Account.unbinding_selectIdx == 4) {
					String tip = null;
					if (Account.unbinding_input_phoneNum.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
					}
					else if (Account.unbinding_input_code.equals("")) {
						tip = SentenceExtraction.getSentenceByTitle(2845, "di_\u8f93\u5165\u77ed\u4fe1\u9a8c\u8bc1\u7801", null);
					}
					if (tip != null) {
						UtilAPI.initColorArrayFontTip(tip, 1);
					}
					else {
						final String session = PassportConn.getCurPassportSessionId();
						final String email = PassportConn.getCurEmail();
						final String extparam = PassportConn.getToken();
						final String channelId = Properties.getChannelNum();
						final String gameKey = Properties.GetGameKey();
						final String cver = "" + GameDef.getVersion();
						final String ctype = GameDef.getClientType();
						// Submission uses the same 4 or 3 code as the get-code request, so both
						// calls name the same flow.
						initPhoneUseVerCode(Account.unbinding_logoff ? 4 : 3, session, Account.unbinding_input_code, email, extparam, channelId, gameKey, cver, ctype, Account.unbinding_input_phoneNum);
						Account.status_unbinding = 2;
					}
				}
				Account.unbinding_selectIdx = -1;
				BaseInput.clearState();
			}
		}
		else if (Account.status_unbinding == 1) {
			final String result = runGetVerficationCode();
			if (result != null) {
				final String data[] = ExtAPI.split(result, "`");
				if (data != null && data.length >= 1 && data[0].equals("1")) {
					// As on the other screens, the cooldown only starts after a reply whose first
					// field is 1.
					Account.unbinding_nextGetCodeTime = BaseUtil.getCurTime() + 30000L;
				}
				Account.status_unbinding = 0;
			}
		}
		else if (Account.status_unbinding == 2) {
			final String result = runPhoneUseVerCode();
			if (result != null) {
				if (!result.equals("")) {
					final String data[] = ExtAPI.split(result, "`");
					// For logoff, a successful verification returns 1 at once without touching the
					// Player's bound phone or sending the binding-info packet.
					if (data.length > 0 && data[0].equals("1") && Account.unbinding_logoff) {
						BaseInput.clearText("unbinding_input_code");
						return 1;
					}
					// For unbinding, success clears the Player's bound phone, sends the
					// binding-info packet and waits in status 3 behind a connecting tip.
					if (data.length > 0 && data[0].equals("1")) {
						Player.setBindingPhoneNum(null);
						BaseInput.clearText("unbinding_input_code");
						reqUpdateBundingInfo();
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", null));
						UtilAPI.setIsTimeoutRetip(false);
						UtilAPI.setIsTip(false);
						Account.status_unbinding = 3;
					}
					else {
						Account.status_unbinding = 0;
					}
				}
				else {
					Account.status_unbinding = 0;
				}
			}
		}
		else if (Account.status_unbinding == 3) {
			// Ends with 1 when the connecting tip ends or when the binding-info reply arrives, as
			// in runBinding.
			if (UtilAPI.runComTip() >= 0) {
				return 1;
			}
			if (Account.respUpdateBundingInfo_pre > 0L) {
				return 1;
			}
		}
		return -1;
	}

	/**
	 * Reads a short count followed by that many (short id, boolean flag) pairs and replaces both
	 * arrays. Data with count 2 and pairs (1, true) and (2, false) makes getLimitInfo(1) return
	 * true and getLimitInfo(2) return false.
	 */
	public static void updateLimitInfo(final String recvData) {
		final short size = BaseIO.readShort(recvData);
		// The arrays are reallocated, not merged, so ids missing from the new data read as false
		// afterwards. A count of 0 leaves empty arrays.
		Account.limit_keys = new short[size];
		Account.limit_values = new boolean[size];
		for (int i = 0; i < size; ++i) {
			Account.limit_keys[i] = BaseIO.readShort(recvData);
			Account.limit_values[i] = BaseIO.readBoolean(recvData);
		}
	}
}
