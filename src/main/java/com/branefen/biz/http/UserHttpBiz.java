/*
 * Sends the account requests (register, login, entering a game, binding, profile, password and
 * phone updates, logout, level-up, security question, order creation, IP lookup and notices), each
 * by adding fields to GetParamsTable() and calling getStringFromUrl, with results only through the
 * callback. Methods that read SDKInstace.uEntity need a logged-in user. UserLogout sets it to
 * null, so those methods throw NullPointerException after logout until uEntity is assigned again.
 * Register, login and password recovery take the user from their arguments instead.
 */
package com.branefen.biz.http;

import com.branefen.callback.HttpDataCallBack;
import com.branefen.core.HttpUntilImpl;
import com.branefen.core.SDKInstace;

import java.util.HashMap;

/*
 * 类说明：用户相关服务请求
 */
public class UserHttpBiz extends HttpBizBase {

	public static void UserReg(String userName,String pass,String userPhone,
			HttpDataCallBack callBack){
		String subUrl = BaseUrl + "Register.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		// PUserName is always sent; a non-empty userPhone then sends Mobile and drops the
		// password, so pass is sent only when userPhone is empty, and a null userPhone throws.
		params.put("PUserName", userName);
		//优先判断是否手机注册
		if(userPhone.length()>0){
			params.put("Mobile", userPhone);
		}else{
		    params.put("PPassword", pass);	
		}
	    
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void UserLogin(String userName,String pass,
			HttpDataCallBack callBack){
		// Name and password come straight from the arguments; uEntity is neither read nor set
		// here.
		String subUrl = BaseUrl + "SDKLogin.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		params.put("PUserName", userName);
		params.put("PPassword", pass);
	    
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void EnterGame(String serverNo,String cpServer,int roleid,String roleName,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "EnterGame.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		//登录用户信息
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		
		params.put("ServerNo", serverNo);
		params.put("CP_ServerID", cpServer);
		// roleid is converted with String.valueOf, and the table is serialized with
		// GetEnterGameParams.
		params.put("RoleID", String.valueOf(roleid));
		params.put("RoleName", roleName);
		
	    
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);
	}
	
	public static void BindUser(long userID,String phone,
			String msgCode,HttpDataCallBack callBack){
		// userID comes from the argument rather than uEntity; phone is sent under PUserName and
		// msgCode under PWD.
		String subUrl = BaseUrl + "BindUser.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		params.put("PUserID", String.valueOf(userID));
		params.put("PUserName", phone);
		params.put("PWD", msgCode);
	    
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	
	public static void UserInfoUpdate(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "UpdateInfo.ashx?";
		HashMap<String, String> params = GetParamsTable();
		// QQ, Email, RealName and IDNum are read from uEntity at call time, so new values must be
		// written there before calling; IDNum is sent as IDCard.
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);		
		params.put("QQ", SDKInstace.uEntity.QQ);
		params.put("Email", SDKInstace.uEntity.Email);
		params.put("RealName", SDKInstace.uEntity.RealName);
		params.put("IDCard", SDKInstace.uEntity.IDNum);
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void UserPassUpdate(String oldPass,String newPass,HttpDataCallBack callBack){
		// UpdatePwd.ashx is shared with SMSPassUpdate, and this variant is told apart by PUserID
		// and OPWD.
		String subUrl = BaseUrl + "UpdatePwd.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);		
		params.put("OPWD", oldPass);
		params.put("PWD", newPass);
	    HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void UserMobileUpdate(String phone,HttpDataCallBack callBack){

		String subUrl = BaseUrl + "UpdatePhone.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);		
		params.put("Mobile", phone);
	    HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void UserLogout(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "Logout.ashx?";
		
		HashMap<String, String> params = GetParamsTable();
		//登录用户信息
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		// The URL is built before uEntity is cleared because the params read it; swapping the
		// order would throw NullPointerException.
		String url = GetParams(params);
		//退出后清空用户登录信息
		SDKInstace.uEntity = null;
		// uEntity is already null by the time the request goes out, whatever the server answers.
		HttpUntilImpl.getStringFromUrl(subUrl+url, callBack);
    
		
	}
	
	public static void UserUpLevel(String serverNo,String roleName,int level,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "LevelUp.ashx?";
		HashMap<String, String> params = GetParamsTable();
		
		//登录用户信息
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("PUserName", SDKInstace.uEntity.UserName);
		
		params.put("ServerNo", serverNo);
		params.put("RoleName", roleName);
		params.put("Level", String.valueOf(level));
		
	    
		HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void UserQuesBind(String questionID,String answer,HttpDataCallBack callBack){
		// Sends PUserID but not PUserName.
		String subUrl = BaseUrl + "BindSecret.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
		params.put("QuestionID", questionID);
		params.put("Answer", answer);
		
	    HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
  
	public static void UserPayAction(String OutOrderNo,String ServerNo,int PayType,int Money,int PMoney,HttpDataCallBack callBack){
	String subUrl = BaseUrl + "PayOrder.ashx?";
	HashMap<String, String> params = GetParamsTable();
	params.put("PUserID", String.valueOf(SDKInstace.uEntity.UserID));
	params.put("PUserName", SDKInstace.uEntity.UserName);
	params.put("OutOrderNo", OutOrderNo);//CP订单号，用于对账用
	params.put("ServerNo", ServerNo);
	params.put("PayType", String.valueOf(PayType));
	// The int amounts become plain digits, e.g. Money 600 gives "600".
	params.put("Money", String.valueOf(Money));
	params.put("PMoney", String.valueOf(PMoney));
	
	  
	HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
    }
	
	
	public static void QuesPassUpdate(String phone,String questionID,String answer,String password,HttpDataCallBack callBack){
		// The user is identified only by phone under PUserName, so this works while logged out.
		String subUrl = BaseUrl + "UpdatePwdBySecret.ashx?";
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserName", phone);
		params.put("QuestionID", questionID);
		params.put("Answer", answer);
		params.put("PWD", password);
	    HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	public static void SMSPassUpdate(String phone,String checkCode,String password,HttpDataCallBack callBack){
		String subUrl = BaseUrl + "UpdatePwd.ashx?";
		
		HashMap<String, String> params = GetParamsTable();
		params.put("PUserName", phone);
		// checkCode is sent under the Mobile key; the endpoint is the same as UserPassUpdate, but
		// without PUserID or OPWD.
		params.put("Mobile", checkCode);
		params.put("PWD", password);
	
	    HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
	}
	
	
	public static void GetIPUrl(HttpDataCallBack callBack){
		String subUrl = BaseUrl + "GetIpUrl.ashx?";
		HashMap<String, String> params = GetParamsTable();		
		// Sends only the common table, serialized with GetEnterGameParams.
		HttpUntilImpl.getStringFromUrl(subUrl+GetEnterGameParams(params), callBack);
	}
	
	 public static void GetIP(HttpDataCallBack callBack,String Address)
	 {
		 // Address is requested verbatim, with no BaseUrl and no common table.
		 HttpUntilImpl.getStringFromUrl(Address, callBack);
	 }
	 
		public static void GetNotice(HttpDataCallBack callBack){
			String subUrl = BaseUrl + "SDKNotice.ashx?";
			HashMap<String, String> params = GetParamsTable();		
			HttpUntilImpl.getStringFromUrl(subUrl+GetParams(params), callBack);
		}
}
