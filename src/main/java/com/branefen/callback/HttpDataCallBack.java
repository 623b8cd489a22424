package com.branefen.callback;

public abstract class HttpDataCallBack {
	/**
	 * 二次网络请求成功的回调
	 * @param data 返回的内容
	 */
	public abstract void HttpSuccess(String data);
	
	/**
	 * 二次网络请求失败的回调
	 * @param ErrorCode 异常码
	 */
	public abstract void HttpFail(int ErrorCode);
}
