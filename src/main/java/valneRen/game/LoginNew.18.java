package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

/**
 * Login screens of the game: the animated login background, the main login and
 * account list screens, and the password change screen.
 */
public class LoginNew {
   static byte Lstatus;
   static long LoginStartTime = 0L;
   static int newLoginCommon_W = 360;
   static int newLoginCommon_H = 240;
   static int newLoginCommon_X = (BaseUtil.getScreenW() - LoginNew.newLoginCommon_W) / 2;
   static int newLoginCommon_Y = (BaseUtil.getScreenH() - LoginNew.newLoginCommon_H) / 2;
   static int loginRoleInfoscrollH;
   static int beginLineSpace;
   static int Big_BW;
   static int Big_BH;
   static int Small_BW;
   static int Small_BH;
   static int Little_BH;
   static int BeginMainIdx;
   static int scroll_H;
   static String comlistBegin = "comlistbeginnewlogin";
   public static String accountnew = "";
   public static String passWordnew = "";
   static String account_suffix = "";
   static short[] multi_box;
   static String comlistLogin = "comlistLogin";
   static String LoginInfoStr = "lkjklsdjklfjklsjdflkjkls";
   static int LoginInfoStr_H;
   static int LoginLineSpace;
   public static short mapOffX1;
   public static short mapOffX2;
   public static short mapOffX3;
   public static short[] Bak_background_Y;
   public static long loginBak_startTime;
   static String comlistPassWordChange = "comlistpasswordchange";
   static int comLine_W;
   static String[] passwordUpdateInput = new String[]{"passwordupdateinpuaccount", "passwordupdateinputpass", "passwordupdateinputnew", "passwordupdateinputrepain"};
   static String[] passwordUpdateValue = new String[]{"", "", "", ""};
   static short[] passWordBox;
   static int inputCount;
   static int PasseordChLineSpace;
   static int inputW;
   static int inputH;
   static String[] multi_name = null;
   static String[] multi_suffix = null;
   public static String multi_select_name = "";
   public static short Bak_BACKGROUND_W = 0;
   public static final String[] bak_yuns_spirite = new String[]{"bak_yun0", "bak_yun1"};
   public static final String[] Bak_soldier = new String[]{"Bak_soldier1", "Bak_soldier2", "Bak_soldier3", "Bak_soldier4", "Bak_soldier5", "Bak_soldier6", "Bak_soldier7", "Bak_soldier8"};
   public static String Bak_horse1 = "Bak_horse1";
   public static String Bak_horse2 = "Bak_horse2";
   public static short[][] Bak_horse_locY;
   public static final String[] Bak_fire = new String[]{"Bak_fire1", "Bak_fire2", "Bak_fire3", "Bak_fire4", "Bak_fire5", "Bak_fire6"};
   public static final short[] Bak_fire_loc;
   public static short wall_fire_Y;
   public static String[] Bak_fireball;
   public static short[] Bak_fireBall_loc;
   public static boolean isInitLoginBak;

   static {
      Bak_horse_locY = new short[][]{{(short)(UIHandler.SCREEN_W + 150), 500}, {(short)(UIHandler.SCREEN_W + 110), 540}};
      Bak_fire_loc = new short[]{185, 414, 185, 414, 547, 547};
      wall_fire_Y = 365;
      Bak_fireball = new String[]{"Bak_fireball1", "Bak_fireball2"};
      isInitLoginBak = false;
   }

   /**
    * Builds the animated background sprites once; later calls do nothing while isInitLoginBak
    * stays true.
    */
   public static void initLoginBak() {
      if (!isInitLoginBak) {
         // Soldiers start 320 to 450 px beyond the right screen edge.
         Bak_soldier_loc = new short[]{(short)(UIHandler.SCREEN_W + 350), (short)(UIHandler.SCREEN_W + 410), (short)(UIHandler.SCREEN_W + 320), (short)(UIHandler.SCREEN_W + 350), (short)(UIHandler.SCREEN_W + 385), (short)(UIHandler.SCREEN_W + 320), (short)(UIHandler.SCREEN_W + 450), (short)(UIHandler.SCREEN_W + 360)};
         Bak_horse_locY = new short[][]{{(short)(UIHandler.SCREEN_W + 150), 500}, {(short)(UIHandler.SCREEN_W + 110), 540}};
         Bak_BACKGROUND_W = 1024;
         // Fires 2, 3 and 5 are moved one background width to the left, onto the second tile at
         // -Bak_BACKGROUND_W. Example: 185-1024 = -839.
         Bak_fire_loc[2] = (short)(185 - Bak_BACKGROUND_W);
         Bak_fire_loc[3] = (short)(414 - Bak_BACKGROUND_W);
         Bak_fire_loc[5] = (short)(543 - Bak_BACKGROUND_W);
         // Bottom of the vertically centred background, clamped to the screen. Example: screen
         // 480, image 640 gives (480+640)/2 = 560, so it is clamped to 480; an image of 400 gives
         // 440.
         int backgroundBottom = (UIHandler.SCREEN_H + BaseRes.getResHeight(5523, 0)) / 2 > UIHandler.SCREEN_H ? UIHandler.SCREEN_H : (UIHandler.SCREEN_H + BaseRes.getResHeight(5523, 0)) / 2;
         // Index 0 is the image top and goes negative when the image is taller than the screen:
         // (480-640)/2 = -80.
         Bak_background_Y = new short[]{(short)((UIHandler.SCREEN_H - BaseRes.getResHeight(5523, 0)) / 2), (short)backgroundBottom};
         int fire_Y = (UIHandler.SCREEN_H - BaseRes.getResHeight(5523, 0)) / 2 + wall_fire_Y;

         int idx;
         for(idx = 0; idx < Bak_fire.length; ++idx) {
            // Fires 4 and 5 sit on the wall, wall_fire_Y below the image top; the others sit on
            // the background bottom.
            BaseRes.newSprite(Bak_fire[idx], 5667, Bak_fire_loc[idx], idx >= 4 ? fire_Y : Bak_background_Y[1]);
            BaseRes.playSprite(Bak_fire[idx], BaseMath.getRandam(2), -1);
         }

         BaseRes.newSprite(Bak_horse1, 5666, Bak_horse_locY[0][0], Bak_background_Y[0] + Bak_horse_locY[0][1]);
         BaseRes.playSprite(Bak_horse1, 1, -1);
         BaseRes.newSprite(Bak_horse2, 5666, Bak_horse_locY[1][0], Bak_background_Y[0] + Bak_horse_locY[1][1]);
         BaseRes.playSprite(Bak_horse2, 0, -1);

         for(idx = 0; idx < Bak_soldier.length; ++idx) {
            // Soldiers are spread from 20 above the first horse's row towards 10 above the second
            // horse's row. With 500 and 540, y = 480 + 50*idx/8 in integer steps: idx 0 is 480 and
            // idx 7 is 523.
            BaseRes.newSprite(Bak_soldier[idx], 5665, Bak_soldier_loc[idx], Bak_background_Y[0] + Bak_horse_locY[0][1] - 20 + (Bak_horse_locY[1][1] - Bak_horse_locY[0][1] + 10) * idx / Bak_soldier.length);
            BaseRes.playSprite(Bak_soldier[idx], BaseMath.getRandam(3), -1);
            int i = BaseRes.getSpriteSeries(Bak_soldier[idx]);
            int fream = BaseMath.getRandam(5);
            BaseRes.showFrame(Bak_soldier[idx], i, fream, true);
         }

         // Fireball x falls between a third of the screen width and about the right edge, and y is
         // 550 above the image top.
         Bak_fireBall_loc = new short[]{(short)(UIHandler.SCREEN_W / 3 + BaseMath.getRandam(UIHandler.SCREEN_W * 2 / 3)), (short)(Bak_background_Y[0] - 550)};

         for(idx = 0; idx < Bak_fireball.length; ++idx) {
            if (idx == 0) {
               // The first fireball starts at the right screen edge.
               BaseRes.newSprite(Bak_fireball[idx], 5669, UIHandler.SCREEN_W, Bak_fireBall_loc[1]);
            } else {
               BaseRes.newSprite(Bak_fireball[idx], 5669, Bak_fireBall_loc[0], Bak_fireBall_loc[1] - 10);
            }

            BaseRes.playSprite(Bak_fireball[idx], 1, -1);
         }

         // Two cloud copies, at 0 and at one background width to the left, tile the sky
         // horizontally.
         BaseRes.newSprite(bak_yuns_spirite[0], 5660, 0, Bak_background_Y[0]);
         BaseRes.newSprite(bak_yuns_spirite[1], 5660, -Bak_BACKGROUND_W, Bak_background_Y[0]);
         BaseRes.playSprite(bak_yuns_spirite[0], 0, -1);
         BaseRes.playSprite(bak_yuns_spirite[1], 0, -1);
         loginBak_startTime = PageMain.getCurTime();
         mapOffX1 = 0;
         mapOffX2 = 0;
         mapOffX3 = 0;
         // Set last, after every sprite exists.
         isInitLoginBak = true;
      }

   }

   public static void initLoginMain() {
      initChangeCommonVar(0, 0);
      Lstatus = 1;
      initLogin();
      // Set 5000 ms ahead of now.
      LoginStartTime = PageMain.getCurTime() + 5000L;
      if (!UtilAPI.isTip) {
         LoadPassportLogin("bakload", 0, 0);
      }

   }

   public static void initMultiAcountBegin() {
      if (Properties.getChannelId().startsWith("dangleY")) {
         // multi_name and multi_suffix are parallel: index i of one belongs to index i of the
         // other.
         multi_name = new String[]{"帝王号", "当乐-乐乐号", "当乐-用户名"};
         multi_suffix = new String[]{"gamebox", "sgdangleyl", "sgdangleyn"};
      } else {
         multi_name = new String[]{"三国号"};
         multi_suffix = new String[]{"gamebox"};
      }

      // When a name is already chosen and no suffix is set, the suffix is looked up by name. An
      // unknown name leaves the suffix empty.
      if (multi_select_name != null && !multi_select_name.equals("")) {
         if (account_suffix.equals("")) {
            for(int i = 0; i < multi_name.length; ++i) {
               if (multi_name[i].equals(multi_select_name)) {
                  setAccountSuffix(multi_suffix[i]);
                  break;
               }
            }
         }
      } else {
         multi_select_name = multi_name[0];
         setAccountSuffix(multi_suffix[0]);
      }

      scroll_H = UIHandler.FontH * 4;
      // By the code, BackBoxW_BW holds the height and BackBoxW_BH the width of resource 4466.
      int BackBoxW_BW = BaseRes.getResHeight(4466, 0);
      int BackBoxW_BH = BaseRes.getResWidth(4466, 0);
      int textfield_Lwidth = BaseRes.getResWidth(4420, 0);
      inputH = BaseRes.getResHeight(8550, 0);
      int Edit_LH = BaseRes.getResHeight(4464, 0);
      inputW = BaseRes.getResWidth(8550, 0);
      // Leftover panel height is split into 9 gaps, and the result can be zero or negative.
      // Example: 240-40-75-35-20-30 = 40 gives 4.
      beginLineSpace = (newLoginCommon_H - Edit_LH * 2 - inputH * 3 - Big_BH - BackBoxW_BW - Small_BH) / 9;
      // These arrays are indexed together, and -1 means no sprite. The index also picks the layout
      // branch below.
      String[] commandStrtb = new String[]{"beginAccountInput", "beginpasswordInput", "beginRemenberPassword", "beginlogin", "beginRegedit", "beginGuest", "beginSetting", "beginFindPassword", "beginQuitGame", "beginAccountSuffix"};
      String[] commandstrP = new String[]{"", "", "记住密码", "登陆", "注册", "游客登录", "游戏设置", "找回密码", "退出游戏", ""};
      short[] spritetb = new short[]{-1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078, -1};
      short[] spriteFocuse = new short[]{-1, -1, -1, 4398, 4412, 4410, 6077, 6079, 6078, -1};
      CommandList.destroy(comlistBegin, true);
      CommandList.newCmdGroup(comlistBegin);
      // The account field sits one input row and one gap below the suffix field, which is at Y +
      // 2*space + Edit_LH.
      int yPos = newLoginCommon_Y + beginLineSpace * 3 + Edit_LH;
      yPos += inputH;

      for(int i = 0; i < commandstrP.length; ++i) {
         if (i < 2) {
            Command.newCmd(commandStrtb[i], 11, spritetb[i], spriteFocuse[i], commandstrP[i], inputW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - inputW - textfield_Lwidth - 5) / 2 + textfield_Lwidth, yPos);
            yPos += beginLineSpace + inputH;
         } else if (i == 2) {
            Command.newCmd(commandStrtb[i], BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1554, "di_找回密码", (String[][])null)) + BackBoxW_BH, BackBoxW_BW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + 10, yPos);
            yPos += beginLineSpace + BackBoxW_BW;
         } else if (i == 3) {
            Command.newCmd(commandStrtb[i], 29, spritetb[i], spriteFocuse[i], commandstrP[i], Big_BW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2, yPos);
            yPos += beginLineSpace + Big_BH;
         } else if (i == 4) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spriteFocuse[i], commandstrP[i], Small_BW);
            // Buttons 4 and 5 share one row, centred on the left and right edges of the big
            // button; yPos is not advanced at i 4.
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 - Small_BW / 2, yPos);
         } else if (i == 5) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spriteFocuse[i], commandstrP[i], Small_BW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2 + Big_BW - Small_BW / 2, yPos);
            // After the row at i 4 and 5, yPos jumps to a right-hand column stacked up from the
            // screen bottom. It holds three buttons with a 6 px gap and a 10 px margin.
            yPos = BaseUtil.getScreenH() - 10 - (BaseRes.getResHeight(6077, 0) + 6) * 3;
         } else if (i == commandstrP.length - 1) {
            Command.newCmd(commandStrtb[i], 11, spritetb[i], spriteFocuse[i], commandstrP[i], inputW);
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], newLoginCommon_X + (newLoginCommon_W - inputW - textfield_Lwidth - 5) / 2 + textfield_Lwidth, newLoginCommon_Y + beginLineSpace * 2 + Edit_LH);
         } else {
            Command.newCmd(commandStrtb[i], BaseRes.getResWidth(spritetb[i], 0), BaseRes.getResHeight(spritetb[i], 0));
            // Shifted up by the gap between the screen bottom and the background bottom, so this
            // column follows the background when it is shorter than the screen.
            CommandList.addGroupCmd(comlistBegin, commandStrtb[i], BaseUtil.getScreenW() - BaseRes.getResWidth(spritetb[i], 0) - 10, yPos - (UIHandler.SCREEN_H - Bak_background_Y[1]));
            yPos += BaseRes.getResHeight(spritetb[i], 0) + 6;
         }
      }

      initBeginCroll();
      BeginMainIdx = 0;
      int initIdx = 0;
      if (!accountnew.equals("")) {
         // Initial focus: 0 (account) when the account is empty, 1 (password) when only the
         // password is empty, otherwise 3 (login).
         initIdx = passWordnew.equals("") ? 1 : 3;
      }

      CommandList.setSelectIdx(comlistBegin, initIdx);
   }

   public static void initMultiAcountList() {
      int buttonHeight = UtilAPI.getButtonHeight(28);
      int mlistHeight = buttonHeight;
      mlistHeight += 15;
      mlistHeight += multi_name.length * 45;
      // Box is 150 wide and centred; height is button + 15 + 45 per name. Example: button 30 with
      // 3 names gives 180.
      multi_box = new short[]{(short)((UIHandler.SCREEN_W - 150) / 2), (short)((UIHandler.SCREEN_H - mlistHeight) / 2), 150, (short)mlistHeight};
      CommandList.destroy("suffixlist", true);
      Command.newCmd("suffixlist_return", 28, 2547, 2547, "", 50);

      for(int i = 0; i < multi_name.length; ++i) {
         // Command ids are built from the names, so names must be unique.
         Command.newCmd("suffixlist_" + multi_name[i], 28, -1, -1, "", 140);
      }

      // Entries are added only when newCmdGroup returns 0.
      if (CommandList.newCmdGroup("suffixlist") == 0) {
         for(int i = 0; i < multi_name.length; ++i) {
            CommandList.addGroupCmd("suffixlist", "suffixlist_" + multi_name[i], multi_box[0], multi_box[1] + 5 + i * 45);
         }

         CommandList.addGroupCmd("suffixlist", "suffixlist_return", multi_box[0] + multi_box[2] - 5 - 50, multi_box[1] + multi_box[3] - buttonHeight - 5);
      }

   }

   static void initPassWord() {
      initChangeCommonVar(0, 0);
      LoginInfoStr = SentenceExtraction.getSentenceByTitle(2138, "di_您好", (String[][])null) + ",.";
      loginRoleInfoscrollH = UIHandler.FontH * 5 + 3;
      if (loginRoleInfoscrollH > newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH)) {
         loginRoleInfoscrollH = newLoginCommon_H - (LoginLineSpace * 3 + 130 + Small_BH + Big_BH) - 10;
      }

      loginRoleInfoscrollH = newLoginCommon_H - BaseRes.getResHeight(10497, 0) - LoginLineSpace * 5 - Small_BH - Big_BH;
      LoginInfoStr_H = UtilAPI.getStringInRectHeight(LoginInfoStr, newLoginCommon_W - comLine_W * 2 + 10);
      LoginLineSpace = ((BaseRes.getResHeight(10406, 0) - BaseRes.getResHeight(10497, 0)) / 2 - Big_BH - Small_BH) / 3;
      String[] commandStrtb = new String[]{"PassWrodBangding", "passwordChange", "passwordReturn", "passwordEnterGame"};
      String[] commandstrP = new String[]{"手机绑定", "密码修改", "返回", "进入游戏"};
      short[] spritetb = new short[]{8650, 8653, 8495, 8494};
      if (Properties.getChannelId().equals("YueNan")) {
         commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
         spritetb = new short[]{8653, 8495, 8494};
      }

      if (Properties.getChannelSecondId().startsWith("gamebox") || Properties.getChannelSecondId().startsWith("g139") || Properties.getChannelSecondId().startsWith("king9") || Properties.getChannelSecondId().startsWith("king7")) {
         commandStrtb = new String[]{"PassWrodBangding", "passwordChange", "passwordRealName", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"手机绑定", "密码修改", "实名认证", "返回", "进入游戏"};
         spritetb = new short[]{8650, 8653, 10627, 8495, 8494};
      }

      // The last matching block wins. The channels listed here always get the three-button set,
      // even if the block above chose five. Other channels get three only on the Wp platform.
      if (!Properties.getChannelId().equals("YueNan") && (!Properties.getChannelId().startsWith("g139") || !Properties.getChannelSecondId().startsWith("googleplay")) && (!Properties.getChannelId().startsWith("gamebox") || !Properties.getChannelSecondId().startsWith("googleplay")) && !Properties.getChannelNum().startsWith("0200010000") && !Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0000500600") && !Properties.getChannelNum().equals("0170190001") && !Properties.getChannelId().startsWith("zhihuiyun")) {
         if (isWpPlatForm()) {
            commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
            commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
            spritetb = new short[]{8653, 8495, 8494};
         }
      } else {
         commandStrtb = new String[]{"passwordChange", "passwordReturn", "passwordEnterGame"};
         commandstrP = new String[]{"密码修改", "返回", "进入游戏"};
         spritetb = new short[]{8653, 8495, 8494};
      }

      CommandList.destroy(comlistLogin, true);
      CommandList.newCmdGroup(comlistLogin);
      // Gap between the small buttons: the width left after margins and n-1 small buttons, split
      // over n-2 gaps. Example: W 360, comLine_W 0, Small_BW 80, n 4 gives (360-10-240)/2 = 55.
      // Every button set here has at least three entries, so the divisor is never zero.
      int w = (newLoginCommon_W - 10 - comLine_W * 2 - (commandStrtb.length - 1) * Small_BW) / (commandStrtb.length - 2);
      int PoxX = newLoginCommon_X + comLine_W + 5;
      int PoxY = newLoginCommon_Y + newLoginCommon_H;

      for(int i = 0; i < commandStrtb.length; ++i) {
         // All but the last are small buttons in one row; the last is the big button, centred
         // above that row.
         if (i < commandStrtb.length - 1) {
            Command.newCmd(commandStrtb[i], 28, spritetb[i], spritetb[i], commandstrP[i], Small_BW);
            CommandList.addGroupCmd(comlistLogin, commandStrtb[i], PoxX, PoxY - Small_BH - LoginLineSpace);
            PoxX += Small_BW + w;
         } else if (i == commandStrtb.length - 1) {
            PoxX = newLoginCommon_X + (newLoginCommon_W - Big_BW) / 2;
            Command.newCmd(commandStrtb[i], 29, spritetb[i], spritetb[i], commandstrP[i], Big_BW);
            CommandList.addGroupCmd(comlistLogin, commandStrtb[i], PoxX, PoxY - Big_BH - Small_BH - LoginLineSpace * 2);
         }
      }

   }

   static void initPassWordChange() {
      // Resizes the shared panel to resource 10455. This overwrites the sizes the other screens
      // use.
      newLoginCommon_W = BaseRes.getResWidth(10455, 0);
      newLoginCommon_H = BaseRes.getResHeight(10455, 0);
      newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
      newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
      inputW = BaseRes.getResWidth(10463, 0);
      passwordUpdateValue = new String[]{"", "", "", ""};
      // Box is x, y, width, height. The width works out to inputW plus the label width. Example: W
      // 400 and content 300 give x = X+50 and width 400-100*2/2 = 300.
      passWordBox = new short[]{(short)(newLoginCommon_X + (newLoginCommon_W - (inputW + BaseRes.getResWidth(10457, 0))) / 2), (short)newLoginCommon_Y, (short)(newLoginCommon_W - (newLoginCommon_W - (inputW + BaseRes.getResWidth(10457, 0))) * 2 / 2), (short)newLoginCommon_H};
      // Panel height, after the title row, button, inputs and 15 px, is split into 7 gaps.
      PasseordChLineSpace = (passWordBox[3] - Little_BH - UIHandler.FontH - inputH * 3 - 15) / 7;

      // Clears all four input buffers; passwordUpdateValue and passwordUpdateInput must keep the
      // same length.
      for(int i = 0; i < passwordUpdateValue.length; ++i) {
         BaseInput.clearText(passwordUpdateInput[i]);
      }

      String[] commandStrtp = new String[]{"passwordUpdateInput1", "passwordUpdateInput2", "passwordUpdateInput3", "passwordUpdateInput4", "passwordUpdateSure", "passwordUpdateRetrun"};
      String[] commandstrg = new String[]{"账号", "密码", "新密码", "重复", "确定 ", "返回"};
      short[] spritetb = new short[]{-1, -1, -1, -1, 10461, 10462};
      CommandList.destroy(comlistPassWordChange, true);
      CommandList.newCmdGroup(comlistPassWordChange);
      // This local shadows the static comLine_W, which is left unchanged here.
      int comLine_W = BaseRes.getResWidth(10457, 0);
      BaseRes.getResHeight(10457, 0);
      int w = passWordBox[2] - 25 - comLine_W;
      int PoxX = passWordBox[0] + 10 + comLine_W + 5;
      // The first input row starts three gaps and one font row below the box top.
      int PoxY = passWordBox[1] + PasseordChLineSpace + PasseordChLineSpace * 2;
      int lineSpace = 5;
      PoxY += UIHandler.FontH;

      for(int i = 0; i < commandStrtp.length; ++i) {
         if (i < 4) {
            Command.newCmd(commandStrtp[i], inputW, inputH);
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], PoxX, PoxY);
            PoxY += inputH + lineSpace;
         } else if (i == commandStrtp.length - 1) {
            // The return command sits in the panel's top-right corner, sized by resource 10352.
            Command.newCmd(commandStrtp[i], BaseRes.getResWidth(10352, 0), BaseRes.getResHeight(10352, 0));
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], newLoginCommon_X + newLoginCommon_W - BaseRes.getResWidth(10352, 0), newLoginCommon_Y);
         } else {
            Command.newCmd(commandStrtp[i], 28, spritetb[i], spritetb[i], commandstrg[i], Small_BW);
            // The confirm button is centred and sits one gap plus Little_BH above the box bottom.
            CommandList.addGroupCmd(comlistPassWordChange, commandStrtp[i], i == 4 ? newLoginCommon_X + (newLoginCommon_W - Small_BW) / 2 : passWordBox[0] + passWordBox[2] - Small_BW - 10, passWordBox[1] + passWordBox[3] - PasseordChLineSpace - Little_BH);
         }
      }

      inputCount = 0;
   }

}
