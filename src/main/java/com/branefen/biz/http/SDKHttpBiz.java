/*
 * Sends the SDK-level requests: initialization, SMS sending, a contact lookup and fetching payment
 * parameters. Each adds fields to GetParamsTable(), appends the serialized table to BaseUrl plus
 * an endpoint, and passes it with the caller's callback to HttpUntilImpl.getStringFromUrl. Of
 * shared state, only InitSDK reads SDKInstace.sEntity.
 */
package com.branefen.biz.http;

import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.HttpUntilImpl;
import com.branefen.core.SDKInstace;

import java.util.HashMap;
import java.util.Locale;

/*
 * 类说明：SDK基础服务请求
 */
public class SDKHttpBiz extends HttpBizBase {

	public static void InitSDK(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "SDKInit.ashx?";
		HashMap<String, String> params = GetParamsTable();
		// Locale.US with four decimals fixes the format: a version of 1.2 becomes "1.2000", and
		// the decimal separator stays a dot even where the device locale would use a comma.
		params.put("Version", String.format(Locale.US, "%.4f", SDKInstace.sEntity.Version));
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void SendSMS(String phone,String userName,int type,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "SendMsg.ashx?";
		HashMap<String, String> params = GetParamsTable();
		// An empty userName leaves PUserName out, and a null one throws NullPointerException.
		if(userName.length()>0){
			params.put("PUserName", userName);
		}
		
		params.put("Mobile", phone);
		params.put("TypeCode",String.valueOf(type));
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	
	public static void GetQQ(HttpDataCallBack callBack){

		String subUrl = BaseUrl + "GetQQ.ashx?";
		HashMap<String, String> params = GetParamsTable();
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	// 方法：获取SevenPay支付参数
	public static void GetParam(HttpDataCallBack callBack,String orderNo,String channel) {
		String subUrl = BaseUrl + "SevenPay.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("OrderNo",orderNo);
		// channel is passed through unchanged alongside OrderNo.
		params.put("channel",channel);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params),callBack);
	}
	
	// 方法：支付宝支付
		public static void GetZhifubaoParam(HttpDataCallBack callBack,String orderNo) {
			String subUrl = BaseUrl + "AliPay.ashx?";
			HashMap<String, String> params = GetParamsTable();
			params.put("OrderNo",orderNo);
			HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params),callBack);
		}
		
		public static void GetWeixinWebUrl(HttpDataCallBack callBack,String orderNo,String device_info,String mch_app_id){
			String subUrl = BaseUrl + "WPay.ashx?";
			HashMap<String, String> params = GetParamsTable();
			params.put("OrderNo",orderNo);
			params.put("device_info",device_info);
			params.put("mch_app_id",mch_app_id);
			// device_info and mch_app_id are sent under exactly those keys.
			HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
		}
                    	
}
