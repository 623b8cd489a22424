/*
 * Chooses the login path and records login results. Show does nothing while SDKControl.LockLogin
 * is true; otherwise it stores the callback and opens FastLogin for the last user in the local
 * database, or MemberLogin if quick login is off or no user is found. BindUserLoginInfo parses the
 * server's pipe-separated reply into SDKInstace.uEntity and inserts or updates the local user row,
 * or reports the error through CommonControl.
 */
package com.branefen.biz.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.branefen.callback.MemberLoginCallBack;
import com.branefen.core.DBUtilImpl;
import com.branefen.core.ParseInt;
import com.branefen.core.SDKInstace;
import com.branefen.entity.UserInfoEntity;
import com.branefen.view.login.FastLogin;
import com.branefen.view.login.MemberLogin;

public class UserRegLoginControl {

	// 用户登录监听器
	public static MemberLoginCallBack callBack;

	// 最后登录
	private static UserInfoEntity uEntity;

	/**
	 * SDK登录
	 *
	 * @param loginListener  登录回调
	 * @param LockLoginState 是否尝试快速登录
	 */
	public static void Show(MemberLoginCallBack loginListener, boolean LockLoginState) {
		if (!SDKControl.LockLogin) {// 登录未锁定
			callBack = loginListener;
			if (LockLoginState) {
				// 查询数据库获取最后登录的用户
				uEntity = new DBUtilImpl(SDKInstace.Context).GetLastLoginUser();
				if (uEntity != null) {
					UserQuickActivity();// SDK用户快速登录页面
					return;
				}
			}
			UserLoginActivity();// 正常登陆页面
		}
	}

	/**
	 * 用户快速登录
	 */
	private static void UserQuickActivity() {
		FastLogin fl = new FastLogin(SDKInstace.Context, uEntity.UserName, uEntity.PassWord);
		fl.showDialog();
	}

	/**
	 * 用户登录
	 */
	public static void UserLoginActivity() {
		Intent _intent = new Intent(SDKInstace.Context, MemberLogin.class);
		SDKInstace.Context.startActivity(_intent);
	}

	/**
	 * 绑定用户登录信息
	 */
	public static void BindUserLoginInfo(String OutUserInfo, String UID, String UPass, Boolean AutoLogin, Activity activity) {
		// A success reply needs at least 9 fields (indexes 0 to 8). The limit of -1 keeps trailing
		// empty fields, so "5|a|b||||||" still yields 9.
		String[] DATA = OutUserInfo.split("\\|", -1);// 登录返回的账号信息
		int Result = ParseInt.ConvertInt(DATA[0], -1);
		// Field 0 is the user ID when it is positive. A value of 0, a negative value, or a
		// non-numeric one (which becomes -1) sends DATA[1] to ServerTranErr as the message, so an
		// error reply also needs two fields.
		if (Result > 0) {
			// The login time is stored as epoch milliseconds in string form.
			String LoginTime = System.currentTimeMillis() + "";// 登录时间
			SDKInstace.uEntity = new UserInfoEntity(Long.valueOf(DATA[0]), UID,
					UPass, DATA[2], LoginTime, true);
			SDKInstace.uEntity.QQ = DATA[3];
			SDKInstace.uEntity.Email = DATA[4];
			SDKInstace.uEntity.Mobile = DATA[5];
			SDKInstace.uEntity.RealName = DATA[6];
			SDKInstace.uEntity.IDNum = DATA[7];
			SDKInstace.uEntity.QuesType = DATA[8];

			DBUtilImpl dbUtil = new DBUtilImpl(SDKInstace.Context);
			// The lookup uses the login name UID, so logging in again updates the existing row
			// instead of adding a duplicate.
			if (!dbUtil.CheckUserInfoForName(UID)) {// 新用户
				dbUtil.InsertUser(SDKInstace.uEntity);
			} else {
				dbUtil.UpdateUser(SDKInstace.uEntity);
			}
		} else {
			System.out.println("=========" + Result);
			// With isFinish false, most codes show a plain dialog. Code -1 with an empty or "null"
			// message closes the activity on confirm.
			CommonControl.ServerTranErr(Result, DATA[1], activity, false);
		}
	}

	/**
	 * 信息对话框弹出显示
	 *
	 * @param title    标题
	 * @param content  内容
	 * @param activity activity
	 */
	public static void MsgBoxShow(String title, String content,
			final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);// 弹出菜单显示标题
		builder.setMessage(content);// 弹出菜单显示内容
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike CommonControl.MsgBoxShow, confirming here reopens the normal login
				// screen.
				UserLoginActivity();// 正常登录页面
			}
		});
		builder.show();
	}

	public static void Close() {
		// The remembered last user is cleared together with the callback.
		uEntity = null;
		callBack = null;
	}
}
