/*
 * Holds the current payment session in public static fields. Show builds a new PayOrderModel from
 * its arguments and the logged-in user, stamps the local time, opens PayCenter, and then stores
 * the listener. Close resets all three fields to null.
 */
package com.branefen.biz.control;

import android.content.Intent;

import com.branefen.callback.MemberPayCallBack;
import com.branefen.core.SDKInstace;
import com.branefen.entity.BankInfoEntity;
import com.branefen.entity.PayOrderModel;
import com.branefen.view.payment.PayCenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayActionControl {

	// 支付订单实体
	public static PayOrderModel pEntity;

	// 支付会员银行信息
	public static BankInfoEntity bEntity;

	// 支付监听器
	public static MemberPayCallBack callBack;
	
	/**
	 * 支付中心
	 */
	public static void Show(String outPayNo, String serverNo, int money,
			int pMoney, String mName, MemberPayCallBack callBack) {
		// 支付订单实体
		pEntity = new PayOrderModel();
		pEntity.OutPayNo = outPayNo;// 支付订单号
		// This requires SDKInstace.uEntity to be set already; BindUserLoginInfo sets it after a
		// successful login.
		pEntity.UserID = SDKInstace.uEntity.UserID;// 用户ID
		pEntity.ServerNo = serverNo;// 充值的区服
		pEntity.Money = money;// 支付金额
		pEntity.PMoney = pMoney;// 充值的游戏币数量
		pEntity.MName = mName;// 游戏货币名称
		// 支付时间
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stamp is the device's local time in 24-hour form with seconds.
		pEntity.PayTime = myFmt.format(new Date());
		
		//支付中心
		PayActivity();
		
		//支付监听器
		PayActionControl.callBack = callBack;
	}

	/**
	 * 支付中心Activity
	 */
	private static void PayActivity() {
		Intent _intent = new Intent(SDKInstace.Context, PayCenter.class);
		SDKInstace.Context.startActivity(_intent);
	}

	public static void Close() {
		pEntity = null;
		// Show never sets bEntity, but Close still clears it with the other fields.
		bEntity = null;
		callBack = null;
	}
}
