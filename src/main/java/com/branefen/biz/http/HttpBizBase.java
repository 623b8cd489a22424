/*
 * Builds signed query strings for the game-service HTTP API. Callers start from GetParamsTable,
 * add their own fields, then pass the map to GetParams or GetEnterGameParams, which add device and
 * timestamp fields, sign the values with the app key and URL-encode each pair. Every value comes
 * from the shared SDKInstace.sEntity, which must be filled before any call.
 */
package com.branefen.biz.http;

import com.branefen.core.CommonUntilImpl;
import com.branefen.core.SDKInstace;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpBizBase {
	
    public static  String Basepath = System.getProperty("sdk.basepath", "sdk.gameservice.example");
    
    /**
     * Built once at class initialisation, so changing Basepath afterwards does not change BaseUrl.
     */
    protected static final String BaseUrl = "http://"+Basepath+"/Api/";
    
    /**
     * 获取请求默认参数表
     * */
    protected static HashMap<String, String>  GetParamsTable()
    {
    	HashMap<String, String> list=new HashMap<String, String>();	
		list.put("AppID",String.valueOf(SDKInstace.sEntity.AppID));	
    	list.put("UserID",String.valueOf(SDKInstace.sEntity.AppUserID));
    	list.put("SourceID",String.valueOf(SDKInstace.sEntity.AppSourceID));	 
    	return list;
    }
    
	protected static String GetParams(HashMap<String, String> parms)
	{	 
		// Writes into the caller's map, overwriting any same-named keys the caller set.
		parms.put("DeviceNo",SDKInstace.sEntity.DeviceNo);
		parms.put("IMEI",SDKInstace.sEntity.IMEI);
		parms.put("DeviceModel",SDKInstace.sEntity.DeviceModel);
		parms.put("Ip",SDKInstace.sEntity.Ip);
		parms.put("Times",CommonUntilImpl.GetNowUnixTime());
		parms.put("SDKVersion","1.21");
		String UrlParms="";
		String Sign="";
		// Only values are signed, joined without separators in HashMap iteration order; values "1"
		// and "2" with app key "K" give MD5("12K").
		for (Map.Entry<String, String> entry : parms.entrySet()) { 
			Sign=Sign+entry.getValue();
		}		
		Sign=CommonUntilImpl.GetMD5Code(Sign+SDKInstace.sEntity.AppKey);//签名：参数值拼接产品key后取MD5
		
		// Walks the same unchanged map, so pair order matches the order used for the signature.
		for (Map.Entry<String, String> entry : parms.entrySet()) { 
			String Key=entry.getKey();
			String Value=entry.getValue();
			if (Key=="RoleName") //对发送数据进行URLEncoder
			{
				try {						 
					Value=URLEncoder.encode(Value,"UTF-8");				
				} catch (UnsupportedEncodingException e) {			 
					e.printStackTrace();
				}  
			}
			
			if (Key=="DeviceModel")
			{
				try {						 
					Value=URLEncoder.encode(Value,"UTF-8");				
				} catch (UnsupportedEncodingException e) {			 
					e.printStackTrace();
				}  
			}
			
			// Each pair ends with "&", so Sign is appended last, giving
			// "...&Times=...&Sign=<md5>".
			UrlParms=UrlParms+Key+"="+(Key=="RoleName"||Key=="DeviceModel"?Value:UrlEncode(Value))+"&";			 
		}
		UrlParms=UrlParms+"Sign="+Sign;
		return UrlParms;
	}
	
	/**
	 * Same steps as GetParams, but adds only DeviceNo, Times and SDKVersion, and only RoleName is
	 * encoded ahead of the general encoding.
	 */
	protected static String GetEnterGameParams(HashMap<String, String> parms)
	{	 
		parms.put("DeviceNo",SDKInstace.sEntity.DeviceNo);
		parms.put("Times",CommonUntilImpl.GetNowUnixTime());
		parms.put("SDKVersion","1.21");
		String UrlParms="";
		String Sign="";
		for (Map.Entry<String, String> entry : parms.entrySet()) { 
			Sign=Sign+entry.getValue();
		}		
		Sign=CommonUntilImpl.GetMD5Code(Sign+SDKInstace.sEntity.AppKey);//签名：参数值拼接产品key后取MD5
		
		for (Map.Entry<String, String> entry : parms.entrySet()) { 
			String Key=entry.getKey();
			String Value=entry.getValue();
			if (Key=="RoleName") //对发送数据进行URLEncoder
			{
				try {						 
					Value=URLEncoder.encode(Value,"UTF-8");				
				} catch (UnsupportedEncodingException e) {			 
					e.printStackTrace();
				}  
			}
			UrlParms=UrlParms+Key+"="+(Key=="RoleName"?Value:UrlEncode(Value))+"&";			 
		}
		UrlParms=UrlParms+"Sign="+Sign;
		return UrlParms;
	}
	
	// 参数值按UTF-8进行URL编码（RoleName、DeviceModel已在上面编码）
	private static String UrlEncode(String Value)
	{
		try {
			// String.valueOf turns a null value into the text "null" before encoding.
			return URLEncoder.encode(String.valueOf(Value),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			return Value;
		}
	}
}
