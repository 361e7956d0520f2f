/*
 * Builds payment-server requests for three top-up modes (in-game card, member and billing), queues
 * them through PassportConn, and parses the text replies that come back. reqMycardAPIResult routes
 * each reply by its leading request-type word to a parser. Depending on the reply, the parser
 * stores data in the static fields, opens a web page with an auth code, or shows a tip. The common
 * charge list must be parsed first, because it fills the member lists and the jinliu/gold
 * price-to-gold table that the billing product parser reads. The in-game auth reply stores
 * ingameAuthcode, which inGameReqCharge sends along with the charge.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.data.Role;
import valneRen.game.Recharge;
import valneRen.game.UtilAPI;

public class MyCardAPI {
	static final String httpName = "mycardapi";		//网络连接处理标识
	static byte reqType;							//网络请求类型
	/**
	 * Request-type words that prefix replies; reqMycardAPIResult compares reply prefixes against
	 * these arrays, and the request builders pick entries by index.
	 */
	private static final String[] ingameReqType = {"ingameAuth"};	//ingame请求
	private static final String[] memberReqType = {"auth","memberlogin"};//会员请求
	public static final String[] billingReqType = {"billingauth","billinglogin","productsQuery","paymensQueryFor","paymensQueryForPriceUrl","commonchargeList"};//billing请求


	public static final String memberLoginUrl = "https://member.mycard520.com.tw/MemberLoginService?";//会员需要跳出去的网站
	public static final String billingTradeUrl = "https://www.mycard520.com.tw/MyCardBilling?AuthCode=";//billing需要跳出去的网站
	
	public static String ingameAuthcode = "";			//ingame验证码
	/**
	 * Member auth reply codes mapped to display text; entry 0 holds the success code "1" that
	 * reqMemberAuthResult compares against.
	 */
	public static final String[][] memberAuthError = {
		{"1","要求成功"},
		{"-11","錯誤的廠商 ID"},
		{"-12","廠商 ID與當初申請之 IP 不符"},
		{"-13","此服務代碼目前無法使用"},
		{"-14","此服務代碼已超過使用期限 "},
		{"-15","金額不符 "},
		{"-16","金額不符 "},
		{"-17"," 商家交易序號重複 "},
		{"-19","系統發生問題"},
	};
	/**
	 * Parallel arrays, one index per charge option in the second charge list: service id, name,
	 * price and gold. They are filled from billing products or taken from the member lists.
	 */
	public static String[] mycardProductServiceId;
	public static String[] mycardFactoryName;
	public static String[] mycardPrice;
	public static String[] mycardGold;
	
	/**
	 * Parallel member lists filled by reqCommonChargeListResult, one entry per charge option.
	 */
	public static String[] memberProductServiceId;
	public static String[] memberFactoryName;
	public static String[] memberPrice;
	
	/**
	 * jinliu holds prices and gold holds the gold for the price at the same index; jinliu is the
	 * same array object as memberPrice.
	 */
	public static String[] jinliu;
	public static String[] gold;
	

	/**
	 * Returns the text between an opening tag and the closing tag built by inserting '/' after its
	 * first character. For id "<ReturnMsgNo>" and text "<ReturnMsgNo>1</ReturnMsgNo>" it gives
	 * "1"; it returns an empty string when the tag is absent.
	 */
	public static String ReadXML(String id,String strXML){
		String xstr="";
		if(strXML.indexOf(id)>-1){
			xstr=strXML.substring(strXML.indexOf(id)+id.length(),strXML.indexOf(id.substring(0,1)+"/"+id.substring(1)));

		}
		return xstr;
	}
	
	/**
	 * Linear search of column 0 that returns column 1 of the first matching row, or an empty
	 * string when no row matches.
	 */
	public static String ReadMsg(String key,String[][] keyList){
		String strid = "";
		for(int i=0;i<keyList.length;i++){
			if (key.equals(keyList[i][0])){
				strid = keyList[i][1];
				break;
			}
		}
		return strid;
	}
	
	//解析billing返回
	public static String[] analysisBilling(int num,String str){
		// Splits a '|'-separated reply into num fields. If the text has a '>', splitting starts
		// after the first '>' and the last field ends at the next '<', so analysisBilling(4,
		// "<x>1|msg|a|CODE</x>") gives {"1","msg","a","CODE"}. Without '>', strpos1 stays -1, so
		// the first field starts at index 0 and the last field runs to the end. Slots stay null
		// when there are fewer than num-1 separators.
		int count = 0;
		String[] strArray = new String[num];
		
		int strpos1 = str.indexOf(">");
		
		if(strpos1!=-1){
			strpos1 = str.indexOf(">");
			for(int i=strpos1;i+1<str.length();i++){
				if(str.substring(i, i+1).equals("|")){
					count++;
					strArray[count-1] = str.substring(strpos1+1,i);
					strpos1 = i;
				}
				if(count==num-1){
					// Index of the first '<' counted from the first '>', turned back into an
					// absolute index on the next line.
					int strpos2 = str.substring(str.indexOf(">"),str.length()).indexOf("<");
					strArray[count] = str.substring(strpos1+1,strpos2+str.indexOf(">"));
					return strArray;
				}
			}
		}else{
			for(int j=0;j+1<str.length();j++){
				if(str.substring(j, j+1).equals("|")){
					count++;
					strArray[count-1] = str.substring(strpos1+1,j);
					strpos1 = j;
				}
				if(count==num-1){
					strArray[count] = str.substring(strpos1+1);
					return strArray;
				}
			}
		}
		
		return strArray;
	}
	
	//解析billing 金额和金流时 取出其中包含的所有金流信息
	public static String[] analysisBillingarray(String str){
		// Returns the comma-separated items between the first '>' and the first "</"; each item is
		// later split on '|' by analysisBilling.
		int startPos = str.indexOf(">");
		int endPos = str.indexOf("</");
		String strsub = str.substring(startPos+1,endPos);
		String[] allProduts = ExtAPI.split(strsub, ",");
		return allProduts;
	}

		/**
		 * 请求ingame的充值
		 * @param priceID
		 * @param customerServiceID
		 * @param password
		 * @param order
		 */
		public static void inGameReqCharge(String priceID,String customerServiceID,String password,String order){
			
			// Account and password pass through encodeParam so that '&' or '=' cannot break the
			// query. The auth code is the one stored by reqIngameAuthResult, so the in-game auth
			// must succeed before this call.
			String req = "asset/charge/mycardingame.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
			+ "&typeId="+priceID+"&account="+encodeParam(customerServiceID)+"&password="+encodeParam(password)+"&gameUser="+Role.getId()+"&authCode="+ingameAuthcode
			+ "&order="+order+"&target=1,91";
			scriptAPI.baseAPI.BaseUtil.println("ingame请求充值：typeId="+priceID+"&order="+order);
			MyCard.isMycard = true;
			valneRen.conn.PassportConn.addSendInfo(12, req);
		}

	/**
	 * Percent-encodes only & = % # + space and ?, using the two hex digits of the char code, so
	 * '&' (0x26) becomes "%26". Other characters pass unchanged, and null is returned as is.
	 */
	private static String encodeParam(String value){
		if(value == null){
			return value;
		}
		String hex = "0123456789ABCDEF";
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			if(c=='&'||c=='='||c=='%'||c=='#'||c=='+'||c==' '||c=='?'){
				sb.append('%').append(hex.charAt(c >> 4)).append(hex.charAt(c & 0xF));
			}else{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	//请求ingame授权
	public static void reqIngameAuth(String order){
		
		// Sends the same reqType as member auth and is told apart only by chargeType=ingame; the
		// reply comes back through reqMycardAPIResult.
		String req = "asset/charge/mycardapi.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
		+"&chargeType=ingame&reqType="+memberReqType[1]+"&order="+order
		+"&target=1,91";
		scriptAPI.baseAPI.BaseUtil.println("请求ingame授权"+req);
		valneRen.conn.PassportConn.addSendInfo(20, req);
		
	}
	
	//请求ingame授权结果
	public static void reqIngameAuthResult(String xmlStr){
		
		scriptAPI.baseAPI.BaseUtil.println("解析ingame授权结果："+xmlStr);
		valneRen.game.UtilAPI.setIsTip(false);
		
		// The reply is backtick-separated: field 0 is the status, field 1 the error text shown on
		// failure, and field 2 the auth code on success.
		String[] resultArray = ExtAPI.split(xmlStr, "`", false);
		
		if (resultArray[0].equals("1")){
			
			String authcodeString = resultArray[2];			//解析授权码
			
			// Kept so that inGameReqCharge can send it with the charge.
			ingameAuthcode = authcodeString;				//给ingame充值用
			
			//获取会员数据
			MyCard.initChargeInfo(Recharge.ChargeList_Sel);
			Recharge.status = 1;
		}else{
			valneRen.game.UtilAPI.initComTip(resultArray[1]);
		}
		
	}
	
	//请求会员授权
	public static void reqMemberAuth(String order,int price){
		
		// The reply, prefixed with memberReqType[1], is routed by reqMycardAPIResult to
		// reqMemberAuthResult.
		String req = "asset/charge/mycardapi.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
		+"&chargeType=member&amount="+price+"&reqType="+memberReqType[1]+"&order="+order
		+"&target=1,91";
		scriptAPI.baseAPI.BaseUtil.println("请求会员授权"+req);
		valneRen.conn.PassportConn.addSendInfo(20, req);
	}
	
	//解析会员授权结果
	public static void reqMemberAuthResult(String xmlStr){
		scriptAPI.baseAPI.BaseUtil.println("解析会员授权结果："+xmlStr);
		valneRen.game.UtilAPI.setIsTip(false);
		// The tip is already cleared, so a null reply or one without a ReturnMsgNo tag shows
		// nothing further.
		if(xmlStr != null && xmlStr.indexOf("<ReturnMsgNo>") > -1){
			String returnmsgno = ReadXML("<ReturnMsgNo>",xmlStr);
			
			if (returnmsgno.equals(memberAuthError[0][0])){
				
				String authCode = ReadXML("<ReturnAuthCode>",xmlStr);
				reqMemberLogin(authCode);
				
			}else{
				String errorstring = ReadMsg(returnmsgno,memberAuthError);
				// An unknown code makes ReadMsg return an empty string, so it falls back to the
				// generic error text.
				if(errorstring.equals("")||errorstring==null){
					errorstring = "系統發生問題";
				}
				valneRen.game.UtilAPI.initComTip(errorstring);
			}
		}
	}

	//转到会员登录
	public static void reqMemberLogin(String authCode){
		
		// Opens the member login page in a browser with the auth code appended; nothing from that
		// page returns through this method.
		String url = "AuthCode="+authCode;
		String req = memberLoginUrl+url;
		scriptAPI.baseAPI.BaseUtil.println("请求会员登陆，跳出网站："+req);
		BaseUtil.browseURL(req);
	}

	
	//请求billing授权
	public static void reqBillingAuth(String id,String order,int price){
		
		// The reply, prefixed with billingReqType[1], is routed to reqBillingAuthResult after the
		// prefix and its separator are stripped.
		String req = "asset/charge/mycardapi.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
		+"&chargeType=billing&reqType="+billingReqType[1]+"&serviceId="+id+"&order="+order+"&amount="+price
		+"&target=1,91";
		scriptAPI.baseAPI.BaseUtil.println("请求billing授权"+req);
		valneRen.conn.PassportConn.addSendInfo(20, req);
		
	}
	
	
	//转到billing交易
	public static void reqBillingTrade(String authCode){

		String req = billingTradeUrl+authCode;
		scriptAPI.baseAPI.BaseUtil.println("请求billing交易 跳出网站："+req);
		BaseUtil.browseURL(req);
	}
	
	//解析billing授权结果
	public static void reqBillingAuthResult(String xmlStr){
		scriptAPI.baseAPI.BaseUtil.println("解析billing授权结果"+xmlStr);
		// Four '|' fields: field 0 is the status, field 1 the error text, and field 3 the auth
		// code that opens the billing trade page.
		String[] results = analysisBilling(4,xmlStr);
		valneRen.game.UtilAPI.setIsTip(false);
		if ("1".equals(results[0])){
			reqBillingTrade(results[3]);				//转到billing交易
		}else{
			String errorstring = results[1];
			if("".equals(errorstring)||errorstring==null){
				errorstring = "系統發生問題";
			}
			valneRen.game.UtilAPI.initComTip(errorstring);
		}
	}

	//获取全部billing金流服务和金额
	public static void reqBillingProductsQuery(){
		
		// Requests billingReqType[3]; the reply is parsed by reqBillingPaymensQueryForPriceResult.
		String req = "asset/charge/mycardapi.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
		+"&chargeType=billing&reqType="+billingReqType[3]
		+"&target=1,91";
		scriptAPI.baseAPI.BaseUtil.println("请求billing 金流服务"+req);
		valneRen.conn.PassportConn.addSendInfo(20, req);
	}

	//解析billing 金额和金流
	public static void reqBillingPaymensQueryForPriceResult(String xmlStr){
		scriptAPI.baseAPI.BaseUtil.println("解析billing 金流服务和金额"+xmlStr);
		// Each product is id|name|price. Its gold is found by matching the price in jinliu and
		// taking gold at that index, so reqCommonChargeListResult must have filled jinliu and gold
		// first. A price with no match leaves that mycardGold slot null.
		String[] products = analysisBillingarray(xmlStr);
		if(products.length > 0){
			mycardProductServiceId = new String[products.length];
			mycardFactoryName = new String[products.length];
			mycardPrice = new String[products.length];
			mycardGold = new String[products.length];
			for(int i = 0; i < products.length ; i++){
				mycardProductServiceId[i] = analysisBilling(3,products[i])[0];
				mycardFactoryName[i] = analysisBilling(3,products[i])[1];
				mycardPrice[i] = analysisBilling(3,products[i])[2];
				for(int j = 0; j < jinliu.length  ;j++){
					if(jinliu[j].equals(mycardPrice[i])){
						mycardGold[i] = gold[j];
						break;
					}
				}
			}
			
			UtilAPI.setIsTip(false);
			// Once the lists are filled, builds the second charge list and sets Recharge.status to
			// 99, the same as the 3403 path.
			MyCard.initSecondChargeList();
			Recharge.status = 99;
		}else{
			UtilAPI.setIsTip(false);
			UtilAPI.initComTip("没有使用的金流");
		}
		
	}	
	
	//请求所有金流金额的和对应黄金的数据 还有会员充值的充值列表billing
	public static void reqCommonChargeList(){
		// Sent before either channel's product list, because both paths need the price-to-gold
		// table from this reply.
		String req = "asset/charge/mycardapi.action?session=" + valneRen.conn.PassportConn.getCurPassportSessionId()
		+"&chargeType=commonchargeList&target=1,91";
		scriptAPI.baseAPI.BaseUtil.println("请求billing 金流服务"+req);
		valneRen.conn.PassportConn.addSendInfo(20, req);
		
	}
	
	// 解析所有金流金额的和对应黄金的数据 还有会员充值的充值列表billing 和会员都要请求:成功@会员IDS`会员IDb2s@會員自訂NAME`會員自訂NAME2
	public static void reqCommonChargeListResult(String xmlStr){
		scriptAPI.baseAPI.BaseUtil.println("解析所有金流金额的和对应黄金的数据 还有会员充值的充值列表billing 和会员都要请求:"+xmlStr);
		//成功@member50id`member150id`member300id`member500id`member1000id`member3000id@50點金流`150點金流`300點金流`500點金流`1000點金流`3000點金流@50`150`300`500`1000`3000@80`240`485`815`1640`5000
		String[] allProduts = ExtAPI.split(xmlStr,"@",false);
		
		// Expects five '@' parts: status, ids, names, prices and gold amounts, the last four split
		// on backticks. In the sample above, price 300 sits at index 2, so its gold is gold[2] =
		// 485. The status part is not checked here.
		if(allProduts.length == 5){
			memberProductServiceId = ExtAPI.split(allProduts[1],"`");
			memberFactoryName = ExtAPI.split(allProduts[2],"`");
			memberPrice = ExtAPI.split(allProduts[3],"`");
			jinliu = memberPrice;
			gold = ExtAPI.split(allProduts[4],"`");
			

			// Channel 3402 needs a second request for billing products, while 3403 reuses the
			// member lists as the charge options. Any other channel value gets neither branch.
			if(Recharge.channelPassage[Recharge.ChargeList_Sel]==3402){
				reqBillingProductsQuery();
				UtilAPI.initComConnectTip("正在初始化充值类型，请稍等...");
			}else if(Recharge.channelPassage[Recharge.ChargeList_Sel]==3403 ){
				mycardProductServiceId = new String[jinliu.length];
				mycardFactoryName = new String[jinliu.length];
				mycardPrice = new String[jinliu.length];
				mycardGold = new String[jinliu.length];
				
				// These lines share the member arrays rather than copying them, so the mycard and
				// member lists point at the same arrays.
				mycardProductServiceId = memberProductServiceId;
				mycardFactoryName = memberFactoryName;
				mycardPrice = jinliu;
				mycardGold = gold;
				
				UtilAPI.setIsTip(false);
				MyCard.initSecondChargeList();
				Recharge.status = 99;
			}
			
		}else{
			UtilAPI.setIsTip(false);
			UtilAPI.initComTip("没有使用的金流");
		}
	}
	
	//请求mycard信息返回
	public static void reqMycardAPIResult(String xmlStr){
		// Routes each reply by its leading request-type word. Most branches strip the word and its
		// separator before parsing, but the commonchargeList reply is passed whole, so its prefix
		// stays in part 0. Replies starting with billingauth or productsQuery are dropped. Since
		// paymensQueryForPriceUrl starts with paymensQueryFor, both reach the same parser, and
		// unmatched replies go to ChargeUi.
		if(xmlStr.startsWith(ingameReqType[0])){
			xmlStr = xmlStr.substring((ingameReqType[0]+"`").length());
			reqIngameAuthResult(xmlStr);
		}else if(xmlStr.startsWith(memberReqType[1])){
			xmlStr = xmlStr.substring((memberReqType[1]+"`").length());
			reqMemberAuthResult(xmlStr);
		}else if(xmlStr.startsWith(billingReqType[0])){
			//暂时不用
		}else if(xmlStr.startsWith(billingReqType[1])){
			reqBillingAuthResult(xmlStr.substring(billingReqType[1].length()+1));
		}else if(xmlStr.startsWith(billingReqType[2])){
			//暂时不用
		}else if(xmlStr.startsWith(billingReqType[3])){
			// 获取全部billing金流服务和金额
			reqBillingPaymensQueryForPriceResult(xmlStr.substring(billingReqType[3].length()+1));
		}else if(xmlStr.startsWith(billingReqType[5])){
			reqCommonChargeListResult(xmlStr);
		}else{
			app.recharge.ChargeUi.dispatchResponse(xmlStr);
		}
	}
	/**
	 * Runs the charge-list parser on a sample reply.
	 */
	public static void main(String argv[]){
		String string = "abcd\n"+
		"member50id`member150id`member300id`member500id`member1000id`member3000id\n"+
		"50点金流`150点金流`300点金流`500点金流`1000点金流`3000点金流\n"+
		"50`150`300`500`1000`3000\n"+
		"80`240`485`815`1640`5000";
		reqCommonChargeListResult(string);
	}
}
