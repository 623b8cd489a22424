/*
 * Static entry point that holds the shared current user, SDK info and host Activity, and forwards
 * each public call to the panel controls or HTTP helpers. SDKInitialize stores the Activity that
 * the contact callback and MemberLogout rely on. It saves the contact request's reply in the
 * private "contact" SharedPreferences. InGame writes into uEntity, which must already be set.
 */
package com.branefen.core;

import android.app.Activity;
import android.util.Log;

import com.branefen.biz.control.PayActionControl;
import com.branefen.biz.control.SDKControl;
import com.branefen.biz.control.UserCenterControl;
import com.branefen.biz.control.UserRegLoginControl;
import com.branefen.biz.http.SDKHttpBiz;
import com.branefen.biz.http.UserHttpBiz;
import com.branefen.callback.HttpDataCallBack;
import com.branefen.callback.MemberCenterCallBack;
import com.branefen.callback.MemberLoginCallBack;
import com.branefen.callback.MemberPayCallBack;
import com.branefen.entity.SDKInfoEntity;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.common.FloatingPanel;

public class SDKInstace {
	public static UserInfoEntity uEntity = null;
	public static SDKInfoEntity sEntity = null;
	public static Activity Context = null;
	
	public static void SDKInitialize(Activity SdkActivity){
		// Replaced on every call, even when the rest of initialization is skipped.
		Context = SdkActivity;
		// Initialization and the contact request run only while sEntity is still null. Repeated
		// calls therefore only refresh the stored Activity.
		if (sEntity == null){
			SDKControl.Init();
			SDKHttpBiz.GetQQ(new HttpDataCallBack() {
				@Override
				public void HttpSuccess(String _result) {
					Log.i("test", "=====_result=222=====" + _result);
					if(_result!=null && _result.length()>0){
						try {
							// The reply is split on |. For example, a|b stores a and b. A reply
							// with no | makes arr[1] throw and falls through to the fixed values
							// below.
							String[] arr = _result.split("\\|");
							Context.getSharedPreferences("contact", Activity.MODE_PRIVATE).edit().putString("qq", arr[0]).putString("weixin", arr[1]).commit();
						} catch (Exception e) {
							Context.getSharedPreferences("contact", Activity.MODE_PRIVATE).edit().putString("qq", "100000001").putString("weixin","service_account01").commit();
						}
					}else{
						// A null or empty reply stores the same fixed values as a malformed one.
						// HttpFail below keeps whatever was stored before.
						Context.getSharedPreferences("contact", Activity.MODE_PRIVATE).edit().putString("qq", "100000001").putString("weixin","service_account01").commit();
					}
				}
				
				@Override
				public void HttpFail(int errorCode) {
					
				}
			});
		}
	}
	
	public static void MemberRegLoginPanel(MemberLoginCallBack CallBack,boolean ShowReg){
		UserRegLoginControl.Show(CallBack,ShowReg);
	}
	
	public static void MemberCenterPanel(MemberCenterCallBack CallBack){
		UserCenterControl.Show(CallBack);
	}
	
	public static void InGame(String ServerNo,String ServerID,int RoleID,String RoleName,HttpDataCallBack CallBack){
		// uEntity must already be set, since its fields are written directly before the request is
		// sent.
		uEntity.RoleName = RoleName;
		uEntity.ServerNo = ServerNo;
		uEntity.CP_ServerID = ServerID;
		UserHttpBiz.EnterGame(ServerNo,ServerID,RoleID,RoleName, CallBack);
	}
	
	public static void MemberLevelUp(String ServerNo,String RoleName,int Level,HttpDataCallBack CallBack){
		UserHttpBiz.UserUpLevel(ServerNo,RoleName,Level,CallBack);
	}
	
	public static void PayOperatePanel(String OutPayNo,String ServerNo,int Money,int PMoney,String MName,MemberPayCallBack CallBack){
		PayActionControl.Show(OutPayNo,ServerNo,Money,PMoney,MName, CallBack);		
	}
	
	public static void MemberLogout(){
		// Sends the logout request with no callback, closes the floating panel and finishes the
		// Activity. System.exit then ends the whole process, so no caller code after this call
		// runs.
		UserHttpBiz.UserLogout(null);
		FloatingPanel.singleton().close();
		Context.finish();
		System.exit(0);
	}
}
