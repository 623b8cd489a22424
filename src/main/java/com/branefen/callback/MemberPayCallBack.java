package com.branefen.callback;

import com.branefen.entity.PayOrderModel;

public abstract class MemberPayCallBack {
	/**
	 * 支付成功时的回调
	 * @param Order 支付成功的订单
	 */
	public abstract void PaySuccess(PayOrderModel Order);
}
