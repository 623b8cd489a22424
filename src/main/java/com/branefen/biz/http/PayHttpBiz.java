/*
 * Builds and sends the payment requests: each method starts from GetParamsTable(), adds its own
 * fields, appends the serialized table to BaseUrl plus an endpoint name, and hands that URL and
 * the caller's callback to HttpUntilImpl.getStringFromUrl, so results arrive only through the
 * callback. Many methods read the current user from SDKInstace.uEntity and throw
 * NullPointerException if it is null. GetPayResult chooses a status-query endpoint from the pay
 * type. Two of those queries also read PayActionControl.pEntity to pick their URL. The class keeps
 * no state of its own.
 */
package com.branefen.biz.http;

import android.util.Log;

import com.branefen.biz.control.PayActionControl;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.HttpUntilImpl;
import com.branefen.core.SDKInstace;
import com.branefen.entity.BankInfoEntity;
import com.branefen.entity.PayOrderModel;

import java.util.HashMap;

/*
 * 类说明：支付相关服务请求
 */
public class PayHttpBiz extends HttpBizBase {

	/**
	 * Sends only the common table, with no per-call fields.
	 */
	public static void GetPayUserType(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "PayUserType.ashx?";
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(GetParamsTable()), callBack);
	}
	
	public static void GetBankInfo(String cardNo,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "BankInfo.ashx?";
		HashMap<String, String> params = GetParamsTable();
		// HashMap.put replaces any entry of the same name that the common table may already hold.
		params.put("CardNo", cardNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	/**
	 * Credit card charge: PayType is fixed to "4" whatever pModel.PayType holds, and the user,
	 * order, amount and card fields are combined into one request.
	 */
	public static void CreditPay(BankInfoEntity bankInfo,PayOrderModel pModel,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "CreditPay.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		
		// When the model has no OrderNo the key is left out entirely, while OutOrderNo and
		// ServerNo are put even if they are null.
		if(pModel.OrderNo != null){
			params.put("OrderNo", pModel.OrderNo);
		}
		params.put("OutOrderNo", pModel.OutPayNo);
		params.put("ServerNo", pModel.ServerNo);
		
		params.put("PayType", "4");
		// Amounts are rendered with String.valueOf, so their text form follows the Java type of
		// the model fields.
		params.put("Money", String.valueOf(pModel.Money));
		params.put("PMoney", String.valueOf(pModel.PMoney));
		
		params.put("CardNo", bankInfo.BankNo);//卡号
		params.put("Cvv2", bankInfo.CVV2);//CVV2值
		params.put("Validthru", bankInfo.ValiDate);//有效期年份
		params.put("Phone", bankInfo.Phone);//手机号
		
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	/**
	 * Debit variant: PayType is fixed to "5", no CVV2 or expiry is sent, and the ID number and
	 * real name from bankInfo go under idcard and owner instead.
	 */
	public static void DebitPay(BankInfoEntity bankInfo,PayOrderModel pModel,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "DebitPay.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		
		if(pModel.OrderNo != null){
			// Inside the null guard, String.valueOf just returns the same string.
			params.put("OrderNo",String.valueOf(pModel.OrderNo));
		}
		
		params.put("OutOrderNo", pModel.OutPayNo);
		params.put("ServerNo", pModel.ServerNo);
		
		params.put("PayType", "5");
		params.put("Money", String.valueOf(pModel.Money));
		params.put("PMoney", String.valueOf(pModel.PMoney));
		
		params.put("CardNo", bankInfo.BankNo);//卡号
		params.put("Phone", bankInfo.Phone);//手机号
		params.put("idcard", bankInfo.IDCode);//身份号码。
		params.put("owner", bankInfo.RealName);//姓名
		
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);	
	}
	
	
	/**
	 * 获取银行手机验证码
	 * @param orderNo
	 * @param callBack
	 */
	public static void SendSMSCode(String orderNo,HttpDataCallBack callBack){
		// Only the order number is added; SDKInstace.uEntity is not read, so this works without a
		// logged-in user.
		String subUrl = BaseUrl + "SendCode.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);	
	}
	
	/**
	 * 验证支付结果
	 * @param OrderNo
	 * @param MessageCode
	 * @param callBack
	 */
	public static void PaySuccess(String OrderNo,String MessageCode,HttpDataCallBack callBack){
		// Pairs the order number with the SMS MessageCode; like SendSMSCode, it does not touch
		// uEntity.
		String subUrl = BaseUrl + "PaySuccess.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", OrderNo);
		params.put("MessageCode", MessageCode);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);	
	}
	
	
	
	/**
	 * Unlike CreditPay and DebitPay, this takes PayType from the model and never sends OrderNo,
	 * only the game's OutOrderNo.
	 */
	public static void CHMoneyPay(PayOrderModel pModel,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "PayByAYLB.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		
		params.put("OutOrderNo", pModel.OutPayNo);//游戏订单号
		params.put("ServerNo", pModel.ServerNo);
		params.put("PayType", String.valueOf(pModel.PayType));//支付方式
		
		params.put("Money", String.valueOf(pModel.Money));
		params.put("PMoney", String.valueOf(pModel.PMoney));
		
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);	

	}
	
	/**
	 * 卡密支付
	 */
	public static void KaPay(PayOrderModel pModel,String cardAmt,String cardNo,String cardPwd,String frpId,HttpDataCallBack callBack){
		// Order and user fields are sent together with the prepaid card's face value, number,
		// password and FrpID, all passed through unchanged as strings.
		String subUrl = BaseUrl + "CardPay.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		params.put("OutOrderNo", pModel.OutPayNo);//游戏订单号
		params.put("ServerNo", pModel.ServerNo);
		params.put("PayType", String.valueOf(pModel.PayType));//支付方式
		params.put("Money", String.valueOf(pModel.Money));
		params.put("PMoney", String.valueOf(pModel.PMoney));
		
		params.put("CardAmt", cardAmt);//充值卡的面值
		params.put("CardNo", cardNo);//卡号
		params.put("CardPWD", cardPwd);//卡密
		params.put("FrpID", frpId);//卡类型
		
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);	
	}
	
	/**
	 * 获取优惠信息
	 * @param paytype
	 * @param callBack
	 */
	public static void GetPayDisCount(int paytype,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "GetPayDisCount.ashx?";
		HashMap<String, String> params = GetParamsTable();
		// The int pay type is turned into text by concatenation, e.g. 3 gives "3"; the table is
		// then serialized with GetEnterGameParams rather than GetParams.
		params.put("PayType",""+paytype);
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);	
	}
	

	public static void CardVerifyRule(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "CardVerifyRule.ashx?";
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(GetParamsTable()), callBack);
	
	}
	
	/**
	 * Sends PayType and PUserID but no PUserName, OutOrderNo or model amounts; the amount comes
	 * from payMoney, and because of the concatenation a null payMoney is sent as the text "null".
	 */
	public static void CardPayToAccount(PayOrderModel pModel,String payMoney,String cardNo,String cardAmt,String cardPwd,String frpId,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "CardPayToAccount.ashx?";
		HashMap<String, String> params = GetParamsTable();	
		params.put("PayType",String.valueOf(pModel.PayType));//支付方式
		params.put("PUserID",String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PayMoney",""+payMoney);//支付金额 
		
		params.put("CardAmt", cardAmt);//充值卡的面值
		params.put("CardNo", cardNo);//卡号
		params.put("CardPWD", cardPwd);// 卡密
		params.put("FrpID", frpId);//卡类型
		
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);
	}
	
	/**
	 * GetPayResult also reaches this for pay types 4 through 18.
	 */
	public static void CardQueryOrderToAccount(String orderNo,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "CardQueryOrderToAccount.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo",orderNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);
	}
	/**
	 * 获取支付平台的充值结果
	 * @param orderNo
	 * @param payType
	 * @param callBack
	 */
	public static void GetPayResult(String orderNo,int payType,HttpDataCallBack callBack){
		Log.i("test", "--->>GetPayResult PayType="+payType);
		// Routing: 1 goes to GetAliPayResult, 2 to GetYeePayResult, 19 to GetWeiXinPayResult, and
		// 4 through 18 to CardQueryOrderToAccount; everything else, including 3, 0 and anything
		// above 19, goes to GetBankPayResult, so payType 5 queries the card endpoint and payType
		// 20 queries the bank endpoint.
		if(payType == 1)
		{
			GetAliPayResult(orderNo,callBack);
		}else if(payType == 2){
			GetYeePayResult(orderNo,callBack);
		}else if(payType == 19){
			GetWeiXinPayResult(orderNo,callBack);
		}else if(payType>3 && payType <19)
		{
			CardQueryOrderToAccount(orderNo, callBack);
		}else{
			GetBankPayResult(orderNo,callBack);
		}
	}
	
	/**
	 * 获取快捷支付结果
	 * @param orderNo
	 * @param callBack
	 */
	public static void GetBankPayResult(String orderNo,HttpDataCallBack callBack){
		// This is the fallback branch of GetPayResult.
		String subUrl = BaseUrl + "QueryOrder.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	/**
	 * 获取支付宝支付查询结果
	 * @param orderNo
	 * @param callBack
	 */
	private static void GetAliPayResult(String orderNo,HttpDataCallBack callBack){
		
		// The default endpoint is AliQueryOrder.ashx, and it switches to SevenQuery.ashx only when
		// ZhifubaoPayType ends with "z1"; the null check guards the field, but
		// PayActionControl.pEntity itself must be non-null.
		String subUrl=BaseUrl + "AliQueryOrder.ashx?";
		if(PayActionControl.pEntity.ZhifubaoPayType != null&&PayActionControl.pEntity.ZhifubaoPayType.endsWith("z1")){
		subUrl=BaseUrl+"SevenQuery.ashx?";//z1
		}
		Log.i("test", "--->>GetAliPayResult URL="+subUrl);
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		// The parameters are serialized once, so the logged URL and the requested URL are the same
		// string.
		String params_url = GetParams(params);
		Log.i("test", "--->>GetAliPayResult URL="+subUrl+params_url);
		// The trailing true selects the three-argument overload, which only the GetAliPayResult,
		// GetWeiXinPayResult and GetYeePayResult queries use.
		HttpUntilImpl.getStringFromUrl(subUrl+params_url, callBack,true);
	}
	
	/**
	 * 获取微信支付查询结果
	 * @param orderNo
	 * @param callBack
	 */
	private static void GetWeiXinPayResult(String orderNo,HttpDataCallBack callBack){
		
		// Same pattern as GetAliPayResult: WQuery.ashx by default and SevenQuery.ashx when
		// WeixinPayType ends with "w1", with each branch logging its own marker.
		String subUrl=BaseUrl+"WQuery.ashx?";
	      if(PayActionControl.pEntity.WeixinPayType != null&&PayActionControl.pEntity.WeixinPayType.endsWith("w1")){
	    	Log.i("test", "=====GetWeiXinPayResult111======");
	    	subUrl=BaseUrl+"SevenQuery.ashx?";//w1
		}else{
			Log.i("test", "=====GetWeiXinPayResult222======");
		}
		Log.i("test", "--->>GetWeiXinPayResult URL="+subUrl);
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		String params_url = GetParams(params);
		Log.i("test", "--->>GetWeiXinPayResult URL="+subUrl+params_url);
		HttpUntilImpl.getStringFromUrl(subUrl+params_url, callBack,true);
	}
	
	private static void GetYeePayResult(String orderNo,HttpDataCallBack callBack){
		// There is no endpoint switch here, but the same true flag is passed.
		String subUrl=BaseUrl+"WSFQuery.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack,true);
	}
	
	/**
	 * GetPayResult never calls this; it sends card pay types to CardQueryOrderToAccount instead.
	 */
	public static void GetKaPayResult(String orderNo,HttpDataCallBack callBack){
	
		String subUrl=BaseUrl+"CardQueryOrder.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo", orderNo);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}

	
	
	/**
	 * Sends only PUserID, serialized with GetEnterGameParams.
	 */
	public static void GetUserMoney(HttpDataCallBack callBack){
		String subUrl=BaseUrl+"GetUserWealth.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserID",String.valueOf(SDKInstace.uEntity.UserID));
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);	
	}
}
