package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;

public class LoginNew {
    static int newLoginCommon_W = 360;
    static int newLoginCommon_H = 240;
    /**
     * The panel starts centred on the screen, e.g. an 800x480 screen gives X=220 and Y=120. These
     * fields are shared, so the password screens overwrite them with their own background size.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    static int inputW;
    static int inputH;
    static int inputCount;
    static String comlistBegin = "comlistbeginnewlogin";
    public static String accountnew = "";
    public static String passWordnew = "";
    static boolean isRememberPassword = true;
    static String comlistPassWordChange = "comlistpasswordchange";
    static String[] passwordUpdateValue = {"", "", "", ""};
    static String comlistRealName = "comlistpasswordrealname";
    static String[] passwordRealnameValue = {"", ""};
    static int PasseordChLineSpace;
    static int passwordRNLineSpace;
    static boolean isDrawSemp;
    static short[] multi_box;
    static short[] passWordBox;
    static short[] passWordRealnameBox;
    static byte PStatus;
    static byte PersonStatus;
    static String[] multi_name = null;
    static String[] multi_suffix = null;
    public static String multi_select_name = "";

    public static void drawMultiAcountBegin() {
        BaseRes.getResHeight(4466, 0);
        int iResW = BaseRes.getResWidth(4466, 0);

        UtilAPI.drawBox(13, newLoginCommon_X, newLoginCommon_Y, newLoginCommon_W, newLoginCommon_H);

        CommandList.draw(comlistBegin, true, false);
        //输入框的背景框
        int iRes3 = BaseRes.getResWidth(4420, 0);
        BaseRes.drawPng(4420, newLoginCommon_X + (newLoginCommon_W - inputW - iRes3 - 5) / 2, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + 3, 0);
        BaseRes.drawPng(4416, newLoginCommon_X + (newLoginCommon_W - inputW - iRes3 - 5) / 2, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + 3, 0);
        BaseRes.drawPng(6303, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountSuffix") - BaseRes.getResWidth(6303, 0), CommandList.getGroupCmdPosY(comlistBegin, "beginAccountSuffix") + (inputH - BaseRes.getResHeight(6303, 0)) / 2, 0);
        BasePaint.setColor(UIHandler.SysFontColor[0]);

        // The caret blinks on a shared frame counter: it shows while inputCount % 40 is 0..19 and
        // hides for the next 20 frames. The reset to 0 only runs in the visible phase, so it first
        // happens at 320. Zero is also a visible phase, so the blink rhythm holds.
        inputCount++;
        if ((CommandList.getSelectIdx(comlistBegin) == 0 || CommandList.getSelectIdx(comlistBegin) == 1)
                && inputCount % 40 < 20) {
            if (inputCount > 300)
                inputCount = 0;
            // In the password field the caret follows the fixed six-star mask, not the real
            // length. An empty password puts it at the field start.
            BasePaint.drawString("|", CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 5
                    + BasePaint.getStringWidth(CommandList.getSelectIdx(comlistBegin) == 0 ? accountnew : passWordnew.length() == 0 ? "" : "******"), CommandList.getGroupCmdPosY(comlistBegin, CommandList.getSelectIdx(comlistBegin) == 0 ? "beginAccountInput" : "beginpasswordInput") + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2, 0);
        }

        UtilAPI.drawString(accountnew, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountInput") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountInput") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        // Any non-empty password is drawn as exactly six stars, so its length is not shown.
        UtilAPI.drawString(passWordnew.length() > 0 ? "******" : passWordnew, CommandList.getGroupCmdPosX(comlistBegin, "beginpasswordInput") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginpasswordInput") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(multi_select_name, CommandList.getGroupCmdPosX(comlistBegin, "beginAccountSuffix") + 5, CommandList.getGroupCmdPosY(comlistBegin, "beginAccountSuffix") + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        BaseRes.drawPng(4466, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword"), 0);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1555, "di_记住密码", (String[][]) null), CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword") + iResW + 3, CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword") - 2, 0, CommandList.getSelectIdx(comlistBegin) == 2 ? 0xff0000 : UIHandler.SysFontColor[0]);
        drawBeginCroll();
        // The checked image is drawn over the unchecked image at the same spot. It must come after
        // that image, or it would be hidden.
        if (isRememberPassword)
            BaseRes.drawPng(4465, CommandList.getGroupCmdPosX(comlistBegin, "beginRemenberPassword"), CommandList.getGroupCmdPosY(comlistBegin, "beginRemenberPassword"), 0);
        // pngs and group are parallel arrays indexed together. The -1 entries belong to the two
        // inputs and the checkbox, which are drawn above.
        short[] pngs = new short[]{
                -1,
                -1,
                -1,
                4398,     //"登    录",
                4412,     //"注    册",
                4410,     //"游    客",
                6077,    //设置按钮
                6079,    //忘记密码
                6078,         //"退    出"
        };
        String[] group = new String[]{
                "beginAccountInput",        //0
                "beginpasswordInput",
                "beginRemenberPassword",
                "beginlogin",
                "beginRegedit",
                "beginGuest",
                "beginSetting",
                "beginFindPassword",
                "beginQuitGame"
        };
        // Only the setting, find-password and quit buttons are drawn here, indices 6 to 8.
        for (int i = 6; i < 9; i++) {
            BaseRes.drawPng(pngs[i], CommandList.getGroupCmdPosX(comlistBegin, group[i]), CommandList.getGroupCmdPosY(comlistBegin, group[i]), 0);
        }
    }

    public static void drawMultiAcountList() {
        drawMultiAcountBegin();

        byte idx = CommandList.getSelectIdx("suffixlist");
        // The list box is 60 pixels shorter than multi_box[3].
        UtilAPI.drawBox(14, multi_box[0], multi_box[1], multi_box[2], multi_box[3] - 60);
        int x = multi_box[0] + 5;
        int y = multi_box[1] + 5;
        // multi_name must be set before this runs, and multi_suffix must be at least as long,
        // because both are indexed by i. Rows are 40 pixels apart, and each box is 35 pixels tall,
        // which leaves a 5-pixel gap.
        for (int i = 0; i < multi_name.length; i++) {
            UtilAPI.drawBox(15, x, y, multi_box[2] - 10, 35);
            if (idx == i)
                UtilAPI.drawBox(16, x, y, multi_box[2] - 10, 35);
            UtilAPI.drawStokeText(multi_name[i], x + (multi_box[2] - 10 - BasePaint.getStringWidth(multi_suffix[i])) / 2, y + (40 - UIHandler.FontH) / 2, UIHandler.SysFontColor[0], 0, 0);
            y += 40;
        }
    }

    static void drawPassWordChange() {
        // The shared panel geometry is reset to the background image size on every frame. Anything
        // drawn later with newLoginCommon_* uses these values.
        newLoginCommon_W = BaseRes.getResWidth(10455, 0);
        newLoginCommon_H = BaseRes.getResHeight(10455, 0);
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
        BaseRes.drawPng(10455, newLoginCommon_X, newLoginCommon_Y, 0);
        CommandList.draw(comlistPassWordChange, true, false);
        BaseRes.drawPng(10456, passWordBox[0] + 10, passWordBox[1] + PasseordChLineSpace, 0);
        String[] group = new String[]{
                "passwordUpdateInput1",  //0
                "passwordUpdateInput2",
                "passwordUpdateInput3",
                "passwordUpdateInput4",
                "passwordUpdateSure",
                "passwordUpdateRetrun"
        };
        short[] res = new short[]{
                10457,
                10458,
                10459,
                10460,
        };

        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[0]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[0]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[1]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[1]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[2]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[2]), 0);
        BaseRes.drawPng(10463, CommandList.getGroupCmdPosX(comlistPassWordChange, group[3]) - 10, CommandList.getGroupCmdPosY(comlistPassWordChange, group[3]), 0);

        // The close button sits at the panel's top-right corner. Both of its images are placed
        // using the width of 10352.
        BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

        // res lines up with the first four group entries, one label per input row.
        for (int i = 0; i < res.length; i++) {
            BaseRes.drawPng(res[i], passWordBox[0], CommandList.getGroupCmdPosY(comlistPassWordChange, group[i]) + (inputH - BaseRes.getResHeight(res[i], 0)) / 2, 0);
        }

        inputCount++;
        // The caret is drawn only for the four input rows, so idx is a valid index into
        // passwordUpdateValue.
        if (CommandList.getSelectIdx(comlistPassWordChange) >= 0 && CommandList.getSelectIdx(comlistPassWordChange) < 4 && inputCount % 40 < 20) {
            if (inputCount > 300)
                inputCount = 0;
            byte idx = CommandList.getSelectIdx(comlistPassWordChange);
            // A non-empty value is masked with six stars. On platform 3 it is masked with one star
            // per character instead.
            String titleStr = !passwordUpdateValue[idx].equals("") ? "******" : passwordUpdateValue[idx];
            if (BaseExt.getCurPatForm() == 3) {
                titleStr = "";
                for (int i = 0; i < passwordUpdateValue[idx].length(); i++)
                    titleStr += "*";
            }
            // Row 0 is shown in plain text, so its caret is measured from the raw value. The other
            // rows measure from the mask. In both cases x is clamped to the field width minus 15,
            // the same width drawStringInLine gets below.
            switch (idx) {
                case 0:
                    int v = CommandList.getGroupCmdPosX(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) - 5;
                    BasePaint.drawString("|", (BasePaint.getStringWidth(passwordUpdateValue[0]) > BaseRes.getResWidth(10463, 0) - 15 ? BaseRes.getResWidth(10463, 0) - 15 : BasePaint.getStringWidth(passwordUpdateValue[0])) + v, CommandList.getGroupCmdPosY(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 3, 0);
                    break;
                default:
                    v = CommandList.getGroupCmdPosX(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) - 5;
                    BasePaint.drawString("|", (BasePaint.getStringWidth(titleStr) > BaseRes.getResWidth(10463, 0) - 15 ? BaseRes.getResWidth(10463, 0) - 15 : BasePaint.getStringWidth(titleStr)) + v, CommandList.getGroupCmdPosY(comlistPassWordChange, group[CommandList.getSelectIdx(comlistPassWordChange)]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 3, 0);
                    break;
            }
        }

        for (int i = 0; i < 4; i++) {
            // Row 0 is displayed unmasked, while rows 1 to 3 use the same masking rule as the
            // caret.
            String titleStr = i == 0 ? passwordUpdateValue[i] : !passwordUpdateValue[i].equals("") ? "******" : passwordUpdateValue[i];
            if (BaseExt.getCurPatForm() == 3) {
                titleStr = "";
                for (int j = 0; j < passwordUpdateValue[i].length(); j++)
                    titleStr += "*";
            }
            UtilAPI.drawStringInLine(titleStr, CommandList.getGroupCmdPosX(comlistPassWordChange, group[i]) - 5, CommandList.getGroupCmdPosY(comlistPassWordChange, group[i]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 5, BaseRes.getResWidth(10463, 0) - 15, UIHandler.SysFontColor[0]);
        }
    }
	static void drawPassWordRealname(){
		newLoginCommon_W =BaseRes.getResWidth(10455,0);
		newLoginCommon_H =BaseRes.getResHeight(10455,0);
		newLoginCommon_X =(BaseUtil.getScreenW()-newLoginCommon_W)/2;
		newLoginCommon_Y =(BaseUtil.getScreenH()-newLoginCommon_H)/2;
		BaseRes.drawPng (10455,newLoginCommon_X,newLoginCommon_Y,0);
		CommandList.draw(comlistRealName, true,false);
		BaseRes.drawPng (10653,passWordRealnameBox[0]+10,passWordRealnameBox[1]+passwordRNLineSpace, 0);
		String[] group=new String[]{
				"passwordRealnameInput1",  //0
				"passwordRealnameInput2",
				"passwordRealnameSure",
				"passwordRealnameRetrun"
		};
		short[] res=new short[]{
				10632,
				10633,
		};
		BaseRes.drawPng (10654,CommandList.getGroupCmdPosX(comlistRealName,group[0])-10,CommandList.getGroupCmdPosY(comlistRealName,group[0]),0);
		BaseRes.drawPng (10654,CommandList.getGroupCmdPosX(comlistRealName,group[1])-10,CommandList.getGroupCmdPosY(comlistRealName,group[1]),0);

		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);

		for(int i=0;i<res.length;i++){
			BaseRes.drawPng(res[i],passWordRealnameBox[0],CommandList.getGroupCmdPosY(comlistRealName,group[i])+(inputH-BaseRes.getResHeight(res[i],0))/2,0);
		}
		inputCount++;
		// Both real-name fields are shown in plain text. The caret is measured from the raw value
		// and clamped to the width of 10654 minus 15.
		if((CommandList.getSelectIdx(comlistRealName)==0) &&inputCount%40<20){
			if(inputCount>300)
				inputCount = 0;
			int v=CommandList.getGroupCmdPosX(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])-5;
			BasePaint.drawString("|",(BasePaint.getStringWidth(passwordRealnameValue[0])>BaseRes.getResWidth(10654,0)-15?BaseRes.getResWidth(10654,0)-15:BasePaint.getStringWidth(passwordRealnameValue[0]))+v,CommandList.getGroupCmdPosY(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+3,0);
		}
		else if((CommandList.getSelectIdx(comlistRealName)==1) &&inputCount%40<20){
			if(inputCount>300)
				inputCount = 0;
			int v=CommandList.getGroupCmdPosX(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])-5;
			BasePaint.drawString("|",(BasePaint.getStringWidth(passwordRealnameValue[1])>BaseRes.getResWidth(10654,0)-15?BaseRes.getResWidth(10654,0)-15:BasePaint.getStringWidth(passwordRealnameValue[1]))+v,CommandList.getGroupCmdPosY(comlistRealName,group[CommandList.getSelectIdx(comlistRealName)])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+3,0);
		}

		for(int i=0;i<2;i++){
			UtilAPI.drawStringInLine(passwordRealnameValue[i],CommandList.getGroupCmdPosX(comlistRealName,group[i])-5,CommandList.getGroupCmdPosY(comlistRealName,group[i])+(BaseRes.getResHeight(4434,0)-BasePaint.getFontHeight())/2+5,BaseRes.getResWidth(10654,0)-15,UIHandler.SysFontColor[0]);
		}
	}
	static void drawPasswordMain(){
		// Only status 1 draws anything here. Status 2 and every other value draw nothing.
		if(PStatus==1){
			drawPassWordChange();
		}
		else if(PStatus==2){
		}
	}

    static void drawPersonChange() {
        UtilAPI.drawComTip();
    }

    static void drawPersonChangeSMain() {
        if (isDrawSemp) {
            // First a darkening layer at alpha 60 covers the whole screen.
            BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (PersonStatus == 1) {
            drawPersonChange();
        } else if (PersonStatus == 2) {
            UtilAPI.drawComTip();
        } else if (PersonStatus == 3) {
            UtilAPI.drawComTip();
        } else if (PersonStatus == 4) {
            UtilAPI.drawComTip();
        }
        // An active tip gets another layer at alpha 30 and is drawn last, so it sits above every
        // status screen.
        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }

}
