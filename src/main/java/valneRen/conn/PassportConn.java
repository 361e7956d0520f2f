/*
 * Sends text requests to the passport URL and to other service URLs over two named HTTP slots, and
 * routes each reply to the page that handles it. addSendInfo parks a request type and query text
 * in a free slot. run then sends it to a base URL chosen by type, and when the reply arrives turns
 * it into a string and dispatches on the slot's stored type. A slot waiting 30 seconds is closed.
 * Login and register requests then move to the next untried passport URL and stay queued; other
 * requests are dropped. The class also holds the passport session id, user id, email and token.
 */
package valneRen.conn;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.game.Account;
import valneRen.game.AccountCancelPage;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.Properties;
import valneRen.game.ProtocolDialog;
import valneRen.game.Recharge;
import valneRen.game.channel.MyCardAPI;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.channel.VnptEpay;

public class PassportConn {
	/**
	 * Codes up to 90 are sent to the passport URL, except 12 on channels starting with 02003; run
	 * calls the handler bound to each code.
	 */
	public static final byte REQ_TYPE_LOGIN = 0;
	public static final byte REQ_TYPE_REG = 1;
	public static final byte REQ_TYPE_MODIFY = 2;
	public static final byte REQ_TYPE_BIND = 3;
	public static final byte REQ_LOGIN_NOTICE = 4;
	public static final byte REQ_TYPE_BIND_INFO = 5;
	public static final byte REQ_TYPE_RESETPASSWORD = 6;
	public static final byte REQ_TYPE_ANNOICE = 7;
	public static final byte REQ_TYPE_ANNOICE_DETAIL = 8;
	public static final byte REQ_TYPE_SERVER_LIST = 9;
	public static final byte REQ_TYPE_VERIFY_FCM = 10;
	public static final byte REQ_TYPE_RECHARGE_LIST = 11;
	public static final byte REQ_TYPE_RECHARGE = 12;	// 充值验证
	public static final byte REQ_TYPE_ORDER = 13;		// 申请订单号
	public static final byte REQ_TYPE_APPSTORE_RECHARGE = 14;
	public static final byte REQ_TYPE_IOS_SAVE_DEVICETOKEN = 15;
	public static final byte REQ_TYPE_ORDER_TX_OPNEPF = 16;
	public static final byte REQ_TYPE_RUBYRUL = 17;
	public static final byte REQ_TYPE_EMAIL = 18;
	public static final byte REQ_TYPE_PEARLURL = 19;
	public static final byte REQ_TYPE_MYCARD_CHARGE_API = 20;
	public static final byte REQ_TYPE_WINDOWS_PHONE_SAVE_DEVICETOKEN = 21;
	public static final byte REQ_TYPE_REALNAME = 30;
	public static final byte REQ_TYPE_PHONE_VERFICATIONCODE = 31;
	public static final byte REQ_TYPE_PHONE_USEVERCODE = 32;
	/**
	 * The agreement pages: 35, 36 and 38 ask for the protocol list of the user agreement, the
	 * privacy policy and the deletion protocol, 45 to 47 for their web addresses; 39 validates an
	 * identity, 40 and 44 cancel the account, 41 to 43 ask for the deletion documents.
	 */
	public static final byte REQ_TYPE_PROTOCOL = 35;
	public static final byte REQ_TYPE_PRIVACY_PROTOCOL = 36;
	public static final byte REQ_TYPE_DELETE_PROTOCOL = 38;
	public static final byte REQ_TYPE_IDENTITY_VALIDATE = 39;
	public static final byte REQ_TYPE_LOGOFF = 40;
	public static final byte REQ_TYPE_DELETE_CONDITION = 41;
	public static final byte REQ_TYPE_DELETE_FILE = 43;
	public static final byte REQ_TYPE_DIRECT_LOGOFF = 44;
	public static final byte REQ_TYPE_PROTOCOL_URL = 45;
	public static final byte REQ_TYPE_DELETE_PROTOCOL_URL = 47;
	/**
	 * Sits among the passport codes, so it is sent to the passport URL.
	 */
	public static final byte REQ_ACTIVITE_MSG = 25;
	
	/**
	 * Codes 91 to 100 use the update URLs: 92 the client-update URL, any other the resource URL.
	 */
	public static final byte REQ_RESOURCE_UPDATE_LIST = 91;
	public static final byte REQ_CLIENT_UPDATE_ADR = 92;
	/**
	 * Codes 101 to 109 use the shift-server URL.
	 */
	public static final byte REQ_SHIFTSERVER_ROLELIST = 101;
	public static final byte REQ_SHIFTSERVER_ADDSERVER = 102;
	public static final byte REQ_SHIFTSERVER_ILLUSION = 103;
	
	/**
	 * Codes 110 and above use GameDef.pearlUrl.
	 */
	public static final byte REQ_PEARL_ARRIVAL = 110;
	public static final byte REQ_PEARL_ROLE = 111;
	public static final byte REQ_PEARL_LOADING = 112;
	public static final byte REQ_PEARL_ACTIVATE = 113;
	public static final byte REQ_PEARL_ACTIVATE_TWICE = 114;
	public static final byte REQ_PEARL_VALIDATE = 115;
	public static final byte REQ_PEARL_ENTER = 116;
	
	/**
	 * Each code is its REQ_ counterpart plus 50 and is sent the same way, but its reply goes to
	 * LoginNew instead of Login.
	 */
	public static final byte NREQ_TYPE_LOGIN = 50;
	public static final byte NREQ_TYPE_REG = 51;
	public static final byte NREQ_TYPE_MODIFY = 52;
	public static final byte NREQ_TYPE_BIND = 53;
	public static final byte NREQ_LOGIN_NOTICE = 54;
	public static final byte NREQ_TYPE_BIND_INFO = 55;
	public static final byte NREQ_TYPE_RESETPASSWORD = 56;
	public static final byte NREQ_TYPE_ANNOICE = 57;
	public static final byte NREQ_TYPE_ANNOICE_DETAIL = 58;
	public static final byte NREQ_TYPE_SERVER_LIST = 59;
	
	/**
	 * The time of the latest send on either slot. Each slot times out on its own send time below.
	 */
	static long passTimeCount;
	/**
	 * Send time of each slot, indexed like httpName.
	 */
	private static long[] slotTimeCounts = new long[2];
	/**
	 * Copy of GameDef.PASSPORT_URLS taken at the first login or register timeout. Failed entries
	 * are set to null, and the field is null again once failover ends.
	 */
	static String[] passportTestUrls;
	/**
	 * Index of the passport URL currently chosen from that list.
	 */
	static int selTestIdx;
	
	static String passportSessionId = "";
	static String passportUId = "";
	static String email = "";
	private static String token = "";
	
	static final String[] httpName = {"passport1", "passport2"};
	/**
	 * Type of the request held by each slot. It is -1 before any request and stays set after the
	 * reply until addSendInfo overwrites it.
	 */
	static byte[] reqTypes = {-1, -1};
	/**
	 * Non-null while a slot holds a request that is waiting to go or is in flight.
	 */
	static String[] sendInfo = new String[2];
	public static boolean[] isBusy = {false, false};
	static long OUTTIME = 1000 * 30;
	/**
	 * Takes the first slot that is neither busy nor holding a request. Returns false when both are
	 * in use, and the request is then not kept. The type is narrowed to a byte.
	 */
	public static boolean addSendInfo(int reqType, String sendInfo){
		boolean isOk = false;
		for(int i = 0; i < isBusy.length; i++){
			if(!isBusy[i] && PassportConn.sendInfo[i] == null){
				PassportConn.reqTypes[i] = (byte) reqType;
				PassportConn.sendInfo[i] = sendInfo;
				isOk = true;
				break;
			}
		}
		return isOk;
	}

	/**
	 * Closes both connections but leaves isBusy and sendInfo as they are.
	 */
	public static void close(){
		BaseIO.closeHttp(httpName[0]);
		BaseIO.closeHttp(httpName[1]);
	}

	public static String getCurEmail(){
		return email;
	}

	public static String getCurPassportSessionId(){
		return passportSessionId;
	}

	public static String getCurPassportUId(){
		return passportUId;
	}

	public static int getSelPassportUrlIdx(){
		return selTestIdx;
	}
	
	public static String getToken() {
		return token;
	}
	
	public static void init(){
		
	}

	public static void run(){
		long ctime = BaseUtil.getCurTime();
		for(int i = 0; i < httpName.length; i++){
			// A parked request is sent on the first run after addSendInfo, and again after a login
			// or register timeout that found another URL.
			if(!isBusy[i] && sendInfo[i] != null){
				String url = GameDef.getPassportUrl();
				// Order matters, because each later test would also match the larger codes, so 112
				// must be caught here before the greater-than-100 test. For example, 112 gives
				// pearlUrl, 102 the shift-server URL and 91 the resource URL.
				if(reqTypes[i] >= REQ_PEARL_ARRIVAL){
					url = GameDef.pearlUrl;
				} else if(reqTypes[i] > 100){
					url = GameDef.getShiftServerHttpUrl();
				} else if(reqTypes[i] > 90){
					url = reqTypes[i] == REQ_CLIENT_UPDATE_ADR ? GameDef.getClientUpdataHttpUrl() : GameDef.getResourceHttpUrl();
				} else if(reqTypes[i] == REQ_TYPE_RECHARGE && Properties.getChannelNum().startsWith("02003")){
					url = VnptEpay.getRubyUrl();
				}
				// The request text is appended straight to the base URL, and no body is passed.
				BaseIO.openHttp(httpName[i], url + sendInfo[i], null, GameDef.getHttpConfigUrl());
				passTimeCount = ctime;
				slotTimeCounts[i] = ctime;
				isBusy[i] = true;
			}

			// Polled on every run whether or not the slot is busy. Freeing the slot before
			// dispatch means a call to addSendInfo made from a handler can take this slot.
			if(BaseIO.checkRespData(httpName[i])){
				isBusy[i] = false;
				sendInfo[i] = null;
					String dataStr = BaseUtil.toString(BaseIO.pollRespData(httpName[i]));
	
					if(reqTypes[i] == REQ_TYPE_LOGIN){
						Login.reqLoginResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_LOGIN){
						LoginNew.reqLoginResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_REG){
						Login.reqRegistResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_REG){
						LoginNew.reqRegistResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_MODIFY){
						Login.reqPasswordModifyResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_MODIFY){
						LoginNew.reqPasswordModifyResult(dataStr);
					} else if(reqTypes[i] == REQ_LOGIN_NOTICE){
						Login.loginNoticeResult(dataStr);
					} else if(reqTypes[i] == NREQ_LOGIN_NOTICE){
						LoginNew.loginNoticeResult(dataStr);
					} else if(reqTypes[i] == REQ_ACTIVITE_MSG){
						Login.sendActiveMsgResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_BIND){
						Login.reqBindPhoneResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_BIND){
						LoginNew.reqBindPhoneResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_BIND_INFO){
						Login.reqBindInfoResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_BIND_INFO){
						LoginNew.reqBindInfoResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_RESETPASSWORD){
						Login.reqResetPasswordResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_RESETPASSWORD){
						LoginNew.reqResetPasswordResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_ANNOICE){
						Login.reqNoticeListResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_ANNOICE){
						LoginNew.reqNoticeListResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_ANNOICE_DETAIL){
						Login.reqReadNoticeResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_ANNOICE_DETAIL){
						LoginNew.reqReadNoticeResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_VERIFY_FCM){
						Login.reqVerifyFCMResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_SERVER_LIST){
						Login.reqServerListResult(dataStr);
					} else if(reqTypes[i] == NREQ_TYPE_SERVER_LIST){
						LoginNew.reqServerListResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_EMAIL){
						Login.respEmail(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_PEARLURL){
						Login.respPearlUrl(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_REALNAME){
						Login.reqIsRealNameResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_PROTOCOL || reqTypes[i] == REQ_TYPE_PRIVACY_PROTOCOL
							|| reqTypes[i] == REQ_TYPE_DELETE_PROTOCOL){
						ProtocolDialog.parseProtocolList(reqTypes[i], dataStr);
					} else if(reqTypes[i] >= REQ_TYPE_PROTOCOL_URL && reqTypes[i] <= REQ_TYPE_DELETE_PROTOCOL_URL){
						ProtocolDialog.parseAgreementInfo(reqTypes[i], dataStr);
					} else if(reqTypes[i] == REQ_TYPE_IDENTITY_VALIDATE){
						AccountCancelPage.onIdentityValidationResponse(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_LOGOFF){
						AccountCancelPage.onLogoffResponse(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_DIRECT_LOGOFF){
						AccountCancelPage.onDirectLogoffResponse(dataStr);
					} else if(reqTypes[i] >= REQ_TYPE_DELETE_CONDITION && reqTypes[i] <= REQ_TYPE_DELETE_FILE){
						AccountCancelPage.onAccessUrlResponse(reqTypes[i], dataStr);
					} else if(reqTypes[i] == REQ_TYPE_PHONE_VERFICATIONCODE){
						Account.respGetVerficationCode(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_PHONE_USEVERCODE){
						Account.respPhoneUseVerCode(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_RECHARGE_LIST){	// 充值列表
						Recharge.reqRechargeListResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_RECHARGE){	// 充值验证
						Recharge.reqChargeResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_ORDER){	// 充值获取订单号
						Recharge.reqRechargeOrderResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_ORDER_TX_OPNEPF){	// 腾讯充值订单
						TencentOpenPf.reqRechargeOrderResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_MYCARD_CHARGE_API){
						MyCardAPI.reqMycardAPIResult(dataStr);
					} else if(reqTypes[i] == REQ_TYPE_APPSTORE_RECHARGE){
						// App Store recharge responses are ignored
					} else if(reqTypes[i] == REQ_TYPE_IOS_SAVE_DEVICETOKEN){	// 保存devicetoken
						PageMain.reqSaveDeciveTokenResult(dataStr);	
					} else if(reqTypes[i] == REQ_TYPE_WINDOWS_PHONE_SAVE_DEVICETOKEN){	// 保存devicetoken
						PageMain.wpReqSaveDeciveTokenResult(dataStr);	
					} else if(reqTypes[i] == REQ_TYPE_RUBYRUL){
						Recharge.reqRubyUrlResult(dataStr);
					} else if(reqTypes[i] == REQ_RESOURCE_UPDATE_LIST){
						GameManager.reqResourceUpdateListResult(dataStr);
					} else if(reqTypes[i] == REQ_CLIENT_UPDATE_ADR){
						Login.reqClientUpdateAdrResult(dataStr);
					} else if(reqTypes[i] == REQ_SHIFTSERVER_ROLELIST){
						// Client UI level 1 sends the role list to LoginNew; any other level sends
						// it to Login.
						if(GameManager.getClientUiLevel() == 1)
							LoginNew.reqShiftServerRoleResult(dataStr);
						else
							Login.reqShiftServerRoleResult(dataStr);
					} else if(reqTypes[i] == REQ_SHIFTSERVER_ADDSERVER){
						Login.reqShiftServerResult(dataStr);
					} else if(reqTypes[i] == REQ_SHIFTSERVER_ILLUSION){
						Login.reqShiftServerIllusionResult(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_ARRIVAL){
						Login.respPearlArrival(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_ROLE){
						Login.respPearlRole(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_LOADING){
						Login.respPearlLoading(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_ACTIVATE){
						Login.respPearlActivate(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_ACTIVATE_TWICE){
						Login.respPearlActivateTwice(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_VALIDATE){
						Login.respPearlValidate(dataStr);
					} else if(reqTypes[i] == REQ_PEARL_ENTER){
						Login.respPearlEnter(dataStr);
					}
				
				// Any reply on either slot ends a failover. If a test list exists,
				// GameManager.saveTempPassportUrl is called, and the list is dropped so the next
				// timeout starts from a fresh copy.
				if(passportTestUrls != null){
					GameManager.saveTempPassportUrl();
				}
				passportTestUrls = null;
			}

			// Each slot is timed from its own send, so a newer send on the other slot does not
			// extend it.
			if(isBusy[i] && BaseUtil.getCurTime() - slotTimeCounts[i] >= OUTTIME){
				BaseIO.closeHttp(httpName[i]);
				// on login/register timeout, switch to the next untried passport url
				if(reqTypes[i] == REQ_TYPE_LOGIN || reqTypes[i] == NREQ_TYPE_LOGIN 
						|| reqTypes[i] == REQ_TYPE_REG || reqTypes[i] == NREQ_TYPE_REG){
					// The copy is made only once per failover, so URLs that already failed stay
					// marked across later timeouts.
					if(passportTestUrls == null){
						passportTestUrls = new String[GameDef.PASSPORT_URLS.length];
						for(int j = 0; j < GameDef.PASSPORT_URLS.length; j++){
							passportTestUrls[j] = GameDef.PASSPORT_URLS[j];
						}
					}
					
					// Marks the current URL as failed, then picks the first one still untried.
					// With three URLs and selTestIdx 0, the first timeout selects 1, the second
					// selects 2, and the third finds none left.
					passportTestUrls[selTestIdx] = null;
					boolean isFinish = true;
					for(int j = 0; j < passportTestUrls.length; j++){
						if(passportTestUrls[j] != null){
							isFinish = false;
							selTestIdx = j;
							GameDef.setPassportUrl(passportTestUrls[j]);
							break;
						}
					}
					
					// With every URL failed, the list is reset and the request dropped. Otherwise
					// sendInfo is kept, so the next run sends it again after
					// GameDef.setPassportUrl was given the new URL.
					if(isFinish){
						passportTestUrls = null;
						isBusy[i] = false;
						PassportConn.sendInfo[i] = null;
					} else{
						isBusy[i] = false;
					}
				} else{
					// Other request types are dropped on timeout without any handler being called.
					isBusy[i] = false;
					PassportConn.sendInfo[i] = null;
				}
			}
		}
	}

	public static void setCurEmail(String curEmail){
		email = curEmail;
	}

	public static void setCurPassportSessionId(String passportSessionId){
		PassportConn.passportSessionId = passportSessionId;
	}

	public static void setCurPassportUId(String passportUId){
		PassportConn.passportUId = passportUId;
	}
	
	/**
	 * Sets the index that failover starts from; the next login or register timeout marks this
	 * entry as failed.
	 */
	public static void setSelPassportUrlIdx(int idx){
		selTestIdx = idx;
	}

	public static void setToken(String _token) {
		token = _token;
	}
	
}
