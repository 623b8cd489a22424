package com.branefen.callback;

public abstract class MemberCenterCallBack {
	/**
	 * 用户在用户中心注销时的回调
	 * @param MemberID 注销的用户ID
	 */
	public abstract void Logout(long MemberID);
}
