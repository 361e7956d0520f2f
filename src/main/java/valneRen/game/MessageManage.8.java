package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * 消息中心
 */
public class MessageManage {

    //字体高度
    final static int FONT_H = BasePaint.getFontHeight();
    //消息内容
    static String[][] titles;
    public static long[][] sendTimes;
    static String[][] acterNames;
    static String[][] contents;
    static byte[][] status;//消息状态 0未读
    static byte[][] types;//消息类型
    /**
     * Indexed by list row and turned into a data index with getIdx.
     */
    static long[] MesId;

    //tab界面的数据
    static int BOX_W = 0;
    static int BOX1_H = 0;
    static short[] boxBakPos;
    static short[] mainTabPos;
    static short mainTabPanel;//单条面板的高度
    //
    static byte mainMenuIdx,//主界面分为两部分 消息列表和内容面板0,返回按钮1
            mainTabIdx,//上主tab页面的索引 综合消息tab0 文书tab1 邮件tab2 系统消息tab3 CS tab4
            Taball_MainIdx,//tab下主选项的索引 0列表1读取2删除
            doclabel_idx,//文书选项下主选项上tab选项的索引
            maillabel_idx,//邮件下主选项上tab选项的索引 0收件1发件2写邮件
    chooseMesType;//选中消息的类型
    static int Lable_Sel_Idx, Main_Sel_idx,
    choosedMesIdx;//选中消息条在数据里的下标
    //
    static short[] contentTabPos;//消息列表选择项目显示部分的位置信息 x,y就是列表显示部分的起始坐标
    static short[] readButtonPos;//底部读取按钮的位置信息 x y w
    static short[] delButtonPos;
    static short[] mailRecBtn;//顶部tab选择按钮
    static short[] mailSendBtn;//顶部tab选择按钮
    static short[] mailWriteBtn;//顶部tab选择按钮
    static short[] unreadDocBtn;//顶部tab选择按钮
    static short[] warnDocBtn;//顶部tab选择按钮
    static short[] docDocBtn;//顶部tab选择按钮
    static short[] elseDocBtn;//顶部tab选择按钮
    static short[] returnButtonPos;//彻底退出按钮位置x y w
    static byte secondUIMainIdx;

    /**
     * Draws the background and label panel, then the tab chosen by mainTabIdx. The title with
     * counts and the return button are drawn last so they paint over the tab.
     */
    static void drawMainMenu() {
            valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 0x22aa);
        LablePanel.draw("menu");


        String titleStr = SentenceExtraction.getSentenceByTitle(1658, "di_消息列表", null);
        String numStr = "";
        if (mainTabIdx == 0) {//综合界面
            // The all tab's first number sums getMsgs with second argument 0 over the three types
            // shown in tabs 1 to 3: 19, 51 and 34.
            int unread = getMsgs(19, 0).length + getMsgs(51, 0).length + getMsgs(34, 0).length;
            int allCount = getAllMsgs(0).length;
            numStr = unread + "/" + allCount;
            drawTabAll();
        } else if (mainTabIdx == 1) {
            numStr = getMsgs(19, 0).length + "/" + getMsgs(19, 2).length;
            drawTabDoc();
        } else if (mainTabIdx == 2) {
            numStr = getMsgs(34, 0).length + "/" + getMsgs(34, 2).length;
            drawTabMail();
        } else if (mainTabIdx == 3) {
            numStr = getMsgs(51, 0).length + "/" + getMsgs(51, 2).length;
            drawTabSys();
        } else if (mainTabIdx == 4) {
            drawCS();
        }

        titleStr += numStr;
        UtilAPI.drawStokeText(titleStr, mainTabPos[0] + 10, boxBakPos[1] + 10 + UIHandler.TitleH, 0x112E28, 0x9F7F3A, 0);
        // The return button is highlighted when it has focus, and also on the CS tab while both
        // selection indices are 0.
        UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, mainMenuIdx == 1
                || (mainTabIdx == 4 && Lable_Sel_Idx == 0 && Main_Sel_idx == 0));
    }


    /**
     * Shows the message at choosedMesIdx in the data row chosen by chooseMesType, with title,
     * name, time, then scrollable content.
     */
    static void drawMesDetail() {
        // 绘制消息查看界面
         UIHandler.drawNewSecondUI((short) 307);
        // Only message type 32 reads data row 0; every other type reads row 1.
        int typeIdx = chooseMesType == 32 ? 0 : 1;

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;


        //标题
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H + 6);
        String t = SentenceExtraction.getSentenceByTitle(1661, "di_标题", null) + "：" + titles[typeIdx][choosedMesIdx];
        RollField.draw("title1", t, x + 5, y + 3, UIHandler.NewSUIMainBakPos[2] - 20, BOX_W - 16 < BasePaint.getStringWidth(t), 0xF9FF37);
        //发件人
        y += FONT_H + 11;
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H * 2 + 6);

        String name = "";
        if (mainTabIdx == 2) {
            if (maillabel_idx == 1) {//发件箱
                // The outbox labels the name as the recipient. Other boxes label it as the sender.
                name = SentenceExtraction.getSentenceByTitle(1660, "di_收件人", null);
            } else {
                name = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null) + "：";
            }
        } else {
            name = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null) + "：";
        }

        UtilAPI.drawString(name, x + 5, y + 3, 0, 0x339999);
        UtilAPI.drawString(acterNames[typeIdx][choosedMesIdx], x + 5 + BasePaint.getStringWidth(name), y + 3, 0, 0xE6BB76);

        //发送时间
        UtilAPI.drawString(UtilAPI.getDataString(sendTimes[typeIdx][choosedMesIdx]), x + 5, y + 3 + FONT_H, 0, 0xCCCCCC);
        if (!LoginNew.isVN() && types[typeIdx][choosedMesIdx] == 32) {
            BaseRes.drawPng(10721, UIHandler.NewSUIMainBakPos[2] + x - 15 - BaseRes.getResWidth(10721, 0), y + (FONT_H * 2 + 6 - BaseRes.getResHeight(10721, 0)) / 2, 0);
        }
        //内容
        y += FONT_H * 2 + 11;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        InfoPanel.drawScroll("battle", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10, y + 5, BOX1_H - 10);
        String str = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        short[] posinfo = InfoPanel.getPosInfo("battle");
        // The scroll offset is read after drawScroll has run this frame. Subtracting it from the
        // text origin while the clip stays at y + 5 scrolls the text inside the box.
        short stry = posinfo[5];
        // A null content falls back to the "内容取失败" sentence.
        if (contents[typeIdx][choosedMesIdx] != null) {
            str = contents[typeIdx][choosedMesIdx];
        }
        BasePaint.drawStringRect(str, x + 5, y + 5 - stry, x + 5, y + 5, UIHandler.NewSUIMainBakPos[2] - 20, BOX1_H - 10);


        // 底部按钮
        CommandList.draw("mesDetail", secondUIMainIdx == 1, true);
    }

    /**
     * A system notice always reads data row 0.
     */
    static void drawSysDetail() {
        UIHandler.drawNewSecondUI((short) 8910);
        //公告标题
        int x = 5 + UIHandler.NewSUIMainBakPos[0] + 0;
        int y = 5 + UIHandler.NewSUIMainBakPos[4] + 0;
        int h = FONT_H + 10;
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H + 10);
        RollField.draw("recent", titles[0][choosedMesIdx], x + 5, y + 3, UIHandler.NewSUIMainBakPos[2] - 20, BasePaint.getStringWidth(titles[0][choosedMesIdx]) > UIHandler.NewSUIMainBakPos[2] - 20, 0xCCCCCC);

        //公告正文
        y += (FONT_H + 11);
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        InfoPanel.drawScroll("battle", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10, y + 5, BOX1_H - 10);
        String str = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        short[] posinfo = InfoPanel.getPosInfo("battle");
        short stry = posinfo[5];
        if (contents[0][choosedMesIdx] != null) {
            str = contents[0][choosedMesIdx];
            //城主更换的消息只有包含自己名字时才显示分享按钮
            if (!"城主更换".equals(titles[0][choosedMesIdx]) || str.indexOf(Role.getName()) >= 0)
                Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BaseRes.getResWidth(10800, 0)) / 2, UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] + 10);
        }
        BasePaint.drawStringRect(str, x + 5, y + 5 - stry, x + 5, y + 5, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 10);
        //发送时间
        y += (BOX1_H + 5);
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, h);
        UtilAPI.drawString(UtilAPI.getDataString(sendTimes[0][choosedMesIdx]), x + 5, y + 3, 0, 0xCCCCCC);
    

        // 底部按钮
        CommandList.draw("sysDetail", secondUIMainIdx == 1, true);

    }

    //======================================tab===================================
    static void drawTabAll() {

        if (ItemList.getItemNum("all") <= 0) {
            // An empty list still draws its box and the "列表为空" text, and the read and delete
            // buttons below are drawn either way.
            UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), contentTabPos[0] + 5, contentTabPos[1] + 5, 0x7EF8C3, 0, 0);
        } else {
            short[] info = ItemList.getPosInfo("all");
            short x = info[0], y = info[1], w = info[2], h = info[3];
            // When drawScroll reports no scrollbar, rows widen by 20 to fill its gutter. For
            // example, info[2] = 200 becomes 220.
            w += ItemList.drawScroll("all", x + w, y + 5, h - 10) ? 0 : 20;
            // The clip is saved here and restored after the loop. A return between the two would
            // leave later drawing clipped to the list.
            int[] curclip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            short scrollh = info[4];

            for (int i = 0; i < ItemList.getItemNum("all"); i++) {
                int itemh = ItemList.getItemPos("all", i);
                // A row is drawn only while part of it lies inside the scrolled view: its bottom
                // (itemh + mainTabPanel - scrollh) must be below the top and its top (itemh -
                // scrollh) no lower than contentTabPos[3]. With mainTabPanel 40, itemh 120 and
                // scrollh 150, the row is still drawn because 10 px of it show.
                if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                    // A row is highlighted only when focus is on the list part, the list option is
                    // active and this row is the selected one.
                    boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("all") == i ? true : false);
                    //画背景
                    UtilAPI.drawBox(5, x, y + itemh - scrollh, w, mainTabPanel);
                    //画已读未读标志
                    int tindex = getIdx(0, MesId[i]);
                    byte states = status[0][tindex];
                    byte type = types[0][tindex];
                    String title = titles[0][tindex];
                    long time = sendTimes[0][tindex];
                    int pngidx = 1993;
                    // Status 0 shows icon 1993 and any other status shows 1994.
                    if (states == 0)
                        pngidx = 1993;
                    else
                        pngidx = 1994;
                    int ph = BaseRes.getResHeight(pngidx, 0);
                    int pw = BaseRes.getResWidth(pngidx, 0);
                    // This centers the icon on the first text line. With FONT_H 20 and an icon 12
                    // high, the offset is 4.
                    BaseRes.drawPng(pngidx, x + 5, y + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                    //画时间
                    UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x + 5, y + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                    //画标题
                    RollField.draw("allmail" + i, title, x + 5, y + itemh - scrollh + FONT_H, contentTabPos[2] - 16, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);
                    //画类型标识
                    if (type == 48) {
                        // Type 48 gets icon 10720 and type 32 gets icon 10721, neither under
                        // LoginNew.isVN(). The detail view applies the same rule to type 32.
                        if (!LoginNew.isVN())
                            BaseRes.drawPng(10720, x + w - BaseRes.getResWidth(10720, 0) - 10, y + itemh + (mainTabPanel - BaseRes.getResHeight(10720, 0)) / 2 - scrollh, 0);
                    } else if (type == 32 && !LoginNew.isVN()) {
                        BaseRes.drawPng(10721, x + w - BaseRes.getResWidth(10721, 0) - 10, y + itemh + (mainTabPanel - BaseRes.getResHeight(10721, 0)) / 2 - scrollh, 0);
                    }

                    //画选择框
                    if (issoftkeyType)
                        UtilAPI.drawBox(3, x - 3, y + itemh - 3 - scrollh, w + 6, mainTabPanel + 6);
                }
            }
            //取消区域设置
            BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
        }
        //读取、删除按钮
        UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);
        UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);

    }

    /**
     * The list is drawn first and the four doc sub-tab buttons after it, so the buttons stay on
     * top.
     */
    static void drawTabDoc() {
        //顶部tab按钮
        int h = UtilAPI.getButtonHeight(12);
        //下面部分
        int x = contentTabPos[0], y = contentTabPos[1] + h + 5;
        if (ItemList.getItemNum("doc") <= 0) {
            UtilAPI.drawBox(5, x, y, contentTabPos[2], contentTabPos[3] - h - 5);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
        } else {
            short[] info = ItemList.getPosInfo("doc");
            short x1 = info[0], y1 = info[1], w = info[2];
            w += ItemList.drawScroll("doc", x1 + w, y1 + 5, info[3] - 10) ? 0 : 20;
            int[] curclip = BasePaint.getClip();
            // The clip starts 3 px above the list so the selection frame, drawn at itemh - 3, is
            // not cut at the top.
            BasePaint.setClip(contentTabPos[0], y1 - 3, contentTabPos[2], contentTabPos[3] - h - 10);
            short scrollh = info[4];
            for (int i = 0; i < ItemList.getItemNum("doc"); i++) {
                int itemh = ItemList.getItemPos("doc", i);
                if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                    boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("doc") == i ? true : false);
                    //画背景
                    UtilAPI.drawBox(5, x1, y1 + itemh - scrollh, w, mainTabPanel);
                    //画已读未读标志
                    int tindex = getIdx(0, MesId[i]);


                    byte states = status[0][tindex];
                    byte type = types[0][tindex];
                    String title = titles[0][tindex];
                    long time = sendTimes[0][tindex];
                    int pngidx = 1993;
                    if (states == 0)
                        pngidx = 1993;
                    else
                        pngidx = 1994;
                    int ph = BaseRes.getResHeight(pngidx, 0);
                    int pw = BaseRes.getResWidth(pngidx, 0);
                    BaseRes.drawPng(pngidx, x1 + 5, y1 + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                    //画时间
               
                    UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x1 + 5, y1 + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                    //画标题
                    RollField.draw("docmail" + i, title, x1 + 5, y1 + itemh - scrollh + FONT_H, w - 10, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);
                    //画选择框
                    if (issoftkeyType)
                        UtilAPI.drawBox(3, x1 - 2, y1 + itemh - 3 - scrollh, w + 4, mainTabPanel + 6);
                }
            }
            //取消区域设置
            BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
        }
        //上面部分

        UtilAPI.drawButton(unreadDocBtn[0], unreadDocBtn[1], 5, unreadDocBtn[2], 10205, doclabel_idx == 0);
        UtilAPI.drawButton(warnDocBtn[0], warnDocBtn[1], 5, warnDocBtn[2], 10206, doclabel_idx == 1);
        UtilAPI.drawButton(docDocBtn[0], docDocBtn[1], 5, docDocBtn[2], 10207, doclabel_idx == 2);
        UtilAPI.drawButton(elseDocBtn[0], elseDocBtn[1], 5, elseDocBtn[2], 10208, doclabel_idx == 3);
        //底部按钮
        UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);
        UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);

    }

    /**
     * Lists the inbox or outbox, or shows the compose view when maillabel_idx is 2.
     */
    static void drawTabMail() {
        //顶部tab按钮
        int h = UtilAPI.getButtonHeight(12);
        //下面部分
        int x = contentTabPos[0], y = contentTabPos[1] + h + 5;


        //邮件分收信 发信 写邮件
        if (maillabel_idx == 2) {
            drawTabMailWrite();
        } else {
            //收发信
            if (ItemList.getItemNum("mail") <= 0) {

                UtilAPI.drawBox(5, x, y, contentTabPos[2] + 10, contentTabPos[3] - h);
                String t = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
                UtilAPI.drawStokeText(t, x + 5, y + 10, 0x7EF8C3, 0, 0);
            } else {
                short[] info = ItemList.getPosInfo("mail");
                short x1 = info[0], y1 = info[1], w = info[2], h1 = info[3];
                w += ItemList.drawScroll("mail", x1 + w, y1 + 5, h1 - 10) ? 0 : 20;
                int[] curclip = BasePaint.getClip();
                BasePaint.setClip(x1, y1, w, h1);
                short scrollh = info[4];
                for (int i = 0; i < ItemList.getItemNum("mail"); i++) {
                    int itemh = ItemList.getItemPos("mail", i);
                    if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                        boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("mail") == i ? true : false);
                        //画背景
                        UtilAPI.drawBox(5, x1, y1 + itemh - scrollh, w, mainTabPanel);
                        //画已读未读标志
                        int labelIdx = (maillabel_idx == 0 ? 0 : 1);
                        int tindex = getIdx(labelIdx, MesId[i]);


                        byte states = status[labelIdx][tindex];
                        String who = "";
                        if (maillabel_idx == 0)
                            who = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null);
                        else
                            who = SentenceExtraction.getSentenceByTitle(1660, "di_收件人", null);
                        String title = titles[labelIdx][tindex];
                        long time = sendTimes[labelIdx][tindex];
                        int pngidx = 1993;
                        if (states == 0)
                            pngidx = 1993;
                        else
                            pngidx = 1994;
                        int ph = BaseRes.getResHeight(pngidx, 0);
                        int pw = BaseRes.getResWidth(pngidx, 0);
                        BaseRes.drawPng(pngidx, x1 + 5, y1 + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                        //画时间
                        UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x1 + 5, y1 + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                        //画标题
                        RollField.draw("mailmail" + i, title, x1 + 5, y1 + itemh - scrollh + FONT_H, contentTabPos[2] - 16, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);

                        //画选择框
                        if (issoftkeyType)
                            UtilAPI.drawBox(3, x1 - 2, y1 + itemh - 3 - scrollh, w + 4, mainTabPanel + 6);
                    }
                }
                //取消区域设置
                BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
            }
            //底部按钮
            UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);//读取
            UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);//删除
        }
        //上面部分
        UtilAPI.drawButton(mailRecBtn[0], mailRecBtn[1], 12, mailRecBtn[2], 10209, maillabel_idx == 0);
        UtilAPI.drawButton(mailSendBtn[0], mailSendBtn[1], 12, mailSendBtn[2], 10210, maillabel_idx == 1);
        UtilAPI.drawButton(mailWriteBtn[0], mailWriteBtn[1], 12, mailWriteBtn[2], 10211, maillabel_idx == 2);

    }

}
