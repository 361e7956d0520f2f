package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FriendManage
{
    /**
     * Selects which screen drawShiMen draws; values without a branch there draw nothing.
     */
    static byte shimenStatus = 0;
    /**
     * Selects which screen drawRelation draws.
     */
    static byte relationStatus = 0;
    public static boolean isRelationReq = false;              //是否发送了 关系列表的请求
    /**
     * While true, the apply list shows "requesting" instead of its rows.
     */
    static boolean isReqBroApply = false;              //是否发送了 对兄弟申请的请求
    public static long[] player_IDs=null;				// 当前所用ID列表
    public static byte player_Type;				    //当前所用列表
    public static byte reldel_mainidx = 0;            //reldel数据 列表的focus 0列表  1button
    /**
     * Used to size the chat input on platforms other than 3.
     */
    static int BOX_W = 0;
    final static int FontH = BasePaint.getFontHeight();
    static String chatCont = "";
    static String chatOrient;              //私聊对象
    /**
     * The first index selects the request group; the apply list reads group 0.
     */
    static byte[][] reqSexs;            //请求好友信息 性别数据 0申请
    static String[][] reqNames;
    static String[][] reqCountryFlags;
    static byte[][] reqLevels;

    static byte choseMas_mainidx=0;
    static boolean isReqChoseMas = false;            //是否正在等待请求数据
    static byte choseMas_labelidx = 0;
    /**
     * Indexed by the chooseMaster label, then by row.
     */
    static String[][] reqRoleNames;
    static String[][] reqRoleCountryFlags;
    static byte[][] reqRoleLevels;
    static byte[][] reqRoleSexs;          //性别


    static byte shimenMa_mainidx = 0;                       //门派管理列表中的焦点  0列表 1按钮

    static public void drawKingPriChat() {
        UIHandler.drawNewSecondUI((short) 229);
        CommandList.draw("chat", true);

        int x, y;
        x = UIHandler.NewSUIMainBakPos[0] + 10;
        // Vertically centres one text line in the content band; the name line is drawn one button
        // height above it.
        y = UIHandler.NewSUIMainBakPos[4] + (UIHandler.NewSUIMainBakPos[5] - BasePaint.getFontHeight()) / 2;
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(169, "di_名字", null) + "："+chatOrient, x, y - UtilAPI.getButtonHeight(11),
                0, 3381657);
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(170,"di_内容",null)+"：", x, y,
                0, 3381657);
        x = CommandList.getGroupCmdPosX("chat", "chat_input") + 5;
        // Platform 3 draws the input through the HD helper. Elsewhere an empty chat text draws
        // nothing, and text is limited to BOX_W * 3 / 4 - 15 px.
        if (BaseExt.getCurPatForm() == 3) {
            valneRen.gameHD.UtilAPI.drawInputContent(chatCont, x, y, Command.getCmdWidth("chat_input") - 15, 0xF9FF37, true);
        } else {
            if (!chatCont.equals("")) {
                UtilAPI.drawStringInLine(chatCont, x, y, BOX_W * 3 / 4 - 15, 0xF9FF37);
            }
        }
    }

    static int mainMenuIdx=0;					//焦点在MainMenu的  0menu 1return
    static int mainTabIdx=0;						//当前选中的顶层TAB
    static short[] boxBakPos;
    static short[] mainTabPos;                 //顶部按钮信息
    static short[] returnButtonPos;

    static public void drawMainMenu() {

        boolean paint=false;

        valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3],
                9235);
        LablePanel.draw("maimenu");

        // Tabs 0 to 2 share one relation view, capped at 100 entries. Tab 3 is the
        // master/apprentice view and tab 4 the member list, capped at 7.
        if (mainTabIdx<3 && mainTabIdx>=0) {
            String[] str_fr={SentenceExtraction.getSentenceByTitle(1041,"di_好友",null),
                    SentenceExtraction.getSentenceByTitle(1042,"di_陌生人",null),
                    SentenceExtraction.getSentenceByTitle(1043,"di_仇人",null)};
            int len = 0;
            if (player_IDs != null)
                len = player_IDs.length;
            UtilAPI.drawStokeText(str_fr[mainTabIdx] + " "+len+"/100", mainTabPos[0] + 10,
                    boxBakPos[1] + UIHandler.TitleH + 10, 1125928,
                    10452794, 0);
            drawTabRelation();
        }else if (mainTabIdx==3) {
            drawTabShiTu();
        }else if(mainTabIdx==4) {
            int len = 0;
            if (player_IDs != null)
                len = player_IDs.length;
            valneRen.gameHD.UtilAPI.getTitleBH(0);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1044,"di_成员列表",null) + " "+len+"/"+7,
                    mainTabPos[0] + 10,
                    boxBakPos[1] + UIHandler.TitleH + 10,
                    1125928, 10452794, 0);
            drawTabBrother();
        }

        // The return button is highlighted only when mainMenuIdx is 1, because paint is never set
        // to true here.
        UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40,
                returnButtonPos[2], 2547,
                mainMenuIdx == 1 || paint);
    }

    static void drawManaTabApply() {
        // A value of 1 puts keyboard focus on the buttons, so no row gets the focus frame.
        boolean isFocusing = (shimenMa_mainidx == 1);
        CommandList.draw("applymana", isFocusing, false);

        int x,y,w;
        short h;
        x = ItemList.getPosInfo("applymana")[0];
        y = ItemList.getPosInfo("applymana")[1];
        w = ItemList.getPosInfo("applymana")[2];                        //列表区域
        h = ItemList.getPosInfo("applymana")[3];
        if (ItemList.getItemNum("applymana") > 0 && !isReqBroApply) {
            // When drawScroll returns false, the list also takes the 20 px the scroll bar would
            // have used.
            w += (ItemList.drawScroll("applymana",x + w, y , h ) ? 0 : 20);  //绘制滚动条
            // Row height is the list's total height split evenly across items, minus 3 for
            // spacing, e.g. 330 / 10 - 3 = 27. The item count is checked above, so there is no
            // division by zero.
            int deta = ItemList.getPosInfo("applymana")[5] / ItemList.getItemNum("applymana") - 3;       //单条记录的行高

            short curPos = ItemList.getPosInfo("applymana")[4];
            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            for (int j = 0; j < ItemList.getItemNum("applymana"); j++) {
                try {
                    int yj = ItemList.getItemPos("applymana", j);
                    // Only rows overlapping the visible window are drawn. With curPos 60 and h
                    // 200, a row at yj 40 with deta 27 is drawn (7 px show), while one at yj 270
                    // is skipped.
                    if (yj + deta - curPos > 0 && yj - curPos <= h) {
                        int isfo;
                        if (ItemList.getSelectIdx("applymana") == j && shimenMa_mainidx == 0)
                            isfo = 1;
                        else
                            isfo = 0;
                        UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);
                        // From here yj is on screen, not relative to the list's scroll position.
                        yj = y - curPos + yj ;//绝对坐标
                        String st1, st2;
                        st1 = reqNames[0][j];
                        byte sex;
                        // Row j of the first request table matches item j of "applymana"; a sex of
                        // 0 shows as female and any other value as male.
                        sex = reqSexs[0][j];

                        String countryFlag = reqCountryFlags[0][j];
                        byte level = reqLevels[0][j];
                        st2 = "  " + (sex == 0 ?
                                SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                                SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                                + " (" + countryFlag +
                                " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";

                        UtilAPI.drawStokeText(st1, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                        // The detail text starts 10 px after the name's rendered width.
                        UtilAPI.drawStokeText(st2, x - 5 + 15 + BasePaint.getStringWidth(st1),
                                yj + (deta - FontH) / 2, 3381657, 0, 0);
                        // The focus frame is drawn last and 3 px larger on each side, so it sits
                        // over the row box instead of under it.
                        if (isfo != 0) {
                            UtilAPI.drawBox(3, x - 2, yj - 3, w + 4, deta + 6);
                        }
                    }
                } catch (Exception e) {
                    break;
                }
            }
            // The caller's clip must be put back, or everything drawn after this list would stay
            // confined to the list area.
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        } else {
            // With no list drawn, no scroll bar is drawn either, so the box takes the full width.
            w += 20;
            UtilAPI.drawBox(5, x, y, w, h);
            String st;
            if (isReqBroApply) {
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            } else {
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            }

            UtilAPI.drawStokeText(st, x + 5, y + 10, 8321219, 0, 0);
        }
    }

    static void drawManaTabMem() {
        boolean isFocusing = (shimenMa_mainidx == 1);
        CommandList.draw("tudiMa", isFocusing, false);
        int x,y,w;
        short h;
        x = ItemList.getPosInfo("tudiMa")[0];
        y = ItemList.getPosInfo("tudiMa")[1];
        w = ItemList.getPosInfo("tudiMa")[2];                              //列表区域
        h = ItemList.getPosInfo("tudiMa")[3];
        if (ItemList.getItemNum("tudiMa") <= 0) {
            w += 20;
            UtilAPI.drawBox(5, x, y, w, h);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null), x + 5, y + 10,
                    8321219, 0, 0);
        } else {
             w += (ItemList.drawScroll("tudiMa", x + w, y, h) ? 0 : 20);  //绘制滚动条
             int deta = ItemList.getPosInfo("tudiMa")[5] / ItemList.getItemNum("tudiMa") - 3;       //单条记录的行高

            short curPos = ItemList.getPosInfo("tudiMa")[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("tudiMa"); j++) {

                int yj = ItemList.getItemPos("tudiMa", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("tudiMa") == j && shimenMa_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String st1, st2;
                    yj = y - curPos + yj;

                    // Rows are read from player_IDs with social type 3, so player_IDs must hold at
                    // least as many entries as "tudiMa" has items. No exception is caught here.
                    st1 = Social.getName(3, player_IDs[j]);

                    int sex = Social.getSex(3, player_IDs[j]);             //性别
                    String countryFlag = Social.getCountryFlag(3, player_IDs[j]);
                    int level = Social.getLevel(3, player_IDs[j]);
                    st2 = "  " + (sex == 0 ?
                            SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                            SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                            + " (" + countryFlag +
                            " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";
                    UtilAPI.drawStokeText(st1, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                    UtilAPI.drawStokeText(st2, x - 5 + 15 + BasePaint.getStringWidth(st1), yj + (deta - FontH) / 2, 3381657, 0, 0);
                    if (isfo != 0) {
                        UtilAPI.drawBox(3, x - 2, yj - 3, w + 4, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        }
    }

    public static void drawRelDel() {
        UIHandler.drawNewSecondUI((short) 8905);
        CommandList.draw("reldel", reldel_mainidx == 1, false);

        int x,y,w;
        short h;
        // While a relation request is pending, the "requesting" text replaces the list even if it
        // still has items.
        if (ItemList.getItemNum("reldel") > 0 && !isRelationReq) {
            short[] posInfo=ItemList.getPosInfo("reldel");
            x = posInfo[0];
            y = posInfo[1];
            w = posInfo[2];                                                    //列表区域
            h = posInfo[3];
            w += (ItemList.drawScroll("reldel",x + w, y + 5, h - 10) ? 0 : 20);  //绘制滚动条
            int deta = posInfo[5] / ItemList.getItemNum("reldel") - 3;       //单条记录的行高

            short curPos = posInfo[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("reldel"); j++) {

                int yj = ItemList.getItemPos("reldel", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("reldel") == j && reldel_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String st1, st2;
                    yj = y - curPos + yj;

                    // Name, sex, flag and level all come from Social under the current
                    // player_Type, so player_Type and player_IDs must describe the same list.
                    st1 = Social.getName(player_Type, player_IDs[j]);

                    int sex = Social.getSex(player_Type, player_IDs[j]);             //性别
                    String countryFlag = Social.getCountryFlag(player_Type, player_IDs[j]);
                    int level = Social.getLevel(player_Type, player_IDs[j]);            //等级
                    st2 = (sex == 0 ?
                            SentenceExtraction.getSentenceByTitle(222, "di_女", null) :
                            SentenceExtraction.getSentenceByTitle(221, "di_男", null))
                            + " (" + countryFlag + " " + level + SentenceExtraction.getSentenceByTitle(1586,"di_级",null) + ")";
                    // Enemy rows use two lines: the name at the row top, then the hatred value one
                    // font height lower. Other rows centre a single line instead.
                    if (player_Type == 2) {                      //如果是仇人列表，则显示仇恨值
                        UtilAPI.drawStokeText(st1, x + 5, yj , 8321219, 0, 0);
                        UtilAPI.drawStokeText(st2,
                                BasePaint.getStringWidth(st1) + x - 5 + 15, yj ,
                                3381657, 0, 0);
                        int hatred = Social.getHared(player_IDs[j]);
                        UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1079,"di_仇恨值",null) + hatred,
                                x + 5, yj + FontH, 3328089, 0, 0);
                    } else {
                        UtilAPI.drawStokeText(st1, x + 5, yj + (deta - FontH) / 2, 8321219, 0, 0);
                        UtilAPI.drawStokeText(st2,
                                BasePaint.getStringWidth(st1) + x - 5 + 15, yj + (deta - FontH) / 2,
                                3381657, 0, 0);
                    }

                    if (isfo != 0) {
                        yj = yj -3;
                        UtilAPI.drawBox(3, x - 3, yj, w + 6, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
            // The bottom divider line is drawn only when list rows are shown.
            UIHandler.drawDownLine();
        } else {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
            String st;
            if (isRelationReq) {
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            } else {
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            }

            UtilAPI.drawStokeText(st, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 8321219, 0, 0);
        }
    }

    /**
     * Only the even status values 0 to 8 draw anything; any other value leaves the screen undrawn.
     */
    public static void drawRelation() {
        if (relationStatus == 0) {
            drawRelDel();
        } else if (relationStatus == 2) {
            // Status 2 keeps the list visible underneath the common tip.
            drawRelDel();
            UtilAPI.drawComTip();
        } else if (relationStatus == 4) {
            drawKing();
        } else if (relationStatus == 6) {
            drawFindKing();
        } else if (relationStatus == 8) {
            UIHandler.drawIllu();
        }
    }

    static void drawShiMen() {
        if (shimenStatus == 0) {
            drawBrotherMana();
        } else if (shimenStatus == 4) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 2) {
            // Status 2 draws the king screen only when getFindResult returns 1; otherwise nothing
            // is drawn for this status.
            if (getFindResult() == 1)
                drawKing();
        } else if (shimenStatus == 6) {
            drawShimenChoseMaster();
        } else if (shimenStatus == 9) {
            drawFindKing();
        } else if (shimenStatus == 8) {
            drawShimenChoseMem();
        } else if (shimenStatus == 10) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 11) {
            drawAllMail();
        } else if (shimenStatus == 13) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 15) {
            drawArmyAct();
        } else if (shimenStatus == 17) {
            drawShimenMana();
        } else if (shimenStatus == 18) {
            TaskManage.draw();
        } else if (shimenStatus == 19) {
            UtilAPI.drawComTip();
        } else if (shimenStatus == 20) {
            UIHandler.drawIllu();
        }
    }

    static void drawShimenChoseMaster() {
        // The frame and title button extend 20 px past the panel on each side.
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,
                UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
                UIHandler.NewSUIMainBakPos[2] + 40, 8871, false);

        UIHandler.drawNewSUIReturn();

        LablePanel.draw("chooseMaster");

        boolean isFocusing = (choseMas_mainidx == 1);
        CommandList.draw("chooseMaster", isFocusing, false);
        int x,y,w;
        short h;
        // While isReqChoseMas is true, the "requesting" text replaces the list.
        if (ItemList.getItemNum("chooseMaster") > 0 && !isReqChoseMas) {
            short[] posInfo=ItemList.getPosInfo("chooseMaster");
            x = posInfo[0];
            y = posInfo[1];
            w = posInfo[2];                                                    //列表区域
            h = posInfo[3];
            w += (ItemList.drawScroll("chooseMaster",x + w, y + 5, h - 10) ? 0 : 20);  //绘制滚动条
            int deta = posInfo[5] / ItemList.getItemNum("chooseMaster") - 3;       //单条记录的行高

            short curPos = posInfo[4];

            int[] _clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int j = 0; j < ItemList.getItemNum("chooseMaster"); j++) {

                int yj = ItemList.getItemPos("chooseMaster", j);
                if (yj + deta - curPos > 0 && yj - curPos <= h) {
                    int isfo;
                    if (ItemList.getSelectIdx("chooseMaster") == j && choseMas_mainidx == 0)
                        isfo = 1;
                    else
                        isfo = 0;
                    UtilAPI.drawBox(5, x, y + yj - curPos, w, deta);

                    String st1, st2;

                    // The request tables are indexed first by the selected label, so each label
                    // keeps its own rows; choseMas_labelidx must stay within the tables' first
                    // dimension.
                    st1 = reqRoleNames[choseMas_labelidx][j];

                    byte sex = reqRoleSexs[choseMas_labelidx][j];             //性别
                    String countryFlag = reqRoleCountryFlags[choseMas_labelidx][j];
                    byte level = reqRoleLevels[choseMas_labelidx][j];
                    st2 = "  " + (sex == 0?
                            SentenceExtraction.getSentenceByTitle(222, "di_女",null):
                            SentenceExtraction.getSentenceByTitle(221, "di_男",null))
                            + " ("+countryFlag+" "+level+
                            SentenceExtraction.getSentenceByTitle(1586,"di_级",null)+")";

                    // The text is centred in a fixed 30 px band, not in deta, so it lines up with
                    // the box only when deta is near 30.
                    UtilAPI.drawStokeText(st1, x + 5, y + yj - curPos + (30 - FontH) / 2, 8321219, 0, 0);
                    UtilAPI.drawStokeText(st2, 15 + x - 5 + BasePaint.getStringWidth(st1),
                            y + yj - curPos + (30 - FontH) / 2, 3381657, 0, 0);
                    if (isfo != 0) {
                        UtilAPI.drawBox(3, x - 2, y + yj - 3 - curPos, w + 4, deta + 6);
                    }
                }
            }
            BasePaint.setClip(_clip[0], _clip[1], _clip[2], _clip[3]);
        } else {
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5,
                    UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
            String st;
            if(isReqChoseMas)
                st = SentenceExtraction.getSentenceByTitle(219,"di_请求中",null);
            else
                st = SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
            UtilAPI.drawStokeText(st, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH,
                    8321219, 0, 0);
        }
    }

}
