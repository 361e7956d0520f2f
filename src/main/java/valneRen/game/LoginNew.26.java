package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;

public class LoginNew {

   public static byte Bstatus;
   public static byte STATUS;
   public static boolean isDrawAlph = false;
   static String[] targetTypeName = null;
   static boolean isRememberPassword = true;
   static boolean is13YearsOld = true;
   static String[] passwordUpdateValue = new String[]{"", "", "", ""};
   public static String multi_select_name = "";


   /**
    * Runs one frame of the login start screens, with Bstatus selecting the sub-screen. It returns
    * -1 while the flow stays here; any other value is a result for the caller to act on.
    */
   static int runBeginMain() {
      // While a tip is shown it takes the whole frame, and no Bstatus screen runs.
      if(UtilAPI.isTip) {
         if(UtilAPI.runComTip() >= 0) {
            if(Bstatus == 1) {
               // The service retry only starts for the tip whose text matches sentence 1619, and
               // only when targetTypeName has been set.
               if(UtilAPI.getTipString().equals(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", (String[][])null)) && targetTypeName != null) {
                  initServiceMain();
                  setServiceExport((byte)3);
                  STATUS = 5;
                  UCZBIOS.isUCTip = false;
               }
            }

            UtilAPI.setIsTip(false);
         }
      } else if(Bstatus == 9) {
         // The intro runs until it reports 0, then the begin screen is set up before switching to
         // state 1.
         if(runBeginInto() == 0) {
            initBegin();
            Bstatus = 1;
         }
      } else {
         int result;
         if(Bstatus == 1) {
            // Channels listed here use their own login screen
            if(!Properties.getChannelId().startsWith("tencent") && !Properties.getChannelId().startsWith("XUCZB") && !Properties.getChannelId().startsWith("Nine1") && !Properties.getChannelId().startsWith("duoku") && (!Properties.getChannelId().startsWith("Xrenren") || !Properties.getMacrosOs().equals("android")) && !Properties.getChannelId().startsWith("appstoreTX") && !Properties.getChannelId().startsWith("nine1IOS") && !Properties.getChannelSecondId().startsWith("appstoreUCZBIOS") && !Properties.getChannelSecondId().startsWith("TongbutuiIOS") && !Properties.getChannelSecondId().startsWith("PPzhushouIOS") && !Properties.getChannelId().startsWith("tiantian") && !Properties.getChannelSecondId().startsWith("appstoreAppFame") && !Properties.getChannelId().startsWith("txdt") && !Properties.getChannelSecondId().startsWith("msdk") && !Properties.getChannelId().startsWith("Qzone") && !Properties.getChannelId().startsWith("m360") && !Properties.getChannelId().startsWith("rx360") && !Properties.getChannelId().startsWith("sogou") && !Properties.getChannelId().startsWith("djgame") && !Properties.getChannelId().startsWith("lenovo") && !Properties.getChannelSecondId().startsWith("facebookios") && !Properties.getChannelId().startsWith("pps") && !Properties.getChannelId().startsWith("rxbaoruan") && (!Properties.getChannelSecondId().startsWith("facebookFlash") || !Properties.getChannelId().equals("g139")) && !Properties.getChannelId().startsWith("chinashouyou") && !Properties.getChannelId().startsWith("zhihuiyun") && !Properties.getChannelId().startsWith("xiaomi") && !Properties.getChannelId().startsWith("youxitang") && !Properties.getChannelId().startsWith("dangleY")) {
               result = runBegin();
               // Result 9 from the standard screen only flips the age flag and becomes -1, so it
               // never reaches the multi-account branch below. Result 9 from runChannelBegin does
               // open the multi-account list.
               if(result == 9) {
                  is13YearsOld = !is13YearsOld;
                  result = -1;
               }
            } else {
               result = runChannelBegin();
            }

            // Result 8 is only forced when the client UI level is 1, but the input state is
            // cleared on every press of this key. That way the press is not read again on the next
            // frame.
            if(BaseInput.isSingleKeyPressed(262144)) {
               if(GameManager.getClientUiLevel() == 1) {
                  result = 8;
               }

               BaseInput.clearState();
            }

            // Only results 2, 6, 7 and 9 are handled here, and they fall through to return -1.
            // Every other result, including -1, goes to the caller.
            if(result == 2) {
               isRememberPassword = !isRememberPassword;
            } else if(result == 6) {
               isDrawAlph = true;
               Bstatus = 6;
               initHelp();
            } else if(result == 7) {
               STATUS = 10;
               initGameSetMain();
            } else if(result == 9) {
               isDrawAlph = false;
               Bstatus = 7;
               initMultiAcountList();
            } else {
               return result;
            }
         } else if(Bstatus == 2) {
            if(UIHandler.runNewIllu() == 0) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 3) {
            if(UIHandler.runNewIllu() == 0) {
               Bstatus = 6;
               initHelp();
            }
         } else if(Bstatus == 4) {
            // Results 0 to 3 are accepted but do nothing; only 4 leaves the list.
            result = runActivityList();
            if(result == 0) {
               ;
            } else if(result == 1) {
               ;
            } else if(result == 2) {
               ;
            } else if(result == 3) {
               ;
            } else if(result == 4) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 5) {
            // 0 starts the exit logo and 1 goes back to the begin screen. Any other value keeps
            // waiting.
            result = UtilAPI.runComTip();
            if(result == 0) {
               Logo.initExitLogo();
            } else if(result == 1) {
               Bstatus = 1;
               initBeginMain();
            }
         } else if(Bstatus == 6) {
            result = runHelp();
            if(result == 0) {
               Bstatus = 1;
               initBeginMain();
            } else if(result == 1) {
               // Bstatus is set to 3 before the text is built, so closing the screen returns to
               // help. This includes the pps branch, which opens its own screen and returns early.
               Bstatus = 3;
               String gameboxText = SentenceExtraction.getSentenceByTitle(1407, "di_gamebox", (String[][])null);
               String hotlineTitle = SentenceExtraction.getSentenceByTitle(1551, "di_客服电话", (String[][])null);
               // The first matching branch wins, so the order matters. The appstore checks that
               // also test the second id must stay ahead of the plain appstore check.
               String helpText;
               if(Properties.getChannelId().startsWith("tencent")) {
                  helpText = "4000000001\n" + gameboxText;
               } else if(Properties.getChannelId().startsWith("txdt")) {
                  helpText = "400-000-0001\nGameBox出品\n新游网络发行";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("gamebox") || Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("appstore91")) {
                  helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")) {
                  helpText = "客服电话：4000000003";
               } else if(Properties.getChannelId().startsWith("appstore") && Properties.getChannelSecondId().startsWith("g139")) {
                  helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
               } else if(!Properties.getChannelSecondId().startsWith("foreign") && !Properties.getChannelId().startsWith("FanTi") && !Properties.getChannelSecondId().startsWith("appstoreZL")) {
                  if(Properties.getChannelId().startsWith("appstore")) {
                     helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                  } else if(!Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0000500600")) {
                     if(Properties.getChannelNum().equals("0170190001")) {
                        helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                     } else if(Properties.getChannelId().startsWith("gamebox") && Properties.getChannelSecondId().startsWith("googleplay")) {
                        helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
                     } else if(Properties.getChannelId().startsWith("g139") && Properties.getChannelSecondId().startsWith("googleplay")) {
                        helpText = "客服电话1：4000000004\n客服电话2：+86-592-0000006";
                     } else if(Properties.getChannelId().startsWith("Nine")) {
                        helpText = "400-000-0002\n" + gameboxText;
                     } else if(Properties.getChannelId().startsWith("appstore91")) {
                        helpText = "4000000002\n" + gameboxText;
                     } else if(!Properties.getChannelId().startsWith("rxbaoruan") && !Properties.getChannelId().startsWith("chinashouyou") && !Properties.getChannelId().startsWith("boya") && !Properties.getChannelId().startsWith("djgame") && !Properties.getChannelId().startsWith("sogou")) {
                        if(Properties.getChannelId().startsWith("g139")) {
                           helpText = "400-000-0004 \n客服邮箱：support1@vendor.example";
                        } else if(!Properties.getChannelId().startsWith("XUCZB") && !Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")) {
                           if(Properties.getChannelId().startsWith("appstoreTX")) {
                              helpText = "4000000001\n" + gameboxText;
                           } else if(Properties.getChannelId().startsWith("pps")) {
                              UIHandler.initNewIllu("\u8bbf\u95ee\u8bba\u575b\uff1agamebbs.pps.tv" + "", 0);
                              return -1;
                           } else if(Properties.getChannelSecondId().startsWith("FCM")) {
                              helpText = "4000000004\n";
                           } else if(Properties.getChannelSecondId().startsWith("zhihuiyun")) {
                              helpText = "400-000-0002\n" + gameboxText;
                           } else if(Properties.getChannelSecondId().startsWith("baiduy")) {
                              helpText = "400-000-0002\n" + gameboxText;
                           } else if(Properties.getChannelSecondId().equals("gbsglm")) {
                              helpText = "400-000-0001\nGameBox出品\n新游网络发行";
                           } else {
                              helpText = "400-000-0002\n" + gameboxText;
                           }
                        } else if(Properties.getChannelSecondId().startsWith("UCZBIOS")) {
                           helpText = "400-000-0003\n\n科技与数字[2012]575号";
                        } else if(Properties.getChannelSecondId().equals("ucsgzb")) {
                           helpText = "400-000-0003\n" + gameboxText;
                        } else {
                           helpText = "400-000-0002\n" + gameboxText;
                        }
                     } else {
                        helpText = "400-000-0004 \n客服邮箱：support1@vendor.example \n科技与数字[2013]63号 \n文网游备字[2012]W-SLG051号";
                     }
                  } else {
                     helpText = "客服电话1：4000000002\n客服电话2：+86-592-0000005";
                  }
               } else {
                  helpText = "（+86）0592-0000007\nskype：support_skype\nEMAIL：support2@vendor.example";
               }

               // The hotline title is prepended except for appstore, g139 or gamebox on
               // googleplay, and channel numbers 0000500500 and 0170190001. Their texts already
               // carry their own labels.
               if(!Properties.getChannelId().startsWith("appstore") && (!Properties.getChannelId().startsWith("g139") || !Properties.getChannelSecondId().startsWith("googleplay")) && (!Properties.getChannelId().startsWith("gamebox") || !Properties.getChannelSecondId().startsWith("googleplay")) && !Properties.getChannelNum().equals("0000500500") && !Properties.getChannelNum().equals("0170190001")) {
                  helpText = hotlineTitle + helpText;
               }

               // These overrides run after the prefix and replace the whole text. If several
               // apply, the later check wins, so channel 0090060002 beats VN, and VN beats WP.
               if(isWpPlatForm()) {
                  if(Properties.getChannelId().startsWith("g139")) {
                     helpText = "客服电话1:4000000004\n客服电话2:0592-0000006";
                  } else if(Properties.getChannelId().startsWith("FanTi")) {
                     helpText = hotlineTitle + "（+86）0592-0000007\nskype：support_skype\nEMAIL：support2@vendor.example";
                  } else {
                     helpText = "客服电话1:4000000002\n客服电话2:0592-0000005";
                  }
               }

               if(isVN()) {
                  helpText = "Hotline : 19000008";
               }

               if(Properties.getChannelNum().equals("0090060002")) {
                  helpText = "1、客服电话：400-000-0002\n2、新游网络发行";
               }

               UIHandler.initNewIllu(helpText, 0);
            } else if(result == 2) {
               // Only an exact dangleY channel id is blocked from recovery. The g139, gamebox and
               // appstore variants change the password in game (state 13); all other channels send
               // a reset request behind a connecting tip.
               if(!Properties.getChannelId().equals("dangleY")) {
                  if(!Properties.getChannelSecondId().startsWith("g139") && !Properties.getChannelSecondId().startsWith("gamebox") && !Properties.getChannelSecondId().startsWith("appstore") && !Properties.getChannelId().startsWith("gamebox")) {
                     UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1554, "di_找回密码", (String[][])null));
                     reqResetPassword();
                  } else {
                     Bstatus = 13;
                     Account.initChangePassword();
                  }
               } else if(multi_select_name.equals("帝王号")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", (String[][])null));
               } else {
                  UtilAPI.initComTip("找回密码功能暂不支持当乐-乐乐号和用户名");
               }
            } else if(result == 3) {
               // isTip is cleared right after the dialog is set up. Otherwise the top-level tip
               // branch would consume the answer and drop it, and Bstatus 8 would never read it
               // through runComTip.
               Bstatus = 8;
               UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2162, "di_是访问官网", (String[][])null), 0);
               UtilAPI.setIsTip(false);
            } else if(result == 4) {
               Bstatus = 8;
               UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1620, "di_提示访问中心", (String[][])null), 0);
               UtilAPI.setIsTip(false);
            } else if(result == 5) {
               // Only tencent and txdt have a forum to open; on other channels this result does
               // nothing.
               if(Properties.getChannelId().startsWith("tencent")) {
                  BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
               } else if(Properties.getChannelId().startsWith("txdt")) {
                  BaseUtil.browseURL("http://bbs.g.qq.com/forum.php?mod=forumdisplay&fid=91");
               }
            } else if(result == 6) {
               Bstatus = 10;
               initPassWordChange();
            } else {
               return result;
            }
         } else if(Bstatus == 8) {
            // Both answers go back to help; only 0 opens the official site first.
            result = UtilAPI.runComTip();
            if(result == 0) {
               BaseUtil.browseURL(Properties.getGW());
               Bstatus = 6;
            } else if(result == 1) {
               Bstatus = 6;
            }
         } else if(Bstatus == 7) {
            result = runMultiAcountList();
            // Any choice returns to state 1 without calling initBeginMain.
            if(result >= 0) {
               Bstatus = 1;
            }
         } else if(Bstatus == 10) {
            result = runPassWordChange();
            if(result == 3) {
               Bstatus = 6;
               initHelp();
            } else if(result == 4) {
               // Checks run in order, and the first failure shows its tip and stays in state 10.
               // Index 0 is not checked. Both new entries must match, be at least 6 characters
               // long, and pass isDigitalOrEn.
               if(passwordUpdateValue[1].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1628, "di_提示有效密码", (String[][])null));
               } else if(passwordUpdateValue[2].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", (String[][])null));
               } else if(passwordUpdateValue[3].equals("")) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1539, "di_标题新密码", (String[][])null));
               } else if(!passwordUpdateValue[2].equals(passwordUpdateValue[3])) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1622, "di_提示重密不同", (String[][])null));
               } else if(passwordUpdateValue[2].length() < 6) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1481, "di_提示新密6位", (String[][])null));
               } else if(passwordUpdateValue[3].length() < 6) {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1623, "di_提示重密6位", (String[][])null));
               } else if(BaseUtil.isDigitalOrEn(passwordUpdateValue[2]) && BaseUtil.isDigitalOrEn(passwordUpdateValue[3]) && BaseUtil.isDigitalOrEn(passwordUpdateValue[2])) {
                  // Nothing is sent yet; state 11 waits for the user to confirm.
                  Bstatus = 11;
                  UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1630, "di_提示确定更密", (String[][])null), 0);
               } else {
                  UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1621, "di_提示密码12位", (String[][])null));
               }
            } else {
               return result;
            }
         } else {
            if(Bstatus == 11) {
               result = UtilAPI.runComTip();
               if(result == 0) {
                  Bstatus = 10;
                  // The state returns to 10 before the request, so the form is current again once
                  // the connecting tip closes.
                  reqPasswordModify(passwordUpdateValue[0], passwordUpdateValue[1], passwordUpdateValue[2], passwordUpdateValue[3]);
                  UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1610, "di_联网正修密码", (String[][])null));
               } else if(result == 1) {
                  Bstatus = 10;
                  // Declining re-initialises the form instead of keeping the typed values.
                  initPassWordChange();
               }
            } else if(Bstatus == 13) {
               // Either result goes back to help and returns 0 to the caller in the same frame.
               result = Account.runChangePassword();
               if(result == 0) {
                  Bstatus = 6;
                  return 0;
               } else if(result == 1) {
                  Bstatus = 6;
                  return 0;
               }
            }

         }
      }

      // -1 tells the caller to stay in this flow for another frame.
      return -1;
   }
}
