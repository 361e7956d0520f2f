package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class LoginNew {

    public static String[] preC_Name; //账号下人物的姓名


    public static byte[] preC_level; //账号下人物的等级

    static int Big_BW; //输入框字体长度，宽

    public static int[] preC_head; //账号下人物的头像

    static int ChallengeMain_Idx; //选中索引
    static byte Sstatus; //服务器显示状态
    static byte Rstatus; //注册显示状态
    static int Small_BH; //输入框字体长度，小高
    static int inputW;

    public static boolean isDrawAlph = false; //绘制背景
    static int inputH;

    static int regeditSpace;

    static boolean isDrawButtom = false;


    static int rolePageInput_H; //页码宽高
    static int rolePageInput_W;


    static int roleTotalPageNum; //当前界面一共有多少页

    static short[] post_page_btn_role;
    static short[] pre_page_btn_role;
    static long startTime;
    static int newLoginCommon_W = 360; //界面位置
    static int newLoginCommon_H = 240;
    /**
     * This is the starting centering for 360x240. drawRegedit overwrites it from image sizes on
     * every frame.
     */
    static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2; //位置
    static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
    static String infoPanelBegin = "infopanelbegin"; //信息框索引标识
    static String LoginInfo = "";
    static String RegeditTipStr = "";
    static String comlistRegedit = "comlistregedit";//组件标识
    static String regeditAccount = ""; //注册账号
    static String regeditPassword = "";
    static String regeditagain = ""; //注册重复密码

    static String regeditRealname = ""; //注册实名信息
    static String regeditIdnum = "";
    static boolean isAgreePro = true;

    static boolean isRealName = false;
    static int inputCount = 0; //光标闪烁计数

    static int roleCurPageShowNum; //当前页显示的角色数目
    static int roleCurPage = 1; //当前角色页码

    static String challengelistChoose = "challengelistchoose";


    static void drawRegedit() {
        // Size and position are recomputed every frame from the background image. Real-name mode
        // takes the taller height of 10636 but keeps the width of 8505.
        newLoginCommon_W = BaseRes.getResWidth(8505, 0); //界面大小
        newLoginCommon_H = BaseRes.getResHeight(8505, 0);
        if (isRealName) {
            newLoginCommon_H = BaseRes.getResHeight(10636, 0);
        }
        newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2; //界面位置
        newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
        if (!isRealName) {
            BaseRes.drawPng(8505, newLoginCommon_X, newLoginCommon_Y, 0);
        } else {
            BaseRes.drawPng(10636, newLoginCommon_X, newLoginCommon_Y, 0);
        }
        int x = newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0); //关闭按钮
        int y = newLoginCommon_Y;
        // A negative result from runCloseButton() swaps in image 10266. The button sits flush with
        // the top-right corner.
        int res = (runCloseButton() < 0) ? 10266 : 10352;
        BaseRes.drawPng(res, x, y, 0);

        String[] comlistStr = new String[]{"regeditAccountInput", "regeditpasswordInput", "regeditpasswordagain", "regeditchoosebox", "regeditmoremsg", "regeditrealname", "regeditidnum","regediting", "regeditreturn", "regeditGuest", "regeditIntrodution"};

        CommandList.draw(comlistRegedit, true, false); //绘制组件
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[0]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]), 0);
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[1]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]), 0);
        BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[2]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]), 0);

        int indent = BaseRes.getResWidth(8655, 0); //注册文字宽度

        int realNameWidth = BaseRes.getResWidth(10632, 0); //注册文字宽度
        if (isRealName) {
            BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[5]) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]), 0);
            BaseRes.drawPng(8550, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[6]) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]), 0);

            UtilAPI.drawStokeText("请填写下方实名认证信息！", newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) - 35, 0X84DFD6, 0X4D18, 0);
        }

        BaseRes.drawPng(8655, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]) + 3, 0);
        // In the GetIsVNORHG layout the password label starts 30 pixels further left than the
        // other labels.
        if (!GetIsVNORHG()) {
            BaseRes.drawPng(8652, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + 3, 0);
        } else {
            BaseRes.drawPng(8652, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 40, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + 3, 0);
        }
        BaseRes.drawPng(8657, newLoginCommon_X + (newLoginCommon_W - indent - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]) + 3, 0);

        if (isRealName) {
            BaseRes.drawPng(10632, newLoginCommon_X + (newLoginCommon_W - realNameWidth - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) + 3, 0);
            BaseRes.drawPng(10633, newLoginCommon_X + (newLoginCommon_W - realNameWidth - inputW) / 2 - 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]) + 3, 0);
        }

        // The tip width leaves a 20-pixel margin on each side plus the close button's width.
        int rollLong = newLoginCommon_W - 40 - BaseRes.getResWidth(10352, 0);

        String strQ1 = RegeditTipStr + SentenceExtraction.getSentenceByTitle(2614, "di_避免玩家不必要的损失", null);

        //滚动条
        RollField.draw("regeditStrTip", strQ1, newLoginCommon_X + 20, newLoginCommon_Y + regeditSpace + 5, rollLong, BasePaint.getStringWidth(RegeditTipStr + SentenceExtraction.getSentenceByTitle(2614, "di_避免玩家不必要的损失", null)) > newLoginCommon_W - 40 - 8, 0XDEB887);


        BasePaint.setColor(UIHandler.SysFontColor[0]);
        // A result of 3 restarts the auto-scroll timing from now.
        int ShowPanel_index = InfoPanel.AutoCroll(infoPanelBegin, 2, startTime);
        if (ShowPanel_index == 3) {
            startTime = PageMain.getCurTime();
        }
        short[] kScreenInfo_Data = InfoPanel.getPosInfo(infoPanelBegin);
        int Panel_Y = kScreenInfo_Data[5];
        // The first y is moved up by element 5 of the panel's position data, so the login text
        // scrolls as the panel advances.
        BasePaint.drawStringRect(LoginInfo, newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[10]) + Small_BH + regeditSpace - Panel_Y, newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[10]) + Small_BH + regeditSpace, Big_BW, UIHandler.FontH * 4);

        String password = "";
        String apassword = "";
        // Outside platform 3, any non-empty password shows as exactly six asterisks, which hides
        // its length. An empty one stays empty.
        if (regeditPassword.length() > 0) {
            password = "******";
        } else {
            password = regeditPassword;
        }

        if (regeditagain.length() > 0) {
            apassword = "******";
        } else {
            apassword = regeditagain;
        }
        // On platform 3 the mask has one asterisk per character, so the cursor tracks the real
        // length.
        if (BaseExt.getCurPatForm() == 3) {
            password = "";
            apassword = "";
            for (int i = 0; i < regeditPassword.length(); i++) {
                password = password + "*";
            }
            for (int i = 0; i < regeditagain.length(); i++) {
                apassword = apassword + "*";
            }
        }
        //光标动画
        inputCount++;
        int iCursorStrIndex = 0;
        int xCursorStr = 0;
        // The cursor blinks on a 40-frame cycle: visible for counts 0..19, hidden for 20..39.
        if ((CommandList.getSelectIdx(comlistRegedit) == 0
                || CommandList.getSelectIdx(comlistRegedit) == 1
                || CommandList.getSelectIdx(comlistRegedit) == 2
                || CommandList.getSelectIdx(comlistRegedit) == 6 || CommandList.getSelectIdx(comlistRegedit) == 7 || CommandList.getSelectIdx(comlistRegedit) == 3) && inputCount % 40 < 20) {

            // The reset only runs in a visible phase (for example at 320), which keeps the counter
            // small and the blink continuous.
            if (inputCount > 300) {
                inputCount = 0;
            }

            for (int i = 0; i < 10; i++) {
                if (i == CommandList.getSelectIdx(comlistRegedit)) {
                    iCursorStrIndex = 0;
                    if (i == 1) {
                        iCursorStrIndex = BasePaint.getStringWidth(password);
                    } else if (i == 2) {
                        iCursorStrIndex = BasePaint.getStringWidth(apassword);
                    } else if (i == 0) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditAccount);
                    } else if (isRealName && i == 6) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditRealname);
                    } else if (isRealName && i == 7) {
                        iCursorStrIndex = BasePaint.getStringWidth(regeditIdnum);
                    }

                    // Selection indices skip 5, so 6 and 7 map to comlistStr[5] and comlistStr[6]
                    // (real name and ID number). The extra 10 pixels match the 10-pixel shift of
                    // those two boxes when they are drawn. Example: selection 7 uses
                    // comlistStr[6], at box x + 15.
                    xCursorStr = CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[i > 5 ? i - 1 : i]) + 5
                            + (i > 5 ? 10 : 0);
                    // The cursor is clamped to the same width limit (box width minus 15) that
                    // drawStringInLine uses for the text, so it never passes the clipped text.
                    if (iCursorStrIndex > BaseRes.getResWidth(8550, 0) - 15) {
                        iCursorStrIndex = BaseRes.getResWidth(8550, 0) - 15;
                    }
                    BasePaint.drawString("|", xCursorStr + iCursorStrIndex, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[i > 5 ? i - 1 : i]) + (BaseRes.getResHeight(4434, 0) - BasePaint.getFontHeight()) / 2 + 5, 0);
                }
            }
        }

        UtilAPI.drawStringInLine(regeditAccount, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[0]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[0]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(password, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[1]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[1]) + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);
        UtilAPI.drawString(apassword, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[2]) + 5, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[2]) + (inputH - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[0]);

        if (isRealName) {
            UtilAPI.drawStringInLine(regeditRealname, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[5]) + 15, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[5]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
            UtilAPI.drawStringInLine(regeditIdnum, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[6]) + 15, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[6]) + (inputH - UIHandler.FontH) / 2, BaseRes.getResWidth(8550, 0) - 15, UIHandler.SysFontColor[0]);
        }
        BaseRes.drawPng(8551, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]), 0);
        String strQ2 = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
        String strQ3 = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
        UtilAPI.drawString(strQ2, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]) + BaseRes.getResWidth(4466, 0) + 10, CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]) + 5, 0, 0xff7f50);
        int nameX = CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]) + BaseRes.getResWidth(4466, 0) + 10;
        int nameY = CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]) + 5;
        // Selection index 4 is the user-agreement link. It turns red and is underlined one font
        // height below the text.
        UtilAPI.drawString(strQ3, nameX + BasePaint.getStringWidth(strQ2), nameY, 0, CommandList.getSelectIdx(comlistRegedit) == 4 ? 0XFF0000 : UIHandler.SysFontColor[0]);

        if (CommandList.getSelectIdx(comlistRegedit) == 4) {
            BasePaint.setColor(0XFF0000);
        } else {
            BasePaint.setColor(UIHandler.SysFontColor[0]);
        }
        BasePaint.drawLine(nameX + BasePaint.getStringWidth(strQ2), nameY + UIHandler.FontH, nameX + BasePaint.getStringWidth(strQ2) + BasePaint.getStringWidth(strQ3), nameY + UIHandler.FontH);

        // The tick is drawn over the checkbox only while the agreement is accepted.
        if (isAgreePro) {
            BaseRes.drawPng(8552, CommandList.getGroupCmdPosX(comlistRegedit, comlistStr[3]), CommandList.getGroupCmdPosY(comlistRegedit, comlistStr[3]), 0);
        }
        drawRegeditCroll();

    }




    static void drawRegeditCroll() {
    }

    static void drawRegeditMain() {
        // For any screen other than 1, the registration form is drawn first and dimmed, so the
        // status screen below appears over it. This order must stay.
        if (isDrawAlph && (Rstatus != 1)) {
            drawRegedit();
            BasePaint.fillAlphaRect(0, 0X3c, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        if (Rstatus == 1) {
            drawRegedit();
        } else if (Rstatus == 2) {
            UIHandler.drawNewIllu();
        } else if (Rstatus == 4) {
            UIHandler.drawNewIllu();
        } else if (Rstatus == 5){
            drawUserTreaty();
        }
        else if (Rstatus == 6){
            drawMultiAcountList();
        }
        else if (Rstatus == 7){
            drawFCMMain();
        }

        // The tip and its dimming are drawn last so they cover every screen.
        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 0X1e, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }

    static void drawResourceUpdate() {

        // isDrawButtom is cleared whenever this screen is drawn.
        if (isDrawButtom) {
            isDrawButtom = false;
        }

        UtilAPI.drawComTip(); //绘制文本框
    }


    static void drawSerViceChooseRole() {

        //绘制背景
        int yy = newLoginCommon_Y;
        int xx = newLoginCommon_X;

        BaseRes.drawPng(10406, xx, yy, 0);


        //2.draw titlePic

        BaseRes.drawPng(10468, (BaseUtil.getScreenW() - BaseRes.getResWidth(10468, 0)) / 2, (BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2, 0);

        BaseRes.drawPng(10545, (BaseUtil.getScreenW() - BaseRes.getResWidth(10471, 0)) / 2 , ((BaseUtil.getScreenH() - BaseRes.getResHeight(10468, 0)) / 2 - newLoginCommon_Y - BaseRes.getResHeight(10471, 0)) / 2 + newLoginCommon_Y, 0);



        CommandList.draw(challengelistChoose, ChallengeMain_Idx == 1, false);


            int page_img_h = BaseRes.getResHeight(10251, 0);
            int page_img_w = BaseRes.getResWidth(10251, 0);

            // Despite its name this is a y coordinate: 10 pixels above the panel's bottom edge,
            // minus the arrow image's height.
            int px = newLoginCommon_Y + newLoginCommon_H - page_img_h - 10;
            // The page field is centered, and the left arrow sits one arrow width to its left.
            int cx = (BaseUtil.getScreenW() - rolePageInput_W) / 2 - page_img_w;
            int Bpy = px;

            // An arrow is highlighted only while a pointer is active and inside its rectangle. The
            // right arrow reuses the same images with draw flag 0 instead of 2.
            BaseRes.drawPng((BaseInput.getPointX() != -1 && valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_role[0], pre_page_btn_role[1],
                    pre_page_btn_role[2], pre_page_btn_role[3])) ? 10251 : 10250, cx, Bpy, 2);
            BaseRes.drawPng(((BaseInput.getPointX() != -1 && valneRen.gameHD.UtilAPI.isPointStartInfield(
                    post_page_btn_role[0], post_page_btn_role[1], post_page_btn_role[2],
                    post_page_btn_role[3])) ? 10251 : 10250), (rolePageInput_W + cx + page_img_w), Bpy, 0);
            BaseRes.drawPng(10288, cx + page_img_w, Bpy, 0);
            // The right end cap is the left cap's image drawn with flag 2, aligned to the field's
            // right edge.
            BaseRes.drawPng(10288, (cx + page_img_w + rolePageInput_W) - BaseRes.getResWidth(10288, 0), Bpy, 2);
            BaseRes.drawPng(10289, cx + page_img_w + BaseRes.getResWidth(10288, 0), Bpy, 0);
            BaseRes.drawPng(10289, cx + page_img_w + BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(10289, 0), Bpy, 0);

            //绘制页码
            String str = roleCurPage + "/" + roleTotalPageNum;

            BasePaint.setFont(-1, UIHandler.comFontSize);
            BasePaint.drawString(str, cx + page_img_w + (rolePageInput_W - BasePaint.getStringWidth(str)) / 2, Bpy + (page_img_h - rolePageInput_H) / 2 + (rolePageInput_H - UIHandler.FontH) / 2, 0);

        BaseRes.drawPng(runCloseButton() < 0 ? 10266 : 10352, newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);


        valneRen.gameHD.comUI.CommandList.draw(challengelistChoose);
        // Six roles per page. The array covers every global index up to the last role on this
        // page, and only this page's slots are filled. Example: page 2 with 4 roles gives length
        // 10 and fills 6..9, leaving 0..5 null.
        String[] roleIdx = new String[roleCurPageShowNum + (roleCurPage - 1) * 6];

        for (int i = 0; i < roleCurPageShowNum; i++) {
            // The page offset is appended as text, not added. Example: on page 2, i = 0 gives
            // "challengelistchooserole06", so this key must match how the role commands were
            // named.
            roleIdx[i + (roleCurPage - 1) * 6] = challengelistChoose + "role" + i + (roleCurPage - 1) * 6;

            int iposx = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(challengelistChoose, roleIdx[i + (roleCurPage - 1) * 6]);

            int iposy = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(challengelistChoose, roleIdx[i + (roleCurPage - 1) * 6]);

            int ibtnWidth = valneRen.gameHD.comUI.Command.getCmdWidth(roleIdx[i + (roleCurPage - 1) * 6]);
            int ibtnHeight = valneRen.gameHD.comUI.Command.getCmdHeight(roleIdx[i + (roleCurPage - 1) * 6]);

            // The list index is compared with the position on the page (i), not the global index.
            // The highlight shows only while ChallengeMain_Idx is 0.
            boolean isSelect = ItemList.getSelectIdx(challengelistChoose) == i && ChallengeMain_Idx == 0;

            if (isSelect) {
                UtilAPI.drawBox(16, iposx, iposy, ibtnWidth, ibtnHeight);
            }

            valneRen.gameHD.UtilAPI.drawBox(6, iposx, iposy, ibtnWidth, ibtnHeight);


            BasePaint.setColor(0XDBC7A0);


            // preC_head, preC_Name and preC_level are indexed globally. Each needs at least
            // (roleCurPage - 1) * 6 + roleCurPageShowNum entries.
            BaseRes.drawPng(preC_head[i + (roleCurPage - 1) * 6], iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0) / 2 , iposy + (ibtnHeight-BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0))/2, 0);

            // The name sits just above the box's vertical middle and the level just below it. Both
            // start at 1.5 head widths plus 20 pixels.
            BasePaint.drawString(preC_Name[i + (roleCurPage - 1) * 6], iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0)*3/2 + 20, iposy + ibtnHeight / 2 - BasePaint.getFontHeight(), 0);
            BasePaint.drawString(preC_level[i + (roleCurPage - 1) * 6] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), iposx + BaseRes.getResWidth(preC_head[i + (roleCurPage - 1) * 6], 0)*3/2 + 20, iposy + ibtnHeight / 2 , 0);
        }


    }



    /**
     * Only status 3 shows the resource update. Every other value, including unknown ones, shows
     * the service choice.
     */
    static void drawServiceMain() {

        if (Sstatus == 1) {
            drawChooseService();
        } else if (Sstatus == 2) {
            drawChooseService();
        } else if (Sstatus == 3) {
            drawResourceUpdate();
        } else {
            drawChooseService();
        }

        if (UtilAPI.isTip) {
            BasePaint.fillAlphaRect(0, 0X1e, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            UtilAPI.drawComTip();
        }
    }


}
