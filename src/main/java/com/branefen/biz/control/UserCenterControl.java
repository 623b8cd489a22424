/*
 * Stores the caller's MemberCenterCallBack in a static field and opens MemberCenter. The callback
 * stays set until Close clears it.
 */
package com.branefen.biz.control;

import android.content.Intent;

import com.branefen.callback.MemberCenterCallBack;
import com.branefen.core.SDKInstace;
import com.branefen.view.membercenter.MemberCenter;

public class UserCenterControl {

	// 会员中心监听器
	public static MemberCenterCallBack callBack;

	/**
	 * 显示会员中心
	 */
	public static void Show(MemberCenterCallBack _callBack) {
		UserCenterControl.callBack = _callBack;
		UserCenterActivity();// 会员中心页面
	}

	/**
	 * 会员中心
	 */
	private static void UserCenterActivity() {
		Intent _intent = new Intent(SDKInstace.Context, MemberCenter.class);
		SDKInstace.Context.startActivity(_intent);
	}

	public static void Close() {
		callBack = null;
	}
}
