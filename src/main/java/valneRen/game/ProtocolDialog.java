/*
 * Shows three protocol documents (ConfigStore's protocol, privacy and delete-protocol entries) and
 * records the player's consent in ConfigStore, all through static state driven by per-frame poll
 * and draw calls. checkInit opens a guide page tracked by pageState, and its links call start.
 * start picks a native text dialog (source 1) or a platform webview (source 2) from the platform
 * code. The native path asks PassportConn for a document's address, downloads the text through a
 * BaseRes HTTP channel when the stored version is older, then lays it out and reads its buttons;
 * the webview path asks for a channel-specific address and reads the button names the webview
 * reports. Replies arrive through parseProtocolList and parseAgreementInfo, which fill the address
 * and version arrays the poll methods wait on; the poll methods return -1 while running and 0 or 1
 * as their finishing results.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.WeiXinWFTAPI;
import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;

public class ProtocolDialog {
   /**
    * Parallel tables indexed by protocolIndex (0 protocol, 1 privacy, 2 delete protocol): names
    * and ids identify the request sent by loadOnlineProtocol, and parseProtocolList maps a reply
    * back to its slot by finding the reply's request id in PROTOCOL_IDS.
    */
   public static final String[] PROTOCOL_NAMES = new String[]{"com.game.user.protocol", "com.game.user.privacyProtocol", "com.game.user.deleteProtocol"};
   public static final int[] PROTOCOL_IDS = new int[]{35, 36, 38};
   /**
    * Request identities and ids for the webview path, sent by loadDefaultInfo for the current
    * protocolIndex.
    */
   public static final String[] PROTOCOL_URL_NAMES = new String[]{"com.game.user.protocolUrl", "com.game.user.privacyProtocolUrl", "com.game.user.deleteProtocolUrl"};
   public static final int[] PROTOCOL_URL_IDS = new int[]{45, 46, 47};
   /**
    * Titles are looked up once at class load and reused in dialog titles, tips and the checkbox
    * label.
    */
   public static final String[] PROTOCOL_TITLES = new String[]{SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null), SentenceExtraction.getSentenceByTitle(3051, "di_隐私政策", null), SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null)};
   /**
    * InfoPanel keys for the single-document text panel and the guide page text panel; each layout
    * method destroys and recreates its panel under the same key.
    */
   public static final String KEY_AGREEMENT = "agreementInfo";
   public static final String KEY_MAIN_INFO = "protocolMaininfoName";
   public static final int STATE_IDLE = 0;
   public static final int STATE_BUSY = 1;
   public static final int STATE_DONE = 2;
   public static final int PAGE_INTRO = 1;
   public static final int PAGE_PROMPT = 2;
   public static final int PAGE_FINAL = 3;
   public static final int MODE_PROTOCOL = 1;
   public static final int MODE_PRIVACY = 2;
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   /**
    * Set by layoutAgreement: whether the agree, refuse and checkbox controls exist, and whether
    * the close button exists; pollAgreeInput ignores presses on controls that were not created.
    */
   public static boolean hasAgreeButtons;
   /**
    * Checkbox of the single-document dialog; the agree button only saves consent while it is set,
    * and layoutAgreement clears it.
    */
   public static boolean agreeChecked;
   public static boolean hasExtraButton;
   /**
    * Control picked in pollAgreeInput: 0 agree, 1 close, 2 checkbox, 3 refuse, -1 none;
    * drawSingleProtocol also uses it to highlight the pressed image.
    */
   public static int selectedBtn;
   /**
    * 0 while waiting for the document address, 1 while the text downloads.
    */
   public static int loadStage;
   public static boolean showLoadError;
   public static long loadStartTime;
   /**
    * Channel arguments kept by downloadResource so pollDownload can repeat BaseRes.getData with
    * the same values each frame; resVersion is the version saved when the text carries no version
    * header.
    */
   public static String resChannelUrl;
   public static String resChannelName;
   public static String resChannelPath;
   public static int resVersion;
   /**
    * Start of the download wait; pollDownload gives up 20000 getCurTime units after it.
    */
   public static long remoteStartTime;
   public static boolean showRemoteError;
   /**
    * Guide page layout from layoutProtocolPage as x, y, width, height; agreeRect and disagreeRect
    * add a button style at index 4.
    */
   public static int[] guideRect;
   public static int[] agreeRect;
   public static int[] disagreeRect;
   public static int[] linkRect;
   public static int[] privacyRect;
   public static int[] checkRect;
   /**
    * Guide page choice: 1 agree, 2 refuse, 3 protocol link, 4 privacy link, 5 checkbox, -1 none.
    */
   public static int selectedChoice;
   public static boolean checkboxChecked;
   /**
    * Guide page step: 1 shows the page, 2 runs a single document over it, 3 shows the must-tick
    * tip over it.
    */
   public static int pageState;
   /**
    * Filled by parseProtocolList with three slots per protocolIndex; a null urlList or a null slot
    * means the address for that document has not arrived.
    */
   public static String[] urlList;
   public static String[] nameList;
   public static String[] idList;
   public static int[] versionList;
   /**
    * Native dialog step: 0 loading, 1 text shown and waiting for input.
    */
   public static int pageStep;
   public static int protocolIndex;
   /**
    * With dialogMode 0, pollProtocolPage and pollWebview finish with 1 as soon as they find the
    * document already agreed; the guide page links pass 1 so the text is shown anyway.
    */
   public static int dialogMode;
   /**
    * needAgreeCheck adds the agree controls (native agree, refuse and checkbox, or webview agree
    * and refuse for indexes 0 and 1); allowSkip adds the native close button, or a lone webview
    * confirm button when no other button is set.
    */
   public static boolean needAgreeCheck;
   public static boolean allowSkip;
   /**
    * textLines and lineBreaks hold the text split on newlines and, for each line, the
    * UtilAPI.getStringInRectHeight result at the panel text width.
    */
   public static String[] textLines;
   public static int[] lineHeights;
   public static int[] lineBreaks;
   /**
    * Single-document layout from layoutAgreement; index 4 is a button style or image and index 5
    * the alternate image shown when pressed or checked.
    */
   public static int[] frameRect;
   public static int[] agreeBtnRect;
   public static int[] webBtnRect;
   public static int[] linkBtnRect;
   public static int[] disagreeBtnRect;
   /**
    * Set by initSdk once consent is given and read through isReady.
    */
   public static boolean ready = false;
   /**
    * 0 before any start, 1 native text dialog, 2 platform webview; chosen by start from the
    * platform code.
    */
   public static int source = 0;
   /**
    * Text shown in the single-document dialog, stored by layoutAgreement.
    */
   public static String text = "";
   /**
    * Webview step: 1 waiting for the address reply, 2 webview dialog open.
    */
   public static int webState = 0;
   /**
    * Guide page text from the sentence table, set by layoutProtocolPage.
    */
   public static String pageText = "";
   /**
    * -1 pending, 1 a usable reply arrived, 0 the reply had fewer than four fields; reset by
    * requestProtocolUrl.
    */
   public static int fetchResult = -1;
   /**
    * Webview addresses and versions per protocolIndex, allocated together and filled by
    * parseAgreementInfo.
    */
   public static String[] remoteUrls = null;
   public static int[] remoteVersions = null;
   /**
    * Nonzero while a request from requestAccessUrl is pending; parseAgreementInfo sets it back to
    * 0, which checkCachedResult reads as the reply having arrived.
    */
   public static long remoteTime = 0L;
   /**
    * -1 pending, 0 reply without entries, 1 an address was stored.
    */
   public static int remoteResult = -1;

   /**
    * Advances whichever dialog start opened: -1 while it runs (and before any start), 0 when it
    * was closed or failed, 1 when the document was accepted or needed no dialog.
    */
   public static int pollMode() {
      int result = -1;
      if (source == 1) {
         result = pollProtocolPage();
      } else if (source == 2) {
         result = pollWebview();
      }

      return result;
   }

   /**
    * Two-phase button handling for the guide page: while UtilAPI.runButtonSelect returns 0, a
    * press over a control starts its select feedback and records which one, and the choice is
    * returned only once runButtonSelect reports 2, so each press acts a single time.
    */
   public static int checkMenuChoice() {
      int result = -1;
      int menuState;
      if ((menuState = UtilAPI.runButtonSelect()) == 0) {
         // Rects are tested in this order, so where two overlap the earlier one wins.
         if (BaseInput.isPointerAction(1, agreeRect[0], agreeRect[1], agreeRect[2], agreeRect[3])) {
            UtilAPI.initButtonSelect(agreeRect[0], agreeRect[1], agreeRect[2], agreeRect[3]);
            selectedChoice = 1;
         } else if (BaseInput.isPointerAction(1, disagreeRect[0], disagreeRect[1], disagreeRect[2], disagreeRect[3])) {
            UtilAPI.initButtonSelect(disagreeRect[0], disagreeRect[1], disagreeRect[2], disagreeRect[3]);
            selectedChoice = 2;
         } else if (BaseInput.isPointerAction(1, linkRect[0], linkRect[1], linkRect[2], linkRect[3])) {
            UtilAPI.initButtonSelect(linkRect[0], linkRect[1], linkRect[2], linkRect[3]);
            selectedChoice = 3;
         } else if (BaseInput.isPointerAction(1, privacyRect[0], privacyRect[1], privacyRect[2], privacyRect[3])) {
            UtilAPI.initButtonSelect(privacyRect[0], privacyRect[1], privacyRect[2], privacyRect[3]);
            selectedChoice = 4;
         } else if (BaseInput.isPointerAction(1, checkRect[0], checkRect[1], checkRect[2], checkRect[3])) {
            UtilAPI.initButtonSelect(checkRect[0], checkRect[1], checkRect[2], checkRect[3]);
            selectedChoice = 5;
         } else {
            // A press outside every control goes to the scrolling text panel.
            selectedChoice = -1;
            InfoPanel.run("protocolMaininfoName", 3);
         }
      } else if (menuState == 2) {
         result = selectedChoice;
      }

      return result;
   }

   /**
    * Native dialog: step 0 waits on pollLoadStatus and then builds the page from the stored text;
    * step 1 forwards pollAgreeInput and initialises the SDK on agreement.
    */
   public static int pollProtocolPage() {
      if (pageStep == 0) {
         int loadResult = pollLoadStatus();
         // A successful load (1) and a failed or dismissed one (0) both continue, so the dialog
         // still opens with whatever text ConfigStore already holds.
         if (loadResult == 0 || loadResult == 1) {
            boolean agreed = protocolIndex == 0 ? ConfigStore.isProtocolAgreed() : (protocolIndex == 1 ? ConfigStore.isPrivacyAgreed() : (protocolIndex == 2 ? ConfigStore.isDeleteProtocolAgreed() : false));
            // Already agreed and dialogMode 0: nothing needs to be shown.
            if (agreed && dialogMode == 0) {
               return 1;
            }

            // The reminder tip is queued only when agreement is still missing and the agree
            // controls will be shown.
            if (!agreed && needAgreeCheck) {
               UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null) + PROTOCOL_TITLES[protocolIndex], 0);
            }

            // The privacy text is the default for an index outside 0 to 2; the protocol text gets
            // Login.treatyName as a replacement pair.
            String content = ConfigStore.getPrivacyText(null);
            if (protocolIndex == 0) {
               content = ConfigStore.getProtocolText(new String[][]{{"游戏名", Login.treatyName}});
            } else if (protocolIndex == 1) {
               content = ConfigStore.getPrivacyText(null);
            } else if (protocolIndex == 2) {
               content = ConfigStore.getDeleteProtocolText(null);
            }

            layoutAgreement(content, needAgreeCheck, allowSkip);
            // pageStep 1 switches both pollProtocolPage and drawStage to the text dialog.
            pageStep = 1;
         }
      } else if (pageStep == 1) {
         int inputResult = pollAgreeInput();
         if (inputResult == 0) {
            return 0;
         }

         // The SDK is initialised before success is reported.
         if (inputResult == 1) {
            initSdk();
            return 1;
         }
      }

      return -1;
   }

   /**
    * Loading for the native dialog: stage 0 waits for parseProtocolList to supply the address and
    * version, stage 1 waits for the download. Returns 1 when the stored text is current or a
    * download was saved, 0 on dismissal, timeout or bad reply, and -1 while waiting.
    */
   public static int pollLoadStatus() {
      int result = -1;
      if (loadStage == 0) {
         // A non-negative result from the connecting tip's runComTip ends the wait with 0.
         if (UtilAPI.runComTip() >= 0) {
            return 0;
         } else {
            String url = null;
            String id = null;
            String name = null;
            int requiredVersion = 0;
            // urlList exists after the first reply, but this document's slot may still be null
            // while another slot is filled.
            if (urlList != null) {
               url = urlList[protocolIndex];
               name = nameList[protocolIndex];
               id = idList[protocolIndex];
               requiredVersion = versionList[protocolIndex];
            }

            if (url != null) {
               int localVersion = 0;
               if (protocolIndex == 0) {
                  localVersion = ConfigStore.getProtocolVersion();
               } else if (protocolIndex == 1) {
                  localVersion = ConfigStore.getPrivacyVersion();
               } else if (protocolIndex == 2) {
                  localVersion = ConfigStore.getDeleteProtocolVersion();
               }

               // Example: stored version 3 against required version 3 needs no download; stored 2
               // against required 3 starts one.
               if (localVersion >= requiredVersion) {
                  return 1;
               }

               // The reply's name and id become the channel name and path.
               downloadResource(url, name, id, requiredVersion, showLoadError);
               loadStage = 1;
            } else {
               String failTip = SentenceExtraction.getSentenceByTitle(3053, "di_获取协议失败提示", null);
               // Inside 20000 getCurTime units of loadStartTime the wait goes on unless the reply
               // was malformed (fetchResult 0); a malformed reply is reset to pending and fails at
               // once, and after the window a missing address fails.
               if (BaseUtil.getCurTime() - loadStartTime < 20000L) {
                  if (fetchResult != 0) {
                     return -1;
                  }

                  fetchResult = -1;
               }

               if (showLoadError) {
                  UtilAPI.initColorArrayFontTip(failTip, 1);
               }

               return 0;
            }
         }
      } else if (loadStage == 1) {
         // Stage 1 passes pollDownload's 0 and 1 straight through and keeps waiting on -1.
         result = pollDownload();
         if (result == 0) {
            return 0;
         }

         if (result == 1) {
            return 1;
         }
      }

      return -1;
   }

   /**
    * Webview address wait: 1 once parseAgreementInfo has cleared remoteTime, 0 when the connecting
    * tip's runComTip returns 0, and -1 for any other tip result.
    */
   public static int checkCachedResult() {
      if (remoteTime == 0L) {
         return 1;
      } else {
         return UtilAPI.runComTip() == 0 ? 0 : -1;
      }
   }

   /**
    * Polls the channel opened by downloadResource; on data it saves the text as not agreed and
    * returns 1, so the player has to agree to the new version. It returns 0 when the tip ends or
    * 20000 getCurTime units pass without data, and -1 meanwhile.
    */
   public static int pollDownload() {
      if (UtilAPI.runComTip() >= 0) {
         return 0;
      } else {
         byte[] data = BaseRes.getData(resChannelUrl, resChannelName, resChannelPath, false);
         if (data != null) {
            String content = BaseUtil.toString(data);
            int version = resVersion;
            String[] parts;
            // optional header "version=N&&" in front of the protocol text
            if ((parts = ExtAPI.split(content, "&&")).length > 1) {
               // Example: "version=4&&Terms" saves "Terms" as version 4; when the first piece is
               // not a version pair, the second piece is still used and resVersion is kept.
               content = parts[1];
               if ((parts = ExtAPI.split(parts[0], "=")).length > 1 && parts[0].equals("version")) {
                  String versionText;
                  if (BaseUtil.isDigital(versionText = parts[1])) {
                     version = BaseUtil.intValue(versionText);
                  }
               }
            }

            // The false argument stores the text without consent; pollAgreeInput later re-saves it
            // with true.
            if (protocolIndex == 0) {
               ConfigStore.saveProtocol(content, version, false);
            } else if (protocolIndex == 1) {
               ConfigStore.savePrivacy(content, version, false);
            } else if (protocolIndex == 2) {
               ConfigStore.saveDeleteProtocol(content, version, false);
            }

            return 1;
         } else {
            String failTip = SentenceExtraction.getSentenceByTitle(3053, "di_获取协议失败提示", null);
            if (BaseUtil.getCurTime() - remoteStartTime >= 20000L) {
               if (showRemoteError) {
                  UtilAPI.initColorArrayFontTip(failTip, 1);
               }

               return 0;
            } else {
               return -1;
            }
         }
      }
   }

   /**
    * Guide page loop: returns 1 only after the player agrees with the box ticked, and -1 on every
    * other frame, including while a linked document is open.
    */
   public static int pollState() {
      if (pageState == 1) {
         int choice = checkMenuChoice();
         if (choice == 1) {
            // Agreement marks the guide as agreed and re-saves the protocol and privacy texts at
            // their stored versions with consent, then clears input state and initialises the SDK.
            if (checkboxChecked) {
               ConfigStore.setGuideAgreed(true);
               ConfigStore.saveProtocol(ConfigStore.getRawProtocolText(), ConfigStore.getProtocolVersion(), true);
               ConfigStore.savePrivacy(ConfigStore.getRawPrivacyText(), ConfigStore.getPrivacyVersion(), true);
               BaseInput.clearState();
               initSdk();
               return 1;
            }

            // Without the box ticked, a tip naming both documents is shown and pageState 3 holds
            // the page until the tip ends.
            String tip;
            tip = SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null) + SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
            tip = tip + SentenceExtraction.getSentenceByTitle(3055, "di_及", null);
            UtilAPI.initComTip(tip + SentenceExtraction.getSentenceByTitle(3051, "di_隐私政策", null));
            pageState = 3;
         } else if (choice == 2) {
            BaseUtil.exit();
         } else if (choice == 3) {
            // Links open a document in mode 1 with no agree controls but a close control, so the
            // text is shown even when already agreed; pageState 2 runs it over the page.
            start(0, 1, false, true);
            pageState = 2;
         } else if (choice == 4) {
            start(1, 1, false, true);
            pageState = 2;
         } else if (choice == 5) {
            checkboxChecked = !checkboxChecked;
         }
      } else if (pageState == 2) {
         // Any finishing result of the document returns to the guide page.
         int modeResult = pollMode();
         if (modeResult == 0 || modeResult == 1) {
            pageState = 1;
         }
      } else if (pageState == 3) {
         int confirmResult = UtilAPI.runComTip();
         if (confirmResult == 0 || confirmResult == 1) {
            pageState = 1;
         }
      }

      return -1;
   }

   /**
    * Input for the single-document dialog, using the same two-phase select as checkMenuChoice;
    * returns 1 after a ticked agreement is saved, 0 when the close button was used, -1 otherwise.
    */
   public static int pollAgreeInput() {
      int menuState;
      if ((menuState = UtilAPI.runButtonSelect()) == 0) {
         if (hasAgreeButtons && BaseInput.isPointerAction(1, agreeBtnRect[0], agreeBtnRect[1], agreeBtnRect[2], agreeBtnRect[3])) {
            UtilAPI.initButtonSelect(agreeBtnRect[0], agreeBtnRect[1], agreeBtnRect[2], agreeBtnRect[3]);
            selectedBtn = 0;
            return -1;
         }

         if (hasExtraButton && BaseInput.isPointerAction(1, webBtnRect[0], webBtnRect[1], webBtnRect[2], webBtnRect[3])) {
            UtilAPI.initButtonSelect(webBtnRect[0], webBtnRect[1], webBtnRect[2], webBtnRect[3]);
            selectedBtn = 1;
            return -1;
         }

         if (hasAgreeButtons && BaseInput.isPointerAction(1, linkBtnRect[0], linkBtnRect[1], linkBtnRect[2], linkBtnRect[3])) {
            UtilAPI.initButtonSelect(linkBtnRect[0], linkBtnRect[1], linkBtnRect[2], linkBtnRect[3]);
            selectedBtn = 2;
            return -1;
         }

         // When Properties.getMacrosOs() is "cocos" the refuse button is not drawn, and a press on
         // its area is consumed without selecting it.
         if (hasAgreeButtons && BaseInput.isPointerAction(1, disagreeBtnRect[0], disagreeBtnRect[1], disagreeBtnRect[2], disagreeBtnRect[3])) {
            if (!Properties.getMacrosOs().equals("cocos")) {
               UtilAPI.initButtonSelect(disagreeBtnRect[0], disagreeBtnRect[1], disagreeBtnRect[2], disagreeBtnRect[3]);
               selectedBtn = 3;
            }

            return -1;
         }

         // Presses outside all controls scroll the text panel.
         selectedBtn = -1;
         InfoPanel.run("agreementInfo", 3);
      } else if (menuState == 2) {
         if (selectedBtn == 0) {
            // Consent is recorded only for the current protocolIndex, by re-saving its stored text
            // at its stored version.
            if (agreeChecked) {
               if (protocolIndex == 0) {
                  ConfigStore.saveProtocol(ConfigStore.getRawProtocolText(), ConfigStore.getProtocolVersion(), true);
               } else if (protocolIndex == 1) {
                  ConfigStore.savePrivacy(ConfigStore.getRawPrivacyText(), ConfigStore.getPrivacyVersion(), true);
               } else if (protocolIndex == 2) {
                  ConfigStore.saveDeleteProtocol(ConfigStore.getRawDeleteProtocolText(), ConfigStore.getDeleteProtocolVersion(), true);
               }

               BaseInput.clearState();
               return 1;
            }

            // Unticked: the must-tick tip is shown and the dialog stays open.
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null) + PROTOCOL_TITLES[protocolIndex], 1);
            BaseInput.clearState();
         } else if (selectedBtn == 1) {
            BaseInput.clearState();
            return 0;
         } else if (selectedBtn == 2) {
            agreeChecked = !agreeChecked;
         } else if (selectedBtn == 3) {
            // Refusing ends the application through BaseUtil.exit.
            BaseUtil.exit();
         }
      }

      return -1;
   }

   /**
    * Webview path: state 1 waits for the address reply and then decides whether to open the
    * webview; state 2 reads the button name the webview reports.
    */
   public static int pollWebview() {
      if (webState == 1) {
         int cachedResult;
         if ((cachedResult = checkCachedResult()) == 0) {
            return cachedResult;
         }

         if (cachedResult == 1) {
            boolean agreed = false;
            if (protocolIndex == 0) {
               agreed = ConfigStore.isProtocolAgreed();
            } else if (protocolIndex == 1) {
               agreed = ConfigStore.isPrivacyAgreed();
            } else if (protocolIndex == 2) {
               agreed = ConfigStore.isDeleteProtocolAgreed();
            }

            // A missing, outdated or unagreed document is re-saved at the remote version without
            // consent, so a later agreement is recorded against that version; an up-to-date agreed
            // document with dialogMode 0 finishes at once.
            if (protocolStatus(protocolIndex) != 0) {
               int remoteVersion = 0;
               // remoteVersions is read only when remoteUrls exists; parseAgreementInfo allocates
               // both together.
               if (remoteUrls != null) {
                  remoteVersion = remoteVersions[protocolIndex];
               }

               if (protocolIndex == 0) {
                  ConfigStore.saveProtocol(ConfigStore.getRawProtocolText(), remoteVersion, false);
               } else if (protocolIndex == 1) {
                  ConfigStore.savePrivacy(ConfigStore.getRawPrivacyText(), remoteVersion, false);
               } else if (protocolIndex == 2) {
                  ConfigStore.saveDeleteProtocol(ConfigStore.getRawDeleteProtocolText(), remoteVersion, false);
               }
            } else if (agreed && dialogMode == 0) {
               return 1;
            }

            // openWebview requests the address again if none is stored for this index.
            openWebview();
         }
      } else if (webState == 2) {
         String btnName;
         // A null or empty name means no button was pressed this frame.
         if ((btnName = BaseInput.getWebviewBtnName()) != null && !btnName.equals("")) {
            if (btnName.equals("btn_close")) {
               return 0;
            }

            // The agree label records consent at the stored version; the refuse label exits; the
            // close button and the lone confirm label end with 0.
            if (btnName.equals("同意")) {
               if (protocolIndex == 0) {
                  ConfigStore.saveProtocol(ConfigStore.getRawProtocolText(), ConfigStore.getProtocolVersion(), true);
               } else if (protocolIndex == 1) {
                  ConfigStore.savePrivacy(ConfigStore.getRawPrivacyText(), ConfigStore.getPrivacyVersion(), true);
               } else if (protocolIndex == 2) {
                  ConfigStore.saveDeleteProtocol(ConfigStore.getRawDeleteProtocolText(), ConfigStore.getDeleteProtocolVersion(), true);
               }

               return 1;
            }

            if (btnName.equals("拒绝")) {
               BaseUtil.exit();
            } else if (btnName.equals("确定")) {
               return 0;
            }
         }
      }

      return -1;
   }

   public static boolean isReady() {
      return ready;
   }

   /**
    * Runs after consent: initialises WeiXinWFTAPI with the platform context, calls
    * BaseExt.setIMEI, then marks the class ready.
    */
   public static void initSdk() {
      WeiXinWFTAPI.init(BaseExt.GetContext());
      BaseExt.setIMEI();
      ready = true;
   }

   public static void setReady(boolean value) {
      ready = value;
   }

   /**
    * Draw counterpart of pollMode; the webview itself is not painted here, only the waiting tip in
    * webState 1.
    */
   public static void drawByMode() {
      if (source == 1) {
         drawStage();
      } else if (source == 2) {
         drawLoadingStep();
      }

   }

   /**
    * Paints the guide page from the layoutProtocolPage rects and the InfoPanel entry, whose
    * indexes 0 to 3 give the text area and index 5 the scroll offset.
    */
   public static void drawAgreementPage() {
      BasePaint.setFont(0, 16);
      BasePaint.fillAlphaRect(0, 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
      String title = SentenceExtraction.getSentenceByTitle(3405, "di_用户协议及隐私政策指引", null);
      int fontHeight = BasePaint.getFontHeight();
      short[] entry = InfoPanel.getPosInfo("protocolMaininfoName");
      short panelX = entry[0];
      short panelY = entry[1];
      short panelW = entry[2];
      short panelH = entry[3];
      short scrollOffset = entry[5];
      BaseRes.drawPng(10406, guideRect[0], guideRect[1], 0);
      int titleWidth = BasePaint.getStringWidth(title);
      int titleX = guideRect[0] + (guideRect[2] - titleWidth) / 2;
      // The title is centred across the frame and vertically between frame top and panel top;
      // example: frame y 40, panel y 90, font height 16 gives 40 + (50 - 16) / 2 = 57.
      int titleY = guideRect[1] + (panelY - guideRect[1] - fontHeight) / 2;
      BasePaint.setColor(16776960);
      UtilAPI.drawStokeText(title, titleX, titleY, 16776960, 0, 0);
      UtilAPI.drawBox(5, panelX - 5, panelY - 5, panelW + 20 + 10, panelH + 10 + 30);
      // The text width gains 20 when InfoPanel.drawScroll returns false.
      int textWidth = (InfoPanel.drawScroll("protocolMaininfoName", panelX + panelW, panelY + 5, panelH - 10) ? 0 : 20) + panelW;
      // The clip keeps the scrolled text inside the panel, and the previous clip is restored so
      // later drawing is not cut.
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(panelX, panelY, textWidth, panelH);
      valneRen.gameHD.UtilAPI.paintStrInLimitWidth(pageText, panelX, panelY - scrollOffset, textWidth, 2, 14403488, true);
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      String userTitle = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
      String privacyTitle = SentenceExtraction.getSentenceByTitle(3051, "di_隐私政策", null);
      int linkX = linkRect[0];
      int linkY = linkRect[1];
      int linkW = linkRect[2];
      BasePaint.setColor(16776960);
      BasePaint.drawString(userTitle, linkX, linkY, 0);
      // The underline sits 2 above the bottom of the text line.
      int underlineY = BasePaint.getFontHeight() + linkY - 2;
      int linkEnd = linkX + linkW;
      BasePaint.drawLine(linkX, underlineY, linkEnd, underlineY);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      // The separator is drawn 3 past the end of the first link, inside the 20 gap
      // layoutProtocolPage left before the second link.
      BasePaint.drawString("&", linkEnd + 3, linkY, 0);
      BasePaint.setColor(16776960);
      int privacyX = privacyRect[0];
      BasePaint.drawString(privacyTitle, privacyX, linkY, 0);
      // Both links use linkRect's width, because layoutProtocolPage measured only the first title.
      BasePaint.drawLine(privacyX, underlineY, linkW + privacyX, underlineY);
      BasePaint.setColor(UIHandler.SysFontColor[0]);
      BasePaint.resetDefaultFont();
      String checkLabel = SentenceExtraction.getSentenceByTitle(3444, "di_已阅读并同意", null);
      // checkRect is padded by 15 on each side, so adding 15 returns to the image's x, and checkX
      // + checkRect[2] - 30 is the image's right edge, where the label starts.
      int checkX = checkRect[0] + 15;
      int checkY = checkRect[1];
      int checkW = checkRect[2];
      BaseRes.drawPng(8551, checkX, checkY, 0);
      if (checkboxChecked) {
         BaseRes.drawPng(8552, checkX, checkY, 0);
      }

      BasePaint.drawString(checkLabel, checkX + checkW - 30, checkY, 0);
      // A button shows its pressed look (2) while its choice is selected.
      UtilAPI.drawButton(agreeRect[4], agreeRect[0], agreeRect[1], 13255, selectedChoice == 1 ? 2 : 0);
      UtilAPI.drawButton(disagreeRect[4], disagreeRect[0], disagreeRect[1], 13237, selectedChoice == 2 ? 2 : 0);
   }

   /**
    * Draw counterpart of the pageStep switch in pollProtocolPage.
    */
   public static void drawStage() {
      if (pageStep == 0) {
         drawLoading();
      } else if (pageStep == 1) {
         drawSingleProtocol();
      }

   }

   /**
    * The connecting tip is drawn in both loading stages.
    */
   public static void drawLoading() {
      if (loadStage == 0) {
         UtilAPI.drawComTip();
      } else if (loadStage == 1) {
         drawLoadingBlank();
      }

   }

   public static void drawBlank() {
      UtilAPI.drawComTip();
   }

   public static void drawLoadingBlank() {
      UtilAPI.drawComTip();
   }

   /**
    * Draw counterpart of pollState; pageState 3 paints the guide page underneath the tip.
    */
   public static void draw() {
      if (pageState == 1) {
         drawAgreementPage();
      } else if (pageState == 2) {
         drawByMode();
      } else if (pageState == 3) {
         drawAgreementPage();
         UtilAPI.drawComTip();
      }

   }

   /**
    * Paints the single-document dialog with the same frame, title and scrolled-text layout as
    * drawAgreementPage, using the layoutAgreement rects and the agreement panel.
    */
   public static void drawSingleProtocol() {
      BasePaint.setFont(0, 16);
      BasePaint.fillAlphaRect(0, 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
      String title = PROTOCOL_TITLES[protocolIndex];
      int fontHeight = BasePaint.getFontHeight();
      short[] entry = InfoPanel.getPosInfo("agreementInfo");
      short panelX = entry[0];
      short panelY = entry[1];
      short panelW = entry[2];
      short panelH = entry[3];
      short scrollOffset = entry[5];
      BaseRes.drawPng(10406, frameRect[0], frameRect[1], 0);
      int titleWidth = BasePaint.getStringWidth(title);
      int titleX = frameRect[0] + (frameRect[2] - titleWidth) / 2;
      int titleY = frameRect[1] + (panelY - frameRect[1] - fontHeight) / 2;
      BasePaint.setColor(16776960);
      UtilAPI.drawStokeText(title, titleX, titleY, 16776960, 0, 0);
      UtilAPI.drawBox(5, panelX - 5, panelY - 5, panelW + 20 + 10, panelH + 10);
      int textWidth = (InfoPanel.drawScroll("agreementInfo", panelX + panelW, panelY + 5, panelH - 10) ? 0 : 20) + panelW;
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(panelX, panelY, textWidth, panelH);
      valneRen.gameHD.UtilAPI.paintStrInLimitWidth(text, panelX, panelY - scrollOffset, textWidth, 2, 14403488, true);
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      if (hasAgreeButtons) {
         // The pressed button is highlighted; the refuse button is left out for cocos, matching
         // pollAgreeInput.
         UtilAPI.drawButton(agreeBtnRect[0], agreeBtnRect[1], agreeBtnRect[4], agreeBtnRect[2], 10461, selectedBtn == 0);
         if (!Properties.getMacrosOs().equals("cocos")) {
            UtilAPI.drawButton(disagreeBtnRect[0], disagreeBtnRect[1], disagreeBtnRect[4], disagreeBtnRect[2], 12552, selectedBtn == 3);
         }
      }

      // The close image switches to its alternate while it is selected.
      if (hasExtraButton) {
         int closeImage = webBtnRect[4];
         if (selectedBtn == 1) {
            closeImage = webBtnRect[5];
         }

         BaseRes.drawPng(closeImage, webBtnRect[0], webBtnRect[1], 0);
      }

      if (hasAgreeButtons) {
         BaseRes.drawPng(linkBtnRect[4], linkBtnRect[0], linkBtnRect[1], 0);
         // The tick image is drawn 5 above the box image.
         if (agreeChecked) {
            BaseRes.drawPng(linkBtnRect[5], linkBtnRect[0], linkBtnRect[1] - 5, 0);
         }

         String agreeLabel = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null) + title;
         BasePaint.setColor(16744272);
         // The label is right-aligned to the end of linkBtnRect, whose width was sized for the box
         // image plus the label, and centred vertically in it.
         int labelX = linkBtnRect[0] + linkBtnRect[2] - BasePaint.getStringWidth(agreeLabel);
         BasePaint.drawString(agreeLabel, labelX, linkBtnRect[1] + (linkBtnRect[3] - BasePaint.getFontHeight()) / 2, 0);
      }

      BasePaint.resetDefaultFont();
   }

   /**
    * Only the waiting state has something to paint.
    */
   public static void drawLoadingStep() {
      if (webState == 1) {
         drawBlank();
      }

   }

   // 0: up to date and agreed, 1: missing or newer version available, 2: up to date but not agreed
   public static int protocolStatus(int index) {
      // The address and required version come from urlList on most platforms and from remoteUrls
      // on platform codes 1, 2 and 7, matching the source start chooses. Example: stored 2 against
      // required 3 gives 1; a missing address also gives 1.
      int localVersion = 0;
      boolean agreed = false;
      if (index == 0) {
         localVersion = ConfigStore.getProtocolVersion();
         agreed = ConfigStore.isProtocolAgreed();
      } else if (index == 1) {
         localVersion = ConfigStore.getPrivacyVersion();
         agreed = ConfigStore.isPrivacyAgreed();
      } else if (index == 2) {
         localVersion = ConfigStore.getDeleteProtocolVersion();
         agreed = ConfigStore.isDeleteProtocolAgreed();
      }

      String url = null;
      int requiredVersion = 0;
      int platform = BaseExt.getCurPatForm();
      if (platform != 1 && platform != 2 && platform != 7) {
         if (urlList != null) {
            url = urlList[index];
            requiredVersion = versionList[index];
         }
      } else if (remoteUrls != null) {
         url = remoteUrls[index];
         requiredVersion = remoteVersions[index];
      }

      if (url != null && requiredVersion <= localVersion) {
         return !agreed ? 2 : 0;
      } else {
         return 1;
      }
   }

   /**
    * Entry point for one document: stores the options that later layouts and polls read, then
    * opens the native dialog or the webview; the caller then runs pollMode and drawByMode each
    * frame.
    */
   public static void start(int index, int mode, boolean needCheck, boolean skip) {
      protocolIndex = index;
      dialogMode = mode;
      needAgreeCheck = needCheck;
      allowSkip = skip;
      int platform = BaseExt.getCurPatForm();
      if (platform != 1 && platform != 2 && platform != 7) {
         source = 1;
         showProtocol();
      } else {
         source = 2;
         openWebview();
      }
   }

   /**
    * Lays out the guide page centred on screen and recreates its text panel. Example: a 600x400
    * frame on an 800x480 screen sits at 100, 40; the panel is 540 wide (520 for text) and 250 tall
    * at 130, 90, with the buttons 20 in from the lower corners.
    */
   public static void layoutProtocolPage() {
      int screenW = BaseUtil.getScreenW();
      int screenH = BaseUtil.getScreenH();
      int frameW = BaseRes.getResWidth(10406, 0);
      int frameH = BaseRes.getResHeight(10406, 0);
      int frameX = (screenW - frameW) / 2;
      int frameY = (screenH - frameH) / 2;
      guideRect = new int[]{frameX, frameY, frameW, frameH};
      int btnW = UtilAPI.getButtonWidth(19);
      int btnH = UtilAPI.getButtonHeight(19);
      int btnY = frameY + frameH - btnH - 20;
      agreeRect = new int[]{frameX + frameW - btnW - 20, btnY, btnW, btnH, 19};
      disagreeRect = new int[]{frameX + 20, btnY, btnW, btnH, 19};
      InfoPanel.destroy("protocolMaininfoName");
      int panelW = frameW - 60;
      int panelH = frameH - 130 - 20;
      int panelX = frameX + (frameW - panelW) / 2;
      int panelY = frameY + 50;
      int textW = panelW - 20;
      short[] area = new short[]{(short)panelX, (short)panelY, (short)textW, (short)panelH};
      int labelW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(3444, "di_已阅读并同意", null)) + 5;
      int checkW = BaseRes.getResWidth(8551, 0);
      int checkH = BaseRes.getResHeight(8551, 0);
      int linkW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null));
      int linkH = BasePaint.getFontHeight() + 5;
      // checkbox, label and both links are centered as one row below the text panel
      int checkX = panelX + (textW - (linkW * 2 + 20 + checkW + labelW)) / 2;
      // Example: text width 520, link width 64, box 24 and label 101 give a 273-wide row starting
      // 123 in, so the box is at 253, the protocol link at 378 and the privacy link at 462.
      int linkX = checkX + checkW + labelW;
      int rowY = panelY + panelH;
      linkRect = new int[]{linkX, rowY, linkW, linkH};
      privacyRect = new int[]{linkX + linkW + 20, rowY, linkW, linkH};
      // The checkbox hit area is widened by 15 on each side; drawAgreementPage takes the offset
      // back out.
      checkRect = new int[]{checkX - 15, rowY, checkW + 30, checkH};
      // Each layout starts with the box unticked.
      checkboxChecked = false;
      InfoPanel.newInfoPanel("protocolMaininfoName", area);
      BaseExt.getCurPatForm();
      pageText = SentenceExtraction.getSentenceByTitle(3406, "di_协议指引内容", null);
      // The height returned by the non-painting call, plus 20, becomes the panel's scrollable
      // size.
      int contentH = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(pageText, 0, 0, textW, 2, 14403488, false) + 20;
      InfoPanel.setSize("protocolMaininfoName", area[2], contentH);
   }

   /**
    * Opens the native dialog at once when the stored version meets the known requirement;
    * otherwise requests the address and leaves pageStep 0 for pollProtocolPage. This branch does
    * not skip documents that are already agreed.
    */
   public static void showProtocol() {
      int localVersion = 0;
      if (protocolIndex == 0) {
         localVersion = ConfigStore.getProtocolVersion();
      } else if (protocolIndex == 1) {
         localVersion = ConfigStore.getPrivacyVersion();
      } else if (protocolIndex == 2) {
         localVersion = ConfigStore.getDeleteProtocolVersion();
      }

      String url = null;
      int requiredVersion = 0;
      if (urlList != null) {
         url = urlList[protocolIndex];
         requiredVersion = versionList[protocolIndex];
      }

      if (url != null && requiredVersion <= localVersion) {
         if (needAgreeCheck) {
            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null) + PROTOCOL_TITLES[protocolIndex], 0);
         }

         String content = ConfigStore.getPrivacyText(null);
         if (protocolIndex == 0) {
            content = ConfigStore.getProtocolText(new String[][]{{"游戏名", Login.treatyName}});
         } else if (protocolIndex == 1) {
            content = ConfigStore.getPrivacyText(null);
         } else if (protocolIndex == 2) {
            content = ConfigStore.getDeleteProtocolText(null);
         }

         layoutAgreement(content, needAgreeCheck, allowSkip);
         pageStep = 1;
      } else {
         // No failure tip is shown on this path.
         loadOnlineProtocol(protocolIndex, false);
         pageStep = 0;
      }
   }

   /**
    * Queues the address request, shows the connecting tip and starts the 20000 window that
    * pollLoadStatus measures from loadStartTime.
    */
   public static void loadOnlineProtocol(int index, boolean showError) {
      requestProtocolUrl(PROTOCOL_IDS[index], PROTOCOL_NAMES[index]);
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
      UtilAPI.setIsTip(false);
      loadStartTime = BaseUtil.getCurTime();
      showLoadError = showError;
      loadStage = 0;
   }

   /**
    * Webview variant: queues the channel-specific address request for the current protocolIndex;
    * its tip is what checkCachedResult runs while waiting.
    */
   public static void loadDefaultInfo() {
      requestAccessUrl(PROTOCOL_URL_IDS[protocolIndex], PROTOCOL_URL_NAMES[protocolIndex]);
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
      UtilAPI.setIsTip(false);
   }

   /**
    * Registers an HTTP resource channel with the given size argument and makes a first getData
    * call with the same arguments pollDownload repeats. The tip is given 30000 of display time,
    * while pollDownload gives up after 20000 on its own clock.
    */
   public static void downloadResource(String url, String name, String path, int version, boolean showError) {
      resChannelUrl = url;
      resChannelName = name;
      resChannelPath = path;
      resVersion = version;
      BaseRes.addHttpResChannel(url, name, 102400);
      BaseRes.getData(resChannelUrl, resChannelName, resChannelPath, false);
      UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
      UtilAPI.setIsTimeoutRetip(false);
      UtilAPI.setTipShowTime(30000);
      UtilAPI.setIsTip(false);
      remoteStartTime = BaseUtil.getCurTime();
      showRemoteError = showError;
   }

   /**
    * Returns 1 when the guide was agreed earlier; otherwise sets up the guide page and returns -1,
    * after which the caller drives pollState and draw.
    */
   public static int checkInit() {
      if (ConfigStore.isGuideAgreed()) {
         return 1;
      } else {
         pageState = 1;
         layoutProtocolPage();
         return -1;
      }
   }

   /**
    * Lays out the single-document dialog around the same centred frame as the guide page and
    * recreates its panel; the panel is 90 shorter than the frame without agree controls and 130
    * shorter with them, leaving room for the buttons and checkbox row.
    */
   public static void layoutAgreement(String content, boolean withAgreeButtons, boolean withExtraButton) {
      textLines = ExtAPI.split(content, "\n");
      text = content;
      hasAgreeButtons = withAgreeButtons;
      hasExtraButton = withExtraButton;
      int screenW = BaseUtil.getScreenW();
      int screenH = BaseUtil.getScreenH();
      int frameW = BaseRes.getResWidth(10406, 0);
      int frameH = BaseRes.getResHeight(10406, 0);
      int frameX = (screenW - frameW) / 2;
      int frameY = (screenH - frameH) / 2;
      frameRect = new int[]{frameX, frameY, frameW, frameH};
      int btnW = UtilAPI.getButtonWidth(28);
      int btnH = UtilAPI.getButtonHeight(28);
      int btnX = frameX + (frameW - btnW) / 2;
      int frameBottom = frameY + frameH;
      int btnY = frameBottom - btnH - 20;
      agreeBtnRect = new int[]{btnX, btnY, btnW, btnH, 28};
      // The refuse button sits 150 to the right of the centred agree button.
      disagreeBtnRect = new int[]{btnX + 150, btnY, btnW, btnH, 28};
      int closeW = BaseRes.getResWidth(10266, 0);
      // The close button sits in the frame's top-right corner.
      webBtnRect = new int[]{frameX + frameW - closeW, frameY, closeW, BaseRes.getResHeight(10266, 0), 10266, 10352};
      String agreeLabel = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null) + PROTOCOL_TITLES[protocolIndex];
      int labelW = BaseRes.getResWidth(8551, 0) + BasePaint.getStringWidth(agreeLabel) + 2;
      int checkH = BaseRes.getResHeight(8551, 0);
      // The checkbox row is 30 in from the left and 25 above the frame bottom; its width holds the
      // box image, the label and 2 spare.
      linkBtnRect = new int[]{frameX + 30, frameBottom - checkH - 25, labelW, checkH, 8551, 8552};
      InfoPanel.destroy("agreementInfo");
      int panelW = frameW - 60;
      int panelH = !hasAgreeButtons ? frameH - 90 : frameH - 130;
      int panelX = frameX + (frameW - panelW) / 2;
      int panelY = frameY + 50;
      int textW = panelW - 20;
      short[] area = new short[]{(short)panelX, (short)panelY, (short)textW, (short)panelH};
      InfoPanel.newInfoPanel("agreementInfo", area);
      if (textLines != null) {
         int lineCount = textLines.length;
         lineBreaks = new int[lineCount];

         for(int line = 0; line < lineCount; ++line) {
            lineBreaks[line] = UtilAPI.getStringInRectHeight(textLines[line], textW);
         }
      }

      BaseExt.getCurPatForm();
      // The scroll height is the measured text height plus 50.
      int contentH = valneRen.gameHD.UtilAPI.paintStrInLimitWidth(content, 0, 0, textW, 2, 14403488, false) + 50;
      InfoPanel.setSize("agreementInfo", area[2], contentH);
      // Each new document starts unticked with nothing selected.
      agreeChecked = false;
      selectedBtn = -1;
   }

   /**
    * Opens the webview for the current index when parseAgreementInfo stored an address, otherwise
    * requests one and waits in webState 1.
    */
   public static void openWebview() {
      int count = remoteUrls == null ? 0 : remoteUrls.length;
      String url = null;
      if (protocolIndex >= 0 && protocolIndex < count) {
         url = remoteUrls[protocolIndex];
      }

      if (url == null) {
         loadDefaultInfo();
         webState = 1;
      } else {
         String title = PROTOCOL_TITLES[protocolIndex];
         String[] buttons = new String[0];
         // Indexes 0 and 1 offer agree and refuse only when needAgreeCheck is set, and index 2
         // offers them every time; with no buttons and allowSkip set, a single confirm button is
         // added. pollWebview acts on these same labels.
         if (protocolIndex == 0) {
            if (needAgreeCheck) {
               buttons = new String[]{"同意", "拒绝"};
            }
         } else if (protocolIndex == 1) {
            if (needAgreeCheck) {
               buttons = new String[]{"同意", "拒绝"};
            }
         } else if (protocolIndex == 2) {
            buttons = new String[]{"同意", "拒绝"};
         }

         if (buttons.length == 0 && allowSkip) {
            buttons = new String[]{"确定"};
         }

         BaseInput.openWebviewDialog(url, title, false, buttons);
         webState = 2;
      }

   }

   /**
    * fetchResult goes back to pending; parseProtocolList sets it from the reply.
    */
   public static void requestProtocolUrl(int requestId, String identity) {
      PassportConn.addSendInfo(requestId, "system/gateway/access-url.action?identity=" + identity);
      fetchResult = -1;
   }

   /**
    * remoteTime is stamped so checkCachedResult keeps waiting until parseAgreementInfo clears it.
    */
   public static void requestAccessUrl(int requestId, String identity) {
      PassportConn.addSendInfo(requestId, "system/gateway/access-url.action?identity=" + identity);
      remoteResult = -1;
      remoteTime = BaseUtil.getCurTime();
   }

   /**
    * Parses a backtick-separated reply: field 1 is the address (passed through
    * GameDef.convertUrl), field 2 the name, field 3 "id=version". With fewer than four fields only
    * fetchResult is set, to 0.
    */
   public static void parseProtocolList(int requestId, String data) {
      if (urlList == null) {
         urlList = new String[3];
         nameList = new String[3];
         idList = new String[3];
         versionList = new int[3];
      }

      String[] parts = ExtAPI.split(data, "`");
      int version = 0;
      if (parts.length >= 4) {
         fetchResult = 1;
         String url = GameDef.convertUrl(parts[1]);
         String name = parts[2];
         String[] idPair = ExtAPI.split(parts[3], "=");
         String id = "";
         int parsedVersion = 0;
         if (idPair.length > 0) {
            id = idPair[0];
            // Example: "docs=5" gives id "docs" and version 5; a missing or non-numeric version
            // stays 0.
            String versionText = idPair.length > 1 ? idPair[1] : null;
            if (versionText != null && BaseUtil.isDigital(versionText)) {
               parsedVersion = BaseUtil.intValue(versionText);
            }
         }

         // the first "cid" entry decides whether this channel gets the version; without one every channel does
         boolean channelMatched = true;
         for(int index = 0; index < parts.length; ++index) {
            String part = parts[index];
            if (part.startsWith("cid")) {
               String channel = Properties.getChannelNum();
               // substring(4) skips the three-letter prefix and one separator; example:
               // "cid=12&34" matches channel numbers starting with 12 or 34.
               String[] channelIds = ExtAPI.split(part.substring(4), "&");
               channelMatched = false;
               if (channelIds != null) {
                  for(int cidIndex = 0; cidIndex < channelIds.length; ++cidIndex) {
                     String channelId = channelIds[cidIndex];
                     if (channelId != null && channel.startsWith(channelId)) {
                        channelMatched = true;
                        break;
                     }
                  }
               }

               break;
            }
         }

         if (channelMatched) {
            version = parsedVersion;
         }

         // BaseMath.isContains of the request id over PROTOCOL_IDS picks the slot, and a negative
         // result stores nothing. An unmatched channel stores version 0, so any stored version of
         // 0 or more counts as current.
         int slot = BaseMath.isContains(requestId, PROTOCOL_IDS);
         if (slot >= 0) {
            urlList[slot] = url;
            nameList[slot] = name;
            idList[slot] = id;
            versionList[slot] = version;
         }
      } else {
         fetchResult = 0;
      }

   }

   /**
    * Parses the webview address reply into the slot of the current protocolIndex rather than of
    * the request id, so protocolIndex must still name the requested document. Entries are
    * separated by semicolons, and each needs exactly three backtick fields: address, "version=N"
    * and channel list.
    */
   public static void parseAgreementInfo(int requestId, String data) {
      // Clearing remoteTime tells checkCachedResult the reply arrived, even when it holds no
      // entries.
      remoteTime = 0L;
      if (remoteUrls == null) {
         remoteUrls = new String[3];
         remoteVersions = new int[3];
      }

      boolean found = false;
      remoteResult = 0;
      String[] entries = ExtAPI.split(data, ";");
      int count = entries == null ? 0 : entries.length;
      // A reply without entries leaves remoteUrls unchanged and remoteResult 0.
      if (count > 0) {
         entries[0].substring(0, 1);
         // The first two characters of the first entry are dropped before it is parsed.
         entries[0] = entries[0].substring(2);
         // entry whose channel list starts with "0000000000" is used when no channel matches
         String fallbackUrl = "";
         int fallbackVersion = 0;

         for(int index = 0; index < count; ++index) {
            String[] fields = ExtAPI.split(entries[index], "`");
            if ((fields == null ? 0 : fields.length) == 3) {
               String url = fields[0];
               String versionField = fields[1];
               String channelField = fields[2];
               int version = 0;
               if (versionField.startsWith("version")) {
                  String[] versionPair = ExtAPI.split(versionField, "=");
                  // Example: "version=7" gives 7; any other shape leaves 0.
                  if ((versionPair == null ? 0 : versionPair.length) == 2) {
                     version = BaseUtil.intValue(versionPair[1]);
                  }
               }

               boolean matched = false;
               if (channelField.startsWith("cid")) {
                  String channel = Properties.getChannelNum();
                  String[] channelIds = ExtAPI.split(channelField.substring(4), "&");
                  if (channelIds != null) {
                     for(int cidIndex = 0; cidIndex < channelIds.length; ++cidIndex) {
                        String channelId = channelIds[cidIndex];
                        if (channelId != null) {
                           // A match ends both loops; among several fallback ids the last one seen
                           // is kept.
                           if (channel.startsWith(channelId)) {
                              matched = true;
                              break;
                           }

                           if (channelId.startsWith("0000000000")) {
                              fallbackUrl = url;
                              fallbackVersion = version;
                           }
                        }
                     }
                  }
               }

               if (matched) {
                  remoteUrls[protocolIndex] = url;
                  remoteVersions[protocolIndex] = version;
                  remoteResult = 1;
                  found = true;
                  break;
               }
            }
         }

         // Without a match the fallback values are stored, which stay at their starting values
         // when no fallback entry was seen; remoteResult becomes 1 either way.
         if (!found) {
            remoteUrls[protocolIndex] = fallbackUrl;
            remoteVersions[protocolIndex] = fallbackVersion;
            remoteResult = 1;
         }
      }

   }
}
