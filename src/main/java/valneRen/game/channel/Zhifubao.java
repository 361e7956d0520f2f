/*
 * Builds and runs the recharge details screen for one payment channel. initChargeInfo lays out a
 * scrollable panel holding the channel image, name and description, with input rows and pay/back
 * buttons below it. drawChargeInfo paints that screen, and runChargeInfo is polled to copy typed
 * text into Recharge and report the chosen action. Layout is shared through static fields that
 * initChargeInfo sets, so it must run before the other two. When Recharge.zhifubao is 0 the screen
 * also takes a card number and password, and checkzhifuxinxi validates whichever fields apply
 * before asking for confirmation.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ZhiFubaoAPI;

import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class Zhifubao {

    //----充值界面
    //界面宽度
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();

    /**
     * Computed at class load and recomputed by initChargeInfo, so a later change to ComSecondUI_W
     * only takes effect at the next init.
     */
    static int BOX_W = UtilAPI.ComSecondUI_W - 10;
    //--盒子默认高
    static int BOX_H = 0;
    /**
     * -----------------common
     */
    static int GAP_X = 5 * SCREEN_W / 240;//间距
    /**
     * Like GAP_X, this scales 5 pixels from a 240x320 reference with integer division: 5 on a
     * 320-high screen, 10 on a 640-high one.
     */
    static int GAP_Y = 5 * SCREEN_H / 320;
    static int BH = UtilAPI.getButtonHeight((short) 8);
    static int FontH = BasePaint.getFontHeight();
    /**
     * 按钮宽度
     */
    static int BW = GAP_X * 2 + 40;
    /**
     * With GAP_X at 5, BW is 50 and BW2 is 70; initChargeInfo sizes both the pay and back buttons
     * with BW.
     */
    static int BW2 = GAP_X * 2 + 60;

    /**
     * InfoPanel渲染的________________________________________________________________
     */
    public static short channelIdx = 0;

    /**
     * Set by initChargeInfo to the visible panel height; drawChargeInfo derives its clip and the
     * spacing of the input rows from it.
     */
    public static int info_Infopanle_H = 0;//infoPanel高度

    /**
     * initChargeInfo starts it at 1; runChargeInfo passes mode 3 to whichever of InfoPanel.run or
     * CommandList.run has focus and mode 2 to the other.
     */
    static public byte chargeInfo_mainidx; //0-input 1-cmd

    /**
     * Checks fields in a fixed order and shows only the first failing message; on success it sets
     * Recharge.status to 2 and shows a confirmation tip.
     */
    public static void checkzhifuxinxi() {

        // Card payments need amount, card number and password; the other branch needs only a
        // positive amount.
        if (Recharge.zhifubao == 0) {
            if (Recharge.chargeValue.equals("")) {
                UtilAPI.initComTip("请输入充值面额!");
            } else if (Recharge.chargeValueInt <= 0) {
                UtilAPI.initComTip("请输入正确的充值面额!");
            } else if (Recharge.chargeAccount.equals("")) {
                UtilAPI.initComTip("请输入充值卡号!");
            } else if (Recharge.chargePassword.equals("")) {
                UtilAPI.initComTip("请输入充值卡密码!");
            } else {
                //点确定让用户支付
                Recharge.status = 2;
                UtilAPI.initComBigTip(
                        "您确定充值" + Recharge.chargeValue + "元吗?\n卡号:" + Recharge.chargeAccount + "\n密码:" + Recharge.chargePassword, 0);
            }
        } else {
            if (Recharge.chargeValue.equals("")) {
                UtilAPI.initComTip("请输入充值面额!");
            } else if (Recharge.chargeValueInt <= 0) {
                UtilAPI.initComTip("请输入正确的充值面额!");
            } else {
                //点确定让用户支付
                Recharge.status = 2;
                UtilAPI.initComBigTip("您确定充值" + Recharge.chargeValue + "元吗?", 0);
            }
        }
    }

    /**
     * 绘制充值信息输入界面
     */
    public static void drawChargeInfo() {
        //框
        UIHandler.drawComSecondUI((short) 322);
        // BOX_H is 0 until initChargeInfo has run, so drawing before init gives a flat box.
        UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, BOX_W, BOX_H);
        CommandList.draw("chargeInfo", chargeInfo_mainidx == 1, true);

        int Info_X = UtilAPI.ComSecondUI_X + 5 + 5;
        int Info_Y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
        // The scrollbar sits at the right edge of the box, 15 pixels in from Info_X + BOX_W.
        InfoPanel.drawScroll("chargeInfo", (Info_X + BOX_W - 5 - 10), Info_Y + 2, info_Infopanle_H - 7);

        // The clip is narrowed to the panel so scrolled content is cut off, and restored before
        // the rows below are drawn.
        int[] tmp_clip = BasePaint.getClip();

        int newClip_x = Info_X;
        int newClip_y = Info_Y + 5;
        int newClip_w = BOX_W - 10;
        int newClip_h = info_Infopanle_H - 5;
        BasePaint.setClip(newClip_x, newClip_y, newClip_w, newClip_h);

        int tmp_x = 0;
        int tmp_y = 0;
        // Element 5 of the panel position is subtracted from every y below, so the image, name and
        // description scroll together.
        short mYoff = InfoPanel.getPosInfo("chargeInfo")[5];
        int[] sub_imageSize = Recharge.drawChannelImage(channelIdx, newClip_x, newClip_y - mYoff);
        tmp_x = newClip_x + 5 + sub_imageSize[0];
        // The name's y is the image bottom minus one font height, placing it beside the lower edge
        // of the image.
        tmp_y = newClip_y + sub_imageSize[1] - FontH - mYoff;
        UtilAPI.drawString(Recharge.channelName[channelIdx], tmp_x, tmp_y, 0, 0x7ef8c3);

        BasePaint.setColor(0x32c859);
        // Text starts under the image and wraps inside the same rectangle as the clip.
        BasePaint.drawStringRect(Recharge.channelDec[channelIdx], newClip_x, newClip_y + sub_imageSize[1] - mYoff, Info_X, newClip_y, BOX_W - 10, info_Infopanle_H - 5);
        BasePaint.setClip(tmp_clip[0], tmp_clip[1], tmp_clip[2], tmp_clip[3]);

        newClip_x = Info_X;
        newClip_y = Info_Y + info_Infopanle_H;
        newClip_w = 10;
        newClip_h = BOX_W - 10;
        UtilAPI.drawButton(newClip_x, newClip_y, newClip_w, newClip_h, "", false);


        //密码提示用的
        int pwdTip_w = BasePaint.getStringWidth("密码：(单位：元)");
        // Must match the cmd_w computed in initChargeInfo so the drawn text fits the input
        // commands.
        int cmd_w = BOX_W - 25 - pwdTip_w;
        // Same gap as in initChargeInfo: BOX_H 200 and panel 100 give (200-75-100-10)/4 = 3 pixels
        // between rows.
        int space = ((BOX_H - 75 - info_Infopanle_H - 10) / 4);

        newClip_x = Info_X + 5;
        newClip_y = Info_Y + info_Infopanle_H + space + 5;

        int tmp_posX = 0;//命令的横坐标
        int offset_y = (25 - FontH) / 2;

        tmp_posX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_value");
        UtilAPI.drawString("面额：(单位:元)", newClip_x + 5, newClip_y + offset_y, 0, 0xcccccc);
        UtilAPI.drawStringInLine(Recharge.chargeValue, tmp_posX + 5, newClip_y + offset_y, cmd_w, 0xff0000);
        if (Recharge.zhifubao == 0) {
            // The second row sits one 25-pixel row plus one gap below the first, matching the
            // command placed in initChargeInfo.
            space = 25 + space;


            tmp_posX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_account");
            UtilAPI.drawString("卡号：", newClip_x + 5, newClip_y + offset_y + space, 0, 0xcccccc);
            UtilAPI.drawStringInLine(Recharge.chargeAccount, tmp_posX + 5, newClip_y + offset_y + space, cmd_w, 0xff0000);

            //第三行相隔两个行距
            space = space * 2;
            // Doubling puts the third row at 2*(25+space), the same offset initChargeInfo gives
            // the password command.
            tmp_posX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_password");
            UtilAPI.drawString("密码：", newClip_x +5, newClip_y + offset_y + space, 0, 0xcccccc);
            UtilAPI.drawStringInLine(Recharge.chargePassword, tmp_posX + 5, newClip_y + offset_y + space, cmd_w, 0xff0000);

        }

    }

    /**
     * pos indexes Recharge.channelRes, channelName and channelDec. Rebuilds the panel and command
     * group from scratch and clears all entered values.
     */
    public static void initChargeInfo(int pos) {
        channelIdx = (short) pos;
        BOX_W = UtilAPI.ComSecondUI_W - 10;
        BOX_H = (UtilAPI.ComSecondUI_CONTENT_H - 15 - BH);
        String[] cmd_Msg = {"chargeInfo_value", "chargeInfo_account", "chargeInfo_password", "chargeInfo_charge",
                "chargeInfo_game"};

        //密码提示用的
        int pwdTip_w = BasePaint.getStringWidth("密码：(单位：元)");
        int cmd_w = BOX_W - 25 - pwdTip_w;
        int rechooseWidth = 10 + BasePaint.getStringWidth("重新选择充值方式");

        // A missing or zero-height channel image is laid out as 48 pixels tall.
        int temph = BasePaint.getImageHeight(Recharge.channelRes[channelIdx]);
        if (temph <= 0) {
            temph = 48;
        }
        int temph2 = UtilAPI.getStringInRectHeight(Recharge.channelDec[channelIdx], BOX_W - 15);
        // Example: image 48 and description 60 give a panel height of 48+60+5 = 113.
        int resHeight = temph;
        temph = resHeight + temph2 + 5;
        info_Infopanle_H = temph;
        int infpanel_div_rest = BOX_H - info_Infopanle_H;//信息面板下方剩余空间
        // With BOX_H 180 and panel 113, only 67 is left, so the panel shrinks to 95 and scrolls
        // over its 118-pixel content.
        if (infpanel_div_rest < 85) {//有85剩余才能显示下两行
            infpanel_div_rest = 85;
            info_Infopanle_H = BOX_H - infpanel_div_rest;
        }
        // Destroying first lets the panel be rebuilt when a different channel is chosen.
        InfoPanel.destroy("chargeInfo");
        InfoPanel.newInfoPanel("chargeInfo", new short[]{
                (short) (UtilAPI.ComSecondUI_X + 10),
                (short) (UtilAPI.ComSecondUI_CONTENT_Y + 10),
                (short) (BOX_W - 15),
                (short) (info_Infopanle_H)
        });
        //--设置模拟内容大小
        InfoPanel.setSize("chargeInfo", BOX_W - 15, temph2 + resHeight + 10);

        // 75 covers three 25-pixel rows and 10 covers two 5-pixel margins; the rest is split into
        // four gaps.
        temph = infpanel_div_rest - 75;//用来分配剩余空间
        int space = (temph - 5 * 2) / 4;//四个间距
        int buttonH = UtilAPI.getButtonHeight((short) 11);
        //创建命令组
        CommandList.destroy("chargeInfo", true);
        //设置命令,无翻页信息
        Command.newCmd(cmd_Msg[0], 24, -1, -1, "", cmd_w);
        // Without the card rows the group holds value, pay and back at indices 0, 1, 2, which
        // runChargeInfo relies on.
        if (Recharge.zhifubao == 0) {

            Command.newCmd(cmd_Msg[1], 24, -1, -1, "", cmd_w);
            Command.newCmd(cmd_Msg[2], 24, -1, -1, "", cmd_w);
        }
        Command.newCmd(cmd_Msg[3], 8, 3076, 3076, "支付", BW);
        Command.newCmd(cmd_Msg[4], 8, 2547, 2547, "返回", BW);


        // Positions are added only when newCmdGroup returns 0; the input commands start pwdTip_w
        // to the right so the labels fit.
        if (CommandList.newCmdGroup("chargeInfo") == 0) {
            int startx = UtilAPI.ComSecondUI_X + 5 + 10;
            int starty = UtilAPI.ComSecondUI_CONTENT_Y + 5;
            starty += info_Infopanle_H;
            starty += 5 + space;
            CommandList.addGroupCmd("chargeInfo", cmd_Msg[0], startx + pwdTip_w, starty + (25 - buttonH) / 2);
            if (Recharge.zhifubao == 0) {
                starty += 25 + space;
                CommandList.addGroupCmd("chargeInfo", cmd_Msg[1], startx + pwdTip_w, starty + (25 - buttonH) / 2);
                starty += 25 + space;
                CommandList.addGroupCmd("chargeInfo", cmd_Msg[2], startx + pwdTip_w, starty + (25 - buttonH) / 2);
            }
            // Pay and back are pinned to the bottom of the second-level UI, at its left and right
            // edges.
            starty = UtilAPI.ComSecondUI_H + UtilAPI.ComSecondUI_Y - 5 * 2 - BH * 2;
            CommandList.addGroupCmd("chargeInfo", cmd_Msg[3], UtilAPI.ComSecondUI_X + 5, starty + 5 + BH);
            CommandList.addGroupCmd("chargeInfo", cmd_Msg[4], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, starty + 5 + BH);
        }

        // Clears values from any earlier visit so validation starts from empty fields.
        Recharge.chargeValue = "";
        Recharge.chargeAccount = "";
        Recharge.chargePassword = "";
        BaseInput.clearText();
        Recharge.chargeValueInt = 0;
        chargeInfo_mainidx = 1;

    }

    /**
     * @return 0-back 2-ok -1-none
     */
    public static int runChargeInfo() {
        // Empty text never overwrites a stored value. A non-digit amount is rejected and its field
        // cleared, while valid input also updates ZhiFubaoAPI.totol_fee.
        String value = BaseInput.getText("value");
        if (!value.equals("") && !value.equals(Recharge.chargeValue)) {
            if (BaseUtil.isDigital(value)) {
                Recharge.chargeValue = value;
                Recharge.chargeValueInt = BaseUtil.intValue(Recharge.chargeValue);
                ZhiFubaoAPI.totol_fee = value;
            } else {
                UtilAPI.initComTip("请输入数值型的面额值!");
                BaseInput.clearText("value");
            }
        }
        String chargeaccount = BaseInput.getText("chargeaccount");
        if (!chargeaccount.equals("") && !chargeaccount.equals(Recharge.chargeAccount)) {
            Recharge.chargeAccount = chargeaccount;
        }
        String chargepass = BaseInput.getText("chargepass");
        if (!chargepass.equals("") && !chargepass.equals(Recharge.chargePassword)) {
            Recharge.chargePassword = chargepass;
        }

        int run = InfoPanel.run("chargeInfo", (chargeInfo_mainidx == 0 ? 3 : 2));
        // Focus returns to the commands when the panel reports 2 or its position element 3 reaches
        // element 7.
        if (run == 2 || InfoPanel.getPosInfo("chargeInfo")[3] >= InfoPanel.getPosInfo("chargeInfo")[7]) {
            chargeInfo_mainidx = 1;
            if (run == 2) {
                BaseInput.clearState();
            }
        }
        // These two key codes jump straight to pay or back and clear input state so the press is
        // not handled again.
        if (BaseInput.isSingleKeyPressed(131072)) {
            chargeInfo_mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            chargeInfo_mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
            BaseInput.clearState();
        }
        // A fresh single press of key 1 on the first command moves focus into the panel; a held
        // press is swallowed.
        if (chargeInfo_mainidx == 1 && CommandList.getSelectIdx("chargeInfo") == 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                chargeInfo_mainidx = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSteadyKeyPressed(1)) {
                BaseInput.clearState();
            }
        }
        //单选命令
        String cmd = CommandList.run("chargeInfo", (chargeInfo_mainidx == 1 ? 3 : 2));
        // A result ending in 2 activates the selected command; its meaning depends on the index
        // layout built in initChargeInfo.
        if (cmd.endsWith("2")) {
            //单选单选框
            byte sel = CommandList.getSelectIdx("chargeInfo");
            if (sel == 0) {
                BaseInput.showText("value", "请输入充值的面额",
                        Recharge.chargeValue, 0, 0, 50, 1, false);
            } else if (sel == 1) {
                // Without card rows, index 1 is the pay button.
                if(Recharge.zhifubao == 0){
                    BaseInput.showText("chargeaccount", "请输入充值卡号",
                            Recharge.chargeAccount, 0, 0, 50, 0, false);
                }else {
                    return 2;
                }
            } else if (sel == 2) {
                // Without card rows, index 2 is the back button, so input text is cleared before
                // leaving.
                if (Recharge.zhifubao == 0) {
                    BaseInput.showText("chargepass", "请输入充值密码",
                            Recharge.chargePassword, 0, 0, 50, 0, false);
                } else {
                    BaseInput.clearText();
                    return 0;
                }

            } else if (sel == 3) {
                // Index 3 is pay only in the card layout; the caller is expected to run
                // checkzhifuxinxi next.
                return 2;
            } else if (sel == 4) {
                BaseInput.clearText();
                return 0;
            }
        } else if (cmd.equals("1")) {
            chargeInfo_mainidx = 1;
        }

        return -1;
    }

}
