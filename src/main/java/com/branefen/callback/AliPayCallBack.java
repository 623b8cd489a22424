package com.branefen.callback;

public abstract class AliPayCallBack {
	/**
	 * 支付成功时的回调
	 */
	public abstract void Success();
	/**
	 * 支付失败时的回调
	 * @param message
	 */
	public abstract void Fail(String message);
}
